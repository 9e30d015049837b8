/*
 * Turns an "objectaction" XML string into an array of ActionModel objects. fromXML parses the text
 * and finds every "action" element. Each one goes through fromDOM, which reads its attributes and
 * calls getParams to collect its "param" children as PropertyModel objects. Nothing is kept
 * between calls; println and main only dump parsed sample data through Debug.
 */
package com.talletia.resmaster.system.model;

import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;
import com.talletia.resmaster.util.tracer.Debug;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Reads an "objectaction" document into ActionModel objects, one per "action" element. The XML_*
 * constants name the tags and attributes.
 */
public class MutableActionModel
{
  public static final String DTD_PUBLIC_ID = null;
  public static final String DTD_SYSTEM_ID = null;
  public static final boolean VALIDATING = false;
  public static final String XML_OBJECTACTION = "objectaction";
  public static final String XML_ACTION = "action";
  public static final String XML_ACTIONNAME = "name";
  public static final String XML_PARENTTYPEID = "parenttypeid";
  public static final String XML_PARENTOBJECTID = "parentobjectid";
  public static final String XML_NEWPARENTTYPEID = "newparenttypeid";
  public static final String XML_NEWPARENTOBJECTID = "newparentobjectid";
  public static final String XML_RESTYPEID = "restypeid";
  public static final String XML_RESOBJECTID = "resobjectid";

  /**
   * Returns null when the root tag is not "objectaction". If the root has no "action" descendants,
   * it returns an empty array instead. getElementsByTagName searches the whole subtree, so
   * "action" elements nested at any depth are included, in document order.
   */
  public static ActionModel[] fromXML(String epXML)
    throws XMLDocException
  {
    Document doc = XMLDocUtils.fromXML(epXML, false);
    Element root = doc.getDocumentElement();
    if (root.getTagName().equals(XML_OBJECTACTION))
    {
      NodeList actions = root.getElementsByTagName(XML_ACTION);
      List modelList = new ArrayList();
      for (int i = 0; i < actions.getLength(); i++)
      {
        Node actionNode = actions.item(i);
        // Only Element nodes are passed on, so fromDOM never receives a node of another type from
        // this loop.
        if ((actionNode == null) || (!(actionNode instanceof Element)))
          continue;
        ActionModel obj = fromDOM(actionNode);
        modelList.add(obj);
      }

      // Passing a typed zero-length array makes toArray return an ActionModel[] rather than an
      // Object[], so the cast succeeds.
      return (ActionModel[])modelList.toArray(new ActionModel[0]);
    }
    return null;
  }

  /**
   * Accepts only an Element whose tag is "action"; any other node is rejected with the exception
   * at the end. The parent and new-parent type ids are read with 0 as the default value.
   */
  public static ActionModel fromDOM(Node node)
    throws XMLDocException
  {
    if (node.getNodeType() == Node.ELEMENT_NODE)
    {
      Element actionEle = (Element)node;
      if (actionEle.getTagName().equals(XML_ACTION))
      {
        String actionName = XMLDocUtils.getAttribute(actionEle, 
                XML_ACTIONNAME, false);
        int parentTypeId = XMLDocUtils.getAttributeAsInt(actionEle, 
                XML_PARENTTYPEID, 0, true);
        String parentObjectId = XMLDocUtils.getAttribute(actionEle, 
                XML_PARENTOBJECTID, true);
        int newParentTypeId = XMLDocUtils.getAttributeAsInt(actionEle, 
                XML_NEWPARENTTYPEID, 0, true);
        String newParentObjectId = XMLDocUtils.getAttribute(actionEle, 
                XML_NEWPARENTOBJECTID, true);
        int resTypeId = XMLDocUtils.getAttributeAsInt(actionEle, 
                XML_RESTYPEID, false);
        String resObjectId = XMLDocUtils.getAttribute(actionEle, 
                XML_RESOBJECTID, true);
        PropertyModel[] props = getParams(actionEle);
        ActionModel curModel = new ActionModel(
                actionName, parentTypeId, 
                parentObjectId, resTypeId, resObjectId, props);
        // The new-parent fields are not constructor arguments, so they are set afterwards. A
        // missing new-parent type id therefore ends up as 0 on the model.
        curModel.setNewParentTypeId(newParentTypeId);
        curModel.setNewParentObjectId(newParentObjectId);
        return curModel;
      }
    }
    // Reached for non-element nodes and for elements with any tag other than "action".
    throw new XMLDocException("objectaction element expected.");
  }

  private static PropertyModel[] getParams(Element actionEle)
    throws XMLDocException
  {
    // Because this search covers all descendants, "param" elements nested deeper inside the action
    // are collected too. An action with no params yields an empty array.
    NodeList params = actionEle.getElementsByTagName("param");
    if (params != null)
    {
      List propertyList = new ArrayList();
      for (int j = 0; j < params.getLength(); j++)
      {
        Node param = params.item(j);
        if ((param == null) || 
          (param.getNodeType() != Node.ELEMENT_NODE)) {
          continue;
        }
        // The constant 1 is passed to MutablePropertyModel.fromDOM unchanged for every param.
        propertyList.add(
          MutablePropertyModel.fromDOM((Element)param, 1));
      }

      return (PropertyModel[])propertyList.toArray(new PropertyModel[0]);
    }
    return null;
  }

  /**
   * Prints the name, resource type and id of one action, then the id, query type and value of each
   * param. It skips the param loop when the params are null.
   */
  private static void println(ActionModel action)
  {
    Debug.println("--------------------------------");
    Debug.println("Action:" + action.getName());
    Debug.println("ResTypeId:" + action.getResTypeId());
    Debug.println("ResObjectId:" + action.getResObjectId());
    PropertyModel[] params = action.getParams();
    if (params != null)
      for (int i = 0; i < params.length; i++)
      {
        Debug.println(String.valueOf(params[i].getPropertyId()));
        Debug.println(String.valueOf(params[i].getQueryType()));
        Debug.println(String.valueOf(params[i].getPropertyValue()));
      }
  }

  /**
   * Parses a sample holding one "insert" action with two params and prints each parsed action. Any
   * exception is printed as a stack trace.
   */
  public static void main(String[] args)
  {
    try
    {
      String str = "<?xml version=\"1.0\" encoding=\"GB2312\" ?><objectaction>   <!-- 操作指令：增加--> <action name=\"insert\" restypeid=\"11\" resobjectid=\"000000000000\"> <!-- 列名称(对象属性配置表中对应)，类型，值 --><param id=\"1\" type=\"2\" value=\"33\" /><param id=\"2\" type=\"2\" value=\"44\" />      </action> </objectaction>";

      ActionModel[] obj = null;
      obj = fromXML(str);
      if (obj != null)
        for (int i = 0; i < obj.length; i++)
          println(obj[i]);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
