/*
 * Looks up routes for a packed list of resources and returns them as an XML data element. The
 * ResIDs string is cut into 24-character IDs, and ResTypeID and IsDown are parsed. An
 * OptRoadRouteDao created per call is then searched, and its list of RouteVO results is flattened
 * into ten-column records. searchOptRoadRoute must run before getOptRoadRoute is read, because the
 * result list is taken from the same DAO instance. An empty result and any exception both come
 * back as an error node prefixed with desc.
 */
package com.talletia.resmaster.logic.dispatch.optroad;

import com.talletia.resmaster.helpers.TransConstants;
import com.talletia.resmaster.logic.common.TransService;
import com.talletia.resmaster.logic.common.exceptions.TransAppException;
import com.talletia.resmaster.logic.common.util.TransParseInput;
import com.talletia.resmaster.logic.common.util.TransPubTools;
import com.talletia.resmaster.logic.common.util.TransXMLUtils;
import com.talletia.resmaster.logic.dispatch.optroad.dao.OptRoadRouteDao;
import com.talletia.resmaster.logic.dispatch.optroad.vo.RouteVO;

import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class OptRoadRoute implements TransService{	
	/**
	 * Prefix for every error message this service returns.
	 */
	String desc = TransConstants.transInfo_0100;
	
	/* 将传入的资源序列拆分 */
	private ArrayList parseResIDs(String s) {
		ArrayList ids = new ArrayList();
		// Integer division drops a trailing partial ID: a 50-character string gives num = 2 and
		// its last 2 characters are ignored, while an empty string gives an empty list.
		int num = s.length() / 24;
		for (int i = 0; i < num; i++) {
			String resid = s.substring(0, 24);
			ids.add(resid);
			// Removes the ID just taken so the next pass reads the following 24 characters.
			s = s.substring(24);
		}
			return ids;			
	}		 

	public Element performService(Element input, Document doc) throws TransAppException{
		System.out.println("OptRoadRoute::performService::begin");		

		String restypeid = null;		
		boolean isdown =false;				
		System.out.println("OptRoadRoute::performService::2");
		//获得业务后台处理类
		OptRoadRouteDao dao = new OptRoadRouteDao();
		System.out.println("OptRoadRoute::performService::3");
		try {			
			//解析输入
			TransParseInput parseInput = new TransParseInput(input);
			String resids = parseInput.getValueByID("ResIDs");//资源ID
			restypeid = parseInput.getValueByID("ResTypeID");//资源类型ID
			// A non-numeric ResTypeID throws NumberFormatException here, which the catch below
			// turns into an error node.
			int typeid = Integer.parseInt(restypeid);
			 // Only the exact value "1" turns on the down direction; any other value leaves isdown
			 // false.
			 if(parseInput.getValueByID("IsDown").equals("1")){
				isdown = true;
			}else {
				isdown =false;
			}
			ArrayList ids = parseResIDs(resids);
			//调用查询下联段信息
			dao.searchOptRoadRoute(ids,typeid,isdown,null,doc);

			// The requested ID count is passed along and ends up in the pairnum attribute, so it
			// can differ from the number of records returned.
			Element xmlData = getXMLData(dao.getOptRoadRoute(), doc, ids.size());

			Element out = doc.createElement(TransXMLUtils.NODE_OUTPUT);
			Element res = doc.createElement(TransXMLUtils.NODE_RESULTDATA);
			// getXMLData returns null when the DAO list is null or empty, and that is reported
			// with transInfo_0101.
			if (xmlData != null) {
			out.appendChild(xmlData);
			out.setAttribute(TransXMLUtils.NODE_OUTPUT_RESULT, "true");
			res.appendChild(out);
	
			return res;
			} else {
				return TransXMLUtils.getErrorNode(doc,desc + TransConstants.transInfo_0101,"", "");
			}
		} catch (Exception e) {
			// The exception message is appended to desc, so the caller gets the cause as text
			// rather than an exception.
			return TransXMLUtils.getErrorNode(doc,	desc + e.getMessage(),"", "");
		}
	}	
	
	private Element getXMLData(ArrayList list, Document doc, int ResNum) {
		if (list == null || list.size() == 0)
			return null;

		// The index of each name matches the case in the switch below, so the order must change in
		// both places together.
		String[] columnNames = { "res_type", "res_type_id", "res_id", "res_no",
				"res_name", "parent_res_type",
				"parent_res_type_id","parent_res_id",
				"parent_res_no", "parent_res_name" };

		int columnNum = columnNames.length;
		Element data = null;
		Element record = null;
		Element column = null;
		RouteVO port;
		RouteVO parport = null;
		String columnValue = null;
		data = doc.createElement(TransXMLUtils.NODE_DATA);

		for (int j = 0; j < list.size(); j++) {
			port = (RouteVO) list.get(j);
			// Columns 5 to 9 read from this related resource, so each RouteVO in the list is
			// expected to carry one.
			parport = port.getRelatedres();
			record = doc.createElement(TransXMLUtils.NODE_RECORD);
			for (int i = 0; i < columnNum; i++) {
				column = doc.createElement(TransXMLUtils.NODE_COLUMN);
				column.setAttribute(TransXMLUtils.NODE_COLUMN_NAME,
						columnNames[i]);
				
				// columnValue is shared across iterations; every index 0 to 9 has a case, so each
				// pass overwrites it before use.
				switch (i) {
				case 0://res_type
					columnValue = port.getRestype();					
					break;
				case 1:// res_type_id
					columnValue = port.getRestypeid();					
					break;
				case 2://res_id
					columnValue = port.getResid();					
					break;
				case 3://res_no
					columnValue = port.getResno();					
					break;
				case 4://res_name
					columnValue = port.getResname();
					break;
				case 5://res_type
					columnValue = parport.getRestype();		
					break;
				case 6: //"res_type_id"
					columnValue = parport.getRestypeid();			
					break;
				case 7://"res_id"
					columnValue = parport.getResid();				
					break;
				case 8://"res_no"
					columnValue = parport.getResno();					
					break;
				case 9:
					columnValue = parport.getResname();
					break;
				}
				// A missing value is written as an empty string so every column carries a value
				// attribute.
				if (columnValue == null)
					columnValue = "";

				column.setAttribute(TransXMLUtils.NODE_COLUMN_VALUE, columnValue);
				record.appendChild(column);
			}
			record.setAttribute(TransXMLUtils.NODE_RECORD_COLUMNNUM,
					Integer.toString(columnNum));
			data.appendChild(record);
		}

		// Record count equals the list size, the sequence number is always "1", and pairnum holds
		// the ResNum argument.
		data.setAttribute(TransXMLUtils.NODE_DATA_RECORDNUM, Integer
				.toString(list.size()));
		data.setAttribute(TransXMLUtils.NODE_DATA_SEQNUMBER, "1");
		data.setAttribute("pairnum", String.valueOf(ResNum));
		return data;
	}
	
	/**
	 * Debug entry point that reads a request from a local file and prints the returned element.
	 */
	public static void main(String[] args){
		TransPubTools.debugFlag = true;
		Document xmldoc = null;
		String inFileName = "d:\\debug\\OptRoadRoute2.xml";
		Element inNode = null;
		try {
			xmldoc = TransXMLUtils.debugGetDOMFromFile(inFileName);
			inNode = TransXMLUtils.getChild(xmldoc, "input");
			OptRoadRoute tmp = new OptRoadRoute();
			Element retNode = tmp.performService(inNode, xmldoc);
			System.out.println("***************result********************");
			System.out.println(retNode);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
