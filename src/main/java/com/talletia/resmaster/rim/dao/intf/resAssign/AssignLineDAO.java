/*
 * Declares data operations named for lines, routes and trunks, with no implementation here. Every
 * method takes a ReturnInfoVO as its last parameter, and for the void methods that object and
 * their mutable arguments are the only results a caller sees. Twelve methods take a DataPaging,
 * and most queries return an untyped Collection whose element type the implementation fixes.
 * Several methods come in pairs where one variant adds a QueryVO, a VORouteSegment array or flow
 * fields such as bpmJobId. Two methods take a caller's Connection, PreparedStatement and
 * ResultSet.
 */
package com.talletia.resmaster.rim.dao.intf.resAssign;

import com.talletia.resmaster.rim.resAssign.DataPaging;
import com.talletia.resmaster.rim.resAssign.vo.AssignLineParamVO;
import com.talletia.resmaster.rim.resAssign.vo.AutoLineCondVO;
import com.talletia.resmaster.rim.resAssign.vo.EqpInfoVO;
import com.talletia.resmaster.rim.resAssign.vo.QueryVO;
import com.talletia.resmaster.rim.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.rim.resAssign.vo.VORouteSegment;
import com.talletia.resmaster.rim.resAssign.vo.VOTrunkAssignCondition;
import com.talletia.resmaster.rim.resAssign.vo.VOcreateProdRelaRoute;
import com.talletia.resmaster.rim.resAssign.vo.VOcreateRouteByEndLine;
import com.talletia.resmaster.rim.resAssign.vo.VOqryUpLineDetailByDev;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Collection;

public interface AssignLineDAO {

	public boolean clearTmpRoute(String resPrepSessionId, boolean bInitAll, ReturnInfoVO returnInfo); 

	/**
	 * qryEndDevice and qryEndRelaEqp take the same area, address, eqpType and devType filters plus
	 * paging, so a caller can switch between them without rebuilding its arguments.
	 */
	public Collection qryEndDevice(String areaId,String addrId,String eqpType, String devType, DataPaging dataPaging, ReturnInfoVO returnInfo);

	public Collection qryEndRelaEqp(String areaId,String addrId,String eqpType, String devType, DataPaging dataPaging, ReturnInfoVO returnInfo);

	public Collection qryAddrSegm(String areaId,String addrId, DataPaging dataPaging, ReturnInfoVO returnInfo);

	/**
	 * qryUpConnByCntBox and qryUpConnByJntBox share this exact parameter list, so a caller can
	 * drive all three the same way with bFirst, QueryVO and DataPaging.
	 */
	public Collection qryUpConnectionByDev(String devId,String portGroupId,boolean bFirst, QueryVO query, DataPaging dataPaging, ReturnInfoVO returnInfo);

	public Collection createRouteByEndLine(AssignLineParamVO[] segments,ReturnInfoVO returnInfo);  

	public int releaseProdRela(String prodId,String actionName,ReturnInfoVO returnInfo);

	public Collection useOldLine(String codePoint,int maxPathNbr,ReturnInfoVO returnInfo);

	public Collection qryMdfbyExch(String exchId, ReturnInfoVO returnInfo);

	public Collection qryMainLineByMdf(String areaId,String mdfId, ReturnInfoVO returnInfo);

	/**
	 * This variant has no QueryVO, and qryMainLineDetailById adds one. The sub-line pair further
	 * down splits the same way and also takes an addrId.
	 */
	public Collection qryAllMainLineDetailById(String areaId,String startLineId, DataPaging dataPaging, ReturnInfoVO returnInfo);

	public Collection qryMainLineDetailById(String areaId,String startLineId, QueryVO query, DataPaging dataPaging, ReturnInfoVO returnInfo);

	/**
	 * occupyLineState takes the same arguments except operatorNo.
	 */
	public Collection modLineState(String areaId,String routeId,String newState, String actionName, String orderNo, String departmentId, String operatorNo, ReturnInfoVO returnInfo);

	public Collection occupyLineState(String areaId,String routeId,String newState, String actionName, String orderNo, String departmentId, ReturnInfoVO returnInfo);

	public Collection qryDwonLineByDev(String areaId, String devId, ReturnInfoVO returnInfo);

	public EqpInfoVO qryEqpByCblPair(String cacheId, String PairId,ReturnInfoVO returnInfo);

	public Collection qryAllSubLineDetailById(String areaId,String startLineId,String addrId, DataPaging dataPaging, ReturnInfoVO returnInfo);

	public Collection qrySubLineDetailById(String areaId,String startLineId, String addrId, QueryVO query, DataPaging dataPaging, ReturnInfoVO returnInfo);

	public VOcreateProdRelaRoute createProdRelaRoute(Collection segments,String prodId,String relaId,String relaType,ReturnInfoVO returnInfo);  

	/**
	 * getUpLineDetailByDevUseOld takes the same endLine and paging plus a VORouteSegment array.
	 */
	public VOqryUpLineDetailByDev getUpLineDetailByDev(AssignLineParamVO endLine, DataPaging dataPaging, ReturnInfoVO returnInfo);

	public Collection qryResInfoByLinkId(String linkId, ReturnInfoVO returnInfo);

	public void releaseResList(String prodId, Collection resList, String userName, ReturnInfoVO returnInfo);

	public String autoAssignLine(AutoLineCondVO param, ReturnInfoVO returnInfo);

	/**
	 * chgLineRouteForFLow adds bpmJobId and elapsedTimeInfo to this parameter list.
	 * chgLineRouteNoCommit takes bpmJobId together with the caller's JDBC objects.
	 */
	public String chgLineRoute(Collection segments, String prodId, String relaId, String operType, String prodName, String userName, ReturnInfoVO returnInfo);  

	public String chgLineRouteForFLow(Collection segments, String prodId, String relaId, String operType, String prodName, String userName, String bpmJobId, String elapsedTimeInfo, ReturnInfoVO returnInfo);  

	public Collection qryOldRouteSegment(String prodId, ReturnInfoVO returnInfo);

	public Collection qryTrunkLine(String devId, ReturnInfoVO returnInfo);

	public Collection qryTrunkDetail(String group1, String group2, ReturnInfoVO returnInfo);

	/**
	 * trunkAutoAssign, trunkAssign and trunkAssignWithTie all take a VOTrunkAssignCondition and
	 * return a Collection.
	 */
	public Collection trunkAutoAssign(VOTrunkAssignCondition segment2, ReturnInfoVO returnInfo);

	public void createTrunkLink(String trunkId, VOcreateRouteByEndLine[] segment2, ReturnInfoVO returnInfo);  

	public VOcreateRouteByEndLine antiAutoLineByUseOld(AssignLineParamVO startLine, int maxPathNbr, VORouteSegment[] segment2, ReturnInfoVO returnInfo);

	public VOqryUpLineDetailByDev getUpLineDetailByDevUseOld(AssignLineParamVO endLine, VORouteSegment[] segment2, DataPaging dataPaging, ReturnInfoVO returnInfo);

	public Collection modLineStateUseOld(String areaId, String routeId, String day, String operType, String prodName, String userName, VORouteSegment[] segment2, ReturnInfoVO returnInfo);

	public String qryFreeCapaByEqp(String deviceId, String actionName, ReturnInfoVO returnInfo);

	public String[] qryJntBoxStation(String areaId, String portId, ReturnInfoVO returnInfo);

	public Collection qryUpConnByCntBox(String devId,String portGroupId,boolean bFirst, QueryVO query, DataPaging dataPaging, ReturnInfoVO returnInfo);

	public Collection qryUpConnByJntBox(String devId,String portGroupId,boolean bFirst, QueryVO query, DataPaging dataPaging, ReturnInfoVO returnInfo);

	public Collection qryRouteAscend(String areaId,String startLineId,ReturnInfoVO returnInfo);

	/**
	 * Java passes these JDBC references by value, so the method cannot replace the caller's
	 * variables. Any statement or result set it creates for itself does not reach the caller
	 * through these parameters.
	 */
	public Collection qryBeginEqpInfo(Connection conn, PreparedStatement ps, ResultSet rs,
											String resourceAddr, 
											String areaId, 
											Collection segments,ReturnInfoVO returnInfo);

	public Collection qryEndEqpInfo(String areaId,String eqpName, Collection segments, ReturnInfoVO returnInfo);

	public String[] qryEqpNo(String areaId,String eqpName, ReturnInfoVO returnInfo);

	public void forUpdateTermPair(String termFrameNo, String termPortNo, String SubslotNo, String pairNo, ReturnInfoVO returnInfo);

	/**
	 * Returns nothing, so apart from returnInfo its two Collection arguments are the only outputs
	 * the signature allows. maxAmount and bFromFirst are plain inputs.
	 */
	public void getRouteDetail(
									Collection routeSegments, Collection endPacks, String packageCode, String sequenceNbr, String lineCategory, 
									int maxAmount, boolean bFromFirst, ReturnInfoVO returnInfo);

	public String[] createResLink(Collection segments, String endLineId1, String endLineId2, ReturnInfoVO returnInfo);

	public VOcreateRouteByEndLine getCntConvertTerm(String areaId, String cntId, 
				String devType, Collection segments, ReturnInfoVO returnInfo);

	public String qryResTypeById(String endLineId, ReturnInfoVO returnInfo);

	/**
	 * Returns nothing, so any result can only come back through qryPara or returnInfo.
	 */
	public void qryResInfo(VOcreateRouteByEndLine qryPara, ReturnInfoVO returnInfo);

	public VOcreateRouteByEndLine getPreConnectTerm(
					VOcreateRouteByEndLine resAim , Collection waitingRess, ReturnInfoVO returnInfo);

	/**
	 * Like qryBeginEqpInfo, this works on a Connection the caller passes in, so it runs on the
	 * same connection as the caller's own statements.
	 */
	public String chgLineRouteNoCommit(Connection conn, PreparedStatement ps, ResultSet rs,
														Collection segments, String prodId, String relaId, String operType, String prodName, String userName, String bpmJobId, ReturnInfoVO returnInfo);  

	public String assignOldLine(String areaId, String monthStr, String feeCode, int maxPathNbr, String userName, ReturnInfoVO returnInfo);

	public Collection qryTrunkRoute(String trunkId, ReturnInfoVO returnInfo);

	public Collection trunkAssign(VOTrunkAssignCondition assignCond, ReturnInfoVO returnInfo);

	public VOcreateRouteByEndLine qryMdfByOrderId(String orderId, ReturnInfoVO returnInfo);

	/**
	 * The parameter is named errorInfo here, but it has the same ReturnInfoVO type that every
	 * other method takes.
	 */
	public void recordRouteTxt(String routeId, String txtType, ReturnInfoVO errorInfo);

	public String occupyLineRoute(Collection packages, String actionName, String orderNo, ReturnInfoVO returnInfo);
	
	/**
	 * Takes the same trunkId as qryTrunkRoute. qryTrunkDetailTie keys on trunkId and trunkCon2,
	 * where qryTrunkDetail takes two group ids.
	 */
	public Collection qryTrunkRouteWithTie(String trunkId, ReturnInfoVO returnInfo);

	public Collection qryTrunkDetailTie(String trunkId,String trunkCon2, ReturnInfoVO returnInfo);

	public Collection trunkAssignWithTie(VOTrunkAssignCondition assignCond, ReturnInfoVO returnInfo);
	
	public VOcreateRouteByEndLine getLinkADSLCntTerm(
			String linkId, ReturnInfoVO returnInfo);
	
	/**
	 * Keys this trunk query on accessId and, like qryTrunkLine and qryTrunkRoute, returns an
	 * untyped Collection.
	 */
	public Collection qryTrunkByAccessId(String accessId, ReturnInfoVO returnInfo);
	
}
