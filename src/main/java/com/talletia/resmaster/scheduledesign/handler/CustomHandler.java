/*
 * Adds to the business handler base a static helper that serializes a DOM element to an XML
 * string.
 */
package com.talletia.resmaster.scheduledesign.handler;

import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;

import org.w3c.dom.Element;

abstract public class CustomHandler  extends BuizLogicHandler {
    public static String ToString(Element inNodeItem){
        String tmpResult = "";
        try
        {
          tmpResult = XMLDocUtils.toXML(inNodeItem, null, null);
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
        return tmpResult;
      }
 
}
