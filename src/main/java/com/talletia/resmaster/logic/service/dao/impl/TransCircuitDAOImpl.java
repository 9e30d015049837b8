/*
 * Reads and writes transmission circuit rows in trs_circuit and in its route, channel, port and
 * time-slot tables through plain JDBC. Every method takes a connection from DatabaseConnection and
 * hands its objects to DatabaseConnection.cleanUp in a finally block. Failures are caught, printed
 * and turned into false, null or -1 instead of being thrown, and the failing SQL text goes to
 * TextUtil.sqlError. A change cycle runs through the *_his tables: backupForCircuit or
 * backupCircuitInfo copy live rows there, getOperationType reads them to classify the circuit, and
 * rollback or releaseHistoryRoute restore or release from them and then clear them. updateOprState
 * is the hub for state changes, called by deleteCircuit and stop, and it fans out to the channel
 * and port DAOs using the route list built by getCirRouteByCircuit.
 */
package com.talletia.resmaster.logic.service.dao.impl;

import com.talletia.resmaster.helpers.TransConstants;
import com.talletia.resmaster.logic.service.config.DatabaseConnection;
import com.talletia.resmaster.logic.service.dao.TransChannelDAO;
import com.talletia.resmaster.logic.service.dao.TransCircuitDAO;
import com.talletia.resmaster.logic.service.util.DatabaseUtil;
import com.talletia.resmaster.logic.service.util.TextUtil;
import com.talletia.resmaster.logic.service.vo.CommRouteVO;
import com.talletia.resmaster.logic.service.vo.CommVO;
import com.talletia.resmaster.logic.service.vo.LogicCircuitVO;
import com.talletia.resmaster.logic.service.vo.TransCircuitVO;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

/**
 * Has no instance fields, so calls share nothing except database rows and the prjCfg project flags
 * read from the TransCircuitDAO interface; those flags decide which optional columns and union
 * branches the queries include.
 */
public class TransCircuitDAOImpl implements TransCircuitDAO {
	public boolean modifyLogCircuit(String circuitNo, LogicCircuitVO logCirVO) {
		return false;
	}

	/**
	 * Builds an SQL string literal for the statements that are assembled by concatenation: each
	 * single quote is doubled and the whole value is wrapped in quotes, so a'b becomes 'a''b'.
	 */
	private static String quote(String value) {
		// A null value yields the bare keyword null, so the column or comparison gets SQL NULL
		// rather than the text "null".
		if (value == null) return "null";
		return "'" + value.replaceAll("'", "''") + "'";
	}

	/**
	 * Inserts one trs_circuit row per array element, and the database generates circuit_id in the
	 * same statement from a fixed prefix joined to the next seq_trs_circuit_id value. Returns true
	 * only when every element was executed. The method itself undoes nothing if a later element
	 * fails, so rows executed before the failure are not rolled back here.
	 */
	public boolean insertTrsCircuit(TransCircuitVO[] circuits) {
		Connection con = DatabaseConnection.getConnection();
		PreparedStatement sta = null;
		// The insert ... select ... from dual form lets the key be computed inside the insert:
		// to_char of the sequence value is left-padded with 0 to 16 characters, so a nextval of 42
		// gives 0000000000000042 after the prefix. The 16 placeholders then fill the remaining
		// columns in the listed order.
		String sql = "insert into trs_circuit(circuit_id,circuit_no,circuit_name,a_id,z_id,begin_room_id," +
						"end_room_id,circuit_type,circuit_level,circuit_rate,a_port_id,z_port_id,a_term_id," +
						"z_term_id,cust_id,z_cust_id,opr_state_id) " +
						"select ((select '00011007'|| trim(lpad(to_char(seq_trs_circuit_id.nextval)," +
						"16,0))),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?) from dual";
		try {
			// With an empty array the loop never runs and sta stays null, so the sta.close() call
			// after the loop throws, and the generic catch returns false.
			for(int i = 0; i < circuits.length; i ++) {
				sta = con.prepareStatement(sql);
				sta.setString(1, circuits[i].getCircuit_no()); 
				sta.setString(2, circuits[i].getCircuit_name());
				sta.setString(3, circuits[i].getA_id());
				sta.setString(4, circuits[i].getZ_id());
				sta.setString(5, circuits[i].getBegin_room_id());
				sta.setString(6, circuits[i].getEnd_room_id());
				sta.setString(7, circuits[i].getCircuit_type());
				sta.setString(8, circuits[i].getCircuit_level());
				sta.setString(9, circuits[i].getCircuit_rate());
				sta.setString(10, circuits[i].getA_port_id());
				sta.setString(11, circuits[i].getZ_port_id());
				sta.setString(12, circuits[i].getA_term_id());
				sta.setString(13, circuits[i].getZ_term_id());
				// The A-end customer goes into column cust_id. modifyTrsCircuit and
				// getCircuitProperty map cust_id to the A-end customer the same way.
				sta.setString(14, circuits[i].getA_cust_id());
				sta.setString(15, circuits[i].getZ_cust_id());
				sta.setString(16, circuits[i].getOpr_state_id());
				sta.executeUpdate();
			}
			sta.close();
			return true;
		} catch (SQLException e) {
			e.printStackTrace();
			// The logged text is the template with ? placeholders, not the bound values.
			TextUtil.sqlError(sql);
			return false;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			// Here the prepared statement goes in the fourth slot of cleanUp, and the plain
			// Statement slot is null; the other methods pass a Statement and a ResultSet instead.
			DatabaseConnection.cleanUp(con, null, null, sta, null);
		}
	}
				
	/**
	 * Builds a dynamic update that sets only the columns whose getter returns non-null, so a null
	 * field means "leave unchanged" and this method cannot set a column to NULL. A null circuit
	 * returns true without opening a connection. Only the row with delete_state '0' and the given
	 * id is touched, and the result is true even when no row matched.
	 */
	public boolean modifyTrsCircuit(String circuitId,TransCircuitVO circuit) {
		if (circuit == null) {
			return true;
		}
		Connection con = DatabaseConnection.getConnection();
		Statement st = null;
		String sql = "update trs_circuit set ";
		if (circuit.getA_id() != null) {
			// Every assignment ends in a comma. The fixed delete_state assignment appended after
			// the last field absorbs that trailing comma, and it keeps the SET list non-empty when
			// every field is null.
			sql = sql + "a_id=" + quote(circuit.getA_id()) + ",";
		}
		if (circuit.getA_port_id() != null) {
			sql = sql + "a_port_id=" + quote(circuit.getA_port_id()) + ",";
		}
		if (circuit.getA_term_id() != null) {
			sql = sql + "a_term_id=" + quote(circuit.getA_term_id()) + ",";
		}
		if (circuit.getAtom_id() != null) {
			sql = sql + "atom_id=" + quote(circuit.getAtom_id()) + ",";
		}
		if (circuit.getBegin_room_id() != null) {
			sql = sql + "begin_room_id=" + quote(circuit.getBegin_room_id()) + ",";
		}
		if (circuit.getCircuit_level() != null) {
			sql = sql + "circuit_level=" + quote(circuit.getCircuit_level()) + ",";
		}
		if (circuit.getCircuit_name() != null) {
			sql = sql + "circuit_name=" + quote(circuit.getCircuit_name()) + ",";
		}
		if (circuit.getCircuit_no() != null) {
			sql = sql + "circuit_no=" + quote(circuit.getCircuit_no()) + ",";
		}
		if (circuit.getCircuit_rate() != null) {
			sql = sql + "circuit_rate=" + quote(circuit.getCircuit_rate()) + ",";
		}
		if (circuit.getCircuit_type() != null) {
			sql = sql + "circuit_type=" + quote(circuit.getCircuit_type()) + ",";
		}
		if (circuit.getA_cust_id() != null) {
			sql = sql + "cust_id=" + quote(circuit.getA_cust_id()) + ",";
		}
		if (circuit.getDispatch_no() != null) {
			sql = sql + "dispatch_no=" + quote(circuit.getDispatch_no()) + ",";
		}
		if (circuit.getEnd_room_id() != null) {
			sql = sql + "end_room_id=" + quote(circuit.getEnd_room_id()) + ",";
		}
		if (circuit.getRent_circuit_property() != null) {
			sql = sql + "rent_circuit_property=" + quote(circuit.getRent_circuit_property()) + ",";
		}
		if (circuit.getSponsor_cust_id() != null) {
			sql = sql + "sponsor_cust_id=" + quote(circuit.getSponsor_cust_id()) + ",";
		}
		if (circuit.getZ_cust_id() != null) {
			sql = sql + "z_cust_id=" + quote(circuit.getZ_cust_id()) + ",";
		}
		if (circuit.getZ_id() != null) {
			sql = sql + "z_id=" + quote(circuit.getZ_id()) + ",";
		}
		if (circuit.getZ_port_id() != null) {
			sql = sql + "z_port_id=" + quote(circuit.getZ_port_id()) + ",";
		}
		if (circuit.getZ_term_id() != null) {
			sql = sql + "z_term_id=" + quote(circuit.getZ_term_id()) + ",";
		}
		if (circuit.getOpr_state_id() != null) {
			sql = sql + "opr_state_id=" + quote(circuit.getOpr_state_id()) + ",";
		}
		if (circuit.getA_trs_ne_id() != null) {
			sql = sql + "a_trs_ne_id=" + quote(circuit.getA_trs_ne_id()) + ",";
		}
		if (circuit.getZ_trs_ne_id() != null) {
			sql = sql + "z_trs_ne_id=" + quote(circuit.getZ_trs_ne_id()) + ",";
		}
		if (circuit.getOpen_time() != null) {
			// The three time fields are appended without quote(), so their text is spliced in as
			// an SQL expression, such as sysdate or a to_date(...) call. A plain date string here
			// would not be quoted.
			sql = sql + "open_time=" + circuit.getOpen_time() + ",";
		}
		if (circuit.getModify_time() != null) {
			sql = sql + "modify_time=" + circuit.getModify_time() + ",";
		}
		if (circuit.getStop_time() != null) {
			sql = sql + "stop_time=" + circuit.getStop_time() + ",";
		}
		// Setting delete_state to '0' changes nothing on the matched row, because the where clause
		// already requires '0'. Its role is to end the SET list.
		sql = sql + "delete_state='0' " +
					"where delete_state='0' " +
					"and circuit_id=" + quote(circuitId);
		try {
			st = con.createStatement();
			st.execute(sql);
			st.close();
			return true;
		} catch (SQLException e) {
			e.printStackTrace();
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
	 * 删除指定电路。
	 * 1、将电路相关的端口释放；
	 * 2、将trs_circuit_route表中相关的数据删除；
	 * 3、将电路的删除标志置为删除状态，相关的网元/端口，局站等置空。
	 */
	public boolean deleteCircuit(String circuitId) {
		// Runs three statements on this connection, plus an updateOprState call that gets its own
		// connection through DatabaseConnection. The port release must come first, because it
		// reads a_port_id and z_port_id from trs_circuit, and the final update blanks those
		// columns.
		Connection con = DatabaseConnection.getConnection();
		String sql = "";
		Statement st = null;
		try {
			// Ports used as either end of the live circuit are set to 170001 unless they are
			// currently 170030. The union also collapses the case where both ends name the same
			// port.
			sql = "update rme_port set opr_state_id=170001 where delete_state='0' " +
					"and opr_state_id<>170030 " +
					"and port_id in (select a_port_id from trs_circuit c where c.delete_state='0' " +
					"and c.circuit_id=" + quote(circuitId) + " " +
					"union select z_port_id a_port_id from trs_circuit c where c.delete_state='0' " +
					"and c.circuit_id=" + quote(circuitId) + ")";
			st = con.createStatement();
			st.execute(sql);
			st.close();
			
			//更新电路的操作状态为空闲
			updateOprState(circuitId, "170001", false);

			// Route rows are removed with a physical delete, unlike the circuit row, which is only
			// flagged below.
			sql = "delete trs_circuit_route cir " +
					  "where cir.circuit_id=" + quote(circuitId);
	        st = con.createStatement();
			st.executeUpdate(sql);
			st.close();
			
			// Appending _del keeps the flagged row from matching on its original text; for
			// example, circuit_no C1 becomes C1_del. All end-point, network-element and room
			// columns are overwritten with ''.
			sql = "update trs_circuit " + 
					"set delete_state='1'," +
					"circuit_no=circuit_no||'_del',circuit_name=circuit_name||'_del',a_trs_ne_id='',z_trs_ne_id='',a_port_id='',z_port_id='',a_id='',z_id='',begin_room_id='',end_room_id='' " +
					"where circuit_id=" + quote(circuitId);
			st = con.createStatement();
			st.executeUpdate(sql);
			st.close();
			return true;
		} catch (SQLException e) {
			e.printStackTrace();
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
	 * 判断电路是否已经停用。
	 */
	public boolean isStopped(String circuitId) {
		// Reads opr_state_id for the id without filtering on delete_state and answers from the
		// first row only: true when it is 170010, false for any other value. When no row exists it
		// returns true, so an unknown id counts as stopped. An SQL error returns false, and so
		// does a null opr_state_id, because equals on null throws into the generic catch.
		Connection con = DatabaseConnection.getConnection();
		Statement st = null;
		ResultSet rs = null;
		String sql = "select opr_state_id from trs_circuit c " +
					  "where circuit_id='" + circuitId + "'";
		try {
			st = con.createStatement();
			rs = st.executeQuery(sql);
			// Both branches return, so this loop acts as an if on the first row and never reaches
			// a second row.
			while(rs.next()) {
				String oprStateId = rs.getString("opr_state_id");
				if (oprStateId.equals("170010")) {
					return true;
				} else
					return false;
			}
			st.close();
			rs.close();
			return true;
		} catch (SQLException e) {
			e.printStackTrace();
			TextUtil.sqlError(sql);
			return false;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			DatabaseConnection.cleanUp(con, st, null, null, rs);
		}
	}
	
	/**
	 * 获取电路关联资源的文本描述，每行为资源类型及资源编号。
	 */
	public String getAdditionalRouteInfo(String circuitId) {
		// Lists the resources in pub_opr_route linked to the circuit, ordered by serial_no, one
		// line each as type label, colon, tab, number and newline. Rows whose res_id equals the
		// circuit id are excluded. Returns "" when nothing is linked and null on error.
		Connection con = DatabaseConnection.getConnection();
		Statement st = null;
		ResultSet rs = null;
		String result = "";
		// The decode maps res_type_id codes to labels and has a fallback label for any other code.
		// Some codes are compared as quoted text and some as numbers.
		String sql = "select decode(opr.res_type_id,'1008','光路','802','电缆线序'," +
		                                           "2410,'端口'," +
		                                           "310,'端口'," +
		                                           "315,'电端子'," +
		                                           "317,'光端子'," +
		                                           "'未知资源类型') res_type, " +
		                                          " (select opt_road_no res_no from opt_road o where o.opt_road_id=opr.res_id and o.delete_state='0' " +
		                                           "union select (select cbl_sect_name || '/' || pair.little_pair_no from cbl_cable_sect sc where sc.cbl_sect_id=pair.cable_sect_id) " +
		                                           " res_no from cbl_pair pair where pair.delete_state='0'and pair.pair_id=opr.res_id " +
		                                           "union select term_no res_no from rme_elec_term where term_id=opr.res_id and delete_state='0' " +
		                                           "union select term_no res_no from rme_optic_term where term_id=opr.res_id and delete_state='0' " +
		                                           "  union select port_no res_no from rme_port p " +
		                                           "where p.delete_state='0' and p.port_id=opr.res_id) res_no " +
		                                           "from pub_opr_route opr " +
		                                           "where opr.delete_state='0' and opr.opr_id='" +
		                                           circuitId + "' and opr.opr_id<>opr.res_id " +
		                                              "  " +
		                                           "order by opr.serial_no " +
		                                              "  ";
		try {
			st = con.createStatement();
			rs = st.executeQuery(sql);
			// nvlString turns a null type or number into "", so a row with no number still
			// produces a line such as label, colon, tab and newline.
			while(rs.next()) {
				result += TextUtil.nvlString(rs.getString("res_type"),"") + ":\t" + 
				          TextUtil.nvlString(rs.getString("res_no"),"") + "\n";
			}
			st.close();
			rs.close();
			// The heading prefix is added only when at least one line was collected, so an empty
			// result stays "".
			if (result != null && result.length() > 0)
				result = "\u5173\u8054\u8d44\u6e90\u4fe1\u606f" + ":\t" + result;
			return result;
		} catch (SQLException e) {
			e.printStackTrace();
			TextUtil.sqlError(sql);
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			DatabaseConnection.cleanUp(con, st, null, null, rs);
		}
	}
	
	/**
	 * Returns a TransCircuitVO filled partly with display values: opr_state_id, circuit_type and
	 * circuit_rate receive pub_restriction.desc_china text, and the port and room setters receive
	 * port numbers and room names. The (+) outer joins keep the circuit when a port, room or code
	 * is missing, leaving that field null. When no live row matches, the result is an empty VO;
	 * null means an error.
	 */
	public TransCircuitVO getCircuitProperty(String circuitId) {
		Connection con = DatabaseConnection.getConnection();
		Statement st = null;
		ResultSet rs = null;
		TransCircuitVO vo = new TransCircuitVO();
		String sql = "select c.circuit_id," +
				           "c.circuit_name," +
				           "c.circuit_no," +
				           "c.dispatch_no," +
				           "rOpr.desc_china opr_state," +
				           "rType.desc_china circuit_type," +
				           "pa.port_no a_port_no," +
				           "pz.port_no z_port_no," +
				           "ra.china_name a_room," +
				           "nvl(c.rent_circuit_property,'0') rent_circuit_property," +
				           "";
		try {
			// Under isCNCGrp the select also returns atom_id, the three customer ids and their
			// pub_cust names. The same flag gates reading those columns further down, so both
			// places must change together or getString will ask for absent columns.
			if (TransCircuitDAO.prjCfg.isCNCGrp())
				sql += "c.atom_id," +
				       "(select cust.cust_name from pub_cust cust where cust.delete_state='0' and cust.cust_id=c.cust_id) a_cust," +
					   "(select cust.cust_name from pub_cust cust where cust.delete_state='0' and cust.cust_id=c.z_cust_id) z_cust," +
					   "(select cust.cust_name from pub_cust cust where cust.delete_state='0' and cust.cust_id=c.sponsor_cust_id) sponsor_cust," +
					   "c.cust_id," +
					   "c.z_cust_id," +
					   "c.sponsor_cust_id," +
					   "";
			sql += "rz.china_name z_room," +
				   "rRate.desc_china circuit_rate " +
			       "from trs_circuit c,pub_restriction rOpr,pub_restriction rType,pub_restriction rRate,rme_port pa,rme_port pz,spc_room ra,spc_room rz " +
			       "where c.circuit_id='" + circuitId + "' " +
			  		"and c.opr_state_id=rOpr.serial_no(+) " +
			  		"and c.circuit_rate=rRate.serial_no(+) " +
			  		"and c.circuit_type=rType.serial_no(+) " +
			  		"and c.a_port_id=pa.port_id(+) " +
			  		"and c.z_port_id=pz.port_id(+) " +
			  		"and c.begin_room_id=ra.room_id(+) " +
			  		"and c.end_room_id=rz.room_id(+) " +
			  		"and c.delete_state='0' ";
	        st = con.createStatement();
	        rs = st.executeQuery(sql);
	        while(rs.next()) {
	        	vo.setCircuit_id(rs.getString("circuit_id"));
	        	vo.setCircuit_no(rs.getString("circuit_no"));
	        	vo.setCircuit_name(rs.getString("circuit_name"));
	        	vo.setDispatch_no(rs.getString("dispatch_no"));
	        	// This field receives the description text of the state, not the numeric code.
	        	vo.setOpr_state_id(rs.getString("opr_state"));
	        	vo.setCircuit_type(rs.getString("circuit_type"));
	        	vo.setA_port(rs.getString("a_port_no"));
	        	vo.setZ_port(rs.getString("z_port_no"));
	        	vo.setBegin_room(rs.getString("a_room"));
	        	vo.setEnd_room(rs.getString("z_room"));
	        	vo.setCircuit_rate(rs.getString("circuit_rate"));
	        	vo.setRent_circuit_property(rs.getString("rent_circuit_property"));
	        	if (TransCircuitDAO.prjCfg.isCNCGrp()) {
	        		vo.setAtom_id(rs.getString("atom_id"));
	        		vo.setSponsor_cust_id(rs.getString("sponsor_cust_id"));
	        		// The ids come from the raw cust_id columns, and the customer names from the
	        		// subqueries go into the *_cust_no setters.
	        		vo.setA_cust_id(rs.getString("cust_id"));
	        		vo.setZ_cust_id(rs.getString("z_cust_id"));
	        		vo.setSponsor_cust_id(rs.getString("sponsor_cust"));
	        		vo.setA_cust_no(rs.getString("a_cust"));
	        		vo.setZ_cust_no(rs.getString("z_cust"));
	        	}
	        }
			st.close();
			rs.close();
	        return vo;
		} catch (SQLException e) {
			e.printStackTrace();
			TextUtil.sqlError(sql);
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			DatabaseConnection.cleanUp(con, st, null, null, rs);
		}
	}
	
	/**
	 * Builds the circuit route as CommRouteVO objects from a union with one branch per kind of
	 * route_id. Text-only rows have route_id '0' or '-1' (type 1023). Channels join trs_channel
	 * (1006) and ports join rme_port (310); under isCNCGrp, optical roads join opt_road (1008).
	 * Every branch returns the same 21 columns in the same order so the union lines up. The result
	 * is ordered by serial_no, and null is returned both for no rows and for an error.
	 */
	public List getCirRouteByCircuit(String circuitId) {
		Connection con = DatabaseConnection.getConnection();
		Statement st = null;
		ResultSet rs = null;
		List circuitRoutes = new ArrayList();
		// The text branch fills name, number, state and rate with '' literals, because a text
		// route has no resource row to join.
		String sql = "select cir.serial_no," +
					       "cir.content," +
					       "cir.route_type," +
					       "cir.route_id," +
					       "'' route_name," +
					       "'' route_no," +
					       "'' opr_state_id," + 
					       "cir.begin_room_id," + 
					       "(select china_name from spc_room where room_id=cir.begin_room_id) begin_room," +
					       "cir.end_room_id," +
					       "(select china_name from spc_room where room_id=cir.end_room_id) end_room," +
					       "(select station_id from spc_room where room_id=cir.begin_room_id) begin_station_id," +
					       "(select s.china_name from spc_room r,spc_station s where r.room_id=cir.begin_room_id and s.station_id=r.station_id and r.delete_state='0' and s.delete_state='0') begin_station," +
					       "(select station_id from spc_room where room_id=cir.end_room_id) end_station_id," +
					       "(select s.china_name  from spc_room r,spc_station s where r.room_id=cir.end_room_id and s.station_id=r.station_id and r.delete_state='0' and s.delete_state='0') end_station," +
					       "'' rate," + 
					       "'1023' res_type_id," +
					       "'\u6587\u672c\u8def\u7531' res_type," +
					       "nvl(cir.sub_serial_no_a,0) sub_serial_no_a," +
					       "nvl(cir.sub_serial_no_z,0) sub_serial_no_z," +
					       "cir.serial_no " +
					 "from trs_circuit_route cir " +
					 "where cir.circuit_id='" + circuitId + "' " +
					   "and (trim(cir.route_id)='0' or trim(cir.route_id)='-1') " +
					   "and cir.delete_state='0' " +
					 "union " +
					 "select cir.serial_no," +
					        "cir.content," +
					        "cir.route_type," +
					        "cir.route_id," +
	                       "ch.channel_name route_name," +
	                       "ch.channel_no route_no," +
	                       "rOpr.desc_china opr_state_id," +
	                       "cir.begin_room_id," +
	                       "(select china_name from spc_room where " +
						   "room_id=cir.begin_room_id) begin_room," +
						   "cir.end_room_id," +
						   "(select china_name from spc_room where " +
						   "room_id=cir.end_room_id) end_room," +
						   "(select station_id from spc_room where room_id=cir.begin_room_id) begin_station_id," +
						   "(select s.china_name from spc_room r,spc_station s where r.room_id=cir.begin_room_id and s.station_id=r.station_id and r.delete_state='0' and s.delete_state='0') begin_station," +
						   "(select station_id from spc_room where room_id=cir.end_room_id) end_station_id," +
						   "(select s.china_name from spc_room r,spc_station s where r.room_id=cir.end_room_id and s.station_id=r.station_id and r.delete_state='0' and s.delete_state='0') end_station," +
	                       "sf_get_desc_china(ch.rate) rate," +
	                       "'1006' res_type_id," +
	                       "'\u901a\u9053' res_type," +
	                       "nvl(cir.sub_serial_no_a,0) sub_serial_no_a," +
					       "nvl(cir.sub_serial_no_z,0) sub_serial_no_z," +
	                       "cir.serial_no " +
	                  "from trs_circuit_route cir,trs_channel ch,pub_restriction rOpr " +
	                 "where cir.circuit_id='" + circuitId + "' " + 
	                   "and cir.route_id=ch.channel_id " + 
	                   "and ch.opr_state_id=rOpr.serial_no(+) " +
	                   "and cir.delete_state='0' " +
	                   "and ch.delete_state='0'" +
	                 " union " +
	                 "select cir.serial_no," +
	                       "cir.content," +
	                       "cir.route_type," +
	                       "cir.route_id," +
	                       "p.port_name route_name," +
	                       "p.port_no route_no," +
	                       "rOpr.desc_china opr_state_id," +
	                       "cir.begin_room_id," +
	                       "sf_get_desc_china(cir.begin_room_id) begin_room," +
	                       "cir.end_room_id," +
	                       "sf_get_desc_china(cir.end_room_id) end_room," +
	                       "(select station_id from spc_room where room_id = cir.begin_room_id) begin_station_id," +
	                       "(select s.china_name from spc_room r, spc_station s where r.room_id = cir.begin_room_id and s.station_id =r.station_id and r.delete_state = '0' and s.delete_state = '0') begin_station," +
	                       "(select station_id from spc_room where room_id= cir.end_room_id) end_station_id," +
	                       "(select s.china_name from spc_room r, spc_station s where r.room_id = cir.end_room_id and s.station_id = r.station_id and r.delete_state = '0' and s.delete_state = '0') end_station," +
	                       "sf_get_desc_china(p.port_rate) rate," +
	                       "'310' res_type_id," +
	                       "'\u7aef\u53e3' res_type," +
	                       "nvl(cir.sub_serial_no_a,0) sub_serial_no_a," +
					       "nvl(cir.sub_serial_no_z,0) sub_serial_no_z," +
	                       "cir.serial_no " +
	                  "from trs_circuit_route cir, rme_port p, pub_restriction rOpr " + 
	                 "where cir.circuit_id ='" + circuitId + "' " + 
	                   "and cir.route_id = p.port_id " + 
	                   "and p.opr_state_id = rOpr.serial_no(+) " +
	                   "and cir.delete_state = '0' " +
	                   "and p.delete_state = '0' " +
	                   "";
		try { 
			// The optical-road branch reports opt_road_id as route_id and uses the road's own
			// begin and end rooms rather than those stored on the route row.
			if (TransCircuitDAO.prjCfg.isCNCGrp())
				sql += "union " +
					   "select cir.serial_no," +
					          "cir.content," +
					          "cir.route_type," +
					          "o.opt_road_id route_id," +
					          "o.opt_road_name route_name," +
					          "opt_road_no route_no," +
					          "r.desc_china opr_state_id," +
					          "o.begin_room_id," +
					          "(select china_name from spc_room where " +
					           "room_id = o.begin_room_id) begin_room," +
					          "o.end_room_id," +
					          "(select china_name from spc_room where " +
					           "room_id = o.end_room_id) end_room," +
					          "(select station_id from spc_room where room_id=o.begin_room_id) begin_station_id," +
							  "(select s.china_name from spc_room r,spc_station s where r.room_id = o.begin_room_id and s.station_id=r.station_id and r.delete_state='0' and s.delete_state = '0') begin_station," +
							  "(select station_id from spc_room where room_id = o.end_room_id) end_station_id," +
							  "(select s.china_name from spc_room r, spc_station s where r.room_id = o.end_room_id and s.station_id = r.station_id and r.delete_state = '0' and s.delete_state = '0') end_station," +
							  "sf_get_desc_china(o.rate) rate," +
					          "'1008' res_type_id," +
					          "'\u5149\u8def' res_type," +
					          "nvl(cir.sub_serial_no_a,0) sub_serial_no_a," +
					       	  "nvl(cir.sub_serial_no_z,0) sub_serial_no_z," +
					          "cir.serial_no " +
					     "from trs_circuit_route cir, opt_road o, pub_restriction r " +
					    "where cir.circuit_id = '" + circuitId + "' " +
					      "and cir.route_id= o.opt_road_id " +
					      "and o.opr_state_id = r.serial_no(+) " +
					      "and cir.delete_state = '0' " +
					      "and o.delete_state = '0' " +
					      "";
			// order by 1 sorts the whole union by serial_no. Union also drops rows that are
			// identical across every column.
			sql += "order by 1";
			st = con.createStatement();
			rs = st.executeQuery(sql);
			while(rs.next()) {
				CommRouteVO rVO = new CommRouteVO();
				String routeTypeId = TextUtil.nvlString(rs.getString("route_id"), "");
				// For text routes, the name comes from content with every '$' replaced by a space,
				// so A$B becomes A B. The number is the fixed TransConstants.transInfo_0349.
				if (routeTypeId.equals("0") || routeTypeId.equals("-1")) {
					rVO.setRes_name(TextUtil.nvlString(rs.getString("content"),"").replace('$', ' '));
					rVO.setRes_no(TransConstants.transInfo_0349);
				} else {
					rVO.setRes_name(rs.getString("route_name"));
					rVO.setRes_no(rs.getString("route_no"));
				}
				// res_id always holds the raw route_id, so text routes carry "0" or "-1".
				rVO.setRes_id(routeTypeId);
				rVO.setBegin_room_id(rs.getString("begin_room_id"));
				rVO.setBegin_room(rs.getString("begin_room"));
				rVO.setEnd_room_id(rs.getString("end_room_id"));
				rVO.setEnd_room(rs.getString("end_room"));
				rVO.setBegin_station_id(rs.getString("begin_station_id"));
				rVO.setBegin_station(rs.getString("begin_station"));
				rVO.setEnd_station_id(rs.getString("end_station_id"));
				rVO.setEnd_station(rs.getString("end_station"));
				rVO.setOpr_state_id(rs.getString("opr_state_id"));
				rVO.setRes_type_id(rs.getString("res_type_id"));
				rVO.setRes_type(rs.getString("res_type"));
				rVO.setSerial_no(rs.getString("serial_no"));
				rVO.setSub_serial_no_a(rs.getString("sub_serial_no_a"));
				rVO.setSub_serial_no_z(rs.getString("sub_serial_no_z"));
				// rate is copied only under isCNCGrp, although every branch selects it.
				if (TransCircuitDAO.prjCfg.isCNCGrp())
					rVO.setRate(rs.getString("rate"));
				circuitRoutes.add(rVO);
			}
			rs.close();
			st.close();
			// An empty list is returned as null; updateOprState replaces that null with an empty
			// list before iterating.
			if (circuitRoutes.size() == 0) 
				return null;
			else return circuitRoutes;
		} catch (SQLException e) {
			e.printStackTrace();
			TextUtil.sqlError(sql);
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			DatabaseConnection.cleanUp(con, st, null, null, rs);
		}
	}
	
	/**
	 * 根据atom_id获得电路的ID。
	 * @param circuitSeqId	电路的atom_id
	 * @return 电路ID
	 */
	public String getCircuitIDBySeq(String circuitSeqId) {
		// Matches on the trimmed atom_id among live circuits. If several match, the last row read
		// wins; no match gives "" and an error gives null.
		Connection con = DatabaseConnection.getConnection();
		Statement st = null;
		ResultSet rs = null;
		String circuitID = "";
		String sql = "select circuit_id " +
					 "from trs_circuit " +
					 "where delete_state='0' " +
					   "and trim(atom_id)='" + circuitSeqId + "'";
		try {
			st = con.createStatement();
			rs = st.executeQuery(sql);
			while(rs.next()) {
				circuitID = TextUtil.nvlString(rs.getString("circuit_id"), "");
			}
			st.close();
			rs.close();
			return circuitID;
		} catch (SQLException e) {
			e.printStackTrace();
			TextUtil.sqlError(sql);
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			DatabaseConnection.cleanUp(con, st, null, null, rs);
		}
	}
	
	/**
	 * 根据电路编号获得电路的ID。
	 * @param circuitNo	电路编号
	 * @return 电路ID
	 */
	public String getCircuitIDByNo(String circuitNo) {
		// Needs an exact circuit_no match among live circuits, with the value escaped by quote. As
		// above, the last match wins, no match gives "" and an error gives null.
		Connection con = DatabaseConnection.getConnection();
		Statement st = null;
		ResultSet rs = null;
		String circuitID = "";
		String sql = "select circuit_id " +
					 "from trs_circuit " +
					 "where delete_state='0' " + 
					   "and circuit_no=" + quote(circuitNo);
		try {
			st = con.createStatement();
			rs = st.executeQuery(sql);
			while(rs.next()) {
				circuitID = TextUtil.nvlString(rs.getString("circuit_id"), "");
			}
			st.close();
			rs.close();
			return circuitID;
		} catch (SQLException e) {
			e.printStackTrace();
			TextUtil.sqlError(sql);
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			DatabaseConnection.cleanUp(con, st, null, null, rs);
		}
	}
	
	/**
	 * Get all circuit rate.
	 */
	public static CommVO[] getAllCircuitRate()
	{
        // Lists the distinct rates used by live circuits, ordered by desc_id, with the
        // pub_restriction serial_no as id and desc_china as name. nvl makes a null delete_state
        // count as live. No rows gives an empty array, while an error gives null.
        List _list = new ArrayList();
        String typeName = "";
        CommVO _vo = null;
        Connection con = DatabaseConnection.getConnection();
		Statement st = null;
		ResultSet rs = null;
		String sql ="select distinct r.desc_china,r.serial_no,r.desc_id from trs_circuit c,pub_restriction r where c.circuit_rate=r.serial_no and nvl(c.delete_state,'0')='0' order by r.desc_id";
        try {
	        st = con.createStatement();
	        rs = st.executeQuery(sql);
	        while(rs.next()){
	            _vo = new CommVO();
	            _vo.setId(rs.getString("serial_no"));
	            _vo.setName(rs.getString("desc_china"));
	            _list.add(_vo);
	        }
	        st.close();
	        rs.close();
	        con.close();
	        return (CommVO[])_list.toArray(new CommVO[0]);
        } catch (SQLException e) {
        	e.printStackTrace();
			TextUtil.sqlError(sql);
			return null;
        } catch (Exception e) {
        	e.printStackTrace();
			return null;
        } finally {
			DatabaseConnection.cleanUp(con, st, null, null, rs);
        }
	}
	
	/**
	 * Get all split rule.
	 */
	public static CommVO[] getAllSplitRule(String circuitRate, String channelRate) {
		// Returns time-slot split rules with amount as id and ts_rule_name as name, sorted by
		// amount. The circuit rate is a pub_restriction serial_no; its desc_id selects the
		// TRS_TS_BANDWIDTH entry whose serial_no must equal the rule's top_cap_id. The rule's
		// low_cap_id must equal channelRate.
		String sql = "";
		Connection con = DatabaseConnection.getConnection();
		Statement st = null;
		ResultSet rs = null;
		List _list = new ArrayList();
		try {
			// A null or empty circuitRate returns null before any query, and the finally block
			// still hands back the connection. A null channelRate becomes "= null", which matches
			// nothing in SQL, so the result is an empty array.
			if (circuitRate == null || circuitRate.equals(""))
				return null;
			
			sql =
					"select distinct tl.ts_rule_name,tl.amount from trs_ts_rule tl,pub_restriction rC,pub_restriction rT " +
					  "where rC.serial_no=" + quote(circuitRate) + " " +
					   "and tl.low_cap_id=" + quote(channelRate) + " " +
					   "and rC.desc_id=rT.desc_id " +
					   "and rT.keyword='TRS_TS_BANDWIDTH' " +
					   "and rT.serial_no=tl.top_cap_id " +
					   "and tl.seg_type=10130103 " +
					   "and nvl(tl.delete_state,'0')='0' " +
					"order by tl.amount";		
			st = con.createStatement();
			rs = st.executeQuery(sql);
			while(rs.next()){
				CommVO _vo = new CommVO();
				_vo.setId(rs.getString("amount"));
				_vo.setName(rs.getString("ts_rule_name"));
				_list.add(_vo);
			}
			st.close();
			rs.close();
			con.close();
	        return (CommVO[])_list.toArray(new CommVO[0]);
		} catch (SQLException e) {
			e.printStackTrace();
			TextUtil.sqlError(sql);
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			DatabaseConnection.cleanUp(con, st, null, null, rs);
		}
	}
	
	/**
	 * 批量设置电路的预停用时间，并批量修改电路的ATOM_ID。
	 * stopTime为"-1"时使用当前时间。
	 */
	public boolean batchSetPrepStopTime(List circuitList, String stopTime, String[] atomIdArray) {
		// Writes ask_stop_time for every listed circuit in one update, then optionally writes
		// atom_id per circuit. atomIdArray is matched to circuitList by index, so entry i of both
		// must describe the same circuit, and circuitList must hold Strings and be at least as
		// long as the array. Null or empty atom ids are skipped. A null stopTime throws and
		// returns false.
		Connection con = DatabaseConnection.getConnection();
		Statement st = null;
		String sql = "";
		String subSql = "sysdate";
		String batchStopTime = "";
		try {
			// The returned text is placed inside in ( ), so it must form a valid SQL value list
			// for circuit_id.
			batchStopTime = TextUtil.IDlistToString(circuitList);
			if (!stopTime.equals("-1")) {
				// Any value other than "-1" must parse with the yyyy-mm-dd hh24:mi:ss mask, or
				// Oracle rejects the update and the method returns false.
				subSql = "to_date(" + quote(stopTime) + ",'yyyy-mm-dd hh24:mi:ss')"; 
			}
			sql = "update trs_circuit " +
					"set ask_stop_time=" + subSql + " " +
				  "where circuit_id in (" + batchStopTime + ")";
			st = con.createStatement();
			st.executeUpdate(sql);
			st.close();
			if (atomIdArray != null) {
				PreparedStatement ps = null;
				sql = "update trs_circuit " +
						"set atom_id=? " +
						"where circuit_id=? " +
						"and delete_state='0'";
				for(int i = 0; i < atomIdArray.length; i ++) {
					if (atomIdArray[i] == null || atomIdArray[i].equals("")) 
						continue;
					ps = con.prepareStatement(sql);
					ps.setString(1, atomIdArray[i]);
					ps.setString(2, (String)circuitList.get(i));
					ps.executeUpdate();
					ps.close();
				}
			}
			return true;
		} catch (SQLException e) {
			e.printStackTrace();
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
	 * 将电路及其通道、电路路由、通道路由的信息备份到历史表中，
	 * 历史表中已存在该电路时不再重复备份。
	 * @param circuitId	进行调整的电路ID
	 * @return 备份成功返回 true，失败返回 false
	 */
	public boolean backupForCircuit(String circuitId) {
		// If trs_circuit_his already has a live row for the circuit, the method returns true
		// without copying, so the first backup of a change cycle is kept. Otherwise it copies, in
		// order, the circuit row, the channels named in its route, its route rows and those
		// channels' route rows. Each insert ... select * needs the history table to have the same
		// columns, in the same order, as its source.
		int count = 0;
		Connection con = DatabaseConnection.getConnection();
		Statement st = null;
		ResultSet rs = null;
		String sql = "select count(1) count from trs_circuit_his where circuit_id='" + circuitId + "' " +
						"and delete_state='0'";
		try {
			st = con.createStatement();
			rs = st.executeQuery(sql);
			while(rs.next()) {
				count = rs.getInt("count");
			}
			st.close();
			rs.close();
			if (count != 0)
				return true;
			//备份智能电路
			sql = "insert into trs_circuit_his select * from trs_circuit where circuit_id='" + circuitId + "' " +
								"and delete_state='0'";
			st = con.createStatement();
			st.executeUpdate(sql);
			st.close();
			//备份通道信息
			sql = "insert into trs_channel_his select ch.* from trs_channel ch,trs_circuit_route cr " +
					"where cr.circuit_id='" + circuitId + "' " +
					"and ch.channel_id=cr.route_id " +
					"and ch.delete_state='0' " +
					"and cr.delete_state='0'";
			st = con.createStatement();
			st.executeUpdate(sql);
			st.close();
			//备份电路路由信息
			sql = "insert into trs_circuit_route_his select * from trs_circuit_route " +
					"where circuit_id='" + circuitId + "' " +
					"and delete_state='0'";
			st = con.createStatement();
			st.executeUpdate(sql);
			st.close();
			//备份通道路由信息
			sql = "insert into trs_channel_route_his select ch.* from trs_channel_route ch,trs_circuit_route cr " +
					"where cr.circuit_id='" + circuitId + "' " +
					"and ch.channel_id=cr.route_id " +
					"and ch.delete_state='0' " +
					"and cr.delete_state='0'";
			st = con.createStatement();
			st.executeUpdate(sql);
			st.close();
			return true;
		} catch (SQLException e) {
			e.printStackTrace();
			TextUtil.sqlError(sql);
			return false;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			DatabaseConnection.cleanUp(con, st, null, null, rs);
		}
	}
	
	/**
	 * 检查备份表中是否存在该电路的数据。
	 * @param circuitId
	 * @return 存在返回true
	 */
	public static boolean hasHistoryInfo(String circuitId) {
		// Counts live rows in trs_circuit_his and compares the count text with "0", so any count
		// other than 0 gives true. An error gives false, the same answer as no history.
		Connection con = DatabaseConnection.getConnection();
		Statement st = null;
		ResultSet rs = null;
		String sql = "select count(1) count from trs_circuit_his " +
					"where delete_state='0' " +
					"and circuit_id='" + circuitId + "'";
		boolean isExist = false;
		try {
			st = con.createStatement();
			rs = st.executeQuery(sql);
			while(rs.next()) {
				isExist = !(rs.getString("count").equals("0"));
			}
			rs.close();
			st.close();
			return isExist;
		} catch (SQLException e) {
			e.printStackTrace();
			TextUtil.sqlError(sql);
			return false;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			DatabaseConnection.cleanUp(con, st, null, null, rs);
		}
	}
	
	/**
	 * Works the same way as hasHistoryInfo, but on trs_circuit_route_his.
	 */
	public boolean hasHistoryRouteInfo(String circuitId) {
		Connection con = DatabaseConnection.getConnection();
		Statement st = null;
		ResultSet rs = null;
		String sql = "select count(1) count from trs_circuit_route_his " +
					"where delete_state='0' " +
					"and circuit_id='" + circuitId + "'";
		boolean isExist = false;
		try {
			st = con.createStatement();
			rs = st.executeQuery(sql);
			while(rs.next()) {
				isExist = !(rs.getString("count").equals("0"));
			}
			rs.close();
			st.close();
			return isExist;
		} catch (SQLException e) {
			e.printStackTrace();
			TextUtil.sqlError(sql);
			return false;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			DatabaseConnection.cleanUp(con, st, null, null, rs);
		}
	}
	
	/**
	 * 将trs_circuit信息备份到历史表中，已有的备份记录先被删除。
	 * @param circuitId 电路ID
	 * @return 成功返回true,否则返回false
	 */
	public boolean backupCircuitInfo(String circuitId) {
		// Unlike backupForCircuit, this replaces existing history: it first deletes every
		// trs_circuit_his row for the id, whatever its delete_state, then copies the current live
		// trs_circuit row. Route tables are not backed up here.
		Connection con = DatabaseConnection.getConnection();
		Statement st = null;
		String sql = "";
		try {
			//将可能存在的旧记录去除
			sql = "delete from trs_circuit_his where circuit_id='" + circuitId + "'";
			st = con.createStatement();
			st.execute(sql);
			st.close();
			//备份智能电路
			sql = "insert into trs_circuit_his select * from trs_circuit where circuit_id='" + circuitId + "' " +
								"and delete_state='0'";
			st = con.createStatement();
			st.executeUpdate(sql);
			st.close();
			return true;
		} catch (SQLException e) {
			e.printStackTrace();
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
	 * 从历史表中恢复电路原始信息。
	 * @param circuitId
	 * @return 成功返回true,失败返回false
	 */
	public boolean rollback(String circuitId) {
		// Replaces the circuit with its history copy. It deletes every trs_circuit row for the id,
		// including flagged ones, reinserts the live history row and then clears that history.
		// With no history row, the circuit is simply removed. Route tables are untouched. Only
		// SQLException is caught, so other exceptions propagate after cleanUp runs.
		boolean result = true;
		Connection con = DatabaseConnection.getConnection();
		Statement st = null;
		String sql = "";
		try {
			sql = "delete trs_circuit c where circuit_id='" + circuitId + "'";
			st = con.createStatement();
			st.execute(sql);
			st.close();
			
			sql = "insert into trs_circuit " +
					"select * from trs_circuit_his a " +
					"where a.delete_state='0' " +
					"and a.circuit_id='" + circuitId + "'";
			st = con.createStatement();
			st.execute(sql);
			st.close();
			
			sql = "delete trs_circuit_his where circuit_id='" + circuitId + "'";
			st = con.createStatement();
			st.execute(sql);
			st.close();
			return result;
		} catch (SQLException e) {
			e.printStackTrace();
			TextUtil.sqlError(sql);
			return false;
		} finally {
			DatabaseConnection.cleanUp(con, st, null, null, null);
		}
	}
	
	/**
	 * 停用电路：更新电路及路由资源的状态，将电路记录备份到历史表，
	 * 并将电路表中的记录置为删除状态。
	 * @param circuitId
	 * @return
	 */
	public boolean stop(String circuitId) {
		// Refuses with false when isStopped reports true, which also happens for an unknown id.
		// Otherwise it writes state 170005 to the circuit and cascades it to the route resources.
		// Only if that succeeds does it copy the live row into history and flag it deleted. The
		// state update runs first so the history copy carries the new state.
		int stopFlag = 1;
		if (isStopped(circuitId)) {
			TextUtil.print("this circuit is already stopped,can't stop it twice");
			return false;
		}
		Statement st = null;
		//更新电路及其路由资源的状态
		boolean ret = updateOprState(circuitId, "170005", true);
		// A failed updateOprState returns here before any history copy, though that call may
		// already have changed some rows before it failed.
		if (!ret) return ret;
		Connection con = DatabaseConnection.getConnection();
		String sql = "insert into trs_circuit_his " +
					  "select * from trs_circuit " +
					  "where delete_state='0' " +
					  "and circuit_id='" + circuitId + "'";
		try {
			st = con.createStatement();
			st.execute(sql);
			st.close();	
			
			//更新智能电路表中的删除标志
			sql = "update trs_circuit set delete_state='1' " +
			  	  	"where delete_state='0' " +
			  	  	"and circuit_id='" + circuitId + "'";
			st = con.createStatement();
			st.execute(sql);
			st.close();
			return ret;
		} catch (SQLException e) {
			e.printStackTrace();
			TextUtil.sqlError(sql);
			return false;
		} finally {
			DatabaseConnection.cleanUp(con, st, null, null, null);
		}
	}
	
	/**
	 * 根据电路的操作状态以及历史表中的数据确定操作类型：
	 * <ol>
	 * 	<li>0:历史表中没有该电路的数据
	 * 	<li>1:历史表中存在该电路的数据
	 * 	<li>2:电路的操作状态为停用(170005)
	 * 	<li>3:电路的操作状态为170012
	 * </ol>
	 * 出错时返回-1。
	 * @param circuitId
	 * @return
	 */
	public int getOperationType(String circuitId) {
		// The current state takes precedence over history: 170005 gives 2 and 170012 gives 3 even
		// when history exists. Otherwise, any live trs_circuit_his row gives 1 and none gives 0. A
		// missing or flagged circuit leaves the state "" and falls through to the history check.
		// oprStatusId is reused to hold the count text.
		Connection con = DatabaseConnection.getConnection();
		Statement st = null;
		ResultSet rs = null;
		String sql = "select opr_state_id from trs_circuit " +
					  "where delete_state='0' " +
					  "and circuit_id='" + circuitId + "'";
		String oprStatusId = "";
		try {
			st = con.createStatement();
			rs = st.executeQuery(sql);
			while(rs.next()) {
				oprStatusId = TextUtil.nvlString(rs.getString("opr_state_id"),"");
			}
			rs.close();
			st.close();
			if (oprStatusId.equals("170005"))
				return 2;
			if (oprStatusId.equals("170012"))
				return 3;
			sql = "select count(1) count from trs_circuit_his " +
				   "where delete_state='0' " +
				   "and circuit_id='" + circuitId + "'";
			st = con.createStatement();
			rs = st.executeQuery(sql);
			while(rs.next()) {
				oprStatusId = rs.getString("count");
			}
			rs.close();
			st.close();
			if (!oprStatusId.equals("0"))
				return 1;
			return 0;
		} catch (SQLException e) {
			e.printStackTrace();
			TextUtil.sqlError(sql);
			return -1;
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		} finally {
			DatabaseConnection.cleanUp(con, st, null, null, rs);
		}
	}
	
	/** 
	 * 将智能电路,以及相对应的路由资源置为新状态。
	 * @param circuitId	电路ID
	 * @param oprStateId 操作状态代码
	 * @param isA 是否同时更新路由资源的状态
	 * @return 成功返回true,失败返回false
	 */
	public boolean updateOprState(String circuitId, String oprStateId, boolean isA) {
		// Writes oprStateId to trs_circuit without a delete_state filter. The value is spliced in
		// unquoted, so it must be a numeric literal. With isA true it also collects the route
		// resources and, when no live channel route references them, the circuit's end ports. It
		// then sends each resource by type to the channel DAO or EqpPortDAOImpl. The result is
		// true even when those delegated calls report failure, because their results are ignored.
		Connection con = DatabaseConnection.getConnection();
		Statement st = null;
		ResultSet rs = null;
		String sql = "";
		List routes = null;
		try {
			//更新电路状态
			sql = "update trs_circuit set " +
					"opr_state_id=" + oprStateId + " " +
					"where circuit_id=" + quote(circuitId);
			st = con.createStatement();
			st.executeUpdate(sql);
			st.close();
			// The swap happens after the circuit update, so a call with 170010 writes 170010 to
			// the circuit but 170001 to its channels and ports.
			if (oprStateId.equals("170010")) oprStateId = "170001";
			//更新电路资源
			if (!isA) return true;
			
			// getCirRouteByCircuit gets a connection of its own, and its null for "no routes" is
			// replaced by an empty list.
			routes = getCirRouteByCircuit(circuitId);
			if (routes == null) routes = new ArrayList();
			//没有下联情况下需要将端口也加入到更新队列中来
			sql = "select a_port_id,z_port_id " +
				  "from trs_circuit where delete_state='0' " +
				  "and circuit_id=" + quote(circuitId) + " " +
				  "and (select count(1) from trs_channel_route cha where cha.delete_state='0' " +
				  "and (cha.route_id=a_port_id or cha.route_id=z_port_id))<=0";
			st = con.createStatement();
			rs = st.executeQuery(sql);
			while(rs.next()) {
				CommRouteVO rVO = new CommRouteVO();
				rVO.setRes_id(TextUtil.nvlString(rs.getString("a_port_id"),""));
				rVO.setRes_type_id("10070704");
				routes.add(rVO);
				rVO = new CommRouteVO();
				rVO.setRes_id(TextUtil.nvlString(rs.getString("z_port_id"),""));
				rVO.setRes_type_id("10070704");
				routes.add(rVO);
			}
			
			if (routes != null)  {
				for(int i = 0; i < routes.size(); i ++) {
					CommRouteVO rVO = (CommRouteVO)routes.get(i);
					// Route objects from getCirRouteByCircuit carry 1006, 310, 1023 or 1008, so
					// text routes and optical roads reach default and are not updated. Channels
					// are updated with the cascade flag true and ports with false.
					switch(Integer.parseInt(rVO.getRes_type_id())) {
						case 1006:
						case 10070706:
							//针对通道 (getCirRouteByCircuit 以资源类型 1006 给出):更新通道状态
							TransChannelDAO tcDAO =  (TransChannelDAO)DatabaseUtil.getDAOInstance("Trans_channel");
							tcDAO.updateOprState(rVO.getRes_id(), oprStateId, true);
							break;
						case 310:
						case 10070703:
						case 10070704:
							//针对端口:更新端口状态
							new EqpPortDAOImpl().updateOprState(rVO.getRes_id(), oprStateId, false);
							break;
						case 10070711:
							//针对合/分波:更新通道状态
							tcDAO =  (TransChannelDAO)DatabaseUtil.getDAOInstance("Trans_channel");
							tcDAO.updateOprState(rVO.getRes_id(), oprStateId, true);
							break;
						default: break;
					}
				}
			}
			return true;
		} catch (SQLException e) {
			e.printStackTrace();
			TextUtil.sqlError(sql);
			return false;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			DatabaseConnection.cleanUp(con, st, null, null, rs);
		}
	}
	
	/**
	 * 根据备份表中的内容，释放新增加的路由信息，并清除备份表中该电路的信息。
	 * @param circuitId 智能电路
	 * @param operationType 操作类型，见getOperationType
	 * @return 
	 */
	public boolean releaseHistoryRoute(String circuitId, int operationType) {
		// Releases what an earlier route held and the current route no longer uses, then deletes
		// all history for the circuit. Every release step reads the *_his tables, so the four
		// history deletes must stay last. operationType is the value from getOperationType, and
		// only the value 2 changes the behaviour.
		boolean result = true;
		Connection con = DatabaseConnection.getConnection();
		Statement st = null;
		PreparedStatement pst = null;
		ResultSet rs = null;
		String sql = "";
		try {
			List routes = new ArrayList();		
			//查询历史表中已不在当前路由中的路由信息
			sql = "select b.route_id,b.route_type " +
				"from trs_circuit_route_his b " +
				"where b.delete_state='0' " +
				"and b.circuit_id='" + circuitId + "' " +
				"and not exists(select a.route_id " +
				"from trs_circuit_route a " +
				"where a.delete_state='0' " +
				"and a.route_id=b.route_id)";
			st = con.createStatement();
			rs = st.executeQuery(sql);
			while(rs.next()) {
				CommRouteVO rVO = new CommRouteVO();
				rVO.setRes_id(rs.getString("route_id"));
				rVO.setRes_type_id(rs.getString("route_type"));
				routes.add(rVO);
			}
			rs.close();
			st.close();
			if(routes == null) {
				return true;
			}
			for(int i = 0; i < routes.size(); i ++) {
				CommRouteVO rVO = (CommRouteVO)routes.get(i);
				// The types here are the route_type codes stored in history. Channels are set to
				// 170001 without cascading, ports are freed, and 10070711 channels are deleted
				// instead of freed.
				switch(Integer.parseInt(rVO.getRes_type_id())) {
					case 10070706:
						//针对通道:更新通道状态为空闲
						TransChannelDAO tcDAO =  (TransChannelDAO)DatabaseUtil.getDAOInstance("Trans_channel");
						tcDAO.updateOprState(rVO.getRes_id(), "170001", false);
						break;
					case 10070703:
					case 10070704:
						//针对端口:更新端口状态
						new EqpPortDAOImpl().updateOprState(rVO.getRes_id(), "170001", false);
						break;
					case 10070711:
						//针对合/分波:删除通道
						tcDAO =  (TransChannelDAO)DatabaseUtil.getDAOInstance("Trans_channel");
						tcDAO.deleteTrsChannel(rVO.getRes_id());
						break;
					default: break;
				}
			}
			
			//释放端口状态
			sql = "update rme_port set opr_state_id=170001 " +
					"where (opr_state_id=170005 " +
					       "or opr_state_id=170040) " +
					"and delete_state='0' " +
					"and port_id in (select a_port_id port_id from trs_circuit_his " +
					"where circuit_id='" + circuitId + "' " +
					"and delete_state='0' " +
					"union select z_port_id port_id from trs_circuit_his " +
					"where circuit_id='" + circuitId + "' " +
					"and delete_state='0')";
			st = con.createStatement();
			st.execute(sql);
			st.close();
			
			sql =  "update rme_port set opr_state_id=170001 " +
					"where (opr_state_id=170005 " +
					       "or opr_state_id=170040) " +
					"and delete_state='0' " +
					"and port_id in (select chr.route_id from " +
					"trs_circuit_route_his cir,trs_channel_route_his chr " +
					"where cir.circuit_id='" + circuitId + "' " +
					"and chr.channel_id=cir.route_id " +
					"and cir.delete_state='0' " +
					"and chr.delete_state='0')";
			st = con.createStatement();
			st.execute(sql);
			st.close();
			
			//释放TS时隙资源
			sql = "update trs_ts set opr_state_id=170001 " +
				  "where ts_id in (select ts.ts_id from " +
								  "trs_circuit_route_his cirhis," +
								  "trs_channel_route_his chrhis," +
								  "trs_ts ts " +
								  "where cirhis.circuit_id='" + circuitId + "' " +
								  "and chrhis.channel_id=cirhis.route_id " +
								  "and ts.ts_id=chrhis.route_id " +
								  "and cirhis.delete_state='0' " +
								  "and chrhis.delete_state='0' " +
								  "and ts.opr_state_id<>170001 " +
								  /****保证只释放不在当前路由中的时隙信息****/
								  "and ts.ts_id not in (select chr.route_id from " +
								  						"trs_circuit_route cir,trs_channel_route chr " +
								  						"where cir.circuit_id='" + circuitId + "' " +
								  						"and chr.channel_id=cir.route_id " +
								  						"and cir.delete_state='0' " +
								  						"and chr.delete_state='0'))";
			st = con.createStatement();
			st.execute(sql);
			st.close();
			
			//操作类型为2时，将上述路由对应的通道及通道路由置为删除状态
			if (TransCircuitDAO.prjCfg.isShangHaiCNC() && operationType == 2) {
				for(int i = 0; i < routes.size(); i ++) {
					sql = "update trs_channel_route set delete_state='1',delete_time=sysdate " +
							 "where channel_id='" + ((CommRouteVO)routes.get(i)).getRes_id() +"' " +
							 "and nvl(delete_state,'0')='0'";
					pst = con.prepareStatement(sql);
					pst.execute();
					pst.close();
					sql = "update trs_channel set delete_state='1',delete_time=sysdate " +
							 "where channel_id='" + ((CommRouteVO)routes.get(i)).getRes_id() +"'";
					pst = con.prepareStatement(sql);
					pst.execute();
					pst.close();
				}
			}
			
			//清除历史表中的电路及路由信息
			sql = "delete trs_channel_his where channel_id in " +
					"(select route_id from trs_circuit_route_his where delete_state='0' and circuit_id='" + circuitId + "')";
			st = con.createStatement();
			st.execute(sql);
			st.close();
			
			sql = "delete trs_channel_route_his where channel_id in " +
					"(select route_id from trs_circuit_route_his where delete_state='0' and circuit_id='" + circuitId + "')";
			st = con.createStatement();
			st.execute(sql);
			st.close();
			
			sql = "delete trs_circuit_route_his where circuit_id='" + circuitId + "'";
			st = con.createStatement();
			st.execute(sql);
			st.close();
			
			sql = "delete trs_circuit_his where circuit_id='" + circuitId + "'";
			st = con.createStatement();
			st.execute(sql);
			st.close();
			
			return result;
		} catch (SQLException e) {
			e.printStackTrace();
			TextUtil.sqlError(sql);
			return false;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			DatabaseConnection.cleanUp(con, st, null, pst, rs);
		}
	}
	
	/**
	 * 电路上改变路由位置的时候，更新电路下联的方法.
	 * 流程如下：
	 * <ol>
	 * <li>先通过需要修改path的list和在电路的VC路由中查出来的path进行比较.过滤掉重合的path,剩下的是需要释放的path
	 * <li>更新需要释放path的业务类型
	 * <li>修改下联的值,将要释放的path下面的值清空、新的path下面的值增加
	 * </ol>
	 */
	public boolean cutOverPathForCNCGrp(String circuitId, List vpVcPathList) {
		// Moves the time slots of a replaced VC path onto its replacement. The current path routes
		// (route_type 10070706, ordered by serial_no) are matched against vpVcPathList; the first
		// list entry without a match is the old path, and the first current route never matched is
		// the new one. For example, a list of P1,P2 against current routes P1,P3 gives old P2 and
		// new P3. If either is missing, the method returns true with no change.
		Connection con = DatabaseConnection.getConnection();
		PreparedStatement pst = null;
		ResultSet rs = null;
		String oldPathId = "";
		String newPathId = "";
		String sql = "";
		String newPathNo = "";
		ArrayList pathList = new ArrayList();
		try {
//			1、首先根据CircuitID找到VC路由中的PATH路由
			sql = "select cir.route_id " +
			      "from trs_circuit_route cir " +
			      "where cir.delete_state='0' " +
			        "and cir.circuit_id='" + circuitId + "' " +
			        "and cir.route_type='10070706' " + 
			      "order by cir.serial_no";
			pst = con.prepareStatement(sql);
			rs = pst.executeQuery();
			while(rs.next()) {
				pathList.add(rs.getString("route_id"));
			}
			
			pst.close();
			rs.close();
//			2、用第一个得到的PATH路由和第二步另外要设置的PATH路由进行对比，得到需要释放的PATH路由，原来存在的直接设为空
			boolean finded = false;
			for(int i = 0; i < vpVcPathList.size(); i ++) {
				finded = false;
				for(int j = 0; j < pathList.size(); j ++)
					if (!vpVcPathList.get(i).equals("null")) {
						if (pathList.get(j).equals(vpVcPathList.get(i))) {
							finded = true;
							pathList.set(j, "null");
							break;
						}
					}
				if (!finded) {
					//说明是需要删除的路由信息
					oldPathId = (String)vpVcPathList.get(i);
					break;
				}
			}
			
			for(int i = 0; i < pathList.size(); i ++)
				if (!pathList.get(i).equals("null")) {
					//说明是需要添加的路由信息
					newPathId = (String)pathList.get(i);
					break;
				}
			
			if (oldPathId.equals("") || newPathId.equals("")) return true;
//			3、根据得到的需要删除的PATH路由，改变其下联条线的PATH路由为第二步直接设为空的PATH路由
			sql = "update trs_ts ts set ts.parent_id='" + newPathId + "' " +
				  "where ts.delete_state='0' " +
				  "and ts.parent_id='" + oldPathId + "'";
			pst = con.prepareStatement(sql);
			pst.executeUpdate();
			pst.close();
//			4、更新路由状态并且设置相对应的时隙名称
			sql = "update trs_channel set opr_state_id='170001' " +
				  "where channel_id='" + oldPathId + "'";
			pst = con.prepareStatement(sql);
			pst.executeUpdate();
			pst.close();

			sql = "update trs_channel set opr_state_id='170003' " +
				  "where channel_id='" + newPathId + "'";
			pst = con.prepareStatement(sql);
			pst.executeUpdate();
			pst.close();
			
			sql = "select channel_name from trs_channel where delete_state='0' and channel_id='" + newPathId + "'";
			pst = con.prepareStatement(sql);
			rs = pst.executeQuery();
			while(rs.next()) {
				newPathNo = rs.getString("channel_name");
			}
			pst.close();
			rs.close();
			
			// The new channel_name becomes the prefix of each slot number; a channel CH1 and
			// ts_name 3 give ts_no CH1/3. If no live channel row was found, newPathNo stays "" and
			// ts_no becomes / followed by ts_name.
			sql = "update trs_ts ts set ts_no='" + newPathNo + "/' || ts_name " +
				  "where ts.delete_state='0' " +
				  "and ts.parent_id='" + newPathId + "'";
			pst = con.prepareStatement(sql);
			pst.executeUpdate();
			pst.close();
			
			return true;
		} catch (SQLException e) {
			e.printStackTrace();
			TextUtil.sqlError(sql);
			return false;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			DatabaseConnection.cleanUp(con, null, null, pst, rs);
		}
	}
	
	/**
	 * For test use.
	 * @param args
	 */
	public static void main(String[] args) {
		// Runs the route query for a fixed circuit id and discards the result.
		new TransCircuitDAOImpl().getCirRouteByCircuit("000110070000000000056356");
	}

}
