/*
 * Resolves JNDI DataSources through the initial context from NamingHelper and caches each under
 * its JNDI name, inside one shared instance created lazily by singleton(). isBad drops a cached
 * entry so the next getDataSource call repeats the lookup.
 */
package com.talletia.resmaster.dynamicquery.dao;

import com.talletia.resmaster.helpers.NamingHelper;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.NamingException;
import javax.sql.DataSource;

public class DataSourceHelper
{
  private static DataSourceHelper instance = null;
  private Hashtable dsTable = new Hashtable();

  private DataSourceHelper() {
  }

  public DataSource getDataSource(String aDataSourceJNDI) throws NamingException {
    DataSource tempDS = (DataSource)this.dsTable.get(aDataSourceJNDI);

    if (tempDS == null) {
      Context tempContext = NamingHelper.singleton().getInitialContext();
      // A failed lookup throws before the put, so nothing is cached for that name.
      tempDS = (DataSource)tempContext.lookup(aDataSourceJNDI);
      this.dsTable.put(aDataSourceJNDI, tempDS);
    }
    return tempDS;
  }

  public void isBad(String aDataSourceJNDI)
  {
    this.dsTable.remove(aDataSourceJNDI);
  }

  public static DataSourceHelper singleton() {
    if (instance == null) {
      instance = new DataSourceHelper();
    }
    return instance;
  }
}
