package com.talletia.resmaster.system.authority.model;

import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;

import java.util.ArrayList;
import java.util.Collection;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * 权限基本配置信息合集。
 */
public class MutableAuthorityModel {

	/**
	 * Shared flag passed as the boolean argument of the XMLDocUtils calls here, and read by
	 * MutableRegionModel and MutableSpecialityModel for their id lookups.
	 */
	public static final boolean VALIDATING = false;

	/**
	 * Both DTD ids are null and are handed to XMLDocUtils.toXML when serializing.
	 */
	public static final String DTD_PUBLIC_ID = null;

	public static final String DTD_SYSTEM_ID = null;

	public static final String XML_AUTHORITY = "authority";

	private static final String XML_REGIONS = "regions";

	private static final String XML_SPECIALITIES = "specialities";

	private MutableAuthorityModel() {
	}

	/**
	 * 
	 * @param authorityXML
	 * @param regions
	 * @param specialities
	 * @throws XMLDocException
	 */
	public static void fromXML(String authorityXML, Collection regions,
			Collection specialities) throws XMLDocException {
		// The parsed regions and specialities are appended to the caller's collections rather than
		// replacing them, so existing entries stay and duplicates are not removed.
		Document doc = null;

		doc = XMLDocUtils.fromXML(authorityXML, VALIDATING);

		Element root = doc.getDocumentElement();
		MutableRegionModel.fromDOM(XMLDocUtils.getChild(root, XML_REGIONS,
				VALIDATING), regions);
		MutableSpecialityModel.fromDOM(XMLDocUtils.getChild(root,
				XML_SPECIALITIES, VALIDATING), specialities);
	}

	/**
	 * 
	 * @param authorityXML
	 * @throws XMLDocException
	 */
	public static AuthorityModel fromXML(String authorityXML)
			throws XMLDocException {
		Document doc = XMLDocUtils.fromXML(authorityXML, VALIDATING);
		// Fresh lists are made on each call, so the returned AuthorityModel shares no collection
		// with the caller.
		Collection regions = new ArrayList();
		Collection specialities = new ArrayList();
		Element root = doc.getDocumentElement();
		MutableRegionModel.fromDOM(XMLDocUtils.getChild(root, XML_REGIONS,
				VALIDATING), regions);
		MutableSpecialityModel.fromDOM(XMLDocUtils.getChild(root,
				XML_SPECIALITIES, VALIDATING), specialities);
		return new AuthorityModel(regions, specialities);
	}

	/**
	 * 
	 * @param root
	 * @param regions
	 * @param specialities
	 * @throws XMLDocException
	 */
	public static void fromDOM(Element root, Collection regions,
			Collection specialities) throws XMLDocException {
		// Runs the same two child lookups as fromXML, but on an element that is already parsed, so
		// an authority element inside a larger document can be read.
		MutableRegionModel.fromDOM(XMLDocUtils.getChild(root, XML_REGIONS,
				VALIDATING), regions);
		MutableSpecialityModel.fromDOM(XMLDocUtils.getChild(root,
				XML_SPECIALITIES, VALIDATING), specialities);

	}

	/**
	 * 
	 * @param regions
	 * @param specialities
	 * @throws XMLDocException
	 */
	public static String toXML(Collection regions, Collection specialities)
			throws XMLDocException {
		Document doc = XMLDocUtils.createDocument();
		doc.appendChild(toDOM(doc, regions, specialities));
		return XMLDocUtils.toXML(doc, DTD_PUBLIC_ID, DTD_SYSTEM_ID);
	}

	/**
	 * 
	 * @param doc
	 * @param regions
	 * @param specialities
	 */
	public static Node toDOM(Document doc, Collection regions,
			Collection specialities) {
		Element root = doc.createElement(XML_AUTHORITY);
		Element regionsE = doc.createElement(XML_REGIONS);
		// Each container is attached to root before it is filled, so regions always precede
		// specialities; one region and one speciality give authority > regions > region and
		// authority > specialities > speciality.
		root.appendChild(regionsE);
		MutableRegionModel.toDOM(doc, regionsE, regions);
		Element specialitiesE = doc.createElement(XML_SPECIALITIES);
		root.appendChild(specialitiesE);
		MutableSpecialityModel.toDOM(doc, specialitiesE, specialities);

		return root;
	}
}
