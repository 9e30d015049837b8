package com.talletia.resmaster.rim.dao.daoimpl.oracle.resAssign;

import com.talletia.resmaster.rim.dao.exception.DAOException;
import com.talletia.resmaster.rim.dao.factory.OracleDAOFactory;
import com.talletia.resmaster.rim.dao.factory.RIMDAOFactory;
import com.talletia.resmaster.rim.dao.intf.resAssign.AssignPubDAO;
import com.talletia.resmaster.rim.dao.intf.resAssign.AssignServNbrDAO;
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

/**
 * 对资源分配相关表的查询和插入操作
 */
public class OraAssignPubImpl extends OracleDAOFactory implements AssignPubDAO
{
	/**
	 * 不改号移机归档(逐个访问处理)
	 * @param createOrder
	 * @param vo
	 */
	public void resArchiveMNoTrans(ResAssignOrder createOrder, ReturnInfoVO vo)
	{
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;

		Connection connQryAccess = null;
		PreparedStatement psQryAccess = null;
		ResultSet rsQryAccess = null;

		try {
			conn = createConnection();
			// A second connection carries only the two selects on asn_access; the finally block
			// closes both connections.
			connQryAccess = createConnection();

			// The index i pairs each new access id with the old id at the same position, so
			// oldAccessIds must hold at least as many entries as newAccessIds.
			String[] newAccessIds = qryAccessIdByProdResAssign(createOrder.getResAssign(), 0, vo);
			if (vo.getIReturnFlag() == -1)
			{
				throw new DAOException(vo.getRtnMessage());
			}
			String[] oldAccessIds = qryAccessIdByProdResAssign(createOrder.getProductInstance(), 1, vo);
			if (vo.getIReturnFlag() == -1)
			{
				throw new DAOException(vo.getRtnMessage());
			}

			for (int i = 0; i < newAccessIds.length; i++)
			{
				String newAccessId = newAccessIds[i];
				String oldAccessId = oldAccessIds[i];

				ps = conn.prepareStatement("update asn_access a set a.mnt_state_id = ? where a.access_id = ? and a.access_type = ? and a.delete_state = '0' ");
				ps.setString(1, "160006");
				ps.setString(2, newAccessId);
				ps.setString(3, "2");
				ps.executeUpdate();
				cleanUp(null, null, ps, rs);
				ps = null;
				rs = null;

				ArrayList mntSet = new ArrayList<>();
				ArrayList delSet = new ArrayList<>();
				ArrayList shareSet = new ArrayList<>();
				ArrayList oldSet = new ArrayList<>();

				String newSql = "select a.link_id, a.access_type, a.mnt_state_id, a.is_share from asn_access a where a.access_id = ? and a.delete_state = '0' and a.mnt_state_id <> ? ";
				// Links that the new access already holds in state 160001 are left out, so only
				// links it does not hold in that state count as old.
				String oldSql = "select a.link_id, a.access_type, a.mnt_state_id, a.is_share from asn_access a where a.access_id = ? and a.delete_state = '0' and a.link_id not in (select b.link_id from asn_access b where b.access_id = ? and b.delete_state = '0' and b.mnt_state_id = ?) ";

				// 选得新资源
				psQryAccess = connQryAccess.prepareStatement(newSql);
				psQryAccess.setString(1, newAccessId);
				psQryAccess.setString(2, "160001");
				rsQryAccess = psQryAccess.executeQuery();

				int newCount = 0;
				while (rsQryAccess.next())
				{
					VOAccess tmpAccess = new VOAccess();
					tmpAccess.setLinkId(rsQryAccess.getString("link_id"));
					tmpAccess.setAccessType(rsQryAccess.getString("access_type"));
					tmpAccess.setMntStateId(rsQryAccess.getString("mnt_state_id"));
					tmpAccess.setIsShare(rsQryAccess.getString("is_share"));
					// A null mnt_state_id or is_share throws NullPointerException here, which the
					// generic catch reports as a failure. Unshared rows in any other state land in
					// no set but still raise newCount.
					if ((tmpAccess.getMntStateId().compareTo("160004") == 0)
							&&(tmpAccess.getIsShare().compareTo("0") == 0))
					{
						mntSet.add(tmpAccess);
					}
					if ((tmpAccess.getMntStateId().compareTo("160006") == 0)
							&&(tmpAccess.getIsShare().compareTo("0") == 0))
					{
						delSet.add(tmpAccess);
					}
					if (tmpAccess.getIsShare().compareTo("1") == 0)
					{
						shareSet.add(tmpAccess);
					}
					newCount++;
				}
				cleanUp(null, null, psQryAccess, rsQryAccess);
				psQryAccess = null;
				rsQryAccess = null;

				// 选得旧资源
				psQryAccess = connQryAccess.prepareStatement(oldSql);
				psQryAccess.setString(1, oldAccessId);
				psQryAccess.setString(2, newAccessId);
				psQryAccess.setString(3, "160001");
				rsQryAccess = psQryAccess.executeQuery();

				int oldCount = 0;
				while (rsQryAccess.next())
				{
					VOAccess tmpAccess = new VOAccess();
					tmpAccess.setLinkId(rsQryAccess.getString("link_id"));
					tmpAccess.setAccessType(rsQryAccess.getString("access_type"));
					tmpAccess.setMntStateId(rsQryAccess.getString("mnt_state_id"));
					tmpAccess.setIsShare(rsQryAccess.getString("is_share"));
					oldSet.add(tmpAccess);
					oldCount++;
				}

				// Both counts zero ends the whole method with success and record count 0. Later
				// access pairs are not processed, and the assign relation at the end is not
				// closed.
				if (oldCount == 0)
				{
					if (newCount == 0)
					{
						vo.setIRecordCount(0);
						vo.setIReturnFlag(0);
						vo.setRtnMessage("\u4e0d\u6539\u53f7\u79fb\u673a\u5f52\u6863\u6210\u529f\uff1a\u4e0d\u5b58\u5728\u9700\u8981\u5f52\u6863\u7684\u8d44\u6e90");
						return;
					}
					// 没有旧资源时按存量号码移机归档
					resArchiveA(createOrder, vo);
					if (vo.getIReturnFlag() == -1)
					{
						throw new DAOException("\u5b58\u91cf\u53f7\u7801\u79fb\u673a\u5f52\u6863\u5931\u8d25\uff1a" + vo.getRtnMessage());
					}
					return;
				}

				// Old links with no new links is treated as an error rather than a plain release.
				if (newCount == 0)
				{
					throw new DAOException("\u79fb\u673a\u5f52\u6863\u5f02\u5e38,\u65b0\u8d44\u6e90\u4fe1\u606f\u4e0d\u5b58\u5728");
				}

				// 共享资源不被其他有效业务占用时按状态分别加入待处理集合
				for (int j = 0; j < shareSet.size(); j++)
				{
					VOAccess tmpAccess = (VOAccess) shareSet.get(j);
					// A shared link joins the sets only when hasArchive returns false. A shared
					// link in any other state is dropped.
					boolean checkRelevant = hasArchive(conn, ps, rs, newAccessId, tmpAccess.getLinkId(), vo);
					if (vo.getIReturnFlag() == -1)
					{
						throw new DAOException(vo.getRtnMessage());
					}
					if (!checkRelevant)
					{
						if (tmpAccess.getMntStateId().compareTo("160004") == 0)
						{
							mntSet.add(tmpAccess);
						}
						else if (tmpAccess.getMntStateId().compareTo("160006") == 0)
						{
							delSet.add(tmpAccess);
						}
					}
				}

				ArrayList occupyResList = new ArrayList<>();
				ArrayList releaseResList = new ArrayList<>();
				ArrayList connectLineList = new ArrayList<>();
				ArrayList disconnectLineList = new ArrayList<>();
				// Fills the four lists from delSet and oldSet; getOccupyList below then adds
				// entries from mntSet to the occupy and connect lists.
				getOccupyReleaseList(conn, ps, rs, occupyResList, releaseResList,
						connectLineList, disconnectLineList, delSet, oldSet, vo);
				if (vo.getIReturnFlag() == -1)
				{
					throw new DAOException(vo.getRtnMessage());
				}

				getOccupyList(conn, ps, rs, occupyResList, connectLineList, mntSet, vo);
				if (vo.getIReturnFlag() == -1)
				{
					throw new DAOException(vo.getRtnMessage());
				}

				for (int j = 0; j < occupyResList.size(); j++)
				{
					VOcreateRouteByEndLine res = (VOcreateRouteByEndLine) occupyResList.get(j);
					modResState(conn, ps, rs, res.getRES_TYPE_ID(), res.getRES_ID(), "170003", vo);
					if (vo.getIReturnFlag() == -1)
					{
						throw new DAOException(vo.getRtnMessage());
					}
				}

				AssignServNbrDAO asDAO = RIMDAOFactory.getDAOFactory(1).getAssignServNbrDAO();
				String res14Id = "";
				String res14TypeId = "";
				String res10Id = "";
				String res10TypeId = "";
				int endCount = 0;

				VOCutAssignToHis insertVO = new VOCutAssignToHis();
				insertVO.setStaffId(createOrder.getStaffId());
				insertVO.setAccessId(newAccessId);
				insertVO.setOldLinkId(oldAccessId);
				insertVO.setActType("5");
				insertVO.setOldState("170001");
				insertAccessHis(conn, ps, rs, insertVO, vo);
				if (vo.getIReturnFlag() == -1)
				{
					throw new DAOException(vo.getRtnMessage());
				}

				// 链路类型10、14的端点单独处理,其余资源直接释放
				for (int j = 0; j < releaseResList.size(); j++)
				{
					VOcreateRouteByEndLine res = (VOcreateRouteByEndLine) releaseResList.get(j);
					String resTypeId = res.getRES_TYPE_ID();
					String resId = res.getRES_ID();
					String linkTypeId = res.getLINK_TYPE_ID();
					// Only the last type 10 and type 14 entries are kept. Example: one of each
					// gives endCount 2, so the type 10 resource goes through nbrDeposit and the
					// type 14 resource is set to 170001. Two type 10 entries also give 2, with
					// res14Id left empty.
					if (linkTypeId.compareTo("10") != 0 && linkTypeId.compareTo("14") != 0)
					{
						modResState(conn, ps, rs, resTypeId, resId, "170001", vo);
						if (vo.getIReturnFlag() == -1)
						{
							throw new DAOException(vo.getRtnMessage());
						}
					}
					else if (linkTypeId.compareTo("10") == 0)
					{
						res10Id = resId;
						res10TypeId = resTypeId;
						endCount++;
					}
					else if (linkTypeId.compareTo("14") == 0)
					{
						res14Id = resId;
						res14TypeId = resTypeId;
						endCount++;
					}
				}

				if (endCount == 2)
				{
					if (res10Id != null && res10Id.compareTo("") != 0)
					{
						asDAO.nbrDeposit(conn, ps, rs, res10Id, res10TypeId, vo);
						if (vo.getIReturnFlag() == -1)
						{
							throw new DAOException(vo.getRtnMessage());
						}
					}
					if (res14Id != null && res14Id.compareTo("") != 0)
					{
						modResState(conn, ps, rs, res14TypeId, res14Id, "170001", vo);
						if (vo.getIReturnFlag() == -1)
						{
							throw new DAOException(vo.getRtnMessage());
						}
					}
					// 6001 is the same res_type_id the queries in dealIccidPsnmState and
					// isArchiveMPhs filter on.
					if (res10TypeId.compareTo(String.valueOf(6001)) == 0)
					{
						asDAO.phsCodeDelRela(conn, ps, rs, res10Id, res10TypeId, vo);
					}
				}

				// 对于只拆一端的情况，释放相应端子
				if (endCount == 1 && res10Id.compareTo("") != 0)
				{
					asDAO.nbrDeposit(conn, ps, rs, res10Id, res10TypeId, vo);
					if (vo.getIReturnFlag() == -1)
					{
						throw new DAOException(vo.getRtnMessage());
					}
				}

				if (endCount == 1 && res14Id.compareTo("") != 0)
				{
					asDAO.nbrDeposit(conn, ps, rs, res14Id, res14TypeId, vo);
					if (vo.getIReturnFlag() == -1)
					{
						throw new DAOException(vo.getRtnMessage());
					}
				}

				ps = conn.prepareStatement("update asn_access a set a.opr_state_id = ? where a.access_id = ? and a.delete_state = '0' ");
				ps.setString(1, "170003");
				ps.setString(2, newAccessId);
				ps.executeUpdate();

				// Only unshared old links are soft-deleted; shared links stay in place for the
				// accesses still using them.
				ps = conn.prepareStatement("update asn_res_link a set a.delete_state = '1', a.delete_time = sysdate where a.link_id = ? and a.delete_state = '0' ");
				for (int j = 0; j < oldSet.size(); j++)
				{
					VOAccess tmpAccess = (VOAccess) oldSet.get(j);
					if (tmpAccess.getIsShare().compareTo("0") == 0)
					{
						ps.setString(1, tmpAccess.getLinkId());
						ps.executeUpdate();
					}
				}
				cleanUp(null, null, ps, rs);
				ps = null;
				rs = null;

				// For each unshared old link, any remaining rows on that link still flagged as
				// shared are reset to unshared.
				ps = conn.prepareStatement("update asn_access a set a.is_share = '0', a.modiry_date = sysdate where a.link_id = ? and a.delete_state = '0' and a.is_share = '1' ");
				for (int j = 0; j < oldSet.size(); j++)
				{
					VOAccess tmpAccess = (VOAccess) oldSet.get(j);
					if (tmpAccess.getIsShare().compareTo("0") == 0)
					{
						ps.setString(1, tmpAccess.getLinkId());
						ps.executeUpdate();
					}
				}
				cleanUp(null, null, ps, rs);
				ps = null;
				rs = null;

				// The old access is soft-deleted only after its links have been handled above.
				ps = conn.prepareStatement("update asn_access a set a.delete_state = '1', a.delete_time = sysdate where a.access_id = ? and a.delete_state = '0' ");
				ps.setString(1, oldAccessId);
				ps.executeUpdate();

				StringBuffer sb = new StringBuffer();
				sb.append(" update asn_res_request ");
				sb.append(" set delete_state='1' ");
				sb.append(" where access_id=? ");
				ps = conn.prepareStatement(sb.toString());
				ps.setString(1, oldAccessId);
				ps.executeUpdate();

				// Moves the product's relation from the old access to the new one, matching both
				// the product and the old access id.
				ps = conn.prepareStatement("update asn_prod_res_rela a set a.access_id = ?, a.modiry_date = sysdate where a.prod_id = ? and a.access_id = ? and a.delete_state = '0' ");
				ps.setString(1, newAccessId);
				ps.setString(2, createOrder.getProductInstance());
				ps.setString(3, oldAccessId);
				ps.executeUpdate();

				// Disconnection runs before connection, and both passes use mode 1.
				if (!disconnectLineList.isEmpty())
				{
					lineDisconnect(conn, ps, disconnectLineList, 1, vo);
					if (vo.getIReturnFlag() == -1)
					{
						throw new DAOException(vo.getRtnMessage());
					}
				}

				if (!connectLineList.isEmpty())
				{
					lineConnect(conn, ps, connectLineList, 1, vo);
					if (vo.getIReturnFlag() == -1)
					{
						throw new DAOException(vo.getRtnMessage());
					}
				}

				ps = conn.prepareStatement("update asn_res_request a set a.delete_state = '1', a.delete_time = sysdate where a.access_id = ? and a.delete_state = '0' ");
				ps.setString(1, oldAccessId);
				ps.executeUpdate();

				// The new access's request and maintenance states are set last, after all of its
				// resources have been handled.
				modRequestState(conn, ps, rs, newAccessId, "170018", vo);
				if (vo.getIReturnFlag() == -1)
				{
					throw new DAOException(vo.getRtnMessage());
				}

				modAccessMntState(conn, ps, rs, newAccessId, "160004", vo);
				if (vo.getIReturnFlag() == -1)
				{
					throw new DAOException(vo.getRtnMessage());
				}
			}

			// Reached only when every pair has been processed without an early return.
			ps = conn.prepareStatement("update asn_res_assign_rela a set a.delete_state = '1', a.delete_time = sysdate where a.assign_id = ? and a.delete_state = '0' ");
			ps.setString(1, createOrder.getResAssign());
			ps.executeUpdate();
		} catch (DAOException de) {
			vo.setIReturnFlag(-1);
			vo.setRtnMessage("resArchiveM error:" + de.getMessage());
			de.printStackTrace();
		} catch (SQLException e) {
			vo.setIReturnFlag(-1);
			vo.setRtnMessage("resArchiveM error:" + e.getMessage());
			e.printStackTrace();
		} catch (Exception e) {
			vo.setIReturnFlag(-1);
			vo.setRtnMessage("resArchiveM error:" + e.getMessage());
			e.printStackTrace();
		} finally {
			cleanUp(conn, null, ps, rs);
			cleanUp(connQryAccess, null, psQryAccess, rsQryAccess);
		}
	}

	/**
	 * 处理小灵通号码关联的卡类资源(iccid、psnm)状态:旧的释放,新的占用
	 * @param conn
	 * @param accessId
	 * @param linkId
	 * @param vo
	 */
	public void dealIccidPsnmState(Connection conn, String accessId, String linkId, ReturnInfoVO vo)
	{
		PreparedStatement ps = null;
		ResultSet rs = null;
		StringBuffer sb = new StringBuffer();

		try {
			sb.append("select a.iccid_id, a.psnm_id, a.iccid_id_old, a.psnm_id_old ");
			sb.append("from code_phs a, asn_res_link b, asn_access c ");
			sb.append("where c.access_id=? and c.link_id=? ");
			sb.append("and c.link_id=b.link_id and b.res_type_id='6001' ");
			sb.append("and b.res_id=a.code_id ");
			ps = conn.prepareStatement(sb.toString());
			ps.setString(1, accessId);
			ps.setString(2, linkId);
			// Only the first matching row is used.
			rs = ps.executeQuery();
			if (!rs.next())
			{
				// A missing row sets the return flag on vo to -1 instead of throwing to the
				// caller.
				throw new DAOException("\u6ca1\u6709\u627e\u5230\u5c0f\u7075\u901a\u5173\u8054\u7684\u5361\u7c7b\u8d44\u6e90");
			}
			String iccidId = rs.getString("iccid_id");
			String psnmId = rs.getString("psnm_id");
			String iccidIdOld = rs.getString("iccid_id_old");
			String psnmIdOld = rs.getString("psnm_id_old");

			StringBuffer iccidSql = new StringBuffer();
			iccidSql.append("update iccid ");
			iccidSql.append("set opr_state=? ");
			iccidSql.append("where iccid_id=? ");
			// Old ids are released before new ones are occupied. If an old id equals its new id,
			// the resource therefore ends in 170003.
			if (iccidIdOld != null && iccidIdOld.compareTo("") != 0)
			{
				ps = conn.prepareStatement(iccidSql.toString());
				ps.setString(1, "170001");
				ps.setString(2, iccidIdOld);
				ps.executeUpdate();
			}
			if (iccidId != null && iccidId.compareTo("") != 0)
			{
				ps = conn.prepareStatement(iccidSql.toString());
				ps.setString(1, "170003");
				ps.setString(2, iccidId);
				ps.executeUpdate();
			}

			StringBuffer psnmSql = new StringBuffer();
			psnmSql.append("update psnm ");
			psnmSql.append("set opr_state=? ");
			psnmSql.append("where psnm_id=? ");
			if (psnmIdOld != null && psnmIdOld.compareTo("") != 0)
			{
				ps = conn.prepareStatement(psnmSql.toString());
				ps.setString(1, "170001");
				ps.setString(2, psnmIdOld);
				ps.executeUpdate();
			}
			if (psnmId != null && psnmId.compareTo("") != 0)
			{
				ps = conn.prepareStatement(psnmSql.toString());
				ps.setString(1, "170003");
				ps.setString(2, psnmId);
				ps.executeUpdate();
			}
		} catch (DAOException de) {
			vo.setErrorFunName("dealIccidPsnmState");
			vo.setIReturnFlag(-1);
			vo.setRtnMessage(de.getMessage());
			de.printStackTrace();
		} catch (Exception e) {
			vo.setErrorFunName("dealIccidPsnmState");
			vo.setIReturnFlag(-1);
			vo.setRtnMessage(e.getMessage());
			e.printStackTrace();
		} finally {
			cleanUp(null, null, ps, rs);
		}
	}

	/**
	 * 判断访问是否关联有效的小灵通号码资源
	 * @param conn
	 * @param accessId
	 * @param vo
	 * @return
	 */
	public boolean isArchiveMPhs(Connection conn, String accessId, ReturnInfoVO vo)
	{
		PreparedStatement ps = null;
		ResultSet rs = null;
		StringBuffer sb = new StringBuffer();

		try {
			sb.append("select res_id from asn_res_link a,asn_access b ");
			sb.append("where b.access_id=? and b.res_type_id='6001' ");
			sb.append("and a.delete_state='0' and b.delete_state='0' ");
			sb.append("and a.link_id=b.link_id ");
			ps = conn.prepareStatement(sb.toString());
			ps.setString(1, accessId);
			rs = ps.executeQuery();
			// Returns true when at least one row exists; how many rows there are does not matter.
			if (!rs.next())
			{
				return false;
			}
			return true;
		} catch (Exception e) {
			vo.setErrorFunName("isArchiveMPhs");
			vo.setIReturnFlag(-1);
			vo.setRtnMessage(e.getMessage());
			e.printStackTrace();
			return false;
		} finally {
			cleanUp(null, null, ps, rs);
		}
	}
}
