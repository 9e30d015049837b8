/*
 * Loads the class named in Pub_DAO_CLASS and builds a new instance through its no-argument
 * constructor on every call. A missing class, a failed construction or a failed cast becomes
 * DAOSysException with the original message.
 */
package com.talletia.resmaster.base.pub.machcard.dao;

import com.talletia.resmaster.helpers.DAOSysException;

public class MachcardDAOFactory {

	public static final String Pub_DAO_CLASS = "com.talletia.resmaster.base.pub.machcard.dao.MachcardDAOOracle";

	public static MachcardDAO getDAO() {
		MachcardDAO tp_dao = null;

		try {
			// load the DAO implementation class
			Class dao_class = Class.forName(Pub_DAO_CLASS);
			// instantiate the DAO object
			Object dao_object = dao_class.newInstance();
			// cast to MachcardDAO
			tp_dao = (MachcardDAO) dao_object;

		} catch (Exception e) {
		       throw new DAOSysException("MachcardDAOFactory:getDAOException while getting DAO type:\n"
						+ e.getMessage());
		}

		return tp_dao;
	}
}
