package com.talletia.resmaster.dispatchDesign.dao.daoimpl.oracle.resAssign;

import com.talletia.resmaster.dispatchDesign.dao.exception.DAOException;
import com.talletia.resmaster.dispatchDesign.dao.factory.OracleDAOFactory;
import com.talletia.resmaster.dispatchDesign.dao.factory.RIMDAOFactory;
import com.talletia.resmaster.dispatchDesign.dao.intf.resAssign.AssignLineDAO;
import com.talletia.resmaster.dispatchDesign.dao.intf.resAssign.AssignPubDAO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOcreateRouteByEndLine;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

/**
 * 操作电路指派数据,实现类
 * 
 */
public class OraAssignLineImpl extends OracleDAOFactory implements
		AssignLineDAO {

	/**
	 * 功能:根据资源ID和资源类型ID，查找该资源在父资源的成端终端资源，并逐层占用
	 * 
	 * @param con,数据库连接
	 * @param connectParentId,父资源ID
	 * @param connectEqpTypeId,父资源类型
	 * @param sortedRoutes,
	 *            按先后顺序存放的资源信息
	 * @param resId
	 * @param resTypeId
	 * @param nsLayer
	 * @param bOccupyFlag
	 * @param bSinglePairFlag
	 * @param returnInfoVO,出错时写入错误信息
	 */
	public void getMicroRouteForOccupy(Connection con,
			String connectParentId, String connectEqpTypeId,
			Collection sortedRoutes, String resId, String resTypeId,
			int nsLayer, boolean bOccupyFlag, boolean bSinglePairFlag,
			ReturnInfoVO returnInfoVO) {
		// Walks from resId along cbl_conjunction rows, hands each found resource to
		// occupyTermToList in order, and recurses along the chain. con belongs to the caller and
		// is never closed here; all recursion levels share it. Failures are reported only through
		// returnInfoVO.
		PreparedStatement pstmt = null;
		ResultSet rset = null;
		try {
			// A null DAO aborts the walk before any query runs.
			AssignPubDAO assignPubDAO = RIMDAOFactory.getDAOFactory(1)
					.getAssignPubDAO();
			if (assignPubDAO == null) {
				throw new DAOException("获取数据库连接出错");
			}
			if (!bSinglePairFlag) {
				String tmpResTypeId = "";
				// resTypeId must not be null; compareTo would throw, and the walk would end with a
				// -1 flag.
				if (resTypeId.compareTo("315") != 0) {
					if (resTypeId.compareTo("802") == 0) {
						// Both halves alias the columns so that resb* is always the queried 802
						// resource itself and resa* the resource at the other end, whichever side
						// of cbl_conjunction it was stored on.
						pstmt = con
								.prepareStatement("select /*+ FIRST_ROWS */ a.res_typeb_id resaTypeId, a.resb_id resaId, a.res_typea_id resbTypeId, a.resa_id resbId from cbl_conjunction a where a.res_typea_id = ? and a.resa_id = ? and a.delete_state = '0' "
										+ "union all"
										+ " select a.res_typea_id resaTypeId, a.resa_id resaId, a.res_typeb_id resbTypeId, a.resb_id resbId from cbl_conjunction a where a.res_typeb_id = ? and a.resb_id = ? and a.delete_state = '0' ");
						pstmt.setString(1, resTypeId);
						pstmt.setString(2, resId);
						pstmt.setString(3, resTypeId);
						pstmt.setString(4, resId);
						rset = pstmt.executeQuery();
						while (rset.next()) {
							String resaId = rset.getString("resaId");
							String resaTypeId = rset.getString("resaTypeId");
							String resbId = rset.getString("resbId");
							String resbTypeId = rset.getString("resbTypeId");
							VOcreateRouteByEndLine voCR2 = qryParentInfoById(
									resaId, resaTypeId, returnInfoVO);
							// Errors come back through returnInfoVO, not as exceptions. Every call
							// is followed by this check, which rethrows so the catch below sets
							// the flag to -1 and records the message.
							if (returnInfoVO.getIReturnFlag() != 0)
								throw new DAOException(returnInfoVO
										.getRtnMessage());
							if (voCR2 == null)
								continue;
							// Only a far end whose parent id and parent type match connectParentId
							// and connectEqpTypeId is taken. A null parent id would throw here and
							// end as a -1 return flag.
							if (voCR2.getPARENT_RES_ID().compareTo(
									connectParentId) == 0
									&& voCR2.getPARENT_RES_TYPE_ID()
											.compareTo(connectEqpTypeId) == 0) {
								VOcreateRouteByEndLine voCR = new VOcreateRouteByEndLine();
								voCR.setLAYER(String.valueOf(nsLayer));
								voCR.setRES_ID(resbId);
								voCR.setRES_TYPE_ID(resbTypeId);
								qryParentInfoById(voCR, returnInfoVO);
								if (returnInfoVO.getIReturnFlag() != 0)
									throw new DAOException(returnInfoVO
											.getRtnMessage());

								boolean bRetFlag = false;
								bRetFlag = occupyTermToList(con, sortedRoutes,
										assignPubDAO, voCR, bOccupyFlag,
										returnInfoVO);
								if (returnInfoVO.getIReturnFlag() != 0)
									throw new DAOException(returnInfoVO
											.getRtnMessage());
								if (bRetFlag) {
									// nsLayer is a local copy. Each added resource takes the
									// current layer and the next one gets +1. For example,
									// starting at 3 with both adds accepted, voCR gets 3, voCR1
									// gets 4 and the recursion starts at 5. Increments made inside
									// the recursion never come back to the caller.
									nsLayer++; // 层号加1
								}
								// If the first add was refused, voCR1 reuses the same layer number
								// as voCR.
								VOcreateRouteByEndLine voCR1 = new VOcreateRouteByEndLine();
								voCR1.setLAYER(String.valueOf(nsLayer));
								voCR1.setRES_ID(resaId);
								voCR1.setRES_TYPE_ID(resaTypeId);
								qryParentInfoById(voCR1, returnInfoVO);
								if (returnInfoVO.getIReturnFlag() != 0)
									throw new DAOException(returnInfoVO
											.getRtnMessage());
								bRetFlag = occupyTermToList(con, sortedRoutes,
										assignPubDAO, voCR1, bOccupyFlag,
										returnInfoVO);
								if (returnInfoVO.getIReturnFlag() != 0)
									throw new DAOException(returnInfoVO
											.getRtnMessage());
								if (bRetFlag) {
									nsLayer++; // 层号加1
									// Recursing with bSinglePairFlag true and empty parent ids
									// continues the chain from the far end through the single-pair
									// branch.
									getMicroRouteForOccupy(con, "", "",
											sortedRoutes,
											voCR1.getRES_ID(),
											voCR1.getRES_TYPE_ID(), nsLayer,
											bOccupyFlag, true, returnInfoVO);
									if (returnInfoVO.getIReturnFlag() != 0)
										throw new DAOException(returnInfoVO
												.getRtnMessage());
								}
								// Only the first matching conjunction is followed; any later rows
								// are ignored.
								break;
							}
						}
						cleanUp(null, null, pstmt, rset);
						rset = null;
						pstmt = null;
					} else {
						// With bSinglePairFlag false, only types 315 and 802 are accepted as start
						// resources; any other type fails with RIM_0021.
						throw new DAOException(this.getRimErrorDesc("RIM_0021"));
					}
				} else {
					// Here resb* is the type 315 start resource and resa* a type 802 pair on cable
					// section connectParentId. The pair must not be deleted, and its maintenance
					// state must be null or 160004. Only the first row is used.
					String strSql = "select /*+ FIRST_ROWS */ a.res_typeb_id resaTypeId, a.resb_id resaId, a.res_typea_id resbTypeId, a.resa_id resbId from cbl_conjunction a, cbl_pair b where a.res_typea_id = ? and a.resa_id = ? and a.delete_state = '0' and a.res_typeb_id = '802' and a.resb_id = b.pair_id and b.cable_sect_id = ? and nvl(b.mnt_state_id,'160004') = '160004' and b.delete_state = '0' "
							+ "union all"
							+ " select a.res_typea_id resaTypeId, a.resa_id resaId, a.res_typeb_id resbTypeId, a.resb_id resbId from cbl_conjunction a, cbl_pair b where a.res_typeb_id = ? and a.resb_id = ? and a.delete_state = '0' and a.res_typea_id = '802' and a.resa_id = b.pair_id and b.cable_sect_id = ? and nvl(b.mnt_state_id,'160004') = '160004' and b.delete_state = '0' ";
					pstmt = con.prepareStatement(strSql);
					pstmt.setString(1, resTypeId);
					pstmt.setString(2, resId);
					pstmt.setString(3, connectParentId);
					pstmt.setString(4, resTypeId);
					pstmt.setString(5, resId);
					pstmt.setString(6, connectParentId);
					rset = pstmt.executeQuery();
					if (rset.next()) {
						VOcreateRouteByEndLine voCR = new VOcreateRouteByEndLine();
						voCR.setLAYER(String.valueOf(nsLayer));
						voCR.setRES_ID(rset.getString("resbId")); // 当前资源
						voCR.setRES_TYPE_ID(rset.getString("resbTypeId")); // 当前资源类型
						qryParentInfoById(voCR, returnInfoVO);
						if (returnInfoVO.getIReturnFlag() != 0)
							throw new DAOException(returnInfoVO.getRtnMessage());

						boolean bRetFlag = false;
						bRetFlag = occupyTermToList(con, sortedRoutes,
								assignPubDAO, voCR, bOccupyFlag, returnInfoVO);
						if (returnInfoVO.getIReturnFlag() != 0)
							throw new DAOException(returnInfoVO.getRtnMessage());
						if (bRetFlag) {
							nsLayer++; // 层号加1
						}
						VOcreateRouteByEndLine voCR1 = new VOcreateRouteByEndLine();
						voCR1.setLAYER(String.valueOf(nsLayer));
						// Both columns must be read before cleanUp closes the result set below.
						// Closing it before the recursive call also keeps this cursor from staying
						// open across deeper levels.
						voCR1.setRES_ID(rset.getString("resaId"));
						voCR1.setRES_TYPE_ID(rset.getString("resaTypeId"));
						cleanUp(null, null, pstmt, rset);
						rset = null;
						pstmt = null;
						qryParentInfoById(voCR1, returnInfoVO);
						if (returnInfoVO.getIReturnFlag() != 0)
							throw new DAOException(returnInfoVO.getRtnMessage());
						bRetFlag = occupyTermToList(con, sortedRoutes,
								assignPubDAO, voCR1, bOccupyFlag, returnInfoVO);
						if (returnInfoVO.getIReturnFlag() != 0)
							throw new DAOException(returnInfoVO.getRtnMessage());
						if (bRetFlag) {
							nsLayer++; // 层号加1
							getMicroRouteForOccupy(con, "", "", sortedRoutes,
									voCR1.getRES_ID(), voCR1.getRES_TYPE_ID(),
									nsLayer, bOccupyFlag, true, returnInfoVO);
							if (returnInfoVO.getIReturnFlag() != 0)
								throw new DAOException(returnInfoVO
										.getRtnMessage());
						}
					} else {
						// The SQL and bind values are printed to standard output before the
						// RIM_0020 failure, which means the 315 resource has no qualifying pair on
						// this section.
						System.out.println("sql=" + strSql + "\n"
								+ " resTypeId=" + resTypeId + "\n" + " resId="
								+ resId + "\n" + " connectEqpId="
								+ connectParentId);
						throw new DAOException(this.getRimErrorDesc("RIM_0020"));
					}
				}
			} else {
				pstmt = con
						.prepareStatement("select /*+ FIRST_ROWS */ a.res_typeb_id res_type_id, a.resb_id res_id from cbl_conjunction a where a.res_typea_id = ? and a.resa_id = ? and a.delete_state = '0' "
								+ "union all"
								+ " select a.res_typea_id res_type_id, a.resa_id res_id from cbl_conjunction a where a.res_typeb_id = ? and a.resb_id = ? and a.delete_state = '0' ");
				pstmt.setString(1, resTypeId);
				pstmt.setString(2, resId);
				pstmt.setString(3, resTypeId);
				pstmt.setString(4, resId);
				rset = pstmt.executeQuery();
				boolean bRetFlag = false;
				int nCount = 0;
				String strEqpTypeId = resTypeId;
				int iTmpSql = 0;
				// Every conjunction row at this level is offered to occupyTermToList. nCount
				// counts the accepted ones, and strEqpTypeId keeps the type of the last accepted
				// one, or the start type when none was accepted.
				while (rset.next()) {
					VOcreateRouteByEndLine voCR = new VOcreateRouteByEndLine();
					voCR.setLAYER(String.valueOf(nsLayer));
					voCR.setRES_ID(rset.getString("res_id")); // 当前资源
					voCR.setRES_TYPE_ID(rset.getString("res_type_id")); // 当前资源类型
					qryParentInfoById(voCR, returnInfoVO);
					if (returnInfoVO.getIReturnFlag() != 0)
						throw new DAOException(returnInfoVO.getRtnMessage());

					bRetFlag = occupyTermToList(con, sortedRoutes, assignPubDAO,
							voCR, bOccupyFlag, returnInfoVO);
					if (returnInfoVO.getIReturnFlag() != 0)
						throw new DAOException(returnInfoVO.getRtnMessage());
					if (bRetFlag) {
						nsLayer++; // 层号加1
						nCount++;
						strEqpTypeId = voCR.getRES_TYPE_ID();
					}
				}
				cleanUp(null, null, pstmt, rset);
				rset = null;
				pstmt = null;
				// No resource was added at this level. If the start type is 802 this is an error
				// (RIM_0022); for any other type the walk simply ends here, which is how the
				// recursion normally stops. sortedRoutes must be an ArrayList, because the call
				// below casts it to read its last element.
				if (nCount == 0 && strEqpTypeId.compareTo("802") == 0) {
					throw new DAOException(this.getRimErrorDesc("RIM_0022"));
				} else if (nCount > 0) {
					// 从最后放入的资源继续查找
					getMicroRouteForOccupy(
							con,
							"",
							"",
							sortedRoutes,
							((VOcreateRouteByEndLine) ((ArrayList) sortedRoutes)
									.get(sortedRoutes.size() - 1)).getRES_ID(),
							((VOcreateRouteByEndLine) ((ArrayList) sortedRoutes)
									.get(sortedRoutes.size() - 1))
									.getRES_TYPE_ID(), nsLayer, bOccupyFlag,
							true, returnInfoVO);
					if (returnInfoVO.getIReturnFlag() != 0)
						throw new DAOException(returnInfoVO.getRtnMessage());
				}
			}
		} catch (DAOException e) {
			// Each level the error passes through adds one "getMicroRouteForOccupy:" prefix to the
			// error function name, so a failure two recursions deep carries three prefixes.
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(e.getMessage());
			returnInfoVO.setErrorFunName("getMicroRouteForOccupy:"
					+ returnInfoVO.getErrorFunName());
			e.printStackTrace();
		} catch (SQLException e) {
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(e.getMessage());
			returnInfoVO.setErrorFunName("getMicroRouteForOccupy:"
					+ returnInfoVO.getErrorFunName());
			e.printStackTrace();
		} catch (Exception e) {
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(e.getMessage());
			returnInfoVO.setErrorFunName("getMicroRouteForOccupy:"
					+ returnInfoVO.getErrorFunName());
			e.printStackTrace();
		}
	}

	/**
	 * 功能:根据资源ID和资源类型ID，查找该资源在父资源的成端终端资源
	 * 
	 * @param connectParentId,父资源ID
	 * @param connectEqpTypeId,父资源类型
	 * @param sortedRoutes,
	 *            按先后顺序存放的资源信息
	 * @param resId
	 * @param resTypeId
	 * @param nsLayer
	 * @param bOccupyFlag
	 * @param bSinglePairFlag
	 * @param returnInfoVO,出错时写入错误信息
	 */
	public void getMicroRoute(String connectParentId, String connectEqpTypeId,
			Collection sortedRoutes, String resId, String resTypeId,
			int nsLayer, boolean bOccupyFlag, boolean bSinglePairFlag,
			ReturnInfoVO returnInfoVO) {
		// This is the same walk as getMicroRouteForOccupy, but it collects with inputTermToList
		// and opens its own connection, closed in finally. Each recursion level opens another
		// connection while its caller's is still open, so a chain n levels deep holds n
		// connections at once.
		Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet rset = null;
		try {
			con = this.createConnection();
			if (!bSinglePairFlag) {
				String tmpResTypeId = "";
				if (resTypeId.compareTo("315") != 0) {
					if (resTypeId.compareTo("802") == 0) {
						pstmt = con
								.prepareStatement("select /*+ FIRST_ROWS */ a.res_typeb_id resaTypeId, a.resb_id resaId, a.res_typea_id resbTypeId, a.resa_id resbId from cbl_conjunction a where a.res_typea_id = ? and a.resa_id = ? and a.delete_state = '0' "
										+ "union all"
										+ " select a.res_typea_id resaTypeId, a.resa_id resaId, a.res_typeb_id resbTypeId, a.resb_id resbId from cbl_conjunction a where a.res_typeb_id = ? and a.resb_id = ? and a.delete_state = '0' ");
						pstmt.setString(1, resTypeId);
						pstmt.setString(2, resId);
						pstmt.setString(3, resTypeId);
						pstmt.setString(4, resId);
						rset = pstmt.executeQuery();
						while (rset.next()) {
							String resaId = rset.getString("resaId");
							String resaTypeId = rset.getString("resaTypeId");
							String resbId = rset.getString("resbId");
							String resbTypeId = rset.getString("resbTypeId");
							VOcreateRouteByEndLine voCR2 = null;
							voCR2 = qryParentInfoById(resaId, resaTypeId,
									returnInfoVO);
							if (returnInfoVO.getIReturnFlag() != 0)
								throw new DAOException(returnInfoVO
										.getRtnMessage());
							if (voCR2 == null)
								continue;
							if (voCR2.getPARENT_RES_ID().compareTo(
									connectParentId) == 0
									&& voCR2.getPARENT_RES_TYPE_ID()
											.compareTo(connectEqpTypeId) == 0) {
								VOcreateRouteByEndLine voCR = new VOcreateRouteByEndLine();
								voCR.setLAYER(String.valueOf(nsLayer));
								voCR.setRES_ID(resbId);
								voCR.setRES_TYPE_ID(resbTypeId);
								qryParentInfoById(voCR, returnInfoVO);
								if (returnInfoVO.getIReturnFlag() != 0)
									throw new DAOException(returnInfoVO
											.getRtnMessage());

								boolean bRetFlag = false;
								bRetFlag = inputTermToList(sortedRoutes, voCR,
										bOccupyFlag, returnInfoVO);
								if (returnInfoVO.getIReturnFlag() != 0)
									throw new DAOException(returnInfoVO
											.getRtnMessage());
								if (bRetFlag) {
									nsLayer++; // 层号加1
								}
								VOcreateRouteByEndLine voCR1 = new VOcreateRouteByEndLine();
								voCR1.setLAYER(String.valueOf(nsLayer));
								voCR1.setRES_ID(resaId);
								voCR1.setRES_TYPE_ID(resaTypeId);
								qryParentInfoById(voCR1, returnInfoVO);
								if (returnInfoVO.getIReturnFlag() != 0)
									throw new DAOException(returnInfoVO
											.getRtnMessage());
								bRetFlag = inputTermToList(sortedRoutes, voCR1,
										bOccupyFlag, returnInfoVO);
								if (returnInfoVO.getIReturnFlag() != 0)
									throw new DAOException(returnInfoVO
											.getRtnMessage());
								if (bRetFlag) {
									nsLayer++; // 层号加1
									getMicroRoute("", "", sortedRoutes,
											voCR1.getRES_ID(),
											voCR1.getRES_TYPE_ID(), nsLayer,
											bOccupyFlag, true, returnInfoVO);
									if (returnInfoVO.getIReturnFlag() != 0)
										throw new DAOException(returnInfoVO
												.getRtnMessage());
								}
								break;
							}
						}
						cleanUp(null, null, pstmt, rset);
						rset = null;
						pstmt = null;
					} else {
						throw new DAOException(this.getRimErrorDesc("RIM_0021"));
					}
				} else {
					// This matches the occupy variant's query but also requires opr_state_id
					// 170001, so it can return no row where getMicroRouteForOccupy finds one.
					String strSql = "select /*+ FIRST_ROWS */ a.res_typeb_id resaTypeId, a.resb_id resaId, a.res_typea_id resbTypeId, a.resa_id resbId from cbl_conjunction a, cbl_pair b where a.res_typea_id = ? and a.resa_id = ? and a.delete_state = '0' and a.res_typeb_id = '802' and a.resb_id = b.pair_id and b.cable_sect_id = ? and b.opr_state_id = '170001' and nvl(b.mnt_state_id,'160004') = '160004' and b.delete_state = '0' "
							+ "union all"
							+ " select a.res_typea_id resaTypeId, a.resa_id resaId, a.res_typeb_id resbTypeId, a.resb_id resbId from cbl_conjunction a, cbl_pair b where a.res_typeb_id = ? and a.resb_id = ? and a.delete_state = '0' and a.res_typea_id = '802' and a.resa_id = b.pair_id and b.cable_sect_id = ? and b.opr_state_id = '170001' and nvl(b.mnt_state_id,'160004') = '160004' and b.delete_state = '0' ";
					pstmt = con.prepareStatement(strSql);
					pstmt.setString(1, resTypeId);
					pstmt.setString(2, resId);
					pstmt.setString(3, connectParentId);
					pstmt.setString(4, resTypeId);
					pstmt.setString(5, resId);
					pstmt.setString(6, connectParentId);
					rset = pstmt.executeQuery();
					if (rset.next()) {
						VOcreateRouteByEndLine voCR = new VOcreateRouteByEndLine();
						voCR.setLAYER(String.valueOf(nsLayer));
						voCR.setRES_ID(rset.getString("resbId")); // 当前资源
						voCR.setRES_TYPE_ID(rset.getString("resbTypeId")); // 当前资源类型
						qryParentInfoById(voCR, returnInfoVO);
						if (returnInfoVO.getIReturnFlag() != 0)
							throw new DAOException(returnInfoVO.getRtnMessage());

						boolean bRetFlag = false;
						bRetFlag = inputTermToList(sortedRoutes, voCR,
								bOccupyFlag, returnInfoVO);
						if (returnInfoVO.getIReturnFlag() != 0)
							throw new DAOException(returnInfoVO.getRtnMessage());
						if (bRetFlag) {
							nsLayer++; // 层号加1
						}
						VOcreateRouteByEndLine voCR1 = new VOcreateRouteByEndLine();
						voCR1.setLAYER(String.valueOf(nsLayer));
						voCR1.setRES_ID(rset.getString("resaId"));
						voCR1.setRES_TYPE_ID(rset.getString("resaTypeId"));
						cleanUp(null, null, pstmt, rset);
						rset = null;
						pstmt = null;
						qryParentInfoById(voCR1, returnInfoVO);
						if (returnInfoVO.getIReturnFlag() != 0)
							throw new DAOException(returnInfoVO.getRtnMessage());
						bRetFlag = inputTermToList(sortedRoutes, voCR1,
								bOccupyFlag, returnInfoVO);
						if (returnInfoVO.getIReturnFlag() != 0)
							throw new DAOException(returnInfoVO.getRtnMessage());
						if (bRetFlag) {
							nsLayer++; // 层号加1
							getMicroRoute("", "", sortedRoutes,
									voCR1.getRES_ID(), voCR1.getRES_TYPE_ID(),
									nsLayer, bOccupyFlag, true, returnInfoVO);
							if (returnInfoVO.getIReturnFlag() != 0)
								throw new DAOException(returnInfoVO
										.getRtnMessage());
						}
					} else {
						System.out.println("sql=" + strSql + "\n"
								+ " resTypeId=" + resTypeId + "\n" + " resId="
								+ resId + "\n" + " connectEqpId="
								+ connectParentId);
						throw new DAOException(this.getRimErrorDesc("RIM_0020"));
					}
				}
			} else {
				pstmt = con
						.prepareStatement("select /*+ FIRST_ROWS */ a.res_typeb_id res_type_id, a.resb_id res_id from cbl_conjunction a where a.res_typea_id = ? and a.resa_id = ? and a.delete_state = '0' "
								+ "union all"
								+ " select a.res_typea_id res_type_id, a.resa_id res_id from cbl_conjunction a where a.res_typeb_id = ? and a.resb_id = ? and a.delete_state = '0' ");
				pstmt.setString(1, resTypeId);
				pstmt.setString(2, resId);
				pstmt.setString(3, resTypeId);
				pstmt.setString(4, resId);
				rset = pstmt.executeQuery();
				boolean bRetFlag = false;
				int nCount = 0;
				String strEqpTypeId = resTypeId;
				int iTmpSql = 0;
				while (rset.next()) {
					VOcreateRouteByEndLine voCR = new VOcreateRouteByEndLine();
					voCR.setLAYER(String.valueOf(nsLayer));
					voCR.setRES_ID(rset.getString("res_id")); // 当前资源
					voCR.setRES_TYPE_ID(rset.getString("res_type_id")); // 当前资源类型
					qryParentInfoById(voCR, returnInfoVO);
					if (returnInfoVO.getIReturnFlag() != 0)
						throw new DAOException(returnInfoVO.getRtnMessage());

					bRetFlag = inputTermToList(sortedRoutes, voCR, bOccupyFlag,
							returnInfoVO);
					if (returnInfoVO.getIReturnFlag() != 0)
						throw new DAOException(returnInfoVO.getRtnMessage());
					if (bRetFlag) {
						nsLayer++; // 层号加1
						nCount++;
						strEqpTypeId = voCR.getRES_TYPE_ID();
					}
				}
				cleanUp(null, null, pstmt, rset);
				rset = null;
				pstmt = null;
				// As in the occupy variant, zero accepted rows is an error only for a type 802
				// start; otherwise the recursion ends here.
				if (nCount == 0 && strEqpTypeId.compareTo("802") == 0) {
					throw new DAOException(this.getRimErrorDesc("RIM_0022"));
				} else if (nCount > 0) {
					// 从最后放入的资源继续查找
					getMicroRoute("", "", sortedRoutes, ((VOcreateRouteByEndLine) ((ArrayList) sortedRoutes)
							.get(sortedRoutes.size() - 1)).getRES_ID(),
							((VOcreateRouteByEndLine) ((ArrayList) sortedRoutes)
									.get(sortedRoutes.size() - 1))
									.getRES_TYPE_ID(), nsLayer, bOccupyFlag,
							true, returnInfoVO);
					if (returnInfoVO.getIReturnFlag() != 0)
						throw new DAOException(returnInfoVO.getRtnMessage());
				}
			}
		} catch (DAOException e) {
			// Unlike the occupy variant, the error function name is left unchanged.
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(e.getMessage());
			e.printStackTrace();
		} catch (SQLException e) {
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(e.getMessage());
			e.printStackTrace();
		} catch (Exception e) {
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(e.getMessage());
			e.printStackTrace();
		} finally {
			cleanUp(con, null, pstmt, rset);
			rset = null;
			pstmt = null;
			con = null;
		}
	}

}
