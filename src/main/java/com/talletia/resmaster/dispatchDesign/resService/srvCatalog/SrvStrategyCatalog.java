/*
 * Passes strategy queries and changes to one strategy DAO obtained from the factory in the
 * constructor. Strategies can be read per service or per product group, and strategy groups per
 * strategy. Each read returns the DAO's list as an array with an extra value object appended last
 * that carries the status. Writes return the ReturnInfoVO the DAO filled. Publishing returns
 * status and a String in a two-slot array. With no DAO, reads return null and writes return an
 * unfilled status.
 */
package com.talletia.resmaster.dispatchDesign.resService.srvCatalog;

import com.talletia.resmaster.dispatchDesign.dao.factory.RIMDAOFactory;
import com.talletia.resmaster.dispatchDesign.dao.intf.resService.SrvStrategyIntf;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.dispatchDesign.resService.srvCatalog.vo.VOSrvStrategy;
import com.talletia.resmaster.dispatchDesign.resService.srvCatalog.vo.VOSrvStrategyGroup;

import java.util.ArrayList;
import java.util.Collection;

/**策略目录数据访问类*/
public class SrvStrategyCatalog {
	/**
	 * No access modifier, so classes in this package can read or reassign it; when it is null,
	 * each method skips its DAO call.
	 */
	SrvStrategyIntf strategyDAO = null;
	/**构造*/
	public SrvStrategyCatalog(){
		RIMDAOFactory daoFactory = RIMDAOFactory.getDAOFactory(1);
		this.strategyDAO = daoFactory.getSrvStrategyDAO();
	}//SrvStrategyCatalog()构造函数
			
	/**获取业务下的全部策略*/
	public VOSrvStrategy[] getStrategys(String serviceId) {
		Collection stgList = null;
		ReturnInfoVO rtnVO = new ReturnInfoVO();
		VOSrvStrategy strategy=new VOSrvStrategy();
		
		if(this.strategyDAO!=null)
		   stgList = this.strategyDAO.getStrategys(serviceId,rtnVO);
		strategy.setRtnVO(rtnVO);
		// Example: four strategies from the DAO become a length-five array whose index 4 is the
		// status-only VOSrvStrategy; an empty list gives just that one element. The cast requires
		// an ArrayList.
		if(stgList!=null){
			((ArrayList)stgList).add(strategy);
			return (VOSrvStrategy[])stgList.toArray(new VOSrvStrategy[0]);
		}
		else
			return null;
	}//getStrategys(String serviceId)
	
	/**显示组合策略下的业务策略*/
	public VOSrvStrategy[] getStrategysFromProd(String prodGroupId) {
		Collection stgList = null;
		ReturnInfoVO rtnVO = new ReturnInfoVO();
		VOSrvStrategy strategy=new VOSrvStrategy();
		
		if(this.strategyDAO!=null)
		   stgList = this.strategyDAO.getStrategysFromProd(prodGroupId,rtnVO);
		strategy.setRtnVO(rtnVO);
		if(stgList!=null){
			((ArrayList)stgList).add(strategy);
			return (VOSrvStrategy[])stgList.toArray(new VOSrvStrategy[0]);
		}
		else
			return null;	
	}//getStrategysFromProd(String prodGroupId) 
	
	/**显示策略下的策略组合*/
	public VOSrvStrategyGroup[] getStrategyGroup(String srvStrategyId) {		
		Collection stgList = null;
		ReturnInfoVO rtnVO = new ReturnInfoVO();
		VOSrvStrategyGroup srvStrategyGroup = new VOSrvStrategyGroup();
		if(this.strategyDAO!=null)
			stgList = this.strategyDAO.getStrategyGroup(srvStrategyId,rtnVO);
		srvStrategyGroup.setRtnVO(rtnVO);
		// Strategy-group reads end with a VOSrvStrategyGroup that holds only the status, not a
		// composition.
		if(stgList!=null){
			((ArrayList)stgList).add(srvStrategyGroup);
			return (VOSrvStrategyGroup[])stgList.toArray(new VOSrvStrategyGroup[0]);
		}
		else
			return null;
	}//getStrategyGroup(String srvStrategyId) 
	
	/**增加业务策略*/
	public ReturnInfoVO addStrategy(VOSrvStrategy srvStrategy) {
		ReturnInfoVO rtnVO = new ReturnInfoVO();
		// Add, modify and delete of strategies each hand the fresh status to the DAO and return it
		// whether or not the DAO ran.
		if(this.strategyDAO!=null) 
	    	this.strategyDAO.addStrategy(srvStrategy,rtnVO);
		return rtnVO;
	}//addStrategy(VOSrvStrategy srvStrategy)
	
	/**修改业务策略*/
	public ReturnInfoVO modStrategy(VOSrvStrategy srvStrategy) {
		ReturnInfoVO rtnVO = new ReturnInfoVO();
		if(this.strategyDAO!=null) 
			this.strategyDAO.modStrategy(srvStrategy,rtnVO);
		return rtnVO;
	}//modStrategy(VOSrvStrategy srvStrategy) 
	
	/**删除业务策略*/
	public ReturnInfoVO delStrategy(String srvStrategyId) {
		ReturnInfoVO rtnVO = new ReturnInfoVO();
	   	if(this.strategyDAO!=null)
			this.strategyDAO.delStrategy(srvStrategyId,rtnVO);
		return rtnVO;
	}//delStrategy(String srvStrategyId)
	
	/**增加策略组合*/
	public ReturnInfoVO addStrategyCompose(VOSrvStrategyGroup srvStgGroup) {
		ReturnInfoVO rtnVO = new ReturnInfoVO();
		if(this.strategyDAO!=null)
			this.strategyDAO.addStrategyCompose(srvStgGroup,rtnVO);
		return rtnVO;
	}//addStrategyCompose(VOSrvStrategyGroup srvStgGroup)
	
	/**修改策略组合*/
	public ReturnInfoVO modStrategyCompose(VOSrvStrategyGroup srvStgGroup) {		
		ReturnInfoVO rtnVO = new ReturnInfoVO();
		if(this.strategyDAO!=null)
			this.strategyDAO.modStrategyCompose(srvStgGroup,rtnVO);
		return rtnVO;
	}//modStrategyCompose(VOSrvStrategyGroup srvStgGroup)
	
	/**删除策略组合*/
	public ReturnInfoVO delStrategyCompose(String srvStrategyId) {		
		// Takes a strategy id rather than a strategy-group object, so which compositions are
		// removed is settled by the DAO from that id alone.
		ReturnInfoVO rtnVO = new ReturnInfoVO();
		if(this.strategyDAO!=null)
			this.strategyDAO.delStrategyCompose(srvStrategyId,rtnVO);
		return rtnVO;
	}//delStrategyCompose(String srvStrategyId)
	
	/**发布策略组合和策略*/
	public Object[] releaseStrategyCatalog(){
		Object[] retObjs=new Object[2];
		String atlistObj=null;
		ReturnInfoVO rtnVO=new ReturnInfoVO();
		if(this.strategyDAO!=null)
			atlistObj=this.strategyDAO.releaseStrategyCatalog(rtnVO);
		// Slot 0 is always the status; slot 1 holds the DAO's String, or null when there is no
		// strategy DAO.
		retObjs[0]=rtnVO;
		retObjs[1]=atlistObj;
		return retObjs;
	}//releaseStrategyCatalog()
}//SrvStrategyCatalog类
