/*
 * Runs two named SQL models for one module. processBuiz reads a module type and id and picks
 * RME_OPTIC_LINE when the type is 317, RME_ELEC_LINE otherwise. It runs "TrsRouteUpdate" and
 * publishes that result as output, then runs "DeleteTermConnection" with the current date added.
 * Parameter Fields carry no Name attribute, so only their order identifies each value.
 */
package com.talletia.resmaster.pipeline.connection;

import com.talletia.resmaster.pipeline.dao.DynamicDAO;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class TrsRouteUpdate extends BuizLogicHandler 
{
  public TrsRouteUpdate() 
  {
  }

  @Override
  public void processBuiz() throws AppException, XMLDocException 
  {
    
   //Input Fields 
   //   ModuleType,ModuleID 模块类别,模块ID
    
    
    Element e,e2,e3,root;
    String ModuleType,ModuleID;
    String TableName="";
    
       root = (Element) getInputContent();  //取得参数root
       // Input Fields are positional: item 0 is the module type, item 1 the module id; a missing
       // Field makes e null and getAttribute throws.
       e = (Element)root.getElementsByTagName("Field").item(0); //模块类别
       ModuleType = e.getAttribute("Value");
       e = (Element)root.getElementsByTagName("Field").item(1); //模块ID
       ModuleID = e.getAttribute("Value");
       
       // Only the exact string 317 selects the optic table; any other type, including an empty
       // one, selects RME_ELEC_LINE.
       if(ModuleType.equals("317"))
         TableName="RME_OPTIC_LINE";
       else 
         TableName="RME_ELEC_LINE";
       
       //更新传输设备 连接表中的路由
        Document dom = getDOM();
        // Parameters for the first model: table, type, id, then the same three again in the same
        // order.
        e2 =  dom.createElement("Fields");
        
        e3 = dom.createElement("Field"); //表名
        e2.appendChild(e3);   //添加到e2根结点
        e3.setAttribute("Value",TableName);
        e3.setAttribute("Type", "java.lang.Integer");
            
        e3 = dom.createElement("Field");  //模块类别
        e2.appendChild(e3);

          e3.setAttribute("Value",ModuleType);
          e3.setAttribute("Type", "java.lang.String");
          
        e3 = dom.createElement("Field");  //模块ID
        e2.appendChild(e3);
          e3.setAttribute("Value",ModuleID);
          e3.setAttribute("Type", "java.lang.String");

        e3 = dom.createElement("Field");  //表名
        e2.appendChild(e3);
          e3.setAttribute("Value",TableName);
          e3.setAttribute("Type", "java.lang.Integer");
          
        e3 = dom.createElement("Field");  //模块类别
        e2.appendChild(e3);
          e3.setAttribute("Value",ModuleType);
          e3.setAttribute("Type", "java.lang.String");
          
        e3 = dom.createElement("Field");  //模块ID
        e2.appendChild(e3);
          e3.setAttribute("Value",ModuleID);
          e3.setAttribute("Type", "java.lang.String");
         
          System.out.println(e2);    
          // The update result becomes the handler output before the second model runs, so the
          // output never holds the delete result, which is only printed.
          Element ele   = DynamicDAO.ExecuteSQLModel("TrsRouteUpdate",e2,dom);
         
          System.out.println(ele);
          // 设置输出   
          setOutputContent (ele);  
          
          GregorianCalendar oCal=new GregorianCalendar();
          int iDay=oCal.get(Calendar.DAY_OF_MONTH);
          // Calendar.MONTH is zero-based, hence the +1; month and day are not zero-padded, so
          // month 3 and day 9 end the string as -3-9.
          int iMonth=oCal.get(Calendar.MONTH)+1;      
          int iYear=oCal.get(Calendar.YEAR);      
          String strCreateDate=new StringBuffer().append(Integer.toString(iYear)).append("-").append(Integer.toString(iMonth)).append("-").append(Integer.toString(iDay)).toString();        
          
          // Parameters for the second model, in a new document: table, date, type, id, then type
          // and id again.
          Document doc = XMLDocUtils.createDocument();

          Element eOpt2=doc.createElement("Fields");                               
          Element eOp2=doc.createElement("Field");
          eOpt2.appendChild(eOp2);
          //表名
          eOp2.setAttribute("Value",TableName);
          eOp2.setAttribute("Type", "java.lang.Integer");
          
          eOp2=doc.createElement("Field");
          eOpt2.appendChild(eOp2);
          //当前日期
          eOp2.setAttribute("Value",strCreateDate);
          eOp2.setAttribute("Type", "java.lang.String");
          
          eOp2=doc.createElement("Field");
          eOpt2.appendChild(eOp2);
          //模块类别
          eOp2.setAttribute("Value",ModuleType);
          eOp2.setAttribute("Type", "java.lang.String");
          
          eOp2=doc.createElement("Field");
          eOpt2.appendChild(eOp2);
          //模块ID
          eOp2.setAttribute("Value",ModuleID);
          eOp2.setAttribute("Type", "java.lang.String");
          
          
          eOp2=doc.createElement("Field");
          eOpt2.appendChild(eOp2);
          //模块类别
          eOp2.setAttribute("Value",ModuleType);
          eOp2.setAttribute("Type", "java.lang.String");

          eOp2=doc.createElement("Field");
          eOpt2.appendChild(eOp2);
          //模块ID
          eOp2.setAttribute("Value",ModuleID);
          eOp2.setAttribute("Type", "java.lang.String");
          
          
         
          System.out.println(eOpt2);
          // An exception here propagates after the output has already been set from the first
          // model's result.
          Element eResult      = DynamicDAO.ExecuteSQLModel("DeleteTermConnection",eOpt2,doc);
             System.out.println(eResult);
  }
  
  public static void main(String[] args)
  {
    // Test input: module type 317, so the run targets RME_OPTIC_LINE.
    String strXML = "<?xml version=\"1.0\" encoding=\"GB2312\"?>"+   
    "<Fields>"+
    "<Field Value=\"317\" Type=\"java.lang.String\"/>"+ //模块类别
    "<Field Value=\"100\" Type=\"java.lang.String\"/>"+  //模块ID
    "</Fields>";
    

  try
  {
    TrsRouteUpdate mp = new TrsRouteUpdate();
    // Runs the handler on a DOMDataBusImpl built from the test XML, then prints the bus XML and
    // the elapsed milliseconds.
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
