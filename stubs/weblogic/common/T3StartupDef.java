/*
 * Stand-in for WebLogic's startup-class interface (weblogic.common.T3StartupDef): the server called
 * startup(name, args) of each registered startup class once at boot. Here com.talletia.resmaster.Start
 * makes that call.
 */
package weblogic.common;

import java.util.Hashtable;

/**
 * Keeps the two startup-class methods, taking the startup arguments as a raw Hashtable.
 */
public interface T3StartupDef {

    void setServices(T3ServicesDef services);

    String startup(String name, Hashtable args) throws Exception;
}
