/*
 * Reads each InputObject element of a request and, for each one, obtains a type 306 object under
 * the given parent, either an existing one or a newly inserted one. It then inserts a type 313
 * object owned by that 306 object and reports both ids as a CreateShelf and CreateModule pair
 * under OutputData. The param elements of the input become a map from property id to
 * CreateProperty. That map fills the speciality and inverse-face values of the 306 properties and
 * any matching 313 property. The DAOs are created on first use and kept in fields, so one instance
 * reuses them across calls.
 */
package com.talletia.resmaster.rme.createModuleAutoSHelf;

import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.helpers.RMEConstants;
import com.talletia.resmaster.rme.createRackAutoBay.CreateProperty;
import com.talletia.resmaster.rme.dao.RMEBaseDao;
import com.talletia.resmaster.rme.dao.ValueModel;
import com.talletia.resmaster.rme.util.RMEBuizUtil;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.model.ActionModel;
import com.talletia.resmaster.system.model.MutablePropertyModel;
import com.talletia.resmaster.system.model.PropertyModel;
import com.talletia.resmaster.system.property.dao.PropertyDAO;
import com.talletia.resmaster.system.property.dao.PropertyDAOFactory;
import com.talletia.resmaster.system.resobject.dao.ResobjectDAO;
import com.talletia.resmaster.system.resobject.dao.ResobjectDAOFactory;
import com.talletia.resmaster.util.tracer.Debug;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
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

public class CreateModuleAutoSHelf implements RMEBuizUtil {
	private PropertyDAO propDao = null;

	private RMEBaseDao rmeBaseDao = null;

	/**
	 * Public and filled only when null, so a caller may set its own DAO beforehand and
	 * getResobjectDAO will return it unchanged.
	 */
	public ResobjectDAO objDao = null;

	/**
	 * Any exception in the loop, such as a non-numeric ParentResTypeID rejected by parseInt, ends
	 * the call with an AppException carrying only the original message, and the partly built
	 * OutputData is not returned.
	 */
	public Element processRmeBuiz(Document doc, Element inputElement)
			throws AppException {
		Debug.println("-- RME CreateModuleAutoSHelf Buiz --");
		String sParentTypeID = "", sParentObjectID = "", sModuleID = "";
		Map parModuleProp = null;
		Element OutputDataRoot = null;
		Element ShelfElement = null, ModuleElement = null;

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
					int parResTypeId = Integer.parseInt(sParentTypeID);
					sParentObjectID = InputObjectElement
							.getAttribute("ParentResObjectID");
					Debug.println("-- sParentTypeID:" + sParentTypeID
							+ " parResTypeId:" + sParentObjectID);

					// Only the first child element of InputObject is searched for param elements.
					// Non-element nodes before it, such as whitespace text, are skipped.
					parModuleProp = parModuleProp(firstChildElement(InputObjectElement));
					// An undeleted shelf row already linked to this parent is reused, so repeated
					// requests for one parent attach new 313 objects to the same shelf id.
					String shelfid=CreateShelfWithModuleCreateProp(
							parResTypeId, sParentObjectID, parModuleProp);
					Debug.println("-- CreateShelf:" + shelfid);
					ShelfElement = doc.createElement("CreateShelf");
					ShelfElement.setAttribute("ShelfID", shelfid);

					// The full 313 property list is fetched; parseModuleProps fills it from the
					// params and sets its shelf link before insert.
					Collection modulePropCollection = getPropertyDao()
							.findPropertyByRestype(313);
					PropertyModel moduleCreateProp[] = parseModuleProps(
							modulePropCollection, shelfid, parModuleProp);
					// Arguments follow the same order as the shelf insert: action, owner type 306,
					// owner id, then the new object's type 313.
					ActionModel actionModuleModel = new ActionModel("insert",
							306, shelfid, 313, "", moduleCreateProp);
					sModuleID = getResobjectDAO().insertObject(actionModuleModel);
					Debug.println("-- CreateModule:" + sModuleID);
					ModuleElement = doc.createElement("CreateModule");
					ModuleElement.setAttribute("ModuleID", sModuleID);
					// One shelf and module pair is appended per InputObject, in input order.
					OutputDataRoot.appendChild(ShelfElement);
					OutputDataRoot.appendChild(ModuleElement);
				}
			}
		} catch (Exception e) {
			throw new AppException(e.getMessage());
		}
		return OutputDataRoot;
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

	public RMEBaseDao getRMEBaseDAO() {
		if (rmeBaseDao == null) {
			rmeBaseDao = new RMEBaseDao();
		}
		return rmeBaseDao;
	}

	/**
	 * Walks siblings from the first child until an element is found; with no element child it
	 * returns null.
	 */
	private Element firstChildElement(Element parent) {
		Node child = parent.getFirstChild();
		while (child != null && child.getNodeType() != Node.ELEMENT_NODE) {
			child = child.getNextSibling();
		}
		return (Element) child;
	}

	/**
	 * Params with an empty id or empty value are dropped, since getAttribute gives an empty string
	 * for a missing attribute, and a later param with the same id replaces an earlier one.
	 * Example: id=1001 field=x value=5 gives key "1001" mapped to CreateProperty("1001","x","5"),
	 * while value="" adds nothing.
	 */
	private Map parModuleProp(Element moduleElement) {
		Map parMap = Collections.synchronizedMap(new HashMap());
		NodeList paramNodes = moduleElement.getElementsByTagName("param");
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

	/**
	 * Only when no existing shelf is found are the 306 properties fetched, filled by
	 * parseShelfProps and inserted under the given parent type and id; the insert's returned id is
	 * the result.
	 */
	public String CreateShelfWithModuleCreateProp(int componentid,
			String ownobjectid, Map moduleCreateProp) throws AppException {
		String sShelfID = null;
		sShelfID = getShelfIDWithParent(componentid, ownobjectid);
		if (sShelfID != null) {
			return sShelfID;
		}
		Collection modulePropCollection = getPropertyDao()
				.findPropertyByRestype(306);
		PropertyModel propModel[] = parseShelfProps(modulePropCollection,
				moduleCreateProp);
		ActionModel actionModel = new ActionModel("insert", componentid,
				ownobjectid, 306, "", propModel);
		return getResobjectDAO().insertObject(actionModel);
	}

	/**
	 * Parent type 302 is matched on RACK_ID and any other type on eqp_id, counting only rows with
	 * delete_state '0'. When several rows match, the loop keeps the last one read. With none it
	 * returns null, and the caller then creates a shelf.
	 */
	String getShelfIDWithParent(int componentType, String componentID) {
		String sShelfID =null;
		PreparedStatement stmt = null;
		ResultSet resultSet = null;
		Connection connection = null;
		StringBuffer tempbuffer = new StringBuffer();
		String parentField;
		
		if (componentType == 302) {
			parentField = "RACK_ID";
		} else {
			parentField = "eqp_id";
		}

		// the parent id is bound as a parameter
		tempbuffer = tempbuffer.append("select shelf_id from rme_cnct_shelf where "
				).append(parentField).append("=?")
			   .append(" and delete_state='0'");
		try {
			// getRMEBaseDAO sets the rmeBaseDao field here, before the finally block uses that
			// field directly.
			connection = getRMEBaseDAO().getConnection();
			stmt = connection.prepareStatement(tempbuffer.toString());
			stmt.setString(1, componentID);
			resultSet = stmt.executeQuery();
			while (resultSet.next()) {
				sShelfID = resultSet.getString(1);
			}
		} catch (SQLException sqle) {
			// SQL failures carry the statement text in the message, while other exceptions carry
			// only their own text.
			throw new DAOSysException(new StringBuffer().append("--").append(sqle.toString())
					.append(",").append(tempbuffer.toString()).append("\n").toString());
		} catch (Exception ex) {
			throw new DAOSysException(new StringBuffer().append("--").append(ex.toString())
					.toString());
		} finally {
			rmeBaseDao.cleanUp(connection, null, stmt, resultSet);
		}
		return sShelfID;
	}

	/**
	 * Takes the speciality and inverse-face values given for type 313 in the param map and writes
	 * them into the type 306 properties that have the same update fields. Each value is converted
	 * to the field's table type. Every property in the collection is returned, changed or not.
	 */
	private PropertyModel[] parseShelfProps(Collection tableeFields,
			Map parModuleProp) throws AppException {
		ArrayList moduleCreateProps = new ArrayList();
		String strSpeciality = "";
		String strInverseface = "";
		final String RACK_ATTRIBUTEFORFACE = "3050001";
		// An empty string back from the lookup means no property of that type has the named update
		// field.
		String moduleSpecialityId = getPropertyIDByTypeAndUpdateField("306",
				"SPECIALITY_ID");
		String moduleInverseFace = getPropertyIDByTypeAndUpdateField("306",
				"FACE_INVERSE");

		String casstteSpecialityId = getPropertyIDByTypeAndUpdateField("313",
				"SPECIALITY_ID");
		String casstteInverseFace = getPropertyIDByTypeAndUpdateField("313",
				"FACE_INVERSE");

		if (casstteSpecialityId.equals("")) {
			strSpeciality = "";
		} else if (parModuleProp.get(casstteSpecialityId) == null) {
			strSpeciality = "";
		} else {
			strSpeciality = ((CreateProperty) parModuleProp
					.get(casstteSpecialityId)).PropertyValue;
		}

		if (casstteSpecialityId.equals("")) {
			// Without a usable param, the inverse face falls back to the constant
			// RACK_ATTRIBUTEFORFACE.
			strInverseface = RACK_ATTRIBUTEFORFACE;
		} else if (parModuleProp.get(casstteInverseFace) == null) {
			strInverseface = RACK_ATTRIBUTEFORFACE;
		} else {
			strInverseface = ((CreateProperty) parModuleProp
					.get(casstteInverseFace)).PropertyValue;
		}

		// Example: with no speciality param, strSpeciality is "" and becomes 44 before conversion.
		if (strSpeciality == null || strSpeciality.equals("")) {
			strSpeciality = "44";
		}

		Iterator it = tableeFields.iterator();
		while (it.hasNext()) {
			PropertyModel eachField = (PropertyModel) it.next();

			if (eachField.getPropertyId() == Long
					.parseLong(moduleSpecialityId)) {
				eachField
						.setPropertyValue(MutablePropertyModel.getPropertyValue(
								eachField.getTableFieldType(), strSpeciality));
			}

			if (eachField.getPropertyId() == Long.parseLong(moduleInverseFace)) {
				eachField
						.setPropertyValue(MutablePropertyModel.getPropertyValue(
								eachField.getTableFieldType(), strInverseface));
			}
			moduleCreateProps.add(eachField);
		}
		return (PropertyModel[]) moduleCreateProps.toArray(new PropertyModel[0]);
	}

	/**
	 * Queries PUB_OBJECT_PROPERTY for RES_TYPE_ID equal to the type and field_update_name equal to
	 * the name, and returns the first row's property_id as text; no rows gives "". Any failure
	 * becomes an AppException naming the type and field.
	 */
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
			List resultList = getRMEBaseDAO().getModel(valueModel);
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
			throw new AppException(new StringBuffer().append(e.getMessage())
					.append(RMEConstants.RME_error67).append(sObjectType)
					.append(" exception,field:").append(sFiledName).toString());
		}
	}

	/**
	 * For each 313 property, a param with the same id sets its value after type conversion, and
	 * afterwards the property whose update field is SHELF_ID gets the shelf id, so the shelf link
	 * wins even over a param for it. Example: params {2001→7}, shelf id 9 and SHELF_ID property
	 * 3001 give 2001 = converted 7 and 3001 = 9.
	 */
	private PropertyModel[] parseModuleProps(Collection tableeFields,
			String sShelfID, Map parModuleProp) throws AppException {
		ArrayList moduleCreateProps = new ArrayList();
		String obprorID = getPropertyIDByTypeAndUpdateField("313",
				"SHELF_ID");
		Iterator it = tableeFields.iterator();
		while (it.hasNext()) {
			PropertyModel eachField = (PropertyModel) it.next();
			long lproperty = eachField.getPropertyId();
			// Keys are compared as decimal strings, so a param id written as 0123 does not match
			// property 123.
			Object objectproperty = parModuleProp.get((String.valueOf(lproperty)));
			if (objectproperty != null) {
				CreateProperty createPropertyEntity = (CreateProperty) objectproperty;
				eachField.setPropertyValue(MutablePropertyModel
						.getPropertyValue(eachField.getTableFieldType(),
								createPropertyEntity.PropertyValue));
			}
			if (lproperty == Long.parseLong(obprorID)) {
				eachField.setPropertyValue(sShelfID);
			}
			moduleCreateProps.add(eachField);
		}
		return (PropertyModel[]) moduleCreateProps.toArray(new PropertyModel[0]);
	}

	/**
	 * Turns an already built property array into the same id-keyed map, so the shelf is found or
	 * created just as for XML params.
	 */
	public String CreateShelfWithModuleCreateProp(int componentid,
			String ownobjectid, PropertyModel propModel[]) throws AppException {
		return CreateShelfWithModuleCreateProp(componentid, ownobjectid,
				parmodulePropToCreatePropMap(propModel));
	}

	/**
	 * The key is the property id in decimal. A property is skipped when its value is null or
	 * prints as an empty string, and a later property with the same id replaces an earlier one.
	 */
	public Map parmodulePropToCreatePropMap(PropertyModel propModel[]) {
		Map parMap = Collections.synchronizedMap(new HashMap());

		long modulePropsCount = propModel.length;
		for (int i = 0; i < modulePropsCount; i++) {
			PropertyModel pubObjProp = propModel[i];
			String sPropertyId = String.valueOf(pubObjProp.getPropertyId());
			String sText = pubObjProp.getTableFieldName();
			Object objPropertyValue = pubObjProp.getPropertyValue();
			if (sPropertyId != null && objPropertyValue != null) {
				String sPropertyValue = String.valueOf(objPropertyValue);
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
}
