/*
 * Runs transport-resource changes and lookups against an Oracle schema: copying slot subtrees
 * between segments, checking and carrying out a network-element cut-over, moving channel routes
 * onto replacement segments, deleting a segment with what hangs on it, renumbering route serials,
 * building slot and wave grids as XML, and splitting or forming high-order channels. Each database
 * method takes the shared field conn lazily, then closes and clears it in finally, so a nested
 * call ends its caller's connection. Copied rows pass through scratch tables and get fresh
 * sequence-based 24-character ids. cutOverForNe chains createNewSeg, copyTrsSegTSWave,
 * adjChaRoute, delRelaRes and modifyChannelRouSerNo.
 */
package com.talletia.resmaster.logic.dispatch.uniService.dao;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import com.talletia.resmaster.helpers.TransConstants;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;
import java.sql.SQLException;
import org.w3c.dom.NodeList;
import com.talletia.resmaster.logic.common.util.TransXMLUtils;

/**
 * Extends AbstractDAOImpl. The methods here use its getConnection to fill the shared conn field
 * and its cleanUp to release the connection, statement and result set in their finally blocks.
 * Every public method builds its SQL itself and returns either a String array of {flag, message},
 * an XML Element, or a plain message string.
 */
public class TsOperateDAOOracle extends AbstractDAOImpl {
    /**
     * One cell of the slot/wave grid built by getTsWaveTopoData. There is one instance per merged
     * serial number per upper resource; a detail row fills it and the XML writer then copies every
     * field into one column element. Fields that no row touches keep the defaults set here.
     * sub_res_count and the two bus sub-count fields start at "0". next_wave_id, a_system,
     * z_system, the two band port ids, sub_res_dail and is_high_channel start as null.
     */
    class TsWaveInfoStruct {
        /**
         * Holds one or more wave or slot numbers joined without a separator when adjacent rows
         * share a physical serial number, so "1" and "2" become "12". Detail rows are later
         * matched to a cell by substring search in this value.
         */
        String serial_no = "";
        String res_id = "";
        String band_width_id = "";
        String res_no = "";
        String opr_state_id = "";
        String reverse_opr_state_id = "";
        String opr_state = "";
        String reverse_opr_state = "";
        String mnt_state_id = "";
        String mnt_state = "";
        /**
         * Count of child resources under this slot or wave, read from the sub_res_count column of
         * the detail query. It stays "0" for a cell that no row fills.
         */
        String sub_res_count = "0";
        String parent_id = "";
        String a_port_id;
        String a_port_type_id = "";
        String a_port_rate_id = "";
        String a_port_nmno;
        String z_port_id;
        String z_port_type_id = "";
        String z_port_rate_id = "";
        String z_port_nmno;
        String a_reverse_port_id;
        String a_reverse_port_type_id = "";
        String a_reverse_port_rate_id = "";
        String a_reverse_port_nmno;
        String z_reverse_port_id;
        String z_reverse_port_type_id = "";
        String z_reverse_port_rate_id = "";
        String z_reverse_port_nmno;
        String bus_name = "";
        String bus_rate_id = "";
        String bus_sub_res_count = "0";
        String reverse_bus_name = "";
        String reverse_bus_rate_id = "";
        String reverse_bus_sub_res_count = "0";
        /**
         * Read from w.next_wave_id for waves. Slot queries select an empty literal under this
         * name.
         */
        String next_wave_id;
        String a_system;
        String z_system;
        String a_band_port_id;
        String z_band_port_id;
        String sub_res_dail;
        /**
         * Physical serial number shared by the merged serials in serial_no. It is set when the
         * cell is created, before any detail row is read, so it is present even for cells that no
         * row fills.
         */
        String phy_serial_no;
        /**
         * Filled from the serial_range column. Slot (trs_ts) queries select ts.serial_range into
         * it only when funciton is "3". Wave queries, and slot queries under any other setting,
         * select an empty literal.
         */
        String serial_range;
        /**
         * The channel and circuit fields are read only from queries that select those columns.
         * Those queries are the children of a "1004" id, and the slots of a segment whose type is
         * not 10130105 when no rate is given. Every other row sets these fields to empty strings.
         */
        String channel_id;
        String channel_opr_state_id;
        String circuit_id;
        String circuit_opr_state_id;
        String is_high_channel;

        /**
         * Sets the port, channel and circuit fields to empty strings. A cell that no detail row
         * reaches therefore still writes "" for them into its XML column.
         */
        public TsWaveInfoStruct() {
            a_port_id = "";
            z_port_id = "";
            a_port_nmno = "";
            z_port_nmno = "";
            a_reverse_port_id = "";
            z_reverse_port_id = "";
            a_reverse_port_nmno = "";
            z_reverse_port_nmno = "";
            phy_serial_no = "";
            serial_range = "";
            channel_id = "";
            channel_opr_state_id = "";
            circuit_id = "";
            circuit_opr_state_id = "";
        }
    }

    /**
     * Connection shared by every method of this instance. Each method takes one from getConnection
     * when the field is null and, in its finally block, hands it to cleanUp and sets the field
     * back to null. When one method calls another, as createNewSeg calls copyTrsSegTSWave, the
     * caller's connection is closed by the callee, and the caller must take a new one before using
     * the database again.
     */
    private java.sql.Connection conn = null;

    /**
     * Version setting read once per instance from getVerFunction("4000", "50"). getTsWaveTopoData
     * compares it with "3". On a match, circuit names carry the single-span line name in brackets
     * and slot rows return ts.serial_range.
     */
    public String funciton = new TrsPubTools().getVerFunction("4000", "50");

    /**
     * Copies the direct children of slot tsid into the matching slot of every other live segment
     * that touches the system of tsid's segment. The match follows tsid's serial numbers down from
     * each segment's top-level slot. Every target must exist, be childless and have opr_state_id
     * 170001; if any fails, the run stops with a failure element. The children are copied once
     * into a scratch table, re-keyed and inserted for each segment, and the target slot is then
     * set to 170003.
     */
    public Element batchFENTrsTs(String tsid, Document doc) {
        PreparedStatement statement = null;
        ResultSet rs = null;
        String dbserver = "";
        String strSQL = "";
        // This check sits before the try block. A null or empty id therefore returns without
        // taking a connection and without running the finally block's drop.
        if (tsid == null || tsid.equals("")) {
            return TrsPubTools.getDescrpRetXMLEmt(false, "输入参数为空", doc);
        }
        // Base name of the scratch table. The next value of SEQ_TRS_PROVIDER is appended below so
        // that each call works in its own table; for example, the value 815 gives TEMP_TRS815.
        String timeTable = "TEMP_TRS";
        try {
            if (conn == null) {
                conn = getConnection();
            }
            int tag = 0;
            // The sequence query returns one row. The while loop only reads that row's value onto
            // the table name.
            strSQL = "select SEQ_TRS_PROVIDER.NEXTVAL nextvalue from dual";
            statement = conn.prepareStatement(strSQL);
            rs = statement.executeQuery();
            while (rs.next())
                timeTable = timeTable + rs.getString("nextvalue");
            statement.close();
            rs.close();

            // Looks the new name up in the cat view of the user's tables. A non-zero count means a
            // table of that name already exists, and the run stops with the "table in use"
            // message.
            strSQL = "select count(*) count from cat where table_type='TABLE' and table_name='" + timeTable + "'";
            statement = conn.prepareStatement(strSQL);
            rs = statement.executeQuery();
            while (rs.next())
                tag = rs.getInt("count");
            statement.close();
            rs.close();
            if (tag != 0) {
                return TrsPubTools.getDescrpRetXMLEmt(false, "临时表 " + timeTable + " 正在使用中，请稍候再操作！",
                        doc);
            }

            // Creates the scratch table as a copy of tsid's direct children. DDL statements take
            // no bind parameters, so the id is written in as a literal with its single quotes
            // doubled.
            strSQL = "create table " + timeTable + " as select * from trs_ts where upper_ts_id='" + tsid.replace("'", "''") + "'";
            statement = conn.prepareStatement(strSQL);
            statement.executeUpdate();
            // Checks cat again. If the table is still absent, the same create is issued once more.
            strSQL = "select count(*) count from cat where table_type='TABLE' and table_name='" + timeTable + "'";
            statement = conn.prepareStatement(strSQL);
            rs = statement.executeQuery();
            while (rs.next())
                tag = rs.getInt("count");
            statement.close();
            rs.close();

            if (tag == 0) {
                strSQL = "create table " + timeTable + " as select * from trs_ts where upper_ts_id='" + tsid.replace("'", "''") + "'";
                statement = conn.prepareStatement(strSQL);
                statement.execute();
                statement.close();
            }
            // From here on, tag is the number of children to copy. It bounds the re-keying loop
            // for every segment, and a count of zero stops the run because there is nothing to
            // copy.
            strSQL = "select count(*) count from " + timeTable + "";
            statement = conn.prepareStatement(strSQL);
            rs = statement.executeQuery();
            while (rs.next())
                tag = rs.getInt("count");
            statement.close();
            rs.close();
            if (tag == 0) {
                return TrsPubTools.getDescrpRetXMLEmt(false, dbserver + "指定时隙下没有子时隙，操作全部停止。", doc);
            }

            // Walks up from tsid through upper_ts_id until the value "-1" is read. At each level
            // it records the slot's id and serial number as a pair in tmpV.
            String upper_ts_id = tsid;
            ArrayList<Object> slotIDs = new ArrayList<>();
            ArrayList<Object> tmpV = new ArrayList<>();
            slotIDs.clear();
            tmpV.clear();
            while (!upper_ts_id.equals("-1")) {
                strSQL = "select ts_id,upper_ts_id,serial_no from trs_ts where ts_id=?";
                statement = conn.prepareStatement(strSQL);
                statement.setString(1, upper_ts_id);
                rs = statement.executeQuery();
                while (rs.next()) {
                    // Values are trimmed because the upper_ts_id compared with "-1" in the loop
                    // condition, and the ids bound in later lookups, must not carry padding.
                    tmpV.add(new String(rs.getString("ts_id").trim()));
                    tmpV.add(new String(rs.getString("serial_no").trim()));
                    upper_ts_id = rs.getString("upper_ts_id").trim();
                }
                statement.close();
                rs.close();
            }
            // Reversing element by element turns each pair around, so slotIDs reads serial, id
            // from the top level down. Example: tsid T0 (serial s0) under top-level slot T1
            // (serial s1) gives tmpV [T0, s0, T1, s1] and slotIDs [s1, T1, s0, T0]. The serials at
            // even positions after the first, here only s0, are the ones to follow below each
            // other segment's top-level slot.
            for (int i = tmpV.size() - 1; i >= 0; i -= 1) {
                slotIDs.add(tmpV.get(i));
            }
            ArrayList<Object> segIDs = new ArrayList<>();
            segIDs.clear();
            // Finds the other live segments with an A or Z end on a network element that belongs
            // (through trs_sysne) to the same system as the A-end element of tsid's segment. For
            // each one it returns that segment's top-level slot (upper_ts_id "-1"). Each match
            // adds three entries to segIDs: top slot id, segment id and segment name. The loop
            // below reads them in steps of three.
            strSQL = "select distinct ts2.ts_id,seg2.seg_name,seg2.seg_id from trs_ts ts1,trs_ts ts2,trs_seg seg1,trs_seg seg2,trs_sysne sn1,trs_sysne sn2 where ts1.ts_id=? and ts1.parent_id=seg1.seg_id and seg1.a_id=sn1.ne_id and sn2.sys_id=sn1.sys_id and (seg2.a_id=sn2.ne_id or seg2.z_id=sn2.ne_id) and seg2.seg_id<>seg1.seg_id and ts2.parent_id=seg2.seg_id and trim(ts2.upper_ts_id)='-1' and nvl(seg1.delete_state,'0')='0' and nvl(seg2.delete_state,'0')='0' and nvl(sn1.delete_state,'0')='0' and nvl(sn2.delete_state,'0')='0'";
            statement = conn.prepareStatement(strSQL);
            statement.setString(1, tsid);
            rs = statement.executeQuery();
            while (rs.next()) {
                segIDs.add(new String(rs.getString("ts_id")));
                segIDs.add(new String(rs.getString("seg_id")));
                segIDs.add(new String(rs.getString("seg_name")));
            }
            statement.close();
            rs.close();

            // Handles the matched segments one at a time. A failed check in any segment returns
            // immediately with that segment's name in the message, so later segments are not
            // attempted.
            for (int i = 0; i < segIDs.size(); i += 3) {
                String lowstUpperTsID = (String)segIDs.get(i + 0);
                // Descends one level per recorded serial. Each pass looks up the child of the
                // current slot that has the next serial from slotIDs. With slotIDs [s1, T1, s0,
                // T0] the loop runs once (j = 0, bound 4 − 2) and reads s0 at index 2.
                for (int j = 0; j < slotIDs.size() - 2; j += 2) {
                    strSQL = "select ts_id from trs_ts where upper_ts_id=? and serial_no=?";
                    String currentUpperTsID = lowstUpperTsID;
                    lowstUpperTsID = "";
                    statement = conn.prepareStatement(strSQL);
                    statement.setString(1, currentUpperTsID);
                    statement.setString(2, (String)slotIDs.get(j + 2));
                    rs = statement.executeQuery();
                    while (rs.next())
                        lowstUpperTsID = rs.getString("ts_id");
                    statement.close();
                    rs.close();
                    // An empty result means the segment has no slot at the matching position, and
                    // the whole run stops.
                    if (lowstUpperTsID == null || lowstUpperTsID.equals("")) {
                        strSQL = dbserver + "传输段：" + (String)segIDs.get(i + 2) + "  内没有相应时隙。\n";
                        return TrsPubTools.getDescrpRetXMLEmt(false, strSQL + "操作全部停止。", doc);
                    }
                }
                // A target that already has children is refused and the run stops. This is checked
                // before anything is copied for this segment.
                int subCount = 0;
                strSQL = "select count(*) count from trs_ts where upper_ts_id=?";
                statement = conn.prepareStatement(strSQL);
                statement.setString(1, lowstUpperTsID);
                rs = statement.executeQuery();
                while (rs.next())
                    subCount = rs.getInt("count");
                statement.close();
                rs.close();
                if (subCount != 0) {
                    strSQL = dbserver + "传输段：" + (String)segIDs.get(i + 2) + "  内的相应时隙包含有下级子时隙。\n";
                    return TrsPubTools.getDescrpRetXMLEmt(false, strSQL + "操作全部停止。", doc);
                }

                // Only a target whose opr_state_id is 170001 is accepted. The code's message for
                // any other value says the slot is not idle.
                String optstate = "";
                strSQL = "select opr_state_id from trs_ts where ts_id=?";
                statement = conn.prepareStatement(strSQL);
                statement.setString(1, lowstUpperTsID);
                rs = statement.executeQuery();
                while (rs.next())
                    optstate = rs.getString("opr_state_id");
                statement.close();
                rs.close();
                if (!optstate.equals("170001")) {
                    strSQL = dbserver + "传输段：" + (String)segIDs.get(i + 2) + "  内的相应时隙不为空闲状态。\n";
                    return TrsPubTools.getDescrpRetXMLEmt(false, strSQL + "操作全部停止。", doc);
                }
                // Collects one UPDATE per scratch row into a single PL/SQL block with bind
                // markers, which runs after the loop. Because the updates are deferred, the
                // scratch ids stay unchanged while the loop walks them in ascending ts_id order,
                // so each row is visited exactly once.
                String insertInto = "begin ";
                ArrayList<String> updateParams = new ArrayList<>();
                String ts_id_up = "";
                // Runs once per scratch row (tag rows). Each pass draws a new slot id and picks
                // the next scratch row by ts_id. ts_id_up is declared inside the segment loop, so
                // the walk starts from the smallest id again for every segment.
                for (int j = 0; j < tag; j++) {
                    String ts_id = "";
                    // Left-pads the sequence value with sixteen zeros and keeps the last 16
                    // characters. For example, the value 12345 gives 0000000000012345, and with
                    // the prefix below the id 000110040000000000012345.
                    strSQL = "select '0000000000000000'||SEQ_TRS_TS_ID.NEXTVAL nextvalue from dual";
                    String id1 = "";
                    statement = conn.prepareStatement(strSQL);
                    rs = statement.executeQuery();
                    while (rs.next()) {
                        id1 = rs.getString("nextvalue");
                        // The 8-character prefix plus 16 digits makes the 24-character id length
                        // that every id-splitting loop in this class assumes.
                        id1 = id1.substring(id1.length() - 16, id1.length());
                        ts_id = "00011004" + id1;
                    }
                    statement.close();
                    rs.close();
                    // Picks the smallest scratch ts_id greater than the previous one, with no
                    // lower bound on the first pass. Oracle numbers rows with rownum only after
                    // they pass the ts_id filter, so each query returns the next row in ascending
                    // order.
                    strSQL = "select ts_id from (select * from " + timeTable + " order by ts_id) where rownum=1";
                    boolean hasPrevTsId = !ts_id_up.equals("");
                    if (hasPrevTsId) {
                        strSQL += " and ts_id>?";
                    }
                    statement = conn.prepareStatement(strSQL);
                    if (hasPrevTsId) {
                        statement.setString(1, ts_id_up);
                    }
                    rs = statement.executeQuery();
                    while (rs.next())
                        ts_id_up = rs.getString("ts_id");
                    statement.close();
                    rs.close();
                    // Each queued update renames one scratch row to the new id, hangs it under the
                    // target slot, moves it to the target segment and sets opr_state_id to 170001.
                    // The four bind values are queued in marker order.
                    strSQL = "update " + timeTable + " set ts_id=?," + "upper_ts_id=?," + "parent_id=?," + "opr_state_id=170001 where ts_id=?;";
                    insertInto = insertInto + strSQL;
                    updateParams.add(ts_id);
                    updateParams.add(lowstUpperTsID);
                    updateParams.add((String)segIDs.get(i + 1));
                    updateParams.add(ts_id_up);
                }
                // Closing the block with commit makes the renames permanent as soon as it runs.
                insertInto = insertInto + "commit;end;";
                // Binds the queued values by position. With three rows, parameters 1–4 belong to
                // the first update, 5–8 to the second and 9–12 to the third.
                statement = conn.prepareStatement(insertInto);
                for (int k = 0; k < updateParams.size(); k++) {
                    statement.setString(k + 1, updateParams.get(k));
                }
                statement.execute();
                statement.close();

                // Inserts the re-keyed copies into trs_ts. The scratch table keeps them, so the
                // next segment re-keys the same rows again from their current ids and gets its own
                // fresh ids.
                strSQL = "insert into trs_ts select * from " + timeTable + "";
                statement = conn.prepareStatement(strSQL);
                statement.execute();
                statement.close();
                // Sets the target slot's opr_state_id to 170003 after its new children are
                // inserted.
                strSQL = "update trs_ts set opr_state_id=170003 where ts_id=?";
                statement = conn.prepareStatement(strSQL);
                statement.setString(1, lowstUpperTsID);
                statement.execute();
                statement.close();
                // A new connection replaces this one before the next segment. The finally block
                // closes whichever connection is current at the end.
                this.conn.close();
                this.conn = getConnection();
            }
            // Reached only when every matched segment passed all checks. An empty segIDs list also
            // ends here, with success and nothing copied.
            return TrsPubTools.getDescrpRetXMLEmt(true, dbserver + "完成操作。", doc);
        } catch (Exception ex) {
            // Any exception during the run ends with a generic failure element. The finally block
            // still drops the scratch table.
            ex.printStackTrace();
            return TrsPubTools.getDescrpRetXMLEmt(false, "发生异常", doc);
        } finally {
            // Drops the scratch table on every path that entered the try block, success or
            // failure. Errors from the drop itself are ignored.
            try {
                strSQL = "drop table " + timeTable + "";
                statement = this.conn.prepareStatement(strSQL);
                statement.execute();
            } catch (Exception exception) {}
            // Releases the current connection and statement and clears conn, so the next call
            // starts with a fresh connection.
            cleanUp(this.conn, null, statement, rs);
            this.conn = null;
        }
    }

    /**
     * ****************************************************************
     * 检查网元间线段上的电路与通道依赖关系，拆分时检查拆出线段的占用情况，并统计各线段的时隙数量
     * ****************************************************************
     */
    public String[] checkAndScanCTStatForNe(String aNeId, String zNeId, String delSegIds, String stype) {
        // The two array entries are the verdict and the message text. The verdict is "false" as
        // soon as a check fails. It becomes "true" only after all checks pass, and the message
        // then also carries, for each adjacent pair of network elements, the segment name and its
        // slot and wave count.
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        String segIdstr = "";
        // One helper instance serves the repeated getVerFunction("50100101", "50") lookups below.
        // When that value is "1", some circuit and channel states are tolerated and the channel
        // route history tables are checked too.
        TrsPubTools trsPubTools = new TrsPubTools();
        String auditInfo4ct = "";
        String[] retInfo = new String[2];// 第一项为执行结果，"true"表示允许，"false"表示不允许
        retInfo[0] = new String("");// 第二项为提示信息字串
        retInfo[1] = new String("");

        try {
            if (conn == null)
                conn = this.getConnection();
            // ///////////// 若存在拆分的网元情况，则生成一依次顺序的网元id串供调用当中处理
            ArrayList neIds = new ArrayList();
            // neIds is the ordered chain of network elements: aNeId first, then (for "delete") the
            // 24-character ids packed in delSegIds, then zNeId. For example, a delSegIds of 48
            // characters adds two middle elements, giving four ids and three adjacent pairs. Every
            // later loop walks these adjacent pairs.
            neIds.add(new String(aNeId));
            if (stype.equals("delete")) {
                // The division by 24 drops any trailing partial id. For any stype other than
                // "delete", delSegIds is not read, and the chain is just aNeId and zNeId.
                for (int cycleTime = 0; cycleTime < delSegIds.length() / 24; cycleTime++) {
                    neIds.add(new String(delSegIds.substring(cycleTime * 24, (cycleTime + 1) * 24)));
                }
            }
            neIds.add(new String(zNeId));

            // 获取相邻网元间的线段，线段已被路由使用时不允许操作
            boolean isPassOut = false;
            // For each adjacent pair, lists the live segments between the two elements in either
            // direction, together with the number of live trs_seg_route rows that use each one.
            // The first segment with a non-zero count makes the method return "false" with that
            // segment's name. Otherwise every segment id is quoted into segIdstr for the IN lists
            // below.
            for (int i = 0; i < neIds.size() - 1; i++) {
                String checkEleIds = "";
                String cineId = (String) neIds.get(i);
                String nineId = (String) neIds.get(i + 1);
                String sql4segBetNe = "select seg.seg_id, seg.seg_name,"
                        + "(select count(*) from trs_seg_route where seg_id=seg.seg_id"
                        + " and nvl(delete_state,'0')='0') count"
                        + " from trs_seg seg where ((seg.a_id=? and seg.z_id=?) or "
                        + "(seg.a_id=? and seg.z_id=?)) and nvl(seg.delete_state,'0')='0'";
                pstmt = conn.prepareStatement(sql4segBetNe);
                pstmt.setString(1, cineId);
                pstmt.setString(2, nineId);
                pstmt.setString(3, nineId);
                pstmt.setString(4, cineId);
                rs = pstmt.executeQuery();
                while (rs.next()) {
                    String segname = rs.getString("seg_name");
                    if (checkEleIds.equals(""))
                        checkEleIds = "'" + rs.getString("seg_id") + "'";
                    else
                        checkEleIds += ",'" + rs.getString("seg_id") + "'";
                    if (rs.getInt("count") != 0) {
                        retInfo[0] = "false";
                        retInfo[1] += segname + " " + TransConstants.transInfo_0432 + "\n";
                        isPassOut = true;
                        // The break leaves only the row loop. isPassOut carries the failure out to
                        // the pair loop, which then returns.
                        break;
                    }
                }
                // Ids are appended as quoted literals separated by commas, e.g. 'a','b','c'. They
                // come from the query above, not from the caller.
                if (!checkEleIds.equals(""))
                    segIdstr += (segIdstr.equals("")) ? checkEleIds : "," + checkEleIds;

                if (isPassOut)
                    return retInfo;
            }
            // Skipped when no segment joins any pair, so the IN lists below are never built empty.
            if (!segIdstr.equals("")) {

                // ///////////// 验证线段的电路状态
                String hasRole4ct = "";
                // Lists the circuits whose routes lead, through the channel route history table,
                // onto slots of these segments. Circuits with opr_state_id 170001, 170003 or
                // 170010 are excluded, as are deleted circuits and segments. sf_get_desc_china
                // supplies the state text shown in the message.
                String sql4cir = "select distinct cir.circuit_name,sf_get_desc_china(cir.opr_state_id) ciropr,c"
                        + "ir.opr_state_id " +
                        " from trs_channel_route_his chrh,  trs_ts ts, trs_seg seg ," +
                        "trs_circuit cir,trs_circuit_route_his cirrh where " +
                        "cir.opr_state_id not in (170001, 170003, 170010) " +
                        "  and cir.circuit_id = cirrh.circuit_id " +
                        "  and cirrh.route_id = chrh.channel_id " +
                        "  and ts.ts_id = chrh.route_id " +
                        "  and ts.parent_id = seg.seg_id " +
                        "  and seg.delete_state = '0' " +
                        "  and cir.delete_state = '0' " +
                        "  and seg.seg_id in ("
                        + segIdstr + ")";
                pstmt = conn.prepareStatement(sql4cir);
                rs = pstmt.executeQuery();
                while (rs.next()) {
                    // With the version value "1", circuits in state 170002, 170021 or 170005 are
                    // passed over. Every other listed circuit adds its name and state text under
                    // the transInfo_0439 heading.
                    if (trsPubTools.getVerFunction("50100101", "50") != null
                            && trsPubTools.getVerFunction("50100101", "50").equals("1")
                            && (rs.getString("opr_state_id").equals("170002")
                            || rs.getString("opr_state_id").equals("170021")
                            || rs.getString("opr_state_id").equals("170005")))
                        continue;
                    if (hasRole4ct.equals(""))
                        hasRole4ct = TransConstants.transInfo_0439 + "：\n";
                    hasRole4ct += rs.getString("circuit_name") + "(" + rs.getString("ciropr") + ")\n";
                }
                // Any listed circuit makes the check fail, and the channel check is not reached.
                if (!hasRole4ct.equals("")) {
                    retInfo[0] = "false";
                    retInfo[1] += hasRole4ct;
                    return retInfo;
                }
                // ///////////// 验证线段的通道状态
                String sql4channel = "select distinct ch.channel_name,sf_get_desc_china(ch.opr_state_id) chopr,"
                        + "ch.opr_state_id  " +
                        "from trs_channel_route_his chrh, " +
                        "trs_channel ch, " +
                        "trs_ts ts, " +
                        "trs_seg seg " +
                        "where chrh.channel_id = ch.channel_id " +
                        "  and ch.opr_state_id not in (170001, 170003,170010) " +
                        "  and ch.delete_state = '0' " +
                        "  and ts.ts_id = chrh.route_id " +
                        "  and ts.parent_id=seg.seg_id " +
                        "  and seg.delete_state='0' " +
                        "  and ch.delete_state='0' " +
                        "  and seg.seg_id in (" + segIdstr + ")";

                // The same test applied to the channels themselves, reading each channel's current
                // state through the channel route history table. hasRole4ct is still empty at this
                // point, because a non-empty value returned above. The channel list therefore
                // starts under its own transInfo_0438 heading.
                pstmt = conn.prepareStatement(sql4channel);
                rs = pstmt.executeQuery();
                while (rs.next()) {
                    if (trsPubTools.getVerFunction("50100101", "50") != null
                            && trsPubTools.getVerFunction("50100101", "50").equals("1")
                            && (rs.getString("opr_state_id").equals("170002")
                            || rs.getString("opr_state_id").equals("170021")
                            || rs.getString("opr_state_id").equals("170005")))
                        continue;
                    if (hasRole4ct.equals(""))
                        hasRole4ct = TransConstants.transInfo_0438 + "：\n";
                    hasRole4ct += rs.getString("channel_name") + "(" + rs.getString("chopr") + ")\n";
                }
                if (!hasRole4ct.equals("")) {
                    retInfo[0] = "false";
                    retInfo[1] += hasRole4ct;
                    return retInfo;
                }
            }

            // ///////////// 拆出线段的验证
            if (stype.equals("delete")) {
                // 验证相邻网元间是否存在线段
                ArrayList otSegIds = new ArrayList();
                // For each adjacent pair, the first query returns the two element names only when
                // no live segment joins them, ignoring segment types 10130115 and 10130116. Each
                // such pair adds a message and sets the verdict to "false" without stopping the
                // loop, so every gap in the chain is reported together.
                for (int i = 0; i < neIds.size() - 1; i++) {
                    // The count subquery sits in the WHERE clause, so a pair that is joined
                    // produces no row at all.
                    String sql = "select na.ne_name a_ne,nz.ne_name z_ne from trs_ne na,trs_ne nz where" +
                            " na.ne_id=? and nz.ne_id=?" +
                            " and (select count(*) count from trs_seg seg where ((seg.a_id=na.ne_id and seg.z_id=nz.ne_id) " +
                            "or (seg.a_id=nz.ne_id and seg.z_id=na.ne_id)) and " +
                            "seg.seg_type<>10130115 and seg.seg_type<>10130116 " +
                            "and nvl(seg.delete_state,'0')='0')=0 and nvl(na.delete_state,'0')='0' and nvl(nz.delete_state,'0')='0'";
                    pstmt = conn.prepareStatement(sql);
                    pstmt.setString(1, (String) neIds.get(i));
                    pstmt.setString(2, (String) neIds.get(i + 1));
                    rs = pstmt.executeQuery();
                    while (rs.next()) {
                        retInfo[0] = "false";
                        retInfo[1] += rs.getString("a_ne") + " - " + rs.getString("z_ne") + " " + TransConstants.transInfo_0433 + "\n";
                    }

                    // 相邻网元间的线段超过两条时不允许拆分，否则记录这些线段
                    sql = "select seg.seg_id,seg.seg_name,na.ne_name a_ne,nz.ne_name z_ne from trs_seg seg," +
                            "trs_ne na,trs_ne nz where " +
                            "((seg.a_id=? and seg.z_id=?) " +
                            "or (seg.a_id=? and seg.z_id=?)) " +
                            "and seg.seg_type<>10130115 and seg.seg_type<>10130116 " +
                            "and na.ne_id=seg.a_id and nz.ne_id=seg.z_id " +
                            "and nvl(seg.delete_state,'0')='0' and nvl(na.delete_state,'0')='0' " +
                            "and nvl(nz.delete_state,'0')='0'";
                    // Binds the pair as Z,A,A,Z to match the two orientations written in the
                    // query.
                    pstmt = conn.prepareStatement(sql);
                    pstmt.setString(1, (String) neIds.get(i + 1));
                    pstmt.setString(2, (String) neIds.get(i));
                    pstmt.setString(3, (String) neIds.get(i));
                    pstmt.setString(4, (String) neIds.get(i + 1));
                    rs = pstmt.executeQuery();
                    // Records up to two segments per pair in otSegIds, and the third row fails the
                    // pair. segCount is tested before it is increased: rows one and two are
                    // recorded, and the break fires on row three.
                    int segCount = 0;
                    while (rs.next()) {
                        if (segCount > 1) {
                            retInfo[0] = "false";
                            retInfo[1] += rs.getString("a_ne") + " - " + rs.getString("z_ne") + " " + TransConstants.transInfo_0434 + "\n";
                            break;
                        }
                        otSegIds.add(rs.getString("seg_id"));
                        segCount++;
                    }
                }
                // Returns only after the pair loop, so the gap messages and too-many-segments
                // messages of all pairs are gathered first.
                if (retInfo[0].equals("false"))
                    return retInfo;

                // 验证是否拆出线段与调度的电路有使用关系
                // 组合验证信息
                String in4seg = "";
                // in4seg holds the recorded segment ids as quoted literals. in4ne holds one ? per
                // middle element of the chain; for example, four neIds give "?,?" for the two in
                // the middle.
                String in4ne = "";
                String hasRole4Info = "";
                for (int i = 0; i < otSegIds.size(); i++) {
                    if (i != 0)
                        in4seg += ",";
                    in4seg += "'" + otSegIds.get(i) + "'";
                }
                for (int i = 1; i < neIds.size() - 1; i++) {
                    if (i != 1)
                        in4ne += ",";
                    in4ne += "?";
                }

                // Finds the channel routes over slots (first half of the union) or waves (second
                // half) of the recorded segments, where the same channel also routes through a
                // port on a card of one of the middle elements. Each row reports the channel, its
                // first circuit or optical road name, and the port. Any row fails the check.
                String sql4del = "select /*+ RULE */ (select channel_name from " +
                        "trs_channel where channel_id=chr1.channel_id) channel_name," +
                        "(select c.circuit_name from trs_circuit_route cir," +
                        "trs_circuit c where cir.route_id=chr1.channel_id and " +
                        "c.circuit_id=cir.circuit_id and nvl(cir.delete_state,'0')='0' " +
                        "and nvl(c.delete_state,'0')='0' and rownum=1) circuit_name," +
                        "p.port_name from trs_ts ts," +
                        "trs_channel_route chr1,trs_channel_route chr2," +
                        "rme_port p,rme_res_union u," +
                        "trs_massnodene m where " +
                        "ts.parent_id in (" + in4seg + ") and ts.ts_id=chr1.route_id " +
                        "and chr1.channel_id=chr2.channel_id " +
                        "and p.port_id=chr2.route_id " +
                        "and u.z_res_id=p.card_id " +
                        "and m.trs_ne_id=u.a_res_id " +
                        "and m.ne_id in (" + in4ne + ") " +
                        "and nvl(chr1.delete_state,'0')='0' " +
                        "and nvl(chr2.delete_state,'0')='0' " +
                        "and nvl(p.delete_state,'0')='0' " +
                        "and nvl(u.delete_state,'0')='0' " +
                        "and nvl(m.delete_state,'0')='0' " +
                        "union " +
                        "select /*+ RULE */ (select channel_name from " +
                        "trs_channel where channel_id=chr1.channel_id) channel_name," +
                        "(select o.opt_road_name from trs_circuit_route cir," +
                        "opt_road o where cir.route_id=chr1.channel_id " +
                        "and o.opt_road_id=cir.circuit_id " +
                        "and nvl(cir.delete_state,'0')='0' " +
                        "and nvl(o.delete_state,'0')='0' " +
                        "and rownum=1) circuit_name,p.port_name from trs_dwdmwave dw," +
                        "trs_channel_route chr1,trs_channel_route chr2," +
                        "rme_port p,rme_res_union u," +
                        "trs_massnodene m where " +
                        "dw.parent_id in (" + in4seg + ") and dw.wave_id=chr1.route_id " +
                        "and chr1.channel_id=chr2.channel_id " +
                        "and p.port_id=chr2.route_id " +
                        "and u.z_res_id=p.card_id " +
                        "and m.trs_ne_id=u.a_res_id " +
                        "and m.ne_id in (" + in4ne + ") " +
                        "and nvl(chr1.delete_state,'0')='0' " +
                        "and nvl(chr2.delete_state,'0')='0' " +
                        "and nvl(p.delete_state,'0')='0' " +
                        "and nvl(u.delete_state,'0')='0' " +
                        "and nvl(m.delete_state,'0')='0'";
                // The first union half reads circuit names from trs_circuit, and the second reads
                // them from opt_road.
                pstmt = conn.prepareStatement(sql4del);
                // 两段查询各绑定一次中间网元id
                int paramIndex = 1;
                // in4ne appears once in each half of the union, so the middle element ids are
                // bound twice in a row. With two middle elements, they fill parameters 1–2 and
                // then again 3–4.
                for (int k = 0; k < 2; k++) {
                    for (int i = 1; i < neIds.size() - 1; i++) {
                        pstmt.setString(paramIndex++, (String) neIds.get(i));
                    }
                }
                // Rows from both halves are gathered into one message before the verdict is set.
                rs = pstmt.executeQuery();
                while (rs.next()) {
                    hasRole4Info += TransConstants.transInfo_0256 + "：" + rs.getString("channel_name") + "    " +
                            TransConstants.transInfo_0358 + "：" + rs.getString("circuit_name") + "    " +
                            TransConstants.transInfo_0435 + "：" + rs.getString("port_name") + "\n";
                }
                // The message frames the rows between transInfo_0436 and transInfo_0437.
                if (!hasRole4Info.equals("")) {
                    retInfo[0] = "false";
                    retInfo[1] += TransConstants.transInfo_0436 + "\n\n" + hasRole4Info
                            + "\n\n" + TransConstants.transInfo_0437 + "\n";
                    return retInfo;
                }
                // 启用该版本功能时，同时检查历史通道路由
                if (trsPubTools.getVerFunction("50100101", "50") != null
                        && trsPubTools.getVerFunction("50100101", "50").equals("1")) {
                    // Same search over the channel and channel route history tables, run only when
                    // the version value is "1". It shares hasRole4Info, which is still empty here
                    // because a non-empty value already returned above.
                    String auditSql = "select /*+ RULE */ (select channel_name from " +
                            "trs_channel_his where channel_id=chr1.channel_id) channel_name," +
                            "(select c.circuit_name from trs_circuit_route cir," +
                            "trs_circuit c where cir.route_id=chr1.channel_id and " +
                            "c.circuit_id=cir.circuit_id and nvl(cir.delete_state,'0')='0' " +
                            "and nvl(c.delete_state,'0')='0' and rownum=1) circuit_name," +
                            "p.port_name from trs_ts ts," +
                            "trs_channel_route_his chr1,trs_channel_route_his chr2," +
                            "rme_port p,rme_res_union u," +
                            "trs_massnodene m where " +
                            "ts.parent_id in (" + in4seg + ") and ts.ts_id=chr1.route_id " +
                            "and chr1.channel_id=chr2.channel_id " +
                            "and p.port_id=chr2.route_id " +
                            "and u.z_res_id=p.card_id " +
                            "and m.trs_ne_id=u.a_res_id " +
                            "and m.ne_id in (" + in4ne + ") " +
                            "and nvl(chr1.delete_state,'0')='0' " +
                            "and nvl(chr2.delete_state,'0')='0' " +
                            "and nvl(p.delete_state,'0')='0' " +
                            "and nvl(u.delete_state,'0')='0' " +
                            "and nvl(m.delete_state,'0')='0' " +
                            "union " +
                            "select /*+ RULE */ (select channel_name from " +
                            "trs_channel_his where channel_id=chr1.channel_id) channel_name," +
                            "(select o.opt_road_name from trs_circuit_route cir," +
                            "opt_road o where cir.route_id=chr1.channel_id " +
                            "and o.opt_road_id=cir.circuit_id " +
                            "and nvl(cir.delete_state,'0')='0' " +
                            "and nvl(o.delete_state,'0')='0' " +
                            "and rownum=1) circuit_name,p.port_name from trs_dwdmwave dw," +
                            "trs_channel_route_his chr1,trs_channel_route_his chr2," +
                            "rme_port p,rme_res_union u," +
                            "trs_massnodene m where " +
                            "dw.parent_id in (" + in4seg + ") and dw.wave_id=chr1.route_id " +
                            "and chr1.channel_id=chr2.channel_id " +
                            "and p.port_id=chr2.route_id " +
                            "and u.z_res_id=p.card_id " +
                            "and m.trs_ne_id=u.a_res_id " +
                            "and m.ne_id in (" + in4ne + ") " +
                            "and nvl(chr1.delete_state,'0')='0' " +
                            "and nvl(chr2.delete_state,'0')='0' " +
                            "and nvl(p.delete_state,'0')='0' " +
                            "and nvl(u.delete_state,'0')='0' " +
                            "and nvl(m.delete_state,'0')='0'";
                    // Binding follows the live search: the middle element ids twice, once per
                    // union half.
                    pstmt = conn.prepareStatement(auditSql);
                    paramIndex = 1;
                    for (int k = 0; k < 2; k++) {
                        for (int i = 1; i < neIds.size() - 1; i++) {
                            pstmt.setString(paramIndex++, (String) neIds.get(i));
                        }
                    }
                    rs = pstmt.executeQuery();
                    while (rs.next()) {
                        hasRole4Info += TransConstants.transInfo_0256 + "：" + rs.getString("channel_name") + "    " +
                                TransConstants.transInfo_0358 + "：" + rs.getString("circuit_name") + "    " +
                                TransConstants.transInfo_0435 + "：" + rs.getString("port_name") + "\n";
                    }
                    if (!hasRole4Info.equals("")) {
                        retInfo[0] = "false";
                        retInfo[1] += TransConstants.transInfo_0436 + "\n\n" + hasRole4Info
                                + "\n\n" + TransConstants.transInfo_0437 + "\n";
                        return retInfo;
                    }
                }
            }

            // All checks passed. The rest only appends, for each adjacent pair, a segment name, a
            // type-dependent label and the number of slots and waves under that segment.
            retInfo[0] = "true";
            // 以下为审计信息的支持
            for (int i = 0; i < neIds.size() - 1; i++) {
                // When several segments join one pair, the last row read supplies the id, name and
                // type. When none does, the fields stay empty and the count below runs for an
                // empty id.
                String segId4seg = "", segName = "", segType = "";
                String sql4segBetNe = "select seg_id,seg_name,seg_type from trs_seg where ";
                sql4segBetNe += "((a_id=? and z_id=?) " +
                        "or (a_id=? and z_id=?)) " +
                        "and seg_type<>10130115 and seg_type<>10130116 and nvl(delete_state,'0')='0'";
                pstmt = conn.prepareStatement(sql4segBetNe);
                pstmt.setString(1, (String) neIds.get(i));
                pstmt.setString(2, (String) neIds.get(i + 1));
                pstmt.setString(3, (String) neIds.get(i + 1));
                pstmt.setString(4, (String) neIds.get(i));
                rs = pstmt.executeQuery();
                while (rs.next()) {
                    segId4seg = rs.getString("seg_id");
                    segName = rs.getString("seg_name");
                    segType = rs.getString("seg_type");
                }
                // The segment name heads the pair's lines, followed by transInfo_0429.
                retInfo[1] += segName + " " + TransConstants.transInfo_0429 + "：\n";
                auditInfo4ct = "";

                // A segment of type 10130105 gets the transInfo_0430 label, and any other type
                // gets transInfo_0431.
                String auditcount = "";
                if (segType.equals("10130105"))
                    auditcount = TransConstants.transInfo_0430 + "：";
                else
                    auditcount = TransConstants.transInfo_0431 + "：";
                // Counts the slots and waves under the segment together. The union also folds away
                // any id that appears in both tables.
                String sql4ts = "select count(*) count from (select ts_id from trs_ts where parent_id=? " +
                        "union select wave_id from trs_dwdmwave where parent_id=?)";
                pstmt = conn.prepareStatement(sql4ts);
                pstmt.setString(1, segId4seg);
                pstmt.setString(2, segId4seg);
                rs = pstmt.executeQuery();
                while (rs.next()) {
                    retInfo[1] += auditcount + rs.getString("count") + " \n";
                }
            }

        } catch (Exception e) {
            // Any exception replaces both entries with a generic failure. The finally block still
            // releases the connection.
            e.printStackTrace();
            retInfo[0] = "false";
            retInfo[1] = "程序运行异常！";
        } finally {
            // Clearing conn here means cutOverForNe's check-only path leaves no connection open on
            // the instance.
            this.cleanUp(conn, null, pstmt, rs);
            conn = null;
        }
        return retInfo;
    }

	/**
	 * Clones segment segId as a new segment between aNeId and zNeId, then copies its slots or
	 * waves onto the clone through copyTrsSegTSWave. It returns that call's result, which is
	 * {"true", new segment id} when nothing was refused, or {"false", message} on an exception
	 * here. The clone keeps every column of the original except the ones the update below sets.
	 */
	public String[] createNewSeg(String aNeId, String zNeId,String segId) {
		String sSql ="";
		PreparedStatement pstmt = null;
		ResultSet rs = null;		
		// Per-call scratch table name. The provider sequence value is appended to it, e.g.
		// TEMP_TRS815. copyTrsSegTSWave builds its own table with a separate sequence value, so
		// the two names are different.
		String tempTable = "TEMP_TRS";
		String[] result = new String[2];
		result[0] = new String("");
		result[1] = new String("");
		try {
			if (conn == null) {
				conn = getConnection();
			}
			sSql = "select SEQ_TRS_PROVIDER.NEXTVAL nextvalue from dual";
			pstmt = conn.prepareStatement(sSql);
			rs = pstmt.executeQuery();
			while (rs.next())
				tempTable += rs.getString("nextvalue");
			int count = 0;			
			// Copies the single segment row into the scratch table. DDL takes no bind parameters,
			// so segId is written in through quoteLiteral.
			sSql = "create table " + tempTable + " as select * from trs_seg where seg_id=" + quoteLiteral(segId);
			pstmt = conn.prepareStatement(sSql);
			pstmt.executeUpdate();
			// A table that cat does not show yet is created once more with the same statement.
			sSql = "select count(*) count from cat where table_type='TABLE' and table_name='"+ tempTable + "'";
			pstmt = conn.prepareStatement(sSql);
			rs = pstmt.executeQuery();
			while (rs.next())
				count = rs.getInt("count");
			if (count == 0){
				sSql = "create table " + tempTable + " as select * from trs_seg where seg_id=" + quoteLiteral(segId);
				pstmt = conn.prepareStatement(sSql);
				pstmt.executeUpdate();
			}			
			// This value is overwritten by the final assignment from copyTrsSegTSWave on the
			// success path, and by the failure entries on an exception.
			result[0] = "true";
		    // New segment id: the sequence value left-padded to 16 digits behind the prefix
		    // 00011003. The value 42 gives 000110030000000000000042.
		    sSql = "select '0000000000000000'||SEQ_TRS_SEG_ID.NEXTVAL nextvalue from dual";
		    pstmt = conn.prepareStatement(sSql);
			rs = pstmt.executeQuery();
			while (rs.next()){
				result[1] = rs.getString("nextvalue");
				result[1] = result[1].substring(result[1].length() - 16,result[1].length());
				result[1] = "00011003" + result[1];
			}
			// Rewrites the cloned row with the new id and end elements. seg_no and seg_name come
			// from SF_GET_TRS_NO_NAME for the new end pair and the copied band_width. The port ids
			// are emptied, and each end's trs_ne_id is taken from the first live trs_massnodene
			// match. The update has no WHERE clause because the scratch table holds just this one
			// row.
			sSql = "update " + tempTable + " set seg_id=?,a_id=?,z_id=?," +
					 "seg_no=SF_GET_TRS_NO_NAME('seg_no',?,?,band_width,'')," +
					 "seg_name=SF_GET_TRS_NO_NAME('seg_name',?,?,band_width,'')," +
					 "a_port_id='',z_port_id=''" +
					 ",a_trs_ne_id=(select ne.trs_ne_id from trs_massnodene ne where ne.ne_id=? and ne.delete_state='0' and rownum=1)" +
					 ",z_trs_ne_id=(select ne.trs_ne_id from trs_massnodene ne where ne.ne_id=? and ne.delete_state='0' and rownum=1)";
			pstmt = conn.prepareStatement(sSql);
			pstmt.setString(1, result[1]);
			pstmt.setString(2, aNeId);
			pstmt.setString(3, zNeId);
			pstmt.setString(4, aNeId);
			pstmt.setString(5, zNeId);
			pstmt.setString(6, aNeId);
			pstmt.setString(7, zNeId);
			pstmt.setString(8, aNeId);
			pstmt.setString(9, zNeId);
			pstmt.execute();
			// Inserts the finished clone so that copyTrsSegTSWave can find it as the parent of the
			// copied slots or waves.
			sSql = "insert into trs_seg select * from " + tempTable;
			pstmt = conn.prepareStatement(sSql);
			pstmt.execute();
			// copyTrsSegTSWave runs on this same shared connection, closes it, and sets conn to
			// null before returning. Its {flag, message} pair becomes this method's result.
			result = copyTrsSegTSWave(result[1],segId);
		} catch (Exception e) {
			// Prints the statement that was being prepared or run when the failure happened, then
			// returns a fixed failure message.
			System.out.println("****************************************************************");
			System.out.println("SQL is:\t\t" + sSql);
			System.out.println("****************************************************************");
			e.printStackTrace();
			result[0] = "false";
			result[1] = "Exception When Create New Segs!";
		    return result;
		}finally{
			try{
				// On the success path conn is null here, because copyTrsSegTSWave cleared it. A
				// new connection is therefore taken just to drop this method's scratch table.
				// Errors from the drop are ignored.
				sSql = "drop table "+ tempTable;
				if (conn == null) {
					conn = getConnection();
				}
				pstmt = conn.prepareStatement(sSql);
				pstmt.execute();
			}catch(Exception earlyException){
				
			}
			// Releases whichever connection did the drop and clears conn again.
			cleanUp(conn, null, pstmt, rs);
			conn = null;
		}		
		return result;
	}
	
	/**
	 * Copies the children of oldId onto newId. It copies waves when oldId is a 10130105 segment,
	 * child slots when characters 4–8 of oldId are "1004", and the segment's slots otherwise. Rows
	 * pass through a scratch table, get fresh ids and new parents, and replace what newId already
	 * holds. The result is {"true", newId}, or {"false", message} when a slot target is refused or
	 * an exception occurs.
	 */
	public String[] copyTrsSegTSWave (String newId, String oldId){
		String sSql ="";
		PreparedStatement pstmt = null;
		ResultSet rs = null;		
		String tempTable = "TEMP_TRS";
		String[] result = new String[2];
		result[0] = new String("true");
		result[1] = new String (newId);
		try {
			if (conn == null) {
				conn = getConnection();
			}
			// Prefix for new slot ids, in the same recipe as the other id builders.
			String segType = "00011004";
			// Characters 4–8 of oldId pick the slot branch when they read "1004". An oldId shorter
			// than 8 characters throws here and ends in the failure result.
			String segType2 = oldId.substring(4,8);
			String segType3 = "";
			// segType3 stays empty when oldId is not a live segment, and that steers the copy to
			// the slot or plain-segment branch.
			sSql = "select seg_type from trs_seg where seg_id=? and nvl(delete_state,'0')='0'";
			pstmt = conn.prepareStatement(sSql);
			pstmt.setString(1, oldId);
			rs = pstmt.executeQuery();
			while (rs.next())
				segType3 = rs.getString("seg_type");
			int count = 0;			
		    // Per-call scratch table name, distinct from the one createNewSeg uses during the same
		    // cut-over.
		    sSql = "select SEQ_TRS_PROVIDER.NEXTVAL nextvalue from dual";
		    pstmt = conn.prepareStatement(sSql);
			rs = pstmt.executeQuery();
			while (rs.next())
				tempTable += rs.getString("nextvalue");			
			// 检查新时隙是否已拆分子时隙
			if (segType2.equals("1004"))
			{
				// For a slot source, a target slot that already has children is refused before any
				// table is created. The return still passes through the finally block's drop,
				// whose error is ignored.
				sSql = "select count(*) count from trs_ts where upper_ts_id=?";
				pstmt = conn.prepareStatement(sSql);
				pstmt.setString(1, newId);
				rs = pstmt.executeQuery();
				while (rs.next())
					count = rs.getInt("count");
				if (count!=0){
					result[0] = "false";
					result[1] = "时隙"+newId+"已经拆分了子时隙，请确认！";
					return result;					
				}
			}			
			// Picks the source: waves whose parent is oldId for a 10130105 segment, slots whose
			// upper_ts_id is oldId for a slot, and otherwise every slot whose parent is oldId. In
			// that last case the copy includes the sub-slots, which share the segment as parent.
			if (segType3.equals("10130105"))
				sSql = "create table " + tempTable + " as select * from trs_dwdmwave where parent_id=" + quoteLiteral(oldId);
			else if (segType2.equals("1004"))
				sSql = "create table " + tempTable + " as select * from trs_ts where upper_ts_id=" + quoteLiteral(oldId);
			else
				sSql = "create table " + tempTable + " as select * from trs_ts where parent_id=" + quoteLiteral(oldId);
			pstmt = conn.prepareStatement(sSql);
			pstmt.executeUpdate();
			// A table that cat does not show yet is created once more, and the loop below keeps
			// checking.
			sSql = "select count(*) count from cat where table_type='TABLE' and table_name='"+ tempTable + "'";
			pstmt = conn.prepareStatement(sSql);
			rs = pstmt.executeQuery();
			while (rs.next())
				count = rs.getInt("count");
			if (count == 0){
				if (segType3.equals("10130105"))
					sSql = "create table " + tempTable + " as select * from trs_dwdmwave where parent_id=" + quoteLiteral(oldId);
				else if (segType2.equals("1004"))
					sSql = "create table " + tempTable + " as select * from trs_ts where upper_ts_id=" + quoteLiteral(oldId);
				else
					sSql = "create table " + tempTable + " as select * from trs_ts where parent_id=" + quoteLiteral(oldId);
				pstmt = conn.prepareStatement(sSql);
				pstmt.execute();
			}	
			// Polls cat up to 100 more times, re-issuing the create whenever the table is still
			// missing, and stops at the first check that finds it.
			int tempIndex = 0;
			while(tempIndex<100){
				sSql = "select count(*) count from cat where table_type='TABLE' and table_name='"+ tempTable + "'";
				pstmt = conn.prepareStatement(sSql);
				rs = pstmt.executeQuery();
				while (rs.next())
					count = rs.getInt("count");
				if (count == 0){
					if (segType3.equals("10130105"))
						sSql = "create table " + tempTable + " as select * from trs_dwdmwave where parent_id=" + quoteLiteral(oldId);
					else if (segType2.equals("1004"))
						sSql = "create table " + tempTable + " as select * from trs_ts where upper_ts_id=" + quoteLiteral(oldId);
					else
						sSql = "create table " + tempTable + " as select * from trs_ts where parent_id=" + quoteLiteral(oldId);
					pstmt = conn.prepareStatement(sSql);
					pstmt.execute();
				}else{
					break;
				}		
				tempIndex++;
			}
		    // count becomes the number of rows to copy and bounds the re-keying loops. An empty
		    // source returns {"true", newId} and leaves newId's existing children in place,
		    // because the deletes below are never reached.
		    sSql = "select count(*) count from "+ tempTable + "";			    
		    pstmt = conn.prepareStatement(sSql);
			rs = pstmt.executeQuery();
			while (rs.next())
				count = rs.getInt("count");
			if (count == 0){
				return result;
			}
			// oldTsId walks the scratch ids in ascending order, always taking the smallest id
			// greater than the previous one. The renames are collected in updateSql and run as one
			// block after the loop, so the walk always sees the original ids.
			String newTsId = "";
			String oldTsId = "";
			// PL/SQL block collecting the id updates, run once after the loop
			String updateSql = "begin ";
			// 复制电路的波道表记录
			if (segType3.equals("10130105")){				
				// Moves every wave under newId. Rows whose seg_id pointed at the old segment are
				// pointed at the new one as well.
				sSql = "begin update " + tempTable +" set parent_id=?;"+
				       "update " + tempTable +" set seg_id=? where seg_id=?;commit;end;";
				pstmt = conn.prepareStatement(sSql);
				pstmt.setString(1, newId);
				pstmt.setString(2, newId);
				pstmt.setString(3, oldId);
				pstmt.execute();	
				for (int i=0;i<count;++i){
					// New wave ids use the prefix 00011005 with the same 16-digit padding as the
					// slot ids.
					sSql = "select '0000000000000000'||SEQ_TRS_DWDMWAVE_ID.NEXTVAL nextvalue from dual";
					pstmt = conn.prepareStatement(sSql);
					rs = pstmt.executeQuery();
					while (rs.next()){
						newTsId = rs.getString("nextvalue");
						newTsId = newTsId.substring(newTsId.length() - 16, newTsId.length());
						newTsId = "00011005" + newTsId;
					}
					pstmt.close();
					rs.close();
					// First pass: the smallest wave_id. Later passes: the smallest one above the
					// previous id.
					sSql = "select wave_id from (select * from "+tempTable + " order by wave_id) where rownum=1";
					if (!oldTsId.equals("") ){
						sSql += " and wave_id>?";
					}
					pstmt = conn.prepareStatement(sSql);
					if (!oldTsId.equals("") ){
						pstmt.setString(1, oldTsId);
					}
					rs = pstmt.executeQuery();
					while (rs.next()){
						oldTsId = rs.getString("wave_id");
					}
					pstmt.close();
					rs.close();
					// Each rename also rewrites seg_id wherever it equalled the old wave id. Waves
					// that refer to another copied wave through seg_id therefore follow it to its
					// new id.
					updateSql += ("update " + tempTable + " set wave_id=" + quoteLiteral(newTsId) + " where wave_id=" + quoteLiteral(oldTsId) + ";");
					updateSql += ("update " + tempTable + " set seg_id=" + quoteLiteral(newTsId) + " where seg_id=" + quoteLiteral(oldTsId) + ";");
				}
				// The rename block ends with commit and runs once, after all the ids have been
				// drawn.
				updateSql+="commit;end;";
				pstmt = conn.prepareStatement(updateSql);						
				pstmt.execute();
				// Clears the waves newId already holds before inserting the copies, so the new
				// parent ends up with only the copied set.
				sSql = "delete from trs_dwdmwave where parent_id=?";
				pstmt = conn.prepareStatement(sSql);
				pstmt.setString(1, newId);
				pstmt.execute();
				sSql = "insert into trs_dwdmwave select * from " + tempTable+ "";
				pstmt = conn.prepareStatement(sSql);
				pstmt.execute();
			}// 复制时隙表记录
			else if (segType2.equals("1004")){
				// The children move to the parent of the new slot, and upper_ts_id is switched
				// from oldId to newId. Only ts_id is renamed below: these rows are all direct
				// children of oldId, so no scratch row refers to another one by id.
				sSql = "begin update " + tempTable +" set parent_id=(select parent_id from trs_ts where ts_id=?);"+
					   "update " + tempTable +" set upper_ts_id=? where upper_ts_id=?;commit;end;";
				pstmt = conn.prepareStatement(sSql);
				pstmt.setString(1, newId);
				pstmt.setString(2, newId);
				pstmt.setString(3, oldId);
				pstmt.execute();
				for (int i=0;i<count;++i){
					sSql = "select '0000000000000000'||SEQ_TRS_TS_ID.NEXTVAL nextvalue from dual";
					pstmt = conn.prepareStatement(sSql);
					rs = pstmt.executeQuery();
					while (rs.next()){
						newTsId = rs.getString("nextvalue");
						newTsId = newTsId.substring(newTsId.length() - 16, newTsId.length());
						newTsId = segType + newTsId;
					}
					pstmt.close();
					rs.close();
					// Same ascending walk as in the wave branch, over ts_id.
					sSql = "select ts_id from (select * from "+tempTable + " order by ts_id) where rownum=1";
					if (!oldTsId.equals("") ){
						sSql += " and ts_id>?";
					}
					pstmt = conn.prepareStatement(sSql);
					if (!oldTsId.equals("") ){
						pstmt.setString(1, oldTsId);
					}
					rs = pstmt.executeQuery();
					while (rs.next()){
						oldTsId = rs.getString("ts_id");
					}
					// Unlike the other two branches, this rename touches only ts_id, because no
					// copied row points at another copied row.
					updateSql += ("update " + tempTable + " set ts_id=" + quoteLiteral(newTsId) + " where ts_id=" + quoteLiteral(oldTsId) + ";");
					pstmt.close();
					rs.close();						
				}
				updateSql += "commit;end;";
				pstmt = conn.prepareStatement(updateSql);						
				pstmt.execute();
				// Removes the new slot's current children and inserts the copies in their place.
				sSql = "delete from trs_ts where upper_ts_id=?";
				pstmt = conn.prepareStatement(sSql);
				pstmt.setString(1, newId);
				pstmt.execute();
				sSql = "insert into trs_ts select * from " + tempTable+ "" ;
				pstmt = conn.prepareStatement(sSql);
				pstmt.execute();
			}// 复制传输段时隙记录
			else{
				// Moves all slots to newId and rewrites any upper_ts_id that equalled oldId. It
				// also resets to 170001 every slot that is 170001 or 170003 and has no live child
				// in trs_ts. That child test runs before the renames, so a.ts_id is still the
				// original id, and the count is taken on the source slot's children.
				sSql = "begin update " + tempTable +" set parent_id=?;"+
					   "update " + tempTable +" set upper_ts_id=? where upper_ts_id=?;" +
					   "update " + tempTable +" a set opr_state_id=170001 " +
					   "where parent_id=? and " +
						"(select count(1) from trs_ts ts " +
								"where ts.delete_state='0' and ts.upper_ts_id=a.ts_id)=0 " +
						"and (opr_state_id=170001 or opr_state_id=170003); " +
					   "commit;end;";
				pstmt = conn.prepareStatement(sSql);
				pstmt.setString(1, newId);
				pstmt.setString(2, newId);
				pstmt.setString(3, oldId);
				pstmt.setString(4, newId);
				pstmt.execute();	
				// One pass per copied slot, drawing a new id each time.
				for (int i=0;i<count;++i){
					sSql = "select '0000000000000000'||SEQ_TRS_TS_ID.NEXTVAL nextvalue from dual";
					pstmt = conn.prepareStatement(sSql);
					rs = pstmt.executeQuery();
					while (rs.next()){
						newTsId = rs.getString("nextvalue");
						newTsId = newTsId.substring(newTsId.length() - 16, newTsId.length());
						newTsId = segType + newTsId;
					}
					pstmt.close();
					rs.close();
					sSql = "select ts_id from (select * from "+tempTable + " order by ts_id) where rownum=1";
					if (!oldTsId.equals("") ){
						sSql += " and ts_id>?";
					}
					pstmt = conn.prepareStatement(sSql);
					if (!oldTsId.equals("") ){
						pstmt.setString(1, oldTsId);
					}
					rs = pstmt.executeQuery();
					while (rs.next()){
						oldTsId = rs.getString("ts_id");
					}
					// Each rename also rewrites upper_ts_id in the rows that pointed at the old
					// id. Sub-slots copied from the same segment therefore stay attached to their
					// copied parents.
					updateSql += ("update " + tempTable + " set ts_id=" + quoteLiteral(newTsId) + " where ts_id=" + quoteLiteral(oldTsId) + ";");
					updateSql += ("update " + tempTable + " set upper_ts_id=" + quoteLiteral(newTsId) + " where upper_ts_id=" + quoteLiteral(oldTsId) + ";");
					pstmt.close();
					rs.close();						
				}
				updateSql+="commit;end;";
				pstmt = conn.prepareStatement(updateSql);						
				pstmt.execute();
				// Removes every slot the new segment already has, then inserts the copied tree.
				sSql = "delete from trs_ts where parent_id=?";
				pstmt = conn.prepareStatement(sSql);
				pstmt.setString(1, newId);
				pstmt.execute();
				sSql = "insert into trs_ts select * from " + tempTable+ "";
				pstmt = conn.prepareStatement(sSql);
				pstmt.execute();				
			}
		} catch (Exception e) {
			System.out.println("****************************************************************");
			System.out.println("SQL is:\t\t" + sSql);
			System.out.println("****************************************************************");
			// Prints the failing statement and returns a fixed failure message. The finally block
			// still drops the scratch table.
			e.printStackTrace();
			result[0] = "false";
			result[1] = "生成新传输段时发生异常！";
		    return result;
		}finally{
			try{
				// Drops the scratch table and ignores any error, including the one raised when the
				// table was never created.
				sSql = "drop table "+ tempTable + "";
				pstmt = conn.prepareStatement(sSql);
				pstmt.execute();				
			}catch(Exception e){
				
			}
			cleanUp(conn, null, pstmt, rs);
			conn = null;
		}		
		return result;
	}

	/**
	 * Wraps value in single quotes with any embedded quote doubled, for ids that must be written
	 * into SQL text such as DDL. For example, a'b becomes 'a''b'. A null value becomes the literal
	 * 'null' through String.valueOf.
	 */
	private static String quoteLiteral(String value) {
		return "'" + String.valueOf(value).replace("'", "''") + "'";
	}

    /**
     * Doubles single quotes but adds no surrounding quotes, and returns null for null. Callers put
     * the quotes in their own SQL text.
     */
    private static String escapeLiteral(String value) {
        return value == null ? null : value.replaceAll("'", "''");
    }


    /**
     * Moves the channel routes that run over the old segments onto the new
     * segments, in the live tables and, if enabled, in the history tables.
     *
     * @param oldSegId concatenated 24-character NE ids of the old route, used when segId is empty
     * @param segId the old segment id, or "" to derive the old segments from oldSegId
     * @param newSegIds ids of the new segments
     * @return [0] "true" or "false", [1] the message
     */
    public String[] adjChaRoute(String oldSegId, String segId,
                                ArrayList newSegIds) {
        // errorMessage[0] stays "true" unless the new-segment list is empty or an exception
        // occurs. errorMessage[1] lists every channel handled. Channels that could not be moved
        // get transInfo_0428 and are listed again under transInfo_0421. The branch is picked by
        // the first new segment's type (10130105 works on waves, anything else on slots) and by
        // whether segId is empty.
        StringBuffer sb = null;
        String SQL = "";
        String SQL_All = "";
        String segType = "";
        String newSegIdS = "";
        TrsPubTools PubTools = new TrsPubTools();
        String[] errorMessage = new String[2];
        errorMessage[0] = new String("true");
        errorMessage[1] = new String("");
        PreparedStatement ps = null;
        ResultSet rs = null;
        SQL_All = "begin";

        // Returns before any connection is taken.
        if (newSegIds == null || newSegIds.size() == 0) {
            errorMessage[0] = "false";
            errorMessage[1] = "新传输段序列不合法！";
            return errorMessage;
        }

        try {
            if (conn == null) {
                conn = this.getConnection();
            }
            sb = new StringBuffer();
            // Only the first new segment's type is read. An unknown or deleted first segment
            // leaves segType empty and takes the slot branch.
            sb.append("select seg_type from trs_seg where seg_id=?").append(
                " and nvl(delete_state,'0')='0'");
            SQL = sb.toString();

            ps = conn.prepareStatement(SQL);
            ps.setString(1, (String) newSegIds.get(0));
            rs = ps.executeQuery();
            while (rs.next()) {
                segType = rs.getString("seg_type");
            }

            // Builds a quoted, comma-separated list of the new ids, escaped for splicing into SQL;
            // for example, ids a and b give 'a','b'.
            for (int i=0;i<newSegIds.size();i++) {
                if(!newSegIdS.equals("")) {
                    newSegIdS += ",";
                }
                newSegIdS += "'" + escapeLiteral((String) newSegIds.get(i)) + "'";
            }
            // segId is written into several statements as a literal below, so its quotes are
            // doubled here once.
            segId = escapeLiteral(segId);

            errorMessage[0] = "true";
            if (segType.equals("10130105")) {
                ArrayList chaRouteList = new ArrayList();
                // An empty segId means the old route is the element chain in oldSegId, which is
                // the "delete" cut-over. A non-empty segId means the old route is that single
                // segment, which is the "create" cut-over.
                if(segId.equals("")) {
                    String oldAId = "";
                    String oldZId = "";
                    String oldSegIds = "";
                    // the old route is a chain of 24-character NE ids; find the segments between neighbouring NEs
                    sb = new StringBuffer();
                    // Builds one select per adjacent pair of 24-character ids, joined with union;
                    // three ids give two selects. Each select matches the pair in either
                    // orientation.
                    for (int i = 0; i < oldSegId.length() / 24 - 1; i++) {
                        oldAId = escapeLiteral(oldSegId.substring(i * 24, (i + 1) * 24));
                        oldZId = escapeLiteral(oldSegId.substring( (i + 1) * 24,
                            (i + 2) * 24));
                        if (!sb.toString().equals("")) {
                            sb.append("union ");
                        }
                        sb.append("select seg_id from trs_seg where ((a_id='").append(
                            oldAId).append("' and z_id='").append(oldZId).append(
                                "') or (a_id='").append(oldZId).append(
                                    "' and z_id='").append(oldAId).append(
                                        "')) and nvl(delete_state,'0')='0' ");
                    }
                    SQL = sb.toString();

                    // oldSegIds becomes a quoted, comma-separated list of the segments found, used
                    // in the IN lists below.
                    ps = conn.prepareStatement(SQL);
                    rs = ps.executeQuery();
                    while(rs.next()) {
                        if(!oldSegIds.equals("")) {
                            oldSegIds += ",";
                        }
                        oldSegIds += "'" + rs.getString("seg_id") + "'";
                    }

                    sb = new StringBuffer();
                    // Pairs each live channel route over a wave of an old segment with the wave of
                    // the same wave_no on the new segment. Each row carries the new wave's id and
                    // number, its segment, the rooms at the segment's A and Z elements, and the
                    // system of its A element in both system columns, plus the channel name and
                    // first circuit name. In the "delete" cut-over, cutOverForNe passes exactly
                    // one new segment, which the = comparison with newSegIdS relies on.
                    sb.append(
                        "select distinct chr.channel_id order1, chr.serial_no order2, tmp_new.parent_id order3, chr.*, (select channel_name from trs_channel where channel_id = chr.channel_id) ch_name, (select c.circuit_name from trs_circuit_route cir, trs_circuit c where cir.route_id = chr.channel_id and c.circuit_id = cir.circuit_id and nvl(cir.delete_state, '0') = '0' and nvl(c.delete_state, '0') = '0' and rownum = 1) cir_name, tmp_new.wave_no new_route_name,")
                        .append(
                        " tmp_new.wave_id new_route_id, tmp_new.parent_id, tmp_new.a_room_id, tmp_new.z_room_id, tmp_new.a_sys_id, tmp_new.z_sys_id from trs_channel_route chr, (select ts2.wave_no, ts2.wave_id, ts2.parent_id, na.room_id a_room_id, nz.room_id z_room_id,sn.sys_id a_sys_id,sn.sys_id z_sys_id from trs_dwdmwave ts2, trs_seg seg, trs_ne na, trs_ne nz, trs_sysne sn ")
                        .append(
                        " where ts2.parent_id = ").append(newSegIdS).append(
                            " and ts2.parent_id = seg.seg_id and seg.a_id = na.ne_id")
                        .append(
                        " and seg.z_id = nz.ne_id and sn.ne_id = seg.a_id and nvl(seg.delete_state, '0') = '0' and nvl(na.delete_state, '0') = '0' and nvl(nz.delete_state, '0') = '0'")
                        .append(
                        " and nvl(sn.delete_state, '0') = '0') tmp_new, (select chr1.channel_id, ts1.wave_id, ts1.wave_no from trs_dwdmwave ts1, trs_channel_route chr1")
                        .append(" where ts1.parent_id in (").append(
                        oldSegIds).append(
                            ") and chr1.route_id = ts1.wave_id and nvl(chr1.delete_state, '0') = '0') tmp where chr.channel_id = tmp.channel_id and tmp.wave_no = tmp_new.wave_no")
                            .append(
                            " and (select dw.wave_no from trs_dwdmwave dw where dw.wave_id = chr.route_id) = tmp_new.wave_no and (select count(*) from trs_dwdmwave ts3 where ts3.wave_id = chr.route_id")
                            .append(
                            " and ts3.parent_id in (").append(oldSegIds)
                            .append(
                            ")) <> 0 and nvl(chr.delete_state, '0') = '0' order by 1,new_route_id");


                    SQL = sb.toString();
                    ps = conn.prepareStatement(SQL);
                    rs = ps.executeQuery();

                    String[] chaRouteInfos;
                    while(rs.next())
                    {
                        // Row layout shared by every branch: 0 channel, 1 route type, 2 old route
                        // id, 3 serial, 4 new route name, 5 new route id, 6 new parent segment,
                        // 7–8 A/Z room, 9–10 A/Z system, 11 channel name, 12 circuit name. The
                        // create branches add 13, the azFlag.
                        chaRouteInfos = new String[13];
                        chaRouteInfos[0] = TrsPubTools.nvl_String(rs.getString(
                            "channel_id"), "");
                        chaRouteInfos[1] = TrsPubTools.nvl_String(rs.getString(
                            "route_type"), "");
                        chaRouteInfos[2] = TrsPubTools.nvl_String(rs.getString(
                            "route_id"), "");
                        chaRouteInfos[3] = TrsPubTools.nvl_String(rs.getString(
                            "serial_no"), "");
                        chaRouteInfos[4] = TrsPubTools.nvl_String(rs.getString(
                            "new_route_name"), "");
                        chaRouteInfos[5] = TrsPubTools.
                            nvl_String(rs.getString("new_route_id"), "");
                        chaRouteInfos[6] = TrsPubTools.
                                       nvl_String(rs.getString("parent_id"),
                                                  "");
                        chaRouteInfos[7] = TrsPubTools.
                             nvl_String(rs.getString("a_room_id"), "");
                        chaRouteInfos[8] = TrsPubTools.nvl_String(rs.getString(
                            "z_room_id"), "");
                        chaRouteInfos[9] = TrsPubTools.nvl_String(rs.getString(
                            "a_sys_id"), "");
                        chaRouteInfos[10] = TrsPubTools.nvl_String(rs.getString(
                            "z_sys_id"), "");
                        chaRouteInfos[11] = TrsPubTools.nvl_String(rs.getString(
                            "ch_name"), "");
                        chaRouteInfos[12] = TrsPubTools.nvl_String(rs.getString(
                            "cir_name"), "");
                        chaRouteList.add(chaRouteInfos);
                    }
                    String str = "";
                    String str1 = "";
                    SQL_All = "begin ";
                    String str2 = "";
                    String str3 = "";
                    int iSerialNo = 0;
                    ArrayList chaRouteInfos2 = new ArrayList();
                    // chaRouteInfos2 is set to the current row alone on each pass, and the new
                    // route id of that row is what the checks below read.
                    for(int i=0;i<chaRouteList.size();i+=1)
                    {
                        String[] chaRouteInfos1 = (String[])chaRouteList.get(i);
                        chaRouteInfos2.clear();
                        chaRouteInfos2.add(chaRouteInfos1);
                        // str3 holds the channel id last reported, so each channel's names are
                        // added to the message once, at its first row. The optical road name is
                        // looked up through opt_road for that channel's circuit route.
                        if(!str3.equals(((String[])chaRouteList.get(i))[0]))
                        {
                            errorMessage[1] = errorMessage[1] +
                                TransConstants.transInfo_0256 +
                                "：" +
                                ( (String[]) chaRouteInfos2.get(0))[11] + "    " +
                                TransConstants.transInfo_0358 +
                                "：" + ( (String[]) chaRouteInfos2.get(0))[12];
                            str3 = ( (String[]) chaRouteList.get(i))[0];

                            String circuitName = "";
                            sb = new StringBuffer();
                            sb.append(
                                "select d.opt_road_name from trs_circuit_route t,opt_road d where t.route_id='").
                                append(
                                str3).append(
                                "' and t.circuit_id=d.opt_road_id and t.delete_state='0' and d.delete_state='0'");
                            SQL = sb.toString();

                            ps = conn.prepareStatement(SQL);
                            rs = ps.executeQuery();
                            while (rs.next()) {
                                circuitName = rs.getString("opt_road_name");
                            }
                            errorMessage[1] = errorMessage[1] +
                                "     波分光路：" +
                                circuitName;

                            errorMessage[1] = errorMessage[1] + "\n";
                        }
                        boolean flag = true;
                        str = ( (String[]) chaRouteInfos2.get(0))[5];
                        for (int j = 0; j < chaRouteInfos2.size(); j++) {
                            if (str.equals( ((String[]) chaRouteInfos2.get(j))[5])) {}
                            else
                            {
                                flag = false;
                                break;
                            }
                        }

                        // Only rows at even positions of the list (0, 2, 4 …) add an insert. The
                        // insert is a new live route over the matching new wave that keeps the old
                        // row's channel, route type and serial, with the new segment's rooms and
                        // systems.
                        if(i%2 == 0)
                        {
                            if (flag) {
                                SQL_All = SQL_All +
                                    "insert into trs_channel_route (channel_id,route_type,route_id,serial_no,route_name,delete_state,begin_room_id,end_room_id,begin_sys_id,end_sys_id)values ('" +
                                    chaRouteInfos1[0] + "'," +
                                    chaRouteInfos1[1] + ",'" +
                                    chaRouteInfos1[5] + "'," +
                                    chaRouteInfos1[3] + ",'" +
                                    chaRouteInfos1[4] + "','0','" +
                                    chaRouteInfos1[7] + "','" +
                                    chaRouteInfos1[8] + "','" +
                                    chaRouteInfos1[9] + "','" +
                                    chaRouteInfos1[10] + "');";
                            }
                            else {
                                errorMessage[1] = errorMessage[1] + "    " +
                                    TransConstants.transInfo_0428 + "\n";
                                str1 = str1 +
                                    TransConstants.transInfo_0256 + "：" +
                                    ( (String[]) chaRouteInfos2.get(0))[11] +
                                    "    " +
                                    TransConstants.transInfo_0358 +
                                    "：" + ( (String[]) chaRouteInfos2.get(0))[12] +
                                    "\n";
                            }

                        }
                    }
                    // The collected inserts run as one block, and only when there was at least one
                    // row. SQL_All is then reset for the history pass.
                    if(chaRouteList.size() != 0)
                    {
                        SQL_All = SQL_All + "commit;end;";
                        ps = conn.prepareStatement(SQL_All);
                        ps.executeUpdate();
                        SQL_All = "begin ";
                    }
                    chaRouteInfos2.clear();
                    chaRouteList.clear();

                    // When getVerFunction("50100101", "50") returns "1", the same matching is
                    // repeated over trs_channel_route_his, taking the names from the history
                    // channel and circuit tables.
                    if(PubTools.getVerFunction("50100101", "50") != null && (PubTools.getVerFunction("50100101", "50").equals("1")))
                    {
                        sb = new StringBuffer();
                        sb.append(
                            "select distinct chr.channel_id order1, chr.serial_no order2, tmp_new.parent_id order3, chr.*, (select channel_name from trs_channel_his where channel_id = chr.channel_id) ch_name, (select c.circuit_name from trs_circuit_route_his cir, trs_circuit_his c where cir.route_id = chr.channel_id and c.circuit_id = cir.circuit_id and nvl(cir.delete_state, '0') = '0' and nvl(c.delete_state, '0') = '0' and rownum = 1) cir_name, tmp_new.wave_no new_route_name,")
                            .append(
                            " tmp_new.wave_id new_route_id, tmp_new.parent_id, tmp_new.a_room_id, tmp_new.z_room_id, tmp_new.a_sys_id, tmp_new.z_sys_id from trs_channel_route_his chr, (select ts2.wave_no, ts2.wave_id, ts2.parent_id, na.room_id a_room_id, nz.room_id z_room_id,sn.sys_id a_sys_id,sn.sys_id z_sys_id from trs_dwdmwave ts2, trs_seg seg, trs_ne na, trs_ne nz, trs_sysne sn ")
                            .append(
                            " where ts2.parent_id = ").append(newSegIdS).append(
                                " and ts2.parent_id = seg.seg_id and seg.a_id = na.ne_id")
                            .append(
                            " and seg.z_id = nz.ne_id and sn.ne_id = seg.a_id and nvl(seg.delete_state, '0') = '0' and nvl(na.delete_state, '0') = '0' and nvl(nz.delete_state, '0') = '0'")
                            .append(
                            " and nvl(sn.delete_state, '0') = '0') tmp_new, (select chr1.channel_id, ts1.wave_id, ts1.wave_no from trs_dwdmwave ts1, trs_channel_route_his chr1")
                            .append(" where ts1.parent_id in (").append(
                            oldSegIds).append(
                                ") and chr1.route_id = ts1.wave_id and nvl(chr1.delete_state, '0') = '0') tmp where chr.channel_id = tmp.channel_id and tmp.wave_no = tmp_new.wave_no")
                                .append(
                                " and (select dw.wave_no from trs_dwdmwave dw where dw.wave_id = chr.route_id) = tmp_new.wave_no and (select count(*) from trs_dwdmwave ts3 where ts3.wave_id = chr.route_id")
                                .append(
                                " and ts3.parent_id in (").append(oldSegIds)
                                .append(
                                ")) <> 0 and nvl(chr.delete_state, '0') = '0' order by 1,new_route_id");


                        SQL = sb.toString();
                        ps = conn.prepareStatement(SQL);
                        rs = ps.executeQuery();

                        while(rs.next())
                        {
                            chaRouteInfos = new String[13];
                            chaRouteInfos[0] = TrsPubTools.nvl_String(rs.getString(
                                "channel_id"), "");
                            chaRouteInfos[1] = TrsPubTools.nvl_String(rs.getString(
                                "route_type"), "");
                            chaRouteInfos[2] = TrsPubTools.nvl_String(rs.getString(
                                "route_id"), "");
                            chaRouteInfos[3] = TrsPubTools.nvl_String(rs.getString(
                                "serial_no"), "");
                            chaRouteInfos[4] = TrsPubTools.nvl_String(rs.getString(
                                "new_route_name"), "");
                            chaRouteInfos[5] = TrsPubTools.
                                nvl_String(rs.getString("new_route_id"), "");
                            chaRouteInfos[6] = TrsPubTools.
                                           nvl_String(rs.getString("parent_id"),
                                                      "");
                            chaRouteInfos[7] = TrsPubTools.
                                 nvl_String(rs.getString("a_room_id"), "");
                            chaRouteInfos[8] = TrsPubTools.nvl_String(rs.getString(
                                "z_room_id"), "");
                            chaRouteInfos[9] = TrsPubTools.nvl_String(rs.getString(
                                "a_sys_id"), "");
                            chaRouteInfos[10] = TrsPubTools.nvl_String(rs.getString(
                                "z_sys_id"), "");
                            chaRouteInfos[11] = TrsPubTools.nvl_String(rs.getString(
                                "ch_name"), "");
                            chaRouteInfos[12] = TrsPubTools.nvl_String(rs.getString(
                                "cir_name"), "");
                            chaRouteList.add(chaRouteInfos);
                        }
                        str = "";
                        str1 = "";
                        str2 = "";
                        str3 = "";
                        iSerialNo = 0;
                        // History rows are handled one step late: a row is reported, and inserted
                        // into the history route table if it stands alone, when the next row
                        // arrives. On the last row, the pending row and the last one are examined
                        // together as a pair, and a pair goes to the not-moved branch instead of
                        // being inserted.
                        for(int i = 0;i<chaRouteList.size();i+=1)
                        {
                            chaRouteInfos = (String[])chaRouteList.get(i);
                            if(i == chaRouteList.size() - 1)
                            {
                                chaRouteInfos2.add(chaRouteInfos);
                            }

                            // On the first pass the pending group is empty, since chaRouteInfos2
                            // was cleared above, so nothing is reported until the second row, or
                            // until a single-row list's last row.
                            if(chaRouteInfos2.size() != 0)
                            {
                                errorMessage[1] = errorMessage[1] +
                                    TransConstants.transInfo_0256 +
                                    "：" +
                                    ( (String[]) chaRouteInfos2.get(0))[11] + "    " +
                                    TransConstants.transInfo_0358 +
                                    "：" + ( (String[]) chaRouteInfos2.get(0))[12];
                                boolean flag = true;
                                str = ( (String[]) chaRouteInfos2.get(0))[5];
                                for (int j = 0; j < chaRouteInfos2.size(); j++) {
                                    if (str.equals( ((String[]) chaRouteInfos2.get(j))[5])) {}
                                    else
                                    {
                                        flag = false;
                                        break;
                                    }
                                }
                                // A group whose rows point to different new waves is reported as
                                // not moved, and so is a group of exactly two rows.
                                if (flag && chaRouteInfos2.size()!=2)
                                {
                                    String[] chaRouteInfos3 = (String[]) chaRouteInfos2.get(0);
                                    SQL_All = SQL_All +
                                        "insert into trs_channel_route_his (channel_id,route_type,route_id,serial_no,route_name,delete_state,begin_room_id,end_room_id,begin_sys_id,end_sys_id)values ('" +
                                        chaRouteInfos3[0] + "'," +
                                        chaRouteInfos3[1] + ",'" +
                                        chaRouteInfos3[5] + "'," +
                                        chaRouteInfos3[3] + ",'" +
                                        chaRouteInfos3[4] + "','0','" +
                                        chaRouteInfos3[7] + "','" +
                                        chaRouteInfos3[8] + "','" +
                                        chaRouteInfos3[9] + "','" +
                                        chaRouteInfos3[10] + "');";
                                    errorMessage[1] = errorMessage[1] + "\n";
                                }
                                else {
                                    errorMessage[1] = errorMessage[1] + "    " +
                                        TransConstants.transInfo_0428 + "\n";
                                    str1 = str1 +
                                        TransConstants.transInfo_0256 + "：" +
                                        ( (String[]) chaRouteInfos2.get(0))[11] +
                                        "    " +
                                        TransConstants.transInfo_0358 +
                                        "：" + ( (String[]) chaRouteInfos2.get(0))[12] +
                                        "\n";
                                }
                            }
                            // The current row becomes the new pending group for the next pass.
                            chaRouteInfos2.clear();
                            str2 = chaRouteInfos[0];
                            chaRouteInfos2.add(chaRouteInfos);
                        }
                    }
                    // Runs the history block only when the history list is not empty. If the
                    // history pass was skipped, chaRouteList was cleared above and nothing runs.
                    if(chaRouteList.size() != 0)
                    {
                        SQL_All = SQL_All + "commit;end;";
                        ps = conn.prepareStatement(SQL_All);
                        ps.executeUpdate();
                    }
                    // The channels that could not be moved are listed again under transInfo_0421,
                    // after the per-channel lines.
                    if(!str1.equals(""))
                    {
                        errorMessage[1] = errorMessage[1] +
                            TransConstants.transInfo_0421 + "\n" +
                            str1;
                    }
                }
                else
                {
                    String ABroomId = "";
                    String ZBroomId = "";
                    String oldABroomId = "";

                    String[] chaRouteInfos;
                    ArrayList chaRouteInfos2 = new ArrayList();
                    sb = new StringBuffer();
                    sb.append("select na.room_id a_room_id,nz.room_id z_room_id from trs_seg seg,trs_ne na,trs_ne nz where seg.seg_id in (").append(newSegIdS).append(
                        ") and seg.a_id=na.ne_id and seg.z_id=nz.ne_id ").append(
                        "and nvl(seg.delete_state,'0')='0' and nvl(na.delete_state,'0')='0' and nvl(nz.delete_state,'0')='0' order by seg.seg_id");

                    SQL = sb.toString();

                    // oldABroomId is the A-end room of the first new segment in seg_id order.
                    ps = conn.prepareStatement(SQL);
                    rs = ps.executeQuery();
                    if(rs.next()) {
                        oldABroomId = rs.getString("a_room_id");
                    }

                    sb = new StringBuffer();
                    sb.append("select na.room_id a_room_id,nz.room_id z_room_id from trs_seg seg,trs_ne na,trs_ne nz where seg.seg_id='").append(segId).append("' and seg.a_id=na.ne_id and seg.z_id=nz.ne_id ").append(
                        "and nvl(seg.delete_state,'0')='0' and nvl(na.delete_state,'0')='0' and nvl(nz.delete_state,'0')='0'");


                    SQL = sb.toString();

                    ps = conn.prepareStatement(SQL);
                    rs = ps.executeQuery();
                    while (rs.next()) {
                        ABroomId = rs.getString("a_room_id");
                        ZBroomId = rs.getString("z_room_id");
                    }

                    // ABroomId and ZBroomId are the old segment's end rooms. They are swapped when
                    // the old A room differs from the first new segment's A room, so the pair is
                    // passed to getChaRouteRoomAZFlag in the direction of the new chain. For
                    // example, old rooms R1→R2 with the first new segment starting in R2 give
                    // ABroomId R2 and ZBroomId R1.
                    if (!ABroomId.equals(oldABroomId)) {
                        String temp = ABroomId;
                        ABroomId = ZBroomId;
                        ZBroomId = temp;
                    }

                    sb = new StringBuffer();
                    // First union half: each live route of a channel over an old-segment wave,
                    // paired with the new-segment wave of equal wave_no, plus the azFlag that
                    // getChaRouteRoomAZFlag returns for the route's serial. Second half: the same
                    // channels' other routes, which are not on the old segment, with azFlag 0 and
                    // empty new-route columns. Together they return each channel's full route
                    // list, ordered by channel and new route id.
                    sb.append("select chr.channel_id order1,chr.serial_no order2,tmp_new.parent_id order3,chr.*,getChaRouteRoomAZFlag(chr.channel_id,chr.serial_no,'").append(ABroomId).append("','").append(ZBroomId).append("') azFlag,").append(" (select channel_name from trs_channel  where channel_id = chr.channel_id) ch_name, (select c.circuit_name from trs_circuit_route cir, trs_circuit c where cir.route_id = chr.channel_id").append(" and c.circuit_id = cir.circuit_id and nvl(cir.delete_state, '0') = '0' and nvl(c.delete_state, '0') = '0' and rownum = 1) cir_name, tmp_new.wave_no new_route_name,").append(" tmp_new.wave_id new_route_id, tmp_new.parent_id, tmp_new.a_room_id, tmp_new.z_room_id, tmp_new.a_sys_id, tmp_new.z_sys_id from trs_channel_route chr,").append(" (select ts2.wave_no, ts2.wave_id, ts2.parent_id, na.room_id a_room_id, nz.room_id z_room_id, sn.sys_id a_sys_id, sn.sys_id z_sys_id from trs_dwdmwave ts2, trs_seg seg, trs_ne na, trs_ne nz, trs_sysne sn").append(" where ts2.parent_id in (").append(newSegIdS).append(") and ts2.parent_id = seg.seg_id and seg.a_id = na.ne_id and seg.z_id = nz.ne_id and sn.ne_id = seg.a_id and nvl(seg.delete_state, '0') = '0'").append(" and nvl(na.delete_state, '0') = '0' and nvl(nz.delete_state, '0') = '0' and nvl(sn.delete_state, '0') = '0') tmp_new, (select chr1.channel_id, ts1.wave_id, ts1.wave_no").append(" from trs_dwdmwave ts1, trs_channel_route chr1  where ts1.parent_id = '").append(segId).append("' and chr1.route_id = ts1.wave_id and nvl(chr1.delete_state, '0') = '0') tmp").append(" where chr.channel_id = tmp.channel_id and tmp.wave_no = tmp_new.wave_no and (select dw.wave_no from trs_dwdmwave dw where dw.wave_id = chr.route_id) =tmp_new.wave_no").append(" and (select count(*) from trs_dwdmwave ts3 where ts3.wave_id = chr.route_id and ts3.parent_id = '").append(segId).append("') <> 0 and nvl(chr.delete_state, '0') = '0'").append(" union select chr.channel_id order1, chr.serial_no order2, '' order3,").append("chr.*, 0,(select channel_name from trs_channel where channel_id = chr.channel_id) ch_name,").append(" (select c.circuit_name from trs_circuit_route cir, trs_circuit c where cir.route_id = chr.channel_id and c.circuit_id = cir.circuit_id and nvl(cir.delete_state, '0') = '0'").append(" and nvl(c.delete_state, '0') = '0' and rownum = 1) cir_name, '', '',").append("'', '',").append("'', '',").append("'' ").append("from trs_channel_route chr,(select chr1.channel_id, ts1.wave_id, ts1.wave_no").append(" from trs_dwdmwave ts1, trs_channel_route chr1 where ts1.parent_id = '").append(segId).append("' and chr1.route_id = ts1.wave_id and nvl(chr1.delete_state, '0') = '0') tmp").append(" where chr.channel_id = tmp.channel_id and (select count(*) from trs_dwdmwave ts3 where ts3.wave_id = chr.route_id and ts3.parent_id = '").append(segId).append("') = 0 and nvl(chr.delete_state, '0') = '0'").append(" order by 1, new_route_id");


                    SQL = sb.toString();
                    ps = conn.prepareStatement(SQL);
                    rs = ps.executeQuery();
                    while (rs.next()) {
                        chaRouteInfos = new String[14];
                        chaRouteInfos[0] = TrsPubTools.nvl_String(rs.getString(
                            "channel_id"), "");
                        chaRouteInfos[1] = TrsPubTools.nvl_String(rs.getString(
                            "route_type"), "");
                        chaRouteInfos[2] = TrsPubTools.nvl_String(rs.getString(
                            "route_id"), "");
                        chaRouteInfos[3] = TrsPubTools.nvl_String(rs.getString(
                            "serial_no"), "");
                        chaRouteInfos[4] = TrsPubTools.nvl_String(rs.getString(
                            "new_route_name"), "");
                        chaRouteInfos[5] = TrsPubTools.
                            nvl_String(rs.getString("new_route_id"), "");
                        chaRouteInfos[6] = TrsPubTools.
                           nvl_String(rs.getString("parent_id"),"");
                        chaRouteInfos[7] = TrsPubTools.
                             nvl_String(rs.getString("a_room_id"), "");
                        chaRouteInfos[8] = TrsPubTools.nvl_String(rs.getString(
                            "z_room_id"), "");
                        chaRouteInfos[9] = TrsPubTools.nvl_String(rs.getString(
                            "a_sys_id"), "");
                        chaRouteInfos[10] = TrsPubTools.nvl_String(rs.getString(
                            "z_sys_id"), "");
                        chaRouteInfos[11] = TrsPubTools.nvl_String(rs.getString(
                            "ch_name"), "");
                        chaRouteInfos[12] = TrsPubTools.nvl_String(rs.getString(
                            "cir_name"), "");
                        // Read with getInt, so a null flag becomes 0 and such a row is kept in
                        // place by the reversal below.
                        chaRouteInfos[13] = String.valueOf(rs.getInt("azFlag"));
                        chaRouteList.add(chaRouteInfos);
                    }
                    // reverse each run of rows whose azFlag is set
                    for (int i = 0; i < chaRouteList.size(); i++) {
                        // Reverses each run of consecutive rows with a non-zero azFlag. With flags
                        // [0,1,1,1,0], rows 1–3 are collected, i reaches 4, and positions 3, 2 and
                        // 1 receive the first, second and third collected rows, reversing the run.
                        // The for loop's own increment then moves i to 5, which passes over row 4
                        // only after it ended the run.
                        if (!( (String[]) chaRouteList.get(i))[13].equals("0")) {
                            ArrayList newList = new ArrayList();
                            while (i < chaRouteList.size()) {
                                if (!( (String[]) chaRouteList.get(i))[13].equals("0")) {
                                    newList.add(chaRouteList.get(i));
                                    i++;
                                }
                                else {
                                    break;
                                }
                            }
                            for (int j = newList.size() - 1; j >= 0; j--) {
                                chaRouteList.set(i - newList.size() + j,
                                                 newList.get(newList.size() -
                                    j - 1));
                            }
                        }
                    }

                    SQL_All = "begin ";
                    String str3 = "";
                    int iSerialNo = 0;
                    // Builds inserts only for the rows paired with a new wave (parent_id set).
                    // Rows from the second union half add nothing in this live pass, and the
                    // serials are kept from the old rows. The first row of each channel adds its
                    // channel, circuit and optical road names to the message.
                    for (int i=0;i<chaRouteList.size();i++) {
                        chaRouteInfos = (String[]) chaRouteList.get(i);
                        if (!chaRouteInfos[0].equals(str3)) {
                            iSerialNo = 0;
                            str3 = chaRouteInfos[0];
                            errorMessage[1] = errorMessage[1] +
                                TransConstants.transInfo_0256 +
                                "：" +
                                chaRouteInfos[11] + "    " +
                                TransConstants.transInfo_0358 +
                                "：" + chaRouteInfos[12] + "\n";

                            String circuitName = "";
                            sb = new StringBuffer();
                            sb.append(
                                "select d.opt_road_name from trs_circuit_route t,opt_road d where t.route_id='").
                                append(
                                str3).append(
                                "' and t.circuit_id=d.opt_road_id and t.delete_state='0' and d.delete_state='0'");
                            SQL = sb.toString();
                            ps = conn.prepareStatement(SQL);
                            rs = ps.executeQuery();
                            while (rs.next()) {
                                circuitName = rs.getString("opt_road_name");
                            }
                            errorMessage[1] = errorMessage[1] +
                                "     波分光路：" +
                                circuitName;
                        }

                        // An inserted route takes the new wave as route_id and its wave number as
                        // route_name, keeping the channel, route type and serial of the old row.
                        if (!chaRouteInfos[6].equals(""))
                        {
                            SQL_All = SQL_All +
                                "insert into trs_channel_route (channel_id,route_type,route_id,serial_no,route_name,delete_state,begin_room_id,end_room_id,begin_sys_id,end_sys_id)values ('" +
                                chaRouteInfos[0] + "'," +
                                chaRouteInfos[1] + ",'" +
                                chaRouteInfos[5] + "'," +
                                chaRouteInfos[3] + ",'" +
                                chaRouteInfos[4] + "','0','" +
                                chaRouteInfos[7] + "','" +
                                chaRouteInfos[8] + "','" +
                                chaRouteInfos[9] + "','" +
                                chaRouteInfos[10] + "');";
                        }
                        // Runs the block every 200 rows and starts a new one. With 450 rows,
                        // blocks run after rows 200 and 400, and the check below runs the
                        // remaining 50.
                        if ((i + 1) % 200 == 0) {
                            SQL_All = SQL_All + "commit;end;";
                            ps = conn.prepareStatement(SQL_All);
                            ps.executeUpdate();
                            SQL_All = "begin ";
                        }
                    }
                    // Runs the trailing partial block. When the row count is an exact multiple of
                    // 200, the last block already ran inside the loop, so this is skipped.
                    if(chaRouteList.size() != 0 && (chaRouteList.size() % 200 != 0))
                    {
                        SQL_All = SQL_All + "commit;end;";
                        ps = conn.prepareStatement(SQL_All);
                        ps.executeUpdate();
                        SQL_All = "begin ";
                    }
                    chaRouteInfos2.clear();
                    chaRouteList.clear();

                    if (PubTools.getVerFunction("50100101", "50") != null && (PubTools.getVerFunction("50100101", "50").equals("1")))
                    {
                        sb = new StringBuffer();
                        // The same list as the live query, but read from trs_channel_route_his
                        // with the history names. The room pair from the live pass is reused.
                        sb.append("select chr.channel_id order1,chr.serial_no order2,tmp_new.parent_id order3,chr.*,getChaRouteRoomAZFlag(chr.channel_id,chr.serial_no,'").append(ABroomId).append("','").append(ZBroomId).append("') azFlag,").append(" (select channel_name from trs_channel_his  where channel_id = chr.channel_id) ch_name, (select c.circuit_name from trs_circuit_route_his cir, trs_circuit_his c where cir.route_id = chr.channel_id").append(" and c.circuit_id = cir.circuit_id and nvl(cir.delete_state, '0') = '0' and nvl(c.delete_state, '0') = '0' and rownum = 1) cir_name, tmp_new.wave_no new_route_name,").append(" tmp_new.wave_id new_route_id, tmp_new.parent_id, tmp_new.a_room_id, tmp_new.z_room_id, tmp_new.a_sys_id, tmp_new.z_sys_id from trs_channel_route chr,").append(" (select ts2.wave_no, ts2.wave_id, ts2.parent_id, na.room_id a_room_id, nz.room_id z_room_id, sn.sys_id a_sys_id, sn.sys_id z_sys_id from trs_dwdmwave ts2, trs_seg seg, trs_ne na, trs_ne nz, trs_sysne sn").append(" where ts2.parent_id in (").append(newSegIdS).append(") and ts2.parent_id = seg.seg_id and seg.a_id = na.ne_id and seg.z_id = nz.ne_id and sn.ne_id = seg.a_id and nvl(seg.delete_state, '0') = '0'").append(" and nvl(na.delete_state, '0') = '0' and nvl(nz.delete_state, '0') = '0' and nvl(sn.delete_state, '0') = '0') tmp_new, (select chr1.channel_id, ts1.wave_id, ts1.wave_no").append(" from trs_dwdmwave ts1, trs_channel_route_his chr1  where ts1.parent_id = '").append(segId).append("' and chr1.route_id = ts1.wave_id and nvl(chr1.delete_state, '0') = '0') tmp").append(" where chr.channel_id = tmp.channel_id and tmp.wave_no = tmp_new.wave_no and (select dw.wave_no from trs_dwdmwave dw where dw.wave_id = chr.route_id) =tmp_new.wave_no").append(" and (select count(*) from trs_dwdmwave ts3 where ts3.wave_id = chr.route_id and ts3.parent_id = '").append(segId).append("') <> 0 and nvl(chr.delete_state, '0') = '0'").append(" union select chr.channel_id order1, chr.serial_no order2, '' order3,").append("chr.*, 0,(select channel_name from trs_channel_his where channel_id = chr.channel_id) ch_name,").append(" (select c.circuit_name from trs_circuit_route_his cir, trs_circuit_his c where cir.route_id = chr.channel_id and c.circuit_id = cir.circuit_id and nvl(cir.delete_state, '0') = '0'").append(" and nvl(c.delete_state, '0') = '0' and rownum = 1) cir_name, '', '',").append("'', '',").append("'', '',").append("'' ").append("from trs_channel_route_his chr,(select chr1.channel_id, ts1.wave_id, ts1.wave_no").append(" from trs_dwdmwave ts1, trs_channel_route_his chr1 where ts1.parent_id = '").append(segId).append("' and chr1.route_id = ts1.wave_id and nvl(chr1.delete_state, '0') = '0') tmp").append(" where chr.channel_id = tmp.channel_id and (select count(*) from trs_dwdmwave ts3 where ts3.wave_id = chr.route_id and ts3.parent_id = '").append(segId).append("') = 0 and nvl(chr.delete_state, '0') = '0'").append(" order by 1, new_route_id");


                        SQL = sb.toString();
                        ps = conn.prepareStatement(SQL);
                        rs = ps.executeQuery();
                        while (rs.next()) {
                            chaRouteInfos = new String[14];
                            chaRouteInfos[0] = TrsPubTools.nvl_String(rs.getString(
                                "channel_id"), "");
                            chaRouteInfos[1] = TrsPubTools.nvl_String(rs.getString(
                                "route_type"), "");
                            chaRouteInfos[2] = TrsPubTools.nvl_String(rs.getString(
                                "route_id"), "");
                            chaRouteInfos[3] = TrsPubTools.nvl_String(rs.getString(
                                "serial_no"), "");
                            chaRouteInfos[4] = TrsPubTools.nvl_String(rs.getString(
                                "new_route_name"), "");
                            chaRouteInfos[5] = TrsPubTools.
                                nvl_String(rs.getString("new_route_id"), "");
                            chaRouteInfos[6] = TrsPubTools.
                                           nvl_String(rs.getString("parent_id"),
                                                      "");
                            chaRouteInfos[7] = TrsPubTools.
                                 nvl_String(rs.getString("a_room_id"), "");
                            chaRouteInfos[8] = TrsPubTools.nvl_String(rs.getString(
                                "z_room_id"), "");
                            chaRouteInfos[9] = TrsPubTools.nvl_String(rs.getString(
                                "a_sys_id"), "");
                            chaRouteInfos[10] = TrsPubTools.nvl_String(rs.getString(
                                "z_sys_id"), "");
                            chaRouteInfos[11] = TrsPubTools.nvl_String(rs.getString(
                                "ch_name"), "");
                            chaRouteInfos[12] = TrsPubTools.nvl_String(rs.getString(
                                "cir_name"), "");
                            chaRouteInfos[13] = String.valueOf(rs.getInt("azFlag"));

                            chaRouteList.add(chaRouteInfos);
                        }
                        // reverse each run of rows whose azFlag is set
                        for (int i = 0; i < chaRouteList.size(); i++) {
                            // Reverses each run of non-zero azFlag rows in the history list, in
                            // the same way as the live list above.
                            if (!( (String[]) chaRouteList.get(i))[13].
                                equals("0")) {
                                ArrayList newList = new ArrayList();
                                while (i < chaRouteList.size()) {
                                    if (!( (String[]) chaRouteList.get(i))[13].
                                        equals("0")) {
                                        newList.add(chaRouteList.get(i));
                                        i++;
                                    }
                                    else {
                                        break;
                                    }
                                }
                                for (int j = newList.size() - 1; j >= 0; j--) {
                                    chaRouteList.set(i - newList.size() + j,
                                                     newList.get(newList.
                                        size() -
                                        j - 1));
                                }
                            }
                        }
                        str3 = "";
                        iSerialNo = 0;
                        // Strips a trailing "commit;end;" (11 characters) from SQL_All, so the
                        // history statements can be appended to an open block.
                        if (chaRouteList.size() > 0 && SQL_All.endsWith("commit;end;"))
                        {
                            SQL_All = SQL_All.substring(0, SQL_All.length() -
                                                        11);
                        }
                        // Prints the block built so far to standard output before the history
                        // statements are added.
                        System.out.println(SQL_All);
                        // History rows are renumbered from 0 within each channel of the reordered
                        // list. Rows that stay on other segments get their serial_no updated, and
                        // rows paired with a new wave are inserted with the new serial. For
                        // example, a channel whose reordered list has five rows gets serials 0 to
                        // 4.
                        for (int i=0;i<chaRouteList.size();i++) {
                            chaRouteInfos = (String[]) chaRouteList.get(i);
                            if (!chaRouteInfos[0].equals(str3)) {
                                iSerialNo = 0;
                                str3 = chaRouteInfos[0];
                                errorMessage[1] = errorMessage[1] +
                                    TransConstants.transInfo_0256 +
                                    "：" +
                                    chaRouteInfos[11] + "    " +
                                    TransConstants.transInfo_0358 +
                                    "：" + chaRouteInfos[12] + "\n";
                            }

                            chaRouteInfos[3] = String.valueOf(iSerialNo);
                            iSerialNo++;
                            if (chaRouteInfos[6].equals(""))
                            {
                                SQL_All = SQL_All +
                                    "update trs_channel_route_his set serial_no=" +
                                    chaRouteInfos[3] + " " +
                                    "where channel_id='" + chaRouteInfos[0] +
                                    "' and route_id='" + chaRouteInfos[2] +
                                    "' and nvl(delete_state,'0')='0';";
                            }

                            else
                            {
                                SQL_All = SQL_All +
                                    "insert into trs_channel_route_his (channel_id,route_type,route_id,serial_no,route_name,delete_state,begin_room_id,end_room_id,begin_sys_id,end_sys_id)values ('" +
                                    chaRouteInfos[0] + "'," +
                                    chaRouteInfos[1] + ",'" +
                                    chaRouteInfos[5] + "'," +
                                    chaRouteInfos[3] + ",'" +
                                    chaRouteInfos[4] + "','0','" +
                                    chaRouteInfos[7] + "','" +
                                    chaRouteInfos[8] + "','" +
                                    chaRouteInfos[9] + "','" +
                                    chaRouteInfos[10] + "');";
                            }
                            // Same batching as the live pass: a block is run every 200 rows and a
                            // new one started.
                            if ((i + 1) % 200 == 0) {
                                SQL_All = SQL_All + "commit;end;";
                                ps = conn.prepareStatement(SQL_All);
                                ps.executeUpdate();
                                SQL_All = "begin ";
                            }
                        }
                    }

                    // Runs the last partial block of whichever list is current: the history list
                    // if that pass ran, otherwise nothing, since the live list was cleared above.
                    if(chaRouteList.size() != 0 && (chaRouteList.size() % 200 != 0))
                    {
                        SQL_All = SQL_All + "commit;end;";
                        ps = conn.prepareStatement(SQL_All);
                        ps.executeUpdate();
                    }


                }
            }
            else
            {
                // Slot branch. The structure mirrors the wave branch above, but the routes are
                // matched through trs_ts and ts_no instead of trs_dwdmwave and wave_no.
                ArrayList chaRouteList = new ArrayList();

                if(segId.equals("")) {
                    String oldAId = "";
                    String oldZId = "";
                    String oldSegIds = "";
                    // the old route is a chain of 24-character NE ids; find the segments between neighbouring NEs
                    sb = new StringBuffer();
                    // Same chain split as in the wave branch: one select per adjacent pair of
                    // 24-character ids, joined with union.
                    for (int i = 0; i < oldSegId.length() / 24 - 1; i++) {
                        oldAId = escapeLiteral(oldSegId.substring(i * 24, (i + 1) * 24));
                        oldZId = escapeLiteral(oldSegId.substring( (i + 1) * 24,
                            (i + 2) * 24));
                        if (!sb.toString().equals("")) {
                            sb.append("union ");
                        }
                        sb.append("select seg_id from trs_seg where ((a_id='").append(
                            oldAId).append("' and z_id='").append(oldZId).append(
                                "') or (a_id='").append(oldZId).append(
                                    "' and z_id='").append(oldAId).append(
                                        "')) and nvl(delete_state,'0')='0' ");
                    }
                    SQL = sb.toString();

                    ps = conn.prepareStatement(SQL);
                    rs = ps.executeQuery();
                    while(rs.next()) {
                        if(!oldSegIds.equals("")) {
                            oldSegIds += ",";
                        }
                        oldSegIds += "'" + rs.getString("seg_id") + "'";
                    }

                    sb = new StringBuffer();
                    // Pairs each live channel route over a slot of an old segment with the
                    // new-segment slot of the same ts_no, carrying the same columns as the wave
                    // query. Rows are ordered by channel, serial and new parent, so a channel's
                    // rows arrive together.
                    sb.append(
                        "select distinct chr.channel_id order1,chr.serial_no order2,tmp_new.parent_id order3,chr.*,(select channel_name from trs_channel where channel_id=chr.channel_id) ch_name,(select c.circuit_name from trs_circuit_route cir,trs_circuit c where cir.route_id=chr.channel_id and c.circuit_id=cir.circuit_id and nvl(cir.delete_state,'0')='0' and nvl(c.delete_state,'0')='0' and rownum=1) cir_name,tmp_new.ts_no new_route_name,tmp_new.ts_id new_route_id,tmp_new.parent_id,tmp_new.a_room_id,tmp_new.z_room_id,tmp_new.a_sys_id,tmp_new.z_sys_id from trs_channel_route chr,(select ts2.ts_no,ts2.ts_id,ts2.parent_id,na.room_id a_room_id,nz.room_id z_room_id,sn.sys_id a_sys_id,sn.sys_id z_sys_id from trs_ts ts2,trs_seg seg,trs_ne na,trs_ne nz,trs_sysne sn where ts2.parent_id=")
                        .append(newSegIdS).append(
                        " and ts2.parent_id=seg.seg_id and seg.a_id=na.ne_id and seg.z_id=nz.ne_id and sn.ne_id=seg.a_id ")
                        .append(
                        "and nvl(seg.delete_state,'0')='0' and nvl(na.delete_state,'0')='0' and nvl(nz.delete_state,'0')='0' and nvl(sn.delete_state,'0')='0') tmp_new,")
                        .append(
                        "(select chr1.channel_id,ts1.ts_id,ts1.ts_no from trs_ts ts1,trs_channel_route chr1 ")
                        .append("where ts1.parent_id in (").append(oldSegIds)
                        .append(
                        ") and chr1.route_id=ts1.ts_id and nvl(chr1.delete_state,'0')='0') tmp ")
                        .append(
                        "where chr.channel_id=tmp.channel_id and tmp.ts_no=tmp_new.ts_no and (select ts_no from trs_ts where ts_id=chr.route_id)=tmp_new.ts_no ")
                        .append(
                        "and (select count(*) from trs_ts ts3 where ts3.ts_id=chr.route_id and ts3.parent_id in(")
                        .append(oldSegIds).append(
                        "))<>0 and nvl(chr.delete_state,'0')='0' order by 1,2,3");
                    SQL = sb.toString();
                    ps = conn.prepareStatement(SQL);
                    rs = ps.executeQuery();
                    String[] chaRouteInfos;
                    while(rs.next())
                    {
                        chaRouteInfos = new String[13];
                        chaRouteInfos[0] = TrsPubTools.nvl_String(rs.getString(
                            "channel_id"), "");
                        chaRouteInfos[1] = TrsPubTools.nvl_String(rs.getString(
                            "route_type"), "");
                        chaRouteInfos[2] = TrsPubTools.nvl_String(rs.getString(
                            "route_id"), "");
                        chaRouteInfos[3] = TrsPubTools.nvl_String(rs.getString(
                            "serial_no"), "");
                        chaRouteInfos[4] = TrsPubTools.nvl_String(rs.getString(
                            "new_route_name"), "");
                        chaRouteInfos[5] = TrsPubTools.
                            nvl_String(rs.getString("new_route_id"), "");
                        chaRouteInfos[6] = TrsPubTools.
                                           nvl_String(rs.getString("parent_id"),
                                                      "");
                        chaRouteInfos[7] = TrsPubTools.
                             nvl_String(rs.getString("a_room_id"), "");
                        chaRouteInfos[8] = TrsPubTools.nvl_String(rs.getString(
                            "z_room_id"), "");
                        chaRouteInfos[9] = TrsPubTools.nvl_String(rs.getString(
                            "a_sys_id"), "");
                        chaRouteInfos[10] = TrsPubTools.nvl_String(rs.getString(
                            "z_sys_id"), "");
                        chaRouteInfos[11] = TrsPubTools.nvl_String(rs.getString(
                            "ch_name"), "");
                        chaRouteInfos[12] = TrsPubTools.nvl_String(rs.getString(
                            "cir_name"), "");
                        chaRouteList.add(chaRouteInfos);
                    }

                    String str = "";
                    String str1 = "";
                    SQL_All = "begin ";
                    ArrayList chaRouteInfos2 = new ArrayList();
                    // Groups the rows by channel. A change of channel, or the last row (which
                    // first joins the pending group), closes the group held in chaRouteInfos2 and
                    // judges it. A group is moved only when it has one row per old segment and all
                    // its rows map to the same new slot. In that case a single live route to that
                    // slot is inserted, taking the route type, serial and rooms from the group's
                    // first row.
                    for (int i=0;i<chaRouteList.size();i++) {
                        chaRouteInfos = (String[]) chaRouteList.get(i);

                        if(i == chaRouteList.size() - 1)
                        {
                            chaRouteInfos2.add(chaRouteInfos);
                        }

                        if (!chaRouteInfos[0].equals(str) || i == chaRouteList.size() - 1) {
                            if(chaRouteInfos2.size() != 0)
                            {
                                errorMessage[1] = errorMessage[1] +
                                    TransConstants.transInfo_0256 +
                                    "：" +
                                    ( (String[]) chaRouteInfos2.get(0))[11] + "    " +
                                    TransConstants.transInfo_0358 +
                                    "：" + ( (String[]) chaRouteInfos2.get(0))[12];
                                // oldSegIds.length()/24 derives the segment count from the quoted
                                // list. One id gives 26 characters and 26/24 = 1; two ids give 53
                                // characters and 53/24 = 2.
                                if(chaRouteInfos2.size() == oldSegIds.length()/24)
                                {
                                    boolean flag=true;
                                    str = ( (String[]) chaRouteInfos2.get(0))[5];
                                    for (int j = 0; j < chaRouteInfos2.size(); j++) {
                                        if (str.equals( ((String[]) chaRouteInfos2.get(j))[5])) {}
                                        else {
                                            flag = false;
                                            break;
                                        }
                                    }
                                    // All rows of the group pointing at the same new slot means
                                    // the channel crossed the old segments on one slot number, and
                                    // that slot number becomes its single new route.
                                    if (flag) {
                                        String[] chaRouteInfos3 = (String[]) chaRouteInfos2.get(0);
                                        SQL_All = SQL_All +
                                            "insert into trs_channel_route (channel_id,route_type,route_id,serial_no,route_name,delete_state,begin_room_id,end_room_id,begin_sys_id,end_sys_id)values ('" +
                                            chaRouteInfos3[0] + "'," +
                                            chaRouteInfos3[1] + ",'" +
                                            chaRouteInfos3[5] + "'," +
                                            chaRouteInfos3[3] + ",'" +
                                            chaRouteInfos3[4] + "','0','" +
                                            chaRouteInfos3[7] + "','" +
                                            chaRouteInfos3[8] + "','" +
                                            chaRouteInfos3[9] + "','" +
                                            chaRouteInfos3[10] + "');";
                                        errorMessage[1] = errorMessage[1] + "\n";
                                    }
                                    else {
                                        errorMessage[1] = errorMessage[1] + "    " +
                                            TransConstants.transInfo_0428 + "\n";
                                        str1 = str1 +
                                            TransConstants.transInfo_0256 + "：" +
                                            ( (String[]) chaRouteInfos2.get(0))[11] +
                                            "    " +
                                            TransConstants.transInfo_0358 +
                                            "：" + ( (String[]) chaRouteInfos2.get(0))[12] +
                                            "\n";
                                    }
                                }
                                else
                                {
                                    // A group whose size differs from the old-segment count is
                                    // reported as not moved and listed for transInfo_0421.
                                    errorMessage[1] = errorMessage[1] + "    " +
                                        TransConstants.transInfo_0428 + "\n";
                                    str1 = str1 +
                                        TransConstants.transInfo_0256 + "：" +
                                        ( (String[]) chaRouteInfos2.get(0))[11] +
                                        "    " +
                                        TransConstants.transInfo_0358 +
                                        "：" + ( (String[]) chaRouteInfos2.get(0))[12] +
                                        "\n";
                                }
                            }
                            // Starts the next group from the row that closed this one. The row is
                            // added just below.
                            chaRouteInfos2.clear();
                            str = chaRouteInfos[0];
                        }
                        chaRouteInfos2.add(chaRouteInfos);
                    }
                    // The collected inserts run as one block when there was at least one row.
                    if(chaRouteList.size() != 0)
                    {
                        SQL_All = SQL_All + "commit;end;";
                        ps = conn.prepareStatement(SQL_All);
                        ps.executeUpdate();
                        SQL_All = "begin ";
                    }
                    chaRouteInfos2.clear();
                    chaRouteList.clear();

                    if (PubTools.getVerFunction("50100101","50")!=null &&  PubTools.getVerFunction("50100101","50").equals("1"))
                    {
                        sb = new StringBuffer();
                        // The same grouping, repeated over trs_channel_route_his with the history
                        // names. It runs only when the version value is "1".
                        sb.append(
                            "select distinct chr.channel_id order1,chr.serial_no order2,tmp_new.parent_id order3,chr.*,(select channel_name from trs_channel_his where channel_id=chr.channel_id) ch_name,(select c.circuit_name from trs_circuit_route_his cir,trs_circuit_his c where cir.route_id=chr.channel_id and c.circuit_id=cir.circuit_id and nvl(cir.delete_state,'0')='0' and nvl(c.delete_state,'0')='0' and rownum=1) cir_name,tmp_new.ts_no new_route_name,tmp_new.ts_id new_route_id,tmp_new.parent_id,tmp_new.a_room_id,tmp_new.z_room_id,tmp_new.a_sys_id,tmp_new.z_sys_id from trs_channel_route_his chr,(select ts2.ts_no,ts2.ts_id,ts2.parent_id,na.room_id a_room_id,nz.room_id z_room_id,sn.sys_id a_sys_id,sn.sys_id z_sys_id from trs_ts ts2,trs_seg seg,trs_ne na,trs_ne nz,trs_sysne sn where ts2.parent_id=")
                            .append(newSegIdS).append(
                            " and ts2.parent_id=seg.seg_id and seg.a_id=na.ne_id and seg.z_id=nz.ne_id and sn.ne_id=seg.a_id ")
                            .append(
                            "and nvl(seg.delete_state,'0')='0' and nvl(na.delete_state,'0')='0' and nvl(nz.delete_state,'0')='0' and nvl(sn.delete_state,'0')='0') tmp_new,")
                            .append(
                            "(select chr1.channel_id,ts1.ts_id,ts1.ts_no from trs_ts ts1,trs_channel_route_his chr1 ")
                            .append("where ts1.parent_id in (").append(oldSegIds)
                            .append(
                            ") and chr1.route_id=ts1.ts_id and nvl(chr1.delete_state,'0')='0') tmp ")
                            .append(
                            "where chr.channel_id=tmp.channel_id and tmp.ts_no=tmp_new.ts_no and (select ts_no from trs_ts where ts_id=chr.route_id)=tmp_new.ts_no ")
                            .append(
                            "and (select count(*) from trs_ts ts3 where ts3.ts_id=chr.route_id and ts3.parent_id in(")
                            .append(oldSegIds).append(
                            "))<>0 and nvl(chr.delete_state,'0')='0' order by 1,2,3");
                        SQL = sb.toString();
                        ps = conn.prepareStatement(SQL);
                        rs = ps.executeQuery();
                        while (rs.next()) {
                            chaRouteInfos = new String[13];
                            chaRouteInfos[0] = TrsPubTools.nvl_String(rs.getString("channel_id"),"");
                            chaRouteInfos[1] = TrsPubTools.nvl_String(rs.getString("route_type"),"");
                            chaRouteInfos[2] = TrsPubTools.nvl_String(rs.getString("route_id"),"");
                            chaRouteInfos[3] = TrsPubTools.nvl_String(rs.getString("serial_no"),"");
                            chaRouteInfos[4] = TrsPubTools.nvl_String(rs.getString("new_route_name"),"");
                            chaRouteInfos[5] = TrsPubTools.nvl_String(rs.getString("new_route_id"),"");
                            chaRouteInfos[6] = TrsPubTools.nvl_String(rs.getString("parent_id"),"");
                            chaRouteInfos[7] = TrsPubTools.nvl_String(rs.getString("a_room_id"),"");
                            chaRouteInfos[8] = TrsPubTools.nvl_String(rs.getString("z_room_id"),"");
                            chaRouteInfos[9] = TrsPubTools.nvl_String(rs.getString("a_sys_id"),"");
                            chaRouteInfos[10] = TrsPubTools.nvl_String(rs.getString("z_sys_id"),"");
                            chaRouteInfos[11] = TrsPubTools.nvl_String(rs.getString("ch_name"),"");
                            chaRouteInfos[12] = TrsPubTools.nvl_String(rs.getString("cir_name"),"");
                            chaRouteList.add(chaRouteInfos);
                        }
                        str = "";
                        str1 = "";
                        // The history rows are judged with the same group rules and write into
                        // trs_channel_route_his.
                        for (int i=0;i<chaRouteList.size();i++) {
                            chaRouteInfos = (String[]) chaRouteList.get(i);
                            if(i == chaRouteList.size() - 1)
                            {
                                chaRouteInfos2.add(chaRouteInfos);
                            }

                            if (!chaRouteInfos[0].equals(str) || i == chaRouteList.size() - 1) {
                                if(chaRouteInfos2.size() != 0)
                                {
                                    errorMessage[1] = errorMessage[1] +
                                        TransConstants.transInfo_0256 +
                                        "：" +
                                        ( (String[]) chaRouteInfos2.get(0))[11] + "    " +
                                        TransConstants.transInfo_0358 +
                                        "：" + ( (String[]) chaRouteInfos2.get(0))[12];
                                    if(chaRouteInfos2.size() == oldSegIds.length()/24)
                                    {
                                        boolean flag = true;
                                        str = ( (String[]) chaRouteInfos2.get(0))[5];
                                        for (int j = 0; j < chaRouteInfos2.size(); j++) {
                                            if (str.equals( ((String[]) chaRouteInfos2.get(j))[5])) {}
                                            else {
                                                flag = false;
                                                break;
                                            }
                                        }
                                        if (flag) {
                                            String[] chaRouteInfos3 = (String[]) chaRouteInfos2.get(0);
                                            SQL_All = SQL_All +
                                                "insert into trs_channel_route_his (channel_id,route_type,route_id,serial_no,route_name,delete_state,begin_room_id,end_room_id,begin_sys_id,end_sys_id)values ('" +
                                                chaRouteInfos3[0] + "'," +
                                                chaRouteInfos3[1] + ",'" +
                                                chaRouteInfos3[5] + "'," +
                                                chaRouteInfos3[3] + ",'" +
                                                chaRouteInfos3[4] + "','0','" +
                                                chaRouteInfos3[7] + "','" +
                                                chaRouteInfos3[8] + "','" +
                                                chaRouteInfos3[9] + "','" +
                                                chaRouteInfos3[10] + "');";
                                            errorMessage[1] = errorMessage[1] + "\n";
                                        }
                                        else {
                                            errorMessage[1] = errorMessage[1] + "    " +
                                                TransConstants.transInfo_0428 + "\n";
                                            str1 = str1 +
                                                TransConstants.transInfo_0256 + "：" +
                                                ( (String[]) chaRouteInfos2.get(0))[11] +
                                                "    " +
                                                TransConstants.transInfo_0358 +
                                                "：" + ( (String[]) chaRouteInfos2.get(0))[12] +
                                                "\n";
                                        }
                                    }
                                    else
                                    {
                                        errorMessage[1] = errorMessage[1] + "    " +
                                            TransConstants.transInfo_0428 + "\n";
                                        str1 = str1 +
                                            TransConstants.transInfo_0256 + "：" +
                                            ( (String[]) chaRouteInfos2.get(0))[11] +
                                            "    " +
                                            TransConstants.transInfo_0358 +
                                            "：" + ( (String[]) chaRouteInfos2.get(0))[12] +
                                            "\n";
                                    }
                                }
                                chaRouteInfos2.clear();
                                str = chaRouteInfos[0];
                            }
                            chaRouteInfos2.add(chaRouteInfos);
                        }
                    }
                    // Runs the history block when the history list is not empty. If the history
                    // pass was skipped, chaRouteList was cleared above and nothing runs.
                    if(chaRouteList.size() != 0)
                    {
                        SQL_All = SQL_All + "commit;end;";
                        ps = conn.prepareStatement(SQL_All);
                        ps.executeUpdate();
                    }
                    if(!str1.equals(""))
                    {
                        errorMessage[1] = errorMessage[1] +
                            TransConstants.transInfo_0421 + "\n" +
                            str1;
                    }


                }
                else
                {
                    // Create cut-over on slots: the same room orientation as in the wave branch,
                    // followed by the full route list per channel and the azFlag reversal.
                    String ABroomId = "";
                    String ZBroomId = "";
                    String oldABroomId = "";

                    String[] chaRouteInfos;
                    ArrayList chaRouteInfos2 = new ArrayList();
                    sb = new StringBuffer();
                    sb.append("select na.room_id a_room_id,nz.room_id z_room_id from trs_seg seg,trs_ne na,trs_ne nz where seg.seg_id in (").append(newSegIdS).append(
                        ") and seg.a_id=na.ne_id and seg.z_id=nz.ne_id ").append(
                        "and nvl(seg.delete_state,'0')='0' and nvl(na.delete_state,'0')='0' and nvl(nz.delete_state,'0')='0' order by seg.seg_id");

                    SQL = sb.toString();

                    ps = conn.prepareStatement(SQL);
                    rs = ps.executeQuery();
                    if(rs.next()) {
                        oldABroomId = rs.getString("a_room_id");
                    }

                    sb = new StringBuffer();
                    sb.append("select na.room_id a_room_id,nz.room_id z_room_id from trs_seg seg,trs_ne na,trs_ne nz where seg.seg_id='").append(segId).append("' and seg.a_id=na.ne_id and seg.z_id=nz.ne_id ").append(
                        "and nvl(seg.delete_state,'0')='0' and nvl(na.delete_state,'0')='0' and nvl(nz.delete_state,'0')='0'");


                    SQL = sb.toString();

                    ps = conn.prepareStatement(SQL);
                    rs = ps.executeQuery();
                    while (rs.next()) {
                        ABroomId = rs.getString("a_room_id");
                        ZBroomId = rs.getString("z_room_id");
                    }

                    // Orients the old segment's room pair like the new chain, as in the wave
                    // branch, before it is passed to getChaRouteRoomAZFlag.
                    if (!ABroomId.equals(oldABroomId)) {
                        String temp = ABroomId;
                        ABroomId = ZBroomId;
                        ZBroomId = temp;
                    }

                    sb = new StringBuffer();
                    // First half: routes over old-segment slots paired with the new slot of equal
                    // ts_no, with azFlag. Second half: the same channels' routes off the old
                    // segment, with azFlag 0 and empty new columns. Rows come back ordered by
                    // channel, serial and new parent.
                    sb.append("select chr.channel_id order1,chr.serial_no order2,tmp_new.parent_id order3,chr.*,getChaRouteRoomAZFlag(chr.channel_id,chr.serial_no,'").append(ABroomId).append("','").append(ZBroomId).append("') azFlag,").append("(select channel_name from trs_channel where channel_id=chr.channel_id) ch_name,").append("(select c.circuit_name from trs_circuit_route cir,trs_circuit c where cir.route_id=chr.channel_id and c.circuit_id=cir.circuit_id and nvl(cir.delete_state,'0')='0' and nvl(c.delete_state,'0')='0' and rownum=1) cir_name,").append("tmp_new.ts_no new_route_name,tmp_new.ts_id new_route_id,tmp_new.parent_id,tmp_new.a_room_id,tmp_new.z_room_id,tmp_new.a_sys_id,tmp_new.z_sys_id ").append("from trs_channel_route chr,").append("(select ts2.ts_no,ts2.ts_id,ts2.parent_id,na.room_id a_room_id,nz.room_id z_room_id,sn.sys_id a_sys_id,sn.sys_id z_sys_id ").append("from trs_ts ts2,trs_seg seg,trs_ne na,trs_ne nz,trs_sysne sn ").append("where ts2.parent_id in (").append(newSegIdS).append(") and ts2.parent_id=seg.seg_id and seg.a_id=na.ne_id and seg.z_id=nz.ne_id and sn.ne_id=seg.a_id ").append("and nvl(seg.delete_state,'0')='0' and nvl(na.delete_state,'0')='0' and nvl(nz.delete_state,'0')='0' and nvl(sn.delete_state,'0')='0') tmp_new,").append("(select chr1.channel_id,ts1.ts_id,ts1.ts_no from trs_ts ts1,trs_channel_route chr1 where ts1.parent_id='").append(segId).append("' and chr1.route_id=ts1.ts_id and nvl(chr1.delete_state,'0')='0') tmp ").append("where chr.channel_id=tmp.channel_id and tmp.ts_no=tmp_new.ts_no and (select ts_no from trs_ts where ts_id=chr.route_id)=tmp_new.ts_no ").append("and (select count(*) from trs_ts ts3 where ts3.ts_id=chr.route_id and ts3.parent_id='").append(segId).append("')<>0 and nvl(chr.delete_state,'0')='0' ").append("union select chr.channel_id order1,chr.serial_no order2,'' order3,chr.*,0,").append("(select channel_name from trs_channel where channel_id=chr.channel_id) ch_name,").append("(select c.circuit_name from trs_circuit_route cir,trs_circuit c where cir.route_id=chr.channel_id and c.circuit_id=cir.circuit_id and nvl(cir.delete_state,'0')='0' and nvl(c.delete_state,'0')='0' and rownum=1) cir_name,").append("'','','','','','','' ").append("from trs_channel_route chr,").append("(select chr1.channel_id,ts1.ts_id,ts1.ts_no from trs_ts ts1,trs_channel_route chr1 where ts1.parent_id='").append(segId).append("' and chr1.route_id=ts1.ts_id and nvl(chr1.delete_state,'0')='0') tmp ").append("where chr.channel_id=tmp.channel_id and (select count(*) from trs_ts ts3 where ts3.ts_id=chr.route_id and ts3.parent_id='").append(segId).append("')=0 and nvl(chr.delete_state,'0')='0' order by 1,2,3");


                    SQL = sb.toString();
                    ps = conn.prepareStatement(SQL);
                    rs = ps.executeQuery();
                    while (rs.next()) {
                        chaRouteInfos = new String[14];
                        chaRouteInfos[0] = TrsPubTools.nvl_String(rs.getString(
                            "channel_id"), "");
                        chaRouteInfos[1] = TrsPubTools.nvl_String(rs.getString(
                            "route_type"), "");
                        chaRouteInfos[2] = TrsPubTools.nvl_String(rs.getString(
                            "route_id"), "");
                        chaRouteInfos[3] = TrsPubTools.nvl_String(rs.getString(
                            "serial_no"), "");
                        chaRouteInfos[4] = TrsPubTools.nvl_String(rs.getString(
                            "new_route_name"), "");
                        chaRouteInfos[5] = TrsPubTools.
                            nvl_String(rs.getString("new_route_id"), "");
                        chaRouteInfos[6] = TrsPubTools.
                           nvl_String(rs.getString("parent_id"),"");
                        chaRouteInfos[7] = TrsPubTools.
                             nvl_String(rs.getString("a_room_id"), "");
                        chaRouteInfos[8] = TrsPubTools.nvl_String(rs.getString(
                            "z_room_id"), "");
                        chaRouteInfos[9] = TrsPubTools.nvl_String(rs.getString(
                            "a_sys_id"), "");
                        chaRouteInfos[10] = TrsPubTools.nvl_String(rs.getString(
                            "z_sys_id"), "");
                        chaRouteInfos[11] = TrsPubTools.nvl_String(rs.getString(
                            "ch_name"), "");
                        chaRouteInfos[12] = TrsPubTools.nvl_String(rs.getString(
                            "cir_name"), "");
                        chaRouteInfos[13] = String.valueOf(rs.getInt("azFlag"));
                        chaRouteList.add(chaRouteInfos);
                    }
                    // reverse each run of rows whose azFlag is set
                    for (int i = 0; i < chaRouteList.size(); i++) {
                        // Reverses each run of non-zero azFlag rows, as in the wave branch.
                        if (!( (String[]) chaRouteList.get(i))[13].equals("0")) {
                            ArrayList newList = new ArrayList();
                            while (i < chaRouteList.size()) {
                                if (!( (String[]) chaRouteList.get(i))[13].
                                    equals("0")) {
                                    newList.add(chaRouteList.get(i));
                                    i++;
                                }
                                else {
                                    break;
                                }
                            }
                            for (int j = newList.size() - 1; j >= 0; j--) {
                                chaRouteList.set(i - newList.size() + j,
                                                 newList.get(newList.size() -
                                    j - 1));
                            }
                        }
                    }

                    String str = "";
                    SQL_All = "begin ";
                    int iSerialNo = 0;
                    // Within each channel, a row whose stored serial is below 100 gets its running
                    // position in the reordered list. A serial of 100 or more is kept, although
                    // the counter still advances. For example, stored serials 0, 1, 150 and 2
                    // become 0, 1, 150 and 3.
                    for (int i=0;i<chaRouteList.size();i++) {
                        chaRouteInfos = (String[]) chaRouteList.get(i);
                        if (!chaRouteInfos[0].equals(str)) {
                            iSerialNo = 0;
                            str = chaRouteInfos[0];
                            errorMessage[1] = errorMessage[1] +
                                TransConstants.transInfo_0256 +
                                "：" +
                                chaRouteInfos[11] + "    " +
                                TransConstants.transInfo_0358 +
                                "：" + chaRouteInfos[12] + "\n";
                        }

                        if(Integer.parseInt(chaRouteInfos[3]) < 100)
                        {
                            chaRouteInfos[3] = String.valueOf(iSerialNo);
                        }
                        iSerialNo++;
                        // Rows off the old segment keep their route and only receive the new
                        // serial. Rows paired with a new slot are inserted as new live routes. The
                        // old routes over segId are left in place here, and cutOverForNe deletes
                        // them afterwards through delRelaRes.
                        if (chaRouteInfos[6].equals(""))
                        {
                            SQL_All = SQL_All +
                                "update trs_channel_route set serial_no=" +
                                chaRouteInfos[3] + " " +
                                "where channel_id='" + chaRouteInfos[0] +
                                "' and route_id='" + chaRouteInfos[2] +
                                "' and nvl(delete_state,'0')='0';";
                        }

                        else
                        {
                            SQL_All = SQL_All +
                                "insert into trs_channel_route (channel_id,route_type,route_id,serial_no,route_name,delete_state,begin_room_id,end_room_id,begin_sys_id,end_sys_id)values ('" +
                                chaRouteInfos[0] + "'," +
                                chaRouteInfos[1] + ",'" +
                                chaRouteInfos[5] + "'," +
                                chaRouteInfos[3] + ",'" +
                                chaRouteInfos[4] + "','0','" +
                                chaRouteInfos[7] + "','" +
                                chaRouteInfos[8] + "','" +
                                chaRouteInfos[9] + "','" +
                                chaRouteInfos[10] + "');";
                        }
                        // Same batching of 200 rows per block as the wave branch.
                        if ((i + 1) % 200 == 0) {
                            SQL_All = SQL_All + "commit;end;";
                            ps = conn.prepareStatement(SQL_All);
                            ps.executeUpdate();
                            SQL_All = "begin ";
                        }
                    }
                    if(chaRouteList.size() != 0 && (chaRouteList.size() % 200 != 0))
                    {
                        SQL_All = SQL_All + "commit;end;";
                        ps = conn.prepareStatement(SQL_All);
                        ps.executeUpdate();
                        SQL_All = "begin ";
                    }
                    chaRouteInfos2.clear();
                    chaRouteList.clear();

                    if (PubTools.getVerFunction("50100101", "50") != null && (PubTools.getVerFunction("50100101", "50").equals("1")))
                    {
                        sb = new StringBuffer();
                        // History variant: routes are read from trs_channel_route_his, and the
                        // flag comes from getChaRouteRoomAZFlagHis with the same room pair.
                        sb.append("select chr.channel_id order1,chr.serial_no order2,tmp_new.parent_id order3,chr.*,getChaRouteRoomAZFlagHis(chr.channel_id,chr.serial_no,'").append(ABroomId).append("','").append(ZBroomId).append("') azFlag,").append("(select channel_name from trs_channel_his where channel_id=chr.channel_id) ch_name,").append("(select c.circuit_name from trs_circuit_route_his cir,trs_circuit_his c where cir.route_id=chr.channel_id and c.circuit_id=cir.circuit_id and nvl(cir.delete_state,'0')='0' and nvl(c.delete_state,'0')='0' and rownum=1) cir_name,").append("tmp_new.ts_no new_route_name,tmp_new.ts_id new_route_id,tmp_new.parent_id,tmp_new.a_room_id,tmp_new.z_room_id,tmp_new.a_sys_id,tmp_new.z_sys_id ").append("from trs_channel_route_his chr,").append("(select ts2.ts_no,ts2.ts_id,ts2.parent_id,na.room_id a_room_id,nz.room_id z_room_id,sn.sys_id a_sys_id,sn.sys_id z_sys_id ").append("from trs_ts ts2,trs_seg seg,trs_ne na,trs_ne nz,trs_sysne sn ").append("where ts2.parent_id in (").append(newSegIdS).append(") and ts2.parent_id=seg.seg_id and seg.a_id=na.ne_id and seg.z_id=nz.ne_id and sn.ne_id=seg.a_id ").append("and nvl(seg.delete_state,'0')='0' and nvl(na.delete_state,'0')='0' and nvl(nz.delete_state,'0')='0' and nvl(sn.delete_state,'0')='0') tmp_new,").append("(select chr1.channel_id,ts1.ts_id,ts1.ts_no from trs_ts ts1,trs_channel_route_his chr1 where ts1.parent_id='").append(segId).append("' and chr1.route_id=ts1.ts_id and nvl(chr1.delete_state,'0')='0') tmp ").append("where chr.channel_id=tmp.channel_id and tmp.ts_no=tmp_new.ts_no and (select ts_no from trs_ts where ts_id=chr.route_id)=tmp_new.ts_no ").append("and (select count(*) from trs_ts ts3 where ts3.ts_id=chr.route_id and ts3.parent_id='").append(segId).append("')<>0 and nvl(chr.delete_state,'0')='0' ").append("union select chr.channel_id order1,chr.serial_no order2,'' order3,chr.*,0,").append("(select channel_name from trs_channel_his where channel_id=chr.channel_id) ch_name,").append("(select c.circuit_name from trs_circuit_route_his cir,trs_circuit_his c where cir.route_id=chr.channel_id and c.circuit_id=cir.circuit_id and nvl(cir.delete_state,'0')='0' and nvl(c.delete_state,'0')='0' and rownum=1) cir_name,").append("'','','','','','','' ").append("from trs_channel_route_his chr,").append("(select chr1.channel_id,ts1.ts_id,ts1.ts_no from trs_ts ts1,trs_channel_route_his chr1 where ts1.parent_id='").append(segId).append("' and chr1.route_id=ts1.ts_id and nvl(chr1.delete_state,'0')='0') tmp ").append("where chr.channel_id=tmp.channel_id and (select count(*) from trs_ts ts3 where ts3.ts_id=chr.route_id and ts3.parent_id='").append(segId).append("')=0 and nvl(chr.delete_state,'0')='0' order by 1,2,3");


                        SQL = sb.toString();
                        ps = conn.prepareStatement(SQL);
                        rs = ps.executeQuery();
                        while (rs.next()) {
                            chaRouteInfos = new String[14];
                            chaRouteInfos[0] = TrsPubTools.nvl_String(rs.getString(
                                "channel_id"), "");
                            chaRouteInfos[1] = TrsPubTools.nvl_String(rs.getString(
                                "route_type"), "");
                            chaRouteInfos[2] = TrsPubTools.nvl_String(rs.getString(
                                "route_id"), "");
                            chaRouteInfos[3] = TrsPubTools.nvl_String(rs.getString(
                                "serial_no"), "");
                            chaRouteInfos[4] = TrsPubTools.nvl_String(rs.getString(
                                "new_route_name"), "");
                            chaRouteInfos[5] = TrsPubTools.
                                nvl_String(rs.getString("new_route_id"), "");
                            chaRouteInfos[6] = TrsPubTools.
                                           nvl_String(rs.getString("parent_id"),
                                                      "");
                            chaRouteInfos[7] = TrsPubTools.
                                 nvl_String(rs.getString("a_room_id"), "");
                            chaRouteInfos[8] = TrsPubTools.nvl_String(rs.getString(
                                "z_room_id"), "");
                            chaRouteInfos[9] = TrsPubTools.nvl_String(rs.getString(
                                "a_sys_id"), "");
                            chaRouteInfos[10] = TrsPubTools.nvl_String(rs.getString(
                                "z_sys_id"), "");
                            chaRouteInfos[11] = TrsPubTools.nvl_String(rs.getString(
                                "ch_name"), "");
                            chaRouteInfos[12] = TrsPubTools.nvl_String(rs.getString(
                                "cir_name"), "");
                            chaRouteInfos[13] = String.valueOf(rs.getInt("azFlag"));

                            chaRouteList.add(chaRouteInfos);
                        }
                        // reverse each run of rows whose azFlag is set
                        for (int i = 0; i < chaRouteList.size(); i++) {
                            // Reverses each run of non-zero azFlag rows in the history list.
                            if (!( (String[]) chaRouteList.get(i))[13].
                                equals("0")) {
                                ArrayList newList = new ArrayList();
                                while (i < chaRouteList.size()) {
                                    if (!( (String[]) chaRouteList.get(i))[13].
                                        equals("0")) {
                                        newList.add(chaRouteList.get(i));
                                        i++;
                                    }
                                    else {
                                        break;
                                    }
                                }
                                for (int j = newList.size() - 1; j >= 0; j--) {
                                    chaRouteList.set(i - newList.size() + j,
                                                     newList.get(newList.
                                        size() -
                                        j - 1));
                                }
                            }
                        }
                        str = "";
                        iSerialNo = 0;
                        // Strips a trailing "commit;end;" (11 characters) so the history
                        // statements continue an open block.
                        if (chaRouteList.size() > 0 && SQL_All.endsWith("commit;end;"))
                        {
                            SQL_All = SQL_All.substring(0, SQL_All.length() -
                                                        11);
                        }
                        System.out.println(SQL_All);
                        for (int i=0;i<chaRouteList.size();i++) {
                            chaRouteInfos = (String[]) chaRouteList.get(i);
                            if (!chaRouteInfos[0].equals(str)) {
                                iSerialNo = 0;
                                str = chaRouteInfos[0];
                                errorMessage[1] = errorMessage[1] +
                                    TransConstants.transInfo_0256 +
                                    "：" +
                                    chaRouteInfos[11] + "    " +
                                    TransConstants.transInfo_0358 +
                                    "：" + chaRouteInfos[12] + "\n";
                            }

                            // History rows are renumbered from 0 within each channel, without the
                            // below-100 exception used for the live table.
                            chaRouteInfos[3] = String.valueOf(iSerialNo);
                            iSerialNo++;
                            if (chaRouteInfos[6].equals(""))
                            {
                                SQL_All = SQL_All +
                                    "update trs_channel_route_his set serial_no=" +
                                    chaRouteInfos[3] + " " +
                                    "where channel_id='" + chaRouteInfos[0] +
                                    "' and route_id='" + chaRouteInfos[2] +
                                    "' and nvl(delete_state,'0')='0';";
                            }

                            else
                            {
                                SQL_All = SQL_All +
                                    "insert into trs_channel_route_his (channel_id,route_type,route_id,serial_no,route_name,delete_state,begin_room_id,end_room_id,begin_sys_id,end_sys_id)values ('" +
                                    chaRouteInfos[0] + "'," +
                                    chaRouteInfos[1] + ",'" +
                                    chaRouteInfos[5] + "'," +
                                    chaRouteInfos[3] + ",'" +
                                    chaRouteInfos[4] + "','0','" +
                                    chaRouteInfos[7] + "','" +
                                    chaRouteInfos[8] + "','" +
                                    chaRouteInfos[9] + "','" +
                                    chaRouteInfos[10] + "');";
                            }
                            if ((i + 1) % 200 == 0) {
                                SQL_All = SQL_All + "commit;end;";
                                ps = conn.prepareStatement(SQL_All);
                                ps.executeUpdate();
                                SQL_All = "begin ";
                            }
                        }
                    }

                    // Runs the last partial history block. If the history pass was skipped, the
                    // list was cleared above and nothing runs.
                    if(chaRouteList.size() != 0 && (chaRouteList.size() % 200 != 0))
                    {
                        SQL_All = SQL_All + "commit;end;";
                        ps = conn.prepareStatement(SQL_All);
                        ps.executeUpdate();
                    }

                    }
            }
        } catch (Exception ex) {
            // Prints both the last query and the batch under construction, then returns "false"
            // with a generic message. Blocks already run ended in commit, so their changes stay in
            // place.
            System.out.println("****************************************************************");
            System.out.println("SQL is:\t\t" + SQL);
            System.out.println("****************************************************************");
            System.out.println("SQL_all is:\t\t" + SQL_All);
            System.out.println("****************************************************************");
            ex.printStackTrace();
            errorMessage[0] = "false";
            errorMessage[1] = "Exception When Modify Channel Route !";
        } finally {
            cleanUp(conn, null, ps, rs);
            conn = null;
        }
        return errorMessage;
    }

    /**
     * 删除关联资源
     * @param stringAid String
     * @param string1 String
     */
    public String delRelaRes(String stringAid, String string1) {
        // Deletes a segment set and everything hung on it, in this order: channel routes over its
        // slots and waves (and the history routes when the version value is "1"), the waves and
        // slots, the segment-route rows, the segments, and their pub_topo_link rows. The routes go
        // first because they are found through trs_ts and trs_dwdmwave, which would no longer list
        // the ids once those rows are gone. On an exception the statement is printed and the text
        // gathered so far is returned.
        String returnValue = "";
        String sql = "";
        PreparedStatement st = null;
        ResultSet rs = null;
        try {
            if (conn == null) {
                conn=this.getConnection();
            }
            // An empty string1 means the segments are found from the element chain stringAid,
            // which is the "delete" cut-over. Otherwise string1 is the single segment id.
            if (string1.equals("")) {
                //按相邻节点对查出要删除的段
                String segIdStr = "";
                ArrayList segIdList = new ArrayList();
                // One union part per adjacent pair, with four markers each. Three elements (72
                // characters) give two parts and parameters 1–8.
                for (int i = 0; i < stringAid.length() / 24 - 1; i++) {
                    if (!sql.equals("")) {
                        sql += "union ";
                    }
                    sql += "select seg_id from trs_seg where ((a_id=? and z_id=?) or (a_id=? and z_id=?)) and nvl(delete_state,'0')='0' ";
                }
                st = conn.prepareStatement(sql);
                // Each pair is bound A,Z,Z,A so that a segment matches in either orientation.
                for (int i = 0; i < stringAid.length() / 24 - 1; i++) {
                    String sida = stringAid.substring(i * 24, (i + 1) * 24);
                    String sidz = stringAid.substring( (i + 1) * 24, (i + 2) * 24);
                    st.setString(i * 4 + 1, sida);
                    st.setString(i * 4 + 2, sidz);
                    st.setString(i * 4 + 3, sidz);
                    st.setString(i * 4 + 4, sida);
                }
                rs = st.executeQuery();
                while (rs.next()) {
                    if (!segIdStr.equals("")) {
                        segIdStr += ",";
                    }
                    // segIdStr gets one ? per segment found, and segIdList keeps the ids in the
                    // same order, so every delete below binds them from parameter 1.
                    segIdStr += "?";
                    segIdList.add(rs.getString("seg_id"));
                }
                // Routes over slots and routes over waves are removed separately, because the
                // route id can be in either table.
                sql = "delete from trs_channel_route where route_id in (select ts_id from trs_ts where parent_id in (" +
                        segIdStr + "))";
                st = conn.prepareStatement(sql);
                setStrings(st, 0, segIdList);
                st.execute();

                sql = "delete from trs_channel_route where route_id in (select wave_id from trs_dwdmwave where parent_id in (" +
                        segIdStr + "))";
                st = conn.prepareStatement(sql);
                setStrings(st, 0, segIdList);
                st.execute();

                //版本具备历史表时，也删除历史表中数据
                TrsPubTools trts = new TrsPubTools();
                // History routes exist only when getVerFunction("50100101", "50") is "1", so they
                // are deleted only then.
                if ( (trts.getVerFunction("50100101", "50") != null) &&trts.getVerFunction("50100101", "50").equals("1")) {
                    sql = "delete from trs_channel_route_his where route_id in (select ts_id from trs_ts where parent_id in (" +
                            segIdStr + "))";
                    st = conn.prepareStatement(sql);
                    setStrings(st, 0, segIdList);
                    st.execute();
                    
                    sql = "delete from trs_channel_route_his where route_id in (select wave_id from trs_dwdmwave where parent_id in (" +
                            segIdStr + "))";
                    st = conn.prepareStatement(sql);
                    setStrings(st, 0, segIdList);
                    st.execute();
                }
                // The waves and slots go after all route deletes, because those deletes find their
                // rows through these tables.
                sql = "delete from trs_dwdmwave where parent_id in (" +segIdStr + ")";
               st = conn.prepareStatement(sql);
                setStrings(st, 0, segIdList);
                st.execute();
                sql = "delete from trs_ts where parent_id in (" + segIdStr + ")";
                st = conn.prepareStatement(sql);
                setStrings(st, 0, segIdList);
                st.execute();
                //执行实际删除
                returnValue += TransConstants.transInfo_0425+"\n";
                // The segment-route rows go before the segments that they reference.
                sql = "delete from trs_seg_route where seg_id in (" +
                        segIdStr + ")";
                st = conn.prepareStatement(sql);
                setStrings(st, 0, segIdList);
                st.execute();
                sql = "delete from trs_seg where seg_id in (" +
                        segIdStr + ")";
                st = conn.prepareStatement(sql);
                setStrings(st, 0, segIdList);
                st.execute();
                // The topology links of the deleted segments are removed last, keyed by the same
                // ids.
                sql = "delete from pub_topo_link where res_id in (" +
                        segIdStr + ")";
                st = conn.prepareStatement(sql);
                setStrings(st, 0, segIdList);
                st.execute();
                returnValue += TransConstants.transInfo_0426+"\n";
            }
            else {
                //得到光段，从上层调用。即是换纤。
                sql = "delete from trs_channel_route where route_id in (select ts_id from trs_ts where parent_id=?)";
                // Single-segment variant with the same order, binding string1 into each statement.
                st = conn.prepareStatement(sql);
                st.setString(1, string1);
                st.execute();
                sql = "delete from trs_channel_route where route_id in (select wave_id from trs_dwdmwave where parent_id=?)";
                st = conn.prepareStatement(sql);
                st.setString(1, string1);
                st.execute();
                
              //版本具备历史表时，也删除历史表中数据
                TrsPubTools trts = new TrsPubTools();
                if ( (trts.getVerFunction("50100101", "50") != null) &&trts.getVerFunction("50100101", "50").equals("1")) {
                    sql = "delete from trs_channel_route_his where route_id in (select ts_id from trs_ts where parent_id=?)";
			        st = conn.prepareStatement(sql);
			        st.setString(1, string1);
			        st.execute();
			        sql = "delete from trs_channel_route_his where route_id in (select wave_id from trs_dwdmwave where parent_id=?)";
			        st = conn.prepareStatement(sql);
			        st.setString(1, string1);
			        st.execute();
                }
                sql = "delete from trs_dwdmwave where parent_id=?";
                st = conn.prepareStatement(sql);
                st.setString(1, string1);
                st.execute();
                sql = "delete from trs_ts where parent_id=?";
                st = conn.prepareStatement(sql);
                st.setString(1, string1);
                st.execute();
                //执行实际删除
                returnValue += TransConstants.transInfo_0425+"\n";
                sql = "delete from trs_seg_route where seg_id=?";
                st = conn.prepareStatement(sql);
                st.setString(1, string1);
                st.execute();
                sql = "delete from trs_seg where seg_id=?";
                st = conn.prepareStatement(sql);
                st.setString(1, string1);
                st.execute();
                sql = "delete from pub_topo_link where res_id=?";
                st = conn.prepareStatement(sql);
                st.setString(1, string1);
                st.execute();
                returnValue += TransConstants.transInfo_0426+"\n";
            }
        }
        catch (Exception e) {
            // The exception is printed and swallowed; the caller receives whatever messages were
            // appended before it.
            System.out.println("****************************************************************");
            System.out.println("SQL is:\t\t" + sql);
            System.out.println("****************************************************************");
            e.printStackTrace();
        }
        finally {
            cleanUp(conn, null, st, rs);
            conn = null;
        }
        return returnValue;
    }


/**
 *
 * @param strStartPointId String
 * @param strEndPointId String
 * @param lineId String
 * @param point String
 * @param flag String
 * @param flag1 String
 * @param document Document
 * @return Element
 */
public Element cutOverForNe(String strStartPointId, String strEndPointId, String lineId,
            String point,
            String flag, String flag1, Document document) {
        // A non-empty flag1 performs the cut-over; otherwise only checkAndScanCTStatForNe runs,
        // and its verdict and message are wrapped in the element. flag "create" replaces segment
        // lineId with new segments through the 24-character element ids in point. flag "delete"
        // replaces the chain start, point, end with one new segment between start and end, cloned
        // from lineId.
        if (flag1 != null && !flag1.equals("")) {
            String DESCRIPTION = "";
            // Holds the new segment ids in chain order. adjChaRoute and modifyChannelRouSerNo both
            // receive this list.
            ArrayList listSerialNos=new ArrayList();//保存通道段生成的序列号，用于后面的通道段的通道路由序号的修改
            ArrayList listPoint= new ArrayList();

            //取得中间节点。其顺序不能乱
            listSerialNos.clear();
            listPoint.clear();
            listPoint.add(new String(strStartPointId));
            // For "create", the new chain passes through every id in point, so n middle ids give
            // n+1 new segments. For "delete", only start and end are used, giving one new segment.
            if (flag.equals("create")) {
                for (int j = 0; j < point.length() / 24; j++) {
                    listPoint.add(new String(point.substring(j * 24, (j + 1) * 24)));
                }
            }
            listPoint.add(new String(strEndPointId));
            //循环调用，依次生成段
            String[] strReturn = null;
            // A failing createNewSeg ends the run with its message, and segments already created
            // for earlier pairs stay.
            for (int j = 0; j < listPoint.size() - 1; j++) {
                strReturn = createNewSeg((String) listPoint.get(j),
                                         (String) listPoint.get(j + 1), lineId);

                if (strReturn[0].equals("false")) {
                    return TrsPubTools.
                            getDescrpRetXMLEmt(false, strReturn[1], document);
                }
                else {
                    // Each created segment adds a numbered line, starting at 1, under
                    // transInfo_0427.
                    listSerialNos.add(new String(strReturn[1]));
                    DESCRIPTION +=TransConstants.transInfo_0427+"："+String.valueOf(j+1)+"\n";
                }
            }

            //换纤
            strReturn = null;
            if (flag.equals("create")) {
                // "create" passes the old segment as segId. "delete" passes the whole old chain,
                // so adjChaRoute finds the old segments between adjacent elements.
                strReturn = adjChaRoute("", lineId, listSerialNos);
            }
            if (flag.equals("delete")) {
                strReturn = adjChaRoute(strStartPointId + point + strEndPointId, "", listSerialNos);
            }
            // A failure from adjChaRoute ends the run before anything is deleted.
            if (strReturn[0].equals("false")) {
                return TrsPubTools.
                        getDescrpRetXMLEmt(false, strReturn[1], document);
            }
            else {
                DESCRIPTION += TransConstants.transInfo_0422+"：\n\n";
                DESCRIPTION += strReturn[1];
                DESCRIPTION += "\n\n    "+TransConstants.transInfo_0423+"\n\n";
            }

            //main delete seg
            if (flag.equals("create")) {
                // The old segments are deleted only after their routes have been moved to the new
                // ones.
                DESCRIPTION += delRelaRes("", lineId);
            }
            if (flag.equals("delete")) {
                DESCRIPTION += delRelaRes(strStartPointId + point + strEndPointId, "");
            }
            DESCRIPTION += "\n\n    "+TransConstants.transInfo_0424+"\n";
            //修改trs_channel_route的序号
            modifyChannelRouSerNo(listSerialNos);
            // modifyChannelRouSerNo runs last with the new segment ids, renumbering routes of
            // channels that now run over waves of those segments. Its outcome is not reported.
            return TrsPubTools.getDescrpRetXMLEmt(true, DESCRIPTION, document);
        }
        else {
            // In check-only mode, point is read as the chain of middle elements, which the check
            // uses only for "delete".
            String[] returnValue = checkAndScanCTStatForNe(strStartPointId,strEndPointId,point,flag);
            if (!returnValue[0].equals("false")) {
                return TrsPubTools.getDescrpRetXMLEmt(true, returnValue[1], document);
            }
            else {
                return TrsPubTools.getDescrpRetXMLEmt(false, returnValue[1], document);
            }
        }
    }


    /**
     * 在通道段生成后，修改通道路由序号
     */
    public void modifyChannelRouSerNo(ArrayList arr) {
        // Rebuilds the route list of each channel that has a live route over a wave of one of the
        // segments in arr. Rows are collected in a fixed order, all live rows of the channel are
        // marked deleted, and the list is re-inserted with serial_no 0, 1, 2 … in that order. Only
        // waves are searched, so channels routed over slots alone are not touched. Any exception
        // ends the method silently.
        String sql = "";
        PreparedStatement st = null;
        ResultSet rs = null;
        PreparedStatement st1 = null;
        ResultSet rs1 = null;
        String waveIdStr= "";
        ArrayList channelIdList=new ArrayList();//保存通道id list
        try {
            if (conn == null) {
                conn=this.getConnection();
            }
            // One ? per segment id, bound below from parameter 1.
            for(int i =0;i<arr.size();i++){
                if (!waveIdStr.equals("")) {
                    waveIdStr+=",";
                }
                waveIdStr+="?";
            }

            //获取波分关联的通道路由id，注意去重复
            sql = "select distinct t.channel_id from trs_channel_route t,trs_dwdmwave e where e.parent_id in("+waveIdStr+") and e.wave_id=t.route_id and e.delete_state='0' and t.delete_state='0'";
            // distinct keeps a channel with routes over several of these waves from being rebuilt
            // more than once.
            st = conn.prepareStatement(sql);
            setStrings(st, 0, arr);
            rs = st.executeQuery();
            while (rs.next()) {
                channelIdList.add(rs.getString("channel_id"));
            }
            
            // Collection order for each channel: the lowest-serial route of type 10060103, then
            // the type 10060106 rows by serial, with the duplicate-serial rows spliced in, and
            // finally the highest-serial type 10060103 row.
            for(int j=0;j<channelIdList.size();j++){
            	ArrayList list=new ArrayList();
            	String thisChannelId=(String)channelIdList.get(j);
            	
            	//A点固定时隙部分
            	sql="select * from(select * from trs_channel_route t where t.channel_id=?"+
	            	" and t.delete_state='0' and t.route_type=10060103 order by t.serial_no) where  rownum=1 ";
            	// The first route of type 10060103, by serial, opens the list.
            	st = conn.prepareStatement(sql);
            	st.setString(1, thisChannelId);
            	rs = st.executeQuery();
                while (rs.next()) {
                	// Each collected row keeps 19 columns in table order. The re-insert below
                	// reads them by position.
                	ArrayList lista=new ArrayList();
                	lista.add(rs.getString("CHANNEL_ID"));
                	lista.add(rs.getString("ROUTE_NO"));
                	lista.add(rs.getString("ROUTE_TYPE"));
                	lista.add(rs.getString("ROUTE_ID"));
                	lista.add(rs.getString("SERIAL_NO"));
                	lista.add(rs.getString("ROUTE_NAME"));
                	
                	lista.add(rs.getString("DELETE_STATE"));
                	lista.add(rs.getString("DELETE_TIME"));
                	lista.add(rs.getString("BEGIN_ROOM_ID"));
                	lista.add(rs.getString("END_ROOM_ID"));
                	
                	lista.add(rs.getString("BEGIN_SYS_ID"));
                	lista.add(rs.getString("END_SYS_ID"));
                	lista.add(rs.getString("TEMP_TS_NAME"));
                	lista.add(rs.getString("NE_NAME"));
                	lista.add(rs.getString("CIRCUIT_NAME"));
                	
                	lista.add(rs.getString("IS_PROTECT"));
                	lista.add(rs.getString("IS_PRE_RELEASE"));
                	lista.add(rs.getString("SUB_SERIAL_NO_A"));
                	lista.add(rs.getString("SUB_SERIAL_NO_Z"));
                	list.add(lista);
                }
                
                //Z点固定时隙的序号，循环-1时使用
                String tsREFstr="";
                // Serials used by more than one live row of the channel. Their rows are kept out
                // of the ordered pass and added as one block.
                ArrayList tsREFList=new ArrayList();
                // tsREFint is the first duplicate serial the query returns. It decides where that
                // block is spliced in.
                int tsREFint=-1;
                //Z点固定时隙部分
                sql="select count(t.serial_no),t.serial_no from trs_channel_route t where t.channel_id=?"+
	            	" and t.delete_state='0'"+
	            	"group by t.serial_no having count(t.serial_no)>1";
            	st = conn.prepareStatement(sql);
            	st.setString(1, thisChannelId);
            	rs = st.executeQuery();
                while (rs.next()) {
                	if (!tsREFstr.equals("")) {
                		tsREFstr += ",";
                	}
                	tsREFstr += "?";
                	tsREFList.add(rs.getString("serial_no"));
                	if(tsREFint==-1){
                		tsREFint=Integer.parseInt(rs.getString("serial_no"));
                	}
                }
                // Without duplicates, the list holds "-1" and tsREFint is -1. The not-in filter
                // then excludes nothing, and the block query finds no rows.
                if(tsREFstr.equals("")){
                     tsREFstr = "?";
                     tsREFList.add("-1");
                     tsREFint=-1;
                }
              //ts部分
	            sql = "select * from trs_channel_route t where t.channel_id=? and t.delete_state='0'"+
	            	"and t.route_type=10060106 and t.serial_no not in(" + tsREFstr +")" + //只要ts部分的不用循环与不循环的部分
	            	" order by t.serial_no";
	            // The channel id takes parameter 1, so the duplicate serials are bound from
	            // parameter 2 through setStrings with offset 1.
	            st = conn.prepareStatement(sql);
	            st.setString(1, thisChannelId);
	            setStrings(st, 1, tsREFList);
	        	rs = st.executeQuery();
	        	int k=0;
	            // The block goes in before the first row whose serial passes tsREFint, and k stops
	            // it from being added twice. For example, with duplicates at serial 3 and single
	            // rows at 1, 2, 5 and 6: rows 1 and 2 are added, then at 5 the duplicate rows
	            // (ordered by route_id and serial) are added before row 5 itself.
	            while (rs.next()) {
	            	//若遇到有serial大于tsREFint的并且之前还没做Z点固定时隙处理时，就做Z点固定时隙处理
	            	if(Integer.parseInt(rs.getString("SERIAL_NO"))>tsREFint && k==0 ){
	            		//Z点固定时隙
	            		sql="select * from trs_channel_route t where t.channel_id=?"+
			            	" and t.delete_state='0'"+
			            	"and t.route_type=10060106 and t.serial_no  in(" + tsREFstr +")" +
			            	" order by t.ROUTE_ID,t.serial_no";
	            		// A second statement is used because the outer result set rs is still
	            		// being read.
	            		st1 = conn.prepareStatement(sql);
	            		st1.setString(1, thisChannelId);
	            		setStrings(st1, 1, tsREFList);
	                	rs1 = st1.executeQuery();
	                    while (rs1.next()) {
	                    	ArrayList lista=new ArrayList();
		                	lista.add(rs1.getString("CHANNEL_ID"));
		                	lista.add(rs1.getString("ROUTE_NO"));
		                	lista.add(rs1.getString("ROUTE_TYPE"));
		                	lista.add(rs1.getString("ROUTE_ID"));
		                	lista.add(rs1.getString("SERIAL_NO"));
		                	lista.add(rs1.getString("ROUTE_NAME"));
		                	
		                	lista.add(rs1.getString("DELETE_STATE"));
		                	lista.add(rs1.getString("DELETE_TIME"));
		                	lista.add(rs1.getString("BEGIN_ROOM_ID"));
		                	lista.add(rs1.getString("END_ROOM_ID"));
		                	
		                	lista.add(rs1.getString("BEGIN_SYS_ID"));
		                	lista.add(rs1.getString("END_SYS_ID"));
		                	lista.add(rs1.getString("TEMP_TS_NAME"));
		                	lista.add(rs1.getString("NE_NAME"));
		                	lista.add(rs1.getString("CIRCUIT_NAME"));
		                	
		                	lista.add(rs1.getString("IS_PROTECT"));
		                	lista.add(rs1.getString("IS_PRE_RELEASE"));
		                	lista.add(rs1.getString("SUB_SERIAL_NO_A"));
		                	lista.add(rs1.getString("SUB_SERIAL_NO_Z"));
		                	list.add(lista);
	                    }
	            		k=1;
	            	}
	            	
	            	ArrayList lista=new ArrayList();
	            	lista.add(rs.getString("CHANNEL_ID"));
	            	lista.add(rs.getString("ROUTE_NO"));
	            	lista.add(rs.getString("ROUTE_TYPE"));
	            	lista.add(rs.getString("ROUTE_ID"));
	            	lista.add(rs.getString("SERIAL_NO"));
	            	lista.add(rs.getString("ROUTE_NAME"));
	            	
	            	lista.add(rs.getString("DELETE_STATE"));
	            	lista.add(rs.getString("DELETE_TIME"));
	            	lista.add(rs.getString("BEGIN_ROOM_ID"));
	            	lista.add(rs.getString("END_ROOM_ID"));
	            	
	            	lista.add(rs.getString("BEGIN_SYS_ID"));
	            	lista.add(rs.getString("END_SYS_ID"));
	            	lista.add(rs.getString("TEMP_TS_NAME"));
	            	lista.add(rs.getString("NE_NAME"));
	            	lista.add(rs.getString("CIRCUIT_NAME"));
	            	
	            	lista.add(rs.getString("IS_PROTECT"));
	            	lista.add(rs.getString("IS_PRE_RELEASE"));
	            	lista.add(rs.getString("SUB_SERIAL_NO_A"));
	            	lista.add(rs.getString("SUB_SERIAL_NO_Z"));
	            	
	            	list.add(lista);
	            }

	            
	            //Z点固定时隙部分
	            sql="select * from (select * from trs_channel_route t where t.channel_id=?"+
                	" and t.delete_state='0' and t.route_type=10060103 order by t.serial_no desc) where rownum=1";
            	// The highest-serial route of type 10060103 closes the list.
            	st = conn.prepareStatement(sql);
            	st.setString(1, thisChannelId);
            	rs = st.executeQuery();
                while (rs.next()) {
                	ArrayList lista=new ArrayList();
                	lista.add(rs.getString("CHANNEL_ID"));
                	lista.add(rs.getString("ROUTE_NO"));
                	lista.add(rs.getString("ROUTE_TYPE"));
                	lista.add(rs.getString("ROUTE_ID"));
                	lista.add(rs.getString("SERIAL_NO"));
                	lista.add(rs.getString("ROUTE_NAME"));
                	
                	lista.add(rs.getString("DELETE_STATE"));
                	lista.add(rs.getString("DELETE_TIME"));
                	lista.add(rs.getString("BEGIN_ROOM_ID"));
                	lista.add(rs.getString("END_ROOM_ID"));
                	
                	lista.add(rs.getString("BEGIN_SYS_ID"));
                	lista.add(rs.getString("END_SYS_ID"));
                	lista.add(rs.getString("TEMP_TS_NAME"));
                	lista.add(rs.getString("NE_NAME"));
                	lista.add(rs.getString("CIRCUIT_NAME"));
                	
                	lista.add(rs.getString("IS_PROTECT"));
                	lista.add(rs.getString("IS_PRE_RELEASE"));
                	lista.add(rs.getString("SUB_SERIAL_NO_A"));
                	lista.add(rs.getString("SUB_SERIAL_NO_Z"));
                	list.add(lista);
                }
            	
            	//如果本通道路由关联的波有路由
            	if(list.size()>0){
            		//删除本通道的所有通道路由
                	sql="update trs_channel_route t set t.delete_state='1' where t.channel_id=?  and t.delete_state='0'";
                	// All live rows of the channel are marked deleted and not removed, so the old
                	// rows remain with delete_state '1' beside the new ones.
                	st = conn.prepareStatement(sql);
                	st.setString(1, thisChannelId);
    	        	st.execute();
            	}
            	
            	//生成新后的通道路由序号
            	for(int i=0;i<list.size();i++){
            		// Each collected row is inserted again with serial_no set to its list position
            		// and delete_state '0'. delete_time is not carried over.
            		ArrayList lista=(ArrayList)list.get(i);
            		sql="insert into trs_channel_route(channel_id,route_no,route_type,route_id,serial_no,"+
        			"route_name,delete_state,begin_room_id,end_room_id,begin_sys_id,"+
        			"end_sys_id,temp_ts_name,ne_name,circuit_name,is_protect,"+
        			"is_pre_release,sub_serial_no_a,sub_serial_no_z)"+
        			"values(?,?,?,?,?,?,"+
        			"'0',?,?,?,"+
        			"?,?,?,?,?,"+
        			"?,?,?)";
        			st = conn.prepareStatement(sql);
        			st.setString(1, (String) lista.get(0));
        			st.setString(2, (String) lista.get(1));
        			st.setString(3, (String) lista.get(2));
        			// nullToSpace makes these columns bind "" in place of null. route_no, the
        			// route type, is_protect, is_pre_release and the two sub-serial columns are
        			// bound as they were read.
        			st.setString(4, String.valueOf(nullToSpace(lista.get(3))));
        			st.setInt(5, i);
        			st.setString(6, String.valueOf(nullToSpace(lista.get(5))));
        			st.setString(7, String.valueOf(nullToSpace(lista.get(8))));
        			st.setString(8, String.valueOf(nullToSpace(lista.get(9))));
        			st.setString(9, String.valueOf(nullToSpace(lista.get(10))));
        			st.setString(10, String.valueOf(nullToSpace(lista.get(11))));
        			st.setString(11, String.valueOf(nullToSpace(lista.get(12))));
        			st.setString(12, String.valueOf(nullToSpace(lista.get(13))));
        			st.setString(13, String.valueOf(nullToSpace(lista.get(14))));
        			st.setString(14, (String) lista.get(15));
        			st.setString(15, (String) lista.get(16));
        			st.setString(16, (String) lista.get(17));
        			st.setString(17, (String) lista.get(18));
        			st.execute();
            	}
            }

         }
        catch (Exception e) {
           // Any failure ends the method without a message. The finally block still releases both
           // statements.
           return;
        }
        finally {
            cleanUp(conn,null,st,rs);
            conn = null;
            // Releases the statement and result set used for the duplicate block separately. conn
            // was already released in the call above.
            cleanUp(null,null,st1,rs1);
        }
    }
    
    /**
     * Binds each value's String.valueOf form after offset: offset 0 fills parameters 1, 2 …, while
     * offset 1 leaves parameter 1 for a value bound separately, as modifyChannelRouSerNo does with
     * the channel id.
     */
    private void setStrings(PreparedStatement st, int offset, ArrayList values) throws SQLException {
        for (int i = 0; i < values.size(); i++) {
            st.setString(offset + i + 1, String.valueOf(values.get(i)));
        }
    }

    /**
     * Maps null to "" and returns anything else unchanged, so the caller's String.valueOf never
     * produces the text "null".
     */
    public Object nullToSpace(Object obj){
    	if(obj==null){
    		return "";
    	}else{
    		return obj;
    	}
    }

    /**
     * 节点进出。以String形式返回值。
     * @param strStartPointId String
     * @param strEndPointId String
     * @param lineId String
     * @param point String
     * @param flag String
     * @param flag1 String
     * @return String[]
     */
    public String[] cutOverForNe(String strStartPointId, String strEndPointId,
                                 String lineId,
                                 String point,
                                 String flag, String flag1) {
        // Runs the Element form in a fresh document and reads the column elements named RESULT and
        // DESCRIPTION back into {result, description}. An entry stays null when no such column
        // exists, or when an exception is thrown, which is printed.
        String[] returnValue = new String[2];
        try {
            Document document = XMLDocUtils.createDocument();
            Element ele = cutOverForNe(strStartPointId, strEndPointId, lineId,
                                       point,
                                       flag, flag1, document);
            // Every column element under the returned element is scanned. A later column with the
            // same name overwrites an earlier one.
            NodeList nl = ele.getElementsByTagName("column");
            for (int i = 0; i < nl.getLength(); i++) {
                String name = ( ( (Element) nl.item(i)).getAttribute("name"));
                String value = ( ( (Element) nl.item(i)).getAttribute("value"));

                if (name.equals("RESULT")) {
                    returnValue[0] = value;
                }
                else if (name.equals("DESCRIPTION")) {
                    returnValue[1] = value;
                }
            }

        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return returnValue;
    }
	/**
	 * 查询上级资源下的时隙/波拓扑信息
	 * @param upResIds
	 *            上级资源ID列表（每个ID为24位）
	 * @param rate
	 *            速率（可为空）
	 * @param doc
	 *            为生成XML文档而传入的参数
	 * @return Element，ResultData节点，异常时返回null
	 */
	public Element getTsWaveTopoData(String upResIds, String rate, Document doc){
		// Builds one record per upper resource and one column per merged serial number. The query
		// is chosen by characters 4–8 of the first id: "1003" for segments (then by the segment's
		// seg_type and by whether rate is given), "1004" for child slots, and anything else for
		// waves under waves. A first pass collects the serials shared by all ids; a second fills
		// each id's cells.
		Element ret = null;
		// An empty id list returns a success element with a message, before any connection is
		// taken.
		if( upResIds == null || upResIds.equals("") ){
			return TrsPubTools.getDescrpRetXMLEmt(true, "上级资源ID为空！", doc);
		}
		String Sql = "";
		String segType = "";
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try{
			if( conn == null ){
			    conn = this.getConnection();
			}
			String upperResId; //上级资源ID
			ArrayList sUpResId = new ArrayList(); //保存上级资源ID
			String sSerialNo; //波序号
			ArrayList sSerialNoList = new ArrayList(); //保存波序号链表
			ArrayList sPhySerialNoList = new ArrayList(); //保存波端口号链表
			ArrayList tsWaveInfoList = new ArrayList();  //保存每个上级资源的波信息
			ArrayList sqlParams = new ArrayList(); //SQL绑定参数
			sUpResId.clear();
			sSerialNoList.clear();
			tsWaveInfoList.clear();
			String sUpResIdSQL = ""; //为SQL语句准备的上级资源ID占位符
			//取得所有上级资源ID
			for( int i = 0 ; i < upResIds.length()/24 ; i++ ){
				upperResId = upResIds.substring(i*24,(i+1)*24);
				sUpResId.add( new String( upperResId ) );
				if( !sUpResIdSQL.equals("") ) sUpResIdSQL += ",";
				sUpResIdSQL += "?";
			}
			// The first id alone decides the type. seg_type is read from whichever live segment
			// row comes back first, and that one type then applies to all the ids.
			if(upResIds.substring(4, 8).equals("1003")){//段
				// 查询段的段类型
				Sql = "select seg_type from trs_seg where seg_id in ("+sUpResIdSQL+")"
						+" and nvl(delete_state,'0')='0'";
				sqlParams.clear();
				sqlParams.addAll(sUpResId);
				pstmt = this.conn.prepareStatement(Sql);
				for( int p = 0 ; p < sqlParams.size() ; p++ ){
					pstmt.setString(p + 1, (String)sqlParams.get(p));
				}
				rs = pstmt.executeQuery();
				if (rs.next()) {
					segType = rs.getString("seg_type");
				}
				pstmt.close();rs.close();
				sqlParams.clear();
				// With a rate, the serial list comes from the waves at that rate, or from the
				// slots whose band_width equals it, under all the ids, ordered by physical serial.
				if( rate!=null && !rate.equals("") ){
					if (segType.equals("10130105")) { // DWDM中继段
						Sql = "select distinct wave_no serial_no,phy_no phy_serial_no from trs_dwdmwave where parent_id in ("
							+ sUpResIdSQL + ") and rate=? order by phy_serial_no";
					} else {
						Sql = "select distinct ts_no serial_no,serial_no phy_serial_no from trs_ts where parent_id in ("
								+ sUpResIdSQL + ") "
								+ "and band_width=? order by 2";
					}
					sqlParams.addAll(sUpResId);
					sqlParams.add(rate);
				}else{
					// Without a rate, a 10130105 segment's serial list comes from the waves whose
					// seg_id is one of the ids.
					if (segType.equals("10130105")) { // DWDM中继段
						Sql = "select distinct wave_no serial_no,phy_no phy_serial_no from trs_dwdmwave where seg_id in ("
							+ sUpResIdSQL + ") and nvl(delete_state,'0')='0' order by phy_serial_no";
						sqlParams.addAll(sUpResId);
					} else {
						// Without a rate, a slot segment's serial list takes the children of its
						// top-level slot, and, for a segment whose only slot is the top-level one,
						// that slot itself. The id list is bound twice, once per half of the
						// union.
						Sql = "select ts.ts_no serial_no,ts.serial_no phy_serial_no from trs_ts ts where ts.upper_ts_id in "+
							"(select t.ts_id from trs_ts t where t.parent_id in ("+sUpResIdSQL+") and trim(t.upper_ts_id)='-1') "+
							 "union select ts.ts_no serial_no,phy_serial_no from trs_ts ts "+
							 "where ts.parent_id in (" + sUpResIdSQL + ") and trim(ts.upper_ts_id)='-1' "+
							 "and (select count(*) from trs_ts t where t.parent_id=ts.parent_id)=1 order by 2";
						sqlParams.addAll(sUpResId);
						sqlParams.addAll(sUpResId);
					}					
				}
			}else if(upResIds.substring(4, 8).equals("1004")){//通道
						// A "1004" id lists the child slots directly below it.
						Sql = "select distinct ts_no serial_no,serial_no phy_serial_no from trs_ts where upper_ts_id in ("+
						sUpResIdSQL + ") order by 2";
						sqlParams.clear();
						sqlParams.addAll(sUpResId);
			}else{
				// Any other id lists the waves whose seg_id is that id.
				Sql = "select distinct wave_no serial_no,phy_no phy_serial_no from trs_dwdmwave where seg_id in ("
						+ sUpResIdSQL + ") and nvl(delete_state,'0')='0' order by phy_serial_no";
				sqlParams.clear();
				sqlParams.addAll(sUpResId);
			}			
			//执行SQL语句查询波序号
			pstmt = this.conn.prepareStatement(Sql);
			for( int p = 0 ; p < sqlParams.size() ; p++ ){
				pstmt.setString(p + 1, (String)sqlParams.get(p));
			}
			rs = pstmt.executeQuery();
			// A null physical serial becomes "", so empty ones also merge with each other below.
			while (rs.next()) {
			   sSerialNoList.add(new String(rs.getString("serial_no")));
			   sPhySerialNoList.add(new String(TrsPubTools.nvl_String(rs.getString("phy_serial_no"),"")));
			}
			pstmt.close();rs.close();
			//物理序号相同的合并波序号
			for( int i = 0 ; i < sPhySerialNoList.size()-1 ; i++ ){
				// Merges adjacent rows with equal physical serials by concatenating their serials.
				// Rows (1,"A"), (2,"A"), (3,"B") become serials ["12","3"] with physical serials
				// ["A","B"]. The i-- makes the same index compare again with its new neighbour.
				if( ((String)sPhySerialNoList.get(i)).equals( ((String)sPhySerialNoList.get(i+1)) ) ){
					sPhySerialNoList.remove( i + 1 );
					sSerialNo = (String)sSerialNoList.get(i);
					sSerialNoList.set( i,  sSerialNo + (String)sSerialNoList.get( i + 1 ) );
					sSerialNoList.remove( i + 1 );
					i--;
				}
			}
			// Every id gets its own array with one cell per merged serial, so all records have the
			// same columns even when an id lacks some serials.
			TsWaveInfoStruct tws[];
			for( int i = 0 ; i < sUpResId.size() ; i++ ){
				tws = new TsWaveInfoStruct[ sSerialNoList.size() ];
				for( int j = 0 ; j < sSerialNoList.size() ; j++ ){
					tws[j] = new TsWaveInfoStruct();
					tws[j].serial_no = (String)sSerialNoList.get(j);
					tws[j].phy_serial_no = (String)sPhySerialNoList.get(j);
				}
				tsWaveInfoList.add( tws );
			}
			
			int j=0;
			String interRoadSql = "";
			// The two serial_range selections differ only when funciton is "3": slot queries then
			// read ts.serial_range, while wave queries always select an empty literal.
			String serial_range = "'' serial_range,";
			String serial_range_ts = "'' serial_range,";
			// With the setting "3", a circuit name is followed by its INTER_OPT_ROAD_NAME in
			// brackets whenever that column is not null.
			if(funciton.equals("3")){
				//客户显示"传输电路名称(单跨线路名称)"
				interRoadSql = "||case when c.INTER_OPT_ROAD_NAME is not null then '('||c.INTER_OPT_ROAD_NAME||')' else '' end";
				serial_range = "ts.serial_range,";
				serial_range_ts = "'' serial_range,";
			}
			
			for( int i = 0 ; i < sUpResId.size() ; i++ ){
				// j is the running cell index for this id's rows, restarting at 0 for every id.
				j=0;
				upperResId = (String)sUpResId.get(i);
				sqlParams.clear();
				if(upperResId.substring(4, 8).equals("1003")){//段
					if( rate != null && !rate.equals("") ){
						if (segType.equals("10130105")) { // DWDM中继段
							// For each wave of this segment at the given rate, selects its states,
							// neighbour systems, band port ids and sub-resource count. For the
							// normal and the reverse channel it adds a packed string
							// name$rate$0#A-port#Z-port, with each port written as
							// type$rate$id$nmno, plus the optical road names and the carrying
							// segment names.
							Sql = "select distinct "+serial_range_ts+" w.wave_no serial_no,w.wave_id res_id,w.rate band_width_id,w.wave_no res_no,w.opr_state_id,sf_get_desc_china(w.opr_state_id) opr_state,w.next_wave_id,getTSWaveNextSystem(w.wave_id,0) a_system,getTSWaveNextSystem(w.wave_id,1) z_system,"
							+ "w.reverse_opr_state_id,sf_get_desc_china(w.reverse_opr_state_id) reverse_opr_state,w.mnt_state_id,sf_get_desc_china(w.mnt_state_id) mnt_state,w.parent_id,(select count(*) from trs_dwdmwave where seg_id=w.wave_id) sub_res_count,"
							+ "(select ch.channel_name||'$'||ch.band_rate||'$'||'0'"
							+ "||'#'||"
							// A端端口信息;
							+ "(select p.port_type_id||'$'||p.port_rate||'$'||p.port_id||'$'||p.port_nmno from trs_channel_route chr1,rme_port p,rme_res_union u,trs_massnodene m "
							+ "where chr1.channel_id=ch.channel_id and p.port_id=chr1.route_id and u.z_res_id=p.card_id and m.trs_ne_id=u.a_res_id "
							+ "and m.ne_id=(select a_id from trs_seg where seg_id=w.parent_id and nvl(delete_state,'0')='0' "
							+ "union select a_id from trs_channel where channel_id=w.parent_id and nvl(delete_state,'0')='0') "
							+ "and nvl(chr1.delete_state,'0')='0' and nvl(p.delete_state,'0')='0' and nvl(u.delete_state,'0')='0' and nvl(m.delete_state,'0')='0' and rownum=1)"
							// Z端端口信息;
							+ "||'#'||(select p.port_type_id||'$'||p.port_rate||'$'||p.port_id||'$'||p.port_nmno from trs_channel_route chr1,rme_port p,rme_res_union u,trs_massnodene m "
							+ "where chr1.channel_id=ch.channel_id and p.port_id=chr1.route_id and u.z_res_id=p.card_id and m.trs_ne_id=u.a_res_id "
							+ "and m.ne_id=(select z_id from trs_seg where seg_id=w.parent_id and nvl(delete_state,'0')='0' "
							+ "union select z_id from trs_channel where channel_id=w.parent_id and nvl(delete_state,'0')='0') "
							+ "and nvl(chr1.delete_state,'0')='0' and nvl(p.delete_state,'0')='0' and nvl(u.delete_state,'0')='0' and nvl(m.delete_state,'0')='0' and rownum=1) "
							+ "from trs_channel ch where w.normal_channel_id=ch.channel_id and nvl(ch.delete_state,'0')='0') channel_name,"
							+ "(select o.opt_road_name from trs_circuit_route cir,opt_road o where cir.route_id=w.normal_channel_id and cir.circuit_id=o.opt_road_id and nvl(cir.delete_state,'0')='0' and nvl(o.delete_state,'0')='0') circuit_name,"
							+ "(select ch.channel_name||'$'||ch.band_rate||'$'||'0'"
							+ "||'#'||"
							+ "(select p.port_type_id||'$'||p.port_rate||'$'||p.port_id||'$'||p.port_nmno from trs_channel_route chr1,rme_port p,rme_res_union u,trs_massnodene m "
							+ "where chr1.channel_id=ch.channel_id and p.port_id=chr1.route_id and u.z_res_id=p.card_id and m.trs_ne_id=u.a_res_id "
							+ "and m.ne_id=(select a_id from trs_seg where seg_id=w.parent_id and nvl(delete_state,'0')='0' "
							+ "union select a_id from trs_channel where channel_id=w.parent_id and nvl(delete_state,'0')='0') "
							+ "and nvl(chr1.delete_state,'0')='0' and nvl(p.delete_state,'0')='0' and nvl(u.delete_state,'0')='0' and nvl(m.delete_state,'0')='0' and rownum=1)"
							+ "||'#'||(select p.port_type_id||'$'||p.port_rate||'$'||p.port_id||'$'||p.port_nmno from trs_channel_route chr1,rme_port p,rme_res_union u,trs_massnodene m "
							+ "where chr1.channel_id=ch.channel_id and p.port_id=chr1.route_id and u.z_res_id=p.card_id and m.trs_ne_id=u.a_res_id "
							+ "and m.ne_id=(select z_id from trs_seg where seg_id=w.parent_id and nvl(delete_state,'0')='0' "
							+ "union select z_id from trs_channel where channel_id=w.parent_id and nvl(delete_state,'0')='0') "
							+ "and nvl(chr1.delete_state,'0')='0' and nvl(p.delete_state,'0')='0' and nvl(u.delete_state,'0')='0' and nvl(m.delete_state,'0')='0' and rownum=1) "
							+ "from trs_channel ch where w.reverse_channel_id=ch.channel_id and nvl(ch.delete_state,'0')='0') reverse_channel_name,"
							+ "(select o.opt_road_name from trs_circuit_route cir,opt_road o where cir.route_id=w.reverse_channel_id and cir.circuit_id=o.opt_road_id and nvl(cir.delete_state,'0')='0' and nvl(o.delete_state,'0')='0') reverse_circuit_name,"
							+ "(select seg.seg_name from trs_circuit_route cir,trs_seg seg,trs_seg_route segr "
							+ "where cir.route_id=w.normal_channel_id and cir.circuit_id=segr.route_id and segr.seg_id=seg.seg_id and (seg.seg_type=10130103 or seg.seg_type=10130105 or seg.seg_type is null) "
							+ "and nvl(cir.delete_state,'0')='0' and nvl(seg.delete_state,'0')='0' and nvl(segr.delete_state,'0')='0') seg_name,"
							+ "(select seg.seg_name from trs_circuit_route cir,trs_seg seg,trs_seg_route segr "
							+ "where cir.route_id=w.reverse_channel_id and cir.circuit_id=segr.route_id and "
							+ "segr.seg_id=seg.seg_id and (seg.seg_type=10130103 or seg.seg_type=10130105 or seg.seg_type is null) "
							+ "and nvl(cir.delete_state,'0')='0' and nvl(seg.delete_state,'0')='0' and nvl(segr.delete_state,'0')='0') reverse_seg_name,"
							+"(select seg.seg_name from trs_circuit_route cir,trs_seg seg,trs_seg_route segr "
							+"where cir.route_id=w.normal_channel_id and cir.circuit_id=segr.route_id and "
							+"segr.seg_id=seg.seg_id and (seg.seg_type=10130115 or seg.seg_type=10130116) "
							+"and nvl(cir.delete_state,'0')='0' and nvl(seg.delete_state,'0')='0' and nvl(segr.delete_state,'0')='0') zf_seg_name,"
							+"(select seg.seg_name from trs_circuit_route cir,trs_seg seg,trs_seg_route segr "
							+"where cir.route_id=w.reverse_channel_id and cir.circuit_id=segr.route_id and "
							+"(seg.seg_type=10130115 or seg.seg_type=10130116) and segr.seg_id=seg.seg_id "
							+"and nvl(cir.delete_state,'0')='0' and nvl(seg.delete_state,'0')='0' and nvl(segr.delete_state,'0')='0') reverse_zf_seg_name,"
							+"getTSWavePortID(w.wave_id,0) a_band_port_id,getTSWavePortID(w.wave_id,1) z_band_port_id,SF_TRS_getTSWaveSubResDail(w.wave_id) sub_res_dail "
							+ "from trs_dwdmwave w where w.parent_id=? "
							+ "and w.rate=? and nvl(w.delete_state,'0')='0' order by w.wave_no";
						} else {
							// For each slot of this segment with the given band width, selects the
							// same column set as the wave query, using empty literals for the
							// reverse, maintenance and carrying-segment columns. The channel's
							// third packed field counts its slots below the top level.
							Sql = "select distinct "+serial_range+" ts.ts_no serial_no,ts.ts_id res_id,ts.band_width band_width_id,ts.ts_name res_no,ts.opr_state_id,sf_get_desc_china(ts.opr_state_id) opr_state,'' next_wave_id,getTSWaveNextSystem(ts.ts_id,0) a_system,getTSWaveNextSystem(ts.ts_id,1) z_system,"
								+ "'' reverse_opr_state_id,'' reverse_opr_state,'' mnt_state_id,'' mnt_state,ts.parent_id,(select count(*) from trs_ts where upper_ts_id=ts.ts_id) sub_res_count,"
								+ "'' reverse_channel_name,'' reverse_circuit_name,'' seg_name,'' reverse_seg_name,'' zf_seg_name,'' reverse_zf_seg_name,"
								+ "(select distinct ch.channel_name||'$'||ch.band_rate||'$'||(select count(*) from trs_ts tts where tts.parent_id=ch.channel_id and trim(tts.upper_ts_id)<>'-1')"
								+ "||'#'||"
								// A端端口信息;
								+ "(select p.port_type_id||'$'||p.port_rate||'$'||p.port_id||'$'||p.port_nmno from trs_channel_route chr1,rme_port p,rme_res_union u,trs_massnodene m "
								+ "where chr1.channel_id=ch.channel_id and p.port_id=chr1.route_id and u.z_res_id=p.card_id and m.trs_ne_id=u.a_res_id "
								+ "and m.ne_id=(select a_id from trs_seg where seg_id=ts.parent_id and nvl(delete_state,'0')='0' "
								+ "union select a_id from trs_channel where channel_id=ts.parent_id and nvl(delete_state,'0')='0') "
								+ "and nvl(chr1.delete_state,'0')='0' and nvl(p.delete_state,'0')='0' and nvl(u.delete_state,'0')='0' and nvl(m.delete_state,'0')='0' and rownum=1)"
								// Z端端口信息;
								+ "||'#'||(select p.port_type_id||'$'||p.port_rate||'$'||p.port_id||'$'||p.port_nmno from trs_channel_route chr1,rme_port p,rme_res_union u,trs_massnodene m "
								+ "where chr1.channel_id=ch.channel_id and p.port_id=chr1.route_id and u.z_res_id=p.card_id and m.trs_ne_id=u.a_res_id "
								+ "and m.ne_id=(select z_id from trs_seg where seg_id=ts.parent_id and nvl(delete_state,'0')='0' "
								+ "union select z_id from trs_channel where channel_id=ts.parent_id and nvl(delete_state,'0')='0') "
								+ "and nvl(chr1.delete_state,'0')='0' and nvl(p.delete_state,'0')='0' and nvl(u.delete_state,'0')='0' and nvl(m.delete_state,'0')='0' and rownum=1) "
								+ "from trs_channel ch,trs_channel_route chr where "
								+ "chr.route_id=ts.ts_id and ch.channel_id=chr.channel_id "
								+ "and nvl(ch.delete_state,'0')='0' and nvl(chr.delete_state,'0')='0') channel_name,"
								+ "(select distinct c.circuit_name" + interRoadSql + " from trs_circuit c,trs_circuit_route cir,trs_channel_route chr "
								+ "where chr.route_id=ts.ts_id and cir.route_id=chr.channel_id and c.circuit_id=cir.circuit_id "
								+ "and nvl(c.delete_state,'0')='0' and nvl(cir.delete_state,'0')='0' and nvl(chr.delete_state,'0')='0') circuit_name,"
								+"getTSWavePortID(ts.ts_id,0) a_band_port_id,getTSWavePortID(ts.ts_id,1) z_band_port_id,"
								+ "SF_TRS_getTSWaveSubResDail(ts.ts_id) sub_res_dail from trs_ts ts where ts.parent_id=?"
								+ " and ts.band_width=? order by ts.ts_no";
						}
						// Both segment queries with a rate bind the segment id and then the rate.
						sqlParams.add(upperResId);
						sqlParams.add(rate);
						
					}else{
						if (segType.equals("10130105")) { // DWDM中继段
							// Same wave query without the rate filter, selecting the waves whose
							// seg_id is this id.
							Sql = "select distinct "+serial_range_ts+" w.wave_no serial_no,w.wave_id res_id,w.rate band_width_id,w.wave_no res_no,w.opr_state_id,sf_get_desc_china(w.opr_state_id) opr_state,w.next_wave_id,getTSWaveNextSystem(w.wave_id,0) a_system,getTSWaveNextSystem(w.wave_id,1) z_system,"
							+ "w.reverse_opr_state_id,sf_get_desc_china(w.reverse_opr_state_id) reverse_opr_state,w.mnt_state_id,sf_get_desc_china(w.mnt_state_id) mnt_state,w.parent_id,(select count(*) from trs_dwdmwave where seg_id=w.wave_id) sub_res_count,"
							+ "(select ch.channel_name||'$'||ch.band_rate||'$'||'0'"
							+ "||'#'||"
							// A端端口信息;
							+ "(select p.port_type_id||'$'||p.port_rate||'$'||p.port_id||'$'||p.port_nmno from trs_channel_route chr1,rme_port p,rme_res_union u,trs_massnodene m "
							+ "where chr1.channel_id=ch.channel_id and p.port_id=chr1.route_id and u.z_res_id=p.card_id and m.trs_ne_id=u.a_res_id "
							+ "and m.ne_id=(select a_id from trs_seg where seg_id=w.parent_id and nvl(delete_state,'0')='0' "
							+ "union select a_id from trs_channel where channel_id=w.parent_id and nvl(delete_state,'0')='0') "
							+ "and nvl(chr1.delete_state,'0')='0' and nvl(p.delete_state,'0')='0' and nvl(u.delete_state,'0')='0' and nvl(m.delete_state,'0')='0' and rownum=1)"
							// Z端端口信息;
							+ "||'#'||(select p.port_type_id||'$'||p.port_rate||'$'||p.port_id||'$'||p.port_nmno from trs_channel_route chr1,rme_port p,rme_res_union u,trs_massnodene m "
							+ "where chr1.channel_id=ch.channel_id and p.port_id=chr1.route_id and u.z_res_id=p.card_id and m.trs_ne_id=u.a_res_id "
							+ "and m.ne_id=(select z_id from trs_seg where seg_id=w.parent_id and nvl(delete_state,'0')='0' "
							+ "union select z_id from trs_channel where channel_id=w.parent_id and nvl(delete_state,'0')='0') "
							+ "and nvl(chr1.delete_state,'0')='0' and nvl(p.delete_state,'0')='0' and nvl(u.delete_state,'0')='0' and nvl(m.delete_state,'0')='0' and rownum=1) "
							+ "from trs_channel ch where w.normal_channel_id=ch.channel_id and nvl(ch.delete_state,'0')='0') channel_name,"
							+ "(select o.opt_road_name from trs_circuit_route cir,opt_road o where cir.route_id=w.normal_channel_id and cir.circuit_id=o.opt_road_id and nvl(cir.delete_state,'0')='0' and nvl(o.delete_state,'0')='0') circuit_name,"
							+ "(select ch.channel_name||'$'||ch.band_rate||'$'||'0'"
							+ "||'#'||"
							+ "(select p.port_type_id||'$'||p.port_rate||'$'||p.port_id||'$'||p.port_nmno from trs_channel_route chr1,rme_port p,rme_res_union u,trs_massnodene m "
							+ "where chr1.channel_id=ch.channel_id and p.port_id=chr1.route_id and u.z_res_id=p.card_id and m.trs_ne_id=u.a_res_id "
							+ "and m.ne_id=(select a_id from trs_seg where seg_id=w.parent_id and nvl(delete_state,'0')='0' "
							+ "union select a_id from trs_channel where channel_id=w.parent_id and nvl(delete_state,'0')='0') "
							+ "and nvl(chr1.delete_state,'0')='0' and nvl(p.delete_state,'0')='0' and nvl(u.delete_state,'0')='0' and nvl(m.delete_state,'0')='0' and rownum=1)"
							+ "||'#'||(select p.port_type_id||'$'||p.port_rate||'$'||p.port_id||'$'||p.port_nmno from trs_channel_route chr1,rme_port p,rme_res_union u,trs_massnodene m "
							+ "where chr1.channel_id=ch.channel_id and p.port_id=chr1.route_id and u.z_res_id=p.card_id and m.trs_ne_id=u.a_res_id "
							+ "and m.ne_id=(select z_id from trs_seg where seg_id=w.parent_id and nvl(delete_state,'0')='0' "
							+ "union select z_id from trs_channel where channel_id=w.parent_id and nvl(delete_state,'0')='0') "
							+ "and nvl(chr1.delete_state,'0')='0' and nvl(p.delete_state,'0')='0' and nvl(u.delete_state,'0')='0' and nvl(m.delete_state,'0')='0' and rownum=1) "
							+ "from trs_channel ch where w.reverse_channel_id=ch.channel_id and nvl(ch.delete_state,'0')='0') reverse_channel_name,"
							+ "(select o.opt_road_name from trs_circuit_route cir,opt_road o where cir.route_id=w.reverse_channel_id and cir.circuit_id=o.opt_road_id and nvl(cir.delete_state,'0')='0' and nvl(o.delete_state,'0')='0') reverse_circuit_name,"
							+ "(select seg.seg_name from trs_circuit_route cir,trs_seg seg,trs_seg_route segr "
							+ "where cir.route_id=w.normal_channel_id and cir.circuit_id=segr.route_id and segr.seg_id=seg.seg_id and (seg.seg_type=10130103 or seg.seg_type=10130105 or seg.seg_type is null) "
							+ "and nvl(cir.delete_state,'0')='0' and nvl(seg.delete_state,'0')='0' and nvl(segr.delete_state,'0')='0') seg_name,"
							+ "(select seg.seg_name from trs_circuit_route cir,trs_seg seg,trs_seg_route segr "
							+ "where cir.route_id=w.reverse_channel_id and cir.circuit_id=segr.route_id and "
							+ "segr.seg_id=seg.seg_id and (seg.seg_type=10130103 or seg.seg_type=10130105 or seg.seg_type is null) "
							+ "and nvl(cir.delete_state,'0')='0' and nvl(seg.delete_state,'0')='0' and nvl(segr.delete_state,'0')='0') reverse_seg_name,"
							+"(select seg.seg_name from trs_circuit_route cir,trs_seg seg,trs_seg_route segr "
							+"where cir.route_id=w.normal_channel_id and cir.circuit_id=segr.route_id and "
							+"segr.seg_id=seg.seg_id and (seg.seg_type=10130115 or seg.seg_type=10130116) "
							+"and nvl(cir.delete_state,'0')='0' and nvl(seg.delete_state,'0')='0' and nvl(segr.delete_state,'0')='0') zf_seg_name,"
							+"(select seg.seg_name from trs_circuit_route cir,trs_seg seg,trs_seg_route segr "
							+"where cir.route_id=w.reverse_channel_id and cir.circuit_id=segr.route_id and "
							+"(seg.seg_type=10130115 or seg.seg_type=10130116) and segr.seg_id=seg.seg_id "
							+"and nvl(cir.delete_state,'0')='0' and nvl(seg.delete_state,'0')='0' and nvl(segr.delete_state,'0')='0') reverse_zf_seg_name,"
							+"getTSWavePortID(w.wave_id,0) a_band_port_id,getTSWavePortID(w.wave_id,1) z_band_port_id,SF_TRS_getTSWaveSubResDail(w.wave_id) sub_res_dail "
							+ "from trs_dwdmwave w where w.seg_id=? "
							+ "and nvl(w.delete_state,'0')='0' order by w.wave_no";
							sqlParams.add(upperResId);
						} else {
							// Slot query without a rate. It also selects the channel id, channel
							// state, high-order flag, circuit id and circuit state, and these are
							// copied into the cell only for this query and the "1004" query.
							Sql = "select distinct "+serial_range+" ts.ts_no serial_no,ts.ts_id res_id,ts.band_width band_width_id,ts.ts_name res_no,ts.opr_state_id,sf_get_desc_china(ts.opr_state_id) opr_state,'' next_wave_id,getTSWaveNextSystem(ts.ts_id,0) a_system,getTSWaveNextSystem(ts.ts_id,1) z_system,"
								+ "'' reverse_opr_state_id,'' ,'' reverse_opr_state,'' mnt_state_id,'' mnt_state,ts.parent_id,(select count(*) from trs_ts where upper_ts_id=ts.ts_id) sub_res_count,"
								+ "'' reverse_channel_name,'' reverse_circuit_name,'' seg_name,'' reverse_seg_name,'' zf_seg_name,'' reverse_zf_seg_name,"
								+ "(select distinct ch.channel_name||'$'||ch.band_rate||'$'||(select count(*) from trs_ts tts where tts.parent_id=ch.channel_id and trim(tts.upper_ts_id)<>'-1')"
								+ "||'#'||"
								// A端端口信息;
								+ "(select p.port_type_id||'$'||p.port_rate||'$'||p.port_id||'$'||p.port_nmno from trs_channel_route chr1,rme_port p,rme_res_union u,trs_massnodene m "
								+ "where chr1.channel_id=ch.channel_id and p.port_id=chr1.route_id and u.z_res_id=p.card_id and m.trs_ne_id=u.a_res_id "
								+ "and m.ne_id=(select a_id from trs_seg where seg_id=ts.parent_id and nvl(delete_state,'0')='0' "
								+ "union select a_id from trs_channel where channel_id=ts.parent_id and nvl(delete_state,'0')='0') "
								+ "and nvl(chr1.delete_state,'0')='0' and nvl(p.delete_state,'0')='0' and nvl(u.delete_state,'0')='0' and nvl(m.delete_state,'0')='0' and rownum=1)"
								// Z端端口信息;
								+ "||'#'||(select p.port_type_id||'$'||p.port_rate||'$'||p.port_id||'$'||p.port_nmno from trs_channel_route chr1,rme_port p,rme_res_union u,trs_massnodene m "
								+ "where chr1.channel_id=ch.channel_id and p.port_id=chr1.route_id and u.z_res_id=p.card_id and m.trs_ne_id=u.a_res_id "
								+ "and m.ne_id=(select z_id from trs_seg where seg_id=ts.parent_id and nvl(delete_state,'0')='0' "
								+ "union select z_id from trs_channel where channel_id=ts.parent_id and nvl(delete_state,'0')='0') "
								+ "and nvl(chr1.delete_state,'0')='0' and nvl(p.delete_state,'0')='0' and nvl(u.delete_state,'0')='0' and nvl(m.delete_state,'0')='0' and rownum=1) "
								+ "from trs_channel ch,trs_channel_route chr where "
								+ "chr.route_id=ts.ts_id and ch.channel_id=chr.channel_id "
								+ "and nvl(ch.delete_state,'0')='0' and nvl(chr.delete_state,'0')='0') channel_name,"
								//通道ID
								+ " (select ch.channel_id from trs_channel ch, trs_channel_route chr where chr.route_id =" +
								" ts.ts_id and ch.channel_id = chr.channel_id " +
								"and nvl(ch.delete_state, '0') = '0' and nvl(chr.delete_state, '0') = '0') channel_id,"
								//是否高阶通道
								+ "(select ch.is_high_channel from trs_channel ch, trs_channel_route chr where chr.route_id = " +
								"ts.ts_id and ch.channel_id = chr.channel_id and nvl(ch.delete_state, '0') = '0' and nvl(chr.delete_state, '0') = '0') is_high_channel,"
								//通道业务状态ID
								+ " (select ch.opr_state_id from trs_channel ch, trs_channel_route chr where chr.route_id = " +
								"ts.ts_id and ch.channel_id = chr.channel_id " +
								"and nvl(ch.delete_state, '0') = '0' and nvl(chr.delete_state, '0') = '0') channel_opr_state_id,"
								//传输电路名称
								+ "(select distinct c.circuit_name" + interRoadSql + " from trs_circuit c,trs_circuit_route cir,trs_channel_route chr "
								+ "where chr.route_id=ts.ts_id and cir.route_id=chr.channel_id and c.circuit_id=cir.circuit_id "
								+ "and nvl(c.delete_state,'0')='0' and nvl(cir.delete_state,'0')='0' and nvl(chr.delete_state,'0')='0') circuit_name,"
								//传输电路ID
								+ "(select distinct c.circuit_id from trs_circuit c,trs_circuit_route cir,trs_channel_route chr "
								+ "where chr.route_id=ts.ts_id and cir.route_id=chr.channel_id and c.circuit_id=cir.circuit_id "
								+ "and nvl(c.delete_state,'0')='0' and nvl(cir.delete_state,'0')='0' and nvl(chr.delete_state,'0')='0') circuit_id,"
								//传输电路业务状态ID
								+ "(select distinct c.opr_state_id from trs_circuit c,trs_circuit_route cir,trs_channel_route chr "
								+ "where chr.route_id=ts.ts_id and cir.route_id=chr.channel_id and c.circuit_id=cir.circuit_id "
								+ "and nvl(c.delete_state,'0')='0' and nvl(cir.delete_state,'0')='0' and nvl(chr.delete_state,'0')='0') circuit_opr_state_id,"
								+"getTSWavePortID(ts.ts_id,0) a_band_port_id,getTSWavePortID(ts.ts_id,1) z_band_port_id,SF_TRS_getTSWaveSubResDail(ts.ts_id) sub_res_dail "
								+ "from trs_ts ts where (ts.upper_ts_id=(select t.ts_id from trs_ts t where t.parent_id=? and trim(t.upper_ts_id)='-1')) or (ts.parent_id=? and trim(ts.upper_ts_id)='-1' and (select count(*) from trs_ts t where t.parent_id=ts.parent_id)=1) order by ts.ts_no";
							// The id is bound twice: once for the top-level slot lookup and once
							// for the lone-slot case.
							sqlParams.add(upperResId);
							sqlParams.add(upperResId);
						}
						
					}
				}
				else
				if(upResIds.substring(4, 8).equals("1004")){//通道
				// Child slots of a "1004" id, with the channel and circuit ids and states
				// included.
				Sql = "select distinct "+serial_range+" ts.ts_no serial_no,ts.ts_id res_id,ts.band_width band_width_id,ts.ts_name res_no,ts.opr_state_id,sf_get_desc_china(ts.opr_state_id) opr_state,'' next_wave_id,getTSWaveNextSystem(ts.ts_id,0) a_system,getTSWaveNextSystem(ts.ts_id,1) z_system,"
						+ "'' reverse_opr_state_id,'' reverse_opr_state,'' mnt_state_id,'' mnt_state,ts.parent_id,(select count(*) from trs_ts where upper_ts_id=ts.ts_id) sub_res_count,"
						+ "'' reverse_channel_name,'' reverse_circuit_name,'' seg_name,'' reverse_seg_name,'' zf_seg_name,'' reverse_zf_seg_name,"
						+ "(select distinct ch.channel_name||'$'||ch.band_rate||'$'||(select count(*) from trs_ts tts where tts.parent_id=ch.channel_id and trim(tts.upper_ts_id)<>'-1')"
						+ "||'#'||"
						// A端端口信息;
						+ "(select p.port_type_id||'$'||p.port_rate||'$'||p.port_id||'$'||p.port_nmno from trs_channel_route chr1,rme_port p,rme_res_union u,trs_massnodene m "
						+ "where chr1.channel_id=ch.channel_id and p.port_id=chr1.route_id and u.z_res_id=p.card_id and m.trs_ne_id=u.a_res_id "
						+ "and m.ne_id=(select a_id from trs_seg where seg_id=ts.parent_id and nvl(delete_state,'0')='0' "
						+ "union select a_id from trs_channel where channel_id=ts.parent_id and nvl(delete_state,'0')='0') "
						+ "and nvl(chr1.delete_state,'0')='0' and nvl(p.delete_state,'0')='0' and nvl(u.delete_state,'0')='0' and nvl(m.delete_state,'0')='0' and rownum=1)"
						// Z端端口信息;
						+ "||'#'||(select p.port_type_id||'$'||p.port_rate||'$'||p.port_id||'$'||p.port_nmno from trs_channel_route chr1,rme_port p,rme_res_union u,trs_massnodene m "
						+ "where chr1.channel_id=ch.channel_id and p.port_id=chr1.route_id and u.z_res_id=p.card_id and m.trs_ne_id=u.a_res_id "
						+ "and m.ne_id=(select z_id from trs_seg where seg_id=ts.parent_id and nvl(delete_state,'0')='0' "
						+ "union select z_id from trs_channel where channel_id=ts.parent_id and nvl(delete_state,'0')='0') "
						+ "and nvl(chr1.delete_state,'0')='0' and nvl(p.delete_state,'0')='0' and nvl(u.delete_state,'0')='0' and nvl(m.delete_state,'0')='0' and rownum=1) "
						+ "from trs_channel ch,trs_channel_route chr where "
						+ "chr.route_id=ts.ts_id and ch.channel_id=chr.channel_id "
						+ "and nvl(ch.delete_state,'0')='0' and nvl(chr.delete_state,'0')='0') channel_name,"
						//通道ID
						+ "(select distinct chr.channel_id from trs_channel_route chr where chr.route_id ="
						+ " ts.ts_id and nvl(chr.delete_state, '0') = '0') channel_id,"
						//是否高阶通道
						+ "(select ch.is_high_channel from trs_channel ch, trs_channel_route chr where chr.route_id = " +
								"ts.ts_id and ch.channel_id = chr.channel_id and nvl(ch.delete_state, '0') = '0' and nvl(chr.delete_state, '0') = '0') is_high_channel,"
						//通道业务状态ID
						+ "(select distinct ch.opr_state_id from trs_channel_route chr,trs_channel ch where chr.route_id = " +
								"ts.ts_id and chr.channel_id=ch.channel_id" +
								" and ch.delete_state='0' and nvl(chr.delete_state, '0') = '0') channel_opr_state_id,"
						//传输电路ID
						+ "(select distinct c.circuit_id from trs_circuit c,trs_circuit_route cir,trs_channel_route chr "
						+ "where chr.route_id = ts.ts_id and cir.route_id = chr.channel_id and c.circuit_id = cir.circuit_id and nvl(c.delete_state, '0') = '0' "
						+ "and nvl(cir.delete_state, '0') = '0' and nvl(chr.delete_state, '0') = '0') circuit_id,"
						//传输电路业务状态ID
						+ "(select distinct c.opr_state_id from trs_circuit c,trs_circuit_route cir,trs_channel_route chr "
						+ "where chr.route_id = ts.ts_id "
						+ "and cir.route_id = chr.channel_id and c.circuit_id = cir.circuit_id and nvl(c.delete_state, '0') = '0' "
						+ "and nvl(cir.delete_state, '0') = '0' and nvl(chr.delete_state, '0') = '0') circuit_opr_state_id,"
						//传输电路名称
						+ "(select distinct c.circuit_name" + interRoadSql + " from trs_circuit c,trs_circuit_route cir,trs_channel_route chr "
						+ "where chr.route_id=ts.ts_id and cir.route_id=chr.channel_id and c.circuit_id=cir.circuit_id "
						+ "and nvl(c.delete_state,'0')='0' and nvl(cir.delete_state,'0')='0' and nvl(chr.delete_state,'0')='0') circuit_name,"
						+"getTSWavePortID(ts.ts_id,0) a_band_port_id,getTSWavePortID(ts.ts_id,1) z_band_port_id,SF_TRS_getTSWaveSubResDail(ts.ts_id) sub_res_dail "
						+ "from trs_ts ts where ts.upper_ts_id=? order by ts.ts_no";
				sqlParams.add(upperResId);
				
				}else{
					// Waves whose seg_id is this id, with the same columns as the segment wave
					// queries.
					Sql = "select distinct "+serial_range_ts+"  w.wave_no serial_no,w.wave_id res_id,w.rate band_width_id,w.wave_no res_no,w.opr_state_id,sf_get_desc_china(w.opr_state_id)opr_state,w.next_wave_id,getTSWaveNextSystem(w.wave_id,0) a_system,getTSWaveNextSystem(w.wave_id,1) z_system,"
						+ "w.reverse_opr_state_id,sf_get_desc_china(w.reverse_opr_state_id) reverse_opr_state,w.mnt_state_id , sf_get_desc_china(w.mnt_state_id) mnt_state,w.parent_id,(select count(*) from trs_dwdmwave where seg_id=w.wave_id) sub_res_count,"
						+ "(select ch.channel_name||'$'||ch.band_rate||'$'"
						+"||'0'"
						+ "||'#'||"
						// A端端口信息;
						+ "(select p.port_type_id||'$'||p.port_rate||'$'||p.port_id||'$'||p.port_nmno from trs_channel_route chr1,rme_port p,rme_res_union u,trs_massnodene m "
						+ "where chr1.channel_id=ch.channel_id and p.port_id=chr1.route_id and u.z_res_id=p.card_id and m.trs_ne_id=u.a_res_id "
						+ "and m.ne_id=(select a_id from trs_seg where seg_id=w.parent_id and nvl(delete_state,'0')='0' "
						+ "union select a_id from trs_channel where channel_id=w.parent_id and nvl(delete_state,'0')='0') "
						+ "and nvl(chr1.delete_state,'0')='0' and nvl(p.delete_state,'0')='0' and nvl(u.delete_state,'0')='0' and nvl(m.delete_state,'0')='0' and rownum=1)"
						// Z端端口信息;
						+ "||'#'||(select p.port_type_id||'$'||p.port_rate||'$'||p.port_id||'$'||p.port_nmno from trs_channel_route chr1,rme_port p,rme_res_union u,trs_massnodene m "
						+ "where chr1.channel_id=ch.channel_id and p.port_id=chr1.route_id and u.z_res_id=p.card_id and m.trs_ne_id=u.a_res_id "
						+ "and m.ne_id=(select z_id from trs_seg where seg_id=w.parent_id and nvl(delete_state,'0')='0' "
						+ "union select z_id from trs_channel where channel_id=w.parent_id and nvl(delete_state,'0')='0') "
						+ "and nvl(chr1.delete_state,'0')='0' and nvl(p.delete_state,'0')='0' and nvl(u.delete_state,'0')='0' and nvl(m.delete_state,'0')='0' and rownum=1) "
						+ "from trs_channel ch where w.normal_channel_id=ch.channel_id and nvl(ch.delete_state,'0')='0') channel_name,"
						+ "(select o.opt_road_name from trs_circuit_route cir,opt_road o where cir.route_id=w.normal_channel_id and cir.circuit_id=o.opt_road_id and nvl(cir.delete_state,'0')='0' and nvl(o.delete_state,'0')='0') circuit_name,"
						+ "(select ch.channel_name||'$'||ch.band_rate||'$'"
						+"||'0'"
						+ "||'#'||"
						+ "(select p.port_type_id||'$'||p.port_rate||'$'||p.port_id||'$'||p.port_nmno from trs_channel_route chr1,rme_port p,rme_res_union u,trs_massnodene m "
						+ "where chr1.channel_id=ch.channel_id and p.port_id=chr1.route_id and u.z_res_id=p.card_id and m.trs_ne_id=u.a_res_id "
						+ "and m.ne_id=(select a_id from trs_seg where seg_id=w.parent_id and nvl(delete_state,'0')='0' "
						+ "union select a_id from trs_channel where channel_id=w.parent_id and nvl(delete_state,'0')='0') "
						+ "and nvl(chr1.delete_state,'0')='0' and nvl(p.delete_state,'0')='0' and nvl(u.delete_state,'0')='0' and nvl(m.delete_state,'0')='0' and rownum=1)"
						+ "||'#'||(select p.port_type_id||'$'||p.port_rate||'$'||p.port_id||'$'||p.port_nmno from trs_channel_route chr1,rme_port p,rme_res_union u,trs_massnodene m "
						+ "where chr1.channel_id=ch.channel_id and p.port_id=chr1.route_id and u.z_res_id=p.card_id and m.trs_ne_id=u.a_res_id "
						+ "and m.ne_id=(select z_id from trs_seg where seg_id=w.parent_id and nvl(delete_state,'0')='0' "
						+ "union select z_id from trs_channel where channel_id=w.parent_id and nvl(delete_state,'0')='0') "
						+ "and nvl(chr1.delete_state,'0')='0' and nvl(p.delete_state,'0')='0' and nvl(u.delete_state,'0')='0' and nvl(m.delete_state,'0')='0' and rownum=1) "
						+ "from trs_channel ch where w.reverse_channel_id=ch.channel_id and nvl(ch.delete_state,'0')='0') reverse_channel_name,"
						+ "(select o.opt_road_name from trs_circuit_route cir,opt_road o where cir.route_id=w.reverse_channel_id and cir.circuit_id=o.opt_road_id and nvl(cir.delete_state,'0')='0' and nvl(o.delete_state,'0')='0') reverse_circuit_name,"
						+ "(select seg.seg_name from trs_circuit_route cir,trs_seg seg,trs_seg_route segr "
						+ "where cir.route_id=w.normal_channel_id and cir.circuit_id=segr.route_id and segr.seg_id=seg.seg_id and (seg.seg_type=10130103 or seg.seg_type=10130105 or seg.seg_type is null) "
						+ "and nvl(cir.delete_state,'0')='0' and nvl(seg.delete_state,'0')='0' and nvl(segr.delete_state,'0')='0') seg_name,"
						+ "(select seg.seg_name from trs_circuit_route cir,trs_seg seg,trs_seg_route segr "
						+ "where cir.route_id=w.reverse_channel_id and cir.circuit_id=segr.route_id and "
						+ "segr.seg_id=seg.seg_id and (seg.seg_type=10130103 or seg.seg_type=10130105 or seg.seg_type is null) "
						+ "and nvl(cir.delete_state,'0')='0' and nvl(seg.delete_state,'0')='0' and nvl(segr.delete_state,'0')='0') reverse_seg_name,"
						+"(select seg.seg_name from trs_circuit_route cir,trs_seg seg,trs_seg_route segr "
						+"where cir.route_id=w.normal_channel_id and cir.circuit_id=segr.route_id and "
						+"segr.seg_id=seg.seg_id and (seg.seg_type=10130115 or seg.seg_type=10130116) "
						+"and nvl(cir.delete_state,'0')='0' and nvl(seg.delete_state,'0')='0' and nvl(segr.delete_state,'0')='0') zf_seg_name,"
						+"(select seg.seg_name from trs_circuit_route cir,trs_seg seg,trs_seg_route segr "
						+"where cir.route_id=w.reverse_channel_id and cir.circuit_id=segr.route_id and "
						+"(seg.seg_type=10130115 or seg.seg_type=10130116) and segr.seg_id=seg.seg_id "
						+"and nvl(cir.delete_state,'0')='0' and nvl(seg.delete_state,'0')='0' and nvl(segr.delete_state,'0')='0') reverse_zf_seg_name,"						
						+"getTSWavePortID(w.wave_id,0) a_band_port_id,getTSWavePortID(w.wave_id,1) z_band_port_id,SF_TRS_getTSWaveSubResDail(w.wave_id) sub_res_dail "
						+ "from trs_dwdmwave w where w.seg_id=? "
						+"and nvl(w.delete_state,'0')='0' order by w.wave_no";	
					sqlParams.add(upperResId);
				}
				
            	//执行SQL语句查询波信息
    			pstmt = this.conn.prepareStatement(Sql);
    			for( int p = 0 ; p < sqlParams.size() ; p++ ){
    				pstmt.setString(p + 1, (String)sqlParams.get(p));
    			}
    			rs = pstmt.executeQuery();
    			// Rows normally arrive in serial order, so j simply advances, wrapping to 0 past
    			// the end. If cell j's serial_no does not contain the row's serial, the cells are
    			// searched for one that does; if none does, cell j is filled anyway. Matching is
    			// by substring, so a row serial "2" is found in a merged cell "12".
    			while (rs.next()) {
    				sSerialNo = rs.getString("serial_no");
    				j = (j>=((TsWaveInfoStruct[])tsWaveInfoList.get(i)).length)?0:j;
    				if( ((TsWaveInfoStruct[])tsWaveInfoList.get(i))[j].serial_no.indexOf(sSerialNo) == -1 ){
    					for( int k = 0 ; k < sSerialNoList.size() ; k++ ){
        					if( ((TsWaveInfoStruct[])tsWaveInfoList.get(i))[k].serial_no.indexOf(sSerialNo) != -1 ){
        						j = k;
        						break;
        					}
        				}
    				}    				
    				((TsWaveInfoStruct[])tsWaveInfoList.get(i))[j].res_id = TrsPubTools.nvl_String(rs.getString("res_id"),"");
    				((TsWaveInfoStruct[])tsWaveInfoList.get(i))[j].band_width_id = TrsPubTools.nvl_String(rs.getString("band_width_id"),"");
    				((TsWaveInfoStruct[])tsWaveInfoList.get(i))[j].res_no = TrsPubTools.nvl_String(rs.getString("res_no"),"");
    				((TsWaveInfoStruct[])tsWaveInfoList.get(i))[j].opr_state_id = TrsPubTools.nvl_String(rs.getString("opr_state_id"),"");
    				((TsWaveInfoStruct[])tsWaveInfoList.get(i))[j].opr_state = TrsPubTools.nvl_String(rs.getString("opr_state"),"");
    				((TsWaveInfoStruct[])tsWaveInfoList.get(i))[j].reverse_opr_state_id = TrsPubTools.nvl_String(rs.getString("reverse_opr_state_id"),"");
    				((TsWaveInfoStruct[])tsWaveInfoList.get(i))[j].reverse_opr_state = TrsPubTools.nvl_String(rs.getString("reverse_opr_state"),"");
    				((TsWaveInfoStruct[])tsWaveInfoList.get(i))[j].mnt_state_id = TrsPubTools.nvl_String(rs.getString("mnt_state_id"),"");
    				((TsWaveInfoStruct[])tsWaveInfoList.get(i))[j].mnt_state = TrsPubTools.nvl_String(rs.getString("mnt_state"),"");
    				((TsWaveInfoStruct[])tsWaveInfoList.get(i))[j].sub_res_count = TrsPubTools.nvl_String(rs.getString("sub_res_count"),"");
    				((TsWaveInfoStruct[])tsWaveInfoList.get(i))[j].parent_id = TrsPubTools.nvl_String(rs.getString("parent_id"),"");
    				((TsWaveInfoStruct[])tsWaveInfoList.get(i))[j].a_system = TrsPubTools.nvl_String(rs.getString("a_system"),"");
    				((TsWaveInfoStruct[])tsWaveInfoList.get(i))[j].z_system = TrsPubTools.nvl_String(rs.getString("z_system"),"");
    				((TsWaveInfoStruct[])tsWaveInfoList.get(i))[j].a_band_port_id = TrsPubTools.nvl_String(rs.getString("a_band_port_id"),"");
    				((TsWaveInfoStruct[])tsWaveInfoList.get(i))[j].z_band_port_id = TrsPubTools.nvl_String(rs.getString("z_band_port_id"),"");
    				((TsWaveInfoStruct[])tsWaveInfoList.get(i))[j].sub_res_dail = TrsPubTools.nvl_String(rs.getString("sub_res_dail"),"");
    				((TsWaveInfoStruct[])tsWaveInfoList.get(i))[j].serial_range = TrsPubTools.nvl_String(rs.getString("serial_range"),"");
    				//只有时隙查询才带通道和电路字段
    				if(!upperResId.substring(4, 8).equals("1004")
    						&& (segType.equals("10130105") || rate!=null && !rate.equals("") || !upperResId.substring(4, 8).equals("1003"))){
    					((TsWaveInfoStruct[])tsWaveInfoList.get(i))[j].channel_id = "";
    					((TsWaveInfoStruct[])tsWaveInfoList.get(i))[j].channel_opr_state_id = "";
    					((TsWaveInfoStruct[])tsWaveInfoList.get(i))[j].circuit_id = "";
    					((TsWaveInfoStruct[])tsWaveInfoList.get(i))[j].circuit_opr_state_id = "";
    					((TsWaveInfoStruct[])tsWaveInfoList.get(i))[j].is_high_channel = "";
    				}else{
    					((TsWaveInfoStruct[])tsWaveInfoList.get(i))[j].channel_id = TrsPubTools.nvl_String(rs.getString("channel_id"),"");
    					((TsWaveInfoStruct[])tsWaveInfoList.get(i))[j].channel_opr_state_id = TrsPubTools.nvl_String(rs.getString("channel_opr_state_id"),"");
    					((TsWaveInfoStruct[])tsWaveInfoList.get(i))[j].circuit_id = TrsPubTools.nvl_String(rs.getString("circuit_id"),"");
    					((TsWaveInfoStruct[])tsWaveInfoList.get(i))[j].circuit_opr_state_id = TrsPubTools.nvl_String(rs.getString("circuit_opr_state_id"),"");
    					((TsWaveInfoStruct[])tsWaveInfoList.get(i))[j].is_high_channel = TrsPubTools.nvl_String(rs.getString("is_high_channel"),"");
    				}
    				
    				// Parses the packed channel string. For example,
    				// "CH$r$0#T$R$P1$N1#T2$R2$P2$N2" gives bus name CH, rate r, sub-count 0, the A
    				// port (T, R, P1, N1) and the Z port (T2, R2, P2, N2). A null column leaves
    				// every bus and port field at its default.
    				String s = TrsPubTools.nvl_String(rs.getString("channel_name"),"");
    				String sBusName="",sReverseBusName="";
    				if( !s.equals("") ){
    					sBusName = s.substring(0,s.indexOf("$"));
    					s = s.substring(s.indexOf("$")+1,s.length());
    					((TsWaveInfoStruct[])tsWaveInfoList.get(i))[j].bus_rate_id = s.substring(0,s.indexOf("$"));;
    					s = s.substring(s.indexOf("$")+1,s.length());
    					((TsWaveInfoStruct[])tsWaveInfoList.get(i))[j].bus_sub_res_count = s.substring(0,s.indexOf("#"));;
    					//A端通道端口
    					s = s.substring(s.indexOf("#")+1,s.length());
    					// A leading # means the A-port part came back empty, because Oracle's ||
    					// treats null as empty, so the A fields keep their defaults.
    					if( s.indexOf("#") != 0 ){
    						((TsWaveInfoStruct[])tsWaveInfoList.get(i))[j].a_port_type_id = s.substring(0,s.indexOf("$"));
    	    				s = s.substring(s.indexOf("$")+1,s.length());
    	    				((TsWaveInfoStruct[])tsWaveInfoList.get(i))[j].a_port_rate_id = s.substring(0,s.indexOf("$"));
    	    				s = s.substring(s.indexOf("$")+1,s.length());
    	    				((TsWaveInfoStruct[])tsWaveInfoList.get(i))[j].a_port_id = s.substring(0,s.indexOf("$"));
    	    				s = s.substring(s.indexOf("$")+1,s.length());
    	    				((TsWaveInfoStruct[])tsWaveInfoList.get(i))[j].a_port_nmno = s.substring(0,s.indexOf("#"));
    					}
    					//Z端通道端口
    					s = s.substring(s.indexOf("#")+1,s.length());
    					// The Z part is whatever follows the next #, and an empty part leaves the
    					// Z fields at their defaults. The last field takes the rest of the string,
    					// so z_port_nmno keeps any $ it contains.
    					if( !s.equals("") ){
    						((TsWaveInfoStruct[])tsWaveInfoList.get(i))[j].z_port_type_id = s.substring(0,s.indexOf("$"));
        					s = s.substring(s.indexOf("$")+1,s.length());
        					((TsWaveInfoStruct[])tsWaveInfoList.get(i))[j].z_port_rate_id = s.substring(0,s.indexOf("$"));
        					s = s.substring(s.indexOf("$")+1,s.length());
            				((TsWaveInfoStruct[])tsWaveInfoList.get(i))[j].z_port_id = s.substring(0,s.indexOf("$"));
            				((TsWaveInfoStruct[])tsWaveInfoList.get(i))[j].z_port_nmno =s.substring(s.indexOf("$")+1,s.length());
    					}
    				}   				
    				
					String sh = TrsPubTools.nvl_String(rs.getString("circuit_name"),"");
					// The reverse channel string is parsed the same way into the reverse bus and
					// reverse port fields.
					s = TrsPubTools.nvl_String(rs.getString("reverse_channel_name"),"");
    				if( !s.equals("") ){
    					sReverseBusName = s.substring(0,s.indexOf("$"));
    					s = s.substring(s.indexOf("$")+1,s.length());
    					((TsWaveInfoStruct[])tsWaveInfoList.get(i))[j].reverse_bus_rate_id = s.substring(0,s.indexOf("$"));;
    					s = s.substring(s.indexOf("$")+1,s.length());
    					((TsWaveInfoStruct[])tsWaveInfoList.get(i))[j].reverse_bus_sub_res_count = s.substring(0,s.indexOf("#"));;
    					//A端反向通道端口
    					s = s.substring(s.indexOf("#")+1,s.length());
    					if( s.indexOf("#") != 0 ){
    						((TsWaveInfoStruct[])tsWaveInfoList.get(i))[j].a_reverse_port_type_id = s.substring(0,s.indexOf("$"));
	        				s = s.substring(s.indexOf("$")+1,s.length());
	        				((TsWaveInfoStruct[])tsWaveInfoList.get(i))[j].a_reverse_port_rate_id = s.substring(0,s.indexOf("$"));
	        				s = s.substring(s.indexOf("$")+1,s.length());
	        				((TsWaveInfoStruct[])tsWaveInfoList.get(i))[j].a_reverse_port_id =  s.substring(0,s.indexOf("$"));
	        				s = s.substring(s.indexOf("$")+1,s.length());
	        				((TsWaveInfoStruct[])tsWaveInfoList.get(i))[j].a_reverse_port_nmno = s.substring(0,s.indexOf("#"));
    					}
        				//Z端反向通道端口
        				s = s.substring(s.indexOf("#")+1,s.length());
        				if( !s.equals("") ){
        					((TsWaveInfoStruct[])tsWaveInfoList.get(i))[j].z_reverse_port_type_id = s.substring(0,s.indexOf("$"));
	        				s = s.substring(s.indexOf("$")+1,s.length());
	        				((TsWaveInfoStruct[])tsWaveInfoList.get(i))[j].z_reverse_port_rate_id = s.substring(0,s.indexOf("$"));
	        				s = s.substring(s.indexOf("$")+1,s.length());
		    				((TsWaveInfoStruct[])tsWaveInfoList.get(i))[j].z_reverse_port_id = s.substring(0,s.indexOf("$"));
		    				((TsWaveInfoStruct[])tsWaveInfoList.get(i))[j].z_reverse_port_nmno =s.substring(s.indexOf("$")+1,s.length());
    					}
    				}
    				
    				// Bus name priority: carrying segment name, then single-span line (zf) name,
    				// then circuit name, and otherwise the channel name parsed above. The reverse
    				// side follows the same order with its own columns.
    				String shr = TrsPubTools.nvl_String(rs.getString("reverse_circuit_name"),"");
    				//承载段名称
    				String segName = TrsPubTools.nvl_String(rs.getString("seg_name"),"");
    				String reverseSegName = TrsPubTools.nvl_String(rs.getString("reverse_seg_name"),"");
    				//承载单跨线路名称
    				String zfSegName = TrsPubTools.nvl_String(rs.getString("zf_seg_name"),"");
    				String reverseZfSegName = TrsPubTools.nvl_String(rs.getString("reverse_zf_seg_name"),"");
					
    				//名称优先级：段名称、单跨线路名称、电路名称、通道名称
    				if ( !segName.equals("") ) { sBusName = segName; }
    				else if ( !zfSegName.equals("") ) { sBusName = zfSegName; }
    				else if ( !sh.equals("") ) { sBusName = sh; }
    				
    				if ( !reverseSegName.equals("") ) { sReverseBusName = reverseSegName; }
    				else if ( !reverseZfSegName.equals("") ) { sReverseBusName = reverseZfSegName; }
    				else if ( !shr.equals("") ) { sReverseBusName = shr; }
    				
    				((TsWaveInfoStruct[])tsWaveInfoList.get(i))[j].bus_name = sBusName;
    				((TsWaveInfoStruct[])tsWaveInfoList.get(i))[j].reverse_bus_name = sReverseBusName;
    				((TsWaveInfoStruct[])tsWaveInfoList.get(i))[j].next_wave_id = TrsPubTools.nvl_String(rs.getString("next_wave_id"),"");
    				// The next row goes to the next cell unless the containment check moves it.
    				j++;
    			}
    			pstmt.close();rs.close();
			}
			Element root = null;
			Element recordE = null;
			Element columnE = null;
			
			// Output shape: a ResultData root, with one record per upper resource carrying
			// columnNum and upResID, and one column per cell carrying every field as an attribute.
			root = doc.createElement(TransXMLUtils.NODE_RESULTDATA);
			
			int k = 0;
			for( int i = 0 ; i < tsWaveInfoList.size() ; i++ ){
				recordE = doc.createElement( TransXMLUtils.NODE_RECORD );
				// columnNum is the merged serial count, which is identical for every record.
				recordE.setAttribute(TransXMLUtils.NODE_RECORD_COLUMNNUM, Integer.toString( sSerialNoList.size() ));
				recordE.setAttribute("upResID", (String)sUpResId.get(i));
				root.appendChild( recordE );
				for( int l = 0 ; l < sSerialNoList.size() ; l++ ){
					columnE = doc.createElement( TransXMLUtils.NODE_COLUMN );
					columnE.setAttribute("serial_no", ((TsWaveInfoStruct[])tsWaveInfoList.get(i))[l].serial_no );
					columnE.setAttribute("res_id", (((TsWaveInfoStruct[])tsWaveInfoList.get(i))[l]).res_id );
					columnE.setAttribute("band_width_id", (((TsWaveInfoStruct[])tsWaveInfoList.get(i))[l]).band_width_id );
					columnE.setAttribute("res_no", (((TsWaveInfoStruct[])tsWaveInfoList.get(i))[l]).res_no );
					columnE.setAttribute("opr_state_id", (((TsWaveInfoStruct[])tsWaveInfoList.get(i))[l]).opr_state_id );
					columnE.setAttribute("opr_state", (((TsWaveInfoStruct[])tsWaveInfoList.get(i))[l]).opr_state );
					columnE.setAttribute("reverse_opr_state_id", (((TsWaveInfoStruct[])tsWaveInfoList.get(i))[l]).reverse_opr_state_id );
					columnE.setAttribute("reverse_opr_state", (((TsWaveInfoStruct[])tsWaveInfoList.get(i))[l]).reverse_opr_state );					
					columnE.setAttribute("mnt_state_id", (((TsWaveInfoStruct[])tsWaveInfoList.get(i))[l]).mnt_state_id );
					columnE.setAttribute("mnt_state", (((TsWaveInfoStruct[])tsWaveInfoList.get(i))[l]).mnt_state );
					columnE.setAttribute("sub_res_count", (((TsWaveInfoStruct[])tsWaveInfoList.get(i))[l]).sub_res_count );
					columnE.setAttribute("parent_id", (((TsWaveInfoStruct[])tsWaveInfoList.get(i))[l]).parent_id );
					//A端通道端口
					columnE.setAttribute("a_port_id", (((TsWaveInfoStruct[])tsWaveInfoList.get(i))[l]).a_port_id );
					columnE.setAttribute("a_port_type_id", (((TsWaveInfoStruct[])tsWaveInfoList.get(i))[l]).a_port_type_id );
					columnE.setAttribute("a_port_rate_id", (((TsWaveInfoStruct[])tsWaveInfoList.get(i))[l]).a_port_rate_id );
					columnE.setAttribute("a_port_nmno", (((TsWaveInfoStruct[])tsWaveInfoList.get(i))[l]).a_port_nmno );
					//Z端通道端口
					columnE.setAttribute("z_port_id", (((TsWaveInfoStruct[])tsWaveInfoList.get(i))[l]).z_port_id );
					columnE.setAttribute("z_port_type_id", (((TsWaveInfoStruct[])tsWaveInfoList.get(i))[l]).z_port_type_id );
					columnE.setAttribute("z_port_rate_id", (((TsWaveInfoStruct[])tsWaveInfoList.get(i))[l]).z_port_rate_id );
					columnE.setAttribute("z_port_nmno", (((TsWaveInfoStruct[])tsWaveInfoList.get(i))[l]).z_port_nmno );
					//A端通道反方向端口
					columnE.setAttribute("a_reverse_port_id", (((TsWaveInfoStruct[])tsWaveInfoList.get(i))[l]).a_reverse_port_id );
					columnE.setAttribute("a_reverse_port_type_id", (((TsWaveInfoStruct[])tsWaveInfoList.get(i))[l]).a_reverse_port_type_id );
					columnE.setAttribute("a_reverse_port_rate_id", (((TsWaveInfoStruct[])tsWaveInfoList.get(i))[l]).a_reverse_port_rate_id );
					columnE.setAttribute("a_reverse_port_nmno", (((TsWaveInfoStruct[])tsWaveInfoList.get(i))[l]).a_reverse_port_nmno );
					//Z端通道端口反方向端口
					columnE.setAttribute("z_reverse_port_id", (((TsWaveInfoStruct[])tsWaveInfoList.get(i))[l]).z_reverse_port_id );
					columnE.setAttribute("z_reverse_port_type_id", (((TsWaveInfoStruct[])tsWaveInfoList.get(i))[l]).z_reverse_port_type_id );
					columnE.setAttribute("z_reverse_port_rate_id", (((TsWaveInfoStruct[])tsWaveInfoList.get(i))[l]).z_reverse_port_rate_id );
					columnE.setAttribute("z_reverse_port_nmno", (((TsWaveInfoStruct[])tsWaveInfoList.get(i))[l]).z_reverse_port_nmno );
					columnE.setAttribute("bus_name", (((TsWaveInfoStruct[])tsWaveInfoList.get(i))[l]).bus_name );
					columnE.setAttribute("bus_rate_id", (((TsWaveInfoStruct[])tsWaveInfoList.get(i))[l]).bus_rate_id );	
					columnE.setAttribute("bus_sub_res_count", (((TsWaveInfoStruct[])tsWaveInfoList.get(i))[l]).bus_sub_res_count );	
					columnE.setAttribute("reverse_bus_name", (((TsWaveInfoStruct[])tsWaveInfoList.get(i))[l]).reverse_bus_name );
					columnE.setAttribute("reverse_bus_rate_id", (((TsWaveInfoStruct[])tsWaveInfoList.get(i))[l]).reverse_bus_rate_id );
					columnE.setAttribute("reverse_bus_sub_res_count", (((TsWaveInfoStruct[])tsWaveInfoList.get(i))[l]).reverse_bus_sub_res_count );
					columnE.setAttribute("next_wave_id", (((TsWaveInfoStruct[])tsWaveInfoList.get(i))[l]).next_wave_id );
					columnE.setAttribute("a_system", (((TsWaveInfoStruct[])tsWaveInfoList.get(i))[l]).a_system );		
					columnE.setAttribute("z_system", (((TsWaveInfoStruct[])tsWaveInfoList.get(i))[l]).z_system );
					columnE.setAttribute("a_band_port_id", (((TsWaveInfoStruct[])tsWaveInfoList.get(i))[l]).a_band_port_id );		
					columnE.setAttribute("z_band_port_id", (((TsWaveInfoStruct[])tsWaveInfoList.get(i))[l]).z_band_port_id );	
					columnE.setAttribute("sub_res_dail", (((TsWaveInfoStruct[])tsWaveInfoList.get(i))[l]).sub_res_dail );
					columnE.setAttribute("phy_serial_no", (((TsWaveInfoStruct[])tsWaveInfoList.get(i))[l]).phy_serial_no );
					columnE.setAttribute("serial_range", (((TsWaveInfoStruct[])tsWaveInfoList.get(i))[l]).serial_range );
					
					//通道及电路信息
					columnE.setAttribute("channel_id", (((TsWaveInfoStruct[])tsWaveInfoList.get(i))[l]).channel_id);
					columnE.setAttribute("channel_opr_state_id", (((TsWaveInfoStruct[])tsWaveInfoList.get(i))[l]).channel_opr_state_id);
					columnE.setAttribute("circuit_id", (((TsWaveInfoStruct[])tsWaveInfoList.get(i))[l]).circuit_id);
					columnE.setAttribute("circuit_opr_state_id", (((TsWaveInfoStruct[])tsWaveInfoList.get(i))[l]).circuit_opr_state_id);
					columnE.setAttribute("is_high_channel", (((TsWaveInfoStruct[])tsWaveInfoList.get(i))[l]).is_high_channel);
					
					recordE.appendChild( columnE );
					k++;
				}
			}
			ret = root;
		}catch (Exception e) {
			// On an exception the stack trace is printed and null is returned, since ret is
			// assigned only on success.
			e.printStackTrace();
		}finally {
			this.cleanUp(conn, null, pstmt, rs);
			conn = null;
		}		
		return ret;
	}
	
	/**
	 * 对每个上级资源复制TS波，并生成结果节点
	 * @param upResIds 上级资源ID列表（每个ID为24位）
	 * @param rate 波速率
	 * @param doc 为生成XML文档而传入的参数
	 * @return Element，ResultData节点；参数为空时返回null
	 */
	public Element copyTrsSegsTSWaveRetElement( String upResIds, String rate,	Document doc){
		 // For each 24-character id, calls copyTrsSegTSWave with that id as newId and rate as
		 // oldId. Each {result, message} pair becomes one column whose name is the result and
		 // whose value is the message. The record count attribute is always 1, whatever the number
		 // of ids.
		 Element ret = null;
		 String waveList[] = null;
		 
		 // Null or empty arguments return null, without any document nodes being created.
		 if( upResIds == null || upResIds.equals("") ||  rate == null || rate.equals("") )
			 return ret;
		 
		 Element elmData = null;
		 Element elmRecord = null;
		 Element elmColumn = null;
		 Element elmResult = null;
		 Element elmResultData = null;
		 elmData = doc.createElement( TransXMLUtils.NODE_DATA );
		 for( int i = 0 ; i < upResIds.length()/24 ; i++ ){
			 // Each call opens and releases its own connection through the shared conn field.
			 waveList = this.copyTrsSegTSWave( upResIds.substring(i*24,(i+1)*24), rate );
			 elmRecord = doc.createElement( TransXMLUtils.NODE_RECORD );
			 elmRecord.setAttribute( TransXMLUtils.NODE_RECORD_COLUMNNUM, "1" );
			 elmColumn = doc.createElement( TransXMLUtils.NODE_COLUMN);
			 elmColumn.setAttribute( "name", waveList[0] );
			 elmColumn.setAttribute( "value", waveList[1] );
			 elmRecord.appendChild( elmColumn );
			 elmData.appendChild( elmRecord );
		 }
		 elmData.setAttribute( TransXMLUtils.NODE_DATA_RECORDNUM, String.valueOf(1) );
		 elmData.setAttribute( TransXMLUtils.NODE_DATA_SEQNUMBER, "1" );
		
		 // Wraps the data in an Output element marked TRS / UNIVERSAL_SERVICE with result "true",
		 // even when some of the copies failed.
		 elmResult = doc.createElement( TransXMLUtils.NODE_OUTPUT );
		 elmResultData = doc.createElement( TransXMLUtils.NODE_RESULTDATA );
		 elmResult.appendChild( elmData );
		 elmResult.setAttribute( TransXMLUtils.NODE_OUTPUT_MAINTYPE, "TRS" );
		 elmResult.setAttribute( TransXMLUtils.NODE_OUTPUT_SUBTYPE, "UNIVERSAL_SERVICE" );
		 elmResult.setAttribute( TransXMLUtils.NODE_OUTPUT_RESULT, "true" );
		 elmResultData.appendChild( elmResult );
		 ret = elmResultData;
		return ret;
	}   
    
    /**
     * 获取/设置高阶拆分/合并信息
     * @param channelId
     * @param tsIds
     * @param cmb
     * @param channelIds
     * @param doc
     * @return Element
     */
    public Element get_highChannel_split_cmb(String channelId, String tsIds,
            String cmb, String channelIds,Document doc) {
      // cmb "0" splits: the sub-slots of channel channelId are re-created under slot tsIds with
      // new ids. Any other cmb builds a new high-order channel over the slots in tsIds, copies the
      // slots below the first entry of channelIds under it, and marks every source in channelIds
      // deleted. Both paths use the fixed work table TEMP_TRS_temp, which must already exist with
      // trs_ts's columns. The result is a ResultData element, or null when nothing was split or an
      // exception occurred.
      Element element = null;
      Element data = null;
      Element output = null;
      PreparedStatement st = null;
      ResultSet rs = null;
      String sql = "";
      // maxTsId is the ascending-walk cursor over the work table, and newTsId holds the id drawn
      // most recently.
      String maxTsId = "";
      String newTsId = "";
      String tempName = "TEMP_TRS_temp";
      int count = 0;
      try {
        if (conn == null) {
          conn = this.getConnection();
        }
        // The work table holds one call's rows: rows an earlier call left are removed first.
        st = conn.prepareStatement("delete from " + tempName);
        st.execute();
        if (cmb.equals("0")) { //拆分
          // Copies the channel's live sub-slots (upper_ts_id not "-1") into the work table. The
          // explicit column list has to line up with select * from trs_ts column for column.
          sql = new StringBuffer().append("insert into ")
              .append(tempName)
              .append(
                      "(TS_ID,Ts_No,Ts_Name,Parent_Type,Top_Parent_Type,Top_Parent_Id,Parent_Id,Band_Width,Serial_No,Upper_Ts_Id,Opr_State_Id,Delete_State,Delete_Time,Slot_Id,Seq_Nbr,Temp,Phy_Serial_No,Collision_State,Is_Direct_Cross,Band_Width_Id,Occupied_By_Seg) ")
              .append(
                      "select * from trs_ts ts where ts.parent_id=?")
              .append(
                      " and ts.upper_ts_id<>'-1' and ts.delete_state='0'")
              .toString();
          //往临时表中插入数据
          st = conn.prepareStatement(sql);
          st.setString(1, channelId);
          st.executeUpdate();
          //计算条数
          sql = new StringBuffer().append(
              "select count(*) count from ").append(
              tempName).append("").toString();
          st = conn.prepareStatement(sql);
          rs = st.executeQuery();
          while (rs.next()) {
            count = rs.getInt("count");
          }
          //更新新增的更新关联高阶通道的TS的父级为新的通道TS
          sql = new StringBuffer().append("update ").append(
              tempName)
              .append(" set upper_ts_id=?").append(
                      " where upper_ts_id=(select ts_id from trs_ts ts where ts.parent_id=?").append(
                      " and ts.upper_ts_id='-1' and ts.delete_state='0')")
              .toString();
          // Sub-slots that hang directly on the channel's top-level slot are re-hung on tsIds,
          // which in this branch is a single 24-character slot id.
          st = conn.prepareStatement(sql);
          st.setString(1, tsIds);
          st.setString(2, channelId);
          st.execute();
          //获取关联高阶通道的双属性
          String parentId = "";
          // parentId is the parent of tsIds. When found, it becomes the parent of every copied
          // row.
          sql = new StringBuffer().append(
              "select ts.parent_id from trs_ts ts where ts.ts_id=?")
              .append(" and ts.delete_state='0'")
              .toString();
          st = conn.prepareStatement(sql);
          st.setString(1, tsIds);
          rs = st.executeQuery();
          while (rs.next()) {
            parentId = rs.getString("parent_id");
          }
          if (count != 0) { //有拆分的通道再去计算
            String TempsqlUpdate = "begin ";
            // Each pass picks the next work row by ascending ts_id, draws a new id and queues two
            // updates: rename the row (and set its parent), then point the rows whose upper_ts_id
            // was the old id at the new one. The queue runs only after the loop, so the walk sees
            // the original ids. maxTsId comes from the work table and is written into the SQL
            // text.
            for (int i = 0; i < count; i++) {
              //在临时表里查找一条记录  
              sql = new StringBuffer()
                  .append(
                          "select ts_id from (select * from ")
                  .append(tempName).append(" order by ts_id) where rownum=1")
                  .toString();
              if (!maxTsId.equals("")) {
                sql = new StringBuffer().append(sql).append(
                    " and ts_id>'").append(maxTsId).append("'")
                    .toString();
              }
              st = conn.prepareStatement(sql);
              rs = st.executeQuery();
              while (rs.next()) {
                maxTsId = rs.getString("ts_id");
              }
              //生成新的tsId
              sql = new StringBuffer().append(
                  "select '0000000000000000'||SEQ_TRS_TS_ID.NEXTVAL nextvalue from dual")
                  .toString();
              st = conn.prepareStatement(sql);
              rs = st.executeQuery();
              while (rs.next()) {
                String nextvalue = rs.getString("nextvalue");
                String tsId = nextvalue.substring(
                    nextvalue.length() - 16, nextvalue.length());
                // Same 24-character slot id recipe as elsewhere: prefix 00011004 followed by the
                // sequence value padded to 16 digits.
                newTsId = new StringBuffer().append("00011004").append(
                    tsId).toString();
              }
              st.close();
              rs.close();
              //更新拆分下来的TS的ParentId、TsId                     
              sql = new StringBuffer().append(TempsqlUpdate).append(
                  "update ").append(tempName).append(" set ts_id='")
                  .append(newTsId).append("'").toString();
              if (parentId != null && !parentId.equals("")) {
                sql = new StringBuffer().append(sql).append(
                    ",parent_id='").append(parentId).append("'")
                    .toString();
              }
              TempsqlUpdate = new StringBuffer().append(sql).append(
                  " where ts_id='").append(maxTsId).append("';")
                  .append("update ")
                  .append(tempName)
                  .append(" set upper_ts_id='").append(
                          newTsId).append(
                          "' where upper_ts_id='").append(maxTsId)
                  .append("';").toString();
              st.close();
              rs.close();
              //查询该条记录的承载关系，更新、插入新增的路由表
              sql = new StringBuffer().append(
                  "select * from trs_channel_route t where t.route_id='")
                  .append(maxTsId).append("' and t.delete_state='0'")
                  .toString();
              // If the old sub-slot carries a live route, a route for the new id is inserted at
              // once with the same channel, route_no (only when present), route type and serial.
              // With several route rows, the last one read is used.
              st = conn.prepareStatement(sql);
              rs = st.executeQuery();
              String channel_id = "";
              String route_no = "";
              String route_type = "";
              String serial_no = "";
              while (rs.next()) {
                channel_id = rs.getString("CHANNEL_ID");
                route_no = rs.getString("ROUTE_NO");
                route_type = rs.getString("ROUTE_TYPE");
                serial_no = rs.getString("SERIAL_NO");
              }
              if (!channel_id.equals("")) {
                //插入新的TS的承载关系（路由表）
                sql = "insert into trs_channel_route(channel_id,";
                if (!"".equals(route_no) && route_no != null) {
                  sql = new StringBuffer().append(sql).append(
                      "route_no,").toString();
                }
                sql = new StringBuffer()
                    .append(sql)
                    .append(
                            "route_type,route_id,serial_no,delete_state) values('")
                    .append(channel_id).append("',").toString();
                if (!"".equals(route_no) && route_no != null) {
                  sql = new StringBuffer().append(sql).append(
                      Integer.parseInt(route_no))
                      .append(",").toString();
                }
                sql = new StringBuffer().append(sql).append(
                    Integer.parseInt(route_type)).append(
                    ",'").append(newTsId).append("',").append(
                    serial_no).append(",'0')").toString();
                st = conn.prepareStatement(sql);
                st.execute();
              }
            }
            //更新拆分下来的TS的ts_no
            TempsqlUpdate = new StringBuffer()
                .append(TempsqlUpdate)
                .append("commit;end;")
                .toString();
            // Runs the queued renames in one block that ends with commit.
            st = conn.prepareStatement(TempsqlUpdate);
            st.execute();            
            // Within each copied ts_no, the old channel's name is replaced by the ts_no of slot
            // tsIds.
            sql = new StringBuffer().append("update ").append(
                tempName)
                .append(
                        " ts set ts.ts_no=replace(ts.ts_no,(select l.channel_name from trs_channel l where l.channel_id=?")
                .append(
                        " and l.delete_state='0'),(select t.ts_no from trs_ts t where t.ts_id=?")
                .append(" and t.delete_state='0'))")
                .toString();
            st = conn.prepareStatement(sql);
            st.setString(1, channelId);
            st.setString(2, tsIds);
            st.execute();
            //删除新增的高阶通道关联的TS的承载关系
            sql = new StringBuffer().append(
                "delete from trs_ts where upper_ts_id=?").toString();
            // Removes whatever already hangs below tsIds before the copies are inserted, so the
            // slot ends up with only the copied set.
            st = conn.prepareStatement(sql);
            st.setString(1, tsIds);
            st.execute();
            //将拆分后的数据插入到TS表
            sql = new StringBuffer()
                .append(
                        "insert into trs_ts(TS_ID,Ts_No,Ts_Name,Parent_Type,Top_Parent_Type,Top_Parent_Id,Parent_Id,Band_Width,Serial_No,Upper_Ts_Id,Opr_State_Id,Delete_State,Delete_Time,Slot_Id,Seq_Nbr,Temp,Phy_Serial_No,Collision_State,Is_Direct_Cross,Band_Width_Id,Occupied_By_Seg) select * from ")
                .append(tempName).append("").toString();
            st = conn.prepareStatement(sql);
            st.execute();

          } else {
            // A channel with no sub-slots returns null, and nothing has been changed apart from
            // clearing the work table.
            return element;
          }
        } else { //新增高阶通道

          // tsIds holds the slots the new channel will run over, 24 characters each.
          // getAZPropertyTSWave turns them into the values the channel insert reads by position: A
          // and Z ids, begin and end rooms, and A and Z trs_ne ids.
          String[] tsIdlist = new String[tsIds.length() / 24];
          for (int i = 0; i < tsIds.length() / 24; i++) {
            tsIdlist[i] = tsIds.substring(i * 24, (i + 1) * 24);
          }
          String[] array = new UniversalServiceDAOOracle()
              .getAZPropertyTSWave(tsIdlist);
          //生成新的channelId
          sql = new StringBuffer()
              .append(
                      "select SEQ_TRS_CHANNEL_ID.NEXTVAL nextvalue from dual")
              .toString();
          st = conn.prepareStatement(sql);
          rs = st.executeQuery();
          String Channel_id = "";
          while (rs.next()) {
            // The new channel id is 000110060000000000 followed by the raw, unpadded sequence
            // value; the value 42 gives 00011006000000000042. The id is 24 characters long only
            // when the value has six digits.
            Channel_id = new StringBuffer().append(
                "000110060000000000").append(
                rs.getString("nextvalue")).toString();
          }
          String band_width_id = "";
          String opr_state_id = "";
          String upper_ts_id = "";
          //判断是通道还是TS，获取相应的信息
          String tsid = channelIds.substring(0, 24);
          // The first entry of channelIds decides the source. A channel (characters 4–8 "1006")
          // supplies its rate, its state and its top-level slot. A slot supplies the channel rate
          // whose pub_restriction description matches the slot's band width, and the slot itself
          // as upper_ts_id.
          if (tsid.substring(4, 8).equals("1006")) {
            sql = new StringBuffer().append(
                "select l.rate rate, l.opr_state_id opr_state_id,ts.ts_id ts_id ")
                .append(" from trs_channel l,trs_ts ts where l.channel_id = ?")
                .append(
                        " and l.delete_state = '0' and l.channel_id=ts.parent_id and ts.upper_ts_id='-1' and ts.delete_state='0'")
                .toString();
            st = conn.prepareStatement(sql);
            st.setString(1, tsid);
            rs = st.executeQuery();
            while (rs.next()) {
              band_width_id = rs.getString("rate");
              opr_state_id = rs.getString("opr_state_id");
              upper_ts_id = rs.getString("ts_id");
            }
          } else {
            sql = new StringBuffer().append(
                "select t.serial_no,t.opr_state_id from pub_restriction n where n.desc_china=(select t.desc_china from pub_restriction t where t.serial_no=(select ts.band_width from trs_ts ts where ts.ts_id=?")
                .append(
                        " and ts.delete_state='0') and t.delete_state='0') and n.keyword='TRS_CHANNEL_RATE' and n.delete_state='0'")
                .toString();
            st = conn.prepareStatement(sql);
            st.setString(1, tsid);
            rs = st.executeQuery();
            while (rs.next()) {
              band_width_id = rs.getString("serial_no");
              opr_state_id = rs.getString("opr_state_id");
            }
            upper_ts_id = tsid;
          }
          //插入新的channel的信息
          if (array.length > 0) {
            // Inserted only when getAZPropertyTSWave returned values. channelId serves as number,
            // name and alias; type is 10060301 and is_high_channel is 1.
            sql = new StringBuffer()
                .append(
                        "insert into trs_channel(channel_id,channel_no,channel_name,alias,a_id,z_id,rate,type,opr_state_id,is_high_channel,delete_state,begin_room_id,end_room_id,a_trs_ne_id,z_trs_ne_id) ")
                .append("values(?,?,?,?,'")
                .append(array[0]).append("','").append(array[1])
                .append("',").append(
                        Integer.parseInt(band_width_id)).append(
                        ",10060301,").append(
                        Integer.parseInt(opr_state_id)).append(",1,0,'").append(
                        array[2]).append("','").append(array[3]).append("','").append(
                        array[4]).append("','").append(array[5])
                .append("')").toString();
            st = conn.prepareStatement(sql);
            st.setString(1, Channel_id);
            st.setString(2, channelId);
            st.setString(3, channelId);
            st.setString(4, channelId);
            st.execute();
          }
          //添加承载关系
          for (int i = 0; i < tsIds.length() / 24; i++) {
            // Each slot in tsIds becomes a route of the new channel, with serial 0, 1, 2 … in the
            // given order and route type 10060105.
            sql = new StringBuffer()
                .append(
                        "insert into trs_channel_route(channel_id,route_id,serial_no,route_type,delete_state) values(?,?,")
                .append(i).append(",10060105,'0')")
                .toString();
            st = conn.prepareStatement(sql);
            st.setString(1, Channel_id);
            st.setString(2, tsIds.substring(i * 24, (i + 1) * 24));
            st.execute();
          }
          // Fills the work table with the slots below upper_ts_id: its children and grandchildren.
          // When the count below finds grandchildren, a third statement adds the level below them
          // as well.
          String TempsqlUpdate = new StringBuffer()
              .append("begin insert into ")
              .append(tempName)
              .append(
                      "(TS_ID,Ts_No,Ts_Name,Parent_Type,Top_Parent_Type,Top_Parent_Id,Parent_Id,Band_Width,Serial_No,Upper_Ts_Id,Opr_State_Id,Delete_State,Delete_Time,Slot_Id,Seq_Nbr,Temp,Phy_Serial_No,Collision_State,Is_Direct_Cross,Band_Width_Id,Occupied_By_Seg) ")
              .append(
                      "select * from trs_ts ts where ts.upper_ts_id in(?")
              .append("); ").toString();
          //若TS的父级有TS，则临时表将父级的父级也同时取出
          TempsqlUpdate = new StringBuffer()
              .append(TempsqlUpdate)
              .append("insert into ")
              .append(tempName)
              .append(
                      "(TS_ID,Ts_No,Ts_Name,Parent_Type,Top_Parent_Type,Top_Parent_Id,Parent_Id,Band_Width,Serial_No,Upper_Ts_Id,Opr_State_Id,Delete_State,Delete_Time,Slot_Id,Seq_Nbr,Temp,Phy_Serial_No,Collision_State,Is_Direct_Cross,Band_Width_Id,Occupied_By_Seg) ")
              .append(
                      "select * from trs_ts ts where ts.upper_ts_id in(select t.ts_id from trs_ts t where t.upper_ts_id=?")
              .append(" and t.delete_state='0');")
              .toString();
          // upperTsIdCount matches the number of markers in the block: 2 without the third
          // statement and 3 with it. Every marker receives upper_ts_id.
          int upperTsIdCount = 2;
          sql = new StringBuffer()
              .append("select count(1) count from trs_ts ts where ts.upper_ts_id in(select t.ts_id from trs_ts t where t.upper_ts_id=?")
              .append(" and t.delete_state='0')")
              .toString();
          st = conn.prepareStatement(sql);
          st.setString(1, upper_ts_id);
          rs = st.executeQuery();
          int count2 = 0;
          while (rs.next()) {
            count2 = rs.getInt("count");
          }
          if (count2 > 0) {
            TempsqlUpdate = new StringBuffer()
                .append(TempsqlUpdate)
                .append("insert into ")
                .append(tempName)
                .append(
                        "(TS_ID,Ts_No,Ts_Name,Parent_Type,Top_Parent_Type,Top_Parent_Id,Parent_Id,Band_Width,Serial_No,Upper_Ts_Id,Opr_State_Id,Delete_State,Delete_Time,Slot_Id,Seq_Nbr,Temp,Phy_Serial_No,Collision_State,Is_Direct_Cross,Band_Width_Id,Occupied_By_Seg) ")
                .append(
                        "select * from trs_ts ts where ts.upper_ts_id in(select tt.ts_id from trs_ts tt where tt.upper_ts_id=(select ts1.ts_id from trs_ts ts1 where ts1.upper_ts_id=?")
                .append(
                        " and ts1.delete_state='0') and tt.delete_state='0') and ts.delete_state='0';")
                .toString();
            upperTsIdCount = 3;
          }
          TempsqlUpdate = new StringBuffer().append(TempsqlUpdate)
              .append("commit;end;").toString();
          st = conn.prepareStatement(TempsqlUpdate);
          for (int k = 1; k <= upperTsIdCount; k++) {
            st.setString(k, upper_ts_id);
          }
          st.executeUpdate();

          //计算需要拆的TS的条数
          sql = new StringBuffer().append(
              "select count(*) count from ").append(
              tempName).append("").toString();
          // count is the number of copied rows and bounds the re-keying loop below.
          st = conn.prepareStatement(sql);
          rs = st.executeQuery();
          while (rs.next()) {
            count = rs.getInt("count");
          }
          //生成新的tsId
          sql = new StringBuffer().append(
              "select '0000000000000000'||SEQ_TRS_TS_ID.NEXTVAL nextvalue from dual")
              .toString();
          // This id becomes the new channel's top-level slot.
          st = conn.prepareStatement(sql);
          rs = st.executeQuery();
          while (rs.next()) {
            String nextvalue = rs.getString("nextvalue");
            String tsId = nextvalue.substring(
                nextvalue.length() - 16, nextvalue.length());
            newTsId = new StringBuffer().append("00011004").append(
                tsId).toString();
          }
          st.close();
          rs.close();
          //判断是通道还是TS，获取相应的信息 （根据带宽，包括子速率）
          if (tsid.substring(4, 8).equals("1006")) {
            // The band width of the new top-level slot comes from the slot band width whose
            // pub_restriction description matches the source channel's rate, or directly from the
            // source slot.
            sql = new StringBuffer()
                .append(
                        "select n.serial_no from pub_restriction n where n.desc_china=(select n.desc_china from pub_restriction t where t.serial_no=(select l.rate from trs_channel l where l.channel_id=?")
                .append(
                        " and l.delete_state='0') and t.delete_state='0') and n.keyword='TRS_TS_BANDWIDTH' and n.delete_state='0'")
                .toString();
            st = conn.prepareStatement(sql);
            st.setString(1, tsid);
            rs = st.executeQuery();
            while (rs.next()) {
              band_width_id = rs.getString("serial_no");
            }
          } else {
            sql = new StringBuffer().append(
                "select ts.band_width from trs_ts ts where ts.ts_id=?")
                .append(" and ts.delete_state='0'")
                .toString();
            st = conn.prepareStatement(sql);
            st.setString(1, tsid);
            rs = st.executeQuery();
            while (rs.next()) {
              band_width_id = rs.getString("band_width");
            }
          }
          //在TS表里新增条记录
          sql = new StringBuffer().append(
              "insert into trs_ts(ts_id,ts_no,ts_name,parent_id,band_width,serial_no,upper_ts_id,opr_state_id,delete_state) values(?,?,?,?,'")
              .append(band_width_id)
              .append("',0,'-1','170001','0')").toString();
          // The new channel gets one top-level slot (upper_ts_id "-1", serial 0, state 170001),
          // numbered and named with channelId.
          st = conn.prepareStatement(sql);
          st.setString(1, newTsId);
          st.setString(2, channelId);
          st.setString(3, channelId);
          st.setString(4, Channel_id);
          st.execute();
          //更新关联高阶通道的TS的父级为新的通道TS
          sql = new StringBuffer().append(
              "update trs_ts ts set ts.upper_ts_id=?").append(
              " where ts.upper_ts_id=?").toString();
          // Re-hangs the live children of upper_ts_id onto the new top-level slot in trs_ts
          // itself. The work table keeps its own copies for the re-keying below.
          st = conn.prepareStatement(sql);
          st.setString(1, newTsId);
          st.setString(2, upper_ts_id);
          st.execute();
          // Starts a new queue of renames. The walk cursor maxTsId starts empty in this branch, so
          // the walk begins at the smallest work-table id.
          TempsqlUpdate = "begin ";
          //轮询记录，查找所有记录的承载关系
          for (int i = 0; i < count; i++) {
            // Same ascending walk as in the split branch, but here every copied row moves under
            // the new channel.
            sql = new StringBuffer()
                .append(
                        "select ts_id from (select * from ").append(
                        tempName).append(
                        " order by ts_id) where rownum=1").toString();
            if (!maxTsId.equals("")) {
              sql = new StringBuffer().append(sql).append(
                  " and ts_id>'").append(maxTsId).append("'")
                  .toString();
            }
            st = conn.prepareStatement(sql);
            rs = st.executeQuery();
            while (rs.next()) {
              maxTsId = rs.getString("ts_id");
            }
            //生成新的tsId
            sql = new StringBuffer().append(
                "select '0000000000000000'||SEQ_TRS_TS_ID.NEXTVAL nextvalue from dual")
                .toString();
            st = conn.prepareStatement(sql);
            rs = st.executeQuery();
            while (rs.next()) {
              String nextvalue = rs.getString("nextvalue");
              String tsId = nextvalue.substring(
                  nextvalue.length() - 16, nextvalue.length());
              newTsId = new StringBuffer().append("00011004").append(
                  tsId).toString();
            }
            st.close();
            rs.close();
            //更新拆分下来的TS的ParentId、TsId  
            TempsqlUpdate = new StringBuffer().append(TempsqlUpdate)
                .append("update ").append(tempName).append(
                        " set ts_id='").append(newTsId).append(
                        "',parent_id='").append(Channel_id).append(
                        "' where ts_id='").append(maxTsId).append(
                        "';").append("update ").append(tempName)
                .append(" set upper_ts_id='").append(
                        newTsId).append("' where upper_ts_id='")
                .append(maxTsId).append("';").toString();
            st.close();
            rs.close();
            //查询该条记录的承载关系，更新、插入新增的路由表

            sql = new StringBuffer().append(
                "select * from trs_channel_route t where t.route_id='")
                .append(maxTsId).append("' and t.delete_state='0'")
                .toString();
            st = conn.prepareStatement(sql);
            rs = st.executeQuery();
            String channel_id = "";
            String route_no = "";
            String route_type = "";
            String serial_no = "";
            while (rs.next()) {
              channel_id = rs.getString("CHANNEL_ID");
              route_no = rs.getString("ROUTE_NO");
              route_type = rs.getString("ROUTE_TYPE");
              serial_no = rs.getString("SERIAL_NO");
            }
            // A route for the new id is inserted at once, copying the channel, route_no, route
            // type and serial of the old sub-slot's last live route row.
            sql = new StringBuffer().append(
                "insert into trs_channel_route(channel_id,route_no,route_type,route_id,serial_no,delete_state) values('")
                .append(channel_id).append("',").append(
                        Integer.parseInt(route_no)).append(",")
                .append(Integer.parseInt(route_type)).append(
                        ",'").append(newTsId).append("',").append(
                        serial_no).append(",'0')").toString();
            st = conn.prepareStatement(sql);
            st.execute();

          }
          //更新拆分下来TS的ts_id、upper_ts_id、parent_id
          TempsqlUpdate = new StringBuffer().append(TempsqlUpdate)
              .append("commit;end;").toString();
          // Runs the queued renames in one block that ends with commit.
          st = conn.prepareStatement(TempsqlUpdate);
          st.execute();
          //查询需要从原表中删除的记录的tsId
          String tempId = "";

          // One ? per slot in tsIds, for the delete below.
          for (int i = 0; i < tsIds.length() / 24; i++) {
            if (!tempId.equals("")) {
              tempId = new StringBuffer().append(tempId).append(",")
                  .toString();
            }
            tempId = new StringBuffer().append(tempId).append("?")
                .toString();
          }  
          // For each source, its channel name (for a channel) or its ts_no (for a slot) is
          // replaced by channelId inside the copied ts_no. ts_name is computed from the old ts_no
          // in the same statement, so it ends up equal to the new ts_no.
          for(int i = 0; i < channelIds.length() / 24; i++){
              String channel_id = channelIds.substring(i * 24, (i + 1) * 24);
              if (channel_id.substring(4, 8).equals("1006")) {
                  //更新拆分下来的TS的ts_no
                  sql = new StringBuffer().append("update ").append(
                      tempName)
                      .append(
                              " ts set ts.ts_no=replace(ts.ts_no,(select l.channel_name from trs_channel l where l.channel_id=?")
                      .append(" and l.delete_state='0'),?")
                      .append(
                              "),ts.ts_name=replace(ts.ts_no,(select l.channel_name from trs_channel l where l.channel_id=?")
                      .append(
                              " and l.delete_state='0'),?").append(") ").toString();
                  st = conn.prepareStatement(sql);
                  st.setString(1, channel_id);
                  st.setString(2, channelId);
                  st.setString(3, channel_id);
                  st.setString(4, channelId);
                  st.execute();
                } else {
                  //更新拆分下来的TS的ts_no
                  sql = new StringBuffer().append("update ").append(
                      tempName)
                      .append(
                              " ts set ts.ts_no=replace(ts.ts_no,(select t.ts_no from trs_ts t where t.ts_id=?")
                      .append(" and t.delete_state='0'),?")
                      .append(
                              "),ts.ts_name=replace(ts.ts_no,(select t.ts_no from trs_ts t where t.ts_id=?")
                      .append(" and t.delete_state='0'),?")
                      .append(") ").toString();
                  st = conn.prepareStatement(sql);
                  st.setString(1, channel_id);
                  st.setString(2, channelId);
                  st.setString(3, channel_id);
                  st.setString(4, channelId);
                  st.execute();
                }
            }
          //删除新增的高阶通道关联的TS的承载关系
          sql = new StringBuffer().append(
              "delete from trs_ts where upper_ts_id in(")
              .append(tempId).append(")")
              .toString();
          // Removes the slots below the tsIds slots before the copies are inserted.
          st = conn.prepareStatement(sql);
          for (int i = 0; i < tsIds.length() / 24; i++) {
            st.setString(i + 1, tsIds.substring(i * 24, (i + 1) * 24));
          }
          st.execute();
          //将新增后的数据插入到TS/通道表
          sql = new StringBuffer()
              .append(
                      "insert into trs_ts(TS_ID,Ts_No,Ts_Name,Parent_Type,Top_Parent_Type,Top_Parent_Id,Parent_Id,Band_Width,Serial_No,Upper_Ts_Id,Opr_State_Id,Delete_State,Delete_Time,Slot_Id,Seq_Nbr,Temp,Phy_Serial_No,Collision_State,Is_Direct_Cross,Band_Width_Id,Occupied_By_Seg) select * from ")
              .append(tempName).append("").toString();
          // Inserts the re-keyed copies, now parented to the new channel.
          st = conn.prepareStatement(sql);
          st.execute();

          //更新被拆分的原TS的各层级的状态为删除  
          for (int i = 0; i < channelIds.length() / 24; i++) {
            String UpdateTs = channelIds.substring(i * 24,
                (i + 1) * 24);
            // A source channel has the channel row, the routes over its slots and the slots
            // themselves marked deleted, using three markers that are all bound to the channel id.
            if (UpdateTs.substring(4, 8).equals("1006")) {
              TempsqlUpdate = new StringBuffer()
                  .append(
                          "begin update trs_channel l set l.delete_state='1' where l.channel_id=?")
                  .append(
                          " and l.delete_state='0';")
                  .append(
                          "update trs_channel_route rou set rou.delete_state='1' where rou.route_id in (select ts.ts_id from trs_ts ts where ts.parent_id=?")
                  .append(
                          " and ts.delete_state='0') and rou.delete_state='0';")
                  .append(
                          "update trs_ts ts set ts.delete_state='1'where ts.parent_id=?")
                  .append(
                          " and ts.delete_state='0';commit;end;")
                  .toString();
              st = conn.prepareStatement(TempsqlUpdate);
              for (int k = 1; k <= 3; k++) {
                st.setString(k, UpdateTs);
              }
              st.execute();
            } else {
              // A source slot has the slots one to three levels below it, and the routes over
              // them, marked deleted. The statement uses six markers, all bound to the slot id.
              TempsqlUpdate = new StringBuffer()
                  .append(
                          "begin update trs_channel_route t set t.delete_state='1' where t.route_id in(select ts.ts_id from trs_ts ts where ts.upper_ts_id in(select ?")
                  .append(
                          " from dual union select t.ts_id from trs_ts t where t.upper_ts_id=?")
                  .append(
                          " and t.delete_state='0' union select tt.ts_id from trs_ts tt where tt.upper_ts_id=(select ts1.ts_id from trs_ts ts1 where ts1.upper_ts_id=?")
                  .append(
                          " and ts1.delete_state='0') and tt.delete_state='0') and ts.delete_state='0') and t.delete_state='0';")
                  .append(
                          "update trs_ts ts set ts.delete_state='1'where ts.upper_ts_id in(select ?")
                  .append(
                          " from dual union select t.ts_id from trs_ts t where t.upper_ts_id=?")
                  .append(
                          " and t.delete_state='0' union select tt.ts_id from trs_ts tt where tt.upper_ts_id=(select ts1.ts_id from trs_ts ts1 where ts1.upper_ts_id=?")
                  .append(
                          " and ts1.delete_state='0') and tt.delete_state='0') and ts.delete_state='0';commit;end;")
                  .toString();
              st = conn.prepareStatement(TempsqlUpdate);
              for (int k = 1; k <= 6; k++) {
                st.setString(k, UpdateTs);
              }
              st.execute();
            }
          }
        }
      } catch (Exception ex) {
        // Any exception returns null. The finally block still releases the connection.
        return element;
      } finally {
        this.cleanUp(conn, null, st, rs);
        conn = null;
      }
      // Success result: an Output element marked TRS / UNIVERSAL_SERVICE with result "true",
      // holding an empty Data element whose record count attribute is 1.
      data = doc.createElement(TransXMLUtils.NODE_DATA);
      data.setAttribute(TransXMLUtils.NODE_DATA_RECORDNUM, String
          .valueOf(1));
      data.setAttribute(TransXMLUtils.NODE_DATA_SEQNUMBER, "1");

      //结果数据
      output = doc.createElement(TransXMLUtils.NODE_OUTPUT);
      element = doc.createElement(TransXMLUtils.NODE_RESULTDATA);
      output.appendChild(data);
      output.setAttribute(TransXMLUtils.NODE_OUTPUT_MAINTYPE, "TRS");
      output.setAttribute(TransXMLUtils.NODE_OUTPUT_SUBTYPE,
          "UNIVERSAL_SERVICE");
      output.setAttribute(TransXMLUtils.NODE_OUTPUT_RESULT, "true");
      element.appendChild(output);
      return element;

    }
	/*
	 * Test entry point: builds a list of serial numbers and passes it to the
	 * channel route serial number update.
	 */
	public static void main(String[] args) {
		// Manual entry point: runs modifyChannelRouSerNo once for two fixed segment ids on a new
		// instance.
		TsOperateDAOOracle sh = new TsOperateDAOOracle();
		ArrayList<String> list = new ArrayList<String>();
		list.add("000110030000000000063530");
		list.add("000110030000000000063529");
		sh.modifyChannelRouSerNo(list);
	}
}
