/*
 * Moves the trailing entries of one route onto another route's link and then retires the first
 * route. processBuiz reads a source route id and a cable from the input and queries the source
 * route's rows through RoadConfigResult.Query. It takes the split index m from the first row whose
 * type is neither 802 nor 315. It then appends rows m to the end onto the target link with
 * InsertCBLNode, disconnects the pair at m-1 and m, sets the source route's operation state and
 * finally deletes the source route. escapeAttr escapes the route id wherever it is spliced into
 * hand-written XML.
 */
package com.talletia.resmaster.pipeline.connection;

import com.talletia.resmaster.pipeline.dao.DynamicDAO;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;

import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class TransferEqpFromRoad extends BuizLogicHandler 
{
 
  public TransferEqpFromRoad() {
  }

  public void processBuiz()throws AppException, XMLDocException
  {
    Element root = (Element)getInputContent(); //取得参数root
    NodeList nl = root.getElementsByTagName("Field");
    
    // Fields are read by position: item 0 is the source route, item 1 the cable handed to
    // GetPairLinkByRoad. With fewer than two Fields, e is null and getAttribute throws.
    Element e = (Element)nl.item(0); //取得要删除的路由ID
    
    String sStartCable = e.getAttribute("Value"); /*将要转移的开始线缆， 要注意第二个线缆的位置
                                                         需要设置在正确位置*/
    e = (Element)nl.item(1);
    String sCable = e.getAttribute("Value");
    
    //取得本模块内所有设备信息
    String pk = "<?xml version=\"1.0\" encoding=\"GB2312\"?>"+
                "<Fields>"+
                  "<Field Value=\""+escapeAttr(sStartCable)+"\" Type=\"java.lang.String\"/>"+
                "</Fields>";
    // The request is a one-Field document holding the escaped source route id; the Row elements of
    // the reply are read below.
    String strResult = RoadConfigResult.Query(pk);
    
    boolean bStart = true; //是否开始
    Vector vEPTTypeID = new Vector();  //设备类型
    Vector vEPT = new Vector();  //设备ID
    int m = 0;
    
    Document doc = XMLDocUtils.fromXML(
       strResult, false );
    Element doc_root = doc.getDocumentElement();
    Element doc_root1 = (Element)doc_root.getElementsByTagName("Data").item(0);
    
    // m ends as the index of the row just before the first row that is neither type 802 nor 315.
    // For example, types 802, 315, 1000 give m = 1. If every row is 802 or 315, m is the last row.
    for(int i=0; i<doc_root1.getElementsByTagName("Row").getLength(); i++) //按线缆路由取出所有线缆
    {
      Element doc_root2 = (Element)doc_root.getElementsByTagName("Row").item(i);
    
      
      // Field 1 of each Row is the type and Field 2 the id; both Vectors grow together, so the
      // same index names the same row in each.
      String EPTTypeID = ((Element)doc_root2.getElementsByTagName("Field").item(1)).getAttribute("Value"); //线缆类型
      vEPTTypeID.add(EPTTypeID);
      String EPTID = ((Element)doc_root2.getElementsByTagName("Field").item(2)).getAttribute("Value"); //线缆ID
      vEPT.add(EPTID);
      
      if( EPTTypeID.equals("802")|| EPTTypeID.equals("315") ) //为线缆
      {
        ;
      }
      else //需转移的开始位置
      {
        // Only the first non-matching row sets m, because bStart is cleared right after it.
        if( bStart )
          m = i-1;
        bStart = false; 

      };

    }
    // When no row breaks the run, m is the last index; with no rows at all, m becomes -1.
    if( bStart )
      m = vEPT.size()-1;

    
    
    Vector vCBLNames = new Vector(); //线缆名称
    String LinkID = "";
    // Element 0 of the returned Vector is taken as the target link id; an empty Vector throws
    // here, before any row is inserted.
    Vector vNodes = DeleteLinkRoute.GetPairLinkByRoad(sCable);
    LinkID = (String)vNodes.get(0);
    
    // Rows m through the last are appended in order, each taking the next sequence on the link.
    // For types 802, 315, 1000, 2000, m is 1 and rows 1, 2 and 3 are appended. A failed insert
    // throws unchecked, so the disconnect and deletion below do not run.
    for(int i=m; i<vEPT.size(); i++)
    {
      InsertCBLNode((String)vEPTTypeID.get(i), (String)vEPT.get(i), LinkID);
    }

    
 
    // Breaks the connection between the entries at m-1 and m, both passed as type 315, so m must
    // be at least 1 here; this runs only after every insert has succeeded.
    DeleteConnAtRouteDel.DisconnLine("315", (String)vEPT.get(m-1),
                                     "315", (String)vEPT.get(m), true);
    
    // The state is written with the source route id between two fixed values, before the route is
    // deleted on the next line.
    SetState.SetOptState("<?xml version=\"1.0\" encoding=\"GB2312\"?>"+
                      "<Fields>"+
                      "<Field Value=\"819\" Type=\"java.lang.String\"/>"+
                      "<Field Value=\""+escapeAttr(sStartCable)+"\" Type=\"java.lang.String\"/>"+
                      "<Field Value=\"170001\" Type=\"java.lang.String\"/>"+
                      "</Fields>"
                      );
    // Deletion comes last, so the source route still exists while its rows are read and copied.
    DeleteLinkRoute.DelRoad(sStartCable); 
  }
  
  /**
   * Appends one route node to the link under the next sequence number. Any failure is printed and
   * rethrown unchecked, so the caller stops before it retires the old route.
   */
  public static void InsertCBLNode(String EPTTypeID, String EptId, String LinkID)
  {
    try
    {
    //插入线缆路由节点    
    Document doc = XMLDocUtils.createDocument();
    
    // First request: query CBL_PAIR_ROUTER for rows with this LINK_ID and DELETE_STATE 0; the
    // ErrorFlag value in the reply is the base for the new sequence.
    Element root = doc.createElement("Table");
    root.setAttribute("Name", "CBL_PAIR_ROUTER");
    
    Element root2 = doc.createElement("Fields");
    Element root1 = doc.createElement("Field");
    root2.appendChild(root1);
    root.appendChild(root2);
    root1.setAttribute("Name", "LINK_ID");
    root1.setAttribute("Value",  LinkID);
    root1.setAttribute("Type", "java.lang.String");
    root1.setAttribute("Condition", "=");
    
    root1 = doc.createElement("Field");
    root2.appendChild (root1);
    root1.setAttribute ("Name", "DELETE_STATE");
    root1.setAttribute ("Value", "0");
    root1.setAttribute ("Type", "java.lang.String");
    
    
    Element res = DynamicDAO.QueryModel(root, doc);
    
    // The new sequence is ErrorFlag plus one; for example, "4" gives "5". A non-numeric flag
    // throws here and is rethrown below.
    String sequence = Integer.toString(Integer.parseInt(((Element)res.getElementsByTagName("ErrorFlag").item(0)).getAttribute("Value") ) + 1);
    // An ErrorFlag of -2 gives sequence -1, and the method returns without inserting anything.
    if( sequence.equals("-1"))
      return;
    
    // Second request, in a fresh document: the row to insert, with link id, computed sequence,
    // type, id and DELETE_STATE 0.
    doc = XMLDocUtils.createDocument();
    root = doc.createElement("Table");
    root.setAttribute("Name", "CBL_PAIR_ROUTER");
    
    root2 = doc.createElement("Fields");
    root1 = doc.createElement("Field");
    root2.appendChild(root1);
    root.appendChild(root2);
    root1.setAttribute("Name", "LINK_ID");
    root1.setAttribute("Value",  LinkID);
    root1.setAttribute("Type", "java.lang.String");
    

    root1 = doc.createElement("Field");
    root2.appendChild(root1);
    root1.setAttribute("Name", "SEQUENCE");
    root1.setAttribute("Value",  sequence);
    root1.setAttribute("Type", "java.lang.Integer");

    root1 = doc.createElement("Field");
    root2.appendChild(root1);
    root1.setAttribute("Name", "EPT_TYPE_ID");
    root1.setAttribute("Value",  EPTTypeID);
    root1.setAttribute("Type", "java.lang.Integer");

    root1 = doc.createElement("Field");
    root2.appendChild(root1);
    root1.setAttribute("Name", "EPT_ID");
    root1.setAttribute("Value",  EptId);
    root1.setAttribute("Type", "java.lang.String");
    

    root1 = doc.createElement("Field");
    root2.appendChild (root1);
    root1.setAttribute ("Name", "DELETE_STATE");
    root1.setAttribute ("Value", "0");
    root1.setAttribute ("Type", "java.lang.String");
    
    
    Element eResult = DynamicDAO.InsertModel(root, doc);
    System.out.println(root);
    System.out.println(eResult);
    }
    catch(Exception e)
    {
      e.printStackTrace();
      throw new RuntimeException(e);
    }
    
  }  
  
  /**
   * Escapes the five XML special characters so the value can sit inside a double-quoted attribute.
   * For example, a&"b becomes a&amp;&quot;b. A null argument throws.
   */
  private static String escapeAttr(String s)
  {
    StringBuffer sb = new StringBuffer(s.length());
    for (int i = 0; i < s.length(); i++)
    {
      char c = s.charAt(i);
      switch (c)
      {
        case '&': sb.append("&amp;"); break;
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '"': sb.append("&quot;"); break;
        case '\'': sb.append("&apos;"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }
  
  /*主函数用于测试*/  
  public static void main( String[] args)
  {
    // Test driver: feeds a source route id and a cable through a DOMDataBusImpl, runs processBuiz,
    // then prints the bus XML and the elapsed milliseconds.
    String strXML = "<?xml version=\"1.0\" encoding=\"GB2312\"?>"+
                "<Fields>"+
                "<Field Value=\"000108190000000000001401\" Type=\"java.lang.String\"/>"+ //原路由ID
                "<Field Value=\"000108190000000000001408\" Type=\"java.lang.Integer\"/>"+
                "</Fields>";
          try
          {
            TransferEqpFromRoad mp = new TransferEqpFromRoad();
            DOMDataBusImpl dm = new DOMDataBusImpl(strXML);
            mp.init(dm, null, null);
            
            long s = System.currentTimeMillis();
            mp.processBuiz();
            System.out.println( dm.outputToXML());
            long mm = System.currentTimeMillis();
            System.out.println(""+(mm - s));
          }
          catch(Exception e)
          {
            e.printStackTrace();
          } 
  
  }

}
