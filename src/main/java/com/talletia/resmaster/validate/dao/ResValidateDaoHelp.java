/*
 * Runs single JDBC statements for the validate DAO on top of AbstractDAOImpl. Each method takes a
 * connection from getConnection, runs one prepared statement and releases it through cleanUp in
 * finally. select returns rows as HashMaps keyed by lower-case column name. The write methods
 * print their errors and return a flag or a count instead of throwing. singleton creates one
 * shared instance on first use.
 */
package com.talletia.resmaster.validate.dao;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.helpers.AlarmConstants;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.exceptions.DBFinderException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ResValidateDaoHelp extends AbstractDAOImpl implements
		AlarmConstants {

	private static ResValidateDaoHelp dao = null;

	// 执行查询，每条记录以小写列名为键存入HashMap
	public List select(String sql) throws SQLException {
		// Null or blank SQL returns null rather than an empty list.
		if (sql == null || sql.trim().length() == 0)
			return null;
		List res = new ArrayList();
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		ResultSetMetaData meta;

		try {
			conn = getConnection();
			ps = conn.prepareStatement(sql);
			rs = ps.executeQuery();
			meta = rs.getMetaData();
			int t_colCount = meta.getColumnCount();
			while (rs.next()) {
				HashMap m = new HashMap();
				for (int i = 1; i <= t_colCount; i++) {
					String colName = meta.getColumnName(i);

					// Lower-casing is why callers look up keys such as "tablename" even when the
					// SQL alias is TABLENAME.
					colName = colName.toLowerCase();
					Object ob = null;
					// SQL NULL is stored as "", so map.get returns null only for a column that is
					// not in the result.
					m.put(colName, rs.getObject(i) == null ? "" : rs
							.getObject(i));
				}
				res.add(m);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any other exception is rewrapped as an SQLException with its toString as the
			// message, so callers only need to catch SQLException.
			if (e instanceof SQLException)
				throw (SQLException) e;
			throw new SQLException(e.toString());
		} finally {
			cleanUp(conn, null, ps, rs);
		}
		return res;
	}

	public static ResValidateDaoHelp singleton() {
		if (dao == null)
			dao = new ResValidateDaoHelp();
		return dao;
	}

	/**
	 * 执行一条更新语句,并且返回是否成功的标志
	 * 
	 * @param strSql
	 *            String
	 * @return boolean 表示是否执行成功的标志, true 表示成功, false表示不成功.
	 * @throws DBFinderException
	 * @throws AppException
	 */
	public boolean exeSql(String strSql) throws DBFinderException, AppException {
		// Returns true only if at least one row was affected; blank SQL and any failure give
		// false.
		if (strSql == null || strSql.trim().length() == 0)
			return false;

		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		boolean ret = false;

		try {
			conn = getConnection();
			ps = conn.prepareStatement(strSql);
			int r = ps.executeUpdate();

			if (r > 0)
				ret = true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			cleanUp(conn, null, ps, rs);
		}
		return ret;
	}

	/*
	 * 更新表, 将sentense的删除、插入、修改语句执行完毕。 输入 ： sentense 修改语句 输出 ：更新信息的行数
	 */

	public int update(String sentense) throws DBFinderException {
		// Blank input throws DBFinderException. Otherwise the result is the affected row count, or
		// -1 if execution failed, which sets a failure apart from zero rows.
		if (sentense.trim().length() <= 0)
			throw new DBFinderException("sentense is null ");
		Connection conn = null;
		PreparedStatement ps = null;
		int count = -1;// 更新的行数, 失败时为-1
		try {
			conn = getConnection();
			ps = conn.prepareStatement(sentense);
			System.out.println("query------->" + sentense);
			count = ps.executeUpdate();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			cleanUp(conn, null, ps, null);
		}
		return count;
	}

	public int delete(String table, String condition) throws DBFinderException {
		// 删除指定的记录，返回删除的记录数
		StringBuffer sql = new StringBuffer();
		// The table and condition are inserted as given.
		sql.append("DELETE FROM ").append(table);
		sql.append(" WHERE ").append(condition);

		return delete(String.valueOf(sql));
	}

	/**
	 * 删除表对应的全部记录的函数调用本函数, 使用本函数要慎重!!!
	 * 
	 * @throws DBFinderException
	 */
	public int delete(String sql) throws DBFinderException {
		// Blank SQL and a failed statement both return 0, the same as a delete that matched no
		// rows.
		if (sql == null || sql.trim().length() == 0)
			return 0;
		int count = 0;
		Connection conn = null;
		PreparedStatement ps = null;

		try {
			conn = getConnection();
			ps = conn.prepareStatement(sql);
			count = ps.executeUpdate();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			cleanUp(conn, null, ps, null);
		}

		return count;
	}

	public static void main(String[] args) throws SQLException, AppException {
		dao = singleton();
	}
}
