/*
 * Creates TemplateDAO objects by loading the class named in CONN_DAO_CLASS by reflection, so each
 * call builds a new instance.
 */
package com.talletia.resmaster.equipment.template.dao;

import com.talletia.resmaster.helpers.DAOSysException;

public class TemplateDAOFactory {
	public static final String CONN_DAO_CLASS = "com.talletia.resmaster.equipment.template.dao.TemplateDAOOracle";

	/**
	 * 获得dao实例
	 * 
	 * @return
	 * @throws DAOSysException
	 */
	public static TemplateDAO getDAO() throws DAOSysException {
		TemplateDAO connDAO = null;
		try {
			// Any failure here, such as the class being absent, lacking a public no-arg
			// constructor or not being a TemplateDAO, is wrapped in DAOSysException carrying only
			// the cause's message.
			connDAO = (TemplateDAO) Class.forName(CONN_DAO_CLASS).newInstance();
		} catch (Exception e) {
			throw new DAOSysException(
					"TemplateDAOFactory.getDAO: Exception while getting DAO type : "
							+ "\n" + e.getMessage());
		}
		return connDAO;
	}
}
