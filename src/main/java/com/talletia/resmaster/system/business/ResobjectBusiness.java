/*
 * Applies each action in an objectaction document to resource objects through the resobject DAO,
 * and writes each returned id back into the input. The result is the modified input DOM itself.
 * processBuiz sets no separate output, so callers read the resobjectid attributes from the
 * document.
 */
package com.talletia.resmaster.system.business;

import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.helpers.MessageManagerImpl;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.model.MutableActionModel;
import com.talletia.resmaster.system.resobject.dao.ResobjectDAO;
import com.talletia.resmaster.system.resobject.dao.ResobjectDAOFactory;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ResobjectBusiness extends BuizLogicHandler {

	private ResobjectDAO resobjectDAO;

	public void processBuiz() throws AppException, XMLDocException {
		// A result that is not an element is rejected below with a system message.
		Node documentNode = getInputContent("objectaction", false);

		if (documentNode instanceof Element) {

			NodeList actionList = ((Element) documentNode).getElementsByTagName("action");

			// getElementsByTagName finds action elements at any depth, in document order. Each one
			// is converted by MutableActionModel.fromDOM and processed in turn. If one throws, the
			// earlier actions stay processed and already carry their ids.
			for (int i = 0; i < actionList.getLength(); i++) {
				Node node = actionList.item(i);
				if (node != null && node.getNodeType() == Node.ELEMENT_NODE) {
					// The returned id overwrites any resobjectid attribute the action already had,
					// as in the sample below.
					String resobjectid = getDAO().processObject(MutableActionModel.fromDOM(node));
					((Element) node).setAttribute("resobjectid", resobjectid);
				}
			}
		} else
			throw new XMLDocException(MessageManagerImpl.getSystemResource()
					.getMessage("system_message008"));

	}

	/**
	 * Creates the DAO lazily and shares it across all actions of this call and later calls.
	 */
	private ResobjectDAO getDAO() throws DAOSysException {
		if (resobjectDAO == null)
			resobjectDAO = ResobjectDAOFactory.getDAO();

		return resobjectDAO;
	}

	/**
	 * Sample run: processes one insert action and prints the whole DOM to show the written id.
	 */
	public static void main(String[] args) {
		try {
			String xmlString = " <objectaction> "
				            	+"<action name=\"insert\" restypeid=\"83\" resobjectid=\"77744442332\"> "
					            +"<maintable name=\"EQUIPMENT_JIPAN\">  "
				            	+"<param name=\"JPLXID\" type=\"1\" value=\"1301\" />   "
				            	+"<param name=\"JPBH\" type=\"4\" value=\"SAMPLE_YY\" />   "
					            +"<param name=\"CCID\" type=\"4\" value=\"100104430000000000000126\" />  "
				            	+"</maintable>   "
				            	+"</action>  "
				            	+"</objectaction>";

			ResobjectBusiness resobjectBusiness = new ResobjectBusiness();
			DOMDataBusImpl busImpl = new DOMDataBusImpl(xmlString);
			resobjectBusiness.init(busImpl, null, null);
			resobjectBusiness.processBuiz();

			System.out.println(XMLDocUtils.toXML(busImpl.getDOM(),null,null));
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}
}
