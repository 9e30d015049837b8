/*
 * Passes each group-service query and change to a single DAO fetched from the factory at
 * construction. Every call builds its own ReturnInfoVO for the DAO to fill. List reads return
 * arrays whose last element is a status-carrying value object. The single-object lookup attaches
 * the status to the object it returns, and the release call returns status and a String in a
 * two-slot array. Without a DAO, list reads return null and writes return an unfilled status.
 */
package com.talletia.resmaster.dispatchDesign.resService.srvCatalog;

import com.talletia.resmaster.dispatchDesign.dao.factory.RIMDAOFactory;
import com.talletia.resmaster.dispatchDesign.dao.intf.resService.SrvGroupIntf;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.dispatchDesign.resService.srvCatalog.vo.VOSrvGroup;
import com.talletia.resmaster.dispatchDesign.resService.srvCatalog.vo.VOSrvGroupRela;

import java.util.ArrayList;
import java.util.Collection;

/**用来架接java接口和DAO的类*/
public class SrvGroupCatalog {
	/**组合业务数据访问类*/	
    private SrvGroupIntf groupDAO=null;		
    
	/**构造*/
	public SrvGroupCatalog(){
		RIMDAOFactory daoFactory = RIMDAOFactory.getDAOFactory(1);
		// A null DAO from the factory is not an error here; it makes every method below skip its
		// DAO call.
		this.groupDAO = daoFactory.getSrvGroupDAO();}		

	/**拉取所有组合业务信息*/
	public VOSrvGroup[] getGroupSrvList() {
		Collection gpList = null;
		ReturnInfoVO rtnVO = new ReturnInfoVO();
		VOSrvGroup srvGrp = new VOSrvGroup();		
		if(this.groupDAO!=null)	gpList = this.groupDAO.getGroupSrvList(rtnVO);
		srvGrp.setRtnVO(rtnVO);
		// The last element is the status holder: two groups from the DAO give a length-three array
		// with the status at index 2. The cast requires an ArrayList.
		if(gpList!=null){
			((ArrayList)gpList).add(srvGrp);
			return (VOSrvGroup[])gpList.toArray(new VOSrvGroup[0]);
		}
		else 
			return null;	
	}//getGroupSrvList()	

	/**获取组合业务规范及属性*/
	public VOSrvGroupRela[] getGroupAttr(String srvId) {
		Collection gpattList = null;
		ReturnInfoVO rtnVO = new ReturnInfoVO();
		VOSrvGroupRela srvGrp = new VOSrvGroupRela();		
		// Relations for one group service, returned with the same trailing VOSrvGroupRela that
		// carries only the status.
		if(this.groupDAO!=null)	gpattList = this.groupDAO.getGroupAttr(srvId,rtnVO);
		srvGrp.setRtnVO(rtnVO);
		if(gpattList!=null){
			((ArrayList)gpattList).add(srvGrp);
			return (VOSrvGroupRela[])gpattList.toArray(new VOSrvGroupRela[0]);
		}
		else 
			return null;	
	}//getGroupAttr(String srvId)

	/**增加组合业务*/
	public ReturnInfoVO addGroupSrv(VOSrvGroup srvGrp) {
		ReturnInfoVO rtnVO = new ReturnInfoVO();
		if(this.groupDAO!=null) this.groupDAO.addGroupSrv(srvGrp,rtnVO);
		return rtnVO;
	}//addGroupSrv(VOSrvGroup srvGrp)

	/**修改组合业务名称或描述*/
	public ReturnInfoVO modGroupSrv(VOSrvGroup srvGrp) {
		ReturnInfoVO rtnVO = new ReturnInfoVO();
		if(this.groupDAO!=null) this.groupDAO.modGroupSrv(srvGrp,rtnVO);
		return rtnVO;
	}//modGroupSrv(VOSrvGroup srvGrp)
	
	/**删除组合业务*/
	public ReturnInfoVO delGroupSrv(String srvId) {
		ReturnInfoVO rtnVO = new ReturnInfoVO();
		if(this.groupDAO!=null) this.groupDAO.delGroupSrv(srvId,rtnVO);
		return rtnVO;
	}//delGroupSrv(String srvId)

	/**设置组合业务包含的原子业务*/
	public ReturnInfoVO includeAtomSrv(VOSrvGroupRela srvGrp){
		ReturnInfoVO rtnVO = new ReturnInfoVO();
		// Both this method and modGroupSrvAttr take a relation object and differ only in which DAO
		// method they call; the status handling is identical.
		if(this.groupDAO!=null) this.groupDAO.includeAtomSrv(srvGrp,rtnVO);
		return rtnVO;
	}//includeAtomSrv(VOSrvGroupRela srvGrp)

	/**设置组合业务包含的原子及规范*/
	public ReturnInfoVO modGroupSrvAttr(VOSrvGroupRela srvGrp){
		ReturnInfoVO rtnVO = new ReturnInfoVO();
		if(this.groupDAO!=null) this.groupDAO.modGroupSrvAttr(srvGrp,rtnVO);
		return rtnVO;
	}//modGroupSrvAttr(VOSrvGroupRela srvGrp)	

	/**删除组合业务包含的原子业务*/
	public ReturnInfoVO removeAtomSrv(String srvId) {
		ReturnInfoVO rtnVO = new ReturnInfoVO();
		// Only the group service id is passed, with no atom id, so nothing here narrows which
		// included atoms the DAO removes.
		if(this.groupDAO!=null) this.groupDAO.removeAtomSrv(srvId,rtnVO);
		return rtnVO;
	}//removeAtomSrv(String srvId)
	
	/**查询组合业务类型*/
	public VOSrvGroup qrySrvGroupId(String srvId) {
		ReturnInfoVO rtnVO = new ReturnInfoVO();
		VOSrvGroup srvG=new VOSrvGroup();
		// Unlike the list reads, this returns a single object: the DAO's result replaces the
		// placeholder and then gets the status. With no DAO the caller still receives an empty
		// VOSrvGroup carrying an unfilled status.
		if(this.groupDAO!=null) srvG = this.groupDAO.qrySrvGroupId(srvId,rtnVO);
		srvG.setRtnVO(rtnVO);
		return srvG;
	}//qrySrvGroupId(String srvId)
	
	/**发布组合业务目录*/
	public Object[] releaseGroupCatalog(){
		Object[] atlist = new Object[2];
		String atListObj = null;
		ReturnInfoVO rtnVO = new ReturnInfoVO();		
		if(this.groupDAO!=null)
			atListObj = this.groupDAO.releaseGroupCatalog(rtnVO);
		// Index 0 is always the status; index 1 is the DAO's String, or null when no DAO is
		// present.
		atlist[0] = rtnVO;
		atlist[1] = atListObj;
		return atlist;
	}//releaseGroupCatalog()	
	
	/**
	 * Only constructs the catalog, which runs the factory lookup.
	 */
	public static void main(String args[]) {
		new SrvGroupCatalog();
	}
}
