/*
 * Implements automatic port assignment. It builds an AutoPortCondVO from the order's assignment
 * id, exchange id and access id. It also gathers the names of dependent products typed "NWK" as
 * network function codes, then passes the VO to the port DAO. Results and errors come back through
 * the caller's ReturnInfoVO, and a flag of -1 prints the DAO's message.
 */
package com.talletia.resmaster.dispatchDesign.resAssign.port;

import com.talletia.resmaster.dispatchDesign.dao.factory.RIMDAOFactory;
import com.talletia.resmaster.dispatchDesign.dao.intf.resAssign.AssignPortDAO;
import com.talletia.resmaster.dispatchDesign.resAssign.AssignIntf;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.AutoPortCondVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ProdResRuleVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.iomvo.DependProdOrder;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.iomvo.ResAssignOrder;

import java.util.ArrayList;

public class PortAssign implements AssignIntf {
    /**
     * Filled by the constructor; a null value makes assignAuto return the empty string without
     * querying.
     */
    public AssignPortDAO portDAO = null;

    public PortAssign() {
    	portDAO = RIMDAOFactory.getDAOFactory(1).
        getAssignPortDAO();
    }
      public boolean modStateByLimit(String limit){
          return false;
      }	
     
      public boolean modResRelaStateByLimit(String limit){
          return false;
      }
    
     public String assignManual(String resId){
         return "";
     }
     
     public boolean release(){
         return false;
     }
     
     public boolean undo(){
          return false;
     }
     
     /**
      * getDependProdOrders() must return a non-null array with non-null entries, because the loop
      * dereferences each one directly.
      */
     public String assignAuto(ResAssignOrder order,ProdResRuleVO ruleVO, ReturnInfoVO returnVO){
     	System.out.println("Portxml="+ruleVO.getPOLICY());
    	AutoPortCondVO vo = new AutoPortCondVO();
    	String RESASSIGN="";
    	vo.setResAssignId(order.getResAssign());
    	vo.setExchId(order.getAccess().getExchId());
    	vo.setAccessId(order.getResInfo().getAccess_id());
    	
    	// Example: dependent orders typed "NWK", null and "NWK" yield the names of the first and
    	// third orders. The match uses compareTo == 0, so it is exact and case-sensitive.
    	ArrayList FuncCodelList = new ArrayList();
    	DependProdOrder[] DependProdOder_Array = order.getDependProdOrders();
    	for (int i = 0; i < DependProdOder_Array.length; i++) {
			if(DependProdOder_Array[i].getDependProdType()!=null){
				if(DependProdOder_Array[i].getDependProdType().compareTo("NWK")==0){
					FuncCodelList.add(DependProdOder_Array[i].getDependProdName());				
				}
			}
		}
    	// When no order matches, nwkFuncCode is left unset instead of being set to an empty array.
    	if(!FuncCodelList.isEmpty()){
    		vo.setNwkFuncCode((String[])FuncCodelList.toArray(new String[0]));
    	}
    	if(portDAO!=null){
		RESASSIGN=portDAO.autoAssignPort(vo,returnVO);}
    	
    	if(returnVO.getIReturnFlag()==-1)
    	{
    		System.out.println(returnVO.getRtnMessage());
    	}
    	return RESASSIGN;
     }

     public String assignManual(String resId,String procId){
         return "";
     }
}
