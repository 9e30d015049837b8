package com.talletia.resmaster.helpers;

import java.util.Hashtable;

import javax.naming.NamingException;
import javax.sql.DataSource;

/**
* These instances are used for retrieving JDBC data sources. The method
* parameters are the JNDI name for retrieval.
* 
* 描述：通过jndi获取数据源的帮助类
*/
public class DataSourceHelper
{
    /**
     * 数据源池
     */
    private Hashtable dsTable;

    /**
     * 当前的DataSourceHelper类的实例
     */
    private static DataSourceHelper instance = null;

    /**
    * 构造函数 默认生成空的表
    */
    private DataSourceHelper()
    {
        super();
        this.dsTable = new Hashtable();
    }

    /**
    * 根据指定的jndi名称从数据源池中获取获取数据源，如果该数据源不存在,则从jndi server获取
    * 
    * @param jndiName jndi名称
    * @return 返回具体的数据源
    */
    public DataSource getDataSource(String jndiName) throws NamingException
    {
        // A cached DataSource skips the JNDI lookup. Entries stay until isBad removes them.
        DataSource ds = (DataSource) dsTable.get(jndiName);
        if (ds == null) {
            ds = (DataSource) NamingHelper.singleton().getInitialContext()
                    .lookup(jndiName);
            dsTable.put(jndiName, ds);
        }
        return ds;
    }

    /**
    * 将指定的不好的数据源从数据源池中移除。
    * 
    * @param jndiName 要移除的jndi名称
    */
    public void isBad(String jndiName)
    {
        // The next getDataSource for this name will do a fresh JNDI lookup.
        dsTable.remove(jndiName);
    }

    /**
    * 生成该类的唯一全局实例
    */
    static public DataSourceHelper singleton()
    {
        // The instance is created on the first call and then returned on every later call.
        if (instance == null) {
            instance = new DataSourceHelper();
        }
        return instance;
    }
}
