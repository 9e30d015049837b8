/*
 * Hands out CommonDAO instances. The no-argument getDAO loads an implementation by class name
 * through reflection, while getDAO(DBName) constructs CommonDAOOracle directly for that database.
 * Any failure is printed and rethrown as DAOSysException with the original message.
 */
package com.talletia.resmaster.logic.dat.dao;

import com.talletia.resmaster.helpers.DAOSysException;

public class CommonDAOFactory
{
    public static CommonDAO getDAO()
    {
        CommonDAO commonDAO = null;
        try {
            // newInstance needs an accessible no-argument constructor, and a class that is not a
            // CommonDAO fails the cast and lands in the same catch.
            commonDAO = (CommonDAO)Class.forName("com.ztesoft.resmaster.web.common.dao.CommonDAOOracle").newInstance();
        }
        catch (Exception e) {
            e.printStackTrace();
            throw new DAOSysException(new StringBuffer().append("RoleDAOFactory.getDAO: Exception while getting DAO type : \n").append(e.getMessage()).toString());
        }

        return commonDAO;
    }

    public static CommonDAO getDAO(String DBName)
    {
        CommonDAO commonDAO = null;
        try {
            commonDAO = new CommonDAOOracle(DBName);
        }
        catch (Exception e) {
            e.printStackTrace();
            throw new DAOSysException(new StringBuffer().append("RoleDAOFactory.getDAO: Exception while getting DAO type : \n").append(e.getMessage()).toString());
        }

        return commonDAO;
    }
}
