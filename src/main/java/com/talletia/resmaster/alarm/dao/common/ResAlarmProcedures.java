/*
 * Runs the alarm data procedure as plain JDBC on the caller's connection: it flags this run's
 * rows, then drops the previous run's rows. Nothing is committed here, so the caller's transaction
 * decides when the changes take effect.
 */
package com.talletia.resmaster.alarm.dao.common;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * 资源预警的存储过程（H2 别名，db/schema.sql 注册）。
 */
public class ResAlarmProcedures {

	/**
	 * res_alarm_data_deal(alarmID)：处理预警中间数据的变化。本次取出的数据（DELETE_STATE='0'）中
	 * 在上次数据（DELETE_STATE='1'，updateAlarmMidData 置为旧数据）里没有的行标为新增（FLAG='1'），
	 * 其余标为'0'；然后删除上次的数据。
	 */
	public static void resAlarmDataDeal(Connection conn, String alarmID) throws SQLException {
		// DECODE treats two NULLs as equal. A row therefore counts as unchanged when all six
		// columns match the old row, nulls included, which a plain = could never do for NULL
		// columns.
		String same = "EXISTS (SELECT 1 FROM RES_ALARM_DATA B WHERE B.ALARM_ID = A.ALARM_ID AND B.DELETE_STATE = '1'"
				+ " AND DECODE(B.PROP_ONE, A.PROP_ONE, 1, 0) = 1 AND DECODE(B.PROP_TWO, A.PROP_TWO, 1, 0) = 1"
				+ " AND DECODE(B.PROP_THREE, A.PROP_THREE, 1, 0) = 1 AND DECODE(B.STAT_VALUE, A.STAT_VALUE, 1, 0) = 1"
				+ " AND DECODE(B.STAT_ONE, A.STAT_ONE, 1, 0) = 1 AND DECODE(B.STAT_TWO, A.STAT_TWO, 1, 0) = 1)";
		// Must run before the delete, because the delete removes the old rows that EXISTS compares
		// against.
		update(conn, "UPDATE RES_ALARM_DATA A SET A.FLAG = CASE WHEN " + same
				+ " THEN '0' ELSE '1' END WHERE A.ALARM_ID = ? AND A.DELETE_STATE = '0'", alarmID);
		update(conn, "DELETE FROM RES_ALARM_DATA WHERE ALARM_ID = ? AND DELETE_STATE = '1'", alarmID);
	}

	private static void update(Connection conn, String sql, String alarmID) throws SQLException {
		PreparedStatement ps = conn.prepareStatement(sql);
		try {
			ps.setString(1, alarmID);
			ps.executeUpdate();
		} finally {
			ps.close();
		}
	}
}
