/*
 * Base for data-access classes: the constructor resolves the DataSource at the fixed JNDI name
 * once, through the cache in DataSourceHelper. Subclasses borrow connections with getConnection
 * and release them with cleanUp. A naming failure in the constructor becomes DAOSysException, so
 * no instance exists without a DataSource.
 */
package com.talletia.resmaster.dynamicquery.dao;

import com.talletia.resmaster.helpers.DAOSysException;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.naming.NamingException;
import javax.sql.DataSource;

public abstract class AbstractDAOImpl
{
  public static final String RESMASTER_DATASOURCE = "java:comp/env/jdbc/ResTxDataSource";
  private transient DataSource datasource = null;

  public AbstractDAOImpl()
         throws DAOSysException
  {    
    try
    {
      this.datasource = DataSourceHelper.singleton().getDataSource(RESMASTER_DATASOURCE);
    }
    catch (NamingException e)
    {
      throw new DAOSysException("lookup Datasource_JNDI:" + RESMASTER_DATASOURCE + ";error:" + e.getMessage());
    }
  }

  protected Connection getConnection() throws SQLException {
   
    return this.datasource.getConnection();
  }

  protected void cleanUp(Connection aConn, CallableStatement aCallSt, PreparedStatement aPrepSt, ResultSet aResSet)
                 throws DAOSysException
  {
    try
    {
      // Closes the result set, prepared statement, callable statement and then the connection,
      // skipping nulls; the nested finally blocks make each later close run even when an earlier
      // one throws, and the SQLException that escapes last is rethrown as DAOSysException.
      try {
        if (aResSet != null)
          aResSet.close();
      }
      finally
      {
        try
        {
          if (aPrepSt != null)
            aPrepSt.close();
        }
        finally
        {
          try
          {
            if (aCallSt != null)
              aCallSt.close();
          }
          finally
          {
            if (aConn != null)
              aConn.close();
          }
        }
      }
    }
    catch (SQLException e)
    {
      throw new DAOSysException("clean database resource error:" + e.getMessage());
    }
  }
}
