/*
 * Looks up staff records, role grants, software version rows and configuration switches in an
 * Oracle database over JDBC, and writes password changes and login log rows. Each query method
 * takes its own connection from the inherited getConnection and runs one or two prepared
 * statements. It copies the first row, or every row, into value objects, then passes connection,
 * statement and result set to the inherited cleanUp in a finally block. The three-argument
 * getStaffDetail picks one of four staff lookups, and changePwdPlus reads pub_function_conf
 * switches through getStaffFunction before deciding whether and how to update. Any exception is
 * printed and rethrown as DAOSysException, with the SQL text appended in every method but that
 * dispatcher.
 */
package com.talletia.resmaster.system.login.dao;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.helpers.MessageManagerImpl;
import com.talletia.resmaster.system.exceptions.DBFinderException;
import com.talletia.resmaster.system.login.business.DealPWD;
import com.talletia.resmaster.system.login.vo.ChangePwdVO;
import com.talletia.resmaster.system.login.vo.LogVO;
import com.talletia.resmaster.system.login.vo.SoftVersionVO;
import com.talletia.resmaster.system.login.vo.StaffRoleVO;
import com.talletia.resmaster.system.login.vo.StaffVO;
import com.talletia.resmaster.util.tracer.Debug;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements RoleDAO; all SQL here relies on Oracle's sysdate and (+) outer-join syntax.
 */
public class RoleDAOOracle extends AbstractDAOImpl implements RoleDAO{
	public RoleDAOOracle(){super();}
	public RoleDAOOracle (String resName)
	{
		super(resName);
	}

	/**
	 * Chooses the lookup by exact string match: projType 0 with pwdFlag 1 goes to
	 * getStaffDetailPlus, and 0 with any other flag goes to the one-argument getStaffDetail. Type
	 * 1 goes to getStaffDetail_UOS and 2 to getStaffDetail_UOS38, while any other type returns
	 * null rather than an empty StaffVO. For example, projType 0 with pwdFlag 0 yields the plain
	 * lookup without password age fields.
	 */
	public StaffVO getStaffDetail(String loginName,String projType,String pwdFlag)throws DBFinderException{
		
		try
		{
			if (projType.equals("0"))
			{
				if(pwdFlag.equals("1")) return getStaffDetailPlus(loginName);
				else return getStaffDetail(loginName);
			}
			else if (projType.equals("1"))
			{
				return getStaffDetail_UOS(loginName);
			}
			else if (projType.equals("2"))
			{
				return getStaffDetail_UOS38(loginName);
			}
			else return null;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			// A null projType or pwdFlag fails with a NullPointerException inside the try, which
			// surfaces here as DAOSysException carrying only the original message, without the SQL
			// text other methods add.
			throw new DAOSysException(e.getMessage());
		}
	}

	/**
	 * Finds the currently effective staff row by login name and fills a StaffVO from it and its
	 * joined names; when no row matches, the lookup is retried with the text read as a numeric
	 * staff_id. On success a StaffVO is returned even when neither query finds a row, left with
	 * its default fields.
	 */
	public StaffVO getStaffDetail(String loginName)throws DBFinderException{

		// The (+) marks are Oracle outer joins, so a staff row with no matching work group, site
		// department or department level is still returned, with the joined name columns null.
		// Only rows whose eff_date to exp_date window contains the current database time qualify.
		String sql = " select a.*,b.name workgroup_name,c.dept_name site_name," +
				"d.level_name dept_level_name " +
				" from  STAFF a,work_group b,department c,department_level d" +
				" where  a.login_name = ? and a.eff_date<=sysdate and a.exp_date>=sysdate " +
				" and a.workgroup_id=b.work_group_id(+)" +
				" and a.site_id=c.dept_id(+)" +
				" and a.dept_level_id=d.dept_level_id(+) ";
		
		Connection conn=null;
		PreparedStatement pstmt = null;
	    ResultSet rs=null;
	    StaffVO staff = new StaffVO();
	    Debug.println(sql);
	    try
		{
		    conn= this.getConnection();
			pstmt = conn.prepareStatement(sql,ResultSet.TYPE_SCROLL_INSENSITIVE,
                                           ResultSet.CONCUR_READ_ONLY);
			pstmt.setString(1, loginName);			
	        rs=pstmt.executeQuery();	       
	        // Only the first matching row is read; if several effective rows share a login name,
	        // which one is used depends on the database's row order.
	        if(rs.next())
	        {
				staff.setPassword(rs.getString("password"));
				staff.setName(rs.getString("name"));
				staff.setDepartment(rs.getString("department"));
				staff.setStaffId(rs.getInt("staff_id"));
				staff.setTitleId(rs.getInt("title"));
			    // getInt returns 0 for a SQL NULL, so a missing workgroup_id, site_id or
			    // dept_level_id reaches StaffVO as 0.
			    staff.setWorkGroupId(rs.getInt("workgroup_id"));
			    staff.setWorkGroupName(rs.getString("workgroup_name"));
				staff.setSiteId(rs.getInt("site_id"));
				staff.setSiteName(rs.getString("site_name"));
				staff.setDeptLevelId(rs.getInt("dept_level_id"));
				staff.setDeptLevelName(rs.getString("dept_level_name"));
	        }
	        else
	        {
	        	// no match by login name: try the value as a staff id
	        	try{       		
	        		// A login name that is not a whole number, such as abc, throws
	        		// NumberFormatException here and the inner catch swallows it, so the caller
	        		// gets the empty StaffVO instead of an error. A value such as 1024 becomes
	        		// staff_id 1024 for the second query.
	        		int id = Integer.parseInt(loginName);
	        		
                    sql = " select a.*,b.name workgroup_name,c.dept_name site_name," +
					"d.level_name dept_level_name " +
					" from  STAFF a,work_group b,department c,department_level d " +
					" where  a.staff_id = ? and a.eff_date<=sysdate and a.exp_date>=sysdate" +
					" and a.workgroup_id=b.work_group_id(+)" +
					" and a.site_id=c.dept_id(+)" +
					" and a.dept_level_id=d.dept_level_id(+) ";
	        		
                    // The connection opened for the first query is reused, so both lookups run on
                    // it.
                    pstmt = conn.prepareStatement(sql,ResultSet.TYPE_SCROLL_INSENSITIVE,
                            ResultSet.CONCUR_READ_ONLY);
                    pstmt.setInt(1, id);			
                    rs=pstmt.executeQuery();
                    Debug.println(sql);
                    if(rs.next())
                    {
						staff.setPassword(rs.getString("password"));
						staff.setName(rs.getString("name"));
						staff.setDepartment(rs.getString("department"));
						staff.setStaffId(rs.getInt("staff_id"));
						staff.setTitleId(rs.getInt("title"));
                        staff.setWorkGroupId(rs.getInt("workgroup_id"));
                        staff.setWorkGroupName(rs.getString("workgroup_name"));
                        staff.setSiteId(rs.getInt("site_id"));
                        staff.setSiteName(rs.getString("site_name"));
                        staff.setDeptLevelId(rs.getInt("dept_level_id"));
                        staff.setDeptLevelName(rs.getString("dept_level_name"));
                    }
	        	}
	        	catch(Exception e){
	        		e.printStackTrace();
	        	}
	        }
	        Debug.println("STAFF_OK!");
	    }
		catch(Exception e)
		{
			e.printStackTrace();
			// The message joins the original error, a text from the system message resource and
			// the SQL current at the failure, which is the staff_id query if the fallback had
			// already begun.
			throw new DAOSysException(e.getMessage()+MessageManagerImpl.getSystemResource().getMessage("common_message001")+sql);			
		}
		 finally
		 {
			// Runs on the success, fallback and exception paths alike.
			cleanUp(conn,null,pstmt,rs);
		 }
		return staff;

	}

	/**
	 * Same two-step lookup as getStaffDetail, login name first and then numeric staff_id, but also
	 * loads the password's age and its last change date.
	 */
	public StaffVO getStaffDetailPlus(String loginName)throws DBFinderException{

		// sysdate minus pwd_mod_date is Oracle date arithmetic giving elapsed days as a number,
		// for example 30.5 for a change made thirty days and twelve hours ago; a null pwd_mod_date
		// gives null, which getInt reads as 0.
		String sql = " select a.*,b.name workgroup_name,c.dept_name site_name," +
				"d.level_name dept_level_name,sysdate-a.pwd_mod_date pwdModDays" +
				" from  STAFF a,work_group b,department c,department_level d" +
				" where  a.login_name = ? and a.eff_date<=sysdate and a.exp_date>=sysdate " +
				" and a.workgroup_id=b.work_group_id(+)" +
				" and a.site_id=c.dept_id(+)" +
				" and a.dept_level_id=d.dept_level_id(+) ";
		
		Connection conn=null;
		PreparedStatement pstmt = null;
	    ResultSet rs=null;
	    StaffVO staff = new StaffVO();
	      Debug.println(sql);
	    try
		{
		    conn= this.getConnection();
			pstmt = conn.prepareStatement(sql,ResultSet.TYPE_SCROLL_INSENSITIVE,
                                           ResultSet.CONCUR_READ_ONLY);
			pstmt.setString(1, loginName);			
	        rs=pstmt.executeQuery();	       
	        if(rs.next())
	        {
				staff.setPassword(rs.getString("password"));
				staff.setName(rs.getString("name"));
				staff.setDepartment(rs.getString("department"));
				staff.setStaffId(rs.getInt("staff_id"));
				staff.setTitleId(rs.getInt("title"));
			    staff.setWorkGroupId(rs.getInt("workgroup_id"));
			    staff.setWorkGroupName(rs.getString("workgroup_name"));
				staff.setSiteId(rs.getInt("site_id"));
				staff.setSiteName(rs.getString("site_name"));
				staff.setDeptLevelId(rs.getInt("dept_level_id"));
				staff.setDeptLevelName(rs.getString("dept_level_name"));
				staff.setPwdModDays(rs.getInt("pwdModDays"));
				// Pwd_Mod_Date comes from the a.* columns; JDBC matches column labels without
				// regard to case, and the date is copied as the driver's string form.
				staff.setPwdModDate(rs.getString("Pwd_Mod_Date"));
	        }
	        else
	        {
	        	// no match by login name: try the value as a staff id
	        	try
	        	{       		
	        		// As in getStaffDetail, non-numeric input is swallowed by the inner catch and
	        		// yields an empty StaffVO.
	        		int id = Integer.parseInt(loginName);
	        		
                    sql = " select a.*,b.name workgroup_name,c.dept_name site_name," +
					"d.level_name dept_level_name,sysdate-a.pwd_mod_date pwdModDays " +
					" from  STAFF a,work_group b,department c,department_level d " +
					" where  a.staff_id = ? and a.eff_date<=sysdate and a.exp_date>=sysdate" +
					" and a.workgroup_id=b.work_group_id(+)" +
					" and a.site_id=c.dept_id(+)" +
					" and a.dept_level_id=d.dept_level_id(+) ";
	        		
                    pstmt = conn.prepareStatement(sql,ResultSet.TYPE_SCROLL_INSENSITIVE,
                            ResultSet.CONCUR_READ_ONLY);
                    pstmt.setInt(1, id);			
                    rs=pstmt.executeQuery();
                      Debug.println(sql);
                    if(rs.next())
                    {
						staff.setPassword(rs.getString("password"));
						staff.setName(rs.getString("name"));
						staff.setDepartment(rs.getString("department"));
						staff.setStaffId(rs.getInt("staff_id"));
						staff.setTitleId(rs.getInt("title"));
                        staff.setWorkGroupId(rs.getInt("workgroup_id"));
                        staff.setWorkGroupName(rs.getString("workgroup_name"));
                        staff.setSiteId(rs.getInt("site_id"));
                        staff.setSiteName(rs.getString("site_name"));
                        staff.setDeptLevelId(rs.getInt("dept_level_id"));
                        staff.setDeptLevelName(rs.getString("dept_level_name"));
						staff.setPwdModDays(rs.getInt("pwdModDays"));
						staff.setPwdModDate(rs.getString("Pwd_Mod_Date"));
                    }
	        	}
	        	catch(Exception e){
	        		e.printStackTrace();
	        	}
	        }
	        Debug.println("STAFF_OK!");
	    }
		catch(Exception e)
		{
			e.printStackTrace();
			throw new DAOSysException(e.getMessage()+MessageManagerImpl.getSystemResource().getMessage("common_message001")+sql);			
		}
		 finally
		 {
			cleanUp(conn,null,pstmt,rs);
		 }
		return staff;

	}	


    /**
     * Returns the soft_version row for the highest module_id among rows with the given version_id
     * and state S1A. The outer query filters only by that module_id, and only the first row read
     * is copied. With no qualifying row the subquery gives null, nothing matches, and a
     * SoftVersionVO with default fields is returned.
     */
    public SoftVersionVO getSoftVersion(int versionId)throws DBFinderException
    {
	    String sql = "select * from soft_version where module_id =(select  max(module_id) from soft_version where version_id= ? and state='S1A') ";
	    Connection conn=null;
	    ResultSet rs=null;
	    PreparedStatement pstmt = null;
	    SoftVersionVO soft = new SoftVersionVO();
		try
		{
	        conn=this.getConnection();
	        pstmt = conn.prepareStatement(sql);
	        pstmt.setInt(1, versionId);
	        rs=pstmt.executeQuery();
	        if(rs.next())
	        {
	            soft.setModuleId(rs.getInt("module_id"));
	            soft.setVersionId(rs.getInt("version_id"));
	            soft.setStoreHostIP(rs.getString("store_hostip"));
	            soft.setStoreHostName(rs.getString("store_hostname"));
	            soft.setCurrentDir(rs.getString("current_dir"));
	            soft.setOldDir(rs.getString("old_dir"));
	            soft.setUserName(rs.getString("user_name"));
	            soft.setUserPassword(rs.getString("user_password"));
	            soft.setStoreType(rs.getString("store_type"));
	            soft.setIsMust(rs.getString("is_update"));
	        }
	        Debug.println("SOFTVERSION_OK!");
			return soft;
		
		}
		catch(Exception e)
		{
		    e.printStackTrace();
			throw new DAOSysException(e.getMessage()+MessageManagerImpl.getSystemResource().getMessage("common_message001")+sql);			
	        
		}
		 finally
		 {
			cleanUp(conn,null,pstmt,rs);
		 }

	}
	/**
	 * Collects every role the staff member holds, each paired with a qyid and specialityid. The
	 * sources are direct STAFF_ROLE rows, STAFF_ROLE rows that name a role group expanded through
	 * GROUP_ROLE, and STAFF_WORKGRP memberships mapped through USERGRP_ROLEGRP to roles or role
	 * groups. UNION drops duplicate triples, so a role reached both directly and through a group
	 * with the same qyid and specialityid appears once. The list is empty, not null, when nothing
	 * matches.
	 */
	public List getStaffRole(int staffId)throws DBFinderException
	{
		List result = new ArrayList();
	    // The six branches hold 3, 1, 1, 1, 3 and 1 placeholders, ten in all, and every one takes
	    // the same staff id, so adding or removing a ? means renumbering the setInt calls below.
	    // Each branch applies its own effective-date window, on STAFF_ROLE in some branches and
	    // USERGRP_ROLEGRP in others.
	    String sql = " select a.role_id,b.qyid,c.specialityid from STAFF_ROLE a,ROLE_QUYU b,ROLE_SPECIALITY c where a.staff_id= ? and b.staff_id= ? and c.staff_id= ? and a.role_id=b.role_id and a.role_id=c.role_id and a.eff_date<=sysdate and a.exp_date>=sysdate " 
					+ " union "
					+" select b.role_id,c.qyid,d.specialityid from STAFF_ROLE a,GROUP_ROLE b, ROLE_QUYU c,ROLE_SPECIALITY d where a.staff_id= ? and a.group_id=b.group_id and a.group_id=c.role_group_id and a.group_id=d.role_group_id and b.role_id=c.role_id and b.role_id=d.role_id and a.eff_date<=sysdate and a.exp_date>=sysdate "					
					+ " union "
					+" select b.role_id,c.qyid,d.specialityid from ROLE_QUYU c,ROLE_SPECIALITY d,STAFF_WORKGRP a,USERGRP_ROLEGRP b where a.staff_id= ? and b.work_group_id=a.work_group_id and b.work_group_id=c.work_group_id  and b.work_group_id=d.work_group_id and b.role_id=c.role_id and b.role_id=d.role_id and b.eff_date<=sysdate and b.exp_date>=sysdate "
					+ " union "
					+" select b.role_id,c.qyid,d.specialityid from GROUP_ROLE b,ROLE_QUYU c,ROLE_SPECIALITY d,STAFF_WORKGRP e,USERGRP_ROLEGRP f where e.staff_id= ? and f.work_group_id=e.work_group_id and f.role_group_id=b.group_id and f.role_group_id=c.role_group_id  and f.role_group_id=d.role_group_id  and b.role_id=c.role_id  and b.role_id=d.role_id and f.eff_date<=sysdate and f.exp_date>=sysdate "
				+ " union "
				+ " select d.role_id,b.qyid,c.specialityid from STAFF_ROLE a,ROLE_QUYU b,ROLE_SPECIALITY c,group_role d where a.staff_id=? and b.staff_id=? and c.staff_id=? and a.group_id=b.role_group_id and a.group_id=c.role_group_id and a.group_id=d.group_id and a.eff_date<=sysdate and a.exp_date>=sysdate"
				+ " union "
				+" select e.role_id,c.qyid,d.specialityid from STAFF_WORKGRP a,USERGRP_ROLEGRP b,ROLE_QUYU c,ROLE_SPECIALITY d,group_role e where a.staff_id=? and b.work_group_id=a.work_group_id and b.work_group_id=c.work_group_id  and b.work_group_id=d.work_group_id and b.role_group_id=c.role_group_id and b.role_group_id=d.role_group_id and b.role_group_id=e.group_id and b.eff_date<=sysdate and b.exp_date>=sysdate";		
	    
	    Connection conn=null;
	    ResultSet rs=null;
	    PreparedStatement pstmt = null;
		try
		{
	        conn=this.getConnection();
	        pstmt = conn.prepareStatement(sql,ResultSet.TYPE_SCROLL_INSENSITIVE,
                                           ResultSet.CONCUR_READ_ONLY);
	        pstmt.setInt(1, staffId);
	        pstmt.setInt(2, staffId);
	        pstmt.setInt(3, staffId);
	        pstmt.setInt(4, staffId);
	        pstmt.setInt(5, staffId);
	        pstmt.setInt(6, staffId);
	        pstmt.setInt(7, staffId);
	        pstmt.setInt(8, staffId);
	        pstmt.setInt(9, staffId);
	        pstmt.setInt(10, staffId);
	        rs=pstmt.executeQuery();
			int i = 0;
	        // No ORDER BY is given, so callers should not rely on the order of the list.
	        while (rs.next()){
                StaffRoleVO role = new StaffRoleVO();
	            role.setRoleId(rs.getInt("role_id"));
	            role.setQyId(rs.getString("qyid"));
	            // getInt turns a null specialityid into 0.
	            role.setSpecialityId(rs.getInt("specialityid"));
	            result.add(role);
	        }
	        Debug.println("ROLE_OK!");
			return result;
		}
		catch(Exception e)
		{
		    e.printStackTrace();
			throw new DAOSysException(e.getMessage()+MessageManagerImpl.getSystemResource().getMessage("common_message001")+sql);							
		}
		 finally
		 {
		 		cleanUp(conn,null,pstmt,rs);
		 }

	}
	// returns 1 if the old password does not match, 2 if changed, 3 if the update failed
	public int changePwd(ChangePwdVO vo,String flag)throws DBFinderException{
		// Verifies the old password against the staff row, then overwrites it with the new one
		// exactly as given; neither value passes through DealPWD here, unlike changePwdPlus. A
		// staffId of -1 switches both statements to match by login name instead of staff_id, and
		// flag 1 also stamps PWD_MOD_DATE.
		int code = 0;
		String sql = new String();
		
		String tempPwd = "";

	    int staffId = vo.getStaffId();
        // -1 marks the absence of a staff id; the same test is repeated before each bind so the
        // parameter type matches the chosen SQL.
        if( staffId == -1)
        {
			sql = "select * from  staff where login_name=? and password=?";	
        }
        else
        {
            sql = "select * from  staff where staff_id=?  and password=?";
        }
		
		Connection conn=null;
		PreparedStatement pstmt = null;
	    ResultSet rs=null;
		try
		{
		    conn=this.getConnection();
		    pstmt = conn.prepareStatement(sql);
		    if (staffId == -1){
                pstmt.setString(1,vo.getLoginName());
            }
		    else{
                pstmt.setInt(1, vo.getStaffId());
            }
			pstmt.setString(2, vo.getOldPassword());
		    rs=pstmt.executeQuery();
            
		    // Any matching row confirms the old password; a null flag would throw at the next test
		    // and surface as DAOSysException.
		    if (rs.next())
            {
                if (flag.equals("1"))
                {
                    if(staffId==-1)
                    {
                        sql = "update staff set password=?,PWD_MOD_DATE=sysdate where  login_name=?";
                    }
                   else
                   {
                       sql = "update staff set password=?,PWD_MOD_DATE=sysdate where staff_id=?";
                   }
                    
                }
                else
                {
                    if(staffId==-1)
                    {
                        sql = "update staff set password=? where login_name=?";
                    }
                    else
                    {
                        sql = "update staff set password=? where staff_id=? ";
                   }
                    
                }
                
		        // For all four update texts the new password is parameter 1 and the key is
		        // parameter 2.
		        pstmt = conn.prepareStatement(sql);
                pstmt.setString(1,vo.getNewPassword());
                        if (staffId == -1){
                            pstmt.setString(2, vo.getLoginName());
                        }
                        else{
                            pstmt.setInt(2, vo.getStaffId());
                        }
		        
		        
				// execute returns false when the first result is an update count, which is what an
				// UPDATE gives, so this branch sets 2; an SQL error does not reach this test but
				// is thrown and rethrown below as DAOSysException.
				if( !pstmt.execute() )
				{
					code = 2;
				}
				else
				{
					code = 3;
				}
		    }
	        else
                {
					code = 1;
				}
	        Debug.println("changePwd_OK!");
	    }
		catch(Exception e)
		{
			e.printStackTrace();
			throw new DAOSysException(e.getMessage()+MessageManagerImpl.getSystemResource().getMessage("common_message001")+sql);
		}
		 finally
		 {
			cleanUp(conn,null,pstmt,rs);
		 }
		return code;

	}
	// returns 1 if the old password does not match, 2 if changed, 3 if the update failed,
	// 4 if the new password is too short, 5 if it fails the strength test
	public int changePwdPlus(ChangePwdVO vo)throws DBFinderException{
		// Like changePwd but always keyed by staff_id, with both old and new passwords passed
		// through DealPWD.encrypt before they reach the database, so the stored column must hold
		// values in that form. The format checks and the date stamp are switched by
		// pub_function_conf rows read through getStaffFunction, each call on its own connection.
		int code = 0;
		String sql = new String();
		
		
		sql = " select * from  staff where staff_id=? and password=?";
		Connection conn=null;
		PreparedStatement pstmt = null;
	    ResultSet rs=null;
		try
		{
		    conn=this.getConnection();
		    pstmt = conn.prepareStatement(sql);
            
            pstmt.setInt(1, vo.getStaffId());
            
            pstmt.setString(2, DealPWD.encrypt(vo.getOldPassword()));
            

		    rs=pstmt.executeQuery();
		    if (rs.next())
		    {
                boolean isPwdChg = true;
                // function 6003: check the new password's format
                String sfAction = getStaffFunction(6003);
                // Checks run only when function 6003's action is exactly 1; a missing row gives 0,
                // so any new password is then accepted. Example: abc12 has length 5 and returns 4
                // without calling testPasswd, while a six-character value that testPasswd rejects
                // returns 5.
                if (sfAction.equals("1"))   
                {
                    if (vo.getNewPassword().length() < 6)
                    {
                        code = 4;
                        isPwdChg = false;
                    }
                    else if (!DealPWD.testPasswd(vo.getNewPassword()))
                    {
                        code = 5;
                        isPwdChg = false;
                    }
                }
                // When a check fails, code keeps 4 or 5 and no update runs.
                if (isPwdChg)
                {
                    // function 6001: record the password change date
                    sfAction = getStaffFunction(6001);
                    // Function 6001 set to 1 stamps PWD_MOD_DATE with the database time, which
                    // getStaffDetailPlus later turns into pwdModDays.
                    if (sfAction.equals("1"))
                    {
                        sql = "update staff set password=?,PWD_MOD_DATE=sysdate where staff_id=?";
                    }
                    else
                    {
                        sql = "update staff set password=? where staff_id=?";
                    }
                    
	                pstmt = conn.prepareStatement(sql);
	                
		            pstmt.setString(1,DealPWD.encrypt(vo.getNewPassword()));
		            
		            
		            pstmt.setInt(2, vo.getStaffId());
		        
					// As in changePwd, an UPDATE yields an update count, so execute returns false
					// and code becomes 2.
					if( !pstmt.execute() )
					{
						code = 2;
					}
					else
					{
						code = 3;
					}
                }
		    }
	        else
            {
                code = 1;
			}
	        Debug.println("changePwd_OK!");
	    }
		catch(Exception e)
		{
			e.printStackTrace();
			throw new DAOSysException(e.getMessage()+MessageManagerImpl.getSystemResource().getMessage("common_message001")+sql);
		}
		 finally
		 {
			cleanUp(conn,null,pstmt,rs);
		 }
		return code;

	}	
	/**
	 * Inserts one BILLING_LOG row and returns true unless execute reports a result set, which an
	 * INSERT does not.
	 */
	public boolean loginLog(LogVO vo) throws DBFinderException
	{
		boolean result = true;
	    // The three ? placeholders take host name, process name and report in that order, and the
	    // time column is filled with the database's sysdate.
	    String sql = " insert into BILLING_LOG(host_name,process_name,operator_id"
	    			+ ",service_type,time,report,log_type)"
	    			+ " values(?,?,"
			    	+vo.getOperatorId()
			    	+","
			    	+vo.getServiceType()
			    	+",sysdate"
			    	+",?,"
			    	+vo.getLogType()
			    	+")"	;  	
		     	Debug.println(sql);
	    Connection conn=null;
	    PreparedStatement pstmt = null;
		try
		{
		    conn=this.getConnection();
	        pstmt = conn.prepareStatement(sql);
	        // String.valueOf turns each value into text before binding, so these columns receive
	        // strings whatever types the getters return.
	        pstmt.setString(1, String.valueOf(vo.getIp()));
	        pstmt.setString(2, String.valueOf(vo.getProcessName()));
	        pstmt.setString(3, String.valueOf(vo.getReport()));
	        if (pstmt.execute())
	        {
	            result = false;
	        }
	        else
	        {
	            Debug.println("LOG_OK!");
	        }
			return result;
		}
		catch(Exception e)
		{
		    e.printStackTrace();
			throw new DAOSysException(e.getMessage()+MessageManagerImpl.getSystemResource().getMessage("common_message001")+sql);							
		}
		 finally
		 {
		 		// An insert opens no result set, so null is passed in its place.
		 		cleanUp(conn,null,pstmt,null);
		 }
				
	}		

/**
 * Returns the action column of the first pub_function_conf row for the function id as text, or 0
 * when no row exists, so callers testing for 1 treat a missing setting as off. It declares no
 * throws clause yet throws DAOSysException, which the language allows only if that exception is
 * unchecked.
 */
public String getStaffFunction(int functionId)
{
		String sql = " select *  from  pub_function_conf  where  function_id=?";

	Connection conn=null;
	PreparedStatement pstmt = null;
	ResultSet rs=null;
	Debug.println("getStaffFunction:" + sql);
	try
 {
	   conn= this.getConnection();
	   pstmt = conn.prepareStatement(sql,ResultSet.TYPE_SCROLL_INSENSITIVE,
ResultSet.CONCUR_READ_ONLY);
	   pstmt.setInt(1, functionId);	
		 rs=pstmt.executeQuery();
		 if(rs.next())
		 {
			 // Returning from inside the try still runs the finally block, so cleanUp happens on
			 // this path too.
			 return rs.getString("action");
		 }
    return "0";
 }
 catch(Exception e)
 {
	 e.printStackTrace();
	 throw new DAOSysException(e.getMessage()+MessageManagerImpl.getSystemResource().getMessage("common_message001")+sql);		
 }
  finally
  {
	 cleanUp(conn,null,pstmt,rs);
  }

}

/**
 * Reads the same configuration table as getStaffFunction but returns the res_type_id column as an
 * int, falling back to 15 when the function id has no row; a null column reads as 0 through
 * getInt.
 */
public int getAlertDay(int functionId)
{
		String sql = " select *  from  pub_function_conf  where  function_id=?";

	Connection conn=null;
	PreparedStatement pstmt = null;
	ResultSet rs=null;
	Debug.println("getStaffFunction:" + sql);
	try
 {
	   conn= this.getConnection();
	   pstmt = conn.prepareStatement(sql,ResultSet.TYPE_SCROLL_INSENSITIVE,
ResultSet.CONCUR_READ_ONLY);
	   pstmt.setInt(1, functionId);	
		 rs=pstmt.executeQuery();
		 if(rs.next())
		 {
			 return rs.getInt("res_type_id");
		 }
    return 15;
 }
 catch(Exception e)
 {
	 e.printStackTrace();
	 throw new DAOSysException(e.getMessage()+MessageManagerImpl.getSystemResource().getMessage("common_message001")+sql);		
 }
  finally
  {
	 cleanUp(conn,null,pstmt,rs);
  }

}

/**
 * Looks up an account by username in UOS_STAFF, requiring state 1 and a current effective window,
 * with no retry by staff id. The joins to UOS_JOB_STAFF and UOS_JOB are inner, so an account with
 * no job row is not found and the caller gets a StaffVO with default fields.
 */
public StaffVO getStaffDetail_UOS(String username)throws DBFinderException
	{

		String sql = " select a.PASSWORD,a.project_password,sysdate-a.pwd_mod_date pwdModDays,a.STAFF_NAME,a.DEPARTMENT,a.STAFF_ID,c.ORG_ID "
					+" from  UOS_STAFF a,UOS_JOB_STAFF b,UOS_JOB c "
					+" where  a.username = ? and a.effect_date<=sysdate and a.expire_date>=sysdate and a.state='1' "
					+" and a.STAFF_ID=b.STAFF_ID and b.JOB_ID=c.JOB_ID ";
		
		Connection conn=null;
		PreparedStatement pstmt = null;
	    ResultSet rs=null;
	    StaffVO staff = new StaffVO();
	      Debug.println("getStaffDetail_UOS:" + sql);
	    try
		{
		    conn= this.getConnection();
			pstmt = conn.prepareStatement(sql,ResultSet.TYPE_SCROLL_INSENSITIVE,
                                           ResultSet.CONCUR_READ_ONLY);
			pstmt.setString(1, username);			
	        rs=pstmt.executeQuery();	       
	        // An account linked to several jobs produces one row per job, and only the first row
	        // read is kept, including its org_id.
	        if(rs.next())
	        {
				staff.setPassword(rs.getString("password"));
				staff.setProjectPassword(rs.getString("project_password"));
				staff.setName(rs.getString("staff_name"));
				staff.setDepartment(rs.getString("department"));
				staff.setStaffId(rs.getInt("staff_id"));
				// The site name slot carries the job's org_id rather than a department name.
				staff.setSiteName(rs.getString("org_id"));
		  // Computed as in getStaffDetailPlus: days since pwd_mod_date, or 0 when that date is
		  // null.
		  staff.setPwdModDays(rs.getInt("pwdModDays"));
	        }
	        Debug.println("UOS STAFF_OK!");
	    }
		catch(Exception e)
		{
			e.printStackTrace();
			throw new DAOSysException(e.getMessage()+MessageManagerImpl.getSystemResource().getMessage("common_message001")+sql);			
		}
		 finally
		 {
			cleanUp(conn,null,pstmt,rs);
		 }
		return staff;

	}
	/**
	 * Looks up an account by username, also joining UOS_ORGANIZATION so the department comes from
	 * organization_name and the site name from organization_id. It has no state filter and fills
	 * neither project password nor password age. The password is stored in StaffVO only after
	 * DealPWD.encrypt, the form changePwdPlus also uses for the staff table.
	 */
	public StaffVO getStaffDetail_UOS38(String username)throws DBFinderException
	{

		String sql = " select a.PASSWORD,a.STAFF_NAME,d.organization_name DEPARTMENT,a.staff_id,c.organization_id ORG_ID"
					+" from  UOS_STAFF a,UOS_JOB_STAFF b,UOS_JOB c ,UOS_ORGANIZATION d"
					+" where a.staff_id=b.staff_id and b.job_id=c.job_id and c.organization_id=d.organization_id"
					+" and a.effect_date<=sysdate and a.expire_date>=sysdate and a.username = ?";
		
		Connection conn=null;
		PreparedStatement pstmt = null;
	    ResultSet rs=null;
	    StaffVO staff = new StaffVO();
	      Debug.println("getStaffDetail_UOS38:" + sql);
	    try
		{
		    conn= this.getConnection();
			pstmt = conn.prepareStatement(sql,ResultSet.TYPE_SCROLL_INSENSITIVE,
                                           ResultSet.CONCUR_READ_ONLY);
			pstmt.setString(1, username);			
	        rs=pstmt.executeQuery();	       
	        if(rs.next())
	        {
                String password=rs.getString("password");
                DealPWD pwd=new DealPWD();
            	password=DealPWD.encrypt(password);
				staff.setPassword(password);
				
				staff.setName(rs.getString("STAFF_NAME"));
				staff.setDepartment(rs.getString("DEPARTMENT"));
				staff.setStaffId(rs.getInt("STAFF_ID"));
				staff.setSiteName(rs.getString("ORG_ID"));
	        }
	        Debug.println("UOS STAFF_OK!");
	    }
		catch(Exception e)
		{
			e.printStackTrace();
			throw new DAOSysException(e.getMessage()+MessageManagerImpl.getSystemResource().getMessage("common_message001")+sql);			
		}
		 finally
		 {
			cleanUp(conn,null,pstmt,rs);
		 }
		return staff;

	}
/**
 * Runs the getStaffDetail_UOS38 lookup for a sample username through the no-argument constructor
 * and prints any failure; the returned StaffVO is discarded.
 */
public static void main(String[] args) {
	try {
		new RoleDAOOracle().getStaffDetail_UOS38("demo_user");
	} catch (Exception e) {
		e.printStackTrace();
	}
}

}
