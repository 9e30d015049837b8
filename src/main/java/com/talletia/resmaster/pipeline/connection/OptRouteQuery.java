/*
 * Passes a single route id from the handler's input to the OptRouteQuery SQL model and sets the
 * model's result element, unchanged, as the handler's output.
 */
package com.talletia.resmaster.pipeline.connection;

import com.talletia.resmaster.pipeline.dao.DynamicDAO;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class OptRouteQuery extends BuizLogicHandler {

	public void processBuiz() throws AppException, XMLDocException { 
			
		// Only the first Field of the input is read; without one, item(0) returns null and
		// getAttribute throws.
		Element inputFields = (Element)this.getInputContent();
		Element RouteNode = (Element)inputFields.getElementsByTagName("Field").item(0);	  			
		String Route = RouteNode.getAttribute("Value");	
		String instanceName = "OptRouteQuery";
		// The parameter list is built in the handler's own DOM, which is also the document passed
		// to ExecuteSQLModel.
		Document doc = this.getDOM();
		Element fields = doc.createElement("Fields");					
		
		Element field = doc.createElement("Field");
		fields.appendChild(field);		
		field.setAttribute("Value",Route);
		field.setAttribute("Type","java.lang.String");

		Element outputElement = DynamicDAO.ExecuteSQLModel(instanceName,fields,doc);
		System.out.println(outputElement);
		this.setOutputContent(outputElement); 
		
	}
	
	/**
	 * Runs the handler once on a one-field sample message and prints the output XML and the
	 * elapsed milliseconds; exceptions are caught and printed.
	 */
	public static void main(String[] args) {
	    String message = "<?xml version=\"1.0\" encoding=\"GB2312\"?>";
	    message = message + "<Fields><Field Value=\"000110080000000000000469\" Type=\"java.lang.String\"/></Fields>";

	    try {
	      BuizLogicHandler handle = new OptRouteQuery();
	      DOMDataBusImpl dataBus = new DOMDataBusImpl(message); 
	      handle.init(dataBus, null, null);
	      long stime = System.currentTimeMillis();      
	      handle.processBuiz();
	      String res = dataBus.outputToXML();
	      System.out.println(res);
	      System.out.println(System.currentTimeMillis()-stime);
	    }catch (Exception ex) {
	      ex.printStackTrace();
	    }
	}
}
