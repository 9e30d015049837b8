/*
 * Answers a shelf query by running the requested table operations through DynamicDAO and then, for
 * every SLOT_ID value found in the results, adding that slot's trs cards, its other cards, and
 * each card's trs ports, power ports and plain ports. processBuiz builds one output element from
 * the input content, in which each result block is a count element followed by a named data
 * element of rows; the extra slot results are wrapped the same way. deleteRecord then drops blocks
 * whose count is "0", and sort folds blocks of the same table together in a fixed order before the
 * result is set as output. trans separately rewrites an object action request into Operation
 * elements. inlist is the case-insensitive membership test used to filter card and port rows.
 */
package com.talletia.resmaster.rme.business;

import com.talletia.resmaster.helpers.RMEConstants;
import com.talletia.resmaster.pipeline.dao.DynamicDAO;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;

import java.util.LinkedList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * main shows the order of calls the handler needs: init with a data bus, then processBuiz, then
 * read the bus output. Input and output pass through getInputContent and setOutputContent, and
 * every new element is created through getDOM().
 */
public class GetChildShelf extends BuizLogicHandler {
	/**
	 * Element and attribute names shared by the operation XML that processBuiz reads and trans
	 * writes.
	 */
	public final static String XML_INPUT_OPERATION = "Operation";

	public final static String XML_INPUT_TABLE = "Table";

	public final static String XML_INPUT_NAME = "Name";

	public final static String XML_INPUT_ID = "Id";

	public final static String XML_INPUT_VALUE = "Value";

	public final static String XML_INPUT_TYPE = "Type";

	public final static String XML_INPUT_FIELDS = "Fields";

	public final static String XML_INPUT_FIELD = "Field";

	public final static String XML_INPUT_CONDITION = "Condition";

	/**
	 * Operation codes matched against the numeric Type attribute of the input content in
	 * processBuiz; any other number raises RME_error30.
	 */
	public final static int XML_OPERATION_INSERT = 1;

	public final static int XML_OPERATION_DELETE = 2;

	public final static int XML_OPERATION_UPDATE = 3;

	public final static int XML_OPERATION_QUERY = 4;

	public final static int XML_OPERATION_EXECSQL = 5;

	/**
	 * Returns true on the first entry equal to port_id ignoring case, and false for an empty list
	 * or no match. Entries are cast to String, so the list must hold only strings.
	 */
	public boolean inlist(String port_id, List portids) {
		boolean t = false;
		int s = portids.size();
		for (int z = 0; z < s; z++) {
			if (port_id.equalsIgnoreCase((String) portids.get(z)))
				return true;
		}

		return t;
	}

	/**
	 * Drops every result block whose record count is "0".
	 * 
	 * @param E
	 * @return Element
	 */
	public Element deleteRecord(Element E) {
		// Every child of E is cast to Element and its first child is read as the count element, so
		// E must hold only elements. Kept blocks are deep clones placed under a new Output
		// element, and E itself is left unchanged.
		NodeList nodes = E.getChildNodes();
		Element out = getDOM().createElement("Output");
		int numberOfSon = nodes.getLength();
		for (int i = 0; i < numberOfSon; i++) {
			Element block = (Element) nodes.item(i);
			Element blockfs = (Element) block.getFirstChild();
			// The test is on the text, so a count written as "00" would still be kept.
			if (!blockfs.getAttribute("Value").equalsIgnoreCase("0")) {
				out.appendChild(nodes.item(i).cloneNode(true));
			}
		}

		return out;

	}

	/**
	 * Merges the result blocks per table, summing their counts, and
	 * returns them in a fixed table order.
	 * 
	 * @param E
	 * @return Element
	 */
	public Element sort(Element E) {
		// Each child of E is a block whose first child holds the row count in Value and whose last
		// child is the data element named after its table.
		NodeList nodes = E.getChildNodes();
		int numberOfSon = nodes.getLength();
		// Each variable keeps the first block seen for one table name; later blocks with that name
		// are folded into it and are not themselves output.
		Element slot = null;
		Element port = null;
		Element module = null;
		Element card = null;
		Element cnct_term = null;
		Element elec_module = null;
		Element trs_port = null;
		Element power_port = null;
		Element rj45_term = null;
		Element optic_term = null;
		Element trs_card = null;
		for (int i = 0; i < numberOfSon; i++) {
			Element block = (Element) nodes.item(i);
			Element blockls = (Element) block.getLastChild();
			NodeList nodesfsnls = blockls.getChildNodes();
			int ns = nodesfsnls.getLength();
			// Names are matched ignoring case, so the RME_TRS_CARD, RME_TRS_PORT and
			// RME_POWER_PORT blocks that processBuiz names fall into rme_trs_card, rme_trs_port
			// and rme_power_port. A block with any other name is dropped.
			String name = blockls.getAttribute("Name");
			if (name.equalsIgnoreCase("rme_slot")) {
				if (slot == null) {
					slot = block;
				} else {
					Element blockfs = (Element) block.getFirstChild();
					String s1 = blockfs.getAttribute("Value");
					// For example, a kept rme_slot count of 3 and a new block count of 2 leave the
					// kept count at 5. A Value that is not an integer throws NumberFormatException
					// here.
					int i1 = Integer.parseInt(s1);
					Element slotfs = (Element) slot.getFirstChild();
					String s2 = slotfs.getAttribute("Value");
					int i2 = Integer.parseInt(s2);
					int sum = i1 + i2;
					String sums = Integer.toString(sum);
					slotfs.setAttribute("Value", sums);
					// The new block's rows are deep-cloned onto the kept block's data element, so
					// its row list grows along with the summed count.
					for (int g = 0; g < ns; g++) {
						Element t = (Element) slot.getLastChild();
						Element e = (Element) nodesfsnls.item(g);
						t.appendChild(e.cloneNode(true));
					}

				}
			}
			if (name.equalsIgnoreCase("rme_card")) {
				if (card == null) {
					card = block;
				} else {
					Element blockfs = (Element) block.getFirstChild();
					String s1 = blockfs.getAttribute("Value");
					int i1 = Integer.parseInt(s1);
					Element cardfs = (Element) card.getFirstChild();
					String s2 = cardfs.getAttribute("Value");
					int i2 = Integer.parseInt(s2);
					int sum = i1 + i2;
					String sums = Integer.toString(sum);
					cardfs.setAttribute("Value", sums);
					for (int g = 0; g < ns; g++) {
						Element tlsid = (Element) card.getLastChild();
						Element e = (Element) nodesfsnls.item(g);
						tlsid.appendChild(e.cloneNode(true));
					}
				}
			}
			if (name.equalsIgnoreCase("rme_trs_card")) {
				if (trs_card == null) {
					trs_card = block;
				} else {
					Element blockfs = (Element) block.getFirstChild();
					String s1 = blockfs.getAttribute("Value");
					int i1 = Integer.parseInt(s1);
					Element trs_cardfs = (Element) trs_card.getFirstChild();
					String s2 = trs_cardfs.getAttribute("Value");
					int i2 = Integer.parseInt(s2);
					int sum = i1 + i2;
					String sums = Integer.toString(sum);
					trs_cardfs.setAttribute("Value", sums);
					for (int g = 0; g < ns; g++) {
						Element trs_cardls = (Element) trs_card.getLastChild();
						Element e = (Element) nodesfsnls.item(g);
						trs_cardls.appendChild(e.cloneNode(true));
					}
				}
			}
			if (name.equalsIgnoreCase("rme_port")) {
				if (port == null) {
					port = block;
				} else {
					Element blockfs = (Element) block.getFirstChild();
					String s1 = blockfs.getAttribute("Value");
					int i1 = Integer.parseInt(s1);
					Element portfs = (Element) port.getFirstChild();
					String s2 = portfs.getAttribute("Value");
					int i2 = Integer.parseInt(s2);
					int sum = i1 + i2;
					String sums = Integer.toString(sum);
					portfs.setAttribute("Value", sums);
					for (int g = 0; g < ns; g++) {
						Element tlppid = (Element) port.getLastChild();
						Element e = (Element) nodesfsnls.item(g);
						tlppid.appendChild(e.cloneNode(true));
					}
				}
			}
			if (name.equalsIgnoreCase("rme_trs_port")) {
				if (trs_port == null) {
					trs_port = block;
				} else {
					Element blockfs = (Element) block.getFirstChild();
					String s1 = blockfs.getAttribute("Value");
					int i1 = Integer.parseInt(s1);
					Element trs_portfs = (Element) trs_port.getFirstChild();
					String s2 = trs_portfs.getAttribute("Value");
					int i2 = Integer.parseInt(s2);
					int sum = i1 + i2;
					String sums = Integer.toString(sum);
					trs_portfs.setAttribute("Value", sums);
					for (int g = 0; g < ns; g++) {
						Element trs_portls = (Element) trs_port.getLastChild();
						Element e = (Element) nodesfsnls.item(g);
						trs_portls.appendChild(e.cloneNode(true));
					}

				}
			}
			if (name.equalsIgnoreCase("rme_power_port")) {
				if (power_port == null) {
					power_port = block;
				} else {
					Element blockfs = (Element) block.getFirstChild();
					String s1 = blockfs.getAttribute("Value");
					int i1 = Integer.parseInt(s1);
					Element power_portfs = (Element) power_port.getFirstChild();
					String s2 = power_portfs.getAttribute("Value");
					int i2 = Integer.parseInt(s2);
					int sum = i1 + i2;
					String sums = Integer.toString(sum);
					power_portfs.setAttribute("Value", sums);
					for (int g = 0; g < ns; g++) {
						Element power_portls = (Element) power_port
								.getLastChild();
						Element e = (Element) nodesfsnls.item(g);
						power_portls.appendChild(e.cloneNode(true));
					}

				}
			}
			if (name.equalsIgnoreCase("rme_module")) {
				if (module == null) {
					module = block;
				} else {
					Element blockfs = (Element) block.getFirstChild();
					String s1 = blockfs.getAttribute("Value");
					int i1 = Integer.parseInt(s1);
					Element modulefs = (Element) module.getFirstChild();
					String s2 = modulefs.getAttribute("Value");
					int i2 = Integer.parseInt(s2);
					int sum = i1 + i2;
					String sums = Integer.toString(sum);
					modulefs.setAttribute("Value", sums);
					for (int g = 0; g < ns; g++) {
						Element moduells = (Element) module.getLastChild();
						Element e = (Element) nodesfsnls.item(g);
						moduells.appendChild(e.cloneNode(true));
					}
				}
			}
			if (name.equalsIgnoreCase("rme_cnct_term")) {
				if (cnct_term == null) {
					cnct_term = block;
				} else {
					Element blockfs = (Element) block.getFirstChild();
					String s1 = blockfs.getAttribute("Value");
					int i1 = Integer.parseInt(s1);
					Element cnct_termfs = (Element) cnct_term.getFirstChild();
					String s2 = cnct_termfs.getAttribute("Value");
					int i2 = Integer.parseInt(s2);
					int sum = i1 + i2;
					String sums = Integer.toString(sum);
					cnct_termfs.setAttribute("Value", sums);
					for (int g = 0; g < ns; g++) {
						Element cnct_termsfsnls = (Element) cnct_term
								.getLastChild();
						Element e = (Element) nodesfsnls.item(g);
						cnct_termsfsnls.appendChild(e.cloneNode(true));
					}
				}
			}
			if (name.equalsIgnoreCase("rme_elec_module")) {
				if (elec_module == null) {
					elec_module = block;
				} else {
					Element blockfs = (Element) block.getFirstChild();
					String s1 = blockfs.getAttribute("Value");
					int i1 = Integer.parseInt(s1);
					Element elec_modulefs = (Element) elec_module
							.getFirstChild();
					String s2 = elec_modulefs.getAttribute("Value");
					int i2 = Integer.parseInt(s2);
					int sum = i1 + i2;
					String sums = Integer.toString(sum);
					elec_modulefs.setAttribute("Value", sums);
					for (int g = 0; g < ns; g++) {
						Element elec_modulefls = (Element) elec_module
								.getLastChild();
						Element e = (Element) nodesfsnls.item(g);
						elec_modulefls.appendChild(e.cloneNode(true));
					}
				}
			}
			if (name.equalsIgnoreCase("rme_rj45_term")) {
				if (rj45_term == null) {
					rj45_term = block;
				} else {
					Element blockfs = (Element) block.getFirstChild();
					String s1 = blockfs.getAttribute("Value");
					int i1 = Integer.parseInt(s1);
					Element rj45_termfs = (Element) rj45_term.getFirstChild();
					String s2 = rj45_termfs.getAttribute("Value");
					int i2 = Integer.parseInt(s2);
					int sum = i1 + i2;
					String sums = Integer.toString(sum);
					rj45_termfs.setAttribute("Value", sums);
					for (int g = 0; g < ns; g++) {
						Element rj45_termfls = (Element) rj45_term
								.getLastChild();
						Element e = (Element) nodesfsnls.item(g);
						rj45_termfls.appendChild(e.cloneNode(true));
					}
				}
			}
			if (name.equalsIgnoreCase("rme_optic_term")) {
				if (optic_term == null) {
					optic_term = block;
				} else {
					Element blockfs = (Element) block.getFirstChild();
					String s1 = blockfs.getAttribute("Value");
					int i1 = Integer.parseInt(s1);
					Element optic_termfs = (Element) optic_term.getFirstChild();
					String s2 = optic_termfs.getAttribute("Value");
					int i2 = Integer.parseInt(s2);
					int sum = i1 + i2;
					String sums = Integer.toString(sum);
					optic_termfs.setAttribute("Value", sums);
					for (int g = 0; g < ns; g++) {
						Element optic_termfls = (Element) optic_term
								.getLastChild();
						Element e = (Element) nodesfsnls.item(g);
						optic_termfls.appendChild(e.cloneNode(true));
					}
				}
			}

		}
		// Blocks are appended in this fixed order, whatever order they arrived in. appendChild
		// moves each kept block out of E, and a table with no block is simply absent.
		Element tout = getDOM().createElement("Output");
		if (slot != null)
			tout.appendChild(slot);
		if (card != null)
			tout.appendChild(card);
		if (trs_card != null)
			tout.appendChild(trs_card);
		if (port != null)
			tout.appendChild(port);
		if (trs_port != null)
			tout.appendChild(trs_port);
		if (power_port != null)
			tout.appendChild(power_port);
		if (module != null)
			tout.appendChild(module);
		if (cnct_term != null)
			tout.appendChild(cnct_term);
		if (elec_module != null)
			tout.appendChild(elec_module);
		if (rj45_term != null)
			tout.appendChild(rj45_term);
		if (optic_term != null)
			tout.appendChild(optic_term);
		return tout;
	}

	/**
	 * Converts an object action request into table operations, looking up
	 * the table name of each resource type.
	 * 
	 * @param E
	 * @return Element
	 */
	public Element trans(Element E) {
		// For each Action child, its Name becomes an operation code, the table for its Restypeid
		// is looked up in pub_res_type, and a Table with one Field per Param is built under a new
		// Operation. The operations are collected under an out element.
		NodeList nodes = E.getChildNodes();
		Element out = getDOM().createElement("out");
		int numberOfsons = nodes.getLength();
		for (int i = 0; i < numberOfsons; i++) {
			Element action = (Element) nodes.item(i);
			String resource_type_id = action.getAttribute("Restypeid");
			String oper = action.getAttribute("Name");
			// Only query and delete are mapped, to 4 and 2; any other name is copied unchanged
			// into the Type attribute.
			if (oper.equalsIgnoreCase("query"))
				oper = "4";
			if (oper.equalsIgnoreCase("delete"))
				oper = "2";
			Element operation = getDOM().createElement(XML_INPUT_OPERATION);
			operation.setAttribute(XML_INPUT_TYPE, oper);
			Element table = getDOM().createElement(XML_INPUT_TABLE);
			// The lookup request uses res_type_id equal to Restypeid as the condition and selects
			// database_name as a string column.
			table.setAttribute(XML_INPUT_NAME, "pub_res_type");
			Element fields = getDOM().createElement(XML_INPUT_FIELDS);
			table.appendChild(fields);
			Element field = getDOM().createElement(XML_INPUT_FIELD);
			field.setAttribute(XML_INPUT_NAME, "res_type_id");
			field.setAttribute(XML_INPUT_VALUE, resource_type_id);
			field.setAttribute(XML_INPUT_CONDITION, "=");
			fields.appendChild(field);
			field = getDOM().createElement(XML_INPUT_FIELD);
			field.setAttribute(XML_INPUT_NAME, "database_name");
			field.setAttribute(XML_INPUT_TYPE, "java.lang.String");
			fields.appendChild(field);
			System.out.println(resource_type_id);
			Element returns = DynamicDAO.QueryModel(table, getDOM());
			System.out.println(returns);
			// The table name is taken from the last field of the first row under the result's last
			// child. If no row matches, tmp2 is null and the next call throws
			// NullPointerException.
			Element tmp1 = (Element) returns.getLastChild();
			Element tmp2 = (Element) tmp1.getFirstChild();
			Element tmp3 = (Element) tmp2.getLastChild();
			String table_name = tmp3.getAttribute(XML_INPUT_VALUE);
			table = getDOM().createElement(XML_INPUT_TABLE);
			table.setAttribute(XML_INPUT_NAME, table_name);
			operation.appendChild(table);
			fields = getDOM().createElement(XML_INPUT_FIELDS);
			table.appendChild(fields);
			// The first child of the Action holds the Params. Each of its children is cast to
			// Element and becomes one Field, so the Params must contain only elements.
			Element params = (Element) action.getFirstChild();
			NodeList workresos = params.getChildNodes();
			System.out.println(workresos);
			System.out.println(workresos.item(0));
			System.out.println(workresos.item(1));
			System.out.println(workresos.item(2));
			int numberOfsonsofwors = workresos.getLength();
			for (int j = 0; j < numberOfsonsofwors; j++) {
				System.out.println(j);
				System.out.println(workresos.item(1));
				field = getDOM().createElement(XML_INPUT_FIELD);
				field.setAttribute(XML_INPUT_NAME, ((Element) workresos.item(j))
						.getAttribute("Name"));
				// Empty Value and Condition attributes are left off the Field rather than copied
				// as empty strings.
				if (!((Element) workresos.item(j)).getAttribute("Value")
						.equalsIgnoreCase("")) {
					field.setAttribute(XML_INPUT_VALUE, ((Element) workresos
							.item(j)).getAttribute("Value"));
				}
				// Type "1" marks a string column; any other Type leaves the Field without a Type.
				if (((Element) workresos.item(j)).getAttribute("Type")
						.equalsIgnoreCase("1")) {
					field.setAttribute(XML_INPUT_TYPE, "java.lang.String");

				}
				if (!((Element) workresos.item(j)).getAttribute("Condition")
						.equalsIgnoreCase("")) {
					field.setAttribute(XML_INPUT_CONDITION, ((Element) workresos
							.item(j)).getAttribute("Condition"));
				}

				fields.appendChild(field);

			}
			out.appendChild(operation);
		}
		return out;
	}

	/**
	 * Runs the requested table operations and, for each slot found, adds
	 * its cards and their ports to the output.
	 * 
	 * @throws XMLDocException
	 * @throws AppException
	 */
	public void processBuiz() throws XMLDocException, AppException {

		// The Type attribute on the input content picks one operation for all child tables. The
		// Value attribute is passed only to ExecuteSQLModel in the EXECSQL case.
		Element content = (Element) getInputContent();
		String mStrOperationType = content.getAttribute(XML_INPUT_TYPE);
		String ts = content.getAttribute(XML_INPUT_VALUE);
		// A missing Type is rejected before parseInt. A non-numeric Type throws
		// NumberFormatException instead of an AppException.
		if (mStrOperationType.equals(""))
			throw new AppException(RMEConstants.RME_error30);

		int mIntOperationType = Integer.parseInt(mStrOperationType);
		NodeList children = content.getChildNodes();
		int childrenLen = children.getLength();

		Element element = null;

		Element output = null;
		// Text and other non-element children are skipped. element holds the last table seen and
		// stays null if there is none.
		for (int i = 0; i < childrenLen; i++) {
			if (children.item(i).getNodeType() != Node.ELEMENT_NODE) {
				continue;
			}
			element = (Element) children.item(i);

			String tableName = element.getAttribute(XML_INPUT_NAME);
			switch (mIntOperationType) {
			case XML_OPERATION_INSERT:
				System.out.println("This is a insert methord!");
				// The first DAO result becomes the output element; results for later tables only
				// contribute their children.
				if (output == null) {
					System.out.println(element);
					output = DynamicDAO.InsertModel(element, getDOM());

				} else {
					NodeList nods = DynamicDAO.InsertModel(element, getDOM())
							.getChildNodes();
					int numberOfSons = nods.getLength();
					for (int k = 0; k < numberOfSons; k++) {
						// appendChild moves each node out of the live child list, so item(0) is
						// always the next one. Reading item(k) would skip every other node.
						output.appendChild(nods.item(0));
					}
				}
				break;
			case XML_OPERATION_DELETE:
				if (output == null)
					output = DynamicDAO.DeleteModel(element, getDOM());
				else {
					NodeList nods = DynamicDAO.DeleteModel(element, getDOM())
							.getChildNodes();
					int numberOfSons = nods.getLength();
					for (int k = 0; k < numberOfSons; k++) {
						output.appendChild(nods.item(0));
					}
				}
				break;
			case XML_OPERATION_UPDATE:
				if (output == null)
					output = DynamicDAO.UpdateModel(element, getDOM());
				else {
					NodeList nods = DynamicDAO.UpdateModel(element, getDOM())
							.getChildNodes();
					int numberOfSons = nods.getLength();
					for (int k = 0; k < numberOfSons; k++) {
						output.appendChild(nods.item(0));
					}
				}
				break;
			case XML_OPERATION_QUERY:

				System.out.println("enter");
				if (output == null) {
					System.out.println(element);
					DynamicDAO.QueryModel(element, getDOM());
					output = DynamicDAO.QueryModel(element, getDOM());
					Element in = getDOM().createElement("Info");
					((Element)output.getLastChild()).setAttribute("Name",tableName);
					NodeList queryNodes= output.getChildNodes();
					int queryNodeCount=queryNodes.getLength();
					for(int k=0;k<queryNodeCount;k++)
					{
						in.appendChild(queryNodes.item(k).cloneNode(true));
						
					}
					// Each removal shifts the live list, so the first node is removed
					// queryNodeCount times.
					for(int k=0;k<queryNodeCount;k++)
					{
						output.removeChild(queryNodes.item(0));
					}
					output.appendChild(in);
					
					
				} else {
					
					NodeList nods = DynamicDAO.QueryModel(element, getDOM()).getChildNodes();
					((Element)nods.item(1)).setAttribute("Name",tableName);
					int numberOfSons = nods.getLength();
					
					Element in = getDOM().createElement("Info");
					for (int k = 0; k < numberOfSons; k++) {

						in.appendChild(nods.item(0));
						

					}
					output.appendChild(in);
				}
				break;
			case XML_OPERATION_EXECSQL:
				if (output == null)
					output = DynamicDAO.ExecuteSQLModel(ts, element, getDOM());
				else {
					NodeList nods = DynamicDAO.ExecuteSQLModel(ts, element,
							getDOM()).getChildNodes();
					int numberOfSons = nods.getLength();
					for (int k = 0; k < numberOfSons; k++) {
						output.appendChild(nods.item(0));
					}
				}
				break;
			default:
				throw new AppException(RMEConstants.RME_error30);
			}
		}

		// Content without any element child is reported as RME_error31.
		if (element == null)
			throw new AppException(RMEConstants.RME_error31);

		// Every Field named SLOT_ID, in any case, in the combined output starts the child lookups
		// for that slot.
		NodeList nds = output.getElementsByTagName("Field");
		int numberOfSons1 = nds.getLength();
		String portcode = "";
		String card_id = "";
		// The bound is taken before the loop, so Fields appended for earlier slots in this loop
		// are not scanned.
		for (int i = 0; i < numberOfSons1; i++) {
			String fieldName = ((Element) nds.item(i)).getAttribute("Name");
			String fieldValue = ((Element) nds.item(i)).getAttribute("Value");
			if (fieldName.equalsIgnoreCase("SLOT_ID")) {
				Object portOpera = null;
				Element slotParams = getDOM().createElement("Fields");
				Element slotIdField = getDOM().createElement("Field");
				slotIdField.setAttribute("Value", fieldValue);
				slotIdField.setAttribute("Type", "java.lang.String");
				slotParams.appendChild(slotIdField);
				// SQL model 2 is run with the slot id as its only string parameter. Its result is
				// rewrapped into one Info block whose data element is named RME_TRS_CARD.
				Element corr = DynamicDAO.ExecuteSQLModel("2", slotParams, getDOM());
				Element in = getDOM().createElement("Info");
				((Element) corr.getLastChild()).setAttribute("Name",
						"RME_TRS_CARD");
				NodeList corrNodes = corr.getChildNodes();
				int numberOfSons2 = corrNodes.getLength();
				for (int j = 0; j < numberOfSons2; j++) {
					in.appendChild(corrNodes.item(j).cloneNode(true));

				}
				for (int j = 0; j < numberOfSons2; j++) {
					corr.removeChild(corrNodes.item(0));
				}
				corr.appendChild(in);
				Element trsCardInfo = (Element) corr.getChildNodes().item(0);
				// The count of that block is read from the Info's first child; a non-numeric Value
				// throws NumberFormatException.
				int trsCardCount = Integer.parseInt(((Element) trsCardInfo.getFirstChild())
						.getAttribute("Value"));
				List trsCardIds = new LinkedList();
				Element a22 = null;
				Node deleteNode = null;
				// card ids of the slot, used below to look up their ports
				List cardIds = new LinkedList();
				System.out.println(trsCardCount);
				// The count only guards this block: any count of zero or more, including 0, still
				// runs the card lookup.
				if (trsCardCount >= 0) {
					// Every card_id Field anywhere in corr is collected as a trs card id.
					NodeList trsCardFields = corr.getElementsByTagName("Field");
					int trsCardFieldCount = trsCardFields.getLength();
					for (int r = 0; r < trsCardFieldCount; r++) {
						String trsCardFieldName = ((Element) trsCardFields.item(r))
								.getAttribute("Name");
						String trsCardFieldValue = ((Element) trsCardFields.item(r))
								.getAttribute("Value");
						if (trsCardFieldName.equalsIgnoreCase("card_id")) {
							trsCardIds.add(trsCardFieldValue);
						}
					}
					Element selectfields = getDOM().createElement("Fields");
					Element cardfield = getDOM().createElement("Field");
					selectfields.appendChild(cardfield);
					cardfield.setAttribute("Value", fieldValue);
					cardfield.setAttribute("Type", "java.lang.String");
					// SQL model 8 is run with the same slot id. Its last child becomes the
					// rme_card data element, and its first child holds the card count.
					Element cardResult = DynamicDAO.ExecuteSQLModel("8", selectfields, getDOM());
					Element cardData = (Element) cardResult.getLastChild();
					cardData.setAttribute("Name", "rme_card");

					NodeList result = cardData.getChildNodes();
					int numberOf = result.getLength();
					List duplicateRows = new LinkedList();
					Node delete = null;
					Element cardCountField = (Element) cardResult.getFirstChild();
					String ds = cardCountField.getAttribute("Value");
					int dsnatural = Integer.parseInt(ds);
					int s = 0;
					// Each row's second child is read as the card id. Every id, trs card or not,
					// goes into cardIds, so ports are looked up for all cards.
					for (int i2 = 0; i2 < numberOf; i2++) {
						Element cardRow = (Element) result.item(i2);
						NodeList cardFields = cardRow.getChildNodes();
						Element cardIdField = (Element) cardFields.item(1);
						String cardId = cardIdField.getAttribute("Value");
						cardIds.add(cardId);

						// cards already listed as trs cards are removed from the card list
						if (inlist(cardId, trsCardIds)) {
							duplicateRows.add(Integer.toString(i2));
							s++;
						}
					}
					// For example, 5 cards of which 2 are trs cards leave a count of 3, matching
					// the rows left after removal.
					int newsum = dsnatural - s;
					String news = Integer.toString(newsum);
					cardCountField.setAttribute("Value", news);
					int numberOf2 = duplicateRows.size();
					int u = 0;
					// Indexes were recorded before removal, and each removal shifts later rows
					// down by one, so u is subtracted. Recorded indexes 1 and 3 remove item(1),
					// then item(2), which was row 3.
					for (int i3 = 0; i3 < numberOf2; i3++) {
						int i1 = Integer.parseInt((String) duplicateRows.get(i3));
						System.out.println(i1);
						cardData.removeChild(result.item(i1 - u));
						u++;
					}
					Element ie = getDOM().createElement("Info");
					// The count and the trimmed card data are moved out of cardResult into a new
					// Info block appended to corr.
					ie.appendChild(cardCountField);
					ie.appendChild(cardData);
					corr.appendChild(ie);
				}
				// port ids of trs and power ports, excluded from the plain port list
				List portids = new LinkedList();
				// portids is shared by all cards of this slot, so a trs or power port found for
				// one card is also filtered from the port lists of later cards.
				int numberOfCards = cardIds.size();
				if (numberOfCards > 0) {
					for (int c = 0; c < numberOfCards; c++) {
						System.out.println("enter234");
						getDOM().createElement("Table").setAttribute("Name", "rme_port");
						Element trsPortParams = getDOM().createElement("Fields");
						Element trsPortCardField = getDOM().createElement("Field");
						trsPortCardField.setAttribute("Value", (String) cardIds.get(c));
						trsPortCardField.setAttribute("Type", "java.lang.String");
						trsPortParams.appendChild(trsPortCardField);
						// SQL model 6 is run for each card. Its first child is read as the count
						// and its second as the data element, which is renamed RME_TRS_PORT.
						NodeList trsPortResult = DynamicDAO.ExecuteSQLModel("6", trsPortParams, getDOM()).getChildNodes();
						Element trsCount = (Element) trsPortResult.item(0);
						Element trsPortData = (Element) trsPortResult.item(1);
						NodeList trsPortRows = trsPortData.getChildNodes();
						int trsPortRowCount = trsPortRows.getLength();
						trsPortData.setAttribute("Name", "RME_TRS_PORT");
						String co = trsCount.getAttribute("Value");
						Element trsPortInfo = getDOM().createElement("Info");
						// Only when the count is above zero are the row ids recorded and the
						// result moved into an Info block on corr; otherwise no trs port block is
						// added for this card.
						if (Integer.parseInt(co) > 0) {
							int tops = trsPortResult.getLength();
							for (int i5 = 0; i5 < trsPortRowCount; i5++) {
								Element trsPortRow = (Element) trsPortRows.item(i5);
								NodeList trsPortFields = trsPortRow.getChildNodes();
								Element trsPortIdField = (Element) trsPortFields.item(1);
								String trsPortId = trsPortIdField.getAttribute("Value");
								portids.add(trsPortId);
							}
							// tops is the child count taken before moving. Moving item(0) that
							// many times empties the result into trsPortInfo.
							for (int i2 = 0; i2 < tops; i2++) {
								trsPortInfo.appendChild(trsPortResult.item(0));
							}
							corr.appendChild(trsPortInfo);
						}
						Element powerPortParams = getDOM().createElement("Fields");
						Element powerPortCardField = getDOM().createElement("Field");
						powerPortCardField.setAttribute("Value", (String) cardIds.get(c));
						powerPortCardField.setAttribute("Type", "java.lang.String");
						powerPortParams.appendChild(powerPortCardField);
						// SQL model 7 is handled the same way: its data element is renamed
						// RME_POWER_PORT and its port ids are added to portids.
						Element powerResult = DynamicDAO.ExecuteSQLModel("7", powerPortParams, getDOM());
						System.out.println(powerResult);
						NodeList frds = powerResult.getChildNodes();
						Element powerData = (Element) frds.item(1);

						powerData.setAttribute("Name", "RME_POWER_PORT");
						Element powerCount = (Element) frds.item(0);
						String co2 = powerCount.getAttribute("Value");
						NodeList powerNodes = powerData.getChildNodes();
						int powerNumbers = powerNodes.getLength();
						Element powerPortInfo = getDOM().createElement("Info");
						if (Integer.parseInt(co2) > 0) {
							int tops = frds.getLength();

							for (int i98 = 0; i98 < powerNumbers; i98++) {
								Element powerPortRow = (Element) powerNodes.item(i98);
								NodeList powerPortFields = powerPortRow.getChildNodes();
								Element powerPortIdField = (Element) powerPortFields.item(1);
								String powerPortId = powerPortIdField.getAttribute("Value");
								portids.add(powerPortId);
							}
							for (int i2 = 0; i2 < tops; i2++) {
								powerPortInfo.appendChild(frds.item(0));
							}

							corr.appendChild(powerPortInfo);
						}
						// Plain port query for this card, limited to rows whose delete_state
						// equals 0, selecting id, number, position, size, graph, isoffset and
						// parent columns.
						Element portTable = getDOM().createElement("Table");
						portTable.setAttribute("Name", "rme_port");
						Element portFields = getDOM().createElement("Fields");
						portTable.appendChild(portFields);
						Element cardCondition = getDOM().createElement("Field");
						cardCondition.setAttribute("Name", "card_ID");

						cardCondition.setAttribute("Value", (String) cardIds.get(c));
						cardCondition.setAttribute("Condition", "=");
						cardCondition.setAttribute("Type", "java.lang.String");
						portFields.appendChild(cardCondition);
						Element portIdColumn = getDOM().createElement("Field");
						portIdColumn.setAttribute("Name", "port_id");
						portIdColumn.setAttribute("Type", "java.lang.String");
						portFields.appendChild(portIdColumn);
						Element portNoColumn = getDOM().createElement("Field");
						portNoColumn.setAttribute("Name", "port_no");
						portNoColumn.setAttribute("Type", "java.lang.String");
						portFields.appendChild(portNoColumn);
						Element posXColumn = getDOM().createElement("Field");
						posXColumn.setAttribute("Name", "pos_x");
						portFields.appendChild(posXColumn);
						Element posYColumn = getDOM().createElement("Field");
						posYColumn.setAttribute("Name", "pos_y");
						portFields.appendChild(posYColumn);
						Element graphWidthColumn = getDOM().createElement("Field");
						graphWidthColumn.setAttribute("Name", "graph_width");
						portFields.appendChild(graphWidthColumn);
						Element graphHeightColumn = getDOM().createElement("Field");
						graphHeightColumn.setAttribute("Name", "graph_height");
						portFields.appendChild(graphHeightColumn);
						Element graphIdColumn = getDOM().createElement("Field");
						graphIdColumn.setAttribute("Name", "graph_id");
						portFields.appendChild(graphIdColumn);
						Element isoffsetColumn = getDOM().createElement("Field");
						isoffsetColumn.setAttribute("Name", "isoffset");
						isoffsetColumn.setAttribute("Type", "java.lang.String");
						portFields.appendChild(isoffsetColumn);
						Element parentIdColumn = getDOM().createElement("Field");
						parentIdColumn.setAttribute("Name", "parent_id");
						parentIdColumn.setAttribute("Type", "java.lang.String");
						portFields.appendChild(parentIdColumn);
						Element deleteStateColumn = getDOM().createElement("Field");
						deleteStateColumn.setAttribute("Name", "delete_state");
						deleteStateColumn.setAttribute("Value", "0");
						deleteStateColumn.setAttribute("Condition", "=");
						deleteStateColumn.setAttribute("Output", "N");
						portFields.appendChild(deleteStateColumn);

						Element portResult = DynamicDAO.QueryModel(portTable, getDOM());
						Element portData = (Element) portResult.getLastChild();
						NodeList portRows = portData.getChildNodes();
						List excludedRows = new LinkedList();
						int portRowCount = portRows.getLength();
						int excludedCount = 0;
						// Rows whose second child holds an id already in portids are marked for
						// removal, since those ports are already listed in the trs or power port
						// blocks.
						for (int o = 0; o < portRowCount; o++) {
							Element portRow = (Element) portRows.item(o);
							NodeList rowFields = portRow.getChildNodes();
							Element portIdField = (Element) rowFields.item(1);
							String portId = portIdField.getAttribute("Value");
							if (inlist(portId, portids)) {
								excludedRows.add(Integer.toString(o));
								excludedCount++;
							}
						}
						int excludedRowCount = excludedRows.size();
						System.out.println(excludedRowCount);
						int k = 0;
						// This is the same shifted-index removal used for cards, with k counting
						// the rows removed so far.
						for (int g3 = 0; g3 < excludedRowCount; g3++) {
							int i4 = Integer.parseInt((String) excludedRows.get(g3));
							System.out.println(i4);
							portData.removeChild(portRows.item(i4 - k));

							k++;
						}
						Element portInfo = getDOM().createElement("Info");
						portData.setAttribute("Name", "rme_port");
						Element portCountField = (Element) portResult.getFirstChild();

						// The count is lowered by the rows removed; for example, 8 ports with 3
						// excluded gives 5.
						int portCount = Integer.parseInt(portCountField.getAttribute("Value"));
						portCountField.setAttribute("Value", Integer
								.toString(portCount - excludedCount));
						portInfo.appendChild(portCountField);
						portInfo.appendChild(portData);
						corr.appendChild(portInfo);
					}
				}
				// All blocks gathered for this slot move from corr to the end of output, again
				// taking item(0) each time.
				NodeList slotNodes = corr.getChildNodes();
				int slotNodeCount = slotNodes.getLength();
				for (int i4 = 0; i4 < slotNodeCount; i4++) {
					output.appendChild(slotNodes.item(0));
				}
			}
		}

		// Empty blocks are dropped first, then blocks of the same table are merged and ordered,
		// and the result becomes the handler's output.
		setOutputContent(this.sort(this.deleteRecord(output)));
	}

	/**
	 * Runs a sample slot query.
	 * 
	 * @param args
	 */
	public static void main(String args[]) {
		// Sample query operation on rme_slot for shelf_ID 76. It selects slot_ID among other
		// columns, so the slot lookups in processBuiz run.
		String xml = "<?xml version=\"1.0\" encoding=\"GB2312\"?><Operation Type = \"4\" ><Table Name=\"rme_slot\"><Fields><Field Name=\"shelf_ID\" Value=\"76\" Type=\"java.lang.String\" Condition=\"=\" /><Field Name=\"slot_ID\" Type=\"java.lang.String\"/><Field Name=\"slot_name\" Type=\"java.lang.String\"/><Field Name=\"pos_x\" /><Field Name=\"pos_y\" /><Field Name=\"graph_width\" /><Field Name=\"graph_height\" /><Field Name=\"graph_id\" /><Field Name=\"isoffset\" Type=\"java.lang.String\" /><Field Name=\"delete_state\" Value=\"0\" Condition=\"=\" Output=\"N\"/></Fields></Table></Operation>";

		// Sample action request in the Objectaction shape that trans reads.
		String objectXml = "<Objectaction><Action Name=\"query\" Restypeid=\"11\" Resojectid=\"00000000\"><Params><Param PropertyId=\"1001\" Name=\"CBL_NO\" Value=\"www%\"  Type=\"1\" Condition=\"=\" /><Param PropertyId=\"1002\" Name=\"CBL_type_ID\"    Value=\"123\"   Type=\"0\" Condition=\"=\"/><Param PropertyId=\"1003\" Name=\"CBL_level\"      Value=\"154\"   Type=\"0\" /></Params></Action></Objectaction>";

		System.out.println(xml);

		try {
			GetChildShelf myGetChildShelf = new GetChildShelf();
			// The bus carries the XML as input. init, processBuiz and outputToXML all work on this
			// same bus, in that order.
			DOMDataBusImpl domDataBusImpl = new DOMDataBusImpl(xml);
			myGetChildShelf.init(domDataBusImpl, null, null);
			myGetChildShelf.processBuiz();
			System.out.println(domDataBusImpl.outputToXML());
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

}
