/*
 * Builds Oracle SELECT statements from the Param elements of an XML request, runs them, and
 * returns the rows as a Data element created in the caller's DOM Document. Each Query method reads
 * its Params by position and passes each one through ProMultiValue. ProMultiValue quotes values
 * and checks operators and connectors against fixed lists through checkToken, then returns a
 * fragment that is appended to a fixed SELECT. All four Query methods then emit FieldDescriptions,
 * page the rows with posIndex and pageSize, and set HasMore, StartIndex and TotalSize. Two small
 * lookups return one name for a numeric id, and every method releases its JDBC resources through
 * cleanUp in a finally block.
 */
package com.talletia.resmaster.query.dao;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.helpers.PowerConstants;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;
import com.talletia.resmaster.util.tracer.Debug;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.StringTokenizer;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Gets getConnection and cleanUp from its AbstractDAOImpl base. Its only fields are static finals,
 * and every method keeps its connection, statement, result set and DOM elements in locals, so
 * nothing is carried from one call to the next.
 */
public class QueryWebDAOOracle extends AbstractDAOImpl implements QueryWebDAO {

    /**
     * Sentinel pageSize that turns paging off. When a caller passes -1, each Query method emits
     * every row, reports HasMore as 0, and sets StartIndex and TotalSize both to the row count.
     */
    private static final int NO_PAGE_BY_PAGE = -1;

    /**
     * Comparison operators that checkToken accepts for a Param's Condition. Entries are lowercase
     * with single spaces because checkToken lowercases and collapses whitespace before comparing,
     * so input such as "NOT  LIKE" matches "not like". The SQL then receives the list entry, not
     * the caller's spelling.
     */
    private static final String[] COMPARISON_OPERATORS = {
            "=", "<>", "!=", "<", ">", "<=", ">=", "like", "not like"};

    /**
     * The only connectors allowed between the conditions of a MultipleValue Param. ProMultiValue
     * checks every third token against this list, and any other text, such as a parenthesis or a
     * semicolon, ends the query with a DAOSysException.
     */
    private static final String[] LOGICAL_CONNECTORS = {"and", "or"};

    /**
     * Looks up pub_speciality by its numeric id and returns the speciality column as text. It
     * returns an empty string when no row matches; when several rows match, the last one read wins
     * because the loop overwrites name each time.
     */
    public String getSpecialityNameById(int id)
        throws DAOSysException {
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet  rs = null;
        // The id is an int, so the appended text is always a plain decimal number. The statement
        // is prepared without bind parameters, so the value is part of the SQL string itself.
        String resSql =
            new StringBuffer().append(
                "select speciality from pub_speciality where " +
                    "speciality_id=" ).append(id).toString();
        // Default result when the query returns no row, so the caller gets "" rather than null in
        // that case.
        String name = "";

        try {
            conn = getConnection();
            stmt = conn.prepareStatement(resSql);
            rs = stmt.executeQuery();
            while (rs.next()) {
                // rs.getString returns null for a SQL NULL, so a matching row whose speciality
                // column is NULL makes the method return null, not the empty default.
                name = rs.getString("speciality");
            }
        } catch (SQLException ex) {
            // The stack trace goes to standard error, and only the message is kept in the
            // DAOSysException. The SQLException's error code and SQL state therefore do not reach
            // the caller.
            ex.printStackTrace();
            throw new DAOSysException(ex.getMessage());
        } finally {
            // Runs on both the normal return and the exception path. The second argument is null
            // because no other resource is held, and any of the other three may still be null if
            // getConnection or prepareStatement failed.
            cleanUp(conn, null, stmt, rs);
        }
        return name;
    }

    /**
     * Same pattern as getSpecialityNameById, against pub_res_type: maps a Res_type_id to its
     * Res_type text. It returns "" when nothing matches and the last row's value when several rows
     * do.
     */
    public String getQueryNameById(int id)
        throws DAOSysException {

        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        String resSql =
            new StringBuffer().append(
                "select Res_type from pub_res_type where " +
                    "Res_type_id=").append(id).toString();
        String name = "";

        try {
            conn = getConnection();
            stmt = conn.prepareStatement(resSql);
            rs = stmt.executeQuery();

            while (rs.next()) {
                name = rs.getString("Res_type");
            }
        } catch (SQLException ex) {
            ex.printStackTrace();

            throw new DAOSysException(ex.getMessage());
        } finally {
            cleanUp(conn, null, stmt, rs);
        }

        return name;
    }

    /**
     * 查询所有虚容器
     */
    public Element QueryTS(Element requestParam, Document doc,
                           int posIndex, int pageSize) {
        // QueryTS returns a Data element holding the TS rows that match up to seven positional
        // Params. posIndex is the zero-based index of the first row to emit, and pageSize is the
        // number of rows, or NO_PAGE_BY_PAGE for all rows. Elements made by createElement are not
        // attached, so nothing is added to doc's tree here; the caller decides where the returned
        // Data element goes.
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        Element elemData = null;
        Element elemFieldDescriptions = null;
        Element elemFieldDescription = null;
        Element elemRow = null;
        Element elemField = null;
        int i = 0;
        int posStart = posIndex;
        int pgSize = pageSize;
        // Exclusive end of the requested window: posIndex 20 with pageSize 10 gives 30. It is only
        // consulted in the paging branch at the end, since for pageSize -1 it would be posIndex -
        // 1.
        int posEnd = posStart + pgSize;
        try {
            String para1 = "";
            String para2 = "";
            String para5 = "";
            String para6 = "";
            String para7 = "";
            String para10 = "";
            String para11 = "";
            String segNO = "";
            String segName = "";
            String CircuitNO = "";
            String CircuitName = "";
            String status = "";
            String wherecondition = "";
            String sql = "";
            String speciality = "0";

            // Params are taken strictly by position, not by name or attribute. Item 0 filters
            // ts.roomName1, 1 ts.roomName2, 2 sys.sys_id, 3 seg.seg_no, 4 seg.seg_name, 5
            // pubTs.serial_no and 6 ts.vcname, so the request must list them in that order.
            // getElementsByTagName searches all descendants, so nested Param elements also count
            // toward the positions.
            NodeList nodelistmessage = requestParam.getElementsByTagName("Param");

            Element nodelist = (Element) nodelistmessage.item(0);
            String id = XMLDocUtils.getAttribute(nodelist, "Value", false);
            String sTha = XMLDocUtils.getAttribute(nodelist, "Condition", false);
            String sThated = "ts.roomName1";
            String sType = XMLDocUtils.getAttribute(nodelist, "Type", false);
            // Each call yields either an empty string, when the Param has no value, or a fragment
            // starting with " and ". That is why the fragments can be appended straight after an
            // existing WHERE clause with no further joining text.
            para1 = ProMultiValue(sThated, sTha, id, sType);
            nodelist = (Element) nodelistmessage.item(1);
            id = XMLDocUtils.getAttribute(nodelist, "Value", false);
            sTha = XMLDocUtils.getAttribute(nodelist, "Condition", false);
            sThated = "ts.roomName2";
            sType = XMLDocUtils.getAttribute(nodelist, "Type", false);
            para2 = ProMultiValue(sThated, sTha, id, sType);
            nodelist = (Element) nodelistmessage.item(2);
            id = XMLDocUtils.getAttribute(nodelist, "Value", false);
            sTha = XMLDocUtils.getAttribute(nodelist, "Condition", false);
            // sys.sys_id, and pubTs.serial_no further down, belong to tables that only the inner
            // subquery joins. So para5 and para10 are appended inside that subquery, while the
            // other five filters name columns of the ts and seg aliases and go to the outer WHERE.
            sThated = "sys.sys_id";
            sType = XMLDocUtils.getAttribute(nodelist, "Type", false);
            para5 = ProMultiValue(sThated, sTha, id, sType);
            nodelist = (Element) nodelistmessage.item(3);
            id = XMLDocUtils.getAttribute(nodelist, "Value", false);
            sTha = XMLDocUtils.getAttribute(nodelist, "Condition", false);
            sThated = "seg.seg_no";
            sType = XMLDocUtils.getAttribute(nodelist, "Type", false);
            para6 = ProMultiValue(sThated, sTha, id, sType);
            nodelist = (Element) nodelistmessage.item(4);
            id = XMLDocUtils.getAttribute(nodelist, "Value", false);
            sTha = XMLDocUtils.getAttribute(nodelist, "Condition", false);
            sThated = "seg.seg_name";
            sType = XMLDocUtils.getAttribute(nodelist, "Type", false);
            para7 = ProMultiValue(sThated, sTha, id, sType);
            nodelist = (Element) nodelistmessage.item(5);
            id = XMLDocUtils.getAttribute(nodelist, "Value", false);
            sTha = XMLDocUtils.getAttribute(nodelist, "Condition", false);
            sThated = " pubTs.serial_no ";
            sType = XMLDocUtils.getAttribute(nodelist, "Type", false);
            para10 = ProMultiValue(sThated, sTha, id, sType);
            nodelist = (Element) nodelistmessage.item(6);
            id = XMLDocUtils.getAttribute(nodelist, "Value", false);
            sTha = XMLDocUtils.getAttribute(nodelist, "Condition", false);
            sThated = " ts.vcname ";
            sType = XMLDocUtils.getAttribute(nodelist, "Type", false);
            para11 = ProMultiValue(sThated, sTha, id, sType);
            // The outer query joins two inline views on ts_id. The first, aliased ts, links each
            // non-deleted TS to its channel route, system, both rooms, rate and status
            // descriptions, channel and circuit, and derives vcname as '#' plus a label that
            // DECODE picks from the rate description. The second, aliased seg, is a UNION giving
            // each TS a number and name from trs_seg when parent_type is 0, or from trs_channel
            // when it is 1, so Seg_NO and Seg_Name can hold either.
            wherecondition =
                    new StringBuffer().append(
                            "select ts.ts_no,ts.ts_name,ts.rate,ts.vcname,ts.status,seg.seg_no,seg.seg_name,ts.circuit_no,ts.circuit_name,ts.roomName1,ts.roomName2,ts.sys_name,ts.sys_id " +
                            "from (select  route.begin_room_id,room1.china_name roomName1,route.end_room_id,room2.china_name roomName2,sys.sys_name,sys.sys_id,ts1.ts_id as ts_id,ts1.ts_no,ts1.ts_name,ts1.opr_state_id,pubStatus.Desc_china status," +
                            "route.channel_id as channel_id,pubTs.Desc_china rate,'#'||DECODE(pubTs.desc_china,'2M','VC12','155M','VC4','622M','STM-4','2.5G','STM-16','10G','STM-64','VC3') vcname," +
                            "ts1.opr_state_id,ts1.delete_state,cir.circuit_no,cir.circuit_name,route.begin_sys_id "+
                            "from trs_channel_route route,trs_ts ts1,trs_sys sys,spc_room room1,spc_room room2,pub_restriction pubTs,trs_channel channel,trs_circuit cir,pub_restriction pubStatus "
                            + "where route.route_id(+)=ts1.ts_id and sys.sys_id=route.begin_sys_id and room1.room_id=route.begin_room_id and room2.room_id=route.end_room_id and route.route_type=10060105 and pubTs.Serial_no=ts1.band_width and route.channel_id=channel.channel_id and channel.circuit_id=cir.circuit_id"+
                            " and pubstatus.serial_no=ts1.opr_state_id and route.delete_state='0' and ts1.delete_state='0' and sys.delete_state='0' and room1.delete_state='0' and room2.delete_state='0' and channel.delete_state='0' and cir.delete_state='0'").append(para5).append(
                            para10).append(" ) ts,").append(
                            "(select ts2.ts_id,seg1.seg_no,seg1.seg_name").append(
                            " from trs_ts ts2,trs_seg seg1").append(
                            " where ts2.parent_type=0 and ts2.parent_id=seg1.seg_id and seg1.delete_state='0'").append(
                            " union").append(
                            " select ts3.ts_id,channel1.channel_no,channel1.channel_name").append(
                            " from trs_ts ts3,trs_channel channel1").append(
                            " where ts3.parent_type=1 and ts3.parent_id= channel1.channel_id").append(
                            " and channel1.delete_state='0'").append(
                            " ) seg").append(
                            " where ts.ts_id=seg.ts_id").append(para1).append(
                            para2).append(para6).append(para7).append(para11).
                            append("").
                            toString();
            // Writes the complete SQL, filter values included, to the debug trace before it runs,
            // which shows exactly what a given set of Params produced.
            Debug.println(wherecondition);
            // The connection is opened only after every filter has been built. A Condition
            // rejected by checkToken therefore throws before any connection exists, and cleanUp
            // then receives nulls.
            conn = getConnection();
            stmt = conn.prepareStatement(wherecondition);
            rs = stmt.executeQuery();
            // Result layout: Data holds one FieldDescriptions child followed by one row child per
            // emitted record. Each row holds Field children whose Value attributes follow the
            // descriptor order.
            elemData = doc.createElement("Data");
            elemFieldDescriptions = doc.createElement("FieldDescriptions");
            elemData.appendChild(elemFieldDescriptions);
            String no = "";
            String name = "";
            String description = "";
            String type = "";
            String size = "";
            String display = "";
            String a = null;
            //写字段描述信息
            for (i = 0; i < 12; i++) {
                // Each pass fills no, name, description, type, size and display for one column and
                // then emits a FieldDescription. The twelve cases must stay in the same order as
                // the twelve Fields appended per row below, because a Field carries only a Value
                // and nothing else links it to its descriptor.
                switch (i) {
                case 0:
                    no = "1000";
                    name = "TS_NO";
                    description = PowerConstants.power_error36;
                    type = "4";
                    size = "40";
                    display = "1";
                    break;
                case 1:
                    no = "1001";
                    name = "TS_Name";
                    description = PowerConstants.power_error37;
                    type = "4";
                    size = "40";
                    display = "1";
                    break;
                case 2:
                    no = "1002";
                    name = "strRate";
                    description = PowerConstants.power_error38;
                    type = "4";
                    size = "80";
                    display = "1";
                    break;
                case 3:
                    no = "1003";
                    name = "System";
                    description = PowerConstants.power_error39;
                    type = "4";
                    size = "80";
                    display = "1";
                    break;
                case 4:
                    no = "1004";
                    name = "Status";
                    description = PowerConstants.power_error40;
                    type = "4";
                    size = "80";
                    display = "1";
                    break;
                case 5:
                    no = "1005";
                    name = "Seg_NO";

                    description = PowerConstants.power_error41;
                    type = "4";
                    size = "40";
                    display = "1";
                    break;
                case 6:
                    no = "1006";
                    name = "Seg_Name";
                    description = PowerConstants.power_error42;
                    type = "4";
                    size = "40";
                    display = "1";
                    break;
                case 7:
                    no = "1007";
                    name = "Circuit_NO";
                    description = PowerConstants.power_error43;
                    type = "4";
                    size = "40";
                    display = "1";
                    break;
                case 8:
                    no = "1008";
                    name = "Circuit_Name";

                    description = PowerConstants.power_error44;

                    type = "4";
                    size = "40";
                    display = "1";
                    break;

                case 9:
                    no = "1009";
                    name = "roomName1";
                    description = PowerConstants.power_error45;
                    type = "4";
                    size = "40";
                    display = "1";
                    break;

                case 10:
                    no = "1010";
                    name = "roomName2";

                    description = PowerConstants.power_error46;
                    type = "4";
                    size = "40";
                    display = "1";
                    break;
                case 11:
                    no = "1011";
                    name = "System";
                    description = PowerConstants.power_error47;
                    type = "4";
                    size = "80";
                    display = "1";
                    break;

                }
                // Id, Name, Description, Type, Display and FieldSize are copied from the switch.
                // Descriptions come from PowerConstants, so the column titles are changed there,
                // not here.
                elemFieldDescription = doc.createElement("FieldDescription");
                elemFieldDescription.setAttribute("Id", no);
                elemFieldDescription.setAttribute("Name", name);
                elemFieldDescription.setAttribute("Description", description);
                elemFieldDescription.setAttribute("Type", type);
                elemFieldDescription.setAttribute("Display", display);
                elemFieldDescription.setAttribute("FieldSize",
                        size);
                elemFieldDescriptions.appendChild(elemFieldDescription);
            }
            String TS_No = "";
            String TS_Name = "";
            // The descriptor loop left i at 12, so it is reset to 0 to serve as the zero-based
            // index of the current result row.
            i = 0;
            // Every row of the result set is read, even those outside the window, because the
            // final value of i is the total row count. That count is reported as TotalSize and
            // used for HasMore, so the whole result is fetched regardless of page size.
            while (rs.next()) {
                // Keeps only rows whose index lies in [posIndex, posIndex + pageSize). Example:
                // posIndex 20 and pageSize 10 emit rows 20 to 29 and skip the rest. A negative
                // pageSize other than -1 makes the interval empty, so no row is emitted.
                if (pageSize == NO_PAGE_BY_PAGE || (i >= posIndex && i < (posIndex + pageSize))) {

                    String TS_NO = "";
                    String TS_NAME = "";
                    String RateName = "";
                    String vacname = "";
                    String Status = "";
                    String Seg_NO = "";
                    String Seg_Name = "";
                    String Circuit_NO = "";
                    String Circuit_Name = "";
                    String roomName1 = "";
                    String roomName2 = "";
                    String SysName="";
                    // Every column is read through getObject, so a SQL NULL becomes "" and any
                    // other value becomes its trimmed toString text. This keeps every Value
                    // attribute non-null.
                    if (rs.getObject("ts_no") == null) {
                        TS_NO = "";
                    } else {
                        TS_NO = rs.getObject("ts_no").toString().trim();
                    }
                    if (rs.getObject("ts_name") == null) {
                        TS_NAME = "";
                    } else {
                        TS_NAME = rs.getObject("ts_name").toString().trim();
                    }

                    if (rs.getObject("rate") == null) {
                        RateName = "";
                    } else {
                        RateName = rs.getObject("rate").toString().trim();
                    }
                    if (rs.getObject("vcname") == null) {
                        vacname = "";
                    } else {
                        vacname = rs.getObject("vcname").toString().trim();
                    }
                    if (rs.getObject("status") == null) {
                        Status = "";
                    } else {
                        Status = rs.getObject("status").toString().trim();
                    }
                    if (rs.getObject("Seg_NO") == null) {
                        Seg_NO = "";
                    } else {
                        Seg_NO = rs.getObject("Seg_NO").toString().trim();
                    }
                    if (rs.getObject("Seg_Name") == null) {
                        Seg_Name = "";
                    } else {
                        Seg_Name = rs.getObject("Seg_Name").toString().trim();
                    }
                    if (rs.getObject("Circuit_NO") == null) {
                        Circuit_NO = "";
                    } else {
                        Circuit_NO = rs.getObject("Circuit_NO").toString().trim();
                    }
                    if (rs.getObject("Circuit_Name") == null) {
                        Circuit_Name = "";
                    } else {
                        Circuit_Name = rs.getObject("Circuit_Name").toString().
                                       trim();
                    }
                    if (rs.getObject("roomName1") == null) {
                        roomName1 = "";
                    } else {
                        roomName1 = rs.getObject("roomName1").toString().trim();
                    }
                    if (rs.getObject("roomName2") == null) {
                        roomName2 = "";
                    } else {
                        roomName2 = rs.getObject("roomName2").toString().trim();
                    }
                    if (rs.getObject("sys_name") == null) {
                        SysName = "";
                    } else {
                        SysName = rs.getObject("sys_name").toString().trim();
                    }

                    // The twelve Fields are appended in this fixed order: TS_NO, TS_NAME, rate,
                    // vcname, status, Seg_NO, Seg_Name, Circuit_NO, Circuit_Name, roomName1,
                    // roomName2 and sys_name. This order, not the names in the descriptors,
                    // decides which value sits at which position.
                    elemRow = doc.createElement("row");
                    elemData.appendChild(elemRow);
                    elemField = null;
                    elemField = doc.createElement("Field");
                    elemField.setAttribute("Value", TS_NO);
                    elemRow.appendChild(elemField);
                    elemField = doc.createElement("Field");
                    elemField.setAttribute("Value", TS_NAME);
                    elemRow.appendChild(elemField);
                    elemField = doc.createElement("Field");
                    elemField.setAttribute("Value", RateName);
                    elemRow.appendChild(elemField);
                    elemField = doc.createElement("Field");
                    elemField.setAttribute("Value", vacname);
                    elemRow.appendChild(elemField);
                    elemField = doc.createElement("Field");
                    elemField.setAttribute("Value", Status);
                    elemRow.appendChild(elemField);
                    elemField = doc.createElement("Field");
                    elemField.setAttribute("Value", Seg_NO);
                    elemRow.appendChild(elemField);
                    elemField = doc.createElement("Field");
                    elemField.setAttribute("Value", Seg_Name);
                    elemRow.appendChild(elemField);
                    elemField = doc.createElement("Field");
                    elemField.setAttribute("Value", Circuit_NO);
                    elemRow.appendChild(elemField);
                    elemField = doc.createElement("Field");
                    elemField.setAttribute("Value", Circuit_Name);
                    elemRow.appendChild(elemField);
                    elemField = doc.createElement("Field");
                    elemField.setAttribute("Value", roomName1);
                    elemRow.appendChild(elemField);
                    elemField = doc.createElement("Field");
                    elemField.setAttribute("Value", roomName2);
                    elemRow.appendChild(elemField);
                    elemField = doc.createElement("Field");
                    elemField.setAttribute("Value", SysName);
                    elemRow.appendChild(elemField);
                }
                // Incremented for every row, inside the window or not, which makes i equal to the
                // row count once the loop ends.
                i++;
            }
            String hasMore = "";
            String startIndex = "";
            String totalSize = "";
            /** 若参数pageSIze为 -1,则将 hasMore 返回 0 */
            if (pageSize == NO_PAGE_BY_PAGE) {
                // Without paging, every row was emitted and nothing remains, so HasMore is 0 and
                // StartIndex and TotalSize both equal the row count.
                hasMore = "0";
                startIndex = Integer.toString(i);
                totalSize = Integer.toString(i);
            } else {
                totalSize = Integer.toString(i);
                // HasMore is 1 once the count reaches the window end. With posIndex 20 and
                // pageSize 10, 35 rows give HasMore 1, StartIndex 30 and TotalSize 35, so the next
                // page starts at 30. 25 rows give HasMore 0 and StartIndex 25.
                if (i >= posEnd) {
                    hasMore = "1";
                    startIndex = Integer.toString(posEnd);
                } else {
                    hasMore = "0";
                    startIndex = Integer.toString(i);
                }
            }
            // The paging summary goes on the Data element itself, next to its FieldDescriptions
            // and rows.
            elemData.setAttribute("HasMore", hasMore);
            elemData.setAttribute("StartIndex", startIndex);
            elemData.setAttribute("TotalSize", totalSize);
            return elemData;
        } catch (SQLException e) {
            // A database error is printed and rethrown as DAOSysException carrying only the
            // message, and the half-built Data element is discarded.
            e.printStackTrace();
            throw new DAOSysException(e.getMessage());
        } catch (XMLDocException ex) {
            // Failures while reading Param attributes through XMLDocUtils are written to the debug
            // trace and also rethrown as DAOSysException.
            Debug.println(ex.toString());
            throw new DAOSysException(ex.getMessage());

        } finally {
            // Closes the result set, statement and connection whether the method returned or
            // threw. This includes the DAOSysException from checkToken, which neither catch clause
            // handles.
            cleanUp(conn, null, stmt, rs);
        }
    }

    /**
     * Returns a Data element of circuit rows filtered by seven positional Params, with eleven
     * columns per row, paged by posIndex and pageSize exactly as in QueryTS.
     */
    public Element QueryCircuit(Element requestParam, Document doc,
                                int posIndex, int pageSize) {
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        Element elemData = null;
        Element elemFieldDescriptions = null;
        Element elemFieldDescription = null;
        Element elemRow = null;
        Element elemField = null;
        String circuitNo = "";
        String rate = "";
        String useage ="" ;
        String openTime ="" ;
        String status = "";
        String deptName ="" ;
        String dispatchNo = "";
        String aportNo = "" ;
        String zconNo = "" ;
        String anetNo ="" ;
        String  znetNo ="" ;
        String wherecondition ="" ;
        int i = 0;
        int posStart = posIndex;
        int pgSize = pageSize;
        int posEnd = posStart + pgSize;
        try {
            String sql = "";
            String speciality = "0";
            Element nodelist = (Element) requestParam.getElementsByTagName(
                    "Param").item(0);
            String id = XMLDocUtils.getAttribute(nodelist, "Value", false);
            String sTha = XMLDocUtils.getAttribute(nodelist, "Condition", false);
            String sType = XMLDocUtils.getAttribute(nodelist, "Type", false);
            // the Params filter by position, as in the other queries of this DAO
            String[] columns = {"c.circuit_no", "ne1.ne_no", "ne2.ne_no", "pub1.desc_china", "pub2.desc_china", "pub3.desc_china", "c.dispatch_no"};
            // Collects the seven filter fragments in column order. Each fragment is empty or
            // starts with " and ", so the buffer can be appended directly after the fixed WHERE
            // clause.
            StringBuffer filters = new StringBuffer();
            // Param k filters columns[k], in this order: circuit number, A-side NE number, Z-side
            // NE number, rate description, usage description, status description and dispatch
            // number. NodeList.item returns null for a position past the last Param.
            for (int k = 0; k < columns.length; k++) {
                Element p = (Element) requestParam.getElementsByTagName("Param").item(k);
                filters.append(ProMultiValue(columns[k], XMLDocUtils.getAttribute(p, "Condition", false),
                        XMLDocUtils.getAttribute(p, "Value", false), XMLDocUtils.getAttribute(p, "Type", false)));
            }
            // Joins each non-deleted circuit to its A and Z NEs and ports with Oracle (+) outer
            // joins, so a circuit missing either end still appears, with NULL numbers. The rate
            // description is an inner join and so must exist, while usage and status are outer
            // joined. nvl(..., '0') treats a NULL delete_state as not deleted, which also lets
            // unmatched outer-joined rows through.
            wherecondition =
                    new StringBuffer().append(
                            "select c.circuit_no,c.circuit_name,c.A_trs_ne_id,c.z_trs_ne_id,c.circuit_rate,c.useage,c.opr_state_id,c.dispatch_no,c.a_port_id,c.z_port_id," +
                            "ne1.ne_no,ne2.ne_no,pub1.desc_china as ratename,pub2.desc_china as useagename,pub3.desc_china as status,port1.port_no,port2.port_no,c.open_time " +
                            "from trs_circuit c,trs_trs_ne ne1,trs_trs_ne ne2,pub_restriction pub1,pub_restriction pub2,pub_restriction pub3,rme_port port1,rme_port port2 "+
                            "where c.a_trs_ne_id=ne1.trs_ne_id(+) and c.z_trs_ne_id=ne2.trs_ne_id(+) and pub1.serial_no=c.circuit_rate and c.useage=pub2.serial_no(+) and c.opr_state_id=pub3.serial_no(+) and "+
                            "c.a_port_id=port1.port_id(+) and c.z_port_id=port2.port_id(+) and nvl(c.delete_state,'0')='0' and nvl(ne1.delete_state,'0')='0' and nvl(ne2.delete_state,'0')='0' and nvl(port1.delete_state,'0')='0' and nvl(port2.delete_state,'0')='0' ").
                            append(filters).toString();
            // As in QueryTS, the full statement is traced first, and only then is a connection
            // taken and the query run.
            Debug.println(wherecondition);
            conn = getConnection();
            stmt = conn.prepareStatement(wherecondition);
            rs = stmt.executeQuery();

            elemData = doc.createElement("Data");
            elemFieldDescriptions = doc.createElement("FieldDescriptions");
            elemData.appendChild(elemFieldDescriptions);
            String no = "";
            String name = "";
            String description = "";
            String type = "";
            String size = "";
            String display = "";
            String a = null;
            //写字段描述信息
            for (i = 0; i < 11; i++) {
                // Eleven descriptors, Circuit_NO through ZPort_NO, matching the eleven Fields
                // appended per row below in the same order.
                switch (i) {
                case 0:
                    no = "1000";
                    name = "Circuit_NO";
                    description = PowerConstants.power_error48;
                    type = "4";
                    size = "40";
                    display = "1";
                    break;
                case 1:
                    no = "1001";
                    name = "ANet_NO";
                    description = PowerConstants.power_error49;
                    type = "4";
                    size = "40";
                    display = "1";
                    break;
                case 2:
                    no = "1002";
                    name = "ZNet_NO";
                    description = PowerConstants.power_error50;
                    type = "4";
                    size = "40";
                    display = "1";
                    break;
                case 3:
                    no = "1003";
                    name = "Rate";
                    description = PowerConstants.power_error51;
                    type = "4";
                    size = "40";
                    display = "1";
                    break;
                case 4:
                    no = "1004";
                    name = "Useage";
                    description = PowerConstants.power_error52;
                    type = "4";
                    size = "40";
                    display = "1";
                    break;
                case 5:
                    no = "1005";
                    name = "OpenTime";
                    description = PowerConstants.power_error53;
                    type = "4";
                    size = "40";
                    display = "1";
                    break;
                case 6:
                    no = "1006";
                    name = "Status";
                    description = PowerConstants.power_error54;
                    type = "4";
                    size = "40";
                    display = "1";
                    break;
                case 7:
                    no = "1007";
                    name = "Department";
                    description = PowerConstants.power_error55;
                    type = "4";
                    size = "40";
                    display = "1";
                    break;
                case 8:
                    no = "1008";
                    name = "Dispatch_NO";
                    description = PowerConstants.power_error56;
                    type = "4";
                    size = "40";
                    display = "1";
                    break;
                case 9:
                    no = "1009";
                    name = "APort_NO";
                    description = PowerConstants.power_error57;
                    type = "4";
                    size = "40";
                    display = "1";
                    break;
                case 10:
                    no = "1010";
                    name = "ZPort_NO";
                    description = PowerConstants.power_error58;
                    type = "4";
                    size = "40";
                    display = "1";
                    break;
                }
                elemFieldDescription = doc.createElement("FieldDescription");
                elemFieldDescription.setAttribute("Id", no);
                elemFieldDescription.setAttribute("Name", name);
                elemFieldDescription.setAttribute("Description", description);
                elemFieldDescription.setAttribute("Type", type);
                elemFieldDescription.setAttribute("Display", display);
                elemFieldDescription.setAttribute("FieldSize",
                        size);
                elemFieldDescriptions.appendChild(elemFieldDescription);
            }
            // Row values are declared once for the whole method and reset here. Each column in the
            // loop below is set in both its null and non-null branch, so no value from one row can
            // carry over into the next.
            circuitNo = "";
            rate = "";
            useage ="" ;
            openTime ="" ;
            status = "";
            deptName ="" ;
            dispatchNo = "";
            aportNo = "" ;
            zconNo = "" ;
            anetNo ="" ;
            znetNo ="" ;
            i = 0;
            while (rs.next()) {
                // Same zero-based window test as QueryTS: rows with index from posIndex up to, but
                // not including, posIndex + pageSize are emitted, or every row when pageSize is
                // -1.
                if (pageSize == NO_PAGE_BY_PAGE || (i >= posIndex && i < (posIndex + pageSize))) {
                    if (rs.getObject("Circuit_NO")==null){
                          circuitNo = "";
                     }else {
                        circuitNo = rs.getObject("Circuit_NO").toString().trim();
                     }

                     // Read by position because ne1.ne_no and ne2.ne_no share the label ne_no. In
                     // the select list, column 11 is ne1.ne_no (A side) and column 12 is ne2.ne_no
                     // (Z side), so adding or reordering select items shifts these indexes.
                     if (rs.getObject(11) == null){
                        anetNo = "";
                    }else{
                        anetNo = rs.getObject(11).toString().trim();
                    }

                   if (rs.getObject(12) == null) {
                     znetNo = "";
                   }else{
                     znetNo = rs.getObject(12).toString().trim();
                   }

                   // Read by label, which JDBC matches without regard to case. RateName finds the
                   // ratename alias, UseageName the useagename alias, Open_Time the open_time
                   // column and Status the status alias.
                   if (rs.getObject("RateName") == null) {
                     rate = "";
                   } else {
                     rate = rs.getObject("RateName").toString().trim();
                   }
                   if (rs.getObject("UseageName") == null) {
                      useage = "";
                   } else {
                        useage = rs.getObject("UseageName").toString().trim();
                   }
                   if (rs.getObject("Open_Time") == null) {
                         openTime = "";
                   } else {
                        openTime = rs.getObject("Open_Time").toString().trim();
                  }
                  if (rs.getObject("Status") == null) {
                        status = "";
                   } else {
                         status = rs.getObject("Status").toString().trim();
                  }
                  // Column 8 of the select list is c.dispatch_no, so the Department field holds
                  // the same dispatch number that Dispatch_NO holds.
                  if (rs.getObject(8) == null) {
                       deptName = "";
                   } else {
                        deptName = rs.getObject(8).toString().trim();
                   }
                   if (rs.getObject("Dispatch_NO") == null) {
                       dispatchNo = "";
                   } else {
                      dispatchNo = rs.getObject("Dispatch_NO").toString().trim();
                   }
                   // Columns 16 and 17 are port1.port_no and port2.port_no, the A and Z port
                   // numbers. They are read by index because both are labelled port_no.
                   if (rs.getObject(16) == null) {
                        aportNo = "";
                   } else {
                        aportNo = rs.getObject(16).toString().trim();
                   }
                   if (rs.getObject(17) == null) {
                      zconNo = "";
                   } else {
                      zconNo = rs.getObject(17).toString().trim();
                   }

                    // Field order is circuit number, A NE, Z NE, rate, usage, open time, status,
                    // department, dispatch number, A port and Z port, matching the eleven
                    // descriptors.
                    elemRow = doc.createElement("row");
                    elemData.appendChild(elemRow);
                    elemField = null;
                    elemField = doc.createElement("Field");
                    elemField.setAttribute("Value", circuitNo);
                    elemRow.appendChild(elemField);
                    elemField = doc.createElement("Field");
                    elemField.setAttribute("Value", anetNo);
                    elemRow.appendChild(elemField);
                    elemField = doc.createElement("Field");
                    elemField.setAttribute("Value", znetNo);
                    elemRow.appendChild(elemField);
                    elemField = doc.createElement("Field");
                    elemField.setAttribute("Value", rate);
                    elemRow.appendChild(elemField);
                    elemField = doc.createElement("Field");
                    elemField.setAttribute("Value", useage);
                    elemRow.appendChild(elemField);
                    elemField = doc.createElement("Field");
                    elemField.setAttribute("Value", openTime);
                    elemRow.appendChild(elemField);
                    elemField = doc.createElement("Field");
                    elemField.setAttribute("Value", status);
                    elemRow.appendChild(elemField);
                    elemField = doc.createElement("Field");
                    elemField.setAttribute("Value", deptName);
                    elemRow.appendChild(elemField);
                    elemField = doc.createElement("Field");
                    elemField.setAttribute("Value", dispatchNo);
                    elemRow.appendChild(elemField);
                    elemField = doc.createElement("Field");
                    elemField.setAttribute("Value", aportNo);
                    elemRow.appendChild(elemField);
                    elemField = doc.createElement("Field");
                    elemField.setAttribute("Value", zconNo);
                    elemRow.appendChild(elemField);
                }
                // Counts every row so that i ends as the total number of circuits returned.
                i++;
            }
            String hasMore = "";
            String startIndex = "";
            String totalSize = "";
            /** 若参数pageSIze为 -1,则将 hasMore 返回 0 */
            if (pageSize == NO_PAGE_BY_PAGE) {
                hasMore = "0";
                startIndex = Integer.toString(i);
                totalSize = Integer.toString(i);
            } else {
                totalSize = Integer.toString(i);
                // Same paging summary as QueryTS: posIndex 0, pageSize 15 and 40 circuits give
                // HasMore 1, StartIndex 15 and TotalSize 40.
                if (i >= posEnd) {
                    hasMore = "1";
                    startIndex = Integer.toString(posEnd);
                } else {
                    hasMore = "0";
                    startIndex = Integer.toString(i);
                }
            }
            elemData.setAttribute("HasMore", hasMore);
            elemData.setAttribute("StartIndex", startIndex);
            elemData.setAttribute("TotalSize", totalSize);

            return elemData;

        } catch (SQLException e) {
            e.printStackTrace();
            throw new DAOSysException(e.getMessage());
        } catch (XMLDocException ex) {
            Debug.println(ex.toString());
            throw new DAOSysException(ex.getMessage());

        } finally {
            // Releases the JDBC resources on every exit, including a DAOSysException from
            // checkToken while the filters were built.
            cleanUp(conn, null, stmt, rs);
        }
    }

    /**
     * Returns a Data element of port rows, one per circuit end, filtered by four positional Params
     * and paged by posIndex and pageSize like the other queries.
     */
    public Element QueryPort(Element requestParam, Document doc,
                             int posIndex, int pageSize) {
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        Element elemData = null;
        Element elemFieldDescriptions = null;
        Element elemFieldDescription = null;
        Element elemRow = null;
        Element elemField = null;
        int i = 0;
        int posStart = posIndex;
        int pgSize = pageSize;
        int posEnd = posStart + pgSize;
        try {
            String para1 = "";
            String para2 = "";
            String para5 = "";
            String para6 = "";
            String circuitNo = "";
            String circuitName = "";
            String wherecondition = "";
            String sql = "";
            String speciality = "0";

            // Positions are fixed: Param 0 filters ne.ne_no, 1 pt.port_type_id, 2 p1.port_no and 3
            // card.card_no.
            NodeList nodelistmessage = requestParam.getElementsByTagName("Param");

            Element nodelist = (Element) nodelistmessage.item(0);
            String id = XMLDocUtils.getAttribute(nodelist, "Value", false);
            String sTha = XMLDocUtils.getAttribute(nodelist, "Condition", false);
            String sThated = " ne.ne_no ";
            String sType = XMLDocUtils.getAttribute(nodelist, "Type", false);
            para1 = ProMultiValue(sThated, sTha, id, sType);
            nodelist = (Element) nodelistmessage.item(1);
            id = XMLDocUtils.getAttribute(nodelist, "Value", false);
            sTha = XMLDocUtils.getAttribute(nodelist, "Condition", false);
            sThated = "pt.port_type_id";
            sType = XMLDocUtils.getAttribute(nodelist, "Type", false);
            para2 = ProMultiValue(sThated, sTha, id, sType);
            nodelist = (Element) nodelistmessage.item(2);
            id = XMLDocUtils.getAttribute(nodelist, "Value", false);
            sTha = XMLDocUtils.getAttribute(nodelist, "Condition", false);
            sThated = "p1.port_no";
            sType = XMLDocUtils.getAttribute(nodelist, "Type", false);
            para5 = ProMultiValue(sThated, sTha, id, sType);
            nodelist = (Element) nodelistmessage.item(3);
            id = XMLDocUtils.getAttribute(nodelist, "Value", false);
            sTha = XMLDocUtils.getAttribute(nodelist, "Condition", false);
            sThated = "card.card_no";
            sType = XMLDocUtils.getAttribute(nodelist, "Type", false);
            para6 = ProMultiValue(sThated, sTha, id, sType);
            // A UNION of two mirrored SELECTs: the first binds p1, card and ne to the circuit's A
            // side and p2, ne2 to its Z side, and the second swaps them, so each circuit can yield
            // one row per end. The four filter fragments are appended to both halves, because each
            // half has its own WHERE clause and a filter on one half alone would let the other
            // through unfiltered. UNION also drops rows identical in all thirteen columns.
            wherecondition =
                    new StringBuffer().append(
                            "select  p1.port_no,pt.port_type,pub1.desc_china as status, pub2.desc_china rate,card.card_name, ne.ne_no, s.speciality, p2.port_no, ne2.ne_no, c.circuit_no,c.circuit_name, c.dispatch_no,pub3.desc_china as Trans "+
                            "from trs_circuit c,rme_port p1,rme_port p2,rme_card card,pub_speciality s,trs_trs_ne ne,rme_port_type pt,pub_restriction pub1,trs_trs_ne ne2,pub_restriction pub2,pub_restriction pub3 "+
                            "where c.a_port_id=p1.port_id(+) and c.z_port_id=p2.port_id(+) and p1.card_id=card.card_id(+) and ne.trs_ne_id(+)=c.a_trs_ne_id and s.speciality_id(+)=ne.sys_type and "+
                            "pt.port_type_id(+)=p1.port_type_id and p1.opr_state_id=pub1.serial_no(+) and c.z_trs_ne_id=ne2.trs_ne_id(+) and c.circuit_rate=pub2.serial_no and c.useage=pub3.serial_no "+
                            "and nvl(c.delete_state,'0')='0' and nvl(p1.delete_state,'0')='0' and nvl(p2.delete_state,'0')='0' and nvl(card.delete_state,'0')='0' and nvl(s.delete_state,'0')='0' and nvl(ne.delete_state,'0')='0' and nvl(pt.delete_state,'0')='0'").
                            append(para1).append(para2).append(para5).append(para6).append(
                            " union").append(" select  p1.port_no,pt.port_type,pub1.desc_china as status, pub2.desc_china rate,").append("card.card_name, ne.ne_no, s.speciality, p2.port_no, ne2.ne_no, c.circuit_no,c.circuit_name,").append(" c.dispatch_no,pub3.desc_china as Trans").append(
                            " from trs_circuit c,rme_port p1,rme_port p2,rme_card card,pub_speciality s,").append("trs_trs_ne ne,rme_port_type pt,pub_restriction pub1,trs_trs_ne ne2,").append("pub_restriction pub2,pub_restriction pub3").append(
                            " where c.z_port_id=p1.port_id(+) and c.a_port_id=p2.port_id(+)").append(" and p1.card_id=card.card_id(+) and ne.trs_ne_id(+)=c.z_trs_ne_id").append(" and s.speciality_id(+)=ne.sys_type and pt.port_type_id(+)=p1.port_type_id").append(" and p1.opr_state_id=pub1.serial_no(+) and c.a_trs_ne_id=ne2.trs_ne_id(+)").append(" and c.circuit_rate=pub2.serial_no and c.useage=pub3.serial_no").append(" and nvl(c.delete_state,'0')='0' and nvl(p1.delete_state,'0')='0'").append(" and nvl(p2.delete_state,'0')='0' and nvl(card.delete_state,'0')='0'").append(" and nvl(s.delete_state,'0')='0' and nvl(ne.delete_state,'0')='0'").append(" and nvl(pt.delete_state,'0')='0'").append(para1).append(para2).append(para5).append(
                            para6).append(
                            "").
                            toString();
            // The printed SQL shows the filters twice, once for each half of the UNION.
            Debug.println(wherecondition);
            conn = getConnection();
            stmt = conn.prepareStatement(wherecondition);
            rs = stmt.executeQuery();
            elemData = doc.createElement("Data");
            elemFieldDescriptions = doc.createElement("FieldDescriptions");
            elemData.appendChild(elemFieldDescriptions);
            String no = "";
            String name = "";
            String description = "";
            String type = "";
            String size = "";
            String display = "1";
            String a = null;
            //写字段描述信息
            for (i = 0; i < 12; i++) {
                // Twelve descriptors, System through DispatchNO, in the same order as the twelve
                // Fields per row. System here holds the speciality name reached through the NE's
                // sys_type.
                switch (i) {
                case 0:
                    no = "1000";
                    name = "System";
                    description = PowerConstants.power_error59;
                    type = "4";
                    size = "80";
                    display = "1";
                    break;
                case 1:
                    no = "1001";
                    name = "ANetNO";
                    description = PowerConstants.power_error49;
                    type = "4";
                    size = "40";
                    display = "1";
                    break;
                case 2:
                    no = "1002";
                    name = "CardName";
                    description = PowerConstants.power_error60;
                    type = "4";
                    size = "40";
                    display = "1";
                    break;
                case 3:
                    no = "1003";
                    name = "PortNO1";
                    description = PowerConstants.power_error61;
                    type = "4";
                    size = "40";
                    display = "1";
                    break;
                case 4:
                    no = "1004";
                    name = "PortType";
                    description = PowerConstants.power_error62;
                    type = "4";
                    size = "40";
                    display = "1";
                    break;
                case 5:
                    no = "1005";
                    name = "PortRate";
                    description = PowerConstants.power_error63;
                    type = "4";
                    size = "40";
                    display = "1";
                    break;
                case 6:
                    no = "1006";
                    name = "PortStatus";
                    description = PowerConstants.power_error64;
                    type = "4";
                    size = "40";
                    display = "1";
                    break;
                case 7:
                    no = "1007";
                    name = "Trans";
                    description = PowerConstants.power_error65;
                    type = "4";
                    size = "40";
                    display = "1";
                    break;
                case 8:
                    no = "1008";
                    name = "CircuitNO";
                    description = PowerConstants.power_error66;
                    type = "4";
                    size = "40";
                    display = "1";
                    break;
                case 9:
                    no = "1009";
                    name = "ZNetNO";
                    description = PowerConstants.power_error67;
                    type = "4";
                    size = "40";
                    display = "1";
                    break;
                case 10:
                    no = "1010";
                    name = "PortNO2";
                    description = PowerConstants.power_error68;
                    type = "4";
                    size = "40";
                    display = "1";
                    break;
                case 11:
                    no = "1011";
                    name = "DispatchNO";
                    description = PowerConstants.power_error69;
                    type = "4";
                    size = "40";
                    display = "1";
                    break;
                }
                elemFieldDescription = doc.createElement("FieldDescription");
                elemFieldDescription.setAttribute("Id", no);
                elemFieldDescription.setAttribute("Name", name);
                elemFieldDescription.setAttribute("Description", description);
                elemFieldDescription.setAttribute("Type", type);
                elemFieldDescription.setAttribute("Display", display);
                elemFieldDescription.setAttribute("FieldSize",
                        size);
                elemFieldDescriptions.appendChild(elemFieldDescription);
            }
            String spe = "";
            String neno = "";
            String cardname = "";
            String portno1 = "" ;
            String porttype = "" ;
            String rate = "" ;
            String status = "" ;
            String trans = "" ;
            String circuitno = "" ;
            String zconNo = "";
            String zportno ="" ;
            String dispatchno = "" ;
            i = 0;
            while (rs.next()) {

                // Same window test as the other queries: only rows with index in [posIndex,
                // posIndex + pageSize) become row elements, unless pageSize is -1.
                if (pageSize == NO_PAGE_BY_PAGE || (i >= posIndex && i < (posIndex + pageSize))) {
                    if (rs.getObject("speciality") == null) {
                       spe = "";
                     }else {
                       spe = rs.getObject("speciality").toString().trim();
                    }
                    // Positions in the select list: 1 is p1.port_no, 6 ne.ne_no, 8 p2.port_no and
                    // 9 ne2.ne_no. These are read by index because each of those names appears
                    // twice in the list.
                    if (rs.getObject(6)==null) {
                        neno = "";
                    } else
                    {
                      neno = rs.getObject(6).toString().trim();
                    }
                    if (rs.getObject("card_name") == null) {
                       cardname = "";
                    } else {
                       cardname = rs.getObject("card_name").toString().trim();
                    }
                    if (rs.getObject(1)==null) {
                       portno1 = "";
                    } else {
                       portno1 =rs.getObject(1).toString().trim();
                    }
                    if (rs.getObject("port_type") == null) {
                       porttype = "";
                    } else {
                       porttype = rs.getObject("port_type").toString().trim();
                    }
                    if (rs.getObject("rate") == null) {
                       rate = "";
                    } else {
                       rate =  rs.getObject("rate").toString().trim();
                    }
                    if (rs.getObject("Status") == null) {
                       status = "";
                    } else {
                       status = rs.getObject("Status").toString().trim();
                    }
                    if (rs.getObject("Trans") == null) {
                      trans = "";
                    } else {
                      trans = rs.getObject("Trans").toString().trim();
                    }
                    if (rs.getObject("Circuit_NO") == null) {
                       circuitno = "";
                    } else {
                       circuitno = rs.getObject("Circuit_NO").toString().trim();
                    }
                    // Column 9 is ne2.ne_no, the far-end NE, and column 8 below is p2.port_no, the
                    // far-end port. In the second half of the UNION these are the A side.
                    if (rs.getObject(9) == null) {
                      zconNo = "";
                    } else {
                      zconNo = rs.getObject(9).toString().trim();
                    }
                    if (rs.getObject(8) == null) {
                      zportno = "";
                    } else {
                      zportno = rs.getObject(8).toString().trim();
                    }
                    if (rs.getObject("Dispatch_NO") == null) {
                      dispatchno = "";
                    } else {
                       dispatchno = rs.getObject("Dispatch_NO").toString().trim();
                    }
                    // Fields go in descriptor order: speciality, NE, card, port, port type, rate,
                    // status, Trans, circuit, far-end NE, far-end port and dispatch number.
                    elemRow = doc.createElement("row");
                    elemData.appendChild(elemRow);
                    elemField = null;
                    elemField = doc.createElement("Field");
                    elemField.setAttribute("Value", spe);
                    elemRow.appendChild(elemField);
                    elemField = doc.createElement("Field");
                    elemField.setAttribute("Value", neno);
                    elemRow.appendChild(elemField);
                    elemField = doc.createElement("Field");
                    elemField.setAttribute("Value", cardname);
                    elemRow.appendChild(elemField);
                    elemField = doc.createElement("Field");
                    elemField.setAttribute("Value",portno1);
                    elemRow.appendChild(elemField);
                    elemField = doc.createElement("Field");
                    elemField.setAttribute("Value", porttype);
                    elemRow.appendChild(elemField);
                    elemField = doc.createElement("Field");
                    elemField.setAttribute("Value", rate);
                    elemRow.appendChild(elemField);
                    elemField = doc.createElement("Field");
                    elemField.setAttribute("Value", status);
                    elemRow.appendChild(elemField);
                    elemField = doc.createElement("Field");
                    elemField.setAttribute("Value", trans);
                    elemRow.appendChild(elemField);
                    elemField = doc.createElement("Field");
                    elemField.setAttribute("Value", circuitno);
                    elemRow.appendChild(elemField);
                    elemField = doc.createElement("Field");
                    elemField.setAttribute("Value", zconNo);
                    elemRow.appendChild(elemField);
                    elemField = doc.createElement("Field");
                    elemField.setAttribute("Value", zportno);
                    elemRow.appendChild(elemField);
                    elemField = doc.createElement("Field");
                    elemField.setAttribute("Value", dispatchno);
                    elemRow.appendChild(elemField);
                }
                // Counts every row, emitted or skipped, so TotalSize below is the full UNION row
                // count.
                i++;
            }
            String hasMore = "";
            String startIndex = "";
            String totalSize = "";
            /** 若参数pageSIze为 -1,则将 hasMore 返回 0 */
            if (pageSize == NO_PAGE_BY_PAGE) {
                // Without paging, all rows were returned, so HasMore is 0 and StartIndex equals
                // TotalSize.
                hasMore = "0";
                startIndex = Integer.toString(i);
                totalSize = Integer.toString(i);
            } else {
                totalSize = Integer.toString(i);
                if (i >= posEnd) {
                    hasMore = "1";
                    startIndex = Integer.toString(posEnd);
                } else {
                    hasMore = "0";
                    startIndex = Integer.toString(i);
                }
            }
            elemData.setAttribute("HasMore", hasMore);
            elemData.setAttribute("StartIndex", startIndex);
            elemData.setAttribute("TotalSize", totalSize);
            return elemData;
        } catch (SQLException e) {
            e.printStackTrace();

            throw new DAOSysException(e.getMessage());
        } catch (XMLDocException ex) {
            Debug.println(ex.toString());
            throw new DAOSysException(ex.getMessage());

        } finally {
            cleanUp(conn, null, stmt, rs);
        }
    }

    /**
     * Returns a Data element listing each route step, as a readable name, for circuits matched by
     * two positional Params, paged by posIndex and pageSize like the other queries.
     */
    public Element QueryRoute(Element requestParam, Document doc,
                              int posIndex, int pageSize) {
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        Element elemData = null;
        Element elemFieldDescriptions = null;
        Element elemFieldDescription = null;
        Element elemRow = null;
        Element elemField = null;
        String circuitNo = "";
        String circuitName = "";
        int i = 0;
        int posStart = posIndex;
        int pgSize = pageSize;
        int posEnd = posStart + pgSize;
        try {
            String circuitNoStr = "";
            String circuitNameStr = "";
            String wherecondition = "";
            String speciality = "0";
            NodeList nodelistmessage = requestParam.getElementsByTagName(
                    "Param");
            Element nodelist = (Element) nodelistmessage.item(0);
            String id = XMLDocUtils.getAttribute(nodelist, "Value", false);
            String sTha = XMLDocUtils.getAttribute(nodelist, "Condition", false);
            // Param 0 filters circuit.circuit_no and Param 1 circuit.circuit_name. Both names
            // refer to the inline view aliased circuit in the SQL below.
            String sNameStr = "circuit.circuit_no";
            String sType = XMLDocUtils.getAttribute(nodelist, "Type", false);
            circuitNoStr = ProMultiValue(sNameStr, sTha, id, sType);
            nodelist = (Element) nodelistmessage.item(1);
            id = XMLDocUtils.getAttribute(nodelist, "Value", false);
            sTha = XMLDocUtils.getAttribute(nodelist, "Condition", false);
            sNameStr = "circuit.circuit_name";
            sType = XMLDocUtils.getAttribute(nodelist, "Type", false);
            circuitNameStr = ProMultiValue(sNameStr, sTha, id, sType);
            // The inline view walks circuit, circuit route, channel, channel route and TS, keeping
            // only non-deleted rows. It builds serial_no from the circuit-route serial, channel id
            // and channel-route serial, and channel_no as parentSerial#label/serial#label using
            // DECODE labels. The outer query forms routename as system:A room<channel_no>Z room;
            // Oracle treats NULL in || as empty text, so a missing system leaves the name starting
            // with ':'. Rows are ordered by circuit id, then serial_no.
            wherecondition =
                    new StringBuffer().append(
                            "SELECT circuit.circuit_id,circuit.serial_no,circuit.circuit_no,circuit.circuit_name,asys.sys_name||':'||aroom.china_name||'<'||channel_no||'>'||zroom.china_name as routename "+
                            "FROM spc_room aroom,spc_room zroom,trs_sys asys,trs_sys zsys, "+
                            "(SELECT distinct (cirRT.serial_no||ch.channel_id||chRT.serial_no) as serial_no,ch.channel_id "+
                            ",(tsParent.serial_no||'#'||DECODE(pubrParent.desc_china,'2M','VC12','155M','VC4','622M','STM-4','2.5G','STM-16','10G','STM-64','VC3')||'/'||ts.serial_no||'#'||DECODE(pubr.desc_china,'2M','VC12','155M','VC4','622M','STM-4','2.5G','STM-16','10G','STM-64','VC3')) as channel_no "+
                            ",chRT.begin_room_id,chRT.end_room_id,chRT.begin_sys_id,chRT.end_sys_id,cir.circuit_id,cir.circuit_no,cir.circuit_name "+
                            "FROM  trs_circuit cir,trs_circuit_route cirRT,trs_channel ch,trs_channel_route chRT,trs_ts ts,pub_restriction pubr,trs_ts tsParent,pub_restriction pubrParent "+
                            "WHERE  nvl(cir.delete_state,'0')='0' and cir.circuit_id= cirRT.circuit_id  and  nvl(cirRT.delete_state,'0')='0' "+
                            "and cirRT.Route_id=ch.channel_id and nvl(ch.delete_state,'0')='0' and ch.channel_id=chRT.channel_id and nvl(chRT.delete_state,'0')='0' and  chRT.route_id=ts.ts_id " +
                            " and nvl(ts.delete_state,'0')='0' and ts.band_width=pubr.serial_no  and ts.upper_ts_id=tsParent.ts_id and tsParent.band_width=pubrParent.serial_no "+
                            ")  circuit "+
                            "WHERE circuit.Begin_room_id=aroom.room_id and  circuit.end_room_id=zroom.room_id  "+
                            "and circuit.begin_sys_id=asys.sys_id(+) and  circuit.end_sys_id=zsys.sys_id(+)").append(circuitNoStr).append(circuitNameStr).append(" order by 1,2").toString();
            Debug.println(wherecondition);
            conn = getConnection();
            stmt = conn.prepareStatement(wherecondition);
            rs = stmt.executeQuery();
            elemData = doc.createElement("Data");
            elemFieldDescriptions = doc.createElement("FieldDescriptions");
            elemData.appendChild(elemFieldDescriptions);
            String no = "";
            String name = "";
            String description = "";
            String type = "";
            String size = "";
            String display = "1";
            String a = null;
            //写字段描述信息
            for (i = 0; i < 4; i++) {
                // Four descriptors. Circuit_ID is the only column in this class described with
                // Display "0"; Circuit_NO, Circuit_Name and RouteName use "1".
                switch (i) {
                case 0:
                    no = "1000";
                    name = "Circuit_ID";
                    description = PowerConstants.power_error70;
                    type = "4";
                    size = "40";
                    display = "0";
                    break;
                case 1:
                    no = "1001";
                    name = "Circuit_NO";
                    description = PowerConstants.power_error48;
                    type = "4";
                    size = "40";
                    display = "1";
                    break;
                case 2:
                    no = "1002";
                    name = "Circuit_Name";
                    description = PowerConstants.power_error71;
                    type = "4";
                    size = "80";
                    display = "1";
                    break;
                case 3:
                    no = "1003";
                    name = "RouteName";
                    description = PowerConstants.power_error72;
                    type = "4";
                    size = "80";
                    display = "1";
                    break;
                }
                elemFieldDescription = doc.createElement("FieldDescription");
                elemFieldDescription.setAttribute("Id", no);
                elemFieldDescription.setAttribute("Name", name);
                elemFieldDescription.setAttribute("Description", description);
                elemFieldDescription.setAttribute("Type", type);
                elemFieldDescription.setAttribute("Display", display);
                elemFieldDescription.setAttribute("FieldSize",
                        size);
                elemFieldDescriptions.appendChild(elemFieldDescription);
            }
            String CircuitID = "";
            String CircuitNO = "";
            String CircuitName = "";
            String RouteName = "";
            i = 0;
            while (rs.next()) {
                // Same paging window as the other queries; the inner brace pair only groups the
                // statements that build one row.
                if (pageSize == NO_PAGE_BY_PAGE || ((i >= posIndex) && (i < (posIndex + pageSize)))) {
                    {
                        // Labels are matched without regard to case, so Circuit_ID, Circuit_NO,
                        // Circuit_Name and RouteName find circuit_id, circuit_no, circuit_name and
                        // the routename alias.
                        if (rs.getObject("Circuit_ID") == null) {
                            CircuitID = "";

                        } else {
                            CircuitID = rs.getObject("Circuit_ID").toString().trim();
                        }
                        if (rs.getObject("Circuit_NO") == null) {
                            CircuitNO = "";
                        } else {
                            CircuitNO = rs.getObject("Circuit_NO").toString().trim();
                        }

                        if (rs.getObject("Circuit_Name") == null) {
                            CircuitName = "";
                        } else {
                            CircuitName = rs.getObject("Circuit_Name").toString().trim();
                        }
                        if (rs.getObject("RouteName") == null) {
                            RouteName = "";
                        } else {
                            RouteName = rs.getObject("RouteName").toString().trim();
                        }
                        // Each row holds four Fields in descriptor order: id, number, name and
                        // route name.
                        elemRow = doc.createElement("row");
                        elemData.appendChild(elemRow);
                        elemField = null;
                        elemField = doc.createElement("Field");
                        elemField.setAttribute("Value", CircuitID);
                        elemRow.appendChild(elemField);
                        elemField = doc.createElement("Field");
                        elemField.setAttribute("Value", CircuitNO);
                        elemRow.appendChild(elemField);
                        elemField = doc.createElement("Field");
                        elemField.setAttribute("Value", CircuitName);
                        elemRow.appendChild(elemField);
                        elemField = doc.createElement("Field");
                        elemField.setAttribute("Value", RouteName);
                        elemRow.appendChild(elemField);
                    }
                }
                // Counts every route row, so TotalSize reports all route steps found, not just
                // those on this page.
                i++;
            }
            String hasMore = "";
            String startIndex = "";
            String totalSize = "";
            /** 若参数pageSIze为 -1,则将 hasMore 返回 0 */
            if (pageSize == NO_PAGE_BY_PAGE) {
                hasMore = "0";
                startIndex = Integer.toString(i);
                totalSize = Integer.toString(i);
            } else {
                totalSize = Integer.toString(i);
                // Example: posIndex 0, pageSize 20 and 50 route rows give HasMore 1, StartIndex 20
                // and TotalSize 50; 12 rows give HasMore 0 and StartIndex 12.
                if (i >= posEnd) {
                    hasMore = "1";
                    startIndex = Integer.toString(posEnd);
                } else {
                    hasMore = "0";
                    startIndex = Integer.toString(i);
                }
            }
            elemData.setAttribute("HasMore", hasMore);
            elemData.setAttribute("StartIndex", startIndex);
            elemData.setAttribute("TotalSize", totalSize);
            return elemData;
        } catch (SQLException e) {
            e.printStackTrace();

            throw new DAOSysException(e.getMessage());
        } catch (XMLDocException ex) {
            Debug.println(ex.toString());
            throw new DAOSysException(ex.getMessage());

        } finally {
            cleanUp(conn, null, stmt, rs);
        }
    }

    /**
     * Turns one Param into a WHERE fragment for column sNameStr. A Condition of MultipleValue
     * builds a parenthesised group from id. Otherwise an empty id gives "", an exact "like" with
     * Type "4" gives " and col like '%id%'", and every other case gives " and col op 'id'" with op
     * checked by checkToken. Each value is placed in single quotes with any embedded ' doubled, as
     * SQL string literals require.
     */
    private String ProMultiValue(String sNameStr, String sTha,
                                 String id, String sType) {

        String tmpStr = "";
        int ic = 0;
        // The MultipleValue check comes before the empty-id check, so a MultipleValue Param is
        // expanded even when its value is empty.
        if (sTha.equals("MultipleValue")) {
            // id is split on '^'. StringTokenizer skips empty tokens, so "=^^A" is read as the two
            // tokens "=" and "A".
            StringTokenizer st = new StringTokenizer(id, "^");
            StringBuffer multiStr = new StringBuffer(" ");
            // tokens repeat as: operator, value, logical connector
            while (st.hasMoreTokens()) {
                String conditionTmp = st.nextToken();
                Debug.println(conditionTmp);
                multiStr.append(" ");
                // Tokens cycle through three roles by ic % 3: comparison operator, value, then
                // logical connector. Example with column c and id "=^A^or^like^B%": the group
                // becomes "c = 'A' or c like 'B%'", and the method returns " and (" plus that
                // group, with its leading spaces, plus ")".
                switch (ic % 3) {
                case 0:
                    // The column name is repeated before every operator, so each condition in the
                    // group tests the same column.
                    multiStr.append(sNameStr);
                    multiStr.append(new StringBuffer().append(" ").append(
                            checkToken(conditionTmp, COMPARISON_OPERATORS)).toString());
                    break;
                case 1:
                    multiStr.append("'");
                    // Values are used exactly as typed, without trimming and without added
                    // wildcards, so a like in a group matches only the pattern the user wrote.
                    multiStr.append(conditionTmp.replace("'", "''"));
                    multiStr.append("'");
                    break;
                case 2:
                    // A connector other than and/or makes checkToken throw, which aborts the whole
                    // Query method before any connection is opened.
                    multiStr.append(checkToken(conditionTmp, LOGICAL_CONNECTORS));
                    break;
                }
                ic++;
            }
            // The parentheses keep an or inside the group from escaping the surrounding chain of
            // and conditions. For example, " and (c = 'A' or c = 'B')" restricts only this column.
            tmpStr = new StringBuffer().append(" and (").append(multiStr.
                    toString()).append(")").toString();
        } else if (id.equals(""))
            tmpStr = "";
        else if (sType.equals("4"))
            if (sTha.equals("like"))
                tmpStr =
                        new StringBuffer().append(" and ").append(
                                sNameStr).append(" ").append(sTha).append(
                                " '%").append(id.replace("'", "''")).append(
                                "%'").toString();
            else
                tmpStr =
                        new StringBuffer().append(" and ").append(
                                sNameStr).append(" ").append(
                                checkToken(sTha, COMPARISON_OPERATORS)).append(
                                " '").append(id.replace("'", "''")).append(
                                "'").toString();
        else
            tmpStr =
                    new StringBuffer().append(" and ").append(
                            sNameStr).append(" ").append(
                            checkToken(sTha, COMPARISON_OPERATORS)).append(
                            " '").append(id.replace("'", "''")).append(
                            "'").toString();
        // In the single-value branches, only the exact lowercase "like" gets the '%...%' wrapping.
        // A Condition such as "LIKE" takes the checkToken path, becomes "like" and matches id
        // without added wildcards. The Type "4" non-like branch and the final else build the same
        // text.
        return tmpStr;
    }

    /**
     * Returns the allowed entry equal to token after trimming, collapsing runs of whitespace to
     * one space and lowercasing. The SQL therefore receives only text from the allowed array,
     * never the caller's own string.
     */
    private String checkToken(String token, String[] allowed) {
        // Example: " Not   LIKE " normalizes to "not like", and "<=" stays "<=". A token of only
        // spaces becomes "", which matches no entry.
        String normalized = token.trim().replaceAll("\\s+", " ").toLowerCase();
        for (int k = 0; k < allowed.length; k++) {
            // Returning allowed[k] rather than normalized keeps the SQL text identical to the list
            // entry. The lists are short, so a linear scan is enough.
            if (allowed[k].equals(normalized)) {
                return allowed[k];
            }
        }
        // Thrown directly, not wrapped, with a fixed message that does not echo the rejected
        // token. It passes through the Query methods' catch clauses, which handle only
        // SQLException and XMLDocException.
        throw new DAOSysException("Unsupported query condition");
    }
}
