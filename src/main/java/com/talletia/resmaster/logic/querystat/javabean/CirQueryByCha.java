/*
 * Looks up all circuits of one channel and wraps them in the reply. performService reads the
 * channel ID from input value "1" and the main and sub type from the request. It then asks the
 * lazily obtained CirQueryDAO for the circuits and builds a success node, or an error node tagged
 * transInfo_0208 when the DAO returns null. main runs input.xml through the same path and prints
 * the elapsed time and the output.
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

public class CirQueryByCha implements TransService {
	private transient CirQueryDAO cirqueryDAO;

	/**
	 * Creates the DAO on first call and reuses it afterwards. A DAOSysException from the factory
	 * is caught by performService, which then returns null.
	 */
	private CirQueryDAO getDAO() throws DAOSysException {
		if (this.cirqueryDAO == null) {
			this.cirqueryDAO = CirQueryDAOFactory.getDAO();
		}
		return this.cirqueryDAO;
	}

	/**
	 * <p>
	 * 根据XML中节点的类别与上层系统通信，并将来自上层系统的命令转换成调用数据库模块对数据的操作。
	 * </p>
	 * 
	 */
	public Element performService(Element inputNode, Document outputDoc) {
		// A null request gives null, not an error node, so callers see null both here and on any
		// exception below.
		if (inputNode == null)
			return null;

		String channel_id = null;
		String mainType = null;
		String SubType = null;
		ArrayList alDescription = new ArrayList();

		TransParseInput parseInput = null;
		try {
			// 获取节点信息
			parseInput = new TransParseInput(inputNode);
			channel_id = parseInput.getValueByID("1");
			mainType = parseInput.getMainType();
			SubType = parseInput.getSubType();

		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}

		// //////////////////////////////////////////
		// 业务层 - 数据库交互
		// //////////////////////////////////////////
		Collection allcircuitsMO = null;
		Element outputNode = null;
		try {
			// Only a null collection selects the error node; an empty collection still produces a
			// success node with no records.
			allcircuitsMO = getDAO().CirQueryAllByChannel(channel_id);
			if (allcircuitsMO == null)
				outputNode = TransDispatchXml.SetErrorNode(outputDoc, TransConstants.transInfo_0208, mainType, SubType);
			else
				outputNode = TransDispatchXml.SetSuccessNode(outputDoc, mainType, SubType, allcircuitsMO, "1");
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}

		return outputNode;
	}

	public static void main(String[] args) {
		System.out.println("im in!");
		InputStream in = null;
		String xml = "";
		CirQueryByCha test = new CirQueryByCha();

		try {

			in = new FileInputStream("input.xml");
			byte[] readBytes = new byte[in.available()];
			in.read(readBytes);
			in.close();
			// Decoded with the platform default charset. The input element's owner document is
			// reused as the output document, so the reply nodes belong to the same DOM as the
			// request.
			xml = new String(readBytes);

			long starttime = System.currentTimeMillis();

			Element inputNode = TransXMLUtils.getInput(xml);
			System.out.println("input:" + inputNode);
			System.out.println();

			Element outputNode;
			Document doc = inputNode.getOwnerDocument();
			outputNode = test.performService(inputNode, doc);

			System.out.println("end:" + (System.currentTimeMillis() - starttime));
			System.out.println("output:" + outputNode);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
