/*
 * Wraps the data-access calls for manual line and trunk assignment in one method per operation.
 * The constructor takes two DAOs from a single factory. Each method then creates a fresh
 * ReturnInfoVO, passes it to the matching DAO method to be filled with a status flag and message,
 * and returns either that status object or the DAO's rows. For most list queries the status rides
 * in an extra, otherwise empty VO appended as the last array element, so callers read the outcome
 * from the final entry. Whether "no rows" comes back as null or as a one-element status-only array
 * differs from method to method. Apart from the two DAO references set at construction, the class
 * keeps no state of its own.
 */
package com.talletia.resmaster.dispatchDesign.resAssign.line;

import com.talletia.resmaster.dispatchDesign.dao.factory.RIMDAOFactory;
import com.talletia.resmaster.dispatchDesign.dao.intf.resAssign.AssignLineDAO;
import com.talletia.resmaster.dispatchDesign.dao.intf.resAssign.AssignPubDAO;
import com.talletia.resmaster.dispatchDesign.resAssign.DataPaging;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.AssignLineParamVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.EqpInfoVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.QueryVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VORouteSegment;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOTrunkAssignCondition;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOTrunkDetail;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOcblSectInfo;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOcreateProdRelaRoute;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOcreateRouteByEndLine;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOqryAddrSegm;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOqryEndDevice;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOqryExch;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOqryLineDetailById;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOqryMainLineByMdf;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOqryMdfbyExch;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOqryUpConnectionByDev;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOqryUpLineDetailByDev;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOuseOldLine;

import java.util.ArrayList;
import java.util.Collection;

public class LineAssignManual {
	/**
	 * Backs almost every method. If it is null, each method that checks it skips the DAO call and
	 * returns its default result.
	 */
	private AssignLineDAO lineDAO = null;

	/**
	 * Called by qryExch, copyResRequest and delResRequest.
	 */
	private AssignPubDAO pubDAO = null;

	public LineAssignManual() {
		// Both DAOs come from the same factory instance. The constructor does not check them for
		// null; the methods do that.
		RIMDAOFactory factory = RIMDAOFactory.getDAOFactory(1);
		lineDAO = factory.getAssignLineDAO();
		pubDAO = factory.getAssignPubDAO();
	}

	/**
	 * Returns the DAO rows followed by one trailing VOqryExch whose only content is the status.
	 * When pubDAO is null or returns null, the method returns null and the filled status is
	 * dropped.
	 */
	public VOqryExch[] qryExch(String exch_num) {
		Collection VOCol = null;
		ReturnInfoVO tempReturnInfo = new ReturnInfoVO();
		VOqryExch tempVOqryExch = new VOqryExch();
		if (pubDAO != null) {
			VOCol = pubDAO.qryExch(exch_num, tempReturnInfo);
		}
		tempVOqryExch.setRtnVO(tempReturnInfo);
		// The cast needs the DAO to return an ArrayList, or it throws ClassCastException, and
		// toArray needs every element to be a VOqryExch, or it throws ArrayStoreException. For
		// example, 3 rows give an array of 4 with the status at index 3.
		if (VOCol != null) {
			((ArrayList) VOCol).add(tempVOqryExch);
			return (VOqryExch[]) VOCol.toArray(new VOqryExch[0]);
		}
		return null;
	}
	
	/**
	 * Forwards the paging object unchanged and returns the same rows-plus-trailing-status shape as
	 * qryExch, or null when the DAO yields nothing.
	 */
	public VOqryAddrSegm[] qryAddrSegm(String ConnectionSerialNum,
			String numberType, DataPaging paging) {
		Collection VOCol = null;
		ReturnInfoVO tempReturnInfo = new ReturnInfoVO();
		VOqryAddrSegm tempVOqryAddrSegm = new VOqryAddrSegm();
		if (pubDAO != null) {
			VOCol = lineDAO.qryAddrSegm(ConnectionSerialNum, numberType,
					paging, tempReturnInfo);
		}
		tempVOqryAddrSegm.setRtnVO(tempReturnInfo);
		if (VOCol != null) {
			((ArrayList) VOCol).add(tempVOqryAddrSegm);
			return (VOqryAddrSegm[]) VOCol.toArray(new VOqryAddrSegm[0]);
		}
		return null;
	}
	/**
	 * Makes the same DAO call with the same arguments as qryAddrSegm, so for the same input both
	 * methods return the same rows.
	 */
	public VOqryAddrSegm[] qryAddrSegmRight(String ConnectionSerialNum,
			String numberType, DataPaging paging) {
		Collection VOCol = null;
		ReturnInfoVO tempReturnInfo = new ReturnInfoVO();
		VOqryAddrSegm tempVOqryAddrSegm = new VOqryAddrSegm();
		if (pubDAO != null) {
			VOCol = lineDAO.qryAddrSegm(ConnectionSerialNum, numberType,
					paging, tempReturnInfo);
		}
		tempVOqryAddrSegm.setRtnVO(tempReturnInfo);
		if (VOCol != null) {
			((ArrayList) VOCol).add(tempVOqryAddrSegm);
			return (VOqryAddrSegm[]) VOCol.toArray(new VOqryAddrSegm[0]);
		}
		return null;
	}

	/**
	 * The DAO filters by exchange, MDF, attribute type and destination address under the given
	 * paging. The result is the rows plus a trailing status element, or null.
	 */
	public VOqryEndDevice[] qryEndDevice(String exch_num, String mdf_num,
			String attrType, String destAddress, DataPaging paging) {
		Collection vectorQryEndDevice = null;
		ReturnInfoVO tempReturnInfo = new ReturnInfoVO();
		VOqryEndDevice voQryEndDevice = new VOqryEndDevice();
		if (lineDAO != null) {
			vectorQryEndDevice = lineDAO.qryEndDevice(exch_num, mdf_num,
					attrType, destAddress, paging, tempReturnInfo);
		}
		voQryEndDevice.setRtnVO(tempReturnInfo);
		if (vectorQryEndDevice != null) {
			((ArrayList) vectorQryEndDevice).add(voQryEndDevice);
			return (VOqryEndDevice[]) vectorQryEndDevice
					.toArray(new VOqryEndDevice[0]);
		}
		return null;
	}
	
	/**
	 * Takes the same arguments as qryEndDevice but calls a different DAO query. The result has the
	 * same trailing-status shape.
	 */
	public VOqryEndDevice[] qryEndRelaEqp(String exch_num, String mdf_num,
			String attrType, String destAddress, DataPaging paging) {
		Collection vectorQryEndDevice = null;
		ReturnInfoVO tempReturnInfo = new ReturnInfoVO();
		VOqryEndDevice voQryEndDevice = new VOqryEndDevice();
		if (lineDAO != null) {
			vectorQryEndDevice = lineDAO.qryEndRelaEqp(exch_num, mdf_num,
					attrType, destAddress, paging, tempReturnInfo);
		}
		voQryEndDevice.setRtnVO(tempReturnInfo);
		if (vectorQryEndDevice != null) {
			((ArrayList) vectorQryEndDevice).add(voQryEndDevice);
			return (VOqryEndDevice[]) vectorQryEndDevice
					.toArray(new VOqryEndDevice[0]);
		}
		return null;
	}

	/**
	 * contain_failed and the QueryVO filter go to the DAO unchanged. An empty but non-null DAO
	 * result still yields a one-element array holding only the status.
	 */
	public VOqryUpConnectionByDev[] qryUpConnectionByDev(String devId,
			String devPort, boolean contain_failed, QueryVO query,
			DataPaging paging) {
		Collection vectorQryUpConnectionByDev = null;
		ReturnInfoVO tempReturnInfo = new ReturnInfoVO();
		VOqryUpConnectionByDev voQryUpConnectionByDev = new VOqryUpConnectionByDev();
		if (lineDAO != null) {
			vectorQryUpConnectionByDev = lineDAO.qryUpConnectionByDev(devId,
					devPort, contain_failed, query, paging, tempReturnInfo);
		}
		voQryUpConnectionByDev.setRtnVO(tempReturnInfo);
		if (vectorQryUpConnectionByDev != null) {
			((ArrayList) vectorQryUpConnectionByDev).add(voQryUpConnectionByDev);
			return (VOqryUpConnectionByDev[]) vectorQryUpConnectionByDev
					.toArray(new VOqryUpConnectionByDev[0]);
		}
		return null;
	}

	/**
	 * Unlike its sibling queries, this method appends no status element and discards returnInfo.
	 * The caller gets only the DAO rows, an empty array for an empty collection, or null.
	 */
	public VOcreateRouteByEndLine[] createRouteByEndLine(
			AssignLineParamVO[] assignParam) {
		Collection voCreateRoute = null;
		ReturnInfoVO returnInfo = new ReturnInfoVO();
		if (lineDAO != null) {
			voCreateRoute = lineDAO.createRouteByEndLine(assignParam,
					returnInfo);
		}
		if (voCreateRoute != null) {
			return (VOcreateRouteByEndLine[]) voCreateRoute
					.toArray(new VOcreateRouteByEndLine[0]);
		}
		return null;
	}

	/**
	 * Returns the status object itself. If lineDAO is null, that object is an unfilled default.
	 */
	public ReturnInfoVO releaseProdRela(String prod_id, String user_name) {
		ReturnInfoVO returnInfo = new ReturnInfoVO();
		if (lineDAO != null) {
			lineDAO.releaseProdRela(prod_id, user_name, returnInfo);
		}
		return returnInfo;
	}

	/**
	 * id_type is forwarded as given. The result is the rows plus a trailing status element, or
	 * null.
	 */
	public VOuseOldLine[] useOldLine(String addr_id, int id_type) {
		ReturnInfoVO tempReturnInfo = new ReturnInfoVO();
		Collection VOCol = null;
		VOuseOldLine tempVOuseOldLine = new VOuseOldLine();
		if (lineDAO != null) {
			VOCol = lineDAO.useOldLine(addr_id, id_type, tempReturnInfo);
		}
		tempVOuseOldLine.setRtnVO(tempReturnInfo);
		if (VOCol != null) {
			((ArrayList) VOCol).add(tempVOuseOldLine);
			return (VOuseOldLine[]) VOCol.toArray(new VOuseOldLine[0]);
		}
		return null;
	}

	/**
	 * Returns the MDF rows plus a trailing status element, or null when the DAO yields nothing.
	 */
	public VOqryMdfbyExch[] qryMdfbyExch(String exch_num) {
		Collection vectorQryMdfbyExch = null;
		ReturnInfoVO tempReturnInfo = new ReturnInfoVO();
		VOqryMdfbyExch VOQryMdfbyExch = new VOqryMdfbyExch();
		if (lineDAO != null) {
			vectorQryMdfbyExch = lineDAO.qryMdfbyExch(exch_num, tempReturnInfo);
		}
		VOQryMdfbyExch.setRtnVO(tempReturnInfo);
		if (vectorQryMdfbyExch != null) {
			((ArrayList) vectorQryMdfbyExch).add(VOQryMdfbyExch);
			return (VOqryMdfbyExch[]) vectorQryMdfbyExch
					.toArray(new VOqryMdfbyExch[0]);
		}
		return null;
	}

	/**
	 * Never returns null: a missing DAO result still produces a one-element array holding only the
	 * status.
	 */
	public VOcreateRouteByEndLine[] modLineState(String lineId,
			String logicalState, String Reason, String ApproverName, String applyNo,
			String assignType) {
		Collection voCReateRoute = null;
		ReturnInfoVO returnInfo = new ReturnInfoVO();
		VOcreateRouteByEndLine voModLineState = new VOcreateRouteByEndLine();
		if (lineDAO != null) {
			voCReateRoute = lineDAO.modLineState(lineId, logicalState, Reason,
					ApproverName, applyNo, assignType, returnInfo);
		}
		voModLineState.setRtnVO(returnInfo);
		if (voCReateRoute != null) {
			((ArrayList) voCReateRoute).add(voModLineState);
			return (VOcreateRouteByEndLine[]) voCReateRoute
					.toArray(new VOcreateRouteByEndLine[0]);
		}
		// Fallback path, so callers can always read the status from the last element.
		Collection voc = new ArrayList<Object>();
		voc.add(voModLineState);
		return (VOcreateRouteByEndLine[])voc.toArray(new VOcreateRouteByEndLine[0]);
	}

	/**
	 * Like modLineState, this never returns null. Both branches end with the status VO as the last
	 * element.
	 */
	public VOcreateRouteByEndLine[] occupyLineState(String devId,
			String devType, String portId, String portType, String applyNo,
			String assignType) {
		ReturnInfoVO returnInfo = new ReturnInfoVO();
		Collection voCReateRoute = null;
		VOcreateRouteByEndLine voModLineState = new VOcreateRouteByEndLine();
		if (lineDAO != null) {
			voCReateRoute = lineDAO.occupyLineState(devId, devType, portId,
					portType, applyNo, assignType, returnInfo);
		}
		voModLineState.setRtnVO(returnInfo);
		if (voCReateRoute != null) {
			((ArrayList) voCReateRoute).add(voModLineState);

		}
		else {
			// A null DAO result becomes a list holding only the status element.
			voCReateRoute = new ArrayList<Object>();
			voCReateRoute.add(voModLineState);
		}
		return (VOcreateRouteByEndLine[]) voCReateRoute
				.toArray(new VOcreateRouteByEndLine[0]);
	}

	/**
	 * Forwards the reused route segments with the state change. It returns a status-only
	 * one-element array instead of null when the DAO yields nothing.
	 */
	public VOcreateRouteByEndLine[] modLineStateUseOld(String lineId,
			String logicalState, String Reason, String ApproverName, String applyNo,
			VORouteSegment[] assignSegment){
		ReturnInfoVO returnInfo = new ReturnInfoVO();
		Collection voCReateRoute = null;
		VOcreateRouteByEndLine voModLineState = new VOcreateRouteByEndLine();
		if (lineDAO != null) {
			voCReateRoute = lineDAO.modLineStateUseOld(lineId, logicalState, Reason,
					ApproverName, applyNo, assignSegment, returnInfo);
		}
		voModLineState.setRtnVO(returnInfo);
		if (voCReateRoute != null) {
			((ArrayList) voCReateRoute).add(voModLineState);
			return (VOcreateRouteByEndLine[]) voCReateRoute
					.toArray(new VOcreateRouteByEndLine[0]);
		}
		Collection voc = new ArrayList<Object>();
		voc.add(voModLineState);
		return (VOcreateRouteByEndLine[])voc.toArray(new VOcreateRouteByEndLine[0]);
	}

	/**
	 * dev_type must not be null when lineDAO exists, or compareTo throws NullPointerException.
	 * Only an exact "302" match takes the first branch.
	 */
	public VOcblSectInfo[] qryDwonLineByDev(String dev_id, String dev_type) {
		Collection VOCol = null;
		ReturnInfoVO tempReturnInfo = new ReturnInfoVO();
		VOcblSectInfo tempVOqryDownLineByDev = new VOcblSectInfo();
		if (lineDAO != null) {
			// "302" is the MDF device type
			if (dev_type.compareTo("302") == 0) {
				VOCol = lineDAO.qryMainLineByMdf(dev_id, dev_type,
						tempReturnInfo);
			} else {
				VOCol = lineDAO
						.qryDwonLineByDev(dev_id, dev_type, tempReturnInfo);
			}
		}
		tempVOqryDownLineByDev.setRtnVO(tempReturnInfo);
		if (VOCol != null) {
			((ArrayList) VOCol).add(tempVOqryDownLineByDev);
			return (VOcblSectInfo[]) VOCol.toArray(new VOcblSectInfo[0]);
		}
		return null;

	}

	/**
	 * Returns one VO, not an array. The freshly built EqpInfoVO is kept only when lineDAO is null;
	 * otherwise the DAO's object replaces it and then receives the status.
	 */
	public EqpInfoVO qryEqpByCblPair(String cblId, String pairNo) {
		EqpInfoVO eqpInfoVO = null;
		ReturnInfoVO tempReturnInfo = new ReturnInfoVO();
		eqpInfoVO = new EqpInfoVO();
		if (lineDAO != null) {
			eqpInfoVO = lineDAO.qryEqpByCblPair(cblId, pairNo,
					tempReturnInfo);
		}
		eqpInfoVO.setRtnVO(tempReturnInfo);
		return eqpInfoVO;

	}	

	/**
	 * node1_type decides the query. "302" goes to the main-line detail query without node1_type,
	 * and every other type goes to the sub-line query with node1_type. A null node1_type throws
	 * NullPointerException when lineDAO exists.
	 */
	public VOqryLineDetailById[] qryAllLineDetailById(String link_id,
			String node1_port, String node1_type, DataPaging paging) {
		Collection VOCol = null;
		ReturnInfoVO tempReturnInfo = new ReturnInfoVO();
		VOqryLineDetailById tempVOqryLineDetailById = new VOqryLineDetailById();
		if (lineDAO != null) {
			if(node1_type.compareTo("302")==0){
				VOCol = lineDAO.qryAllMainLineDetailById(link_id, node1_port,paging, tempReturnInfo);
			}else{
				VOCol = lineDAO.qryAllSubLineDetailById(link_id, node1_port,node1_type,paging, tempReturnInfo);
			}
		}
		tempVOqryLineDetailById.setRtnVO(tempReturnInfo);
		if (VOCol != null) {
			((ArrayList) VOCol).add(tempVOqryLineDetailById);
			return (VOqryLineDetailById[]) VOCol
					.toArray(new VOqryLineDetailById[0]);
		}
		return null;
	}

	/**
	 * Branches on "302" the same way as qryAllLineDetailById, but also passes the QueryVO filter
	 * to whichever DAO query it picks.
	 */
	public VOqryLineDetailById[] qryLineDetailById(String link_id,
			String node1_port, String node1_type, QueryVO query,
			DataPaging paging) {
		Collection VOCol = null;
		ReturnInfoVO tempReturnInfo = new ReturnInfoVO();
		VOqryLineDetailById tempVOqryLineDetailById = new VOqryLineDetailById();
		if (lineDAO != null) {
			if(node1_type.compareTo("302")==0){
				VOCol = lineDAO.qryMainLineDetailById(link_id, node1_port,query, paging, tempReturnInfo);
			}else{
				VOCol = lineDAO.qrySubLineDetailById(link_id, node1_port,node1_type,query, paging, tempReturnInfo);
			}
			
		}
		tempVOqryLineDetailById.setRtnVO(tempReturnInfo);
		if (VOCol != null) {
			((ArrayList) VOCol).add(tempVOqryLineDetailById);
			return (VOqryLineDetailById[]) VOCol
					.toArray(new VOqryLineDetailById[0]);
		}
		return null;
	}

	/**
	 * Numbers the selected lines, hands them to the DAO as a list and returns the DAO's route VO
	 * with the status attached. A null array is answered locally without any DAO call.
	 */
	public VOcreateProdRelaRoute createProdRelaRoute(
			VOcreateRouteByEndLine voSeltdLines[], String prod_id,
			String port_type, String user_name) {
		ReturnInfoVO returnInfo = new ReturnInfoVO();
		VOcreateProdRelaRoute voProdRelaRoute = null;

		ArrayList<VOcreateRouteByEndLine> voSeltdLineList = new ArrayList<VOcreateRouteByEndLine>();
		if (voSeltdLines != null) {
			// Layers follow array order starting at 1. For three lines, indexes 0, 1 and 2 get
			// "1", "2" and "3". The values are written onto the caller's own objects, so the
			// caller sees the changed LAYER.
			int layer = 1;

			for (int i = 0; i < voSeltdLines.length; i++) {
				voSeltdLines[i].setLAYER(String.valueOf(layer));
				voSeltdLineList.add(voSeltdLines[i]);
				layer++;
			}
			voProdRelaRoute = lineDAO.createProdRelaRoute(voSeltdLineList,prod_id, port_type, user_name, returnInfo);
		} else {
			// For null input it returns an empty VO whose status has flag -1 and a fixed message
			// saying no line data was given.
			voProdRelaRoute = new VOcreateProdRelaRoute();
			returnInfo.setIReturnFlag(-1);
			returnInfo.setRtnMessage("线路信息为空，不可以配线");
		}
		voProdRelaRoute.setRtnVO(returnInfo);
		return voProdRelaRoute;
	}

	/**
	 * Returns null when lineDAO is null or the DAO returns null. The status is attached only when
	 * there is a VO to carry it.
	 */
	public VOqryUpLineDetailByDev getUpLineDetailByDev(
			AssignLineParamVO assignParam, DataPaging paging) {
		VOqryUpLineDetailByDev ret = null;

		ReturnInfoVO returnInfo = new ReturnInfoVO();
		if (lineDAO != null) {
			ret = lineDAO.getUpLineDetailByDev(assignParam, paging, returnInfo);
		}
		if (ret != null) {
			ret.setRtnVO(returnInfo);
		}
		return ret;
	}

	/**
	 * voSeltdLines must not be null, because its length is read before any check. Unlike
	 * createProdRelaRoute, this method leaves each line's LAYER as it was.
	 */
	public ReturnInfoVO releaseResList(String prod_id,
			VOcreateRouteByEndLine voSeltdLines[], String userName) {
		ArrayList<VOcreateRouteByEndLine> voSeltdLineList = new ArrayList<VOcreateRouteByEndLine>();
		ReturnInfoVO returnInfo = new ReturnInfoVO();
		for (int i = 0; i < voSeltdLines.length; i++) {
			voSeltdLineList.add(voSeltdLines[i]);
		}
		if (lineDAO != null) {
			lineDAO.releaseResList(prod_id, voSeltdLineList, userName,
					returnInfo);
		}
		return returnInfo;		
	}

	/**
	 * Returns the link's resource rows plus a trailing status element, or null when the DAO yields
	 * nothing.
	 */
	public VOcreateRouteByEndLine[] qryResInfoByLinkId(String linkId) {
		Collection VOCol = null;
		ReturnInfoVO returnInfo = new ReturnInfoVO();
		VOcreateRouteByEndLine voLinkInfo = new VOcreateRouteByEndLine();
		if (lineDAO != null) {
			VOCol = lineDAO.qryResInfoByLinkId(linkId, returnInfo);
		}
		voLinkInfo.setRtnVO(returnInfo);

		if (VOCol != null) {
			((ArrayList) VOCol).add(voLinkInfo);
			return (VOcreateRouteByEndLine[]) VOCol
					.toArray(new VOcreateRouteByEndLine[0]);
		}
		return null;
	}

	/**
	 * Never returns null. Without DAO rows, the array holds only the status segment.
	 */
	public VORouteSegment[] qryOldRouteSegment(String addr_id) {
		Collection VOCol = null;
		ReturnInfoVO tempReturnInfo = new ReturnInfoVO();
		VORouteSegment tempVORouteSegment = new VORouteSegment();
		if (lineDAO != null) {
			VOCol = lineDAO.qryOldRouteSegment(addr_id, tempReturnInfo);
		}
		tempVORouteSegment.setRtnVO(tempReturnInfo);
		if (VOCol != null) {
			((ArrayList) VOCol).add(tempVORouteSegment);
			return (VORouteSegment[]) VOCol.toArray(new VORouteSegment[0]);
		}
		Collection voc = new ArrayList<Object>();
		voc.add(tempVORouteSegment);
		return (VORouteSegment[])voc.toArray(new VORouteSegment[0]);
	}

	/**
	 * mdfLabel is passed straight to the DAO. Like qryOldRouteSegment, this method falls back to a
	 * status-only array.
	 */
	public VOqryMainLineByMdf[] qryTrunkLine(String mdfLabel) {
		Collection VOCol = null;
		ReturnInfoVO tempReturnInfo = new ReturnInfoVO();
		VOqryMainLineByMdf tempVOqryMainLineByMdf = new VOqryMainLineByMdf();
		if (lineDAO != null) {
			VOCol = lineDAO.qryTrunkLine(mdfLabel, tempReturnInfo);
		}
		tempVOqryMainLineByMdf.setRtnVO(tempReturnInfo);
		if (VOCol != null) {
			((ArrayList) VOCol).add(tempVOqryMainLineByMdf);
			return (VOqryMainLineByMdf[]) VOCol
					.toArray(new VOqryMainLineByMdf[0]);
		}
		Collection voc = new ArrayList<Object>();
		voc.add(tempVOqryMainLineByMdf);
		return (VOqryMainLineByMdf[])voc.toArray(new VOqryMainLineByMdf[0]);
	}

	/**
	 * isReno is forwarded as a string. The method always returns at least the trailing status
	 * element.
	 */
	public VOTrunkDetail[] qryTrunkDetail(String trunkId, String isReno) {
		Collection VOCol = null;
		ReturnInfoVO tempReturnInfo = new ReturnInfoVO();
		VOTrunkDetail tempVOTrunkDetail = new VOTrunkDetail();
		if (lineDAO != null) {
			VOCol = lineDAO.qryTrunkDetail(trunkId, isReno, tempReturnInfo);
		}
		tempVOTrunkDetail.setRtnVO(tempReturnInfo);
		if (VOCol != null) {
			((ArrayList) VOCol).add(tempVOTrunkDetail);
			return (VOTrunkDetail[]) VOCol.toArray(new VOTrunkDetail[0]);
		}
		Collection voc = new ArrayList<Object>();
		voc.add(tempVOTrunkDetail);
		return (VOTrunkDetail[])voc.toArray(new VOTrunkDetail[0]);
	}

	/**
	 * Same contract as qryTrunkDetail, but uses the DAO query that includes ties.
	 */
	public VOTrunkDetail[] qryTrunkDetailTie(String trunkId, String isReno) {
		Collection VOCol = null;
		ReturnInfoVO tempReturnInfo = new ReturnInfoVO();

		VOTrunkDetail tempVOTrunkDetail = new VOTrunkDetail();
		if (lineDAO != null) {
			VOCol = lineDAO.qryTrunkDetailTie(trunkId, isReno, tempReturnInfo);
		}
		tempVOTrunkDetail.setRtnVO(tempReturnInfo);
		if (VOCol != null) {
			((ArrayList) VOCol).add(tempVOTrunkDetail);
			return (VOTrunkDetail[]) VOCol.toArray(new VOTrunkDetail[0]);
		}
		Collection voc = new ArrayList<Object>();
		voc.add(tempVOTrunkDetail);
		return (VOTrunkDetail[])voc.toArray(new VOTrunkDetail[0]);
	}

	/**
	 * Returns null when the DAO yields nothing. Otherwise the assigned routes come back with a
	 * trailing status element.
	 */
	public VOcreateRouteByEndLine[] trunkAssign(
			VOTrunkAssignCondition assignPara) {
		Collection voCreateRoute = null;
		ReturnInfoVO returnInfo = new ReturnInfoVO();
		VOcreateRouteByEndLine voRouteBySection = new VOcreateRouteByEndLine();
		if (lineDAO != null) {
			voCreateRoute = lineDAO.trunkAssign(assignPara, returnInfo);
		}
		voRouteBySection.setRtnVO(returnInfo);
		if (voCreateRoute != null) {
			((ArrayList) voCreateRoute).add(voRouteBySection);
			return (VOcreateRouteByEndLine[]) voCreateRoute
					.toArray(new VOcreateRouteByEndLine[0]);
		}
		return null;
	}

	/**
	 * Same contract as trunkAssign, using the tie-aware DAO assignment.
	 */
	public VOcreateRouteByEndLine[] trunkAssignWithTie(
			VOTrunkAssignCondition assignPara) {
		Collection voCreateRoute = null;
		ReturnInfoVO returnInfo = new ReturnInfoVO();
		VOcreateRouteByEndLine voRouteBySection = new VOcreateRouteByEndLine();
		if (lineDAO != null) {
			voCreateRoute = lineDAO.trunkAssignWithTie(assignPara, returnInfo);
		}
		voRouteBySection.setRtnVO(returnInfo);
		if (voCreateRoute != null) {
			((ArrayList) voCreateRoute).add(voRouteBySection);
			return (VOcreateRouteByEndLine[]) voCreateRoute
					.toArray(new VOcreateRouteByEndLine[0]);
		}
		return null;
	}

	/**
	 * Unlike trunkAssign, this method never returns null. Without a DAO result, the array holds
	 * only the status element.
	 */
	public VOcreateRouteByEndLine[] trunkAutoAssign(
			VOTrunkAssignCondition assignPara) {
		Collection voCreateRoute = null;
		ReturnInfoVO returnInfo = new ReturnInfoVO();
		VOcreateRouteByEndLine voRouteBySection = new VOcreateRouteByEndLine();
		if (lineDAO != null) {

			voCreateRoute = lineDAO.trunkAutoAssign(assignPara, returnInfo);
		}

		voRouteBySection.setRtnVO(returnInfo);
		if (voCreateRoute != null) {
			((ArrayList) voCreateRoute).add(voRouteBySection);
			return (VOcreateRouteByEndLine[]) voCreateRoute
					.toArray(new VOcreateRouteByEndLine[0]);
		}
		// Reuses the same variable so that both paths end in one shape, with the status last.
		voCreateRoute = new ArrayList<Object>();
		voCreateRoute.add(voRouteBySection);
		return (VOcreateRouteByEndLine[]) voCreateRoute
				.toArray(new VOcreateRouteByEndLine[0]);
	}

	/**
	 * Passes the array to the DAO as is, without the layer numbering that occupyLineRoute applies,
	 * and returns only the status.
	 */
	public ReturnInfoVO createTrunkLink(String prod_id,
			VOcreateRouteByEndLine voSeltdLines[]) {
		ReturnInfoVO returnInfo = new ReturnInfoVO();
		if (lineDAO != null) {
			lineDAO.createTrunkLink(prod_id, voSeltdLines, returnInfo);
		}
		return returnInfo;
	}

	/**
	 * isReno is an int here and goes through unchanged. If lineDAO is null, the caller gets an
	 * empty VO carrying an unfilled status.
	 */
	public VOcreateRouteByEndLine antiAutoLineByUseOld(
			AssignLineParamVO assignLineParamVO, int isReno,
			VORouteSegment[] oldSegments) {
		ReturnInfoVO returnInfo = new ReturnInfoVO();
		VOcreateRouteByEndLine voLineInfo = new VOcreateRouteByEndLine();
		if (lineDAO != null) {
			voLineInfo = lineDAO.antiAutoLineByUseOld(assignLineParamVO, isReno,
					oldSegments, returnInfo);
		}
		voLineInfo.setRtnVO(returnInfo);
		return voLineInfo;
	}

	/**
	 * Without lineDAO, it returns an empty VO with a default status. The unbraced if covers only
	 * the DAO assignment, so the status is set on both paths.
	 */
	public VOqryUpLineDetailByDev getUpLineDetailByDevUseOld(
			AssignLineParamVO assignParam, VORouteSegment[] oldSegments,
			DataPaging paging) {
		ReturnInfoVO returnInfo = new ReturnInfoVO();
		VOqryUpLineDetailByDev ret = new VOqryUpLineDetailByDev();
		if (lineDAO != null)
			ret = lineDAO.getUpLineDetailByDevUseOld(assignParam, oldSegments,
					paging, returnInfo);
		ret.setRtnVO(returnInfo);
		return ret;
	}

	/**
	 * Numbers and submits the lines the same way as createProdRelaRoute, but returns only the
	 * status.
	 */
	public ReturnInfoVO occupyLineRoute(VOcreateRouteByEndLine voSeltdLines[],
			String prod_id, String user_name) {
		ReturnInfoVO returnInfo = new ReturnInfoVO();
		ArrayList<VOcreateRouteByEndLine> voSeltdLineList = new ArrayList<VOcreateRouteByEndLine>();
		if (voSeltdLines != null) {
			// LAYER starts at 1 and follows array order, and it is set on the caller's objects.
			int layer = 1;
			for (int i = 0; i < voSeltdLines.length; i++) {
				voSeltdLines[i].setLAYER(String.valueOf(layer));
				voSeltdLineList.add(voSeltdLines[i]);
				layer++;
			}
			if (lineDAO != null) {
				lineDAO.occupyLineRoute(voSeltdLineList, prod_id, user_name,
						returnInfo);
			}
		} else {
			// Null input fails with flag -1 and the same fixed message used by
			// createProdRelaRoute, and the DAO is not called.
			returnInfo.setIReturnFlag(-1);
			returnInfo.setRtnMessage("线路信息为空，不可以配线");
		}
		return returnInfo;		
	}

	/**
	 * Returns null when the DAO yields nothing. Otherwise the trunk route rows come back with a
	 * trailing status element.
	 */
	public VOTrunkDetail[] qryTrunkRoute(String prod_id) {
		Collection VOCol = null;
		ReturnInfoVO tempReturnInfo = new ReturnInfoVO();
		VOTrunkDetail tempVOTrunkDetail = new VOTrunkDetail();
		if (lineDAO != null) {
			VOCol = lineDAO.qryTrunkRoute(prod_id, tempReturnInfo);
		}
		tempVOTrunkDetail.setRtnVO(tempReturnInfo);
		if (VOCol != null) {
			((ArrayList) VOCol).add(tempVOTrunkDetail);
			return (VOTrunkDetail[]) VOCol.toArray(new VOTrunkDetail[0]);
		}
		return null;
	}

	/**
	 * Same contract as qryTrunkRoute, using the query that includes ties.
	 */
	public VOTrunkDetail[] qryTrunkRouteWithTie(String prod_id) {
		Collection VOCol = null;
		ReturnInfoVO tempReturnInfo = new ReturnInfoVO();
		VOTrunkDetail tempVOTrunkDetail = new VOTrunkDetail();
		if (lineDAO != null) {
			VOCol = lineDAO.qryTrunkRouteWithTie(prod_id, tempReturnInfo);
		}
		tempVOTrunkDetail.setRtnVO(tempReturnInfo);
		if (VOCol != null) {
			((ArrayList) VOCol).add(tempVOTrunkDetail);
			return (VOTrunkDetail[]) VOCol.toArray(new VOTrunkDetail[0]);
		}
		return null;
	}

	/**
	 * withChild is forwarded unchanged to pubDAO. The returned status is unfilled if pubDAO is
	 * null.
	 */
	public ReturnInfoVO copyResRequest(String srcProdId, String destProdId,
			int withChild) {
		ReturnInfoVO returnInfo = new ReturnInfoVO();
		if (pubDAO != null)
			pubDAO.copyResRequest(srcProdId, destProdId, withChild, returnInfo);
		return returnInfo;
	}

	/**
	 * Stores the route text under appr_no through lineDAO and returns only the status.
	 */
	public ReturnInfoVO recordRouteTxt(String appr_no, String strRouteTxt) {
		ReturnInfoVO returnInfo = new ReturnInfoVO();
		if (lineDAO != null)
			lineDAO.recordRouteTxt(appr_no, strRouteTxt, returnInfo);
		return returnInfo;
	}

	/**
	 * Hands the whole id array to pubDAO in one call and returns only the status.
	 */
	public ReturnInfoVO delResRequest(String prodIds[]) {
		ReturnInfoVO returnInfo = new ReturnInfoVO();
		if (pubDAO != null)
			pubDAO.delResRequest(prodIds, returnInfo);
		return returnInfo;
	}

	/**
	 * Manual check that runs qryEndDevice against a live DAO and prints the status and each row.
	 */
	public static void main(String[] args) {
		LineAssignManual lm = new LineAssignManual();

		String ConnectionSerialNum = "\u6728\u9f50\u5e02";
		String numberType = "";
		int currentPage = 0;
		int pageSize = 0;
		// Zero page and page size are sent with record counting switched on. Their meaning is left
		// to the DAO.
		DataPaging paging = new DataPaging();
		paging.setCurrentPage(currentPage);
		paging.setPageSize(pageSize);
		paging.setIsGetRecordCount(true);

		/* ==================测试qryEndDevice===================== */
		VOqryEndDevice[] voe = lm.qryEndDevice("000100000000000000000062", "991", "2", "J004", paging);
		// Reads the status from the last element, which is where qryEndDevice appends it. A null
		// result would make this line throw.
		System.out.println("==" + voe[voe.length - 1].getRtnVO().getRtnMessage());

		// The loop also visits the trailing status element, so the last printed line shows that
		// element's empty fields.
		for (int i = 0; i < voe.length; i++) {

			System.out.println("==================================");
			System.out.println(voe[i].getRes_type() + ";" + voe[i].getEqp_name() + ";" + voe[i].getDire_no() + ";"
					+ voe[i].getFree_capacity() + ";" + voe[i].getCapacity());
		}

	}
}
