/*
 * Looks up resource text by id: descriptions and type names by direct query, and resource numbers
 * or names through the field metadata in PUB_OBJECT_PROPERTY. getResNo and getResName share
 * getResField. It finds the type's table, key column and wanted column, then builds a second query
 * from them. Every lookup ends in first, which returns the first column of the first row or null.
 */
package com.talletia.resmaster.pipeline.dao.procedure;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * 外线(管道/电缆/光缆)查询中用到的数据库函数 SF_GET_DESC_CHINA, SF_GET_RES_TYPE, SF_GET_RES_NO
 * (H2 别名, 见 db/schema.sql 的 pipeline 段).
 */
public class PipFunctions {

	/** SF_GET_DESC_CHINA(serial_no): PUB_RESTRICTION 中该代码的中文描述 */
	public static String getDescChina(Connection conn, String serialNo) throws SQLException {
		if (serialNo == null)
			return null;
		return first(conn, "SELECT DESC_CHINA FROM PUB_RESTRICTION WHERE SERIAL_NO = ?", serialNo);
	}

	/** SF_GET_RES_TYPE(res_type_id): 资源类型名称 */
	public static String getResType(Connection conn, String resTypeId) throws SQLException {
		if (resTypeId == null)
			return null;
		return first(conn, "SELECT RES_TYPE FROM PUB_RES_TYPE WHERE RES_TYPE_ID = ?", resTypeId);
	}

	/**
	 * SF_GET_RES_NO(res_id): 资源编号. 资源ID为 '0001' + 四位类型 + 序号 (QuickSearchObjAttr
	 * .GenerateObjKeyFieldValue), 由类型找到表、主键域 (IS_KEYFIELD='1') 和编号域 (IS_KEYFIELD='2';
	 * 类型未标编号域时取其显示域 IS_DISPLAY='2', 如管道类型以编号为显示域).
	 */
	public static String getResNo(Connection conn, String resId) throws SQLException {
		return getResField(conn, resId, false);
	}

	/** SF_GET_RES_NAME(res_id): 资源名称, 即类型的显示域 (IS_DISPLAY='2', PubFunction.getDisplayFieldValueForObj) */
	public static String getResName(Connection conn, String resId) throws SQLException {
		return getResField(conn, resId, true);
	}

	private static String getResField(Connection conn, String resId, boolean name) throws SQLException {
		if (resId == null || resId.length() < 8)
			return null;
		// Characters 5–8 are the type; parsing and reprinting drops leading zeros, so 0501 there
		// looks up 501. Non-digits there throw NumberFormatException.
		String type = String.valueOf(Integer.parseInt(resId.substring(4, 8)));
		String table = null, key = null, no = null, display = null;
		PreparedStatement ps = conn.prepareStatement("SELECT FIELD_UPDATE_TABLE, FIELD_UPDATE_NAME, IS_KEYFIELD, IS_DISPLAY"
				+ " FROM PUB_OBJECT_PROPERTY WHERE RES_TYPE_ID = ? AND (IS_KEYFIELD IN ('1', '2') OR IS_DISPLAY = '2')");
		try {
			ps.setString(1, type);
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				// The key-field row supplies the table and key and is never taken as the number or
				// display field. Only the first number field and the first display field are kept.
				if ("1".equals(rs.getString(3))) {
					table = rs.getString(1);
					key = rs.getString(2);
					continue;
				}
				if ("2".equals(rs.getString(3)) && no == null)
					no = rs.getString(2);
				if ("2".equals(rs.getString(4)) && display == null)
					display = rs.getString(2);
			}
		} finally {
			ps.close();
		}
		// Names always use the display field. Numbers use the number field, or the display field
		// when none is marked.
		String field = name || no == null ? display : no;
		if (table == null || key == null || field == null)
			return null;
		// Table and column names are taken from PUB_OBJECT_PROPERTY as written, and resId is bound
		// as the full id.
		return first(conn, "SELECT " + field + " FROM " + table + " WHERE " + key + " = ?", resId);
	}

	private static String first(Connection conn, String sql, String arg) throws SQLException {
		PreparedStatement ps = conn.prepareStatement(sql);
		try {
			ps.setString(1, arg);
			ResultSet rs = ps.executeQuery();
			return rs.next() ? rs.getString(1) : null;
		} finally {
			ps.close();
		}
	}
}
