/*
 * Reads function points, staff role assignments and icons from the database through JDBC
 * connections from AbstractDAOImpl. Each query method follows the same path: get a connection,
 * prepare and bind the statement, map rows into model objects, and hand connection, statement and
 * result set to cleanUp in a finally block. SQLExceptions are turned into DAOSysException with the
 * SQL text attached, so callers see an unchecked error rather than a checked one. The recursive
 * speciality walk asks AuthorityDAO for child specialities, and the two role lookups merge their
 * results into a map owned by the caller.
 */
package com.talletia.resmaster.system.expand.dao;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.helpers.MessageManagerImpl;
import com.talletia.resmaster.system.authority.dao.AuthorityDAO;
import com.talletia.resmaster.system.authority.dao.AuthorityDAOFactory;
import com.talletia.resmaster.system.authority.model.SpecialityModel;
import com.talletia.resmaster.system.exceptions.DBFinderException;
import com.talletia.resmaster.system.expand.model.FunctionModel;
import com.talletia.resmaster.system.expand.model.IconModel;
import com.talletia.resmaster.system.expand.model.MutableFunctionModel;
import com.talletia.resmaster.system.expand.model.RoleModel;
import com.talletia.resmaster.system.tools.BlobToString;
import com.talletia.resmaster.system.tools.SystemTime;
import com.talletia.resmaster.util.tracer.Debug;

import java.sql.Blob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class ExpandDAOOracle extends AbstractDAOImpl implements ExpandDAO {

	/**
	 * The no-argument constructor is the one ExpandDAOFactory.getDAO() reaches reflectively; the
	 * other passes a data source name to AbstractDAOImpl.
	 */
	public ExpandDAOOracle() throws DAOSysException {
	}

	public ExpandDAOOracle(String ds) throws DAOSysException {
		super(ds);
	}

	/**
	 * Returns the functions of specialityId and, when recursive is true, those of every speciality
	 * below it, depth first. Example: if 10 has children 11 and 12 and 11 has child 13, the list
	 * holds 10's functions, then 11's, then 13's, then 12's.
	 */
	public Collection getFunctionBySpeciality(int specialityId, boolean recursive) {
		AuthorityDAO authorityDAO = AuthorityDAOFactory.getDAO();
		Collection allFunction = findFunctionBySpeciality(specialityId);

		if (recursive) {
			Collection allSpecialitys = authorityDAO.findSpecialityBySuper(specialityId);

			for (Iterator iterator = allSpecialitys.iterator(); iterator.hasNext();) {
				SpecialityModel specialityModel = (SpecialityModel) iterator.next();
				// Each call gets a new list from findFunctionBySpeciality, so appending child
				// results here changes no other level's list.
				allFunction.addAll(getFunctionBySpeciality(specialityModel.getSpeclialityId(), recursive));
			}
		}
		return allFunction;

	}

	/**
	 * Returns the function whose Function_ID matches, or null when no row matches; the speciality,
	 * description, resource type and action come from the row.
	 */
	public FunctionModel findFunctionById(int functionId) {

		String sqlStr = "select Speciality_id,Function_desc,Res_type_id,action  from  pub_function_conf  where Function_ID = ? ";

		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		int specialityId = -1;
		String functionDesc = "";
		int resTypeId = -1;
		String actionId = "";
		FunctionModel function = null;
		try {
			conn = this.getConnection();
			stmt = conn.prepareStatement(sqlStr);

			stmt.setInt(1, functionId);
			rs = stmt.executeQuery();

			while (rs.next()) {
				int colIndex = 1;
				specialityId = rs.getInt(colIndex++);
				functionDesc = rs.getString(colIndex++);
				resTypeId = rs.getInt(colIndex++);
				actionId = rs.getString(colIndex++);

				function = new FunctionModel(functionId, functionDesc, specialityId, resTypeId, actionId);
				// Only the first matching row is used.
				break;
			}
		} catch (SQLException ex) {
			// Builds the error text as the driver message, the common_message001 resource text and
			// the SQL string, then throws the unchecked DAOSysException.
			StringBuffer sb = new StringBuffer();
			sb.append(ex.getMessage());
			sb.append(MessageManagerImpl.getSystemResource().getMessage("common_message001"));
			sb.append(sqlStr);
			throw new DAOSysException(sb.toString());

		} finally {
			// Runs on both success and failure, so the connection, statement and result set reach
			// cleanUp on every path.
			cleanUp(conn, null, stmt, rs);
		}

		return function;

	}

	/**
	 * Non-recursive lookup of the functions attached directly to one speciality; returns an empty
	 * list when none match.
	 */
	private Collection findFunctionBySpeciality(int specialityId) {

		String sqlStr = "select Function_ID,Function_desc,Res_type_id,action  from  pub_function_conf  where Speciality_id = ? ";

		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		int functionId = -1;
		String functionDesc = "";
		String actionId = "";
		int resTypeId = -1;

		FunctionModel function = null;
		Collection allFunction = null;
		try {
			conn = this.getConnection();
			stmt = conn.prepareStatement(sqlStr);

			stmt.setInt(1, specialityId);
			rs = stmt.executeQuery();
			allFunction = new ArrayList();
			while (rs.next()) {
				int colIndex = 1;
				functionId = rs.getInt(colIndex++);
				functionDesc = rs.getString(colIndex++);
				resTypeId = rs.getInt(colIndex++);
				actionId = rs.getString(colIndex++);
				// The speciality id stored in the model is the method argument, not a selected
				// column.
				function = new FunctionModel(functionId, functionDesc, specialityId, resTypeId, actionId);
				allFunction.add(function);
			}
		} catch (SQLException ex) {
			StringBuffer sb = new StringBuffer();
			sb.append(ex.getMessage());
			sb.append(MessageManagerImpl.getSystemResource().getMessage("common_message001"));
			sb.append(sqlStr);
			throw new DAOSysException(sb.toString());

		} finally {
			cleanUp(conn, null, stmt, rs);
		}

		return allFunction;

	}

	/**
	 * 根据工号取得该工号所具有任务分派关于地市的定义信息
	 *
	 */
	public void findRoleAreaByStaffAlias(String aStaffAlias, HashMap theRoles)

			throws DBFinderException {

		// Four branches feed the role and area pairs: roles assigned to the staff member directly,
		// roles reached through a work group matched by role and work group, roles reached through
		// a work group by role group, and direct assignments matched by group id. UNION drops rows
		// repeated across branches.
		String sqlStr = "select staff_id ,name ,title, role_id, qyid from "

				+ " (( select distinct a.staff_id , a.name ,a.title, "

				+ " b.role_id ,c.qyid "

				+ " from staff a ,staff_role b , role_quyu c "

				+ " where a.staff_id = b.staff_id and b.role_id = c.role_id "

				+ "      and b.staff_id=c.staff_id "

				+ "      and a.staff_alias = ?  )"

				+ " union "

				+ "( select distinct a.staff_id , a.name ,a.title, "

				+ " d.role_id ,d.qyid "

				+ " from staff a ,staff_workgrp b ,usergrp_rolegrp c, role_quyu d "

				+ " where a.staff_id = b.staff_id and b.work_group_id = c.work_group_id and "

				+ "      (c.role_id = d.role_id and c.work_group_id = d.work_group_id)"

				+ "        and a.staff_alias = ? )"

				+ " union "

				+ "( select distinct a.staff_id , a.name ,a.title, "

				+ " d.role_id ,d.qyid "

				+ " from staff a, staff_workgrp b, usergrp_rolegrp c ,role_quyu d "

				+ " where a.staff_id = b.staff_id "

				+ "       and b.work_group_id = c.work_group_id "

				+ "      and c.role_group_id = d.role_group_id "

				+ "      and a.staff_alias = ? ) "

				+ " union " + "(select distinct a.staff_id , a.name ,a.title,  c.role_id ,c.qyid " + " from staff a, staff_role b, role_quyu c " + " where a.staff_id = b.staff_id " + "       and b.group_id = c.role_group_id " + "       and a.staff_alias = ? ))";

		Connection conn = null;

		PreparedStatement stmt = null;

		ResultSet rs = null;

		try {

			conn = this.getConnection();

			stmt = conn.prepareStatement(sqlStr);

			// All four placeholders take the same alias, one per branch, in branch order.
			stmt.setString(1, aStaffAlias);

			stmt.setString(2, aStaffAlias);

			stmt.setString(3, aStaffAlias);

			stmt.setString(4, aStaffAlias);

			rs = stmt.executeQuery();

			// Sentinel so the first row opens a new role, unless its role id is the string -1.
			String curRoleId = "-1";

			String staffId = null;

			String staffName = null;

			String roleId = null;

			String services = null;

			Set areas = new HashSet();

			RoleModel role = null;

			String areaId = null;

			int colIndex = 0;

			while (rs.next()) {

				colIndex = 1;

				staffId = rs.getString(colIndex++);

				staffName = rs.getString(colIndex++);

				// The title column is read into services and becomes the third RoleModel argument.
				services = rs.getString(colIndex++);

				roleId = rs.getString(colIndex++);

				areaId = rs.getString(colIndex++);

				// Rows are grouped by consecutive role id. Example: rows (r1,a1), (r1,a2), (r2,a3)
				// store r1 with areas {a1,a2} when the r2 row arrives, and r2 with {a3} is stored
				// after the loop. A role id that reappears after another one gets a new RoleModel
				// that replaces the earlier map entry.
				if (!roleId.equals(curRoleId)) {

					if (role != null) {

						role.setAreas(areas);

						theRoles.put(curRoleId, role);

						areas = new HashSet();

					}

					// Staff id, name and title come from the first row of each role.
					role = new RoleModel(staffId, staffName, services, roleId);

					curRoleId = roleId;

				}

				areas.add(areaId);

			}

			// add the last role

			if (role != null && role != null) {

				// The loop never stores the last group; at this point roleId still equals
				// curRoleId, so the map key matches.
				role.setAreas(areas);

				theRoles.put(roleId, role);

			}

		} catch (SQLException ex) {

			// Same error text shape as the function lookups: driver message, resource text, then
			// the SQL.
			StringBuffer sb = new StringBuffer();

			sb.append(ex.getMessage());

			sb.append(MessageManagerImpl.getSystemResource().getMessage("common_message001"));

			sb.append(sqlStr);

			throw new DAOSysException(sb.toString());

		}

		finally {

			cleanUp(conn, null, stmt, rs);

		}

	}

	/**
	 * 根据工号取得该工号所具有任务分派关于专业的定义信息
	 *
	 */

	public void findRoleSpecByStaffAlias(String aStaffAlias, HashMap theRoles)

			throws DBFinderException {

		// Same four-branch shape as the area query, with role_speciality supplying a speciality id
		// instead of an area.
		String sqlStr = "select staff_id,name,title,role_id,specialityid from "

				+ "(( select distinct a.staff_id , a.name ,a.title, "

				+ " b.role_id ,c.specialityid "

				+ " from staff a ,staff_role b , role_speciality c "

				+ " where a.staff_id = b.staff_id and b.role_id = c.role_id "

				+ "       and b.staff_id=c.staff_id "

				+ "      and a.staff_alias = ?  )"

				+ " union "

				+ "( select distinct a.staff_id , a.name ,a.title, "

				+ " d.role_id ,d.specialityid "

				+ " from staff a ,staff_workgrp b ,usergrp_rolegrp c, role_speciality d "

				+ " where a.staff_id = b.staff_id and b.work_group_id = c.work_group_id and "

				+ "      (c.role_id = d.role_id and c.work_group_id = d.work_group_id)"

				+ "        and a.staff_alias = ?  )"

				+ " union "

				+ "( select distinct a.staff_id , a.name ,a.title, "

				+ " d.role_id ,d.specialityid "

				+ " from staff a, staff_workgrp b, usergrp_rolegrp c ,role_speciality d "

				+ " where a.staff_id = b.staff_id "

				+ "       and b.work_group_id = c.work_group_id "

				+ "      and c.role_group_id = d.role_group_id "

				+ "      and a.staff_alias = ? ) "

				+ " union " + "(select distinct a.staff_id , a.name ,a.title,  c.role_id ,c.specialityid " + " from staff a, staff_role b, role_speciality c " + " where a.staff_id = b.staff_id " + "       and b.group_id = c.role_group_id " + "       and a.staff_alias = ? ))";

		Connection conn = null;

		PreparedStatement stmt = null;

		ResultSet rs = null;

		try {

			conn = this.getConnection();

			stmt = conn.prepareStatement(sqlStr);

			stmt.setString(1, aStaffAlias);

			stmt.setString(2, aStaffAlias);

			stmt.setString(3, aStaffAlias);

			stmt.setString(4, aStaffAlias);

			rs = stmt.executeQuery();

			String curRoleId = "-1";

			String staffId = null;

			String staffName = null;

			String roleId = null;

			String services = null;

			String specialityid = null;

			Set specialites = new HashSet();

			RoleModel role = null;

			int colIndex = 0;

			while (rs.next()) {

				colIndex = 1;

				staffId = rs.getString(colIndex++);

				staffName = rs.getString(colIndex++);

				services = rs.getString(colIndex++);

				roleId = rs.getString(colIndex++);

				specialityid = rs.getString(colIndex++);

				// Groups consecutive rows by role id as in the area lookup; entries already in
				// theRoles, for example from findRoleAreaByStaffAlias run first on the same map,
				// are picked up rather than replaced.
				if (!roleId.equals(curRoleId)) {

					if (role != null) {
						// Hands the specialities gathered for the finished role to its model and
						// stores it under that role id.
						role.setSpecialites(specialites);
						theRoles.put(curRoleId, role);
						specialites = new HashSet();
					}
					// reuse a role already collected by an earlier lookup
					role = (RoleModel) theRoles.get(roleId);
					// Without an earlier entry, the staff fields come from this row.
					if (role == null)
						role = new RoleModel(staffId, staffName, services, roleId);

					curRoleId = roleId;

				}

				specialites.add(specialityid);

			}

			// add the last role
			if (role != null) {
				// Flushes the last group, which the loop never stores; if no rows came back, the
				// map is left untouched.
				role.setSpecialites(specialites);
				theRoles.put(roleId, role);
			}

		} catch (SQLException ex) {

			StringBuffer sb = new StringBuffer();

			sb.append(ex.getMessage());

			sb.append(MessageManagerImpl.getSystemResource().getMessage("common_message001"));

			sb.append(sqlStr);

			throw new DAOSysException(sb.toString());

		}

		finally {

			cleanUp(conn, null, stmt, rs);

		}

	}

	/**
	 * Returns the first non-deleted icon with this ICON_ID, treating a null DELETE_STATE as '0',
	 * or null when none matches. Only ICON_TYPE and ICON_FILE are read, and the file is converted
	 * to a string by BlobToString.ToHexString.
	 */
	public IconModel getIconByIconId(String aIconId) throws DBFinderException {

		String sqlStr = " SELECT"

				+ " A.ID, "

				+ " A.ICON_ID, "

				+ " A.ICON_NAME, "

				+ " A.ICON_PATH, "

				+ " A.ICON_SIZE, "

				+ " A.ICON_UPDATE, "

				+ " A.ICON_SPECIAL, "

				+ " A.ICON_FUNCTYPE, "

				+ " A.ICON_TYPE, "

				+ " A.ICON_FILE, "

				+ " A.ICON_DES "

				+ " FROM PUB_MAIN_ICON A "

				+ " WHERE A.ICON_ID = ? "

				+ " AND NVL(A.DELETE_STATE, '0') = '0' ";

		Connection conn = null;

		PreparedStatement stmt = null;

		ResultSet rs = null;

		IconModel icon = null;

		try {
			// Timing traces around connection acquisition and, below, the blob conversion.
			Debug.println("begin to get database connection :" + SystemTime.GetSystemTimeEx());
			conn = this.getConnection();
			Debug.println("end  get database connection :" + SystemTime.GetSystemTimeEx());
			stmt = conn.prepareStatement(sqlStr);
			stmt.setString(1, aIconId);
			BlobToString fullData = new BlobToString();

			rs = stmt.executeQuery();
			if (rs.next()) {

				String iconId = aIconId;

				String iconType = rs.getString("ICON_TYPE");

				Debug.println("begin to get blob hex stream :" + SystemTime.GetSystemTimeEx());
				Blob aBlob = rs.getBlob("ICON_FILE");
				// Size is the blob length in bytes, or 0 when the column is null.
				long size = 0;
				if (aBlob != null)
					size = aBlob.length();
				String iconFile = fullData.ToHexString(aBlob);

				Debug.println("end get blob hex stream  :" + SystemTime.GetSystemTimeEx());

				// The id stored in the model is the argument, which the WHERE clause makes equal
				// to the row's ICON_ID.
				icon = new IconModel(iconId, iconType, iconFile, size);
			}

		} catch (SQLException e) {

			// Unlike the function and role lookups, the error text here is the driver message
			// followed by the SQL, without the resource message.
			throw new DAOSysException(e.getMessage() + "SQL = " + sqlStr);

		}

		finally {

			cleanUp(conn, null, stmt, rs);

		}

		return icon;

	}

	/**
	 * Loads each RME_IMAGES row whose IMAGE_TYPE is 0 or 1 into an IconModel, in the order the
	 * database returns them; IMAGE_TYPE is read as a string and the IMAGE blob is converted as in
	 * getIconByIconId.
	 */
	public ArrayList getIcon() throws DBFinderException {

		String sqlStr = " SELECT " +

		" A.IMAGE_ID, " +

		" A.IMAGE, " +

		" A.IMAGE_TYPE, " +

		" A.IMAGE_DESC " +

		" FROM RME_IMAGES A " +

		" WHERE A.IMAGE_TYPE = 0 " +

		" or A.IMAGE_TYPE = 1 ";

		Connection conn = null;

		PreparedStatement stmt = null;

		ResultSet rs = null;

		IconModel icon = null;
		// Created before the query, so an empty list, not null, comes back when no rows match.
		ArrayList al = new java.util.ArrayList();
		try {
			Debug.println("begin to get database connection :" + SystemTime.GetSystemTimeEx());
			conn = this.getConnection();
			Debug.println("end  get database connection :" + SystemTime.GetSystemTimeEx());
			stmt = conn.prepareStatement(sqlStr);
			BlobToString fullData = new BlobToString();

			rs = stmt.executeQuery();
			while (rs.next()) {

				String iconId = rs.getString("IMAGE_ID");

				String iconType = rs.getString("IMAGE_TYPE");

				Debug.println("begin to get blob hex stream :" + SystemTime.GetSystemTimeEx());
				Blob aBlob = rs.getBlob("IMAGE");
				long size = 0;
				if (aBlob != null)
					size = aBlob.length();
				String iconFile = fullData.ToHexString(aBlob);

				Debug.println("end get blob hex stream  :" + SystemTime.GetSystemTimeEx());

				icon = new IconModel(iconId, iconType, iconFile, size);
				al.add(icon);
			}

		} catch (SQLException e) {

			throw new DAOSysException(e.getMessage() + "SQL = " + sqlStr);

		}

		finally {

			cleanUp(conn, null, stmt, rs);

		}

		return al;

	}

	/**
	 * Manual check: builds a DAO through the factory's reflective path, prints as XML the
	 * recursive function list for speciality 10000 and then function 50, each after a heading
	 * line, and prints only the message of any exception.
	 */
	public static void main(String[] args) {
		try {
			ExpandDAO dao = ExpandDAOFactory.getDAO();
			String xml = MutableFunctionModel.toXML(dao.getFunctionBySpeciality(10000, true));
			System.out.println("测试根据专业返回所有功能点信息");
			System.out.println(xml);
			String xml1 = MutableFunctionModel.toXML(dao.findFunctionById(50));
			System.out.println("测试根据功能点ID返回相应功能点信息");
			System.out.println(xml1);

		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
	}
}
