/*
 * Automatically assigns line resources for a resource-assignment order and returns the id string
 * produced by the line DAO, which the constructor fetches from the factory. It builds a condition
 * object from the order's access and resource details and passes it to the DAO's auto-assignment
 * call. The exception is two product ids whose rule marks resources as shared and whose order
 * carries related orders. Those reuse an earlier assignment through the DAO's old-line call
 * instead, keyed by an assignment id or a product instance. Every failure, whether reported by the
 * DAO through returnInfo or thrown, ends with returnInfo flagged -1 and a message prefixed
 * "assignAuto error:".
 */
package com.talletia.resmaster.dispatchDesign.resAssign.line;

import com.talletia.resmaster.dispatchDesign.dao.exception.DAOException;
import com.talletia.resmaster.dispatchDesign.dao.factory.RIMDAOFactory;
import com.talletia.resmaster.dispatchDesign.dao.intf.resAssign.AssignLineDAO;
import com.talletia.resmaster.dispatchDesign.resAssign.AssignIntf;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.AutoLineCondVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ProdResRuleVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.iomvo.ResAssignOrder;

public class LineAssign implements AssignIntf{

	// lineDAO为LineAssign类的成员
	public AssignLineDAO lineDAO = null ;

	public boolean modStateByLimit(String accessId){
		return false ;
	}

	public boolean modResRelaStateByLimit(String resAssignId){
		return false ;
	}

	public String assignManual(String OrderItemId)
	{
		return "";
	}
	public String assignManual(String OrderItemId,String ResType)
	{
		return "";
	}

	public boolean release(){
		return false ;
	}

	public boolean undo()
	{
		return false ;
	}

	/**
	 * 实现LineAssign类的构造函数
	 */
	public LineAssign()
	{
		// 生产AssignLineDAO实例对象lineDAO
		lineDAO = RIMDAOFactory.getDAOFactory(1).getAssignLineDAO() ;
	}
	/**
	 * 自动分配线路资源
	 * @param order
	 * @param prodRuleVO
	 * @param returnInfo
	 * @return
	 */
	public String assignAuto(ResAssignOrder order,ProdResRuleVO prodRuleVO,ReturnInfoVO returnInfo)
	{
		// Remains empty if no DAO call runs, or if one throws before assigning a value.
		String resultIdStr = "" ;
		try
		{
			AutoLineCondVO autoLineCondVO = new AutoLineCondVO() ;
			// The assignment id is copied unconditionally, while the fields below are copied only
			// when both their holder and the value are non-null. A missing access object therefore
			// leaves address, exchange and reference number unset instead of failing.
			autoLineCondVO.setResAssignId(order.getResAssign()) ;
			if(order.getAccess() != null && order.getAccess().getAddrId() != null)
				autoLineCondVO.setAddrId(order.getAccess().getAddrId()) ;
			if(order.getAccess() != null && order.getAccess().getExchId() != null)
				autoLineCondVO.setExchId(order.getAccess().getExchId()) ;
			if(order.getResInfo() != null && order.getResInfo().getAccess_id() != null)
				autoLineCondVO.setAccessId(order.getResInfo().getAccess_id()) ;
			if(order.getAccess() != null && order.getAccess().getRefTelNbr() != null)
				autoLineCondVO.setRefTelNbr(order.getAccess().getRefTelNbr()) ;
			// Neither the product order nor the rule's IS_SHARE value is null-checked. A
			// NullPointerException here or on the next test is caught by the general handler and
			// reported through returnInfo.
			String indepProdId = order.getIndepProdOrder().getIndepProdId();
			/**
			 * Products 150002/150003 with shared resources
			 */
			if((indepProdId.compareTo("150002")==0 && prodRuleVO.getIS_SHARE().compareTo("Y")==0) || (indepProdId.compareTo("150003")==0 && prodRuleVO.getIS_SHARE().compareTo("Y")==0))
			{
				/**
				 * 检查是否存在关联入参，存在的话就根据关联入参使用旧资源/生成预配单，否则走原来的程序 
				 */
				if(order.getRelaOrders() != null && order.getRelaOrders().length > 0)
				{
					String resAssignId = null ;
					String productInstance = null ;
					// The reuse path requires a non-empty action. The throw lands in the
					// DAOException handler, producing the message "assignAuto error:action is
					// invalid".
					if(order.getAction() == null || order.getAction().compareTo("")==0)
					{
						throw new DAOException("action is invalid");
					}
						
					// Each pass overwrites both variables, so after the loop they hold the values
					// of the last related order.
					for(int i=0;i<order.getRelaOrders().length;i++)
					{
						productInstance = order.getRelaOrders()[i].getProductInstance() ;
						resAssignId = order.getRelaOrders()[i].getResAssign() ;
					}
					
					/**
					 * 物品实例或者资源分配标识至少有一个有值
					 */
					if(resAssignId == null && productInstance == null)
					{
						throw new DAOException("resAssignId or productInstance is invalid");
					}
						
					// Nulls are turned into "" so that the next test catches one absent and one
					// empty value alike. For example, null and "" become "" and "" and are
					// rejected, while null and "P1" become "" and "P1" and pass.
					if(resAssignId == null)
						resAssignId = "";
					if(productInstance == null)
						productInstance = "";
					if(resAssignId.compareTo("")==0 && productInstance.compareTo("")==0)
					{
						throw new DAOException("resAssignId or productInstance is invalid");
					}
					
					String his_rs_assign = "" ;
					int assign_state = 0 ;	 // 0 means resAssignId, 1 means productInstance
					// The assignment id wins whenever it is non-empty. Given "R1" and "P1", the
					// key is "R1" with state 0; given "" and "P1", the key is "P1" with state 1.
					if(resAssignId != null && resAssignId.compareTo("") != 0)
					{
						his_rs_assign = resAssignId ;
						assign_state = 0 ;
					}
					else
					{
						his_rs_assign = productInstance ;
						assign_state = 1 ;
					}
					String productInstanceId = order.getProductInstance();
					// The DAO reports its outcome in returnInfo. A -1 flag is rethrown so that the
					// handler adds the common prefix; resultIdStr keeps whatever the DAO returned
					// even in that case.
					resultIdStr = lineDAO.assignOldLine(order.getAction(),order.getResInfo().getInst_id(),his_rs_assign,assign_state,productInstanceId,returnInfo) ;
					if(returnInfo.getIReturnFlag() == -1)
					{
						throw new DAOException(returnInfo.getRtnMessage()) ;
					}
				}
				else
				{
					if(lineDAO != null)
					{
						// This path, like the one below, is the only place the condition object
						// built above is used.
						resultIdStr = lineDAO.autoAssignLine(autoLineCondVO,returnInfo) ;
						if(returnInfo.getIReturnFlag() == -1)
						{
							throw new DAOException(returnInfo.getRtnMessage()) ;
						}
					}
				}
			}
			else
			{
				if(lineDAO != null)
				{
					resultIdStr = lineDAO.autoAssignLine(autoLineCondVO,returnInfo) ;
					if(returnInfo.getIReturnFlag() == -1)
					{
						throw new DAOException(returnInfo.getRtnMessage()) ;
					}
				}
			}
		}
		catch(DAOException daoe)
		{
			// Rewraps the message: a DAO message "no line" becomes "assignAuto error:no line".
			// Callers should read the flag before trusting the returned string.
			returnInfo.setIReturnFlag(-1) ;
			returnInfo.setRtnMessage("assignAuto error:" + daoe.getMessage()) ;
			daoe.printStackTrace();
		}
		catch(Exception e)
		{
			e.printStackTrace();
			returnInfo.setIReturnFlag(-1) ;
			returnInfo.setRtnMessage("assignAuto error:" + e.getMessage()) ;	
			e.printStackTrace();
		}
		
		return resultIdStr ;		
	}
}
