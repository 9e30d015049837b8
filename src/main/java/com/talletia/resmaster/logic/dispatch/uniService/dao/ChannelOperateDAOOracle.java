/*
 * Reads and rewrites transmission channel routes in an Oracle schema and returns the results as
 * DOM elements. findBatchChannelRoute splits a string of 24-character IDs and looks up each
 * channel, timeslot group, channel group, circuit or optical road. It lays every route element
 * into a grid whose columns are endpoint pairs, and getFBCRRetXMLEmt renders that grid as XML
 * records. setBatchChannelRoute validates requested routes, soft-deletes the old route rows and
 * batch-inserts the new ones; under one version value it also adds protection timeslots and calls
 * synchronizePPChaRoute. The public methods share the conn field, opening it when null and
 * releasing and nulling it in finally, and the funciton value selects SQL variants throughout.
 */
package com.talletia.resmaster.logic.dispatch.uniService.dao;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.helpers.TransConstants;
import com.talletia.resmaster.logic.common.util.TransXMLUtils;
import com.talletia.resmaster.logic.service.config.DatabaseConnection;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;

import java.io.FileOutputStream;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ChannelOperateDAOOracle extends AbstractDAOImpl {
    /**
     * Connection shared by the instance methods. Each opens it only when it is null, and each
     * public method that uses it closes it through cleanUp and sets it back to null in finally, so
     * the next call opens a fresh one. prepareAgain prepares on this field, so it must already be
     * open when that helper runs.
     */
    private Connection conn = null;

    /**
     * Read once per instance from getVerFunction with keys "4000" and "50". The values "3", "4"
     * and "5" are compared below to choose SQL columns, extra unions, port naming, and whether the
     * protection and synchronisation steps run.
     */
    public String funciton = new TrsPubTools().getVerFunction("4000", "50");

    /**
     * 查询一条通道的路由
     * 
     * @param circuitType 非空时按电路/光路（OXC）方式取路由
     */
    public Element findBatchChannelRoute(String strChannelStr, String circuitType, Document doc) {
        // Builds a route grid for one or more route holders. strChannelStr must be non-empty with
        // a length that is a multiple of 24, and characters 4–8 of each 24-character slice give
        // its type. The grid is a list of String rows. Row 0 is a header: column 0 stays empty and
        // columns 1 onward hold endpoint pairs. Each later row starts with a label and places each
        // route element under its pair. Failures come back as description elements and are not
        // thrown.
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        String sql = null;
        // Collects quoted, comma-separated IDs for the later IN (...) lists; for example, two
        // channels give 'id1','id2'. It stays empty when no slice matched a handled type, and the
        // method then ends with the 找不到通道 message.
        String strRoute = "";
        String routeid = "", routename = "";
        String strChannelID = "";
        // Null or empty input, or a length that is not a multiple of 24, skips all database work
        // and returns the transInfo_0254 description.
        if (strChannelStr != null && !strChannelStr.equals("")
            && strChannelStr.length() % 24 == 0) {
            try {
                // Reuses conn if a caller left it open, as test does on its first iteration;
                // otherwise it opens a new one.
                if (null == conn)
                    conn = getConnection();

                // ////////////////产生通道、电路或光路路由//////////////////////
                ArrayList<String> arrChannelID = new ArrayList<String>(); // 存储通道时隙等ID,用以取名
                // The route grid itself: row 0 is the endpoint-pair header and each later row
                // belongs to one label.
                ArrayList<String[]> arrRoute = new ArrayList<String[]>();
                // Flat list holding five strings per route element of the current label: route_id,
                // serial_no, is_pre_release, sub_serial_no_a and sub_serial_no_z.
                ArrayList<String> oneroute = new ArrayList<String>();
                arrChannelID.clear();
                arrRoute.clear();
                // Walks the 24-character slices. With 48 characters, num takes 0 and then 1, and
                // strChannelID takes characters 0–24 and then 24–48.
                for (int num = 0; num < strChannelStr.length() / 24; num++) {
                    strChannelID = strChannelStr.substring(num * 24, (num + 1) * 24);
                    // A slice containing a single quote is skipped, so the quote never enters the
                    // SQL built below by string concatenation.
                    if (strChannelID.indexOf('\'') >= 0)
                        continue;
                    // For a plain channel, one label is added per undeleted matching row (the ID
                    // plus channel_name), and the ID itself joins strRoute. Timeslot groups and
                    // channel groups follow the same pattern with their own name columns.
                    if (strChannelID.substring(4, 8).equals("1006")) { // 通道
                        sql = "select channel_name from trs_channel where channel_id='"
                              + strChannelID + "' and nvl(delete_state,'0')='0'";
                        // prepareAgain closes the previous result set and statement before
                        // preparing the next query. That is why pstmt and rs are reassigned for
                        // every query in this method.
                        pstmt = prepareAgain(pstmt, rs, sql);
                        rs = pstmt.executeQuery();
                        while (rs.next()) {
                            arrChannelID.add(new String(strChannelID
                                                        + rs.getString("channel_name")));
                        }
                        // A comma is added only between entries, so the list never starts with
                        // one.
                        if (!strRoute.equals("")) {
                            strRoute += ",";
                        }
                        strRoute += "'" + strChannelID + "'";
                    }
                    // 增加对组的路由的查找
                    if (strChannelID.substring(4, 8).equals("1029")) { // 时隙组
                        sql = "select ts_seq_name from trs_ts_seq where ts_seq_id='"
                              + strChannelID + "' and nvl(delete_state,'0')='0'";
                        pstmt = prepareAgain(pstmt, rs, sql);
                        rs = pstmt.executeQuery();
                        while (rs.next()) {
                            arrChannelID.add(new String(strChannelID
                                                        + rs.getString("ts_seq_name")));
                        }
                        if (!strRoute.equals("")) {
                            strRoute += ",";
                        }
                        strRoute += "'" + strChannelID + "'";
                    }
                    // 增加对通道组的查询
                    if (strChannelID.substring(4, 8).equals("1031")) { // 通道组
                        sql = "select channel_group_name from trs_channel_group where channel_group_id='"
                              + strChannelID + "' and nvl(delete_state,'0')='0'";
                        pstmt = prepareAgain(pstmt, rs, sql);
                        rs = pstmt.executeQuery();
                        while (rs.next()) {
                            arrChannelID.add(new String(strChannelID
                                                        + rs.getString("channel_group_name")));
                        }
                        if (!strRoute.equals("")) {
                            strRoute += ",";
                        }
                        strRoute += "'" + strChannelID + "'";
                    }
                    // Circuits and optical roads take one of two paths. Without circuitType, a
                    // circuit is replaced by the channels it routes over, in serial_no order, and
                    // each becomes its own label and strRoute entry. With circuitType, the circuit
                    // or road keeps its own ID and name.
                    if (strChannelID.substring(4, 8).equals("1007")
                        || strChannelID.substring(4, 8).equals("1008")) { // 电路或光路
                        if (circuitType == null || circuitType.equals("")) {// OTN,SDH动态路由
                            sql = "select cir.route_id,ch.channel_name from trs_circuit_route cir,trs_channel ch where cir.circuit_id='"
                                  + strChannelID
                                  + "' and cir.route_id=ch.channel_id and nvl(cir.delete_state,'0')='0' and nvl(ch.delete_state,'0')='0' order by cir.serial_no";
                            pstmt = prepareAgain(pstmt, rs, sql);
                            rs = pstmt.executeQuery();
                            while (rs.next()) {
                                routeid = rs.getString("route_id");
                                arrChannelID.add(new String(routeid
                                                            + rs.getString("channel_name")));
                                if (!strRoute.equals("")) {
                                    strRoute += ",";
                                }
                                // 多个电路，把每个电路下面通道id都取出来，用单引号括起来，并用逗号分开，作为后续查询条件
                                strRoute += "'" + routeid + "'";
                            }
                        }
                        else {
                            // The union lets one query name either a circuit or an optical road
                            // for the same ID. Both branches alias their column as name, so the
                            // read below works for either.
                            sql = "select circuit_name name from trs_circuit where circuit_id='"
                                  + strChannelID
                                  + "' and nvl(delete_state,'0')='0' "
                                  + "union select opt_road_name name from opt_road where opt_road_id='"
                                  + strChannelID
                                  + "' and nvl(delete_state,'0')='0'";
                            pstmt = prepareAgain(pstmt, rs, sql);
                            rs = pstmt.executeQuery();
                            while (rs.next()) {
                                arrChannelID.add(new String(strChannelID + rs.getString("name")));
                            }
                            if (!strRoute.equals("")) {
                                strRoute += ",";
                            }
                            strRoute += "'" + strChannelID + "'";
                        }
                    }
                }
                // Reached when no slice had a handled type or every slice was skipped for a quote.
                if (strRoute.equals("")) {
                    return (TrsPubTools.getDescrpRetXMLEmt(false, "找不到通道！", doc));
                }
                // The count query sizes the grid by counting the rows of a union whose first
                // column is an endpoint key. A and Z IDs are concatenated with the larger one
                // first, so both directions of a link give the same key. The circuit form gathers
                // channel, text-route, equipment, port, pair and optical-road elements of the IDs
                // in strRoute.
                if (circuitType != null && !circuitType.equals("")) { // OXC类型使用
                    sql = "select count(*) count from"
                          + " (select (select ch.a_id||ch.z_id from dual where ch.a_id>=ch.z_id union select ch.z_id||ch.a_id from dual where ch.a_id<ch.z_id) ne_id,rownum from trs_circuit_route cir,trs_channel ch where cir.circuit_id in ("
                          + strRoute
                          + ") and cir.route_id=ch.channel_id and cir.delete_state='0' and ch.delete_state='0' "
                          // 取电路中间站
                          + "union select '-1$'||ttr.begin_room_id||'$'||ttr.end_room_id,rownum "
                          + "from trs_circuit_route cir,trs_text_route ttr "
                          + "where cir.circuit_id in (" + strRoute
                          + ") and cir.route_id=ttr.text_id "
                          + "and cir.delete_state='0' and ttr.delete_state='0' "
                          // 取下面的通道的A，Z端
                          + "union select (select ch.a_id||ch.z_id from dual where ch.a_id>=ch.z_id "
                          + "union select ch.z_id||ch.a_id from dual where ch.a_id<ch.z_id) ne_id,rownum "
                          + "from trs_channel_route cir,trs_channel ch "
                          + "where cir.channel_id in (" + strRoute
                          + ") and cir.route_id=ch.channel_id "
                          + "and cir.delete_state='0' and ch.delete_state='0' "
                          // 取电路中的设备,专线
                          + " union  select re.posit_id || re.posit_id, rownum"
                          + " from trs_circuit_route cir, rme_eqp re"
                          + " where cir.circuit_id in (" + strRoute + ")"
                          + " and cir.route_id = re.eqp_id"
                          + " and cir.delete_state = '0'"
                          + " and re.delete_state = '0'"
                          // 取电路中的端口,端口出租
                          + " union select cr.begin_room_id || cr.end_room_id, rownum"
                          + " from trs_circuit_route cr, rme_port p"
                          + " where  cr.circuit_id in (" + strRoute + ")"
                          + " and cr.route_id = p.port_id"
                          + " and cr.delete_state = '0' and p.delete_state='0'"
                          // 取电路中的线对,线对出租
                          + " union select cr.begin_room_id || cr.end_room_id, rownum"
                          + " from trs_circuit_route cr, cbl_pair p"
                          + " where  cr.circuit_id in (" + strRoute + ")"
                          + " and cr.route_id = p.pair_id"
                          + " and cr.delete_state = '0' and p.delete_state='0'"
                          // 取电路中的光路,光路出租
                          + "union select cr.begin_room_id || cr.end_room_id, rownum"
                          + " from trs_circuit_route cr, opt_road p"
                          + " where  cr.circuit_id in (" + strRoute + ")"
                          + " and cr.route_id = p.opt_road_id"
                          + " and cr.delete_state = '0' and p.delete_state='0'";
                    // Closes the subquery opened after "from" so the outer count(*) covers every
                    // branch.
                    sql += ")";
                }
                else { // SDH/OTN类型
                    // The channel form counts timeslot, wave, sub-channel timeslot, port, segment
                    // and text-route elements of every ID in strRoute, restricted to serial_no
                    // below 100. Each branch also carries rownum, so rows that share a key but
                    // differ in row number all survive the union and add to the count.
                    sql = "select count(*) count from"
                          + " (select (select seg.a_id||seg.z_id from dual where seg.a_id>=seg.z_id union select seg.z_id||seg.a_id from dual where seg.a_id<seg.z_id) ne_id,rownum from trs_channel_route chr,trs_seg seg,trs_ts ts where chr.channel_id in ("
                          + strRoute
                          + ") and chr.serial_no<100 and chr.route_id=ts.ts_id and ts.parent_id=seg.seg_id "
                          + "and nvl(chr.delete_state,'0')='0' and nvl(seg.delete_state,'0')='0' "
                          + "union select distinct (select seg.a_id||seg.z_id from dual where seg.a_id>=seg.z_id "
                          + "union select seg.z_id||seg.a_id from dual where seg.a_id<seg.z_id) ne_id,";
                    if (funciton.equals("3")) {
                        sql += "rownum ";
                    }
                    else {
                        // When funciton is not "3", the wave branch selects the constant 1 aliased
                        // "rownum" in place of the row number. Repeated keys in that branch then
                        // collapse under its distinct.
                        sql += "1 \"rownum\" ";
                    }
                    sql += "from trs_channel_route chr,trs_seg seg,trs_dwdmwave w where chr.channel_id in ("
                           + strRoute
                           + ") and chr.route_id=w.wave_id and w.parent_id=seg.seg_id "
                           + "and nvl(chr.delete_state,'0')='0' and nvl(seg.delete_state,'0')='0' "
                           + "union select (select ch.a_id||ch.z_id from dual where ch.a_id>=ch.z_id "
                           + "union select ch.z_id||ch.a_id from dual where ch.a_id<ch.z_id) ne_id,rownum "
                           + "from trs_channel_route chr,trs_channel ch,trs_ts ts "
                           + "where chr.channel_id in ("
                           + strRoute
                           + ") and chr.serial_no<100 "
                           + "and chr.route_id=ts.ts_id and ts.parent_id=ch.channel_id "
                           + "and nvl(chr.delete_state,'0')='0' and nvl(ch.delete_state,'0')='0' "
                           + "union select u.a_res_id,rownum from trs_channel_route chr,rme_port p,rme_res_union u "
                           + "where chr.route_id=p.port_id and chr.serial_no<100 and p.card_id=u.z_res_id and chr.channel_id in ("
                           + strRoute
                           + ") "
                           + "and nvl(chr.delete_state,'0')='0' and nvl(p.delete_state,'0')='0' and nvl(u.delete_state,'0')='0' "
                           + "union select (select seg.a_id || seg.z_id from dual where seg.a_id >= seg.z_id union select seg.z_id || seg.a_id from dual"
                           + " where seg.a_id < seg.z_id) ne_id,rownum from trs_channel_route chr,trs_seg seg "
                           + "where chr.route_id=seg.seg_id and chr.serial_no<100 and chr.channel_id in ("
                           + strRoute
                           + ") "
                           + "and nvl(chr.delete_state,'0')='0' and nvl(seg.delete_state,'0')='0'  "
                           // 传文件
                           + "union select '-1$'||ttr.begin_room_id||'$'||ttr.end_room_id,rownum "
                           + "from trs_channel_route chr,trs_text_route ttr "
                           + "where chr.channel_id in ("
                           + strRoute
                           + ") and chr.serial_no<100 and chr.route_id=ttr.text_id and nvl(chr.delete_state,'0')='0' and nvl(ttr.delete_state,'0')='0' ";
                    // For versions other than "3", routes of timeslot groups from trs_ts_seq_route
                    // are counted too, matching the extra union in the per-label route query
                    // further down.
                    if (!funciton.equals("3")) {
                        // 通道时隙组,按照备份路由处理
                        sql += "union select (select seg.a_id||seg.z_id from dual where seg.a_id>=seg.z_id union select seg.z_id||seg.a_id from dual where seg.a_id<seg.z_id) ne_id,rownum from trs_ts_seq_route tsr,trs_seg seg,trs_ts ts where tsr.seq_id in ("
                               + strRoute
                               + ") and tsr.route_id=ts.ts_id and ts.parent_id=seg.seg_id "
                               + "and nvl(tsr.delete_state,'0')='0' and nvl(seg.delete_state,'0')='0' "
                               + "union select (select ch.a_id||ch.z_id from dual where ch.a_id>=ch.z_id "
                               + "union select ch.z_id||ch.a_id from dual where ch.a_id<ch.z_id) ne_id,rownum "
                               + "from trs_ts_seq_route tsr,trs_channel ch "
                               + "where tsr.seq_id in ("
                               + strRoute
                               + ") and tsr.route_id=ch.channel_id "
                               + "and nvl(tsr.delete_state,'0')='0' and nvl(ch.delete_state,'0')='0'";
                    }
                    sql += ")";
                }
                // The single result row holds the total number of elements, which bounds how many
                // distinct endpoint columns can be claimed.
                pstmt = prepareAgain(pstmt, rs, sql);
                rs = pstmt.executeQuery();
                // Starts at 1 to reserve column 0 for the label. For example, a count of 3 gives
                // rows of 4 cells, with columns 1–3 for endpoint pairs. The grid is trimmed after
                // filling.
                int count = 1;
                while (rs.next()) {
                    count += rs.getInt("count");
                }
                oneroute = new ArrayList<String>(); // 路由描述信息
                // Header row, with every cell empty until a route element claims it for its
                // endpoint pair.
                arrRoute.add(new String[count]);
                for (int n = 0; n < count; n++) {
                    arrRoute.get(0)[n] = "";
                }
                // One pass per label. Each pass adds at least one row, and further rows appear
                // when a label has more elements for an endpoint pair than there are free columns.
                for (int n = 0; n < arrChannelID.size(); n++) {
                    oneroute.clear();
                    // 当前通道的路由行从此处开始
                    int rowStart = arrRoute.size();
                    arrRoute.add(new String[count]);
                    for (int r = 0; r < count; r++) {
                        arrRoute.get(arrRoute.size() - 1)[r] = "";
                    }
                    // Column 0 of every row for this label carries the label text (ID plus name).
                    arrRoute.get(rowStart)[0] = arrChannelID.get(n);
                    // Route elements come back as five values each, ordered by serial_no. The
                    // circuit form reads both trs_circuit_route and trs_channel_route for the ID,
                    // sets pre-release to '0', and uses serial_no for both sub-serial values.
                    if (circuitType != null && !circuitType.equals("")) { // OXC类型使用
                        sql = "select route_id,serial_no,'0' is_pre_release,serial_no sub_serial_no_a,serial_no sub_serial_no_z from trs_circuit_route where circuit_id='"
                              + arrChannelID.get(n).substring(0, 24)
                              + "' and delete_state='0' "
                              + "union select route_id,serial_no,'0' is_pre_release,serial_no sub_serial_no_a,serial_no sub_serial_no_z "
                              + "from trs_channel_route where channel_id='"
                              + arrChannelID.get(n).substring(0, 24)
                              + "' and delete_state='0' order by 2";
                    }
                    else {
                        // The channel form excludes serial_no 100 and above. setBatchChannelRoute
                        // numbers added protection timeslots from 100, so those rows never appear
                        // in this grid. Version "3" selects no sub-serial columns.
                        sql = "select route_id,serial_no,is_pre_release ";
                        String sub = ",sub_serial_no_a,sub_serial_no_z ";
                        if (!funciton.equals("3")) {
                            sql += sub;
                        }
                        sql = sql + "from trs_channel_route where channel_id='"
                              + arrChannelID.get(n).substring(0, 24)
                              + "' and serial_no<100 and nvl(delete_state,'0')='0' ";
                        if (!funciton.equals("3")) {
                            // 通道时隙组,按照备份路由处理
                            sql += "union select route_id,serial_no,'0' is_pre_release,0 sub_serial_no_a,"
                                   + String.valueOf(n)
                                   + " sub_serial_no_z "
                                   + "from trs_ts_seq_route where seq_id='"
                                   + arrChannelID.get(n).substring(0, 24)
                                   + "' and delete_state='0' ";
                        }
                        sql += "order by 2";
                    }
                    pstmt = prepareAgain(pstmt, rs, sql);
                    rs = pstmt.executeQuery();
                    // Every result row appends exactly five strings, which the loop below reads in
                    // steps of five.
                    while (rs.next()) {
                        oneroute.add(new String(rs.getString("route_id")));
                        oneroute.add(new String(rs.getString("serial_no")));
                        oneroute.add(new String(TrsPubTools.nvl_String(
                            rs.getString("is_pre_release"),
                            "")));
                        // A sub-serial value that is empty, or not selected because the version is
                        // "3", falls back to serial_no.
                        String strSubnoA = "";
                        if (!funciton.equals("3"))
                            strSubnoA = TrsPubTools.nvl_String(rs.getString("sub_serial_no_a"), "");
                        if (strSubnoA.equals("")) {
                            strSubnoA = rs.getString("serial_no");
                        }
                        oneroute.add(strSubnoA);
                        String strSubnoZ = "";
                        if (!funciton.equals("3"))
                            strSubnoZ = TrsPubTools
                                .nvl_String(rs.getString("sub_serial_no_z"), "");
                        if (strSubnoZ.equals("")) { // 中子流电路中级联电路，每个电路都在独立一个数组中。时隙无需加序号后缀。
                            strSubnoZ = rs.getString("serial_no");
                        }
                        oneroute.add(strSubnoZ);
                    }
                    // Steps through oneroute five entries at a time. i advances by 5 at the end of
                    // the body, and a wave also consumes the following five entries by removing
                    // them from the list.
                    for (int i = 0; i < oneroute.size();) {
                        routeid = oneroute.get(i);
                        String serialNo = oneroute.get(i + 1);
                        String subnoA = oneroute.get(i + 3);
                        String subnoZ = oneroute.get(i + 4);
                        String selType = oneroute.get(i + 2);
                        String strFullRoute = "";
                        routename = "";
                        // Waves are expected in forward/reverse pairs, with the element at i+5
                        // taken as the reverse. If both IDs are equal, the wave is bidirectional;
                        // otherwise the reverse wave number is appended to the name. A wave must
                        // be followed by such an entry; without one, get(i+5) throws and the catch
                        // returns transInfo_0255.
                        if (routeid.substring(4, 8).equals("1005")) { // 波道
                            sql = "select seg.a_id||ra.china_name||'$'||seg.z_id||rz.china_name route_id,w.wave_no route_name from trs_seg seg,trs_dwdmwave w,trs_ne na,trs_ne nz,spc_room ra,spc_room rz where w.wave_id='"
                                  + routeid
                                  + "' "
                                  + "and w.parent_id=seg.seg_id and nvl(seg.delete_state,'0')='0' "
                                  + "and na.ne_id=seg.a_id and ra.room_id=na.room_id "
                                  + "and nz.ne_id=seg.z_id and rz.room_id=nz.room_id "
                                  + "and nvl(na.delete_state,'0')='0' and nvl(nz.delete_state,'0')='0' "
                                  + "and nvl(ra.delete_state,'0')='0' and nvl(rz.delete_state,'0')='0' ";
                            pstmt = prepareAgain(pstmt, rs, sql);
                            rs = pstmt.executeQuery();
                            while (rs.next()) {
                                // strFullRoute is the A-end ID and A room name, then '$', then the
                                // Z-end ID and Z room name, and the last matching row wins. This
                                // value selects the grid column for the element.
                                strFullRoute = rs.getString("route_id");
                                routename = rs.getString("route_name");
                            }
                            // 判断此波道是双向还是正向
                            if (oneroute.get(i + 5).equals(routeid)) { // 双向
                                routename += "（双向）";
                            }
                            else { // 正向，显示反向的波道名称
                                routename += "（正向）";
                                sql = "select wave_no from trs_dwdmwave where wave_id='"
                                      + oneroute.get(i + 5)
                                      + "'";
                                pstmt = prepareAgain(pstmt, rs, sql);
                                rs = pstmt.executeQuery();
                                while (rs.next()) {
                                    routename += rs.getString("wave_no")
                                                 + "（反向）";
                                }
                            }// 把反向波道ID也保存起来
                            // The ID becomes forward + "N" + reverse + "R", 50 characters long,
                            // which setBatchChannelRoute splits at 0–24 and 25–49. The five
                            // reverse entries are then removed so the step of five stays aligned.
                            routeid += "N" + oneroute.get(i + 5) + "R";
                            oneroute.remove(i + 5);
                            oneroute.remove(i + 5);
                            oneroute.remove(i + 5);
                            oneroute.remove(i + 5);
                            oneroute.remove(i + 5);
                        }
                        else if (routeid.substring(4, 8).equals("1003")) { // 光路
                            // Optical segments use the same A$Z key form, with seg_name as the
                            // displayed name.
                            sql = "select seg.a_id||ra.china_name||'$'||seg.z_id||rz.china_name route_id,seg.seg_name route_name from trs_seg seg,trs_ne na,trs_ne nz,spc_room ra,spc_room rz where seg.seg_id='"
                                  + routeid
                                  + "' "
                                  + "and na.ne_id=seg.a_id and ra.room_id=na.room_id "
                                  + "and nz.ne_id=seg.z_id and rz.room_id=nz.room_id "
                                  + "and na.delete_state='0' and nz.delete_state='0' "
                                  + "and ra.delete_state='0' and rz.delete_state='0' ";
                            pstmt = prepareAgain(pstmt, rs, sql);
                            rs = pstmt.executeQuery();
                            while (rs.next()) {
                                strFullRoute = rs.getString("route_id");
                                routename = rs.getString("route_name");
                            }
                        }
                        else if (routeid.substring(4, 8).equals("1006")) { // 通道
                            // Channels that appear as route elements use their own A and Z NEs for
                            // the key and channel_name for the name.
                            sql = "select ch.a_id||ra.china_name||'$'||ch.z_id||rz.china_name route_id,ch.channel_name route_name from trs_channel ch,trs_ne na,trs_ne nz,spc_room ra,spc_room rz where ch.channel_id='"
                                  + routeid
                                  + "' "
                                  + "and na.ne_id=ch.a_id and ra.room_id=na.room_id "
                                  + "and nz.ne_id=ch.z_id and rz.room_id=nz.room_id "
                                  + "and na.delete_state='0' and nz.delete_state='0' "
                                  + "and ra.delete_state='0' and rz.delete_state='0' ";
                            pstmt = prepareAgain(pstmt, rs, sql);
                            rs = pstmt.executeQuery();
                            while (rs.next()) {
                                strFullRoute = rs.getString("route_id");
                                routename = rs.getString("route_name");
                            }
                        }
                        else { // 时隙(包括通道下的时隙)
                            // All other types go through one union covering timeslots on a segment
                            // or channel, ports, text routes, equipment, and rented ports, pairs
                            // and optical roads. The last row read wins. The port and equipment
                            // branches build keys without '$', so they match only identical keys.
                            String split = "";
                            // 拆分标志
                            if (new TrsPubTools().getVerFunction("100405", "50") != null
                                && new TrsPubTools().getVerFunction("100405", "50")
                                    .equals("1"))
                                split = "||SF_GET_TS_SPLIT(ts.ts_id,1)";
                            sql = "select seg.a_id||ra.china_name||'$'||seg.z_id||rz.china_name route_id,ts.ts_no"
                                  + split
                                  + " route_name "
                                  + "from trs_seg seg,trs_ts ts,trs_ne na,trs_ne nz,spc_room ra,spc_room rz "
                                  + "where ts.ts_id='"
                                  + routeid
                                  + "' "
                                  + "and ts.parent_id=seg.seg_id and nvl(seg.delete_state,'0')='0' "
                                  + "and na.ne_id=seg.a_id and ra.room_id=na.room_id "
                                  + "and nz.ne_id=seg.z_id and rz.room_id=nz.room_id "
                                  + "and nvl(na.delete_state,'0')='0' and nvl(nz.delete_state,'0')='0' "
                                  + "and nvl(ra.delete_state,'0')='0' and nvl(rz.delete_state,'0')='0' "
                                  + "union select ch.a_id||ra.china_name||'$'||ch.z_id||rz.china_name route_id,ts.ts_no route_name "
                                  + "from trs_channel ch,trs_ts ts,trs_ne na,trs_ne nz,spc_room ra,spc_room rz "
                                  + "where ts.ts_id='"
                                  + routeid
                                  + "' "
                                  + "and ts.parent_id=ch.channel_id and nvl(ch.delete_state,'0')='0' "
                                  + "and na.ne_id=ch.a_id and ra.room_id=na.room_id "
                                  + "and nz.ne_id=ch.z_id and rz.room_id=nz.room_id "
                                  + "and nvl(na.delete_state,'0')='0' and nvl(nz.delete_state,'0')='0' "
                                  + "and nvl(ra.delete_state,'0')='0' and nvl(rz.delete_state,'0')='0' ";
                            // 端口
                            if (funciton.equals("3")) {
                                sql += "union select u.a_res_id||tn.ne_name route_id,p.port_name route_name from rme_port p,rme_res_union u,trs_trs_ne tn ";
                            }
                            else {
                                sql += "union select u.a_res_id||tn.ne_name route_id,p.port_no route_name from rme_port p,rme_res_union u,trs_trs_ne tn ";
                            }
                            sql += "where p.port_id='"
                                   + routeid
                                   + "' and p.card_id=u.z_res_id and tn.trs_ne_id=u.a_res_id "
                                   + "and nvl(p.delete_state,'0')='0' and nvl(u.delete_state,'0')='0' and nvl(tn.delete_state,'0')='0' "
                                   + "union select ttr.begin_room_id||(select china_name from spc_room where room_id=ttr.begin_room_id)||'$' ||ttr.end_room_id||(select china_name from spc_room where room_id=ttr.end_room_id) route_id,ttr.text_content route_name from trs_text_route ttr where ttr.text_id='"
                                   + routeid
                                   + "' and nvl(ttr.delete_state,'0')='0'";
                            // 配线终端设备
                            sql += " union select re.posit_id || (select china_name from spc_room where room_id=re.posit_id)"
                                   + " route_id, re.eqp_name route_name from rme_eqp re where re.eqp_id = '"
                                   + routeid + "'" + " and nvl(re.delete_state, '0') = '0'";
                            // 配线端口出租
                            sql += " union select cr.begin_room_id || (select china_name from spc_room where room_id=cr.begin_room_id) route_id,"
                                   + " cr.route_name route_name"
                                   + " from trs_circuit_route cr, rme_port p"
                                   + " where cr.route_id = '"
                                   + routeid
                                   + "'"
                                   + " and cr.route_id = p.port_id"
                                   + " and cr.delete_state='0' and p.delete_state='0'";
                            // 线对出租
                            sql += " union select cr.begin_room_id || (select china_name from spc_room where room_id=cr.begin_room_id)||'$'||cr.end_room_id || (select china_name from spc_room where room_id=cr.end_room_id) route_id,"
                                   + " cr.route_name route_name"
                                   + " from trs_circuit_route cr, cbl_pair p"
                                   + " where cr.route_id = '"
                                   + routeid
                                   + "'"
                                   + " and cr.route_id = p.pair_id"
                                   + " and cr.delete_state='0' and p.delete_state='0'";
                            // 光路出租
                            sql += " union select cr.begin_room_id || (select china_name from spc_room where room_id=cr.begin_room_id)||'$'||cr.end_room_id || (select china_name from spc_room where room_id=cr.end_room_id) route_id,"
                                   + " cr.route_name route_name"
                                   + " from trs_circuit_route cr,opt_road p"
                                   + " where cr.route_id = '"
                                   + routeid
                                   + "'"
                                   + " and cr.route_id = p.opt_road_id"
                                   + " and cr.delete_state='0' and p.delete_state='0'";
                            pstmt = prepareAgain(pstmt, rs, sql);
                            rs = pstmt.executeQuery();
                            while (rs.next()) {
                                strFullRoute = rs.getString("route_id");
                                routename = rs.getString("route_name");
                            }
                        }
                        // Under version "5", each non-wave element is renamed to its port_name.
                        // When no port matches, the name comes from the first element of
                        // conversionTsNo's result.
                        if (funciton.equals("5")) {
                            if (!routeid.substring(4, 8).equals("1005")) { // 非波分系统
                                routename = "";
                                sql = "select port_name from rme_port where port_id='"
                                      + routeid
                                      + "' and nvl(delete_state,'0')='0'";
                                pstmt = prepareAgain(pstmt, rs, sql);
                                rs = pstmt.executeQuery();
                                while (rs.next()) {
                                    routename = rs.getString("port_name");
                                }
                                if (routename == null || routename.equals("")) {
                                    UniversalServiceDAOOracle UniversalServiceDAO = new UniversalServiceDAOOracle();
                                    String[] tsInfo = UniversalServiceDAO
                                        .conversionTsNo(routeid,
                                            true);
                                    routename = tsInfo[0];
                                }
                            }
                        }
                        // Placement loop. It scans rows from rowStart and columns 1 to count-1,
                        // and claims the first empty header cell it meets for strFullRoute. A
                        // column matches when its header equals strFullRoute or the reversed key
                        // and this row's cell is still empty; the element is then written there as
                        // routeid$routename$serialNo$selType$subnoA$subnoZ.
                        int j = 0, t = 0;
                        boolean flag = false;
                        do { // 该循环在oneroute循环内，每次oneroute循环结束，循环次数置0

                            for (int m = rowStart; m < arrRoute.size(); m++) {
                                for (j = 1; j < count; j++) {
                                    if (arrRoute.get(0)[j].equals("")) {
                                        arrRoute.get(0)[j] = strFullRoute;
                                    }
                                    // 增加对波道存在的处理
                                    String strFullRoute1 = strFullRoute;
                                    if (strFullRoute.indexOf("$") != -1) {
                                        strFullRoute1 = strFullRoute.substring(
                                            strFullRoute
                                                .indexOf("$") + 1,
                                            strFullRoute
                                                .length())
                                                            + "$"
                                                            + strFullRoute
                                                                .substring(
                                                                    0,
                                                                    strFullRoute
                                                                        .indexOf("$"));
                                    }
                                    if ((strFullRoute.equals(arrRoute.get(0)[j]) || strFullRoute1
                                        .equals(arrRoute
                                            .get(0)[j]))
                                        && arrRoute.get(m)[j].equals("")) {
                                        arrRoute.get(m)[j] = new StringBuffer().append(routeid)
                                            .append(
                                                "$")
                                            .append(routename)
                                            .append(
                                                "$")
                                            .append(serialNo)
                                            .append(
                                                "$")
                                            .append(selType)
                                            .append(
                                                "$")
                                            .append(subnoA)
                                            .append(
                                                "$")
                                            .append(subnoZ)
                                            .toString();
                                        flag = true;
                                        break;
                                    }
                                }
                                if (flag) {
                                    break;
                                }
                            }
                            // No row had room, so a new row for the same label is added and the
                            // scan repeats. If every header is already taken by other pairs, new
                            // rows cannot help, and the loop runs to the pass limit.
                            if (!flag) { // 在arrRoute中不存在所要找的路由内容，需要将该路由添加进来
                                arrRoute.add(new String[count]);
                                for (int r = 0; r < count; r++) {
                                    arrRoute.get(arrRoute
                                        .size() - 1)[r] = "";
                                }
                                arrRoute.get(arrRoute.size() - 1)[0] = arrChannelID.get(n);
                            }
                            t = t + 1;
                            // t caps the placement attempts at 200 per element.
                            if (flag || t >= 200) {
                                break;
                            }
                        } while (true);

                        // Reaching the cap aborts the whole request. The message naming the
                        // label's ID is printed and also returned as a failure element.
                        if (t > 199) {
                            // 循环次数过多，返回错误信息
                            String msg = "调整通道：获取通道路由失败！通道ID＝"
                                         + arrChannelID.get(n)
                                             .substring(0, 24);
                            System.out.println(msg);
                            return (TrsPubTools.getDescrpRetXMLEmt(false, msg, doc));
                        }
                        i = i + 5;
                    }

                }
                // 取得的数据精简处理,使没有内容的列删除
                if (arrRoute.size() > 0 && count > 1) {
                    for (int i = 1; i < count; i++) {
                        if (arrRoute.get(0)[i].equals("")) {
                            for (int j = 0; j < arrRoute.size(); j++) {
                                String[] arrtmp = new String[i];
                                for (int k = 0; k < i; k++) {
                                    arrtmp[k] = arrRoute.get(j)[k];
                                }
                                arrRoute.set(j, arrtmp);
                            }
                            break;
                        }
                    }
                }
                // Success path: the trimmed grid is rendered as XML.
                return getFBCRRetXMLEmt(arrRoute, doc);
            }
            catch (Exception e) {
                // Any SQL or string-index error while building the grid is printed and reported as
                // transInfo_0255.
                e.printStackTrace();
                return (TrsPubTools.getDescrpRetXMLEmt(false, TransConstants.transInfo_0255, doc));
            }
            finally {
                // Runs on success and on failure. It releases the connection and the last
                // statement and result set, and conn is nulled so the next call opens a fresh one.
                this.cleanUp(conn, null, pstmt, rs);
                conn = null;
            }
        }
        else {
            // Reply for input that failed the length check.
            return (TrsPubTools.getDescrpRetXMLEmt(false, TransConstants.transInfo_0254, doc));
        }
    }

    /**
     * 批量设置通道路由（用于调整中）
     */
    public Element setBatchChannelRoute(Element InstanceData, Document Doc) throws AppException {
        // Applies new routes to each <channel> element in InstanceData. The id attribute names the
        // channel, del_flag "1" deletes the channel instead of rerouting it, and each <route>
        // child supplies id and pre_free. Channels are handled in document order. An error for one
        // channel returns a failure element after earlier channels' statements have already run.
        // Exceptions become an AppException carrying transInfo_0264.
        String sql = "";
        PreparedStatement pstmt = null;
        Statement stmt = null;
        ResultSet rs = null;
        try {
            if (null == conn)
                conn = getConnection();

            // Serializes the element and parses it back into its own Document, then lists every
            // channel element anywhere in it.
            String strInput = XMLDocUtils.toXML(InstanceData, null, null);
            Document docIn = XMLDocUtils.fromXML(strInput, false);
            NodeList nodelist = docIn.getElementsByTagName("channel");
            Element channel = null;
            Element routes = null;
            String channelid = "", del_flag = "", route_id = "", pre_free = "", channelname = "", routesubtype = "";
            String routename = "";
            ArrayList<String> routes_id = new ArrayList<String>();
            ArrayList<String> routes_pre = new ArrayList<String>();
            // Each iteration resets the per-channel lists, so accepted routes never carry over
            // between channels.
            for (int i = 0; i < nodelist.getLength(); i++) {
                channel = (Element) nodelist.item(i);
                channelid = channel.getAttribute("id").trim();
                del_flag = channel.getAttribute("del_flag").trim();
                routes_id.clear();
                routes_pre.clear();
                NodeList nodes = channel.getElementsByTagName("route");
                /**
                 * 1、检查各路由的状态，状态不符则返回错误信息
                 */
                channelname = "";
                // The channel name is used only in error messages. With no row it stays empty.
                sql = "select channel_name from trs_channel where channel_id=?";
                pstmt = conn.prepareStatement(sql);
                pstmt.setString(1, channelid);
                rs = pstmt.executeQuery();
                while (rs.next()) {
                    channelname = rs.getString("channel_name");
                }
                rs.close();
                pstmt.close();
                // Step 1 checks every requested route before this channel's rows are changed.
                for (int m = 0; m < nodes.getLength(); m++) {
                    routes = (Element) nodes.item(m);
                    route_id = routes.getAttribute("id").trim();
                    pre_free = routes.getAttribute("pre_free").trim();
                    // Defaults to "170001", so a route element used by no other channel passes the
                    // check.
                    String opr_state_id = "170001";
                    routename = "";
                    // A state is read only when another channel's route row uses the element,
                    // because the second bind excludes this channel in not in (?). Segments and
                    // text routes report the constant 170001.
                    if (route_id.substring(4, 8).equals("1004")) { // 时隙
                        sql = "select distinct a.opr_state_id,a.ts_no route_name from trs_ts a,trs_channel_route chr where a.ts_id=? "
                              + "and a.ts_id=chr.route_id and chr.channel_id not in (?) "
                              + "and nvl(a.delete_state,'0')='0' and nvl(chr.delete_state,'0')='0'";
                    }
                    else if (route_id.substring(4, 8).equals("1003")) { // 光路
                        sql = "select distinct 170001 opr_state_id,a.seg_name route_name from trs_seg a,trs_channel_route chr where a.seg_id=? "
                              + "and a.seg_id=chr.route_id and chr.channel_id not in (?) "
                              + "and nvl(a.delete_state,'0')='0' and nvl(chr.delete_state,'0')='0'";
                    }
                    else if (route_id.substring(4, 8).equals("1005")) { // 波道
                        sql = "select distinct a.opr_state_id,a.wave_no route_name from trs_dwdmwave a,trs_channel_route chr where a.wave_id=? "
                              + "and a.wave_id=chr.route_id and chr.channel_id not in(?) "
                              + "and nvl(a.delete_state,'0')='0' and nvl(chr.delete_state,'0')='0'";
                    }
                    else if (route_id.substring(4, 8).equals("1023")) {// 传文件
                        sql = "select distinct 170001 opr_state_id,a.text_content route_name from trs_text_route a,trs_channel_route chr where a.text_id=? "
                              + "and a.text_id=chr.route_id and chr.channel_id not in (?) "
                              + "and nvl(a.delete_state,'0')='0' and nvl(chr.delete_state,'0')='0'";
                    }
                    else { // 端口
                        sql = "select distinct a.opr_state_id,a.port_no route_name from rme_port a,trs_channel_route chr where a.port_id=? "
                              + "and a.port_id=chr.route_id and chr.channel_id not in(?) "
                              + "and nvl(a.delete_state,'0')='0' and nvl(chr.delete_state,'0')='0'";
                    }
                    pstmt = conn.prepareStatement(sql);
                    pstmt.setString(1, route_id);
                    // The channel ID is bound into not in (?), so the query excludes exactly this
                    // one channel.
                    pstmt.setString(2, channelid);
                    rs = pstmt.executeQuery();
                    while (rs.next()) {
                        opr_state_id = rs.getString("opr_state_id");
                        routename = rs.getString("route_name");
                    }
                    rs.close();
                    pstmt.close();
                    // Only states 170001 and 170030 are accepted. The first other state stops the
                    // request with a message naming the channel and the element, and nothing of
                    // this channel has been modified at that point.
                    if (opr_state_id.equals("170001") || opr_state_id.equals("170030")) {
                        routes_id.add(new String(route_id));
                        routes_pre.add(new String(pre_free));
                    }
                    else {
                        return (TrsPubTools
                            .getDescrpRetXMLEmt(false,
                                new StringBuffer()
                                    .append(TransConstants.transInfo_0256)
                                        .append(channelname).append(TransConstants.transInfo_0257)
                        .append(routename)
                        .append(TransConstants.transInfo_0258)
                        .toString(),
                                Doc));
                    }
                }

                /**
                 * 2、把原通道下的路由标记为删除
                 */
                // 先清除已标记删除的路由
                sql = "delete trs_channel_route where channel_id=? and delete_state='1'";
                // Rows that were already soft-deleted are purged first, and then the live rows are
                // soft-deleted with a delete_time. After this step, the only deleted rows for the
                // channel are the set being replaced. The version-"4" checks and
                // synchronizePPChaRoute read that set.
                pstmt = conn.prepareStatement(sql);
                pstmt.setString(1, channelid);
                pstmt.execute();
                pstmt.close();
                sql = "update trs_channel_route set delete_state='1',delete_time=sysdate where channel_id=? and nvl(delete_state,'0')='0'";
                pstmt = conn.prepareStatement(sql);
                pstmt.setString(1, channelid);
                pstmt.execute();
                pstmt.close();
                String strTmp = "";
                // Deletion path. Its checks run after the routes above have already been marked
                // deleted. A failure is returned when opr_state_id is set and is not 170001 (null
                // counts as 170001), or when a timeslot under the channel has upper_ts_id other
                // than '-1'.
                if (del_flag.equals("1")) {
                    /**
                     * 3、判断通道本身状态及此通道下是否有被使用的时隙，如果没有，则修改通道删除状态，否则返回错误信息
                     */
                    sql = "select count(*) count from trs_channel where channel_id=? "
                          + "and nvl(opr_state_id,170001)<>170001 and nvl(delete_state,'0')='0'";
                    pstmt = conn.prepareStatement(sql);
                    pstmt.setString(1, channelid);
                    rs = pstmt.executeQuery();
                    while (rs.next()) {
                        strTmp = rs.getString("count");
                    }
                    rs.close();
                    pstmt.close();
                    if (!strTmp.equals("0")) {
                        return (TrsPubTools.getDescrpRetXMLEmt(false,
                            new StringBuffer()
                                .append(TransConstants.transInfo_0259)
                                    .append(channelname)
                        .append(TransConstants.transInfo_0260)
                        .toString(),
                            Doc));
                    }
                    strTmp = "";
                    sql = "select count(*) count from trs_ts where parent_id=? and trim(upper_ts_id)<>'-1'";
                    pstmt = conn.prepareStatement(sql);
                    pstmt.setString(1, channelid);
                    rs = pstmt.executeQuery();
                    while (rs.next()) {
                        strTmp = rs.getString("count");
                    }
                    rs.close();
                    pstmt.close();
                    if (!strTmp.equals("0")) {
                        return (TrsPubTools
                            .getDescrpRetXMLEmt(false,
                                new StringBuffer()
                                    .append(TransConstants.transInfo_0261)
                                        .append(channelname).append(TransConstants.transInfo_0262)
                        .toString(),
                                Doc));
                    }
                    /**
                     * 4、删除此通道
                     */
                    sql = "update trs_channel set delete_state='1',delete_time=sysdate where channel_id=?";
                    // Step 4: a soft delete that sets delete_state and delete_time on the channel
                    // row itself.
                    pstmt = conn.prepareStatement(sql);
                    pstmt.setString(1, channelid);
                    pstmt.execute();
                    pstmt.close();
                }
                else {
                    /**
                     * 5、插入通道路由
                     */
                    PreparedStatement insertStmt = conn.prepareStatement("insert into trs_channel_route (channel_id,route_type,route_id,serial_no,route_name,begin_room_id,end_room_id,begin_sys_id,end_sys_id,is_pre_release)"
                                                                         + " values (?,?,?,?,?,?,?,?,?,?)");
                    // stmt holds the insert statement so that executeBatch and the finally cleanup
                    // can reach it. It is later switched to the protection insert.
                    stmt = insertStmt;
                    // serial_no for inserted rows, starting at 0 and increasing by one per row. A
                    // wave adds two rows.
                    int m = 0;
                    for (int k = 0; k < routes_id.size(); k++) {
                        routesubtype = "";
                        routename = "";
                        String a_room = "";
                        String z_room = "";
                        String a_sys = "";
                        String z_sys = "";
                        route_id = routes_id.get(k);
                        // For timeslots, reads the name and the rooms and systems of both end NEs,
                        // through the parent segment or, via the union, a parent channel. The last
                        // row read wins, and without a match these values stay empty.
                        if (route_id.substring(4, 8).equals("1004")) { // 时隙
                            routesubtype = "10060105";
                            sql = "select ts.ts_no,na.room_id a_room,nz.room_id z_room,sna.sys_id a_sys,snz.sys_id z_sys from trs_ts ts,trs_seg seg,trs_ne na,trs_ne nz,trs_sysne sna,trs_sysne snz where ts.ts_id=?"
                                  + " and ts.parent_id=seg.seg_id and seg.a_id=na.ne_id "
                                  + "and seg.z_id=nz.ne_id and seg.a_id=sna.ne_id and seg.z_id=snz.ne_id and nvl(seg.delete_state,'0')='0' "
                                  + "and nvl(na.delete_state,'0')='0' and nvl(nz.delete_state,'0')='0' and nvl(sna.delete_state,'0')='0' and nvl(snz.delete_state,'0')='0' "
                                  + "union select ts.ts_no,na.room_id a_room,nz.room_id z_room,sna.sys_id a_sys,snz.sys_id z_sys "
                                  + "from trs_ts ts,trs_channel ch,trs_ne na,trs_ne nz,trs_sysne sna,trs_sysne snz "
                                  + "where ts.ts_id=?"
                                  + " and ts.parent_id=ch.channel_id and ch.a_id=na.ne_id and ch.z_id=nz.ne_id and ch.a_id=sna.ne_id "
                                  + "and ch.z_id=snz.ne_id and nvl(ch.delete_state,'0')='0' and nvl(na.delete_state,'0')='0' and nvl(nz.delete_state,'0')='0' "
                                  + "and nvl(sna.delete_state,'0')='0' and nvl(snz.delete_state,'0')='0'";
                            pstmt = conn.prepareStatement(sql);
                            pstmt.setString(1, route_id);
                            pstmt.setString(2, route_id);
                            rs = pstmt.executeQuery();
                            while (rs.next()) {
                                routename = rs.getString("ts_no");
                                a_room = rs.getString("a_room");
                                z_room = rs.getString("z_room");
                                a_sys = rs.getString("a_sys");
                                z_sys = rs.getString("z_sys");
                            }
                            rs.close();
                            pstmt.close();
                        }
                        else if (route_id.substring(4, 8).equals("1003")) { // 光路
                            // For optical segments, reads the name and the rooms and systems of
                            // both end NEs directly from the segment.
                            routesubtype = "10060111";
                            sql = "select seg.seg_name,na.room_id a_room,nz.room_id z_room,sna.sys_id a_sys,snz.sys_id z_sys from trs_seg seg,trs_ne na,trs_ne nz,trs_sysne sna,trs_sysne snz where seg.seg_id=?"
                                  + " and seg.a_id=na.ne_id "
                                  + "and seg.z_id=nz.ne_id and seg.a_id=sna.ne_id and seg.z_id=snz.ne_id and nvl(seg.delete_state,'0')='0' "
                                  + "and nvl(na.delete_state,'0')='0' and nvl(nz.delete_state,'0')='0' and nvl(sna.delete_state,'0')='0' and nvl(snz.delete_state,'0')='0' ";
                            pstmt = conn.prepareStatement(sql);
                            pstmt.setString(1, route_id);
                            rs = pstmt.executeQuery();
                            while (rs.next()) {
                                routename = rs.getString("seg_name");
                                a_room = rs.getString("a_room");
                                z_room = rs.getString("z_room");
                                a_sys = rs.getString("a_sys");
                                z_sys = rs.getString("z_sys");
                            }
                            rs.close();
                            pstmt.close();
                        }
                        else if (route_id.substring(4, 8).equals("1005")) { // 波道
                            // A wave ID here has the form forward + "N" + reverse + "R" produced
                            // by findBatchChannelRoute, so the reverse ID is characters 25–49. The
                            // forward row is queued immediately with pre-release "0". route_id and
                            // routename are then switched to the reverse wave, which goes through
                            // the common insert with the element's pre_free. Both rows share the
                            // forward wave's rooms and systems.
                            routesubtype = "10060106";
                            // 正向
                            String wave_id_forward = route_id.substring(0, 24);
                            sql = "select wave_no||'（正向）' wave_no from trs_dwdmwave where wave_id=?";
                            pstmt = conn.prepareStatement(sql);
                            pstmt.setString(1, wave_id_forward);
                            rs = pstmt.executeQuery();
                            while (rs.next()) {
                                routename = rs.getString("wave_no");
                            }
                            sql = "select na.room_id a_room,nz.room_id z_room,sna.sys_id a_sys,snz.sys_id z_sys from trs_dwdmwave w,trs_seg seg,trs_ne na,trs_ne nz,trs_sysne sna,trs_sysne snz where w.wave_id=?"
                                  + " and seg.seg_id=w.parent_id "
                                  + "and na.ne_id=seg.a_id and nz.ne_id=seg.z_id and sna.ne_id=seg.a_id and snz.ne_id=seg.z_id "
                                  + "and nvl(seg.delete_state,'0')='0' and nvl(na.delete_state,'0')='0' and nvl(nz.delete_state,'0')='0'"
                                  + "and nvl(sna.delete_state,'0')='0' and nvl(snz.delete_state,'0')='0'";
                            pstmt = conn.prepareStatement(sql);
                            pstmt.setString(1, wave_id_forward);
                            rs = pstmt.executeQuery();
                            while (rs.next()) {
                                a_room = rs.getString("a_room");
                                z_room = rs.getString("z_room");
                                a_sys = rs.getString("a_sys");
                                z_sys = rs.getString("z_sys");
                            }
                            rs.close();
                            pstmt.close();
                            // 单独批量执行该语句
                            addChannelRouteBatch(insertStmt, channelid, routesubtype, wave_id_forward, m,
                                routename, a_room, z_room, a_sys, z_sys, "0");
                            m = m + 1;
                            // 反向
                            sql = "select wave_no||'（反向）' wave_no from trs_dwdmwave where wave_id=?";
                            pstmt = conn.prepareStatement(sql);
                            pstmt.setString(1, route_id.substring(25, 49));
                            rs = pstmt.executeQuery();
                            while (rs.next()) {
                                routename = rs.getString("wave_no");
                            }
                            rs.close();
                            pstmt.close();
                            route_id = route_id.substring(25, 49);
                        }
                        else if (route_id.substring(4, 8).equals("1023")) {// 传文件
                            // Text routes store their own rooms and systems, and null values
                            // become empty strings.
                            routesubtype = "10060109";
                            sql = "select text_content,begin_room_id,end_room_id,begin_sys_id,end_sys_id from trs_text_route where text_id=? and nvl(delete_state,'0')='0'";
                            pstmt = conn.prepareStatement(sql);
                            pstmt.setString(1, route_id);
                            rs = pstmt.executeQuery();
                            while (rs.next()) {
                                routename = rs.getString("text_content");
                                a_room = TrsPubTools.nvl_String(
                                    rs.getString("begin_room_id"),
                                    "");
                                z_room = TrsPubTools.nvl_String(
                                    rs.getString("end_room_id"),
                                    "");
                                a_sys = TrsPubTools.nvl_String(
                                    rs.getString("begin_sys_id"),
                                    "");
                                z_sys = TrsPubTools.nvl_String(rs.getString("end_sys_id"), "");
                            }
                            rs.close();
                            pstmt.close();
                        }
                        else { // 端口
                            // Ports take their route type from the pub_restriction row keyed
                            // TRS_CHANNEL_ROUTE_TYPE whose desc_china equals the port type name;
                            // without a match, routesubtype stays empty. Version "5" names the row
                            // by port_name, and other versions by port_no.
                            sql = "select r.serial_no,p.port_no,p.port_name from rme_port p,rme_port_type pt,pub_restriction r where p.port_id=?"
                                  + " and pt.port_type_id=p.port_type_id and pt.port_type=r.desc_china "
                                  + "and r.keyword='TRS_CHANNEL_ROUTE_TYPE' and nvl(p.delete_state,'0')='0' and nvl(pt.delete_state,'0')='0'";
                            pstmt = conn.prepareStatement(sql);
                            pstmt.setString(1, route_id);
                            rs = pstmt.executeQuery();
                            while (rs.next()) {
                                routesubtype = rs.getString("serial_no");
                                if (funciton.equals("5")) {
                                    routename = rs.getString("port_name");
                                }
                                else
                                    routename = rs.getString("port_no");
                            }
                            rs.close();
                            pstmt.close();
                        }
                        // routes_pre was filled alongside routes_id during validation, so index k
                        // pairs each element with its pre_free.
                        pre_free = routes_pre.get(k);
                        // 批量执行
                        addChannelRouteBatch(insertStmt, channelid, routesubtype, route_id, m,
                            routename, a_room, z_room, a_sys, z_sys, pre_free);
                        m = m + 1;
                    }
                    // Every new row of this channel is written in one batch.
                    stmt.executeBatch();
                    stmt.close();
                    // Under version "4", protection timeslots are added only when none of the rows
                    // just soft-deleted is a timeslot sharing its ts_no with a different live
                    // timeslot on another channel, on a system whose PROTECT_MODE is 10010402.
                    if (funciton.equals("4")) {
                        // 已删除的时隙路由中存在与其他通道同号的保护时隙时，不再补充保护时隙
                        String strCount = "";
                        sql = "select count(1) count from trs_channel_route cha1,trs_ts ts1,trs_ts ts2,trs_channel_route cha2 where cha1.delete_state='1' and ts1.delete_state='0' and ts2.delete_state='0' and cha2.delete_state='0' and cha1.channel_id=?"
                              + " and cha1.route_id=ts1.ts_id and ts1.ts_no=ts2.ts_no and ts2.ts_id=cha2.route_id"
                              + " and cha1.channel_id<>cha2.channel_id and ts1.ts_id<>ts2.ts_id and (select count(1) from trs_sys s"
                              + " where s.delete_state='0' and s.sys_id in (select sys_id from trs_sysne sn where sn.delete_state='0'"
                              + " and sn.ne_id in (select a_id from trs_seg seg where seg.delete_state='0' and seg.seg_id=ts1.parent_id"
                              + " union select a_id from trs_channel ch where ch.delete_state='0' and ch.channel_id=ts1.parent_id))"
                              + " and PROTECT_MODE=10010402)>0";
                        pstmt = conn.prepareStatement(sql);
                        pstmt.setString(1, channelid);
                        rs = pstmt.executeQuery();
                        while (rs.next()) {
                            strCount = rs.getString("count");
                        }
                        rs.close();
                        pstmt.close();
                        if (strCount.equals("0")) {
                            // 通道路由中是时隙并且被保护，取其时隙的对应保护时隙添加到该通道路由中
                            String strTmp2 = "";
                            String tsid = "0";
                            String parentid = "";
                            String sysid = "";
                            stmt.close();
                            // Protection rows get route_type 10060105 and is_protect '1'.
                            PreparedStatement protectStmt = conn.prepareStatement("insert into trs_channel_route (channel_id,serial_no,route_id,"
                                                                                  + "route_name,route_type,is_protect) values"
                                                                                  + " (?,?,?,?,10060105,'1')");
                            stmt = protectStmt;
                            String currenttsid = "";
                            List<Object> listtsid = new ArrayList();
                            // The candidates are this channel's live timeslot routes whose parent
                            // is either a segment with PROTECT_MODE 10010402 or a channel with
                            // is_planning '1'.
                            sql = "select ts_id from trs_ts ts where ts.delete_state='0' and ts.ts_id in "
                                  + "(select route_id from trs_channel_route where delete_state='0' "
                                  + "and route_type=10060105 and channel_id=?) "
                                  + "and exists (select"
                                  + " seg.seg_id from trs_seg seg where seg.delete_state='0'"
                                  + " and seg.seg_id=ts.parent_id and"
                                  + " seg.PROTECT_MODE=10010402"
                                  + " union select ch.channel_id from trs_channel ch where delete_state = '0'"
                                  + " and channel_id = ts.parent_id and ch.is_planning='1')";
                            pstmt = conn.prepareStatement(sql);
                            pstmt.setString(1, channelid);
                            rs = pstmt.executeQuery();
                            while (rs.next()) {
                                // tsid starts as "0", so currenttsid looks like "0,idA,idB". Every
                                // real ID therefore sits after a comma at a positive index, which
                                // the indexOf checks below depend on.
                                tsid = tsid + "," + rs.getString(1);
                                listtsid.add(rs.getString(1));
                            }
                            rs.close();
                            pstmt.close();
                            currenttsid = tsid;
                            // Protection rows are numbered m+100, starting at 100, which is above
                            // the serial_no<100 filter used by findBatchChannelRoute.
                            m = 0;
                            routename = "";
                            for (int i1 = 0; i1 < listtsid.size(); i1++) {
                                parentid = "";
                                sysid = "";
                                // Finds the timeslot's parent and the system of that parent's
                                // A-end NE, which are the inputs to the stored procedure.
                                sql = "select ts.parent_id,"
                                      + "(select distinct sn.sys_id from trs_sysne sn where sn.delete_state='0' and sn.ne_id="
                                      + "(select a_id from trs_seg seg where seg.delete_state='0' and seg.seg_id=ts.parent_id "
                                      + "union select a_id from trs_channel ch where ch.delete_state='0' and ch.channel_id=ts.parent_id)) sys_id "
                                      + "from trs_ts ts where ts.delete_state='0' and ts.ts_id=?";
                                pstmt = conn.prepareStatement(sql);
                                pstmt.setString(1, (String) listtsid.get(i1));
                                rs = pstmt.executeQuery();
                                while (rs.next()) {
                                    parentid = rs.getString(1);
                                    sysid = rs.getString(2);
                                }
                                rs.close();
                                pstmt.close();
                                // SP_TRS_FIND_MSTP_CORRES_TS returns the corresponding timeslot
                                // IDs as one comma-separated string in its fourth parameter. A
                                // null or empty result throws AppException, which the outer catch
                                // replaces with transInfo_0264.
                                sql = "{call SP_TRS_FIND_MSTP_CORRES_TS(?,?,?,?)}";
                                CallableStatement cstmt = conn.prepareCall(sql);
                                cstmt.setString(1, sysid);
                                cstmt.setString(2, parentid);
                                cstmt.setString(3, (String) listtsid.get(i1));
                                cstmt.registerOutParameter(4, Types.VARCHAR);
                                cstmt.executeQuery();
                                strTmp2 = cstmt.getString(4);
                                cstmt.close();
                                if (strTmp2 == null || strTmp2.length() == 0) {
                                    throw new AppException("没有保护时隙可用");
                                }
                                // Takes IDs off the front while a comma remains; for example,
                                // "t1,t2,t3" yields t1 and t2 here and leaves "t3" for the tail
                                // step. IDs already in currenttsid are skipped, and each other ID
                                // gets a protection row named with its ts_no.
                                while (strTmp2 != null && strTmp2.indexOf(",") > 0) {
                                    tsid = strTmp2.substring(0, strTmp2.indexOf(","));
                                    strTmp2 = strTmp2.substring(strTmp2.indexOf(",") + 1,
                                        strTmp2.length());
                                    if (currenttsid.indexOf(tsid) > 0) // 如果被保护时隙已被加入路由中
                                        continue;
                                    sql = "select ts_no from trs_ts where ts_id=?";
                                    pstmt = conn.prepareStatement(sql);
                                    pstmt.setString(1, tsid);
                                    rs = pstmt.executeQuery();
                                    while (rs.next()) {
                                        routename = rs.getString(1);
                                    }
                                    rs.close();
                                    pstmt.close();
                                    protectStmt.setString(1, channelid);
                                    protectStmt.setInt(2, m + 100);
                                    protectStmt.setString(3, tsid);
                                    protectStmt.setString(4, routename);
                                    protectStmt.addBatch();
                                    m++;
                                    currenttsid += "," + tsid;
                                }
                                // The text after the last comma is the final ID, added under the
                                // same rule that it must not already be present.
                                tsid = strTmp2;
                                if (tsid != null && currenttsid.indexOf(tsid) <= -1) { // 如果被保护时隙未被加入路由中
                                    sql = "select ts_no from trs_ts where ts_id=?";
                                    pstmt = conn.prepareStatement(sql);
                                    pstmt.setString(1, tsid);
                                    rs = pstmt.executeQuery();
                                    while (rs.next()) {
                                        routename = rs.getString(1);
                                    }
                                    rs.close();
                                    pstmt.close();
                                    protectStmt.setString(1, channelid);
                                    protectStmt.setInt(2, m + 100);
                                    protectStmt.setString(3, tsid);
                                    protectStmt.setString(4, routename);
                                    protectStmt.addBatch();
                                    m++;
                                    currenttsid += "," + tsid;
                                }
                            }
                            stmt.executeBatch();
                            stmt.close();
                        }
                    }
                }
                // Closes whichever statement stmt holds at this point, which the branches above
                // may have closed already.
                if (stmt != null) {
                    stmt.close();
                }
                // 同步PP上叠加保护的复合通道的关联通道路由，这里的channelid为PP上通道id
                if (funciton.equals("4")) {
                    // Runs for every channel under version "4", whether it was deleted or
                    // rerouted, and uses its own connection.
                    synchronizePPChaRoute(channelid);
                }
            }
            // Every channel has been processed, so success is reported with transInfo_0263.
            return (TrsPubTools.getDescrpRetXMLEmt(true, TransConstants.transInfo_0263, Doc));
        }
        catch (Exception e) {
            e.printStackTrace();
            throw new AppException(TransConstants.transInfo_0264);
        }
        finally {
            DatabaseConnection.cleanUp(conn, stmt, null, pstmt, rs);
            conn = null;
        }
    }

    /**
     * 同步PP上叠加保护的复合通道的关联通道路由
     * 
     * @param channelid
     */
    private void synchronizePPChaRoute(String channelid) {
        // Propagates a rerouted channel's timeslot and port changes to other channels that carry
        // timeslots with the same number. It opens its own connection, separate from conn, and
        // reads the route rows the caller has just inserted or marked deleted. SQL errors are
        // printed and rethrown as RuntimeException, which setBatchChannelRoute's catch turns into
        // AppException.
        Connection con = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        String sql = "";
        List<Object> lst_ts = new ArrayList();
        String temp_ts = "";
        try {
            // 获取通道下所有时隙路由
            sql = "select route_id from trs_channel_route cha where cha.delete_state='0' and cha.channel_id=?"
                  + " and cha.route_type=10060105";
            // A separate connection from the shared field, released in this method's own finally.
            con = getConnection();
            pstmt = con.prepareStatement(sql);
            pstmt.setString(1, channelid);
            rs = pstmt.executeQuery();
            while (rs.next()) {
                lst_ts.add(rs.getString("route_id"));
            }
            rs.close();
            pstmt.close();
            // 循环替换删除的时隙
            for (int i = 0; i < lst_ts.size(); i++) {
                temp_ts = (String) lst_ts.get(i);
                // 判断原时隙是否为保护模式
                pstmt = con.prepareStatement("select (select s.protect_mode from trs_sys s where s.sys_id=sn.sys_id) protect_mode from trs_ts ts,trs_seg seg,trs_sysne sn "
                                             + "where ts.delete_state='0' and seg.delete_state='0' and sn.delete_state='0' and ts.ts_id=?"
                                             + " and ts.parent_id=seg.seg_id and seg.a_id=sn.ne_id union select"
                                             + " (select s.protect_mode from trs_sys s where s.sys_id=sn.sys_id) protect_mode from trs_ts ts"
                                             + ",trs_channel seg,trs_sysne sn where ts.delete_state='0' and seg.delete_state='0' and sn.delete_state='0'"
                                             + " and ts.ts_id=?"
                                             + " and ts.parent_id=seg.channel_id and seg.a_id=sn.ne_id");
                pstmt.setString(1, temp_ts);
                pstmt.setString(2, temp_ts);
                rs = pstmt.executeQuery();
                while (rs.next()) {
                    if ("10010402".equals(rs.getString("protect_mode"))) {
                        // 获取被删除的路由ID
                        String temp_route_id = null;
                        // Picks a soft-deleted route of this channel on the same parent as
                        // temp_ts. With several, the last one read wins; with none, temp_route_id
                        // stays null.
                        PreparedStatement pstmt2 = con
                            .prepareStatement("select route_id from trs_channel_route cha where cha.channel_id=?"
                                              + " and cha.delete_state='1' and"
                                              + " cha.route_id in (select ts_id from trs_ts where parent_id=(select parent_id from trs_ts where ts_id=?))");
                        pstmt2.setString(1, channelid);
                        pstmt2.setString(2, temp_ts);
                        ResultSet rs2 = pstmt2.executeQuery();
                        while (rs2.next()) {
                            temp_route_id = rs2.getString("route_id");
                        }
                        rs2.close();
                        pstmt2.close();
                        // 替换原始状态的时隙路由
                        pstmt2 = con
                            .prepareStatement("update trs_channel_route cha set cha.route_id=(select ts_id from trs_ts ts"
                                              + " where ts.ts_no=(select ts_no from trs_ts ts where ts.ts_id=?"
                                              + ") and parent_id=(select parent_id from trs_ts where ts_id=cha.route_id)),"
                                              + "cha.route_name=(select ts_no from trs_ts ts where ts.ts_no ="
                                              + "(select ts_no from trs_ts ts where ts.ts_id = ?"
                                              + ")"
                                              + " and parent_id =(select parent_id from trs_ts where ts_id = cha.route_id))"
                                              + " where cha.route_id in (select ts_id from trs_ts ts where ts.ts_no="
                                              + "(select ts_no from trs_ts ts where ts.ts_id=?"
                                              + ")) and cha.channel_id<>?");
                        // Other channels' routes on timeslots with the deleted route's ts_no are
                        // repointed to the timeslot that has temp_ts's ts_no on their own parent,
                        // and renamed to that ts_no. Binds 1 and 2 give the new number, bind 3 the
                        // old one, and bind 4 excludes this channel.
                        pstmt2.setString(1, temp_ts);
                        pstmt2.setString(2, temp_ts);
                        pstmt2.setString(3, temp_route_id);
                        pstmt2.setString(4, channelid);
                        pstmt2.executeUpdate();
                        pstmt2.close();
                        // 删除该通道上已标记删除的路由
                        pstmt2 = con
                            .prepareStatement("delete trs_channel_route cha where cha.channel_id=? and cha.delete_state='1'");
                        // Once the first protected timeslot is handled, this channel's
                        // soft-deleted rows are gone. Later iterations then find no deleted route,
                        // and phase three reads an empty list.
                        pstmt2.setString(1, channelid);
                        pstmt2.executeUpdate();
                        pstmt2.close();
                    }
                }
                rs.close();
                pstmt.close();
            }
            // 复合通道上的通道路由删除需要调整保护关联的复合通道的路由
            lst_ts.clear();
            temp_ts = "";
            String temp_ch = "";
            String temp_port = "";
            String temp_neid = "";
            // 获取关联的ID
            pstmt = con
                .prepareStatement("select distinct channel_id from trs_channel_route cha where cha.route_id in (select ts_id from trs_ts ts where ts.delete_state='0' and ts.ts_no in (select ts_no from trs_ts ts where ts.delete_state='0' and ts.ts_id in (select route_id from trs_channel_route a where a.channel_id=?"
                                  + " and a.delete_state='0'))) and cha.channel_id<>?"
                                  + " and cha.delete_state='0'");
            // Finds another live channel whose routes use timeslots with a ts_no this channel also
            // uses. With several such channels, only the last is kept in temp_ch.
            pstmt.setString(1, channelid);
            pstmt.setString(2, channelid);
            rs = pstmt.executeQuery();
            while (rs.next()) {
                temp_ch = rs.getString("channel_id");
            }
            rs.close();
            pstmt.close();
            // 获取被关联复合通道上的倒换端口标识
            pstmt = con
                .prepareStatement("select cha.route_id,cha.serial_no,p.port_no,(select a_res_id from rme_res_union u where u.delete_state='0' and u.z_res_id=(select card_id from rme_port pp where pp.port_id=p.port_id)) trs_ne_id from trs_channel_route cha,rme_port p where cha.channel_id=?"
                                  + " and cha.delete_state='0' and cha.route_id=p.port_id and p.delete_state='0' and p.opr_state_id=170030");
            // Phase two: for each live route of this channel on a port with opr_state_id 170030,
            // the owning NE is found through the port's card in rme_res_union. temp_ch's route on
            // any port of that NE is then switched to this port and renamed to its port_no.
            pstmt.setString(1, channelid);
            rs = pstmt.executeQuery();
            while (rs.next()) {
                temp_neid = rs.getString("trs_ne_id");
                temp_ts = rs.getString("route_id");
                temp_port = rs.getString("port_no");
                // 替换端口
                PreparedStatement pstmt2 = con
                    .prepareStatement("update trs_channel_route cha set cha.route_id=?"
                                      + ",cha.route_name=?"
                                      + " where cha.channel_id=?"
                                      + " and cha.route_id in "
                                      + "(select port_id from rme_port p where p.card_id in (select z_res_id from rme_res_union u where u.delete_state='0'"
                                      + "and u.a_res_id=?))");
                pstmt2.setString(1, temp_ts);
                pstmt2.setString(2, temp_port);
                pstmt2.setString(3, temp_ch);
                pstmt2.setString(4, temp_neid);
                pstmt2.executeUpdate();
                pstmt2.close();
            }
            rs.close();
            pstmt.close();
            // 以上为端口处理
            // 获取CHANNELID下删除的SDH路由
            lst_ts.clear();
            // Phase three: this channel's timeslot routes that are still marked deleted.
            sql = "select route_id from trs_channel_route cha where cha.delete_state='1' and cha.channel_id=?"
                  + " and cha.route_type=10060105";
            if (con == null)
                con = getConnection();
            pstmt = con.prepareStatement(sql);
            pstmt.setString(1, channelid);
            rs = pstmt.executeQuery();
            while (rs.next()) {
                lst_ts.add(rs.getString("route_id"));
            }
            rs.close();
            pstmt.close();
            // 循环替换删除的时隙
            for (int i = 0; i < lst_ts.size(); i++) {
                temp_ts = (String) lst_ts.get(i);
                // 判断原时隙是否为保护模式
                pstmt = con.prepareStatement("select (select s.protect_mode from trs_sys s where s.sys_id=sn.sys_id) protect_mode from trs_ts ts,trs_seg seg,trs_sysne sn "
                                             + "where ts.delete_state='0' and seg.delete_state='0' and sn.delete_state='0' and ts.ts_id=?"
                                             + " and ts.parent_id=seg.seg_id and seg.a_id=sn.ne_id union select"
                                             + " (select s.protect_mode from trs_sys s where s.sys_id=sn.sys_id) protect_mode from trs_ts ts"
                                             + ",trs_channel seg,trs_sysne sn where ts.delete_state='0' and seg.delete_state='0' and sn.delete_state='0'"
                                             + " and ts.ts_id=?"
                                             + " and ts.parent_id=seg.channel_id and seg.a_id=sn.ne_id");
                pstmt.setString(1, temp_ts);
                pstmt.setString(2, temp_ts);
                rs = pstmt.executeQuery();
                while (rs.next()) {
                    if ("10010402".equals(rs.getString("protect_mode"))) {
                        // 获取其它通道上同名时隙最大最小Serial_no
                        int maxx = 0;
                        int minn = 0;
                        PreparedStatement pstmt2 = con
                            .prepareStatement("select max(serial_no) maxx,min(serial_no) minn from trs_channel_route cha where cha.delete_state='0' and cha.route_id in (select ts_id from trs_ts ts where ts.ts_no=(select ts_no from trs_ts where ts_id=?"
                                              + ")) and cha.channel_id<>?");
                        pstmt2.setString(1, temp_ts);
                        pstmt2.setString(2, channelid);
                        ResultSet rs2 = pstmt2.executeQuery();
                        while (rs2.next()) {
                            maxx = rs2.getInt("maxx");
                            minn = rs2.getInt("minn");
                        }
                        rs2.close();
                        pstmt2.close();
                        // 替换原始路由，只需改变serial_no值
                        pstmt2 = con
                            .prepareStatement("update trs_channel_route cha set cha.serial_no=serial_no-1-"
                                              + (maxx - minn)
                                              + "where cha.channel_id in"
                                              + " (select channel_id from trs_channel_route chaa where chaa.route_id in (select ts_id from trs_ts ts"
                                              + " where ts.ts_no =(select ts_no from trs_ts ts where ts.ts_id = ?"
                                              + ")))"
                                              + " and cha.channel_id<>?"
                                              + " and cha.serial_no > 1");
                        // Other channels using this ts_no have each serial_no above 1 lowered by 1
                        // + (maxx − minn); for example, a max of 5 and a min of 3 lower each by 3.
                        // Those channels' rows on this ts_no are then deleted.
                        pstmt2.setString(1, temp_ts);
                        pstmt2.setString(2, channelid);
                        pstmt2.executeUpdate();
                        pstmt2.close();
                        // 删除其它关联通道上的同名时隙路由
                        pstmt2 = con
                            .prepareStatement("delete trs_channel_route cha where cha.route_id in (select ts_id from trs_ts ts where ts.ts_no=(select ts_no from trs_ts ts where ts.ts_id=?"
                                              + ")) and cha.channel_id<>?");
                        pstmt2.setString(1, temp_ts);
                        pstmt2.setString(2, channelid);
                        pstmt2.executeUpdate();
                        pstmt2.close();
                    }
                }
                rs.close();
                pstmt.close();
            }
        }
        catch (SQLException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
        finally {
            // Releases the method's own connection together with the last outer statement and
            // result set.
            this.cleanUp(con, null, pstmt, rs);
        }
    }

    /**
     * Closes the previous result set and statement, then prepares sql on the shared conn. Callers
     * must have opened conn, and either argument may be null on the first call.
     */
    private PreparedStatement prepareAgain(PreparedStatement pstmt, ResultSet rs, String sql)
            throws SQLException {
        if (rs != null) {
            rs.close();
        }
        if (pstmt != null) {
            pstmt.close();
        }
        return conn.prepareStatement(sql);
    }

    /**
     * Binds one trs_channel_route row for the insert prepared in setBatchChannelRoute, in its
     * column order: channel, type, route, serial, name, A and Z room, A and Z system, pre-release.
     * It then queues the row; nothing is written until executeBatch.
     */
    private void addChannelRouteBatch(PreparedStatement ps, String channelId, String routeType,
            String routeId, int serialNo, String routeName, String aRoom, String zRoom,
            String aSys, String zSys, String preRelease) throws SQLException {
        ps.setString(1, channelId);
        ps.setString(2, routeType);
        ps.setString(3, routeId);
        ps.setInt(4, serialNo);
        ps.setString(5, routeName);
        ps.setString(6, aRoom);
        ps.setString(7, zRoom);
        ps.setString(8, aSys);
        ps.setString(9, zSys);
        ps.setString(10, preRelease);
        ps.addBatch();
    }

    /**
     * 用结果集组成检索通道路由的返回信息
     */
    public Element getFBCRRetXMLEmt(ArrayList<String[]> result, Document doc) {
        // Renders the route grid as resultdata/output/data XML, with one record per grid row and
        // one column element per cell. Row 0 becomes the header record, named by endpoint pairs,
        // and later rows carry route elements. result must contain at least one row, and every row
        // is read up to the length of row 0.
        Element output = null;
        Element resultdata = null;
        Element data = null;
        Element record = null;
        Element column = null;
        String colname = "";
        String colvalue = "";
        String rtn = "";
        // The width comes from row 0. After trimming in findBatchChannelRoute, every row has this
        // length.
        int numcols = result.get(0).length; // 表的列的个数
        output = doc.createElement(TransXMLUtils.NODE_OUTPUT);
        resultdata = doc.createElement(TransXMLUtils.NODE_RESULTDATA);
        data = doc.createElement(TransXMLUtils.NODE_DATA);
        data.setAttribute(TransXMLUtils.NODE_DATA_SEQNUMBER, "1");
        data.setAttribute(TransXMLUtils.NODE_DATA_RECORDNUM, Integer.toString(result.size()));
        record = doc.createElement(TransXMLUtils.NODE_RECORD);
        record.setAttribute(TransXMLUtils.NODE_RECORD_COLUMNNUM, Integer.toString(numcols));
        // 行列数据结构处理---将其转换成二维表形式的XML描述文档
        for (int j = 0; j < numcols; j++) {
            rtn = result.get(0)[j];
            // 判断是否为路由，因为第一行放的是路由ID，第二行开始才是路由示意图
            if (rtn.equals("")) {
                colname = "";
                colvalue = "";
            }
            else if (rtn.indexOf("$") == -1) {
                colname = rtn.substring(0, 24);
                colvalue = rtn.substring(24, rtn.length());
            }
            else {
                colname = rtn.substring(0, 24);
                String temp = rtn.substring(24, rtn.indexOf("$"));
                /**
                 * 第一行数据中对应通道路由ID（第一列），正常情况应对应第一列，但当存在传文件时，传文件路由则放在第一列中
                 */
                boolean bool = false;
                String tmp_rt = "";
                if (result.size() > 1) {
                    for (int r = 1; r < result.size(); r++) {
                        tmp_rt = result.get(r)[j];
                        if (tmp_rt != null && !tmp_rt.equals("")) {
                            if (tmp_rt.substring(4, 8).equals("1023")) {
                                bool = true;
                                colname = "-1" + "$" + colname
                                          + "$"
                                          + rtn.substring(rtn.indexOf("$") + 1,
                                              rtn.indexOf("$") + 25);
                                break;
                            }
                            else
                                bool = false;
                        }
                    }
                }
                if (!bool)
                    colname = colname + rtn.substring(rtn.indexOf("$") + 1, rtn.indexOf("$") + 25);

                colvalue = temp + ""
                           + TransConstants.transInfo_0334 + "" + TransConstants.transInfo_0333 + ""
                           + rtn.substring(rtn.indexOf("$") + 25, rtn.length());
            }
            column = doc.createElement(TransXMLUtils.NODE_COLUMN);
            column.setAttribute("name", colname);
            column.setAttribute("value", colvalue);
            record.appendChild(column);
        }
        data.appendChild(record);
        // Data rows: column 0 holds the label and the other columns hold placed elements or empty
        // cells.
        for (int i = 1; i < result.size(); i++) {
            record = doc.createElement(TransXMLUtils.NODE_RECORD);
            record.setAttribute(TransXMLUtils.NODE_RECORD_COLUMNNUM, Integer.toString(numcols));
            for (int j = 0; j < numcols; j++) {
                rtn = result.get(i)[j];
                column = doc.createElement(TransXMLUtils.NODE_COLUMN);
                // -100 marks cells that carry no route element. It is overwritten for placed
                // cells.
                column.setAttribute("sub_serial_no_a", "-100");
                column.setAttribute("sub_serial_no_z", "-100");
                if (rtn.equals("")) {
                    colname = "";
                    colvalue = "";
                }
                else if (rtn.indexOf("$") == -1) {
                    colname = rtn.substring(0, 24);
                    colvalue = rtn.substring(24, rtn.length());
                }
                else {
                    // A placed cell "routeid$routename$serial$selType$subA$subZ" gives the name
                    // routeid, the value routename (with 预释放标志 appended when selType is "1"), and
                    // both sub-serial attributes. serial is skipped, and wave IDs contain no '$',
                    // so the split stays aligned.
                    colname = rtn.substring(0, rtn.indexOf("$"));
                    rtn = rtn.substring(rtn.indexOf("$") + 1, rtn.length());
                    colvalue = rtn.substring(0, rtn.indexOf("$"));
                    rtn = rtn.substring(rtn.indexOf("$") + 1, rtn.length());
                    rtn = rtn.substring(rtn.indexOf("$") + 1, rtn.length());
                    if (rtn.substring(0, rtn.indexOf("$")).equals("1")) {
                        colvalue += "预释放标志";
                    }
                    rtn = rtn.substring(rtn.indexOf("$") + 1, rtn.length());
                    column.setAttribute("sub_serial_no_a", rtn.substring(0,
                        rtn.indexOf("$")));
                    column.setAttribute("sub_serial_no_z", rtn.substring(rtn.indexOf("$") + 1,
                        rtn.length()));
                }
                column.setAttribute("name", colname);
                column.setAttribute("value", colvalue);
                record.appendChild(column);
            }
            data.appendChild(record);
        }
        output.appendChild(data);
        // Fixed type attributes that identify this reply; result is always "true" on this path.
        output.setAttribute(TransXMLUtils.NODE_OUTPUT_MAINTYPE,
            "TRS");
        output.setAttribute(TransXMLUtils.NODE_OUTPUT_SUBTYPE,
            "FIND_BATCH_CHANNEL_ROUTE");
        output.setAttribute(TransXMLUtils.NODE_OUTPUT_RESULT, "true");
        resultdata.appendChild(output);
        return (resultdata);

    }

    /**
     * 获取通道端点属性
     * 
     * @return 返回：外设AEND端属性、外设ZEND端属性、A端机房、Z端机房、A端NE、Z端NE、A端端口类型、Z端端口类型
     */
    public Element getChannelAZProperty(ArrayList<String> arrInfo, Document doc) {
        // Returns endpoint properties of a route given as an ordered list of element IDs. It
        // combines six values from getAZPropertyTSWave with the port_type_id of the first and last
        // element. Any exception is printed and null is returned.
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        String sql = "";
        String a_port_type_id = "";
        String z_port_type_id = "";
        try {
            UniversalServiceDAOOracle UniversalServiceDAO = new UniversalServiceDAOOracle();
            // info is read at indexes 0–5 below, so the helper must return at least six entries.
            // It is called before the size check, even for an empty list.
            String info[] = UniversalServiceDAO.getAZPropertyTSWave(arrInfo.toArray(new String[0]));
            // An empty list skips the port lookups and leaves both port types empty. An end that
            // is not a port also leaves its type empty, because no rme_port row matches.
            if (arrInfo.size() > 0) {
                if (null == conn)
                    conn = getConnection();

                sql = "select port_type_id from rme_port where port_id=?";
                pstmt = conn.prepareStatement(sql);
                pstmt.setString(1, arrInfo.get(0));
                rs = pstmt.executeQuery();
                if (rs.next()) {
                    a_port_type_id = TrsPubTools.nvl_String(rs.getString("port_type_id"), "");
                }
                pstmt.close();
                rs.close();
                sql = "select port_type_id from rme_port where port_id=?";
                pstmt = conn.prepareStatement(sql);
                pstmt.setString(1, arrInfo.get(arrInfo.size() - 1));
                rs = pstmt.executeQuery();
                if (rs.next()) {
                    z_port_type_id = TrsPubTools.nvl_String(rs.getString("port_type_id"), "");
                }
                pstmt.close();
                rs.close();
            }
            // Builds the same resultdata/output/data/record nesting as the other replies, with
            // maintype and subtype left empty.
            Element resultdata = doc.createElement("resultdata");
            Element output = doc.createElement("output");
            output.setAttribute("maintype", "");
            output.setAttribute("subtype", "");
            output.setAttribute("result", "true");
            resultdata.appendChild(output);
            Element data = doc.createElement("data");
            data.setAttribute("recordnum", "1");
            data.setAttribute("seqnumber", "1");
            output.appendChild(data);
            Element record = doc.createElement("record");
            record.setAttribute("columnnum", "4");
            data.appendChild(record);
            Element column = doc.createElement("column");
            column.setAttribute("name", "a_id");
            column.setAttribute("value", info[0]);
            record.appendChild(column);
            column = doc.createElement("column");
            column.setAttribute("name", "z_id");
            column.setAttribute("value", info[1]);
            record.appendChild(column);
            column = doc.createElement("column");
            column.setAttribute("name", "a_room_id");
            column.setAttribute("value", info[2]);
            record.appendChild(column);
            column = doc.createElement("column");
            column.setAttribute("name", "z_room_id");
            column.setAttribute("value", info[3]);
            record.appendChild(column);
            column = doc.createElement("column");
            column.setAttribute("name", "a_trs_ne_id");
            column.setAttribute("value", info[4]);
            record.appendChild(column);
            column = doc.createElement("column");
            column.setAttribute("name", "z_trs_ne_id");
            column.setAttribute("value", info[5]);
            record.appendChild(column);
            column = doc.createElement("column");
            column.setAttribute("name", "a_port_type_id");
            column.setAttribute("value", a_port_type_id);
            record.appendChild(column);
            column = doc.createElement("column");
            column.setAttribute("name", "z_port_type_id");
            column.setAttribute("value", z_port_type_id);
            record.appendChild(column);

            return resultdata;
        }
        catch (Exception me) {
            me.printStackTrace();
            return null;
        }
        finally {
            this.cleanUp(conn, null, pstmt, rs);
            conn = null;
        }
    }

    /**
     * 取得对象属性对应表字段名称
     * 
     * @param property_id 对象属性ID
     */
    public String[] getTableFiled(String property_id) {
        // Looks up the table and column recorded for an object property: [0] is field_update_table
        // and [1] is field_update_name. Null or empty input, or any exception, gives null. With no
        // row, both entries stay empty strings; with several rows, the last wins.
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        String sql = "";
        String[] strResult = new String[2];
        strResult[0] = new String();
        strResult[1] = new String();
        if (property_id == null || property_id.equals(""))
            return null;

        try {
            if (null == conn)
                conn = getConnection();
            sql = "select field_update_table,field_update_name from pub_object_property where property_id=?";
            pstmt = conn.prepareStatement(sql);
            pstmt.setString(1, property_id);
            rs = pstmt.executeQuery();
            while (rs.next()) {
                strResult[0] = rs.getString("field_update_table");
                strResult[1] = rs.getString("field_update_name");
            }
        }
        catch (Exception me) {
            me.printStackTrace();
            return null;
        }
        finally {
            this.cleanUp(conn, null, pstmt, rs);
            conn = null;
        }
        return strResult;
    }

    /**
     * 按条件分页查询通道
     */
    public Node getChannelXMLBySPDQ(int startIndex, int numOfRecords, String[] sysTypeCond,
            String[] sysNameCond, String[] channelNameCond, String[] channelNoCond,
            String[] rateCond, String[] highChannelCond, String[] oprStateCond,
            String[] circuitNameCond, String[] portTypeACond, String[] portTypeZCond,
            String[] portOprTypeACond, String[] portOprTypeZCond, Document doc) {
        // Returns a page of live channels matching optional conditions, as an Output node holding
        // an ErrorFlag and a Data element with field descriptions and rows. Each condition array
        // is either null (skipped) or [value, operator]: the operator goes through checkOperator
        // and the value is bound. Exceptions are printed and yield null.
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        String sql = "";
        // A page size of 0 means 100 records, and -1 means 999999999, which in practice returns
        // everything.
        if (numOfRecords == 0) {
            numOfRecords = 100;
        }
        else if (numOfRecords == -1) {
            numOfRecords = 999999999;
        }
        // stopIndex is exclusive: start 20 with 10 records covers rows 20–29.
        int stopIndex = startIndex + numOfRecords;

        int index = -1;
        try {
            if (null == conn) {
                conn = getConnection();
            }
            // 获取该系统下的通道
            sql = "select distinct ch.channel_id,sys.sys_name "
                  + TransConstants.transInfo_0301 + ",ch.channel_name "
                  + TransConstants.transInfo_0302 + ",ch.channel_no "
                  + TransConstants.transInfo_0303 + "," + "(select desc_china from pub_restriction where serial_no=ch.rate) "
                  + TransConstants.transInfo_0304 + ","
                  + "(select china_name from spc_room where room_id=ch.begin_room_id) "
                  + TransConstants.transInfo_0305 + ","
                  + "(select china_name from spc_room where room_id=ch.end_room_id) "
                  + TransConstants.transInfo_0306 + "," + "decode(ch.is_high_channel,'0','"
                  + TransConstants.transInfo_0308 + "','1','"
                  + TransConstants.transInfo_0309 + "') "
                  + TransConstants.transInfo_0307 + "," + "(select desc_china from pub_restriction where serial_no=ch.opr_state_id) "
                  + TransConstants.transInfo_0310 + "," + "c.circuit_name "
                  + TransConstants.transInfo_0311 + "," + "(select port_opr_type from rme_opr_port_type where port_opr_type_id=pa.port_opr_type_id) "
                  + TransConstants.transInfo_0312 + ","
                  + "(select port_opr_type from rme_opr_port_type where port_opr_type_id=pz.port_opr_type_id) "
                  + TransConstants.transInfo_0313 + "," + "(select port_type from rme_port_type where port_type_id=pa.port_type_id) "
                  + TransConstants.transInfo_0314 + "," + "(select port_type from rme_port_type where port_type_id=pz.port_type_id) "
                  + TransConstants.transInfo_0315 + " " + "from trs_channel ch,trs_sysne sn,trs_sys sys,"
                  + "(select * from rme_port where nvl(delete_state,'0')='0') pa,"
                  + "(select * from rme_port where nvl(delete_state,'0')='0') pz,"
                  + "(select * from trs_circuit where nvl(delete_state,'0')='0') c "
                  + "where sn.ne_id=ch.a_id and sys.sys_id=sn.sys_id and c.circuit_id(+)=ch.circuit_id "
                  + "and pa.port_id(+)=getChannelPort(ch.channel_id,0) and pz.port_id(+)=getChannelPort(ch.channel_id,1) "
                  + "and nvl(ch.delete_state,'0')='0' and nvl(sn.delete_state,'0')='0' and nvl(sys.delete_state,'0')='0' ";
            // 比较符只取已知的, 值以参数绑定
            List<String> params = new ArrayList<String>();
            // Conditions are appended in a fixed order, and each adds one '?' and one params
            // entry, so the binding loop below pairs them by position.
            if (sysTypeCond != null) {
                sql += "and sys.sys_type " + TrsSegOperateDAOOracle.checkOperator(sysTypeCond[1]) + " ? ";
                params.add(sysTypeCond[0]);
            }
            if (sysNameCond != null) {
                sql += "and sys.sys_name " + TrsSegOperateDAOOracle.checkOperator(sysNameCond[1]) + " ? ";
                params.add(sysNameCond[0]);
            }
            if (channelNameCond != null) {
                sql += "and ch.channel_name " + TrsSegOperateDAOOracle.checkOperator(channelNameCond[1]) + " ? ";
                params.add(channelNameCond[0]);
            }
            if (channelNoCond != null) {
                sql += "and ch.channel_no " + TrsSegOperateDAOOracle.checkOperator(channelNoCond[1]) + " ? ";
                params.add(channelNoCond[0]);
            }
            if (rateCond != null) {
                sql += "and ch.rate " + TrsSegOperateDAOOracle.checkOperator(rateCond[1]) + " ? ";
                params.add(rateCond[0]);
            }
            if (highChannelCond != null) {
                sql += "and ch.is_high_channel " + TrsSegOperateDAOOracle.checkOperator(highChannelCond[1]) + " ? ";
                params.add(highChannelCond[0]);
            }
            if (oprStateCond != null) {
                sql += "and ch.opr_state_id " + TrsSegOperateDAOOracle.checkOperator(oprStateCond[1]) + " ? ";
                params.add(oprStateCond[0]);
            }
            if (circuitNameCond != null) {
                sql += "and c.circuit_name " + TrsSegOperateDAOOracle.checkOperator(circuitNameCond[1]) + " ? ";
                params.add(circuitNameCond[0]);
            }
            if (portTypeACond != null) {
                sql += "and pa.port_type_id " + TrsSegOperateDAOOracle.checkOperator(portTypeACond[1]) + " ? ";
                params.add(portTypeACond[0]);
            }
            if (portTypeZCond != null) {
                sql += "and pz.port_type_id " + TrsSegOperateDAOOracle.checkOperator(portTypeZCond[1]) + " ? ";
                params.add(portTypeZCond[0]);
            }
            if (portOprTypeACond != null) {
                sql += "and pa.port_opr_type_id " + TrsSegOperateDAOOracle.checkOperator(portOprTypeACond[1]) + " ? ";
                params.add(portOprTypeACond[0]);
            }
            if (portOprTypeZCond != null) {
                sql += "and pz.port_opr_type_id " + TrsSegOperateDAOOracle.checkOperator(portOprTypeZCond[1]) + " ? ";
                params.add(portOprTypeZCond[0]);
            }
            // Rows arrive sorted by channel_id, which is the order in which the paging below
            // counts them.
            sql += "order by ch.channel_id";
            pstmt = conn.prepareStatement(sql);
            for (int i = 0; i < params.size(); i++)
                pstmt.setString(i + 1, params.get(i));
            rs = pstmt.executeQuery();

            // 组成返回XML
            Node output = doc.createElement("Output");
            Element el_errflag = doc.createElement("ErrorFlag");
            el_errflag.setAttribute("Description", TransConstants.transInfo_0316);
            el_errflag.setAttribute("Value", "1");
            output.appendChild(el_errflag);
            Element data = doc.createElement("Data");

            // 设置字段列表
            Element fieldDes = doc.createElement("FieldDescriptions");
            data.appendChild(fieldDes);
            ResultSetMetaData rsmd = rs.getMetaData();
            String[] fields = new String[rsmd.getColumnCount()];
            // Field descriptions follow the result columns. The first column, channel_id, is
            // hidden with the Name CHANNEL_ID, and the rest are displayed. Every field is
            // described with size 40 and type 4.
            for (int i = 0; i < rsmd.getColumnCount(); i++) {
                fields[i] = rsmd.getColumnName(i + 1);

                // 增加字段
                Element fieldDescription = doc.createElement("FieldDescription");
                fieldDescription.setAttribute("Description", fields[i]);
                if (i == 0) {
                    fieldDescription.setAttribute("Display", "0");
                    fieldDescription.setAttribute("Name", "CHANNEL_ID");
                }
                else {
                    fieldDescription.setAttribute("Display", "1");
                    fieldDescription.setAttribute("Name", "");
                }
                fieldDescription.setAttribute("FieldSize", "40");
                fieldDescription.setAttribute("Id", "");
                fieldDescription.setAttribute("Type", "4");
                fieldDes.appendChild(fieldDescription);
            }
            data.appendChild(fieldDes);

            // 增加数据
            while (rs.next()) {
                // Every row advances index, but only rows with startIndex ≤ index < stopIndex are
                // emitted. All rows are still read so the total can be counted.
                index++;
                if (index < startIndex || index >= stopIndex) {
                    continue;
                }
                // 增加一行
                Element row = doc.createElement("row");
                for (int i = 0; i < fields.length; i++) {
                    Element field = doc.createElement("field");
                    field.setAttribute("Value", rs.getString(fields[i]));
                    row.appendChild(field);
                }
                data.appendChild(row);
            }
            // TotalSize is the number of rows read. For example, with start 0, 100 per page and
            // 250 rows, rows 0–99 are emitted, TotalSize is 250, HasMore is 1 and StartIndex is
            // 100. With 50 rows, HasMore is 0 and StartIndex is 49, the last index; with no rows,
            // StartIndex is -1.
            data.setAttribute("TotalSize", String.valueOf(index + 1));
            if (index >= stopIndex) {
                data.setAttribute("HasMore", "1");
                data.setAttribute("StartIndex", String.valueOf(stopIndex));
            }
            else {
                data.setAttribute("HasMore", "0");
                data.setAttribute("StartIndex", String.valueOf(index));
            }

            output.appendChild(data);
            return output;
        }
        catch (Exception me) {
            me.printStackTrace();
            return null;
        }
        finally {
            this.cleanUp(conn, null, pstmt, rs);
            conn = null;
        }
    }

    /**
     * 测试全部通道的路由查询，并把通道ID写入文件
     */
    public void test() {
        // Runs findBatchChannelRoute on every live channel with a null circuitType, writing each
        // index and ID to a fixed local file. The returned elements are discarded.
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        String sql = null;
        ArrayList<String> arrChannelID = new ArrayList<String>();
        try {
            if (null == conn)
                conn = getConnection();
            Document doc = XMLDocUtils.createDocument();
            sql = "select channel_id from trs_channel where nvl(delete_state,'0')='0'";
            pstmt = conn.prepareStatement(sql);
            rs = pstmt.executeQuery();
            while (rs.next()) {
                arrChannelID.add(rs.getString("channel_id"));
            }
            FileOutputStream file = new FileOutputStream(
                "C:\\Documents and Settings\\Administrator\\桌面\\xmlTest_java.xml");
            for (int i = 0; i < arrChannelID.size(); i++) {
                String strChannelStr = arrChannelID.get(i);
                file.write((String.valueOf(i) + "    " + strChannelStr + "    \n")
                    .getBytes());
                // The first call uses the conn opened here, then releases and nulls it; later
                // calls open their own connection through the same field.
                this.findBatchChannelRoute(strChannelStr, null, doc);
            }
            file.close();
        }
        catch (Exception me) {
            me.printStackTrace();
            return;
        }
        finally {
            this.cleanUp(conn, null, pstmt, rs);
            conn = null;
        }
    }

    /**
     * 导出光路路由到文件
     */
    public void test1() {
        // Writes each live opt_road of type '1', sorted by name, to a fixed local file as its name
        // followed by the route text from getOptRoadRouteForCNCGRP.
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        String sql = null;
        ArrayList<String> arrChannelID = new ArrayList<String>();
        try {
            if (null == conn)
                conn = getConnection();
            sql = "select opt_road_id,opt_road_name from opt_road where nvl(delete_state,'0')='0' and opt_road_type='1' order by opt_road_name";
            pstmt = conn.prepareStatement(sql);
            rs = pstmt.executeQuery();
            while (rs.next()) {
                // IDs and names alternate in a single list, so the write loop steps by two and
                // reads the name at i+1.
                arrChannelID.add(rs.getString("opt_road_id"));
                arrChannelID.add(rs.getString("opt_road_name"));
            }
            UniversalServiceDAOOracle univer = new UniversalServiceDAOOracle();
            FileOutputStream file = new FileOutputStream(
                "C:\\Documents and Settings\\Administrator\\桌面\\java_out.txt");
            for (int i = 0; i < arrChannelID.size(); i = i + 2) {
                file.write((arrChannelID.get(i + 1) + "：\n        " + univer
                    .getOptRoadRouteForCNCGRP(arrChannelID
                        .get(i), false) + "\n").getBytes());
            }
            file.close();
        }
        catch (Exception me) {
            me.printStackTrace();
            return;
        }
        finally {
            this.cleanUp(conn, null, pstmt, rs);
            conn = null;
        }
    }

    /**
     * 导出电路及其路由到CSV文件
     */
    public void test2() {
        // Exports circuits whose A or Z end lies on an NE of the three systems named in the query
        // to a fixed CSV file. The output is a header row, then for each circuit a running number,
        // every selected column except the ID, and the route text from getCircuitRouteForWTJT.
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        String sql = null;
        ArrayList<String> arrCell = new ArrayList<String>();
        ArrayList<String> arrCellID = new ArrayList<String>();
        try {
            UniversalServiceDAOOracle univer = new UniversalServiceDAOOracle();
            FileOutputStream file = new FileOutputStream(
                "C:\\Documents and Settings\\Administrator\\桌面\\java_out.csv");
            if (null == conn)
                conn = getConnection();

            sql = "select distinct c.circuit_id 电路ID,s.sys_name 系统名称,(select desc_china from pub_restriction where serial_no=c.circuit_rate) 电路速率,"
                  + "c.dispatch_no 电路调度单号,c.job_order_no 作业调度单号,c.circuit_no 电路编号,c.circuit_name 电路名称,"
                  + "c.opr_cir_code 业务电路编码,c.circuit_serial 集团电路编码,(select desc_china from pub_restriction where serial_no=c.opr_state_id) 电路状态,"
                  + "c.open_time 开放时间,(select desc_china from pub_restriction where serial_no=c.rent_circuit_property) 电路业务类型,"
                  + "c.stop_time 停闭时间,(select china_name from spc_room where room_id=c.begin_room_id and nvl(delete_state,'0')='0') A端机房,"
                  + "(select ne_name from trs_trs_ne where trs_ne_id=c.a_trs_ne_id and nvl(delete_state,'0')='0') A端网元,"
                  + "(select port_no from rme_port where port_id=c.a_port_id and nvl(delete_state,'0')='0') A端端口,"
                  + "(select china_name from spc_room where room_id=c.end_room_id and nvl(delete_state,'0')='0') Z端机房,"
                  + "(select ne_name from trs_trs_ne where trs_ne_id=c.z_trs_ne_id and nvl(delete_state,'0')='0') Z端网元,"
                  + "(select port_no from rme_port where port_id=c.z_port_id and nvl(delete_state,'0')='0') Z端端口,"
                  + "(select desc_china from pub_restriction where serial_no=c.circuit_level) 电路级别,"
                  + "(select desc_china from pub_restriction where serial_no=c.direction) 电路方向,"
                  + "(select desc_china from pub_restriction where serial_no=c.is_protected) 是否保护,"
                  + "c.modify_time 变更时间,c.staff_id 操作员工号,(select desc_china from pub_restriction where serial_no=c.circuit_type) 电路种类,c.notes 备注"
                  + " from trs_sys s,trs_sysne sn,trs_circuit c where s.sys_name in ('京汉沪穗II环SDH2.5G－1','京汉沪穗III环SDH2.5G－1','京汉沪穗南（北）I环SDH2.5G－1') "
                  + "and sn.sys_id=s.sys_id and (c.a_id=sn.ne_id or c.z_id=sn.ne_id) "
                  + "and nvl(s.delete_state,'0')='0' and nvl(sn.delete_state,'0')='0' and nvl(c.delete_state,'0')='0' "
                  + "order by s.sys_name,c.circuit_no";
            pstmt = conn.prepareStatement(sql);
            rs = pstmt.executeQuery();
            ResultSetMetaData rsmd = rs.getMetaData();
            // 设置字段列表
            String[] fields = new String[rsmd.getColumnCount() - 1];
            String strRT = "\"\",";
            for (int i = 1; i < rsmd.getColumnCount(); i++) {
                fields[i - 1] = rsmd.getColumnName(i + 1);
                strRT += "\"" + fields[i - 1] + "\",";
            }
            strRT += "\"电路路由\"\n";
            System.out.print(strRT);
            file.write(strRT.getBytes());
            // 增加数据
            while (rs.next()) {
                strRT = "";
                for (int i = 0; i < fields.length; i++) { // 从第二列开始
                    strRT += "\"" + TrsPubTools.nvl_String(rs.getString(fields[i]), "") + "\",";
                }
                // Rows are buffered first, so the route lookups run only after the query's results
                // have been fully read.
                arrCell.add(strRT);
                arrCellID.add(rs.getString("电路ID"));
            }
            for (int i = 0; i < arrCellID.size(); i++) {
                String strR = univer.getCircuitRouteForWTJT(arrCellID.get(i), null, false, false);
                strR = "\"" + strR + "\"" + "\n";
                // The running number starts at 1, and the route text closes the line inside its
                // own quotes.
                String str = "\"" + String.valueOf(i + 1) + "\"," + arrCell.get(i) + strR;
                System.out.print(str);
                file.write(str.getBytes());
            }
            file.close();
        }
        catch (Exception me) {
            me.printStackTrace();
            return;
        }
        finally {
            this.cleanUp(conn, null, pstmt, rs);
            conn = null;
        }
    }

    /**
     * Runs findBatchChannelRoute on one fixed 24-character ID with a new Document, printing any
     * exception and discarding the result.
     */
    public static void main(String[] args) {
        ChannelOperateDAOOracle dai = new ChannelOperateDAOOracle();
        try {
            dai.findBatchChannelRoute("000110060000000000008133", null, XMLDocUtils.createDocument());
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}
