package com.talletia.resmaster.dispatchDesign.dao.daoimpl.oracle.resAssign;

import com.talletia.resmaster.dispatchDesign.dao.exception.DAOException;
import com.talletia.resmaster.dispatchDesign.dao.factory.OracleDAOFactory;
import com.talletia.resmaster.dispatchDesign.dao.intf.resAssign.AssignLineDAO;
import com.talletia.resmaster.dispatchDesign.resAssign.DataPaging;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.EqpInfoVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.QueryVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ResVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOqryUpConnectionByDev;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Oracle DAO for assigning lines at a device. Failures never propagate: every public method sets
 * the ReturnInfoVO flag to -1, stores a message prefixed with its own name, and returns its
 * default value.
 */
public class OraAssignLineImpl extends OracleDAOFactory implements AssignLineDAO {

	public ProjectConf projConf = null; //配置变量

	/*
	 * 查询设备可分配系统、终端 return 剩余空余数目
	 */
	public String qryFreeCapaByEqp(String eqp_type_id, String eqp_id,
			ReturnInfoVO vo) {
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rset = null;
		// Stays "0" when the count query fails or returns no row.
		String free_capa = "0";
		String sql = "";
		try {
			sql = "select count(*) free_capa from rme_elec_term a, rme_module b, rme_cnct_shelf c "
					+ "where a.module_id = b.module_id "
					+ "and b.shelf_id = c.shelf_id "
					+ "and c.eqp_id = ? and c.eqp_type_id = ? "
					+ "and a.delete_state = '0' and b.delete_state = '0' and c.delete_state = '0' "
					+ "and a.opr_state_id = '170001' "
					+ "and nvl(a.mnt_state_id,'160004') = '160004' ";
			conn = this.createConnection();
			pstmt = conn.prepareStatement(sql);
			// Bind order follows the SQL: eqp_id first, then eqp_type_id.
			pstmt.setString(1, eqp_id);
			pstmt.setString(2, eqp_type_id);
			rset = pstmt.executeQuery();

			if (rset.next()) {
				free_capa = rset.getString("free_capa");
			}
		} catch (DAOException de) {
			vo.setIReturnFlag(-1);
			vo.setRtnMessage("qryFreeCapaByEqp error:" + de.getMessage());
			de.printStackTrace();
		} catch (SQLException e) {
			vo.setIReturnFlag(-1);
			vo.setRtnMessage("qryFreeCapaByEqp error:" + e.getMessage());
			e.printStackTrace();
		} finally {
			this.cleanUp(conn, null, pstmt, rset);

		}
		return free_capa;
	}

	/*
	 * 根据交接箱设备查询所属站址 return 0:station_id,1:china_name
	 */
	public String[] qryJntBoxStation(String eqp_type_id, String eqp_id,
			ReturnInfoVO vo) {
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rset = null;
		String sql = "";
		// Both slots stay null if a query error is caught; they become empty strings when no
		// station matches.
		String[] result = new String[2];
		try {
			if (eqp_type_id.compareTo("803") == 0) // 交接箱
			{
				sql = "select b.station_id, b.china_name from cbl_connect_box a, spc_station b where a.cnt_box_id = ? "
						+ "and a.delete_state = '0' and a.station_id = b.station_id "
						+ "and b.delete_state = '0' ";
			} else if (eqp_type_id
					.compareTo("201") == 0) // 站址
			{
				sql = "select a.station_id, a.china_name From spc_station a where a.station_id = ? and a.delete_state = '0' ";
			} else if (eqp_type_id.compareTo("205") == 0) // 机房
			{
				sql = "select b.station_id , b.china_name from spc_room a, spc_station b where a.room_id = ? "
						+ "and a.delete_state = '0' and a.station_id = b.station_id "
						+ "and b.delete_state = '0' ";
			}

			conn = this.createConnection();
			pstmt = conn.prepareStatement(sql);
			pstmt.setString(1, eqp_id);

			rset = pstmt.executeQuery();

			if (rset.next()) {
				result[0] = rset.getString("station_id");
				result[1] = rset.getString("china_name");
			} else {
				result[0] = "";
				result[1] = "";
			}

		} catch (DAOException de) {
			vo.setIReturnFlag(-1);
			vo.setRtnMessage("qryJntBoxStation error:" + de.getMessage());
			de.printStackTrace();
		} catch (SQLException e) {
			vo.setIReturnFlag(-1);
			vo.setRtnMessage("qryJntBoxStation error:" + e.getMessage());
			e.printStackTrace();
		} finally {
			this.cleanUp(conn, null, pstmt, rset);

		}
		return result;
	}

	/**
	 * Collects connectable terminals of a connect box toward each upper cable section, one section
	 * at a time. The running row total across sections is kept in vo.IRecordCount, which is why
	 * paging is done section by section.
	 */
	public Collection qryUpConnByCntBox(String eqp_id, String eqp_type_id,
			boolean is_qry_business, QueryVO qvo, DataPaging page,
			ReturnInfoVO vo) {
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rset = null;
		ArrayList result = new ArrayList();
		ArrayList sect_list = new ArrayList();
		EqpInfoVO vo1 = null;
		Collection result_eqp_temp = null;
		int i = 0;
		int toggle = 0;
		int page_count = 0;

		StringBuffer condition = new StringBuffer();
		ArrayList cond_params = new ArrayList();
		String sql2 = "";

		// Any DAOException or SQLException ends the loop; the rows already added to result are
		// still returned.
		try {
			conn = this.createConnection();

			// 查询条件语句
			if (qvo != null)
			{
				// Each filter adds one "?" and one entry in cond_params, in the same order.
				// setLineParams depends on that order.
				if (qvo.getBegin_pair_no() != null
						&& qvo.getBegin_pair_no().compareTo("") != 0) {
					condition.append(" and f.cableno"+">=to_number(?) ");
					cond_params.add(qvo.getBegin_pair_no());
				}
				if (qvo.getEnd_pair_no() != null
						&& qvo.getEnd_pair_no().compareTo("") != 0) {
					condition.append(" and f.cableno"+"<=to_number(?) ");
					cond_params.add(qvo.getEnd_pair_no());
				}
				if (qvo.getBegin_term_seq() != null
						&& qvo.getBegin_term_seq().compareTo("") != 0) {
					condition.append(" and b.label"+">=to_number(?) ");
					cond_params.add(qvo.getBegin_term_seq());
				}
				if (qvo.getEnd_term_seq() != null
						&& qvo.getEnd_term_seq().compareTo("") != 0) {
					condition.append(" and b.label"+"<=to_number(?) ");
					cond_params.add(qvo.getEnd_term_seq());
				}
				if (qvo.getEqpNo() != null && qvo.getEqpNo().compareTo("") != 0) {
					condition.append(" and b.term_no"+" like ? ");
					cond_params.add("%" + qvo.getEqpNo() + "%");
				}
			}

			// sect_list 收集每个上级电缆段: [cbl_sect_id, cbl_sect_no]
			result_eqp_temp = this.qryBeginEqpInfo(conn, pstmt, rset, eqp_id,
					eqp_type_id, sect_list, vo);
			// The helper reports failure through vo instead of throwing, so the flag is checked
			// here.
			if (vo.getIReturnFlag() == -1) {
				throw new DAOException((vo.getRtnMessage()));
			}
			if (result_eqp_temp.size() == 0) {
				throw new DAOException(this.getRimErrorDesc("RIM_0004"));
			}

			EqpInfoVO[] eqp_vo = (EqpInfoVO[]) result_eqp_temp
					.toArray(new EqpInfoVO[result_eqp_temp.size()]);
			ArrayList term_array = new ArrayList();
			for (int a = 0; a < eqp_vo.length; a++) {
				// sect_list is read by the same index as the equipment array, so qryBeginEqpInfo
				// must fill both lists in the same order and length.
				String up_cbl_sect_id = (String) (((ArrayList)sect_list.get(a)).get(0));
				vo1 = eqp_vo[a];
				if(vo1.getUp_cbl_sect_id() == null || vo1.getUp_cbl_sect_id().compareTo("")==0)
				{
					throw new DAOException("交接箱没有连接上级电缆段");
				}
				// Together with count_sql1, these keep only terminals that have no rme_elec_line
				// row of link_type '0' at either its A or Z end with type '315'.
				String count_sql2 = "(select count(*) count from rme_elec_line aa where aa.a_id = b.term_id and aa.a_type_id = '315' and aa.delete_state = '0' and aa.link_type = '0') ";
				String count_sql1 = "(select count(*) count from rme_elec_line bb where bb.z_id = b.term_id and bb.z_type_id = '315' and bb.delete_state = '0' and bb.link_type = '0') ";
				String col_select_a = "";
				String col_select_b = "";

				// Business queries drop the state filters, so the result also includes terminals
				// outside opr_state_id '170001' or with a non-'160004' maintenance state.
				if (is_qry_business) {
					col_select_a = " ";
					col_select_b = " ";
				} else {
					col_select_a = "and b.opr_state_id = '170001' and nvl(b.mnt_state_id,'160004') = '160004' ";
					col_select_b = "and f.opr_state_id = '170001' and nvl(f.mnt_state_id,'160004') = '160004' ";
				}

				StringBuffer sql1 = new StringBuffer();
				sql1.append("select /*+ FIRST_ROWS */ e.cnt_box_no, e.cnt_box_id, b.term_id, b.term_no, b.label, a.res_typeb_id as res_type_id, ");
				sql1.append("b.position, a.resb_id as res_id, g.cbl_sect_id, g.cbl_sect_no, f.little_pair_no, f.cableno, ");
				sql1.append("h.serial_no, h.desc_china, i.desc_china as face_inverse ");
				// The extra column must be added to both halves. Otherwise UNION ALL fails on a
				// column-count mismatch.
				if(projConf.CUTTING_97_DATA.compareTo("1") == 0)
				{
					sql1.append(",b.alias as down_term_97 ");
				}
				sql1.append("from cbl_conjunction a, rme_elec_term b, rme_module c, rme_cnct_shelf d, cbl_connect_box e, ");
				sql1.append("cbl_pair f, cbl_cable_sect g, pub_restriction h, pub_restriction i ");
				sql1.append("where d.eqp_id"+"= ? ");
				sql1.append(condition.toString());
				sql1.append("and d.delete_state = '0' ");
				sql1.append("and d.face_inverse"+" = i.serial_no ");
				sql1.append("and d.eqp_id"+" = e.cnt_box_id ");
				sql1.append("and e.delete_state = '0' ");
				sql1.append("and d.shelf_id"+" = c.shelf_id ");
				sql1.append("and c.delete_state = '0' ");
				sql1.append("and c.module_id"+" = b.module_id ");
				sql1.append("and b.term_id"+" = a.resa_id ");
				sql1.append("and b.delete_state = '0' ");
				sql1.append(col_select_a);
				sql1.append("and b.opr_state_id"+" = h.serial_no ");
				sql1.append("and a.resb_id"+" = f.pair_id ");
				sql1.append("and a.delete_state = '0' ");
				sql1.append("and f.cable_sect_id"+" = ? ");
				sql1.append(col_select_b);
				sql1.append("and f.delete_state = '0' ");
				sql1.append("and f.cable_sect_id"+" = g.cbl_sect_id ");
				sql1.append("and g.delete_state = '0' ");
				sql1.append("and 0 = " + count_sql2);
				sql1.append("and 0 = " + count_sql1);
				// Each half is capped at 4999 rows. The bound value 5000 comes from setLineParams.
				sql1.append("and rownum < ? ");
				// The terminal can be stored on either side of cbl_conjunction. This half matches
				// it as resb and takes the pair from resa.
				sql1.append("union all ");
				sql1.append("select e.cnt_box_no, e.cnt_box_id, b.term_id, b.term_no, b.label, a.res_typea_id as res_type_id,  ");
				sql1.append("b.position, a.resa_id as res_id, g.cbl_sect_id, g.cbl_sect_no, f.little_pair_no, f.cableno, ");
				sql1.append("h.serial_no, h.desc_china, i.desc_china as face_inverse ");
				if(projConf.CUTTING_97_DATA.compareTo("1") == 0)
				{
					sql1.append(",b.alias as down_term_97 ");
				}
				sql1.append("from cbl_conjunction a, rme_elec_term b, rme_module c, rme_cnct_shelf d, cbl_connect_box e, ");
				sql1.append("cbl_pair f, cbl_cable_sect g, pub_restriction h, pub_restriction i ");
				sql1.append("where d.eqp_id"+"= ? ");
				sql1.append(condition.toString());
				sql1.append("and d.delete_state = '0' ");
				sql1.append("and d.face_inverse "+"= i.serial_no ");
				sql1.append("and d.eqp_id"+" = e.cnt_box_id ");
				sql1.append("and d.shelf_id"+" = c.shelf_id ");
				sql1.append("and c.delete_state = '0' ");
				sql1.append("and c.module_id"+" = b.module_id ");
				sql1.append("and b.term_id"+" = a.resb_id  ");
				sql1.append("and b.delete_state = '0' ");
				sql1.append(col_select_a);
				sql1.append("and b.opr_state_id"+" = h.serial_no ");
				sql1.append("and a.resa_id"+" = f.pair_id ");
				sql1.append("and a.delete_state = '0' ");
				sql1.append("and f.cable_sect_id"+" = ? ");
				sql1.append(col_select_b);
				sql1.append("and f.delete_state = '0' ");
				sql1.append("and f.cable_sect_id"+" = g.cbl_sect_id ");
				sql1.append("and g.delete_state = '0' ");
				sql1.append("and 0 = " + count_sql2);
				sql1.append("and 0 = " + count_sql1);
				sql1.append("and rownum < ? ");
				// Sorts the combined result of both halves.
				sql1.append("order by position asc ");

				System.out.println("sql=" + sql1.toString());

				System.out.println("eqp_id=" + eqp_id
						+ "upEqpInfo.getUp_cbl_sect_id()=" + vo1.getUp_cbl_sect_id());
				// The count is taken per section so that sections entirely before the requested
				// page can be skipped without fetching their rows.
				if (page.isIsGetRecordCount()) {
					pstmt = conn.prepareStatement(page
							.getCountSql(sql1.toString()));
					this.setLineParams(pstmt, eqp_id, up_cbl_sect_id, cond_params);

					rset = pstmt.executeQuery();
					if (rset.next()) {
						page_count = rset.getInt("count");
						// 本段无记录或整段都在请求页之前: 只累计记录数
						if (page_count == 0
								|| page.getBeginRow() > (vo
										.getIRecordCount() + page_count)) {
							vo.setIRecordCount(vo.getIRecordCount()
									+ page_count);
							continue;
						}
					}
				}

				pstmt = conn.prepareStatement(page.getQrySql(sql1.toString()));
				int page_index = this.setLineParams(pstmt, eqp_id, up_cbl_sect_id, cond_params);
				// Page bounds are converted to offsets within this section by subtracting the rows
				// already counted. For example, begin row 120 after 100 earlier rows gives 20.
				if (page.isPagingSuccess()) {
					if (page.getBeginRow() > vo.getIRecordCount()
							&& page.getBeginRow() < (vo.getIRecordCount() + page_count)
							&& page.getEndRow() > (vo.getIRecordCount() + page_count)) {
						// When the page starts inside this section and runs past its end, the
						// first such section reads from the begin offset to its own row count. The
						// next one reads from 1 to the end offset.
						if (toggle == 0) {
							pstmt.setInt(page_index, page.getBeginRow()
									- vo.getIRecordCount());
							pstmt.setInt(page_index + 1, page_count);
							toggle = 1;
						} else {
							pstmt.setInt(page_index, 1);
							pstmt.setInt(page_index + 1, page.getEndRow()
									- vo.getIRecordCount());
							toggle = 0;
						}
					} else {
						pstmt.setInt(page_index, page.getBeginRow()
								- vo.getIRecordCount());
						pstmt.setInt(page_index + 1, page.getEndRow()
								- vo.getIRecordCount());
					}
					vo.setIRecordCount(vo.getIRecordCount() + page_count);
				}

				rset = pstmt.executeQuery();
				VOqryUpConnectionByDev eqp_info = null;
				while (rset.next()) {
					eqp_info = new VOqryUpConnectionByDev();
					eqp_info.setCbl_pair_id(rset.getString("res_id"));
					eqp_info.setCbl_pair_cableno(rset.getString("cableno"));
					eqp_info.setCbl_pair_no(rset.getString("little_pair_no"));
					eqp_info.setCbl_sect_id(rset.getString("cbl_sect_id"));
					eqp_info.setCbl_sect_no(rset.getString("cbl_sect_no"));

					eqp_info.setDown_eqp_no(rset.getString("cnt_box_no"));
					eqp_info.setDown_eqp_term_id(rset.getString("term_id"));
					eqp_info.setDown_eqp_term_label(rset.getString("label"));
					eqp_info.setDown_eqp_term_no(rset.getString("term_no"));
					eqp_info.setDown_eqp_id(rset.getString("cnt_box_id"));
					eqp_info
							.setDown_eqp_res_type(this
									.getRimErrorDesc("RIM_0102"));
					eqp_info
							.setDown_eqp_res_type_id("803");
					eqp_info.setOpr_state_id(rset.getString("serial_no"));
					eqp_info.setOpr_state_desc(rset.getString("desc_china"));
					eqp_info.setTerm_type(this
							.getRimErrorDesc("RIM_0103"));
					eqp_info.setTerm_type_id("315");
					eqp_info.setFace_inverse(rset.getString("face_inverse"));
					ResVO vo2= this.qrySuperTermInfo(conn, rset.getString("res_id"),
							rset.getString("term_id"), vo);
					
					// qrySuperTermInfo also reports failure only through vo.
					if (vo.getIReturnFlag() == -1) {
						throw new DAOException((vo.getRtnMessage()));
					}
					eqp_info.setUp_eqp_term_no(vo2.getResNo());
					eqp_info.setUp_eqp_term_label(vo2.getResName());
					eqp_info.setUp_eqp_term_alias(vo2.getResType());
					if(projConf.CUTTING_97_DATA.compareTo("1") == 0)
					{
						eqp_info.setDown_eqp_term_alias(rset.getString("down_term_97"));
						eqp_info.setUp_eqp_97_no(vo1.getEqp_97_no());
					}
					eqp_info.setUp_eqp_id(vo1.getEqp_id());
					eqp_info.setUp_eqp_no(vo1.getEqp_no());
					eqp_info.setUp_eqp_res_type(vo1.getRes_type());
					eqp_info.setUp_eqp_res_type_id(vo1.getRes_type_id());
					result.add(eqp_info);
				}
			}

		} catch (DAOException de) {
			vo.setIReturnFlag(-1);
			vo.setRtnMessage("qryUpConnByCntBox error:" + de.getMessage());
			de.printStackTrace();
		} catch (SQLException e) {
			vo.setIReturnFlag(-1);
			vo.setRtnMessage("qryUpConnByCntBox error:" + e.getMessage());
			e.printStackTrace();
		} finally {
			this.cleanUp(conn, null, pstmt, rset);

		}
		return result;
	}

	/**
	 * Binds the parameters of both UNION ALL halves in SQL order: eqp_id, the filter values, the
	 * section id, then the row cap. Returns the next free index, where the paging parameters added
	 * by DataPaging go. For example, with two filters each half uses five slots (1–5 and 6–10), so
	 * 11 is returned.
	 */
	private int setLineParams(PreparedStatement pstmt, String eqp_id,
			String up_cbl_sect_id, ArrayList cond_params) throws SQLException {
		int index = 1;
		// The loop runs twice because both halves repeat the same placeholders.
		for (int n = 0; n < 2; n++) {
			pstmt.setString(index++, eqp_id);
			for (int k = 0; k < cond_params.size(); k++) {
				pstmt.setString(index++, (String) cond_params.get(k));
			}
			pstmt.setString(index++, up_cbl_sect_id);
			pstmt.setInt(index++, 5000);
		}
		return index;
	}
	
}
