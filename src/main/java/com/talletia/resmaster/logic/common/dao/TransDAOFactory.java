/*
 * Creates the data access object by loading the class named in TRANS_DAO_CLASS reflectively and
 * calling its no-argument constructor, so every call returns a new instance.
 */
package com.talletia.resmaster.logic.common.dao;

import com.talletia.resmaster.logic.common.exceptions.TransAppException;

public class TransDAOFactory {
    public final static String TRANS_DAO_CLASS = "com.talletia.resmaster.logic.common.dao.TransOracleDAO";

    public TransDAOFactory() {
    }

    public static TransDAO getDAO() throws TransAppException {
        TransDAO transDAO = null;
        Class daoclass = null;
        try {
            daoclass = Class.forName(TRANS_DAO_CLASS);
            transDAO = (TransDAO) daoclass.newInstance();
            return transDAO;
        } catch (Exception e) {
            // Any failure is reported only as a TransAppException carrying the cause's message,
            // whether the class is missing, its constructor fails or it does not implement
            // TransDAO.
            throw new TransAppException("QuyuDAOFactory.getDAO: Exception while getting DAO type : \n"+e.getMessage());
        }
    }
}
