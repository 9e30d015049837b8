/*
 * Session bean that answers function and role lookups by delegating to an ExpandDAO and, for
 * roles, turning the DAO results into an XML string. The DAO is created on first use by getDAO and
 * cached in expandDAO. setSessionContext and ejbRemove drop the cached instance, so a fresh one is
 * fetched from ExpandDAOFactory on the next call.
 */
package com.talletia.resmaster.system.expand.ejb;

import com.talletia.resmaster.helpers.MessageManagerImpl;
import com.talletia.resmaster.system.exceptions.DBFinderException;
import com.talletia.resmaster.system.expand.dao.ExpandDAO;
import com.talletia.resmaster.system.expand.dao.ExpandDAOFactory;
import com.talletia.resmaster.system.expand.model.FunctionModel;
import com.talletia.resmaster.system.expand.model.MutableRoleModel;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;

import java.util.Collection;
import java.util.HashMap;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

public class ExpandEJB implements SessionBean{
	
	private SessionContext sessionContext;
    /**
     * Cached DAO; it is null until getDAO runs, and setSessionContext and ejbRemove set it back to
     * null.
     */
    ExpandDAO expandDAO;

    public void ejbCreate() {
    }

    public void ejbRemove() {
        expandDAO = null;
    }

    public void ejbActivate() {
    }

    public void ejbPassivate() {
    }

    public void setSessionContext(SessionContext sessionCtx) {
        sessionContext = sessionCtx;
        expandDAO = null;
    }
    
    public Collection getFunctionBySpeciality(int aSpecialityId, boolean state){   
    	return getDAO().getFunctionBySpeciality(aSpecialityId, state);
    }
    
    public FunctionModel findFunctionById(int aFunctionId){
    	return getDAO().findFunctionById(aFunctionId);
    }
    
    public String getRoleInfoByStaffAlias(String strStaffID) throws XMLDocException
    {
    	try{
	    	ExpandDAO dao=getDAO();
	    	HashMap hashStaff=new HashMap();
	    	// Both finder calls fill the same map, so the XML built below carries area data and
	    	// speciality data together. A DBFinderException from either call skips the XML step.
	    	dao.findRoleAreaByStaffAlias(strStaffID,hashStaff);
	    	dao.findRoleSpecByStaffAlias(strStaffID,hashStaff);    	
	        return MutableRoleModel.toXML(hashStaff);
    	}catch (DBFinderException ex){
    		// On a finder failure the method returns a readable message wrapped around the staff
    		// id instead of XML, so callers receive a String in both cases and must tell the two
    		// apart.
    		return new StringBuffer().append(MessageManagerImpl.getSystemResource().getMessage("system_message011")).append(strStaffID).append(MessageManagerImpl.getSystemResource().getMessage("system_message012")).toString();
    	}
    }
    
    private ExpandDAO getDAO() {
    	if (expandDAO == null) {
        	expandDAO = ExpandDAOFactory.getDAO();
        }

    	return expandDAO;
    }

}
