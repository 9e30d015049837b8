/*
 * Returns the properties of one resource type that carry a default value, as rows in an XML
 * result. processBuiz reads restypeid from the first child of the input. findPropertyValue fetches
 * a collection of PropertyModel through the lazily created DAO, and convertDataToXML writes one
 * Row element per model into the Data element. Success or failure is reported in the ErrorFlag
 * element, which starts at 1 and is set to -1 with the exception message if any step throws.
 */
package com.talletia.resmaster.system.business;

import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.helpers.MessageManagerImpl;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.exceptions.DBFinderException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.model.PropertyModel;
import com.talletia.resmaster.system.rescomp.dao.RescompDAO;
import com.talletia.resmaster.system.rescomp.dao.RescompDAOFactory;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * 
 *  获得需要默认值的属性的名字以及它的 默认值 
 */
public class GetAllPropertyDefaultValue extends BuizLogicHandler {

	private RescompDAO resCompDAO;

	private static final String XML_OBJECTACTION = "objectaction";

	private static final String XML_RESTYPEID = "restypeid";

	private static final String XML_ROOT = "Output";

	public static final String XML_ERRORFLAG = "ErrorFlag";

	public static final String XML_VALUE = "Value";

	public static final String XML_DESCRIPTION = "Description";

	public static final String XML_DATA = "Data";

	public static final String XML_ROW = "Row";

	public static final String XML_PROPERTYID = "PropertyId";

	public static final String XML_ITEM = "Item";

	public void processBuiz() throws AppException, XMLDocException {
		Document sendDoc = getDOM();
		HashMap finalMap 		= null;
		Collection collection 	= null;
		Collection collMap 		= null;
		// ErrorFlag is created before the try so its success value and system message are in place
		// even if reading the input fails. setOutputContent after the catch always sends the
		// Output element.
		Node documentNode 		= sendDoc.createElement(XML_ROOT);
		Element actionNode 		= sendDoc.createElement(XML_ERRORFLAG);

		documentNode.appendChild(actionNode);
		actionNode.setAttribute(XML_VALUE, "1");
		actionNode.setAttribute(XML_DESCRIPTION, MessageManagerImpl
				.getSystemResource().getMessage("system_message010"));

		Element dataNode = sendDoc.createElement(XML_DATA);
		documentNode.appendChild(dataNode);

		try {
			Element inputNode = (Element) getInputContent();
			// The action must be the very first child of the input; any other node there fails the
			// cast and produces a -1 result.
			Element action = (Element) inputNode.getFirstChild();
			int restypeid = XMLDocUtils.getAttributeAsInt(action,
					XML_RESTYPEID, false);

			Collection needDefaultValueProperty = findPropertyValue(restypeid);

			convertDataToXML(dataNode, needDefaultValueProperty);

		} catch (Exception e) {
			actionNode.setAttribute(XML_VALUE, "-1");
			actionNode.setAttribute(XML_DESCRIPTION, e.getMessage());
		}

		setOutputContent(documentNode);

	}

	/**
	 * Every element of the returned collection must be a PropertyModel, since convertDataToXML
	 * casts without checking.
	 */
	private Collection findPropertyValue(int restypeid) throws DBFinderException {
		Collection needDefaultValueProperty = null;

		needDefaultValueProperty = getDAO().findAllPropertyDefaultValue(restypeid);

		return needDefaultValueProperty;
	}

	private void convertDataToXML(Element node, Collection collection) {
		Document senddoc = getDOM();
		// A null collection would throw here, inside the try of processBuiz, and be reported as
		// -1. Row order follows the collection's iterator.
		for (Iterator paramIter = collection.iterator(); paramIter.hasNext();) {
			PropertyModel	propertyModel 		= (PropertyModel) paramIter.next();
			int 			propertyid 			= propertyModel.getPropertyId();
			Element 		propertyItemNode 	= senddoc.createElement(XML_ROW);
			String 			item 				= propertyModel.getItem();
			// The default value is held in the model's property code and is written out as the
			// Value attribute.
			String 			defaultValue 		= propertyModel.getPropertyCode();

			// Example: a model with property id 7, item "x" and code "y" gives a Row with
			// PropertyId="7", Item="x" and Value="y".
			propertyItemNode.setAttribute(XML_PROPERTYID, new Integer(propertyid).toString());
			propertyItemNode.setAttribute(XML_ITEM, item);
			propertyItemNode.setAttribute(XML_VALUE, defaultValue);
			node.appendChild(propertyItemNode);
		}
	}


	/**
	 * Creates the DAO on the first call and caches it in resCompDAO for later calls on the same
	 * handler.
	 */
	private RescompDAO getDAO() throws DAOSysException {
		if (resCompDAO == null)
			resCompDAO = RescompDAOFactory.getDAO();
		return resCompDAO;
	}

	/**
	 * Sample run: builds a bus from an inline action, processes it and prints the output XML.
	 */
	public static void main(String[] args) {

		try {
			String xmlString = "<objectaction>" + "<action restypeid=\"3550\" />"
					+ "</objectaction>";

			GetAllPropertyDefaultValue dropItems = new GetAllPropertyDefaultValue();
			DOMDataBusImpl busImpl 				 = new DOMDataBusImpl(xmlString);
			dropItems.init(busImpl, null, null);
			dropItems.processBuiz();

			System.out.println(busImpl.outputToXML());

		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

}
