/*
 * Serializes a map of RoleModel values into an XML string whose roleinfo root holds a single
 * staffinfo element. Each map value becomes a role element carrying its role id, with one area
 * child and one speciality child per entry of its sets. The staff id, name and title on staffinfo
 * are copied from one RoleModel in the map. Like MutableFunctionModel, it builds a DOM document
 * and passes it to XMLDocUtils.toXML with null DTD identifiers.
 */
package com.talletia.resmaster.system.expand.model;

import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class MutableRoleModel {
	
	public static final String DTD_PUBLIC_ID = null;
    public static final String DTD_SYSTEM_ID = null;
    
    
    public static final String XML_ROLEINFO="roleinfo";
    public static final String XML_STAFFINFO="staffinfo";
    public static final String XML_STAFFID="staffid";
    public static final String XML_STAFFNAME="staffname";
    public static final String XML_TITLE="title";
    public static final String XML_ROLE="role";
    public static final String XML_ROLEID="roleid";
    public static final String XML_AREA="area";    
    public static final String XML_ID="id";
    public static final String XML_SPECIALITY="speciality";
    
    
    /**
     * Keys are cast to String and values to RoleModel; any other type in the map throws
     * ClassCastException.
     */
    public static String toXML(HashMap aRoleModel) throws XMLDocException {
        Document doc = XMLDocUtils.createDocument();
        
        Element roleinfo=doc.createElement(XML_ROLEINFO);
        Element staffinfo=doc.createElement(XML_STAFFINFO);
        roleinfo.appendChild(staffinfo);       
        
        Set staffSet = aRoleModel.keySet();
        Iterator staffIterator=null;
        RoleModel staffModel = null;
        
        // An empty map produces roleinfo with a bare staffinfo and no staff attributes, which also
        // keeps staffModel from being read while it is still null.
        if (!staffSet.isEmpty()) {
        	
        	
        staffIterator=staffSet.iterator();
        while (staffIterator.hasNext()) {
        	String staffAlias = (String) staffIterator.next();
        	staffModel=(RoleModel)aRoleModel.get(staffAlias);
        	// After the loop, staffModel holds the last value visited, and the staff id, name and
        	// title below are taken from it. HashMap iteration order is unspecified, so which
        	// entry that is is not fixed.
        	staffinfo.appendChild(toDOM(doc, staffModel));
        }
        
        //staff信息       
        staffinfo.setAttribute(XML_STAFFID, staffModel.getStaffId());
        staffinfo.setAttribute(XML_STAFFNAME, staffModel.getStaffName());
        staffinfo.setAttribute(XML_TITLE, staffModel.getTitle());
           
        }
           
        doc.appendChild(roleinfo);
        
        return XMLDocUtils.toXML(doc, DTD_PUBLIC_ID, DTD_SYSTEM_ID);
    }  
    
    
    private static Element toDOM(Document aDoc, RoleModel aRoleModel) {
    	Element role = aDoc.createElement(XML_ROLE);
    	role.setAttribute(XML_ROLEID, aRoleModel.getRoleId());
    	
    	//area
    	Set areaSet=aRoleModel.getAreas();
    	Element area=null;
    	Iterator it=null;
    	String strArea=null;
    	
    	// A null area or speciality set is skipped, leaving a role element with fewer children or
    	// none; each set entry must be a String.
    	if(areaSet!=null){
    		it=areaSet.iterator();    	
    		while(it.hasNext()){
    			area=aDoc.createElement(XML_AREA);
    			role.appendChild(area);
    			strArea=(String)it.next();
    			area.setAttribute(XML_ID,strArea);
    		}
    	}
    	
    	//speciality
    	Set specSet=aRoleModel.getSpecialites();
    	Element spec=null;
    	String strSpec=null; 
    	
    	if(specSet!=null){
    		it=specSet.iterator();
    		while(it.hasNext()){
    			spec=aDoc.createElement(XML_SPECIALITY);
    			role.appendChild(spec);
    			strSpec=(String)it.next();
    			spec.setAttribute(XML_ID,strSpec);
    		}
    	}
    	
    	
        return role;
    }

}
