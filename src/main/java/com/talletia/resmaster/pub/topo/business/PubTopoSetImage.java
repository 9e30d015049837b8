/*
 * Stores a topology icon image. The service reads imageid, imagedesc and imagetype from the icon
 * child of the input, serialises that whole icon element to XML text, and passes both to the DAO's
 * setGraphtoDB. An empty returned id counts as a failed store and yields an error node; otherwise
 * a success node echoes the request's main and sub type. Null arguments and DAO lookup failures
 * become error nodes, while any later exception is rethrown as TransAppException carrying only its
 * message.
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
import com.talletia.resmaster.pub.topo.data.TempIconModel;
import com.talletia.resmaster.pub.topo.exception.PubTopoAppException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class PubTopoSetImage extends AbstractDAOImpl implements TransService {
	/**
	 * Prefix for the null-input and DAO-lookup error messages; the store-failure message starts
	 * with imagedesc instead.
	 */
	private static final String desc = "PubTopoSetImage:"
			+ TopoConstants.topo_error19;
	public Element performService(Element inputXML, Document ownerDoc)
			throws TransAppException {
		Element result = null;
		if (inputXML == null || ownerDoc == null) {
			result = TransXMLUtils.getErrorNode(ownerDoc, desc
					+ TopoConstants.topo_error2, "", "");
			return result;
		}
		String mainType = "";
		String subType = "";
		String imageid = null;
		String imagedesc = null;
		String imagetype = null;
		PubTopoDao dao;
		try {
			dao = PubTopoDaoOracleFactory.getDao();
		} catch (PubTopoAppException e) {
			e.printStackTrace();
			result = TransXMLUtils.getErrorNode(ownerDoc, desc
					+ TopoConstants.topo_error3 + e.getMessage(), mainType,
					subType);
			return result;
		}
		try {
			String imageHref = "";
			// Parsed only to supply the main and sub type for the success node.
			TransParseInput transParseInput = new TransParseInput(inputXML);
			Element icon_element = XMLDocUtils.getChild(inputXML, "icon", false);
			// imageid,imagedesc,imagetype
			imageid = icon_element.getAttribute("imageid");
			imagedesc = icon_element.getAttribute("imagedesc");
			imagetype = icon_element.getAttribute("imagetype");

			// The serialised icon element, with its attributes and content, is the image payload
			// passed alongside the model.
			imageHref = XMLDocUtils.toXML(icon_element, null, null);

			String imageid_res = dao.setGraphtoDB(new TempIconModel(imageid,
					imagedesc, imagetype, null), imageHref);

			// For example, if the description is "router" and the DAO returns an empty id, the
			// error text is "router" followed by topo_error5, without the desc prefix.
			if (imageid_res.equals("")) {
				result = TransXMLUtils.getErrorNode(ownerDoc, imagedesc
						+ TopoConstants.topo_error5, mainType, subType);
				return result;
			}

			result = TransXMLUtils.getSuccessNode(ownerDoc, transParseInput
					.getMainType(), transParseInput.getSubType());
		} catch (Exception e) {
			throw new TransAppException(e.getMessage());
		}

		return result;
	}
	/**
	 * Debug harness reading a fixed local input file and printing the input, the result and the
	 * elapsed time.
	 */
	public static void main(String[] args) {
		TransPubTools.debugFlag = true;
		Document domInput = null;
		Element input = null;
		String filepathname = "D:\\debug\\PubTopoSetImage_input.xml";
		Element result = null;
		try {
			domInput = TransXMLUtils.debugGetDOMFromFile(filepathname);
			input = TransXMLUtils.getChild(domInput, "input");
			System.out.println("***************input********************");
			System.out.println(input);
			PubTopoSetImage ps = new PubTopoSetImage();
			long time = System.currentTimeMillis();
			result = ps.performService(input, domInput);
			System.out.println("time:" + (System.currentTimeMillis() - time));
			System.out.println("***************result********************");
			System.out.println(result);

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
