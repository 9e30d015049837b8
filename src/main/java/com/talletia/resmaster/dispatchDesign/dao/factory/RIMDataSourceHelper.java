/*
 * Resolves DataSource objects by JNDI name and caches them per name in a table owned by one lazily
 * created instance. The constructor reads the naming settings from the message resource, and
 * getDataSource then picks remote or local lookup based on the lookup flag. The remote path builds
 * a static context once from the remote URL and narrows the result. The local path goes through
 * NamingHelper. dsTableClear empties the cache so the next request repeats the lookup.
 */
package com.talletia.resmaster.dispatchDesign.dao.factory;

import com.talletia.resmaster.RESException;
import com.talletia.resmaster.helpers.MessageManagerImpl;
import com.talletia.resmaster.helpers.NamingHelper;

import java.util.Hashtable;
import java.util.Properties;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;
import javax.sql.DataSource;

/** 
 * <p>RIMDataSourceHelper.java <Br>
 * <p>功能说明：获取DataSource <Br>
 */

public class RIMDataSourceHelper {
	/**
	 * Created on the first call to singleton(); every later call returns this same object.
	 */
	private static RIMDataSourceHelper instance = null;
	/**
	 * Maps a JNDI name to the DataSource found for it. The lookup methods fill it, and only
	 * dsTableClear empties it.
	 */
	private Hashtable dsTable = new Hashtable();
	private static InitialContext ctx = null;
	/**
	 * Built on the first call to getRemoteCtx and then reused; nothing in this class resets it.
	 */
	private static InitialContext rmtCtx = null;
	//define configuration keys.
	public static final String INITIAL_CONTEXT_FACTORY = "rim.java.naming.factory.initial";
	public static final String PROVIDER_URL = "rim.java.naming.provider.url";
	public static final String REMOTE_URL = "rim.remote.dadaSource.url";
	public static final String LOOKUP_REMOTE_FLG = "rim.remote.dadaSource.lookup";
	private String providerUrl = null;
	private String contextFactoryName = null;
	private String remoteDataSourceLookup = null;
	private String remoteDataSourceUrl = null;

	/**
	 * Constructor. Loads the naming configuration.
	 */
	public RIMDataSourceHelper() throws RESException{
		// Called only here, so the settings stay fixed for the life of the instance.
		loadConfig();
		System.out.println("loadConfig sucess!!!");
	}
	
	/**
	 * 获取指定JNDI名称的DataSource，按配置选择远程或本地查找。<p>
	 * @param dataSourceJNDI DataSource
	 * @return DataSource 返回指定的DataSource。
	 * @throws NamingException NamingException
	 */
	public DataSource getDataSource(String dataSourceJNDI) throws NamingException,
	RESException {
		// compareTo is case sensitive, so only the exact string "true" selects remote lookup; null
		// or any other value, such as "TRUE", falls to local lookup.
		if (remoteDataSourceLookup != null && remoteDataSourceLookup.compareTo("true") == 0) {
			return getRemoteDataSource(dataSourceJNDI);
		} else {
			return getLocalDataSource(dataSourceJNDI);
		}
	}
	
	
	/**
	 * 获取DataSource对象。
	 * @param dataSourceJNDI DataSource的JNDI名称。
	 * @return DataSource
	 * @throws NamingException NamingException
	 */
	public DataSource getLocalDataSource(String dataSourceJNDI) throws NamingException,
	RESException {
		DataSource ds = (DataSource) dsTable.get(dataSourceJNDI);
		if (ds == null) {
			// Uses NamingHelper's context, not this class's getInitialContext, so providerUrl
			// plays no part here. If the lookup throws, nothing is cached.
			ds = (DataSource) (NamingHelper.singleton().getInitialContext()).lookup(dataSourceJNDI);
			dsTable.put(dataSourceJNDI, ds);
			System.out.println("getLocalDataSource "+"ds.toString()="+ds.toString());
		}
		return ds;
	}
	
	/**
	 * 获取DataSource的远程对象。
	 * @param dataSourceJNDI DataSource的JNDI名称。
	 * @return DataSource
	 * @throws NamingException NamingException
	 */
	public DataSource getRemoteDataSource(String dataSourceJNDI) throws NamingException,
	RESException {
		DataSource ds = (DataSource) dsTable.get(dataSourceJNDI);
		if (ds == null) {
			// narrow casts the remote stub to DataSource and throws ClassCastException if it is
			// not one.
			ds = (DataSource) PortableRemoteObject.narrow((getRemoteCtx().lookup(dataSourceJNDI)), DataSource.class);
			dsTable.put(dataSourceJNDI, ds);
			System.out.println("getRemoteDataSource "+"ds.toString()="+ds.toString());
		}
		return ds;
	}
	
	/**
	 * 获取远程DataSource的JNDI访问入口（Context）。
	 * @return InitialContext
	 * @throws NamingException NamingException
	 */
	public InitialContext getRemoteCtx() throws NamingException, RESException {
		if (rmtCtx == null) {
			Properties env = new Properties();
			env.put("java.naming.provider.url", remoteDataSourceUrl);
			// Shares the same context factory setting as the local context; only the URL differs.
			env.put("java.naming.factory.initial", contextFactoryName);
			rmtCtx = new InitialContext(env);
			System.out.println("getRemoteCtx, remoteDataSourceUrl="+remoteDataSourceUrl);
		}
		return rmtCtx;
	}
	
	/**
	 * 获取本地的Context。
	 * @return InitialContext
	 * @throws NamingException NamingException
	 */
	public InitialContext getInitialContext() throws NamingException, RESException {
		if (ctx == null) {
			Properties env = new Properties();
			env.put("java.naming.provider.url", providerUrl);
			env.put("java.naming.factory.initial", contextFactoryName);
			ctx = new InitialContext(env);
			System.out.println("getInitialContext, EJBCallUrl="+providerUrl);
		}
		return ctx;
	}
	
	/**
	 * 清空缓存.
	 *
	 */
	public void dsTableClear(){
		// OracleDAOFactory calls this after a failed connection so the next call looks the name up
		// again. The cached contexts are kept.
		dsTable.clear();
	}
	
	/**
	 * 获取RIMDataSourceHelper的唯一实例。
	 * @return RIMDataSourceHelper
	 */
	public static RIMDataSourceHelper singleton() throws RESException {
		if (instance == null) {
			instance = new RIMDataSourceHelper();
		}
		return instance;
	}
	
	private void loadConfig() throws RESException{
		contextFactoryName = MessageManagerImpl.getRimResource().getMessage(INITIAL_CONTEXT_FACTORY);
		remoteDataSourceLookup = MessageManagerImpl.getRimResource().getMessage(LOOKUP_REMOTE_FLG);
		providerUrl = MessageManagerImpl.getRimResource().getMessage(PROVIDER_URL);
		remoteDataSourceUrl = MessageManagerImpl.getRimResource().getMessage(REMOTE_URL);
		
		System.out.println("providerUrl="+providerUrl);
		System.out.println("contextFactoryName="+contextFactoryName);
		System.out.println("remoteDataSourceUrl="+remoteDataSourceUrl);
		System.out.println("remoteDataSourceLookup="+remoteDataSourceLookup);
	}
	
}
