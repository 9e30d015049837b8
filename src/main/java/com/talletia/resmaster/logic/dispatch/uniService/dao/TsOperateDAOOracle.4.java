package com.talletia.resmaster.logic.dispatch.uniService.dao;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.helpers.TransConstants;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;

public class TsOperateDAOOracle extends AbstractDAOImpl {
    private Connection conn = null;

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
            sb.append("select seg_type from trs_seg where seg_id=?").append(
                " and nvl(delete_state,'0')='0'");
            SQL = sb.toString();

            ps = conn.prepareStatement(SQL);
            ps.setString(1, (String) newSegIds.get(0));
            rs = ps.executeQuery();
            while (rs.next()) {
                segType = rs.getString("seg_type");
            }

            for (int i=0;i<newSegIds.size();i++) {
                if(!newSegIdS.equals("")) {
                    newSegIdS += ",";
                }
                newSegIdS += "'" + escapeLiteral((String) newSegIds.get(i)) + "'";
            }
            segId = escapeLiteral(segId);

            errorMessage[0] = "true";
            if (segType.equals("10130105")) {
                ArrayList chaRouteList = new ArrayList();
                if(segId.equals("")) {
                    String oldAId = "";
                    String oldZId = "";
                    String oldSegIds = "";
                    // the old route is a chain of 24-character NE ids; find the segments between neighbouring NEs
                    sb = new StringBuffer();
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
                    for(int i=0;i<chaRouteList.size();i+=1)
                    {
                        String[] chaRouteInfos1 = (String[])chaRouteList.get(i);
                        chaRouteInfos2.clear();
                        chaRouteInfos2.add(chaRouteInfos1);
                        if(!str3.equals(((String[])chaRouteList.get(i))[0]))
                        {
                            errorMessage[1] = errorMessage[1] +
                                (String) TransConstants.transInfo_0256 +
                                "：" +
                                ( (String[]) chaRouteInfos2.get(0))[11] + "    " +
                                (String) TransConstants.transInfo_0358 +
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
                                    (String) TransConstants.transInfo_0428 + "\n";
                                str1 = str1 +
                                    (String) TransConstants.transInfo_0256 + "：" +
                                    ( (String[]) chaRouteInfos2.get(0))[11] +
                                    "    " +
                                    (String) TransConstants.transInfo_0358 +
                                    "：" + ( (String[]) chaRouteInfos2.get(0))[12] +
                                    "\n";
                            }

                        }
                    }
                    if(chaRouteList.size() != 0)
                    {
                        SQL_All = SQL_All + "commit;end;";
                        ps = conn.prepareStatement(SQL_All);
                        ps.executeUpdate();
                        SQL_All = "begin ";
                    }
                    chaRouteInfos2.clear();
                    chaRouteList.clear();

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
                        for(int i = 0;i<chaRouteList.size();i+=1)
                        {
                            chaRouteInfos = (String[])chaRouteList.get(i);
                            if(i == chaRouteList.size() - 1)
                            {
                                chaRouteInfos2.add(chaRouteInfos);
                            }

                            if(chaRouteInfos2.size() != 0)
                            {
                                errorMessage[1] = errorMessage[1] +
                                    (String) TransConstants.transInfo_0256 +
                                    "：" +
                                    ( (String[]) chaRouteInfos2.get(0))[11] + "    " +
                                    (String) TransConstants.transInfo_0358 +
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
                                        (String) TransConstants.transInfo_0428 + "\n";
                                    str1 = str1 +
                                        (String) TransConstants.transInfo_0256 + "：" +
                                        ( (String[]) chaRouteInfos2.get(0))[11] +
                                        "    " +
                                        (String) TransConstants.transInfo_0358 +
                                        "：" + ( (String[]) chaRouteInfos2.get(0))[12] +
                                        "\n";
                                }
                            }
                            chaRouteInfos2.clear();
                            str2 = chaRouteInfos[0];
                            chaRouteInfos2.add(chaRouteInfos);
                        }
                    }
                    if(chaRouteList.size() != 0)
                    {
                        SQL_All = SQL_All + "commit;end;";
                        ps = conn.prepareStatement(SQL_All);
                        ps.executeUpdate();
                    }
                    if(!str1.equals(""))
                    {
                        errorMessage[1] = errorMessage[1] +
                            (String) TransConstants.transInfo_0421 + "\n" +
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

                    if (!ABroomId.equals(oldABroomId)) {
                        String temp = ABroomId;
                        ABroomId = ZBroomId;
                        ZBroomId = temp;
                    }

                    sb = new StringBuffer();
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
                        chaRouteInfos[13] = String.valueOf(rs.getInt("azFlag"));
                        chaRouteList.add(chaRouteInfos);
                    }
                    // reverse each run of rows whose azFlag is set
                    for (int i = 0; i < chaRouteList.size(); i++) {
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
                    for (int i=0;i<chaRouteList.size();i++) {
                        chaRouteInfos = (String[]) chaRouteList.get(i);
                        if (!chaRouteInfos[0].equals(str3)) {
                            iSerialNo = 0;
                            str3 = chaRouteInfos[0];
                            errorMessage[1] = errorMessage[1] +
                                (String) TransConstants.transInfo_0256 +
                                "：" +
                                chaRouteInfos[11] + "    " +
                                (String) TransConstants.transInfo_0358 +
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
                        if (i != 0 && i % 200 == 0) {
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
                        if (chaRouteList.size() > 0 && SQL_All.endsWith("commit;end;"))
                        {
                            SQL_All = SQL_All.substring(0, SQL_All.length() -
                                                        11);
                        }
                        System.out.println(SQL_All);
                        for (int i=0;i<chaRouteList.size();i++) {
                            chaRouteInfos = (String[]) chaRouteList.get(i);
                            if (!chaRouteInfos[0].equals(str3)) {
                                iSerialNo = 0;
                                str3 = chaRouteInfos[0];
                                errorMessage[1] = errorMessage[1] +
                                    (String) TransConstants.transInfo_0256 +
                                    "：" +
                                    chaRouteInfos[11] + "    " +
                                    (String) TransConstants.transInfo_0358 +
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
                            if (i != 0 && i % 200 == 0) {
                                SQL_All = SQL_All + "commit;end;";
                                ps = conn.prepareStatement(SQL_All);
                                ps.executeUpdate();
                                SQL_All = "begin ";
                            }
                        }
                    }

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
                ArrayList chaRouteList = new ArrayList();

                if(segId.equals("")) {
                    String oldAId = "";
                    String oldZId = "";
                    String oldSegIds = "";
                    // the old route is a chain of 24-character NE ids; find the segments between neighbouring NEs
                    sb = new StringBuffer();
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
                                    (String) TransConstants.transInfo_0256 +
                                    "：" +
                                    ( (String[]) chaRouteInfos2.get(0))[11] + "    " +
                                    (String) TransConstants.transInfo_0358 +
                                    "：" + ( (String[]) chaRouteInfos2.get(0))[12];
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
                                            (String) TransConstants.transInfo_0428 + "\n";
                                        str1 = str1 +
                                            (String) TransConstants.transInfo_0256 + "：" +
                                            ( (String[]) chaRouteInfos2.get(0))[11] +
                                            "    " +
                                            (String) TransConstants.transInfo_0358 +
                                            "：" + ( (String[]) chaRouteInfos2.get(0))[12] +
                                            "\n";
                                    }
                                }
                                else
                                {
                                    errorMessage[1] = errorMessage[1] + "    " +
                                        (String) TransConstants.transInfo_0428 + "\n";
                                    str1 = str1 +
                                        (String) TransConstants.transInfo_0256 + "：" +
                                        ( (String[]) chaRouteInfos2.get(0))[11] +
                                        "    " +
                                        (String) TransConstants.transInfo_0358 +
                                        "：" + ( (String[]) chaRouteInfos2.get(0))[12] +
                                        "\n";
                                }
                            }
                            chaRouteInfos2.clear();
                            str = chaRouteInfos[0];
                        }
                        chaRouteInfos2.add(chaRouteInfos);
                    }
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
                                        (String) TransConstants.transInfo_0256 +
                                        "：" +
                                        ( (String[]) chaRouteInfos2.get(0))[11] + "    " +
                                        (String) TransConstants.transInfo_0358 +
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
                                                (String) TransConstants.transInfo_0428 + "\n";
                                            str1 = str1 +
                                                (String) TransConstants.transInfo_0256 + "：" +
                                                ( (String[]) chaRouteInfos2.get(0))[11] +
                                                "    " +
                                                (String) TransConstants.transInfo_0358 +
                                                "：" + ( (String[]) chaRouteInfos2.get(0))[12] +
                                                "\n";
                                        }
                                    }
                                    else
                                    {
                                        errorMessage[1] = errorMessage[1] + "    " +
                                            (String) TransConstants.transInfo_0428 + "\n";
                                        str1 = str1 +
                                            (String) TransConstants.transInfo_0256 + "：" +
                                            ( (String[]) chaRouteInfos2.get(0))[11] +
                                            "    " +
                                            (String) TransConstants.transInfo_0358 +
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
                    if(chaRouteList.size() != 0)
                    {
                        SQL_All = SQL_All + "commit;end;";
                        ps = conn.prepareStatement(SQL_All);
                        ps.executeUpdate();
                    }
                    if(!str1.equals(""))
                    {
                        errorMessage[1] = errorMessage[1] +
                            (String) TransConstants.transInfo_0421 + "\n" +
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

                    if (!ABroomId.equals(oldABroomId)) {
                        String temp = ABroomId;
                        ABroomId = ZBroomId;
                        ZBroomId = temp;
                    }

                    sb = new StringBuffer();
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
                    for (int i=0;i<chaRouteList.size();i++) {
                        chaRouteInfos = (String[]) chaRouteList.get(i);
                        if (!chaRouteInfos[0].equals(str)) {
                            iSerialNo = 0;
                            str = chaRouteInfos[0];
                            errorMessage[1] = errorMessage[1] +
                                (String) TransConstants.transInfo_0256 +
                                "：" +
                                chaRouteInfos[11] + "    " +
                                (String) TransConstants.transInfo_0358 +
                                "：" + chaRouteInfos[12] + "\n";
                        }

                        if(Integer.parseInt(chaRouteInfos[3]) < 100)
                        {
                            chaRouteInfos[3] = String.valueOf(iSerialNo);
                        }
                        iSerialNo++;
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
                        if (i != 0 && i % 200 == 0) {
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
                                    (String) TransConstants.transInfo_0256 +
                                    "：" +
                                    chaRouteInfos[11] + "    " +
                                    (String) TransConstants.transInfo_0358 +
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
                            if (i != 0 && i % 200 == 0) {
                                SQL_All = SQL_All + "commit;end;";
                                ps = conn.prepareStatement(SQL_All);
                                ps.executeUpdate();
                                SQL_All = "begin ";
                            }
                        }
                    }

                    if(chaRouteList.size() != 0 && (chaRouteList.size() % 200 != 0))
                    {
                        SQL_All = SQL_All + "commit;end;";
                        ps = conn.prepareStatement(SQL_All);
                        ps.executeUpdate();
                    }

                    }
            }
        } catch (Exception ex) {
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
}
