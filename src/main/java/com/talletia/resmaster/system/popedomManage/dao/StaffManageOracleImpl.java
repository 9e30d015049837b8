/*
 * Implements StaffManageDAO over JDBC, taking a connection from the inherited getConnection and
 * releasing it through cleanUp in each finally block. A staff member is a staff row plus a
 * staff_WORKGRP row flagged isbasic='1' holding the basic work group. addStaff, getStaff and
 * modifyStaff keep these two rows in step, and delStaff clears dependent rows before the staff
 * row. Passwords pass through DealPWD.encrypt on write and DealPWD.decrypt on read. The list
 * methods map lookup tables into CommonVO id and name pairs.
 */
package com.talletia.resmaster.system.popedomManage.dao;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.system.exceptions.DBFinderException;
import com.talletia.resmaster.system.login.business.DealPWD;
import com.talletia.resmaster.system.popedomManage.vo.CommonVO;
import com.talletia.resmaster.system.popedomManage.vo.StaffVO;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

public class StaffManageOracleImpl extends AbstractDAOImpl implements StaffManageDAO 
{

	 
	public boolean addStaff(StaffVO staff) throws DBFinderException, SQLException {
		
		// staff_id comes from the caller's StaffVO rather than being generated, so isExitStaff can
		// test it before the insert.
		String sql=" insert into staff ( staff_id,email,phone_no,name,password,site_id,workgroup_id,state,title,login_name," +
				"eff_date,exp_date,remark,staff_alias) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		Connection con=null;
		PreparedStatement pstmt=null;
		ResultSet rs=null;
		try
		{
			con=getConnection();
			  
			pstmt=con.prepareStatement(sql);                 
			
			 pstmt.setInt(1,staff.getStaffId());
			 pstmt.setString(2, staff.getMail());
			 pstmt.setString(3, staff.getHomephone());
			 pstmt.setString(4, staff.getName());
			 pstmt.setString(5,DealPWD.encrypt(staff.getPassword()));
			 // A site id of 0 means no site and is stored as NULL; getStaff reads NULL back as 0
			 // through getInt, so the value round-trips.
			 if(staff.getSiteId()==0){ pstmt.setNull(6, java.sql.Types.NUMERIC);}else{
			 pstmt.setInt(6, staff.getSiteId());}
			 
			 pstmt.setInt(7, staff.getWorkGroupId());
			 // Every new staff row gets the fixed state K0A, and modifyStaff never writes state.
			 pstmt.setString(8, "K0A");
			 pstmt.setInt(9, staff.getTitleId());
			 pstmt.setString(10, staff.getLoginName());
			 // Dates are bound as Timestamps from their millisecond value, and a null date is
			 // stored as NULL.
			 if(staff.getEffDate()!=null){
			 pstmt.setTimestamp(11, new Timestamp(staff.getEffDate().getTime()) ); }else{  pstmt.setNull(11, java.sql.Types.DATE);}
			 
			 if(staff.getExpDate()!=null){
			 pstmt.setTimestamp(12, new Timestamp(staff.getExpDate().getTime()) );}else{ pstmt.setNull(12, java.sql.Types.DATE);} 
			 
			 pstmt.setString(13,staff.getRemark());;
			 
			 pstmt.setString(14,staff.getStaffAlias());;
			 
			 pstmt.execute();
			 
			 // This basic membership row is what getStaff joins on; without it, getStaff returns
			 // null for this staff member.
			 pstmt=con.prepareStatement("insert into staff_WORKGRP (staff_id,work_group_id,isbasic) values(?,?,'1')");
			 pstmt.setInt(1,staff.getStaffId());
			 pstmt.setInt(2,staff.getWorkGroupId());
			 pstmt.execute();
			 
		}
		finally
		{
			cleanUp( con, null, pstmt, rs );   
		}
		
		// Returns true whenever no exception escapes; a failed insert surfaces as the
		// SQLException, not as false.
		return true;
	}
	/**
	 * 判断新建用户是否已经存在,新建前判断
	 */
    public boolean isExitStaff(int staffId) throws DBFinderException, SQLException {
		
		// Only the presence of a row matters; none of the selected columns are read.
		String sql=" select a.*  from  staff a  where  a.staff_id=? ";
		Connection con=null;
		PreparedStatement pstmt=null;
		ResultSet rs=null;
		boolean isExit=false;
		try
		{
			con=getConnection();
			pstmt=con.prepareStatement(sql);
			pstmt.setInt(1,staffId);
			rs = pstmt.executeQuery();
			
			if(rs.next())
			{
				isExit=true;
			}
		}
		finally
		{
			cleanUp( con, null, pstmt, rs );
		}
		return isExit;
	}
	/**
	 * 根据地区名称查询组号
	 */
    public int qryWorkGroupByQuyu(String quyuname) throws DBFinderException, SQLException {
		
		// Matches the work group by exact name.
		String sql=" select work_group_id  from  work_group  where  name=? ";
		Connection con=null;
		PreparedStatement pstmt=null;
		ResultSet rs=null;
		int rtn=0;
		try
		{
			con=getConnection();
			pstmt=con.prepareStatement(sql);
			pstmt.setString(1, quyuname);
			rs = pstmt.executeQuery();
			
			// With duplicate names only the first returned row is used; with no match rtn stays 0,
			// so 0 also means not found.
			if(rs.next())
			{
				rtn=rs.getInt("work_group_id");
			}
		}
		finally
		{
			cleanUp( con, null, pstmt, rs );
		}
		return rtn;
	}
	/**
	 * 根据工号，查询员工信息
	 */
	public StaffVO getStaff(int staffId) throws DBFinderException, SQLException {
		
		// The inner join on isbasic='1' means a staff member lacking a basic membership row is
		// treated as absent.
		String sql=" select a.*,b.work_group_id from  staff a,STAFF_WORKGRP b where  a.staff_id=? and a.staff_id=b.staff_id and b.isbasic='1'";
		Connection con=null;
		PreparedStatement pstmt=null;
		ResultSet rs=null;
		// Stays null when no row matches, so callers must check before use.
		StaffVO vo=null;
		try
		{
			con=getConnection();
			pstmt=con.prepareStatement(sql);
			pstmt.setInt(1,staffId);
			rs = pstmt.executeQuery();
			
			if(rs.next())
			{
				vo=new StaffVO();
				vo.setName(rs.getString("name"));
				// The VO holds the decrypted password; modifyStaff encrypts it again, so a VO read
				// here can be written back unchanged.
				vo.setPassword(DealPWD.decrypt(rs.getString("password")));
				vo.setSiteId(rs.getInt("site_id"));
				// The work group comes from the basic membership row b, not from
				// staff.workgroup_id. The staff id is never copied into the VO, so a caller
				// passing it on to modifyStaff must set it first.
				vo.setWorkGroupId(rs.getInt("work_group_id"));
				vo.setTitleId(rs.getInt("title"));
				vo.setEffDate(rs.getDate("eff_date"));
				vo.setExpDate(rs.getDate("exp_date"));
				vo.setLoginName(rs.getString("login_name"));
				vo.setMail(rs.getString("email"));
				vo.setHomephone(rs.getString("phone_no"));
				vo.setRemark(rs.getString("remark"));
				vo.setStaffAlias(rs.getString("staff_alias"));
			}
		}
		finally
		{
			cleanUp( con, null, pstmt, rs );
		}
		return vo;
	}
      /**
       * 修改员工信息
       */
	@Override
	public boolean modifyStaff(StaffVO staff) throws DBFinderException,
			                                      SQLException 
	{
		   // Stays false if any statement throws; those SQLExceptions are caught and printed
		   // below, so callers learn of failure only from the false result.
		   boolean convert=false;
		// Every column is overwritten, password included, so all VO fields must be filled; state
		// is left as it is.
		String updatesql=" update staff  set  "
			 +
				"email=?,phone_no=?,name=?,password=?,site_id=?,workgroup_id=?," +
				"title=?,login_name=?,"+
				"eff_date=?,exp_date=?,remark=?,staff_alias=? " +
				"where  staff_id=?";
		    Connection con=null;
		    PreparedStatement pstmt=null;
				try 
				{
					con=this.getConnection();
					System.out.print(updatesql);
					pstmt=con.prepareStatement(updatesql);
					pstmt.setString(1,staff.getMail());
					pstmt.setString(2, staff.getHomephone());
					pstmt.setString(3, staff.getName());
					pstmt.setString(4, DealPWD.encrypt(staff.getPassword()));
					// Same rule as addStaff: a site id of 0 is stored as NULL.
					if(staff.getSiteId()==0){ pstmt.setNull(5, java.sql.Types.NUMERIC);}else{
					 pstmt.setInt(5, staff.getSiteId());}
					pstmt.setInt(6, staff.getWorkGroupId());
					pstmt.setInt(7, staff.getTitleId());
					pstmt.setString(8,staff.getLoginName());
					 if(staff.getEffDate()!=null){
						 pstmt.setTimestamp(9, new Timestamp(staff.getEffDate().getTime()) ); }
					 else{  pstmt.setNull(9, java.sql.Types.DATE);}
					 
					 if(staff.getExpDate()!=null){
						 pstmt.setTimestamp(10, new Timestamp(staff.getExpDate().getTime()) );
					 }else{ pstmt.setNull(10, java.sql.Types.DATE);} 
					
					 pstmt.setString(11, staff.getRemark());
					 pstmt.setString(12, staff.getStaffAlias());
					 pstmt.setInt(13,   staff.getStaffId());
					pstmt.execute();
					
					// Moves only the basic membership to the new work group; other staff_WORKGRP
					// rows for this staff member are untouched.
					pstmt=con.prepareStatement("update staff_WORKGRP set work_group_id=? where staff_id=? and isbasic='1'");
					pstmt.setInt(1, staff.getWorkGroupId());
					pstmt.setInt(2, staff.getStaffId());
					pstmt.execute();
					
					convert=true;
				} catch (SQLException e) 
				{
					e.printStackTrace();
				}
				finally
				{
				    cleanUp(con,null,pstmt,null);
				}
	    return convert;
	}
	public boolean delStaff(int staffId) throws DBFinderException, SQLException {
		// Becomes true only after all five deletes have run; any SQLException is caught and
		// printed and leaves it false.
		boolean convert=false;
		// Rows keyed by staff_id in staff_role, staff_workgrp, role_quyu and role_speciality are
		// deleted first, and the staff row last.
		String updatesql=" delete staff_role  where  staff_id=?";
		    Connection con=null;
		    PreparedStatement pstmt=null;
				try 
				{
					con=this.getConnection();
					pstmt=con.prepareStatement(updatesql);
					pstmt.setInt(1,staffId);
					pstmt.execute();
					
					pstmt=con.prepareStatement(" delete staff_workgrp  where  staff_id=?");
					pstmt.setInt(1,staffId);
					pstmt.execute();
					
					pstmt=con.prepareStatement(" delete role_quyu  where  staff_id=?");
					pstmt.setInt(1,staffId);
					pstmt.execute();
					
					pstmt=con.prepareStatement(" delete role_speciality  where  staff_id=?");
					pstmt.setInt(1,staffId);
					pstmt.execute();				
					
					pstmt=con.prepareStatement(" delete staff  where  staff_id=?");
					pstmt.setInt(1,staffId);
					pstmt.execute();
					
					convert=true;
				} catch (SQLException e) 
				{
					e.printStackTrace();
				}
				finally
				{
				    cleanUp(con,null,pstmt,null);
				}
	    return convert;
	}
	/**
	 * Returns an empty list, never null, when the table is empty. title_id is read as a String, so
	 * CommonVO ids are text even though addStaff binds the title with setInt.
	 */
	@Override
	public List getTitles() throws DBFinderException, SQLException {
		List list = new ArrayList();
		String titleSql=" select *  from  title";
		Connection con = null;
	 	ResultSet rs = null;
	 	PreparedStatement pstmt = null;
	 	try {
		  con = this.getConnection();
		  pstmt = con.prepareStatement(titleSql,ResultSet.TYPE_FORWARD_ONLY,ResultSet.CONCUR_READ_ONLY);
		  rs = pstmt.executeQuery();
		  while(rs.next())
		  {
		  	CommonVO vo = new CommonVO();
		  	vo.setId(rs.getString("title_id"));
		  	vo.setName(rs.getString("title_name"));
		  	
		  	list.add(vo);
		  }
	 	 
	 	}   
	 	finally
	 	{
	 		cleanUp(con,null,pstmt,null);
	 	}
		return list;
	}
	/**
	 * Work group ids listed here are the values addStaff and modifyStaff write to workgroup_id and
	 * staff_WORKGRP.work_group_id.
	 */
	@Override
	public List getWorkgroups() throws DBFinderException, SQLException {
		List list = new ArrayList();
		String titleSql=" select *  from  work_group";
		Connection con = null;
	 	ResultSet rs = null;
	 	PreparedStatement pstmt = null;
	 	try {
		  con = this.getConnection();
		  pstmt = con.prepareStatement(titleSql,ResultSet.TYPE_FORWARD_ONLY,ResultSet.CONCUR_READ_ONLY);
		  rs = pstmt.executeQuery();
		  while(rs.next())
		  {
		  	CommonVO vo = new CommonVO();
		  	vo.setId(rs.getString("work_group_id"));
		  	vo.setName(rs.getString("name"));
		  	
		  	list.add(vo);
		  }
	 	 
	 	}   
	 	finally
	 	{
	 		cleanUp(con,null,pstmt,null);
	 	}
		return list;
	}
	/**
	 * Sites are read from the department table, with dept_id and dept_name mapped to the CommonVO
	 * id and name.
	 */
	@Override
	public List getSites() throws DBFinderException, SQLException {
		List list = new ArrayList();
		String titleSql=" select *  from  department";
		Connection con = null;
	 	ResultSet rs = null;
	 	PreparedStatement pstmt = null;
	 	try {
		  con = this.getConnection();
		  pstmt = con.prepareStatement(titleSql,ResultSet.TYPE_FORWARD_ONLY,ResultSet.CONCUR_READ_ONLY);
		  rs = pstmt.executeQuery();
		  while(rs.next())
		  {
		  	CommonVO vo = new CommonVO();
		  	vo.setId(rs.getString("dept_id"));
		  	vo.setName(rs.getString("dept_name"));
		  	
		  	list.add(vo);
		  }
	 	 
	 	}   
	 	finally
	 	{
	 		cleanUp(con,null,pstmt,null);
	 	}
		return list;
	}
}
