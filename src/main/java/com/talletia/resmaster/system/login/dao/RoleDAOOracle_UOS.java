/*
 * Reads an active staff member's login details, the current soft_version record and the staff
 * member's (role_id, qyid, specialityid) triples from Oracle tables, changes a password after
 * checking the old one, and inserts login log rows. Each method opens its own connection through
 * the inherited getConnection, binds its parameters on a PreparedStatement, maps rows into value
 * objects and releases the resources in a finally block through cleanUp. No state is kept between
 * calls, so the methods can be called in any order. Any exception is printed and rethrown as
 * DAOSysException, whose message joins the exception text, a resource message and the SQL that
 * failed.
 */
package com.talletia.resmaster.system.login.dao;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.helpers.MessageManagerImpl;
import com.talletia.resmaster.system.exceptions.DBFinderException;
import com.talletia.resmaster.system.login.vo.ChangePwdVO_UOS;
import com.talletia.resmaster.system.login.vo.LogVO;
import com.talletia.resmaster.system.login.vo.SoftVersionVO;
import com.talletia.resmaster.system.login.vo.StaffRoleVO_UOS;
import com.talletia.resmaster.system.login.vo.StaffVO_UOS;
import com.talletia.resmaster.util.tracer.Debug;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

/**
 * 权限操作;
 */
public class RoleDAOOracle_UOS extends AbstractDAOImpl implements RoleDAO_UOS {
	public RoleDAOOracle_UOS() {
		// default constructor
	}

	public RoleDAOOracle_UOS(String type) {
		super(type);
	}

	/**
	 * Returns an empty StaffVO_UOS rather than null when no row matches. A row matches only if the
	 * staff row is in state '1', the current date lies between its effect and expire dates, and it
	 * has an ISBASIC='1' job. The ORG_ID of that job is stored as the site name.
	 */
	public StaffVO_UOS getStaffDetail(String username) throws DBFinderException {
		String sql = " select a.PASSWORD,a.STAFF_NAME,a.DEPARTMENT,a.STAFF_ID,c.ORG_ID "
				+ " from  UOS_STAFF a,UOS_JOB_STAFF b,UOS_JOB c " + " where  a.username = ?"
				+ " and a.effect_date<=sysdate and a.expire_date>=sysdate and a.state='1' "
				+ " and b.ISBASIC='1' and a.STAFF_ID=b.STAFF_ID and b.JOB_ID=c.JOB_ID ";
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rset = null;
		StaffVO_UOS staff = new StaffVO_UOS();
		Debug.println(sql);
		try {
			conn = this.getConnection();
			// A forward-only, read-only cursor is enough because only the first row is ever read.
			pstmt = conn.prepareStatement(sql, ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
			pstmt.setString(1, username);
			rset = pstmt.executeQuery();
			while (rset.next()) {
				staff.setPassword(rset.getString("password"));
				staff.setName(rset.getString("staff_name"));
				staff.setDepartment(rset.getString("department"));
				staff.setStaffId(rset.getInt("staff_id"));
				staff.setSiteName(rset.getString("org_id"));
				break; // 如果取到密码就结束
			}
			Debug.println("STAFF_OK!");
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new DAOSysException(ex.getMessage()
					+ MessageManagerImpl.getSystemResource().getMessage("common_message001") + sql);
		} finally {
			// cleanUp is given the connection, statement and result set; the null fills an
			// argument slot this method has no use for.
			cleanUp(conn, null, pstmt, rset);
		}

		return staff;
	}

	/**
	 * The inner query finds the largest module_id among rows with this version_id and state 'S1A',
	 * and the outer query fetches the rows with that module_id. If nothing matches, an empty
	 * SoftVersionVO is returned.
	 */
	public SoftVersionVO getSoftVersion(int versionId) throws DBFinderException {
		String sql = "select * from soft_version where module_id =(select  max(module_id) from soft_version where version_id= ? and state='S1A') ";
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rset = null;
		SoftVersionVO softver = new SoftVersionVO();
		try {
			conn = this.getConnection();
			pstmt = conn.prepareStatement(sql);
			pstmt.setInt(1, versionId);
			rset = pstmt.executeQuery();
			while (rset.next()) {
				softver.setModuleId(rset.getInt("module_id"));
				softver.setVersionId(rset.getInt("version_id"));
				softver.setStoreHostIP(rset.getString("store_hostip"));
				softver.setStoreHostName(rset.getString("store_hostname"));
				softver.setCurrentDir(rset.getString("current_dir"));
				softver.setOldDir(rset.getString("old_dir"));
				softver.setUserName(rset.getString("user_name"));
				softver.setUserPassword(rset.getString("user_password"));
				softver.setStoreType(rset.getString("store_type"));
				// The is_update column is stored through setIsMust.
				softver.setIsMust(rset.getString("is_update"));
				break; //如果取到版本号就结束
			}
			Debug.println("SOFTVERSION_OK!");
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new DAOSysException(ex.getMessage()
					+ MessageManagerImpl.getSystemResource().getMessage("common_message001") + sql);
		} finally {
			cleanUp(conn, null, pstmt, rset);
		}
		return softver;
	}

	//根据用户名查询用户角色;
	public List getStaffRole(String username) throws DBFinderException {
		List staffRoleList = new ArrayList();
		// The three UNION branches collect triples from three sources. The first takes roles
		// granted to the staff directly, joined on role_id with the staff's own ROLE_QUYU and
		// ROLE_SPECIALITY rows. The second takes roles inherited through the staff's group. The
		// third combines the group's roles with the staff's own qyid and specialityid rows for
		// that group. Every branch requires the staff state '1' and a STAFF_ROLE row valid today,
		// and UNION removes duplicate triples.
		String sql = " select a.role_id,b.qyid,c.specialityid " + "from STAFF_ROLE a,ROLE_QUYU b,ROLE_SPECIALITY c,UOS_STAFF d " + "where d.username= ? "
				+ "and d.state='1' and a.staff_id=d.staff_id and b.staff_id=d.staff_id and c.staff_id=d.staff_id and a.role_id=b.role_id and a.role_id=c.role_id "
				+ "and a.eff_date<=sysdate and a.exp_date>=sysdate  union  "
				+ "select b.role_id,c.qyid,d.specialityid " + "from STAFF_ROLE a,GROUP_ROLE b, ROLE_QUYU c,ROLE_SPECIALITY d,UOS_STAFF e " + "where e.username= ? "
				+ "and e.state='1' and a.staff_id=e.staff_id and a.group_id=b.group_id and a.group_id=c.role_group_id and a.group_id=d.role_group_id and b.role_id=c.role_id and b.role_id=d.role_id "
				+ "and a.eff_date<=sysdate and a.exp_date>=sysdate  union  "
				+ "select d.role_id,b.qyid,c.specialityid " + "from STAFF_ROLE a,ROLE_QUYU b,ROLE_SPECIALITY c,group_role d,UOS_STAFF e " + "where e.username= ? "
				+ "and e.state='1' and a.staff_id=e.staff_id and b.staff_id=e.staff_id and c.staff_id=e.staff_id and a.group_id=b.role_group_id and a.group_id=c.role_group_id and a.group_id=d.group_id "
				+ "and a.eff_date<=sysdate and a.exp_date>=sysdate";
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rset = null;
		try {
			conn = this.getConnection();
			pstmt = conn.prepareStatement(sql, ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
			// The same username is bound to all three placeholders, one for each UNION branch.
			pstmt.setString(1, username);
			pstmt.setString(2, username);
			pstmt.setString(3, username);
			rset = pstmt.executeQuery();
			int flag = 0;
			// The list stays empty when no branch yields a row; it is never null.
			while (rset.next()) {
				StaffRoleVO_UOS staffRole = new StaffRoleVO_UOS();
				staffRole.setRoleId(rset.getInt("role_id"));
				staffRole.setQyId(rset.getString("qyid"));
				staffRole.setSpecialityId(rset.getInt("specialityid"));
				staffRoleList.add(staffRole);
			}
			Debug.println("ROLE_OK!");
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new DAOSysException(ex.getMessage()
					+ MessageManagerImpl.getSystemResource().getMessage("common_message001") + sql);
		} finally {
			cleanUp(conn, null, pstmt, rset);
		}
		return staffRoleList;
	}

	//根据员工id查询用户角色;
	public List getStaffRole(int staffId) throws DBFinderException {
		List staffRoleList = new ArrayList();
		// This is the same three-branch UNION as the username overload, keyed on staff_id instead
		// of username.
		String sql = " select a.role_id,b.qyid,c.specialityid " + "from STAFF_ROLE a,ROLE_QUYU b,ROLE_SPECIALITY c,UOS_STAFF d " + "where d.staff_id= ? "
				+ "and d.state='1' and a.staff_id=d.staff_id and b.staff_id=d.staff_id and c.staff_id=d.staff_id and a.role_id=b.role_id and a.role_id=c.role_id "
				+ "and a.eff_date<=sysdate and a.exp_date>=sysdate  union  "
				+ "select b.role_id,c.qyid,d.specialityid " + "from STAFF_ROLE a,GROUP_ROLE b, ROLE_QUYU c,ROLE_SPECIALITY d,UOS_STAFF e " + "where e.staff_id= ? "
				+ "and e.state='1' and a.staff_id=e.staff_id and a.group_id=b.group_id and a.group_id=c.role_group_id and a.group_id=d.role_group_id and b.role_id=c.role_id and b.role_id=d.role_id "
				+ "and a.eff_date<=sysdate and a.exp_date>=sysdate  union  "
				+ "select d.role_id,b.qyid,c.specialityid " + "from STAFF_ROLE a,ROLE_QUYU b,ROLE_SPECIALITY c,group_role d,UOS_STAFF e " + "where e.staff_id= ? "
				+ "and e.state='1' and a.staff_id=e.staff_id and b.staff_id=e.staff_id and c.staff_id=e.staff_id and a.group_id=b.role_group_id and a.group_id=c.role_group_id and a.group_id=d.group_id "
				+ "and a.eff_date<=sysdate and a.exp_date>=sysdate";
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rset = null;

		try {
			conn = this.getConnection();
			pstmt = conn.prepareStatement(sql, ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
			// The staff id is bound once for each UNION branch.
			pstmt.setInt(1, staffId);
			pstmt.setInt(2, staffId);
			pstmt.setInt(3, staffId);
			rset = pstmt.executeQuery();
			while (rset.next()) {
				StaffRoleVO_UOS staffRole = new StaffRoleVO_UOS();
				staffRole.setRoleId(rset.getInt("role_id"));
				staffRole.setQyId(rset.getString("qyid"));
				staffRole.setSpecialityId(rset.getInt("specialityid"));
				staffRoleList.add(staffRole);
			}
			Debug.println("ROLE_OK!");
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new DAOSysException(ex.getMessage()
					+ MessageManagerImpl.getSystemResource().getMessage("common_message001") + sql);
		} finally {
			cleanUp(conn, null, pstmt, rset);
		}
		return staffRoleList;
	}

	//修改密码功能;
	public int changePwd(ChangePwdVO_UOS pwdvo) throws DBFinderException {
		int nResult = 0;
		// The old password is checked inside SQL: a row exists only if the active staff row stores
		// exactly the value given.
		String sql = " select * from  uos_staff where staff_id=? and password=? and state='1'";
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rset = null;

		try {
			conn = this.getConnection();
			pstmt = conn.prepareStatement(sql);
			pstmt.setInt(1, pwdvo.getStaffId());
			pstmt.setString(2, pwdvo.getOldPassword());
			rset = pstmt.executeQuery();
			// Result codes: 1 means no matching row for the old password, 2 means the update ran
			// and returned an update count, and 3 means execute reported a result set.
			if (rset.next()) {
				sql = "update uos_staff set password=? where staff_id=? and state='1'";
				pstmt = conn.prepareStatement(sql);
				pstmt.setString(1, pwdvo.getNewPassword());
				pstmt.setInt(2, pwdvo.getStaffId());
				// For an UPDATE, execute returns false because its first result is an update
				// count. A normal run therefore yields 2, whatever the number of rows changed.
				boolean result = pstmt.execute();
				if (!result) {
					nResult = 2; //修改成功;
				} else {
					//修改失败;
					nResult = 3;
				}
			} else {
				nResult = 1; //原密码不正确;
			}
			Debug.println("changePwd_OK!");
		} catch (Exception ex) {
			ex.printStackTrace();
			// At this point sql holds the update text if the old password matched, otherwise the
			// select text.
			throw new DAOSysException(ex.getMessage()
					+ MessageManagerImpl.getSystemResource().getMessage("common_message001") + sql);
		} finally {
			cleanUp(conn, null, pstmt, rset);
		}
		return nResult;
	}

	//登陆日志记录功能;
	public boolean loginLog(LogVO logvo) throws DBFinderException {
		boolean result = true; //默认结果成功;
		// The operator id, service type and log type are joined into the SQL text, while the host
		// name, process name and report are bound as parameters. The time comes from the
		// database's sysdate.
		String sql = " insert into BILLING_LOG(host_name,process_name,operator_id,service_type,time,report,log_type) values("
				+ "?,?," + logvo.getOperatorId() + ","
				+ logvo.getServiceType() + ",sysdate,?," + logvo.getLogType() + ")";
		Debug.println(sql);
		Connection conn = null;
		PreparedStatement pstmt = null;
		try {
			conn = this.getConnection();
			pstmt = conn.prepareStatement(sql);
			pstmt.setString(1, String.valueOf(logvo.getIp()));
			pstmt.setString(2, String.valueOf(logvo.getProcessName()));
			pstmt.setString(3, String.valueOf(logvo.getReport()));
			// An INSERT yields an update count, so execute returns false and the result stays
			// true. It becomes false only if execute reports a result set.
			boolean resultbool = pstmt.execute();
			if (resultbool)
				result = false;
			else
				Debug.println("LOG_OK!");
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new DAOSysException(ex.getMessage()
					+ MessageManagerImpl.getSystemResource().getMessage("common_message001") + sql);
		} finally {
			// No result set is opened here, so null is passed in its place.
			cleanUp(conn, null, pstmt, null);
		}

		return result;
	}

	/**
	 * 仅用于测试
	 * @param args
	 */
	public static void main(String args[]) {
		// Calls the three read methods in turn with fixed arguments; the results are only assigned
		// and never checked.
		try {
			RoleDAOOracle_UOS ss = new RoleDAOOracle_UOS();
			StaffVO_UOS staff = new StaffVO_UOS();
			SoftVersionVO softman = new SoftVersionVO();
			List staffRole = new ArrayList();
			staff = ss.getStaffDetail("test.user");
			softman = ss.getSoftVersion(14000302);
			staffRole = ss.getStaffRole("test.user");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
