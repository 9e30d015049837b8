/*
 * Stand-in for WebLogic's server-services handle (weblogic.common.T3ServicesDef) handed to startup
 * classes; the startup class of this tree does not use it.
 */
package weblogic.common;

/**
 * Declares no members, unlike WebLogic's interface, which offers server service accessors.
 */
public interface T3ServicesDef {
}
