/*
 * Runs a named stored procedure without parameters and reports success or failure as XML, as a
 * TransService. performService checks its arguments, obtains a PubTopoDao and calls the
 * one-argument executeSP. The text "ERR" from the DAO becomes an error node, and anything else a
 * success node carrying the request's main type and subtype. Missing arguments, a failed DAO
 * lookup or an empty name give error nodes, while other exceptions are rethrown as
 * TransAppException.
 */
package com.talletia.resmaster.pub.topo.business;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.helpers.TopoConstants;
import com.talletia.resmaster.logic.common.TransService;
import com.talletia.resmaster.logic.common.exceptions.TransAppException;
import com.talletia.resmaster.logic.common.util.TransParseInput;
import com.talletia.resmaster.logic.common.util.TransPubTools;
import com.talletia.resmaster.logic.common.util.TransXMLUtils;
import com.talletia.resmaster.pub.topo.dao.PubTopoDao;
import com.talletia.resmaster.pub.topo.dao.PubTopoDaoOracleFactory;
import com.talletia.resmaster.pub.topo.exception.PubTopoAppException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class PubTopoRegionMaplayer 
			extends AbstractDAOImpl
	implements TransService
{
	/**
	 * Prefix for the error messages this service returns, extended with a specific error constant
	 * at each failure point.
	 */
	private static final String desc = 
	new StringBuffer()
		.append("PubTopoCreteSp:")
		.append(TopoConstants.topo_error1)
		.toString();

	public static void main(String[] args) {
		TransPubTools.debugFlag = true;
		//test
		Document doc = null;
		Element output = null;
		String inputFile = "d:\\debug\\PubTopoRegionMaplayer_input.xml";

		try {
			// Reads a request document from a fixed file path, passes its "input" child with that
			// document to performService, and prints the elapsed milliseconds and the result.
			doc = TransXMLUtils.debugGetDOMFromFile(inputFile);
			Element input = TransXMLUtils.getChild(doc, "input");
			System.out.println("***************input********************");
			System.out.println(input);
			PubTopoRegionMaplayer pubTopoRegionMaplayer = new PubTopoRegionMaplayer();
			long time0 = System.currentTimeMillis();	
			output = pubTopoRegionMaplayer.performService(input, doc);
			long time1 = System.currentTimeMillis();
			System.out.println("time:" + (time1-time0));
			System.out.println("***************result********************");
			System.out.println(output);
		} catch (Exception e) {
			e.printStackTrace();
		}



	}
	//Calls the stored procedure named by input item "1".
	public Element performService(Element input, Document doc)
			throws TransAppException {
		if (input == null || doc == null)
			return TransXMLUtils.getErrorNode(doc,
					new StringBuffer().append(desc)
							.append(TopoConstants.topo_error2).toString(), "",
					"");
		PubTopoDao dao = null;
		try {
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
			//get sp name
			String spName = tp.getValueByID("1");
			// A null or empty name is rejected before any database call is made.
			if (spName == null || spName.equals(""))
				return TransXMLUtils.getErrorNode(doc,
						new StringBuffer().append(desc)
								.append(TopoConstants.topo_error4).toString(),
						"", "");
			
			// This one-argument form of executeSP passes no parameter array, unlike the statement
			// runner that collects parameters from the input.
			String ret = dao.executeSP(spName);
			
			// Failure is the text "ERR", compared after trimming and ignoring case; any other
			// returned text counts as success.
			if(ret.trim().equalsIgnoreCase("ERR"))
					return TransXMLUtils.getErrorNode(doc,
							new StringBuffer().append(desc)
									.append(TopoConstants.topo_error5)
									.toString(), "", "");
			return TransXMLUtils.getSuccessNode(doc,tp.getMainType(),tp.getSubType());

		} catch (Exception e) {
			// Exceptions from parsing or the procedure call are rethrown with only their message
			// kept.
			throw new TransAppException(e.getMessage());
			
		}
	}

}
