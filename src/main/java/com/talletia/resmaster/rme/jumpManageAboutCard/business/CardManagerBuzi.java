/*
 * Handles card requests that arrive as Input elements, each with an Operation code and Name/Value
 * Param children. processBuiz reads CardID and SlotID from the params, dispatches on the code, and
 * appends one Data element per Input to an Output element, which becomes the handler's output
 * content. Operation 1 calls DelCardSlotBandWhenMore, which uses RmeSlotCardDao to remove a
 * card–slot binding only while the card has more than one. Any error aborts the request as an
 * AppException before the output content is set.
 */
package com.talletia.resmaster.rme.jumpManageAboutCard.business;

import com.talletia.resmaster.helpers.RMEConstants;
import com.talletia.resmaster.rme.jumpManageAboutCard.dao.RmeSlotCardDao;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.util.tracer.Debug;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class CardManagerBuzi extends BuizLogicHandler {

	public CardManagerBuzi() {
	}

	public void processBuiz() throws AppException, XMLDocException {
		Element output = null;
		try {
			Element emInput= (Element)this.getInputContent(),emData =null;
			Document dom =this.getDOM();
			output = dom.createElement("Output");
			NodeList nlistInput = emInput.getElementsByTagName("Input");
			String strCardID = "", strSlotID = "",strFunctionItem = "";
			String strChassisID = "",strShelfID = "";
			int funType = -1;
			
			// The IDs are reset on each pass so that an Input missing a param does not inherit the
			// value from the previous Input.
			for (int i = 0; i < nlistInput.getLength(); i++) {
				strCardID = "";
				strSlotID = "";
				strFunctionItem = "";
				strChassisID = "";
				strShelfID = "";
				emData = dom.createElement("Data");
				if (nlistInput.item(i).getNodeType() == Node.ELEMENT_NODE) {
					Element emRequestItem = (Element) (nlistInput.item(i));
					strFunctionItem = emRequestItem.getAttribute("Operation");
					// Operation
					// 1–DelCardSlotBandWhenMore
					NodeList NList =emRequestItem.getElementsByTagName("Param");
					for (int j = 0; j < NList.getLength(); j++) {
						if (NList.item(j).getNodeType() == Node.ELEMENT_NODE) {
							// Param names are matched case-insensitively; unrecognised names are
							// ignored, and a repeated name keeps its last value.
							String strAttr = ((Element) (NList.item(j))).getAttribute("Name");
							String strValue = ((Element) (NList.item(j))).getAttribute("Value");
							if (strAttr.equalsIgnoreCase("CardID")) {
								strCardID = strValue;
							} else if (strAttr.equalsIgnoreCase("SlotID")) {
								strSlotID = strValue;
							} 
						}
					}
					// A missing or non-numeric Operation makes parseInt throw
					// NumberFormatException, which the catch reports as an AppException.
					funType = Integer.parseInt(strFunctionItem);
					switch (funType) {
					// 1–DelCardSlotBandWhenMore
					case 1:
						emData.setAttribute("Value", String
								.valueOf(DelCardSlotBandWhenMore(strCardID,
										strSlotID)));
						break;
					default:
						throw new Exception("method "
								+ RMEConstants.Input_param_wrong);
					}
				} // for if

				// Data is appended once per Input, so the Output lists results in request order.
				output.appendChild(emData);
			} // for
			this.setOutputContent(output);
		} catch (Exception e) {
			throw new AppException(e.getMessage());
		}
	}

	/**
	 * 功能描述： 删除单板和槽位绑定关系，如果单板绑定槽位数不大于1个，返回错误
	 * @param strCardID
	 *            String 物理单板资源ID
	 * @param strSlotID
	 *            String 槽道ID
	 * @return int 1 操作成功，失败时抛出异常
	 */
	public int DelCardSlotBandWhenMore(String strCardID, String strSlotID)
			throws Exception {
		RmeSlotCardDao dao = new RmeSlotCardDao();
		// Example: a card bound to 2 slots passes this check and loses its binding to strSlotID; a
		// card with 1 or 0 bindings throws RME_error122 with the card ID appended.
		if (dao.getCardBandSlotNum(strCardID) > 1) { // 不只绑定一个槽位
			if (!dao.RemoveCardSlotInf(strSlotID, strCardID)) {
				throw new Exception(RMEConstants.RME_error123);
			}
		} else {
			throw new Exception(RMEConstants.RME_error122 + strCardID);

		}
		return 1;
	}

	/**
	 * Manual harness: builds a bus from an inline Operation 1 request, runs the handler and prints
	 * the resulting XML.
	 */
	public static void main(String[] args) {

		CardManagerBuzi buzi = new CardManagerBuzi();
		try {
			DOMDataBusImpl data = new DOMDataBusImpl("<?xml version=\"1.0\" encoding=\"GB2312\" ?>"
							+ "<Objectaction>"
							+ "<Input Operation=\"1\">"
							+ "<Param  Name=\"CardID\" Value=\"000103080000000004310880\"/>"
							+ "<Param  Name=\"SlotID\" Value=\"000103070000000000878446\"/>"
							+ "</Input>" + "</Objectaction>");

			buzi.init(data, null, null);
			buzi.processBuiz();
			Debug.println(data.outputToXML());
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
