/*
 * Creates and caches JNDI InitialContext objects: one default context, one remote context built
 * with a fixed factory class, and one context per distinct combination of environment settings.
 * Callers obtain the helper through singleton() and then ask it for a context. The caches are
 * static, so all callers share them.
 */
package com.talletia.resmaster.helpers;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

/** 
 * 这个类用来获取jndi的InitialContext对象
 */
public class NamingHelper
{
    /**
     * 当前NamingHelper实例
     */
    private static NamingHelper instance = null;

    /**
     * 系统缺省的InitialContext
     */
    private static InitialContext ctx = null;
    /**
     * 系统缺省的远程InitialContext
     */
    private static InitialContext remoteCtx = null;

    /**
     * 初始化上下文的缓冲区的Map
     */
    private static final Map ctxMap = Collections
            .synchronizedMap(new HashMap());

    /**
     * ContextFactory的默认工厂名
     */
    private static final String defaultContextFactoryName = "com.ibm.websphere.naming.WsnInitialContextFactory";
    /**
     * ContextFactory的默认查询URL
     */
    private static final String defaultLookupURL = "iiop://203.0.113.10:2809";

    /**
     * 私有构造函数
     */
    private NamingHelper()
    {
    }

    /**
     * 返回缓存的上下文初始值，首次调用时创建
     * @throws NamingException 由于此上下文的创建失败
     * @return 返回初始上下文
     */
    public InitialContext getInitialContext() throws NamingException
    {
        // Built with no environment, so settings come from system properties or jndi.properties;
        // it is created on the first call and reused after.
        if (ctx == null) {
            ctx = new InitialContext();

        }
        return ctx;
    }

    /**
     * 返回缓存的远程上下文初始值，首次调用时用指定的url创建
     * @throws NamingException 由于此上下文的创建失败
     * @return 返回初始上下文
     */
    public InitialContext getRemoteInitialContext(String url)
            throws NamingException
    {
        // Only the url of the first call is used; once created, the same context is returned
        // whatever url is passed later.
        if (remoteCtx == null) {
            //获得上下文环境的初始值
            Properties pro = new Properties();
            //设置使用的连接协议及端口
            pro.put("java.naming.provider.url", url);
            // The factory is always the WebSphere naming factory held in
            // defaultContextFactoryName.
            pro.put("java.naming.factory.initial", defaultContextFactoryName);
            remoteCtx = new InitialContext(pro);
        }
        return remoteCtx;
    }


    /**
    * 根据指定的factoryName，url，urlPkgs获取上下文初始值，按参数组合缓存
    * @param factoryName 加载在运行时能达到的类进行加载使用
    * @param url 服务的URL
    * @param urlPkgs 搜寻方案的连字的包前缀
    * @param principal 上下文创建使用SPI和主要服务安全
    * @param credentials 上下文创建使用SPI和主要服务安全
    * @throws NamingException 由于此上下文的创建失败
    * @return 返回初始上下文
    */
    public InitialContext getInitialContext(String factoryName, String url,
            String urlPkgs, String principal, String credentials)
            throws NamingException
    {
        // The cache key is the Properties passed to the context, which holds each non-null
        // argument under its own name.
        StringBuffer keyStr = new StringBuffer();
        Properties env = new Properties();
        if (factoryName != null) {
            env.put(Context.INITIAL_CONTEXT_FACTORY, factoryName);
            keyStr.append(factoryName);
        }
        if (url != null) {
            env.put(Context.PROVIDER_URL, url);
            keyStr.append(url);
        }
        if (urlPkgs != null) {
            env.put(Context.URL_PKG_PREFIXES, urlPkgs);
            keyStr.append(urlPkgs);
        }
        // Credentials enter the environment only together with a principal; credentials passed
        // with a null principal are ignored.
        if (principal != null) {
            env.put(Context.SECURITY_PRINCIPAL, principal);
            keyStr.append(principal);
            if (credentials != null) {
                env.put(Context.SECURITY_CREDENTIALS, credentials);
                keyStr.append(credentials);
            }
        }

        // Properties compares by contents, so a call with the same non-null arguments finds the
        // earlier context. All-null arguments map to an empty environment and one shared context.
        InitialContext ctx = (InitialContext) ctxMap.get(env);
        if (ctx == null) {
            ctx = new InitialContext(env);
            ctxMap.put(env, ctx);
        }
        return ctx;
    }

    /**
     * 生成此类的唯一实例.
     * 没有创建新的实例，如果这个Singleton在VM里已经存在。
     */
    static public NamingHelper singleton()
    {
        // Created on the first call and then reused; the helper itself holds no state, since the
        // context caches are static.
        if (instance == null)
            instance = new NamingHelper();
        return instance;
    }
}
