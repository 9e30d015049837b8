/*
 * Declares the data-access contract for permission administration: single permissions, permission
 * groups and the links between groups and permissions, and per-staff assignments. It also covers
 * the quyu and spec scope data attached to a permission for either a staff member or a group.
 * Readers for the org tree, staff, work groups and querys sit beside these, so one object supplies
 * a whole management screen. PopedomManageFactory.getDAO supplies instances by loading
 * PopedomManageOracleImpl by name, so callers compile against this interface.
 */
package com.talletia.resmaster.system.popedomManage.dao;

import com.talletia.resmaster.system.exceptions.DBFinderException;
import com.talletia.resmaster.system.exceptions.DBUpdateException;
import com.talletia.resmaster.system.popedomManage.vo.CommonVO;
import com.talletia.resmaster.system.popedomManage.vo.PopedomGroupVO;
import com.talletia.resmaster.system.popedomManage.vo.PopedomVO;
import com.talletia.resmaster.system.popedomManage.vo.StaffPopedomVO;
import com.talletia.resmaster.system.popedomManage.vo.StaffQuyuSpecVO;

import java.sql.SQLException;
import java.util.List;

/**
 * Lookups declare DBFinderException and changes declare DBUpdateException, each alongside
 * SQLException. The exceptions are getQuerys, assignQuery and getQuerysByStaffId, which declare
 * only the custom exception, so a checked SQLException cannot leave them unless the implementation
 * wraps it. List results are raw: their element types are set by the implementation, and callers
 * cast each element. The quyu and spec lookups that take two ids return CommonVO arrays instead of
 * lists.
 */
public interface PopedomManageDAO {

	/**
	 * 获取全部权限信息
	 * 
	 * @return List
	 * @throws SQLException
	 */
	public List getPopedoms() throws SQLException, DBFinderException;

	/**
	 * 获取权限信息
	 * 
	 * @param id
	 * @return PopedomVO
	 * @throws SQLException
	 */

	public PopedomVO getPopedomById(int id) throws SQLException,
			DBFinderException;

	/**
	 * 添加权限
	 * 
	 * @param vo
	 * @return int
	 * @throws SQLException
	 */

	public int addPopedom(PopedomVO vo) throws SQLException, DBUpdateException;

	/**
	 * 更新权限
	 * 
	 * @param vo
	 * @return int
	 * @throws SQLException
	 */

	public int updatePopedom(PopedomVO vo) throws SQLException,
			DBUpdateException;

	/**
	 * 删除权限
	 * 
	 * @param id
	 * @return int
	 * @throws SQLException
	 */

	public int deletePopedom(int id) throws SQLException, DBUpdateException;

	/**
	 * 获取全部专业信息
	 * 
	 * @return List
	 * @throws SQLException
	 */

	public List getSpecialitys() throws SQLException, DBFinderException;

	/**
	 * @getSpecialitysById 获取用户的专业
	 * @parameters
	 * @params staffId
	 * @returns List
	 * @throws SQLException
	 */
	public List getSpecialitysById(int staffId) throws SQLException,
			DBFinderException;

	/**
	 * 获取权限组信息
	 * 
	 * @return List
	 * @throws SQLException
	 */

	public List getRoleGroups() throws SQLException, DBFinderException;

	/**
	 * 获取权限组对应的定义权限
	 * 
	 * @param groupId
	 * @return List
	 * @throws SQLException
	 */

	public List getGroupRoles(int groupId) throws SQLException,
			DBFinderException;

	/**
	 * 添加权限组
	 * 
	 * @param groupName
	 * @return PopedomGroupVO
	 * @throws SQLException
	 */
	public PopedomGroupVO addPopedomGroup(String groupName) throws SQLException,
			DBUpdateException;

	/**
	 * @delPopedomGroup 删除权限组
	 * @parameters
	 * @params groupId
	 * @returns int
	 * @throws DBUpdateException
	 * @throws SQLException
	 */
	public int delPopedomGroup(int groupId) throws SQLException,
			DBUpdateException;

	/**
	 * @editPopedomGroup 修改权限组
	 * @parameters
	 * @params role
	 * @returns int
	 * @throws SQLException
	 * @throws DBUpdateException
	 */
	public int editPopedomGroup(PopedomGroupVO role) throws SQLException,
			DBUpdateException;

	/**
	 * @delGroupRoles 删除权限组的关联数据
	 * @parameters
	 * @params groupId
	 * @returns boolean
	 * @throws SQLException
	 * @throws DBUpdateException
	 */
	public boolean delGroupRoles(int groupId) throws SQLException,
			DBUpdateException;

	/**
	 * @addGroupRoles 关联权组和权限
	 * @parameters
	 * @params role
	 * @returns boolean
	 * @throws SQLException
	 */
	public boolean addGroupRoles(PopedomGroupVO role) throws SQLException,
			DBUpdateException;

	/**
	 * @getPopedomsByGroupId 获取设置的权限
	 * @parameters
	 * @params groupId
	 * @returns List
	 * @throws SQLException
	 */
	public List getPopedomsByGroupId(int groupId) throws SQLException,
			DBFinderException;

	/**
	 * @getOrg获取组织结构
	 * @parameters
	 * @params id
	 * @returns List
	 * @throws SQLException
	 * @throws DBFinderException
	 */
	public List getOrg(int id) throws SQLException, DBFinderException;

	/**
	 * @getStaffByOrgId 获取员工信息
	 * @parameters
	 * @params orgId
	 * @returns List
	 * @throws SQLException
	 */
	public List getStaffByOrgId(int orgId) throws SQLException,
			DBFinderException;

	/**
	 * @getStaffPopedomById 获取指定员工的权限分配信息
	 * @parameters
	 * @params staffId
	 * @returns List
	 * @throws SQLException
	 */
	public List getStaffPopedomById(int staffId) throws SQLException,
			DBFinderException;

	/**
	 * @getPopedomsByStaffId 获取指定员工的单一权限
	 * @param staffId
	 * @return
	 * @throws SQLException
	 * @throws DBFinderException
	 */
	public List getPopedomsByStaffId(int staffId) throws SQLException,
			DBFinderException;

	/**
	 * @getRoleGroupsByStaffId 获取指定员工的权限组
	 * @param staffId
	 * @return
	 * @throws SQLException
	 * @throws DBFinderException
	 */
	public List getRoleGroupsByStaffId(int staffId) throws SQLException,
			DBFinderException;

	/**
	 * @getAssignPopedomsById 获取指定员工的单一权限
	 * @param int staffId
	 * @return
	 * @throws SQLException
	 * @throws DBFinderException
	 */
	public List getAssignPopedomsById(int staffId) throws SQLException,
			DBFinderException;

	/**
	 * @getAssignPopedomGroupsById 获取指定员工的权限组
	 * @param int staffId
	 * @return
	 * @throws SQLException
	 * @throws DBFinderException
	 */
	public List getAssignPopedomGroupsById(int staffId) throws SQLException,
			DBFinderException;

	/**
	 * @getAssignPopedomGroupsByOperId 获取指定员工的权限组
	 * @param int staffId
	 * @param int operId
	 * @return
	 * @throws SQLException
	 * @throws DBFinderException
	 */
	public List getAssignPopedomGroupsByOperId(int staffId, int operId)
			throws SQLException, DBFinderException;

	/**
	 * @getAssignPopedomsByOperId 获取指定员工的单一权限
	 * @param int staffId
	 * @param int operId
	 * @return
	 * @throws SQLException
	 * @throws DBFinderException
	 */
	public List getAssignPopedomsByOperId(int staffId, int operId)
			throws SQLException, DBFinderException;

	/**
	 * @delStaffPopedom 删除指定员工的权限
	 * @parameters
	 * @params staffId
	 * @returns int
	 * @throws SQLException
	 */
	public int delStaffPopedom(int staffId) throws SQLException,
			DBUpdateException;

	/**
	 * @addStaffPopedom 添加员工的权限
	 * @parameters
	 * @params vo
	 * @returns int
	 * @throws SQLException
	 */
	public int addStaffPopedom(StaffPopedomVO vo) throws SQLException,
			DBUpdateException;

	/**
	 * @getQuyuByStaffIdandRoleId 获取当前员工指定权限的区域权限数据
	 * @parameters
	 * @params staffId
	 * @params roleId
	 * @returns CommonVO[]
	 * @throws DBFinderException
	 * @throws SQLException
	 */
	public CommonVO[] getQuyuByStaffIdandRoleId(int staffId, int roleId)
			throws SQLException, DBFinderException;

	/**
	 * @getSpecByStaffIdandRoleId 获取当前员工指定权限的专业权限数据
	 * @parameters
	 * @params staffId
	 * @params roleId
	 * @returns CommonVO[]
	 * @throws DBFinderException
	 * @throws SQLException
	 */
	public CommonVO[] getSpecByStaffIdandRoleId(int staffId, int roleId)
			throws SQLException, DBFinderException;

	/**
	 * @getQuyuByStaffIdandGroupId 获取当前员工指定权限组的区域权限数据
	 * @parameters
	 * @params staffId
	 * @params groupId
	 * @returns CommonVO[]
	 * @throws DBFinderException
	 * @throws SQLException
	 */
	public CommonVO[] getQuyuByStaffIdandGroupId(int staffId, int groupId)
			throws SQLException, DBFinderException;

	/**
	 * @getSpecByStaffIdandGroupId 获取当前员工指定权限组的专业权限数据
	 * @parameters
	 * @params staffId
	 * @params groupId
	 * @returns CommonVO[]
	 * @throws DBFinderException
	 * @throws SQLException
	 */
	public CommonVO[] getSpecByStaffIdandGroupId(int staffId, int groupId)
			throws SQLException, DBFinderException;

	/**
	 * @getQuyuById 获取区域权限数据
	 * @parameters
	 * @params token
	 * @returns List
	 * @throws DBFinderException
	 * @throws SQLException
	 */
	public List getQuyuById(String token) throws SQLException,
			DBFinderException;

	/**
	 * @delRoleQuyu 删除区域权限数据
	 * @parameters
	 * @params roleId
	 * @returns boolean
	 * @throws DBUpdateException
	 * @throws SQLException
	 */
	public boolean delRoleQuyu(int roleId) throws SQLException,
			DBUpdateException;

	/**
	 * @delRoleSpec 删除专业权限数据
	 * @parameters
	 * @params roleId
	 * @returns boolean
	 * @throws SQLException
	 * @throws DBUpdateException
	 */
	public boolean delRoleSpec(int roleId) throws SQLException,
			DBUpdateException;

	/**
	 * @addRoleQuyu 添加区域权限
	 * @parameters
	 * @params quyuSpec
	 * @returns int
	 * @throws SQLException
	 * @throws DBUpdateException
	 */
	public int addRoleQuyu(StaffQuyuSpecVO quyuSpec) throws SQLException,
			DBUpdateException;

	/**
	 * @addRoleSpec 添加专业权限
	 * @parameters
	 * @params quyuSpec
	 * @returns int
	 * @throws SQLException
	 * @throws DBUpdateException
	 */
	public int addRoleSpec(StaffQuyuSpecVO quyuSpec) throws SQLException,
			DBUpdateException;

	/**
	 * @getSpecByGroupIdandRoleId 获取单一权限组对应权限的专业权限数据
	 * @parameters
	 * @params id
	 * @params roleId
	 * @returns CommonVO[]
	 * @throws SQLException
	 * @throws DBFinderException
	 */
	public CommonVO[] getSpecByGroupIdandRoleId(int id, int roleId)
			throws SQLException, DBFinderException;

	/**
	 * @getQuyuByGroupIdIdandRoleId 获取指定权限组权限的区域权限数据
	 * @parameters
	 * @params id
	 * @params roleId
	 * @returns CommonVO[]
	 * @throws SQLException
	 * @throws DBFinderException
	 */
	public CommonVO[] getQuyuByGroupIdIdandRoleId(int id, int roleId)
			throws SQLException, DBFinderException;

	/**
	 * @delGroupSpec 权限组删除专业权限数据
	 * @parameters
	 * @params groupId
	 * @returns boolean
	 * @throws SQLException
	 * @throws DBUpdateException
	 */
	public boolean delGroupSpec(int groupId) throws SQLException,
			DBUpdateException;

	/**
	 * @delGroupQuyu 权限组删除区域权限数据
	 * @parameters
	 * @params groupId
	 * @returns boolean
	 * @throws SQLException
	 * @throws DBUpdateException
	 */
	public boolean delGroupQuyu(int groupId) throws SQLException,
			DBUpdateException;

	/**
	 * @addGroupRoleQuyu 添加区域权限
	 * @parameters
	 * @params quyuSpec
	 * @returns int
	 * @throws SQLException
	 * @throws DBUpdateException
	 */
	public int addGroupRoleQuyu(StaffQuyuSpecVO quyuSpec) throws SQLException,
			DBUpdateException;

	/**
	 * @addGroupRoleSpec 添加专业权限
	 * @parameters
	 * @params quyuSpec
	 * @returns int
	 * @throws SQLException
	 * @throws DBUpdateException
	 */
	public int addGroupRoleSpec(StaffQuyuSpecVO quyuSpec) throws SQLException,
			DBUpdateException;

	/**
	 * @getWorkGroup 获取工作组信息
	 * @parameters
	 * @returns List
	 * @throws SQLException
	 * @throws DBFinderException
	 */
	public List getWorkGroup() throws SQLException, DBFinderException;

	/**
	 * @getStaffByworkGroupId 获取工作组个员工信息
	 * @parameters
	 * @params workGroupId
	 * @returns List
	 * @throws SQLException
	 * @throws DBFinderException
	 */
	public List getStaffByworkGroupId(int workGroupId) throws SQLException,
			DBFinderException;

	/**
	 * @getQuerys 获取querys
	 * @parameters
	 * @returns List
	 * @throws DBFinderException
	 */
	public List getQuerys() throws DBFinderException;

	/**
	 * 分配查询权限
	 * 
	 * @param staffId
	 * @param na
	 * @return
	 * @throws DBUpdateException
	 */
	public boolean assignQuery(int staffId, String[] na)
			throws DBUpdateException;

	/**
	 * @getQuerysByStaffId 获取已分配planids
	 * @parameters
	 * @params StaffId
	 * @returns List
	 * @throws DBFinderException
	 */
	public List getQuerysByStaffId(int StaffId) throws DBFinderException;
}
