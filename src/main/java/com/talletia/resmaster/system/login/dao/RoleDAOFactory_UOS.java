/*
 * Mirrors RoleDAOFactory for the RoleDAO_UOS type. It builds RoleDAOOracle_UOS either reflectively
 * by class name or with a named data source. Any exception is printed and rethrown as the
 * unchecked DAOSysException, whose message is prefixed with this factory's name.
 */
package com.talletia.resmaster.system.login.dao;

import com.talletia.resmaster.helpers.DAOSysException;

public class RoleDAOFactory_UOS {

  public static final String ROLE_DAO_CLASS = "java:comp/env/ejb/ROLEDAOClass";// JNDI

  /**Get the Oracle UOS DAO, created by reflection*/
  public static RoleDAO_UOS getDAO() {
    Object daoCls = null;
    try {
      // Reflection resolves the class at runtime and calls its no-argument constructor.
      return (RoleDAO_UOS) Class.forName(
        "com.talletia.resmaster.system.login.dao.RoleDAOOracle_UOS").newInstance();
    } catch (Exception e) {
      e.printStackTrace();
      throw new DAOSysException(
        new StringBuffer().append(
          "RoleDAOFactory_UOS.getDAO: Exception while getting DAO type : \n")
          .append(e.getMessage()).toString());
    }
  }

  /**Get the Oracle UOS DAO for the given data source*/
  public static RoleDAO_UOS getDAO(String DataSourceName) {
    Object daoCls = null;
    try {
      // Direct construction here fails only if the constructor itself throws.
      return (RoleDAO_UOS)new RoleDAOOracle_UOS(DataSourceName);
    } catch (Exception e) {
      e.printStackTrace();
      throw new DAOSysException(
        new StringBuffer().append(
          "RoleDAOFactory_UOS.getDAO: Exception while getting DAO type : \n")
          .append(e.getMessage()).toString());
    }

}
}
