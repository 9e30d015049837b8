package com.talletia.resmaster.logic.dat.dispatch;
import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.logic.dat.dispatch.vo.UserCircuitIPInfoVO;
import com.talletia.resmaster.logic.service.buiz.ResmasterClientBuiz;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * Data access for IP segments, data sub-interfaces, circuit routes and resource operation states.
 * All methods share the single conn field, opening it through getConnection only when it is null,
 * so calls on one instance must not overlap.
 */
public class UserCircuitDesign extends AbstractDAOImpl {
    private Connection conn = null;
    private String isHB = "0";
    /**
     * Lists IP segments for the display grid, numbered from 1 in result order. Each argument that
     * is an empty string adds no filter. An empty result gives an empty array, and any exception,
     * including a null argument, gives null.
     */
    public UserCircuitIPInfoVO[] queryIP(String ip_segm_id, String node_id,
            String addr_kind_id, String usage_id) {
        ArrayList<UserCircuitIPInfoVO> usercircuitip_array = new ArrayList<>();
        usercircuitip_array.clear();
        PreparedStatement ps = null;
        ResultSet rs = null;
        String sql = null;
        // values bound to the placeholders, in the order they appear in sql
        ArrayList<String> params = new ArrayList<>();
        try {
            sql = "select distinct a.ip_segm_id,"
                    + "a.ip_segment,"
                    + "b.desc_china as opr_state,"
                    + "a.citynet_id,"
                    + "a.area_id,"
                    + "a.node_id,"
                    + "c.node_name,"
                    + "a.addr_kind_id, d.addr_kind_id as addr_kind_id_id,d.addr_kind_name,"
                    + "a.purpose_id,"
                    + "a.opr_state_id,"
                    + "e.purpose_id as purpose_id_id,e.purpose_name, "
                    + "a.split_mod,"
                    + "a.operater_code,"
                    + "a.operate_date,a.first_ipaddr,a.second_ipaddr,a.ipaddr_long,"
                    +"(select eqp_no from rme_eqp where delete_state='0' and eqp_id=a"
                    +".ACCE_EQU) ACCE_EQU"
                    +",(select port_no from rme_port where delete_state='0' and port_id=a"
                    +".ACCE_PORT) ACCE_PORT "
                    + " from "
                    + "ipaddr_ipsubnet a,"
                    + "pub_restriction b,"
                    + "ipaddr_node c,"
                    + "ipaddr_kind d,"
                    + "ipaddr_purpose  e "
                    + " where nvl(e.delete_state, '0') = '0' and nvl(d.delete_state, '0') = '0' and nvl(c.delete_state, '0') = '0' "
                    + " and nvl(a.delete_state, '0') = '0' "
                    + "and a.opr_state_id = 170007 and a.split_mod = 21010800 "
                    + " and a.opr_state_id = b.serial_no and a.node_id = c.node_id(+) "
                    + " and a.addr_kind_id = d.addr_kind_id(+) "
                    + " and a.purpose_id = e.purpose_id(+) "
                    + " and to_number(nvl(a.service_type_id,0)) != 21011203";
            if (conn == null) {
                conn = getConnection();
            }

            // Each filter appends its placeholder and its value together, so params stays in
            // placeholder order. The segment filter matches a substring: "10.1" is bound as
            // "%10.1%".
            if (ip_segm_id.compareToIgnoreCase("") != 0) {
                sql = sql + " and a.ip_segment like ? ";
                params.add("%" + ip_segm_id + "%");
            }
            if (node_id.compareToIgnoreCase("") != 0) {
                sql = sql + " and a.node_id = ? ";
                params.add(node_id);
            }
            if (addr_kind_id.compareToIgnoreCase("") != 0) {
                sql = sql + " and a.addr_kind_id = ? ";
                params.add(addr_kind_id);

            }
            if (usage_id.compareToIgnoreCase("") != 0) {
                sql = sql + " and a.purpose_id = ? ";
                params.add(usage_id);
            }
            String orderBy = " order by a.first_ipaddr asc, a.second_ipaddr asc, a.ipaddr_long asc ";
            cleanUp(null, null, ps, rs);
            ps = conn.prepareStatement(sql);
            for (int k = 0; k < params.size(); k++) {
                ps.setString(k + 1, params.get(k));
            }

            rs = ps.executeQuery();
            // Serial numbers are per call and count returned rows: 1, 2, 3, …
            int count = 1;
            while (rs.next()) {

                usercircuitip_array.add(new UserCircuitIPInfoVO());
                usercircuitip_array.get(usercircuitip_array.size() - 1)
                        .setSerial_no(Integer.toString(count++));
                usercircuitip_array.get(usercircuitip_array.size() - 1)
                        .setIp_segm_id(rs.getString("ip_segm_id"));
                usercircuitip_array.get(usercircuitip_array.size() - 1)
                        .setIp_segment(rs.getString("ip_segment"));
                // The grid's id fields are filled with display text: opr_state is the description
                // from pub_restriction, and node, kind and purpose get their names rather than
                // their ids.
                usercircuitip_array.get(usercircuitip_array.size() - 1)
                        .setOpr_state_id(rs.getString("opr_state"));
                usercircuitip_array.get(usercircuitip_array.size() - 1)
                        .setNode_id(rs.getString("node_name"));
                usercircuitip_array.get(usercircuitip_array.size() - 1)
                        .setAddr_kind_id(rs.getString("addr_kind_name"));
                usercircuitip_array.get(usercircuitip_array.size() - 1)
                        .setPurpose_id(rs.getString("purpose_name"));
                usercircuitip_array.get(usercircuitip_array.size() - 1)
                        .setOperater_code(rs.getString("operater_code"));
                usercircuitip_array.get(usercircuitip_array.size() - 1)
                        .setOperate_date(rs.getString("operate_date"));
            }
            return (UserCircuitIPInfoVO[]) usercircuitip_array
                    .toArray(new UserCircuitIPInfoVO[0]);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // The connection is closed here and cleared, so the next call on this instance opens a
            // new one.
            cleanUp(conn, null, ps, rs);
            conn = null;
        }
    }

    /*
     * 某条专线配置的IP信息
     */
    public UserCircuitIPInfoVO[] queryCircuitIP(boolean isHistory,
            String pipe_opr_id) {
        // Builds the IP entries of one circuit. One database row can give one or two entries,
        // depending on ip_show_type. No rows gives an empty array, and any exception gives null.
        ArrayList<UserCircuitIPInfoVO> usercircuitip_array = new ArrayList<>();
        usercircuitip_array.clear();
        PreparedStatement ps = null;
        ResultSet rs = null;
        String sql = null;
        // The table name is one of two literals chosen by isHistory. It is never taken from input,
        // so it can be concatenated into the SQL.
        String TableName = "ipaddr_allot";
        if (isHistory) {
            TableName = "ipaddr_allot_history";
        }
        try {
            sql = new StringBuffer()
                    .append(
                            "select a.res_id,b.ip_segm_id,b.ip_segment,b.purpose_id,c.purpose_name,b.ip_show_main,b.ip_show_sub,b.ip_show_type ,(select port_no from rme_port where delete_state='0' and port_id=b.acce_port) acce_port"
                                    + ",(select eqp_no from rme_eqp where delete_state='0' and eqp_id=b.acce_equ) acce_equ,(select substr(b.ip_segment,instr(b.ip_segment,'/')+1,length(b.ip_segment)) from dual) mask_length from ")
                    .append(TableName)
                    .append(" a, ")
                    .append(
                            " ipaddr_ipsubnet b,ipaddr_purpose c  where a.ip_segm_id = b.ip_segm_id and b.purpose_id = c.purpose_id(+)")
                    .append(" and a.res_id = ?").append(
                            " and a.delete_state = '0' and b.delete_state = '0' order by c.purpose_name ").toString();
            if (conn == null) {
                conn = getConnection();
            }
            cleanUp(null, null, ps, rs);
            ps = conn.prepareStatement(sql);
            ps.setString(1, pipe_opr_id);
            rs = ps.executeQuery();

            String key_ip_type = "";
            String tmp_purpose_id = "";
            String sub_mask = "";
            int ordinal = 1;
            // ordinal counts output entries, not rows. A type "1" row followed by a type "3" row
            // gives serials 1, 2 and 3. A row of any other type gives one entry with no bound and
            // no purpose set.
            while (rs.next()) {
                sub_mask = rs.getString("mask_length");
                tmp_purpose_id = rs.getString("purpose_name");
                key_ip_type = rs.getString("ip_show_type");
                usercircuitip_array.add(new UserCircuitIPInfoVO());
                usercircuitip_array.get(usercircuitip_array.size() - 1)
                        .setSerial_no(Integer.toString(ordinal++));
                usercircuitip_array.get(usercircuitip_array.size() - 1)
                        .setIp_segm_id(rs.getString("ip_segm_id"));
                usercircuitip_array.get(usercircuitip_array.size() - 1)
                        .setIp_segment(rs.getString("ip_segment"));
                usercircuitip_array.get(usercircuitip_array.size() - 1)
                        .setOpr_state_id("");
                usercircuitip_array.get(usercircuitip_array.size() - 1)
                        .setIp_show_type(rs.getString("ip_show_type"));
                usercircuitip_array.get(usercircuitip_array.size() - 1)
                        .setNode_id("");
                usercircuitip_array.get(usercircuitip_array.size() - 1)
                        .setAddr_kind_id("");
                usercircuitip_array.get(usercircuitip_array.size() - 1)
                        .setOperater_code("");
                usercircuitip_array.get(usercircuitip_array.size() - 1)
                        .setOperate_date("");

                // Type "1" gives two entries: the first uses ip_show_main and the second uses
                // ip_show_sub, each with its own fixed purpose label.
                if (key_ip_type != null && !key_ip_type.equals("")
                        && key_ip_type.compareToIgnoreCase("1") == 0) {
                    usercircuitip_array
                            .get(usercircuitip_array.size() - 1)
                            .setIp_segment_bound(rs.getString("ip_show_main"));
                    // The database purpose name is kept only when isHB is "1" and the mask is
                    // exactly "32". Otherwise the fixed label is used.
                    if (isHB.equals("1") && sub_mask.equals("32"))
                        usercircuitip_array.get(usercircuitip_array.size() - 1)
                                .setPurpose_id(tmp_purpose_id);
                    else
                        usercircuitip_array
                                .get(usercircuitip_array.size() - 1)
                                .setPurpose_id("互联CNC端IP地址");
                    usercircuitip_array.add(new UserCircuitIPInfoVO());
                    usercircuitip_array.get(usercircuitip_array.size() - 1)
                            .setSerial_no(Integer.toString(ordinal++));
                    usercircuitip_array.get(usercircuitip_array.size() - 1)
                            .setIp_segm_id(rs.getString("ip_segm_id"));
                    usercircuitip_array.get(usercircuitip_array.size() - 1)
                            .setIp_segment(rs.getString("ip_segment"));
                    usercircuitip_array.get(usercircuitip_array.size() - 1)
                            .setOpr_state_id("");
                    usercircuitip_array.get(usercircuitip_array.size() - 1)
                            .setIp_show_type(rs.getString("ip_show_type"));
                    usercircuitip_array.get(usercircuitip_array.size() - 1)
                            .setNode_id("");
                    usercircuitip_array.get(usercircuitip_array.size() - 1)
                            .setAddr_kind_id("");
                    usercircuitip_array.get(usercircuitip_array.size() - 1)
                            .setOperater_code("");
                    usercircuitip_array.get(usercircuitip_array.size() - 1)
                            .setOperate_date("");

                    usercircuitip_array
                            .get(usercircuitip_array.size() - 1)
                            .setIp_segment_bound(rs.getString("ip_show_sub"));
                    if (isHB.equals("1") && sub_mask.equals("32"))
                        usercircuitip_array.get(usercircuitip_array.size() - 1)
                                .setPurpose_id(tmp_purpose_id);
                    else
                        usercircuitip_array
                                .get(usercircuitip_array.size() - 1)
                                .setPurpose_id("互联用户端IP地址");
                } else if (key_ip_type.compareToIgnoreCase("3") == 0) {
                    // Type "3" gives a single entry with ip_show_main as its bound.
                    usercircuitip_array
                            .get(usercircuitip_array.size() - 1)
                            .setIp_segment_bound(rs.getString("ip_show_main"));
                    if (isHB.equals("1") && sub_mask.equals("32"))
                        usercircuitip_array.get(usercircuitip_array.size() - 1)
                                .setPurpose_id(tmp_purpose_id);
                    else
                        usercircuitip_array
                                .get(usercircuitip_array.size() - 1)
                                .setPurpose_id("用户可自用IP地址");
                }
                // This is a separate if rather than an else-if. Because "1", "3" and "2" are
                // distinct values, a row still takes only one branch. Type "2" gives a main entry
                // and then a gateway entry from ip_show_sub.
                if (key_ip_type.compareToIgnoreCase("2") == 0) {
                    usercircuitip_array
                            .get(usercircuitip_array.size() - 1)
                            .setIp_segment_bound(rs.getString("ip_show_main"));
                    if (isHB.equals("1") && sub_mask.equals("32"))
                        usercircuitip_array.get(usercircuitip_array.size() - 1)
                                .setPurpose_id(tmp_purpose_id);
                    else
                        usercircuitip_array
                                .get(usercircuitip_array.size() - 1)
                                .setPurpose_id("用户可自用IP地址");
                    usercircuitip_array.add(new UserCircuitIPInfoVO());

                    usercircuitip_array.get(usercircuitip_array.size() - 1)
                            .setSerial_no(Integer.toString(ordinal++));
                    usercircuitip_array.get(usercircuitip_array.size() - 1)
                            .setIp_segm_id(rs.getString("ip_segm_id"));
                    usercircuitip_array.get(usercircuitip_array.size() - 1)
                            .setIp_segment(rs.getString("ip_segment"));
                    usercircuitip_array.get(usercircuitip_array.size() - 1)
                            .setOpr_state_id("");
                    usercircuitip_array.get(usercircuitip_array.size() - 1)
                            .setIp_show_type(rs.getString("ip_show_type"));
                    usercircuitip_array.get(usercircuitip_array.size() - 1)
                            .setNode_id("");
                    usercircuitip_array.get(usercircuitip_array.size() - 1)
                            .setAddr_kind_id("");
                    usercircuitip_array.get(usercircuitip_array.size() - 1)
                            .setOperater_code("");
                    usercircuitip_array.get(usercircuitip_array.size() - 1)
                            .setOperate_date("");

                    usercircuitip_array
                            .get(usercircuitip_array.size() - 1)
                            .setIp_segment_bound(rs.getString("ip_show_sub"));
                    if (isHB.equals("1") && sub_mask.equals("32")) {
                        usercircuitip_array.get(usercircuitip_array.size() - 1)
                                .setPurpose_id(tmp_purpose_id);
                    } else {
                        usercircuitip_array
                                .get(usercircuitip_array.size() - 1)
                                .setPurpose_id("用户网关IP地址");
                    }
                }
            }
            return (UserCircuitIPInfoVO[]) usercircuitip_array
                    .toArray(new UserCircuitIPInfoVO[0]);

        } catch (SQLException e) {
            System.out.println("Error SQL is:\t" + sql);
            e.printStackTrace();
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // Only the statement and result set are released. conn stays assigned, so a later call
            // on this instance reuses it.
            cleanUp(null, null, ps, rs);
        }
    }

    /**
     * Walks port, card, slot, shelf and then equipment through rme_res_union to get the
     * equipment's res_type_id. If several rows match, the last one read is returned. No match or
     * an exception gives null.
     */
    public String getEqpResTypeIDByportID(String sPortID) {
        String resTypeID = null;
        String sql = "select f1.eqp_id,f1.eqp_name,f1.res_type_id,"
                + "a1.port_id,a1.port_no"
                + " from  rme_port a1,rme_card b1,rme_slot c1,rme_slot_card d1, rme_eqp f1,rme_res_union g1 "
                + "where  f1.delete_state = '0' and a1.delete_state = '0' and b1.delete_state = '0' "
                + " and c1.delete_state = '0' and g1.delete_state = '0' "
                + " and a1.card_id = b1.card_id and b1.card_id = d1.card_id "
                + " and d1.slot_id = c1.slot_id and c1.shelf_id = g1.z_res_id "
                + " and f1.eqp_id = g1.a_res_id and a1.port_id = ?";
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            if (conn == null) {
                conn = getConnection();
            }
            cleanUp(null, null, ps, rs);
            ps = conn.prepareStatement(sql);
            ps.setString(1, sPortID);
            rs = ps.executeQuery();
            while (rs.next()) {
                resTypeID = rs.getString("res_type_id");
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            cleanUp(conn, null, ps, rs);
            conn = null;
        }
        return resTypeID;

    }

    // 返回“端口编号.vlan编号”形式的子接口编号
    public String getDataSubInterfaceNO(String portID, String vlanID) {
        String sql = "";
        String dataSubInterfaceNO = null;
        // Port "1/0/1" with VLAN "100" gives "1/0/1.100". Both ids are looked up independently, so
        // a missing port or a missing VLAN yields no row.
        sql = "select aa.port_no||'.'||bb.vlan_no  as interface_no "
                + "from rme_port aa,dat_vlan bb "
                + "where  aa.port_id = ? and "
                + "bb.vlan_id = ?";

        ResultSet rs = null;
        PreparedStatement stmt =null;
        try {
            if (conn == null) {
                conn = getConnection();
            }
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, portID);
            stmt.setString(2, vlanID);
            rs = stmt.executeQuery();

            // If several rows come back, the last one read wins. No row leaves the result null.
            while (rs.next()) {
                dataSubInterfaceNO = rs.getString("interface_no");
            }
            if (stmt != null)
                stmt.close();

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {

            cleanUp(null, null, null, rs);
            // conn is cleared, so the next call on this instance gets a new connection from
            // getConnection.
            conn = null;
        }
        return dataSubInterfaceNO;
    }

    /*
     * 如果已经存在，返回portid，否则插入子端口，并返回portid。
     */
    public String getDataSubInterfaceID(String portID, String Interface_NO,
            String insert_portId) {
        ResultSet rs = null;
        String sql = "";
        String interface_id = "";
        // 根据super_port_id,port_no查询
        sql = "select a.port_id as interface_id " + " from rme_port a"
                + " where a.delete_state = '0' " + " and a.super_port_id = ?"
                + " and a.port_no = ?";

        try {
            if (conn == null) {
                conn = getConnection();
            }
            PreparedStatement stmt = null;
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, portID);
            stmt.setString(2, Interface_NO);
            rs = stmt.executeQuery();

            while (rs.next()) {
                interface_id = rs.getString("interface_id");
            }

            // interface_id starts as "", so an empty value here means no live sub-port exists yet
            // under portID with that number. The method returns the found id or insert_portId, and
            // returns "" on SQLException.
            if (interface_id.compareToIgnoreCase("") == 0) {
                // 插入子接口
                interface_id = insert_portId;
                // The new sub-port takes the caller-supplied id, links to portID as its super
                // port, and gets operation state 170001 and resource type 2444. Type 2444 is one
                // of the types SetRes_Opr_State_ID updates in rme_port.
                sql = "insert into rme_port a "
                        + " (a.port_id,a.port_no,a.super_port_id,a.opr_state_id,a.res_type_id,a.link_flag) "
                        + " (select ?,?,?,170001,"
                        + Integer.toString(2444) + ",'0' from dual )";
                if (stmt != null)
                    stmt.close();
                stmt = conn.prepareStatement(sql);
                stmt.setString(1, insert_portId);
                stmt.setString(2, Interface_NO);
                stmt.setString(3, portID);
                stmt.executeUpdate();

            }
            if (stmt != null)
                stmt.close();
        } catch (SQLException e) {
            e.printStackTrace();
            return "";
        } finally {
            cleanUp(null, null, null, rs);
            conn = null;
        }
        return interface_id;
    }

    /*
     * 通过路由ID删除路由
     */
    public boolean DelCircuitRouteByRouteID(String strRouteID, String res_id,
            int res_type_id, String newOprStateID) {
        // Deletes one route and may then update the operation state of the resource it used.
        // Returns false only when an exception is thrown. Every other path, including a failed
        // state update, returns true.
        String sqlRouteDel = "";
        PreparedStatement stmt = null;
        try {
            if (conn == null) {
                conn = getConnection();
            }
            // 删除路由
            sqlRouteDel = " delete from pub_opr_route where route_id = ?";
            stmt = conn.prepareStatement(sqlRouteDel);
            stmt.setString(1, strRouteID);
            // The state update is attempted only when exactly one route row was deleted and the
            // new state is not "00000001".
            if (stmt.executeUpdate() == 1) {
                if ((newOprStateID
                        .compareToIgnoreCase("00000001") != 0)) {
                    // Resource types 700 and 156 never get a state update from this method.
                    if (res_type_id == 700
                            || res_type_id == 156) {
                        return true;
                    }

                    // 根据路由所占资源的ID，更改路由所占资源的操作状态
                    if (SetRes_Opr_State_ID(res_id, res_type_id, newOprStateID))
                        return true;
                }
            }
            if (stmt != null)
                stmt.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /*
     * 如果有除该专线以外的其他路由也在占用该端口，其ip地址的操作状态有特殊的处理。
     */

    public boolean SetRes_Opr_State_ID(String res_id, int res_type_id,
            String opr_state_id) {
        // Sets a resource's operation state. Type 1006 is handed to ResmasterClientBuiz. For other
        // types, the states 170001, 170005 and 170002 are first checked against other live
        // circuits that still route over the same resource. Returns false only on an exception in
        // the check or in the update.
        String sql = null;

        // Type 1006 returns before the sharing check. opr_state_id must be numeric here, because
        // parseInt throws otherwise and this path has no catch.
        if (res_type_id == 1006) {
            ResmasterClientBuiz resmasterclientbuiz = new ResmasterClientBuiz();

            int iOprType = Integer.parseInt(opr_state_id);
            int iOprTag = 1;
            int iStatus = 0;

            // 170005 maps to tag 2 with status 1, and 170002 maps to tag 2 with status 0. Every
            // other state keeps tag 1 with status 0.
            switch (iOprType) {
            case 170005:
                iOprTag = 2;
                iStatus = 1;
                break;
            case 170002:
                iOprTag = 2;
                iStatus = 0;
                break;
            default:
                break;
            }
            resmasterclientbuiz.TransResStateOpr(res_type_id, res_id, iOprTag,
                    iStatus);
            return true;
        }

        // Counts routes on res_id whose circuit is live and not in state 170005 or 170010. For any
        // other state sql stays null and the check is skipped.
        if ("170001".equals(opr_state_id)||"170005".equals(opr_state_id)) {

            sql = new StringBuffer("select a.route_id,a.res_id")
                    .append(" from pub_opr_route a,pub_log_circuit b")
                    .append(" where a.opr_id = b.circuit_id")
                    .append(" and  a.res_id = ?")
                    .append(" and nvl(a.delete_state,'0')='0'")
                    .append(" and nvl(b.delete_state,'0')='0'")
                    .append(" and b.opr_state_id != 170005 and b.opr_state_id != 170010")
                    .toString();
        } else if ("170002".equals(opr_state_id)) {
            // For 170002, circuits already in 170002 are also excluded, so only circuits in other
            // states count as still using the resource.
            sql = new StringBuffer("select a.route_id,a.res_id")
                    .append(" from pub_opr_route a,pub_log_circuit b")
                    .append(" where a.opr_id = b.circuit_id")
                    .append(" and  a.res_id = ?")
                    .append(" and nvl(a.delete_state,'0')='0'")
                    .append(" and nvl(b.delete_state,'0')='0'")
                    .append(" and b.opr_state_id != 170002 and b.opr_state_id != 170005 and b.opr_state_id != 170010")
                    .toString();
        }

        if (sql != null) {
            PreparedStatement ps = null;
            ResultSet rs = null;
            int count = 0;
            try {
                if (conn == null) {
                    conn = getConnection();
                }
                cleanUp(null, null, ps, rs);
                ps = conn.prepareStatement(sql);
                ps.setString(1, res_id);
                rs = ps.executeQuery();
                while (rs.next()) {
                    // 还有其他电路继续使用该端口
                    count++;

                }
                // A single other user is enough to leave the resource's state unchanged, and this
                // still reports success.
                if (count >= 1) {
                    System.out.println("还有其他中继还继续占用该端口");
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
                System.out.println(sql);
                return false;
            } finally {
                cleanUp(null, null, ps, rs);
            }
        }

        // Maps the resource type to its table and key column. Types 310, 2444 and 2803 all live in
        // rme_port. Any unmapped type returns true without an update.
        switch (res_type_id) {
        case 310:
        case 2444:
        case 2803:
            sql = new StringBuffer("update rme_port set opr_state_id = ?")
                    .append(" where port_id = ?").toString();
            break;
        case 317:
            sql = new StringBuffer("update RME_OPTIC_TERM set opr_state_id = ?")
                    .append(" where TERM_ID = ?").toString();
            break;
        case 702:
            sql = new StringBuffer("update OPT_PAIR set opr_state_id = ?")
                    .append(" where PAIR_ID = ?").toString();
            break;
        case 731:
            sql = new StringBuffer("update opt_logic_opt_pair set opr_state_id = ?")
                    .append(" where PAIR_ID = ?").toString();
            break;
        case 2101:
            sql = new StringBuffer("update ipaddr_ipsubnet set opr_state_id = ?")
                    .append(" where ip_segm_id = ?").toString();
            break;
        case 2414:
            sql = new StringBuffer("update dat_vlan set opr_state_id = ?")
                    .append(" where vlan_id = ?").toString();
            break;
        case 2420:
            sql = new StringBuffer("update dat_ddn_chain set opr_state_id = ?")
                    .append(" where circuit_id = ?").toString();
            break;
        default:
            return true;
        }

        PreparedStatement stmt = null;
        try {
            if (conn == null) {
                conn = getConnection();
            }
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, opr_state_id);
            stmt.setString(2, res_id);

            // Updating zero rows, for example when the id is unknown, still returns true.
            if (stmt.executeUpdate() < 1) {
                if (stmt != null)
                    stmt.close();
                return true;
            }

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println(sql);
            return false;
        }

    }

}
