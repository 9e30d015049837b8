/*
 * Converts between dispatch XML and data in both directions. fromXML parses text through
 * XMLDocUtils, and fromDOM with getParam turns the param children of an input root into a String
 * array of their value attributes. The builder methods go the other way: they create elements in a
 * caller-supplied Document, nested as resultdata, output, data, record and column. Output carries
 * maintype, subtype and a result flag, data carries recordnum and seqnumber, and each column
 * carries name and value. Rows come from a JDBC ResultSet, a collection of RouteNode collections,
 * a collection of String ids or a collection of OutNode objects. No state is kept between calls,
 * and the built elements are returned for the caller to attach.
 */
package com.talletia.resmaster.logic.dispatch.service;

import com.talletia.resmaster.logic.dispatch.path.model.OutNode;
import com.talletia.resmaster.logic.dispatch.path.model.RouteNode;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * <p>
 * <b>类说明</b>:业务类。
 * </p>
 * <p>
 * <b>类描述</b>:XML转封装
 * </p>
 * 
 */
public class TransDispatchXml {
	/**
	 * DTD公用标识符。
	 */
	public static final String DTD_PUBLIC_ID = null;

	/**
	 * DTD系统标识符。
	 */
	public static final String DTD_SYSTEM_ID = null;

	/**
	 * 根元素标识，
	 */
	
	public static final String XML_INPUT = "input";
    
	
	/**
	 * fromDOM reads these attribute names from the input root, but its result is built only from
	 * the params.
	 */
	public static final String XML_INPUT_MAINCLASS = "mainclass";
	
	public static final String XML_INPUT_SUBCLASS = "subclass";
	
	/**
	 * Each param element, found at any depth below input, adds its value attribute to fromDOM's
	 * result; id and type are read alongside it.
	 */
	public static final String XML_PARAM = "param";
	 public static final String XML_PARAM_ID = "id";
	 public static final String XML_PARAM_VALUE = "value";
	 public static final String XML_PARAM_TYPE = "type";
	/**
	 * 数据块数据元素名。
	 */
	public static String NODE_RESULTDATA = "resultdata";
	/**
	 * 数据块数据元素名。
	 */
	public static String NODE_OUTPUT = "output";

	/**
	 * 数据块数据元素名。
	 */
	public static String NODE_OUTPUT_MAINTYPE = "maintype";

	/**
	 * 数据块数据元素名。
	 */
	public static String NODE_OUTPUT_SUBTYPE = "subtype";

	/**
	 * 数据块数据元素名。
	 */
	public static String NODE_OUTPUT_RESULT = "result";

	/**
	 * 数据块数据元素名。
	 */
	public static String NODE_ERROR = "error";

	/**
	 * 数据块数据元素名。
	 */
	public static String NODE_ERROR_DESCRIPTION = "description";

	/**
	 * 数据块数据元素名。
	 */
	public static String NODE_DATA = "data";

	/**
	 * 块号数据元素名。
	 */
	public static String NODE_DATA_SEQNUMBER = "seqnumber";

	/**
	 * 数据块记录个数数据元素名。
	 */
	public static String NODE_DATA_RECORDNUM = "recordnum";

	/**
	 * 数据块记录数据元素名。
	 */
	public static String NODE_RECORD = "record";

	/**
	 * 数据块记录列个数数据元素名。
	 */
	public static String NODE_RECORD_COLUMNNUM = "columnnum";

	/**
	 * 数据块记录列数据元素名。
	 */
	public static String NODE_COLUMN = "column";

	/**
	 * 数据块记录列名数据元素名。
	 */
	public static String NODE_COLUMN_NAME = "name";

	/**
	 * 数据块记录列值数据元素名。
	 */
	public static String NODE_COLUMN_VALUE = "value";

	/**
	 * 作业类别属性类型
	 */
	public static String NODE_COLUMN_TYPE = "type";
	
	/**
	 * Accepts only an element named input; any other node type or tag name raises XMLDocException.
	 * The result is getParam's array, so it has at least four slots and holds only param values.
	 */
	public static String[] fromDOM(Node node) throws XMLDocException {
		Object xmlElement = null;
        String mainClass = null;
    	String subClass = null;
    	String[] pra = null;
		// node
		if (node.getNodeType() == Node.ELEMENT_NODE) {
			xmlElement = (Element) node;
		} else {
			throw new XMLDocException("input element expected.");
		}

		// ROOT
		if (!((Element) xmlElement).getTagName().equals(XML_INPUT)) {
			throw new XMLDocException("input element expected.");
		}

		mainClass = XMLDocUtils.getAttribute((Element) xmlElement,
				XML_INPUT_MAINCLASS, false);
		subClass = XMLDocUtils.getAttribute((Element) xmlElement,
				XML_INPUT_SUBCLASS, false);
		// param
		 pra = getParam((Element) node);
		return pra;
	}
	
	
	/**
	 * getElementsByTagName walks the whole subtree in document order, so nested params are
	 * collected too. The array length is max(4, count): no params gives four nulls, and six params
	 * give six values.
	 */
	private static String[] getParam(Element parent)
			throws XMLDocException {
		NodeList nodeList;
		Node parentNode;
		String[] str = null;
		String[] str1 = null;
        
		// param
		nodeList = parent.getElementsByTagName(XML_PARAM);
	    
		if (nodeList != null) {
			str1 = new String[Math.max(4, nodeList.getLength())];
			// Slot i matches the i-th param in document order and holds whatever
			// XMLDocUtils.getAttribute returned for its value attribute.
			for (int i = 0; i < nodeList.getLength(); i++) {
                // A fresh four-slot buffer for each param holds id, value and type, in that order.
                str = new String[4];
				parentNode = nodeList.item(i);
				
				if (parentNode != null && parentNode instanceof Element) {
					str[0] = XMLDocUtils.getAttribute((Element) parentNode,
							XML_PARAM_ID, false);//"id"
									str[1] = XMLDocUtils.getAttribute((Element) parentNode,
											XML_PARAM_VALUE, false);//value
											str[2] = XMLDocUtils.getAttribute((Element) parentNode,
													XML_PARAM_TYPE, false);//type
	       	
					// Only the value attribute is kept, at the param's position in document order.
					// For example, two params give {"11111", "77777", null, null}. The array has
					// at least four slots, and one slot for each param past the fourth.
					str1[i]=str[1];
					
				}
			}
			return str1;
		}
		return null;
	} 
	private static boolean isLegal(String id, String value, String type) {
		if (Integer.getInteger(id).intValue() <= 3
				&& type.equals("String")) {
			return true;
		} else {
			return false;
		}
	}
	
    /**
     * Parses the text with XMLDocUtils and hands the root element to fromDOM, so the document root
     * itself must be named input.
     */
    public static String[] fromXML(String str1)
			throws XMLDocException{
		Document doc;

		doc = XMLDocUtils.fromXML(str1, false);


		  return fromDOM(doc.getDocumentElement());
	}
   /**
    * Parses a fixed two-param request and prints each slot; any exception is printed, not
    * rethrown.
    */
   public static void main(String[] args) {
	try {
		
		// With the two params here this prints 11111, 77777 and then null twice, since the result
		// array has at least four slots.
		String[] ids=fromXML("<?xml version=\"1.0\" encoding=\"GB2312\" ?> <input mainclass=\"insert\" subclass=\"000000000000\"> <!-- 列名称(对象属性配置表中对应)，类型，值 --><param id=\"1\" value=\"11111\" type=\"String\" /><param id=\"2\" value=\"77777\" type=\"String\" /></input>");
		 if(ids!=null)
		 {  for(int i=0;i<ids.length;i++)
			 System.out.println(ids[i]);}
	} catch (Exception e) {
		
		e.printStackTrace();
	}
}
	
    public static Element toXML(Document doc, Collection colEnt) throws XMLDocException {
		
    	System.out.println("组装开始-devuser："+System.currentTimeMillis());
		Element element;
		Element elDATA;
		element = doc.createElement(NODE_RESULTDATA);
		elDATA = toDOM(doc, colEnt);
		element.appendChild(elDATA);
		System.out.println("组装结束-devuser："+System.currentTimeMillis());
		return element;
	}
	
	/**
	 * Builds resultdata > output > data from the rows still ahead of the ResultSet cursor;
	 * toOUTPUT marks result true even when there are zero rows.
	 */
	public static Element toXML(Document doc, ResultSet rs, String strSeqNumber, String mainType, String subType) throws XMLDocException {
		Element element;
		Element elDATA;
		element = doc.createElement(NODE_RESULTDATA);
		
		elDATA = toOUTPUT(doc, rs, strSeqNumber, mainType, subType);
		element.appendChild(elDATA);
		
		return element;
	}
	
	/** 
	* 类描述：xml组装 客户层请求，有结果数据
	* @param mainType:功能主类编号
	* @param subType:功能子类编号
	*/ 
	
	public static Element toOUTPUT (Document doc, ResultSet rs, String strSeqNumber, String mainType, String subType) throws XMLDocException{
		Element element = doc.createElement(NODE_OUTPUT);
		element.setAttribute(NODE_OUTPUT_MAINTYPE, mainType);
		element.setAttribute(NODE_OUTPUT_SUBTYPE, subType);
		Element elDATA = null;
		// result is set to true unconditionally, including when rs is null or has no rows.
		element.setAttribute(NODE_OUTPUT_RESULT, "true");
		elDATA = toDATA(doc, rs, strSeqNumber);
		element.appendChild(elDATA);
		return element;
	}
	
	/** 
	* 类描述：xml组装 data
	* @param strSeqNumber:块号
	*/ 
	public static Element toDATA (Document doc, ResultSet rs, String strSeqNumber) throws XMLDocException{

		Element element = doc.createElement(NODE_DATA);
		String[] colNames = null;
		Element elRECORD = null;
		String colValue = null;
		Element elColumn = null;
		int recordCounts = 0;
		
		// A null result set yields a data element with recordnum 0 and the given seqnumber, and no
		// records.
		if (rs == null) {
			element.setAttribute(NODE_DATA_RECORDNUM, Integer.toString(recordCounts));
			element.setAttribute(NODE_DATA_SEQNUMBER, strSeqNumber);
			return element;
		}
		ResultSetMetaData meta = null;
		try {
			//取得结果集合中的列数
			meta = rs.getMetaData();
			// Column names are lowercased once, up front; getString by name still finds them
			// because JDBC matches column names case-insensitively.
			colNames = new String[meta.getColumnCount()];//取得列名集合
			for (int i = 0; i < meta.getColumnCount(); i++) {
				colNames[i] = meta.getColumnName(i + 1).toLowerCase();
			}
			
	        // Reads from the cursor's current position to its end, so each call consumes the rest
	        // of the result set.
	        while(rs.next()) {
	        	++recordCounts;
				elRECORD = doc.createElement(NODE_RECORD);//<record>
				for (int j = 0; j < meta.getColumnCount(); j++) {//<column
					colValue = rs.getString(colNames[j]);
					// Null and empty values produce no column element; whitespace-only values pass
					// this test and are stored trimmed to an empty string.
					if (colValue != null && !colValue.equals("")) { 
						elColumn = doc.createElement(NODE_COLUMN);
						elColumn.setAttribute(NODE_COLUMN_NAME, colNames[j]);
						elColumn.setAttribute(NODE_COLUMN_VALUE, colValue.trim());
						elRECORD.appendChild(elColumn);
					}
				}
				//column结束
				elRECORD.setAttribute(NODE_RECORD_COLUMNNUM,Integer.toString(meta.getColumnCount()));
				// columnnum is the metadata column count, not the number of column children: with
				// three columns and one null value, the record holds two column elements but
				// columnnum is 3.
				element.appendChild(elRECORD);
			}
			//record结束
			element.setAttribute(NODE_DATA_RECORDNUM, Integer.toString(recordCounts));
			// recordnum counts only the rows this call read.
			element.setAttribute(NODE_DATA_SEQNUMBER, strSeqNumber);
		} 
		catch (SQLException ex) {
        	// Only the SQLException message is carried into XMLDocException; the cause and SQL
        	// state are not.
        	throw new XMLDocException(ex.getMessage());
        }
		return element;
		
	}
	
	/** 
	* 类描述：xml组装 获取列名
	* @param rs:结果集
	*/ 

	public static String[] getColNames(ResultSet rs) 
	{
		String[] colNames = null;
		ResultSetMetaData meta = null;
		// Any failure, including a null rs, prints a stack trace and returns null instead of
		// throwing.
		try {
			//取得结果集合中的列数
			meta = rs.getMetaData();
			colNames = new String[meta.getColumnCount()];//取得列名集合
			// Metadata indexes start at 1, so array slot i reads column i + 1.
			for (int i = 0; i < meta.getColumnCount(); i++) {
				colNames[i] = meta.getColumnName(i + 1).toLowerCase();
			}
		} catch (Exception e) { e.printStackTrace(); return null;}
		return colNames;
	}
	
	/** 
	* 类描述：xml组装 record
	* @param rs:结果集
	*/ 

	
	public static Element setRecord(Document doc,ResultSet rs) throws XMLDocException
	{
		// Builds one record from the row the cursor currently points at. It never calls next, so
		// the caller must position rs first; column names come from getColNames, lowercased.
		String[] colNames = null;
		Element elRECORD = null;
		String colValue = null;
		Element elColumn = null;
		try
		{
			colNames = getColNames(rs);
			elRECORD = doc.createElement(NODE_RECORD);//<record>
			for (int j = 0; j < colNames.length; j++) {//<column
				colValue = rs.getString(colNames[j]);
				if (colValue != null && !colValue.equals("")) {
					elColumn = doc.createElement(NODE_COLUMN);
					elColumn.setAttribute(NODE_COLUMN_NAME, colNames[j]);
					elColumn.setAttribute(NODE_COLUMN_VALUE, colValue.trim());
					elRECORD.appendChild(elColumn);
				}
				// columnnum is rewritten with the same value on each pass; with zero columns the
				// loop never runs and the record gets no columnnum attribute.
				elRECORD.setAttribute(NODE_RECORD_COLUMNNUM,Integer.toString(colNames.length));
			}
		}
		catch (SQLException ex) {
        	throw new XMLDocException(ex.getMessage());
        }
		return elRECORD;
	}
	
    /**
     * The output gets the fixed maintype path and subtype findPath. A null or an empty colEnt both
     * give result false, with one error element holding a fixed description and no data.
     */
    public static Element toDOM(Document doc, Collection colEnt) throws XMLDocException {
		
		Element elRecord;
		Element element = doc.createElement(NODE_OUTPUT);
		element.setAttribute(NODE_OUTPUT_MAINTYPE, "path");
		element.setAttribute(NODE_OUTPUT_SUBTYPE, "findPath");
		Element elError= null;
		if (colEnt == null) {
			element.setAttribute(NODE_OUTPUT_RESULT, "false");
			elError = doc.createElement(NODE_ERROR);
			elError.setAttribute(NODE_ERROR_DESCRIPTION, "没有可以分配的空闲时隙！");
			element.appendChild(elError);
			return element;
		} else if (colEnt.isEmpty()) {
			element.setAttribute(NODE_OUTPUT_RESULT, "false");
			elError = doc.createElement(NODE_ERROR);
			elError.setAttribute(NODE_ERROR_DESCRIPTION, "没有可以分配的空闲时隙！");
			element.appendChild(elError);
			return element;
		}
		
		// Each element of colEnt must be a Collection of RouteNode and becomes one data element.
		// Because of the pre-increment, seqnumber counts from 1, so three paths give 1, 2 and 3.
		Iterator it = colEnt.iterator();
		int nRecordCounts = 0;
		try {
						
			// result is set to true before iterating; if any element fails to convert, the
			// exception replaces the whole output, so no partly filled element reaches the caller.
			element.setAttribute(NODE_OUTPUT_RESULT, "true");
			while (it.hasNext()) {
				elRecord = toRecord(doc, (Collection)it.next(), Integer.toString(++nRecordCounts));
				element.appendChild(elRecord);
			}
		} catch (Exception e) {
        	throw new XMLDocException(e.getMessage());

        }
		return element;
	}
	
	

 /**
  * Turns one path, a collection of RouteNode, into a data element with one record per node in
  * iteration order. recordnum is the node count and seqnumber is the caller's value. Each record
  * has four columns in fixed order: Node_ID, Node_No, PathType from GetNo, and Line_ID, with null
  * values written as empty strings.
  */
 public static Element toRecord(Document doc, Collection colEnt, String strSeqNumber) throws XMLDocException {
		
		Element element = doc.createElement(NODE_DATA);
		Iterator it = colEnt.iterator();
		int recordCounts = 0;
		int columnCounts = 0;
		Element elRECORD = null;
		String text = "";
		String pathNo = "";
		Element elColumn = null;
		try {
			while (it.hasNext()) {
				++recordCounts;
				elRECORD = doc.createElement(NODE_RECORD);//<record>
				RouteNode net = (RouteNode)it.next();
				
				//<column
				columnCounts = 4;
				
				elColumn = doc.createElement(NODE_COLUMN);
				//0
				text = "Node_ID";
				pathNo = net.GetNodeId();
				elColumn.setAttribute(NODE_COLUMN_NAME, text == null ? "" : text);
				elColumn.setAttribute(NODE_COLUMN_VALUE, pathNo==null?"":pathNo);
				
				elRECORD.appendChild(elColumn);
				//column结束
				elRECORD.setAttribute(NODE_RECORD_COLUMNNUM,Integer.toString(columnCounts));
				
			    //<column	
				elColumn = doc.createElement(NODE_COLUMN);

				//1
				text = "Node_No";
				pathNo = net.GetNodeNo();
				elColumn.setAttribute(NODE_COLUMN_NAME, text == null ? "" : text);
				elColumn.setAttribute(NODE_COLUMN_VALUE, pathNo==null?"":pathNo);
				
				elRECORD.appendChild(elColumn);
				//column结束
				elRECORD.setAttribute(NODE_RECORD_COLUMNNUM,Integer.toString(columnCounts));				
				
			    //<column	
				elColumn = doc.createElement(NODE_COLUMN);

				//2
				text = "PathType";
				// Integer.toString never returns null, so the empty-string fallback below never
				// applies to PathType.
				pathNo = Integer.toString(net.GetNo());
				elColumn.setAttribute(NODE_COLUMN_NAME, text == null ? "" : text);
				elColumn.setAttribute(NODE_COLUMN_VALUE, pathNo==null?"":pathNo);
				
				elRECORD.appendChild(elColumn);
				//column结束
				elRECORD.setAttribute(NODE_RECORD_COLUMNNUM,Integer.toString(columnCounts));
				
				//<column	
				elColumn = doc.createElement(NODE_COLUMN);

				//3
				text = "Line_ID";
				pathNo = net.GetLineId();
				elColumn.setAttribute(NODE_COLUMN_NAME, text == null ? "" : text);
				elColumn.setAttribute(NODE_COLUMN_VALUE, pathNo==null?"":pathNo);
				
				elRECORD.appendChild(elColumn);
				//column结束
				elRECORD.setAttribute(NODE_RECORD_COLUMNNUM,Integer.toString(columnCounts));
				
			   element.appendChild(elRECORD);
			}

			element.setAttribute(NODE_DATA_RECORDNUM, Integer.toString(recordCounts));
			element.setAttribute(NODE_DATA_SEQNUMBER, strSeqNumber);

		} catch (Exception e) {
        	// Any failure, such as an element that is not a RouteNode, is rethrown as
        	// XMLDocException with only its message.
        	throw new XMLDocException(e.getMessage());

        }
		return element;
	}
 
 
 /**
  * Same layout as toRecord, but with three columns: Channel_ID from GetLineId, Channel_No from
  * GetNodeNo and Ne_ID from GetNodeId. These getter-to-column pairings differ from toRecord's, so
  * keep them aligned with whatever reads this XML.
  */
 public static Element tochanRecord(Document doc, Collection colEnt, String strSeqNumber) throws XMLDocException {
	
		Element element = doc.createElement(NODE_DATA);
		Iterator it = colEnt.iterator();
		int recordCounts = 0;
		int columnCounts = 0;
		Element elRECORD = null;
		String text = "";
		String pathNo = "";
		Element elColumn = null;
		try {
			while (it.hasNext()) {
				++recordCounts;
				elRECORD = doc.createElement(NODE_RECORD);//<record>
				RouteNode net = (RouteNode)it.next();
				
				//<column
				columnCounts = 3;
				
				elColumn = doc.createElement(NODE_COLUMN);
				//0
				text = "Channel_ID";
				pathNo = net.GetLineId();
				elColumn.setAttribute(NODE_COLUMN_NAME, text == null ? "" : text);
				elColumn.setAttribute(NODE_COLUMN_VALUE, pathNo==null?"":pathNo);
				
				elRECORD.appendChild(elColumn);
				//column结束
				elRECORD.setAttribute(NODE_RECORD_COLUMNNUM,Integer.toString(columnCounts));
				
			    //<column	
				elColumn = doc.createElement(NODE_COLUMN);

				//1
				text = "Channel_No";
				pathNo = net.GetNodeNo();
				elColumn.setAttribute(NODE_COLUMN_NAME, text == null ? "" : text);
				elColumn.setAttribute(NODE_COLUMN_VALUE, pathNo==null?"":pathNo);
				
				elRECORD.appendChild(elColumn);
				//column结束
				elRECORD.setAttribute(NODE_RECORD_COLUMNNUM,Integer.toString(columnCounts));				
				
			    //<column	
				elColumn = doc.createElement(NODE_COLUMN);

				//2
				text = "Ne_ID";
				pathNo = net.GetNodeId();
				elColumn.setAttribute(NODE_COLUMN_NAME, text == null ? "" : text);
				elColumn.setAttribute(NODE_COLUMN_VALUE, pathNo==null?"":pathNo);
				
				elRECORD.appendChild(elColumn);
				//column结束
				elRECORD.setAttribute(NODE_RECORD_COLUMNNUM,Integer.toString(columnCounts));
				
				element.appendChild(elRECORD);
			}

			element.setAttribute(NODE_DATA_RECORDNUM, Integer.toString(recordCounts));
			element.setAttribute(NODE_DATA_SEQNUMBER, strSeqNumber);
		} catch (Exception e) {
        	throw new XMLDocException(e.getMessage());

        }
     return element;
 }
 
 public static Element tochanDOM(Document doc, Collection colEnt) throws XMLDocException {
		
		Element elRecord;
		Element element = doc.createElement(NODE_OUTPUT);
		element.setAttribute(NODE_OUTPUT_MAINTYPE, "path");
		element.setAttribute(NODE_OUTPUT_SUBTYPE, "findPath");
		Element elError= null;
		if (colEnt == null) {
			element.setAttribute(NODE_OUTPUT_RESULT, "false");
			elError = doc.createElement(NODE_ERROR);
			elError.setAttribute(NODE_ERROR_DESCRIPTION, "没有可以分配的空闲时隙！");
			element.appendChild(elError);
			return element;
		} else if (colEnt.isEmpty()) {
			element.setAttribute(NODE_OUTPUT_RESULT, "false");
			elError = doc.createElement(NODE_ERROR);
			elError.setAttribute(NODE_ERROR_DESCRIPTION, "没有可以分配的空闲时隙！");
			element.appendChild(elError);
			return element;
		}
		
		Iterator it = colEnt.iterator();
		int nRecordCounts = 0;
		try {
						
			element.setAttribute(NODE_OUTPUT_RESULT, "true");
			while (it.hasNext()) {
				elRecord = tochanRecord(doc, (Collection)it.next(), Integer.toString(++nRecordCounts));
				element.appendChild(elRecord);
			}
		} catch (Exception e) {
        	throw new XMLDocException(e.getMessage());

        }
		return element;
	}
 
 

/**
 * Wraps tochanDOM in resultdata, with the same timestamp logging to standard output as the
 * collection form of toXML.
 */
public static Element tochanXML(Document doc, Collection colEnt) throws XMLDocException {
	System.out.println("组装开始-devuser："+System.currentTimeMillis());
	Element element;
	Element elDATA;
	element = doc.createElement(NODE_RESULTDATA);
	elDATA = tochanDOM(doc, colEnt);
	element.appendChild(elDATA);
	System.out.println("组装结束-devuser："+System.currentTimeMillis());
	return element;
}
/**
 * Builds resultdata > output (result false) > error with the caller's description and no data
 * element; mainType and subType are copied as given.
 */
public static Element SetErrorNode(Document doc,String error,String mainType,String subType){
	Element eOutNode = doc.createElement(NODE_OUTPUT);
	eOutNode.setAttribute(NODE_OUTPUT_MAINTYPE, mainType);
	eOutNode.setAttribute(NODE_OUTPUT_SUBTYPE, subType);
	eOutNode.setAttribute(NODE_OUTPUT_RESULT, "false");
	Element eError = doc.createElement(NODE_ERROR);
	eError.setAttribute(NODE_ERROR_DESCRIPTION,error);
	eOutNode.appendChild(eError);
	
	Element eResultDataNode = doc.createElement(NODE_RESULTDATA);

	if (eOutNode != null) {
		eResultDataNode.appendChild(eOutNode);
	}

	return eResultDataNode;
}

/**
 * Builds resultdata > output (result true) and lets SetDataNode append a data element of ID
 * records. A null or empty colEnt still reports result true, but the output then has no data
 * child.
 */
public static Element SetSuccessNode(Document doc,String mainType,String subType,Collection colEnt,String strSeqNumber) throws XMLDocException{
	Element eOutNode = doc.createElement(NODE_OUTPUT);
	eOutNode.setAttribute(NODE_OUTPUT_MAINTYPE, mainType);
	eOutNode.setAttribute(NODE_OUTPUT_SUBTYPE, subType);
	eOutNode.setAttribute(NODE_OUTPUT_RESULT, "true");
	Element eResultDataNode = doc.createElement(NODE_RESULTDATA);
	SetDataNode(eOutNode,doc, colEnt, strSeqNumber);
	if (eOutNode != null) {
		eResultDataNode.appendChild(eOutNode);
	}

	return eResultDataNode;
}

/**
 * Appends a data element to eOutNode rather than returning it: one record per String in colEnt,
 * each with a single column named ID, and a null string becomes an empty value. With ids a and b
 * it appends data with recordnum 2 and two records. Returns eOutNode either way; on null or empty
 * input nothing is appended.
 */
public static Element SetDataNode(Element eOutNode,Document doc,Collection colEnt,String strSeqNumber) throws XMLDocException{
	Iterator it = null;
	Element eRecordNode = null;
	Element eDataNode = doc.createElement(NODE_DATA);
	if(colEnt == null || colEnt.isEmpty()){
		return eOutNode;
	}
	it = colEnt.iterator();
	int nRecordCounts = 0;
	Element elColumn = null;
	String text = "";
	try{
		while(it.hasNext()){
			eRecordNode = doc.createElement(NODE_RECORD);
			++ nRecordCounts;
			// Elements must be Strings; anything else throws ClassCastException, which is rethrown
			// below as XMLDocException.
			String strId =(String)it.next();
			elColumn=doc.createElement(NODE_COLUMN);
			text = "ID";
			elColumn.setAttribute(NODE_COLUMN_NAME, text == null ? "" : text);
			elColumn.setAttribute(NODE_COLUMN_VALUE, strId==null?"":strId);
			if(elColumn!=null){
		        eRecordNode.appendChild(elColumn);
			}
			
			if(eRecordNode!=null){
		        eDataNode.appendChild(eRecordNode);
			}
			
		}
		{
			// The data element is attached only after every record is built, so an exception
			// leaves eOutNode without a data child.
			eDataNode.setAttribute(NODE_DATA_RECORDNUM, Integer.toString(nRecordCounts));
			eDataNode.setAttribute(NODE_DATA_SEQNUMBER, strSeqNumber);
			if(eDataNode!=null){
		        eOutNode.appendChild(eDataNode);
			}
		}
		
	}catch(Exception e){
		throw new XMLDocException(e.getMessage());
	}
	
	return eOutNode;
}

/**
 * Like SetSuccessNode but with OutNode records. SetDataNode1 returns the data element instead of
 * appending it, and it is attached even when it is empty.
 */
public static Element SetSuccessNode1(Document doc,String mainType,String subType,Collection colEnt,String strSeqNumber) throws XMLDocException{
	Element eOutNode = doc.createElement(NODE_OUTPUT);
	eOutNode.setAttribute(NODE_OUTPUT_MAINTYPE, mainType);
	eOutNode.setAttribute(NODE_OUTPUT_SUBTYPE, subType);
	eOutNode.setAttribute(NODE_OUTPUT_RESULT, "true");
	Element eResultDataNode = doc.createElement(NODE_RESULTDATA);
	Element eDataNode = SetDataNode1(doc, colEnt, strSeqNumber);
	if(eDataNode!=null){
        eOutNode.appendChild(eDataNode);
	}

	if (eOutNode != null) {
		eResultDataNode.appendChild(eOutNode);
	}

	return eResultDataNode;
}

/**
 * Returns a new data element with one record per OutNode, each holding Node_ID from GetNodeId and
 * Node_No from GetNo, with nulls written as empty strings. For a null or empty colEnt it returns
 * the bare data element, without the recordnum and seqnumber attributes the filled case gets.
 */
public static Element SetDataNode1(Document doc,Collection colEnt,String strSeqNumber) throws XMLDocException{
	Iterator it = null;
	Element eRecordNode = null;
	Element eDataNode = doc.createElement(NODE_DATA);
	if(colEnt == null || colEnt.isEmpty()){
		return eDataNode;
	}
	it = colEnt.iterator();
	int nRecordCounts = 0;
	Element elColumn = null;
	String strNodeId = "";
	String strNodeNo = "";
	String text = "";
	try{
		while(it.hasNext()){
			eRecordNode = doc.createElement(NODE_RECORD);
			++ nRecordCounts;
			OutNode node=(OutNode) it.next();
			elColumn=doc.createElement(NODE_COLUMN);
			text = "Node_ID";
			elColumn.setAttribute(NODE_COLUMN_NAME, text == null ? "" : text);
			strNodeId = node.GetNodeId();
			elColumn.setAttribute(NODE_COLUMN_VALUE, strNodeId==null?"":strNodeId);
			if(elColumn!=null){
		        eRecordNode.appendChild(elColumn);
			}
			elColumn=doc.createElement(NODE_COLUMN);
			text ="Node_No";
			elColumn.setAttribute(NODE_COLUMN_NAME, text == null ? "" : text);
			strNodeNo = node.GetNo();
			elColumn.setAttribute(NODE_COLUMN_VALUE, strNodeNo==null?"":strNodeNo);
			if(elColumn!=null){
			    eRecordNode.appendChild(elColumn);
			}
			if(eRecordNode!=null){
		        eDataNode.appendChild(eRecordNode);
			}
		}
		{
			// recordnum counts the OutNodes processed; for two nodes it is 2.
			eDataNode.setAttribute(NODE_DATA_RECORDNUM, Integer.toString(nRecordCounts));
			eDataNode.setAttribute(NODE_DATA_SEQNUMBER, strSeqNumber);
		}
	}catch(Exception e){
		throw new XMLDocException(e.getMessage());
	}
	return eDataNode;
}
}
