/*
 * Replaces the card in a slot with a newly built card and can optionally rework ports and jumps.
 * For each Param it unbinds the old card from the slot, then creates a new card from the embedded
 * restemplet XML through the template DAO. When JumpFlag is "1", it either binds the new card
 * directly or migrates or discards the old card's ports, depending on whether the two card models
 * match. Each Param yields Data Value="1". There is no try block, so a failure propagates and the
 * output content is not set.
 */
package com.talletia.resmaster.rme.jumpManageAboutCard.business;

import com.talletia.resmaster.helpers.RMEConstants;
import com.talletia.resmaster.rme.jumpManageAboutCard.dao.ChangeToNewCardDao;
import com.talletia.resmaster.rme.jumpManageAboutCard.dao.RmeCardDao;
import com.talletia.resmaster.rme.jumpManageAboutCard.dao.RmePortDao;
import com.talletia.resmaster.rme.jumpManageAboutCard.dao.RmeSlotCardDao;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.model.TempletPath;
import com.talletia.resmaster.system.restemplet.dao.RestempletDAOFactory;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;
import com.talletia.resmaster.util.tracer.Debug;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class JumpInfWithCardChangeDelOldManager extends BuizLogicHandler {

	public JumpInfWithCardChangeDelOldManager() {
	}

	public void processBuiz() throws AppException, XMLDocException {
		Element output = null;

		Element emInput = (Element) this.getInputContent();
		Document dom = this.getDOM();
		output = dom.createElement("Output");
		NodeList nlist = emInput.getElementsByTagName("Param");
		String opcode = null;
		for (int i = 0; i < nlist.getLength(); i++) {
			String OldCardID = ((Element) (nlist.item(i)))
					.getAttribute("OldCardID");
			String NewCardID = ((Element) (nlist.item(i)))
					.getAttribute("NewCardID");
			String SlotID = ((Element) (nlist.item(i)))
					.getAttribute("SlotID");
			String JumpFlag = ((Element) (nlist.item(i)))
					.getAttribute("JumpFlag");
			Debug.println(OldCardID + "," + NewCardID + "," + SlotID + ","
					+ JumpFlag);
			// Only the first restemplet child is serialized; its XML is logged and then used to
			// build the new card.
			String restempletSql = XMLDocUtils.toXML(
					((Element) (nlist.item(i)))
							.getElementsByTagName("restemplet").item(0), null,
					null);

			Debug.println(restempletSql);
//		1、删除旧单板对应的槽道,保持旧单板不被删除
			new RmeSlotCardDao().delCardSlotInf(OldCardID, SlotID);
			// 1、创建新的单板resouce,要求该单板与该槽位绑定
          String newCardID=   this.createNewCard(SlotID,restempletSql);
       //  2、判断是否需要跳纤替换
			if (JumpFlag.equals("1")) {
				// This block runs only when JumpFlag is exactly "1"; any other value, including
				// empty, skips the jump handling but still reports success.
				ChangeToNewCardDao dao = new ChangeToNewCardDao();
				// 如果OldCardID为空而SlotID不为空,直接把新单板绑定到该槽位
				if (OldCardID.equalsIgnoreCase("") && (!SlotID.equalsIgnoreCase(""))) {

					dao.InsertNewCardWithoutOld(SlotID, newCardID);

				} else if (!OldCardID.equalsIgnoreCase("")) {
					// 则与原单板CardID判断,如果原来单板不为空,
					// 判断两款单板型号是否一致
					RmeCardDao dao2 = new RmeCardDao();
					String oldCardType = dao2.getCardModelbyID(OldCardID);
					String newCardType = dao2.getCardModelbyID(newCardID);
					if (oldCardType.equals(newCardType)) {// 如果一样，只需要把旧单板绑定的端口结构搬移到新单板上就可以了，但是旧单板还在，需要删除旧单板
						RmePortDao portDao = new RmePortDao();
						// Ports are moved before the old card is deleted below, so they are kept
						// instead of going with it.
						portDao.movePortToNewCard(OldCardID, newCardID);
						portDao.cleanUp();
						dao2.delCard(OldCardID);//清理掉旧单板
					} else {// 如果不一样，则需要换插，并且需要删除端口与跳纤
						// The order of steps matters here: the slot is switched to the new card
						// first, and only then are the old card's ports, jumps and finally the
						// card itself removed.
						dao.ChangOldCardToNew_Java(SlotID, OldCardID,
								newCardID);
						dao.delPortAndJump(OldCardID);
						dao2.delCard(OldCardID);//清理掉旧单板
					}
				} else {
					// 否则 OldCardID,SlotID都为空，则抛出异常
					throw new AppException(RMEConstants.RME_error71);
				}
			}
			Element emData = dom.createElement("Data");
			emData.setAttribute("Value", "1");
			output.appendChild(emData);
		}
		this.setOutputContent(output);
	}

	/**
	 * Creates a combined template instance of type 307 under the given slot from the serialized
	 * TempletPath and returns its resource object ID. Any failure is wrapped in an AppException,
	 * and newCardId is still null at that point.
	 */
	private String createNewCard(String strPSlotID, String strRestemplete)
			throws AppException {
		String newCardId = null;
		try {
			newCardId = RestempletDAOFactory.getDAO().createCombTempletInstance(
					307, strPSlotID, TempletPath.fromXML(strRestemplete))
					.getResObjectId();
		} catch (Exception e) {
			e.printStackTrace();
			throw new AppException("dao.createCombTempletInstance(),"
					+ e.getMessage() + newCardId);
		}
		return newCardId;
	}

	/**
	 * Manual harness that feeds an inline request to the handler and prints the output XML.
	 */
	public static void main(String[] args) {
		JumpInfWithCardChangeDelOldManager manager = new JumpInfWithCardChangeDelOldManager();
		try {
			String smsg = "<?xml version=\"1.0\" encoding=\"GB2312\" ?>"
					+ "<Objectaction>" + "<Input>"

					+ "</Param>" + "</Input>" + "</Objectaction>";
			DOMDataBusImpl data = new DOMDataBusImpl(smsg);
			manager.init(data, null, null);
			manager.processBuiz();
			Debug.println(data.outputToXML());
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
