/*
 * Wraps an input DOM element, reading its main type, sub type, start index and step size
 * attributes once at construction, and answers lookups on it. getTransSQL and getTransClass
 * combine the two type attributes into a condition on the trs_service table through TransPubTools.
 * The ID-based getters find a parameter child and read its value or type attribute. The static
 * helpers read or append parameter elements on any record element, independent of an instance.
 */
package com.talletia.resmaster.logic.common.util;

import com.talletia.resmaster.helpers.TransConstants;
import com.talletia.resmaster.logic.common.exceptions.TransAppException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class TransParseInput
{ 
	/**
	 * Prefix of the constructor's null-input error message.
	 */
	String desc = TransConstants.transInfo_0040;
	private Element input;
	private String mainType;
    private String subType;
	private String startIndex;
	private String stepSize;
    
    public static String PARAM_ID = "id";	
    public static String PARAM_VALUE = "value";	
    public static String PARAM_TYPE = "type";  

	/**
	 * A null element is rejected before anything is read. DOM getAttribute yields an empty string
	 * for an absent attribute, so the cached fields are empty rather than null. They are not
	 * re-read if the element changes later.
	 */
	public TransParseInput(Element input) throws TransAppException
	{ 
		if (input == null)
		{
			throw new TransAppException(desc+ TransConstants.transInfo_0041); 
		}
		this.input = input;

	    mainType = input.getAttribute(TransXMLUtils.NODE_INPUT_MAINTYPE);
        subType = input.getAttribute(TransXMLUtils.NODE_INPUT_SUBTYPE);
		startIndex = input.getAttribute(TransXMLUtils.NODE_INPUT_STARTINDEX);
		stepSize = input.getAttribute(TransXMLUtils.NODE_INPUT_STEPSIZE);
	}
 
  
	public String getMainType()
	{ 
		return mainType;
	}
    public String getSubType()
    { 
        return subType;
    }

	public String getStartIndex()
	{
		return startIndex;
	}

	public String getStepSize()
	{
		return stepSize;
	}

	public String getTransSQL()
	{  
		// Both type values are quote-escaped and placed in a condition on the trs_service row. For
		// mainType a'b and subType x the condition is " maintype = 'a''b' and subtype = 'x'". A
		// lookup failure inside TransPubTools comes back as null, not as an exception.
		return TransPubTools.getAttrValue("trs_service","sql"," maintype = '"+quoteLiteral(mainType)+"' and subtype = '"+quoteLiteral(subType)+"'");
	}
	public String getTransClass()
	{ 
		// Same condition as getTransSQL, reading the class column instead.
		return TransPubTools.getAttrValue("trs_service","class"," maintype = '"+quoteLiteral(mainType)+"' and subtype = '"+quoteLiteral(subType)+"'");
	}

	/**
	 * Doubles each single quote so the value stays one SQL string literal. Null is returned
	 * unchanged, which string concatenation then prints as the text null.
	 */
	private static String quoteLiteral(String value)
	{
		if (value == null)
		{
			return null;
		}
		return value.replace("'", "''");
	}
  
	public Element getInput()
	{
		return input;
	}
    
        public Element getChild(String name)
        { 
                return TransXMLUtils.getChild(input,name);
        }   
        public String getAttribute(String name)
        { 
                return input.getAttribute(name);
        }    
    /*根据参数ID查找*/
    public Element findParamByID(String paramID)
    { 
            // Delegates the search to TransXMLUtils, matching children of the input on the id
            // attribute against paramID.
            return TransXMLUtils.getChild(PARAM_ID,paramID,input);           
    }       
    /*取参数值*/
    public String getValueByID(String paramID)
    { 
            
            Element param =   findParamByID(paramID);
            // No matching parameter gives null; a match without a value attribute gives an empty
            // string instead.
            if(param==null)
            { 
                return null;
            }
            return param.getAttribute(PARAM_VALUE);
    }    
    /*取参数类型*/
    public String getTypeByID(String paramID)
    { 
            Element param =   findParamByID(paramID);
            // Same null rule as getValueByID, reading the type attribute.
            if(param==null)
            { 
                return null;
            }
            return param.getAttribute(PARAM_TYPE);
    }  


	/////////////////////////////////////////////////////////////
	//  动态增加节点
	/////////////////////////////////////////////////////////////
	/**
	 * 取记录数据
	 * @param record 记录节点
	 * @param name 数据名字
	 * @return 取得的数据
	 */
	public static String getRecordValue(Element record, String name)
	{
		// A null record, or a null or empty name, returns null before any search.
		if(record == null || name==null || name.equals(""))
		{
			return null;
		}
		// getElementsByTagName searches all descendants, not only direct children, in document
		// order.
		NodeList nodes = record.getElementsByTagName(TransXMLUtils.NODE_PARAM);
		if(nodes == null || (nodes.getLength() == 0))
		{
			return null;
		}

		Element temp = null;
		for(int i = 0; i < nodes.getLength(); i++)
		{
			temp = (Element)nodes.item(i);
			// The first parameter whose id equals name wins, so a later duplicate is never read.
			// For params a=1 then a=2, name a returns 1.
			if(temp.getAttribute(TransXMLUtils.NODE_PARAM_ID).equals(name))
			{
				return temp.getAttribute(TransXMLUtils.NODE_PARAM_VALUE);
			}
		}

		return null;
	}     	
    /**
     * 增加一个记录
     * @param rec 记录节点
     * @param col 列的名字
     * @param value 列的值
     * @param type 数据类型
     */
    public static boolean appendParam(Element rec, String col, String value, String type)
    {
        // A null record, or a null or empty value, adds nothing and returns false. col itself is
        // not checked.
        if(rec == null || value==null || value.equals(""))
        {
            return false;
        }
        if(type==null || type.equals(""))
        {
            type = "string";
        }
        // The new element is created by the record's own document, since DOM refuses to append a
        // node created by another document.
        Document doc = rec.getOwnerDocument();
        Element column = null;
        column = doc.createElement(TransXMLUtils.NODE_PARAM);
        column.setAttribute(TransXMLUtils.NODE_PARAM_ID, col);
        column.setAttribute(TransXMLUtils.NODE_PARAM_VALUE, value);
        column.setAttribute(TransXMLUtils.NODE_PARAM_TYPE, type);

        // Appended as the last child, so getRecordValue finds it only if no earlier parameter has
        // the same id.
        rec.appendChild(column);
        
        return true;
    }
	 
}
