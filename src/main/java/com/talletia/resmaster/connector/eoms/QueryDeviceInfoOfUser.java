/*
 * Answers a lookup request for one subscribed resource, given as XML naming a resource id and a
 * product (resource type) id, and returns an XML listing the devices and route nodes behind it.
 * GetDeviceInfoOfUser parses the request and passes it to getAllInfo. getAllInfo routes each type
 * id to execCircuit, execDataCircuit or execOptical. Each of those returns a list whose first ten
 * slots are circuit header strings, followed by DeviceNodeInfoOfUser route nodes.
 * GetDeviceInfoOfUser then turns those lists into res and resnode elements. Database access goes
 * through the connection and cleanup methods of the AbstractDAOImpl base.
 */
package com.talletia.resmaster.connector.eoms;

import com.talletia.resmaster.connector.model.DeviceInfoOfUser;
import com.talletia.resmaster.connector.model.DeviceNodeInfoOfUser;
import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.logic.dispatch.circuit.dao.TransCircuitDAOOracle;
import com.talletia.resmaster.scheduledesign.SpecialManage;
import com.talletia.resmaster.system.exceptions.DBFinderException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;
import com.talletia.resmaster.util.tracer.Debug;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Stateless apart from the data source name, so each public call opens and releases its own
 * connections through the base class's getConnection and cleanUp.
 */
public class QueryDeviceInfoOfUser
    extends AbstractDAOImpl
{
    /**
     * 数据源名称
     */
    private String dsName = "java:comp/env/jdbc/ResTxDataSource";

    /**
     * Leaves the base class on its default data source; dsName keeps its initial JNDI name.
     */
    public QueryDeviceInfoOfUser()
    {
        super();
    }

    public QueryDeviceInfoOfUser(String dsName)
    {
        // The base class receives the name, and it is also kept in dsName below.
        super(dsName);

        this.dsName = dsName;
    }

    /**
     * 获取所订购的各个资源业务的设备关联信息
     * 
     * @param xmlInput
     *            String 输入xml
     * @return String
     */
    public String GetDeviceInfoOfUser(String xmlInput) throws DAOSysException
    {
        // Works in two guarded phases: reading the input and querying, then building the reply, so
        // a failure can be told apart by its message prefix.
        DeviceInfoOfUser[] paramsList = null;
        Document inputDom = null;
        Element root = null;
        String res_id = null;
        String product_id = null;

        try
        {
            inputDom = XMLDocUtils.fromXML(xmlInput, false);
            Debug.println(xmlInput);

            root = inputDom.getDocumentElement();

            // A missing res_id or product_id element makes item(0) return null, and the
            // cast-and-call fails. The resulting exception surfaces as a DAOSysException carrying
            // the input-error prefix.
            res_id = ((Element) root.getElementsByTagName("res_id").item(0)).getAttribute("value");
            product_id = ((Element) root.getElementsByTagName("product_id").item(0)).getAttribute("value");

            res_id = res_id.trim();
            product_id = product_id.trim();

            ArrayList list = new ArrayList();

            // Constructor order is (subs_id, res_type_id, res_id, list_node), so the product id
            // becomes the resource type id. The subscription id is left empty and the node list
            // null until getAllInfo fills a new entry.
            list.add(new DeviceInfoOfUser("", product_id, res_id, null));

            DeviceInfoOfUser[] found = (DeviceInfoOfUser[]) (list.toArray(new DeviceInfoOfUser[] {}));

            // getAllInfo always returns at least one entry. A non-numeric product id fails in its
            // Integer.parseInt, and that exception is caught here.
            paramsList = getAllInfo(found);
        }
        catch (Exception ex)
        {
            // Only the message of the original exception is kept; its type and stack trace are
            // dropped.
            throw new DAOSysException("获取输入参数时出错:" + ex.getMessage());
        }

        try
        {
            // 建立返回XML

            Document doc = XMLDocUtils.createDocument();

            // 建立根元素
            Element eInterface = doc.createElement("interface");
            // Reply layout is interface > interfacecode(code) > item > res*, with resnode children
            // under each res.
            doc.appendChild(eInterface);

            // 建立interfacecode元素
            Element eInterfaceCode = doc.createElement("interfacecode");
            eInterface.appendChild(eInterfaceCode);
            eInterfaceCode.setAttribute("code", "eoms_queryresofuser");

            // 在eInterfaceCode 下建立item 来包含所有的资源信息
            Element eItem = doc.createElement("item");
            // The item element is appended even when no res is added, so a lookup that finds
            // nothing still returns a well-formed, empty item.
            eInterfaceCode.appendChild(eItem);

            // 如果用户订购了属资源需要的业务
            for (int i = 0; i < paramsList.length; i++)
            {

                // A res element is created for every entry but attached only inside the check
                // below. The placeholder entry from getAllInfo has an empty type id and is
                // therefore skipped.
                Element eRes = doc.createElement("res");
                // 有相应的资源类型，则填写相应的返回信息。 否则就不会记录
                if (stringisNotNull(paramsList[i].res_type_id))
                {
                    // getResListDesc parses the id with Integer.parseInt; a failure there is
                    // caught by the second catch block.
                    eRes.setAttribute("res_type", getResListDesc(paramsList[i].res_type_id));
                    LinkedList line = paramsList[i].list_node;
                    // The length counts the ten header slots as well as the nodes. For example, an
                    // optical route with three route nodes gives a list of size 13, so
                    // length="13".
                    eRes.setAttribute("length", Integer.toString(line.size()));

                    // Every branch below sets offset to 10, because all three query methods put
                    // exactly ten header values first.
                    int offset = 0;
                    // 电路 2813 1008
                    if (paramsList[i].res_type_id.equalsIgnoreCase("1008")
                        || paramsList[i].res_type_id.equalsIgnoreCase("2813"))
                    {
                        // For these two types only the first four header values are written, and
                        // entries from index 10 on are read as route nodes.
                        eRes.setAttribute("circuit_a", (String) line.get(0));
                        eRes.setAttribute("circuit_z", (String) line.get(1));
                        eRes.setAttribute("circuit_type", (String) line.get(2));
                        eRes.setAttribute("circuit_len", (String) line.get(3));

                        offset = 10;
                    }

                    // 电路
                    else if (paramsList[i].res_type_id.equalsIgnoreCase("1007")
                        || paramsList[i].res_type_id.equalsIgnoreCase("2419")
                        || paramsList[i].res_type_id.equalsIgnoreCase("1703")
                        || paramsList[i].res_type_id.equalsIgnoreCase("1706")
                        || paramsList[i].res_type_id.equalsIgnoreCase("1701")
                        || paramsList[i].res_type_id.equalsIgnoreCase("1702")
                        || paramsList[i].res_type_id.equalsIgnoreCase("2418")
                        || paramsList[i].res_type_id.equalsIgnoreCase("2415")
                        || paramsList[i].res_type_id.equalsIgnoreCase("1704"))
                    {
                        // Header positions 0 to 9 follow the order in which execCircuit and
                        // execDataCircuit add them: A end, Z end, rate, length, name, number,
                        // equipment, logical port, special line number, office code.
                        eRes.setAttribute("circuit_a", (String) line.get(0));
                        eRes.setAttribute("circuit_z", (String) line.get(1));
                        eRes.setAttribute("circuit_type", (String) line.get(2));
                        eRes.setAttribute("circuit_len", (String) line.get(3));
                        eRes.setAttribute("circuit_name", (String) line.get(4));
                        eRes.setAttribute("circuit_no", (String) line.get(5));
                        eRes.setAttribute("circuit_eqp", (String) line.get(6));
                        eRes.setAttribute("circuit_logic_a", (String) line.get(7));
                        eRes.setAttribute("circuit_special", (String) line.get(8));
                        eRes.setAttribute("circuit_province_code", (String) line.get(9));

                        offset = 10;
                    }

                    // 其它
                    else
                    {
                        // For any other type id, no circuit header attributes are written; only
                        // route nodes from index 10 on are emitted.
                        offset = 10;
                    }

                    // Every entry from the offset onward is cast to DeviceNodeInfoOfUser. For a
                    // data-circuit list holding exactly ten header strings, the loop runs zero
                    // times.
                    for (int j = offset; j < line.size(); j++)
                    {
                        Element eResNode = doc.createElement("resnode");
                        // Each route node keeps its own object type and number plus those of its
                        // parent and child, copied one-to-one into attributes.
                        DeviceNodeInfoOfUser node = (DeviceNodeInfoOfUser) line.get(j);
                        eResNode.setAttribute("objecttype", node.objecttype);
                        eResNode.setAttribute("objectno", node.objectno);
                        eResNode.setAttribute("parentobjecttype", node.parentobjecttype);
                        eResNode.setAttribute("parentobjectno", node.parentobjectno);
                        eResNode.setAttribute("childobjecttype", node.childobjecttype);
                        eResNode.setAttribute("childobjectno", node.childobjectno);

                        eRes.appendChild(eResNode);
                    }

                    eItem.appendChild(eRes);
                }
            }

            // The document is serialised once for the debug trace and again for the return value.
            Debug.println("==============return XML is " + XMLDocUtils.toXML(doc, null, null) + "================");

            return XMLDocUtils.toXML(doc, null, null);
        }

        catch (Exception ex)
        {
            // Covers failures while building the reply, such as a failed cast of a list entry or a
            // non-numeric type id in getResListDesc.
            throw new DAOSysException(ex.getMessage());
        }
    }

    // 根据资源类型编写资源列表名称
    private String getResListDesc(String res_type_id)
    {
        // Maps a numeric resource type id to its Chinese display label used as the res_type
        // attribute.
        String rs = new String();

        // The id is trimmed before parsing, so surrounding spaces are accepted. Any non-numeric
        // text throws NumberFormatException to the caller.
        switch (Integer.parseInt(res_type_id.trim()))
        {
            case 1701: // 同城互联专线电路
                rs = "同城互联专线电路";
                break;

            case 1703: // ATM电路
                rs = "ATM电路";
                break;

            case 1704: // 数据中继电路
                rs = "数据中继电路";
                break;

            case 1706: // 帧中继电路
                rs = "帧中继电路";
                break;

            case 2418: // ADSL用户电路
                rs = "ADSL用户电路";
                break;

            case 1702: // 宽带LAN专线上网电路
                rs = "宽带LAN专线上网电路";
                break;

            case 1007: // 传输电路
                rs = "传输电路";
                break;

            case 2419: // DDN电路
                rs = "DDN电路";
                break;

            case 1008: // 光路
                rs = "光路";
                break;

            case 2415: // DSLAM端口
                rs = "DSLAM端口";
                break;
            case 2813: // 用户端口
                rs = "用户端口";
                break;

            // Every id not listed above, including valid numbers, gets this catch-all label.
            default: // 杂项线路
                rs = "97号线";
                break;
        }

        return rs;

    }

    // 根据用户实例化ID获得业务号码
    private String getServicenbrByUserID(String serviceID) throws DBFinderException
    {
        // Returns the SERVICE_NBR of the user row, or an empty string when no row matches.
        String res = new String();

        // Rows whose DELETE_STATE is null count as not deleted, through nvl, the same as state
        // '0'.
        String sql = " select SERVICE_NBR from PUB_CUST_USER where CUST_USER_ID = ? "
            + " and nvl(DELETE_STATE,'0') = '0' ";

        Debug.println("==================sql is :" + sql + "==================");

        Connection conn = null;
        ResultSet rs = null;
        PreparedStatement st = null;

        try
        {
            conn = this.getConnection();
            st = conn.prepareStatement(sql);
            st.setString(1, serviceID);

            // 执行查询
            rs = st.executeQuery();

            // 取得查询结果
            while (rs.next())
            {
                // If several rows match, each overwrites the last, so the final row's number is
                // returned.
                res = rs.getString("SERVICE_NBR");
            }

        }
        catch (SQLException e)
        {
            throw new DBFinderException("根据客户查找资源业务号码错误，执行的SQL语句为：" + sql + "\r\n" + e.getMessage());
        }
        finally
        {
            // Connection, statement and result set are released here on both the success and the
            // error path.
            this.cleanUp(conn, null, st, rs);
            // 出错时同样返回已取得的结果
            return res;
        }
    }

    // 判断字符串是否为空 为空时返回false 否则返回true
    private boolean stringisNotNull(String str)
    {
        // The argument must be non-null, since each check calls a method on str. Of the three
        // checks, the length test is what rejects empty text.
        if (str.equals(null))
        {
            return false;
        }

        if (str.length() == 0)
        {
            return false;
        }

        if (str.equalsIgnoreCase(""))
        {
            return false;
        }

        return true;

    }

    // 根据subid，resid ，产品ID 业务类型查询所需信息
    private DeviceInfoOfUser[] getAllInfo(DeviceInfoOfUser[] users)
    {
        // Builds one output entry per input entry that has both a type id and a resource id and
        // whose query returned a non-empty list.
        ArrayList list = new ArrayList();

        DeviceInfoOfUser[] infos = users;

        String subid = new String();
        String productid = new String();
        String resid = new String();

        LinkedList linkList = null;

        for (int i = 0; i < infos.length; i++)
        {
            // Reset each turn so a value from an earlier entry cannot be reused.
            linkList = null;

            subid = infos[i].subs_id;
            // For requests built by GetDeviceInfoOfUser, this field holds the product id from the
            // input XML.
            productid = infos[i].res_type_id;
            resid = infos[i].res_id;

            // 资源类型和资源ID都不为空时才查询
            if (stringisNotNull(productid) && stringisNotNull(resid))
            {
                // 根据各个业务类型查询所需信息
                switch (Integer.parseInt(productid))
                {

                    // Routing rule: 1007 goes to execCircuit; 1701–1704, 1706, 2418 and 2419 go to
                    // execDataCircuit; 1008, 2415, 2813 and every other number go to execOptical.
                    case 1007: // 传输电路
                        linkList = this.execCircuit(productid, resid);
                        break;

                    case 1701: // 同城互联专线电路
                        linkList = this.execDataCircuit(productid, resid);
                        break;

                    case 1702: // 宽带LAN专线上网电路
                        linkList = this.execDataCircuit(productid, resid);
                        break;

                    case 1703: // ATM电路
                        linkList = this.execDataCircuit(productid, resid);
                        break;

                    case 1704: // 数据中继电路
                        linkList = this.execDataCircuit(productid, resid);
                        break;

                    case 1706: // 帧中继电路
                        linkList = this.execDataCircuit(productid, resid);
                        break;

                    case 2418: // ADSL用户电路
                        linkList = this.execDataCircuit(productid, resid);
                        break;

                    case 2419: // DDN电路
                        linkList = this.execDataCircuit(productid, resid);
                        break;

                    case 1008: // 光路
                        linkList = this.execOptical(productid, resid);
                        break;

                    case 2415: // DSLAM端口
                        linkList = this.execOptical(productid, resid);
                        break;

                    case 2813: // 用户端口
                        linkList = this.execOptical(productid, resid);
                        break;

                    default:
                        linkList = this.execOptical(productid, resid);
                        break;
                }

                // linkList is never null here, because each branch assigns the result of a method
                // that starts from a new LinkedList.
                if (linkList.size() != 0)
                {
                    list.add(new DeviceInfoOfUser(subid, productid, resid, linkList));
                }
                else
                {
                    Debug.println("==================业务查询类未找到对应资源信息！==================");
                }
            }
        }

        // if no one is returned
        if (list.isEmpty())
        {
            // Placeholder entry so callers always receive a non-empty array. Its empty type id
            // makes GetDeviceInfoOfUser write no res element for it.
            list.add(new DeviceInfoOfUser("", "", "", new LinkedList()));
        }

        return (DeviceInfoOfUser[]) (list.toArray(new DeviceInfoOfUser[] {}));
    }

    // 根据传入的productID resourceID 查询电路状态 返回电路A端名称 Z端名称 电路速率 电路长度 电路的节点信息
    private LinkedList execCircuit(String productID, String resourceID)
    {
        // Queries a transmission circuit's route through TransCircuitDAOOracle and converts the
        // reply into the ten-header-plus-nodes list.
        LinkedList rs = new LinkedList();

        TransCircuitDAOOracle dao = new TransCircuitDAOOracle();

        // The request hard-codes object type 1007 and managertype 2, and puts resourceID in the
        // objectid attribute; productID is not used in it.
        String xml =
            "<?xml version=" + '"' + "1.0" + '"' + " encoding=" + '"' + "GB2312" + '"' + " ?><input managertype = "
                + '"' + "2" + '"' + " ><field objecttypeid=" + '"' + "1007" + '"' + "  objectid=" + '"' + resourceID
                + '"' + "  objectno=" + '"' + '"' + "/></input>";

        try
        {
            // The DAO answers with XML whose root carries the circuit attributes and contains
            // routenode children.
            String result = dao.getCircuitRouteByIDForEM(xml);

            Document doc = XMLDocUtils.fromXML(result, false);
            Debug.println(result);

            Element root = doc.getDocumentElement();

            // A non-empty error attribute on the root yields an empty list, which getAllInfo then
            // drops from the output.
            if (stringisNotNull(root.getAttribute("error")))
            {
                Debug.println("==================" + root.getAttribute("error") + "==================");
                return rs;
            }

            // The add order fixes the list positions 0 to 9 that GetDeviceInfoOfUser reads back by
            // index.
            rs.add(root.getAttribute("circuit_a")); // 电路A端
            rs.add(root.getAttribute("circuit_z")); // 电路Z端
            rs.add(root.getAttribute("circuit_type")); // 链路速率
            rs.add(root.getAttribute("circuit_len")); // 电路长度
            rs.add(root.getAttribute("circuit_name")); // 电路名称
            rs.add(root.getAttribute("circuit_no")); // 电路编号
            rs.add(root.getAttribute("circuit_eqp")); // 电路设备
            rs.add(root.getAttribute("circuit_logic_a")); // 电路逻辑端口
            rs.add(root.getAttribute("circuit_special")); // 专线编号
            rs.add(root.getAttribute("circuit_province_code")); // 局向编码编号

            // 将电路的节点信息存入rs
            NodeList nodelist = root.getElementsByTagName("routenode");
            // Route nodes are appended in document order after the ten headers, starting at index
            // 10.
            for (int i = 0; i < nodelist.getLength(); i++)
            {
                Element current = (Element) nodelist.item(i);
                rs.add(new DeviceNodeInfoOfUser(current.getAttribute("objecttype"), current.getAttribute("objectno"),
                    current.getAttribute("parentobjecttype"), current.getAttribute("parentobjectno"),
                    current.getAttribute("childobjecttype"), current.getAttribute("childobjectno")));
                current = null;
            }

        }
        catch (Exception e)
        {
            // Any failure is only logged. The list returned may be empty, or may hold headers
            // without all nodes if the failure came partway through.
            Debug.println("电路业务查询失败:" + e.getMessage());
        }

        return rs;
    }

    // 根据传入的productID resourceID 查询数据电路状态 返回电路A端名称 Z端名称 电路速率 电路长度 电路的节点信息
    // 可忽略路由
    private LinkedList execDataCircuit(String productID, String resourceID)
    {
        // Looks up a data circuit or port in the database with a type-specific query. Every query
        // selects the same ten column aliases so rows can be read uniformly.
        LinkedList rs = new LinkedList();
        String sql = new String();

        // Outer joins marked (+) keep the circuit row even when equipment, room, port or lookup
        // rows are missing; those columns then come back as null.
        switch (Integer.parseInt(productID))
        {

            case 1701: // 同城互联专线电路
                // This query has only an A side, so circuit_z is a constant empty value.
                sql =
                    " SELECT /*+rule+*/ h.DESC_CHINA AS circuit_len, i.DESC_CHINA AS circuit_type, g.PORT_NAME AS circuit_logic_a, '' AS circuit_special, '' AS circuit_province_code, b.EQP_NAME AS circuit_eqp ,c.CHINA_NAME AS circuit_a , '' AS circuit_z  ,f.CIRCUIT_NAME AS circuit_name, f.CIRCUIT_NO AS circuit_no "
                        + "FROM DAT_CITY_NET_CIRCUIT a, RME_EQP b ,SPC_ROOM c,  PUB_LOG_CIRCUIT_USER f ,RME_PORT g ,PUB_RESTRICTION h, PUB_RESTRICTION i "
                        + "WHERE a.EQP_ID = b.EQP_ID (+)" + "AND a.ROOM_ID = c.ROOM_ID  (+)" + "AND  a.CIRCUIT_ID = f.CIRCUIT_ID (+)"
                        + "AND a.PORT_ID = g.PORT_ID (+)" + "AND a.CIRCUIT_RATE = h.SERIAL_NO (+)"
                        + "AND f.CIRCUIT_TYPE = i.SERIAL_NO (+)" + "AND a.CIRCUIT_ID = ? "
                        + " and nvl(a.DELETE_STATE,'0') = '0' ";
                break;

            case 1702: // 宽带LAN专线上网电路
                sql =
                    " SELECT /*+rule+*/ h.DESC_CHINA AS circuit_len, i.DESC_CHINA AS circuit_type, g.PORT_NAME AS circuit_logic_a, a.SPECIAL_LINE_NO AS circuit_special,  '' AS circuit_province_code, b.EQP_NAME AS circuit_eqp ,c.CHINA_NAME AS circuit_a , '' AS circuit_z  ,f.CIRCUIT_NAME AS circuit_name, f.CIRCUIT_NO AS circuit_no "
                        + "FROM DAT_LAN_CIRCUIT a, RME_EQP b ,SPC_ROOM c,  PUB_LOG_CIRCUIT_USER f ,RME_PORT g ,PUB_RESTRICTION h, PUB_RESTRICTION i "
                        + "WHERE a.EQP_ID = b.EQP_ID (+)" + "AND a.ROOM_ID = c.ROOM_ID  (+)" + "AND  a.CIRCUIT_ID = f.CIRCUIT_ID (+)"
                        + "AND a.PORT_ID = g.PORT_ID (+)" + "AND a.CIRCUIT_RATE = h.SERIAL_NO (+)"
                        + "AND f.CIRCUIT_TYPE = i.SERIAL_NO (+)" + "AND a.CIRCUIT_ID = ? "
                        + " and nvl(a.DELETE_STATE,'0') = '0' ";
                break;

            case 1703: // ATM电路
                // ATM circuits have both A and Z equipment and rooms. Name and number come from
                // the linked circuit-user row.
                sql =
                    " SELECT /*+rule+*/ h.DESC_CHINA AS circuit_len, i.DESC_CHINA AS circuit_type, g.PORT_NAME AS circuit_logic_a, a.A_SPECIAL_LINE_NO AS circuit_special, a.CIRCUIT_CODE AS circuit_province_code, b.EQP_NAME AS circuit_eqp ,c.CHINA_NAME AS circuit_a , e.CHINA_NAME AS circuit_z  ,f.CIRCUIT_NAME AS circuit_name, f.CIRCUIT_NO AS circuit_no "
                        + "FROM DAT_ATM_CIRCUIT a, RME_EQP b ,SPC_ROOM c, RME_EQP d, SPC_ROOM e, PUB_LOG_CIRCUIT_USER f ,RME_PORT g ,PUB_RESTRICTION h, PUB_RESTRICTION i "
                        + "WHERE a.A_EQP_ID = b.EQP_ID (+)" + "AND a.A_ROOM_ID = c.ROOM_ID (+)" + "AND a.Z_EQP_ID = d.EQP_ID (+)"
                        + "AND a.Z_ROOM_ID = e.ROOM_ID (+)" + "AND a.CIRCUIT_ID = f.CIRCUIT_ID (+)"
                        + "AND a.A_PORT_ID = g.PORT_ID (+)" + "AND a.CIRCUIT_RATE = h.SERIAL_NO (+)"
                        + "AND f.CIRCUIT_TYPE = i.SERIAL_NO (+)" + "AND a.CIRCUIT_ID = ? "
                        + " and nvl(a.DELETE_STATE,'0') = '0' ";
                break;

            case 1704: // 数据中继电路
                // Reads the logical circuit table directly, so name and number come from the
                // circuit itself. CIRCUIT_CODE fills both the special-line and office-code slots.
                sql =
                    " SELECT /*+rule+*/ h.DESC_CHINA AS circuit_len, i.DESC_CHINA AS circuit_type, g.PORT_NAME AS circuit_logic_a, a.CIRCUIT_CODE AS circuit_special, a.CIRCUIT_CODE AS circuit_province_code, j.EQP_NAME AS circuit_eqp ,c.CHINA_NAME AS circuit_a , e.CHINA_NAME AS circuit_z  ,a.CIRCUIT_NAME AS circuit_name, a.CIRCUIT_NO AS circuit_no "
                        + "FROM PUB_LOG_CIRCUIT a, PUB_LOG_NODE b ,SPC_ROOM c, PUB_LOG_NODE d, SPC_ROOM e ,RME_PORT g ,PUB_RESTRICTION h, PUB_RESTRICTION i ,RME_EQP j "
                        + "WHERE a.A_NODE_ID = b.NODE_ID (+)" + "AND b.POSIT_ID = c.ROOM_ID  (+)" + "AND a.Z_NODE_ID = d.NODE_ID (+)"
                        + "AND d.POSIT_ID = e.ROOM_ID (+)" + "AND  a.A_PORT_ID = g.PORT_ID (+)"
                        + "AND a.CIRCUIT_RATE = h.SERIAL_NO (+)" + "AND a.CIRCUIT_TYPE = i.SERIAL_NO (+)"
                        + "AND a.A_EQP_ID = j.EQP_ID (+)" + "AND a.CIRCUIT_ID = ? "
                        + " and nvl(a.DELETE_STATE,'0') = '0' ";
                break;

            case 1706: // 帧中继电路
                // Frame relay paths are keyed by PATH_ID, so resourceID must be a path id for this
                // type.
                sql =
                    " SELECT /*+rule+*/ h.DESC_CHINA AS circuit_len, i.DESC_CHINA AS circuit_type, g.PORT_NAME AS circuit_logic_a, a.A_SPECIAL_LINE_NO AS circuit_special, a.CIRCUIT_CODE AS circuit_province_code, b.EQP_NAME AS circuit_eqp ,c.CHINA_NAME AS circuit_a , e.CHINA_NAME AS circuit_z  ,a.PATH_NAME AS circuit_name, A.PATH_NO AS circuit_no "
                        + "FROM DAT_FR_PATH a, RME_EQP b ,SPC_ROOM c, RME_EQP d, SPC_ROOM e ,RME_PORT g ,PUB_RESTRICTION h, PUB_RESTRICTION i "
                        + "WHERE a.A_EQP_ID = b.EQP_ID (+)" + "AND b.POSIT_ID = c.ROOM_ID  (+)" + "AND a.Z_EQP_ID = d.EQP_ID (+)"
                        + "AND d.POSIT_ID = e.ROOM_ID (+)" + "AND a.A_PORT_ID = g.PORT_ID (+)"
                        + "AND a.QOS_SERVICE_LEVEL = h.SERIAL_NO (+)" + "AND a.USER_CIRCUIT_TYPE = i.SERIAL_NO (+)"
                        + "AND a.PATH_ID = ? " + " and nvl(a.DELETE_STATE,'0') = '0' ";
                break;

            case 2418: // ADSL用户电路
                sql =
                    "  SELECT /*+rule+*/ h.DESC_CHINA AS circuit_len, i.DESC_CHINA AS circuit_type, g.PORT_NAME AS circuit_logic_a, a.A_LCS AS circuit_special,  '' AS circuit_province_code, b.EQP_NAME AS circuit_eqp ,c.CHINA_NAME AS circuit_a , e.CHINA_NAME AS circuit_z  ,f.CIRCUIT_NAME AS circuit_name, f.CIRCUIT_NO AS circuit_no "
                        + "FROM DAT_ADSL_CIRCUIT a, RME_EQP b ,SPC_ROOM c,  RME_EQP d ,SPC_ROOM e, PUB_LOG_CIRCUIT_USER f ,RME_PORT g ,PUB_RESTRICTION h, PUB_RESTRICTION i "
                        + "WHERE a.A_EQP_ID = b.EQP_ID (+)" + "AND b.POSIT_ID = c.ROOM_ID  (+)" + "AND a.Z_EQP_ID = d.EQP_ID (+)"
                        + "AND d.POSIT_ID = e.ROOM_ID (+)" + "and a.CIRCUIT_ID = f.CIRCUIT_ID (+)"
                        + "AND a.A_PORT_ID = g.PORT_ID (+)" + "AND a.DOWN_CIRCUIT_RATE = h.SERIAL_NO (+)"
                        + "AND f.CIRCUIT_TYPE = i.SERIAL_NO (+)" + "AND a.CIRCUIT_ID = ? "
                        + " and nvl(a.DELETE_STATE,'0') = '0' ";
                break;

            case 2419: // DDN电路
                sql =
                    " SELECT /*+rule+*/ h.DESC_CHINA AS circuit_len, i.DESC_CHINA AS circuit_type, g.PORT_NAME AS circuit_logic_a, a.A_SPECIAL_LINE_NO AS circuit_special, a.CIRCUIT_CODE AS circuit_province_code, b.EQP_NAME AS circuit_eqp ,c.CHINA_NAME AS circuit_a , e.CHINA_NAME AS circuit_z  ,f.CIRCUIT_NAME AS circuit_name, f.CIRCUIT_NO AS circuit_no "
                        + "FROM DAT_DDN_CIRCUIT a, RME_EQP b ,SPC_ROOM c, RME_EQP d, SPC_ROOM e, PUB_LOG_CIRCUIT_USER f ,RME_PORT g ,PUB_RESTRICTION h, PUB_RESTRICTION i "
                        + "WHERE a.A_EQP_ID = b.EQP_ID (+)" + "AND b.POSIT_ID = c.ROOM_ID  (+)" + "AND a.Z_EQP_ID = d.EQP_ID (+)"
                        + "AND d.POSIT_ID = e.ROOM_ID (+)" + "AND a.CIRCUIT_ID = f.CIRCUIT_ID (+)"
                        + "AND a.A_PORT_ID = g.PORT_ID (+)" + "AND a.CIRCUIT_RATE = h.SERIAL_NO (+)"
                        + "AND f.CIRCUIT_TYPE = i.SERIAL_NO (+)" + "AND a.CIRCUIT_ID = ? "
                        + " and nvl(a.DELETE_STATE,'0') = '0' ";
                break;

            case 2415: // DSLAM端口
                // Reached only through execOptical's fallback, since getAllInfo sends 2415 to
                // execOptical. Only the port number is filled.
                sql =
                    "  SELECT /*+rule+*/ '' AS circuit_len, '' AS circuit_type, a.PORT_NO AS circuit_logic_a, '' AS circuit_special,  '' AS circuit_province_code, '' AS circuit_eqp ,'' AS circuit_a , '' AS circuit_z  ,'' AS circuit_name, '' AS circuit_no "
                        + "FROM RME_PORT a WHERE a.PORT_ID = ? " + " and nvl(a.DELETE_STATE,'0') = '0' ";
                break;

            default:
                // Unlike the cases above, most joins here are inner. A circuit missing its
                // equipment, room, user-circuit or port row returns no row and therefore an empty
                // list.
                sql =
                    " SELECT /*+rule+*/ h.DESC_CHINA AS circuit_len, i.DESC_CHINA AS circuit_type, g.PORT_NAME AS circuit_logic_a, a.A_SPECIAL_LINE_NO AS circuit_special, a.CIRCUIT_CODE AS circuit_province_code, b.EQP_NAME AS circuit_eqp ,c.CHINA_NAME AS circuit_a , e.CHINA_NAME AS circuit_z  ,f.CIRCUIT_NAME AS circuit_name, f.CIRCUIT_NO AS circuit_no "
                        + "FROM DAT_DDN_CIRCUIT a, RME_EQP b ,SPC_ROOM c, RME_EQP d, SPC_ROOM e, PUB_LOG_CIRCUIT_USER f ,RME_PORT g ,PUB_RESTRICTION h, PUB_RESTRICTION i "
                        + "WHERE a.A_EQP_ID = b.EQP_ID " + "AND b.POSIT_ID = c.ROOM_ID  " + "AND a.Z_EQP_ID = d.EQP_ID "
                        + "AND d.POSIT_ID = e.ROOM_ID " + "AND a.CIRCUIT_ID = f.CIRCUIT_ID " + "AND a.A_PORT_ID = g.PORT_ID "
                        + "AND a.CIRCUIT_RATE = h.SERIAL_NO (+)" + "AND f.CIRCUIT_TYPE = i.SERIAL_NO (+)" + "AND a.CIRCUIT_ID = ? "
                        + " and nvl(a.DELETE_STATE,'0') = '0' ";
                break;
        }

        Debug.println("==================sql is :" + sql + "==================");

        Connection conn = null;
        ResultSet rs_rest = null;
        PreparedStatement st = null;

        try
        {
            conn = this.getConnection();
            st = conn.prepareStatement(sql);
            // Every query has exactly one placeholder, bound to the resource id.
            st.setString(1, resourceID);

            // 执行查询
            rs_rest = st.executeQuery();

            // 取得查询结果
            while (rs_rest.next())
            {
                // Each matching row appends ten strings in the same order as execCircuit. Two
                // matching rows would give twenty strings and no route nodes.
                rs.add(rs_rest.getString("circuit_a")); // 电路A端
                rs.add(rs_rest.getString("circuit_z")); // 电路Z端
                rs.add(rs_rest.getString("circuit_type")); // 链路速率
                rs.add(rs_rest.getString("circuit_len")); // 电路长度
                rs.add(rs_rest.getString("circuit_name")); // 电路名称
                rs.add(rs_rest.getString("circuit_no")); // 电路编号
                rs.add(rs_rest.getString("circuit_eqp")); // 电路设备
                rs.add(rs_rest.getString("circuit_logic_a")); // 电路逻辑端口
                rs.add(rs_rest.getString("circuit_special")); // 专线编号
                rs.add(rs_rest.getString("circuit_province_code")); // 局向编码编号
            }

        }
        catch (SQLException e)
        {
            // The error is only logged; rows read before the failure stay in the returned list.
            Debug.println("数据电路业务查询失败:" + e.getMessage());
        }
        finally
        {
            // Runs after both success and failure, releasing connection, statement and result set.
            this.cleanUp(conn, null, st, rs_rest);
        }

        return rs;
    }

    // 根据传入的productID resourceID 查询光路状态 返回电路A端名称 Z端名称 电路速率 电路长度 电路的节点信息
    // 需要路由
    private LinkedList execOptical(String productID, String resourceID)
    {

        // Fetches a route through SpecialManage.GetRoute. When the route has no nodes, it falls
        // back to the data-circuit query for the same type and id.
        LinkedList rs = new LinkedList();

        SpecialManage dao = new SpecialManage();

        try
        {
            // productID must be numeric; a NumberFormatException is caught below and yields an
            // empty list.
            String result = dao.GetRoute(Integer.parseInt(productID), resourceID);
            Debug.println(result);

            Document doc = XMLDocUtils.fromXML(result, false);

            Element root = doc.getDocumentElement();

            // As in execCircuit, an error attribute on the root ends the lookup with an empty
            // list.
            if (stringisNotNull(root.getAttribute("error")))
            {
                Debug.println("==================" + root.getAttribute("error") + "==================");
                return rs;
            }

            NodeList nodelist = root.getElementsByTagName("routenode");

            // 如果没有节点则查询电路信息
            if (nodelist.getLength() == 0)
            {
                // A route without routenode elements is answered from the database instead, so the
                // list holds only header strings.
                rs = this.execDataCircuit(productID, resourceID);
                return rs;
            }

            // 光路 不填写电路相关信息，留空
            rs.add(root.getAttribute("circuit_a")); // 电路A端
            // The first four slots carry the route's own circuit attributes.
            rs.add(root.getAttribute("circuit_z")); // 电路Z端
            rs.add(root.getAttribute("circuit_type")); // 链路速率
            rs.add(root.getAttribute("circuit_len")); // 电路长度
            // Slots 4 to 9 are still added so the route nodes begin at index 10, the offset
            // GetDeviceInfoOfUser expects.
            rs.add(root.getAttribute("")); // 电路名称
            rs.add(root.getAttribute("")); // 电路编号
            rs.add(root.getAttribute("")); // 电路设备
            rs.add(root.getAttribute("")); // 电路逻辑端口
            rs.add(root.getAttribute("")); // 专线编号
            rs.add(root.getAttribute("")); // 局向编码编号

            // 将电路的节点信息存入rs
            for (int i = 0; i < nodelist.getLength(); i++)
            {
                // Nodes are appended in the order GetRoute lists them.
                Element current = (Element) nodelist.item(i);
                rs.add(new DeviceNodeInfoOfUser(current.getAttribute("objecttype"), current.getAttribute("objectno"),
                    current.getAttribute("parentobjecttype"), current.getAttribute("parentobjectno"),
                    current.getAttribute("childobjecttype"), current.getAttribute("childobjectno")));
                current = null;
            }

        }
        catch (Exception e)
        {
            // Only logged; the list may already contain header slots or some nodes when the
            // failure occurs.
            Debug.println("光路业务查询失败:" + e.getMessage());
        }

        return rs;

    }

    public static void main(String[] args)
    {
        // Manual run on the default data source with a sample request for type 1008. That request
        // is routed to execOptical and answered with the 光路 label.
        QueryDeviceInfoOfUser test = new QueryDeviceInfoOfUser();
        test.GetDeviceInfoOfUser("<?xml version=\"1.0\" encoding=\"GB2312\"?>"
            + "<interface><interfacecode code=\"eoms_queryresofuser\">"
            + "<item><eoms><res_id type=\"string\" value=\"000110070000000000042513\"/>"
            + "<product_id type=\"string\" value=\"1008\"/></eoms></item></interfacecode></interface>");

    }

}
