/*
 * Runs a generic database operation described by an XML request, then adds card and port result
 * sets to the answer. processBuiz reads the request's Type and Value attributes. It sends each
 * child element to the matching DynamicDAO call and merges the results into one element. If the
 * leading count is not negative, it runs SQL model 8 for the request's first field value and drops
 * cards already returned. For each card it then runs models 6 and 7 and a query on rme_port,
 * removing ports whose IDs were already collected. deleteRecord finally keeps only the result sets
 * whose count is not "0", and that copy becomes the handler's output.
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
 * All the work happens in processBuiz, which uses getInputContent, getDOM and setOutputContent
 * from BuizLogicHandler; main calls init with a data bus before processBuiz.
 */
public class GetChildSlot extends BuizLogicHandler
{
	/**
	 * Element and attribute names of the request format; only Type, Value, Name and Field are read
	 * through these constants in this class.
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
	 * Operation codes read from the request's Type attribute; processBuiz switches on these five
	 * values and rejects any other with RME_error30.
	 */
	public static final int XML_OPERATION_INSERT = 1;

	public static final int XML_OPERATION_DELETE = 2;

	public static final int XML_OPERATION_UPDATE = 3;

	public static final int XML_OPERATION_QUERY = 4;

	public static final int XML_OPERATION_EXECSQL = 5;

	/**
	 * Case-insensitive membership test by linear scan. Every list element must be a String or the
	 * cast fails, a null value throws, and an empty list gives false. It is called once per
	 * record, so each filtering pass costs records times list size.
	 */
	public boolean inlist(String value, List list)
	{
		int n = list.size();
		for (int i = 0; i < n; i++)
		{
			if (value.equalsIgnoreCase((String) list.get(i)))
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * Builds a new Output element holding deep copies of those children of e whose first child has
	 * a Value other than "0"; e itself is left unchanged. Every child and its first child must be
	 * elements or the casts fail. For example, children with counts 3, 0 and 1 yield an Output
	 * with two copies; only the exact string "0" is dropped.
	 */
	public Element deleteRecord(Element e)
	{
		NodeList nodes = e.getChildNodes();
		Element op = getDOM().createElement("Output");
		int len = nodes.getLength();
		//Keep only the result sets whose count is not 0.
		for (int i = 0; i < len; i++)
		{
			Element field = (Element) ((Element) nodes.item(i)).getFirstChild();
			String oper = field.getAttribute("Value");
			if (!(oper.equalsIgnoreCase("0")))
			{
				op.appendChild(nodes.item(i).cloneNode(true));
			}
		}
		return op;
	}

	public void processBuiz() throws XMLDocException, AppException
	{
		// The input must be an Element: its Type selects the operation, and its Value is passed
		// only to ExecuteSQLModel as the model key.
		Element req = (Element) getInputContent();
		//Get the Input operation type in the following variable. 
		String typeStr = req.getAttribute(XML_INPUT_TYPE);
		String typeValue = req.getAttribute(XML_INPUT_VALUE);
		//Check the input data;
		if (typeStr.equals(""))
		{
			throw new AppException(RMEConstants.RME_error30);
		}
		// A non-numeric Type throws NumberFormatException here rather than AppException.
		int type = Integer.parseInt(typeStr);
		NodeList nodes = req.getChildNodes();
		int len = nodes.getLength();
		String qry_ID = "";
		Element qry = null;
		Element retElem = null;
		//Parse the nodes.
		for (int i = 0; i < len; i++)
		{
			// Whitespace text and other non-element nodes are skipped; each element child is a
			// separate request run with the same operation type.
			if (nodes.item(i).getNodeType() == Node.ELEMENT_NODE)
			{
				qry = (Element) nodes.item(i);
				// qry_ID keeps the Value of the last request's first child, which must be an
				// element; it is later the parameter for SQL model 8.
				qry_ID = ((Element) qry.getFirstChild()).getAttribute(XML_INPUT_VALUE);
				switch (type)
				{
					case XML_OPERATION_INSERT :
						System.out.println("This is a insert methord!");
						/* INSERT element */
						if (retElem == null)
						{
							System.out.println(qry);
							retElem = DynamicDAO.InsertModel(qry, getDOM());
						}
						else
						{
							// Later results are merged by moving their children into retElem.
							// appendChild detaches each node from the live list, so item(0) is
							// always the next one and the loop runs exactly the original length.
							NodeList nodetmp = DynamicDAO.InsertModel(qry, getDOM()).getChildNodes();
							int c = nodetmp.getLength();
							for (int k = 0; k < c; k++)
							{
								retElem.appendChild(nodetmp.item(0));
							}
						}
						break;
					case XML_OPERATION_DELETE :
						/* DELETE element */
						if (retElem == null)
						{
							retElem = DynamicDAO.DeleteModel(qry, getDOM());
						}
						else
						{
							NodeList nodetmp = DynamicDAO.DeleteModel(qry, getDOM()).getChildNodes();
							int c = nodetmp.getLength();
							for (int k = 0; k < c; k++)
							{
								retElem.appendChild(nodetmp.item(0));
							}
						}
						break;
					case XML_OPERATION_UPDATE :
						/* UPDATE element */
						if (retElem == null)
						{
							retElem = DynamicDAO.UpdateModel(qry, getDOM());
						}
						else
						{
							NodeList nodetmp = DynamicDAO.UpdateModel(qry, getDOM()).getChildNodes();
							int c = nodetmp.getLength();
							for (int k = 0; k < c; k++)
							{
								retElem.appendChild(nodetmp.item(0));
							}
						}
						break;
					case XML_OPERATION_QUERY :
						/* QUERY element */
						if (retElem == null)
						{
							System.out.println(qry);
							retElem = DynamicDAO.QueryModel(qry, getDOM());
						}
						else
						{
							NodeList nodetmp = DynamicDAO.QueryModel(qry, getDOM()).getChildNodes();
							int c = nodetmp.getLength();
							for (int k = 0; k < c; k++)
							{
								retElem.appendChild(nodetmp.item(0));
							}
						}
						break;
					case XML_OPERATION_EXECSQL :
						/* Exec SQL */
						if (retElem == null)
						{
							//Excute the SQL. 
							retElem = DynamicDAO.ExecuteSQLModel(typeValue, qry, getDOM());
							// For the first SQL result, the last child is renamed and all children
							// are wrapped in one Info element. retElem's first child then becomes
							// that Info, and the count lookup below reads Info's first child.
							Element infQry = getDOM().createElement("Info");
							Element res = (Element) retElem.getLastChild();
							res.setAttribute("Name", "RME_TRS_CARD");
							NodeList info_child = retElem.getChildNodes();
							int len2 = (info_child).getLength();
							for (int i2 = 0; i2 < len2; i2++)
							{
								infQry.appendChild(info_child.item(i2).cloneNode(true));
							}
							for (int i2 = 0; i2 < len2; i2++)
							{
								// len2 was taken before any removal; removing item(0) each time
								// empties the live list completely.
								retElem.removeChild(info_child.item(0));
							} //retElem is empty
							retElem.appendChild(infQry);
						}
						else
						{
							NodeList nodetmp = DynamicDAO.ExecuteSQLModel(typeValue, qry, getDOM()).getChildNodes();
							int c = nodetmp.getLength();
							for (int k = 0; k < c; k++)
							{
								retElem.appendChild(nodetmp.item(0));
							}
						}
						break;
					default :
						// The switch sits inside the loop, so an unknown Type is reported only
						// when there is at least one element child; otherwise RME_error31 below is
						// thrown.
						throw new AppException(RMEConstants.RME_error30);
				}
			}
		}
		//如果循环后仍然没有为qry赋值，报错。
		if (qry == null)
		{
			throw new AppException(RMEConstants.RME_error31);
		}

		// The count is read from the first child of retElem's first child, so every operation must
		// return that shape; a missing child throws here.
		String retCnt = ((Element) ((Element) retElem.getChildNodes().item(0)).getFirstChild()).getAttribute("Value");
		System.out.println(retCnt);
		int count = Integer.parseInt(retCnt);
		List startSlot = new LinkedList();
		String pno = "";
		String pid = "";
		List cardID = new LinkedList();

		// A negative count skips all card work, which leaves cardID empty, so the port loop below
		// does nothing.
		if (count < 0)
		{
			//If the query fails.
		}
		else
		{
			//Collect the card IDs already returned.
			NodeList fields = retElem.getElementsByTagName(XML_INPUT_FIELD);
			int num = fields.getLength();
			for (int i = 0; i < num; i++)
			{
				// Collects the Value of every Field named card_id (any case) anywhere in the
				// merged result, as the set of cards already returned.
				String name = ((Element) fields.item(i)).getAttribute(XML_INPUT_NAME);
				String value = ((Element) fields.item(i)).getAttribute(XML_INPUT_VALUE);
				if (name.equalsIgnoreCase("card_id"))
				{
					startSlot.add(value);
				}
			}
			Element caQry = getDOM().createElement("Fields");
			Element cdField = getDOM().createElement("Field");
			caQry.appendChild(cdField);
			cdField.setAttribute("Value", qry_ID);
			cdField.setAttribute("Type", "java.lang.String");

			// Runs SQL model 8 with qry_ID. Its first child carries the record count and its last
			// child the records, which are renamed rme_card.
			Element outEl = DynamicDAO.ExecuteSQLModel("8", caQry, getDOM());
			Element chn = (Element) outEl.getLastChild(); //仅要info的记录集部分。
			chn.setAttribute("Name", "rme_card");

			NodeList cnodes = chn.getChildNodes();
			int cLen = cnodes.getLength();
			List cfindNode = new LinkedList();
			String crmSlot = "";

			Element cret = (Element) outEl.getFirstChild();
			String cntr = cret.getAttribute("Value");
			//Remove the records whose card ID was already returned.
			int rmCount = Integer.parseInt(cntr);
			int remove = 0;
			for (int i = 0; i < cLen; i++)
			{
				// The card ID comes from each record's second child. Every card goes into cardID,
				// including those removed below, so ports are still fetched for all of them.
				NodeList cnodet = cnodes.item(i).getChildNodes();
				Element cfield = (Element) cnodet.item(1);
				String cardValue = cfield.getAttribute("Value");
				cardID.add(cardValue);
				if (inlist(cardValue, startSlot))
				{
					cfindNode.add(Integer.toString(i));
					remove++;
				}
			}
			// The reported count drops by the number of duplicates; for example, 5 records with 2
			// already returned gives 3.
			cntr = Integer.toString(rmCount - remove);
			cret.setAttribute("Value", cntr);

			//Remove the corresponding node.
			int oddend = 0;
			int clen2 = cfindNode.size();
			for (int i = 0; i < clen2; i++)
			{
				int no = Integer.parseInt((String) cfindNode.get(i));
				System.out.println(no);
				// cnodes is live, so each removal shifts later records left by one, and
				// subtracting the number already removed keeps the ascending index right. For
				// indices 1 and 3, item(1) is removed first, then item(2), which was originally
				// index 3.
				chn.removeChild(cnodes.item(no - oddend));
				oddend++;
			}

			Element cretInf = getDOM().createElement("Info");
			// Appending moves cret and chn out of outEl into a new Info that is added to retElem.
			cretInf.appendChild(cret);
			cretInf.appendChild(chn);
			retElem.appendChild(cretInf);
		}

		// portID_List is created once for all cards, so port IDs found for earlier cards also
		// filter later cards' rme_port rows.
		List portID_List = new LinkedList();
		int len_cardlist = cardID.size();
		System.out.println(cardID);
		if (len_cardlist > 0)
		{
			for (int i = 0; i < len_cardlist; i++)
			{
				Element qnodes = getDOM().createElement("Fields");
				Element field = getDOM().createElement("Field");
				field.setAttribute("Value", (String) cardID.get(i));
				field.setAttribute("Type", "java.lang.String");
				qnodes.appendChild(field);

				// SQL model 6 for this card returns the count in item(0) and the records in
				// item(1), which are renamed RME_TRS_PORT; the second child of each record gives a
				// port ID.
				Element outElmt = DynamicDAO.ExecuteSQLModel("6", qnodes, getDOM());
				NodeList outElmtNodes = outElmt.getChildNodes();

				Element subRet = (Element) outElmtNodes.item(0);
				Element subInfo = (Element) outElmtNodes.item(1);
				NodeList subInfos = subInfo.getChildNodes();
				int subLen = subInfos.getLength();
				subInfo.setAttribute("Name", "RME_TRS_PORT");

				String subCnt = subRet.getAttribute("Value");
				Element subRetElm = getDOM().createElement("Info");
				int subCount = Integer.parseInt(subCnt);
				// A zero or negative count leaves this result set out, so its ports are neither
				// collected nor returned.
				if (subCount > 0)
				{
					int olen2 = outElmtNodes.getLength();
					for (int i2 = 0; i2 < subLen; i2++)
					{
						Element grNode = (Element) subInfos.item(i2);
						Element temp = (Element) grNode.getChildNodes().item(1);
						portID_List.add(temp.getAttribute("Value"));
					}
					for (int i2 = 0; i2 < olen2; i2++)
					{
						// olen2 was taken before moving, and moving item(0) each time transfers
						// every child of outElmt into the new Info.
						subRetElm.appendChild(outElmtNodes.item(0));
					}
					retElem.appendChild(subRetElm);
				}
				//** Port end *****

				//** Power Port **
				Element qnodes1 = getDOM().createElement("Fields");
				Element field1 = getDOM().createElement("Field");
				field1.setAttribute("Value", (String) cardID.get(i));
				field1.setAttribute("Type", "java.lang.String");
				qnodes1.appendChild(field1);

				// SQL model 7 is handled like model 6: its records are renamed RME_POWER_PORT and
				// their IDs are added to the same list.
				Element outElmt1 = DynamicDAO.ExecuteSQLModel("7", qnodes1, getDOM());
				System.out.println(outElmt1);

				NodeList portNodes = outElmt1.getChildNodes();
				Element portpower = (Element) portNodes.item(1);
				portpower.setAttribute("Name", "RME_POWER_PORT");
				Element portretCnt = (Element) portNodes.item(0);
				String portnum = portretCnt.getAttribute("Value");
				int portLen1 = ((Element) portNodes.item(1)).getChildNodes().getLength();
				Element portRetElm = getDOM().createElement("Info");
				int portcount = Integer.parseInt(portnum);
				System.out.println(portcount);
				if (portcount > 0)
				{
					int olen3 = portNodes.getLength();
					for (int i3 = 0; i3 < portLen1; i3++)
					{
						Element grNode = (Element) portpower.getChildNodes().item(i3);
						Element temp = (Element) grNode.getChildNodes().item(1);
						portID_List.add(temp.getAttribute("Value"));
					}
					for (int i2 = 0; i2 < olen3; i2++)
					{
						portRetElm.appendChild(portNodes.item(0));
					}
					retElem.appendChild(portRetElm);
				}
				//** Power Port end
				Element ph_port = getDOM().createElement("Table");
				ph_port.setAttribute("Name", "rme_port");
				Element tfield = getDOM().createElement("Fields");
				ph_port.appendChild(tfield);

				Element portField = getDOM().createElement("Field");
				portField.setAttribute("Name", "card_ID");
				portField.setAttribute("Value", (String) cardID.get(i));
				portField.setAttribute("Condition", "=");
				portField.setAttribute("Type", "java.lang.String");
				tfield.appendChild(portField);

				portField = getDOM().createElement("Field");
				portField.setAttribute("Name", "port_id");
				portField.setAttribute("Type", "java.lang.String");
				tfield.appendChild(portField);
				portField = getDOM().createElement("Field");
				portField.setAttribute("Name", "port_no");
				portField.setAttribute("Type", "java.lang.String");
				tfield.appendChild(portField);
				portField = getDOM().createElement("Field");
				portField.setAttribute("Name", "pos_x");
				tfield.appendChild(portField);
				portField = getDOM().createElement("Field");
				portField.setAttribute("Name", "pos_y");
				tfield.appendChild(portField);
				portField = getDOM().createElement("Field");
				portField.setAttribute("Name", "graph_width");
				tfield.appendChild(portField);
				portField = getDOM().createElement("Field");
				portField.setAttribute("Name", "graph_height");
				tfield.appendChild(portField);
				portField = getDOM().createElement("Field");
				portField.setAttribute("Name", "graph_id");
				tfield.appendChild(portField);
				portField = getDOM().createElement("Field");
				portField.setAttribute("Name", "isoffset");
				portField.setAttribute("Type", "java.lang.String");
				tfield.appendChild(portField);
				portField = getDOM().createElement("Field");
				portField.setAttribute("Name", "parent_id");
				portField.setAttribute("Type", "java.lang.String");
				tfield.appendChild(portField);
				portField = getDOM().createElement("Field");
				portField.setAttribute("Name", "delete_state");
				portField.setAttribute("Value", "0");
				portField.setAttribute("Condition", "=");
				portField.setAttribute("Output", "N");
				tfield.appendChild(portField);

				Element outPort = DynamicDAO.QueryModel(ph_port, getDOM());
				Element chld = (Element) outPort.getLastChild();
				NodeList chnodes = chld.getChildNodes();
				List findChInd = new LinkedList();
				int chlen = chnodes.getLength();
				System.out.println(chlen);
				int setIndex = 0;
				String mess = "";
				for (int i1 = 0; i1 < chlen; i1++)
				{
					Element field_text = (Element) chnodes.item(i1);
					NodeList field_childnodes = field_text.getChildNodes();
					// Each row's second child Value is compared with the collected port IDs.
					// Matching rows are removed below using the same index-offset rule as the card
					// records.
					Element field_value = (Element) field_childnodes.item(1);
					String cmess = field_value.getAttribute("Value");
					if (inlist(cmess, portID_List))
					{
						findChInd.add(Integer.toString(i1));
						setIndex++;
					}
				}
				System.out.println(portID_List);
				System.out.println(findChInd);
				int rt_circle = findChInd.size();
				System.out.println(rt_circle);
				int offsetInd = 0;
				for (int i1 = 0; i1 < rt_circle; i1++)
				{
					int index = Integer.parseInt((String) findChInd.get(i1));
					System.out.println(index);
					chld.removeChild(chnodes.item(index - offsetInd));
					offsetInd++;
				}
				Element retResultField = getDOM().createElement("Info");
				chld.setAttribute("Name", "rme_port");

				Element retF = (Element) outPort.getFirstChild();
				String cntr = retF.getAttribute("Value");
				int rmCount = Integer.parseInt(cntr);
				// The row count is lowered by the number removed before the count and rows are
				// wrapped in a new Info and appended to retElem.
				rmCount = rmCount - setIndex;
				retF.setAttribute("Value", Integer.toString(rmCount));

				retResultField.appendChild(retF);
				retResultField.appendChild(chld);
				//** port removed
				retElem.appendChild(retResultField);
			}
		}
		//** Set the output, dropping the result sets whose count is 0.
		setOutputContent(deleteRecord(retElem));
	}

	/**
	 * Manual run: builds a request for operation 5 with model key 2 and one field value, then
	 * feeds it through DOMDataBusImpl. It prints the resulting XML, or the stack trace on any
	 * exception.
	 */
	public static void main(String[] args)
	{
		String instr = "<?xml version=\"1.0\" encoding=\"GB2312\"?>";
		instr += "<Operation Type = \"5\"  Value=\"2\">";
		instr += "<Fields>";
		instr += "<Field Value=\"90\" Type=\"java.lang.String\" />";
		instr += "</Fields>";
		instr += "</Operation>";
		System.out.println(instr);
		try
		{
			GetChildSlot action = new GetChildSlot();
			DOMDataBusImpl dataBus = new DOMDataBusImpl(instr);
			action.init(dataBus, null, null);
			action.processBuiz();
			System.out.println(dataBus.outputToXML());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
