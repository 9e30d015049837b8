/*
 * Serves XML requests about cable sections that carry equipment. For each InputObject it either
 * moves every non-deleted section starting or ending on one equipment to another, or lists the
 * pair and port details for each conjunction record found for an equipment. processRmeBuiz reads
 * each request and dispatches on OperFlag. The query helpers build ValueModel filters that the
 * lazily created RMEBaseDao runs, and the update path first queries section IDs and then updates
 * each one by key. All calls in one request share that DAO, which is released in a finally block.
 */
package com.talletia.resmaster.rme.cutRes;

import com.talletia.resmaster.rme.conjungraph.dao.CBLConjunctionDao;
import com.talletia.resmaster.rme.conjungraph.model.CBLOptConjModel;
import com.talletia.resmaster.rme.dao.RMEBaseDao;
import com.talletia.resmaster.rme.dao.ValueModel;
import com.talletia.resmaster.rme.util.RMEBuizUtil;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.util.tracer.Debug;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * @Description: 电缆芯线配对关联公用类
 */
public class CoomLineBuiz implements RMEBuizUtil {

	/**
	 * Created on first use by getBaseDao and shared by every query and update of this instance;
	 * processRmeBuiz calls cleanUp on it when a request ends.
	 */
	private RMEBaseDao baseDao;

	/**
	 * InputObject elements are handled in document order and all write to the one OutputData
	 * element, so a later OperFlag 1 object replaces the Result of an earlier one, while OperFlag
	 * 2 objects append further children.
	 */
	public Element processRmeBuiz(Document document, Element ele) throws AppException {
		Debug.println("-- RME CoomLineBuiz Buiz --");
		Element outEle = null;
		try {
			outEle = document.createElement("OutputData");
			NodeList portNo = ele.getElementsByTagName("InputObject");

			int noItems = portNo.getLength();
			for (int i = 0; i < noItems; i++) {
				if (portNo.item(i).getNodeType() != Element.ELEMENT_NODE)
					continue;
				Element objElement = (Element) portNo.item(i);

				String eqpTypeId = objElement.getAttribute("EqpTypeID");
				String eqpId = objElement.getAttribute("EqpID");

				String NeweqpTypeId = objElement.getAttribute("NewEqpTypeID");
				String NeweqpId = objElement.getAttribute("NewEqpID");

				String OperFlagStr = objElement.getAttribute("OperFlag");
				// A missing or non-numeric OperFlag stays -1 and so falls to the default branch,
				// which rejects the request.
				int OperFlag = -1;
				try {
					OperFlag = Integer.parseInt(OperFlagStr);
				} catch (Exception e) {
				}
				switch (OperFlag) {
				case 1:
					// Result is the number of sections moved, with begin-side and end-side matches
					// counted separately.
					int Result = updateEqpForCommLine(eqpTypeId, eqpId, NeweqpTypeId, NeweqpId);
					outEle.setAttribute("Result", String.valueOf(Result));
					break;
				case 2:// 查询承载设备双工芯线配对输出
					List commPairPortDetailModels = getCommLinePairConjInfo(eqpTypeId, eqpId);
					outEle.appendChild(CommPairPortDetailModel.toDOM(document, commPairPortDetailModels));
					break;
				default:
					throw new AppException("未知宽频线操作!");
				}
			}
		} catch (Exception e) {
			// Any failure, including the AppException from the default branch, is rethrown as a
			// new AppException carrying only the message; the finally block still releases the
			// DAO.
			throw new AppException(e.getMessage());
		} finally {
			getBaseDao().cleanUp();
		}
		return outEle;
	}

	public RMEBaseDao getBaseDao() {
		if (baseDao == null) {
			baseDao = new RMEBaseDao();
		}
		return baseDao;
	}

	/**
	 * 获取起始端承载设备上的双工电缆芯线
	 */
	public List getCommLineForBeginEqp(String eqpTypeId, String eqpId) {
		// Builds an AND-joined equality filter on begin equipment ID, resource type, begin
		// equipment type and delete state; only CBL_SECT_ID is selected, so each returned
		// ValueModel holds one section ID.
		ValueModel vm = new ValueModel("cbl_cable_sect");
		// 起始端承载设备
		vm.setKeyFieldValue("begin_id", eqpId);
		vm.setkeyFieldoperValue("begin_id", "=");
		vm.setlinkedcondition("begin_id", "AND");
		// 宽频线分类
		vm.setKeyFieldValue("res_type_id", "900");
		vm.setkeyFieldoperValue("res_type_id", "=");
		vm.setlinkedcondition("res_type_id", "AND");
		// 起始端承载设备类型
		vm.setKeyFieldValue("begin_type_id", eqpTypeId);
		vm.setkeyFieldoperValue("begin_type_id", "=");
		vm.setlinkedcondition("begin_type_id", "AND");
		// 未删除
		vm.setKeyFieldValue("delete_state", "0");
		vm.setkeyFieldoperValue("delete_state", "=");
		vm.appendResultField("CBL_SECT_ID");

		return getBaseDao().getModel(vm);
	}

	/**
	 * 获取终止端承载设备上的双工电缆芯线
	 */
	public List getCommLineForEndEqp(String eqpTypeId, String eqpId) {
		// Same filter as getCommLineForBeginEqp, but matched on the End_id and End_type_id
		// columns.
		ValueModel vm = new ValueModel("cbl_cable_sect");
		// 终止端承载设备
		vm.setKeyFieldValue("End_id", eqpId);
		vm.setkeyFieldoperValue("End_id", "=");
		vm.setlinkedcondition("End_id", "AND");
		// 宽频线分类
		vm.setKeyFieldValue("res_type_id", "900");
		vm.setkeyFieldoperValue("res_type_id", "=");
		vm.setlinkedcondition("res_type_id", "AND");
		// 终止端承载设备类型
		vm.setKeyFieldValue("End_type_id", eqpTypeId);
		vm.setkeyFieldoperValue("End_type_id", "=");
		vm.setlinkedcondition("End_type_id", "AND");
		// 未删除
		vm.setKeyFieldValue("delete_state", "0");
		vm.setkeyFieldoperValue("delete_state", "=");
		vm.appendResultField("CBL_SECT_ID");

		return getBaseDao().getModel(vm);
	}

	/**
	 * 修改起始端承载设备上的双工电缆芯线
	 */
	public int updateCommLineForBeginEqp(String cbl_Sect_ID, String eqpTypeId, String eqpId) {
		// Key conditions pick the section by ID, and only while it is not deleted; the
		// setFieldValue entries are the columns written. Always returns 1, whatever number of rows
		// updateModel touched.
		ValueModel vm = new ValueModel("cbl_cable_sect");
		// 宽频缆段ID
		vm.setKeyFieldValue("CBL_SECT_ID", cbl_Sect_ID);
		vm.setkeyFieldoperValue("CBL_SECT_ID", "=");
		vm.setlinkedcondition("CBL_SECT_ID", "AND");
		// 未删除
		vm.setKeyFieldValue("delete_state", "0");
		vm.setkeyFieldoperValue("delete_state", "=");
		// 更新字段
		vm.setFieldValue("begin_id", eqpId);// 起始端承载设备ID
		vm.setFieldValue("begin_type_id", eqpTypeId);// 起始端承载设备类型

		getBaseDao().updateModel(vm);
		return 1;
	}

	/**
	 * 修改终止端承载设备上的双工电缆芯线
	 */
	public int updateCommLineForEndEqp(String cbl_Sect_ID, String eqpTypeId, String eqpId) {
		// Same as updateCommLineForBeginEqp, but writes the end-side equipment columns.
		ValueModel vm = new ValueModel("cbl_cable_sect");
		// 宽频缆段ID
		vm.setKeyFieldValue("CBL_SECT_ID", cbl_Sect_ID);
		vm.setkeyFieldoperValue("CBL_SECT_ID", "=");
		vm.setlinkedcondition("CBL_SECT_ID", "AND");
		// 未删除
		vm.setKeyFieldValue("delete_state", "0");
		vm.setkeyFieldoperValue("delete_state", "=");
		// 更新字段
		vm.setFieldValue("End_id", eqpId);// 终止端承载设备ID
		vm.setFieldValue("End_type_id", eqpTypeId);// 终止端承载设备类型

		getBaseDao().updateModel(vm);
		return 1;
	}

	/**
	 * 更新承载设备及双工芯线信息，返回修改的缆段数
	 */
	public int updateEqpForCommLine(String eqpTypeId, String eqpId, String NeweqpTypeId, String NeweqpId) {
		// Example: if sections S1 and S2 begin at the old equipment and S3 ends there, S1 and S2
		// get new begin values, S3 gets a new end value, and 3 is returned; a section with both
		// ends on the old equipment is counted twice.
		int Result = 0;

		// 取得起始端承载设备上的双工电缆芯线
		List bVoList = getCommLineForBeginEqp(eqpTypeId, eqpId);
		Iterator bIt = bVoList.iterator();
		while (bIt.hasNext()) {
			ValueModel vm = (ValueModel) bIt.next();
			// toString needs CBL_SECT_ID to be present in every returned row.
			String cblSectId = vm.getFieldValue("CBL_SECT_ID").toString();
			// 修改
			updateCommLineForBeginEqp(cblSectId, NeweqpTypeId, NeweqpId);
			Result++;
		}

		// 取得终止端承载设备上的双工电缆芯线
		List eVoList = getCommLineForEndEqp(eqpTypeId, eqpId);
		Iterator eIt = eVoList.iterator();
		while (eIt.hasNext()) {
			ValueModel vm = (ValueModel) eIt.next();
			String cblSectId = vm.getFieldValue("CBL_SECT_ID").toString();
			// 修改
			updateCommLineForEndEqp(cblSectId, NeweqpTypeId, NeweqpId);
			Result++;
		}
		return Result;
	}

	/**
	 * 获取宽频线配对关联配对端信息
	 */
	public List getCommLinePairConjInfo(String eqpTypeId, String eqpId) {
		List cblPortConjs = new CBLConjunctionDao().getCblPortConjByEqpID(eqpId);

		// 将业务层对象转换为传送层对象
		List commPairPortDetailModels = Collections.synchronizedList(new LinkedList());

		for (Iterator objIter = cblPortConjs.iterator(); objIter.hasNext();) {
			CBLOptConjModel cblPortConj = (CBLOptConjModel) objIter.next();
			CommPairPortDetailModel commPairPortDetailModel = new CommPairPortDetailModel();
			// 判断本端位置:1,2位置
			ValueModel pairVM = null;
			ValueModel portVM = null;
			// LinkFlag tells which side of the conjunction is the pair. With 1, resource A is the
			// pair and B the port; with 2 it is the reverse. Any other value skips the record.
			if (cblPortConj.getLinkFlag() == 1) {
				pairVM = getPairInfo(cblPortConj.getResAID());
				portVM = getPortDetail(cblPortConj.getResBID());
			} else if (cblPortConj.getLinkFlag() == 2) {
				pairVM = getPairInfo(cblPortConj.getResBID());
				portVM = getPortDetail(cblPortConj.getResAID());
			} else
				continue;

			// Records whose pair or port row is not found (for example a deleted port, or a pair
			// with no joined section) are left out, so the result can be shorter than the
			// conjunction list.
			if (pairVM == null || portVM == null)
				continue;
			commPairPortDetailModel.setLinkFlag(cblPortConj.getLinkFlag());// 本端类型
			// Values are read back with the exact strings passed to appendResultField, aliases
			// included; String.valueOf turns an absent value into the text "null".
			commPairPortDetailModel.setPairID(String.valueOf(pairVM.getFieldValue("a.pair_id")));
			commPairPortDetailModel.setPairNo(String.valueOf(pairVM.getFieldValue("a.little_pair_no")));
			commPairPortDetailModel.setSectID(String.valueOf(pairVM.getFieldValue("a.cable_sect_id")));
			commPairPortDetailModel.setSectNo(String.valueOf(pairVM.getFieldValue("b.cbl_sect_no")));

			commPairPortDetailModel.setPortID(String.valueOf(portVM.getFieldValue("a.port_id")));
			commPairPortDetailModel.setPortNo(String.valueOf(portVM.getFieldValue("a.port_no")));
			commPairPortDetailModel.setPortRateID(String.valueOf(portVM.getFieldValue("a.port_rate as port_rate_id")));
			commPairPortDetailModel.setPortRate(String.valueOf(portVM.getFieldValue("e.desc_china as port_rate")));
			commPairPortDetailModel.setPortOPrStateID(String.valueOf(portVM.getFieldValue("a.opr_state_id as opr_state_id")));
			commPairPortDetailModel.setPortOprState(String.valueOf(portVM.getFieldValue("f.desc_china as opr_state")));
			commPairPortDetailModel.setPortOprTypeID(String.valueOf(portVM.getFieldValue("a.port_opr_type_id")));
			commPairPortDetailModel.setPortOprType(String.valueOf(portVM.getFieldValue("d.port_opr_type")));

			commPairPortDetailModels.add(commPairPortDetailModel);
		}
		return commPairPortDetailModels;
	}

	/**
	 * 获取配对端端口信息
	 */
	public ValueModel getPortDetail(String portId) {

		// Outer-joins the port to its operation type and to two pub_restriction rows, one for the
		// rate and one for the operating state, using the (+) syntax. A port lacking those rows is
		// therefore still returned, with null descriptions.
		ValueModel vm = new ValueModel("rme_port a,rme_opr_port_type d,pub_restriction e,pub_restriction f ");

		vm.setKeyFieldValue("a.port_id", portId);
		vm.setkeyFieldoperValue("a.port_id", "=");
		vm.setlinkedcondition("a.port_id", "AND");

		vm.setKeyFieldValue("a.delete_state", "0");
		vm.setkeyFieldoperValue("a.delete_state", "=");

		vm.setextracondition("and a.port_opr_type_id = d.port_opr_type_id(+) and "
				+ " a.port_rate = e.serial_no(+) and a.opr_state_id = f.serial_no(+)");
		vm.appendResultField("a.port_no");
		vm.appendResultField("a.port_opr_type_id");
		vm.appendResultField("d.port_opr_type");
		vm.appendResultField("a.port_rate as port_rate_id");
		vm.appendResultField("e.desc_china as port_rate");
		vm.appendResultField("a.opr_state_id as opr_state_id");
		vm.appendResultField("f.desc_china as opr_state");
		List voList = getBaseDao().getModel(vm);
		// Only the first row is returned, or null when no row matches, such as a missing or
		// deleted port.
		for (Iterator objIter = voList.iterator(); objIter.hasNext();) {
			vm = (ValueModel) objIter.next();

			return vm;
		}
		return null;
	}

	/**
	 * 获取配对信息
	 */
	public ValueModel getPairInfo(String pairId) {

		// Inner-joins the pair to its cable section; unlike getPortDetail, this query has no
		// delete_state filter.
		ValueModel vm = new ValueModel("cbl_pair a,cbl_cable_sect b ");

		vm.setKeyFieldValue("a.pair_id", pairId);
		vm.setkeyFieldoperValue("a.pair_id", "=");

		vm.setextracondition("and a.cable_sect_id=b.cbl_sect_id ");
		vm.appendResultField("a.little_pair_no");
		vm.appendResultField("a.cable_sect_id");
		vm.appendResultField("b.cbl_sect_no");
		List voList = getBaseDao().getModel(vm);
		// Returns the first matching row, or null when the pair or its section is not found.
		for (Iterator objIter = voList.iterator(); objIter.hasNext();) {
			vm = (ValueModel) objIter.next();

			return vm;
		}
		return null;
	}

	/**
	 * Fetches one port's detail and prints its operating-state ID, then releases the DAO itself
	 * because processRmeBuiz is not involved.
	 */
	public static void main(String[] args) {
		CoomLineBuiz buiz = new CoomLineBuiz();
		ValueModel portDetail = buiz.getPortDetail("000128030000000000589476");
		System.out.println("--" + portDetail.getFieldValue("a.opr_state_id as opr_state_id"));
		buiz.getBaseDao().cleanUp();
	}
}
