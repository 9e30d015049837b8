/*
 * Contract for business processors that take an input XML document and a current root element,
 * return a result Element, and throw AppException.
 */
package com.talletia.resmaster.rme.util;

import com.talletia.resmaster.helpers.RMEConstants;
import com.talletia.resmaster.system.exceptions.AppException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public interface RMEBuizUtil extends RMEConstants{
  /*
   * process customer bizs
   */
  public Element processRmeBuiz(Document inputDoc, Element curRoot) throws
      AppException;
}
