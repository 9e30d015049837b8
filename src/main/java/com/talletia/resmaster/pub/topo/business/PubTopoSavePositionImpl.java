/*
 * Saves the drawing positions of topology items. Every record element under the input is parsed
 * into a TopoPosition with an id, a type and x/y floats. The positions are collected into one list
 * and handed to the topology DAO in a single saveTopoPosition call. Input checks and DAO setup
 * failures come back as error nodes, while an exception during the loop or the save is rethrown as
 * TransAppException. One record that fails to parse stops the request before the DAO is called, so
 * no position is written; the success node carries empty main and sub types.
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
import com.talletia.resmaster.pub.topo.data.TopoPosition;
import com.talletia.resmaster.pub.topo.exception.PubTopoAppException;

import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class PubTopoSavePositionImpl extends AbstractDAOImpl implements
		TransService {
	/**
	 * Prefix of every error message from this service; each failure appends a further
	 * TopoConstants text.
	 */
	private static final String desc = "PubTopoSavePositionImpl:"
			+ TopoConstants.topo_error16;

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
		Element topoposition = null;
		TopoPosition pos = null;
		PubTopoDao dao;
		ArrayList topo_pos_vec = new ArrayList();
		// getElementsByTagName matches record elements at any depth below the input, in document
		// order.
		NodeList node_vec = inputXML.getElementsByTagName(TransXMLUtils.NODE_RECORD);
		// A request with no records is rejected rather than treated as an empty save.
		if (node_vec == null || node_vec.getLength() == 0) {
			result = TransXMLUtils.getErrorNode(ownerDoc, desc
					+ TopoConstants.topo_error17, mainType, subType);
			return result;
			
		}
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

			for (int i = 0; i < node_vec.getLength(); i++) {
				topoposition = (Element) node_vec.item(i);
				pos = this.getTopoPos(topoposition);
				// getTopoPos returns null for a record with a missing or non-numeric coordinate.
				// For example, with three records where the second has pos_x "abc", the loop stops
				// at i = 1 and returns an error before anything is saved.
				if (pos == null) {
					result = TransXMLUtils.getErrorNode(ownerDoc, desc
							+ TopoConstants.topo_error18, mainType, subType);
					return result;
				}
				topo_pos_vec.add(this.getTopoPos(topoposition));
			}
			
			// Reached only after every record parsed, so the list handed over is complete.
			dao.saveTopoPosition(topo_pos_vec);

			result = TransXMLUtils.getSuccessNode(ownerDoc, mainType,
					subType);

		} catch (Exception e) {
			throw new TransAppException(e.getMessage());
		}

		return result;
	}

	/**
	 * Field IDs "1" to "4" map to topo_id, type, pos_x and pos_y. Float.parseFloat throws on a
	 * null or non-numeric value, and the catch turns that into a null result instead of letting it
	 * propagate.
	 */
	private TopoPosition getTopoPos(Element topoposition) {
		TopoPosition _pos = new TopoPosition();
		try {
			TransParseInput transParseInput = new TransParseInput(
					topoposition);

			_pos.topo_id = transParseInput.getValueByID("1");
			_pos.type = transParseInput.getValueByID("2");
			_pos.pos_x = Float.parseFloat(transParseInput.getValueByID("3"));
			_pos.pos_y = Float.parseFloat(transParseInput.getValueByID("4"));
		} catch (Exception ex) {
			ex.printStackTrace();
			_pos = null;
		}

		return _pos;
	}

	/**
	 * Debug harness that loads input.xml from the working directory, runs the service on its input
	 * element and prints the result and the elapsed milliseconds.
	 */
	public static void main(String[] args) {
		TransPubTools.debugFlag = true;
		Document domInput = null;
		Element input = null;
		String filepathname = "input.xml";
		Element result = null;
		try {
			domInput = TransXMLUtils.debugGetDOMFromFile(filepathname);
			input = TransXMLUtils.getChild(domInput, "input");
			System.out.println("***************input********************");
			System.out.println(input);
			PubTopoSavePositionImpl ps = new PubTopoSavePositionImpl();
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
