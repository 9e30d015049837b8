/*
 * Base for data access classes. Each instance looks up a DataSource by JNDI name once, at
 * construction, and gets a fresh connection from it for every operation. queryRows and updateRows
 * each run one parameterised statement and release all JDBC resources through cleanUp before
 * returning. They report SQL errors by printing them rather than throwing. Implementing the many
 * constants interfaces lets subclasses use those constants unqualified.
 */
package com.talletia.resmaster.helpers;

import com.talletia.resmaster.pipeline.helpers.PipeLineConstants;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.naming.NamingException;
import javax.sql.DataSource;

/**
 * 持久化实现提供的抽象基类.
 */
public abstract class AbstractDAOImpl implements MessageConstants, AlarmConstants, PubConstants ,
	TransConstants , PipeLineConstants, DynConstants, EqpConstants, NumberConstants, PowerConstants, 
	TopoConstants, SpareConstants, SysmanageConstants, RMEConstants, OptRoadConstants, ScheduleDesignConst{
	//持久化数据源的JDNI名称.
	public static final String RESMASTER_DATASOURCE = "java:comp/env/jdbc/ResTxDataSource";

	/**
	 * Set only by the constructors, which throw DAOSysException instead of completing when the
	 * lookup fails.
	 */
	private transient DataSource datasource = null;
	
	/**
	 * 构造器.
	 * 通过JNDI查询持久化数据源.
	 */
	public AbstractDAOImpl() throws DAOSysException{
		try {
			datasource = DataSourceHelper.singleton().getDataSource(
				RESMASTER_DATASOURCE);
		} catch (NamingException e) {
			e.printStackTrace();
			// The checked NamingException is wrapped in the unchecked DAOSysException, with the
			// JNDI name that failed in the message.
			throw new DAOSysException("lookup Datasource_JNDI:" + RESMASTER_DATASOURCE +
						";error:"+ e.getMessage());
		}
	}
	/**
	 * 构造器.
	 * 通过JNDI查询持久化数据源.
	 */
	public AbstractDAOImpl(String jndiName) throws DAOSysException{
		try {
			datasource = DataSourceHelper.singleton().getDataSource(jndiName);
		} catch (NamingException e) {
			e.printStackTrace();
			throw new DAOSysException("lookup Datasource_JNDI:" + jndiName +
						";error:"+ e.getMessage());
		}
	}

	/**
	 * 获取JDBC的connection.
	 * @return JDBC的connection实例.
	 */
	protected Connection getConnection() throws SQLException {
		return datasource.getConnection();
	}
	
	/**
	 * 执行带参数的查询, 每行各列取字符串 (空值为""). SQL出错时打印异常, 返回已读到的行.
	 */
	protected List<String[]> queryRows(String sql, Object... params) {
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		List<String[]> rows = new ArrayList<String[]>();
		try {
			conn = getConnection();
			ps = conn.prepareStatement(sql);
			// Parameters bind by position starting at 1, so params[0] fills the first '?'
			// placeholder.
			for (int i = 0; i < params.length; i++) {
				ps.setObject(i + 1, params[i]);
			}
			rs = ps.executeQuery();
			// The column count is read once; every row array has that length.
			int n = rs.getMetaData().getColumnCount();
			while (rs.next()) {
				String[] row = new String[n];
				for (int i = 0; i < n; i++) {
					// SQL NULL becomes "", so callers cannot tell NULL from an empty string.
					row[i] = rs.getString(i + 1) == null ? "" : rs.getString(i + 1);
				}
				rows.add(row);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			cleanUp(conn, null, ps, rs);
		}
		return rows;
	}

	/**
	 * 执行带参数的更新, 返回更新的行数; SQL出错时打印异常, 返回 -1.
	 */
	protected int updateRows(String sql, Object... params) {
		Connection conn = null;
		PreparedStatement ps = null;
		try {
			conn = getConnection();
			ps = conn.prepareStatement(sql);
			for (int i = 0; i < params.length; i++) {
				ps.setObject(i + 1, params[i]);
			}
			// The finally block still runs after this return, closing the statement and the
			// connection.
			return ps.executeUpdate();
		} catch (SQLException e) {
			e.printStackTrace();
			// -1 can never be a real update count, so it marks failure.
			return -1;
		} finally {
			// An error while closing throws DAOSysException out of this method, even after a
			// successful update.
			cleanUp(conn, null, ps, null);
		}
	}

	/**
	 * 释放JDBC资源.
	 * @param connection connection实例
	 * @param callablestatement 调用存储过程的statement
	 * @param preparedstatement 使用了SQL参数的statement
	 * @param resultset 方法查询或使用 getGeneratedKeys() 方法得到结果集
	 * @exception DAOSysException 关闭资源出错时抛出
	 */
	protected void cleanUp(Connection connection, CallableStatement callablestatement,
			PreparedStatement preparedstatement, ResultSet resultset) throws DAOSysException{
		// Nested finally blocks make each close run even if an earlier one throws. The order is
		// result set, prepared statement, callable statement, then connection. If several closes
		// fail, the last exception raised is the one wrapped.
		try{
			try{
				if(resultset != null) {
					resultset.close();
				}
			}
			finally{
				try{
					if(preparedstatement != null){
						preparedstatement.close();
					}
				}
				finally{
					try{
						if(callablestatement != null) {
							callablestatement.close();
						}
					}
					finally{
						if(connection != null) {
							connection.close();
						}
					}
				}
			}
		} catch(SQLException e) {
			throw new DAOSysException("clean database resource error:" + e.getMessage());
		}
	}

}
