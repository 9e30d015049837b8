/*
 * Answers a request for one fibre road ID with the segments the query DAO returns for it, wrapped
 * in a success response element. performService takes the ID from input item "1" and the main and
 * sub types from the same parsed input, gets the DAO lazily through getDAO, and hands the DAO's
 * collection straight to the success-node builder. Parse or query exceptions are printed and null
 * is returned. The main method runs the service once on input.xml.
 */
package com.talletia.resmaster.logic.querystat.javabean;

import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.logic.common.TransService;
import com.talletia.resmaster.logic.common.util.TransParseInput;
import com.talletia.resmaster.logic.common.util.TransXMLUtils;
import com.talletia.resmaster.logic.dispatch.service.TransDispatchXml;
import com.talletia.resmaster.logic.querystat.dao.CirQueryDAO;
import com.talletia.resmaster.logic.querystat.dao.CirQueryDAOFactory;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * 光纤逆向距离查询接口类
 * 
 * 
 */

public class SegQueryByOptRoad implements TransService {

	public SegQueryByOptRoad() {

	}

	/**
	 * Held per instance and transient, so it is rebuilt by getDAO after deserialization.
	 */
	private transient CirQueryDAO cirqueryDAO;

	/** 
	 * @return com.talletia.resmaster.logic.querystat.dao.CirQueryDAO
	 */
	private CirQueryDAO getDAO() throws DAOSysException {
		// The factory is called only while the field is still null; later calls reuse the stored
		// DAO.
		if (cirqueryDAO == null) {
			cirqueryDAO = CirQueryDAOFactory.getDAO();
		}
		return cirqueryDAO;
	}

	/** 
	 * @param pin
	 * @param doc
	 * @return org.w3c.dom.Element
	 */
	public Element performService(Element pin, Document doc) {
		if (pin == null)
			return null;
		String toperid = null;
		Document pinDoc = null;
		String oflag = null;
		String roadid = null;
		String mainType = null;
		String subType = null;
		try {
			TransParseInput dp = new TransParseInput(pin);
			// Only item "1" is read; further items in the input are ignored.
			roadid = dp.getValueByID("1");

			mainType = dp.getMainType();
			subType = dp.getSubType();

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		try {
			CirQueryDAO cqDAO = getDAO();
			Collection segList = new ArrayList();
			// Whatever the DAO returns, including null, goes on to the success node, since no
			// error branch follows.
			segList = cqDAO.SegQueryByOptRoad(roadid);
			Element  outEle  =null;
            outEle= TransDispatchXml.SetSuccessNode(doc, mainType, subType, segList, "1");
			return outEle;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

	}

	/**
	 * Manual driver: loads input.xml with the default charset, calls performService and prints the
	 * result and timing.
	 */
	public static void main(String[] argv) {
		System.out.println("im in!");
		Document pinDoc = null;
		String xmlin = "";
		TransService testService = new SegQueryByOptRoad();

		try {
			String _filename = "input.xml";
			InputStream is = new FileInputStream(_filename);
			byte[] bs = new byte[is.available()];
			is.read(bs);
			is.close();
			xmlin = new String(bs);
			long st = System.currentTimeMillis();
			Element pin = TransXMLUtils.getInput(xmlin);
			System.out.println("input:" + pin);
			System.out.println();
			Element pout = testService.performService(pin, pin.getOwnerDocument());
			System.out.println("end:" + (System.currentTimeMillis() - st));
			System.out.println("output:" + pout);

		} catch (Exception exp) {
			exp.printStackTrace();
		}
	}

}
