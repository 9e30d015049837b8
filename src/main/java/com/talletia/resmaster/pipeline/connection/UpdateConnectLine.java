/*
 * Writes a new description and length onto a connection line in both of its directions.
 * processBuiz reads seven positional Fields: A-end type and id, Z-end type and id, a line kind, a
 * description and a length. The kind chooses the table: 3 for rme_elec_line and 6 for
 * rme_optic_line. Two UpdateModel requests then go to that table, the first with the ends as given
 * and the second with A and Z swapped, each carrying the same LINE_DESC and LINE_LENGTH.
 */
package com.talletia.resmaster.pipeline.connection;

import com.talletia.resmaster.pipeline.dao.DynamicDAO;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class UpdateConnectLine extends BuizLogicHandler 
{

  public UpdateConnectLine() {
  }

  public void processBuiz() throws AppException, XMLDocException 
  {
    Element root = (Element)getInputContent(); //取得参数root
    System.out.println(root);
    Element e, root1;
   
    
    String TableName = "";
    String str1 = null, str2 = null, str3 = null,str4 = null,
    str5 = null,str6 = null,str7 = null,str8 = null;

    // getElementsByTagName searches all descendants, so positions count Fields anywhere under the
    // input element; with fewer than seven, e is null and getAttribute throws.
    e = (Element)root.getElementsByTagName("Field").item(0);
    str1 = e.getAttribute("Value");

    e = (Element)root.getElementsByTagName("Field").item(1);
    str2 = e.getAttribute("Value");

    e = (Element)root.getElementsByTagName("Field").item(2);
    str3 = e.getAttribute("Value");

    e = (Element)root.getElementsByTagName("Field").item(3);
    str4 = e.getAttribute("Value");
    
    e = (Element)root.getElementsByTagName("Field").item(4);
    str5 = e.getAttribute("Value");
    
    e = (Element)root.getElementsByTagName("Field").item(5);
    str6 = e.getAttribute("Value");
    
    e = (Element)root.getElementsByTagName("Field").item(6);
    str7 = e.getAttribute("Value");
    
    
    
    // A kind other than 3 or 6 leaves TableName empty, and both requests go out with an empty
    // table Name.
    if(str5.equals("3"))
        TableName="rme_elec_line";
    else if(str5.equals("6"))
      TableName="rme_optic_line";
    
    //模块A端
    Document doc = getDOM();
    // Forward request: A_TYPE_ID and A_ID take the first two inputs, Z_TYPE_ID and Z_ID the next
    // two.
    Element root2 = doc.createElement("Table");
    root2.setAttribute("Name", TableName);
    
    root1 =  doc.createElement("Fields");
    e = doc.createElement("Field");
    root1.appendChild(e);
    root2.appendChild(root1);
    e.setAttribute ("Name", "A_TYPE_ID");
    e.setAttribute("Output", "N");
    e.setAttribute ("Value", str1);
    e.setAttribute ("Type", "java.lang.Integer");
    e.setAttribute ("Condition", "=");

    e = doc.createElement("Field");
    root1.appendChild(e);
    e.setAttribute ("Name", "A_ID");
    e.setAttribute("Output", "N");
    e.setAttribute ("Value", str2);
    e.setAttribute ("Type", "java.lang.String");
    e.setAttribute ("Condition", "=");     

    e = doc.createElement("Field");
    root1.appendChild(e);
    e.setAttribute ("Name", "Z_TYPE_ID");
    e.setAttribute("Output", "N");
    e.setAttribute ("Value", str3);
    e.setAttribute ("Type", "java.lang.Integer");
    e.setAttribute ("Condition", "=");

    e = doc.createElement("Field");
    root1.appendChild(e);
    e.setAttribute ("Name", "Z_ID");
    e.setAttribute("Output", "N");
    e.setAttribute ("Value", str4);
    e.setAttribute ("Type", "java.lang.String");
    e.setAttribute ("Condition", "=");

    // LINE_DESC and LINE_LENGTH carry no Condition or Output attribute, unlike the end fields and
    // DELETE_STATE, which carry Condition = and Output N.
    e = doc.createElement("Field");
    root1.appendChild(e);
    e.setAttribute ("Name", "LINE_DESC");
    e.setAttribute ("Value", str6);
    e.setAttribute ("Type", "java.lang.String");
    
    e = doc.createElement("Field");
    root1.appendChild(e);
    e.setAttribute ("Name", "LINE_LENGTH");
    e.setAttribute ("Value", str7);
    e.setAttribute ("Type", "java.lang.Integer");
    
    // DELETE_STATE is matched with Condition = against 0, alongside the four end fields.
    e = doc.createElement("Field");
    root1.appendChild(e);
    e.setAttribute ("Name", "DELETE_STATE");
    e.setAttribute("Output", "N");
    e.setAttribute ("Value", "0");
    e.setAttribute ("Type", "java.lang.String");
    e.setAttribute ("Condition", "=");   
    
    
    //更新连线记录
    Element ret = DynamicDAO.UpdateModel(root2, doc);   
    System.out.println(ret);
    
    
    
    //反向连线（A、Z端互换）
    doc = getDOM();
    root2 = doc.createElement("Table");
    root2.setAttribute("Name", TableName);
    
    root1 =  doc.createElement("Fields");
    e = doc.createElement("Field");
    root1.appendChild(e);
    root2.appendChild(root1);
    e.setAttribute ("Name", "A_TYPE_ID");
    e.setAttribute("Output", "N");
    e.setAttribute ("Value", str3);
    e.setAttribute ("Type", "java.lang.Integer");
    e.setAttribute ("Condition", "=");

    e = doc.createElement("Field");
    root1.appendChild(e);
    e.setAttribute ("Name", "A_ID");
    e.setAttribute("Output", "N");
    e.setAttribute ("Value", str4);
    e.setAttribute ("Type", "java.lang.String");
    e.setAttribute ("Condition", "=");     

    e = doc.createElement("Field");
    root1.appendChild(e);
    e.setAttribute ("Name", "Z_TYPE_ID");
    e.setAttribute("Output", "N");
    e.setAttribute ("Value", str1);
    e.setAttribute ("Type", "java.lang.Integer");
    e.setAttribute ("Condition", "=");

    e = doc.createElement("Field");
    root1.appendChild(e);
    e.setAttribute ("Name", "Z_ID");
    e.setAttribute("Output", "N");
    e.setAttribute ("Value", str2);
    e.setAttribute ("Type", "java.lang.String");
    e.setAttribute ("Condition", "=");

    e = doc.createElement("Field");
    root1.appendChild(e);
    e.setAttribute ("Name", "LINE_DESC");
    e.setAttribute ("Value", str6);
    e.setAttribute ("Type", "java.lang.String");
    
    e = doc.createElement("Field");
    root1.appendChild(e);
    e.setAttribute ("Name", "LINE_LENGTH");
    e.setAttribute ("Value", str7);
    e.setAttribute ("Type", "java.lang.Integer");
    
    e = doc.createElement("Field");
    root1.appendChild(e);
    e.setAttribute ("Name", "DELETE_STATE");
    e.setAttribute("Output", "N");
    e.setAttribute ("Value", "0");
    e.setAttribute ("Type", "java.lang.String");
    e.setAttribute ("Condition", "=");   
    
    
    //更新连线记录
    ret = DynamicDAO.UpdateModel(root2, doc);   
    System.out.println(ret);
    
    
  }

  
  /*主函数用于测试*/  
  public static void main( String[] args)
  {
    // Test input wraps the seven Fields in an Input element next to an Operation element; kind 6
    // selects rme_optic_line.
    String strXML = "<?xml version=\"1.0\" encoding=\"GB2312\"?>"+
                 "<Input><Operation Type=\"5\"/><Fields>"+
                "<Field Value=\"317\" Type=\"java.lang.String\"/>"+ //放端类型
                "<Field Value=\"97\" Type=\"java.lang.String\"/>"+
                "<Field Value=\"317\" Type=\"java.lang.String\"/>"+ //受端类型
                "<Field Value=\"96\" Type=\"java.lang.String\"/>"+
                "<Field Value=\"6\" Type=\"java.lang.String\"/>"+//电缆/光缆
                "<Field Value=\"lkadsjf\" Type=\"java.lang.String\"/>"+//描述
                "<Field Value=\"909090\" Type=\"java.lang.String\"/>"+//长度
                "</Fields></Input>";
          System.out.println(strXML);
    try
    {
      // Runs the handler on a DOMDataBusImpl built from the test XML, then prints the bus XML and
      // the elapsed milliseconds.
      UpdateConnectLine mp = new UpdateConnectLine();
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
