/*
 * Reads the objectaction element from the handler's input and, for each action element below it,
 * runs the named item, operation or route request against a cached ItemDAO. Query actions append
 * their DOM output to one shared result element and publish it again each time. As a result,
 * several queries in one request accumulate under the same result, while update and delete actions
 * add no output. A DAO update or system failure is rethrown as AppException and stops the
 * remaining actions. If the input content is not an Element, nothing is done.
 */
package com.talletia.resmaster.base.pub.item;

import com.talletia.resmaster.base.pub.exceptions.PUBDAODBUpdateException;
import com.talletia.resmaster.base.pub.item.dao.ItemDAO;
import com.talletia.resmaster.base.pub.item.dao.ItemDAOFactory;
import com.talletia.resmaster.base.pub.model.ItemModel;
import com.talletia.resmaster.base.pub.model.OperationModel;
import com.talletia.resmaster.base.pub.model.OprRouteModel;
import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Handles an "objectaction" request and dispatches on the name attribute of each of its action
 * elements.
 */
public class ItemBusiness extends BuizLogicHandler{
	
	public static final String XML_ACTION = "action";

	public static String XML_RELATION = "relation";

	public static String XML_RELANAME = "name";

	public static String BIND_ACTION = "bind";

	public static String UNBIND_ACTION = "unbind";
	public static String XML_RESID = "resid";

	public static String XML_RESTYPEID = "restypeid";

	public static String XML_SPECIALITY = "speciality";

	public static String XML_OBJID = "objid";

	/**
	 * Filled on first use by getDAO and reused by every later action and request on this instance.
	 */
	private ItemDAO pubDao;

	public void processBuiz() throws AppException,XMLDocException {
		
		Node objActionNode = getInputContent("objectaction", false);
		if (objActionNode instanceof Element) {
			Element objAction = (Element) objActionNode;
			
			// Parameters are first read from the first action child. The loop below reads them
			// again from each action element found before dispatching.
			Element theNode = XMLDocUtils.getChild(objAction, "action", false);
    		String actionName = XMLDocUtils.getAttributeAsString(theNode, ItemBusiness.XML_RELANAME, false);
    		String objId = XMLDocUtils.getAttributeAsString(theNode, ItemBusiness.XML_OBJID, false);
    		
    		String specialCode = XMLDocUtils.getAttributeAsString(theNode, ItemBusiness.XML_SPECIALITY, false);

    		String resTypeId = XMLDocUtils.getAttributeAsString(theNode, ItemBusiness.XML_RESTYPEID, false);
    		String oprId = XMLDocUtils.getAttributeAsString(theNode, "oprid", false);
    		// getElementsByTagName matches action elements at any depth below objectaction, not
    		// only its direct children.
    		NodeList actionList = objAction.getElementsByTagName(ItemBusiness.XML_ACTION);
    		// Created once, outside the loop; setOutputContent is called again with this same
    		// element after each query action.
    		Element resultNode = this.getDOM().createElement("result"); 
			// The index runs up to getLength inclusive; NodeList.item returns null past the end,
			// and the null check below skips that slot.
			for(int i=0;i<=actionList.getLength();i++){
				Node node = actionList.item(i);
				if(node!= null){
					// All parameters are overwritten from the current element, so values from the
					// first action or an earlier one never reach this dispatch.
					theNode = (Element) node;
					actionName = XMLDocUtils.getAttributeAsString(theNode, ItemBusiness.XML_RELANAME, false);
					objId = XMLDocUtils.getAttributeAsString(theNode, ItemBusiness.XML_OBJID, false);
					specialCode = XMLDocUtils.getAttributeAsString(theNode, ItemBusiness.XML_SPECIALITY, false);
					resTypeId = XMLDocUtils.getAttributeAsString(theNode, ItemBusiness.XML_RESTYPEID, false);
					oprId = XMLDocUtils.getAttributeAsString(theNode, "oprid", false);
					ItemDAO pubEJB = getDAO();
		    		try{
		    			//查询工序
		    			if(actionName.equalsIgnoreCase("getItems")){
		    				// The DAO gets objid and speciality; a throwaway ItemModel instance
		    				// turns the returned array into DOM.
		    				ItemModel[] items = pubEJB.getItem(objId, specialCode);
		    				resultNode.appendChild(new ItemModel().toDOM(this.getDOM(), items));
		    				this.setOutputContent(resultNode);
		    			}
		    			//查询工艺规范包
		    			if(actionName.equalsIgnoreCase("getOprs")){
		    				// This query also passes oprid, between objid and speciality.
		    				OperationModel[] oprs = pubEJB.getOPR(objId, oprId,specialCode);
		    				resultNode.appendChild(new OperationModel().toDOM(this.getDOM(), oprs));
		    				this.setOutputContent(resultNode);
		    			}
		    			//查询工艺规范包关联的工序
		    			if(actionName.equalsIgnoreCase("getRoutes")){
		    				OprRouteModel[] routes = pubEJB.queryRouteByOPRId(objId);
		    				resultNode.appendChild(new OprRouteModel().toDom(this.getDOM(), routes));		    				
		    				this.setOutputContent(resultNode);	    				
		    				
		    			}
		    			//更新工艺规范包关联的工序
		    			if(actionName.equalsIgnoreCase("updateRoutes")){
		    				// Route elements are walked from the first route child through
		    				// getSibling until it returns null, giving one OprRouteModel per route
		    				// with only oprid, serialno, restypeid and resid set and empty strings
		    				// elsewhere.
		    				Element routeNode = XMLDocUtils.getChild(theNode, "route", true);	 
		    				List<OprRouteModel> routesList = new ArrayList<OprRouteModel>();
		    				while(routeNode != null){    					
								String oprid = XMLDocUtils.getAttributeAsString(routeNode, "oprid", false);  
								String serialno = XMLDocUtils.getAttributeAsString(routeNode, "serialno", false);    								
								String itemrestypeid = XMLDocUtils.getAttributeAsString(routeNode, "restypeid", false);  
								String itemresid = XMLDocUtils.getAttributeAsString(routeNode, "resid", false); 
								OprRouteModel route = new OprRouteModel("",oprid,"",serialno,itemrestypeid,"",itemresid,"");
								routesList.add(route);
								routeNode = XMLDocUtils.getSibling(routeNode,true);	 
							}
		    				// All collected routes go to the DAO in one call, and nothing is added
		    				// to the output.
		    				pubEJB.updateOprRoute(routesList.toArray(new OprRouteModel[0]));
		    			}
		    			//删除工序或工艺规范
		    			if(actionName.equalsIgnoreCase("deleteobjs") && !"".equals(objId)){
		    				if(resTypeId.equals("32")){
		    					pubEJB.deleteItem(objId);
		    				}
		    				else if(resTypeId.equals("33")){
		    					pubEJB.deleteOPR(objId);
		    				}                       			
		    			}
		    		}catch(PUBDAODBUpdateException e){
		    			// Only the message is kept, and the throw ends the loop, so later action
		    			// elements are not processed.
		    			throw new AppException(e.getMessage());
		    		}
		    		catch(DAOSysException e){
		    			throw new AppException(e.getMessage());
		    		}                      			
				}
			}
		
		}
	}
	/**
	 * Obtains the DAO from ItemDAOFactory on first use and caches it; nothing in this class clears
	 * the field.
	 */
	private ItemDAO getDAO() throws DAOSysException {
    	if (pubDao == null) {
    		pubDao = ItemDAOFactory.getDAO();
        }
        
        return pubDao;
    }
}
