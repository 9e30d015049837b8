/*
 * Reads, reshapes, stores and restores the route of a transmission circuit as lists of
 * CommRouteVO. generateRouteList and generateRouteListHis read trs_circuit_route or its _his copy
 * in serial order and turn each row into one or more entries by route type. They then pass the
 * list to the inherited side-property reset and, when isShangHaiCNC is set, to
 * filterChaRouteList(His), which enriches time slots, folds repeated subnets and recurses into
 * parent route lists. reSetRouteListOrder chains a list outward from the circuit's A-end NE.
 * saveCircuitRoute, backupCircuitRoute and rollbackCircuitRoute write the live and history tables.
 * Each method takes its own connection and reports failure as null or false.
 */
package com.talletia.resmaster.logic.service.dao.impl;

import com.talletia.resmaster.logic.dispatch.uniService.dao.vo.TrsTSVO;
import com.talletia.resmaster.logic.service.config.DatabaseConnection;
import com.talletia.resmaster.logic.service.config.ProjectConfig;
import com.talletia.resmaster.logic.service.dao.TransCircuitDAO;
import com.talletia.resmaster.logic.service.dao.TransTrsNEDAO;
import com.talletia.resmaster.logic.service.exception.ApplicationException;
import com.talletia.resmaster.logic.service.util.DatabaseUtil;
import com.talletia.resmaster.logic.service.util.TextUtil;
import com.talletia.resmaster.logic.service.vo.CommRouteVO;
import com.talletia.resmaster.logic.service.vo.TransTrsNEVO;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 传输电路路由接口实现类
 */
public class TransCirRouteDAOImpl extends CommRouteDAOImpl {

    /**
     * 获取电路路由列表
     */
    public List generateRouteList(int level, String circuitId,
            boolean isFromRouteAll, boolean isSTMStationATip)
    {
        // Builds the live route of circuitId in two passes. A probe first checks for sub-numbered
        // routes; then every trs_circuit_route row, in serial_no order, yields one or more
        // entries. Afterwards side properties are reset, the isShangHaiCNC filter runs and
        // neighbouring duplicate channels are folded. The connection is taken before the try and
        // handed to cleanUp in finally together with both statement and result-set pairs, so
        // whatever was open when a failure struck is passed on for release. Any exception yields
        // null rather than a partial list.
        Connection conn = DatabaseConnection.getConnection();
        PreparedStatement st = null;
        ResultSet rs = null;
        Statement st1 = null;
        ResultSet rs1 = null;

        // Receives the entries in the order they are built. An expanded channel contributes
        // several consecutive entries, so the size can exceed the number of route rows read.
        List routeList = new ArrayList();
        String sql;
        // Set by the probe below and read twice. It decides whether a channel row stays a single
        // 1006 entry or is expanded into its time slots, and whether the final folding pass over
        // adjacent channels runs at all.
        boolean hasMultiRoute = false;

        // The aggregate always yields exactly one row. Its maximum is SQL NULL when the circuit
        // has no live route rows, or when none of them carries sub_serial_no_z.
        sql = new StringBuffer()
                .append(
                        "select max(sub_serial_no_z) count from trs_circuit_route where circuit_id=?")
                .append(" and delete_state='0'").toString();

        try
        {
            st = conn.prepareStatement(sql);
            st.setString(1, circuitId);
            rs = st.executeQuery();

            // Turns the maximum into a flag: a NULL becomes 0 through the ternary, so an empty
            // route gives false, a maximum of 2 gives true and 0 gives false. A non-numeric value
            // makes parseInt throw NumberFormatException, and the generic catch then returns null
            // for the whole method.
            while (rs.next())
            {
                hasMultiRoute = (Integer.parseInt(TextUtil.nvlString(rs
                            .getString("count") == null ? "0" :
                                    rs.getString("count"), "")) > 0);
            }

            // sql is reused for the main query. If a later statement fails, the SQLException
            // handler reports whichever text was built last. ORDER BY serial_no fixes the order in
            // which entries are produced, and that order is what the folding pass and callers see.
            sql = new StringBuffer()
                    .append("select route_id,begin_room_id,end_room_id,")
                    .append("sf_get_room_chinaname(begin_room_id) begin_room,")
                    .append(
                            "sf_get_room_chinaname(end_room_id) end_room,route_type,content")
                    .append(",serial_no ,sub_serial_no_a,sub_serial_no_z ")
                    .append(
                            "from trs_circuit_route where delete_state='0' and circuit_id=?")
                    .append(" order by serial_no")
                    .toString();

            st = conn.prepareStatement(sql);
            st.setString(1, circuitId);

            rs = st.executeQuery();

            // Display serial number for the produced entries. It starts at 0, grows by one for
            // each single entry and by the slot count for an expanded channel, so serials stay
            // contiguous across expansions.
            int index = 0;

            while (rs.next())
            {
                // Each row starts with the circuit as its parent. Only the channel branch
                // overwrites parent_id, using the route id itself.
                CommRouteVO commRoute = new CommRouteVO();

                commRoute.setParent_id(circuitId);

                // route_type drives a four-way choice: text route, channel, port for 10070703 and
                // 10070704, and optical road for every other code. A NULL route_type would make
                // equals throw, which ends the method with null.
                if (rs.getString("route_type").equals("10070709"))
                {
                    //文本路由
                    commRoute.setSerial_no(Integer.toString(index++));
                    // A text route carries no resource of its own. Its content is therefore used
                    // as number, name and content alike, and its rooms come straight from the
                    // route row with their names resolved by sf_get_room_chinaname.
                    commRoute.setRes_id(TextUtil.nvlString(rs
                            .getString("route_id"), ""));
                    commRoute.setRes_no(TextUtil.nvlString(rs
                            .getString("content"), ""));
                    commRoute.setRes_name(commRoute.getRes_no());
                    // Type id 1023 with this label is the same pair getTSFromChannelHis emits for
                    // text routes, so text entries from either source look alike to code further
                    // on.
                    commRoute.setRes_type_id("1023");
                    commRoute.setRes_type("文本路由");

                    commRoute.setBegin_room_id(TextUtil.nvlString(rs
                            .getString("begin_room_id"), ""));
                    commRoute.setBegin_room(TextUtil.nvlString(rs
                            .getString("begin_room"), ""));
                    commRoute.setEnd_room_id(TextUtil.nvlString(rs
                            .getString("end_room_id"), ""));
                    commRoute.setEnd_room(TextUtil.nvlString(rs
                            .getString("end_room"), ""));
                    commRoute.setContent(TextUtil.nvlString(rs
                            .getString("content"), ""));

                    // NE and port fields are set to empty strings rather than left unset. Any
                    // later code that compares them with equals on this entry therefore sees a
                    // value instead of null.
                    commRoute.setBegin_trs_ne("");
                    commRoute.setBegin_trs_ne_id("");
                    commRoute.setEnd_trs_ne_id("");
                    commRoute.setEnd_trs_ne("");
                    commRoute.setBegin_port("");
                    commRoute.setBegin_port_id("");
                    commRoute.setEnd_port_id("");
                    commRoute.setEnd_port("");

                    routeList.add(commRoute);
                }
                else if (rs.getString("route_type").equals("10070706")
                        || rs.getString("route_type").equals("10080001"))
                {
                    // Both route type codes above are handled as channels. A channel stays one
                    // entry only when the route has sub-numbered parts and isShangHaiCNC is off.
                    // When isShangHaiCNC is set, a channel is always expanded into time slots,
                    // which is the form filterChaRouteList later works on.
                    if (hasMultiRoute
                            && !ProjectConfig.getProjectConfigInstance()
                                    .isShangHaiCNC())
                    {
                        //通道
                        commRoute.setSerial_no(Integer.toString(index++));
                        // route_id serves as resource id here and below also as parent id and
                        // channel id. The entry therefore points at the channel both as itself and
                        // as the owner of its own route.
                        commRoute.setRes_id(TextUtil.nvlString(rs
                                .getString("route_id"), ""));
                        // 1006 is the type id the final folding pass looks for, so only channels
                        // kept whole in this branch can ever be folded together.
                        commRoute.setRes_type_id("1006");
                        commRoute.setRes_type("通道");
                        commRoute.setParent_id(TextUtil.nvlString(rs
                                .getString("route_id"), ""));
                        commRoute.setChannel_id(TextUtil.nvlString(rs
                                .getString("route_id"), ""));

                        // Reads the channel, with scalar subqueries for NE names and port numbers.
                        // Each subquery yields NULL when no NE or port row matches, so those
                        // fields can come back null.
                        sql = new StringBuffer()
                                .append(
                                        "select channel_id,channel_name,channel_no,begin_room_id,")
                                .append("end_room_id,a_port_id,z_port_id,a_trs_ne_id,z_trs_ne_id,")
                                .append(
                                        "sf_get_room_chinaname(begin_room_id) begin_room,")
                                .append(
                                        "sf_get_room_chinaname(end_room_id) end_room,")
                                .append(
                                        "(select ne_name from trs_trs_ne where trs_ne_id=a_trs_ne_id) a_trs_ne,")
                                .append(
                                        "(select ne_name from trs_trs_ne where trs_ne_id=z_trs_ne_id) z_trs_ne,")
                                .append(
                                        "(select port_no from rme_port p where p.port_id=a_port_id) a_port,")
                                .append(
                                        "(select port_no from rme_port p where p.port_id=z_port_id) z_port ")
                                .append("from trs_channel where delete_state='0' and channel_id='")
                                .append(commRoute.getRes_id()).append("'")
                                .toString();

                        // A fresh plain Statement is created per channel row and closed after its
                        // single read. st1 and rs1 still hold the last one, so finally can pass it
                        // to cleanUp.
                        st1 = conn.createStatement();

                        rs1 = st1.executeQuery(sql);

                        //获取发起路由通道的开始、结束机房名称及其网元名称
                        if (rs1.next())
                        {
                            // Reached only when a live channel row exists. Otherwise the entry
                            // keeps just its id and type fields, and number, name, rooms, NEs and
                            // ports stay as CommRouteVO leaves them.
                            commRoute.setRes_no(TextUtil.nvlString(rs1
                                    .getString("channel_no"), ""));
                            commRoute.setRes_name(TextUtil.nvlString(rs1
                                    .getString("channel_name"), ""));
                            commRoute.setBegin_room_id(TextUtil.nvlString(rs1
                                    .getString("begin_room_id"), ""));
                            commRoute.setBegin_room(TextUtil.nvlString(rs1
                                    .getString("begin_room"), ""));
                            commRoute.setEnd_room_id(TextUtil.nvlString(rs1
                                    .getString("end_room_id"), ""));
                            commRoute.setEnd_room(TextUtil.nvlString(rs1
                                    .getString("end_room"), ""));

                            // Unlike the room fields, these are copied without nvlString, so a
                            // missing port or NE shows up as null on the entry.
                            commRoute.setBegin_port_id(rs1
                                    .getString("a_port_id"));
                            commRoute.setEnd_port_id(rs1
                                    .getString("z_port_id"));

                            commRoute.setBegin_trs_ne_id(rs1
                                    .getString("a_trs_ne_id"));
                            commRoute.setEnd_trs_ne_id(rs1
                                    .getString("z_trs_ne_id"));

                            commRoute.setBegin_port(rs1.getString("a_port"));
                            commRoute.setEnd_port(rs1.getString("z_port"));

                            commRoute.setBegin_trs_ne(rs1
                                    .getString("a_trs_ne"));
                            commRoute.setEnd_trs_ne(rs1.getString("z_trs_ne"));
                        }

                        // Both are closed per row, so at most one channel lookup is open beside
                        // the main result set at any moment.
                        st1.close();
                        rs1.close();

                        routeList.add(commRoute);
                    }
                    else
                    {
                        // Expands the channel into its time slots, starting at the current serial.
                        // With index 3 and a channel of four slots, the list grows by four and
                        // index moves to 7, so the next row continues from there.
                        List list = TransChannelDAOImpl.getTSFromChannel(rs
                                .getString("route_id"), index,
                                isSTMStationATip);
                        routeList.addAll(list);
                        index += list.size();
                    }
                }
                else if (!rs.getString("route_type").equals("10070703")
                        && !rs.getString("route_type").equals("10070704"))
                {
                    //光路
                    commRoute.setSerial_no(Integer.toString(index++));
                    // Every code not caught above other than the two port codes lands here as an
                    // optical road with type id 1008, which the folding pass never touches.
                    commRoute.setRes_id(TextUtil.nvlString(rs
                            .getString("route_id"), ""));
                    commRoute
                            .setRes_type_id("1008");
                    commRoute.setRes_type("光路");

                    // Looks the optical road up by id in live opt_road. If no live row exists, the
                    // entry keeps just its id and type fields.
                    sql = new StringBuffer()
                            .append("select opt_road_id,opt_road_name,opt_road_no,")
                            .append("begin_room_id,end_room_id,")
                            .append(
                                    "sf_get_room_chinaname(begin_room_id) begin_room,")
                            .append(
                                    "sf_get_room_chinaname(end_room_id) end_room ")
                            .append(
                                    "from opt_road where delete_state='0' and opt_road_id='")
                            .append(commRoute.getRes_id()).append("'")
                            .toString();

                    st1 = conn.createStatement();

                    rs1 = st1.executeQuery(sql);

                    if (rs1.next())
                    {
                        commRoute.setRes_no(TextUtil.nvlString(rs1
                                .getString("opt_road_no"), ""));
                        commRoute.setRes_name(TextUtil.nvlString(rs1
                                .getString("opt_road_name"), ""));
                        commRoute.setBegin_room_id(TextUtil.nvlString(rs1
                                .getString("begin_room_id"), ""));
                        commRoute.setBegin_room(TextUtil.nvlString(rs1
                                .getString("begin_room"), ""));
                        commRoute.setEnd_room_id(TextUtil.nvlString(rs1
                                .getString("end_room_id"), ""));
                        commRoute.setEnd_room(TextUtil.nvlString(rs1
                                .getString("end_room"), ""));
                    }

                    st1.close();
                    rs1.close();

                    routeList.add(commRoute);
                }
                else
                {
                    //端口以及E1对接电路的线路
                    commRoute.setSerial_no(Integer.toString(index++));

                    // A port describes a single point. Its id is the resource id and, further
                    // down, also both the begin and end port id, and begin and end receive the
                    // same NE, station, model, type, card and terminal values.
                    commRoute.setRes_id(TextUtil.nvlString(rs
                            .getString("route_id"), ""));
                    commRoute.setRes_type_id("310");
                    commRoute.setRes_type("端口");

                    commRoute.setBegin_room_id(TextUtil.nvlString(rs
                            .getString("begin_room_id"), ""));
                    commRoute.setBegin_room(TextUtil.nvlString(rs
                            .getString("begin_room"), ""));
                    commRoute.setEnd_room_id(TextUtil.nvlString(rs
                            .getString("end_room_id"), ""));
                    commRoute.setEnd_room(TextUtil.nvlString(rs
                            .getString("end_room"), ""));

                    // The union covers two ways a port can hang under equipment. In one, its card
                    // is linked through rme_res_union directly to a transmission NE; in the other,
                    // its card sits in a slot of a shelf linked to equipment. Either half can
                    // supply the row, and both produce the same column list.
                    String sql_n = new StringBuffer()
                            .append(
                                    "select p.port_no,p.port_name,SF_GET_eqp_id_from_port(port_id) eqp_id,SF_GET_eqp_from_port(port_id) eqp_no,")
                            .append(
                                    "(select china_name from spc_station s where s.station_id=")
                            .append(
                                    "(select station_id from spc_room where room_id=tn.room_id)) station_no,sf_get_eqp_model(tn.trs_ne_id) eqp_model,sf_get_eqp_type(tn.trs_ne_id) eqp_type,")
                            .append(
                                    "(select card_type from rme_card_type where card_type_id=")
                            .append(
                                    "(select card_type_id from rme_card c where c.card_id=p.card_id)) card_type,SF_GET_TErms_no_by_port_id(p.port_id,1) term_a,SF_GET_TErms_no_by_port_id(p.port_id,2) term_z ")
                            .append(
                                    "from rme_port p,rme_res_union u,trs_trs_ne tn ")
                            .append("where port_id='").append(
                                    commRoute.getRes_id()).append("'").append(
                                    " and p.card_id=u.z_res_id")
                            .append(
                                    " and p.delete_state='0' and u.delete_state='0'")
                            .append(
                                    " and tn.delete_state='0' and u.a_res_id=tn.trs_ne_id")
                            .append(
                                    " union select p.port_no,p.port_name,SF_GET_eqp_id_from_port(port_id) eqp_id,SF_GET_eqp_from_port(port_id) eqp_no")
                            .append(
                                    ",(select china_name from spc_station s where s.station_id =(select station_id from spc_room where room_id =")
                            .append(
                                    " (select posit_id from rme_eqp where eqp_id=u.a_res_id))) station_no,sf_get_eqp_model(u.a_res_id) eqp_model")
                            .append(
                                    ",sf_get_eqp_type(u.a_res_id) eqp_type,(select card_type from rme_card_type where card_type_id = (select card_type_id from")
                            .append(
                                    " rme_card c where c.card_id = p.card_id)) card_type,SF_GET_TErms_no_by_port_id(p.port_id, 1) term_a")
                            .append(
                                    ",SF_GET_TErms_no_by_port_id(p.port_id, 2) term_z from rme_port p,rme_res_union u,rme_slot_card sc,rme_slot s where port_id =")
                            .append("'").append(commRoute.getRes_id()).append(
                                    "' and p.card_id = sc.card_id and sc.slot_id=s.slot_id and s.shelf_id=u.z_res_id and p.delete_state='0'")
                            .append(
                                    " and u.delete_state='0' and sc.delete_state='0' and s.delete_state='0'")
                            .toString();

                    // Prepared without parameters because the port id is already in the text. The
                    // statement and its result are closed right after the read.
                    PreparedStatement pstmt = conn.prepareStatement(sql_n);

                    ResultSet re = pstmt.executeQuery();

                    // If the union returns several rows, every field is overwritten on each pass,
                    // so the last row read wins. With no rows, only the room and type fields set
                    // above remain.
                    while (re.next())
                    {
                        commRoute.setRes_no(TextUtil.nvlString(re
                                .getString("port_no"), ""));
                        commRoute.setRes_name(TextUtil.nvlString(re
                                .getString("port_name"), ""));
                        commRoute.setBegin_port(TextUtil.nvlString(re
                                .getString("port_no"), ""));
                        commRoute.setBegin_port_id(commRoute.getRes_id());
                        commRoute.setEnd_port_id(commRoute.getRes_id());
                        commRoute.setEnd_port(TextUtil.nvlString(re
                                .getString("port_no"), ""));
                        commRoute.setBegin_trs_ne(TextUtil.nvlString(re
                                .getString("eqp_no"), ""));
                        commRoute.setBegin_trs_ne_id(TextUtil.nvlString(re
                                .getString("eqp_id"), ""));
                        commRoute.setEnd_trs_ne_id(TextUtil.nvlString(re
                                .getString("eqp_id"), ""));
                        commRoute.setEnd_trs_ne(TextUtil.nvlString(re
                                .getString("eqp_no"), ""));
                        // Station, model, type, card and terminal values are copied without
                        // nvlString, so a NULL from the database stays null on the entry.
                        commRoute.setBegin_station(re.getString("station_no"));
                        commRoute.setEnd_station(re.getString("station_no"));
                        commRoute.setBegin_trs_ne_model(re
                                .getString("eqp_model"));
                        commRoute.setBegin_trs_ne_type(re
                                .getString("eqp_type"));
                        commRoute.setBegin_card_type(re.getString("card_type"));
                        commRoute.setBegin_term_id_a(re.getString("term_a"));
                        commRoute.setBegin_term_id_z(re.getString("term_z"));
                        commRoute.setEnd_trs_ne_model(re.getString("eqp_model"));
                        commRoute.setEnd_trs_ne_type(re.getString("eqp_type"));
                        commRoute.setEnd_card_type(re.getString("card_type"));
                        commRoute.setEnd_term_id_a(re.getString("term_a"));
                        commRoute.setEnd_term_id_z(re.getString("term_z"));
                    }

                    re.close();
                    pstmt.close();

                    // Added whether or not the port lookup found a row.
                    routeList.add(commRoute);
                }
            }

            st.close();
            rs.close();

            // Side properties are reset on the whole list first, so the isShangHaiCNC filter and
            // the folding pass both work on the reset values.
            reSetRouteListSideProp(routeList, circuitId);
            // Filtering runs only when isShangHaiCNC is set. That is also the configuration under
            // which every channel was expanded into time slots above.
            if (ProjectConfig.getProjectConfigInstance().isShangHaiCNC())
            {
                filterChaRouteList(routeList);
            }

            // Folds neighbouring channels that run between the same begin and end rooms. Numbers
            // and names are joined with a comma, e.g. CH1 and CH2 become CH1,CH2, and the follower
            // is removed. The size test precedes the get(i + 1) calls, and && short-circuits, so
            // the last entry is never paired beyond the end.
            if (hasMultiRoute)
            {
                for (int i = 0; i < routeList.size(); i++)
                {
                    if ((((CommRouteVO) routeList.get(i)).getRes_type_id()
                            .equals("1006"))
                            && (i <= routeList.size() - 2)
                            && (((CommRouteVO) routeList.get(i + 1))
                                    .getRes_type_id().equals("1006"))
                            && ((CommRouteVO) routeList.get(i)).getBegin_room_id()
                                    .equals(
                                            ((CommRouteVO) routeList.get(i + 1))
                                                    .getBegin_room_id())
                            && ((CommRouteVO) routeList.get(i)).getEnd_room_id()
                                    .equals(
                                            ((CommRouteVO) routeList.get(i + 1))
                                                    .getEnd_room_id()))
                    {
                        ((CommRouteVO) routeList.get(i)).setRes_no(new StringBuffer()
                                .append(((CommRouteVO) routeList.get(i)).getRes_no())
                                .append(",").append(
                                        ((CommRouteVO) routeList.get(i + 1))
                                                .getRes_no()).toString());

                        ((CommRouteVO) routeList.get(i)).setRes_name(new StringBuffer()
                                .append(((CommRouteVO) routeList.get(i)).getRes_name())
                                .append(",").append(
                                        ((CommRouteVO) routeList.get(i + 1))
                                                .getRes_name()).toString());

                        routeList.remove(i + 1);
                    }
                }
            }

        }
        catch (SQLException ex)
        {
            // A SQL failure prints the trace, reports the last built statement text through
            // TextUtil.sqlError and returns null. Callers must treat null as failure, because
            // nothing is thrown.
            ex.printStackTrace();
            TextUtil.sqlError(sql);

            return null;
        }
        catch (Exception ex)
        {
            ex.printStackTrace();

            return null;
        }
        finally
        {
            // Both pairs go to cleanUp with the same connection. Each variable holds whatever
            // statement or result it last received.
            DatabaseConnection.cleanUp(conn, st, null, null, rs);
            DatabaseConnection.cleanUp(conn, st1, null, null, rs1);
        }

        return routeList;
    }

    /**
     * 获取历史路由数据
     */
    public List generateRouteListHis(int level, String circuitId,
            boolean isFromRouteAll, boolean isSTMStationATip)
    {
        // Mirrors generateRouteList against the history tables, with these differences. Text
        // routes leave NE and port fields unset. A kept channel is read from trs_channel_his
        // without NE or port columns and keeps the circuit as its parent. Expansion goes through
        // this class's getTSFromChannelHis. Every non-text, non-channel row becomes an optical
        // road. Filtering uses filterChaRouteListHis after reSetRouteListSidePropHis.
        Connection conn = DatabaseConnection.getConnection();
        PreparedStatement st = null;
        ResultSet rs = null;
        Statement st1 = null;
        ResultSet rs1 = null;

        List list = new ArrayList();

        String sql;
        boolean hasMultiRoute = false;

        // Same probe as the live method, run over trs_circuit_route_his: the maximum
        // sub_serial_no_z of live-flagged history rows sets hasMultiRoute.
        sql = new StringBuffer()
                .append(
                        "select max(sub_serial_no_z) count from trs_circuit_route_his ")
                .append("where circuit_id=?").append(
                        " and delete_state='0'").toString();

        try
        {
            st = conn.prepareStatement(sql);
            st.setString(1, circuitId);
            rs = st.executeQuery();

            // The aggregate gives one row, and a NULL maximum maps to 0 before parsing, so a
            // circuit without history rows yields false.
            while (rs.next())
            {
                hasMultiRoute = (Integer.parseInt(TextUtil.nvlString(rs
                        .getString("count") == null ? "0" :
                                rs.getString("count"), "")) > 0);
            }

            sql = new StringBuffer()
                    .append("select route_id,begin_room_id,end_room_id,")
                    .append("sf_get_room_chinaname(begin_room_id) begin_room,")
                    .append(
                            "sf_get_room_chinaname(end_room_id) end_room,route_type,content")
                    .append(",serial_no ,sub_serial_no_a,sub_serial_no_z ")
                    .append(
                            "from trs_circuit_route_his where delete_state='0' and circuit_id=?")
                    .append(" order by serial_no")
                    .toString();

            st = conn.prepareStatement(sql);
            st.setString(1, circuitId);
            rs = st.executeQuery();

            // Serial counter for the history list. getTSFromChannelHis numbers its entries j, j +
            // 1 and so on from the value passed in, and index then skips past them.
            int index = 0;

            while (rs.next())
            {
                CommRouteVO commRoute = new CommRouteVO();

                commRoute.setParent_id(circuitId);

                // The same route type codes as in the live method pick the branch, but only three
                // branches exist here: text, channel and optical road.
                if (rs.getString("route_type").equals("10070709"))
                {
                    //文本路由
                    commRoute.setSerial_no(Integer.toString(index++));
                    commRoute.setRes_id(TextUtil.nvlString(rs
                            .getString("route_id"), ""));
                    commRoute.setRes_no(TextUtil.nvlString(rs
                            .getString("content"), ""));
                    commRoute.setRes_name(commRoute.getRes_no());
                    commRoute.setRes_type_id("1023");
                    commRoute.setRes_type("文本路由");

                    commRoute.setBegin_room_id(TextUtil.nvlString(rs
                            .getString("begin_room_id"), ""));
                    commRoute.setBegin_room(TextUtil.nvlString(rs
                            .getString("begin_room"), ""));
                    commRoute.setEnd_room_id(TextUtil.nvlString(rs
                            .getString("end_room_id"), ""));
                    commRoute.setEnd_room(TextUtil.nvlString(rs
                            .getString("end_room"), ""));
                    commRoute.setContent(TextUtil.nvlString(rs
                            .getString("content"), ""));

                    // History text routes are added without the empty NE and port strings the live
                    // path sets, so those fields stay as CommRouteVO leaves them.
                    list.add(commRoute);
                }
                else if (rs.getString("route_type").equals("10070706")
                        || rs.getString("route_type").equals("10080001"))
                {
                    // Same rule as the live path: a channel is kept as one entry only when there
                    // are sub-numbered parts and isShangHaiCNC is off.
                    if (hasMultiRoute
                            && !ProjectConfig.getProjectConfigInstance()
                                    .isShangHaiCNC())
                    {
                        //通道
                        commRoute.setSerial_no(Integer.toString(index++));
                        // In the history path, parent_id stays the circuit id and channel_id is
                        // not set on a kept channel.
                        commRoute.setRes_id(TextUtil.nvlString(rs
                                .getString("route_id"), ""));
                        commRoute.setRes_type_id("1006");
                        commRoute.setRes_type("通道");

                        // The history channel query reads only names, numbers and rooms, so kept
                        // history channels carry no NE or port fields.
                        sql = new StringBuffer()
                                .append(
                                        "select channel_id,channel_name,channel_no,begin_room_id,")
                                .append("end_room_id,")
                                .append(
                                        "sf_get_room_chinaname(begin_room_id) begin_room,")
                                .append(
                                        "sf_get_room_chinaname(end_room_id) end_room ")
                                .append(
                                        "from trs_channel_his where delete_state='0' and channel_id='")
                                .append(commRoute.getRes_id()).append("'")
                                .toString();

                        st1 = conn.createStatement();

                        rs1 = st1.executeQuery(sql);

                        // With no matching live-flagged history channel, the entry keeps only its
                        // id and type.
                        if (rs1.next())
                        {
                            //获取发起路由通道的开始、结束机房名称
                            commRoute.setRes_no(TextUtil.nvlString(rs1
                                    .getString("channel_no"), ""));
                            commRoute.setRes_name(TextUtil.nvlString(rs1
                                    .getString("channel_name"), ""));
                            commRoute.setBegin_room_id(TextUtil.nvlString(rs1
                                    .getString("begin_room_id"), ""));
                            commRoute.setBegin_room(TextUtil.nvlString(rs1
                                    .getString("begin_room"), ""));
                            commRoute.setEnd_room_id(TextUtil.nvlString(rs1
                                    .getString("end_room_id"), ""));
                            commRoute.setEnd_room(TextUtil.nvlString(rs1
                                    .getString("end_room"), ""));
                        }

                        st1.close();
                        rs1.close();

                        list.add(commRoute);
                    }
                    else
                    {
                        // Expands the history channel from the current serial; with index 5 and
                        // three returned entries, index becomes 8. getTSFromChannelHis returns
                        // null on failure, and addAll would then throw, so the method returns null
                        // too.
                        List ts = getTSFromChannelHis(rs
                                .getString("route_id"), index);

                        list.addAll(ts);

                        index += ts.size();
                    }
                }
                else
                {
                    //光路
                    commRoute.setSerial_no(Integer.toString(index++));
                    // All remaining route types land here as optical roads, including the two
                    // codes the live method treats as ports.
                    commRoute.setRes_id(TextUtil.nvlString(rs
                            .getString("route_id"), ""));
                    commRoute
                            .setRes_type_id("1008");
                    commRoute.setRes_type("光路");

                    // The optical road is read from live opt_road even in this history path.
                    sql = new StringBuffer()
                            .append(
                                    "select opt_road_id,opt_road_name,opt_road_no,")
                            .append("begin_room_id,end_room_id,")
                            .append(
                                    "sf_get_room_chinaname(begin_room_id) begin_room,")
                            .append(
                                    "sf_get_room_chinaname(end_room_id) end_room ")
                            .append(
                                    "from opt_road where delete_state='0' and opt_road_id='")
                            .append(commRoute.getRes_id()).append("'")
                            .toString();

                    st1 = conn.createStatement();
                    rs1 = st1.executeQuery(sql);

                    if (rs1.next())
                    {
                        commRoute.setRes_no(TextUtil.nvlString(rs1
                                .getString("opt_road_no"), ""));
                        commRoute.setRes_name(TextUtil.nvlString(rs1
                                .getString("opt_road_name"), ""));
                        commRoute.setBegin_room_id(TextUtil.nvlString(rs1
                                .getString("begin_room_id"), ""));
                        commRoute.setBegin_room(TextUtil.nvlString(rs1
                                .getString("begin_room"), ""));
                        commRoute.setEnd_room_id(TextUtil.nvlString(rs1
                                .getString("end_room_id"), ""));
                        commRoute.setEnd_room(TextUtil.nvlString(rs1
                                .getString("end_room"), ""));
                    }

                    st1.close();
                    rs1.close();

                    // Added whether or not the optical road was found.
                    list.add(commRoute);
                }
            }

            st.close();
            rs.close();

            // History side properties are reset before the optional filter, in the same order as
            // the live method.
            reSetRouteListSidePropHis(list, circuitId);

            if (ProjectConfig.getProjectConfigInstance().isShangHaiCNC())
            {
                this.filterChaRouteListHis(list);
            }
            // Same comma folding of neighbouring channels with equal begin and end rooms as in the
            // live method.
            if (hasMultiRoute)
            {
                for (int i = 0; i < list.size(); i++)
                {
                    if ((((CommRouteVO) list.get(i)).getRes_type_id().equals(
                            "1006"))
                            && (i <= list.size() - 2)
                            && (((CommRouteVO) list.get(i + 1)).getRes_type_id()
                                    .equals("1006"))
                            && ((CommRouteVO) list.get(i)).getBegin_room_id()
                                    .equals(
                                            ((CommRouteVO) list.get(i + 1))
                                                    .getBegin_room_id())
                            && ((CommRouteVO) list.get(i)).getEnd_room_id()
                                    .equals(
                                            ((CommRouteVO) list.get(i + 1))
                                                    .getEnd_room_id()))
                    {
                        ((CommRouteVO) list.get(i)).setRes_no(new StringBuffer()
                                .append(((CommRouteVO) list.get(i)).getRes_no())
                                .append(",").append(
                                        ((CommRouteVO) list.get(i + 1))
                                                .getRes_no()).toString());
                        ((CommRouteVO) list.get(i)).setRes_name(new StringBuffer()
                                .append(((CommRouteVO) list.get(i)).getRes_name())
                                .append(",").append(
                                        ((CommRouteVO) list.get(i + 1))
                                                .getRes_name()).toString());
                        list.remove(i + 1);
                    }
                }
            }

        }
        catch (SQLException ex)
        {
            // Failures print the trace, report the last built SQL and return null.
            ex.printStackTrace();

            TextUtil.sqlError(sql);

            return null;
        }
        catch (Exception ex)
        {
            ex.printStackTrace();

            return null;
        }
        finally
        {
            DatabaseConnection.cleanUp(conn, st, null, null, rs);
            DatabaseConnection.cleanUp(conn, st1, null, null, rs1);
        }

        return list;
    }

    /**
     * 过滤通道中的通道及时隙（历史数据）
     * @param routeList
     */
    public void filterChaRouteListHis(List routeList)
    {
        // Post-processes a history route list in place, one time slot (type 1004) at a time. A
        // segment lookup supplies subnet, protection, topology, end NEs and ports, and the slot is
        // then handled by one of three rules chosen from those values. Parent route lists attached
        // on the way are filtered recursively at the end. A null list returns at once; an empty
        // one still opens a connection before the loop runs zero times.
        if (routeList == null)
        {
            return;
        }

        // One connection serves the whole scan and every per-slot lookup, and is released in
        // finally.
        Connection conn = DatabaseConnection.getConnection();
        PreparedStatement pstmt = null;
        ResultSet rs = null;

        // aTrsne, zTrsne, aTrsneID, zTrsneID and sysTopo are not cleared at the top of each pass.
        // When the segment lookup returns no row for a slot, they still hold the values read for
        // the previous slot.
        String aTrsne = "";
        String aTrsneID = "";
        String aPort = "";
        String zTrsne = "";
        String zTrsneID = "";
        String zPort = "";

        String sysID;
        String sysName;
        // These choose the slot's rule. Protect mode 10010402 with topology 10010603 selects ring
        // handling, which keeps one slot per subnet per parent. Otherwise an empty segType selects
        // the channel case, and anything else the VC-label case.
        String segType = "";
        String protectMode = "";
        String sysTopo = "";
        // Concatenation of the subnet ids already kept under the current parent. Membership is a
        // substring test: after ids AB and CD it reads ABCD, and any id contained in that text
        // counts as already seen.
        String tmpSysIDStr = "";
        // Parent id of the last protected slot handled. It starts empty, which affects when the
        // seen-subnet set can be cleared.
        String parentId = "";

        // Built once and prepared per slot. It walks from slot to segment through ts.parent_id,
        // and from segment to subnet through the trs_sysne row of the segment's A node. Each
        // segment port is rendered as ne_name:port_no via its card's rme_res_union link to a
        // transmission NE; a port without such a link gives NULL.
        String sql = new StringBuffer()
                .append(
                        "select seg.seg_type,seg.protect_mode,seg.sys_topo,sn.sys_id,")
                .append(
                        "s.sys_name,seg.a_trs_ne_id,z_trs_ne_id,(select ne_name from trs_trs_ne ")
                .append("where trs_ne_id=seg.a_trs_ne_id) a_trs_ne,")
                .append(
                        "(select ne_name from trs_trs_ne where trs_ne_id=seg.z_trs_ne_id)")
                .append(" z_trs_ne,")
                .append("(select tn.ne_name||':'||p.port_no from rme_port p,")
                .append("rme_res_union u,trs_trs_ne tn where p.port_id=seg.a_port_id")
                .append(" and u.z_res_id=p.card_id and tn.trs_ne_id=u.a_res_id")
                .append(
                        " and p.delete_state='0' and u.delete_state='0' and tn.delete_state='0') ")
                .append("a_port,")
                .append(
                        "(select tn.ne_name||':'||p.port_no from rme_port p,rme_res_union u,trs_trs_ne ")
                .append(
                        "tn where p.port_id=seg.z_port_id and u.z_res_id=p.card_id and tn.trs_ne_id=")
                .append(
                        "u.a_res_id and p.delete_state='0' and u.delete_state='0' and tn.delete_state='0')")
                .append(" z_port from trs_ts ts,trs_seg seg,trs_sysne sn,")
                .append("trs_sys s where ts.ts_id=? and seg.seg_id=ts.parent_id")
                .append(" and sn.sys_id=s.sys_id and seg.a_id=sn.ne_id")
                .append(
                        " and seg.delete_state='0' and sn.delete_state='0' and s.delete_state='0'")
                .toString();

        try
        {
            // The loop index is set to -1 inside when a slot is folded away, so after each removal
            // the scan restarts from the first entry and every earlier slot is looked up in the
            // database again.
            for (int i = 0; i < routeList.size(); i++)
            {
                // Values that must not leak from one slot to the next are reset here. segType
                // returns to empty, so a slot without a segment row takes the channel case.
                segType = "";
                sysID = "";
                sysName = "";
                aPort = "";
                zPort = "";
                protectMode = "";

                //时隙
                if ((((CommRouteVO) routeList.get(i)).getRes_type_id()).equals(
                        "1004"))
                {
                    // Prepared and closed per slot; pstmt and rs keep the last pair so finally can
                    // hand them to cleanUp.
                    pstmt = conn.prepareStatement(sql);

                    pstmt.setString(1, ((CommRouteVO) routeList.get(i))
                            .getRes_id());
                    pstmt.setString(1, ((CommRouteVO) routeList.get(i))
                            .getRes_id());

                    rs = pstmt.executeQuery();

                    // If the join yields several rows for one slot, the last row read supplies
                    // every value.
                    while (rs.next())
                    {
                        segType = rs.getString("seg_type");
                        sysID = rs.getString("sys_id");
                        sysName = rs.getString("sys_name");
                        aPort = rs.getString("a_port");
                        zPort = rs.getString("z_port");
                        aTrsneID = rs.getString("a_trs_ne_id");
                        zTrsneID = rs.getString("z_trs_ne_id");
                        aTrsne = rs.getString("a_trs_ne");
                        zTrsne = rs.getString("z_trs_ne");
                        protectMode = rs.getString("protect_mode");
                        sysTopo = rs.getString("sys_topo");
                    }

                    rs.close();
                    pstmt.close();

                    // NE names from the segment replace the slot's own only when non-null.
                    if (aTrsne != null)
                    {
                        ((CommRouteVO) routeList.get(i)).setBegin_trs_ne(aTrsne);
                    }

                    if (zTrsne != null)
                    {
                        ((CommRouteVO) routeList.get(i)).setEnd_trs_ne(zTrsne);
                    }

                    //保护方式10010402且拓扑10010603的复用段上的时隙
                    if ((protectMode != null)
                            && (protectMode
                                    .equals("10010402"))
                            && (sysTopo != null)
                            && (sysTopo.equals("10010603")))
                    {
                        //所属父对象变化时重新记录已出现的子网
                        if ((parentId.length() >= 24)
                                && (!parentId.equals(((CommRouteVO) routeList.get(i))
                                        .getParent_id())))
                        {
                            // Reached when the parent changes after a parent id of at least 24
                            // characters has been recorded. The initial empty parentId never
                            // triggers it, so the first protected slot starts with an empty set
                            // anyway. Moving between two such parents starts a fresh set, so the
                            // same subnet can be kept once under each parent.
                            tmpSysIDStr = "";
                        }

                        // Recorded for every protected slot, kept or folded, so the next protected
                        // slot compares its parent against this one.
                        parentId = ((CommRouteVO) routeList.get(i)).getParent_id();

                        // First slot of this subnet under the current parent. It is kept and
                        // enriched, its subnet id is recorded, and at the end of this block key_id
                        // is set to -2, marking it as the subnet's representative.
                        if (tmpSysIDStr.indexOf(sysID) == -1)
                        {
                            // True when the channel route holding this slot has no part with
                            // serial_no 100 or above. Such slots keep their NE fields and get
                            // ports placed.
                            boolean isBeanAddRoom = this.isHalfCopyTsHis(((CommRouteVO) routeList
                                    .get(i)).getRes_id());

                            if (isBeanAddRoom)
                            {
                                // Port placement rule used throughout. The segment's A-port goes
                                // to the slot's end side when the segment's A NE is the slot's end
                                // NE, otherwise to its begin side. The Z-port goes to the begin
                                // side when the segment's Z NE is the slot's begin NE, otherwise
                                // to its end side. E.g. a slot from X to Y with segment A at Y
                                // puts aPort on the end side.
                                if (aPort != null)
                                {
                                    if (aTrsneID.equals(((CommRouteVO) routeList
                                            .get(i)).getEnd_trs_ne_id()))
                                    {
                                        ((CommRouteVO) routeList.get(i))
                                                .setEnd_port(aPort);
                                    }
                                    else
                                    {
                                        ((CommRouteVO) routeList.get(i))
                                                .setBegin_port(aPort);
                                    }
                                }

                                if (zPort != null)
                                {
                                    if (zTrsneID.equals(((CommRouteVO) routeList
                                            .get(i)).getBegin_trs_ne_id()))
                                    {
                                        ((CommRouteVO) routeList.get(i))
                                                .setBegin_port(zPort);
                                    }
                                    else
                                    {
                                        ((CommRouteVO) routeList.get(i))
                                                .setEnd_port(zPort);
                                    }
                                }
                            }

                            //半路由过滤
                            if (this.isChaPlanningHis(((CommRouteVO) routeList.get(i))
                                    .getRes_id()))
                            {
                                ((CommRouteVO) routeList.get(i)).setRoute_character(2);

                                // Half-route slots get route_character 2, and their parent ids are
                                // the channels carrying the slots of their channel route, in route
                                // serial order. An empty parent list makes the get(0) below throw,
                                // and the generic catch then ends the whole filter with the list
                                // partly processed.
                                List chalist = this.getHighChaIDList(((CommRouteVO) routeList
                                        .get(i)).getRes_id());

                                ((CommRouteVO) routeList.get(i))
                                        .setParent_ids(chalist);
                                ((CommRouteVO) routeList.get(i))
                                        .setParent_type("1006");

                                // The parent number is the name of the first parent channel as
                                // stored in trs_channel_his.
                                String parentNo = CommDAOImpl
                                        .simpleSelectSQL(
                                                "channel_name",
                                                "trs_channel_his",
                                                "channel_id='"
                                                        + (String) chalist
                                                                .get(0) + "'",
                                                "channel_name");

                                ((CommRouteVO) routeList.get(i))
                                        .setParent_no(parentNo);

                                // The first parent channel's own slots become this slot's parent
                                // route list. The loop after the main scan filters each such list
                                // with filterChaRouteList.
                                List list = TransChannelDAOImpl
                                        .getTSFromChannel((String) chalist
                                                .get(0), 0, false);
                                ((CommRouteVO) routeList.get(i))
                                        .setParentRouteList(list);

                                if (aPort != null)
                                {
                                    if (aTrsneID.equals(((CommRouteVO) routeList
                                            .get(i)).getEnd_trs_ne_id()))
                                    {
                                        ((CommRouteVO) routeList.get(i))
                                                .setEnd_port(aPort);
                                    }
                                    else
                                    {
                                        ((CommRouteVO) routeList.get(i))
                                                .setBegin_port(aPort);
                                    }
                                }

                                if (zPort != null)
                                {
                                    if (zTrsneID.equals(((CommRouteVO) routeList
                                            .get(i)).getBegin_trs_ne_id()))
                                    {
                                        ((CommRouteVO) routeList.get(i))
                                                .setBegin_port(zPort);
                                    }
                                    else
                                    {
                                        ((CommRouteVO) routeList.get(i))
                                                .setEnd_port(zPort);
                                    }
                                }
                            }

                            // Slots on a virtual subnet take parent type 1003. Their parents are
                            // the protected channels found by getProtectHighChaIDList, with the
                            // slot's content appended at the end.
                            if (this.isVirtualSysHis(((CommRouteVO) routeList.get(i))
                                    .getRes_id()))
                            {
                                // The helper never returns null, only possibly an empty list. With
                                // no protected channels the list becomes just [content], so get(0)
                                // below reads the content itself.
                                List chalist = this
                                        .getProtectHighChaIDList(((CommRouteVO) routeList
                                                .get(i)).getRes_id());

                                if (chalist != null)
                                {
                                    chalist.add(((CommRouteVO) routeList.get(i))
                                            .getContent());
                                }

                                ((CommRouteVO) routeList.get(i))
                                        .setParent_ids(chalist);
                                ((CommRouteVO) routeList.get(i))
                                        .setParent_type("1003");

                                // This history path takes the parent number from live trs_channel
                                // for the first list element.
                                String parentNo = CommDAOImpl
                                        .simpleSelectSQL(
                                                "channel_name",
                                                "trs_channel",
                                                "channel_id='"
                                                        + (String) chalist
                                                                .get(0) + "'",
                                                "channel_name");

                                ((CommRouteVO) routeList.get(i))
                                        .setParent_no(parentNo);

                                List list = TransChannelDAOImpl
                                        .getTSFromChannel((String) chalist
                                                .get(0), 0, false);
                                ((CommRouteVO) routeList.get(i))
                                        .setParentRouteList(list);

                                if (aPort != null)
                                {
                                    if (aTrsneID.equals(((CommRouteVO) routeList
                                            .get(i)).getEnd_trs_ne_id()))
                                    {
                                        ((CommRouteVO) routeList.get(i))
                                                .setEnd_port(aPort);
                                    }
                                    else
                                    {
                                        ((CommRouteVO) routeList.get(i))
                                                .setBegin_port(aPort);
                                    }
                                }

                                if (zPort != null)
                                {
                                    if (zTrsneID.equals(((CommRouteVO) routeList
                                            .get(i)).getBegin_trs_ne_id()))
                                    {
                                        ((CommRouteVO) routeList.get(i))
                                                .setBegin_port(zPort);
                                    }
                                    else
                                    {
                                        ((CommRouteVO) routeList.get(i))
                                                .setEnd_port(zPort);
                                    }
                                }
                            }

                            // Entries tagged VIRTUAL_SYS_SEG_ROUTE always get ports placed and
                            // keep their NE fields.
                            if ("VIRTUAL_SYS_SEG_ROUTE".equals(((CommRouteVO) routeList.get(i))
                                    .getKey_id()))
                            {
                                if (aPort != null)
                                {
                                    if (aTrsneID.equals(((CommRouteVO) routeList
                                            .get(i)).getEnd_trs_ne_id()))
                                    {
                                        ((CommRouteVO) routeList.get(i))
                                                .setEnd_port(aPort);
                                    }
                                    else
                                    {
                                        ((CommRouteVO) routeList.get(i))
                                                .setBegin_port(aPort);
                                    }
                                }

                                if (zPort != null)
                                {
                                    if (zTrsneID.equals(((CommRouteVO) routeList
                                            .get(i)).getBegin_trs_ne_id()))
                                    {
                                        ((CommRouteVO) routeList.get(i))
                                                .setBegin_port(zPort);
                                    }
                                    else
                                    {
                                        ((CommRouteVO) routeList.get(i))
                                                .setEnd_port(zPort);
                                    }
                                }
                            }

                            // Kept slots that are neither half-copy nor tagged
                            // VIRTUAL_SYS_SEG_ROUTE lose their NE names and ids. In this history
                            // version their ports are left untouched.
                            if ((!isBeanAddRoom)
                                    && (!"VIRTUAL_SYS_SEG_ROUTE"
                                            .equals(((CommRouteVO) routeList
                                                    .get(i)).getKey_id())))
                            {
                                ((CommRouteVO) routeList.get(i))
                                        .setBegin_trs_ne(null);
                                ((CommRouteVO) routeList.get(i))
                                        .setBegin_trs_ne_id(null);
                                ((CommRouteVO) routeList.get(i))
                                        .setEnd_trs_ne_id(null);
                                ((CommRouteVO) routeList.get(i))
                                        .setEnd_trs_ne(null);
                            }

                            // Recording the subnet makes every later slot of it under this parent
                            // take the repeat branch.
                            tmpSysIDStr = new StringBuffer().append(
                                    tmpSysIDStr).append(sysID).toString();

                            //上海CNC特殊处理时隙名称的构造
                            if (ProjectConfig.getProjectConfigInstance()
                                    .isShangHaiCNC()
                                    && (((CommRouteVO) routeList.get(i))
                                            .getKey_id() == null || (!((CommRouteVO) routeList
                                            .get(i)).getKey_id().equals("-2"))))
                            {
                                // Renaming applies when isShangHaiCNC is set and the slot is not
                                // yet marked -2. Its number is rebuilt by
                                // getTsNoForMSTPDisplaySHCNC from id, number and parent. Both
                                // sides receive the subnet id, which is what the fold step
                                // searches for when later slots of the subnet are removed.
                                CommDAOImpl tsDAO = new CommDAOImpl();

                                TrsTSVO tsvo = new TrsTSVO();

                                tsvo.setTs_id(((CommRouteVO) routeList.get(i))
                                        .getRes_id());
                                tsvo.setTs_no(((CommRouteVO) routeList.get(i))
                                        .getRes_no());
                                tsvo.setParent_id(((CommRouteVO) routeList
                                        .get(i)).getParent_id());

                                //没有上级通道时以路由内容作为上级
                                if ((((CommRouteVO) routeList.get(i))
                                        .getParent_ids() == null)
                                        || (((CommRouteVO) routeList.get(i))
                                                .getParent_ids().size() <= 0))
                                {
                                    // An empty or missing parent list is replaced by one holding
                                    // the slot's content, so this representative passes the fold
                                    // step's test for a non-empty parent list.
                                    List list2 = new ArrayList();
                                    list2.add(((CommRouteVO) routeList
                                            .get(i)).getContent());
                                    ((CommRouteVO) routeList.get(i))
                                            .setParent_ids(list2);
                                }

                                // The rebuilt name replaces res_no, while res_name is left as it
                                // was.
                                String tsNAME = tsDAO
                                        .getTsNoForMSTPDisplaySHCNC(tsvo);

                                ((CommRouteVO) routeList.get(i)).setRes_no(tsNAME);

                                ((CommRouteVO) routeList.get(i))
                                        .setBegin_sys_id(sysID);
                                ((CommRouteVO) routeList.get(i))
                                        .setEnd_sys_id(sysID);
                            }

                            //掩盖该时隙,用于辅助下一步的过滤
                            ((CommRouteVO) routeList.get(i)).setKey_id("-2");
                        }
                        else
                        {
                            // Repeat slot of a subnet already seen under this parent. Half-copy
                            // slots are kept, renamed and given ports, and half-route slots are
                            // kept with route_character 2, renamed and given ports. Anything else
                            // is folded into the slot that represents the subnet.
                            boolean isBeanAddRoom = this.isHalfCopyTsHis(((CommRouteVO) routeList
                                    .get(i)).getRes_id());

                            if (isBeanAddRoom)
                            {
                                //上海CNC特殊处理时隙名称的构造
                                CommDAOImpl tsDAO = new CommDAOImpl();

                                TrsTSVO tsvo = new TrsTSVO();

                                tsvo.setTs_id(((CommRouteVO) routeList.get(i))
                                        .getRes_id());
                                tsvo.setTs_no(((CommRouteVO) routeList.get(i))
                                        .getRes_no());
                                tsvo.setParent_id(((CommRouteVO) routeList
                                        .get(i)).getParent_id());

                                String tsNAME = tsDAO
                                        .getTsNoForMSTPDisplaySHCNC(tsvo);

                                ((CommRouteVO) routeList.get(i)).setRes_no(tsNAME);

                                if (aPort != null)
                                {
                                    if (aTrsneID.equals(((CommRouteVO) routeList
                                            .get(i)).getEnd_trs_ne_id()))
                                    {
                                        ((CommRouteVO) routeList.get(i))
                                                .setEnd_port(aPort);
                                    }
                                    else
                                    {
                                        ((CommRouteVO) routeList.get(i))
                                                .setBegin_port(aPort);
                                    }
                                }

                                if (zPort != null)
                                {
                                    if (zTrsneID.equals(((CommRouteVO) routeList
                                            .get(i)).getBegin_trs_ne_id()))
                                    {
                                        ((CommRouteVO) routeList.get(i))
                                                .setBegin_port(zPort);
                                    }
                                    else
                                    {
                                        ((CommRouteVO) routeList.get(i))
                                                .setEnd_port(zPort);
                                    }
                                }

                            }
                            else if (this.isChaPlanningHis(((CommRouteVO) routeList.get(i))
                                    .getRes_id()))
                            {
                                ((CommRouteVO) routeList.get(i)).setRoute_character(2);

                                //上海CNC特殊处理时隙名称的构造
                                CommDAOImpl tsDAO = new CommDAOImpl();

                                TrsTSVO tsvo = new TrsTSVO();

                                tsvo.setTs_id(((CommRouteVO) routeList.get(i))
                                        .getRes_id());
                                tsvo.setTs_no(((CommRouteVO) routeList.get(i))
                                        .getRes_no());
                                tsvo.setParent_id(((CommRouteVO) routeList
                                        .get(i)).getParent_id());

                                String tsNAME = tsDAO
                                        .getTsNoForMSTPDisplaySHCNC(tsvo);

                                ((CommRouteVO) routeList.get(i)).setRes_no(tsNAME);

                                if (aPort != null)
                                {
                                    if (aTrsneID.equals(((CommRouteVO) routeList
                                            .get(i)).getEnd_trs_ne_id()))
                                    {
                                        ((CommRouteVO) routeList.get(i))
                                                .setEnd_port(aPort);
                                    }
                                    else
                                    {
                                        ((CommRouteVO) routeList.get(i))
                                                .setBegin_port(aPort);
                                    }
                                }

                                if (zPort != null)
                                {
                                    if (zTrsneID.equals(((CommRouteVO) routeList
                                            .get(i)).getBegin_trs_ne_id()))
                                    {
                                        ((CommRouteVO) routeList.get(i))
                                                .setBegin_port(zPort);
                                    }
                                    else
                                    {
                                        ((CommRouteVO) routeList.get(i))
                                                .setEnd_port(zPort);
                                    }
                                }

                            }
                            else
                            {
                                //该子网先前已出现过，移除此时隙并将其内容并入先前时隙
                                if ("VIRTUAL_SYS_SEG_ROUTE"
                                        .equals(((CommRouteVO) routeList.get(i))
                                                .getKey_id()))
                                {
                                    // Folding candidates tagged VIRTUAL_SYS_SEG_ROUTE get their
                                    // ports placed and are then kept, because the removal test
                                    // below excludes them.
                                    if (aPort != null)
                                    {
                                        if (aTrsneID
                                                .equals(((CommRouteVO) routeList
                                                        .get(i))
                                                        .getEnd_trs_ne_id()))
                                        {
                                            ((CommRouteVO) routeList.get(i))
                                                    .setEnd_port(aPort);
                                        }
                                        else
                                        {
                                            ((CommRouteVO) routeList.get(i))
                                                    .setBegin_port(aPort);
                                        }
                                    }

                                    if (zPort != null)
                                    {
                                        if (zTrsneID
                                                .equals(((CommRouteVO) routeList
                                                        .get(i))
                                                        .getBegin_trs_ne_id()))
                                        {
                                            ((CommRouteVO) routeList.get(i))
                                                    .setBegin_port(zPort);
                                        }
                                        else
                                        {
                                            ((CommRouteVO) routeList.get(i))
                                                    .setEnd_port(zPort);
                                        }
                                    }
                                }

                                // Repeat slots that are neither half-copy nor tagged lose their NE
                                // fields before the removal test.
                                if ((!isBeanAddRoom)
                                        && (!"VIRTUAL_SYS_SEG_ROUTE"
                                                .equals(((CommRouteVO) routeList
                                                        .get(i)).getKey_id())))
                                {
                                    ((CommRouteVO) routeList.get(i))
                                            .setBegin_trs_ne(null);
                                    ((CommRouteVO) routeList.get(i))
                                            .setBegin_trs_ne_id(null);
                                    ((CommRouteVO) routeList.get(i))
                                            .setEnd_trs_ne_id(null);
                                    ((CommRouteVO) routeList.get(i))
                                            .setEnd_trs_ne(null);
                                }

                                // A slot marked -2 as its subnet's representative is never
                                // removed. On a rescan its subnet id is already recorded and it
                                // comes through this branch again, and the mark is what keeps it
                                // in the list.
                                if ((((CommRouteVO) routeList.get(i))
                                        .getKey_id() == null || (!((CommRouteVO) routeList
                                        .get(i)).getKey_id().equals("-2")))
                                        && (!"VIRTUAL_SYS_SEG_ROUTE"
                                                .equals(((CommRouteVO) routeList
                                                        .get(i)).getKey_id())))
                                {
                                    // Finds the first entry of the same subnet with a non-empty
                                    // parent list and appends this slot's content to that list; if
                                    // none exists, the content is dropped while the slot is still
                                    // removed. In this history version begin_sys_id is set only by
                                    // the isShangHaiCNC renaming step, so only renamed
                                    // representatives can match.
                                    for (int j = 0; j < routeList.size(); j++)
                                    {
                                        if ((((CommRouteVO) routeList.get(j))
                                                .getBegin_sys_id() != null)
                                                && (((CommRouteVO) routeList
                                                        .get(j))
                                                        .getBegin_sys_id()
                                                        .equals(sysID))
                                                && (((CommRouteVO) routeList
                                                        .get(j)).getParent_ids() != null)
                                                && (((CommRouteVO) routeList
                                                        .get(j)).getParent_ids()
                                                        .size() > 0))
                                        {
                                            ((CommRouteVO) routeList.get(j))
                                                    .getParent_ids().add(
                                                            ((CommRouteVO) routeList
                                                                    .get(i))
                                                                    .getContent());
                                            break;
                                        }
                                    }

                                    // Removing shifts later entries down, so i is then set to -1
                                    // and the loop restarts at index 0, with tmpSysIDStr and
                                    // parentId kept as they are.
                                    routeList.remove(i);

                                    //reset index!
                                    i = -1;
                                }
                            }
                        }

                    }
                    else if (segType.equals(""))
                    {
                        //非复用段上级联的通道
                        PreparedStatement pst = null;
                        // Channel case: a slot with no segment row hangs on a channel, which is
                        // found through ts.parent_id.
                        ResultSet res = null;

                        // When the channel's is_share_channel flag is 1, the slot's res_id is
                        // replaced by the channel name. NE fields are cleared in every case.
                        pst = conn
                                .prepareStatement(
                                        new StringBuffer()
                                                .append(
                                                        "select nvl(ch.is_share_channel,'0') ")
                                                .append(
                                                        "is_share_channel,ch.channel_name ")
                                                .append(
                                                        "from trs_ts ts,trs_channel ch ")
                                                .append("where ts.ts_id='")
                                                .append(
                                                        ((CommRouteVO) routeList
                                                                .get(i))
                                                                .getRes_id())
                                                .append(
                                                        "' and ch.channel_id=ts.parent_id and ")
                                                .append(
                                                        "nvl(ch.delete_state,'0')='0'")
                                                .toString());

                        res = pst.executeQuery();

                        if (res.next())
                        {
                            // nvl in the query turns a NULL flag into 0, so a missing flag never
                            // selects the rename.
                            if (res.getString("is_share_channel").equals("1"))
                            {
                                ((CommRouteVO) routeList.get(i)).setRes_id(res
                                        .getString("channel_name"));
                            }
                        }

                        pst.close();
                        res.close();

                        ((CommRouteVO) routeList.get(i)).setBegin_trs_ne(null);
                        ((CommRouteVO) routeList.get(i)).setBegin_trs_ne_id(null);
                        ((CommRouteVO) routeList.get(i)).setEnd_trs_ne_id(null);
                        ((CommRouteVO) routeList.get(i)).setEnd_trs_ne(null);
                    }
                    else
                    {
                        //按子网名称之后的速率段解析出VC编号
                        String tmpStr = ((CommRouteVO) routeList.get(i))
                                .getRes_no();
                        // Builds a label from rate markers found after the subnet name in res_no,
                        // taking the two characters after 2.5G, 622M, 155M, 34M or 45M, and 2M as
                        // the number. E.g. sysName R1 and res_no R1_155M03_2M17 give tmpStr
                        // 155M03_2M17 and the label VC4:03/VC12:17. Each marker must be followed
                        // by at least two characters, or substring throws and the generic catch
                        // ends the filter.
                        String vc_ = "";

                        // When res_no does not contain the subnet name nothing changes: no label
                        // is built and no ports are placed.
                        if (tmpStr.indexOf(sysName) > -1)
                        {
                            // Skips the subnet name plus one separator character, so markers are
                            // searched only in the remainder.
                            tmpStr = tmpStr.substring(tmpStr.indexOf(sysName)
                                    + sysName.length() + 1, tmpStr.length());

                            // Only the first occurrence of each marker is used, since every lookup
                            // is an indexOf.
                            if (tmpStr.indexOf("2.5G") != -1)
                            {
                                vc_ = new StringBuffer().append("VC16:")
                                        .append(
                                                tmpStr.substring(tmpStr
                                                        .indexOf("2.5G") + 4,
                                                        tmpStr.indexOf("2.5G") +
                                                                6)).toString();
                            }

                            // The 622M and 155M parts are joined to earlier parts with a slash,
                            // and the 622M part is labelled 622M: with its number.
                            if (tmpStr.indexOf("622M") != -1)
                            {
                                if (!vc_.equals(""))
                                {
                                    vc_ = new StringBuffer().append(vc_)
                                            .append("/").toString();
                                }

                                vc_ = new StringBuffer()
                                        .append(vc_)
                                        .append("622M:")
                                        .append(
                                                tmpStr.substring(tmpStr
                                                        .indexOf("622M") + 4,
                                                        tmpStr.indexOf("622M") +
                                                                6)).toString();
                            }

                            if (tmpStr.indexOf("155M") != -1)
                            {
                                if (!vc_.equals(""))
                                {
                                    vc_ = new StringBuffer().append(vc_)
                                            .append("/").toString();
                                }

                                vc_ = new StringBuffer()
                                        .append(vc_)
                                        .append("VC4:")
                                        .append(
                                                tmpStr.substring(tmpStr
                                                        .indexOf("155M") + 4,
                                                        tmpStr.indexOf("155M") +
                                                                6)).toString();
                            }

                            // 34M and 45M are alternatives for the VC3 part; 34M is used when both
                            // occur.
                            if (tmpStr.indexOf("34M") != -1)
                            {
                                vc_ = new StringBuffer()
                                        .append(vc_)
                                        .append("/VC3:")
                                        .append(
                                                tmpStr.substring(tmpStr
                                                        .indexOf("34M") + 3,
                                                        tmpStr.indexOf("34M") +
                                                                5)).toString();
                            }
                            else if (tmpStr.indexOf("45M") != -1)
                            {
                                vc_ = new StringBuffer()
                                        .append(vc_)
                                        .append("/VC3:")
                                        .append(
                                                tmpStr.substring(tmpStr
                                                        .indexOf("45M") + 3,
                                                        tmpStr.indexOf("45M") +
                                                                5)).toString();
                            }

                            // 622M itself contains 2M, so when a 622M part is present the text is
                            // cut past 622M and its two digits before the VC12 search. E.g.
                            // 622M01_2M05 is cut to _2M05 and gives 622M:01/VC12:05, rather than
                            // reading the 2M inside 622M.
                            if (tmpStr.indexOf("2M") != -1)
                            {
                                if (tmpStr.indexOf("622M") != -1)
                                {
                                    tmpStr = tmpStr.substring(tmpStr
                                            .indexOf("622M") + 6, tmpStr
                                            .length());
                                }

                                // Re-checked because the cut past 622M may remove the only 2M.
                                // E.g. 622M02 with nothing after it leaves an empty string and
                                // adds no VC12 part.
                                if (tmpStr.indexOf("2M") != -1)
                                {
                                    vc_ = new StringBuffer()
                                            .append(vc_)
                                            .append("/VC12:")
                                            .append(
                                                    tmpStr.substring(tmpStr
                                                            .indexOf("2M") + 2,
                                                            tmpStr
                                                                    .indexOf("2M") +
                                                                    4))
                                            .toString();
                                }
                            }

                            // Ports are placed by the A/Z rule before res_no is replaced by the
                            // built label.
                            if (aPort != null)
                            {
                                if (aTrsneID.equals(((CommRouteVO) routeList
                                        .get(i)).getEnd_trs_ne_id()))
                                {
                                    ((CommRouteVO) routeList.get(i))
                                            .setEnd_port(aPort);
                                }
                                else
                                {
                                    ((CommRouteVO) routeList.get(i))
                                            .setBegin_port(aPort);
                                }
                            }

                            if (zPort != null)
                            {
                                if (zTrsneID.equals(((CommRouteVO) routeList
                                        .get(i)).getBegin_trs_ne_id()))
                                {
                                    ((CommRouteVO) routeList.get(i))
                                            .setBegin_port(zPort);
                                }
                                else
                                {
                                    ((CommRouteVO) routeList.get(i))
                                            .setEnd_port(zPort);
                                }
                            }

                            ((CommRouteVO) routeList.get(i)).setRes_no(vc_);
                        }
                    }
                }
            }

            // Parent route lists attached during the scan are filtered with the live
            // filterChaRouteList, which in turn filters any parent lists found in them.
            for (int k = 0; k < routeList.size(); k++)
            {
                if (((CommRouteVO) routeList.get(k)).getParentRouteList() != null)
                {
                    this
                            .filterChaRouteList(((CommRouteVO) routeList.get(k))
                                    .getParentRouteList());
                }
            }

        }
        catch (SQLException ex)
        {
            // A failure prints, reports the shared segment query text and returns with the list
            // partly changed. Nothing signals the failure to the caller.
            ex.printStackTrace();
            TextUtil.sqlError(sql);

            return;
        }
        catch (Exception ex)
        {
            ex.printStackTrace();

            return;
        }
        finally
        {
            // Only the last prepared segment statement and its result set go to cleanUp; the
            // per-slot channel statements are closed inline.
            DatabaseConnection.cleanUp(conn, null, null, pstmt, rs);
        }
    }

    /**
     * 过滤通道中的通道及时隙
     * @param routeList
     */
    public void filterChaRouteList(List routeList)
    {
        // Live counterpart of filterChaRouteListHis, with several additions. Each slot records its
        // protect mode and its subnet on both sides, and cleared slots also lose their ports.
        // Virtual-subnet parents put the slot's content first. Names matching 2Mnn(d-d-d) keep
        // their bracketed part in the label. Afterwards serial numbers are rewritten, and when
        // isShangHaiCNC is set a shared NE entry is placed between neighbouring protected slots of
        // different subnets. Parent lists are then filtered recursively.
        if (routeList == null)
        {
            return;
        }

        // One connection serves the whole scan and its per-slot lookups, and is released in
        // finally.
        Connection conn = DatabaseConnection.getConnection();
        PreparedStatement pstmt = null;
        ResultSet rs = null;

        String aTrsne = "";
        String aTrsneID = "";
        String aPort = "";
        String zTrsne = "";
        String zTrsneID = "";
        String zPort = "";

        String sysID;
        String sysName;
        String segType = "";
        String protectMode = "";
        String sysTopo = "";
        String tmpSysIDStr = "";
        String parentId = "";

        // Same slot-to-segment-to-subnet query as in the history filter, run against live tables.
        String sql = new StringBuffer()
                .append(
                        "select seg.seg_type,seg.protect_mode,seg.sys_topo,sn.sys_id,")
                .append(
                        "s.sys_name,seg.a_trs_ne_id,z_trs_ne_id,(select ne_name from trs_trs_ne ")
                .append("where trs_ne_id=seg.a_trs_ne_id) a_trs_ne,")
                .append(
                        "(select ne_name from trs_trs_ne where trs_ne_id=seg.z_trs_ne_id)")
                .append(" z_trs_ne,")
                .append("(select tn.ne_name||':'||p.port_no from rme_port p,")
                .append("rme_res_union u,trs_trs_ne tn where p.port_id=seg.a_port_id")
                .append(" and u.z_res_id=p.card_id and tn.trs_ne_id=u.a_res_id")
                .append(
                        " and p.delete_state='0' and u.delete_state='0' and tn.delete_state='0') ")
                .append("a_port,")
                .append(
                        "(select tn.ne_name||':'||p.port_no from rme_port p,rme_res_union u,trs_trs_ne ")
                .append(
                        "tn where p.port_id=seg.z_port_id and u.z_res_id=p.card_id and tn.trs_ne_id=")
                .append(
                        "u.a_res_id and p.delete_state='0' and u.delete_state='0' and tn.delete_state='0')")
                .append(" z_port from trs_ts ts,trs_seg seg,trs_sysne sn,")
                .append("trs_sys s where ts.ts_id=? and seg.seg_id=ts.parent_id")
                .append(" and sn.sys_id=s.sys_id and seg.a_id=sn.ne_id")
                .append(
                        " and seg.delete_state='0' and sn.delete_state='0' and s.delete_state='0'")
                .toString();

        try
        {
            // As in the history filter, a fold sets i to -1 so the scan restarts at the first
            // entry.
            for (int i = 0; i < routeList.size(); i++)
            {
                segType = "";
                sysID = "";
                sysName = "";
                aPort = "";
                zPort = "";
                protectMode = "";

                //时隙
                if ((((CommRouteVO) routeList.get(i)).getRes_type_id()).equals(
                        "1004"))
                {
                    pstmt = conn.prepareStatement(sql);

                    pstmt.setString(1, ((CommRouteVO) routeList.get(i))
                            .getRes_id());
                    pstmt.setString(1, ((CommRouteVO) routeList.get(i))
                            .getRes_id());

                    rs = pstmt.executeQuery();

                    while (rs.next())
                    {
                        segType = rs.getString("seg_type");
                        sysID = rs.getString("sys_id");
                        sysName = rs.getString("sys_name");
                        aPort = rs.getString("a_port");
                        zPort = rs.getString("z_port");
                        aTrsneID = rs.getString("a_trs_ne_id");
                        zTrsneID = rs.getString("z_trs_ne_id");
                        aTrsne = rs.getString("a_trs_ne");
                        zTrsne = rs.getString("z_trs_ne");
                        protectMode = rs.getString("protect_mode");
                        sysTopo = rs.getString("sys_topo");
                    }

                    // After the read, the protect mode is copied onto every slot, null when no
                    // segment row was found. The isShangHaiCNC pass after the scan relies on it.
                    rs.close();
                    pstmt.close();

                    ((CommRouteVO) routeList.get(i))
                            .setProtect_mode(protectMode);

                    if (aTrsne != null)
                    {
                        ((CommRouteVO) routeList.get(i)).setBegin_trs_ne(aTrsne);
                    }

                    if (zTrsne != null)
                    {
                        ((CommRouteVO) routeList.get(i)).setEnd_trs_ne(zTrsne);
                    }

                    // Stored before any rule is applied, so every slot carries a subnet id on both
                    // sides, the empty string when no segment row was found. This lets the fold
                    // step find a representative of the subnet even when isShangHaiCNC is off, and
                    // lets the NE insertion pass compare neighbouring subnets.
                    if (sysID != null)
                    {
                        ((CommRouteVO) routeList.get(i)).setBegin_sys_id(sysID);
                        ((CommRouteVO) routeList.get(i)).setEnd_sys_id(sysID);
                    }

                    //保护方式10010402且拓扑10010603的复用段上的时隙
                    if ((protectMode != null)
                            && (protectMode
                                    .equals("10010402"))
                            && (sysTopo != null)
                            && (sysTopo.equals("10010603")))
                    {
                        //所属父对象变化时重新记录已出现的子网
                        if ((parentId.length() >= 24)
                                && (!parentId.equals(((CommRouteVO) routeList.get(i))
                                        .getParent_id())))
                        {
                            tmpSysIDStr = "";
                        }

                        // Same parent-change rule as in the history filter: the seen set is
                        // cleared only after a parent id of 24 or more characters has been
                        // recorded.
                        parentId = ((CommRouteVO) routeList.get(i)).getParent_id();

                        // A subnet not yet recorded under this parent makes this slot its
                        // representative.
                        if (tmpSysIDStr.indexOf(sysID) == -1)
                        {
                            // Decides half-copy from live channel routes: true when the slot's
                            // channel route has no part numbered 100 or above.
                            boolean isBeanAddRoom = this
                                    .isHalfCopyTs(((CommRouteVO) routeList.get(i)).getRes_id());

                            if (isBeanAddRoom)
                            {
                                if (aPort != null)
                                {
                                    if (aTrsneID.equals(((CommRouteVO) routeList
                                            .get(i)).getEnd_trs_ne_id()))
                                    {
                                        ((CommRouteVO) routeList.get(i))
                                                .setEnd_port(aPort);
                                    }
                                    else
                                    {
                                        ((CommRouteVO) routeList.get(i))
                                                .setBegin_port(aPort);
                                    }
                                }

                                if (zPort != null)
                                {
                                    if (zTrsneID.equals(((CommRouteVO) routeList
                                            .get(i)).getBegin_trs_ne_id()))
                                    {
                                        ((CommRouteVO) routeList.get(i))
                                                .setBegin_port(zPort);
                                    }
                                    else
                                    {
                                        ((CommRouteVO) routeList.get(i))
                                                .setEnd_port(zPort);
                                    }
                                }
                            }

                            //半路由过滤
                            if (this.isChaPlanning(((CommRouteVO) routeList.get(i)).getRes_id()))
                            {
                                ((CommRouteVO) routeList.get(i)).setRoute_character(2);

                                // Half-route slots look their parent channels up through live
                                // channel routes and get route_character 2.
                                List chalist = this.getHighChaIDList(((CommRouteVO) routeList
                                        .get(i)).getRes_id());

                                ((CommRouteVO) routeList.get(i))
                                        .setParent_ids(chalist);

                                ((CommRouteVO) routeList.get(i))
                                        .setParent_type("1006");

                                // The parent number is read from live trs_channel using the first
                                // parent id. An empty list makes get(0) throw, and the catch ends
                                // the filter.
                                String parentNo = CommDAOImpl
                                        .simpleSelectSQL(
                                                "channel_name",
                                                "trs_channel",
                                                "channel_id='"
                                                        + (String) chalist
                                                                .get(0) + "'",
                                                "channel_name");

                                ((CommRouteVO) routeList.get(i))
                                        .setParent_no(parentNo);
                                // The parent route list holds the first parent channel's slots,
                                // numbered from 0, and is filtered by the recursive loop at the
                                // end.
                                List list = TransChannelDAOImpl
                                        .getTSFromChannel((String) chalist
                                                .get(0), 0, false);
                                ((CommRouteVO) routeList.get(i))
                                        .setParentRouteList(list);

                                if (aPort != null)
                                {
                                    if (aTrsneID.equals(((CommRouteVO) routeList
                                            .get(i)).getEnd_trs_ne_id()))
                                    {
                                        ((CommRouteVO) routeList.get(i))
                                                .setEnd_port(aPort);
                                    }
                                    else
                                    {
                                        ((CommRouteVO) routeList.get(i))
                                                .setBegin_port(aPort);
                                    }
                                }

                                if (zPort != null)
                                {
                                    if (zTrsneID.equals(((CommRouteVO) routeList
                                            .get(i)).getBegin_trs_ne_id()))
                                    {
                                        ((CommRouteVO) routeList.get(i))
                                                .setBegin_port(zPort);
                                    }
                                    else
                                    {
                                        ((CommRouteVO) routeList.get(i))
                                                .setEnd_port(zPort);
                                    }
                                }
                            }

                            // For virtual-subnet parents the slot's content is inserted at the
                            // head. With protected channels P1 and P2 and content C, the list
                            // becomes C, P1, P2, and both the parent number and the parent route
                            // list are taken for C.
                            if (this.isVirtualSys(((CommRouteVO) routeList.get(i)).getRes_id()))
                            {
                                List chalist = this
                                        .getProtectHighChaIDList(((CommRouteVO) routeList
                                                .get(i)).getRes_id());

                                if (chalist != null)
                                {
                                    chalist.add(0, ((CommRouteVO) routeList
                                            .get(i)).getContent());
                                }

                                ((CommRouteVO) routeList.get(i))
                                        .setParent_ids(chalist);

                                ((CommRouteVO) routeList.get(i))
                                        .setParent_type("1003");

                                String parentNo = CommDAOImpl
                                        .simpleSelectSQL(
                                                "channel_name",
                                                "trs_channel",
                                                "channel_id='"
                                                        + (String) chalist
                                                                .get(0) + "'",
                                                "channel_name");

                                ((CommRouteVO) routeList.get(i))
                                        .setParent_no(parentNo);
                                List list = TransChannelDAOImpl
                                        .getTSFromChannel((String) chalist
                                                .get(0), 0, false);
                                ((CommRouteVO) routeList.get(i))
                                        .setParentRouteList(list);

                                if (aPort != null)
                                {
                                    if (aTrsneID.equals(((CommRouteVO) routeList
                                            .get(i)).getEnd_trs_ne_id()))
                                    {
                                        ((CommRouteVO) routeList.get(i))
                                                .setEnd_port(aPort);
                                    }
                                    else
                                    {
                                        ((CommRouteVO) routeList.get(i))
                                                .setBegin_port(aPort);
                                    }
                                }

                                if (zPort != null)
                                {
                                    if (zTrsneID.equals(((CommRouteVO) routeList
                                            .get(i)).getBegin_trs_ne_id()))
                                    {
                                        ((CommRouteVO) routeList.get(i))
                                                .setBegin_port(zPort);
                                    }
                                    else
                                    {
                                        ((CommRouteVO) routeList.get(i))
                                                .setEnd_port(zPort);
                                    }
                                }
                            }

                            // Tagged entries get their ports placed whatever the other tests gave.
                            if ("VIRTUAL_SYS_SEG_ROUTE".equals(((CommRouteVO) routeList.get(i))
                                    .getKey_id()))
                            {
                                if (aPort != null)
                                {
                                    if (aTrsneID.equals(((CommRouteVO) routeList
                                            .get(i)).getEnd_trs_ne_id()))
                                    {
                                        ((CommRouteVO) routeList.get(i))
                                                .setEnd_port(aPort);
                                    }
                                    else
                                    {
                                        ((CommRouteVO) routeList.get(i))
                                                .setBegin_port(aPort);
                                    }
                                }

                                if (zPort != null)
                                {
                                    if (zTrsneID.equals(((CommRouteVO) routeList
                                            .get(i)).getBegin_trs_ne_id()))
                                    {
                                        ((CommRouteVO) routeList.get(i))
                                                .setBegin_port(zPort);
                                    }
                                    else
                                    {
                                        ((CommRouteVO) routeList.get(i))
                                                .setEnd_port(zPort);
                                    }
                                }
                            }

                            // In this live version, clearing also empties ports and port ids, so
                            // such a slot ends with no endpoint detail at all.
                            if ((!isBeanAddRoom)
                                    && (!"VIRTUAL_SYS_SEG_ROUTE"
                                            .equals(((CommRouteVO) routeList
                                                    .get(i)).getKey_id())))
                            {
                                ((CommRouteVO) routeList.get(i))
                                        .setBegin_trs_ne(null);
                                ((CommRouteVO) routeList.get(i))
                                        .setBegin_trs_ne_id(null);
                                ((CommRouteVO) routeList.get(i))
                                        .setEnd_trs_ne_id(null);
                                ((CommRouteVO) routeList.get(i))
                                        .setEnd_trs_ne(null);

                                ((CommRouteVO) routeList.get(i))
                                        .setBegin_port(null);
                                ((CommRouteVO) routeList.get(i))
                                        .setBegin_port_id(null);
                                ((CommRouteVO) routeList.get(i))
                                        .setEnd_port(null);
                                ((CommRouteVO) routeList.get(i))
                                        .setEnd_port_id(null);
                            }

                            // The subnet is recorded after the clearing, so only the first slot
                            // seen under this parent reaches this block.
                            tmpSysIDStr = new StringBuffer().append(
                                    tmpSysIDStr).append(sysID).toString();

                            //上海CNC特殊处理时隙名称的构造
                            if (ProjectConfig.getProjectConfigInstance()
                                    .isShangHaiCNC()
                                    && (((CommRouteVO) routeList.get(i))
                                            .getKey_id() == null || (!((CommRouteVO) routeList
                                            .get(i)).getKey_id().equals("-2"))))
                            {
                                // Renaming applies when isShangHaiCNC is set, as in the history
                                // filter; the subnet id is set on both sides once more after
                                // renaming.
                                CommDAOImpl tsDAO = new CommDAOImpl();

                                TrsTSVO tsvo = new TrsTSVO();

                                tsvo.setTs_id(((CommRouteVO) routeList.get(i))
                                        .getRes_id());
                                tsvo.setTs_no(((CommRouteVO) routeList.get(i))
                                        .getRes_no());
                                tsvo.setParent_id(((CommRouteVO) routeList
                                        .get(i)).getParent_id());

                                //没有上级通道时以路由内容作为上级
                                if (((CommRouteVO) routeList.get(i))
                                        .getParent_ids() == null
                                        || ((CommRouteVO) routeList.get(i))
                                                .getParent_ids().size() <= 0)
                                {
                                    List list2 = new ArrayList();
                                    list2.add(((CommRouteVO) routeList
                                            .get(i)).getContent());
                                    ((CommRouteVO) routeList.get(i))
                                            .setParent_ids(list2);
                                }

                                // The rebuilt name replaces res_no. The parent list, if it was
                                // empty, has just been replaced by [content], so this slot can
                                // receive folded content.
                                String tsNAME = tsDAO
                                        .getTsNoForMSTPDisplaySHCNC(tsvo);

                                ((CommRouteVO) routeList.get(i)).setRes_no(tsNAME);

                                //set sys id into sysne id
                                ((CommRouteVO) routeList.get(i))
                                        .setBegin_sys_id(sysID);
                                ((CommRouteVO) routeList.get(i))
                                        .setEnd_sys_id(sysID);
                            }

                            //掩盖该时隙,用于辅助下一步的过滤
                            ((CommRouteVO) routeList.get(i)).setKey_id("-2");

                        }
                        else
                        {
                            // Repeat slot: half-copy and half-route cases are kept and renamed
                            // with ports placed, as in the history filter.
                            boolean isBeanAddRoom = this
                                    .isHalfCopyTs(((CommRouteVO) routeList.get(i)).getRes_id());

                            if (isBeanAddRoom)
                            {
                                //上海CNC特殊处理时隙名称的构造
                                CommDAOImpl tsDAO = new CommDAOImpl();

                                TrsTSVO tsvo = new TrsTSVO();

                                tsvo.setTs_id(((CommRouteVO) routeList.get(i))
                                        .getRes_id());
                                tsvo.setTs_no(((CommRouteVO) routeList.get(i))
                                        .getRes_no());
                                tsvo.setParent_id(((CommRouteVO) routeList
                                        .get(i)).getParent_id());

                                String tsNAME = tsDAO
                                        .getTsNoForMSTPDisplaySHCNC(tsvo);

                                ((CommRouteVO) routeList.get(i)).setRes_no(tsNAME);

                                if (aPort != null)
                                {
                                    if (aTrsneID.equals(((CommRouteVO) routeList
                                            .get(i)).getEnd_trs_ne_id()))
                                    {
                                        ((CommRouteVO) routeList.get(i))
                                                .setEnd_port(aPort);
                                    }
                                    else
                                    {
                                        ((CommRouteVO) routeList.get(i))
                                                .setBegin_port(aPort);
                                    }
                                }

                                if (zPort != null)
                                {
                                    if (zTrsneID.equals(((CommRouteVO) routeList
                                            .get(i)).getBegin_trs_ne_id()))
                                    {
                                        ((CommRouteVO) routeList.get(i))
                                                .setBegin_port(zPort);
                                    }
                                    else
                                    {
                                        ((CommRouteVO) routeList.get(i))
                                                .setEnd_port(zPort);
                                    }
                                }
                            }
                            else if (this.isChaPlanning(((CommRouteVO) routeList.get(i))
                                    .getRes_id()))
                            {
                                ((CommRouteVO) routeList.get(i)).setRoute_character(2);

                                //上海CNC特殊处理时隙名称的构造
                                CommDAOImpl tsDAO = new CommDAOImpl();

                                // Unlike the first slot of a subnet, a half-route repeat gets no
                                // parent list and no parent route list, only route_character 2,
                                // the new name and ports.
                                TrsTSVO tsvo = new TrsTSVO();

                                tsvo.setTs_id(((CommRouteVO) routeList.get(i))
                                        .getRes_id());
                                tsvo.setTs_no(((CommRouteVO) routeList.get(i))
                                        .getRes_no());
                                tsvo.setParent_id(((CommRouteVO) routeList
                                        .get(i)).getParent_id());

                                String tsNAME = tsDAO
                                        .getTsNoForMSTPDisplaySHCNC(tsvo);

                                ((CommRouteVO) routeList.get(i)).setRes_no(tsNAME);

                                if (aPort != null)
                                {
                                    if (aTrsneID.equals(((CommRouteVO) routeList
                                            .get(i)).getEnd_trs_ne_id()))
                                    {
                                        ((CommRouteVO) routeList.get(i))
                                                .setEnd_port(aPort);
                                    }
                                    else
                                    {
                                        ((CommRouteVO) routeList.get(i))
                                                .setBegin_port(aPort);
                                    }
                                }

                                if (zPort != null)
                                {
                                    if (zTrsneID.equals(((CommRouteVO) routeList
                                            .get(i)).getBegin_trs_ne_id()))
                                    {
                                        ((CommRouteVO) routeList.get(i))
                                                .setBegin_port(zPort);
                                    }
                                    else
                                    {
                                        ((CommRouteVO) routeList.get(i))
                                                .setEnd_port(zPort);
                                    }
                                }
                            }
                            else
                            {
                                //该子网先前已出现过，移除此时隙并将其内容并入先前时隙
                                if (!isBeanAddRoom)
                                {
                                    // Here clearing comes before tagged-port placement. The two
                                    // exclude each other through the VIRTUAL_SYS_SEG_ROUTE test,
                                    // so the order changes nothing.
                                    if (!"VIRTUAL_SYS_SEG_ROUTE"
                                            .equals(((CommRouteVO) routeList
                                                    .get(i)).getKey_id()))
                                    {
                                        ((CommRouteVO) routeList.get(i))
                                                .setBegin_trs_ne(null);
                                        ((CommRouteVO) routeList.get(i))
                                                .setBegin_trs_ne_id(null);
                                        ((CommRouteVO) routeList.get(i))
                                                .setEnd_trs_ne_id(null);
                                        ((CommRouteVO) routeList.get(i))
                                                .setEnd_trs_ne(null);

                                        ((CommRouteVO) routeList.get(i))
                                                .setBegin_port(null);
                                        ((CommRouteVO) routeList.get(i))
                                                .setBegin_port_id(null);
                                        ((CommRouteVO) routeList.get(i))
                                                .setEnd_port(null);
                                        ((CommRouteVO) routeList.get(i))
                                                .setEnd_port_id(null);
                                    }
                                }

                                if ("VIRTUAL_SYS_SEG_ROUTE"
                                        .equals(((CommRouteVO) routeList.get(i))
                                                .getKey_id()))
                                {
                                    if (aPort != null)
                                    {
                                        if (aTrsneID
                                                .equals(((CommRouteVO) routeList
                                                        .get(i))
                                                        .getEnd_trs_ne_id()))
                                        {
                                            ((CommRouteVO) routeList.get(i))
                                                    .setEnd_port(aPort);
                                        }
                                        else
                                        {
                                            ((CommRouteVO) routeList.get(i))
                                                    .setBegin_port(aPort);
                                        }
                                    }

                                    if (zPort != null)
                                    {
                                        if (zTrsneID
                                                .equals(((CommRouteVO) routeList
                                                        .get(i))
                                                        .getBegin_trs_ne_id()))
                                        {
                                            ((CommRouteVO) routeList.get(i))
                                                    .setBegin_port(zPort);
                                        }
                                        else
                                        {
                                            ((CommRouteVO) routeList.get(i))
                                                    .setEnd_port(zPort);
                                        }
                                    }
                                }

                                // Removal applies only to slots neither marked -2 nor tagged.
                                if ((((CommRouteVO) routeList.get(i))
                                        .getKey_id() == null || (!((CommRouteVO) routeList
                                        .get(i)).getKey_id().equals("-2")))
                                        && (!"VIRTUAL_SYS_SEG_ROUTE"
                                                .equals(((CommRouteVO) routeList
                                                        .get(i)).getKey_id())))
                                {
                                    // Because every slot received begin_sys_id during the lookup
                                    // step, the target is the first entry of the list whose subnet
                                    // matches and whose parent list is non-empty, wherever it
                                    // stands.
                                    for (int j = 0; j < routeList.size(); j++)
                                    {
                                        if ((((CommRouteVO) routeList.get(j))
                                                .getBegin_sys_id() != null)
                                                && (((CommRouteVO) routeList
                                                        .get(j))
                                                        .getBegin_sys_id()
                                                        .equals(sysID))
                                                && (((CommRouteVO) routeList
                                                        .get(j)).getParent_ids() != null)
                                                && (((CommRouteVO) routeList
                                                        .get(j)).getParent_ids()
                                                        .size() > 0))
                                        {
                                            ((CommRouteVO) routeList.get(j))
                                                    .getParent_ids().add(
                                                            ((CommRouteVO) routeList
                                                                    .get(i))
                                                                    .getContent());
                                            break;
                                        }
                                    }

                                    // After removal the scan restarts from index 0, re-reading
                                    // every earlier slot from the database.
                                    routeList.remove(i);

                                    //reset index!
                                    i = -1;
                                }

                            }
                        }

                    }
                    else if (segType.equals(""))
                    {
                        //非复用段上级联的通道
                        PreparedStatement pst = null;
                        ResultSet res = null;

                        // Shared-channel rename and NE clearing work as in the history filter;
                        // ports are left in place on this path.
                        pst = conn
                                .prepareStatement(
                                        new StringBuffer()
                                                .append(
                                                        "select nvl(ch.is_share_channel,'0') is_share_channel,")
                                                .append("ch.channel_name ")
                                                .append(
                                                        "from trs_ts ts,trs_channel ch ")
                                                .append("where ts.ts_id='")
                                                .append(
                                                        ((CommRouteVO) routeList
                                                                .get(i))
                                                                .getRes_id())
                                                .append(
                                                        "' and ch.channel_id=ts.parent_id and ")
                                                .append(
                                                        "nvl(ch.delete_state,'0')='0'")
                                                .toString());

                        res = pst.executeQuery();

                        if (res.next())
                        {
                            if (res.getString("is_share_channel").equals("1"))
                            {
                                ((CommRouteVO) routeList.get(i)).setRes_id(res
                                        .getString("channel_name"));
                            }
                        }

                        pst.close();
                        res.close();

                        ((CommRouteVO) routeList.get(i)).setBegin_trs_ne(null);
                        ((CommRouteVO) routeList.get(i)).setBegin_trs_ne_id(null);
                        ((CommRouteVO) routeList.get(i)).setEnd_trs_ne_id(null);
                        ((CommRouteVO) routeList.get(i)).setEnd_trs_ne(null);
                    }
                    else
                    {
                        //按子网名称之后的速率段解析出VC编号
                        String tmpStr = ((CommRouteVO) routeList.get(i))
                                .getRes_no();
                        // The label is built from the rate markers as in the history filter, plus
                        // segName when the name matches the pattern below.
                        String vc_ = "";

                        if (tmpStr.indexOf(sysName) > -1)
                        {
                            // Pattern for names such as 2M05(1-2-3); Pattern.matches must cover
                            // the whole res_name. On a match, segName takes res_no from its last
                            // opening bracket to the end and is appended to the label, e.g. res_no
                            // R1_155M03_2M05(1-2-3) yields VC4:03/VC12:05(1-2-3).
                            String tmpStr2 = "2M[0-9][0-9]\\([0-9]-[0-9]-[0-9]\\)";
                            String segName = "";

                            if (Pattern.matches(tmpStr2, ((CommRouteVO) routeList
                                    .get(i)).getRes_name()))
                            {
                                segName = tmpStr.substring(tmpStr
                                        .lastIndexOf("("), tmpStr.length());
                            }

                            // The cut happens after segName was taken from the full res_no, so the
                            // bracket part is captured even though parsing continues on the
                            // remainder.
                            tmpStr = tmpStr.substring(tmpStr.indexOf(sysName)
                                    + sysName.length() + 1, tmpStr.length());

                            if (tmpStr.indexOf("2.5G") != -1)
                            {
                                vc_ = new StringBuffer().append("VC16:")
                                        .append(
                                                tmpStr.substring(tmpStr
                                                        .indexOf("2.5G") + 4,
                                                        tmpStr.indexOf("2.5G") +
                                                                6)).toString();
                            }

                            if (tmpStr.indexOf("622M") != -1)
                            {
                                if (!vc_.equals(""))
                                {
                                    vc_ = new StringBuffer().append(vc_)
                                            .append("/").toString();
                                }

                                vc_ = new StringBuffer()
                                        .append(vc_)
                                        .append("622M:")
                                        .append(
                                                tmpStr.substring(tmpStr
                                                        .indexOf("622M") + 4,
                                                        tmpStr.indexOf("622M") +
                                                                6)).toString();
                            }

                            if (tmpStr.indexOf("155M") != -1)
                            {
                                if (!vc_.equals(""))
                                {
                                    vc_ = new StringBuffer().append(vc_)
                                            .append("/").toString();
                                }

                                vc_ = new StringBuffer()
                                        .append(vc_)
                                        .append("VC4:")
                                        .append(
                                                tmpStr.substring(tmpStr
                                                        .indexOf("155M") + 4,
                                                        tmpStr.indexOf("155M") +
                                                                6)).toString();
                            }

                            if (tmpStr.indexOf("34M") != -1)
                            {
                                vc_ = new StringBuffer()
                                        .append(vc_)
                                        .append("/VC3:")
                                        .append(
                                                tmpStr.substring(tmpStr
                                                        .indexOf("34M") + 3,
                                                        tmpStr.indexOf("34M") +
                                                                5)).toString();
                            }
                            else if (tmpStr.indexOf("45M") != -1)
                            {
                                vc_ = new StringBuffer()
                                        .append(vc_)
                                        .append("/VC3:")
                                        .append(
                                                tmpStr.substring(tmpStr
                                                        .indexOf("45M") + 3,
                                                        tmpStr.indexOf("45M") +
                                                                5)).toString();
                            }

                            // Same 622M guard as in the history filter, so the VC12 number is
                            // never read from inside 622M.
                            if (tmpStr.indexOf("2M") != -1)
                            {
                                if (tmpStr.indexOf("622M") != -1)
                                {
                                    tmpStr = tmpStr.substring(tmpStr
                                            .indexOf("622M") + 6, tmpStr
                                            .length());
                                }

                                if (tmpStr.indexOf("2M") != -1)
                                {
                                    vc_ = new StringBuffer()
                                            .append(vc_)
                                            .append("/VC12:")
                                            .append(
                                                    tmpStr.substring(tmpStr
                                                            .indexOf("2M") + 2,
                                                            tmpStr
                                                                    .indexOf("2M") +
                                                                    4))
                                            .toString();
                                }
                            }

                            // Ports are placed by the A/Z rule before res_no becomes the label
                            // plus the segment suffix.
                            if (aPort != null)
                            {
                                if (aTrsneID.equals(((CommRouteVO) routeList
                                        .get(i)).getEnd_trs_ne_id()))
                                {
                                    ((CommRouteVO) routeList.get(i))
                                            .setEnd_port(aPort);
                                }
                                else
                                {
                                    ((CommRouteVO) routeList.get(i))
                                            .setBegin_port(aPort);
                                }
                            }

                            if (zPort != null)
                            {
                                if (zTrsneID.equals(((CommRouteVO) routeList
                                        .get(i)).getBegin_trs_ne_id()))
                                {
                                    ((CommRouteVO) routeList.get(i))
                                            .setBegin_port(zPort);
                                }
                                else
                                {
                                    ((CommRouteVO) routeList.get(i))
                                            .setEnd_port(zPort);
                                }
                            }

                            //每个时隙编号带上其所在的子复用段号码
                            ((CommRouteVO) routeList.get(i)).setRes_no(new StringBuffer()
                                    .append(vc_).append(segName).toString());
                        }
                    }
                }
            }

            // Serial numbers are rewritten to list positions 0 to n-1. The pass below reads an
            // entry's serial_no as its index when it inserts, so the two must agree.
            for (int i = 0; i < routeList.size(); i++)
            {
                ((CommRouteVO) routeList.get(i)).setSerial_no(Integer
                        .toString(i));
            }

            //shanghai cnc
            if (ProjectConfig.getProjectConfigInstance().isShangHaiCNC())
            {
                // When isShangHaiCNC is set, two neighbouring slots that both have protect mode
                // 10010402 but sit in different subnets get a transmission-NE entry, type 1053,
                // for the first NE the two subnets share, placed between them. After an insertion
                // i is set to -1, so the scan restarts on the grown list.
                for (int i = 0; i < routeList.size(); i++)
                {
                    CommRouteVO route = (CommRouteVO) routeList.get(i);

                    // The current slot's protect mode and end subnet decide whether the next slot
                    // is examined at all.
                    String sub_Prot_mode = route.getProtect_mode();
                    String sysId = route.getEnd_sys_id();

                    if ((sub_Prot_mode != null)
                            && (sub_Prot_mode.equals("10010402"))
                            && (i < routeList.size() - 1))
                    {
                        // Compares this slot's end subnet with the next slot's begin subnet; a
                        // null id on either side skips the pair.
                        sub_Prot_mode = ((CommRouteVO) routeList.get(i + 1))
                                .getProtect_mode();

                        String sysId2 = ((CommRouteVO) routeList.get(i + 1))
                                .getBegin_sys_id();

                        if ((sub_Prot_mode != null)
                                && (sub_Prot_mode.equals("10010402"))
                                && (sysId != null) && (sysId2 != null)
                                && (!sysId.equals(sysId2)))
                        {
                            //在相邻两个子网的公共网元处插入网元路由
                            TransTrsNEDAO netDAO = new TransTrsNEDAOImpl();

                            // The nested search stops at the first NE id present in both subnets.
                            // No common NE means no insertion.
                            TransTrsNEVO[] nes = netDAO.getTrsNEBySysID(sysId);
                            TransTrsNEVO[] nes2 = netDAO.getTrsNEBySysID(sysId2);

                            // isTrue carries the inner break out to the outer loop once an NE has
                            // been inserted.
                            boolean isTrue = false;

                            for (int m = 0; m < nes.length; m++)
                            {
                                for (int n = 0; n < nes2.length; n++)
                                {
                                    if (nes[m].getTrs_ne_id().equals(
                                            nes2[n].getTrs_ne_id()))
                                    {
                                        // The inserted entry gets no protect mode here, so on the
                                        // restart the pair it now separates no longer qualifies
                                        // and the scan moves past it.
                                        CommRouteVO tmpVO = new CommRouteVO();

                                        // The NE entry takes the NE's id, name and number, and its
                                        // room serves as begin room, end room and parent.
                                        tmpVO.setRes_id(nes[m].getTrs_ne_id());
                                        tmpVO.setRes_name(nes[m].getNe_name());
                                        tmpVO.setRes_no(nes[m].getNe_no());

                                        tmpVO.setBegin_room_id(nes[m]
                                                .getRoom_id());
                                        tmpVO.setEnd_room_id(nes[m]
                                                .getRoom_id());

                                        tmpVO.setRes_type("传输网元");
                                        tmpVO.setRes_type_id("1053");
                                        tmpVO.setParent_id(nes[m].getRoom_id());

                                        // Shifts the tail right by one. With A, B, C and i_index
                                        // 0, add(null) gives A, B, C, null; k = 3 and then 2 copy
                                        // C and B up and renumber them 3 and 2; finally position 1
                                        // receives the NE entry numbered 1, giving A, NE, B, C.
                                        int i_index = Integer.parseInt(route
                                                .getSerial_no());
                                        routeList.add(null);

                                        //后移
                                        for (int k = routeList.size() - 1; k > i_index + 1; k--)
                                        {
                                            routeList.set(k, routeList
                                                    .get(k - 1));
                                            ((CommRouteVO) routeList.get(k))
                                                    .setSerial_no(Integer
                                                            .toString(k));
                                        }
                                        //add
                                        routeList.set(i_index + 1, tmpVO);
                                        tmpVO.setSerial_no(Integer
                                                .toString(i_index + 1));

                                        i = -1;
                                        isTrue = true;

                                        break;
                                    }
                                }

                                if (isTrue)
                                {
                                    break;
                                }
                            }
                        }
                    }
                }
            }

            //递归遍历
            for (int k = 0; k < routeList.size(); k++)
            {
                // Parent lists, including those attached in this call, are filtered depth first.
                // Recursion ends where no entry carries a parent list.
                if (((CommRouteVO) routeList.get(k)).getParentRouteList() != null)
                {
                    this
                            .filterChaRouteList(((CommRouteVO) routeList.get(k))
                                    .getParentRouteList());
                }
            }

        }
        catch (SQLException ex)
        {
            // Failures print, report the segment query text and return; the list may already be
            // partly folded or renumbered.
            ex.printStackTrace();
            TextUtil.sqlError(sql);

            return;
        }
        catch (Exception ex)
        {
            ex.printStackTrace();

            return;
        }
        finally
        {
            DatabaseConnection.cleanUp(conn, null, null, pstmt, rs);
        }

        return;
    }

    /**
     * 获取该时隙所在通道的路由中各时隙的上级通道
     * @param trs_channel_id
     */
    private List getHighChaIDList(String trs_channel_id)
    {
        // Given a route id from trs_channel_route, finds the channel whose route holds it. It then
        // returns the parent channels of the time slots in that channel's route, ordered by route
        // serial. DISTINCT applies to channel and serial together, so a channel reached at two
        // serials appears twice. If the inner lookup matches several channels, the scalar subquery
        // fails and the list comes back empty.
        Connection conn = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        List chaList = new ArrayList();

        try
        {
            // The id is matched against trs_channel_route.route_id, so it names a route part such
            // as a time slot rather than a channel.
            String sql = new StringBuffer()
                    .append(
                            "select distinct ch.channel_id,cha.serial_no from trs_channel ch,")
                    .append("trs_channel_route cha,trs_ts ts where ")
                    .append(
                            "ch.delete_state='0'and cha.delete_state='0' and ts.delete_state='0'")
                    .append(" and ch.channel_id=ts.parent_id")
                    .append(" and ts.ts_id=cha.route_id and cha.channel_id=")
                    .append(
                            "(select channel_id from trs_channel_route where route_id=? and delete_state='0')")
                    .append(" order by cha.serial_no").toString();

            // Opens its own connection per call, separate from the caller's.
            conn = DatabaseConnection.getConnection();
            pstmt = conn.prepareStatement(sql);
            pstmt.setString(1, trs_channel_id);
            rs = pstmt.executeQuery();

            while (rs.next())
            {
                chaList.add(rs.getString("channel_id"));
            }

            rs.close();
            pstmt.close();
            conn.close();
        }
        catch (Exception e)
        {
            e.printStackTrace();

            // On failure the partly filled list is returned, never null, so callers cannot tell a
            // failure from an empty result.
            return chaList;
        }
        finally
        {
            DatabaseConnection.cleanUp(conn, null, null, pstmt, rs);
        }

        return chaList;
    }

    /**
     * 获取该时隙所在通道路由中经由复用段的上级通道
     * 通道路由的serial大于等于100
     * @param trs_channel_id
     */
    private List getProtectHighChaIDList(String trs_channel_id)
    {
        // Same shape as getHighChaIDList, with two differences. It keeps only route parts numbered
        // 100 or above. It also takes the channel that a slot's segment is routed over, found
        // through trs_seg_route.route_id, rather than the slot's own parent. The result is never
        // null, only possibly empty.
        Connection conn = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        List chaList = new ArrayList();

        try
        {
            // Joins slot to segment via ts.parent_id and segment to channel via
            // trs_seg_route.route_id, ordered by route serial.
            String sql = new StringBuffer()
                    .append("select distinct ch.channel_id,cha.serial_no from trs_channel ch, ")
                    .append(
                            "trs_seg_route seg, trs_ts ts,trs_channel_route cha ")
                    .append(
                            " where ch.delete_state='0'and cha.delete_state='0' and ts.delete_state='0'")
                    .append(" and seg.delete_state='0'")
                    .append(" and ch.channel_id=seg.route_id")
                    .append(" and seg.seg_id=ts.parent_id and ts.ts_id=")
                    .append("cha.route_id and cha.channel_id=")
                    .append(
                            "(select channel_id from trs_channel_route where route_id=? and delete_state='0') and cha.serial_no>=100")
                    .append(" order by cha.serial_no").toString();

            conn = DatabaseConnection.getConnection();
            pstmt = conn.prepareStatement(sql);
            pstmt.setString(1, trs_channel_id);
            rs = pstmt.executeQuery();

            while (rs.next())
            {
                chaList.add(rs.getString("channel_id"));
            }

            rs.close();
            pstmt.close();
            conn.close();
        }
        catch (Exception e)
        {
            e.printStackTrace();

            return chaList;
        }
        finally
        {
            DatabaseConnection.cleanUp(conn, null, null, pstmt, rs);
        }

        return chaList;
    }

    /**
     * 获取历史通道路由中的时隙、波、文本路由及端口
     * @param channel_id
     * @param j 起始序号
     */
    public List getTSFromChannelHis(String channel_id, int j)
    {
        // Lists the contents of a history channel route as entries: a union of six kinds of route
        // part, each projecting the same columns so the union lines up, sorted by serial_no. Rows
        // are mapped into CommRouteVO. A second pass then numbers them from j, pairs wave entries,
        // attaches parent route lists for content naming a channel, and folds neighbouring slots
        // sharing both end NEs. Any failure returns null.
        Statement st = null;
        ResultSet rs = null;

        List list = new ArrayList();
        CommRouteVO commRoute;

        String sql;

        Connection conn = DatabaseConnection.getConnection();

        // When isShangHaiCNC is set, only route parts numbered below 100 are listed; the filter is
        // spliced into every branch of the union.
        String filtTS = ProjectConfig.getProjectConfigInstance()
                .isShangHaiCNC() ? " and cha.serial_no<100 " : "";

        //时隙:seg必须有、复用段：seg必须有
        sql = new StringBuffer()
                .append(
                        "select ts.ts_id route_id,ts.ts_no route_no,ts.ts_name route_name,")
                .append(
                        "'1004' res_type_id,'时隙' res_type,cha.serial_no,sf_get_room_from_node(seg.a_id) begin_room_id,")
                .append(
                        "sf_get_room_from_node(seg.z_id) end_room_id,sf_get_room_chinaname(sf_get_room_from_node(seg.a_id))")
                .append(
                        " begin_room,sf_get_room_chinaname(sf_get_room_from_node(seg.z_id)) end_room,")
                .append("(select route_id from trs_seg_route segr ")
                .append(
                        "where segr.delete_state='0' and segr.seg_id=seg.seg_id and segr.route_type=10130008) content,1003 parent_type,seg.a_trs_ne_id,seg.z_trs_ne_id,")
                .append("'' begin_eqp_no ,cha.sub_serial_no_a sub_serial_no")
                .append(
                        ",SF_GET_station_from_room(sf_get_room_from_node(seg.a_id)) beg_station")
                .append(
                        ",SF_GET_station_from_room(sf_get_room_from_node(seg.z_id)) end_station,'' beg_term_a,'' beg_term_z,'' end_term_a,'' end_term_z")
                .append(",'' beg_eqp_model,'' beg_eqp_type,'' beg_card_type,'' end_eqp_model,'' end_eqp_type,'' end_card_type")
                .append(" from trs_ts ts,trs_channel_route_his cha,")
                .append("trs_seg seg where ts.delete_state='0' and cha.delete_state='0' and seg.delete_state='0' ")
                .append(filtTS)
                .append(" and cha.channel_id='")
                .append(channel_id)
                .append("' and ")
                .append("cha.route_id=ts.ts_id and ts.parent_id=seg.seg_id ")
                .append("union select ts.ts_id route_id,ts.ts_no route_no,")
                .append(
                        "ts.ts_name route_name,'1004' res_type_id,'时隙' res_type,cha.serial_no,ch.begin_room_id,")
                .append(
                        "ch.end_room_id end_room_id,sf_get_room_chinaname(ch.begin_room_id) begin_room,sf_get_room_chinaname")
                .append(
                        "(ch.end_room_id) end_room,ch.channel_id content,1006 parent_type,ch.a_trs_ne_id,ch.z_trs_ne_id,'' begin_eqp_no,cha.sub_serial_no_a sub_serial_no")
                .append(
                        ",SF_GET_station_from_room(ch.begin_room_id) beg_station")
                .append(
                        ",SF_GET_station_from_room(ch.end_room_id) end_station,'' beg_term_a,'' beg_term_z,'' end_term_a,'' end_term_z")
                .append(",'' beg_eqp_model,'' beg_eqp_type,'' beg_card_type,'' end_eqp_model,'' end_eqp_type,'' end_card_type")
                .append(" from ")
                .append(
                        "trs_ts ts,trs_channel_route_his cha,trs_channel ch where ts.delete_state='0' and cha.delete_state='0' ")
                .append("and ch.delete_state='0' ").append(filtTS).append(
                        " and cha.channel_id='").append(channel_id).append(
                        "' and cha.route_id=ts.ts_id and ").append(
                        "ts.parent_id=ch.channel_id ")
                .append("union select dw.wave_id route_id,dw.wave_no route_no,dw.wave_no ")
                .append(
                        "route_name,'1005' res_type_id,'波' res_type,cha.serial_no,sf_get_room_from_node(seg.a_id) ")
                .append(
                        "begin_room_id,sf_get_room_from_node(seg.z_id) end_room_id,sf_get_room_chinaname(sf_get_room_from_node")
                .append(
                        "(seg.a_id)) begin_room,sf_get_room_chinaname(sf_get_room_from_node(seg.z_id)) end_room,'' content,1003 parent_type,seg.a_trs_ne_id,seg.z_trs_ne_id,")
                .append(
                        "'' begin_eqp_no,cha.sub_serial_no_a sub_serial_no,SF_GET_station_from_room(sf_get_room_from_node(seg.a_id))")
                .append(
                        " beg_station,SF_GET_station_from_room(sf_get_room_from_node(seg.z_id)) end_station,'' beg_term_a,'' beg_term_z,'' end_term_a,'' end_term_z")
                .append(
                        ",'' beg_eqp_model,'' beg_eqp_type,'' beg_card_type,'' end_eqp_model,'' end_eqp_type,'' end_card_type ")
                .append(
                        " from trs_dwdmwave dw,trs_channel_route_his cha,trs_seg seg ")
                .append("where dw.delete_state='0' ").append(
                        "and cha.delete_state='0' and seg.delete_state='0' ")
                .append(filtTS).append(" and cha.channel_id='").append(
                        channel_id).append("' and ")
                .append(
                        "cha.route_id=dw.wave_id and dw.parent_id=seg.seg_id ")
                .append("union select t.text_id route_id,t.text_content ").append(
                        "route_no,text_content route_name,'1023' res_type_id,'文本路由' res_type,cha.serial_no,"
                ).append(
                        "t.begin_room_id,t.end_room_id,sf_get_room_chinaname(t.begin_room_id) begin_room,"
                )
                .append(
                        "sf_get_room_chinaname(t.end_room_id) end_room,text_content content,0 parent_type,'' a_trs_ne_id,'' z_trs_ne_id,'' begin_eqp_no,cha.sub_serial_no_a sub_serial_no,")
                .append(
                        "SF_GET_station_from_room(t.begin_room_id) beg_station,SF_GET_station_from_room(t.end_room_id) end_station,'' beg_term_a")
                .append(
                        ",'' beg_term_z,'' end_term_a,'' end_term_z,'' beg_eqp_model,'' beg_eqp_type,'' beg_card_type,'' end_eqp_model,'' end_eqp_type,'' end_card_type ")
                .append(" from trs_text_route ")
                .append("t,trs_channel_route_his cha where t.delete_state='0' ")
                .append(filtTS).append(
                        " and cha.delete_state='0' and cha.channel_id='").append(
                        channel_id).append("' and cha.route_id=t.text_id ")
                .append("union select d.route_id route_id,d.route_name ")
                .append(
                        "route_no,d.route_name route_name,'1023' res_type_id,'文本路由' res_type,cha.serial_no,"
                )
                .append(
                        "d.begin_room_id,d.end_room_id,sf_get_room_chinaname(d.begin_room_id) begin_room,"
                )
                .append(
                        "sf_get_room_chinaname(d.end_room_id) end_room,d.route_name content,0 parent_type,'' a_trs_ne_id,'' z_trs_ne_id,'' begin_eqp_no,cha.sub_serial_no_a sub_serial_no,")
                .append(
                        "SF_GET_station_from_room(d.begin_room_id) beg_station,SF_GET_station_from_room(d.end_room_id) end_station,'' beg_term_a")
                .append(
                        ",'' beg_term_z,'' end_term_a,'' end_term_z,'' beg_eqp_model,'' beg_eqp_type,'' beg_card_type,'' end_eqp_model,'' end_eqp_type,'' end_card_type ")
                .append(" from trs_channel_route_his d")
                .append(",trs_channel_route_his cha where d.delete_state='0' ")
                .append(filtTS).append(
                        " and cha.delete_state='0' and cha.channel_id='").append(
                        channel_id).append("' and cha.route_id=d.route_id ")
                .append("and cha.route_type=10060109").append(
                        " union select p.port_id route_id,p.port_no route_no,").append(
                        "p.port_name route_name,'310' res_type_id,'端口' res_type,cha.serial_no,SF_GET_room_from_port").append(
                        "(port_id) begin_room_id,'' end_room_id,sf_get_room_chinaname(SF_GET_room_from_port(port_id)) begin_room,").append(
                        "'' end_room,'' content,308 parent_type,(select a_res_id from rme_res_union u where u.delete_state='0' and u.z_res_id=p.card_id) a_trs_ne_id,'' z_trs_ne_id,SF_GET_eqp_from_port(p.port_id) begin_eqp_no,cha.sub_serial_no_a sub_serial_no,").append(
                        "SF_GET_station_from_room(SF_GET_room_from_port(port_id)) beg_station,'' end_station,SF_GET_TErms_no_by_port_id(port_id,1) beg_term_a,SF_GET_TErms_no_by_port_id(port_id,2) beg_term_z,'' end_term_a,'' end_term_z").append(
                        ",SF_GET_TRS_NE_MODEL(SF_GET_eqp_id_from_port(p.port_id)) beg_eqp_model,SF_GET_TRS_NE_type(SF_GET_eqp_id_from_port(p.port_id)) beg_eqp_type").append(
                        ",(select card_type from rme_card_type where card_type_id=(select card_type_id from rme_card where card_id=p.card_id)) beg_card_type").append(
                        ",'' end_eqp_model,'' end_eqp_type,'' end_card_type ").append(
                        " from rme_port p,").append(
                        "trs_channel_route_his cha where p.delete_state='0' and cha.delete_state='0' and cha.channel_id='").append(
                        channel_id).append(
                        "' ").append(filtTS).append(
                        " and cha.route_id=p.port_id").append(" order by serial_no").toString();

        // The six branches are: slots on a segment (1004, content the segment's route of type
        // 10130008); slots on a channel (1004, content the channel id); waves on a segment (1005);
        // text routes (1023); route parts of type 10060109 named by route_name (1023); and ports
        // (310, with station, terminals, model, type and card from the port's equipment).
        try
        {
            // The union runs as one plain Statement because the channel id and the filter are
            // spliced into the text.
            st = conn.createStatement();
            rs = st.executeQuery(sql);

            while (rs.next())
            {
                // parent_id and channel_id are set to the channel being listed, not to the part's
                // own parent; parent_type comes from the union branch.
                commRoute = new CommRouteVO();

                commRoute.setParent_id(channel_id);
                commRoute.setChannel_id(channel_id);

                commRoute.setRes_id(TextUtil.nvlString(rs
                        .getString("route_id"), ""));
                commRoute
                        .setRes_no(TextUtil.nvlString(rs.getString("route_no"),
                                ""));
                commRoute.setRes_name(TextUtil.nvlString(rs
                        .getString("route_name"), ""));
                commRoute.setRes_type_id(TextUtil.nvlString(rs
                        .getString("res_type_id"), ""));
                commRoute.setRes_type(TextUtil.nvlString(rs
                        .getString("res_type"), ""));
                commRoute.setBegin_room_id(TextUtil.nvlString(rs
                        .getString("begin_room_id"), ""));
                commRoute.setBegin_room(TextUtil.nvlString(rs
                        .getString("begin_room"), ""));
                // sub_serial_no is the part's sub_serial_no_a, carried through as text.
                commRoute.setSub_serial_no(TextUtil.nvlString(rs
                        .getString("sub_serial_no"), ""));

                commRoute.setBegin_station(TextUtil.nvlString(rs
                        .getString("beg_station"), ""));
                commRoute.setBegin_term_a(TextUtil.nvlString(rs
                        .getString("beg_term_a"), ""));
                commRoute.setBegin_term_z(TextUtil.nvlString(rs
                        .getString("beg_term_z"), ""));
                commRoute.setBegin_trs_ne_model(TextUtil.nvlString(rs
                        .getString("beg_eqp_model"), ""));
                commRoute.setBegin_trs_ne_type(TextUtil.nvlString(rs
                        .getString("beg_eqp_type"), ""));
                commRoute.setBegin_card_type(TextUtil.nvlString(rs
                        .getString("beg_card_type"), ""));

                commRoute.setParent_type(TextUtil.nvlString(rs
                        .getString("parent_type"), ""));
                commRoute.setBegin_trs_ne_id(TextUtil.nvlString(rs
                        .getString("a_trs_ne_id"), ""));
                // A port is one point, so its end side repeats the begin room, equipment, station,
                // terminals, model, type, card and NE id. Other parts take their end columns.
                if (TextUtil.nvlString(rs.getString("res_type_id"), "").equals(
                        "310"))
                {
                    //端口的开始机房与结束机房相同
                    commRoute.setEnd_room_id(TextUtil.nvlString(rs
                            .getString("begin_room_id"), ""));
                    commRoute.setEnd_room(TextUtil.nvlString(rs
                            .getString("begin_room"), ""));

                    commRoute.setBegin_trs_ne(TextUtil.nvlString(rs
                            .getString("begin_eqp_no"), ""));

                    commRoute.setEnd_trs_ne(commRoute.getBegin_trs_ne());

                    commRoute.setEnd_station(TextUtil.nvlString(rs
                            .getString("beg_station"), ""));

                    commRoute.setEnd_term_a(TextUtil.nvlString(rs
                            .getString("beg_term_a"), ""));
                    commRoute.setEnd_term_z(TextUtil.nvlString(rs
                            .getString("beg_term_z"), ""));
                    commRoute.setEnd_trs_ne_model(TextUtil.nvlString(rs
                            .getString("beg_eqp_model"), ""));
                    commRoute.setEnd_trs_ne_type(TextUtil.nvlString(rs
                            .getString("beg_eqp_type"), ""));
                    commRoute.setEnd_card_type(TextUtil.nvlString(rs
                            .getString("beg_card_type"), ""));

                    commRoute.setEnd_trs_ne_id(TextUtil.nvlString(rs
                            .getString("a_trs_ne_id"), ""));
                }
                else
                {
                    commRoute.setEnd_room_id(TextUtil.nvlString(rs
                            .getString("end_room_id"), ""));
                    commRoute.setEnd_room(TextUtil.nvlString(rs
                            .getString("end_room"), ""));

                    commRoute.setEnd_station(TextUtil.nvlString(rs
                            .getString("end_station"), ""));

                    commRoute.setEnd_term_a(TextUtil.nvlString(rs
                            .getString("end_term_a"), ""));
                    commRoute.setEnd_term_z(TextUtil.nvlString(rs
                            .getString("end_term_z"), ""));
                    commRoute.setEnd_trs_ne_model(TextUtil.nvlString(rs
                            .getString("end_eqp_model"), ""));
                    commRoute.setEnd_trs_ne_type(TextUtil.nvlString(rs
                            .getString("end_eqp_type"), ""));
                    commRoute.setEnd_card_type(TextUtil.nvlString(rs
                            .getString("end_card_type"), ""));

                    commRoute.setEnd_trs_ne_id(TextUtil.nvlString(rs
                            .getString("z_trs_ne_id"), ""));
                }

                // content holds the segment route, the channel id or the text, depending on the
                // branch. It drives the parent-channel test in the second pass.
                commRoute.setContent(TextUtil.nvlString(rs
                        .getString("content"), ""));

                list.add(commRoute);
            }

            // The union statement is closed before the second pass, which opens its own lookups on
            // the same connection.
            st.close();
            rs.close();

            // j is the starting serial given by the caller; each visited entry takes the next
            // value.
            for (int i = 0; i < list.size(); i++)
            {
                ((CommRouteVO) list.get(i)).setSerial_no(Integer.toString(j++));

                // Wave entries come in pairs and are joined on the first. W/λ1 followed by W/λ2
                // gives W/λ1&2 as number and name, identical names stay as they are, and the
                // second entry is removed. A wave in last position has no partner, so get(i + 1)
                // throws and the method returns null.
                if (((CommRouteVO) list.get(i)).getRes_type_id().equals("1005"))
                {
                    String chaName1 = ((CommRouteVO) list.get(i)).getRes_no();
                    String chaName2 = ((CommRouteVO) list.get(i + 1))
                            .getRes_no();

                    if (!chaName1.equals(chaName2))
                    {
                        chaName1 = new StringBuffer()
                                .append(chaName1)
                                .append("&")
                                .append(
                                        chaName2.substring(chaName2
                                                .indexOf("/λ") + 2, chaName2
                                                .length())).toString();
                    }

                    ((CommRouteVO) list.get(i)).setRes_no(chaName1);
                    ((CommRouteVO) list.get(i)).setRes_name(chaName1);

                    list.remove(i + 1);
                }

                // Content with 1006 at offset 4 is treated as a channel id. That channel's slots
                // become the parent route list, and its number and name are read from live
                // trs_channel.
                if ((((CommRouteVO) list.get(i)).getContent() != null)
                        && (((CommRouteVO) list.get(i)).getContent().indexOf(
                                "1006") == 4))
                {
                    //下挂通道的路由
                    List list2 = TransChannelDAOImpl
                            .getTSFromChannel(((CommRouteVO) list.get(i))
                                    .getContent(), 0, false);
                    ((CommRouteVO) list.get(i)).setParentRouteList(list2);

                    sql = new StringBuffer()
                            .append(
                                    "select channel_no,channel_name from trs_channel where delete_state='0' and channel_id='")
                            .append(((CommRouteVO) list.get(i)).getContent())
                            .append("'").toString();

                    // st and rs are replaced here, so finally sees the last channel lookup.
                    st = conn.createStatement();
                    rs = st.executeQuery(sql);

                    while (rs.next())
                    {
                        ((CommRouteVO) list.get(i)).setParent_no(TextUtil
                                .nvlString(rs.getString("channel_no"), ""));
                        ((CommRouteVO) list.get(i)).setParent_name(TextUtil
                                .nvlString(rs.getString("channel_name"), ""));
                    }

                    st.close();
                    rs.close();
                }

                // Neighbouring slots with the same begin and end NE ids are folded: S1 and S2
                // become S1,S2 in both number and name, and the second is removed.
                if ((((CommRouteVO) list.get(i)).getRes_type_id())
                        .equals("1004"))
                {
                    // The bounds test comes first, so the last entry is never compared with a
                    // neighbour past the end.
                    if ((i < list.size() - 1)
                            && (((CommRouteVO) list.get(i + 1)).getRes_type_id()
                                    .equals("1004"))
                            && (((CommRouteVO) list.get(i)).getBegin_trs_ne_id()
                                    .equals(
                                            ((CommRouteVO) list.get(i + 1))
                                                    .getBegin_trs_ne_id()))
                            && (((CommRouteVO) list.get(i)).getEnd_trs_ne_id()
                                    .equals(
                                            ((CommRouteVO) list.get(i + 1))
                                                    .getEnd_trs_ne_id())))
                    {
                        ((CommRouteVO) list.get(i)).setRes_no(new StringBuffer()
                                .append(((CommRouteVO) list.get(i)).getRes_no())
                                .append(",").append(
                                        ((CommRouteVO) list.get(i + 1))
                                                .getRes_no()).toString());

                        ((CommRouteVO) list.get(i)).setRes_name(new StringBuffer()
                                .append(((CommRouteVO) list.get(i)).getRes_name())
                                .append(",").append(
                                        ((CommRouteVO) list.get(i + 1))
                                                .getRes_name()).toString());

                        // The restart from the first entry lets a chain of three or more matching
                        // slots fold into one. It also repeats wave pairing and channel lookups
                        // for the earlier entries.
                        list.remove(i + 1);

                        //reset index!
                        i = -1;
                    }
                }
            }
        }
        catch (SQLException ex)
        {
            ex.printStackTrace();
            TextUtil.sqlError(sql);

            return null;
        }
        catch (Exception ex)
        {
            ex.printStackTrace();

            return null;
        }
        finally
        {
            DatabaseConnection.cleanUp(conn, st, null, null, rs);
        }

        return list;
    }

    /**
     * 以电路A端网元为起点重新排列路由顺序，并递归处理上级及下级路由
     * @param routeList
     * @param circuit_id
     */
    public static void reSetRouteListOrder(List routeList, String circuit_id)
    {
        // Reorders a route list in place so it reads as a chain starting at the circuit's A-end
        // NE, turning entries around where needed, then recurses into parent and child route
        // lists. An empty list returns at once. The circuit lookup is the only database work and
        // is released before reordering. The loops run outside the try, so a null NE id on an
        // entry throws to the caller.
        if (routeList.isEmpty())
        {
            return;
        }

        String a_trsne_id = "";
        String z_trsne_id = "";
        CommRouteVO tmpCh;
        int tmpI = 0;

        // The connection is used only for the circuit lookup and is released in finally before any
        // reordering starts.
        Connection conn = DatabaseConnection.getConnection();
        PreparedStatement st = null;
        ResultSet rs = null;

        // Reads the A and Z NE ids of circuit_id. With no live circuit row both stay empty
        // strings, and the chain search then matches entries whose NE ids are empty.
        String sql = new StringBuffer()
                .append(
                        " select a_trs_ne_id,z_trs_ne_id from trs_circuit where delete_state='0' and circuit_id=?")
                .append(" ").toString();

        try
        {
            st = conn.prepareStatement(sql);
            st.setString(1, circuit_id);
            rs = st.executeQuery();

            while (rs.next())
            {
                // If several rows came back, the last one would supply both ids.
                a_trsne_id = TextUtil.nvlString(rs.getString("a_trs_ne_id"), "");
                z_trsne_id = TextUtil.nvlString(rs.getString("z_trs_ne_id"), "");
            }

            st.close();
            rs.close();

            if ((a_trsne_id == null) || (z_trsne_id == null))
            {
                tmpCh = null;

                return;
            }
        }
        catch (SQLException e)
        {
            e.printStackTrace();
            TextUtil.sqlError(sql);

            return;
        }
        catch (Exception e)
        {
            e.printStackTrace();

            return;
        }
        finally
        {
            DatabaseConnection.cleanUp(conn, st, null, null, rs);
        }

        // loop 0:get the start ne info.
        // loop 1:get the left one,then compare with the list.
        // loop 2.1:if had found one left:get one routelist;no:1 time loop end!
        // loop 2.2:go to loop 1...
        // loop 3:sub_list has recompareroder. two class has order list,loop 3.

        //loop 0
        for (int j = 0; j < routeList.size(); j++)
        {
            // Loop 0 picks the start entry: the last entry touching the A-end NE on either side.
            // An entry touching it with equal begin and end NEs is taken instead, and the search
            // stops there. With no match, tmpI stays 0 and the first entry keeps its place.
            tmpCh = (CommRouteVO) routeList.get(j);

            if (tmpCh.getBegin_trs_ne_id().equals(a_trsne_id)
                    || tmpCh.getEnd_trs_ne_id().equals(a_trsne_id))
            {
                tmpI = j;

                // if loop,get a selo,then end loop
                if (tmpCh.getBegin_trs_ne_id().equals(tmpCh.getEnd_trs_ne_id()))
                {
                    break;
                }
            }
        }

        // The start entry swaps both its position and its serial number with entry 0.
        String tmpS = ((CommRouteVO) routeList.get(tmpI)).getSerial_no();
        ((CommRouteVO) routeList.get(tmpI)).setSerial_no(Integer.toString(0));
        ((CommRouteVO) routeList.get(0)).setSerial_no(tmpS);

        tmpCh = (CommRouteVO) routeList.get(tmpI);
        routeList.set(tmpI, routeList.get(0));
        routeList.set(0, tmpCh);

        // If the start entry meets the A-end NE on its end side, every begin/end pair is swapped
        // so the entry leaves from the A end. The pairs are rooms, ports, port ids, NEs, NE ids,
        // subnets, station ids and stations.
        if (((CommRouteVO) routeList.get(0)).getEnd_trs_ne_id().equals(
                a_trsne_id))
        {
            //need reverse a and z site!
            tmpS = ((CommRouteVO) routeList.get(0)).getBegin_room_id();

            ((CommRouteVO) routeList.get(0)).setBegin_room_id(((CommRouteVO) routeList
                    .get(0)).getEnd_room_id());
            ((CommRouteVO) routeList.get(0)).setEnd_room_id(tmpS);

            tmpS = ((CommRouteVO) routeList.get(0)).getBegin_room();

            ((CommRouteVO) routeList.get(0)).setBegin_room(((CommRouteVO) routeList
                    .get(0)).getEnd_room());
            ((CommRouteVO) routeList.get(0)).setEnd_room(tmpS);

            tmpS = ((CommRouteVO) routeList.get(0)).getBegin_port_id();

            ((CommRouteVO) routeList.get(0)).setBegin_port_id(((CommRouteVO) routeList
                    .get(0)).getEnd_port_id());
            ((CommRouteVO) routeList.get(0)).setEnd_port_id(tmpS);

            tmpS = ((CommRouteVO) routeList.get(0)).getBegin_port();

            ((CommRouteVO) routeList.get(0)).setBegin_port(((CommRouteVO) routeList
                    .get(0)).getEnd_port());
            ((CommRouteVO) routeList.get(0)).setEnd_port(tmpS);

            tmpS = ((CommRouteVO) routeList.get(0)).getBegin_trs_ne_id();

            ((CommRouteVO) routeList.get(0)).setBegin_trs_ne_id(((CommRouteVO) routeList
                    .get(0)).getEnd_trs_ne_id());
            ((CommRouteVO) routeList.get(0)).setEnd_trs_ne_id(tmpS);

            tmpS = ((CommRouteVO) routeList.get(0)).getBegin_trs_ne();

            ((CommRouteVO) routeList.get(0)).setBegin_trs_ne(((CommRouteVO) routeList
                    .get(0)).getEnd_trs_ne());
            ((CommRouteVO) routeList.get(0)).setEnd_trs_ne(tmpS);

            tmpS = ((CommRouteVO) routeList.get(0)).getBegin_sys_id();

            ((CommRouteVO) routeList.get(0)).setBegin_sys_id(((CommRouteVO) routeList
                    .get(0)).getEnd_sys_id());
            ((CommRouteVO) routeList.get(0)).setEnd_sys_id(tmpS);

            //还需要反转station信息
            tmpS = ((CommRouteVO) routeList.get(0)).getBegin_station_id();
            ((CommRouteVO) routeList.get(0)).setBegin_station_id(((CommRouteVO) routeList
                    .get(0)).getEnd_station_id());
            ((CommRouteVO) routeList.get(0)).setEnd_station_id(tmpS);

            tmpS = ((CommRouteVO) routeList.get(0)).getBegin_station();
            ((CommRouteVO) routeList.get(0)).setBegin_station(((CommRouteVO) routeList
                    .get(0)).getEnd_station());
            ((CommRouteVO) routeList.get(0)).setEnd_station(tmpS);
        }

        //这里使用的是正序环路提取方法，即从左往右
        //loop 1 loop 2
        for (int k = 0; k < routeList.size() - 1; k++)
        {
            // Loops 1 and 2: starting from entry k's end NE, the later entries are walked. Each
            // one touching the current NE is turned around if it touches with its end side, moves
            // tmpS on to its far NE and becomes tmpI, so tmpI ends on the last entry reached.
            tmpS = ((CommRouteVO) routeList.get(k)).getEnd_trs_ne_id();

            tmpI = k;

            for (int m = k + 1; m < routeList.size(); m++)
            {
                // An entry matches when either of its NE ids equals the current NE, so the
                // direction it was stored in does not matter.
                if ((((CommRouteVO) routeList.get(m)).getBegin_trs_ne_id()
                        .equals(tmpS))
                        || (((CommRouteVO) routeList.get(m)).getEnd_trs_ne_id()
                                .equals(tmpS)))
                {
                    tmpI = m;

                    if (((CommRouteVO) routeList.get(m)).getEnd_trs_ne_id()
                            .equals(tmpS))
                    {
                        //need reverse a and z site
                        tmpS = ((CommRouteVO) routeList.get(m)).getBegin_room_id();

                        ((CommRouteVO) routeList.get(m)).setBegin_room_id(((CommRouteVO) routeList
                                .get(m)).getEnd_room_id());
                        ((CommRouteVO) routeList.get(m)).setEnd_room_id(tmpS);

                        tmpS = ((CommRouteVO) routeList.get(m)).getBegin_room();

                        ((CommRouteVO) routeList.get(m)).setBegin_room(((CommRouteVO) routeList
                                .get(m)).getEnd_room());
                        ((CommRouteVO) routeList.get(m)).setEnd_room(tmpS);

                        tmpS = ((CommRouteVO) routeList.get(m)).getBegin_port_id();

                        ((CommRouteVO) routeList.get(m)).setBegin_port_id(((CommRouteVO) routeList
                                .get(m)).getEnd_port_id());
                        ((CommRouteVO) routeList.get(m)).setEnd_port_id(tmpS);

                        tmpS = ((CommRouteVO) routeList.get(m)).getBegin_port();

                        ((CommRouteVO) routeList.get(m)).setBegin_port(((CommRouteVO) routeList
                                .get(m)).getEnd_port());
                        ((CommRouteVO) routeList.get(m)).setEnd_port(tmpS);

                        tmpS = ((CommRouteVO) routeList.get(m)).getBegin_trs_ne_id();

                        ((CommRouteVO) routeList.get(m)).setBegin_trs_ne_id(((CommRouteVO) routeList
                                .get(m)).getEnd_trs_ne_id());
                        ((CommRouteVO) routeList.get(m)).setEnd_trs_ne_id(tmpS);

                        tmpS = ((CommRouteVO) routeList.get(m)).getBegin_trs_ne();

                        ((CommRouteVO) routeList.get(m)).setBegin_trs_ne(((CommRouteVO) routeList
                                .get(m)).getEnd_trs_ne());
                        ((CommRouteVO) routeList.get(m)).setEnd_trs_ne(tmpS);

                        tmpS = ((CommRouteVO) routeList.get(m)).getBegin_sys_id();

                        ((CommRouteVO) routeList.get(m)).setBegin_sys_id(((CommRouteVO) routeList
                                .get(m)).getEnd_sys_id());
                        ((CommRouteVO) routeList.get(m)).setEnd_sys_id(tmpS);

                        //还需要反转对应的station信息
                        tmpS = ((CommRouteVO) routeList.get(m)).getBegin_station_id();

                        ((CommRouteVO) routeList.get(m)).setBegin_station_id(((CommRouteVO) routeList
                                .get(m)).getEnd_station_id());
                        ((CommRouteVO) routeList.get(m)).setEnd_station_id(tmpS);

                        tmpS = ((CommRouteVO) routeList.get(m)).getBegin_station();

                        ((CommRouteVO) routeList.get(m)).setBegin_station(((CommRouteVO) routeList
                                .get(m)).getEnd_station());
                        ((CommRouteVO) routeList.get(m)).setEnd_station(tmpS);

                    }

                    // tmpS doubled as swap scratch above, so it is reloaded here with the matched
                    // entry's end NE before the walk goes on.
                    tmpS = ((CommRouteVO) routeList.get(m)).getEnd_trs_ne_id();
                }

                // Checked for every later entry, matched or not: reaching one whose begin and end
                // NE are equal stops the walk there.
                if (((CommRouteVO) routeList.get(m)).getBegin_trs_ne_id()
                        .equals(((CommRouteVO) routeList.get(m)).getEnd_trs_ne_id()))
                {
                    break;
                }
            }

            // When tmpI is below the last index, entries tmpI and k + 1 swap positions and serial
            // numbers. If nothing matched, tmpI is still k.
            if (tmpI < (routeList.size() - 1))
            {
                //need reorder
                tmpS = ((CommRouteVO) routeList.get(tmpI)).getSerial_no();

                ((CommRouteVO) routeList.get(tmpI)).setSerial_no(Integer
                        .toString(k + 1));
                ((CommRouteVO) routeList.get(k + 1)).setSerial_no(tmpS);

                tmpCh = (CommRouteVO) routeList.get(tmpI);

                routeList.set(tmpI, routeList.get(k + 1));
                routeList.set(k + 1, tmpCh);
            }
        }

        // loop 3,上级及下级路由递归排序
        for (int n = 0; n < routeList.size(); n++)
        {
            // Loop 3: parent lists are ordered against the entry's parent_id read as a circuit id,
            // and child lists against its res_id.
            if (((CommRouteVO) routeList.get(n)).getParentRouteList() != null)
            {
                reSetRouteListOrder(((CommRouteVO) routeList.get(n))
                        .getParentRouteList(), ((CommRouteVO) routeList.get(n))
                        .getParent_id());
            }

            if (((CommRouteVO) routeList.get(n)).getChildRouteList() != null)
            {
                reSetRouteListOrder(((CommRouteVO) routeList.get(n))
                        .getChildRouteList(), ((CommRouteVO) routeList.get(n))
                        .getRes_id());
            }
        }

        return;
    }

    /**
     * 保存电路路由：先将原有路由置为删除，再逐条插入
     * @param circuitId
     * @param list
     */
    public boolean saveCircuitRoute(String circuitId, List list)
            throws ApplicationException
    {
        // Replaces the live route of circuitId. Existing live rows are flagged deleted, then one
        // row per entry is inserted with serial i: a text route when res_id is 0 or -1, a channel
        // otherwise. Entries are changed in place, since toArray copies references.
        // getCircuitProperty runs outside the try, so its failures reach the caller; later
        // failures return false.
        Connection conn = DatabaseConnection.getConnection();
        PreparedStatement st = null;
        PreparedStatement st1 = null;
        ResultSet rs1 = null;

        String sql2 = "";
        String tmpS;
        // Previous sub-number, seeded with -11 so the first entry always opens a new group. The
        // difference between -1 or any single digit and -11 is 10 to 20, never 1.
        String tmpS1 = "-11";
        CommRouteVO commRoute[] = (CommRouteVO[]) list
                .toArray(new CommRouteVO[0]);
        List subNoList = new ArrayList();

        // isSubA numbers groups of consecutive sub-numbers from 0, and isSubZ counts the position
        // within a group. They are stored as sub_serial_no_a and sub_serial_no_z.
        int isSubA = -1;
        int isSubZ = 0;

        // The circuit DAO is fetched by key from DatabaseUtil. Its rent property decides how res
        // ids are read.
        TransCircuitDAO dao = (TransCircuitDAO) DatabaseUtil.getDAOInstance("Trans_circuit");

        // For circuits whose rent property is 10071284, a 25-character res_id carries a
        // one-character sub-circuit number at its end. A 24-character id followed by 3 gives
        // sub-number 3 and the bare id, and the entry's res_id is cut to those 24 characters. Ids
        // of other lengths get -1.
        if (TextUtil
                .nvlString(dao.getCircuitProperty(circuitId).getRent_circuit_property(), "")
                .equals("10071284"))
        {
            //e1电路,获取子电路序号
            for (int i = 0; i < commRoute.length; i++)
            {
                String tmpValue = commRoute[i].getRes_id();

                // Length is the only test: any 25-character id is split, whatever its characters.
                if (tmpValue.length() != 25)
                {
                    subNoList.add("-1");
                }
                else
                {
                    subNoList.add(tmpValue.substring(24, tmpValue.length()));

                    //去掉末位的子电路序号
                    commRoute[i].setRes_id(tmpValue.substring(0, 24));
                }

            }
        }
        else
        {
            //非E1电路，全默认为未使用
            for (int i = 0; i < commRoute.length; i++)
            {
                // Every entry of other circuits gets -1. With the grouping below, this makes each
                // entry its own group with sub_serial_no_z 0.
                subNoList.add("-1");
            }
        }

        try
        {
            //先将原有路由置为删除
            sql2 = new StringBuffer()
                    .append(
                            "update trs_circuit_route set delete_state='1' where circuit_id=?")
                    .append(" and delete_state='0'")
                    .toString();

            // Soft delete: live rows are flagged with delete_state 1 rather than removed.
            // generateRouteList reads only delete_state 0, so they drop out of it.
            st = conn.prepareStatement(sql2);
            st.setString(1, circuitId);

            if (st.execute())
            {
                int updateCount = st.getUpdateCount();

                System.out.println(new StringBuffer().append(
                        "Record updated count is: ").append(
                        Integer.toString(updateCount)).toString());
            }
            else
            {
                System.out.println("no record updated,so circuit do not has route yet!");
            }

            st.close();

            // Channel lookup for every non-text entry: the channel's name and rooms plus the
            // subnets of its A and Z nodes. All three rows must be live, or nothing is read and
            // the entry keeps its own values.
            sql2 = "select ch.channel_name,ch.channel_no,ch.begin_room_id,ch.end_room_id,sna.sys_id begin_sys_id,snz.sys_id end_sys_id from trs_channel ch,trs_sysne sna,trs_sysne snz where ch.channel_id=? and ch.a_id=sna.ne_id and ch.z_id=snz.ne_id and ch.delete_state='0' and sna.delete_state='0' and snz.delete_state='0'";

            for (int i = 0; i < commRoute.length; i++)
            {
                // Groups sub-numbers: a step of exactly 1 from the previous one continues the
                // group, anything else starts a new one. E.g. 1, 2, 3, 5 give (0,0), (0,1), (0,2),
                // (1,0), and all -1 gives (0,0), (1,0), (2,0). A non-numeric sub-number makes
                // parseInt throw, and the method returns false.
                if (((Integer.parseInt(((String) subNoList.get(i)).toString()))
                        - (Integer.parseInt(tmpS1.toString()))) != 1)
                {
                    isSubA++;
                    isSubZ = 0;
                }
                else
                {
                    isSubZ++;
                }

                // The raw sub-number, not the group counters, is kept for the next comparison.
                tmpS1 = (String) subNoList.get(i);

                // Ids 0 and -1 are stored as text routes with route_type 10070709. Null rooms
                // become empty strings first.
                if (commRoute[i].getRes_id().trim().equals("0") ||
                        (commRoute[i].getRes_id().trim().equals("-1")))
                {
                    if (commRoute[i].getBegin_room_id() == null)
                    {
                        commRoute[i].setBegin_room_id("");
                    }

                    if (commRoute[i].getEnd_room_id() == null)
                    {
                        commRoute[i].setEnd_room_id("");
                    }

                    // route_id is stored as the literal 0 for both 0 and -1 entries, with the
                    // entry's name as content and its list position as serial.
                    tmpS = new StringBuffer()
                            .append(
                                    "insert into trs_circuit_route (circuit_id,route_type,route_id,serial_no,delete_state,content,begin_room_id,end_room_id,sub_serial_no_a,sub_serial_no_z) values (?,")
                            .append("10070709")
                            .append(",'").append("0").append("',?")
                            .append(",'0',?,?,?,?,?)")
                            .toString();

                    st = conn.prepareStatement(tmpS);
                    st.setString(1, circuitId);
                    // serial_no is the position in the given list, so list order becomes route
                    // order when generateRouteList reads the rows back.
                    st.setInt(2, i);
                    // String.valueOf on a null name stores the text null rather than SQL NULL; the
                    // same holds for the channel fields below.
                    st.setString(3, String.valueOf(commRoute[i].getRes_name()));
                    st.setString(4, commRoute[i].getBegin_room_id());
                    st.setString(5, commRoute[i].getEnd_room_id());
                    st.setString(6, Integer.toString(isSubA));
                    st.setString(7, Integer.toString(isSubZ));

                }
                else
                {
                    // A fresh statement per channel entry. If the channel is not found, the insert
                    // uses the entry's existing name, rooms and subnets.
                    st1 = conn.prepareStatement(sql2);
                    st1.setString(1, commRoute[i].getRes_id());
                    rs1 = st1.executeQuery();

                    while (rs1.next())
                    {
                        commRoute[i].setRes_name(rs1.getString("channel_name"));
                        commRoute[i].setBegin_room_id(rs1.getString("begin_room_id"));
                        commRoute[i].setEnd_room_id(rs1.getString("end_room_id"));

                        //两端所在子网
                        commRoute[i].setBegin_sys_id(rs1.getString("begin_sys_id"));
                        commRoute[i].setEnd_sys_id(rs1.getString("end_sys_id"));
                    }

                    st1.close();
                    rs1.close();

                    // Channel rows are inserted with route_type 10070706 and a fixed route_no of
                    // 1; the name goes into route_name.
                    tmpS = new StringBuffer()
                            .append(
                                    "insert into trs_circuit_route (circuit_id,route_type,route_id,serial_no,route_no,route_name,delete_state,begin_room_id,end_room_id,begin_sys_id,end_sys_id,sub_serial_no_a,sub_serial_no_z) values (?,")
                            .append("10070706")
                            .append(",?,?,").append("1")
                            .append(",?,'").append("0").append("',?,?,?,?,?,?)")
                            .toString();

                    st = conn.prepareStatement(tmpS);
                    st.setString(1, circuitId);
                    st.setString(2, commRoute[i].getRes_id());
                    // The channel id goes into route_id and the list position into serial_no.
                    st.setInt(3, i);
                    st.setString(4, String.valueOf(commRoute[i].getRes_name()));
                    st.setString(5, String.valueOf(commRoute[i].getBegin_room_id()));
                    st.setString(6, String.valueOf(commRoute[i].getEnd_room_id()));
                    st.setString(7, String.valueOf(commRoute[i].getBegin_sys_id()));
                    st.setString(8, String.valueOf(commRoute[i].getEnd_sys_id()));
                    st.setString(9, Integer.toString(isSubA));
                    st.setString(10, Integer.toString(isSubZ));
                }

                if (st.execute())
                {
                    int updateCount = st1.getUpdateCount();

                    System.out.println(new StringBuffer().append(
                            "Record inserted count is: ").append(
                            Integer.toString(updateCount)).toString());
                }
                else
                {
                    System.out.println("FATAL: no record inserted!");
                }

                // The insert statement is closed on each pass; st1 and rs1 from the last lookup
                // remain for cleanUp.
                st.close();
            }

            return true;
        }
        catch (SQLException ex)
        {
            ex.printStackTrace();
            TextUtil.sqlError(sql2);

            return false;
        }
        catch (Exception ex)
        {
            ex.printStackTrace();

            return false;
        }
        finally
        {
            // cleanUp receives the last insert statement and the last channel lookup with its
            // result set.
            DatabaseConnection.cleanUp(conn, st, null, st1, rs1);
        }
    }

    /**
     * 将历史记录的路由信息恢复为当前正在使用的路由信息
     * 包括通道及其相关的路由信息
     * @param circuitId
     */
    public boolean rollbackCircuitRoute(String circuitId)
    {
        // Makes the history route live again and empties the history for the circuit, in three
        // stages that must stay in this order. First it removes the live channel routes, channels
        // and circuit route rows the history will replace. It then copies history channels,
        // channel routes and circuit route rows into the live tables, and finally deletes those
        // history rows. Every statement reads trs_circuit_route_his to find the channels, so that
        // table is cleared last. Only SQLException is caught, returning false.
        boolean isTrue = true;

        Connection conn = DatabaseConnection.getConnection();
        PreparedStatement st = null;

        String tmpS = "";

        try
        {
            //delete trs_channel_route
            tmpS = new StringBuffer()
                    .append(
                            "delete from trs_channel_route where channel_id in (select route_id from trs_circuit_route_his where circuit_id=?")
                    .append(" and delete_state='0')")
                    .toString();

            // Only channels listed in the history route are removed. A channel used only by the
            // current route stays in trs_channel.
            st = conn.prepareStatement(tmpS);
            st.setString(1, circuitId);
            st.execute();
            st.close();

            //delete trs_channel
            tmpS = new StringBuffer()
                    .append(
                            "delete from trs_channel where channel_id in (select route_id from trs_circuit_route_his where circuit_id=?")
                    .append(" and delete_state='0')")
                    .toString();

            st = conn.prepareStatement(tmpS);
            st.setString(1, circuitId);
            st.execute();
            st.close();

            //delete trs_circuit_route
            tmpS = new StringBuffer().append(
                    "delete trs_circuit_route where delete_state='0' and circuit_id=?")
                    .toString();

            // Only live-flagged circuit route rows are removed; rows already soft-deleted by
            // saveCircuitRoute remain.
            st = conn.prepareStatement(tmpS);
            st.setString(1, circuitId);
            st.execute();
            st.close();

            //insert trs_channel
            tmpS = new StringBuffer()
                    .append(
                            "insert into trs_channel select ch.* from trs_channel_his ch,trs_circuit_route_his cr where cr.circuit_id=?")
                    .append(" ").append(
                            "and ch.channel_id=cr.route_id and ch.delete_state='0' and cr.delete_state='0'")
                    .toString();

            // Copies whole rows without a column list, so trs_channel and trs_channel_his need
            // matching columns in the same order.
            st = conn.prepareStatement(tmpS);
            st.setString(1, circuitId);
            st.execute();
            st.close();

            //insert trs_channel_route
            tmpS = new StringBuffer()
                    .append(
                            "insert into trs_channel_route select ch.* from trs_channel_route_his ch,trs_circuit_route_his cr where cr.circuit_id=?")
                    .append(" ").append(
                            "and ch.channel_id=cr.route_id and ch.delete_state='0' and cr.delete_state='0'")
                    .toString();

            st = conn.prepareStatement(tmpS);
            st.setString(1, circuitId);
            st.execute();
            st.close();

            //insert trs_circuit_route
            tmpS = new StringBuffer()
                    .append(
                            "insert into trs_circuit_route select * from trs_circuit_route_his where delete_state='0' and circuit_id=?")
                    .toString();

            // Copying the history route rows back restores their serials, sub-numbers and
            // delete_state as stored.
            st = conn.prepareStatement(tmpS);
            st.setString(1, circuitId);
            st.execute();
            st.close();

            //delete trs_channel_route_his
            tmpS = new StringBuffer()
                    .append(
                            "delete from trs_channel_route_his where channel_id in (select route_id from trs_circuit_route_his where circuit_id=?")
                    .append(" and delete_state='0')")
                    .toString();

            // History rows are deleted only after all copies, since each delete still selects its
            // channels through trs_circuit_route_his.
            st = conn.prepareStatement(tmpS);
            st.setString(1, circuitId);
            st.execute();
            st.close();

            //delete trs_channel_his
            tmpS = new StringBuffer()
                    .append(
                            "delete from trs_channel_his where channel_id in (select route_id from trs_circuit_route_his where circuit_id=?")
                    .append(" and delete_state='0')")
                    .toString();

            st = conn.prepareStatement(tmpS);
            st.setString(1, circuitId);
            st.execute();
            st.close();

            //delete trs_circuit_route_his
            tmpS = new StringBuffer().append(
                    "delete trs_circuit_route_his where delete_state='0' and circuit_id=?")
                    .toString();

            // Only live-flagged history rows are deleted, matching what the copy took.
            st = conn.prepareStatement(tmpS);
            st.setString(1, circuitId);
            st.execute();
            st.close();

        }
        catch (SQLException ex)
        {
            // Statements that already ran are not undone here before false is returned.
            ex.printStackTrace();
            TextUtil.sqlError(tmpS);
            isTrue = false;

            return isTrue;
        }
        finally
        {
            // cleanUp gets only the last statement; the earlier ones were closed after each step.
            DatabaseConnection.cleanUp(conn, st, null, null, null);
        }

        return isTrue;
    }

    /**
     * 备份当前路由数据到历史表
     * @param circuit_id
     */
    public boolean backupCircuitRoute(String circuit_id)
    {
        // Copies the current live route of circuit_id into the history tables. It deletes the old
        // history channel routes and channels for the channels in the current route, then all
        // history route rows of the circuit, and then copies circuit route rows, channels and
        // channel routes in. Each step selects through live trs_circuit_route, which is not
        // changed, so history channels of an older route that the current one no longer uses stay.
        // Any failure returns false.
        boolean isTrue = true;

        Connection conn = DatabaseConnection.getConnection();
        PreparedStatement st = null;

        String tmpS = "";

        try
        {
            //delete trs_channel_route_his
            tmpS = new StringBuffer()
                    .append(
                            "delete trs_channel_route_his where channel_id in (select route_id from trs_circuit_route where delete_state='0' and circuit_id=?)")
                    .toString();

            // Keyed by the live route, so only history channel routes for channels in the current
            // route are cleared before copying.
            st = conn.prepareStatement(tmpS);
            st.setString(1, circuit_id);
            st.execute();
            st.close();

            //delete trs_channel_his
            tmpS = new StringBuffer()
                    .append(
                            "delete trs_channel_his where channel_id in (select route_id from trs_circuit_route where delete_state='0' and circuit_id=?)")
                    .toString();

            st = conn.prepareStatement(tmpS);
            st.setString(1, circuit_id);
            st.execute();
            st.close();

            //delete trs_circuit_route_his
            tmpS = new StringBuffer().append(
                    "delete from trs_circuit_route_his where circuit_id=?")
                    .toString();

            // Deletes the circuit's history rows whatever their delete_state, unlike the channel
            // deletes, which follow the live route.
            st = conn.prepareStatement(tmpS);
            st.setString(1, circuit_id);
            st.execute();
            st.close();

            //insert trs_circuit_route_his
            tmpS = new StringBuffer()
                    .append(
                            "insert into trs_circuit_route_his select * from trs_circuit_route c ")
                    .append("where c.circuit_id=?")
                    .append(" ").append("and c.delete_state='0'").toString();

            // Only live-flagged rows are copied, so the history mirrors the rows generateRouteList
            // reads.
            st = conn.prepareStatement(tmpS);
            st.setString(1, circuit_id);
            st.execute();
            st.close();

            //insert trs_channel_his
            tmpS = new StringBuffer()
                    .append(
                            "insert into trs_channel_his select ch.* from trs_channel ch,trs_circuit_route cr where cr.circuit_id=?")
                    .append(" ").append(
                            "and ch.channel_id=cr.route_id and ch.delete_state='0' and cr.delete_state='0'")
                    .toString();

            // Channels and channel routes are copied by joining on the live circuit route, so a
            // channel named by two route rows is copied twice.
            st = conn.prepareStatement(tmpS);
            st.setString(1, circuit_id);
            st.executeUpdate();
            st.close();

            //insert trs_channel_route_his
            tmpS = new StringBuffer()
                    .append(
                            "insert into trs_channel_route_his select ch.* from trs_channel_route ch,trs_circuit_route cr where cr.circuit_id=?")
                    .append(" ").append(
                            "and ch.channel_id=cr.route_id and ch.delete_state='0' and cr.delete_state='0'")
                    .toString();

            st = conn.prepareStatement(tmpS);
            st.setString(1, circuit_id);
            st.executeUpdate();
            st.close();

        }
        catch (SQLException ex)
        {
            // Steps already run are not undone here before false is returned.
            ex.printStackTrace();
            TextUtil.sqlError(tmpS);
            isTrue = false;

            return isTrue;
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            isTrue = false;

            return isTrue;
        }
        finally
        {
            DatabaseConnection.cleanUp(conn, st, null, null, null);
        }

        return isTrue;
    }

    /**
     * 判断时隙所在通道的路由中是否没有序号大于等于100的路由（历史数据）
     * @param ts_id
     */
    private boolean isHalfCopyTsHis(String ts_id)
    {
        // Counts the history route parts numbered 100 or above in every history channel whose
        // route contains ts_id, and returns true only for a count of 0. E.g. a channel route with
        // serials 1, 2 and 100 gives 1 and false. A slot in no history channel also gives 0 and
        // true.
        String tmpStr = CommDAOImpl.simpleSelectSQL("count(1) count",
                "trs_channel_route_his cha",
                new StringBuffer()
                        .append(
                                "cha.delete_state='0' and cha.channel_id in (select channel_id from trs_channel_route_his a where a.delete_state='0' and a.route_id='")
                        .append(ts_id).append("') and cha.serial_no>=100")
                        .toString(), "count");

        // The count comes back from simpleSelectSQL as text and is compared with 0 as a string.
        if (tmpStr.equals("0"))
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * 判断通道是否为半路由，且座落于电路路由中（历史数据）
     * @param channel_id
     */
    private boolean isChaPlanningHis(String channel_id)
    {
        // Across the history channel routes containing the given id, counts the route parts that
        // are live time slots whose history parent channel has is_planning 1. Any count other than
        // 0 gives true.
        String tmpStr = CommDAOImpl.simpleSelectSQL("count(1) count",
                "trs_channel_his ch,trs_ts ts,trs_channel_route_his cha,trs_channel_route_his a",
                "ch.channel_id=ts.parent_id and ts.ts_id=cha.route_id and cha.channel_id=a.channel_id and a.route_id='" +
                        channel_id +
                        "' and ch.delete_state='0'" +
                        "and ts.delete_state='0' and cha.delete_state='0' and a.delete_state='0'" +
                        " and ch.is_planning='1'",
                "count");

        if (tmpStr.equals("0"))
        {
            return false;
        }
        else
        {
            return true;
        }
    }

    /**
     * 判断时隙是否在虚子网上（历史数据）
     * @param ts_id
     */
    private boolean isVirtualSysHis(String ts_id)
    {
        // Collects is_virtual from the slot's segment and from the subnet at the A node of the
        // slot's history parent channel, and returns true only when simpleSelectSQL hands back 1.
        // Which value it returns when the union holds both 0 and 1 rests on simpleSelectSQL.
        String tmpStr = CommDAOImpl.simpleSelectSQL("distinct is_virtual",
                "trs_seg seg,trs_ts ts", "seg.delete_state='0' and ts.delete_state='0'"
                + " and seg.seg_id=ts.parent_id and ts.ts_id='"
                + ts_id
                + "'"
                + " union "

                + "select distinct s.is_virtual from trs_sys s,trs_sysne sn,trs_channel_his ch,trs_ts ts where s.delete_state='0' and sn.delete_state='0'"
                + " and ch.delete_state='0' and ts.delete_state='0' and s.sys_id=sn.sys_id and sn.ne_id=ch.a_id and ch.channel_id=ts.parent_id"
                + " and ts.ts_id='"
                + ts_id
                + "'", "is_virtual");

        if (tmpStr.equals("1"))
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * 判断时隙所在通道的路由中是否没有序号大于等于100的路由
     * @param ts_id
     */
    private boolean isHalfCopyTs(String ts_id)
    {
        // Live counterpart of isHalfCopyTsHis: true when no live channel route containing ts_id
        // has a part numbered 100 or above.
        String tmpStr = CommDAOImpl.simpleSelectSQL("count(1) count",
                "trs_channel_route cha",
                new StringBuffer()
                        .append(
                                "cha.delete_state='0' and cha.channel_id in (select channel_id from trs_channel_route a where a.delete_state='0' and a.route_id='")
                        .append(ts_id).append("') and cha.serial_no>=100")
                        .toString(), "count");

        if (tmpStr.equals("0"))
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * 判断通道是否为半路由，且座落于电路路由中
     * @param channel_id
     */
    private boolean isChaPlanning(String channel_id)
    {
        // Finds the channel whose live route holds the id, then counts the parts of that route
        // that are time slots of the same channel, provided the channel has is_planning 1. Alias a
        // carries no condition, which scales the count but not whether it is 0, so only the zero
        // test matters.
        String tmpStr = CommDAOImpl.simpleSelectSQL("count(1) count",
                "trs_channel ch,trs_ts ts,trs_channel_route cha,trs_channel_route a",
                "cha.delete_state = '0' and ts.delete_state = '0' and ch.delete_state='0' and cha.channel_id ="
                        + "(select distinct channel_id from trs_channel_route where route_id='"
                        + channel_id
                        + "' and delete_state='0') and cha.channel_id ="
                        + "ts.parent_id and ts.ts_id = cha.route_id and cha.channel_id=ch.channel_id and ch.is_planning = '1' ",
                "count");

        if (tmpStr.equals("0"))
        {
            return false;
        }
        else
        {
            return true;
        }
    }

    /**
     * 判断时隙是否在虚子网上
     * @param ts_id
     */
    private boolean isVirtualSys(String ts_id)
    {
        // Live counterpart of isVirtualSysHis, reading the slot's parent channel from trs_channel.
        String tmpStr = CommDAOImpl.simpleSelectSQL("distinct is_virtual",
                "trs_seg seg,trs_ts ts", "seg.delete_state='0' and ts.delete_state='0'"
                + " and seg.seg_id=ts.parent_id and ts.ts_id='"
                + ts_id
                + "'"
                + " union "

                + "select distinct s.is_virtual from trs_sys s,trs_sysne sn,trs_channel ch,trs_ts ts where s.delete_state='0' and sn.delete_state='0'"
                + " and ch.delete_state='0' and ts.delete_state='0' and s.sys_id=sn.sys_id and sn.ne_id=ch.a_id and ch.channel_id=ts.parent_id"
                + " and ts.ts_id='"
                + ts_id
                + "'", "is_virtual");
        if (tmpStr.equals("1"))
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * Has an empty body, so running the class directly does nothing.
     */
    public static void main(String[] args)
    {

    }

	/**
	 * Overrides the CommRouteDAOImpl hook by returning resId unchanged, whatever sql holds.
	 */
	@Override
	public String appendInfo(String sql, String resId) {
		return resId;
	}
}
