/*
 * Answers a query for the resources of a given type, as a TransService that hands the whole
 * response over to the DAO. performService checks its arguments and obtains a PubTopoDao. It reads
 * resource type, bind name, resource id and bind value from items "1" to "4", then passes them
 * with the caller's document to getResList and returns that element as is. Only the resource type
 * is required, and main drives one request from a file.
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

//==============================================
//Returns the list of resources of the given type
//that can be bound.
// =============================================
public class PubTopoGetBindResImpl    extends AbstractDAOImpl 
	implements TransService
	{
		/**
		 * Prefix for the error messages this service returns, extended with a specific error
		 * constant at each failure point.
		 */
		private static final String desc = 
			new StringBuffer()
				.append("PubTopoGetBindResImpl:")
				.append(TopoConstants.topo_error13)
				.toString();
	
		public Element performService(Element input, Document doc)
		throws TransAppException {
				if (input == null || doc == null)
					return TransXMLUtils.getErrorNode(doc, new StringBuffer().append(desc).append(TopoConstants.topo_error2).toString(),
							"", "");

				PubTopoDao dao = null;
				String resType = null;
				String resId = null;
				String bindValue = null;
				String bindName = null;

				try {
					// If the factory cannot supply a DAO, an error element with the exception
					// message appended is returned and no input is parsed.
					dao = PubTopoDaoOracleFactory.getDao();
				} catch (PubTopoAppException e) {
					e.printStackTrace();

					return TransXMLUtils.getErrorNode(doc, 
									new StringBuffer().append(desc).append(TopoConstants.topo_error3).append(
											e.getMessage()).toString(), "", "");
				}

				try { 
					TransParseInput tp = new TransParseInput(input);
					// The ids do not follow argument order: "2" is the bind name and "3" the
					// resource id, while getResList takes the resource id before the bind name.
					resType = tp.getValueByID("1");
					bindName=tp.getValueByID("2");
					resId=tp.getValueByID("3");
					bindValue=tp.getValueByID("4");
					// Only the resource type is checked, because it is parsed as an int. A
					// non-numeric value throws NumberFormatException, which the catch below turns
					// into TransAppException; the other three values are forwarded even when
					// absent.
					if (resType == null || resType.equals(""))
						return TransXMLUtils.getErrorNode(doc, new StringBuffer().append(desc).append(TopoConstants.topo_error9).toString(),"", "");
					 
					// The DAO builds the response element itself on doc, so no success node is
					// added around it here.
					return dao.getResList(Integer.parseInt(resType),bindName,resId,bindValue, doc);

				} catch (Exception e) {
					// Any failure from parsing or from the DAO call is rethrown with only its
					// message kept.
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
				doc = TransXMLUtils.debugGetDOMFromFile(inputFile);
				Element input = TransXMLUtils.getChild(doc, "input");
				System.out.println("***************input********************");
				System.out.println(input);
				PubTopoGetBindResImpl pubTopogetbindres = new PubTopoGetBindResImpl();
				long time0 = System.currentTimeMillis();	
				output = pubTopogetbindres.performService(input, doc);
				long time1 = System.currentTimeMillis();
				System.out.println("time:" + (time1-time0));
				System.out.println("***************result********************");
				System.out.println(output);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}
