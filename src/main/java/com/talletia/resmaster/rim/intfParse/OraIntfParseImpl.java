/*
 * Builds an XML "Output" reply that lists, block by block, the resource links attached to one
 * access record, and answers several existence and lookup questions against the assignment,
 * request and resource tables. getRtnXMLByDisSeq and getRtnXMLByProId find the access id, request
 * action, work order and exchange for a request, then pass them to getRtnXMLByAccess, which writes
 * the Param and FieldDesc headers and calls five row builders in turn. Those builders share the
 * one Connection and Document opened by getRtnXMLByAccess, while getResType, getObjectNo,
 * getTableInfo and getDireInfo open a connection of their own on each call. Most methods catch
 * SQLException, print it and return their default value, and each releases what it opened through
 * cleanUp.
 */
package com.talletia.resmaster.rim.intfParse;

import com.talletia.resmaster.rim.dao.exception.DAOException;
import com.talletia.resmaster.rim.dao.factory.OracleDAOFactory;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The class declares no fields, so calls share no state apart from the Connection and Document
 * that getRtnXMLByAccess passes into the row builders; createConnection and cleanUp come from the
 * parent factory.
 */
public class OraIntfParseImpl extends OracleDAOFactory{


    /**
     * 检查配置返回的disSeq的合法性
     * @param disSeq
     * @return
     */
    public boolean checkModel(String disSeq,String optType,String operatorCode){
        Connection connection = null;
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        boolean res = false;
        // Only assignment rows whose delete_state is '0' count, so a soft-deleted assignment makes
        // the check return false.
        String sql = "select * from asn_res_assign_rela where assign_id = ? and delete_state = '0'";
        try {
            connection = createConnection();
            pstmt = connection.prepareStatement(sql);
            pstmt.setString(1, disSeq);
            resultSet = pstmt.executeQuery();
            // One matching row is enough for true; with no row, or when the query throws, res
            // stays false.
            if(resultSet.next()){
                res = true;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        finally {
            // Every cleanUp call in this class passes null as its second argument; here it
            // releases the connection, statement and result set opened above.
            cleanUp(connection,null, pstmt, resultSet);
        }
        return res;
    }

    /**
     * 根据首条Request的disSeq去获取返回XML
     * @param disSeq
     * @return
     */
    public String getRtnXMLByDisSeq(String disSeq){

        Connection connection = null;
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        String res = "";
        // The assignment row and the joined request row are linked by access_id and must both have
        // delete_state '0'.
        String sql = "select b.access_id, b.route_txt,b.request_action,b.work_order_code,b.dire_id,b.dire_name from asn_res_assign_rela a, asn_res_request b where a.assign_id = ? and a.delete_state = '0' and a.access_id = b.access_id and b.delete_state = '0' ";
        try {
            connection = createConnection();
            pstmt = connection.prepareStatement(sql);
            pstmt.setString(1, disSeq);
            resultSet = pstmt.executeQuery();
            // The XML is rebuilt for every matching request and res is overwritten each time, so
            // with several requests only the last row's XML is returned, and with none the result
            // is the empty string.
            while(resultSet.next()){
                String accessId = resultSet.getString("access_id");
                String workOrderId = resultSet.getString("work_order_code");
                String direId = resultSet.getString("dire_id");
                String direName = resultSet.getString("dire_name");
                // The disSeq itself is passed as assignId, so it becomes the sequence value
                // written in the header of every block of the reply.
                res = getRtnXMLByAccess(accessId,disSeq,resultSet.getString("request_action"),workOrderId,direId,direName);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        finally {
            cleanUp(connection,null, pstmt, resultSet);
        }
        return res;
    }

    /**
     * 根据首条Request的ProdId去获取返回XML
     * @param prodSeq
     * @return
     */
    public String getRtnXMLByProId(String prodSeq){

        Connection connection = null;
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        String res = "";
        // Requests are filtered by PROD_ID and OPR_STATE_ID '170018' and must join a live access
        // row and a live assignment row; rownum < 2 keeps at most one row, so the loop below runs
        // once at most.
        String sql = "SELECT A.ACCESS_ID,C.ASSIGN_ID,A.REQUEST_ACTION,b.work_order_code,b.dire_id,b.dire_name FROM ASN_RES_REQUEST A, ASN_ACCESS B,ASN_RES_ASSIGN_RELA C WHERE A.PROD_ID = ? AND A.OPR_STATE_ID = '170018' AND A.ACCESS_ID = B.ACCESS_ID AND A.ACCESS_ID = C.ACCESS_ID AND A.DELETE_STATE = '0' AND B.DELETE_STATE = '0' AND C.DELETE_STATE = '0' AND rownum <2";
        try {
            connection = createConnection();
            pstmt = connection.prepareStatement(sql);
            pstmt.setString(1, prodSeq);
            resultSet = pstmt.executeQuery();
            while(resultSet.next()){
                String accessId = resultSet.getString("ACCESS_ID");
                String workOrderId = resultSet.getString("work_order_code");
                String direId = resultSet.getString("dire_id");
                String direName = resultSet.getString("dire_name");
                // Unlike getRtnXMLByDisSeq, the assignment id here is read from the joined
                // assignment row instead of being supplied by the caller.
                res = getRtnXMLByAccess(accessId,resultSet.getString("ASSIGN_ID"),resultSet.getString("REQUEST_ACTION"),workOrderId,direId,direName);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        finally {
            cleanUp(connection,null, pstmt, resultSet);
        }
        return res;
    }

    /**
     * 根据AccessId获取返回XML
     * @param Id
     * @return
     */
    public String getRtnXMLByAccess(String Id,String assignId,String requestAction,String work_order_code,String dire_id,String dire_name){

        //直接取出accessId的下层资源返回即可

        Connection connection = null;
        // Stays empty if building or serializing the document throws, because res is set only by
        // the final toXML call.
        String res = "";
        String actType = "";

        //根据requestAction动作分析操作类型101,103,102
        if (requestAction.equals("A")){
            // The request action chooses actType: "A" gives 101, "R" gives 102, "M" gives 103, and
            // any other code gives an empty string. A null requestAction throws at the first
            // equals, which sits outside the try block, so that exception reaches the caller.
            actType = "101";
        }else
        {if (requestAction.equals("M")){
            actType = "103";
        }else
        {if (requestAction.equals("R")){
            actType = "102";
        }else
            actType = "";
        }
        }

        try {
            // This one connection is handed to all five row builders and is closed only in the
            // finally block, after every builder has finished with it.
            connection = createConnection();
            Document rtnDoc = XMLDocUtils.createDocument();

            // Output is the document root; everything else hangs under Data, which is attached to
            // the root only after all of its blocks are complete.
            Element out = rtnDoc.createElement("Output");
            rtnDoc.appendChild(out);

            Element data = rtnDoc.createElement("Data");

            /******************************************************
             * param区塞值
             ******************************************************/
            Element param = rtnDoc.createElement("Param");
            // Two elements share the tag name Fields: fields receives the seven block-level
            // descriptors and later has Fields, holding the twelve per-row descriptors, nested
            // inside it.
            Element fields = rtnDoc.createElement("Fields");
            Element Fields = rtnDoc.createElement("Fields");

            // DataType is fixed at "1" and ProcessTime is left empty; WorkOrderId, ExchangeId and
            // ExchangeName come straight from the request row chosen by the caller.
            XMLDocUtils.appendChild(rtnDoc, param, "DataType", "1");
            XMLDocUtils.appendChild(rtnDoc, param, "WorkOrderId", work_order_code);
            XMLDocUtils.appendChild(rtnDoc, param, "ProcessTime", "");
            XMLDocUtils.appendChild(rtnDoc, param, "ExchangeId", dire_id);
            XMLDocUtils.appendChild(rtnDoc, param, "ExchangeName", dire_name);

            // Param is attached to Data before the Fields section and the row blocks, which fixes
            // the order of Data's children in the reply.
            data.appendChild(param);

            // Each FieldDesc Name must equal a Name given to createElment in the row builders,
            // including the spellings objcectNo and cObjcectNo. Display is "1" for four of the
            // twelve per-row fields: typeDesc, objcectNo, cTypeDesc and cObjcectNo; the id fields
            // and the rest are "0".
            Element Field = rtnDoc.createElement("FieldDesc");
            Field.setAttribute("Desc", "资源类型");
            Field.setAttribute("Display", "0");
            Field.setAttribute("Name", "typeId");
            Fields.appendChild(Field);

            Field = rtnDoc.createElement("FieldDesc");
            Field.setAttribute("Desc", "类型中文描述");
            Field.setAttribute("Display", "1");
            Field.setAttribute("Name", "typeDesc");
            Fields.appendChild(Field);

            Field = rtnDoc.createElement("FieldDesc");
            Field.setAttribute("Desc", "资源实例");
            Field.setAttribute("Display", "0");
            Field.setAttribute("Name", "objectId");
            Fields.appendChild(Field);

            Field = rtnDoc.createElement("FieldDesc");
            Field.setAttribute("Desc", "资源编号");
            Field.setAttribute("Display", "1");
            Field.setAttribute("Name", "objcectNo");
            Fields.appendChild(Field);

            Field = rtnDoc.createElement("FieldDesc");
            Field.setAttribute("Desc", "设备位置");
            Field.setAttribute("Display", "0");
            Field.setAttribute("Name", "orientation");
            Fields.appendChild(Field);

            Field = rtnDoc.createElement("FieldDesc");
            Field.setAttribute("Desc", "局向");
            Field.setAttribute("Display", "0");
            Field.setAttribute("Name", "direId");
            Fields.appendChild(Field);

            Field = rtnDoc.createElement("FieldDesc");
            Field.setAttribute("Desc", "局向名称");
            Field.setAttribute("Display", "0");
            Field.setAttribute("Name", "direName");
            Fields.appendChild(Field);

            Field = rtnDoc.createElement("FieldDesc");
            Field.setAttribute("Desc", "其他属性");
            Field.setAttribute("Display", "0");
            Field.setAttribute("Name", "otherAttr");
            Fields.appendChild(Field);

            Field = rtnDoc.createElement("FieldDesc");
            Field.setAttribute("Desc", "子资源类型");
            Field.setAttribute("Display", "0");
            Field.setAttribute("Name", "cTypeId");
            Fields.appendChild(Field);

            Field = rtnDoc.createElement("FieldDesc");
            Field.setAttribute("Desc", "子类型中文描述");
            Field.setAttribute("Display", "1");
            Field.setAttribute("Name", "cTypeDesc");
            Fields.appendChild(Field);

            Field = rtnDoc.createElement("FieldDesc");
            Field.setAttribute("Desc", "子资源实例");
            Field.setAttribute("Display", "0");
            Field.setAttribute("Name", "cObjectId");
            Fields.appendChild(Field);

            Field = rtnDoc.createElement("FieldDesc");
            Field.setAttribute("Desc", "子资源编号");
            Field.setAttribute("Display", "1");
            Field.setAttribute("Name", "cObjcectNo");
            Fields.appendChild(Field);

            /******************************************************
             * Fields区塞值
             ******************************************************/

            Field = rtnDoc.createElement("FieldDesc");
            // These seven descriptors, all with an empty Desc and Display "0", match the seven
            // header Field elements each row builder writes once at the top of its block.
            Field.setAttribute("Desc", "");
            Field.setAttribute("Display", "0");
            Field.setAttribute("Name", "srvId");
            fields.appendChild(Field);

            Field = rtnDoc.createElement("FieldDesc");
            Field.setAttribute("Desc", "");
            Field.setAttribute("Display", "0");
            Field.setAttribute("Name", "srvDesc");
            fields.appendChild(Field);

            Field = rtnDoc.createElement("FieldDesc");
            Field.setAttribute("Desc", "");
            Field.setAttribute("Display", "0");
            Field.setAttribute("Name", "actType");
            fields.appendChild(Field);

            Field = rtnDoc.createElement("FieldDesc");
            Field.setAttribute("Desc", "");
            Field.setAttribute("Display", "0");
            Field.setAttribute("Name", "state");
            fields.appendChild(Field);

            Field = rtnDoc.createElement("FieldDesc");
            Field.setAttribute("Desc", "");
            Field.setAttribute("Display", "0");
            Field.setAttribute("Name", "sequence");
            fields.appendChild(Field);

            Field = rtnDoc.createElement("FieldDesc");
            Field.setAttribute("Desc", "");
            Field.setAttribute("Display", "0");
            Field.setAttribute("Name", "resObjectNo");
            fields.appendChild(Field);

            Field = rtnDoc.createElement("FieldDesc");
            Field.setAttribute("Desc", "");
            Field.setAttribute("Display", "0");
            Field.setAttribute("Name", "resObjectId");
            fields.appendChild(Field);

            // Nesting the per-row descriptor list inside the block-level list produces
            // Data/Fields/Fields in the output.
            fields.appendChild(Fields);
            data.appendChild(fields);

            /******************************************************
             * 地址区块值并填充
             ******************************************************/
            Element rows = createIpRows(rtnDoc,connection,Id,assignId,actType);

            /******************************************************
             * ADSL区块值并填充
             ******************************************************/
            Element rows2 = createADSLRows(rtnDoc,connection,Id,assignId,actType);

            /******************************************************
             * 号码资源区块值并填充
             ******************************************************/
            Element rows3 = createCodeRows(rtnDoc,connection,Id,assignId,actType);

            /******************************************************
             * 线路区块值并填充
             ******************************************************/
            Element rows4 = createLineRows(rtnDoc,connection,Id,assignId,actType);

            /******************************************************
             * 终端资源区块值并填充
             ******************************************************/
            Element rows5 = createPortRows(rtnDoc,connection,Id,assignId,actType);

            // A builder returns null when its query yields no rows or fails before the first row,
            // and that block is then left out; present blocks follow the call order createIpRows,
            // createADSLRows, createCodeRows, createLineRows, createPortRows.
            if(rows != null){
                data.appendChild(rows);
            }
            if(rows2 != null){
                data.appendChild(rows2);
            }
            if(rows3 != null){
                data.appendChild(rows3);
            }
            if(rows4 != null){
                data.appendChild(rows4);
            }
            if(rows5 != null){
                data.appendChild(rows5);
            }
            out.appendChild(data);
            // Serialization runs only after every block is attached; if any step above throws, the
            // exception is printed and res keeps the empty string.
            res = XMLDocUtils.toXML(rtnDoc, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            // Only the connection is released here; each builder releases its own statement and
            // result set.
            cleanUp(connection,null, null, null);
        }
        return res;
    }

    /**
     * 创建地址区块值
     */
    public Element createIpRows(Document rtnDoc,Connection connection,String Id,String assignId,String actType) {
        //获取地址资源(地址资源连接分配单时，accesstype=1)、
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        // rows stays null until the first result row arrives, which is how getRtnXMLByAccess knows
        // to leave this block out.
        Element rows = null;
        try {
            // Selects link rows of the given access whose res_type_id is 2101 and whose access row
            // has access_type 1, with both tables live, ordered by access_type and then layer.
            pstmt = connection.prepareStatement("select b.link_id, b.res_type_id, b.res_id, b.seq, b.layer, b.parent_res_type_id, b.parent_res_id, b.link_type_id, a.access_id, b.is_conjunction, a.access_type, a.mnt_state_id, a.opr_state_id "
                    + "from asn_access a, asn_res_link b where a.access_id = ? and b.res_type_id = 2101 and access_type = 1 and a.delete_state = '0'"
                    + " and a.link_id = b.link_id and b.delete_state = '0' order by a.access_type, b.layer ");
            pstmt.setString(1, Id);
            resultSet = pstmt.executeQuery();
            // Every result row becomes one inner element; the outer block header is written only
            // once, on the first row.
            while (resultSet.next()) {
                // Because the header is built from the first row, resObjectId carries that row's
                // link_id even if later rows have a different link_id.
                if (resultSet.isFirst()){
                    //一个rows内装一个细颗粒资源下的子列表
                    rows = rtnDoc.createElement("Rows");
                    // srvId and srvDesc are fixed for this block; actType and sequence are the
                    // values passed in from getRtnXMLByAccess.
                    Element srvId = createElment(rtnDoc, "srvId", "1086");
                    Element srvDesc = createElment(rtnDoc, "srvDesc", "地址信息服务");
                    Element act_Type = createElment(rtnDoc, "actType", actType);
                    Element state = createElment(rtnDoc, "state", "");
                    Element sequence = createElment(rtnDoc, "sequence", assignId);
                    Element resObjectNo = createElment(rtnDoc, "resObjectNo", "");
                    Element resObjectId = createElment(rtnDoc, "resObjectId", resultSet.getString("link_id"));
                    rows.appendChild(srvId);
                    rows.appendChild(srvDesc);
                    rows.appendChild(act_Type);
                    rows.appendChild(state);
                    rows.appendChild(sequence);
                    rows.appendChild(resObjectNo);
                    rows.appendChild(resObjectId);
                }
                //一个row组装父下子信息
                Element row = rtnDoc.createElement("Rows");
                // Each inner element is also tagged Rows and holds twelve Field elements in the
                // order of the per-row FieldDesc list: the parent resource first, then the child.
                Element typeId = createElment(rtnDoc, "typeId", resultSet.getString("parent_res_type_id"));
                // Every result row triggers two getResType calls and two getObjectNo calls, and
                // each getObjectNo also calls getTableInfo, so one row opens six connections in
                // addition to the shared one.
                Element typeDesc = createElment(rtnDoc, "typeDesc", getResType(resultSet.getString("parent_res_type_id")));
                Element objectId = createElment(rtnDoc, "objectId", resultSet.getString("parent_res_id"));
                // Integer.parseInt throws NumberFormatException for a null or non-numeric type id;
                // the catch below prints it and the method returns whatever had been built so far,
                // which can be a header with fewer inner rows than the query returned.
                Element objectNo = createElment(rtnDoc, "objcectNo", getObjectNo(Integer.parseInt(resultSet.getString("parent_res_type_id")),resultSet.getString("parent_res_id")));
                // orientation carries the link's layer value.
                Element orientation = createElment(rtnDoc, "orientation", resultSet.getString("layer"));
                // This block leaves direId and direName empty; only createLineRows and
                // createPortRows look them up.
                Element direId = createElment(rtnDoc, "direId", "");
                Element direName = createElment(rtnDoc, "direName", "");
                Element otherAttr = createElment(rtnDoc, "otherAttr", "");
                Element cTypeId = createElment(rtnDoc, "cTypeId", resultSet.getString("res_type_id"));
                Element cTypeDesc = createElment(rtnDoc, "cTypeDesc", getResType(resultSet.getString("res_type_id")));
                Element cObjectId = createElment(rtnDoc, "cObjectId", resultSet.getString("res_id"));
                Element cObjectNo = createElment(rtnDoc, "cObjcectNo", getObjectNo(Integer.parseInt(resultSet.getString("res_type_id")),resultSet.getString("res_id")));
                row.appendChild(typeId);
                row.appendChild(typeDesc);
                row.appendChild(objectId);
                row.appendChild(objectNo);
                row.appendChild(orientation);
                row.appendChild(direId);
                row.appendChild(direName);
                row.appendChild(otherAttr);
                row.appendChild(cTypeId);
                row.appendChild(cTypeDesc);
                row.appendChild(cObjectId);
                row.appendChild(cObjectNo);
                rows.appendChild(row);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (Exception e2){
            e2.printStackTrace();
        }
        finally {
            // The connection slot is null because the connection belongs to getRtnXMLByAccess,
            // which releases it after the last builder has run.
            cleanUp(null,null, pstmt, resultSet);
        }
        return rows;
    }

    /**
     * 创建ADSL账号区块值
     */
    public Element createADSLRows(Document rtnDoc,Connection connection,String Id,String assignId,String actType) {
        //获取ADSL账号资源(ADSL账号资源连接分配单时，accesstype=1)
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        Element rows = null;
        try {
            // Same query shape as createIpRows except that the res_type_id filter is 6024;
            // access_type is still 1.
            pstmt = connection.prepareStatement("select b.link_id, b.res_type_id, b.res_id, b.seq, b.layer, b.parent_res_type_id, b.parent_res_id, b.link_type_id, a.access_id, b.is_conjunction, a.access_type, a.mnt_state_id, a.opr_state_id "
                    + "from asn_access a, asn_res_link b where a.access_id = ? and b.res_type_id = 6024 and access_type = 1 and a.delete_state = '0'"
                    + " and a.link_id = b.link_id and b.delete_state = '0' order by a.access_type, b.layer ");
            pstmt.setString(1, Id);
            resultSet = pstmt.executeQuery();
            while (resultSet.next()) {
                // As in every builder, the header is created only on the first row, so an empty
                // result leaves rows null.
                if (resultSet.isFirst()){
                    //一个rows内装一个细颗粒资源下的子列表
                    rows = rtnDoc.createElement("Rows");
                    // The srvId written here is the same value as the res_type_id filter in the
                    // query.
                    Element srvId = createElment(rtnDoc, "srvId", "6024");
                    Element srvDesc = createElment(rtnDoc, "srvDesc", "ADSL账号");
                    Element act_Type = createElment(rtnDoc, "actType", actType);
                    Element state = createElment(rtnDoc, "state", "");
                    Element sequence = createElment(rtnDoc, "sequence", assignId);
                    Element resObjectNo = createElment(rtnDoc, "resObjectNo", "");
                    Element resObjectId = createElment(rtnDoc, "resObjectId", resultSet.getString("link_id"));
                    rows.appendChild(srvId);
                    rows.appendChild(srvDesc);
                    rows.appendChild(act_Type);
                    rows.appendChild(state);
                    rows.appendChild(sequence);
                    rows.appendChild(resObjectNo);
                    rows.appendChild(resObjectId);
                }
                //一个row组装父下子信息
                Element row = rtnDoc.createElement("Rows");
                Element typeId = createElment(rtnDoc, "typeId", resultSet.getString("parent_res_type_id"));
                Element typeDesc = createElment(rtnDoc, "typeDesc", getResType(resultSet.getString("parent_res_type_id")));
                Element objectId = createElment(rtnDoc, "objectId", resultSet.getString("parent_res_id"));
                Element objectNo = createElment(rtnDoc, "objcectNo", getObjectNo(Integer.parseInt(resultSet.getString("parent_res_type_id")),resultSet.getString("parent_res_id")));
                Element orientation = createElment(rtnDoc, "orientation", resultSet.getString("layer"));
                Element direId = createElment(rtnDoc, "direId", "");
                Element direName = createElment(rtnDoc, "direName", "");
                Element otherAttr = createElment(rtnDoc, "otherAttr", "");
                Element cTypeId = createElment(rtnDoc, "cTypeId", resultSet.getString("res_type_id"));
                Element cTypeDesc = createElment(rtnDoc, "cTypeDesc", getResType(resultSet.getString("res_type_id")));
                Element cObjectId = createElment(rtnDoc, "cObjectId", resultSet.getString("res_id"));
                Element cObjectNo = createElment(rtnDoc, "cObjcectNo", getObjectNo(Integer.parseInt(resultSet.getString("res_type_id")),resultSet.getString("res_id")));
                row.appendChild(typeId);
                row.appendChild(typeDesc);
                row.appendChild(objectId);
                row.appendChild(objectNo);
                row.appendChild(orientation);
                row.appendChild(direId);
                row.appendChild(direName);
                row.appendChild(otherAttr);
                row.appendChild(cTypeId);
                row.appendChild(cTypeDesc);
                row.appendChild(cObjectId);
                row.appendChild(cObjectNo);
                // rows is always set before this append, because the first pass through the loop
                // creates it.
                rows.appendChild(row);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (Exception e2){
            e2.printStackTrace();
        }
        finally {
            // Only this builder's statement and result set are released; the shared connection
            // stays open for the next builder.
            cleanUp(null,null, pstmt, resultSet);
        }
        return rows;
    }

    /**
     * 创建号码资源区块值
     */
    public Element createCodeRows(Document rtnDoc,Connection connection,String Id,String assignId,String actType) {
        //获取号码资源(号码资源连接分配单时，accesstype=1)
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        Element rows = null;
        try {
            // Two resource types, 6000 and 6039, go into one block; their rows are interleaved
            // according to layer, not grouped by type.
            pstmt = connection.prepareStatement("select b.link_id, b.res_type_id, b.res_id, b.seq, b.layer, b.parent_res_type_id, b.parent_res_id, b.link_type_id, a.access_id, b.is_conjunction, a.access_type, a.mnt_state_id, a.opr_state_id "
                    + "from asn_access a, asn_res_link b where a.access_id = ? and b.res_type_id in (6000,6039) and access_type = 1 and a.delete_state = '0'"
                    + " and a.link_id = b.link_id and b.delete_state = '0' order by a.access_type, b.layer ");
            pstmt.setString(1, Id);
            resultSet = pstmt.executeQuery();
            while (resultSet.next()) {
                if (resultSet.isFirst()){
                    //一个rows内装一个细颗粒资源下的子列表
                    rows = rtnDoc.createElement("Rows");
                    // srvId is fixed at 1050 whichever of the two types matched.
                    Element srvId = createElment(rtnDoc, "srvId", "1050");
                    Element srvDesc = createElment(rtnDoc, "srvDesc", "号码资源");
                    Element act_Type = createElment(rtnDoc, "actType", actType);
                    Element state = createElment(rtnDoc, "state", "");
                    Element sequence = createElment(rtnDoc, "sequence", assignId);
                    Element resObjectNo = createElment(rtnDoc, "resObjectNo", "");
                    Element resObjectId = createElment(rtnDoc, "resObjectId", resultSet.getString("link_id"));
                    rows.appendChild(srvId);
                    rows.appendChild(srvDesc);
                    rows.appendChild(act_Type);
                    rows.appendChild(state);
                    rows.appendChild(sequence);
                    rows.appendChild(resObjectNo);
                    rows.appendChild(resObjectId);
                }
                //一个row组装父下子信息
                Element row = rtnDoc.createElement("Rows");
                Element typeId = createElment(rtnDoc, "typeId", resultSet.getString("parent_res_type_id"));
                Element typeDesc = createElment(rtnDoc, "typeDesc", getResType(resultSet.getString("parent_res_type_id")));
                Element objectId = createElment(rtnDoc, "objectId", resultSet.getString("parent_res_id"));
                Element objectNo = createElment(rtnDoc, "objcectNo", getObjectNo(Integer.parseInt(resultSet.getString("parent_res_type_id")),resultSet.getString("parent_res_id")));
                Element orientation = createElment(rtnDoc, "orientation", resultSet.getString("layer"));
                Element direId = createElment(rtnDoc, "direId", "");
                Element direName = createElment(rtnDoc, "direName", "");
                Element otherAttr = createElment(rtnDoc, "otherAttr", "");
                Element cTypeId = createElment(rtnDoc, "cTypeId", resultSet.getString("res_type_id"));
                Element cTypeDesc = createElment(rtnDoc, "cTypeDesc", getResType(resultSet.getString("res_type_id")));
                Element cObjectId = createElment(rtnDoc, "cObjectId", resultSet.getString("res_id"));
                Element cObjectNo = createElment(rtnDoc, "cObjcectNo", getObjectNo(Integer.parseInt(resultSet.getString("res_type_id")),resultSet.getString("res_id")));
                row.appendChild(typeId);
                row.appendChild(typeDesc);
                row.appendChild(objectId);
                row.appendChild(objectNo);
                row.appendChild(orientation);
                row.appendChild(direId);
                row.appendChild(direName);
                row.appendChild(otherAttr);
                row.appendChild(cTypeId);
                row.appendChild(cTypeDesc);
                row.appendChild(cObjectId);
                row.appendChild(cObjectNo);
                // Each inner row is appended under the single outer Rows element created on the
                // first result row.
                rows.appendChild(row);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (Exception e2){
            e2.printStackTrace();
        }
        finally {
            cleanUp(null,null, pstmt, resultSet);
        }
        return rows;
    }

    /**
     * 创建线路区块值
     */
    public Element createLineRows(Document rtnDoc,Connection connection,String Id,String assignId,String actType) {

        //获取线路资源(线路资源连接分配单时，accesstype=3)、

        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        Element rows = null;
        try {
            // No res_type_id filter here: every live link reached through an access row with
            // access_type 3 is listed.
            pstmt = connection.prepareStatement("select b.link_id, b.res_type_id, b.res_id, b.seq, b.layer, b.parent_res_type_id, b.parent_res_id, b.link_type_id, a.access_id, b.is_conjunction, a.access_type, a.mnt_state_id, a.opr_state_id "
                    + "from asn_access a, asn_res_link b where a.access_id = ? and access_type = 3 and a.delete_state = '0'"
                    + " and a.link_id = b.link_id and b.delete_state = '0' order by a.access_type, b.layer ");
            pstmt.setString(1, Id);
            resultSet = pstmt.executeQuery();
            while (resultSet.next()) {
                if (resultSet.isFirst()){
                    //一个rows内装一个细颗粒资源下的子列表
                    rows = rtnDoc.createElement("Rows");
                    // srvId and srvDesc are fixed for this block; the header otherwise follows the
                    // same rules as in createIpRows.
                    Element srvId = createElment(rtnDoc, "srvId", "1001");
                    Element srvDesc = createElment(rtnDoc, "srvDesc", "线路资源");
                    Element act_Type = createElment(rtnDoc, "actType", actType);
                    Element state = createElment(rtnDoc, "state", "");
                    Element sequence = createElment(rtnDoc, "sequence", assignId);
                    Element resObjectNo = createElment(rtnDoc, "resObjectNo", "");
                    Element resObjectId = createElment(rtnDoc, "resObjectId", resultSet.getString("link_id"));
                    rows.appendChild(srvId);
                    rows.appendChild(srvDesc);
                    rows.appendChild(act_Type);
                    rows.appendChild(state);
                    rows.appendChild(sequence);
                    rows.appendChild(resObjectNo);
                    rows.appendChild(resObjectId);
                }
                //一个row组装父下子信息
                int parent_res_type_id = resultSet.getInt("parent_res_type_id");
                // These defaults keep direId and direName empty for every parent type other than
                // 302.
                String[] aryDire = {"",""};
                if (parent_res_type_id == 302){
                    // getDireInfo opens one more connection for each such row and hands back empty
                    // strings when no live exchange relation exists.
                    aryDire = getDireInfo(302,resultSet.getString("parent_res_id"));
                }
                Element row = rtnDoc.createElement("Rows");
                Element typeId = createElment(rtnDoc, "typeId", resultSet.getString("parent_res_type_id"));
                Element typeDesc = createElment(rtnDoc, "typeDesc", getResType(resultSet.getString("parent_res_type_id")));
                Element objectId = createElment(rtnDoc, "objectId", resultSet.getString("parent_res_id"));
                Element objectNo = createElment(rtnDoc, "objcectNo", getObjectNo(Integer.parseInt(resultSet.getString("parent_res_type_id")),resultSet.getString("parent_res_id")));
                Element orientation = createElment(rtnDoc, "orientation", resultSet.getString("layer"));
                // Index 0 holds the dire_id and index 1 the dire_name, the order in which
                // getDireInfo fills its array.
                Element direId = createElment(rtnDoc, "direId", aryDire[0]);
                Element direName = createElment(rtnDoc, "direName", aryDire[1]);
                Element otherAttr = createElment(rtnDoc, "otherAttr", "");
                Element cTypeId = createElment(rtnDoc, "cTypeId", resultSet.getString("res_type_id"));
                Element cTypeDesc = createElment(rtnDoc, "cTypeDesc", getResType(resultSet.getString("res_type_id")));
                Element cObjectId = createElment(rtnDoc, "cObjectId", resultSet.getString("res_id"));
                Element cObjectNo = createElment(rtnDoc, "cObjcectNo", getObjectNo(Integer.parseInt(resultSet.getString("res_type_id")),resultSet.getString("res_id")));
                row.appendChild(typeId);
                row.appendChild(typeDesc);
                row.appendChild(objectId);
                row.appendChild(objectNo);
                row.appendChild(orientation);
                row.appendChild(direId);
                row.appendChild(direName);
                row.appendChild(otherAttr);
                row.appendChild(cTypeId);
                row.appendChild(cTypeDesc);
                row.appendChild(cObjectId);
                row.appendChild(cObjectNo);
                rows.appendChild(row);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (Exception e2){
            e2.printStackTrace();
        }
        finally {
            cleanUp(null,null, pstmt, resultSet);
        }
        return rows;
    }

    /**
     * 创建终端资源区块值
     */
    public Element createPortRows(Document rtnDoc,Connection connection,String Id,String assignId,String actType) {
        //获取终端资源(终端资源连接分配单时，accesstype=2)
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        Element rows = null;
        try {
            // Same as createLineRows but for access_type 2; again there is no res_type_id filter.
            pstmt = connection.prepareStatement("select b.link_id, b.res_type_id, b.res_id, b.seq, b.layer, b.parent_res_type_id, b.parent_res_id, b.link_type_id, a.access_id, b.is_conjunction, a.access_type, a.mnt_state_id, a.opr_state_id "
                    + "from asn_access a, asn_res_link b where a.access_id = ? and access_type = 2 and a.delete_state = '0'"
                    + " and a.link_id = b.link_id and b.delete_state = '0' order by a.access_type, b.layer ");
            pstmt.setString(1, Id);
            resultSet = pstmt.executeQuery();
            while (resultSet.next()) {
                if (resultSet.isFirst()){
                    //一个rows内装一个细颗粒资源下的子列表
                    rows = rtnDoc.createElement("Rows");
                    // srvId is fixed at 1006 for this block.
                    Element srvId = createElment(rtnDoc, "srvId", "1006");
                    Element srvDesc = createElment(rtnDoc, "srvDesc", "端口资源");
                    Element act_Type = createElment(rtnDoc, "actType", actType);
                    Element state = createElment(rtnDoc, "state", "");
                    Element sequence = createElment(rtnDoc, "sequence", assignId);
                    Element resObjectNo = createElment(rtnDoc, "resObjectNo", "");
                    Element resObjectId = createElment(rtnDoc, "resObjectId", resultSet.getString("link_id"));
                    rows.appendChild(srvId);
                    rows.appendChild(srvDesc);
                    rows.appendChild(act_Type);
                    rows.appendChild(state);
                    rows.appendChild(sequence);
                    rows.appendChild(resObjectNo);
                    rows.appendChild(resObjectId);
                }
                //一个row组装父下子信息
                int parent_res_type_id = resultSet.getInt("parent_res_type_id");
                String aryDire[] = {"",""};
                if (parent_res_type_id == 302){
                    aryDire = getDireInfo(302,resultSet.getString("parent_res_id"));
                }
                Element row = rtnDoc.createElement("Rows");
                Element typeId = createElment(rtnDoc, "typeId", resultSet.getString("parent_res_type_id"));
                Element typeDesc = createElment(rtnDoc, "typeDesc", getResType(resultSet.getString("parent_res_type_id")));
                Element objectId = createElment(rtnDoc, "objectId", resultSet.getString("parent_res_id"));
                Element objectNo = createElment(rtnDoc, "objcectNo", getObjectNo(Integer.parseInt(resultSet.getString("parent_res_type_id")),resultSet.getString("parent_res_id")));
                Element orientation = createElment(rtnDoc, "orientation", resultSet.getString("layer"));
                Element direId = createElment(rtnDoc, "direId", aryDire[0]);
                Element direName = createElment(rtnDoc, "direName", aryDire[1]);
                Element otherAttr = createElment(rtnDoc, "otherAttr", "");
                Element cTypeId = createElment(rtnDoc, "cTypeId", resultSet.getString("res_type_id"));
                Element cTypeDesc = createElment(rtnDoc, "cTypeDesc", getResType(resultSet.getString("res_type_id")));
                Element cObjectId = createElment(rtnDoc, "cObjectId", resultSet.getString("res_id"));
                Element cObjectNo = createElment(rtnDoc, "cObjcectNo", getObjectNo(Integer.parseInt(resultSet.getString("res_type_id")),resultSet.getString("res_id")));
                row.appendChild(typeId);
                row.appendChild(typeDesc);
                row.appendChild(objectId);
                row.appendChild(objectNo);
                row.appendChild(orientation);
                row.appendChild(direId);
                row.appendChild(direName);
                row.appendChild(otherAttr);
                row.appendChild(cTypeId);
                row.appendChild(cTypeDesc);
                row.appendChild(cObjectId);
                row.appendChild(cObjectNo);
                rows.appendChild(row);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (Exception e2){
            e2.printStackTrace();
        }
        finally {
            cleanUp(null,null, pstmt, resultSet);
        }
        // Returns null when the access has no live links of access_type 2, so the port block is
        // omitted.
        return rows;
    }

    /**
     * 根据srvId(细颗粒服务)获取所属资源类型id
     * @param srvId
     * @return
     */
    public String getSrvIdResType(String srvId){
        Connection connection = null;
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        String res = "";
        // Reads the resource type of a service from live srv_atom rows.
        String sql = "select a.res_type_id from srv_atom a where srv_id = ? and a.delete_state = '0' ";
        try {
            connection = createConnection();
            pstmt = connection.prepareStatement(sql);
            pstmt.setString(1, srvId);
            resultSet = pstmt.executeQuery();
            // With several rows the last one wins. A row whose res_type_id is NULL or empty yields
            // "832"; no row at all, or a failed query, leaves the empty string.
            while(resultSet.next()){
                res = resultSet.getString("res_type_id");
                if(res==null || res.equals("")) {
                    res = "832";//默认细颗粒服务resTypeId
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        finally {
            cleanUp(connection,null, pstmt, resultSet);
        }
        return res;
    }

    /**
     * 获取资源编号
     * @param resTypeId
     * @param resId
     * @return
     */
    public String getObjectNo(int resTypeId, String resId){
        Connection connection = null;
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        ArrayList al = new ArrayList();
        String sql = "";
        String tableName = "";
        String keyField = "";
        String fieldName = "";
        String fieldDesc = "";
        // getTableInfo returns [tableName, keyField, fieldName, fieldDesc]; only the first three
        // are read here, and fieldDesc is set to the empty string below.
        al = getTableInfo(resTypeId);
        // If getTableInfo caught an error before filling its list, the list is empty and get(0)
        // throws here, outside the try, so the exception reaches the caller; in the row builders
        // it is caught by their catch of Exception.
        tableName = al.get(0).toString();
        keyField = al.get(1).toString();
        fieldName = al.get(2).toString();
        fieldDesc = "";

        String rtnStr = "";
        try {
            connection = createConnection();
            // Table and column names come from pub_object_property metadata, not from the caller.
            // Example: tableName T, keyField K, fieldName N give "select K id,N name  from T where
            // K = ?". If any of the three is empty the statement fails, the error is printed and
            // the empty string is returned.
            sql = "select "+keyField+" id,"+fieldName+" name "
                    +"  from "+tableName +" where "+keyField +" = ?";

            pstmt = connection.prepareStatement(sql);
            pstmt.setString(1, resId);
            resultSet = pstmt.executeQuery();
            // Only the name column is kept; with several rows the last one wins, and with none the
            // result is the empty string.
            while (resultSet.next()) {
                rtnStr = resultSet.getString("name");
            }
        } catch (Exception e) {
        	e.printStackTrace();
        }
        finally {
            cleanUp(connection,null, pstmt, resultSet);
        }
        return rtnStr;

    }

    /**
     * 根据resTypeId获取tableName,keyField,disPlayField
     * @param resTypeId
     * @return
     */
    private ArrayList getTableInfo(int resTypeId){
        Connection connection = null;
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        String sql = "";

        ArrayList al = new ArrayList();
        try {
            connection = createConnection();
            // resTypeId is an int, so the concatenated condition is plain digits. Only properties
            // flagged as key field (is_keyfield '1') or as display field (is_display '2') are
            // fetched.
            sql = "select a.field_update_table tablename, " +
                    "                   a.field_update_name fieldname, " +
                    "                    a.is_keyfield, " +
                    "                    a.is_display, " +
                    "                    a.field_description " +
                    "              from pub_object_property a " +
                    "              where a.res_type_id = "+String.valueOf(resTypeId) +
                    "  and (a.is_keyfield = '1' " +
                    "  or a.is_display = '2') " ;

            pstmt = connection.prepareStatement(sql);
            resultSet = pstmt.executeQuery();
            String tableName = "";
            String keyField = "";
            String fieldName = "";
            String fieldDesc = "";
            // tableName comes from whichever row is read last, and a key-field row is never taken
            // as the display field even if its is_display is also '2'.
            while (resultSet.next()) {
                tableName = resultSet.getString("tablename");
                // A display row whose is_keyfield is NULL makes this equals call throw; the catch
                // below then skips the adds and the caller receives an empty list.
                if (resultSet.getString("is_keyfield").equals("1"))
                    keyField = resultSet.getString("fieldname");
                else if (resultSet.getString("is_display").equals("2"))
                {
                    fieldName = resultSet.getString("fieldname");
                    fieldDesc = resultSet.getString("field_description");
                }
            }
            // When the loop completes, the list holds exactly four entries in this fixed order,
            // which getObjectNo reads by index; with no matching rows all four are empty strings.
            al.clear();
            al.add(tableName);
            al.add(keyField);
            al.add(fieldName);
            al.add(fieldDesc);
        } catch (Exception e) {
        	e.printStackTrace();
        }
        finally {
            cleanUp(connection,null, pstmt, resultSet);
        }
        return al;
    }

    /**
     * 根据resTypeId获取对应资源类型中文描述
     * @param resTypeId
     * @return
     */
    public String getResType(String resTypeId){
        Connection connection = null;
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        String res = "";
        // Returns the description text of a resource type from live pub_res_type rows.
        String sql = "select a.res_type from pub_res_type a where res_type_id = ? and a.delete_state = '0' ";
        try {
            connection = createConnection();
            pstmt = connection.prepareStatement(sql);
            pstmt.setString(1, resTypeId);
            resultSet = pstmt.executeQuery();
            // With several rows the last one wins; with none, or on a failed query, the result is
            // the empty string.
            while(resultSet.next()){
                res = resultSet.getString("res_type");
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        finally {
            cleanUp(connection,null, pstmt, resultSet);
        }
        return res;
    }

    /**
     * 根据配置标识获取独立的主体产品标识
     * @param disSeq
     * @return
     */
    public String getIndependTypeByAssignId(String disSeq){
        Connection connection = null;
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        String res = "";
        // Here only the assignment row is filtered by delete_state; the joined request row is
        // taken as found.
        String sql = "select b.prod_type from asn_res_assign_rela a,asn_res_request b where assign_id = ? and a.delete_state = '0' and a.access_id = b.access_id ";
        try {
            connection = createConnection();
            pstmt = connection.prepareStatement(sql);
            pstmt.setString(1, disSeq);
            resultSet = pstmt.executeQuery();
            // Only the first request's prod_type is used; with no row at all the method returns
            // the empty string.
            if (resultSet.next()){
                res = resultSet.getString("prod_type");
                // The first statement and result set are released before their variables are
                // reused; the connection stays open for the second query.
                cleanUp(null,null, pstmt, resultSet);
                // Maps the prod_type, compared against the trimmed prod_code, to the trimmed
                // out_prod_code of a live mapping row.
                sql = "select trim(a.out_prod_code) out_prod_code from asn_prod_map a,asn_prod_type b where trim(b.prod_code) = ? and b.prod_type_id = a.prod_type_id and a.delete_state = '0' and a.delete_state = '0'";
                pstmt = connection.prepareStatement(sql);
                pstmt.setString(1, res);
                resultSet = pstmt.executeQuery();
                if (resultSet.next()){
                    res = resultSet.getString("out_prod_code");
                }else
                {
                    // This exception is caught just below and only printed, so it does not reach
                    // the caller; res still holds the prod_type read by the first query.
                    throw new SQLException("根据配置标示: "+disSeq+"没有查找到主体产品标识！");
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        finally {
            // Releases the second statement and result set together with the connection.
            cleanUp(connection,null, pstmt, resultSet);
        }
        return res;
    }

    /**
     * 根据corssWithId,resTypeId获取局向名称
     * @param resTypeId
     * @return
     */
    public String[] getDireInfo(int resTypeId, String CrossWithId){
        // Both entries stay empty strings when nothing matches or the query fails.
        String info[] = {"",""};
        Connection connection = null;
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        String res = "";
        // CrossWithId is matched against eqp_id for the given res_type_id; both the relation row
        // and the direction row must be live.
        String sql = "select a.dire_id, b.dire_name from SPC_EXC_EQP_RELA a, exc_station_direction b where a.res_type_id = ? and a.eqp_id = ? and a.dire_id = b.dire_id and a.delete_state = '0' and b.delete_state = '0' ";
        try {
            connection = createConnection();
            pstmt = connection.prepareStatement(sql);
            pstmt.setInt(1, resTypeId);
            pstmt.setString(2, CrossWithId);
            resultSet = pstmt.executeQuery();
            // Only the first match is used, even if the equipment has several live relations.
            if (resultSet.next()){
                info[0] = resultSet.getString("dire_id");
                info[1] = resultSet.getString("dire_name");
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        finally {
            cleanUp(connection,null, pstmt, resultSet);
        }
        return info;
    }

    /**
     *  根据原子服务标识获取URL、对话框宽度和高度
     */
    public String[] getReguestInfoBySeq(String seq){

        // Slots are [URL, DialogWidth, DialogHeight], which differs from the order of the codes in
        // the query's IN list.
        String[] info = {"","",""};
        Connection connection = null;
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        String res = "";
        String sql = "select a.code, a.value from srv_atom_attr a where a.srv_id = ? and a.type = 88421001 and a.code in ('URL','DialogHeight','DialogWidth') and a.delete_state = '0' ";
        try {
            // A non-numeric seq makes parseInt throw NumberFormatException, which the SQLException
            // catch does not handle, so it propagates to the caller after the finally block runs.
            int i = Integer.parseInt(seq);
            System.out.println(i);
            System.out.println(sql);
            connection = createConnection();
            pstmt = connection.prepareStatement(sql);
            // The id is bound as an int rather than a string, unlike the other lookups in this
            // class.
            pstmt.setInt(1, i);
            resultSet = pstmt.executeQuery();
            String type = "";
            // Each code is compared exactly, so the three slots are filled only by rows with those
            // exact spellings.
            while(resultSet.next()){
                type = resultSet.getString("code");
                if (type.compareTo("URL") == 0){
                    info[0] = resultSet.getString("value");
                }else if(type.compareTo("DialogWidth") == 0){
                    info[1] = resultSet.getString("value");
                }else if(type.compareTo("DialogHeight") == 0){
                    info[2] = resultSet.getString("value");
                }
            }
            // Only the URL is required: a missing width or height leaves an empty string, but a
            // missing URL raises DAOException.
            if(info[0].equals("")){
                throw new DAOException("没有查询到原子服务："+seq+"的相关属性");
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        finally {
            cleanUp(connection,null, pstmt, resultSet);
        }
        // The three values are printed after cleanup, whether or not they were found.
        System.out.println(info[0]);
        System.out.println(info[1]);
        System.out.println(info[2]);
        return info;
    }

    /**
     * 验证归档的配置标识合法性(包含配置标识和细颗粒标识二者情况)
     * @param disSeq
     * @return
     */
    public boolean archiveMathod(String disSeq){
        Connection connection = null;
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        boolean res = false;
        // The id is first looked up among live assignments.
        String sql = "select a.assign_id from asn_res_assign_rela a where a.assign_id = ? and a.delete_state = '0' ";
        try {
            connection = createConnection();
            pstmt = connection.prepareStatement(sql);
            pstmt.setString(1, disSeq);
            resultSet = pstmt.executeQuery();

            // Any live assignment row with this id makes the result true.
            while(resultSet.next()){
                res = true;
            }

            // Only when no assignment exists is srv_instance checked, and the answer is inverted:
            // finding dis_seq there gives false, not finding it gives true. Example: an id absent
            // from both tables returns true; an id absent from assignments but present in
            // srv_instance returns false.
            if(!res){
                // The first statement and result set are released before the variables are reused
                // for the second query on the same connection.
                cleanUp(null,null, pstmt, resultSet);
                sql = "select b.dis_seq as assign_id from srv_instance b where b.dis_seq = ? and b.delete_state = '0' ";
                pstmt = connection.prepareStatement(sql);
                pstmt.setString(1, disSeq);
                resultSet = pstmt.executeQuery();

                if (resultSet.next()){
                    res = false;
                }else
                {
                    res = true;//如果细颗粒标识在细颗粒实例中不存在，合法通过
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        finally {
            // If the first query throws, res is still false when it is returned.
            cleanUp(connection,null, pstmt, resultSet);
        }
        return res;
    }

    /**
     * Writes each value as a Value attribute on a Field element, with the field's name in the Name
     * attribute, rather than as element text; the row builders rely on this to pair each Field
     * with the FieldDesc of the same Name.
     */
    public Element createElment(Document doc,String name,String value){
        Element de = doc.createElement("Field");
        de.setAttribute("Name", name);
        de.setAttribute("Value", value);
        return de;
    }
}
