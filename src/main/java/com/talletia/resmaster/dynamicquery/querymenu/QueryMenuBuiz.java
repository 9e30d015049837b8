/*
 * Serves XML menu requests: processBuiz reads the Name attribute of the first element under the
 * input and dispatches to insert, query, update or delete. Each of those reads Restypeid and
 * nested Item elements and calls a lazily created QueryMenuDAO. Each branch builds its reply in
 * the handler's DOM around an ErrorFlag whose Value is 1 on success and -1 on a handled failure,
 * and processBuiz stores that reply with setOutputContent. Query-side failures become a -1 reply,
 * while DAOSysException is rethrown as AppException.
 */
package com.talletia.resmaster.dynamicquery.querymenu;

import com.talletia.resmaster.dynamicquery.querymenu.dao.QueryMenuDAO;
import com.talletia.resmaster.dynamicquery.querymenu.dao.QueryMenuDAOFactory;
import com.talletia.resmaster.dynamicquery.querymenu.model.MenuItemVO;
import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.helpers.DynConstants;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.exceptions.DBFinderException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;
import com.talletia.resmaster.util.tracer.Debug;

import java.util.Collection;
import java.util.Iterator;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class QueryMenuBuiz extends BuizLogicHandler {
	/**
	 * These are the values accepted in the action element's Name attribute; any other value yields
	 * an ErrorFlag of -1 with the Dyn_error1 description.
	 */
	private static final String INSERT_MENU_OPERATION = "insertMenu";

	private static final String QUERY_MENU_OPERATION = "queryMenu";

	private static final String UPDATE_MENU_OPERATION = "updateMenu";

	private static final String DELETE_MENU_OPERATION = "deleteMenu";

	private static final String XML_INPUT_DESCRIPTION = "Description";

	private static final String XML_INPUT_SPECIALITYID = "SpecialityId";

	private static final String XML_INPUT_RESTYPEID = "Restypeid";

	private static final String XML_INPUT_NAME = "Name";

	private static final String XML_OUTPUT_ROOT = "Output";

	private static final String XML_OUTPUT_ERRORFLAG = "ErrorFlag";

	private static final String XML_OUTPUT_DATA = "Data";
	
	private static final String XML_OUTPUT_DESCRIPTION = "Description";
	
	private static final String XML_OUTPUT_OBJECT = "Object";
	
	private static final String XML_OUTPUT_RESTYPEID = "Restypeid";
	
	private static final String XML_OUTPUT_VALUE = "Value";
	
	private static final String XML_INPUT_ITEMS = "Items";
	
	private static final String XML_INPUT_ITEM = "Item";
	
	private static final String XML_INPUT_MESSAGEID = "MessageId";

	private static final  String XML_OUTPUT_ITEMS = "Items";
	
	private static final  String XML_OUTPUT_ITEM = "Item";
	
	private static final  String XML_OUTPUT_MESSAGEID = "MessageId";
	
	/**
	 * Set on first use by getDAO and reused for every later call on this handler instance.
	 */
	private QueryMenuDAO querymenuDAO = null;

	/**
	 * Expects the input content to be an element whose first child is the action element. Exactly
	 * one reply node is set per call, either from a branch method or from one of the error paths
	 * below.
	 */
	public void processBuiz() throws XMLDocException, AppException {
		Debug.println("QueryMenu`s processBuiz is beging");
		Element inputEle = (Element) getInputContent();

		// get First Element
		Element actionEle = (Element) inputEle.getFirstChild();

		String operation = XMLDocUtils.getAttribute(actionEle, XML_INPUT_NAME,
				false);

		Debug.println("operation is " + operation);
		Document dom = getDOM();
		Node node;

		try {
			if (operation.equals(INSERT_MENU_OPERATION)) // INSERT
			{
				node = addMenu(actionEle);

			} else if (operation.equals(QUERY_MENU_OPERATION)) // SELECT
			{

				node = queryMenu(actionEle);

			} else if (operation.equals(UPDATE_MENU_OPERATION)) // UPDATE
			{
				node = updateMenu(actionEle);
			} else if (operation.equals(DELETE_MENU_OPERATION)) {

				node = deleteMenu(actionEle);
			} else {
				// For an unrecognised operation, reply with an Output element whose ErrorFlag
				// carries Value -1 instead of throwing.
				node = dom.createElement(XML_OUTPUT_ROOT);
				Element ele = dom.createElement(XML_OUTPUT_ERRORFLAG);
				node.appendChild(ele);
				ele.setAttribute(XML_OUTPUT_VALUE, "-1");
				ele.setAttribute(XML_OUTPUT_DESCRIPTION,
						DynConstants.Dyn_error1);
			}
		} catch (DBFinderException ex) {
			Debug.println("user exception is " + ex.toString());
			// Of the branch methods only queryMenu declares DBFinderException, so its lookup or
			// attribute errors end here as an Output reply with Value -1 and the exception message
			// as Description.
			node = dom.createElement(XML_OUTPUT_ROOT);
			Element ele = dom.createElement(XML_OUTPUT_ERRORFLAG);
			node.appendChild(ele);
			ele.setAttribute(XML_OUTPUT_VALUE, "-1");
			ele.setAttribute(XML_OUTPUT_DESCRIPTION, ex.getMessage());
		} catch (DAOSysException e) {
			Debug.println("user exception is " + e.getMessage());
			// DAOSysException is unchecked, so it can escape any branch, including the DAO factory
			// lookup in getDAO; it is passed to the caller as AppException rather than as a reply.
			throw new AppException(e.getMessage());
		}
		setOutputContent(node);
	}

	/**
	 * Inserts one row per Item element found anywhere below the action's first child, all under
	 * the action's Restypeid, and leaves existing rows untouched. For example, Restypeid 9129 with
	 * Items of MessageId 3 and 5 gives insertMenu(9129, d, 3) then insertMenu(9129, d, 5). An
	 * XMLDocException while reading attributes becomes DAOSysException, after any earlier inserts
	 * have already run.
	 */
	private Node addMenu(Element parent) {
		QueryMenuDAO dao = getDAO();
		try {
			int restypeid = XMLDocUtils.getAttributeAsInt(parent,
					XML_INPUT_RESTYPEID, false);
			
			Element MenuElement= (Element) parent.getFirstChild();

			NodeList nodeList = MenuElement.getElementsByTagName(XML_INPUT_ITEM);
			int count = nodeList.getLength();
			for (int i = 0; i < count; i++) {
				Element ele = (Element) nodeList.item(i);
				String description = XMLDocUtils.getAttribute(ele,
						XML_INPUT_DESCRIPTION, false);
				int messageid = XMLDocUtils.getAttributeAsInt(ele,
						XML_INPUT_MESSAGEID, false);
				dao.insertMenu(restypeid, description, messageid);
			}
			Document dom = getDOM();
			Element outputEle = dom.createElement(XML_OUTPUT_ROOT);
			Element errorEle = dom.createElement(XML_OUTPUT_ERRORFLAG);
			outputEle.appendChild(errorEle);
			errorEle.setAttribute(XML_OUTPUT_VALUE, "1");
			errorEle.setAttribute(XML_OUTPUT_DESCRIPTION,
					DynConstants.Dyn_error2);
			return outputEle;

		} catch (XMLDocException ce) {
			Debug.println(ce.toString());
			throw new DAOSysException(ce.getMessage());
		}
	}

	/**
	 * Reads all stored items for Restypeid into a Data element holding an ErrorFlag of Value 1 and
	 * an Items element with one Item per row, each carrying Description and MessageId. No rows
	 * still gives an empty Items element. XML and DAO errors are both rewrapped as
	 * DBFinderException, so processBuiz answers with -1.
	 */
	private Node queryMenu(Element parent) throws DBFinderException {
		QueryMenuDAO dao = getDAO();
		try {
			int restypeid = XMLDocUtils.getAttributeAsInt(parent,
					XML_INPUT_RESTYPEID, false);
			Collection list = dao.findMenuById(restypeid);
			Document dom = getDOM();
			Element outputEle = dom.createElement(XML_OUTPUT_DATA);
			Element errorEle = dom.createElement(XML_OUTPUT_ERRORFLAG);
			outputEle.appendChild(errorEle);
			errorEle.setAttribute(XML_OUTPUT_VALUE, "1");
			errorEle.setAttribute(XML_OUTPUT_DESCRIPTION,
					DynConstants.Dyn_error2);
			Element itemsEle=dom.createElement(XML_OUTPUT_ITEMS);
			outputEle.appendChild(itemsEle);
			Iterator iter = list.iterator();
			while (iter.hasNext()) {
				Element itemEle = dom.createElement(XML_OUTPUT_ITEM);
				itemsEle.appendChild(itemEle);
				MenuItemVO vo = (MenuItemVO) iter.next();
				itemEle.setAttribute(XML_OUTPUT_DESCRIPTION,
						vo.getDescription());
				itemEle.setAttribute(XML_OUTPUT_MESSAGEID, Integer.toString(vo.getMessageId()));
			}
			return outputEle;
		} catch (XMLDocException ce) {
			Debug.println(ce.toString());
			throw new DBFinderException(ce.getMessage());
		} catch (DAOSysException ce) {
			Debug.println(ce.toString());
			throw new DBFinderException(ce.getMessage());

		}
	}

	/**
	 * Replaces a type's menu: all rows for Restypeid are deleted first, then each Item below the
	 * action's first child is inserted. So an update listing MessageIds 3 and 5 ends by inserting
	 * rows for 3 and 5 of that type after the old rows were removed.
	 */
	private Node updateMenu(Element parent) {
		QueryMenuDAO dao = getDAO();
		try {
			int restypeid = XMLDocUtils.getAttributeAsInt(parent,
					XML_INPUT_RESTYPEID, false);
			dao.deleteMenuByRestype(restypeid);
			Element MenuElement= (Element) parent.getFirstChild();
			NodeList nodeList = MenuElement.getElementsByTagName(XML_INPUT_ITEM);
			int count = nodeList.getLength();
			for (int i = 0; i < count; i++) {
				Element ele = (Element) nodeList.item(i);
				String description = XMLDocUtils.getAttribute(ele,
						XML_INPUT_DESCRIPTION, false);
				int messageid = XMLDocUtils.getAttributeAsInt(ele,
						XML_INPUT_MESSAGEID, false);
				dao.insertMenu(restypeid, description, messageid);
			}
			Document dom = getDOM();
			Element outputEle = dom.createElement(XML_OUTPUT_ROOT);
			Element errorEle = dom.createElement(XML_OUTPUT_ERRORFLAG);
			outputEle.appendChild(errorEle);
			errorEle.setAttribute(XML_OUTPUT_VALUE, "1");
			errorEle.setAttribute(XML_OUTPUT_DESCRIPTION,
					DynConstants.Dyn_error2);
			return outputEle;
		} catch (XMLDocException ce) {
			Debug.println(ce.toString());
			throw new DAOSysException(ce.getMessage());
		}

	}

	/**
	 * With no first child, or no Item elements below it, every row for Restypeid is removed.
	 * Otherwise only rows matching Restypeid and each Item's MessageId are deleted; for example,
	 * Items 3 and 5 under 9129 issue deletes for (9129, 3) and (9129, 5). Each Item's Description
	 * attribute is also read, so an XMLDocException there stops the loop and becomes
	 * DAOSysException.
	 */
	private Node deleteMenu(Element parent) {
		QueryMenuDAO dao = getDAO();
		try {
			int restypeid = XMLDocUtils.getAttributeAsInt(parent,
					XML_INPUT_RESTYPEID, false);
			
			Element MenuElement= (Element) parent.getFirstChild();
			NodeList nodeList = MenuElement == null ? null : MenuElement.getElementsByTagName(XML_INPUT_ITEM);
			int count = nodeList == null ? 0 : nodeList.getLength();
			if (count == 0) {
				dao.deleteMenuByRestype(restypeid);
			} else {
				for (int i = 0; i < count; i++) {
					Element ele = (Element) nodeList.item(i);
					String description = XMLDocUtils.getAttribute(ele,
							XML_INPUT_DESCRIPTION, false);
					int messageid = XMLDocUtils.getAttributeAsInt(ele,
							XML_INPUT_MESSAGEID, false);
					dao.deleteMenuByRestypeAndMessage(restypeid, messageid);
				}
			}

			Document dom = getDOM();
			Element outputEle = dom.createElement(XML_OUTPUT_ROOT);
			Element errorEle = dom.createElement(XML_OUTPUT_ERRORFLAG);
			outputEle.appendChild(errorEle);
			errorEle.setAttribute(XML_OUTPUT_VALUE, "1");
			errorEle.setAttribute(XML_OUTPUT_DESCRIPTION,
					DynConstants.Dyn_error2);
			return outputEle;

		} catch (XMLDocException ce) {
			Debug.println(ce.toString());
			throw new DAOSysException(ce.getMessage());
		}

	}


	/**
	 * Asks QueryMenuDAOFactory for an implementation only while the field is null. A factory
	 * failure surfaces as DAOSysException and leaves the field null, so the next call tries again.
	 */
	private QueryMenuDAO getDAO() {
		if (querymenuDAO == null) {
			querymenuDAO = QueryMenuDAOFactory.getQueryMenuDAO();
		}
		return querymenuDAO;
	}

	/**
	 * Manual run that feeds a queryMenu request for Restypeid 9129 through a DOMDataBusImpl, calls
	 * init before processBuiz, and prints the output XML; it needs the naming context that
	 * QueryMenuDAOFactory reads.
	 */
	public static void main(String[] args) {
		String input = "<?xml version=\"1.0\" encoding=\"GB2312\"?><Objectaction><Action Name=\"queryMenu\" Restypeid=\"9129\"/></Objectaction>";
		Debug.println(input);
		try {
			QueryMenuBuiz busImpl = new QueryMenuBuiz();
			DOMDataBusImpl dataBus = new DOMDataBusImpl(input);
			busImpl.init(dataBus, null, null);
			busImpl.processBuiz();
			Debug.println(dataBus.outputToXML());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
