/*
 * Resolves logical node IDs to node names. processBuiz reads every Param element from the input
 * given by the inherited handler and looks up each LogicNode through LogNodDao. It appends one
 * Data element holding the name to a single Output element. Output becomes the output content on
 * success and also on failure, when it carries an Error attribute.
 */
package com.talletia.resmaster.rme.logNodeQueryPort.business;

import com.talletia.resmaster.rme.logNodeQueryPort.dao.LogNodDao;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.util.tracer.Debug;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class LogNodeBuzi extends BuizLogicHandler
{

	public void processBuiz() throws AppException, XMLDocException
	{
		// Declared outside the try so the catch block can attach the error to the same Output
		// element.
		Element outputNode=null;
		try
		{
		  Element rootNode = (Element)getInputContent();
		  Document docForOutput = getDOM();

		  outputNode = docForOutput.createElement("Output");
		  // getElementsByTagName finds Param elements at any depth in document order, so the Data
		  // children keep that order, one per Param.
		  NodeList params = rootNode.getElementsByTagName("Param");
		  String LogicNodeID="";
		  for(int i = 0; i<params.getLength(); i++)
		  {
			Element param = (Element)params.item(i);
			LogicNodeID = param.getAttribute("LogicNode");
			LogNodDao dao=new LogNodDao();
			// A blank or missing LogicNode gives an empty name without a database call.
			String logNodeName=dao.getLogNodeNameByID(LogicNodeID.trim());
			Element dataElement = docForOutput.createElement("Data");
			dataElement.setAttribute("Value",logNodeName);
			outputNode.appendChild(dataElement);
		  }
		  setOutputContent(outputNode);
		}
		catch (Exception e)
		{
			outputNode.setAttribute("Error",e.toString());
			setOutputContent(outputNode);
		}
	}
	/**
	 * Runs the handler on a bus built from inline XML with one Param, then prints the bus output.
	 */
	public static void main(String[] args)
	{
		BuizLogicHandler bh = new LogNodeBuzi();
		try
		{
		   DOMDataBusImpl bus = new
								DOMDataBusImpl(
								"<?xml version=\"1.0\" encoding=\"GB2312\" ?>"+
								"<Objectaction>"+
								"<Input>"+
								"<Param  LogicNode=\"000125200000000000001678\">"+
								"</Param>"+
								"</Input>"+
								"</Objectaction>"
		   );
		  bh.init(bus,null,null);
		  bh.processBuiz();
		  Debug.println(bus.outputToXML());
		}
		catch(Exception ex)
		{
		  ex.printStackTrace();
		}
	}
}
