/*
 * Builds RoleDAO instances backed by RoleDAOOracle. It does this either by reflection on a fixed
 * class name or directly with a named data source. Both methods print the stack trace and wrap any
 * exception in DAOSysException with a prefixed message, so callers get an unchecked failure rather
 * than null.
 */
package com.talletia.resmaster.system.login.dao;

import com.talletia.resmaster.helpers.DAOSysException;

public class RoleDAOFactory {

  public static final String ROLE_DAO_CLASS = "java:comp/env/ejb/ROLEDAOClass";// JNDI

  /**Get the Oracle DAO, created by reflection*/
  public static RoleDAO getDAO() {
    Object daoCls = null;
    try {
      // `Class.newInstance` needs a public no-argument constructor. A missing class or constructor
      // ends in the catch below.
      return (RoleDAO) Class.forName(
        "com.talletia.resmaster.system.login.dao.RoleDAOOracle").newInstance();
    } catch (Exception e) {
      e.printStackTrace();
      throw new DAOSysException(
        new StringBuffer().append(
          "RoleDAOFactory.getDAO: Exception while getting DAO type : \n")
          .append(e.getMessage()).toString());
    }
  }

  /**Get the Oracle DAO for the given data source*/
  public static RoleDAO getDAO(String DataSourceName) {
    Object daoCls = null;
    try {
      // Only exceptions thrown by the constructor reach the catch.
      return (RoleDAO)new RoleDAOOracle(DataSourceName);
    } catch (Exception e) {
      e.printStackTrace();
      throw new DAOSysException(
        new StringBuffer().append(
          "RoleDAOFactory.getDAO: Exception while getting DAO type : \n")
          .append(e.getMessage()).toString());
    }

}
}
