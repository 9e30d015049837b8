/*
 * Session bean that serves form-control lookups by delegating to a RescompDAO created on first use
 * and cached until passivation or removal. No lookup failure escapes: a DBFinderException from the
 * query and a DAOSysException from creating the DAO both become a fallback result built from the
 * request arguments, so callers cannot tell a failed lookup from the fallback value.
 */
package com.talletia.resmaster.system.rescomp.ejb;

import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.system.exceptions.DBFinderException;
import com.talletia.resmaster.system.model.DLLMethodModel;
import com.talletia.resmaster.system.model.DropcontrolModel;
import com.talletia.resmaster.system.model.DropitemModel;
import com.talletia.resmaster.system.rescomp.dao.RescompDAO;
import com.talletia.resmaster.system.rescomp.dao.RescompDAOFactory;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/*
 * finder
 */
public class RescompEJB implements SessionBean {

  private SessionContext sessionContext = null;
  private RescompDAO rescompDAO = null;

  public RescompEJB() {
  }

  public void ejbCreate() {}

  public void ejbRemove() {
    rescompDAO = null;
    sessionContext = null;
  }

  public void ejbActivate() {}

  public void ejbPassivate() {
    rescompDAO = null;
  }

  public void setSessionContext(SessionContext context) {
    sessionContext = context;
  }

  public DropitemModel getComboBoxItems(int restype, String item) {
    try {
      return getDAO().getComboBoxItems(restype, item);
    }
    catch (DBFinderException ex) {
      // On failure the result still holds the requested restype and item, with null as the third
      // argument.
      return new DropitemModel(restype, item, null);
    } catch (DAOSysException e) {
    	  return new DropitemModel(restype, item, null);
    }
  }
  
  public DropitemModel getComboBoxItemsByFilter(int restype, String item, String filterClause) {
	    try {
	      return getDAO().getComboBoxItemsByFilter(restype, item, filterClause);
	    }
	    catch (DBFinderException ex) {
	      return new DropitemModel(restype, item, null);
	    } catch (DAOSysException e) {
	    	  return new DropitemModel(restype, item, null);
	    }
	  }

  public String getEditBoxDefaultValue(int restype, String item) {
    try {
      return getDAO().getEditBoxDefaultValue(restype, item);
    }
    catch (DBFinderException ex) {
      // Both failure paths return the empty string rather than null.
      return "";
    } catch (DAOSysException e) {
    	  return "";
    }
  }
  
  public DropcontrolModel getPassiveControlId(int value) {
    try {
      return getDAO().getPassiveControlId(value);
    }
    catch (DBFinderException ex) {
      // The fallback pairs the requested value with a zero-length int array.
      return new DropcontrolModel(value, new int[] {});
    } catch (DAOSysException e) {
    	  return new DropcontrolModel(value, new int[] {});
    }
  }
  
  public DropcontrolModel getActiveControlId(int value) {
    try {
      return getDAO().getActiveControlId(value);
    }
    catch (DBFinderException ex) {
      return new DropcontrolModel(value, new int[] {});
    } catch (DAOSysException e) {
    	  return new DropcontrolModel(value, new int[] {});
    }
  }
  
  public DLLMethodModel getCombDLLMethod(int key){
	  try{
		  return getDAO().getCombDLLMethod(key);
	  } catch (DBFinderException ex) {
		  // The fallback puts 0 first and key second, with nulls for the rest.
		  return new DLLMethodModel(0,key,null,null);
	  } catch (DAOSysException e) {
		  return new DLLMethodModel(0,key,null,null);
	}
  }

  public DLLMethodModel getCombDLLMethod(int restype, String key) {
	  try{
		  return getDAO().getCombDLLMethod(restype, key);
	  } catch (DBFinderException ex) {
		  // Unlike the one-argument overload, this fallback drops the key and uses the
		  // five-argument constructor, with restype second.
		  return new DLLMethodModel(0,restype, null, null, null);
	  } catch (DAOSysException e) {
		  return new DLLMethodModel(0,restype, null, null, null);
	}
  }
  
  /**
   * Built by the factory on the first call and reused afterwards; because ejbPassivate and
   * ejbRemove null the field, the first call after activation asks the factory again.
   */
  private RescompDAO getDAO() throws DAOSysException {
    if (rescompDAO == null) {
      rescompDAO = RescompDAOFactory.getDAO();
    }
    return rescompDAO;
  }
}
