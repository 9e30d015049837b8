/*
 * Deletes a topology node together with the business object bound to it, as a TransService that
 * reads an XML input element and answers with an XML result element built on the caller's
 * Document. performService checks its arguments and obtains a PubTopoDao from the Oracle factory.
 * It reads items "1" to "3" (node id, resource type, sub-object id) and first asks
 * TransDeleteTopoBuizObject to remove the bound object; only when that succeeds does it delete the
 * node through the DAO. Bad arguments and a failed DAO lookup produce error nodes, while later
 * failures are rethrown as TransAppException, and main runs one request from an XML file.
 */
package com.talletia.resmaster.pub.topo.business;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.helpers.TopoConstants;
import com.talletia.resmaster.logic.common.TransService;
import com.talletia.resmaster.logic.common.exceptions.TransAppException;
import com.talletia.resmaster.logic.common.service.TransDeleteTopoBuizObject;
import com.talletia.resmaster.logic.common.util.TransParseInput;
import com.talletia.resmaster.logic.common.util.TransPubTools;
import com.talletia.resmaster.logic.common.util.TransXMLUtils;
import com.talletia.resmaster.pub.topo.dao.PubTopoDao;
import com.talletia.resmaster.pub.topo.dao.PubTopoDaoOracleFactory;
import com.talletia.resmaster.pub.topo.exception.PubTopoAppException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class PubTopoDelNodeResImpl extends AbstractDAOImpl implements TransService
{
	/**
	 * Prefix for every error message this service returns: the class label followed by a shared
	 * topology error text, with a more specific error constant appended at each failure point.
	 */
	private static final String desc = new StringBuffer().append("PubTopoDelNodeResImpl:")
			.append(TopoConstants.topo_error6).toString();

	public Element performService(Element input, Document doc)
			throws TransAppException
	{
		// Both the input element and the target document are required, and a missing one is
		// answered with an error element rather than an exception.
		if (input == null || doc == null)
			return TransXMLUtils.getErrorNode(doc,
					new StringBuffer().append(desc)
							.append(TopoConstants.topo_error2).toString(), "",
					"");
		PubTopoDao dao = null;
		try {
			// If the factory cannot supply a DAO, the failure is reported as an error element
			// whose text ends with the exception message, and no further work is done.
			dao = PubTopoDaoOracleFactory.getDao();
		} catch (PubTopoAppException e) {
			e.printStackTrace();
			return TransXMLUtils.getErrorNode(doc,
					new StringBuffer().append(desc)
							.append(TopoConstants.topo_error3)
							.append(e.getMessage()).toString(), "", "");
		}
		try {
			//build input
			TransParseInput tp = new TransParseInput(input);
			String nodeid = tp.getValueByID("1");
			String resType = tp.getValueByID("2");
			String subObjectID = tp.getValueByID("3");
			// All three ids must be non-empty, and each missing one has its own error constant;
			// they are checked in the order node id, resource type, sub-object id, so only the
			// first missing one is reported.
			if (nodeid == null || nodeid.equals(""))
				return TransXMLUtils.getErrorNode(doc,
						new StringBuffer().append(desc)
								.append(TopoConstants.topo_error12).toString(),
						"", "");
			if (resType == null || resType.equals(""))
				return TransXMLUtils.getErrorNode(doc,
						new StringBuffer().append(desc)
								.append(TopoConstants.topo_error9).toString(),
						"", "");
			if (subObjectID == null || subObjectID.equals(""))
				return TransXMLUtils.getErrorNode(doc,
						new StringBuffer().append(desc)
								.append(TopoConstants.topo_error10).toString(),
						"", "");

			// delete the bound business object first; stop if that fails
			Element output = TransDeleteTopoBuizObject.delete(Integer.parseInt(resType),subObjectID, doc);
			// The delete helper answers with an element whose "output" child carries
			// result="false" on failure. Returning that element unchanged passes the failure to
			// the caller and leaves the node in place, so a node is removed only after its bound
			// object is gone.
			if(TransXMLUtils.getChild(output, "output").getAttribute("result").equals("false"))
				return output;
			
			//delete node.
			dao.delNode(nodeid);
			return TransXMLUtils.getSuccessNode(doc, "", "");
		} catch (Exception e) {
			// Everything from parsing onward is caught here, including a NumberFormatException
			// from a non-numeric resource type, and only the message is carried into the
			// TransAppException.
			throw new TransAppException(e.getMessage());
			
		}
	}
	
	public static void main(String[] args) {
		TransPubTools.debugFlag = true;
		//test
		Document doc = null;
		Element output = null;
		String inputFile = "input.xml";

		try {
			// Loads a request document from a file in the working directory, passes its "input"
			// child with that same document to performService, and prints the elapsed milliseconds
			// and the result.
			doc = TransXMLUtils.debugGetDOMFromFile(inputFile);
			Element input = TransXMLUtils.getChild(doc, "input");
			System.out.println("***************input********************");
			System.out.println(input);
			PubTopoDelNodeResImpl pubTopoDelNodeResImpl = new PubTopoDelNodeResImpl();
			long time0 = System.currentTimeMillis();	
			output = pubTopoDelNodeResImpl.performService(input, doc);
			long time1 = System.currentTimeMillis();
			System.out.println("time:" + (time1-time0));
			System.out.println("***************result********************");
			System.out.println(output);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
