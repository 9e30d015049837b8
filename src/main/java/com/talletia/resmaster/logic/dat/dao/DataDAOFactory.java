/*
 * Mirrors CommonDAOFactory for DataDAO. getDAO() reflectively instantiates DataDAOOracle through
 * its no-argument constructor, and getDAO(DBName) builds one for the named database. Any
 * exception, including a failed cast, is printed and rethrown as DAOSysException carrying its
 * message.
 */
package com.talletia.resmaster.logic.dat.dao;

import com.talletia.resmaster.helpers.DAOSysException;

public class DataDAOFactory
{
    public static DataDAO getDAO()
    {
        DataDAO commonDAO = null;
        try {
            commonDAO = (DataDAO)Class.forName("com.talletia.resmaster.logic.dat.dao.DataDAOOracle").newInstance();
        }
        catch (Exception e) {
            e.printStackTrace();
            throw new DAOSysException(new StringBuffer().append("RoleDAOFactory.getDAO: Exception while getting DAO type : \n").append(e.getMessage()).toString());
        }

        return commonDAO;
    }

    public static DataDAO getDAO(String DBName)
    {
        DataDAO commonDAO = null;
        try {
            commonDAO = new DataDAOOracle(DBName);
        }
        catch (Exception e) {
            e.printStackTrace();
            throw new DAOSysException(new StringBuffer().append("RoleDAOFactory.getDAO: Exception while getting DAO type : \n").append(e.getMessage()).toString());
        }

        return commonDAO;
    }
}
