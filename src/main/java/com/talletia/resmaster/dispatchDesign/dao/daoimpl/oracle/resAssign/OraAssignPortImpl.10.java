package com.talletia.resmaster.dispatchDesign.dao.daoimpl.oracle.resAssign;
import com.talletia.resmaster.dispatchDesign.dao.exception.DAOException;
import com.talletia.resmaster.dispatchDesign.dao.factory.OracleDAOFactory;
import com.talletia.resmaster.dispatchDesign.dao.intf.resAssign.AssignPortDAO;
import com.talletia.resmaster.dispatchDesign.resAssign.DataPaging;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOPortConnInfo;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOPortMess;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOportADSLCondition;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

	/**
	 * Oracle implementation of AssignPortDAO. Connections come from createConnection and are
	 * released with cleanUp.
	 */
	public class OraAssignPortImpl extends OracleDAOFactory implements
			AssignPortDAO {
		public ProjectConf projConf = null;

		// 取得ADSL的空闲端口
		public VOPortConnInfo qryADSLPort(
				VOportADSLCondition voportADSLCondition, String iResourceTypeID,
				String[] res, DataPaging dataPaging, ReturnInfoVO returnInfoVO) {
			// Returns free ADSL ports for the condition with an optional total count. On empty
			// result or error it returns this object and sets returnInfoVO's flag to -1.
			VOPortConnInfo voPortConnInfo = new VOPortConnInfo();
			java.util.ArrayList portArrayList = new java.util.ArrayList();

			Connection conPort = null, conAccount = null;
			PreparedStatement pstmtPort = null, pstmtAccount = null;
			ResultSet rstPort = null, rstAccount = null;
			String sql = "", eqpID = "", vlan = "", vpi = "", vci = "", port97No = "", portOprTypeID = "", res_type_id = "", pubConnID = "", mdfVerticTermId = "", prodId = "";
			int totalrecord = 0;
			String workModeA = " and c.work_mode='24220001' ";
			String workModeB = " and c.work_mode='24220002' ";
			// 1.获取条件值,若没选则置""

			try {

				boolean bIsFoundResult = false;
				// Project A requires a product instance, because it picks the port work mode
				// below.
				if (this.projConf.PROJECT_CURRENT
						.compareTo("A") == 0) {
					if (voportADSLCondition.getProdId() == null
							|| voportADSLCondition.getProdId().compareTo("") == 0) {
						throw new DAOException("传入产品实例不可以为空");
					}
				}
				// prodId stays "" when absent, and that leaves out the work-mode filter.
				if (voportADSLCondition.getProdId() != null) {
					prodId = voportADSLCondition.getProdId();
				}
				if (voportADSLCondition.getSwitchID() != null) {
					eqpID = voportADSLCondition.getSwitchID();
				}
				if (voportADSLCondition.getVLAN() != null) {
					vlan = voportADSLCondition.getVLAN().trim();
				}
				if (voportADSLCondition.getVPI() != null) {
					vpi = voportADSLCondition.getVPI().trim();
				}
				if (voportADSLCondition.getVCI() != null) {
					vci = voportADSLCondition.getVCI().trim();
				}
				if (voportADSLCondition.getPort97No() != null) {
					port97No = voportADSLCondition.getPort97No().trim();
				}
				if (voportADSLCondition.getPortOprTypeID() != null) {
					portOprTypeID = voportADSLCondition.getPortOprTypeID();
				}

				String mdfID = "";

				// iResourceTypeID becomes the rack id filter (strCon[5]), which must be non-empty.
				if (iResourceTypeID != null) {
					mdfID = iResourceTypeID;
				}

				if (voportADSLCondition.getElecNo() != null) {
					res_type_id = voportADSLCondition.getElecNo().trim();
				}
				if (voportADSLCondition.getPortNo() != null) {
					pubConnID = voportADSLCondition.getPortNo().trim();
				}
				if (voportADSLCondition.getMdfVerticTermId() != null) {
					mdfVerticTermId = voportADSLCondition.getMdfVerticTermId();
				}

				// 1.1获取该点附近的配线架
				java.util.ArrayList arrayListMDF = getMdfShelfListNearbyPos(
						mdfVerticTermId, iResourceTypeID, returnInfoVO);
				// getMdfShelfListNearbyPos reports failure through returnInfoVO, and a flag of -1
				// stops the query here with its message.
				if (returnInfoVO.getIReturnFlag() == -1) {
					throw new DAOException(returnInfoVO.getRtnMessage());
				}
				// 1.2组织成员一点附近配线架的SQL
				String mdfshelfkk = "(";
				String mdfshelfkkRes = " ";
				// Builds the "in" list in reverse order with each id quote-doubled. For example,
				// ["S1","S2"] gives "and i.shelf_id in ('S2','S1')". A null or empty list leaves a
				// single space, so no shelf filter is applied.
				if (arrayListMDF != null && !arrayListMDF.isEmpty()) {
					for (int k = arrayListMDF.size() - 1; k >= 0; k--) {
						String kk = (String) arrayListMDF.get(k);
						if (kk != null) {
							kk = kk.replace("'", "''");
						}

						if (mdfshelfkk.compareTo("(") == 0) {
							mdfshelfkk = mdfshelfkk + "'" + kk + "'";
						} else {
							mdfshelfkk = mdfshelfkk + "," + "'" + kk + "'";
						}
					}
					mdfshelfkkRes = "and i.shelf_id in " + mdfshelfkk + ")";
				}

				// 方向ID拼入SQL前转义单引号
				String mdfVerticDireId = voportADSLCondition.getMdfVerticDireId();
				if (mdfVerticDireId != null) {
					mdfVerticDireId = mdfVerticDireId.replace("'", "''");
				}

				// 2组织限定条件
				String[] strCondition = new String[9];
				String[] strCon = new String[9];
				strCon[0] = eqpID;
				strCon[1] = vlan;
				strCon[2] = vpi;
				strCon[3] = vci;
				strCon[4] = portOprTypeID;
				strCon[5] = mdfID;
				strCon[6] = pubConnID;
				strCon[7] = res_type_id;
				strCon[8] = port97No;

				strCondition[0] = "and a.eqp_id = '";
				strCondition[1] = "and d.vlan ='";
				strCondition[2] = "and d.vpi = '";
				strCondition[3] = "and d.vci = '";
				strCondition[4] = "and e.port_opr_type_id = '";

				// This clause has no leading "and" because every query places it directly after
				// "where". That is why an empty rack id throws below instead of building the SQL.
				strCondition[5] = "i.rack_id = '";
				strCondition[6] = "and c.port_no like '%";
				strCondition[7] = "and g.term_no like '%";
				strCondition[8] = "and c.alias like '%";
				// Indexes 0 to 5 become exact matches and 6 to 8 become contains matches. Single
				// quotes are doubled before the value goes into the literal, and a null or empty
				// value drops the clause. For example, port97No "A1" gives "and c.alias like
				// '%A1%' ".
				for (int i = 0; i < strCondition.length; i++) {
					if (strCon[i] == null || strCon[i].compareTo("") == 0) {
						strCondition[i] = "";
					} else if (i < 6) {
						strCondition[i] = strCondition[i] + strCon[i].replace("'", "''") + "' ";
					} else {
						strCondition[i] = strCondition[i] + strCon[i].replace("'", "''") + "%' ";
					}
				}

				// 2.1未指定设备时关联方向下的设备
				String strSpltCondition1 = "";

				// 3组织查询SQL
				if (strCondition[0].compareTo("") == 0) {
					// With no equipment given, the equipment is tied to the direction through
					// swt_exc. That alias is added to the FROM list by strSpltCondition1, so the
					// two must change together.
					strCondition[0] = "and a.eqp_id = swt_exc.eqp_id and swt_exc.delete_state = '0' and swt_exc.dire_id = '"
							+ mdfVerticDireId + "' ";
					strSpltCondition1 = ", spc_exc_eqp_rela swt_exc ";
				}

				// The rack clause opens the WHERE list, so the query cannot be built without it.
				if (strCondition[5].compareTo("") == 0) {
					throw new DAOException("配线架信息不存在");
				}

				// Keeps only terminals with no live jumper (both ends type 315, link_type 0)
				// starting or ending on them.
				String strCondition_spl = "and  0 =  (select count(*) count from rme_elec_line aa "
						+ "where aa.a_id = g.term_id and aa.a_type_id = '315' and aa.z_type_id = '315' and aa.delete_state = '0' and aa.link_type = '0') "
						+ "and 0 =  (select count(*) count from rme_elec_line bb "
						+ "where bb.z_id = g.term_id and bb.z_type_id = '315' and bb.a_type_id = '315' and bb.delete_state = '0' and bb.link_type = '0') ";
				if (this.projConf.PROJECT_CURRENT != null) {
					if (this.projConf.PROJECT_CURRENT
							.compareTo("7") == 0) {
						// Project 7 adds joins down to rme_cnct_shelf and counts only lines whose
						// shelf has face_inverse '3050004'.
						strCondition_spl = "and  0 =  (select count(*) count from rme_elec_line aa , rme_elec_term bb, rme_module cc, rme_cnct_shelf dd "
								+ "where aa.a_id = g.term_id and aa.a_type_id = '315' and aa.z_type_id = '315' and aa.delete_state = '0' and aa.link_type = '0' "
								+ "and aa.z_id = bb.term_id and bb.delete_state = '0' and bb.module_id = cc.module_id and cc.delete_state = '0' and cc.shelf_id = dd.shelf_id and dd.delete_state = '0' and dd.face_inverse = '3050004' ) "
								+ "and  0 =  (select count(*) count from rme_elec_line ff , rme_elec_term gg, rme_module hh, rme_cnct_shelf ii "
								+ "where ff.z_id = g.term_id and ff.z_type_id = '315' and ff.a_type_id = '315' and ff.delete_state = '0' and ff.link_type = '0' "
								+ "and ff.z_id = gg.term_id and gg.delete_state = '0' and gg.module_id = hh.module_id and hh.delete_state = '0' and hh.shelf_id = ii.shelf_id and ii.delete_state = '0' and ii.face_inverse = '3050004' ) ";
					}
				}

				sql = "select /*+ FIRST_ROWS */ a.eqp_id, a.eqp_no, a.res_type_id as eqp_type_id, c.port_id, c.port_no, c.res_type_id as port_type_id, "
						+ "d.vlan, d.vpi, d.vci, e.port_opr_type_id, c.alias, g.alias as term_97_no,  e.port_opr_type, "
						+ "f.z_type_id as port_horiz_type_id, g.term_id, g.term_no, j.rack_id, j.rack_no, k.eqp_model, "
						+ "m.account_id "
						+ "from rme_eqp a, rme_res_union b, rme_port c, "
						+ "rme_dslam_port d, rme_opr_port_type e, rme_elec_line f, "
						+ "rme_elec_term g, rme_module h, rme_cnct_shelf i, rme_rack j, "
						+ "spc_exc_eqp_rela mdf_exc, rme_eqp_model k, rme_ex_cust_port_code m "
						+ strSpltCondition1
						+ "where "
				+ strCondition[5]
						+ // i.rack_id = ?
				mdfshelfkkRes
						+ // 成员接点附近的配线架
						"and i.rack_id = mdf_exc.eqp_id "
						+ // 关联资源点域
						"and mdf_exc.delete_state = '0' "
						+ "and mdf_exc.dire_id = '"
						+ mdfVerticDireId
						+ "' "
						+ "and i.delete_state = '0' "
						+ "and i.rack_id = j.rack_id "
						+ // 取配线架信息
						"and j.delete_state = '0' "
						+ "and h.shelf_id = i.shelf_id and h.delete_state = '0' "
						+ "and g.module_id = h.module_id "
						+ "and g.opr_state_id = '170001' and g.delete_state = '0' "
						+ "and nvl(g.mnt_state_id,'160004') = '160004' "
						+ strCondition[7]
						+ // g.term_no like ?
						strCondition[8]
						+ // c.alias like ?
						"and f.z_id = g.term_id and f.delete_state = '0' "
						+ strCondition_spl
						+ "and c.port_id = f.a_id "
						+ "and c.opr_state_id = '170001' and c.delete_state = '0' "
						+ "and nvl(c.mnt_state_id,'160004') = '160004' "
						+ strCondition[6]
						+ // c.port_no like ?
						strCondition[1]
						+ // d-vlan =
						// ?
						strCondition[2]
						+ // d-vpi =
						// ?
						strCondition[3]
						+ // d-vci =
						// ?
						"and c.port_id = d.port_id and d.delete_state = '0' "
						+ strCondition[4];

				// Product 150002 gets work mode 24220001 and any other product gets 24220002. The
				// same filter goes into both union halves.
				if (this.projConf.PROJECT_CURRENT
						.compareTo("A") == 0
						&& prodId.compareTo("") != 0) {
					if (prodId.compareTo("150002") == 0) {
						sql += workModeA;
					} else {
						sql += workModeB;
					}
				}

				// The second half of the union all repeats the first with the line ends swapped. A
				// port is thus found whether it sits on the A end or the Z end of rme_elec_line,
				// and port_horiz_type_id is read from the terminal's end in each half. Any
				// condition changed in one half must be changed in the other.
				sql += "and c.port_opr_type_id = e.port_opr_type_id and c.port_id = m.port_id(+) "
						+ "and e.delete_state = '0' and b.z_res_id = c.card_id and b.delete_state = '0' "
						+ "and b.a_res_id = a.eqp_id "
						+ strCondition[0]
						+ // a.eqp_id ?
						"and a.res_type_id = '2422' and a.delete_state = '0' "
						+ "and a.eqp_model_id = k.eqp_model_id(+) "
						+ "and k.delete_state(+) = '0' "
						+ "and rownum < ? "
						+ "union all "
						+ "select a.eqp_id, a.eqp_no, a.res_type_id as eqp_type_id, "
						+ "c.port_id, c.port_no, c.res_type_id as port_type_id, "
						+ "d.vlan, d.vpi, d.vci, e.port_opr_type_id, c.alias, g.alias as term_97_no, "
						+ "e.port_opr_type, f.a_type_id as port_horiz_type_id,  "
						+ "g.term_id, g.term_no, j.rack_id, j.rack_no, k.eqp_model, m.account_id "
						+ "from rme_eqp a, rme_res_union b, rme_port c, "
						+ "rme_dslam_port d, rme_opr_port_type e, rme_elec_line f, "
						+ "rme_elec_term g, rme_module h, rme_cnct_shelf i, rme_rack j, "
						+ "spc_exc_eqp_rela mdf_exc, rme_eqp_model k, rme_ex_cust_port_code m "
						+ strSpltCondition1
						+ "where " +
						strCondition[5]
						+ // i.rack_id = ?
						mdfshelfkkRes
						+ // 成员接点附近的配线架
						"and i.rack_id = mdf_exc.eqp_id " +
						// 关联资源点域
						"and mdf_exc.delete_state = '0' "
						+ "and mdf_exc.dire_id = '"
						+ mdfVerticDireId
						+ "' " +
						"and i.delete_state = '0' " + "and i.rack_id = j.rack_id "
						+ // 取配线架信息
						"and j.delete_state = '0' "
						+ "and h.shelf_id = i.shelf_id and h.delete_state = '0' "
						+ "and g.module_id = h.module_id "
						+ "and g.opr_state_id = '170001' and g.delete_state = '0' "
						+ "and nvl(g.mnt_state_id,'160004') = '160004' "
						+ strCondition[7]
						+ // g.term_no like ?
						strCondition[8]
						+ // c.alias like ?
						"and f.a_id = g.term_id and f.delete_state = '0' "
						+ strCondition_spl
						+ "and c.port_id = f.z_id "
						+ "and c.opr_state_id = '170001' and c.delete_state = '0' "
						+ "and nvl(c.mnt_state_id,'160004') = '160004' "
						+ strCondition[6]
						+ // c.port_no like ?
						strCondition[1]
						+ // d-vlan =
						// ?
						strCondition[2]
						+ // d-vpi =
						// ?
						strCondition[3]
						+ // d-vci =
						// ?
						"and c.port_id = d.port_id and d.delete_state = '0' "
						+ strCondition[4];
				if (this.projConf.PROJECT_CURRENT
						.compareTo("A") == 0
						&& prodId.compareTo("") != 0) {
					if (prodId.compareTo("150002") == 0) {
						sql += workModeA;
					} else {
						sql += workModeB;
					}
				}

				sql += "and c.port_opr_type_id = e.port_opr_type_id and c.port_id = m.port_id(+) "
						+ "and e.delete_state = '0' and b.z_res_id = c.card_id and b.delete_state = '0' "
						+ "and  b.a_res_id = a.eqp_id "
						+ strCondition[0]
						+ // a.eqp_id ?
						"and a.res_type_id = '2422' and a.delete_state = '0' "
						+ "and a.eqp_model_id = k.eqp_model_id(+) "
						+ "and k.delete_state(+) = '0' "
						+ "and rownum < ? ";
				System.out.println("qrySql=" + sql);
				conPort = createConnection();
				// Account lookups run on their own connection while the port result set is still
				// being read on conPort.
				conAccount = createConnection();
				pstmtPort = conPort.prepareStatement(dataPaging.getQrySql(sql)); // 4.prepare

				// Placeholders are positional. 1 and 2 are the "rownum < ?" caps of the two union
				// halves, so each half returns at most 10000 rows. 3 and 4 are the page bounds,
				// which getQrySql adds only when paging succeeded.
				pstmtPort.setInt(1, 10001);
				pstmtPort.setInt(2, 10001);
				if (dataPaging.isPagingSuccess()) {
					pstmtPort.setInt(3, dataPaging.getBeginRow());
					pstmtPort.setInt(4, dataPaging.getEndRow());
				}

				rstPort = pstmtPort.executeQuery(); // 5.result

				while (rstPort.next()) {
					bIsFoundResult = true;
					VOPortMess voPortMess = new VOPortMess();
					voPortMess.setEqpID(rstPort.getString("eqp_id"));
					voPortMess.setEqpNo(rstPort.getString("eqp_no"));
					voPortMess.setEqpTypeID(rstPort.getString("eqp_type_id"));
					voPortMess.setPortID(rstPort.getString("port_id"));
					voPortMess.setPortNo(rstPort.getString("port_no"));
					voPortMess.setL3No(rstPort.getString("alias"));
					voPortMess.setPortTypeID(rstPort.getString("port_type_id"));
					voPortMess.setPortOprTypeID(rstPort
							.getString("port_opr_type_id"));
					voPortMess.setPortOprType(rstPort.getString("port_opr_type"));
					voPortMess.setMdfID(rstPort.getString("rack_id"));
					voPortMess.setMdfNo(rstPort.getString("rack_no"));
					voPortMess.setMdfTypeID("302");
					voPortMess.setPortHorizID(rstPort.getString("term_id"));
					voPortMess.setPortHorizNo(rstPort.getString("term_no"));
					voPortMess.setPortHoriz97No(rstPort.getString("term_97_no"));
					voPortMess.setPortHorizTypeID(rstPort
							.getString("port_horiz_type_id"));
					voPortMess.setVLAN(rstPort.getString("vlan"));
					voPortMess.setVPI(rstPort.getString("vpi"));
					voPortMess.setVCI(rstPort.getString("vci"));
					voPortMess.setEqpModelType(rstPort.getString("eqp_model"));
					// 查询用户账号所对应的帐户
					java.lang.String accountID = rstPort.getString("account_id");

					// 没有C清单号 直接添加
					if (accountID == null || accountID.compareTo("") == 0) {
						voPortMess.setBindCodeId("");
						voPortMess.setBindCodeNo("");
						portArrayList.add(voPortMess);
						continue;
					}

					// A row with an account id is kept only if code_account has a live row for it
					// with a non-empty res_type_id. Otherwise the row is dropped without error.
					// The statement is closed after each row, so at most one account cursor is
					// open.
					pstmtAccount = conAccount
							.prepareStatement("select a.account, a.res_type_id from code_account a "
									+ "where a.account_id = ? and a.delete_state = '0' ");
					pstmtAccount.setString(1, accountID);
					rstAccount = pstmtAccount.executeQuery(); // 5.result

					if (rstAccount.next()) {
						voPortMess.setBindCodeId(accountID);
						voPortMess.setBindCodeNo(rstAccount.getString("account"));
						voPortMess.setBindResTypeId(rstAccount
								.getString("res_type_id"));

						if (voPortMess.getBindResTypeId() != null
								&& voPortMess.getBindResTypeId().compareTo("") != 0) {
							portArrayList.add(voPortMess);
						}
					}

					cleanUp(null, null, pstmtAccount, rstAccount);
					pstmtAccount = null;
					rstAccount = null;
				}
				// 第一次没找到结果时,以另一种工作模式再查一次
				if (this.projConf.PROJECT_CURRENT
						.compareTo("A") == 0
						&& bIsFoundResult == false) {
					// Only project A retries, and only when the first query returned no rows at
					// all. Rows dropped later by the account check still set bIsFoundResult, so
					// then no retry happens. The retry keeps every other condition and swaps the
					// two work modes.
					sql = "select /*+ FIRST_ROWS */ a.eqp_id, a.eqp_no, a.res_type_id as eqp_type_id, c.port_id, c.port_no, c.res_type_id as port_type_id, "
							+ "d.vlan, d.vpi, d.vci, e.port_opr_type_id, c.alias, g.alias as term_97_no,  e.port_opr_type, "
							+ "f.z_type_id as port_horiz_type_id, g.term_id, g.term_no, j.rack_id, j.rack_no, k.eqp_model, "
							+ "m.account_id "
							+ "from rme_eqp a, rme_res_union b, rme_port c, "
							+ "rme_dslam_port d, rme_opr_port_type e, rme_elec_line f, "
							+ "rme_elec_term g, rme_module h, rme_cnct_shelf i, rme_rack j, "
							+ "spc_exc_eqp_rela mdf_exc, rme_eqp_model k, rme_ex_cust_port_code m "
							+ strSpltCondition1
							+ "where "
					+ strCondition[5]
							+ // i.rack_id = ?
					mdfshelfkkRes
							+ // 成员接点附近的配线架
							"and i.rack_id = mdf_exc.eqp_id "
							+ // 关联资源点域
							"and mdf_exc.delete_state = '0' "
							+ "and mdf_exc.dire_id = '"
							+ mdfVerticDireId
							+ "' "
							+ "and i.delete_state = '0' "
							+ "and i.rack_id = j.rack_id "
							+ // 取配线架信息
							"and j.delete_state = '0' "
							+ "and h.shelf_id = i.shelf_id and h.delete_state = '0' "
							+ "and g.module_id = h.module_id "
							+ "and g.opr_state_id = '170001' and g.delete_state = '0' "
							+ "and nvl(g.mnt_state_id,'160004') = '160004' "
							+ strCondition[7]
							+ // g.term_no like ?
							strCondition[8]
							+ // c.alias like ?
							"and f.z_id = g.term_id and f.delete_state = '0' "
							+ strCondition_spl
							+ "and c.port_id = f.a_id "
							+ "and c.opr_state_id = '170001' and c.delete_state = '0' "
							+ "and nvl(c.mnt_state_id,'160004') = '160004' "
							+ strCondition[6]
							+ // c.port_no like ?
							strCondition[1]
							+ // d-vlan =
							// ?
							strCondition[2]
							+ // d-vpi =
							// ?
							strCondition[3]
							+ // d-vci =
							// ?
							"and c.port_id = d.port_id and d.delete_state = '0' "
							+ strCondition[4];

					// This is swapped relative to the first query: 150002 now gets 24220002 and
					// other products get 24220001.
					if (this.projConf.PROJECT_CURRENT
							.compareTo("A") == 0
							&& prodId.compareTo("") != 0) {
						if (prodId.compareTo("150002") == 0) {
							sql += workModeB;
						} else {
							sql += workModeA;
						}
					}

					sql += "and c.port_opr_type_id = e.port_opr_type_id and c.port_id = m.port_id(+) "
							+ "and e.delete_state = '0' and b.z_res_id = c.card_id and b.delete_state = '0' "
							+ "and b.a_res_id = a.eqp_id "
							+ strCondition[0]
							+ // a.eqp_id ?
							"and a.res_type_id = '2422' and a.delete_state = '0' "
							+ "and a.eqp_model_id = k.eqp_model_id(+) "
							+ "and k.delete_state(+) = '0' "
							+ "and rownum < ? "
							+ "union all "
							+ "select a.eqp_id, a.eqp_no, a.res_type_id as eqp_type_id, "
							+ "c.port_id, c.port_no, c.res_type_id as port_type_id, "
							+ "d.vlan, d.vpi, d.vci, e.port_opr_type_id, c.alias, g.alias as term_97_no, "
							+ "e.port_opr_type, f.a_type_id as port_horiz_type_id,  "
							+ "g.term_id, g.term_no, j.rack_id, j.rack_no, k.eqp_model, m.account_id "
							+ "from rme_eqp a, rme_res_union b, rme_port c, "
							+ "rme_dslam_port d, rme_opr_port_type e, rme_elec_line f, "
							+ "rme_elec_term g, rme_module h, rme_cnct_shelf i, rme_rack j, "
							+ "spc_exc_eqp_rela mdf_exc, rme_eqp_model k, rme_ex_cust_port_code m "
							+ strSpltCondition1
							+ "where "
					+ strCondition[5]
							+ // i.rack_id = ?
					mdfshelfkkRes
							+ // 成员接点附近的配线架
							"and i.rack_id = mdf_exc.eqp_id "
							+ // 关联资源点域
							"and mdf_exc.delete_state = '0' "
							+ "and mdf_exc.dire_id = '"
							+ mdfVerticDireId
							+ "' "
							+ "and i.delete_state = '0' "
							+ "and i.rack_id = j.rack_id "
							+ // 取配线架信息
							"and j.delete_state = '0' "
							+ "and h.shelf_id = i.shelf_id and h.delete_state = '0' "
							+ "and g.module_id = h.module_id "
							+ "and g.opr_state_id = '170001' and g.delete_state = '0' "
							+ "and nvl(g.mnt_state_id,'160004') = '160004' "
							+ strCondition[7]
							+ // g.term_no like ?
							strCondition[8]
							+ // c.alias like ?
							"and f.a_id = g.term_id and f.delete_state = '0' "
							+ strCondition_spl
							+ "and c.port_id = f.z_id "
							+ "and c.opr_state_id = '170001' and c.delete_state = '0' "
							+ "and nvl(c.mnt_state_id,'160004') = '160004' "
							+ strCondition[6]
							+ // c.port_no like ?
							strCondition[1]
							+ // d-vlan =
							// ?
							strCondition[2]
							+ // d-vpi =
							// ?
							strCondition[3]
							+ // d-vci =
							// ?
							"and c.port_id = d.port_id and d.delete_state = '0' "
							+ strCondition[4];
					if (this.projConf.PROJECT_CURRENT
							.compareTo("A") == 0
							&& prodId.compareTo("") != 0) {
						if (prodId.compareTo("150002") == 0) {
							sql += workModeB;
						} else {
							sql += workModeA;
						}
					}

					sql += "and c.port_opr_type_id = e.port_opr_type_id and c.port_id = m.port_id(+) "
							+ "and e.delete_state = '0' and b.z_res_id = c.card_id and b.delete_state = '0' "
							+ "and  b.a_res_id = a.eqp_id "
							+ strCondition[0]
							+ // a.eqp_id ?
							"and a.res_type_id = '2422' and a.delete_state = '0' "
							+ "and a.eqp_model_id = k.eqp_model_id(+) "
							+ "and k.delete_state(+) = '0' "
							+ "and rownum < ? ";
					System.out.println("qrySECONDSql=" + sql);

					pstmtPort = conPort.prepareStatement(dataPaging.getQrySql(sql)); // 4.prepare

					pstmtPort.setInt(1, 10001);
					pstmtPort.setInt(2, 10001);

					if (dataPaging.isPagingSuccess()) {
						pstmtPort.setInt(3, dataPaging.getBeginRow());
						pstmtPort.setInt(4, dataPaging.getEndRow());
					}

					rstPort = pstmtPort.executeQuery(); // 5.result

					// Reset so that the count step below depends only on the retry's rows.
					bIsFoundResult = false;
					while (rstPort.next()) {
						bIsFoundResult = true;
						VOPortMess voPortMess = new VOPortMess();
						voPortMess.setEqpID(rstPort.getString("eqp_id"));
						voPortMess.setEqpNo(rstPort.getString("eqp_no"));
						voPortMess.setEqpTypeID(rstPort.getString("eqp_type_id"));
						voPortMess.setPortID(rstPort.getString("port_id"));
						voPortMess.setPortNo(rstPort.getString("port_no"));
						voPortMess.setL3No(rstPort.getString("alias"));
						voPortMess.setPortTypeID(rstPort.getString("port_type_id"));
						voPortMess.setPortOprTypeID(rstPort
								.getString("port_opr_type_id"));
						voPortMess.setPortOprType(rstPort.getString("port_opr_type"));
						voPortMess.setMdfID(rstPort.getString("rack_id"));
						voPortMess.setMdfNo(rstPort.getString("rack_no"));
						voPortMess.setMdfTypeID("302");
						voPortMess.setPortHorizID(rstPort.getString("term_id"));
						voPortMess.setPortHorizNo(rstPort.getString("term_no"));
						voPortMess.setPortHoriz97No(rstPort.getString("term_97_no"));
						voPortMess.setPortHorizTypeID(rstPort
								.getString("port_horiz_type_id"));
						voPortMess.setVLAN(rstPort.getString("vlan"));
						voPortMess.setVPI(rstPort.getString("vpi"));
						voPortMess.setVCI(rstPort.getString("vci"));
						voPortMess.setEqpModelType(rstPort.getString("eqp_model"));
						// 查询用户账号所对应的帐户
						java.lang.String accountID = rstPort.getString("account_id");

						// 没有C清单号 直接添加
						if (accountID == null || accountID.compareTo("") == 0) {
							voPortMess.setBindCodeId("");
							voPortMess.setBindCodeNo("");
							portArrayList.add(voPortMess);
							continue;
						}

						pstmtAccount = conAccount
								.prepareStatement("select a.account, a.res_type_id from code_account a "
										+ "where a.account_id = ? and a.delete_state = '0' ");
						pstmtAccount.setString(1, accountID);
						rstAccount = pstmtAccount.executeQuery(); // 5.result

						if (rstAccount.next()) {
							voPortMess.setBindCodeId(accountID);
							voPortMess
									.setBindCodeNo(rstAccount.getString("account"));
							voPortMess.setBindResTypeId(rstAccount
									.getString("res_type_id"));

							if (voPortMess.getBindResTypeId() != null
									&& voPortMess.getBindResTypeId().compareTo("") != 0) {
								portArrayList.add(voPortMess);
							}
						}

						cleanUp(null, null, pstmtAccount, rstAccount);
						pstmtAccount = null;
						rstAccount = null;
					}

				}

				// An empty list, whether from no rows or from all rows being filtered out, is
				// reported as RIM_0001 by throwing. The catch below prefixes the message and
				// returns the info object without ports.
				if (portArrayList == null || portArrayList.isEmpty()) {
					returnInfoVO.setIReturnFlag(-1);
					returnInfoVO.setRtnMessage(getRimErrorDesc("RIM_0001"));
					throw new DAOException(getRimErrorDesc("RIM_0001"));
				}

				// The count uses the last sql built, which is the retry query when it ran. It
				// binds only the two row caps and reads a column named count.
				if (dataPaging.isIsGetRecordCount() && bIsFoundResult == true) { // 6
																							// 获取总记录数
					pstmtPort = conPort.prepareStatement(dataPaging.getCountSql(sql));

					pstmtPort.setInt(1, 10001);
					pstmtPort.setInt(2, 10001);

					rstPort = pstmtPort.executeQuery();

					if (rstPort.next()) {
						totalrecord = rstPort.getInt("count");
					}

				}

				// totalrecord stays 0 unless the count was requested and rows were found.
				voPortConnInfo.setTotalRecord(totalrecord);
				voPortConnInfo.setVoPortMess((VOPortMess[]) portArrayList
						.toArray(new VOPortMess[0]));
				returnInfoVO.setRtnMessage(getRimErrorDesc("RIM_0084"));

			} catch (DAOException e) {
				returnInfoVO.setIReturnFlag(-1);
				returnInfoVO.setRtnMessage("qryADSLPort error:" + e.getMessage());
				e.printStackTrace();
				return voPortConnInfo;
			} catch (SQLException e) {
				returnInfoVO.setIReturnFlag(-1);
				returnInfoVO.setRtnMessage("qryADSLPort error:" + e.getMessage());
				e.printStackTrace();
				return voPortConnInfo;
			} catch (Exception e) {
				returnInfoVO.setIReturnFlag(-1);
				returnInfoVO.setRtnMessage("qryADSLPort error:" + e.getMessage());
				e.printStackTrace();
				return voPortConnInfo;
			}
			finally {
				// Both connections are closed here on every path, including the early returns from
				// the catch blocks.
				cleanUp(conPort, null, pstmtPort, rstPort);
				cleanUp(conAccount, null, pstmtAccount, rstAccount);
			}

			return voPortConnInfo;
		}

	}
