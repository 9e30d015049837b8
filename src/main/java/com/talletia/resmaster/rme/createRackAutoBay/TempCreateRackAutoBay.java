/*
 * Reads InputObject elements from a request and, for each one, inserts a new resource object of
 * type 301 under the given parent, returning the new id in a CreateBay element. Each InputObject's
 * param entries become a map keyed by property id. The type-301 property list is then filled from
 * it: ROW_NUM and COL_NUM come from the type-302 ROW_NUM and COL_NUM entries, and POSIT_TYPE_ID
 * gets a fixed value. Property ids are found by resource type and update field name in
 * PUB_OBJECT_PROPERTY. All three DAOs are created on first use and cached in fields. An overload
 * takes a PropertyModel array and converts it to the same map before delegating.
 */
package com.talletia.resmaster.rme.createRackAutoBay;

import com.talletia.resmaster.helpers.RMEConstants;
import com.talletia.resmaster.rme.dao.RMEBaseDao;
import com.talletia.resmaster.rme.dao.ValueModel;
import com.talletia.resmaster.rme.util.RMEBuizUtil;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.model.ActionModel;
import com.talletia.resmaster.system.model.PropertyModel;
import com.talletia.resmaster.system.property.dao.PropertyDAO;
import com.talletia.resmaster.system.property.dao.PropertyDAOFactory;
import com.talletia.resmaster.system.resobject.dao.ResobjectDAO;
import com.talletia.resmaster.system.resobject.dao.ResobjectDAOFactory;
import com.talletia.resmaster.util.tracer.Debug;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class TempCreateRackAutoBay implements RMEBuizUtil
{
	/**
	 * Created on first call to getPropertyDao and reused for the life of this instance.
	 */
	private PropertyDAO propDao = null;
	private RMEBaseDao rmeBaseDao = null;
	/**
	 * Filled lazily by getResobjectDAO; because it is public, a caller may assign a DAO before the
	 * first insert and that one will be used instead.
	 */
	public ResobjectDAO objDao = null;
	/**
	 * Adds one CreateBay child per InputObject, in document order; getElementsByTagName matches
	 * InputObject elements at any depth, not only direct children of requestXML.
	 */
	public Element processRmeBuiz(Document indoc, Element requestXML) throws AppException
	{
		Element outputxmldoc=null;
		
		Debug.println("-- RME TempCreateRackAutoBay Buiz --");
		
		try
		{
			outputxmldoc = indoc.createElement("OutputData");
			NodeList inputList = requestXML.getElementsByTagName("InputObject");
			long objectsize = inputList.getLength();
			
			for(int i = 0; i < objectsize; i++)
			{
				Node node = inputList.item(i);
				
				if (node.getNodeType() == Node.ELEMENT_NODE) 
				{
					Element element = (Element)inputList.item(i);					
					String str_bayID = "";
					int int_bayTypeID = 0;
					
					// A missing or non-numeric ParentResTypeID makes parseInt throw, which the
					// catch below turns into an AppException and stops the whole request.
					int parentid = Integer.parseInt( element.getAttribute("ParentResTypeID"));
					String parentObjid =element.getAttribute("ParentResObjectID");
					// The first element child of InputObject holds the param entries; text before it
					// is skipped.
					Node first = element.getFirstChild();
					while (first != null && first.getNodeType() != Node.ELEMENT_NODE) first = first.getNextSibling();
					// With no element child, first is null and parRackProp fails with a
					// NullPointerException, which is also wrapped as an AppException.
					Map rackProp=parRackProp( (Element)first );
					
					//Create a bay for this rack
					str_bayID = CreateBayWithRackCreateProp(parentid, parentObjid, rackProp);
					
					Element BayID_element = indoc.createElement("CreateBay");
					BayID_element.setAttribute("BayID",str_bayID);
					outputxmldoc.appendChild(BayID_element);
				}
			}
		}
		catch (Exception ex)
		{
			// Only the message is carried over; the original exception is not attached as a cause.
			throw new AppException(ex.getMessage());
		}
		return outputxmldoc;
	}
	
	/**
	 * Expects putPang keyed by property id strings with CreateProperty values; loads every
	 * property defined for type 301, fills it from the map and returns the id that insertObject
	 * gives the new object.
	 */
	public String CreateBayWithRackCreateProp(int parentid, String parentObjectID, Map putPang) throws AppException
	{
		String resObjectID = null;
		PropertyModel[] bayproerties =  parseBayProps(getPropertyDao().findPropertyByRestype(301),putPang);
		ActionModel actionmodel=new ActionModel("insert",parentid,parentObjectID,301,"",bayproerties);

		resObjectID = getResobjectDAO().insertObject(actionmodel);
		
		return resObjectID;
	}
	
	// Copies the rack's row and column values onto the bay properties
	private PropertyModel[] parseBayProps(Collection propertycol, Map rackProperties) throws AppException
	{
		List retlist = new ArrayList();
		// Each lookup is a separate query; the type-301 ids are not checked here, so an empty
		// result for one of them makes Long.parseLong("") throw inside the loop below.
		String pid_row_and_rackrow = getPropertyIDByTypeAndUpdateField("302","ROW_NUM");
		String pid_col_and_rackcol = getPropertyIDByTypeAndUpdateField("302","COL_NUM");
		String pid_row_and_bayrow = getPropertyIDByTypeAndUpdateField("301","ROW_NUM");
		String pid_col_and_baycol = getPropertyIDByTypeAndUpdateField("301","COL_NUM");
		String pid_posittype_and_bayposittype=getPropertyIDByTypeAndUpdateField("301","POSIT_TYPE_ID");
		
		if(pid_row_and_rackrow.compareTo("")==0||pid_col_and_rackcol.compareTo("")==0){
			throw new AppException(RMEConstants.RME_error106);
		}
		
		// Keys must match exactly: if the type-302 ROW_NUM id is "57", a param with id="57" must
		// be present, and params with an empty value were already dropped, so a blank row also
		// ends in RME_error107.
		Object row_cp_o = rackProperties.get(pid_row_and_rackrow);
		Object col_cp_o = rackProperties.get(pid_col_and_rackcol);
		
		if(row_cp_o ==null || col_cp_o == null)
			throw new AppException(RMEConstants.RME_error107);
		String rackrowValue 	= ((CreateProperty)row_cp_o).PropertyValue;
		String rackcolValue 	= ((CreateProperty)col_cp_o).PropertyValue;
		//fixed position type given to the bay
		String bayposittype ="2080001";
		// Models are changed in place and all are returned; for example, if the type-301 ROW_NUM
		// id is 88 and the rack row value is "3", the model with id 88 gets "3", and models
		// matching none of the three ids keep their loaded values.
		Iterator iter = propertycol.iterator();
		
			while( iter.hasNext() )
			{
				PropertyModel pm = (PropertyModel)iter.next();
				if(pm.getPropertyId()==Long.parseLong(pid_row_and_bayrow)){
					pm.setPropertyValue(rackrowValue );
				}
				if(pm.getPropertyId() == Long.parseLong(pid_col_and_baycol))	{
					pm.setPropertyValue(rackcolValue );
				}
				if(pm.getPropertyId() == Long.parseLong(pid_posittype_and_bayposittype)){
					pm.setPropertyValue(bayposittype);
				}
				retlist.add(pm);
			}
		return (PropertyModel[])retlist.toArray(new PropertyModel[0]);
	}
	
	/**
	 * Gets the DAO from the factory on the first call and returns the cached one afterwards.
	 */
	private PropertyDAO getPropertyDao() {
		if(propDao == null)
			propDao = PropertyDAOFactory.getDAO();
		return propDao;
	}
	
	public ResobjectDAO getResobjectDAO() {
		if(objDao == null)
		{
			objDao = ResobjectDAOFactory.getDAO();
			return objDao;
		}
		else
			return objDao;
	}	
	/**
	 * Collects param elements at any depth below rackproperty; DOM getAttribute gives "" for a
	 * missing attribute, so params with no id or no value are skipped, and a later param with the
	 * same id replaces an earlier one.
	 */
	private Map parRackProp(Element rackproperty)
	{
		Map retmap =  Collections.synchronizedMap(new HashMap());
			
			NodeList inputList = rackproperty.getElementsByTagName("param");
			long objectsize = inputList.getLength();
			
			for(int i = 0; i < objectsize; i++){
				Node node = inputList.item(i);				
				if (node.getNodeType() == Node.ELEMENT_NODE) {
					Element element = (Element)inputList.item(i);	
					String id =element.getAttribute("id");
					String prname=element.getAttribute("field");
					String prvalue=element.getAttribute("value");
					CreateProperty cp = new CreateProperty(id,prname,prvalue);
					if(id.compareTo("")!=0&&prvalue.compareTo("")!=0)
						retmap.put(id,cp);
				}
			}
		return retmap;
	}
	
	
	
	/**
	 * Builds the same id-keyed map from property models, so a stored rack's properties can be fed
	 * to CreateBayWithRackCreateProp; for example, id 12 with value Integer 5 becomes key "12"
	 * with value "5".
	 */
	public Map parRackPropToCreatePropMap(PropertyModel[] rackProperties)
	{
		Map retmap =  Collections.synchronizedMap(new HashMap());
			
			long objectsize = rackProperties.length;
			
			for(int i = 0; i < objectsize; i++){
				PropertyModel onepropModel = rackProperties[i];				
				String id=String.valueOf(onepropModel.getPropertyId());
				String prname=onepropModel.getTableFieldName();
				Object prvalue0=onepropModel.getPropertyValue();
				// Models with a null value are skipped, and so are values whose string form is
				// empty.
				if(id==null||prvalue0==null) continue;
				String prvalue=String.valueOf(prvalue0);
				CreateProperty cp = new CreateProperty(id,prname,prvalue);
				if(id.compareTo("")!=0&&prvalue.compareTo("")!=0)
					retmap.put(id,cp);
			}
		return retmap;
	}
	
	
	/**
	* Looks up the property id for a resource type and update field name, or "" if none exists.
	*/
	private String getPropertyIDByTypeAndUpdateField(String resTypeID, String field_update_name) throws AppException {
		// Queries PUB_OBJECT_PROPERTY for RES_TYPE_ID = resTypeID and field_update_name = the
		// given name, returning only property_id; when several rows match, the first one is used.
		try{
			ValueModel vm = new ValueModel("PUB_OBJECT_PROPERTY");
			vm.setKeyFieldValue("RES_TYPE_ID", resTypeID);
			vm.setkeyFieldoperValue("RES_TYPE_ID", "=");
			vm.setlinkedcondition("RES_TYPE_ID", "and");
			
			vm.setKeyFieldValue("field_update_name", field_update_name);
			vm.setkeyFieldoperValue("field_update_name", "=");
			vm.appendResultField("property_id");
			
			// The base DAO is created once and reused by later lookups on this instance.
			if(rmeBaseDao == null)
				rmeBaseDao = new RMEBaseDao();
			
			List resultlist = rmeBaseDao.getModel(vm);
			if(resultlist.size()==0) return "";
			String oj_id = ((ValueModel)resultlist.get(0)).getFieldValue("property_id").toString();
			if(oj_id==null)return "";
			return oj_id;
		}catch(Exception e){
			// The type and field are appended to the message so that a failed lookup can be traced
			// to its query.
			throw new AppException(e.getMessage()+","+resTypeID+" ,field:"+field_update_name);
		}
	}
	
	 /**
	  * Overload for callers that hold PropertyModel objects: it converts them with
	  * parRackPropToCreatePropMap and then follows the Map path.
	  */
	 public String CreateBayWithRackCreateProp(int parentid, String parentObjectID, PropertyModel[] objprops) throws AppException{
		String resObjectID=null;
		
		return CreateBayWithRackCreateProp(parentid, parentObjectID,parRackPropToCreatePropMap(objprops));
	}
}
