/*
 * Works as a database procedure written in Java. Given a station id and a data id, it makes sure
 * one live link row between them exists in rme_res_union, and it reports the outcome as a string
 * using only the connection passed in.
 */
package com.talletia.resmaster.logic.exc.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * 交换专业的存储过程 (数据库里以 H2 别名注册, 见 db/schema.sql).
 * SP_EXC_BIND_DATA_EXCSTAT: 把交换数据绑定到交换局站 (EXCServiceOracleDAO.executeProcBindData),
 * 在资源关联表 RME_RES_UNION 里记下 局站 -> 数据 一行 (已有则不重复), 返回 "OK".
 */
public class EXCProcedures {

    public static String spExcBindDataExcstat(Connection conn, String region_id, int machine_type,
            String z_id, int z_res_type_id, String data_id, int data_res_type_id) throws SQLException {
        // A null or empty id on either end returns "FAIL" without reading or writing the table.
        if (z_id == null || z_id.equals("") || data_id == null || data_id.equals("")) {
            return "FAIL";
        }
        // Only rows whose delete_state is null or '0' count, so a logically deleted link does not
        // block a new one. count(*) always yields exactly one row, which is why rs.next() needs no
        // check.
        try (PreparedStatement ps = conn.prepareStatement("select count(*) from rme_res_union"
                + " where a_res_id = ? and z_res_id = ? and nvl(delete_state,'0') = '0'")) {
            ps.setString(1, z_id);
            ps.setString(2, data_id);
            try (ResultSet rs = ps.executeQuery()) {
                rs.next();
                if (rs.getInt(1) > 0) {
                    return "OK";
                }
            }
        }
        // The station is stored as the A end and the data as the Z end, each with its own type id,
        // and the row is created live. Both this path and the existing-link path return "OK", so
        // callers cannot tell them apart.
        try (PreparedStatement ps = conn.prepareStatement("insert into rme_res_union"
                + " (a_res_id, a_res_type_id, z_res_id, z_res_type_id, delete_state) values (?, ?, ?, ?, '0')")) {
            ps.setString(1, z_id);
            ps.setInt(2, z_res_type_id);
            ps.setString(3, data_id);
            ps.setInt(4, data_res_type_id);
            ps.executeUpdate();
        }
        return "OK";
    }
}
