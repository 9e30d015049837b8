/*
 * Looks up usable pairs for a section. processBuiz reads four Field values by position from the
 * handler's input content. It rebuilds them in a new order as a Fields element on the handler's
 * DOM and runs the SQL model named GetValidPairBySect through DynamicDAO. The returned element is
 * published as the handler's output. main is a standalone driver: it wraps sample XML in a
 * DOMDataBusImpl, calls init before processBuiz, then prints the bus output and the elapsed
 * milliseconds.
 */
package com.talletia.resmaster.pipeline.connection;

import com.talletia.resmaster.pipeline.dao.DynamicDAO;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * 根据段ID以及指定的字段，查询可用线对
 */
public class GetValidPairBySect extends BuizLogicHandler {
	public void processBuiz() throws AppException, XMLDocException {
		Element inputContent = (Element) getInputContent();
		// Inputs are taken only by position among all descendant Field elements in document order.
		// If fewer than four exist, item returns null and getAttribute throws
		// NullPointerException. A Field with no Value attribute yields an empty string instead.
		String id=((Element)inputContent.getElementsByTagName("Field").item(0)).getAttribute("Value");
		String pairno=((Element)inputContent.getElementsByTagName("Field").item(1)).getAttribute("Value");
		String sect= ((Element)inputContent.getElementsByTagName("Field").item(2)).getAttribute("Value");
		String optpair=((Element)inputContent.getElementsByTagName("Field").item(3)).getAttribute("Value");
		
		Document doc  = getDOM();//获取Document
		Element modelRoot = doc.createElement("Fields");//创建根节点Fields
        // The model list differs from the input order: pair value, opt pair, section, id, then the
        // pair value again. That gives five fields from four inputs, and only the id field carries
        // a Type.
        Element nodepair= doc.createElement("Field");
	    modelRoot.appendChild(nodepair);
	    nodepair.setAttribute("Value",pairno);
	    
	    Element nodepair1= doc.createElement("Field");
	    modelRoot.appendChild(nodepair1);
	    nodepair1.setAttribute("Value",optpair);	   
	   
	    Element nodepair2= doc.createElement("Field");
	    modelRoot.appendChild(nodepair2);
	    nodepair2.setAttribute("Value",sect);
	    
	    Element nodenetid= doc.createElement("Field");
	    modelRoot.appendChild(nodenetid);
	    nodenetid.setAttribute("Value",id);
        nodenetid.setAttribute("Type","java.lang.String");
        
        Element nodepair3= doc.createElement("Field");
	    modelRoot.appendChild(nodepair3);
	    nodepair3.setAttribute("Value",pairno);
	    
	    System.out.println(modelRoot);
	    // The document that created modelRoot is passed with it, and the returned element is set
	    // as output without any check.
	    Element result =  DynamicDAO.ExecuteSQLModel("GetValidPairBySect", modelRoot ,doc);
	    System.out.println(result);
		this.setOutputContent(result);
		
		
	}//end processBuiz()
	
	public static void main(String[] args){
		String inputXml="<?xml version=\"1.0\" encoding=\"GB2312\"?>"
			+"<Fields><Field Value=\"000107010000000000000061\" Type=\"java.lang.String\"/>"
			+"<Field Value=\"pair_no\" Type=\"java.lang.String\"/>"
			+"<Field Value=\"opt_sect_id\" Type=\"java.lang.String\"/>"
			+"<Field Value=\"opt_pair\" Type=\"java.lang.String\"/></Fields>";

		try {
			GetValidPairBySect handler = new GetValidPairBySect();
			DOMDataBusImpl dataBus = new DOMDataBusImpl(inputXml);
			// init binds the handler to this data bus before processBuiz runs, and the output
			// printed afterwards is read back from the same bus.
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
