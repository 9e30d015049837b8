/*
 * Groups string constants for XML element and attribute names, so code that builds and reads these
 * messages uses identical spellings.
 */
package com.talletia.resmaster.pipeline.eleclinedatacheck.util;

public class NodeName {

	public static final String XML_PARAM = "Param";
	public static final String XML_METHODID = "MethodID";
	public static final String XML_INPUT = "Input";
	public static final String XML_OUTPUT = "Output";
	public static final String XML_ATT_VALUE = "Value";
	public static final String XML_ATT_SESSIONID = "SessionID";
	/**
	 * The constant's name and its value differ: the text it supplies is Method.
	 */
	public static final String XML_ATT_Flag = "Method";
	public static final String XML_ERRORFLAG = "ErrorFlag";
	public static final String XML_DESCRIPTION = "Description";
	public static final String XML_MODULEID = "ModuleID";
	public static final String XML_CARDID = "CardID";
	
}
