/*
 * Reads and writes opt_road rows and can push an operating-state change from one road down to the
 * routes recorded against it. Each public method takes its own connection from DatabaseConnection
 * and runs prepared statements. Every exception is printed and turned into false, or null for the
 * list query, and cleanUp in each finally block releases what was opened. updateOprState is the
 * only method that calls another: it reads routes through getOptRouteByOptRoad and hands matching
 * ones to a DAO fetched by name from DatabaseUtil.
 */
package com.talletia.resmaster.logic.service.dao.impl;

import com.talletia.resmaster.logic.service.config.DatabaseConnection;
import com.talletia.resmaster.logic.service.dao.OptRoadDAO;
import com.talletia.resmaster.logic.service.dao.TransChannelDAO;
import com.talletia.resmaster.logic.service.util.DatabaseUtil;
import com.talletia.resmaster.logic.service.util.TextUtil;
import com.talletia.resmaster.logic.service.vo.CommRouteVO;
import com.talletia.resmaster.logic.service.vo.OptRoadVO;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class OptRoadDAOImpl implements OptRoadDAO {

	public boolean insertOptRoad(OptRoadVO[] optRoadVO) {
		Connection con = DatabaseConnection.getConnection();
		PreparedStatement ps = null;

		// The key is built in SQL, not bound: prefix '00011008' joined to the next seq_opt_road_id
		// value left-padded with '0' to 16 characters, so nextval 42 gives '00011008' plus
		// '0000000000000042', 24 characters in all. The ten placeholders take setString indexes 1
		// to 10 in column order.
		String sql = "insert into opt_road(opt_road_id,opt_road_no,opt_road_name,opt_road_type,"
				+ "begin_room_id,end_room_id,a_id,z_id,a_port_id,z_port_id,opr_state_id) select "
				+ "'00011008'|| trim(lpad(to_char(seq_opt_road_id.nextval),16,0))"
				+ ",?,?,?,?,?,?,?,?,?,?" + " from dual";

		try {
			// Each element gets its own prepared statement and update, and no rollback is issued
			// for rows already written if a later one fails. With an empty array ps stays null, so
			// the close after the loop throws and the generic catch returns false.
			for (int i = 0; i < optRoadVO.length; i++) {
				ps = con.prepareStatement(sql);
				ps.setString(1, optRoadVO[i].getOpt_road_no());
				ps.setString(2, optRoadVO[i].getOpt_road_name());
				ps.setString(3, optRoadVO[i].getOpt_road_type());
				ps.setString(4, optRoadVO[i].getBegin_room_id());
				ps.setString(5, optRoadVO[i].getEnd_room_id());
				ps.setString(6, optRoadVO[i].getA_id());
				ps.setString(7, optRoadVO[i].getZ_id());
				ps.setString(8, optRoadVO[i].getA_port_id());
				ps.setString(9, optRoadVO[i].getZ_port_id());
				ps.setString(10, optRoadVO[i].getOpr_state_id());
				ps.executeUpdate();
			}
			ps.close();
			return true;
		} catch (SQLException sql_e) {
			sql_e.printStackTrace();
			TextUtil.sqlError(sql);
			return false;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			DatabaseConnection.cleanUp(con, null, null, ps, null);
		}
	}

	public boolean modifyOptRoad(OptRoadVO[] optRoadVO) {
		Connection con = DatabaseConnection.getConnection();
		PreparedStatement ps = null;

		// The key is the last placeholder, so it is bound at index 11 after the ten column values.
		String sql = "update opt_road set opt_road_no=?,opt_road_name=?,opt_road_type=?,"
				+ "begin_room_id=?,end_room_id=?,a_id=?,z_id=?,a_port_id=?,z_port_id=?,opr_state_id=?"
				+ " where opt_road_id=?";
		try {
			for (int i = 0; i < optRoadVO.length; i++) {
				ps = con.prepareStatement(sql);
				ps.setString(1, optRoadVO[i].getOpt_road_no());
				ps.setString(2, optRoadVO[i].getOpt_road_name());
				ps.setString(3, optRoadVO[i].getOpt_road_type());
				ps.setString(4, optRoadVO[i].getBegin_room_id());
				ps.setString(5, optRoadVO[i].getEnd_room_id());
				ps.setString(6, optRoadVO[i].getA_id());
				ps.setString(7, optRoadVO[i].getZ_id());
				ps.setString(8, optRoadVO[i].getA_port_id());
				ps.setString(9, optRoadVO[i].getZ_port_id());
				ps.setString(10, optRoadVO[i].getOpr_state_id());
				ps.setString(11, optRoadVO[i].getOpt_road_id());
				ps.executeUpdate();
			}
			ps.close();
			return true;
		} catch (SQLException sql_e) {
			sql_e.printStackTrace();
			TextUtil.sqlError(sql);
			return false;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			DatabaseConnection.cleanUp(con, null, null, ps, null);
		}

	}

	public boolean deleteOptRoad(String opt_road_id) {
		Connection con = DatabaseConnection.getConnection();
		PreparedStatement st = null;
		String sql = "";
		// The row is removed outright, with no delete_state condition, unlike the state update
		// below.
		sql = "delete from opt_road where opt_road_id=?";

		try {
			st = con.prepareStatement(sql);
			st.setString(1, opt_road_id);
			st.executeUpdate();
			st.close();
			return true;
		} catch (SQLException sql_e) {
			sql_e.printStackTrace();
			TextUtil.sqlError(sql);
			return false;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			DatabaseConnection.cleanUp(con, st, null, null, null);
		}

	}

	public boolean isRouted(String route_id) {
		Connection con = DatabaseConnection.getConnection();
		PreparedStatement st = null;
		ResultSet rs = null;
		String sql = "";

		sql = "select count(1) count from trs_seg_route " + "where delete_state='0' and route_id=?";

		try {
			st = con.prepareStatement(sql);
			st.setString(1, route_id);
			rs = st.executeQuery();

			if (rs.next()) {
				// The count is compared as a string, and only an exact "0" means no live
				// trs_seg_route row uses the route. No row at all is treated as routed, and any
				// exception yields false.
				if (rs.getString("count").equals("0")) {
					return false;
				} else {
					return true;
				}
			} else {
				st.close();
				rs.close();
				return true;
			}

		} catch (SQLException sql_e) {
			sql_e.printStackTrace();
			TextUtil.sqlError(sql);
			return false;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			DatabaseConnection.cleanUp(con, st, null, null, rs);
		}

	}

	public boolean updateOprState(String optRoad_id, String oprState_id, boolean isCascaded) {
		boolean flag = true;

		List routes = null;
		Connection con = DatabaseConnection.getConnection();
		PreparedStatement st = null;
		String sql = "";
		try {
			// Only rows with delete_state '0' change, and an unknown or deleted id updates nothing
			// yet still counts as success.
			sql = "update opt_road set opr_state_id=? where delete_state='0' and opt_road_id=?";

			st = con.prepareStatement(sql);
			st.setString(1, oprState_id);
			st.setString(2, optRoad_id);
			st.execute();
			st.close();

			if (isCascaded) {
				if (routes == null) {
					routes = getOptRouteByOptRoad(optRoad_id);
				}
				if (routes != null) {
					for (int i = 0; i < routes.size(); i++) {
						CommRouteVO route = (CommRouteVO) routes.get(i);
						TransChannelDAO trans_channelDao = null;
						// route_type is parsed as an int, so a null or non-numeric type throws and
						// ends the loop with false. Only type 10080001 is forwarded, with the same
						// state and cascade flag, and the forwarded call's result is not checked.
						switch (Integer.parseInt(route.getRes_type_id())) {
						case 10080001:
							trans_channelDao = (TransChannelDAO) DatabaseUtil
									.getDAOInstance("Trans_channel");
							trans_channelDao.updateOprState(route.getRes_id(), oprState_id,
									isCascaded);
							break;
						}
					}

					return flag;

				} else {
					flag = true;
					return flag;
				}

			} else {
				flag = true;
				return flag;
			}

		} catch (SQLException sql_e) {
			sql_e.printStackTrace();
			TextUtil.sqlError(sql);
			return false;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			DatabaseConnection.cleanUp(con, st, null, null, null);
		}

	}

	/**
	 * The id is matched against trs_circuit_route.circuit_id, and rows come back ordered by
	 * serial_no (order by 1). Each becomes a CommRouteVO with route_id, null mapped to "", and
	 * route_type.
	 */
	public List getOptRouteByOptRoad(String optRouteId) {
		List opt_routes = new ArrayList();
		Connection con = DatabaseConnection.getConnection();
		PreparedStatement st = null;
		ResultSet rs = null;
		String sql = "";

		sql = "select cir.serial_no,cir.route_id,cir.route_type from trs_circuit_route cir "
				+ "where cir.delete_state='0' and cir.circuit_id=?" + " order by 1";

		try {
			st = con.prepareStatement(sql);
			st.setString(1, optRouteId);
			rs = st.executeQuery();
			CommRouteVO vo = null;

			while (rs.next()) {
				vo = new CommRouteVO();
				vo.setRes_id(TextUtil.nvlString(rs.getString("route_id"), ""));
				vo.setRes_type_id(rs.getString("route_type"));
				opt_routes.add(vo);
			}
			st.close();
			rs.close();

			return opt_routes;
		} catch (SQLException sql_e) {
			sql_e.printStackTrace();
			TextUtil.sqlError(sql);
			// An empty list means no routes were found, while null means the query failed.
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			DatabaseConnection.cleanUp(con, st, null, null, rs);
		}
	}
}
