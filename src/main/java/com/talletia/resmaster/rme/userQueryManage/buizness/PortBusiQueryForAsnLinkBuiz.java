/*
 * Answers a port and line resource query for access records. It reads access IDs from a DOM query
 * element, looks up each one's routed port and equipment in the database, and returns the details
 * as an XML element. processRmeBuiz dispatches on the data type to queryPSTN, queryDSLAM or
 * queryNetSwitch, and each of these builds one PSTNPortBuizModel of named ObjValuModel entries per
 * processed ResInfo element. The entries are filled from the public query helpers, which build
 * ValueModel queries, run them through one lazily created RMEBaseDao, and return the columns as
 * positional arrays or single strings. That DAO is shared by every helper within a call and
 * cleaned up in processRmeBuiz's finally block.
 */
package com.talletia.resmaster.rme.userQueryManage.buizness;

import com.talletia.resmaster.rme.dao.RMEBaseDao;
import com.talletia.resmaster.rme.dao.ValueModel;
import com.talletia.resmaster.rme.objcls.ObjValuModel;
import com.talletia.resmaster.rme.userQueryManage.model.PSTNPortBuizModel;
import com.talletia.resmaster.rme.util.RMEBuizUtil;
import com.talletia.resmaster.system.exceptions.AppException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;


/**
 * Implements RMEBuizUtil, with processRmeBuiz as the entry point. Only processRmeBuiz calls
 * cleanUp on the DAO, so callers who use the public helpers directly keep working through the same
 * DAO instance across calls.
 */
public class PortBusiQueryForAsnLinkBuiz implements RMEBuizUtil {

    /**
     * Created on first use by getRmeBaseDao and then reused by every query helper of this
     * instance. processRmeBuiz calls cleanUp on it after each request but keeps the same object.
     */
    private RMEBaseDao rmeBaseDao = null;

    /**
     * Wrapped with Collections.synchronizedMap, so single get and put calls lock on the wrapper. A
     * check-then-put sequence would still need an explicit synchronized block on the map.
     */
    public Map restrictBuizBuffer = Collections.synchronizedMap(new HashMap());

    /**
     * Wrapped the same way as restrictBuizBuffer, but it is a separate instance with its own lock.
     */
    public Map dispFieldSqlBuffer = Collections.synchronizedMap(new HashMap());


    /**
     * Lazy getter: the first call creates the DAO and later calls return it, so all lookups made
     * during one processRmeBuiz run go through one DAO object.
     */
    private RMEBaseDao getRmeBaseDao() {
        if (rmeBaseDao == null)
            rmeBaseDao = new RMEBaseDao();
        return rmeBaseDao;
    }

    public PortBusiQueryForAsnLinkBuiz() {
    }


    /**
     * Returns the element that PSTNPortBuizModel.toXMLElemnet builds from the collected models.
     * getElementsByTagName searches all descendants, so the first data element at any depth is
     * used, and ResInfo elements anywhere below it are processed in document order.
     */
    public Element processRmeBuiz(Document xmlDomObj, Element queryConditionElem) throws AppException {
        Element result = null;
        // Collects one model per processed ResInfo element. The type-specific method fills it in
        // place before it is serialized.
        List buizList = Collections.synchronizedList(new LinkedList());
        try {
        	// item(0) yields null when there is no data element, and the next line then fails with
        	// a NullPointerException rather than an AppException.
        	Element dataElem = (Element) queryConditionElem.getElementsByTagName("data").item(0);
        	// getAttribute returns an empty string for a missing TypeID, so Integer.parseInt
        	// throws NumberFormatException for a missing or non-numeric value. A value of 1
        	// selects queryPSTN, 2 selects queryDSLAM and 3 selects queryNetSwitch.
        	int dataTypeID = Integer.parseInt(dataElem.getAttribute("TypeID"));
        	NodeList resInfoList = dataElem.getElementsByTagName("ResInfo");
        	// Any other TypeID matches no case, so buizList stays empty and an element is still
        	// built from the empty list.
        	switch(dataTypeID){
            case 1:
            	queryPSTN(resInfoList,buizList);
            	break;
            case 2:
            	queryDSLAM(resInfoList,buizList);
            	break;
            case 3:
            	queryNetSwitch(resInfoList,buizList);
            	break;
            }
            // The list is serialized even when some entries were never filled by a lookup and
            // still carry only their names.
            result = PSTNPortBuizModel.toXMLElemnet(xmlDomObj, buizList);
            return result;
        } finally {
            // Runs whether the query succeeds or throws, including the AppException from
            // queryDSLAM or queryNetSwitch when an access ID has no route, so cleanUp is reached
            // after every request.
            this.getRmeBaseDao().cleanUp();
        }
    }

    /**
     * For each ResInfo element, resolves the access ID to a port and its equipment, then fills a
     * fixed list of entries from several lookups. Unlike the other two paths it does not stop when
     * no route is found: portID and eqpID stay empty strings and the lookups run with them, so the
     * element still yields a model.
     */
    private void queryPSTN(NodeList resInfoList,List buizList) throws AppException {
    	int count = resInfoList.getLength();
    	for(int i = 0; i< count ;i++){
    		// A NodeList from getElementsByTagName holds only elements, so this check never skips
    		// a real ResInfo element.
    		if(resInfoList.item(i).getNodeType()!=Node.ELEMENT_NODE)
    			continue;
    		Element resElem = (Element)resInfoList.item(i);
    		// getAttribute gives an empty string when AccessId is absent, and that value is then
    		// the filter in every route and order query below.
    		String accessID = resElem.getAttribute("AccessId");
    		// Layer 1 and access type 2, with no resource-type filter (which excludes type 315
    		// rows) and any parent type. The first pair is read as port ID then equipment ID.
    		// Because the layer is fixed at 1, the LAYER ordering does not decide between several
    		// matching rows.
    		String[] values = this.queryRouteObj(accessID,1 , 2, -1, -1);
    		String portID = "",eqpID = "" ;
    		// A non-empty result holds at least one full pair, so index 1 is in range here.
    		if(values.length>0){
    			portID = values[0];
    			eqpID = values[1];
    		}
    		PSTNPortBuizModel model = new PSTNPortBuizModel();
    		buizList.add(model);
    		
    		// Each entry is created and added up front with only its name. The lookups below set
    		// the ID and number on these same objects, and an entry whose lookup finds nothing
    		// keeps just its name.
    		ObjValuModel branchNoVModel = new ObjValuModel();
    		branchNoVModel.setObjName("局站编码");
    		model.add(branchNoVModel);
    		
    		ObjValuModel eqpNoVModel = new ObjValuModel();
    		eqpNoVModel.setObjName("设备编码");
    		model.add(eqpNoVModel);
    		
    		ObjValuModel exchangeTypeVModel = new ObjValuModel();
    		exchangeTypeVModel.setObjName("交换机型号");
    		model.add(exchangeTypeVModel);
    		
    		ObjValuModel directNoVModel = new ObjValuModel();
    		directNoVModel.setObjName("局向编码");
    		model.add(directNoVModel);
    		
    		ObjValuModel shelfNoVModel = new ObjValuModel();
    		shelfNoVModel.setObjName("机架编码");
    		model.add(shelfNoVModel);
    		
    		ObjValuModel rackNoVModel = new ObjValuModel();
    		rackNoVModel.setObjName("机框编码");
    		model.add(rackNoVModel);
    		
    		ObjValuModel disktNoVModel = new ObjValuModel();
    		disktNoVModel.setObjName("机盘编码");
    		model.add(disktNoVModel);
    		
    		ObjValuModel portNoVModel = new ObjValuModel();
    		portNoVModel.setObjName("端口编码");
    		model.add(portNoVModel);
    		
    		ObjValuModel portTypeVModel = new ObjValuModel();
    		portTypeVModel.setObjName("端口业务类型");
    		model.add(portTypeVModel);
    		
    		ObjValuModel netAdminVModel = new ObjValuModel();
    		netAdminVModel.setObjName("网管逻辑号");
    		model.add(netAdminVModel);
    		
    		ObjValuModel exchangeModuleVModel = new ObjValuModel();
    		exchangeModuleVModel.setObjName("交换模块号");
    		model.add(exchangeModuleVModel);
    		
    		ObjValuModel controlOfficeVModel = new ObjValuModel();
    		controlOfficeVModel.setObjName("程控功能");
    		model.add(controlOfficeVModel);
    		
    		ObjValuModel eIDVModel = new ObjValuModel();
    		eIDVModel.setObjName("EID");
    		model.add(eIDVModel);
    		
    		ObjValuModel tIDVModel = new ObjValuModel();
    		tIDVModel.setObjName("TID");
    		model.add(tIDVModel);
    		
    		ObjValuModel portStateVModel = new ObjValuModel();
    		portStateVModel.setObjName("端口状态");
    		model.add(portStateVModel);
    		
    		ObjValuModel logicalNoVModel = new ObjValuModel();
    		logicalNoVModel.setObjName("逻辑号码");
    		model.add(logicalNoVModel);
    		
    		ObjValuModel physicsNoVModel = new ObjValuModel();
    		physicsNoVModel.setObjName("物理号码");
    		model.add(physicsNoVModel);
    		
    		ObjValuModel accountVModel = new ObjValuModel();
    		accountVModel.setObjName("ADSL账号");
    		model.add(accountVModel);
    		
    		ObjValuModel hColPortVModel = new ObjValuModel();
    		hColPortVModel.setObjName("横列端子");
    		model.add(hColPortVModel);
    		
    		ObjValuModel vColPortVModel = new ObjValuModel();
    		vColPortVModel.setObjName("直列端子");
    		model.add(vColPortVModel);
    		
    		
    		ObjValuModel joinPort11Model = new ObjValuModel();
    		joinPort11Model.setObjName("交接箱入端子1");
    		model.add(joinPort11Model);
    		
    		ObjValuModel joinPort12Model = new ObjValuModel();
    		joinPort12Model.setObjName("交接箱出端子1");
    		model.add(joinPort12Model);
    		
    		ObjValuModel joinPort21Model = new ObjValuModel();
    		joinPort21Model.setObjName("交接箱入端子2");
    		model.add(joinPort21Model);
    		
    		ObjValuModel joinPort22Model = new ObjValuModel();
    		joinPort22Model.setObjName("交接箱出端子2");
    		model.add(joinPort22Model);
    		
    		ObjValuModel dpPort1VModel = new ObjValuModel();
    		dpPort1VModel.setObjName("分线盒端子1");
    		model.add(dpPort1VModel);
    		
    		ObjValuModel dpPort2VModel = new ObjValuModel();
    		dpPort2VModel.setObjName("分线盒端子2");
    		model.add(dpPort2VModel);
    		
    		ObjValuModel orderNoVModel = new ObjValuModel();
    		orderNoVModel.setObjName("PSTN业务定单号");
    		model.add(orderNoVModel);
    		 
    		// queryStationDirectForEqp returns [DIRE_ID, DIRE_NO, DIRE_NAME, STATION_ID,
    		// STATION_NO]. Indexes 3 and 4 go to the station entry, and 0 and 1 go to the
    		// direction entry.
    		String[] eqpResult = this.queryStationDirectForEqp(eqpID);
    		// Each length check only tests for an empty result. A non-empty array from these
    		// helpers always has its full fixed length, so the fixed indexes stay in range.
    		if(eqpResult.length >0){
    			branchNoVModel.setObjID(eqpResult[3]);
    			branchNoVModel.setObjNo(eqpResult[4]);
    			
    			directNoVModel.setObjID(eqpResult[0]);
    			directNoVModel.setObjNo(eqpResult[1]);
    		}
    		// queryRackFromPort returns eight values as ID/number pairs for port, card, shelf and
    		// rack. Here the shelf pair (4, 5) fills rackNoVModel and the rack pair (6, 7) fills
    		// shelfNoVModel.
    		String[] rackResult = this.queryRackFromPort(portID);
    		if(rackResult.length >0 ){
    			portNoVModel.setObjID(rackResult[0]);
    			portNoVModel.setObjNo(rackResult[1]);
    			
    			disktNoVModel.setObjID(rackResult[2]);
    			disktNoVModel.setObjNo(rackResult[3]);
    			
    			rackNoVModel.setObjID(rackResult[4]);
    			rackNoVModel.setObjNo(rackResult[5]);
    			
    			shelfNoVModel.setObjID(rackResult[6]);
    			shelfNoVModel.setObjNo(rackResult[7]);
    		}
    		
    		// queryEqpMfrModel returns [eqpID, EQP_NO, EQP_NAME, MFR_ID, MFR, EQP_MODEL_ID,
    		// EQP_MODEL]. This path takes the equipment pair (0, 1) and the model pair (5, 6).
    		String[] mfrModelResult = this.queryEqpMfrModel(eqpID);
    		if(mfrModelResult.length > 0){
    			eqpNoVModel.setObjID(mfrModelResult[0]);
    			eqpNoVModel.setObjNo(mfrModelResult[1]);
    			
    			exchangeTypeVModel.setObjID(mfrModelResult[5]);
    			exchangeTypeVModel.setObjNo(mfrModelResult[6]);
    		}
    		
    		// queryPortInfo returns the operation type ID and name, ALIAS, EXCHANGE_MODULE_NO,
    		// EID, TID, then the state ID and its DESC_CHINA text. Only the type and state entries
    		// get an ID; the four plain attributes set just a number.
    		String[] portResult = this.queryPortInfo(portID);
    		if(portResult.length > 0){
    			portTypeVModel.setObjID(portResult[0]);
    			portTypeVModel.setObjNo(portResult[1]);
    			
    			netAdminVModel.setObjNo(portResult[2]);
    			
    			exchangeModuleVModel.setObjNo(portResult[3]);
    			
    			eIDVModel.setObjNo(portResult[4]);
    			
    			tIDVModel.setObjNo(portResult[5]);
    			
    			portStateVModel.setObjID(portResult[6]);
    			portStateVModel.setObjNo(portResult[7]);
    		}
    		
    		// The single element is the joined flag text from queryUserPortInfo. It is present
    		// whenever a PUB_LOG_USERPORT row matches, even if every flag was unknown and the text
    		// is empty.
    		String[] userPortResult = this.queryUserPortInfo(portID);
    		if(userPortResult.length >0)
    			controlOfficeVModel.setObjNo(userPortResult[0]);
    		
    		// No layer filter, access type 1, resource type 6039 and any parent type. The first
    		// RES_ID is stored as the ID and also passed to queryCodeNo, which maps 6039 to
    		// CODE_SHLR_LOGIC.CODE_NAME.
    		String[] logicNoResult = this.queryRouteObj(accessID,-1 , 1, 6039, -1);
    		if(logicNoResult.length >0){
    			logicalNoVModel.setObjID(logicNoResult[0]);
    			logicalNoVModel.setObjNo(this.queryCodeNo(6039, logicNoResult[0]));
    		}
    		
    		// Same pattern with type 6000, which queryCodeNo reads from CODE_RES. Only the first
    		// returned pair is used, even when several rows match.
    		String[] physicNoResult = this.queryRouteObj(accessID,-1 , 1, 6000, -1);
    		if(physicNoResult.length >0){
    			physicsNoVModel.setObjID(physicNoResult[0]);
    			physicsNoVModel.setObjNo(this.queryCodeNo(6000, physicNoResult[0]));
    		}
    		
    		// Type 6024 resolves through CODE_ACCOUNT.ACCOUNT in queryCodeNo.
    		String[] accountResult = this.queryRouteObj(accessID,-1 , 1, 6024, -1);
    		if(accountResult.length >0){
    			accountVModel.setObjID(accountResult[0]);
    			accountVModel.setObjNo(this.queryCodeNo(6024, accountResult[0]));
    		}
    		 
    		
    		// Access type 2 and resource type 315 at layer 2 for this entry, then the same query
    		// at layer 3 for the next entry. Both take the first RES_ID and turn it into a
    		// terminal number with queryTermNo.
    		String[] hVResult = this.queryRouteObj(accessID,2 , 2, 315, -1);
    		if( hVResult.length >0 ){
    			hColPortVModel.setObjID(hVResult[0]);
    			hColPortVModel.setObjNo(this.queryTermNo(315, hVResult[0]));
    		}
    			
    			// hVResult is reused for the layer-3 lookup; the layer-2 result is no longer
    			// needed once hColPortVModel has been set.
    			hVResult = this.queryRouteObj(accessID,3 , 2, 315, -1);
        		if( hVResult.length >0 ){
        			vColPortVModel.setObjID(hVResult[0]);
        			vColPortVModel.setObjNo(this.queryTermNo(315, hVResult[0]));
        		}
    		
        		// Access type 3 and resource type 315 with parent type 803, highest layer first.
        		// The array holds RES_ID/PARENT_RES_ID pairs, so the even indexes 0, 2, 4 and 6
        		// are the RES_IDs of rows one to four. Example: three rows give length 6, which
        		// fails the >= 8 test and passes >= 4, so only the first two entries are filled
        		// and the third row is ignored.
        		String[] joinResult = this.queryRouteObj(accessID,-1 , 3, 315, 803);
        		if(joinResult.length >= 8){
        			joinPort11Model.setObjID(joinResult[0]);
        			joinPort11Model.setObjNo( queryTermNo(315, joinResult[0]));
            		
        			joinPort12Model.setObjID(joinResult[2]);
        			joinPort12Model.setObjNo( queryTermNo(315, joinResult[2]));
    				
        			joinPort21Model.setObjID(joinResult[4]);
        			joinPort21Model.setObjNo( queryTermNo(315, joinResult[4]));
    				
        			joinPort22Model.setObjID(joinResult[6]);
        			joinPort22Model.setObjNo( queryTermNo(315, joinResult[6]));
    				
        		}else if(joinResult.length >= 4){
        			joinPort11Model.setObjID(joinResult[0]);
        			joinPort11Model.setObjNo( queryTermNo(315, joinResult[0]));
            		
        			joinPort12Model.setObjID(joinResult[2]);
        			joinPort12Model.setObjNo( queryTermNo(315, joinResult[2]));
        		}else if(joinResult.length >0){
        			joinPort11Model.setObjID(joinResult[0]);
        			joinPort11Model.setObjNo( queryTermNo(315, joinResult[0]));
        		}
        		
        		// Same scheme with parent type 804 and two slots. Two or more rows (length >= 4)
        		// fill both entries from indexes 0 and 2; one row fills only the first entry.
        		String[] dpResult = this.queryRouteObj(accessID,-1 , 3, 315, 804);
        		if(dpResult.length >= 4){
        			dpPort1VModel.setObjID(dpResult[0]);
        			dpPort1VModel.setObjNo( queryTermNo(315, dpResult[0]));
            		
        			dpPort2VModel.setObjID(dpResult[2]);
        			dpPort2VModel.setObjNo( queryTermNo(315, dpResult[2]));
        		}else if(dpResult.length >0){
        			dpPort1VModel.setObjID(dpResult[0]);
        			dpPort1VModel.setObjNo( queryTermNo(315, dpResult[0]));
        		}
        		// queryOrderInfo returns [WORK_ORDER_CODE, ORDER_CODE, OPR_STATE_ID, state text].
        		// The work order code becomes the ID and the order code becomes the number.
        		String[] orderResult = this.queryOrderInfo(accessID);
        		if(orderResult.length > 0 ){
        			orderNoVModel.setObjID(orderResult[0]);
        			orderNoVModel.setObjNo(orderResult[1]);
        		}
    	}
    	
        
        
    }
    
    /**
     * Same per-element flow as queryPSTN with a different field list. It has a manufacturer entry
     * in place of the exchange type, takes VLAN and SLA from queryDSLAMPortInfo, and has no
     * exchange-module, EID, TID or user-port flag entries.
     */
    private void queryDSLAM(NodeList resInfoList,List buizList) throws AppException{
    	int count = resInfoList.getLength();
    	for(int i = 0; i< count ;i++){
    		if(resInfoList.item(i).getNodeType()!=Node.ELEMENT_NODE)
    			continue;
    		Element resElem = (Element)resInfoList.item(i);
    		String accessID = resElem.getAttribute("AccessId");
    		String[] values = this.queryRouteObj(accessID,1 , 2, -1, -1);
    		String portID = "",eqpID = "" ;
    		if(values.length>0){
    			portID = values[0];
    			eqpID = values[1];
    		}else{
    			// A missing route aborts the whole request. The exception leaves through
    			// processRmeBuiz, so models already built for earlier ResInfo elements are never
    			// serialized.
    			throw new AppException("not route");
    		}
    		PSTNPortBuizModel model = new PSTNPortBuizModel();
    		buizList.add(model);
    		
    		ObjValuModel branchNoVModel = new ObjValuModel();
    		branchNoVModel.setObjName("局站编码");
    		model.add(branchNoVModel);
    		
    		ObjValuModel eqpNoVModel = new ObjValuModel();
    		eqpNoVModel.setObjName("设备编码");
    		model.add(eqpNoVModel);
    		
    		ObjValuModel mfrVModel = new ObjValuModel();
    		mfrVModel.setObjName("生产厂家");
    		model.add(mfrVModel);
    		
    		ObjValuModel directNoVModel = new ObjValuModel();
    		directNoVModel.setObjName("局向编码");
    		model.add(directNoVModel);
    		
    		ObjValuModel shelfNoVModel = new ObjValuModel();
    		shelfNoVModel.setObjName("机架编码");
    		model.add(shelfNoVModel);
    		
    		ObjValuModel rackNoVModel = new ObjValuModel();
    		rackNoVModel.setObjName("机框编码");
    		model.add(rackNoVModel);
    		
    		ObjValuModel disktNoVModel = new ObjValuModel();
    		disktNoVModel.setObjName("机盘编码");
    		model.add(disktNoVModel);
    		
    		ObjValuModel portNoVModel = new ObjValuModel();
    		portNoVModel.setObjName("端口编码");
    		model.add(portNoVModel);
    		
    		ObjValuModel portTypeVModel = new ObjValuModel();
    		portTypeVModel.setObjName("端口业务类型");
    		model.add(portTypeVModel);
    		
    		ObjValuModel vlanVModel = new ObjValuModel();
    		vlanVModel.setObjName("VLAN");
    		model.add(vlanVModel);
    		
    		ObjValuModel slaVModel = new ObjValuModel();
    		slaVModel.setObjName("SLA级别");
    		model.add(slaVModel);
    		
    		ObjValuModel portStateVModel = new ObjValuModel();
    		portStateVModel.setObjName("端口状态");
    		model.add(portStateVModel);
    		
    		ObjValuModel accountVModel = new ObjValuModel();
    		accountVModel.setObjName("ADSL账号");
    		model.add(accountVModel);
    		
    		ObjValuModel logicalNoVModel = new ObjValuModel();
    		logicalNoVModel.setObjName("逻辑号码");
    		model.add(logicalNoVModel);
    		
    		ObjValuModel physicsNoVModel = new ObjValuModel();
    		physicsNoVModel.setObjName("物理号码");
    		model.add(physicsNoVModel);
    		
    		ObjValuModel hColPortVModel = new ObjValuModel();
    		hColPortVModel.setObjName("横列端子");
    		model.add(hColPortVModel);
    		
    		ObjValuModel vColPortVModel = new ObjValuModel();
    		vColPortVModel.setObjName("直列端子");
    		model.add(vColPortVModel);
    		
    		ObjValuModel joinPort11Model = new ObjValuModel();
    		joinPort11Model.setObjName("交接箱入端子1");
    		model.add(joinPort11Model);
    		
    		ObjValuModel joinPort12Model = new ObjValuModel();
    		joinPort12Model.setObjName("交接箱出端子1");
    		model.add(joinPort12Model);
    		
    		ObjValuModel joinPort21Model = new ObjValuModel();
    		joinPort21Model.setObjName("交接箱入端子2");
    		model.add(joinPort21Model);
    		
    		
    		ObjValuModel joinPort22Model = new ObjValuModel();
    		joinPort22Model.setObjName("交接箱出端子2");
    		model.add(joinPort22Model);
    		
    		ObjValuModel dpPort1VModel = new ObjValuModel();
    		dpPort1VModel.setObjName("分线盒端子1");
    		model.add(dpPort1VModel);
    		
    		ObjValuModel dpPort2VModel = new ObjValuModel();
    		dpPort2VModel.setObjName("分线盒端子2");
    		model.add(dpPort2VModel);
    		
    		ObjValuModel orderNoVModel = new ObjValuModel();
    		orderNoVModel.setObjName("ADSL业务定单号");
    		model.add(orderNoVModel);
    		
    		String[] eqpResult = this.queryStationDirectForEqp(eqpID);
    		if(eqpResult.length >0){
    			branchNoVModel.setObjID(eqpResult[3]);
    			branchNoVModel.setObjNo(eqpResult[4]);
    			
    			directNoVModel.setObjID(eqpResult[0]);
    			directNoVModel.setObjNo(eqpResult[1]);
    		}
    		String[] rackResult = this.queryRackFromPort(portID);
    		if(rackResult.length >0 ){
    			portNoVModel.setObjID(rackResult[0]);
    			portNoVModel.setObjNo(rackResult[1]);
    			
    			disktNoVModel.setObjID(rackResult[2]);
    			disktNoVModel.setObjNo(rackResult[3]);
    			
    			rackNoVModel.setObjID(rackResult[4]);
    			rackNoVModel.setObjNo(rackResult[5]);
    			
    			shelfNoVModel.setObjID(rackResult[6]);
    			shelfNoVModel.setObjNo(rackResult[7]);
    		}
    		
    		// This path uses the manufacturer pair (3, 4) of queryEqpMfrModel rather than the
    		// model pair used by queryPSTN.
    		String[] mfrModelResult = this.queryEqpMfrModel(eqpID);
    		if(mfrModelResult.length > 0){
    			eqpNoVModel.setObjID(mfrModelResult[0]);
    			eqpNoVModel.setObjNo(mfrModelResult[1]);
    			
    			mfrVModel.setObjID(mfrModelResult[3]);
    			mfrVModel.setObjNo(mfrModelResult[4]);
    		}
    		
    		// Only the operation type and state pairs of queryPortInfo are used here; indexes 2 to
    		// 5 are read only by queryPSTN.
    		String[] portResult = this.queryPortInfo(portID);
    		if(portResult.length > 0){
    			portTypeVModel.setObjID(portResult[0]);
    			portTypeVModel.setObjNo(portResult[1]);
    			
    			portStateVModel.setObjID(portResult[6]);
    			portStateVModel.setObjNo(portResult[7]);
    		}
    		
    		// queryDSLAMPortInfo returns [SLA, VLAN]. Index 0 is stored as the SLA entry's ID and
    		// index 1 as the VLAN entry's number.
    		String[] dslamPortResult = this.queryDSLAMPortInfo(portID);
    		if(dslamPortResult.length >0){
    			slaVModel.setObjID(dslamPortResult[0]);
    			vlanVModel.setObjNo(dslamPortResult[1]);
    		}
    		
    		String[] logicNoResult = this.queryRouteObj(accessID,-1 , 1, 6039, -1);
    		if(logicNoResult.length >0){
    			logicalNoVModel.setObjID(logicNoResult[0]);
    			logicalNoVModel.setObjNo(this.queryCodeNo(6039, logicNoResult[0]));
    		}
    		
    		String[] physicNoResult = this.queryRouteObj(accessID,-1 , 1, 6000, -1);
    		if(physicNoResult.length >0){
    			physicsNoVModel.setObjID(physicNoResult[0]);
    			physicsNoVModel.setObjNo(this.queryCodeNo(6000, physicNoResult[0]));
    		}
    		
    		String[] accountResult = this.queryRouteObj(accessID,-1 , 1, 6024, -1);
    		if(accountResult.length >0){
    			accountVModel.setObjID(accountResult[0]);
    			accountVModel.setObjNo(this.queryCodeNo(6024, accountResult[0]));
    		}
    		
    		String[] hVResult = this.queryRouteObj(accessID,2 , 2, 315, -1);
    		if( hVResult.length >0 ){
    			hColPortVModel.setObjID(hVResult[0]);
    			hColPortVModel.setObjNo(this.queryTermNo(315, hVResult[0]));
    		}
			
			hVResult = this.queryRouteObj(accessID,3 , 2, 315, -1);
    		if( hVResult.length >0 ){
    			vColPortVModel.setObjID(hVResult[0]);
    			vColPortVModel.setObjNo(this.queryTermNo(315, hVResult[0]));
    		}
    		
    		// Same slot rules as in queryPSTN: at least four rows fill all four junction entries,
    		// two or three rows fill the first pair, and one row fills only the first entry.
    		String[] joinResult = this.queryRouteObj(accessID,-1 , 3, 315, 803);
    		if(joinResult.length >= 8){
    			joinPort11Model.setObjID(joinResult[0]);
    			joinPort11Model.setObjNo( queryTermNo(315, joinResult[0]));
        		
    			joinPort12Model.setObjID(joinResult[2]);
    			joinPort12Model.setObjNo( queryTermNo(315, joinResult[2]));
				
    			joinPort21Model.setObjID(joinResult[4]);
    			joinPort21Model.setObjNo( queryTermNo(315, joinResult[4]));
				
    			joinPort22Model.setObjID(joinResult[6]);
    			joinPort22Model.setObjNo( queryTermNo(315, joinResult[6]));
				
    		}else if(joinResult.length >= 4){
    			joinPort11Model.setObjID(joinResult[0]);
    			joinPort11Model.setObjNo( queryTermNo(315, joinResult[0]));
        		
    			joinPort12Model.setObjID(joinResult[2]);
    			joinPort12Model.setObjNo( queryTermNo(315, joinResult[2]));
    		}else if(joinResult.length >0){
    			joinPort11Model.setObjID(joinResult[0]);
    			joinPort11Model.setObjNo( queryTermNo(315, joinResult[0]));
    		}
    		
    		String[] dpResult = this.queryRouteObj(accessID,-1 , 3, 315, 804);
    		if(dpResult.length >= 4){
    			dpPort1VModel.setObjID(dpResult[0]);
    			dpPort1VModel.setObjNo( queryTermNo(315, dpResult[0]));
        		
    			dpPort2VModel.setObjID(dpResult[2]);
    			dpPort2VModel.setObjNo( queryTermNo(315, dpResult[2]));
    		}else if(dpResult.length >0){
    			dpPort1VModel.setObjID(dpResult[0]);
    			dpPort1VModel.setObjNo( queryTermNo(315, dpResult[0]));
    		}
    		String[] orderResult = this.queryOrderInfo(accessID);
    		if(orderResult.length > 0 ){
    			orderNoVModel.setObjID(orderResult[0]);
    			orderNoVModel.setObjNo(orderResult[1]);
    		}
    	}
    }
    
    /**
     * Per-element flow for switch ports. After the route lookup it reads equipment, room, station
     * and model from queryNetSwitchRoomInfo, card and port from queryRackFromPort, port attributes
     * from queryNetSwitchPortInfo, and the order from queryOrderInfo. It has no code-number or
     * terminal lookups, and like queryDSLAM it throws when an access ID has no route.
     */
    private void queryNetSwitch(NodeList resInfoList,List buizList) throws AppException{
    	int count = resInfoList.getLength();
    	for(int i = 0; i< count ;i++){
    		if(resInfoList.item(i).getNodeType()!=Node.ELEMENT_NODE)
    			continue;
    		Element resElem = (Element)resInfoList.item(i);
    		String accessID = resElem.getAttribute("AccessId");
    		String[] values = this.queryRouteObj(accessID,1 , 2, -1, -1);
    		String portID = "",eqpID = "" ;
    		if(values.length>0){
    			portID = values[0];
    			eqpID = values[1];
    		}else{
    			throw new AppException("not route");
    		}
    		PSTNPortBuizModel model = new PSTNPortBuizModel();
    		buizList.add(model);
    		
    		ObjValuModel branchNoVModel = new ObjValuModel();
    		branchNoVModel.setObjName("局站编码");
    		model.add(branchNoVModel);
    		
    		ObjValuModel roomNoVModel = new ObjValuModel();
    		roomNoVModel.setObjName("机房编码");
    		model.add(roomNoVModel);
    		
    		ObjValuModel eqpNoVModel = new ObjValuModel();
    		eqpNoVModel.setObjName("设备编码");
    		model.add(eqpNoVModel);
    		
    		ObjValuModel eqpNameVModel = new ObjValuModel();
    		eqpNameVModel.setObjName("设备名称");
    		model.add(eqpNameVModel);
    		
    		ObjValuModel eqpModelVModel = new ObjValuModel();
    		eqpModelVModel.setObjName("设备型号");
    		model.add(eqpModelVModel);
    		
    		ObjValuModel addressVModel = new ObjValuModel();
    		addressVModel.setObjName("覆盖地址");
    		model.add(addressVModel);
    		
    		ObjValuModel disktNoVModel = new ObjValuModel();
    		disktNoVModel.setObjName("机盘编码");
    		model.add(disktNoVModel);
    		
    		ObjValuModel portNoVModel = new ObjValuModel();
    		portNoVModel.setObjName("端口编码");
    		model.add(portNoVModel);
    		
    		ObjValuModel portPurposeVModel = new ObjValuModel();
    		portPurposeVModel.setObjName("端口用途");
    		model.add(portPurposeVModel);
    		
    		ObjValuModel oprStateVModel = new ObjValuModel();
    		oprStateVModel.setObjName("业务状态");
    		model.add(oprStateVModel);
    		
    		ObjValuModel vlanRangeVModel = new ObjValuModel();
    		vlanRangeVModel.setObjName("VLAN范围");
    		model.add(vlanRangeVModel);
    		
    		ObjValuModel slaVModel = new ObjValuModel();
    		slaVModel.setObjName("SLA级别");
    		model.add(slaVModel);
    		
    		ObjValuModel lanAccountVModel = new ObjValuModel();
    		lanAccountVModel.setObjName("LAN专线账号");
    		model.add(lanAccountVModel);
    		
    		ObjValuModel orderNoVModel = new ObjValuModel();
    		orderNoVModel.setObjName("LAN专线业务定单号");
    		model.add(orderNoVModel);
    		
    		ObjValuModel notesVModel = new ObjValuModel();
    		notesVModel.setObjName("备注");
    		model.add(notesVModel);
    		
    		
    		// queryNetSwitchRoomInfo returns EQP_NO, ADDRESS, then ID/number pairs for room,
    		// station and equipment model. The two equipment entries take eqpID from the route as
    		// their ID, because the query does not return it.
    		String[] infoResult = this.queryNetSwitchRoomInfo(eqpID);
    		if(infoResult.length > 0){
    			eqpNoVModel.setObjID(eqpID);
    			eqpNoVModel.setObjNo(infoResult[0]);
    			
    			eqpNameVModel.setObjID(eqpID);
    			eqpNameVModel.setObjNo(infoResult[1]);
    			
    			roomNoVModel.setObjID(infoResult[2]);
    			roomNoVModel.setObjNo(infoResult[3]);
    			
    			branchNoVModel.setObjID(infoResult[4]);
    			branchNoVModel.setObjNo(infoResult[5]);
    			
    			eqpModelVModel.setObjID(infoResult[6]);
    			eqpModelVModel.setObjNo(infoResult[7]);
    		}
    		// Only the port (0, 1) and card (2, 3) pairs of queryRackFromPort are used; this field
    		// list has no shelf or rack entries.
    		String[] rackResult = this.queryRackFromPort(portID);
    		if(rackResult.length >0 ){
    			portNoVModel.setObjID(rackResult[0]);
    			portNoVModel.setObjNo(rackResult[1]);
    			
    			disktNoVModel.setObjID(rackResult[2]);
    			disktNoVModel.setObjNo(rackResult[3]);
    		}
    		// queryNetSwitchPortInfo returns [PORT_PURPOSE, state text, VLAN_RANGE, SLA, NOTES].
    		// Each value is stored as a number only, with no ID.
    		String[] portResult = this.queryNetSwitchPortInfo(portID);
    		if(portResult.length > 0){
    			portPurposeVModel.setObjNo(portResult[0]);
    			oprStateVModel.setObjNo(portResult[1]);
    			vlanRangeVModel.setObjNo(portResult[2]);
    			slaVModel.setObjNo(portResult[3]);
    			notesVModel.setObjNo(portResult[4]);
    		}
    		// An access with no request row leaves orderNoVModel with only its name.
    		String[] orderResult = this.queryOrderInfo(accessID);
    		if(orderResult.length > 0 ){
    			orderNoVModel.setObjID(orderResult[0]);
    			orderNoVModel.setObjNo(orderResult[1]);
    		}
    	}
    }
    
    
    
    // A negative (or -1) argument leaves that column unfiltered; RES_ID and PARENT_RES_ID are returned in pairs.
    public String[] queryRouteObj(String accessID, int parentReslevel, int objTypeID,  int codeTypeID ,int codeID ){
    	// Joins ASN_ACCESS to ASN_RES_LINK on LINK_ID for one access ID and returns RES_ID and
    	// PARENT_RES_ID per row, ordered by B.LAYER descending. objTypeID and parentReslevel are
    	// skipped only when exactly -1, while codeTypeID and codeID are skipped for any negative
    	// value. With codeTypeID negative, the query also drops RES_TYPE_ID 315 rows. Example: two
    	// matching rows give [R1, P1, R2, P2], length 4.
    	List buizModel = new ArrayList();
    	ValueModel rme_rack_model = new ValueModel("ASN_ACCESS A, ASN_RES_LINK B");
    	if(objTypeID != -1){
            rme_rack_model.setKeyFieldValue("A.ACCESS_TYPE", String.valueOf(objTypeID));
    		rme_rack_model.setkeyFieldoperValue("A.ACCESS_TYPE", "=");
    		rme_rack_model.setlinkedcondition("A.ACCESS_TYPE", "and");
    	}else{
    		// When a condition is left out, its column is added to the selected fields instead;
    		// the loop below reads only RES_ID and PARENT_RES_ID.
    		rme_rack_model.appendResultField("A.ACCESS_TYPE");
    	}
    	if(parentReslevel != -1){
    		rme_rack_model.setKeyFieldValue("B.LAYER", String.valueOf(parentReslevel));
    		rme_rack_model.setkeyFieldoperValue("B.LAYER", "=");
    		rme_rack_model.setlinkedcondition("B.LAYER", "and");
    	}else{
    		rme_rack_model.appendResultField("B.LAYER");
    	}
    	String extraStr;
    	// The two extra clauses differ only in the RES_TYPE_ID <> 315 test. Both keep the LINK_ID
    	// join, treat a null delete_State as '0', and end with the ORDER BY.
    	if(codeTypeID < 0){
    		extraStr = "and B.LINK_ID=A.LINK_ID and B.RES_TYPE_ID <> 315 and nvl(A.delete_State,'0')='0' and nvl(B.delete_State,'0')='0' order by B.LAYER desc";
    	}else{
    		rme_rack_model.setKeyFieldValue("B.RES_TYPE_ID",String.valueOf(codeTypeID));
    		rme_rack_model.setkeyFieldoperValue("B.RES_TYPE_ID", "=");
    		rme_rack_model.setlinkedcondition("B.RES_TYPE_ID", "and");
    		extraStr = "and B.LINK_ID=A.LINK_ID and nvl(A.delete_State,'0')='0' and nvl(B.delete_State,'0')='0' order by B.LAYER desc";
    	}
    	if(codeID < 0){
    		rme_rack_model.appendResultField("B.PARENT_RES_TYPE_ID");
    	}else{
    		rme_rack_model.setKeyFieldValue("B.PARENT_RES_TYPE_ID", String.valueOf(codeID));
    		rme_rack_model.setkeyFieldoperValue("B.PARENT_RES_TYPE_ID", "=");
    		rme_rack_model.setlinkedcondition("B.PARENT_RES_TYPE_ID", "and");
    	}
    	// accessID is already a String; String.valueOf turns a null into the text "null" rather
    	// than failing.
    	rme_rack_model.setKeyFieldValue("A.ACCESS_ID",String.valueOf(accessID));
    	rme_rack_model.setkeyFieldoperValue("A.ACCESS_ID", "=");
    	rme_rack_model.setextracondition(extraStr);
    	
    	// These two columns are selected whatever filters are set, because the loop reads exactly
    	// these two per row.
    	rme_rack_model.appendResultField("B.RES_ID");
    	rme_rack_model.appendResultField("B.PARENT_RES_ID");
    	
    	List rackList = getRmeBaseDao().getModel(rme_rack_model);
    	Iterator iterator = rackList.iterator();
    	while(iterator.hasNext()){
    		ValueModel rackModel = (ValueModel)iterator.next();
    		Object rackObj = rackModel.getFieldValue("B.RES_ID");
    		// A null column becomes an empty string, so every row adds exactly two entries and the
    		// pair layout holds.
    		buizModel.add((rackObj == null)?"":rackObj.toString());
    		rackObj = rackModel.getFieldValue("B.PARENT_RES_ID");
    		buizModel.add((rackObj == null)?"":rackObj.toString());
    	}
    	return (String[])buizModel.toArray(new String[0]);
    }
    
    /**
     * Walks from the port up through card, slot card, slot, shelf and rack with Oracle (+) outer
     * joins, so a port lacking any parent still returns a row with those columns empty. Only the
     * first row is read, giving [portID, PORT_NO, CARD_ID, CARD_NO, SHELF_ID, SHELF_NO, RACK_ID,
     * RACK_NO], or an empty array when the port does not match.
     */
    public String[] queryRackFromPort(String portID){
    	List buizModel = new ArrayList();
    	ValueModel rme_rack_model = new ValueModel("RME_RACK A, RME_SHELF B,RME_SLOT C,RME_SLOT_CARD D,RME_CARD D2, RME_PORT E");
    	rme_rack_model.setKeyFieldValue("E.PORT_ID", portID);
		rme_rack_model.setkeyFieldoperValue("E.PORT_ID", "=");
    	
    	StringBuffer extraStr = new StringBuffer("and D.CARD_ID=d2.CARD_ID(+) and E.CARD_ID=D.CARD_ID(+) and D.SLOT_ID=C.SLOT_ID(+) and C.SHELF_ID=B.SHELF_ID(+) and B.RACK_ID=A.RACK_ID(+)");
    	// NVL maps a null DELETE_STATE to '0', so these tests also pass for outer-joined tables
    	// that have no matching row and whose columns are all null.
    	extraStr.append(" and NVL(A.DELETE_STATE,'0')='0'").append(" and NVL(B.DELETE_STATE,'0')='0'")
        		.append(" and NVL(C.DELETE_STATE,'0')='0'").append(" and NVL(D.DELETE_STATE,'0')='0'")
				.append(" and NVL(D2.DELETE_STATE,'0')='0'").append(" and NVL(E.DELETE_STATE,'0')='0'");
    	
    	rme_rack_model.setextracondition(extraStr.toString());
    	
    	rme_rack_model.appendResultField("E.PORT_NO");
    	rme_rack_model.appendResultField("D.CARD_ID");
    	rme_rack_model.appendResultField("D2.CARD_NO");
    	rme_rack_model.appendResultField("B.SHELF_ID");
    	rme_rack_model.appendResultField("B.SHELF_NO");
    	rme_rack_model.appendResultField("A.RACK_ID");
    	rme_rack_model.appendResultField("A.RACK_NO");
    	
    	List rackList = getRmeBaseDao().getModel(rme_rack_model);
    	Iterator iterator = rackList.iterator();
    	if(iterator.hasNext()){
    		ValueModel rackModel = (ValueModel)iterator.next();
    		// The first element is the caller's portID rather than a column, so index 0 always
    		// echoes the input.
    		Object rackObj = portID;
    		buizModel.add(rackObj);																												
    		rackObj = rackModel.getFieldValue("E.PORT_NO");
    		buizModel.add((rackObj == null)?"":rackObj.toString());
			rackObj = rackModel.getFieldValue("D.CARD_ID");
			buizModel.add((rackObj == null)?"":rackObj.toString());
			rackObj = rackModel.getFieldValue("D2.CARD_NO");
			buizModel.add((rackObj == null)?"":rackObj.toString());
    		rackObj = rackModel.getFieldValue("B.SHELF_ID");
    		buizModel.add((rackObj == null)?"":rackObj.toString());
    		rackObj = rackModel.getFieldValue("B.SHELF_NO");
    		buizModel.add((rackObj == null)?"":rackObj.toString());
    		rackObj = rackModel.getFieldValue("A.RACK_ID");
    		buizModel.add((rackObj == null)?"":rackObj.toString());
    		rackObj = rackModel.getFieldValue("A.RACK_NO");
    		buizModel.add((rackObj == null)?"":rackObj.toString());
    	}
    	return (String[])buizModel.toArray(new String[0]);
    	
    }
    
    /**
     * Reads the equipment number and name, its manufacturer through pub_mfr_res, and its model,
     * all outer-joined, so a missing manufacturer or model gives empty strings. Like
     * queryRackFromPort, it puts the input ID first. If several manufacturer links exist, only the
     * first row is used.
     */
    public String[] queryEqpMfrModel(String eqpID){
    	List buizModel = new ArrayList();
    	ValueModel rme_rack_model = new ValueModel("RME_EQP A,pub_mfr_res B ,PUB_MFR C,rme_eqp_model D");
		rme_rack_model.setKeyFieldValue("A.EQP_ID", eqpID);
		rme_rack_model.setkeyFieldoperValue("A.EQP_ID", "=");
    	
    	rme_rack_model.appendResultField("A.EQP_NO");
		rme_rack_model.appendResultField("A.EQP_NAME");
		rme_rack_model.appendResultField("C.MFR_ID");
		rme_rack_model.appendResultField("C.MFR");
		rme_rack_model.appendResultField("D.EQP_MODEL_ID");
		rme_rack_model.appendResultField("D.EQP_MODEL");
    	StringBuffer extraStr = new StringBuffer(" and a.eqp_id=b.res_id(+) and b.mfr_id=c.mfr_id(+) and a.eqp_model_id=d.eqp_model_id(+)");
		extraStr.append(" and NVL(A.DELETE_STATE,'0')='0'").append(" and NVL(B.DELETE_STATE,'0')='0'")
				.append(" and NVL(C.DELETE_STATE,'0')='0'").append(" and NVL(D.DELETE_STATE,'0')='0'");
    	rme_rack_model.setextracondition(extraStr.toString());
    	
    	
    	List rackList = getRmeBaseDao().getModel(rme_rack_model);
    	Iterator iterator = rackList.iterator();
    	if(iterator.hasNext()){
    		ValueModel rackModel = (ValueModel)iterator.next();
    		Object rackObj = eqpID;
    		buizModel.add(rackObj);																												
    		
    		rackObj = rackModel.getFieldValue("A.EQP_NO");
    		buizModel.add((rackObj == null)?"":rackObj.toString());
    		rackObj = rackModel.getFieldValue("A.EQP_NAME");
    		buizModel.add((rackObj == null)?"":rackObj.toString());
    		rackObj = rackModel.getFieldValue("C.MFR_ID");
    		buizModel.add((rackObj == null)?"":rackObj.toString());
    		rackObj = rackModel.getFieldValue("C.MFR");
    		String mfr = (rackObj == null)?"":rackObj.toString();
    		buizModel.add(mfr);
    		rackObj = rackModel.getFieldValue("D.EQP_MODEL_ID");
    		buizModel.add((rackObj == null)?"":rackObj.toString());
    		rackObj = rackModel.getFieldValue("D.EQP_MODEL");
    		String model = (rackObj == null)?"":rackObj.toString();
    		buizModel.add(model);
    	}
    	return (String[])buizModel.toArray(new String[0]);
    	
    }
    
    /**
     * Direction data comes through SPC_EXC_EQP_RELA by outer joins, but the station join
     * EQP.STATION_ID=C.STATION_ID has no (+). Equipment without a matching station therefore
     * returns no row, and the caller gets an empty array. Otherwise the first row gives [DIRE_ID,
     * DIRE_NO, DIRE_NAME, STATION_ID, STATION_NO].
     */
    public String[] queryStationDirectForEqp(String eqpID){
    	List buizModel = new ArrayList();
    	ValueModel rme_rack_model = new ValueModel("RME_EQP EQP,EXC_STATION_DIRECTION A,SPC_EXC_EQP_RELA B,SPC_STATION C");
		rme_rack_model.setKeyFieldValue("EQP.EQP_ID", eqpID);
		rme_rack_model.setkeyFieldoperValue("EQP.EQP_ID", "=");
    	
    	StringBuffer extraStr = new StringBuffer(" and EQP.EQP_ID=B.EQP_ID(+) and B.DIRE_ID=A.DIRE_ID(+) and  EQP.STATION_ID=C.STATION_ID ");
		extraStr.append(" and NVL(EQP.DELETE_STATE,'0')='0'").append(" and NVL(A.DELETE_STATE,'0')='0'")
				.append(" and NVL(B.DELETE_STATE,'0')='0'").append(" and NVL(C.DELETE_STATE,'0')='0'");
    	rme_rack_model.setextracondition(extraStr.toString());
    	
    	rme_rack_model.appendResultField("A.DIRE_ID");
		rme_rack_model.appendResultField("A.DIRE_NO");
		rme_rack_model.appendResultField("A.DIRE_NAME");
		rme_rack_model.appendResultField("C.STATION_ID");
		rme_rack_model.appendResultField("C.STATION_NO");
    	
    	List rackList = getRmeBaseDao().getModel(rme_rack_model);
    	Iterator iterator = rackList.iterator();
    	if(iterator.hasNext()){
    		ValueModel rackModel = (ValueModel)iterator.next();
    		Object rackObj = rackModel.getFieldValue("A.DIRE_ID");
    		buizModel.add((rackObj == null)?"":rackObj.toString());
    		rackObj = rackModel.getFieldValue("A.DIRE_NO");
    		String direNo = (rackObj == null)?"":rackObj.toString();
    		buizModel.add(direNo);
    		rackObj = rackModel.getFieldValue("A.DIRE_NAME");
    		String direName = (rackObj == null)?"":rackObj.toString();
    		buizModel.add(direName);
    		rackObj = rackModel.getFieldValue("C.STATION_ID");
    		String stationID = (rackObj == null)?"":rackObj.toString();
    		buizModel.add(stationID);
    		rackObj = rackModel.getFieldValue("C.STATION_NO");
    		String stationNo=(rackObj == null)?"":rackObj.toString();
    		buizModel.add(stationNo);
    	}
    	return (String[])buizModel.toArray(new String[0]);
    	
    }
    
    /**
     * Both joins here are inner joins. A port whose PORT_OPR_TYPE_ID or OPR_STATE_ID has no match
     * in RME_OPR_PORT_TYPE or PUB_RESTRICTION yields no row, and then all eight values are
     * missing, not only the type or state.
     */
    public String[] queryPortInfo(String portID){
    	List buizModel = new ArrayList();
    	ValueModel rme_rack_model = new ValueModel("RME_PORT  A,RME_OPR_PORT_TYPE B,PUB_RESTRICTION C");
		rme_rack_model.setKeyFieldValue("A.PORT_ID", portID);
		rme_rack_model.setkeyFieldoperValue("A.PORT_ID", "=");
    	
    	StringBuffer extraStr = new StringBuffer(" and A.PORT_OPR_TYPE_ID=B.PORT_OPR_TYPE_ID  AND A.OPR_STATE_ID=C.SERIAL_NO "); 
		extraStr.append(" and NVL(A.DELETE_STATE,'0')='0'").append(" and NVL(B.DELETE_STATE,'0')='0'").append(" and NVL(C.DELETE_STATE,'0')='0'");
    	rme_rack_model.setextracondition(extraStr.toString());
    	
    	rme_rack_model.appendResultField("A.PORT_OPR_TYPE_ID");
		rme_rack_model.appendResultField("B.PORT_OPR_TYPE");
		rme_rack_model.appendResultField("A.ALIAS");
		rme_rack_model.appendResultField("A.EXCHANGE_MODULE_NO");
		rme_rack_model.appendResultField("A.EID");
		rme_rack_model.appendResultField("A.TID");
		rme_rack_model.appendResultField("A.OPR_STATE_ID");
		rme_rack_model.appendResultField("C.DESC_CHINA");
    	
    	List rackList = getRmeBaseDao().getModel(rme_rack_model);
    	Iterator iterator = rackList.iterator();
    	if(iterator.hasNext()){
    		ValueModel rackModel = (ValueModel)iterator.next();
    		
    		Object rackObj = rackModel.getFieldValue("A.PORT_OPR_TYPE_ID");
    		buizModel.add((rackObj == null)?"":rackObj.toString());
    		rackObj = rackModel.getFieldValue("B.PORT_OPR_TYPE");
    		buizModel.add((rackObj == null)?"":rackObj.toString());
    		rackObj = rackModel.getFieldValue("A.ALIAS");
    		buizModel.add((rackObj == null)?"":rackObj.toString());
    		rackObj = rackModel.getFieldValue("A.EXCHANGE_MODULE_NO");
    		buizModel.add((rackObj == null)?"":rackObj.toString());
    		rackObj = rackModel.getFieldValue("A.EID");
    		buizModel.add((rackObj == null)?"":rackObj.toString());
    		rackObj = rackModel.getFieldValue("A.TID");
    		buizModel.add((rackObj == null)?"":rackObj.toString());
    		rackObj = rackModel.getFieldValue("A.OPR_STATE_ID");
    		buizModel.add((rackObj == null)?"":rackObj.toString());
    		rackObj = rackModel.getFieldValue("C.DESC_CHINA");
    		buizModel.add((rackObj == null)?"":rackObj.toString());
    	}
    	return (String[])buizModel.toArray(new String[0]);
    }
    
    /**
     * Reads the first matching PUB_LOG_USERPORT row and turns six 0/1 flags into one text,
     * returned as a one-element array. A flag of "1" appends its yes text, "0" appends its no
     * text, and anything else, including null, appends nothing. Example: REVERSE_STATE 1,
     * HOST_STATE 0 and the rest null give two parts, each ending with the 、 separator, and the
     * trailing separator is kept.
     */
    public String[] queryUserPortInfo(String portID){
    	List buizModel = new ArrayList();
    	ValueModel userModel =  new ValueModel("PUB_LOG_USERPORT A");
    	userModel.setKeyFieldValue("A.PORT_ID", portID);
    	userModel.setkeyFieldoperValue("A.PORT_ID", "=");
    	userModel.setlinkedcondition("A.PORT_ID", "and");
    	
    	// Unlike the other helpers, the deleted-row test here is an equality key condition on
    	// DELETE_STATE rather than an NVL extra condition.
    	userModel.setKeyFieldValue("A.DELETE_STATE", "0");
    	userModel.setkeyFieldoperValue("A.DELETE_STATE", "=");
    	
    	userModel.appendResultField("A.REVERSE_STATE");
    	userModel.appendResultField("A.HOST_STATE");
    	userModel.appendResultField("A.ISDN_STATE");
    	userModel.appendResultField("A.TELEPHONIST_STATE");
    	userModel.appendResultField("A.MIND_STATE");
    	userModel.appendResultField("A.COMPATIBLE_STATE");
    	
    	List rackList = getRmeBaseDao().getModel(userModel);
    	Iterator iterator = rackList.iterator();
    	if(iterator.hasNext()){
    		ValueModel rackModel = (ValueModel)iterator.next();
    		
    		// Parts are appended in the order REVERSE_STATE, HOST_STATE, TELEPHONIST_STATE,
    		// ISDN_STATE, MIND_STATE, COMPATIBLE_STATE, which differs from the order in which the
    		// columns are selected above.
    		StringBuffer buffer = new StringBuffer();
    		Object rackObj = rackModel.getFieldValue("A.REVERSE_STATE");
    		String state = (rackObj == null)?"":rackObj.toString();
    		// compareTo(...) == 0 is an exact string match, so values such as " 1" or "Y" count as
    		// unknown and add nothing.
    		if(state.compareTo("1") == 0)
    			buffer.append("反极（是）、");
    		else if(state.compareTo("0") == 0)
    			buffer.append("反极（否）、");
    		
    		rackObj = rackModel.getFieldValue("A.HOST_STATE");
    		state = (rackObj == null)?"":rackObj.toString();
    		if(state.compareTo("1") == 0)
    			buffer.append("来电（是）、");
    		else if(state.compareTo("0") == 0)
    			buffer.append("来电（否）、");
    		
    		rackObj = rackModel.getFieldValue("A.TELEPHONIST_STATE");
    		state = (rackObj == null)?"":rackObj.toString();
    		if(state.compareTo("1") == 0)
    			buffer.append("话务台（是）、");
    		else if(state.compareTo("0") == 0)
    			buffer.append("话务台（否）、");
    		
    		rackObj = rackModel.getFieldValue("A.ISDN_STATE");
    		state = (rackObj == null)?"":rackObj.toString();
    		if(state.compareTo("1") == 0)
    			buffer.append("ISDN（是）、");
    		else if(state.compareTo("0") == 0)
    			buffer.append("ISDN（否）、");
    		
    		rackObj = rackModel.getFieldValue("A.MIND_STATE");
    		state = (rackObj == null)?"":rackObj.toString();
    		if(state.compareTo("1") == 0)
    			buffer.append("留言灯（是）、");
    		else if(state.compareTo("0") == 0)
    			buffer.append("留言灯（否）、");
    		
    		rackObj = rackModel.getFieldValue("A.COMPATIBLE_STATE");
    		state = (rackObj == null)?"":rackObj.toString();
    		if(state.compareTo("1") == 0)
    			buffer.append("兼容（是）、");
    		else if(state.compareTo("0") == 0)
    			buffer.append("兼容（否）、");
    		
    		buizModel.add(buffer.toString());
    	}
    	return (String[])buizModel.toArray(new String[0]);
    }
    
    /**
     * Inner-joins the port to RME_DSLAM_PORT, so a port with no DSLAM row gives an empty array;
     * otherwise the first row yields [SLA, VLAN].
     */
    public String[] queryDSLAMPortInfo(String portID){
    	List buizModel = new ArrayList();
    	ValueModel userModel =  new ValueModel("RME_PORT A,RME_DSLAM_PORT B");
    	userModel.setKeyFieldValue("A.PORT_ID", portID);
    	userModel.setkeyFieldoperValue("A.PORT_ID", "=");
    	StringBuffer extraStr = new StringBuffer(" and A.PORT_ID=B.PORT_ID "); 
		extraStr.append(" and NVL(A.DELETE_STATE,'0')='0'").append(" and NVL(B.DELETE_STATE,'0')='0'");
    	userModel.setextracondition(extraStr.toString());
    	
    	userModel.appendResultField("A.SLA");
    	userModel.appendResultField("B.VLAN");
    	
    	List rackList = getRmeBaseDao().getModel(userModel);
    	Iterator iterator = rackList.iterator();
    	if(iterator.hasNext()){
    		ValueModel rackModel = (ValueModel)iterator.next();
    		
    		Object rackObj = rackModel.getFieldValue("A.SLA");
    		buizModel.add((rackObj == null)?"":rackObj.toString());
    		rackObj = rackModel.getFieldValue("B.VLAN");
    		buizModel.add((rackObj == null)?"":rackObj.toString());
    	}
    	return (String[])buizModel.toArray(new String[0]);
    }
    /**
     * Inner joins to RME_SWITCH_PORT and to PUB_RESTRICTION on the state ID mean a port missing
     * either match returns an empty array. Otherwise the first row yields [PORT_PURPOSE, state
     * DESC_CHINA, VLAN_RANGE, SLA, NOTES].
     */
    public String[] queryNetSwitchPortInfo(String portID){
    	List buizModel = new ArrayList();
    	ValueModel rme_rack_model = new ValueModel("RME_PORT A,RME_SWITCH_PORT B,PUB_RESTRICTION C");
		rme_rack_model.setKeyFieldValue("A.PORT_ID", portID);
		rme_rack_model.setkeyFieldoperValue("A.PORT_ID", "=");
    	
    	StringBuffer extraStr = new StringBuffer(" and A.PORT_ID=B.PORT_ID and c.SERIAL_NO=A.OPR_STATE_ID"); 
		extraStr.append(" and NVL(A.DELETE_STATE,'0')='0'").append(" and NVL(B.DELETE_STATE,'0')='0'").append(" and NVL(C.DELETE_STATE,'0')='0'");
    	rme_rack_model.setextracondition(extraStr.toString());
    	
    	rme_rack_model.appendResultField("A.PORT_PURPOSE");
    	rme_rack_model.appendResultField("C.DESC_CHINA");
    	rme_rack_model.appendResultField("B.VLAN_RANGE");
    	rme_rack_model.appendResultField("A.SLA");
    	rme_rack_model.appendResultField("A.NOTES");
    	    	
    	List rackList = getRmeBaseDao().getModel(rme_rack_model);
    	Iterator iterator = rackList.iterator();
    	if(iterator.hasNext()){
    		ValueModel rackModel = (ValueModel)iterator.next();
    		
    		Object rackObj = rackModel.getFieldValue("A.PORT_PURPOSE");
    		buizModel.add((rackObj == null)?"":rackObj.toString());
    		rackObj = rackModel.getFieldValue("C.DESC_CHINA");
    		buizModel.add((rackObj == null)?"":rackObj.toString());
    		rackObj = rackModel.getFieldValue("B.VLAN_RANGE");
    		buizModel.add((rackObj == null)?"":rackObj.toString());
    		rackObj = rackModel.getFieldValue("A.SLA");
    		buizModel.add((rackObj == null)?"":rackObj.toString());
    		rackObj = rackModel.getFieldValue("A.NOTES");
    		buizModel.add((rackObj == null)?"":rackObj.toString());
    	}
    	return (String[])buizModel.toArray(new String[0]);
    }
    /**
     * Picks the table and the ID and number columns from the code type, then reads the number from
     * the first non-deleted row with that ID, or an empty string if none matches. An unsupported
     * type returns a message string ending in the type number instead of querying, and callers
     * store that text as the entry's number. Example: codeType 6024 with ID "A1" reads
     * CODE_ACCOUNT.ACCOUNT where ACCOUNT_ID = A1.
     */
    public String queryCodeNo(int codeType,String codeID){
    	String codeIDField="";
    	String tableName="";
    	String codeNoField="";
    	if(codeType == 6039){
    		codeIDField = "CODE_ID";
    		tableName = "CODE_SHLR_LOGIC";
    		codeNoField = "CODE_NAME";
    	}else if(codeType == 6000){
    		codeIDField = "CODE_ID";
    		tableName = "CODE_RES";
    		codeNoField = "CODE_NAME";
    	}else if(codeType == 6030){
    		codeIDField = "SPEC_LINE_ID";
    		tableName = "CODE_SPEC_LINE";
    		codeNoField = "SPEC_LINE_CODE";
    	}else if(codeType == 6024){
    		codeIDField = "ACCOUNT_ID";
    		tableName = "CODE_ACCOUNT";
    		codeNoField = "ACCOUNT";
    	}else{
    		return "不支持该类型的号码"+String.valueOf(codeType);
    	}
    	ValueModel codeModel = new ValueModel(tableName);
    	codeModel.setKeyFieldValue(codeIDField, codeID);
    	codeModel.setkeyFieldoperValue(codeIDField, "=");
    	// The extra condition needs no table alias because only one table is queried here.
    	codeModel.setextracondition("and NVL(delete_State,'0')='0'");
    	codeModel.appendResultField(codeNoField);
    	List resultList = getRmeBaseDao().getModel(codeModel);
    	Iterator iterator = resultList.iterator();
    	String codeNo = "";
    	if(iterator.hasNext()){
    		ValueModel model = (ValueModel)iterator.next();
    		Object modelObj = model.getFieldValue(codeNoField);
    		codeNo = (modelObj == null)?"":modelObj.toString();
    	};
    	return codeNo;
    }
    
    /**
     * Looks up TERM_NO in RME_ELEC_TERM for the given TERM_ID among non-deleted rows. It returns
     * that value, or an empty string when nothing matches or the column is null.
     */
    public String queryTermNo(int resTypeID,String resID){
    	String resIDField="TERM_ID";
    	String tableName = "RME_ELEC_TERM";
    	String resNoField = "TERM_NO" ;
    	ValueModel codeModel = new ValueModel(tableName);
    	codeModel.setKeyFieldValue(resIDField, resID);
    	codeModel.setkeyFieldoperValue(resIDField, "=");
    	codeModel.setextracondition("and NVL(delete_State,'0')='0'");
    	codeModel.appendResultField(resNoField);
    	
    	String resNo="";
    	Iterator iterator = getRmeBaseDao().getModel(codeModel).iterator();
    	if(iterator.hasNext()){
    		ValueModel resModel = (ValueModel)iterator.next();
    		Object resObjNo = resModel.getFieldValue(resNoField);
    		resNo = (resObjNo == null)?"":resObjNo.toString();
    	}
    	return resNo;
    }
    
    /**
     * Inner-joins the access's ASN_RES_REQUEST rows to PUB_RESTRICTION on their state, so a
     * request whose OPR_STATE_ID has no description row is not returned. When an access has
     * several requests, only the first row is read, and there is no ORDER BY to choose among them.
     */
    public String[] queryOrderInfo(String accessID){
    	List buizModel = new ArrayList();
    	ValueModel rme_rack_model = new ValueModel("ASN_RES_REQUEST A,PUB_RESTRICTION B");
		rme_rack_model.setKeyFieldValue("A.ACCESS_ID", accessID);
		rme_rack_model.setkeyFieldoperValue("A.ACCESS_ID", "=");
    	
    	StringBuffer extraStr = new StringBuffer("and A.OPR_STATE_ID = B.SERIAL_NO and NVL(A.delete_State,'0')='0' and NVL(B.delete_State,'0')='0' ");
    	rme_rack_model.setextracondition(extraStr.toString());
    	
    	rme_rack_model.appendResultField("A.WORK_ORDER_CODE");
    	rme_rack_model.appendResultField("A.ORDER_CODE");
    	rme_rack_model.appendResultField("A.OPR_STATE_ID");
    	rme_rack_model.appendResultField("B.DESC_CHINA ");
    	
    	List rackList = getRmeBaseDao().getModel(rme_rack_model);
    	Iterator iterator = rackList.iterator();
    	if(iterator.hasNext()){
    		ValueModel rme_rack = (ValueModel)iterator.next();
    		Object rackObj = rme_rack.getFieldValue("A.WORK_ORDER_CODE");
    		buizModel.add((rackObj == null)?"":rackObj.toString());
    		rackObj = rme_rack.getFieldValue("A.ORDER_CODE");
    		buizModel.add((rackObj == null)?"":rackObj.toString());
    		rackObj = rme_rack.getFieldValue("A.OPR_STATE_ID");
    		buizModel.add((rackObj == null)?"":rackObj.toString());
    		rackObj = rme_rack.getFieldValue("B.DESC_CHINA");
    		buizModel.add((rackObj == null)?"":rackObj.toString());
    	}
    	return (String[])buizModel.toArray(new String[0]);
    }
    /**
     * Equipment is the driving table. The room (via POSIT_ID), the room's station and the model
     * are outer-joined, so missing ones give empty strings while the array stays eight long. The
     * station is reached through the room rather than through a station column on the equipment.
     */
    public String[] queryNetSwitchRoomInfo(String eqpID){
    	List buizModel = new ArrayList();
    	ValueModel rme_rack_model = new ValueModel("RME_EQP A,SPC_ROOM B,SPC_STATION C,RME_EQP_MODEL D");
		rme_rack_model.setKeyFieldValue("A.EQP_ID", eqpID);
		rme_rack_model.setkeyFieldoperValue("A.EQP_ID", "=");
    	
    	rme_rack_model.setextracondition("and A.POSIT_ID=B.ROOM_ID(+) AND B.STATION_ID=C.STATION_ID(+) and A.EQP_MODEL_ID=D.EQP_MODEL_ID(+) and NVL(A.delete_State,'0')='0' and NVL(B.delete_State,'0')='0' and NVL(C.delete_State,'0')='0' and NVL(D.delete_State,'0')='0'");
    	rme_rack_model.appendResultField("A.EQP_NO");
		rme_rack_model.appendResultField("A.ADDRESS");
		rme_rack_model.appendResultField("B.ROOM_ID");
		rme_rack_model.appendResultField("B.ROOM_NO");
		rme_rack_model.appendResultField("C.STATION_ID");
		rme_rack_model.appendResultField("C.STATION_NO");
		rme_rack_model.appendResultField("D.EQP_MODEL_ID");
		rme_rack_model.appendResultField("D.EQP_MODEL");
    	
    	List rackList = getRmeBaseDao().getModel(rme_rack_model);
    	Iterator iterator = rackList.iterator();
    	if(iterator.hasNext()){
    		ValueModel rme_rack = (ValueModel)iterator.next();
    		Object rackObj = rme_rack.getFieldValue("A.EQP_NO");
    		buizModel.add((rackObj == null)?"":rackObj.toString());
    		rackObj = rme_rack.getFieldValue("A.ADDRESS");
    		buizModel.add((rackObj == null)?"":rackObj.toString());
    		rackObj = rme_rack.getFieldValue("B.ROOM_ID");
			buizModel.add((rackObj == null)?"":rackObj.toString());
			rackObj = rme_rack.getFieldValue("B.ROOM_NO");
			buizModel.add((rackObj == null)?"":rackObj.toString());
    		rackObj = rme_rack.getFieldValue("C.STATION_ID");
    		String stationID = (rackObj == null)?"":rackObj.toString();
    		buizModel.add(stationID);
    		rackObj = rme_rack.getFieldValue("C.STATION_NO"); 
    		buizModel.add((rackObj == null)?"":rackObj.toString());
    		rackObj = rme_rack.getFieldValue("D.EQP_MODEL_ID"); 
    		String eqpModelID = (rackObj == null)?"":rackObj.toString(); 
    		buizModel.add(eqpModelID);
    		rackObj = rme_rack.getFieldValue("D.EQP_MODEL");  
    		buizModel.add((rackObj == null)?"":rackObj.toString());
    	}
    	return (String[])buizModel.toArray(new String[0]);
    	
    }
    
    
    
    /**
     * Only constructs an instance; no query runs and nothing is printed.
     */
    public static void main(String[] args) {
    	PortBusiQueryForAsnLinkBuiz builz = new PortBusiQueryForAsnLinkBuiz();

    }
}
