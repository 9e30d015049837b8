/*
 * Stand-in for WebLogic's naming client factory (weblogic.jndi.WLInitialContextFactory): the same hand-on to
 * OpenEJB's remote client as the WebSphere stand-in, t3://host:port becoming ejbd://host:port.
 */
package weblogic.jndi;

import com.ibm.websphere.naming.WsnInitialContextFactory;

/**
 * Adds nothing: all context creation is inherited from WsnInitialContextFactory rather than
 * WebLogic's own t3 client.
 */
public class WLInitialContextFactory extends WsnInitialContextFactory {
}
