/*
 * Reads each InputObject element and gets a bay id from TempCreateRackAutoBay, passing the parent
 * type, the parent id and the param map. It inserts a type 302 object owned by that id as type
 * 301, then runs public binding on the new object's properties. Param elements become an id-keyed
 * map of CreateProperty that feeds both the bay step and the 302 property values. Results return
 * as CreateBay and CreateRack pairs under OutputData, and the DAOs are created on first use and
 * cached in fields.
 */
package com.talletia.resmaster.rme.createRackAutoBay;

import com.talletia.resmaster.base.pub.PubBindBusiness;
import com.talletia.resmaster.rme.dao.RMEBaseDao;
import com.talletia.resmaster.rme.dao.ValueModel;
import com.talletia.resmaster.rme.util.RMEBuizUtil;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.model.ActionModel;
import com.talletia.resmaster.system.model.DLLMethodModel;
import com.talletia.resmaster.system.model.MutablePropertyModel;
import com.talletia.resmaster.system.model.PropertyModel;
import com.talletia.resmaster.system.property.dao.PropertyDAO;
import com.talletia.resmaster.system.property.dao.PropertyDAOFactory;
import com.talletia.resmaster.system.rescomp.dao.RescompDAO;
import com.talletia.resmaster.system.rescomp.dao.RescompDAOFactory;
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

public class CreateRackAutoBay implements RMEBuizUtil {
	private PropertyDAO propDao = null;

	private RMEBaseDao rmeBaseDao = null;

	public ResobjectDAO objDao = null;

	public CreateRackAutoBay() {
	}

	/**
	 * Any failure, including a rejected binding, ends the loop with an AppException carrying only
	 * the original message, and pairs already built are not returned.
	 */
	public Element processRmeBuiz(Document doc, Element inputElement)
			throws AppException {
		Debug.println("-- RME CreateRackAutoBay Buiz --");
		String sParentTypeID = "", sParentObjectID = "", sBayID = "", sRackID = "";
		int lparResTypeId;
		Element OutputDataRoot = null;
		Element bayElement = null, rackElement = null;
		Map parRackProp = null;
		try {
			OutputDataRoot = doc.createElement("OutputData");
			NodeList inputNodes = inputElement
					.getElementsByTagName("InputObject");

			long nodeCount = inputNodes.getLength();
			for (int i = 0; i < nodeCount; i++) {
				if (inputNodes.item(i).getNodeType() == Node.ELEMENT_NODE) {
					Element InputObjectElement = (Element) inputNodes.item(i);

					sParentTypeID = InputObjectElement
							.getAttribute("ParentResTypeID");
					lparResTypeId = Integer.parseInt(sParentTypeID);
					sParentObjectID = InputObjectElement
							.getAttribute("ParentResObjectID");
					// Only the first element child of InputObject is read for params.
					parRackProp = parRackProp(firstChildElement(InputObjectElement));

					TempCreateRackAutoBay x = new TempCreateRackAutoBay();

					sBayID = x.CreateBayWithRackCreateProp(lparResTypeId,
							sParentObjectID, parRackProp);

					bayElement = doc.createElement("CreateBay");
					bayElement.setAttribute("BayID", sBayID);

					// The same filled array is inserted and then handed to pubBind, so binding
					// sees exactly the values just stored.
					Collection rackPropCollection = getPropertyDao()
							.findPropertyByRestype(302);
					PropertyModel rackCreateProp[] = parseRackProps(
							rackPropCollection, sBayID, parRackProp);
					ActionModel actionModel = new ActionModel("insert", 301,
							sBayID, 302, "", rackCreateProp);
					sRackID = getResobjectDAO().insertObject(actionModel);
					rackElement = doc.createElement("CreateRack");
					rackElement.setAttribute("RackID", sRackID);
					// Binding runs after the insert because it needs the new rack id.
					pubBind("302", sRackID, rackCreateProp);

					OutputDataRoot.appendChild(bayElement);
					OutputDataRoot.appendChild(rackElement);
				}
			}
		} catch (Exception e) {
			throw new AppException(e.getMessage());
		}
		return OutputDataRoot;
	}

	/**
	 * Copies the ROW_NUM and COL_NUM values given for type 302 into the type 301 properties with
	 * the same update fields, and sets the 301 POSIT_TYPE_ID property to POSIT_TYPE. The values
	 * are set as given, without conversion to the field type.
	 */
	private PropertyModel[] parseBayProps(Collection tableeFields,
			Map parRackProp) throws AppException {
		final String POSIT_TYPE = "2080001";
		ArrayList bayCreateProps = new ArrayList();

		String rowNumId = getPropertyIDByTypeAndUpdateField("302",
				"ROW_NUM");
		String colNumId = getPropertyIDByTypeAndUpdateField("302",
				"COL_NUM");
		String bayrowNumId = getPropertyIDByTypeAndUpdateField("301",
				"ROW_NUM");
		String baycolNumId = getPropertyIDByTypeAndUpdateField("301",
				"COL_NUM");
		String bayPosTypeId = getPropertyIDByTypeAndUpdateField("301",
				"POSIT_TYPE_ID");

		// Both row and column params are required here, because the value field is read straight
		// from the map entry.
		String rowNum = ((CreateProperty) parRackProp.get(rowNumId)).PropertyValue;
		String colNum = ((CreateProperty) parRackProp.get(colNumId)).PropertyValue;
		String sPositTypeId = POSIT_TYPE;

		Iterator it = tableeFields.iterator();
		while (it.hasNext()) {
			PropertyModel eachField = (PropertyModel) it.next();
			if (eachField.getPropertyId() == Long.parseLong(bayrowNumId)) {
				eachField.setPropertyValue(rowNum);
			}
			if (eachField.getPropertyId() == Long.parseLong(baycolNumId)) {
				eachField.setPropertyValue(colNum);
			}
			if (eachField.getPropertyId() == Long.parseLong(bayPosTypeId)) {
				eachField.setPropertyValue(sPositTypeId);
			}
			bayCreateProps.add(eachField);
		}
		return (PropertyModel[]) bayCreateProps.toArray(new PropertyModel[0]);
	}

	/**
	 * For each 302 property, a param with the same id sets its value after conversion to the
	 * field's table type, and then the BAY_ID property is set to the bay id, overriding any param
	 * for it. Example: shelfless case aside, bay id 12 with BAY_ID property 4001 gives 4001 = 12.
	 */
	private PropertyModel[] parseRackProps(Collection tableeFields,
			String sBayID, Map parRackProp) throws AppException {
		ArrayList rackCreateProps = new ArrayList();
		String rackbayId = getPropertyIDByTypeAndUpdateField("302",
				"BAY_ID");

		Iterator it = tableeFields.iterator();
		while (it.hasNext()) {
			PropertyModel eachField = (PropertyModel) it.next();
			long lproperty = eachField.getPropertyId();
			Object objectproperty = parRackProp.get((String.valueOf(lproperty)));
			if (objectproperty != null) {
				CreateProperty createPropertyEntity = (CreateProperty) objectproperty;
				eachField.setPropertyValue(MutablePropertyModel
						.getPropertyValue(eachField.getTableFieldType(),
								createPropertyEntity.PropertyValue));
			}
			if (lproperty == Long.parseLong(rackbayId)) {
				eachField.setPropertyValue(sBayID);
			}
			rackCreateProps.add(eachField);
		}
		return (PropertyModel[]) rackCreateProps.toArray(new PropertyModel[0]);
	}

	private PropertyDAO getPropertyDao() {
		if (propDao == null) {
			propDao = PropertyDAOFactory.getDAO();
		}
		return propDao;
	}

	public ResobjectDAO getResobjectDAO() {
		if (objDao == null) {
			objDao = ResobjectDAOFactory.getDAO();
			return objDao;
		} else {
			return objDao;
		}
	}

	/**
	 * Drops params with an empty id or value; a later duplicate id replaces the earlier entry.
	 */
	private Map parRackProp(Element rackElement) {
		Map parMap = Collections.synchronizedMap(new HashMap());
		NodeList paramNodes = rackElement.getElementsByTagName("param");
		long paramCount = paramNodes.getLength();
		for (int i = 0; i < paramCount; i++) {
			if (paramNodes.item(i).getNodeType() == Node.ELEMENT_NODE) {
				Element paramElement = (Element) paramNodes.item(i);
				String sPropertyId = paramElement.getAttribute("id");
				String sText = paramElement.getAttribute("field");
				String sPropertyValue = paramElement.getAttribute("value");
				CreateProperty createProp = new CreateProperty(sPropertyId,
						sText, sPropertyValue);
				if (sPropertyId.compareTo("") != 0
						&& sPropertyValue.compareTo("") != 0) {
					parMap.put(sPropertyId, createProp);
				}
			}
		}
		return parMap;
	}

	private Element firstChildElement(Element parent) {
		Node child = parent.getFirstChild();
		while (child != null && child.getNodeType() != Node.ELEMENT_NODE) {
			child = child.getNextSibling();
		}
		return child != null ? (Element) child : parent;
	}

	private String getPropertyIDByTypeAndUpdateField(String sObjectType,
			String sFiledName) throws AppException {
		try {
			ValueModel valueModel = new ValueModel("PUB_OBJECT_PROPERTY");
			valueModel.setKeyFieldValue("RES_TYPE_ID", sObjectType);
			valueModel.setkeyFieldoperValue("RES_TYPE_ID", "=");
			valueModel.setlinkedcondition("RES_TYPE_ID", "and");
			valueModel.setKeyFieldValue("field_update_name", sFiledName);
			valueModel.setkeyFieldoperValue("field_update_name", "=");
			valueModel.appendResultField("property_id");
			// The base DAO is created here on first use, as this class has no getter for it.
			if (rmeBaseDao == null) {
				rmeBaseDao = new RMEBaseDao();
			}

			List resultList = rmeBaseDao.getModel(valueModel);
			if (resultList.size() == 0) {
				return "";
			}
			String sproperty_id = ((ValueModel) (resultList.get(0)))
					.getFieldValue("property_id").toString();
			if (sproperty_id == null) {
				return "";
			}

			return sproperty_id;
		} catch (Exception e) {
			throw new AppException(e.getMessage() + "," + sObjectType
					+ " ,field:" + sFiledName);
		}
	}

	/**
	 * Display style that marks a property whose value is passed to a DLL method during binding.
	 */
	public static final String PROPERTY_CALL_DLL_METHOD = "6";

	/**
	 * Skips properties with null values. For display style 6 it looks up the property's DLL
	 * method, and when that is ResPubObject.dll, PubBindBusiness binds the value to the object of
	 * the given kind and id. Any result other than "1" is thrown as an AppException whose message
	 * is that result, which stops the loop.
	 */
	private void pubBind(String rackkind, String pubobject,
			PropertyModel[] propModel) throws AppException {
		Debug.println("-- pubBind in CreateRackAutoBay Buiz --");
		PubBindBusiness pb = new PubBindBusiness();

		int propertyLength = propModel.length;
		RescompDAO resCompDao = RescompDAOFactory.getDAO();
		for (int i = 0; i < propertyLength; i++) {
			int propertyModelId = propModel[i].getPropertyId();
			String displayStyle = propModel[i].getDisplayStyle();
			Object old_propertyValue = propModel[i].getPropertyValue();
			if (old_propertyValue == null) {
				continue;
			}
			String resobject_propertyvalue_tempspe = old_propertyValue
					.toString();
			if (PROPERTY_CALL_DLL_METHOD.equals(displayStyle)) {
				DLLMethodModel min = resCompDao
						.getCombDLLMethod(propertyModelId);
				if (min.getDllName().equals("ResPubObject.dll")) {
					String bindRetStr = pb.PubBindRes(min.getParamValue(),
							resobject_propertyvalue_tempspe, rackkind, pubobject);
					if (!bindRetStr.equals("1")) {
						throw new AppException(bindRetStr);
					}
				}
			}
		}
	}
}
