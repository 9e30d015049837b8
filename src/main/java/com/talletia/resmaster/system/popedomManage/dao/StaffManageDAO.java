/*
 * Contract for reading, creating, changing and deleting one staff member, plus the title, work
 * group and site lists used to fill the staff form. StaffManageFactory supplies
 * StaffManageOracleImpl as the implementation.
 */
package com.talletia.resmaster.system.popedomManage.dao;

import com.talletia.resmaster.system.exceptions.DBFinderException;
import com.talletia.resmaster.system.popedomManage.vo.StaffVO;

import java.sql.SQLException;
import java.util.List;

public interface StaffManageDAO 
{
   /**
    * @getStaff 获取指定员工信息
    * @parameters 
    * @params staffId
    * @returns StaffVO
    * @throws SQLException
    * @throws DBFinderException
    */
	public StaffVO getStaff(int staffId) throws SQLException,
			                       DBFinderException;
	
	/**
	 * @addStaff添加员工信息
	 * @parameters 
	 * @params staff
	 * @returns boolean
	 * @throws SQLException
	 * @throws DBFinderException
	 */
	public boolean addStaff(StaffVO staff) throws SQLException,
	                                   DBFinderException;

	/**
	 * @modifyStaff 修改员工信息
	 * @parameters 
	 * @params staff 
	 * @returns boolean
	 * @throws SQLException
	 * @throws DBFinderException
	 */
	public boolean modifyStaff(StaffVO staff) throws  SQLException,
	                                           DBFinderException;
	
	/**
	 * @getTitles 获取抬头信息
	 * @parameters 
	 * @returns List
	 * @throws SQLException
	 * @throws DBFinderException
	 */
	public List getTitles() throws SQLException,DBFinderException;
	
	/**
	 * @getWorkgroups 获取工作组信息
	 * @parameters 
	 * @returns List
	 * @throws SQLException
	 * @throws DBFinderException
	 */
	public List getWorkgroups() throws SQLException,DBFinderException;
	
	/**
	 * @getSites 获取站点信息
	 * @parameters 
	 * @returns List
	 * @throws SQLException
	 * @throws DBFinderException
	 */
	public List getSites() throws SQLException,DBFinderException;
 	
 	/**
 	 * In StaffManageOracleImpl this deletes the staff member's staff_role, staff_workgrp,
 	 * role_quyu and role_speciality rows, then the staff row, and returns false rather than
 	 * throwing when a statement fails.
 	 */
 	public boolean delStaff(int staffId) throws DBFinderException, SQLException;

}
