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
 * 区域管辖机制
 */
public class MutableRegionModel {

    private static final String XML_REGION = "region";

    private static final String XML_ID = "id";

    private static final String XML_NAME = "name";

    private static final String XML_SUPERID = "superid";

   
    private MutableRegionModel(){
    }
    
    /**
     * 
     * @param root
     * @param regions
     * @throws XMLDocException
     */
    public static void fromDOM(Element root, Collection regions)  throws XMLDocException{
        // getElementsByTagName searches all descendants, not only direct children, so nested
        // region elements are collected too, in document order.
        NodeList nodes = root.getElementsByTagName(XML_REGION);
        for (int i = 0; i < nodes.getLength(); i++) {
            Node node = nodes.item(i);
            if (node == null || !(node instanceof Element))
                continue;
            RegionModel r = fromDOM((Element) node);
            regions.add(r);
        }
        
    }
    
    /**
     * 
     * @param regionE
     * @return
     * @throws XMLDocException
     */
    public static RegionModel fromDOM(Element regionE) throws XMLDocException{
        RegionModel region;

        // All three attributes stay strings; superid is not checked against any other region's id.
        String regionId = XMLDocUtils.getAttribute(regionE, XML_ID,
                MutableAuthorityModel.VALIDATING);
        String name = XMLDocUtils.getAttribute(regionE, XML_NAME,
                true);
        String superId = XMLDocUtils.getAttribute(regionE, XML_SUPERID,
                true);

        // The type is the empty string because region XML carries no type attribute.
        region = new RegionModel(regionId, name, superId,"");

        return region;
    }
    
    
    /**
     * 
     * @param doc
     * @param root
     * @param regions
     */
    public static void toDOM(Document doc, Element root, Collection regions) {
        // Elements are appended in the collection's iteration order, and every item must be a
        // RegionModel or the cast throws ClassCastException.
        Iterator i = regions.iterator();

        while (i.hasNext()) {
        	RegionModel r = (RegionModel) i.next();
            Node regionE = toDOM(doc, r);
            root.appendChild(regionE);
        }
    }
    
    /**
     * 
     * @param doc
     * @param region
     * @return
     */
    public static Node toDOM(Document doc, RegionModel region) {
        Element regionE = doc.createElement(XML_REGION);
        // Writes the same three attributes that fromDOM reads, so a round trip keeps id, name and
        // super id but drops the type.
        regionE.setAttribute(XML_ID, region.getRegionId());
        regionE.setAttribute(XML_NAME, region.getRegionName());
        regionE.setAttribute(XML_SUPERID, region.getSuperId());
        
        return regionE;
    }
}
