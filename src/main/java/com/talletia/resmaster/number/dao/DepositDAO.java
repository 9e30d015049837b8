/*
 * Reads a schedule plan row and turns it into a Quartz-style cron string, and releases deposited
 * codes whose hold has run out. Both methods take a connection from AbstractDAOImpl, wrap
 * SQLException as DAOSysException and return every resource through cleanUp in finally. The
 * release reads the database clock once and uses that instant both when resetting each code's
 * state and when retiring the deposit rows.
 */
package com.talletia.resmaster.number.dao;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.util.tracer.Debug;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

/**
 * 保留码（沉淀号码）管理DAO
 */
public class DepositDAO extends AbstractDAOImpl {

	/**
	 * 读取定时计划（RES_ALARM_PLAN），转换为CRON表达式
	 * 发生频率 occur_freq：0 每天，1 每周（which_day 0..6 = 周一..周日），2 每月（which_day 为日）
	 * 
	 * @param strPlanId 计划ID
	 * @return CRON表达式，计划不存在时返回null
	 */
	public String getPlanPeriod(String strPlanId) throws DAOSysException {
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			conn = this.getConnection();
			ps = conn.prepareStatement("select occur_freq,which_day,day_freq from res_alarm_plan where plan_id = ? and delete_state = '0'");
			ps.setString(1, strPlanId);
			rs = ps.executeQuery();
			if (!rs.next()) {
				return null;
			}
			// occur_freq and day_freq must not be null. Only the first character of occur_freq
			// decides the schedule: '2' is monthly, '1' is weekly and anything else is daily.
			String occurFreq = rs.getString(1).trim();
			String whichDay = rs.getString(2) == null ? "" : rs.getString(2).trim();
			String days[] = rs.getString(3).trim().split(":");
			// day_freq must hold hour:minute. For "08:30" time becomes "0 30 08 ", which gives "0
			// 30 08 15 * ?" monthly with which_day 15 and "0 30 08 * * ?" daily.
			String time = "0 " + days[1] + " " + days[0] + " ";
			if (occurFreq.startsWith("2")) {
				return time + whichDay + " * ?";
			}
			if (occurFreq.startsWith("1")) {
				String week[] = { "MON", "TUE", "WED", "THU", "FRI", "SAT", "SUN" };
				// which_day must parse to 0..6 to index this array; with 2 the result is "0 30 08
				// ? * WED".
				return time + "? * " + week[Integer.parseInt(whichDay)];
			}
			return time + "* * ?";
		} catch (SQLException e) {
			throw new DAOSysException(e.getMessage());
		} finally {
			this.cleanUp(conn, null, ps, rs);
		}
	}

	/**
	 * 扫描保留码表，释放保留期（end_time）已到的号码
	 */
	public void scanDespositionCode() throws DAOSysException {
		Connection conn = null;
		PreparedStatement ps = null;
		try {
			conn = this.getConnection();
			// The cutoff comes from the database clock rather than the JVM's, and the same value
			// bounds both the release loop and the final update.
			ps = conn.prepareStatement("select sysdate from dual");
			ResultSet rs = ps.executeQuery();
			rs.next();
			Timestamp now = rs.getTimestamp(1);
			// The first statement and its result set are closed here because ps is reused for the
			// next query.
			this.cleanUp(null, null, ps, rs);
			// 号码回到空闲（170001），表和主键取自 pub_object_property，同沉淀时
			ps = conn.prepareStatement("select d.code_id, p.field_update_table, p.field_update_name from code_res_deposit d, pub_object_property p where d.delete_state = '0' and d.end_time < ? and p.res_type_id = d.res_type_id and p.is_keyfield = '1'");
			ps.setTimestamp(1, now);
			rs = ps.executeQuery();
			while (rs.next()) {
				// Table and key column come from pub_object_property for each row and are
				// concatenated into the SQL. Only codes still in state 170005 are switched, so
				// codes in any other state are left as they are.
				PreparedStatement up = conn.prepareStatement("update " + rs.getString(2) + " set opr_state_id = '170001' where " + rs.getString(3) + " = ? and opr_state_id = '170005'");
				up.setString(1, rs.getString(1));
				up.executeUpdate();
				up.close();
			}
			this.cleanUp(null, null, ps, rs);
			ps = conn.prepareStatement("update code_res_deposit set delete_state = '1', delete_time = sysdate where delete_state = '0' and end_time < ?");
			ps.setTimestamp(1, now);
			int count = ps.executeUpdate();
			Debug.println("Released deposited codes: " + count);
		} catch (SQLException e) {
			throw new DAOSysException(e.getMessage());
		} finally {
			// rs was already closed after the loop, so only the connection and the last statement
			// remain.
			this.cleanUp(conn, null, ps, null);
		}
	}
}
