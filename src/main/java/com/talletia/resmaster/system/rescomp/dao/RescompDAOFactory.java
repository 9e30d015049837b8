/*
 * Creates a new RescompDAO on each call, either reflectively by a fixed class name or directly
 * with a data source name, and turns any construction failure into a DAOSysException that keeps
 * only the original message.
 */
package com.talletia.resmaster.system.rescomp.dao;

import com.talletia.resmaster.helpers.DAOSysException;

public class RescompDAOFactory {

  public static final String RESCOMP_DAO_CLASS =
      "java:comp/env/ejb/RescompDAOClass";

  public static RescompDAO getDAO() throws DAOSysException {
    Object searchDAOType = null;

    try {
      String daoType =
          "com.talletia.resmaster.system.rescomp.dao.RescompDAOOracle";
      // Class.forName followed by newInstance needs a public no-argument constructor; a missing
      // class or a failing constructor lands in the catch below.
      searchDAOType =
          (RescompDAO) Class.forName(daoType).newInstance();
    }
    catch (Exception e) {
      throw new DAOSysException(
          "RescompDAOFactory.getDAO: " + "Exception while getting DAO type : \n" +
          e.getMessage());
    }

    return (RescompDAO) searchDAOType;
  }

  public static RescompDAO getDAO(String dataSource)
			throws DAOSysException {
		Object searchDAOType = null;

		try {
			searchDAOType = (RescompDAO) new RescompDAOOracle(dataSource);
		} catch (Exception e) {
			throw new DAOSysException(
					"RescompDAOFactory.getDAO: "
							+ "Exception while getting DAO type : \n"
							+ e.getMessage());
		}

		return (RescompDAO) searchDAOType;
	}
}
