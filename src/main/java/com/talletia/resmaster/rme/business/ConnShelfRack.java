/*
 * Runs a table operation described by an Operation element. Depending on the first flag in the
 * result, it then records a rack-to-shelf link on rme_shelf and filters the output. processBuiz
 * parses the Type code, reads the rack and shelf IDs from the first element child, and sends every
 * element child through the matching DynamicDAO call, merging later results into the first one.
 * The Value of the merged result's first child decides the next step: either the result is only
 * wrapped in Info, or an rme_shelf update runs and its result is wrapped instead. deleteRecord is
 * always the last step and drops a wrapped entry whose leading Value is "0".
 */
package com.talletia.resmaster.rme.business;

import com.talletia.resmaster.helpers.RMEConstants;
import com.talletia.resmaster.pipeline.dao.DynamicDAO;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;


import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ConnShelfRack extends BuizLogicHandler
{
  public ConnShelfRack()
  {  }

  //XML输入端
  public static final String   XML_INPUT_OPERATION= "Operation";
  public static final String   XML_INPUT_TABLE    = "Table"      ;
  public static final String   XML_INPUT_NAME     = "Name"       ;
  public static final String   XML_INPUT_ID       = "Id"         ;
  public static final String   XML_INPUT_VALUE    = "Value"      ;
  public static final String   XML_INPUT_TYPE     = "Type"       ;
  public static final String XML_INPUT_FIELDS     ="Fields"      ;
  public static final String XML_INPUT_FIELD      ="Field"       ;
  public static final String   XML_INPUT_CONDITION= "Condition"  ;
  /**
   * These are the Type codes accepted by the switch in processBuiz. Any other parsed number throws
   * RME_error30, and so does an empty Type attribute.
   */
  public static final int      XML_OPERATION_INSERT   = 1        ;
  public static final int      XML_OPERATION_DELETE   = 2        ;
  public static final int      XML_OPERATION_UPDATE   = 3        ;
  public static final int      XML_OPERATION_QUERY    = 4        ;
  public static final int      XML_OPERATION_EXECSQL  = 5        ;


    /**
     * Deep-clones into a new Output element each child of root whose own first child has a Value
     * other than "0". Every child, and each child's first child, must be an Element for the casts
     * to hold. processBuiz passes a root with a single Info child, so the output holds either that
     * Info or nothing.
     */
    public  Element deleteRecord(Element root) {
    NodeList nodes = root.getChildNodes();
    Element newRoot = getDOM().createElement("Output");
    int n = nodes.getLength();
    Element desc0;
    String errorFlag0;

    for(int i=0;i<n;i++){
      desc0 = (Element)((Element)nodes.item(i)).getFirstChild();
      errorFlag0 = desc0.getAttribute("Value");
      if (!errorFlag0.equalsIgnoreCase("0"))
        newRoot.appendChild(nodes.item(i).cloneNode(true));
    }
    return newRoot;
  }



  public void processBuiz()throws XMLDocException,AppException
  {
    Element Operation=(Element)getInputContent();
   System.out.println(Operation);

    // Type selects the operation. Value is used only as the first argument of ExecuteSQLModel.
    String operationType=Operation.getAttribute(XML_INPUT_TYPE);
    String ExecSQL=Operation.getAttribute(XML_INPUT_VALUE);

    if(operationType.equals(""))
    throw new AppException(RMEConstants.RME_error30);

    // A non-numeric Type throws NumberFormatException here rather than an AppException.
    int nType = Integer.parseInt(operationType);

    NodeList nodeTable = Operation.getChildNodes(); //全部Table元素
    int nTable = nodeTable.getLength();

    String rack_ID = "";
    String shelf_ID = "";

    Element firstTable = null;
    // Skips text nodes to find the first element child, whose fields give the rack and shelf IDs
    // before any operation runs.
    for (int k = 0; k < nTable && firstTable == null; k++)
      if (nodeTable.item(k).getNodeType() == Node.ELEMENT_NODE)
        firstTable = (Element) nodeTable.item(k);
    //没有Table节点
    if (firstTable == null)
      throw new AppException(RMEConstants.RME_error31);
    NodeList nodesRackandShelf = firstTable.getChildNodes();
    // The rack and shelf fields are taken by position from the first two child nodes, and their
    // names are not checked. This means whitespace text between tags would shift which nodes are
    // read.
    Element fieldRack = (Element)nodesRackandShelf.item(0);
    rack_ID = fieldRack.getAttribute(XML_INPUT_VALUE);

    Element fieldShelf = (Element)nodesRackandShelf.item(1);
    shelf_ID = fieldShelf.getAttribute(XML_INPUT_VALUE);

    Element currentTable = null;
    Element result = null;

    Element tmpResult;
    // Each element child is processed with the same operation code. The first call's return
    // becomes result, and later returns are merged into it.
    for (int i = 0; i < nTable; i++)
    {
      if (nodeTable.item(i).getNodeType() == Node.ELEMENT_NODE)
      {
        currentTable = (Element) nodeTable.item(i);
        switch (nType)
        {
          case XML_OPERATION_INSERT:
          {
            System.out.println("This is a insert methord!");
            if (result == null)
            {
              System.out.println(currentTable);
              result = DynamicDAO.InsertModel(currentTable, getDOM());
            }
            else
            {
              tmpResult = DynamicDAO.InsertModel(currentTable, getDOM());

              NodeList nodes = tmpResult.getChildNodes(); //全部Field元素
              int nSize = nodes.getLength();
              for (int j = 0; j < nSize; j++)
              {
                // appendChild moves the node out of tmpResult, so the live list shrinks and
                // item(0) is always the next unmoved child. With three children, j runs 0 to 2 and
                // moves each in turn; indexing by j would skip every second node.
                result.appendChild(nodes.item(0)); //注意，是item(0)
              }

            }
          }
          break;

          case    XML_OPERATION_DELETE :
          {
            if (result == null)
              result = DynamicDAO.DeleteModel(currentTable,getDOM());
            else{
              // Merges later delete results the same way as the insert branch, always taking
              // item(0).
              tmpResult = DynamicDAO.DeleteModel(currentTable,getDOM());

              NodeList nodes=tmpResult.getChildNodes();  //全部Field元素
              int nSize=nodes.getLength();
              for(int j=0;j<nSize;j++)
            	{
                result.appendChild(nodes.item(0));  //注意，是item(0)
              }
            }
          }
          break;

          case XML_OPERATION_UPDATE:
          {
            if (result == null)
              result = DynamicDAO.UpdateModel(currentTable,getDOM() );
            else
            {
              tmpResult = DynamicDAO.UpdateModel(currentTable,getDOM());

              NodeList nodes=tmpResult.getChildNodes();  //全部Field元素
              int nSize=nodes.getLength();
              for(int j=0;j<nSize;j++)
            	{
                result.appendChild(nodes.item(0));  //注意，是item(0)
              }
            }
          }
          break;

          case XML_OPERATION_QUERY:
          {
            if (result == null)
            {
              System.out.println(currentTable);
              result = DynamicDAO.QueryModel(currentTable, getDOM());
            }
            else
            {
              tmpResult = DynamicDAO.QueryModel(currentTable, getDOM());

              NodeList nodes = tmpResult.getChildNodes(); //全部Field元素
              int nSize = nodes.getLength();
              for (int j = 0; j < nSize; j++)
              {
                result.appendChild(nodes.item(0)); //注意，是item(0)
              }

            }
          }
          break;

          case XML_OPERATION_EXECSQL:
          {
            // The Operation's Value attribute is passed unchanged for every table processed.
            if (result == null)
              result = DynamicDAO.ExecuteSQLModel(ExecSQL,
                                                  currentTable,
                                                  getDOM());
            else
            {
              tmpResult = DynamicDAO.ExecuteSQLModel(ExecSQL,
                                                     currentTable,
                                                     getDOM());

              NodeList nodes = tmpResult.getChildNodes(); //全部Field元素
              int nSize = nodes.getLength();
              for (int j = 0; j < nSize; j++)
              {
                result.appendChild(nodes.item(0)); //注意，是item(0)
              }

            }
          }
          break;

          default:
            throw new AppException(RMEConstants.RME_error30);
        }
      }
    }
    //没有Table节点
    if (currentTable == null)
    {
      throw new AppException(RMEConstants.RME_error31);
    }
    
    // The first child of the merged result holds the Value flag that selects one of three outcomes
    // below.
    Element tmp = (Element)result.getChildNodes().item(0);
    String errorFlag = tmp.getAttribute("Value");
    // A flag of "0" is rewritten to "-1" with RME_error32 as its Description before wrapping. That
    // way deleteRecord keeps this entry instead of dropping it.
    if(errorFlag.equalsIgnoreCase("0")){
      tmp.setAttribute("Value","-1");
      tmp.setAttribute("Description",RMEConstants.RME_error32);
      Element nd=getDOM().createElement("Info");
      NodeList old=result.getChildNodes();
      int size =old.getLength();

      // Clones every child into Info before any removal happens, because removing first would
      // shift the live list being copied.
      for(int j=0;j<size;j++){
        nd.appendChild(old.item(j).cloneNode(true));
      }
      // Removes from the front of the live list, since the list shrinks after each removal and
      // item(j) would skip nodes.
      for(int j=0;j<size;j++){
        result.removeChild(old.item(0));
      }
      result.appendChild(nd);
    }else if(errorFlag.equalsIgnoreCase("-1")){
      Element nd=getDOM().createElement("Info");
      NodeList old=result.getChildNodes();
      int size=old.getLength();
      for(int j=0;j<size;j++){
        nd.appendChild(old.item(j).cloneNode(true));
      }
      for(int j=0;j<size;j++){
        result.removeChild(old.item(0));
      }
      result.appendChild(nd);
    }else {
      // Any flag other than "0" or "-1" builds an rme_shelf update from the IDs read earlier.
      // rack_ID gets the rack value, and shelf_ID is the only field with a Condition of "=".
      // delete_state becomes "0", and delete_time gets "Sysdate" with no Type attribute.
      Element table = getDOM(). createElement(XML_INPUT_TABLE);
      table.setAttribute(XML_INPUT_NAME, "rme_shelf");

      Element fields = getDOM().createElement(XML_INPUT_FIELDS);
      table.appendChild(fields);

      Element field = getDOM().createElement(XML_INPUT_FIELD);
      field.setAttribute(XML_INPUT_NAME, "rack_ID");
      field.setAttribute("Value", rack_ID);
      field.setAttribute(XML_INPUT_TYPE, "java.lang.String");
      fields.appendChild(field);

      field = getDOM().createElement(XML_INPUT_FIELD);
      field.setAttribute(XML_INPUT_NAME, "shelf_ID");
      field.setAttribute("Value", shelf_ID);
      field.setAttribute(XML_INPUT_TYPE, "java.lang.String");
      field.setAttribute(XML_INPUT_CONDITION, "=");

      fields.appendChild(field);

      field = getDOM().createElement(XML_INPUT_FIELD);
      field.setAttribute(XML_INPUT_NAME, "delete_state");
      field.setAttribute(XML_INPUT_TYPE, "java.lang.String");
      field.setAttribute("Value", "0");

      fields.appendChild(field);

      field = getDOM().createElement(XML_INPUT_FIELD);
      field.setAttribute(XML_INPUT_NAME, "delete_time");
      field.setAttribute("Value", "Sysdate");

      fields.appendChild(field);

      // The update's result replaces the operation result and is wrapped in Info the same way.
      result = DynamicDAO.UpdateModel(table,getDOM());
      Element nd=getDOM().createElement("Info");
      NodeList old=result.getChildNodes();
      int size=old.getLength();

      for(int j=0;j<size;j++){
        nd.appendChild(old.item(j).cloneNode(true));
      }
      for(int j=0;j<size;j++){
        result.removeChild(old.item(0));
      }
      result.appendChild(nd);
    }
      // Because of the Info wrapper, deleteRecord checks the flag inside Info. An rme_shelf update
      // whose first child's Value is "0" therefore yields an empty Output.
      setOutputContent(deleteRecord(result));
  }

  /**
   * Sample run with Type 5 and Value "1". Its Fields element acts as the only table, and its two
   * Field children supply the rack and shelf IDs.
   */
  public static void main(String[] ags)
  {
    String xml = "<?xml version=\"1.0\" encoding=\"GB2312\"?>" +
                 "<Operation Type = \"5\" Value=\"1\">" +
                 "<Fields><Field Value=\"100010030000000000000835\" Type=\"java.lang.String\" /><Field Value=\"100010030000000000000835\" Type=\"java.lang.String\" /></Fields>"+
                 "</Operation>";

    System.out.println(xml);
    try
    {
      ConnShelfRack test = new ConnShelfRack();
      DOMDataBusImpl DataBus = new DOMDataBusImpl(xml);

      test.init(DataBus,null,null);
      test.processBuiz();
      System.out.println(DataBus.outputToXML());
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
  }

}
