/*
 * Parses an objectaction XML request into query parameters. fromXML reads the first action child's
 * restypeid, viewpathid, option, findone and searchpath attributes, then collects every element
 * child's id into an ordered list read by position through getResObjectId. A view-path DOM root
 * can be attached later through setViewPathRoot. The no-argument constructor leaves the id list
 * null, so addObjectId, getObjectSize and getResObjectId throw NullPointerException on such an
 * instance; the other constructors supply a list.
 */
package com.talletia.resmaster.system.model;

import com.talletia.resmaster.helpers.MessageManagerImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;

import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ResQueryParentModel {
    public static final boolean VALIDATING = false;
    public static final String XML_OBJECTACTION = "objectaction";
    public static final String XML_ACTION = "action";
    public static final String XML_RESTYPEID = "restypeid";
    public static final String XML_VIEWPATHID = "viewpathid";
    public static final String XML_FINDONE = "findone";
    public static final String XML_SEARCHPATH = "searchpath";
    public static final String XML_OPTION = "option";
    public static final String XML_OBJECT = "object";
    public static final String XML_ID = "id";
    private int resTypeId;
    private ArrayList resObjectId;
    private int viewPathId;
    private boolean isSearchPath;
    private int option;
    private boolean isFindOne;
    /**
     * Null until setViewPathRoot is called; fromXML never sets it.
     */
    private Node rootNode;

    //~ Constructors ===========================================================

    public ResQueryParentModel() {
    }

    /**
     * Starts with an empty id list so fromXML can add ids right after construction.
     */
    public ResQueryParentModel(int resTypeId, int viewPathId, int option,
        boolean isFindOne, boolean isSearchPath) {
        this.resTypeId = resTypeId;
        this.viewPathId = viewPathId;
        this.option = option;
        this.isFindOne = isFindOne;
        this.isSearchPath = isSearchPath;
        this.resObjectId = new ArrayList();
    }

    /**
     * The caller's list is stored by reference, so later addObjectId calls also add to that list,
     * and a null list is kept as is.
     */
    public ResQueryParentModel(int resTypeId, int viewPathId, int option,
        boolean isFindOne, boolean isSearchPath, ArrayList resObjectId) {
        this.resTypeId = resTypeId;
        this.viewPathId = viewPathId;
        this.option = option;
        this.isFindOne = isFindOne;
        this.isSearchPath = isSearchPath;
        this.resObjectId = resObjectId;
    }

    //~ Methods ================================================================

    public static ResQueryParentModel fromXML(String xml)
        throws XMLDocException {
        Document doc = XMLDocUtils.fromXML(xml, false);
        Element element = doc.getDocumentElement();

        ResQueryParentModel parentModel = null;

        if (element.getTagName().equals(XML_OBJECTACTION)) {
            Element actionElt = XMLDocUtils.getFirstChild(element, XML_ACTION,
                    false);

            int resTypeId = XMLDocUtils.getAttributeAsInt(actionElt,
                    XML_RESTYPEID, 0, true);
            int viewPathId = XMLDocUtils.getAttributeAsInt(actionElt,
                    XML_VIEWPATHID, 0, true);
            int option = XMLDocUtils.getAttributeAsInt(actionElt, XML_OPTION, 0,
                    true);

            boolean isFindOne = false;
            // DOM getAttribute returns "" for a missing attribute, so only an explicit "0" gives
            // false and a missing findone counts as true.
            if (actionElt.getAttribute(XML_FINDONE).equals("0")) {
                isFindOne = false;
            } else {
                isFindOne = true;
            }

            boolean isSearchPath = false;
            // Unlike findone, only an explicit "1" turns this on, so a missing searchpath stays
            // false.
            if (actionElt.getAttribute(XML_SEARCHPATH).equals("1")) {
                isSearchPath = true;
            }

            parentModel = new ResQueryParentModel(resTypeId, viewPathId,
                    option, isFindOne, isSearchPath);

            NodeList nodeList = actionElt.getChildNodes();
            int listLen = nodeList.getLength();

            for (int i = 0; i < listLen; i++) {
                // Only element children are read; whitespace text and comments inside the action
                // element are skipped. Child names are not checked, and a child without an id
                // attribute adds "".
                if (nodeList.item(i).getNodeType() != Node.ELEMENT_NODE) {
                    continue;
                }
                Element objElt = (Element) nodeList.item(i);
                parentModel.addObjectId(objElt.getAttribute(XML_ID));
            }
        } else {
            // Any other root tag is rejected, with the message text from system_message017
            // followed by the raw XML input.
            throw new XMLDocException(MessageManagerImpl.getSystemResource()
                                                        .getMessage(
                    "system_message017") + xml);
        }

        return parentModel;
    }

    /**
     * Ids are kept in insertion order and duplicates are kept, so a position passed to
     * getResObjectId matches the order of the action's children.
     */
    public void addObjectId(String resObjId) {
        this.resObjectId.add(resObjId);
    }

    /**
     * An out-of-range position returns "" instead of throwing; with two ids stored, positions 0
     * and 1 return them, while -1 or 2 return "".
     */
    public String getResObjectId(int pos) {
        String tmp = "";

        if ((pos >= 0) && (pos < resObjectId.size())) {
            tmp = (String) this.resObjectId.get(pos);

            return tmp;
        } else {
            return tmp;
        }
    }

    public int getResViewPathId() {
        return this.viewPathId;
    }

    public int getObjectSize() {
        int size = this.resObjectId.size();

        return size;
    }

    public int getResTypeId() {
        return this.resTypeId;
    }

    public int getOption() {
        return this.option;
    }

    public boolean getIsFindOne() {
        return this.isFindOne;
    }

    public boolean getIsSearchPath() {
        return this.isSearchPath;
    }

    public void setViewPathRoot(Node root) {
        this.rootNode = root;
    }

    public Node getViewPathRoot() {
        return this.rootNode;
    }

    public static void main(String[] args) {
        ResQueryParentModel parent = new ResQueryParentModel();
    }
}
