/*
 * Dispatches each element child of the input to the DynamicDAO operation named by the request's
 * Type attribute, then folds all results into one element. Rows whose first field has Value "0"
 * are filtered out before the output is set. processBuiz performs the dispatch and merging, and
 * deleteRecord the filtering. For the execute-SQL type, the rows are gathered under one Info
 * element and the last row is named RME_PORT_MODEL.
 */
package com.talletia.resmaster.rme.business;

import com.talletia.resmaster.pipeline.dao.DynamicDAO;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.w3c.dom.Node;

public class GetValidConnPortModel
extends BuizLogicHandler
{
  public static final String XML_INPUT_OPERATION = "Operation";
  public static final String XML_INPUT_TABLE = "Table";
  public static final String XML_INPUT_NAME = "Name";
  public static final String XML_INPUT_ID = "Id";
  public static final String XML_INPUT_VALUE = "Value";
  public static final String XML_INPUT_TYPE = "Type";
  public static final String XML_INPUT_FIELDS = "Fields";
  public static final String XML_INPUT_FIELD = "Field";
  public static final String XML_INPUT_CONDITION = "Condition";
  public static final int XML_OPERATION_INSERT = 1;
  public static final int XML_OPERATION_DELETE = 2;
  public static final int XML_OPERATION_UPDATE = 3;
  public static final int XML_OPERATION_QUERY = 4;
  public static final int XML_OPERATION_EXECSQL = 5;
  
  /**
   * Returns a new Output element containing deep copies of config's children, skipping any child
   * whose first child carries Value "0". Every child and every first grandchild is cast to
   * Element, so both must be elements. For rows starting with values 5, 0 and 0, only the first
   * survives.
   */
  public Element deleteRecord(Element config)
  {
    NodeList nList = config.getChildNodes();
    Element elementRoot = getDOM().createElement("Output");
    int len = nList.getLength();
    for (int i = 0; i < len; i++)
    {
      Element elementTemp = (Element)nList.item(i);
      String attrNode = ((Element)elementTemp.getFirstChild()).getAttribute("Value");
      if (!attrNode.equalsIgnoreCase("0")) {
        elementRoot.appendChild(nList.item(i).cloneNode(true));
      }
    }
    return elementRoot;
  }
  
  public void processBuiz()
    throws XMLDocException, AppException
  {
    Element inputElement = (Element)getInputContent();
    
    System.out.println(inputElement);
    
    // Type picks the operation: 1 insert, 2 delete, 3 update, 4 query, 5 execute SQL. Value is
    // forwarded only to ExecuteSQLModel.
    String attrTypeValue = inputElement.getAttribute(XML_INPUT_TYPE);
    String attrValueType = inputElement.getAttribute(XML_INPUT_VALUE);
    if (attrTypeValue.equals("")) {
      throw new AppException("找不到操作类型！");
    }
    int XMLOPType = Integer.parseInt(attrTypeValue);
    
    NodeList nList = inputElement.getChildNodes();
    int len = nList.getLength();
    Element elementTemp = null;
    Element elementOutType = null;
    // Non-element nodes such as whitespace are skipped. The first operation result is kept as the
    // container, and each later result's children are moved into it.
    for (int i = 0; i < len; i++) {
      if (nList.item(i).getNodeType() == Node.ELEMENT_NODE)
      {
        elementTemp = (Element)nList.item(i);
        switch (XMLOPType)
        {
        case XML_OPERATION_INSERT: 
          System.out.println("This is a insert methord!");
          if (elementOutType == null)
          {
            System.out.println(elementTemp);
            elementOutType = DynamicDAO.InsertModel(elementTemp, getDOM());
          }
          else
          {
            NodeList mnodes = DynamicDAO.InsertModel(elementTemp, getDOM()).getChildNodes();
            int mnodesLen = mnodes.getLength();
            // Each appendChild removes the node from the live NodeList, so reading item(0) on
            // every pass walks through all of the original entries.
            for (int j = 0; j < mnodesLen; j++) {
              elementOutType.appendChild(mnodes.item(0));
            }
          }
          break;
        case XML_OPERATION_DELETE: 
          if (elementOutType == null)
          {
            elementOutType = DynamicDAO.DeleteModel(elementTemp, getDOM());
          }
          else
          {
            NodeList mnodes = DynamicDAO.DeleteModel(elementTemp, getDOM()).getChildNodes();
            int mnodesLen = mnodes.getLength();
            for (int j = 0; j < mnodesLen; j++) {
              elementOutType.appendChild(mnodes.item(0));
            }
          }
          break;
        case XML_OPERATION_UPDATE: 
          if (elementOutType == null)
          {
            elementOutType = DynamicDAO.UpdateModel(elementTemp, getDOM());
          }
          else
          {
            NodeList mnodes = DynamicDAO.UpdateModel(elementTemp, getDOM()).getChildNodes();
            int mnodesLen = mnodes.getLength();
            for (int j = 0; j < mnodesLen; j++) {
              elementOutType.appendChild(mnodes.item(0));
            }
          }
          break;
        case XML_OPERATION_QUERY: 
          if (elementOutType == null)
          {
            System.out.println(elementTemp);
            elementOutType = DynamicDAO.QueryModel(elementTemp, getDOM());
          }
          else
          {
            NodeList mnodes = DynamicDAO.QueryModel(elementTemp, getDOM()).getChildNodes();
            int mnodesLen = mnodes.getLength();
            for (int j = 0; j < mnodesLen; j++) {
              elementOutType.appendChild(mnodes.item(0));
            }
          }
          break;
        case XML_OPERATION_EXECSQL: 
          if (elementOutType == null)
          {
            elementOutType = DynamicDAO.ExecuteSQLModel(attrValueType, elementTemp, getDOM());
            
            // Done only for the first element child: the last row is named, all rows are
            // deep-copied into Info, the originals are removed, and Info becomes the container's
            // sole child.
            Element tElement = getDOM().createElement("Info");
            
            ((Element)elementOutType.getLastChild()).setAttribute("Name", "RME_PORT_MODEL");
            
            NodeList nodes1 = elementOutType.getChildNodes();
            int lens = nodes1.getLength();
            for (int j = 0; j < lens; j++) {
              tElement.appendChild(nodes1.item(j).cloneNode(true));
            }
            // Every removal shortens the live list, so taking item(0) lens times clears it
            // completely.
            for (int j = 0; j < lens; j++) {
              elementOutType.removeChild(nodes1.item(0));
            }
            elementOutType.appendChild(tElement);
          }
          else
          {
            NodeList mnodes = DynamicDAO.ExecuteSQLModel(attrValueType, elementTemp, 
              getDOM()).getChildNodes();
            int mnodesLen = mnodes.getLength();
            for (int j = 0; j < mnodesLen; j++) {
              elementOutType.appendChild(mnodes.item(0));
            }
          }
          break;
        // Codes outside 1 to 5 raise AppException, but only when an element child exists to
        // dispatch.
        case 6: 
        case 7: 
        case 8: 
        case 9: 
        default: 
          throw new AppException("找不到操作类型！");
        }
      }
    }
    // Thrown when the input has no element children, before setOutputContent is called.
    if (elementTemp == null) {
      throw new AppException("在Operation节点下无法找到根节点！");
    }
    setOutputContent(deleteRecord(elementOutType));
  }
  
  /**
   * Manual harness: sends an execute-SQL request (Type 5) with one Field element and prints the
   * resulting output XML.
   */
  public static void main(String[] args)
  {
    String inputTest = "<?xml version=\"1.0\" encoding=\"GB2312\"?>";
    
    inputTest = inputTest + "<Operation Type = \"5\"  Value=\"5\"><Fields><Field Value=\"2\" Type=\"java.lang.String\" /></Fields></Operation>";
    System.out.println(inputTest);
    try
    {
      GetValidConnPortModel tDBOPUtil = new GetValidConnPortModel();
      DOMDataBusImpl DOMDB = new DOMDataBusImpl(inputTest);
      tDBOPUtil.init(DOMDB, null, null);
      tDBOPUtil.processBuiz();
      System.out.println(DOMDB.outputToXML());
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
