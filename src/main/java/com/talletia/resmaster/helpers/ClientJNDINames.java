/*
 * Process-wide holder of JNDI connection settings, read from a properties file named by a system
 * property. The settings are loaded once, when the singleton is created. getInitialContext passes
 * them to NamingHelper, or uses NamingHelper's default context when the property is unset or
 * blank. The setters change values in memory only, reloadConfig clears and rereads them, and
 * saveConfig writes the non-null values back to the same file. The property is read again on every
 * call, so it should be set before the first singleton() call.
 */
package com.talletia.resmaster.helpers;

import com.talletia.resmaster.RESException;
import com.talletia.resmaster.exceptions.CommonError;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.apache.log4j.Logger;

/**
 * 客户端jndi配置类.
 * 此类是一个singleton，一个进程内只有一个实例
 * 用于向外提供NamingHelper的参数getInitialContext()
 */
public final class ClientJNDINames
{
	private static final Logger _logger = Logger.getLogger(ClientJNDINames.class);
	/**
	 * Created on the first singleton() call and reused afterwards.
	 */
	private static ClientJNDINames clientJNDINames = null;
	/**
	 * Each setting stays null when the file lacks its key or when no file is configured.
	 */
	private String _defaultContextFactory = null;
	private String _defaultProviderUrl = null;
	private String _defaultPkgPrefixes = null;
	private String _defaultSecurityPrincipal = null;
	private String _defaultSecurityCredentials = null;

    /**
     * 返回单例
     * @return ClientJNDINames
     */
    public static ClientJNDINames singleton()throws RESException
    {
        // If construction throws, this field stays null and the next call tries again.
        if ( clientJNDINames == null )
        {
        	clientJNDINames = new ClientJNDINames();
	        
        }
        return clientJNDINames;
    }

    /**
   	 * 单例构造方法
   	 */
   	private ClientJNDINames()throws RESException{
   		// If the system property ClientKeys.JNDIPROPERTIES_FILE is set, it must name a readable file. A missing
   		// file raises RESException with JNDICONFIG_NOTFOUND.
   		loadConfig();
   	}	
    
    public String getDefaultContextFactory(){
    	return _defaultContextFactory;
    }
    public void setDefaultContextFactory(String value){
    	_defaultContextFactory = value;
    }
    public String getDefaultProviderUrl(){
    	return _defaultProviderUrl;
    }
    public void setDefaultProviderUrl(String value){
    	_defaultProviderUrl = value;
    }
    public String getDefaultPkgPrefixes(){
    	return _defaultPkgPrefixes;
    }
    public void setDefaultPkgPrefixes(String value){
    	_defaultPkgPrefixes = value;
    }
    public String getDefaultSecurityPrincipal(){
    	return _defaultSecurityPrincipal;
    }
    public void setDefaultSecurityPrincipal(String value){
    	_defaultSecurityPrincipal = value;
    }
    public String getDefaultSecurityCredentials(){
    	return _defaultSecurityCredentials;
    }
    public void setDefaultSecurityCredentials(String value){
    	_defaultSecurityCredentials = value;
    }
    
    /**
   	 * 取JNDI上下文.<br>
   	 * 若设置了系统属性"com.talletia.resmaster.jndipropertiesfile"，则使用配置文件中的
   	 * Context.INITIAL_CONTEXT_FACTORY,Context.PROVIDER_URL,Context.URL_PKG_PREFIXES,
   	 * Context.SECURITY_PRINCIPAL,Context.SECURITY_CREDENTIALS取上下文，否则取默认上下文.<br>
   	 * 配置方式: System.setProperty("com.talletia.resmaster.jndipropertiesfile","c:\\jndi.config.properties")
   	 */
   	public InitialContext getInitialContext() throws NamingException {
   		
   		InitialContext ctx = null;
   		// 判断jndi配置文件是否存在，以决定getInitialContext的方法使用
		String jdniPropertiesFile = System.getProperty(ClientKeys.JNDIPROPERTIES_FILE);

		// The choice depends on the property, not on the fields. Values set through the setters
		// are ignored while the property is blank.
		if ( jdniPropertiesFile == null || jdniPropertiesFile.trim().length() == 0 )
		{
			ctx = NamingHelper.singleton().getInitialContext();
		}
		else
		{
			// Any key missing from the file is passed here as null.
			ctx = NamingHelper.singleton().getInitialContext(
				getDefaultContextFactory(),
				getDefaultProviderUrl(),
				getDefaultPkgPrefixes(),
				getDefaultSecurityPrincipal(),
				getDefaultSecurityCredentials() );
		}		
           
   		return ctx;
   	}
   	
   	/**
   	 * 加载配置
   	 */
   	private void loadConfig() throws RESException{
		Properties props = new Properties();
		FileInputStream fileInputStream = null;
		  
		try {
			String jndiPropertiesFile =System.getProperty(ClientKeys.JNDIPROPERTIES_FILE);
			// With no file configured, loading returns quietly and leaves the fields as they were;
			// after reloadConfig they are all null.
			if ( jndiPropertiesFile == null || jndiPropertiesFile.trim().length() == 0 )
			{
				return;
			}
			
			fileInputStream = new FileInputStream(jndiPropertiesFile);
			// Properties.load reads key=value lines in ISO-8859-1.
			props.load(fileInputStream);

			_defaultContextFactory = props.getProperty(Context.INITIAL_CONTEXT_FACTORY);
			_logger.info("java.naming.factory.initial : " + _defaultContextFactory);
			_defaultProviderUrl = props.getProperty(Context.PROVIDER_URL);
			_logger.info("java.naming.provider.url : " + _defaultProviderUrl);
			_defaultPkgPrefixes = props.getProperty(Context.URL_PKG_PREFIXES);
			_logger.info("java.naming.factory.url.pkgs : " + _defaultPkgPrefixes);
			_defaultSecurityPrincipal = props.getProperty(Context.SECURITY_PRINCIPAL);
			_logger.info("java.naming.security.principal : " + _defaultSecurityPrincipal);
			_defaultSecurityCredentials = props.getProperty(Context.SECURITY_CREDENTIALS);
			// 不记录口令明文
			_logger.info("java.naming.security.credentials : " + (_defaultSecurityCredentials != null ? "******" : null));
			
		} catch (FileNotFoundException e) {
			// A path that cannot be opened maps to JNDICONFIG_NOTFOUND. Any other read error uses
			// the same code, with its own message.
			throw new RESException(new CommonError(CommonError.JNDICONFIG_NOTFOUND), e);
		} catch (IOException e) {
			throw new RESException(new CommonError(CommonError.JNDICONFIG_NOTFOUND), "Load jndi.config.properties error", e);
		} finally {
			if (null != fileInputStream) {
				// Close errors are ignored so they cannot replace the result or the exception
				// already raised.
				try {
					fileInputStream.close();
				} catch (IOException e) {
				}
			}
		}
    }
    
    /**
     * 重新加载配置
     * @throws RESException
     */
    public void reloadConfig() throws RESException{
		// The fields are cleared first, so keys removed from the file do not keep their old
		// values.
		_defaultContextFactory = null;
		_defaultProviderUrl = null;
		_defaultPkgPrefixes = null;
		_defaultSecurityPrincipal = null;
		_defaultSecurityCredentials = null;
    	
    	loadConfig();
   	} 

	/**
	 * 保存jndi配置(只保存非空值)
	 */
	public void saveConfig() throws RESException{
		Properties props = new Properties();
		StringBuffer comments = new StringBuffer();
		comments.append("save jndi.config");
		FileOutputStream fileOutputStream = null;
		  
		try {
			// Null values are left out of the file and their keys are listed in the header comment
			// instead. For example, with only the provider URL null, the header is "save
			// jndi.config" followed by a line naming java.naming.provider.url.
			if (null != _defaultContextFactory) {
				props.setProperty(Context.INITIAL_CONTEXT_FACTORY, _defaultContextFactory);
			}
			else{
				comments.append("\n");
				comments.append(Context.INITIAL_CONTEXT_FACTORY);
			}
			if (null != _defaultProviderUrl) {
				props.setProperty(Context.PROVIDER_URL, _defaultProviderUrl);
			}
			else{
				comments.append("\n");
				comments.append(Context.PROVIDER_URL);
			}
			if (null != _defaultPkgPrefixes) {
				props.setProperty(Context.URL_PKG_PREFIXES, _defaultPkgPrefixes);
			}
			else{
				comments.append("\n");
				comments.append(Context.URL_PKG_PREFIXES);
			}
			if (null != _defaultSecurityPrincipal) {
				props.setProperty(Context.SECURITY_PRINCIPAL, _defaultSecurityPrincipal);
			}
			else{
				comments.append("\n");
				comments.append(Context.SECURITY_PRINCIPAL);
			}
			if (null != _defaultSecurityCredentials) {
				props.setProperty(Context.SECURITY_CREDENTIALS, _defaultSecurityCredentials);
			}
			else{
				comments.append("\n");
				comments.append(Context.SECURITY_CREDENTIALS);
			}
			
			// Unlike loading, there is no blank check here, so the property must name a writable
			// path. A null value ends in NullPointerException rather than RESException.
			String jndiPropertiesFile =System.getProperty(ClientKeys.JNDIPROPERTIES_FILE);
			fileOutputStream = new FileOutputStream(jndiPropertiesFile);
			props.store(fileOutputStream, comments.toString());
	    } catch (IOException e) {
			// Write failures reuse the JNDICONFIG_NOTFOUND code, with a save-specific message.
			throw new RESException(new CommonError(CommonError.JNDICONFIG_NOTFOUND), "Save jndi.config.properties error", e);
	    } finally {
	    	if (null != fileOutputStream){
	    		try{
	    		  fileOutputStream.close();
	    		} catch (IOException e){
	    		}
	    	}
	    }
    }
    
    /**
     * Sample run: points at a properties file, rereads it, changes the credentials in memory and
     * writes all non-null settings back to that file.
     */
    public static void main(String[] args){
    	
    	try{
			java.lang.System.setProperty(ClientKeys.JNDIPROPERTIES_FILE, "c:\\jndi.properties");
	    	 
	    	// Creating the singleton already loads the file, so this reload reads it a second
	    	// time; the reload matters when the instance existed before the property was set.
	    	ClientJNDINames.singleton().reloadConfig();
	    	ClientJNDINames.singleton().setDefaultSecurityCredentials("CHANGE_ME");
	    	ClientJNDINames.singleton().saveConfig();
	    	
    	}catch (Exception e) {
    	
    		System.out.println(e.getMessage());
                e.printStackTrace();
    		
    	}

    	
    }
}
