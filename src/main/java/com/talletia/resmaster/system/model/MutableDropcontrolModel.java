/*
 * Serializes a DropcontrolModel into a "dropcontrol" XML string. The root carries the controlling
 * property id, and there is one "associate" child for each passive control id, in array order.
 */
package com.talletia.resmaster.system.model;

import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class MutableDropcontrolModel
{
  public static final String DTD_PUBLIC_ID = null;
  public static final String DTD_SYSTEM_ID = null;
  public static final boolean VALIDATING = false;
  public static final String XML_DROPCONTROL = "dropcontrol";
  public static final String XML_PROPERTYID = "propertyid";
  public static final String XML_ASSOCIATE = "associate";

  public static String toXML(DropcontrolModel dropcontrolModel)
    throws XMLDocException
  {
    Document document = XMLDocUtils.createDocument();
    Element parentElem = document.createElement(XML_DROPCONTROL);
    // The same "propertyid" attribute name is used on the root and on each "associate" child. The
    // root value is the controlling property; each child value is one associated id.
    parentElem.setAttribute(XML_PROPERTYID, String.valueOf(
      dropcontrolModel.getPropertyId()));
    Element propertyElem = null;
    int[] ids = dropcontrolModel.getPassiveControlId();
    // A null id array produces a root element with no children. An empty array gives the same
    // result.
    if (ids != null)
    {
      for (int i = 0; i < ids.length; i++)
      {
        propertyElem = document.createElement(XML_ASSOCIATE);
        propertyElem.setAttribute(XML_PROPERTYID, String.valueOf(ids[i]));
        parentElem.appendChild(propertyElem);
      }

    }

    document.appendChild(parentElem);
    return XMLDocUtils.toXML(document, DTD_PUBLIC_ID, DTD_SYSTEM_ID);
  }

  public static void main(String[] args)
  {
    try
    {
      int[] ids = new int[3];
      for (int i = 0; i < ids.length; i++)
      {
        // The sample ids come out as 1, 3 and 5 (i*2+1 for i = 0, 1, 2).
        ids[i] = (i * 2 + 1);
      }
      DropcontrolModel dropcontrolModel = new DropcontrolModel(
        1, ids);

      String xmlResult = toXML(dropcontrolModel);
      System.out.println(xmlResult);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
