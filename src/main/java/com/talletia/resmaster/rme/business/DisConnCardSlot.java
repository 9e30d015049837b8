/*
 * Detaches a card from a slot in two stages, driven by one XML request. processBuiz first runs
 * every element child of the request through the DynamicDAO call chosen by the Type attribute and
 * merges all results into one element. It also reads the card and slot ids from the first two
 * children of the first element child. The first merged result's Value then picks the outcome: "0"
 * or "-1" return the results wrapped in an Info element. Otherwise a query on rme_slot_card
 * decides between reporting Value "2" and marking the link row deleted, while deleteRecord
 * separately filters records by their first child's Value.
 */
package com.talletia.resmaster.rme.business;

import com.talletia.resmaster.pipeline.dao.DynamicDAO;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class DisConnCardSlot extends BuizLogicHandler
{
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
	 * These are the accepted values of the request's Type attribute; any other number reaches the
	 * default branch of processBuiz and throws AppException.
	 */
	public static final int XML_OPERATION_INSERT = 1;
	public static final int XML_OPERATION_DELETE = 2;
	public static final int XML_OPERATION_UPDATE = 3;
	public static final int XML_OPERATION_QUERY = 4;
	public static final int XML_OPERATION_EXECSQL = 5;
	
	/**
	 * Returns a new Output element holding deep copies of those children of aElement whose first
	 * child has a Value other than "0". Every child and its first child must be elements, so
	 * whitespace text between records would break the casts. Example: records whose first children
	 * carry "1", "0" and "2" give an Output with copies of the first and third.
	 */
	public Element deleteRecord(Element aElement)
	{
	    NodeList aNoList = aElement.getChildNodes();
	    Element resultElement = getDOM().createElement("Output");
	    int length = aNoList.getLength();
		for ( int i = 0; i < length; i=i+1)
		{
			Element rec = (Element)((Element)aNoList.item(i)).getFirstChild();
			
			String delete_state = rec.getAttribute("Value");
			if (!delete_state.equalsIgnoreCase("0")) {
				// Cloning leaves aElement untouched; appending the original would move it out of
				// aNoList while the loop is still indexing it.
				Node aNode = aNoList.item(i).cloneNode(true);
				resultElement.appendChild(aNode);
			}
		}
    
	    return resultElement;
	}
	
	public void processBuiz() throws XMLDocException, AppException
	{
		Element inputElement = (Element)getInputContent();
		System.out.println(inputElement);
		Element aElement = null;
		Element retElement = null;
		  
		String Type = inputElement.getAttribute(XML_INPUT_TYPE);
		// Value is only used by the EXECSQL branch, where it is passed to ExecuteSQLModel along
		// with each child element.
		String Value = inputElement.getAttribute(XML_INPUT_VALUE);
		if (Type.equals(""))
		{
			throw new AppException("找不到操作类型！");
		}
		// An empty Type has already thrown AppException; a non-numeric one makes Integer.parseInt
		// throw NumberFormatException here.
		int operationType = Integer.parseInt(Type);
		NodeList aNoList = inputElement.getChildNodes();
		int length = aNoList.getLength();
		
		Element firstTable = null;
		// Skips text and other non-element nodes to find the first element child, whose children
		// supply the ids.
		for (int k = 0; k < length && firstTable == null; k++)
			if (aNoList.item(k).getNodeType() == Node.ELEMENT_NODE)
				firstTable = (Element) aNoList.item(k);
		if (firstTable == null)
			throw new AppException("在"+XML_INPUT_OPERATION+"节点下无法找到根节点！");
		NodeList sNoList = firstTable.getChildNodes();
		
		// item(0) and item(1) are raw child nodes, so the first two children must themselves be
		// elements; with the request in main, card_id becomes "89" and slot_id "90".
		String card_id = ((Element)sNoList.item(0)).getAttribute(XML_INPUT_VALUE);
		String slot_id = ((Element)sNoList.item(1)).getAttribute(XML_INPUT_VALUE);
			
		// Each element child goes to the DAO call for operationType; the first result becomes
		// retElement and the children of later results are moved into it, so all rows end up under
		// one element.
		for ( int i = 0; i < length; i=i+1)
		{
			if(aNoList.item(i).getNodeType() != Node.ELEMENT_NODE) continue;
			aElement = (Element)aNoList.item(i);

			NodeList tempinputNoList;
			int tempinputLength;
			switch (operationType)
			{
			case XML_OPERATION_INSERT:
				System.out.println("This is a insert methord!");
				if ( retElement == null )
				{                 
					System.out.println(aElement);
					retElement = DynamicDAO.InsertModel(aElement,getDOM());
				}
				else
				{
					tempinputNoList = DynamicDAO.InsertModel(aElement,getDOM()).getChildNodes();
					tempinputLength = tempinputNoList.getLength();
					for ( int j = 0; j < tempinputLength; j=j+1 )
					{
						// appendChild moves the node out of the live tempinputNoList, so item(0)
						// is always the next unmoved node; tempinputLength is read before the loop
						// because the count drops with every move.
						retElement.appendChild(tempinputNoList.item(0));
					}
				}
				break;
			case XML_OPERATION_DELETE:
				if ( retElement == null )
				{
					retElement = DynamicDAO.DeleteModel(aElement,getDOM());
				}
				else
				{
					tempinputNoList = DynamicDAO.DeleteModel(aElement,getDOM()).getChildNodes();
					tempinputLength = tempinputNoList.getLength();
					for ( int j = 0; j < tempinputLength; j=j+1 )
					{
						retElement.appendChild(tempinputNoList.item(0));
					}
				}
				break;
			case XML_OPERATION_UPDATE:
				if ( retElement == null )
				{
					retElement = DynamicDAO.UpdateModel(aElement,getDOM());
				}
				else
				{
					tempinputNoList = DynamicDAO.UpdateModel(aElement,getDOM()).getChildNodes();
					tempinputLength = tempinputNoList.getLength();
					for ( int j = 0; j < tempinputLength; j=j+1 )
					{
						retElement.appendChild(tempinputNoList.item(0));
					}
				}
				break;
			case XML_OPERATION_QUERY:
				if ( retElement == null )
				{  
					System.out.println(aElement);
					retElement = DynamicDAO.QueryModel(aElement,getDOM());
				}
				else
				{
					tempinputNoList = DynamicDAO.QueryModel(aElement,getDOM()).getChildNodes();
					tempinputLength = tempinputNoList.getLength();
					for ( int j = 0; j < tempinputLength; j=j+1 )
					{
						retElement.appendChild(tempinputNoList.item(0));
					}
				}
				break;
			case XML_OPERATION_EXECSQL:
				if (retElement == null) 
				{
					
					retElement = DynamicDAO.ExecuteSQLModel(Value, aElement,getDOM());}
				else {
					tempinputNoList = DynamicDAO.ExecuteSQLModel(Value, aElement,
							getDOM()).getChildNodes();
					tempinputLength = tempinputNoList.getLength();
					for (int j = 0; j < tempinputLength; j = j + 1) {
						retElement.appendChild(tempinputNoList.item(0));
					}
				}
				break;
			default:
				throw new AppException("找不到操作类型！");
			}
		}
		if (aElement == null){
			throw new AppException("在"+XML_INPUT_OPERATION+"节点下无法找到根节点！");
		}

		// The first result node's Value decides how the card is detached
		Element  tempElement = (Element) retElement.getChildNodes().item(0);
		// The cast above needs the merged result's first child to be an element; a missing Value
		// attribute yields the empty string, which falls through to the link lookup.
		String info = tempElement.getAttribute(XML_INPUT_VALUE);

		if(info.equalsIgnoreCase("0")){             
			// Only the "0" outcome adds a Description to the first result before wrapping.
			tempElement.setAttribute("Description", "型号不匹配") ;
			Element Info = getDOM().createElement("Info");
			// Wraps the results in a new Info element: every child is cloned into Info first, then
			// the originals are removed by always taking item(0) from the shrinking live list.
			// This leaves Info as retElement's only child; delLength is read once for that reason.
			NodeList delNodeList = retElement.getChildNodes();
			int delLength = delNodeList.getLength();
			for(int k = 0; k < delLength; ++k)
			{
				Node newNode = delNodeList.item(k).cloneNode(true);
				Info.appendChild(newNode);
			}
			for(int k = 0; k < delLength; ++k)
			{
				retElement.removeChild(delNodeList.item(0));
			}
			retElement.appendChild(Info);
		}	
		else if(info.equalsIgnoreCase("-1"))
		{
			Element Info = getDOM().createElement("Info");
			NodeList delNodeList = retElement.getChildNodes();
			int delLength = delNodeList.getLength();
			for(int k = 0; k < delLength; ++k)
			{
				Node newNode = delNodeList.item(k).cloneNode(true);
				Info.appendChild(newNode);
			}
			for(int k = 0; k < delLength; ++k)
			{
				retElement.removeChild(delNodeList.item(0));
			}
			retElement.appendChild(Info);
		}
		else{  
			// Look up an active link between the card and the slot
		    Element aTable = getDOM().createElement("Table");
			// All three fields carry Condition "=", so the query matches card_ID, slot_ID and a
			// delete_state of "0" together.
			aTable.setAttribute("Name", "rme_slot_card");
			
			Element aFields = getDOM().createElement("Fields");
			aTable.appendChild(aFields);
			
			Element aField = getDOM().createElement("Field");
			aField.setAttribute("Name", "card_ID");
			aField.setAttribute("Value",card_id);
			aField.setAttribute("Condition", "=");
			aField.setAttribute("Type", "java.lang.String");
			aFields.appendChild(aField);

			Element cField = getDOM().createElement("Field");
			cField.setAttribute("Name", "slot_ID");
			cField.setAttribute("Value",slot_id);
			cField.setAttribute("Condition", "=");
			cField.setAttribute("Type", "java.lang.String");
			aFields.appendChild(cField);
			
			Element dField = getDOM().createElement("Field");
			dField.setAttribute("Name", "delete_state");
			dField.setAttribute("Type", "java.lang.String");
			dField.setAttribute("Condition", "=");
			dField.setAttribute("Value", "0");
			aFields.appendChild(dField);
			
			Element count = DynamicDAO.QueryModel(aTable,getDOM());
			
			Element num = (Element) count.getFirstChild();
			    
			// The query reply's first child must be an element whose Value holds an integer; a
			// non-numeric Value makes Integer.parseInt throw NumberFormatException.
			int rec_num = Integer.parseInt(num.getAttribute("Value"));			
			// A count of zero or less means no link row with delete_state "0" matched: the first
			// result's Value is overwritten with "2" and the results are wrapped in Info as above.
			if(rec_num <= 0){  
				Element first_tempElement = (Element) retElement.getFirstChild();
				first_tempElement.setAttribute("Value", "2");
				
				Element Info = getDOM().createElement("Info");
				NodeList delNodeList = retElement.getChildNodes();
				int delLength = delNodeList.getLength();
				for(int k = 0; k < delLength; ++k)
				{
					Node newNode = delNodeList.item(k).cloneNode(true);
					Info.appendChild(newNode);
				}
				for(int k = 0; k < delLength; ++k)
				{
					retElement.removeChild(delNodeList.item(0));
				}
				retElement.appendChild(Info);
			}
			else {
				// Mark the link as deleted
				Element bTable = getDOM().createElement("Table");
				bTable.setAttribute("Name", "rme_slot_card");
				
				Element bFields = getDOM().createElement("Fields");
				bTable.appendChild(bFields);
				
				Element aField1 = getDOM().createElement("Field");
				aField1.setAttribute("Name", "card_ID");
				aField1.setAttribute("Value",card_id);
				aField1.setAttribute("Type", "java.lang.String");
				aField1.setAttribute("Condition", "=");
				bFields.appendChild(aField1);
				
				Element bField = getDOM().createElement("Field");
				bField.setAttribute("Name", "slot_ID");
				bField.setAttribute("Value",slot_id);
				bField.setAttribute("Type", "java.lang.String");
				bField.setAttribute("Condition", "=");
				bFields.appendChild(bField);
				
				Element bField1 = getDOM().createElement("Field");
				// delete_state and delete_time carry no Condition attribute, unlike card_ID and
				// slot_ID; delete_time is given the literal string "Sysdate".
				bField1.setAttribute("Name", "delete_state");
				bField1.setAttribute("Type", "java.lang.String");
				bField1.setAttribute("Value", "1");
				bFields.appendChild(bField1);
				
				Element bField2 = getDOM().createElement("Field");
				bField2.setAttribute("Name", "delete_time");
				bField2.setAttribute("Value", "Sysdate");
				bFields.appendChild(bField2);
		
				// The update reply replaces retElement, so in this branch the output is that reply
				// unwrapped and the earlier results are dropped.
				retElement = DynamicDAO.UpdateModel(bTable,getDOM());
			}	
		} 
		setOutputContent(retElement);
	}
	
	/**
	 * Runs processBuiz against a fixed request with Type 5, so its Fields element goes through
	 * ExecuteSQLModel with Value "4", and prints the bus output.
	 */
	public static void main(String[] args){
	    String inputStr = "<?xml version=\"1.0\" encoding=\"GB2312\"?><Operation Type = \"5\" Value=\"4\"><Fields><Field Value=\"89\" Type=\"java.lang.String\" /><Field Value=\"90\" Type=\"java.lang.String\" /></Fields></Operation>";
	    System.out.println(inputStr);
	    try{
	        DisConnCardSlot comp = new DisConnCardSlot();
	        DOMDataBusImpl dataBus = new DOMDataBusImpl(inputStr);
	        comp.init(dataBus,null,null);
	        comp.processBuiz();
	        System.out.println(dataBus.outputToXML());
	    }catch(Exception e){
	        e.printStackTrace();
	    }
	}
}
