package com.talletia.resmaster.rme.rulecreate;

import com.talletia.resmaster.rme.dao.RMEBaseDao;
import com.talletia.resmaster.rme.util.PropComparator;
import com.talletia.resmaster.rme.util.PubFunction;
import com.talletia.resmaster.rme.util.RMEBuizUtil;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.model.ActionModel;
import com.talletia.resmaster.system.model.PropertyModel;
import com.talletia.resmaster.system.property.dao.PropertyDAO;
import com.talletia.resmaster.system.property.dao.PropertyDAOFactory;
import com.talletia.resmaster.system.resobject.dao.ResobjectDAO;
import com.talletia.resmaster.system.resobject.dao.ResobjectDAOFactory;
import com.talletia.resmaster.util.tracer.Debug;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.w3c.dom.Node;

public class ShelfSlotRule implements RMEBuizUtil {

	private PropertyDAO propDao = null;

	private RMEBaseDao rmeBaseDao = null;

	public ResobjectDAO objDao = null;

	/**
	 * Returns one OutputData element holding one result element per InputObject. Any exception,
	 * including a parse failure, is rethrown as AppException carrying only its message.
	 */
	public Element processRmeBuiz(Document document, Element element)
			throws AppException {
		Debug.println("-- RME ShelfAutoSlotWithRule Buiz --");

		try {
			Element output = document.createElement("OutputData");
			// 获取输入对象
			NodeList nodeList = element.getElementsByTagName("InputObject");
			long objCount = nodeList.getLength();

			// 依次处理每个输入对象：1 查询规则，2 按规则自动建槽
			for (int i = 0; i < objCount; i++) {
				if (nodeList.item(i).getNodeType() == Node.ELEMENT_NODE) {
					Element reqElement = (Element) nodeList.item(i);
					long eqpObjId = 0, rate = 0;
					int signalType = -1;
					// TypeID, ModelID and SubOper must be present and numeric; otherwise
					// Long.parseLong or Integer.parseInt throws NumberFormatException.
					long typeID = Long.parseLong(reqElement
							.getAttribute("TypeID"));
					long modelID = Long.parseLong(reqElement
							.getAttribute("ModelID"));
					int subOper = Integer.parseInt(reqElement
							.getAttribute("SubOper"));

					String message = null;
					Element result = null;

					// SubOper 1 returns the stored rules and SubOper 2 creates slots from the
					// rules in the request.
					switch (subOper) {
					case 1:
						result = queryShelfSlotRule(document, typeID, modelID);
						break;
					case 2:
						// The first child node of the InputObject must itself be the element
						// holding the rules; a text node there, such as whitespace, makes the cast
						// throw ClassCastException.
						result = autoSlotWithRule(document, typeID, modelID,
								(Element) reqElement.getFirstChild());
						break;
					default:
						break;
					}

					output.appendChild(result);
				}
			}
			return output;
		} catch (Exception e) {
			throw new AppException(e.getMessage());
		}
	}

	/**
	 * Uses a new DAO per call. Rules come back in the DAO's order, by combination then serial
	 * number; RuleModel.sort is not applied. No rows gives a bare "data" element.
	 */
	public Element queryShelfSlotRule(Document document, long shelfTypeId,
			long shelfModelId) throws Exception {
		ShelfSlotRuleDao RuleDao = new ShelfSlotRuleDao();
		List list = RuleDao.QueryShelfSlotRule(shelfTypeId, shelfModelId);
		RuleModel[] rules_model = (RuleModel[]) list.toArray(new RuleModel[0]);

		return RuleModel.toDOM(document, rules_model);
	}

	public Element autoSlotWithRule(Document document, long shelfTypeId,
			long shelfModelId, Element ruleElemet) throws AppException {
		try {
			Element rtnElement = document.createElement("Created");
			PropertyModel[] propList = null;
			String str_objId = "";
			int parentRestype = 0;
			int objCount = 0, ruleCount = 0;
			int slotBegin = 0, slotEnd = 0;
			int serial_no = 0;

			parentRestype = Integer.parseInt(ruleElemet
					.getAttribute("ParentResTypeID"));
			str_objId = ruleElemet.getAttribute("ParentResObjectID");
			String specialityId = ruleElemet.getAttribute("SpecialityID");
			
			NodeList nodeList = ruleElemet.getElementsByTagName("rule");
			ruleCount = nodeList.getLength();
			
			// The property set for resource type 307 is fetched once and shared by every slot;
			// parseSubResProps rewrites its values for each position.
			Collection slotResProps = getPropertyDao().findPropertyByRestype(
					307);
			for (int i = 0; i < ruleCount; i++) {
				serial_no =0;
				// 获取这个插槽的属性集
				if (nodeList.item(i).getNodeType() == Node.ELEMENT_NODE) {
					Element reqElement = (Element) nodeList.item(i);
					String beg_pos = reqElement.getAttribute("BEG_POS");
					String end_pos = reqElement.getAttribute("END_POS");
					String slotType = reqElement
							.getAttribute("SUB_TYPE_ID");
					slotBegin = Integer.parseInt(beg_pos);
					slotEnd = Integer.parseInt(end_pos);
					
					// The range is inclusive: BEG_POS 1 and END_POS 3 make three inserts at
					// positions 1, 2 and 3. An END_POS below BEG_POS makes none.
					for (int iSlotPosition = slotBegin; iSlotPosition <= slotEnd; iSlotPosition++) {
						propList = parseSubResProps(slotResProps, slotType,
								iSlotPosition, specialityId);

						ActionModel actionModel = new ActionModel("insert",
								parentRestype, str_objId, 307, "",
								propList);

						Object obj = getResobjectDAO().insertObject(
								actionModel);

						// Only non-null results are counted, so ObjectCount can be lower than the
						// number of positions walked.
						if (obj != null) {
							++objCount;
						}
					}
				}
			}
			// Reached only when every insert returned without an exception, so IsSucced is always
			// "1" here; failures leave this method as AppException instead.
			rtnElement.setAttribute("IsSucced", "1");
			rtnElement.setAttribute("ObjectCount", String
					.valueOf(objCount));
			return rtnElement;
		} catch (Exception e) {
			throw new AppException(e.getMessage());
		}
	}


	/**
	 * 新增插槽资源的属性
	 * 
	 * @param slotResProps
	 * @param slotType
	 * @param position
	 * @param specialityid
	 * @return PropertyModel[]
	 * @throws AppException
	 */
	public PropertyModel[] parseSubResProps(Collection slotResProps,
			String slotType, int position, String specialityid) throws AppException {
		
		List newpropList = new ArrayList();
		
		
		// The five property ids are looked up on every call as strings and parsed for each
		// comparison; a non-numeric id throws NumberFormatException.
		String pro_position = PubFunction.getPropertyIDByTypeAndUpdateField("307",
				"POSITION");
		String pro_stype = PubFunction.getPropertyIDByTypeAndUpdateField("307",
				"SLOT_TYPE_ID");
		String pro_speciality = PubFunction.getPropertyIDByTypeAndUpdateField("307",
				"SPECIALITY_ID");
		String pro_state = PubFunction.getPropertyIDByTypeAndUpdateField("307",
				"OPR_STATE_ID");
		String pro_mntstate = PubFunction.getPropertyIDByTypeAndUpdateField("307",
				"MNT_STATE_ID");
		// 定义要新增的插槽resource的属性对象
		PropertyModel slotResProp_New = null;
		// The PropertyModel objects from slotResProps are updated in place and the same instances
		// go into the result, so each call overwrites the values from the previous call.
		// Properties that match none of the five ids keep their existing value. For example,
		// position 4 and slotType "12" set POSITION to "4" and SLOT_TYPE_ID to "12".
		Iterator itr = slotResProps.iterator();
		while (itr.hasNext()) {
			slotResProp_New = (PropertyModel) itr.next();
			if (slotResProp_New.getPropertyId() == Long
					.parseLong(pro_position)) {
				slotResProp_New.setPropertyValue(String.valueOf(position));
			} else if (slotResProp_New.getPropertyId() == Long
					.parseLong(pro_stype)) {
				slotResProp_New.setPropertyValue(slotType);
			} else if (slotResProp_New.getPropertyId() == Long
					.parseLong(pro_speciality)) {
				slotResProp_New.setPropertyValue(specialityid);
			} else if (slotResProp_New.getPropertyId() == Long
					.parseLong(pro_state)) {
				// 已设定
				slotResProp_New.setPropertyValue("170001");
			} else if (slotResProp_New.getPropertyId() == Long
					.parseLong(pro_mntstate)) {
				// 未设定
				slotResProp_New.setPropertyValue("160004");
			}

			newpropList.add(slotResProp_New);
		}

		// The final order is defined by PropComparator; the cast holds because newpropList is
		// always an ArrayList.
		Collections.sort((ArrayList) newpropList, new PropComparator());
		PropertyModel[] propList2 = (PropertyModel[]) newpropList
				.toArray(new PropertyModel[0]);

		return propList2;
	}

	/**
	 * Fetched from the factory on the first call and reused afterwards; getResobjectDAO follows
	 * the same pattern.
	 */
	private PropertyDAO getPropertyDao() {
		if (propDao == null) {
			propDao = PropertyDAOFactory.getDAO();
		}
		return propDao;
	}
	
	public ResobjectDAO getResobjectDAO() {
		if (objDao == null)
			objDao = ResobjectDAOFactory.getDAO();
		return objDao;
	}

}
