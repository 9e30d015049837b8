/*
 * Looks up an operation route for one order id. The value of parameter id 1 is read from the input
 * element and passed to the DAO's getOptRoute. The returned element is wrapped in a result-data
 * element holding an output element whose result attribute is true. DAO lookup failure, an empty
 * id, a null route or any exception each return an error node from TransXMLUtils.getErrorNode
 * whose message starts with desc.
 */
package com.talletia.resmaster.logic.ipmanage.service;

import com.talletia.resmaster.helpers.TransConstants;
import com.talletia.resmaster.logic.common.TransService;
import com.talletia.resmaster.logic.common.util.TransParseInput;
import com.talletia.resmaster.logic.common.util.TransXMLUtils;
import com.talletia.resmaster.logic.ipmanage.dao.IPManageDAO;
import com.talletia.resmaster.logic.ipmanage.dao.IPManageDAOFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class OptAttemper implements TransService{
	
	/**
	 * Prefix for every error message performService returns.
	 */
	String desc = TransConstants.transInfo_0176;
	
	@Override
	public Element performService(Element inParam, Document doc) {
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
			// A missing or empty order id is rejected before the DAO is queried.
			if(orderid==null || orderid.equals(""))
			{
				return TransXMLUtils.getErrorNode(doc, desc+TransConstants.transInfo_0177, "", "");
			}
			
			
			output = dao.getOptRoute(orderid, doc);
			// A null route is reported as an error rather than as empty data.
			if(output==null)
				return TransXMLUtils.getErrorNode(doc, desc+TransConstants.transInfo_0178, "", "");
		    outputdata = doc.createElement(TransXMLUtils.NODE_RESULTDATA);
		    Element outputElement = doc.createElement(TransXMLUtils.NODE_OUTPUT);
			outputElement.setAttribute(TransXMLUtils.NODE_OUTPUT_RESULT, "true");
			outputElement.appendChild(output);
			outputdata.appendChild(outputElement);
			
		}catch (Exception e){
			e.printStackTrace();
			return TransXMLUtils.getErrorNode(doc, desc+e.getMessage(), "", "");
		}
		return outputdata;
	}
	
	/**
	 * Test driver: reads input.xml from the working directory, takes its input child and times one
	 * call. The result is not printed.
	 */
	public static void main(String[] args) {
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
			
			OptAttemper tss = new OptAttemper();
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
