/*
 * Static string and console helpers for the service layer: quoting a list of ids, trimming with a
 * default for null, counting substring hits, joining two strings with a separator, printing
 * banners, and wrapping a data element in output and resultdata elements for a response. The
 * helpers are independent, except that the banner methods go through print and IDlistToString uses
 * nvlString.
 */
package com.talletia.resmaster.logic.service.util;

import com.talletia.resmaster.logic.common.util.TransXMLUtils;

import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class TextUtil {
	
	/**
	 * Builds a comma-separated list of quoted values; for example, ["a", null, " b "] becomes
	 * 'a','','b'. Elements must be Strings because of the cast, and the list must be non-empty,
	 * because the final substring removes the trailing comma.
	 */
	public static String IDlistToString(List list){
		String ids="";
		for(int i=0;i<list.size();i++){
			ids+="'"+nvlString((String)list.get(i),"")+"',";
		}
		
		ids=ids.substring(0,ids.length()-1);   
				
		return ids;
	}
	
	
	
	public static void print(String str){
		System.out.println(str);
	}
	
    /**
     * Returns def untrimmed for null; any other value comes back trimmed, so "  x " gives "x".
     */
    public static String nvlString(String str, String def) {
		if (str == null)
			return def;
		else{			
			return str.trim();
		}
	}
	
	  public static void exchangeData(Object ob1, Object ob2) {
		    Object tempob = ob1;

		    ob1 = ob2;
		    ob2 = tempob;
	}
	
	/**
	 * Counts hits by cutting source just past the first character of each match, so overlapping
	 * matches count. "aaa" with "aa" gives 2 (after "aa", then "a"), "a#b#c" with "#" gives 2, and
	 * a null source gives 0.
	 */
	public static int getCharAmountInString(String source, String search){
		if(source == null)
			return 0;
		
		int n = 0;
		while(source.indexOf(search)>-1){
			n++;
			source = source.substring(source.indexOf(search)+1, source.length());
		}
		return n;
	}
	
	public static void sqlError(String msg){
		TextUtil.print("-----------------------------------------------------------------");
		TextUtil.print("SQL Exception occurs:");
		TextUtil.print(msg);
		TextUtil.print("------------------------------------------------------------------");
	}
	
	public static void info(String msg){
		TextUtil.print("****************************************************************");
        TextUtil.print("Info:\t" + msg);
        TextUtil.print("****************************************************************");		
	}
	
	/**
     * 给data节点设置记录数和序号，把它放入新建的output节点，再把output放入新建的resultdata节点
     * resultdata成为新树的根节点并作为返回值
     * 本函数不调用XMLDocUtils.toXML() 
     */
    public static Element generateWholeDocument(Document doc , Element data, int ResultSize, String ServiceName) {
        String groupSize = null;
        String seqNum = null;
     
        Element outputElement = null;
        Element resultDataElement = null;
        // The record count comes from ResultSize, and the sequence number is always "1".
        data.setAttribute(TransXMLUtils.NODE_DATA_RECORDNUM, Integer.toString(ResultSize));
        data.setAttribute(TransXMLUtils.NODE_DATA_SEQNUMBER,  "1");
        // Both new elements are created by doc, so data must belong to doc as well; appending a
        // node from another document raises a DOM WRONG_DOCUMENT_ERR.
        outputElement = doc.createElement(TransXMLUtils.NODE_OUTPUT);
        resultDataElement = doc.createElement(TransXMLUtils.NODE_RESULTDATA);
        outputElement.appendChild(data);
        // Marks the output with main type TRS, the caller's service name as subtype and a
        // successful result; the returned resultdata element is not attached to doc, so the caller
        // must place it.
        outputElement.setAttribute(TransXMLUtils.NODE_OUTPUT_MAINTYPE, "TRS");
        outputElement.setAttribute(TransXMLUtils.NODE_OUTPUT_SUBTYPE, ServiceName);
        outputElement.setAttribute(TransXMLUtils.NODE_OUTPUT_RESULT, "true");
        resultDataElement.appendChild(outputElement);
        return resultDataElement;
    }
    
    /**
     * @param strDoc  连接符 blank/","/"#"等等，默认为""，blank
     */
    public static String combineTwoStringFilterNull(String str1,String str2,String strDoc){
    	
		// With separator "#": ("a","b") gives "a#b", ("a","") gives "a", (null,"b") gives "b", and
		// two null or empty inputs give null. With a null or empty separator, the two are
		// concatenated directly, so a null argument appears as the text "null".
		String result = null;
		if(strDoc == null || strDoc.length()<=0){
			result = str1 + str2;
		}else{			
			if((str1 != null && str1.length()>0) && (str2 != null && str2.length()>0)){
				result = str1 + strDoc + str2;
			}else if((str1 != null && str1.length()>0) && (str2 == null || str2.length()<=0))
				result = str1;
			else if((str2 != null && str2.length()>0) && (str1 == null || str1.length()<=0))
				result = str2;
			else if((str1 == null || str1.length()<=0 ) && (str2 == null || str2.length()<=0))
				result = null;
		}
		
		return result;
	}
	
	public static void main(String[] args) {
		// Demo: prints 2, one for each "#" between the three ids.
		TextUtil.print(Integer.toString(TextUtil.getCharAmountInString("000110060000000000048571#000110060000000000048573#000110060000000000048573", "#")));
	}

}
