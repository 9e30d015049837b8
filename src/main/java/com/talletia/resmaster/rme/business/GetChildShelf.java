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

public class GetChildShelf extends BuizLogicHandler {
	public final static String XML_INPUT_OPERATION = "Operation";

	public final static String XML_INPUT_TABLE = "Table";

	public final static String XML_INPUT_NAME = "Name";

	public final static String XML_INPUT_ID = "Id";

	public final static String XML_INPUT_VALUE = "Value";

	public final static String XML_INPUT_TYPE = "Type";

	public final static String XML_INPUT_FIELDS = "Fields";

	public final static String XML_INPUT_FIELD = "Field";

	public final static String XML_INPUT_CONDITION = "Condition";

	public final static int XML_OPERATION_INSERT = 1;

	public final static int XML_OPERATION_DELETE = 2;

	public final static int XML_OPERATION_UPDATE = 3;

	public final static int XML_OPERATION_QUERY = 4;

	public final static int XML_OPERATION_EXECSQL = 5;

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
		NodeList nodes = E.getChildNodes();
		Element out = getDOM().createElement("Output");
		int numberOfSon = nodes.getLength();
		for (int i = 0; i < numberOfSon; i++) {
			Element block = (Element) nodes.item(i);
			Element blockfs = (Element) block.getFirstChild();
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
		NodeList nodes = E.getChildNodes();
		int numberOfSon = nodes.getLength();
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
			String name = blockls.getAttribute("Name");
			if (name.equalsIgnoreCase("rme_slot")) {
				if (slot == null) {
					slot = block;
				} else {
					Element blockfs = (Element) block.getFirstChild();
					String s1 = blockfs.getAttribute("Value");
					int i1 = Integer.parseInt(s1);
					Element slotfs = (Element) slot.getFirstChild();
					String s2 = slotfs.getAttribute("Value");
					int i2 = Integer.parseInt(s2);
					int sum = i1 + i2;
					String sums = Integer.toString(sum);
					slotfs.setAttribute("Value", sums);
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
		NodeList nodes = E.getChildNodes();
		Element out = getDOM().createElement("out");
		int numberOfsons = nodes.getLength();
		for (int i = 0; i < numberOfsons; i++) {
			Element action = (Element) nodes.item(i);
			String resource_type_id = action.getAttribute("Restypeid");
			String oper = action.getAttribute("Name");
			if (oper.equalsIgnoreCase("query"))
				oper = "4";
			if (oper.equalsIgnoreCase("delete"))
				oper = "2";
			Element operation = getDOM().createElement(XML_INPUT_OPERATION);
			operation.setAttribute(XML_INPUT_TYPE, oper);
			Element table = getDOM().createElement(XML_INPUT_TABLE);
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
			Element returnes = DynamicDAO.QueryModel(table, getDOM());
			System.out.println(returnes);
			Element tmp1 = (Element) returnes.getLastChild();
			Element tmp2 = (Element) tmp1.getFirstChild();
			Element tmp3 = (Element) tmp2.getLastChild();
			String table_name = tmp3.getAttribute(XML_INPUT_VALUE);
			table = getDOM().createElement(XML_INPUT_TABLE);
			table.setAttribute(XML_INPUT_NAME, table_name);
			operation.appendChild(table);
			fields = getDOM().createElement(XML_INPUT_FIELDS);
			table.appendChild(fields);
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
				if (!((Element) workresos.item(j)).getAttribute("Value")
						.equalsIgnoreCase("")) {
					field.setAttribute(XML_INPUT_VALUE, ((Element) workresos
							.item(j)).getAttribute("Value"));
				}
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

		Element content = (Element) getInputContent();
		String mStrOperationType = content.getAttribute(XML_INPUT_TYPE);
		String ts = content.getAttribute(XML_INPUT_VALUE);
		if (mStrOperationType.equals(""))
			throw new AppException(RMEConstants.RME_error30);

		int mIntOperationType = Integer.parseInt(mStrOperationType);
		NodeList children = content.getChildNodes();
		int childrenLen = children.getLength();

		Element element = null;

		Element output = null;
		for (int i = 0; i < childrenLen; i++) {
			if (children.item(i).getNodeType() != Node.ELEMENT_NODE) {
				continue;
			}
			element = (Element) children.item(i);

			String tableName = element.getAttribute(XML_INPUT_NAME);
			switch (mIntOperationType) {
			case XML_OPERATION_INSERT:
				System.out.println("This is a insert methord!");
				if (output == null) {
					System.out.println(element);
					output = DynamicDAO.InsertModel(element, getDOM());

				} else {
					NodeList nods = DynamicDAO.InsertModel(element, getDOM())
							.getChildNodes();
					int numberOfSons = nods.getLength();
					for (int k = 0; k < numberOfSons; k++) {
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
					NodeList nn2= output.getChildNodes();
					int numberOfSons5=nn2.getLength();
					for(int k=0;k<numberOfSons5;k++)
					{
						in.appendChild(nn2.item(k).cloneNode(true));
						
					}
					for(int k=0;k<numberOfSons5;k++)
					{
						output.removeChild(nn2.item(0));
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

		if (element == null)
			throw new AppException(RMEConstants.RME_error31);

		NodeList nds = output.getElementsByTagName("Field");
		int numberOfSons1 = nds.getLength();
		String portcode = "";
		String card_id = "";
		for (int i = 0; i < numberOfSons1; i++) {
			String a = ((Element) nds.item(i)).getAttribute("Name");
			String b = ((Element) nds.item(i)).getAttribute("Value");
			if (a.equalsIgnoreCase("SLOT_ID")) {
				Object portOpera = null;
				Element fi = getDOM().createElement("Fields");
				Element sla = getDOM().createElement("Field");
				sla.setAttribute("Value", b);
				sla.setAttribute("Type", "java.lang.String");
				fi.appendChild(sla);
				Element corr = DynamicDAO.ExecuteSQLModel("2", fi, getDOM());
				Element in = getDOM().createElement("Info");
				((Element) corr.getLastChild()).setAttribute("Name",
						"RME_TRS_CARD");
				NodeList nn = corr.getChildNodes();
				int numberOfSons2 = nn.getLength();
				for (int j = 0; j < numberOfSons2; j++) {
					in.appendChild(nn.item(j).cloneNode(true));

				}
				for (int j = 0; j < numberOfSons2; j++) {
					corr.removeChild(nn.item(0));
				}
				corr.appendChild(in);
				Element vv = (Element) corr.getChildNodes().item(0);
				int ws = Integer.parseInt(((Element) vv.getFirstChild())
						.getAttribute("Value"));
				List vs = new LinkedList();
				Element a22 = null;
				Node deleteNode = null;
				// card ids of the slot, used below to look up their ports
				List delete3 = new LinkedList();
				System.out.println(ws);
				if (ws >= 0) {
					NodeList no = corr.getElementsByTagName("Field");
					int numberOfSon80 = no.getLength();
					for (int r = 0; r < numberOfSon80; r++) {
						String a90 = ((Element) no.item(r))
								.getAttribute("Name");
						String b90 = ((Element) no.item(r))
								.getAttribute("Value");
						if (a90.equalsIgnoreCase("card_id")) {
							vs.add(b90);
						}
					}
					Element selectfields = getDOM().createElement("Fields");
					Element cardfield = getDOM().createElement("Field");
					selectfields.appendChild(cardfield);
					cardfield.setAttribute("Value", b);
					cardfield.setAttribute("Type", "java.lang.String");
					Element re = DynamicDAO.ExecuteSQLModel("8", selectfields, getDOM());
					Element in0 = (Element) re.getLastChild();
					in0.setAttribute("Name", "rme_card");

					NodeList result = in0.getChildNodes();
					int numberOf = result.getLength();
					List de = new LinkedList();
					Node delete = null;
					Element dot = (Element) re.getFirstChild();
					String ds = dot.getAttribute("Value");
					int dsnatural = Integer.parseInt(ds);
					int s = 0;
					for (int i2 = 0; i2 < numberOf; i2++) {
						Element vnew = (Element) result.item(i2);
						NodeList resul99 = vnew.getChildNodes();
						Element aas1 = (Element) resul99.item(1);
						String cardport = aas1.getAttribute("Value");
						delete3.add(cardport);

						// cards already listed as trs cards are removed from the card list
						if (inlist(cardport, vs)) {
							de.add(Integer.toString(i2));
							s++;
						}
					}
					int newsum = dsnatural - s;
					String news = Integer.toString(newsum);
					dot.setAttribute("Value", news);
					int numberOf2 = de.size();
					int u = 0;
					for (int i3 = 0; i3 < numberOf2; i3++) {
						int i1 = Integer.parseInt((String) de.get(i3));
						System.out.println(i1);
						in0.removeChild(result.item(i1 - u));
						u++;
					}
					Element ie = getDOM().createElement("Info");
					ie.appendChild(dot);
					ie.appendChild(in0);
					corr.appendChild(ie);
				}
				// port ids of trs and power ports, excluded from the plain port list
				List portids = new LinkedList();
				int numberOfCards = delete3.size();
				if (numberOfCards > 0) {
					for (int c = 0; c < numberOfCards; c++) {
						System.out.println("enter234");
						getDOM().createElement("Table").setAttribute("Name", "rme_port");
						Element fi6 = getDOM().createElement("Fields");
						Element sla6 = getDOM().createElement("Field");
						sla6.setAttribute("Value", (String) delete3.get(c));
						sla6.setAttribute("Type", "java.lang.String");
						fi6.appendChild(sla6);
						NodeList frds6 = DynamicDAO.ExecuteSQLModel("6", fi6, getDOM()).getChildNodes();
						Element trsCount = (Element) frds6.item(0);
						Element datr = (Element) frds6.item(1);
						NodeList nodes24 = datr.getChildNodes();
						int numbers = nodes24.getLength();
						datr.setAttribute("Name", "RME_TRS_PORT");
						String co = trsCount.getAttribute("Value");
						Element value1 = getDOM().createElement("Info");
						if (Integer.parseInt(co) > 0) {
							int tops = frds6.getLength();
							for (int i5 = 0; i5 < numbers; i5++) {
								Element nodetop = (Element) nodes24.item(i5);
								NodeList cvb81 = nodetop.getChildNodes();
								Element portid = (Element) cvb81.item(1);
								String op40 = portid.getAttribute("Value");
								portids.add(op40);
							}
							for (int i2 = 0; i2 < tops; i2++) {
								value1.appendChild(frds6.item(0));
							}
							corr.appendChild(value1);
						}
						Element corr7 = getDOM().createElement("Fields");
						Element sla7 = getDOM().createElement("Field");
						sla7.setAttribute("Value", (String) delete3.get(c));
						sla7.setAttribute("Type", "java.lang.String");
						corr7.appendChild(sla7);
						Element powerResult = DynamicDAO.ExecuteSQLModel("7", corr7, getDOM());
						System.out.println(powerResult);
						NodeList frds = powerResult.getChildNodes();
						Element powerData = (Element) frds.item(1);

						powerData.setAttribute("Name", "RME_POWER_PORT");
						Element powerCount = (Element) frds.item(0);
						String co2 = powerCount.getAttribute("Value");
						NodeList powerNodes = powerData.getChildNodes();
						int powerNumbers = powerNodes.getLength();
						Element rev = getDOM().createElement("Info");
						if (Integer.parseInt(co2) > 0) {
							int tops = frds.getLength();

							for (int i98 = 0; i98 < powerNumbers; i98++) {
								Element nodet = (Element) powerNodes.item(i98);
								NodeList cvb8 = nodet.getChildNodes();
								Element portid5 = (Element) cvb8.item(1);
								String op4 = portid5.getAttribute("Value");
								portids.add(op4);
							}
							for (int i2 = 0; i2 < tops; i2++) {
								rev.appendChild(frds.item(0));
							}

							corr.appendChild(rev);
						}
						Element portTable = getDOM().createElement("Table");
						portTable.setAttribute("Name", "rme_port");
						Element portFields = getDOM().createElement("Fields");
						portTable.appendChild(portFields);
						Element xxs13 = getDOM().createElement("Field");
						xxs13.setAttribute("Name", "card_ID");

						xxs13.setAttribute("Value", (String) delete3.get(c));
						xxs13.setAttribute("Condition", "=");
						xxs13.setAttribute("Type", "java.lang.String");
						portFields.appendChild(xxs13);
						Element x1 = getDOM().createElement("Field");
						x1.setAttribute("Name", "port_id");
						x1.setAttribute("Type", "java.lang.String");
						portFields.appendChild(x1);
						Element x2 = getDOM().createElement("Field");
						x2.setAttribute("Name", "port_no");
						x2.setAttribute("Type", "java.lang.String");
						portFields.appendChild(x2);
						Element x5 = getDOM().createElement("Field");
						x5.setAttribute("Name", "pos_x");
						portFields.appendChild(x5);
						Element x6 = getDOM().createElement("Field");
						x6.setAttribute("Name", "pos_y");
						portFields.appendChild(x6);
						Element x7 = getDOM().createElement("Field");
						x7.setAttribute("Name", "graph_width");
						portFields.appendChild(x7);
						Element x8 = getDOM().createElement("Field");
						x8.setAttribute("Name", "graph_height");
						portFields.appendChild(x8);
						Element z81 = getDOM().createElement("Field");
						z81.setAttribute("Name", "graph_id");
						portFields.appendChild(z81);
						Element z2 = getDOM().createElement("Field");
						z2.setAttribute("Name", "isoffset");
						z2.setAttribute("Type", "java.lang.String");
						portFields.appendChild(z2);
						Element z23 = getDOM().createElement("Field");
						z23.setAttribute("Name", "parent_id");
						z23.setAttribute("Type", "java.lang.String");
						portFields.appendChild(z23);
						Element del = getDOM().createElement("Field");
						del.setAttribute("Name", "delete_state");
						del.setAttribute("Value", "0");
						del.setAttribute("Condition", "=");
						del.setAttribute("Output", "N");
						portFields.appendChild(del);

						Element dedd = DynamicDAO.QueryModel(portTable, getDOM());
						Element delfi = (Element) dedd.getLastChild();
						NodeList portRows = delfi.getChildNodes();
						List l3 = new LinkedList();
						int roonums = portRows.getLength();
						int lunianum = 0;
						for (int o = 0; o < roonums; o++) {
							Element portRow = (Element) portRows.item(o);
							NodeList rowFields = portRow.getChildNodes();
							Element g94 = (Element) rowFields.item(1);
							String num94 = g94.getAttribute("Value");
							if (inlist(num94, portids)) {
								l3.add(Integer.toString(o));
								lunianum++;
							}
						}
						int gdr1 = l3.size();
						System.out.println(gdr1);
						int k = 0;
						for (int g3 = 0; g3 < gdr1; g3++) {
							int i4 = Integer.parseInt((String) l3.get(g3));
							System.out.println(i4);
							delfi.removeChild(portRows.item(i4 - k));

							k++;
						}
						Element cc = getDOM().createElement("Info");
						delfi.setAttribute("Name", "rme_port");
						Element tsd = (Element) dedd.getFirstChild();

						int speationtime = Integer.parseInt(tsd.getAttribute("Value"));
						tsd.setAttribute("Value", Integer
								.toString(speationtime - lunianum));
						cc.appendChild(tsd);
						cc.appendChild(delfi);
						corr.appendChild(cc);
					}
				}
				NodeList fi4 = corr.getChildNodes();
				int numberOf3 = fi4.getLength();
				for (int i4 = 0; i4 < numberOf3; i4++) {
					output.appendChild(fi4.item(0));
				}
			}
		}

		setOutputContent(this.sort(this.deleteRecord(output)));
	}

	/**
	 * Runs a sample slot query.
	 * 
	 * @param args
	 */
	public static void main(String args[]) {
		String xml = "<?xml version=\"1.0\" encoding=\"GB2312\"?><Operation Type = \"4\" ><Table Name=\"rme_slot\"><Fields><Field Name=\"shelf_ID\" Value=\"76\" Type=\"java.lang.String\" Condition=\"=\" /><Field Name=\"slot_ID\" Type=\"java.lang.String\"/><Field Name=\"slot_name\" Type=\"java.lang.String\"/><Field Name=\"pos_x\" /><Field Name=\"pos_y\" /><Field Name=\"graph_width\" /><Field Name=\"graph_height\" /><Field Name=\"graph_id\" /><Field Name=\"isoffset\" Type=\"java.lang.String\" /><Field Name=\"delete_state\" Value=\"0\" Condition=\"=\" Output=\"N\"/></Fields></Table></Operation>";

		String objectXml = "<Objectaction><Action Name=\"query\" Restypeid=\"11\" Resojectid=\"00000000\"><Params><Param PropertyId=\"1001\" Name=\"CBL_NO\" Value=\"www%\"  Type=\"1\" Condition=\"=\" /><Param PropertyId=\"1002\" Name=\"CBL_type_ID\"    Value=\"123\"   Type=\"0\" Condition=\"=\"/><Param PropertyId=\"1003\" Name=\"CBL_level\"      Value=\"154\"   Type=\"0\" /></Params></Action></Objectaction>";

		System.out.println(xml);

		try {
			GetChildShelf myGetChildShelf = new GetChildShelf();
			DOMDataBusImpl domDataBusImpl = new DOMDataBusImpl(xml);
			myGetChildShelf.init(domDataBusImpl, null, null);
			myGetChildShelf.processBuiz();
			System.out.println(domDataBusImpl.outputToXML());
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

}
