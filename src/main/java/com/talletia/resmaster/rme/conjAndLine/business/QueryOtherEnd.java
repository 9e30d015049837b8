/*
 * Answers a request made of Param elements that each carry a ResTypeID and a ResObjID, and gathers
 * the records at the other end of that object's connections. processBuiz reads the Params from the
 * handler's input element and checks both attributes. It parses the type, then merges the rows
 * from getConjInfo with those from getJumpInfo into one list. Only types 315 and 317 give
 * conjunction rows, while every type is passed to the jump lookup. Each Param adds one child to a
 * single Output element, and that element is set as output only after every Param has been
 * handled.
 */
package com.talletia.resmaster.rme.conjAndLine.business;

import com.talletia.resmaster.helpers.RMEConstants;
import com.talletia.resmaster.rme.buizJump.dao.JumpDao;
import com.talletia.resmaster.rme.buizJump.model.JumpInfoModel;
import com.talletia.resmaster.rme.conjAndLine.model.ConjLineInfoModel;
import com.talletia.resmaster.rme.conjungraph.dao.CBLConjunctionDao;
import com.talletia.resmaster.rme.conjungraph.dao.CablePairDao;
import com.talletia.resmaster.rme.conjungraph.dao.OPTConjunctionDao;
import com.talletia.resmaster.rme.conjungraph.dao.OptPairDao;
import com.talletia.resmaster.rme.conjungraph.model.CBLOptConjModel;
import com.talletia.resmaster.rme.conjungraph.model.CableOptPairModel;
import com.talletia.resmaster.rme.jumpManageAboutCard.dao.RmeTermDao;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.util.tracer.Debug;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * @Description 查询线缆的另一端
 * 
 */
public class QueryOtherEnd extends BuizLogicHandler {

	/**
	 * @throws XMLDocException
	 * @Methodname processBuiz
	 */
	public void processBuiz() throws AppException, XMLDocException {

		// The input content is cast to Element, and getElementsByTagName matches Param elements at
		// any depth below it, not only direct children.
		Element ele = (Element) this.getInputContent();
		Element outputele = null;
		Document doc = this.getDOM();
		// 获取回串信息
		NodeList nl = ele.getElementsByTagName("Param");
		try {
			// 拼装输出写到xml中
			int intResTypeID = -1;
			String strResTypeID = "";
			String strResObjID = "";
			outputele = doc.createElement("Output");
			String result = "";
			// One Output child is appended per Param, in document order, so a caller can pair
			// results with requests by position.
			for (int i = 0; i < nl.getLength(); i++) {
				strResTypeID = ((Element) nl.item(i))
						.getAttribute("ResTypeID");
				strResObjID = ((Element) nl.item(i)).getAttribute("ResObjID");
				// DOM getAttribute returns an empty string for an absent attribute, so a missing
				// attribute fails here just as an empty one does. The throw aborts the whole
				// request before any output is set.
				if (strResTypeID.equalsIgnoreCase("")
						|| strResObjID.equalsIgnoreCase("")) {
					throw new AppException(RMEConstants.RME_error71
							+ ",(type,obj),(" + strResTypeID + ","
							+ strResObjID + ")");
				}
				// A non-numeric type throws NumberFormatException, which the catch below turns
				// into an AppException.
				intResTypeID = Integer.parseInt(strResTypeID);

				// getConjInfo returns a new list, so the jump rows are appended after the
				// conjunction rows in that local list only.
				List tempLst = getConjInfo(intResTypeID, strResObjID);
				tempLst.addAll(getJumpInfo(intResTypeID, strResObjID));
				result = null;
				List outList = null;
				if (tempLst.isEmpty()) {
					outputele.appendChild(doc.createElement("data"));
				} else {
					outputele.appendChild(ConjLineInfoModel.toDOM(doc, tempLst));
				}
			}

			Debug.println("-- other end query ok");
			this.setOutputContent(outputele);
		} catch (Exception e) {
			Debug.println("--" + e.toString());
			throw new AppException(e.getMessage());
		}
	}

	/**
	 * @Description
	 * @Param intResTypeID ResTypeID
	 * @Param strResObjID
	 * @Return List<ConjLineInfoModel> 另一端
	 */
	private List getConjInfo(int intResTypeID, String strResObjID) {
		// Builds one ConjLineInfoModel per conjunction found for the single object id. Any type
		// other than 315 or 317 returns an empty list. The DAO lookups take a list of ids, so the
		// id is wrapped in a one-element list.
		List tempLst = Collections.synchronizedList(new LinkedList());
		List lstObjID = new LinkedList();
		lstObjID.add(strResObjID);
		RmeTermDao rmeTermDaoObj = new RmeTermDao();
		switch (intResTypeID) {
		// For type 315, the B side of each conjunction is resolved through CablePairDao for its
		// pair number and section. The Z type ids are fixed at 802 and 801, with names taken from
		// constants.
		case 315:
			// 查询电缆线对
			CBLConjunctionDao cblConjunctionDaoObj = new CBLConjunctionDao();
			CablePairDao cablePairDaoObj = new CablePairDao();
			List cblOptConj = cblConjunctionDaoObj
					.getCblTermConjByTermLst(lstObjID);
			CableOptPairModel cableOptPairModelObj = null;
			for (Iterator it = cblOptConj.iterator(); it.hasNext();) {
				CBLOptConjModel tempFromModel = (CBLOptConjModel) it.next();
				ConjLineInfoModel conjLineInfoObj = new ConjLineInfoModel();
				conjLineInfoObj.setA_id(tempFromModel.getResAID());
				conjLineInfoObj.setA_type_id(intResTypeID);
				// The A-side number depends only on the input id and type, so every row in this
				// loop gets the same value.
				conjLineInfoObj.setA_no(rmeTermDaoObj.getTermNOByID(
						strResObjID, intResTypeID));
				conjLineInfoObj.setZ_id(tempFromModel.getResBID());
				// 设置z端的信息
				cableOptPairModelObj = cablePairDaoObj
						.getCablePairAndSectInfo(tempFromModel.getResBID());
				conjLineInfoObj.setZ_no(String.valueOf(cableOptPairModelObj
						.getPairNo()));
				conjLineInfoObj.setZ_type_id(802);
				conjLineInfoObj.setZ_typeName(RMEConstants.RME_error85);
				conjLineInfoObj.setZ_eqp_id(cableOptPairModelObj.getSectID());
				conjLineInfoObj.setZ_eqpNo(cableOptPairModelObj.getSectNO());
				conjLineInfoObj
						.setZ_eqp_type_id(801);
				conjLineInfoObj.setZ_eqp_typeName(RMEConstants.RME_error86);
				tempLst.add(conjLineInfoObj);
			}
			break;
		// Type 317 follows the 315 branch but uses the OPT and OptPair DAOs, with fixed Z type ids
		// 702 and 701.
		case 317:
			// 查询光缆纤芯
			OPTConjunctionDao OPTConjunctionDaoObj = new OPTConjunctionDao();
			OptPairDao OptPairDaoObj = new OptPairDao();

			List OptOptConj = OPTConjunctionDaoObj
					.getOptTermConjByTermLst(lstObjID);
			CableOptPairModel optPairModelObj = null;
			for (Iterator it = OptOptConj.iterator(); it.hasNext();) {
				CBLOptConjModel tempFromModel = (CBLOptConjModel) it.next();
				ConjLineInfoModel conjLineInfoObj = new ConjLineInfoModel();
				conjLineInfoObj.setA_id(tempFromModel.getResAID());
				conjLineInfoObj.setA_type_id(intResTypeID);
				conjLineInfoObj.setA_no(rmeTermDaoObj.getTermNOByID(
						strResObjID, intResTypeID));
				// 设置z端的信息
				conjLineInfoObj.setZ_id(tempFromModel.getResBID());
				optPairModelObj = OptPairDaoObj
						.getOpticPairAndSectInfo(tempFromModel.getResBID());
				conjLineInfoObj.setZ_no(String.valueOf(optPairModelObj
						.getPairNo()));
				conjLineInfoObj.setZ_type_id(702);
				conjLineInfoObj.setZ_typeName(RMEConstants.RME_error87);
				conjLineInfoObj.setZ_eqp_id(optPairModelObj.getSectID());
				conjLineInfoObj.setZ_eqpNo(optPairModelObj.getSectNO());
				conjLineInfoObj
						.setZ_eqp_type_id(701);
				conjLineInfoObj.setZ_eqp_typeName(RMEConstants.RME_error88);
				tempLst.add(conjLineInfoObj);
			}
			break;
		default:
			break;
		}
		return tempLst;
	}

	/**
	 * @Description
	 * @Param intResTypeID ResTypeID
	 * @Param strResObjID
	 * @Return List<ConjLineInfoModel> 另一端
	 */
	private List getJumpInfo(int intResTypeID, String strResObjID) {
		// Copies each JumpInfoModel returned by QueryJumpInf field by field. a_type_id and the
		// A-side names and equipment fields stay at their constructor defaults of -1 and "".
		JumpDao jumpDaoObj = new JumpDao();
		ConjLineInfoModel conjLineInfoObj = null;
		List tempLst = Collections.synchronizedList(new LinkedList());
		List queryResultList = jumpDaoObj.QueryJumpInf(intResTypeID,
				strResObjID);
		JumpInfoModel tempFromModel = null;
		for (Iterator it = queryResultList.iterator(); it.hasNext();) {
			tempFromModel = (JumpInfoModel) it.next();
			conjLineInfoObj = new ConjLineInfoModel();
			// 设置A端的信息
			conjLineInfoObj.setA_id(tempFromModel.getA_id());
			conjLineInfoObj.setA_no(tempFromModel.getA_no());
			// 设置Z端的信息
			conjLineInfoObj.setZ_id(tempFromModel.getZ_id());

			conjLineInfoObj.setZ_no(tempFromModel.getZ_no());

			conjLineInfoObj.setZ_type_id(tempFromModel.getZ_type_id());

			conjLineInfoObj.setZ_typeName(tempFromModel.getZ_typeName());

			conjLineInfoObj.setZ_eqp_id(tempFromModel.getZ_eqp_id());

			conjLineInfoObj.setZ_eqpNo(tempFromModel.getZ_eqpName());

			conjLineInfoObj.setZ_eqp_type_id(tempFromModel.getZ_eqp_type_id());

			conjLineInfoObj.setZ_eqp_typeName(tempFromModel
					.getZ_eqp_typeName());
			tempLst.add(conjLineInfoObj);
		}
		return tempLst;
	}

	/**
	 * Runs the handler on its own with an inline request of five Params of types 315, 317 and 310.
	 * The 310 Params reach only the jump lookup. init hands the bus to the handler before
	 * processBuiz reads input from it, and the bus output is then printed.
	 */
	public static void main(String args[]) {
		QueryOtherEnd com = new QueryOtherEnd();
		try {
			DOMDataBusImpl bus = new DOMDataBusImpl(
					"<?xml version=\"1.0\" encoding=\"GB2312\" ?>"
							+ "<Objectaction>"
							+ "<Input>"
							+ "<Param ResTypeID=\"315\" ResObjID=\"000103150000000000312854\"></Param>"
							+ "<Param ResTypeID=\"317\" ResObjID=\"000103170000000000085933\"></Param>"
							+ "<Param ResTypeID=\"310\" ResObjID=\"000103100000000000536285\"></Param>"
							+ "<Param ResTypeID=\"317\" ResObjID=\"000103170000000000071304\"></Param>"
							+ "<Param ResTypeID=\"310\" ResObjID=\"000103100000000000535277\"></Param>"
							+ "</Input>" + "</Objectaction>");
			com.init(bus, null, null);
			com.processBuiz();
			Debug.println(bus.outputToXML());
			Debug
					.println("***********************************************");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
