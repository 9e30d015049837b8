package com.talletia.resmaster.dispatchDesign.dao.daoimpl.oracle.resAssign;
import com.talletia.resmaster.dispatchDesign.dao.exception.DAOException;
import com.talletia.resmaster.dispatchDesign.dao.factory.OracleDAOFactory;
import com.talletia.resmaster.dispatchDesign.dao.intf.resAssign.AssignPubDAO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.LineConnectVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOAccess;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOCutAssignToHis;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOcreateRouteByEndLine;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.iomvo.ResAssignOrder;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

public class OraAssignPubImpl extends OracleDAOFactory implements AssignPubDAO{

	
	
	/**
	 * Archives a move order for each pair of old and new access ids. Failures never reach the
	 * caller as exceptions: every path ends with rtnVO flag -1 and a message, so callers must
	 * check the flag.
	 */
	public void resArchiveMNPNoTrans(ResAssignOrder inVO, ReturnInfoVO rtnVO){
		Connection conn=null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		Connection conn1 = null;
		PreparedStatement pstmt1 = null;
		ResultSet rs1 = null;
		String strSql = "";
		String strSql1 = "";
		try{
			conn=createConnection();
			// A second connection runs the read queries, so their statements and result sets stay
			// apart from pstmt and rs, which the helper calls reuse on conn.
			conn1 = createConnection();
			
			String strResAccessId[] = qryAccessIdByProdResAssign(inVO.getResAssign(),0,rtnVO);
			if(rtnVO.getIReturnFlag()== -1){throw new DAOException(rtnVO.getRtnMessage());}
			
			// The two arrays are read by the same index. This one must be at least as long as
			// strResAccessId, or the loop fails and is reported through the generic catch.
			String strLinkAccessId[] = qryAccessIdByProdResAssign(inVO.getProductInstance(),1,rtnVO);
			if(rtnVO.getIReturnFlag()== -1){throw new DAOException(rtnVO.getRtnMessage());}
			
			for (int i=0; i<strResAccessId.length; i++) {
				String strAccessId = strResAccessId[i];
				String strLinkId = strLinkAccessId[i];
				
				//修改接入点状态
				pstmt = conn.prepareStatement(
							"update asn_access a "+
							"set a.mnt_state_id = ? "+
							"where a.access_id = ? "+
							"and a.access_type = ? "+
							"and a.delete_state = '0' "
				);
				// Only the type "2" row of the old access id is updated here. Other rows keep
				// their state for the queries below.
				pstmt.setString(1, "160006");
				pstmt.setString(2, strAccessId);
				pstmt.setString(3, "2");
				pstmt.executeUpdate();
				cleanUp(null, null, pstmt, rs);
				pstmt = null;
				rs = null;
				
				//判断是否还有其他正在工作的资源
				ArrayList<VOAccess> listWorking = new ArrayList<VOAccess>();
				ArrayList<VOAccess> listFault = new ArrayList<VOAccess>();
				ArrayList<VOAccess> listShare = new ArrayList<VOAccess>();
				ArrayList<VOAccess> listNew = new ArrayList<VOAccess>();
				// Collects every live row of the old access id except those in state 160001.
				strSql = 	"select a.link_id, a.access_type, a.mnt_state_id, a.is_share "+
										"from asn_access a "+
										"where a.access_id = ? "+
										"and a.delete_state = '0' "+
										"and a.mnt_state_id <> ? ";
				// Rows of the new access id whose link is not already held by the old access id in
				// state 160001.
				strSql1 = 	"select a.link_id, a.access_type, a.mnt_state_id, a.is_share "+
										"from asn_access a "+
										"where a.access_id = ? "+
										"and a.delete_state = '0' "+
										"and a.link_id not in "+
										"(select b.link_id from asn_access b "+
										"where b.access_id = ? "+
										"and b.delete_state = '0' "+
										"and b.mnt_state_id = ?) ";
				pstmt1 = conn1.prepareStatement(strSql);
				pstmt1.setString(1, strAccessId);
				pstmt1.setString(2, "160001");
				rs1 = pstmt1.executeQuery();
				int iAccess = 0;
				while (rs1.next()) {
					VOAccess vo = new VOAccess();
					vo.setLinkId(rs1.getString("link_id"));
					vo.setAccessType(rs1.getString("access_type"));
					vo.setMntStateId(rs1.getString("mnt_state_id"));
					vo.setIsShare(rs1.getString("is_share"));
					// Non-shared rows are sorted now: 160004 goes to fault and 160006 to working.
					// Shared rows wait in listShare until hasArchive decides them. A null state or
					// is_share throws and ends the whole call.
					if (vo.getMntStateId().compareTo("160004") == 0 && vo.getIsShare().compareTo("0") == 0) {
						listFault.add(vo);
					}
					if (vo.getMntStateId().compareTo("160006") == 0 && vo.getIsShare().compareTo("0") == 0) {
						listWorking.add(vo);
					}
					if (vo.getIsShare().compareTo("1") == 0) 	{
						listShare.add(vo);
					}
					iAccess = iAccess + 1;
				}
				pstmt1 = conn1.prepareStatement(strSql1);
				pstmt1.setString(1, strLinkId);
				pstmt1.setString(2, strAccessId);
				pstmt1.setString(3, "160001");
				rs1 = pstmt1.executeQuery();
				int iLink = 0;
				String strParentLinkId ="";
				while (rs1.next()) {
					String strType = rs1.getString("access_type");
					// Types 1 and 2 never enter listNew. A type 2 row only records the parent
					// link, and if there are several, the last one read wins.
					if(strType.compareTo("1") == 0 || strType.compareTo("2") == 0){
						if(strType.compareTo("2") == 0){strParentLinkId = rs1.getString("link_id");}
						continue;
					}
					VOAccess vo = new VOAccess();
					vo.setLinkId(rs1.getString("link_id"));
					vo.setAccessType(rs1.getString("access_type"));
					vo.setMntStateId(rs1.getString("mnt_state_id"));
					vo.setIsShare(rs1.getString("is_share"));
					listNew.add(vo);
					iLink = iLink + 1;
				}
				if (iAccess==0){
					throw new DAOException("移机归档异常,新资源信息不存在");
				}else if (iLink==0){
					if (iAccess==0){
						rtnVO.setIRecordCount(0);
						rtnVO.setIReturnFlag(0);
						rtnVO.setRtnMessage("不改号移机归档成功：不存在需要归档的资源");
						return;
					}else {
						//进行存量数据留号处理一个资源及线路连接处理
						resArchiveA(inVO,rtnVO);
						if (rtnVO.getIReturnFlag() == -1) {
							throw new DAOException("存量号码留号移机归档失败：" + rtnVO.getRtnMessage());
						}
						return;
					}
				} else	{
					//判断共享资源是否还有其他正在工作或故障的链路
					for (int j=0; j<listShare.size(); j++) {
						VOAccess vo = listShare.get(j);
						// A shared resource is counted as working or faulty only if hasArchive
						// returns false.
						boolean hasArchive_flag = hasArchive(conn, pstmt, rs, strAccessId, vo.getLinkId(), rtnVO);
						if(rtnVO.getIReturnFlag() == -1){	throw new DAOException(rtnVO.getRtnMessage());		}
						if(hasArchive_flag==false) {
							if (vo.getMntStateId().compareTo("160004") == 0) {
									listFault.add(vo);
								}else if (vo.getMntStateId().compareTo("160006") == 0) {
									listWorking.add(vo);
								}
						}
					}
				}
				//存在需要归档的接入点或电路,寻找需要连接的资源及需要断开的资源
				ArrayList<VOcreateRouteByEndLine> listOccupy = new ArrayList<VOcreateRouteByEndLine>();
				ArrayList<VOcreateRouteByEndLine> listRelease = new ArrayList<VOcreateRouteByEndLine>();
				ArrayList<LineConnectVO> listLineConnect = new ArrayList<LineConnectVO>();	//传参使用
				ArrayList<LineConnectVO> listLineDisconnect = new ArrayList<LineConnectVO>();	//传参使用
				// Fills listRelease, listOccupy and both line lists from the working resources and
				// the new links. getOccupyList then adds entries for the faulty ones.
				getOccupyReleaseList(conn,pstmt,rs,listRelease,listOccupy,listLineConnect,listLineDisconnect,
								listWorking, listNew, rtnVO);
				if (rtnVO.getIReturnFlag() == -1) {
					throw new DAOException(rtnVO.getRtnMessage());
				}
				getOccupyList(conn,pstmt,rs,listRelease,listLineConnect, listFault,rtnVO);
				if (rtnVO.getIReturnFlag() == -1) {
					throw new DAOException(rtnVO.getRtnMessage());
				}
				
				// Released resources get state 170003, and occupied ones get 170001 further down.
				for (int j=0; j<listRelease.size(); j++) {
					VOcreateRouteByEndLine voResState = listRelease.get(j);
					modResState(conn,pstmt,rs,voResState.getRES_TYPE_ID(),voResState.getRES_ID(),
										"170003", rtnVO);
					if (rtnVO.getIReturnFlag() == -1) {
						throw new DAOException(rtnVO.getRtnMessage());
					}
				}
				
				VOCutAssignToHis voHis = new VOCutAssignToHis();
				voHis.setStaffId(inVO.getStaffId());
				voHis.setAccessId(strAccessId);
				voHis.setOldLinkId(strLinkId);
				voHis.setActType("5");
				voHis.setOldState("170001");
				insertAccessHis(conn,pstmt,rs,voHis,rtnVO);
				//写老接入点订单历史表
				if (rtnVO.getIReturnFlag() == -1) {
					throw new DAOException(rtnVO.getRtnMessage());
				}
				
				// 写入新资源状态为占用
				for (int j=0; j<listOccupy.size(); j++) {
					VOcreateRouteByEndLine voResState = listOccupy.get(j);
					modResState(conn,pstmt,rs,voResState.getRES_TYPE_ID(),voResState.getRES_ID(),
										"170001", rtnVO);
					if (rtnVO.getIReturnFlag() == -1) {
						throw new DAOException(rtnVO.getRtnMessage());
					}
				}
				
				//更新接入点操作状态
				pstmt =conn.prepareStatement(
							"update asn_access a "+
							"set a.opr_state_id = ? "+
							"where a.access_id = ? "+
							"and a.delete_state = '0' "
				);
				pstmt.setString(1, "170003");
				pstmt.setString(2, strAccessId);
				pstmt.executeUpdate();
				
				// 更新电路删除状态
				pstmt = conn.prepareStatement(
							"update asn_res_link a "+
							"set a.delete_state = '1', "+
							"a.delete_time = sysdate "+
							"where a.link_id = ? "+
							"and a.delete_state = '0' "
				);
				// Only non-shared links of the new access point are deleted. Shared links stay
				// live.
				for (int j=0; j<listNew.size(); j++) {
					VOAccess voAccess = listNew.get(j);
					if (voAccess.getIsShare().compareTo("0") == 0) {
						pstmt.setString(1, voAccess.getLinkId());
						pstmt.executeUpdate();
					}
				}
				cleanUp(null, null, pstmt, rs);
				pstmt = null;
				rs = null;
				//取消电路中资源的共享标记
				pstmt = conn.prepareStatement(
							"update asn_access a "+
							"set a.is_share = '0', "+
							"a.modiry_date = sysdate "+
							"where a.link_id = ? "+
							"and a.delete_state = '0' "+
							"and a.is_share = '1' "
				);
				// The same non-shared links also lose the share mark on any access rows that still
				// point at them.
				for (int j=0; j<listNew.size(); j++) {
					VOAccess voAccess = listNew.get(j);
					if (voAccess.getIsShare().compareTo("0") == 0) {
						pstmt.setString(1, voAccess.getLinkId());
						pstmt.executeUpdate();
					}
				}
				cleanUp(null, null, pstmt, rs);
				pstmt = null;
				rs = null;
				
				// 更新新接入点删除状态
				pstmt = conn.prepareStatement(
							"update asn_access a "+
							"set a.delete_state = '1', "+
							"a.delete_time = sysdate "+
							"where a.access_id = ? "+
							"and a.access_type = '3' "+
							"and a.delete_state = '0' "
				);
				// The new access point's type "3" rows and its request are keyed by strLinkId, not
				// strAccessId.
				pstmt.setString(1, strLinkId);
				pstmt.executeUpdate();
				cleanUp(null, null, pstmt, rs);
				pstmt = null;
				rs = null;

				// 更新订单删除状态
				StringBuffer strSQL = new StringBuffer();
				strSQL.append(" update asn_res_request ");
				strSQL.append(" set delete_state='1' ");
				strSQL.append(" where access_id=? ");
				pstmt = conn.prepareStatement(strSQL.toString());
				pstmt.setString(1, strLinkId);
				pstmt.executeUpdate();
				
				// 更新产品与物流资源实例关联
				pstmt = conn.prepareStatement(
							"insert into asn_prod_res_rela(prod_id,access_id,prod_type_id, foreign_prod_id, delete_state) "+
							"values(?,?,?,?,'0')"
				);
				pstmt.setString(1, inVO.getProductInstance());
				pstmt.setString(2, strAccessId);
				pstmt.setString(3, inVO.getIndepProdOrder().getIndepProdId());
				pstmt.setString(4, inVO.getForeignProdInstance());
				pstmt.executeUpdate();
				cleanUp(null, null, pstmt, rs);
				pstmt = null;
				rs = null;

				//查询电路最后一段的A、Z端资源
				pstmt = conn.prepareStatement(
						"select a.res_type_id, a.res_id, "+
						"a.parent_res_type_id, a.parent_res_id "+
						"from asn_res_link a "+
						"where a.link_id = ? "+
						"and a.is_conjunction = ? "+
						"and a.delete_state = '0' "+
						"order by a.layer "
				);
				pstmt.setString(1, strParentLinkId);
				pstmt.setString(2, "1");
				rs = pstmt.executeQuery();
				int iLineRes = 0;
				// Rows come ordered by layer. The first fills the A end and each later row
				// overwrites the Z end, so the last row wins. With three rows, row 1 gives A and
				// row 3 gives Z. With one row, Z stays unset.
				LineConnectVO vo2 = new LineConnectVO();
				while (rs.next()) {
					if (iLineRes == 0) {
						vo2.setField_A_EQP_ID(rs.getString("parent_res_id"));
						// A null type id makes the Integer constructor throw, which aborts the
						// whole call.
						vo2.setField_A_EQP_TYPE_ID(new Integer(rs.getString("parent_res_type_id")));
						vo2.setField_A_ID(rs.getString("res_id"));
						vo2.setField_A_TYPE_ID(new Integer(rs.getString("res_type_id")));
					}else {
						vo2.setField_Z_EQP_ID(rs.getString("parent_res_id"));
						vo2.setField_Z_EQP_TYPE_ID(new Integer(rs.getString("parent_res_type_id")));
						vo2.setField_Z_ID(rs.getString("res_id"));
						vo2.setField_Z_TYPE_ID(new Integer(rs.getString("res_type_id")));
					}
					
					iLineRes = iLineRes + 1;
				}
				cleanUp(null, null, pstmt, rs);
				pstmt = null;
				rs = null;
				//删除电路最后一段并断开其A、Z端
				if(iLineRes >0){
					pstmt = conn.prepareStatement(
							"update asn_res_link a "+
							"set a.delete_state = '1' "+
							"where a.link_id = ? "+
							"and a.layer = '3' "+
							"and a.delete_state = '0' "
					);
					pstmt.setString(1, strParentLinkId);
					pstmt.executeUpdate();
					cleanUp(null, null, pstmt, rs);
					pstmt = null;
					rs = null;
					
					// A separate object is added to the list, so vo2 is not shared with it.
					LineConnectVO voL = new LineConnectVO();
					voL.setField_A_EQP_ID(vo2.getField_A_EQP_ID());
					voL.setField_A_EQP_TYPE_ID(vo2.getField_A_EQP_TYPE_ID());
					voL.setField_A_ID(vo2.getField_A_ID());
					voL.setField_A_TYPE_ID(vo2.getField_A_TYPE_ID());
					voL.setField_Z_EQP_ID(vo2.getField_Z_EQP_ID());
					voL.setField_Z_EQP_TYPE_ID(vo2.getField_Z_EQP_TYPE_ID());
					voL.setField_Z_ID(vo2.getField_Z_ID());
					voL.setField_Z_TYPE_ID(vo2.getField_Z_TYPE_ID());
					listLineDisconnect.add(voL);
				}
				// Disconnection runs before connection, so the old ends are detached before the
				// new ones are joined.
				if (!listLineDisconnect.isEmpty()) {
					lineDisconnect(conn,pstmt,listLineDisconnect,1, rtnVO);
					if (rtnVO.getIReturnFlag()== -1) {
						throw new DAOException(rtnVO.getRtnMessage());
					}
				}
				if (!listLineConnect.isEmpty()) {
					lineConnect(conn,pstmt,listLineConnect,1, rtnVO);
					if (rtnVO.getIReturnFlag()== -1) {
						throw new DAOException(rtnVO.getRtnMessage());
					}
				}
				// 更新订单接入方式
				pstmt = conn.prepareStatement(
							"update asn_res_request a "+
							"set a.acc_mode = ?, "+
							"a.delete_time = sysdate "+
							"where a.access_id = ? "+
							"and a.delete_state = '0' "
				);
				pstmt.setString(1, "170013");
				pstmt.setString(2, strLinkId);
				pstmt.executeUpdate();
				cleanUp(null, null, pstmt, rs);
				pstmt = null;
				rs = null;

				// 修改原资源预占状态
				modRequestState(conn,pstmt,rs,strAccessId,"170018", rtnVO);
				if (rtnVO.getIReturnFlag() == -1) {
					throw new DAOException(rtnVO.getRtnMessage());
				}
				
				//修改接入点维护状态
				modAccessMntState(conn, pstmt, rs, strAccessId, "160004", rtnVO);
				if (rtnVO.getIReturnFlag() == -1) {
					throw new DAOException(rtnVO.getRtnMessage());
				}
			}
			
			//删除原存量资源物理线路关联信息
			pstmt = conn.prepareStatement(
					"update asn_res_assign_rela a "+
					"set a.delete_state = '1', "+
					"a.delete_time = sysdate "+
					"where a.assign_id = ? "+
					"and a.delete_state = '0' "
			);
			pstmt.setString(1, inVO.getResAssign());
			pstmt.executeUpdate();


		}catch(DAOException ex){
			rtnVO.setIReturnFlag(-1);
			rtnVO.setRtnMessage("resArchiveNP error:" + ex.getMessage());
			ex.printStackTrace();
		}catch(SQLException ex){
			rtnVO.setIReturnFlag(-1);
			rtnVO.setRtnMessage("resArchiveNP error:" + ex.getMessage());
			ex.printStackTrace();
		}catch(Exception ex){
			rtnVO.setIReturnFlag(-1);
			rtnVO.setRtnMessage("resArchiveNP error:" + ex.getMessage());
			ex.printStackTrace();
		}finally{
			// Both connections are closed here, whatever the outcome.
			cleanUp(conn, null, pstmt, rs);
			cleanUp(conn1, null, pstmt1, rs1);
		}
	}
	
}
