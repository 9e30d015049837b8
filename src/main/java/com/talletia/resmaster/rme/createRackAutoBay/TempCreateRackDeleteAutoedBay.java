/*
 * Marks bays deleted in response to a request: for each InputObject whose ResTypeID is 301, the
 * RME_BAY row whose Bay_ID equals ResObjectID gets delete_state 1 and a DELETE_TIME, so the row is
 * flagged and not removed. Inputs of other types are passed over, but OutputData still gets
 * IsSucced="1" as soon as any InputObject element is processed; with no inputs, the attribute is
 * absent.
 */
package com.talletia.resmaster.rme.createRackAutoBay;

import com.talletia.resmaster.rme.dao.RMEBaseDao;
import com.talletia.resmaster.rme.dao.ValueModel;
import com.talletia.resmaster.rme.util.RMEBuizUtil;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.util.tracer.Debug;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class TempCreateRackDeleteAutoedBay implements RMEBuizUtil
{
	public Element processRmeBuiz(Document indoc, Element requestXML) throws AppException
	{
		Element outputxmldoc=null;
		
		Debug.println("-- RME TempCreateRackDeleteAutoedBay Buiz --");
		
		try
		{
			outputxmldoc = indoc.createElement("OutputData");
			NodeList inputList = requestXML.getElementsByTagName("InputObject");
			long objectsize = inputList.getLength();
			
			for(int i = 0; i < objectsize; i++)
			{
				Node node = inputList.item(i);
				
				if (node.getNodeType() == Node.ELEMENT_NODE) 
				{
					Element element = (Element)inputList.item(i);					
					String str_bayID = "";
					int int_bayTypeID = 0;
					
					// A non-numeric ResTypeID throws here and is rethrown as an AppException,
					// ending the loop.
					int typeID =  Integer.parseInt( element.getAttribute("ResTypeID"));
					String resObjectID =element.getAttribute("ResObjectID");
					
					if(typeID==301)
					deleteBay(resObjectID);
					outputxmldoc.setAttribute("IsSucced","1");
				}
			}
		}
		catch (Exception ex)
		{
			throw new AppException(ex.getMessage());
		}
		return outputxmldoc;
	}
	/**
	 * Builds a new RMEBaseDao for each call and issues an update keyed on Bay_ID; any failure is
	 * rethrown as an AppException with only the message.
	 */
	private void deleteBay(String resobjID)  throws AppException{
		RMEBaseDao rmeBaseDao = new RMEBaseDao();
		try{
		ValueModel vm = new ValueModel("RME_BAY");
		vm.setKeyFieldValue("Bay_ID", resobjID);
		vm.setkeyFieldoperValue("Bay_ID", "=");
		vm.setFieldValue("delete_state", "1");
		vm.setFieldValue("DELETE_TIME", "Sysdate");
		rmeBaseDao.updateModel(vm);
		
		}catch(Exception e){
			throw new AppException(e.getMessage());
		}
		
	}
	
}
