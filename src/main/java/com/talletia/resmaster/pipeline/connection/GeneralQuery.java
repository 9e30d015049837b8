/*
 * Builds and runs a parameterized SQL select from an input list of Field elements. The first
 * Field's Value picks a table description through GetTableByResType. Each Row in that description
 * gives a table, its id column and a parent link, which become joins and DELETE_STATE filters. The
 * remaining Fields supply output columns and conditions. processBuiz assembles the column list,
 * table list and where clause, then appends one String value per bound condition, passes the
 * element to DynamicDAO.ExecuteSQLModel and sets the result as output.
 */
package com.talletia.resmaster.pipeline.connection;

import com.talletia.resmaster.pipeline.dao.DynamicDAO;
import com.talletia.resmaster.pipeline.helpers.Utility;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;

import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class GeneralQuery extends BuizLogicHandler {
	public void processBuiz() throws AppException, XMLDocException {

		org.w3c.dom.Element rootXMLElement = (org.w3c.dom.Element) getInputContent();
		String destNode = "";
		String fields = "";
		String where = "";
		Vector vecValue = new Vector();
		Vector vecType = new Vector();
		Vector vecJoint = new Vector();
		Vector vecLevel = new Vector();
		Vector vecOut = new Vector();
		Vector vecID = new Vector();
		Vector vecCondition = new Vector();
		Vector vecGroupBy = new Vector();

		// The first Field is the resource type, not a condition, so the loop below starts at index
		// 1.
		String condition = ((org.w3c.dom.Element) rootXMLElement
				.getElementsByTagName("Field").item(0)).getAttribute("Value");
		for (int j = 1; j < rootXMLElement.getElementsByTagName("Field")
				.getLength(); j++) {
			org.w3c.dom.Element g = (org.w3c.dom.Element) rootXMLElement
					.getElementsByTagName("Field").item(j);
			String where_id = g.getAttribute("ID");
			// With RealField="1" the ID goes into SQL verbatim, so it must be an identifier
			// optionally prefixed by one table name, such as OPT_SECT_ID or T.PAIR_NO; otherwise
			// the ID is mapped to a column by GetFieldByPropertyID.GetField.
			if (g.getAttribute("RealField") != null
					&& g.getAttribute("RealField").equals("1")) {
				if (!where_id.matches("[A-Za-z_][A-Za-z0-9_$#]*(\\.[A-Za-z_][A-Za-z0-9_$#]*)?"))
					throw new AppException("Invalid field name: " + where_id);
				vecID.add(where_id);
			} else {
				vecID.add(GetFieldByPropertyID.GetField(where_id));
			}
			// Every vector gets exactly one entry per Field, so index q refers to the same Field
			// in all of them.
			vecType.add(g.getAttribute("Type"));
			vecJoint.add(g.getAttribute("Joint"));
			vecLevel.add(g.getAttribute("Level"));
			vecOut.add(g.getAttribute("Out"));
			vecValue.add(g.getAttribute("Value"));
			vecCondition.add(g.getAttribute("Condition"));
			vecGroupBy.add(g.getAttribute("GroupBy"));
		}
		destNode = GetTableByResType.GetTable(condition);
		System.out.println(destNode);

		// strip line breaks and tabs from the table description
		StringBuffer buf = new StringBuffer(destNode);
		// Each pass deletes one character from buf and then refreshes destNode, so the indexOf on
		// destNode stays aligned with positions in buf; the description is cleaned this way before
		// it is parsed as XML.
		while (destNode.indexOf('\n') != -1) {
			buf = buf.deleteCharAt(destNode.indexOf('\n'));
			destNode = buf.toString();
		}
		while (destNode.indexOf('\r') != -1) {
			buf = buf.deleteCharAt(destNode.indexOf('\r'));
			destNode = buf.toString();
		}
		while (destNode.indexOf('\t') != -1) {
			buf = buf.deleteCharAt(destNode.indexOf('\t'));
			destNode = buf.toString();
		}
		destNode = buf.toString();
		System.out.println(destNode);
		Document cmpDoc = XMLDocUtils.fromXML(destNode, false);

		String table = "";
		String whereValue = "";
		String whereWithID = "";
		// Per Row, Field 0 is the table, Field 3 its id column, Field 2 the parent's id column and
		// Field 4 the parent table; a row B/PID/ID/A yields "B.DELETE_STATE='0' AND B.PID=A.ID and
		// ".
		int cmpListLength = cmpDoc.getElementsByTagName("Row").getLength();
		for (int j = 0; j < cmpListLength; j++) {
			String tableName = ((org.w3c.dom.Element) ((org.w3c.dom.Element) cmpDoc
					.getElementsByTagName("Row").item(j))
					.getElementsByTagName("Field").item(0))
					.getAttribute("Value");
			if (!tableName.equals("")) {
				// The trailing "," is cut off after the loop.
				table = table + tableName + " " + ",";
			}
			whereWithID = whereWithID + tableName + "." + "DELETE_STATE='0'"
					+ " AND ";

			// join each table to its parent table
			String tableID = ((org.w3c.dom.Element) ((org.w3c.dom.Element) cmpDoc
					.getElementsByTagName("Row").item(j))
					.getElementsByTagName("Field").item(3))
					.getAttribute("Value");
			if (!tableID.equals("")) {
				whereWithID = whereWithID + tableName + "." + tableID + "=";
			}
			String parentTable = ((org.w3c.dom.Element) ((org.w3c.dom.Element) cmpDoc
					.getElementsByTagName("Row").item(j))
					.getElementsByTagName("Field").item(4))
					.getAttribute("Value");
			String parentID = ((org.w3c.dom.Element) ((org.w3c.dom.Element) cmpDoc
					.getElementsByTagName("Row").item(j))
					.getElementsByTagName("Field").item(2))
					.getAttribute("Value");
			if (!parentTable.equals("")) {
				whereWithID = whereWithID + parentTable + "." + parentID + " and ";
			}
		}

		// The parenthesis groups the caller's conditions so their OR joints cannot escape the join
		// and delete-state terms.
		whereValue = whereWithID + " ( ";
		for (int q = 0; q < vecValue.size(); q++) {
			// buildWhereClause
			if (vecOut.get(q).equals("y")) {
				fields = fields + vecID.get(q) + ",";
			}
			// value is argument,the other is query condition
			if (!vecValue.get(q).equals("")) {
				// Operator and joint go into the SQL text verbatim, so both must match a fixed
				// list after trim and lowercasing; only the value itself is bound as a parameter.
				if (!((String) vecCondition.get(q)).trim().toLowerCase().matches("=|<>|!=|<|>|<=|>=|like|not like")
						|| !((String) vecJoint.get(q)).trim().toLowerCase().matches("and|or"))
					throw new AppException("Invalid query condition: " + vecCondition.get(q) + " " + vecJoint.get(q));
				whereValue = whereValue + (String) vecID.get(q) + " "
						+ (String) vecCondition.get(q) + " ";
				// the value, string or not, is bound to this ? (a Field after the where clause below)
				whereValue = whereValue + "?" + " " + vecJoint.get(q) + " ";
			}
		}

		// When no Field has a value, "1=1 AND " is added so the cut below still removes a joint
		// and leaves a valid "( 1=1 )".
		if (whereValue.endsWith(" ( ")) {
			whereValue = whereValue + "1=1 AND ";
		}
		// Removes the last four characters, which is the final joint: "A.X = ? AND " becomes "A.X
		// = ? " and "A.X = ? or " becomes "A.X = ?".
		whereValue = whereValue.substring(0, (whereValue.length() - 4));
		table = table.substring(0, (table.length() - 1));

		// If no Field has Out="y", fields is empty and substring(0, -1) throws
		// StringIndexOutOfBoundsException; the same holds for table with no named rows.
		fields = fields.substring(0, (fields.length() - 1));

		// all where cluase
		whereValue = whereValue + " )";
		System.out.println(fields);
		System.out.println(table);
		System.out.println(whereValue);

		Document dom = getDOM();
		// The first three Fields carry columns, tables and where clause; value Fields follow in
		// the order of their ? markers, because this loop skips empty values exactly as the
		// where-clause loop did.
		Element rootEle = dom.createElement("Fields");
		Element fieldEle1 = dom.createElement("Field");
		rootEle.appendChild(fieldEle1);
		fieldEle1.setAttribute("Value", fields);
		Element fieldEle2 = dom.createElement("Field");
		rootEle.appendChild(fieldEle2);
		fieldEle2.setAttribute("Value", table);
		Element fieldEle3 = dom.createElement("Field");
		rootEle.appendChild(fieldEle3);
		fieldEle3.setAttribute("Value", whereValue);
		for (int q = 0; q < vecValue.size(); q++) {
			if (!vecValue.get(q).equals("")) {
				Element valueEle = dom.createElement("Field");
				rootEle.appendChild(valueEle);
				valueEle.setAttribute("Value", (String) vecValue.get(q));
				valueEle.setAttribute("Type", "java.lang.String");
			}
		}
		System.out.println(rootEle);
		Element elementResult = DynamicDAO.ExecuteSQLModel("GeneralQuery",
				rootEle, dom);
		// A failure while printing the result is only logged, so the output is still set below.
		try {
			System.out.println("elementResult is:"
					+ Utility.NodeToStr(elementResult));
		} catch (Exception e) {
			e.printStackTrace();
		}
		setOutputContent(elementResult);
	}

	/**
	 * Runs the second sample through init and processBuiz, then prints the output XML and the
	 * elapsed milliseconds.
	 */
	public static void main(String[] args) {

		String in1 = "<?xml version=\"1.0\" encoding=\"GB2312\"?>"
				+ "<Fields>"
				+ "<Field Value=\"801\" Type=\"java.lang.String\"/>"
				+ "<Field Value=\"000108080000000000000076\" ID=\"2070\" Type=\"java.lang.String\" Condition=\"=\" Joint=\"or\" Level=\"1\" Out=\"y\"/>"
				+ "<Field Value=\"\" ID=\"1362\" Type=\"java.lang.String\" Condition=\"=\" Joint=\"or\" Level=\"1\" Out=\"y\"/>"
				+ "</Fields>";
		String in = "<?xml version=\"1.0\" encoding=\"GB2312\"?>"
				+ "<Fields>"
				+ "<Field Value=\"702\" Type=\"java.lang.String\"/>"
				+ "<Field Value=\"000107010000000000001975\" ID=\"OPT_SECT_ID\" Type=\"java.lang.String\" Condition=\"=\" Joint=\"AND\" Level=\"1\" Out=\"n\" RealField=\"1\" />"
				+ "<Field Value=\"170001\" ID=\"OPR_STATE_ID\" Type=\"java.lang.String\" Condition=\"=\" Joint=\"AND\" Level=\"1\" Out=\"n\" RealField=\"1\" />"
				+ "<Field Value=\"\" ID=\"PAIR_ID\" Type=\"java.lang.String\" Condition=\"=\" Joint=\"or\" Level=\"1\" Out=\"y\" RealField=\"1\" />"
				+ "<Field Value=\"\" ID=\"PAIR_NO\" Type=\"java.lang.String\" Condition=\"=\" Joint=\"or\" Level=\"1\" Out=\"y\" RealField=\"1\" />"
				+ "</Fields>";

		try {
			GeneralQuery handler = new GeneralQuery();
			DOMDataBusImpl dbi = new DOMDataBusImpl(in);
			handler.init(dbi, null, null);
			long t1 = System.currentTimeMillis();
			handler.processBuiz();
			System.out.println(dbi.outputToXML());
			long t2 = System.currentTimeMillis();
			System.out.println((t2 - t1));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
