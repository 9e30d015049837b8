/*
 * Handles a batch of equipment-bay requests read from an XML element. processRmeBuiz walks each
 * InputObject, dispatches on its numeric Operation attribute to a split, merge, re-range, read or
 * U-overlap routine, and appends each routine's result element under one OutputData element. The
 * routines share DAO instances that are created on first use and kept in fields. Split and merge
 * also call a DAO row shift for the bay's column, with delta +1 when a bay is added and -1 when
 * one is removed. The two U checks report through a success attribute of 1, 0 or -1 for range and
 * overlap results, and throw only when a number cannot be parsed.
 */
package com.talletia.resmaster.rme.eqpbay;

import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.helpers.RMEConstants;
import com.talletia.resmaster.rme.dao.RMEBaseDao;
import com.talletia.resmaster.rme.dao.ValueModel;
import com.talletia.resmaster.rme.util.RMEBuizUtil;
import com.talletia.resmaster.rme.util.ResObjectValue;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.sequence.dao.SequenceDAO;
import com.talletia.resmaster.system.sequence.dao.SequenceDAOFactory;
import com.talletia.resmaster.util.tracer.Debug;

import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The DAO fields below start null and are filled by their getters on first use, so one instance of
 * this class reuses the same DAOs for every request it handles.
 */
public class EqpBayBuiz implements RMEBuizUtil {

	// ******************************************************************************************
	// ----挂载DAO对象
	// ******************************************************************************************
	EqpBayDao eqpbayDao = null;

	/**
	 * Only splitBay uses this, to get the id of the newly created bay.
	 */
	SequenceDAO sequenceDAO = null;

	public EqpBayDao getEqpBayDao() {

		if (eqpbayDao == null) {
			eqpbayDao = new EqpBayDao();
		}
		return eqpbayDao;
	}
	/**
	 * processRmeBuiz reads this field directly in its finally block, so cleanup runs only when
	 * some request actually created the base DAO (the U checks do).
	 */
	private RMEBaseDao basedao = null;

	public RMEBaseDao getBaseDao() {
		if (basedao == null) {
			basedao = new RMEBaseDao();
		}
		return basedao;
	}
	RackShelfDao rackShelfDao = null;

	public RackShelfDao getRackShelfDao() {

		if (rackShelfDao == null) {

			rackShelfDao = new RackShelfDao();
		}
		return rackShelfDao;
	}


	/**
	 * Unlike the other getters it is private and can throw DAOSysException from the factory; since
	 * only splitBay calls it, merges and checks never create a sequence DAO.
	 */
	private SequenceDAO getSequenceDAO() throws DAOSysException {

		if (sequenceDAO == null) {

			sequenceDAO = SequenceDAOFactory.getDAO();
		}
		return sequenceDAO;
	}

	/**
	 * Returns one OutputData element holding, in input order, the result element of each
	 * InputObject under logicCond. Any exception stops the whole batch.
	 */
	public Element processRmeBuiz(Document doc, Element logicCond)
			throws AppException {
		Debug.println("-- RME SplitEqpBay Buiz --");
		try {
			Element outputXML = doc.createElement("OutputData");

			NodeList nlst = logicCond.getElementsByTagName("InputObject");
			long count = (long) (nlst.getLength());
			for (int i = 0; i < count; i++) {
				if (nlst.item(i).getNodeType() == Node.ELEMENT_NODE) {
					Element eqpnode = (Element) nlst.item(i);
					// ResTypeID is parsed for every request, including operations that never use
					// it, so a missing or non-numeric value fails the batch through the outer
					// catch.
					int resTypeID = Integer.parseInt(eqpnode.getAttribute("ResTypeID"));

					String eqpbayId = "";
					String start_U = "", end_U = "";
					String otherBayID = "";
					int otherBay_start_U=0 , otherBay_end_U=0,row=0;
					String rackID="";
					String strStart_U="",strEnd_U="";
					eqpbayId = eqpnode.getAttribute("ResObjectID");
					// 操作类别
					String operation = eqpnode.getAttribute("Operation");
					int Operation = 0;

					Element operationOVO = null;
					try {
						// A non-numeric Operation is reported with RME_error30 followed by the raw
						// attribute text.
						Operation = Integer.parseInt(operation);
					} catch (NumberFormatException e) {
						throw new AppException(RMEConstants.RME_error30
								+ operation);
					}
					//操作符所对应的ResID
					switch (Operation) {
					case 1:
						//拆分机柜
						start_U = eqpnode.getAttribute("Start_U");
						end_U = eqpnode.getAttribute("End_U");
						operationOVO = splitBay(resTypeID, eqpbayId, start_U,
								end_U, doc);
						break;
					case 2:
						//合并机柜
						otherBayID = eqpnode.getAttribute("OtherBayID");
						operationOVO = UniteBay(resTypeID, eqpbayId, otherBayID,
								doc);
						break;
					case 3:
						//修改机柜U位(合并)
						otherBayID =eqpnode.getAttribute("OtherBayID");
						// For operation 3, Start_U and End_U are the new range of ResObjectID's
						// bay, while Other_Start_U and Other_End_U are the new range of
						// OtherBayID's bay.
						start_U = eqpnode.getAttribute("Start_U");
						end_U = eqpnode.getAttribute("End_U");	
						strStart_U=eqpnode.getAttribute("Other_Start_U");
						strEnd_U=eqpnode.getAttribute("Other_End_U");
						operationOVO = modifyBay(resTypeID, eqpbayId, start_U,
								end_U, strStart_U,strEnd_U,otherBayID, doc);
						break;
					case 4:
						//获得机柜信息
						operationOVO = getEqpBayInfo(resTypeID, eqpbayId, doc);
						break;	
					case 5:
						//检查机柜U位是否重叠
						start_U = eqpnode.getAttribute("Start_U");
						end_U = eqpnode.getAttribute("End_U");
						rackID = eqpnode.getAttribute("RackID");
						operationOVO =validateBayU(start_U,end_U,rackID,eqpbayId,doc);
						break;
						
					case 6:
						//检查框U位是否重叠
						start_U = eqpnode.getAttribute("Start_U");
						end_U = eqpnode.getAttribute("End_U");
						rackID = eqpnode.getAttribute("RackID");
						operationOVO=validateShelfU(start_U,end_U,rackID,eqpbayId,doc);
						break;
								
					// Any Operation outside 1 to 6 is rejected with RME_error76 and the raw value.
					default:
						throw new AppException(RMEConstants.RME_error76
								+ operation);
					}

					// If a later request throws, no OutputData is returned, even though earlier
					// requests have already made their DAO calls.
					outputXML.appendChild(operationOVO);
				}
			}
			return outputXML;
		} catch (Exception e) {
			// Every exception, including the AppExceptions thrown by the routines, is rewrapped
			// with only its message, so the original type and cause are not passed on.
			throw new AppException(e.getMessage());
		}
		finally{
			if(basedao != null){
				getBaseDao().cleanUp();
			}
		}
	}

	/**
	 * 机柜拆分
	 * @param eqpBayId
	 * @param start_U
	 * @param end_U
	 * @param doc
	 * @return
	 */
	public Element splitBay(int resTypeID,String eqpBayId, String start_U,
			String end_U, Document doc)
			throws AppException {

		Element outputXML = doc.createElement("result");

		// The bay is loaded before the numbers are parsed, but the null check comes after parsing,
		// so bad U input is reported ahead of a missing bay.
		EqpBayModel eqpBay = getEqpBayDao().getEqpBayInfo(eqpBayId);
		
		int startU = 0;
		int endU = 0;
		try {
			startU = Integer.parseInt(start_U);
			endU = Integer.parseInt(end_U);
		}catch (NumberFormatException e) {
			throw new AppException(RMEConstants.Input_param_wrong+"startU "+start_U+" endU "+end_U);
		}

		if (eqpBay == null) {
			throw new AppException(RMEConstants.RME_error111 + ",bayID:"
					+ eqpBayId);
		}

		// Only bays whose OprStateType is 170001 can be split; merge and modify require the same
		// value on both bays.
		if (eqpBay.getOprStateType() != 170001) {
			throw new AppException(RMEConstants.RME_error112);

		}

		// The bay must hold no equipment. The error message appends the equipment number returned
		// by the DAO.
		if (getEqpBayDao().haveEqpInBay(eqpBayId)) {
			throw new AppException(RMEConstants.RME_error113
					+ getEqpBayDao().getEqpNoInBay(eqpBayId));
		}

		// The requested range must start above the bay's first U and end at its last U. The bay
		// keeps Start_U to startU - 1 and the new bay gets startU to endU.
		if (startU <= eqpBay.getStart_U() || endU != eqpBay.getEnd_U() || startU > endU) {
			throw new AppException(RMEConstants.RME_error247);
		}

		int new_Start_U = eqpBay.getStart_U();
		int new_End_U = eqpBay.getEnd_U();
		int old_Height = eqpBay.getHeight();
		// The division truncates. The bay keeps its share of the height for Start_U .. startU - 1:
		// with Start_U 1, End_U 42, height 42 and startU 21 this gives 42 * 20 / 42 = 20, and the
		// new bay gets 42 - 20 = 22. The two parts always add up to the old height.
		int new_Height = old_Height * (startU - new_Start_U)
				/ (new_End_U - new_Start_U + 1);

		// The existing bay is shrunk to Start_U .. startU - 1 and saved before anything else. For
		// Start_U 1, End_U 42 and startU 21 it becomes 1..20.
		eqpBay.setHeight(new_Height);
		eqpBay.setEnd_U(startU - 1);

		getEqpBayDao().updataEqpBayModel(eqpBay);

		// The shift runs before the new bay is inserted, so the rows it changes cannot include the
		// new bay.
		getEqpBayDao().IncreaseRowInColAfterRow(eqpBay.getRackID(),
				eqpBay.getColNum(), eqpBay.getRowNum(), 1);

		// The same model object is reused as the new bay. Fields not set here, such as rack,
		// column, state and width, carry over from the old bay, and only the id, height, range,
		// row and number change.
		eqpBay.setEqpBayId(getSequenceDAO().getObjectIdBySeqService(resTypeID));
		eqpBay.setHeight(old_Height-new_Height);
		eqpBay.setStart_U(startU);
		eqpBay.setEnd_U(endU);
		eqpBay.setRowNum(eqpBay.getRowNum() + 1);
		// The number is the rack's number, from ResObjectValue with type "302", followed by
		// "/row-col". For row 4 and column 2 the suffix is "/4-2".
		String strEqpBayNo=ResObjectValue.getResObjectNo("302", eqpBay.getRackID());
		eqpBay.setEqpBayNo(strEqpBayNo+"/"+(eqpBay.getRowNum()) + "-"
				+ eqpBay.getColNum());
		getEqpBayDao().insertEqpBayModel(eqpBay);
		outputXML.setAttribute("success", "1");

		return outputXML;

	}

	/**
	 * 合并机柜
	 */
	public Element UniteBay(int resTypeID,String eqpBayId, String otherBayId,
			Document doc) throws AppException {

		Element outputXML = doc.createElement("result");
		// Both bays must exist, be in state 170001, hold no equipment, share a column and sit in
		// rows that differ by exactly one. Each failed rule throws with its own error code.
		EqpBayModel eqpBay = getEqpBayDao().getEqpBayInfo(eqpBayId);
		EqpBayModel otherEqpBay = getEqpBayDao().getEqpBayInfo(otherBayId);

		if (eqpBay == null || otherEqpBay == null) {
			throw new AppException(RMEConstants.RME_error114);
		}
		if (eqpBay.getOprStateType() != 170001
				|| otherEqpBay.getOprStateType() != 170001) {
			throw new AppException(RMEConstants.RME_error115);
		}
		if (getEqpBayDao().haveEqpInBay(eqpBayId)) {
			throw new AppException(RMEConstants.RME_error116
					+ ","
					+ getEqpBayDao().getEqpNoInBay(eqpBayId));
		}
		if (getEqpBayDao().haveEqpInBay(otherBayId)) {
			throw new AppException(RMEConstants.RME_error116
					+ ","
					+ getEqpBayDao().getEqpNoInBay(otherBayId));
		}
		int oldRowNum = eqpBay.getRowNum();
		int otherRowNum = otherEqpBay.getRowNum();
		
		//检查行、列号是否一致
		if(eqpBay.getColNum() != otherEqpBay.getColNum())	//列不等
		{
			throw new AppException(RMEConstants.RME_error117+ ","
					+ eqpBay.getEqpBayNo()+","+otherEqpBay.getEqpBayNo());
		}		
		// Either order of rows is accepted. Rows 3 and 4 pass; equal rows or rows 3 and 5 throw
		// RME_error118.
		if(oldRowNum+1==otherRowNum||oldRowNum==otherRowNum+1)
		{
			//行号相差1,合法
		}
		else
		{
			throw new AppException(RMEConstants.RME_error118
					+ ","
					+ eqpBay.getEqpBayNo()+","+otherEqpBay.getEqpBayNo());
		}

		// The height is summed before the range check, but if that check throws nothing has been
		// saved yet.
		eqpBay.setHeight(eqpBay.getHeight() + otherEqpBay.getHeight());

		// The U ranges must touch with no gap or overlap. This bay 1..20 with the other at 21..42
		// extends End_U to 42, and this bay 21..42 with the other at 1..20 lowers Start_U to 1.
		// Any other pair throws.
		if (eqpBay.getEnd_U() == otherEqpBay.getStart_U() - 1) {
			eqpBay.setEnd_U(otherEqpBay.getEnd_U());
		} else if(eqpBay.getStart_U() -1 == otherEqpBay.getEnd_U()) {
			eqpBay.setStart_U(otherEqpBay.getStart_U());
		}
		else
		{
			throw new AppException(RMEConstants.RME_error118
					+ ","
					+ eqpBay.getEqpBayNo()+","+otherEqpBay.getEqpBayNo());			
			
		}

		// The surviving bay keeps its own id and takes the lower of the two rows. It is updated
		// before the other bay is deleted.
		eqpBay.setRowNum(Math.min(oldRowNum, otherRowNum));
		getEqpBayDao().updataEqpBayModel(eqpBay);
		getEqpBayDao().deleteEqpBay(otherEqpBay.getEqpBayId());
		// The shift uses the surviving bay's row number, which is now the lower of the two rows.
		getEqpBayDao().IncreaseRowInColAfterRow(eqpBay.getRackID(),
				eqpBay.getColNum(), eqpBay.getRowNum(), -1);

		outputXML.setAttribute("success", "1");

		return outputXML;
	}

	/**
	 * 修改机柜
	 */
	public Element modifyBay(int resTypeID ,String bayId, String start_U1,String end_U1, String start_U2,
			String end_U2 ,String otherBayId,Document doc ) throws AppException {
		
		Element outputXML = doc.createElement("result");
		
		// Both ranges are parsed before any lookup, and each pair has its own error message so the
		// caller can tell which one was malformed.
		int startU1 = 0 ,endU1 = 0,startU2 = 0 ,endU2 = 0;
		
		try {
			startU1 = Integer.parseInt(start_U1);
			endU1 = Integer.parseInt(end_U1);
		} catch (NumberFormatException e){
			throw new AppException(RMEConstants.Input_param_wrong+"startU "+start_U1+" endU "+end_U1);
		}
		
		try {
			startU2 = Integer.parseInt(start_U2);
			endU2 = Integer.parseInt(end_U2);
		} catch (NumberFormatException e){
			throw new AppException(RMEConstants.Input_param_wrong+"startU2 "+start_U2+" endU2 "+end_U2);
		}

		
		EqpBayModel eqpBay1 = getEqpBayDao().getEqpBayInfo(bayId);
		EqpBayModel eqpBay2 = getEqpBayDao().getEqpBayInfo(otherBayId);
		
		if ((eqpBay1 == null) || (eqpBay2 == null)) {
			throw new AppException(RMEConstants.RME_error114);
		}
		// The checks match UniteBay's, but report RME_error119, RME_error120 and RME_error121 in
		// place of the merge codes.
		if (eqpBay1.getOprStateType() != 170001
				|| eqpBay2.getOprStateType() != 170001) {
			throw new AppException(RMEConstants.RME_error119);
		}
		if (getEqpBayDao().haveEqpInBay(bayId)) {
			throw new AppException(RMEConstants.RME_error120+","
					+ getEqpBayDao().getEqpNoInBay(bayId));
		}
		if (getEqpBayDao().haveEqpInBay(otherBayId)) {
			throw new AppException(RMEConstants.RME_error120+","
					+ getEqpBayDao().getEqpNoInBay(otherBayId));
		}
		int oldRowNum = eqpBay1.getRowNum();
		int otherRowNum = eqpBay2.getRowNum();
		
		//检查行、列号是否一致
		if(eqpBay1.getColNum() != eqpBay2.getColNum())	//列不等
		{
			throw new AppException(RMEConstants.RME_error117+ ","
					+ eqpBay1.getEqpBayNo()+","+eqpBay2.getEqpBayNo());
		}		
		if(oldRowNum+1==otherRowNum||oldRowNum==otherRowNum+1)
		{
			//行号相差1,合法
		}
		else
		{
			throw new AppException(RMEConstants.RME_error121+ ","
					+ eqpBay1.getEqpBayNo()+","+eqpBay2.getEqpBayNo());
		}
		
		//重新设置UBar
		eqpBay1.setStart_U(startU1);
		eqpBay1.setEnd_U(endU1);
		// The new ranges are written exactly as given. Heights, rows and columns keep their stored
		// values, and the two bays are saved by two separate updates.
		getEqpBayDao().updataEqpBayModel(eqpBay1);
		
		eqpBay2.setStart_U(startU2);
		eqpBay2.setEnd_U(endU2);
		getEqpBayDao().updataEqpBayModel(eqpBay2);
	    
	    outputXML.setAttribute("success", "1");
	    
	    return outputXML;
	}
	//获得机柜信息
	public Element getEqpBayInfo( int resTypeID,String eqpBayID,Document doc) {
		return getEqpBayDao().getEqpBayInfo(eqpBayID).toDom(doc);
	}

	public Element  validateBayU(String start_U,String end_U,String rackId,String bayId,Document doc) throws AppException{
		Element outputXML = doc.createElement("result");
		ValueModel valueModel = null;
		// Reads total_count of the rack whose RACK_ID matches and whose DELETE_STATE is 0;
		// validateBayU compares this total with endU.
		valueModel = new ValueModel("RME_RACK");
		valueModel.setKeyFieldValue("RACK_ID", rackId);
		valueModel.setkeyFieldoperValue("RACK_ID", "=");
		valueModel.setlinkedcondition("RACK_ID", "AND");
		valueModel.setKeyFieldValue("DELETE_STATE", "0");
		valueModel.setkeyFieldoperValue("DELETE_STATE", "=");
		valueModel
			.appendResultField("total_count");
		List allTotalrackList = getBaseDao().getModel(
					valueModel);
		valueModel = null;
		String totalNum = "";
		// With no matching rack or a null total, totalNum stays empty and parseInt fails, so a
		// missing or deleted rack is reported with the startU/endU input message.
		if (allTotalrackList.size() != 0) {
			valueModel = (ValueModel) allTotalrackList.get(0);
			Object temp = valueModel
					.getFieldValue("total_count");
			totalNum = (temp == null)?"":temp.toString();
		}
		int totalCount =0,startU=0,endU=0;
		try {
			totalCount = Integer.parseInt(totalNum);//获得机架总U位
			startU = Integer.parseInt(start_U);
			endU = Integer.parseInt(end_U);
		}catch (NumberFormatException e){
			throw new AppException(RMEConstants.Input_param_wrong+"startU "+start_U+" endU "+end_U);
		}
		
		// Both range failures return success -1 with an ErrMsg and skip the overlap query.
		if (startU>endU) {
			outputXML.setAttribute("success", "-1");
			outputXML.setAttribute("ErrMsg", RMEConstants.RME_error249+"startU "+start_U+" endU "+end_U);			
			return outputXML;
		}
		// Only endU is compared with the rack total. With a total of 42, endU 43 gives -1, while
		// endU 42 goes on to the overlap check.
		if(totalCount<endU){
			outputXML.setAttribute("success", "-1");
			outputXML.setAttribute("ErrMsg", RMEConstants.Input_param_wrong+", "+RMEConstants.RME_error248+" "+totalNum);
			return outputXML;
		}
		
		// The DAO receives the original strings and the bay id, not the parsed numbers.
		List<EqpBayModel> eqpBays = getEqpBayDao().getOverlapUBay(start_U,end_U,rackId,bayId);
		// success is 1 when no bay overlaps. Otherwise it is 0, with one EqpBay child per
		// overlapping bay, and null string fields written as empty attributes.
		if (eqpBays.isEmpty()) {
            outputXML.setAttribute("success", "1");
        } else {
            outputXML.setAttribute("success", "0");
            for(EqpBayModel eqpBay: eqpBays){
            	Element EqpBayNode = doc.createElement("EqpBay");
            	String temp;
            	temp = (eqpBay.getRackID()==null)? "" :eqpBay.getRackID();
            	EqpBayNode.setAttribute("rackID", temp);
            	temp = (eqpBay.getEqpBayId()==null)? "" :eqpBay.getEqpBayId();
            	EqpBayNode.setAttribute("eqpBayId", temp);
            	temp = (eqpBay.getEqpBayNo()==null)? "" :eqpBay.getEqpBayNo();
            	EqpBayNode.setAttribute("eqpBayNo", temp);
            	EqpBayNode.setAttribute("oprStateType", String.valueOf(eqpBay.getOprStateType()));
                EqpBayNode.setAttribute("colNum", String.valueOf( eqpBay.getColNum()));
                EqpBayNode.setAttribute("rowNum", String.valueOf(eqpBay.getRowNum()));
                EqpBayNode.setAttribute("width", String.valueOf(eqpBay.getWidth()));
                EqpBayNode.setAttribute("height", String.valueOf(eqpBay.getHeight()));
                //U位
                EqpBayNode.setAttribute("start_U", String.valueOf(eqpBay.getStart_U()));
                EqpBayNode.setAttribute("end_U", String.valueOf(eqpBay.getEnd_U()));
                outputXML.appendChild(EqpBayNode);
            }
        }
		return outputXML;
	}
	public Element  validateShelfU(String start_U,String end_U,String rackId,String shelfId,Document doc) throws AppException{
		// Uses the same rack-total lookup and the same -1 rules as validateBayU. Only the overlap
		// source and the attributes written differ.
		Element outputXML = doc.createElement("result");
		ValueModel valueModel = null;
		    valueModel =  new ValueModel("RME_RACK");
			valueModel.setKeyFieldValue("RACK_ID", rackId);
			valueModel.setkeyFieldoperValue("RACK_ID", "=");
			valueModel.setlinkedcondition("RACK_ID", "AND");
			valueModel.setKeyFieldValue("DELETE_STATE", "0");
			valueModel.setkeyFieldoperValue("DELETE_STATE", "=");
			valueModel.appendResultField("total_count");
			
			List allTotalrackList = getBaseDao().getModel(valueModel);

			valueModel = null;
			String totalNum = "";
			if (allTotalrackList.size() != 0) {
				valueModel = (ValueModel) allTotalrackList.get(0);
				Object temp = valueModel
						.getFieldValue("total_count");
				totalNum = (temp == null)?"":temp.toString();
			}
			int totalCount =0,startU=0,endU=0;
			try {
				totalCount = Integer.parseInt(totalNum);//获得机架总U位
				startU = Integer.parseInt(start_U);
				endU = Integer.parseInt(end_U);
			}catch (NumberFormatException e){
				throw new AppException(RMEConstants.Input_param_wrong+"startU "+start_U+" endU "+end_U);
			}
			
			if (startU>endU) {
				outputXML.setAttribute("success", "-1");
				outputXML.setAttribute("ErrMsg", RMEConstants.RME_error249+"startU "+start_U+" endU "+end_U);			
				return outputXML;
			}
			if(totalCount<endU){
				outputXML.setAttribute("success", "-1");
				outputXML.setAttribute("ErrMsg", RMEConstants.Input_param_wrong+", "+RMEConstants.RME_error248+" "+totalNum);
				return outputXML;
			}
		
		// Shelf overlaps come from RackShelfDao as EqpBayModel objects. They are written as EqpBay
		// elements with shelfId and shelfNo attributes, and without the row, column and size
		// attributes.
		List<EqpBayModel> eqpBays = getRackShelfDao().getOverlapUShelf(start_U,end_U,rackId,shelfId);
		if (eqpBays.isEmpty()) {
            outputXML.setAttribute("success", "1");
        } else {
            outputXML.setAttribute("success", "0");
            for(EqpBayModel eqpBay: eqpBays){
                Element EqpBayNode = doc.createElement("EqpBay");
                String temp;
            	temp = (eqpBay.getRackID()==null)? "" :eqpBay.getRackID();
            	EqpBayNode.setAttribute("rackID", temp);
            	temp = (eqpBay.getEqpBayId()==null)? "" :eqpBay.getEqpBayId();
            	EqpBayNode.setAttribute("shelfId", temp);
            	temp = (eqpBay.getEqpBayNo()==null)? "" :eqpBay.getEqpBayNo();
            	EqpBayNode.setAttribute("shelfNo", temp);
            	EqpBayNode.setAttribute("oprStateType", String.valueOf(eqpBay.getOprStateType()));
                //U位
                EqpBayNode.setAttribute("start_U", String.valueOf(eqpBay.getStart_U()));
                EqpBayNode.setAttribute("end_U", String.valueOf(eqpBay.getEnd_U()));
                outputXML.appendChild(EqpBayNode);
            }
        }
		return outputXML;
	}
	public boolean validateBayUBool(String start_U,String end_U,String rackId,String bayId) {
		// Runs only the overlap query. There is no parsing, no start/end order check, no
		// rack-total check and no base DAO use, so true means only that the DAO returned an empty
		// list.
		List<EqpBayModel> eqpBays = getEqpBayDao().getOverlapUBay(start_U,end_U,rackId,bayId);
		return eqpBays.isEmpty();
	}
}
