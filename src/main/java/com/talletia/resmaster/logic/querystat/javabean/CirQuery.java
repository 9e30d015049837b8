/*
 * Answers a request with a success node whose only payload is the absolute path that
 * LogicDebug.txt resolves to. The request element is never read. A lazily created DAO is held per
 * instance, and main feeds an XML file through performService for manual runs.
 */
package com.talletia.resmaster.logic.querystat.javabean;

import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.logic.common.TransService;
import com.talletia.resmaster.logic.common.util.TransXMLUtils;
import com.talletia.resmaster.logic.dispatch.service.TransDispatchXml;
import com.talletia.resmaster.logic.querystat.dao.CirQueryDAO;
import com.talletia.resmaster.logic.querystat.dao.CirQueryDAOFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class CirQuery implements TransService {
	/**
	 * Filled by getDAO from CirQueryDAOFactory on first use; transient, so Java serialization
	 * leaves it out and it starts as null again after deserialization.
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
	 * 返回包含 LogicDebug.txt 绝对路径的成功节点。
	 * </p>
	 * 
	 */
	public Element performService(Element inputNode, Document outputDoc) {
		try {
			// A relative name resolves against the JVM working directory, so the reported path
			// depends on where the process was started. The file does not have to exist.
			File f = new File("LogicDebug.txt");
			String name = f.getAbsolutePath();
			Collection paths = new ArrayList();
			paths.add(name);
			// The literal "ww" is passed as both main type and sub type.
			return TransDispatchXml.SetSuccessNode(outputDoc, "ww", "ww", paths, "1");
		} catch (Exception e) {
			// Any failure is printed and returns null rather than an error node.
			e.printStackTrace();
			return null;
		}
	}

	public static void main(String[] args) {
		System.out.println("im in!");
		InputStream in = null;
		String xml = "";
		CirQuery test = new CirQuery();

		try {

			in = new FileInputStream("input.xml");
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
