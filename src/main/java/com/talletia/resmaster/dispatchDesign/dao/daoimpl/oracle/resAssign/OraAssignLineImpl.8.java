package com.talletia.resmaster.dispatchDesign.dao.daoimpl.oracle.resAssign;

import com.talletia.resmaster.dispatchDesign.dao.exception.DAOException;
import com.talletia.resmaster.dispatchDesign.dao.factory.OracleDAOFactory;
import com.talletia.resmaster.dispatchDesign.dao.intf.resAssign.AssignLineDAO;
import com.talletia.resmaster.dispatchDesign.resAssign.DataPaging;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.EqpInfoVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.QueryVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ResVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOcblSectInfo;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOcreateProdRelaRoute;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOcreateRouteByEndLine;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOqryLineDetailById;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Every method reports failure by setting the returnVO flag to -1 with a message, not by throwing.
 * Whatever was collected before the error is still returned, so callers must check the flag.
 */
public class OraAssignLineImpl extends OracleDAOFactory implements
		AssignLineDAO {

	/**
	 * 根据线缆段查找其终端所连接的设备，终端类型为808时沿微路由查找
	 */
	public EqpInfoVO qryEqpByCblPair(String term_id, String pair_id, ReturnInfoVO returnVO) {
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		ArrayList linkList = new ArrayList();
		EqpInfoVO info = new EqpInfoVO();
		
		try {
			String strEndTypeId = "";
			String strEndId = "";

			// term_id is bound to cbl_sect_id, so it must be a cable section id.
			String qryTer = "select a.end_type_id, a.end_id from cbl_cable_sect a where a.cbl_sect_id = ? "
					+ "and a.delete_state = '0' ";

			String qryEqp = "select a.res_type_id res_type_id, a.cbl_sect_id res_id from cbl_cable_sect a "
					+ "where a.begin_id = ? and a.begin_type_id = ? and a.begin_id <> a.end_id "
					+ "and a.res_type_id = '801' and a.delete_state = '0' ";

			conn = this.createConnection();
			ps = conn.prepareStatement(qryTer);
			ps.setString(1, term_id);
			rs = ps.executeQuery();
			
			// With no matching row the ids stay "" and fail the empty check (RIM_0008). Null
			// columns fail the earlier check (RIM_0007).
			if (rs.next()) {
				strEndTypeId = rs.getString("end_type_id");
				strEndId = rs.getString("end_id");
			}
			if (strEndTypeId == null || strEndId == null) {
				throw new DAOException(this.getRimErrorDesc("RIM_0007"));
			}
			if (strEndTypeId.compareTo("") == 0 || strEndId.compareTo("") == 0) {
				throw new DAOException(this.getRimErrorDesc("RIM_0008"));
			}
			// For type 808 the end is not the equipment itself. The equipment is reached through
			// cable sections of type 801 that start at that end and do not loop back to it.
			if (strEndTypeId.compareTo("808") == 0) {
				ps = conn.prepareStatement(qryEqp);
				ps.setString(1, strEndId);
				ps.setString(2, strEndTypeId);
				rs = ps.executeQuery();
				while (rs.next()) {
					VOcreateRouteByEndLine vo = new VOcreateRouteByEndLine();
					vo.setPARENT_RES_ID(rs.getString("res_id"));
					vo.setPARENT_RES_TYPE_ID(rs.getString("res_type_id"));
					linkList.add(vo);
				}
				if (linkList.isEmpty()) {
					throw new DAOException(this.getRimErrorDesc("RIM_0009"));
				}
				Collection quePrt = new ArrayList();
				for (int i = 0; i < linkList.size(); i++) {
					// Cleared each pass so only the route of the current section is kept. The
					// first section giving a non-empty route wins.
					quePrt.clear();
					VOcreateRouteByEndLine tmpVO = (VOcreateRouteByEndLine) linkList
							.get(i);
					getMicroRoute(tmpVO.getPARENT_RES_ID(), tmpVO.getPARENT_RES_TYPE_ID(), quePrt, pair_id, 
							"802", 1, false, false, returnVO);
					if(quePrt.isEmpty()==false){
						break;
					}
				}
				
				if (quePrt.isEmpty()) {
					throw new DAOException(this.getRimErrorDesc("RIM_0009"));
				}
				// The last element of the route collected by getMicroRoute is taken as the
				// equipment.
				VOcreateRouteByEndLine tmpVO = (VOcreateRouteByEndLine) quePrt
						.toArray()[quePrt.size() - 1];
				info.setEqp_id(tmpVO.getPARENT_RES_ID());
				info.setRes_type_id(tmpVO.getPARENT_RES_TYPE_ID());
				
				String[] eqpInfo = this.qryEqpNo(info.getEqp_id(),
						info.getRes_type_id(), returnVO);
				// The helpers report failure through returnVO, so the flag is checked after each
				// call before the result is used.
				if (returnVO.getIReturnFlag() == -1)
					throw new DAOException(returnVO.getRtnMessage());
				// Index 0 is the equipment number and index 1 the 97 number.
				info.setEqp_no(eqpInfo[0]);
				info.setEqp_97_no(eqpInfo[1]);
				String sType = this.qryResTypeById(info.getRes_type_id(),
						returnVO);
				if (returnVO.getIReturnFlag() == -1)
					throw new DAOException(returnVO.getRtnMessage());
				info.setRes_type(sType);
				
				// The finally block still runs cleanUp after this return.
				return info;
			} else {
				info.setEqp_id(strEndId);
				info.setRes_type_id(strEndTypeId);
				String[] eqpInfo = this.qryEqpNo(info.getEqp_id(),
						info.getRes_type_id(), returnVO);
				
				if (returnVO.getIReturnFlag() == -1)
					throw new DAOException(returnVO.getRtnMessage());
				info.setEqp_no(eqpInfo[0]);
				info.setEqp_97_no(eqpInfo[1]);
				String sType = this.qryResTypeById(info.getRes_type_id(),
						returnVO);
				if (returnVO.getIReturnFlag() == -1)
					throw new DAOException(returnVO.getRtnMessage());
				info.setRes_type(sType);
			}
		} catch (DAOException daoe) {
			returnVO.setIReturnFlag(-1);
			returnVO.setRtnMessage(new StringBuffer()
					.append("qryEqpByCblPair error:").append(daoe.getMessage()).toString());
			daoe.printStackTrace();

		} catch (SQLException ae) {
			returnVO.setIReturnFlag(-1);
			returnVO.setRtnMessage(new StringBuffer()
					.append("qryEqpByCblPair error:").append(ae.getMessage()).toString());
			ae.printStackTrace();
		}

		finally {
			cleanUp(conn, null, ps, rs);
		}
		return info;
	}

	/**
	 * 根据传入的设备ID，查找该设备下行线缆
	 */
	public Collection qryDwonLineByDev(String eqp_id, String eqp_type_id,
			ReturnInfoVO returnVO) {
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		Collection coll = null;
		StringBuffer sb = new StringBuffer();
		coll = new ArrayList();
		try {
			sb.append("select a.cbl_sect_id, a.cbl_sect_no, a.begin_id, a.begin_type_id, "
					+ "a.end_id, a.end_type_id, b.res_type_id, b.res_type "
					+ "from cbl_cable_sect a, pub_res_type b "
					+ "where a.delete_state = '0' and a.begin_id = ? "
					+ "and a.begin_type_id = ? and a.begin_id <> a.end_id "
					+ "and a.res_type_id = '801' and a.res_type_id = b.res_type_id ");
			conn = createConnection();
			ps = conn.prepareStatement(sb.toString());
			ps.setString(1, eqp_id);
			ps.setString(2, eqp_type_id);
			rs = ps.executeQuery();
			while (rs.next()) {
				// Sections with either end of type 302 are left out of the result.
				if (rs.getString("begin_type_id").compareTo("302") == 0
						|| rs.getString("end_type_id").compareTo("302") == 0) {
					continue;
				}
				VOcblSectInfo vo = new VOcblSectInfo();
				vo.setCbl_sect_id(rs.getString("cbl_sect_id"));
				vo.setCbl_sect_no(rs.getString("cbl_sect_no"));
				vo.setRes_type_id(rs.getString("res_type_id"));
				vo.setRes_type(rs.getString("res_type"));
				ResVO resvo = new ResVO();
				// End type 808 needs the linked equipment found through the cable. Other types are
				// resolved directly from end id and type.
				if (rs.getInt("end_type_id") == 808) {
					resvo = this.qryLinkEqpByCbl(rs.getString("cbl_sect_id"),
							rs.getString("end_id"), returnVO);
					if (returnVO.getIReturnFlag() == -1)
						throw new Exception(returnVO.getRtnMessage());
					vo.setEnd_res_no(resvo.getResNo());
					vo.setEnd_res_type(resvo.getResType());
				} else {
					resvo = this.qryResNoAndType(rs.getString("end_id"),
							rs.getInt("end_type_id"), returnVO);
					if (returnVO.getIReturnFlag() == -1)
						throw new Exception(returnVO.getRtnMessage());
					vo.setEnd_res_no(resvo.getResNo());
					vo.setEnd_res_type(resvo.getResType());
				}

				coll.add(vo);
			}

		} catch (DAOException daoe) {
			returnVO.setIReturnFlag(-1);
			returnVO.setRtnMessage(new StringBuffer()
					.append("qryDwonLineByDev error:").append(daoe.getMessage()).toString());
			daoe.printStackTrace();
		} catch (SQLException ae) {
			returnVO.setIReturnFlag(-1);
			returnVO.setRtnMessage(new StringBuffer()
					.append("qryDwonLineByDev error:").append(ae.getMessage()).toString());
			ae.printStackTrace();
		} catch (Exception ae) {
			returnVO.setErrorFunName("qryDwonLineByDev");
			returnVO.setIReturnFlag(-1);
			returnVO.setRtnMessage(ae.getMessage());
			ae.printStackTrace();
		} finally {
			cleanUp(conn, null, ps, rs);
		}
		return coll;
	}

	/**
	 * 根据线缆段和设备查找线对及其连接的端子
	 */
	public Collection qryAllSubLineDetailById(String cbl_id, String eqp_id,
			String eqp_type_id, DataPaging dataPaging, ReturnInfoVO returnVO) {
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		Collection coll = new ArrayList();
		// The FIRST_ROWS hint and the rownum cap appear only in the first branch's select.
		String sqlStr = "select /*+ FIRST_ROWS */ a.pair_id, a.little_pair_no, c.term_id, "
				+ "c.term_no,  c.label, sf_get_desc_china(c.opr_state_id) term_state, "
				+ "b.res_typeb_id res_type_id from cbl_pair a, "
				+ "cbl_conjunction b, rme_elec_term c, rme_module d, "
				+ "rme_cnct_shelf e where a.cable_sect_id = ? "
				+ "and a.delete_state = '0' and nvl(a.mnt_state_id,'160004') = '160004' "
				+ "and a.pair_id = b.resa_id and b.delete_state = '0' "
				+ "and b.res_typeb_id = '315' and b.resb_id = c.term_id "
				+ "and nvl(c.mnt_state_id,'160004') = '160004' and c.delete_state = '0' "
				+ "and c.module_id = d.module_id and d.delete_state = '0' "
				+ "and d.shelf_id = e.shelf_id and e.eqp_id = ? and e.eqp_type_id = ? "
				+ "and rownum < ? ";

		// The second branch matches the pair on the resb side of the conjunction. Because of union
		// all, a pair joined in both directions is returned twice.
		sqlStr += "union all "
				+ "select a.pair_id, a.little_pair_no, c.term_id, c.term_no,  c.label, "
				+ "sf_get_desc_china(c.opr_state_id) term_state, b.res_typea_id res_type_id from cbl_pair a, "
				+ "cbl_conjunction b, rme_elec_term c, rme_module d, "
				+ "rme_cnct_shelf e where a.cable_sect_id = ? "
				+ "and a.delete_state = '0' and nvl(a.mnt_state_id,'160004') = '160004' "
				+ "and a.pair_id = b.resb_id and b.delete_state = '0' "
				+ "and b.res_typea_id = '315' "
				+ "and b.resa_id = c.term_id and nvl(c.mnt_state_id,'160004') = '160004' "
				+ "and c.delete_state = '0' and c.module_id = d.module_id "
				+ "and d.delete_state = '0' and d.shelf_id = e.shelf_id "
				+ "and e.eqp_id = ? and e.eqp_type_id = ? and rownum < ? ";

		// The union result is ordered by term_no.
		sqlStr += "order by term_no ";

		try {
			conn = createConnection();

			if (dataPaging.isIsGetRecordCount()) {
				ps = conn.prepareStatement(dataPaging.getCountSql(sqlStr));
				ps.setString(1, cbl_id);
				ps.setString(2, eqp_id);
				ps.setString(3, eqp_type_id);
				// The count query and the page query bind the same eight parameters. Keep both in
				// step with the placeholders in sqlStr.
				ps.setInt(4, 10001);
				ps.setString(5, cbl_id);
				ps.setString(6, eqp_id);
				ps.setString(7, eqp_type_id);
				ps.setInt(8, 10001);
				rs = ps.executeQuery();
				if (rs.next()) {
					returnVO.setIRecordCount(rs.getInt("count"));
				}
			}

			ps = conn.prepareStatement(dataPaging.getQrySql(sqlStr));
			ps.setString(1, cbl_id);
			ps.setString(2, eqp_id);
			ps.setString(3, eqp_type_id);
			ps.setInt(4, 10001);
			ps.setString(5, cbl_id);
			ps.setString(6, eqp_id);
			ps.setString(7, eqp_type_id);
			ps.setInt(8, 10001);

			if (dataPaging.isPagingSuccess()) {
				// Positions 9 and 10 exist only when paging succeeded, and come after the eight
				// placeholders of sqlStr.
				ps.setInt(9, dataPaging.getBeginRow());
				ps.setInt(10, dataPaging.getEndRow());
			}

			rs = ps.executeQuery();
			while (rs.next()) {
				VOqryLineDetailById vo = new VOqryLineDetailById();
				vo.setPair_id(rs.getString("pair_id"));
				vo.setBig_pair_no(rs.getString("little_pair_no"));
				vo.setTerm_id(rs.getString("term_id"));
				vo.setTerm_no(rs.getString("term_no"));
				vo.setTerm_label(rs.getString("label"));
				vo.setTerm_state(rs.getString("term_state"));
				vo.setRes_type_id(rs.getString("res_type_id"));
				coll.add(vo);
			}

		} catch (DAOException daoe) {
			returnVO.setIReturnFlag(-1);
			returnVO.setRtnMessage(new StringBuffer()
					.append("qryMainLineDetailByID error:").append(daoe.getMessage()).toString());
			daoe.printStackTrace();
		} catch (SQLException ae) {
			returnVO.setIReturnFlag(-1);
			returnVO.setRtnMessage(new StringBuffer()
					.append("qryMainLineDetailByID error:").append(ae.getMessage()).toString());
			ae.printStackTrace();
		} finally {
			cleanUp(conn, null, ps, rs);
		}
		return coll;
	}

	/**
	 * 根据线缆段和设备查找在用的线对及端子，并带出上联端子信息
	 */
	public Collection qrySubLineDetailById(String cbl_id, String eqp_id,
			String eqp_type_id, QueryVO vo, DataPaging dataPaging,
			ReturnInfoVO returnVO) {
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		Collection coll = new ArrayList();
		StringBuffer sb = new StringBuffer();
		// 过滤条件的取值，按在sb中出现的顺序绑定
		ArrayList filterValues = new ArrayList();
		if (vo != null) {
			if (vo.getBegin_pair_no() != null
					&& vo.getBegin_pair_no().compareTo("") != 0) {
				// Values are bound as strings and converted by to_number in SQL. A non-numeric
				// entry makes the query fail.
				sb.append(" and a.cableno>=to_number(?) ");
				filterValues.add(vo.getBegin_pair_no());
			}
			if (vo.getEnd_pair_no() != null
					&& vo.getEnd_pair_no().compareTo("") != 0) {
				sb.append(" and a.cableno<=to_number(?) ");
				filterValues.add(vo.getEnd_pair_no());
			}
			if (vo.getBegin_term_seq() != null
					&& vo.getBegin_term_seq().compareTo("") != 0) {
				sb.append(" and c.label>=to_number(?) ");
				filterValues.add(vo.getBegin_term_seq());
			}
			if (vo.getEnd_term_seq() != null
					&& vo.getEnd_term_seq().compareTo("") != 0) {
				sb.append(" and c.label<=to_number(?) ");
				filterValues.add(vo.getEnd_term_seq());
			}
		}

		// Only pairs and terminals with opr_state_id '170001' are listed. A null mnt_state_id
		// counts as '160004'.
		String sqlStr = new StringBuffer()
				.append("select /*+ FIRST_ROWS */ a.pair_id, a.little_pair_no, c.term_id, c.term_no, c.position, ")
				.append("c.label, sf_get_desc_china(c.opr_state_id) term_state, b.res_typeb_id res_type_id ")
				.append("from cbl_pair a, ")
				.append("cbl_conjunction b, rme_elec_term c, rme_module d, ")
				.append("rme_cnct_shelf e where a.cable_sect_id = ? ")
				.append(sb.toString())
				.append("and a.delete_state = '0' ")
				.append("and a.opr_state_id = '170001' ")
				.append("and nvl(a.mnt_state_id,'160004') = '160004' ")
				.append("and a.pair_id = b.resa_id ")
				.append("and b.delete_state = '0' ")
				.append("and b.res_typeb_id = '315' ")
				.append("and b.resb_id = c.term_id ")
				.append("and c.opr_state_id = '170001' ")
				.append("and nvl(c.mnt_state_id,'160004') = '160004' ")
				.append("and c.delete_state = '0' ")
				.append("and c.module_id = d.module_id ")
				.append("and d.delete_state = '0' ")
				.append("and d.shelf_id = e.shelf_id ")
				.append("and e.eqp_id = ? ")
				.append("and e.eqp_type_id = ? ")
				.append("and rownum < ? ")
				.append("union all ")
				.append("select a.pair_id, a.little_pair_no, c.term_id, c.term_no, c.position, ")
				.append("c.label, sf_get_desc_china(c.opr_state_id) term_state, b.res_typea_id res_type_id ")
				.append("from cbl_pair a, cbl_conjunction b, rme_elec_term c, ")
				.append("rme_module d, rme_cnct_shelf e ")
				.append("where a.cable_sect_id = ? ")
				.append(sb.toString())
				.append("and a.delete_state = '0' ")
				.append("and a.opr_state_id ='170001' ")
				.append("and nvl(a.mnt_state_id,'160004') = '160004' ")
				.append("and a.pair_id = b.resb_id ")
				.append("and b.delete_state = '0' ")
				.append("and b.res_typea_id = '315' ")
				.append("and b.resa_id = c.term_id ")
				.append("and c.opr_state_id = '170001' ")
				.append("and nvl(c.mnt_state_id,'160004') = '160004' ")
				.append("and c.delete_state = '0' ")
				.append("and c.module_id = d.module_id ")
				.append("and d.delete_state = '0' ")
				.append("and d.shelf_id = e.shelf_id ")
				.append("and e.eqp_id = ? ")
				.append("and e.eqp_type_id = ? ")
				.append("and rownum < ? ")
				.append("order by position ")
				.toString();

		try {
			conn = createConnection();

			if (dataPaging.isIsGetRecordCount()) {
				ps = conn.prepareStatement(dataPaging.getCountSql(sqlStr));
				bindSubLineParams(ps, cbl_id, eqp_id, eqp_type_id, filterValues);
				rs = ps.executeQuery();
				if (rs.next()) {
					returnVO.setIRecordCount(rs.getInt("count"));
				}
			}

			ps = conn.prepareStatement(dataPaging.getQrySql(sqlStr));
			// Paging bounds must follow every placeholder in sqlStr, so the index comes from the
			// binder rather than a fixed number.
			int nextIndex = bindSubLineParams(ps, cbl_id, eqp_id, eqp_type_id, filterValues);

			if (dataPaging.isPagingSuccess()) {
				ps.setInt(nextIndex, dataPaging.getBeginRow());
				ps.setInt(nextIndex + 1, dataPaging.getEndRow());
			}

			rs = ps.executeQuery();
			while (rs.next()) {
				VOqryLineDetailById vo1 = new VOqryLineDetailById();
				vo1.setPair_id(rs.getString("pair_id"));
				vo1.setBig_pair_no(rs.getString("little_pair_no"));
				vo1.setTerm_id(rs.getString("term_id"));
				vo1.setTerm_no(rs.getString("term_no"));
				vo1.setTerm_label(rs.getString("label"));
				vo1.setTerm_state(rs.getString("term_state"));
				vo1.setRes_type_id(rs.getString("res_type_id"));

				ResVO upVO = new ResVO();
				// One extra lookup runs per row on the same open connection. Its error is turned
				// into a DAOException so the shared catch reports it.
				upVO = this.qrySuperTermInfo(conn, rs.getString("pair_id"), rs
						.getString("term_id"), returnVO);
				if (returnVO.getIReturnFlag() == -1)
					throw new DAOException(returnVO.getRtnMessage());
				// The ResVO fields map as name to label and type to alias.
				vo1.setLink_term_no(upVO.getResNo());
				vo1.setLink_term_label(upVO.getResName());
				vo1.setLink_term_alias(upVO.getResType());
				coll.add(vo1);
			}

		} catch (DAOException daoe) {
			returnVO.setIReturnFlag(-1);
			returnVO.setRtnMessage(new StringBuffer()
					.append("qryMainLineDetailByID error:").append(daoe.getMessage()).toString());
			daoe.printStackTrace();
		} catch (SQLException ae) {
			returnVO.setIReturnFlag(-1);
			returnVO.setRtnMessage(new StringBuffer()
					.append("qryMainLineDetailByID error:").append(ae.getMessage()).toString());
			ae.printStackTrace();
		} finally {
			cleanUp(conn, null, ps, rs);
		}
		return coll;
	}

	/**
	 * 按union的两段依次绑定子线路查询的参数，返回下一个参数位置
	 */
	private int bindSubLineParams(PreparedStatement ps, String cbl_id, String eqp_id,
			String eqp_type_id, ArrayList filterValues) throws SQLException {
		// Binds both union branches in the same order as their placeholders: cable section, then
		// each filter value, then equipment id, equipment type and the rownum cap. The filter text
		// appears in both branches, so its values are bound twice. With two filters that is 2 × (1
		// + 2 + 3) = 12 parameters, and 13 is returned, so the paging bounds go to positions 13
		// and 14.
		int index = 1;
		for (int round = 0; round < 2; round++) {
			ps.setString(index++, cbl_id);
			for (int i = 0; i < filterValues.size(); i++) {
				ps.setString(index++, (String) filterValues.get(i));
			}
			ps.setString(index++, eqp_id);
			ps.setString(index++, eqp_type_id);
			// 10001 against "rownum < ?" caps each branch at 10000 rows before the union.
			ps.setInt(index++, 10001);
		}
		return index;
	}

	/**
	 * 创建资源链路，返回接入ID和链路ID
	 */
	public VOcreateProdRelaRoute createProdRelaRoute(Collection p_items,
			String beginID, String beginTypeID, String endID,
			ReturnInfoVO returnVO) {
		VOcreateProdRelaRoute routeVO = new VOcreateProdRelaRoute();
		String[] id = createResLink(p_items, beginID, beginTypeID, endID,
				returnVO);
		// If createResLink returns null, an empty route object is returned. Otherwise index 0 is
		// the access id and index 1 the link id.
		if (id != null) {
			routeVO.setAccessId(id[0]);
			routeVO.setLinkId(id[1]);
		}
		return routeVO;
	}

}
