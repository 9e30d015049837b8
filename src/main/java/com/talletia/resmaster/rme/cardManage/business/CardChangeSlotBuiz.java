/*
 * Moves cards to new slots one Param at a time and reports each move as a Data element under
 * Output. For each Param, it checks that the target slot SlotID is free. It then deletes the
 * card's link to its old slot m_SlotID and inserts the link to SlotID.
 */
package com.talletia.resmaster.rme.cardManage.business;

import com.talletia.resmaster.helpers.RMEConstants;
import com.talletia.resmaster.rme.jumpManageAboutCard.dao.RmeCardDao;
import com.talletia.resmaster.rme.jumpManageAboutCard.dao.RmeSlotCardDao;
import com.talletia.resmaster.rme.jumpManageAboutCard.dao.RmeSlotDao;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.util.tracer.Debug;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/*
 *板卡插槽改变Business实现类模块
 */

public class CardChangeSlotBuiz extends BuizLogicHandler {
	
	public void processBuiz() throws AppException, XMLDocException{
		Element retElement = null;
		Element ioContent = (Element) getInputContent();	
		Document DOM = getDOM();
		Element op = DOM.createElement("Output");
		NodeList lstParam = ioContent.getElementsByTagName("Param");
		String TypeID = "";
		String TypeName = "";
		String CardArray = "";
		int iRetFlag = -1;
		for(int i=0;i <lstParam.getLength();i++){
			String aSlotID = ((Element)lstParam.item(i)).getAttribute("SlotID");
			String aM_SlotID = ((Element)lstParam.item(i)).getAttribute("m_SlotID");
			String aCardID = ((Element)lstParam.item(i)).getAttribute("CardID");
		
		// A blank or whitespace-only SlotID or CardID stops the whole request with RME_error83,
		// followed by both raw values. m_SlotID is not checked.
		if (aSlotID.trim().equalsIgnoreCase("") ||aCardID.trim().equalsIgnoreCase("")){
			throw new AppException(RMEConstants.RME_error83+aSlotID+","+aCardID);
		}

		// Slot and card numbers are looked up only for the occupied-slot message below.
		String aSlotNo = new RmeSlotDao().getNobyID(aSlotID);
		String aCardNo = new RmeCardDao().getNobyID(aCardID);
		RmeSlotCardDao aSlotCardDao = new RmeSlotCardDao();
		String aCheckCardID = aSlotCardDao.getCardBySlot(aSlotID);
		// A target slot that holds any card, even the one being moved, aborts before anything is
		// deleted. The message lists the slot number, the occupying card ID and the moving card's
		// number.
		if (!(aCheckCardID==null ||aCheckCardID.trim().equalsIgnoreCase(""))){
			throw new AppException(RMEConstants.RME_error84+";"+aSlotNo+","+aCheckCardID +"("+aCardNo+")");
		}
		// 解除板卡与原插槽的关系
		aSlotCardDao.delCardSlotInf(aCardID,aM_SlotID);
		// 建立板卡与新插槽的关系
		boolean iRet = aSlotCardDao.insertCardSlotInf(aSlotID, aCardID);
		
		// Only the insert result sets the flag: 1 on success, -1 otherwise. The delete's outcome
		// is not checked.
		if (iRet)
			iRetFlag=1;
		else
			iRetFlag=-1;
		Element ipType = DOM.createElement("Data");
		ipType.setAttribute("Value", String.valueOf(iRetFlag));
		
		op.appendChild(ipType);
		}
		// An exception on a later Param leaves the output unset, after earlier Params have already
		// been processed.
		setOutputContent(op);
		
	}
	
	public static void main(String[] args) {
		
		String aXmlString ="<?xml version=\"1.0\" encoding=\"GB2312\" ?>"+
"<Objectaction>" +
	"<Input>"+
		"<Param CardID=\"000103080000000000121227\" m_SlotID=\"000103070000000000447375\" SlotID=\"000103070000000000447376\"></Param>"+
	"</Input>" +
	
"</Objectaction>";

	CardChangeSlotBuiz ch = new CardChangeSlotBuiz();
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
