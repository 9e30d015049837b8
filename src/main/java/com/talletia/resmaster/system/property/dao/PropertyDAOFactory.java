/*
 * Builds PropertyDAO instances for callers such as the property session bean; each call creates a
 * new object and wraps any construction failure in DAOSysException, keeping only the cause's
 * message.
 */
package com.talletia.resmaster.system.property.dao;

import com.talletia.resmaster.helpers.DAOSysException;

public class PropertyDAOFactory {
  public static final String PROPERTY_DAO_CLASS =
      "java:comp/env/ejb/PropertyDAOClass";

  public static PropertyDAO getDAO() throws DAOSysException {
    Object searchDAOType = null;

    try {
      // Loads the implementation reflectively by a fixed class name, so a missing class or a
      // failing no-argument constructor surfaces in the catch below rather than at compile time.
      searchDAOType = (PropertyDAO) Class.forName(
          "com.talletia.resmaster.system.property.dao.PropertyDAOOracle").newInstance();

    } catch (Exception e) {
      throw new DAOSysException(
          "PropertyDAOFactory.getDAO: "
              + "Exception while getting DAO type : \n" + e.getMessage());
    }

    return (PropertyDAO) searchDAOType;
  }

    public static PropertyDAO getDAO(String dataSource) throws DAOSysException {
      Object searchDAOType = null;

      try {
        // Passes the data source name straight to the constructor instead of going through
        // reflection.
        searchDAOType = new PropertyDAOOracle(dataSource);

      } catch (Exception e) {
        throw new DAOSysException(
                "PropertyDAOFactory.getDAO: "
                        + "Exception while getting DAO type : \n" + e.getMessage());
      }

      return (PropertyDAO) searchDAOType;
  }
}
