/*
 * Serves a request that names one switching timeslot group and returns its route as XML.
 * performService first gets the DAO from the factory, then reads input item 1, rejects a null or
 * empty value, asks the DAO for the route element and wraps it in a result-data node whose output
 * is marked true. Every failure becomes an error node whose text starts with desc.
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
 * Description:交换实体调度路由
 * <p>
 * 输入：交换时隙组ID
 * <p>
 * 输出：交换时隙组信息（交换时隙组所有下属信息）
 * </p>
 */

public class CircuitAttemperRoute implements TransService {

	/**
	 * Prefix for every error message this service returns, so a caller can tell which service
	 * failed.
	 */
	String desc = TransConstants.transInfo_0199;

	public CircuitAttemperRoute() {

	}

	public Element performService(Element elem, Document document) {

		IPManageDAO iPManageDAO = null;

		try {
			
			// If the DAO cannot be obtained, the method returns at once with the exception
			// message, before any input is read.
			iPManageDAO = IPManageDAOFactory.getDAO();
			
		} catch (Exception dao) {
			dao.printStackTrace();

			return TransXMLUtils.getErrorNode(document, desc
					+ dao.getMessage(), "", "");
		}

		try {
			TransParseInput input = new TransParseInput(elem);
			String cd = input.getValueByID("1"); // 交换时隙组ID
			Element result = null;
			
			// An empty string counts as missing, so no DAO call is made for it.
			if (cd == null || cd.equals("")) {
				return TransXMLUtils.getErrorNode(document, desc
						+ TransConstants.transInfo_0200, "", "");
			}
			result = iPManageDAO.getCircuitRoute(cd, document);

			// A null from the DAO means nothing was found, and it is reported with its own message
			// instead of an empty output.
			if (result == null) {
				return TransXMLUtils.getErrorNode(document, desc
						+ TransConstants.transInfo_0201, "", "");
			} else {
				Element resultData = document
						.createElement(TransXMLUtils.NODE_RESULTDATA);
				Element output = document
						.createElement(TransXMLUtils.NODE_OUTPUT);
				output.setAttribute(TransXMLUtils.NODE_OUTPUT_RESULT, "true");

				// The DAO element is nested as resultData, then output, then the result, and it is
				// appended without importing, so it must have been created from the same document.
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
		// Debug entry point: reads input.xml from the working directory, runs the service on its
		// input child and prints the elapsed milliseconds; the returned element is not printed.
		String filename = "input.xml";
		Element elem = null;

		try {
			Document document = com.talletia.resmaster.logic.common.util.TransXMLUtils
					.debugGetDOMFromFile(filename);
			elem = com.talletia.resmaster.logic.common.util.TransXMLUtils
					.getChild(document, "input");
			System.out.println("***************input********************");
			System.out.println(elem);
			CircuitAttemperRoute tt = new CircuitAttemperRoute();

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
