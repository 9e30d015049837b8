package com.talletia.resmaster.rim.dao.daoimpl.oracle.resAssign;

import com.talletia.resmaster.rim.dao.exception.DAOException;
import com.talletia.resmaster.rim.dao.factory.OracleDAOFactory;
import com.talletia.resmaster.rim.dao.factory.RIMDAOFactory;
import com.talletia.resmaster.rim.dao.intf.resAssign.AssignPubDAO;
import com.talletia.resmaster.rim.dao.intf.resAssign.AssignServNbrDAO;
import com.talletia.resmaster.rim.resAssign.vo.LineConnectVO;
import com.talletia.resmaster.rim.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.rim.resAssign.vo.VOAccess;
import com.talletia.resmaster.rim.resAssign.vo.VOCutAssignToHis;
import com.talletia.resmaster.rim.resAssign.vo.VOcreateRouteByEndLine;
import com.talletia.resmaster.rim.resAssign.vo.iomvo.ResAssignOrder;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

public class OraAssignPubImpl extends OracleDAOFactory implements AssignPubDAO {
	public ProjectConf projConf = null;

	/**
	 * Failures are never thrown to the caller. They set returnInfo flag -1 and a message prefixed
	 * "resArchiveM error:". Callers must check the flag.
	 */
	public void resArchiveM(ResAssignOrder resAssignOrder,ReturnInfoVO returnInfo) {//不改号码移机归档

		Connection conn=null;
		PreparedStatement pstmt=null;
		ResultSet rs=null;
		Connection connCopy=null;
		PreparedStatement pstmtCopy=null;
		ResultSet rsCopy=null;
		ReturnInfoVO rtnInfoVo=null;
		AssignServNbrDAO assignServNbrDAO = null;
		String sql="";
		String requestType="";

		try{
			conn=createConnection();
			// The state queries run on connCopy, so their result sets stay open apart from the
			// statements that are reused on conn.
			connCopy=createConnection();

			//提取移机请求的接入标识
			String[] requestedAccessIdArr = qryAccessIdByProdResAssign(resAssignOrder.getResAssign(),0,returnInfo);
			// Helpers report failure only through returnInfo. Rethrowing sends it to the catch
			// blocks, which also stop the remaining steps.
			if(returnInfo.getIReturnFlag() == -1)
				throw new DAOException(returnInfo.getRtnMessage());

			requestType = resAssignOrder.getRequestType();
			// Only when PROJECT_CURRENT is "7" and the request type is "23", type 2 and 3 rows of
			// the requested access are deleted first. Those rows then fail the delete_state = '0'
			// filter used by every later step.
			if (requestType != null && projConf.PROJECT_CURRENT != null){
				if (projConf.PROJECT_CURRENT.compareTo("7") == 0) {
					sql = "update asn_access set delete_state = '1',delete_time = sysdate " + " where access_id = ? and delete_state = '0' ";
					if (requestType.compareTo("23") == 0) {
						sql = new StringBuffer().append(sql).append("and access_type in (2,3) ").toString();
						for (int i = 0; i < requestedAccessIdArr.length; i++) {
							String requestedAccessId = requestedAccessIdArr[i];
							pstmt = conn.prepareStatement(sql);
							pstmt.setString(1, requestedAccessId);
							pstmt.executeUpdate();
						}
					}
				}
			}

			//提取移机之前的接入标识
			String[] preAccessIdArr = qryAccessIdByProdResAssign(resAssignOrder.getProductInstance(),1,returnInfo);
			if(returnInfo.getIReturnFlag() == -1)
				throw new DAOException(returnInfo.getRtnMessage());

			// Pairs are matched by index, so preAccessIdArr must be at least as long as
			// requestedAccessIdArr. A shorter array throws here, the generic catch handles it, and
			// returnInfo gets flag -1.
			for(int i = 0; i<requestedAccessIdArr.length;i++){ //移机请求和移机之前的是一一对应的
				String requestedAccessId = requestedAccessIdArr[i];
				String preAccessId = preAccessIdArr[i];

				//移机请求这条记录的状态改为160006
				sql = "update asn_access a set a.mnt_state_id = ? where a.access_id = ? and a.access_type = ? and a.delete_state = '0' ";
				pstmt = conn.prepareStatement(sql);
				pstmt.setString(1, "160006");
				pstmt.setString(2, requestedAccessId);
				pstmt.setString(3, "2");
				pstmt.executeUpdate();
				cleanUp(null,null, pstmt,rs);
				pstmt=null;
				rs=null;

				ArrayList usedAccessList = new ArrayList();//需要占用的连接集合
				ArrayList notUseAccessList = new ArrayList();//需要释放的连接集合
				ArrayList isShareAccessList = new ArrayList();//共用链路集合
				ArrayList allUseableAccessList = new ArrayList();//移机之前资源中的连接资源

				sql ="select a.link_id, a.access_type, a.mnt_state_id, a.is_share from asn_access a where a.access_id = ? and a.delete_state = '0' and a.mnt_state_id <> ? ";
				// Selects old links that do not also appear among the requested access's 160001
				// rows. Whatever is left is what the move gives up.
				String sqlCopy="select a.link_id, a.access_type, a.mnt_state_id, a.is_share from asn_access a where a.access_id = ? and a.delete_state = '0' and a.link_id not in (select b.link_id from asn_access b where b.access_id = ? and b.delete_state = '0' and b.mnt_state_id = ?) ";
				pstmtCopy = connCopy.prepareStatement(sql);
				pstmtCopy.setString(1, requestedAccessId);
				pstmtCopy.setString(2, "160001");
				rsCopy = pstmtCopy.executeQuery();
				int linkTotalNum = 0;
				while(rsCopy.next()){
					VOAccess accessVOCopy = new VOAccess();
					accessVOCopy.setLinkId(rsCopy.getString("link_id"));
					accessVOCopy.setAccessType(rsCopy.getString("access_type"));
					accessVOCopy.setMntStateId(rsCopy.getString("mnt_state_id"));
					accessVOCopy.setIsShare(rsCopy.getString("is_share"));

					// Non-shared 160004 rows are to be occupied and non-shared 160006 rows
					// released. Shared rows wait for the hasArchive check. A non-shared row in any
					// other state is counted but goes into no list.
					if(accessVOCopy.getMntStateId().compareTo("160004") == 0 && accessVOCopy.getIsShare().compareTo("0") == 0){
						usedAccessList.add(accessVOCopy);
					}
					if(accessVOCopy.getMntStateId().compareTo("160006") == 0 && accessVOCopy.getIsShare().compareTo("0") == 0){
						notUseAccessList.add(accessVOCopy);
					}
					if(accessVOCopy.getIsShare().compareTo("1") == 0){ //共用
						isShareAccessList.add(accessVOCopy);
					}
					linkTotalNum++;
				}

				//移机之前资源中不在移机请求里的连接资源
				pstmtCopy = connCopy.prepareStatement(sqlCopy);
				pstmtCopy.setString(1, preAccessId);
				pstmtCopy.setString(2, requestedAccessId);
				pstmtCopy.setString(3, "160001");
				rsCopy = pstmtCopy.executeQuery();
				int linkTotalNumCopy = 0;
				while(rsCopy.next()){
					VOAccess accessVOCopy = new VOAccess();
					accessVOCopy.setLinkId(rsCopy.getString("link_id"));
					accessVOCopy.setAccessType(rsCopy.getString("access_type"));
					accessVOCopy.setMntStateId(rsCopy.getString("mnt_state_id"));
					accessVOCopy.setIsShare(rsCopy.getString("is_share"));
					allUseableAccessList.add(accessVOCopy);
					linkTotalNumCopy++;
				}

				// The four outcomes of the two counts are distinct. Both zero means nothing to
				// archive and is reported as success. Only the old side empty means the work is
				// handed to resArchiveA. Only the new side empty is an error. Either return leaves
				// the whole method, so later pairs and the asn_res_assign_rela update below are
				// skipped.
				if(linkTotalNumCopy == 0) {
					if(linkTotalNum == 0) {//不改号移机归档成功：不存在需要归档的资源
						returnInfo.setIRecordCount(0);
						returnInfo.setIReturnFlag(0);
						returnInfo.setRtnMessage("不改号移机归档成功：不存在需要归档的资源");
						return;
					}else{
						resArchiveA(resAssignOrder, returnInfo);
						if (returnInfo.getIReturnFlag() == -1)
							throw new DAOException("存量号码移机归档失败："+returnInfo.getRtnMessage());
						return;
					}
				}else{
					if(linkTotalNum == 0) {
						throw  new DAOException("移机归档异常,新资源信息不存在");
					}
				}

				//共用链路中没有被其他请求使用的，按状态放入占用或释放集合
				for(int j=0; j<isShareAccessList.size();j++){
					VOAccess accessVOCopy = (VOAccess)isShareAccessList.get(j);
					boolean residueNBRFlag = hasArchive(conn, pstmt, rs, requestedAccessId, accessVOCopy.getLinkId() ,returnInfo);
					if (returnInfo.getIReturnFlag() == -1)
						throw new DAOException(returnInfo.getRtnMessage());
					// A shared link that hasArchive reports as still used elsewhere is left
					// untouched.
					if(!residueNBRFlag) {
						if(accessVOCopy.getMntStateId().compareTo("160004") == 0 ){
							usedAccessList.add(accessVOCopy);
						}else if(accessVOCopy.getMntStateId().compareTo("160006") == 0){
							notUseAccessList.add(accessVOCopy);
						}
					}
				}

				//占用的端点集合
				ArrayList occupyList = new ArrayList();
				//释放的端点集合
				ArrayList endResourceList = new ArrayList();
				//表示要新连接的连接集合
				ArrayList newConnectList = new ArrayList();
				//表示要断的连接集合
				ArrayList disConnectList = new ArrayList();

				// The release pass runs before the occupy pass. Both append to the same occupyList
				// and newConnectList.
				getOccupyReleaseList(conn, pstmt, rs, occupyList, endResourceList, newConnectList, disConnectList, notUseAccessList, allUseableAccessList, returnInfo);
				if (returnInfo.getIReturnFlag() == -1)
					throw new DAOException(returnInfo.getRtnMessage());

				getOccupyList(conn, pstmt, rs, occupyList, newConnectList, usedAccessList, returnInfo);
				if (returnInfo.getIReturnFlag() == -1)
					throw new DAOException(returnInfo.getRtnMessage());

				// Every resource collected above, from both passes, is marked 170003.
				for(int j=0;j<occupyList.size();j++){
					VOcreateRouteByEndLine vOcreateRouteByEndLine = (VOcreateRouteByEndLine)occupyList.get(j);
					modResState(conn, pstmt, rs, vOcreateRouteByEndLine.getRES_TYPE_ID(),vOcreateRouteByEndLine.getRES_ID(),	"170003", returnInfo);
					if (returnInfo.getIReturnFlag() == -1)
						throw new DAOException(returnInfo.getRtnMessage());
				}

				assignServNbrDAO = RIMDAOFactory.getDAOFactory(1).getAssignServNbrDAO();

				VOCutAssignToHis his = new VOCutAssignToHis(); //归档要记录档案的信息
				his.setStaffId(resAssignOrder.getStaffId());
				his.setAccessId(requestedAccessId);
				his.setOldLinkId(preAccessId);
				his.setActType("5");
				his.setOldState("170003"); //归档状态
				insertAccessHis(conn, pstmt, rs, his, returnInfo);
				if (returnInfo.getIReturnFlag() == -1)
					throw new DAOException(returnInfo.getRtnMessage());

				String isCalcBind = getVerFunction(conn, pstmt, rs, "4000", "50", returnInfo);
				if (returnInfo.getIReturnFlag() == -1) {
					throw new DAOException(returnInfo.getRtnMessage());
				}

				ArrayList phsCodeList = new ArrayList();//物理号码集合
				ArrayList backinList = new ArrayList();//逻辑号码集合
				for (int j = 0; j < endResourceList.size(); j++) {
					VOcreateRouteByEndLine vOcreateRouteByEndLine = (VOcreateRouteByEndLine) endResourceList.get(j);
					String resTypeId = vOcreateRouteByEndLine.getRES_TYPE_ID();
					String resId = vOcreateRouteByEndLine.getRES_ID();
					String linkTypeIdOne = vOcreateRouteByEndLine.getLINK_TYPE_ID();
					// Link type 10 holds logical numbers and 14 holds physical numbers. Both are
					// handled in the two loops below. Every other end resource goes straight back
					// to 170001.
					if (linkTypeIdOne.compareTo("10") != 0 && linkTypeIdOne.compareTo("14") != 0) {
						//非逻辑号码和物理号码的资源都恢复可用
						modResState(conn, pstmt, rs, resTypeId, resId, "170001", returnInfo);
						if (returnInfo.getIReturnFlag() == -1)
							throw new DAOException(returnInfo.getRtnMessage());
					} else if (linkTypeIdOne.compareTo("10") == 0) {
						backinList.add(vOcreateRouteByEndLine);
					} else if (linkTypeIdOne.compareTo("14") == 0) {
						phsCodeList.add(vOcreateRouteByEndLine);
					}
				}

				int backinSize = backinList.size();
				int phsCodeSize = phsCodeList.size();
				System.out.println("逻辑号个数:" + backinSize + " 物理号个数:" + phsCodeSize);

				for (int j = 0; j < backinSize; j++) {
					VOcreateRouteByEndLine vOcreateRouteByEndLine = (VOcreateRouteByEndLine) backinList.get(j);
					String resTypeId = vOcreateRouteByEndLine.getRES_TYPE_ID();
					String resId = vOcreateRouteByEndLine.getRES_ID();
					// An empty or null resId is not deposited.
					if (resId != null && resId.compareTo("") != 0) {
						assignServNbrDAO.nbrDeposit(conn, pstmt, rs, resId, resTypeId, returnInfo);
						if (returnInfo.getIReturnFlag() == -1)
							throw new DAOException(returnInfo.getRtnMessage());
					}
					if (resId.compareTo(String.valueOf(6001)) == 0) {
						assignServNbrDAO.phsCodeDelRela(conn, pstmt, rs, resId, resTypeId, returnInfo);
					}
					System.out.println("处理逻辑号码:" + resId);
				}

				for (int j = 0; j < phsCodeSize; j++) {
					VOcreateRouteByEndLine vOcreateRouteByEndLine = (VOcreateRouteByEndLine) phsCodeList.get(j);
					String resTypeId = vOcreateRouteByEndLine.getRES_TYPE_ID();
					String resId = vOcreateRouteByEndLine.getRES_ID();
					if (resId != null && resId.compareTo("") != 0) {
						//没有逻辑号码时回收物理号码,否则只恢复可用
						if (backinSize == 0 && isCalcBind.compareTo("7") != 0) {
							assignServNbrDAO.nbrDeposit(conn, pstmt, rs, resId, resTypeId, returnInfo);
						} else {
							modResState(conn, pstmt, rs, resTypeId, resId, "170001", returnInfo);
						}
						if (returnInfo.getIReturnFlag() == -1)
							throw new DAOException(returnInfo.getRtnMessage());
					}
					System.out.println("处理物理号码:" + resId);
				}

				sql = "update asn_access a set a.opr_state_id = ? where a.access_id = ? and a.delete_state = '0' ";
				pstmt = conn.prepareStatement(sql);
				pstmt.setString(1, "170003");
				pstmt.setString(2, requestedAccessId);
				pstmt.executeUpdate();

				sql = "update asn_res_link a set a.delete_state = '1', a.delete_time = sysdate where a.link_id = ? and a.delete_state = '0' ";
				pstmt = conn.prepareStatement(sql);
				// Only non-shared old links are deleted. Shared links stay, because other accesses
				// still reference them.
				for (int j = 0; j < allUseableAccessList.size(); j++) {
					VOAccess accessVO = (VOAccess) allUseableAccessList.get(j);
					if (accessVO.getIsShare().compareTo("0") == 0) {
						pstmt.setString(1, accessVO.getLinkId());
						pstmt.executeUpdate();
					}
				}
				cleanUp(null, null, pstmt, rs);
				pstmt = null;
				rs = null;

				// Access rows on the just-deleted link ids that are still flagged shared have the
				// flag cleared.
				sql = "update asn_access a set a.is_share = '0', a.modiry_date = sysdate where a.link_id = ? and a.delete_state = '0' and a.is_share = '1' ";
				pstmt = conn.prepareStatement(sql);
				for (int j = 0; j < allUseableAccessList.size(); j++) {
					VOAccess accessVO = (VOAccess) allUseableAccessList.get(j);
					if (accessVO.getIsShare().compareTo("0") == 0) {
						pstmt.setString(1, accessVO.getLinkId());
						pstmt.executeUpdate();
					}
				}
				cleanUp(null, null, pstmt, rs);
				pstmt = null;
				rs = null;

				sql = "update asn_access a set a.delete_state = '1', a.delete_time = sysdate where a.access_id = ? and a.delete_state = '0' ";
				pstmt = conn.prepareStatement(sql);
				pstmt.setString(1, preAccessId);
				pstmt.executeUpdate();

				StringBuffer sqlBuffer = new StringBuffer();
				sqlBuffer.append(" update asn_res_request ");
				sqlBuffer.append(" set delete_state='1' ");
				sqlBuffer.append(" where access_id=? ");
				pstmt = conn.prepareStatement(sqlBuffer.toString());
				pstmt.setString(1, preAccessId);
				pstmt.executeUpdate();

				// The product relation is moved from the old access to the new one. The subquery
				// must find at most one live request row for the new access, or the update fails
				// with an SQLException.
				sql = "update asn_prod_res_rela a set a.access_id = ?, a.modiry_date = sysdate, a.foreign_prod_id = (select b.foreign_prod_id from asn_res_request b where b.access_id = ? and b.delete_state = '0' ) where a.prod_id = ? and a.access_id = ? and a.delete_state = '0' ";
				pstmt = conn.prepareStatement(sql);
				pstmt.setString(1, requestedAccessId);
				pstmt.setString(2, requestedAccessId);
				pstmt.setString(3, resAssignOrder.getProductInstance());
				pstmt.setString(4, preAccessId);
				pstmt.executeUpdate();

				// Old connections are cut before new ones are made.
				if (!disConnectList.isEmpty()) {
					lineDisconnect(conn, pstmt, disConnectList, 1, returnInfo);
					if (returnInfo.getIReturnFlag() == -1)
						throw new DAOException(returnInfo.getRtnMessage());
				}
				if (!newConnectList.isEmpty()) {
					lineConnect(conn, pstmt, newConnectList, 1, returnInfo);
					if (returnInfo.getIReturnFlag() == -1)
						throw new DAOException(returnInfo.getRtnMessage());
				}

				sql = "update asn_res_request a set a.delete_state = '1', a.delete_time = sysdate where a.access_id = ? and a.delete_state = '0' ";
				pstmt = conn.prepareStatement(sql);
				pstmt.setString(1, preAccessId);
				pstmt.executeUpdate();

				modRequestState(conn, pstmt, rs, requestedAccessId, "170018", returnInfo);
				if (returnInfo.getIReturnFlag() == -1)
					throw new DAOException(returnInfo.getRtnMessage());

				modAccessMntState(conn, pstmt, rs, requestedAccessId, "160004", returnInfo);
				if (returnInfo.getIReturnFlag() == -1)
					throw new DAOException(returnInfo.getRtnMessage());

				// Applies only to project "4" with resource type 2101. It marks the 2101 resources
				// on the new access's type 1 links as 170008.
				if (projConf.PROJECT_CURRENT.compareTo("4") == 0 && resAssignOrder.getAssignDetail() != null
						&& resAssignOrder.getAssignDetail().getResTypeId().compareTo("2101") == 0) {
					StringBuffer resSql = new StringBuffer();
					resSql.append(" select b.res_id ");
					resSql.append(" from asn_access a,asn_res_link b ");
					resSql.append(" where a.access_id=? ");
					resSql.append(" and a.access_type=1 ");
					resSql.append(" and a.link_id=b.link_id ");
					resSql.append(" and b.res_type_id=2101 ");
					resSql.append(" and a.delete_state='0' ");
					resSql.append(" and b.delete_state='0' ");
					pstmt = conn.prepareStatement(resSql.toString());
					pstmt.setString(1, requestedAccessId);
					rs = pstmt.executeQuery();
					while (rs.next()) {
						modResState(conn, pstmt, rs, "2101", rs.getString("res_id"), "170008", returnInfo);
					}
				}
			}

			// Runs once, after every pair has been processed, keyed by the order's assign id.
			sql = "update asn_res_assign_rela a set a.delete_state = '1', a.delete_time = sysdate where a.assign_id = ? and a.delete_state = '0' ";
			pstmt = conn.prepareStatement(sql);
			pstmt.setString(1, resAssignOrder.getResAssign());
			pstmt.executeUpdate();

		}catch(DAOException e){
			returnInfo.setIReturnFlag(-1);
			returnInfo.setRtnMessage("resArchiveM error:"+e.getMessage());
			e.printStackTrace();
		}catch(SQLException e){
			returnInfo.setIReturnFlag(-1);
			returnInfo.setRtnMessage("resArchiveM error:"+e.getMessage());
			e.printStackTrace();
		}catch(Exception e){
			returnInfo.setIReturnFlag(-1);
			returnInfo.setRtnMessage("resArchiveM error:"+e.getMessage());
			e.printStackTrace();
		}finally{
			// Both connections are closed whether or not archiving succeeded.
			cleanUp(conn, null, pstmt,rs);
			cleanUp(connCopy, null, pstmtCopy,rsCopy);

		}

	}

	//提取allList中各连接的端点放入occupyList,需要连接的端点放入cnntcList
	public void getOccupyList(Connection conn,PreparedStatement pstmtIn,ResultSet rs, ArrayList occupyList,ArrayList cnntcList,ArrayList allList,ReturnInfoVO returnInfo){
		try{
			String sql ="select a.res_id, a.res_type_id, a.is_conjunction, a.link_type_id, a.parent_res_id, a.parent_res_type_id, a.is_conjunction from asn_res_link a where a.link_id = ? and a.delete_state = '0' order by a.layer ";
			PreparedStatement pstmt =conn.prepareStatement(sql);

			int num = 1;
			VOcreateRouteByEndLine vOcreateRouteByEndLine=null;
			LineConnectVO lineConnectVO= new LineConnectVO();
			for(int i=0;i<allList.size();i++){
				VOAccess vOAccess = (VOAccess)allList.get(i);
				String linkId = vOAccess.getLinkId();
				pstmt.setString(1, linkId);
				rs=pstmt.executeQuery();
				while(rs.next()){
					vOcreateRouteByEndLine = new VOcreateRouteByEndLine();
					vOcreateRouteByEndLine.setRES_ID(rs.getString("res_id"));
					vOcreateRouteByEndLine.setRES_TYPE_ID(rs.getString("res_type_id"));
					vOcreateRouteByEndLine.setIS_CONJUNCTION(rs.getString("is_conjunction"));
					vOcreateRouteByEndLine.setLINK_TYPE_ID(rs.getString("link_type_id"));
					vOcreateRouteByEndLine.setPARENT_RES_ID(rs.getString("parent_res_id"));
					vOcreateRouteByEndLine.setPARENT_RES_TYPE_ID(rs.getString("parent_res_type_id"));
					vOcreateRouteByEndLine.setIS_CONJUNCTION(rs.getString("is_conjunction"));
					occupyList.add(vOcreateRouteByEndLine);
					// Only conjunction rows are added to cnntcList and advance num. Every row goes
					// into occupyList.
					if(vOcreateRouteByEndLine.getIS_CONJUNCTION().compareTo("1")==0){
						inputConnList(cnntcList,lineConnectVO,num,vOcreateRouteByEndLine,returnInfo);
						if(returnInfo.getIReturnFlag() == -1)
							throw new DAOException(returnInfo.getRtnMessage());

						num++;
					}
				}
			}
			// Reached only on success. Errors are written to returnInfo with the "modResState
			// error:" prefix.
			cleanUp(null, null, pstmt, rs);
			pstmt = null;
			rs = null;
		}catch(DAOException e){
			returnInfo.setIReturnFlag(-1);
			returnInfo.setRtnMessage("modResState error:"+e.getMessage());
			e.printStackTrace();
		}catch(SQLException e){
			returnInfo.setIReturnFlag(-1);
			returnInfo.setRtnMessage("modResState error:"+e.getMessage());
			e.printStackTrace();
		}catch(Exception e){
			returnInfo.setIReturnFlag(-1);
			returnInfo.setRtnMessage("modResState error:"+e.getMessage());
			e.printStackTrace();
		}
	}
}
