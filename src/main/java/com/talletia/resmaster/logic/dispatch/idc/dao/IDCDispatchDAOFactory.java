/*
 * Returns a new IDCDispatchDAOOracle on each getDAO call. Any exception from its construction is
 * rethrown as a DAOSysException that carries only the cause's message, not the cause itself.
 */
package com.talletia.resmaster.logic.dispatch.idc.dao;

import com.talletia.resmaster.helpers.DAOSysException;

public class IDCDispatchDAOFactory {
    public IDCDispatchDAOFactory() {}

    public static IDCDispatchDAO getDAO() throws DAOSysException {
        Object dao = null;
        try {
          dao =new IDCDispatchDAOOracle();
        }
        catch (Exception e) {
          throw new DAOSysException(
              "IDCDispatchDAO.getDAO: Exception while getting DAO type : \n" + e.getMessage());
        }

        return ( (IDCDispatchDAO) dao);
      }
}
