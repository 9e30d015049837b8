/*
 * Answers a request for the drop-down choices of every property of one resource type, as an XML
 * result. processBuiz reads restypeid from the first child of the input. findPropertyItems loads a
 * map from property id to item names. findDropItems asks the DAO for each item's choices and
 * gathers them in the dropItems field, and convertDataToXML turns that field into property and
 * item elements. The calls must run in this order, because each reads the field the one before it
 * filled. A failure anywhere in the chain sets the error flag to -1 with the exception message.
 */
package com.talletia.resmaster.system.business;

import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.helpers.MessageManagerImpl;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.exceptions.DBFinderException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.model.AllDropItemModel;
import com.talletia.resmaster.system.model.DropitemModel;
import com.talletia.resmaster.system.model.MutablePropertyModel;
import com.talletia.resmaster.system.model.PropertyModel;
import com.talletia.resmaster.system.rescomp.dao.RescompDAO;
import com.talletia.resmaster.system.rescomp.dao.RescompDAOFactory;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class GetAllDropItems extends BuizLogicHandler {
	
	private static final String XML_OBJECTACTION = "objectaction";
	private static final String XML_RESTYPEID = "restypeid";
	private static final String XML_ROOT = "output";
	public static final String XML_ERRORFLAG = "errorflag";
	public static final String XML_VALUE = "value";
	public static final String XML_DESCRIPTION = "description";
	public static final String XML_DATA = "data";
	public static final String XML_PROPERTYID = "propertyid";
	public static final String XML_PROPERTY = "property";
	public static final String XML_ITEM = "item";
	
	private RescompDAO resCompDAO;	
	/**
	 * Filled by findPropertyItems. Keys are property ids as strings and values are ArrayLists of
	 * item-name strings; findDropItems casts both without checking, so other types here throw
	 * ClassCastException.
	 */
	private HashMap propertyMap;	//下挂出PropertyId 
	/**
	 * Holds one AllDropItemModel per property key, appended by findDropItems and read by
	 * convertDataToXML.
	 */
	private Collection dropItems = new ArrayList();
	
	public void processBuiz() throws AppException, XMLDocException {
		Document senddoc = getDOM();
		HashMap finalMap = null;
		Collection collection = null,collMap= null;
		// The error flag starts as success (value 1) and the catch below overwrites it.
		// setOutputContent runs in both cases, so the caller always gets an output element.
		Node documentNode = senddoc.createElement(XML_ROOT);
		Element actionNode  = senddoc.createElement(XML_ERRORFLAG);
		
		documentNode.appendChild(actionNode);
		actionNode.setAttribute(XML_VALUE, "1");
		actionNode.setAttribute(XML_DESCRIPTION, MessageManagerImpl.getSystemResource().getMessage("system_message010"));
		
		Element dataNode = senddoc.createElement(XML_DATA);
		documentNode.appendChild(dataNode);
		
		try {
			Element inputNode = (Element)getInputContent();
			// The action must be the input's very first child; a leading whitespace text node
			// fails this cast and is reported as a -1 result.
			Element action = (Element) inputNode.getFirstChild();
			int restypeid = XMLDocUtils.getAttributeAsInt(action, XML_RESTYPEID, false);
			
			propertyMap = findPropertyItems(restypeid);
			
				// If an exception is thrown partway through conversion, the data element keeps the
				// property elements already appended before it.
				findDropItems();
				convertDataToXML(dataNode);
			
		}catch (Exception e) {
			actionNode.setAttribute(XML_VALUE, "-1");			
			actionNode.setAttribute(XML_DESCRIPTION, e.getMessage());
		}
		
		setOutputContent(documentNode); 
		
	}
	
	
	private HashMap findPropertyItems(int restypeid) throws DBFinderException {  
		HashMap returnMap = null;
		
		// DBFinderException from the DAO propagates up to the catch in processBuiz.
		returnMap = getDAO().findAllPropertyAndItems(restypeid);
		
		return returnMap;
	}
	
	private void findDropItems() throws DBFinderException{
		RescompDAO dao = getDAO();
		// HashMap key order is unspecified, so property elements need not come out in the order
		// the DAO read them. Example: key "12" mapped to ["a","b"] gives one AllDropItemModel(12)
		// and two getComboBoxItems calls, for "a" then "b". A key that is not a decimal integer
		// makes parseInt throw NumberFormatException.
		for (Iterator paramIter = propertyMap.keySet().iterator(); paramIter.hasNext();) {
			
			String key = (String)paramIter.next();
			int propertyid = Integer.parseInt(key);

			ArrayList list = (ArrayList) propertyMap.get(key);
			AllDropItemModel dropItemModel = new AllDropItemModel(propertyid);
			for(int i=0 ;i<list.size();i++){
				String property_item = (String)list.get(i);			
				DropitemModel hashmap = dao.getComboBoxItems(propertyid, property_item);
				dropItemModel.addDropItems(property_item, hashmap);
			}
			dropItems.add(dropItemModel);
		}
	}
	private void convertDataToXML(Element node) {
		Document senddoc = getDOM();		
		for(Iterator paramIter = dropItems.iterator();paramIter.hasNext();){
			AllDropItemModel dropItemModel = (AllDropItemModel)paramIter.next();
			
			int propertyid = dropItemModel.getPropertyId();
			Element propertyNode = senddoc.createElement(XML_PROPERTY);
			propertyNode.setAttribute(XML_PROPERTYID, String.valueOf(propertyid));
			node.appendChild(propertyNode);
			
			// Keys are the item names given to addDropItems and values are the DropitemModel from
			// getComboBoxItems; each becomes an item element whose value attribute is the name.
			HashMap map = dropItemModel.getPropertyMap();
			for(Iterator iter = map.keySet().iterator();iter.hasNext();) {
				//获取属性对应的下拉选项名称 （item）
				String item =  (String)iter.next();
				//获取下拉框列表
				DropitemModel dropModel = (DropitemModel)map.get(item);
				Element propertyItemNode = senddoc.createElement(XML_ITEM);
				propertyItemNode.setAttribute(XML_VALUE, item);
				propertyNode.appendChild(propertyItemNode);
				
				//获取下拉项列表
				PropertyModel[]  propertyModelList = dropModel.getDropItems();
				// A null array leaves the item element empty instead of failing.
				if(propertyModelList != null){
					for(int i=0; i<propertyModelList.length;i++){
						Node nodet = MutablePropertyModel.toDOM(senddoc, propertyModelList[i], 3);
						propertyItemNode.appendChild(nodet);
					}
				}
				
			}
		}		
	}	
	/**
	 * Creates the DAO on first use and reuses it for the rest of this handler's life, so both
	 * lookups go through one instance.
	 */
	private RescompDAO getDAO() throws DAOSysException {
		if (resCompDAO == null)
			resCompDAO = RescompDAOFactory.getDAO();
		return resCompDAO; 
	}
	/**
	 * Runs the handler once against an in-memory bus with a sample action and prints the resulting
	 * XML.
	 */
	public static void main(String[] args) {
		
		try {
			String xmlString = "<objectaction>" + "<action restypeid=\"3501\" />"+"</objectaction>";
			
			GetAllDropItems dropItems = new GetAllDropItems();
			DOMDataBusImpl busImpl = new DOMDataBusImpl(xmlString);
			dropItems.init(busImpl, null, null);						
			dropItems.processBuiz();
			
			System.out.println(busImpl.outputToXML());

		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

}
