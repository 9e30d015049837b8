/*
 * Runs raw SQL on connections from getConnection. Queries become lists of maps, updates and
 * deletes return row counts, stored procedures are called with typed parameters, and column lists
 * become parameterized UPDATE statements. Every method opens its own connection and releases it,
 * the statement and any result set through cleanUp in a finally block, so calls share no state
 * except the lazily created singleton. Most methods print and swallow database exceptions and
 * signal failure through the return value; exeProcedure instead rethrows as DBFinderException.
 */
package com.talletia.resmaster.alarm.dao.common;

import com.talletia.resmaster.alarm.dao.bean.ProcedureParamBean;
import com.talletia.resmaster.alarm.dao.helper.Utilitys;
import com.talletia.resmaster.alarm.schedule.ResScheduler;
import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.helpers.AlarmConstants;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.exceptions.DBFinderException;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.quartz.SchedulerException;

/**
 * <p>Title: ResMaster</p>
 * 
 * <p>Description: 专题告警相关的公共方法类</p>
 * 
 */

public class ResAlarmDaoHelp extends AbstractDAOImpl implements AlarmConstants {

	/**
	 * Created on the first singleton() call and reused after that; main also assigns it.
	 */
	private static ResAlarmDaoHelp dao = null;

	/**
	 * 查询记录，返回一个列表，每条记录为列名(小写)到列值的Map
	 * 
	 * @param statement
	 * @return
	 */
	public List select(String statement) throws SQLException {
		List aumList = null;
		// A null or blank statement returns null rather than an empty list, so callers must handle
		// both.
		if (statement == null || statement.trim().length() == 0) {
			return null;
		}

		List resultList = new ArrayList();
		PreparedStatement prestatement = null;
		ResultSet rs = null;
		int ret = 0;
		Connection conn = null;
		try {
			conn = getConnection();

			prestatement = conn.prepareStatement(statement);
			rs = prestatement.executeQuery();

			ResultSetMetaData rsmd = rs.getMetaData();

			int iCount = rsmd.getColumnCount();
			while (rs.next()) {
				Map map = new HashMap();
				for (int i = 1; i <= iCount; i++) {
					// Keys are lower-cased column names or aliases, so an alias such as "alarmid"
					// is read back with map.get("alarmid") whatever case the driver reports.
					String columnName = rsmd.getColumnName(i).toLowerCase();

					String value = null;
					// SQL NULL is stored as "", so maps never hold null values and NULL cannot be
					// told apart from an empty string.
					map.put(columnName, rs.getObject(i) == null ? ""
							: rs.getObject(i));
				}
				resultList.add(map);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			cleanUp(conn, null, prestatement, rs);
		}
		return resultList;
	}

	public static ResAlarmDaoHelp singleton() {
		if (dao == null)
			dao = new ResAlarmDaoHelp();
		return dao;
	}

	public ResAlarmDaoHelp() {
	}

	/**
	 * 执行一组sql语句
	 * 
	 * @return boolean 执行是否成功
	 */
	public boolean exeSql(String sql) throws DBFinderException, AppException {
		if (sql == null || sql.trim().length() == 0) {
			return false;
		}
		boolean flag = false;

		/**
		 * 进行sql语句的执行处理 如果执行是成功的，则返回为true；否则返回错误，catch相关的SQL异常错误信息
		 */
		PreparedStatement stmt = null;
		int ret = 0;
		Connection conn = null;
		ResultSet rs = null;

		try {
			conn = getConnection();

			stmt = conn.prepareStatement(sql);
			ret = stmt.executeUpdate();

			// The result is true only when at least one row changed. A statement that succeeds but
			// touches no rows gives false, the same as an exception.
			if (ret > 0) {
				flag = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			cleanUp(conn, null, stmt, rs);
		}
		return flag;
	}

	/**
	 * 执行update/insert sql语句
	 * 
	 * @return int 受影响的记录数，执行失败时为-1
	 */
	public int update(String sql) throws DBFinderException {
		// A blank statement throws DBFinderException. A failure during execution leaves ret at -1,
		// so -1 means error and 0 means no rows matched.
		if (sql.trim().length() <= 0) {
			throw new DBFinderException("sentense is null ");
		}
		int ret = -1;
		PreparedStatement stmt = null;

		Connection conn = null;

		try {
			conn = getConnection();
			stmt = conn.prepareStatement(sql);
			System.out.println("query------->" +sql);
			ret = stmt.executeUpdate();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			cleanUp(conn, null, stmt, null);
		}
		return ret;
	}

	/**
	 * 执行存储过程
	 * 
	 * @param procedureName
	 * @param params
	 *            存储过程参数包括名称、类型、值
	 * @return 有参数且执行成功时为true
	 */
	public boolean exeProcedure(String procedureName, List params)
			throws AppException, DBFinderException {
		if (procedureName == null || procedureName.trim().length() == 0) {
			throw new AppException(alarm_error16);
		}

		CallableStatement proc = null;
		boolean flag = false;

		Connection conn = null;
		int parameterSize = 0;

		StringBuffer sb = new StringBuffer();
		try {
			conn = getConnection();
			// A null list and an empty list both mean the procedure takes no parameters.
			if (params != null && params.size() != 0) {
				parameterSize = params.size();
			}

			// Builds JDBC escape syntax; for example, three parameters give "{ call NAME(?,?,?) }"
			// and none give "{ call NAME}".
			if (0 == parameterSize) {
				sb.append("{ call ");
				sb.append(procedureName);
				sb.append("}");
			} else

			{

				sb.append("{ call ");
				sb.append(procedureName);
				sb.append("(");
				for (int i = 0; i < parameterSize; i++) {
					if (i == parameterSize - 1) {
						sb.append("?) }");
					} else {
						sb.append("?,");
					}
				}
			}

			proc = conn.prepareCall(sb.toString());

			// 设置存储过程的参数
			if (parameterSize > 0) {
				for (int i = 0; i < parameterSize; i++) {
					ProcedureParamBean pb = new ProcedureParamBean();

					pb = ((ProcedureParamBean) params.get(i));

					// Field types are java.sql.Types codes stored as text: "12" binds a trimmed
					// string, "2" a long and "4" an int. Unknown codes leave the placeholder
					// unbound. Parse failures reach the catch and surface as DBFinderException.
					int paramValue = Integer.parseInt(pb.getFieldType().trim());

					switch (paramValue) {
					case Types.VARCHAR:
						proc.setString(i + 1, pb.getFieldValue().toString()
								.trim());
						break;

					case Types.NUMERIC:
						proc.setLong(i + 1, Long.parseLong(pb.getFieldValue()));

						break;

					case 4:
						proc.setInt(i + 1, Integer.parseInt(pb.getFieldValue()));

						break;

					// OUT_TYPE (-1) marks an output parameter, which is always registered as
					// INTEGER; its value is never read back here.
					case WebConstants.OUT_TYPE:
						proc.registerOutParameter(i + 1, Types.INTEGER);
						break;

					default:
						break;
					}
				}
			}

			proc.execute();
			// Because failures throw, false here means only that the procedure ran without
			// parameters.
			if (parameterSize > 0) {
				flag = true;
			}

		} catch (Exception e) {
			e.printStackTrace();
			throw new DBFinderException(alarm_error17);
		} finally {
			cleanUp(conn, null, proc, null);
		}
		return flag;
	}

	/**
	 * 根据所提供的ColumnsBean列表构造一条完整的update sql语句并执行
	 * 
	 * @param tableName：需要更新的表名
	 * @param sb :需要更新的字段值
	 * @param whereCondition 完整的条件
	 * @return 受影响的记录数
	 */
	public int updateForOracle(String tableName, ArrayList sb,
			String whereCondition) throws DBFinderException {
		// A null or empty column list returns 0 without touching the database.
		if (sb == null || sb.size() == 0) {
			return 0;
		}
		StringBuffer sql = new StringBuffer();
		StringBuffer skinName = new StringBuffer();
		ColumnsBean bean = null;

		// For beans named A and B on table T with condition "ID=1", this produces "UPDATE T SET
		// A=?,B=? WHERE ID=1". The placeholder order follows the list order, which
		// updateWithValues relies on when it binds values.
		for (int i = 0; i < sb.size(); i++) // 生成过程形如果update table set;
		{
			bean = (ColumnsBean) sb.get(i);
			if (i == 0) {
				sql.append("UPDATE ");
				sql.append(tableName);
				skinName.append(" SET ");
			} else {
				skinName.append(",");
			}
			skinName.append(bean.getName());
			skinName.append("=?");
		}

		sql.append(skinName);
		// A blank condition omits WHERE, so the statement applies to every row of the table.
		if (sql.toString().trim().length() > 0
				&& whereCondition.trim().length() > 0) {
			sql.append(" WHERE ");
			sql.append(whereCondition);
		}
		return updateWithValues(sql.toString(), sb);
	}

	/**
	 * 执行带参数的update语句，参数值依次取自ColumnsBean列表
	 * 
	 * @return int 受影响的记录数，执行失败时为-1
	 */
	private int updateWithValues(String sql, List columns)
			throws DBFinderException {
		int ret = -1;
		PreparedStatement stmt = null;

		Connection conn = null;

		try {
			conn = getConnection();
			stmt = conn.prepareStatement(sql);
			System.out.println("query------->" + sql);
			// Parameter i+1 takes the value of list element i. NUMERIC and INTEGER values are
			// bound with setObject, so their Java type passes through; all other types are sent as
			// String.valueOf text. A null value is bound as SQL NULL using the bean's type code.
			for (int i = 0; i < columns.size(); i++) {
				ColumnsBean bean = (ColumnsBean) columns.get(i);
				if ((bean.getType() == Types.NUMERIC)
						|| (bean.getType() == Types.INTEGER)) {
					if (bean.getValue() == null) {
						stmt.setNull(i + 1, bean.getType());
					} else {
						stmt.setObject(i + 1, bean.getValue());
					}
				} else {
					if (bean.getValue() == null) {
						stmt.setNull(i + 1, bean.getType());
					} else {
						stmt.setString(i + 1, String.valueOf(bean.getValue()));
					}
				}
			}
			ret = stmt.executeUpdate();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			cleanUp(conn, null, stmt, null);
		}
		return ret;
	}

	/**
	 * 删除一条完整的记录
	 * 
	 * @param tableName:表名
	 * @param cond:条件
	 * @return
	 */
	public int delete(String tableName, String cond) throws DBFinderException {
		StringBuffer sql = new StringBuffer();
		sql.append("DELETE FROM ");
		sql.append(tableName);
		sql.append(" WHERE ");
		// The condition is appended verbatim, so it must be a complete SQL predicate.
		sql.append(cond);
		return delete(sql.toString());
	}

	/**
	 * 删除一条完整的记录
	 * 
	 * @param statement:完整的sql语句
	 * @return
	 */
	public int delete(String statement) throws DBFinderException {
		int flag = 0;

		// Returns the affected row count; a blank statement and a failure both return 0.
		if (statement == null || statement.trim().length() == 0) {
			return flag;
		}
		PreparedStatement stmt = null;

		Connection conn = null;

		ResultSet rs = null;
		try {
			conn = getConnection();
			stmt = conn.prepareStatement(statement);
			flag = stmt.executeUpdate();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			cleanUp(conn, null, stmt, null);
		}

		return flag;
	}

	/**
	 * Lists active alarm definitions and marks which ones have a scheduled job in group ResAlarm.
	 */
	public static void main(String[] args) throws SQLException, AppException {

		dao = ResAlarmDaoHelp.singleton();

		List aumList = new ArrayList();
		StringBuffer sb = new StringBuffer();
		sb
				.append("select a.alarm_name alarmname,b.speciality ,c.res_type restype ,'' groupname,'' jobname,'1' jobstatus,a.alarm_id alarmid from res_alarm_inform a ,pub_speciality b,pub_res_type c where a.delete_state ='0' and a.speciality_id = b.speciality_id and a.res_type_id = c.res_type_id");

		try {
			aumList = dao.select(sb.toString());
		} catch (SQLException e) {
			e.printStackTrace();
		}

		List schedullerlist = new ArrayList();
		List corelist = new ArrayList();
		Map curSchedul = null;
		
		try {
			// 判断当前调度的告警定义
			schedullerlist = ResScheduler.SearchJobByGroupName("ResAlarm");
		} catch (SchedulerException e) {
			e.printStackTrace();
		}

		// If either lookup returned null, records keep their queried defaults: empty group and job
		// names and jobstatus "1".
		if (aumList == null || schedullerlist == null ) {
			corelist = aumList;
		} else {
			for (int i=0;i<aumList.size();i++) {
				Map records =(Map) aumList.get(i);
				for (int j=0;j<schedullerlist.size();j++) {
					if (records.get("alarmid") == null
							|| schedullerlist.get(j) == null) {
						continue;
					}
					
					// A record matches when "job" plus Utilitys.getSeq of its alarm id equals a
					// scheduler entry's string form. On a match it gets the group, the job name
					// and jobstatus "0", and the inner loop stops.
					String jobName = "job"+Utilitys.getSeq(records.get("alarmid").toString().trim());
					String schedName = schedullerlist.get(j).toString().toString();
					if (jobName.equals(schedName)) {
						records.put("groupname", "ResAlarm");
						records.put("jobname", schedName);
						records.put("jobstatus", "0");
						break;
					}
				}
				corelist.add(records);
			}
		}

	}
}
