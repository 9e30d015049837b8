/*
 * Static helpers for the alarm data layer: splitting strings, reading typed values from row maps,
 * filling alarm SQL templates, and converting between lists of row maps and a record/column XML
 * form. formatSQL(ResAlarmContentBean) puts the bean's IDs into its SQL and then hands the text to
 * formatSQL(String), which turns escaped angle brackets back into characters. createXml and
 * anysisXml are inverses over the same WebConstants element and attribute names: each record holds
 * one column per map entry, with the name and value stored as attributes. The class holds no state
 * beyond the split separator constant.
 */
package com.talletia.resmaster.alarm.dao.helper;

import com.talletia.resmaster.alarm.dao.bean.ResAlarmContentBean;
import com.talletia.resmaster.alarm.dao.common.WebConstants;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.commons.lang.StringUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * 功能简述: 辅助工具类 
 *          
 */
public class Utilitys {

   /**
    * Separator for stringToArrayList; StringUtils.split treats each character of this string as a
    * separator.
    */
   private static final String SPLIT_VALUE = ",";
   
   public Utilitys(){ 
   }
   /**
    * 根据字符串返回一个数组 
    *     
    * @param strValue
    *            被分割的字符串       
    * @return  分割后的字符数组
    */
   public static String[] stringToArrayList(String strValue) {
       // Trims first, then splits on commas; StringUtils.split drops empty tokens, so " a,,b "
       // gives [a, b], an empty string gives an empty array and null input stays null.
       String result[] = null;
       if (strValue != null) {
           strValue = strValue.trim();
           result = StringUtils.split(strValue, SPLIT_VALUE);        
       }
       return result;
   }
   /**
	 * 根据字符串和标示字符返回一个ArrayList 
	 */
	public static ArrayList StrTokenizer(String str,String tag){

		ArrayList al=new ArrayList();
		String flag=str;
		// Cuts off one piece per occurrence of tag and keeps empty pieces between adjacent tags;
		// the remainder after the last tag is added only if it is not blank. Example: "a,,b," with
		// "," gives [a, "", b].
		while(flag.indexOf(tag)>=0){
		al.add(flag.substring(0,flag.indexOf(tag)));
		  flag=flag.substring(flag.indexOf(tag)+tag.length());
		}
		if(flag.trim().length()>0)
		al.add(flag);
		  return al;
	}
   /**
    * 功能描述：打印Map类型数据
    *   
    * @param map
    */  
   public static void  printMap(HashMap map) {
   	
   	// Prints every entry on one line in the map's iteration order, prefixing all but the first
   	// with an arrow, then ends the line.
   	Iterator iterator=map.keySet().iterator();

   	boolean first=true;
   	while(iterator.hasNext()){
   		Object key=iterator.next();
   		if (first){
   			first=false;
   			System.out.print(key+" = ");
   		}else {
   			System.out.print("-------------->"+key+" = ");
   		}
   		System.out.print(map.get(key));
   	}
   	System.out.print("\n");
   	}
   /**
    * 功能描述：int类型
    *   
    * @param map
    * @return
    */
	public static int getColumnValueAsInt(HashMap map, String columnName) {
        // Parses the column's string form; a missing column yields null, which Integer.parseInt
        // rejects with NumberFormatException, as it does any non-numeric text.
        return Integer.parseInt(getColumnValueAsString(map, columnName));

    }
	/**
    * 功能描述：String类型
    *   
    * @param map
    * @return
    */
	 public static String getColumnValueAsString(HashMap map,  String columnName) {
        // A null map, a null column name, or a missing or null value all yield null rather than an
        // exception.
        if (map == null || columnName == null) {
            return null;            
        }

        Object value = map.get( columnName);

        if (value == null) {
            return null;
        }

        //byte[]类型的值按字符串返回
        if (value instanceof byte[]) {
            // byte[] values are decoded with the platform default charset instead of printing the
            // array reference.
            return new String( (byte[]) value);
        }

        return value.toString();

    }
	 /**
	  * 格式化SQL
	  */
    public static String formatSQL(ResAlarmContentBean bImpl){
        String strTemp = "";
        String contentSQL =bImpl.getSqlContent();
         // Only the first '?' is tested, but each of the three steps then takes the next '?', so
         // the template is expected to hold three. The first becomes the quoted alarm ID, the
         // second the special ID and the third the resource type ID, both unquoted. Example: "a=?
         // and b=? and c=?" with IDs X1, 5 and 7 becomes "a='X1' and b=5 and c=7".
         if( contentSQL.indexOf("?")!=-1 ){
        	strTemp = contentSQL.substring(0, contentSQL.indexOf("?"));        	
        	strTemp = strTemp + "'" +  bImpl.getAlarmID() + "'";
        	strTemp = strTemp +  contentSQL.substring(contentSQL.indexOf("?")+1);
            // strTemp and contentSQL now hold the same text with one '?' replaced; the next step
            // finds the following '?' in each, so they must match for prefix and tail to line up.
            contentSQL = strTemp;
            strTemp = strTemp.substring(0, strTemp.indexOf("?"));        	
            strTemp = strTemp + bImpl.getSpecialID() ;
            strTemp = strTemp + contentSQL.substring(contentSQL.indexOf("?")+1);
        	contentSQL = strTemp;
            strTemp = strTemp.substring(0, strTemp.indexOf("?"));        	
            strTemp = strTemp + bImpl.getResTypeID() ;
            strTemp = strTemp + contentSQL.substring(contentSQL.indexOf("?")+1);
            contentSQL = strTemp;
         }
         
         // The filled SQL then goes through formatSQL(String) to restore < and > from their
         // escaped forms.
         return formatSQL(contentSQL);
    }
    
    /**
     * @param dncode
     * @return 去掉前8位及其后的前导0；长度不足24位时返回本身
     */
    public static String  getSeq(String dncode ){
		String dnStr="";
		dnStr=dncode;
		// Strings whose trimmed length is under 24 come back unchanged; longer ones lose their
		// first 8 characters and then any leading zeros.
		if (dnStr.trim().length()<24){
			return dnStr;
		}else{
			dnStr=dnStr.substring(8);
			int offset = 0;
			// offset becomes the index of the first non-zero character, and each character scanned
			// is printed. If the rest is all zeros, offset stays 0 and the zeros are returned as
			// they are. Example: "000161010000000000000001" drops "00016101", leaving fifteen
			// zeros and a 1, so "1" is returned.
			for (int i = 0; i < dnStr.length(); i++) {
				String temp = dnStr.substring(i).substring(0, 1).toString();
				System.out.println(temp);
				if (!temp.equals("0")) {
					offset = i;
					break;
					}
				}
			return dnStr.substring(offset);
			}
    }
    
    /**
	  * 格式化SQL内容,去除&lt;和&gt;
	  */
   public static String formatSQL(String content){
	   int contentLength = content.trim().length();
	   String text = "";
	   String strTemp = "";
       //去除&lt;标签和&gt;标签 
	   if (  content.indexOf("&lt;")!= -1 || content.indexOf("&gt") != -1){       	    
	       // Each pass replaces at most one of each escape, and every escape takes four
	       // characters, so the trimmed length bounds the passes needed. Example: "a &lt; b"
	       // becomes "a < b" on the first pass, and later passes change nothing.
	       for (int index = 0; index < contentLength; index++){
		        if (content.indexOf("&lt;")!= -1){        	      
		        	strTemp = content.substring(0, content.indexOf("&lt;"));
		        	strTemp = strTemp + "<";
		        	strTemp = strTemp + content.substring( content.indexOf("&lt;")+"&lt;".length() );
		        	content = strTemp;
		        }
		        if (content.indexOf("&gt") != -1){
		        	strTemp = content.substring(0, content.indexOf("&gt;"));
		        	strTemp = strTemp + ">";
		        	strTemp = strTemp + content.substring(content.indexOf("&gt;")+"&gt;".length());
		        	content = strTemp;
		        }
	       }
	        // strTemp is the last rebuilt string, which matches content once a replacement has
	        // been made.
	        text = strTemp;
	   }else{
	 	   text = content;
	   }
	   return text;
   }
   public static Element  createXml(List al, Document doc_in)
   {
	   // The NODE_RESULTDATA element is created from doc_in but not appended to it; the caller
	   // attaches the returned tree where needed.
	   Element outdocument = null;
	   try{  
	        outdocument = doc_in.createElement(WebConstants.NODE_RESULTDATA);
	        Element output = doc_in.createElement(WebConstants.NODE_OUTPUT);
	        Element data = doc_in.createElement(WebConstants.NODE_DATA);
	        output.setAttribute(WebConstants.NODE_RESULT, "true"); 
	        // recordnum is the list size; result is always "true" and seqnumber always "1".
	        data.setAttribute(WebConstants.NODE_DATA_RECORDNUM,Integer.toString((al.size())));
	        data.setAttribute(WebConstants.NODE_DATA_SEQNUMBER, "1");
	        
	        // Each list entry must be a Map. It becomes one NODE_RECORD whose column count is the
	        // map size, holding one NODE_COLUMN per entry in the map's iteration order.
	        if(al.size() > 0 && al != null)
	        {
		        for (int i = 0; i < al.size(); i++){ 
			    	Element  record = doc_in.createElement(WebConstants.NODE_RECORD);
			    	Map map = (Map)al.get(i);
			    	record.setAttribute(WebConstants.NODE_RECORD_COLUMNNUM, Integer.toString(map.size()));
					Iterator iterator = map.keySet().iterator();
	
					while(iterator.hasNext()){
						String columnName = "";
						String columnValue = "";
						Object key=iterator.next();
						// Null values are written as empty strings and both names and values are
						// trimmed, so after anysisXml reads them back they cannot be told apart
						// from empty values.
						if( map.get(key) == null )
						{
							columnValue = "";
						}
						else
						{
							columnValue =map.get(key).toString().trim();
						}
						columnName = key.toString().trim();
				        Element column = doc_in.createElement(WebConstants.NODE_COLUMN);
				        column.setAttribute(WebConstants.NODE_COLUMN_NAME, columnName);
				        column.setAttribute(WebConstants.NODE_COLUMN_VALUE, columnValue);
				        record.appendChild(column); 
					}
					data.appendChild(record);
		        }
	        }
	        else if(al.size() == 0 || al == null ){
		    	// An empty list still yields one record with a column count of 0 and no columns,
		    	// so anysisXml reads it back as a list holding one empty map.
		    	Element  record = doc_in.createElement(WebConstants.NODE_RECORD);
		    	record.setAttribute(WebConstants.NODE_RECORD_COLUMNNUM, Integer.toString(0));
		    	data.appendChild(record);  
	        }
	        output.appendChild(data);
	        outdocument.appendChild(output);
	       }
	   catch(Exception e){
		   // Any failure is printed and swallowed; the caller gets whatever was built, or null if
		   // the root element was never created.
		   System.out.println("userB"+e.getMessage());
	   }
		 return outdocument;
   }

   public static void main(String[] args){
	  // Prints getSeq for a sample 24-character code.
	  System.out.println(getSeq("000161010000000000000001"));
   }
   
   	   /**
   	    * Parses the record/column XML that createXml produces back into a list with one HashMap
   	    * per NODE_RECORD, mapping each NODE_COLUMN's name attribute to its value attribute.
   	    */
   	   public static List anysisXml(String inputStr) throws ParserConfigurationException, IOException, SAXException{
   		   DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance(); // 创建解析工厂
   		   // 禁止DOCTYPE声明，防止外部实体注入
   		   docBuilderFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
   		   // With the DOCTYPE feature set, input that carries a DOCTYPE declaration fails with a
   		   // SAXException instead of being parsed.
   		   DocumentBuilder builder = docBuilderFactory.newDocumentBuilder(); // 获取解析器：DocumentBuilder
   		   System.out.println("userA :inputStr--->"+inputStr);
           Map resultMap = new HashMap();
           List resList = new ArrayList();
           byte c[] = inputStr.getBytes();
           ByteArrayInputStream bais = new ByteArrayInputStream(c);
           // The text is read through a StringReader, so its characters are parsed as given and no
           // byte encoding is involved.
           Document doc = builder.parse(new InputSource(new StringReader(inputStr))); // 响应的整个xml数据
           doc.normalize();
           
           // getElementsByTagName searches all descendants, so records are found at any depth, in
           // document order.
           NodeList recordList = doc.getElementsByTagName(WebConstants.NODE_RECORD);
           for(int i=0;i<recordList.getLength();i++)
           {
               Element record = (Element) recordList.item(i);
               NodeList NodeList_column = record.getElementsByTagName(WebConstants.NODE_COLUMN);
               Map rowMap = new HashMap();//HashMap类型的rowMap，用来存放一行记录里的字段名和字段值，结构如，key:"device_name" value:"路由器"
               for(int j=0;j<NodeList_column.getLength();j++)
               {
            	 
                 Element column = (Element)NodeList_column.item(j);
                 // A column name repeated within one record keeps the last value; a missing
                 // attribute reads as an empty string, which DOM getAttribute returns for absent
                 // attributes.
                 rowMap.put(column.getAttribute(WebConstants.NODE_COLUMN_NAME), column.getAttribute(WebConstants.NODE_COLUMN_VALUE));
              }
              resList.add(rowMap);
           }
           bais.close();
           return resList;
       }
   	
   	
          /**    
         * 将unicode表示形式的字符串转换成GB2312汉字形式    
         */   
   	public static String unicodeToGB(String unicodeStr){
   		String result =null;   
   		// Null or blank input is returned as is; otherwise the text is encoded as GBK bytes and
   		// those bytes are decoded as UTF-8, and an unsupported charset leaves result null.
   		if(unicodeStr ==null || unicodeStr.trim().equals("")){
   			return unicodeStr;
   		}
   		try {   			
   			byte[] str = unicodeStr.getBytes("GBK");
   			result = new String(str,"UTF8");
   			
   		} catch (UnsupportedEncodingException e) {
   		}
   		return result;  
   	}
   	
   	   public static String GBToUnicode(String GBStr){   
   		   String result =null;
   		   // This is the reverse step: UTF-8 bytes are decoded as GBK. Blank input comes back
   		   // unchanged, and any exception leaves result null.
   		   if(GBStr ==null || GBStr.trim().equals("")){
 			  return GBStr;
 		   }
   		   try {   
   		   	byte[] str = GBStr.getBytes("UTF8");
   			result = new String(str,"GBK");
   		   } catch (Exception e) {
   		   }   
   		   return result;   
   	    	}

}
