/*
 * Static helpers convert SpecialityModel objects to and from speciality XML elements with id, name
 * and superid attributes. Reading collects the speciality elements under a container and builds a
 * model from each one, parsing id and superid as integers. Writing appends one element per model
 * in iteration order. MutableAuthorityModel uses both directions for the specialities part of
 * authority XML.
 */
package com.talletia.resmaster.system.authority.model;

import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;

import java.util.Collection;
import java.util.Iterator;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 专业定制机制(用于权限管理模块)
 */
public class MutableSpecialityModel {
	
    public static final String XML_SPECIALITY="speciality";
    
    public static final String XML_ID="id";
    
    public static final String XML_NAME="name";
    
    public static final String XML_SUPERID="superid";

    private MutableSpecialityModel(){
    }
   
    /**
     * 
     * @param root
     * @param specialities
     * @throws XMLDocException
     */
    public static void fromDOM(Element root, Collection specialities) throws XMLDocException{
        // getElementsByTagName reaches all descendants, so speciality elements nested inside
        // others are flattened into the one collection in document order.
        NodeList nodes = root.getElementsByTagName(XML_SPECIALITY);
        for (int i = 0; i < nodes.getLength(); i++) {
            Node node = nodes.item(i);
            if (node == null || !(node instanceof Element))
                continue;
            SpecialityModel r = fromDOM((Element) node);
            specialities.add(r);
        }
    }
    
    
    /**
     * 
     * @param specilty
     * @return
     * @throws XMLDocException
     */
    public static SpecialityModel fromDOM(Element specilty) throws XMLDocException{
        SpecialityModel speciality;
        int id = XMLDocUtils.getAttributeAsInt(specilty, XML_ID,
        		MutableAuthorityModel.VALIDATING);
        String name = XMLDocUtils.getAttribute(specilty, XML_NAME,
                true);
        int  superId = XMLDocUtils.getAttributeAsInt(specilty, XML_SUPERID,0,
                true);

        // The three-argument constructor leaves bResTypeId and eResTypeId at 0 and propertyValue
        // null.
        speciality = new SpecialityModel(id, name, superId);

        return speciality;
    }
    
    
    /**
     * 
     * @param doc
     * @param root
     * @param spcialities
     */
    public static void toDOM(Document doc, Element root, Collection spcialities) {
        // Every item must be a SpecialityModel or the cast throws ClassCastException; an empty
        // collection leaves root with no children.
        Iterator i = spcialities.iterator();

        while (i.hasNext()) {
            SpecialityModel r = (SpecialityModel) i.next();
            Node specialityE = toDOM(doc, r);
            root.appendChild(specialityE);
        }
    }
    
    
    /**
     * 
     * @param doc
     * @param speciality
     * @return
     */
    public static Node toDOM(Document doc, SpecialityModel speciality) {
        Element specialityNode = doc.createElement(XML_SPECIALITY);
        // Ids are written as decimal text, so id 7 with super id 0 gives id="7" superid="0";
        // reading back through fromDOM loses the type ids and the property value.
        specialityNode.setAttribute(XML_ID, Integer.toString(speciality.getSpeclialityId()));
        specialityNode.setAttribute(XML_NAME, speciality.getName());
        specialityNode.setAttribute(XML_SUPERID, Integer.toString(speciality.getSuperSpecialityId()));
        
        return specialityNode;
    }

}
