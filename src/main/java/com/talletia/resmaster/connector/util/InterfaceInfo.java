/*
 * Reads connector configuration from the database using connections from AbstractDAOImpl.
 * getInterfaceInfo loads one PUB_INTERFACE_CONF row by interface code into an InterfaceModel.
 * getParamConf loads the PUB_PARA_CONF rows for a numeric Interface_id into ParamConfModel
 * objects; that id is the first column read into the interface model. Both methods open a
 * connection, bind one query parameter, read columns by position and release resources in finally.
 * Each turns an SQLException into a DAOSysException whose message ends with the SQL text.
 */
package com.talletia.resmaster.connector.util;

import com.talletia.resmaster.connector.model.InterfaceModel;
import com.talletia.resmaster.connector.model.ParamConfModel;
import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.helpers.DAOSysException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public class InterfaceInfo extends AbstractDAOImpl {

	/**
	 * No-argument constructor.
	 */
	public InterfaceInfo() {
	}

	/**
	 * Constructor Declaration.
	 *
	 * @param DS
	 *          :data source name for database.
	 */
	public InterfaceInfo(String DS) {
		// The data source name goes to AbstractDAOImpl; the no-argument constructor passes none.
		super(DS);
		System.out.println("InterfaceInfo:" + DS);
	}

	/**
	 * Loads the interface configuration for the given interface code.
	 * 
	 * @param interface_code
	 * @return
	 */
	public InterfaceModel getInterfaceInfo(String interface_code) {
		InterfaceModel iModel = null;
		// The interface code is bound to the ? placeholder, not concatenated into the SQL.
		String sql = "SELECT Interface_id,Interface_desc,Interface_code,Interface_type,Method_type,Method_name,"
				+ "Database_name,User_name,password,Is_querymodule,Query_id,IP,database_type,characterset_name,Res_Type_ID "
				+ "FROM PUB_INTERFACE_CONF " + "WHERE Interface_code = ?";
		Connection cn = null;
		PreparedStatement pst = null;
		ResultSet rs = null;
		try {
			// 1.获取数据库连接
			cn = getConnection();
			// 2.创建语句对象
			pst = cn.prepareStatement(sql);
			// 3.设置参数
			pst.setString(1, interface_code);
			// 4执行sql程序
			rs = pst.executeQuery();
			// 5.处理结果集
			if (rs.next()) {
				// Columns are read by a running index in SELECT order: Interface_id is column 1,
				// Interface_desc column 2, and so on to Res_Type_ID at 15. Reordering the SELECT
				// list without reordering these reads would shift every value into the wrong
				// field.
				int c = 1;
				int Interface_id = rs.getInt(c++);
				String Interface_desc = rs.getString(c++);
				String Interface_code2 = rs.getString(c++);
				int Interface_type = rs.getInt(c++);
				int Method_type = rs.getInt(c++);
				String Method_name = rs.getString(c++);
				String Database_name = rs.getString(c++);
				String User_name = rs.getString(c++);
				String Password = rs.getString(c++);
				int Is_querymodule = rs.getInt(c++);
				int Query_id = rs.getInt(c++);
				String IP = rs.getString(c++);
				int database_type = rs.getInt(c++);
				String characterset_name = rs.getString(c++);
				int Res_Type_ID = rs.getInt(c++);
				iModel = new InterfaceModel(Interface_id, Interface_desc, Interface_code2, Interface_type,
						Method_type, Method_name, Database_name, User_name, Password, Is_querymodule, Query_id, IP,
						database_type, characterset_name, Res_Type_ID);
			} else {
				// With no matching row the method throws instead of returning null.
				// DAOSysException is unchecked, since the method declares no throws, so it is not
				// caught by the SQLException handler below.
				String errMsg = "没有找到接口编码为：" + interface_code + " 的接口信息，无法处理";
				throw new DAOSysException(errMsg);
			}
		} catch (SQLException e) {
			throw new DAOSysException(e.getMessage() + " 。所执行的sql语句为：" + sql.toString());
		} finally {
			// Runs on every exit path, including the no-match exception, so connection, statement
			// and result set reach cleanUp.
			this.cleanUp(cn, null, pst, rs);
		}
		// Reached only after a row was mapped, so the result is never null.
		return iModel;
	}

	/**
	 * Loads the parameter configuration of an interface, ordered by position.
	 * 
	 * @param interface_id
	 * @return
	 */
	public Collection getParamConf(int interface_id) {
		Collection paramConf = null;
		// ORDER BY Para_pos makes the list order follow parameter position.
		String sql = "SELECT Interface_id,Para_desc,Para_code,para_type,Data_type,Para_pos,Property_id,Para_ID "
				+ "FROM PUB_PARA_CONF " + "WHERE Interface_id = ? " + "ORDER BY Para_pos";
		Connection cn = null;
		PreparedStatement pst = null;
		ResultSet rs = null;
		try {
			// 1.获取数据库连接
			cn = getConnection();
			// 2.创建语句对象
			pst = cn.prepareStatement(sql);
			// 3.设置参数
			pst.setInt(1, interface_id);
			// 4.执行语句
			rs = pst.executeQuery();
			// 5.处理结果集
			paramConf = new ArrayList();
			// The list is created before the loop, so an interface with no parameters yields an
			// empty list, not null.
			while (rs.next()) {
				int c = 1;
				int m_interface_id = rs.getInt(c++);
				String Para_desc = rs.getString(c++);
				String Para_code = rs.getString(c++);
				int para_type = rs.getInt(c++);
				int Data_type = rs.getInt(c++);
				int Para_pos = rs.getInt(c++);
				int Property_id = rs.getInt(c++);
				int Para_ID = rs.getInt(c++);
				// Parameter codes are stored upper-cased, so "userId" becomes "USERID" in the
				// model.
				ParamConfModel pcModel = new ParamConfModel(m_interface_id, Para_desc, Para_code.toUpperCase(), para_type,
						Data_type, Para_pos, Property_id, Para_ID);
				paramConf.add(pcModel);
			}
		} catch (SQLException e) {
			throw new DAOSysException(e.getMessage() + " 。所执行的sql语句为：" + sql.toString());
		} finally {
			this.cleanUp(cn, null, pst, rs);
		}
		return paramConf;
	}

	public static void main(String[] args) {
		InterfaceInfo db = new InterfaceInfo();
		// Prints each parameter of interface id 1 through PrintModel, using the no-argument
		// constructor.
		Collection cl = db.getParamConf(1);
		for (Iterator iter = cl.iterator(); iter.hasNext();) {
			ParamConfModel pModel = (ParamConfModel) iter.next();
			pModel.PrintModel();
		}
	}
}
