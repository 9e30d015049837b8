/*
 * Stand-in for WebSphere's naming client factory (com.ibm.websphere.naming.WsnInitialContextFactory).
 * Hands on to OpenEJB's remote client (org.apache.openejb.client.RemoteInitialContextFactory): the provider URL
 * iiop://host:port (also corbaloc:iiop:host:port, and WebLogic's t3://host:port) becomes ejbd://host:port; a missing host is 127.0.0.1, a missing
 * port system property ejbd.port (default 4201). Also names the PortableRemoteObject delegate, so narrow works in the client.
 */
package com.ibm.websphere.naming;

import java.util.Hashtable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.naming.Context;
import javax.naming.NamingException;
import javax.naming.spi.InitialContextFactory;

import org.apache.openejb.client.RemoteInitialContextFactory;

public class WsnInitialContextFactory implements InitialContextFactory {

    private static final Pattern IIOP = Pattern.compile("^(?:corbaloc:)?(?:iiop|t3s?):(?://)?([^:/]*)(?::(\\d+))?.*");

    public Context getInitialContext(Hashtable env) throws NamingException {
        if (System.getProperty("javax.rmi.CORBA.PortableRemoteObjectClass") == null) {
            System.setProperty("javax.rmi.CORBA.PortableRemoteObjectClass", "com.sun.corba.ee.impl.javax.rmi.PortableRemoteObject");
        }
        Hashtable ejbdEnv = new Hashtable(env);
        String url = (String) env.get(Context.PROVIDER_URL);
        Matcher m = IIOP.matcher(url == null ? "iiop:///" : url);
        if (m.matches()) {
            ejbdEnv.put(Context.PROVIDER_URL, "ejbd://" + (m.group(1).length() == 0 ? "127.0.0.1" : m.group(1))
                                               + ":" + (m.group(2) == null ? System.getProperty("ejbd.port", "4201") : m.group(2)));
        }
        return new RemoteInitialContextFactory().getInitialContext(ejbdEnv);
    }
}
