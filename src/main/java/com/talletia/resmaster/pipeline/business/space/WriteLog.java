/*
 * Builds log entries as "logrecord" elements under a "log" element and passes each one, as XML
 * text, to a single LogEJB. An instance works in order: setILog starts a record, setILogRecordAttr
 * fills it, and processLogs sends every element child of the current log. write2Log chains these
 * steps to emit up to three records for one resource operation. processBuiz instead takes a
 * finished log element from the input and forwards its children. elemLog and elemLogRecord are
 * per-instance state, and setILog must come before any setILogRecordAttr.
 */
package com.talletia.resmaster.pipeline.business.space;

import com.talletia.resmaster.pipeline.helpers.PipeLineConstants;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.log.ejb.LogEJB;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;

import java.sql.Timestamp;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.w3c.dom.Node;

public class WriteLog
  extends BuizLogicHandler
  implements PipeLineConstants
{
  private static final String XML_INPUT_LOG = "log";
  private static final String XML_INPUT_LOGRECORD = "logrecord";
  /**
   * One static LogEJB receives the records from every WriteLog instance.
   */
  private static LogEJB logejb = new LogEJB();
  
  /**
   * elemLog is the log element being built, or the one taken from input. elemLogRecord is the
   * record that attributes are written to.
   */
  private Element elemLog = null;
  private Element elemLogRecord = null;
  

  public WriteLog() {}
  

  /**
   * A new document is always created. With addNewRecord true, or with no log yet, a fresh log
   * element in that document replaces the old one, so earlier records are dropped. Otherwise the
   * record is appended to the existing log's own document and the new document goes unused.
   */
  public void setILog(boolean addNewRecord)
    throws AppException
  {
    Document doc = null;
    try {
      doc = XMLDocUtils.createDocument();
    }
    catch (XMLDocException e)
    {
      throw new AppException(outdoors_error4);
    }
    
    if (addNewRecord || (elemLog == null))
    {
      elemLog = doc.createElement("log");
    }
    
    if (elemLog == null)
    {
      throw new AppException(outdoors_error5);
    }
    

      elemLogRecord = elemLog.getOwnerDocument().createElement("logrecord");
      elemLog.appendChild(elemLogRecord);
    
  }
  
  public void clearILog()
  {
    elemLog = null;
    elemLogRecord = null;
  }
  
  /**
   * Fails with outdoors_error5 until setILog has started a record.
   */
  public void setILogRecordAttr(String attrName, String attrValue)
    throws AppException
  {
    if (elemLogRecord == null)
    {
      throw new AppException(outdoors_error5);
    }
    elemLogRecord.setAttribute(attrName, attrValue);
  }
  
  /**
   * Serialises the whole log. A serialisation failure is reported as outdoors_error7.
   */
  public String getILogXML()
    throws AppException
  {
    if (elemLog == null)
    {
      throw new AppException(outdoors_error6);
    }
    try
    {
      return XMLDocUtils.toXML(elemLog, null, null);
    } catch (XMLDocException e) {}
    throw new AppException(outdoors_error7);
  }
  




  /**
   * Sends each element child on its own, skipping text nodes. The log is not cleared afterwards,
   * so calling again resends the same records; write2Log avoids this by calling setILog(true)
   * before each batch. A failure stops the loop after earlier records have already been written.
   */
  public void processLogs()
    throws AppException
  {
    if (elemLog == null)
    {
      return;
    }
    NodeList list = elemLog.getChildNodes();
    Element element = null;
    int len = list.getLength();
    for (int i = 0; i < len; i++)
    {
      if (list.item(i).getNodeType() != Node.ELEMENT_NODE)
      {
        continue;
      }
      
      element = (Element)list.item(i);
      try
      {
        logejb.writeLog(XMLDocUtils.toXML(element, null, null));
      } catch (XMLDocException e) {
        throw new AppException(outdoors_error7);
      }
    }
  }
  











  /**
   * logtype "0" or "1" gives one type-1 record. "2", "3" and "4" also add a type-2 record whose
   * logtype is optype 0, 1 or 2. A type-3 record follows unless logtype is not "2" and mntid and
   * opid are both "". For example, "2" always gives three records, and "4" with empty ids gives
   * two. All records share c_time.
   */
  public static void write2Log(String ip, String staffID, String logtype, String typeID, String rid, String rname, String rno, String mntid, String opid)
    throws AppException
  {
    WriteLog wrlog = new WriteLog();
    String c_time = new Timestamp(System.currentTimeMillis()).toString();
    String optype = null;
    
    wrlog.setILog(true);
    wrlog.setILogRecordAttr("hostname", ip);
    wrlog.setILogRecordAttr("processname", outdoors_error47);
    wrlog.setILogRecordAttr("operatorid", staffID);
    wrlog.setILogRecordAttr("servicetype", "1");
    wrlog.setILogRecordAttr("time", c_time);
    wrlog.setILogRecordAttr("class", "1");
    wrlog.setILogRecordAttr("logtype", logtype);
    wrlog.setILogRecordAttr("type", "1");
    wrlog.setILogRecordAttr("resobjecttypeid", typeID);
    wrlog.setILogRecordAttr("resobjectname", rname);
    wrlog.setILogRecordAttr("resobjectid", rid);
    wrlog.setILogRecordAttr("resobjectno", rno);
    if ("0".equals(logtype))
    {
      wrlog.setILogRecordAttr("report", outdoors_error42);
    } else if ("1".equals(logtype))
    {
      wrlog.setILogRecordAttr("report", outdoors_error43);
    } else if ("2".equals(logtype))
    {
      wrlog.setILogRecordAttr("report", outdoors_error44);
      optype = "0";
    } else if ("3".equals(logtype))
    {
      wrlog.setILogRecordAttr("report", outdoors_error45);
      optype = "1";
    } else if ("4".equals(logtype))
    {
      wrlog.setILogRecordAttr("report", outdoors_error46);
      optype = "2";
    }
    wrlog.processLogs();
    
    // Only logtypes other than "0" and "1" go on to the type-2 and type-3 records.
    if ((logtype.compareTo("0") != 0) && (logtype.compareTo("1") != 0))
    {

      wrlog.setILog(true);
      wrlog.setILogRecordAttr("type", "2");
      wrlog.setILogRecordAttr("operatorid", staffID);
      wrlog.setILogRecordAttr("logtype", optype);
      wrlog.setILogRecordAttr("resobjecttypeid", typeID);
      wrlog.setILogRecordAttr("resobjectid", rid);
      wrlog.setILogRecordAttr("time", c_time);
      wrlog.processLogs();
      
      // A null mntid or opid is not "", so it still leads to the type-3 record.
      if (!"2".equals(logtype) && "".equals(mntid) && "".equals(opid))
      {

        return;
      }
      wrlog.setILog(true);
      wrlog.setILogRecordAttr("type", "3");
      wrlog.setILogRecordAttr("operatorid", staffID);
      wrlog.setILogRecordAttr("logtype", logtype);
      wrlog.setILogRecordAttr("resobjecttypeid", typeID);
      wrlog.setILogRecordAttr("mnt_state_id", mntid);
      wrlog.setILogRecordAttr("opr_state_id", opid);
      wrlog.setILogRecordAttr("resobjectno", rno);
      wrlog.setILogRecordAttr("time", c_time);
      wrlog.processLogs();
      
      return;
    }
  }
  




  /**
   * Uses the input content directly as the log element and forwards its records. No output content
   * is set here.
   */
  public void processBuiz()
    throws AppException
  {
    try
    {
      elemLog = ((Element)getInputContent());
    }
    catch (XMLDocException e)
    {
      throw new AppException(outdoors_error8);
    }
    
    processLogs();
  }
  
  /**
   * Sends one sample logrecord through processBuiz and prints the data bus output.
   */
  public static void main(String[] args)
  {
    String inXML = "<?xml version=\"1.0\" encoding=\"GB2312\"?><log><logrecord class=\"1\" hostname=\"10.42.34.44\" logtype=\"2\" operatorid=\"0\" processname=\"????\" report=\"????\" resobjectid=\"000105030000000000039135\" resobjectname=\"NAME\" resobjectno=\"NO\" resobjecttypeid=\"503\" servicetype=\"1\" time=\"Aug 18, 2003 3:57:08 PM\" type=\"1\"/></log>";
    
    try
    {
      WriteLog wrlog = new WriteLog();
      DOMDataBusImpl dataBus = new DOMDataBusImpl(inXML);
      wrlog.init(dataBus, null, null);
      wrlog.processBuiz();
      System.out.println(dataBus.outputToXML());
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }
}
