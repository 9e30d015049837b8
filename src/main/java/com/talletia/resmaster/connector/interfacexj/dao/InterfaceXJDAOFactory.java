/*
 * Supplies the InterfaceXJDAO implementation, which is always a new InterfaceXJDAOOracle.
 */
package com.talletia.resmaster.connector.interfacexj.dao;

import com.talletia.resmaster.helpers.DAOSysException;

public class InterfaceXJDAOFactory
{
  /**
   * Builds a new instance on every call and rewraps any constructor exception as DAOSysException
   * with its message.
   */
  public static InterfaceXJDAO getDAO()
    throws DAOSysException
  {
    InterfaceXJDAO dao = null;
    try {
      dao = new InterfaceXJDAOOracle();
      return dao;
    } catch (Exception re) {
      throw new DAOSysException("InterfaceXJDAOFactory.getDAO: Exception while getting DAO type : \n" + re.getMessage());
    }
  }
}
