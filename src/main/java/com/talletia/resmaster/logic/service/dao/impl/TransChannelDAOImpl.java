/*
 * Oracle SQL data access for transmission channels. It covers paged search, insert, field-by-field
 * update, soft delete, pushing an operation state down a channel's route, and listing a route in
 * display form. Each method opens its own connection from DatabaseConnection and hands it back
 * through DatabaseConnection.cleanUp, so nested calls run on separate connections:
 * deleteTrsChannel into updateOprState, getTerminateTrsNEByRoute into modifyTrsChannel, and
 * getTSFromChannel into itself. Rows are marked deleted with delete_state '1' rather than removed,
 * and the queries generally keep only delete_state='0' rows. Route lists come from unioned joins
 * over trs_channel_route or its _his twin, are merged and numbered here, and are then passed to
 * TransCirRouteDAOImpl to render route text.
 */
package com.talletia.resmaster.logic.service.dao.impl;

import com.talletia.resmaster.logic.service.config.DatabaseConnection;
import com.talletia.resmaster.logic.service.config.ProjectConfig;
import com.talletia.resmaster.logic.service.dao.TransChannelDAO;
import com.talletia.resmaster.logic.service.dao.TransTSDAO;
import com.talletia.resmaster.logic.service.dao.TransWaveDAO;
import com.talletia.resmaster.logic.service.util.DatabaseUtil;
import com.talletia.resmaster.logic.service.util.TextUtil;
import com.talletia.resmaster.logic.service.vo.CommRouteVO;
import com.talletia.resmaster.logic.service.vo.TransChannelVO;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds no fields, so instances carry no state between calls. The static members (getChannelByID,
 * getTSFromChannel and the route description builders) are called without an instance, as main
 * does.
 */
public class TransChannelDAOImpl implements TransChannelDAO{

	//查找传输通道，按页返回结果，每条记录带上符合条件的总记录数
	public TransChannelVO[] findTransChannel(TransChannelVO ch) {
		// Runs two statements that share one WHERE clause: fastSql counts every matching live
		// channel, and sql fetches one page of display rows. Every filter below appends identical
		// text to both builders and pushes its values onto params in placeholder order, so one
		// params list binds both statements. Appending to only one builder, or adding a
		// placeholder without its params entry, shifts every later binding. Null or empty filter
		// fields add nothing. Returns null when the page is empty or a SQL error occurs.
		int totalPages = 0;
		List list = new ArrayList();
		
		Connection conn = DatabaseConnection.getConnection();
		PreparedStatement stmt = null;
		ResultSet rs = null;
		
		// Counts channel_id under the same filters but without the rownum limits, giving the total
		// number of matches that each returned VO reports.
		StringBuffer fastSql = new StringBuffer("select count(ch.channel_id) count from trs_channel ch where ch.delete_state='0'");
		// The inner select turns codes into display text through database functions (room names,
		// port numbers, state and rate descriptions) and through scalar subqueries for element
		// names. The circuit name comes from the circuit whose trs_circuit_route row has this
		// channel as route_id. rownum is exposed as seq inside the inner query so the outer query
		// can drop the rows of earlier pages.
		StringBuffer sql = new StringBuffer("select a.* from (select ch.channel_id,ch.channel_no,ch.channel_name");
		sql.append(",sf_get_room_name(ch.begin_room_id) begin_room,sf_get_room_name(ch.end_room_id)");
		sql.append("end_room,sf_get_desc_china(ch.opr_state_id) opr_state,sf_get_port_no(ch.a_port_id) begin_port");
		sql.append(",sf_get_port_no(ch.z_port_id) end_port,(select ne_name from trs_trs_ne where trs_ne_id=ch.a_trs_ne_id)");
		sql.append(" begin_trs_ne,(select ne_name from trs_trs_ne where trs_ne_id=ch.z_trs_ne_id) end_trs_ne");
		sql.append(",sf_get_desc_china(ch.rate) rate,sf_get_desc_china(ch.band_rate) band_rate");
		// decode maps is_high_channel '1' to the high-order label and every other value to the
		// low-order label; this label is what ends up in the VO's channel type.
		sql.append(",decode(ch.is_high_channel,'1','高阶通道','低阶通道') is_high_channel");
		sql.append(",(select circuit_name from trs_circuit where delete_state='0' and circuit_id=(select circuit_id from");
		sql.append(" trs_circuit_route where delete_state='0' and route_id=ch.channel_id)) circuit_name");
		sql.append(",rownum seq");
		sql.append(" from trs_channel ch where ch.delete_state='0'");
		List params = new ArrayList(); // 条件值按出现次序绑定到两条语句
		
		//A/Z端口查询
		if(ch.getA_port_id() != null && ch.getA_port_id().length() > 0){
			// Exact-match filters bind the raw value. For example, a_port_id 'P1' alone adds "and
			// ch.a_port_id=?" to both statements and makes params ['P1'].
			fastSql.append(" and ch.a_port_id=?");
			sql.append(" and ch.a_port_id=?");
			params.add(ch.getA_port_id());
		}
		if(ch.getZ_port_id() != null && ch.getZ_port_id().length() > 0){
			fastSql.append(" and ch.z_port_id=?");
			sql.append(" and ch.z_port_id=?");
			params.add(ch.getZ_port_id());
		}
		
		//网元设备查询
		if(ch.getA_trs_ne_id() != null && ch.getA_trs_ne_id().length() > 0){
			fastSql.append(" and ch.a_trs_ne_id=?");
			sql.append(" and ch.a_trs_ne_id=?");
			params.add(ch.getA_trs_ne_id());
		}
		if(ch.getZ_trs_ne_id() != null && ch.getZ_trs_ne_id().length() > 0){
			fastSql.append(" and ch.z_trs_ne_id=?");
			sql.append(" and ch.z_trs_ne_id=?");
			params.add(ch.getZ_trs_ne_id());
		}
		
		//带宽,速率
		if(ch.getBand_rate() != null && ch.getBand_rate().length() > 0){
			fastSql.append(" and ch.band_rate=?");
			sql.append(" and ch.band_rate=?");
			params.add(ch.getBand_rate());
		}
		if(ch.getRate() != null && ch.getRate().length() > 0){
			fastSql.append(" and ch.rate=?");
			sql.append(" and ch.rate=?");
			params.add(ch.getRate());
		}
		
		//房间号查询
		if(ch.getBegin_room_id() != null && ch.getBegin_room_id().length() > 0){
			fastSql.append(" and ch.begin_room_id=?");
			sql.append(" and ch.begin_room_id=?");
			params.add(ch.getBegin_room_id());
		}
		if(ch.getEnd_room_id() != null && ch.getEnd_room_id().length() > 0){
			fastSql.append(" and ch.end_room_id=?");
			sql.append(" and ch.end_room_id=?");
			params.add(ch.getEnd_room_id());
		}
		
		//通道名称查询
		if (ch.getChannel_name() != null && ch.getChannel_name().length() > 0){
			// Name, number and alias filters are substring matches: the value is wrapped in % on
			// the Java side, so 'ABC' binds as '%ABC%'. Any % or _ the caller passes keeps its
			// LIKE meaning.
			fastSql.append(" and ch.channel_name like ?");
			sql.append(" and ch.channel_name like ?");
			params.add("%" + ch.getChannel_name() + "%");
		}
		
		//通道编号查询
		if (ch.getChannel_no() != null && ch.getChannel_no().length() > 0){
			fastSql.append(" and ch.channel_no like ?");
			sql.append(" and ch.channel_no like ?");
			params.add("%" + ch.getChannel_no() + "%");
		}

		//通道状态查询
		if (ch.getOpr_state_id() != null && ch.getOpr_state_id().length() > 0){
			fastSql.append(" and ch.opr_state_id=?");
			sql.append(" and ch.opr_state_id=?");
			params.add(ch.getOpr_state_id());
		}
		
		
		//系统类型查询
		if (ch.getSys_type() != null && ch.getSys_type().length() > 0){
			fastSql.append(" and ch.sys_type=?");
			sql.append(" and ch.sys_type=?");
			params.add(ch.getSys_type());
		}
		
		
		//通道类型
		if (ch.getChannel_type() != null && ch.getChannel_type().length() > 0){
			// Channel type adds a literal, not a parameter. '1' keeps high-order channels, and any
			// other non-empty value keeps low-order ones.
			if(ch.getChannel_type().equals("1")){
				fastSql.append(" and ch.is_high_channel='1'");
				sql.append(" and ch.is_high_channel='1'");
			}else {
				fastSql.append(" and ch.is_high_channel='0'");
				sql.append(" and ch.is_high_channel='0'");
			}
		}
		
		//别名查询
		if (ch.getAlias() != null && ch.getAlias().length() > 0){
			fastSql.append(" and ch.alias like ?");
			sql.append(" and ch.alias like ?");
			params.add("%" + ch.getAlias() + "%");
		}
		
		//高阶通道
		if(ch.getHigh_channel_id() != null && ch.getHigh_channel_id().length() > 0){
			// Keeps channels that are routed over time slots whose parent is the given channel.
			// The single placeholder in in(?) receives the whole value as one string, so it
			// matches exactly one ID, not a comma-separated list.
			fastSql.append("  and ch.channel_id in (select channel_id from trs_channel_route where");
			fastSql.append("  delete_state='0' and route_id in (select ts_id from trs_ts where delete_state='0' and");
			fastSql.append("  parent_id in(?))");
			
			sql.append("  and ch.channel_id in (select channel_id from trs_channel_route where");
			sql.append("  delete_state='0' and route_id in (select ts_id from trs_ts where delete_state='0' and");				
			sql.append("  parent_id in(?))");
			params.add(ch.getHigh_channel_id());
		}
		
		//保护通道
		if(ch.getProtect_channel_id() != null && ch.getProtect_channel_id().length() > 0){
			// The same single-value rule applies: protect_channel must equal the bound string.
			fastSql.append(" and ch.protect_channel in (?)" );
			sql.append(" and ch.protect_channel in (?)" );			
			params.add(ch.getProtect_channel_id());
		}
		
		//光路查询
		if (ch.getOpt_road_id()!=null && ch.getOpt_road_id().length()>0){
			// Keeps channels carried on time slots of segments listed under the given optical road
			// route. The union branch adds channels whose time slots lie in another channel that
			// itself uses such time slots, which is one level of nesting. The road ID occurs twice
			// in the text, so params receives it twice.
			fastSql.append(" and ch.channel_id in (select channel_id from trs_channel_route where");
			fastSql.append(" delete_state='0' and route_id in (select ts_id from trs_ts where delete_state='0' and");
			fastSql.append(" parent_id in (select seg_id from trs_seg_route where delete_state='0'");
			fastSql.append(" and route_id =? union select channel_id seg_id");
			fastSql.append(" from trs_channel_route where  delete_state='0' and route_id in (select ts_id from trs_ts");
			fastSql.append(" where delete_state='0' and parent_id in (select seg_id from trs_seg_route  where delete_state='0'");
			fastSql.append(" and route_id=?)))))");
			
			sql.append(" and ch.channel_id in (select channel_id from trs_channel_route where");
			sql.append(" delete_state='0' and route_id in (select ts_id from trs_ts where delete_state='0' and");
			sql.append(" parent_id in (select seg_id from trs_seg_route where delete_state='0'");
			sql.append(" and route_id =? union select channel_id seg_id");
			sql.append(" from trs_channel_route where  delete_state='0' and route_id in (select ts_id from trs_ts");
			sql.append(" where delete_state='0' and parent_id in (select seg_id from trs_seg_route  where delete_state='0'");
			sql.append(" and route_id=?)))))");
			params.add(ch.getOpt_road_id());
			params.add(ch.getOpt_road_id());
		}
		//传输段查询
		if (ch.getSeg_id()!=null && ch.getSeg_id().length()>0){
			// Works like the optical road filter but starts from one segment: the time slot's
			// parent is either that segment or a channel riding on that segment's time slots. The
			// segment ID is bound twice.
			fastSql.append(" and ch.channel_id in (select channel_id from trs_channel_route where");
			fastSql.append(" delete_state='0' and route_id in (select ts_id from trs_ts where delete_state='0' and");
			fastSql.append(" parent_id in (select seg_id from trs_seg where delete_state='0' and seg_id=?");
			fastSql.append(" union select channel_id seg_id from trs_channel_route where");
			fastSql.append(" delete_state='0' and route_id in (select ts_id from trs_ts where delete_state='0'");
			fastSql.append(" and parent_id=?))))"); 
			
			sql.append(" and ch.channel_id in (select channel_id from trs_channel_route where");
			sql.append(" delete_state='0' and route_id in (select ts_id from trs_ts where delete_state='0' and");
			sql.append(" parent_id in (select seg_id from trs_seg where delete_state='0' and seg_id=?");
			sql.append(" union select channel_id seg_id from trs_channel_route where");
			sql.append(" delete_state='0' and route_id in (select ts_id from trs_ts where delete_state='0'");
			sql.append(" and parent_id=?))))"); 
			params.add(ch.getSeg_id());
			params.add(ch.getSeg_id());
		}
		
		//A/Z端板卡
		if(ch.getBegin_card_id() != null && ch.getBegin_card_id().length() > 0) {
			// Card filters go through rme_port: the A or Z port must be a live port record on the
			// given card.
			fastSql.append(" and ch.a_port_id in (select port_id from rme_port where delete_state='0' and card_id=?)");
			sql.append(" and ch.a_port_id in (select port_id from rme_port where delete_state='0' and card_id=?)");
			params.add(ch.getBegin_card_id());
		}
		if(ch.getEnd_card_id() != null && ch.getEnd_card_id().length() > 0) {
			fastSql.append(" and ch.z_port_id in (select port_id from rme_port where delete_state='0' and card_id=?)");
			sql.append(" and ch.z_port_id in (select port_id from rme_port where delete_state='0' and card_id=?)");
			params.add(ch.getEnd_card_id());
		}
		
		//A/Z端站点
		if(ch.getBegin_station_id() != null && ch.getBegin_station_id().length() > 0) {
			// Station filters require the begin or end room to be a live spc_room row of the given
			// station.
			fastSql.append(" and ch.begin_room_id in (select room_id from spc_room where delete_state='0' and station_id =?)");
			sql.append(" and ch.begin_room_id in (select room_id from spc_room where delete_state='0' and station_id =?)");
			params.add(ch.getBegin_station_id());
		}
		if(ch.getEnd_station_id() != null && ch.getEnd_station_id().length() > 0) {
			fastSql.append(" and ch.end_room_id in (select room_id from spc_room where delete_state='0' and station_id =?)");
			sql.append(" and ch.end_room_id in (select room_id from spc_room where delete_state='0' and station_id =?)");
			params.add(ch.getEnd_station_id());
		}
		
		//A/Z端地域
		if(ch.getBegin_region_id() != null && ch.getBegin_region_id().length() > 0) {
			// Region filters reach three levels: stations whose region is the given one, or whose
			// region's parent is it, or whose region's grandparent is it. The same ID fills all
			// three placeholders. For example, region R with child C and grandchild G matches
			// rooms in stations of R, C or G, but not one level further down.
			fastSql.append(" and ch.begin_room_id in (select room_id from spc_room where delete_state='0' and");
			fastSql.append(" station_id in (select station_id from spc_station where delete_state='0' and (region_id=?");
			fastSql.append(" or region_id in (select region_id from spc_region");
			fastSql.append("  where super_region_id=? or region_id in (select region_id");
			fastSql.append("  from spc_region where super_region_id in (select region_id from spc_region where");
			fastSql.append("  super_region_id=?))))))");
			
			sql.append(" and ch.begin_room_id in (select room_id from spc_room where delete_state='0' and");
			sql.append(" station_id in (select station_id from spc_station where delete_state='0' and (region_id=?");
			sql.append(" or region_id in (select region_id from spc_region");
			sql.append("  where super_region_id=? or region_id in (select region_id");
			sql.append("  from spc_region where super_region_id in (select region_id from spc_region where");
			sql.append("  super_region_id=?))))))");
			params.add(ch.getBegin_region_id());
			params.add(ch.getBegin_region_id());
			params.add(ch.getBegin_region_id());
		}
		if(ch.getEnd_region_id() != null && ch.getEnd_region_id().length() > 0) {
			fastSql.append(" and ch.end_room_id in (select room_id from spc_room where delete_state='0' and");
			fastSql.append(" station_id in (select station_id from spc_station where delete_state='0' and (region_id=?");
			fastSql.append(" or region_id in (select region_id from spc_region");
			fastSql.append("  where super_region_id=? or region_id in (select region_id");
			fastSql.append("  from spc_region where super_region_id in (select region_id from spc_region where");
			fastSql.append("  super_region_id=?))))))");
			
			sql.append(" and ch.end_room_id in (select room_id from spc_room where delete_state='0' and");
			sql.append(" station_id in (select station_id from spc_station where delete_state='0' and (region_id=?");
			sql.append(" or region_id in (select region_id from spc_region");
			sql.append("  where super_region_id=? or region_id in (select region_id");
			sql.append("  from spc_region where super_region_id in (select region_id from spc_region where");
			sql.append("  super_region_id=?))))))");
			params.add(ch.getEnd_region_id());
			params.add(ch.getEnd_region_id());
			params.add(ch.getEnd_region_id());
		}
		
		//A端所处系统
		if (ch.getBegin_sys_id() != null && ch.getBegin_sys_id().length() > 0) {
			// System filters compare the channel's a_id or z_id with the network elements that
			// trs_sysne lists for that system.
			fastSql.append("  and ch.a_id in (select sn.ne_id from trs_sysne sn where sn.delete_state='0'");
			fastSql.append("   and sn.sys_id=?)");
			
			sql.append("  and ch.a_id in (select sn.ne_id from trs_sysne sn where sn.delete_state='0'");
			sql.append("   and sn.sys_id=?)");
			params.add(ch.getBegin_sys_id());
		}
		//Z端所处系统
		if (ch.getEnd_sys_id() != null && ch.getEnd_sys_id().length() > 0) {
			fastSql.append("  and ch.z_id in (select sn.ne_id from trs_sysne sn where sn.delete_state='0'");
			fastSql.append("   and sn.sys_id=?)");
			
			sql.append("  and ch.z_id in (select sn.ne_id from trs_sysne sn where sn.delete_state='0'");
			sql.append("   and sn.sys_id=?)");
			params.add(ch.getEnd_sys_id());
		}
		//交叉所处系统
		if (ch.getCross_sys_id() != null && ch.getCross_sys_id().length() > 0) {
			// A channel matches when any of its live route rows begins or ends in the given
			// system. The ID is bound twice, once for each side of the or.
			fastSql.append("  and ch.channel_id in ( select tchar.channel_id from trs_channel_route tchar where tchar.delete_state='0'");
			fastSql.append("  and (tchar.begin_sys_id=? or tchar.end_sys_id=?))");
			
			sql.append("  and ch.channel_id in ( select tchar.channel_id from trs_channel_route tchar where tchar.delete_state='0'");
			sql.append("  and (tchar.begin_sys_id=? or tchar.end_sys_id=?))");
			params.add(ch.getCross_sys_id());
			params.add(ch.getCross_sys_id());
		}
		
		// Paging is concatenated into the SQL rather than bound, so it takes no params entry. With
		// pageIndex 2 and everyPageCount 10, the inner query stops at rownum 30 and the outer
		// query keeps seq 21 to 30, so pageIndex is zero-based.
		sql.append(" and rownum<=" + (ch.getPageIndex() + 1)*ch.getEveryPageCount() +") a");
		sql.append(" where seq>" + ch.getPageIndex()*ch.getEveryPageCount());
		// The order by belongs to the outer query, so it sorts only the rows of the page that
		// rownum has already selected.
		sql.append(" order by channel_no");
		
		try {
			stmt = conn.prepareStatement(fastSql.toString());
			// Entry i of params goes to position i+1, bound as a string; the same loop is repeated
			// for the page statement.
			for (int i = 0; i < params.size(); i++)
				stmt.setString(i + 1, (String) params.get(i));
			rs = stmt.executeQuery();
			
			while(rs.next()) {
				// totalPages receives the count of matching records, not a page count. The loop
				// keeps the last row's value, and the count query returns a single row.
				totalPages = Integer.parseInt(rs.getString("count"));
			}
			rs.close();
			stmt.close();
			
			// The count statement and its result set are closed before the variables are reused,
			// so the cleanup in finally only sees the page statement.
			stmt = conn.prepareStatement(sql.toString());
			for (int i = 0; i < params.size(); i++)
				stmt.setString(i + 1, (String) params.get(i));
			// The page SQL is printed to standard output on every call, with placeholders rather
			// than bound values.
			System.out.println(sql.toString());
			rs = stmt.executeQuery();
			
			// Each VO is filled with display text, not IDs: port numbers, room names, element
			// names and state text go into setters that carry _id names. TextUtil.nvlString turns
			// nulls into empty strings.
			while (rs.next()){
				TransChannelVO tc = new TransChannelVO();
				tc.setA_port_id(TextUtil.nvlString(rs.getString("begin_port"), ""));
				tc.setZ_port_id(TextUtil.nvlString(rs.getString("end_port"), ""));
				tc.setChannel_id(TextUtil.nvlString(rs.getString("channel_id"), ""));
				tc.setChannel_name(TextUtil.nvlString(rs.getString("channel_name"), ""));
				tc.setChannel_no(TextUtil.nvlString(rs.getString("channel_no"), ""));
				tc.setOpr_state_id(TextUtil.nvlString(rs.getString("opr_state"), ""));
				tc.setBegin_room_id(TextUtil.nvlString(rs.getString("begin_room"), ""));
				tc.setEnd_room_id(TextUtil.nvlString(rs.getString("end_room"), ""));
				tc.setA_trs_ne_id(TextUtil.nvlString(rs.getString("begin_trs_ne"), ""));
				tc.setZ_trs_ne_id(TextUtil.nvlString(rs.getString("end_trs_ne"), ""));
				tc.setRate(TextUtil.nvlString(rs.getString("rate"), ""));
				tc.setBand_rate(TextUtil.nvlString(rs.getString("band_rate"), ""));
				tc.setCircuit_name(TextUtil.nvlString(rs.getString("circuit_name"), ""));
				tc.setChannel_type(TextUtil.nvlString(rs.getString("is_high_channel"), ""));
				// Every row carries the same total, so a caller can read it from any element of
				// the array.
				tc.setTotalRecordCount(totalPages);
				list.add(tc);
			}
			
			stmt.close();
			rs.close();
		} catch (SQLException se){
			// Only SQLException is caught here. The finally block still releases the connection,
			// statement and result set.
			se.printStackTrace();
			return null;
		} finally {
			DatabaseConnection.cleanUp(conn, stmt, null, null, rs);
		}
		
		// An empty page yields null rather than an empty array, so callers get null both for no
		// matches and for an error.
		if (list.size() > 0){
			return (TransChannelVO[]) list.toArray(new TransChannelVO[0]);
		} else {
			return null;
		}
	}
	
	//创建传输通道
	public boolean insertTrsChannel(TransChannelVO[] ch) {
		// Inserts each array element with its own prepared statement and executeUpdate call; there
		// is no batching. Rows inserted before a failure stay as they are, because this method
		// issues no rollback. Returns true after the last insert and false on any exception.
		Connection conn = DatabaseConnection.getConnection();
		PreparedStatement pstmt = null;
		
		// channel_id is generated in the database: the prefix '00011006' followed by the next
		// seq_trs_channel_id value, left-padded with zeros to 16 digits, giving 24 characters. For
		// example, sequence value 146501 yields '00011006' followed by '0000000000146501'. That
		// width, and '1006' at index 4, are what isRouteInSequence and getTSFromChannel test for.
		String ins_sql = "insert into trs_channel(channel_id,channel_no,channel_name,a_id,z_id,begin_room_id,end_room_id,rate,circuit_id,is_high_channel,a_term_id,z_term_id,band_rate,opr_state_id)" +
		" select ((select '00011006'|| trim(lpad(to_char(seq_trs_channel_id.nextval),16,0))),?,?,?,?,?,?,?,?,?,?,?,?,?) from dual";
		
		try {
			for (int i=0; i < ch.length; i++){
				pstmt = conn.prepareStatement(ins_sql);
				pstmt.setString(1, ch[i].getChannel_no());
				pstmt.setString(2, ch[i].getChannel_name());
				pstmt.setString(3, ch[i].getA_id());
				pstmt.setString(4, ch[i].getZ_id());
				pstmt.setString(5, ch[i].getBegin_room_id());
				pstmt.setString(6, ch[i].getEnd_room_id());
				pstmt.setString(7, ch[i].getRate());
				pstmt.setString(8, ch[i].getCircuit_id());
				// The boolean high-order flag is stored as '1' or '0', the same literals that
				// findTransChannel filters on and decodes.
				pstmt.setString(9, ch[i].isIs_high_channel()?"1":"0");
				pstmt.setString(10, ch[i].getA_term_id());
				pstmt.setString(11, ch[i].getZ_term_id());
				pstmt.setString(12, ch[i].getBand_rate());
				pstmt.setString(13, ch[i].getOpr_state_id());
				
				pstmt.executeUpdate();
			}
			pstmt.close();
			return true;
		} catch(SQLException se) {
			se.printStackTrace();
			// TextUtil.sqlError receives the statement text with its placeholders, not the bound
			// values.
			TextUtil.sqlError(ins_sql);
			return false;
		} catch(Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			DatabaseConnection.cleanUp(conn, null, null, pstmt, null);
		}
		
	}

	
	//修改传输通道
	public boolean modifyTrsChannel(String channel_id, TransChannelVO ch) {
		// Builds an UPDATE that contains only the fields that are non-null in ch. Null means leave
		// the column unchanged, while an empty string overwrites it with empty. Every value is
		// bound as a string, in the order appended, with channel_id last.
		Connection conn = DatabaseConnection.getConnection();
		PreparedStatement stmt = null;
		
		// A null ch counts as nothing to change and is reported as success without running any
		// SQL.
		if (ch == null) return true;
		
		String mod_sql = "update trs_channel set ";
		List params = new ArrayList();
		// Each non-null field adds "column=?," and its value in the same step, keeping the
		// placeholders and params aligned.
		if(ch.getChannel_no() != null) {
			mod_sql += "channel_no=?,";
			params.add(ch.getChannel_no());
		}
		
		if(ch.getChannel_name() != null) {
			mod_sql += "channel_name=?,";
			params.add(ch.getChannel_name());
		}
		if(ch.getA_id() != null) {
			mod_sql += "a_id=?,";
			params.add(ch.getA_id());
		}
		if(ch.getZ_id() != null) {
			mod_sql += "z_id=?,";
			params.add(ch.getZ_id());
		}
		if(ch.getBegin_room_id() != null) {
			mod_sql += "begin_room_id=?,";
			params.add(ch.getBegin_room_id());
		}
		if(ch.getEnd_room_id() != null) {
			mod_sql += "end_room_id=?,";
			params.add(ch.getEnd_room_id());
		}
		if(ch.getRate() != null) {
			mod_sql += "rate=?,";
			params.add(ch.getRate());
		}		
		if(ch.getOpr_state_id() != null) {
			mod_sql += "opr_state_id=?,";
			params.add(ch.getOpr_state_id());
		}
		if(ch.getCircuit_id() != null) {
			mod_sql += "circuit_id=?,";
			params.add(ch.getCircuit_id());
		}
		if(ch.getA_term_id() != null) {
			mod_sql += "a_term_id=?,";
			params.add(ch.getA_term_id());
		}
		if(ch.getZ_term_id() != null) {
			mod_sql += "z_term_id=?,";
			params.add(ch.getZ_term_id());
		}
		if(ch.getBand_rate() != null) {
			mod_sql += "band_rate=?,";
			params.add(ch.getBand_rate());
		}
		// is_high_channel is written on every call, because a boolean cannot mean leave unchanged.
		// A caller that fills only a few fields still sets this column from isIs_high_channel().
		if(ch.isIs_high_channel()) {
			mod_sql += "is_high_channel='1',";
		} else {
			mod_sql += "is_high_channel='0',";
		}
		if(ch.getA_trs_ne_id() != null) {
			mod_sql += "a_trs_ne_id=?,";
			params.add(ch.getA_trs_ne_id());
		}
		if(ch.getZ_trs_ne_id() != null) {
			mod_sql += "z_trs_ne_id=?,";
			params.add(ch.getZ_trs_ne_id());
		}
		// The closing assignment delete_state='0' absorbs the trailing comma left by the last
		// field. Example: with only channel_name set and the flag false, the statement is "update
		// trs_channel set channel_name=?,is_high_channel='0',delete_state='0' where
		// delete_state='0' and channel_id=?" with params [name, channel_id].
		mod_sql += "delete_state='0' where delete_state='0' and channel_id=?";
		params.add(channel_id);
		
		try {
			stmt = conn.prepareStatement(mod_sql);
			for (int i = 0; i < params.size(); i++)
				stmt.setString(i + 1, (String) params.get(i));
			// The affected row count is not read, so an ID that matches no live row still returns
			// true.
			stmt.execute();
			stmt.close();
			return true;
		} catch(SQLException se) {
			se.printStackTrace();
			TextUtil.sqlError(mod_sql);
			return false;
		} catch(Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			DatabaseConnection.cleanUp(conn, stmt, null, null, null);
		}
			
	}

	//删除传输通道
	public boolean deleteTrsChannel(String channel_id) {
		// Soft-deletes a channel in an order that matters. The state cascade runs first because it
		// reads the route through getChaRouteByChannel, which sees only live route rows; once the
		// route rows are flagged, the cascade would find nothing. The route rows are then flagged
		// before the channel row.
		Connection conn = DatabaseConnection.getConnection();
		PreparedStatement stmt = null;
		
		String sql = "";
		
		// updateOprState runs on its own connection and its boolean result is ignored, so a failed
		// cascade does not stop the deletion. With forceState true, it always walks the route.
		try {
			//将通道状态置为故障
			updateOprState(channel_id,"170001",true);
			
			//删除通道路由
			sql = "update trs_channel_route set delete_state='1' where delete_state='0' and channel_id=?";
			// Every live route row of the channel is set to delete_state='1'; nothing is
			// physically removed.
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, channel_id);
			stmt.execute();
			stmt.close();

			//删除通道
			sql = "update trs_channel set delete_state='1' where delete_state='0' and channel_id=?";
			// The channel row is flagged last, so a failure here leaves its route rows already
			// flagged.
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, channel_id);
			stmt.execute();
			stmt.close();
			
			return true;			
		} catch(SQLException se) {
			se.printStackTrace();
			TextUtil.sqlError(sql);
			return false;
		} catch(Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			DatabaseConnection.cleanUp(conn, stmt, null, null, null);
		}
		
	}

	//修改传输通道状态;forceState表示是否强制改变下级资源状态
	//如果传入forceState的值为true或者该通道资源信息
	//为空，则按传入的oprState值改变下级资源状态
	public boolean updateOprState(String channelID,String oprState,boolean forceState) {
		// Sets the channel's state and may push a state down to the resources on its route.
		// Without forceState, the push happens only when no live trs_channel row exists for the
		// ID, which the code treats as a channel moved to the history tables. Children are called
		// with forceState false, so each child DAO applies its own rule about going further.
		Connection conn = DatabaseConnection.getConnection();
		PreparedStatement stmt  = null;
		ResultSet rs = null;
		List routelist = null;
		String sql = "";
		boolean isHisRoute = false;
		
		try {
			// The state is written without a delete_state filter, so it also reaches a
			// soft-deleted channel row.
			sql = "update trs_channel set opr_state_id=? where channel_id=?";
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, oprState);
			stmt.setString(2, channelID);
			stmt.executeUpdate();
			stmt.close();
			
			if(!forceState) {
				// A live-row count of zero sets both forceState and isHisRoute, which switches the
				// cascade to the history route rows.
				sql = "select count(1) count from trs_channel where delete_state='0' and channel_id=?";
				stmt = conn.prepareStatement(sql);
				stmt.setString(1, channelID);
				rs = stmt.executeQuery();
				while(rs.next()) {
					if (Integer.parseInt(rs.getString("count")) <= 0) {
						//该通道已备份到通道历史表中,直接强制更新
						forceState = true;
						isHisRoute = true;
					}
				}
				rs.close();
				stmt.close();
			}
			
			if (!forceState) return true;  //如果强制更新为false则直接退出
			
			//取出通道路由
			if (routelist == null) {
				// routelist is null at this point on every call, so the live route rows are always
				// read first.
				routelist = getChaRouteByChannel(channelID);
			}
			
			// For a channel found only in history, the live list is replaced, not merged, by the
			// rows from trs_channel_route_his.
			if (isHisRoute) {
				//如果该资源已备份到历史表，则从历史表里取
				routelist = getChaHisRouteByChannel(channelID);
			}
			 
			// The route readers return null only on error; in that case nothing is cascaded and
			// the method still returns true.
			if (routelist != null) {
				//如果通道未备份到历史表里，且为置故障操作，则改变下级资源为拆机状态而非故障 
				if(!isHisRoute && oprState.equals("170001")){
					oprState = "170003";   //拆机
				}
				
				// Each entry's res_type_id holds the raw route_type column and is parsed as an int
				// to choose the child DAO. A null or non-numeric type throws, which the catch
				// below turns into false after earlier entries have already been updated. Types
				// not listed in the switch are skipped.
				CommRouteVO crv = null;
				for (int i=0; i < routelist.size();i++){
					crv = (CommRouteVO) routelist.get(i);					
					switch (Integer.parseInt(crv.getRes_type_id())) {
						// Three route types are handled as ports through EqpPortDAOImpl, with a
						// new instance for each entry.
						case 10060103: 
						case 10060104: 
						case 10060108: {
							TextUtil.info("in port opreration state change");
							EqpPortDAOImpl edao = new EqpPortDAOImpl();
							edao.updateOprState(crv.getRes_id(),oprState,false);
							break;
						}
						case 10060105: {
							// The time slot and wave DAOs are looked up by name through
							// DatabaseUtil.getDAOInstance and cast to their interfaces; each child
							// gets the same state value chosen above.
							TransTSDAO tsdao = (TransTSDAO) DatabaseUtil.getDAOInstance("Trans_TS");
							tsdao.updateOprState(crv.getRes_id(),oprState,false);
							break;
						}
						case 10060106: {
							TransWaveDAO wadao = (TransWaveDAO) DatabaseUtil.getDAOInstance("Trans_wave");
							wadao.updateOprState(crv.getRes_id(),oprState,false);
							break;
						}											
					}				
				}				
			}
			
			// true means the channel update and the cascade loop ran without an exception, whether
			// or not any row changed.
			return true;
		} catch (SQLException se){
			se.printStackTrace();
			TextUtil.sqlError(sql);
			return false;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			DatabaseConnection.cleanUp(conn, stmt, null, null, rs);
		}

	}

	//根据传输通道ID取得传输通道路由
	public List getChaRouteByChannel(String channel_id){
		// Lists the live route rows of a channel by joining trs_channel_route with each resource
		// table a route can point to: time slots, DWDM waves, ports and text routes. The channel
		// ID is bound four times, once per union branch. Returns an empty list when nothing
		// matches and null on error.
		List routeList = new ArrayList();
		Connection conn = DatabaseConnection.getConnection();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		
		// All four branches select the same columns in the same order, which union requires. Text
		// routes have no state and select '' for opr_state_id. union also removes rows that are
		// identical in every selected column.
		String sql = "select cha.channel_id,cha.route_id,cha.route_type,cha.serial_no,ts.ts_no route_no,ts.ts_name route_name,to_char(ts.opr_state_id) opr_state_id" 
						+ " from trs_channel_route cha,trs_ts ts" 
						+ " where cha.delete_state='0' and ts.delete_state='0'" 
						+ " and cha.route_id=ts.ts_id"
						+ " and cha.channel_id=?"
						+ " union select cha.channel_id,cha.route_id,cha.route_type,cha.serial_no,dw.wave_no route_no,dw.wave_no route_name,to_char(dw.opr_state_id) opr_state_id"
						+ " from trs_channel_route cha,trs_dwdmwave dw where cha.delete_state='0'"
						+ " and dw.delete_state='0' and cha.route_id=dw.wave_id" 
						+ " and cha.channel_id=?"
						+ " union select cha.channel_id,cha.route_id,cha.route_type,cha.serial_no,nvl(p.port_no,'') route_no,nvl(p.port_name,'') route_name,to_char(p.opr_state_id) opr_state_id"
						+ " from trs_channel_route cha,rme_port p where cha.delete_state='0' and p.delete_state='0'" 
						+ " and cha.route_id=p.port_id"
						+ " and cha.channel_id=?"
						+ " union select cha.channel_id,cha.route_id,cha.route_type,cha.serial_no,nvl(t.text_content,'') route_no,nvl(t.text_content,'') route_name,'' opr_state_id"
						+ " from trs_channel_route cha,trs_text_route t where cha.delete_state='0' and t.delete_state='0'" 
						+ " and cha.route_id=t.text_id"
						+ " and cha.channel_id=?"
						+ " order by 1";	
		
		try {
			pstmt = conn.prepareStatement(sql);
			pstmt.setString(1,channel_id);
			pstmt.setString(2,channel_id);
			pstmt.setString(3,channel_id);
			pstmt.setString(4,channel_id);
			
			rs = pstmt.executeQuery();
			
			while (rs.next()) {
				CommRouteVO crv  = new CommRouteVO();
				crv.setRes_id(TextUtil.nvlString(rs.getString("route_id"),""));
				crv.setRes_name(rs.getString("route_name"));
				crv.setRes_no(rs.getString("route_no"));
				crv.setOpr_state_id(rs.getString("opr_state_id"));
				// route_type is stored as res_type_id; this is the value that updateOprState's
				// switch parses.
				crv.setRes_type_id(rs.getString("route_type"));
				
				routeList.add(crv);				
			}
			
			pstmt.close();
			rs.close();
			
			// The list is returned from inside try; the finally block still runs cleanUp before
			// the caller receives it.
			return routeList;
		} catch(SQLException se) {
			se.printStackTrace();
			TextUtil.sqlError(sql);
			return null;
		} catch(Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			DatabaseConnection.cleanUp(conn, null, null, pstmt, rs);
		}
	}

	//从历史表中根据传输通道ID取得传输通道路由
	public List getChaHisRouteByChannel(String channel_id){
		// Mirrors getChaRouteByChannel but reads trs_channel_route_his and selects no state
		// column, so opr_state_id is never set on the returned VOs. The wave branch names waves by
		// wave_name instead of wave_no. updateOprState uses it when the channel row is no longer
		// live.
		List routeList = new ArrayList();
		Connection conn = DatabaseConnection.getConnection();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		
		String sql = "select cha.channel_id,cha.route_id,cha.route_type,cha.serial_no,ts.ts_no route_no,ts.ts_name route_name" 
						+ " from trs_channel_route_his cha,trs_ts ts" 
						+ " where cha.delete_state='0' and ts.delete_state='0'" 
						+ " and cha.route_id=ts.ts_id"
						+ " and cha.channel_id=?"
						+ " union select cha.channel_id,cha.route_id,cha.route_type,cha.serial_no,dw.wave_no route_no,dw.wave_name route_name"
						+ " from trs_channel_route_his cha,trs_dwdmwave dw where cha.delete_state='0'"
						+ " and dw.delete_state='0' and cha.route_id=dw.wave_id" 
						+ " and cha.channel_id=?"
						+ " union select cha.channel_id,cha.route_id,cha.route_type,cha.serial_no,nvl(p.port_no,'') route_no,nvl(p.port_name,'') route_name"
						+ " from trs_channel_route_his cha,rme_port p where cha.delete_state='0' and p.delete_state='0'" 
						+ " and cha.route_id=p.port_id"
						+ " and cha.channel_id=?"
						+ " union select cha.channel_id,cha.route_id,cha.route_type,cha.serial_no,nvl(t.text_content,'') route_no,nvl(t.text_content,'') route_name"
						+ " from trs_channel_route_his cha,trs_text_route t where cha.delete_state='0' and t.delete_state='0'" 
						+ " and cha.route_id=t.text_id"
						+ " and cha.channel_id=?"
						+ " order by 1";	
		
		try {			
			pstmt = conn.prepareStatement(sql);
			pstmt.setString(1,channel_id);
			pstmt.setString(2,channel_id);
			pstmt.setString(3,channel_id);
			pstmt.setString(4,channel_id);
			
			rs = pstmt.executeQuery();
			
			while (rs.next()) {
				CommRouteVO crv  = new CommRouteVO();

				crv.setRes_id(TextUtil.nvlString(rs.getString("route_id"),""));
				crv.setRes_name(rs.getString("route_name"));
				crv.setRes_no(rs.getString("route_no"));
				crv.setRes_type_id(rs.getString("route_type"));

				routeList.add(crv);				
			}
			
			pstmt.close();
			rs.close();
			
			return routeList;
		} catch(SQLException se) {
			se.printStackTrace();
			TextUtil.sqlError(sql);
			return null;
		} catch(Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			DatabaseConnection.cleanUp(conn, null, null, pstmt, rs);
		}
	}
	
	//依据数据库中的通道路由逻辑联系
	//根据通道ID取得相应的首末级网元ID
	public String[] getTerminateTrsNEByRoute(String channel_id, boolean isUpdate) {
		// Determines the first and last transmission network elements of a channel and returns an
		// array whose positions 0 and 1 are the A and Z elements. A stored procedure supplies the
		// values; the channel's stored a_trs_ne_id and z_trs_ne_id fill any position it leaves
		// empty. With isUpdate, the result is written back through modifyTrsChannel. Returns null
		// for a null or empty ID, a null procedure result or any error.
		String[] trs_ne = null;
		if(channel_id == null || channel_id.equals("")) return null;
		
		Connection conn = DatabaseConnection.getConnection();
		String sql = "";
		String a_trs_ne_id = "";
		String z_trs_ne_id = "";
		PreparedStatement stmt = null;
		CallableStatement cstmt = null;
		ResultSet rs = null;
		
		try {			
			//首先取通道表中已有的首末级网元
			try {
				// If several rows matched, the last one wins. Nulls become empty strings, so the
				// later checks only need equals("").
				sql = "select a_trs_ne_id,z_trs_ne_id from trs_channel where delete_state='0' and channel_id=?";
				stmt = conn.prepareStatement(sql);
				stmt.setString(1, channel_id);
				rs = stmt.executeQuery();
				while (rs.next()) {
					a_trs_ne_id = TextUtil.nvlString(rs.getString("a_trs_ne_id"),"");
					z_trs_ne_id = TextUtil.nvlString(rs.getString("z_trs_ne_id"),"");
				}
				rs.close();
				stmt.close();
			} catch (SQLException se) {
				// ORA-00904 is Oracle's invalid-identifier error, raised when the table lacks
				// these columns. That case is logged, and any SQL failure in this lookup ends the
				// method with null.
				if (se.getMessage().indexOf("ORA-00904") != -1) {
					//数据库含义表trs_channel没有A_TRS_NE_ID、Z_TRS_NE_ID字段
					TextUtil.info("TABLE TRS_CHANNEL DO NOT HAS FIELD:A_TRS_NE_ID,Z_TRS_NE_ID");
				}
				return null;
			}
			
			// The procedure takes the channel ID and returns one VARCHAR through its second
			// parameter, which getString(2) reads after execution.
			sql = "{call SP_TRS_GET_CHATRSNE_BY_ROUTE(?,?)}";
			cstmt = conn.prepareCall(sql);
			cstmt.setString(1, channel_id);
			cstmt.registerOutParameter(2,java.sql.Types.VARCHAR);
			
			cstmt.executeQuery();
			String trsstr = cstmt.getString(2);
			cstmt.close();
		
			if (trsstr == null) return null;
		   
			// split with limit -1 keeps trailing empty strings, so 'NE1%' gives ['NE1', '']
			// instead of ['NE1'], which keeps position 1 present for the Z fill below.
			trs_ne = trsstr.split("%", -1);
		    
			if((trs_ne == null) && (a_trs_ne_id != null && z_trs_ne_id != null && (!a_trs_ne_id.equals("")) && (!z_trs_ne_id.equals("")))) {
		    	trs_ne = new String[2];
		    	trs_ne[0] = a_trs_ne_id;
		    	trs_ne[1] = z_trs_ne_id;
		    }
		    // Empty positions are filled from the stored columns. For example, a procedure result
		    // of '%NE9' with a stored a_trs_ne_id of 'NE1' becomes ['NE1', 'NE9']. A position
		    // stays empty when both sources are empty.
		    if (trs_ne.length > 0 && (trs_ne[0] == null || trs_ne[0].equals("")) && a_trs_ne_id != null && !a_trs_ne_id.equals("")){
		    	trs_ne[0] = a_trs_ne_id;
		    }
		    if (trs_ne.length > 1 && (trs_ne[1] == null || trs_ne[1].equals("")) && z_trs_ne_id != null && !z_trs_ne_id.equals("")){
		    	trs_ne[1] = z_trs_ne_id;
		    }
		    // The write-back uses a fresh VO carrying the channel ID and the two element IDs.
		    // modifyTrsChannel writes this VO's non-null fields plus is_high_channel, which it
		    // writes on every call. It runs on its own connection, and its result is ignored.
		    if (isUpdate) {
		    	TransChannelVO ch = new TransChannelVO();
		    	ch.setChannel_id(channel_id);
		    	ch.setA_trs_ne_id(trs_ne[0]);
		    	ch.setZ_trs_ne_id(trs_ne[1]);
		    	
		    	modifyTrsChannel(channel_id,ch);		    	
		    }
		    
		    return trs_ne;
		} catch (SQLException se) {
			se.printStackTrace();
			TextUtil.sqlError(sql);
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			DatabaseConnection.cleanUp(conn, stmt, null, null, rs);
		}		
	}

	/**
	 * Splits a string of concatenated 24-character IDs into a quoted, comma-separated SQL list. It
	 * then picks a room lookup query by the marker in the first ID and prints that query through
	 * TextUtil.print.
	 */
	public List isRouteInSequence(String channel_str) {
		List sequence = new ArrayList();
		String str = "";
		String sql = "";
		String suffix = "";
		String start = "";
				
		// Characters after the last full 24-character block are ignored. For example, a
		// 50-character input yields two IDs and drops the final two characters.
		for (int i = 0; i < channel_str.length()/24; i++){
			start = "'" + channel_str.substring(i*24, (i+1)*24) + "',";
			str += start;  //通道ID+','
		}
		
		// Removes the trailing comma, leaving for example 'ID1','ID2'.
		str = str.substring(0, str.length()-1);
		
		// Character 0 of the list is a quote, so substring(5,9) reads characters 4 to 7 of the
		// first ID, where IDs made by insertTrsChannel carry 1006. Only the first ID decides the
		// branch.
		boolean c = str.substring(5,9).equals("1006");
		
		if (c) {  //如果为通道
			sql = "select channel_id,begin_room_id,end_room_id from trs_channel where delete_state='0' and channel_id in (" + str + ")";
		} else {   //如果为波路由，则根据所属传输段的a_id,z_id查出机房
			// For waves, the rooms are those of the network elements at the a and z ends of the
			// wave's parent segment. The aliases give both branches the same three columns:
			// channel_id, begin_room_id and end_room_id.
			sql = "select wave_id channel_id,ne1.room_id begin_room_id,ne2.room_id end_room_id from trs_dwdmwave dw,trs_seg seg,trs_ne ne1,trs_ne ne2 " +
				  "where dw.delete_state='0' and seg.delete_state='0' and ne1.delete_state='0' and ne2.delete_state='0' " +
				  "and dw.parent_id=seg.seg_id and seg.a_id=ne1.ne_id and seg.z_id=ne2.ne_id and dw.wave_id in (" + str + ")";
		}	
		
		// suffix is empty here, so exactly the chosen query text is printed.
		TextUtil.print(sql+suffix);
		
		return sequence;
	}
	
	
	//根据ID获取通道所有辅助信息
	public static TransChannelVO getChannelByID(String id) {
		// Loads the name, A/Z transmission elements and A/Z ports of one live channel. If no row
		// matches, the VO is returned as freshly constructed with none of these setters called;
		// null is returned only on a SQL error.
		String sql = "select * from trs_channel ch where ch.delete_state='0' and ch.channel_id=?";
		
		Connection conn = DatabaseConnection.getConnection();
		PreparedStatement stmt = null;
		ResultSet rs = null;
		TransChannelVO ch= new TransChannelVO();
		try {
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, id);
			rs = stmt.executeQuery();
			
			// If more than one row matches, the fields of the last row win.
			while (rs.next()) {
				ch.setChannel_name(TextUtil.nvlString(rs.getString("channel_name"),""));
				ch.setA_trs_ne_id(TextUtil.nvlString(rs.getString("a_trs_ne_id"),""));
				ch.setZ_trs_ne_id(TextUtil.nvlString(rs.getString("z_trs_ne_id"),""));
				ch.setA_port_id(TextUtil.nvlString(rs.getString("a_port_id"),""));
				ch.setZ_port_id(TextUtil.nvlString(rs.getString("z_port_id"),""));
			}
			stmt.close();
			rs.close();
			
		} catch (SQLException se ) {
			se.printStackTrace();
			return null;
		} finally {
			DatabaseConnection.cleanUp(conn, null, null, null, null);
		}
		return ch;
	}
	
	//根据传输通道ID(通道为高/低阶)找出其由哪些时隙构成及首尾机房
	//按照编排顺序列出
	public static List getTSFromChannel(String channel_id, int beg_num,boolean ltRouteWithHighCha){
		// Lists a channel's route in serial_no order, one CommRouteVO per resource, then
		// post-processes it in place. It numbers the entries from beg_num, folds each wave row
		// with the row after it, and merges adjacent time slots that share both end elements. With
		// ltRouteWithHighCha, it also expands time slots that sit inside another channel by
		// recursing into that channel; the recursion passes false, so it goes only one level deep.
		// Returns null on any error.
		PreparedStatement stmt = null;
		ResultSet rs = null;
		
		List routeList = new ArrayList();		
		
		Connection conn = DatabaseConnection.getConnection();
		String extCon = "";
		
		String sql = "";		
		ProjectConfig config = ProjectConfig.getProjectConfigInstance();
		// When the ProjectConfig flag checked here is set, every union branch gets an extra
		// serial_no<100 condition, which leaves out route rows numbered 100 or higher.
		if(config.isShangHaiCNC()){
			extCon = " and cha.serial_no<100 "; 
		}
		
		// Seven union branches, one per kind of resource: time slots in a segment, time slots
		// inside a channel (content holds that channel's ID), waves, segments, text routes, route
		// rows of type 10060109 that name another route row, and ports. Each branch has exactly
		// one channel_id placeholder, and all must select the same column list in the same order
		// for the union to be valid. A column added to one branch must be added to all.
		sql = "select ts.ts_id route_id,ts.ts_no route_no,ts.ts_name route_name,'1004' res_type_id,'时隙' res_type,cha.serial_no" 
				+ ",sf_get_room_from_node(seg.a_id) begin_room_id,sf_get_room_from_node(seg.z_id) end_room_id"
				+ ",sf_get_room_chinaname(sf_get_room_from_node(seg.a_id)) begin_room,sf_get_room_chinaname(sf_get_room_from_node(seg.z_id)) end_room"
				+ ",seg.a_port_id,seg.z_port_id,(select port_no from rme_port p where p.port_id=seg.a_port_id) a_port,(select port_no from rme_port p where p.port_id=seg.z_port_id) z_port"
				+ ",(select route_id from trs_seg_route segr where segr.delete_state='0' and segr.seg_id=seg.seg_id and segr.route_type=10130008) content,1003 parent_type"
				+ ",seg.a_trs_ne_id,seg.z_trs_ne_id,(select ne_name from trs_trs_ne where trs_ne_id=seg.a_trs_ne_id) a_trs_ne,(select ne_name from trs_trs_ne where trs_ne_id=seg.z_trs_ne_id) z_trs_ne"
				+ ",'' begin_eqp_no ,cha.sub_serial_no_a sub_serial_no,SF_GET_station_from_room(sf_get_room_from_node(seg.a_id)) beg_station,SF_GET_station_from_room(sf_get_room_from_node(seg.z_id)) end_station"
				+ ",'' beg_term_a,'' beg_term_z,'' end_term_a,'' end_term_z,'' beg_eqp_model,'' beg_eqp_type,'' beg_card_type,'' end_eqp_model,'' end_eqp_type,'' end_card_type "
				+ ",(select ts_name from trs_ts b where b.ts_id=ts.upper_ts_id) upper_ts_name "
				+ "from trs_ts ts,trs_channel_route cha,trs_seg seg where ts.delete_state='0' and cha.delete_state='0' and seg.delete_state='0' "
				+ extCon
				+ " and cha.channel_id=?" + " and "
				+ "cha.route_id=ts.ts_id and ts.parent_id=seg.seg_id"
				
				+ " union select ts.ts_id route_id,ts.ts_no route_no," 
				+ "ts.ts_name route_name,'1004' res_type_id,'时隙' res_type,cha.serial_no,ch.begin_room_id," 
				+ "ch.end_room_id end_room_id,sf_get_room_chinaname(ch.begin_room_id) begin_room,sf_get_room_chinaname" 
				+ "(ch.end_room_id) end_room,'' a_port_id,'' z_port_id,'' a_port,'' z_port,ch.channel_id content,1006 parent_type,ch.a_trs_ne_id,ch.z_trs_ne_id"
				+ ",(select ne_name from trs_trs_ne where trs_ne_id=ch.a_trs_ne_id) a_trs_ne,(select ne_name from trs_trs_ne where trs_ne_id=ch.z_trs_ne_id) z_trs_ne"
				+ ",'' begin_eqp_no,cha.sub_serial_no_a sub_serial_no,SF_GET_station_from_room(ch.begin_room_id) beg_station"
				+ ",SF_GET_station_from_room(ch.end_room_id) end_station,'' beg_term_a,'' beg_term_z,'' end_term_a,'' end_term_z,'' beg_eqp_model"
				+ ",'' beg_eqp_type,'' beg_card_type,'' end_eqp_model,'' end_eqp_type,'' end_card_type,"
				+ "(select ts_name from trs_ts b where b.ts_id=ts.upper_ts_id) upper_ts_name from "
				+ "trs_ts ts,trs_channel_route cha,trs_channel ch where ts.delete_state='0' and cha.delete_state='0' " 
				+ "and ch.delete_state='0' "
				+ extCon
				+ " and cha.channel_id=? and cha.route_id=ts.ts_id and " 
				+ "ts.parent_id=ch.channel_id"
				
				+ " union select dw.wave_id route_id,dw.wave_no route_no,dw.wave_no " 
				+ "route_name,'1005' res_type_id,'波' res_type,cha.serial_no,sf_get_room_from_node(seg.a_id) " 
				+ "begin_room_id,sf_get_room_from_node(seg.z_id) end_room_id,sf_get_room_chinaname(sf_get_room_from_node" 
				+ "(seg.a_id)) begin_room,sf_get_room_chinaname(sf_get_room_from_node(seg.z_id)) end_room," 
				+ "seg.a_port_id,seg.z_port_id,(select port_no from rme_port p where p.port_id=seg.a_port_id) a_port,(select port_no from rme_port p"
				+ " where p.port_id=seg.z_port_id) z_port,'' content" 
				+ ",1003 parent_type,seg.a_trs_ne_id,seg.z_trs_ne_id,(select ne_name from trs_trs_ne where trs_ne_id=seg.a_trs_ne_id)"
				+ " a_trs_ne,(select ne_name from trs_trs_ne where trs_ne_id=seg.z_trs_ne_id) z_trs_ne" 
				+ ",'' begin_eqp_no,cha.sub_serial_no_a sub_serial_no,SF_GET_station_from_room(sf_get_room_from_node(seg.a_id))" 
				+ " beg_station,SF_GET_station_from_room(sf_get_room_from_node(seg.z_id)) end_station,'' beg_term_a,'' beg_term_z,'' end_term_a,'' end_term_z"
				+ ",'' beg_eqp_model,'' beg_eqp_type,'' beg_card_type,'' end_eqp_model,'' end_eqp_type,'' end_card_type,'' upper_ts_name  from" 
				+ " trs_dwdmwave dw,trs_channel_route cha,trs_seg seg where dw.delete_state='0' " 
				+ "and cha.delete_state='0' and seg.delete_state='0' " 
				+ extCon 
				+ " and cha.channel_id=? and " 
				+ "cha.route_id=dw.wave_id and dw.parent_id=seg.seg_id"
				
				+ " union select seg.seg_id route_id,(select sys_name from trs_sys where" 
				+ " sys_id=(select sys_id from trs_sysne where delete_state='0' and ne_id=seg.a_id)) route_no," 
				+ "(select sys_name from trs_sys where sys_id=(select sys_id from trs_sysne where delete_state='0' and ne_id=seg.a_id))" 
				+ " route_name,'1003' res_type_id,'传输段' res_type,cha.serial_no,sf_get_room_from_node(seg.a_id) " 
				+ "begin_room_id,sf_get_room_from_node(seg.z_id) end_room_id,sf_get_room_chinaname(sf_get_room_from_node" 
				+ "(seg.a_id)) begin_room,sf_get_room_chinaname(sf_get_room_from_node(seg.z_id)) end_room," 
				+ "seg.a_port_id,seg.z_port_id,(select port_no from rme_port p where p.port_id=seg.a_port_id) a_port,(select port_no from rme_port p"
				+ " where p.port_id=seg.z_port_id) z_port,'' content" 
				+ ",1003 parent_type,seg.a_trs_ne_id,seg.z_trs_ne_id,(select ne_name from trs_trs_ne where trs_ne_id=seg.a_trs_ne_id)"
				+ " a_trs_ne,(select ne_name from trs_trs_ne where trs_ne_id=seg.z_trs_ne_id) z_trs_ne" 
				+ ",'' begin_eqp_no,cha.sub_serial_no_a sub_serial_no,SF_GET_station_from_room(sf_get_room_from_node(seg.a_id))" 
				+ " beg_station,SF_GET_station_from_room(sf_get_room_from_node(seg.z_id)) end_station,'' beg_term_a,'' beg_term_z,'' end_term_a,'' end_term_z"
				+ ",'' beg_eqp_model,'' beg_eqp_type,'' beg_card_type,'' end_eqp_model,'' end_eqp_type,'' end_card_type,'' upper_ts_name  from" 
				+ " trs_seg seg,trs_channel_route cha where seg.delete_state='0' " 
				+ "and cha.delete_state='0' and seg.delete_state='0' " 
				+ extCon 
				+ " and cha.channel_id=? and cha.route_id=seg.seg_id"

				+ " union select t.text_id route_id,t.text_content " 
				+ "route_no,text_content route_name,'1023' res_type_id,'文本路由' res_type,cha.serial_no," 
				+ "t.begin_room_id,t.end_room_id,sf_get_room_chinaname(t.begin_room_id) begin_room," 
				+ "sf_get_room_chinaname(t.end_room_id) end_room,'' a_port_id,'' z_port_id,'' a_port,'' z_port,text_content content,0 parent_type,'' a_trs_ne_id,'' z_trs_ne_id"
				+ ",'' a_trs_ne,'' z_trs_ne,'' begin_eqp_no,cha.sub_serial_no_a sub_serial_no," 
				+ "SF_GET_station_from_room(t.begin_room_id) beg_station,SF_GET_station_from_room(t.end_room_id) end_station,'' beg_term_a"
				+ ",'' beg_term_z,'' end_term_a,'' end_term_z,'' beg_eqp_model,'' beg_eqp_type,'' beg_card_type,'' end_eqp_model,'' end_eqp_type,'' end_card_type,'' upper_ts_name  from trs_text_route "
				+ "t,trs_channel_route cha where t.delete_state='0' "
				+ extCon				
				+ " and cha.delete_state='0'" 
				+ " and cha.channel_id=? and cha.route_id=t.text_id"

				+ " union select d.route_id route_id,d.route_name " 
				+ "route_no,d.route_name route_name,'1023' res_type_id,'文本路由' res_type,cha.serial_no," 
				+ "d.begin_room_id,d.end_room_id,sf_get_room_chinaname(d.begin_room_id) begin_room," 
				+ "sf_get_room_chinaname(d.end_room_id) end_room,'' a_port_id,'' z_port_id,'' a_port,'' z_port,d.route_name content,0 parent_type,'' a_trs_ne_id"
				+ ",'' z_trs_ne_id,'' a_trs_ne,'' z_trs_ne,'' begin_eqp_no,cha.sub_serial_no_a sub_serial_no," 
				+ "SF_GET_station_from_room(d.begin_room_id) beg_station,SF_GET_station_from_room(d.end_room_id) end_station,'' beg_term_a"
				+ ",'' beg_term_z,'' end_term_a,'' end_term_z,'' beg_eqp_model,'' beg_eqp_type,'' beg_card_type,'' end_eqp_model,'' end_eqp_type,'' end_card_type,'' upper_ts_name  from trs_channel_route d"
				+ ",trs_channel_route cha where d.delete_state='0' " 
				+ extCon
				+ " and cha.delete_state='0'" 
				+ " and cha.channel_id=? and cha.route_id=d.route_id and cha.route_type=10060109"
				
				+ " union select p.port_id route_id,p.port_no route_no," 
				+ "p.port_name route_name,'310' res_type_id,'端口' res_type,cha.serial_no,SF_GET_room_from_port" 
				+ "(port_id) begin_room_id,'' end_room_id,sf_get_room_chinaname(SF_GET_room_from_port(port_id)) begin_room," 
				+ "'' end_room,'' a_port_id,'' z_port_id,'' a_port,'' z_port,'' content,308 parent_type,(select a_res_id from rme_res_union u where u.delete_state='0' and u.z_res_id=p.card_id) a_trs_ne_id,'' z_trs_ne_id"
				+ ",(select ne_name from trs_trs_ne where trs_ne_id=(select a_res_id from rme_res_union u where u.delete_state='0' and u.z_res_id=p.card_id)) a_trs_ne,'' z_trs_ne,SF_GET_eqp_from_port(p.port_id) begin_eqp_no,cha.sub_serial_no_a sub_serial_no,"
				+ "SF_GET_station_from_room(SF_GET_room_from_port(port_id)) beg_station,'' end_station,SF_GET_TErms_no_by_port_id(port_id,1) beg_term_a,SF_GET_TErms_no_by_port_id(port_id,2) beg_term_z,'' end_term_a,'' end_term_z"
				+ ",SF_GET_TRS_NE_MODEL(SF_GET_eqp_id_from_port(p.port_id)) beg_eqp_model,SF_GET_TRS_NE_type(SF_GET_eqp_id_from_port(p.port_id)) beg_eqp_type"
				+ ",(select card_type from rme_card_type where card_type_id=(select card_type_id from rme_card where card_id=p.card_id)) beg_card_type"
				+ ",'' end_eqp_model,'' end_eqp_type,'' end_card_type,'' upper_ts_name  from rme_port p,"
				+ "trs_channel_route cha where p.delete_state='0' and cha.delete_state='0' and cha.channel_id=? "
				+ extCon 
				+ " and cha.route_id=p.port_id" 
				+ " order by serial_no";
		
		try {
			stmt = conn.prepareStatement(sql);
			// Binds the same channel ID to all seven placeholders; this count must match the
			// number of branches in the text.
			for (int i = 1; i <= 7; i++)
				stmt.setString(i, channel_id);
			// The full union text is printed to standard output on every call.
			System.out.println(sql);
			rs = stmt.executeQuery();
			
			while (rs.next()) {
				CommRouteVO crv = new CommRouteVO();
				
				crv.setParent_id(channel_id);  //通道ID
				crv.setChannel_id(channel_id);
				crv.setRes_id(TextUtil.nvlString(rs.getString("route_id"),""));
				crv.setRes_no(TextUtil.nvlString(rs.getString("route_no"),""));
				crv.setRes_name(TextUtil.nvlString(rs.getString("route_name"),""));
				crv.setRes_type_id(TextUtil.nvlString(rs.getString("res_type_id"),""));
				crv.setRes_type(TextUtil.nvlString(rs.getString("res_type"),""));
				crv.setBegin_room_id(TextUtil.nvlString(rs.getString("begin_room_id"),""));
				crv.setBegin_room(TextUtil.nvlString(rs.getString("begin_room"),""));
				crv.setSub_serial_no(TextUtil.nvlString(rs.getString("sub_serial_no"),""));
				crv.setBegin_station(TextUtil.nvlString(rs.getString("beg_station"),""));
				crv.setBegin_term_a(TextUtil.nvlString(rs.getString("beg_term_a"),""));
				crv.setBegin_term_z(TextUtil.nvlString(rs.getString("beg_term_z"),""));
				crv.setBegin_trs_ne_model(TextUtil.nvlString(rs.getString("beg_eqp_model"),""));
				crv.setBegin_trs_ne_type(TextUtil.nvlString(rs.getString("beg_eqp_type"),""));
				crv.setBegin_card_type(TextUtil.nvlString(rs.getString("beg_card_type"),""));
				
				crv.setParent_type(TextUtil.nvlString(rs.getString("parent_type"),""));
				crv.setBegin_trs_ne_id(TextUtil.nvlString(rs.getString("a_trs_ne_id"),""));
				crv.setBegin_trs_ne(TextUtil.nvlString(rs.getString("a_trs_ne"),""));
				crv.setBegin_port_id(TextUtil.nvlString(rs.getString("a_port_id"),""));
				crv.setBegin_port(TextUtil.nvlString(rs.getString("a_port"),""));
				
				crv.setEnd_port_id(TextUtil.nvlString(rs.getString("z_port_id"),""));
				crv.setEnd_port(TextUtil.nvlString(rs.getString("z_port"),""));

				// Port rows (type 310) have only one end, so their end fields are copied from the
				// begin columns. For ports, begin_trs_ne ends up holding the equipment number from
				// begin_eqp_no. end_trs_ne is first copied from it and then overwritten with the
				// element name in a_trs_ne.
				if (TextUtil.nvlString(rs.getString("res_type_id"),"").equals("310")) {
					crv.setEnd_room_id(TextUtil.nvlString(rs.getString("begin_room_id"),""));
					crv.setEnd_room(TextUtil.nvlString(rs.getString("begin_room"),""));
					
					crv.setBegin_trs_ne(TextUtil.nvlString(rs.getString("begin_eqp_no"),""));
					crv.setEnd_trs_ne(crv.getBegin_trs_ne());
					crv.setEnd_station(TextUtil.nvlString(rs.getString("beg_station"),""));
					crv.setEnd_term_a(TextUtil.nvlString(rs.getString("beg_term_a"),""));
					crv.setEnd_term_z(TextUtil.nvlString(rs.getString("beg_term_z"),""));
					crv.setEnd_trs_ne_model(TextUtil.nvlString(rs.getString("beg_eqp_model"),""));
					crv.setEnd_trs_ne_type(TextUtil.nvlString(rs.getString("beg_eqp_type"),""));
					crv.setEnd_card_type(TextUtil.nvlString(rs.getString("beg_card_type"),""));
					
					crv.setEnd_trs_ne_id(TextUtil.nvlString(rs.getString("a_trs_ne_id"),""));
					crv.setEnd_trs_ne(TextUtil.nvlString(rs.getString("a_trs_ne"),""));
				} else {
					// Other rows take their end fields from the Z-side columns. Branches without
					// such data select '', which Oracle returns as null and nvlString turns into
					// an empty string.
					crv.setEnd_room_id(TextUtil.nvlString(rs.getString("end_room_id"),""));
					crv.setEnd_room(TextUtil.nvlString(rs.getString("end_room"),""));
					
					crv.setEnd_station(TextUtil.nvlString(rs.getString("end_station"),""));
					crv.setEnd_term_a(TextUtil.nvlString(rs.getString("end_term_a"),""));
					crv.setEnd_term_z(TextUtil.nvlString(rs.getString("end_term_z"),""));
					crv.setEnd_trs_ne_model(TextUtil.nvlString(rs.getString("end_eqp_model"),""));
					crv.setEnd_trs_ne_type(TextUtil.nvlString(rs.getString("end_eqp_type"),""));
					crv.setEnd_card_type(TextUtil.nvlString(rs.getString("end_card_type"),""));
					
					crv.setEnd_trs_ne_id(TextUtil.nvlString(rs.getString("z_trs_ne_id"),""));
					crv.setEnd_trs_ne(TextUtil.nvlString(rs.getString("z_trs_ne"),""));
				}

				// content carries the link used later: for time slots inside a channel it is that
				// channel's ID, and for text routes it is the text.
				crv.setContent(TextUtil.nvlString(rs.getString("content"),""));
				
				routeList.add(crv);			
			}
			stmt.close();
			rs.close();
			
			// The bound size()-1 is re-read on every pass, so it follows removals. Each visit
			// stamps the current beg_num as serial_no and then increments it.
			for (int i=0; i < routeList.size()-1; i++){				
				((CommRouteVO)routeList.get(i)).setSerial_no(Integer.toString(beg_num++));

				// A wave row is folded with the row after it. If their res_no values differ, the
				// text after '/λ' in the second is appended after '&': 'W1/λ3' and 'W1/λ5' become
				// 'W1/λ3&5', and equal values are kept once. The second row is then removed, so
				// the next pass sees the row after it.
				if (((CommRouteVO)routeList.get(i)).getRes_type_id().equals("1005")) {   //如果是波，则与下一条波记录合并
					String ch_class = ((CommRouteVO)routeList.get(i)).getRes_no();
					String sys = ((CommRouteVO)routeList.get(i+1)).getRes_no();
					
					if (!ch_class.equals(sys)) ch_class += "&" + sys.substring(sys.indexOf("/λ")+2, sys.length());
					((CommRouteVO)routeList.get(i)).setRes_no(ch_class);
					((CommRouteVO)routeList.get(i)).setRes_name(ch_class);
					routeList.remove(i+1);
				}
				
				if(ltRouteWithHighCha){
										
					// content whose characters 4 to 7 are 1006 is treated as a channel ID,
					// matching the IDs insertTrsChannel generates. The nested route is read by a
					// recursive call on its own connection, while the parent channel's number and
					// name are read on this method's connection.
					if (((CommRouteVO)routeList.get(i)).getContent() != null && ((CommRouteVO)routeList.get(i)).getContent().indexOf("1006") == 4) {   //如果是上级通道
						//递归找出其下通道所有构成
						((CommRouteVO)routeList.get(i)).setParentRouteList(getTSFromChannel(((CommRouteVO)routeList.get(i)).getContent(), 0,false));	
						
						//根据content里的上级通道ID取出其编号和名称
						sql = "select channel_no,channel_name from trs_channel where delete_state='0' and channel_id=?";										
						// stmt and rs are reused for the lookup, and both are closed again before
						// the loop moves on.
						stmt = conn.prepareStatement(sql);
						stmt.setString(1, ((CommRouteVO)routeList.get(i)).getContent());
						rs = stmt.executeQuery();
						
						while (rs.next()) {
							((CommRouteVO)routeList.get(i)).setParent_no(TextUtil.nvlString(rs.getString("channel_no"),""));
							((CommRouteVO)routeList.get(i)).setParent_name(TextUtil.nvlString(rs.getString("channel_name"),""));	
						}
						stmt.close();
						rs.close();					
					}					
				}
				
				// Adjacent time slots with identical begin and end element IDs are merged into one
				// entry whose numbers and names are joined with ','. For example, slots '1' and
				// '2' between the same two elements become '1,2'.
				if(((CommRouteVO)routeList.get(i)).getRes_type_id().equals("1004")) {//如果是时隙
					if(i<routeList.size()-1 && ((CommRouteVO)routeList.get(i+1)).getRes_type_id().equals("1004")){
						//首末级网元一样则合并为同一条路由记录
						if(((CommRouteVO)routeList.get(i)).getBegin_trs_ne_id().equals(((CommRouteVO)routeList.get(i+1)).getBegin_trs_ne_id())
						&&((CommRouteVO)routeList.get(i)).getEnd_trs_ne_id().equals(((CommRouteVO)routeList.get(i+1)).getEnd_trs_ne_id())){
							((CommRouteVO)routeList.get(i)).setRes_no(((CommRouteVO)routeList.get(i)).getRes_no()+","+((CommRouteVO)routeList.get(i+1)).getRes_no());
							((CommRouteVO)routeList.get(i)).setRes_name(((CommRouteVO)routeList.get(i)).getRes_name()+","+((CommRouteVO)routeList.get(i+1)).getRes_name());
							routeList.remove(i+1);
							// Setting i to -1 restarts the scan at the first entry after the
							// loop's i++. Longer runs therefore collapse into one entry: '1', '2',
							// '3' become '1,2' and then '1,2,3'.
							i=-1;
						}
						
					}
				}
			}			
		} catch (SQLException se) {
			se.printStackTrace();
			TextUtil.sqlError(sql);
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			DatabaseConnection.cleanUp(conn, stmt, null, null, rs);
		}
		
		// The list can be empty when the channel has no live route rows; null means an exception
		// was caught.
		return routeList;
	}
	
	//从历史表中根据传输通道ID取得传输通道路由
	public static List getTSFromChannelHis(String channel_id, int beg_num,boolean ltRouteWithHighCha){
		// History counterpart of getTSFromChannel. The seven branches read trs_channel_route_his
		// instead of trs_channel_route, while the resource tables, including trs_channel for
		// nested channels, are still the live ones. The wave branch selects empty port columns.
		// Post-processing matches the live version, except that the loop bound is the full list
		// size.
		PreparedStatement stmt = null;
		ResultSet rs = null;
		
		List routeList = new ArrayList();		
		
		Connection conn = DatabaseConnection.getConnection();
		
		String sql = "";
		String extCon = "";	 
		
		ProjectConfig config = ProjectConfig.getProjectConfigInstance();
		if(config.isShangHaiCNC()){
			extCon = " and cha.serial_no<100 "; 
		}
		
		// Again seven placeholders, one per branch, bound by the loop below; any added branch
		// needs its own binding.
		sql = "select ts.ts_id route_id,ts.ts_no route_no,ts.ts_name route_name,'1004' res_type_id,'时隙' res_type,cha.serial_no" 
				+ ",sf_get_room_from_node(seg.a_id) begin_room_id,sf_get_room_from_node(seg.z_id) end_room_id"
				+ ",sf_get_room_chinaname(sf_get_room_from_node(seg.a_id)) begin_room,sf_get_room_chinaname(sf_get_room_from_node(seg.z_id)) end_room"
				+ ",seg.a_port_id,seg.z_port_id,(select port_no from rme_port p where p.port_id=seg.a_port_id) a_port,(select port_no from rme_port p where p.port_id=seg.z_port_id) z_port"
				+ ",(select route_id from trs_seg_route segr where segr.delete_state='0' and segr.seg_id=seg.seg_id and segr.route_type=10130008) content,1003 parent_type"
				+ ",seg.a_trs_ne_id,seg.z_trs_ne_id,(select ne_name from trs_trs_ne where trs_ne_id=seg.a_trs_ne_id) a_trs_ne,(select ne_name from trs_trs_ne where trs_ne_id=seg.z_trs_ne_id) z_trs_ne"
				+ ",'' begin_eqp_no ,cha.sub_serial_no_a sub_serial_no,SF_GET_station_from_room(sf_get_room_from_node(seg.a_id)) beg_station,SF_GET_station_from_room(sf_get_room_from_node(seg.z_id)) end_station"
				+ ",'' beg_term_a,'' beg_term_z,'' end_term_a,'' end_term_z,'' beg_eqp_model,'' beg_eqp_type,'' beg_card_type,'' end_eqp_model,'' end_eqp_type,'' end_card_type "
				+ ",(select ts_name from trs_ts b where b.ts_id=ts.upper_ts_id) upper_ts_name "
				+ "from trs_ts ts,trs_channel_route_his cha,trs_seg seg where ts.delete_state='0' and cha.delete_state='0' and seg.delete_state='0' " 
				+ extCon
				+ " and cha.channel_id=?" + " and "
				+ "cha.route_id=ts.ts_id and ts.parent_id=seg.seg_id"
				
				+ " union select ts.ts_id route_id,ts.ts_no route_no," 
				+ "ts.ts_name route_name,'1004' res_type_id,'时隙' res_type,cha.serial_no,ch.begin_room_id," 
				+ "ch.end_room_id end_room_id,sf_get_room_chinaname(ch.begin_room_id) begin_room,sf_get_room_chinaname" 
				+ "(ch.end_room_id) end_room,'' a_port_id,'' z_port_id,'' a_port,'' z_port,ch.channel_id content,1006 parent_type,ch.a_trs_ne_id,ch.z_trs_ne_id"
				+ ",(select ne_name from trs_trs_ne where trs_ne_id=ch.a_trs_ne_id) a_trs_ne,(select ne_name from trs_trs_ne where trs_ne_id=ch.z_trs_ne_id) z_trs_ne"
				+ ",'' begin_eqp_no,cha.sub_serial_no_a sub_serial_no,SF_GET_station_from_room(ch.begin_room_id) beg_station"
				+ ",SF_GET_station_from_room(ch.end_room_id) end_station,'' beg_term_a,'' beg_term_z,'' end_term_a,'' end_term_z,'' beg_eqp_model"
				+ ",'' beg_eqp_type,'' beg_card_type,'' end_eqp_model,'' end_eqp_type,'' end_card_type,"
				+ "(select ts_name from trs_ts b where b.ts_id=ts.upper_ts_id) upper_ts_name from "
				+ "trs_ts ts,trs_channel_route_his cha,trs_channel ch where ts.delete_state='0' and cha.delete_state='0' " 
				+ "and ch.delete_state='0' "
				+ extCon
				+ " and cha.channel_id=? and cha.route_id=ts.ts_id and " 
				+ "ts.parent_id=ch.channel_id"
				
				+ " union select dw.wave_id route_id,dw.wave_no route_no,dw.wave_no " 
				+ "route_name,'1005' res_type_id,'波' res_type,cha.serial_no,sf_get_room_from_node(seg.a_id) " 
				+ "begin_room_id,sf_get_room_from_node(seg.z_id) end_room_id,sf_get_room_chinaname(sf_get_room_from_node" 
				+ "(seg.a_id)) begin_room,sf_get_room_chinaname(sf_get_room_from_node(seg.z_id)) end_room,'' a_port_id,'' z_port_id,'' a_port,'' z_port,"
				+ "'' content,1003 parent_type,seg.a_trs_ne_id,seg.z_trs_ne_id,(select ne_name from trs_trs_ne where trs_ne_id=seg.a_trs_ne_id)"
				+ " a_trs_ne,(select ne_name from trs_trs_ne where trs_ne_id=seg.z_trs_ne_id) z_trs_ne" 
				+ ",'' begin_eqp_no,cha.sub_serial_no_a sub_serial_no,SF_GET_station_from_room(sf_get_room_from_node(seg.a_id))" 
				+ " beg_station,SF_GET_station_from_room(sf_get_room_from_node(seg.z_id)) end_station,'' beg_term_a,'' beg_term_z,'' end_term_a,'' end_term_z"
				+ ",'' beg_eqp_model,'' beg_eqp_type,'' beg_card_type,'' end_eqp_model,'' end_eqp_type,'' end_card_type,'' upper_ts_name  from" 
				+ " trs_dwdmwave dw,trs_channel_route_his cha,trs_seg seg where dw.delete_state='0' " 
				+ "and cha.delete_state='0' and seg.delete_state='0' " 
				+ extCon 
				+ " and cha.channel_id=? and " 
				+ "cha.route_id=dw.wave_id and dw.parent_id=seg.seg_id"
				
				+ " union select seg.seg_id route_id,(select sys_name from trs_sys where" 
				+ " sys_id=(select sys_id from trs_sysne where delete_state='0' and ne_id=seg.a_id)) route_no,(select sys_name from trs_sys where" 
				+ " sys_id=(select sys_id from trs_sysne where delete_state='0' and ne_id=seg.a_id)) " 
				+ "route_name,'1003' res_type_id,'传输段' res_type,cha.serial_no,sf_get_room_from_node(seg.a_id) " 
				+ "begin_room_id,sf_get_room_from_node(seg.z_id) end_room_id,sf_get_room_chinaname(sf_get_room_from_node" 
				+ "(seg.a_id)) begin_room,sf_get_room_chinaname(sf_get_room_from_node(seg.z_id)) end_room," 
				+ "seg.a_port_id,seg.z_port_id,(select port_no from rme_port p where p.port_id=seg.a_port_id) a_port,(select port_no from rme_port p"
				+ " where p.port_id=seg.z_port_id) z_port,'' content" 
				+ ",1003 parent_type,seg.a_trs_ne_id,seg.z_trs_ne_id,(select ne_name from trs_trs_ne where trs_ne_id=seg.a_trs_ne_id)"
				+ " a_trs_ne,(select ne_name from trs_trs_ne where trs_ne_id=seg.z_trs_ne_id) z_trs_ne" 
				+ ",'' begin_eqp_no,cha.sub_serial_no_a sub_serial_no,SF_GET_station_from_room(sf_get_room_from_node(seg.a_id))" 
				+ " beg_station,SF_GET_station_from_room(sf_get_room_from_node(seg.z_id)) end_station,'' beg_term_a,'' beg_term_z,'' end_term_a,'' end_term_z"
				+ ",'' beg_eqp_model,'' beg_eqp_type,'' beg_card_type,'' end_eqp_model,'' end_eqp_type,'' end_card_type,'' upper_ts_name  from" 
				+ " trs_seg seg,trs_channel_route_his cha where seg.delete_state='0' " 
				+ "and cha.delete_state='0' and seg.delete_state='0' " 
				+ extCon
				+ " and cha.channel_id=? and cha.route_id=seg.seg_id" 

				+ " union select t.text_id route_id,t.text_content " 
				+ "route_no,text_content route_name,'1023' res_type_id,'文本路由' res_type,cha.serial_no," 
				+ "t.begin_room_id,t.end_room_id,sf_get_room_chinaname(t.begin_room_id) begin_room," 
				+ "sf_get_room_chinaname(t.end_room_id) end_room,'' a_port_id,'' z_port_id,'' a_port,'' z_port,text_content content,0 parent_type,'' a_trs_ne_id,'' z_trs_ne_id"
				+ ",'' a_trs_ne,'' z_trs_ne,'' begin_eqp_no,cha.sub_serial_no_a sub_serial_no," 
				+ "SF_GET_station_from_room(t.begin_room_id) beg_station,SF_GET_station_from_room(t.end_room_id) end_station,'' beg_term_a"
				+ ",'' beg_term_z,'' end_term_a,'' end_term_z,'' beg_eqp_model,'' beg_eqp_type,'' beg_card_type,'' end_eqp_model,'' end_eqp_type,'' end_card_type,'' upper_ts_name  from trs_text_route "
				+ "t,trs_channel_route_his cha where t.delete_state='0' " 
				+ extCon
				+ " and cha.delete_state='0'" 
				+ " and cha.channel_id=? and cha.route_id=t.text_id"

				+ " union select d.route_id route_id,d.route_name " 
				+ "route_no,d.route_name route_name,'1023' res_type_id,'文本路由' res_type,cha.serial_no," 
				+ "d.begin_room_id,d.end_room_id,sf_get_room_chinaname(d.begin_room_id) begin_room," 
				+ "sf_get_room_chinaname(d.end_room_id) end_room,'' a_port_id,'' z_port_id,'' a_port,'' z_port,d.route_name content,0 parent_type,'' a_trs_ne_id"
				+ ",'' z_trs_ne_id,'' a_trs_ne,'' z_trs_ne,'' begin_eqp_no,cha.sub_serial_no_a sub_serial_no," 
				+ "SF_GET_station_from_room(d.begin_room_id) beg_station,SF_GET_station_from_room(d.end_room_id) end_station,'' beg_term_a"
				+ ",'' beg_term_z,'' end_term_a,'' end_term_z,'' beg_eqp_model,'' beg_eqp_type,'' beg_card_type,'' end_eqp_model,'' end_eqp_type,'' end_card_type,'' upper_ts_name  from trs_channel_route_his d"
				+ ",trs_channel_route_his cha where d.delete_state='0' " 
				+ extCon
				+ " and cha.delete_state='0'" 
				+ " and cha.channel_id=? and cha.route_id=d.route_id and cha.route_type=10060109"
				
				+ " union select p.port_id route_id,p.port_no route_no," 
				+ "p.port_name route_name,'310' res_type_id,'端口' res_type,cha.serial_no,SF_GET_room_from_port" 
				+ "(port_id) begin_room_id,'' end_room_id,sf_get_room_chinaname(SF_GET_room_from_port(port_id)) begin_room," 
				+ "'' end_room,'' a_port_id,'' z_port_id,'' a_port,'' z_port,'' content,308 parent_type,(select a_res_id from rme_res_union u where u.delete_state='0' and u.z_res_id=p.card_id) a_trs_ne_id,'' z_trs_ne_id"
				+ ",(select ne_name from trs_trs_ne where trs_ne_id=(select a_res_id from rme_res_union u where u.delete_state='0' and u.z_res_id=p.card_id)) a_trs_ne,'' z_trs_ne,SF_GET_eqp_from_port(p.port_id) begin_eqp_no,cha.sub_serial_no_a sub_serial_no,"
				+ "SF_GET_station_from_room(SF_GET_room_from_port(port_id)) beg_station,'' end_station,SF_GET_TErms_no_by_port_id(port_id,1) beg_term_a,SF_GET_TErms_no_by_port_id(port_id,2) beg_term_z,'' end_term_a,'' end_term_z"
				+ ",SF_GET_TRS_NE_MODEL(SF_GET_eqp_id_from_port(p.port_id)) beg_eqp_model,SF_GET_TRS_NE_type(SF_GET_eqp_id_from_port(p.port_id)) beg_eqp_type"
				+ ",(select card_type from rme_card_type where card_type_id=(select card_type_id from rme_card where card_id=p.card_id)) beg_card_type"
				+ ",'' end_eqp_model,'' end_eqp_type,'' end_card_type,'' upper_ts_name  from rme_port p,"
				+ "trs_channel_route_his cha where p.delete_state='0' and cha.delete_state='0' and cha.channel_id=? "
				+ extCon 
				+ " and cha.route_id=p.port_id" 
				+ " order by serial_no";
		
		try {
			stmt = conn.prepareStatement(sql);
			for (int i = 1; i <= 7; i++)
				stmt.setString(i, channel_id);
			rs = stmt.executeQuery();
			
			while (rs.next()) {
				CommRouteVO crv = new CommRouteVO();
				
				crv.setParent_id(channel_id);  //通道ID
				crv.setChannel_id(channel_id);
				crv.setRes_id(TextUtil.nvlString(rs.getString("route_id"),""));
				crv.setRes_no(TextUtil.nvlString(rs.getString("route_no"),""));
				crv.setRes_name(TextUtil.nvlString(rs.getString("route_name"),""));
				crv.setRes_type_id(TextUtil.nvlString(rs.getString("res_type_id"),""));
				crv.setRes_type(TextUtil.nvlString(rs.getString("res_type"),""));
				crv.setBegin_room_id(TextUtil.nvlString(rs.getString("begin_room_id"),""));
				crv.setBegin_room(TextUtil.nvlString(rs.getString("begin_room"),""));
				crv.setSub_serial_no(TextUtil.nvlString(rs.getString("sub_serial_no"),""));
				crv.setBegin_station(TextUtil.nvlString(rs.getString("beg_station"),""));
				crv.setBegin_term_a(TextUtil.nvlString(rs.getString("beg_term_a"),""));
				crv.setBegin_term_z(TextUtil.nvlString(rs.getString("beg_term_z"),""));
				crv.setBegin_trs_ne_model(TextUtil.nvlString(rs.getString("beg_eqp_model"),""));
				crv.setBegin_trs_ne_type(TextUtil.nvlString(rs.getString("beg_eqp_type"),""));
				crv.setBegin_card_type(TextUtil.nvlString(rs.getString("beg_card_type"),""));
				
				crv.setParent_type(TextUtil.nvlString(rs.getString("parent_type"),""));
				crv.setBegin_trs_ne_id(TextUtil.nvlString(rs.getString("a_trs_ne_id"),""));
				crv.setBegin_trs_ne(TextUtil.nvlString(rs.getString("a_trs_ne"),""));
				crv.setBegin_port_id(TextUtil.nvlString(rs.getString("a_port_id"),""));
				crv.setBegin_port(TextUtil.nvlString(rs.getString("a_port"),""));
				
				crv.setEnd_port_id(TextUtil.nvlString(rs.getString("z_port_id"),""));
				crv.setEnd_port(TextUtil.nvlString(rs.getString("z_port"),""));

				if (TextUtil.nvlString(rs.getString("res_type_id"),"").equals("310")) {
					crv.setEnd_room_id(TextUtil.nvlString(rs.getString("begin_room_id"),""));
					crv.setEnd_room(TextUtil.nvlString(rs.getString("begin_room"),""));
					
					crv.setBegin_trs_ne(TextUtil.nvlString(rs.getString("begin_eqp_no"),""));
					crv.setEnd_trs_ne(crv.getBegin_trs_ne());
					crv.setEnd_station(TextUtil.nvlString(rs.getString("beg_station"),""));
					crv.setEnd_term_a(TextUtil.nvlString(rs.getString("beg_term_a"),""));
					crv.setEnd_term_z(TextUtil.nvlString(rs.getString("beg_term_z"),""));
					crv.setEnd_trs_ne_model(TextUtil.nvlString(rs.getString("beg_eqp_model"),""));
					crv.setEnd_trs_ne_type(TextUtil.nvlString(rs.getString("beg_eqp_type"),""));
					crv.setEnd_card_type(TextUtil.nvlString(rs.getString("beg_card_type"),""));
					
					crv.setEnd_trs_ne_id(TextUtil.nvlString(rs.getString("a_trs_ne_id"),""));
					crv.setEnd_trs_ne(TextUtil.nvlString(rs.getString("a_trs_ne"),""));
				} else {
					crv.setEnd_room_id(TextUtil.nvlString(rs.getString("end_room_id"),""));
					crv.setEnd_room(TextUtil.nvlString(rs.getString("end_room"),""));
					
					crv.setEnd_station(TextUtil.nvlString(rs.getString("end_station"),""));
					crv.setEnd_term_a(TextUtil.nvlString(rs.getString("end_term_a"),""));
					crv.setEnd_term_z(TextUtil.nvlString(rs.getString("end_term_z"),""));
					crv.setEnd_trs_ne_model(TextUtil.nvlString(rs.getString("end_eqp_model"),""));
					crv.setEnd_trs_ne_type(TextUtil.nvlString(rs.getString("end_eqp_type"),""));
					crv.setEnd_card_type(TextUtil.nvlString(rs.getString("end_card_type"),""));
					
					crv.setEnd_trs_ne_id(TextUtil.nvlString(rs.getString("z_trs_ne_id"),""));
					crv.setEnd_trs_ne(TextUtil.nvlString(rs.getString("z_trs_ne"),""));
				}

				crv.setContent(TextUtil.nvlString(rs.getString("content"),""));
				
				routeList.add(crv);			
			}
			stmt.close();
			rs.close();
			
			for (int i=0; i < routeList.size(); i++){				
				((CommRouteVO)routeList.get(i)).setSerial_no(Integer.toString(beg_num++));

				if (((CommRouteVO)routeList.get(i)).getRes_type_id().equals("1005")) {   //如果是波，则与下一条波记录合并
					String ch_class = ((CommRouteVO)routeList.get(i)).getRes_no();
					String sys = ((CommRouteVO)routeList.get(i+1)).getRes_no();

					if (!ch_class.equals(sys)) ch_class += "&" + sys.substring(sys.indexOf("/λ")+2, sys.length());
					
					((CommRouteVO)routeList.get(i)).setRes_no(ch_class);
					((CommRouteVO)routeList.get(i)).setRes_name(ch_class);
					routeList.remove(i+1);
				}
				
				if(ltRouteWithHighCha){
										
					// Nested channels are expanded with getTSFromChannel, so their routes come
					// from the live route table even in this history listing.
					if (((CommRouteVO)routeList.get(i)).getContent() != null &&((CommRouteVO)routeList.get(i)).getContent().indexOf("1006") == 4 ) {   //如果是上级通道
						//递归找出其下通道所有构成
						((CommRouteVO)routeList.get(i)).setParentRouteList(getTSFromChannel(((CommRouteVO)routeList.get(i)).getContent(), 0,false));	
						
						sql = "select channel_no,channel_name from trs_channel where delete_state='0' and channel_id=?";										
						stmt = conn.prepareStatement(sql);
						stmt.setString(1, ((CommRouteVO)routeList.get(i)).getContent());
						rs = stmt.executeQuery();
						
						while (rs.next()) {
							((CommRouteVO)routeList.get(i)).setParent_no(TextUtil.nvlString(rs.getString("channel_no"),""));
							((CommRouteVO)routeList.get(i)).setParent_name(TextUtil.nvlString(rs.getString("channel_name"),""));	
						}
						stmt.close();
						rs.close();					
					}					
				}
				
				if(((CommRouteVO)routeList.get(i)).getRes_type_id().equals("1004")) {//如果是时隙
					// The i<size()-1 guard keeps the i+1 lookup inside the list, because this loop
					// runs up to the last entry.
					if(i<routeList.size()-1 && ((CommRouteVO)routeList.get(i+1)).getRes_type_id().equals("1004")){
						//首末级网元一样则合并为同一条路由记录
						if(((CommRouteVO)routeList.get(i)).getBegin_trs_ne_id().equals(((CommRouteVO)routeList.get(i+1)).getBegin_trs_ne_id())
						&&((CommRouteVO)routeList.get(i)).getEnd_trs_ne_id().equals(((CommRouteVO)routeList.get(i+1)).getEnd_trs_ne_id())){
							((CommRouteVO)routeList.get(i)).setRes_no(((CommRouteVO)routeList.get(i)).getRes_no()+","+((CommRouteVO)routeList.get(i+1)).getRes_no());
							((CommRouteVO)routeList.get(i)).setRes_name(((CommRouteVO)routeList.get(i)).getRes_name()+","+((CommRouteVO)routeList.get(i+1)).getRes_name());
							routeList.remove(i+1);
							i=-1;
						}
						
					}
				}
			}			
		} catch (SQLException se) {
			se.printStackTrace();
			TextUtil.sqlError(sql);
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			DatabaseConnection.cleanUp(conn, stmt, null, null, rs);
		}
		
		return routeList;
	}
	
	//根据传输通道ID获取其路由描述(高阶)
	public static String getChaRouteDesc(String channel_id){	
		// Produces the route text of a live channel. It builds the route list with nested channels
		// expanded, lets TransCirRouteDAOImpl adjust side properties, applies that class's filter
		// when the ProjectConfig flag is set, and renders the text with getCircuitRoute.
		String routeDesc = "";
		
		// beg_num 0 numbers the entries from 0, and true expands time slots that sit inside
		// another channel.
		List routeList = getTSFromChannel(channel_id, 0, true);
		reSetRouteListSideProp(routeList,channel_id);
		
		ProjectConfig config = ProjectConfig.getProjectConfigInstance();
		
		if(config.isShangHaiCNC()){
			filterChaRouteList(routeList);
		}
		

		TransCirRouteDAOImpl dao =new TransCirRouteDAOImpl();
		// getCircuitRoute receives null as its first argument and false for both flags; the
		// channel ID reaches it only through the list entries.
		routeDesc = dao.getCircuitRoute(null, routeList, false,false);
	
		return routeDesc;
	}

	/**
	 * Thin wrapper that creates a fresh TransCirRouteDAOImpl and delegates, letting the static
	 * route description methods use that class's instance methods.
	 */
	private static void filterChaRouteList (List routelist){
		TransCirRouteDAOImpl dao =new TransCirRouteDAOImpl();
		dao.filterChaRouteList(routelist);
	}

	/**
	 * History variant of the filter, used only by getChaRouteDescHis.
	 */
	private static void filterChaRouteListHis (List routelist){
		TransCirRouteDAOImpl dao =new TransCirRouteDAOImpl();
		dao.filterChaRouteListHis(routelist);
	}

	/**
	 * Shared by the live and history description paths, each passing the channel ID whose list it
	 * built.
	 */
	private static void reSetRouteListSideProp(List routelist,String chaId){
		TransCirRouteDAOImpl dao =new TransCirRouteDAOImpl();
		dao.reSetRouteListSideProp(routelist, chaId);
	}
	//根据传输通道历史表ID获取其路由描述(高阶)
	public static String getChaRouteDescHis(String channel_id){
		// Same steps as getChaRouteDesc, except that the list comes from getTSFromChannelHis and
		// the history filter is applied.
		String routeDesc = "";
		
		List routeList = getTSFromChannelHis(channel_id, 0, true);
		reSetRouteListSideProp(routeList,channel_id);
		
		ProjectConfig config = ProjectConfig.getProjectConfigInstance();
		
		if(config.isShangHaiCNC()){
			filterChaRouteListHis(routeList);
		}
		
		TransCirRouteDAOImpl dao =new TransCirRouteDAOImpl();
		routeDesc = dao.getCircuitRoute(null, routeList, false,false);		
		
		return routeDesc;
	}
	
	/**
	 * Manual entry point that prints the route text of one fixed channel ID; it needs a database
	 * reachable through DatabaseConnection.
	 */
	public static void main(String[] args){		
		String str = getChaRouteDesc("000110060000000000146501");
		System.out.println(str);
	}

}
