/*
 * Holds the XML element and attribute names used by the data-check request and response documents
 * as shared string constants, so code that reads or builds those documents can refer to one
 * spelling.
 */
package com.talletia.resmaster.pipeline.dataCheckTool.util;

public class NodeName {
  	//request param
  	public static final String XML_PARAM = "Param";
  	public static final String XML_INPUT = "Input";
  	public static final String XML_OUTPUT = "Output";
 	public static final String XML_RACKID = "RackId";
 	public static final String XML_RACKNO = "RackNo";
 	public static final String XML_SECTID = "Cblsectid";
 	//attribute define
 	public static final String XML_ATT_SESSIONID = "SessionID";
 	public static final String XML_ATT_VALUE = "Value";
	/**
	 * The field name says Flag but the value is "Method", the attribute ElecOpticLine reads from
	 * each Param to choose which query to run.
	 */
	public static final String XML_ATT_Flag = "Method";
 	public static final String XML_ATT_MODULEID = "ModuleID";
	public static final String XML_ATT_MODULENO="ModuleNo";
 	public static final String XML_ATT_POSITIONSTR = "Position_str";
 	public static final String XML_ATT_POSITIONEND = "Position_end";
 	public static final String XML_ATT_CBLSECTID = "CblSectID";
 	public static final String XML_ATT_CBLSECTNO = "CblSectNo";
 	public static final String XML_ATT_PAIRNOSTR = "LittlePair_str";
 	public static final String XML_ATT_PAIRNOEND = "LittlePair_end";
	/**
	 * ErrorFlag and Description match the element and attribute names ElecOpticLine writes when a
	 * query call fails.
	 */
	public static final String XML_ERRORFLAG="ErrorFlag";
 	public static final String XML_DESCRIPTION="Description";
}
