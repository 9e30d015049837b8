/*
 * Answers a device lookup sent as XML and returns the matches as XML. GetDeviceInfo reads six
 * "value" attributes from the request and passes them to getDeviceInfoByName. That method first
 * runs two metadata lookups, getResTableFieldName and getResTableName, to learn which table and
 * columns hold the given resource type, then builds and runs a parameterized query. GetDeviceInfo
 * wraps the resulting models into the response document. Each database call opens its own
 * connection through the inherited getConnection and releases it with cleanUp. When the metadata
 * is missing or no row matches, a single all-blank model is returned, so the response has at least
 * one res element.
 */
package com.talletia.resmaster.connector.eoms;

import com.talletia.resmaster.connector.model.DeviceInfoModel;
import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.system.exceptions.DBFinderException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;
import com.talletia.resmaster.util.tracer.Debug;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/** 查询资源设备的名字码数据 */
public class QueryDeviceInfo extends AbstractDAOImpl {
    /**
     * JNDI data-source name; the one-argument constructor replaces it with the path it also hands
     * to the superclass.
     */
    private String dsName = "java:comp/env/jdbc/ResTxDataSource";

    public QueryDeviceInfo() {
    }

    public QueryDeviceInfo(String DataSourcePath) {
        super(DataSourcePath);
        dsName = DataSourcePath;
    }

    /**
     * Takes a request XML string and returns the response XML string; a failure in parsing or
     * querying, including a missing tag that leaves an element null, surfaces as DAOSysException
     * with the message prefixed.
     */
    public String GetDeviceInfo(String req) throws DAOSysException {
        Document doc;
        Element ItemElem;
        DeviceInfoModel[] DeviceInfoArray = null;
        String res_spec; //指定资源
        String res_type; //资源大类型编号
        String res_code; //资源小类型编号
        String nm_res_name; //资源名称编号
        String res_name; //资源设备编号
        String is_like; //模糊与精确

        try {
            doc = XMLDocUtils.fromXML(req, false);
            Debug.println(req);
            ItemElem = doc.getDocumentElement();
            // getElementsByTagName searches all descendants, so the tags can sit under wrappers
            // such as item/eoms, as in main's sample; only the first match of each is used.
            Element res_spec_Elem = (Element)ItemElem.getElementsByTagName(
                    "res_spec").item(0);
             Element res_type_Elem = (Element)ItemElem.getElementsByTagName(
                     "res_type").item(0);
             Element res_code_Elem = (Element)ItemElem.getElementsByTagName(
                     "res_code").item(0);
             Element nm_res_name_Elem = (Element)ItemElem.getElementsByTagName(
                     "nm_res_name").item(0);
             Element res_name_Elem = (Element)ItemElem.getElementsByTagName(
                     "res_name").item(0);
             Element is_like_Elem = (Element)ItemElem.getElementsByTagName(
                     "is_like").item(0);

            // Per DOM, getAttribute yields an empty string for an absent attribute, so a tag
            // without value behaves like a blank filter rather than null.
            res_spec = res_spec_Elem.getAttribute("value");
            res_type = res_type_Elem.getAttribute("value");
            res_code = res_code_Elem.getAttribute("value");
            nm_res_name = nm_res_name_Elem.getAttribute("value");
            res_name = res_name_Elem.getAttribute("value");
            is_like = is_like_Elem.getAttribute("value");

            DeviceInfoArray = getDeviceInfoByName(res_spec, res_type, res_code,
                                                  nm_res_name, res_name,
                                                  is_like);
        } catch (Exception e) {
            //获取数据出错
            throw new DAOSysException("获取资源设备数据时出错:" + e.getMessage());
        }
        //返回报文
        try {
            // The response nests interface, then interfacecode with code eoms_querydevs, then
            // item, with one res child per model.
            doc = XMLDocUtils.createDocument();
            Element ResultItemElem = null;

            Element InterfaceElem = doc.createElement("interface");
            doc.appendChild(InterfaceElem);
            Element InterfaceCodeElem = doc.createElement("interfacecode");
            InterfaceElem.appendChild(InterfaceCodeElem);
            InterfaceCodeElem.setAttribute("code", "eoms_querydevs");
            Element dataElem = doc.createElement("item");
            InterfaceCodeElem.appendChild(dataElem);
            // The array is never empty here, because getDeviceInfoByName adds a blank model when
            // nothing matches; child attributes are written as "Value" with a capital V.
            for (int i = 0; i < DeviceInfoArray.length; i++) {
                ResultItemElem = doc.createElement("res");
                Element res_id_Elem = doc.createElement("res_id");
                res_id_Elem.setAttribute("type", "string");
                res_id_Elem.setAttribute("Value",
                                         DeviceInfoArray[i].res_id);
                ResultItemElem.appendChild(res_id_Elem);
                Element res_code_Elem2 = doc.createElement("res_code");
                res_code_Elem2.setAttribute("type", "string");
                res_code_Elem2.setAttribute("Value",
                                            DeviceInfoArray[i].res_code);
                ResultItemElem.appendChild(res_code_Elem2);
                Element nm_res_name_Elem2 = doc.createElement("nm_res_name");
                nm_res_name_Elem2.setAttribute("type", "string");
                nm_res_name_Elem2.setAttribute("Value",
                                               DeviceInfoArray[i].nm_res_name);
                ResultItemElem.appendChild(nm_res_name_Elem2);
                Element res_name_Elem2 = doc.createElement("res_name");
                res_name_Elem2.setAttribute("type", "string");
                res_name_Elem2.setAttribute("Value",
                                            DeviceInfoArray[i].res_name);
                ResultItemElem.appendChild(res_name_Elem2);
                dataElem.appendChild(ResultItemElem);
            }

            Debug.println("==============return XML is " +
                          XMLDocUtils.toXML(doc, null, null) +
                          "================");

            // The document is serialized a second time here; the debug line above serialized it
            // once only for logging.
            return XMLDocUtils.toXML(doc, null, null);

        } catch (Exception e2) {
            throw new DAOSysException(e2.getMessage());
        }
    }

    //判断字符串是否为空
    private boolean stringisNotNull(String a) {
               if (a == null) {
                       return false;
               } else if (a.length() == 0) {
                       return false;
               } else if (a.equalsIgnoreCase("")) {
                       return false;
               }
               return true;
       }

       //按资源名称查询资源设备信息，最多返回200条
       private DeviceInfoModel[] getDeviceInfoByName(String res_spec, String res_type,
           String res_code, String nm_res_name, String res_name,
           String is_like) throws DBFinderException {

           ArrayList DeviceInfoInfoArray = new ArrayList();
           ArrayList params = new ArrayList();
           // Reused for every row; its two values are passed into a new model at once, so
           // overwriting them on the next row does not touch earlier models.
           String[] ResIds = new String[2];
           int count = 0;

           String sql = new String();
           String FieldName = new String();
           String code = new String();
           String NameFieldName = new String();
           String NameTableName = new String();
           String Operator = new String();
           String StartPer = new String();
           String EndPer = new String();
           String nm_fd_rs_name="";


           // 根据要素拼成sql
           if (is_like.equalsIgnoreCase("1")) {
               Operator = " like ?";
               StartPer = "%";
               EndPer = "%";
           } else {
               Operator = " = ?";
               StartPer = "";
               EndPer = "";
           }

           //查询是否存有该表、字段
           FieldName = getResTableFieldName(res_type, "1");
           NameFieldName = getResTableFieldName(res_type, "2");
		   nm_fd_rs_name = getResTableFieldName(res_type, "3");
           NameTableName = getResTableName(res_type, 1);



           // If any of the four names comes back empty, no device query runs and one blank model
           // is returned.
           if (!stringisNotNull(FieldName) || !stringisNotNull(NameFieldName) || !stringisNotNull(nm_fd_rs_name)
               || !stringisNotNull(NameTableName)
               ) {
               Debug.println("==================获取资源对应表信息错误！==================");
               DeviceInfoInfoArray.add(new DeviceInfoModel("", "", "", ""));
               return (DeviceInfoModel[]) DeviceInfoInfoArray.
                   toArray(new DeviceInfoModel[0]);
           }


           // Column and table names come from the metadata tables and are concatenated, since JDBC
           // cannot bind identifiers; only the filter values go through parameters.
           sql = " select ALIAS, " + FieldName + " , " + NameFieldName +
               " , "+nm_fd_rs_name+" from " + NameTableName;
           // "1=1" lets every optional filter start with " and ". With only res_name given and
           // is_like 1, the clause becomes WHERE 1=1 and <name column> like ? and DELETE_STATE =
           // '0', with one parameter.
           String tempSql = " WHERE 1=1 ";
           if (stringisNotNull(res_code)) {
               tempSql = tempSql + " and " + NameFieldName + Operator;
               params.add(StartPer + res_code + EndPer);
           }
           if (stringisNotNull(nm_res_name)) {
               tempSql = tempSql + " and ALIAS" + Operator;
               params.add(StartPer + nm_res_name + EndPer);
           }
           if (stringisNotNull(res_name)) {
               tempSql = tempSql + " and " + nm_fd_rs_name + Operator;
               params.add(StartPer + res_name + EndPer);
           }
           // Only rows with DELETE_STATE '0' are returned; with no filter set, every such row
           // qualifies, up to the cap.
           tempSql = tempSql + " and DELETE_STATE = '0' ";
           sql = sql + tempSql;
           Debug.println("==================sql is :" + sql +
                         "==================");
           String strResId = new String();
           Connection conn = null;
           PreparedStatement pstmt = null;
           ResultSet rs=null;

           try {
               conn = getConnection();
               pstmt = conn.prepareStatement(sql);
               // The params entries were added in the same order as the placeholders; JDBC indexes
               // start at 1.
               for (int i = 0; i < params.size(); i++) {
                   pstmt.setString(i + 1, (String) params.get(i));
               }
               rs = pstmt.executeQuery();
               // count is checked after next() has advanced, and the loop admits counts 0 to 199,
               // so at most 200 rows are read.
               while(rs.next() && count <= 199) {
                   count++;
                   //从结果集取资源ID，并换成String
                   strResId = rs.getString(FieldName);
                   ResIds[0] = strResId;
                   //从结果集取编码名字，并换成String
                   code = rs.getString(NameFieldName);
                   ResIds[1] = code;
                   //从结果集取别名，并换成String
                   String ResName = rs.getString("ALIAS");
				   //从结果集取资源名称，并换成String
				   String res_name_one_key = rs.getString(nm_fd_rs_name);
                   // The arguments go in as id, code, ALIAS, name value; the DeviceInfoModel
                   // constructor decides which of res_id, res_code, nm_res_name and res_name
                   // receives each.
                   DeviceInfoInfoArray.add(new DeviceInfoModel(ResIds[0], ResIds[1],
                       ResName, res_name_one_key));
               }
               // The blank placeholder keeps the caller's loop and response shape the same when
               // nothing matched.
               if (DeviceInfoInfoArray.isEmpty()) {
                   DeviceInfoInfoArray.add(new DeviceInfoModel("", "", "", ""));
               }
               return (DeviceInfoModel[]) DeviceInfoInfoArray.toArray(new
                   DeviceInfoModel[0]);
           } catch (SQLException ex) {
               //执行查询出错
               throw new DBFinderException("查询资源设备信息错误，执行的SQL语句为：" + sql + "\r\n" +
                                           ex.getMessage());
           } finally {
               // Runs on success and on failure; no Statement is passed, so the second argument is
               // null.
               cleanUp(conn, null, pstmt, rs);
           }
       }

    //根据资源大小类查询资源存贮表字段名称
    private String getResTableFieldName(String res_type, String is_keyfield) throws
        DBFinderException {
        String sql = new String();
        String FieldName = new String();

        //根据要素拼成sql
        sql = " select FIELD_UPDATE_NAME from PUB_OBJECT_PROPERTY where RES_TYPE_ID = ?" +
            " and IS_KEYFIELD = ?";

        Debug.println("==================sql is :" + sql + "==================");
        Connection conn = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;

        try {
            conn = getConnection();
            pstmt = conn.prepareStatement(sql);
            pstmt.setString(1, res_type);
            pstmt.setString(2, is_keyfield);
            rs = pstmt.executeQuery();
            if (rs.next()) {
                //从结果集取资源字段名称，并换成String
                FieldName = rs.getString("FIELD_UPDATE_NAME");
            } else {
                FieldName = "";
            }
            Debug.println("==================FieldName is :" + FieldName +
                          "==================");
        } catch (SQLException ex) {
            throw new DBFinderException("查询资源存贮表字段错误，执行的SQL语句为：" + sql +
                                        "\r\n" + ex.getMessage());
        } finally {
            cleanUp(conn, null, pstmt, rs);
        }
        return FieldName;
    }

    //根据资源大小类查询资源存贮表名称
    private String getResTableName(String res_type, int Order_No) throws
        DBFinderException {
        String sql = new String();
        String TableName = new String();

        //根据要素拼成sql
        sql = " select TABLE_NAME from PUB_RES_TABLE where RES_TYPE_ID = ?" +
            " and ORDER_NO = ?";

        Debug.println("==================sql is :" + sql + "==================");
        Connection conn = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;

        try {
            conn = getConnection();
            pstmt = conn.prepareStatement(sql);
            pstmt.setString(1, res_type);
            pstmt.setInt(2, Order_No);
            rs = pstmt.executeQuery();
            if (rs.next()) {
                //从结果集取资源表名称，并换成String
                TableName = rs.getString("TABLE_NAME");
            } else {
                TableName = "";
            }
            Debug.println("==================TableName is :" + TableName +
                          "==================");
        } catch (SQLException ex) {
            throw new DBFinderException("查询资源存贮表名称错误，执行的SQL语句为：" + sql + "\r\n" +
                                        ex.getMessage());
        } finally {
            cleanUp(conn, null, pstmt, rs);
        }
        return TableName;
    }

    /**
     * Builds a sample fuzzy request for res_type 2415 that filters only on res_name, using the
     * no-argument constructor's data-source setup.
     */
    public static void main(String args[]) {

        QueryDeviceInfo myquerydevicename = new QueryDeviceInfo();
        String res = "<?xml version=\"1.0\" encoding=\"GB2312\"?><interface>" +
            "<interfacecode code=\"eoms_querydevs\">" +
            "<item>" +
            "<eoms>" +
            "<res_spec type=\"string\" value=\"70\"/>" +
            "<res_type type=\"string\" value=\"2415\"/>" +
            "<res_code  type=\"string\" value=\"\"/>" +
            "<nm_res_name  type=\"string\" value=\"\"/>" +
            "<res_name  type=\"string\" value=\"江南局二楼数据机房/6A-5-1-9\"/>" +
            "<is_like type=\"string\" value=\"1\"/>" +
            "</eoms>" +
            "</item>" +
            "</interfacecode>" +
            "</interface>";
        // The returned XML is not kept; the response shows up only through the Debug output inside
        // GetDeviceInfo.
        myquerydevicename.GetDeviceInfo(res);

    }

}
