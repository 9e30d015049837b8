/*
 * Serializes one DLLMethodModel into a "dllmethod" XML string. Its five fields each become a child
 * element named by the constants here. The text is produced by XMLDocUtils with null DTD ids.
 */
package com.talletia.resmaster.system.model;

import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class MutableDLLMethodModel
{
  public static final String DTD_PUBLIC_ID = null;
  public static final String DTD_SYSTEM_ID = null;
  public static final boolean VALIDATING = false;
  public static final String XML_DLLMETHOD = "dllmethod";
  public static final String XML_RESTYPEID = "restypeid";
  public static final String XML_PROPERTYID = "propertyid";
  public static final String XML_DLLNAME = "dllname";
  public static final String XML_PARAMVALUE = "paramvalue";
  public static final String XML_ITEM = "item";

  /**
   * Each child is added under rootElem before rootElem itself is attached as the document root.
   * The document is then serialized with both DTD ids null.
   */
  public static String toXML(DLLMethodModel dllMethodModel)
    throws XMLDocException
  {
    Document document = XMLDocUtils.createDocument();
    Element rootElem = document.createElement(XML_DLLMETHOD);
    XMLDocUtils.appendChild(document, rootElem, XML_RESTYPEID, 
      dllMethodModel.getResTypeId());
    XMLDocUtils.appendChild(document, rootElem, XML_PROPERTYID, 
      dllMethodModel.getPropertyId());
    XMLDocUtils.appendChild(document, rootElem, XML_DLLNAME, 
      dllMethodModel.getDllName());
    XMLDocUtils.appendChild(document, rootElem, XML_PARAMVALUE, 
      dllMethodModel.getParamValue());
    XMLDocUtils.appendChild(document, rootElem, XML_ITEM, 
      dllMethodModel.getItem());
    document.appendChild(rootElem);
    return XMLDocUtils.toXML(document, DTD_PUBLIC_ID, DTD_SYSTEM_ID);
  }

  public static void main(String[] args)
  {
    try
    {
      // Builds a sample model with 1 and 2 in the first two slots and null in the others, then
      // prints its XML.
      DLLMethodModel dllMethodModel = new DLLMethodModel(1, 2, null, null);

      String xmlResult = toXML(dllMethodModel);
      System.out.println(xmlResult);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
