/*
 * Finds usable terminals for a shelf. processBuiz reads four positional Field values from the
 * input content and builds a reordered Fields element on the handler's DOM. It runs the SQL model
 * GetValidTermByCNCTShelf via DynamicDAO and publishes the result as output. main is a sample
 * driver that wraps XML in a DOMDataBusImpl, calls init, runs processBuiz and prints the bus
 * output with its timing.
 */
package com.talletia.resmaster.pipeline.connection;

import com.talletia.resmaster.pipeline.dao.DynamicDAO;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

//根据子架ID以及指定的端子表，查询可用端子
public class GetValidTermByCNCTShelf extends BuizLogicHandler {
	public void processBuiz() throws AppException, XMLDocException {
		Element inputContent = (Element) getInputContent();
		// The Field elements are read only by index in document order. A missing fourth Field
		// makes item return null, and the getAttribute call then throws NullPointerException.
		String networkid=((Element)inputContent.getElementsByTagName("Field").item(0)).getAttribute("Value");
		String termtable=((Element)inputContent.getElementsByTagName("Field").item(1)).getAttribute("Value");
		String termno= ((Element)inputContent.getElementsByTagName("Field").item(2)).getAttribute("Value");
		String position=((Element)inputContent.getElementsByTagName("Field").item(3)).getAttribute("Value");
		
		 
		Document doc  = getDOM();//获取Document
		Element modelRoot = doc.createElement("Fields");//创建根节点Fields
        // The parameters are appended as termno, termtable, networkid, position. For the sample
        // input that gives TERM_NO, RME_elec_TERM, the shelf id, POSITION, and only the id field
        // gets Type java.lang.String.
        Element node1= doc.createElement("Field");
	    modelRoot.appendChild(node1);
	    node1.setAttribute("Value",termno);
	    
	    Element node2= doc.createElement("Field");
	    modelRoot.appendChild(node2);
	    node2.setAttribute("Value",termtable);
	    
	    Element nodenetid= doc.createElement("Field");
	    modelRoot.appendChild(nodenetid);
	    nodenetid.setAttribute("Value",networkid);
        nodenetid.setAttribute("Type","java.lang.String");
        
	    Element node3= doc.createElement("Field");
	    modelRoot.appendChild(node3);
	    node3.setAttribute("Value",position);

	    System.out.println(modelRoot);
	    // The DOM that owns modelRoot goes along with it, and whatever element comes back becomes
	    // the handler output unchanged.
	    Element result =  DynamicDAO.ExecuteSQLModel("GetValidTermByCNCTShelf", modelRoot ,doc);
	    System.out.println(result);
		this.setOutputContent(result);
		
		
	}//end processBuiz()
	
	public static void main(String[] args){
		String inputXml="<?xml version=\"1.0\" encoding=\"GB2312\"?>"
			+"<Fields><Field Value=\"000103060000000000000839\" Type=\"java.lang.String\"/>"
			+"<Field Value=\"RME_elec_TERM\" Type=\"java.lang.String\"/>"
			+"<Field Value=\"TERM_NO\" Type=\"java.lang.String\"/>"
			+"<Field Value=\"POSITION\" Type=\"java.lang.String\"/></Fields>";

		try {
			GetValidTermByCNCTShelf handler = new GetValidTermByCNCTShelf();
			DOMDataBusImpl dataBus = new DOMDataBusImpl(inputXml);
			// Binding the bus through init must precede processBuiz. outputToXML then shows what
			// setOutputContent placed on that same bus.
			handler.init(dataBus, null, null);
			long st = System.currentTimeMillis();
			handler.processBuiz();
			System.out.println(dataBus.outputToXML());
			System.out.println(System.currentTimeMillis()-st);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
