/*
 * Answers a channel query by the network elements at both ends. performService reads the A-end ID,
 * Z-end ID and element type from input values 1, 2 and 3, passes them to ChaNesQueryByAZ on a
 * lazily created DAO, and turns the result into XML. An empty result yields an error node with
 * transInfo_0001; otherwise each returned entry becomes one data node under a single output node.
 * Any exception during parsing or querying is printed and the method returns null. main runs the
 * service once against a local input.xml.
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
 * <p>Description:通道两端的网元、网元类型来查找通道</p>
 */
public class AllChaNesQuerysByAZ implements TransService {
	
	/**
	 * Created on first use by getDAO and then reused for the life of this object. Being transient,
	 * it is left out of serialized state, and getDAO recreates it when it is null.
	 */
	private transient CirQueryDAO cirqueryDAO;
	
	private CirQueryDAO getDAO() throws DAOSysException
	{
		if(cirqueryDAO==null)
			cirqueryDAO = CirQueryDAOFactory.getDAO();
		return cirqueryDAO;
	}
	public AllChaNesQuerysByAZ()
	{
		super();
	};

	public Element performService(Element argInput, Document doc) {
		Element OutputNode = null;
		// A null request is answered with null, not an error node.
		if (argInput == null)
			return null;
		TransParseInput input = null;

		String result_success = "true";
		Collection vctResult = null;
		String mainType = null;
		String subType = null;
		String aNeID = null;
		String zNeID = null;
		String neType = null;
		try{
			input = new TransParseInput(argInput);
			aNeID = input.getValueByID("1");
			zNeID = input.getValueByID("2");
			neType = input.getValueByID("3");
			mainType = input.getMainType();
			subType = input.getSubType();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		try{
			CirQueryDAO dao = getDAO();
			vctResult = new ArrayList();
			Collection ChaCol = dao.ChaNesQueryByAZ(aNeID, zNeID, neType);
			// A null collection throws here and is caught below, so the service then returns null
			// rather than an error node.
			if (ChaCol.size() == 0) {
				OutputNode = TransDispatchXml.SetErrorNode(doc,
						TransConstants.transInfo_0001, mainType, subType);
			} else {
				OutputNode = doc
						.createElement(TransDispatchXml.NODE_RESULTDATA);
				Element OutputDataNode = doc
						.createElement(TransDispatchXml.NODE_OUTPUT);
				// Each entry must itself be a Collection, or the cast throws and the service
				// returns null. The loop index becomes the node's ID, so three channels give data
				// nodes "0", "1" and "2". toArray is called again on every pass.
				for (int i = 0; i < ChaCol.size(); i++) {
					TransDispatchXml.SetDataNode(OutputDataNode, doc,(Collection)ChaCol.toArray()[i], Integer.toString(i));
				}
				OutputDataNode.setAttribute(
						TransDispatchXml.NODE_OUTPUT_MAINTYPE, mainType);
				OutputDataNode.setAttribute(
						TransDispatchXml.NODE_OUTPUT_SUBTYPE, subType);
				OutputDataNode.setAttribute(
						TransDispatchXml.NODE_OUTPUT_RESULT, result_success);
				if (OutputDataNode != null)
					OutputNode.appendChild(OutputDataNode);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return OutputNode;
	}

	public static void main(String args[]) {
		System.out.println("im in!");
		Element inputDoc = null;
		String asd = "";
		AllChaNesQuerysByAZ query = new AllChaNesQuerysByAZ();
		try {

			InputStream fin = new FileInputStream("input.xml");
			// available() is taken as the whole file size for a single read.
			byte[] fileBytes = new byte[fin.available()];
			fin.read(fileBytes);
			fin.close();
			String data = new String(fileBytes);
			long startTime = System.currentTimeMillis();
			inputDoc = TransXMLUtils.getInput(data);
			System.out.println("input:"+inputDoc);
			System.out.println();

			Element output_doc = query.performService(inputDoc, inputDoc
					.getOwnerDocument());
			long end = System.currentTimeMillis() - startTime;
			System.out.println("end:"+end);
			System.out.println("output:"+output_doc);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
