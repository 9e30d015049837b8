package com.talletia.resmaster.dispatchDesign.dao.daoimpl.oracle.resAssign;

import com.talletia.resmaster.dispatchDesign.dao.exception.DAOException;
import com.talletia.resmaster.dispatchDesign.dao.factory.OracleDAOFactory;
import com.talletia.resmaster.dispatchDesign.dao.factory.RIMDAOFactory;
import com.talletia.resmaster.dispatchDesign.dao.intf.resAssign.AssignLineDAO;
import com.talletia.resmaster.dispatchDesign.dao.intf.resAssign.AssignPubDAO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOAsnResChg;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOAsnResChgDetail;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOcreateRouteByEndLine;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Oracle DAO for line assignment. Query methods report failure by setting the return flag on rtnVO
 * to -1 and returning null, instead of throwing.
 */
public class OraAssignLineImpl extends OracleDAOFactory implements
		AssignLineDAO {

	/**
	 * 获取ADSL设备(MDF中)的端子信息.
	 * 
	 * @param resId
	 *            String
	 * @param rtnVO
	 *            ReturnInfoVO
	 * @return VOcreateRouteByEndLine
	 */
	private VOcreateRouteByEndLine getADSLMdfTerm(String resId,
			ReturnInfoVO rtnVO) {
		// Returns the term found through a two-step lookup over rme_elec_line, or null when any
		// step finds nothing or fails.
		Connection connection = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		VOcreateRouteByEndLine vocreatebyEnd = null;
		try {

			connection = createConnection();

			StringBuffer sql = new StringBuffer();
			String adsl_mdf_id = "";
			// An electric line can store the given resource on either its A or its Z end, so both
			// directions are joined with union all. Only the first row is read, so if several
			// lines match, the result depends on row order.
			sql.append("select a.z_id as res_id from rme_elec_line a ");
			sql
					.append("where a.a_id = ? and a.delete_state = '0' and a.z_type_id = '315' ");
			sql.append("union all ");
			sql.append("select a.a_id as res_id from rme_elec_line a ");
			sql
					.append("where a.z_id = ? and a.delete_state = '0' and a.a_type_id = '315' ");

			ps = connection.prepareStatement(sql.toString());

			ps.setString(1, resId);
			ps.setString(2, resId);
			rs = ps.executeQuery();
			if (rs.next()) {
				adsl_mdf_id = rs.getString("res_id");
			}

			// If no line matched, adsl_mdf_id stays empty and the method returns null without
			// running the second query.
			if (adsl_mdf_id.compareTo("") != 0) {
				sql.setLength(0);
				// Finds the type '315' term joined to the id from the first step, but only on
				// shelves whose face_inverse is '3050003'. The outer joins (+) keep the row when
				// the rack has no direction relation, so the direction fields can come back null.
				sql
						.append("select b.term_id, b.term_no, e.rack_id, e.rack_no, g.dire_id, g.dire_no,g.dire_name ");
				sql
						.append("from rme_elec_line a, rme_elec_term b, rme_module c, rme_cnct_shelf d, rme_rack e ");
				sql
						.append(", spc_exc_eqp_rela f, exc_station_direction g ");
				sql
						.append("where a.a_id = ? and a.z_type_id = '315' and a.delete_state = '0' ");
				sql
						.append("and a.z_id = b.term_id and b.module_id = c.module_id and c.shelf_id = d.shelf_id and d.face_inverse = '3050003' ");
				sql
						.append("and d.rack_id = e.rack_id ");
				sql
						.append("and e.rack_id = f.eqp_id(+) ");
				sql.append("and f.delete_state(+) = 0 ");
				sql.append("and f.dire_id = g.dire_id(+) ");
				sql.append("union all ");
				sql
						.append("select b.term_id, b.term_no, e.rack_id, e.rack_no, g.dire_id, g.dire_no,g.dire_name ");
				sql
						.append("from rme_elec_line a, rme_elec_term b, rme_module c, rme_cnct_shelf d, rme_rack e ");
				sql
						.append(", spc_exc_eqp_rela f, exc_station_direction g ");
				sql
						.append("where a.z_id = ? and a.a_type_id = '315' and a.delete_state = '0' ");
				sql
						.append("and a.a_id = b.term_id and b.module_id = c.module_id and c.shelf_id = d.shelf_id and d.face_inverse = '3050003' ");
				sql
						.append("and d.rack_id = e.rack_id ");
				sql
						.append("and e.rack_id = f.eqp_id(+) ");
				sql.append("and f.delete_state(+) = 0 ");
				sql.append("and f.dire_id = g.dire_id(+) ");
				ps = connection.prepareStatement(sql.toString());
				ps.setString(1, adsl_mdf_id);
				ps.setString(2, adsl_mdf_id);
				rs = ps.executeQuery();
				if (rs.next()) {
					vocreatebyEnd = new VOcreateRouteByEndLine();
					vocreatebyEnd.setRES_ID(rs.getString("term_id"));
					vocreatebyEnd.setRES_NO(rs.getString("term_no"));
					vocreatebyEnd.setRES_TYPE("电端子");// 电端子
					vocreatebyEnd.setRES_TYPE_ID("315");
					vocreatebyEnd.setPARENT_RES_ID(rs.getString("rack_id"));
					vocreatebyEnd.setPARENT_RES_NO(rs.getString("rack_no"));
					vocreatebyEnd.setPARENT_RES_TYPE("机架");// 机架
					vocreatebyEnd.setPARENT_RES_TYPE_ID("302");

					vocreatebyEnd.setDireId(rs.getString("dire_id"));
					vocreatebyEnd.setDireNo(rs.getString("dire_no"));
					vocreatebyEnd.setDireName(rs.getString("dire_name"));

				}
			}
		} catch (DAOException daoExp) {
			rtnVO.setIReturnFlag(-1);
			rtnVO.setRtnMessage(new StringBuffer("getADSLMdfTerm error:")
					.append(daoExp.getMessage()).toString());
			daoExp.printStackTrace();

		} catch (SQLException sqlExp) {
			rtnVO.setIReturnFlag(-1);
			rtnVO.setRtnMessage(new StringBuffer("getADSLMdfTerm error:")
					.append(sqlExp.getMessage()).toString());
			sqlExp.printStackTrace();
		} finally {
			cleanUp(connection, null, ps, rs);
		}

		return vocreatebyEnd;
	}

	/**
	 * Same two-step lookup as getADSLMdfTerm, but the term's parent is a connect box (type "803")
	 * instead of a rack.
	 */
	public VOcreateRouteByEndLine getLinkADSLCntTerm(String resId,
			ReturnInfoVO rtnVO) {
		Connection connection = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		VOcreateRouteByEndLine vocreatebyEnd = null;
		try {

			connection = createConnection();

			StringBuffer sql = new StringBuffer();
			String adsl_mdf_id = "";
			sql.append("select a.z_id as res_id from rme_elec_line a ");
			sql
					.append("where a.a_id = ? and a.delete_state = '0' and a.z_type_id = '315' ");
			sql.append("union all ");
			sql.append("select a.a_id as res_id from rme_elec_line a ");
			sql
					.append("where a.z_id = ? and a.delete_state = '0' and a.a_type_id = '315' ");

			ps = connection.prepareStatement(sql.toString());

			ps.setString(1, resId);
			ps.setString(2, resId);
		
			rs = ps.executeQuery();
			if (rs.next()) {
				adsl_mdf_id = rs.getString("res_id");
			}

			if (adsl_mdf_id.compareTo("") != 0) {
				sql.setLength(0);
				sql
						.append("select b.term_id, b.term_no, d.cnt_box_id, d.cnt_box_no, g.dire_id, g.dire_no,g.dire_name ");
				sql
						.append("from rme_elec_line a, rme_elec_term b, rme_module c, cbl_connect_box d ");				
				
				sql
						.append(", spc_exc_eqp_rela f, exc_station_direction g ");
				sql
						.append("where a.a_id = ? and a.z_type_id = '315' and a.delete_state = '0' ");
				// The module is tied straight to the connect box through eqp_id, with no shelf or
				// rack in between.
				sql
						.append("and a.z_id = b.term_id and b.module_id = c.module_id and c.eqp_id=d.cnt_box_id ");
				sql
						.append("and d.cnt_box_id = f.eqp_id(+) ");
			
				sql.append("and f.delete_state(+) = 0 ");
				sql.append("and f.dire_id = g.dire_id(+) ");
				sql.append("union all ");
				sql
						.append("select b.term_id, b.term_no, d.cnt_box_id, d.cnt_box_no, g.dire_id, g.dire_no,g.dire_name ");
				sql
						.append("from rme_elec_line a, rme_elec_term b, rme_module c, cbl_connect_box d ");
				sql
						.append(", spc_exc_eqp_rela f, exc_station_direction g ");
				sql
						.append("where a.z_id = ? and a.a_type_id = '315' and a.delete_state = '0' ");
				sql
						.append("and a.a_id = b.term_id and b.module_id = c.module_id and c.eqp_id=d.cnt_box_id ");
					sql
						.append("and d.cnt_box_id = f.eqp_id(+) ");
				
				sql.append("and f.delete_state(+) = 0 ");
				sql.append("and f.dire_id = g.dire_id(+) ");
				ps = connection.prepareStatement(sql.toString());
				ps.setString(1, adsl_mdf_id);
				ps.setString(2, adsl_mdf_id);
				rs = ps.executeQuery();
				if (rs.next()) {
					vocreatebyEnd = new VOcreateRouteByEndLine();
					vocreatebyEnd.setRES_ID(rs.getString("term_id"));
					vocreatebyEnd.setRES_NO(rs.getString("term_no"));
					vocreatebyEnd.setRES_TYPE("电端子");// 电端子
					vocreatebyEnd.setRES_TYPE_ID("315");
					vocreatebyEnd.setPARENT_RES_ID(rs.getString("cnt_box_id"));
					vocreatebyEnd.setPARENT_RES_NO(rs.getString("cnt_box_no"));
					vocreatebyEnd.setPARENT_RES_TYPE("交接箱");// 交接箱
					vocreatebyEnd.setPARENT_RES_TYPE_ID("803");					
					vocreatebyEnd.setDireId(rs.getString("dire_id"));
					vocreatebyEnd.setDireNo(rs.getString("dire_no"));
					vocreatebyEnd.setDireName(rs.getString("dire_name"));

				}
			}
		} catch (DAOException daoExp) {
			rtnVO.setIReturnFlag(-1);
			rtnVO.setRtnMessage(new StringBuffer("getADSLMdfTerm error:")
					.append(daoExp.getMessage()).toString());
			daoExp.printStackTrace();

		} catch (SQLException sqlExp) {
			rtnVO.setIReturnFlag(-1);
			rtnVO.setRtnMessage(new StringBuffer("getADSLMdfTerm error:")
					.append(sqlExp.getMessage()).toString());
			sqlExp.printStackTrace();
		} finally {
			cleanUp(connection, null, ps, rs);
		}

		return vocreatebyEnd;
	}


	/**
	 * Uses the caller's connection and never closes it: cleanUp gets null for the connection. The
	 * status update below therefore commits or rolls back with the caller's transaction.
	 */
	public VOcreateRouteByEndLine getPreConnectTermForOccupy(
			Connection connection, VOcreateRouteByEndLine curTerm,
			Collection connectLst, ReturnInfoVO rtnVO) {
		PreparedStatement ps = null;
		ResultSet rs = null;
		VOcreateRouteByEndLine preTerm = new VOcreateRouteByEndLine();
		try {
			// 判断当前端子是否是末端,如果curTerm.getIS_CONJUNCTION()==2说明
			// 当前端子已经作为一个预联端子
			if (curTerm.getIS_CONJUNCTION().compareTo("2") == 0) {
				return curTerm;
			}
			// Only link_type '0' lines count. The linked term is read from whichever end is not
			// curTerm, so both selects alias their columns to the same z_* names.
			ps = connection
					.prepareStatement(
							"select /*+ FIRST_ROWS */ a.z_type_id z_type_id, a.z_id z_id, "
									+ " a.z_eqp_type_id z_eqp_type_id, a.z_eqp_id z_eqp_id from rme_elec_line a "
									+ "where a.a_type_id = ? and a.a_id = ? and a.delete_state = '0'"
									+ " and a.link_type = '0' union all select a.a_type_id z_type_id, a.a_id z_id, "
									+ "a.a_eqp_type_id z_eqp_type_id, a.a_eqp_id z_eqp_id from rme_elec_line a "
									+ "where a.z_type_id = ? and a.z_id = ? and a.delete_state = '0'"
									+ " and a.link_type = '0' ");

			ps.setString(1, curTerm.getRES_TYPE_ID());
			ps.setString(2, curTerm.getRES_ID());
			ps.setString(3, curTerm.getRES_TYPE_ID());
			ps.setString(4, curTerm.getRES_ID());
			rs = ps.executeQuery();
			// No linked line gives null. Callers cannot tell this from an error unless they also
			// check the flag on rtnVO.
			if (rs.next()) {
				preTerm.setPARENT_RES_ID(rs.getString("z_eqp_id"));
				preTerm.setPARENT_RES_TYPE_ID(rs.getString("z_eqp_type_id"));
				preTerm.setRES_ID(rs.getString("z_id"));
				preTerm.setRES_TYPE_ID(rs.getString("z_type_id"));

				// The table and key column to update depend on the linked term's resource type and
				// are read from pub_object_property.
				ps = connection
						.prepareStatement("select field_update_table, field_update_name from pub_object_property where res_type_id = ?"
								+ " and is_keyfield='1' ");
				ps.setString(1, preTerm.getRES_TYPE_ID());
				rs = ps.executeQuery();
				String fieldUpdateTable = "";
				String fieldUpdateName = "";

				if (rs.next()) {
					fieldUpdateTable = rs.getString("field_update_table");
					fieldUpdateName = rs.getString("field_update_name");
				} else {
					// A type with no key-field row aborts before any update, with the error text
					// built from RIM_0029 and RIM_0030.
					throw new DAOException(new StringBuffer(
							getRimErrorDesc("RIM_0029")).append(
							preTerm.getRES_TYPE_ID()).append(
							getRimErrorDesc("RIM_0030")).toString());
				}

				// Table and column names cannot be bind parameters, so they are concatenated from
				// the metadata. Only the state and the id are bound.
				ps = connection
						.prepareStatement(new StringBuffer("update ").append(
								fieldUpdateTable).append(
								" set opr_state_id = ? where ").append(
								fieldUpdateName).append(
								" = ? and delete_state = '0' ").toString());
				// This variant writes "170003". getPreConnectTerm writes "170002", the same code
				// chgLineRouteForFLow uses for operation "3".
				ps.setString(1, "170003");
				ps.setString(2, preTerm.getRES_ID());
				ps.executeUpdate();

				// Both ends are marked "2" so neither is expanded again. The new term sits one
				// layer deeper: LAYER "3" gives "4".
				curTerm.setIS_CONJUNCTION("2");
				// A LAYER that is not numeric throws NumberFormatException. Neither catch handles
				// it, so it propagates to the caller.
				int curLayer = Integer.parseInt(curTerm.getLAYER());
				curLayer++;
				preTerm.setIS_CONJUNCTION("2");
				preTerm.setLAYER(String.valueOf(curLayer));
				connectLst.add(preTerm);
			} else {
				return null;
			}
		} catch (DAOException daoExp) {
			rtnVO.setIReturnFlag(-1);
			rtnVO.setRtnMessage(new StringBuffer("getPreConnectTerm error:")
					.append(daoExp.getMessage()).toString());
			daoExp.printStackTrace();
			return null;
		} catch (SQLException sqlExp) {
			rtnVO.setIReturnFlag(-1);
			rtnVO.setRtnMessage(new StringBuffer("getPreConnectTerm error:")
					.append(sqlExp.getMessage()).toString());
			sqlExp.printStackTrace();
			return null;
		} finally {
			cleanUp(null, null, ps, rs);
		}
		return preTerm;
	}

	/**
	 * Same walk as getPreConnectTermForOccupy, but on a connection of its own, so the status
	 * update is not part of any caller transaction.
	 */
	public VOcreateRouteByEndLine getPreConnectTerm(VOcreateRouteByEndLine curTerm,
			Collection connectLst, ReturnInfoVO rtnVO) {
		Connection connection = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		VOcreateRouteByEndLine preTerm = new VOcreateRouteByEndLine();
		try {
			// 判断当前端子是否是末端,如果curTerm.getIS_CONJUNCTION()==2说明
			// 当前端子已经作为一个预联端子
			if (curTerm.getIS_CONJUNCTION().compareTo("2") == 0) {
				return curTerm;
			}
			String sql = "select /*+ FIRST_ROWS */ a.z_type_id z_type_id, a.z_id z_id,  a.z_eqp_type_id z_eqp_type_id, "
					+ "a.z_eqp_id z_eqp_id from rme_elec_line a where a.a_type_id = ? and a.a_id = ? "
					+ "and a.delete_state = '0' and a.link_type = '0' union all select a.a_type_id z_type_id, a.a_id z_id, "
					+ "a.a_eqp_type_id z_eqp_type_id, a.a_eqp_id z_eqp_id from rme_elec_line a where "
					+ "a.z_type_id = ? and a.z_id = ? and a.delete_state = '0' and a.link_type = '0' ";
			connection = this.createConnection();
			ps = connection.prepareStatement(sql);

			ps.setString(1, curTerm.getRES_TYPE_ID());
			ps.setString(2, curTerm.getRES_ID());
			ps.setString(3, curTerm.getRES_TYPE_ID());
			ps.setString(4, curTerm.getRES_ID());
			rs = ps.executeQuery();
			if (rs.next()) {
				preTerm.setPARENT_RES_ID(rs.getString("z_eqp_id"));
				preTerm.setPARENT_RES_TYPE_ID(rs.getString("z_eqp_type_id"));
				preTerm.setRES_ID(rs.getString("z_id"));
				preTerm.setRES_TYPE_ID(rs.getString("z_type_id"));

				ps = connection
						.prepareStatement("select field_update_table, field_update_name from pub_object_property "
								+ "where res_type_id = ? and is_keyfield='1' ");
				ps.setString(1, preTerm.getRES_TYPE_ID());
				rs = ps.executeQuery();
				String fieldUpdateTable = "";
				String fieldUpdateName = "";

				if (rs.next()) {
					fieldUpdateTable = rs.getString("field_update_table");
					fieldUpdateName = rs.getString("field_update_name");
				} else {
					throw new DAOException(new StringBuffer(
							getRimErrorDesc("RIM_0029")).append(
							preTerm.getRES_TYPE_ID()).append(
							getRimErrorDesc("RIM_0030")).toString());
				}

				ps = connection
						.prepareStatement(new StringBuffer("update ").append(
								fieldUpdateTable).append(
								" set opr_state_id = ? where ").append(
								fieldUpdateName).append(
								" = ? and delete_state = '0' ").toString());
				ps.setString(1, "170002");
				ps.setString(2, preTerm.getRES_ID());
				ps.executeUpdate();

				curTerm.setIS_CONJUNCTION("2");
				int curLayer = Integer.parseInt(curTerm.getLAYER());
				curLayer++;
				preTerm.setIS_CONJUNCTION("2");
				preTerm.setLAYER(String.valueOf(curLayer));
				connectLst.add(preTerm);
			} else {
				return null;
			}
		} catch (DAOException daoExp) {
			rtnVO.setIReturnFlag(-1);
			rtnVO.setRtnMessage(new StringBuffer("getPreConnectTerm error:")
					.append(daoExp.getMessage()).toString());
			daoExp.printStackTrace();
			return null;
		} catch (SQLException sqlExp) {
			rtnVO.setIReturnFlag(-1);
			rtnVO.setRtnMessage(new StringBuffer("getPreConnectTerm error:")
					.append(sqlExp.getMessage()).toString());
			sqlExp.printStackTrace();
			return null;
		} finally {
			cleanUp(connection, null, ps, rs);
		}
		return preTerm;
	}



	/* 链路更线改线 */
	public String chgLineRouteForFLow(Collection linkList, String rcoSubId,
			String relaId, String accessId, String arcAccessIdOld,
			String operation, String oldOprStateId, String modifyOp,
			ReturnInfoVO rtnVO) {

		String orderId = "";
		String actType = "";
		String arcAccessId = "";
		String oprStateId = "";
		String linkId = "";
		Connection connection = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		String accessType = "";
		String mntStateId = "";
		String telno = "";
		String commid = "";
		String commname = "";

		try {
			connection = this.createConnection();
			// The original auto-commit setting is saved so it can be restored after the commit.
			boolean isauto = connection.getAutoCommit();
			// The order, the link rows and the change detail must be written together. With
			// auto-commit off, any failure below can be rolled back as one unit.
			connection.setAutoCommit(false);
			RIMDAOFactory daofactory = RIMDAOFactory
					.getDAOFactory(1);
			AssignPubDAO assignPubDAO = daofactory.getAssignPubDAO();

			if (assignPubDAO == null) {
				throw new DAOException("获取数据库连接出错");
			}
			if (rcoSubId == null || rcoSubId.compareTo("") == 0) {
				throw new DAOException("the rcoSubId is invalid");
			}

			// operation "1" records the new access id with state 170003. Operation "3" records the
			// old access id with state 170002. Any other value aborts before anything is written.
			if (operation.compareTo("1") == 0) { // 更线
				actType = "1";
				arcAccessId = accessId;
				oprStateId = "170003";
			} else if (operation.compareTo("3") == 0) { // 改线
				actType = "0";
				arcAccessId = arcAccessIdOld;
				oprStateId = "170002";
			} else {
				throw new DAOException("未知操作动作，无法更线、改线");
			}

			VOAsnResChg asnReschg = new VOAsnResChg();
			asnReschg.setAccessId(accessId);
			asnReschg.setActType(actType);
			asnReschg.setModifyOp(modifyOp);
			asnReschg.setRelaId(relaId);
			asnReschg.setArcAccessId(arcAccessId);
			asnReschg.setRcoSubId(rcoSubId);

			orderId = assignPubDAO.getOrderId(connection, ps, rs, asnReschg,
					operation, rtnVO);

			// The helpers report failure through rtnVO instead of throwing. Each flag check turns
			// that into a DAOException so the catch rolls back the work already done.
			if (rtnVO.getIReturnFlag() == -1) {
				throw new DAOException(rtnVO.getRtnMessage());
			}

			if (orderId == null || orderId.compareTo("") == 0) {
				throw new DAOException("orderId is invalid");
			}

			// The id returned here keys both the maintenance-state lookup and the detail row, so
			// this call must run first.
			linkId = insertResLinkForFlow(connection, ps, rs, orderId, linkList,
					modifyOp,rtnVO);

			if (rtnVO.getIReturnFlag() == -1) {
				throw new DAOException(rtnVO.getRtnMessage());
			}
			mntStateId = assignPubDAO.getMntStateByLinkId(connection, ps, rs,
					linkId, actType, accessId, arcAccessIdOld, rtnVO);

			if (rtnVO.getIReturnFlag() == -1) {
				throw new DAOException(rtnVO.getRtnMessage());
			}

			VOAsnResChgDetail resChgDetail = new VOAsnResChgDetail();
			resChgDetail.setAccessType("3");
			resChgDetail.setLinkId(linkId);
			resChgDetail.setMntStateId(mntStateId);
			resChgDetail.setOldOprStateId(oldOprStateId);
			resChgDetail.setOprStateId(oprStateId);
			resChgDetail.setOrderId(orderId);

			assignPubDAO.insAsnResChgDetail(connection, ps, rs, resChgDetail,
					rtnVO);

			if (rtnVO.getIReturnFlag() == -1) {
				throw new DAOException(rtnVO.getRtnMessage());
			}

			connection.commit();
			// Auto-commit is only restored on this success path. On failure the connection goes to
			// cleanUp still in manual-commit mode after the rollback.
			connection.setAutoCommit(isauto);
		} catch (DAOException daoExp) {
			// orderId is returned even on failure and may already hold a value if the failure came
			// after getOrderId. Callers must check the flag on rtnVO, not the returned id.
			if (connection != null) {
				try {
					connection.rollback();
				} catch (SQLException sqle1) {
					sqle1.printStackTrace();
				}
			}
			rtnVO.setIReturnFlag(-1);
			rtnVO.setRtnMessage(new StringBuffer("chgLineRouteForFLow error:")
					.append(daoExp.getMessage()).toString());
			daoExp.printStackTrace();
			return orderId;

		} catch (SQLException sqlExp) {
			if (connection != null) {
				try {
					connection.rollback();
				} catch (SQLException sqle2) {
					sqle2.printStackTrace();
				}
			}
			rtnVO.setIReturnFlag(-1);
			rtnVO.setRtnMessage(new StringBuffer("chgLineRouteForFLow error:")
					.append(sqlExp.getMessage()).toString());
			sqlExp.printStackTrace();
			return orderId;
		} finally {
			cleanUp(connection, null, ps, rs);
		}

		return orderId;
	}
}
