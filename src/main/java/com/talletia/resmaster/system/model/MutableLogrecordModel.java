/*
 * Parses a "logrecord" XML string into a LogrecordModel. The root's "type" attribute selects which
 * set of root attributes is read and which LogrecordModel constructor is called. Types 1, 2 and 3
 * each have their own branch; any other type yields null. The constant groups for types 2 and 3
 * reuse the attribute names of type 1. For example, XML_STAFFID, XML_OPERATOR and XML_OPERATORID
 * all name "operatorid", so the same attribute carries different meanings depending on the type.
 */
package com.talletia.resmaster.system.model;

import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;
import com.talletia.resmaster.util.tracer.Debug;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class MutableLogrecordModel {
  public static final String DTD_PUBLIC_ID = null;

  public static final String DTD_SYSTEM_ID = null;

  public static final boolean VALIDATING = false;

  // root tag;
  public static final String XML_LOGRECORD = "logrecord";

  // attribute tags;
  public static final String XML_TYPE = "type";

  // type = 1
  public static final String XML_HOSTNAME = "hostname";

  public static final String XML_PROCESSNAME = "processname";

  public static final String XML_OPERATORID = "operatorid";

  public static final String XML_SERVICETYPE = "servicetype";

  public static final String XML_REPORT = "report";

  public static final String XML_CLASS = "class";

  public static final String XML_LOGTYPE = "logtype";

  public static final String XML_RESOBJECTID = "resobjectid";

  public static final String XML_RESOBJECTTYPEID = "resobjecttypeid";

  public static final String XML_RESOBJECTNAME = "resobjectname";

  public static final String XML_RESOBJECTNO = "resobjectno";

  // type == 2;
  public static final String XML_STAFFID = "operatorid";

  public static final String XML_OPERATETYPE = "logtype";

  public static final String XML_RESTYPEID = "resobjecttypeid";

  public static final String XML_RESID = "resobjectid";

  // type == 3;
  public static final String XML_RESNO = "resobjectno";

  public static final String XML_MNTSTATEID = "mnt_state_id";

  public static final String XML_OPRSTATEID = "opr_state_id";

  public static final String XML_OPERATOR = "operatorid";

  /**
   * Every branch reads attributes of the root element only; child elements are ignored. The root
   * tag name itself is never checked.
   */
  public static LogrecordModel fromXML(String epXML) throws XMLDocException {
    LogrecordModel logrecord = null;
    Document doc = XMLDocUtils.fromXML(epXML, false);
    Element rootEle = doc.getDocumentElement();

    // The type value picks the branch; for example, type="2" reads operatorid, logtype,
    // resobjecttypeid and resobjectid.
    int type = XMLDocUtils.getAttributeAsInt(rootEle, XML_TYPE, false);
    switch (type) {
    case 1: {
      String hostName = XMLDocUtils.getAttribute(rootEle, XML_HOSTNAME, false);
      String processName = XMLDocUtils.getAttribute(rootEle, XML_PROCESSNAME,
        false);
      int operatorID = XMLDocUtils.getAttributeAsInt(rootEle, XML_OPERATORID,
        false);
      int serviceType = XMLDocUtils.getAttributeAsInt(rootEle, XML_SERVICETYPE,
        false);
      String report = XMLDocUtils.getAttribute(rootEle, XML_REPORT, false);
      int logClass = XMLDocUtils.getAttributeAsInt(rootEle, XML_CLASS, false);
      int logType = XMLDocUtils.getAttributeAsInt(rootEle, XML_LOGTYPE, false);
      // The last four type-1 attributes are read with the flag true. The resource object type id
      // has 0 as its default.
      String resObjectID = XMLDocUtils.getAttribute(rootEle, XML_RESOBJECTID,
        true);
      int resObjectTypeID = XMLDocUtils.getAttributeAsInt(rootEle,
        XML_RESOBJECTTYPEID, /* defVal */0, true);
      String resObjectName = XMLDocUtils.getAttribute(rootEle, XML_RESOBJECTNAME,
        true);
      String resObjectNo = XMLDocUtils.getAttribute(rootEle, XML_RESOBJECTNO,
        true);

      logrecord = new LogrecordModel(type, hostName, processName, operatorID,
        serviceType, report, logClass, logType, resObjectID, resObjectTypeID,
        resObjectName, resObjectNo);
      break;
    }
    case 2: {
      int operatorID = XMLDocUtils.getAttributeAsInt(rootEle, XML_STAFFID,
        false);
      // In type 2, "logtype" is read as a String, whereas type 1 reads the same attribute as an
      // int.
      String operateType = XMLDocUtils.getAttribute(rootEle, XML_OPERATETYPE,
        false);
      int resTypeID = XMLDocUtils
          .getAttributeAsInt(rootEle, XML_RESTYPEID, false);
      String resObjectID = XMLDocUtils.getAttribute(rootEle, XML_RESID, false);

      logrecord = new LogrecordModel(type, operatorID, operateType, resTypeID,
        resObjectID);
      break;
    }
    case 3: {
      int resTypeID = XMLDocUtils
          .getAttributeAsInt(rootEle, XML_RESTYPEID, false);
      String resObjectNo = XMLDocUtils.getAttribute(rootEle, XML_RESNO,
        false);
      // Both state ids default to 0 through the defVal argument.
      int mntStateID = XMLDocUtils.getAttributeAsInt(rootEle, XML_MNTSTATEID,
        /* defVal */0, true);
      int oprStateID = XMLDocUtils.getAttributeAsInt(rootEle, XML_OPRSTATEID,
        /* defVal */0, true);
      String operator = XMLDocUtils.getAttribute(rootEle, XML_OPERATOR, false);

      logrecord = new LogrecordModel(type, resTypeID, resObjectNo, mntStateID,
        oprStateID, operator);
      break;
    }
    // For an unknown type, no attributes beyond "type" are read, and logrecord stays null for the
    // caller.
    default:
      break;
    }
    return logrecord;
  }

  /**
   * Parses a type-3 sample and prints its maintenance state id and operator. Any exception,
   * including one from a null result, is reported through Debug with its message.
   */
  public static void main(String[] args) {
    String str = "<?xml version=\"1.0\" encoding=\"GB2312\"?><logrecord " +
        " type=\"3\" restypeid=\"33\" resno=\"no\" mntstateid=\"1\" " +
        " oprstateid=\"2\" operator=\"demo\" />";
    try {
      LogrecordModel obj = MutableLogrecordModel.fromXML(str);
      Debug.println(Integer.toString(obj.getMntStateId()));
      Debug.println(obj.getOperator());
    }
    catch (Exception e) {
      Debug.println("error:" + e.getMessage());
    }
  }
}
