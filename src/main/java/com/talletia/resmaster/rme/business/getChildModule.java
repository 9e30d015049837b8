/*
 * Runs one generic database operation across every table element of a request and merges the
 * per-table results into one output element. processBuiz reads the numeric Type attribute of the
 * root and passes each element child to the matching DynamicDAO model method, along with the
 * document from getDOM(). The first result element is kept as the accumulator, and the children of
 * later results are moved into it. Query results are also wrapped per table in an Info element
 * named after the table. The merged element then passes through deleteRecord before becoming the
 * handler output.
 */
package com.talletia.resmaster.rme.business;

import com.talletia.resmaster.helpers.RMEConstants;
import com.talletia.resmaster.pipeline.dao.DynamicDAO;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.w3c.dom.Node;

public class getChildModule extends BuizLogicHandler {

	/**
	 * Builds a new Output element from deep copies of iContent's children, so iContent itself is
	 * left unchanged. It drops each child whose first child has a Value attribute of exactly "0".
	 * A missing Value comes back as "" and is kept. For example, children whose first children
	 * carry Value 2, 0 and 5 yield an Output holding copies of the first and third.
	 */
	public Element deleteRecord(Element iContent){
		NodeList nodes = iContent.getChildNodes();
		Element eContentElement = getDOM().createElement("Output");
		int len = nodes.getLength();
		for(int i = 0; i<len;i++){
			Element iTable = (Element) nodes.item(i);
			// the first child of each Info is its ErrorFlag, whose Value is the row count
			Element iFields = (Element) iTable.getFirstChild();
			if(!iFields.getAttribute("Value").equalsIgnoreCase("0")) {
				eContentElement.appendChild(nodes.item(i).cloneNode(true));
			}
				
		}
		return eContentElement;
	}
	
	//XML输入中的标签与属性名
	public static final String XML_INPUT_OPERATION = "Operation";
	public static final String XML_INPUT_TABLE = "Table";
	public static final String XML_INPUT_NAME = "Name";
	public static final String XML_INPUT_ID = "Id";
	public static final String XML_INPUT_VALUE = "Value";
	public static final String XML_INPUT_TYPE = "Type";
	public static final String XML_INPUT_FIELDS = "Fields";
	public static final String XML_INPUT_FIELD = "Field";
	public static final String XML_INPUT_CONDITION = "Condition";

//	 数据库操作的业务请求类型
	public static final int XML_OPERATION_INSERT = 1;
	public static final int XML_OPERATION_DELETE = 2;
	public static final int XML_OPERATION_UPDATE = 3;
	public static final int XML_OPERATION_QUERY = 4;
	public static final int XML_OPERATION_EXECSQL = 5;

	public void processBuiz() throws XMLDocException, AppException {
		Element iContent = (Element) getInputContent();
		System.out.println(iContent);
		String operationType = iContent.getAttribute(XML_INPUT_TYPE);
		// Value is used only by the ExecSQL case, which hands it unchanged to ExecuteSQLModel for
		// every table.
		String type1 = iContent.getAttribute(XML_INPUT_VALUE);
		// A missing Type attribute comes back from getAttribute as an empty string, so the empty
		// check is what catches it.
		if((operationType == null )||(operationType.equals(""))){
			throw new AppException(RMEConstants.RME_error30);
		}
		// A non-numeric Type makes parseInt throw NumberFormatException, which escapes as an
		// unchecked exception rather than an AppException.
		int iOperation = Integer.parseInt(operationType);
		NodeList nl = iContent.getChildNodes();
		Element eOutElement = null;
		Element tTableElement=null;

		int len=nl.getLength();
		for(int j=0;j<len;j++){
			// Whitespace text between tags is skipped. Every element child is treated as a table,
			// whatever its tag name.
			if (nl.item(j).getNodeType()==Node.ELEMENT_NODE)
			{
				tTableElement=(Element)nl.item(j);				
				String tableName=tTableElement.getAttribute(XML_INPUT_NAME);

				switch (iOperation) {
				case XML_OPERATION_INSERT:
					System.out.println("This is a insert methord!");
					if (eOutElement == null) {
					    System.out.println(tTableElement);
						eOutElement = 
							DynamicDAO.InsertModel(tTableElement, getDOM());
					} else {
						NodeList tmpNL = 
							DynamicDAO.InsertModel(tTableElement, getDOM())
									.getChildNodes();
						int tmpLength = tmpNL.getLength();

						// appendChild moves a node out of its old parent, so the live tmpNL
						// shrinks by one per call. Reading item(0) tmpLength times therefore moves
						// every child in order. The delete, update and ExecSQL branches merge the
						// same way.
						for (int i = 0; i < tmpLength; i++) {
							eOutElement.appendChild(tmpNL.item(0));
						}
					}
					break;

				case XML_OPERATION_DELETE:
					if (eOutElement == null) {
						eOutElement = 
							DynamicDAO.DeleteModel(tTableElement, getDOM());
					} else {
						NodeList tmpNL =
							DynamicDAO.DeleteModel(tTableElement, getDOM())
									.getChildNodes();
						int tmpLength = tmpNL.getLength();
						for (int i = 0; i < tmpLength; i++) {
							eOutElement.appendChild(tmpNL.item(0));
						}
					}
					break;
				case XML_OPERATION_UPDATE:
					if (eOutElement == null) {
						eOutElement = 
							DynamicDAO.UpdateModel(tTableElement, getDOM());
					} else {						
						NodeList tmpNL =
							DynamicDAO.UpdateModel(tTableElement, getDOM())
									.getChildNodes();
						
						int tmpLength = tmpNL.getLength();

						for (int i = 0; i < tmpLength; i++) {
							eOutElement.appendChild(tmpNL.item(0));
						}
					}
					break;
				case XML_OPERATION_QUERY:
					
					// For the first table, the result's own children are regrouped under a new
					// Info inside the same result element. The last child gets the table name, all
					// children are copied into Info, the originals are removed, and Info is
					// appended. For example, children A and B end up as a single child Info
					// holding copies of A and B.
					if (eOutElement == null) {
					  System.out.println(tTableElement);
						eOutElement = 
							DynamicDAO.QueryModel(tTableElement, getDOM());
						
						Element eRecordList = getDOM().createElement("Info");
						
						Element eRecords = (Element) eOutElement.getLastChild();		
						
						eRecords.setAttribute("Name",tableName);
						NodeList tmpNL = eOutElement.getChildNodes();
						int tmpLength = tmpNL.getLength();
						
						for (int i = 0; i < tmpLength; i++) {
													
							eRecordList.appendChild(tmpNL.item(i).cloneNode(true));
						}
						
						
						// tmpNL is live, so removing item(0) tmpLength times empties the result
						// element without touching the copies.
						for (int i = 0; i < tmpLength; i++) {				
							eOutElement.removeChild(tmpNL.item(0));
						}	
														
						eOutElement.appendChild(eRecordList);
						
					} else {
						NodeList tmpNL =
							DynamicDAO.QueryModel(tTableElement, getDOM())
									.getChildNodes();
						
						// For later tables, the second child gets the table name and all children
						// move into a fresh Info. The output therefore holds one Info per table,
						// in input order.
						Element eRecords = (Element) tmpNL.item(1);
						eRecords.setAttribute("Name",tableName);
						
						int tmpLength = tmpNL.getLength();
						
						Element eRecordList = getDOM().createElement("Info");
						
						
						for (int i = 0; i < tmpLength; i++) {							
							eRecordList.appendChild(tmpNL.item(0));
						}						
						eOutElement.appendChild(eRecordList);
					}
					break;
				case XML_OPERATION_EXECSQL:
					if (eOutElement == null) {
						eOutElement = 
							DynamicDAO.ExecuteSQLModel(type1, tTableElement, getDOM());
					} else {
						NodeList tmpNL =
							DynamicDAO.ExecuteSQLModel(type1, tTableElement, getDOM())
									.getChildNodes();
						int tmpLength = tmpNL.getLength();
						for (int i = 0; i < tmpLength; i++) {
							eOutElement.appendChild(tmpNL.item(0));
						}
					}
					break;
				default:
					throw new AppException(RMEConstants.RME_error30);					
				}		
			}
		}
		// tTableElement stays null only when the root has no element children. An empty request
		// therefore fails with RME_error31 instead of filtering a null output.
		if (tTableElement == null) {
			throw new AppException(RMEConstants.RME_error31);
		}
		
		setOutputContent(deleteRecord(eOutElement));
		
	}
	
	
	/**
	 * Sample run of a query (Type 4) over four tables, each with its own Field list; it prints the
	 * filtered output from the bus.
	 */
	public static void main(String[] args) {
		String tmp= "<?xml version=\"1.0\" encoding=\"GB2312\"?>"
			+ "<Operation Type = \"4\" >"
			    + "<Table Name=\"rme_cnct_term\">"
				+ "<Fields>"
				+ "<Field Name=\"module_ID\" Value=\"000001\" Type=\"java.lang.String\" Condition=\"=\" />"
				+ "<Field Name=\"term_ID\" Type=\"java.lang.String\"/>"
				+ "<Field Name=\"term_NO\" Type=\"java.lang.String\"/>"
				+ "<Field Name=\"pos_x\" />"
				+ "<Field Name=\"pos_y\" />"
				+ "<Field Name=\"graph_width\" />"
				+ "<Field Name=\"graph_height\" />"
				+ "<Field Name=\"graph_id\" />"				
				+ "<Field Name=\"isoffset\" Type=\"java.lang.String\" />"
				+ "<Field Name=\"parent_id\" Type=\"java.lang.String\" />" 
				+ "<Field Name=\"delete_state\" Value=\"000001\" Condition=\"=\" Output=\"N\"/>"
				+ "</Fields>"
				+ "</Table>"				
				
				+ "<Table Name=\"rme_elec_term\">"
				+ "<Fields>"
				+ "<Field Name=\"module_ID\" Value=\"000001\" Type=\"java.lang.String\" Condition=\"=\" />"
				+ "<Field Name=\"term_ID\" Type=\"java.lang.String\"/>"
				+ "<Field Name=\"term_NO\" Type=\"java.lang.String\"/>"
				+ "<Field Name=\"pos_x\" />"
				+ "<Field Name=\"pos_y\" />"
				+ "<Field Name=\"graph_width\" />"
				+ "<Field Name=\"graph_height\" />"
				+ "<Field Name=\"graph_id\" />"				
				+ "<Field Name=\"isoffset\" Type=\"java.lang.String\" />"
				+ "<Field Name=\"parent_id\" Type=\"java.lang.String\" />" 
				+ "<Field Name=\"delete_state\" Value=\"000001\" Condition=\"=\" Output=\"N\"/>"
				+ "</Fields>"
				+ "</Table>"
				
				+ "<Table Name=\"rme_rj45_term\">"
				+ "<Fields>"
				+ "<Field Name=\"module_ID\" Value=\"1\" Type=\"java.lang.String\" Condition=\"=\" />"
				+ "<Field Name=\"term_ID\" Type=\"java.lang.String\"/>"
				+ "<Field Name=\"term_NO\" Type=\"java.lang.String\"/>"
				+ "<Field Name=\"pos_x\" />"
				+ "<Field Name=\"pos_y\" />"
				+ "<Field Name=\"graph_width\" />"
				+ "<Field Name=\"graph_height\" />"
				+ "<Field Name=\"graph_id\" />"				
				+ "<Field Name=\"isoffset\" Type=\"java.lang.String\" />"
				+ "<Field Name=\"parent_id\" Type=\"java.lang.String\" />" 
				+ "<Field Name=\"delete_state\" Value=\"0\" Condition=\"=\" Output=\"N\"/>"
				+ "</Fields>"
				+ "</Table>"
				
				+ "<Table Name=\"rme_optic_term\">"
				+ "<Fields>"
				+ "<Field Name=\"module_ID\" Value=\"1\" Type=\"java.lang.String\" Condition=\"=\" />"
				+ "<Field Name=\"term_ID\" Type=\"java.lang.String\"/>"
				+ "<Field Name=\"term_NO\" Type=\"java.lang.String\"/>"
				+ "<Field Name=\"pos_x\" />"
				+ "<Field Name=\"pos_y\" />"
				+ "<Field Name=\"graph_width\" />"
				+ "<Field Name=\"graph_height\" />"
				+ "<Field Name=\"graph_id\" />"				
				+ "<Field Name=\"isoffset\" Type=\"java.lang.String\" />"
				+ "<Field Name=\"parent_id\" Type=\"java.lang.String\" />" 
				+ "<Field Name=\"delete_state\" Value=\"0\" Condition=\"=\" Output=\"N\"/>"
				+ "</Fields>"
				+ "</Table>"		
 
				+ "</Operation>";

		System.out.println(tmp);
		try {
			getChildModule de = new getChildModule();
			DOMDataBusImpl data = new DOMDataBusImpl(tmp);
			
			de.init(data, null, null);
			de.processBuiz();

			System.out.println(data.outputToXML());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
