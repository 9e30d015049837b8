package com.talletia.resmaster.logic.dispatch.uniService.dao;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.helpers.TransConstants;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;

/**
 * Runs the pre-checks for operations on segments between network elements through one connection
 * held for the length of a call.
 */
public class TsOperateDAOOracle extends AbstractDAOImpl {

    /**
     * This connection is set on first use inside a call and is cleared again in finally.
     */
    private java.sql.Connection conn = null;

    /**
     * ****************************************************************
     * 检查网元间线段上的电路与通道依赖关系，拆分时检查拆出线段的占用情况，并统计各线段的时隙数量
     * ****************************************************************
     */
    public String[] checkAndScanCTStatForNe(String aNeId, String zNeId, String delSegIds, String stype) {
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        String segIdstr = "";
        TrsPubTools trsPubTools = new TrsPubTools();
        String auditInfo4ct = "";
        // retInfo[0] is "true" or "false", and retInfo[1] gathers the messages. Each check appends
        // to retInfo[1] rather than overwriting it.
        String[] retInfo = new String[2];// 第一项为执行结果，"true"表示允许，"false"表示不允许
        retInfo[0] = new String("");// 第二项为提示信息字串
        retInfo[1] = new String("");

        try {
            if (conn == null)
                conn = this.getConnection();
            // ///////////// 若存在拆分的网元情况，则生成一依次顺序的网元id串供调用当中处理
            ArrayList neIds = new ArrayList();
            neIds.add(new String(aNeId));
            // Only "delete" adds intermediate elements and runs the split checks. Any other value
            // checks the direct a-z pair only.
            if (stype.equals("delete")) {
                // delSegIds is read as back-to-back 24-character ids, each added as an
                // intermediate network element between aNeId and zNeId, and characters past the
                // last full 24 are ignored. For example, 48 characters give the list [aNeId, id1,
                // id2, zNeId], which is three adjacent pairs to check.
                for (int cycleTime = 0; cycleTime < delSegIds.length() / 24; cycleTime++) {
                    neIds.add(new String(delSegIds.substring(cycleTime * 24, (cycleTime + 1) * 24)));
                }
            }
            neIds.add(new String(zNeId));

            // 获取相邻网元间的线段，线段已被路由使用时不允许操作
            boolean isPassOut = false;
            // Each pass checks the two neighbours i and i+1, so n elements give n-1 pairs.
            for (int i = 0; i < neIds.size() - 1; i++) {
                String checkEleIds = "";
                String cineId = (String) neIds.get(i);
                String nineId = (String) neIds.get(i + 1);
                String sql4segBetNe = "select seg.seg_id, seg.seg_name,"
                        + "(select count(*) from trs_seg_route where seg_id=seg.seg_id"
                        + " and nvl(delete_state,'0')='0') count"
                        + " from trs_seg seg where ((seg.a_id=? and seg.z_id=?) or "
                        + "(seg.a_id=? and seg.z_id=?)) and nvl(seg.delete_state,'0')='0'";
                // Both orientations are bound because a segment may be stored with either element
                // as its a end.
                pstmt = conn.prepareStatement(sql4segBetNe);
                pstmt.setString(1, cineId);
                pstmt.setString(2, nineId);
                pstmt.setString(3, nineId);
                pstmt.setString(4, cineId);
                rs = pstmt.executeQuery();
                while (rs.next()) {
                    String segname = rs.getString("seg_name");
                    // Ids are quoted and comma-joined because segIdstr is inlined into the IN
                    // clauses of the circuit and channel queries.
                    if (checkEleIds.equals(""))
                        checkEleIds = "'" + rs.getString("seg_id") + "'";
                    else
                        checkEleIds += ",'" + rs.getString("seg_id") + "'";
                    // The first segment of a pair that has any live route ends the whole check at
                    // once. The message names only that segment.
                    if (rs.getInt("count") != 0) {
                        retInfo[0] = "false";
                        retInfo[1] += segname + " " + TransConstants.transInfo_0432 + "\n";
                        isPassOut = true;
                        break;
                    }
                }
                // segIdstr accumulates segment ids across every adjacent pair, not just the
                // current one.
                if (!checkEleIds.equals(""))
                    segIdstr += (segIdstr.equals("")) ? checkEleIds : "," + checkEleIds;

                if (isPassOut)
                    return retInfo;
            }
            // With no segment found between any pair, the circuit and channel checks are skipped.
            if (!segIdstr.equals("")) {

                // ///////////// 验证线段的电路状态
                String hasRole4ct = "";
                // Circuits are reached through history routes: circuit to channel, channel to time
                // slot, time slot to segment. States in the not-in list never block.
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
                    // When this version function returns "1", circuits in these three states do
                    // not block the operation. Every other state found is listed.
                    if (trsPubTools.getVerFunction("50100101", "50") != null
                            && trsPubTools.getVerFunction("50100101", "50").equals("1")
                            && (rs.getString("opr_state_id").equals("170002")
                            || rs.getString("opr_state_id").equals("170021")
                            || rs.getString("opr_state_id").equals("170005")))
                        continue;
                    // The header is added once, before the first listed circuit.
                    if (hasRole4ct.equals(""))
                        hasRole4ct = TransConstants.transInfo_0439 + "：\n";
                    hasRole4ct += rs.getString("circuit_name") + "(" + rs.getString("ciropr") + ")\n";
                }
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

                // Same exemption as the circuit check, applied to channels on the same segments.
                pstmt = conn.prepareStatement(sql4channel);
                rs = pstmt.executeQuery();
                while (rs.next()) {
                    if (trsPubTools.getVerFunction("50100101", "50") != null
                            && trsPubTools.getVerFunction("50100101", "50").equals("1")
                            && (rs.getString("opr_state_id").equals("170002")
                            || rs.getString("opr_state_id").equals("170021")
                            || rs.getString("opr_state_id").equals("170005")))
                        continue;
                    // hasRole4ct is always empty here, because a non-empty value returned at line
                    // 113. So the header is rewritten for channels.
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
                for (int i = 0; i < neIds.size() - 1; i++) {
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
                    // A row here means the pair has no live segment outside the two excluded
                    // types. The loop goes on to the other pairs so that every gap is reported,
                    // and line 197 returns them all together.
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
                    pstmt = conn.prepareStatement(sql);
                    // The pair is bound z-to-a first. Because both orientations are tested, the
                    // order does not change the result.
                    pstmt.setString(1, (String) neIds.get(i + 1));
                    pstmt.setString(2, (String) neIds.get(i));
                    pstmt.setString(3, (String) neIds.get(i));
                    pstmt.setString(4, (String) neIds.get(i + 1));
                    rs = pstmt.executeQuery();
                    int segCount = 0;
                    while (rs.next()) {
                        // segCount reaches 2 only on the third row, so at most two segments per
                        // pair are allowed and recorded. The third one ends that pair with a
                        // message.
                        if (segCount > 1) {
                            retInfo[0] = "false";
                            retInfo[1] += rs.getString("a_ne") + " - " + rs.getString("z_ne") + " " + TransConstants.transInfo_0434 + "\n";
                            break;
                        }
                        otSegIds.add(rs.getString("seg_id"));
                        segCount++;
                    }
                }
                // All missing-segment and too-many-segment messages are returned together.
                if (retInfo[0].equals("false"))
                    return retInfo;

                // 验证是否拆出线段与调度的电路有使用关系
                // 组合验证信息
                String in4seg = "";
                String in4ne = "";
                String hasRole4Info = "";
                // Builds a quoted IN list from the segments recorded for the split pairs.
                for (int i = 0; i < otSegIds.size(); i++) {
                    if (i != 0)
                        in4seg += ",";
                    in4seg += "'" + otSegIds.get(i) + "'";
                }
                // One placeholder is added for each intermediate element only, so the endpoints
                // are excluded. A list of size 4 gives "?,?".
                for (int i = 1; i < neIds.size() - 1; i++) {
                    if (i != 1)
                        in4ne += ",";
                    in4ne += "?";
                }

                // The union covers time-slot routes and DWDM wave routes of the split segments. It
                // keeps only rows whose port card maps to one of the intermediate elements.
                // rownum=1 picks a single circuit or optical road name per channel, and union
                // drops duplicate rows.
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
                pstmt = conn.prepareStatement(sql4del);
                // 两段查询各绑定一次中间网元id
                int paramIndex = 1;
                // Both halves of the union contain the same in4ne list, so the intermediate ids
                // are bound twice in the same order. With two intermediates, parameters 1-2 and
                // 3-4 both get id1, id2.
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
                // 启用该版本功能时，同时检查历史通道路由
                if (trsPubTools.getVerFunction("50100101", "50") != null
                        && trsPubTools.getVerFunction("50100101", "50").equals("1")) {
                    // This has the same shape and binding as sql4del, but it reads history channel
                    // routes and history channel names.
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
                    // hasRole4Info was empty before this query, since otherwise line 278 returned.
                    // So any text here comes from history routes only.
                    if (!hasRole4Info.equals("")) {
                        retInfo[0] = "false";
                        retInfo[1] += TransConstants.transInfo_0436 + "\n\n" + hasRole4Info
                                + "\n\n" + TransConstants.transInfo_0437 + "\n";
                        return retInfo;
                    }
                }
            }

            // From here on the result is "true". The loop below only appends per-segment
            // statistics to the message.
            retInfo[0] = "true";
            // 以下为审计信息的支持
            for (int i = 0; i < neIds.size() - 1; i++) {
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
                // If several segments match, the last row sets the values. If none match, segType
                // stays "" and the else branch labels the count.
                while (rs.next()) {
                    segId4seg = rs.getString("seg_id");
                    segName = rs.getString("seg_name");
                    segType = rs.getString("seg_type");
                }
                retInfo[1] += segName + " " + TransConstants.transInfo_0429 + "：\n";
                auditInfo4ct = "";

                String auditcount = "";
                // Segments of this type get one count label, and all other types get the other.
                if (segType.equals("10130105"))
                    auditcount = TransConstants.transInfo_0430 + "：";
                else
                    auditcount = TransConstants.transInfo_0431 + "：";
                // Counts time slots and DWDM waves under the segment. union also removes any id
                // that appears in both tables.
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
            // Any failure, including a null stype or null id, replaces the accumulated message
            // with a fixed error text.
            e.printStackTrace();
            retInfo[0] = "false";
            retInfo[1] = "程序运行异常！";
        } finally {
            this.cleanUp(conn, null, pstmt, rs);
            // Clearing the field makes the next call fetch a new connection through the check at
            // line 32.
            conn = null;
        }
        return retInfo;
    }
}
