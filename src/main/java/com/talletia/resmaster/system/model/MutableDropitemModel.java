package com.talletia.resmaster.system.model;

import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;

import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class MutableDropitemModel
{
  public static final String DTD_PUBLIC_ID = null;
  public static final String DTD_SYSTEM_ID = null;
  public static final boolean VALIDATING = false;
  public static final String XML_DROPITEM = "dropitem";
  public static final String XML_PROPERTYID = "propertyid";
  public static final String XML_ITEM = "item";
  public static final String XML_ITEMNAME = "name";
  public static final String XML_DATA = "data";

  public static String toXML(DropitemModel dropItemModel)
    throws XMLDocException
  {
    Document doc = XMLDocUtils.createDocument();

    Element parentElem = doc.createElement(XML_DROPITEM);
    // String.valueOf turns the int property id into the attribute text, for example 11 becomes
    // "11".
    parentElem.setAttribute(XML_PROPERTYID, String.valueOf(dropItemModel.getPropertyId()));

    // Only one "item" element is ever created, however many drop entries there are.
    Element itemElem = doc.createElement(XML_ITEM);
    itemElem.setAttribute(XML_ITEMNAME, dropItemModel.getItemValue());
    PropertyModel[] propertyModels = dropItemModel.getDropItems();
    // When getDropItems returns null, the "item" element is still written, but with no children.
    if (propertyModels != null)
    {
      int noOfDataElems = propertyModels.length;
      for (int i = 0; i < noOfDataElems; i++)
      {
        Element dataElem = (Element) MutablePropertyModel.toDOM(doc, 
          propertyModels[i], 3);

        itemElem.appendChild(dataElem);
      }
    }
    parentElem.appendChild(itemElem);

    doc.appendChild(parentElem);

    return XMLDocUtils.toXML(doc, DTD_PUBLIC_ID, DTD_SYSTEM_ID);
  }

  public static void main(String[] args)
  {
    try
    {
      ArrayList dropItems = new ArrayList();
      PropertyModel[] propertyModels = new PropertyModel[3];
      propertyModels[0] = new PropertyModel("11", 0, "下关");
      propertyModels[1] = new PropertyModel("12", 0, "键也");
      propertyModels[2] = new PropertyModel("13", 0, "\u56fa\u964b");
      // Builds a sample with property id 11, one item value and three entries, then prints the
      // XML.
      DropitemModel dropItemModel = 
        new DropitemModel(11, "南京", propertyModels);

      String xmlResult = toXML(dropItemModel);
      System.out.println(xmlResult);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
