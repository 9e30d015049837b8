/*
 * Supplies one compile-time flag, DebuggingOn, fixed at true.
 */
package com.talletia.resmaster.dynamicquery.helper;

public interface LocalDebug {

    public static final boolean DebuggingOn = true;
}
