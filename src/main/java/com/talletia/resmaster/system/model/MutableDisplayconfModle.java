package com.talletia.resmaster.system.model;

import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;

import java.util.Collection;
import java.util.Iterator;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class MutableDisplayconfModle {
	public static final String DTD_PUBLIC_ID = null;
	public static final String DTD_SYSTEM_ID = null;
	private static final String XML_DISPLAYCONF = "displayconf";
	private static final String XML_RESTYPEID = "restypeid";
	private static final String XML_PROPERTY = "property";
	private static final String XML_ID = "id";
	private static final String XML_ACTIVEID = "activeid";
	private static final String XML_ITEM = "item";
	private static final String XML_ISDISPLAY = "isdisplay";
	private static final String XML_USAGE = "usage";

	/**
	 * 为资源类型的显示配置创建XML文档
	 * 
	 * @param restypeid
	 * @param displayconfModels
	 */
	public static String toXML(int restypeid,Collection displayconfModels) throws XMLDocException {
		Document doc = XMLDocUtils.createDocument();
		Element parentElem = doc.createElement(XML_DISPLAYCONF);
		parentElem.setAttribute(XML_RESTYPEID, String.valueOf(restypeid));
		// A null collection throws here. An empty one yields a root element with no "property"
		// children.
		Iterator i = displayconfModels.iterator();
		while (i.hasNext()){
			// Every element must be a DisplayconfModel, otherwise the cast throws
			// ClassCastException.
			DisplayconfModel displayconfModel = (DisplayconfModel)i.next();
			parentElem.appendChild(toDOM(doc,displayconfModel));
		}
		doc.appendChild(parentElem);
		return XMLDocUtils.toXML(doc, DTD_PUBLIC_ID, DTD_SYSTEM_ID);
	}
	
	/**
	 * The numeric property and active ids are converted with String.valueOf. The item, display
	 * flag and usage strings are set exactly as the model returns them.
	 */
	private static Element toDOM(Document doc,DisplayconfModel displayconfModel){
		Element parentElem = doc.createElement(XML_PROPERTY);
		parentElem.setAttribute(XML_ID,String.valueOf(displayconfModel.getPropertyId()));
		parentElem.setAttribute(XML_ACTIVEID,String.valueOf(displayconfModel.getActivePropId()));
		parentElem.setAttribute(XML_ITEM,displayconfModel.getItem());
		parentElem.setAttribute(XML_ISDISPLAY,displayconfModel.getIsDisplay());
		parentElem.setAttribute(XML_USAGE,displayconfModel.getUsage());
		return parentElem;
	}
}
