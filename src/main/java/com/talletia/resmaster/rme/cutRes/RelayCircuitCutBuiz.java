/*
 * Applies circuit cutover operations from an XML request. Each InputObject element carries a cut
 * type, a batch ID and an operation flag, and processRmeBuiz sends it to one of four handlers:
 * save, execute the batch, execute selected circuits, or cancel selected circuits. Pending
 * cutovers live in TRS_CB_SERVICE, one row per batch, circuit, old port and new port. Saving
 * inserts these rows; executing rewrites the old port to the new one in the matching circuit,
 * fiber-junction or jumper table and then deletes the row. Port operation states in RME_PORT
 * change along the way, and once a batch has no rows left after execute or cancel, its
 * TRS_CUTOVER_BATCH row gets delete_state 1. Every database call goes through one lazily created
 * RMEBaseDao, which processRmeBuiz cleans up when it finishes.
 */
package com.talletia.resmaster.rme.cutRes;

import com.talletia.resmaster.rme.dao.ValueModel;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.util.tracer.Debug;

import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The only instance state is the DAO reference, which every handler reaches through getBaseDao, so
 * all calls in one request share one DAO.
 */
public class RelayCircuitCutBuiz implements
		com.talletia.resmaster.rme.util.RMEBuizUtil {

	/**
	 * Left null until getBaseDao first runs; methods always read it through that getter rather
	 * than directly.
	 */
	private com.talletia.resmaster.rme.dao.RMEBaseDao baseDao;

	/**
	 * 处理电路割接业务逻辑
	 * 
	 * @param doc
	 *            用于创建返回节点的文档
	 * @param eInputData
	 *            包含了输入数据的Element对象
	 * @return 返回带有Result属性的OutputData节点
	 */
	public Element processRmeBuiz(Document doc, Element eInputData) throws AppException {
		Debug.println("-- RME RelayCircuitCutBuiz Buiz --");

		// The outer try exists only so the finally block cleans up the DAO on every path,
		// including when the inner catch rethrows.
		try {
			try {
				//组装返回数据
				Element root = doc.createElement("OutputData");
				
				//获取输入数据
				NodeList ls = eInputData.getElementsByTagName("InputObject"); 

				//遍历处理割接
				for(int i = 0, nLenLS = ls.getLength(); i < nLenLS; i++) {
					if (ls.item(i).getNodeType() == Node.ELEMENT_NODE) {
						Element eLine = (Element)ls.item(i);
						
						// 割接类型
						String strCutTypeID = eLine.getAttribute("CutTypeID");
						//批次号
						String strBatchID = eLine.getAttribute("BatchID");
						//割接操作标志
						String strOperFlag = eLine.getAttribute("OperFlag");
						
						//处理割接操作类型1 - 保存批次割接信息
						//处理割接操作类型2 - 执行割接
						//处理割接操作类型3 - 执行批次中指定的电路割接
						//处理割接操作类型4 - 取消批次中指定的电路割接
						int nOperFlag = -1;
						// A missing, empty or non-numeric OperFlag cannot be parsed and becomes
						// -1, which falls to the default branch; for example OperFlag="x" ends
						// with the unknown-operation AppException.
						try{
							nOperFlag = Integer.parseInt(strOperFlag);
						} catch (Exception e){
							nOperFlag = -1;
						}
						
						// Every handler writes its count into the Result attribute of the same
						// root, so when several InputObject elements are sent, the last one
						// processed decides the returned value.
						switch(nOperFlag){
						case 1:{
							saveBatchCutInfo(root, eLine, strCutTypeID, strBatchID);
							break;
						}
						case 2:{
							doCutforBatchCutInfo(root, strCutTypeID, strBatchID);
							break;
						}
						case 3:{
							doCutSpecifyforBatchCutInfo(root, eLine, strCutTypeID, strBatchID);
							break;
						}
						case 4:{
							cancelCutSpecifyforBatchCutInfo(root, eLine, strCutTypeID, strBatchID);
							break;
						}
						// Throwing here stops the loop, but any earlier InputObject elements have
						// already made their database calls by this point.
						default:
							throw new AppException("未知割接操作!");
						}
					}
				}
				
				// The root is created from doc but not appended to it; the caller decides where
				// the OutputData element goes.
				return root;
			} catch (Exception e) {
				// Any exception is rewrapped as a new AppException that carries only the original
				// message text, including AppExceptions thrown by the handlers.
				throw new AppException(e.getMessage());
			}
		} finally {
			// Runs on success and on failure, so the shared DAO is cleaned up once per request.
			getBaseDao().cleanUp();
		}
	}
	
	
	/**
	 * 取消批次中指定的电路割接
	 * @param root 组装结果的节点
	 * @param eLine 存有端口信息的节点
	 * @param strCutTypeID 割接类型
	 * @param strBatchID 割接批次号
	 * @throws AppException
	 */
	public void cancelCutSpecifyforBatchCutInfo(Element root, Element eLine, String strCutTypeID, String strBatchID) throws AppException {
		
		// Counts the element children handled; this count becomes the Result attribute.
		int nIdx = 0;
		
		// Each element child of the InputObject describes one circuit through its ServiceID,
		// OldPortID and NewPortID attributes; text and whitespace nodes are skipped.
		NodeList ls = eLine.getChildNodes();
		for(int i =0, nLen = ls.getLength(); i < nLen; i++){
			if (ls.item(i).getNodeType() == Node.ELEMENT_NODE) {
				Element e = (Element)ls.item(i);
				
				// 电路ID
				String strCircuitID = e.getAttribute("ServiceID");	
				//原直连端口
				String strOldLinkPortID = e.getAttribute("OldPortID");
				//新直连端口
				String strNewLinkPortID = e.getAttribute("NewPortID");		
				
				// Puts the new port back into state "170001", the same state that execution gives
				// the old port, so a cancelled cutover releases the port it reserved.
				changePortOprState(strNewLinkPortID, "170001");

				//根据批次号，电路id，原端口，新端口，在TRS_CB_SERVICE表删除这条信息
				ValueModel vm = new ValueModel("TRS_CB_SERVICE");
				// The four key fields, each compared with "=" and joined by AND, pick out the
				// exact pending row; other rows of the same batch with different ports stay in
				// place.
				vm.setKeyFieldValue("BATCH_ID",strBatchID);
				vm.setkeyFieldoperValue("BATCH_ID","=");
				vm.setlinkedcondition("BATCH_ID","AND");
				
				vm.setKeyFieldValue("servise_id",strCircuitID);
				vm.setkeyFieldoperValue("servise_id","=");
				vm.setlinkedcondition("servise_id","AND");
				
				vm.setKeyFieldValue("old_port_id",strOldLinkPortID);
				vm.setkeyFieldoperValue("old_port_id","=");
				vm.setlinkedcondition("old_port_id","AND");
				
				vm.setKeyFieldValue("new_port_id",strNewLinkPortID);
				vm.setkeyFieldoperValue("new_port_id","=");
				vm.setlinkedcondition("new_port_id","AND");
				
				getBaseDao().deleteModel(vm);
				
				nIdx ++;
			}
		}
		
		// Once the loop finishes, this checks whether any row of the batch remains; only whether
		// the list is empty matters, and the result fields are never read.
		ValueModel vm = new ValueModel("TRS_CB_SERVICE");
		vm.setKeyFieldValue("BATCH_ID",strBatchID);
		vm.setkeyFieldoperValue("BATCH_ID","=");
		vm.appendResultField("servise_id");
		vm.appendResultField("old_port_id");
		vm.appendResultField("new_port_id");

		//查询批次下是否还有电路记录，如果没有更新批次状态为删除
		List ls_tarf = getBaseDao().getModel(vm);
		// Example: in a batch with three pending rows, cancelling two leaves one row and the batch
		// is untouched; cancelling the last row marks the batch with delete_state 1.
		if (ls_tarf.isEmpty()) {
			vm = new ValueModel("TRS_CUTOVER_BATCH");
			vm.setKeyFieldValue("BATCH_ID",strBatchID);
			vm.setkeyFieldoperValue("BATCH_ID","=");
			vm.setFieldValue("delete_state", "1");
			getBaseDao().updateModel(vm);
		}	
		
		
		// Result is the number of circuit elements handled by this call, not the number of rows
		// the DAO actually deleted.
		root.setAttribute("Result", String.valueOf(nIdx));	
	}
	
	/**
	 * 执行批次中指定的电路割接
	 * @param root 组装结果的节点
	 * @param eLine 存有端口信息的节点
	 * @param strCutTypeID 割接类型
	 * @param strBatchID 割接批次号
	 * @throws AppException
	 */
	public void doCutSpecifyforBatchCutInfo(Element root, Element eLine, String strCutTypeID, String strBatchID) throws AppException {
		
		// Counts handled element children for the Result attribute.
		int nIdx = 0;
		
		// Works from the circuits listed in the request, not from the batch rows, so only the
		// listed cutovers run.
		NodeList ls = eLine.getChildNodes();
		for(int i =0, nLen = ls.getLength(); i < nLen; i++){
			if (ls.item(i).getNodeType() == Node.ELEMENT_NODE) {
				Element e = (Element)ls.item(i);
				
				// 电路ID
				String strCircuitID = e.getAttribute("ServiceID");	
				//原直连端口
				String strOldLinkPortID = e.getAttribute("OldPortID");
				//新直连端口
				String strNewLinkPortID = e.getAttribute("NewPortID");		
				
				//资源类型
				String strSourceTypeID = e.getAttribute("ResTypeID");	
						
				//根据新旧端口号修改其操作状态
				if (strCutTypeID.trim().equals("10590102")){
					// Cut type "10590102" and the default branch set the new port to "170003" and
					// the old port to "170001" before rewriting the circuit; type "10590103" (MDF)
					// leaves both port states unchanged.
					changePortOprState(strNewLinkPortID, "170003");
					changePortOprState(strOldLinkPortID, "170001");
					//直连引入割接，根据电路编号与原直连端口号更新电路端点的端口号
					
					doCutDataRelayCircuit(strBatchID, strCircuitID, strOldLinkPortID, strNewLinkPortID);
				}else if (strCutTypeID.trim().equals("10590103")) {
					//MDF端口调通
					doCutMDF(strBatchID, strCircuitID, strOldLinkPortID, strNewLinkPortID);
				}else {

					// In the default branch, ResTypeID picks the circuit table inside
					// doCutCircuit; a non-numeric ResTypeID makes parseInt throw, and
					// processRmeBuiz rewraps that error.
					changePortOprState(strNewLinkPortID, "170003");
					changePortOprState(strOldLinkPortID, "170001");

					//光纤芯端口跳纤割接
					if (strCutTypeID.trim().equals("2422")){
						// Jumper endpoints are moved before the circuit table is rewritten; for
						// this type both steps run for the same pair of ports.
						portJumpLineCut(strOldLinkPortID, strNewLinkPortID);
					}

					// If ResTypeID matches none of doCutCircuit's cases, only the port states (and
					// jumpers for "2422") change, and the pending row is not deleted.
					doCutCircuit(strSourceTypeID, strBatchID, strCircuitID, strOldLinkPortID, strNewLinkPortID);
				}
				
				nIdx ++;
			}
		}
		
		// Each successful cut helper deletes its own pending row, so an empty result here means
		// every cutover in the batch is done.
		ValueModel vm = new ValueModel("TRS_CB_SERVICE");
		vm.setKeyFieldValue("BATCH_ID",strBatchID);
		vm.setkeyFieldoperValue("BATCH_ID","=");
		vm.appendResultField("servise_id");
		vm.appendResultField("old_port_id");
		vm.appendResultField("new_port_id");

		List ls_tarf = getBaseDao().getModel(vm);
		if (ls_tarf.isEmpty()) {
			vm = new ValueModel("TRS_CUTOVER_BATCH");
			vm.setKeyFieldValue("BATCH_ID",strBatchID);
			vm.setkeyFieldoperValue("BATCH_ID","=");
			vm.setFieldValue("delete_state", "1");
			getBaseDao().updateModel(vm);
		}	
		
		
		root.setAttribute("Result", String.valueOf(nIdx));	
	}
	
	/**
	 * 保存批次割接信息
	 * @param root 组装结果的节点
	 * @param eLine 存有端口信息的节点
	 * @param strCutTypeID 割接类型
	 * @param strBatchID 割接批次号
	 */
	public void saveBatchCutInfo(Element root, Element eLine, String strCutTypeID, String strBatchID) {
		
		// Each element child becomes one pending row for this batch.
		NodeList ls = eLine.getChildNodes();
		int nLen = ls.getLength();
		for(int i =0; i < nLen; i++){
			if (ls.item(i).getNodeType() == Node.ELEMENT_NODE) {
				Element e = (Element)ls.item(i);
				
				// 电路ID
				String strCircuitID = e.getAttribute("ServiceID");	
				//原直连端口
				String strOldLinkPortID = e.getAttribute("OldPortID");
				//新直连端口
				String strNewLinkPortID = e.getAttribute("NewPortID");		
				
				//根据批次号，电路id，原端口，新端口，在TRS_CB_SERVICE表插入记录
				ValueModel vm = new ValueModel("TRS_CB_SERVICE");
				vm.setKeyFieldValue("BATCH_ID",strBatchID);
				vm.setkeyFieldoperValue("BATCH_ID","=");
				vm.setlinkedcondition("BATCH_ID","AND");
				
				vm.setKeyFieldValue("SERVISE_ID",strCircuitID);
				vm.setkeyFieldoperValue("SERVISE_ID","=");
				vm.setlinkedcondition("SERVISE_ID","AND");
				
				vm.setKeyFieldValue("OLD_PORT_ID",strOldLinkPortID);
				vm.setkeyFieldoperValue("OLD_PORT_ID","=");
				vm.setlinkedcondition("OLD_PORT_ID","AND");
				
				vm.setKeyFieldValue("NEW_PORT_ID",strNewLinkPortID);
				vm.setkeyFieldoperValue("NEW_PORT_ID","=");
				vm.setlinkedcondition("NEW_PORT_ID","AND");
				
				// No duplicate check is made first, so saving the same circuit and ports twice
				// issues two inserts.
				getBaseDao().insertModel(vm);
				
				//MDF割接不修改新端口的操作状态
				if (!strCutTypeID.trim().equals("10590103")){
					changePortOprState(strNewLinkPortID, "170002");
				}
				
			}
		}
		root.setAttribute("Result", String.valueOf(nLen));
	}
	
	/**
	 * 执行割接
	 * @param root 组装结果的节点
	 * @param strCutTypeID 割接类型，当前只处理中继电路
	 * @param strBatchID 割接批次号
	 * @throws AppException
	 */
	public void doCutforBatchCutInfo(Element root, String strCutTypeID, String strBatchID) throws AppException {
		
		// Reads the batch's pending rows from TRS_CB_SERVICE rather than from the request, so this
		// path cuts over everything saved under the batch.
		ValueModel vm = new ValueModel("TRS_CB_SERVICE");
		vm.setKeyFieldValue("BATCH_ID",strBatchID);
		vm.setkeyFieldoperValue("BATCH_ID","=");
		vm.appendResultField("servise_id");
		vm.appendResultField("old_port_id");
		vm.appendResultField("new_port_id");
		List ls = getBaseDao().getModel(vm);
		Iterator srcIterator = ls.iterator();

		ValueModel model = null;
		
		int nIdx = 0;
		
		// A non-numeric CutTypeID throws NumberFormatException here, before any row is touched.
		int nCutType = Integer.parseInt(strCutTypeID);
		
		String strCircuitID = null;
		String strOldLinkPortID = null;
		String strNewLinkPortID = null;
		
		while(srcIterator.hasNext()) {
			model = (ValueModel)srcIterator.next();
			
			// 电路ID
			strCircuitID = model.getFieldValue("servise_id").toString();	
			//原直连端口
			strOldLinkPortID = model.getFieldValue("old_port_id").toString();
			//新直连端口
			strNewLinkPortID = model.getFieldValue("new_port_id").toString();		
					
			//根据新旧端口号修改其操作状态
			changePortOprState(strNewLinkPortID, "170003");
			// Port states are written before the type check below, so for a type other than 1704
			// the first row's two ports are updated and then the AppException ends the loop.
			changePortOprState(strOldLinkPortID, "170001");
			
			// This path accepts only 1704 and sends it to the pub_log_circuit rewrite.
			switch(nCutType){
				case 1704:{
					//直连引入割接，根据电路编号与原直连端口号更新电路端点的端口号
					
					doCutDataRelayCircuit(strBatchID, strCircuitID, strOldLinkPortID, strNewLinkPortID);

					break;					
				}				
				default:{
					throw new AppException("不支持割接类型"+strCutTypeID);
				}
			}
					
			nIdx ++;
		}
	
		// Reruns the same batch query; doCutDataRelayCircuit deletes each row it handles, so after
		// a full loop the list is empty and the batch gets marked.
		ls = getBaseDao().getModel(vm);
		if (ls.isEmpty()) {
			vm = new ValueModel("TRS_CUTOVER_BATCH");
			vm.setKeyFieldValue("BATCH_ID",strBatchID);
			vm.setkeyFieldoperValue("BATCH_ID","=");
			vm.setFieldValue("delete_state", "1");
			getBaseDao().updateModel(vm);
		}	
		
		
		// Result is the number of pending rows handled before the method returned.
		root.setAttribute("Result", String.valueOf(nIdx));	
	}
	

	/**
	 * 根据端口号更新端口操作状态
	 * 
	 * @param strPortID 端口号
	 * @param strOprStateID 新的端口操作状态
	 */
	public void changePortOprState(String strPortID, String strOprStateID) {
		
		ValueModel vm = new ValueModel("RME_PORT");

		// Changes only opr_state_id on the RME_PORT row with this PORT_ID; nothing checks first
		// that the port exists.
		vm.setKeyFieldValue("PORT_ID", strPortID);
		vm.setkeyFieldoperValue("PORT_ID", "=");
		vm.setlinkedcondition("PORT_ID", "AND");

		vm.setFieldValue("opr_state_id", strOprStateID);

		getBaseDao().updateModel(vm);
	}
	
	
	/**
	 * 直连业务引入时割接
	 * 
	 * @param strCircuitID 电路主键
	 * @param strOldLinkPortID 原直连端口号
	 * @throws AppException
	 */
	public void doCutDataRelayCircuit(String strBatchID, String strCircuitID, String strOldLinkPortID, String strNewLinkPortID) throws AppException {
		
		String strEqpID = null;
		String strNodeID = null;
		
		//(1) 根据要修改的端口找到所在的线卡及设备。
		ValueModel vm = new ValueModel("rme_port a ,rme_slot_card b,rme_slot c,rme_res_union e,rme_eqp f");
		// The join follows port, card, slot, shelf link in rme_res_union, then equipment, and
		// keeps only equipment with delete_state '0', so it finds the equipment that holds the new
		// port.
		vm.setKeyFieldValue("a.port_id", strNewLinkPortID);
		vm.setkeyFieldoperValue("a.port_id", "=");
		vm.appendResultField("f.eqp_id");
		vm.setextracondition("and a.card_id=b.card_id and b.slot_id=c.slot_id and c.shelf_id=e.z_res_id and e.a_res_id=f.eqp_id and f.delete_state='0' ");
		List ls = getBaseDao().getModel(vm);

		Iterator srcIterator = ls.iterator();

		ValueModel model = null;

		// If several rows come back, the last one wins; if none do, strEqpID stays null and the
		// node lookup and equipment update are skipped.
		while(srcIterator.hasNext()) {
			model = (ValueModel)srcIterator.next();
			strEqpID = String.valueOf(model.getFieldValue("f.eqp_id"));	
		}		
	
		//获取新端口所在设备对应的节点，取最后一条记录
		if (strEqpID != null){
	
			// Nodes linked to that equipment are searched; nvl counts a null delete_state as not
			// deleted, and the last node returned is kept.
			vm = new ValueModel("pub_log_node a ,pub_log_node_eqp_union b");
			vm.setKeyFieldValue("b.eqp_id", strEqpID);
			vm.setkeyFieldoperValue("b.eqp_id", "=");
			vm.appendResultField("a.node_id");
			vm.appendResultField("a.node_no");
			vm.setextracondition("and a.node_id=b.node_id and nvl(a.delete_state,'0')='0' ");
			ls = getBaseDao().getModel(vm);

			srcIterator = ls.iterator();
			model = null;

			while(srcIterator.hasNext()) {
				model = (ValueModel)srcIterator.next();
				strNodeID = String.valueOf(model.getFieldValue("a.node_id"));	
			}
		}

		//判断在中继表中是a_port_id还是z_port_id是旧端口号
		vm = new ValueModel("pub_log_circuit");
		// First checks whether the circuit's A end holds the old port among undeleted rows.
		vm.setKeyFieldValue("circuit_id",strCircuitID);
		vm.setkeyFieldoperValue("circuit_id","=");
		vm.setlinkedcondition("circuit_id","AND");
		
		vm.setKeyFieldValue("a_port_id",strOldLinkPortID);
		vm.setkeyFieldoperValue("a_port_id","=");
		vm.setlinkedcondition("a_port_id","AND");
		
		vm.setKeyFieldValue("delete_state","0");
		vm.setkeyFieldoperValue("delete_state","=");
		//最后加删除标志等于未删除

		if (!getBaseDao().getModel(vm).isEmpty()){		
			// A match on the A end rewrites a_port_id together with A_EQP_ID and A_NODE_ID; when
			// both ends hold the old port, only the A end is changed.
			cutIt( strCircuitID,  strOldLinkPortID,
					  strNewLinkPortID,
					 "a_port_id",
					 
					 strEqpID,
					 "A_EQP_ID",
					 
					 strNodeID,
					 "A_NODE_ID");
					 
		}else {
			// Otherwise the Z end must hold the old port; if neither end matches, the AppException
			// stops this circuit and, through processRmeBuiz, the whole request.
			vm = new ValueModel("pub_log_circuit");
			vm.setKeyFieldValue("circuit_id",strCircuitID);
			vm.setkeyFieldoperValue("circuit_id","=");
			vm.setlinkedcondition("circuit_id","AND");
			
			vm.setKeyFieldValue("z_port_id",strOldLinkPortID);
			vm.setkeyFieldoperValue("z_port_id","=");
			vm.setlinkedcondition("z_port_id","AND");
			
			vm.setKeyFieldValue("delete_state","0");
			vm.setkeyFieldoperValue("delete_state","=");
			if (getBaseDao().getModel(vm).isEmpty()){
				throw new AppException("对应端口的对应电路未找到");
			}
			
			cutIt( strCircuitID,  strOldLinkPortID,
			  strNewLinkPortID,
			 "z_port_id",
			 
			 strEqpID,
			 "Z_EQP_ID",
			 
			 strNodeID,
			 "Z_NODE_ID");
						  
		}
		
		
		//批次下处理过的数据，为防止数据重复，批次下处理过一次直接删除。
		vm = new ValueModel("TRS_CB_SERVICE");
		// Deleting the handled pending row is what later lets the batch be marked finished, and it
		// keeps the same cutover from being applied twice.
		vm.setKeyFieldValue("BATCH_ID",strBatchID);
		vm.setkeyFieldoperValue("BATCH_ID","=");
		vm.setlinkedcondition("BATCH_ID","AND");
		
		vm.setKeyFieldValue("servise_id",strCircuitID);
		vm.setkeyFieldoperValue("servise_id","=");
		vm.setlinkedcondition("servise_id","AND");
		
		vm.setKeyFieldValue("old_port_id",strOldLinkPortID);
		vm.setkeyFieldoperValue("old_port_id","=");
		vm.setlinkedcondition("old_port_id","AND");	
		
		vm.setKeyFieldValue("new_port_id",strNewLinkPortID);
		vm.setkeyFieldoperValue("new_port_id","=");
		vm.setlinkedcondition("new_port_id","AND");
		
		getBaseDao().deleteModel(vm);
	}
	
	/**
	 * Rewrites one end of an undeleted pub_log_circuit row: only where the given port column still
	 * equals the old port, it writes the new port, plus the equipment and node columns when those
	 * values are non-null; for example "z_port_id" with old port P1 adds the condition "and
	 * z_port_id='P1'".
	 */
	public void cutIt(String strCircuitID, String strOldLinkPortID,
							  String strNewLinkPortID,
							 String strPortColName,
							 
							 String strEqpID,
							 String strEqpColName,
							 
							 String strNodeID,
							 String strNodeColName){

		ValueModel vm = new ValueModel("pub_log_circuit");
		
		vm.setKeyFieldValue("circuit_id",strCircuitID);
		vm.setkeyFieldoperValue("circuit_id","=");
		vm.setlinkedcondition("circuit_id","AND");

		
		vm.setKeyFieldValue("delete_state","0");
		vm.setkeyFieldoperValue("delete_state","=");
		vm.setlinkedcondition("delete_state","AND");
		
		vm.setFieldValue(strPortColName, strNewLinkPortID);
		if (strEqpID != null)
			vm.setFieldValue(strEqpColName, strEqpID);
		if (strNodeID != null){
			
			vm.setFieldValue(strNodeColName, strNodeID);
		}
			
		// The column name is built into the condition as given, while the old port value goes
		// through escapeSql; a value such as a'b becomes 'a''b' in the SQL.
		vm.setextracondition("and "+strPortColName+"='"+escapeSql(strOldLinkPortID)+"'");
		getBaseDao().updateModel(vm);
					
	}
	
	/**
	 * 对拼接到SQL条件中的字符串值转义单引号
	 */
	private static String escapeSql(String value) {
		// Doubles each single quote so the value stays inside one SQL string literal; for example
		// O'K becomes O''K.
		return value == null ? null : value.replace("'", "''");
	}
	
	/**
	 * @return 返回 baseDao。
	 */
	public com.talletia.resmaster.rme.dao.RMEBaseDao getBaseDao() {
		// The DAO is created only once; cleanUp does not clear this field, so later calls get back
		// the same DAO object.
		if(baseDao == null)
			baseDao = new com.talletia.resmaster.rme.dao.RMEBaseDao();
		return baseDao;
	}

	/**
	 * @return 处理数据条数
	 * @throws AppException
	 */
	public int doCutCircuit(String strSourceTypeID, String strBatchID, String strCircuitID, String strOldLinkPortID, String strNewLinkPortID) throws AppException {
		
		// Dispatches on the resource type code; a code with no case does nothing, and the method
		// still returns 1, a value its callers ignore.
		switch(Integer.parseInt(strSourceTypeID)){
			//直连业务
			case 1704:{
				//中继割接
				doCutDataRelayCircuit(strBatchID, strCircuitID, strOldLinkPortID, strNewLinkPortID);
				
				break;										
			}

			//ADSL业务
			case 2418:
			// These three codes all use the ADSL table rewrite.
			case 2449:
			case 2457:{
				//ADSL割接
				doCutDataADSLCircuit(strBatchID, strCircuitID, strOldLinkPortID, strNewLinkPortID);
				
				break;										
			}
			
			//专线业务
			case 1702:
			// These three codes all use the leased-line table rewrite.
			case 2448:
			case 2458:{	
				//专线割接
				doCutDataLanCircuit(strBatchID, strCircuitID, strOldLinkPortID, strNewLinkPortID);
				
				break;					
			}
			//光纤
			case 702:{
				//光纤割接
				doCutDataOptPair(strBatchID, strCircuitID, strOldLinkPortID, strNewLinkPortID);
				
				break;					
			}				

		}
			
		return 1;
	}
	
	
	/**
	 * 专线业务割接
	 * 
	 * @param strCircuitID 电路主键
	 * @param strOldLinkPortID 原直连端口号
	 * @return 处理数据条数
	 */
	public int doCutDataLanCircuit(String strBatchID, String strCircuitID, String strOldLinkPortID, String strNewLinkPortID) {
		
		// Stays null when the new port has no undeleted equipment, and then EQP_ID is left as it
		// is.
		String strEqpID = null;	
		//(1) 根据要修改的端口找到所在的线卡及设备。
		ValueModel vm = new ValueModel("rme_port a ,rme_slot_card b,rme_slot c,rme_res_union e,rme_eqp f");
		// Uses the same port-to-equipment join as the relay cutover to find the equipment of the
		// new port.
		vm.setKeyFieldValue("a.port_id", strNewLinkPortID);
		vm.setkeyFieldoperValue("a.port_id", "=");
		vm.appendResultField("f.eqp_id");
		vm.setextracondition("and a.card_id=b.card_id and b.slot_id=c.slot_id and c.shelf_id=e.z_res_id and e.a_res_id=f.eqp_id and f.delete_state='0' ");
		List ls = getBaseDao().getModel(vm);
		Iterator srcIterator = ls.iterator();
		ValueModel model = null;
		while(srcIterator.hasNext()) {
			model = (ValueModel)srcIterator.next();
			strEqpID = String.valueOf(model.getFieldValue("f.eqp_id"));	
		}		


		vm = new ValueModel("DAT_LAN_CIRCUIT");
		
		// DAT_LAN_CIRCUIT has a single PORT_ID column, so there is no A/Z choice, and unlike the
		// ADSL and relay paths no not-found check is made before the update.
		vm.setKeyFieldValue("circuit_id",strCircuitID);
		vm.setkeyFieldoperValue("circuit_id","=");
		vm.setlinkedcondition("circuit_id","AND");
		
		vm.setKeyFieldValue("delete_state","0");
		vm.setkeyFieldoperValue("delete_state","=");
		vm.setlinkedcondition("delete_state","AND");
		
		vm.setFieldValue("PORT_ID", strNewLinkPortID);
		if (strEqpID != null)
			vm.setFieldValue("EQP_ID", strEqpID);
		vm.setextracondition("and PORT_ID='"+escapeSql(strOldLinkPortID)+"'");
		getBaseDao().updateModel(vm);
			
		
		
		//批次下处理过的数据，为防止数据重复，批次下处理过一次直接删除。
		vm = new ValueModel("TRS_CB_SERVICE");
		// Removes the handled pending row, just as the other cut helpers do.
		vm.setKeyFieldValue("BATCH_ID",strBatchID);
		vm.setkeyFieldoperValue("BATCH_ID","=");
		vm.setlinkedcondition("BATCH_ID","AND");
		
		vm.setKeyFieldValue("servise_id",strCircuitID);
		vm.setkeyFieldoperValue("servise_id","=");
		vm.setlinkedcondition("servise_id","AND");
		
		vm.setKeyFieldValue("old_port_id",strOldLinkPortID);
		vm.setkeyFieldoperValue("old_port_id","=");
		vm.setlinkedcondition("old_port_id","AND");	
		
		vm.setKeyFieldValue("new_port_id",strNewLinkPortID);
		vm.setkeyFieldoperValue("new_port_id","=");
		vm.setlinkedcondition("new_port_id","AND");
		
		getBaseDao().deleteModel(vm);	
		
		
		return 1;
	}	
	
	
	/**
	 * ADSL业务割接
	 * 
	 * @param strCircuitID 电路主键
	 * @param strOldLinkPortID 原直连端口号
	 * @return 处理数据条数
	 * @throws AppException
	 */
	public int doCutDataADSLCircuit(String strBatchID, String strCircuitID, String strOldLinkPortID, String strNewLinkPortID) throws AppException {
		
		String strEqpID = null;	
		//(1) 根据要修改的端口找到所在的线卡及设备。
		ValueModel vm = new ValueModel("rme_port a ,rme_slot_card b,rme_slot c,rme_res_union e,rme_eqp f");
		// Finds the equipment of the new port; when several rows match, the last one is kept.
		vm.setKeyFieldValue("a.port_id", strNewLinkPortID);
		vm.setkeyFieldoperValue("a.port_id", "=");
		vm.appendResultField("f.eqp_id");
		vm.setextracondition("and a.card_id=b.card_id and b.slot_id=c.slot_id and c.shelf_id=e.z_res_id and e.a_res_id=f.eqp_id and f.delete_state='0' ");
		List ls = getBaseDao().getModel(vm);
		Iterator srcIterator = ls.iterator();
		ValueModel model = null;
		while(srcIterator.hasNext()) {
			model = (ValueModel)srcIterator.next();
			strEqpID = String.valueOf(model.getFieldValue("f.eqp_id"));	
		}		

		//判断在ADSL电路表中是a_port_id还是z_port_id是旧端口号
		vm = new ValueModel("DAT_ADSL_CIRCUIT");
		// Works like the relay cutover: the A end is tried first, then the Z end, and an
		// AppException is thrown when neither holds the old port.
		vm.setKeyFieldValue("circuit_id",strCircuitID);
		vm.setkeyFieldoperValue("circuit_id","=");
		vm.setlinkedcondition("circuit_id","AND");
		
		vm.setKeyFieldValue("a_port_id",strOldLinkPortID);
		vm.setkeyFieldoperValue("a_port_id","=");
		vm.setlinkedcondition("a_port_id","AND");
		
		vm.setKeyFieldValue("delete_state","0");
		vm.setkeyFieldoperValue("delete_state","=");
		//最后加删除标志等于未删除

		if (!getBaseDao().getModel(vm).isEmpty()){	
			
			vm = new ValueModel("DAT_ADSL_CIRCUIT");
			
			vm.setKeyFieldValue("circuit_id",strCircuitID);
			vm.setkeyFieldoperValue("circuit_id","=");
			vm.setlinkedcondition("circuit_id","AND");
			
			vm.setKeyFieldValue("delete_state","0");
			vm.setkeyFieldoperValue("delete_state","=");
			vm.setlinkedcondition("delete_state","AND");
			
			// On this table the equipment is written to the single EQP_ID column, whichever end
			// was moved.
			vm.setFieldValue("a_port_id", strNewLinkPortID);
			if (strEqpID != null)
				vm.setFieldValue("EQP_ID", strEqpID);
			vm.setextracondition("and a_port_id='"+escapeSql(strOldLinkPortID)+"'");
			getBaseDao().updateModel(vm);
		}else {
			vm = new ValueModel("DAT_ADSL_CIRCUIT");
			vm.setKeyFieldValue("circuit_id",strCircuitID);
			vm.setkeyFieldoperValue("circuit_id","=");
			vm.setlinkedcondition("circuit_id","AND");
			
			vm.setKeyFieldValue("z_port_id",strOldLinkPortID);
			vm.setkeyFieldoperValue("z_port_id","=");
			vm.setlinkedcondition("z_port_id","AND");
			
			vm.setKeyFieldValue("delete_state","0");
			vm.setkeyFieldoperValue("delete_state","=");
			if (getBaseDao().getModel(vm).isEmpty()){
				// Neither end of the undeleted ADSL circuit holds the old port, so nothing has
				// been rewritten for this circuit.
				throw new AppException("对应端口的对应电路未找到");
			}
			
			vm = new ValueModel("DAT_ADSL_CIRCUIT");
			vm.setKeyFieldValue("circuit_id",strCircuitID);
			vm.setkeyFieldoperValue("circuit_id","=");
			vm.setlinkedcondition("circuit_id","AND");
			
			vm.setKeyFieldValue("delete_state","0");
			vm.setkeyFieldoperValue("delete_state","=");
			vm.setlinkedcondition("delete_state","AND");
			
			vm.setFieldValue("z_port_id", strNewLinkPortID);
			if (strEqpID != null)
				vm.setFieldValue("EQP_ID", strEqpID);
			vm.setextracondition("and z_port_id='"+escapeSql(strOldLinkPortID)+"'");
			getBaseDao().updateModel(vm);					  
		}
		
		
		//批次下处理过的数据，为防止数据重复，批次下处理过一次直接删除。
		vm = new ValueModel("TRS_CB_SERVICE");
		// Removes the pending row only after the ADSL row has been updated.
		vm.setKeyFieldValue("BATCH_ID",strBatchID);
		vm.setkeyFieldoperValue("BATCH_ID","=");
		vm.setlinkedcondition("BATCH_ID","AND");
		
		vm.setKeyFieldValue("servise_id",strCircuitID);
		vm.setkeyFieldoperValue("servise_id","=");
		vm.setlinkedcondition("servise_id","AND");
		
		vm.setKeyFieldValue("old_port_id",strOldLinkPortID);
		vm.setkeyFieldoperValue("old_port_id","=");
		vm.setlinkedcondition("old_port_id","AND");	
		
		vm.setKeyFieldValue("new_port_id",strNewLinkPortID);
		vm.setkeyFieldoperValue("new_port_id","=");
		vm.setlinkedcondition("new_port_id","AND");
		
		getBaseDao().deleteModel(vm);
			
		return 1;
	}	
	
	/**
	 * 光纤割接
	 * 
	 * @param strCircuitID 电路主键
	 * @param strOldLinkPortID 原直连端口号
	 * @return 处理数据条数
	 * @throws AppException
	 */
	public int doCutDataOptPair(String strBatchID, String strCircuitID, String strOldLinkPortID, String strNewLinkPortID) throws AppException {
		
		
		//判断在纤芯连接表中是resa_id还是resb_id是旧端口号
		ValueModel vm = new ValueModel("opt_conjunction");
		// In opt_conjunction the circuit ID is matched against one side and the old port against
		// the other: first resb_id equals the circuit and resa_id equals the old port, in which
		// case resa_id is rewritten.
		vm.setKeyFieldValue("resb_id",strCircuitID);
		vm.setkeyFieldoperValue("resb_id","=");
		vm.setlinkedcondition("resb_id","AND");
		
		vm.setKeyFieldValue("resa_id",strOldLinkPortID);
		vm.setkeyFieldoperValue("resa_id","=");
		vm.setlinkedcondition("resa_id","AND");
		
		vm.setKeyFieldValue("delete_state","0");
		vm.setkeyFieldoperValue("delete_state","=");
		//最后加删除标志等于未删除

		if (!getBaseDao().getModel(vm).isEmpty()){		
			vm = new ValueModel("opt_conjunction");
			
			vm.setKeyFieldValue("resb_id",strCircuitID);
			vm.setkeyFieldoperValue("resb_id","=");
			vm.setlinkedcondition("resb_id","AND");
			
			vm.setKeyFieldValue("delete_state","0");
			vm.setkeyFieldoperValue("delete_state","=");
			vm.setlinkedcondition("delete_state","AND");
			
			vm.setFieldValue("resa_id", strNewLinkPortID);
			vm.setextracondition("and resa_id='"+escapeSql(strOldLinkPortID)+"'");
			getBaseDao().updateModel(vm);
		}else {
			vm = new ValueModel("opt_conjunction");
			// Fallback with the sides swapped: resa_id equals the circuit and resb_id equals the
			// old port, in which case resb_id is rewritten; no equipment lookup happens for fiber.
			vm.setKeyFieldValue("resa_id",strCircuitID);
			vm.setkeyFieldoperValue("resa_id","=");
			vm.setlinkedcondition("resa_id","AND");
			
			vm.setKeyFieldValue("resb_id",strOldLinkPortID);
			vm.setkeyFieldoperValue("resb_id","=");
			vm.setlinkedcondition("resb_id","AND");
			
			vm.setKeyFieldValue("delete_state","0");
			vm.setkeyFieldoperValue("delete_state","=");
			if (getBaseDao().getModel(vm).isEmpty()){
				// Neither orientation matched an undeleted junction, so the cutover of this
				// circuit stops with an AppException.
				throw new AppException("对应端口的纤芯没有找到");
			}
			
			vm = new ValueModel("opt_conjunction");
			vm.setKeyFieldValue("resa_id",strCircuitID);
			vm.setkeyFieldoperValue("resa_id","=");
			vm.setlinkedcondition("resa_id","AND");
			
			vm.setKeyFieldValue("delete_state","0");
			vm.setkeyFieldoperValue("delete_state","=");
			vm.setlinkedcondition("delete_state","AND");
			
			vm.setFieldValue("resb_id", strNewLinkPortID);
			vm.setextracondition("and resb_id='"+escapeSql(strOldLinkPortID)+"'");
			getBaseDao().updateModel(vm);					  
		}
		
		
		
		//批次下处理过的数据，为防止数据重复，批次下处理过一次直接删除。
		vm = new ValueModel("TRS_CB_SERVICE");
		// Removes the handled pending row so the batch can later be seen as finished.
		vm.setKeyFieldValue("BATCH_ID",strBatchID);
		vm.setkeyFieldoperValue("BATCH_ID","=");
		vm.setlinkedcondition("BATCH_ID","AND");
		
		vm.setKeyFieldValue("servise_id",strCircuitID);
		vm.setkeyFieldoperValue("servise_id","=");
		vm.setlinkedcondition("servise_id","AND");
		
		vm.setKeyFieldValue("old_port_id",strOldLinkPortID);
		vm.setkeyFieldoperValue("old_port_id","=");
		vm.setlinkedcondition("old_port_id","AND");	
		
		vm.setKeyFieldValue("new_port_id",strNewLinkPortID);
		vm.setkeyFieldoperValue("new_port_id","=");
		vm.setlinkedcondition("new_port_id","AND");
		
		getBaseDao().deleteModel(vm);			
			
		return 1;
	}		
	
	/**
	 * 光纤芯端口跳纤割接
	 * @param strCountPortID 原端口号
	 * @param strAddPortID 新端口号
	 * @return 固定返回1
	 */
	public int portJumpLineCut(String strCountPortID, String strAddPortID) {

		// Looks up the old port's PORT_TYPE_ID to pick the jumper table; if the port is not found,
		// nothing is changed and 1 is still returned.
		ValueModel vm = new ValueModel("rme_port");
		
		vm.setKeyFieldValue("PORT_ID", strCountPortID);
		vm.setkeyFieldoperValue("PORT_ID", "=");
		vm.appendResultField("PORT_TYPE_ID");
		vm.appendResultField("PORT_NO");

		List ls_tarf = getBaseDao().getModel(vm);

		Iterator iterator = ls_tarf.iterator();

		if (iterator.hasNext()) {
			
			vm = (ValueModel)iterator.next();
			
			String strPortTypeID = String.valueOf(vm.getFieldValue("PORT_TYPE_ID"));

			// Writes the port type and number to standard output on every call.
			System.out.println(vm.getFieldValue("PORT_TYPE_ID") + "," + vm.getFieldValue("PORT_NO"));
			String strTableName = "RME_OPTIC_LINE";
			
			//端口类型为2时为光跳线，否则为电跳线
			if (!strPortTypeID.equals("2")){
				strTableName = "RME_ELEC_LINE";
			}
			
			vm = new ValueModel(strTableName);
			
			// Checks for undeleted jumpers whose A end is the old port; the update below reuses
			// this model, so its keys still apply.
			vm.setKeyFieldValue("A_ID", strCountPortID);
			vm.setkeyFieldoperValue("A_ID", "=");
			vm.setlinkedcondition("A_ID", "AND");
			
			vm.setKeyFieldValue("delete_state", "0");
			vm.setkeyFieldoperValue("delete_state", "=");		
			
			List ls2 = getBaseDao().getModel(vm);
			
			if (!ls2.isEmpty()) {
				
				vm.setKeyFieldValue("delete_state","0");
				vm.setkeyFieldoperValue("delete_state","=");
				vm.setlinkedcondition("delete_state","AND");

				vm.setFieldValue("A_ID", strAddPortID);

				// Moves the A end of the matching jumpers from the old port to the new port.
				vm.setextracondition("and A_ID='"+escapeSql(strCountPortID)+"'");
				getBaseDao().updateModel(vm);
			}
			
			vm = new ValueModel(strTableName);
			
			// The Z-end check runs whether or not the A end matched, so a jumper with the old port
			// on both ends has both ends moved.
			vm.setKeyFieldValue("Z_ID", strCountPortID);
			vm.setkeyFieldoperValue("Z_ID", "=");
			vm.setlinkedcondition("Z_ID", "AND");
			
			vm.setKeyFieldValue("delete_state", "0");
			vm.setkeyFieldoperValue("delete_state", "=");		
			
			List ls3 = getBaseDao().getModel(vm);
			if (!ls3.isEmpty()) {
				
				vm = new ValueModel(strTableName);

				vm.setKeyFieldValue("delete_state","0");
				vm.setkeyFieldoperValue("delete_state","=");
				vm.setlinkedcondition("delete_state","AND");

				// A fresh model is used here, so the rows are picked by delete_state and the Z_ID
				// condition alone.
				vm.setFieldValue("Z_ID", strAddPortID);
				vm.setextracondition("and Z_ID='"+escapeSql(strCountPortID)+"'");
				
				getBaseDao().updateModel(vm);

			}
		}
		
		return 1;
	}
	
	/**
	 * MDF端口调通割接
	 * @param strCutBatchID 割接批次号
	 * @param strCutExchangeID 电路ID
	 * @param strCutStreetID 原端口号
	 * @param strCutTerminalID 新端口号
	 * @return 固定返回1
	 */
	public int doCutMDF(String strCutBatchID, String strCutExchangeID, String strCutStreetID, String strCutTerminalID) {
		
		// 在此会根据线序处理割接。
		//若是局交下局，则更新A端口号，搜索条件为：A=局交局号；Z＝下局局号；A＝旧端口，Z，新端口
	
		//若是下局局交，则更新Z端口号，搜索条件为：A＝局交局号;Z=下局局号；Z＝旧端口；A＝新端口

		//先假设发出去的是A端局交，Z端是下局
		ValueModel vm = new ValueModel("RME_ELEC_LINE");
		
		// Per the javadoc, strCutExchangeID is the circuit ID, strCutStreetID the old port and
		// strCutTerminalID the new port; this first case looks for an undeleted line with the old
		// port on A and the circuit ID on Z.
		vm.setKeyFieldValue("A_ID", strCutStreetID);
		vm.setkeyFieldoperValue("A_ID", "=");
		vm.setlinkedcondition("A_ID", "AND");
		
		vm.setKeyFieldValue("Z_ID", strCutExchangeID);
		vm.setkeyFieldoperValue("Z_ID", "=");
		vm.setlinkedcondition("Z_ID", "AND");
		
		vm.setKeyFieldValue("delete_state", "0");
		vm.setkeyFieldoperValue("delete_state", "=");	

		if (!getBaseDao().getModel(vm).isEmpty()) {
			
			//存在
			
			vm = new ValueModel("RME_ELEC_LINE");

			vm.setKeyFieldValue("Z_ID", strCutExchangeID);
			vm.setkeyFieldoperValue("Z_ID", "=");
			vm.setlinkedcondition("Z_ID", "AND");				

			vm.setKeyFieldValue("delete_state","0");
			vm.setkeyFieldoperValue("delete_state","=");
			vm.setlinkedcondition("delete_state","AND");

			// Moves the A end to the new port, only on rows whose Z_ID is the circuit ID and whose
			// A_ID is still the old port.
			vm.setFieldValue("A_ID", strCutTerminalID);
			vm.setextracondition("and A_ID='"+escapeSql(strCutStreetID)+"'");
			getBaseDao().updateModel(vm);
		}
		
		//若是下局局交，则更新Z端口号，搜索条件为：A＝局交局号;Z=下局局号；Z＝旧端口；A＝新端口
		vm = new ValueModel("RME_ELEC_LINE");
		
		// The reverse orientation is checked on its own after the first update, so both cases can
		// apply to different lines in one call.
		vm.setKeyFieldValue("Z_ID", strCutStreetID);
		vm.setkeyFieldoperValue("Z_ID", "=");
		vm.setlinkedcondition("Z_ID", "AND");
		
		vm.setKeyFieldValue("A_ID", strCutExchangeID);
		vm.setkeyFieldoperValue("A_ID", "=");
		vm.setlinkedcondition("A_ID", "AND");
		
		vm.setKeyFieldValue("delete_state", "0");
		vm.setkeyFieldoperValue("delete_state", "=");	

		if (!getBaseDao().getModel(vm).isEmpty()) {
			
			//存在
			
			vm = new ValueModel("RME_ELEC_LINE");

			vm.setKeyFieldValue("A_ID", strCutExchangeID);
			vm.setkeyFieldoperValue("A_ID", "=");
			vm.setlinkedcondition("A_ID", "AND");				

			vm.setKeyFieldValue("delete_state","0");
			vm.setkeyFieldoperValue("delete_state","=");
			vm.setlinkedcondition("delete_state","AND");

			// Moves the Z end to the new port, only on rows whose A_ID is the circuit ID and whose
			// Z_ID is still the old port.
			vm.setFieldValue("Z_ID", strCutTerminalID);
			vm.setextracondition("and Z_ID='"+escapeSql(strCutStreetID)+"'");
			getBaseDao().updateModel(vm);
		}
		
		//批次下处理过的数据，为防止数据重复，批次下处理过一次直接删除。
		vm = new ValueModel("TRS_CB_SERVICE");
		// Deletes the pending row even if neither orientation matched, since this method throws no
		// not-found error.
		vm.setKeyFieldValue("BATCH_ID",strCutBatchID);
		vm.setkeyFieldoperValue("BATCH_ID","=");
		vm.setlinkedcondition("BATCH_ID","AND");
		
		vm.setKeyFieldValue("servise_id",strCutExchangeID);
		vm.setkeyFieldoperValue("servise_id","=");
		vm.setlinkedcondition("servise_id","AND");
		
		vm.setKeyFieldValue("old_port_id",strCutStreetID);
		vm.setkeyFieldoperValue("old_port_id","=");
		vm.setlinkedcondition("old_port_id","AND");	
		
		vm.setKeyFieldValue("new_port_id",strCutTerminalID);
		vm.setkeyFieldoperValue("new_port_id","=");
		vm.setlinkedcondition("new_port_id","AND");
		
		getBaseDao().deleteModel(vm);
		
		return 1;
	}	
	
	/**
	 * Runs a single jumper cutover between two fixed port IDs and cleans up the DAO afterward,
	 * even if the cutover throws.
	 */
	public static void main(String[] args) {
		RelayCircuitCutBuiz buiz = new RelayCircuitCutBuiz();
		try {
			buiz.portJumpLineCut("010124150000000001601430", "000124150000000001601430");
		} finally {
			buiz.getBaseDao().cleanUp();
		}
	}
}
