/*
 * Oracle implementation of BFOptRoadDAO that reads and updates optical road records, their circuit
 * routes, channels, channel routes and ports through JDBC prepared statements. Each data method
 * gets its own connection from the inherited getConnection, runs one or more statements and maps
 * rows into OptRoadVO or RouteVO objects. It then hands the connection and statement to the
 * inherited cleanUp in a finally block. Most methods log failures through Debug with the SQL text
 * and rethrow them as DAOSysException, which must be unchecked since the interface declares no
 * throws. QXOptRoadQuery instead logs the error and returns what it read.
 */
package com.talletia.resmaster.logic.dispatch.optroad.BFoptroad.dao;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.helpers.OptRoadConstants;
import com.talletia.resmaster.logic.dispatch.optroad.vo.OptRoadVO;
import com.talletia.resmaster.logic.dispatch.optroad.vo.RouteVO;
import com.talletia.resmaster.util.tracer.Debug;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BFOptRoadDAOOracle extends AbstractDAOImpl implements BFOptRoadDAO {
	/**
	 * Reports this implementation as available without checking anything.
	 */
	public boolean isSupported() {
		return true;
	}

	/**
	 * Builds a filtered search over live opt_road rows. It appends one clause per non-empty
	 * criteria field and records the bind values in params in the same order, so placeholder n
	 * receives element n-1. Subqueries resolve the state and rate descriptions from
	 * pub_restriction and the A/Z customer names from pub_cust. For example, big_cust_seq_no "12"
	 * and opt_road_id "R1" give params ["%12%", "R1"], bound to placeholders 1 and 2.
	 */
	public OptRoadVO[] OptRoadQuery(OptRoadVO ort) {
		List roads = new ArrayList();
		Connection conn = null;
		ResultSet rst = null;
		PreparedStatement stmt = null;
		String query = null;
		// bind values for the placeholders, in order
		List params = new ArrayList();
		query =
			"select o.*,(select desc_china from pub_restriction where serial_no=o.opr_state_id) opr_state,(select desc_china from pub_restriction where serial_no=o.rate) opr_rate,(select cust_name from pub_cust where cust_id=o.a_cust_id) a_cust,(select cust_name from pub_cust where cust_id=o.z_cust_id) z_cust from opt_road o where nvl(o.delete_state,'0')='0' ";
		// When this flag is set, only roads without an atom_id match; the clause has no
		// placeholder, so nothing is added to params.
		if(ort.isIsSearchAtomID()){
			query += "and o.atom_id is null ";
		}

		//若查询条件大客户序号不为空，则添加相应查询条件
		if (ort.getBig_cust_seq_no() != null && ort.getBig_cust_seq_no().length() > 0) {
			query +=
				" and big_cust_seq_no like ? ";
			// The value is wrapped in % so that LIKE matches it anywhere in the column.
			params.add("%" + ort.getBig_cust_seq_no() + "%");
		}
		//若查询条件opr_state_id不为空，则添加相应查询条件
		if (ort.getOPR_STATE_ID() != null && ort.getOPR_STATE_ID().length() > 0) {
			query +=
				" and opr_state_id = ? ";
			params.add(ort.getOPR_STATE_ID());
		}
		//若查询条件opt_road_id不为空，则添加相应查询条件
		if (ort.getOpt_road_id() != null && ort.getOpt_road_id().length() > 0) {
			query +=
				" and opt_road_id = ? ";
			params.add(ort.getOpt_road_id());
		}
		//若查询条件opt_road_name不为空，则添加相应查询条件

		if (ort.getOpt_road_name() != null && ort.getOpt_road_name().length() > 0) {
			query +=
				" and opt_road_name like ? ";
			params.add("%" + ort.getOpt_road_name() + "%");
		}
		//若查询条件opt_road_no不为空，则添加相应查询条件
		if (ort.getOpt_road_no() != null && ort.getOpt_road_no().length() > 0) {
			query += " and opt_road_no like ? ";
			params.add("%" + ort.getOpt_road_no() + "%");
		}
		//若查询条件opt_road_type不为空，则添加相应查询条件
		if (ort.getOpt_road_type_id() != null && ort.getOpt_road_type_id().length() > 0) {
			query += " and opt_road_type = ? ";
			params.add(ort.getOpt_road_type_id());
		}
		// The room name is tested against both the begin room and the end room, so the same bind
		// value is added twice, once for each placeholder.
		if(ort.getBegin_room() != null && !ort.getBegin_room().equalsIgnoreCase("")){
			query += "and (begin_room_id in (select room_id from spc_room where china_name like ? and nvl(delete_state,'0')='0') " +
					"or end_room_id in (select room_id from spc_room where china_name like ? and nvl(delete_state,'0')='0')) ";
			params.add("%" + ort.getBegin_room() + "%");
			params.add("%" + ort.getBegin_room() + "%");
		}
		// This clause also has two placeholders for the same id, and it combines with the other
		// room filters through AND.
		if(ort.getBegin_room_id() != null && !ort.getBegin_room_id().equalsIgnoreCase("")){
			query += "and (begin_room_id = ? " +
					"or end_room_id  = ?) ";
			params.add(ort.getBegin_room_id());
			params.add(ort.getBegin_room_id());
		}
		if(ort.getEnd_room() != null && !ort.getEnd_room().equalsIgnoreCase("")){
			query += "and (begin_room_id in (select room_id from spc_room where china_name like ? and nvl(delete_state,'0')='0') " +
					"or end_room_id in (select room_id from spc_room where china_name like ? and nvl(delete_state,'0')='0')) ";
			params.add("%" + ort.getEnd_room() + "%");
			params.add("%" + ort.getEnd_room() + "%");
		}
		if(ort.getEnd_room_id() != null && !ort.getEnd_room_id().equalsIgnoreCase("")){
			query += "and (begin_room_id = ? " +
					"or end_room_id  = ?) ";
			params.add(ort.getEnd_room_id());
			params.add(ort.getEnd_room_id());
		}
		if(ort.getRATE() != null && !ort.getRATE().equalsIgnoreCase("")){
			query += "and rate = ? ";
			params.add(ort.getRATE());
		}
		// Unlike the string filters above, atom_id is applied whenever it is non-null, including
		// an empty string.
		if(ort.getAtom_id() != null){
			query += "and atom_id = ? ";
			params.add(ort.getAtom_id());
		}

		try {
			conn = this.getConnection();

			stmt = conn.prepareStatement(query);
			// setObject binds each collected value at the 1-based position i+1. Adding a clause
			// without its params entry, or in a different order, would shift every later binding.
			for (int i = 0; i < params.size(); i++) {
				stmt.setObject(i + 1, params.get(i));
			}
			rst = stmt.executeQuery();

			while (rst.next()) {
				OptRoadVO orv = new OptRoadVO();

				orv.setOPR_STATE(rst.getString("opr_state"));
				orv.setOPR_STATE_ID(rst.getString("opr_state_id"));
				orv.setOpt_road_id(rst.getString("opt_road_id"));
				orv.setOpt_road_name(rst.getString("opt_road_name"));
				orv.setOpt_road_no(rst.getString("opt_road_no"));
				orv.setOpt_road_type_id(rst.getString("opt_road_type"));
				orv.setRATE(rst.getString("rate"));
				orv.setRATE_name(rst.getString("opr_rate"));
				// Type code "0" becomes OPTROAD_MSG24 and any other code becomes OPTROAD_MSG25,
				// while the raw code is kept in opt_road_type_id.
				orv.setOpt_road_type(
					(rst.getString("opt_road_type").equalsIgnoreCase("0")) ?
					OptRoadConstants.OPTROAD_MSG24:OptRoadConstants.OPTROAD_MSG25);

				orv.setA_cust(rst.getString("a_cust"));
				orv.setA_cust_id(rst.getString("a_cust_id"));
				orv.setZ_cust(rst.getString("z_cust"));
				orv.setZ_cust_id(rst.getString("z_cust_id"));

				orv.setBig_cust_seq_no(rst.getString("big_cust_seq_no"));
				// atom_id is trimmed and set only when it is present and non-empty; otherwise the
				// object keeps its default.
				if (rst.getString("atom_id") != null && !rst.getString("atom_id").equals("")) {
					orv.setAtom_id(rst.getString("atom_id").trim());
				}
				roads.add(orv);
			} //end while

		} //end try
		 catch (SQLException sqle) {
			 Debug.println(sqle.getMessage() + OptRoadConstants.OPTROAD_MSG26 + query);
			 // The failing SQL text is appended to both the log line and the exception message.
			 throw new DAOSysException(sqle.getMessage() + OptRoadConstants.OPTROAD_MSG26 + query);

		 } finally {
			 cleanUp(conn, null, stmt, null);
		 }
		 OptRoadVO[] arr = (OptRoadVO[]) roads.toArray(new OptRoadVO[0]);

		 return arr;
	 }

	 /**
	  * Lists the channels routed on the circuit whose id is optRoadID, together with each
	  * channel's routes. Each row becomes a route whose related resource is the channel, with the
	  * channel's type id fixed to the literal '1006'. The (+) is an Oracle outer join on the live
	  * channel routes, so a channel with no live routes still yields one row whose own resid, type
	  * and name are null.
	  */
	 public RouteVO[] SearchBFOptRoadByRoadID(String optRoadID) {
		 List routes = new ArrayList();
		 String query = "";
		 Connection conn = null;
		 ResultSet rst = null;
		 PreparedStatement stmt = null;
		 // 传输路由
		  query +=
 				 "select cr.route_id resid,cr.route_type restypeid,(select desc_china from pub_restriction where serial_no=cr.route_type) restype,cr.route_name resname,'1006" +
				 "' relatedrestypeid,'DWDM通道' relatedrestype,r.route_id relatedresid,c.channel_name relatedresname,c.channel_no relatedresno " +
				 "from trs_circuit_route r,trs_channel c,(select * from trs_channel_route where nvl(delete_state,'0')='0') cr " +
				 "where r.circuit_id=? and r.route_id=c.channel_id and c.channel_id=cr.channel_id(+) " +
				 "and nvl(r.delete_state,'0')='0' and nvl(c.delete_state,'0')='0'";
		  try {
			 conn = this.getConnection();

			 stmt = conn.prepareStatement(query);
			 stmt.setString(1, optRoadID);

			 rst = stmt.executeQuery();

			 while (rst.next()) {
				 RouteVO rovo = new RouteVO();
				 rovo.setResid(rst.getString("resid"));
				 rovo.setResname(rst.getString("resname"));
				 // resno is filled from the route name because the query selects no separate route
				 // number.
				 rovo.setResno(rst.getString("resname"));
				 rovo.setRestypeid(rst.getString("restypeid"));
				 rovo.setRestype(rst.getString("restype"));
				 // A second RouteVO carries the channel as the related resource.
				 RouteVO relatedres = new RouteVO();
				 relatedres.setResid(rst.getString("relatedresid"));
				 relatedres.setResname(rst.getString("relatedresname"));
				 relatedres.setResno(rst.getString("relatedresno"));
				 relatedres.setRestypeid(rst.getString("relatedrestypeid"));
				 relatedres.setRestype(rst.getString("relatedrestype"));
				 rovo.setRelatedres(relatedres);

				 routes.add(rovo);
			 }

		 }catch (Exception sqle) {
			 Debug.println(sqle.getMessage() + OptRoadConstants.OPTROAD_MSG26 + query);
			 throw new DAOSysException(sqle.getMessage() + OptRoadConstants.OPTROAD_MSG26 + query);

		 } finally {
			 cleanUp(conn, null, stmt, null);
		 }

		 return (RouteVO[]) routes.toArray(new RouteVO[0]);
	}

	/**
	 * Copies the live rows of one road into history tables: the opt_road row, the channels on its
	 * circuit route, the circuit route rows, and those channels' routes. The road id is bound as
	 * circuit_id in the last three inserts. Returns true once all four inserts complete; any
	 * failure is rethrown as DAOSysException rather than returned as false.
	 */
	public boolean BFOptRoadBackupToHis(String optRoadId){
		Connection conn=null;
		PreparedStatement stmt=null;
		ResultSet rs=null;
		String query = null;

		try{
			conn=getConnection();

			query =
				"insert into opt_road_his select * from opt_road where opt_road_id=? and nvl(delete_state,'0')='0'";
			stmt=conn.prepareStatement(query);
			stmt.setString(1, optRoadId);
			stmt.executeUpdate();

			// Channels are reached through trs_circuit_route, whose route_id holds the channel_id
			// for this circuit.
			query =
				"insert into trs_channel_his select ch.* from trs_channel ch,trs_circuit_route cr where cr.circuit_id=?"
				+" and ch.channel_id=cr.route_id and nvl(ch.delete_state,'0')='0' and nvl(cr.delete_state,'0')='0'";
			stmt=conn.prepareStatement(query);
			stmt.setString(1, optRoadId);
			stmt.executeUpdate();

			query =
				"insert into trs_circuit_route_his select * from trs_circuit_route where circuit_id=? and nvl(delete_state,'0')='0'";
			stmt=conn.prepareStatement(query);
			stmt.setString(1, optRoadId);
			stmt.executeUpdate();

			query =
				"insert into trs_channel_route_his select ch.* from trs_channel_route ch,trs_circuit_route cr where cr.circuit_id=?"
				+" and ch.channel_id=cr.route_id and nvl(ch.delete_state,'0')='0' and nvl(cr.delete_state,'0')='0'";
			stmt=conn.prepareStatement(query);
			stmt.setString(1, optRoadId);
			stmt.executeUpdate();
		}catch(Exception sqle) {
			Debug.println(sqle.getMessage() + OptRoadConstants.OPTROAD_MSG26 + query);
			throw new DAOSysException(sqle.getMessage() + OptRoadConstants.OPTROAD_MSG26 + query);
		} finally {
			cleanUp(conn, null,stmt, rs);
		}
		return true;
	}

	/**
	 * Sets opr_state_id to oprStateId on the road, on its A and Z ports, on the channels of its
	 * circuit route and on the ports reached through those channels' routes. tableSuffix picks
	 * which copy of opt_road and trs_circuit_route is read to find the related rows: "" reads the
	 * base tables, "_his" reads opt_road_his and trs_circuit_route_his. The road row itself is
	 * always updated in opt_road, and channel routes are always read from trs_channel_route.
	 */
	public boolean BFOptRoadSetOprState(String optRoadId, String oprStateId,String tableSuffix) {
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rst = null;
		String query=null;

		// The suffix is concatenated into the SQL text rather than bound, so it is checked first;
		// a rejected suffix fails before any connection is opened.
		if (!isTableSuffix(tableSuffix)) {
			Debug.println("BFOptRoadSetOprState,invalid table suffix: " + tableSuffix);
			throw new DAOSysException("BFOptRoadSetOprState,invalid table suffix: " + tableSuffix);
		}

		try{
			conn = this.getConnection();
			//更新电路的状态
			query = "update opt_road set opr_state_id=? where nvl(delete_state,'0')='0' and opt_road_id=?";
			stmt=conn.prepareStatement(query);
			stmt.setString(1, oprStateId);
			stmt.setString(2, optRoadId);
			stmt.executeUpdate();
			//更新端口的状态
			query = "update rme_port set opr_state_id=? where nvl(delete_state,'0')='0' and port_id in (select a_port_id port_id from opt_road"+tableSuffix+" where opt_road_id=? and nvl(delete_state,'0')='0' union select z_port_id port_id from opt_road"+tableSuffix+" where opt_road_id=? and nvl(delete_state,'0')='0')";
			stmt=conn.prepareStatement(query);
			stmt.setString(1, oprStateId);
			stmt.setString(2, optRoadId);
			stmt.setString(3, optRoadId);
			stmt.executeUpdate();

			//更新主通道的状态
			query =
					"update trs_channel set opr_state_id=? where nvl(delete_state,'0')='0' and channel_id in (select route_id from trs_circuit_route" +
					tableSuffix+" where circuit_id=? and nvl(delete_state,'0')='0')";
			stmt=conn.prepareStatement(query);
			stmt.setString(1, oprStateId);
			stmt.setString(2, optRoadId);
			stmt.executeUpdate();

			//更新端口的状态
			query =
					"update rme_port set opr_state_id=? where nvl(delete_state,'0')='0' and port_id in " +
					"(select chr.route_id from trs_circuit_route"+tableSuffix+" cir,trs_channel_route chr where cir.circuit_id=?" +
					" and chr.channel_id=cir.route_id and nvl(cir.delete_state,'0')='0' and nvl(chr.delete_state,'0')='0')";

			// The route_id values of the channel routes are matched against port_id here,
			// selecting the ports that the circuit's channels pass through.
			stmt=conn.prepareStatement(query);
			stmt.setString(1, oprStateId);
			stmt.setString(2, optRoadId);
			stmt.executeUpdate();

		} catch (Exception sqle) {
			Debug.println(sqle.getMessage() + OptRoadConstants.OPTROAD_MSG26 + query);
			throw new DAOSysException(sqle.getMessage() + OptRoadConstants.OPTROAD_MSG26 + query);
		} finally {
			cleanUp(conn, null,stmt, rst);
		}
		return true;
	}

	/**
	 * Accepts only letters, digits, '_', '$' and '#', in any number including none. "" and "_his"
	 * pass, while null or anything containing a space or quote fails.
	 */
	private static boolean isTableSuffix(String suffix) {
		return suffix != null && suffix.matches("[A-Za-z0-9_$#]*");
	}

	/**
	 * Lists one channel's routes ordered by serial_no, mapping each row like the route half of
	 * SearchBFOptRoadByRoadID but with no related resource.
	 */
	public RouteVO[] ChannelRouteQuery(String channelId) {
		List routes = new ArrayList();
		String query = "";
		Connection conn = null;
		ResultSet rst = null;
		PreparedStatement stmt = null;

		// 传输路由
		query = "select cr.route_id resid,cr.route_type restypeid,(select desc_china from pub_restriction where serial_no=cr.route_type) restype,cr.route_name resname from trs_channel_route cr where cr.channel_id =? order by cr.serial_no";
		try {
			conn = this.getConnection();

			stmt = conn.prepareStatement(query);
			stmt.setString(1, channelId);

			rst = stmt.executeQuery();

			while (rst.next()) {
				RouteVO rovo = new RouteVO();
				rovo.setResid(rst.getString("resid"));
				rovo.setResname(rst.getString("resname"));
				rovo.setResno(rst.getString("resname"));
				rovo.setRestypeid(rst.getString("restypeid"));
				rovo.setRestype(rst.getString("restype"));

				routes.add(rovo);
			}

		} catch (Exception sqle) {
			 Debug.println(sqle.getMessage() + OptRoadConstants.OPTROAD_MSG26 + query);
			 throw new DAOSysException(sqle.getMessage() + OptRoadConstants.OPTROAD_MSG26 + query);

		 } finally {
			 cleanUp(conn, null, stmt, null);
		 }

		 return (RouteVO[]) routes.toArray(new RouteVO[0]);
	}

	/* (non-Javadoc)
	 * @see com.talletia.resmaster.logic.dispatch.optroad.BFoptroad.dao.BFOptRoadDAO#GetPubDispatchDisplayConf(java.lang.String, java.lang.String)
	 */
	public HashMap GetPubDispatchDisplayConf(String dispatchId, String resTypeId) {
		// Maps each trimmed res_field_name to its isshow value for one dispatch and resource type.
		// When a field name repeats, the last row read wins, and no rows give an empty map.
		HashMap map=new HashMap();
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String query =
			"select trim(res_field_name) res_field_name,isshow from pub_dispatch_display_conf where dispatch_id=? and res_type_id=?";
		try{
			conn=this.getConnection();
			stmt=conn.prepareStatement(query);
			stmt.setString(1, dispatchId);
			stmt.setString(2, resTypeId);
			rs=stmt.executeQuery();
			while(rs.next()){
				map.put(rs.getString("res_field_name"),rs.getString("isshow"));
			}
		}catch(Exception e){
			Debug.println(e.getMessage() + OptRoadConstants.OPTROAD_MSG26 + query);
			throw new DAOSysException(e.getMessage() + OptRoadConstants.OPTROAD_MSG26 + query);
		}finally{
			cleanUp(conn,null,stmt,null);
		}
		return map;
	}

	/**
	 * Lists the route points of the road's pair links, ordered by sequence and then link_id, each
	 * with its related resource id and type but no names.
	 */
	public RouteVO[] QXOptRoadQuery(String optRoadId) {
		List routes = new ArrayList();
		String query = "";
		Connection conn = null;
		ResultSet rst = null;
		PreparedStatement stmt = null;

		// 传输路由
		query = "select * from opt_pair_router where nvl(delete_state,'0')='0' and link_id in (select link_id from opt_pair_link where opt_road_id=?) order by sequence,link_id";
		try {
			conn = this.getConnection();

			stmt = conn.prepareStatement(query);
			stmt.setString(1, optRoadId);

			rst = stmt.executeQuery();

			while (rst.next()) {
				RouteVO rovo = new RouteVO();
				rovo.setResid(rst.getString("ept_id"));
				rovo.setRestypeid(rst.getString("ept_type_id"));
				RouteVO relatedres=new RouteVO();
				relatedres.setResid(rst.getString("relate_res_id"));
				relatedres.setRestypeid(rst.getString("relate_res_type_id"));
				rovo.setRelatedres(relatedres);
				routes.add(rovo);
			}
		} catch (Exception sqle) {
			// Errors here are only logged, so a failure returns the rows read so far, possibly
			// none, and callers cannot tell it apart from an empty result.
			Debug.println("QXOptRoadQuery,error" + sqle.getMessage());
		} finally {
			cleanUp(conn, null, stmt, null);
		}
		return (RouteVO[]) routes.toArray(new RouteVO[0]);
	}


	/**
	 * Only constructs an instance; it runs no query.
	 */
	public static void main(String[] args) {
		BFOptRoadDAOOracle bfo=new BFOptRoadDAOOracle();
	}


}
