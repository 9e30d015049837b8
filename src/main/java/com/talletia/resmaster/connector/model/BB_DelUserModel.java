/*
 * Holds the data for removing a broadband user and renders it as a text line or an XML message.
 * After construction with a resource number, setValueByReq sets fwlx from the number's first
 * letter. buildRecord joins the resource number, user account and gh. convertTxtValueToXMLValue
 * fills BasicAttr and ExtAttr for buildXMLRecord to serialize, so those two must run in that
 * order.
 */
package com.talletia.resmaster.connector.model;

import com.talletia.resmaster.connector.util.Utillity;
import com.talletia.resmaster.system.exceptions.DBFinderException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;
import java.util.HashMap;

import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class BB_DelUserModel implements Serializable
{
    public String resno97;
    public String user_zh;
    public String gh;
    public String fwlx;		
    public String method;  //服务方法 method
    //MAP总报文BasicAttr的proto字段
    public HashMap BasicAttr = new HashMap();
    //MAP总报文ExtAttr的proto字段
    public HashMap ExtAttr = new HashMap();

    public BB_DelUserModel(){}
    
    //带资源编号的构造函数
    public BB_DelUserModel(String resno)
    {
    	// Null becomes "" so the equals check in setValueByReq cannot fail for objects made this
    	// way; the no-argument constructor leaves resno97 null.
    	this.resno97 = (resno == null)? "":resno;
    }


	/**
	 * K gives fwlx 83 and A gives 81; an empty number or any other first letter leaves fwlx
	 * unchanged, which is null if it was never set.
	 */
	public void setValueByReq()
	 {
		 	if (resno97.equals("")) return; //如果资源编号为空，不予处理
		 	char ch = resno97.charAt(0);      //获得资源编号首字母
		    if ((ch == 'K'))
		    {
		      fwlx = "83";	
		    }
		    else if (ch == 'A')
		    {
			  fwlx="81";
		    }
	}
	
    /**
     * Output has the form "!!!!!! resno ++ account ++ gh !!!!!!", with null fields written as
     * null.
     */
    public String buildRecord()
    {
        StringBuffer sb = new StringBuffer();
        sb.delete(0,sb.length());
        sb.append("!!!!!! ");
        sb.append(resno97);
        sb.append(" ++ ");
        sb.append(user_zh);
        sb.append(" ++ ");      
        sb.append(gh);    
        sb.append(" !!!!!!");
        return sb.toString();
    }
    
    /**
     * 创建xml格式的消息体
     * @return
     * @throws DBFinderException
     */
  public  String buildXMLRecord() throws DBFinderException
    {
        // Same layout as the add model: BasicAttr entries go under param and ExtAttr entries under
        // a nested attribute element, in HashMap iteration order. Errors surface as
        // DBFinderException with only the cause's message.
        String s_record = new String();

        try {
        	  Document doc = XMLDocUtils.createDocument();
        	  Element record = doc.createElement("record");
        	  Element param = doc.createElement("param");

              String[] keys = (String[])BasicAttr.keySet().toArray(new String[]{});
              for (int i =0; i<keys.length;i++)
              {
              	Element e = doc.createElement(keys[i]);
                Utillity.createTextNode(e, (String)BasicAttr.get(keys[i]));
                param.appendChild(e);
              }
              Element attribute = doc.createElement("attribute");
          	  Object node = null;
          	  keys = (String[])ExtAttr.keySet().toArray(new String[]{});
              for (int i =0; i<keys.length;i++)
              {
              	Element e = doc.createElement(keys[i]);
              	Utillity.createTextNode(e, (String)ExtAttr.get(keys[i]));
              	attribute.appendChild(e);
              }
              param.appendChild(attribute);
              record.appendChild(param);
              doc.appendChild(record);

              //转换成字串
              ByteArrayOutputStream out = new ByteArrayOutputStream();              
              XMLDocUtils.toXML(doc,null,null,"ISO-8859-1",new StreamResult(out));
              s_record = out.toString("ISO-8859-1");
        }
        catch (Exception e)
        {
            throw new DBFinderException(""+e.getMessage());
        }
        return s_record;
    }
    
    
    /**
     * 13的txt报文转换成XML报文
     */
    public void convertTxtValueToXMLValue()
    {         
      // serviceid takes fwlx, so setValueByReq must already have run; only user_account goes into
      // ExtAttr.
      BasicAttr.put("method", method);
      BasicAttr.put("serviceid", fwlx);
      BasicAttr.put("workflow_num", resno97);
      BasicAttr.put("operator", gh);
      
      ExtAttr.put("user_account", user_zh);      
    }    

}
