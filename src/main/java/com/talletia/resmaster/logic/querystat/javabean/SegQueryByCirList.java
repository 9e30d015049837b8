/*
 * Answers a request carrying a list of circuit IDs with the route segments the query DAO finds for
 * those circuits, built into a response element. performService reads the numbered items of the
 * input through TransParseInput, gathers their values in order, and passes the whole list in one
 * DAO call; the DAO comes from getDAO, which creates it once per instance and reuses it. A null
 * DAO result produces an error node, and a non-null one produces a success node. Any exception
 * while parsing or querying is printed and null is returned. The main method is a manual driver
 * that feeds input.xml through the service.
 */
package com.talletia.resmaster.logic.querystat.javabean;

import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.helpers.TransConstants;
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
 * 电路逆向路由查询接口类
 * 
 * 
 */

public class SegQueryByCirList implements TransService {

	public SegQueryByCirList() {

	}

	/**
	 * Transient, so a serialized copy loses it and getDAO simply fetches a new one on the next
	 * call.
	 */
	private transient CirQueryDAO cirqueryDAO;

	/** 
	 * @return com.talletia.resmaster.logic.querystat.dao.CirQueryDAO
	 */
	private CirQueryDAO getDAO() throws DAOSysException {
		// Lazy creation: the factory is asked only on the first call, and that DAO serves every
		// later request on this instance.
		if (cirqueryDAO == null) {
			cirqueryDAO = CirQueryDAOFactory.getDAO();
		}
		return cirqueryDAO;
	}

	/**************************************************************
	 * 输入：<input smuid="12040" slogid="10000" type="requst"> <code
	 * code="1100200000" type="requst"></code> <item id="1" pcode="100200000" const="100200000"
	 * data=string></item> </input>
	 * 
	 * 处理逻辑： 
	 * 1. 获取电路ID列表
	 * 2. 调用DAO,获取每个电路ID的逆向路由信息（从数据库中取）
	 * 3. 组装输出数据
	 * 
	 * 输出：<code code="1100200000" type="response"> <error isError="0" code="000"
	 * info="OK"></error> </head> 
	 * <data>
	 * <ITEM id="1" startrack="" startwire="" start_lmdf_rail="" start_lmdf_x="" 
	 * start_lmdf_y="" end_lmdf_rail="" end_lmdf_x="" end_lmdf_y="" endrack="" 
	 * endwire="" cir_type="" compare_status=""/> 
	 * <ITEM id="1" routeID="" routedesc="" teleroomId="" teleroomname=""
	 * buildId=""\>
	 *  ......  
	 * </data>
	 * <code>
	 * <item smuid="12040" slogid="10000" type="response"> exp:
	 * com.....Exception 错误描述
	 * </item>
	 */

	public Element performService(Element pin, Document doc) {
		// With no input element there is nothing to parse, so null is returned in place of a
		// response.
		if (pin == null)
			return null;
		String toperid = null;
		Document pinDoc = null;
		String oflag = null;

		Collection cirIdList = new ArrayList();
		String cirid = null;
		String mainType = null;
		String subType = null;
		TransParseInput dp;

		try {
			dp = new TransParseInput(pin);

			// Item "1" holds the first circuit ID; the loop below picks up the rest.
			cirid = dp.getValueByID("1");

			mainType = dp.getMainType();
			subType = dp.getSubType();

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		/** 取业务电路ID列表* */
		int seq = 1;
		// Item IDs must run 1, 2, 3 without gaps; the first missing or empty value ends the list.
		// Example: items 1–3 filled and 4 absent gives three IDs, since seq becomes 2, 3, 4 and
		// the read for "4" stops the loop.
		while (cirid != null && !cirid.equals("")) {
			seq++;
			cirIdList.add(cirid);
			cirid = dp.getValueByID(Integer.toString(seq));
		}
		// 调用DAO,获取每个电路ID的逆向路由信息
		try {
			CirQueryDAO cqDAO = getDAO();
			Collection segList = new ArrayList();
			segList = cqDAO.SegQueryByCirID(cirIdList);
			Element outEle = null;

			// A null result from the DAO is taken as failure and answered with the transInfo_0202
			// error; an empty collection still counts as success.
			if (segList == null) {
				outEle = TransDispatchXml.SetErrorNode(doc,
						TransConstants.transInfo_0202, mainType, subType);
			} else {
				outEle = TransDispatchXml.SetSuccessNode(doc, mainType,
						subType, segList, "1");

			}

			return outEle;

		} catch (Exception e) {
			// Query or XML-building failures do not reach the caller; they are printed and the
			// caller gets null.
			e.printStackTrace();
			return null;
		}

	}

	/**
	 * Reads input.xml from the working directory, decodes it with the platform default charset,
	 * runs the service and prints the output and the elapsed milliseconds.
	 */
	public static void main(String[] argv) {
		System.out.println("im in!");
		Document pinDoc = null;
		String xmlin = "";
		TransService testService = new SegQueryByCirList();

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
