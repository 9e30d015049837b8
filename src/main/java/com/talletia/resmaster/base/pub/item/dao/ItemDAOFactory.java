/*
 * Creates the ItemDAO implementation by loading the class named in Jipan_DAO_CLASS reflectively
 * and calling its no-argument constructor, turning any failure into a DAOSysException that carries
 * the original message.
 */
package com.talletia.resmaster.base.pub.item.dao;

import com.talletia.resmaster.helpers.DAOSysException;

public class ItemDAOFactory{
    public static final String Jipan_DAO_CLASS
        = "com.talletia.resmaster.base.pub.item.dao.ItemDAOOracle";
    public static ItemDAO getDAO() throws DAOSysException
    {
        Class c  = null;
        try
        {
            c = Class.forName(Jipan_DAO_CLASS);
            return (ItemDAO)c.newInstance();
        }
        catch(Exception e)
        {
            throw new DAOSysException
                ("ItemDAOFactory.getDAO: "
                 + "Exception while getting DAO type : \n"
                 + e.getMessage());
        }
    }
}
