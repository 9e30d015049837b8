/*
 * Resolves the single role for a resource type and operation mode. It reads res_type_id from the
 * first Param element and opr_mode from the second, then asks the authority DAO for the role id.
 * It emits one Data element echoing all three under an Output element. Failures are collected in
 * errMsg and written as the Output's Error attribute, and the Output is set as the result on every
 * path.
 */
package com.talletia.resmaster.system.authority.business;

import com.talletia.resmaster.helpers.MessageManagerImpl;
import com.talletia.resmaster.system.authority.dao.AuthorityDAO;
import com.talletia.resmaster.system.authority.dao.AuthorityDAOFactory;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.util.tracer.Debug;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class GetRoleByResTypeIdAndOprMode extends BuizLogicHandler {

	private String errMsg = "";
	private int res_type_id = 0;
	private char opr_mode = '0';
	private int role_id = 0;

	@Override
	public void processBuiz() throws AppException, XMLDocException {
		Element elemInput = null;
		Document document = this.getDOM();
		org.w3c.dom.Element elemOutput = document.createElement("Output");
		try {
			elemInput = (Element) this.getInputContent();
		} catch (Exception ex) {
			errMsg = errMsg + MessageManagerImpl.getSystemResource().getMessage("system_message004");
			elemOutput.setAttribute("Error", errMsg);
			this.setOutputContent(elemOutput);
			return;
		}
		try {
			org.w3c.dom.NodeList elems = elemInput.getElementsByTagName("Param");
			String tmpStr = "";
			String res_type_idStr = "";
			res_type_idStr = ((Element) elems.item(0)).getAttribute("res_type_id");
			if (res_type_idStr != "") {
				try {
					res_type_id = Integer.parseInt(res_type_idStr);
				} catch (Exception ex) {}
			}
			if (res_type_id <= 0) {
				errMsg = MessageManagerImpl.getSystemResource().getMessage("system_message005");
			}
			
			String opr_modeStr = "";
			// The mode must sit on the second Param, as in main. With a single Param, item(1) is
			// null and the exception text lands in errMsg.
			opr_modeStr = ((Element) elems.item(1)).getAttribute("opr_mode");
			if (opr_modeStr != "") {
				try {
					// Only the first character is kept, so "12" becomes '1'. When no character can
					// be taken, opr_mode stays unchanged.
					opr_mode = opr_modeStr.toCharArray()[0];
				} catch (Exception ex) {}
			}
			// Characters ordered below '0', such as a space or '-', are rejected, and this
			// assignment replaces any res_type_id message set above.
			if (opr_mode < '0') {
				errMsg = MessageManagerImpl.getSystemResource().getMessage("system_message007");
			}			
		} catch (Exception ex) {
			errMsg = errMsg + ex.toString();
		}

		// errMsg is compared by reference with the empty literal, so the query runs only while it
		// has never been reassigned.
		if (errMsg == "") {
			AuthorityDAO tmpDao = null;
			try {
				tmpDao = AuthorityDAOFactory.getDAO();
				if (tmpDao != null) {
					// The DAO's answer of zero or less is treated as no matching role.
					role_id = tmpDao.GetRoleByResTypeIdAndOprMode(res_type_id, opr_mode);
					if (role_id <= 0) {
						errMsg = errMsg + MessageManagerImpl.getSystemResource().getMessage("system_message006");
					} else {
						org.w3c.dom.Element elemNode = document.createElement("Data");
						elemNode.setAttribute("res_type_id", String.valueOf(res_type_id));
						elemNode.setAttribute("opr_mode", String.valueOf(opr_mode));
						elemNode.setAttribute("role_id", String.valueOf(role_id));
						elemOutput.appendChild(elemNode);
					}
				}
			} catch (Exception ex) {
				errMsg = ex.toString();
			}
		}

		if (errMsg != "") {
			elemOutput.setAttribute("Error", errMsg);
		}
		this.setOutputContent(elemOutput);
	}

	public static void main(String[] args) {
		GetRoleByResTypeIdAndOprMode tmpHandler = new GetRoleByResTypeIdAndOprMode();
		String tmpInput = "<?xml version=\"1.0\" encoding=\"GB2312\" ?>"
		+ "<Objectaction>"
		+ "<Input>" 
		+ "<Param  res_type_id=\"2400\"/>"
		+ "<Param  opr_mode=\"1\"/>"
		+ "</Input>" 
		+ "</Objectaction>";
		try {
			DOMDataBusImpl tmpBus = new DOMDataBusImpl(tmpInput);
			tmpHandler.init(tmpBus, null, null);
			tmpHandler.processBuiz();
			Debug.println(tmpBus.outputToXML());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
