/*
 * Sets the status of one ADDR_SEGM row to a fixed code when an XML action asks for "validatesegm"
 * on resource type 214, logs the change through WriteLog, and can repeat the update down the whole
 * tree of child segments. processBuiz reads the action attributes and the param value, then
 * creates the dao that doValidateSegm and ValidateSubAddress both use. It turns their boolean
 * result into an Output/ErrorFlag element and sets that as the handler's output. The dao field
 * must be assigned before either worker method runs, and processBuiz cleans it up in its finally
 * block.
 */
package com.talletia.resmaster.pipeline.business.space;

import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.pipeline.dao.BasicDAO;
import com.talletia.resmaster.pipeline.helpers.PipeLineConstants;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.exceptions.DBFinderException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;
import com.talletia.resmaster.util.tracer.Debug;

import java.sql.ResultSet;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ValidateSegm
  extends BuizLogicHandler
  implements PipeLineConstants
{
  /**
   * Shared by both worker methods; it stays null until processBuiz assigns it.
   */
  public BasicDAO dao = null;
  





  public void processBuiz()
    throws AppException, XMLDocException
  {
    Debug.println("SpaceAddressBuiz`s processBuiz is beging");
    Element action = (Element)getInputContent();
    
    // The input is expected as objectaction > action > param, as in main, so the first child is
    // the action element.
    Element elementAction = (Element)action.getFirstChild();
    Document doc = getDOM();
    String name = XMLDocUtils.getAttribute(elementAction, "name", false);
    String staffID = XMLDocUtils.getAttribute(elementAction, "staffid", false);
    String machineIP = XMLDocUtils.getAttribute(elementAction, "machineip", false);
    String resTypeID = XMLDocUtils.getAttribute(elementAction, "restypeid", false);
    String resObjectID = XMLDocUtils.getAttribute(elementAction, "resobjectid", false);
    NodeList list = elementAction.getChildNodes();
    // The first child of the action is taken as the param, and its value selects the cascade: "1"
    // also updates the descendants.
    Element el_item = (Element)list.item(0);
    String Attribute_AllSegm = el_item.getAttribute("value");
    
    Node nd_Output = null;
    try
    {
      dao = new BasicDAO();
      
      // The name is matched ignoring case and restypeid must be "214". Anything else skips the
      // database work and answers -1 with error2.
      if ((name.compareToIgnoreCase("validatesegm") == 0) && (resTypeID.equalsIgnoreCase("214")))
      {
        if (doValidateSegm(resObjectID, machineIP, staffID, Attribute_AllSegm))
        {
          nd_Output = doc.createElement("Output");
          Element errorFlagEL = doc.createElement("ErrorFlag");
          nd_Output.appendChild(errorFlagEL);
          errorFlagEL.setAttribute("Value", "1");
          errorFlagEL.setAttribute("Description", 
          
            okInfo);
        }
        else
        {
          nd_Output = doc.createElement("Output");
          Element errorFlagEL = doc.createElement("ErrorFlag");
          nd_Output.appendChild(errorFlagEL);
          errorFlagEL.setAttribute("Value", "-1");
          errorFlagEL.setAttribute("Description", 
          
            error1);
        }
      }
      else
      {
        nd_Output = doc.createElement("Output");
        Element errorFlagEL = doc.createElement("ErrorFlag");
        nd_Output.appendChild(errorFlagEL);
        errorFlagEL.setAttribute("Value", "-1");
        errorFlagEL.setAttribute("Description", 
        
          error2);
      }
    }
    catch (DAOSysException dsex)
    {
      Debug.println("user exception is " + dsex.getMessage());
      throw new AppException(dsex.getMessage());
    }
    catch (Exception ex)
    {
      Debug.println("user exception is " + ex.getMessage());
      throw new AppException(ex.getMessage());
    } finally {
      dao.cleanUp();
    }
    setOutputContent(nd_Output);
  }
  
  // Doubles single quotes so a value cannot break out of an SQL string literal.
  private static String sqlEscape(String value)
  {
    return value == null ? null : value.replace("'", "''");
  }
  



























  /**
   * Reads the name and number of a segment that is not deleted (NVL counts a null DELETE_STATE as
   * 0), updates its status, logs it, then cascades if asked. If the select finds no row, the
   * update still runs and the log gets empty name and number. Any exception, including a null
   * AllSubSegm, gives false.
   */
  public boolean doValidateSegm(String resObjectID, String machineIP, String staffID, String AllSubSegm)
  {
    try
    {
      String segmName = "";
      String segmNo = "";
      String strSql = 
      
        "SELECT B.SEGM_NAME, B.SEGM_NO FROM ADDR_SEGM B WHERE B.SEGM_ID='" + sqlEscape(resObjectID) + "'" + " AND NVL(B.DELETE_STATE,0)='0'";
      ResultSet r1 = dao.excuteQuery(strSql);
      if (r1.next())
      {
        segmName = r1.getString("SEGM_NAME");
        segmNo = r1.getString("SEGM_NO");
      }
      
      strSql = "UPDATE ADDR_SEGM B SET B.STATUS='160004', B.MODIFY_OP='" + sqlEscape(staffID) + "'" + ", B.MODIRY_DATE=SYSDATE WHERE B.SEGM_ID='" + sqlEscape(resObjectID) + "'";
      
      dao.excuteUpdate(strSql);
      // With logtype "4" and empty mntid and opid, write2Log writes its type-1 and type-2 records
      // and returns before the type-3 one.
      WriteLog.write2Log(machineIP, staffID, "4", "214", resObjectID, segmName, segmNo, "", "");
      
      // The compare is case-sensitive and exact, so only "1" cascades.
      if ((AllSubSegm.compareTo("1") == 0) && 
        (!ValidateSubAddress(resObjectID, staffID)))
        return false;
      return true;
    }
    catch (Exception e)
    {
      return false; }
  }
  
  // Marks every sub-segment below segmID invalid, recursing through the tree.
  public boolean ValidateSubAddress(String segmID, String staffID)
    throws DBFinderException, Exception
  {
    try
    {
      // Unlike the parent query, this needs DELETE_STATE exactly '0', so children with a null
      // state are skipped.
      String strSql = 
      
        "SELECT A.SEGM_ID FROM ADDR_SEGM A  WHERE A.PARENT_SEGM_ID='" + sqlEscape(segmID) + "'" + " AND A.DELETE_STATE='0'";
      


      ResultSet r1 = dao.excuteQuery(strSql);
      // Depth-first: each child is updated and its own subtree finished before the next child is
      // read. A leaf has no rows and returns true.
      while (r1.next())
      {
        String sub_Segm_Id = r1.getString("SEGM_ID");
        strSql = "UPDATE ADDR_SEGM B SET B.STATUS='160004', B.MODIFY_OP='" + sqlEscape(staffID) + "'" + ", B.MODIRY_DATE=SYSDATE WHERE B.SEGM_ID='" + sqlEscape(sub_Segm_Id) + "'";
        
        try
        {
          dao.excuteUpdate(strSql);
          
          // The first failure anywhere below stops the walk and returns false. Updates already
          // sent are not undone here.
          if (!ValidateSubAddress(sub_Segm_Id, staffID)) {
            return false;
          }
        }
        catch (Exception e)
        {
          return false;
        }
      }
    } catch (Exception ex) {
      Debug.println(ex.toString());
      
      return false;
    }
    return true;
  }
  
  /**
   * Runs one sample request with cascade "1" through a DOMDataBusImpl and prints the output XML.
   */
  public static void main(String[] args) {
    String inXML = "<?xml version=\"1.0\" encoding=\"GB2312\" ?><objectaction><action name=\"validatesegm\" machineip=\"10.42.34.44\" staffid=\"11\" restypeid=\"214\" resobjectid=\"000102140000000000132954\"><param name=\"AllSubSegm\" value=\"1\"/></action></objectaction>";
    Debug.println(inXML);
    try {
      ValidateSegm eaddr = new ValidateSegm();
      DOMDataBusImpl dataBus = new DOMDataBusImpl(inXML);
      eaddr.init(dataBus, null, null);
      eaddr.processBuiz();
      Debug.println(dataBus.outputToXML());
      System.out.println(dataBus.outputToXML());
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }
}
