/*
 * Reads a result output DOM element by locating data elements and walking the record elements
 * beneath them. Two node lists are cached in fields and shared across calls. dataList is filled on
 * first use by getDataCount or findData. dataRecords is replaced by getRecordCount and findRecord
 * on every call, and nextRecord fills it when empty. Iteration relies on call order: nextRecord
 * advances recordIndex, then getRecord returns the record just reached.
 */
package com.talletia.resmaster.logic.common.util;

import com.talletia.resmaster.helpers.TransConstants;
import com.talletia.resmaster.logic.common.exceptions.TransAppException;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * <p>工作流解析output结果的工具类 </p>解析工作流执行的结果流form字段信息
 */
public class TransParseOutput
{
	//输出部分
	Element output;
    
	/**
	 * Prefix of the constructor's null-output error message.
	 */
	String desc = TransConstants.transInfo_0038;
	public static String PARAM_ID = "id";
	public static String PARAM_VALUE = "value";
	public static String PARAM_TYPE = "type";

	/**
	 * Number of records consumed by nextRecord, so the current record sits at recordIndex minus
	 * one. Nothing resets it.
	 */
	int recordIndex = 0;
	NodeList dataRecords = null;

	NodeList dataList = null;
	
	public Element getOutput()
	{
		return output;
	}

	public TransParseOutput(Element input) throws TransAppException
	{    
		if(input == null)
		{
			throw new TransAppException(desc+ TransConstants.transInfo_0039);             //工作流处理结果output信息为NULL
		}
		this.output = input;
	}
	//有多个DATA 先取得DATA
	public int getDataCount()
	{    
		if(dataList == null)
		{
			// Counts data elements anywhere below the wrapped output and keeps the list for later
			// calls.
			dataList = output.getElementsByTagName(TransXMLUtils.NODE_DATA);
		}
		if(dataList == null)
		{
			return 0;
		}
		return dataList.getLength();
	}
 	//获取记录数
	public int getRecordCount(Element output)
	{ 
		// Searches the element passed in, which shadows the output field. It also overwrites the
		// shared dataRecords list, so a following nextRecord or getRecord works on these records.
		dataRecords = output.getElementsByTagName(TransXMLUtils.NODE_RECORD);
		if(dataRecords == null)
		{
			return 0;
		}
		return dataRecords.getLength();
	}
    //从output这个node下取出第index条record
	public Element findRecord(Element output, int index)
	{
		// Only the wrapped field is checked here; the search below runs on the parameter, which
		// must be non-null.
		if(this.output == null)
		{
			return null;
		}
        
		dataRecords = output.getElementsByTagName(TransXMLUtils.NODE_RECORD);
		if(dataRecords == null || (dataRecords.getLength() <= 0))
		{  
			return null;
		}
		try{
			// DOM item returns null for an index outside the list, so a negative or too large
			// index yields null rather than an exception.
			return (Element)dataRecords.item(index);
		}catch(Exception e){
			e.printStackTrace();
		}
		return null; 
	}
  	
      	/**
         * 取得某个DATA，如果sequenceNumber为-1，表示取第一个DATA
         */   
   	public Element findData(int seqNumber){
		if(output == null)
		{
			return null;
		}
		if(dataList == null)
		{
			dataList = output.getElementsByTagName(TransXMLUtils.NODE_DATA);
		}		
   		if(dataList != null && dataList.getLength() > 0){   			
   			if(seqNumber == -1){
   				return (Element)dataList.item(0);
   			}else{
   				Element data = null;
				String seqNumberStr = null;   				
   				for(int i = 0; i < dataList.getLength(); i++){
   					data =(Element) dataList.item(i);
					seqNumberStr = data.getAttribute(TransXMLUtils.NODE_DATA_SEQNUMBER);
	   				// Matching is textual against Integer.toString, so seqNumber 3 matches "3" but
	   				// not "03" or " 3". The first match in document order wins, and no match gives
	   				// null.
	   				if(seqNumberStr != null && seqNumberStr.equals(Integer.toString(seqNumber))){
   						return data;
   					}   					
   				}
   			}
   		}else{
			return null;
		}   		
   		
   		return null;
   	}
  	

	
	public boolean nextRecord(Element data)
	{
		

		// A data element's records are read only when no list is cached yet. Once loaded, the list
		// and recordIndex carry over to later calls, even if a different data element is passed.
		if(dataRecords == null||dataRecords.getLength()==0)
		{  
			dataRecords = data.getElementsByTagName(TransXMLUtils.NODE_RECORD);
		}

		if(dataRecords == null||dataRecords.getLength()==0)
		{
			return false;
		}
        
		try{ 
			// Advances only while an item exists at recordIndex. With two records, successive
			// calls return true, true, false and leave recordIndex at 2.
			if(dataRecords.item(recordIndex)==null)
			{
				return false;
			}else{
				recordIndex++;
				
				return true;
			}
		}catch(Exception e){
			e.printStackTrace();
			return false;
		}		     
	}
  	
	public Element getRecord(Element data)
	{ 	
		// Returns the record last reached by nextRecord from the cached list alone. It needs a
		// prior nextRecord that returned true: a null list throws, and index -1 gives null.
		return (Element)dataRecords.item(recordIndex-1); 
  }     

	
  	//取输出结果集中的字段值
  	public static String getRecordValue(Element record, String name)
	{
		if(record == null || name==null || name.equals(""))
		{
			return null;
		}
		// Output records hold column elements keyed by a name attribute. The first matching
		// column's value is returned, or null if none matches.
		NodeList nodes = record.getElementsByTagName(TransXMLUtils.NODE_COLUMN);
		if(nodes == null || (nodes.getLength() == 0))
		{
			return null;
		}

		Element temp = null;
		for(int i = 0; i < nodes.getLength(); i++)
		{
			temp = (Element)nodes.item(i);
			if(temp.getAttribute(TransXMLUtils.NODE_COLUMN_NAME).equals(name))
			{
				return temp.getAttribute(TransXMLUtils.NODE_COLUMN_VALUE);
			}
		} 
		return null;
	}     		
}
