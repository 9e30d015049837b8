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
import com.talletia.resmaster.pub.topo.data.TempIconModel;
import com.talletia.resmaster.pub.topo.exception.PubTopoAppException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class PubTopoGetImage extends AbstractDAOImpl implements TransService
{
	/**
	 * Prefix for the error messages this service returns, extended with a specific error constant
	 * at each failure point.
	 */
	private static final String desc = new StringBuffer().append("PubTopoGetImage:")
			.append(TopoConstants.topo_error14).toString();

	//query graph from the database.
	public Element performService(Element input, Document doc)
			throws TransAppException
	{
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
			// The key goes straight to the DAO; only a null model from the lookup is treated as
			// not found.
			String imageKey = tp.getValueByID("1");

			TempIconModel ic = dao.getGraphfromDB(imageKey);
			if(ic != null){
				TempIconModel tc = new TempIconModel();
				Node node = tc.toDOM(doc,ic);
				// The success response is assembled by hand so that the image node sits inside the
				// output element: resultdata, then output with result="true", then the image node.
				Element resultdata = doc.createElement(TransXMLUtils.NODE_RESULTDATA);
				Element output = doc.createElement(TransXMLUtils.NODE_OUTPUT);
				output.setAttribute(TransXMLUtils.NODE_OUTPUT_RESULT, "true");
				output.appendChild(node);
				resultdata.appendChild(output);

				return resultdata;
			}else{
				 
						// Reached when no model is found for the key; the error text ends with the
						// not-found constant.
						return TransXMLUtils.getErrorNode(doc,
								new StringBuffer().append(desc)
										.append(TopoConstants.topo_error15)
										.toString(), "", "");
			}


		} catch (Exception e) {
			// Lookup and conversion failures surface as TransAppException carrying only the
			// original message.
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
			PubTopoGetImage pubTopoGetImage = new PubTopoGetImage();
			long time0 = System.currentTimeMillis();	
			output = pubTopoGetImage.performService(input, doc);
			long time1 = System.currentTimeMillis();
			System.out.println("time:" + (time1-time0));
			System.out.println("***************result********************");
			System.out.println(output);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
