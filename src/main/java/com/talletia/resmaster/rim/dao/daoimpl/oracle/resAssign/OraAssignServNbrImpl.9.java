package com.talletia.resmaster.rim.dao.daoimpl.oracle.resAssign;

import com.talletia.resmaster.rim.dao.exception.DAOException;
import com.talletia.resmaster.rim.dao.factory.OracleDAOFactory;
import com.talletia.resmaster.rim.dao.intf.resAssign.AssignServNbrDAO;
import com.talletia.resmaster.rim.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.rim.resAssign.vo.VOcreateRouteByEndLine;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * DAO that binds numbers to an access and pairs PHS numbers with ICCID and PSNM records. Failures
 * never propagate: each method sets the ReturnInfoVO flag to -1 with a message. Apart from
 * qryCodePHSRela, the caller owns the connection, and nothing here commits or closes it.
 */
public class OraAssignServNbrImpl extends OracleDAOFactory implements
		AssignServNbrDAO {

	/**
	 * Read only by modPhsCodeRelaState, which checks PROJECT_CURRENT for the state substitution.
	 */
	public ProjectConf projConf = null;

	/**
	 * Moves a number into use and records its relation to the access. Action "M" modifies the
	 * existing relation; any other action inserts one. Callers must check vo.getIReturnFlag()
	 * afterwards, because errors are caught here.
	 */
	public void ordinaryCodeRela(Connection connection,
			PreparedStatement pStatement, ResultSet rs, String accessID,
			String action, String codeID, String codeType, boolean isHaveLink,
			ReturnInfoVO vo) {
		PreparedStatement transConn = null;
		ResultSet transRs = null;
		int count = 0;
		try {
			String resUseOprStateID = "";
			String preSelState = "";
			String tableName = "";
			String resType = "";

			// Picks the table checked and updated below; any type not listed falls back to
			// code_res.
			if (codeType.compareTo(String.valueOf(6039)) == 0) {
				tableName = " code_shlr_logic ";
			} else if (codeType.compareTo(String.valueOf(6066)) == 0) {
				tableName = " code_catv ";
			} else if (codeType
					.compareTo(String.valueOf(6030)) == 0) {
				tableName = " code_spec_line ";
			} else {
				tableName = " code_res ";
			}

			// Only type 6000 gets resource type "14"; it is passed on to modifyCodeRes,
			// insertCodeRes and insertResLink.
			if (codeType.compareTo(String.valueOf(6000)) == 0) {
				resType = "14";
			} else {
				resType = "10";
			}

			// 获取链路ID
			String strOldCodeID = "";
			// Only the first matching access row is read; its link_id becomes the old link for
			// insertResLink.
			if (isHaveLink) {
				transConn = connection
						.prepareStatement("select a.link_id from asn_access a "
								+ "where a.access_id = ? "
								+ "and a.access_type = ? "
								+ "and a.delete_state = '0' ");
				transConn.setString(1, accessID);
				transConn.setString(2, "1");
				transRs = transConn.executeQuery();
				if (transRs.next()) {
					strOldCodeID = transRs.getString("link_id");
				}
				// The statement is closed and cleared here because transConn is reused for every
				// later query.
				cleanUp(null, null, transConn, transRs);
				transRs = null;
				transConn = null;
			}

			// A missing or empty link_id turns the link path off, so the insert branch below falls
			// back to insertCodeRes.
			if (strOldCodeID == null
					|| strOldCodeID.compareTo("") == 0) {
				isHaveLink = false;
			}

			// Other types must still be in state 170014 to pass the check. Type 6030 only has to
			// exist by spec_line_id, and its state is never changed.
			if (codeType.compareTo(String.valueOf(6030)) != 0) {
				resUseOprStateID = "170002";
				preSelState = "170014";
				transConn = connection
						.prepareStatement(new StringBuffer()
								.append("select count(*) count from ")
								.append(tableName)
								.append(" a ")
								.append("where a.code_id = ? ")
								.append("and a.opr_state_id = ? ")
								.append("and a.delete_state = '0' ").toString());
				transConn.setString(1, codeID);
				transConn.setString(2, preSelState);
			} else {
				// 产品路线
				resUseOprStateID = "170002";
				transConn = connection.prepareStatement(new StringBuffer()
						.append("select count(*) count from ").append(tableName)
						.append(" a ").append("where a.spec_line_id = ? ")
						.append("and a.delete_state = '0' ").toString());
				transConn.setString(1, codeID);
			}

			// A count of 0 aborts the whole assignment before any update or relation is written.
			transRs = transConn.executeQuery();
			if (transRs.next()) {
				count = transRs.getInt("count");
			}
			cleanUp(null, null, transConn, transRs);
			transConn = null;
			transRs = null;
			if (count == 0) {
				throw new DAOException(
						new StringBuffer()
								.append(
										"此号码状态不为预选或不存在，或者传送信息错误：动作 ")
								.append(action).append("，号码ID ").append(codeID)
								.append("，号码类型 ").append(codeType).toString());
			}

			// The update repeats the 170014 state condition, so only rows still in that state move
			// to 170002.
			if (codeType.compareTo(String.valueOf(6030)) != 0) {
				transConn = connection.prepareStatement(new StringBuffer()
						.append("update ").append(tableName).append(
								" a set a.opr_state_id = ? ").append(
								"where a.code_id = ? ").append(
								"and a.opr_state_id = ? ").append(
								"and a.delete_state = '0' ").toString());
				transConn.setString(1, resUseOprStateID);
				transConn.setString(2, codeID);
				transConn.setString(3, preSelState);
				transConn.executeUpdate();
				cleanUp(null, null, transConn, transRs);
				transConn = null;
				transRs = null;
			}

			// vo is checked after each helper and turned into an exception, so the catch below
			// prefixes the helper's message.
			if (action.compareTo("M") == 0) {
				modifyCodeRes(connection, transConn, transRs, accessID, resType, codeID, codeType, vo);
				if (vo.getIReturnFlag() == -1) {
					throw new DAOException(vo.getRtnMessage());
				}
			} else {
				if (!isHaveLink) {
					insertCodeRes(connection, transConn, transRs, accessID,resType, codeID, codeType, vo);
				} else if (isHaveLink) {
					insertResLink(connection, transConn, transRs, strOldCodeID,codeID, codeType, codeID, codeType, resType, vo);
				}
				if(vo.getIReturnFlag() == -1) {
                    throw new DAOException(vo.getRtnMessage());
                }
			}

		} catch (DAOException de) {
			// The message becomes "ordinaryCodeRela error:" plus the cause; SQL and runtime
			// failures are handled the same way.
			vo.setIReturnFlag(-1);
			vo.setRtnMessage(new StringBuffer().append("ordinaryCodeRela error:").append(de.getMessage()).toString());
			de.printStackTrace();
		} catch (SQLException se) {
			vo.setIReturnFlag(-1);
			vo.setRtnMessage(new StringBuffer().append("ordinaryCodeRela error:").append(se.getMessage()).toString());
			se.printStackTrace();
		} catch (Exception e) {
			vo.setIReturnFlag(-1);
			vo.setRtnMessage(new StringBuffer().append("ordinaryCodeRela error:").append(e.getMessage()).toString());
			e.printStackTrace();
		}
	}

	/**
	 * 清除号码关联的ICCID和机身码
	 *
	 * @param codeID
	 *            String
	 * @param action
	 *            String
	 * @param vo
	 *            ReturnInfoVO
	 */
	public void phsCodeDelRela(Connection connection,
			PreparedStatement pStatement, ResultSet rs, String codeID,
			String action, ReturnInfoVO vo) {
		// Clears both the ICCID and PSNM references on the number; the rows they pointed to are
		// not touched.
		PreparedStatement csStat = null;
		try {
			csStat = connection
					.prepareStatement("update code_phs a set a.iccid_id = ?, a.psnm_id = ? where a.code_id = ? and a.delete_state = '0' ");
			// Type 1 is java.sql.Types.CHAR; both columns are set to NULL.
			csStat.setNull(1, 1);
			csStat.setNull(2, 1);
			csStat.setString(3, codeID);
			csStat.executeUpdate();
			// Also closes the ResultSet the caller passed in.
			this.cleanUp(null, null, csStat, rs);
			csStat = null;
			rs = null;
		} catch (DAOException de) {
			vo.setIReturnFlag(-1);
			vo.setRtnMessage(de.getMessage());
			de.printStackTrace();
		} catch (SQLException se) {
			vo.setIReturnFlag(-1);
			vo.setRtnMessage(se.getMessage());
			se.printStackTrace();
		} catch (Exception e) {
			vo.setIReturnFlag(-1);
			vo.setRtnMessage(e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * 修改号码关联的ICCID和机身码的资源状态
	 *
	 * @param codeID
	 *            String
	 * @param action
	 *            String
	 * @param newCheckIccidState
	 *            String
	 * @param vo
	 *            ReturnInfoVO
	 */
	public void modPhsCodeRelaState(Connection connection,
			PreparedStatement pStatement, ResultSet rs, String codeID,
			String action, String newCheckIccidState, ReturnInfoVO vo) {
		PreparedStatement csStat = null;
		ResultSet csRs = null;
		try {
			String strSQL = "select a.iccid_id, a.psnm_id from code_phs a where a.code_id = ? and a.delete_state = '0' ";
			String Checkiccidoprstate = newCheckIccidState;
			// In project "7", a requested state of 170001 is written as 170005 instead. Every
			// other combination writes the requested state unchanged.
			if (projConf.PROJECT_CURRENT != null) {
				if (projConf.PROJECT_CURRENT.compareTo("7") == 0
						&& newCheckIccidState
								.compareTo("170001") == 0) {
					Checkiccidoprstate = "170005";
				}
			}
			csStat = connection.prepareStatement(strSQL);
			csStat.setString(1, codeID);
			csRs = csStat.executeQuery();
			// If no code_phs row exists, nothing is updated and no error is reported.
			if (csRs.next()) {
				String strICCIDID = csRs.getString("iccid_id");
				String strPSNMID = csRs.getString("psnm_id");

				// The ICCID and PSNM records both receive the same state.
				if (strICCIDID != null
						&& strICCIDID.compareTo("") != 0) {
					strSQL = "update iccid a set a.opr_state = ? where a.iccid_id = ? and a.delete_state = '0' ";
					// Closes the select before csStat is reused. Both ids were already read, so
					// the cursor is no longer needed.
					this.cleanUp(null, null, csStat, csRs);
					csStat = null;
					csRs = null;
					csStat = connection.prepareStatement(strSQL);
					csStat.setString(1, Checkiccidoprstate);
					csStat.setString(2, strICCIDID);
					csStat.executeUpdate();
				}

				if (strPSNMID != null
						&& strPSNMID.compareTo("") != 0) {
					strSQL = "update psnm a set a.opr_state = ? where a.psnm_id = ? and a.delete_state = '0' ";
					// At this point this closes the ICCID update statement, or the select if no
					// ICCID was set.
					this.cleanUp(null, null, csStat, csRs);
					csStat = null;
					csRs = null;
					csStat = connection.prepareStatement(strSQL);
					csStat.setString(1, Checkiccidoprstate);
					csStat.setString(2, strPSNMID);
					csStat.executeUpdate();
				}
			}
			this.cleanUp(null, null, csStat, csRs);
			csStat = null;
			csRs = null;
		} catch (DAOException de) {
			vo.setIReturnFlag(-1);
			vo.setRtnMessage(new StringBuffer().append("modPhsCodeRelaState error:").append(de.getMessage()).toString());
			de.printStackTrace();
		} catch (SQLException se) {
			vo.setIReturnFlag(-1);
			vo.setRtnMessage(new StringBuffer().append("modPhsCodeRelaState error:").append(se.getMessage()).toString());
			se.printStackTrace();
		} catch (Exception e) {
			vo.setIReturnFlag(-1);
			vo.setRtnMessage(new StringBuffer().append("modPhsCodeRelaState error:").append(e.getMessage()).toString());
			e.printStackTrace();
		}
	}

	/**
	 * checkiccdpsnm holds [0] PSNM, [1] ICCID, [2] shared flag "1", and [3] product id. Index [2]
	 * is read whenever action is "M", and index [3] only when [2] is "1".
	 */
	public void phsCodeRela(Connection connection,
			PreparedStatement pStatement, ResultSet rs, String accessID,
			String action, String codeID, String codeType,
			String[] checkiccdpsnm, boolean isHaveLink, ReturnInfoVO vo) {
		try {
			String strPSNM = "";
			String strICCID = "";

			// A shared modify skips ordinaryCodeRela. It only marks every live access on the
			// product's type-6001 link as shared. The "=" subquery fails if it finds more than one
			// link.
			if (action.compareTo("M") == 0
					&& checkiccdpsnm[2].compareTo("1") == 0) {
				StringBuffer query = new StringBuffer();
				query.append("update asn_access ");
				query.append("set is_share='1' ");
				query.append("where link_id=(");
				query.append("select a.link_id ");
				query.append("from asn_res_link a,asn_access b,asn_prod_res_rela c ");
				query.append("where a.res_type_id=? and a.delete_state = '0' ");
				query.append("and b.access_type=? and b.delete_state = '0' ");
				query.append("and a.link_id=b.link_id and b.access_id=c.access_id ");
				query.append("and c.prod_id=? and c.delete_state = '0' ) and delete_state = '0' ");
				PreparedStatement csStat = connection.prepareStatement(query.toString());
				csStat.setInt(1, 6001);
				csStat.setString(2,"1");
				csStat.setString(3, checkiccdpsnm[3]);
				csStat.executeUpdate();
				this.cleanUp(null, null, csStat, null);
				pStatement = null;
			} else {
				ordinaryCodeRela(connection, pStatement, rs, accessID, action, codeID,codeType, isHaveLink, vo);
				if(vo.getIReturnFlag() == -1){
	                throw new DAOException(vo.getRtnMessage());
	            }
			}

			// 修改非共享的6001类型号码时，不再处理ICCID和机身码
			if (action.compareTo("M") == 0
					&& checkiccdpsnm[2].compareTo("1") != 0
					&& codeType
							.compareTo(String.valueOf(6001)) == 0) {

			} else {
				// Any action other than a non-shared 6001 modify reaches this point.
				strPSNM = checkiccdpsnm[0];
				strICCID = checkiccdpsnm[1];
				// On modify, the current code_phs pairing is backed up before it is overwritten.
				if (action.compareTo("M") == 0) {
					backUpCodePhs(connection, pStatement,
							codeID, "2", vo);
				}

				// An ICCID takes precedence over a PSNM. Its own psnm_id is bound, so
				// checkiccdpsnm[0] is ignored when [1] is non-empty.
				if (strICCID.compareTo("") != 0) {
					iccidCodeRela(connection, pStatement, rs, codeID, strICCID, vo);
					if(vo.getIReturnFlag() == -1) {
                        throw new DAOException(vo.getRtnMessage());
                    }
					return;
				} else {
					if (strPSNM.compareTo("") != 0) {
						psnmCodeRela(connection, pStatement, rs, codeID, strPSNM,vo);
						if(vo.getIReturnFlag() == -1) {
                            throw new DAOException(vo.getRtnMessage());
                        }
					}
				}
			}
		} catch (DAOException de) {
			vo.setIReturnFlag(-1);
			vo.setRtnMessage(new StringBuffer().append("phsCodeRela error:").append(de.getMessage()).toString());
			de.printStackTrace();
		} catch (Exception e) {
			vo.setIReturnFlag(-1);
			vo.setRtnMessage(new StringBuffer().append("phsCodeRela error:").append(e.getMessage()).toString());
			e.printStackTrace();
		}
	}

	/**
	 * 关联ICCID到号码
	 *
	 * @param codeID
	 *            String
	 * @param iccid
	 *            String
	 * @param vo
	 *            ReturnInfoVO
	 */
	public void iccidCodeRela(Connection connection, PreparedStatement stat,
			ResultSet rs, String codeID, String iccid, ReturnInfoVO vo) {
		PreparedStatement csStat = null;
		ResultSet csRs = null;
		try {
			// An unknown ICCID aborts the binding with an error.
			csStat = connection
					.prepareStatement("select a.iccid_id, a.psnm_id "
							+ "from iccid a " + "where a.iccid = ? "
							+ "and a.delete_state = '0' ");
			csStat.setString(1, iccid);
			csRs = csStat.executeQuery();
			String strICCIDID = "";
			String strPSNMID = "";
			if (csRs.next()) {
				strICCIDID = csRs.getString("iccid_id");
				strPSNMID = csRs.getString("psnm_id");
			} else {
				throw new DAOException(new StringBuffer().append("SIM卡号不存在:").append(iccid).toString());
			}
			cleanUp(null, null, csStat, csRs);
			csRs = null;
			csStat = null;
			// 检查有没有重复
			String strCodeID = "";

			// 检查ICCID号有没有已经被占用
			csStat = connection.prepareStatement("select a.code_id "
					+ "from code_phs a " + "where a.iccid_id = ? "
					+ "and a.delete_state = '0' ");
			csStat.setString(1, strICCIDID);
			csRs = csStat.executeQuery();
			if (csRs.next()) {
				strCodeID = csRs.getString("code_id");
			}
			cleanUp(null, null, csStat, csRs);
			csRs = null;
			csStat = null;
			// A binding already held by this same number is accepted, but no update is written for
			// it.
			if (strCodeID.compareTo("") != 0 && strCodeID.compareTo(codeID) != 0) {
				throw new DAOException(new StringBuffer()
						.append("SIM卡号:")
						.append(iccid)
						.append(" 已经其他用户被占用").toString());
			}
			// 检查psnm号有没有已经被占用
			String strPsnmCodeID = "";
			// The PSNM paired with the ICCID is checked separately. If another number holds it,
			// the binding is blocked even when the ICCID itself is free.
			csStat = connection.prepareStatement("select a.code_id "
					+ "from code_phs a " + "where a.psnm_id = ? "
					+ "and a.delete_state = '0' ");
			csStat.setString(1, strPSNMID);
			csRs = csStat.executeQuery();
			if (csRs.next()) {
				strPsnmCodeID = csRs.getString("code_id");
			}
			cleanUp(null, null, csStat, csRs);
			csRs = null;
			csStat = null;
			if (strPsnmCodeID.compareTo("") != 0 && strPsnmCodeID.compareTo(codeID) != 0) {
				throw new DAOException(new StringBuffer()
						.append("SIM卡号:")
						.append(iccid)
						.append(" 关联的机身码已经被其他用户占用").toString());
			}
			// ICCID未被占用时更新号码的ICCID和机身码
			if (strCodeID.compareTo("") == 0) {
				// ICCID and PSNM are written together, so the number always carries the ICCID's
				// paired PSNM.
				csStat = connection
						.prepareStatement("update code_phs a set a.iccid_id = ?, a.psnm_id = ? where a.code_id = ? and a.delete_state = '0'");
				csStat.setString(1, strICCIDID);
				csStat.setString(2, strPSNMID);
				csStat.setString(3, codeID);
				csStat.executeUpdate();
			}
			cleanUp(null, null, csStat, csRs);
			csRs = null;
			csStat = null;
		} catch (DAOException de) {
			vo.setIReturnFlag(-1);
			vo.setRtnMessage(new StringBuffer().append("iccidCodeRela error:").append(de.getMessage()).toString());
			de.printStackTrace();
		} catch (SQLException se) {
			vo.setIReturnFlag(-1);
			vo.setRtnMessage(new StringBuffer().append("iccidCodeRela error:").append(se.getMessage()).toString());
			se.printStackTrace();
		} catch (Exception e) {
			vo.setIReturnFlag(-1);
			vo.setRtnMessage(new StringBuffer().append("iccidCodeRela error:").append(e.getMessage()).toString());
			e.printStackTrace();
		}
	}

	/**
	 * 关联机身码到号码
	 *
	 * @param stat
	 *            PreparedStatement
	 * @param rs
	 *            ResultSet
	 * @param codeID
	 *            String
	 * @param psnm
	 *            String
	 * @param vo
	 *            ReturnInfoVO
	 */
	public void psnmCodeRela(Connection connection, PreparedStatement stat,
			ResultSet rs, String codeID, String psnm, ReturnInfoVO vo) {
		PreparedStatement csStat = null;
		ResultSet csRs = null;
		try {
			csStat = connection.prepareStatement("select a.psnm_id "
					+ "from psnm a " + "where a.psnm = ? "
					+ "and a.delete_state = '0' ");
			csStat.setString(1, psnm);
			csRs = csStat.executeQuery();
			String strPSNMID = "";
			if (csRs.next()) {
				strPSNMID = csRs.getString("psnm_id");
			} else {
				throw new DAOException(new StringBuffer().append("机身码不存在:").append(psnm).toString());
			}
			cleanUp(null, null, csStat, csRs);
			csRs = null;
			csStat = null;
			// 检查有没有重复
			String strCodeID = "";

			// 检查有没有已经被占用
			csStat = connection.prepareStatement("select a.code_id "
					+ "from code_phs a " + "where a.psnm_id = ? "
					+ "and a.delete_state = '0' ");
			csStat.setString(1, strPSNMID);
			csRs = csStat.executeQuery();
			if (csRs.next()) {
				strCodeID = csRs.getString("code_id");
			}
			cleanUp(null, null, csStat, csRs);
			csRs = null;
			csStat = null;
			if (strCodeID.compareTo("") != 0 && strCodeID.compareTo(codeID) != 0) {
				throw new DAOException(new StringBuffer()
						.append("机身码:")
						.append(psnm)
						.append(" 已经被其他用户占用").toString());
			}
			// 机身码未被占用时更新号码的机身码并清空ICCID
			if (strCodeID.compareTo("") == 0) {
				// Binding only a PSNM clears the ICCID; Oracle stores '' as NULL.
				csStat = connection
						.prepareStatement("update code_phs a set a.psnm_id = ?,a.iccid_id = '' where a.code_id = ? and a.delete_state = '0'");
				csStat.setString(1, strPSNMID);
				csStat.setString(2, codeID);
				csStat.executeUpdate();
			}
			cleanUp(null, null, csStat, csRs);
			csRs = null;
			csStat = null;
		} catch (DAOException de) {
			vo.setIReturnFlag(-1);
			vo.setRtnMessage(new StringBuffer().append("psnmCodeRela error:").append(de.getMessage()).toString());
			de.printStackTrace();
		} catch (SQLException se) {
			vo.setIReturnFlag(-1);
			vo.setRtnMessage(new StringBuffer().append("psnmCodeRela error:").append(se.getMessage()).toString());
			se.printStackTrace();
		} catch (Exception e) {
			vo.setIReturnFlag(-1);
			vo.setRtnMessage(new StringBuffer().append("psnmCodeRela error:").append(e.getMessage()).toString());
			e.printStackTrace();
		}
	}

	/**
	 * Opens and closes its own connection. The result always has length 2; both entries stay null
	 * if the number has no live code_phs row or the query fails.
	 */
	public VOcreateRouteByEndLine[] qryCodePHSRela(VOcreateRouteByEndLine codeVO,
			ReturnInfoVO vo) {
		Connection transConn = null;
		PreparedStatement csStat = null;
		ResultSet csRs = null;
		VOcreateRouteByEndLine[] voPHS = new VOcreateRouteByEndLine[2];
		try {
			transConn = this.createConnection();
			// The outer joins (+) still return the number when the ICCID or PSNM is missing or
			// deleted. The matching fields are then null.
			csStat = transConn
					.prepareStatement("select b.iccid_id, b.iccid, c.psnm_id, c.psnm, c.ki "
							+ "from code_phs a, iccid b, psnm c "
							+ "where a.code_id = ? "
							+ "and a.delete_state = '0' "
							+ "and a.iccid_id = b.iccid_id(+) "
							+ "and b.delete_state(+) = '0' "
							+ "and a.psnm_id = c.psnm_id(+) "
							+ "and c.delete_state(+) = '0' ");
			csStat.setString(1, codeVO.getRES_ID());
			csRs = csStat.executeQuery();
			// Only the first row is used.
			if (csRs.next()) {
				VOcreateRouteByEndLine iccidVO = new VOcreateRouteByEndLine();
				iccidVO.setLINK_ID(codeVO.getLINK_ID());
				iccidVO.setLINK_TYPE_ID(codeVO.getLINK_TYPE_ID());
				iccidVO.setPARENT_RES_ID(csRs.getString("iccid_id"));
				iccidVO
						.setPARENT_RES_TYPE_ID(String.valueOf(6011));
				iccidVO.setPARENT_RES_NO(csRs.getString("iccid"));
				iccidVO.setRES_ID(csRs.getString("iccid_id"));
				iccidVO.setRES_TYPE_ID(String.valueOf(6011));
				iccidVO.setRES_TYPE("小灵通ICCID");
				iccidVO.setRES_NO(csRs.getString("iccid_id")); // 使用ICCID_ID
				voPHS[0] = iccidVO;
				VOcreateRouteByEndLine psnmVO = new VOcreateRouteByEndLine();
				psnmVO.setLINK_ID(codeVO.getLINK_ID());
				psnmVO.setLINK_TYPE_ID(codeVO.getLINK_TYPE_ID());
				psnmVO.setPARENT_RES_ID(csRs.getString("psnm_id"));
				psnmVO
						.setPARENT_RES_TYPE_ID(String.valueOf(6012));
				// The PSNM entry's parent number is the ICCID string, not a PSNM value.
				psnmVO.setPARENT_RES_NO(csRs.getString("iccid"));
				psnmVO.setRES_ID(csRs.getString("psnm"));
				psnmVO
						.setRES_TYPE_ID(String.valueOf(6012));
				psnmVO.setRES_TYPE("小灵通PSNM");
				psnmVO.setRES_NO(csRs.getString("psnm"));
				psnmVO.setSEQ(csRs.getString("ki")); // 使用KI
				voPHS[1] = psnmVO;
			}
		} catch (DAOException de) {
			vo.setIReturnFlag(-1);
			vo.setRtnMessage(de.getMessage());
			vo.setErrorFunName("qryCodePHSRela");
			de.printStackTrace();
		} catch (SQLException se) {
			vo.setIReturnFlag(-1);
			vo.setRtnMessage(se.getMessage());
			vo.setErrorFunName("qryCodePHSRela");
			se.printStackTrace();
		} catch (Exception e) {
			vo.setIReturnFlag(-1);
			vo.setRtnMessage(e.getMessage());
			vo.setErrorFunName("qryCodePHSRela");
			e.printStackTrace();
		} finally {
			// The connection is closed here even on failure, unlike the caller-supplied
			// connections elsewhere.
			this.cleanUp(transConn, null, csStat, csRs);
			transConn = null;
			csRs = null;
			csStat = null;
		}
		return voPHS;
	}

	public void accountRela(Connection connection, PreparedStatement stat,
			ResultSet rs, String accessID, String action, String codeID,
			String codeType, String[] accountid, ReturnInfoVO vo) {
		try {
			if (action.compareTo("M") == 0) {
				// Account numbers always use resource type "12", whatever codeType is.
				modifyCodeRes(connection, stat, rs, accessID,"12", codeID,codeType, vo);
				if(vo.getIReturnFlag() == -1) {
                    throw new DAOException(vo.getRtnMessage());
                }
			} else {
				insertCodeRes(connection, stat, rs, accessID,"12", codeID,codeType, vo);
				if(vo.getIReturnFlag() == -1) {
                    throw new DAOException(vo.getRtnMessage());
                }
			}
		} catch (DAOException de) {
			vo.setIReturnFlag(-1);
			vo.setRtnMessage(de.getMessage());
			de.printStackTrace();
		} catch (Exception e) {
			vo.setIReturnFlag(-1);
			vo.setRtnMessage(e.getMessage());
			e.printStackTrace();
		}
	}

}
