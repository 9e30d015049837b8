/*
 * Shows a topology map. processBuiz reads a template name, object type and object id, picks a
 * stored procedure call from the template name and runs it through DynamicDAO. The procedure's
 * first output is a search id; -1 there means failure, with a message in the second output. Rows
 * stored under that id in TEMP_TOPO_SEARCH are queried and set as the output, then deleted by the
 * same id.
 */
package com.talletia.resmaster.pipeline.business;

import com.talletia.resmaster.pipeline.dao.DynamicDAO;
import com.talletia.resmaster.pipeline.helpers.PipeLineConstants;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;

import java.sql.Types;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * <p>Description: 按模板名称显示资源拓扑图</p>
 */

public class ShowTplMap extends BuizLogicHandler implements PipeLineConstants {

  /**
   * The input Fields children are read by position: template name, object type, object id. Their
   * Name attributes are ignored.
   */
  public void processBuiz() throws XMLDocException,AppException {

    NodeList nlInF = null;
    Element elRowsF = null;
    Element elRowF = null;
    Element elScriptF = null;
    Element elAFieldF = null;

    String strTplName = null,
        strObjId = null,
        strObjType = null;
    int iObjType = 0;

    // Any failure while reading them, such as fewer than three children or a non-element node,
    // becomes an AppException carrying the original message.
    try {
      elRowsF = (Element) getInputContent("Fields", false);
      nlInF = elRowsF.getChildNodes();

      strTplName = ( (Element) nlInF.item(0)).getAttribute("Value");
      strObjType = ( (Element) nlInF.item(1)).getAttribute("Value");
      strObjId = ( (Element) nlInF.item(2)).getAttribute("Value");
    }
    catch (Exception e) {
      throw new AppException(e.getMessage());
    }

    if (strTplName.equals("") || strObjType.equals("") || strObjId.equals("")) {
      throw new AppException(outdoors_error31);
    }

    Document objDomF = this.getDOM();

    // Template names are matched case-insensitively. CBL and OPT map to four-parameter calls. PWR
    // picks one of three calls from object type 201, 3500 or 205 and rejects any other type. The
    // two LOGIC names and any other name get three parameters.
    elRowF = objDomF.createElement("Table");

    if (strTplName.compareToIgnoreCase("CBL") == 0) {
      elRowF.setAttribute("Name", "{call SP_CBL_TOPO(?,?,?,?)}");
    }
    else if (strTplName.compareToIgnoreCase("OPT") == 0) {
      elRowF.setAttribute("Name", "{call SP_OPT_TOPO(?,?,?,?)}");
    }else if(strTplName.compareToIgnoreCase("PWR") == 0){
        if(strObjType.compareToIgnoreCase("201") == 0){
            elRowF.setAttribute("Name", "{call SP_PWR_STATION_TOPO(?,?,?)}");
        }else if(strObjType.compareToIgnoreCase("3500") == 0){
            elRowF.setAttribute("Name", "{call SP_PWR_SYSTEM_TOPO(?,?,?)}");
        }else if(strObjType.compareToIgnoreCase("205") == 0){
            elRowF.setAttribute("Name", "{call SP_PWR_ROOM_TOPO(?,?,?)}");
        }else{
            throw new AppException(outdoors_error31);
        }

    } else if (strTplName.compareToIgnoreCase("OPT_LOGIC") == 0){
        elRowF.setAttribute("Name", "{call SP_OPT_TOPO_LOGIC(?,?,?)}");
    } else if (strTplName.compareToIgnoreCase("CBL_LOGIC") == 0){
        elRowF.setAttribute("Name", "{call SP_CBL_TOPO_LOGIC(?,?,?)}");
    }else{
      // 模板名直接作为存储过程名，只允许标识符字符
      if (!strTplName.matches("[A-Za-z0-9_$#.]+")) {
        throw new AppException(outdoors_error31);
      }
      // For example, main's sample name SP_CPN_SWITCH_TOPO becomes {call
      // SP_CPN_SWITCH_TOPO(?,?,?)}.
      elRowF.setAttribute("Name", "{call "+strTplName+"(?,?,?)}");;
    }
    elAFieldF = objDomF.createElement("Fields");
    elRowF.appendChild(elAFieldF);

    // Only the four-parameter CBL and OPT calls get the object type as an extra leading input.
    // This keeps the Field count equal to the placeholders in each call string.
    if (strTplName.compareToIgnoreCase("CBL") == 0||
        strTplName.compareToIgnoreCase("OPT") == 0) {
       elScriptF = objDomF.createElement("Field");
       elAFieldF.appendChild(elScriptF);
       elScriptF.setAttribute("Condition", "I");
       elScriptF.setAttribute("Value", strObjType);
    }

    elScriptF = objDomF.createElement("Field");
    elAFieldF.appendChild(elScriptF);
    elScriptF.setAttribute("Condition", "I");
    elScriptF.setAttribute("Value", strObjId);
    
    // Condition O marks output parameters, whose Type attribute carries the java.sql.Types code as
    // text. Their order sets the positions read back below: the first is the search id, the second
    // a message.
    elScriptF = objDomF.createElement("Field");
    elAFieldF.appendChild(elScriptF);
    elScriptF.setAttribute("Condition", "O");
    elScriptF.setAttribute("Type", String.valueOf(Types.INTEGER));
    
    elScriptF = objDomF.createElement("Field");
    elAFieldF.appendChild(elScriptF);
    elScriptF.setAttribute("Condition", "O");
    elScriptF.setAttribute("Type", String.valueOf(Types.VARCHAR));
    
    elAFieldF = objDomF.createElement("Fields");
    
    elRowF = DynamicDAO.ExecSPModel(elRowF, objDomF);
    // Child 0 of the result is the status row, where -1 means the call failed.
    elRowsF = (Element) elRowF.getChildNodes().item(0);
    if (elRowsF.getAttribute("Value").equals("-1")) {
      throw new AppException(elRowsF.getAttribute("Description"));
    }

    // This walks child 1, then its first row, then that row's first field, which is the first
    // output parameter. parseInt throws NumberFormatException, uncaught here, if that value is not
    // numeric.
    elRowsF = (Element) elRowF.getChildNodes().item(1);
    elRowsF = (Element) elRowsF.getChildNodes().item(0);
    elRowsF = (Element) elRowsF.getChildNodes().item(0);
    String strSID = elRowsF.getAttribute("Value");
    iObjType = Integer.parseInt(strSID);
    // A search id of -1 signals failure, and the message is taken from the second field of the
    // same row.
    if (iObjType == -1) {
        elRowsF = (Element) elRowF.getChildNodes().item(1);
        elRowsF = (Element) elRowsF.getChildNodes().item(0);
        elRowsF = (Element) elRowsF.getChildNodes().item(1);
        String strLog = elRowsF.getAttribute("Value");
        throw new AppException(strLog);
    }

    elAFieldF = objDomF.createElement("Table");
    elAFieldF.setAttribute("Name", "TEMP_TOPO_SEARCH");

    elScriptF = objDomF.createElement("Fields");
    elAFieldF.appendChild(elScriptF);

    // SID is the filter and has Output N, so only the seven following columns are returned.
    elRowF = objDomF.createElement("Field");
    elScriptF.appendChild(elRowF);
    elRowF.setAttribute("Name", "SID");
    elRowF.setAttribute("Condition", "=");
    elRowF.setAttribute("Output", "N");
    elRowF.setAttribute("Value", strSID);

    elRowF = objDomF.createElement("Field");
    elScriptF.appendChild(elRowF);
    elRowF.setAttribute("Name", "TOPO_LEVEL");

    elRowF = objDomF.createElement("Field");
    elScriptF.appendChild(elRowF);
    elRowF.setAttribute("Name", "LINE_TYPE");

    elRowF = objDomF.createElement("Field");
    elScriptF.appendChild(elRowF);
    elRowF.setAttribute("Name", "LINE_ID");

    elRowF = objDomF.createElement("Field");
    elScriptF.appendChild(elRowF);
    elRowF.setAttribute("Name", "START_POINT_TYPE");

    elRowF = objDomF.createElement("Field");
    elScriptF.appendChild(elRowF);
    elRowF.setAttribute("Name", "START_POINT_ID");

    elRowF = objDomF.createElement("Field");
    elScriptF.appendChild(elRowF);
    elRowF.setAttribute("Name", "END_POINT_TYPE");

    elRowF = objDomF.createElement("Field");
    elScriptF.appendChild(elRowF);
    elRowF.setAttribute("Name", "END_POINT_ID");

    elAFieldF = DynamicDAO.QueryModel(elAFieldF,objDomF);
    // The query result is set as output before the cleanup delete, so a failing delete still
    // throws after the output has been set.
    setOutputContent(elAFieldF);

    elRowF = objDomF.createElement("Table");
    elRowF.setAttribute("Name", "TEMP_TOPO_SEARCH");

    elScriptF = objDomF.createElement("Fields");
    elRowF.appendChild(elScriptF);

    elRowsF = objDomF.createElement("Field");
    elScriptF.appendChild(elRowsF);
    elRowsF.setAttribute("Name", "SID");
    elRowsF.setAttribute("Condition", "=");
    elRowsF.setAttribute("Value", strSID);

    // This removes the temporary rows for the same SID that was just read.
    elRowF = DynamicDAO.DeleteModel(elRowF,objDomF);

    elRowsF = (Element) elRowF.getChildNodes().item(0);
    if (elRowsF.getAttribute("Value").equals("-1")) {
      throw new AppException(elRowsF.getAttribute("Description"));
    }

  }

    /**
     * Runs the handler once on a sample whose template name is not a built-in one, so the
     * name-as-procedure branch is used, and prints the bus XML.
     */
    public static void main(String[] args) {
    String testx = "<?xml version=\"1.0\" encoding=\"GB2312\"?><Fields><Field Name = \"TplType\" Value=\"SP_CPN_SWITCH_TOPO\"/><Field Name = \"ObjType\" Value=\"800\"/><Field Name = \"ObjID\" Value=\"000109010000000000003286\"/></Fields>";
    System.out.println(testx);
    try {
      ShowTplMap spg = new ShowTplMap();
      DOMDataBusImpl ddb=new DOMDataBusImpl(testx);
      spg.init(ddb,null,null);
      spg.processBuiz();
      System.out.println(ddb.outputToXML());
    } catch (Exception ex1) {
      ex1.printStackTrace();
    }
  }
}
