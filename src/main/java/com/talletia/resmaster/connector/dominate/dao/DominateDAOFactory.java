/*
 * Creates DominateDAO instances in two ways. The no-argument getDAO reads an implementation class
 * name from JNDI under DOMINATE_DAO_CLASS and instantiates it reflectively. getDAO(dsName)
 * constructs DominateDAOOracle directly for the given data source. Both wrap any failure in
 * DAOSysException carrying the cause's message.
 */
package com.talletia.resmaster.connector.dominate.dao;

import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.helpers.NamingHelper;

import javax.naming.Context;

public class DominateDAOFactory {

	public static final String DOMINATE_DAO_CLASS = "java:comp/env/ejb/DominateDAOClass";

	public static DominateDAO getDAO() throws DAOSysException {
		DominateDAO dDAO = null;
		try {
			System.out.println("DominateDAO 正在被初始化......");
			Context ctx = NamingHelper.singleton().getInitialContext();
			String daoClass = (String) ctx.lookup(DOMINATE_DAO_CLASS);
			// The named class must be loadable, have an accessible no-argument constructor and
			// implement DominateDAO; otherwise forName, newInstance or the cast throws, and the
			// catch below wraps the exception.
			Class jdClass = Class.forName(daoClass);
			dDAO = (DominateDAO) jdClass.newInstance();
		} catch (Exception e) {
			throw new DAOSysException(
					"DominateDAOFactory.getDAO: Exception while getting DAO type : \n"
							+ e.getMessage());
		}
		return dDAO;
	}

	public static DominateDAO getDAO(String dsName)  throws DAOSysException{
        DominateDAO jd = null;
        try {
        	System.out.println("DominateDAO(dsName) 正在被初始化......");
            jd = new DominateDAOOracle(dsName);
        } catch (Exception e) {
            throw new DAOSysException(
                    "DominateDAOFactory.getDAO: Exception while getting DAO type : \n" +
                    e.getMessage());
        }
        return jd;
    }

}
