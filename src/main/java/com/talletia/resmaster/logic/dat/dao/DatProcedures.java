/*
 * Java bodies of database functions registered as H2 aliases; each takes the connection the
 * database passes in. spResRoute finds the circuits routed over a resource and joins their names.
 * Most getters go through first(), which runs a one-parameter query and returns the first column
 * of the first row, or null. getTermNo and getRoomFromNode chain two lookups. getMediaNo and
 * getResName hand off to PipFunctions, and getVlan joins a circuit's VLANs into one string.
 */
package com.talletia.resmaster.logic.dat.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * 数据专业的存储过程 (数据库里以 H2 别名注册, 见 db/schema.sql).
 * SP_RES_ROUTE: 按资源查询电路路由 (dat/service/CircuitRoute): 经过该资源的电路, 以 ";" 分隔的电路名称.
 * 数据电路的 IP/VLAN 文本 (UserCircuitDesign.getCircuitIPInfo, CommRouteDAOImpl) 与电路历史备份
 * (DataDAOOracle.backupCircuitHisByTag) 用到的 sf_* 函数: 由 ID 取名称/编号, 找不到时为空.
 */
public class DatProcedures {

    /**
     * @param a_res_type_id 资源类型
     * @param a_res_id 资源 (电路路由中的路由单元)
     * @param a_route_type 路由类型, 大于 0 时只取该类型的路由
     * @param a_route_name 电路名称中含有的文字, 为空时不限
     * @param a_gather_interface_ex 为 1 时结果前加电路数
     * @return 电路路由文本 (OUT 参数)
     */
    public static String spResRoute(Connection conn, int a_res_type_id, String a_res_id,
            int a_route_type, String a_route_name, int a_gather_interface_ex) throws SQLException {
        // The optional filters are written as "? <= 0 or ..." and "? is null or ...", so each
        // value is bound twice and one statement serves every filter combination; distinct with
        // order by yields each circuit name once, sorted.
        String sql = "select distinct c.circuit_name from trs_circuit c, trs_circuit_route r"
                + " where c.circuit_id = r.circuit_id and r.route_id = ?"
                + " and nvl(r.delete_state,'0') = '0' and nvl(c.delete_state,'0') = '0'"
                + " and (? <= 0 or r.route_type = ?) and (? is null or c.circuit_name like '%' || ? || '%')"
                + " order by c.circuit_name";
        StringBuffer route = new StringBuffer();
        int count = 0;
        try (PreparedStatement ps = conn.prepareStatement(sql)) {
            // An empty name becomes null, which switches the name filter off; otherwise the name
            // is matched as a substring, and any % or _ in it still acts as a LIKE wildcard.
            String name = (a_route_name == null || a_route_name.equals("")) ? null : a_route_name;
            ps.setString(1, a_res_id);
            ps.setInt(2, a_route_type);
            ps.setInt(3, a_route_type);
            ps.setString(4, name);
            ps.setString(5, name);
            try (ResultSet rs = ps.executeQuery()) {
                while (rs.next()) {
                    // count both counts the rows and decides where the ";" separators go.
                    if (count++ > 0) {
                        route.append(";");
                    }
                    route.append(rs.getString(1));
                }
            }
        }
        // With flag 1, two circuits C1 and C2 give "2:C1;C2", and no circuits give "0:"; any other
        // flag gives "C1;C2" or an empty string.
        return a_gather_interface_ex == 1 ? count + ":" + route : route.toString();
    }
    /** SF_GET_VRF(purpose_id): IP 用途的 VRF, 即该用途的名称 (同 getIPNewInfo 的 c.purpose_name as ip_vrf) */
    public static String getVrf(Connection conn, String purposeId) throws SQLException {
        // Null when the purpose is missing or logically deleted.
        return first(conn, "select purpose_name from ipaddr_purpose where purpose_id = ? and nvl(delete_state,'0') = '0'", purposeId);
    }

    /** SF_GET_VLAN_NO_BY_IP(ip_segm_id): IP 网段所在 VLAN (ipaddr_ipsubnet.vlan) 的 VLAN 号 */
    public static String getVlanNoByIp(Connection conn, String ipSegmId) throws SQLException {
        // The VLAN is reached through the subnet's vlan column; only the VLAN row's delete state
        // is checked, not the subnet's.
        return first(conn, "select v.vlan_no from ipaddr_ipsubnet s, dat_vlan v where s.ip_segm_id = ? and v.vlan_id = s.vlan"
                + " and nvl(v.delete_state,'0') = '0'", ipSegmId);
    }

    /** SF_GET_VLAN_NO(vlan_id) */
    public static String getVlanNo(Connection conn, String vlanId) throws SQLException {
        return first(conn, "select vlan_no from dat_vlan where vlan_id = ?", vlanId);
    }

    /** SF_GET_NODE_NAME(node_id) */
    public static String getNodeName(Connection conn, String nodeId) throws SQLException {
        return first(conn, "select node_name from pub_log_node where node_id = ?", nodeId);
    }

    /** SF_GET_CUST_NAME(cust_id) */
    public static String getCustName(Connection conn, String custId) throws SQLException {
        return first(conn, "select cust_name from pub_cust where cust_id = ?", custId);
    }

    /** SF_GET_EQP_NAME(eqp_id) */
    public static String getEqpName(Connection conn, String eqpId) throws SQLException {
        return first(conn, "select eqp_name from rme_eqp where eqp_id = ?", eqpId);
    }

    /** SF_GET_PORT_NO(port_id) */
    public static String getPortNo(Connection conn, String portId) throws SQLException {
        return first(conn, "select port_no from rme_port where port_id = ?", portId);
    }

    /** SF_GET_TERM_NO(term_id): 电端子或光端子的编号 */
    public static String getTermNo(Connection conn, String termId) throws SQLException {
        // The electrical-terminal table is tried first, and the optical table only when that gives
        // null, which also happens when a row exists with a null term_no.
        String no = first(conn, "select term_no from rme_elec_term where term_id = ?", termId);
        return no != null ? no : first(conn, "select term_no from rme_optic_term where term_id = ?", termId);
    }

    /** SF_GET_TRSNENAME(ne_id): 传输网元名称 */
    public static String getTrsNeName(Connection conn, String neId) throws SQLException {
        return first(conn, "select ne_name from trs_ne where ne_id = ?", neId);
    }

    /** SF_GET_MEDIA_NO(media_id): 电路所用介质 (任一资源) 的编号, 同 SF_GET_RES_NO */
    public static String getMediaNo(Connection conn, String mediaId) throws SQLException {
        // No logic of its own: the answer is whatever PipFunctions.getResNo returns for the ID.
        return com.talletia.resmaster.pipeline.dao.procedure.PipFunctions.getResNo(conn, mediaId);
    }

    /** SF_GET_RES_NAME(res_id): 资源名称, 由 ID 中的资源类型 ('0001' + 四位类型 + 序号) 找到其表与显示域 (IS_DISPLAY='2') */
    public static String getResName(Connection conn, String resId) throws SQLException {
        // Characters 4 to 7 (zero-based) must all be digits and the ID at least eight characters
        // long: "ABCD1234x" passes, "ABCDxy12" returns null without touching the database.
        if (resId == null || resId.length() < 8 || !resId.substring(4, 8).chars().allMatch(Character::isDigit)) {
            return null;
        }
        return com.talletia.resmaster.pipeline.dao.procedure.PipFunctions.getResName(conn, resId);
    }

    /**
     * SF_GET_ROOM_FROM_NODE(node_id): 节点所在机房ID. 节点是传输网元 (trs_seg.a_id/z_id, 通道/时隙路由)
     * 或逻辑节点 (pub_log_circuit.a_node_id/z_node_id -> pub_log_node).
     */
    public static String getRoomFromNode(Connection conn, String nodeId) throws SQLException {
        // The NE table is tried first; an NE whose room_id is null also falls through to the
        // logical-node table.
        String room = first(conn, "select room_id from trs_ne where ne_id = ?", nodeId);
        return room != null ? room : first(conn, "select room_id from pub_log_node where node_id = ?", nodeId);
    }

    /** SF_GET_ROOM_NAME(room_id): 机房名称 */
    public static String getRoomName(Connection conn, String roomId) throws SQLException {
        // nvl prefers room_name and falls back to china_name when room_name is null.
        return first(conn, "select nvl(room_name, china_name) from spc_room where room_id = ?", roomId);
    }

    /**
     * SF_GET_VLAN(circuit_id, desc_flag, his_flag): 数据电路的 VLAN (同 getCircuitVlanInfo: dat_vlan.buz_id 为该电路
     * 或 dat_vlan.vlan_id 为电路的 vlan_id), 按 vlan_no 排序以 "," 分隔; desc_flag 0 为 VLAN ID, 1 为 VLAN 名称;
     * his_flag 1 时取历史表 (dat_vlan_history, pub_log_circuit_history).
     */
    public static String getVlan(Connection conn, String circuitId, int descFlag, int hisFlag) throws SQLException {
        // hisFlag 1 switches both tables to their _history versions by suffix; any other value
        // reads the current tables. Likewise any descFlag other than 1 selects vlan_id.
        String his = hisFlag == 1 ? "_history" : "";
        // The flags only choose between fixed column and table names; the caller's circuitId is
        // the only bound value.
        String sql = "select v." + (descFlag == 1 ? "vlan_name" : "vlan_id") + " from dat_vlan" + his + " v, pub_log_circuit" + his
                + " l where nvl(v.delete_state,'0') = '0' and (v.buz_id = l.circuit_id or v.vlan_id = l.vlan_id)"
                + " and l.circuit_id = ? order by v.vlan_no";
        StringBuffer vlan = new StringBuffer();
        try (PreparedStatement ps = conn.prepareStatement(sql)) {
            ps.setString(1, circuitId);
            try (ResultSet rs = ps.executeQuery()) {
                while (rs.next()) {
                    // Values are joined in vlan_no order, for example "10,20,30".
                    vlan.append(vlan.length() > 0 ? "," : "").append(rs.getString(1));
                }
            }
        }
        // Nothing found gives null rather than an empty string, matching the lookups built on
        // first().
        return vlan.length() > 0 ? vlan.toString() : null;
    }

    /**
     * A null argument returns null before any statement is prepared, so every lookup maps null to
     * null; only the first row is read, so extra matches are ignored.
     */
    private static String first(Connection conn, String sql, String arg) throws SQLException {
        if (arg == null) {
            return null;
        }
        try (PreparedStatement ps = conn.prepareStatement(sql)) {
            ps.setString(1, arg);
            try (ResultSet rs = ps.executeQuery()) {
                return rs.next() ? rs.getString(1) : null;
            }
        }
    }
}
