/*
 * Fetches getTsInfo data for one order id. It checks its arguments, gets a DAO, reads parameter id
 * 1, calls getTsInfo and wraps the returned element in a result-data element holding an output
 * element marked result true. Null arguments, DAO lookup failure, an empty id or a null DAO result
 * each give an error node whose message begins with desc. An exception inside the main try block
 * instead logs a fixed notice to file and returns null, so callers receive either null or an error
 * node on failure.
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
import com.talletia.resmaster.util.tracer.Debug;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class TsInfo implements TransService {
	
	String desc = TransConstants.transInfo_0172;
	
	@Override
	public Element performService(Element inParam, Document doc)throws TransAppException{
		// Both arguments are checked before any DAO work is attempted.
		if(inParam==null || doc==null)
		{
			return TransXMLUtils.getErrorNode(doc, desc+TransConstants.transInfo_0173, "", "");
		}
		String orderid = null;
		IPManageDAO dao = null;
		Element output=null;
		Element outputdata=null;
		try {
			dao = IPManageDAOFactory.getDAO();
		} catch (Exception e1) {
			e1.printStackTrace();
			return TransXMLUtils.getErrorNode(doc, desc+e1.getMessage(), "", "");
		}
		
		try {
			TransParseInput parseInput = new TransParseInput(inParam); 

			//获得入参的值。
			orderid = parseInput.getValueByID("1");
			// An empty order id ends the call with an error node before the DAO is queried.
			if(orderid==null || orderid.equals(""))
			{
				return TransXMLUtils.getErrorNode(doc, desc+TransConstants.transInfo_0174, "", "");
			}
			output = dao.getTsInfo(orderid, doc);
			if(output==null)
				return TransXMLUtils.getErrorNode(doc, desc+TransConstants.transInfo_0175, "", "");
		   	// The DAO's element goes inside an output element marked result true, which goes
		   	// inside the result-data element that is returned.
		   	outputdata = doc.createElement(TransXMLUtils.NODE_RESULTDATA);
		   	Element outputElement = doc.createElement(TransXMLUtils.NODE_OUTPUT);
			outputElement.setAttribute(TransXMLUtils.NODE_OUTPUT_RESULT, "true");
			outputElement.appendChild(output);
			outputdata.appendChild(outputElement);
		}catch (Exception e){
			// This path returns null rather than an error node and drops the exception's message;
			// PrintToFile writes only the fixed text.
			TransPubTools.PrintToFile("时隙管理提示","业务接口处理失败");
			return null;
		}
		return outputdata;
	}
	
	/**
	 * Test driver: turns on TransPubTools.debugFlag, reads a fixed absolute file path, runs one
	 * call and prints the elapsed time and the result. A null result makes tt.toString() throw,
	 * and the catch prints that exception.
	 */
	public static void main(String[] args) {
		//设置debug标志,开启窗口，输出关键信息
		TransPubTools.debugFlag = true;
		Document doc = null;
		String filename = "C:\\ZXT10\\Resmaster20\\Bin\\XXinput.xml";
		long startTime = 0;
		try{
			//读出Xml文件 
			doc = TransXMLUtils.debugGetDOMFromFile(filename);
			//解析输入参数发送message
			Element input = TransXMLUtils.getChild(doc, "input");
			Debug.println("***************input********************");
			Debug.println(input.toString());
			
			TsInfo tss = new TsInfo();
			startTime=System.currentTimeMillis();
			Element tt = tss.performService(input, doc);
			long lt = System.currentTimeMillis()-startTime;
			Debug.println("time:"+lt);
			Debug.println("***************result********************");
			Debug.println("<?xml version=\"1.0\" encoding=\"GB2312\"?>"+tt.toString());
			
		}catch (Exception e){
			e.printStackTrace();
		}
	}
}
