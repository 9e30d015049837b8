/*
 * Keeps a path of resource types as a Swing tree. The root node carries no model, its first child
 * is where the path starts, and every other node holds a ResrelationPathModel. toXML walks that
 * tree depth-first into nested "path" elements under a "resrelationpath" element that carries
 * pathid. fromXML parses such text back and rebuilds the same nesting, through
 * parseResrelationPath and fromDOM, under a fresh root. DefaultMutableTreeNode is used only as a
 * data structure here.
 */
package com.talletia.resmaster.system.model;

import com.talletia.resmaster.helpers.MessageManagerImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;

import java.util.Enumeration;
import java.util.NoSuchElementException;

import javax.swing.tree.DefaultMutableTreeNode;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 资源路径模型 <p> RRfile： ResrelationPath.java
 * 
 */

public class ResrelationPath
{

    public static final String DTD_PUBLIC_ID = null;

    public static final String DTD_SYSTEM_ID = null;

    public static final boolean VALIDATING = false;

    public static final String XML_RESRELATIONPATH = "resrelationpath";

    public static final String XML_PATHID = "pathid";

    public static final String XML_PATH = "path";

    public static final String XML_RESTYPEID = "restypeid";

    public static final String XML_RESTYPENAME = "name";

    public static final String XML_ISDISPLAY = "isdisplay";

    public static final String XML_ISRESOURCE = "isresource";

    public static final String XML_RELATIONTYPE = "relationtype";

    public static final String XML_WHERE = "where";

    public static final String XML_MIDPROPERTYID = "midpropertyid";

    public static final String XML_NEEDMIDRES = "isneed";

    public static final String XML_ORDER = "order";

    /**
     * Root node without a user object; only its children and their descendants carry path models.
     */
    private DefaultMutableTreeNode resrelationTree;

    private int pathId = 0;

    public ResrelationPath() throws XMLDocException
    {
        this(0);
    }

    public ResrelationPath(int pathId)
    {
        this.pathId = pathId;
        this.resrelationTree = new DefaultMutableTreeNode();
    }

    public DefaultMutableTreeNode addPathContent(ResrelationPathModel content)
    {
        return addPathContent(null, content);
    }

    /**
     * A null parent attaches the node directly under the root. The new node is returned so that
     * callers can hang the next steps beneath it.
     */
    public DefaultMutableTreeNode addPathContent(DefaultMutableTreeNode parent,
            ResrelationPathModel content)
    {
        DefaultMutableTreeNode current = new DefaultMutableTreeNode(content);
        if (parent == null)
            resrelationTree.add(current);
        else
            parent.add(current);
        return current;
    }

    public DefaultMutableTreeNode getRootPath()
    {
        return resrelationTree;
    }

    /**
     * DefaultMutableTreeNode.getFirstChild throws NoSuchElementException when nothing has been
     * added yet; toXML relies on that exception to detect an empty path.
     */
    public DefaultMutableTreeNode getResrelationPath()
    {
        return (DefaultMutableTreeNode) resrelationTree.getFirstChild();
    }

    /**
     * getFirstLeaf already descends to the first leaf in one step, so the loop ends after one
     * pass. For A with child B and B with child C this returns C's model; in a branching tree only
     * the first branch is followed. A start node without children returns its own model.
     */
    public ResrelationPathModel getLastResrelationPath()
    {
        DefaultMutableTreeNode current = getResrelationPath();

        while (current.getChildCount() > 0)
        {
            current = current.getFirstLeaf();
        }

        return (ResrelationPathModel) current.getUserObject();
    }

    public int getPathId()
    {
        return pathId;
    }

    public static String toXML(ResrelationPath path) throws XMLDocException
    {
        Document document = XMLDocUtils.createDocument();
        Element root = document.createElement(XML_RESRELATIONPATH);
        root.setAttribute(XML_PATHID, String.valueOf(path.getPathId()));
        // An empty path just produces a root element with pathid and no path children.
        try
        {
            toDOM(path.getResrelationPath(), document, root);
        }
        catch (NoSuchElementException e)
        {
            //if path model is empty,it is not a error ,so ignore this Exception
        }
        document.appendChild(root);
        return XMLDocUtils.toXML(document, DTD_PUBLIC_ID, DTD_SYSTEM_ID);
    }

    /**
     * Appends the node's element to parentDOM and then recurses into each child in tree order, so
     * the XML nesting mirrors the tree exactly.
     */
    public static void toDOM(DefaultMutableTreeNode parentNode, Document document, Node parentDOM)
            throws XMLDocException
    {
        Node parent = toDOM(document, (ResrelationPathModel) parentNode.getUserObject());
        parentDOM.appendChild(parent);
        Enumeration children = parentNode.children();
        while (children.hasMoreElements())
        {
            toDOM((DefaultMutableTreeNode) children.nextElement(), document, parent);
        }
    }

    /**
     * restypeid is always written. Each string attribute is written only when it is non-null, and
     * order only when it is non-zero.
     */
    public static Node toDOM(Document document, ResrelationPathModel pathModel)
            throws XMLDocException
    {
        Element path = document.createElement(XML_PATH);
        path.setAttribute(XML_RESTYPEID, String.valueOf(pathModel.getResTypeId()));
        if (pathModel.getResTypeName() != null)
            path.setAttribute(XML_RESTYPENAME, pathModel.getResTypeName());
        if (pathModel.getIsDisplay() != null)
            path.setAttribute(XML_ISDISPLAY, pathModel.getIsDisplay());
        if (pathModel.getIsResource() != null)
            path.setAttribute(XML_ISRESOURCE, pathModel.getIsResource());
        if (pathModel.getRelationType() != null)
            path.setAttribute(XML_RELATIONTYPE, pathModel.getRelationType());
        if (pathModel.getWhere() != null)
            path.setAttribute(XML_WHERE, pathModel.getWhere());

        if (pathModel.getMidPropertyId() != null)
            path.setAttribute(XML_MIDPROPERTYID, pathModel.getMidPropertyId());
        if (pathModel.getOrder() != 0)
            path.setAttribute(XML_ORDER, String.valueOf(pathModel.getOrder()));
        return path;
    }

    /**
     * The document element must be named "resrelationpath", otherwise an XMLDocException carrying
     * the system_message018 text is thrown. The first "path" child becomes the start of the
     * rebuilt tree.
     */
    public static ResrelationPath fromXML(String xml) throws XMLDocException
    {
        Document document = XMLDocUtils.fromXML(xml, VALIDATING);
        Element current = document.getDocumentElement();

        if (!current.getTagName().equals(XML_RESRELATIONPATH))
            throw new XMLDocException(MessageManagerImpl.getSystemResource().getMessage("system_message018"));
        int pathId = XMLDocUtils.getAttributeAsInt(current, XML_PATHID, 0, true);
        ResrelationPath path = new ResrelationPath(pathId);
        parseResrelationPath(path, path.getRootPath(), XMLDocUtils.getFirstChild(current,
                XML_PATH, false));
        return path;
    }

    /**
     * fromDOM returns null for any node that is not a "path" element, such as whitespace text
     * between elements. That stops recursion on that node, so only nested path elements become
     * child tree nodes.
     */
    private static void parseResrelationPath(ResrelationPath path, DefaultMutableTreeNode parent,
            Node node) throws XMLDocException
    {
        ResrelationPathModel model = fromDOM(node);
        if (model != null)
        {
            DefaultMutableTreeNode parentTree = path.addPathContent(parent, model);
            NodeList items = node.getChildNodes();

            for (int i = 0; i < items.getLength(); i++)
            {
                parseResrelationPath(path, parentTree, items.item(i));
            }

        }

    }

    /**
     * restypeid is fetched with the flag false and every other attribute with true. Any node that
     * is not a "path" element gives null.
     */
    public static ResrelationPathModel fromDOM(Node node) throws XMLDocException
    {
        ResrelationPathModel rm = null;
        if (node.getNodeType() == Node.ELEMENT_NODE && node.getNodeName().equals(XML_PATH))
        {
            Element pathElement = (Element) node;

            int resTypeId = XMLDocUtils.getAttributeAsInt(pathElement, XML_RESTYPEID, false);
            String resTypeName = XMLDocUtils.getAttribute(pathElement, XML_RESTYPENAME, true);
            String isDisplay = XMLDocUtils.getAttribute(pathElement, XML_ISDISPLAY, true);
            String isResource = XMLDocUtils.getAttribute(pathElement, XML_ISRESOURCE, true);
            String relationType = XMLDocUtils.getAttribute(pathElement, XML_RELATIONTYPE, true);
            String where = XMLDocUtils.getAttribute(pathElement, XML_WHERE, true);

            String midPropertyId = XMLDocUtils.getAttribute(pathElement, XML_MIDPROPERTYID, true);
            int isNeedMidRes = XMLDocUtils.getAttributeAsInt(pathElement, XML_NEEDMIDRES, 0, true);
            int order = XMLDocUtils.getAttributeAsInt(pathElement, XML_ORDER, 0, true);

            rm = new ResrelationPathModel(resTypeId, resTypeName, isDisplay, isResource,
                    relationType, where, midPropertyId, isNeedMidRes, order);

        }

        return rm;

    }

}
