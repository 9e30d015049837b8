package com.talletia.resmaster.dispatchDesign.dao.daoimpl.oracle.resAssign;

import com.talletia.resmaster.dispatchDesign.dao.exception.DAOException;
import com.talletia.resmaster.dispatchDesign.dao.factory.OracleDAOFactory;
import com.talletia.resmaster.dispatchDesign.dao.intf.resAssign.AssignLineDAO;
import com.talletia.resmaster.dispatchDesign.resAssign.DataPaging;
import com.talletia.resmaster.dispatchDesign.resAssign.RimHelper;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.AssignLineParamVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.AutoLineCondVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VORouteSegment;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOcreateRouteByEndLine;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOqryUpConnectionByDev;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOqryUpLineDetailByDev;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

public class OraAssignLineImpl extends OracleDAOFactory implements AssignLineDAO{

	/**
	 * Must be set before autoAssignLine, which reads PROJECT_CURRENT on every call.
	 */
	public ProjectConf projConf = null;

	
	/**
	 * Finds the segment whose first link has the given parent. The scan does not stop on a match,
	 * so the last matching segment in array order is returned. Segments with no links are skipped,
	 * and a null array gives null without touching returnInfo. A failure sets flag -1 and returns
	 * whatever matched before it.
	 */
	public VORouteSegment getOldSeg(String pResId, VORouteSegment[] segArray, ReturnInfoVO returnInfo){
		VOcreateRouteByEndLine[] estbLine = null;
		VORouteSegment resultSeg = null;
		
		try{
			int i = 0;
			if (segArray != null) {
				for (; i<segArray.length; i++) {
					estbLine = segArray[i].getLinkInfo();
					if (estbLine.length > 0) {
						if (estbLine[0].getPARENT_RES_ID().compareTo(pResId) == 0) {
							resultSeg = segArray[i];
						}
					}
				}
			}
			
		} catch (DAOException bae) { 
			returnInfo.setIReturnFlag(-1);
			returnInfo.setRtnMessage("getOldSeg error:"+bae.getMessage());
			
		} catch (Exception e) {
			returnInfo.setIReturnFlag(-1);
			returnInfo.setRtnMessage("getOldSeg error:"+e.getMessage());
		}
		return resultSeg;
	}
	
	
	/**
	 * Works like getOldSeg but matches on each segment's last link and scans from the end. Since
	 * it also never stops early, the matching segment nearest the start of the array is returned.
	 */
	public VORouteSegment getOldSegReverse(String pResId, VORouteSegment[] segArray, ReturnInfoVO returnInfo){
		VOcreateRouteByEndLine[] estbLine = null;
		VORouteSegment resultSeg = null;
		
		try{
			int i = 0;
			if (segArray != null && segArray.length > 0) {
				for (i=segArray.length-1; i>=0; i--) {
					estbLine = segArray[i].getLinkInfo();
					if (estbLine.length > 0) {
						if (estbLine[estbLine.length-1].getPARENT_RES_ID().compareTo(pResId) == 0) {
							resultSeg = segArray[i];
						}
					}
				}
			}
			
		} catch (DAOException bae) { 
			returnInfo.setIReturnFlag(-1);
			returnInfo.setRtnMessage("getOldSegReverse error:"+bae.getMessage());
			
		} catch (Exception e) {
			returnInfo.setIReturnFlag(-1);
			returnInfo.setRtnMessage("getOldSegReverse error:"+e.getMessage());
		}
		return resultSeg;
	}
	

	public VOqryUpLineDetailByDev getUpLineDetailByDev(AssignLineParamVO assignLineParamVO, DataPaging paging, ReturnInfoVO returnInfo){
		VOqryUpLineDetailByDev vOqryUpLineDetail = null;
		VOcreateRouteByEndLine[] microRouteArray = null;
		ArrayList conResult = new ArrayList();
		ArrayList microRouteList = new ArrayList();
		vOqryUpLineDetail = new VOqryUpLineDetailByDev();
		
		int seq = 1;
		
		String subsResId = assignLineParamVO.getParent_id();
		String subsResTypeId = assignLineParamVO.getParent_type_id();
		String termId = assignLineParamVO.getRes_id();
		String termTypeId = assignLineParamVO.getRes_type_id();
		
		try{
			/**
			 * 从统一资源中查询是否有后连记录，如果有获取最后一条后连记录，如该端子已经是后连端子则直接执行，否则往后直至找到后连
			 * 信息或找到后连端子
			 */
			VOcreateRouteByEndLine endLineVO = new VOcreateRouteByEndLine();
			endLineVO = qryUpConnectEqpById(subsResId, subsResTypeId, termId, returnInfo);
			if (returnInfo.getIReturnFlag() != 0) {
				throw new DAOException(returnInfo.getRtnMessage());
			}
			
			getMicroRoute(endLineVO.getPARENT_RES_ID(), endLineVO.getPARENT_RES_TYPE_ID(), microRouteList, termId, termTypeId, seq, true, false, returnInfo);
			if (returnInfo.getIReturnFlag() != 0) {
				// Lines already collected are passed to releaseResList with "170002" before the
				// error is raised, on each failure path after the route was built.
				releaseResList("", microRouteList, "170002", returnInfo);
				throw new DAOException(returnInfo.getRtnMessage());
			}
			////////////如果没有到最后一跳，就枚举末尾设备的所有后连出来
			VOcreateRouteByEndLine lastLine = (VOcreateRouteByEndLine)microRouteList.get(microRouteList.size()-1);
			String parentResId = null;
			parentResId = lastLine.getPARENT_RES_ID();
			String parentResTypeId = lastLine.getPARENT_RES_TYPE_ID();
			String temp = lastLine.getIS_CONJUNCTION();
			
			// Enumerate the uplinks of the last device unless it is of type "803" without the
			// conjunction flag "1"; only that case can continue through a preceding terminal.
			if (parentResTypeId.compareTo("803") != 0 || temp.compareTo("1") == 0) {
				ArrayList ch = (ArrayList)qryUpConnectionByDev(parentResId, parentResTypeId, false, null, paging, returnInfo);
				if (returnInfo.getIReturnFlag() == 0) {
					if (!ch.isEmpty()) {
						vOqryUpLineDetail.setResInfo((VOqryUpConnectionByDev[])ch.toArray(new VOqryUpConnectionByDev[] { }));
					}
				} else {
					releaseResList("", microRouteList, "170002", returnInfo);
					throw new DAOException(returnInfo.getRtnMessage());
				}
			} else {
				lastLine = getPreConnectTerm(lastLine, microRouteList, returnInfo);
				if (returnInfo.getIReturnFlag() == -1) {
					releaseResList("", microRouteList, "170002", returnInfo);
					throw new DAOException(returnInfo.getRtnMessage());
				}
				if (lastLine != null) {
					ArrayList tempArrayList = new ArrayList();
					tempArrayList.add(lastLine);
					// The last hop is released and dropped because the recursive call rebuilds the
					// route starting from that same terminal. Its lines are then appended, so the
					// result stays one continuous route.
					releaseResList("", tempArrayList, "170002", returnInfo);
					microRouteList.remove(microRouteList.size()-1);
					//微缆段的尾部有后连信息，所以需要递归调用，找到更多后连数据
					AssignLineParamVO assignParam = new AssignLineParamVO();
					assignParam.setParent_id(lastLine.getPARENT_RES_ID());
					assignParam.setParent_type_id(lastLine.getPARENT_RES_TYPE_ID());
					assignParam.setRes_id(lastLine.getRES_ID());
					assignParam.setRes_type_id(lastLine.getRES_TYPE_ID());
					// The recursion shares returnInfo and ends once a last hop no longer qualifies
					// or no preceding terminal is found. On failure each level releases only its
					// own list.
					VOqryUpLineDetailByDev tmp = getUpLineDetailByDev(assignParam, paging, returnInfo);					
					if (returnInfo.getIReturnFlag() == 0) {
						//将返回的后连数据加入本次调用
						microRouteArray = tmp.getAssignResult();
						for (int index=0; index<microRouteArray.length; index++) {
							microRouteList.add(microRouteArray[index]);
						}
						//将整个过程后段资源占用记录集加入本答复消息中
						vOqryUpLineDetail.setResInfo(tmp.getResInfo());
					} else {
						releaseResList("", microRouteList, "170002", returnInfo);
						throw new DAOException(returnInfo.getRtnMessage());
					}
				} else {
					//找不到微缆段的末尾有后连信息，则查询本次调用微缆末端设备是否有后连记录
					ArrayList ch = (ArrayList)qryUpConnectionByDev(parentResId, parentResTypeId, false, null, paging, returnInfo);
					if (returnInfo.getIReturnFlag() == 0) {
						if (!ch.isEmpty()) {					
							vOqryUpLineDetail.setResInfo((VOqryUpConnectionByDev[])ch.toArray(new VOqryUpConnectionByDev[] { }));
						}
					} else {
						releaseResList("", microRouteList, "170002", returnInfo);
						throw new DAOException(returnInfo.getRtnMessage());
					}
				}
			}
			
			// Each line is completed by qryResInfo; the first failure abandons the result.
			ArrayList temp1 = new ArrayList();	
			//查询电缆段和光缆段
			for (int index=0; index<microRouteList.size(); index++) {
				VOcreateRouteByEndLine lessLine = (VOcreateRouteByEndLine)microRouteList.get(index);	
				qryResInfo(lessLine, returnInfo);
				if (returnInfo.getIReturnFlag() != 0) {
					throw new DAOException(returnInfo.getRtnMessage());
				}	
				temp1.add(lessLine);
			}
			vOqryUpLineDetail.setAssignResult((VOcreateRouteByEndLine[])temp1.toArray(new VOcreateRouteByEndLine[]{ }));
		} catch (DAOException bae) {
			// Errors are reported only through returnInfo. The partly filled result is still
			// returned, so callers must check the flag first.
			returnInfo.setIReturnFlag(-1);
			returnInfo.setRtnMessage("getUpLineDetailByDev error:"+bae.getMessage());
		}
		return vOqryUpLineDetail;
	}
	
	
	/**
	 * Rows come back ordered by layer with deleted rows excluded, and each one is filled in by
	 * qryResInfo. On a query error the rows read so far are returned with flag -1.
	 */
	public Collection qryResInfoByLinkId(String linkId, ReturnInfoVO returnInfo){
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		ArrayList tmpList = new ArrayList();
		String sql = "select a.link_id, a.seq, a.layer, a.res_type_id, a.res_id, a.parent_res_type_id, a.parent_res_id, a.link_type_id from asn_res_link a where a.link_id = ? and a.delete_state = '0' order by a.layer ";
		try{
			conn = createConnection();
			pstmt = conn.prepareStatement(sql);
			pstmt.setString(1, linkId);
			rs = pstmt.executeQuery();
			VOcreateRouteByEndLine tmpLine = null;
			while (rs.next()) {
				tmpLine = new VOcreateRouteByEndLine();
				tmpLine.setLINK_ID(rs.getString("link_id"));
				tmpLine.setLAYER(rs.getString("layer"));
				tmpLine.setSEQ(rs.getString("seq"));
				tmpLine.setLINK_TYPE_ID(rs.getString("link_type_id"));
				tmpLine.setPARENT_RES_ID(rs.getString("parent_res_id"));
				tmpLine.setPARENT_RES_TYPE_ID(rs.getString("parent_res_type_id"));
				tmpLine.setRES_ID(rs.getString("res_id"));
				tmpLine.setRES_TYPE_ID(rs.getString("res_type_id"));
				qryResInfo(tmpLine, returnInfo);
				tmpList.add(tmpLine);
			}
		} catch (DAOException bae) {
			returnInfo.setIReturnFlag(-1);
			returnInfo.setRtnMessage("qryResInfoByLinkId error:"+bae.getMessage());
			bae.printStackTrace();
		} catch (SQLException e) {
			returnInfo.setIReturnFlag(-1);
			returnInfo.setRtnMessage("qryResInfoByLinkId error:"+e.getMessage());
			e.printStackTrace();
		} finally {
			cleanUp(conn,null,pstmt,rs);
		}
		return tmpList;
	}
	
	/**
	 * 自动配置接入网线路
	 */
	public String autoAssignLine(AutoLineCondVO autoLineCondVO, ReturnInfoVO returnInfo){
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		Connection conn2 = null;
		PreparedStatement pstmt2 = null;
		ResultSet rs2 = null;
		String result = "";
		
		try{
			// Project "A" needs an exchange and at least one of address or neighbouring phone.
			if (projConf.PROJECT_CURRENT.compareTo("A") == 0) {
				if (autoLineCondVO.getExchId() == null || autoLineCondVO.getExchId().compareTo("") == 0) {
					throw new DAOException("自动配置线路局向不能为空");
				}
				if ((autoLineCondVO.getAddrId() == null || autoLineCondVO.getAddrId().compareTo("") == 0) && 
					(autoLineCondVO.getRefTelNbr() == null || autoLineCondVO.getRefTelNbr().compareTo("") == 0)) {
					throw new DAOException("标准地址和临近电话都不存在,无法进行自动配线");
				}
			}
				
			/*****************************先接标准地址****************************************/
			conn = createConnection();
			// A second connection keeps the box result set on conn2 open while terminal queries
			// and route creation run on conn inside the loop.
			conn2 = createConnection();
			if (autoLineCondVO.getResAssignId() == null || autoLineCondVO.getResAssignId().compareTo("") == 0) {
				throw new DAOException(getRimErrorDesc("RIM_0010"));
			}
			
			String addrSegId, exchId, nearTelNr;
			addrSegId = "";
			exchId = "";
			nearTelNr = "";
			
			if (autoLineCondVO.getAddrId() != null) {
				addrSegId = autoLineCondVO.getAddrId();
			}
			if (autoLineCondVO.getExchId() != null) {
				exchId = autoLineCondVO.getExchId();
			}
			if (autoLineCondVO.getRefTelNbr() != null) {
				nearTelNr = autoLineCondVO.getRefTelNbr();
			}
			
			String eqpCountSql = "select a.res_id from addr_segm_eqp a, spc_exc_eqp_rela b where a.addr_segm_id = ? and a.delete_state = '0' and a.res_type_id = '804' and a.res_id = b.eqp_id and b.dire_id = ? and b.delete_state = '0' ";
			// Only terminals with operational state '170001' and maintenance state '160004'
			// qualify; nvl makes a null maintenance state count as '160004'.
			String rmeElecTermSql = "select a.term_id, c.eqp_id from rme_elec_term a, rme_module b, rme_cnct_shelf c where a.module_id = b.module_id and b.shelf_id = c.shelf_id and c.eqp_id = ? and a.opr_state_id = '170001' and nvl(a.mnt_state_id,'160004') = '160004' and a.delete_state = '0' and b.delete_state = '0' and c.delete_state = '0' ";
			String rmeElecTermSql2 = "select count(*) count from addr_segm_eqp a, spc_exc_eqp_rela b where a.addr_segm_id = ? and a.delete_state = '0' and a.res_type_id = '804' and a.res_id = b.eqp_id and b.dire_id = ? and b.delete_state = '0' ";
			int count=0;
			// Counting first lets project "A" refuse an address linked to more than one box on
			// this exchange before any route is built; a count of zero skips to the neighbouring
			// phone lookup below.
			pstmt2 = conn2.prepareStatement(rmeElecTermSql2);
			pstmt2.setString(1, addrSegId);
			pstmt2.setString(2, exchId);
			rs2 = pstmt2.executeQuery();
			if (rs2.next()) {
				count = rs2.getInt("count");
			}
			if (count != 0) {
				if (projConf.PROJECT_CURRENT.compareTo("A") == 0 && count > 1) {									
					throw new DAOException("标准地址关联的分线盒数目大于1");
				}
				
				pstmt2 = conn2.prepareStatement(eqpCountSql);
				pstmt2.setString(1, addrSegId);
				pstmt2.setString(2, exchId);					
				rs2 = pstmt2.executeQuery();		
				
				boolean findFlag = false;				
				ArrayList assignResultEndLine = null;
				AssignLineParamVO[] paramVO;
				RimHelper helper = new RimHelper();   //超时重发
				while (rs2.next()) {
					String tempEqpId = rs2.getString("res_id");
					if (projConf.PROJECT_CURRENT.compareTo("A") != 0) {
						paramVO = new AssignLineParamVO[1];
						AssignLineParamVO paramVO1 = new AssignLineParamVO();
						paramVO1.setRes_assign_id(autoLineCondVO.getResAssignId());
						paramVO1.setAccess_id(autoLineCondVO.getAccessId());						
						pstmt = conn.prepareStatement(rmeElecTermSql);
						pstmt.setString(1, tempEqpId);
						rs = pstmt.executeQuery();
						// Each free terminal of the box is tried in turn. A failed attempt clears
						// returnInfo so the next terminal starts clean, and the search stops with
						// RIM_0013 once the helper reports a timeout.
						while (rs.next()) {
							paramVO1.setParent_id(rs.getString("eqp_id"));
							paramVO1.setParent_type_id("804");
							paramVO1.setRes_id(rs.getString("term_id"));
							paramVO1.setRes_type_id("315");
							paramVO[0] = paramVO1;
							//配线到分纤箱
							assignResultEndLine = (ArrayList)createRouteByEndLine(paramVO, returnInfo);
 							if (returnInfo.getIReturnFlag() != -1) {
 								findFlag = true;
 								break;
 							}
 							returnInfo.setIReturnFlag(0);
 							returnInfo.setRtnMessage("");
 							if (helper.timeOut()) {
 								throw new DAOException(getRimErrorDesc("RIM_0013"));
 							}
						}
						if (findFlag == true){
							break;
						}
						// No route came from this box, so move on to the next box of the address.
						continue;
					}

					// In project "A" the route is built from the box itself rather than from one
					// terminal, and any failure aborts instead of trying another box.
					AssignLineParamVO paramVO1 = new AssignLineParamVO();
					paramVO1.setAccess_id(autoLineCondVO.getAccessId());
					paramVO1.setRes_assign_id(autoLineCondVO.getResAssignId());
					paramVO1.setParent_id(tempEqpId);
					paramVO1.setIsReserve("0");
					paramVO1.setParent_type_id("804");					
					assignResultEndLine = (ArrayList)createRouteByEndJnt(paramVO1, returnInfo);
					if (returnInfo.getIReturnFlag() == -1) {
						throw new DAOException(returnInfo.getRtnMessage());
					}
					else {
						break;
					}						
				}
				if (assignResultEndLine != null) {
					return ((VOcreateRouteByEndLine)assignResultEndLine.get(0)).getLINK_ID();
				} else {						
					throw new DAOException(getRimErrorDesc("RIM_0014"));
				}
			}
			
			/*****************************标准地址不能到达继续接临近电话*************************/
			String codeShlrCsr = "select a.code_id, a.res_type_id from code_shlr_logic a where a.code_name = ? and a.delete_state = '0' and a.opr_state_id in ('170002','170003') ";
			String codeResCsr = "select a.code_id, a.res_type_id from code_res a where a.code_name = ? and a.delete_state = '0' and a.opr_state_id in ('170002','170003') ";
			// Walks from the link holding the number's resource to its access, then to that
			// access's type '3' link, and takes its layer-1 line on a device related to the
			// requested exchange.
			String linkTypeCsr = "select d.link_id, d.res_type_id, d.res_id, d.parent_res_type_id, d.parent_res_id from asn_res_link a, asn_access b, asn_access c, asn_res_link d, spc_exc_eqp_rela e where a.res_id = ? and a.res_type_id = ? and a.delete_state = '0' and a.link_id = b.link_id and b.delete_state = '0' and b.access_id = c.access_id and c.delete_state = '0' and c.access_type = '3' and c.link_id = d.link_id and d.delete_state = '0' and d.layer = '1' and e.dire_id = ? and e.delete_state = '0' and d.parent_res_id = e.eqp_id ";
			
			String codeId="", codeTypeId="";			
			String linkId="", linkTypeId="", resId="", resTypeId="", eqpId="", eqpTypeId="";
						
			pstmt = conn.prepareStatement(codeShlrCsr);
			pstmt.setString(1, nearTelNr);
			rs = pstmt.executeQuery();
			if (rs.next()) {
				codeId = rs.getString("code_id");
				codeTypeId = rs.getString("res_type_id");
					
				pstmt = conn.prepareStatement(linkTypeCsr);
				pstmt.setString(1, codeId);
				pstmt.setString(2, codeTypeId);
				pstmt.setString(3, exchId);
				rs = pstmt.executeQuery();
				if (rs.next()) {
					resTypeId = rs.getString("res_type_id");
					resId = rs.getString("res_id");
					eqpTypeId = rs.getString("parent_res_type_id");
					eqpId = rs.getString("parent_res_id");
				}
			}
			
			if (eqpId.compareTo("") == 0) {	
				pstmt = conn.prepareStatement(codeResCsr);
				pstmt.setString(1, nearTelNr);
				rs = pstmt.executeQuery();
				if (rs.next()) {
					codeId = rs.getString("code_id");
					codeTypeId = rs.getString("res_type_id");
					
					pstmt = conn.prepareStatement(linkTypeCsr);
					pstmt.setString(1, codeId);
					pstmt.setString(2, codeTypeId);
					pstmt.setString(3, exchId);
					rs = pstmt.executeQuery();
					if (rs.next()) {
						resTypeId = rs.getString("res_type_id");
						resId = rs.getString("res_id");
						eqpTypeId = rs.getString("parent_res_type_id");
						eqpId = rs.getString("parent_res_id");						
					}
				}
			}
			if (eqpId.compareTo("") == 0) {
				throw new DAOException("没有查询到相应的设备,请检查临近电话是否有对应的可用设备和局向是否正常");
			}
		
			ArrayList assignResultEndLine = null;
			AssignLineParamVO[] paramVO;
			if (projConf.PROJECT_CURRENT.compareTo("A") != 0) {
				paramVO = new AssignLineParamVO[1];
				AssignLineParamVO paramVO1 = new AssignLineParamVO();
				paramVO1.setRes_assign_id(autoLineCondVO.getResAssignId());
				paramVO1.setAccess_id(autoLineCondVO.getAccessId());						
				pstmt = conn.prepareStatement(rmeElecTermSql);
				pstmt.setString(1, eqpId);
				rs = pstmt.executeQuery();
				RimHelper helper = new RimHelper();   //超时重发
				while (rs.next()) {
					paramVO1.setParent_id(eqpId);
					paramVO1.setParent_type_id(eqpTypeId);
					paramVO1.setRes_id(rs.getString("term_id"));
					paramVO1.setRes_type_id("315");
					paramVO[0] = paramVO1;
					//配线到分纤箱
					assignResultEndLine = (ArrayList)createRouteByEndLine(paramVO, returnInfo);
					if (returnInfo.getIReturnFlag() != -1) {
						break;
					}
					returnInfo.setIReturnFlag(0);
					returnInfo.setRtnMessage("");
					if (helper.timeOut()) {
						throw new DAOException(getRimErrorDesc("RIM_0013"));
					}
				}
			} else {					
				AssignLineParamVO paramVO1 = new AssignLineParamVO();
				paramVO1.setAccess_id(autoLineCondVO.getAccessId());
				paramVO1.setRes_assign_id(autoLineCondVO.getRefTelNbr());
				paramVO1.setIsReserve("0");
				paramVO1.setParent_id(eqpId);
				paramVO1.setParent_type_id(eqpTypeId);		
				assignResultEndLine = (ArrayList)createRouteByEndJnt(paramVO1, returnInfo);
				if (returnInfo.getIReturnFlag() == -1) {
					throw new DAOException(returnInfo.getRtnMessage());
				} 
			}
			if (assignResultEndLine != null) {
				return ((VOcreateRouteByEndLine)assignResultEndLine.get(0)).getLINK_ID();					
			} else {
				throw new DAOException(getRimErrorDesc("RIM_0014"));
			}
		} catch (DAOException bae) {
			returnInfo.setIReturnFlag(-1);
			returnInfo.setRtnMessage("autoAssignLine error:"+bae.getMessage());
			bae.printStackTrace();
		} catch (SQLException e) {
			returnInfo.setIReturnFlag(-1);
			returnInfo.setRtnMessage("autoAssignLine error:"+e.getMessage());
			e.printStackTrace();
		} finally {
			cleanUp(conn,null,pstmt,rs);
			cleanUp(conn2,null,pstmt2,rs2);
		}
		return result;
	}
}
