/*
 * Builds a per-region port and node statistics report as XML for one service request.
 * performService reads the region id and port resource type from the request and passes them to
 * UpdateUserPort. UpdateUserPort walks the region and every region below it with a hierarchical
 * query. For each region row it makes two port counts through CountPortByRegion and two node
 * counts through CountNodeByRegion, and each count SQL runs through GetSingleQuery. Each region
 * becomes one seven-column record under output and data inside a resultData element.
 */
package com.talletia.resmaster.logic.an.stat.javabean;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.helpers.TransConstants;
import com.talletia.resmaster.logic.common.TransService;
import com.talletia.resmaster.logic.common.exceptions.TransAppException;
import com.talletia.resmaster.logic.common.util.TransParseInput;
import com.talletia.resmaster.logic.common.util.TransPubTools;
import com.talletia.resmaster.logic.common.util.TransXMLUtils;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class UserPortStat extends AbstractDAOImpl implements TransService {
    public UserPortStat() {
    }

    //转义SQL字符串常量中的单引号
    private static String escapeSql(String value) {
        // Doubles every single quote so the value cannot end the quoted SQL literal it is placed
        // in, so a'b becomes a''b; null is returned as null.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Returns the filled resultData element, or null after printing the stack trace if any
     * exception is thrown, including a count that does not parse as an integer.
     */
    public Element UpdateUserPort(String strRegionID,String strStatusID,int nPortResType,Document xmlDoc) {
        // START WITH picks the given region and CONNECT BY PRIOR follows super_region_id links
        // downward, so the rows are that region and all its descendants; the delete_state test is
        // part of the START WITH condition, so it only decides whether the root row qualifies.
        String sServiceArea = "SELECT s0.region_id,s0.region_name FROM spc_region s0 CONNECT BY PRIOR s0.region_id=s0.super_region_id START WITH s0.region_id ='" + escapeSql(strRegionID) + "' and nvl(s0.delete_state,'0')='0'";

        Connection conn = null;

        int totalrows = 0;

        Element resultDataNode = null;

        try {
            // The connection comes from the inherited getConnection and is always handed back
            // through cleanUp in the finally block, on the success path and on the early null
            // return.
            if (conn == null || conn.isClosed())
                conn = getConnection();
            Statement myStmt = conn.createStatement();
            ResultSet rs = myStmt.executeQuery(sServiceArea);

            resultDataNode = xmlDoc.createElement(TransXMLUtils.NODE_RESULTDATA);    //创建新的节点，作为res服务的根结点

            //operation
            Element output = xmlDoc.createElement(TransXMLUtils.NODE_OUTPUT);
            // The output attributes are fixed and result is set to true before any row is read, so
            // an empty region tree still yields a successful output with zero records.
            output.setAttribute(TransXMLUtils.NODE_OUTPUT_MAINTYPE, "AccessPub");
            output.setAttribute(TransXMLUtils.NODE_OUTPUT_SUBTYPE, "StatPortRatio");
            output.setAttribute(TransXMLUtils.NODE_OUTPUT_RESULT, "true");

            Element data = xmlDoc.createElement(TransXMLUtils.NODE_DATA);

            // Each region row becomes one record, and totalrows counts them for the recordnum
            // attribute written after the loop.
            while (rs.next()) {
                totalrows++;

                int nPort_using = 0, nPort_count = 0;

                Element record = xmlDoc.createElement(TransXMLUtils.NODE_RECORD);
                // Declares seven columns, matching the seven column elements appended below in a
                // fixed order.
                record.setAttribute(TransXMLUtils.NODE_RECORD_COLUMNNUM, "7");

                // Both count methods repeat the subtree query from this row's region id, so a
                // parent region's figures include those of all regions below it; the second call
                // counts only ports in operational state 170003.
                nPort_count = Integer.parseInt(CountPortByRegion(rs.getString("region_id"), nPortResType, true));
                nPort_using = Integer.parseInt(CountPortByRegion(rs.getString("region_id"), nPortResType, false));

                Element column = xmlDoc.createElement(TransXMLUtils.NODE_COLUMN);
                column.setAttribute(TransXMLUtils.NODE_COLUMN_NAME, "region_name");
                column.setAttribute(TransXMLUtils.NODE_COLUMN_VALUE, rs.getString("region_name"));//region_name
                record.appendChild(column);

                column = xmlDoc.createElement(TransXMLUtils.NODE_COLUMN);
                column.setAttribute(TransXMLUtils.NODE_COLUMN_NAME, "olt_count");
                // The two node counts pass the fixed resource types 2519 and 2520, and the
                // returned strings are written unchanged.
                column.setAttribute(TransXMLUtils.NODE_COLUMN_VALUE, CountNodeByRegion(rs.getString("region_id"), 2519));//olt_count
                record.appendChild(column);

                column = xmlDoc.createElement(TransXMLUtils.NODE_COLUMN);
                column.setAttribute(TransXMLUtils.NODE_COLUMN_NAME, "onu_count");//onu_count
                column.setAttribute(TransXMLUtils.NODE_COLUMN_VALUE, CountNodeByRegion(rs.getString("region_id"), 2520));
                record.appendChild(column);

                column = xmlDoc.createElement(TransXMLUtils.NODE_COLUMN);
                column.setAttribute(TransXMLUtils.NODE_COLUMN_NAME, "port_unuse");//port_unuse
                // Unused ports are all ports minus those in state 170003; for example 8 ports with
                // 3 in that state give 5.
                column.setAttribute(TransXMLUtils.NODE_COLUMN_VALUE, Integer.toString(nPort_count - nPort_using));
                record.appendChild(column);

                column = xmlDoc.createElement(TransXMLUtils.NODE_COLUMN);
                column.setAttribute(TransXMLUtils.NODE_COLUMN_NAME, "port_used");//port_used
                column.setAttribute(TransXMLUtils.NODE_COLUMN_VALUE, Integer.toString(nPort_using));
                record.appendChild(column);

                column = xmlDoc.createElement(TransXMLUtils.NODE_COLUMN);
                column.setAttribute(TransXMLUtils.NODE_COLUMN_NAME, "port_all");//port_all
                column.setAttribute(TransXMLUtils.NODE_COLUMN_VALUE, Integer.toString(nPort_count));
                record.appendChild(column);

                column = xmlDoc.createElement(TransXMLUtils.NODE_COLUMN);
                column.setAttribute(TransXMLUtils.NODE_COLUMN_NAME, "ratio");//ratio
                // Whole-number percentage truncated by integer division: 3 of 8 gives 300 / 8 =
                // 37; a zero total writes "0" instead of dividing by zero.
                column.setAttribute(TransXMLUtils.NODE_COLUMN_VALUE, nPort_count == 0 ? "0" : String.valueOf(100 * nPort_using / nPort_count));
                record.appendChild(column);

                data.appendChild(record);
            }

            data.setAttribute(TransXMLUtils.NODE_DATA_RECORDNUM, Integer.toString(totalrows));
            data.setAttribute(TransXMLUtils.NODE_DATA_SEQNUMBER, "1");

            output.appendChild(data);

            resultDataNode.appendChild(output);

            myStmt.close();
            rs.close();
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        } finally {
            cleanUp(conn, null, null, null);
        }

        return resultDataNode;
    }

    /**
     * Entry point that TransMain calls after creating this class by reflection; a null argument
     * gives error node transInfo_0060, and any exception while parsing or building the result is
     * logged and turned into a null return.
     */
    public Element performService(Element service, Document xmlDoc) throws TransAppException {
        if (service == null || xmlDoc == null) {
            return TransXMLUtils.getErrorNode(xmlDoc, TransConstants.transInfo_0060, "", "");
        }
        Element errorNode = null;
        try {
            TransParseInput pInput = new TransParseInput(service);
            String strRegionID = pInput.getValueByID("1");
            String strStatusID = pInput.getValueByID("2");
            // A missing or non-numeric value for id 3 makes parseInt throw, which the catch below
            // turns into null.
            int nPortResType = Integer.parseInt(pInput.getValueByID("3"));

            // Only the region id is checked for null; id 2 is read but not checked.
            if (strRegionID == null) {
                //异常，没有传递任何的有效值，或者传递值不正常
                errorNode = TransXMLUtils.getErrorNode(xmlDoc, TransConstants.transInfo_0061, "", "");
                return errorNode;
            }

            return UpdateUserPort(strRegionID,strStatusID,nPortResType,xmlDoc);
        } catch (Exception ex) {
            TransPubTools.PrintToFile("提示","业务接口处理失败");
            return null;
        }
    }

    /**
     * Counts ports reached from the region subtree through station, room, non-deleted logical
     * nodes of types 2519 or 2520, the node-equipment and resource unions, slot, slot card and
     * card. Each port must also have a non-deleted relay port row and a resource type equal to
     * resType. Because of nvl, passing 0 also matches ports whose type is null. Only the "id"
     * count column is returned, as a string through GetSingleQuery.
     */
    public String CountPortByRegion(String regionID, int resType, boolean isAll){
        String strSql = "select count(a.port_id) as id from (SELECT s0.region_id,s0.region_name FROM spc_region s0 CONNECT BY PRIOR s0.region_id=s0.super_region_id START WITH s0.region_id = '"+escapeSql(regionID)+"') r1, " +
                "spc_station r2,spc_room r3,pub_log_node r4,pub_log_node_eqp_union r5, " +
                "rme_port a,rme_relay_port b,rme_card c,rme_slot_card d,rme_slot e,rme_res_union g " +
                "where " +
                "nvl(a.delete_state,'0') = '0' " +
                "and nvl(b.delete_state,'0') = '0' " +
                "and nvl(r4.delete_state,'0') = '0' " +
                "and r1.region_id is not null and r1.region_id=r2.region_id and r2.station_id=r3.station_id and r3.room_id=r4.posit_id " +
                "and r4.node_id=r5.node_id and r5.eqp_id=g.a_res_id and g.z_res_id=e.shelf_id and e.slot_id=d.slot_id " +
                "and d.card_id=c.card_id and c.card_id=a.card_id and a.port_id=b.port_id and (r4.res_type_id=2519 or r4.res_type_id=2520) "+
                "and nvl(a.res_type_id,0) = " + Integer.toString(resType);
        // With isAll false, only ports whose opr_state_id is 170003 are counted; nvl makes a null
        // state count as 0, so such ports are left out.
        if(!isAll)
            strSql += " and nvl(a.opr_state_id,0) = 170003";

        return GetSingleQuery(strSql);
    }

    /**
     * Counts an_module rows, not nodes: a non-deleted logical node of the given type in the region
     * subtree adds one for each module attached to it.
     */
    public String CountNodeByRegion(String regionID, int resType){
        String strSql = "select count(r6.module_id) as id from (SELECT s0.region_id,s0.region_name FROM spc_region s0 CONNECT BY PRIOR s0.region_id=s0.super_region_id START WITH s0.region_id = '"+escapeSql(regionID)+"') r1, " +
                "spc_station r2,spc_room r3,pub_log_node r4,an_module r6 " +
                "where " +
                "nvl(r4.delete_state,'0') = '0' " +
                "and r1.region_id is not null and r1.region_id=r2.region_id and r2.station_id=r3.station_id and r3.room_id=r4.posit_id " +
                "and r4.node_id=r6.node_id and r4.res_type_id=" + Integer.toString(resType);

        return GetSingleQuery(strSql);
    }

    /**
     * Returns the "id" column of the last row read, an empty string when the query returns no
     * rows, and "erRoR" on an SQLException; the count queries here return exactly one row.
     */
    public String GetSingleQuery(String strSql){
        Connection conn = null;
        String retValue = "";
        try {
            if (conn == null || conn.isClosed())
                conn = getConnection();
            Statement myStmt = conn.createStatement();
            ResultSet rs = myStmt.executeQuery(strSql);

            while(rs.next()){
                retValue = rs.getString("id");
            }

            myStmt.close();
            rs.close();
        }catch (SQLException sqle) {
            sqle.printStackTrace();
            return "erRoR";
        } finally {
            cleanUp(conn, null, null, null);
        }
        return retValue;
    }

    /**
     * Debug run: reads a request document, takes its input child, times performService and prints
     * the elapsed milliseconds; the returned element is not printed.
     */
    public static void main(String[] args){
        TransPubTools.debugFlag = true;

        String input = "d://input.xml";
        try {
            Document xmlIntput = TransXMLUtils.debugGetDOMFromFile(input);
            Element input_node = TransXMLUtils.getChild(xmlIntput, "input");

            System.out.println("***************input********************");
            System.out.println(input_node);

            UserPortStat trans = new UserPortStat();

            long currentTime = System.currentTimeMillis();

            trans.performService(input_node,xmlIntput);

            System.out.println("time:" + new StringBuffer().
                    append( System.currentTimeMillis()-currentTime).
                    toString());

            System.out.println("***************result********************");

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
