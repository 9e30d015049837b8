/*
 * Returns details for one circuit. performService gets the DAO, reads the circuit number from
 * input item 1 and a status diagram type from item 2, refuses an empty circuit number, and passes
 * both values with the document to the DAO. A non-null element is wrapped as a successful output;
 * a null one or any exception produces an error node prefixed with desc.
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

/**
 * <p>
 * Description: 电路详细查询
 * </p>
 */

public class CircuitQuery_ByID implements TransService {

	String desc = TransConstants.transInfo_0193;

	public CircuitQuery_ByID() {

	}

	public Element performService(Element elem, Document document) {

		IPManageDAO ipdao = null;

		try {
			
			ipdao = IPManageDAOFactory.getDAO();
			
		} catch (Exception dao) {
			dao.printStackTrace();

			return TransXMLUtils.getErrorNode(document, desc
					+ dao.getMessage(), "", "");
		}

		try {
			TransParseInput transParseInput = new TransParseInput(elem); // 初始化交换中间层对象
			String cd = transParseInput.getValueByID("1"); // 电路编号
			// Item 2 is not checked, so a null or empty status type reaches the DAO unchanged, and
			// the DAO handles it.
			String StatusCD = transParseInput.getValueByID("2"); // 状态图管理类型(01/11/22/33)
			Element result = null;
			
			// Only the circuit number is required before the DAO call.
			if (cd == null || cd.equals("")) { // 传入电路编号为空时
				return TransXMLUtils.getErrorNode(document, desc
						+ TransConstants.transInfo_0194, "", "");
			}
			result = ipdao.CircuitQuery_ID(cd, StatusCD, document);

			// A null result is reported as not found instead of returning an empty output.
			if (result == null) {
				return TransXMLUtils.getErrorNode(document, desc
						+ TransConstants.transInfo_0195, "", "");
			} else {
				Element resultData = document
						.createElement(TransXMLUtils.NODE_RESULTDATA);
				Element output = document
						.createElement(TransXMLUtils.NODE_OUTPUT);
				output.setAttribute(TransXMLUtils.NODE_OUTPUT_RESULT, "true");

				// The nesting is resultData, then output, then the DAO element, which must belong
				// to the same document.
				output.appendChild(result);
				resultData.appendChild(output);

				return resultData;
			}
		} catch (Exception e) {
			e.printStackTrace();

			return TransXMLUtils.getErrorNode(document, desc + e.getMessage(),
					"", "");
		}
	}

	/**
	 * 调用方法
	 * 
	 * @param args
	 */
	public static void main(String[] args) {
		// Debug entry point that loads input.xml, runs the service once and prints the elapsed
		// milliseconds, not the result.
		String filename = "input.xml";
		Element elem = null;

		try {
			Document document = com.talletia.resmaster.logic.common.util.TransXMLUtils
					.debugGetDOMFromFile(filename);
			elem = com.talletia.resmaster.logic.common.util.TransXMLUtils
					.getChild(document, "input");
			System.out.println("***************input********************");
			System.out.println(elem);
			CircuitQuery_ByID tt = new CircuitQuery_ByID();

			long bg = System.currentTimeMillis();
			Element result = null;
			result = tt.performService(elem, document);
			System.out
					.println("time:" + (System.currentTimeMillis() - bg));
			System.out.println("***************result********************");
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
		}
	}
}
