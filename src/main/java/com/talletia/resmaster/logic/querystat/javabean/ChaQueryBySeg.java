/*
 * Finds the channels linked to one segment. performService reads the segment ID from input value
 * 1, passes it to ChaQueryByBoth on a lazily created DAO and builds the reply with
 * TransDispatchXml. A null collection gives an error node with transInfo_0210; anything else,
 * empty or not, gives a success node. Exceptions from parsing or querying are printed and turned
 * into a null return. main runs the service on input.xml and prints the elapsed milliseconds.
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
 * <p>
 * Description:通过段ID能够从两端或是通过自环找到相应的通道
 * </p>
 */
public class ChaQueryBySeg implements TransService {

	/**
	 * Filled on the first getDAO call. Being transient, it is null after deserialization, and
	 * getDAO then rebuilds it on demand.
	 */
	private transient CirQueryDAO cirqueryDAO;

	private CirQueryDAO getDAO() throws DAOSysException {
		if (cirqueryDAO == null)
			cirqueryDAO = CirQueryDAOFactory.getDAO();
		return cirqueryDAO;
	}

	public ChaQueryBySeg() {
		super();
	};

	public Element performService(Element argInput, Document doc) {
		Element OutputNode = null;
		// A null request short-circuits to null before any parsing.
		if (argInput == null)
			return null;
		TransParseInput input = null;

		String segID = null;
		String mainType = null;
		String subType = null;
		Collection vctResult = new ArrayList();
		try {
			input = new TransParseInput(argInput);
			segID = input.getValueByID("1");
			mainType = input.getMainType();
			subType = input.getSubType();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		try {
			CirQueryDAO dao = getDAO();
			vctResult = new ArrayList();
			// The segment ID goes to the DAO method whose parameter is named NeID.
			Collection ChaCol = dao.ChaQueryByBoth(segID);

			if (ChaCol == null) {
				OutputNode = TransDispatchXml.SetErrorNode(doc,
						TransConstants.transInfo_0210, mainType, subType);
			} else {
				OutputNode = TransDispatchXml.SetSuccessNode(doc, mainType,
						subType, ChaCol, "1");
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
		ChaQueryBySeg query = new ChaQueryBySeg();
		try {

			InputStream fin = new FileInputStream("input.xml");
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
			// Elapsed time covers parsing input.xml and the full service call, not the file read.
			long end = System.currentTimeMillis() - startTime;
			System.out.println("end:"+end);
			System.out.println("output:"+output_doc);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
