/*
 * Builds a BargainDAO by loading the class named in Bargain_DAO_CLASS reflectively and creating a
 * fresh instance on each call.
 */
package com.talletia.resmaster.base.pub.bargain.dao;

import com.talletia.resmaster.helpers.DAOSysException;

public class BargainDAOFactory {
    public static final String Bargain_DAO_CLASS = "com.talletia.resmaster.base.pub.bargain.dao.BargainDAOOracle";

    public static BargainDAO getDAO() throws DAOSysException {
        BargainDAO bargainDAO = null;
        try {
            // The named class needs a public no-argument constructor and must implement
            // BargainDAO; a missing class, failed construction or failed cast all surface as
            // DAOSysException carrying the original message.
            bargainDAO = (BargainDAO) Class.forName(Bargain_DAO_CLASS).newInstance();
        } catch (Exception e) {
            throw new DAOSysException("BargainDAOFactory.getDAO: Exception while getting DAO type : \n" + e.getMessage());
        }
        return bargainDAO;
    }
}
