/*
 * Looks up EJB home interfaces through JNDI and caches them by JNDI name in one static
 * synchronized map. Remote homes are narrowed to the requested class, using either a
 * caller-supplied context or the shared default context from NamingHelper; local homes are cast
 * directly. Lookup failures are rethrown as RuntimeException carrying only the original message.
 */
package com.talletia.resmaster.helpers;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.ejb.EJBHome;
import javax.ejb.EJBLocalHome;
import javax.naming.Context;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * <p>Title: 描述:EJB的Home帮助类</p>
 * <p>Description: 用于获取EJB的Home,需要缓存已获取过的Home</p>
 */
public class EJBHelper
{
    /**
     *存储EJBHome的TABLE
     */
    private static final Map EJB_HOMES = Collections
            .synchronizedMap(new HashMap());

    /**
     * Protected constructor to prevent direct instantiation.
     */
    protected EJBHelper()
    {
    }

    /**
     * 创建远程EJBHome
     * @param initContext InitialContext initialContext
     * @param jndiName String
     * @param type Class
     * @return EJBHome
     */
    public static EJBHome getEJBHome(Context initContext, String jndiName,
            Class type)
    {
        // The cache is keyed only by name, so a hit is returned even when initContext or type
        // differ from the call that stored it.
        EJBHome ejbHome = (EJBHome) EJB_HOMES.get(jndiName);

        if (ejbHome == null) {
            try {
                Object o = initContext.lookup(jndiName);
                // narrow converts an RMI-IIOP stub into the requested type and throws
                // ClassCastException when it cannot.
                ejbHome = (EJBHome) PortableRemoteObject.narrow(o, type);
                EJB_HOMES.put(jndiName, ejbHome);
            } catch (NamingException e) {
                throw new RuntimeException(e.getMessage());
            } catch (ClassCastException e) {
                throw new RuntimeException(e.getMessage());
            }
        }

        return ejbHome;
    }

    /**
     * 创建远程EJBHome
     * @param jndiName String
     * @param type Class
     * @return EJBHome
     */
    public static EJBHome getEJBHome(String jndiName, Class type)
            {
        EJBHome ejbHome = (EJBHome) EJB_HOMES.get(jndiName);
        if (ejbHome == null) {

            try {
                Context initContext = NamingHelper.singleton()
                        .getInitialContext();
                Object o = initContext.lookup(jndiName);
                ejbHome = (EJBHome) PortableRemoteObject.narrow(o, type);
                EJB_HOMES.put(jndiName, ejbHome);
            } catch (NamingException e) {
                throw new RuntimeException(e.getMessage());
            } catch (ClassCastException e) {
                throw new RuntimeException(e.getMessage());
            }
        }

        return ejbHome;
    }

    /**
     * 创建本地EJBLocalHome
     * @param jndiName String
     * @return EJBLocalHome
     */
    public static EJBLocalHome getEJBLocalHome(String jndiName)
    {
        // Local and remote homes share one map, so each JNDI name must be used for only one kind
        // of home.
        EJBLocalHome ejbLocalHome = (EJBLocalHome) EJB_HOMES.get(jndiName);

        if (ejbLocalHome == null) {
            try {
                Context initContext = NamingHelper.singleton()
                        .getInitialContext();

                // There is no narrowing here: a local lookup yields the home object itself.
                ejbLocalHome = (EJBLocalHome) initContext.lookup(jndiName);
                EJB_HOMES.put(jndiName, ejbLocalHome);

            } catch (NamingException e) {
                throw new RuntimeException(e.getMessage());
            } catch (ClassCastException e) {
                throw new RuntimeException(e.getMessage());
            }
        }

        return ejbLocalHome;
    }

}
