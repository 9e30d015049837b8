package com.talletia.resmaster.logic.dat.dispatch;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.logic.dat.dispatch.vo.mainCircuitVO;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Data access for circuit routing and circuit collection. All methods share the one connection
 * held in conn.
 */
public class UserCircuitDesign extends AbstractDAOImpl {

	/**
	 * Opened on first use and reused. getRouteName and getAllCircuitfoForCollect close it and set
	 * it back to null, so the next call opens a new one. The high-channel checks pass null to
	 * cleanUp and leave it open.
	 */
	private Connection conn = null;
	/**
	 * Only "0" in this class. When "1", port and terminal columns and an extra optical-road branch
	 * are added to the collect query, and one more bind parameter is needed.
	 */
	private String isHB = "0";

	/**
	 * True if any transmission-circuit resource (type 1007) on the operation's route runs through
	 * a high-order channel. Any exception also returns false, so false does not tell "no" from
	 * "failed".
	 */
	public boolean isFromHighChannel(String opr_id) {
		PreparedStatement pst = null;
		ResultSet rst = null;
		String strSql = "";

		List l = new ArrayList();

		try {
			if (conn == null) {
				conn = this.getConnection();
			}
			strSql = new StringBuffer()
					.append("select distinct res_id from pub_opr_route where delete_state='0' and opr_id=?")
					.append(" and res_type_id='1007'")
					.toString();
			pst = conn.prepareStatement(strSql);
			pst.setString(1, opr_id);
			rst = pst.executeQuery();
			while (rst.next()) {
				l.add(rst.getString("res_id"));
			}
			pst.close();
			rst.close();
			// Stops at the first circuit that matches.
			for (int i = 0; i < l.size(); i++)
				if (this.isFromHighOrderChannel((String) l.get(i)))
					return true;
			return false;
		} catch (Exception ex) {
			ex.printStackTrace();
			return false;
		} finally {
			this.cleanUp(null, null, pst, rst);
		}
	}

	/**
	 * True when at least one non-deleted route entry of the circuit is a channel flagged
	 * is_high_channel = '1'. Only whether a row exists matters.
	 */
	public boolean isFromHighOrderChannel(String strcircuit_id) {
		PreparedStatement pst = null;
		ResultSet rst = null;
		String strSql = "";
		try {
			if (conn == null) {
				conn = this.getConnection();
			}

			strSql = new StringBuffer()
					.append("select ch.channel_id from trs_circuit_route cir,trs_channel ch where ch.channel_id=cir.route_id and cir.circuit_id=?")
					.append(
							" and ch.is_high_channel='1' and cir.delete_state='0' and ch.delete_state='0'")
					.toString();
			pst = conn.prepareStatement(strSql);
			pst.setString(1, strcircuit_id);
			rst = pst.executeQuery();
			if (rst.next()) {
				pst.close();
				rst.close();
				return true;
			} else
				return false;
		} catch (Exception ex) {
			ex.printStackTrace();
			return false;
		} finally {
			this.cleanUp(null, null, pst, rst);
		}

	}

	/**
	 * Builds an HTML route text from the route entries, in route_no then serial_no order. bOldOpr
	 * reads the history table instead of the live one.
	 */
	public String getRelayCircuitTextRouteDesc(int intFlag, String opr_id,
			boolean bOldOpr, boolean isReversed) {
		String str_ReturnStr = "";
		PreparedStatement pst = null;
		ResultSet rst = null;
		String strSql = "";
		if (bOldOpr) {
			strSql = new StringBuffer()
					.append(
							"select res_id,serial_no,res_type_id,route_name from pub_opr_route_history aa ")
					.append(" where aa.delete_state = '0'  and aa.opr_id = ?")
					.append(" order by aa.route_no,aa.serial_no").append(" asc ")
					.toString();
		} else {
			strSql = new StringBuffer()
					.append(
							"select res_id,serial_no,res_type_id,route_name from pub_opr_route aa ")
					.append(" where aa.delete_state = '0'  and aa.opr_id = ?")
					.append(" order by aa.route_no,aa.serial_no").append(" asc ")
					.toString();
		}
		try {
			if (conn == null) {
				conn = this.getConnection();
			}
			this.cleanUp(null, null, pst, rst);
			pst = conn.prepareStatement(strSql);
			pst.setString(1, opr_id);
			rst = pst.executeQuery();
			while (rst.next()) {
				String res_id = rst.getString("res_id");
				String res_type_id = rst.getString("res_type_id");
				String route_name = "";
				// 得到路由名称
				if (res_type_id.compareToIgnoreCase("700") == 0) {
					route_name = rst.getString("route_name");
				} else {
					route_name = getRouteName(Integer.parseInt(res_type_id),
							res_id);
				}

				// Empty names are skipped, so there is never an empty segment or a leading
				// separator.
				if (route_name.compareToIgnoreCase("") != 0) {
					if (str_ReturnStr.compareToIgnoreCase("") == 0) {
						str_ReturnStr = route_name;
					} else {
						// Reversed prepends each name. For names A, B, C the result is "C<br> →
						// B<br> → A" instead of "A<br> → B<br> → C".
						if (isReversed) {
							str_ReturnStr = new StringBuffer().append(
									route_name).append("<br> → ").append(
									str_ReturnStr).toString();
						} else {
							str_ReturnStr = new StringBuffer().append(
									str_ReturnStr).append("<br> → ").append(
									route_name).toString();
						}
					}
				}
			}
		} catch (SQLException sqlex) {
			sqlex.printStackTrace();
			return str_ReturnStr;
		} finally {
			this.cleanUp(null, null, pst, rst);
		}
		return str_ReturnStr;
	}
	/**
	 * Returns "equipment port" text for the resource types 310, 315, 317, 2444 and 2562. Any other
	 * type gives "".
	 */
	public String getRouteName(int iRes_typ_id, String str_Res_ID) {
		String str_return = "";
		String strSql = "";
		// 按资源类型选择设备名称和端口号等信息
		switch (iRes_typ_id) {
		// Port: resolved through card, slot and shelf to the equipment that owns the shelf.
		case 310:
			strSql = new StringBuffer()
					.append(" select f1.eqp_id,f1.eqp_name,f1.res_type_id,a1.port_id,a1.port_no from ")
					.append(" rme_port a1, rme_card b1, rme_slot c1, rme_slot_card d1, ")
					.append(" rme_eqp f1, rme_res_union g1")
					.append(" where  f1.delete_state = '0' and a1.delete_state = '0' and b1.delete_state = '0' ")
					.append(" and c1.delete_state = '0' and g1.delete_state = '0' ")
					.append(" and a1.card_id = b1.card_id and b1.card_id = d1.card_id ")
					.append(" and d1.slot_id = c1.slot_id and c1.shelf_id = g1.z_res_id ")
					.append(" and f1.eqp_id = g1.a_res_id and a1.port_id = ?")
					.toString();

			break;
		// Terminals have no equipment, so eqp_name is selected as ''.
		case 315:
			strSql = new StringBuffer()
					.append(" select '' as eqp_name,a.term_no as port_no from rme_elec_term a ")
					.append(" where a.term_id = ?").toString();
			break;
		case 317:
			strSql = new StringBuffer()
					.append("select '' as eqp_name,a.term_no as port_no from rme_optic_term a ")
					.append(" where a.term_id = ?").toString();
			break;
		// Sub-port: the equipment is found through its super port a1, and a2 is the port asked
		// for.
		case 2444:
			strSql = new StringBuffer()
					.append(" select f1.eqp_id,f1.eqp_name,f1.res_type_id,a2.port_id,a2.port_no from ")
					.append(" rme_port a1,rme_port a2, rme_card b1, rme_slot c1, rme_slot_card d1, ")
					.append(" rme_eqp f1, rme_res_union g1")
					.append(" where  f1.delete_state = '0' and a1.delete_state = '0' and b1.delete_state = '0' ")
					.append(" and c1.delete_state = '0' and g1.delete_state = '0' ")
					.append(" and a2.super_port_id = a1.port_id and a1.card_id = b1.card_id and b1.card_id = d1.card_id ")
					.append(" and d1.slot_id = c1.slot_id and c1.shelf_id = g1.z_res_id ")
					.append(" and f1.eqp_id = g1.a_res_id and a2.port_id = ?")
					.toString();
			break;
		// Timeslot: the whole label is built in SQL as "eqp port-eqp ts" and port_no is '', so the
		// else branch below returns it as is.
		case 2562:
			strSql = new StringBuffer()
					.append("select f1.eqp_id,f1.eqp_name||' '||a1.port_no || '-'||f1.eqp_name||' '|| ")
					.append(" h1.ts_no as eqp_name, ''as port_no from ")
					.append(" rme_port a1, rme_card b1, rme_slot c1, rme_slot_card d1, ")
					.append(" rme_eqp f1, rme_res_union g1, an_ts h1 where ")
					.append(" g1.delete_state = '0' and a1.card_id = b1.card_id and b1.card_id = d1.card_id ")
					.append(" and d1.slot_id = c1.slot_id and c1.shelf_id = g1.z_res_id ")
					.append(" and f1.eqp_id = g1.a_res_id and a1.port_id = h1.parent_id ")
					.append(" and h1.ts_id = ?")
					.toString();
			break;
		default:
			return "";
		}

		PreparedStatement sm = null;
		ResultSet rs = null;
		String str_port_no = null;
		String str_eqp_name = null;
		try {
			if (conn == null) {
				conn = this.getConnection();
			}
			sm = conn.prepareStatement(strSql);
			sm.setString(1, str_Res_ID);
			rs = sm.executeQuery();

			// If several rows match, the last row's values are used.
			while (rs.next()) {
				str_port_no = rs.getString("port_no");
				str_eqp_name = rs.getString("eqp_name");
			}
			// 得到端口名称
			if (str_port_no.compareToIgnoreCase("") != 0) {
				str_return = new StringBuffer().append(str_eqp_name).append(" ")
						.append(str_port_no).toString();
			} else {
				str_return = str_eqp_name;
			}
			if (sm != null) {
				sm.close();
			}
		} catch (SQLException ex) {
			ex.printStackTrace();
			return str_return;
		} finally {
			// Closes the shared connection and clears the field, so the next use reopens it.
			this.cleanUp(conn, null, null, rs);
			conn = null;
		}
		return str_return;
	}
	// 取电路信息(附带光缆)(带上电路的起始端)
	public mainCircuitVO[] getAllCircuitfoForCollect(String[] astrFromto,
			int intCircuitInfo) {
		ArrayList circuitsListDown = new ArrayList();

		ArrayList circuitsList = new ArrayList();
		ArrayList circuits = new ArrayList();
		circuitsListDown.clear();

		String strSqlStatement = null;
		PreparedStatement pstmt = null;
		ResultSet rst = null;

		if (astrFromto == null) {
			return null;
		}

		try {
			if (conn == null) {
				conn = this.getConnection();
			}
			for (int i = 0; i < astrFromto.length; i++) {
				// The work lists are reused for each ID. The sub-circuit array is copied out by
				// toArray before the next clear.
				circuits.clear();
				circuitsList.clear();
				String strBusID = astrFromto[i].trim();

				// The union branches are matched by column position, so each branch must list the
				// same columns in the same order.
				strSqlStatement = " select * from ("
																	// 取电路

						+ "select c.circuit_id,c.circuit_no,"
						+ "(select desc_china from pub_restriction where serial_no=c.circuit_rate) circuit_rate,"
						+ "(select desc_china from pub_restriction where serial_no=c.opr_state_id) opr_state,";
				if (isHB.equals("1")) {
					strSqlStatement = new StringBuffer()
							.append(strSqlStatement)
							.append(
									"c.a_port_id,c.z_port_id,c.a_term_id,c.z_term_id,sf_get_port_no(c.a_port_id) a_port_no,sf_get_port_no(c.z_port_id) z_port_no,(select term_no from vie_rme_term where delete_state='0' and term_id=c.a_term_id) a_term_no,(select term_no from vie_rme_term where delete_state='0' and term_id=c.z_term_id) z_term_no,")
							.toString();
				}
				// Transmission circuits, labelled type 1007. Circuit type 10070709 is left out.
				strSqlStatement = new StringBuffer().append(strSqlStatement)
						.append("'传输电路' circuit_type,")
						.append("1007 circuit_type_id,trim(c.atom_id) as atom_id,")
						.append("ra.china_name a_room,rz.china_name z_room ")
						.append(
								"from (select * from trs_circuit where nvl(delete_state,'0')='0') c,")
						.append(
								"(select * from spc_room where nvl(delete_state,'0')='0') ra,")
						.append(
								"(select * from spc_room where nvl(delete_state,'0')='0') rz ")
						.append("where trim(c.atom_id)=?").append(
								" and c.begin_room_id=ra.room_id(+) ").append(
								"and c.end_room_id=rz.room_id(+) ").append(
								"and c.circuit_type<>10070709 ").toString();
				if (isHB.equals("1")) {
					// 取光路
					strSqlStatement = new StringBuffer()
							.append(strSqlStatement)
							.append(
									" union all select c.opt_road_id circuit_id,c.opt_road_no circuit_no,")
							.append(
									"(select desc_china from pub_restriction where serial_no =c.rate) circuit_rate,")
							.append(
									"(select desc_china from pub_restriction where serial_no = c.opr_state_id) opr_state,")
							.append(
									"c.a_port_id,c.z_port_id,'' a_term_id,'' z_term_id,sf_get_port_no(c.a_port_id) a_port_no,sf_get_port_no(c.z_port_id) z_port_no,'' a_term_no,'' z_term_no,")
							.append("'光路' circuit_type,")
							.append(
									"1008 circuit_type_id,trim(c.atom_id) as atom_id,")
							.append(
									"ra.china_name a_room,rz.china_name z_room ")
							.append(
									"from (select * from opt_road where nvl(delete_state, '0') = '0') c,")
							.append(
									"(select * from spc_room where nvl(delete_state, '0') = '0') ra,")
							.append(
									"(select * from spc_room where nvl(delete_state, '0') = '0') rz ")
							.append("where trim(c.atom_id)=?").append(
									" and c.begin_room_id = ra.room_id(+) ")
							.append("and c.end_room_id = rz.room_id(+) ")
							.toString();
				}
				// This optical-road branch matches the ID against srv_instance.dis_seq instead of
				// atom_id, and returns dis_seq as atom_id.
				strSqlStatement = new StringBuffer().append(strSqlStatement)
						.append(
								" union all select c.opt_road_id circuit_id,c.opt_road_no circuit_no,")
						.append(
								"(select desc_china from pub_restriction where serial_no =c.rate) circuit_rate,")
						.append(
								"(select desc_china from pub_restriction where serial_no = c.opr_state_id) opr_state,")
						.append("'光路' circuit_type,")
						.append(
								"1008 circuit_type_id,c.dis_seq as atom_id,")
						.append("ra.china_name a_room,rz.china_name z_room ")
						.append("from ")
						.append("(select m.*,n.dis_seq from opt_road m,")
						.append(
								" (select distinct route_id,dis_seq from srv_instance where dis_seq = ?")
						.append(
								" and delete_state = '0') n ")
						.append(
								"where m.opt_road_id=n.route_id and m.delete_state = '0') c,")
						.append("(select * from spc_room where nvl(delete_state, ")
						.append("'0') = '0') ra,")
						.append(
								"(select * from spc_room where nvl(delete_state, '0') = '0') rz ")
						.append(
								"where c.begin_room_id = ra.room_id(+) and c.end_room_id = rz.room_id(+) ")
						.toString();

				strSqlStatement = new StringBuffer()
						.append(strSqlStatement)
						.append(
								" union all select c.circuit_id,c.circuit_no, ")
						.append(
								"(select desc_china from pub_restriction where serial_no=c.circuit_rate) circuit_rate, ")
						.append(
								"(select desc_china from pub_restriction where serial_no=c.opr_state_id) opr_state,")
						.toString();
				if (isHB.equals("1")) {
					strSqlStatement = new StringBuffer()
							.append(strSqlStatement)
							.append(
									"c.a_port_id,c.z_port_id,c.a_term_id,c.z_term_id,sf_get_port_no(c.a_port_id) a_port_no,sf_get_port_no(c.z_port_id) z_port_no,(select term_no from vie_rme_term where delete_state='0' and term_id=c.a_term_id) a_term_no,(select term_no from vie_rme_term where delete_state='0' and term_id=c.z_term_id) z_term_no,")
							.toString();
				}
				strSqlStatement = new StringBuffer()
						.append(strSqlStatement)
						.append(
								" (select res_type from pub_res_type where res_type_id=c.res_type_id) circuit_type,")
						.append("c.res_type_id circuit_type_id,")
						.append("trim(c.atom_id) as atom_id, ")
						.append(
								"na.node_name a_room,nz.node_name z_room ")
						.append(
								" from (select * from pub_log_circuit where nvl(delete_state,'0')='0') c,")
						.append(
								" (select * from pub_log_node where nvl(delete_state,'0')='0') na,")
						.append(
								" (select * from pub_log_node where nvl(delete_state,'0')='0') nz ")
						.append(" where trim(c.atom_id)=?").append(
								" and c.a_node_id=na.node_id(+) ").append(
								" and c.z_node_id=nz.node_id(+) )").append(
								" order by").toString();
				// 0 ranks by fixed type: 2804, 2559, 156, 19, 1007, 1008, 2419, then all others
				// (99). Otherwise rows are ordered by distance from the requested type. For 1008,
				// type 1008 sorts at 0 and 1007 at 1, so an exact match always comes first.
				if (intCircuitInfo == 0) {

					strSqlStatement = new StringBuffer()
							.append(strSqlStatement)
							.append(
									" decode(circuit_type_id,2804,1,2559,2,156,3,19,4,1007,5,1008,6,2419,7,99)")
							.toString();
				} else {
					strSqlStatement = new StringBuffer().append(
							strSqlStatement).append("  abs(circuit_type_id - ")
							.append(Integer.toString(intCircuitInfo)).append(
									")").toString();
				}

				System.out.println(strSqlStatement);
				pstmt = conn.prepareStatement(strSqlStatement);
				// 每个子查询都按同一业务编号过滤
				int intParamCount = isHB.equals("1") ? 4 : 3;
				for (int k = 1; k <= intParamCount; k++) {
					pstmt.setString(k, strBusID);
				}
				rst = pstmt.executeQuery();

				boolean blnFirst = true;
				int intDownFlag = 0;

				int intTempIndex;
				while (rst.next()) {
					intDownFlag += 1;

					if (blnFirst) {
						blnFirst = false;
						// An exact type match would have sorted first. A differing first row means
						// this ID has no circuit of the requested type, so the ID is skipped.
						if (intCircuitInfo > 0
								&& rst.getInt("circuit_type_id") != intCircuitInfo) {
							break;
						}
						circuits.add(new mainCircuitVO());
						((mainCircuitVO) circuits.get(circuits.size() - 1))
								.setCircuitID(this.nvl_String(rst
										.getString("circuit_id"), ""));
						((mainCircuitVO) circuits.get(circuits.size() - 1))
								.setCircuitNo(nvl_String(rst
										.getString("circuit_no"), ""));
						((mainCircuitVO) circuits.get(circuits.size() - 1))
								.setCircuitRate(nvl_String(rst
										.getString("circuit_rate"), ""));
						((mainCircuitVO) circuits.get(circuits.size() - 1))
								.setCircuitType(nvl_String(rst
										.getString("circuit_type"), ""));
						((mainCircuitVO) circuits.get(circuits.size() - 1))
								.setCircuitTypeID(nvl_String(rst
										.getString("circuit_type_id"), ""));
						((mainCircuitVO) circuits.get(circuits.size() - 1))
								.setBusID(nvl_String(rst.getString("atom_id"),
										""));
						((mainCircuitVO) circuits.get(circuits.size() - 1))
								.setCircuitOpr(nvl_String(rst
										.getString("opr_state"), ""));
						((mainCircuitVO) circuits.get(circuits.size() - 1))
								.setCircuitBeginRoom(nvl_String(rst
										.getString("a_room"), ""));
						((mainCircuitVO) circuits.get(circuits.size() - 1))
								.setCircuiEndRoom(nvl_String(rst
										.getString("z_room"), ""));
						((mainCircuitVO) circuits.get(circuits.size() - 1))
								.setBusNo("TEST_BUSI");
						// These columns exist in the query only when isHB is "1".
						if (isHB.equals("1")) {
							((mainCircuitVO) circuits.get(circuits.size() - 1))
									.setA_port_id(nvl_String(rst
											.getString("a_port_id"), ""));
							((mainCircuitVO) circuits.get(circuits.size() - 1))
									.setZ_port_id(nvl_String(rst
											.getString("z_port_id"), ""));
							((mainCircuitVO) circuits.get(circuits.size() - 1))
									.setA_term_id(nvl_String(rst
											.getString("a_term_id"), ""));
							((mainCircuitVO) circuits.get(circuits.size() - 1))
									.setZ_term_id(nvl_String(rst
											.getString("z_term_id"), ""));
							((mainCircuitVO) circuits.get(circuits.size() - 1))
									.setA_port_no(nvl_String(rst
											.getString("a_port_no"), ""));
							((mainCircuitVO) circuits.get(circuits.size() - 1))
									.setZ_port_no(nvl_String(rst
											.getString("z_port_no"), ""));
							((mainCircuitVO) circuits.get(circuits.size() - 1))
									.setA_term_no(nvl_String(rst
											.getString("a_term_no"), ""));
							((mainCircuitVO) circuits.get(circuits.size() - 1))
									.setZ_term_no(nvl_String(rst
											.getString("z_term_no"), ""));
						}

					} else {
						// Always true here, because the first row has already set the counter to
						// 1.
						if (intDownFlag > 1) {
							circuitsList.add(new mainCircuitVO());
							intTempIndex = circuitsList.size() - 1;
							((mainCircuitVO) circuitsList.get(intTempIndex))
									.setCircuitID(this.nvl_String(rst
											.getString("circuit_id"), ""));
							((mainCircuitVO) circuitsList.get(intTempIndex))
									.setCircuitNo(nvl_String(rst
											.getString("circuit_no"), ""));
							((mainCircuitVO) circuitsList.get(intTempIndex))
									.setCircuitRate(nvl_String(rst
											.getString("circuit_rate"), ""));
							((mainCircuitVO) circuitsList.get(intTempIndex))
									.setCircuitType(nvl_String(rst
											.getString("circuit_type"), ""));
							((mainCircuitVO) circuitsList.get(intTempIndex))
									.setCircuitTypeID(nvl_String(rst
											.getString("circuit_type_id"), ""));
							((mainCircuitVO) circuitsList.get(intTempIndex))
									.setBusID(nvl_String(rst
											.getString("atom_id"), ""));
							((mainCircuitVO) circuitsList.get(intTempIndex))
									.setCircuitOpr(nvl_String(rst
											.getString("opr_state"), ""));
							((mainCircuitVO) circuitsList.get(intTempIndex))
									.setCircuitBeginRoom(nvl_String(rst
											.getString("a_room"), ""));
							((mainCircuitVO) circuitsList.get(intTempIndex))
									.setCircuiEndRoom(nvl_String(rst
											.getString("z_room"), ""));
							((mainCircuitVO) circuitsList.get(intTempIndex))
									.setBusNo("TEST_BUSI");

							if (isHB.equals("1")) {
								((mainCircuitVO) circuitsList.get(intTempIndex))
										.setA_port_id(nvl_String(rst
												.getString("a_port_id"), ""));
								((mainCircuitVO) circuitsList.get(intTempIndex))
										.setZ_port_id(nvl_String(rst
												.getString("z_port_id"), ""));
								((mainCircuitVO) circuitsList.get(intTempIndex))
										.setA_term_id(nvl_String(rst
												.getString("a_term_id"), ""));
								((mainCircuitVO) circuitsList.get(intTempIndex))
										.setZ_term_id(nvl_String(rst
												.getString("z_term_id"), ""));
								((mainCircuitVO) circuitsList.get(intTempIndex))
										.setA_port_no(nvl_String(rst
												.getString("a_port_no"), ""));
								((mainCircuitVO) circuitsList.get(intTempIndex))
										.setZ_port_no(nvl_String(rst
												.getString("z_port_no"), ""));
								((mainCircuitVO) circuitsList.get(intTempIndex))
										.setA_term_no(nvl_String(rst
												.getString("a_term_no"), ""));
								((mainCircuitVO) circuitsList.get(intTempIndex))
										.setZ_term_no(nvl_String(rst
												.getString("z_term_no"), ""));
							}
						}

					}

				}
				// A circuit from a single row gets no sub-circuit array set.
				if (intDownFlag > 1) {
					((mainCircuitVO) circuits.get(0))
							.setSubCircuitVO((mainCircuitVO[]) circuitsList
									.toArray(new mainCircuitVO[0]));
				}
				intTempIndex = 0;
				// Empty when the query returned no rows or the type check broke out on the first
				// row.
				if (circuits.size() > 0) {
					circuitsListDown.add(circuits.get(intTempIndex));// 电路信息
				}

			}

			return (mainCircuitVO[]) circuitsListDown
					.toArray(new mainCircuitVO[0]);
		} catch (Exception ex) {
			// Any failure discards the circuits already collected for earlier IDs and returns
			// null.
			ex.printStackTrace();
			return null;
		} finally {
			// Closes the shared connection. The next call on this object opens a new one.
			this.cleanUp(conn, null, pstmt, rst);
			conn = null;
		}
	}


	public boolean WriteVlanRouteForDesign(String strOldOprOrderID,
			String strNewOprOrderID) {
		// The new IDs arrive joined as fixed 24-character pieces. For a length of 50 this gives 2
		// pieces (0-24 and 24-48), and the last 2 characters are dropped. The return value is true
		// whatever each write does.
		int intLengthAllRoute = strNewOprOrderID.length() / 24;
		int i;
		for (i = 0; i < intLengthAllRoute; i++) {
			String strInsertNewOprOrderID = strNewOprOrderID.substring(i * 24,
					(i + 1) * 24);
			WriteVlanRoute(strOldOprOrderID, strInsertNewOprOrderID);
		}

		return true;
	}

}
