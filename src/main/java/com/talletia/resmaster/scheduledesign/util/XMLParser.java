/*
 * Wraps three backend services behind simple calls that take and return Res objects, for path
 * lookup, child-resource allocation and route queries. Each service call builds a request XML
 * string, runs a handler over a DOMDataBusImpl, then calls moveOutputToInput so the handler's
 * output can be read back with getInputContent. GetPath produces the path-set XML that the child
 * lookups consume. The Res[] overload of GetChildObject repeatedly calls the boolean overload,
 * feeding the last returned id back in as the paging cursor. Connect and disconnect calls pair
 * aRes[i] with zRes[i] and pass plain ids or value objects to the pipeline classes.
 */
package com.talletia.resmaster.scheduledesign.util;

import com.talletia.resmaster.equipment.DevBindBusiness;
import com.talletia.resmaster.pipeline.business.QueryRouter;
import com.talletia.resmaster.pipeline.connection.Connect;
import com.talletia.resmaster.pipeline.connection.DisConnect;
import com.talletia.resmaster.pipeline.connection.module.LineConnectVO;
import com.talletia.resmaster.rme.business.GetTopObjFrLow;
import com.talletia.resmaster.scheduledesign.record.DispatchRecord;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.model.ResrelationPath;
import com.talletia.resmaster.system.resrelation.dao.ResrelationDAO;
import com.talletia.resmaster.system.resrelation.dao.ResrelationDAOFactory;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;
import com.talletia.resmaster.util.tracer.Debug;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XMLParser {
    /**
     * Page size passed to getChildResObject, so each DAO round trip returns at most this many
     * child rows.
     */
    static int MAX_STEP_SIZE = 20; // 每次分配的记录数
    /**
     * Holds only the most recent error; WriteError and GetPath overwrite it rather than append,
     * and nothing clears it on success.
     */
    public String sErrorLog = "";

    private void WriteError(String func, String msg) {
        sErrorLog = "XMLParser." + func + "\n" + msg;
        Debug.println(sErrorLog);
    }

    /**
     * 得到路径信息
     */
    public String GetPath(int A_iResTypeID, int Z_iResTypeID, String row) {
        // The row argument goes into the where attribute unchanged, so it must already be valid
        // inside a double-quoted XML attribute.
        try {
            String rtn = "";
            String temp = "<?xml version=\"1.0\" encoding=\"GB2312\"?>" + "<objectaction>" + "<action name=\"getEQPPath\" A_Restype=\"" + Integer.toString(A_iResTypeID) + "\" A_ResId=\"\" >"
                    + "<child Z_Restype=\"" + Integer.toString(Z_iResTypeID) + "\" where=\"" + row + "\" />" + "</action>" + "</objectaction>";

            // 调用路径函数
            DevBindBusiness handler = new DevBindBusiness();
            DOMDataBusImpl db = new DOMDataBusImpl(temp);
            handler.init(db, null, null);
            handler.processBuiz();
            // 返回结果到输入格式
            db.moveOutputToInput();
            Node aNode = db.getInputContent("devbind", false);
            // A missing devbind element returns "" rather than null, and any exception also yields
            // "" with the message kept in sErrorLog.
            if (aNode instanceof Element) {
                rtn = XMLDocUtils.toXML(XMLDocUtils.getChild((Element) aNode, "resrelationpath", false), null, null);
            }
            return rtn;
        } catch (Exception err) {
            Debug.println(err.getMessage());
            sErrorLog = err.getMessage();
            return "";
        }
    }

    public String GetObject(int restypeID, String A_ResID, List topRes) {
        return "";
    }

    /**
     * Scans the children of A_Res from just after beginId, one page at a time, and copies the
     * first child that passes checkResUseable into Z_Res. It returns that page's hasmore flag so
     * the caller knows whether further pages exist. If no usable child is found, it returns false
     * and leaves Z_Res unchanged, so callers detect "nothing found" by Z_Res.sResID being left
     * null. Any exception is logged through WriteError and also returns false.
     */
    public boolean GetChildObject(String beginId, Res A_Res, Res Z_Res, String PathSetXML, boolean direction, boolean bAvailable) {
        try {
            boolean hasmore = true;
            String oldBeginId = "";

            // 调用Resrelation得到子结点
            DispatchRecord checker = new DispatchRecord();

            ResrelationDAO dao = null;
            dao = ResrelationDAOFactory.getDAO();

            int a = 0;
            // Passes 1 to the DAO when direction is false and 0 when it is true.
            if (!direction) {
                a = 1;
            }

            com.talletia.resmaster.system.model.ResrelationPath pathSet = ResrelationPath.fromXML(PathSetXML);

            // 开始进行子对象访问并得到对象
            while (hasmore) {
                // Each call restarts after beginId, which the inner loop moves past rejected
                // children so the next page does not return them again.
                Element domRoot = dao.getChildResObject(beginId, MAX_STEP_SIZE, A_Res.iResTypeID, A_Res.sResID, pathSet, a, bAvailable).getChildrenDOM();
                Debug.println(domRoot.toString());
                // The hasmore attribute must be present and numeric, because a parse failure jumps
                // to the catch and returns false.
                hasmore = Integer.parseInt(XMLDocUtils.getAttributeAsString(domRoot, "hasmore", false)) > 0;

                NodeList events = domRoot.getChildNodes();
                int z_count = events.getLength();
                String z_id, z_no;
                for (int c = 0; c < z_count; c++) {
                    // Every child node of the result root is cast to Element, so the DAO result
                    // must contain element children only.
                    Element e = (Element) events.item(c);
                    z_id = XMLDocUtils.getAttributeAsString(e, "resobjectid", false);
                    z_no = XMLDocUtils.getAttributeAsString(e, "displayvalue", false);

                    // 检查是否可以被使用
                    if (checker.checkResUseable(z_id)) {
                        // 放入拓扑结构
                        Z_Res.sResID = z_id;
                        Z_Res.sResNo = z_no;
                        return hasmore;
                    }
                    beginId = z_id;

                }// end for z_count

            }// end while hasmore

            return hasmore;

        } catch (Exception err1) {
            WriteError("GetChildObject", err1.getMessage());
            return false;
        }

    }

    /**
     * Returns a flat list of the route's lines and points in Data order, or null on a negative
     * ErrorFlag or any exception. If no Outputs element comes back, it returns an empty array
     * instead.
     */
    public Res[] RouteQuery(String routesetID, Res begin, Res end) {
        try {
            ArrayList rtv = new ArrayList();
            // 组装输入参数
            String temp = "<?xml version=\"1.0\" encoding=\"GB2312\"?><Operation Type=\"6\" Value=\"QueryRouter\"><Fields>" + "<Field Name=\"RouteType\" Value=\"" + routesetID
                    + "\" />" + "<Field Name=\"BeginType\" Value=\"" + Integer.toString(begin.iResTypeID) + "\" />" + "<Field Name=\"BeginId\" Value=\"" + begin.sResID
                    + "\" Type=\"java.lang.String\" />" + "<Field Name=\"EndType\" Value=\"" + Integer.toString(end.iResTypeID) + "\"/>" + "<Field Name=\"EndId\" Value=\""
                    + end.sResID + "\" Type=\"java.lang.String\"/>" + "</Fields>" + "</Operation>";

            // 调用计算
            QueryRouter handler = new QueryRouter();
            DOMDataBusImpl db = new DOMDataBusImpl(temp);
            handler.init(db, null, null);
            handler.processBuiz();
            Debug.println(db.outputToXML());
            // 返回结果到输入格式
            db.moveOutputToInput();
            Node inputNode = db.getInputContent("Outputs", false);
            if (inputNode instanceof Element) {
                Element aNode = XMLDocUtils.getChild((Element) inputNode, "Output", false);
                // 检测错误语句
                Element err = XMLDocUtils.getChild(aNode, "ErrorFlag", false);
                String rtvString = XMLDocUtils.getAttributeAsString(err, "Description", false);
                String value = XMLDocUtils.getAttributeAsString(err, "Value", false);
                // A Value below zero means the router reported an error; Description is read but
                // not returned.
                if (Integer.parseInt(value.toString()) < 0) {
                    return null;
                }

                // 取出路径数据
                aNode = XMLDocUtils.getChild(aNode, "Data", false);
                NodeList events = aNode.getChildNodes();
                int nCount = events.getLength();
                for (int i = 0; i < nCount; i++) {
                    String sID = XMLDocUtils.getAttributeAsString(((Element) events.item(i)), "LINE_ID", false);
                    String sType = "";
                    String sCode = "";
                    // A row whose LINE_ID contains "null" contributes only its point. For example,
                    // rows [line L1 with point P1, "null" line with point P2] give L1, P1, P2.
                    if (sID.indexOf("null") < 0) {
                        sType = XMLDocUtils.getAttributeAsString(((Element) events.item(i)), "LINE_TYPE", false);
                        sCode = XMLDocUtils.getAttributeAsString(((Element) events.item(i)), "LINE_CODE", false);
                        // Type attributes must be integers; a non-numeric LINE_TYPE or POINT_TYPE
                        // throws, and the catch makes the whole query return null.
                        rtv.add(new Res(Integer.parseInt(sType), sID, sCode, null));
                    }

                    sID = XMLDocUtils.getAttributeAsString(((Element) events.item(i)), "POINT_ID", false);
                    sType = XMLDocUtils.getAttributeAsString(((Element) events.item(i)), "POINT_TYPE", false);
                    sCode = XMLDocUtils.getAttributeAsString(((Element) events.item(i)), "POINT_CODE", false);
                    rtv.add(new Res(Integer.parseInt(sType), sID, sCode, null));
                }

            }
            return (Res[]) rtv.toArray(new Res[0]);
        } catch (Exception err1) {
            WriteError("RouteQuery", err1.getMessage());
            return null;
        }

    }

    /**
     * Looks up the upper-level object id through GetTopObjFrLow.getByID, mapping any exception to
     * an empty string.
     */
    public String getRelateResID(String lowResTypeID, String objID, String topRestype) {
        // 组织XML格式
        String xml = "<?xml version=\"1.0\" encoding=\"GB2312\"?>" + "<Operation>" + "<Fields>" + "<Field Name=\"LowResTypeID\" Value=\""
                + lowResTypeID + "\" />" + "<Field Name=\"LowObjID\" Value=\"" + objID + "\" />" + "<Field Name=\"LayerNums\" Value=\"" + "4"
                + "\" />" + "<Field Name=\"TopResTypeID\" Value=\"" + topRestype + "\" />" + "</Fields>" + "</Operation>";
        // 调用函数
        GetTopObjFrLow bf = new GetTopObjFrLow();
        String id = "";
        try {
            id = bf.getByID(lowResTypeID, objID, topRestype);
        } catch (Exception err) {
            return "";
        }
        return id;
    }

    /**
     * 接口，call一条资源的断连
     */
    public void disConnectByID(Res[] aRes, Res[] zRes, int aResType) throws Exception {
        ArrayList aResIDArray = new ArrayList();
        ArrayList zResIDArray = new ArrayList();
        // Relies on zRes being at least as long as aRes, because index ii is used on both arrays;
        // a shorter zRes throws ArrayIndexOutOfBoundsException.
        for (int ii = 0; ii < aRes.length; ii++) {
            aResIDArray.add(aRes[ii].sResID);
            zResIDArray.add(zRes[ii].sResID);
        }
        DisConnect oDisConnect = new DisConnect();
        oDisConnect.disConnectByID((String[]) aResIDArray.toArray(new String[] {}), (String[]) zResIDArray.toArray(new String[] {}),
                aResType);
    }

    /**
     * 接口，call一条线路的连接处理
     */
    public void LineConnect(Res[] aRes, Res[] zRes, int aResType) throws Exception {
        // Builds one LineConnectVO per aRes[i]/zRes[i] pair and submits them all in one
        // Connect.LineConnect call. Each Res must have a non-null RelatedObject, which supplies
        // the equipment id and type for that end.
        Connect oConn = new Connect();
        ArrayList voList = new ArrayList();
        for (int i = 0; i < aRes.length; i++) {
            LineConnectVO lineConnectVO = new LineConnectVO();

            lineConnectVO.setField_A_EQP_ID(aRes[i].RelatedObject.sResID);
            lineConnectVO.setField_A_EQP_TYPE_ID(new Integer(aRes[i].RelatedObject.iResTypeID));
            lineConnectVO.setField_A_ID(aRes[i].sResID);
            lineConnectVO.setField_A_NO(aRes[i].sResNo);
            lineConnectVO.setField_A_TYPE_ID(new Integer(aRes[i].iResTypeID));
            lineConnectVO.setField_LINE_DESC("割接");
            // Every line is created with the same fixed description and a length of 0.
            lineConnectVO.setField_LINE_LENGTH(new Integer(0));
            lineConnectVO.setField_Z_EQP_ID(zRes[i].RelatedObject.sResID);
            lineConnectVO.setField_Z_EQP_TYPE_ID(new Integer(zRes[i].RelatedObject.iResTypeID));
            lineConnectVO.setField_Z_ID(zRes[i].sResID);
            lineConnectVO.setField_Z_NO(zRes[i].sResNo);
            lineConnectVO.setField_Z_TYPE_ID(new Integer(zRes[i].iResTypeID));
            voList.add(lineConnectVO);
        }
        oConn.LineConnect(voList, aResType);
    }

    /*
     * 对应的常用子对象查询
     */
    public Res[] GetChildObject(Res A_Res, int Z_ResType, String where) {
        ArrayList al = new ArrayList();
        boolean bHasMore = true;
        String PathSetXML = GetPath(A_Res.iResTypeID, Z_ResType, where);
        String beginId = "";

        // 循环得到并处理
        while (bHasMore) {
            // 得到子对象
            Res res = new Res();
            res.iResTypeID = Z_ResType;
            res.sResID = null;
            // Each call fills res only if it finds a usable child; res.sResID stays null when none
            // is found.
            bHasMore = GetChildObject(beginId, A_Res, res, PathSetXML, false, true);
            // 保存起来
            if (res.sResID == null) {
                break;
            }
            al.add(res);
            // The id just found becomes the cursor, so the next call starts scanning after it.
            beginId = res.sResID;
        }
        return (Res[]) al.toArray(new Res[0]);
    }

    /**
     * Runs GetPath with two fixed type ids and an empty where clause, and prints the resulting
     * path XML.
     */
    public static void main(String[] args) {
        XMLParser xp = new XMLParser();

        Debug.println(xp.GetPath(0x323, 0x13b, ""));

    }

}
