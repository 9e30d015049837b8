/*
 * Reads transmission and equipment resource data over JDBC and turns it into value objects, flat
 * lists or display strings for the screens that call it. Every method takes its own connection
 * from DatabaseConnection and runs one or a few queries. Values are bound to placeholders, except
 * in the simple* helpers, which join caller text straight into the SQL. Each method releases its
 * connection, statements and result sets through DatabaseConnection.cleanUp in a finally block.
 * The class keeps no fields, so no state is shared and instance and static methods can be called
 * in any order. Errors are caught inside each method and become null, false, -1 or an empty result
 * after the stack trace is printed; SQL errors also pass the failing text to TextUtil.sqlError.
 */
package com.talletia.resmaster.logic.service.dao.impl;

import com.talletia.resmaster.logic.dispatch.uniService.dao.vo.TrsTSVO;
import com.talletia.resmaster.logic.service.config.DatabaseConnection;
import com.talletia.resmaster.logic.service.util.TextUtil;
import com.talletia.resmaster.logic.service.vo.CommVO;
import com.talletia.resmaster.logic.service.vo.EqpVO;
import com.talletia.resmaster.logic.service.vo.TransTSVO;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

/**
 * Has no fields and an empty constructor, so any instance behaves the same as any other, and the
 * static methods need no instance at all.
 */
public class CommDAOImpl {

    public CommDAOImpl() {
        
    }
    
    /**
     * 通过信道比特率串号得到相应的时隙带宽串号
     * @param channelRateId 信道比特率串号
     * @return 相对应的时隙带宽串号
     */
    public String getTsRateByChannelRate(String channelRateId) {
        Connection conn = DatabaseConnection.getConnection();
        PreparedStatement stmt = null;
        ResultSet rs = null;
        String result = "";
        String queryStr = "";
        try {

            StringBuffer querybuf = new StringBuffer();
            // Joins pub_restriction to itself. The r1 row with the given serial and keyword
            // TRS_CHANNEL_RATE supplies its desc_china, and every r2 row under TRS_TS_BANDWIDTH
            // with exactly the same desc_china is a match. The only link between the two codes is
            // that shared description text, so editing a description in one group breaks the
            // mapping.
            querybuf.append("select r2.serial_no ")
                    .append("from pub_restriction r1,pub_restriction r2 ")
                    .append("where r1.serial_no=?")
                    .append(" and r2.desc_china=r1.desc_china ")
                    .append("and r1.keyword='TRS_CHANNEL_RATE' and ")
                    .append("r2.keyword='TRS_TS_BANDWIDTH'");
            queryStr = querybuf.toString();

            stmt = conn.prepareStatement(queryStr);
            stmt.setString(1, channelRateId);
            rs = stmt.executeQuery();

            // 处理查询结果
            while (rs.next()) {
                // If several bandwidth rows share the description, each pass overwrites result and
                // the last row the database returns wins. With no match the initial empty string
                // is returned, while null is reserved for errors, so callers can tell "not mapped"
                // from "query failed".
                result = TextUtil.nvlString(rs.getString("serial_no"), "");
            }

            // Under JDBC, closing an already closed statement or result set does nothing, so
            // releasing them again in the finally block does no harm; the finally still runs after
            // the return below.
            stmt.close();
            rs.close();
            return result;

        } catch (SQLException ex) {
            ex.printStackTrace();
            // Only SQL errors report the query text. Other exceptions, for example a
            // NullPointerException if the connection is null, just print the stack trace. Both
            // paths return null.
            TextUtil.sqlError(queryStr);
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            DatabaseConnection.cleanUp(conn, stmt, null, null, rs);
        }
    }

    /** 判断trs_function_conf中功能的action是否等于给定值
     * @param functionId 功能ID
     * @param aimAction 要比较的action
     * @return 相等返回true
     */
    public static boolean isEqual(String functionId, String aimAction) {
        Connection conn = DatabaseConnection.getConnection();
        PreparedStatement stmt = null;
        ResultSet rs = null;
        String result = "";
        String queryStr = "";
        try {

            StringBuffer querybuf = new StringBuffer();
            querybuf.append("select action from trs_function_conf ")
                    .append("where function_id=?");

            queryStr = querybuf.toString();

            stmt = conn.prepareStatement(queryStr);
            stmt.setString(1, functionId);
            rs = stmt.executeQuery();

            // 处理查询结果
            while (rs.next()) {
                // A null action becomes the empty string. When several rows exist for the
                // function, the last one read is the one compared.
                result = TextUtil.nvlString(rs.getString("action"), "");
            }

            stmt.close();
            rs.close();
            // aimAction is the receiver of equals, so a null aimAction throws
            // NullPointerException, and the generic catch turns that into false. A function with
            // no row, or with a null action, matches only when aimAction is the empty string.
            return aimAction.equals(result);

        } catch (SQLException ex) {
            ex.printStackTrace();
            TextUtil.sqlError(queryStr);
            // Every failure answers false, which callers cannot tell apart from a real mismatch.
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            DatabaseConnection.cleanUp(conn, stmt, null, null, rs);
        }

    }

    /**
     * 通过电路比特率串号得到相应的信道比特率串号
     * @param circuitRateId 电路比特率串号
     * @return 相对应的信道比特率串号
     */
    public String getChannelRateByCircuitRate(String circuitRateId) {
        Connection conn = DatabaseConnection.getConnection();
        PreparedStatement stmt = null;
        ResultSet rs = null;
        String result = "";
        String queryStr = "";
        try {

            StringBuffer querybuf = new StringBuffer();
            // Uses the same description-based mapping as the time-slot bandwidth lookup, one level
            // up: the TRS_CIRCUIT_RATE row's desc_china selects TRS_CHANNEL_RATE rows. Chaining
            // the two methods therefore maps a circuit rate to a time-slot bandwidth, and an empty
            // string at either step means no mapping.
            querybuf.append("select r2.serial_no ")
                    .append("from pub_restriction r1,pub_restriction r2 ")
                    .append("where r1.serial_no=?")
                    .append(" and r2.desc_china=r1.desc_china ")
                    .append("and r1.keyword='TRS_CIRCUIT_RATE' and ")
                    .append("r2.keyword='TRS_CHANNEL_RATE'");
            queryStr = querybuf.toString();

            stmt = conn.prepareStatement(queryStr);
            stmt.setString(1, circuitRateId);
            rs = stmt.executeQuery();

            // 处理查询结果
            while (rs.next()) {
                // The last matching row wins. If none matches, the empty string stays; null is
                // returned only from the catch blocks.
                result = TextUtil.nvlString(rs.getString("serial_no"), "");
            }

            stmt.close();
            rs.close();
            return result;

        } catch (SQLException ex) {
            ex.printStackTrace();
            TextUtil.sqlError(queryStr);
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            DatabaseConnection.cleanUp(conn, stmt, null, null, rs);
        }
    }

    // 返回MSTP显示用的时隙号：系统名加上时隙号中从'/'开始的部分
    public String getTsNoForMSTPDisplaySHCNC(TrsTSVO tsVO) {
        Connection conn = DatabaseConnection.getConnection();
        PreparedStatement ps = null;
        ResultSet rs = null;
        String tsNo = "";
        // The four copies of ts_no feed substr(ts_no, instr(ts_no,'/'),
        // length(ts_no)-instr(ts_no,'/')+1), which is the tail starting at the first '/'. Example:
        // for 'A/3/1', instr gives 2 and the length is 5, so four characters from position 2 give
        // '/3/1', which is appended to sys_name. With no '/', instr gives 0, Oracle treats start 0
        // as 1, and the whole number is appended. The system is the one holding the A-end element
        // of the slot's parent, whether that parent is a segment or a channel.
        String sql = new StringBuffer().append("select s.sys_name || substr(?,instr(?,'/'),length(?)-instr(?,'/') + 1) ts_no from trs_sys s")
                .append(" where s.sys_id in (select distinct sys_id from trs_sysne sn where sn.delete_state='0'")
                .append(" and sn.ne_id= (select a_id from trs_seg seg where seg.delete_state='0' and seg.seg_id=(select parent_id from trs_ts ts")
                .append(" where ts.ts_id=?) union select a_id from trs_channel ch where ch.delete_state='0'")
                .append(" and ch.channel_id=(select parent_id from trs_ts ts where ts.ts_id=?)))").toString();
        try {
            ps = conn.prepareStatement(sql);
            // Both values are turned into strings so they can be bound with setString.
            // Placeholders 1 to 4 take the slot number and 5 to 6 the slot id, in the order they
            // appear in the SQL.
            String tsNoValue = String.valueOf(tsVO.getTs_no());
            String tsIdValue = String.valueOf(tsVO.getTs_id());
            ps.setString(1, tsNoValue);
            ps.setString(2, tsNoValue);
            ps.setString(3, tsNoValue);
            ps.setString(4, tsNoValue);
            ps.setString(5, tsIdValue);
            ps.setString(6, tsIdValue);
            rs = ps.executeQuery();
            while (rs.next()) {
                // If the element belongs to more than one undeleted system, several rows come back
                // and only the last one read is kept.
                tsNo = rs.getString("ts_no");
            }
            rs.close();
            ps.close();
        } catch (Exception e) {
            e.printStackTrace();
            // Errors here are not reported as null. The caller gets whatever was read before the
            // failure, normally the initial empty string.
            return tsNo;
        } finally {
            DatabaseConnection.cleanUp(conn, null, null, ps, rs);
        }
        return tsNo;
    }

    /** 通过机房信息查询系统信息
     * @param roomId The id of the room
     * @return the vo array of the result
     */
    public CommVO[] getSysFromRoom(String roomId) {
        // A null or empty room id is rejected before any database work and gives null, the same
        // value a failed query gives, not an empty array.
        if (roomId == null || roomId.equals("")) {
            TextUtil.info("room info inputed is null!");
            return null;
        }else{
            Connection conn = DatabaseConnection.getConnection();
            PreparedStatement stmt = null;
            ResultSet rs = null;
            String queryStr = "";
            List result = new ArrayList();
            try {

                StringBuffer querybuf = new StringBuffer();

                // The join has no distinct, so a system appears once for every undeleted element
                // it has in the room. A system with two elements in one room yields two identical
                // CommVO entries.
                querybuf.append(
                        "select s.sys_id,s.sys_name from trs_sys s,trs_sysne sn,trs_ne ne "
                        ).append(
                                "where s.delete_state='0' and sn.delete_state='0' and ne.delete_state='0' and "
                                ).append(
                                        "s.sys_id=sn.sys_id and sn.ne_id=ne.ne_id and "
                                        ).append(
                                                "ne.room_id=?");

                queryStr = querybuf.toString();

                stmt = conn.prepareStatement(queryStr);
                stmt.setString(1, roomId);
                rs = stmt.executeQuery();

                // 处理查询结果
                while (rs.next()) {
                    CommVO commData = new CommVO();

                    commData.setId(TextUtil.nvlString(rs.getString("sys_id"),""));
                    commData.setName(TextUtil.nvlString(rs.getString("sys_name"),""));

                    result.add(commData);
                }

                rs.close();
                stmt.close();
                // An empty room gives a zero-length array, which is how callers tell "nothing
                // found" apart from the null returned for bad input or failure.
                TextUtil.info(new StringBuffer().append("result retrun successfully with ")
                        .append(Integer.toString(result.size()))
                        .append(" result").toString());

                // Passing a zero-length CommVO array makes toArray allocate a CommVO array of the
                // right size, so the cast holds.
                CommVO[] returnResult = (CommVO[]) result
                        .toArray(new CommVO[0]);
                return returnResult;

            } catch (SQLException ex) {
                ex.printStackTrace();
                TextUtil.sqlError(queryStr);
                return null;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            } finally {
                DatabaseConnection.cleanUp(conn, stmt, null, null, rs);
            }
        }
    }

    /** 通过系统id和机房id得到对应的传输段信息
     * @param systemId The id of the system
     * @param roomId The id of the room
     * @return the vo array of the result
     */
    public CommVO[] getTSParentFromSysAndRoom(String systemId, String roomId) {
        // Both ids are required. If either is null or empty, the method logs and returns null
        // without opening a query.
        if (systemId == null || systemId.equals("") || roomId == null
                || roomId.equals("")) {
            TextUtil.info("room or system info inputed is null!");
            return null;
        }else{
            Connection conn = DatabaseConnection.getConnection();
            PreparedStatement stmt = null;
            ResultSet rs = null;
            String queryStr = "";
            List result = new ArrayList();
            try {

                StringBuffer querybuf = new StringBuffer();

                // Three branches are unioned into one list of seg_id and seg_name. The first takes
                // segments with an end element in the room that belongs to the system, excluding
                // seg_type 10130115 and 10130116. The second takes channels with is_high_channel
                // '1' and opr_state_id 170001 whose begin room and A element, or end room and Z
                // element, match a system element in that room. The third takes circuit routes
                // that already have time slots, matched through the circuit's ends the same way.
                // UNION drops duplicates, and order by 2 sorts by name.
                querybuf.append("select distinct seg.seg_id, seg.seg_name ")
                        .append("from trs_seg seg, trs_ne n, trs_sysne sn ")
                        .append("where n.room_id = ? ")
                        .append("and (seg.a_id = n.ne_id or seg.z_id = n.ne_id) ")
                        .append("and seg.seg_type <> 10130115 and seg.seg_type <> 10130116 ")
                        .append(" and seg.delete_state = '0' and n.delete_state = '0' ")
                        .append("and sn.delete_state = '0' ")
                        .append("and sn.ne_id = n.ne_id and sn.sys_id = ?")
                        .append(" union ")
                        .append("select distinct ch.channel_id seg_id, ch.channel_name seg_name ")
                        .append(" from trs_channel ch where ch.delete_state = '0'")
                        .append(" and ch.is_high_channel = '1' and ch.opr_state_id = 170001 ")
                        .append("and ((ch.begin_room_id = ? ")
                        .append("and ch.a_id in (select sn.ne_id ")
                        .append(" from trs_sysne sn, trs_ne tn ")
                        .append(" where sn.delete_state = '0' and tn.delete_state = '0'")
                        .append(" and tn.ne_id = sn.ne_id and tn.room_id = ? ")
                        .append("and sn.sys_id = ?")
                        .append(")) ")
                        .append("or (ch.end_room_id = ? ")
                        .append("and ch.z_id in ")
                        .append("(select sn.ne_id ")
                        .append("from trs_sysne sn, trs_ne tn ")
                        .append("where sn.delete_state = '0' and tn.delete_state = '0' and tn.ne_id = sn.ne_id ")
                        .append("and tn.room_id = ? and sn.sys_id = ?")
                        .append("))) ")
                        .append("union ")
                        .append("select distinct cirr.route_id seg_id, cir.circuit_name seg_name ")
                        .append("from trs_circuit cir, trs_circuit_route cirr where ")
                        .append("(select count(1) from trs_ts where parent_id=cirr.route_id)>0 ")
                        .append("and cir.delete_state = '0' and cirr.delete_state = '0' ")
                        .append("and cirr.circuit_id = cir.circuit_id ")
                        .append("and ((cir.begin_room_id = ? and ")
                        .append("cir.a_id in (select sn.ne_id ")
                        .append("from trs_sysne sn, trs_ne tn ")
                        .append("where sn.delete_state = '0' and tn.delete_state = '0' ")
                        .append("and tn.ne_id = sn.ne_id  and tn.room_id = ? ")
                        .append("and sn.sys_id = ?)) ")
                        .append("or (cir.end_room_id = ? and cir.z_id in ")
                        .append("(select sn.ne_id ")
                        .append("from trs_sysne sn, trs_ne tn ")
                        .append("where sn.delete_state = '0' and tn.delete_state = '0' and tn.ne_id = sn.ne_id ")
                        .append("and tn.room_id = ?  and sn.sys_id = ?")
                        .append("))) ")
                        .append("order by 2");
                queryStr = querybuf.toString();

                stmt = conn.prepareStatement(queryStr);
                // The fourteen values must follow the placeholders exactly in order: room and
                // system for the segment branch, then room, room, system, room, room, system for
                // the channel branch, and the same six for the circuit branch. Adding or moving a
                // placeholder in the SQL needs the same change here. A mismatch only shows up as
                // an SQLException, and the method then returns null.
                String[] params = {roomId, systemId, roomId, roomId, systemId,
                        roomId, roomId, systemId, roomId, roomId, systemId,
                        roomId, roomId, systemId};
                for (int i = 0; i < params.length; i++) {
                    stmt.setString(i + 1, params[i]);
                }
                rs = stmt.executeQuery();

                // 处理查询结果
                while (rs.next()) {
                    CommVO commData = new CommVO();

                    commData.setId(TextUtil.nvlString(rs.getString("seg_id"),""));
                    commData.setName(TextUtil.nvlString(rs.getString("seg_name"),""));

                    result.add(commData);
                }

                rs.close();
                stmt.close();
                TextUtil.info(new StringBuffer().append("result retrun successfully with ")
                        .append(Integer.toString(result.size()))
                        .append(" result").toString());

                CommVO[] returnResult = (CommVO[]) result
                        .toArray(new CommVO[0]);
                return returnResult;

            } catch (SQLException ex) {
                ex.printStackTrace();
                TextUtil.sqlError(queryStr);
                return null;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            } finally {
                DatabaseConnection.cleanUp(conn, stmt, null, null, rs);
            }
        }
    }

    /** 通过父资源串号返回下级设备资源信息
     * @param parentSrc 父资源串号
     * @param segOrChannel 传输段或信道串号
     * @param portType 端口类型
     * @param portRate 端口速率
     * @param portState 端口状态
     * @return 设备信息数组
     */
    public EqpVO[] getEqpSrcFromParentSrc(String parentSrc, String segOrChannel, String portType, String portRate, String portState) {
        Connection conn = DatabaseConnection.getConnection();

        PreparedStatement stmt = null;
        ResultSet rs = null;
        PreparedStatement psTmp = null;
        ResultSet rsTmp = null;
        PreparedStatement psTmp1 = null;
        ResultSet rsTmp1 = null;

       
        // Only the parent is required. Empty port filters simply add no condition.
        if (parentSrc == null || parentSrc.equals("")) {
            TextUtil.info("parent info inputed is null!");
            return null;
        }else{
            String queryStr = "";
            String condition = "";            
            String queryport="";
            List result = new ArrayList();
            List params = new ArrayList();
            List conditionParams = new ArrayList();

            // condition
            if (portType != null && !portType.equals("")) {
                condition = new StringBuffer().append(condition).append(
                " "+"and "+"p.port_type_id").append("=? ").toString();
                conditionParams.add(portType);
            }
            if (portRate != null && !portRate.equals("")) {
                condition = new StringBuffer().append(condition).append(
                " "+"and "+"p.port_rate").append("=? ").toString();
                conditionParams.add(portRate);
            }
            if (portState != null && !portState.equals("")) {
                condition = new StringBuffer().append(condition).append(
                " "+"and "+"p.opr_state_id").append("=? ").toString();
                conditionParams.add(portState);
            }
            // Characters 4 to 7 of the parent id choose the level. For an id whose fifth to eighth
            // characters are '0305', parseInt gives 305. A non-numeric slice throws
            // NumberFormatException, and an id shorter than eight characters throws
            // StringIndexOutOfBoundsException. Both happen before the try block, so they reach the
            // caller instead of becoming null. Codes not listed leave the query string empty.
            switch (Integer.parseInt(parentSrc.substring(4, 8))) {            
            // Lists shelves in racks of bays at the given position that rme_res_union links from
            // segOrChannel, tagged '305'. The exists clause keeps only shelves holding at least
            // one undeleted port that passes the filters. The values bind as parentSrc,
            // segOrChannel, then the filter values.
            case 205:
                StringBuffer subcondition = new StringBuffer();
                subcondition.append(
                " " + "and exists" + "(select 1 from rme_port p,rme_slot_card sc,rme_slot slot " + "where p.card_id=sc.card_id and sc.slot_id=slot.slot_id and slot.shelf_id=sh.shelf_id " + "and p.delete_state='0' and sc.delete_state='0' and slot.delete_state='0' " + condition + ") ");
                queryStr = new StringBuffer().append(
                        "select distinct sh.shelf_id res_id,sh.shelf_no res_no,'' port_type,'' opr_state_id,'' opr_state,'' rate,'' ts_no,'' channel_name,'' circuit_name,'' seg_name,'305' res_type_id from rme_bay bay,rme_rack rack,rme_shelf sh,rme_res_union u ").append(
                                " where bay.posit_id=? "
                                ).append(
                                        "and bay.bay_id=rack.bay_id and sh.rack_id=rack.rack_id and bay.delete_state='0' and rack.delete_state='0' and sh.delete_state='0' "
                                        ).append(
                                                "and u.delete_state = '0' and u.z_res_id=sh.shelf_id and u.a_res_id="
                                                ).append("? ").append(subcondition).append(
                                                        " order by sh.shelf_no").toString();
                params.add(parentSrc);
                params.add(segOrChannel);
                params.addAll(conditionParams);
                break;
            // Lists slots of the given shelf, labelled by logic_card_no and tagged '307', whose
            // card has a matching undeleted port. From this level down, segOrChannel is not used.
            case 305:
                StringBuffer subcondition1 = new StringBuffer();
                subcondition1.append(
                " " + "and exists" + "(select 1 from rme_port p " + "where p.card_id=card.card_id " + "and p.delete_state='0' " + condition + ") ");
                queryStr = new StringBuffer().append(
                        "select distinct slot.slot_id res_id,slot.logic_card_no res_no,'' port_type,'' opr_state_id,'' opr_state,'' rate,'' ts_no,'' channel_name,'' circuit_name,'' seg_name,'307' res_type_id " + "from rme_slot slot,rme_slot_card sc,rme_card card ").append(
                                " where slot.shelf_id=? "
                                ).append(
                                        "and slot.slot_id=sc.slot_id and sc.card_id=card.card_id " + "and slot.delete_state='0' and sc.delete_state='0' and card.delete_state='0' "
                                        ).append(subcondition1).append(" order by slot.logic_card_no").toString();
                params.add(parentSrc);
                params.addAll(conditionParams);
                break;
            // Lists cards in the given slot, labelled by card_name and tagged '308', again only
            // when the card has a matching undeleted port.
            case 307:
                StringBuffer subcondition2 = new StringBuffer();
                subcondition2.append(
                " " + "and exists" + "(select 1 from rme_port p " + "where p.card_id=card.card_id " + "and p.delete_state='0' " + condition + ") ");
                queryStr = new StringBuffer().append(
                        "select distinct card.card_id res_id,card.card_name res_no,'' port_type,'' opr_state_id,'' opr_state,'' rate,'' ts_no,'' channel_name,'' circuit_name,'' seg_name,'308' res_type_id " + "from rme_slot slot,rme_slot_card sc,rme_card card ").append(
                                "where sc.slot_id=? "
                                ).append(
                                        "and slot.slot_id=sc.slot_id and sc.card_id=card.card_id " + "and slot.delete_state='0' and sc.delete_state='0' and card.delete_state='0' "
                                        ).append(subcondition2).append(" order by card.card_name").toString();
                params.add(parentSrc);
                params.addAll(conditionParams);
                break;
            // Lists the ports of the given card, tagged '310', with the filter fragment applied
            // directly to the outer query. The outer join on rme_res_union, marked (+), keeps
            // ports that have no link. Through that link each row gets the bound time slot or wave
            // name, the channel of that route and that channel's circuit. It also gets the port
            // type, state and rate descriptions and a segment that uses the port. A port linked to
            // several resources yields several rows with the same port_id, which the pass below
            // merges.
            case 308:
                params.add(parentSrc);
                params.addAll(conditionParams);
                queryStr = new StringBuffer().append(
                        "select distinct p.port_id res_id,p.port_no res_no"
                        ).append(",(select port_type from rme_port_type where port_type_id=p.port_type_id) port_type"
                                ).append(",p.opr_state_id,(select desc_china from pub_restriction where serial_no=p.opr_state_id) opr_state"
                                        ).append(",(select desc_china from pub_restriction where serial_no=p.port_rate) rate"
                                                ).append(",(select ts_name from trs_ts where ts_id=u.a_res_id union select wave_name ts_name from trs_dwdmwave where wave_id=u.a_res_id and delete_state='0') ts_no"
                                                        ).append(",(select ch.channel_name from trs_channel ch where ch.delete_state='0' and ch.channel_id=(select cha.channel_id from trs_channel_route cha where cha.delete_state='0' and cha.route_id=u.a_res_id)) channel_name"
                                                                ).append(",(select c.circuit_name from trs_circuit c where c.delete_state='0' and c.circuit_id=(select cir.circuit_id from trs_circuit_route cir where cir.delete_state='0' and cir.route_id=(select channel_id from trs_channel_route where delete_state='0' and route_id=u.a_res_id))) circuit_name"
                                                                        ).append(",(select seg.seg_name from trs_seg seg where seg.delete_state='0' and (seg.a_port_id=p.port_id or seg.z_port_id=p.port_id and rownum=1)) seg_name"
                                                                                ).append(",'310' res_type_id from rme_port p,rme_res_union u where p.card_id="
                                                                                        ).append("? "
                                                                                                ).append("and p.port_id=u.z_res_id(+) and p.delete_state='0' ").append(condition
                                                                                                        ).append(" order by p.port_no").toString();               
                break;
            default:
                break;
            }

           
            try {
                // 执行查询语句

                stmt = conn.prepareStatement(queryStr);
                // Binding is positional, so the params list must be filled in the same order as
                // the placeholders in the query chosen above.
                for (int i = 0; i < params.size(); i++) {
                    stmt.setString(i + 1, (String) params.get(i));
                }
                rs = stmt.executeQuery();

                // 处理查询结果
                while (rs.next()) {
                    EqpVO eqpData = new EqpVO();

                    // All eleven columns are read at every level. The upper levels select '' for
                    // the port-only columns, Oracle returns that as NULL, and nvlString turns it
                    // back into an empty string.
                    eqpData.setEqp_id(TextUtil.nvlString(rs.getString("res_id"), ""));
                    eqpData.setEqp_no(TextUtil.nvlString(rs.getString("res_no"), ""));
                    eqpData.setEqp_type(TextUtil.nvlString(rs.getString("port_type"), ""));
                    eqpData.setOpr_state(TextUtil.nvlString(rs.getString("opr_state"), ""));
                    eqpData.setOpr_state_id(TextUtil.nvlString(rs.getString("opr_state_id"), ""));
                    eqpData.setRate(TextUtil.nvlString(rs.getString("rate"), ""));
                    eqpData.setTs_no(TextUtil.nvlString(rs.getString("ts_no"), ""));
                    eqpData.setChannel_name(TextUtil.nvlString(rs.getString("channel_name"), ""));
                    eqpData.setCircuit_name(TextUtil.nvlString(rs.getString("circuit_name"), ""));
                    eqpData.setSeg_name(TextUtil.nvlString(rs.getString("seg_name"), ""));
                    eqpData.setRes_type_id(TextUtil.nvlString(rs.getString("res_type_id"), ""));
                    result.add(eqpData);
                }

                rs.close();
                stmt.close();
                //如果是查询设备端口信息， 则绑定时隙问题提前显示
                if (parentSrc.substring(4,8).equals("0308")) {
                    
                    // This merge pass runs only when the code slice is literally '0308', the same
                    // parents that case 308 serves. temp_eqp_id remembers the last port whose
                    // bound slots were already folded into one row.
                    String temp_eqp_id = "";
                    String temp_sys_name ="";
                    {
                   
                    // 查询端口所绑定时隙或波道所在传输段两端的机房
                    queryStr = "select distinct ra.china_name a_room,rz.china_name z_room from rme_res_union u,trs_ts ts,trs_seg seg,trs_ne na,trs_ne nz,spc_room ra,spc_room rz where u.z_res_id=? and ts.ts_id=u.a_res_id and seg.seg_id=ts.parent_id and seg.a_id=na.ne_id and seg.z_id=nz.ne_id and na.room_id=ra.room_id and nz.room_id=rz.room_id and seg.delete_state='0' and na.delete_state='0' and nz.delete_state='0' and ra.delete_state='0' and rz.delete_state='0' and u.delete_state='0' " +
                    "union select distinct ra.china_name a_room,rz.china_name z_room from rme_res_union u,trs_dwdmwave w,trs_seg seg,trs_ne na,trs_ne nz,spc_room ra,spc_room rz where u.z_res_id=? and w.wave_id=u.a_res_id and seg.seg_id=w.parent_id and seg.a_id=na.ne_id and seg.z_id=nz.ne_id and na.room_id=ra.room_id and nz.room_id=rz.room_id and nvl(seg.delete_state,'0')='0' and nvl(na.delete_state,'0')='0' and nvl(nz.delete_state,'0')='0' and nvl(ra.delete_state,'0')='0' and nvl(rz.delete_state,'0')='0' and nvl(u.delete_state,'0')='0' and nvl(w.delete_state,'0')='0'";
                    
                    // Duplicate rows are only flagged with delete_state '1' during this loop and
                    // are removed afterwards, so the indexes i and j stay valid while the list is
                    // scanned.
                    for (int i = 0; i < result.size(); i++) {

                        String a_room = "";
                        String z_room = "";                

                        String get_eqp_id = ((EqpVO)result.get(i)).getEqp_id();
                         
                        // A row of the port that was just merged is flagged; its data has already
                        // gone into that port's first row.
                        if (get_eqp_id.equals(temp_eqp_id) ) {
                            ((EqpVO)result.get(i)).setDelete_state("1");
                        }else {
                              
                            //拼出文本的显示：

                            String rate = ((EqpVO)result.get(i)).getRate();                    
                            String ts_no = ((EqpVO)result.get(i)).getTs_no();
                            String channel_name = ((EqpVO)result.get(i)).getChannel_name();
                            String circuit_name = ((EqpVO)result.get(i)).getCircuit_name();
                            String seg_name = ((EqpVO)result.get(i)).getSeg_name();
                            // The circuit takes precedence over the channel: a port carrying both
                            // shows only the circuit. The chosen label is kept in circuit_name for
                            // the final text.
                            if (circuit_name != null && !circuit_name.equals("")){
                                circuit_name = new StringBuffer().append("  开通电路：").append(circuit_name).toString();
                            }else if(channel_name != null && !channel_name.equals("")){
                                circuit_name = new StringBuffer().append("  承载通道：").append(channel_name).toString();
                            }
                            if (seg_name != null && !seg_name.equals("")){
                                seg_name = new StringBuffer().append("  关联传输段：").append(seg_name).toString(); 
                            }

                            // Only a first row that has a bound slot or wave starts the room
                            // lookup and the merge of later rows. If a port's first row has none,
                            // its other rows are not merged and are each formatted on their own.
                            if (ts_no != null && !ts_no.equals("")){

                                temp_eqp_id = get_eqp_id;
                                ts_no = new StringBuffer().append("  绑定时隙：").append(ts_no).toString();
                                // Both placeholders take the port id, one for the time-slot branch
                                // and one for the wave branch of the union.
                                psTmp=conn.prepareStatement(queryStr);
                                psTmp.setString(1, get_eqp_id);
                                psTmp.setString(2, get_eqp_id);
                                rsTmp = psTmp.executeQuery();
                                
                                while (rsTmp.next())
                                {                                
                                    a_room = TextUtil.nvlString(rsTmp.getString("a_room"),"");
                                    z_room = TextUtil.nvlString(rsTmp.getString("z_room"),"");
                                    // Each pair of rooms found is appended. Example: slot 'TS1'
                                    // with rooms R1 and R2 gives "  绑定时隙：TS1（R1--R2）"; a second
                                    // room pair adds another bracket.
                                    ts_no = new StringBuffer().append(ts_no).append("（").append(a_room).append("--").append( z_room).append("）").toString();
                                    
                                }
                                rsTmp.close();
                                psTmp.close();

                                 // Scans every later row for the same port id. Each one is flagged
                                 // for removal and, if it carries a slot, adds text to this port's
                                 // ts_no.
                                 for (int j = i + 1; j < result.size(); j++) {
                                     
                                    String next_eqp_id = ((EqpVO)result.get(j)).getEqp_id();
                                                             
                                     if ( next_eqp_id.equals(get_eqp_id)){                             
                                                                         
                                            String temp_room = "";                          
                                            a_room = "";
                                            z_room = "";
                                            String temp_ts = "";
                                         
                                            String tmp_ts_no = ((EqpVO)result.get(j)).getTs_no();
                                            if (tmp_ts_no == "") {
                                               ((EqpVO)result.get(j)).setDelete_state("1");
                                            }
                                            else {
                                                                                            
                                               // The merged row's circuit name is appended as it
                                               // is, without the label prefix the first row's
                                               // circuit gets.
                                               String tmp_circuit_name = ((EqpVO)result.get(j)).getCircuit_name();   
                                                                                     
                                               ((EqpVO)result.get(j)).setDelete_state("1");
                                             
                                               psTmp1 = conn.prepareStatement(
                                                "select distinct ra.china_name a_room,rz.china_name z_room from rme_res_union u,trs_ts ts,trs_seg seg,trs_ne na,trs_ne nz,spc_room ra,spc_room rz where u.z_res_id=? and ts.ts_id=u.a_res_id and seg.seg_id=ts.parent_id and seg.a_id=na.ne_id and seg.z_id=nz.ne_id "+
                                               "and na.room_id=ra.room_id and nz.room_id=rz.room_id and seg.delete_state='0' and na.delete_state='0' and nz.delete_state='0' and ra.delete_state='0' and rz.delete_state='0' and u.delete_state='0' " +
                                               "union select distinct ra.china_name a_room,rz.china_name z_room " +
                                               "from rme_res_union u,trs_dwdmwave w,trs_seg seg,trs_ne na,trs_ne nz,spc_room ra,spc_room rz where u.z_res_id=? "+
                                               "and w.wave_id=u.a_res_id and seg.seg_id=w.parent_id and seg.a_id=na.ne_id and seg.z_id=nz.ne_id and na.room_id=ra.room_id " +
                                               "and nz.room_id=rz.room_id and nvl(seg.delete_state,'0')='0' and nvl(na.delete_state,'0')='0' and nvl(nz.delete_state,'0')='0' and nvl(ra.delete_state,'0')='0' and nvl(rz.delete_state,'0')='0' and nvl(u.delete_state,'0')='0' and nvl(w.delete_state,'0')='0'");
                            
                                               // next_eqp_id equals get_eqp_id here, so the lookup
                                               // covers every slot or wave bound to the port. One
                                               // block of this row's slot and circuit text is
                                               // appended for each room pair returned.
                                               psTmp1.setString(1, next_eqp_id);
                                               psTmp1.setString(2, next_eqp_id);
                                               rsTmp1 = psTmp1.executeQuery();
                                               while (rsTmp1.next()){
                                                  
                                                    a_room = TextUtil.nvlString(rsTmp1.getString("a_room"),"");
                                                    z_room = TextUtil.nvlString(rsTmp1.getString("z_room"),"");
                                                    temp_room = new StringBuffer().append("（").append(a_room).append("--").append( z_room).append("）").toString();
                                                    
                                                    ts_no =  new StringBuffer().append(ts_no).append("   ").append(tmp_ts_no).append("   ").append(tmp_circuit_name).append( temp_room).toString();
                                                }
                                                rsTmp1.close();
                                                psTmp1.close();
                                            }
                                              
                                     }      
                                              
                                 }
                             }
                            // The final label joins number, port type, rate, state, the circuit or
                            // channel label, the slot text and the segment label. Only the labels
                            // carry their own spacing. Example: number '1', type 'X', empty rate
                            // and state 'S' give '1XS' followed by the labels.
                            String eqp_no = new StringBuffer().append(((EqpVO)result.get(i)).getEqp_no())
                            .append(((EqpVO)result.get(i)).getEqp_type()).append(rate).append(((EqpVO)result.get(i)).getOpr_state()).append(circuit_name).append(ts_no).append(seg_name).toString();
                            ((EqpVO)result.get(i)).setEqp_no(eqp_no);                    
                        }        
                    }
                    
                    // Removes flagged rows, meaning any row whose delete_state is not null. After
                    // each removal i is set to -1, so the loop's increment restarts the scan at
                    // index 0. This keeps the indexing correct at a cost that grows quadratically.
                    for(int i = 0; i < result.size(); i++){                
                        String tmpstr = ((EqpVO)result.get(i)).getDelete_state();
                        if (tmpstr != null ){                
                            result.remove(i);
                            i = -1;
                        }
                    }
                    
                  }
              }

              // At port level the count is taken after merging, so it is the number of ports
              // shown, not the number of joined rows.
              TextUtil.info(new StringBuffer().append("result retrun successfully with ")
                      .append(Integer.toString(result.size()))
                      .append(" result").toString());

              EqpVO[] returnResult = (EqpVO[]) result.toArray(new EqpVO[0]);

              return returnResult;

            } catch (SQLException ex) {
            ex.printStackTrace();
            TextUtil.sqlError(queryStr);
            return null;
            } catch (Exception e) {
            e.printStackTrace();
            return null;
            } finally {
                // Releases the main query and the last statement and result set used by each of
                // the two room lookups. Earlier lookups were already closed inside the loop.
                DatabaseConnection.cleanUp(conn, stmt, null, null, rs);
                DatabaseConnection.cleanUp(null, null, null, psTmp, rsTmp);
                DatabaseConnection.cleanUp(null, null, null, psTmp1, rsTmp1);
            }
        }
    }

    /** 通过传输段信息返回相应时隙信息
     * @param segId 与时隙相关的传输段id
     * @param parentId 时隙的父时隙id
     * @return 时隙的vo数组
     */
    public TransTSVO[] getTsFromParent(String segId, String parentId) {
        // segId is required. parentId may be empty, and the query then starts from the top-level
        // slots of the segment.
        if (segId == null || segId.equals("")) {
            TextUtil.info("segID info inputed is null!");
            return null;
        }else{
            Connection conn = DatabaseConnection.getConnection();
            PreparedStatement stmt = null;
            ResultSet rs = null;
            String queryStr = "";
            String tsId = "";
            String tsName = "";
            String tsNo = "";
            String aPort = "";
            String zPort = "";
            String circuitName = "";
            String channelName = "";
            String state = "";
            String stateId = "";
            List result = new ArrayList();
            try {
            
                StringBuffer querybuf = new StringBuffer();
            
                // Each row is a time slot from trs_ts with scalar subqueries. a_port and z_port
                // are the names of ports bound to the slot at the A-end and Z-end element of
                // segId, which is looked up as a segment or a channel; the port is reached through
                // the element's room, bays, racks, shelves, slots and cards. channel_name and
                // circuit_name follow the slot's channel route up to its circuit. The WHERE clause
                // is left open here and completed below.
                querybuf.append("select t.ts_id,ts_no,t.ts_name,t.upper_ts_id,t.opr_state_id,").append(
                    "(select desc_china from pub_restriction where serial_no=t.opr_state_id) opr_state,").append(
                    "(select p.port_name from (select seg_id,a_id from trs_seg where delete_state='0' union select channel_id seg_id,a_id from trs_channel where delete_state='0') seg,trs_ne n,rme_bay bay,rme_rack rack,rme_shelf sh,rme_slot slot,rme_slot_card sc,rme_port p,rme_res_union u where seg.seg_id=").append(
                            "? ").append(
                            "and n.ne_id=seg.a_id and bay.posit_id=n.room_id and rack.bay_id=bay.bay_id ").append(
                            "and sh.rack_id=rack.rack_id and slot.shelf_id=sh.shelf_id and sc.slot_id=slot.slot_id and p.card_id=sc.card_id ").append(
                            "and u.z_res_id=p.port_id and t.ts_id=u.a_res_id and n.delete_state='0' and bay.delete_state='0' ").append(
                            "and rack.delete_state='0' and sh.delete_state='0' and slot.delete_state='0' and sc.delete_state='0' and p.delete_state='0' ").append(
                            "and u.delete_state='0' ) a_port,").append(
                            "(select p.port_name from (select seg_id,z_id from trs_seg where delete_state='0' union ").append(
                            "select channel_id seg_id,z_id from trs_channel where delete_state='0') seg,trs_ne n,rme_bay bay,rme_rack rack,rme_shelf sh,").append(
                            "rme_slot slot,rme_slot_card sc,rme_port p,rme_res_union u where seg.seg_id=").append(
                            "? ").append(
                            "and n.ne_id=seg.z_id ").append(
                            "and bay.posit_id=n.room_id and rack.bay_id=bay.bay_id and sh.rack_id=rack.rack_id and slot.shelf_id=sh.shelf_id ").append(
                            "and sc.slot_id=slot.slot_id and p.card_id=sc.card_id and u.z_res_id=p.port_id and t.ts_id=u.a_res_id and n.delete_state='0' ").append(
                    "and bay.delete_state='0' and rack.delete_state='0' and sh.delete_state='0' and slot.delete_state='0' and sc.delete_state='0' ").append(
                    "and p.delete_state='0' and u.delete_state='0' ) z_port,").append(
                    "(select ch.channel_name from trs_channel ch where ch.delete_state='0' ").append(
                    "and ch.channel_id=(select cha.channel_id from trs_channel_route cha where cha.delete_state='0' and cha.route_id=t.ts_id)) channel_name,").append(
                    "(select c.circuit_name from trs_circuit c where c.delete_state='0' and c.circuit_id=(select cir.circuit_id from trs_circuit_route cir ").append(
                    "where cir.delete_state='0' and cir.route_id=(select channel_id from trs_channel_route cha where cha.delete_state='0' ").append(
                    "and cha.route_id=t.ts_id))) circuit_name ,(select count(*) from trs_ts b where b.upper_ts_id=t.ts_id) childCount from trs_ts t where ");         
            
                queryStr = querybuf.toString();

                // Without parentId, the result is the children of the root slot, the one under
                // segId whose upper_ts_id is -1. With parentId, it is that slot's children. Either
                // way the third placeholder is the last one, and it gets segId or parentId to
                // match.
                if(parentId == null || parentId.equals("")){
                        queryStr = new StringBuffer().append(
                        queryStr + " t.upper_ts_id=(select t.ts_id from trs_ts t where t.parent_id= ? and t.upper_ts_id=-1) order by t.ts_id").toString();
                }else
                        queryStr = new StringBuffer().append(
                        queryStr + " t.upper_ts_id= ? order by t.ts_id").toString();
            
                stmt = conn.prepareStatement(queryStr);
                // Placeholders 1 and 2 are the segment id used inside the a_port and z_port
                // subqueries.
                stmt.setString(1, segId);
                stmt.setString(2, segId);
                if(parentId == null || parentId.equals("")){
                        stmt.setString(3, segId);
                }else
                        stmt.setString(3, parentId);
                rs = stmt.executeQuery();
            
                // 处理查询结果
                while (rs.next()) {

                        tsId = TextUtil.nvlString(rs.getString("ts_id"),"");
                        tsName = TextUtil.nvlString(rs.getString("ts_name"),"");
                        tsNo = TextUtil.nvlString(rs.getString("ts_no"),"");
                        state = TextUtil.nvlString(rs.getString("opr_state"),"");
                        stateId = TextUtil.nvlString(rs.getString("opr_state_id"),"");
                        channelName = TextUtil.nvlString(rs.getString("channel_name"),"");
                        circuitName = TextUtil.nvlString(rs.getString("circuit_name"),"");
                        aPort = TextUtil.nvlString(rs.getString("a_port"),"");
                        zPort = TextUtil.nvlString(rs.getString("z_port"),"");

                        TransTSVO tsData = new TransTSVO();

                        tsData.setTs_id(tsId);

                        // The display name is built as name, four spaces, state, then the optional
                        // labels, with the circuit winning over the channel. Example: name 'TS-1',
                        // state 'S', circuit 'C1' and A-port 'P1' give 'TS-1    S   开通电路：C1
                        // 始端绑定端口：P1'.
                        tsName = new StringBuffer().append(tsName).append(
                        "    ").append(state).toString();
                        
                        if (circuitName != null && !circuitName.equals("")){
                                tsName = new StringBuffer().append(tsName).append(
                                "   开通电路：").append(circuitName).toString();
                        }else if (channelName != null && !channelName.equals("")) {
                                tsName = new StringBuffer().append(tsName).append(
                                "   承载通道：").append(channelName).toString();
                        }
                        if (aPort != null && !aPort.equals("")) {
                                tsName = new StringBuffer().append(tsName).append(
                                "    始端绑定端口：").append(aPort).toString();
                        }
                        if (zPort != null && !zPort.equals("")) {
                                tsName = new StringBuffer().append(tsName).append(
                                "    终端绑定端口：").append(zPort).toString();
                        }

                        tsData.setTs_name(tsName);
                        // ts_name holds the decorated display text, while ts_no keeps the raw
                        // number for callers that need it.
                        tsData.setTs_no(tsNo);
                        tsData.setOpr_state_id(stateId);
                        
                        result.add(tsData);
                }

                rs.close();
                stmt.close();
                TextUtil.info(new StringBuffer().append("result retrun successfully with ")
                        .append(Integer.toString(result.size()))
                        .append(" result").toString());
            
                TransTSVO[] returnResult = (TransTSVO[]) result
                        .toArray(new TransTSVO[0]);
                return returnResult;
            
            } catch (SQLException ex) {
                ex.printStackTrace();
                TextUtil.sqlError(queryStr);
                return null;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            } finally {
                DatabaseConnection.cleanUp(conn, stmt, null, null, rs);
            }
        }
    }
    
    /** 通过端口串号得到相对应的端子信息
     * @param portId 端口串号
     * @return 相对应的端子串号和端子编号列表
     */
    public List getTermFromPort(String portId) {
        Connection conn = DatabaseConnection.getConnection();
        PreparedStatement stmt = null;
        ResultSet rs = null;
        String queryStr = "";
        List result = new ArrayList();
        
        // The result is a flat list of alternating term id and term number. Empty input gives one
        // pair of empty strings, so on success callers can always read indexes 0 and 1.
        if (portId == null || portId.equals("")){
            result.add("");
            result.add("");
            return result;
        }else{
            try {
                String termId = "";
                String termNo = "";
            
            
                StringBuffer querybuf = new StringBuffer();
            
                // Four unioned branches find terms joined to the port by a line at either end.
                // They take the Z-end of type '315' in rme_elec_line or '317' in rme_optic_line
                // when the port is the A-end, and the A-end of the same type when the port is the
                // Z-end. UNION drops duplicate id and number pairs.
                querybuf.append(
                    "select a.z_id term_id,(select t.term_no from rme_elec_term t where t.delete_state='0' and t.term_id=a.z_id) term_no ").append(
                    "from rme_elec_line a where a.delete_state='0' and a.a_id=").append(
                            "? ").append(
                            "and a.z_type_id='315' ").append(
                            "union ").append(
                            "select b.a_id term_id,(select t.term_no from rme_elec_term t ").append(
                            "where t.delete_state='0' and t.term_id=b.a_id) term_no ").append(
                            "from rme_elec_line b where ").append(
                            "b.delete_state='0' and b.z_id=").append(
                            "? ").append(
                            "and b.a_type_id='315' ").append(
                            "union ").append(
                            "select a.z_id term_id,").append(
                            "(select t.term_no from rme_optic_term t where t.delete_state='0' and t.term_id=a.z_id) ").append(
                            "term_no  from rme_optic_line a where a.delete_state='0' and a.a_id=").append(
                            "? ").append(
                            "and " +
                            "a.z_type_id='317' ").append(
                            "union ").append(
                            "select b.a_id term_id,").append(
                            "(select t.term_no from rme_optic_term t where t.").append(
                            "delete_state='0' and t.term_id=b.a_id) term_no ").append(
                            "from rme_optic_line b where b.delete_state='0' ").append(
                            "and b.z_id=").append(
                            "? ").append(
                            "and b.a_type_id='317'");
            
                queryStr = querybuf.toString();
            
                stmt = conn.prepareStatement(queryStr);
                // All four placeholders take the same port id, one for each branch.
                stmt.setString(1, portId);
                stmt.setString(2, portId);
                stmt.setString(3, portId);
                stmt.setString(4, portId);
                rs = stmt.executeQuery();
            
                // 处理查询结果
                while (rs.next()) {
                        termId = TextUtil.nvlString(rs.getString("term_id"),"");
                        termNo = TextUtil.nvlString(rs.getString("term_no"),"");
                        result.add(termId);
                        result.add(termNo);
                }
                stmt.close();
                rs.close();
                // A port with no linked term also yields one empty pair, the same shape as empty
                // input. Null means only failure. Example: two terms give [id1, no1, id2, no2].
                if (result.size() == 0){
                    result.add("");
                    result.add("");
                }
                return result;
            
            } catch (SQLException ex) {
                ex.printStackTrace();
                TextUtil.sqlError(queryStr);
                return null;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            } finally {
                DatabaseConnection.cleanUp(conn, stmt, null, null, rs);
            }
        }
    }
    
    /** 通过关键字串号得到所有对应的串号和描述列表
     * @param keyword 关键字串号
     * @return 所有的串号和描述列表
     */
    public CommVO[] getSerialNOByKeyword(String keyword) {
        Connection conn = DatabaseConnection.getConnection();
        PreparedStatement stmt = null;
        ResultSet rs = null;
        String queryStr = "";
        if (keyword == null || keyword.equals("")) {
            return null;
        }else{
            List result = new ArrayList();
            try {
                
                StringBuffer querybuf = new StringBuffer();
                
                // Returns only displayable, undeleted rows. There is no order by, so the order is
                // whatever the database returns.
                querybuf.append("select serial_no,desc_china from pub_restriction where ").append(
                        "delete_state='0' and is_display='1' and keyword=").append(
                        "?");
                
                queryStr = querybuf.toString();
                
                stmt = conn.prepareStatement(queryStr);
                stmt.setString(1, keyword);
                rs = stmt.executeQuery();
                
                // 处理查询结果
                while (rs.next()) {
                        CommVO commData = new CommVO();
                
                        // Unlike most methods here, the values are copied without nvlString, so a
                        // null desc_china stays null in the CommVO.
                        commData.setId(rs.getString("serial_no"));
                        commData.setName(rs.getString("desc_china"));
                
                        result.add(commData);
                }
                
                stmt.close();
                rs.close();
                
                CommVO[] returnResult = (CommVO[]) result
                        .toArray(new CommVO[0]);
                
                return returnResult;
                
            } catch (SQLException ex) {
                ex.printStackTrace();
                TextUtil.sqlError(queryStr);
                return null;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            } finally {
                DatabaseConnection.cleanUp(conn, stmt, null, null, rs);
            }
        }
    }
    
    /** 通过端子串号或端口串号得到对应的设备串号
     * @param portId 端口串号
     * @param portTypeId 端口类型串号
     * @return 相应的设备串号
     */
    public String getEqpForPT(String portId,String portTypeId){
        Connection conn = DatabaseConnection.getConnection();
        PreparedStatement stmt = null;
        ResultSet rs = null;
        String eqpId = "";
        String queryStr = "";
        try {
            StringBuffer querybuf = new StringBuffer();
            // With a port type of '315' or '317', portId is looked up as a term in the electrical
            // and optical term tables and mapped through module and connection shelf to eqp_id.
            // Any other type treats portId as a port and takes the a_res_id linked to its shelf.
            // portTypeId is the receiver of equals, so null makes this throw, and the method
            // returns null.
            if (portTypeId.equals("315") || portTypeId.equals("317")) {
                querybuf.append(
                    "select cs.eqp_id res_id from rme_elec_term t,rme_module m,rme_cnct_shelf cs ").append(
                    "where t.delete_state='0' and m.delete_state='0' and cs.delete_state='0' and ").append(
                    "t.module_id=m.module_id and m.shelf_id=cs.shelf_id and ").append(
                    "t.term_id=").append(
                    "? ").append(
                    "union ").append(
                    "select cs.eqp_id ").append(
                    "from rme_optic_term t,rme_module m,rme_cnct_shelf cs where t.delete_state='0' and ").append(
                    "m.delete_state='0' and cs.delete_state='0' and t.module_id=m.module_id and m.shelf_id=").append(
                    "cs.shelf_id and ").append(
                    "t.term_id=").append(
                    "?");
                
            } else {
                querybuf.append(
                    "select u.a_res_id res_id from rme_port p,rme_slot_card sc,rme_slot s,rme_res_union u ").append(
                    "where p.delete_state='0' and sc.delete_state='0' and s.delete_state='0' and u.delete_state='0' and ").append(
                    "p.card_id=sc.card_id and sc.slot_id=s.slot_id and s.shelf_id=u.z_res_id and ").append(
                    "p.port_id=").append(
                    "?");
            }
            queryStr = querybuf.toString();
            stmt = conn.prepareStatement(queryStr);
            stmt.setString(1, portId);
            // The term query has two placeholders and the port query one, so the same type test
            // decides how many values to bind.
            if (portTypeId.equals("315") || portTypeId.equals("317")) {
                stmt.setString(2, portId);
            }
            rs = stmt.executeQuery();
            // The union takes its column name res_id from its first branch, so this read works for
            // rows from either term table. Only the first row is used, unlike the loops elsewhere
            // that keep the last row, and no row gives the empty string.
            if (rs.next()){
                eqpId = TextUtil.nvlString(rs.getString("res_id"),"");
            }
            stmt.close();
            rs.close();
            return eqpId;
        } catch (SQLException ex) {
            ex.printStackTrace();
            TextUtil.sqlError(queryStr);
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            DatabaseConnection.cleanUp(conn, stmt, null, null, rs);
        }
    } 
    /**从机房名称得到机房ID
    * @param roomName   机房名称
    * @return  机房ID
    */
    public static String getRoomIDFromName(String roomName) {
        // A null name returns null before a connection is taken. An empty name is still queried
        // and normally finds nothing.
        if (roomName == null) {
            return null;
        }
        Connection conn = DatabaseConnection.getConnection();
        PreparedStatement stmt = null;
        ResultSet rs = null;
        String roomID = "";
        String queryStr = "";
         try {

            StringBuffer querybuf = new StringBuffer();

            querybuf.append(
                "select room_id from spc_room where delete_state='0' and ")
                .append("china_name=").append(
                            "?");

            queryStr = querybuf.toString();

            stmt = conn.prepareStatement(queryStr);
            stmt.setString(1, roomName);
            rs = stmt.executeQuery();

            // 处理查询结果
            while (rs.next()) {
                // If several undeleted rooms share the same china_name, the last one read is
                // returned. None gives the empty string.
                roomID = TextUtil.nvlString(rs.getString("room_id"), "");
            }

            rs.close();
            stmt.close();
            return roomID;

        } catch (SQLException ex) {
            ex.printStackTrace();
            TextUtil.sqlError(queryStr);
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            DatabaseConnection.cleanUp(conn, stmt, null, null, rs);
        }
        
    }
    
    /**从pub_function_conf功能配置表得到功能的权限
     * @param functionID 功能ID
     * @return 功能的action值，查询失败返回-1
     */
    public static int getActionFromFunctionID(String functionID) {
        // -1 means both "not found" and "failed", so callers cannot tell these apart.
        int action = -1;
        Connection conn = DatabaseConnection.getConnection();
        PreparedStatement stmt = null;
        ResultSet rs = null;

        
        if(functionID==null){
            return action;
        }
        String queryStr = "";
        queryStr = new StringBuffer().append(
                        "select action from pub_function_conf where delete_state='0' and ")
                        .append("function_id=").append(
                                    "?").toString();
        try {
            stmt = conn.prepareStatement(queryStr);
            stmt.setString(1, functionID);
            rs = stmt.executeQuery();

            // 处理查询结果
            while (rs.next()) {
                // A null action becomes "-1" and so parses to -1. A non-numeric action throws
                // NumberFormatException, which the generic catch turns into -1. With several rows,
                // the last one wins.
                action = Integer.parseInt(TextUtil.nvlString(rs.getString("action"), "-1"));
            }

            rs.close();
            stmt.close();

        } catch (SQLException ex) {
            ex.printStackTrace();
            TextUtil.sqlError(queryStr);
            return -1;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        } finally {
            DatabaseConnection.cleanUp(conn, stmt, null, null, rs);
        }
        return action;
    }
    
    /**从trs_function_conf功能配置表得到功能的权限
     * @param functionID 功能ID
     * @return 功能的action值，表不存在时返回0，查询失败返回-1
     */
    public static int getTrsActionByFunctionID(String functionID) {
        int action = -1;
        Connection conn = DatabaseConnection.getConnection();
        PreparedStatement stmt = null;
        ResultSet rs = null;

        if(functionID==null){
            return action;
        }        
        String queryStr = "";
        // Unlike the pub_function_conf lookup, this reads trs_function_conf with no delete_state
        // filter.
        queryStr = new StringBuffer()
                        .append("select action from trs_function_conf ")
                        .append("where function_id=?")
                        .toString();
        try {
            stmt = conn.prepareStatement(queryStr);
            stmt.setString(1, functionID);
            rs = stmt.executeQuery();

            // 处理查询结果
            while (rs.next()) {
                action = Integer.parseInt(TextUtil.nvlString(rs.getString("action"), "-1"));
            }

            rs.close();
            stmt.close();

        } catch (SQLException ex) {
            // 配置表不存在（ORA-00942）时返回0
            System.out.println(ex.getErrorCode());
            // The test looks for the text in the driver's message; getErrorCode is only printed.
            // On a match, 0 is returned with no stack trace and no sqlError report. A null message
            // would make indexOf throw inside the catch, and that exception reaches the caller
            // after the finally block runs.
            if(ex.getMessage().indexOf("ORA-00942") != -1){                
                return 0;
            }
            ex.printStackTrace();
            TextUtil.sqlError(queryStr);
            return -1;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        } finally {
            DatabaseConnection.cleanUp(conn, stmt, null, null, rs);
        }
        return action;
    }
    
    /**查询电路中route_type为10070706的所有路由
     * @param circuitID 电路ID
     * @return 路由串号的列表
     */
    public static List getCircuitChaRoute(String circuitID){
        Connection conn = DatabaseConnection.getConnection();
        PreparedStatement stmt = null;
        ResultSet rs = null;
        List retlist = new ArrayList();

        // Only undeleted routes with route_type '10070706' are returned. An unknown circuit gives
        // an empty list; null means failure.
        String queryStr = new StringBuffer().append("select route_id from trs_circuit_route where delete_state='0' and ")
                                    .append("circuit_id=? ")
                                    .append("and route_type='10070706'").toString();
        try {
            stmt = conn.prepareStatement(queryStr);
            stmt.setString(1, circuitID);
            rs = stmt.executeQuery();
            while (rs.next()){
                // Ids are added in database order exactly as read, so a null route_id becomes a
                // null element.
                retlist.add(rs.getString("route_id"));
            }

            rs.close();
            stmt.close();
            conn.close();

        } catch (SQLException ex) {
            ex.printStackTrace();
            TextUtil.sqlError(queryStr);
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            DatabaseConnection.cleanUp(conn, stmt, null, null, rs);
        }
        return retlist;
    }
    
    /**简单的SELECT语句处理
     * @param select   select表达式
     * @param from   表名的from表达式
     * @param where   约束表达式
     * @param field   返回字段名
     * @return  查询所得的最后一行的field字段值
     */
    public static String simpleSelectSQL(String select, String from,
                                String where, String field) {
        Connection conn = DatabaseConnection.getConnection();
        Statement stmt = null;
        ResultSet rs = null;
        String returnStr = "";
        String queryStr = "";
        // Builds "select <select> from <from> where <where>" by plain concatenation and runs it
        // through a Statement. The caller therefore supplies finished SQL text, including the
        // quoting of any literal values. An empty where still leaves the trailing keyword, which
        // the database rejects.
        queryStr = new StringBuffer().append("select ").append(select)
                                    .append(" from ").append(from).append(
                                            " where ").append(where).toString();
        try {
            stmt = conn.createStatement();
            rs = stmt.executeQuery(queryStr);

            // 处理查询结果
            while (rs.next()) {
                // field must name a column of the result, as written in select or given as an
                // alias. Only the last row's value is returned; no rows give the empty string and
                // an error gives null.
                returnStr = TextUtil.nvlString(rs.getString(field), "");
            }

            rs.close();
            stmt.close();
            return returnStr;

        } catch (SQLException ex) {
            ex.printStackTrace();
            TextUtil.sqlError(queryStr);
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            DatabaseConnection.cleanUp(conn, stmt, null, null, rs);
        }

    }
    
    /**简单的UPDATE语句处理，传入UPDATE语句update关键字之后的部分
     * @param table_where   UPDATE关键字之后的SQL语句
     * @return   成功返回"true"；否则返回null
     */
    public static String simpleUpdateSQL(String table_where) {
        Connection conn = DatabaseConnection.getConnection();
        PreparedStatement pstmt = null;
        String queryString = "";
        // Puts "update " in front of the caller's text. For example, "t set a=1 where id=2"
        // becomes "update t set a=1 where id=2". It is prepared with no parameters, so it runs
        // exactly as given. The update count is never read, so "true" is returned even when no row
        // changed.
        queryString = new StringBuffer().append("update ").append(table_where)
                .toString();
        try {
            pstmt = conn.prepareStatement(queryString);
            pstmt.execute();
            pstmt.close();
        } catch (SQLException ex) {
            ex.printStackTrace();
            TextUtil.sqlError(queryString);
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            DatabaseConnection.cleanUp(conn, null, null, pstmt, null);
        }
        return "true";
    }

    /**简单的DELETE语句处理，传入DELETE语句delete关键字之后的部分
     * @param table_where   DELETE关键字之后的SQL语句
     * @return   成功返回"true"；否则返回null
     */
    public static String simpleDeleteSQL(String table_where) {
        Connection conn = DatabaseConnection.getConnection();
        Statement stmt = null;
        String queryString ="";
        // Follows the same pattern with "delete ": "from t where id=2" becomes "delete from t
        // where id=2". It runs through a plain Statement, and "true" only means no exception was
        // thrown, not that any row was removed.
        queryString = new StringBuffer().append("delete ").append(table_where).toString();
        try {
            stmt = conn.createStatement();
            stmt.execute(queryString);
            stmt.close();
        } catch (SQLException ex) {
            ex.printStackTrace();
            TextUtil.sqlError(queryString);
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            DatabaseConnection.cleanUp(conn, stmt, null, null, null);
        }
        return "true";
    }
    /**
     * Only builds an instance and returns; no database call is made.
     */
    public static void main(String[] args) {
        new CommDAOImpl();
    }

}
