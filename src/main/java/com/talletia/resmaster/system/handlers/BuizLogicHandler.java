/*
 * Base class for business handlers that read request parameters from a shared DOM data bus and
 * write their results back to it. A caller first passes init the bus and two parameter-descriptor
 * nodes, then subclasses implement processBuiz using the accessors here. Each descriptor holds
 * param elements whose "no" attribute maps a number to a "name". A handler can therefore ask for a
 * parameter by position: the name lookup happens here, and the value lookup is delegated to
 * DOMDataBusImpl.
 */
package com.talletia.resmaster.system.handlers;

import com.talletia.resmaster.helpers.AlarmConstants;
import com.talletia.resmaster.helpers.DynConstants;
import com.talletia.resmaster.helpers.EqpConstants;
import com.talletia.resmaster.helpers.MessageConstants;
import com.talletia.resmaster.helpers.NumberConstants;
import com.talletia.resmaster.helpers.PowerConstants;
import com.talletia.resmaster.helpers.PubConstants;
import com.talletia.resmaster.helpers.RMEConstants;
import com.talletia.resmaster.helpers.SpareConstants;
import com.talletia.resmaster.helpers.SysmanageConstants;
import com.talletia.resmaster.helpers.TopoConstants;
import com.talletia.resmaster.helpers.TransConstants;
import com.talletia.resmaster.pipeline.helpers.PipeLineConstants;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Implementing the constant interfaces puts all their constants in scope for subclasses without
 * qualification.
 */
public abstract class BuizLogicHandler implements MessageConstants,
        AlarmConstants, PubConstants, TransConstants, PipeLineConstants,
        DynConstants, EqpConstants, NumberConstants, PowerConstants,
        TopoConstants, SpareConstants, SysmanageConstants, RMEConstants {

    public static final String XML_PARAM = "param";
    public static final String XML_PARAMNO = "no";
    public static final String XML_PARAMNAME = "name";

    private DOMDataBusImpl domDataBus;
    private Node inputParam;
    private Node outputParam;

    /**
     * Must be called before any other method, because until then all three fields are null and any
     * accessor that dereferences them throws NullPointerException.
     */
    public void init(DOMDataBusImpl domDataBus, Node inputParam, Node outputParam) {
        this.domDataBus = domDataBus;
        this.inputParam = inputParam;
        this.outputParam = outputParam;
    }

    // getInputParam
    public Node getInputParam() {
        return inputParam;
    }

    public String getInputParamName(int paramNo) throws XMLDocException {
        // A descriptor that is not an element, such as a text node, yields null instead of a name.
        if (inputParam.getNodeType() == Node.ELEMENT_NODE) {
            return getParamName((Element) inputParam, paramNo);
        }
        return null;
    }

    public String getOutputParamName(int paramNo) throws XMLDocException {
        if (outputParam.getNodeType() == Node.ELEMENT_NODE) {
            return getParamName((Element) outputParam, paramNo);
        }
        return null;
    }

    private String getParamName(Element element, int paramNo)
            throws XMLDocException {
        // getElementsByTagName searches all descendants, not just direct children, and returns
        // them in document order.
        NodeList paramNodes = element.getElementsByTagName(XML_PARAM);
        for (int i = 0; i < paramNodes.getLength(); i++) {
            Node paramNode = paramNodes.item(i);
            if (paramNode.getNodeType() == Node.ELEMENT_NODE) {
                Element paramElement = (Element) paramNode;
                int parameterNo = XMLDocUtils.getAttributeAsInt(paramElement,
                        XML_PARAMNO, 0, true);
                // The first param whose number matches wins, so later duplicates are never seen.
                // Example: with <param no="1" name="startid"/>, asking for 1 returns "startid".
                if (paramNo == parameterNo) {
                    return XMLDocUtils.getAttribute(paramElement,
                            XML_PARAMNAME, true);
                }
            }
        }
        // no parameter matching paramNo is found
        return null;
    }

    public String getInputParamValue(String paramName, int index)
            throws XMLDocException {
        return domDataBus.getInputParamValue(paramName, index);
    }

    public String getInputParamValue(int paramNo, int index)
            throws XMLDocException {
        // Resolves the position to a name through the input descriptor, then fetches the index-th
        // occurrence of that name from the bus. With the example above, getInputParamValue(1, 2)
        // returns the second startid value.
        String paramName = getInputParamName(paramNo);
        return domDataBus.getInputParamValue(paramName, index);
    }

    public String getInputParamValue(String parentName, String paramName,
            int index) throws XMLDocException {
        // Searches only inside the named direct child of the bus input section.
        return domDataBus.getInputParamValue(parentName, paramName, index);
    }

    public String getInputParamValue(String parentName, int paramNo, int index)
            throws XMLDocException {
        String paramName = getInputParamName(paramNo);
        return domDataBus.getInputParamValue(parentName, paramName, index);
    }

    // outputparam
    public Node getOutputParam() {
        return outputParam;
    }

    public Node getInputContent() throws XMLDocException {
        return domDataBus.getInputContent();
    }

    public Node getInputContent(String parentName, boolean isRequired)
            throws XMLDocException {
        return domDataBus.getInputContent(parentName, isRequired);
    }

    public void setOutputContent(Node outputContent) throws XMLDocException {
        // Appends to the output section, so repeated calls add several nodes one after another.
        domDataBus.setOutputContent(outputContent);
    }

    /**
     * 从输入内容中移除指定名称的节点
     * 
     * @param parentName
     *            节点名
     */
    public void clearInputContent(String parentName) throws XMLDocException {
        domDataBus.clearInputContent(parentName);
    }

    public Document getDOM() {
        return domDataBus.getDOM();
    }

    // business process
    public abstract void processBuiz() throws AppException, XMLDocException;

}
