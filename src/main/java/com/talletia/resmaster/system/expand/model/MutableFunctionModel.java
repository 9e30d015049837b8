package com.talletia.resmaster.system.expand.model;

import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;

import java.util.Collection;
import java.util.Iterator;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class MutableFunctionModel {
	
	public static final String DTD_PUBLIC_ID = null;
    public static final String DTD_SYSTEM_ID = null;
    
    
    public static final String XML_FUNCTIONSET = "functionset";
    public static final String XML_SPECIALITYID = "specialityid";
    public static final String XML_FUNCTION = "function";
    public static final String XML_ID = "id";
    public static final String XML_DESC = "desc";
    public static final String XML_RESTYPEID = "restypeid";
    public static final String XML_ACTION = "action";
    
    public static String toXML(FunctionModel aFunctionModel) throws XMLDocException {
        Document doc = XMLDocUtils.createDocument();
        Element fucset = doc.createElement(XML_FUNCTIONSET);
        
        // A null model still yields a document, with an empty functionset root.
        if (aFunctionModel != null) {
        	fucset.appendChild(toDOM(doc, aFunctionModel));
        }
        doc.appendChild(fucset);
        
        return XMLDocUtils.toXML(doc, DTD_PUBLIC_ID, DTD_SYSTEM_ID);
    }
    
    public static String toXML(Collection aFunctionModelSet) throws XMLDocException {
        Document doc = XMLDocUtils.createDocument();
        
        Element fucset = doc.createElement(XML_FUNCTIONSET);
        
        FunctionModel funcModel = null;
        // An empty collection also gives an empty functionset. Every element must be a
        // FunctionModel, or the cast below throws ClassCastException.
        Iterator iterator = aFunctionModelSet.iterator();
        while (iterator.hasNext()) {
        	funcModel = (FunctionModel) iterator.next();
        	fucset.appendChild(toDOM(doc, funcModel));
        }
        doc.appendChild(fucset);
        
        return XMLDocUtils.toXML(doc, DTD_PUBLIC_ID, DTD_SYSTEM_ID);
    }
    
    private static Element toDOM(Document aDoc, FunctionModel aFunctionModel) {
    	Element func = aDoc.createElement(XML_FUNCTION);
    	// Numeric fields are written as decimal strings, so FunctionModel(7, "Query", 3, 12,
    	// "run") becomes a function element with id="7" desc="Query" specialityid="3"
    	// restypeid="12" action="run".
    	func.setAttribute(XML_ID, String.valueOf(aFunctionModel.getFunctionId()));
    	func.setAttribute(XML_DESC, aFunctionModel.getFunctionDesc());
    	func.setAttribute(XML_SPECIALITYID,String.valueOf(aFunctionModel.getSpecliatyId()));
    	func.setAttribute(XML_RESTYPEID,String.valueOf(aFunctionModel.getResTypeId()));
    	func.setAttribute(XML_ACTION,aFunctionModel.getAction());
    	
        return func;
    }

}
