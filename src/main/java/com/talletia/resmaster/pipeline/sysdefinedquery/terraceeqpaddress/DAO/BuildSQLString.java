/*
 * Turns request data into SQL text for other classes to run, and runs nothing itself. The XML
 * overload reads column descriptors from the first child of the given element. It builds a SELECT
 * with equality filters, a fixed DELETE_STATE filter and optional ordering. The code overload
 * picks one of four canned queries by a numeric resource type code and splices in an equipment ID
 * as a quote-escaped literal. No state is kept, so one instance can be reused.
 */
package com.talletia.resmaster.pipeline.sysdefinedquery.terraceeqpaddress.DAO;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class BuildSQLString
{
	public BuildSQLString()
	{
	}

	/**
	 * The table name is the action node's attribute named by ele_name. Each child names a column
	 * in Name, a non-empty Value adds Name = Value to WHERE as written, and Order=Y adds the
	 * column to ORDER BY. For columns A (Value 5) and B on table T the result is SELECT A,B FROM T
	 * WHERE A = 5 AND  NVL(DELETE_STATE,'0')='0'.
	 */
	public String SelectSQL(Element ResultStr, String ele_name)
	{
		Element node_action = (Element) ResultStr.getChildNodes().item(0);
		String Tablename = node_action.getAttribute(ele_name);
		NodeList fields = null;

		if (node_action != null)
		{
			fields = node_action.getChildNodes();
		}
		int fieldcount = fields.getLength();
		String temp = "";
		String strSQL = "";
		strSQL = "SELECT ";
		String WhereSql = "";
		String OrderSql = "";

		int i = 0;

		while (i < fieldcount)
		{
			temp = ((Element) fields.item(i)).getAttribute("Name");
			String strvalue = "";
			strvalue = ((Element) fields.item(i)).getAttribute("Value");
			strSQL = strSQL + temp;
			if (i < fieldcount - 1)
			{
				strSQL = strSQL + ",";
			}
			if (strvalue.equals("")==false)
			{
				if (WhereSql.equals("")==false)
				{
					WhereSql = WhereSql + " and ";
				}
				WhereSql = WhereSql + temp;
				WhereSql = WhereSql + " = ";
				WhereSql = WhereSql + strvalue;
			}
			if (((Element) fields.item(i)).getAttribute("Order").equals("Y"))
			{
				OrderSql = OrderSql + temp;
				if (i < fieldcount - 1 && i > 0)
				{
					OrderSql = OrderSql + ", ";
				}
			}
			i++;
		}
		strSQL = strSQL + " FROM ";
		strSQL = strSQL + Tablename;
		strSQL = strSQL + " WHERE ";
		strSQL = strSQL + WhereSql;
		// The deletion filter is always appended, so WHERE is never left empty; AND is needed only
		// when equality filters come before it.
		if (WhereSql.equals("")==false)
		{
			strSQL = strSQL + " AND ";
		}
		strSQL = strSQL + " NVL(DELETE_STATE,'0')='0'";
		if (OrderSql.equals("")==false)
		{
			strSQL = strSQL + " ORDER BY ";
			strSQL = strSQL + OrderSql;
		}
		return strSQL;
	}

	/**
	 * Integer.parseInt throws NumberFormatException for a non-numeric code. Any code other than
	 * 302, 803, 214 or 2800 returns an empty string. Every case except 214 yields the RESTYPE and
	 * RESID columns that the DAO's collection lookups read.
	 */
	public String SelectSQL(String res_id, String eqpid)
	{
		String strSQL = "";

		switch (Integer.parseInt(res_id))
		{
		case 302:

			strSQL = new StringBuffer().append("select End_type_ID as RESTYPE, end_id as RESID from  cbl_cable_sect").append(" where begin_type_id  ='302' ").append(" and begin_Id ='").append(escapeLiteral(eqpid)).append("'").append(" and END_type_id ='803'").toString();

			break;
		case 803:

			strSQL = new StringBuffer().append("SELECT PARENT_TYPE AS RESTYPE,JNT_BOX_ID AS RESID ").append("FROM CBL_JNT_BOX ").append("WHERE DELETE_STATE='0' AND CNT_BOX_ID='").append(escapeLiteral(eqpid)).append("' ").append("AND PARENT_TYPE=803").toString();

			break;

		case 214:
			strSQL = "SELECT A.ADDR_SEGM_TYPE,";
			strSQL = strSQL + " A.ADDR_SEGM_ID,";
			strSQL = strSQL + " B.SEGM_NAME,";
			strSQL = strSQL + " B.SEGM_NO,";
			strSQL = strSQL + " B.STAND_NAME,";
			strSQL = strSQL + " C.DESC_CHINA,";
			strSQL = strSQL + " cont_box.jnt_box_no  EQPNO ,cont_box.jnt_box_name EQPNAME";
			strSQL = strSQL + " FROM ADDR_SEGM_EQP A,";
			strSQL = strSQL + " ADDR_SEGM B,";
			strSQL = strSQL + " PUB_RESTRICTION C,";
			strSQL = strSQL + " (select bb.jnt_box_id, bb.jnt_box_no ,bb.jnt_box_name";
			strSQL = strSQL + "  from cbl_jnt_box bb ";
			strSQL = strSQL + "  where bb.jnt_box_id = '" + escapeLiteral(eqpid) + "') cont_box ";
			strSQL = strSQL + " WHERE A.RES_ID = cont_box.jnt_box_id ";
			strSQL = strSQL + " AND A.ADDR_SEGM_ID = B.SEGM_ID ";
			strSQL = strSQL + " AND A.DELETE_STATE = '0' ";
			strSQL = strSQL + " AND B.DELETE_STATE = '0' ";
			strSQL = strSQL + "  AND A.ADDR_SEGM_TYPE = C.SERIAL_NO(+)  ";
			break;

		// Follows rme_res_union links from the given 2800 resource to its 305 shelves and reports
		// each shelf's rack with a constant type 302.
		case 2800:

			strSQL = strSQL + "select resunion.a_res_id as resexchange , resunion.z_res_id shelf, 302 as restype , shelf.rack_id as Resid ";

			strSQL = strSQL + " from rme_rack rack, rme_shelf shelf, ";
			strSQL = strSQL + "  (select Z_res_id ,a_res_id ";
			strSQL = strSQL + "   from rme_res_union ";
			strSQL = strSQL + "  where a_res_type_id = '2800' ";
			strSQL = strSQL + "   and z_res_type_id = '305'  and a_res_id ='" + escapeLiteral(eqpid) + "') resunion";
			strSQL = strSQL + "  where rack.rack_id = shelf.rack_id  and   ";
			strSQL = strSQL + " shelf.shelf_id = resunion.z_res_id";
			break;

		default:
			break;
		}

		return strSQL;

	}

	// Doubles single quotes so the value cannot end a quoted SQL literal
	private static String escapeLiteral(String value)
	{
		// A null ID stays null, and the callers' concatenation then writes the text null between
		// the quotes.
		return value == null ? null : value.replace("'", "''");
	}

}
