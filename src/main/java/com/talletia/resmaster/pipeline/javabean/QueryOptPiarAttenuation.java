/*
 * Answers an attenuation query for one link given by the OBJ_ID input field. processBuiz parses
 * the input, asks QueryOptPairLinkAttenuation for the link's own OPT_PAIR_LINK row, then has
 * GetAllAttenuation walk the link's OPT_PAIR_ROUTER rows in SEQUENCE order. For each routed
 * element of type "702" it appends a pair attenuation row, and between two consecutive "702"
 * elements a connection attenuation row, into one shared Data element. Every query result carries
 * an ErrorFlag whose Value is read as a status: negative is a failure, and a positive value is
 * used as the row count. The collected output is handed to setOutputContent only at the end.
 */
package com.talletia.resmaster.pipeline.javabean;

import com.talletia.resmaster.pipeline.dao.DynamicDAO;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;


// 衰减查询
public class QueryOptPiarAttenuation extends BuizLogicHandler {

	/**
	 * <Fields>
	 * <Field Name="RES_TYPE_ID" Value="706" Type="java.lang.Integer" />
	 * <Field Name="OBJ_ID" Value="000107060000000000000002" Type="java.lang.String" />
	 * </Fields>
	 */
	public void processBuiz() throws AppException, XMLDocException {	
		Element inputDoc = null;
		NodeList nodeList = null;
		Element field = null;
		Element outputDoc = null;
		String strFieldName = null;
		String strOptPairLinkID = null;
		String strResTypeID = null;		
		// Field elements are found at any depth and their names are matched case-insensitively; a
		// later duplicate overwrites an earlier one. Any parsing failure is only printed, so
		// strOptPairLinkID can still be null when the queries below are built.
		try {
			inputDoc = (Element) getInputContent();
			nodeList = inputDoc.getElementsByTagName("Field");
			for (int i = 0; i < nodeList.getLength(); i++) {
				field = (Element) nodeList.item(i);
				strFieldName = field.getAttribute("Name");
				if (strFieldName.equalsIgnoreCase("RES_TYPE_ID"))
					strResTypeID = field.getAttribute("Value");
				else if (strFieldName.equalsIgnoreCase("OBJ_ID"))
					strOptPairLinkID = field.getAttribute("Value");							
			}	
		} catch (Exception e) { 
			e.printStackTrace(); 
		}
		Document doc = getDOM();
		outputDoc = doc.createElement("output");
		try {
			// The link's own row, renamed OptPairLink, comes first under output. When that query
			// finds nothing, no row is added here, but Data is still created and filled.
			Element xOutput = QueryOptPairLinkAttenuation(strOptPairLinkID, doc);
			if (xOutput != null)
				outputDoc.appendChild(xOutput);
			// Data is attached before it is filled, and GetAllAttenuation appends the per-element
			// rows to it in route order.
			xOutput = doc.createElement("Data");
			outputDoc.appendChild(xOutput);
			GetAllAttenuation(strOptPairLinkID, xOutput, doc);
		} catch (Exception e) {
			// Failures from either query abort the handler as RuntimeException, so
			// setOutputContent is never reached. This includes the AppException raised for a
			// negative ErrorFlag.
			throw new RuntimeException(e);
		}

		setOutputContent(outputDoc);
	}

	/**
	 * Builds a DynamicDAO query model for table OPT_PAIR_LINK. It returns the first result Row
	 * renamed to OptPairLink, or null when ErrorFlag is 0.
	 */
	private Element QueryOptPairLinkAttenuation(String strOptPairLinkID, Document doc) {
		Element resultXml = null;
		Element modelXml = null;
		Element tableNode = null;
		String errorFlag = null;
		Element elemNodeType = null;

		try {

			modelXml = doc.createElement("Table");
			modelXml.setAttribute("Name", "OPT_PAIR_LINK");
			tableNode = doc.createElement("Fields");

			// link_ID and delete_state carry a Value, Condition "=" and Output "N", so they hold
			// the values to match: this link with delete_state 0. The fields after them carry only
			// Name and Type and name the columns read back.
			elemNodeType = doc.createElement("Field");
			tableNode.appendChild(elemNodeType);
			elemNodeType.setAttribute("Name", "link_ID");
			elemNodeType.setAttribute("Output", "N");
			elemNodeType.setAttribute("Value", strOptPairLinkID);
			elemNodeType.setAttribute("Type", "java.lang.String");
			elemNodeType.setAttribute("Condition", "=");

			elemNodeType = doc.createElement("Field");
			tableNode.appendChild(elemNodeType);
			elemNodeType.setAttribute("Name", "delete_state");
			elemNodeType.setAttribute("Output", "N");
			elemNodeType.setAttribute("Value", "0");
			elemNodeType.setAttribute("Type", "java.lang.String");
			elemNodeType.setAttribute("Condition", "=");

			elemNodeType = doc.createElement("Field");
			tableNode.appendChild(elemNodeType);
			elemNodeType.setAttribute("Name", "PMD");
			elemNodeType.setAttribute("Type", "java.lang.Integer");

			elemNodeType = doc.createElement("Field");
			tableNode.appendChild(elemNodeType);
			elemNodeType.setAttribute("Name", "AVERAGE_850AB");
			elemNodeType.setAttribute("Type", "java.lang.String");

			elemNodeType = doc.createElement("Field");
			tableNode.appendChild(elemNodeType);
			elemNodeType.setAttribute("Name", "AVERAGE_1310AB");
			elemNodeType.setAttribute("Type", "java.lang.String");

			elemNodeType = doc.createElement("Field");
			tableNode.appendChild(elemNodeType);
			elemNodeType.setAttribute("Name", "AVERAGE_1550AB");
			elemNodeType.setAttribute("Type", "java.lang.String");

			elemNodeType = doc.createElement("Field");
			tableNode.appendChild(elemNodeType);
			elemNodeType.setAttribute("Name", "AVERAGE_850BA");
			elemNodeType.setAttribute("Type", "java.lang.String");

			elemNodeType = doc.createElement("Field");
			tableNode.appendChild(elemNodeType);
			elemNodeType.setAttribute("Name", "AVERAGE_1310BA");
			elemNodeType.setAttribute("Type", "java.lang.String");

			elemNodeType = doc.createElement("Field");
			tableNode.appendChild(elemNodeType);
			elemNodeType.setAttribute("Name", "AVERAGE_1550BA");
			elemNodeType.setAttribute("Type", "java.lang.String");

			elemNodeType = doc.createElement("Field");
			tableNode.appendChild(elemNodeType);
			elemNodeType.setAttribute("Name", "SUMMATION_850AB");
			elemNodeType.setAttribute("Type", "java.lang.String");

			elemNodeType = doc.createElement("Field");
			tableNode.appendChild(elemNodeType);
			elemNodeType.setAttribute("Name", "SUMMATION_1310AB");
			elemNodeType.setAttribute("Type", "java.lang.String");

			elemNodeType = doc.createElement("Field");
			tableNode.appendChild(elemNodeType);
			elemNodeType.setAttribute("Name", "SUMMATION_1550AB");
			elemNodeType.setAttribute("Type", "java.lang.String");

			elemNodeType = doc.createElement("Field");
			tableNode.appendChild(elemNodeType);
			elemNodeType.setAttribute("Name", "SUMMATION_850BA");
			elemNodeType.setAttribute("Type", "java.lang.String");

			elemNodeType = doc.createElement("Field");
			tableNode.appendChild(elemNodeType);
			elemNodeType.setAttribute("Name", "SUMMATION_1310BA");
			elemNodeType.setAttribute("Type", "java.lang.String");

			elemNodeType = doc.createElement("Field");
			tableNode.appendChild(elemNodeType);
			elemNodeType.setAttribute("Name", "SUMMATION_1550BA");
			elemNodeType.setAttribute("Type", "java.lang.String");

			modelXml.appendChild(tableNode);
			resultXml = DynamicDAO.QueryModel(modelXml, doc);
			// If ErrorFlag is missing, item(0) is null and the resulting NullPointerException is
			// wrapped like any other failure. A negative value throws AppException with its
			// Description, which the catch below rewraps in RuntimeException.
			errorFlag = ((Element) resultXml.getElementsByTagName("ErrorFlag").item(0)).getAttribute("Value");
			if (Integer.parseInt(errorFlag) < 0)
				throw new AppException(((Element) resultXml.getElementsByTagName("ErrorFlag").item(0)).getAttribute("Description"));
			if (Integer.parseInt(errorFlag) > 0) // 成功
			{
				// Only the first Row is kept even if several match. It is renamed through its Name
				// attribute before being returned.
				tableNode = (Element) resultXml.getElementsByTagName("Row").item(0);
				tableNode.setAttribute("Name", "OptPairLink");
				return tableNode;

			}

		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		return null;

	}

	/**
	 * Walks the OPT_PAIR_ROUTER rows of the link and appends attenuation rows for "702" elements
	 * to xTableNode. Only the router model lives in queryDoc; the helpers below are given doc, so
	 * the rows they build belong to the output document.
	 */
	private void GetAllAttenuation(String strOptPairLinkID, Element xTableNode, Document doc) {
		Element resultXml = null;
		Element modelXml = null;
		Element elemNodeType = null;

		Element tableNode = null;
		String errorFlag = null;
		try {
			// 查询模型使用单独的文档
			Document queryDoc = XMLDocUtils.createDocument();
			modelXml = queryDoc.createElement("Table");
			modelXml.setAttribute("Name", "OPT_PAIR_ROUTER");
			tableNode = queryDoc.createElement("Fields");

			elemNodeType = queryDoc.createElement("Field");
			tableNode.appendChild(elemNodeType);
			elemNodeType.setAttribute("Name", "link_ID");
			elemNodeType.setAttribute("Output", "N");
			elemNodeType.setAttribute("Value", strOptPairLinkID);
			elemNodeType.setAttribute("Type", "java.lang.String");
			elemNodeType.setAttribute("Condition", "=");

			elemNodeType = queryDoc.createElement("Field");
			tableNode.appendChild(elemNodeType);
			elemNodeType.setAttribute("Name", "delete_state");
			elemNodeType.setAttribute("Output", "N");
			elemNodeType.setAttribute("Value", "0");
			elemNodeType.setAttribute("Type", "java.lang.String");
			elemNodeType.setAttribute("Condition", "=");

			// Each returned row's Field item 0 is read as EPT_type_ID and item 1 as EPT_ID. These
			// two must therefore stay the first output fields, in this order.
			elemNodeType = queryDoc.createElement("Field");
			tableNode.appendChild(elemNodeType);
			elemNodeType.setAttribute("Name", "EPT_type_ID");
			elemNodeType.setAttribute("Type", "java.lang.Integer");

			elemNodeType = queryDoc.createElement("Field");
			tableNode.appendChild(elemNodeType);
			elemNodeType.setAttribute("Name", "EPT_ID");
			elemNodeType.setAttribute("Type", "java.lang.String");

			// SEQUENCE is not returned, but it carries Order "Y", which sets the route order the
			// loop below walks.
			elemNodeType = queryDoc.createElement("Field");
			tableNode.appendChild(elemNodeType);
			elemNodeType.setAttribute("Output", "N");
			elemNodeType.setAttribute("Name", "SEQUENCE");
			elemNodeType.setAttribute("Order", "Y");

			modelXml.appendChild(tableNode);
			resultXml = DynamicDAO.QueryModel(modelXml, queryDoc);
			errorFlag = ((Element) resultXml.getElementsByTagName("ErrorFlag").item(0)).getAttribute("Value");
			if (Integer.parseInt(errorFlag) < 0)
				throw new AppException(((Element) resultXml.getElementsByTagName("ErrorFlag").item(0)).getAttribute("Description"));
			if (Integer.parseInt(errorFlag) > 0) // 成功
			{
				tableNode = (Element) resultXml.getElementsByTagName("Row").item(0);
				// The first element is handled before the loop, because the loop only adds pair
				// rows for each row's successor.
				if (((Element) tableNode.getElementsByTagName("Field").item(0)).getAttribute("Value").equals("702"))
					QueryOptPairAttenuation(((Element) tableNode.getElementsByTagName("Field").item(1))
							.getAttribute("Value"), xTableNode, doc);
				Element tableNodePre = null;
				Element fieldNodePre = null;
				Element fieldNode = null;
				String strResTypeLast = null, strResTypeNext = null;
				String strEptIDLast = null, strEptIDNext = null;
				for (int i = 1; i < Integer.parseInt(errorFlag); i++) // 按顺序取出光通路上所有的光纤段
				{
					// Each step compares row i-1 with row i. If both are type "702", a connection
					// row for the two is added, then a pair row for row i. Example with types 702,
					// 702, X (some other type): before the loop Pair(r0) is added; i=1 adds
					// Connect(r0,r1) and Pair(r1); i=2 adds nothing. Data ends up as Pair,
					// Connect, Pair. With ErrorFlag 1 the loop does not run.
					tableNodePre = (Element) resultXml.getElementsByTagName("Row").item(i - 1);
					tableNode = (Element) resultXml.getElementsByTagName("Row").item(i);
					fieldNodePre = (Element) tableNodePre.getElementsByTagName("Field").item(0);
					fieldNode = (Element) tableNode.getElementsByTagName("Field").item(0);
					elemNodeType = (Element) tableNodePre.getElementsByTagName("Field").item(1);
					strEptIDLast = elemNodeType.getAttribute("Value");
					elemNodeType = (Element) tableNode.getElementsByTagName("Field").item(1);
					strEptIDNext = elemNodeType.getAttribute("Value");
					strResTypeLast = fieldNodePre.getAttribute("Value");
					strResTypeNext = fieldNode.getAttribute("Value");
					if (strResTypeLast.equals(strResTypeNext) && strResTypeLast.equals("702"))
						QueryOptConnectAttenuation(strEptIDLast, strEptIDNext, xTableNode, doc);
					if (strResTypeNext.equals("702"))
						QueryOptPairAttenuation(strEptIDNext, xTableNode, doc);
				}
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Runs the named SQL model QueryOptPairAttenuation with PairID as its only Field value, which
	 * has no Name. It appends the first Row, renamed OptPair, to xTableNode. Failures are printed
	 * and swallowed, and a zero or negative ErrorFlag adds nothing, so one bad element never stops
	 * the walk in GetAllAttenuation.
	 */
	private void QueryOptPairAttenuation(String PairID, Element xTableNode, Document doc) {
		Element resultXml = null;
		Element tableNode = null;
		String errorFlag = null;
		Element elemNodeType = null;

		try {
			tableNode = doc.createElement("Fields");
			elemNodeType = doc.createElement("Field");
			tableNode.appendChild(elemNodeType);
			elemNodeType.setAttribute("Value", PairID);
			elemNodeType.setAttribute("Type", "java.lang.String");
			resultXml = DynamicDAO.ExecuteSQLModel("QueryOptPairAttenuation", tableNode, doc);
			errorFlag = ((Element) resultXml.getElementsByTagName("ErrorFlag").item(0)).getAttribute("Value");
			if (Integer.parseInt(errorFlag) > 0) // 成功
			{
				tableNode = (Element) resultXml.getElementsByTagName("Row").item(0);
				tableNode.setAttribute("Name", "OptPair");
				// appendChild moves the Row out of resultXml and into xTableNode.
				xTableNode.appendChild(tableNode);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Looks up the connection between two consecutive route elements with the named SQL model
	 * QueryOptConnectAttenuation. It appends the first Row, renamed OptConnect, and handles errors
	 * the same way as QueryOptPairAttenuation.
	 */
	private void QueryOptConnectAttenuation(String tSectPreID, String tSectNextID, Element xTableNode, Document doc) {
		Element resultXml = null;
		Element tableNode = null;
		String errorFlag = null;
		Element elemNodeType = null;
		try {
			tableNode = doc.createElement("Fields");

			// The four values are appended in the order tSectPreID, tSectNextID, tSectNextID,
			// tSectPreID, so the statement receives the pair in both orders.
			elemNodeType = doc.createElement("Field");
			tableNode.appendChild(elemNodeType);
			elemNodeType.setAttribute("Value", tSectPreID);
			elemNodeType.setAttribute("Type", "java.lang.String");

			elemNodeType = doc.createElement("Field");
			tableNode.appendChild(elemNodeType);
			elemNodeType.setAttribute("Value", tSectNextID);
			elemNodeType.setAttribute("Type", "java.lang.String");

			elemNodeType = doc.createElement("Field");
			tableNode.appendChild(elemNodeType);
			elemNodeType.setAttribute("Value", tSectNextID);
			elemNodeType.setAttribute("Type", "java.lang.String");

			elemNodeType = doc.createElement("Field");
			tableNode.appendChild(elemNodeType);
			elemNodeType.setAttribute("Value", tSectPreID);
			elemNodeType.setAttribute("Type", "java.lang.String");

			resultXml = DynamicDAO.ExecuteSQLModel("QueryOptConnectAttenuation", tableNode, doc);
			errorFlag = ((Element) resultXml.getElementsByTagName("ErrorFlag").item(0)).getAttribute("Value");
			if (Integer.parseInt(errorFlag) > 0) // 成功
			{
				tableNode = (Element) resultXml.getElementsByTagName("Row").item(0);
				tableNode.setAttribute("Name", "OptConnect");
				xTableNode.appendChild(tableNode);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Runs the handler standalone against a sample input. init must be called with the data bus
	 * before processBuiz, which reads its input and DOM through the handler; the bus then renders
	 * the output as XML.
	 */
	public static void main(String[] args) {
		// 输入DOM
		String s = "<?xml version=\"1.0\" encoding=\"GB2312\"?>" + "<Fields>"
				+ "<Field Name=\"RES_TYPE_ID\" Value=\"706\" Type=\"java.lang.Integer\"/>"
				+ "<Field Name=\"OBJ_ID\" Value=\"000107060000000000000002\" Type=\"java.lang.String\"/>" + "</Fields>";
				
		try {
			QueryOptPiarAttenuation aHandler = new QueryOptPiarAttenuation();
			DOMDataBusImpl dataBus = new DOMDataBusImpl(s);
			aHandler.init(dataBus, null, null);
			aHandler.processBuiz();
			System.out.println(dataBus.outputToXML());
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
