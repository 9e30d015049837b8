package com.talletia.resmaster.rim.dao.daoimpl.oracle.resAssign;

import com.talletia.resmaster.rim.dao.exception.DAOException;
import com.talletia.resmaster.rim.dao.factory.OracleDAOFactory;
import com.talletia.resmaster.rim.dao.intf.resAssign.AssignLineDAO;
import com.talletia.resmaster.rim.resAssign.DataPaging;
import com.talletia.resmaster.rim.resAssign.vo.EqpInfoVO;
import com.talletia.resmaster.rim.resAssign.vo.QueryVO;
import com.talletia.resmaster.rim.resAssign.vo.ResVO;
import com.talletia.resmaster.rim.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.rim.resAssign.vo.VOcblSectInfo;
import com.talletia.resmaster.rim.resAssign.vo.VOcreateProdRelaRoute;
import com.talletia.resmaster.rim.resAssign.vo.VOcreateRouteByEndLine;
import com.talletia.resmaster.rim.resAssign.vo.VOqryLineDetailById;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Each method opens its own connection and releases it in finally. Checked errors are not thrown
 * but reported by setting the returnVo flag to -1 together with a message.
 */
public class OraAssignLineImpl extends OracleDAOFactory implements AssignLineDAO 
{

	/**
	 * 查询主线上的已占用cbl_pair
	 * @param returnVo
	 * @return			主线信息
	 */
	public VOcreateRouteByEndLine qryOtherCblSectByIdForOccupy(
			Connection conn, 
			String cblSectId, 
			String pairId, 
			ReturnInfoVO returnVo) 
	{
		VOcreateRouteByEndLine mainLine = new VOcreateRouteByEndLine();
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		try {
			// The conn argument is replaced by a new connection, which finally closes. A
			// connection passed in by the caller is never used.
			conn = this.createConnection();

			// 查询与端子相连的、属于其它电缆段的线对
			String sql = "select /*+ FIRST_ROWS */ a.res_typeb_id res_type_id, a.resb_id pair_id "
					+ "from cbl_conjunction a, cbl_pair b "
					+ "where a.res_typea_id = '315' "
					+ "and a.resa_id = ? "
					+ "and a.delete_state = '0' "
					+ "and a.res_typeb_id = '802' "
					+ "and a.resb_id = b.pair_id "
					+ "and b.cable_sect_id <> ? "
					+ "and nvl(b.mnt_state_id, '160004') = '160004' "
					+ "and b.delete_state = '0' "
					+ "union all "
					+ "select a.res_typea_id res_type_id, a.resa_id pair_id "
					+ "from cbl_conjunction a, cbl_pair b "
					+ "where a.res_typeb_id = '315' "
					+ "and a.resb_id = ? "
					+ "and a.delete_state = '0' "
					+ "and a.res_typea_id = '802' "
					+ "and a.resa_id = b.pair_id "
					+ "and b.cable_sect_id <> ? "
					+ "and nvl(b.mnt_state_id, '160004') = '160004' "
					+ "and b.delete_state = '0' ";

			pstmt = conn.prepareStatement(sql);
			pstmt.setString(1, pairId);
			pstmt.setString(2, cblSectId);
			pstmt.setString(3, pairId);
			pstmt.setString(4, cblSectId);

			rs = pstmt.executeQuery();
			// Only the first matching pair is used. Any other pair linked to the same terminal is
			// ignored.
			if (rs.next()) {
				mainLine.setRES_ID(rs.getString("pair_id"));
				mainLine.setPARENT_RES_TYPE_ID(rs.getString("res_type_id"));
			} else
				throw new DAOException("没有符合条件的数据");

			// 继续查询线对所属的电缆段
			sql = "select a.cable_sect_id from cbl_pair a where a.pair_id = ? and a.delete_state = '0' ";

			pstmt = conn.prepareStatement(sql);
			pstmt.setString(1, mainLine.getRES_ID());

			rs = pstmt.executeQuery();
			if (rs.next()) {
				mainLine.setPARENT_RES_ID(rs.getString("cable_sect_id"));
				// This overrides the type read from the first query, because the parent is now the
				// section, not the pair.
				mainLine.setPARENT_RES_TYPE_ID("801");
			} else
				throw new DAOException("没有符合条件的数据");


		} catch (SQLException ex) {
			returnVo.setIReturnFlag(-1);
			returnVo.setRtnMessage("qryOtherCblSectById error:"
					+ ex.getMessage());
			ex.printStackTrace();
		} catch (DAOException ex) {
			returnVo.setIReturnFlag(-1);
			returnVo.setRtnMessage("qryOtherCblSectById error:"
					+ ex.getMessage());
			ex.printStackTrace();
		} catch (Exception ex) {
			returnVo.setIReturnFlag(-1);
			returnVo.setRtnMessage("qryOtherCblSectById error:"
					+ ex.getMessage());
			ex.printStackTrace();
		}

		finally {
			this.cleanUp(conn, null, pstmt, rs);
		}

		// On failure the partly filled object is still returned, so callers must check the
		// IReturnFlag of returnVo for -1.
		return mainLine;
	}

	/**
	 * 查询机框信息
	 * @param returnVo
	 * @return eqpInfo	机框信息
	 */
	public EqpInfoVO qryEqpByCblPair(
			String cblSectId, 
			String pairId, 
			ReturnInfoVO returnVo) 
	{

		ArrayList lineIdInfo = new ArrayList();
		EqpInfoVO eqpInfo = new EqpInfoVO();

		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		try {
			String pEndTypeId = "";
			String pEndId = "";

			String sql = "select a.end_type_id, a.end_id "
					+ "from cbl_cable_sect a "
					+ "where a.cbl_sect_id = ? "
					+ "and a.delete_state = '0' ";

			// 查询以该终端为起点的其它电缆段
			String sql2 = "select a.res_type_id res_type_id, a.cbl_sect_id res_id "
					+ "from cbl_cable_sect a "
					+ "where a.begin_id = ? "
					+ "and a.begin_type_id = ? "
					+ "and a.begin_id <> a.end_id "
					+ "and a.res_type_id = '801' "
					+ "and a.delete_state = '0' ";

			conn = this.createConnection();

			pstmt = conn.prepareStatement(sql);
			pstmt.setString(1, cblSectId);

			rs = pstmt.executeQuery();
			if (rs.next()) {
				pEndTypeId = rs.getString("end_type_id");
				pEndId = rs.getString("end_id");
			}

			// A missing row also leaves these null, so "no section" and "null end" both give
			// RIM_0007. The null check must come before compareTo, which would throw on null.
			if (pEndTypeId == null || pEndId == null)
				throw new DAOException(this.getRimErrorDesc("RIM_0007"));

			if (pEndTypeId.compareTo("") == 0 || pEndId.compareTo("") == 0)
				throw new DAOException(this.getRimErrorDesc("RIM_0008"));

			// 如果终端类型是接头盒,就得继续查找其它属于这根电缆但终端没在该接头盒的电缆段
			if (pEndTypeId.compareTo("808") == 0) {
				pstmt = conn.prepareStatement(sql2);
				pstmt.setString(1, pEndId);
				pstmt.setString(2, pEndTypeId);

				rs = pstmt.executeQuery();
				while (rs.next()) {
					VOcreateRouteByEndLine cblLineIdInfo = new VOcreateRouteByEndLine();
					cblLineIdInfo.setPARENT_RES_ID(rs.getString("res_id"));
					cblLineIdInfo.setPARENT_RES_TYPE_ID(rs
							.getString("res_type_id"));
					lineIdInfo.add(cblLineIdInfo);
				}

				if (lineIdInfo.isEmpty())
					throw new DAOException(this
									.getRimErrorDesc("RIM_0009"));

				// 查询出所有属于这个接头盒的业务资源，然后查询业务资源下的交叉资源，然后查询这些交叉资源所在机框
				// 确定查询到的机框
				ArrayList routeArray = new ArrayList();
				for (int i = 0; i < lineIdInfo.size(); i++) {
					// Each candidate section starts from an empty route list. The first one that
					// yields a route wins.
					routeArray.clear();

					VOcreateRouteByEndLine lineId = (VOcreateRouteByEndLine) lineIdInfo
							.get(i);

					// 递归查找电缆的路由
					this.getMicroRoute(
							lineId.getPARENT_RES_ID(),
							lineId.getPARENT_RES_TYPE_ID(), 
							routeArray,
							pairId, 
							"802", 
							1,
							false, 
							false,
							returnVo);

					if (!routeArray.isEmpty()) {
						break;
					}
				}

				if (routeArray.isEmpty())
					throw new DAOException(this.getRimErrorDesc("RIM_0009"));

				// The last element of the route is taken as the equipment reached.
				VOcreateRouteByEndLine lineId = (VOcreateRouteByEndLine) routeArray
						.get(routeArray.size() - 1);

				eqpInfo.setEqp_id(lineId.getPARENT_RES_ID());
				eqpInfo.setRes_type_id(lineId.getPARENT_RES_TYPE_ID());

				// Helpers report errors through returnVo rather than by throwing, so the flag is
				// checked after each call and turned into a DAOException.
				String[] eqpNo = this.qryEqpNo(eqpInfo.getEqp_id(), eqpInfo
						.getRes_type_id(), returnVo);
				if (returnVo.getIReturnFlag() == -1)
					throw new DAOException(returnVo.getRtnMessage());

				// Index 0 and index 1 of the result feed the two equipment numbers.
				eqpInfo.setEqp_no(eqpNo[0]);
				eqpInfo.setEqp_97_no(eqpNo[1]);

				String resType = this.qryResTypeById(eqpInfo.getRes_type_id(),
						returnVo);
				if (returnVo.getIReturnFlag() == -1)
					throw new DAOException(returnVo.getRtnMessage());

				eqpInfo.setRes_type(resType);
				// 到此,机框查询完毕.
				return eqpInfo;
			} else { // 如果终端类型是设备
				eqpInfo.setEqp_id(pEndId);
				eqpInfo.setRes_type_id(pEndTypeId);

				String[] eqpNo = this.qryEqpNo(pEndId, pEndTypeId, returnVo);
				if (returnVo.getIReturnFlag() == -1)
					throw new DAOException(returnVo.getRtnMessage());

				eqpInfo.setEqp_no(eqpNo[0]);
				eqpInfo.setEqp_97_no(eqpNo[1]);

				String resType = this.qryResTypeById(pEndTypeId, returnVo);
				if (returnVo.getIReturnFlag() == -1)
					throw new DAOException(returnVo.getRtnMessage());

				eqpInfo.setRes_type(resType);
			}
		} 
		catch (DAOException ex) {
			returnVo.setIReturnFlag(-1);
			returnVo.setRtnMessage("qryEqpByCblPair error:"	+ ex.getMessage());
			ex.printStackTrace();
		} 
		catch (SQLException ex) {
			returnVo.setIReturnFlag(-1);
			returnVo.setRtnMessage("qryEqpByCblPair error:"	+ ex.getMessage());
			ex.printStackTrace();
		} 
		finally {
			this.cleanUp(conn, null, pstmt, rs);
		}

		return eqpInfo;
	}

	/**
	 * 查询以当前设备为起点的电缆段信息
	 * @param auxiliaryId		设备主键(与下一个参数对应使用)
	 * @param auxiliaryTypeId	设备类型
	 * @param returnVo			返回*/
	public Collection qryDwonLineByDev(
			String auxiliaryId, 
			String auxiliaryTypeId, 
			ReturnInfoVO returnVo) 
	{

		ArrayList lineList = new ArrayList();
		VOcblSectInfo cblSectInfo = null;

		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		try {
			String sql = "select a.cbl_sect_id, a.cbl_sect_no, a.begin_id, a.begin_type_id, "
					+ "a.end_id, a.end_type_id, b.res_type_id, b.res_type "
					+ "from cbl_cable_sect a, pub_res_type b "
					+ "where a.delete_state = '0' "
					+ "and a.begin_id = ? "
					+ "and a.begin_type_id = ? "
					+ "and a.begin_id <> a.end_id "
					+ "and a.res_type_id = '801' "
					+ "and a.res_type_id = b.res_type_id ";

			conn = this.createConnection();

			pstmt = conn.prepareStatement(sql);
			pstmt.setString(1, auxiliaryId);
			pstmt.setString(2, auxiliaryTypeId);

			rs = pstmt.executeQuery();
			while (rs.next()) {

				// 过滤掉任一端类型为302的电缆段
				if(rs.getString("begin_type_id").compareTo("302") != 0
						&& rs.getString("end_type_id").compareTo("302") != 0){
					cblSectInfo = new VOcblSectInfo();

					cblSectInfo.setCbl_sect_id(rs.getString("cbl_sect_id"));
					cblSectInfo.setCbl_sect_no(rs.getString("cbl_sect_no"));
					cblSectInfo.setRes_type_id(rs.getString("res_type_id"));
					cblSectInfo.setRes_type(rs.getString("res_type"));

					ResVO endRes = new ResVO();
					// 终端为接头盒时，查询电缆所连接的设备
					if(rs.getInt("end_type_id") ==808){				
						endRes = qryLinkEqpByCbl(rs.getString("cbl_sect_id"),rs.getString("end_id"),returnVo);
						if (returnVo.getIReturnFlag() == -1) {
							// Raising an exception leaves the loop at the first helper failure.
							// Rows collected before it are still returned.
							throw new Exception(returnVo.getRtnMessage());
						} else {
							cblSectInfo.setEnd_res_no(endRes.getResNo());
							cblSectInfo.setEnd_res_type(endRes.getResType());
						}
					}
					else{
						// 查询终端资源的编号和类型
						endRes = qryResNoAndType(rs.getString("end_id"),rs.getInt("end_type_id"),returnVo);
						if (returnVo.getIReturnFlag() == -1) {
							throw new Exception(returnVo.getRtnMessage());
						} else {
							cblSectInfo.setEnd_res_no(endRes.getResNo());
							cblSectInfo.setEnd_res_type(endRes.getResType());
						}
					}
					lineList.add(cblSectInfo);
				}
			}

		}
		catch (DAOException ex) {
			returnVo.setIReturnFlag(-1);
			returnVo.setRtnMessage("qryDwonLineByDev error:" + ex.getMessage());
			ex.printStackTrace();
		} 
		catch (SQLException ex) {
			returnVo.setIReturnFlag(-1);
			returnVo.setRtnMessage("qryDwonLineByDev error:" + ex.getMessage());
			ex.printStackTrace();
		} 
		catch (Exception ex) {
			returnVo.setErrorFunName("qryDwonLineByDev");
			returnVo.setIReturnFlag(-1);
			returnVo.setRtnMessage(ex.getMessage());
			ex.printStackTrace();
		} 
		finally {
			this.cleanUp(conn, null, pstmt, rs);
		}

		return lineList;
	}

	/**
	 * 查询设备下的分线结构信息（显示电缆信息）
	 * @param equipmentId	设备key
	 * @param typeId		设备类型
	 * @param returnVo		返回参数
	 * @return			电缆线对信息
	 */
	public Collection qryAllSubLineDetailById(
			String elecCblSectId, 
			String equipmentId, 
			String typeId, 
			DataPaging dPaging,
			ReturnInfoVO returnVo) 
	{
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		ArrayList lineList = new ArrayList();

		String sql = "select /*+ FIRST_ROWS */ a.pair_id, a.little_pair_no, c.term_id, c.term_no,"
				+ " c.label, sf_get_desc_china(c.opr_state_id) term_state, b.res_typeb_id res_type_id"
				+ " from cbl_pair a, cbl_conjunction b, rme_elec_term c, rme_module d, rme_cnct_shelf e"
				+ " where a.cable_sect_id = ?"
				+ " and a.delete_state = '0'"
				+ " and nvl(a.mnt_state_id,'160004') = '160004'"
				+ " and a.pair_id = b.resa_id"
				+ " and b.delete_state = '0'"
				+ " and b.res_typeb_id = '315'"
				+ " and b.resb_id = c.term_id"
				+ " and nvl(c.mnt_state_id,'160004') = '160004'"
				+ " and c.delete_state = '0'"
				+ " and c.module_id = d.module_id"
				+ " and d.delete_state = '0'"
				+ " and d.shelf_id = e.shelf_id"
				+ " and e.eqp_id = ?"
				+ " and e.eqp_type_id = ?"
				+ " and rownum < ?"
				+ " union all "
				+ " select a.pair_id, a.little_pair_no, c.term_id, c.term_no,"
				+ " c.label, sf_get_desc_china(c.opr_state_id) term_state, b.res_typea_id res_type_id"
				+ " from cbl_pair a, cbl_conjunction b, rme_elec_term c, rme_module d, rme_cnct_shelf e"
				+ " where a.cable_sect_id = ?"
				+ " and a.delete_state = '0'"
				+ " and nvl(a.mnt_state_id,'160004') = '160004'"
				+ " and a.pair_id = b.resb_id"
				+ " and b.delete_state = '0'"
				+ " and b.res_typea_id = '315'"
				+ " and b.resa_id = c.term_id"
				+ " and nvl(c.mnt_state_id,'160004') = '160004'"
				+ " and c.delete_state = '0'"
				+ " and c.module_id = d.module_id"
				+ " and d.delete_state = '0'"
				+ " and d.shelf_id = e.shelf_id"
				+ " and e.eqp_id = ?"
				+ " and e.eqp_type_id = ?"
				+ " and rownum < ?" + " order by term_no ";
		
		try {
			conn = this.createConnection();

			if(dPaging.isIsGetRecordCount())
			{
				pstmt = conn.prepareStatement(dPaging.getCountSql(sql));
				pstmt.setString(1, elecCblSectId);
				pstmt.setString(2, equipmentId);
				pstmt.setString(3, typeId);
				// "rownum < 10001" caps each branch of the union at 10000 rows, so the combined
				// result can hold up to 20000 rows. The value is bound once per branch.
				pstmt.setInt(4, 10001);
				pstmt.setString(5, elecCblSectId);
				pstmt.setString(6, equipmentId);
				pstmt.setString(7, typeId);
				pstmt.setInt(8, 10001);
				
				rs = pstmt.executeQuery();
				// The count is read from a column named "count", so the wrapping query has to use
				// that alias.
				if (rs.next())
					returnVo.setIRecordCount(rs.getInt("count"));
			}
			
			pstmt = conn.prepareStatement(dPaging.getQrySql(sql));
			pstmt.setString(1, elecCblSectId);
			pstmt.setString(2, equipmentId);
			pstmt.setString(3, typeId);
			pstmt.setInt(4, 10001);
			pstmt.setString(5, elecCblSectId);
			pstmt.setString(6, equipmentId);
			pstmt.setString(7, typeId);
			pstmt.setInt(8, 10001);
			
			// The two paging bounds go to positions 9 and 10. The wrapped query must therefore
			// carry exactly two placeholders after the eight of the base query.
			if(dPaging.isPagingSuccess())
			{
				pstmt.setInt(9, dPaging.getBeginRow());
				pstmt.setInt(10, dPaging.getEndRow());
			}
			
			rs = pstmt.executeQuery();

			while (rs.next()) {
				VOqryLineDetailById detail = new VOqryLineDetailById();

				detail.setPair_id(rs.getString("pair_id"));
				detail.setBig_pair_no(rs.getString("little_pair_no"));
				detail.setTerm_id(rs.getString("term_id"));
				detail.setTerm_no(rs.getString("term_no"));
				detail.setTerm_label(rs.getString("label"));
				detail.setTerm_state(rs.getString("term_state"));
				detail.setRes_type_id(rs.getString("res_type_id"));
				
				lineList.add(detail);
			}
		} 
		catch (DAOException ex) {
			returnVo.setIReturnFlag(-1);
			returnVo.setRtnMessage("qryMainLineDetailByID error:"
					+ ex.getMessage());
			ex.printStackTrace();
		} 
		catch (SQLException ex) {
			returnVo.setIReturnFlag(-1);
			returnVo.setRtnMessage("qryMainLineDetailByID error:"
					+ ex.getMessage());
			ex.printStackTrace();
		} 
		finally {
			this.cleanUp(conn, null, pstmt, rs);
		}

		return lineList;
	}

	/**
	 * 查询设备下的未占用的分线结构信息（显示电缆信息）
	 * @param equipmentId	设备key
	 * @param typeId		设备类型
	 * @param returnVo		返回参数
	 * @return			电缆线对信息
	 */
	public Collection qrySubLineDetailById(
			String cblSectId, 
			String equipmentId, 
			String typeId, 
			QueryVO queryVo, 
            DataPaging dPaging,
			ReturnInfoVO returnVo) 
	{

		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		ArrayList lineList = new ArrayList();
		StringBuffer strMessage = new StringBuffer();
		// 过滤条件的绑定值，按在sql中出现的顺序保存
		ArrayList filterValues = new ArrayList();
		// 过滤掉临时路由表中已使用的线对
		String strFilterNullCable="AND NOT exists (SELECT 1 FROM asn_tmp_route f WHERE f.res_type_id = 802 and f.res_id=a.pair_id) ";
		
		// With a null queryVo, or null or empty fields, no filter is added, and only the fixed
		// placeholders are bound.
		if (queryVo != null) { 			
			if (queryVo.getBegin_pair_no() != null
					&& queryVo.getBegin_pair_no().compareTo("") != 0) {
				// to_number makes the range compare numerically rather than as text. A value that
				// is not a number makes the query fail with an SQLException.
				strMessage.append(" and a.cableno>=to_number(?) ");
				filterValues.add(queryVo.getBegin_pair_no());
			}

			if (queryVo.getEnd_pair_no() != null
					&& queryVo.getEnd_pair_no().compareTo("") != 0) {
				strMessage.append(" and a.cableno<=to_number(?) ");
				filterValues.add(queryVo.getEnd_pair_no());
			}

			if (queryVo.getBegin_term_seq() != null
					&& queryVo.getBegin_term_seq().compareTo("") != 0) {
				strMessage.append(" and c.label>=to_number(?) ");
				filterValues.add(queryVo.getBegin_term_seq());
			}

			if (queryVo.getEnd_term_seq() != null
					&& queryVo.getEnd_term_seq().compareTo("") != 0) {

				strMessage.append(" and c.label<=to_number(?) ");
				filterValues.add(queryVo.getEnd_term_seq());
			}
		}
		
		// strMessage is inserted into both branches right after "a.cable_sect_id = ?", so every
		// filter value is bound twice, once per branch. Its placeholders must keep the order of
		// filterValues.
		String sql =
					 "select /*+ FIRST_ROWS */  a.pair_id, a.little_pair_no, c.term_id, c.term_no, "
					+" c.label, sf_get_desc_china(c.opr_state_id) term_state, b.res_typeb_id res_type_id  "
					+" from cbl_pair a, cbl_conjunction b, rme_elec_term c, rme_module d, rme_cnct_shelf e "
					+" where a.cable_sect_id = ? "					
					+ strMessage.toString()
					+"and a.delete_state = '0' "
					+"and a.opr_state_id = '170001' "
					+"and nvl(a.mnt_state_id,'160004') = '160004' "
					+ strFilterNullCable
					+"and a.pair_id = b.resa_id "
					+"and b.delete_state = '0' "
					+"and b.res_typeb_id = '315' "
					+"and b.resb_id = c.term_id "
					+"and c.opr_state_id = '170001' "		
					+"and nvl(c.mnt_state_id,'160004') = '160004' "
					+"and c.delete_state = '0' "
					+"and c.module_id = d.module_id "
					+"and d.delete_state = '0' "
					+"and d.shelf_id = e.shelf_id "
					+"and e.eqp_id = ? "
					+"and e.eqp_type_id = ? "
					+"and e.delete_state = '0' "
					+"and rownum < ? "
					+" union all "
					+" select a.pair_id, a.little_pair_no, c.term_id, c.term_no,  "
					+" c.label, sf_get_desc_china(c.opr_state_id) term_state, b.res_typea_id res_type_id "
					+" from cbl_pair a, cbl_conjunction b, rme_elec_term c, rme_module d, rme_cnct_shelf e "
					+" where a.cable_sect_id = ? "
					+ strMessage.toString()
					+"and a.delete_state = '0' "
					+"and a.opr_state_id ='170001' "
					+"and nvl(a.mnt_state_id,'160004') = '160004' "
					+ strFilterNullCable
					+"and a.pair_id = b.resb_id "
					+"and b.delete_state = '0' "
					+"and b.res_typea_id = '315' "
					+"and b.resa_id = c.term_id "
					+"and c.opr_state_id = '170001' "	
					+"and nvl(c.mnt_state_id,'160004') = '160004' "
					+"and c.delete_state = '0' "
					+"and c.module_id = d.module_id "
					+"and d.delete_state = '0' "
					+"and d.shelf_id = e.shelf_id "
					+"and e.eqp_id = ? "
					+"and e.eqp_type_id = ? "
					+"and e.delete_state = '0' "
					+"and rownum < ? "
					+" order by term_no ";

		try {
			conn = this.createConnection();

            if(dPaging.isIsGetRecordCount())
            {
                pstmt = conn.prepareStatement(dPaging.getCountSql(sql));
                int countIndex = 1;
                pstmt.setString(countIndex++, cblSectId);
                for (int i = 0; i < filterValues.size(); i++)
                    pstmt.setString(countIndex++, (String) filterValues.get(i));
                // Example with begin and end pair numbers both set, so filterValues has two
                // entries: 1 section id, 2-3 filters, 4 equipment, 5 type, 6 limit, 7 section id,
                // 8-9 filters, 10 equipment, 11 type, 12 limit, and with paging 13-14. The count
                // statement above must follow the same order.
                pstmt.setString(countIndex++, equipmentId);
                pstmt.setString(countIndex++, typeId);
                pstmt.setInt(countIndex++, 10001);
                pstmt.setString(countIndex++, cblSectId);
                for (int i = 0; i < filterValues.size(); i++)
                    pstmt.setString(countIndex++, (String) filterValues.get(i));
                pstmt.setString(countIndex++, equipmentId);
                pstmt.setString(countIndex++, typeId);
                pstmt.setInt(countIndex, 10001);
                
                rs = pstmt.executeQuery();
                if (rs.next())
                    returnVo.setIRecordCount(rs.getInt("count"));
            }
            
            pstmt = conn.prepareStatement(dPaging.getQrySql(sql));
            int paramIndex = 1;
            pstmt.setString(paramIndex++, cblSectId);
            for (int i = 0; i < filterValues.size(); i++)
                pstmt.setString(paramIndex++, (String) filterValues.get(i));
            pstmt.setString(paramIndex++, equipmentId);
            pstmt.setString(paramIndex++, typeId);
            pstmt.setInt(paramIndex++, 10001);
            pstmt.setString(paramIndex++, cblSectId);
            for (int i = 0; i < filterValues.size(); i++)
                pstmt.setString(paramIndex++, (String) filterValues.get(i));
            pstmt.setString(paramIndex++, equipmentId);
            pstmt.setString(paramIndex++, typeId);
            pstmt.setInt(paramIndex++, 10001);
            
            if(dPaging.isPagingSuccess())
            {
                pstmt.setInt(paramIndex++, dPaging.getBeginRow());
                pstmt.setInt(paramIndex, dPaging.getEndRow());
            }
            
            rs = pstmt.executeQuery();			

			while (rs.next()) {

				VOqryLineDetailById detail = new VOqryLineDetailById();

				detail.setPair_id(rs.getString("pair_id"));
				detail.setBig_pair_no(rs.getString("little_pair_no"));

				detail.setTerm_id(rs.getString("term_id"));
				detail.setTerm_no(rs.getString("term_no"));
				detail.setTerm_label(rs.getString("label"));
				detail.setTerm_state(rs.getString("term_state"));
				detail.setRes_type_id(rs.getString("res_type_id"));

				ResVO resVo = new ResVO();
				// This runs once per row on the same connection while rs is still open. A failure
				// ends the loop, and the rows gathered so far are still returned.
				resVo = qrySuperTermInfo(conn, rs.getString("pair_id"),
						rs.getString("term_id"), returnVo);

				if (returnVo.getIReturnFlag() == -1)
					throw new DAOException(returnVo.getRtnMessage());

				detail.setLink_term_no(resVo.getResNo());
				detail.setLink_term_label(resVo.getResName());
				detail.setLink_term_alias(resVo.getResType());

				lineList.add(detail);
			}
		} 
		catch (DAOException ex) {
			returnVo.setIReturnFlag(-1);
			returnVo.setRtnMessage("qryMainLineDetailByID error:"
					+ ex.getMessage());
			ex.printStackTrace();
		} 
		catch (SQLException ex) {
			returnVo.setIReturnFlag(-1);
			returnVo.setRtnMessage("qryMainLineDetailByID error:"
					+ ex.getMessage());
			ex.printStackTrace();
		} 
		finally {
			this.cleanUp(conn, null, pstmt, rs);
		}

		return lineList;
	}
	
	
	
	/**
	 * 电缆上的首占逻辑<br>
	 *   
	 * @return	首占成功后返回的属性<br>
	 */
	public VOcreateProdRelaRoute createProdRelaRoute(
			Collection routeSequence, 
			String mainId, 
			String assignResKey, 
			String assignType,
			ReturnInfoVO returnVo){

		VOcreateProdRelaRoute createProdRelaRoute = new VOcreateProdRelaRoute();
		String[] depApAndReceiverKey = createResLink(routeSequence, assignResKey, mainId, returnVo);
		// A null result from createResLink leaves the access and link ids unset. The temporary
		// route is still cleared after it.
		if (depApAndReceiverKey != null) {
			createProdRelaRoute.setAccessId(depApAndReceiverKey[0]);
			createProdRelaRoute.setLinkId(depApAndReceiverKey[1]);
		}

		try {
			// 首占完成后清除 asn_tmp_route 中的临时路由数据
			if (!clearTmpRoute(assignResKey, false, returnVo)) {
				throw new Exception(returnVo.getRtnMessage());
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return createProdRelaRoute;
	}
}
