/*
 * Binds new cards to slots based on Param elements that carry OldCardID, NewCardID and SlotID.
 * Each Param must name a new card. With no old card, the new one is inserted into the slot;
 * otherwise ChangeToNewCardDao swaps the old card for the new one. Errors are not rethrown: the
 * Output gets an Error attribute, the message is queued in messageList, and the Output is still
 * set.
 */
package com.talletia.resmaster.rme.jumpManageAboutCard.business;

import com.talletia.resmaster.helpers.RMEConstants;
import com.talletia.resmaster.rme.jumpManageAboutCard.dao.ChangeToNewCardDao;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.util.tracer.Debug;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class JumpInfWithCardChangeManager extends BuizLogicHandler {

	/**
	 * Synchronized list that collects the text of each exception caught by processBuiz; it lives
	 * as long as the handler instance and is never cleared here.
	 */
	public List messageList = Collections.synchronizedList(new LinkedList());
	public JumpInfWithCardChangeManager() {
	}

	public void processBuiz() throws AppException, XMLDocException {
		Element output = null;
		try {
			Element emInput = (Element) this.getInputContent();
			Document dom = this.getDOM();
			output = dom.createElement("Output");
			NodeList nlist = emInput.getElementsByTagName("Param");
			for (int i = 0; i < nlist.getLength(); i++) {
				String OldCardID=((Element) (nlist.item(i))).getAttribute("OldCardID");
				String NewCardID=((Element) (nlist.item(i))).getAttribute("NewCardID");
				String SlotID=((Element) (nlist.item(i))).getAttribute("SlotID");
				//如果NewCardID为空,则抛出异常 
				if (NewCardID==null||NewCardID.equalsIgnoreCase("")) {
					throw new AppException(RMEConstants.RME_error124);
				}
				ChangeToNewCardDao dao = new ChangeToNewCardDao();
				//如果OldCardID为空而SlotID不为空,直接把新单板绑定到该槽位
				if (OldCardID.equalsIgnoreCase("")&&(SlotID!=null&&!SlotID.equalsIgnoreCase(""))) {
					dao.InsertNewCardWithoutOld(SlotID, NewCardID);
				} else if(!OldCardID.equalsIgnoreCase("")){
					//否则,如果原来单板不为空,把原单板换成新单板
					dao.ChangOldCardToNew(SlotID, OldCardID, NewCardID);
				}else{					
					//否则 OldCardID,SlotID都为空，则抛出异常
					throw new AppException(RMEConstants.RME_error125);
				}
				Element emData = dom.createElement("Data");
				emData.setAttribute("Value", "1");
				output.appendChild(emData);
			}

			this.setOutputContent(output);
		} catch (Exception e) {
			// Data elements appended before the failure remain, so the caller sees results for
			// earlier Params alongside the Error.
			output.setAttribute("Error",e.toString());
			messageList.add(e.toString());
			setOutputContent(output);
			
		}
	}


	public static void main(String[] args) {
		JumpInfWithCardChangeManager manager = new JumpInfWithCardChangeManager();
		try {
			DOMDataBusImpl data = new DOMDataBusImpl("<?xml version=\"1.0\" encoding=\"GB2312\" ?>"
							+ "<Objectaction>"
							+ "<Input>"
							+ "<Param SlotID=\"000103070000000000793526\" OldCardID=\"\" NewCardID=\"000103080000000000404323\"></Param>"
							+ "</Input>" + "</Objectaction>");
			manager.init(data, null, null);
			manager.processBuiz();
			Debug.println(data.outputToXML());
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
