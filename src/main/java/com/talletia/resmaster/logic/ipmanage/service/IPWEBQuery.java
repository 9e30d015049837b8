/*
 * Handles a paged IP segment query. It reads an Action element from the handler's input, builds a
 * ParamsModel from the Action's attributes and its Param children, and passes that model to
 * IPWEBQueryDAO.getIPWEBInfo. It then sets an Output element as the handler's output. A parse
 * failure or a query failure does not stop the method: each message is added to one string, and
 * that string decides the ErrorFlag. The Output holds ten fixed FieldDescription headers, then one
 * row per returned model with ten Field children in the same order, so a column change must be
 * made in both places. transIPSegment normalises the IP_SEGMENT parameter before it is stored.
 */
package com.talletia.resmaster.logic.ipmanage.service;

import com.talletia.resmaster.helpers.TransConstants;
import com.talletia.resmaster.logic.ipmanage.dao.IPWEBQueryDAO;
import com.talletia.resmaster.logic.ipmanage.model.IPWEBQueryModel;
import com.talletia.resmaster.pipeline.sysrequest.model.ParamsModel;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.util.tracer.Debug;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Business handler run through the BuizLogicHandler base class, with processBuiz as its entry
 * point.
 */
public class IPWEBQuery extends BuizLogicHandler
{
  /**
   * Exceptions from parsing and from the query are caught and added to err_info instead of being
   * thrown. The Output tree is built and set in either case, with ErrorFlag -1 and the collected
   * messages when either stage failed.
   */
  public void processBuiz()throws XMLDocException, AppException{
	  
	  // Collects one message per failing stage, each ending in a newline. It stays empty only when
	  // both try blocks succeed, and only then is ErrorFlag set to 1.
	  String err_info = new String();
		
	  ParamsModel params = new ParamsModel();
		// Starts as an empty list so that, if the DAO call throws, the row loop below runs zero
		// times and only the headers are written.
		List<IPWEBQueryModel> ipwebModels =Collections.synchronizedList(new LinkedList<IPWEBQueryModel>()); 

	
	try{
		
		// Takes the first Action element of the input. A missing Action or Params element yields
		// null here, and the exception that follows lands in the catch below, leaving params with
		// no Param entries.
		Element AActionNode = (Element) ((Element)this.getInputContent()) .getElementsByTagName("Action").item(0);
		//获取出参数部分
		Element ParamNode = (Element) AActionNode.getElementsByTagName("Params").item(0);
		NodeList paramList = ParamNode.getElementsByTagName("Param");
	
		// Restypeid, StartIndex and StepSize must be integers. A missing attribute reads as an
		// empty string from DOM getAttribute, so parseInt throws NumberFormatException and the
		// Param loop is skipped. For the sample in main this gives setInfo(9860, 0, 10000).
		String Restypeid =AActionNode.getAttribute("Restypeid");
		String StartIndex =AActionNode.getAttribute("StartIndex");	
		String StepSize =AActionNode.getAttribute("StepSize");
		params.setInfo(Integer.parseInt(Restypeid),Integer.parseInt(StartIndex),Integer.parseInt(StepSize));
		int length = paramList.getLength();
		
		String paramValue = new String();
		
		for(int i=0;i< length;i++){
			// PropertyId and Type are optional: an empty attribute leaves the value at 0. A
			// non-numeric value throws instead and abandons the remaining Params.
			String tempPROPERTYID = ((Element)paramList.item(i)).getAttribute("PropertyId");
			int paramPropid = 0;
			if (tempPROPERTYID != null&&!tempPROPERTYID.equals(""))
			paramPropid = Integer.parseInt(tempPROPERTYID);
			
			String paramName = ((Element)paramList.item(i)).getAttribute("Name");	
			paramValue = ((Element)paramList.item(i)).getAttribute("Value");
			
			int paramType = 0;
			
			String tempType = ((Element)paramList.item(i)).getAttribute("Type"); 	
			if (tempType != null&&!tempType.equals(""))
			paramType = Integer.parseInt(tempType);
			
			String paramCondition =  ((Element)paramList.item(i)).getAttribute("Condition");
			// Only IP_SEGMENT, matched case-insensitively, has its value rewritten; every other
			// name passes through unchanged.
			if (paramName.equalsIgnoreCase("IP_SEGMENT"))
		     paramValue=transIPSegment(paramValue);
			// Params are added in document order, one per Param element, duplicates included.
			params.addParam(paramPropid,paramName,paramValue,paramType,paramCondition);
		}
	}
	catch(Exception e)
	{
		// transInfo_0191 prefixes the parse failure message. The query below still runs, using
		// whatever params holds at this point.
		err_info=err_info+TransConstants.transInfo_0191+e.getMessage()+"\n";
	}
	  
	  try
	{
		// The DAO result replaces the empty list. The same params object is read again below for
		// the paging values.
		ipwebModels = new IPWEBQueryDAO().getIPWEBInfo(params);
	}
	  catch(Exception e){
		  err_info=err_info+e.getMessage()+"\n";
	}

    Element OutputNode = getDOM().createElement("Output"); 
    //错误信息部分
    Element ErrorFlag = getDOM().createElement("ErrorFlag");
    OutputNode.appendChild(ErrorFlag);
    
    // ErrorFlag Value is 1 with a fixed description when nothing failed, otherwise -1 with the
    // collected messages as its Description.
    if(err_info.equals(""))
    {ErrorFlag.setAttribute("Value", "1");
    ErrorFlag.setAttribute("Description", "正确");
    }
    else 
    {ErrorFlag.setAttribute("Value", "-1");
    ErrorFlag.setAttribute("Description", err_info);
	}
    Element DataNode = getDOM().createElement("Data");
    OutputNode.appendChild(DataNode);
    // Paging attributes are read from params after the query has returned. HasMore is written as 1
    // or 0.
    if (params.getHasMore())
      DataNode.setAttribute("HasMore", "1");
    else
      DataNode.setAttribute("HasMore","0");
    DataNode.setAttribute("StartIndex", String.valueOf(params.getStartIndex()));
    DataNode.setAttribute("TotalSize", String.valueOf(params.getTotalSize()));
	// Ten column headers follow. Id, Name and Type stay empty; only Description, Display and
	// FieldSize carry values. The i-th header describes the i-th Field of every row.
	Element FieldDescriptionsNode = getDOM().createElement("FieldDescriptions");
    DataNode.appendChild(FieldDescriptionsNode);

    Element FieldDescriptionNode1 = getDOM().createElement("FieldDescription");
    FieldDescriptionsNode.appendChild(FieldDescriptionNode1);
    FieldDescriptionNode1.setAttribute("Id", "");
    FieldDescriptionNode1.setAttribute("Name", "");
    FieldDescriptionNode1.setAttribute("Description", "地址段");
    FieldDescriptionNode1.setAttribute("Type", "");
    FieldDescriptionNode1.setAttribute("Display", "1");
    FieldDescriptionNode1.setAttribute("FieldSize", "30");
    
    Element FieldDescriptionNode2 = getDOM().createElement("FieldDescription");
    FieldDescriptionsNode.appendChild(FieldDescriptionNode2);
    FieldDescriptionNode2.setAttribute("Id", "");
    FieldDescriptionNode2.setAttribute("Name", "");
    FieldDescriptionNode2.setAttribute("Description", "用户名");
    FieldDescriptionNode2.setAttribute("Type", "");
    FieldDescriptionNode2.setAttribute("Display", "1");
    FieldDescriptionNode2.setAttribute("FieldSize", "100");
    
    Element FieldDescriptionNode3 = getDOM().createElement("FieldDescription");
    FieldDescriptionsNode.appendChild(FieldDescriptionNode3);
    FieldDescriptionNode3.setAttribute("Id", "");
    FieldDescriptionNode3.setAttribute("Name", "");
    FieldDescriptionNode3.setAttribute("Description", "用户ID");
    FieldDescriptionNode3.setAttribute("Type", "");
    // Display is 0 only for this third column; the other nine use 1.
    FieldDescriptionNode3.setAttribute("Display", "0");
    FieldDescriptionNode3.setAttribute("FieldSize", "24");
    
    Element FieldDescriptionNode4 = getDOM().createElement("FieldDescription");
    FieldDescriptionsNode.appendChild(FieldDescriptionNode4);
    FieldDescriptionNode4.setAttribute("Id", "");
    FieldDescriptionNode4.setAttribute("Name", "");
    FieldDescriptionNode4.setAttribute("Description", "上级区域");
    FieldDescriptionNode4.setAttribute("Type", "");
    FieldDescriptionNode4.setAttribute("Display", "1");
    FieldDescriptionNode4.setAttribute("FieldSize", "50");
    
    Element FieldDescriptionNode5 = getDOM().createElement("FieldDescription");
    FieldDescriptionsNode.appendChild(FieldDescriptionNode5);
    FieldDescriptionNode5.setAttribute("Id", "");
    FieldDescriptionNode5.setAttribute("Name", "");
    FieldDescriptionNode5.setAttribute("Description", "管理区域");
    FieldDescriptionNode5.setAttribute("Type", "");
    FieldDescriptionNode5.setAttribute("Display", "1");
    FieldDescriptionNode5.setAttribute("FieldSize", "50");
	
    Element FieldDescriptionNode6 = getDOM().createElement("FieldDescription");
    FieldDescriptionsNode.appendChild(FieldDescriptionNode6);
    FieldDescriptionNode6.setAttribute("Id", "");
    FieldDescriptionNode6.setAttribute("Name", "");
    FieldDescriptionNode6.setAttribute("Description", "接入节点");
    FieldDescriptionNode6.setAttribute("Type", "");
    FieldDescriptionNode6.setAttribute("Display", "1");
    FieldDescriptionNode6.setAttribute("FieldSize", "50");
	
    Element FieldDescriptionNode7 = getDOM().createElement("FieldDescription");
    FieldDescriptionsNode.appendChild(FieldDescriptionNode7);
    FieldDescriptionNode7.setAttribute("Id", "");
    FieldDescriptionNode7.setAttribute("Name", "");
    FieldDescriptionNode7.setAttribute("Description", "状态");
    FieldDescriptionNode7.setAttribute("Type", "");
    FieldDescriptionNode7.setAttribute("Display", "1");
    FieldDescriptionNode7.setAttribute("FieldSize", "40");
	
    Element FieldDescriptionNode8 = getDOM().createElement("FieldDescription");
    FieldDescriptionsNode.appendChild(FieldDescriptionNode8);
    FieldDescriptionNode8.setAttribute("Id", "");
    FieldDescriptionNode8.setAttribute("Name", "");
    FieldDescriptionNode8.setAttribute("Description", "地址性质");
    FieldDescriptionNode8.setAttribute("Type", "");
    FieldDescriptionNode8.setAttribute("Display", "1");
    FieldDescriptionNode8.setAttribute("FieldSize", "50");
	
    Element FieldDescriptionNode9 = getDOM().createElement("FieldDescription");
    FieldDescriptionsNode.appendChild(FieldDescriptionNode9);
    FieldDescriptionNode9.setAttribute("Id", "");
    FieldDescriptionNode9.setAttribute("Name", "");
    FieldDescriptionNode9.setAttribute("Description", "地址用途");
    FieldDescriptionNode9.setAttribute("Type", "");
    FieldDescriptionNode9.setAttribute("Display", "1");
    FieldDescriptionNode9.setAttribute("FieldSize", "50");
	
    Element FieldDescriptionNode10 = getDOM().createElement("FieldDescription");
    FieldDescriptionsNode.appendChild(FieldDescriptionNode10);
    FieldDescriptionNode10.setAttribute("Id", "");
    FieldDescriptionNode10.setAttribute("Name", "");
    FieldDescriptionNode10.setAttribute("Description", "用途描述");
    FieldDescriptionNode10.setAttribute("Type", "");
    FieldDescriptionNode10.setAttribute("Display", "1");
    FieldDescriptionNode10.setAttribute("FieldSize", "255");
	
        //代表循环由此开始，写标签

	for(int i=0;i<ipwebModels.size();i++){
		IPWEBQueryModel m_ipwebModels = ipwebModels.get(i);
		

        Element VLANResultNode = getDOM().createElement("row");
        DataNode.appendChild(VLANResultNode);
 
		Element VLANResult0Node = getDOM().createElement("Field");
        VLANResultNode.appendChild(VLANResult0Node);
		// Null and empty strings both become an empty Value, so each row has exactly ten Field
		// children whatever the model holds.
		if (m_ipwebModels.IP_Segment==null||m_ipwebModels.IP_Segment.equals(""))
			VLANResult0Node.setAttribute("Value", "");
		else 
			VLANResult0Node.setAttribute("Value", m_ipwebModels.IP_Segment);

		Element VLANResult1Node = getDOM().createElement("Field");
        VLANResultNode.appendChild(VLANResult1Node);
		if (m_ipwebModels.IP_User==null||m_ipwebModels.IP_User.equals(""))
			VLANResult1Node.setAttribute("Value", "");
		else 
			VLANResult1Node.setAttribute("Value", m_ipwebModels.IP_User);

		Element VLANResult2Node = getDOM().createElement("Field");
        VLANResultNode.appendChild(VLANResult2Node);
		if (m_ipwebModels.IP_User_ID==null||m_ipwebModels.IP_User_ID.equals(""))
			VLANResult2Node.setAttribute("Value", "");
		else 
			VLANResult2Node.setAttribute("Value", m_ipwebModels.IP_User_ID);

		Element VLANResult3Node = getDOM().createElement("Field");
        VLANResultNode.appendChild(VLANResult3Node);
		if (m_ipwebModels.Citynet==null||m_ipwebModels.Citynet.equals(""))
			VLANResult3Node.setAttribute("Value", "");
		else 
			VLANResult3Node.setAttribute("Value", m_ipwebModels.Citynet);

		Element VLANResult4Node = getDOM().createElement("Field");
        VLANResultNode.appendChild(VLANResult4Node);
		if (m_ipwebModels.Area==null||m_ipwebModels.Area.equals(""))
			VLANResult4Node.setAttribute("Value", "");
		else 
			VLANResult4Node.setAttribute("Value", m_ipwebModels.Area);

		Element VLANResult5Node = getDOM().createElement("Field");
        VLANResultNode.appendChild(VLANResult5Node);
		if (m_ipwebModels.Node==null||m_ipwebModels.Node.equals(""))
			VLANResult5Node.setAttribute("Value", "");
		else 
			VLANResult5Node.setAttribute("Value", m_ipwebModels.Node);

		Element VLANResult6Node = getDOM().createElement("Field");
        VLANResultNode.appendChild(VLANResult6Node);
		if (m_ipwebModels.Opr_State==null||m_ipwebModels.Opr_State.equals(""))
			VLANResult6Node.setAttribute("Value", "");
		else 
			VLANResult6Node.setAttribute("Value", m_ipwebModels.Opr_State);

		Element VLANResult7Node = getDOM().createElement("Field");
        VLANResultNode.appendChild(VLANResult7Node);
		if (m_ipwebModels.Addr_Kind==null||m_ipwebModels.Addr_Kind.equals(""))
			VLANResult7Node.setAttribute("Value", "");
		else 
			VLANResult7Node.setAttribute("Value", m_ipwebModels.Addr_Kind);

		Element VLANResult8Node = getDOM().createElement("Field");
        VLANResultNode.appendChild(VLANResult8Node);
		if (m_ipwebModels.Purpose==null||m_ipwebModels.Purpose.equals(""))
			VLANResult8Node.setAttribute("Value", "");
		else 
			VLANResult8Node.setAttribute("Value", m_ipwebModels.Purpose);

		Element VLANResult9Node = getDOM().createElement("Field");
        VLANResultNode.appendChild(VLANResult9Node);
		if (m_ipwebModels.Purpose_Scp==null||m_ipwebModels.Purpose_Scp.equals(""))
			VLANResult9Node.setAttribute("Value", "");
		else 
			VLANResult9Node.setAttribute("Value", m_ipwebModels.Purpose_Scp);

    }
    // Hands the finished tree to the base class as output; it was built with getDOM(), so it
    // belongs to that document.
    this.setOutputContent(OutputNode);

  }
  
  private String transIPSegment(String paramValue)
	{
		String segment = new String();
		if(paramValue.indexOf("/")==-1) {
			segment = paramValue.concat("/32");
			Debug.println("++++++++now parmaValue(IP_segment) is +"+segment+"+++++++++++");}
		else {
		   segment = paramValue;
		}
		return segment;
	}

  /**
   * Runs a sample request held in a string: one query Action with five like-conditions. Its
   * IP_SEGMENT value already contains a slash, so it stays unchanged. The steps run in order:
   * build the bus, init the handler with it, process, then print the bus as XML.
   */
  public static void main(String[] args)
  {
	  String xmlstring="<?xml version=\"1.0\" encoding=\"GB2312\"?>" +
	  		"<Objectaction><Action Name=\"query\" Restypeid=\"9860\" StartIndex=\"0\" StepSize=\"10000\">" +
	  		"<Params><Param PropertyId=\"102458\" Name=\"IP_SEGMENT\" Value=\"%203.0.113.67/30%\" Type=\"4\" Condition=\"like\"/><Param PropertyId=\"102459\" Name=\"AREA_NAME\" Value=\"\" Type=\"4\" Condition=\"like\"/><Param PropertyId=\"102460\" Name=\"AREA_ID\" Value=\"\" Type=\"4\" Condition=\"like\"/>" +
	  		"<Param PropertyId=\"102461\" Name=\"AREA_KIND_NAME\" Value=\"\" Type=\"4\" Condition=\"like\"/><Param PropertyId=\"102463\" Name=\"PURPOSE_NAME\" Value=\"\" Type=\"4\" Condition=\"like\"/></Params></Action></Objectaction>";
	  
	  
	  Debug.println(xmlstring);
	  IPWEBQuery iwq=new IPWEBQuery();
	  try
	  {
		  DOMDataBusImpl bus=new DOMDataBusImpl(xmlstring);
		  iwq.init(bus, null,null);
		  iwq.processBuiz();
		  Debug.println(bus.outputToXML());	
	  } 
	  catch (Exception e)
	{
		  e.printStackTrace();
		
	}
	  
  }
}
