package com.talletia.resmaster.rim.dao.daoimpl.oracle.resAssign;

import com.talletia.resmaster.rim.dao.exception.DAOException;
import com.talletia.resmaster.rim.dao.factory.OracleDAOFactory;
import com.talletia.resmaster.rim.dao.factory.RIMDAOFactory;
import com.talletia.resmaster.rim.dao.intf.resAssign.AssignServNbrDAO;
import com.talletia.resmaster.rim.resAssign.DataPaging;
import com.talletia.resmaster.rim.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.rim.resAssign.vo.VONbrAssign;
import com.talletia.resmaster.rim.resAssign.vo.VOcreateServNbr;
import com.talletia.resmaster.rim.resAssign.vo.VOqryServNbr;
import com.talletia.resmaster.rim.resAssign.vo.VOservNbrMess;
import com.talletia.resmaster.rim.resAssign.vo.iomvo.AccNbr;
import com.talletia.resmaster.rim.resAssign.vo.iomvo.ResAssignOrder;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * Oracle DAO for service-number assignment. Methods report failure by setting the return flag to
 * -1 and a message on the ReturnInfoVO, so callers must check the flag after each call.
 */
public class OraAssignServNbrImpl extends OracleDAOFactory implements
		AssignServNbrDAO {

	/**
	 * For each AccNbr, finds live codes in the prefix's region whose code_name lies between param1
	 * and param2 inclusive. Every match must have state "170014" before it is related. Processing
	 * stops at the first failing number.
	 */
	private void batchCodeResObjInit(ResAssignOrder resAssignOrder, ReturnInfoVO vo) {
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			conn = this.createConnection();
			// The init result is passed into every ordinaryCodeRela call below. Init reports
			// failure only through vo, so the flag is checked before any number is touched.
			String initResult = RIMDAOFactory.getDAOFactory(1).getAssignPubDAO()
					.initResAssignOrder(conn, ps, rs, resAssignOrder, vo);
			if (vo.getIReturnFlag() == -1) {
				throw new DAOException(vo.getRtnMessage());
			}
			AccNbr[] accNbrs = resAssignOrder.getAccNbrs();
			for (int i = 0; i < accNbrs.length; i++) {
				AccNbr accNbr = accNbrs[i];
				String accNbrType = accNbr.getAccNbrType();
				String prefix = accNbr.getPrefix();
				String param1 = accNbr.getParam1();
				String param2 = accNbr.getParam2();
				// All four fields are required, and an empty string is rejected the same as null.
				if (accNbrType == null || prefix == null || param1 == null || param2 == null || accNbrType.equals("")
						|| prefix.equals("") || param1.equals("") || param2.equals("")) {
					vo.setIReturnFlag(-1);
					vo.setRtnMessage("必填字段不能为空");
					throw new DAOException(vo.getRtnMessage());
				}
				StringBuffer sbSql = new StringBuffer();
				sbSql.append("select a.code_id,a.opr_state_id,a.code_name from ");
				// logic numbers (type 6039) are kept in their own table
				if (accNbrType.equals("6039")) {
					sbSql.append("code_shlr_logic a,");
				} else {
					sbSql.append("code_res a,");
				}
				sbSql.append("code_regioncode b where b.regioncode=? and a.res_type_id=? ");
				// The bounds compare code_name as a string, not a number. With param1 "100" and
				// param2 "200", "1000" also matches, because "1000" sorts between them.
				sbSql.append("and a.code_name>=? and a.code_name<=? and a.regioncode_id=b.regioncode_id ");
				sbSql.append("and a.delete_state='0' and b.delete_state='0' order by a.code_name");

				ps = conn.prepareStatement(sbSql.toString());
				ps.setString(1, prefix);
				ps.setString(2, accNbrType);
				ps.setString(3, param1);
				ps.setString(4, param2);
				rs = ps.executeQuery();
				while (rs.next()) {
					// Set before ordinaryCodeRela so each call gets the current row's id. After
					// the loop it holds the last matched code.
					accNbr.setAccNbrId(rs.getString("code_id"));
					String codeName = rs.getString("code_name");
					// A null state throws NullPointerException, which the generic catch turns into
					// the same -1 result.
					if (!rs.getString("opr_state_id").equals("170014")) {
						throw new DAOException("号码" + codeName + "的状态不符合要求");
					}
					ordinaryCodeRela(conn, ps, rs, initResult, resAssignOrder.getAction(), accNbr.getAccNbrId(),
							accNbr.getAccNbrType(), true, vo);
					if (vo.getIReturnFlag() == -1) {
						throw new DAOException(vo.getRtnMessage());
					}
				}
			}
		} catch (DAOException e) {
			vo.setIReturnFlag(-1);
			vo.setRtnMessage("batchCodeResObjInit error:" + e.getMessage());
			e.printStackTrace();
		} catch (SQLException e) {
			vo.setIReturnFlag(-1);
			vo.setRtnMessage("batchCodeResObjInit error:" + e.getMessage());
			e.printStackTrace();
		} catch (Exception e) {
			vo.setIReturnFlag(-1);
			vo.setRtnMessage("batchCodeResObjInit error:" + e.getMessage());
			e.printStackTrace();
		} finally {
			// The connection is closed here because this method opened it.
			this.cleanUp(conn, null, ps, rs);
		}
	}

	/**
	 * Manual entry point that runs createNbrShort with fixed ids. Its outcome is visible only in
	 * vo.
	 */
	public static void main(String[] args) {
		OraAssignServNbrImpl impl = new OraAssignServNbrImpl();
		ReturnInfoVO vo = new ReturnInfoVO();
		VONbrAssign assign = new VONbrAssign();
		assign.setAccessId("N09910000000000000000577");
		assign.setGroupShortId("000160370000000000000028");
		new VOcreateServNbr();
		impl.createNbrShort(assign, vo);
	}

	/**
	 * Action "1" restores iccid_id/psnm_id from the *_old columns, "2" copies the current values
	 * into *_old, and "3" clears both pairs and stamps modiry_time. Only these three values build
	 * a statement. A null action throws before the try block, so that case is not reported through
	 * vo. Returns true when the update ran, even if it matched no row.
	 */
	public boolean backUpCodePhs(Connection conn, PreparedStatement ps, String codeId, String action, ReturnInfoVO vo) {
		StringBuffer sbSql = new StringBuffer();
		boolean returnFlag = false;

		if (action.compareTo("1")==0) {
			sbSql.append("update code_phs ");
			sbSql.append("set (iccid_id, psnm_id) = (");
			sbSql.append("select iccid_id_old, psnm_id_old from code_phs ");
			sbSql.append("where code_id=?) ");
			sbSql.append("where code_id=? ");
		} else if (action.compareTo("2")==0) {
			sbSql.append("update code_phs ");
			sbSql.append("set (iccid_id_old, psnm_id_old) = (");
			sbSql.append("select iccid_id, psnm_id from code_phs ");
			sbSql.append("where code_id=?) ");
			sbSql.append("where code_id=? ");
		} else if (action.compareTo("3")==0) {
			sbSql.append("update code_phs ");
			sbSql.append("set iccid_id_old='', psnm_id_old='', ");
			sbSql.append("iccid_id='', psnm_id='', modiry_time=sysdate ");
			sbSql.append("where code_id=? ");
		}
		try {
			ps = conn.prepareStatement(sbSql.toString());
			ps.setString(1, codeId);
			// Actions "1" and "2" use codeId twice: once for the source row in the subquery and
			// once for the target row. Action "3" has a single placeholder.
			if (action.compareTo("3")!=0) {
				ps.setString(2, codeId);
			}
			ps.executeUpdate();
			returnFlag = true;
			
		} catch (SQLException e) {
			vo.setIReturnFlag(-1);
			vo.setRtnMessage(e.getMessage());
			vo.setErrorFunName("backUpCodePhs");
		} catch (Exception e) {
			vo.setIReturnFlag(-1);
			vo.setRtnMessage(e.getMessage());
			vo.setErrorFunName("backUpCodePhs");
		} finally {
			// Only the statement is closed. The connection belongs to the caller.
			this.cleanUp(null, null, ps, null);
		}

		return returnFlag;
	}

	/**
	 * Returns is_phs of the live code_res row. It returns "" when no row exists or on error, so
	 * callers must check the vo flag to tell the two apart.
	 */
	public String qryPhsLogicFlag(Connection conn, PreparedStatement ps, ResultSet rs, String codeId, String strPara, ReturnInfoVO vo) {
		String isPhs = "";

		try {
			StringBuffer sbSql = new StringBuffer();
			sbSql.append("select is_phs from code_res where code_id = ?");
			sbSql.append(" and delete_state = '0' ");

			ps = conn.prepareStatement(sbSql.toString());
			ps.setString(1, codeId);
			rs = ps.executeQuery();
			
			if (rs.next()) {
				isPhs = rs.getString("is_phs");
			} else {
				throw new DAOException("qryPhsLogicFlag:此一号双机小灵通号不存在");
			}
			
		} catch (DAOException e) {
			vo.setIReturnFlag(-1);
			vo.setRtnMessage(e.getMessage());
			vo.setErrorFunName("qryPhsLogicFlag");
		} catch (SQLException e) {
			vo.setIReturnFlag(-1);
			vo.setRtnMessage(e.getMessage());
			vo.setErrorFunName("qryPhsLogicFlag");
		} catch (Exception e) {
			vo.setIReturnFlag(-1);
			vo.setRtnMessage(e.getMessage());
			vo.setErrorFunName("qryPhsLogicFlag");
		} finally {
			this.cleanUp(null, null, ps, rs);
		}

		return isPhs;
	}

	/**
	 * The relation state is changed first, and nothing is deleted if that step fails. The code_phs
	 * row is then soft-deleted before the code_res row. Only rows with delete_state '0' are
	 * updated, so a repeat call leaves delete_time unchanged.
	 */
	public void phsLogicDel(Connection conn, PreparedStatement ps, ResultSet rs, String codeId, String strPara, ReturnInfoVO vo) {
		try {
			modPhsCodeRelaState(conn, ps, rs, codeId, strPara, "170001", vo);

			if (vo.getIReturnFlag() == -1) {
				throw new DAOException(vo.getRtnMessage());
			}

			StringBuffer sbSql = new StringBuffer();
			sbSql.append("update code_phs set delete_state = '1', ");
			sbSql.append("delete_time = sysdate ");
			sbSql.append("where code_id = ?");
			sbSql.append(" and delete_state = '0' ");

			ps = conn.prepareStatement(sbSql.toString());
			ps.setString(1, codeId);
			ps.executeUpdate();

			// The first statement is closed before ps is reused.
			this.cleanUp(null, null, ps, rs);
			ps = null;
			rs = null;

			sbSql = new StringBuffer();
			sbSql.append("update code_res set delete_state = '1', ");
			sbSql.append("delete_time = sysdate ");
			sbSql.append("where code_id = ?");
			sbSql.append(" and delete_state = '0' ");

			ps = conn.prepareStatement(sbSql.toString());
			ps.setString(1, codeId);
			ps.executeUpdate();
		} catch (DAOException e) {
			vo.setIReturnFlag(-1);
			vo.setRtnMessage(e.getMessage());
			vo.setErrorFunName("qryPhsLogicFlag");
		} catch (SQLException e) {
			vo.setIReturnFlag(-1);
			vo.setRtnMessage(e.getMessage());
			vo.setErrorFunName("qryPhsLogicFlag");
		} catch (Exception e) {
			vo.setIReturnFlag(-1);
			vo.setRtnMessage(e.getMessage());
			vo.setErrorFunName("qryPhsLogicFlag");
		} finally {
			this.cleanUp(null, null, ps, rs);
		}
	}

	/**
	 * Resolves the single logic number linked to the assignment through an access of type '1'. It
	 * then pages the code_res rows with that code_name and region.
	 */
	public VOqryServNbr qryPhyNbrByAssign(DataPaging dpPower, String resAssignId,
			ReturnInfoVO vo) {
		VOqryServNbr voqrySN = new VOqryServNbr();
		ArrayList<VOservNbrMess> alResult = new ArrayList<VOservNbrMess>();
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;

		int iRecCount = 0;
		int i = 0;
		String phyCodename = null;
		String phyCodeRegion = null;
		String qrysql = "select code_id,code_name,res_type_id,code_type from code_res where code_name = ? and delete_state = '0' and res_type_id = '6000' and opr_state_id = '170001' and regioncode_id = ? ";
		try {
			conn = this.createConnection();
			if (resAssignId == null || resAssignId.compareTo("") == 0) {
				throw new DAOException("资源配置标识为空");
			} else {
				StringBuffer sb = new StringBuffer();
				sb.append("select d.code_name, d.regioncode_id from asn_res_assign_rela a, asn_access b, ");
				sb.append("asn_res_link c, code_shlr_logic d where a.assign_id = ? ");
				sb.append("and a.delete_state = '0' and a.access_id = b.access_id and b.access_type = '1' and b.delete_state = '0' and ");
				sb.append("b.link_id = c.link_id and c.res_type_id = '6039' and c.link_type_id = '10' and c.delete_state = '0' and ");
				sb.append("c.res_id = d.code_id and d.delete_state = '0' ");

				ps = conn.prepareStatement(sb.toString());
				ps.setString(1, resAssignId);
				rs = ps.executeQuery();

				while (rs.next()) {
					phyCodename = rs.getString("code_name");
					phyCodeRegion = rs.getString("regioncode_id");
					if (phyCodename == null || phyCodename.compareTo("") == 0) {
						throw new DAOException("此配置标识" + resAssignId + "未分配逻辑号码");
					} else {
						i++;
					}
				}
			}

			// More than one linked logic number is rejected. With none, phyCodename stays null,
			// the query below matches nothing, and RIM_0001 is reported.
			if (i > 1) {
				throw new DAOException("此配置标识" + resAssignId + "的逻辑号码超过两个");
			}

			this.cleanUp(null, null, ps, rs);
			ps = null;
			rs = null;

			// With paging, the row bounds are bound as placeholders 3 and 4, after the two filters
			// of qrysql.
			ps = conn.prepareStatement(dpPower.getQrySql(qrysql));
			ps.setString(1, phyCodename);
			ps.setString(2, phyCodeRegion);

			if (dpPower.isPagingSuccess()) {
				ps.setInt(3, dpPower.getBeginRow());
				ps.setInt(4, dpPower.getEndRow());
			}

			rs = ps.executeQuery();
			while (rs.next()) {
				VOservNbrMess vtemp = new VOservNbrMess();
				vtemp.setCodeID(rs.getString("code_id"));
				vtemp.setCodeName(rs.getString("code_name"));
				vtemp.setResTypeId(rs.getString("res_type_id"));
				vtemp.setNbrTypeID(rs.getString("code_type"));

				alResult.add(vtemp);
			}

			this.cleanUp(null, null, ps, rs);
			ps = null;
			rs = null;

			// alResult is never null. An empty page is reported as error RIM_0001 rather than as
			// an empty result.
			if (alResult == null || alResult.isEmpty()) {
				throw new DAOException(this.getRimErrorDesc("RIM_0001"));
			} else {
				// The count query runs only on request. Otherwise the total stays 0.
				if (dpPower.isIsGetRecordCount()) {
					ps = conn.prepareStatement(dpPower.getCountSql(qrysql));
					ps.setString(1, phyCodename);
					ps.setString(2, phyCodeRegion);
					rs = ps.executeQuery();

					if (rs.next()) {
						// The column name must match the alias produced by getCountSql.
						iRecCount = rs.getInt("count");
					}

					this.cleanUp(null, null, ps, rs);
					ps = null;
					rs = null;
				}
			}

			voqrySN.setTotalRecord(iRecCount);
			voqrySN.setVoServNbrMess(alResult.toArray(new VOservNbrMess[0]));
			// Only the message is set on success. The flag is left as the caller passed it.
			vo.setRtnMessage(this.getRimErrorDesc("RIM_0084"));
		} catch (DAOException e) {
			vo.setIReturnFlag(-1);
			vo.setRtnMessage("qryPhyNbrByAssign error:" + e.getMessage());
			e.printStackTrace();
		} catch (SQLException e) {
			vo.setIReturnFlag(-1);
			vo.setRtnMessage("qryPhyNbrByAssign error:" + e.getMessage());
			e.printStackTrace();
		} finally {
			this.cleanUp(conn, null, ps, rs);
		}
		return voqrySN;
	}

	/**
	 * Same flow as qryPhyNbrByAssign, but the number comes from the one port linked through an
	 * access of type '2'.
	 */
	public VOqryServNbr qryPhyNbrFromPortByAssign(DataPaging dpPower,
			String resAssignId, ReturnInfoVO vo) {

		VOqryServNbr voqrySN = new VOqryServNbr();
		ArrayList<VOservNbrMess> alResult = new ArrayList<VOservNbrMess>();
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;

		int iRecCount = 0;
		int i = 0;
		String portId = null;
		String qrysql = "select b.code_id,b.code_name,b.res_type_id,b.code_type from rme_ex_cust_port_code a , code_res b where a.port_id = ? and a.code_id = b.code_id and b.res_type_id = '6000' and b.opr_state_id = '170001' and b.delete_state = '0' ";

		try {
			conn = this.createConnection();

			if (resAssignId == null || resAssignId.compareTo("") == 0) {
				throw new DAOException("资源配置标识为空");
			} else {
				StringBuffer sb = new StringBuffer();
				sb.append("select c.res_id from asn_res_assign_rela a, asn_access b, ");
				sb.append("asn_res_link c where a.assign_id = ? ");
				sb.append("and a.delete_state = '0' and a.access_id = b.access_id and b.access_type = '2' and b.delete_state = '0' and ");
				sb.append("b.link_id = c.link_id and c.res_type_id = '2813' and c.link_type_id = '20' and c.delete_state = '0' ");

				ps = conn.prepareStatement(sb.toString());
				ps.setString(1, resAssignId);
				rs = ps.executeQuery();

				while (rs.next()) {
					portId = rs.getString("res_id");
					if (portId == null || portId.compareTo("") == 0) {
						throw new DAOException("此配置标识" + resAssignId + "未分配端口");
					} else {
						i++;
					}
				}
			}

			if (i > 1) {
				throw new DAOException("此配置标识" + resAssignId + "的端口超过两个");
			}

			this.cleanUp(null, null, ps, rs);
			ps = null;
			rs = null;

			ps = conn.prepareStatement(dpPower.getQrySql(qrysql));
			ps.setString(1, portId);
			// Only portId precedes the paging bounds, so they are bound as placeholders 2 and 3.
			if (dpPower.isPagingSuccess()) {
				ps.setInt(2, dpPower.getBeginRow());
				ps.setInt(3, dpPower.getEndRow());
			}

			rs = ps.executeQuery();
			while (rs.next()) {
				VOservNbrMess vtemp = new VOservNbrMess();
				vtemp.setCodeID(rs.getString("code_id"));
				vtemp.setCodeName(rs.getString("code_name"));
				vtemp.setResTypeId(rs.getString("res_type_id"));
				vtemp.setNbrTypeID(rs.getString("code_type"));

				alResult.add(vtemp);
			}

			this.cleanUp(null, null, ps, rs);
			ps = null;
			rs = null;

			if (alResult == null || alResult.isEmpty()) {
				throw new DAOException(this.getRimErrorDesc("RIM_0001"));
			} else {
				if (dpPower.isIsGetRecordCount()) {
					ps = conn.prepareStatement(dpPower.getCountSql(qrysql));
					ps.setString(1, portId);
					rs = ps.executeQuery();

					if (rs.next()) {
						iRecCount = rs.getInt("count");
					}

					this.cleanUp(null, null, ps, rs);
					ps = null;
					rs = null;
				}
			}

			voqrySN.setTotalRecord(iRecCount);
			voqrySN.setVoServNbrMess(alResult.toArray(new VOservNbrMess[0]));
			vo.setRtnMessage(this.getRimErrorDesc("RIM_0084"));
		} catch (DAOException e) {
			vo.setIReturnFlag(-1);
			vo.setRtnMessage("qryPhyNbrByAssign error:" + e.getMessage());
			e.printStackTrace();
		} catch (SQLException e) {
			vo.setIReturnFlag(-1);
			vo.setRtnMessage("qryPhyNbrByAssign error:" + e.getMessage());
			e.printStackTrace();
		} finally {
			this.cleanUp(conn, null, ps, rs);
		}

		return voqrySN;
	}

	/**
	 * Soft-deletes the access's type-'1' links to resources of type '6000'. Only resources also
	 * reached through the products of the access's requests are affected. The access id is trimmed
	 * and bound twice. A null id is reported through vo as -1.
	 */
	private void deleteOldNbr(Connection conn, PreparedStatement ps, ResultSet rs, VONbrAssign assign,
			ReturnInfoVO vo) {
		try {
			StringBuffer sbSql = new StringBuffer();
			sbSql.append(" update asn_res_link a set a.delete_state='1' where a.res_type_id='6000' and a.delete_state='0' ");
			sbSql.append(" and a.link_id in (select b.link_id from asn_access b where b.access_id=? and b.access_type='1' and b.delete_state='0') ");
			sbSql.append(" and a.res_id in (select f.res_id from asn_res_request c,asn_prod_res_rela d,asn_access e,asn_res_link f ");
			sbSql.append(" where c.access_id=?  and c.prod_id=d.prod_id and d.access_id=e.access_id and e.link_id=f.link_id ");
			sbSql.append(" and f.res_type_id='6000' and c.delete_state='0' and  d.delete_state='0' and e.delete_state='0' ");
			sbSql.append(" and f.delete_state='0') ");
			System.out.println("sql=" + sbSql.toString());
			System.out.println("accessId=" + assign.getAccessId());

			PreparedStatement delPs = conn.prepareStatement(sbSql.toString());
			delPs.setString(1, assign.getAccessId().trim());
			delPs.setString(2, assign.getAccessId().trim());
			delPs.executeUpdate();
			this.cleanUp(null, null, delPs, rs);

			// Set to 1 after the update runs, regardless of how many links were updated.
			vo.setIRecordCount(1);
		} catch (DAOException e) {
			vo.setIReturnFlag(-1);
			vo.setRtnMessage("ckIsShiftService error:" + e.getMessage());
			e.printStackTrace();
		} catch (SQLException e) {
			vo.setIReturnFlag(-1);
			vo.setRtnMessage("ckIsShiftService error:" + e.getMessage());
			e.printStackTrace();
		} catch (Exception e) {
			vo.setIReturnFlag(-1);
			vo.setRtnMessage("ckIsShiftService error:" + e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * Soft-deletes one live spec line. No error is raised when no row matches.
	 */
	public void delSpecLine(Connection conn, PreparedStatement ps, ResultSet rs, String specLineId, String strPara,
			ReturnInfoVO vo) {
		try {
			PreparedStatement delPs = conn.prepareStatement("update code_spec_line set delete_state = '1', delete_time = sysdate where spec_line_id = ? and delete_state = '0' ");
			delPs.setString(1, specLineId);
			delPs.executeUpdate();
			this.cleanUp(null, null, delPs, null);
		} catch (DAOException e) {
			vo.setIReturnFlag(-1);
			vo.setRtnMessage("delSpecLine error:" + e.getMessage());
			e.printStackTrace();
		} catch (SQLException e) {
			vo.setIReturnFlag(-1);
			vo.setRtnMessage("delSpecLine error:" + e.getMessage());
			e.printStackTrace();
		} catch (Exception e) {
			vo.setIReturnFlag(-1);
			vo.setRtnMessage("delSpecLine error:" + e.getMessage());
			e.printStackTrace();
		}
	}

}
