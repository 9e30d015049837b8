/*
 * Session bean that answers property lookups by delegating each call to a PropertyDAO that is
 * created lazily. The DAO is cached in a field on first use and dropped on passivation and
 * removal, so the next call after activation builds a fresh one. A factory failure
 * (DAOSysException) is rethrown as EJBException, keeping only the message.
 */
package com.talletia.resmaster.system.property.ejb;

import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.model.PropertyModel;
import com.talletia.resmaster.system.property.dao.PropertyDAO;
import com.talletia.resmaster.system.property.dao.PropertyDAOFactory;

import java.util.Collection;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

public class PropertyEJB implements SessionBean {
  private SessionContext sessionContext = null;
  private PropertyDAO propertyDAO = null;

  public void ejbCreate(){

  }

  public PropertyEJB() {
  }

  public void ejbRemove() {
    propertyDAO = null;
    sessionContext = null;
  }

  public void ejbActivate() {
  }

  public void ejbPassivate() {
    propertyDAO = null;
  }

  public void setSessionContext(SessionContext context) {
    sessionContext = context;
  }

  public PropertyModel findProperty(int ID) throws AppException {
    try {
      return getDAO().findProperty(ID);
    } catch (DAOSysException e) {
      throw new EJBException(e.getMessage());
    }
  }

  public Collection findPropertyByRestype(int restype){
    try {
      return getDAO().findPropertyByRestype(restype);
    } catch (DAOSysException e) {
      throw new EJBException(e.getMessage());
    }
  }
  public Collection findDisplayconfByRestype(int restype){
    try {
      return getDAO().findDisplayconfByRestype(restype);
    } catch (DAOSysException e) {
      throw new EJBException(e.getMessage());
    }
  }

  /**
   * Creates the DAO only while the field is null, so all business methods share one instance per
   * bean until ejbPassivate or ejbRemove clears it.
   */
  private PropertyDAO getDAO() throws DAOSysException {
    if (propertyDAO == null) {
      propertyDAO = PropertyDAOFactory.getDAO();
    }
    return propertyDAO;
  }
}
