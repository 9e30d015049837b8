/*
 * Creates ResrelationDAO instances and returns a new ResrelationDAOOracle on every call. getDAO()
 * loads that class by name through reflection and its no-argument constructor, while getDAO(ds)
 * constructs it directly with a data source string.
 */
package com.talletia.resmaster.system.resrelation.dao;

import com.talletia.resmaster.helpers.DAOSysException;

public class ResrelationDAOFactory{

  public static final String RESRELATION_DAO_CLASS =
      "java:comp/env/ejb/ResrelationDAOClass";

  public static ResrelationDAO getDAO() throws DAOSysException{
    Object obj=null;
    try{
      obj=Class.forName("com.talletia.resmaster.system.resrelation.dao.ResrelationDAOOracle").
          newInstance();
      return (ResrelationDAO)obj;
    }
    catch (Exception ex) {
    	// Any failure, including a missing class or a failed instantiation, is rethrown as
    	// DAOSysException that carries only the original message text.
    	throw new DAOSysException("ResrelationDAOFactory.getDAO: Exception while getting DAO type : \n" + ex.getMessage());
    }

  }
  public static ResrelationDAO getDAO(String ds) throws DAOSysException
  {
    Object obj=null;
    try{
      obj=new ResrelationDAOOracle(ds);
      return (ResrelationDAO)obj;
    }
    catch (Exception ex) {
    	throw new DAOSysException("ResrelationDAOFactory.getDAO: Exception while getting DAO type : \n" + ex.getMessage());
    }
  }
}
