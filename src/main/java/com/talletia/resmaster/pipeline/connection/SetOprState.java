/*
 * Sets an operational state on one resource and cascades it to the resources listed beneath it.
 * processBuiz reads type, ID and state by position from the first three input Fields and passes
 * them to SetState. SetState updates the resource itself through SetResOprState, asks GetEqpByRes
 * for pairs of child entries and updates each, and for child types 731 and 836 goes exactly one
 * level further. GetEqpByRes picks a named SQL model by resource type, treats the result's
 * ErrorFlag as a row count, and can filter rows by an action flag read for types 706 and 1008. No
 * output content is set.
 */
package com.talletia.resmaster.pipeline.connection;

import com.talletia.resmaster.pipeline.dao.DynamicDAO;
import com.talletia.resmaster.rme.util.PubFunction;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;
import com.talletia.resmaster.util.tracer.Debug;

import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class SetOprState extends BuizLogicHandler {
	// //////////////////////////////////////////////////////////////////////////////
	// Method Description: 查询某个资源下的全部资源，返回资源类型和资源ID的列表，传入参数定义
	// 1-resType:资源类型
	// 2-resID:资源ID
	// 3-Action:动作执行类型。
	// 0-执行动作。
	// 1-判断动作。资源类型为706或1008时，只返回类型为702、731、317、1023的资源
	// //////////////////////////////////////////////////////////////////////////////
	private static Vector GetEqpByRoad(String strResType, String strResID,
			int Action) {

		// Only types 819 and 1008 select a SQL model. For any other type evOutputElem stays null,
		// reading ErrorFlag throws, and the catch below prints it, so the caller receives an empty
		// vector.
		Vector vRtn = new Vector();
		// 启动模板
		Element eFields = null;
		Element eFieldElement = null;
		Element evOutputElem = null;
		Document doc = null;
		try {
			doc = XMLDocUtils.createDocument();
			eFields = doc.createElement("Fields");
			eFieldElement = doc.createElement("Field");
			eFields.appendChild(eFieldElement);
			eFieldElement.setAttribute("Value", strResID);
			eFieldElement.setAttribute("Type", "java.lang.String");
			eFieldElement.setAttribute("Condition", "=");
			if (strResType.equals("819")) {
				evOutputElem = DynamicDAO.ExecuteSQLModel(
						"GetEqpByCblRoad", eFields, doc);
			} else if (strResType.equals("1008")) // ”光路
			{
				evOutputElem = DynamicDAO.ExecuteSQLModel(
						"GetEqpByOptRoad", eFields, doc);
			}
			// ErrorFlag is used as the number of rows to read, so zero or a negative value yields
			// an empty vector. A non-numeric value throws NumberFormatException, which is caught
			// and printed.
			String sErrorFlag = ((Element) evOutputElem.getElementsByTagName(
					"ErrorFlag").item(0)).getAttribute("Value");
			if (Integer.parseInt(sErrorFlag) > 0) {
				for (int i = 0; i < Integer.parseInt(sErrorFlag); i++) {
					Element eRowElement = (Element) evOutputElem
							.getElementsByTagName("Row").item(i);
					// 装载资源ID和资源类型
					Element eResIDField = (Element) eRowElement
							.getElementsByTagName("Field").item(0);
					Element eResTypeField = (Element) eRowElement
							.getElementsByTagName("Field").item(1);
					// 需要进行动作判断
					if (Action == 1 && (strResType.equals("706") || strResType.equals("1008"))){
						int t_resType = Integer.parseInt(eResIDField.getAttribute("Value"));
						if (t_resType == 0x02be
								|| t_resType == 0x02db
								|| t_resType == 0x013d
								|| t_resType == 0x03ff) {
							vRtn.add(eResIDField.getAttribute("Value"));
							vRtn.add(eResTypeField.getAttribute("Value"));
						}
					}else{
						vRtn.add(eResIDField.getAttribute("Value"));
						vRtn.add(eResTypeField.getAttribute("Value"));
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return vRtn;
	}

	/**
	 * Same shape as GetEqpByRoad but for types 818 and 706, using the pair-link models. Any other
	 * type ends in a caught exception and an empty vector, and errors are printed rather than
	 * thrown.
	 */
	private static Vector GetEqpByPairLink(String strResType, String strResID,
			int Action) {
		Vector vRtn = new Vector();

		// 启动模板
		Element eFields = null;
		Element eFieldElement = null;
		Element evOutputElem = null;

		Document doc = null;
		try {
			doc = XMLDocUtils.createDocument();
			eFields = doc.createElement("Fields");
			eFieldElement = doc.createElement("Field");
			eFields.appendChild(eFieldElement);
			eFieldElement.setAttribute("Value", strResID);
			eFieldElement.setAttribute("Type", "java.lang.String");
			eFieldElement.setAttribute("Condition", "=");
			if (strResType.equals("818")) {
				evOutputElem = DynamicDAO.ExecuteSQLModel(
						"GetEqpByCblPairLink", eFields, doc);
			} else if (strResType.equals("706")) // ”光路
			{
				evOutputElem = DynamicDAO.ExecuteSQLModel(
						"GetEqpByOptPairLink", eFields, doc);
			}
			String sErrorFlag = ((Element) evOutputElem.getElementsByTagName(
					"ErrorFlag").item(0)).getAttribute("Value");
			if (Integer.parseInt(sErrorFlag) > 0) {
				for (int i = 0; i < Integer.parseInt(sErrorFlag); i++) {
					Element eRowElement = (Element) evOutputElem
							.getElementsByTagName("Row").item(i);
					// 装载资源ID和资源类型
					Element eResIDField = (Element) eRowElement
							.getElementsByTagName("Field").item(0);
					Element eResTypeField = (Element) eRowElement
							.getElementsByTagName("Field").item(1);
					// 需要进行动作判断
					if (Action == 1 && (strResType.equals("706") || strResType.equals("1008"))){
						int t_resType = Integer.parseInt(eResIDField.getAttribute("Value"));
						if (t_resType == 0x02be
								|| t_resType == 0x02db
								|| t_resType == 0x013d
								|| t_resType == 0x03ff) {
							vRtn.add(eResIDField.getAttribute("Value"));
							vRtn.add(eResTypeField.getAttribute("Value"));
						}
					}else{
						vRtn.add(eResIDField.getAttribute("Value"));
						vRtn.add(eResTypeField.getAttribute("Value"));
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return vRtn;
	}

	/**
	 * Used by SetState: maps a resource type to one of six SQL models and returns an empty vector
	 * at once for any other type. Each kept row adds field 0's value and then field 1's, so the
	 * vector size is twice the number of rows kept.
	 */
	private static Vector GetEqpByRes(String strResType, String strResID,
			int Action) {
		Vector vRtn = new Vector();

		// 启动模板
		Element eFields = null;
		Element eFieldElement = null;
		Element evOutputElem = null;

		Document doc = null;
		try {
			doc = XMLDocUtils.createDocument();
			eFields = doc.createElement("Fields");
			eFieldElement = doc.createElement("Field");
			eFields.appendChild(eFieldElement);
			eFieldElement.setAttribute("Value", strResID);
			eFieldElement.setAttribute("Type", "java.lang.String");
			eFieldElement.setAttribute("Condition", "=");
			if (strResType.equals("731")) {
				evOutputElem = DynamicDAO.ExecuteSQLModel(
						"GetEqpByOptLogicPair", eFields, doc);
			} else if (strResType.equals("736") || strResType.equals("836")) {
				evOutputElem = DynamicDAO.ExecuteSQLModel(
						"GetEqpByCblLogicPair", eFields, doc);
			} else if (strResType.equals("819")) {
				evOutputElem = DynamicDAO.ExecuteSQLModel(
						"GetEqpByCblRoad", eFields, doc);
			} else if (strResType.equals("1008")) // ”光路
			{
				evOutputElem = DynamicDAO.ExecuteSQLModel(
						"GetEqpByOptRoad", eFields, doc);
			} else if (strResType.equals("818")) {
				evOutputElem = DynamicDAO.ExecuteSQLModel(
						"GetEqpByCblPairLink", eFields, doc);
			} else if (strResType.equals("706")) {
				evOutputElem = DynamicDAO.ExecuteSQLModel(
						"GetEqpByOptPairLink", eFields, doc);
			} else {
				return vRtn;
			}
			// The ErrorFlag value is used as the row count, so zero gives an empty vector. A
			// negative value marks a failed query; it and any other exception are passed on to
			// the caller.
			String sErrorFlag = ((Element) evOutputElem.getElementsByTagName(
					"ErrorFlag").item(0)).getAttribute("Value");
			if (Integer.parseInt(sErrorFlag) < 0) {
				throw new AppException(((Element) evOutputElem.getElementsByTagName(
						"ErrorFlag").item(0)).getAttribute("Description"));
			}
			if (Integer.parseInt(sErrorFlag) > 0) {
				for (int i = 0; i < Integer.parseInt(sErrorFlag); i++) {
					Element eRowElement = (Element) evOutputElem
							.getElementsByTagName("Row").item(i);
					// 装载资源ID和资源类型
					Element eResIDField = (Element) eRowElement
							.getElementsByTagName("Field").item(0);
					Element eResTypeField = (Element) eRowElement
							.getElementsByTagName("Field").item(1);
					// 需要进行动作判断
					if (Action == 1 && (strResType.equals("706") || strResType.equals("1008"))){
						int t_resType = Integer.parseInt(eResIDField.getAttribute("Value"));
						if (t_resType == 0x02be
								|| t_resType == 0x02db
								|| t_resType == 0x013d
								|| t_resType == 0x03ff) {
							vRtn.add(eResIDField.getAttribute("Value"));
							vRtn.add(eResTypeField.getAttribute("Value"));
						}
					}else{
						vRtn.add(eResIDField.getAttribute("Value"));
						vRtn.add(eResTypeField.getAttribute("Value"));
					}
				}
			}
		} catch (Exception e) {
			// Unlike the two sibling lookups, any failure here, including the AppException thrown
			// above, is printed and rethrown wrapped in a RuntimeException. That exception
			// propagates out of SetState and processBuiz.
			e.printStackTrace();
			throw new RuntimeException(e);
		}
		return vRtn;
	}

	/**
	 * The resource itself is updated first, so its state is already set even if the child lookup
	 * below then throws.
	 */
	public static void SetState(String strResType, String strResID,
			String strOprState) {
		// 设置资源自身状态
		SetResOprState.SetState(strResType, strResID, strOprState);
		Vector vRtn = new Vector();
		int Action = 0;
		// Only types 1008 and 706 read the action flag; for every other type Action stays 0 and
		// GetEqpByRes returns all rows.
		if (strResType.equals("1008") || strResType.equals("706")) {
			Action = PubFunction.getfunctionAction("100811");
		}
		Debug.println("strResType strResType ='" + strResType + "'  Action='"
				+ Action + "'");
		vRtn = GetEqpByRes(strResType, strResID, Action);
		// The vector is read two entries at a time: element 2i is passed as the type and 2i+1 as
		// the ID, and each child gets the same state.
		for (int i = 0; 2 * i < vRtn.size(); i++) {
			String sResType = (String) vRtn.get(2 * i);
			String sResID = (String) vRtn.get(2 * i + 1);
			// 设置下层资源状态
			SetResOprState.SetState(sResType, sResID, strOprState);
			// Children of type 731 or 836 are expanded one more level with Action 0, so no row
			// filter applies; grandchildren are not expanded further.
			if (sResType.equals("731") || sResType.equals("836")) {
				Vector vNPRtn = new Vector();
				vNPRtn = GetEqpByRes(sResType, sResID, 0);
				for (int j = 0; 2 * j < vNPRtn.size(); j++) {
					String sNPResType = (String) vNPRtn.get(2 * j);
					String sNPResID = (String) vNPRtn.get(2 * j + 1);
					// 设置下层资源状态
					SetResOprState.SetState(sNPResType, sNPResID, strOprState);
				}
			}
		}
	}

	/**
	 * With fewer than three input Fields, item returns null and getAttribute throws
	 * NullPointerException before SetState runs.
	 */
	public void processBuiz() throws AppException, XMLDocException {
		Element inputElem = (Element) this.getInputContent();
		Vector vRtn = new Vector();
		Element element = (Element) inputElem.getElementsByTagName("Field").item(0);
		String resType = element.getAttribute("Value");
		element = (Element) inputElem.getElementsByTagName("Field").item(1);
		String resId = element.getAttribute("Value");
		element = (Element) inputElem.getElementsByTagName("Field").item(2);
		String resState = element.getAttribute("Value");
		SetState(resType, resId, resState);
	}

	/**
	 * Cascades a sample state to a sample type 1008 resource, then prints the data bus as XML and
	 * the elapsed milliseconds.
	 */
	public static void main(String[] args) {
		String xml = "<?xml version=\"1.0\" encoding=\"GB2312\"?><Fields><Field Value=\"1008\" Type=\"java.lang.String\"/><Field Value=\"000110080000000000099702\" Type=\"java.lang.String\"/><Field Value=\"170003\" Type=\"java.lang.String\"/></Fields>";
		try {

			SetOprState BuizHandler = new SetOprState();
			DOMDataBusImpl data = new DOMDataBusImpl(xml);
			BuizHandler.init(data, null, null);
			long starttime = System.currentTimeMillis();
			BuizHandler.processBuiz();
			System.out.println(data.outputToXML());
			System.out.println(System.currentTimeMillis() - starttime);
		} catch (Exception e) {
			e.printStackTrace();
		}


	}

}
