package com.talletia.resmaster.rim.dao.factory;

import com.talletia.resmaster.RESException;
import com.talletia.resmaster.helpers.MessageManagerImpl;
import com.talletia.resmaster.helpers.NamingHelper;

import java.util.Hashtable;
import java.util.Properties;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;
import javax.sql.DataSource;

/**
 * Finds JDBC DataSources by JNDI name, locally through NamingHelper or from a remote provider, and
 * keeps each one in dsTable so a name is looked up once per instance.
 */
public class RIMDataSourceHelper {

	private static RIMDataSourceHelper instance = null;
	private Hashtable dsTable = new Hashtable();
	
	private static InitialContext ctx = null;
	private static InitialContext rmtCtx = null;

	public static final String INITIAL_CONTEXT_FACTORY = "rim.java.naming.factory.initial";
	public static final String PROVIDER_URL = "rim.java.naming.provider.url";
	public static final String REMOTE_URL = "rim.remote.dadaSource.url";
	public static final String LOOKUP_REMOTE_FLG = "rim.remote.dadaSource.lookup";
	private String providerUrl = null;
	private String contextFactoryName = null;
    private String remoteDataSourceLookup = null;
    private String remoteDataSourceUrl = null; 
	public RIMDataSourceHelper() throws RESException {
		super();
		loadConfig();
		System.out.println("loadConfig sucess!!!");
	}

    /**
     * getDataSource; if isremote find in remotedatasource else in  localdatasource
     *
     * @param dataSourceName dataSourceName 
     * @exception NamingException
     * @exception RESException 
     * @return the interface which provides connection to this datasource
     */
	public DataSource getDataSource(String dataSourceName) throws NamingException, RESException {
		// Only the exact, case-sensitive string "true" selects remote lookup; a missing setting or
		// any other value uses the local context.
		if((remoteDataSourceLookup!= null)&&(remoteDataSourceLookup.compareTo("true")==0)){
			return getRemoteDataSource(dataSourceName);
		}else{
			return getLocalDataSource(dataSourceName);
		}
	}
    /**
     * getLocalDataSource; find datasource in localtable or lookup(find) in jndi server
     *
     * @param dataSourceName dataSourceName 
     * @exception NamingException
     * @exception RESException 
     * @return the interface which provides connection to this datasource
     */
	public DataSource getLocalDataSource(String dataSourceName) throws NamingException, RESException {
		DataSource ds=null;
		// Nothing is cached when the lookup throws, so a failed name is looked up again on the
		// next call.
		if(null==dsTable.get(dataSourceName)){
		// This goes through NamingHelper's context, not the ctx built by getInitialContext.
		ds = (DataSource) NamingHelper.singleton().getInitialContext().lookup(dataSourceName);
		dsTable.put(dataSourceName,ds);
		System.out.println("getLocalDataSource ds.toString()="+ds.toString());
		}
		else{
			ds=(DataSource)dsTable.get(dataSourceName);
		}
		return ds;
	}
	/**
	 * getRemoteDataSource; find datasource and ctx in localtable or lookup(find) in jndi server by URL
	 *
	 * @param dataSourceName dataSourceName 
	 * @exception NamingException
	 * @exception RESException 
	 * @return the interface which provides connection to this datasource
	 */
		public DataSource getRemoteDataSource(String dataSourceName) throws NamingException, RESException {
		DataSource ds=null;
		if(null==dsTable.get(dataSourceName)){
		// The remote object is narrowed rather than cast, since a remote reference may be a stub;
		// dataSourceClass is loaded on first use and reused after that.
		ds = (DataSource) PortableRemoteObject.narrow(
			getRemoteCtx().lookup(dataSourceName),
			dataSourceClass == null
			? dataSourceClass = loadClass("javax.sql.DataSource")
			: dataSourceClass);
			dsTable.put(dataSourceName,ds);
		System.out.println("getRemoteDataSource ds.toString()="+ds.toString()); 
	}
	else{
		ds=(DataSource)dsTable.get(dataSourceName);
	}
	
		return ds;
	}
	
	/**
	 * getRemoteCtx; get InitialContext rmtCtx 
	 *
	 * @exception NamingException
	 * @exception RESException 
	 * @return InitialContext
	 */
	public InitialContext getRemoteCtx() throws NamingException, RESException {
		// rmtCtx is static, so it is built once per JVM from the URL read at that time; later
		// configuration changes do not rebuild it.
		if (rmtCtx == null) {
			Properties env = new Properties();

			env.put(Context.PROVIDER_URL, remoteDataSourceUrl);
			env.put(Context.INITIAL_CONTEXT_FACTORY, contextFactoryName);
			rmtCtx = new InitialContext(env);
			System.out.println("getRemoteCtx, remoteDataSourceUrl="+remoteDataSourceUrl);
		}
		return rmtCtx;
	}
	
	/**
	 * getInitialContext; get InitialContext ctx 
	 *
	 * @exception NamingException
	 * @exception RESException 
	 * @return InitialContext
	 */
	public InitialContext getInitialContext() throws NamingException, RESException {
		if (ctx == null) {
			Properties env = new Properties();

			env.put(Context.PROVIDER_URL, providerUrl);
			env.put(Context.INITIAL_CONTEXT_FACTORY, contextFactoryName);
			ctx = new InitialContext(env);
			System.out.println("getInitialContext, EJBCallUrl="+providerUrl);
		}
		return ctx;
	}

	/**
	 * dsTableClear ; clear the table dsTable
	 *
	 */	
	public void dsTableClear(){
		// Only the DataSource cache is cleared; the contexts stay, so the next lookups reuse them.
		this.dsTable.clear();
		}
    /**
     * singleton ; if instance==null then create instance of RIMDataSourceHelper
     *
     * @exception RESException
     * @return instance
     */
	public static RIMDataSourceHelper singleton() throws RESException {

		// If loadConfig throws, instance stays null and the next call tries again.
		if (instance == null)
			instance = new RIMDataSourceHelper();
		return instance;
	}
    /**
     * loadConfig ;get values From attribute rim.java.naming.factory.initial and so on
     *
     * @exception RESException
     */
	private void loadConfig() throws RESException {
		// Settings are read once, when the instance is constructed.
		contextFactoryName = MessageManagerImpl.getRimResource().getMessage(INITIAL_CONTEXT_FACTORY);
		remoteDataSourceLookup = MessageManagerImpl.getRimResource().getMessage(LOOKUP_REMOTE_FLG);
		providerUrl = MessageManagerImpl.getRimResource().getMessage(PROVIDER_URL);
		remoteDataSourceUrl = MessageManagerImpl.getRimResource().getMessage(REMOTE_URL);
		System.out.println("providerUrl="+providerUrl);
		System.out.println("contextFactoryName="+contextFactoryName);
		System.out.println("remoteDataSourceUrl="+remoteDataSourceUrl);
		System.out.println("remoteDataSourceLookup="+remoteDataSourceLookup);
	}

	static Class dataSourceClass;
	/**
	 * loadClass
	 *
	 * @param className className 
	 * @return the class correspond to the className
	 */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			// Turns the checked exception into an Error so loadClass can be used inside an
			// expression without a try block.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
