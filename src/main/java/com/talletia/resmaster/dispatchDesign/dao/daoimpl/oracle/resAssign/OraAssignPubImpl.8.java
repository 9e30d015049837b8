package com.talletia.resmaster.dispatchDesign.dao.daoimpl.oracle.resAssign;
import com.talletia.resmaster.dispatchDesign.dao.exception.DAOException;
import com.talletia.resmaster.dispatchDesign.dao.factory.OracleDAOFactory;
import com.talletia.resmaster.dispatchDesign.dao.factory.RIMDAOFactory;
import com.talletia.resmaster.dispatchDesign.dao.intf.resAssign.AssignPubDAO;
import com.talletia.resmaster.dispatchDesign.dao.intf.resAssign.AssignServNbrDAO;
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

/**
 * Oracle DAO for archiving resource assignments. Connections and cleanUp come from
 * OracleDAOFactory. Helpers report failure by setting IReturnFlag to -1 on the shared
 * ReturnInfoVO. Every such call is followed by a check that turns the flag into a DAOException, so
 * the catch blocks roll back.
 */
public class OraAssignPubImpl extends OracleDAOFactory implements
		AssignPubDAO {

	/**
	 * connA carries all writes in one transaction. connB only runs the two lookups per pair and is
	 * never committed.
	 */
	public void resArchiveM(ResAssignOrder order, ReturnInfoVO vo) {
		Connection connA = null;
		PreparedStatement stmtA = null;
		ResultSet rsetA = null;
		Connection connB = null;
		PreparedStatement stmtB = null;
		ResultSet rsetB = null;

		try {
			connA = this.createConnection();
			connB = this.createConnection();
			boolean autoCommit = connA.getAutoCommit();
			connA.setAutoCommit(false);
	
			String[] newAccessList = this.qryAccessIdByProdResAssign(order
					.getResAssign(), 0, vo);
			if(vo.getIReturnFlag() == -1){
				throw new DAOException(vo.getRtnMessage());
			}
			
			// The lists are paired by index, so oldAccessList needs at least as many entries as
			// newAccessList. A shorter list throws inside the loop and ends in the generic catch
			// with a rollback.
			String[] oldAccessList = this.qryAccessIdByProdResAssign(order
					.getProductInstance(), 1, vo);
			if(vo.getIReturnFlag() == -1){
				throw new DAOException(vo.getRtnMessage());
			}

			for(int j=0;j<newAccessList.length;j++){
				String newAccessId = newAccessList[j];
				String oldAccessId = oldAccessList[j];

				stmtA = connA.prepareStatement(
						"update asn_access a set a.mnt_state_id = ? where "
								+ "a.access_id = ? and a.access_type = ? "
								+ "and a.delete_state = '0' ");
				stmtA.setString(1, "160006");
				stmtA.setString(2, newAccessId);
				stmtA.setString(3, "2");
				stmtA.executeUpdate();
				// This commit makes the state change durable at once. A rollback in the catch
				// blocks leaves it in place.
				connA.commit();
				cleanUp(null, null, stmtA, rsetA);
				stmtA = null;
				rsetA = null;
	
				ArrayList archList = new ArrayList();
				ArrayList unrecArchList = new ArrayList();
				ArrayList archShareList = new ArrayList();
				ArrayList newAccessList2 = new ArrayList();
				String sqla = "select a.link_id, a.access_type, a.mnt_state_id, "
						+ "a.is_share from asn_access a where a.access_id = ? "
						+ "and a.delete_state = '0' and a.mnt_state_id <> ? ";
				String sqlb = "select a.link_id, a.access_type, a.mnt_state_id, "
						+ "a.is_share from asn_access a where a.access_id = ? "
						+ "and a.delete_state = '0' and a.link_id not in "
						+ "(select b.link_id from asn_access b where b.access_id = ? and "
						+ "b.delete_state = '0' and b.mnt_state_id = ?) ";

				stmtB = connB.prepareStatement(sqla);
				stmtB.setString(1, newAccessId);
				stmtB.setString(2, "160001");
				rsetB = stmtB.executeQuery();
				int i = 0;
				// is_share and mnt_state_id must be non-null, or compareTo throws. Unshared rows
				// go to archList (160004) or unrecArchList (160006). Shared rows wait for the
				// hasArchive check below.
				while (rsetB.next()) {
					VOAccess vob = new VOAccess();
					vob.setLinkId(rsetB.getString("link_id"));
					vob.setAccessType(rsetB.getString("access_type"));
					vob.setMntStateId(rsetB.getString("mnt_state_id"));
					vob.setIsShare(rsetB.getString("is_share"));
					if (vob.getMntStateId().compareTo("160004") == 0
							&& vob.getIsShare().compareTo("0") == 0) {
						archList.add(vob);
					}
					if (vob.getMntStateId().compareTo("160006") == 0
							&& vob.getIsShare().compareTo("0") == 0) {
						unrecArchList.add(vob);
					}
					if (vob.getIsShare().compareTo("1") == 0) {
						archShareList.add(vob);
					}
					i++;
				}

				stmtB = connB.prepareStatement(sqlb);
				stmtB.setString(1, oldAccessId);
				stmtB.setString(2, newAccessId);
				stmtB.setString(3, "160001");
				// Links of the old access that the new access does not hold in state 160001.
				rsetB = stmtB.executeQuery();
				int j2 = 0;
				while (rsetB.next()) {
					VOAccess vob = new VOAccess();
					vob.setLinkId(rsetB.getString("link_id"));
					vob.setAccessType(rsetB.getString("access_type"));
					vob.setMntStateId(rsetB.getString("mnt_state_id"));
					vob.setIsShare(rsetB.getString("is_share"));
					newAccessList2.add(vob);
					j2++;
				}
				// Both of these branches return from the whole method. Later pairs and the final
				// statements after the loop are not reached.
				if (j2 == 0) {
					if (i == 0) {
						vo.setIRecordCount(0);
						vo.setIReturnFlag(0);
						vo.setRtnMessage("\u4e0d\u6539\u53f7\u79fb\u673a\u5f52\u6863\u6210\u529f\uff1a\u4e0d\u5b58\u5728\u9700\u8981\u5f52\u6863\u7684\u8d44\u6e90");
						return;
					}
					this.resArchiveA(order, vo);
					if(vo.getIReturnFlag() == -1){
						throw new DAOException("\u5b58\u91cf\u53f7\u7801\u79fb\u673a\u5f52\u6863\u5931\u8d25\uff1a" + vo.getRtnMessage());
					}
					return;
				}
				
				if(i == 0){
					throw new DAOException("\u79fb\u673a\u5f52\u6863\u5f02\u5e38,\u65b0\u8d44\u6e90\u4fe1\u606f\u4e0d\u5b58\u5728");
				}
	
				// A shared link is archived only if hasArchive returns false. Shared rows in any
				// state other than 160004 or 160006 are dropped.
				for (int k = 0; k < archShareList.size(); k++) {
					VOAccess vo3 = (VOAccess) archShareList.get(k);
					boolean flag = this.hasArchive(connA, stmtA, rsetA, newAccessId,
							vo3.getLinkId(), vo);
					if(vo.getIReturnFlag() == -1){
						throw new DAOException(vo.getRtnMessage());
					}
					if (!flag) {
						if (vo3.getMntStateId().compareTo(
								"160004") == 0) {
							archList.add(vo3);
						} else if (vo3.getMntStateId().compareTo(
								"160006") == 0) {
							unrecArchList.add(vo3);
						}
					}
				}
	
				ArrayList resAssignListArchive = new ArrayList();
				ArrayList resAssignListDisable = new ArrayList();
				ArrayList connectListArc = new ArrayList();
				ArrayList disconnectListArcUnRec = new ArrayList();
	
				// The release side is computed first, from unrecArchList against newAccessList2.
				// getOccupyList then appends archList afterwards. Those appended entries are never
				// cancelled against released ones.
				this.getOccupyReleaseList(connA, stmtA, rsetA,
						resAssignListArchive, resAssignListDisable, connectListArc,
						disconnectListArcUnRec, unrecArchList, newAccessList2, vo);
				if(vo.getIReturnFlag() == -1){
					throw new DAOException(vo.getRtnMessage());
				}
	
				this.getOccupyList(connA, stmtA, rsetA, resAssignListArchive,
						connectListArc, archList, vo);
				if(vo.getIReturnFlag() == -1){
					throw new DAOException(vo.getRtnMessage());
				}
	
				for (int k = 0; k < resAssignListArchive.size(); k++) {
					VOcreateRouteByEndLine vo2 = (VOcreateRouteByEndLine) resAssignListArchive
							.get(k);
					this.modResState(connA, stmtA, rsetA, vo2.getRES_TYPE_ID(), vo2
							.getRES_ID(), "170003", vo);
					if(vo.getIReturnFlag() == -1){
						throw new DAOException(vo.getRtnMessage());
					}
				}
			
				String servNbrId14ResId = "";
				String servNbrId14ResTypeId = "";
				String servNbrId10ResId = "";
				String servNbrId10ResTypeId = "";
				int j3 = 0;
	
				AssignServNbrDAO servNbrDAO = RIMDAOFactory.getDAOFactory(1).getAssignServNbrDAO();

				// The history row is written before any released resource changes state.
				VOCutAssignToHis vo0 = new VOCutAssignToHis();
				vo0.setStaffId(order.getStaffId());
				vo0.setAccessId(newAccessId);
				vo0.setOldLinkId(oldAccessId);
				vo0.setActType("5");
				vo0.setOldState("170001");
				this.insertAccessHis(connA, stmtA, rsetA, vo0, vo);
				if(vo.getIReturnFlag() == -1){
					throw new DAOException(vo.getRtnMessage());
				}
				// link types 10 and 14 are handled together after the loop
				for (int k = 0; k < resAssignListDisable.size(); k++) {
					VOcreateRouteByEndLine vo2 = (VOcreateRouteByEndLine) resAssignListDisable
							.get(k);
					String recyResTypeId = vo2.getRES_TYPE_ID();
					String recyResId = vo2.getRES_ID();
					String recyLinkTypeId = vo2.getLINK_TYPE_ID();
					// j3 counts every type-10 or type-14 entry, keeping only the last id of each.
					// Two type-10 entries also give j3 == 2, with the type-14 id still empty, and
					// the empty checks below cover that.
					if (recyLinkTypeId.compareTo("10") != 0
							&& recyLinkTypeId
									.compareTo("14") != 0) {
						this.modResState(connA, stmtA, rsetA, recyResTypeId, recyResId,
								"170001", vo);
						if(vo.getIReturnFlag() == -1){
							throw new DAOException(vo.getRtnMessage());
						}
					} else {
						if (recyLinkTypeId
								.compareTo("10") == 0) {
							servNbrId10ResId = recyResId;
							servNbrId10ResTypeId = recyResTypeId;
							j3++;
						} else if (recyLinkTypeId
								.compareTo("14") == 0) {
							servNbrId14ResId = recyResId;
							servNbrId14ResTypeId = recyResTypeId;
							j3++;
						}
					}
				}
				// With three or more such entries, none of these branches runs.
				if (j3 == 2) {
					if (servNbrId10ResId != null
							&& servNbrId10ResId.compareTo("") != 0) {
						servNbrDAO.nbrDeposit(connA, stmtA, rsetA, servNbrId10ResId,
								servNbrId10ResTypeId, vo);
						if(vo.getIReturnFlag() == -1){
							throw new DAOException(vo.getRtnMessage());
						}
					}
					if (servNbrId14ResId != null
							&& servNbrId14ResId.compareTo("") != 0) {
						this.modResState(connA, stmtA, rsetA, servNbrId14ResTypeId,
								servNbrId14ResId, "170001", vo);
						if(vo.getIReturnFlag() == -1){
							throw new DAOException(vo.getRtnMessage());
						}
					}
					if (servNbrId10ResTypeId.compareTo(String
							.valueOf(6001)) == 0) {
						servNbrDAO.phsCodeDelRela(connA, stmtA, rsetA,
									servNbrId10ResId, servNbrId10ResTypeId, vo);
					}
				}
				// A lone type-14 resource is deposited through nbrDeposit here. In the pair case
				// it is set back to 170001 instead.
				if (j3 == 1 && servNbrId10ResId.compareTo("") != 0) {
					servNbrDAO.nbrDeposit(connA, stmtA, rsetA, servNbrId10ResId,
							servNbrId10ResTypeId, vo);
					if(vo.getIReturnFlag() == -1){
						throw new DAOException(vo.getRtnMessage());
					}
				}
				if (j3 == 1 && servNbrId14ResId.compareTo("") != 0) {
					servNbrDAO.nbrDeposit(connA, stmtA, rsetA, servNbrId14ResId,
							servNbrId14ResTypeId, vo);
					if(vo.getIReturnFlag() == -1){
						throw new DAOException(vo.getRtnMessage());
					}
				}

				stmtA = connA
						.prepareStatement("update asn_access a set a.opr_state_id = ? where "
								+ "a.access_id = ? and a.delete_state = '0' ");
				stmtA.setString(1, "170003");
				stmtA.setString(2, newAccessId);
				stmtA.executeUpdate();
	
	
				// Only unshared links are deleted. The statement is prepared once and reused for
				// each link id.
				stmtA = connA
						.prepareStatement("update asn_res_link a set a.delete_state = '1', "
								+ "a.delete_time = sysdate where a.link_id = ? and a.delete_state = '0' ");
				for (int k = 0; k < newAccessList2.size(); k++) {
					VOAccess newAccessId2 = (VOAccess) newAccessList2.get(k);
					if (newAccessId2.getIsShare().compareTo("0") == 0) {
						stmtA.setString(1, newAccessId2.getLinkId());
						stmtA.executeUpdate();
					}
				}
	
				cleanUp(null, null, stmtA, rsetA);
				stmtA = null;
				rsetA = null;

				// Any other access row still flagged as sharing one of these deleted links is
				// reset to unshared.
				stmtA = connA
						.prepareStatement("update asn_access a set a.is_share = '0', a.modiry_date = sysdate "
								+ "where a.link_id = ? and a.delete_state = '0' and a.is_share = '1' ");
				for (int k = 0; k < newAccessList2.size(); k++) {
					VOAccess newAccessId2 = (VOAccess) newAccessList2.get(k);
					if (newAccessId2.getIsShare().compareTo("0") == 0) {
						stmtA.setString(1, newAccessId2.getLinkId());
						stmtA.executeUpdate();
					}
				}

				cleanUp(null, null, stmtA, rsetA);
				stmtA = null;
				rsetA = null;
				stmtA = connA
						.prepareStatement("update asn_access a set a.delete_state = '1', "
								+ "a.delete_time = sysdate where a.access_id = ? and a.delete_state = '0' ");
				stmtA.setString(1, oldAccessId);
				stmtA.executeUpdate();

				StringBuffer updSql = new StringBuffer();
				updSql.append(" update asn_res_request ");
				updSql.append(" set delete_state='1' ");
				updSql.append(" where access_id=? ");
				stmtA = connA.prepareStatement(updSql.toString());
				stmtA.setString(1, oldAccessId);
				stmtA.executeUpdate();
				
				// The subquery reads the new access's live request. It must return at most one
				// row, or Oracle raises an error. With no row, foreign_prod_id becomes null.
				stmtA = connA
						.prepareStatement("update asn_prod_res_rela a set a.access_id = ?, "
								+ "a.modiry_date = sysdate, a.foreign_prod_id = (select b.foreign_prod_id "
								+ "from asn_res_request b where b.access_id = ? and b.delete_state = '0' ) where a.prod_id = ? and "
								+ "a.access_id = ? and a.delete_state = '0' ");
				stmtA.setString(1, newAccessId);
				stmtA.setString(2, newAccessId);
				stmtA.setString(3, order.getProductInstance());
				stmtA.setString(4, oldAccessId);
				stmtA.executeUpdate();
	
				// Disconnection runs before connection, both in mode 1.
				if (!disconnectListArcUnRec.isEmpty()) {
					this.lineDisconnect(connA, stmtA, disconnectListArcUnRec, 1, vo);
					if(vo.getIReturnFlag() == -1){
						throw new DAOException(vo.getRtnMessage());
					}
				}
				if (!connectListArc.isEmpty()) {
					this.lineConnect(connA, stmtA, connectListArc, 1, vo);
					if(vo.getIReturnFlag() == -1){
						throw new DAOException(vo.getRtnMessage());
					}
				}

				stmtA = connA
						.prepareStatement("update asn_res_request a set a.delete_state = '1', "
								+ "a.delete_time = sysdate where a.access_id = ? and a.delete_state = '0' ");
				stmtA.setString(1, oldAccessId);
				stmtA.executeUpdate();
	
				this.modRequestState(connA, stmtA, rsetA, newAccessId, "170018", vo);
				if(vo.getIReturnFlag() == -1){
					throw new DAOException(vo.getRtnMessage());
				}
			    this.modAccessMntState(connA, stmtA, rsetA, newAccessId, "160004", vo);
				if(vo.getIReturnFlag() == -1){
					throw new DAOException(vo.getRtnMessage());
				}
			}
			
			// Runs once after every pair is done, then the single commit and the restore of the
			// caller's auto-commit setting.
			stmtA = connA
					.prepareStatement("update asn_res_assign_rela a set a.delete_state = '1', "
							+ "a.delete_time = sysdate where a.assign_id = ? and a.delete_state = '0' ");
			stmtA.setString(1, order.getResAssign());
			stmtA.executeUpdate();

			connA.commit();
			connA.setAutoCommit(autoCommit);
		} catch (DAOException ex) {
			vo.setIReturnFlag(-1);
			vo.setRtnMessage("resArchiveM error:" + ex.getMessage());
			if (connA != null) {
				try {
					connA.rollback();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}	
			ex.printStackTrace();
		} catch (SQLException e) {
			vo.setIReturnFlag(-1);
			vo.setRtnMessage("resArchiveM error:" + e.getMessage());
			if (connA != null) {
				try {
					connA.rollback();
				} catch (SQLException e1) {
					e1.printStackTrace();
				}
			}	
			e.printStackTrace();
		} catch (Exception e) {
			vo.setIReturnFlag(-1);
			vo.setRtnMessage("resArchiveM error:" + e.getMessage());
			if (connA != null) {
				try {
					connA.rollback();
				} catch (SQLException e1) {
					e1.printStackTrace();
				}
			}	
			e.printStackTrace();
		} finally {
			cleanUp(connA, null, stmtA, rsetA);
			cleanUp(connB, null, stmtB, rsetB);
		}
	}

	/**
	 * Fills aList and pairList from archiveList (occupied), and disAList and pairDisList from
	 * notArchiveList (released). Entries present on both sides cancel out one-for-one. All four
	 * output lists are appended to, not cleared.
	 */
	public void getOccupyReleaseList(Connection connA,
			PreparedStatement stmtA, ResultSet rsetA, ArrayList aList,
			ArrayList disAList, ArrayList pairList, ArrayList pairDisList,
			ArrayList archiveList, ArrayList notArchiveList, ReturnInfoVO vo) {
		try {
			ArrayList notArcAList = new ArrayList();
			ArrayList tPairDisList = new ArrayList();
			// The pairs getOccupyList collects into tPairDisList are discarded. Pairs are rebuilt
			// below with each side's counter starting at 1.
			this.getOccupyList(connA, stmtA, rsetA, notArcAList, tPairDisList,
					archiveList, vo);
			if(vo.getIReturnFlag() == -1){
				throw new DAOException(vo.getRtnMessage());
			}
	
			ArrayList tDisAList = new ArrayList();
			this.getOccupyList(connA, stmtA, rsetA, tDisAList, tPairDisList,
					notArchiveList, vo);
			if(vo.getIReturnFlag() == -1){
				throw new DAOException(vo.getRtnMessage());
			}
	
			int iPairDis = 1;
			LineConnectVO pVO2 = new LineConnectVO();
			// The same pVO2 and a running counter are passed for every conjunction row. So the
			// rows of one side form one sequence, in the layer order of the query.
			for (int i = 0; i < notArcAList.size(); i++) {
				VOcreateRouteByEndLine recyVO = (VOcreateRouteByEndLine) notArcAList.get(i);
				if (recyVO.getIS_CONJUNCTION().compareTo("1") == 0) {
					this.inputConnList(pairList, pVO2, iPairDis, recyVO, vo);
					if(vo.getIReturnFlag() == -1){
						throw new DAOException(vo.getRtnMessage());
					}
					iPairDis++;
				}
			}
	
			int iPairDis2 = 1;
			LineConnectVO pVO3 = new LineConnectVO();
			for (int i = 0; i < tDisAList.size(); i++) {
				VOcreateRouteByEndLine recyVO = (VOcreateRouteByEndLine) tDisAList.get(i);
				if (recyVO.getIS_CONJUNCTION().compareTo("1") == 0) {
					this.inputConnList(pairDisList, pVO3, iPairDis2, recyVO, vo);
					if(vo.getIReturnFlag() == -1){
						throw new DAOException(vo.getRtnMessage());
					}
					iPairDis2++;
				}
			}
		
			// drop connections present on both sides: they need neither connecting nor disconnecting
			for (int i = 0; i < pairList.size(); i++) {
				// Pairs match only on equal A and Z ids in the same order. An A-Z pair does not
				// cancel a Z-A pair.
				for (int j = 0; j < pairDisList.size(); j++) {
					LineConnectVO vo1 = (LineConnectVO) pairList.get(i);
					LineConnectVO vo2 = (LineConnectVO) pairDisList.get(j);
					if (vo1.getField_A_ID().compareTo(vo2.getField_A_ID()) == 0
							&& vo1.getField_Z_ID().compareTo(vo2.getField_Z_ID()) == 0) {
						// After a removal the next element shifts into index i, so i-- re-examines
						// it. Example: A-Z twice on the occupy side and once on the release side
						// leaves one A-Z to connect.
						pairList.remove(i);
						pairDisList.remove(j);
						i--;
						break;
					}
				}
			}
			// likewise drop resources that are both occupied and released
			for (int i = 0; i < notArcAList.size(); i++) {
				for (int j = 0; j < tDisAList.size(); j++) {
					VOcreateRouteByEndLine vo1 = (VOcreateRouteByEndLine) notArcAList
							.get(i);
					VOcreateRouteByEndLine vo2 = (VOcreateRouteByEndLine) tDisAList.get(j);
					// Resources match on RES_ID alone; the resource type is not compared.
					if (vo1.getRES_ID().compareTo(vo2.getRES_ID()) == 0) {
						notArcAList.remove(i);
						tDisAList.remove(j);
						i--;
						break;
					}
				}
			}
			aList.addAll(notArcAList);
			disAList.addAll(tDisAList);
		} catch (DAOException e) {
			vo.setIReturnFlag(-1);
			vo.setRtnMessage(e.getMessage());
			e.printStackTrace();
		} catch (Exception e) {
			vo.setIReturnFlag(-1);
			vo.setRtnMessage(e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * Appends every live resource row of each link in accessList to aList, in layer order.
	 * Conjunction rows also feed pairList through inputConnList with one shared pVO and counter.
	 */
	public void getOccupyList(Connection connA, PreparedStatement stmtA,
			ResultSet rsetA, ArrayList aList, ArrayList pairList, ArrayList accessList,
			ReturnInfoVO vo) {
		try {
			String sqla = "select a.res_id, a.res_type_id, a.is_conjunction, "
					+ "a.link_type_id, a.parent_res_id, a.parent_res_type_id, a.is_conjunction "
					+ "from asn_res_link a where a.link_id = ? and a.delete_state = '0' order by a.layer ";
			// stmtA is a local copy of the caller's reference. It is prepared once, reused for
			// every link id, and closed here, so the caller's statement is untouched.
			stmtA = connA.prepareStatement(sqla);
			int iPair = 1;
			LineConnectVO pVO = new LineConnectVO();
			for (int i = 0; i < accessList.size(); i++) {
				stmtA.setString(1, ((VOAccess) accessList.get(i)).getLinkId());
				rsetA = stmtA.executeQuery();
				while (rsetA.next()) {
					VOcreateRouteByEndLine vo1 = new VOcreateRouteByEndLine();
					vo1.setRES_ID(rsetA.getString("res_id"));
					vo1.setRES_TYPE_ID(rsetA.getString("res_type_id"));
					vo1.setIS_CONJUNCTION(rsetA.getString("is_conjunction"));
					vo1.setLINK_TYPE_ID(rsetA.getString("link_type_id"));
					vo1.setPARENT_RES_ID(rsetA.getString("parent_res_id"));
					vo1.setPARENT_RES_TYPE_ID(rsetA.getString("parent_res_type_id"));
					vo1.setIS_CONJUNCTION(rsetA.getString("is_conjunction"));
					aList.add(vo1);
					if (vo1.getIS_CONJUNCTION().compareTo("1") == 0) {
						this.inputConnList(pairList, pVO, iPair, vo1, vo);
						if(vo.getIReturnFlag() == -1){
							throw new DAOException(vo.getRtnMessage());
						}
						iPair++;
					}
				}
			}

			cleanUp(null, null, stmtA, rsetA);
			stmtA = null;
			rsetA = null;
		} catch (DAOException e) {
			vo.setIReturnFlag(-1);
			vo.setRtnMessage("modResState error:" + e.getMessage());
			e.printStackTrace();
		} catch (SQLException e) {
			vo.setIReturnFlag(-1);
			vo.setRtnMessage("modResState error:" + e.getMessage());
			e.printStackTrace();
		} catch (Exception e) {
			vo.setIReturnFlag(-1);
			vo.setRtnMessage("modResState error:" + e.getMessage());
			e.printStackTrace();
		}
	}

}
