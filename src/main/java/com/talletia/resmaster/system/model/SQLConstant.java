/*
 * Groups the string and integer codes used with SQL and stored rows: relation kinds, property
 * table and field kinds, boolean and display flags, value type codes, table names, action verbs,
 * sort keywords and a charset name. It holds only static constants.
 */
package com.talletia.resmaster.system.model;

public final class SQLConstant
{
	/**
	 * Several groups reuse the same digits. Depending on the column it is compared against, "0"
	 * means an associated relation, a non-geometry table, a common field, false or not displayed,
	 * so compare a code only with codes from its own group.
	 */
	public static final String SQL_ASSOCIATED_RELATION = "0";//相关关系
	public static final String SQL_FILIATION_ERELATION = "1";//继承关系
	public static final String SQL_SELF_RELATION = "2";//自定义关系

	public static final String SQL_NAMESERVICE_PROPERTY = "2";//命名服务

	public static final String SQL_GEOMETRY_PROPERTY = "1";//地理属性表
	public static final String SQL_NOTGEOMETRY_PROPERTY = "0";
	public static final String SQL_COMMON_FIELD = "0";//一般属性字段
	public static final String SQL_KEY_FIELD = "1";//关键字字段	
	public static final String SQL_NO_FIELD = "2";//资源编号字段
	public static final String SQL_NAME_FIELD = "3";//资源名称字段
	public static final String SQL_ROW_FIELD = "4";//行字段
	public static final String SQL_COL_FIELD = "5";//列字段
	public static final String SQL_POSITION_FIELD = "6";//端口号字段
	public static final String SQL_GRAPH_FIELD = "7"; //图形字段
	/**
	 * Field kind codes are single characters, and after "7" comes the letter "a". Treat them as
	 * strings: Integer.parseInt would throw NumberFormatException on "a".
	 */
	public static final String SQL_ICON_FIELD = "a"; //图标字段
	public static final String SQL_FALSE = "0";
	public static final String SQL_TRUE = "1";
	public static final String SQL_NOTDISPLAY = "0";
	public static final String SQL_ISDISPLAY = "1";
	public static final String SQL_DISPLAYED = "2";

	/**
	 * Value type codes are ints, unlike the string codes above, so they can drive a switch; 0
	 * stands for no type.
	 */
	public static final int SQL_NONE_TYPE = 0;
	public static final int SQL_INT_TYPE = 1;
	public static final int SQL_FLOAT_TYPE = 2;
	public static final int SQL_DOUBLE_TYPE = 3;
	public static final int SQL_STRING_TYPE = 4;
	public static final int SQL_DATE_TYPE = 5;
	
	public static final String SQL_EXTRA_TABLE="PUB_PROPERTY_APPEND";//属性扩展表
	public static final String SQL_WFL_REQ_ATTACH_VALUE="WFL_REQ_ATTACH_VALUE";
	public static final String SQL_WFL_DIS_ATTACH_VALUE="WFL_DIS_ATTACH_VALUE";
	public static final String SQL_WFL_WORK_ATTACH_VALUE="WFL_WORK_ATTACH_VALUE";

	public static final String SQL_INSERT_ACTION = "insert";
	public static final String SQL_UPDATE_ACTION = "update";
	public static final String SQL_DELETE_ACTION = "delete";
	public static final String SQL_QUERY_ACTION = "query";  

	public static final String SQL_ASC_SORT = "ASC";
	public static final String SQL_DESC_SORT = "DESC";

	public static final String SQL_CHARSET_GB2312="GB2312";
	public static final String SQL_OPT_STATE_ID="opr_state_id";
}
