package com.talletia.resmaster.system.authority.model;

import com.talletia.resmaster.system.model.PropertyModel;
import com.talletia.resmaster.system.model.ResrelationModel;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;

import java.util.Collection;
import java.util.Iterator;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * 路由细节信息转换为XML。
 */
public class MutableRouteDetailModel {

	public static final boolean VALIDATING = false;

	public static final String DTD_PUBLIC_ID = null;

	public static final String DTD_SYSTEM_ID = null;

	private static final String XML_ROUTE = "route";

	private static final String XML_REGION = "region";

	private static final String XML_RESTYPE = "restype";

	private static final String XML_ID = "id";

	private static final String XML_OPERATOR = "operator";

	private static final String XML_KEYTABLE = "key_table";

	private static final String XML_KEYFIELD = "key_field";

	private static final String XML_RELATION = "relation";

	private static final String XML_TABLE = "table";

	private static final String XML_PARENTFIELD = "parent_field";

	private static final String XML_FIELD = "field";

	private static final String XML_SPECIALITY = "speciality";

	private static final String XML_PROPERTY = "property";

	private static final String XML_PROPERTYVALUE = "propertyvalue";

	private static final String XML_VALUE = "value";

	private static final String XML_SPECIALITYID = "specialityid";

	private MutableRouteDetailModel() {
	}

	/**
	 * 
	 * @param routeDetails
	 * @param specialities
	 * @throws XMLDocException
	 */
	public static String toXML(Collection routeDetails, Collection specialities)
			throws XMLDocException {
		Document doc = XMLDocUtils.createDocument();
		doc.appendChild(toDOM(doc, routeDetails, specialities));
		return XMLDocUtils.toXML(doc, DTD_PUBLIC_ID, DTD_SYSTEM_ID);
	}

	public static Node toDOM(Document doc, Collection routeDetails,
			Collection specialities) {
		// Both containers are always created and appended, so a null collection yields an empty
		// region or speciality element rather than a missing one.
		Element root = doc.createElement(XML_ROUTE);

		Element regionsE = doc.createElement(XML_REGION);
		root.appendChild(regionsE);
		if (routeDetails != null) {
			toDOM(doc, regionsE, routeDetails);
		}

		Element specialitiesE = doc.createElement(XML_SPECIALITY);
		root.appendChild(specialitiesE);
		if (specialities != null) {
			toDOM(doc, specialitiesE, specialities);
		}

		return root;
	}

	/**
	 * 
	 * @param doc
	 * @param root
	 * @param routeDetails
	 */
	public static void toDOM(Document doc, Element root,
			Collection routeDetails) {
		// Used for both containers; each item is cast to RouteDetailModel, and an empty collection
		// leaves root with no children.
		Iterator i = routeDetails.iterator();
		while (i.hasNext()) {
			// Each detail gets its own restype element; key_table and key_field take whatever
			// setTableName and setFieldName last stored on the detail.
			Element region = doc.createElement(XML_RESTYPE);
			root.appendChild(region);
			RouteDetailModel route = (RouteDetailModel) i.next();
			// Numeric ids are written as decimal text, so a resTypeId of 12 becomes id="12".
			region.setAttribute(XML_ID, Integer.toString(route.getResTypeId()));
			region.setAttribute(XML_KEYTABLE, route.getTableName());
			region.setAttribute(XML_KEYFIELD, route.getFieldName());

			// operator is the only restype attribute that is skipped when null.
			String operator = route.getOperator();
			if (operator != null) {
				region.setAttribute(XML_OPERATOR, operator);
			}

			// Each ResrelationModel gives one relation element, with the related table, its A-side
			// field as parent_field and its Z-side field as field.
			Collection relations = route.getRelation();
			if (relations != null) {
				Iterator it = relations.iterator();
				while (it.hasNext()) {
					Element relationE = doc.createElement(XML_RELATION);
					region.appendChild(relationE);
					ResrelationModel r = (ResrelationModel) it.next();
					relationE.setAttribute(XML_TABLE, r.getRelatedTable());
					relationE.setAttribute(XML_PARENTFIELD, r
							.getARelatedField());
					relationE.setAttribute(XML_FIELD, r.getZRelatedField());
				}
			}

			// The property element, and the speciality values under it, are written only when a
			// PropertyModel is set on the detail.
			PropertyModel property = route.getSpeciality();
			if (property != null) {
				Element propertyE = doc.createElement(XML_PROPERTY);
				region.appendChild(propertyE);
				propertyE.setAttribute(XML_ID, Integer.toString(property
						.getPropertyId()));
				propertyE.setAttribute(XML_TABLE, property.getTableName());
				propertyE.setAttribute(XML_FIELD, property.getTableFieldName());

				// Once a property is present, getSpecialities must not be null because it is
				// iterated without a check, and each item is cast to SpecialityModel.
				Collection colSpec = route.getSpecialities();
				Iterator ite = colSpec.iterator();
				while (ite.hasNext()) {
					Element propertyValueE = doc
							.createElement(XML_PROPERTYVALUE);
					propertyE.appendChild(propertyValueE);
					SpecialityModel s = (SpecialityModel) ite.next();
					// Each propertyvalue pairs a raw property value with a speciality id; value
					// "A" with id 3 gives value="A" specialityid="3".
					propertyValueE.setAttribute(XML_VALUE, s.getPropertyValue());
					propertyValueE.setAttribute(XML_SPECIALITYID, Integer
							.toString(s.getSpeclialityId()));
				}

			}
		}

	}
}
