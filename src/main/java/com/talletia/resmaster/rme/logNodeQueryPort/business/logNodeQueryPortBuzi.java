package com.talletia.resmaster.rme.logNodeQueryPort.business;

import com.talletia.resmaster.rme.logNodeQueryPort.dao.PortDao;
import com.talletia.resmaster.rme.logNodeQueryPort.model.PortModel;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.util.tracer.Debug;

import java.util.LinkedList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class logNodeQueryPortBuzi extends BuizLogicHandler
{

	public void processBuiz() throws AppException, XMLDocException
	{
		Element outputNode=null;
		try
		{
		  Element rootNode = (Element)getInputContent();
		  Document docForOutput = getDOM();

		  outputNode = docForOutput.createElement("Output");
		  NodeList params = rootNode.getElementsByTagName("Param");
		  String LogicNodeID="";
		  String minAlias="";
		  String maxAlias="";
		  for(int i = 0; i<params.getLength(); i++)
		  {
			Element param = (Element)params.item(i);
			LogicNodeID = param.getAttribute("LogicNode");
			// An absent attribute comes back from getAttribute as an empty string, which PortDao
			// treats as no bound on that side of the alias range.
			minAlias = param.getAttribute("MinAlias");
			maxAlias = param.getAttribute("MaxAlias");
			PortDao dao=new PortDao();
			List list=new LinkedList();
			list=dao.getByLogNode_AliasRange(LogicNodeID,minAlias,maxAlias);
			 outputNode.appendChild(PortModel.toDOM(docForOutput,list));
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
	 * Runs the handler on inline XML whose alias bounds are both empty, so no alias filter
	 * applies, then prints the bus output.
	 */
	public static void main(String[] args)
	{
		BuizLogicHandler bh = new logNodeQueryPortBuzi();
		try
		{
		   DOMDataBusImpl bus = new
								DOMDataBusImpl(
								"<?xml version=\"1.0\" encoding=\"GB2312\" ?>"+
								"<Objectaction>"+
								"<Input>"+
								"<Param  LogicNode=\"000125200000000000001678\" MinAlias=\"\"  MaxAlias=\"\">"+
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
