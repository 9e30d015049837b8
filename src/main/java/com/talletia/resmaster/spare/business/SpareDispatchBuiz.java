/*
 * Places the spares of one deal detail into free slots of a deposit tank and writes each spare's
 * tank, layer, slot and slot count back to the SPP_SPARE table. processBuiz routes on the action's
 * Name attribute to setSparePosition. That method reads the request Params, loads the spares and
 * the tank, and then queries free slots one layer at a time through getSlotSQL. It re-keys those
 * slots by slot number with changeTankSlotIwthNoKey and asks getTankSlot for a run of consecutive
 * free slots for each spare. When a layer has no such run the scan moves to the next layer in the
 * requested direction, and running past the tank's layers aborts with an AppException.
 */
package com.talletia.resmaster.spare.business;

import com.talletia.resmaster.rme.dao.AbstractRMEDAOImpl;
import com.talletia.resmaster.rme.dao.ValueModel;
import com.talletia.resmaster.spare.dao.DepositTankDao;
import com.talletia.resmaster.spare.dao.SpareDAO;
import com.talletia.resmaster.spare.dao.SpareDAOFactory;
import com.talletia.resmaster.spare.model.DepositTankModel;
import com.talletia.resmaster.spare.model.SpareModel;
import com.talletia.resmaster.spare.model.TankSlotModel;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;
import com.talletia.resmaster.util.tracer.Debug;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class SpareDispatchBuiz extends BuizLogicHandler {
	public static final String XML_NAME = "Name";
	public static final String XML_ROOT = "Output";
	public static final String XML_ERRORFLAG = "ErrorFlag";
	public static final String XML_VALUE = "Value";
	public static final String XML_PARAM = "Param";
	public static final String XML_DESCRIPTION = "Description";
	public static final String XML_SETSPAREPOSITION = "SetSparePosition";

	/**
	 * Filled on first use by getSpareDAO; setSparePosition also assigns the cached instance back
	 * to it before the spare lookup.
	 */
	private SpareDAO spareDAO = null;

	private SpareDAO getSpareDAO() {
		if (spareDAO == null) {
			spareDAO = SpareDAOFactory.getSpareDAO();
		}
		return spareDAO;
	}

	/**
	 * The action element is taken as the first child of the input content, and only the exact,
	 * case-sensitive name SetSparePosition is routed. Any other name yields an ErrorFlag of -1
	 * instead of an exception. A failure inside the branch, including a null name, is rethrown as
	 * an AppException carrying only the message, so no output content is set in that case.
	 */
	public void processBuiz() throws XMLDocException, AppException {
		Debug.println("SpareDispatchBuiz `s processBuiz is beging");
		Element inputContent = (Element) this.getInputContent();
		Element mainElement = (Element) inputContent.getFirstChild();
		String operateName = XMLDocUtils.getAttribute(mainElement, XML_NAME,
				false);
		Debug.println("operation is " + operateName);
		Document doc = this.getDOM();

		Element outputContent = null;

		try {
			if (operateName.equals(XML_SETSPAREPOSITION)) {
				outputContent = setSparePosition(doc, mainElement);
			} else {
				Element errorFlag = doc.createElement(XML_ERRORFLAG);
				outputContent = doc.createElement(XML_ROOT);
				errorFlag.setAttribute(XML_VALUE, "-1");
				errorFlag.setAttribute(XML_DESCRIPTION, "操作名错误");
				outputContent.appendChild(errorFlag);
			}
		} catch (Exception e) {
			Debug.println("user exception is " + e.getMessage());
			throw new AppException(e.getMessage());
		}
		this.setOutputContent(outputContent);
	}

	/**
	 * Returns an Output element whose ErrorFlag is 1 only when every spare found a place; each
	 * failure path throws instead of returning a result document.
	 */
	public Element setSparePosition(Document doc, Element mainElement)
			throws AppException {
		Element outputContent = null;
		ValueModel paramValue = null;
		outputContent = doc.createElement(XML_ROOT);

		// 组成返回文档结果集
		AbstractRMEDAOImpl dao = new AbstractRMEDAOImpl();
		Element errorFlag = doc.createElement(XML_ERRORFLAG);
		errorFlag.setAttribute(XML_VALUE, "1");
		errorFlag.setAttribute(XML_DESCRIPTION, "正确");
		// 输出的标志位
		outputContent.appendChild(errorFlag);
		String dealSth = "";

		String dealDetailId = "";

		NodeList spaDes = mainElement.getElementsByTagName(XML_PARAM);
		// 从传过来的入参获取存放柜ID、层位号、槽位号、单据明细ID等信息
		String paramName = "";
		String paramVale = "";
		String depositTankId = "";
		String tankLayerNo = "";
		String tankSlotNo = "";
		// Any LayerDirect or SlotDirect value other than 1 means the descending direction; all
		// three integers default to 1 when their param is absent.
		int layerDirect = 1;
		int slotDirect = 1;
		int slotCountPerSpare = 1;
		// Param names match ignoring case, and names and values are trimmed. An unknown name is
		// ignored, a repeated name keeps its last value, and a non-numeric value for the three
		// integer params throws NumberFormatException.
		for (int j = 0; j < spaDes.getLength(); j++) {
			paramName = ((Element) (spaDes.item(j))).getAttribute("Name")
					.trim();
			paramVale = ((Element) (spaDes.item(j))).getAttribute("Value")
					.trim();
			if (paramName.equalsIgnoreCase("DealDetailID")) {
				dealDetailId = paramVale;
			} else if (paramName.equalsIgnoreCase("DepositTankID")) {
				depositTankId = paramVale;
			} else if (paramName.equalsIgnoreCase("TankLayerNo")) {
				tankLayerNo = paramVale;
			} else if (paramName.equalsIgnoreCase("TankSlotNo")) {
				tankSlotNo = paramVale;
			} else if (paramName.equalsIgnoreCase("LayerDirect")) {
				layerDirect = Integer.parseInt(paramVale);
			} else if (paramName.equalsIgnoreCase("SlotDirect")) {
				slotDirect = Integer.parseInt(paramVale);
			} else if (paramName.equalsIgnoreCase("SlotCountPerSpare")) {
				slotCountPerSpare = Integer.parseInt(paramVale);
			}
		}
		this.spareDAO = this.getSpareDAO();

		// 如果没有在目标单据明细中找到备件存在，抛出异常
		ArrayList spares = new ArrayList();
		spareDAO.getAllSpareInDealDetail(dealDetailId, spares);
		// An empty list after the DAO call means the deal detail has no spares, which aborts
		// before any tank lookup.
		if (spares.isEmpty()) {
			throw new AppException("没有该明细的备件存在！");
		}
		// 查询出存放柜的信息
		DepositTankDao depositTankDao = new DepositTankDao();
		DepositTankModel depositTankModel = depositTankDao
				.getDepositTankInfo(depositTankId);
		if (depositTankModel == null) {
			throw new AppException("没有找到存放柜！");
		}

		int layerNum = 0;
		int slotNum = 0;
		// Both counts arrive as strings on the tank model and bound the scan: layers run from 1 to
		// layerCount and slots from 1 to slotNumberPerLayer.
		int layerCount = Integer.parseInt(depositTankModel.layer_count);
		int slotNumberPerLayer = Integer
				.parseInt(depositTankModel.spp_slotnum_perLayer);
		// 查询出所有的槽位
		Map allTankSlots = new HashMap();
		// 取得符合条件的槽位信息
		String slotSql = getSlotSQL(tankLayerNo, tankSlotNo, depositTankId,
				slotDirect);
		spareDAO.getAllTankSlotWithSql(slotSql, allTankSlots);

		// An absent TankSlotNo or TankLayerNo stays an empty string and fails here with
		// NumberFormatException, after the first slot query has already run.
		int scanTankSlotNo = Integer.parseInt(tankSlotNo);
		int scanTankLayNo = Integer.parseInt(tankLayerNo);

		// 将allTankSlots的key换成槽位的序号
		this.changeTankSlotIwthNoKey(allTankSlots);

		Collection usedSlots = new ArrayList();
		int tankSlotNo0 = -1;

		// Spares are placed in list order, and scanTankSlotNo carries over between spares, so each
		// search starts just past the slots taken by the previous spare.
		for (int i = 0; i < spares.size(); i++) {

			SpareModel spareModel = (SpareModel) spares.get(i);

			tankSlotNo0 = -1;

			// Retries on successive layers until getTankSlot finds a run. Each retry clears
			// usedSlots, steps the layer, resets the start slot to the layer's first slot in scan
			// direction (1 ascending, slotNumberPerLayer descending) and reloads the free-slot map
			// for that layer. Example: ascending with layerCount 3, a failure on layer 3 makes
			// scanTankLayNo 4 and throws.
			while (tankSlotNo0 == -1) {
				tankSlotNo0 = getTankSlot(spareModel, allTankSlots, slotDirect,
						slotNumberPerLayer, scanTankSlotNo, slotCountPerSpare,
						usedSlots);
				if (tankSlotNo0 == -1) {
					usedSlots.clear();

					if (layerDirect == 1) {
						scanTankLayNo++;
						if (slotDirect == 1) {
							scanTankSlotNo = 1;
						} else {
							scanTankSlotNo = slotNumberPerLayer;
						}
						if (scanTankLayNo > layerCount) {
							throw new AppException("存放柜不能放下该单据明细的备件！");
						}
					} else {
						scanTankLayNo--;

						if (slotDirect == 1) {
							scanTankSlotNo = 1;
						} else {
							scanTankSlotNo = slotNumberPerLayer;
						}

						if (scanTankLayNo <= 0) {
							throw new AppException("存放柜不能放下该单据明细的备件！");
						}
					}

					String extendSlotSQL = getSlotSQL(
							String.valueOf(scanTankLayNo), String
									.valueOf(scanTankSlotNo), depositTankId,
							slotDirect);

					allTankSlots.clear();

					spareDAO.getAllTankSlotWithSql(extendSlotSQL, allTankSlots);
					// 将allTankSlots的key换成槽位的序号
					this.changeTankSlotIwthNoKey(allTankSlots);

				} else {
					// getTankSlot returns the slot after the run; an ascending run of 5 and 6
					// returns 7, which becomes the next spare's start.
					scanTankSlotNo = tankSlotNo0;
				}
			}
			spareModel.deposit_tank_id = depositTankId;
			spareModel.slot_path_count = slotCountPerSpare;

			// The layer and slot ids written here were set by getTankSlot at the first slot of the
			// successful run; the update is keyed by the spare's SPARE_ID.
			ValueModel model = new ValueModel("SPP_SPARE");

			model.setFieldValue("SPP_SPARE.DEPOSIT_TANK_ID",
					spareModel.deposit_tank_id);
			model.setFieldValue("SPP_SPARE.TANK_LAYER_ID",
					spareModel.tank_layer_id);
			model
					.setFieldValue("SPP_SPARE.TANK_SLOT_ID",
							spareModel.tank_slot_id);
			model.setFieldValue("SPP_SPARE.SLOT_PATH_COUNT", String
					.valueOf(spareModel.slot_path_count));
			// 主键值
			model.setKeyFieldValue("SPP_SPARE.SPARE_ID", spareModel.spare_id);
			dao.updateModel(model);
			usedSlots.clear();
		}

		return outputContent;
	}

	/**
	 * Walks slot numbers from beginSlotNo in scan direction until slotCountPerSpare consecutive
	 * free slots are found. A missing slot resets the count and usedSlots, and stepping past the
	 * layer's bounds returns -1. Example, ascending, 2 per spare, start 3, free {3,5,6}, 6 per
	 * layer: slot 3 hits, slot 4 misses and resets, slots 5 and 6 hit, and it returns 7 with the
	 * spare's ids set from slot 5. With free {3} only, the scan reaches 7 and returns -1.
	 */
	int getTankSlot(SpareModel spareModel, Map allTankSlots, int slotDirect,
			int slotNumberPerLayer, int beginSlotNo, int slotCountPerSpare,
			Collection usedSlots) {
		int tankSlotNo = 0;
		int slotCount = 0;
		TankSlotModel scanTankSlot = null;
		tankSlotNo = beginSlotNo;
		while (slotCount < slotCountPerSpare) {
			slotCount++;
			if (tankSlotNo > slotNumberPerLayer && slotDirect == 1) {
				return -1;
			}
			if (tankSlotNo <= 0 && slotDirect != 1) {
				return -1;
			}
			String slotNo = String.valueOf(tankSlotNo);

			if (allTankSlots.containsKey(slotNo)) {
				scanTankSlot = (TankSlotModel) allTankSlots.get(slotNo);

				if (slotCount == 1) {
					spareModel.tank_layer_id = scanTankSlot.tank_layer_id;
					spareModel.tank_slot_id = scanTankSlot.tank_slot_id;
				}
				usedSlots.add(scanTankSlot.tank_slot_id);
			} else {
				usedSlots.clear();
				slotCount = 0;
			}
			if (slotDirect == 1) {
				tankSlotNo++;
			} else {
				tankSlotNo--;
			}
		}
		return tankSlotNo;
	}

	/**
	 * Rebuilds the map keyed by each model's tank_slot_no and copies it back into the same map, so
	 * callers keep their reference. getTankSlot looks keys up with String.valueOf of an int, so a
	 * stored number such as "03" would not match slot 3, and models sharing a number leave only
	 * one entry.
	 */
	public void changeTankSlotIwthNoKey(Map allTankSlots) {
		Map newAllTankSlots = new HashMap();
		String slotNo = "";
		for (Iterator iter = allTankSlots.keySet().iterator(); iter.hasNext();) {
			slotNo = (String) iter.next();
			TankSlotModel scanTankSlot = (TankSlotModel) allTankSlots
					.get(slotNo);
			newAllTankSlots.put(scanTankSlot.tank_slot_no, scanTankSlot);
		}
		allTankSlots.clear();
		allTankSlots.putAll(newAllTankSlots);
	}

	/**
	 * Builds the free-slot query for one layer of one tank. It keeps slot numbers at or after
	 * tankSlotNo when slotDirect is 1 and at or before it otherwise; slot 3 ascending adds
	 * to_number(TANK_SLOT_NO)>='3'. Every inserted value passes through escapeSql.
	 */
	public String getSlotSQL(String tankLayerNo, String tankSlotNo,
			String depositTankId, int slotDirect) {

		String slotSql = new StringBuffer()
				.append(
						"select a.TANK_SLOT_ID,a.TANK_SLOT_NAME,a.TANK_SLOT_NO,a.TANK_LAYER_ID,a.OPR_STATE_ID from spp_tank_slot a,spp_tank_layer b where b.DEPOSIT_TANK_ID='")
				.append(escapeSql(depositTankId)).append("' ").append(
						"and  b.TANK_Layer_NO='").append(escapeSql(tankLayerNo)).append(
						"' " + "and a.TANK_LAYER_ID=b.TANK_LAYER_ID ").toString();
		if (slotDirect == 1) {
			slotSql = new StringBuffer(slotSql).append(
					"and to_number(TANK_SLOT_NO)>='").append(escapeSql(tankSlotNo))
					.append("' ").toString();
		} else {
			slotSql = new StringBuffer(slotSql).append(
					"and to_number(TANK_SLOT_NO)<='").append(escapeSql(tankSlotNo))
					.append("' ").toString();
		}
		// 自由状态的槽位
		slotSql = new StringBuffer(slotSql).append(
				"and a.delete_state='0' " + "and b.delete_state='0' "
						+ "and a.OPR_STATE_ID=170001 "
						+ "order by TANK_SLOT_NO").toString();
		return slotSql;

	}

	// 将单引号加倍，防止值跳出SQL字符串
	private static String escapeSql(String value) {
		// A null value comes back as null, which StringBuffer.append writes as the text null.
		if (value == null) {
			return null;
		}
		return value.replace("'", "''");
	}

	/**
	 * 程序入口
	 * 
	 * @param args
	 */
	public static void main(String args[]) {
		try {
			// Runs one SetSparePosition request with sample ids, starting at layer 1 slot 1,
			// ascending in both directions with one slot per spare, and prints the resulting
			// output document.
			String xmlStr = "<?xml version=\"1.0\" encoding=\"GB2312\" ?><"
                    + "Objectaction>" + "<Action Name=\"SetSparePosition\" Value=\"1\">"
                    + "<Params>" + "<Param Name=\"DealDetailID\" Value=\"000136170000000000000423\" />" + "<Param Name=\"DepositTankID\" Value=\"000136630000000000000015\" />"
					+ "<Param Name=\"TankLayerNo\" Value=\"1\" />"
					// 存放柜槽位NO
					+ "<Param Name=\"TankSlotNo\" Value=\"1\" />"
					// 存放柜层位方向
					+ "<Param Name=\"LayerDirect\" Value=\"1\" />"
					// 存放柜槽位方向
					+ "<Param Name=\"SlotDirect\" Value=\"1\" />"
					// 每件备件占用槽位的个数
					+ "<Param Name=\"SlotCountPerSpare\" Value=\"1\" />"
                    + "</Params>" + "</Action>"
                    + "</Objectaction>";
			SpareDispatchBuiz buiz = new SpareDispatchBuiz();

			BuizLogicHandler bs = (BuizLogicHandler) buiz;

			DOMDataBusImpl db = new DOMDataBusImpl(xmlStr);

			bs.init(db, null, null);

			bs.processBuiz();

			Debug.println(db.outputToXML());

		} catch (Exception e) {
			e.printStackTrace();

		}
	}
}
