/*
 * Serves a paged query of circuit details on one channel. performService takes the channel ID from
 * input value 1 and the start index and step size from the request. It calls CirDetailQueryByCha
 * on a lazily created DAO with the target Document and wraps any returned element in a result
 * node. The output is flagged "true" whenever no exception occurs, so an empty page still reports
 * success with no child. Errors in parsing or querying are printed and yield null. main exercises
 * the service with input.xml.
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

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * <p>Description:通过通道ID分页查询电路详细信息</p>
 */
public class CirDetailQueryByCha implements TransService {
	
	/**
	 * Cached DAO, created by getDAO on first use.
	 */
	private transient CirQueryDAO cirqueryDAO;
	
	private CirQueryDAO getDAO() throws DAOSysException
	{
		if(cirqueryDAO==null)
			cirqueryDAO = CirQueryDAOFactory.getDAO();
		return cirqueryDAO;
	}
	public CirDetailQueryByCha()
	{
		super();
	};

	public Element performService(Element argInput, Document doc) {
		Element OutputNode = null;
		if (argInput == null)
			return null;
		TransParseInput input = null;

		String result_success = "true";
		String mainType = null;
		String subType = null;
		String chaID = null;
		int startPage = 0;
		// Both defaults are overwritten by the parse below, or the method returns null, so -1
		// never reaches the DAO.
		int regNum = -1;
		try{
			input = new TransParseInput(argInput);
			chaID = input.getValueByID("1");
			mainType = input.getMainType();
			subType = input.getSubType();
			String sndex = input.getStartIndex();
			startPage = Integer.parseInt(input.getStartIndex());
			regNum = Integer.parseInt(input.getStepSize());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		try{
			CirQueryDAO dao = getDAO();
			Element queryEle = null;
			queryEle = dao.CirDetailQueryByCha(startPage,regNum,chaID,doc);

			Element OutputDataNode = null;

			// The wrapper nodes come from doc, the same document handed to the DAO, so a returned
			// element created from it can be appended.
			OutputNode = doc.createElement(TransDispatchXml.NODE_RESULTDATA);
			OutputDataNode = doc.createElement(TransDispatchXml.NODE_OUTPUT);
			OutputDataNode.setAttribute(TransDispatchXml.NODE_OUTPUT_MAINTYPE,mainType);
			OutputDataNode.setAttribute(TransDispatchXml.NODE_OUTPUT_SUBTYPE,subType);
			OutputDataNode.setAttribute(TransDispatchXml.NODE_OUTPUT_RESULT,result_success);
			// A null from the DAO leaves the output node without a data child instead of producing
			// an error node.
			if(queryEle!=null)
				OutputDataNode.appendChild(queryEle);
			if (OutputDataNode != null)
				OutputNode.appendChild(OutputDataNode);
		} catch (Exception e) {
			e.printStackTrace();return null;
		}
		return OutputNode;
	}
	public static void main(String args[]) {
		System.out.println("im in!");
				Element inputDoc = null;
				String asd = "";
				CirDetailQueryByCha query = new CirDetailQueryByCha();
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
					long end = System.currentTimeMillis() - startTime;
					System.out.println("end:"+end);
					System.out.println("output:"+output_doc);

				} catch (Exception e) {
					e.printStackTrace();
				}

	}
}
