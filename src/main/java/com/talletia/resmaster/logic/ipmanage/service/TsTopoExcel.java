/*
 * Fetches getTsTopoExcel data for one order id. It reads the order id (parameter 1) and an integer
 * type (parameter 2) from the input, passes both to the DAO, and wraps the returned element in a
 * result-data element holding an output element marked result true. Null arguments, DAO lookup
 * failure, an empty order id or a null DAO result each produce an error node prefixed with desc.
 * Any exception in the main block is logged by PrintToFile and the method returns null.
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

public class TsTopoExcel implements TransService {
	
	/**
	 * Prefix for every error node message this service returns.
	 */
	String desc = TransConstants.transInfo_0168;
	
	@Override
	public Element performService(Element inParam, Document doc) throws TransAppException{
		if(inParam==null || doc==null)
		{
			return TransXMLUtils.getErrorNode(doc, desc+TransConstants.transInfo_0169, "", "");
		}
		
		String orderid = null;
		int dtype;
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
			// Parameter 2 is parsed before the order id is checked. A missing or non-numeric value
			// throws NumberFormatException, so the caller gets null from the catch rather than the
			// empty-id error node.
			dtype=Integer.parseInt(parseInput.getValueByID("2"));
			if(orderid==null || orderid.equals(""))
				return TransXMLUtils.getErrorNode(doc, desc+TransConstants.transInfo_0170, "", "");
			
			// dtype is passed to the DAO as parsed, with no range check here.
			output = dao.getTsTopoExcel(orderid, dtype, doc);
			if(output==null)
				return TransXMLUtils.getErrorNode(doc, desc+TransConstants.transInfo_0171, "", "");
		   	outputdata = doc.createElement(TransXMLUtils.NODE_RESULTDATA);
		   	Element outputElement = doc.createElement(TransXMLUtils.NODE_OUTPUT);
			outputElement.setAttribute(TransXMLUtils.NODE_OUTPUT_RESULT, "true");
			outputElement.appendChild(output);
			outputdata.appendChild(outputElement);
		}catch (Exception e){
			// Returns null and discards the exception's message; only the fixed notice is written.
			TransPubTools.PrintToFile("输出给Excel时隙通路提示","业务接口处理失败");
			return null;
		}
		return outputdata;
	}
	
	/**
	 * Test driver: enables debugFlag, reads input.xml, and times one call; the returned element is
	 * discarded.
	 */
	public static void main(String[] args) {
		//设置debug标志,开启窗口，输出关键信息
		TransPubTools.debugFlag = true;
		Document doc = null;
		String filename = "input.xml";
		long startTime = 0;
		try{
			//读出Xml文件 
			doc = TransXMLUtils.debugGetDOMFromFile(filename);
			//解析输入参数发送message
			Element input = TransXMLUtils.getChild(doc, "input");
			System.out.println("***************input********************");
			System.out.println(input);
			
			TsTopoExcel tss = new TsTopoExcel();
			startTime=System.currentTimeMillis();
			tss.performService(input, doc);
			long lt = System.currentTimeMillis()-startTime;
			System.out.println("time:"+lt);
			System.out.println("***************result********************");
			
		}catch (Exception e){
			e.printStackTrace();
		}
	}

}
