/*
 * Finds, for one port, the module or card it sits on and the equipment that carries it, and
 * returns both in one CaModuleEqpModule. getCaModuleEqp chooses the lookup by the port's type
 * code: 315 goes to qElecModule, 317 to qOptModule, and any other code to qCardModel. The holder's
 * ID is then resolved to equipment by getEQPFromModuEqpMap or getEQPFromCaEqpMap. Those two
 * methods read and write the shared moduEqpMap cache, and both call getEqpNo to fill in the
 * equipment number. Every query goes through the supplied RMEBaseDao and reads only the first
 * matching row.
 */
package com.talletia.resmaster.rme.queryEqpForPort.business;

import com.talletia.resmaster.rme.dao.RMEBaseDao;
import com.talletia.resmaster.rme.dao.ValueModel;
import com.talletia.resmaster.rme.objcls.ObjValuModel;
import com.talletia.resmaster.rme.queryEqpForPort.model.CaModuleEqpModule;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

// 根据端口取模块及网元信息
public class QueryModuleEqpForPort { 

	// <caId,eqpobj>
	private Map CaEqpMap = Collections.synchronizedMap(new HashMap());
	// <moduleId,eqpobj>
	private Map moduEqpMap = Collections.synchronizedMap(new HashMap());

	// 取得传进来的端口的网元及挂接的模块信息
	public CaModuleEqpModule getCaModuleEqp(RMEBaseDao dao, int capacityResTypeID,
			String capacityResId) {

		// Returned from every branch instead of null; when no module is found for a 315 or 317
		// port, none of its setters run.
		CaModuleEqpModule retCME = new CaModuleEqpModule();

		// 00010315 DZ端口
		if (capacityResTypeID == 315) {
			// Type 315 is treated as an electrical port, so its ID is looked up as a TERM_ID in
			// RME_ELEC_TERM.
			ObjValuModel ce = qElecModule(dao, capacityResId);
			// A non-empty ID means the join found a live module; otherwise the result stays
			// unfilled and no equipment lookup is made.
			if (ce.getObjID().compareTo("") != 0) {
				//取此模块挂接的网元
				ObjValuModel eq = getEQPFromModuEqpMap(dao, ce.getObjID());
				retCME.setCaModuleID(ce.getObjID());
				retCME.setCaModuleNo(ce.getObjNo());

				// This is the fixed 313 that qElecModule sets, not a value read from the database.
				retCME.setCaModuleResTypeID(ce.getResTypeID());

				retCME.setEqpResID(eq.getObjID());
				retCME.setEqpResNo(eq.getObjNo());
				retCME.setEqpResTypeID(eq.getResTypeID());
			}
		} else if (capacityResTypeID == 317) {// 00010317 光端口
			// Type 317 takes the same path as 315 but joins through RME_OPTIC_TERM; both module
			// kinds come back typed 313, so the equipment step is the same.
			ObjValuModel ce = qOptModule(dao, capacityResId);
			if (ce.getObjID().compareTo("") != 0) {
				//取此模块挂接的网元
				ObjValuModel eq = getEQPFromModuEqpMap( dao, ce.getObjID());
				retCME.setCaModuleID(ce.getObjID());
				retCME.setCaModuleNo(ce.getObjNo());

				retCME.setCaModuleResTypeID(ce.getResTypeID());

				retCME.setEqpResID(eq.getObjID());
				retCME.setEqpResNo(eq.getObjNo());
				retCME.setEqpResTypeID(eq.getResTypeID());
			}
		}
		else {
			//取盘
			ObjValuModel ce = qCardModel(dao, capacityResId);
			// Any other type code is treated as a port on a card and looked up in RME_PORT.
			if (ce.getObjID().compareTo("") != 0) {
				//取此盘挂接的网元
				ObjValuModel eq = getEQPFromCaEqpMap(dao, "308", ce.getObjID());

				// The equipment was fetched with 308, which sends getEQPFromCaEqpMap down its card
				// branch through slot, shelf and resource links.
				retCME.setCaModuleID(ce.getObjID());
				retCME.setCaModuleNo(ce.getObjNo());

				retCME.setCaModuleResTypeID(ce.getResTypeID());

				retCME.setEqpResID(eq.getObjID());
				retCME.setEqpResNo(eq.getObjNo());
				retCME.setEqpResTypeID(eq.getResTypeID());
			} else {
				//取挂接的网元
				ObjValuModel eq = getEQPFromCaEqpMap(dao, "310", capacityResId);

				// No live card was found, so the card fields come from the empty model and the
				// port ID itself is resolved to equipment; 310 matters only because it is not 308,
				// which selects the RME_PORT.SUPER_RES_ID join.
				retCME.setCaModuleID(ce.getObjID());
				retCME.setCaModuleNo(ce.getObjNo());

				retCME.setCaModuleResTypeID(ce.getResTypeID());

				retCME.setEqpResID(eq.getObjID());
				retCME.setEqpResNo(eq.getObjNo());
				retCME.setEqpResTypeID(eq.getResTypeID());
			}
		}

		return retCME;
	}

	/*
	 * 取在电口的模块
	 */
	public ObjValuModel qElecModule( RMEBaseDao dao,  String  strTermID) {

		// Returned unfilled when no row matches; callers compare getObjID with the empty string to
		// detect that case.
		ObjValuModel retModule = new ObjValuModel();

		ValueModel vm = new ValueModel("RME_ELEC_TERM,RME_MODULE");
		vm.setKeyFieldValue("RME_ELEC_TERM.TERM_ID", strTermID);
		vm.setkeyFieldoperValue("RME_ELEC_TERM.TERM_ID", "=");
		vm.appendResultField("RME_ELEC_TERM.MODULE_ID");
		vm.appendResultField("RME_MODULE.MODULE_NO");
		vm.appendResultField("RME_MODULE.MODULE_NAME");
		// Joins the two tables on MODULE_ID and keeps only rows whose DELETE_STATE is '0' or null,
		// since nvl maps null to '0'. The leading "and" is there because this text follows the key
		// condition.
		vm.setextracondition(" and RME_ELEC_TERM.MODULE_ID=RME_MODULE.MODULE_ID and nvl(RME_ELEC_TERM.DELETE_STATE,'0')='0' and nvl(RME_MODULE.DELETE_STATE,'0')='0'");

		// Only the first row is read; if several live modules matched, the row order the query
		// returns decides which one is used.
		Iterator result = dao.getModel_NoCloseCon(vm).iterator();
		if (result.hasNext()) {
			vm = (ValueModel) result.next();
			String objID = (String) vm.getFieldValue("RME_ELEC_TERM.MODULE_ID");

			Object tempMo = vm.getFieldValue("RME_MODULE.MODULE_NO");
			// A null number or name becomes an empty string; any other value is turned into text
			// with String.valueOf.
			String objNo = (tempMo == null ? "" : String.valueOf(tempMo));

			Object tempMn = vm.getFieldValue("RME_MODULE.MODULE_NAME");
			String objName = (tempMn == null ? "" : String.valueOf(tempMn));

			retModule.setObjID(objID);
			retModule.setObjNo(objNo);
			retModule.setObjName(objName);
			// Every module found here is typed 313, whatever the row contains.
			retModule.setResTypeID("313");
		}

		return retModule;
	}

	/*
	 * 取在光口的模块
	 */
	public ObjValuModel qOptModule(RMEBaseDao dao,  String  strTermID) {

		// Same steps as qElecModule but against RME_OPTIC_TERM, so a match is also typed 313.
		ObjValuModel retModule = new ObjValuModel();

		ValueModel vm = new ValueModel("RME_OPTIC_TERM,RME_MODULE");
		vm.setKeyFieldValue("RME_OPTIC_TERM.TERM_ID", strTermID);
		vm.setkeyFieldoperValue("RME_OPTIC_TERM.TERM_ID", "=");

		vm.appendResultField("RME_OPTIC_TERM.MODULE_ID");
		vm.appendResultField("RME_MODULE.MODULE_NO");
		vm.appendResultField("RME_MODULE.MODULE_NAME");
		vm.setextracondition(" and RME_OPTIC_TERM.MODULE_ID=RME_MODULE.MODULE_ID and nvl(RME_OPTIC_TERM.DELETE_STATE,'0')='0' and nvl(RME_MODULE.DELETE_STATE,'0')='0'");

		Iterator result = dao.getModel_NoCloseCon(vm).iterator();
		if (result.hasNext()) {
			vm = (ValueModel) result.next();
			String objID = (String) vm.getFieldValue("RME_OPTIC_TERM.MODULE_ID");

			Object tempMo = vm.getFieldValue("RME_MODULE.MODULE_NO");
			String objNo = (tempMo == null ? "" : String.valueOf(tempMo));

			Object tempMn = vm.getFieldValue("RME_MODULE.MODULE_NAME");
			String objName = (tempMn == null ? "" : String.valueOf(tempMn));

			retModule.setObjID(objID);
			retModule.setObjNo(objNo);
			retModule.setObjName(objName);
			retModule.setResTypeID("313");
		}

		return retModule;
	}

	/*
	 * 取端口挂接的盘
	 */
	public ObjValuModel qCardModel(RMEBaseDao dao,  String  strTermID) {

		// Finds the card through RME_PORT.CARD_ID; unlike the module lookups, a match is typed
		// 308, and getCaModuleEqp passes that on as the card type.
		ObjValuModel retModule = new ObjValuModel();

		ValueModel vm = new ValueModel("RME_PORT,RME_CARD");
		vm.setKeyFieldValue("RME_PORT.PORT_ID", strTermID);
		vm.setkeyFieldoperValue("RME_PORT.PORT_ID", "=");

		vm.appendResultField("RME_PORT.CARD_ID");
		vm.appendResultField("RME_CARD.CARD_NO");
		vm.appendResultField("RME_CARD.CARD_NAME");
		vm.setextracondition(" and RME_PORT.CARD_ID=RME_CARD.CARD_ID and nvl(RME_CARD.DELETE_STATE,'0')='0' and nvl(RME_PORT.DELETE_STATE,'0')='0'");

		Iterator result = dao.getModel_NoCloseCon(vm).iterator();
		if (result.hasNext()) {
			vm = (ValueModel) result.next();
			String objID = (String) vm.getFieldValue("RME_PORT.CARD_ID");

			Object tempMo = vm.getFieldValue("RME_CARD.CARD_NO");
			String objNo = (tempMo == null ? "" : String.valueOf(tempMo));

			Object tempMn = vm.getFieldValue("RME_CARD.CARD_NAME");
			String objName = (tempMn == null ? "" : String.valueOf(tempMn));

			retModule.setObjID(objID);
			retModule.setObjNo(objNo);
			retModule.setObjName(objName);
			retModule.setResTypeID("308");
		}
		return retModule;
	}

	// 在模块包含的网元信息的缓存中取对象
	public ObjValuModel getEQPFromModuEqpMap( RMEBaseDao dao, 
			 String  strModuleID) {
		// A cache hit returns the stored object itself, so a caller that changes it changes what
		// every later caller sees.
		if (moduEqpMap.containsKey(strModuleID)) {
			ObjValuModel eqpobj = (ObjValuModel) moduEqpMap
					.get(strModuleID);
			return eqpobj;
		} else {
			ObjValuModel retEQP = new ObjValuModel();

			// Joins the module to its RME_CNCT_SHELF row through SHELF_ID; that shelf row holds
			// either a rack or a direct equipment reference.
			ValueModel vm = new ValueModel("RME_MODULE,RME_CNCT_SHELF");
			vm.setKeyFieldValue("RME_MODULE.MODULE_ID", strModuleID);
			vm.setkeyFieldoperValue("RME_MODULE.MODULE_ID", "=");
			vm.appendResultField("RME_CNCT_SHELF.RACK_ID");
			vm.appendResultField("RME_CNCT_SHELF.EQP_ID");
			vm.appendResultField("RME_CNCT_SHELF.EQP_TYPE_ID");
			vm.setextracondition(" and RME_MODULE.SHELF_ID=RME_CNCT_SHELF.SHELF_ID and nvl(RME_CNCT_SHELF.DELETE_STATE,'0')='0' and nvl(RME_MODULE.DELETE_STATE,'0')='0'");

			String strEqpId = "";
			String strEqpNo = "";
			String strEqpTypeId = "";

			Iterator result = dao.getModel_NoCloseCon(vm).iterator();
			if (result.hasNext()) {
				vm = (ValueModel) result.next();

				Object temp = vm.getFieldValue("RME_CNCT_SHELF.RACK_ID");
				strEqpId = (temp == null ? "" : String.valueOf(temp));

				// A rack on the shelf takes precedence. For example, a null RACK_ID becomes "", so
				// EQP_ID and EQP_TYPE_ID are used instead; a present RACK_ID makes that rack the
				// equipment, with type 302.
				if (strEqpId.compareTo("") == 0) {
					Object tempTypeId = vm
							.getFieldValue("RME_CNCT_SHELF.EQP_TYPE_ID");
					strEqpTypeId = (tempTypeId == null ? "" : String
							.valueOf(tempTypeId));

					Object tempEqpId = vm.getFieldValue("RME_CNCT_SHELF.EQP_ID");
					strEqpId = (tempEqpId == null ? "" : String
							.valueOf(tempEqpId));
					retEQP.setObjID(strEqpId);

					// The type read from the shelf decides which table getEqpNo reads the number
					// from.
					strEqpNo = getEqpNo( dao, strEqpTypeId,
							strEqpId);
					retEQP.setObjNo(strEqpNo);
					retEQP.setResTypeID(strEqpTypeId);
				} else {
					retEQP.setObjID(strEqpId);
					strEqpNo = getEqpNo( dao, "302",
							strEqpId);
					retEQP.setObjNo(strEqpNo);
					retEQP.setResTypeID("302");
				}
			}

			// Stored even when no row matched, so a module without equipment keeps returning the
			// empty object, with no further queries, for the life of this instance.
			moduEqpMap.put(strModuleID, retEQP);
			return retEQP;
		}
	}

	// 在根据容量TYPEID.取CAid传进来，或根据传进来caid的容量TYPEID，得到eqpid等信息
	public ObjValuModel getEQPFromCaEqpMap(RMEBaseDao dao, String  strCapacityTypeId,
			 String  strCaOrModuleId) {
		// Uses the same cache as getEQPFromModuEqpMap, keyed by ID alone with no type, so card IDs
		// and module IDs share one key space.
		if (moduEqpMap.containsKey(strCaOrModuleId)) {
			ObjValuModel eqpobj = (ObjValuModel) moduEqpMap
					.get(strCaOrModuleId);
			return eqpobj;
		} else {
			// 取端口所属的网元
			if (strCapacityTypeId.compareTo("308") != 0) {
				// Port path: follows RME_PORT.SUPER_RES_ID to RME_EQP and takes the equipment's
				// own RES_TYPE_ID.
				ObjValuModel retEQP = new ObjValuModel();

				ValueModel vm = new ValueModel("RME_PORT,RME_EQP");
				vm.setKeyFieldValue("RME_PORT.PORT_ID", strCaOrModuleId);
				vm.setkeyFieldoperValue("RME_PORT.PORT_ID", "=");
				vm.appendResultField("RME_EQP.EQP_ID");
				vm.appendResultField("RME_EQP.RES_TYPE_ID");
				vm.setextracondition(" and RME_PORT.SUPER_RES_ID=RME_EQP.EQP_ID  and nvl(RME_PORT.DELETE_STATE,'0')='0' and nvl(RME_EQP.DELETE_STATE,'0')='0'");

				String strEqpId = "";
				String strEqpNo = "";
				String strEqpTypeId = "";

				Iterator result = dao.getModel_NoCloseCon(vm).iterator();
				if (result.hasNext()) {
					vm = (ValueModel) result.next();

					Object temp = vm.getFieldValue("RME_EQP.EQP_ID");
					strEqpId = (temp == null ? "" : String.valueOf(temp));

					Object tempTypeId = vm.getFieldValue("RME_EQP.RES_TYPE_ID");
					strEqpTypeId = (tempTypeId == null ? "" : String
							.valueOf(tempTypeId));

					retEQP.setObjID(strEqpId);

					strEqpNo = getEqpNo( dao, strEqpTypeId, strEqpId);
					retEQP.setObjNo(strEqpNo);
					retEQP.setResTypeID(strEqpTypeId);

				}
				// This branch returns without storing the result in moduEqpMap, so every call for
				// a port runs the query again.
				return retEQP;
			} else {//盘
				// Card path: tries three lookups in turn and keeps the result of the first one
				// that returns a row.
				ObjValuModel retEQP = new ObjValuModel();

				ValueModel vm = new ValueModel(
						"RME_SLOT_CARD,RME_SLOT,RME_SHELF,RME_RES_UNION,RME_EQP");
				vm.setKeyFieldValue("RME_SLOT_CARD.CARD_ID", strCaOrModuleId);
				vm.setkeyFieldoperValue("RME_SLOT_CARD.CARD_ID", "=");
				vm.appendResultField("RME_EQP.EQP_ID");
				vm.appendResultField("RME_EQP.RES_TYPE_ID");
				// First attempt goes card to slot to shelf, then through RME_RES_UNION with the
				// shelf as the Z side and the equipment as the A side, with every table filtered
				// to live rows.
				vm.setextracondition(
						" and RME_SLOT.SLOT_ID=RME_SLOT_CARD.SLOT_ID and RME_SLOT.SHELF_ID=RME_SHELF.SHELF_ID "
								+
								"and RME_RES_UNION.Z_RES_ID=RME_SHELF.SHELF_ID and RME_EQP.EQP_ID=RME_RES_UNION.A_RES_ID  "
								+
								"and nvl(RME_SLOT_CARD.DELETE_STATE,'0')='0' and nvl(RME_SLOT.DELETE_STATE,'0')='0' and nvl(RME_SHELF.DELETE_STATE,'0')='0'" +
								" and nvl(RME_RES_UNION.DELETE_STATE,'0')='0' and nvl(RME_EQP.DELETE_STATE,'0')='0'");

				String strEqpId = "";
				String strEqpNo = "";
				String strEqpTypeId = "";

				Iterator result = dao.getModel_NoCloseCon(vm).iterator();
				if (result.hasNext()) {
					vm = (ValueModel) result.next();

					Object temp = vm.getFieldValue("RME_EQP.EQP_ID");
					strEqpId = (temp == null ? "" : String.valueOf(temp));

					Object tempTypeId = vm.getFieldValue("RME_EQP.RES_TYPE_ID");
					strEqpTypeId = (tempTypeId == null ? "" : String
							.valueOf(tempTypeId));

					retEQP.setObjID(strEqpId);

					strEqpNo = getEqpNo( dao, strEqpTypeId,
							strEqpId);
					retEQP.setObjNo(strEqpNo);
					retEQP.setResTypeID(strEqpTypeId);

				} else {
					// Second attempt, used when the shelf has no union link: the card ID itself is
					// looked up as the Z side of RME_RES_UNION.
					vm = new ValueModel("RME_RES_UNION,RME_EQP");
					vm.setKeyFieldValue("RME_RES_UNION.Z_RES_ID",
							strCaOrModuleId);
					vm.setkeyFieldoperValue("RME_RES_UNION.Z_RES_ID", "=");
					vm.appendResultField("RME_EQP.EQP_ID");
					vm.appendResultField("RME_EQP.RES_TYPE_ID");
					vm.setextracondition(" and RME_EQP.EQP_ID=RME_RES_UNION.A_RES_ID "
							+ "and nvl(RME_RES_UNION.DELETE_STATE,'0')='0' and nvl(RME_EQP.DELETE_STATE,'0')='0'");

					result = dao.getModel_NoCloseCon(vm).iterator();
					if (result.hasNext()) {
						vm = (ValueModel) result.next();

						Object temp = vm.getFieldValue("RME_EQP.EQP_ID");
						strEqpId = (temp == null ? "" : String.valueOf(temp));

						Object tempTypeId = vm
								.getFieldValue("RME_EQP.RES_TYPE_ID");
						strEqpTypeId = (tempTypeId == null ? "" : String
								.valueOf(tempTypeId));

						retEQP.setObjID(strEqpId);

						strEqpNo = getEqpNo(
								 dao, strEqpTypeId, strEqpId);
						retEQP.setObjNo(strEqpNo);
						retEQP.setResTypeID(strEqpTypeId);

					} else {
						// Last attempt goes card to slot to shelf to rack and reports the rack as
						// the equipment with type 302; if this also finds nothing, the object
						// stays empty.
						vm = new ValueModel(
								"RME_SLOT_CARD,RME_SLOT,RME_SHELF,RME_RACK");
						vm.setKeyFieldValue("RME_SLOT_CARD.CARD_ID",
								strCaOrModuleId);
						vm.setkeyFieldoperValue("RME_SLOT_CARD.CARD_ID", "=");
						vm.appendResultField("RME_RACK.RACK_ID");
						vm.setextracondition(
								" and RME_SLOT.SLOT_ID=RME_SLOT_CARD.SLOT_ID and RME_SLOT.SHELF_ID=RME_SHELF.SHELF_ID "
										+
										"and RME_RACK.RACK_ID=RME_SHELF.RACK_ID "
										+
										"and nvl(RME_SLOT_CARD.DELETE_STATE,'0')='0' and nvl(RME_SLOT.DELETE_STATE,'0')='0' and nvl(RME_SHELF.DELETE_STATE,'0')='0'" +
										" and nvl(RME_RACK.DELETE_STATE,'0')='0'");

						result = dao.getModel_NoCloseCon(vm).iterator();
						if (result.hasNext()) {
							vm = (ValueModel) result.next();

							Object temp = vm.getFieldValue("RME_RACK.RACK_ID");
							strEqpId = (temp == null ? "" : String
									.valueOf(temp));

							retEQP.setObjID(strEqpId);

							strEqpNo = getEqpNo( dao, "302", strEqpId);
							retEQP.setObjNo(strEqpNo);
							retEQP.setResTypeID("302");

						}
					}
				}

				// Whichever outcome came out, including the empty one, is cached under the card
				// ID.
				moduEqpMap.put(strCaOrModuleId, retEQP);
				return retEQP;
			}

		}
	}

	/*
	 * 根据ID取NO
	 */
	public String getEqpNo(RMEBaseDao dao, String strResTypeID,
			String  strResID) {

		String retResNo = "";
		// The defaults read RME_EQP by EQP_ID; the type code switches all four names to another
		// table, and an unlisted or empty code keeps the defaults.
		String EqpField = "EQP_ID";
		String Eqptable = "RME_EQP";
		String EqpNoField = "EQP_NO";
		String EqpNameField = "EQP_NAME";

		// For example, 803 reads CNT_BOX_NO and CNT_BOX_NAME from CBL_CONNECT_BOX where CNT_BOX_ID
		// equals the given ID, and 302 reads RACK_NO from RME_RACK.
		if (strResTypeID.compareTo("302") == 0) {
			EqpField = "RACK_ID";
			Eqptable = "RME_RACK";
			EqpNoField = "RACK_NO";
			EqpNameField = "RACK_NAME";
		} else if (strResTypeID.compareTo("803") == 0) {
			EqpField = "CNT_BOX_ID";
			Eqptable = "CBL_CONNECT_BOX";
			EqpNoField = "CNT_BOX_NO";
			EqpNameField = "CNT_BOX_NAME";
		} else if (strResTypeID.compareTo("804") == 0) {
			EqpField = "RJNT_BOX_ID";
			Eqptable = "CBL_JNT_BOX";
			EqpNoField = "JNT_BOX_NO";
			EqpNameField = "JNT_BOX_NAME";
		} else if (strResTypeID.compareTo("703") == 0) {
			EqpField = "CNT_BOX_ID";
			Eqptable = "OPT_CONNECT_BOX";
			EqpNoField = "CNT_BOX_NO";
			EqpNameField = "CNT_BOX_NAME";
		} else if (strResTypeID.compareTo("704") == 0) {
			EqpField = "JNT_BOX_ID";
			Eqptable = "OPT_JNT_BOX";
			EqpNoField = "JNT_BOX_NO";
			EqpNameField = "JNT_BOX_NAME";
		}
		else if (strResTypeID.compareTo("1053") == 0) {
			EqpField = "TRS_NE_ID";
			Eqptable = "TRS_TRS_NE";
			EqpNoField = "NE_NO";
			EqpNameField = "NE_NAME";
		}

		ValueModel vm = new ValueModel(Eqptable);
		vm.setKeyFieldValue(EqpField, strResID);
		vm.setkeyFieldoperValue(EqpField, "=");
		vm.appendResultField(EqpNoField);
		vm.appendResultField(EqpNameField);
		// The delete filter names no table because only one table is queried here.
		vm.setextracondition(" and  nvl(DELETE_STATE,'0')='0' ");

		Iterator result = dao.getModel_NoCloseCon(vm).iterator();
		if (result.hasNext()) {
			vm = (ValueModel) result.next();

			Object temp = vm.getFieldValue(EqpNoField);
			retResNo = (temp == null ? "" : String.valueOf(temp));

			// An empty number falls back to the name, so the returned text may be a name rather
			// than a number; with no live row it stays empty.
			if (retResNo.compareTo("") == 0) {
				temp = vm.getFieldValue(EqpNameField);
				retResNo = (temp == null ? "" : String.valueOf(temp));
			}
		}

		return retResNo;
	}
	public static void main(String args[]) //测试
	{		
		// Runs one lookup for an electrical port (type 315) with a new RMEBaseDao and discards the
		// result.
		QueryModuleEqpForPort qee = new QueryModuleEqpForPort();
		qee.getCaModuleEqp(new RMEBaseDao(),315,"000103150000000003880797");
	}
}
