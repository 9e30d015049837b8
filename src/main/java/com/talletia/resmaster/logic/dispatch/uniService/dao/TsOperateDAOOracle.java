package com.talletia.resmaster.logic.dispatch.uniService.dao;

import com.talletia.resmaster.helpers.AbstractDAOImpl;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class TsOperateDAOOracle extends AbstractDAOImpl {
    class TsWaveInfoStruct {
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
        String next_wave_id;
        String a_system;
        String z_system;
        String a_band_port_id;
        String z_band_port_id;
        String sub_res_dail;
        String phy_serial_no;
        String serial_range;
        String channel_id;
        String channel_opr_state_id;
        String circuit_id;
        String circuit_opr_state_id;
        String is_high_channel;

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

    private Connection conn = null;

    public String funciton = new TrsPubTools().getVerFunction("4000", "50");

    /**
     * Copies the child slots of tsid under the matching slot in every other live segment of the
     * same system, then marks each target slot 170003. Returns a result element built from a
     * success flag and a message, and never throws.
     */
    public Element batchFENTrsTs(String tsid, Document doc) {
        PreparedStatement statement = null;
        ResultSet rs = null;
        String dbserver = "";
        String strSQL = "";
        if (tsid == null || tsid.equals("")) {
            return TrsPubTools.getDescrpRetXMLEmt(false, "输入参数为空", doc);
        }
        String timeTable = "TEMP_TRS";
        try {
            if (conn == null) {
                conn = getConnection();
            }
            // tag is reused: first as a table-existence count, then as the number of child rows to
            // copy.
            int tag = 0;
            strSQL = "select SEQ_TRS_PROVIDER.NEXTVAL nextvalue from dual";
            statement = conn.prepareStatement(strSQL);
            rs = statement.executeQuery();
            // The temp table name is unique per call, e.g. sequence value 57 gives TEMP_TRS57.
            while (rs.next())
                timeTable = timeTable + rs.getString("nextvalue");
            statement.close();
            rs.close();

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

            // The temp table holds a snapshot of the direct children of tsid, with quotes in tsid
            // doubled.
            strSQL = "create table " + timeTable + " as select * from trs_ts where upper_ts_id='" + tsid.replace("'", "''") + "'";
            statement = conn.prepareStatement(strSQL);
            statement.executeUpdate();
            strSQL = "select count(*) count from cat where table_type='TABLE' and table_name='" + timeTable + "'";
            statement = conn.prepareStatement(strSQL);
            rs = statement.executeQuery();
            while (rs.next())
                tag = rs.getInt("count");
            statement.close();
            rs.close();

            // Creation is tried a second time if the catalog still shows no such table.
            if (tag == 0) {
                strSQL = "create table " + timeTable + " as select * from trs_ts where upper_ts_id='" + tsid.replace("'", "''") + "'";
                statement = conn.prepareStatement(strSQL);
                statement.execute();
                statement.close();
            }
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

            String upper_ts_id = tsid;
            ArrayList<Object> slotIDs = new ArrayList<>();
            ArrayList<Object> tmpV = new ArrayList<>();
            slotIDs.clear();
            tmpV.clear();
            // Walks up from tsid to the top-level slot, storing (ts_id, serial_no) pairs until
            // upper_ts_id is "-1".
            while (!upper_ts_id.equals("-1")) {
                strSQL = "select ts_id,upper_ts_id,serial_no from trs_ts where ts_id=?";
                statement = conn.prepareStatement(strSQL);
                statement.setString(1, upper_ts_id);
                rs = statement.executeQuery();
                while (rs.next()) {
                    tmpV.add(new String(rs.getString("ts_id").trim()));
                    tmpV.add(new String(rs.getString("serial_no").trim()));
                    upper_ts_id = rs.getString("upper_ts_id").trim();
                }
                statement.close();
                rs.close();
            }
            // Reversing gives root-first order with serial_no before ts_id. For a path root(serial
            // 3) > child(5) > tsid(2), slotIDs is [3, root, 5, child, 2, tsid].
            for (int i = tmpV.size() - 1; i >= 0; i -= 1) {
                slotIDs.add(tmpV.get(i));
            }
            ArrayList<Object> segIDs = new ArrayList<>();
            segIDs.clear();
            // Stored as triples (ts_id, seg_id, seg_name). These are top-level slots in other
            // undeleted segments touching any NE of the system that holds the A end of tsid's
            // segment.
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

            for (int i = 0; i < segIDs.size(); i += 3) {
                String lowstUpperTsID = (String)segIDs.get(i + 0);
                // Descends from the other segment's top-level slot by the serial numbers below the
                // root. In the example it matches 5, then 2. The root's own serial is not matched.
                // If tsid is itself top-level, no step runs and the top-level slot is the target.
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
                    if (lowstUpperTsID == null || lowstUpperTsID.equals("")) {
                        strSQL = dbserver + "传输段：" + (String)segIDs.get(i + 2) + "  内没有相应时隙。\n";
                        return TrsPubTools.getDescrpRetXMLEmt(false, strSQL + "操作全部停止。", doc);
                    }
                }
                int subCount = 0;
                strSQL = "select count(*) count from trs_ts where upper_ts_id=?";
                statement = conn.prepareStatement(strSQL);
                statement.setString(1, lowstUpperTsID);
                rs = statement.executeQuery();
                while (rs.next())
                    subCount = rs.getInt("count");
                statement.close();
                rs.close();
                // The target must have no children and an opr_state_id of 170001. Otherwise every
                // remaining segment is skipped, while segments already processed stay committed.
                if (subCount != 0) {
                    strSQL = dbserver + "传输段：" + (String)segIDs.get(i + 2) + "  内的相应时隙包含有下级子时隙。\n";
                    return TrsPubTools.getDescrpRetXMLEmt(false, strSQL + "操作全部停止。", doc);
                }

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
                String insertInto = "begin ";
                ArrayList<String> updateParams = new ArrayList<>();
                // Rows are visited in ascending ts_id order. The last visited id is kept so each
                // pass picks the next greater one.
                String ts_id_up = "";
                for (int j = 0; j < tag; j++) {
                    String ts_id = "";
                    strSQL = "select '0000000000000000'||SEQ_TRS_TS_ID.NEXTVAL nextvalue from dual";
                    String id1 = "";
                    statement = conn.prepareStatement(strSQL);
                    rs = statement.executeQuery();
                    while (rs.next()) {
                        id1 = rs.getString("nextvalue");
                        // Left-pads the sequence value to 16 digits, e.g. 123 gives
                        // 000110040000000000000123.
                        id1 = id1.substring(id1.length() - 16, id1.length());
                        ts_id = "00011004" + id1;
                    }
                    statement.close();
                    rs.close();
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
                    // Updates are collected and run together after the loop. This way the
                    // ascending walk still sees the original ids; rewriting them mid-walk could
                    // reorder or revisit rows.
                    strSQL = "update " + timeTable + " set ts_id=?," + "upper_ts_id=?," + "parent_id=?," + "opr_state_id=170001 where ts_id=?;";
                    insertInto = insertInto + strSQL;
                    updateParams.add(ts_id);
                    updateParams.add(lowstUpperTsID);
                    updateParams.add((String)segIDs.get(i + 1));
                    updateParams.add(ts_id_up);
                }
                // The block commits on its own, so each segment's copy is durable before the next
                // segment starts.
                insertInto = insertInto + "commit;end;";
                statement = conn.prepareStatement(insertInto);
                for (int k = 0; k < updateParams.size(); k++) {
                    statement.setString(k + 1, updateParams.get(k));
                }
                statement.execute();
                statement.close();

                // Inserts every temp row, now re-identified and re-parented under the target slot.
                strSQL = "insert into trs_ts select * from " + timeTable + "";
                statement = conn.prepareStatement(strSQL);
                statement.execute();
                statement.close();
                strSQL = "update trs_ts set opr_state_id=170003 where ts_id=?";
                statement = conn.prepareStatement(strSQL);
                statement.setString(1, lowstUpperTsID);
                statement.execute();
                statement.close();
                // A fresh connection is taken for each segment.
                this.conn.close();
                this.conn = getConnection();
            }
            return TrsPubTools.getDescrpRetXMLEmt(true, dbserver + "完成操作。", doc);
        } catch (Exception ex) {
            ex.printStackTrace();
            return TrsPubTools.getDescrpRetXMLEmt(false, "发生异常", doc);
        } finally {
            try {
                // The temp table is dropped on every exit path, and drop errors are ignored. conn
                // is cleared so the next call opens a new connection.
                strSQL = "drop table " + timeTable + "";
                statement = this.conn.prepareStatement(strSQL);
                statement.execute();
            } catch (Exception exception) {}
            cleanUp(this.conn, null, statement, rs);
            this.conn = null;
        }
    }
}
