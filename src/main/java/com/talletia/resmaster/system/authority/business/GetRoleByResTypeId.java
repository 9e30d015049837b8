/*
 * Answers a request for the roles attached to a resource type. It reads res_type_id from the first
 * Param element, asks the authority DAO for matching OperationRoleModel entries, and emits one
 * Data element per entry under an Output element. Errors from any stage accumulate in errMsg and
 * end up as the Output's Error attribute. The Output is set as the result on every path.
 */
package com.talletia.resmaster.system.authority.business;

import com.talletia.resmaster.helpers.MessageManagerImpl;
import com.talletia.resmaster.system.authority.dao.AuthorityDAO;
import com.talletia.resmaster.system.authority.dao.AuthorityDAOFactory;
import com.talletia.resmaster.system.authority.model.OperationRoleModel;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.util.tracer.Debug;

import java.util.Collection;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class GetRoleByResTypeId extends BuizLogicHandler {

	/**
	 * These are instance fields, so values left by an earlier processBuiz call on the same handler
	 * carry over.
	 */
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
			// Without readable input, the handler answers at once with an Output that holds only
			// an Error attribute.
			errMsg = errMsg + MessageManagerImpl.getSystemResource().getMessage("system_message004");
			elemOutput.setAttribute("Error", errMsg);
			this.setOutputContent(elemOutput);
			return;
		}
		try {
			org.w3c.dom.NodeList elems = elemInput.getElementsByTagName("Param");
			String tmpStr = "";
			String res_type_idStr = "";
			// Only the first Param is read. When none exists, item(0) is null, and the outer catch
			// appends the exception text to errMsg.
			res_type_idStr = ((Element) elems.item(0)).getAttribute("res_type_id");
			if (res_type_idStr != "") {
				// An unparsable value is ignored and res_type_id stays unchanged; with the initial
				// 0 it then fails the check below.
				try {
					res_type_id = Integer.parseInt(res_type_idStr);
				} catch (Exception ex) {}
			}
			if (res_type_id <= 0) {
				errMsg = MessageManagerImpl.getSystemResource().getMessage("system_message005");
			}
		} catch (Exception ex) {
			errMsg = errMsg + ex.toString();
		}

		// This compares references with the literal, so the query runs only while errMsg has never
		// been reassigned.
		if (errMsg == "") {
			AuthorityDAO tmpDao = null;
			try {
				tmpDao = AuthorityDAOFactory.getDAO();
				if (tmpDao != null) {
					Collection collQuery = tmpDao.GetRoleByResTypeId(res_type_id);
					// A null collection counts as not found; an empty one yields an Output with no
					// Data and no Error.
					if (collQuery == null) {
						errMsg = errMsg + MessageManagerImpl.getSystemResource().getMessage("system_message006");
					} else {
						for (int iLoop = 0; iLoop < collQuery.toArray().length; iLoop++) {
							opr_mode = ((OperationRoleModel) collQuery.toArray()[iLoop]).getOprMode();
							role_id = ((OperationRoleModel) collQuery.toArray()[iLoop]).getRoleId();

							org.w3c.dom.Element elemNode = document.createElement("Data");
							elemNode.setAttribute("res_type_id", String.valueOf(res_type_id));
							elemNode.setAttribute("opr_mode", String.valueOf(opr_mode));
							elemNode.setAttribute("role_id", String.valueOf(role_id));
							elemOutput.appendChild(elemNode);
						}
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
		GetRoleByResTypeId tmpHandler = new GetRoleByResTypeId();
		String tmpInput = "<?xml version=\"1.0\" encoding=\"GB2312\" ?>"
		+ "<Objectaction>"
		+ "<Input>" 
		+ "<Param  res_type_id=\"2400\"/>"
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
