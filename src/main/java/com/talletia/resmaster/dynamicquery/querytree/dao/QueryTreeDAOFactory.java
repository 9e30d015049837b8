/*
 * Creates a fresh QueryTreeDAO on each call. The JNDI entry must hold an implementation class
 * name, which is loaded and instantiated through its no-argument constructor.
 */
package com.talletia.resmaster.dynamicquery.querytree.dao;

import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.helpers.NamingHelper;

/**
 * 查询树DAO工厂
 *
 */
public class QueryTreeDAOFactory {
  public static final String QUERYTREE_DAO_CLASS = "java:comp/env/ejb/QueryTreeDAOClass";

  public static QueryTreeDAO getDAO() throws DAOSysException {
    QueryTreeDAO dao = null;
    try {
      Object obj = NamingHelper.singleton().getInitialContext().lookup(QUERYTREE_DAO_CLASS);
      String name = (String) obj;
      dao = (QueryTreeDAO) Class.forName(name).newInstance();
    } catch (Exception e) {
      // Lookup, cast, class-loading and construction failures all become DAOSysException carrying
      // only the original message.
      throw new DAOSysException("QueryTreeDAOFactory.getDAO: Exception while getting DAO type : \n" + e.getMessage());
    }

    return dao;
  }
}
