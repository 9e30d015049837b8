/*
 * Removes card-slot links for each Param and reports one Data element per Param, carrying the
 * CardID and 1 or -1 from RemoveCardSlotInf.
 */
package com.talletia.resmaster.rme.cardManage.business;

import com.talletia.resmaster.rme.jumpManageAboutCard.dao.RmeSlotCardDao;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.util.tracer.Debug;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/*
 *板卡插槽删除连接信息 Business实现类模块
 */

public class RemoveSlotCardConnBuzi extends BuizLogicHandler {
	
	public void processBuiz() throws AppException, XMLDocException{
		Element ioContent = null;
		Element op = null;
		try{
			ioContent = (Element) getInputContent();	
			Document DOM = getDOM();
			op = DOM.createElement("Output");
			NodeList lstParam = ioContent.getElementsByTagName("Param");
			String TypeID = "";
			String TypeName = "";
			int iRetFlag = -1;
			// SlotID and CardID reach the DAO unchecked, so empty attributes, as in main, are
			// passed on as empty strings.
			for(int i=0;i <lstParam.getLength();i++){
				String ASlotID = ((Element)lstParam.item(i)).getAttribute("SlotID");			
				String aCardID = ((Element)lstParam.item(i)).getAttribute("CardID");
				
				RmeSlotCardDao aSlotCardDao = new RmeSlotCardDao();
				
				boolean iRet = aSlotCardDao.RemoveCardSlotInf(ASlotID, aCardID);
				
			
				if (iRet)
					iRetFlag=1;
				else
					iRetFlag=-1;
				Element ipType = DOM.createElement("Data");
				ipType.setAttribute("CardID", aCardID);
				ipType.setAttribute("Value", String.valueOf(iRetFlag));
				op.appendChild(ipType);
			
			}
			setOutputContent(op);
		}catch(Exception e){
			op.setAttribute("Error", e.toString());
			setOutputContent(op);
		}
		
	}
	
	/**
	 * Sample run with an empty SlotID and CardID; it prints the resulting output from the bus.
	 */
	public static void main(String[] args) {
		
		String aXmlString ="<?xml version=\"1.0\" encoding=\"GB2312\" ?>"+
"<Objectaction>" +
	"<Input>"+
		"<Param   SlotID=\"\" CardID=\"\"></Param>"+
	"</Input>" +
	
"</Objectaction>";

	RemoveSlotCardConnBuzi ch = new RemoveSlotCardConnBuzi();
	try{
		DOMDataBusImpl bus = new DOMDataBusImpl(aXmlString) ;
		ch.init(bus,null,null);
		ch.processBuiz();
		Debug.println(bus.outputToXML());		
	}catch(Exception e){
		e.printStackTrace();
	}
	}
}
