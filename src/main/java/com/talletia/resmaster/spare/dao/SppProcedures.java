package com.talletia.resmaster.spare.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

import org.h2.tools.SimpleResultSet;

/**
 * 备件库的存储过程 (数据库里的 SP_SPP_*), 由 db/schema.sql 注册为 H2 别名.
 * 按 Oracle 替身的约定: 只收 IN 参数, OUT 参数作为一行返回 (依次各占一列).
 */
public class SppProcedures {

    /**
     * SP_SPP_ADD_SHOP_BILL(购买单ID IN, 入库数量 OUT, 提示 OUT): 购买单入库.
     * 购买单的每条明细 (SPP_BILL_DETAIL.BILL_ID = 单号) 按入库数量 INPUT_NUM 生成备件 (SPP_SPARE),
     * 型号、类别、单价取自明细和型号, 经手明细 DEAL_DETAIL_ID 为该明细 (备件调度按它放入备件柜).
     * 返回生成的备件数; 单据没有明细时返回 -1 和提示.
     */
    public static ResultSet spSppAddShopBill(Connection conn, String billId) throws SQLException {
        SimpleResultSet out = new SimpleResultSet();
        out.addColumn("RESULT", Types.INTEGER, 10, 0);
        out.addColumn("MESSAGE", Types.VARCHAR, 255, 0);
        if (conn.getMetaData().getURL().startsWith("jdbc:columnlist:")) {
            return out;
        }
        int details = 0;
        int spares = 0;
        try (PreparedStatement detail = conn.prepareStatement(
                "select d.bill_detail_id, d.spare_model_id, d.input_num, d.price, m.spare_type_id "
                + "from spp_bill_detail d left join spp_spare_model m on m.spare_model_id = d.spare_model_id "
                + "where d.bill_id = ?");
             PreparedStatement insert = conn.prepareStatement(
                "insert into spp_spare (spare_id, spare_model_id, spare_type_id, price, bill_detail_id, deal_detail_id, delete_state) "
                + "values (lpad(seq_spp_spare_id.nextval, 24, '0'), ?, ?, ?, ?, ?, '0')")) {
            detail.setString(1, billId);
            try (ResultSet rs = detail.executeQuery()) {
                while (rs.next()) {
                    details++;
                    for (int i = 0; i < rs.getInt("input_num"); i++) {
                        insert.setString(1, rs.getString("spare_model_id"));
                        insert.setObject(2, rs.getObject("spare_type_id"));
                        insert.setObject(3, rs.getObject("price"));
                        insert.setString(4, rs.getString("bill_detail_id"));
                        insert.setString(5, rs.getString("bill_detail_id"));
                        insert.executeUpdate();
                        spares++;
                    }
                }
            }
        }
        if (details == 0) {
            out.addRow(-1, "购买单 " + billId + " 没有明细");
        } else {
            out.addRow(spares, "");
        }
        return out;
    }
}
