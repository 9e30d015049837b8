/*
 * Shared names for XML request and response elements and attributes, plus numeric codes for SQL
 * parameter types, the scheduler group and result status. Several names share one string value,
 * such as "type", "subtype", "result" and "description", so a value alone cannot tell which
 * constant was meant.
 */
package com.talletia.resmaster.alarm.dao.common;

public class WebConstants  { 

	//当返回的结果失败的时候来组织的xml节点格式
	public static String NODE_RESULT = "result";
	public static String NODE_RESULT_RETURN = "return";
	public static String NODE_RESULT_DESCRIPTION = "description";
	public static String NODE_SQL = "sql";
	public static String NODE_SQLSTATEMENT="sqlstatement";
	public static String NODE_SQLSTATEMENT_TYPE="type";
	public static String NODE_SQLSTATEMENT_SEQNUMBER="seqnumber";
	public static String NODE_CONST_INSERT="insert";
	public static String NODE_CONST_DELETE="delete";
	public static String NODE_CONST_UPDATE="update";
	public static String NODE_CONST_QUERY="query";
	
	
	public static String NODE_OPERATION = "operation";
	public static String NODE_INPUT = "input";
	public static String NODE_INPUT_MAINTYPE = "maintype";
	public static String NODE_INPUT_SUBTYPE = "subtype";
	public static String NODE_INPUT_STARTINDEX = "startindex";
	public static String NODE_INPUT_STEPSIZE = "stepsize";
	
	
	
	public static String NODE_PARAM = "param";
	public static String NODE_PARAM_TYPE = "type";
	public static String NODE_PARAM_VALUE = "value";
	public static String NODE_PARAM_ID = "id";
	public static String NODE_RESULTDATA = "resultdata";
	
	public static String NODE_OUTPUT = "output";
	public static String NODE_OUTPUT_MAINTYPE = "maintype";
	public static String NODE_OUTPUT_SUBTYPE = "subtype";
	public static String NODE_OUTPUT_RESULT = "result";
	
	
	public static String NODE_ERROR = "error";
	public static String NODE_ERROR_DESCRIPTION = "description";
	public static String NODE_DATA = "data";
	public static String NODE_DATA_SEQNUMBER = "seqnumber";
	public static String NODE_DATA_RECORDNUM = "recordnum";
	public static String NODE_RECORD = "record";
	public static String NODE_RECORD_COLUMNNUM = "columnnum";
	public static String NODE_COLUMN = "column";
	public static String NODE_COLUMN_NAME = "name";
	public static String NODE_COLUMN_VALUE = "value";
	
	
	//与数据库相关的常量值
	public static final int OUT_TYPE = -1 ;
	/**
	 * NUMBER_TYPE, VC_TYPE, TIMESTAMP_TYPE and INT_TYPE equal the java.sql.Types codes NUMERIC,
	 * VARCHAR, TIMESTAMP and INTEGER. OUT_TYPE (-1) is the marker exeProcedure uses to register an
	 * INTEGER output parameter.
	 */
	public static final int NUMBER_TYPE = 2 ;
	public static final int VC_TYPE = 12 ;
	public static final int TIMESTAMP_TYPE = 93 ;
	public static final int INT_TYPE = 4 ;
	
	/**
	 * This is the same value that main in ResAlarmDaoHelp passes as a literal to
	 * ResScheduler.SearchJobByGroupName.
	 */
	public static final String SCHEDULER_GROUP_NAME="ResAlarm";
	
	public static final String MESSAGE="message";
	
	
	/**
	 * Status codes: 0 means success and 1 means error.
	 */
	public static final int OK = 0;
	public static final int ERR = 1;
	// 失败原因无记录
	public static final int NO_EXIT = 2;

	
}
