/*
 * Builds a new PubDAO on each call by loading the class named in Pub_DAO_CLASS and invoking its
 * no-argument constructor.
 */
package com.talletia.resmaster.base.pub.dao;

import com.talletia.resmaster.helpers.DAOSysException;

public class PubDAOFactory {
    /**
     * 默认PubDAO地址
     */
    public static final String Pub_DAO_CLASS = "com.talletia.resmaster.base.pub.dao.PubDAOOracle";

    /**
     * 获取当前PubDAO类型
     *
     * @return PubDAO
     * @throws DAOSysException 如果返回未定义实例
     */
    public static PubDAO getDAO() {
        PubDAO dao = null;
        Class daoClass = null;
        try {
            daoClass = Class.forName(Pub_DAO_CLASS);
            dao = (PubDAO) daoClass.newInstance();
        } catch (Exception e) {
            // Failures, including a class that is not a PubDAO, surface as DAOSysException, even
            // though getDAO declares no throws clause.
            throw new DAOSysException("PubDAOFactory:getDAOException while getting DAO type:\n" + e.getMessage());
        }
        return dao;
    }
}
