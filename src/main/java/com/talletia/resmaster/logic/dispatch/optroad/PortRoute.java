/*
 * Finds routes for specific device ports and returns them as ten-column XML records. ResIDs is cut
 * into 24-character IDs and passed to searchOptRoadRoutePort. The DAO's RouteVO list, each with
 * its related parent resource, is then flattened into records. A failing search is only printed,
 * and flow goes on to read whatever list the DAO holds. A null or empty list gives an error with
 * transInfo_0094.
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
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;

import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 *查询设备上具体端口的路由
 */

public class PortRoute implements TransService{
	/**
	 * Prefix for the error messages of this service.
	 */
	String desc = TransConstants.transInfo_0093;
	
	public PortRoute() {
		super();
	}
	// 将传入的资源序列拆分
	private ArrayList parseResIDs(String s) {
		ArrayList ids = new ArrayList();
		// Any characters past the last full 24-character ID are dropped; an empty string yields an
		// empty list.
		int num = s.length() / 24;
		for (int i = 0; i < num; i++) {
			String resid = s.substring(0, 24);
			ids.add(resid);
			s = s.substring(24);
		}			
		return ids;			
	}	
	public Element performService(Element input, Document doc) throws TransAppException{			
		String restypeid =null;
		boolean isdown = false;

		OptRoadRouteDao dao = new OptRoadRouteDao();
		try {
			// 解析输入
			TransParseInput parseInput = new TransParseInput(input);
			String resids = parseInput.getValueByID("ResIDs");
			restypeid = parseInput.getValueByID("ResTypeID");
			// The parsed value is discarded, so this line only checks that the type ID is numeric:
			// non-numeric input throws and becomes an error node.
			Integer.parseInt(restypeid);
			String isbr = parseInput.getValueByID("IsDown");			
			if (isbr.equals("1")) {
				isdown = true;
			} else {
				isdown = false;
			}			
			ArrayList ids = parseResIDs(resids);	
			// This inner catch prints the search exception and swallows it, so the outer error
			// path is not taken for search failures.
			try {
					dao.searchOptRoadRoutePort(ids);				
			} catch (Exception e) {
					e.printStackTrace();
			}
			// The list is read from the same DAO after the search attempt, whether or not it
			// succeeded.
			Element xmlData = getXMLData(dao.getOptRoadRoute(), doc);
			Element out = doc.createElement(TransXMLUtils.NODE_OUTPUT);
			Element res = doc.createElement(TransXMLUtils.NODE_RESULTDATA);
			
			if (xmlData != null) {
				out.appendChild(xmlData);
				out.setAttribute(TransXMLUtils.NODE_OUTPUT_RESULT, "true");
				res.appendChild(out);					
				return res;
			} else {
				return TransXMLUtils.getErrorNode(doc,desc + TransConstants.transInfo_0094,"", "");
			}
		} catch (Exception e) {
			return TransXMLUtils.getErrorNode(doc,	desc + e.getMessage(),"", "");
		}
	}
	
	/**
	 * Builds one Record per RouteVO with a Column child per name, plus record-count and sequence
	 * attributes; it returns null for a null or empty list.
	 */
	private Element getXMLData(ArrayList list, Document doc) {			
		if (list == null || list.size() == 0)
			return null;

		// Array order matches the switch cases, so names and getters must be changed together.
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
			// Columns 5 to 9 come from this related resource, so each RouteVO is expected to carry
			// one.
			parport = port.getRelatedres();
			record = doc.createElement(TransXMLUtils.NODE_RECORD);
			for (int i = 0; i < columnNum; i++) {
				column = doc.createElement(TransXMLUtils.NODE_COLUMN);
				column.setAttribute(TransXMLUtils.NODE_COLUMN_NAME,
						columnNames[i]);
				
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
				// Null values are written as empty strings so every column has a value attribute.
				if (columnValue == null)
					columnValue = "";

				column.setAttribute(TransXMLUtils.NODE_COLUMN_VALUE, columnValue);
				record.appendChild(column);
			}
			record.setAttribute(TransXMLUtils.NODE_RECORD_COLUMNNUM,
					Integer.toString(columnNum));
			data.appendChild(record);
		}

		// The record count equals the list size and the sequence number is always "1".
		data.setAttribute(TransXMLUtils.NODE_DATA_RECORDNUM, Integer
				.toString(list.size()));
		data.setAttribute(TransXMLUtils.NODE_DATA_SEQNUMBER, "1");

		return data;
	}
	
	/**
	 * Debug entry point that runs a port lookup from a local file and prints the serialized
	 * result.
	 */
	public static void main(String[] args) {
		TransPubTools.debugFlag = true;
		Document xmldoc = null;
		String inFileName = "d:\\debug\\OptRoadRoute2.xml";
		Element inNode = null;		
		try {
			xmldoc = TransXMLUtils.debugGetDOMFromFile(inFileName);
			inNode = TransXMLUtils.getChild(xmldoc, "input");
			PortRoute tmp = new PortRoute();
			Element topNode = tmp.performService(inNode, xmldoc);
			String str_xml = XMLDocUtils.toXML(topNode, null, null);
			System.out.println("***************result********************");
			System.out.println(str_xml);				
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}	
}
