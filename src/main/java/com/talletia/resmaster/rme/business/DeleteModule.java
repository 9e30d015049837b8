/*
 * Deletes a module together with its terminals and the lines attached to them, or marks them as
 * deleted, working from an XML request through DynamicDAO request trees. processBuiz first reads
 * the module id and the Delete and Force flags from the input. Unless forcing, it runs checks on
 * the module's terminals and on the module row, and stops at the first check that reports a
 * positive value, replying with an error Output. Otherwise it walks four terminal tables in turn,
 * handling the lines at either end of each terminal, then the terminals, and finally the module
 * row. Each DAO result is moved into an Info element of one Output, which deleteRecord filters
 * before it becomes the handler's output.
 */
package com.talletia.resmaster.rme.business;

import com.talletia.resmaster.helpers.RMEConstants;
import com.talletia.resmaster.pipeline.dao.DynamicDAO;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * A BuizLogicHandler whose work happens in processBuiz. The input content, the output content and
 * the DOM used to create every request element all come from the base class, so init must run
 * before processBuiz, as main shows.
 */
public class DeleteModule extends BuizLogicHandler
{

	/**
	 * Holds no state of its own; everything processBuiz needs is supplied later through init on
	 * the base class.
	 */
	public DeleteModule()
	{

	}

	/**
	 * Element and attribute names of the request trees handed to DynamicDAO. A Table element,
	 * named by its Name attribute, holds a Fields element whose Field children carry Name, Value,
	 * Type and Condition.
	 */
	public static final String XML_INPUT_OPERATION = "Operation";

	public static final String XML_INPUT_TABLE = "Table";

	public static final String XML_INPUT_NAME = "Name";

	public static final String XML_INPUT_ID = "Id";

	public static final String XML_INPUT_VALUE = "Value";

	public static final String XML_INPUT_TYPE = "Type";

	public static final String XML_INPUT_FIELDS = "Fields";

	public static final String XML_INPUT_FIELD = "Field";

	public static final String XML_INPUT_CONDITION = "Condition";

	/**
	 * Numeric operation codes. processBuiz only requires the input Type to parse as an int and
	 * does not compare it with any of these.
	 */
	public static final int XML_OPERATION_INSERT = 1;

	public static final int XML_OPERATION_DELETE = 2;

	public static final int XML_OPERATION_UPDATE = 3;

	public static final int XML_OPERATION_QUERY = 4;

	public static final int XML_OPERATION_EXECSQL = 5;

	/**
	 * Filters the combined Output built by processBuiz. Each child Info is kept, as a deep clone
	 * under a new Output, only when its first child's Value attribute is not "0". For example,
	 * Info blocks whose first children carry Values 2, 0 and 1 give an Output with the first and
	 * third blocks, in the same order. Every child must be an Element whose first child is also an
	 * Element, or the casts and attribute read cannot proceed.
	 */
	public Element deleteRecord(Element outputElem)
	{

		// The length is read once up front. Cloning leaves the source children where they are, so
		// the live list keeps its length throughout the loop.
		NodeList nl = outputElem.getChildNodes();
		Element el = getDOM().createElement("Output");
		int nodeNum = nl.getLength();

		for (int i = 0; i < nodeNum; i++)
		{
			// Each child is cast to Element, so outputElem must not contain text nodes;
			// processBuiz appends only Info elements to it.
			Element fnode = (Element) nl.item(i);
			Element fieldNode = (Element) fnode.getFirstChild();
			// An absent Value attribute reads as an empty string, which differs from "0", so an
			// Info whose first child has no Value is kept.
			if (!fieldNode.getAttribute("Value").equalsIgnoreCase("0"))
			{
				// A deep clone copies the Info with all its DAO result nodes. The source Output
				// stays unchanged and is dropped by the caller.
				el.appendChild(nl.item(i).cloneNode(true));
			}
		}
		return el;
	}

	/**
	 * Runs the whole request. The input is a root element with the attributes Type (required and
	 * numeric), Delete and Force. Its first child must in turn have, as first child, a Field
	 * element that carries the module id in Value. When Force is not "true" and the id is
	 * non-empty, the in-use and link checks run first, and any hit ends the call with an error
	 * Output. Otherwise lines, terminals and the module row go through DeleteModel when Delete is
	 * "true", and through UpdateModel with delete_state 1 and delete_time Sysdate otherwise.
	 */
	public void processBuiz() throws XMLDocException, AppException
	{
		int nodeNum = 0;

		// The input content is cast to Element, so it must be an element rather than a document or
		// text node.
		Element inputElem = (Element) getInputContent();
		System.out.println(inputElem);
		// Delete and Force are compared case-insensitively with "true" below. Anything else,
		// including an absent attribute (read as ""), counts as false.
		String inputTYPE = inputElem.getAttribute(XML_INPUT_TYPE);
		String isDelete = inputElem.getAttribute("Delete");
		String isForce = inputElem.getAttribute("Force");
		Element fieldNode = null;
		Element el = null;
		Element fel = null;
		Element fieldsNode = null;
		NodeList nl = null;

		// An empty or absent Type is rejected with RME_error30 before any database work. A
		// non-numeric Type then throws NumberFormatException from the parse below, which is
		// unchecked and not one of the declared exceptions.
		if (inputTYPE.equals(""))
		{
			throw new AppException(
					RMEConstants.RME_error30);
		}

		// the operation type has to be numeric
		Integer.parseInt(inputTYPE);
		// The child list of the input root. The same variable is later reused for child lists of
		// query results when error replies are built.
		nl = inputElem.getChildNodes();
		Element outputElem = null;

		String moduleID = "";
		// item(0) is the first child node of any kind. With whitespace between tags it would be a
		// text node and the cast would throw, so the request must be written compactly, as in
		// main. A root with no child yields null and RME_error31.
		fieldNode = (Element) nl.item(0);
		if (fieldNode == null)
		{
			throw new AppException(
					RMEConstants.RME_error31);
		}
		// The module id is the Value of the first child of that node, the Field element in main's
		// sample. Its Name attribute is not checked, and a missing Value gives an empty id.
		fel = (Element) fieldNode.getFirstChild();
		moduleID = fel.getAttribute(XML_INPUT_VALUE);

		// The checks run only when both conditions hold. Either Force set to "true" or an empty
		// module id skips straight to the removal phase.
		if (!isForce.equalsIgnoreCase("true") && !moduleID.equalsIgnoreCase(""))
		{
			// Refuse the deletion while a terminal of the module or the module itself is still in use or linked
			Element termTable = getDOM().createElement(XML_INPUT_TABLE);
			// This query tree is reused for all four terminal tables below. Only its Name
			// attribute is switched, so the same three fields apply to each table.
			termTable.setAttribute(XML_INPUT_NAME, "rme_cnct_term");
			fieldsNode = getDOM().createElement(XML_INPUT_FIELDS);
			termTable.appendChild(fieldsNode);
			fel = getDOM().createElement(XML_INPUT_FIELD);
			fel.setAttribute(XML_INPUT_NAME, "module_id");
			fel.setAttribute(XML_INPUT_VALUE, moduleID);
			fel.setAttribute(XML_INPUT_CONDITION, "=");
			fel.setAttribute(XML_INPUT_TYPE, "java.lang.String");
			fieldsNode.appendChild(fel);
			// term_id has no Value or Condition, unlike its neighbours. The Field elements named
			// term_id in the query result are what the loops below collect.
			fel = getDOM().createElement(XML_INPUT_FIELD);
			fel.setAttribute(XML_INPUT_NAME, "term_id");
			fel.setAttribute(XML_INPUT_TYPE, "java.lang.String");
			fieldsNode.appendChild(fel);
			fel = getDOM().createElement(XML_INPUT_FIELD);
			// delete_state equal to 0 limits the checks to terminals not yet marked as deleted.
			// The removal phase builds a fresh tree without this field.
			fel.setAttribute(XML_INPUT_NAME, "delete_state");
			fel.setAttribute(XML_INPUT_VALUE, "0");
			fel.setAttribute(XML_INPUT_CONDITION, "=");
			fel.setAttribute(XML_INPUT_TYPE, "java.lang.String");
			fieldsNode.appendChild(fel);

			// QueryModel returns a result element whose descendant Field elements carry Name and
			// Value. getElementsByTagName searches every depth of it.
			Element inOutPort = DynamicDAO.QueryModel(termTable, getDOM());

			int nFieldsNum = 0;
			NodeList fields = inOutPort.getElementsByTagName("Field");
			nFieldsNum = fields.getLength();
			String fieldID;
			String fieldValue;
			// Collects every term_id value in document order. Duplicates are kept and checked
			// again. An empty result makes j zero, so the loop below does nothing.
			List fieldItem = new LinkedList();
			for (int i = 0; i < nFieldsNum; i++)
			{
				fieldID = ((Element) fields.item(i)).getAttribute("Name");
				fieldValue = ((Element) fields.item(i)).getAttribute("Value");
				if (fieldID.equalsIgnoreCase("term_id"))
				{
					fieldItem.add(fieldValue);
				}
			}
			// j is declared here and reused as the terminal count for every later table, including
			// the removal phase.
			int j = fieldItem.size();
			for (int i = 0; i < j; i++)
			{
				// One fresh query per terminal: term_id equal to the collected id, and
				// opr_state_id differing from 170001.
				el = getDOM().createElement(XML_INPUT_TABLE);
				el.setAttribute(XML_INPUT_NAME, "rme_cnct_term");
				fieldsNode = getDOM().createElement(XML_INPUT_FIELDS);
				el.appendChild(fieldsNode);
				fel = getDOM().createElement(XML_INPUT_FIELD);
				fel.setAttribute(XML_INPUT_NAME, "term_id");
				fel.setAttribute(XML_INPUT_VALUE, (String) fieldItem.get(i));
				fel.setAttribute(XML_INPUT_TYPE, "java.lang.String");
				fel.setAttribute(XML_INPUT_CONDITION, "=");
				// Output "N" is set on the match field, as on every term_id and module_id match of
				// the check queries. The removal-phase trees do not set it.
				fel.setAttribute("Output", "N");
				fieldsNode.appendChild(fel);
				fel = getDOM().createElement(XML_INPUT_FIELD);
				fel.setAttribute(XML_INPUT_NAME, "opr_state_id");
				fel.setAttribute(XML_INPUT_CONDITION, "!=");
				fel.setAttribute(XML_INPUT_VALUE, "170001");
				fieldsNode.appendChild(fel);
				// The first child's Value of this result is parsed as an int. A missing or
				// non-numeric Value throws NumberFormatException and aborts the request.
				Element countEl = DynamicDAO.QueryModel(el, getDOM());

				int isLocked = Integer.parseInt(((Element) countEl.getFirstChild())
					.getAttribute(XML_INPUT_VALUE));
				// Any value above zero stops the whole request at this terminal, and later
				// terminals and tables are not checked. Example: with ids T1 and T2, where T1's
				// query gives 0 and T2's gives 2, the reply is an RME_error48 message naming T2.
				if (isLocked > 0)
				{
					// The same query is run again, and the first child of the new result becomes
					// the error record.
					inOutPort = DynamicDAO.QueryModel(el, getDOM());
					Element inOutPortEl = (Element) inOutPort
						.getFirstChild();
					// The record gets Value -1 and a Description made of the error text, a comma
					// and the terminal id, for example the RME_error48 text followed by ",T2".
					inOutPortEl.setAttribute(XML_INPUT_VALUE, "-1");
					inOutPortEl
						.setAttribute(
							"Description",
							(new StringBuffer(RMEConstants.RME_error48)).append(
								",").append((String) fieldItem.get(i)).toString());
					// The reply is Output > Info > (a copy of that record, an empty Data). The
					// return skips deleteRecord and every removal step, so no DeleteModel or
					// UpdateModel call has been made by this point.
					nl = inOutPort.getChildNodes();
					Element outInfo = getDOM().createElement("Info");
					Element outData = getDOM().createElement("Data");
					outInfo.appendChild(nl.item(0).cloneNode(true));
					outInfo.appendChild(outData);
					Element output = getDOM().createElement("Output");
					output.appendChild(outInfo);
					this.setOutputContent(output);
					return;
				}
			}

			// The same module_id, term_id and delete_state 0 fields now run against rme_elec_term.
			// Each id found gets the opr_state_id check with RME_error49 and then a link_flag
			// check.
			termTable
				.setAttribute(XML_INPUT_NAME,
					"rme_elec_term");
			int nFieldsNum1 = 0;
			NodeList fields1 = DynamicDAO.QueryModel(termTable, getDOM())
				.getElementsByTagName("Field");
			nFieldsNum1 = fields1.getLength();

			String fieldID1;
			String fieldValue1;
			List fieldItem1 = new LinkedList();
			for (int i = 0; i < nFieldsNum1; i++)
			{
				fieldID1 = ((Element) fields1.item(i)).getAttribute("Name");
				fieldValue1 = ((Element) fields1.item(i))
					.getAttribute("Value");
				if (fieldID1.equalsIgnoreCase("term_id"))
				{
					fieldItem1.add(fieldValue1);
				}
			}

			j = fieldItem1.size();

			for (int i = 0; i < j; i++)
			{
				el = getDOM().createElement(XML_INPUT_TABLE);
				el
					.setAttribute(XML_INPUT_NAME,
						"rme_elec_term");

				fieldsNode = getDOM().createElement(XML_INPUT_FIELDS);
				el.appendChild(fieldsNode);

				fel = getDOM().createElement(XML_INPUT_FIELD);
				fel.setAttribute(XML_INPUT_NAME, "term_id");
				fel.setAttribute(XML_INPUT_VALUE, (String) fieldItem1.get(i));
				fel.setAttribute(XML_INPUT_TYPE, "java.lang.String");
				fel.setAttribute(XML_INPUT_CONDITION, "=");
				fel.setAttribute("Output", "N");

				fieldsNode.appendChild(fel);

				fel = getDOM().createElement(XML_INPUT_FIELD);
				fel.setAttribute(XML_INPUT_NAME, "opr_state_id");
				fel.setAttribute(XML_INPUT_CONDITION, "!=");
				fel.setAttribute(XML_INPUT_VALUE, "170001");

				fieldsNode.appendChild(fel);

				// Same opr_state_id test as for connection terminals; a positive value is reported
				// with RME_error49 and the terminal id.
				Element countEl = DynamicDAO.QueryModel(el, getDOM());

				int isLocked = Integer.parseInt(((Element) countEl.getFirstChild())
					.getAttribute(XML_INPUT_VALUE));

				if (isLocked > 0)
				{
					inOutPort = DynamicDAO.QueryModel(el, getDOM());

					Element inOutPortEl = (Element) inOutPort
						.getFirstChild();
					inOutPortEl.setAttribute(XML_INPUT_VALUE, "-1");
					inOutPortEl.setAttribute("Description", (new StringBuffer(
						RMEConstants.RME_error49)).append(",").append((String)
						fieldItem1.get(i)).toString());

					nl = inOutPort.getChildNodes();

					Element outInfo = getDOM().createElement("Info");
					Element outData = getDOM().createElement("Data");

					outInfo.appendChild(nl.item(0).cloneNode(true));
					outInfo.appendChild(outData);

					Element output = getDOM().createElement("Output");
					output.appendChild(outInfo);

					this.setOutputContent(output);
					return;
				}

				// Second check for the same electrical terminal: link_flag equal to "1" takes the
				// place of the opr_state_id test, and a hit is reported with RME_error50.
				el = getDOM().createElement(XML_INPUT_TABLE);
				el
					.setAttribute(XML_INPUT_NAME,
						"rme_elec_term");

				fieldsNode = getDOM().createElement(XML_INPUT_FIELDS);
				el.appendChild(fieldsNode);

				fel = getDOM().createElement(XML_INPUT_FIELD);
				fel.setAttribute(XML_INPUT_NAME, "term_id");
				fel.setAttribute(XML_INPUT_VALUE, (String) fieldItem1.get(i));
				fel.setAttribute(XML_INPUT_TYPE, "java.lang.String");
				fel.setAttribute(XML_INPUT_CONDITION, "=");
				fel.setAttribute("Output", "N");

				fieldsNode.appendChild(fel);

				fel = getDOM().createElement(XML_INPUT_FIELD);
				fel.setAttribute(XML_INPUT_NAME, "link_flag");
				fel.setAttribute(XML_INPUT_TYPE, "java.lang.String");
				fel.setAttribute(XML_INPUT_CONDITION, "=");
				fel.setAttribute(XML_INPUT_VALUE, "1");

				fieldsNode.appendChild(fel);

				// countEl and isLocked are reused from the first check, which has already passed
				// for this terminal if execution reaches here.
				countEl = DynamicDAO.QueryModel(el, getDOM());

				isLocked = Integer.parseInt(((Element) countEl.getFirstChild())
					.getAttribute(XML_INPUT_VALUE));

				if (isLocked > 0)
				{
					inOutPort = DynamicDAO.QueryModel(el, getDOM());

					Element inOutPortEl = (Element) inOutPort
						.getFirstChild();
					inOutPortEl.setAttribute(XML_INPUT_VALUE, "-1");
					inOutPortEl.setAttribute("Description", (new StringBuffer(
						RMEConstants.RME_error50)).append(",").append((String)
						fieldItem1.get(i)).toString());

					nl = inOutPort.getChildNodes();

					Element outInfo = getDOM().createElement("Info");
					Element outData = getDOM().createElement("Data");

					outInfo.appendChild(nl.item(0).cloneNode(true));
					outInfo.appendChild(outData);

					Element output = getDOM().createElement("Output");
					output.appendChild(outInfo);

					this.setOutputContent(output);
					return;
				}
			}

			// rme_rj45_term terminals get only the opr_state_id check, reported with RME_error51.
			termTable
				.setAttribute(XML_INPUT_NAME,
					"rme_rj45_term");
			int nFieldsNum2 = 0;
			NodeList fields2 = DynamicDAO.QueryModel(termTable, getDOM())
				.getElementsByTagName("Field");
			nFieldsNum2 = fields2.getLength();

			String fieldID2;
			String fieldValue2;
			List fieldItem2 = new LinkedList();
			for (int i = 0; i < nFieldsNum2; i++)
			{
				fieldID2 = ((Element) fields2.item(i)).getAttribute("Name");
				fieldValue2 = ((Element) fields2.item(i))
					.getAttribute("Value");
				if (fieldID2.equalsIgnoreCase("term_id"))
				{
					fieldItem2.add(fieldValue2);
				}
			}

			j = fieldItem2.size();

			for (int i = 0; i < j; i++)
			{
				el = getDOM().createElement(XML_INPUT_TABLE);
				el
					.setAttribute(XML_INPUT_NAME,
						"rme_rj45_term");

				fieldsNode = getDOM().createElement(XML_INPUT_FIELDS);
				el.appendChild(fieldsNode);

				fel = getDOM().createElement(XML_INPUT_FIELD);
				fel.setAttribute(XML_INPUT_NAME, "term_id");
				fel.setAttribute(XML_INPUT_VALUE, (String) fieldItem2.get(i));
				fel.setAttribute(XML_INPUT_TYPE, "java.lang.String");
				fel.setAttribute(XML_INPUT_CONDITION, "=");
				fel.setAttribute("Output", "N");

				fieldsNode.appendChild(fel);

				fel = getDOM().createElement(XML_INPUT_FIELD);
				fel.setAttribute(XML_INPUT_NAME, "opr_state_id");
				fel.setAttribute(XML_INPUT_CONDITION, "!=");
				fel.setAttribute(XML_INPUT_VALUE, "170001");

				fieldsNode.appendChild(fel);

				Element countEl = DynamicDAO.QueryModel(el, getDOM());

				int isLocked = Integer.parseInt(((Element) countEl.getFirstChild())
					.getAttribute(XML_INPUT_VALUE));

				if (isLocked > 0)
				{
					inOutPort = DynamicDAO.QueryModel(el, getDOM());

					Element inOutPortEl = (Element) inOutPort
						.getFirstChild();
					inOutPortEl.setAttribute(XML_INPUT_VALUE, "-1");
					inOutPortEl.setAttribute("Description", (new StringBuffer(
						RMEConstants.RME_error51)).append(",").append((String)
						fieldItem2.get(i)).toString());

					nl = inOutPort.getChildNodes();

					Element outInfo = getDOM().createElement("Info");
					Element outData = getDOM().createElement("Data");

					outInfo.appendChild(nl.item(0).cloneNode(true));
					outInfo.appendChild(outData);

					Element output = getDOM().createElement("Output");
					output.appendChild(outInfo);

					this.setOutputContent(output);
					return;
				}
			}

			// rme_optic_term terminals get both checks, like the electrical ones: opr_state_id
			// with RME_error52, then link_flag with RME_error53.
			termTable.setAttribute(XML_INPUT_NAME,
				"rme_optic_term");
			int nFieldsNum3 = 0;
			NodeList fields3 = DynamicDAO.QueryModel(termTable, getDOM())
				.getElementsByTagName("Field");
			nFieldsNum3 = fields3.getLength();

			String fieldID3;
			String fieldValue3;
			List fieldItem3 = new LinkedList();
			for (int i = 0; i < nFieldsNum3; i++)
			{
				fieldID3 = ((Element) fields3.item(i)).getAttribute("Name");
				fieldValue3 = ((Element) fields3.item(i))
					.getAttribute("Value");
				if (fieldID3.equalsIgnoreCase("term_id"))
				{
					fieldItem3.add(fieldValue3);
				}
			}

			j = fieldItem3.size();

			for (int i = 0; i < j; i++)
			{
				el = getDOM().createElement(XML_INPUT_TABLE);
				el.setAttribute(XML_INPUT_NAME, "rme_optic_term");

				fieldsNode = getDOM().createElement(XML_INPUT_FIELDS);
				el.appendChild(fieldsNode);

				fel = getDOM().createElement(XML_INPUT_FIELD);
				fel.setAttribute(XML_INPUT_NAME, "term_id");
				fel.setAttribute(XML_INPUT_VALUE, (String) fieldItem3.get(i));
				fel.setAttribute(XML_INPUT_TYPE, "java.lang.String");
				fel.setAttribute(XML_INPUT_CONDITION, "=");
				fel.setAttribute("Output", "N");

				fieldsNode.appendChild(fel);

				fel = getDOM().createElement(XML_INPUT_FIELD);
				fel.setAttribute(XML_INPUT_NAME, "opr_state_id");
				fel.setAttribute(XML_INPUT_CONDITION, "!=");
				fel.setAttribute(XML_INPUT_VALUE, "170001");

				fieldsNode.appendChild(fel);

				Element countEl = DynamicDAO.QueryModel(el, getDOM());

				int isLocked = Integer.parseInt(((Element) countEl.getFirstChild())
					.getAttribute(XML_INPUT_VALUE));

				if (isLocked > 0)
				{
					inOutPort = DynamicDAO.QueryModel(el, getDOM());

					Element inOutPortEl = (Element) inOutPort
						.getFirstChild();
					inOutPortEl.setAttribute(XML_INPUT_VALUE, "-1");
					inOutPortEl.setAttribute("Description", (new StringBuffer(
						RMEConstants.RME_error52)).append(",").append((String)
						fieldItem3.get(i)).toString());

					nl = inOutPort.getChildNodes();

					Element outInfo = getDOM().createElement("Info");
					Element outData = getDOM().createElement("Data");

					outInfo.appendChild(nl.item(0).cloneNode(true));
					outInfo.appendChild(outData);

					Element output = getDOM().createElement("Output");
					output.appendChild(outInfo);

					this.setOutputContent(output);
					return;
				}

				// The link_flag tree is built anew rather than edited from the previous one, so
				// the opr_state_id field is not part of this query.
				el = getDOM().createElement(XML_INPUT_TABLE);
				el.setAttribute(XML_INPUT_NAME,
					"rme_optic_term");

				fieldsNode = getDOM().createElement(XML_INPUT_FIELDS);
				el.appendChild(fieldsNode);

				fel = getDOM().createElement(XML_INPUT_FIELD);
				fel.setAttribute(XML_INPUT_NAME, "term_id");
				fel.setAttribute(XML_INPUT_VALUE, (String) fieldItem3.get(i));
				fel.setAttribute(XML_INPUT_TYPE, "java.lang.String");
				fel.setAttribute(XML_INPUT_CONDITION, "=");
				fel.setAttribute("Output", "N");

				fieldsNode.appendChild(fel);

				fel = getDOM().createElement(XML_INPUT_FIELD);
				fel.setAttribute(XML_INPUT_NAME, "link_flag");
				fel.setAttribute(XML_INPUT_TYPE, "java.lang.String");
				fel.setAttribute(XML_INPUT_CONDITION, "=");
				fel.setAttribute(XML_INPUT_VALUE, "1");

				fieldsNode.appendChild(fel);

				countEl = DynamicDAO.QueryModel(el, getDOM());

				isLocked = Integer.parseInt(((Element) countEl.getFirstChild())
					.getAttribute(XML_INPUT_VALUE));

				if (isLocked > 0)
				{
					inOutPort = DynamicDAO.QueryModel(el, getDOM());

					Element inOutPortEl = (Element) inOutPort
						.getFirstChild();
					inOutPortEl.setAttribute(XML_INPUT_VALUE, "-1");
					inOutPortEl.setAttribute("Description", (new StringBuffer(
						RMEConstants.RME_error53)).append(",").append((String)
						fieldItem3.get(i)).append("").toString());

					nl = inOutPort.getChildNodes();

					Element outInfo = getDOM().createElement("Info");
					Element outData = getDOM().createElement("Data");

					outInfo.appendChild(nl.item(0).cloneNode(true));
					outInfo.appendChild(outData);

					Element output = getDOM().createElement("Output");
					output.appendChild(outInfo);

					this.setOutputContent(output);
					return;
				}
			}

			// Last check, on the module row itself: module_id equal to the input id and
			// opr_state_id differing from 170001, reported with RME_error54 and the module id.
			el = getDOM().createElement(XML_INPUT_TABLE);
			el.setAttribute(XML_INPUT_NAME, "rme_module");

			fieldsNode = getDOM().createElement(XML_INPUT_FIELDS);
			el.appendChild(fieldsNode);

			fel = getDOM().createElement(XML_INPUT_FIELD);
			fel.setAttribute(XML_INPUT_NAME, "module_id");
			fel.setAttribute(XML_INPUT_VALUE, moduleID);
			fel.setAttribute(XML_INPUT_TYPE, "java.lang.String");
			fel.setAttribute(XML_INPUT_CONDITION, "=");
			fel.setAttribute("Output", "N");

			fieldsNode.appendChild(fel);

			fel = getDOM().createElement(XML_INPUT_FIELD);
			fel.setAttribute(XML_INPUT_NAME, "opr_state_id");
			fel.setAttribute(XML_INPUT_CONDITION, "!=");
			fel.setAttribute(XML_INPUT_VALUE, "170001");

			fieldsNode.appendChild(fel);

			Element countEl = DynamicDAO.QueryModel(el, getDOM());

			int isLocked = Integer.parseInt(((Element) countEl.getFirstChild())
				.getAttribute(XML_INPUT_VALUE));

			if (isLocked > 0)
			{
				inOutPort = DynamicDAO.QueryModel(el, getDOM());

				Element inOutPortEl = (Element) inOutPort.getFirstChild();
				inOutPortEl.setAttribute(XML_INPUT_VALUE, "-1");
				inOutPortEl.setAttribute("Description", (new StringBuffer(
					RMEConstants.RME_error54)).append(",").append(moduleID)
					.append("").toString());

				nl = inOutPort.getChildNodes();

				Element outInfo = getDOM().createElement("Info");
				Element outData = getDOM().createElement("Data");

				outInfo.appendChild(nl.item(0).cloneNode(true));
				outInfo.appendChild(outData);

				Element output = getDOM().createElement("Output");
				output.appendChild(outInfo);

				this.setOutputContent(output);
				return;
			}

		}

		// Removal phase. It is reached when Force is "true", when the module id is empty, or when
		// every check returned zero or less.
		Element oldElement;
		Element infoEl;
		NodeList oldINPUTList = null;
		NodeList zFields = null;

		// Collects one Info per DAO call, in call order, for deleteRecord to filter at the end.
		outputElem = getDOM().createElement("Output");

		// Elements for the RME_CNCT_TERM
		Element termTable = getDOM().createElement(XML_INPUT_TABLE);
		// A new query tree without delete_state, so terminals already marked as deleted are found
		// again and their lines handled as well. As in the checks, its Name is switched per table
		// below.
		termTable.setAttribute(XML_INPUT_NAME, "rme_cnct_term");

		fieldsNode = getDOM().createElement(XML_INPUT_FIELDS);
		termTable.appendChild(fieldsNode);

		fel = getDOM().createElement(XML_INPUT_FIELD);
		fel.setAttribute(XML_INPUT_NAME, "module_id");
		fel.setAttribute(XML_INPUT_VALUE, moduleID);
		fel.setAttribute(XML_INPUT_CONDITION, "=");
		fel.setAttribute(XML_INPUT_TYPE, "java.lang.String");
		fieldsNode.appendChild(fel);

		// term_id again has no Value or Condition; the matching Field elements in the result
		// supply the terminal ids.
		fel = getDOM().createElement(XML_INPUT_FIELD);
		fel.setAttribute(XML_INPUT_NAME, "term_id");
		fel.setAttribute(XML_INPUT_TYPE, "java.lang.String");
		fieldsNode.appendChild(fel);

		int nFieldsNum4 = 0;
		// Gets the term_ids of the module's connection terminals. j becomes their count and also
		// decides whether the terminal rows themselves are handled after their lines.
		NodeList fields4 = DynamicDAO.QueryModel(termTable, getDOM())
			.getElementsByTagName("Field");
		nFieldsNum4 = fields4.getLength();

		String fieldID4;
		String fieldValue4;
		List fieldItem4 = new LinkedList();
		for (int i = 0; i < nFieldsNum4; i++)
		{
			fieldID4 = ((Element) fields4.item(i)).getAttribute("Name");
			fieldValue4 = ((Element) fields4.item(i))
				.getAttribute("Value");
			if (fieldID4.equalsIgnoreCase("term_id"))
			{
				fieldItem4.add(fieldValue4);
			}
		}

		int j = fieldItem4.size();

		// For each connection terminal, rme_elec_line rows whose a end is that terminal with
		// a_type_id 314 are handled first, then the same tree is rerun for the z end.
		for (int k = 0; k < j; k++)
		{
			el = getDOM().createElement(XML_INPUT_TABLE);
			el.setAttribute(XML_INPUT_NAME,
				"rme_elec_line");

			fieldsNode = getDOM().createElement(XML_INPUT_FIELDS);
			el.appendChild(fieldsNode);

			fel = getDOM().createElement(XML_INPUT_FIELD);
			// Field order matters here. a_id and a_type_id must be the first two children, because
			// the second pass renames children 0 and 1 to z_id and z_type_id.
			fel.setAttribute(XML_INPUT_NAME, "a_id");
			fel.setAttribute(XML_INPUT_VALUE, (String) fieldItem4.get(k));
			fel.setAttribute(XML_INPUT_TYPE, "java.lang.String");
			fel.setAttribute(XML_INPUT_CONDITION, "=");
			fieldsNode.appendChild(fel);

			fel = getDOM().createElement(XML_INPUT_FIELD);
			fel.setAttribute(XML_INPUT_NAME, "a_type_id");
			fel.setAttribute(XML_INPUT_VALUE, "314");
			fel.setAttribute(XML_INPUT_TYPE, "java.lang.String");
			fel.setAttribute(XML_INPUT_CONDITION, "=");
			fieldsNode.appendChild(fel);

			// delete_state and delete_time carry no Condition, unlike the two match fields.
			// Sysdate is passed as a literal string Value.
			fel = getDOM().createElement(XML_INPUT_FIELD);
			fel.setAttribute(XML_INPUT_NAME, "delete_state");
			fel.setAttribute(XML_INPUT_TYPE, "java.lang.String");
			fel.setAttribute(XML_INPUT_VALUE, "1");
			fieldsNode.appendChild(fel);

			fel = getDOM().createElement(XML_INPUT_FIELD);
			fel.setAttribute(XML_INPUT_NAME, "delete_time");
			Date nowDate = new Date();
			fel.setAttribute("Value", "Sysdate");
			fieldsNode.appendChild(fel);

			// When Delete is "true", DeleteModel is called, and otherwise UpdateModel, on the same
			// tree. Either way, the result's last child gets a Name of the upper-case table label.
			oldElement = null;
			if (isDelete.equalsIgnoreCase("true"))
			{
				oldElement = DynamicDAO.DeleteModel(el, getDOM());
				((Element) oldElement.getLastChild()).setAttribute("Name", "RME_ELEC_LINE");
			}
			else
			{
				oldElement = DynamicDAO.UpdateModel(el, getDOM());
				((Element) oldElement.getLastChild()).setAttribute("Name", "RME_ELEC_LINE");
			}
			// appendChild moves each node out of oldElement when both share the document, so the
			// live child list shrinks and item(0) is always the next node. nodeNum is read first
			// because getLength drops as nodes move.
			oldINPUTList = oldElement.getChildNodes();

			nodeNum = oldINPUTList.getLength();
			infoEl = getDOM().createElement("Info");
			for (int i1 = 0; i1 < nodeNum; i1++)
			{
				infoEl.appendChild(oldINPUTList.item(0));
			}
			// One Info is added per DAO call even when nothing matched. deleteRecord drops it
			// later if its first child's Value is "0".
			outputElem.appendChild(infoEl);

			// repeat for the lines whose other end is the terminal
			zFields = fieldsNode.getChildNodes();
			((Element) zFields.item(0)).setAttribute(XML_INPUT_NAME, "z_id");
			((Element) zFields.item(1)).setAttribute(XML_INPUT_NAME, "z_type_id");

			// The same element tree, now matching z_id and z_type_id; the delete_state and
			// delete_time fields are reused unchanged.
			oldElement = null;
			if (isDelete.equalsIgnoreCase("true"))
			{
				 oldElement = DynamicDAO.DeleteModel(el, getDOM());
				 ((Element) oldElement.getLastChild()).setAttribute("Name", "RME_ELEC_LINE");
			}
			else
			{
				 oldElement = DynamicDAO.UpdateModel(el, getDOM());
				 ((Element) oldElement.getLastChild()).setAttribute("Name", "RME_ELEC_LINE");
			}
			oldINPUTList = oldElement.getChildNodes();

			nodeNum = oldINPUTList.getLength();
			infoEl = getDOM().createElement("Info");
			for (int i1 = 0; i1 < nodeNum; i1++)
			{
				infoEl.appendChild(oldINPUTList.item(0));
			}

			outputElem.appendChild(infoEl);

		}

		// Second pass over the same connection terminals, this time for rme_optic_line at both
		// ends with the same a_type_id 314. It reads j and fieldItem4 as left by the query above.
		for (int k = 0; k < j; k++)
		{
			el = getDOM().createElement(XML_INPUT_TABLE);
			el.setAttribute(XML_INPUT_NAME,
				"rme_optic_line");

			fieldsNode = getDOM().createElement(XML_INPUT_FIELDS);
			el.appendChild(fieldsNode);

			fel = getDOM().createElement(XML_INPUT_FIELD);
			fel.setAttribute(XML_INPUT_NAME, "a_id");
			fel.setAttribute(XML_INPUT_VALUE, (String) fieldItem4.get(k));
			fel.setAttribute(XML_INPUT_TYPE, "java.lang.String");
			fel.setAttribute(XML_INPUT_CONDITION, "=");
			fieldsNode.appendChild(fel);

			fel = getDOM().createElement(XML_INPUT_FIELD);
			fel.setAttribute(XML_INPUT_NAME, "a_type_id");
			fel.setAttribute(XML_INPUT_VALUE, "314");
			fel.setAttribute(XML_INPUT_TYPE, "java.lang.String");
			fel.setAttribute(XML_INPUT_CONDITION, "=");
			fieldsNode.appendChild(fel);

			fel = getDOM().createElement(XML_INPUT_FIELD);
			fel.setAttribute(XML_INPUT_NAME, "delete_state");
			fel.setAttribute(XML_INPUT_TYPE, "java.lang.String");
			fel.setAttribute(XML_INPUT_VALUE, "1");
			fieldsNode.appendChild(fel);

			fel = getDOM().createElement(XML_INPUT_FIELD);
			fel.setAttribute(XML_INPUT_NAME, "delete_time");
			Date nowDate3 = new Date();
			fel.setAttribute("Value", "Sysdate");
			fieldsNode.appendChild(fel);

			oldElement = null;
			if (isDelete.equalsIgnoreCase("true"))
			{
				 oldElement = DynamicDAO.DeleteModel(el, getDOM());
				 ((Element) oldElement.getLastChild()).setAttribute("Name", "RME_OPTIC_LINE");
			}
			else
			{
				 oldElement = DynamicDAO.UpdateModel(el, getDOM());
				 ((Element) oldElement.getLastChild()).setAttribute("Name", "RME_OPTIC_LINE");
			}
			oldINPUTList = oldElement.getChildNodes();

			nodeNum = oldINPUTList.getLength();
			infoEl = getDOM().createElement("Info");
			for (int i1 = 0; i1 < nodeNum; i1++)
			{
				infoEl.appendChild(oldINPUTList.item(0));
			}
			outputElem.appendChild(infoEl);

			// The tree's children are renamed in place, so the next DAO call sees z_id and
			// z_type_id with the same values.
			zFields = fieldsNode.getChildNodes();
			((Element) zFields.item(0)).setAttribute(XML_INPUT_NAME, "z_id");
			((Element) zFields.item(1)).setAttribute(XML_INPUT_NAME, "z_type_id");

			oldElement = null;
			if (isDelete.equalsIgnoreCase("true"))
			{
				oldElement = DynamicDAO.DeleteModel(el, getDOM());
				((Element) oldElement.getLastChild()).setAttribute("Name", "RME_OPTIC_LINE");
			}
			else
			{
				oldElement = DynamicDAO.UpdateModel(el, getDOM());
				((Element) oldElement.getLastChild()).setAttribute("Name", "RME_OPTIC_LINE");
			}
			oldINPUTList = oldElement.getChildNodes();

			nodeNum = oldINPUTList.getLength();
			infoEl = getDOM().createElement("Info");
			for (int i1 = 0; i1 < nodeNum; i1++)
			{
				infoEl.appendChild(oldINPUTList.item(0));
			}

			outputElem.appendChild(infoEl);
		}

		// Connection terminal rows are handled only when the query found at least one term_id.
		// They are matched by module_id rather than terminal id, so one call covers all of them.
		if (j > 0)
		{
			el = getDOM().createElement(XML_INPUT_TABLE);
			el.setAttribute(XML_INPUT_NAME, "rme_cnct_term");

			fieldsNode = getDOM().createElement(XML_INPUT_FIELDS);
			el.appendChild(fieldsNode);
			fel = getDOM().createElement(XML_INPUT_FIELD);
			fel.setAttribute(XML_INPUT_NAME, "module_id");
			fel.setAttribute(XML_INPUT_VALUE, moduleID);
			fel.setAttribute(XML_INPUT_TYPE, "java.lang.String");
			fel.setAttribute(XML_INPUT_CONDITION, "=");
			fieldsNode.appendChild(fel);
			fel = getDOM().createElement(XML_INPUT_FIELD);
			fel.setAttribute(XML_INPUT_NAME, "delete_state");
			fel.setAttribute(XML_INPUT_TYPE, "java.lang.String");
			fel.setAttribute(XML_INPUT_VALUE, "1");
			fieldsNode.appendChild(fel);
			fel = getDOM().createElement(XML_INPUT_FIELD);
			fel.setAttribute(XML_INPUT_NAME, "delete_time");
			fel.setAttribute("Value", "Sysdate");
			fieldsNode.appendChild(fel);

			oldElement = null;
			if (isDelete.equalsIgnoreCase("true"))
			{
				 oldElement = DynamicDAO.DeleteModel(el, getDOM());
				 ((Element) oldElement.getLastChild()).setAttribute("Name", "RME_CNCT_TERM");
			}
			else
			{
				 oldElement = DynamicDAO.UpdateModel(el, getDOM());
				 ((Element) oldElement.getLastChild()).setAttribute("Name", "RME_CNCT_TERM");
			}
			// The result is moved into its own Info in the same way as for the line calls.
			oldINPUTList = oldElement.getChildNodes();
			nodeNum = oldINPUTList.getLength();
			infoEl = getDOM().createElement("Info");
			for (int i1 = 0; i1 < nodeNum; i1++)
			{
				infoEl.appendChild(oldINPUTList.item(0));
			}
			outputElem.appendChild(infoEl);
		}

		// Elements for the RME_ELEC_TERM
		termTable
			.setAttribute(XML_INPUT_NAME,
				"rme_elec_term");
		// Electrical terminals of the module. j is overwritten with their count, so the later j >
		// 0 test concerns only this table.
		int nFieldsNum5 = 0;
		NodeList fields5 = DynamicDAO.QueryModel(termTable, getDOM())
			.getElementsByTagName("Field");
		nFieldsNum5 = fields5.getLength();
		String fieldID5;
		String fieldValue5;
		List fieldItem5 = new LinkedList();
		for (int i = 0; i < nFieldsNum5; i++)
		{
			fieldID5 = ((Element) fields5.item(i)).getAttribute("Name");
			fieldValue5 = ((Element) fields5.item(i))
				.getAttribute("Value");
			if (fieldID5.equalsIgnoreCase("term_id"))
			{
				fieldItem5.add(fieldValue5);
			}
		}

		j = fieldItem5.size();

		// Electrical terminals have only their rme_elec_line rows handled, at both ends with
		// a_type_id 315. No rme_optic_line pass follows for them.
		for (int k = 0; k < j; k++)
		{
			el = getDOM().createElement(XML_INPUT_TABLE);
			el.setAttribute(XML_INPUT_NAME,
				"rme_elec_line");

			fieldsNode = getDOM().createElement(XML_INPUT_FIELDS);
			el.appendChild(fieldsNode);

			fel = getDOM().createElement(XML_INPUT_FIELD);
			fel.setAttribute(XML_INPUT_NAME, "a_id");
			fel.setAttribute(XML_INPUT_VALUE, (String) fieldItem5.get(k));
			fel.setAttribute(XML_INPUT_TYPE, "java.lang.String");
			fel.setAttribute(XML_INPUT_CONDITION, "=");
			fieldsNode.appendChild(fel);

			fel = getDOM().createElement(XML_INPUT_FIELD);
			fel.setAttribute(XML_INPUT_NAME, "a_type_id");
			fel.setAttribute(XML_INPUT_VALUE, "315");
			fel.setAttribute(XML_INPUT_TYPE, "java.lang.String");
			fel.setAttribute(XML_INPUT_CONDITION, "=");
			fieldsNode.appendChild(fel);

			fel = getDOM().createElement(XML_INPUT_FIELD);
			fel.setAttribute(XML_INPUT_NAME, "delete_state");
			fel.setAttribute(XML_INPUT_TYPE, "java.lang.String");
			fel.setAttribute(XML_INPUT_VALUE, "1");
			fieldsNode.appendChild(fel);

			fel = getDOM().createElement(XML_INPUT_FIELD);
			fel.setAttribute(XML_INPUT_NAME, "delete_time");
			Date nowDate6 = new Date();
			fel.setAttribute("Value", "Sysdate");
			fieldsNode.appendChild(fel);

			oldElement = null;
			if (isDelete.equalsIgnoreCase("true"))
			{
				 oldElement = DynamicDAO.DeleteModel(el, getDOM());
				 ((Element) oldElement.getLastChild()).setAttribute("Name", "RME_ELEC_LINE");
			}
			else
			{
				 oldElement = DynamicDAO.UpdateModel(el, getDOM());
				 ((Element) oldElement.getLastChild()).setAttribute("Name", "RME_ELEC_LINE");
			}
			oldINPUTList = oldElement.getChildNodes();

			nodeNum = oldINPUTList.getLength();
			infoEl = getDOM().createElement("Info");
			for (int i1 = 0; i1 < nodeNum; i1++)
			{
				infoEl.appendChild(oldINPUTList.item(0));
			}
			outputElem.appendChild(infoEl);

			zFields = fieldsNode.getChildNodes();
			((Element) zFields.item(0)).setAttribute(XML_INPUT_NAME, "z_id");
			((Element) zFields.item(1)).setAttribute(XML_INPUT_NAME, "z_type_id");

			oldElement = null;
			if (isDelete.equalsIgnoreCase("true"))
			{
				oldElement = DynamicDAO.DeleteModel(el, getDOM());
				((Element) oldElement.getLastChild()).setAttribute("Name", "RME_ELEC_LINE");
			}
			else
			{
				oldElement = DynamicDAO.UpdateModel(el, getDOM());
				((Element) oldElement.getLastChild()).setAttribute("Name", "RME_ELEC_LINE");
			}
			oldINPUTList = oldElement.getChildNodes();

			nodeNum = oldINPUTList.getLength();
			infoEl = getDOM().createElement("Info");
			for (int i1 = 0; i1 < nodeNum; i1++)
			{
				infoEl.appendChild(oldINPUTList.item(0));
			}
			outputElem.appendChild(infoEl);
		}

		// Handles the module's rme_elec_term rows by module_id in one call, and labels the result
		// RME_ELEC_TERM.
		if (j > 0)
		{
			el = getDOM().createElement(XML_INPUT_TABLE);
			el.setAttribute(XML_INPUT_NAME,
				"rme_elec_term");
			fieldsNode = getDOM().createElement(XML_INPUT_FIELDS);
			el.appendChild(fieldsNode);
			fel = getDOM().createElement(XML_INPUT_FIELD);
			fel.setAttribute(XML_INPUT_NAME, "module_id");
			fel.setAttribute(XML_INPUT_VALUE, moduleID);
			fel.setAttribute(XML_INPUT_TYPE, "java.lang.String");
			fel.setAttribute(XML_INPUT_CONDITION, "=");
			fieldsNode.appendChild(fel);
			fel = getDOM().createElement(XML_INPUT_FIELD);
			fel.setAttribute(XML_INPUT_NAME, "delete_state");
			fel.setAttribute(XML_INPUT_TYPE, "java.lang.String");
			fel.setAttribute(XML_INPUT_VALUE, "1");
			fieldsNode.appendChild(fel);
			fel = getDOM().createElement(XML_INPUT_FIELD);
			fel.setAttribute(XML_INPUT_NAME, "delete_time");
			fel.setAttribute("Value", "Sysdate");
			fieldsNode.appendChild(fel);

			oldElement = null;
			if (isDelete.equalsIgnoreCase("true"))
			{
				oldElement = DynamicDAO.DeleteModel(el, getDOM());
				((Element) oldElement.getLastChild()).setAttribute("Name", "RME_ELEC_TERM");
			}
			else
			{
				oldElement = DynamicDAO.UpdateModel(el, getDOM());
				((Element) oldElement.getLastChild()).setAttribute("Name", "RME_ELEC_TERM");
			}
			oldINPUTList = oldElement.getChildNodes();
			nodeNum = oldINPUTList.getLength();
			infoEl = getDOM().createElement("Info");
			for (int i1 = 0; i1 < nodeNum; i1++)
			{
				infoEl.appendChild(oldINPUTList.item(0));
			}
			outputElem.appendChild(infoEl);
		}

		// Elements for the RME_RJ45_TERM
		termTable
			.setAttribute(XML_INPUT_NAME,
				"rme_rj45_term");
		// RJ45 terminals follow the connection-terminal pattern: both line tables at both ends,
		// with a_type_id 316.
		int nFieldsNum6 = 0;
		NodeList fields6 = DynamicDAO.QueryModel(termTable, getDOM())
			.getElementsByTagName("Field");
		nFieldsNum6 = fields6.getLength();
		String fieldID6;
		String fieldValue6;
		List fieldItem6 = new LinkedList();
		for (int i = 0; i < nFieldsNum6; i++)
		{
			fieldID6 = ((Element) fields6.item(i)).getAttribute("Name");
			fieldValue6 = ((Element) fields6.item(i))
				.getAttribute("Value");
			if (fieldID6.equalsIgnoreCase("term_id"))
			{
				fieldItem6.add(fieldValue6);
			}
		}

		j = fieldItem6.size();

		for (int k = 0; k < j; k++)
		{
			el = getDOM().createElement(XML_INPUT_TABLE);
			el.setAttribute(XML_INPUT_NAME,
				"rme_elec_line");

			fieldsNode = getDOM().createElement(XML_INPUT_FIELDS);
			el.appendChild(fieldsNode);

			fel = getDOM().createElement(XML_INPUT_FIELD);
			fel.setAttribute(XML_INPUT_NAME, "a_id");
			fel.setAttribute(XML_INPUT_VALUE, (String) fieldItem6.get(k));
			fel.setAttribute(XML_INPUT_TYPE, "java.lang.String");
			fel.setAttribute(XML_INPUT_CONDITION, "=");
			fieldsNode.appendChild(fel);

			fel = getDOM().createElement(XML_INPUT_FIELD);
			fel.setAttribute(XML_INPUT_NAME, "a_type_id");
			fel.setAttribute(XML_INPUT_VALUE, "316");
			fel.setAttribute(XML_INPUT_TYPE, "java.lang.String");
			fel.setAttribute(XML_INPUT_CONDITION, "=");
			fieldsNode.appendChild(fel);

			fel = getDOM().createElement(XML_INPUT_FIELD);
			fel.setAttribute(XML_INPUT_NAME, "delete_state");
			fel.setAttribute(XML_INPUT_TYPE, "java.lang.String");
			fel.setAttribute(XML_INPUT_VALUE, "1");
			fieldsNode.appendChild(fel);

			fel = getDOM().createElement(XML_INPUT_FIELD);
			fel.setAttribute(XML_INPUT_NAME, "delete_time");
			Date nowDate9 = new Date();
			fel.setAttribute("Value", "Sysdate");
			fieldsNode.appendChild(fel);

			oldElement = null;
			if (isDelete.equalsIgnoreCase("true"))
			{
				oldElement = DynamicDAO.DeleteModel(el, getDOM());
				((Element) oldElement.getLastChild()).setAttribute("Name", "RME_ELEC_LINE");
			}
			else
			{
				oldElement = DynamicDAO.UpdateModel(el, getDOM());
				((Element) oldElement.getLastChild()).setAttribute("Name", "RME_ELEC_LINE");
			}
			oldINPUTList = oldElement.getChildNodes();

			nodeNum = oldINPUTList.getLength();
			infoEl = getDOM().createElement("Info");
			for (int i1 = 0; i1 < nodeNum; i1++)
			{
				infoEl.appendChild(oldINPUTList.item(0));
			}
			outputElem.appendChild(infoEl);

			zFields = fieldsNode.getChildNodes();
			((Element) zFields.item(0)).setAttribute(XML_INPUT_NAME, "z_id");
			((Element) zFields.item(1)).setAttribute(XML_INPUT_NAME, "z_type_id");

			oldElement = null;
			if (isDelete.equalsIgnoreCase("true"))
			{
				oldElement = DynamicDAO.DeleteModel(el, getDOM());
				((Element) oldElement.getLastChild()).setAttribute("Name", "RME_ELEC_LINE");
			}
			else
			{
				oldElement = DynamicDAO.UpdateModel(el, getDOM());
				((Element) oldElement.getLastChild()).setAttribute("Name", "RME_ELEC_LINE");
			}
			oldINPUTList = oldElement.getChildNodes();

			nodeNum = oldINPUTList.getLength();
			infoEl = getDOM().createElement("Info");
			for (int i1 = 0; i1 < nodeNum; i1++)
			{
				infoEl.appendChild(oldINPUTList.item(0));
			}
			outputElem.appendChild(infoEl);
		}

		// rme_optic_line pass for the RJ45 terminals. It reuses j and fieldItem6 from the query
		// above, so nothing between the two loops may change them.
		for (int k = 0; k < j; k++)
		{
			el = getDOM().createElement(XML_INPUT_TABLE);
			el.setAttribute(XML_INPUT_NAME,
				"rme_optic_line");

			fieldsNode = getDOM().createElement(XML_INPUT_FIELDS);
			el.appendChild(fieldsNode);

			fel = getDOM().createElement(XML_INPUT_FIELD);
			fel.setAttribute(XML_INPUT_NAME, "a_id");
			fel.setAttribute(XML_INPUT_VALUE, (String) fieldItem6.get(k));
			fel.setAttribute(XML_INPUT_TYPE, "java.lang.String");
			fel.setAttribute(XML_INPUT_CONDITION, "=");
			fieldsNode.appendChild(fel);

			fel = getDOM().createElement(XML_INPUT_FIELD);
			fel.setAttribute(XML_INPUT_NAME, "a_type_id");
			fel.setAttribute(XML_INPUT_VALUE, "316");
			fel.setAttribute(XML_INPUT_TYPE, "java.lang.String");
			fel.setAttribute(XML_INPUT_CONDITION, "=");
			fieldsNode.appendChild(fel);

			fel = getDOM().createElement(XML_INPUT_FIELD);
			fel.setAttribute(XML_INPUT_NAME, "delete_state");
			fel.setAttribute(XML_INPUT_TYPE, "java.lang.String");
			fel.setAttribute(XML_INPUT_VALUE, "1");
			fieldsNode.appendChild(fel);

			fel = getDOM().createElement(XML_INPUT_FIELD);
			fel.setAttribute(XML_INPUT_NAME, "delete_time");
			Date nowDate11 = new Date();
			fel.setAttribute("Value", "Sysdate");
			fieldsNode.appendChild(fel);

			oldElement = null;
			if (isDelete.equalsIgnoreCase("true"))
			{
				oldElement = DynamicDAO.DeleteModel(el, getDOM());
				((Element) oldElement.getLastChild()).setAttribute("Name", "RME_OPTIC_LINE");
			}
			else
			{
				oldElement = DynamicDAO.UpdateModel(el, getDOM());
				((Element) oldElement.getLastChild()).setAttribute("Name", "RME_OPTIC_LINE");
			}
			oldINPUTList = oldElement.getChildNodes();

			nodeNum = oldINPUTList.getLength();
			infoEl = getDOM().createElement("Info");
			for (int i1 = 0; i1 < nodeNum; i1++)
			{
				infoEl.appendChild(oldINPUTList.item(0));
			}
			outputElem.appendChild(infoEl);

			zFields = fieldsNode.getChildNodes();
			((Element) zFields.item(0)).setAttribute(XML_INPUT_NAME, "z_id");
			((Element) zFields.item(1)).setAttribute(XML_INPUT_NAME, "z_type_id");

			oldElement = null;
			if (isDelete.equalsIgnoreCase("true"))
			{
				oldElement = DynamicDAO.DeleteModel(el, getDOM());
				((Element) oldElement.getLastChild()).setAttribute("Name", "RME_OPTIC_LINE");
			}
			else
			{
				oldElement = DynamicDAO.UpdateModel(el, getDOM());
				((Element) oldElement.getLastChild()).setAttribute("Name", "RME_OPTIC_LINE");
			}
			oldINPUTList = oldElement.getChildNodes();

			nodeNum = oldINPUTList.getLength();
			infoEl = getDOM().createElement("Info");
			for (int i1 = 0; i1 < nodeNum; i1++)
			{
				infoEl.appendChild(oldINPUTList.item(0));
			}

			outputElem.appendChild(infoEl);
		}

		// The module's rme_rj45_term rows are handled by module_id only when RJ45 terminals were
		// found.
		if (j > 0)
		{
			el = getDOM().createElement(XML_INPUT_TABLE);
			el.setAttribute(XML_INPUT_NAME,
				"rme_rj45_term");
			fieldsNode = getDOM().createElement(XML_INPUT_FIELDS);
			el.appendChild(fieldsNode);

			fel = getDOM().createElement(XML_INPUT_FIELD);
			fel.setAttribute(XML_INPUT_NAME, "module_id");
			fel.setAttribute(XML_INPUT_VALUE, moduleID);
			fel.setAttribute(XML_INPUT_TYPE, "java.lang.String");
			fel.setAttribute(XML_INPUT_CONDITION, "=");
			fieldsNode.appendChild(fel);
			fel = getDOM().createElement(XML_INPUT_FIELD);
			fel.setAttribute(XML_INPUT_NAME, "delete_state");
			fel.setAttribute(XML_INPUT_TYPE, "java.lang.String");
			fel.setAttribute(XML_INPUT_VALUE, "1");
			fieldsNode.appendChild(fel);
			fel = getDOM().createElement(XML_INPUT_FIELD);
			fel.setAttribute(XML_INPUT_NAME, "delete_time");
			fel.setAttribute("Value", "Sysdate");
			fieldsNode.appendChild(fel);

			oldElement = null;
			if (isDelete.equalsIgnoreCase("true"))
			{
				// The label written here is RME_rj45_TERM, in mixed case, unlike most of the other
				// table labels.
				oldElement = DynamicDAO.DeleteModel(el, getDOM());
				((Element) oldElement.getLastChild()).setAttribute("Name", "RME_rj45_TERM");
			}
			else
			{
				oldElement = DynamicDAO.UpdateModel(el, getDOM());
				((Element) oldElement.getLastChild()).setAttribute("Name", "RME_rj45_TERM");
			}
			oldINPUTList = oldElement.getChildNodes();
			nodeNum = oldINPUTList.getLength();
			infoEl = getDOM().createElement("Info");
			for (int i1 = 0; i1 < nodeNum; i1++)
			{
				infoEl.appendChild(oldINPUTList.item(0));
			}
			outputElem.appendChild(infoEl);
		}

		// Elements for the RME_OPTIC_TERM
		termTable.setAttribute(XML_INPUT_NAME,
			"rme_optic_term");
		// Optical terminals have only their rme_optic_line rows handled, at both ends with
		// a_type_id 317.
		int nFieldsNum7 = 0;
		NodeList fields7 = DynamicDAO.QueryModel(termTable, getDOM())
			.getElementsByTagName("Field");
		nFieldsNum7 = fields7.getLength();
		String fieldID7;
		String fieldValue7;
		List fieldItem7 = new LinkedList();
		for (int i = 0; i < nFieldsNum7; i++)
		{
			fieldID7 = ((Element) fields7.item(i)).getAttribute("Name");
			fieldValue7 = ((Element) fields7.item(i))
				.getAttribute("Value");
			if (fieldID7.equalsIgnoreCase("term_id"))
			{
				fieldItem7.add(fieldValue7);
			}
		}
		j = fieldItem7.size();
		for (int k = 0; k < j; k++)
		{
			el = getDOM().createElement(XML_INPUT_TABLE);
			el.setAttribute(XML_INPUT_NAME,
				"rme_optic_line");

			fieldsNode = getDOM().createElement(XML_INPUT_FIELDS);
			el.appendChild(fieldsNode);

			fel = getDOM().createElement(XML_INPUT_FIELD);
			fel.setAttribute(XML_INPUT_NAME, "a_id");
			fel.setAttribute(XML_INPUT_VALUE, (String) fieldItem7.get(k));
			fel.setAttribute(XML_INPUT_TYPE, "java.lang.String");
			fel.setAttribute(XML_INPUT_CONDITION, "=");
			fieldsNode.appendChild(fel);

			fel = getDOM().createElement(XML_INPUT_FIELD);
			fel.setAttribute(XML_INPUT_NAME, "a_type_id");
			fel.setAttribute(XML_INPUT_VALUE, "317");
			fel.setAttribute(XML_INPUT_TYPE, "java.lang.String");
			fel.setAttribute(XML_INPUT_CONDITION, "=");
			fieldsNode.appendChild(fel);

			fel = getDOM().createElement(XML_INPUT_FIELD);
			fel.setAttribute(XML_INPUT_NAME, "delete_state");
			fel.setAttribute(XML_INPUT_TYPE, "java.lang.String");
			fel.setAttribute(XML_INPUT_VALUE, "1");
			fieldsNode.appendChild(fel);

			fel = getDOM().createElement(XML_INPUT_FIELD);
			fel.setAttribute(XML_INPUT_NAME, "delete_time");
			Date nowDate14 = new Date();
			fel.setAttribute("Value", "Sysdate");
			fieldsNode.appendChild(fel);

			oldElement = null;
			if (isDelete.equalsIgnoreCase("true"))
			{
				 oldElement = DynamicDAO.DeleteModel(el, getDOM());
				 ((Element) oldElement.getLastChild()).setAttribute("Name", "RME_OPTIC_LINE");
			}
			else
			{
				 oldElement = DynamicDAO.UpdateModel(el, getDOM());
				 ((Element) oldElement.getLastChild()).setAttribute("Name", "RME_OPTIC_LINE");
			}
			oldINPUTList = oldElement.getChildNodes();

			nodeNum = oldINPUTList.getLength();
			infoEl = getDOM().createElement("Info");
			for (int i1 = 0; i1 < nodeNum; i1++)
			{
				infoEl.appendChild(oldINPUTList.item(0));
			}
			outputElem.appendChild(infoEl);

			zFields = fieldsNode.getChildNodes();
			((Element) zFields.item(0)).setAttribute(XML_INPUT_NAME, "z_id");
			((Element) zFields.item(1)).setAttribute(XML_INPUT_NAME, "z_type_id");

			oldElement = null;
			if (isDelete.equalsIgnoreCase("true"))
			{
				oldElement = DynamicDAO.DeleteModel(el, getDOM());
				((Element) oldElement.getLastChild()).setAttribute("Name", "RME_OPTIC_LINE");
			}
			else
			{
				oldElement = DynamicDAO.UpdateModel(el, getDOM());
				((Element) oldElement.getLastChild()).setAttribute("Name", "RME_OPTIC_LINE");
			}
			oldINPUTList = oldElement.getChildNodes();

			nodeNum = oldINPUTList.getLength();
			infoEl = getDOM().createElement("Info");
			for (int i1 = 0; i1 < nodeNum; i1++)
			{
				infoEl.appendChild(oldINPUTList.item(0));
			}
			outputElem.appendChild(infoEl);
		}
		// j here is the optical terminal count; with none found, the rme_optic_term step adds no
		// Info.
		if (j > 0)
		{
			el = getDOM().createElement(XML_INPUT_TABLE);
			el.setAttribute(XML_INPUT_NAME,
				"rme_optic_term");
			fieldsNode = getDOM().createElement(XML_INPUT_FIELDS);
			el.appendChild(fieldsNode);

			fel = getDOM().createElement(XML_INPUT_FIELD);
			fel.setAttribute(XML_INPUT_NAME, "module_id");
			fel.setAttribute(XML_INPUT_VALUE, moduleID);
			fel.setAttribute(XML_INPUT_TYPE, "java.lang.String");
			// Attribute names in this block are written as literals; they equal the XML_INPUT_
			// constants used elsewhere.
			fel.setAttribute("Condition", "=");
			fieldsNode.appendChild(fel);

			fel = getDOM().createElement(XML_INPUT_FIELD);
			fel.setAttribute("Name", "delete_state");
			fel.setAttribute("Type", "java.lang.String");
			fel.setAttribute("Value", "1");
			fieldsNode.appendChild(fel);
			fel = getDOM().createElement(XML_INPUT_FIELD);
			fel.setAttribute("Name", "delete_time");
			fel.setAttribute("Value", "Sysdate");
			fieldsNode.appendChild(fel);
			oldElement = null;
			// The result is labelled RME_optic_TERM, in mixed case.
			if (isDelete.equalsIgnoreCase("true"))
			{
				oldElement = DynamicDAO.DeleteModel(el, getDOM());
				((Element) oldElement.getLastChild()).setAttribute("Name", "RME_optic_TERM");
			}
			else
			{
				oldElement = DynamicDAO.UpdateModel(el, getDOM());
				((Element) oldElement.getLastChild()).setAttribute("Name", "RME_optic_TERM");
			}
			oldINPUTList = oldElement.getChildNodes();
			nodeNum = oldINPUTList.getLength();
			infoEl = getDOM().createElement("Info");
			for (int i1 = 0; i1 < nodeNum; i1++)
			{
				infoEl.appendChild(oldINPUTList.item(0));
			}
			outputElem.appendChild(infoEl);
		}
		// Elements for the RME_MODULE
		el = getDOM().createElement(XML_INPUT_TABLE);
		// The module row is handled last, after its lines and terminals, whether or not any
		// terminals were found.
		el.setAttribute(XML_INPUT_NAME, "rme_module");
		fieldsNode = getDOM().createElement(XML_INPUT_FIELDS);
		el.appendChild(fieldsNode);
		fel = getDOM().createElement(XML_INPUT_FIELD);
		// The match field here is named module_ID, differing in case from the module_id used by
		// every other tree in this method.
		fel.setAttribute(XML_INPUT_NAME, "module_ID");
		fel.setAttribute(XML_INPUT_VALUE, moduleID);
		fel.setAttribute(XML_INPUT_TYPE, "java.lang.String");
		fel.setAttribute(XML_INPUT_CONDITION, "=");
		fieldsNode.appendChild(fel);
		fel = getDOM().createElement(XML_INPUT_FIELD);
		fel.setAttribute(XML_INPUT_NAME, "delete_state");
		fel.setAttribute(XML_INPUT_TYPE, "java.lang.String");
		fel.setAttribute(XML_INPUT_VALUE, "1");
		fieldsNode.appendChild(fel);
		fel = getDOM().createElement(XML_INPUT_FIELD);
		fel.setAttribute(XML_INPUT_NAME, "delete_time");
		Date nowDate16 = new Date();
		fel.setAttribute("Value", "Sysdate");
		fieldsNode.appendChild(fel);
		oldElement = null;
		if (isDelete.equalsIgnoreCase("true"))
		{
			oldElement = DynamicDAO.DeleteModel(el, getDOM());
			((Element) oldElement.getLastChild()).setAttribute("Name", "RME_MODULE");
		}
		else
		{
			oldElement = DynamicDAO.UpdateModel(el, getDOM());
			((Element) oldElement.getLastChild()).setAttribute("Name", "RME_MODULE");
		}
		// Besides the last child, the second child of the result is also given the Name
		// RME_MODULE, so the result must have at least two children.
		oldINPUTList = oldElement.getChildNodes();
		((Element) oldINPUTList.item(1)).setAttribute("Name", "RME_MODULE");
		nodeNum = oldINPUTList.getLength();
		infoEl = getDOM().createElement("Info");
		for (int i = 0; i < nodeNum; i++)
		{
			infoEl.appendChild(oldINPUTList.item(0));
		}
		outputElem.appendChild(infoEl);

		// Only the filtered copy becomes the output. Example: if the elec line calls yield Info
		// blocks with first-child Values 0 and 0 and the module call yields 1, the output holds
		// just the module block.
		this.setOutputContent(deleteRecord(outputElem));
	}

	/**
	 * Sample run: builds a request for module 000007 with Type 3 and no Delete or Force attribute.
	 * The checks therefore run, and if they pass, UpdateModel is used at every step.
	 */
	public static void main(String[] args)
    {
            // Written on one line without whitespace between tags, so the first child of Operation
            // is the Fields element, and its first child is the Field read as the module id.
            String rule = "<?xml version=\"1.0\" encoding=\"GB2312\"?><Operation Type = \"3\" ><Fields><Field Name=\"module_ID\" Value=\"000007\" Type=\"java.lang.String\" Condition=\"=\" /></Fields></Operation>";

            System.out.println(rule);
        try{
			DeleteModule ims = new DeleteModule();
			// The bus is built from the sample XML and handed to init, which must come before
			// processBuiz. The two other init arguments are null.
			DOMDataBusImpl DOMBus = new DOMDataBusImpl(rule);
			ims.init(DOMBus,null,null);
			ims.processBuiz();
			System.out.println(DOMBus.outputToXML());
        }
		catch(Exception e){
			// Any exception is only printed. This includes AppException for a missing Type or
			// module field, and runtime errors from the casts or number parsing.
			e.printStackTrace();
		}
    }

}
