/*
 * Runs a database statement with a variable number of string parameters supplied in an XML
 * request, as a TransService. performService checks its arguments and obtains a PubTopoDao. It
 * reads the statement from item "0" and the parameter count from item "1", collects items "2"
 * through count+1 in order into an array, and hands both to executeSP. A returned "ERR" becomes an
 * error node; anything else gives a success node echoing the request's main type and subtype, and
 * main exercises one request read from a file.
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

public class PubTopoExecSP extends AbstractDAOImpl implements TransService
{
	/**
	 * Prefix for the error messages this service returns, extended with a specific error constant
	 * at each failure point.
	 */
	private static final String desc = new StringBuffer().append(
			"PubTopoExecSp:").append(TopoConstants.topo_error1).toString();

	public static void main(String[] args) {
		Document doc = null;
		Element output = null;
		TransPubTools.debugFlag = true;
		String inputFile = "C:\\zxt10\\Resmaster20\\bin\\XXinput.xml";

		try {
			doc = TransXMLUtils.debugGetDOMFromFile(inputFile);
			Element input = TransXMLUtils.getChild(doc, "input");
			System.out.println("***************input********************");
			System.out.println(input);
			PubTopoExecSP pubTopoExecSP = new PubTopoExecSP();
			long time0 = System.currentTimeMillis();
			output = pubTopoExecSP.performService(input, doc);
			long time1 = System.currentTimeMillis();
			System.out.println("time:" + (time1 - time0));
			System.out.println("***************result********************");
			System.out.println(output);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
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

			// item 0: statement, item 1: parameter count, items 2..count+1: parameters
			TransParseInput tp = new TransParseInput(input);
			String statement=tp.getValueByID("0");
			String count =tp.getValueByID("1");
			// The count sets both the array size and the loop bound: a count of 0 sends an empty
			// array, and a non-numeric or negative count throws, which surfaces as
			// TransAppException.
			int count1=Integer.parseInt(count);
			String[] inputcontent=new String[count1];
			// Parameter ids are offset by two from array positions; for a count of 3 the loop
			// reads items "2", "3" and "4" into positions 0, 1 and 2.
			for(int i=2;i<=count1+1;i++ ){
				String inputc=tp.getValueByID(Integer.toString(i));
				inputcontent[i-2]=inputc;
			}
			String ret=dao.executeSP(statement, inputcontent);
			// The DAO signals failure with the text "ERR", compared after trimming and ignoring
			// case; any other returned text counts as success.
			if(ret.trim().equalsIgnoreCase("ERR"))
					return TransXMLUtils.getErrorNode(doc,
							new StringBuffer().append(desc)
									.append(TopoConstants.topo_error5)
									.toString(), "", "");
			// The success node carries the main type and subtype parsed from the request, so the
			// response echoes what was asked.
			return TransXMLUtils.getSuccessNode(doc,tp.getMainType(),tp.getSubType());

		} catch (Exception e) {
			throw new TransAppException(e.getMessage());
		}
	}

}
