/*
 * Creates AuthorityDAO instances: the no-argument form loads AuthorityDAOOracle reflectively by
 * class name, the other constructs it with the given ldapurl, and both print and wrap any failure
 * in DAOSysException.
 */
package com.talletia.resmaster.system.authority.dao;

import com.talletia.resmaster.helpers.DAOSysException;

/**
 * 取得 AuthorityDAO 并且创建相应的dao 对象
 */
public class AuthorityDAOFactory {

  /**
   * dao的类型
   */
  public final static String AUTHORITY_DAO_CLASS   = "java:comp/env/ejb/AuthorityDAOClass";

  /**
   * 生成相应dao类的实例
   * @return AuthorityDAO dao 对象
   * @throws DAOSysException
   */
  public static AuthorityDAO getDAO() throws DAOSysException {
    // A new instance is returned on every call; AuthorityEJB keeps its own cached copy.
    AuthorityDAO dao = null;
    try {

      // newInstance needs a public no-argument constructor; a missing class, failed construction
      // or failed cast all end in the catch below.
      dao =(AuthorityDAO) Class.forName("com.talletia.resmaster.system.authority.dao.AuthorityDAOOracle").newInstance();
    } catch (Exception e) {
      e.printStackTrace();
      throw new DAOSysException("AuthorityDAOFactory.getDAO: Exception while getting DAO type : \n" + e.getMessage());
    }
    return dao;
}

  public static AuthorityDAO getDAO(String ldapurl) throws DAOSysException {
      AuthorityDAO dao = null;
      try {
        dao = new AuthorityDAOOracle(ldapurl);
      } catch (Exception e) {
        e.printStackTrace();
        throw new DAOSysException("AuthorityDAOFactory.getDAO: Exception while getting DAO type : \n" + e.getMessage());
         }
      return dao;
  }
}
