/*
 * Looks up circuits by one of two keys, chosen by the flag in input item 1. Flag 11 means item 2
 * is an international circuit number, and flag 22 means it is a periodic circuit number. Both
 * cases call the same DAO method, which receives the flag to tell the modes apart. A found element
 * is wrapped in result-data and output nodes with the result attribute true; every other outcome
 * returns an error node prefixed with desc.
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
 * Description: 按照条件查询对应的结果
 * </p>
 */

public class CircuitQuery implements TransService {

	String desc = TransConstants.transInfo_0196;

	public CircuitQuery() {

	}

	public Element performService(Element elem, Document document) {

		IPManageDAO ipManageDAO = null;

		try {
			// If the factory throws, the service stops here and reports the factory's message.
			ipManageDAO = IPManageDAOFactory.getDAO();
		} catch (Exception dao) {
			dao.printStackTrace();

			return TransXMLUtils.getErrorNode(document, desc
					+ dao.getMessage(), "", "");
		}

		try {
			TransParseInput input = new TransParseInput(elem);
			String cd = input.getValueByID("1"); // 按国际电路编号查询或按周期性电路编号查询标志码（11/22）
			Element result = null;
			
			// Only the exact strings 11 and 22 select a query. Any other flag skips both branches
			// and leaves result null, which returns the not-found error; for example, flag 33 with
			// key ABC never reaches the DAO.
			if (cd.equals("11")) { // 按国际电路编号查询
				String cirid = input.getValueByID("2"); // 国际电路编号

				// This branch reports an empty circuit name with a literal message, while the 22
				// branch uses a constant.
				if (cirid == null || cirid.equals("")) {
					return TransXMLUtils
							.getErrorNode(document,
									desc
											+ "传入电路名称为空！",
									"", "");
				}
				result = ipManageDAO.CircuitQuery(cd, cirid, document);
			} else if (cd.equals("22")) { // 按周期性电路编号查询
				String pecid = input.getValueByID("2"); // 周期性电路编号

				if (pecid == null || pecid.equals("")) {
					return TransXMLUtils.getErrorNode(document, desc
							+ TransConstants.transInfo_0197, "", "");
				}
				result = ipManageDAO.CircuitQuery(cd, pecid, document);
			}

			// Result is null both when the DAO finds nothing and when the flag matched neither
			// mode, and both cases get the same message.
			if (result == null) {
				return TransXMLUtils.getErrorNode(document, desc
						+ TransConstants.transInfo_0198, "", "");
			} else {
				Element resultData = document
						.createElement(TransXMLUtils.NODE_RESULTDATA);
				Element output = document
						.createElement(TransXMLUtils.NODE_OUTPUT);
				output.setAttribute(TransXMLUtils.NODE_OUTPUT_RESULT, "true");

				// The DAO element is appended directly under output, so it must come from the same
				// document passed to the DAO.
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
		// Debug entry point that runs the service on the input child of input.xml and prints only
		// the elapsed time.
		String filename = "input.xml";
		Element elem = null;

		try {
			Document document = com.talletia.resmaster.logic.common.util.TransXMLUtils
					.debugGetDOMFromFile(filename);
			elem = com.talletia.resmaster.logic.common.util.TransXMLUtils
					.getChild(document, "input");
			System.out.println("***************input********************");
			System.out.println(elem);
			CircuitQuery tt = new CircuitQuery();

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
