/*
 * Answers a request for wavelength-allocation content for export to a spreadsheet. The content is
 * selected by a search word (parameter "1") and a numeric level (parameter "2"). performService
 * checks its arguments, obtains the DAO from the factory and calls getWaveExcel with both values
 * and the caller's document. The returned element is wrapped in a result-data node holding an
 * output node marked "true". Early failures return an error node prefixed by desc, while any
 * exception during parsing or the DAO call is logged and yields null.
 */
package com.talletia.resmaster.logic.ipmanage.service;

import com.talletia.resmaster.helpers.TransConstants;
import com.talletia.resmaster.logic.common.TransService;
import com.talletia.resmaster.logic.common.exceptions.TransAppException;
import com.talletia.resmaster.logic.common.util.TransParseInput;
import com.talletia.resmaster.logic.common.util.TransPubTools;
import com.talletia.resmaster.logic.common.util.TransXMLUtils;
import com.talletia.resmaster.logic.ipmanage.dao.IPManageDAO;
import com.talletia.resmaster.logic.ipmanage.dao.IPManageDAOFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class WaveExcel implements TransService {
	/**
	 * Prefix for every error description this service builds; a reason constant or an exception
	 * message is appended to it.
	 */
	String desc = TransConstants.transInfo_0159;

	public Element performService(Element input, Document doc)
			throws TransAppException {
		Element result = null;
		if (input == null || doc == null) {
			result = TransXMLUtils.getErrorNode(doc, desc+ TransConstants.transInfo_0160, "", "");
			return result;
		}
		IPManageDAO ipmanageDAO = null;
		String searchWord=null;
		int    levelID=0;
		try {
			// A factory failure is reported with the exception's own message after the desc
			// prefix.
			ipmanageDAO = IPManageDAOFactory.getDAO();
		} catch (Exception e1) {
			e1.printStackTrace();
			result = TransXMLUtils.getErrorNode(doc, desc + e1.getMessage(), "", "");
			return result;
		}
		try {
			TransParseInput parseinput = new TransParseInput(input);
			//get searchword
			searchWord = parseinput.getValueByID("1"); 
			String strGetLevelID=parseinput.getValueByID("2");
            // The level is parsed before the search word is checked. For example, "2" = "3" gives
            // levelID 3, but a missing or non-numeric level throws into the catch below and
            // returns null, even when the search word is also empty.
            levelID=Integer.parseInt(strGetLevelID);
            // Null and empty search words are both rejected with an error node before the DAO is
            // called.
            if(searchWord==null || searchWord.equals("")){
            	result = TransXMLUtils.getErrorNode(doc, desc + TransConstants.transInfo_0161, "", "");
    			return result;
            } 
            // 调用具体dao来生成内容                   
            result = ipmanageDAO.getWaveExcel(searchWord,levelID, doc);
            // A null DAO result becomes an error node instead of an empty envelope.
            if( result == null){
    			result = TransXMLUtils.getErrorNode(doc, desc + TransConstants.transInfo_0162, "", "");
    			return result;
    		}     
            Element resultdata = doc.createElement(TransXMLUtils.NODE_RESULTDATA);
            Element output = doc.createElement(TransXMLUtils.NODE_OUTPUT);
            output.setAttribute(TransXMLUtils.NODE_OUTPUT_RESULT, "true");
            output.appendChild(result);
            resultdata.appendChild(output);
            return resultdata;
		} catch (Exception e) {			
			TransPubTools.PrintToFile("输出给Excel波长分配提示", "业务接口处理失败"); 
			return null;
		}
	}
	
	/**
	 * Debug harness that loads input.xml, takes its input child and runs the service once; it
	 * prints only the elapsed milliseconds, not the result.
	 */
	public static void main(String[] args) {
		TransPubTools.debugFlag = true;		
		Element input = null;
		Document doc = null;
		String fileInput = "input.xml";
		Element output = null;
		try {
			doc = TransXMLUtils.debugGetDOMFromFile(fileInput);
			input = TransXMLUtils.getChild(doc, "input");
			System.out.println("***************input********************");
			System.out.println(input);
			WaveExcel x = new WaveExcel();	
			long lStartMili = System.currentTimeMillis();
			output = x.performService(input, doc);		
			long lEndMili = System.currentTimeMillis();
			System.out.println("time:" + (lEndMili - lStartMili));
			System.out.println("***************result********************");
			
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
