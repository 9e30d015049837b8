/*
 * Forwards manual port operations to the port DAO. These cover switch, MDF, function and module
 * lookups; switch, ADSL and LAN port searches; relation creation, state changes and adjustments.
 * Each call creates a fresh ReturnInfoVO, lets the DAO fill it, and attaches it to the result.
 * Array results carry the status in one extra collector element appended at the end, so callers
 * must read the last element as status, not data. Single-object results carry the status on the
 * object itself. The only shared state is the DAO.
 */
package com.talletia.resmaster.dispatchDesign.resAssign.port;

import com.talletia.resmaster.dispatchDesign.dao.factory.RIMDAOFactory;
import com.talletia.resmaster.dispatchDesign.dao.intf.resAssign.AssignPortDAO;
import com.talletia.resmaster.dispatchDesign.resAssign.DataPaging;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.RmeCardIdleness;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOPortConnInfo;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOgetNoLinkNum;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOportADSLCondition;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOportLanCondition;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOportMessages;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOportModCreateRela;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOportSwtCondition;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOqryLanByAddr;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOqryLanPort;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOqryMdfByADSLSwt;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOqryMdfbyExch;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOqryModuleType;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOqrySwtByExch;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOqrySwtByExchForPage;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOqrySwtPortFunction;

import java.util.ArrayList;
import java.util.Collection;

public class PortAssignManual {

	/**
	 * Obtained once per instance; when null, every query is skipped and only the status or default
	 * object is returned.
	 */
	private AssignPortDAO portDAO = null;

	public PortAssignManual() {
		portDAO = RIMDAOFactory.getDAOFactory(1)
				.getAssignPortDAO();
	}

	/**
	 * Example: the DAO returns 3 switches, so the caller gets an array of 4 whose index 3 holds
	 * the status. A null collection yields null, and the status is lost. The DAO's collection must
	 * be an ArrayList, and it is modified in place.
	 */
	public VOqrySwtByExch[] qrySwtByExch(String exchId,
			String swtName) {
		Collection linkCol = null;
		ReturnInfoVO returnInfo = new ReturnInfoVO();
		VOqrySwtByExch swtCollector = new VOqrySwtByExch();
		
		if (portDAO != null) {
			linkCol = portDAO.qrySwtByExch(exchId, swtName,returnInfo);
		}
		swtCollector.setRtnVO(returnInfo);
		if(linkCol != null){
			((ArrayList) linkCol).add(swtCollector);
			// Every element must be a VOqrySwtByExch, or toArray throws ArrayStoreException.
			return (VOqrySwtByExch[]) linkCol.toArray(new VOqrySwtByExch[0]);
		}else{
			return null;
		}
	}
	
	/**
	 * The DAO's result replaces the pre-built collector, so a missing DAO yields an empty VO that
	 * carries only the status.
	 */
	public VOqrySwtByExchForPage qrySwtByExchForPage(String exchId,
			String swtName, DataPaging dataPaging) {
		ReturnInfoVO returnInfo = new ReturnInfoVO();
		VOqrySwtByExchForPage swtCollector = new VOqrySwtByExchForPage();
		
		if (portDAO != null) {
			swtCollector = portDAO.qrySwtByExchForPage(exchId, swtName,
					dataPaging, returnInfo);
		}
		swtCollector.setRtnVO(returnInfo);
		return swtCollector;
	}
	
	/**
	 * Uses the same trailing-status array shape as qrySwtByExch, filtered by region instead of
	 * exchange.
	 */
	public VOqrySwtByExch[] qrySwtByRegion(String regionId,String swtName) {
		Collection linkCol = null;
		ReturnInfoVO returnInfo = new ReturnInfoVO();
		VOqrySwtByExch swtCollector = new VOqrySwtByExch();
		
		if (portDAO != null) {
			linkCol = portDAO.qrySwtByRegion(regionId,swtName, returnInfo);
		}
		swtCollector.setRtnVO(returnInfo);
		if(linkCol != null){
			((ArrayList) linkCol).add(swtCollector);
			return (VOqrySwtByExch[]) linkCol.toArray(new VOqrySwtByExch[0]);
		}else{
			return null;
		}
	}

	/**
	 * Returns the exchange's MDFs with the status collector appended as the last element; a null
	 * DAO result returns null.
	 */
	public VOqryMdfbyExch[] qryMdfByExch(String exchId) {
		Collection linkCol = null;
		ReturnInfoVO returnInfo = new ReturnInfoVO();
		VOqryMdfbyExch mdfCollector = new VOqryMdfbyExch();
		
		if (portDAO != null) {
			linkCol = portDAO.qryMdfByExch(exchId, returnInfo);
		}
		mdfCollector.setRtnVO(returnInfo);
		if(linkCol != null){
			((ArrayList) linkCol).add(mdfCollector);
			return (VOqryMdfbyExch[]) linkCol.toArray(new VOqryMdfbyExch[0]);
		}else{
			return null;
		}
	}

	/**
	 * Returns port functions for the exchange using the same trailing-status convention.
	 */
	public VOqrySwtPortFunction[] qrySwtPortFunction(String exchId) {
		Collection limitCol = null;
		ReturnInfoVO returnInfo = new ReturnInfoVO();
		VOqrySwtPortFunction limitCollector = new VOqrySwtPortFunction();
		
		if (portDAO != null) {
			limitCol = portDAO.qrySwtPortFunction(exchId, returnInfo);
		}
		limitCollector.setRtnVO(returnInfo);
		if(limitCol != null){
			((ArrayList) limitCol).add(limitCollector);
			return (VOqrySwtPortFunction[]) limitCol
					.toArray(new VOqrySwtPortFunction[0]);
		}else{
			return null;
		}
	}

	/**
	 * Passes no filter, so the DAO decides which module types are listed; the last element carries
	 * the status.
	 */
	public VOqryModuleType[] qryModuleType() {
		Collection linkCol = null;
		ReturnInfoVO returnInfo = new ReturnInfoVO();
		VOqryModuleType moduleCollector = new VOqryModuleType();
		
		if (portDAO != null) {
			linkCol = portDAO.qryModuleType(returnInfo);
		}
		moduleCollector.setRtnVO(returnInfo);
		if(linkCol != null){
			((ArrayList) linkCol).add(moduleCollector);
			return (VOqryModuleType[]) linkCol.toArray(new VOqryModuleType[0]);
		}else{
			return null;
		}
	}

	
	
	/**
	 * No default object is created, so the DAO must exist and return a non-null result before the
	 * status is attached.
	 */
	public VOPortConnInfo qryMdfHorizTerm(String exchId, String mdfId,
			String devType, DataPaging dataPaging) {
		ReturnInfoVO returnInfo = new ReturnInfoVO();
		VOPortConnInfo HorizTerm = null;
		if (portDAO != null) {
			HorizTerm = portDAO
					.qryMdfHorizTerm(exchId, mdfId, devType, dataPaging,returnInfo);
		}
		HorizTerm.setRtnVO(returnInfo);
		return HorizTerm;
	}

	/**
	 * Like qryMdfHorizTerm, this requires a DAO result, because the status is set on it
	 * unconditionally.
	 */
	public VOportModCreateRela useOldPort(VOportMessages portMessageVO, String exchCode,String resrcId) {
		ReturnInfoVO returnInfo = new ReturnInfoVO();
		VOportModCreateRela outVO = null;
		if (portDAO != null) {
			outVO = portDAO.useOldPort(portMessageVO, exchCode,resrcId,returnInfo);
		}
		outVO.setRtnVO(returnInfo);
		return outVO;
	}


	/**
	 * Counts come from the DAO for the given function codes; without a DAO, an empty VO carrying
	 * the status is returned.
	 */
	public VOgetNoLinkNum getNoLinkNum(String[] funcCodeArr,
			String exchCode) {
		ReturnInfoVO returnInfo = new ReturnInfoVO();
		VOgetNoLinkNum outVO = new VOgetNoLinkNum();
		
		if (portDAO != null) {
			outVO = portDAO.getNoLinkNum(funcCodeArr, exchCode,returnInfo);
		}
		outVO.setRtnVO(returnInfo);
		return outVO;
	}

	/**
	 * qrySwtPortForAdjust, qrySwtPort and qrySwtPortBeforeLine take identical arguments and differ
	 * only in which DAO query runs.
	 */
	public VOPortConnInfo qrySwtPortForAdjust(VOportSwtCondition portCondArr, String exchCode,
			String[] funcCode, DataPaging dataPaging) {
		ReturnInfoVO returnInfo = new ReturnInfoVO();
		VOPortConnInfo outObj = new VOPortConnInfo();
		if (portDAO != null) {
			outObj = portDAO.qrySwtPortForAdjust(portCondArr, exchCode,
					funcCode, dataPaging,returnInfo);
		}
		outObj.setRtnVO(returnInfo);
		return outObj;
	}

	/**
	 * Without a DAO, an empty VOPortConnInfo is returned that holds only the status.
	 */
	public VOPortConnInfo qrySwtPort(VOportSwtCondition portCondArr, String exchCode,
			String[] funcCode, DataPaging dataPaging) {
		ReturnInfoVO returnInfo = new ReturnInfoVO();
		VOPortConnInfo outObj = new VOPortConnInfo();
		if (portDAO != null) {
			outObj = portDAO.qrySwtPort(portCondArr, exchCode,
					funcCode, dataPaging,returnInfo);
		}
		outObj.setRtnVO(returnInfo);
		return outObj;
	}

	/**
	 * Same shape as qrySwtPort, delegating to the DAO's before-line query.
	 */
	public VOPortConnInfo qrySwtPortBeforeLine(VOportSwtCondition portCondArr, String exchCode,
			String[] funcCode, DataPaging dataPaging) {
		ReturnInfoVO returnInfo = new ReturnInfoVO();
		VOPortConnInfo outObj = new VOPortConnInfo();
		if (portDAO != null) {
			outObj = portDAO.qrySwtPortBeforeLine(portCondArr, exchCode,
					funcCode, dataPaging,returnInfo);
		}
		outObj.setRtnVO(returnInfo);
		return outObj;
	}

	/**
	 * This is the only single-object query here that checks its result. A missing DAO or a null
	 * result returns null, and the status is dropped. No paging is applied.
	 */
	public VOPortConnInfo qryCodePortConn(VOportSwtCondition portCondArr, String exchCode,
			String[] funcCode) {
		ReturnInfoVO returnInfo = new ReturnInfoVO();
		VOPortConnInfo outObj = null;
		if (portDAO != null) {
			outObj = portDAO.qryCodePortConn(portCondArr, exchCode,
					funcCode,returnInfo);
		}
		if(outObj!=null){
			outObj.setRtnVO(returnInfo);
		}
		return outObj;
	}
	/**
	 * Accepts several exchange codes in one call, which are passed through to the DAO unchanged.
	 */
	public VOPortConnInfo qrySwtPortWithoutLine(
			VOportSwtCondition portCondition, String[] exchCode, DataPaging dataPaging) {
		ReturnInfoVO returnInfo = new ReturnInfoVO();
		VOPortConnInfo outObj = new VOPortConnInfo();
		if (portDAO != null) {
			outObj = portDAO.qrySwtPortWithoutLine(portCondition,exchCode,dataPaging,returnInfo);
		}
		outObj.setRtnVO(returnInfo);
		return outObj;
	}


	/**
	 * Returns the relations the DAO produced, followed by a trailing status element. The caller
	 * must treat that last element separately from the created relations.
	 */
	public VOportModCreateRela[] termModCreateRelaNoPort(VOportMessages[] portCond,
			String[] firstId, String[] addType) {
		Collection linkCol = null;
		ReturnInfoVO returnInfo = new ReturnInfoVO();
		VOportModCreateRela linkCollector = new VOportModCreateRela();
		
		if (portDAO != null) {
			linkCol = portDAO.termModCreateRelaNoPort(portCond,
					firstId, addType,returnInfo);
		}
		linkCollector.setRtnVO(returnInfo);
		if(linkCol != null){
			((ArrayList) linkCol).add(linkCollector);
			return (VOportModCreateRela[]) linkCol
					.toArray(new VOportModCreateRela[0]);
		}else{
			return null;
		}
	}


	/**
	 * afterPort and the devId array are passed to the DAO unchanged; the result array ends with
	 * the status collector.
	 */
	public VOportModCreateRela[] portModCreateRela(VOportMessages[] portCondObjArr,
			String[] firstIdArr, String[] addType, String[] devId, int afterPort) {
		Collection linkCol = null;
		ReturnInfoVO returnInfo = new ReturnInfoVO();
		VOportModCreateRela linkCollector = new VOportModCreateRela();
		
		if (portDAO != null) {
			linkCol = portDAO.portModCreateRela(portCondObjArr,firstIdArr, addType, devId, afterPort, returnInfo);
		}
		linkCollector.setRtnVO(returnInfo);
		if(linkCol != null){
			((ArrayList) linkCol).add(linkCollector);
			return (VOportModCreateRela[]) linkCol.toArray(new VOportModCreateRela[0]);
		}else{
			return null;
		}
		
	}

	/**
	 * LAN variant of relation creation, with the same trailing-status array shape.
	 */
	public VOportModCreateRela[] portModCreateRelaLan(VOportMessages[] portCondArr,
			String[] firstId, String[] addType) {
		
		Collection linkCol = null;
		ReturnInfoVO returnInfo = new ReturnInfoVO();
		VOportModCreateRela linkCollector = new VOportModCreateRela();
		
		if (portDAO != null) {
			linkCol = portDAO.portModCreateRelaLan(portCondArr, firstId,
					addType, returnInfo);
		}
		linkCollector.setRtnVO(returnInfo);
		if(linkCol != null){
			((ArrayList) linkCol).add(linkCollector);
			return (VOportModCreateRela[]) linkCol.toArray(new VOportModCreateRela[0]);
		}else{
			return null;
		}
		
	}

	/**
	 * Only the status is returned. When the DAO is absent, the fresh ReturnInfoVO comes back with
	 * its default values.
	 */
	public ReturnInfoVO modPortState(String portId, String state) {
		ReturnInfoVO returnInfo = new ReturnInfoVO();
		
		if (portDAO != null) {
			portDAO.modPortState(portId, state, returnInfo);
		}
		return returnInfo;
	}

	
	/**
	 * Lists MDFs reachable from ADSL switches in the exchange; the status is appended as the last
	 * element.
	 */
	public VOqryMdfByADSLSwt[] qryMdfByADSLSwt(String exchId) {
		Collection limitCol = null;
		ReturnInfoVO returnInfo = new ReturnInfoVO();
		VOqryMdfByADSLSwt limitCollector = new VOqryMdfByADSLSwt();
		
		if (portDAO != null) {
			limitCol = portDAO.qryMdfByADSLSwt(exchId,returnInfo);
		}
		limitCollector.setRtnVO(returnInfo);
		if(limitCol != null){
			((ArrayList) limitCol).add(limitCollector);
			return (VOqryMdfByADSLSwt[]) limitCol.toArray(new VOqryMdfByADSLSwt[0]);
		}else{
			return null;
		}
	}
	
	/**
	 * The ADSL search spans several exchange codes; the DAO result replaces the empty default.
	 */
	public VOPortConnInfo qryADSLPortWithoutLine(
			VOportADSLCondition adslCondition, String[] exchCodeArr, DataPaging dataPaging) {
		ReturnInfoVO returnInfo = new ReturnInfoVO();
		VOPortConnInfo outObj = new VOPortConnInfo();
		if (portDAO != null) {
			outObj = portDAO.qryADSLPortWithoutLine(adslCondition,exchCodeArr,dataPaging,returnInfo);
		}
		outObj.setRtnVO(returnInfo);
		return outObj;
	}

	/**
	 * Adds a manufacturer filter to the ADSL condition before delegating.
	 */
	public VOPortConnInfo qryADSLPort(
			VOportADSLCondition adslCondition,String swtManufactory, String[] exchCode, DataPaging dataPaging) {
		ReturnInfoVO returnInfo = new ReturnInfoVO();
		VOPortConnInfo outObj = new VOPortConnInfo();
		if (portDAO != null) {
			outObj = portDAO.qryADSLPort(adslCondition,swtManufactory,exchCode,dataPaging,returnInfo);
		}
		outObj.setRtnVO(returnInfo);
		return outObj;
	}

	/**
	 * Same arguments as qryADSLPort but delegates to the DAO's all-ports query.
	 */
	public VOPortConnInfo qryAllADSLPort(
			VOportADSLCondition adslCondition,String swtManufactory, String[] exchCode, DataPaging dataPaging) {
		ReturnInfoVO returnInfo = new ReturnInfoVO();
		VOPortConnInfo outObj = new VOPortConnInfo();
		if (portDAO != null) {
			outObj = portDAO.qryAllADSLPort(adslCondition,swtManufactory,exchCode,dataPaging,returnInfo);
		}
		outObj.setRtnVO(returnInfo);
		return outObj;
	}
	

	/**
	 * Delegates to the DAO's linked-ADSL-port query; the default empty object is kept only when no
	 * DAO exists.
	 */
	public VOPortConnInfo qryLinkADSLPort(VOportADSLCondition adslCondition,
			String swtManufactory, String[] exId, DataPaging dataPaging) {
		ReturnInfoVO returnInfo = new ReturnInfoVO();
		VOPortConnInfo outObject = new VOPortConnInfo();
		if (portDAO != null) {
			outObject = portDAO.qryLinkADSLPort(adslCondition, swtManufactory,
					exId, dataPaging, returnInfo);
		}
		outObject.setRtnVO(returnInfo);
		return outObject;
	}
	/**
	 * Searches LANs by an address condition string; the status is attached to the returned VO.
	 */
	public VOqryLanByAddr qryLanByAddr(String addrCondition) {
		ReturnInfoVO returnInfo = new ReturnInfoVO();
		VOqryLanByAddr lanCollector = new VOqryLanByAddr();
		if (portDAO != null) {
			lanCollector = portDAO.qryLanByAddr(addrCondition,returnInfo);
		}
		lanCollector.setRtnVO(returnInfo);
		return lanCollector;
	}
	/**
	 * Paged LAN port search that delegates to the DAO's without-line query.
	 */
	public VOqryLanPort qryLanPortWithOutLine(VOportLanCondition portCondition,
			DataPaging dataPaging) {
		ReturnInfoVO returnInfo = new ReturnInfoVO();
		VOqryLanPort lanCollector = new VOqryLanPort();
		if (portDAO != null) {
			lanCollector = portDAO.qryLanPortWithOutLine(portCondition,dataPaging,returnInfo);
		}
		lanCollector.setRtnVO(returnInfo);
		return lanCollector;
	}
	
	/**
	 * Like qryLanPortWithOutLine but also takes an exchange id and returns a VOPortConnInfo.
	 */
	public VOPortConnInfo qryLanPort(VOportLanCondition portCondition,String exchId,DataPaging dataPaging) {
		ReturnInfoVO returnInfo = new ReturnInfoVO();
		VOPortConnInfo lanCollector = new VOPortConnInfo();
		if (portDAO != null) {
			lanCollector = portDAO.qryLanPort(portCondition,exchId,dataPaging,returnInfo);
		}
		lanCollector.setRtnVO(returnInfo);
		return lanCollector;
	}

	/**
	 * Looks up the existing port for a resource, restricted to the given physical ids.
	 */
	public VOportMessages qryOldPort(String resId,String[] physicalIds) {
		ReturnInfoVO returnInfo = new ReturnInfoVO();
		VOportMessages portObject = new VOportMessages();
		if (portDAO != null) {
			portObject = portDAO.qryOldPort(resId,physicalIds,returnInfo);
		}
		portObject.setRtnVO(returnInfo);
		return portObject;
	}

    /**
     * The idle cards list ends with an extra RmeCardIdleness that holds only the status; a null
     * DAO collection returns null.
     */
    public RmeCardIdleness[] qryRmeCardIdleness(String swt_id,String dslam_model) {
				Collection limitCol = null;
				ReturnInfoVO returnInfoVO = new ReturnInfoVO();
				RmeCardIdleness rmeSrvObject = new RmeCardIdleness();
				if (portDAO != null) {
					limitCol = portDAO.qryRmeCardIdleness(swt_id, dslam_model, returnInfoVO);
				}
				rmeSrvObject.setRtnVO(returnInfoVO);
				if (limitCol != null) {
					((ArrayList) limitCol).add(rmeSrvObject);
					return (RmeCardIdleness[]) limitCol.toArray(new RmeCardIdleness[0]);
				} else {
					return null;
				}
    }

	/**
	 * Only the DAO-filled status is returned; the adjustment itself happens inside the DAO.
	 */
	public ReturnInfoVO portAdjust(VOportMessages portMessages,
			String exchCode, String resrcId) {
		ReturnInfoVO returnInfo = new ReturnInfoVO();

		if (portDAO != null) {
			portDAO.portAdjust(portMessages,exchCode,resrcId,returnInfo);
		}
		return returnInfo;
	}

	/**
	 * The flag is preset to -1 so that a missing DAO reports failure. When the DAO exists, its
	 * returned object fully replaces the preset one, and no ReturnInfoVO is passed to it.
	 */
	public ReturnInfoVO isLinkAd(String portId) {
		ReturnInfoVO returnInfo = new ReturnInfoVO();
		returnInfo.setIReturnFlag(-1);
		if (portDAO != null) {
			returnInfo = portDAO.isLinkAd(portId);
		}
		return returnInfo;
	}

	
	
}
