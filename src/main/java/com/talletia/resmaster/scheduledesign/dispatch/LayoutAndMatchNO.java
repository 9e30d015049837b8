/*
 * Finds equipment by name or number and counts its free sub-resources, delegating every query to
 * one DispatchDAO held in a static field that all instances share. SearchEQP runs the search and
 * then issues one count query per hit to fill each result's available number. The other two
 * methods pass straight through to the DAO. main runs a sample search and prints each result's
 * fields.
 */
package com.talletia.resmaster.scheduledesign.dispatch;

import com.talletia.resmaster.scheduledesign.dispatch.dao.DispatchDAO;
import com.talletia.resmaster.scheduledesign.dispatch.dao.DispatchDAOFactory;
import com.talletia.resmaster.scheduledesign.dispatch.vo.ResVO;
import com.talletia.resmaster.util.tracer.Debug;

import java.util.ArrayList;
import java.util.List;

    public class LayoutAndMatchNO {
    /**
     * The DAO is created once when the class loads, so a DAOSysException from the factory surfaces
     * as a class initialization error.
     */
    public static DispatchDAO dao = DispatchDAOFactory.getDAO();
    public LayoutAndMatchNO() {
    
    }
    
    
    /**
     * Only option 0 searches; any other flag returns an empty array. For N matches this makes N+1
     * DAO calls, and each count is stored as a string, so 12 becomes "12".
     */
    public ResVO[] SearchEQP(int pOptionFlag, int pResType, String pResNO) {
    	List lList = new ArrayList();
    	ResVO[] lResVO1;
        switch (pOptionFlag)  
        {  
	        case 0:  
	        	lResVO1 =  dao.SearchEQPInfoByNameNO(pResType, pResNO);
		        for (int i=0;i < lResVO1.length;i++)
		        {
		        	lResVO1[i].setAvailableResNum(Integer.toString(dao.GetAvailableResNum(pResType,lResVO1[i].getResID())));
		        }
		        return lResVO1;
	        default:
	        	break;
        }
        return (ResVO[])lList.toArray(new ResVO[0]);
    }
    
    public int GetAvailableResNum(int pResType, String pResID){
    	return dao.GetAvailableResNum(pResType,pResID);
    }
    
    public ResVO[] GetChildResInfo(int pResType, String pResID){
    	return dao.GetChildResInfo(pResType,pResID);
    }
  
    public static void main(String[] arg){
        LayoutAndMatchNO lLayoutNO = new LayoutAndMatchNO();
        ResVO[] lReVO = lLayoutNO.SearchEQP(0,302,"752DYW.TH/");
        for(int i=0;i < lReVO.length;i++){
          	Debug.println(new StringBuffer().append(lReVO[i].getResID()).append("  ").append(lReVO[i].getResNO()).append("  ").append(lReVO[i].getResName()).append("  ").append(lReVO[i].getResTypeID()).append("  ").append(lReVO[i].getResTypeName()).append("  ").append(lReVO[i].getAvailableResNum()).toString());
	    }
    }
  
}
