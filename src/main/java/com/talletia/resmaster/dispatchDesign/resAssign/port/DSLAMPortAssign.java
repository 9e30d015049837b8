/*
 * Implements automatic DSLAM port assignment. It copies the order's assignment id, exchange id,
 * access id and, when present, independent product id into an AutoDSLAMVO and passes it to the
 * port DAO. Status travels back through the caller's ReturnInfoVO. The other contract methods
 * return fixed values.
 */
package com.talletia.resmaster.dispatchDesign.resAssign.port;

import com.talletia.resmaster.dispatchDesign.dao.factory.RIMDAOFactory;
import com.talletia.resmaster.dispatchDesign.dao.intf.resAssign.AssignPortDAO;
import com.talletia.resmaster.dispatchDesign.resAssign.AssignIntf;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.AutoDSLAMVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ProdResRuleVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.iomvo.ResAssignOrder;

public class DSLAMPortAssign implements AssignIntf{
    /**
     * Set once by the constructor; when it is null, assignAuto skips the DAO call and returns the
     * empty string.
     */
    public AssignPortDAO portDAO = null;
    public DSLAMPortAssign() {
    	portDAO = RIMDAOFactory.getDAOFactory(1).
        getAssignPortDAO();
    }
 
      public boolean modStateByLimit(String limit){
          return false;
      }	
     
     public boolean modResRelaStateByLimit(String limit){
         return false;
     }
     
     /**
      * order.getAccess() and order.getResInfo() must be non-null, because they are dereferenced
      * directly. A return flag of -1 only causes the message to be printed; the DAO's string is
      * still returned.
      */
     public String assignAuto(ResAssignOrder order,ProdResRuleVO ruleVO, ReturnInfoVO returnVO){
     	System.out.println("DSLAMxml="+ruleVO.getPOLICY());
    	AutoDSLAMVO vo = new AutoDSLAMVO();
    	String RESASSIGN="";
    	vo.setResAssignId(order.getResAssign());
    	vo.setExchId(order.getAccess().getExchId());
    	vo.setAccessId(order.getResInfo().getAccess_id());
    	// The product id is set only when both the independent product order and its id exist;
    	// otherwise the VO keeps its default.
    	if(order.getIndepProdOrder()!=null){
    		if(order.getIndepProdOrder().getIndepProdId()!=null){
    			vo.setProdId(order.getIndepProdOrder().getIndepProdId());
    		}
    	}
    	if(portDAO!=null){
    		RESASSIGN=portDAO.autoAssignDSLAM(vo,returnVO);
    	}
    	
    	if(returnVO.getIReturnFlag()==-1)
    	{
    		System.out.println(returnVO.getRtnMessage());
    	}
    	return RESASSIGN;
     }
     
     public String assignManual(String resId,String procId){
    	 return "";
     }
     
     public boolean release(){
         return false;
     }
     
     public boolean undo(){
          return false;
     }
}
