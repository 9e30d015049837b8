/*
 * Creates a RelateToolDAO by loading the class named in Pub_DAO_CLASS reflectively; each getDAO
 * call builds a new instance, and any load or instantiation failure becomes a DAOSysException
 * carrying the cause's message.
 */
package com.talletia.resmaster.base.pub.relatetool.dao;

import com.talletia.resmaster.helpers.DAOSysException;

/**
 * <p/>
 * <p>Description: 工厂类</p>
 */
public class RelateToolDAOFactory
{
    //数据库DAO实现
    public static final String Pub_DAO_CLASS = "com.talletia.resmaster.base.pub.relatetool.dao.RelateToolDAOOracle";

    public static RelateToolDAO getDAO()
    {
        RelateToolDAO dao = null;
        try
        {
            dao = (RelateToolDAO)Class.forName(Pub_DAO_CLASS).newInstance();
        } catch(Exception ex)
        {
            throw new DAOSysException("RelateToolDAOFactory:getDAO" +
                "Exception while getting DAO type:\n" + ex.getMessage());
        }
        return dao;
    }
}
