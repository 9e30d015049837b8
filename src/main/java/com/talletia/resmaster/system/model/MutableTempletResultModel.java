package com.talletia.resmaster.system.model;

import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Builds the XML form of one TempletResultModel: a single "result" element wrapped in a
 * "restemplet" root element.
 */
public class MutableTempletResultModel {
    public static final boolean VALIDATING = false;
    public static final String DTD_PUBLIC_ID = null;
    public static final String DTD_SYSTEM_ID = null;
    public static final String XML_RESTEMPLET = "restemplet";
    public static final String XML_RESULT = "result";
    public static final String XML_RESTYPEID = "restypeid";
    public static final String XML_RESOBJECTID = "resobjectid";

    public MutableTempletResultModel() {
    }

    public static String toXML(TempletResultModel tempModel)
        throws XMLDocException {
        Document doc = XMLDocUtils.createDocument();
        Element tempRoot = doc.createElement(XML_RESTEMPLET);
        tempRoot.appendChild(toDOM(doc, tempModel));
        doc.appendChild(tempRoot);

        return XMLDocUtils.toXML(doc, DTD_PUBLIC_ID, DTD_SYSTEM_ID);
    }

    /**
     * Creates the element in doc but does not append it; the caller must attach it. The int type
     * id becomes its decimal text, e.g. 42 gives restypeid="42".
     */
    public static Node toDOM(Document doc, TempletResultModel tempModel) {
        Element newElt = null;
        newElt = doc.createElement(XML_RESULT);
        newElt.setAttribute(XML_RESTYPEID,
            String.valueOf(tempModel.getResTypeId()));
        newElt.setAttribute(XML_RESOBJECTID, tempModel.getResObjectId());

        return newElt;
    }
}
