/*
 * Answers a request for timeslot-path topology content keyed by one search word, and wraps the
 * content in the standard result envelope. performService checks its arguments, obtains the DAO
 * from the factory, reads the search word from input parameter "1" and passes it, with the
 * caller's document, to getTsTopoInfo. The returned element is nested under a result-data node and
 * an output node whose result attribute is "true". Each failure before that point returns an error
 * node built from desc plus a reason. An exception after the DAO is obtained is written to the log
 * file, and null is returned.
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
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class TsTopoInfo implements TransService {
	/**
	 * Prefix for every error description this service builds; a reason constant or an exception
	 * message is appended to it.
	 */
	String desc = TransConstants.transInfo_0164;

	public Element performService(Element input, Document doc)
			throws TransAppException {
		Element result = null;
		// Both arguments are needed: input supplies the parameters and doc creates every node that
		// is returned.
		if (input == null || doc == null) {
			result = TransXMLUtils.getErrorNode(doc, desc+ TransConstants.transInfo_0165, "", "");
			return result;
		}
		IPManageDAO ipmanageDAO = null;
		try {
			// A factory failure is reported with the exception's own message after the desc
			// prefix, rather than a fixed reason constant.
			ipmanageDAO = IPManageDAOFactory.getDAO();
		} catch (Exception e1) {
			e1.printStackTrace();
			result = TransXMLUtils.getErrorNode(doc, desc + e1.getMessage(), "", "");
			return result;
		}
		try {
			TransParseInput parseinput = new TransParseInput(input);
			//get searchword
			String   searchWord= parseinput.getValueByID("1"); 
            // Null and empty search words are both rejected before the DAO is called.
            if(searchWord==null || searchWord.equals("")){
            	result = TransXMLUtils.getErrorNode(doc, desc + TransConstants.transInfo_0166, "", "");
    			return result;
            } 
            // 调用具体dao来生成内容      
            result = ipmanageDAO.getTsTopoInfo(searchWord, doc);
            // A null DAO result becomes an error node instead of an empty envelope.
            if( result == null){
    			result = TransXMLUtils.getErrorNode(doc, desc + TransConstants.transInfo_0167, "", "");
    			return result;
    		}     
            Element resultdata = doc.createElement(TransXMLUtils.NODE_RESULTDATA);
            Element output = doc.createElement(TransXMLUtils.NODE_OUTPUT);
            output.setAttribute(TransXMLUtils.NODE_OUTPUT_RESULT, "true");
            output.appendChild(result);
            resultdata.appendChild(output);
            return resultdata;
		} catch (Exception e) {			
			TransPubTools.PrintToFile("时隙通路提示", "业务接口处理失败"); 
			return null;
		}
	}
	
	/**
	 * Debug harness that loads a request document from a fixed file, takes its input child, runs
	 * the service once, and prints the elapsed milliseconds and the serialized result.
	 */
	public static void main(String[] args) {
		TransPubTools.debugFlag = true;		
		Element input = null;
		Document doc = null;
		String fileInput = "C:\\ZXT10\\Resmaster20\\Bin\\ts_input.xml";
		Element output = null;
		try {
			doc = TransXMLUtils.debugGetDOMFromFile(fileInput);
			input = TransXMLUtils.getChild(doc, "input");
			System.out.println("***************input********************");
			System.out.println(input);
			TsTopoInfo x = new TsTopoInfo();	
			long lStartMili = System.currentTimeMillis();
			output = x.performService(input, doc);		
			long lEndMili = System.currentTimeMillis();
			System.out.println("time:" + (lEndMili - lStartMili));
			System.out.println("***************result********************");
			String str = XMLDocUtils.toXML(output, null, null);
			System.out.println(str);			
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
