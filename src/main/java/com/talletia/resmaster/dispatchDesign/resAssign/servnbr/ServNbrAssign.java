/*
 * Implements the assignment interface as a service-number assigner that passes the whole resource
 * order to the DAO's autoAssignServNbr30 call. It also carries old and new state, number ID,
 * number name and access ID values through plain accessors. State changes are checked against a
 * permitted-state list: both limit methods report whether the given state exactly matches an
 * entry. Only the no-argument constructor fetches the DAO. Manual assignment, release, undo and
 * createAccessID do no work.
 */
package com.talletia.resmaster.dispatchDesign.resAssign.servnbr;

import com.talletia.resmaster.dispatchDesign.dao.factory.RIMDAOFactory;
import com.talletia.resmaster.dispatchDesign.dao.intf.resAssign.AssignServNbrDAO;
import com.talletia.resmaster.dispatchDesign.resAssign.AssignIntf;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ProdResRelaVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ProdResRuleVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.iomvo.ResAssignOrder;

/**
 * 业务号码分配器
 */

public class ServNbrAssign implements AssignIntf {	
	public AssignServNbrDAO ServNbrDAO = null;
	private String oldAccessId;
	private String newAccessId;
    private String newState;
    private String oldState;
    private String[] permitStateList;
    private String newNbrId;
    private String oldNbrId;    
    private String newNbrName;
    private String oldNbrName;

	
	   /** construct
	   */
	   public ServNbrAssign() 
	   {
	   	   RIMDAOFactory dao = RIMDAOFactory.getDAOFactory ( 1 );
		   ServNbrDAO = dao.getAssignServNbrDAO ();
	   }
	   /**
	    * Leaves ServNbrDAO null, so assignAuto on such an instance skips the DAO call and only
	    * prints.
	    */
	   public ServNbrAssign(String oldState) {
		   this.oldState = oldState;
	   }
		public boolean modStateByLimit(String oldState) {
			String permitState = "";
			boolean flag = false, rtn = false;
			// setPermitStateList must have supplied an array first. The search is a linear, exact,
			// case-sensitive match: with list {"A","B"}, "B" returns true and "b" returns false.
			for (int i = 0; i < permitStateList.length; i++) {
				permitState = permitStateList[i];
				if (permitState.compareTo(oldState) == 0) {
					flag = true;
					break;
				}
			}
			return flag;
		}	
		/**
		 * Same test as modStateByLimit, against the same list.
		 */
		public boolean modResRelaStateByLimit(String oldState) {
			String permitState = "";
			boolean flag = false, rtn = false;
			for (int i = 0; i < permitStateList.length; i++) {
				permitState = permitStateList[i];
				if (permitState.compareTo(oldState) == 0) {
					flag = true;
					break;
				}
			}
			return flag;
		}
		public boolean release() {
			return false;
		}
		public boolean undo() {
			return false;
		}
		public boolean createAccessID() {
			return false;
		}		
		/**
		 * The ProdResRelaVO argument is ignored; this returns the same field as the no-argument
		 * getter.
		 */
		public String getOldAccessId(ProdResRelaVO res) {
			return oldAccessId;
		}
		public void getPermitStateList(){
		}
		public String getOldAccessId(){
			return oldAccessId;
		}
		public String getNewAccessId(){
			return newAccessId;
		}
	    public void setNewState(String newState) {
	        this.newState = newState;
	    }
	    public void setOldState(String oldState) {
	        this.oldState = oldState;
	    }
		public void setPermitStateList(String[] permitStateList){
			this.permitStateList = permitStateList;
		}

		public void setNewNbrId(String newNbrId) {
			this.newNbrId = newNbrId;
		}
		public void setOldNbrId(String oldNbrId) {
			this.oldNbrId = oldNbrId;
		}
		public void setNewNbrName(String newNbrName) {
			this.newNbrName = newNbrName;
		}
		public void setOldNbrName(String oldNbrName) {
			this.oldNbrName = oldNbrName;
		}

		public String getNewState(){
			return newState;
		}
	   public String getOldState(){
		   return oldState;
	   }
	   public String getNewNbrId(){
		   return newNbrId;
	   }
	   public String getOldNbrId(){
		   return oldNbrId;
	   }	   
	    public String getNewNbrName(){
	        return newNbrName;
	    }
	    public String getOldNbrName(){
	        return oldNbrName;
	    }
		/**
		  * 根据ProdResRuleVO自动分配业务号码
		  * @param order:资源组织单
		  * @param ruleVo:规则信息
		 * @param  returnInfo:出参，返回信息
		  * @return 空串
		*/
		public String assignAuto(ResAssignOrder order, 
				ProdResRuleVO ruleVo,
				ReturnInfoVO returnInfo) 
		{
//			侦听自动分配接口调用的消息
			System.out.println("ServNbrxml="+ruleVo.getPOLICY());
			// Never reassigned, so the method returns "" whatever the DAO reports; the outcome is
			// available only through returnInfo.
			String resAssignID = "";

			if(ServNbrDAO!=null){
				   //分配业务号码
				   ServNbrDAO.autoAssignServNbr30(order,returnInfo);

			}
//	出错时打印错误信息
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
}
