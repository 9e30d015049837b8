/*
 * Implements the assignment interface for automatic service-number assignment. It copies fields of
 * a resource order into an AutoServNbrVO and hands that VO to the service-number DAO, which writes
 * its outcome into the caller's ReturnInfoVO. The DAO is fetched once in the constructor and used
 * by every call on the instance. Manual assignment, release, undo and the two state-limit checks
 * do no work and return an empty string or false.
 */
package com.talletia.resmaster.dispatchDesign.resAssign.servnbr;

import com.talletia.resmaster.dispatchDesign.dao.factory.RIMDAOFactory;
import com.talletia.resmaster.dispatchDesign.dao.intf.resAssign.AssignServNbrDAO;
import com.talletia.resmaster.dispatchDesign.resAssign.AssignIntf;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.AutoServNbrVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ProdResRuleVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.iomvo.ResAssignOrder;

/**IP分配模块
 * 
 */
public class IpAssign implements AssignIntf 
{
	public AssignServNbrDAO ServNbrDAO = null;
	   /** construct
	   */
	   public IpAssign() 
	   {
	   	   RIMDAOFactory dao = RIMDAOFactory.getDAOFactory ( 1 );
		   // The DAO may come back null; assignAuto checks for that instead of failing at
		   // construction.
		   ServNbrDAO = dao.getAssignServNbrDAO ();
	   }
	   /**
		  * 根据ProdResRuleVO自动分配业务号码
		  * @param order:资源组织单
		  * @param ruleVo:规则信息
		 * @param  returnInfo:出参，返回信息
		  * @return 资源分配表的实体标识（resAssignID）；如果错误，返回空串。
		*/
	public String assignAuto(ResAssignOrder order, 
			ProdResRuleVO ruleVo,
			ReturnInfoVO returnInfo) 
	{
//		侦听自动分配接口调用的消息
		System.out.println("ServNbrxml="+ruleVo.getPOLICY());
		AutoServNbrVO autoServNbr = new AutoServNbrVO();
		// Stays empty when no DAO is available, so callers get "" both for a failed assignment and
		// for a missing DAO.
		String resAssignID = "";
//输入参数		
		autoServNbr.setResAssignId(order.getResAssign());
		autoServNbr.setExchId(order.getAccess().getExchId());
		autoServNbr.setAccessId(order.getResInfo().getAccess_id());
		autoServNbr.setOrder_action(order.getAction());
		// The previous number is copied only when it is present and non-empty; otherwise old_nbr
		// keeps whatever the VO starts with.
		if(order.getAccNbr()!=null && order.getAccNbr().getAccNbr()!=null&&order.getAccNbr().getAccNbr().compareTo("")!=0)
		autoServNbr.setOld_nbr(order.getAccNbr().getAccNbr());

		if(ServNbrDAO!=null){
			   //分配业务号码
			   resAssignID = ServNbrDAO.autoAssignServNbr(autoServNbr,returnInfo);

		}
//		出错时打印错误信息
		if (returnInfo.getIReturnFlag() == -1){
			System.out.println(returnInfo.getRtnMessage());
		}
		return resAssignID;
	}

	/** 手工分配
	 * @param assignID : 分配实体标识
	 * @param srvResPoolID ：资源池ID
	 * @return 空串
	 */
	public String assignManual(String assignID,String srvResPoolID) {
		return "";
	}

	/**
	 * 资源回收
	 */
	public boolean release() {
		return false;
	}
	/**
	 * 回退
	 */
	public boolean undo() {
		return false;
	}

	
	public boolean modStateByLimit(String oldState) {
		return false;
	}

	public boolean modResRelaStateByLimit(String oldState) {
		return false;
	}
}
