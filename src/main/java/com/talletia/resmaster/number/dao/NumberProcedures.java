/*
 * Generates a run of cable TV code rows in code_catv in one call and returns a one-row result set
 * holding a numeric result and a message. Every name is checked before anything is inserted, so
 * either all rows are written or none are.
 */
package com.talletia.resmaster.number.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;

import org.h2.tools.SimpleResultSet;

/**
 * 号码的存储过程 (数据库里的 sp_batch_add_code_catv), 由 db/schema.sql 注册为 H2 别名.
 * 按 Oracle 替身的约定: 只收 IN 参数, OUT 参数作为一行返回 (依次各占一列).
 */
public class NumberProcedures {

    /**
     * sp_batch_add_code_catv(字段名列表 IN, 字段值列表 IN, 局向编号 IN, 起始序号 IN, 个数 IN, 结果 OUT, 提示 OUT):
     * 批量生成有线电视号码 (CODE_CATV). 调用者 (BatchAddCodeCATVBuiz) 把页面上其余字段拼成
     * "F1,F2," 与 "'v1',v2," (字符型已加引号); 号码名为 局向编号 + 4 位序号 (起始序号起, 共 个数 个),
     * 主键 00016066 + 序列, 创建时间为当前时间. 成功返回 1 和提示; 某个号码已存在时一个也不生成, 返回 0 和提示.
     */
    public static ResultSet spBatchAddCodeCatv(Connection conn, String fields, String values, String stationNo, int startSeq, int count)
            throws SQLException {
        SimpleResultSet out = new SimpleResultSet();
        out.addColumn("RESULT", Types.NUMERIC, 10, 0);
        out.addColumn("MESSAGE", Types.VARCHAR, 255, 0);
        // On a connection whose URL starts with jdbc:columnlist: only the two empty columns are
        // returned, and nothing is read or written.
        if (conn.getMetaData().getURL().startsWith("jdbc:columnlist:")) {
            return out;
        }
        String[] names = new String[count];
        try (PreparedStatement exists = conn.prepareStatement("select count(*) from code_catv where code_name = ? and delete_state = '0'")) {
            for (int i = 0; i < count; i++) {
                String seq = String.valueOf(startSeq + i);
                // Pads the sequence to four digits: station 8123 with sequence 7 gives 81230007.
                // Sequences of five or more digits are kept whole, so 12345 gives 812312345.
                names[i] = stationNo + "0000".substring(Math.min(4, seq.length())) + seq;
                exists.setString(1, names[i]);
                try (ResultSet rs = exists.executeQuery()) {
                    // The first existing name ends the call with result 0, before any insert has
                    // run.
                    if (rs.next() && rs.getInt(1) > 0) {
                        out.addRow(0, "有线电视号码 " + names[i] + " 已经存在");
                        return out;
                    }
                }
            }
        }
        try (Statement insert = conn.createStatement()) {
            for (String name : names) {
                // fields and values are spliced in as given, so each must be empty or end with a
                // comma, and text values must already carry their quotes.
                insert.executeUpdate("insert into code_catv (code_id, code_name, " + fields + "create_date, delete_state) values ("
                        + "'00016066' || lpad(seq_code_res_code_id.nextval, 16, '0'), '" + name + "', " + values + "sysdate, '0')");
            }
        }
        out.addRow(1, "成功生成 " + count + " 个有线电视号码");
        return out;
    }
}
