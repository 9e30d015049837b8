/*
 * Creates a CustDAO by loading the class named in Jipan_DAO_CLASS and calling its no-argument
 * constructor. Every call builds a new instance, and any lookup, construction or cast failure
 * becomes a DAOSysException.
 */
package com.talletia.resmaster.base.pub.cust.dao;

import com.talletia.resmaster.helpers.DAOSysException;

public class CustDAOFactory {
    public static final String Jipan_DAO_CLASS = "com.talletia.resmaster.base.pub.cust.dao.CustDAOOracle";

    public static CustDAO getDAO() throws DAOSysException {
        CustDAO dao = null;
        try {
            Class daoClass = Class.forName(Jipan_DAO_CLASS);
            dao = (CustDAO) daoClass.newInstance();
        } catch (Exception e) {
            throw new DAOSysException(
                    "CustDAOFactory.getDAO: Exception while getting DAO type : \n"
                            + e.getMessage());
        }
        return dao;
    }
}
