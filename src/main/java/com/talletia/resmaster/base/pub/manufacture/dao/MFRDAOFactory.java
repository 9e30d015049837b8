/*
 * Builds an MFRDAO by loading the class named in Pub_DAO_CLASS through reflection, so each call
 * returns a new instance; any failure to load, instantiate or cast it is rethrown as
 * DAOSysException carrying the cause's message.
 */
package com.talletia.resmaster.base.pub.manufacture.dao;

import com.talletia.resmaster.helpers.DAOSysException;

public class MFRDAOFactory {
    public static final String Pub_DAO_CLASS =
            "com.talletia.resmaster.base.pub.manufacture.dao.MFRDAOOracle";

    public static MFRDAO getDAO() {
        MFRDAO pubAreaDAO = null;
        try {
            pubAreaDAO = (MFRDAO)
                    Class.forName(Pub_DAO_CLASS).newInstance();
        } catch (Exception ex) {
            throw new DAOSysException(
                    "MFRDAOFactory:getDAOException" +
                    " while getting DAO type:\n" + ex.getMessage());
        }
        return pubAreaDAO;
    }

}
