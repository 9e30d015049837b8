package com.talletia.resmaster.dispatchDesign.dao.daoimpl.oracle.resAssign;

import com.talletia.resmaster.dispatchDesign.dao.exception.DAOException;
import com.talletia.resmaster.dispatchDesign.dao.factory.OracleDAOFactory;
import com.talletia.resmaster.dispatchDesign.dao.factory.RIMDAOFactory;
import com.talletia.resmaster.dispatchDesign.dao.intf.resAssign.AssignLineDAO;
import com.talletia.resmaster.dispatchDesign.dao.intf.resAssign.AssignPubDAO;
import com.talletia.resmaster.dispatchDesign.dao.intf.resAssign.AssignServNbrDAO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOcreateRouteByEndLine;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOqryResAssignRela;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Oracle implementation of AssignPubDAO.
 */
public class OraAssignPubImpl extends OracleDAOFactory implements
		AssignPubDAO {

	private void nbrUndo(Connection conn, PreparedStatement stmt, ResultSet rs,
			int type, String phs, String phsType, String para1, String paraType) {
		try {
			ReturnInfoVO ri = new ReturnInfoVO();
			AssignServNbrDAO dao = RIMDAOFactory
					.getDAOFactory(1)
					.getAssignServNbrDAO();
			// Type 2 marks para1 with 170014 and a non-empty phs with 170001. Type 1 marks each
			// non-empty value with 170014. Any other type changes nothing.
			if (type == 2) {
				modResState(conn, stmt, rs, paraType, para1, "170014", ri);

				// ri is reused by every step, so a -1 from any call stops the remaining steps.
				if (ri.getIReturnFlag() == -1) {
					throw new DAOException(ri.getRtnMessage());
				}
				if (phs != null && phs.compareTo("") != 0)
					modResState(conn, stmt, rs, phsType, phs, "170001", ri);
				if (ri.getIReturnFlag() == -1) {
					throw new DAOException(ri.getRtnMessage());
				}
				// The relation delete runs only when the type is 6001.
				if (paraType.compareTo(String
						.valueOf(6001)) == 0) {
					dao.phsCodeDelRela(conn, stmt, rs, para1, paraType, ri);
				}
			} else if (type == 1) {
				if (para1.compareTo("") != 0) {
					modResState(conn, stmt, rs, paraType, para1, "170014", ri);

					if (ri.getIReturnFlag() == -1) {
						throw new DAOException(ri.getRtnMessage());
					}
					if (paraType.compareTo(String
							.valueOf(6001)) == 0) {
						dao.phsCodeDelRela(conn, stmt, rs, para1, paraType, ri);
						if (ri.getIReturnFlag() == -1) {
							throw new DAOException(ri.getRtnMessage());
						}
					}
				}
				if (phs.compareTo("") != 0) {
					modResState(conn, stmt, rs, phsType, phs, "170014", ri);

					if (ri.getIReturnFlag() == -1) {
						throw new DAOException(ri.getRtnMessage());
					}
					if (phsType.compareTo(String
							.valueOf(6001)) == 0) {
						dao.phsCodeDelRela(conn, stmt, rs, phs, phsType, ri);
						if (ri.getIReturnFlag() == -1) {
							throw new DAOException(ri.getRtnMessage());
						}
					}
				}
			}
		} catch (DAOException e) {
			e.printStackTrace();
			// Only the message is carried into the new DAOException, and the original trace is
			// printed here.
			throw new DAOException(e.getMessage());
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new DAOException(ex.getMessage());
		} finally {
			// Only the statement and result set are closed here. The connection belongs to the
			// caller and stays open.
			this.cleanUp(null, null, stmt, rs);
		}
	}

	public VOqryResAssignRela qryResInfo30(String inValue, int inType,
			ReturnInfoVO outRi) {
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;

		VOqryResAssignRela voqryresassignrela = new VOqryResAssignRela();
		try {
			conn = this.createConnection();
			AssignLineDAO lineDAO = RIMDAOFactory
					.getDAOFactory(1)
					.getAssignLineDAO();
			// 查询路由id
			StringBuffer sbSql = new StringBuffer();

			sbSql.append("select a.route_id ");
			sbSql.append("from srv_instance a ");

			// inType 1 matches on dis_seq and 2 on prod_inst_id. inValue is bound to that single
			// placeholder.
			if (inType == 1) {
				sbSql.append("where a.dis_seq = ? ");
			} else if (inType == 2) {
				sbSql.append("where a.prod_inst_id = ? ");
			}

			sbSql.append("and a.route_type = '829' ");
			sbSql.append("and a.delete_state = '0' ");
			sbSql.append("order by a.order_seq ");

			List routeIdList = new ArrayList();

			// 执行查询
			ps = conn.prepareStatement(sbSql.toString());
			ps.setString(1, inValue);
			rs = ps.executeQuery();

			while (rs.next()) {
				routeIdList.add(rs.getString("route_id"));
			}

			// 根据路由id，查询资源数据
			sbSql.setLength(0);

			sbSql.append("select a.link_id, a.res_type_id, a.res_id, a.seq, a.layer, ");
			sbSql.append("a.parent_res_type_id, a.parent_res_id, a.link_type_id, a.is_conjunction ");
			sbSql.append("from asn_link_route a ");
			sbSql.append("where a.link_id = ? ");
			sbSql.append("and a.delete_state = '0' ");
			sbSql.append("order by a.seq, a.layer ");

			if (!routeIdList.isEmpty()) {
				// 执行查询
				ps = conn.prepareStatement(sbSql.toString());

				List linkInfoList = new ArrayList();

				for (int i = 0; i < routeIdList.size(); i++) {
					// Each route id from srv_instance is bound as asn_link_route.link_id. Links
					// therefore come out grouped by route in order_seq order, then by seq and
					// layer.
					ps.setString(1, (String) routeIdList.get(i));
					rs = ps.executeQuery();

					while (rs.next()) {
						VOcreateRouteByEndLine voCreateRouteByEndLine = new VOcreateRouteByEndLine();
						voCreateRouteByEndLine.setLINK_ID(rs
								.getString("link_id"));
						voCreateRouteByEndLine.setLAYER(rs.getString("layer"));
						voCreateRouteByEndLine.setSEQ(rs.getString("seq"));
						voCreateRouteByEndLine.setLINK_TYPE_ID(rs
								.getString("link_type_id"));
						voCreateRouteByEndLine.setPARENT_RES_ID(rs
								.getString("parent_res_id"));
						voCreateRouteByEndLine.setPARENT_RES_TYPE_ID(rs
								.getString("parent_res_type_id"));
						voCreateRouteByEndLine.setRES_ID(rs.getString("res_id"));
						voCreateRouteByEndLine.setRES_TYPE_ID(rs
								.getString("res_type_id"));
						voCreateRouteByEndLine.setIS_CONJUNCTION(rs
								.getString("is_conjunction"));

						// The lookup gets the VO just built, together with this method's
						// connection and outRi.
						lineDAO
								.qryResInfoUseConn(conn, voCreateRouteByEndLine,
										outRi);

						linkInfoList.add(voCreateRouteByEndLine);
					}
				}

				// With no rows, linkInfo is left unset rather than set to an empty array.
				if (!linkInfoList.isEmpty()) {
					voqryresassignrela
							.setLinkInfo((VOcreateRouteByEndLine[]) linkInfoList
									.toArray(new VOcreateRouteByEndLine[0]));
				}
			}
		} catch (DAOException e) {
			// Errors are not thrown. The flag is set to -1 and the message gets a "qryResInfo30
			// error:" prefix. The VO is still returned, without linkInfo if the failure came
			// before this point.
			outRi.setIReturnFlag(-1);
			outRi.setRtnMessage("qryResInfo30 error:" + e.getMessage());
			e.printStackTrace();
		} catch (SQLException e) {
			outRi.setIReturnFlag(-1);
			outRi.setRtnMessage("qryResInfo30 error:" + e.getMessage());
			e.printStackTrace();
		} catch (Exception ex) {
			outRi.setIReturnFlag(-1);
			outRi.setRtnMessage("qryResInfo30 error:" + ex.getMessage());
			ex.printStackTrace();
		} finally {
			// This method opened the connection, so it closes it here along with the last
			// statement and result set.
			this.cleanUp(conn, null, ps, rs);
		}

		return voqryresassignrela;
	}

	public VOqryResAssignRela qryResInfoByLinkId(
			Connection conn,
			PreparedStatement ps,
			ResultSet rs,
			String linkId,
			ReturnInfoVO outRi) {

		VOqryResAssignRela voqryresassignrela = new VOqryResAssignRela();
		AssignLineDAO lineDAO = RIMDAOFactory
				.getDAOFactory(1)
				.getAssignLineDAO();

		try {
			// 根据路由id，查询资源数据
			StringBuffer sbSql = new StringBuffer();
			sbSql
					.append("select a.link_id, a.res_type_id, a.res_id, a.seq, a.layer, ");
			sbSql
					.append("a.parent_res_type_id, a.parent_res_id, a.link_type_id, a.is_conjunction ");
			sbSql.append("from asn_link_route a ");
			sbSql.append("where a.link_id = ? ");
			sbSql.append("and a.delete_state = '0' ");
			sbSql.append("order by a.seq, a.layer ");

			List linkInfoList = new ArrayList();

			// 执行查询
			ps = conn.prepareStatement(sbSql.toString());
			ps.setString(1, linkId);
			rs = ps.executeQuery();

			while (rs.next()) {
				VOcreateRouteByEndLine voCreateRouteByEndLine = new VOcreateRouteByEndLine();
				voCreateRouteByEndLine.setLINK_ID(rs.getString("link_id"));
				voCreateRouteByEndLine.setLAYER(rs.getString("layer"));
				voCreateRouteByEndLine.setSEQ(rs.getString("seq"));
				voCreateRouteByEndLine.setLINK_TYPE_ID(rs
						.getString("link_type_id"));
				voCreateRouteByEndLine.setPARENT_RES_ID(rs
						.getString("parent_res_id"));
				voCreateRouteByEndLine.setPARENT_RES_TYPE_ID(rs
						.getString("parent_res_type_id"));
				voCreateRouteByEndLine.setRES_ID(rs.getString("res_id"));
				voCreateRouteByEndLine.setRES_TYPE_ID(rs
						.getString("res_type_id"));
				voCreateRouteByEndLine.setIS_CONJUNCTION(rs
						.getString("is_conjunction"));

				// Same lookup as in qryResInfo30, on the caller's connection.
				lineDAO.qryResInfoUseConn(conn, voCreateRouteByEndLine, outRi);

				linkInfoList.add(voCreateRouteByEndLine);
			}

			if (!linkInfoList.isEmpty()) {
				voqryresassignrela
						.setLinkInfo((VOcreateRouteByEndLine[]) linkInfoList
								.toArray(new VOcreateRouteByEndLine[0]));
			}
		} catch (SQLException e) {
			// Here the message carries no method prefix, unlike in qryResInfo30.
			outRi.setIReturnFlag(-1);
			outRi.setRtnMessage(e.getMessage());
			e.printStackTrace();
		} catch (Exception ex) {
			outRi.setIReturnFlag(-1);
			outRi.setRtnMessage(ex.getMessage());
			ex.printStackTrace();
		} finally {
			// conn belongs to the caller and is left open. The ps and rs arguments are replaced
			// before use, so what the caller passed in is never read.
			this.cleanUp(null, null, ps, rs);
		}
		return voqryresassignrela;

	}
}
