/*
 * Detaches a port from a card with the same two-stage flow as DisConnCardSlot. processBuiz runs
 * every element child of the request through the DynamicDAO call picked by Type and merges the
 * results. It takes the port id and card id from the first two children of the first element
 * child. A first result Value of "0" or "-1" returns the results wrapped in Info; otherwise a
 * query on rme_port for that port, card and a delete_state of "0" decides between reporting Value
 * "2" and updating the port's card_ID. Unless an exception is thrown, the output is always an
 * element whose only child is Info.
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

public class DisConnPortCard extends BuizLogicHandler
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
	 * Accepted values of the Type attribute; any other number reaches the default branch and
	 * throws AppException.
	 */
	public static final int XML_OPERATION_INSERT = 1;
	public static final int XML_OPERATION_DELETE = 2;
	public static final int XML_OPERATION_UPDATE = 3;
	public static final int XML_OPERATION_QUERY = 4;
	public static final int XML_OPERATION_EXECSQL = 5;

	public void processBuiz() throws XMLDocException, AppException
	{
		Element inputElement = (Element)getInputContent();
		System.out.println(inputElement);
		Element aElement = null;
		Element retElement = null;
		  
		String Type = inputElement.getAttribute(XML_INPUT_TYPE);
		// Only the EXECSQL branch uses Value, passing it to ExecuteSQLModel with each child
		// element.
		String Value = inputElement.getAttribute(XML_INPUT_VALUE);
		if (Type.equals(""))
		{
			throw new AppException("找不到操作类型！");
		}
		// An empty Type has already thrown AppException; a non-numeric one makes Integer.parseInt
		// throw NumberFormatException.
		int operationType = Integer.parseInt(Type);
		NodeList aNoList = inputElement.getChildNodes();
		int length = aNoList.getLength();
		
		Element firstTable = null;
		// Skips non-element nodes such as whitespace text to find the element whose children hold
		// the ids.
		for (int k = 0; k < length && firstTable == null; k++)
			if (aNoList.item(k).getNodeType() == Node.ELEMENT_NODE)
				firstTable = (Element) aNoList.item(k);
		if (firstTable == null)
			throw new AppException("在"+XML_INPUT_OPERATION+"节点下无法找到根节点！");
		NodeList sNoList = firstTable.getChildNodes();
		
		// The first two children must be elements; with the request in main, port_id becomes "60"
		// and card_id "87".
		String port_id = ((Element)sNoList.item(0)).getAttribute(XML_INPUT_VALUE);
		String card_id = ((Element)sNoList.item(1)).getAttribute(XML_INPUT_VALUE);
			
		// The first DAO result becomes retElement; children of every later result are moved into
		// it, so rows from all element children share one parent.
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
						// Moving a node shrinks the live tempinputNoList, so item(0) is always the
						// next node and tempinputLength must be read before the loop.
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
					retElement = DynamicDAO.ExecuteSQLModel(Value, aElement,getDOM());
				}
				else {
					tempinputNoList = DynamicDAO
							.ExecuteSQLModel(Value, aElement, getDOM())
							.getChildNodes();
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
		System.out.println(retElement); 
		// The first result node's Value decides how the port is detached
		Element  tempElement = (Element) retElement.getChildNodes().item(0);
		// Requires retElement's first child to be an element; a missing Value gives the empty
		// string, which falls through to the port lookup.
		String info = tempElement.getAttribute(XML_INPUT_VALUE);
           System.out.println(info);   
		if(info.equalsIgnoreCase("0")){                      
			// Only the "0" outcome adds a Description before wrapping.
			tempElement.setAttribute("Description", "型号不匹配") ;
			Element Info = getDOM().createElement("Info");
			// Clones every result into a new Info, then removes the originals by taking item(0)
			// from the shrinking live list, so Info ends as the only child; delLength is fixed up
			// front for that reason.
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
			// Look up an active port that belongs to the card
			Element aTable = getDOM().createElement("Table");
			// All three fields use Condition "="; PORT_ID and delete_state also carry Output "N",
			// while CARD_ID does not.
			aTable.setAttribute("Name", "rme_port");
			Element aFields = getDOM().createElement("Fields");
			aTable.appendChild(aFields);
			Element aField = getDOM().createElement("Field");
			aField.setAttribute("Name", "PORT_ID");
			aField.setAttribute("Value",port_id);
			aField.setAttribute("Condition", "=");
			aField.setAttribute("Type", "java.lang.String");
			aField.setAttribute("Output", "N");
			aFields.appendChild(aField);

			Element bField3 = getDOM().createElement("Field");
			bField3.setAttribute("Name", "delete_state");
			bField3.setAttribute("Type", "java.lang.String");
			bField3.setAttribute("Condition", "=");
			bField3.setAttribute("Output", "N");
			bField3.setAttribute("Value", "0");
			aFields.appendChild(bField3);
			
			Element bField2 = getDOM().createElement("Field");
			bField2.setAttribute("Name", "CARD_ID");
			bField2.setAttribute("Value",card_id);
			bField2.setAttribute("Condition", "=");
			bField2.setAttribute("Type", "java.lang.String");
			aFields.appendChild(bField2);
			Element count = DynamicDAO.QueryModel(aTable,getDOM());
			Element num = (Element) count.getFirstChild();   
			// The reply's first child must be an element with an integer Value; a non-numeric
			// Value makes Integer.parseInt throw NumberFormatException.
			int rec_num = Integer.parseInt(num.getAttribute("Value"));			
			// Zero or fewer matching ports: the first result's Value becomes "2" and the results
			// are wrapped in Info.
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
				// Clear the port's card reference
				Element bTable = getDOM().createElement("Table");
				bTable.setAttribute("Name", "rme_port");
				
				Element bFields = getDOM().createElement("Fields");
				bTable.appendChild(bFields);
				
				Element aField1 = getDOM().createElement("Field");
				aField1.setAttribute("Name", "PORT_ID");
				aField1.setAttribute("Value",port_id);
				aField1.setAttribute("Condition", "=");
				aField1.setAttribute("Type", "java.lang.String");
				bFields.appendChild(aField1);
				
				Element bField = getDOM().createElement("Field");
				// Only PORT_ID carries Condition "="; card_ID is sent with an empty Value and no
				// Condition, so card_id itself plays no part in this update.
				bField.setAttribute("Name", "card_ID");
				bField.setAttribute("Value","");
				bField.setAttribute("Type", "java.lang.String");
				bFields.appendChild(bField);

				retElement = DynamicDAO.UpdateModel(bTable,getDOM());
				// Unlike DisConnCardSlot, the update reply is also wrapped in Info, so all four
				// outcomes share one output shape.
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
		}
		setOutputContent(retElement);
	} 
	/**
	 * Runs processBuiz on a fixed Type 5 request, sending its Fields element to ExecuteSQLModel
	 * with Value "13", and prints the bus output.
	 */
	public static void main(String[] args){
	    String inputStr = "<?xml version=\"1.0\" encoding=\"GB2312\"?><Operation Type = \"5\" Value=\"13\"><Fields><Field Value=\"60\" Type=\"java.lang.String\" /><Field Value=\"87\" Type=\"java.lang.String\" /></Fields></Operation>";
	    System.out.println(inputStr);
	    try{
	        DisConnPortCard comp = new DisConnPortCard();
	        DOMDataBusImpl dataBus = new DOMDataBusImpl(inputStr);
	        comp.init(dataBus,null,null);
	        comp.processBuiz();
	        System.out.println(dataBus.outputToXML());
	    }catch(Exception e){
	        e.printStackTrace();
	    }
	}
}
