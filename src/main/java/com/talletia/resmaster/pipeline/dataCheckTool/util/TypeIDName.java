/*
 * Holds three integer type identifiers as shared named constants.
 */
package com.talletia.resmaster.pipeline.dataCheckTool.util;

public class TypeIDName {
	public static final int CNT_BOX_TYPEID = 803;
	public static final int JNT_BOX_TYPEID = 804;
	public static final int CNCT_EQP_TYPEID = 304;
}
