/*
 * Creates a ProjResDAO by reflection from a fixed class name, returning a new instance on each
 * call.
 */
package com.talletia.resmaster.base.pub.project.dao;

import com.talletia.resmaster.helpers.DAOSysException;

public class ProjResDAOFactory {
	public static final String Pub_DAO_CLASS = "com.talletia.resmaster.base.pub.project.dao.ProjResDAOOracle";

	public static ProjResDAO getDAO() {
		ProjResDAO pubDao = null;
		try {
			
			pubDao = (ProjResDAO) Class.forName(Pub_DAO_CLASS).newInstance();
					 
		} catch (Exception e) {
			// A missing class, failed instantiation or failed cast all become an unchecked
			// DAOSysException that carries only the cause's message.
			throw new DAOSysException(
				new StringBuffer()
					.append("ProviderDAOFactory:getDAO")
					.append("Exception while getting DAO type:\n")
					.append(e.getMessage())
					.toString());
		}
		return pubDao;
	}

}
