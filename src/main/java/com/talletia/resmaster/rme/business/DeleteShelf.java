/*
 * Removes (DeleteModel) or marks (UpdateModel) a shelf and everything beneath it, driven by an XML
 * Operation request and DynamicDAO calls. The rows covered are the shelf's slots, the cards in
 * those slots, the ports on those cards, and the rme_elec_line, rme_optic_line, rme_trs_port,
 * rme_power_port, rme_slot_card and rme_trs_card rows tied to them. processBuiz first uses change
 * to turn the request's first Fields block into an rme_slot query, runs it, and collects the slot
 * ids. Unless Force is "true", it then checks slots, cards, ports and the shelf, returning a
 * single -1 error Info at the first hit. Otherwise it walks the hierarchy child-first, wrapping
 * every DAO result in an Info inside one shared output, and filters that output through
 * deleteRecord before setOutputContent.
 */
package com.talletia.resmaster.rme.business;

import com.talletia.resmaster.pipeline.dao.DynamicDAO;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Handler built on the BuizLogicHandler contract: the request comes from getInputContent, every
 * new element is created with getDOM, and the reply is handed back with setOutputContent.
 * processBuiz calls that setter exactly once on every path that does not throw: either with an
 * error reply or with the filtered delete results.
 */
public class DeleteShelf extends BuizLogicHandler {


	public DeleteShelf() {
	}

	/**
	 * Keeps only those children of theOutput whose first child does not carry Value "0",
	 * deep-copying each kept child into a fresh Output element; theOutput itself is not modified.
	 * Every child of theOutput, and the first child of each, must be an Element or the casts throw
	 * ClassCastException. Example: children Info[first Value=1], Info[first Value=0] give an
	 * Output holding a copy of the first Info only.
	 */
	public Element deleteRecord(Element theOutput) {

		NodeList nodeList = theOutput.getChildNodes();
		// The caller receives this new element, not theOutput.
		Element theNewOutput = getDOM().createElement("Output");
		Element fieldNode = null;
		// n is read once; nothing is added to or removed from theOutput inside the loop, so
		// indexes into the live NodeList stay valid.
		for (int i = 0, n = nodeList.getLength(); i < n; i++) {
			fieldNode = (Element) nodeList.item(i);
			Element e = (Element) fieldNode.getFirstChild();
			String val = e.getAttribute("Value");
			// Comparing a digit ignoring case is the same as equals; a child with no Value
			// attribute yields "" and is kept.
			if (val.equalsIgnoreCase("0")) {
				continue;
			}

			// A deep clone copies the entry. Appending the node itself would move it out of
			// nodeList and shift every later index by one.
			theNewOutput.appendChild(nodeList.item(i).cloneNode(true));
		}

		return theNewOutput;
	}
    /**
     * Rewrites a request in place into a query on rme_slot. The first child of inE, which must be
     * an Element such as the Fields block holding the shelf key, is deep-copied and detached. The
     * copy is re-attached under a new Table named rme_slot, then gains a slot_id field with no
     * Value and a delete_state = "0" condition. For the request in main the result is Operation >
     * Table[rme_slot] > Fields > shelf_ID=72, slot_id, delete_state=0. A leading whitespace text
     * node would make the cast throw.
     */
    public Element change(Element inE){
    	// The copy is taken before the removal below; from then on only the copy is used.
    	Element main = (Element)inE.getFirstChild().cloneNode(true);
    	// item(0) is the same node as getFirstChild, so exactly the cloned node is detached; any
    	// further children of inE stay ahead of the new Table.
    	inE.removeChild(inE.getChildNodes().item(0));
		// The new Table is appended last, so it becomes the final child of inE.
		Element tab = getDOM().createElement("Table");
		tab.setAttribute("Name","rme_slot");
		inE.appendChild(tab);
		tab.appendChild(main);
		// slot_id gets a Type but no Value or Condition, unlike the shelf key. processBuiz later
		// collects the Fields named SLOT_ID from the result of this query, which is how it learns
		// the slot ids.
		Element fi = getDOM().createElement("Field");
		fi.setAttribute("Name","slot_id");
		fi.setAttribute("Type","java.lang.String");
		main.appendChild(fi);
		// With Value "0" and Condition "=", the slot query is limited to rows whose delete_state
		// is "0". The delete phase writes "1" into the same column.
		fi = getDOM().createElement("Field");
		fi.setAttribute("Name","delete_state");
		fi.setAttribute("Type","java.lang.String");
		fi.setAttribute("Value","0");
		fi.setAttribute("Condition","=");
		main.appendChild(fi);
        // The same element is returned after the in-place rewrite, so the caller's old reference
        // and the return value are interchangeable.
        return inE;
    }
	/**
	 * Entry point. The phases run in this order: validate Type, rewrite the request with change,
	 * run the requested operation to list slots, optionally run the occupancy checks (returning
	 * early with an error), cascade the delete from ports up to the shelf, and filter the
	 * collected results through deleteRecord. Apart from the requested operation itself, no DAO
	 * write happens before every check has passed.
	 */
	public void processBuiz() throws XMLDocException, AppException {
		// The request root, an Operation element in main, carries the Type, Value, Delete and
		// Force attributes read below.
		Element element = (Element) getInputContent();
		System.out.println(element);
		// DOM getAttribute returns "" for a missing attribute, so an absent Delete or Force
		// behaves as "not true". main sends neither, which keeps the occupancy checks on and
		// selects UpdateModel in the delete phase.
		String Type = element.getAttribute("Type");
		String tableName = element.getAttribute("Value");
		String bDelete = element.getAttribute("Delete");
		String bForceDelete = element.getAttribute("Force");		

		// The message reads "operation type not found". Only an empty Type is caught here. A
		// non-numeric Type passes this test and then fails in Integer.parseInt with
		// NumberFormatException, after change has already rewritten the request.
		if (Type.equals("")) {
			throw new AppException("找不到操作类型！");
		}
		
		// This must run before nodeList is taken below, so that the loop sees the new rme_slot
		// Table rather than the raw Fields element.
		element =change(element);
		System.out.println(element);

		// Codes 1 to 5 match the XML_OPERATION_* constants; any other number reaches the default
		// branch and throws.
		int intType = Integer.parseInt(Type);

		Element theOutput = null;
		Element fieldNode = null;
		NodeList nodeList = element.getChildNodes();
		int n = nodeList.getLength();
        
        String shelfId="";

		// Only Element children are dispatched; text nodes are skipped, so after change fieldNode
		// is normally the rme_slot Table.
		for (int i = 0; i < n; i++) {
			if (nodeList.item(i).getNodeType() == Node.ELEMENT_NODE) {
				fieldNode = (Element) nodeList.item(i);
                
                // The path Table > Fields > first Field leads, after change, to the request's
                // first Field, the shelf key, so shelfId becomes "72" in the main example. If
                // several element children are present, shelfId keeps the value from the last one,
                // and the shelf check and the shelf delete use only that value.
                Element currentNode = (Element) fieldNode.getFirstChild();
                Element currentField = (Element)currentNode.getFirstChild();
        		shelfId = currentField.getAttribute("Value");//保存供删除插框时使用
				// Every code follows the same pattern: the first DAO result becomes theOutput, and
				// later results have their children moved into it directly, without the Info
				// wrapping used in the delete phase.
				switch (intType) {
					case XML_OPERATION_INSERT:
						System.out.println("This is a insert methord!");
						if (theOutput == null) {
							System.out.println(fieldNode);
							// For Type 4 this is the rme_slot query result whose SLOT_ID Fields
							// are collected after the loop.
							theOutput = DynamicDAO.InsertModel(fieldNode,getDOM());
						} else {
							Element result = DynamicDAO.InsertModel(fieldNode,
									getDOM());
							NodeList list = result.getChildNodes();
	
							// The list is live: appendChild moves a node out of result, so item(0)
							// is always the next unmoved child, and m, read before the loop,
							// counts how many moves remain. Reading item(k) instead would skip
							// every other node.
							for (int k = 0, m = list.getLength(); k < m; k++) {
								theOutput.appendChild(list.item(0));
							}
						}
						break;
					case XML_OPERATION_DELETE:
						if (theOutput == null) {
							theOutput = DynamicDAO.DeleteModel(fieldNode,getDOM());
						} else {
							Element result = DynamicDAO.DeleteModel(fieldNode,
									getDOM());
							NodeList list = result.getChildNodes();
	
							for (int k = 0, m = list.getLength(); k < m; k++) {
								theOutput.appendChild(list.item(0));
							}
						}
						break;
					case XML_OPERATION_UPDATE:
						if (theOutput == null) {
							theOutput = DynamicDAO.UpdateModel(fieldNode, getDOM());
						} else {
							Element result = DynamicDAO.UpdateModel(fieldNode,
									getDOM());
							NodeList list = result.getChildNodes();
	
							for (int k = 0, m = list.getLength(); k < m; k++) {
								theOutput.appendChild(list.item(0));
							}
						}
						break;
					case XML_OPERATION_QUERY:
						if (theOutput == null) {
							System.out.println(fieldNode);
							theOutput = DynamicDAO.QueryModel(fieldNode, getDOM());
						} else {
							Element result = DynamicDAO.QueryModel(fieldNode,
									getDOM());
							NodeList list = result.getChildNodes();
	
							for (int k = 0, m = list.getLength(); k < m; k++) {
								theOutput.appendChild(list.item(0));
							}
						}
						break;
					case XML_OPERATION_EXECSQL:
						if (theOutput == null) {
							theOutput = DynamicDAO.ExecuteSQLModel(tableName,
									fieldNode, getDOM());
						} else {
							Element result = DynamicDAO.ExecuteSQLModel(
									tableName, fieldNode, getDOM());
							NodeList list = result.getChildNodes();
	
							for (int k = 0, m = list.getLength(); k < m; k++) {
								theOutput.appendChild(list.item(0));
							}
						}
						break;
					// The message matches the empty-Type check: any code outside 1 to 5 is
					// rejected here, inside the first element child met.
					default:
						throw new AppException("找不到操作类型！");
				}
			}
		}
	
		
		// The message says no root node could be found under the Operation node; fieldNode is set
		// whenever the loop met an element child.
		if(fieldNode==null)
		{
			throw new AppException("在Operation节点下无法找到根节点！");
		}
		//删除插框首先判断符合判断条件，然后级联删除插框下的板卡和端口
		//获取插槽下插框的slot_id
		
		
		NodeList nodes = theOutput.getElementsByTagName("Field");
		// getElementsByTagName searches all descendants, so SLOT_ID Fields are found at any depth
		// of the merged result. The name test ignores case, so "slot_id" and "SLOT_ID" both count,
		// and each match's Value is stored, duplicates included.
		int siteNum = nodes.getLength();
		String key = "";
		String value = "";
		List slot_l = new LinkedList();
		for (int i = 0; i < siteNum; i++) {
			key = ((Element)nodes.item(i)).getAttribute("Name");
			value = ((Element) nodes.item(i)).getAttribute("Value");
			if (key.equalsIgnoreCase("SLOT_ID")) {
				slot_l.add(value);
			}

		}
		// from here on theOutput collects the delete results
		theOutput = null;
		// aInt drives both the occupancy checks and the delete loop. The checks are skipped only
		// when Force equals "true" ignoring case. With zero slots, the checks go straight to the
		// shelf test and the delete phase goes straight to the shelf delete.
		int aInt = slot_l.size();
		
		//强制删除是不考虑占用情况
		if(!bForceDelete.equalsIgnoreCase("true"))
		{
		    //首先判断插槽是否被插入
		    for(int i=0;i<aInt;i++)
		    {
				// Builds a one-off query on rme_slot keyed by the slot id with an opr_state_id !=
				// "170001" condition, and reads the Value of the result's first child as an
				// integer; above 0 fails the slot. The same shape (build the query, parse the
				// first child's Value, compare with zero) is repeated below for cards, ports,
				// link_flag and the shelf.
				Element table1 = getDOM().createElement("Table");
		    	table1.setAttribute("Name","rme_slot");
		    	Element fields1 = getDOM().createElement("Fields");
		    	table1.appendChild(fields1);
		    	Element field1 = getDOM().createElement("Field");
                field1.setAttribute("Name","slot_id");
		    	field1.setAttribute("Value",(String)slot_l.get(i));
		    	field1.setAttribute("Type","java.lang.String");
		    	field1.setAttribute("Condition","=");
		    	field1.setAttribute("Output","N");
		    	fields1.appendChild(field1);
		    	field1 = getDOM().createElement("Field");
		    	field1.setAttribute("Name","opr_state_id");  	
		    	field1.setAttribute("Condition","!=");
		    	field1.setAttribute("Value","170001");   //只判断已占用
		    	fields1.appendChild(field1);
		    	// Integer.parseInt throws NumberFormatException if that Value is empty or not
		    	// numeric, which aborts the whole request; the first child must also be an Element
		    	// or the cast fails.
		    	String sSlotCount = ((Element)DynamicDAO.QueryModel(table1,getDOM()).getFirstChild()).getAttribute("Value");
		    	if(Integer.parseInt(sSlotCount)>0)
		    	{
		    		// The identical query is run again to get a fresh result for the error reply.
		    		// Its first child is overwritten with Value "-1" and a Description reading
		    		// "slot X is occupied".
		    		Element result = DynamicDAO.QueryModel(table1,getDOM());
		    		Element currentNode = (Element) result.getFirstChild();
		            NodeList list = result.getChildNodes();
		            currentNode.setAttribute("Value", "-1");
		            currentNode.setAttribute("Description", "插槽"+(String)slot_l.get(i)+"被占用");
		            // The error reply has the shape Output > Info > [copy of that first child,
		            // empty Data]. Returning here means no delete or update call has been made
		            // yet, so a failed check leaves every row as it was.
		            Element  output = getDOM().createElement("Info");
		            output.appendChild(list.item(0).cloneNode(true));
		            output.appendChild(getDOM().createElement("Data"));
		            Element newOutput = getDOM().createElement("Output");
		            newOutput.appendChild(output);
		            setOutputContent(newOutput);
		    		return;
		    	}

				// Lists the cards in this slot from RME_SLOT_CARD, limited to delete_state "0".
				// card_ID has no Value, and the card ids are read back from the result's Fields
				// below.
				table1 = getDOM().createElement("Table");
		    	table1.setAttribute("Name","RME_SLOT_CARD");
		    	fields1 = getDOM().createElement("Fields");
		    	table1.appendChild(fields1);
		    	field1 = getDOM().createElement("Field");
                field1.setAttribute("Name","slot_ID");
		    	field1.setAttribute("Value",(String)slot_l.get(i));
		    	field1.setAttribute("Type","java.lang.String");
		    	field1.setAttribute("Condition","=");
		    	fields1.appendChild(field1);
		    	field1 = getDOM().createElement("Field");
		    	field1.setAttribute("Name","card_ID");
		    	field1.setAttribute("Type","java.lang.String");
		    	fields1.appendChild(field1);
		    	
		    	field1 = getDOM().createElement("Field");
		    	field1.setAttribute("Name","delete_state");
		    	field1.setAttribute("Value","0");
		    	field1.setAttribute("Type","java.lang.String");
		    	field1.setAttribute("Condition","=");
		    	fields1.appendChild(field1);
		    	
		    	 // nodeList is reused from the top of the method; its earlier contents are no
		    	 // longer needed at this point.
		    	 nodeList = DynamicDAO.QueryModel(table1,getDOM()).getElementsByTagName("Field");
		    	 List card_l = new LinkedList();
		    	 for (int k = 0, m = nodeList.getLength(); k < m; k++) {
		             String key1 = ((Element)nodeList.item(k)).getAttribute("Name");
		     		 String value1 = ((Element) nodeList.item(k)).getAttribute("Value");
		     		
		     		 // indexOf is case-sensitive and matches substrings, so any name containing
		     		 // upper-case "CARD_ID" is accepted. The delete phase instead uses an exact,
		     		 // case-insensitive match for the same lookup.
		     		 if(key1.indexOf("CARD_ID")>-1)
		     		 {
		     			 card_l.add(value1);
		     		 }
		    	 }
		    	 int ai = card_l.size();
		    	 // Each card is checked, then each of its ports, before moving to the next card;
		    	 // the first failure anywhere ends the request.
		    	 for(int j=0;j<ai;j++)
		    	 {
		    			table1 = getDOM().createElement("Table");
				    	table1.setAttribute("Name","rme_card");
				    	fields1 = getDOM().createElement("Fields");
				    	table1.appendChild(fields1);
				    	field1 = getDOM().createElement("Field");
		                field1.setAttribute("Name","card_id");
				    	field1.setAttribute("Value",(String)card_l.get(j));
				    	field1.setAttribute("Type","java.lang.String");
				    	field1.setAttribute("Condition","=");
				    	field1.setAttribute("Output","N");
				    	fields1.appendChild(field1);
				    	field1 = getDOM().createElement("Field");
				    	field1.setAttribute("Name","opr_state_id");  	
				    	field1.setAttribute("Condition","!=");
				    	field1.setAttribute("Value","170001");   //只判断已占用
				    	fields1.appendChild(field1);
				    	// Card occupancy check, same shape as the slot check; a positive value
				    	// returns an error reading "card X is occupied".
				    	String sCount = ((Element)DynamicDAO.QueryModel(table1,getDOM()).getFirstChild()).getAttribute("Value");
				    	if(Integer.parseInt(sCount)>0)
				    	{
				    		Element result = DynamicDAO.QueryModel(table1,getDOM());
				    		Element currentNode = (Element) result.getFirstChild();
				            NodeList list = result.getChildNodes();
				            currentNode.setAttribute("Value", "-1");
				            currentNode.setAttribute("Description", "板卡"+(String)card_l.get(j)+"被占用");
				            Element  output = getDOM().createElement("Info");
				            output.appendChild(list.item(0).cloneNode(true));
				            output.appendChild(getDOM().createElement("Data"));
				            Element newOutput = getDOM().createElement("Output");
				            newOutput.appendChild(output);
				            setOutputContent(newOutput);
				    		return;
				    	}
				    	
				    	//判断端口
				    	table1 = getDOM().createElement("Table");
				    	// Lists the card's ports from rme_port with a delete_state = "0"
				    	// condition, collecting the Values of Fields whose names contain
				    	// upper-case "PORT_ID".
				    	table1.setAttribute("Name","rme_port");
				    	fields1 = getDOM().createElement("Fields");
				    	table1.appendChild(fields1);
				    	field1 = getDOM().createElement("Field");
		                field1.setAttribute("Name","card_ID");
				    	field1.setAttribute("Value",(String)card_l.get(j));
				    	field1.setAttribute("Type","java.lang.String");
				    	field1.setAttribute("Condition","=");
				    	fields1.appendChild(field1);
				    	field1 = getDOM().createElement("Field");
				    	field1.setAttribute("Name","port_id");
				    	field1.setAttribute("Type","java.lang.String");
				    	fields1.appendChild(field1);
				    	
				    	
				    	field1 = getDOM().createElement("Field");
				    	field1.setAttribute("Name","delete_state");
				    	field1.setAttribute("Value","0");
				    	field1.setAttribute("Type","java.lang.String");
				    	field1.setAttribute("Condition","=");
				    	fields1.appendChild(field1);
				    	
				    	 nodeList = DynamicDAO.QueryModel(table1,getDOM()).getElementsByTagName("Field");
				    	 List port_l =new LinkedList();
				    	 String key2="";
				    	 String value2="";
				    	 for (int k = 0, m = nodeList.getLength(); k < m; k++) {
				             key2 = ((Element)nodeList.item(k)).getAttribute("Name");
				     		 value2 = ((Element) nodeList.item(k)).getAttribute("Value");
				     		
				     		 if(key2.indexOf("PORT_ID")>-1)
				     		 {
				     			port_l.add(value2);
				     		 }
				    	}
				    	 int ac = port_l.size();
				    	 // Each port gets two checks in order: occupancy first, then link_flag =
				    	 // "1". The second runs only when the first passes, and either failure
				    	 // returns an error naming the port.
				    	 for(int s=0;s<ac;s++)
				    	 {
				    			table1 = getDOM().createElement("Table");
						    	table1.setAttribute("Name","rme_port");
						    	fields1 = getDOM().createElement("Fields");
						    	table1.appendChild(fields1);
						    	field1 = getDOM().createElement("Field");
				                field1.setAttribute("Name","port_id");
						    	field1.setAttribute("Value",(String)port_l.get(s));
						    	field1.setAttribute("Type","java.lang.String");
						    	field1.setAttribute("Condition","=");
						    	field1.setAttribute("Output","N");
						    	fields1.appendChild(field1);
						    	field1 = getDOM().createElement("Field");
						    	field1.setAttribute("Name","opr_state_id");  	
						    	field1.setAttribute("Condition","!=");
						    	field1.setAttribute("Value","170001");   //只判断已占用
						    	fields1.appendChild(field1);
						    	String sCount1 = ((Element)DynamicDAO.QueryModel(table1,getDOM()).getFirstChild()).getAttribute("Value");
						    	if(Integer.parseInt(sCount1)>0)
						    	{
						    		Element result = DynamicDAO.QueryModel(table1,getDOM());
						    		Element currentNode = (Element) result.getFirstChild();
						            NodeList list = result.getChildNodes();
						            currentNode.setAttribute("Value", "-1");
						            currentNode.setAttribute("Description", "端口"+(String)port_l.get(s)+"被占用");
						            Element  output = getDOM().createElement("Info");
						            output.appendChild(list.item(0).cloneNode(true));
						            output.appendChild(getDOM().createElement("Data"));
						            Element newOutput = getDOM().createElement("Output");
						            newOutput.appendChild(output);
						            setOutputContent(newOutput);
						    		return;
						    	}
						    	else
						    	{
						    		// The same keyed query with a link_flag = "1" condition; a
						    		// positive value returns "port X is jumper-fibered".
						    		table1 = getDOM().createElement("Table");
							    	table1.setAttribute("Name","rme_port");
							    	fields1 = getDOM().createElement("Fields");
							    	table1.appendChild(fields1);
							    	field1 = getDOM().createElement("Field");
					                field1.setAttribute("Name","port_id");
							    	field1.setAttribute("Value",(String)port_l.get(s));
							    	field1.setAttribute("Type","java.lang.String");
							    	field1.setAttribute("Condition","=");
							    	field1.setAttribute("Output","N");
							    	fields1.appendChild(field1);
							    	field1 = getDOM().createElement("Field");
							    	field1.setAttribute("Name","link_flag");  	
							    	field1.setAttribute("Type","java.lang.String");  			    	
							    	field1.setAttribute("Condition","=");
							    	field1.setAttribute("Value","1");
							    	fields1.appendChild(field1);
							    	String sCount2 = ((Element)DynamicDAO.QueryModel(table1,getDOM()).getFirstChild()).getAttribute("Value");
							    	if(Integer.parseInt(sCount2)>0)
							    	{
							    		Element result = DynamicDAO.QueryModel(table1,getDOM());
							    		Element currentNode = (Element) result.getFirstChild();
							            NodeList list = result.getChildNodes();
							            currentNode.setAttribute("Value", "-1");
							            currentNode.setAttribute("Description", "端口"+(String)port_l.get(s)+"被跳纤");
							            Element  output = getDOM().createElement("Info");
							            output.appendChild(list.item(0).cloneNode(true));
							            output.appendChild(getDOM().createElement("Data"));
							            Element newOutput = getDOM().createElement("Output");
							            newOutput.appendChild(output);
							            setOutputContent(newOutput);
							    		return;
							    	}
						    		
						    	}
				    		
				    		
				    	}
				    	
				    	
		    	}
		    	 
				    	 
		    }    
		    
		    // 若插槽下板卡没有被插入，则判断插框是否被插入
		    Element table1 = getDOM().createElement("Table");
	    	// Reaching this point means every slot, card and port passed. The shelf is checked
	    	// last with the same occupancy query, keyed by shelfId, and a hit returns "shelf X is
	    	// occupied".
	    	table1.setAttribute("Name","rme_shelf");
	    	Element fields1 = getDOM().createElement("Fields");
	    	table1.appendChild(fields1);
	    	Element field1 = getDOM().createElement("Field");
            field1.setAttribute("Name","shelf_id");
	    	field1.setAttribute("Value",shelfId);
	    	field1.setAttribute("Type","java.lang.String");
	    	field1.setAttribute("Condition","=");
	    	field1.setAttribute("Output","N");
	    	fields1.appendChild(field1);
	    	field1 = getDOM().createElement("Field");
	    	field1.setAttribute("Name","opr_state_id");  	
	    	field1.setAttribute("Condition","!=");
	    	field1.setAttribute("Value","170001");   //只判断已占用
	    	fields1.appendChild(field1);
	    	String sCount2 = ((Element)DynamicDAO.QueryModel(table1,getDOM()).getFirstChild()).getAttribute("Value");
	    	if(Integer.parseInt(sCount2)>0)
	    	{
	    		Element result = DynamicDAO.QueryModel(table1,getDOM());
	    		Element currentNode = (Element) result.getFirstChild();
	            NodeList list = result.getChildNodes();
	            currentNode.setAttribute("Value", "-1");
	            currentNode.setAttribute("Description", "机框"+shelfId+"被占用");
	            Element  output = getDOM().createElement("Info");
	            output.appendChild(list.item(0).cloneNode(true));
	            output.appendChild(getDOM().createElement("Data"));
	            Element newOutput = getDOM().createElement("Output");
	            newOutput.appendChild(output);
	            setOutputContent(newOutput);
	    		return;
	    	}
	    	
		}
		//实际的delete开始
		
		//从插槽逐级删除到插框
		for(int i=0;i<aInt;i++)
		{
			//得到某一插槽下所有的板卡
			Element table1 = getDOM().createElement("Table");
	    	table1.setAttribute("Name","RME_SLOT_CARD");
	    	Element fields1 = getDOM().createElement("Fields");
	    	table1.appendChild(fields1);
	    	Element field1 = getDOM().createElement("Field");
            field1.setAttribute("Name","slot_ID");
	    	field1.setAttribute("Value",(String)slot_l.get(i));
	    	field1.setAttribute("Type","java.lang.String");
	    	field1.setAttribute("Condition","=");
	    	fields1.appendChild(field1);
	    	field1 = getDOM().createElement("Field");
	    	field1.setAttribute("Name","card_ID");
	    	field1.setAttribute("Type","java.lang.String");
	    	fields1.appendChild(field1);
	    	
	    	nodeList = DynamicDAO.QueryModel(table1,getDOM()).getElementsByTagName("Field");
	    	List card_l = new LinkedList();
	    	for (int k = 0, m = nodeList.getLength(); k < m; k++) {
	            String key1 = ((Element)nodeList.item(k)).getAttribute("Name");
	    		String value1 = ((Element) nodeList.item(k)).getAttribute("Value");
	    		
	    		// Exact name match ignoring case, whereas the check phase accepted any name
	    		// containing upper-case CARD_ID.
	    		if(key1.equalsIgnoreCase("CARD_ID"))
	    		{
	    			card_l.add(value1);
	    		}
	    	}
	    	
	    	int ai = card_l.size();
	    	for(int j=0;j<ai;j++)
	    	{
	    		//根据板卡号得到下面所有的端口
	    		 table1 = getDOM().createElement("Table");
		    	table1.setAttribute("Name","rme_port");
		    	fields1 = getDOM().createElement("Fields");
		    	table1.appendChild(fields1);
		    	field1 = getDOM().createElement("Field");
                field1.setAttribute("Name","card_ID");
		    	field1.setAttribute("Value",(String)card_l.get(j));
		    	field1.setAttribute("Type","java.lang.String");
		    	field1.setAttribute("Condition","=");
		    	fields1.appendChild(field1);
		    	field1 = getDOM().createElement("Field");
		    	field1.setAttribute("Name","port_ID");
		    	field1.setAttribute("Type","java.lang.String");
		    	fields1.appendChild(field1);
		    	
		    	
		    	 // Port ids are collected with the same exact, case-insensitive test on PORT_ID.
		    	 nodeList = DynamicDAO.QueryModel(table1,getDOM()).getElementsByTagName("Field");
		    	 List port_l =new LinkedList();
		    	 String key2="";
		    	 String value2="";
		    	 for (int k = 0, m = nodeList.getLength(); k < m; k++) {
		             key2 = ((Element)nodeList.item(k)).getAttribute("Name");
		     		 value2 = ((Element) nodeList.item(k)).getAttribute("Value");
		     		
		     		 if(key2.equalsIgnoreCase("PORT_ID"))
		     		 {
		     			port_l.add(value2);
		     		 }
		    	}
		    	 int ac = port_l.size();
		    	// For each port: rme_elec_line and rme_optic_line rows are handled twice, first
		    	// matching the port on the a side (a_id, a_type_id) and then on the z side. Then
		    	// comes rme_trs_port, then rme_power_port and/or rme_port, depending on the
		    	// rme_trs_port result.
		    	for(int s=0;s<ac;s++)
		    	{
	    	
	    	    
	    	
	    	/*********************************************************/
	    	//删除联通RME_ELEC_LINE
	    	//a_id
	    	table1 = getDOM().createElement("Table");
	    	table1.setAttribute("Name","rme_elec_line");
	    	fields1 = getDOM().createElement("Fields");
	    	table1.appendChild(fields1);
	    	field1 = getDOM().createElement("Field");
            field1.setAttribute("Name","a_id");
	    	field1.setAttribute("Value",(String)port_l.get(s));
	    	field1.setAttribute("Type","java.lang.String");
	    	field1.setAttribute("Condition","=");
	    	fields1.appendChild(field1);
	    	field1 = getDOM().createElement("Field");
	    	field1.setAttribute("Name","a_type_id");
	    	field1.setAttribute("Value","310");
	    	field1.setAttribute("Condition","=");
	    	field1.setAttribute("Type","java.lang.String");
	    	fields1.appendChild(field1);
	    	// delete_state "1" and delete_time carry no Condition, unlike a_id and a_type_id. The
	    	// time is sent to DynamicDAO as the literal string "Sysdate".
	    	field1 = getDOM().createElement("Field");
	    	field1.setAttribute("Name","delete_state");
	    	field1.setAttribute("Type","java.lang.String");
	    	field1.setAttribute("Value","1");
	    	fields1.appendChild(field1);
	    	
	    	field1 = getDOM().createElement("Field");
	    	field1.setAttribute("Name","delete_time");
	    	Date date = new Date();
	    	field1.setAttribute("Value","Sysdate");
	    	fields1.appendChild(field1);
	    	
			// Merge pattern used by every delete step. On the first result, it becomes theOutput,
			// its last child is renamed to the upper-case table name, all its children are cloned
			// into a new Info, the originals are removed, and the Info is appended. On later
			// results, the second child is renamed, all children are moved into a new Info, and
			// that Info is appended. Example: results [A,B] then [C,D] give theOutput =
			// [Info(A,B*), Info(C,D*)], where * marks a renamed node.
			if (theOutput == null) {
				if(bDelete.equalsIgnoreCase("true"))
				{
					theOutput = DynamicDAO.DeleteModel(table1,getDOM());
				}
				else
				{
		            theOutput = DynamicDAO.UpdateModel(table1,getDOM());
				}
				   Element tableData = (Element) theOutput.getLastChild();
		            tableData.setAttribute("Name","RME_ELEC_LINE");
	        	   Element eUpdate = getDOM().createElement("Info");
	       		// numNode is captured before any removal. Each removeChild(item(0)) drops the
	       		// current first node of the live list, so after numNode passes only the appended
	       		// Info is left; this is the all-Info shape deleteRecord relies on.
	       		NodeList uNodeList = theOutput.getChildNodes();;
	    		int numNode = uNodeList.getLength();
	    		for (int k = 0; k < numNode; k++) {
	    			eUpdate.appendChild(uNodeList.item(k).cloneNode(true));
	    		}
	    		for (int k = 0; k < numNode; k++) {
	    			theOutput.removeChild(uNodeList.item(0));
	    		}
	    		theOutput.appendChild(eUpdate);
	    		

			} else {
				// No clone is needed on this path, because appendChild moves each node out of
				// result in order. result must have at least two children, otherwise item(1) is
				// null and setAttribute throws NullPointerException.
				Element result = null;
				if(bDelete.equalsIgnoreCase("true"))
				{
					result = DynamicDAO.DeleteModel(table1,getDOM());
				}
				else
				{
		            result = DynamicDAO.UpdateModel(table1,getDOM());
				}
				Element tableData = (Element) result.getChildNodes().item(1);
	            tableData.setAttribute("Name","RME_ELEC_LINE");
				NodeList list = result.getChildNodes();
				int numNode = list.getLength();
				Element  newResult = getDOM().createElement("Info");
				for (int k = 0; k < numNode; k++) {
					newResult.appendChild(list.item(0));
				}
				theOutput.appendChild(newResult);
			}
            
			//Z
			 NodeList nod =  fields1.getChildNodes();
			 Element endField=(Element)nod.item(0);
			 endField.setAttribute("Name","z_id");
			 endField=(Element)nod.item(1);
			 endField.setAttribute("Name","z_type_id");
	    	
			if (theOutput == null) {
				if(bDelete.equalsIgnoreCase("true"))
				{
					theOutput = DynamicDAO.DeleteModel(table1,getDOM());
				}
				else
				{
		            theOutput = DynamicDAO.UpdateModel(table1,getDOM());
				}
				   Element tableData = (Element) theOutput.getLastChild();
		            tableData.setAttribute("Name","RME_ELEC_LINE");
	        	   Element eUpdate = getDOM().createElement("Info");
	       		NodeList uNodeList = theOutput.getChildNodes();;
	    		int numNode = uNodeList.getLength();
	    		for (int k = 0; k < numNode; k++) {
	    			eUpdate.appendChild(uNodeList.item(k).cloneNode(true));
	    		}
	    		for (int k = 0; k < numNode; k++) {
	    			theOutput.removeChild(uNodeList.item(0));
	    		}
	    		theOutput.appendChild(eUpdate);
	    		

			} else {
				Element result = null;
				if(bDelete.equalsIgnoreCase("true"))
				{
					result = DynamicDAO.DeleteModel(table1,getDOM());
				}
				else
				{
		            result = DynamicDAO.UpdateModel(table1,getDOM());
				}
				Element tableData = (Element) result.getChildNodes().item(1);
	            tableData.setAttribute("Name","RME_ELEC_LINE");
				NodeList list = result.getChildNodes();
				int numNode = list.getLength();
				Element  newResult = getDOM().createElement("Info");
				for (int k = 0; k < numNode; k++) {
					newResult.appendChild(list.item(0));
				}
				theOutput.appendChild(newResult);
			}
	    	/*********************************************************/
	    	//删除联通RME_OPTIC_LINE
	    	//a_id
	    	 table1 = getDOM().createElement("Table");
	    	table1.setAttribute("Name","rme_optic_line");
	    	fields1 = getDOM().createElement("Fields");
	    	table1.appendChild(fields1);
	    	field1 = getDOM().createElement("Field");
            field1.setAttribute("Name","a_id");
	    	field1.setAttribute("Value",(String)port_l.get(s));
	    	field1.setAttribute("Type","java.lang.String");
	    	field1.setAttribute("Condition","=");
	    	fields1.appendChild(field1);
	    	field1 = getDOM().createElement("Field");
	    	field1.setAttribute("Name","a_type_id");
	    	field1.setAttribute("Value","310");
	    	field1.setAttribute("Condition","=");
	    	field1.setAttribute("Type","java.lang.String");
	    	fields1.appendChild(field1);
	    	
	    	field1 = getDOM().createElement("Field");
	    	field1.setAttribute("Name","delete_state");
	    	field1.setAttribute("Type","java.lang.String");
	    	field1.setAttribute("Value","1");
	    	fields1.appendChild(field1);
	    	
	    	field1 = getDOM().createElement("Field");
	    	field1.setAttribute("Name","delete_time");
	    	Date date1 = new Date();
	    	field1.setAttribute("Value","Sysdate");
	    	fields1.appendChild(field1);
	    	
			if (theOutput == null) {
				if(bDelete.equalsIgnoreCase("true"))
				{
					theOutput = DynamicDAO.DeleteModel(table1,getDOM());
				}
				else
				{
		            theOutput = DynamicDAO.UpdateModel(table1,getDOM());
				}
				   Element tableData = (Element) theOutput.getLastChild();
		            tableData.setAttribute("Name","RME_OPTIC_LINE");
	        	   Element eUpdate = getDOM().createElement("Info");
	       		NodeList uNodeList = theOutput.getChildNodes();;
	    		int numNode = uNodeList.getLength();
	    		for (int k = 0; k < numNode; k++) {
	    			eUpdate.appendChild(uNodeList.item(k).cloneNode(true));
	    		}
	    		for (int k = 0; k < numNode; k++) {
	    			theOutput.removeChild(uNodeList.item(0));
	    		}
	    		theOutput.appendChild(eUpdate);
	    		

			} else {
				Element result = null;
				if(bDelete.equalsIgnoreCase("true"))
				{
					result = DynamicDAO.DeleteModel(table1,getDOM());
				}
				else
				{
		            result = DynamicDAO.UpdateModel(table1,getDOM());
				}
				Element tableData = (Element) result.getChildNodes().item(1);
	            tableData.setAttribute("Name","RME_OPTIC_LINE");
				NodeList list = result.getChildNodes();
				int numNode = list.getLength();
				Element  newResult = getDOM().createElement("Info");
				for (int k = 0; k < numNode; k++) {
					newResult.appendChild(list.item(0));
				}
				theOutput.appendChild(newResult);
			}
			
			//Z
			nod =  fields1.getChildNodes();
			endField=(Element)nod.item(0);
			 endField.setAttribute("Name","z_id");
			 endField=(Element)nod.item(1);
			 endField.setAttribute("Name","z_type_id");
	    	if (theOutput == null) {
				if(bDelete.equalsIgnoreCase("true"))
				{
					theOutput = DynamicDAO.DeleteModel(table1,getDOM());
				}
				else
				{
		            theOutput = DynamicDAO.UpdateModel(table1,getDOM());
				}
				   Element tableData = (Element) theOutput.getLastChild();
		            tableData.setAttribute("Name","RME_OPTIC_LINE");
	        	   Element eUpdate = getDOM().createElement("Info");
	       		NodeList uNodeList = theOutput.getChildNodes();;
	    		int numNode = uNodeList.getLength();
	    		for (int k = 0; k < numNode; k++) {
	    			eUpdate.appendChild(uNodeList.item(k).cloneNode(true));
	    		}
	    		for (int k = 0; k < numNode; k++) {
	    			theOutput.removeChild(uNodeList.item(0));
	    		}
	    		theOutput.appendChild(eUpdate);
	    		

			} else {
				Element result = null;
				if(bDelete.equalsIgnoreCase("true"))
				{
					result = DynamicDAO.DeleteModel(table1,getDOM());
				}
				else
				{
		            result = DynamicDAO.UpdateModel(table1,getDOM());
				}
				Element tableData = (Element) result.getChildNodes().item(1);
	            tableData.setAttribute("Name","RME_OPTIC_LINE");
				NodeList list = result.getChildNodes();
				int numNode = list.getLength();
				Element  newResult = getDOM().createElement("Info");
				for (int k = 0; k < numNode; k++) {
					newResult.appendChild(list.item(0));
				}
				theOutput.appendChild(newResult);
			}
	    	
	    	/*********************************************************/
    		//删除转换关系rme_trs_port
	    	 table1 = getDOM().createElement("Table");
	    	table1.setAttribute("Name","rme_trs_port");
	    	fields1 = getDOM().createElement("Fields");
	    	table1.appendChild(fields1);
	    	field1 = getDOM().createElement("Field");
            field1.setAttribute("Name","port_ID");
	    	field1.setAttribute("Value",(String)port_l.get(s));
	    	field1.setAttribute("Type","java.lang.String");
	    	field1.setAttribute("Condition","=");
	    	fields1.appendChild(field1);
	    	field1 = getDOM().createElement("Field");
	    	field1.setAttribute("Name","delete_state");
	    	field1.setAttribute("Type","java.lang.String");
	    	field1.setAttribute("Value","1");
	    	fields1.appendChild(field1);
	    	field1 = getDOM().createElement("Field");
	    	field1.setAttribute("Name","delete_time");
	    	Date date2 = new Date();
	    	field1.setAttribute("Value","Sysdate");
	    	fields1.appendChild(field1);
	    	
	    	Element result1 = null;
	    	if(bDelete.equalsIgnoreCase("true"))
			{
	    		result1 = DynamicDAO.DeleteModel(table1,getDOM());
			}
			else
			{
				result1 = DynamicDAO.UpdateModel(table1,getDOM());
			}
	    	// The last child is renamed before any merge; unlike the other steps, the second child
	    	// is not renamed when this result joins an existing output.
	    	Element trsPortData = (Element) result1.getLastChild();
            trsPortData.setAttribute("Name","RME_TRS_PORT");
            
         nodeList = result1.getChildNodes();
            
            // nodeList.item(0) and getFirstChild return the same node, so aLinkFlag and aFPFlag
            // always hold the same string, and the two tests below are exact opposites. If the
            // Value is not "0", the rme_trs_port result is merged and rme_power_port is skipped.
            // If it is "0", the result is left out and rme_power_port then rme_port are processed.
            String aLinkFlag = (((Element)nodeList.item(0)).getAttribute("Value"));
            String aFPFlag = (((Element)result1.getFirstChild()).getAttribute("Value"));
            
            
				if(!aLinkFlag.equalsIgnoreCase("0"))
				{
					if (theOutput == null) {
						
						// On this first-result path, result1 itself becomes the output root and
						// its children are cloned into an Info, as in the usual merge.
						theOutput = result1;
						
		
				          NodeList list = theOutput.getChildNodes();
						    int numNode = list.getLength();
							Element newRme_trs_port = getDOM().createElement("Info");
							for (int k = 0; k < numNode; k++) 
							{
								newRme_trs_port.appendChild(list.item(k).cloneNode(true));
							}
							for (int k = 0; k < numNode; k++) 
							{
								theOutput.removeChild(list.item(0));
							}
							
							
							theOutput.appendChild(newRme_trs_port);
		
					} 
					else {
				          NodeList list = result1.getChildNodes();
							int numNode = list.getLength();
							Element RmeTrs = getDOM().createElement("Info");
							for (int k = 0; k < numNode; k++) 
							{
								// Moving with item(0) empties result1 into RmeTrs, one child per
								// pass.
								RmeTrs.appendChild(list.item(0));
							}
							
							theOutput.appendChild(RmeTrs);
		
					}
				}
				
		
				 if(aFPFlag.equalsIgnoreCase("0"))
				 {
				    	// table1 still holds the rme_trs_port fields: the port_ID key,
				    	// delete_state and delete_time. Renaming only the Table points the same
				    	// request first at rme_power_port and then at rme_port.
				    	table1.setAttribute("Name","rme_power_port");
						if (theOutput == null) {
							if(bDelete.equalsIgnoreCase("true"))
							{
								theOutput = DynamicDAO.DeleteModel(table1,getDOM());
							}
							else
							{
					            theOutput = DynamicDAO.UpdateModel(table1,getDOM());
							}
							   Element tableData = (Element) theOutput.getLastChild();
					            tableData.setAttribute("Name","RME_POWER_PORT");
				        	   Element eUpdate = getDOM().createElement("Info");
				       		NodeList uNodeList = theOutput.getChildNodes();;
				    		int numNode = uNodeList.getLength();
				    		for (int k = 0; k < numNode; k++) {
				    			eUpdate.appendChild(uNodeList.item(k).cloneNode(true));
				    		}
				    		for (int k = 0; k < numNode; k++) {
				    			theOutput.removeChild(uNodeList.item(0));
				    		}
				    		theOutput.appendChild(eUpdate);
				    		
		
						} else {
							Element result = null;
							if(bDelete.equalsIgnoreCase("true"))
							{
								result = DynamicDAO.DeleteModel(table1,getDOM());
							}
							else
							{
					            result = DynamicDAO.UpdateModel(table1,getDOM());
							}
							Element tableData = (Element) result.getChildNodes().item(1);
				            tableData.setAttribute("Name","RME_POWER_PORT");
							NodeList list = result.getChildNodes();
							int numNode = list.getLength();
							Element  newResult = getDOM().createElement("Info");
							for (int k = 0; k < numNode; k++) {
								newResult.appendChild(list.item(0));
							}
							theOutput.appendChild(newResult);
						}
							// In both branches the port row itself is handled last, after its
							// line, trs and power rows.
							table1.setAttribute("Name","rme_port");
	
								 if (theOutput == null) {
										if(bDelete.equalsIgnoreCase("true"))
										{
											theOutput = DynamicDAO.DeleteModel(table1,getDOM());
										}
										else
										{
								            theOutput = DynamicDAO.UpdateModel(table1,getDOM());
										}
										 Element tableData = (Element) theOutput.getLastChild();
				                            tableData.setAttribute("Name","RME_PORT");

									  
				                   Element eUpdate = getDOM().createElement("Info");
						       		   NodeList uNodeList = theOutput.getChildNodes();;
						    		  int numNode = uNodeList.getLength();
						    		  for (int k = 0; k < numNode; k++) {
						    			eUpdate.appendChild(uNodeList.item(k).cloneNode(true));
						    		}
						    		for (int k = 0; k < numNode; k++) {
						    			theOutput.removeChild(uNodeList.item(0));
						    		}
						    		theOutput.appendChild(eUpdate);
				
								}
								else{
									
									Element result = null;
									if(bDelete.equalsIgnoreCase("true"))
									{
										result = DynamicDAO.DeleteModel(table1,getDOM());
									}
									else
									{
							            result = DynamicDAO.UpdateModel(table1,getDOM());
									}
									 Element tableData = (Element) result.getChildNodes().item(1);
							            tableData.setAttribute("Name","RME_PORT");
										NodeList list = result.getChildNodes();
										int numNode = list.getLength();
										Element  newResult = getDOM().createElement("Info");
										for (int k = 0; k < numNode; k++) {
											newResult.appendChild(list.item(0));
										}
										theOutput.appendChild(newResult);
								   
								}    
	    	
				    }
				 else
				 {

					 // With a Value other than "0", only the rme_port row is processed, using the
					 // same reused fields.
					 table1.setAttribute("Name","rme_port");
	
						 if (theOutput == null) {
								if(bDelete.equalsIgnoreCase("true"))
								{
									theOutput = DynamicDAO.DeleteModel(table1,getDOM());
								}
								else
								{
						            theOutput = DynamicDAO.UpdateModel(table1,getDOM());
								}
								 Element tableData = (Element) theOutput.getLastChild();
		                            tableData.setAttribute("Name","RME_PORT");

							  
		                   Element eUpdate = getDOM().createElement("Info");
				       		   NodeList uNodeList = theOutput.getChildNodes();;
				    		  int numNode = uNodeList.getLength();
				    		  for (int k = 0; k < numNode; k++) {
				    			eUpdate.appendChild(uNodeList.item(k).cloneNode(true));
				    		}
				    		for (int k = 0; k < numNode; k++) {
				    			theOutput.removeChild(uNodeList.item(0));
				    		}
				    		theOutput.appendChild(eUpdate);
		
						}
						else{
							
							Element result = null;
							if(bDelete.equalsIgnoreCase("true"))
							{
								result = DynamicDAO.DeleteModel(table1,getDOM());
							}
							else
							{
					            result = DynamicDAO.UpdateModel(table1,getDOM());
							}
							 Element tableData = (Element) result.getChildNodes().item(1);
					            tableData.setAttribute("Name","RME_PORT");
								NodeList list = result.getChildNodes();
								int numNode = list.getLength();
								Element  newResult = getDOM().createElement("Info");
								for (int k = 0; k < numNode; k++) {
									newResult.appendChild(list.item(0));
								}
								theOutput.appendChild(newResult);
						   
						}
	    	  
	    	
				 }
		    	}
		    	
		    		
		    		
		    		                                          
	    		//删除板卡与插槽的对应关系	    		
	    		
		    	Element table2 = getDOM().createElement("Table");
		    	table2.setAttribute("Name","rme_slot_card");
		    	Element fields2 = getDOM().createElement("Fields");
		    	table2.appendChild(fields2);
		    	Element field2 = getDOM().createElement("Field");
	            field2.setAttribute("Name","card_ID");
		    	field2.setAttribute("Value",(String)card_l.get(j));
		    	field2.setAttribute("Type","java.lang.String");
		    	field2.setAttribute("Condition","=");
		    	fields2.appendChild(field2);
		    	field2 = getDOM().createElement("Field");
		    	field2.setAttribute("Name","delete_state");
		    	field2.setAttribute("Type","java.lang.String");
		    	field2.setAttribute("Value","1");
		    	fields2.appendChild(field2);
		    	field2 = getDOM().createElement("Field");
		    	field2.setAttribute("Name","delete_time");
		    	Date date3 = new Date();
		    	field2.setAttribute("Value","Sysdate");
		    	fields2.appendChild(field2);	   
		    	
		    	
				if (theOutput == null) {
					if(bDelete.equalsIgnoreCase("true"))
					{
						theOutput = DynamicDAO.DeleteModel(table2,getDOM());
					}
					else
					{
			            theOutput = DynamicDAO.UpdateModel(table2,getDOM());
					}
					  Element tableData = (Element) theOutput.getLastChild();
			            tableData.setAttribute("Name","RME_SLOT_CARD");
		        	   Element eUpdate = getDOM().createElement("Info");
		       		   NodeList uNodeList = theOutput.getChildNodes();;
		    		  int numNode = uNodeList.getLength();
		    		  for (int k = 0; k < numNode; k++) {
		    			eUpdate.appendChild(uNodeList.item(k).cloneNode(true));
		    		}
		    		for (int k = 0; k < numNode; k++) {
		    			theOutput.removeChild(uNodeList.item(0));
		    		}
		    		theOutput.appendChild(eUpdate);
		    		

				} else {
					
					Element result = null;
					if(bDelete.equalsIgnoreCase("true"))
					{
					result = DynamicDAO.DeleteModel(table2,getDOM());
					}
					else
					{
				    result = DynamicDAO.UpdateModel(table2,getDOM());
					}
					 Element tableData = (Element) result.getChildNodes().item(1);
		            tableData.setAttribute("Name","RME_SLOT_CARD");
					NodeList list = result.getChildNodes();
					int numNode = list.getLength();
					Element  newResult = getDOM().createElement("Info");
					for (int k = 0; k < numNode; k++) {
						newResult.appendChild(list.item(0));
					}
					theOutput.appendChild(newResult);
				}
		    	
				/*********************************************************/
				Element table5 = getDOM().createElement("Table");
		    	table5.setAttribute("Name","rme_trs_card");
		    	Element fields5 = getDOM().createElement("Fields");
		    	table5.appendChild(fields5);
		    	Element field5 = getDOM().createElement("Field");
	            field5.setAttribute("Name","card_ID");
		    	field5.setAttribute("Value",(String)card_l.get(j));
		    	field5.setAttribute("Type","java.lang.String");
		    	field5.setAttribute("Condition","=");
		    	fields5.appendChild(field5);
		    	field5 = getDOM().createElement("Field");
		    	field5.setAttribute("Name","delete_state");
		    	field5.setAttribute("Type","java.lang.String");
		    	field5.setAttribute("Value","1");
		    	fields5.appendChild(field5);
		    	field5 = getDOM().createElement("Field");
		    	field5.setAttribute("Name","delete_time");
		    	Date date5 = new Date();
		    	field5.setAttribute("Value","Sysdate");
		    	fields5.appendChild(field5);	   
		    	
		    	
				if (theOutput == null) {
					if(bDelete.equalsIgnoreCase("true"))
					{
						theOutput = DynamicDAO.DeleteModel(table5,getDOM());
					}
					else
					{
			            theOutput = DynamicDAO.UpdateModel(table5,getDOM());
					}
					  Element tableData = (Element) theOutput.getLastChild();
			            tableData.setAttribute("Name","RME_TRS_CARD");
		        	   
		        	   Element eUpdate = getDOM().createElement("Info");
		       		   NodeList uNodeList = theOutput.getChildNodes();;
		    		  int numNode = uNodeList.getLength();
		    		  for (int k = 0; k < numNode; k++) {
		    			eUpdate.appendChild(uNodeList.item(k).cloneNode(true));
		    		}
		    		for (int k = 0; k < numNode; k++) {
		    			theOutput.removeChild(uNodeList.item(0));
		    		}
		    		theOutput.appendChild(eUpdate);
		    		

				} else {
					
					Element result = null;
					if(bDelete.equalsIgnoreCase("true"))
					{
					result = DynamicDAO.DeleteModel(table5,getDOM());
					}
					else
					{
				    result = DynamicDAO.UpdateModel(table5,getDOM());
					}
					 Element tableData = (Element) result.getChildNodes().item(1);
		            tableData.setAttribute("Name","RME_TRS_CARD");
					NodeList list = result.getChildNodes();
					int numNode = list.getLength();
					Element  newResult = getDOM().createElement("Info");
					for (int k = 0; k < numNode; k++) {
						newResult.appendChild(list.item(0));
					}
					theOutput.appendChild(newResult);
				}
	    				    			                                    
	    		
	    		//删除板卡
	    		
	    		 table1 = getDOM().createElement("Table");
		    	table1.setAttribute("Name","rme_card");
		    	fields1 = getDOM().createElement("Fields");
		    	table1.appendChild(fields1);
		    	field1 = getDOM().createElement("Field");
	            field1.setAttribute("Name","card_ID");
		    	field1.setAttribute("Value",(String)card_l.get(j));
		    	field1.setAttribute("Type","java.lang.String");
		    	field1.setAttribute("Condition","=");
		    	fields1.appendChild(field1);
		    	field1 = getDOM().createElement("Field");
		    	field1.setAttribute("Name","delete_state");
		    	field1.setAttribute("Type","java.lang.String");
		    	field1.setAttribute("Value","1");
		    	fields1.appendChild(field1);
		    	field1 = getDOM().createElement("Field");
		    	field1.setAttribute("Name","delete_time");
		    	Date date4 = new Date();
		    	field1.setAttribute("Value","Sysdate");
		    	fields1.appendChild(field1);	 
		    	
				if (theOutput == null) {
					if(bDelete.equalsIgnoreCase("true"))
					{
						theOutput = DynamicDAO.DeleteModel(table1,getDOM());
					}
					else
					{
			            theOutput = DynamicDAO.UpdateModel(table1,getDOM());
					}
					  Element tableData = (Element) theOutput.getLastChild();
			            tableData.setAttribute("Name","RME_CARD");
		        	   Element eUpdate = getDOM().createElement("Info");
		       		  NodeList uNodeList = theOutput.getChildNodes();;
		    		  int numNode = uNodeList.getLength();
		    		  for (int k = 0; k < numNode; k++) {
		    			eUpdate.appendChild(uNodeList.item(k).cloneNode(true));
		    		}
		    		for (int k = 0; k < numNode; k++) {
		    			theOutput.removeChild(uNodeList.item(0));
		    		}
		    		theOutput.appendChild(eUpdate);
		    		
	
				} else {
					Element result = null;
					if(bDelete.equalsIgnoreCase("true"))
					{
						result = DynamicDAO.DeleteModel(table1,getDOM());
					}
					else
					{
			            result = DynamicDAO.UpdateModel(table1,getDOM());
					}
					 Element tableData = (Element) result.getChildNodes().item(1);
		            tableData.setAttribute("Name","RME_CARD");
					NodeList list = result.getChildNodes();
					int numNode = list.getLength();
					Element  newResult = getDOM().createElement("Info");
					for (int k = 0; k < numNode; k++) {
						newResult.appendChild(list.item(0));
					}
					theOutput.appendChild(newResult);
				}
	    		
	    		
	    	}
		    	 
		    
		    	 
		    	
		    	 
		    	/*****************************************************************************/
		    	//删除插槽
		    	
		    	  table1 = getDOM().createElement("Table");
			    	table1.setAttribute("Name","rme_slot");
			    	fields1 = getDOM().createElement("Fields");
			    	table1.appendChild(fields1);
			    	field1 = getDOM().createElement("Field");
		            field1.setAttribute("Name","slot_ID");
			    	field1.setAttribute("Value",(String)slot_l.get(i));
			    	field1.setAttribute("Type","java.lang.String");
			    	field1.setAttribute("Condition","=");
			    	fields1.appendChild(field1);
			    	field1 = getDOM().createElement("Field");
			    	field1.setAttribute("Name","delete_state");
			    	field1.setAttribute("Type","java.lang.String");
			    	field1.setAttribute("Value","1");
			    	fields1.appendChild(field1);
			    	field1 = getDOM().createElement("Field");
			    	field1.setAttribute("Name","delete_time");
			    	Date date7 = new Date();
			    	field1.setAttribute("Value","Sysdate");
			    	fields1.appendChild(field1);	
			    	
			    	
					if (theOutput == null) {
						if(bDelete.equalsIgnoreCase("true"))
						{
							theOutput = DynamicDAO.DeleteModel(table1,getDOM());
						}
						else
						{
				            theOutput = DynamicDAO.UpdateModel(table1,getDOM());
						}
						  Element tableData = (Element) theOutput.getLastChild();
				            tableData.setAttribute("Name","RME_SLOT");
			        	   Element eUpdate = getDOM().createElement("Info");
			       		  NodeList uNodeList = theOutput.getChildNodes();;
			    		  int numNode = uNodeList.getLength();
			    		  for (int k = 0; k < numNode; k++) {
			    			eUpdate.appendChild(uNodeList.item(k).cloneNode(true));
			    		}
			    		for (int k = 0; k < numNode; k++) {
			    			theOutput.removeChild(uNodeList.item(0));
			    		}
			    		theOutput.appendChild(eUpdate);
			    		
		
					} else {
						Element result = null;
						if(bDelete.equalsIgnoreCase("true"))
						{
							result = DynamicDAO.DeleteModel(table1,getDOM());
						}
						else
						{
				            result = DynamicDAO.UpdateModel(table1,getDOM());
						}
						 Element tableData = (Element) result.getChildNodes().item(1);
			            tableData.setAttribute("Name","RME_SLOT");
						NodeList list = result.getChildNodes();
						int numNode = list.getLength();
						Element  newResult = getDOM().createElement("Info");
						for (int k = 0; k < numNode; k++) {
							newResult.appendChild(list.item(0));
						}
						theOutput.appendChild(newResult);
					}
			    	
	    	
	    }
		
		
		//删除插框
	
    	Element table1 = getDOM().createElement("Table");
    	Element fields1 = getDOM().createElement("Fields");
		table1.setAttribute("Name","rme_shelf");
		table1.appendChild(fields1);
    	Element field1 = getDOM().createElement("Field");
        field1.setAttribute("Name","shelf_ID");
    	field1.setAttribute("Value",shelfId);
    	field1.setAttribute("Type","java.lang.String");
    	field1.setAttribute("Condition","=");
    	fields1.appendChild(field1);
    	field1 = getDOM().createElement("Field");
    	field1.setAttribute("Name","delete_state");
    	field1.setAttribute("Type","java.lang.String");
    	field1.setAttribute("Value","1");
    	fields1.appendChild(field1);
    	field1 = getDOM().createElement("Field");
    	field1.setAttribute("Name","delete_time");
    	field1.setAttribute("Value","Sysdate");
    	fields1.appendChild(field1);
    	
		// The shelf row goes through the same merge; it becomes the output root only when no slot
		// produced any result.
		if (theOutput == null) {
			if(bDelete.equalsIgnoreCase("true"))
			{
				theOutput = DynamicDAO.DeleteModel(table1,getDOM());
			}
			else
			{
	            theOutput = DynamicDAO.UpdateModel(table1,getDOM());
			}
			  Element tableData = (Element) theOutput.getLastChild();
	            tableData.setAttribute("Name","RME_SHELF");
          	   Element eUpdate = getDOM().createElement("Info");
       		  NodeList uNodeList = theOutput.getChildNodes();;
    		  int numNode = uNodeList.getLength();
    		  for (int k = 0; k < numNode; k++) {
    			eUpdate.appendChild(uNodeList.item(k).cloneNode(true));
    		}
    		for (int k = 0; k < numNode; k++) {
    			theOutput.removeChild(uNodeList.item(0));
    		}
    		theOutput.appendChild(eUpdate);
    		

		} else {
			Element result = null;
			if(bDelete.equalsIgnoreCase("true"))
			{
				result = DynamicDAO.DeleteModel(table1,getDOM());
			}
			else
			{
	            result = DynamicDAO.UpdateModel(table1,getDOM());
			}
			 Element tableData = (Element) result.getChildNodes().item(1);
	            tableData.setAttribute("Name","RME_SHELF");
			NodeList list = result.getChildNodes();
			int numNode = list.getLength();
			Element  newResult = getDOM().createElement("Info");
			for (int k = 0; k < numNode; k++) {
				newResult.appendChild(list.item(0));
			}
			theOutput.appendChild(newResult);
		}
		
		
		// Only Info entries whose first child's Value is not "0" reach the caller.
		Element callTheOutput = deleteRecord(theOutput);
		setOutputContent(callTheOutput);
	}

	/**
	 * Manual harness: builds a request with Type 4 (query) and a single shelf_ID field valued 72,
	 * runs processBuiz through a DOMDataBusImpl, and prints the resulting XML. Without Delete or
	 * Force attributes, the run performs the occupancy checks and then takes the UpdateModel path;
	 * any exception is printed, not rethrown.
	 */
	public static void main(String[] args) {
		// There is no whitespace between tags, so the first child of Operation is the Fields
		// element, which change and the casts in processBuiz require.
		String sStr = "<?xml version=\"1.0\" encoding=\"GB2312\"?>"
				+ "<Operation Type = \"4\" >"
				+ "<Fields><Field Name=\"shelf_ID\" Value=\"72\" Type=\"java.lang.String\" Condition=\"=\" />"
				+ "</Fields></Operation>";
 System.out.println(sStr);
		try {
			DeleteShelf dc = new DeleteShelf();
			DOMDataBusImpl db = new DOMDataBusImpl(sStr);
			// The handler is given the data bus, and after processBuiz the reply is read back from
			// that same bus through outputToXML.
			dc.init(db, null, null);
			dc.processBuiz();
			System.out.println(db.outputToXML());

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Element and attribute names of the request format; processBuiz writes most of them as string
	 * literals.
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
	 * Codes accepted in the request's Type attribute; the switch in processBuiz uses these as its
	 * case labels, and main sends 4.
	 */
	public static final int XML_OPERATION_INSERT = 1;
	public static final int XML_OPERATION_DELETE = 2;
	public static final int XML_OPERATION_UPDATE = 3;
	public static final int XML_OPERATION_QUERY = 4;
	public static final int XML_OPERATION_EXECSQL = 5;

}
