/*
 * Deletes a logical link together with the business object behind it. Three positional request
 * values are required: link ID "1", object ID "2" and user name "3"; a missing or empty one yields
 * an error node with its own error constant. The object is deleted first through
 * TransDeleteTopoBuizObject. The link is removed through the topology DAO only when that step does
 * not report failure. Exceptions in this flow are rethrown as TransAppException. A main method
 * runs one timed call against input.xml for debugging.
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

/**
 * 删除逻辑连线资源
 */
public class PubTopoDelLinkResImpl extends AbstractDAOImpl implements
		TransService {
	/**
	 * Error prefix built from the service tag and a shared constant; the checks below append their
	 * own constants.
	 */
	private final static String desc = "PubTopoDelLinkResImpl:"+TopoConstants.topo_error6;
	public static void main(String[] args)
	{
		TransPubTools.debugFlag = true;
		String filepath = null;
		Document doc = null;

		filepath = "input.xml";
		try 
		{
			doc = TransXMLUtils.debugGetDOMFromFile(filepath);
			Element input = TransXMLUtils.getChild(doc, "input");
			System.out.println("***************input********************");
			System.out.println(input);
		   
			PubTopoDelLinkResImpl fac = new PubTopoDelLinkResImpl();
			
			long t1 = System.currentTimeMillis();
			Element output = fac.performService(input, doc);
			System.out.println("time:" + (System.currentTimeMillis() - t1));
			System.out.println("***************result********************");
			System.out.println(output);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public Element performService(Element input, Document doc)
			throws TransAppException 
	{
		if (input == null || doc == null) {
			return TransXMLUtils.getErrorNode(doc, desc
					+ TopoConstants.topo_error2, "", "");
		}
		PubTopoDao dao = null;
		try {
			dao = PubTopoDaoOracleFactory.getDao();
		} catch (PubTopoAppException e) 
		{
			e.printStackTrace();
			return TransXMLUtils.getErrorNode(doc, desc + TopoConstants.topo_error7
					+ e.getMessage(), "","");
		}
		
		try {
			TransParseInput pi = new TransParseInput(input);
			String linkID = pi.getValueByID("1");
			String objectID = pi.getValueByID("2");
			String userName = pi .getValueByID("3");
			
			if (linkID == null || linkID.equals(""))
			{
				return TransXMLUtils.getErrorNode(doc, desc
						+ TopoConstants.topo_error8, "", "");
			}
			if (objectID == null || objectID.equals(""))
			{	
				return TransXMLUtils.getErrorNode(doc, desc
						+ TopoConstants.topo_error9, "", ""); 
			}
			if (userName == null || userName.equals(""))
			{	
				return TransXMLUtils.getErrorNode(doc, desc
						+ TopoConstants.topo_error10, "", ""); 
			}
			
			// objectID must be numeric text: "abc" would throw NumberFormatException and be
			// rethrown before anything is deleted.
			Element el = TransDeleteTopoBuizObject.delete(Integer.parseInt(objectID),userName,doc);
			Element el2 = TransXMLUtils.getChild(el, "output");
			// getAttribute returns an empty string when result is absent, so only the exact text
			// "false" stops the flow; "" or "true" both go on to delete the link.
			String result = el2.getAttribute("result");
			if(result.equals("false"))
			{
				// The delete service's own response is returned unchanged, so its failure details
				// reach the caller.
				return el;
			}
			
			// Runs only after the object deletion has gone through; an exception here is rethrown
			// even though that deletion has already been done.
			dao.delLink(linkID);
			
			// The success node has empty main and sub types.
			return TransXMLUtils.getSuccessNode(doc, "", "");
		} catch (Exception e) {
			throw new TransAppException(e.getMessage());
		}
	}

}
