/*
 * Business layer for permissions, permission groups and their assignment to staff; each method
 * takes a fresh DAO from PopedomManageFactory per call, or from RoleDAOFactory for staff roles,
 * and delegates the SQL to it. Query methods turn the DAO's List into a typed array and return
 * null, not an empty array, when nothing is found. addPopedomGroup and assignStaffPopedom replace
 * existing links wholesale: they delete the old role, quyu and spec rows, then insert one row per
 * supplied entry. getStaffQuyuSpec and getGroupQuyuSpec combine the getters here into QuyuSpecVO
 * bundles of the same shape those two write methods take as input. getGroupRolesXML renders a
 * group's roles as an items/item XML string.
 */
package com.talletia.resmaster.system.popedomManage;

import com.talletia.resmaster.RESException;
import com.talletia.resmaster.helpers.MessageManagerImpl;
import com.talletia.resmaster.system.exceptions.DBFinderException;
import com.talletia.resmaster.system.exceptions.DBUpdateException;
import com.talletia.resmaster.system.login.dao.RoleDAOFactory;
import com.talletia.resmaster.system.login.vo.StaffRoleVO;
import com.talletia.resmaster.system.popedomManage.dao.PopedomManageDAO;
import com.talletia.resmaster.system.popedomManage.dao.PopedomManageFactory;
import com.talletia.resmaster.system.popedomManage.vo.CommonVO;
import com.talletia.resmaster.system.popedomManage.vo.PopedomGroupVO;
import com.talletia.resmaster.system.popedomManage.vo.PopedomVO;
import com.talletia.resmaster.system.popedomManage.vo.QuyuSpecVO;
import com.talletia.resmaster.system.popedomManage.vo.SpecialityVO;
import com.talletia.resmaster.system.popedomManage.vo.StaffOrgVO;
import com.talletia.resmaster.system.popedomManage.vo.StaffPopedomVO;
import com.talletia.resmaster.system.popedomManage.vo.StaffQuyuSpecVO;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * 权限管理的业务实现类
 */
public class PopedomManageImpl {
	/**
	 * 转义XML属性值中的特殊字符
	 */
	private static String escapeXmlAttr(String s) {
		// A null input comes back as null, so string concatenation in the caller would write the
		// text null into the attribute.
		if (s == null) return null;
		// The capacity is only a starting size; the buffer grows when an escape sequence lengthens
		// the text.
		StringBuffer sb = new StringBuffer(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			// Both quote characters are escaped, so the value cannot end the attribute whether it
			// is delimited by ' or ". For example, a<b & 'c' becomes a&lt;b &amp; &apos;c&apos;.
			switch (c) {
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '\'': sb.append("&apos;"); break;
				case '"': sb.append("&quot;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}
	/**
	 * 得到权限信息
	 * @return PopedomVO[]
	 * @throws SQLException
	 * @throws DBFinderException
	 */
	public PopedomVO[] getPopedoms() throws SQLException,DBFinderException{
		PopedomVO[] popes = null;
		// The local variable has the same name as the DAO type, so later calls in this method
		// resolve to the variable.
		PopedomManageDAO PopedomManageDAO = PopedomManageFactory
				.getDAO();
		List l = PopedomManageDAO.getPopedoms();
		// An empty result gives null, not a zero-length array, so callers must test for null
		// before they index the result.
		if(l.size()!=0) popes = (PopedomVO[])(l.toArray(new PopedomVO[l.size()]));
		return popes;
	}
	/**
	 * 根据id得到权限信息
	 * @param popedomId
	 * @return PopedomVO
	 * @throws SQLException
	 * @throws DBFinderException
	 */
	public PopedomVO getPopedomById(int popedomId) throws SQLException,DBFinderException{
		PopedomManageDAO PopedomManageDAO = PopedomManageFactory
		.getDAO();
		// The DAO's result is returned unchanged, including whatever it returns for an unknown id.
		return PopedomManageDAO.getPopedomById(popedomId);
	}
	/**
	 * 添加权限
	 * @param popedom
	 * @return
	 */
	public boolean addPopedom(PopedomVO popedom) throws SQLException, DBUpdateException{
		PopedomManageDAO popedomManageDAO = PopedomManageFactory.getDAO();
		int rt = popedomManageDAO.addPopedom(popedom) ;
		// Success means exactly one affected row. Zero rows, or more than one, both give false and
		// throw nothing.
		if (rt == 1) {
            return true;
        }
        return false;
	}
	/**
	 * 修改权限
	 * @param popedom
	 * @return
	 */
	public boolean updatePopedom(PopedomVO popedom) throws SQLException, DBUpdateException {
		PopedomManageDAO popedomManageDAO = PopedomManageFactory.getDAO();
		int rt = popedomManageDAO.updatePopedom(popedom);
		if (rt == 1) {
		    return true;
		}
		return	false;
	}
	/**
	 * 为权限分配查询
	 * @param popedomId
	 * @param queryIds
	 * @return
	 * @throws DBUpdateException
	 */
	public boolean assignQuery(int popedomId, String[] queryIds) throws DBUpdateException {
        PopedomManageDAO popedomManageDAO = PopedomManageFactory.getDAO();        
        // The DAO's boolean is passed straight through, with no row-count check at this level.
        return popedomManageDAO.assignQuery(popedomId, queryIds);       
	}
	/**
	 * 删除权限
	 * @param popedomId
	 * @return
	 */
	public boolean deletePopedom(int popedomId) throws SQLException, DBUpdateException {
		PopedomManageDAO popedomManageDAO = PopedomManageFactory.getDAO();
		int rt = popedomManageDAO.deletePopedom(popedomId);
		// As in addPopedom, true only when exactly one row was deleted.
		if (rt == 1) {
		    return true;
		}
		return	false;
	}

    /**
     * 根据权限ID得到专业
     * 
     * @param popedomId
     * @return
     */
    public SpecialityVO[] getSpecialitysById(int popedomId) throws SQLException, DBFinderException {
        SpecialityVO[] specialitys = null;
        PopedomManageDAO popedomManageDAO = PopedomManageFactory.getDAO();
        List l = popedomManageDAO.getSpecialitysById(popedomId);
        // Null is returned when the permission has no specs.
        if (l.size() != 0) {
            specialitys = (SpecialityVO[]) (l
                    .toArray(new SpecialityVO[l.size()]));
        }
        return specialitys;
    }
    
    /**
     * 根据ID查询区域
     * 
     * @param quyuId
     * @return
     */
    public CommonVO[] getQuyuById(String quyuId) throws SQLException, DBFinderException {
        CommonVO[] data = null;
        PopedomManageDAO popedomManageDAO = PopedomManageFactory.getDAO();
        List l = popedomManageDAO.getQuyuById(quyuId);
        // The quyu id is a String here, unlike the int ids used elsewhere.
        if (l.size() != 0) {
        	data = (CommonVO[]) (l
                    .toArray(new CommonVO[l.size()]));
        }
        return data;
    }
	
	/**
	 * 得到所有专业列表
	 * @return SpecialityVO[]
	 * @throws SQLException
	 * @throws DBFinderException
	 */
	public SpecialityVO[] getSpecialitys() throws SQLException,DBFinderException{
	    SpecialityVO[] specialitys = null;
		PopedomManageDAO popedomManageDAO = PopedomManageFactory.getDAO();
		List l = popedomManageDAO.getSpecialitys();
		// A single-statement form of the same list-to-array conversion, giving null on an empty
		// list.
		if(l.size()!=0) specialitys = (SpecialityVO[])(l.toArray(new SpecialityVO[l.size()]));
		return specialitys;
	}
	
	/**
	 * 得到权限组列表
	 * @return PopedomGroupVO[]
	 * @throws SQLException
	 * @throws DBFinderException
	 */
	public PopedomGroupVO[] getRoleGroups()throws SQLException,DBFinderException
	{
		PopedomGroupVO[] groupVO = null;
		PopedomManageDAO PopedomManageDAO = PopedomManageFactory.getDAO();
		List l = PopedomManageDAO.getRoleGroups();
		// Null is returned when no groups exist.
		if(l.size()!=0) groupVO = (PopedomGroupVO[])(l.toArray(new PopedomGroupVO[l.size()]));
		return groupVO;
	}
	/**
	 * 根据权限组id得到权限组包含的角色信息
	 * @param roleGroupId
	 * @return PopedomGroupVO[]
	 * @throws SQLException
	 * @throws DBFinderException
	 */
	public PopedomGroupVO[] getGroupRoles(int roleGroupId) throws SQLException,DBFinderException
	{
		PopedomGroupVO[] roles = null;
		PopedomManageDAO PopedomManageDAO = PopedomManageFactory.getDAO();
		List l = PopedomManageDAO.getGroupRoles(roleGroupId);
		// Null is returned for an unknown group or for a group with no roles; getGroupQuyuSpec
		// relies on this null.
		if(l.size()!=0) roles = (PopedomGroupVO[])(l.toArray(new PopedomGroupVO[l.size()]));
		return roles;
	}
	/**
	 * 根据权限组id得到拼串的权限组包含的角色信息
	 * @param roleGroupId
	 * @return
	 */
	public String getGroupRolesXML(int roleGroupId) throws SQLException,DBFinderException
	{
		StringBuffer xml = new StringBuffer();
		// The three role-type labels come from the permission message resource and are fetched
		// once, before the loop, rather than once per role.
		String strRoleBase = MessageManagerImpl.getPopeResource().getMessage("28004");
		String strRolePro = MessageManagerImpl.getPopeResource().getMessage("28005");
		String strRoleBureau = MessageManagerImpl.getPopeResource().getMessage("28006");
		
		xml.append("<items>");
		List l = null;
		
        PopedomManageDAO PopedomManageDAO = PopedomManageFactory
				.getDAO();
        l = PopedomManageDAO.getGroupRoles(roleGroupId);
		// An empty role list still yields <items></items> rather than null, unlike the array
		// getters.
		for(int i =0;i<l.size();i++){
        	PopedomGroupVO roles= (PopedomGroupVO)l.get(i);
        	xml.append("<item " +
        			   "roleName='"+escapeXmlAttr(roles.getRoleName())+"'");
        	// The role type must be non-null. A type other than "0", "1" or "2" produces an item
        	// with no roleTypeName attribute, while roleId and roleType are still written.
        	if(roles.getRoleType().equals("0"))
        	{
        		xml.append(" roleTypeName='"+strRoleBase+"'");
        	}
        	else if(roles.getRoleType().equals("1"))
        	{
        		xml.append(" roleTypeName='"+strRolePro+"'");
        	}
        	else if(roles.getRoleType().equals("2"))
        	{
        		xml.append(" roleTypeName='"+strRoleBureau+"'");
        	}
        	xml.append(" roleId='"+roles.getRoleId()+"'");
        	xml.append(" roleType='"+roles.getRoleType()+"'");
        	xml.append("></item>");
        }
		xml.append("</items>");
		
		return xml.toString();
	}	
	
    /**
     * 添加权限组信息
     * 
     * @return
     */
    public PopedomGroupVO addPopedomGroup( PopedomGroupVO group, PopedomGroupVO[] roles,QuyuSpecVO[] quyuspec )
            throws RESException, SQLException, DBUpdateException, DBFinderException {
        PopedomManageDAO popedomManageDAO = PopedomManageFactory.getDAO();
        // A group id of -1 marks a new group; any other id edits the existing group with that id.
        if (group.getGroupId() == -1){
            // The DAO returns a new VO that replaces the argument; a group id still at -1 in that
            // result signals a failed insert.
            group = popedomManageDAO.addPopedomGroup(group.getGroupName());
            StaffQuyuSpecVO StaffQuyuSpecVO = null;
            if (group.getGroupId() == -1) {
                throw new DBUpdateException("新增权限组出错！");
            } else {
              // The roles array must be non-null. Each element is stamped with the new group id in
              // place, so the caller's objects are modified.
              for(int i =0;i<roles.length;i++){//每个角色插入一条记录
            	roles[i].setGroupId(group.getGroupId());
            	popedomManageDAO.addGroupRoles(roles[i]);
              }
              // quyuspec may be null. Here each entry's getId is a role id, and each element of
              // its quyus and specs arrays produces one row for that role in this group.
              if( quyuspec!=null ){
	              for(int i=0;i<quyuspec.length;i++){//每个角色下面的地域列表
	            	if( quyuspec[i].getQuyus()!=null ){
		            	 for(int j=0;j<quyuspec[i].getQuyus().length;j++){//每个地域生成一条数据
		            		 StaffQuyuSpecVO = new StaffQuyuSpecVO();
		            		 StaffQuyuSpecVO.setRoleId(quyuspec[i].getId());
		            		 StaffQuyuSpecVO.setRoleGroupId(group.getGroupId());
		            		 StaffQuyuSpecVO.setQyid(quyuspec[i].getQuyus()[j].getId());
		            		 popedomManageDAO.addGroupRoleQuyu(StaffQuyuSpecVO);
		                 }
	            	}	                 
	            	if( quyuspec[i].getSpecs()!=null ){
		            	 for(int j=0;j<quyuspec[i].getSpecs().length;j++){//每个专业生成一条数据
		            		 StaffQuyuSpecVO = new StaffQuyuSpecVO();
		            		 StaffQuyuSpecVO.setRoleId(quyuspec[i].getId());
		            		 StaffQuyuSpecVO.setRoleGroupId(group.getGroupId());
		            		 // Spec ids are parsed as integers. A non-numeric id throws
		            		 // NumberFormatException after the earlier rows in this call have
		            		 // already been written.
		            		 StaffQuyuSpecVO.setSpecId(Integer.parseInt(quyuspec[i].getSpecs()[j].getId()));
		            		 popedomManageDAO.addGroupRoleSpec(StaffQuyuSpecVO);
		                 }
	            	}
	              }
              }
            }
        } else {
            // The group row must be updated first; if it does not affect exactly one row, the
            // method throws before any role, quyu or spec links are touched.
            int rt = popedomManageDAO.editPopedomGroup(group);
            StaffQuyuSpecVO StaffQuyuSpecVO = null;            
            if (rt != 1) {
                throw new DBUpdateException("修改权限组出错！");                
            } else {
              //删掉所有的，重新插入
              popedomManageDAO.delGroupRoles(group.getGroupId());
              for(int i =0;i<roles.length;i++){//每个角色插入一条记录
            	roles[i].setGroupId(group.getGroupId());
            	popedomManageDAO.addGroupRoles(roles[i]);
              }
              
              // Quyu and spec links are cleared even when quyuspec is null, so passing null
              // removes all of them for this group.
              popedomManageDAO.delGroupQuyu(group.getGroupId());
              popedomManageDAO.delGroupSpec(group.getGroupId());
              if( quyuspec!=null ){
            	  for(int i=0;i<quyuspec.length;i++){//每个角色下面的地域列表              	              	 
            		if( quyuspec[i].getQuyus()!=null ){
		               	 for(int j=0;j<quyuspec[i].getQuyus().length;j++){//每个地域生成一条数据
		               		 StaffQuyuSpecVO = new StaffQuyuSpecVO();
		               		 StaffQuyuSpecVO.setRoleId(quyuspec[i].getId());
		               		 StaffQuyuSpecVO.setRoleGroupId(group.getGroupId());
		               		 StaffQuyuSpecVO.setQyid(quyuspec[i].getQuyus()[j].getId());
		               		 popedomManageDAO.addGroupRoleQuyu(StaffQuyuSpecVO);                  		 
		                }
	               	}	                 
	               	if( quyuspec[i].getSpecs()!=null ){
		                 for(int j=0;j<quyuspec[i].getSpecs().length;j++){//每个专业生成一条数据
		                	 StaffQuyuSpecVO = new StaffQuyuSpecVO();
		                	 StaffQuyuSpecVO.setRoleId(quyuspec[i].getId());
		                	 StaffQuyuSpecVO.setRoleGroupId(group.getGroupId());
		                	 StaffQuyuSpecVO.setSpecId(Integer.parseInt(quyuspec[i].getSpecs()[j].getId()));
		                	 popedomManageDAO.addGroupRoleSpec(StaffQuyuSpecVO);                  		 
		                }                        
	               	}
               	}
                
              }
            }
        }
        
        // For a new group this is the VO returned by the DAO, carrying the generated id; for an
        // edit it is the caller's own object.
        return group;
		
    }
    
    /**
     * 删除权限组信息
     * 
     * @return
     */
    public boolean deletePopedomGroup( int groupId ) throws SQLException, DBUpdateException {
        PopedomManageDAO popedomManageDAO = PopedomManageFactory.getDAO();        
        // The role, quyu and spec rows that point at the group are deleted before the group row
        // itself.
        popedomManageDAO.delGroupRoles(groupId);
        popedomManageDAO.delGroupQuyu(groupId);
        popedomManageDAO.delGroupSpec(groupId);
        int rt = popedomManageDAO.delPopedomGroup(groupId);
        // False only when the group row delete affected zero rows; the child deletes above have
        // run in either case.
        if (rt == 0)
            return false;
        else
            return true;
    }
    /**
     * 根据权限组id，返回所含权限信息
     * @param groupId
     * @return
     */
    public PopedomVO[] getPopedomsByGroupId(int groupId) throws SQLException,DBFinderException{
    	PopedomVO[] roles = null;
		PopedomManageDAO PopedomManageDAO = PopedomManageFactory
				.getDAO();
		List l = PopedomManageDAO.getPopedomsByGroupId(groupId);
		if(l.size()!=0) roles = (PopedomVO[])(l.toArray(new PopedomVO[l.size()]));
		return roles;   	
    }
    /**
     * 根据员工id得到员工已拥有的角色信息
     * @param staffId
     * @return
     * @throws SQLException
     * @throws DBFinderException
     */
	public StaffRoleVO[] getStaffRole(int staffId) throws SQLException,DBFinderException
	{
		StaffRoleVO[] roles = null;
		// Staff roles come from the login module's role DAO, not from PopedomManageDAO.
		List l = RoleDAOFactory.getDAO().getStaffRole(staffId);
		if(l.size()!=0) roles = (StaffRoleVO[])(l.toArray(new StaffRoleVO[l.size()]));
		return roles;	
	}    
    
	/**
	 * 根据员工id得到员工拥有的权限信息
	 * @param staffId
	 * @return
	 * @throws SQLException
	 * @throws DBFinderException
	 */
    public PopedomVO[] getPopedomsByStaffId(int staffId) throws SQLException,DBFinderException{
    	PopedomVO[] roles = null;
		PopedomManageDAO PopedomManageDAO = PopedomManageFactory
				.getDAO();
		List l = PopedomManageDAO.getPopedomsByStaffId(staffId);
		if(l.size()!=0) roles = (PopedomVO[])(l.toArray(new PopedomVO[l.size()]));
		return roles;   	
    }
    
    /**
     * 地域架构查询 地域权限分配使用
     * @param orgId
     * @return
     * @throws SQLException
     * @throws DBFinderException
     */
    public StaffOrgVO[] getOrg( int orgId ) throws SQLException, DBFinderException{
    	StaffOrgVO[] orgs = null;
    	PopedomManageDAO PopedomManageDAO = PopedomManageFactory.getDAO();
    	List l = PopedomManageDAO.getOrg(orgId);
		if(l.size()!=0) orgs = (StaffOrgVO[])(l.toArray(new StaffOrgVO[l.size()]));
		return orgs;    	
    }
    
    /**
     * 获取工作组信息
     * @return
     * @throws SQLException
     * @throws DBFinderException
     */
    public StaffOrgVO[] getWorkGroup() throws SQLException, DBFinderException{
    	StaffOrgVO[] orgs = null;
    	PopedomManageDAO PopedomManageDAO = PopedomManageFactory.getDAO();
    	List l = PopedomManageDAO.getWorkGroup();
		if(l.size()!=0) orgs = (StaffOrgVO[])(l.toArray(new StaffOrgVO[l.size()]));
		return orgs;    	
    }    
    
    /**
     * 根据组织架构id得到包含的员工信息
     * @param orgId
     * @return
     * @throws SQLException
     * @throws DBFinderException
     */
    public StaffOrgVO[] getStaffByOrgId( int orgId ) throws SQLException, DBFinderException{
    	StaffOrgVO[] orgs = null;
    	PopedomManageDAO PopedomManageDAO = PopedomManageFactory.getDAO();
    	List l = PopedomManageDAO.getStaffByOrgId(orgId);
		if(l.size()!=0) orgs = (StaffOrgVO[])(l.toArray(new StaffOrgVO[l.size()]));
		return orgs;    	
    }
    
    /**
     * 根据工作组id得到包含的员工信息
     * @param workgroupId
     * @return
     * @throws SQLException
     * @throws DBFinderException
     */
    public StaffOrgVO[] getStaffByworkGroupId( int workgroupId ) throws SQLException, DBFinderException{
    	StaffOrgVO[] orgs = null;
    	PopedomManageDAO PopedomManageDAO = PopedomManageFactory.getDAO();
    	List l = PopedomManageDAO.getStaffByworkGroupId(workgroupId);
		if(l.size()!=0) orgs = (StaffOrgVO[])(l.toArray(new StaffOrgVO[l.size()]));
		return orgs;    	
    }
    
    
    /**
     * Returns the staff member's permission records as an array, or null when the DAO list is
     * empty.
     */
    public StaffPopedomVO[] getStaffPopedomById( int staffId ) throws SQLException, DBFinderException{
    	StaffPopedomVO[] staffPopedomVO = null;
		PopedomManageDAO PopedomManageDAO = PopedomManageFactory
				.getDAO();
		List l = PopedomManageDAO.getStaffPopedomById(staffId);
		if(l.size()!=0) staffPopedomVO = (StaffPopedomVO[])(l.toArray(new StaffPopedomVO[l.size()]));
		return staffPopedomVO;    	    	
    }
    
    /**
     * 得到所有里权限查询定义的表
     * 
     * @return
     */
    public PopedomVO[] getQuerys() throws  DBFinderException {
        PopedomVO[] querys = null;
        PopedomManageDAO popedomManageDAO = PopedomManageFactory.getDAO();
        // Unlike most getters here, only DBFinderException is declared.
        List l = popedomManageDAO.getQuerys();
        if (l.size() != 0) {
            querys = (PopedomVO[]) (l
                    .toArray(new PopedomVO[l.size()]));
        }
        return querys;
    }
    
    /**
     * 根据登陆人的员工信息得到所有权限信息，然后得到里面的权限查询定义
     * 
     * @param staffId
     * @return
     * @throws  DBFinderException
     */
    public PopedomVO[] getQuerysByStaffId(int staffId) throws  DBFinderException {
        PopedomVO[] querys = null;
        PopedomManageDAO popedomManageDAO = PopedomManageFactory.getDAO();
        // Null means the staff member reaches no query definitions through their permissions.
        List l = popedomManageDAO.getQuerysByStaffId(staffId);
        if (l.size() != 0) {
            querys = (PopedomVO[]) (l
                    .toArray(new PopedomVO[l.size()]));
        }
        return querys;
    }    
    
    /**
     * 为角色权限分配得到权限组列表
     * @param staffId
     * @return
     * @throws SQLException
     * @throws DBFinderException
     */
	public PopedomGroupVO[] getRoleGroupsByStaffId(int staffId) throws SQLException,DBFinderException{
		PopedomGroupVO[] group = null;
		PopedomManageDAO PopedomManageDAO = PopedomManageFactory.getDAO();
		// The staff id is passed on to the DAO, which selects the groups; this method adds no
		// filtering of its own.
		List l = PopedomManageDAO.getRoleGroupsByStaffId(staffId);
		if(l.size()!=0) group = (PopedomGroupVO[])(l.toArray(new PopedomGroupVO[l.size()]));
		return group;
	}
	/**
	 * 根据员工id得到已分配的权限组
	 * @param staffId
	 * @return
	 * @throws SQLException
	 * @throws DBFinderException
	 */
    public StaffPopedomVO[] getAssignPopedomGroupsById( int staffId ) throws SQLException, DBFinderException{
    	StaffPopedomVO[] staffPopedomVO = null;
    	PopedomManageDAO PopedomManageDAO = PopedomManageFactory.getDAO();    	
    	// getStaffQuyuSpec uses this to find the groups assigned to a staff member, treating null
    	// as none.
    	List l = PopedomManageDAO.getAssignPopedomGroupsById(staffId);
    	if(l.size()!=0) staffPopedomVO = (StaffPopedomVO[])(l.toArray(new StaffPopedomVO[l.size()]));
    	return staffPopedomVO;
    }

    /**
     * 根据操作员ID得到已分配的权限组
     * @param operId
     * @param type
     * @return
     * @throws SQLException
     * @throws DBFinderException
     */
    public StaffPopedomVO[] getAssignPopedomGroupsByOperId( int operId, int type ) throws SQLException, DBFinderException{
    	StaffPopedomVO[] staffPopedomVO = null;
    	PopedomManageDAO PopedomManageDAO = PopedomManageFactory.getDAO();    	
    	// The type argument is passed unchanged to the DAO; this class gives it no meaning.
    	List l = PopedomManageDAO.getAssignPopedomGroupsByOperId(operId,type);
    	if(l.size()!=0) staffPopedomVO = (StaffPopedomVO[])(l.toArray(new StaffPopedomVO[l.size()]));
    	return staffPopedomVO;
    }
    
    /**
     * 根据用户id得到已为其分配的权限列表
     * @param staffId
     * @return
     * @throws SQLException
     * @throws DBFinderException
     */
    public StaffPopedomVO[] getAssignPopedomsById( int staffId ) throws SQLException, DBFinderException{
    	StaffPopedomVO[] staffPopedomVO = null;
    	PopedomManageDAO PopedomManageDAO = PopedomManageFactory.getDAO();    	
    	// getStaffQuyuSpec uses this to list the permissions assigned to a staff member.
    	List l = PopedomManageDAO.getAssignPopedomsById(staffId);
    	if(l.size()!=0) staffPopedomVO = (StaffPopedomVO[])(l.toArray(new StaffPopedomVO[l.size()]));
    	return staffPopedomVO;
    }

    /**
     * 根据操作员ID得到已分配权限
     * @param operId
     * @param type
     * @return
     * @throws SQLException
     * @throws DBFinderException
     */
    public PopedomVO[] getAssignPopedomsByOperId( int operId, int type ) throws SQLException, DBFinderException{
    	PopedomVO[] popedomVO = null;
    	PopedomManageDAO PopedomManageDAO = PopedomManageFactory.getDAO();    	
    	// Same pattern as the other getters, returning PopedomVO records rather than
    	// StaffPopedomVO.
    	List l = PopedomManageDAO.getAssignPopedomsByOperId(operId,type);
    	if(l.size()!=0) popedomVO = (PopedomVO[])(l.toArray(new PopedomVO[l.size()]));
    	return popedomVO;
    }
    
    /**
     * 给员工分配权限
     * @param staffId
     * @param roles
     * @param quyuspecs
     * @return
     * @throws DBUpdateException
     */
	public boolean assignStaffPopedom(int staffId, StaffPopedomVO[] roles, QuyuSpecVO[] quyuspecs) throws SQLException,DBUpdateException{
		PopedomManageDAO popedomManageDAO = PopedomManageFactory.getDAO();
		// Replace-all: the staff member's existing permission assignments are removed before the
		// new ones are inserted, so an empty roles array clears them. roles must not be null.
		popedomManageDAO.delStaffPopedom(staffId);
		for(int i=0;i<roles.length;i++){
			//页面上未加生效单元等选项，程序中补充里相应设置。
			roles[i].setRoleEffUnit("U1");
			roles[i].setOffSet1(1);
			roles[i].setDuration1(366);
			roles[i].setOffSet2(1);
			roles[i].setDuration2(1440);
			roles[i].setState("L0A");//分配角色默认 正常状态
			popedomManageDAO.addStaffPopedom(roles[i]);
		}
		// Quyu and spec links are cleared even when quyuspecs is null, in which case the staff
		// member ends up with none.
		popedomManageDAO.delRoleQuyu(staffId);
		popedomManageDAO.delRoleSpec(staffId);
        StaffQuyuSpecVO StaffQuyuSpecVO = null;
		if(quyuspecs!=null){
		  for(int i=0;i<quyuspecs.length;i++){			  	  			  
			 if( quyuspecs[i].getQuyus()!=null ){
				 for(int j=0;j<quyuspecs[i].getQuyus().length;j++){
					 StaffQuyuSpecVO = new StaffQuyuSpecVO();		 
					 // Type must be non-null. "P" fills roleId and "G" fills roleGroupId from
					 // getId; any other type leaves both unset, yet the row is still inserted with
					 // the staff id and quyu id.
					 if(quyuspecs[i].getType().equals("P")){
						 StaffQuyuSpecVO.setType("P");	
						 StaffQuyuSpecVO.setRoleId(quyuspecs[i].getId());
					 }
					 else if(quyuspecs[i].getType().equals("G")){//权限组
						 StaffQuyuSpecVO.setType("G");	
						 StaffQuyuSpecVO.setRoleGroupId(quyuspecs[i].getId());
					 }
					 StaffQuyuSpecVO.setStaffId(staffId);
					 StaffQuyuSpecVO.setQyid(quyuspecs[i].getQuyus()[j].getId());
					 popedomManageDAO.addRoleQuyu(StaffQuyuSpecVO);
				}
			 }	
			 if( quyuspecs[i].getSpecs()!=null ){
				 for(int j=0;j<quyuspecs[i].getSpecs().length;j++){
					 StaffQuyuSpecVO = new StaffQuyuSpecVO();
					 if(quyuspecs[i].getType().equals("P")){//权限
						 StaffQuyuSpecVO.setType("P");	
						 StaffQuyuSpecVO.setRoleId(quyuspecs[i].getId());
					 }
					 else if(quyuspecs[i].getType().equals("G")){//权限组
						 StaffQuyuSpecVO.setType("G");	
						 StaffQuyuSpecVO.setRoleGroupId(quyuspecs[i].getId());
					 }
					 StaffQuyuSpecVO.setStaffId(staffId);
					 // Spec ids must be numeric. A parse failure throws after the permission rows
					 // and earlier link rows have already been written.
					 StaffQuyuSpecVO.setSpecId(Integer.parseInt(quyuspecs[i].getSpecs()[j].getId()));
					 popedomManageDAO.addRoleSpec(StaffQuyuSpecVO);
				}		   
		     }
		  }
		}
		// Always true; failures show up only as thrown exceptions, never as a false result.
		return true;
	}
	
    /**
     * 根据员工ID，得到该员工的所有权限，然后查询出来每个权限所对应的专业和地域后封装在QuyuSpecVO中
     */
    public QuyuSpecVO[] getStaffQuyuSpec(int staffId)throws SQLException, DBFinderException{
    	//查询结果
    	List l = new ArrayList();
    	//处理结果
    	QuyuSpecVO[] data = null;
    	PopedomManageDAO popedomManageDAO = PopedomManageFactory.getDAO();   	
    	QuyuSpecVO quyuspec = null;
    	//查找角色对应的专业地域
    	//权限
		StaffPopedomVO[] staffPopedomVO =this.getAssignPopedomsById(staffId);
		if(staffPopedomVO!=null){
			for(int i=0;i<staffPopedomVO.length;i++){
			   quyuspec = new QuyuSpecVO();
			   // One type-P entry per assigned permission. Its quyus and specs are the ones stored
			   // for this staff and role pair, matching what assignStaffPopedom writes for a "P"
			   // entry.
			   quyuspec.setId(staffPopedomVO[i].getRoleId());
			   quyuspec.setType("P");		
			   quyuspec.setQuyus(popedomManageDAO.getQuyuByStaffIdandRoleId(staffId,staffPopedomVO[i].getRoleId()));
			   quyuspec.setSpecs(popedomManageDAO.getSpecByStaffIdandRoleId(staffId,staffPopedomVO[i].getRoleId()));
			   l.add(quyuspec);
		    }
		}
		//权限组
		StaffPopedomVO[] staffPopedomGroupVO = this.getAssignPopedomGroupsById(staffId);
		if(staffPopedomGroupVO!=null){
			for(int i=0;i<staffPopedomGroupVO.length;i++){
			   quyuspec = new QuyuSpecVO();
			   // For groups, the id holds the group id, so the type field tells readers how to
			   // interpret getId.
			   quyuspec.setId(staffPopedomGroupVO[i].getGroupId());
			   quyuspec.setType("G");			  
			   quyuspec.setQuyus(popedomManageDAO.getQuyuByStaffIdandGroupId(staffId,staffPopedomGroupVO[i].getGroupId()));
			   quyuspec.setSpecs(popedomManageDAO.getSpecByStaffIdandGroupId(staffId,staffPopedomGroupVO[i].getGroupId()));
			   l.add(quyuspec);
		    }
		}
		// Null when the staff member has neither permissions nor groups.
		if(l.size()!=0) data = (QuyuSpecVO[])(l.toArray(new QuyuSpecVO[l.size()]));
    	return data;    	    	
    }
    /**
     * 选权限组后，得到选中权限组所含的权限集合，然后查询出来每个权限所对应的专业和地域后封装在QuyuSpecVO中
     */
	public QuyuSpecVO[] getGroupQuyuSpec(int groupId)throws SQLException, DBFinderException{
    	//查询结果
    	List l = new ArrayList();
    	//处理结果
    	QuyuSpecVO[] data = null;
    	PopedomManageDAO popedomManageDAO = PopedomManageFactory.getDAO();   	
    	QuyuSpecVO quyuspec = null;
    	//选中权限组包含的权限集合
		PopedomGroupVO[] roles = this.getGroupRoles(groupId);
		if(roles!=null){
			for(int i=0;i<roles.length;i++){
				//处理的得到的每一个权限
			   quyuspec = new QuyuSpecVO();
			   // Each role becomes a type-P entry whose id is the role id, the shape
			   // addPopedomGroup reads when it rebuilds this group's quyu and spec rows.
			   quyuspec.setId(roles[i].getRoleId());
			   quyuspec.setType("P");		
			   quyuspec.setQuyus(popedomManageDAO.getQuyuByGroupIdIdandRoleId(groupId,roles[i].getRoleId()));
			   quyuspec.setSpecs(popedomManageDAO.getSpecByGroupIdandRoleId(groupId,roles[i].getRoleId()));
			   l.add(quyuspec);
		    }
		}
		// Null when the group has no roles.
		if(l.size()!=0) data = (QuyuSpecVO[])(l.toArray(new QuyuSpecVO[l.size()]));
    	return data;    	    	
	}
}
