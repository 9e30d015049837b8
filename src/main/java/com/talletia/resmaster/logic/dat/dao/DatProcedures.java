package com.talletia.resmaster.logic.dat.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * 数据专业的存储过程 (数据库里以 H2 别名注册, 见 db/schema.sql).
 * SP_RES_ROUTE: 按资源查询电路路由 (dat/service/CircuitRoute): 经过该资源的电路, 以 ";" 分隔的电路名称.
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
        String sql = "select distinct c.circuit_name from trs_circuit c, trs_circuit_route r"
                + " where c.circuit_id = r.circuit_id and r.route_id = ?"
                + " and nvl(r.delete_state,'0') = '0' and nvl(c.delete_state,'0') = '0'"
                + " and (? <= 0 or r.route_type = ?) and (? is null or c.circuit_name like '%' || ? || '%')"
                + " order by c.circuit_name";
        StringBuffer route = new StringBuffer();
        int count = 0;
        try (PreparedStatement ps = conn.prepareStatement(sql)) {
            String name = (a_route_name == null || a_route_name.equals("")) ? null : a_route_name;
            ps.setString(1, a_res_id);
            ps.setInt(2, a_route_type);
            ps.setInt(3, a_route_type);
            ps.setString(4, name);
            ps.setString(5, name);
            try (ResultSet rs = ps.executeQuery()) {
                while (rs.next()) {
                    if (count++ > 0) {
                        route.append(";");
                    }
                    route.append(rs.getString(1));
                }
            }
        }
        return a_gather_interface_ex == 1 ? count + ":" + route : route.toString();
    }
}
