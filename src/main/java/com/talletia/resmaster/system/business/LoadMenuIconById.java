/*
 * Loads one icon by its id and returns its data as XML. processBuiz takes IconId from the first
 * Icon element of the input and queries the expand DAO. It builds an OutPut element whose
 * ErrorFlag is 1, with a Data child holding the icon's hex string, byte length, type and id, or -1
 * when no icon is found. Debug lines timestamp each stage. Any exception is printed, logged and
 * rethrown as an AppException carrying only its message.
 */
package com.talletia.resmaster.system.business;

import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.expand.dao.ExpandDAO;
import com.talletia.resmaster.system.expand.dao.ExpandDAOFactory;
import com.talletia.resmaster.system.expand.model.IconModel;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.tools.SystemTime;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;
import com.talletia.resmaster.util.tracer.Debug;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class LoadMenuIconById extends BuizLogicHandler {

	public void processBuiz() throws AppException, XMLDocException {
		try {
			Debug.println("Process Begin :" + SystemTime.GetSystemTimeEx());
			Element input = (Element) getInputContent();
			// Only the first Icon element is used; any others are ignored.
			Element iconElement = (Element) input.getElementsByTagName("Icon")
					.item(0);
			String iconId = XMLDocUtils.getAttributeAsString(iconElement,
					"IconId", true);
			// A null id is turned into an empty string, so the DAO query always receives a
			// non-null id.
			if (iconId == null)
				iconId = "";
			ExpandDAO expDao = ExpandDAOFactory.getDAO();
			Debug.println("Begin to query :" + SystemTime.GetSystemTimeEx());
			IconModel iconModel = expDao.getIconByIconId(iconId);
			Debug.println("end query :" + SystemTime.GetSystemTimeEx());
			Debug.println("begin to get the return xml  :" + SystemTime.GetSystemTimeEx());
			Document document = getDOM();
			Element errorFlag = document.createElement("OutPut");
			// A missing icon is reported in the output instead of thrown, so the caller still gets
			// an OutPut element, with ErrorFlag -1.
			if (iconModel == null) {
				errorFlag.setAttribute("ErrorFlag", "-1");
				errorFlag.setAttribute("Desc", "load icon error");
				setOutputContent(errorFlag);
			} else {
				errorFlag.setAttribute("ErrorFlag", "1");
				errorFlag.setAttribute("Desc", "OK");
				Element dataElement = document.createElement("Data");
				errorFlag.appendChild(dataElement);
				dataElement.setAttribute("IconHexString", iconModel.getIconHexStream());
				// The byte length is sent as a decimal string alongside the hex text.
				dataElement.setAttribute("ByteLen", String.valueOf(iconModel.getIconByteLen()));
				dataElement.setAttribute("IconType", iconModel.getIconType());
				dataElement.setAttribute("IconId", iconModel.getIconId());
				Debug.println("end get the return xml  :" + SystemTime.GetSystemTimeEx());
				setOutputContent(errorFlag);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Debug.println(e.getMessage());
			throw new AppException(e.getMessage());
		}

	}

	/**
	 * Sample run: processes one input and prints the output, then reuses the same handler with a
	 * new bus for a second id.
	 */
	public static void main(String[] args) {
		String inputParam = "<?xml version=\"1.0\" encoding=\"GB2312\"?><Input><Icon IconId=\"123\"/></Input>";
		String inputParam1 = "<?xml version=\"1.0\" encoding=\"GB2312\"?><Input><Icon IconId=\"234\"/></Input>";
		inputParam = "<?xml version=\"1.0\" encoding=\"GB2312\"?><Input><Icon IconId=\"C:\\ZXT10\\Resmaster20\\bin\\Burn.ico\"/></Input>";
		System.out.println(inputParam);
		try {
			LoadMenuIconById loadiconbyId = new LoadMenuIconById();
			DOMDataBusImpl busImpl = new DOMDataBusImpl(inputParam);
			loadiconbyId.init(busImpl, null, null);
			loadiconbyId.processBuiz();
			System.out.println(busImpl.outputToXML());

			busImpl = new DOMDataBusImpl(inputParam1);
			loadiconbyId.init(busImpl, null, null);
			loadiconbyId.processBuiz();
			
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
