/*
 * Oracle-dialect data access for role administration: it reads and writes the roles table (which
 * the Popedom methods work on), role groups, specialities, org and work-group trees, per-staff
 * role and group grants, per-staff query grants, and the quyu and speciality scopes attached to a
 * grant. Every method opens its own connection with getConnection, runs one or a few statements,
 * maps the rows into value objects and hands its resources to cleanUp in a finally block, so no
 * state is shared between calls apart from the static logger. The SQL relies on Oracle syntax such
 * as nvl, sysdate, the (+) outer-join marker and DELETE without FROM. Roles and role groups are
 * removed by setting DELETE_STATE to '1', and most readers keep only rows where it is '0'. Link
 * tables such as staff_role, group_role, role_quyu and ROLE_SPECIALITY are emptied with real
 * deletes and refilled one row per add call.
 */
package com.talletia.resmaster.system.popedomManage.dao;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.system.exceptions.DBFinderException;
import com.talletia.resmaster.system.exceptions.DBUpdateException;
import com.talletia.resmaster.system.popedomManage.vo.CommonVO;
import com.talletia.resmaster.system.popedomManage.vo.PopedomGroupVO;
import com.talletia.resmaster.system.popedomManage.vo.PopedomVO;
import com.talletia.resmaster.system.popedomManage.vo.SpecialityVO;
import com.talletia.resmaster.system.popedomManage.vo.StaffOrgVO;
import com.talletia.resmaster.system.popedomManage.vo.StaffPopedomVO;
import com.talletia.resmaster.system.popedomManage.vo.StaffQuyuSpecVO;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Implements PopedomManageDAO on top of AbstractDAOImpl, which supplies getConnection and cleanUp;
 * every method below follows the same open, bind, execute, map and clean-up pattern.
 */
public class PopedomManageOracleImpl extends AbstractDAOImpl implements
		PopedomManageDAO {

	/**
	 * Only getQuyuById writes to this logger, at debug level.
	 */
	private static Logger logger = Logger
			.getLogger(PopedomManageOracleImpl.class);

	/**
	 * Returns every live role together with its speciality name, ordered by speciality_id. The
	 * inner join drops any role whose speciality row is missing or soft-deleted. Only id, name,
	 * speciality and state are filled; the effective and expiry dates are read only by
	 * getPopedomById.
	 */
	public List getPopedoms() throws SQLException, DBFinderException {
		List ls = new ArrayList();
		String sqlStr = " select a.*,b.speciality " + " from "
				+ " roles a,pub_speciality b" + " where "
				+ " a.speciality_id=b.speciality_id" + " and  "
				+ "a.DELETE_STATE = '0'" + " and "
				+ "b.DELETE_STATE = '0'" +
				" order by a.speciality_id";
		Connection conn = null;
		PreparedStatement psmt = null;
		ResultSet rs = null;
		try {
			conn = this.getConnection();
			// A forward-only, read-only cursor is enough because the rows are read once, in order.
			psmt = conn.prepareStatement(sqlStr,
					ResultSet.TYPE_FORWARD_ONLY,
					ResultSet.CONCUR_READ_ONLY);
			rs = psmt.executeQuery();
			while (rs.next()) {
				PopedomVO vo = new PopedomVO();
				vo.setRoleId(rs.getInt("role_id"));
				vo.setRoleName(rs.getString("name"));
				vo.setSpecialityId(rs.getInt("speciality_id"));
				vo.setSpecialityName(rs.getString("speciality"));
				vo.setState(rs.getString("state"));
				ls.add(vo);
			}
		} finally {
			this.cleanUp(conn, null, psmt, rs);
		}
		return ls;
	}

	/**
	 * Rewrites name, state, dates and speciality of one role and returns the JDBC update count, so
	 * 0 means no row has that role_id. DELETE_STATE is neither checked nor changed, so a
	 * soft-deleted role can still be updated.
	 */
	public int updatePopedom(PopedomVO vo) throws SQLException,
			DBUpdateException {
		String sqlStr = " update " + " roles" + " set " +
				" name=?," +
				"state=?," +
				"eff_date=?," +
				"exp_date=?," +
				"speciality_id=? where  role_id=?";
		Connection conn = null;
		PreparedStatement psmt = null;
		int count = 1;//jdbc参数次数
		try {
			conn = getConnection();
			psmt = conn.prepareStatement(sqlStr);
			psmt.setString(count++, vo.getRoleName());
			psmt.setString(count++, vo.getState());
			// Both branches advance count, which keeps the later indexes fixed: with a null
			// effDate, index 3 is bound to NULL and expDate, speciality and role id still land on
			// 4, 5 and 6. A non-null date goes in as a Timestamp, so its time of day is kept.
			if(vo.getEffDate() != null) 
				psmt.setTimestamp(count++,new Timestamp(vo.getEffDate().getTime()));
			else psmt.setNull(count++, java.sql.Types.DATE);
			if(vo.getExpDate() != null) 
				psmt.setTimestamp(count++,new Timestamp(vo.getExpDate().getTime()));
			else psmt.setNull(count++, java.sql.Types.DATE);
			psmt.setInt(count++, vo.getSpecialityId());
			psmt.setInt(count++, vo.getRoleId());
			
			return psmt.executeUpdate();
		} finally {
			this.cleanUp(conn, null, psmt, null);
		}
	}

	/**
	 * Looks up one live role, with its dates, by id. When nothing matches, the method still
	 * returns a new PopedomVO whose fields were never set, not null, so callers must judge from
	 * the fields whether a role was found. Only the first row is read.
	 */
	public PopedomVO getPopedomById(int roleId) throws SQLException,
			DBFinderException {
		String sqlStr = " select a.*,b.speciality " + " from " +
				" roles a,pub_speciality b" + " where " + 
				" a.speciality_id=b.speciality_id" + 
				" and  " +
				"a.role_id=?" + 
				" and " +
				"a.DELETE_STATE = '0'" + 
				" and " +
				"b.DELETE_STATE = '0'";
		Connection conn = null;
		PreparedStatement psmt = null;
		ResultSet rs = null;
		try {
			conn = getConnection();
			psmt = conn.prepareStatement(sqlStr);
			psmt.setInt(1, roleId);
			rs = psmt.executeQuery();
			PopedomVO vo = new PopedomVO();
			if (rs.next()) {
				vo.setRoleId(rs.getInt("role_id"));
				vo.setRoleName(rs.getString("name"));
				vo.setSpecialityId(rs.getInt("speciality_id"));
				vo.setSpecialityName(rs.getString("speciality"));
				vo.setState(rs.getString("state"));
				vo.setEffDate(rs.getDate("eff_date"));
				vo.setExpDate(rs.getDate("exp_date"));
			}
			return vo;
		} finally {
			this.cleanUp(conn, null, psmt, null);
		}
	}

	/**
	 * Inserts a role whose role_id is supplied by the caller, so a duplicate id fails only if the
	 * table has a constraint on it. DELETE_STATE is not part of the insert, so the new row appears
	 * in the readers above only if that column ends up '0' by other means.
	 */
	public int addPopedom(PopedomVO vo) throws SQLException, DBUpdateException {
		int completeNum = 1;//jdbc参数次数		
		String sqlStr = " insert " + " into roles " + " (role_id,name,state,eff_date,exp_date,speciality_id)" +
				" values (?,?,?,?,?,?)";
		Connection conn = null;
		PreparedStatement psmt = null;
		int count = 1;//jdbc参数次数
		try {
			conn = getConnection();
			psmt = conn.prepareStatement(sqlStr);
			// Bind order follows the column list: role_id, name, state, eff_date, exp_date,
			// speciality_id. The null-date branches keep the indexes aligned in the same way as in
			// updatePopedom.
			psmt.setInt(count++, vo.getRoleId());
			psmt.setString(count++, vo.getRoleName());
			psmt.setString(count++, vo.getState());
			if(vo.getEffDate() != null) 
				psmt.setTimestamp(count++,new Timestamp(vo.getEffDate().getTime()));
			else psmt.setNull(count++, java.sql.Types.DATE);
			if(vo.getExpDate() != null) 
				psmt.setTimestamp(count++,new Timestamp(vo.getExpDate().getTime()));
			else psmt.setNull(count++, java.sql.Types.DATE);
			psmt.setInt(count++, vo.getSpecialityId());
			return psmt.executeUpdate();
		} finally {
			this.cleanUp(conn, null, psmt, null);
		}
	}
	/**
	 * Replaces the query grants of one staff member: it deletes every staff_query row for staffId,
	 * then inserts one row per entry in queryIds. A null or empty array just clears the grants.
	 * Any SQLException is printed and turns into a false result, while true is returned otherwise.
	 * A non-numeric entry throws NumberFormatException, which this catch does not handle.
	 * Duplicate entries are each inserted, and whether that fails depends on the table's
	 * constraints.
	 */
	public boolean assignQuery(int staffId,String[] queryIds)throws DBUpdateException {
		boolean success=true;
		String sqlStr = "";
		Connection conn = null;
		PreparedStatement psmt = null;
		try {
			conn = this.getConnection();
			psmt = conn.prepareStatement("delete staff_query where staff_id=?");
			psmt.setInt(1,staffId);
			psmt.execute();
			// The delete has already run at this point, so an exception thrown inside the loop
			// leaves the staff member with the rows inserted before it.
			if(queryIds!=null&&queryIds.length>0){
				sqlStr="insert into staff_query (staff_id,query_id)values (?,?)";
				for(int i=0;i<queryIds.length;i++){
					psmt=conn.prepareStatement(sqlStr);
					psmt.setInt(1, staffId);
					psmt.setInt(2, Integer.parseInt(queryIds[i]));
					psmt.execute();
				}
			}
		}catch(SQLException e){
			e.printStackTrace();
			return false;
		}finally {
			this.cleanUp(conn, null, psmt, null);
		}
		return success;
	}
	/**
	 * Soft-deletes a role by setting DELETE_STATE to '1' and returns the update count. The role
	 * then drops out of every reader that filters on roles.DELETE_STATE, but its group_role and
	 * staff_role rows stay. getStaffPopedomById and getAssignPopedomsById join roles without that
	 * filter, so they still show the role's name.
	 */
	public int deletePopedom(int roleId) throws SQLException, DBUpdateException {
		String sqlStr = "update roles set DELETE_STATE='1' where role_id=?";
		Connection conn = null;
		PreparedStatement psmt = null;
		try {
			conn = getConnection();
			psmt = conn.prepareStatement(sqlStr);
			psmt.setInt(1, roleId);
			return psmt.executeUpdate();
		} finally {
			this.cleanUp(conn, null, psmt, null);
		}
	}

	/**
	 * Lists every live speciality as id and name, ordered by id, with no regard to its parent.
	 */
	public List getSpecialitys() throws SQLException, DBFinderException {
		List ls = new ArrayList();
		String sqlStr = " select speciality_id,speciality " + " from "
				+ " pub_speciality"
				+ " where "
				+ " DELETE_STATE = '0'"
				+ " order by speciality_id";
		Connection conn = null;
		PreparedStatement psmt = null;
		ResultSet rs = null;
		try {
			conn = this.getConnection();
			psmt = conn.prepareStatement(sqlStr,
					ResultSet.TYPE_FORWARD_ONLY,
					ResultSet.CONCUR_READ_ONLY);
			rs = psmt.executeQuery();
			while (rs.next()) {
				SpecialityVO vo = new SpecialityVO();
				vo.setSpecialityId(rs.getInt("speciality_id"));
				vo.setSpecialityName(rs.getString("speciality"));
				ls.add(vo);
			}
		} finally {
			this.cleanUp(conn, null, psmt, rs);
		}
		return ls;
	}

	/**
	 * Lists the live children of a speciality. The value -1 selects top-level rows, whose
	 * super_speciality_id is null.
	 */
	public List getSpecialitysById(int superSpecialityId) throws SQLException,
			DBFinderException {
		List ls = new ArrayList();
		StringBuffer sqlStr = new StringBuffer(
				" select speciality_id,speciality " + " from "
						+ " pub_speciality" + " where");
		// The SQL text and the binding must agree: for -1 the statement has no placeholder and
		// nothing is bound, while for 7 the clause is "super_speciality_id =?" and 7 is bound at
		// index 1.
		if (superSpecialityId == -1)
			sqlStr.append(" super_speciality_id is null");
		else
			sqlStr.append(" super_speciality_id =?");
		sqlStr.append(" and DELETE_STATE = '0'");
		sqlStr.append(" order by speciality_id");
		Connection conn = null;
		PreparedStatement psmt = null;
		ResultSet rs = null;
		try {
			conn = this.getConnection();
			psmt = conn.prepareStatement(sqlStr.toString(),
					ResultSet.TYPE_FORWARD_ONLY,
					ResultSet.CONCUR_READ_ONLY);
			if (superSpecialityId != -1)
				psmt.setInt(1, superSpecialityId);
			rs = psmt.executeQuery();
			while (rs.next()) {
				SpecialityVO vo = new SpecialityVO();
				vo.setSpecialityId(rs.getInt("speciality_id"));
				vo.setSpecialityName(rs.getString("speciality"));
				ls.add(vo);
			}
		} finally {
			this.cleanUp(conn, null, psmt, rs);
		}
		return ls;
	}

	/**
	 * Lists the distinct quyu children of sjQuyuId as string id and name. The string "-1" selects
	 * rows with a null sjqy and leaves out the row whose qyid is -1. A null argument throws
	 * NullPointerException at the first equals call.
	 */
	public List getQuyuById(String sjQuyuId) throws SQLException,
			DBFinderException {
		List ls = new ArrayList();
		StringBuffer sqlStr = new StringBuffer(
				" select distinct qyid,qymc  from  quyu where");
		if (sjQuyuId.equals("-1"))
			sqlStr.append(" sjqy is null and qyid!=-1");
		else
			sqlStr.append(" sjqy =?");
		sqlStr.append(" order by qyid");
		Connection conn = null;
		PreparedStatement psmt = null;
		ResultSet rs = null;
		try {
			conn = this.getConnection();
			psmt = conn.prepareStatement(sqlStr.toString(),
					ResultSet.TYPE_FORWARD_ONLY,
					ResultSet.CONCUR_READ_ONLY);
			if (!sjQuyuId.equals("-1"))
				psmt.setString(1, sjQuyuId);
			// Logs the SQL text with its placeholder, not the bound value.
			logger.debug(new StringBuffer().append("sqlStr:").append(sqlStr)
					.toString());
			rs = psmt.executeQuery();
			while (rs.next()) {
				CommonVO vo = new CommonVO();
				vo.setId(rs.getString("qyid"));
				vo.setName(rs.getString("qymc"));
				ls.add(vo);
			}
		} finally {
			this.cleanUp(conn, null, psmt, rs);
		}
		return ls;
	}

	/**
	 * Lists every live role group as id and name, ordered by id.
	 */
	public List getRoleGroups() throws SQLException, DBFinderException {
		List ls = new ArrayList();
		String sqlStr = " select *  from  rolegrp where DELETE_STATE='0' order by ROLE_GROUP_ID";
		Connection conn = null;
		PreparedStatement psmt = null;
		ResultSet rs = null;
		try {
			conn = this.getConnection();
			psmt = conn.prepareStatement(sqlStr,
					ResultSet.TYPE_FORWARD_ONLY,
					ResultSet.CONCUR_READ_ONLY);
			rs = psmt.executeQuery();
			while (rs.next()) {
				PopedomGroupVO vo = new PopedomGroupVO();
				vo.setGroupId(rs.getInt("role_group_id"));
				vo.setGroupName(rs.getString("groupname"));
				ls.add(vo);
			}
		} finally {
			this.cleanUp(conn, null, psmt, rs);
		}
		return ls;
	}

	/**
	 * Lists the roles linked to one group through group_role, keeping only roles that are not
	 * soft-deleted. The group's own DELETE_STATE is not checked. Each entry carries the group id,
	 * the role id and name, and the role_type stored on the link row.
	 */
	public List getGroupRoles(int groupId) throws SQLException,
			DBFinderException {
		List ls = new ArrayList();
		String sqlStr = " select a.*,b.name  from  group_role a,roles b where  a.group_id=? and a.role_id=b.role_id and b.DELETE_STATE = '0'";
		Connection conn = null;
		PreparedStatement psmt = null;
		ResultSet rs = null;
		try {
			conn = this.getConnection();
			psmt = conn.prepareStatement(sqlStr,
					ResultSet.TYPE_FORWARD_ONLY,
					ResultSet.CONCUR_READ_ONLY);
			psmt.setInt(1, groupId);
			rs = psmt.executeQuery();
			while (rs.next()) {
				PopedomGroupVO vo = new PopedomGroupVO();
				vo.setGroupId(rs.getInt("group_id"));
				vo.setRoleId(rs.getInt("role_id"));
				vo.setRoleName(rs.getString("name"));
				vo.setRoleType(rs.getString("role_type"));
				ls.add(vo);
			}
		} finally {
			this.cleanUp(conn, null, psmt, rs);
		}
		return ls;
	}

	/**
	 * Creates a role group whose id is one more than the current maximum and returns a VO holding
	 * the new id and the name. With an aggregate and no GROUP BY, the first query yields one row
	 * even on an empty table; max is then NULL, getInt reads it as 0, and the first id becomes 1.
	 * With a maximum of 41 the new id is 42. Soft-deleted groups still count toward the maximum,
	 * so their ids are not handed out again.
	 */
	public PopedomGroupVO addPopedomGroup(String groupName) throws SQLException,
			DBUpdateException {
		List ls = new ArrayList();
		//首先得到最大的groupId
		String sqlStr = " select max(role_group_id) id from  rolegrp ";
		Connection conn = null;
		PreparedStatement psmt = null;
		ResultSet rs = null;
		try {
			conn = this.getConnection();
			psmt = conn.prepareStatement(sqlStr,
					ResultSet.TYPE_FORWARD_ONLY,
					ResultSet.CONCUR_READ_ONLY);
			rs = psmt.executeQuery();
			PopedomGroupVO vo = new PopedomGroupVO();
			if (rs.next()) {
				vo.setGroupId(rs.getInt("id") + 1);
				vo.setGroupName(groupName);
			} else
				return vo;
			//进行添加操作
			psmt = conn.prepareStatement(new StringBuffer(
					"insert  into rolegrp (role_group_id,groupname) values(")
					.append(vo.getGroupId()).append(",?)").toString(),
					ResultSet.TYPE_FORWARD_ONLY,
					ResultSet.CONCUR_READ_ONLY);
			psmt.setString(1, vo.getGroupName());
			int flag = psmt.executeUpdate();
			// A zero update count is reported to the caller by setting the returned group id to
			// -1.
			if (flag == 0)
				vo.setGroupId(-1);

			return vo;
		} finally {
			this.cleanUp(conn, null, psmt, rs);
		}
	}

	/**
	 * Renames a group; the int id is appended to the SQL text. Any exception, including a failure
	 * to connect, is printed and turns into a result of 0, which is also the result when no row
	 * has that id.
	 */
	public int editPopedomGroup(PopedomGroupVO vo) throws SQLException,
			DBUpdateException {
		String sqlStr = new StringBuffer(" update  rolegrp set groupname=?")
				.append(" where role_group_id= ")
				.append(vo.getGroupId()).toString();
		Connection conn = null;
		PreparedStatement psmt = null;
		int flag=0;
		try {
			conn = this.getConnection();
			psmt = conn.prepareStatement(sqlStr);
			psmt.setString(1, vo.getGroupName());
			return psmt.executeUpdate();
		}catch(Exception e){
			e.printStackTrace();
			return flag;
		} finally {
			this.cleanUp(conn, null, psmt, null);
		}
	}

	/**
	 * Soft-deletes a group by setting DELETE_STATE to '1' and returns the update count. Its
	 * group_role, staff_role and scope rows are left in place.
	 */
	public int delPopedomGroup(int groupId) throws SQLException,
			DBUpdateException {
		String sqlStr = "update rolegrp set DELETE_STATE='1' where role_group_id=?";
		Connection conn = null;
		PreparedStatement psmt = null;
		try {
			conn = getConnection();
			psmt = conn.prepareStatement(sqlStr);
			psmt.setInt(1, groupId);
			return psmt.executeUpdate();
		} finally {
			this.cleanUp(conn, null, psmt, null);
		}
	}

	/**
	 * Hard-deletes every group_role row of the group. It returns the result of execute(), which is
	 * false for a DELETE because the statement produces no result set, so the boolean does not
	 * tell whether any rows were removed.
	 */
	public boolean delGroupRoles(int groupId) throws SQLException,
			DBUpdateException {
		String sqlStr = new StringBuffer(" delete  group_role where group_id= ")
				.append(groupId).toString();
		Connection conn = null;
		PreparedStatement psmt = null;
		try {
			conn = this.getConnection();
			psmt = conn.prepareStatement(sqlStr);
			return psmt.execute();
		} finally {
			this.cleanUp(conn, null, psmt, null);
		}
	}

	/**
	 * Inserts one group_role link. Group and role ids are written into the SQL text as ints and
	 * role_type is bound. As with delGroupRoles, the result of execute() is false for an INSERT.
	 */
	public boolean addGroupRoles(PopedomGroupVO vo) throws SQLException,
			DBUpdateException {
		String sqlStr = new StringBuffer(
				" insert  into group_role (group_id,role_id,role_type) values(")
				.append(vo.getGroupId()).append(",").append(vo.getRoleId())
				.append(",?)").toString();
		Connection conn = null;
		PreparedStatement psmt = null;
		try {
			conn = this.getConnection();
			psmt = conn.prepareStatement(sqlStr);
			psmt.setString(1, vo.getRoleType());
			return psmt.execute();
		} finally {
			this.cleanUp(conn, null, psmt, null);
		}
	}

	/**
	 * Lists live roles that are not yet linked to the given group through group_role, ordered by
	 * speciality, so the result holds the roles that could still be added to it.
	 */
	public List getPopedomsByGroupId(int groupId) throws SQLException,
			DBFinderException {
		List ls = new ArrayList();
		String sqlStr = " select a.*,b.speciality " + " from "
				+ " roles a,pub_speciality b" + " where "
				+ " a.speciality_id=b.speciality_id" + " and  "
				+ "a.DELETE_STATE = '0'" + " and "
				+ "b.DELETE_STATE = '0'" + "  and a.role_id not in (select role_id from group_role where group_id=?) " +
				"order by a.speciality_id";
		Connection conn = null;
		PreparedStatement psmt = null;
		ResultSet rs = null;
		try {
			conn = this.getConnection();
			psmt = conn.prepareStatement(sqlStr,
					ResultSet.TYPE_FORWARD_ONLY,
					ResultSet.CONCUR_READ_ONLY);
			psmt.setInt(1, groupId);
			rs = psmt.executeQuery();
			while (rs.next()) {
				PopedomVO vo = new PopedomVO();
				vo.setRoleId(rs.getInt("role_id"));
				vo.setRoleName(rs.getString("name"));
				vo.setSpecialityId(rs.getInt("speciality_id"));
				vo.setSpecialityName(rs.getString("speciality"));
				vo.setState(rs.getString("state"));
				ls.add(vo);
			}
		} finally {
			this.cleanUp(conn, null, psmt, rs);
		}
		return ls;
	}

	/**
	 * Lists the active child organisations of orgId as nodes of type "O". nvl turns a null
	 * parent_id into 0, so passing 0 returns the top-level organisations as well as any whose
	 * parent_id is 0.
	 */
	public List getOrg(int orgId) throws SQLException, DBFinderException {
		List ls = new ArrayList();
		String sqlStr = " select org_id,org_name " + " from "
				+ " uos_org " + " where "
				+ " nvl(parent_id,0)=?" + " and " + "state='1'" +
				" order by org_id";
		Connection conn = null;
		PreparedStatement psmt = null;
		ResultSet rs = null;
		try {
			conn = this.getConnection();
			psmt = conn.prepareStatement(sqlStr,
					ResultSet.TYPE_FORWARD_ONLY,
					ResultSet.CONCUR_READ_ONLY);
			psmt.setInt(1, orgId);
			rs = psmt.executeQuery();
			while (rs.next()) {
				StaffOrgVO vo = new StaffOrgVO();
				vo.setId(rs.getInt("org_id"));
				vo.setName(rs.getString("org_name"));
				vo.setType("O");
				ls.add(vo);
			}
		} finally {
			this.cleanUp(conn, null, psmt, rs);
		}
		return ls;
	}

	/** 获得工作组树节点
	 * @return
	 * @throws SQLException
	 * @throws DBFinderException
	 */
	public List getWorkGroup() throws SQLException, DBFinderException {
		List ls = new ArrayList();
		// Reads every work group with no state or delete filter. The nodes are tagged "O" just
		// like the organisation nodes, so a caller cannot tell the two apart by type.
		String sqlStr = " select WORK_GROUP_ID,name " + " from "
				+ " WORK_GROUP "  +
				" order by WORK_GROUP_ID";
		Connection conn = null;
		PreparedStatement psmt = null;
		ResultSet rs = null;
		try {
			conn = this.getConnection();
			psmt = conn.prepareStatement(sqlStr,
					ResultSet.TYPE_FORWARD_ONLY,
					ResultSet.CONCUR_READ_ONLY);
			rs = psmt.executeQuery();
			while (rs.next()) {
				StaffOrgVO vo = new StaffOrgVO();
				vo.setId(rs.getInt("WORK_GROUP_ID"));
				vo.setName(rs.getString("name"));
				vo.setType("O");//还是跟staffOrgVO保持一致
				ls.add(vo);
			}
		} finally {
			this.cleanUp(conn, null, psmt, rs);
		}
		return ls;
	}
	/**
	 * Lists the distinct active staff holding an active job in the organisation, as nodes of type
	 * "S". DISTINCT folds a person who holds several jobs there into one node. In LIKE the
	 * underscore matches any single character, so 'JOB_%' leaves out every job name of four or
	 * more characters that begins with JOB.
	 */
	public List getStaffByOrgId(int orgId) throws SQLException,
			DBFinderException {
		List ls = new ArrayList();
		String sqlStr = " select distinct c.staff_id,c.staff_name " +
				" from " +
				" uos_job a,uos_job_staff b,uos_staff c " +
				" where " +
				" a.org_id=? and a.state='1'" +
				" and a.job_name not like 'JOB_%'" +
				" and " +
				"a.job_id=b.job_id and b.state='1'" +
				" and " +
				"b.staff_id=c.staff_id and c.state='1'"  +
				" order by c.staff_id";
		Connection conn = null;
		PreparedStatement psmt = null;
		ResultSet rs = null;
		try {
			conn = this.getConnection();
			psmt = conn.prepareStatement(sqlStr,
					ResultSet.TYPE_FORWARD_ONLY,
					ResultSet.CONCUR_READ_ONLY);
			psmt.setInt(1, orgId);
			rs = psmt.executeQuery();
			while (rs.next()) {
				StaffOrgVO vo = new StaffOrgVO();
				vo.setId(rs.getInt("staff_id"));
				vo.setName(rs.getString("staff_name"));
				vo.setType("S");
				ls.add(vo);
			}
		} finally {
			this.cleanUp(conn, null, psmt, rs);
		}
		return ls;
	}
	/** 通过工作组id获取该工作组的员工节点
	 * @param workGroupId
	 * @return
	 * @throws SQLException
	 * @throws DBFinderException
	 */
	public List getStaffByworkGroupId(int workGroupId) throws SQLException,
	DBFinderException {
		List ls = new ArrayList();
		// Reads from the staff table, not uos_staff. nvl lets rows with a null delete_state count
		// as '0', and only rows with state 'K0A' are kept. DISTINCT removes repeats from multiple
		// link rows.
		String sqlStr = " select distinct a.staff_id,a.name " +
		" from " +
		" staff a,STAFF_WORKGRP b " +
		" where " +
		" b.work_group_id=?"+
		" and " +
		"b.staff_id=a.staff_id and nvl(a.delete_state,'0')='0'"  +
		" and a.state='K0A'";
		Connection conn = null;
		PreparedStatement psmt = null;
		ResultSet rs = null;
		try {
			conn = this.getConnection();
			psmt = conn.prepareStatement(sqlStr,
					ResultSet.TYPE_FORWARD_ONLY,
					ResultSet.CONCUR_READ_ONLY);
			psmt.setInt(1, workGroupId);
			rs = psmt.executeQuery();
			while (rs.next()) {
				StaffOrgVO vo = new StaffOrgVO();
				vo.setId(rs.getInt("staff_id"));
				vo.setName(rs.getString("name"));
				vo.setType("S");
				ls.add(vo);
			}
		} finally {
			this.cleanUp(conn, null, psmt, rs);
		}
		return ls;
	}
	/**
	 * Returns every staff_role row in state 'L0A' for the staff member. Each row names a role, a
	 * group or both, and the (+) outer joins keep a row even when its role or group no longer
	 * exists.
	 */
	public List getStaffPopedomById(int staffId) throws SQLException,
			DBFinderException {
		List ls = new ArrayList();
		String sqlStr = " select a.role_id,a.group_id,b.name,c.groupname "
				+ " from " + " staff_role a,roles b,rolegrp c"
				+ " where " + " a.staff_id=?" + " and " + "a.state='L0A'"
				+ " and " + "a.role_id=b.role_id(+)" + " and "
				+ "a.group_id=c.role_group_id(+)" +
				" order by a.role_id";
		Connection conn = null;
		PreparedStatement psmt = null;
		ResultSet rs = null;
		try {
			conn = this.getConnection();
			psmt = conn.prepareStatement(sqlStr,
					ResultSet.TYPE_FORWARD_ONLY,
					ResultSet.CONCUR_READ_ONLY);
			psmt.setInt(1, staffId);
			rs = psmt.executeQuery();
			while (rs.next()) {
				StaffPopedomVO vo = new StaffPopedomVO();
				vo.setGroupName(rs.getString("groupname"));
				// A side whose name came back null or empty gets id -1, the same value
				// addStaffPopedom turns back into NULL. A row with role_id 5, no group and a role
				// name gives roleId 5 and groupId -1.
				if (rs.getString("groupname") != null
						&& !rs.getString("groupname").equals(""))
					vo.setGroupId(rs.getInt("group_id"));
				else
					vo.setGroupId(-1);

				vo.setRoleName(rs.getString("name"));
				if (rs.getString("name") != null
						&& !rs.getString("name").equals(""))
					vo.setRoleId(rs.getInt("role_id"));
				else
					vo.setRoleId(-1);
				ls.add(vo);
			}
		} finally {
			this.cleanUp(conn, null, psmt, rs);
		}
		return ls;
	}

	/**
	 * Lists live roles the staff member has not been given directly, ordered by speciality. A
	 * staff_role row in any state excludes its role. The role_id is not null test is needed
	 * because rows that hold only a group carry a null role_id, and a NULL inside NOT IN would
	 * make the outer query return nothing.
	 */
	public List getPopedomsByStaffId(int staffId) throws SQLException,
			DBFinderException {
		List ls = new ArrayList();
		String sqlStr = " select a.*,b.speciality " + " from "
				+ " roles a,pub_speciality b" + " where "
				+ " a.speciality_id=b.speciality_id" + " and  "
				+ "a.DELETE_STATE = '0'" + " and "
				+ "b.DELETE_STATE = '0'" + "  and a.role_id not in (select role_id from staff_role where staff_id=? and role_id is not null) " +
				"order by a.speciality_id";
		Connection conn = null;
		PreparedStatement psmt = null;
		ResultSet rs = null;
		try {
			conn = this.getConnection();
			psmt = conn.prepareStatement(sqlStr,
					ResultSet.TYPE_FORWARD_ONLY,
					ResultSet.CONCUR_READ_ONLY);
			psmt.setInt(1, staffId);
			rs = psmt.executeQuery();
			while (rs.next()) {
				PopedomVO vo = new PopedomVO();
				vo.setRoleId(rs.getInt("role_id"));
				vo.setRoleName(rs.getString("name"));
				vo.setSpecialityId(rs.getInt("speciality_id"));
				vo.setSpecialityName(rs.getString("speciality"));
				vo.setState(rs.getString("state"));
				ls.add(vo);
			}
		} finally {
			this.cleanUp(conn, null, psmt, rs);
		}
		return ls;
	}
	/**
	 * Lists the resource types granted to the staff member through staff_query, stored in
	 * PopedomVO with res_type_id as the role id and res_type as the role name. A SQLException is
	 * printed and swallowed, so the caller receives whatever rows were read before it, possibly
	 * none.
	 */
	public List getQuerysByStaffId(int staffId)throws DBFinderException{
		List ls=new ArrayList();
		String sqlStr="select b.res_type_id,b.res_type from staff_query a,pub_res_type b where a.query_id=b.res_type_id and a.staff_id=?";
		Connection conn=null;
		PreparedStatement psmt=null;
		ResultSet rs=null;
		try{
			conn=getConnection();
			psmt=conn.prepareStatement(sqlStr,ResultSet.TYPE_FORWARD_ONLY,ResultSet.CONCUR_READ_ONLY);
			psmt.setInt(1,staffId);
			rs=psmt.executeQuery();
			while(rs.next()){
				PopedomVO vo=new PopedomVO();
				vo.setRoleId(rs.getInt("res_type_id"));
				vo.setRoleName(rs.getString("res_type"));
				ls.add(vo);
			}
		}catch(SQLException e){
			e.printStackTrace();
		}finally{
			cleanUp(conn,null,psmt,rs);
		}
		return ls;
	}
	/**
	 * Lists the live resource types whose isresource is '2', '3' or '5', ordered by res_type in
	 * descending order, using the same PopedomVO mapping as getQuerysByStaffId plus the speciality
	 * id. SQL errors are swallowed in the same way.
	 */
	public List getQuerys()throws DBFinderException{
		List ls=new ArrayList();
		String sqlStr="select * from pub_res_type where isresource in('2','3','5') and delete_state='0' order by res_type desc";
		Connection conn=null;
		PreparedStatement psmt=null;
		ResultSet rs=null;
		try{
			conn=getConnection();
			psmt=conn.prepareStatement(sqlStr,ResultSet.TYPE_FORWARD_ONLY,ResultSet.CONCUR_READ_ONLY);
			rs=psmt.executeQuery();
			while(rs.next()){
				PopedomVO vo=new PopedomVO();
				vo.setRoleId(rs.getInt("res_type_id"));
				vo.setRoleName(rs.getString("res_type"));
				vo.setSpecialityId(rs.getInt("speciality_id"));
				ls.add(vo);
			}
		}catch(SQLException e){
			e.printStackTrace();
		}finally{
			cleanUp(conn,null,psmt,rs);
		}
		return ls;
	}

	/**
	 * Lists live role groups that are not yet in any staff_role row of the staff member. The
	 * group_id is not null test in the subquery plays the same part as the role_id test in
	 * getPopedomsByStaffId.
	 */
	public List getRoleGroupsByStaffId(int staffId) throws SQLException,
			DBFinderException {
		List ls = new ArrayList();
		String sqlStr = " select *  from  rolegrp where DELETE_STATE='0' and role_group_id not in (select group_id from staff_role where staff_id=? and group_id is not null) order by ROLE_GROUP_ID";
		Connection conn = null;
		PreparedStatement psmt = null;
		ResultSet rs = null;
		try {
			conn = this.getConnection();
			psmt = conn.prepareStatement(sqlStr,
					ResultSet.TYPE_FORWARD_ONLY,
					ResultSet.CONCUR_READ_ONLY);
			psmt.setInt(1, staffId);
			rs = psmt.executeQuery();
			while (rs.next()) {
				PopedomGroupVO vo = new PopedomGroupVO();
				vo.setGroupId(rs.getInt("role_group_id"));
				vo.setGroupName(rs.getString("groupname"));
				ls.add(vo);
			}
		} finally {
			this.cleanUp(conn, null, psmt, rs);
		}
		return ls;
	}

	/**
	 * Returns the role grants of the staff member in state 'L0A', with role_type and both dates.
	 * The outer join keeps a grant whose role row is missing, and its name is then null. Dates are
	 * read with getTimestamp, so their time of day is kept.
	 */
	public List getAssignPopedomsById(int staffId) throws SQLException,
			DBFinderException {
		List ls = new ArrayList();
		String sqlStr = " select a.role_id,a.role_type,a.eff_date,a.exp_date,b.name "
				+ " from "
				+ " staff_role a,roles b"
				+ " where "
				+ " a.staff_id=?"
				+ " and "
				+ "a.state='L0A'"
				+ " and "
				+ "a.role_id=b.role_id(+)"
				+ " and "
                       //判断权限id不为空
				+ "a.role_id is not null" +
				" order by a.role_id";
		Connection conn = null;
		PreparedStatement psmt = null;
		ResultSet rs = null;
		try {
			conn = this.getConnection();
			psmt = conn.prepareStatement(sqlStr,
					ResultSet.TYPE_FORWARD_ONLY,
					ResultSet.CONCUR_READ_ONLY);
			psmt.setInt(1, staffId);
			rs = psmt.executeQuery();
			while (rs.next()) {
				StaffPopedomVO vo = new StaffPopedomVO();
				vo.setRoleName(rs.getString("name"));
				vo.setRoleId(rs.getInt("role_id"));
				vo.setRoleType(rs.getString("role_type"));
				vo.setEffDate(rs.getTimestamp("eff_date"));
				vo.setExpDate(rs.getTimestamp("exp_date"));
				ls.add(vo);
			}
		} finally {
			this.cleanUp(conn, null, psmt, rs);
		}
		return ls;
	}

	//取用户已分配权限组
	public List getAssignPopedomGroupsById(int staffId) throws SQLException,
			DBFinderException {
		List ls = new ArrayList();
		// Same shape as getAssignPopedomsById, but it keeps only rows that carry a group_id and
		// takes the name from rolegrp, which is null when the group row is missing.
		String sqlStr = " select a.group_id,c.groupname,a.role_type,a.eff_date,a.exp_date"
				+ " from " + " staff_role a,rolegrp c" + " where "
				+ " a.staff_id=?" + " and " + "a.state='L0A'" + " and "
				+ "a.group_id=c.role_group_id(+)"
				              //判断权限组id不为空
				+ " and "
				+ "a.group_id is not null" +
				" order by a.role_id";;
		Connection conn = null;
		PreparedStatement psmt = null;
		ResultSet rs = null;
		try {
			conn = this.getConnection();
			psmt = conn.prepareStatement(sqlStr,
					ResultSet.TYPE_FORWARD_ONLY,
					ResultSet.CONCUR_READ_ONLY);
			psmt.setInt(1, staffId);
			rs = psmt.executeQuery();
			while (rs.next()) {
				StaffPopedomVO vo = new StaffPopedomVO();
				vo.setGroupName(rs.getString("groupname"));
				vo.setGroupId(rs.getInt("group_id"));
				vo.setRoleType(rs.getString("role_type"));
				vo.setEffDate(rs.getTimestamp("eff_date"));
				vo.setExpDate(rs.getTimestamp("exp_date"));
				ls.add(vo);
			}
		} finally {
			this.cleanUp(conn, null, psmt, rs);
		}
		return ls;
	}

	//取操作员的可分配权限组
	/**
	 * @param staffId,
	 *            操作员Id,
	 * @return ls , 已分配权限
	 * @param operId :当前操作人的id
	 * @throws SQLException,
	 *             DBFinderException
	 */
	public List getAssignPopedomGroupsByOperId(int staffId, int operId)
			throws SQLException, DBFinderException {
		List ls = new ArrayList();
		
		
		// The inner UNION gathers, without repeats, the groups the first parameter holds directly
		// in state 'L0A' and the groups granted to that person's basic work groups. The outer
		// filter then removes every group the second parameter holds directly. If staffId 10 holds
		// groups 1 and 2 and gets 3 through a work group, and operId 20 holds 2, the result is 1
		// and 3.
		String sqlStr ="select aa.group_id,bb.groupname from"+
					" ("+
					" select group_id from  staff_role where staff_id=?"+ 
					" and state='L0A' and group_id is not null"+ 
					" union" +
					" select b.role_group_id group_id from"+
					" STAFF_WORKGRP a,USERGRP_ROLEGRP b where a.staff_id=?"+//当前操作员id
					" and a.isbasic='1' and a.work_group_id=b.work_group_id"+
					" and b.role_group_id is not null"+
					" and b.state='L0A' ) aa,rolegrp bb"+
					" where  aa.group_id=bb.role_group_id(+)"+
					" and aa.group_id not in(select group_id from staff_role "+//排除已分配给操作员id的权限组
							"where staff_id=? "+
							"and state='L0A' "+
							"and group_id is not null) order by aa.group_id";
		Connection conn = null;
		PreparedStatement psmt = null;
		ResultSet rs = null;
		try {
			conn = this.getConnection();
			psmt = conn.prepareStatement(sqlStr,
					ResultSet.TYPE_FORWARD_ONLY,
					ResultSet.CONCUR_READ_ONLY);
			// Placeholder order: the two inner branches take staffId and the exclusion subquery
			// takes operId.
			psmt.setInt(1, staffId);
			psmt.setInt(2, staffId);
			psmt.setInt(3, operId);
			rs = psmt.executeQuery();
			while (rs.next()) {
				StaffPopedomVO vo = new StaffPopedomVO();
				vo.setGroupName(rs.getString("groupname"));
				vo.setGroupId(rs.getInt("group_id"));
				ls.add(vo);
			}
		} finally {
			this.cleanUp(conn, null, psmt, rs);
		}
		return ls;
	}
	
	//取操作员的可分配权限
	/**
	 * @param staffId,
	 *            操作员Id,
	 * @return ls , 已分配权限
	 * @param operId :当前操作人的id
	 * @throws SQLException,
	 *             DBFinderException
	 */
	public List getAssignPopedomsByOperId(int staffId, int operId)
			throws SQLException, DBFinderException {
		List ls = new ArrayList();
		// A four-branch UNION collects the roles reachable by staffId: direct role grants, roles
		// of groups held directly, roles granted to basic work groups, and roles of groups granted
		// to basic work groups. These are joined to live roles and specialities. Every role that
		// operId has in any staff_role row, whatever its state, is then removed, and the rest is
		// ordered by speciality.
		String sqlStr="select bb.*,cc.speciality from (" +
				"select role_id from STAFF_ROLE where staff_id= ? and state='L0A' and role_id is not null "+
				"union "+
				"select b.role_id from STAFF_ROLE a,GROUP_ROLE b where a.staff_id= ? " +
				"and a.group_id=b.group_id and state='L0A' "+
				"union "+
				"select b.role_id from STAFF_WORKGRP a,USERGRP_ROLEGRP b " +
				"where a.staff_id= ? and b.work_group_id=a.work_group_id " +
				"and b.role_id is not null and a.isbasic='1' and b.state='L0A' " +
				"union "+
				"select b.role_id from GROUP_ROLE b,STAFF_WORKGRP e," +
				"USERGRP_ROLEGRP f where e.staff_id= ? and f.work_group_id=e.work_group_id and "+
				"f.role_group_id=b.group_id and e.isbasic='1' and f.state='L0A' "+
				") aa,roles bb,pub_speciality cc where "+
				"aa.role_id=bb.role_id and bb.speciality_id=cc.speciality_id and "+
				" bb.DELETE_STATE = '0' and cc.DELETE_STATE = '0' and "+
				"aa.role_id not in(select role_id from staff_role "+
				"where staff_id=? "+
				"and role_id is not null) order by bb.speciality_id"
				;
		
		Connection conn = null;
		PreparedStatement psmt = null;
		ResultSet rs = null;
		try {
			conn = this.getConnection();
			psmt = conn.prepareStatement(sqlStr,
					ResultSet.TYPE_FORWARD_ONLY,
					ResultSet.CONCUR_READ_ONLY);
			// Indexes 1 to 4 feed the four union branches and index 5 feeds the exclusion
			// subquery, so adding or reordering a branch means renumbering these calls.
			psmt.setInt(1, staffId);
			psmt.setInt(2, staffId);
			psmt.setInt(3, staffId);
			psmt.setInt(4, staffId);
			psmt.setInt(5, operId);
			rs = psmt.executeQuery();
			while (rs.next()) {
				PopedomVO vo = new PopedomVO();
				vo.setRoleId(rs.getInt("role_id"));
				vo.setRoleName(rs.getString("name"));
				vo.setSpecialityId(rs.getInt("speciality_id"));
				vo.setSpecialityName(rs.getString("speciality"));
				vo.setState(rs.getString("state"));
				ls.add(vo);
			}
		} finally {
			this.cleanUp(conn, null, psmt, rs);
		}
		return ls;
	}

	/**
	 * Hard-deletes all staff_role rows of the staff member, role and group rows alike and in any
	 * state, and returns the number of rows removed.
	 */
	public int delStaffPopedom(int staffId) throws SQLException,
			DBUpdateException {
		String sqlStr = "delete staff_role" + " where staff_id=?";
		Connection conn = null;
		PreparedStatement psmt = null;
		try {
			conn = this.getConnection();
			psmt = conn.prepareStatement(sqlStr);
			psmt.setInt(1, staffId);
			return psmt.executeUpdate();
		} finally {
			this.cleanUp(conn, null, psmt, null);
		}
	}

	/**
	 * Inserts one staff_role row and returns the update count. The list names 13 columns, but
	 * state_date is filled by sysdate in the SQL, so there are 12 placeholders and group_id binds
	 * at index 12, not 13, even though its column comment says 13. A roleId or groupId of -1 is
	 * stored as NULL, which lets one row carry just a role or just a group. Null dates become
	 * NULL, and both date branches advance count to keep later indexes in place.
	 */
	public int addStaffPopedom(StaffPopedomVO vo) throws SQLException,
	DBUpdateException {
		int completeNum = 1;//jdbc参数次数		
		String sql = " insert "
			+ " into staff_role "
			+ " (" 
			+"staff_id"+","//1
			+"role_id"+","//2
			+"role_eff_unit"+","//3
			+"offset1"+","//4
			+"duration1"+","//5
			+"offset2"+","//6
			+"duration2"+","//7
			+"eff_date"+","//8
			+"exp_date"+","//9
			+"role_type"+","//10
			+"state"+","//11
			+"state_date"+","//12
			+"group_id"+")" //13
			+" values"
			+" (?,?,?,?,?," +
					"?,?,?,?,?," +
					"?" +","
			+"sysdate,?)";
		Connection conn = null;
		PreparedStatement psmt = null;
		int count = 1;//jdbc参数次数
		try {
			conn = getConnection();
			psmt = conn.prepareStatement(sql);
			psmt.setInt(count++,vo.getStaffId());
			if(vo.getRoleId()!=-1)
				psmt.setInt(count++,vo.getRoleId());
			else psmt.setNull(count++,java.sql.Types.NUMERIC);
			psmt.setString(count++,vo.getRoleEffUnit());
			psmt.setInt(count++,vo.getOffSet1());
			psmt.setInt(count++,vo.getDuration1());
			psmt.setInt(count++,vo.getOffSet2());
			psmt.setInt(count++,vo.getDuration2());
			if(vo.getEffDate() != null) 
				psmt.setTimestamp(count++,new Timestamp(vo.getEffDate().getTime()));
			else psmt.setNull(count++, java.sql.Types.DATE);
			if(vo.getExpDate() != null) 
				psmt.setTimestamp(count++,new Timestamp(vo.getExpDate().getTime()));
			else psmt.setNull(count++, java.sql.Types.DATE);
			psmt.setString(count++,vo.getRoleType());
			psmt.setString(count++,vo.getState());
			if(vo.getGroupId()!=-1)
				psmt.setInt(count++,vo.getGroupId());
			else psmt.setNull(count++,java.sql.Types.NUMERIC);
			
			return psmt.executeUpdate();
		} finally {
			this.cleanUp(conn, null, psmt, null);
		}

	}

	/**
	 * Returns the distinct quyu scopes stored for this staff member and role. These rows are
	 * written by addRoleQuyu with type "P". An empty result comes back as null, not as an empty
	 * array, as it does in the five methods that follow.
	 */
	public CommonVO[] getQuyuByStaffIdandRoleId(int staffId, int roleId)
			throws SQLException, DBFinderException {
		List ls = new ArrayList();
		String sqlStr = " select distinct a.qyid,b.qymc from "
				+ " role_quyu a,quyu b where  a.staff_id=?"
				+ " and "
				+ "a.role_id=? and a.qyid=b.qyid";
		Connection conn = null;
		PreparedStatement psmt = null;
		ResultSet rs = null;
		try {
			conn = this.getConnection();
			psmt = conn.prepareStatement(sqlStr,
					ResultSet.TYPE_FORWARD_ONLY,
					ResultSet.CONCUR_READ_ONLY);
			psmt.setInt(1, staffId);
			psmt.setInt(2, roleId);
			rs = psmt.executeQuery();
			while (rs.next()) {
				CommonVO vo = new CommonVO();
				vo.setId(rs.getString("qyid"));
				vo.setName(rs.getString("qymc"));
				ls.add(vo);
			}
		} finally {
			this.cleanUp(conn, null, psmt, rs);
		}
		CommonVO[] cvos = null;
		if (ls.size() != 0)
			cvos = (CommonVO[]) ls.toArray(new CommonVO[ls.size()]);
		return cvos;
	}

	/**
	 * Reads the quyu scopes written by addGroupRoleQuyu, matching on group and role.
	 */
	public CommonVO[] getQuyuByGroupIdIdandRoleId(int groupId, int roleId)
			throws SQLException, DBFinderException {
		List ls = new ArrayList();
		String sqlStr = " select distinct a.qyid,b.qymc from "
				+ " role_quyu a,quyu b where  a.role_group_id=?"
				+ " and "
				+ "a.role_id=? and a.qyid=b.qyid";
		Connection conn = null;
		PreparedStatement psmt = null;
		ResultSet rs = null;
		try {
			conn = this.getConnection();
			psmt = conn.prepareStatement(sqlStr,
					ResultSet.TYPE_FORWARD_ONLY,
					ResultSet.CONCUR_READ_ONLY);
			psmt.setInt(1, groupId);
			psmt.setInt(2, roleId);
			rs = psmt.executeQuery();
			while (rs.next()) {
				CommonVO vo = new CommonVO();
				vo.setId(rs.getString("qyid"));
				vo.setName(rs.getString("qymc"));
				ls.add(vo);
			}
		} finally {
			this.cleanUp(conn, null, psmt, rs);
		}
		CommonVO[] cvos = null;
		if (ls.size() != 0)
			cvos = (CommonVO[]) ls.toArray(new CommonVO[ls.size()]);
		return cvos;
	}

	/**
	 * The aliases id and name let the speciality rows fill the same CommonVO fields as the quyu
	 * readers. SPECIALITYID is read as a string. Matches the rows that addRoleSpec writes with
	 * type "P".
	 */
	public CommonVO[] getSpecByStaffIdandRoleId(int staffId, int roleId)
			throws SQLException, DBFinderException {
		List ls = new ArrayList();
		String sqlStr = " select distinct a.SPECIALITYID id,b.chinesename name from "
				+ " ROLE_SPECIALITY a,SPECIALITY b where  a.staff_id=?"
				+ " and "
				+ "a.role_id=? and a.SPECIALITYID=b.SPECIALITYID";
		Connection conn = null;
		PreparedStatement psmt = null;
		ResultSet rs = null;
		try {
			conn = this.getConnection();
			psmt = conn.prepareStatement(sqlStr,
					ResultSet.TYPE_FORWARD_ONLY,
					ResultSet.CONCUR_READ_ONLY);
			psmt.setInt(1, staffId);
			psmt.setInt(2, roleId);
			rs = psmt.executeQuery();
			while (rs.next()) {
				CommonVO vo = new CommonVO();
				vo.setId(rs.getString("id"));
				vo.setName(rs.getString("name"));
				ls.add(vo);
			}
		} finally {
			this.cleanUp(conn, null, psmt, rs);
		}
		CommonVO[] cvos = null;
		if (ls.size() != 0)
			cvos = (CommonVO[]) ls.toArray(new CommonVO[ls.size()]);
		return cvos;
	}

	/**
	 * Reads the speciality scopes written by addGroupRoleSpec, matching on group and role.
	 */
	public CommonVO[] getSpecByGroupIdandRoleId(int groupId, int roleId)
			throws SQLException, DBFinderException {
		List ls = new ArrayList();
		String sqlStr = " select distinct a.SPECIALITYID id,b.chinesename name from "
				+ " ROLE_SPECIALITY a,SPECIALITY b where  a.role_group_id=?"
				+ " and "
				+ "a.role_id=? and a.SPECIALITYID=b.SPECIALITYID";
		Connection conn = null;
		PreparedStatement psmt = null;
		ResultSet rs = null;
		try {
			conn = this.getConnection();
			psmt = conn.prepareStatement(sqlStr,
					ResultSet.TYPE_FORWARD_ONLY,
					ResultSet.CONCUR_READ_ONLY);
			psmt.setInt(1, groupId);
			psmt.setInt(2, roleId);
			rs = psmt.executeQuery();
			while (rs.next()) {
				CommonVO vo = new CommonVO();
				vo.setId(rs.getString("id"));
				vo.setName(rs.getString("name"));
				ls.add(vo);
			}
		} finally {
			this.cleanUp(conn, null, psmt, rs);
		}
		CommonVO[] cvos = null;
		if (ls.size() != 0)
			cvos = (CommonVO[]) ls.toArray(new CommonVO[ls.size()]);
		return cvos;
	}

	/**
	 * Matches the quyu rows that addRoleQuyu writes with type "G", which carry the staff id and
	 * the group id.
	 */
	public CommonVO[] getQuyuByStaffIdandGroupId(int staffId, int groupId)
			throws SQLException, DBFinderException {
		List ls = new ArrayList();
		String sqlStr = " select distinct a.qyid,b.qymc from "
				+ " role_quyu a,quyu b where  a.staff_id=?"
				+ " and "
				+ "a.role_group_id=? and a.qyid=b.qyid";
		Connection conn = null;
		PreparedStatement psmt = null;
		ResultSet rs = null;
		try {
			conn = this.getConnection();
			psmt = conn.prepareStatement(sqlStr,
					ResultSet.TYPE_FORWARD_ONLY,
					ResultSet.CONCUR_READ_ONLY);
			psmt.setInt(1, staffId);
			psmt.setInt(2, groupId);
			rs = psmt.executeQuery();
			while (rs.next()) {
				CommonVO vo = new CommonVO();
				vo.setId(rs.getString("qyid"));
				vo.setName(rs.getString("qymc"));
				ls.add(vo);
			}
		} finally {
			this.cleanUp(conn, null, psmt, rs);
		}
		CommonVO[] cvos = null;
		if (ls.size() != 0)
			cvos = (CommonVO[]) ls.toArray(new CommonVO[ls.size()]);
		return cvos;
	}

	/**
	 * Matches the speciality rows that addRoleSpec writes with type "G".
	 */
	public CommonVO[] getSpecByStaffIdandGroupId(int staffId, int groupId)
			throws SQLException, DBFinderException {
		List ls = new ArrayList();
		String sqlStr = " select distinct a.SPECIALITYID id,b.chinesename name from "
				+ " ROLE_SPECIALITY a,SPECIALITY b where  a.staff_id=?"
				+ " and "
				+ "a.role_group_id=? and a.SPECIALITYID=b.SPECIALITYID";
		Connection conn = null;
		PreparedStatement psmt = null;
		ResultSet rs = null;
		try {
			conn = this.getConnection();
			psmt = conn.prepareStatement(sqlStr,
					ResultSet.TYPE_FORWARD_ONLY,
					ResultSet.CONCUR_READ_ONLY);
			psmt.setInt(1, staffId);
			psmt.setInt(2, groupId);
			rs = psmt.executeQuery();
			while (rs.next()) {
				CommonVO vo = new CommonVO();
				vo.setId(rs.getString("id"));
				vo.setName(rs.getString("name"));
				ls.add(vo);
			}
		} finally {
			this.cleanUp(conn, null, psmt, rs);
		}
		CommonVO[] cvos = null;
		if (ls.size() != 0)
			cvos = (CommonVO[]) ls.toArray(new CommonVO[ls.size()]);
		return cvos;
	}

	/**
	 * Deletes every role_quyu row carrying this staff_id, whether it is scoped to a role or to a
	 * group. The execute() result is false for a DELETE.
	 */
	public boolean delRoleQuyu(int staffId) throws SQLException,
			DBUpdateException {
		String sqlStr = new StringBuffer(" delete  role_quyu where staff_id= ")
				.append(staffId).toString();
		Connection conn = null;
		PreparedStatement psmt = null;
		try {
			conn = this.getConnection();
			psmt = conn.prepareStatement(sqlStr);
			return psmt.execute();
		} finally {
			this.cleanUp(conn, null, psmt, null);
		}
	}

	/**
	 * Only rows with a non-null role_id are deleted, so the group rows written by addGroupRoleQuyu
	 * go, while the staff rows written by addRoleQuyu with type "G", whose role_id is NULL, stay.
	 */
	public boolean delGroupQuyu(int groupId) throws SQLException,
			DBUpdateException {
		String sqlStr = new StringBuffer(
				" delete  role_quyu where role_id is not null and role_group_id= ")
				.append(groupId).toString();
		Connection conn = null;
		PreparedStatement psmt = null;
		try {
			conn = this.getConnection();
			psmt = conn.prepareStatement(sqlStr);
			return psmt.execute();
		} finally {
			this.cleanUp(conn, null, psmt, null);
		}

	}

	/**
	 * Deletes every ROLE_SPECIALITY row of the staff member. The execute() result is false for a
	 * DELETE.
	 */
	public boolean delRoleSpec(int staffId) throws SQLException,
			DBUpdateException {
		String sqlStr = new StringBuffer(
				" delete  ROLE_SPECIALITY where staff_id= ").append(staffId)
				.toString();
		Connection conn = null;
		PreparedStatement psmt = null;
		try {
			conn = this.getConnection();
			psmt = conn.prepareStatement(sqlStr);
			return psmt.execute();
		} finally {
			this.cleanUp(conn, null, psmt, null);
		}
	}

	/**
	 * Unlike delGroupQuyu, there is no role_id filter here, so staff rows that addRoleSpec wrote
	 * with type "G" for this group are removed too.
	 */
	public boolean delGroupSpec(int groupId) throws SQLException,
			DBUpdateException {
		String sqlStr = new StringBuffer(
				" delete  ROLE_SPECIALITY where role_group_id= ").append(groupId)
				.toString();
		Connection conn = null;
		PreparedStatement psmt = null;
		try {
			conn = this.getConnection();
			psmt = conn.prepareStatement(sqlStr);
			return psmt.execute();
		} finally {
			this.cleanUp(conn, null, psmt, null);
		}
	}

	/**
	 * Type "G" stores the group id with a NULL role id, and type "P" stores the role id with a
	 * NULL group id. Any other type leaves both NULL, and a null type throws NullPointerException.
	 * The staff id and the qyid string are always bound.
	 */
	public int addRoleQuyu(StaffQuyuSpecVO vo) throws SQLException,
			DBUpdateException {
		int completeNum = 1;//jdbc参数次数		
		String sqlStr = " insert "
				+ " into role_quyu "
				+ " (staff_id,role_group_id,role_id,qyid)"
				+ " values (?,?,?,?)";
		Connection conn = null;
		PreparedStatement psmt = null;
		int count = 1;//jdbc参数次数
		try {
			conn = getConnection();
			psmt = conn.prepareStatement(sqlStr);
			psmt.setInt(count++,vo.getStaffId());
			if(vo.getType().equals("G"))
				psmt.setInt(count++,vo.getRoleGroupId());
			else psmt.setNull(count++, java.sql.Types.NUMERIC);
			if(vo.getType().equals("P"))
				psmt.setInt(count++,vo.getRoleId());
			else psmt.setNull(count++, java.sql.Types.NUMERIC);
			psmt.setString(count++,vo.getQyid());
			
			return psmt.executeUpdate();
		} finally {
			this.cleanUp(conn, null, psmt, null);
		}
	}

	/**
	 * Scope row for a role inside a group, with no staff_id. getQuyuByGroupIdIdandRoleId reads it
	 * back and delGroupQuyu removes it.
	 */
	public int addGroupRoleQuyu(StaffQuyuSpecVO vo) throws SQLException,
			DBUpdateException {
		int completeNum = 1;//jdbc参数次数		
		String sqlStr = " insert "
				+ " into role_quyu "
				+ " (role_group_id,role_id,qyid)"
				+ " values (?,?,?)";
		Connection conn = null;
		PreparedStatement psmt = null;
		int count = 1;//jdbc参数次数
		try {
			conn = getConnection();
			psmt = conn.prepareStatement(sqlStr);
			psmt.setInt(count++,vo.getRoleGroupId());
			psmt.setInt(count++,vo.getRoleId());
			psmt.setString(count++,vo.getQyid());
			return psmt.executeUpdate();
		} finally {
			this.cleanUp(conn, null, psmt, null);
		}
	}

	/**
	 * Same type switch as addRoleQuyu, with an int speciality id in place of qyid.
	 */
	public int addRoleSpec(StaffQuyuSpecVO vo) throws SQLException,
			DBUpdateException {
		int completeNum = 1;//jdbc参数次数		
		String sqlStr = " insert "
				+ " into ROLE_SPECIALITY "
				+ " (staff_id,role_group_id,role_id,SPECIALITYID)"
				+ " values (?,?,?,?)";
		Connection conn = null;
		PreparedStatement psmt = null;
		int count = 1;//jdbc参数次数
		try {
			conn = getConnection();
			psmt = conn.prepareStatement(sqlStr);
			psmt.setInt(count++,vo.getStaffId());
			if(vo.getType().equals("G"))
				psmt.setInt(count++,vo.getRoleGroupId());
			else psmt.setNull(count++, java.sql.Types.NUMERIC);
			if(vo.getType().equals("P"))
				psmt.setInt(count++,vo.getRoleId());
			else psmt.setNull(count++, java.sql.Types.NUMERIC);
			psmt.setInt(count++,vo.getSpecId());
			return psmt.executeUpdate();
		} finally {
			this.cleanUp(conn, null, psmt, null);
		}
	}

	/**
	 * Speciality counterpart of addGroupRoleSpec's quyu twin, addGroupRoleQuyu: group, role and
	 * speciality id with no staff_id, read back by getSpecByGroupIdandRoleId.
	 */
	public int addGroupRoleSpec(StaffQuyuSpecVO vo) throws SQLException,
			DBUpdateException {
		int completeNum = 1;//jdbc参数次数		
		String sqlStr = " insert "
				+ " into ROLE_SPECIALITY "
				+ " (role_group_id,role_id,SPECIALITYID)"
				+ " values (?,?,?)";
		Connection conn = null;
		PreparedStatement psmt = null;
		int count = 1;//jdbc参数次数
		try {
			conn = getConnection();
			psmt = conn.prepareStatement(sqlStr);
			psmt.setInt(count++,vo.getRoleGroupId());
			psmt.setInt(count++,vo.getRoleId());
			psmt.setInt(count++,vo.getSpecId());
			return psmt.executeUpdate();
		} finally {
			this.cleanUp(conn, null, psmt, null);
		}
	}

}
