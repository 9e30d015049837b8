/*
 * Finds the circuits that run over any of a list of segments. performService reads the main and
 * sub type, then collects segment IDs from input values "1", "2", "3" and so on until one is null
 * or empty. The whole list goes to CirQueryDAO.CirQueryBySeg in one call. The reply is a success
 * node built from the result, or an error node tagged transInfo_0206 when the DAO returns null.
 * main loads its request from a fixed absolute file path and prints the result.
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

public class CirQueryBySegList implements TransService {
	/**
	 * Cached DAO, created on first getDAO call; transient, so serialization skips it.
	 */
	private transient CirQueryDAO cirqueryDAO;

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
		if (inputNode == null)
			return null;

		String segment_id = null;
		String mainType = null;
		String SubType = null;
		Collection segment_id_list = new ArrayList();
		String segment_id_Name = null;
		ArrayList alDescription = new ArrayList();

		TransParseInput parseInput = null;
		// Number of the value ID last read; it starts at 1 because value "1" is read inside the
		// try block.
		int nCount = 1;
		try {
			// 获取节点信息
			parseInput = new TransParseInput(inputNode);
			segment_id = parseInput.getValueByID("1");
			mainType = parseInput.getMainType();
			SubType = parseInput.getSubType();
			nCount = 1;

		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
		// Scans consecutive IDs. Example: values "1"=A and "2"=B with "3" missing gives the list
		// [A, B] and leaves nCount at 3. A gap stops the scan, so with "1" and "3" set only "1" is
		// taken. If "1" is empty, the list stays empty and the DAO is still called. getValueByID
		// here runs outside the try, so its exceptions reach the caller.
		while (segment_id != null && !segment_id.equals("")) {
			segment_id_list.add(segment_id);
			nCount = nCount + 1;
			segment_id_Name = Integer.toString(nCount);
			segment_id = parseInput.getValueByID(segment_id_Name);
		}

		// //////////////////////////////////////////
		// 业务层 - 数据库交互
		// //////////////////////////////////////////
		Collection allcircuitsMO = null;
		Element outputNode = null;
		try {
			// The list order follows the value IDs. An empty result collection yields a success
			// node; only null selects the error node.
			allcircuitsMO = getDAO().CirQueryBySeg(segment_id_list);
			if (allcircuitsMO == null)
				outputNode = TransDispatchXml.SetErrorNode(outputDoc, TransConstants.transInfo_0206, mainType, SubType);
			else
				outputNode = TransDispatchXml.SetSuccessNode(outputDoc, mainType, SubType, allcircuitsMO, "1");
		} catch (Exception ex) {
			// Exceptions from the DAO or the reply builder are printed and turned into null.
			ex.printStackTrace();
			return null;
		}

		return outputNode;
	}

	public static void main(String[] args) {
		System.out.println("im in!");
		InputStream in = null;
		String xml = "";
		CirQueryBySegList test = new CirQueryBySegList();

		try {

			in = new FileInputStream("C:\\ZXT10\\Resmaster20\\Bin\\XXinput.xml");
			byte[] readBytes = new byte[in.available()];
			in.read(readBytes);
			in.close();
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
