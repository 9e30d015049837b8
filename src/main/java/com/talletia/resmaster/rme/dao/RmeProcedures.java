/*
 * Java bodies for the database procedures that work on shelves, modules, terminals, ports, cards
 * and unit templates. Each public method takes the connection first and returns its OUT values as
 * one row of a SimpleResultSet built by result, or as a string for the jump rebuild. serial is the
 * shared rule that turns a row and column into a serial number: spUpdateRowColNo uses it to
 * renumber existing children, and spRmeModuleAutoTerm uses it to place new terminals. keyFields
 * serves both template procedures, and one runs the single-value lookups.
 */
package com.talletia.resmaster.rme.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

import org.h2.tools.SimpleResultSet;

/**
 * 机房设备部分的存储过程 (数据库里的 SP_UPDATE_ROW_COL_NO, SP_TEMPLETE_GETUNIT, SP_TEMPLETE_GET_UNIT_KEYFIELD),
 * 由 db/schema.sql 注册为 H2 别名. 按 Oracle 替身的约定: 只收 IN 参数, OUT 参数作为一行返回 (依次各占一列).
 */
public class RmeProcedures {

    /**
     * H2 calls a result-set function once with a connection whose URL starts with
     * jdbc:columnlist:, only to learn its columns. Each procedure therefore returns just the empty
     * layout in that case, without touching any data.
     */
    private static boolean columnList(Connection conn) throws SQLException {
        return conn.getMetaData().getURL().startsWith("jdbc:columnlist:");
    }

    /**
     * A leading # makes the column INTEGER and drops the #; any other name becomes VARCHAR. So
     * #RESULT, MESSAGE gives an integer RESULT followed by a text MESSAGE, and addRow values must
     * follow that order.
     */
    private static SimpleResultSet result(String... columns) {
        SimpleResultSet out = new SimpleResultSet();
        for (String c : columns) {
            boolean number = c.startsWith("#");
            out.addColumn(number ? c.substring(1) : c, number ? Types.INTEGER : Types.VARCHAR, number ? 10 : 255, 0);
        }
        return out;
    }

    /**
     * Binds args to the ? marks in order and returns the first column of the first row as text. It
     * returns null when there is no row and ignores any further rows.
     */
    private static String one(Connection conn, String sql, Object... args) throws SQLException {
        try (PreparedStatement ps = conn.prepareStatement(sql)) {
            for (int i = 0; i < args.length; i++) {
                ps.setObject(i + 1, args[i]);
            }
            try (ResultSet rs = ps.executeQuery()) {
                return rs.next() ? rs.getString(1) : null;
            }
        }
    }

    /**
     * SP_UPDATE_ROW_COL_NO(资源类型 306 机框 | 313 模块, 对象ID, 对象标识 "/机架编号/机框位置[/模块位置]", 行数, 列数,
     * 编号规则, 编号方向, 结果 OUT, 提示 OUT): 改机框/模块的行列数与编号规则 (行列数 -1 或规则为空时保留原值),
     * 再按其下各对象 (机框: 模块; 模块: 电/光端子) 的位置序号重排它们的行号列号 (与命名服务 CalculatePosition
     * 由行列算序号的规则互逆). 结果 0 成功; 1 及提示: 对象找不到, 行列数不足以放下全部对象, 规则和方向不成立.
     */
    public static ResultSet spUpdateRowColNo(Connection conn, int resTypeId, String resId, String resCaption,
            int rowCount, int colCount, String noRule, String noDire) throws SQLException {
        SimpleResultSet out = result("#RESULT", "MESSAGE");
        if (columnList(conn)) {
            return out;
        }
        String table = resTypeId == 306 ? "RME_CNCT_SHELF" : "RME_MODULE";
        String key = resTypeId == 306 ? "SHELF_ID" : "MODULE_ID";
        // A caption is used only when no ID is given. For example, /R1/3/2 becomes rack R1, shelf
        // position 3 and module position 2. A shelf needs exactly two parts and a module three;
        // otherwise resId stays null and the object is reported as not found.
        if (resId == null && resCaption != null) {
            String[] p = resCaption.replaceFirst("^/", "").split("/");
            if (resTypeId == 306 && p.length == 2) {
                resId = one(conn, "select s.shelf_id from rme_cnct_shelf s, rme_rack r where s.rack_id = r.rack_id and r.rack_no = ?"
                        + " and s.position = ? and nvl(s.delete_state, '0') = '0'", p[0], p[1]);
            } else if (resTypeId == 313 && p.length == 3) {
                resId = one(conn, "select m.module_id from rme_module m, rme_cnct_shelf s, rme_rack r where m.shelf_id = s.shelf_id"
                        + " and s.rack_id = r.rack_id and r.rack_no = ? and s.position = ? and m.position = ? and nvl(m.delete_state, '0') = '0'",
                        p[0], p[1], p[2]);
            }
        }
        int rows, cols, rule, dire;
        try (PreparedStatement ps = conn.prepareStatement("select total_row, total_col, no_rule, no_dire from " + table
                + " where " + key + " = ? and nvl(delete_state, '0') = '0'")) {
            ps.setString(1, resId);
            try (ResultSet rs = ps.executeQuery()) {
                if (!rs.next()) {
                    out.addRow(1, "没有找到对象 " + (resId != null ? resId : resCaption));
                    return out;
                }
                // A count of 0 or less keeps the stored value. A null rule or direction keeps the
                // stored one, and a stored 0 becomes 1. Non-numeric text throws
                // NumberFormatException.
                rows = rowCount > 0 ? rowCount : rs.getInt(1);
                cols = colCount > 0 ? colCount : rs.getInt(2);
                rule = noRule != null ? Integer.parseInt(noRule.trim()) : rs.getInt(3) == 0 ? 1 : rs.getInt(3);
                dire = noDire != null ? Integer.parseInt(noDire.trim()) : rs.getInt(4) == 0 ? 1 : rs.getInt(4);
            }
        }
        // 序号 -> (行, 列)
        int[][] cell = new int[rows * cols + 1][];
        // cell is indexed by serial from 1 to rows*cols. Every cell is checked, so an invalid rule
        // or direction is reported before anything is written.
        for (int r = 1; r <= rows; r++) {
            for (int c = 1; c <= cols; c++) {
                int s = serial(r, c, rows, cols, rule, dire);
                if (s < 1 || s > rows * cols) {
                    out.addRow(1, "编号规则 " + rule + " 方向 " + dire + " 不适用于 " + rows + " 行 " + cols + " 列");
                    return out;
                }
                cell[s] = new int[] { r, c };
            }
        }
        List<String[]> children = new ArrayList<>();
        // A shelf's children are its modules. A module's children are its electrical terminals and
        // then its optical terminals.
        String[][] childTables = resTypeId == 306 ? new String[][] { { "RME_MODULE", "MODULE_ID", "SHELF_ID" } }
                : new String[][] { { "RME_ELEC_TERM", "TERM_ID", "MODULE_ID" }, { "RME_OPTIC_TERM", "TERM_ID", "MODULE_ID" } };
        for (String[] t : childTables) {
            try (PreparedStatement ps = conn.prepareStatement("select " + t[1] + ", position from " + t[0] + " where " + t[2]
                    + " = ? and nvl(delete_state, '0') = '0' order by position")) {
                ps.setString(1, resId);
                try (ResultSet rs = ps.executeQuery()) {
                    while (rs.next()) {
                        int pos = rs.getInt(2);
                        // A child's position is its serial, so position 5 in 2 rows of 4 columns
                        // under rule 1 lands in row 2, column 1. A position outside 1..rows*cols
                        // means the new size is too small.
                        if (pos < 1 || pos > rows * cols) {
                            out.addRow(1, rows + " 行 " + cols + " 列放不下位置 " + pos + " 的对象 " + rs.getString(1));
                            return out;
                        }
                        children.add(new String[] { t[0], t[1], rs.getString(1), String.valueOf(cell[pos][0]), String.valueOf(cell[pos][1]) });
                    }
                }
            }
        }
        // Writing starts only after every child has been checked, so each error return above
        // leaves the tables unchanged.
        for (String[] ch : children) {
            try (PreparedStatement ps = conn.prepareStatement("update " + ch[0] + " set row_no = ?, col_no = ? where " + ch[1] + " = ?")) {
                ps.setString(1, ch[3]);
                ps.setString(2, ch[4]);
                ps.setString(3, ch[2]);
                ps.executeUpdate();
            }
        }
        try (PreparedStatement ps = conn.prepareStatement("update " + table + " set total_row = ?, total_col = ?, no_rule = ?, no_dire = ? where " + key + " = ?")) {
            ps.setInt(1, rows);
            ps.setInt(2, cols);
            ps.setInt(3, rule);
            ps.setInt(4, dire);
            ps.setString(5, resId);
            ps.executeUpdate();
        }
        out.addRow(0, "重排 " + children.size() + " 个对象");
        return out;
    }

    /**
     * 行列 -> 序号, 规则和方向同 CalculatePosition: 1/5 顺行, 2/4 顺列, 3 左右两半各自顺行, 6 上下两半各自顺列;
     * 方向 1 原样, 2 列反向, 3 行反向, 4 行列都反向. 不成立的组合为 0.
     */
    static int serial(int r, int c, int rows, int cols, int rule, int dire) {
        // The direction is applied first by mirroring: 2 flips the columns, 3 flips the rows and 4
        // flips both, so column 1 of 4 becomes 4. Any other direction gives 0, which callers treat
        // as invalid.
        if (dire < 1 || dire > 4) {
            return 0;
        }
        if (dire == 2 || dire == 4) {
            c = cols - c + 1;
        }
        if (dire == 3 || dire == 4) {
            r = rows - r + 1;
        }
        switch (rule) {
            case 1: case 5:
                // Rule 1 numbers row by row, so cell (2,3) in 2x4 is 4+3=7. Rule 2 numbers column
                // by column, so the same cell is 2*2+2=6.
                return (r - 1) * cols + c;
            case 2: case 4:
                return (c - 1) * rows + r;
            case 3:
                // Rule 3 numbers the left half row by row and then the right half. In 2x4, cell
                // (1,3) is 4+0+1=5 and cell (2,1) is 2+1=3. An odd column count gives 0.
                if (cols % 2 != 0) {
                    return 0;
                }
                return c > cols / 2 ? rows * cols / 2 + (r - 1) * (cols / 2) + c - cols / 2 : (r - 1) * (cols / 2) + c;
            case 6:
                // Rule 6 numbers the top half and then the bottom half, each column by column, and
                // needs an even row count. In 4x2, cell (3,1) is 4+0+1=5.
                if (rows % 2 != 0) {
                    return 0;
                }
                return r > rows / 2 ? rows * cols / 2 + (c - 1) * (rows / 2) + r - rows / 2 : (c - 1) * (rows / 2) + r;
            default:
                return 0;
        }
    }

    /**
     * the type, model, speciality and manufacturer values of a unit template: its data rows of the key properties
     * (as RmeTypeModelManage and TempGetByResTypeDao name them: card 485/486/531, shelf 455/1009/453, slot 528/529/527)
     * and its manufacturer
     */
    private static String[] keyFields(Connection conn, int tempId) throws SQLException {
        // v holds type, model and speciality at 0..2 and the manufacturer at 3. Slots 4 and 5 hold
        // the field names of the type and model rows. Any slot without a matching row stays null.
        String[] v = new String[6];
        try (PreparedStatement ps = conn.prepareStatement("select property_id, property_value, field_name from pub_temp_unit_data where temp_id = ?")) {
            ps.setInt(1, tempId);
            try (ResultSet rs = ps.executeQuery()) {
                while (rs.next()) {
                    int p = rs.getInt(1);
                    // 485, 455 and 528 fill the type slot; 486, 1009 and 529 fill the model slot;
                    // 531, 453 and 527 fill the speciality slot. Other properties are skipped, and
                    // when a property repeats, the last row read wins.
                    int k = p == 485 || p == 455 || p == 528 ? 0 : p == 486 || p == 1009 || p == 529 ? 1 : p == 531 || p == 453 || p == 527 ? 2 : -1;
                    if (k >= 0) {
                        v[k] = rs.getString(2);
                    }
                    if (k == 0 || k == 1) {
                        v[4 + k] = rs.getString(3);
                    }
                }
            }
        }
        v[3] = one(conn, "select mfr_id from pub_temp_unit where temp_id = ?", tempId);
        return v;
    }

    /**
     * A wanted value of 0 matches anything, and a template with no value matches any wanted value.
     * Otherwise the trimmed text must equal the number, so " 7" matches 7.
     */
    private static boolean matches(String value, int wanted) {
        return wanted == 0 || value == null || value.trim().equals(String.valueOf(wanted));
    }

    /**
     * SP_TEMPLETE_GETUNIT(资源类型, 专业, 厂家, 类型, 型号, 模板ID OUT, 提示 OUT): 资源类型的单元模板 (PUB_TEMP_UNIT)
     * 中, 模板数据 (PUB_TEMP_UNIT_DATA) 的类型字段 (…TYPE_ID) 等于给定类型, 且型号、专业、厂家字段 (给了值且模板有该字段时)
     * 相等的第一个; 没有时模板ID为 0.
     */
    public static ResultSet spTempleteGetunit(Connection conn, int resTypeId, int specId, int mfrId, int typeId, int modelId)
            throws SQLException {
        SimpleResultSet out = result("#TEMPLETE_ID", "RTN_FLAG");
        if (columnList(conn)) {
            return out;
        }
        // Templates are checked in ascending temp_id order, so the lowest matching ID wins.
        List<Integer> units = new ArrayList<>();
        try (PreparedStatement ps = conn.prepareStatement("select temp_id from pub_temp_unit where res_type_id = ? order by temp_id")) {
            ps.setInt(1, resTypeId);
            try (ResultSet rs = ps.executeQuery()) {
                while (rs.next()) {
                    units.add(rs.getInt(1));
                }
            }
        }
        for (int unit : units) {
            String[] k = keyFields(conn, unit);
            // The type is required, so a template without a type value never matches, even when
            // typeId is 0. Model, speciality and manufacturer are compared through matches.
            if (k[0] != null && k[0].trim().equals(String.valueOf(typeId)) && matches(k[1], modelId) && matches(k[2], specId) && matches(k[3], mfrId)) {
                out.addRow(unit, "0");
                return out;
            }
        }
        out.addRow(0, "资源类型 " + resTypeId + " 没有类型 " + typeId + " 型号 " + modelId + " 的单元模板");
        return out;
    }

    /**
     * SP_TEMPLETE_GET_UNIT_KEYFIELD(模板ID, 资源类型, 0, 类型 OUT, 型号 OUT, 专业 OUT, 厂家 OUT, 类型字段 OUT, 型号字段 OUT,
     * 提示 OUT): 单元模板的业务关键字段的值.
     */
    public static ResultSet spTempleteGetUnitKeyfield(Connection conn, String tempId, String resTypeId, int reserved)
            throws SQLException {
        SimpleResultSet out = result("#TYPE_ID", "#MODEL_ID", "SPECIALITY_ID", "MFR_ID", "TYPE_FIELD", "MODEL_FIELD", "RTN_FLAG");
        if (columnList(conn)) {
            return out;
        }
        // tempId is trimmed and parsed, and non-numeric text throws NumberFormatException. Type
        // and model are parsed the same way below, while speciality and manufacturer stay text.
        String[] k = keyFields(conn, Integer.parseInt(tempId.trim()));
        // A missing type gives a null TYPE_ID and a message in RTN_FLAG. Otherwise RTN_FLAG is
        // "0", even when other values are null.
        out.addRow(k[0] == null ? null : Integer.valueOf(k[0].trim()), k[1] == null ? null : Integer.valueOf(k[1].trim()),
                k[2], k[3], k[4], k[5], k[0] == null ? "模板 " + tempId + " 没有类型字段" : "0");
        return out;
    }

    /**
     * UP_BUILDJUMPINFWITHNEWCARD(新板卡, 槽位, 端子类型 315 电 | 其他 光, 起始端子, 终止端子, 起始端口位置, 终止端口位置, 提示 OUT):
     * 按一条端子-槽位跳接段 (RME_TERM_SLOT_RELATION) 在新板卡上重建跳接, 与 ChangeToNewCardDao 的 Java 做法相同:
     * 新板卡上位置在区间内的端口 (电端子取电端口 port_type_id 1, 光取 2) 依次占用 (170003), 与从起始端子起顺序编号的
     * 端子 (ID 前 8 位为类型前缀, 后 16 位为序号) 一一跳接 (RME_ELEC_LINE 或 RME_OPTIC_LINE), 到终止端子为止; 最后占用新板卡.
     * 成功为 "OK"; 没有端口或端口、板卡不可用时为 "ERR: ..." (已做的改动留给调用者的事务处理).
     */
    public static String upBuildJumpInfWithNewCard(Connection conn, String newCardId, String slotId, int termTypeId, String strTermId,
            String endTermId, int strPortPosition, int endPortPosition) throws SQLException {
        if (columnList(conn)) {
            return null;
        }
        boolean elec = termTypeId == 315;
        List<String[]> ports = new ArrayList<>();
        // Only live ports on the new card whose position lies in the range are taken, in position
        // order.
        try (PreparedStatement ps = conn.prepareStatement("select port_id, res_type_id from rme_port where card_id = ? and port_type_id = ?"
                + " and position between ? and ? and delete_state = '0' order by position")) {
            ps.setString(1, newCardId);
            ps.setInt(2, elec ? 1 : 2);
            ps.setInt(3, strPortPosition);
            ps.setInt(4, endPortPosition);
            try (ResultSet rs = ps.executeQuery()) {
                while (rs.next()) {
                    ports.add(new String[] { rs.getString(1), rs.getString(2) });
                }
            }
        }
        if (ports.isEmpty()) {
            return "ERR: 板卡 " + newCardId + " 在端口位置 " + strPortPosition + "-" + endPortPosition + " 没有端口";
        }
        // Terminal IDs need at least 24 characters. Characters 8..23 parse as the serial, so start
        // serial 5 and end serial 6 give two terminals, each written back as the prefix plus the
        // serial padded to 16 digits.
        String prefix = strTermId.substring(0, 8);
        long term = Long.parseLong(strTermId.substring(8, 24));
        long last = Long.parseLong(endTermId.substring(8, 24));
        // A terminal type of 315 or 317 is written as is, and any other type as 310; port types
        // follow the same rule below.
        int zType = termTypeId == 315 || termTypeId == 317 ? termTypeId : 310;
        // Ports and terminals pair one to one. With three ports and serials 5..6, the third port
        // is neither occupied nor jumped. With more terminals than ports, the extra terminals stay
        // unpaired.
        for (String[] port : ports) {
            if (term > last) {
                break;
            }
            try (PreparedStatement ps = conn.prepareStatement("update rme_port set opr_state_id = '170003' where port_id = ? and delete_state = '0'")) {
                ps.setString(1, port[0]);
                if (ps.executeUpdate() != 1) {
                    return "ERR: 端口 " + port[0] + " 不能占用";
                }
            }
            int aType = "315".equals(port[1]) || "317".equals(port[1]) ? Integer.parseInt(port[1]) : 310;
            try (PreparedStatement ps = conn.prepareStatement("insert into " + (elec ? "rme_elec_line" : "rme_optic_line")
                    + " (a_type_id, a_id, z_type_id, z_id, z_eqp_id) values (?, ?, ?, ?, null)")) {
                ps.setInt(1, aType);
                ps.setString(2, port[0]);
                ps.setInt(3, zType);
                ps.setString(4, prefix + String.format("%016d", term));
                ps.executeUpdate();
            }
            term++;
        }
        // The card is occupied only after all pairs are written, so this ERR comes after the
        // jumpers have already been inserted.
        try (PreparedStatement ps = conn.prepareStatement("update rme_card set opr_state_id = '170003' where card_id = ? and delete_state = '0'")) {
            ps.setString(1, newCardId);
            if (ps.executeUpdate() != 1) {
                return "ERR: 板卡 " + newCardId + " 不能占用";
            }
        }
        return "OK";
    }

    /**
     * SP_RME_MODULE_AUTO_TERM(模块类型, 模块ID, (空), 端子类型 315 电 | 317 光, 结果 OUT, 端子属性 IN OUT):
     * CreateByFomus 建好模块后建其下的端子: 个数为模块的端子行数 x 列数 (RME_MODULE.TOTAL_ROW/TOTAL_COL),
     * 按模块的编号规则和方向 (NO_RULE/NO_DIRE, 同 SP_UPDATE_ROW_COL_NO) 由行列得序号, 序号即位置 (POSITION) 和端子编号;
     * 端子ID取自端子类型主键的序列; 端子模板的属性 (NAME'value'NAME'value'...) 写到每个端子上 (空值和由本过程算出的
     * 字段除外), 业务状态缺省为空闲. 结果 1 成功; 0 及提示: 模块或端子类型找不到, 规则和方向不成立.
     */
    public static ResultSet spRmeModuleAutoTerm(Connection conn, int moduleTypeId, String moduleId, String reserved, int termTypeId,
            String fields) throws SQLException {
        SimpleResultSet out = result("#RESULT", "MESSAGE");
        if (columnList(conn)) {
            return out;
        }
        // The terminal table and the sequence for its key come from the type metadata; if either
        // is missing, the call ends below with 0.
        String table = one(conn, "select database_name from pub_res_type where res_type_id = ?", termTypeId);
        String seq = one(conn, "select sequence_name from pub_object_property where res_type_id = ? and is_keyfield = '1'", termTypeId);
        // These defaults stand when the module row is missing, and rows and columns of 0 then end
        // the call.
        int rows = 0, cols = 0, rule = 1, dire = 1;
        try (PreparedStatement ps = conn.prepareStatement("select total_row, total_col, no_rule, no_dire from rme_module where module_id = ?")) {
            ps.setString(1, moduleId);
            try (ResultSet rs = ps.executeQuery()) {
                if (rs.next()) {
                    rows = rs.getInt(1);
                    cols = rs.getInt(2);
                    rule = rs.getInt(3) == 0 ? 1 : rs.getInt(3);
                    dire = rs.getInt(4) == 0 ? 1 : rs.getInt(4);
                }
            }
        }
        if (table == null || seq == null || rows < 1 || cols < 1) {
            out.addRow(0, "模块 " + moduleId + " 或端子类型 " + termTypeId + " 不能建端子");
            return out;
        }
        List<String[]> values = new ArrayList<>();
        // Pairs are matched one after another, so REMARK'a'TERM_NO'9' yields REMARK=a and
        // TERM_NO=9. A null fields string gives no pairs.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("(\\w+)'([^']*)'").matcher(fields == null ? "" : fields);
        while (m.find()) {
            // Empty values and the text null are dropped, and so are the columns this procedure
            // fills itself, compared in upper case; TERM_NO above is therefore ignored.
            if (!m.group(2).isEmpty() && !m.group(2).equals("null")
                    && !m.group(1).toUpperCase().matches("TERM_ID|TERM_NO|MODULE_ID|POSITION|ROW_NUM|COL_NUM|DELETE_STATE")) {
                values.add(new String[] { m.group(1), m.group(2) });
            }
        }
        // The fixed columns use parameters 1..6, with delete_state written as '0'. Each kept
        // template field then adds a column and a ? in the same order, bound from parameter 7
        // onward.
        StringBuilder cols2 = new StringBuilder("term_id, term_no, module_id, position, row_num, col_num, delete_state");
        StringBuilder marks = new StringBuilder("?, ?, ?, ?, ?, ?, '0'");
        boolean state = false;
        for (String[] v : values) {
            cols2.append(", ").append(v[0]);
            marks.append(", ?");
            state |= v[0].equalsIgnoreCase("OPR_STATE_ID");
        }
        if (!state) {
            cols2.append(", opr_state_id");
            marks.append(", 170001");
        }
        int made = 0;
        for (int r = 1; r <= rows; r++) {
            for (int c = 1; c <= cols; c++) {
                int pos = serial(r, c, rows, cols, rule, dire);
                // Serial returns 0 for every cell when the rule or direction is invalid, so this
                // return happens at the first cell, before any insert.
                if (pos < 1) {
                    out.addRow(0, "编号规则 " + rule + " 方向 " + dire + " 不适用于 " + rows + " 行 " + cols + " 列");
                    return out;
                }
                // One sequence value is taken per terminal. Type 315 with value 42 gives 0001,
                // then 0315, then 42 padded to 16 digits.
                String id = String.format("0001%04d%016d", termTypeId, Long.parseLong(one(conn, "select " + seq + ".nextval from dual")));
                try (PreparedStatement ps = conn.prepareStatement("insert into " + table + " (" + cols2 + ") values (" + marks + ")")) {
                    ps.setString(1, id);
                    ps.setString(2, String.valueOf(pos));
                    ps.setString(3, moduleId);
                    ps.setInt(4, pos);
                    ps.setInt(5, r);
                    ps.setInt(6, c);
                    for (int i = 0; i < values.size(); i++) {
                        ps.setString(7 + i, values.get(i)[1]);
                    }
                    made += ps.executeUpdate();
                }
            }
        }
        out.addRow(1, "建立 " + made + " 个端子");
        return out;
    }
}
