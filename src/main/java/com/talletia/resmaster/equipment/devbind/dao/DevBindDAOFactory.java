package com.talletia.resmaster.equipment.devbind.dao;

import com.talletia.resmaster.helpers.DAOSysException;

/**
 * Get the DevBind DAO implementation class; use reflection to get the
 * instance of the implementation class. The reflection does not need the
 * class name to be known at build time, making it easy to switch the
 * implementation without re-compiling the source.
 */
public class DevBindDAOFactory {

	/**
	 * DevBindDAO implementation classname; the full package name needs to
	 * be provided.
	 */
	public static final String CONN_DAO_CLASS = "com.talletia.resmaster.equipment.devbind.dao.DevBindDAOOracle";

	/**
	 * Get the instance of the DAO implementation class; use reflection to get
	 * the instance.
	 * 
	 * @return DevBindDAO the interface to the business logic.
	 */
	public static DevBindDAO getDAO() throws DAOSysException {

		Class iDAOClass = null;
		DevBindDAO iDAO = null;

		try {
			// Every call loads the class and creates a new instance. The named class needs a
			// public no-argument constructor and must implement DevBindDAO.
			iDAOClass = Class.forName(CONN_DAO_CLASS);
			iDAO = (DevBindDAO) iDAOClass.newInstance();

			return iDAO;
		} catch (Exception ex) {
			throw new DAOSysException("DevBindDAOFactory.getDAO: " + "Exception while getting DAO type : "
					+ '\n' + ex.getMessage());
		}
	}
}
