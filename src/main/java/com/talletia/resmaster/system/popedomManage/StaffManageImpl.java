package com.talletia.resmaster.system.popedomManage;

import com.talletia.resmaster.system.exceptions.DBFinderException;
import com.talletia.resmaster.system.popedomManage.dao.StaffManageFactory;
import com.talletia.resmaster.system.popedomManage.vo.CommonVO;
import com.talletia.resmaster.system.popedomManage.vo.StaffVO;

import java.sql.SQLException;
import java.util.List;

/**
 * 用户管理的业务实现类
 */
public class StaffManageImpl{
	
	/**
	 * 添加用户
	 * @param staffVO StaffVO
	 * @return boolean
	 * @throws SQLException
	 * @throws DBFinderException
	 */
	public boolean addStaff(StaffVO staffVO) throws SQLException,DBFinderException{
		// The boolean result comes straight from the DAO with no row count checked here.
		return StaffManageFactory.getDAO().addStaff(staffVO);
	}
	
    /**
     * 查询单个用户的相信信息
     * @param staffId
     * @return StaffVO
     * @throws SQLException
     * @throws DBFinderException
     */
    public StaffVO getStaffVO(int staffId) throws SQLException,DBFinderException{
    	StaffVO staffVO = null;
    	// Whatever the DAO returns is passed through; main checks it for null.
    	staffVO = StaffManageFactory.getDAO().getStaff(staffId);
    	return staffVO;
    }
    
    /**
     * 用户信息修改
     * @param staffVO
     * @return boolean
     * @throws SQLException
     * @throws DBFinderException
     */
	public boolean modifyStaff(StaffVO staffVO) throws SQLException,DBFinderException{
		return StaffManageFactory.getDAO().modifyStaff(staffVO);		
	}
	
	/**
	 * 用户信息删除
	 * @param staffId
	 * @return boolean
	 * @throws SQLException
	 * @throws DBFinderException
	 */
	public boolean delStaff(int staffId) throws SQLException,DBFinderException{
		return StaffManageFactory.getDAO().delStaff(staffId);		
	}
	
	/**
	 * 职称表查询
	 * @return CommonVO[]
	 * @throws SQLException
	 * @throws DBFinderException
	 */
	public CommonVO[] getTitles() throws SQLException,DBFinderException{
		CommonVO[] data = null;
		List l = StaffManageFactory.getDAO().getTitles();
		// An empty list gives null, not an empty array, and the same holds for getSites and
		// getWorkgroups. Callers must check for null.
		if(l.size()!=0) data = (CommonVO[])(l.toArray(new CommonVO[l.size()]));
		return data;
	}
	
	/**
	 * 岗位查询
	 * @return CommonVO[]
	 * @throws SQLException
	 * @throws DBFinderException
	 */
	public CommonVO[] getSites() throws SQLException,DBFinderException{
		CommonVO[] data = null;
		List l = StaffManageFactory.getDAO().getSites();
		if(l.size()!=0) data = (CommonVO[])(l.toArray(new CommonVO[l.size()]));
		return data;
	}	
	
	/**
	 * 查询工作组的信息
	 * @return CommonVO[]
	 * @throws SQLException
	 * @throws DBFinderException
	 */
	public CommonVO[] getWorkgroups() throws SQLException,DBFinderException{
		CommonVO[] data = null;
		List l = StaffManageFactory.getDAO().getWorkgroups();
		if(l.size()!=0) data = (CommonVO[])(l.toArray(new CommonVO[l.size()]));
		return data;
	}
    /**
     * Manual check: loads staff 11 through the DAO and prints "yes" when a record comes back.
     */
    public static void main(String[] args) {
    	StaffManageImpl staffCommonImpl = new StaffManageImpl();
    	StaffVO staffVO = null;
    	try {
    		staffVO = staffCommonImpl.getStaffVO(11);
			if(staffVO!=null) System.out.print("yes");
		} catch (DBFinderException e) {
			e.printStackTrace();
		} catch (SQLException e){
			
		}
    }
}
