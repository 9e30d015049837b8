/*
 * Handles a request that adds data by a head value. It reads parameter "1" from the input element
 * and passes it to the shared AnalyseDao.addByHead, then wraps the outcome in a result node whose
 * output element says "true" only when the DAO returns 0. A missing input or document, a blank
 * head and a thrown exception each produce an error node with a different NumberConstants message
 * instead of an exception.
 */
package com.talletia.resmaster.number.service;

import com.talletia.resmaster.helpers.NumberConstants;
import com.talletia.resmaster.logic.common.TransService;
import com.talletia.resmaster.logic.common.exceptions.TransAppException;
import com.talletia.resmaster.logic.common.util.TransParseInput;
import com.talletia.resmaster.logic.common.util.TransPubTools;
import com.talletia.resmaster.logic.common.util.TransXMLUtils;
import com.talletia.resmaster.number.dao.AnalyseDao;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class AddByHead implements TransService, NumberConstants {

	/**
	 * Being static, this one DAO instance is shared by every AddByHead object and every thread
	 * that calls performService.
	 */
	private static AnalyseDao anadao = new AnalyseDao();
	public Element performService(Element input, Document doc)
			throws TransAppException {
		if (input == null || doc == null) {
			return TransXMLUtils.getErrorNode(doc, number_error19, "", "");
		}

		String head1 = "";
		try {
			TransParseInput parser = new TransParseInput(input);
			head1 = parser.getValueByID("1");
			// A null or empty parameter ends the request here, before any DAO call is made.
			if (head1 == null || head1.equals("")) {
				return TransXMLUtils.getErrorNode(doc, number_error20, "", "");
			}
			
			int back = anadao.addByHead(head1);
			
			Element resultNode = doc
					.createElement(TransXMLUtils.NODE_RESULTDATA);
			Element elementOutputd = doc.createElement(TransXMLUtils.NODE_OUTPUT);

			// Any nonzero return, whatever its sign, maps to "false", and the DAO's code itself is
			// not passed back to the caller.
			if (back == 0) {
				// 成功
				elementOutputd.setAttribute(TransXMLUtils.NODE_OUTPUT_RESULT,
						"true");
			} else {
				elementOutputd.setAttribute(TransXMLUtils.NODE_OUTPUT_RESULT,
						"false");
			}
			
			resultNode.appendChild(elementOutputd);
			return resultNode;
		} catch (Exception e) {

			// The exception is logged to file first; the error node returned holds only the fixed
			// message, not the exception text.
			TransPubTools.PrintToFile(number_error21, number_error22 + ": " + e);
			return TransXMLUtils.getErrorNode(doc, number_error22, "", "");
		}

	}
	/**
	 * Builds a one-parameter request inline, runs the service once and prints the elapsed
	 * milliseconds; the returned node is not printed.
	 */
	public static void main(String[] args) {
		TransPubTools.debugFlag = true;
		
		try {
			String strop="<?xml version=\"1.0\" encoding=\"GB2312\"?>"+ 
							"<operation>"+
						    "<input maintype= \"Number\" subtype =\"num_add_byhead\" >"+	
							"<param id= \"1\" value= \"000160130000000000000223\" type=\"string\" />"+
							"</input>"+
							"</operation>";
			Document doc = XMLDocUtils.fromXML(strop,false);
			
			Element input = TransXMLUtils.getChild(doc, "input");
			System.out.println("***************input********************");
			System.out.println(input);
			
			long startTime = System.currentTimeMillis();
			
			AddByHead netCreateNums = new AddByHead();
			netCreateNums.performService(input, doc);
			long endTime = System.currentTimeMillis();
			System.out.println("time:" + (endTime-startTime));
			System.out.println("***************result********************");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
