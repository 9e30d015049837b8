/*
 * Handles the card port usage statistics request. It reads the report id, network element id, card
 * id, paging values and ordering from the input element. It then picks one of three DAO queries
 * from characters 5 to 8 of the report id and wraps the returned element in a result node. Every
 * failure, from a missing DAO to bad input or an unknown report kind, is returned as an error node
 * in destDoc instead of being thrown.
 */
package com.talletia.resmaster.logic.transstat.service;

import com.talletia.resmaster.helpers.TransConstants;
import com.talletia.resmaster.logic.common.TransService;
import com.talletia.resmaster.logic.common.exceptions.TransAppException;
import com.talletia.resmaster.logic.common.util.TransParseInput;
import com.talletia.resmaster.logic.common.util.TransPubTools;
import com.talletia.resmaster.logic.common.util.TransXMLUtils;
import com.talletia.resmaster.logic.transstat.dao.TransStatDAO;
import com.talletia.resmaster.logic.transstat.dao.TransStatDAOFactory;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * 统计板卡端口使用信息接口
 * 
 * <p>
 * 
 */
public class StatCardPortUsed implements TransService {

	/** 描述信息 */
	String desc = TransConstants.transInfo_0238;

	/**
	 * 执行统计板卡端口使用信息接口
	 * 
	 * @param source
	 *            输入接口
	 * @return 结果
	 * @throws TransAppException
	 *             异常
	 * 
	 */
	public Element performService(Element source, Document destDoc)
			throws TransAppException {

		if (source == null || destDoc == null) {
			return TransXMLUtils.getErrorNode(destDoc, desc
					+ TransConstants.transInfo_0239, "", "");
		}

		Element root = null;

		String resId = null;
		String neId = null;
		String cardId = null;
		String startIndex = null;
		String stepSize = null;
		String orderString = null;

		// 进行业务操作的接口对象
		TransStatDAO dao = null;
		try {
			// The DAO is obtained before the input is parsed, so a factory failure returns its
			// message even when the input is invalid.
			dao = TransStatDAOFactory.getDAO();
		} catch (Exception e) {
			e.printStackTrace();
			return TransXMLUtils.getErrorNode(destDoc, desc + e.getMessage(),
					"", "");
		}

		try {
			TransParseInput parser = new TransParseInput(source);
			// 输入参数
			resId = parser.getValueByID("1");
			neId = parser.getValueByID("4");
			cardId = parser.getValueByID("5");
			startIndex = parser.getValueByID("6");
			try {
				// Ordering is optional; if the lookup throws, null ordering is passed to the DAO.
				orderString = parser.getValueByID("7");
			} catch (Exception e) {
				orderString = null;
			}
			// 以下3项参数可以为null
			if (neId == null) {
				neId = "";
			}
			if (cardId == null) {
				cardId = "";
			}
			if (startIndex == null) {
				startIndex = "0";
			}
			try {
				// If reading id 8 throws, the page size falls back to the start index text, so a
				// start index of "20" gives a page size of 20. A null result is kept as null and
				// fails in parseInt once a query is chosen, which ends in the catch.
				stepSize = parser.getValueByID("8");
			} catch (Exception e) {
				stepSize = startIndex;
			}

			// This check runs after the defaults, and the report id is the only value that must be
			// non-empty.
			if (resId == null || resId.equals("")) {
				return TransXMLUtils.getErrorNode(destDoc, desc
						+ TransConstants.transInfo_0240, "", "");
			}

			// 第5到8位决定统计方式
			String flag = resId.substring(4, 8);
			// resId needs at least 8 characters, or substring throws and the catch below returns
			// an error node. For example, "RPT01053XX" gives flag "1053". Non-numeric startIndex or
			// stepSize also ends in that catch.
			if ( flag.equals("1001"))
				root = dao.getCardPortUsed(resId, neId, cardId, destDoc, Integer
						.parseInt(startIndex),orderString, Integer
						.parseInt(stepSize));
			else if ( flag.equals("1053"))
				root = dao.getCardPortUsedByNE(resId, neId, destDoc, Integer
						.parseInt(startIndex),orderString, Integer
						.parseInt(stepSize));
			else if ( flag.equals("0308"))
				root = dao.getCardPortUsedByCard(resId, neId, destDoc, Integer
						.parseInt(startIndex),orderString, Integer
						.parseInt(stepSize));
			
			// Root stays null when the DAO returns null and also when the flag matches none of
			// 1001, 1053 or 0308; for example, "RPT09999" gives "9999", and no query runs.
			if (root == null) {
				return TransXMLUtils.getErrorNode(destDoc, desc
						+ TransConstants.transInfo_0241, "", "");
			}

			// 成功输出
			Element resultData = destDoc
					.createElement(TransXMLUtils.NODE_RESULTDATA);
			// On success, the DAO element is wrapped in an output element with result "true",
			// inside a result data element, and all three belong to destDoc.
			Element output = destDoc.createElement(TransXMLUtils.NODE_OUTPUT);
			output.setAttribute(TransXMLUtils.NODE_OUTPUT_RESULT, "true");
			output.appendChild(root);
			resultData.appendChild(output);
			return resultData;
		} catch (Exception e) {
			// 跟踪日志
			TransPubTools.PrintToFile("统计板卡端口使用信息","业务接口处理失败");
			// Like the checks above, this path returns an error node carrying the exception message.
			e.printStackTrace();
			return TransXMLUtils.getErrorNode(destDoc, desc + e.getMessage(),
					"", "");
		}
	}

	/**
	 * 本地测试用方法
	 * 
	 * @param argv
	 *            没有数据
	 */
	public static void main(String[] argv) {
		// Local test: loads a fixed input file, runs the service on its input child, and prints
		// the serialized result and the elapsed time, which also covers serialization and
		// printing.
		String fileName = "C:\\ZXT10\\Resmaster20\\Bin\\XXinput.xml";
		Document document = null;
		try {
			document = TransXMLUtils.debugGetDOMFromFile(fileName);
			Element inputNode = TransXMLUtils.getChild(document, "input");

			System.out.println("***************input********************");
			System.out.println(inputNode);
			StatCardPortUsed test = new StatCardPortUsed();

			long needTimes = 0;
			long startTime = 0;
			long endTime = 0;
			startTime = System.currentTimeMillis();
			Element result = test.performService(inputNode, document);
			String resultBuff = null;
			resultBuff = XMLDocUtils.toXML(result, null, null);
			System.out.println(resultBuff);
			endTime = System.currentTimeMillis();
			needTimes = endTime - startTime;
			System.out.println("time:" + needTimes);
			System.out.println("***************result********************");
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

}
