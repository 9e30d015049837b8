/*
 * Reads network resource and subscriber records from an Oracle schema and turns each record into
 * one pipe-delimited text line. Most public methods run one to three queries bounded by a time
 * window, copy the rows into model objects, then format each object field by field, and several
 * issue further per-row lookups. They return the lines grouped into String[] batches of at most
 * NUMDATA lines. All methods share one set of connection, statement and result-set fields,
 * reopening the connection when it is null or closed, so calls on one instance must run one at a
 * time. Region-scoped methods first expand a region id through GetSubRegionByRegionId and splice
 * the result into an SQL IN clause.
 */
package com.talletia.resmaster.connector.interfacexj.dao;

import com.talletia.resmaster.connector.interfacexj.model.ConnectBoxChangingInfo;
import com.talletia.resmaster.connector.interfacexj.model.JntBoxChangingInfo;
import com.talletia.resmaster.connector.interfacexj.model.MatchLineAreaInfo;
import com.talletia.resmaster.connector.interfacexj.model.ServiceRegionInfo;
import com.talletia.resmaster.connector.interfacexj.model.UserInfoHYJ;
import com.talletia.resmaster.connector.interfacexj.model.UserInfoQD;
import com.talletia.resmaster.connector.interfacexj.model.UserInfoRD;
import com.talletia.resmaster.connector.interfacexj.model.UserInfoXT;
import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.util.tracer.Debug;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Per-call state lives in fields, not locals. Each method prepares statements into ps, reads rows
 * from rs, and ends with clear(rs, ps, conn) in finally. Two overlapping calls on one instance
 * would overwrite each other's ps and rs and close each other's connection.
 */
public class InterfaceXJDAOOracle extends ConnectionProvider
		implements
			InterfaceXJDAO {
	private String m_sError = "";
	/**
	 * Primary connection shared by every method. Because GetSubRegionByRegionId and each public
	 * method pass it to clear in finally, every prepare is preceded by a null-or-closed check that
	 * reopens it through the inherited getConnection.
	 */
	private Connection conn = null;
	private PreparedStatement ps = null;
	private ResultSet rs = null;
	/**
	 * Second connection, with its own ps_alone and rs_alone, used for lookups made while the
	 * formatting loops run: the station lookups in the joint-box methods and the rack lookup in
	 * GetRackNoByJNTBoxId. It is cleared only in the finally blocks of the methods that pass it.
	 */
	private Connection conn_alone = null;
	private PreparedStatement ps_alone = null;
	private ResultSet rs_alone = null;
	/**
	 * Scratch fields written during formatting and left holding the last row's value after a call.
	 * The formatting methods declare a local strRegionNo holding the SQL region list, so they must
	 * write this field as this.strRegionNo to avoid overwriting that list.
	 */
	String strChange_Date, strRegionNo;
	/**
	 * Maximum number of lines per String[] batch in the returned collections. For example, 45000
	 * lines come back as three arrays of 20000, 20000 and 5000.
	 */
	int NUMDATA = 20000;
	/**
	 * Maximum number of model objects per sublist in aQuerySet before a fresh ArrayList is
	 * started. Each main query is capped by rownum<10001, so one query on its own fills at most
	 * 10000 objects.
	 */
	int OVER_MAX_NUM = 20000;
	long begintime = 0;

	/**
	 * Turns null into "" so that concatenations such as "|" + value write an empty field; without
	 * it Java string concatenation would write the four characters "null".
	 */
	private String ChkNullString(String sString) {
		if (sString == null) {
			sString = "";
		}
		return sString;
	}

	/**
	 * Prepares strSql on the shared conn and leaves the open result in the rs field; the caller
	 * reads rs and then clears rs and ps. It returns true or throws a DAOSysException carrying the
	 * driver message and the SQL text, so callers never see false.
	 */
	private boolean SelectInfo(String strSql) throws DAOSysException {
		try {
			if (conn == null || conn.isClosed()) {
				conn = getConnection();
			}
			ps = conn.prepareStatement(strSql);
			rs = ps.executeQuery();
			return true;
		} catch (SQLException e) {
			Debug.println(e.getMessage() + "\n" + strSql);
			throw new DAOSysException(e.getMessage() + ";" + "function="
					+ "SelectInfo" + ";" + "sql=" + strSql);
		}
	}

	/**
	 * Same as the one-argument form, but binds each params element as a string in array order,
	 * starting at JDBC index 1. For example, { startTime, stopTime } fills the first and second ?
	 * placeholders.
	 */
	private boolean SelectInfo(String strSql, String[] params) throws DAOSysException {
		try {
			if (conn == null || conn.isClosed()) {
				conn = getConnection();
			}
			ps = conn.prepareStatement(strSql);
			for (int i = 0; i < params.length; i++) {
				ps.setString(i + 1, params[i]);
			}
			rs = ps.executeQuery();
			return true;
		} catch (SQLException e) {
			Debug.println(e.getMessage() + "\n" + strSql);
			throw new DAOSysException(e.getMessage() + ";" + "function="
					+ "SelectInfo" + ";" + "sql=" + strSql);
		}
	}

	// 获取系统时间
	public String GetSysDate(String strFormat) {
		String strDate = "";
		// The format pattern is a bind value for Oracle to_char, so the caller chooses the layout;
		// for example, 'yyyy-mm-dd' yields only the date part. If no row comes back, the method
		// returns "".
		String strSql = "select to_char(sysdate,?) sys_date from dual";
		try {
			if (conn == null || conn.isClosed()) {
				conn = getConnection();
			}
			ps = conn.prepareStatement(strSql);
			ps.setString(1, strFormat);
			rs = ps.executeQuery();
			if (rs.next()) {
				strDate = rs.getString("sys_date");
			}
			// On success this passes conn itself, so the connection is released before returning.
			// On an error the exception is rethrown as a DAOSysException naming GetSysDate.
			clear(rs, ps, conn);
			return strDate;
		} catch (Exception e) {
			throw new DAOSysException(e.getMessage() + ";" + "function="
					+ "GetSysDate" + ";");
		}
	}
	/**
	 * Builds the IN-list body for region-scoped queries: the quoted region_id of the region
	 * itself, its live children and its live grandchildren. For example, id '5' with child '6' and
	 * grandchild '7' gives "'5','6','7'", in the order the UNION returns them.
	 */
	private String GetSubRegionByRegionId(String regionId) {
		String strRegionNo = "";
		String regionNo = "";
		try {
			// Three UNION branches: the region itself, regions whose super_region_id is the input,
			// and regions whose parent's super_region_id is the input. UNION removes duplicates,
			// so an id reached by two branches appears once. The same regionId is bound to all
			// three placeholders.
			String sql = "select a.region_id from spc_region a where region_id=? and a.delete_state=0 union select a.region_id from spc_region a where super_region_id=? and a.delete_state=0 union select a.region_id from spc_region a,spc_region b where a.delete_state=0 and a.super_region_id =b.region_id and b.delete_state=0 and b.super_region_id =?  and b.delete_state=0";

			if (conn == null || conn.isClosed()) {
				conn = getConnection();
			}
			ps = conn.prepareStatement(sql);
			ps.setString(1, regionId);
			ps.setString(2, regionId);
			ps.setString(3, regionId);
			rs = ps.executeQuery();
			// Each id is appended as ",'id'", so the string always starts with a comma that the
			// return statement strips.
			while (rs.next()) {
				regionNo = rs.getString("region_id");
				strRegionNo += ",'" + regionNo + "'";
			}
		} catch (Exception e) {
			throw new DAOSysException(e.getMessage() + ";" + "function="
					+ "GetRegionNoByRegionId" + ";");
		} finally {
			// Passes conn to clear. The caller runs right after this and reopens conn through its
			// own null-or-closed check before preparing the next statement.
			clear(rs, ps, conn);
		}
		// substring(1, …) drops the leading comma. When no region row matched, the string is empty
		// and substring(1, 0) throws StringIndexOutOfBoundsException. This line is outside the
		// try, so that exception reaches the caller as it is, not wrapped in DAOSysException.
		return strRegionNo.substring(1, strRegionNo.length());
	}
	
	/**
	 * Walks cable sections backwards from a joint box to find the rack number at the start of the
	 * chain. Each step finds the live section whose end_id is the current id and moves to its
	 * begin_id. It stops at a section whose begin_type_id is 302 and reads that begin_id as an
	 * rme_rack rack_id. It returns "" when the chain breaks first.
	 */
	private String GetRackNoByJNTBoxId(String jntBoxId){   
		String rackNo = "";
		String sql = "";
		String sql1 = "";
		try { 
			int typeId = 0;
			String current_jntBoxId = null;
			current_jntBoxId = jntBoxId;
			// Trace: box J ← section (begin type X, begin A) ← section (begin type 302, begin R).
			// The first pass sets current to A with typeId X. The second pass sets current to R
			// with typeId 302, looks up rack R and exits, returning its rack_no.
			do{      
				sql = "select ccs.begin_type_id,ccs.begin_id from cbl_cable_sect ccs where ccs.end_id=? and ccs.delete_state=0";
				if (conn == null || conn.isClosed()) {
					conn = getConnection();
				}
				ps = conn.prepareStatement(sql);
				ps.setString(1, current_jntBoxId);
				rs = ps.executeQuery();
				if(rs.next()) {
					typeId = rs.getInt("begin_type_id");
					// typeId is only reassigned when a row is found. It keeps the previous step's
					// value otherwise, but that case also clears current_jntBoxId, so the return
					// below ends the walk.
					current_jntBoxId = ChkNullString(rs.getString("begin_id"));
					
				}else {
					// No live section ends at this id, so the chain is broken; the empty id
					// triggers the early return of "".
					current_jntBoxId = "";
				}
				// Passes null for the connection so conn stays open for the next step of the walk.
				clear(rs, ps, null);
				
				// The rack lookup runs on conn_alone. rackNo stays "" if no live rack row has this
				// id.
				if (typeId==302){
					sql1 = "select a.rack_no from rme_rack a where a.rack_id=? and a.delete_state=0";
					if (conn_alone == null || conn_alone.isClosed()) {
						conn_alone = getConnection();
					}
					ps_alone = conn_alone.prepareStatement(sql1);
					ps_alone.setString(1, current_jntBoxId);
					rs_alone = ps_alone.executeQuery();
					if(rs_alone.next()) {
						rackNo = ChkNullString(rs_alone.getString("rack_no"));
					}
					clear(rs_alone, ps_alone, null);
				}
				// Checked after the rack lookup, so a 302 section with a null begin_id (turned
				// into "" above) also returns "".
				if (current_jntBoxId==null || "".equals(current_jntBoxId)){
					return "";
				}
				
			} while(typeId != 302 ); 
		} catch (Exception e) {
			// Every SQL or other failure is wrapped in a DAOSysException; the function name in its
			// message is a fixed string.
			throw new DAOSysException(e.getMessage() + ";" + "function="
					+ "GetStandNameByResId" + ";");
		}
		return rackNo;
	}
		
	/**
	 * Exports connection-box changes for a region tree. Three queries collect created, deleted and
	 * modified boxes whose time column falls in [startTime, stopTime]. Each box is then rendered
	 * as one line whose fields follow the order of the keys in regionElven, and the lines are
	 * returned in NUMDATA-sized String[] batches.
	 */
	public Collection GetConnectBoxChangingInfo_hyj(String regionId,
			String[] regionElven, String startTime, String stopTime) {
		List aQueryXDR = new ArrayList();
		ArrayList aQueryBigXDR = new ArrayList();
		// 从给定的区域编码获得子区域列表
		String strRegionNo = GetSubRegionByRegionId(regionId);
		try {
			// One query per change kind, each tagged with a literal change_state ('1', '2' or '3')
			// so that formatting can output the kind without knowing which query produced the row.
			String sql_array[] = new String[3];
			ArrayList set = new ArrayList();
			
			// Live boxes whose create_time falls in the window. The time bounds compare to_char
			// text, so startTime and stopTime must use the same 'yyyy-mm-dd hh24:mi:ss'
			// zero-padded layout for text order to match time order. rownum<10001 caps each query
			// at 10000 rows, so this method reads at most 30000.
			sql_array[0] = "select e.region_no as 区域编码,b.cnt_box_no as 交接箱编码,c.station_no as 局站编码,d.dire_no as 局向编码,b.cnt_box_name as 交接箱名称,b.location as 交接箱地址,b.create_time change_date,'1' change_state from spc_exc_eqp_rela a,cbl_connect_box b,spc_station c,exc_station_direction d,spc_region e where  a.delete_state=0 and a.eqp_id=b.cnt_box_id and b.delete_state=0 and  a.delete_state=0 and a.dire_id=d.dire_id and d.delete_state=0 and b.delete_state=0 and b.region_id=e.region_id and e.delete_state=0  and b.region_id in ("
					+ strRegionNo
					+ ") and b.delete_state=0 "
					+ "and b.delete_state=0 and b.station_id=c.station_id "
					+ "and c.delete_state=0 "
					+ "and to_char(b.create_time,'yyyy-mm-dd hh24:mi:ss')>=? "
					+ "and to_char(b.create_time,'yyyy-mm-dd hh24:mi:ss')<=? "
					+ "and rownum<10001";
			// Soft-deleted boxes (b.delete_state=1) whose delete_time is in the window; the other
			// joined tables must still be live.
			sql_array[1] = "select e.region_no as 区域编码,b.cnt_box_no as 交接箱编码,c.station_no as 局站编码,d.dire_no as 局向编码,b.cnt_box_name as 交接箱名称,b.location as 交接箱地址,b.delete_time change_date,'2' change_state from spc_exc_eqp_rela a,cbl_connect_box b,spc_station c,exc_station_direction d,spc_region e where  a.delete_state=0 and a.eqp_id=b.cnt_box_id and b.delete_state=1 and  a.delete_state=0 and a.dire_id=d.dire_id and d.delete_state=0 and b.delete_state=1 and b.region_id=e.region_id and e.delete_state=0  and b.region_id in ("
					+ strRegionNo
					+ ") and b.delete_state=1 "
					+ "and b.delete_state=1 and b.station_id=c.station_id "
					+ "and c.delete_state=0 "
					+ "and to_char(b.delete_time,'yyyy-mm-dd hh24:mi:ss')>=? "
					+ "and to_char(b.delete_time,'yyyy-mm-dd hh24:mi:ss')<=? "
					+ "and rownum<10001";
			// Live boxes whose modiry_date is in the window. A box both created and modified
			// inside the window matches this query and the first one, so it yields two lines with
			// states '1' and '3'.
			sql_array[2] = "select e.region_no as 区域编码,b.cnt_box_no as 交接箱编码,c.station_no as 局站编码,d.dire_no as 局向编码,b.cnt_box_name as 交接箱名称,b.location as 交接箱地址,b.modiry_date change_date,'3' change_state from spc_exc_eqp_rela a,cbl_connect_box b,spc_station c,exc_station_direction d,spc_region e where  a.delete_state=0 and a.eqp_id=b.cnt_box_id and b.delete_state=0 and  a.delete_state=0 and a.dire_id=d.dire_id and d.delete_state=0 and b.delete_state=0 and b.region_id=e.region_id and e.delete_state=0  and b.region_id in ("
					+ strRegionNo
					+ ") and b.delete_state=0 "
					+ "and b.delete_state=0 and b.station_id=c.station_id "
					+ "and c.delete_state=0 "
					+ "and to_char(b.modiry_date,'yyyy-mm-dd hh24:mi:ss')>=? "
					+ "and to_char(b.modiry_date,'yyyy-mm-dd hh24:mi:ss')<=? "
					+ "and rownum<10001";
			
			for (int i = 0; i < sql_array.length; i++) {
				
				// Re-checked on every pass because GetSubRegionByRegionId, run just before, passes
				// conn to clear.
				if (conn == null || conn.isClosed()) {
					conn = getConnection();
				}
				ps = conn.prepareStatement(sql_array[i]);
				ps.setString(1, startTime);
				ps.setString(2, stopTime);
				rs = ps.executeQuery();
				while (rs.next()) {
					ConnectBoxChangingInfo oConnectBoxChangingInfo = new ConnectBoxChangingInfo();
					oConnectBoxChangingInfo.setRegionNo(rs.getString("区域编码"));
					oConnectBoxChangingInfo
							.setStationNo(rs.getString("局站编码"));
					oConnectBoxChangingInfo.setDireNo(rs.getString("局向编码"));
					oConnectBoxChangingInfo
							.setCNTBoxNo(rs.getString("交接箱编码"));
					oConnectBoxChangingInfo.setCNTBoxName(rs
							.getString("交接箱名称"));
					oConnectBoxChangingInfo.setLocation(rs.getString("交接箱地址"));
					oConnectBoxChangingInfo.setChangeDate(rs
							.getString("change_date"));
					oConnectBoxChangingInfo.setChangeState(rs
							.getString("change_state"));
					set.add(oConnectBoxChangingInfo);
				}
				// Passes null for the connection so the next query in the loop reuses conn; the
				// finally block releases it.
				clear(rs, ps, null);
			}

			// IDTmax counts lines in the batch being filled, and cycle counts full batches already
			// moved into aQueryBigXDR.
			int IDTmax = 0;
			int cycle = 0;
			for (int i = 0; i < set.size(); i++) {
				IDTmax++;
				StringBuffer sb = new StringBuffer();
				String strContent = "";
				ConnectBoxChangingInfo oConnectBoxChangingInfo = new ConnectBoxChangingInfo();
				oConnectBoxChangingInfo = (ConnectBoxChangingInfo) set.get(i);
				// Keys are matched case-insensitively and drive both field order and field choice.
				// A key that matches no branch adds nothing, so the line gets no field for it.
				for (int j = 0; j < regionElven.length; j++) {
					if (regionElven[j].equalsIgnoreCase("REGION_NO")) {
						/*** 区域代码 ***/
						this.strRegionNo = ChkNullString(oConnectBoxChangingInfo
								.getRegionNo());
						// REGION_NO is the only key written without a leading "|". When it is the
						// first key, the line starts with the region prefix and every later field
						// is pipe-separated. A region_no shorter than three characters makes
						// substring throw, which ends in a DAOSysException.
						sb.append(this.strRegionNo.substring(0, 3));
					} else if (regionElven[j].equalsIgnoreCase("CNT_BOX_NO")) {
						/*** 交接箱编码 ***/
						strContent = ChkNullString(oConnectBoxChangingInfo
								.getCNTBoxNo());
						sb.append("|" + strContent);
					} else if (regionElven[j].equalsIgnoreCase("STATION_NO")) {
						/*** 局站代码 ***/
						strContent = ChkNullString(oConnectBoxChangingInfo
								.getStationNo());
						sb.append("|" + strContent);
					} else if (regionElven[j].equalsIgnoreCase("DIRE_NO")) {
						/*** 局向编码 ***/
						strContent = ChkNullString(oConnectBoxChangingInfo
								.getDireNo());
						sb.append("|" + strContent);
					} else if (regionElven[j].equalsIgnoreCase("CNT_BOX_NAME")) {
						/*** 交接箱名称 ***/
						strContent = ChkNullString(oConnectBoxChangingInfo
								.getCNTBoxName());
						sb.append("|" + strContent);
					} else if (regionElven[j].equalsIgnoreCase("CNT_BOX_RANGE")) {
						/*** 范围 ***/
						strContent = ChkNullString(oConnectBoxChangingInfo
								.getLocation());
						// CNT_BOX_RANGE and CNT_BOX_ADDRESS both output the box location, so
						// requesting both repeats that field.
						sb.append("|" + strContent);
					} else if (regionElven[j]
							.equalsIgnoreCase("CNT_BOX_ADDRESS")) {
						/*** 地址 ***/
						strContent = ChkNullString(oConnectBoxChangingInfo
								.getLocation());
						sb.append("|" + strContent);
					} else if (regionElven[j].equalsIgnoreCase("CHANGE_DATE")) {
						/*** 变更时间，去掉末尾两位 ***/
						strChange_Date = ChkNullString(oConnectBoxChangingInfo
								.getChangeDate());
						if (strChange_Date==null){
							sb.append("|");
						}else {
							// Keeps all but the last two characters of the driver's string for the
							// change date; for example, a 21-character value is cut to 19.
							sb.append("|"+ChkNullString(strChange_Date.substring(0, strChange_Date.length()-2)));
						}
						
					} else if (regionElven[j].equalsIgnoreCase("CHANGE_STATE")) {
						/*** 变更状态代码 1新增 2删除 3修改 ***/
						strContent = ChkNullString(oConnectBoxChangingInfo
								.getChangeState());
						sb.append("|" + strContent);
					}
				}
				// Every object yields exactly one line, even if no key matched, in which case the
				// line is "".
				aQueryXDR.add(sb.toString());
				// A full batch is copied into its own String[] and a new list is started. For
				// example, 30000 objects give a flush after the 20000th, leaving cycle=1 and
				// IDTmax=0.
				if (IDTmax >= NUMDATA) {
					aQueryBigXDR.add((String[]) aQueryXDR
							.toArray(new String[0]));
					aQueryXDR = new ArrayList();
					cycle++;
					IDTmax = 0;
				}

				// Emits the last partial batch when the current object is the last one, that is
				// when set.size() - NUMDATA*cycle - IDTmax is zero. With 30000 objects, the last
				// one gives 30000-20000-10000=0, so 10000 lines are flushed. With exactly 20000,
				// IDTmax is 0 after the flush, so no empty batch is added. No rows give an empty
				// collection.
				if (IDTmax < NUMDATA && IDTmax > 0
						&& set.size() - NUMDATA * cycle - IDTmax == 0) {
					aQueryBigXDR.add((String[]) aQueryXDR
							.toArray(new String[0]));
				}

			}
		} catch (Exception e) {
			throw new DAOSysException(e.getMessage() + ";function="
					+ "GetConnectBoxChangingInfo_hyj;");
		} finally {
			// Releases the result, statement and connection whether the method returned or threw.
			clear(rs, ps, conn);
		}
		return aQueryBigXDR;
	}

	/**
	 * Exports joint-box changes for a region tree. Each of three queries (created, deleted,
	 * modified) fills its own sublist or sublists in aQuerySet. All sublists are then formatted in
	 * order by the keys in regionElven, with extra station lookups on conn_alone, and returned in
	 * NUMDATA-sized String[] batches.
	 */
	public Collection GetJntBoxChangingInfo_hyj(String regionId,
			String[] regionElven, String startTime, String stopTime) {
		List aQueryXDR = new ArrayList();
		ArrayList aQueryBigXDR = new ArrayList();
		ArrayList aQuerySet = new ArrayList();
		// 从给定的区域编码获得子区域列表
		String strRegionNo = GetSubRegionByRegionId(regionId);
		try {
			String sql_array[] = new String[3];
			ArrayList set = new ArrayList();
			// Joins each joint box to the live cable sections that end at it and to their cables.
			// A box reached by several such sections produces one row, and so one line, per
			// section, each with that section's cable number.
			sql_array[0] = "select " 
					+ " f.region_no as 区域编码,c.cnt_box_id as 交接箱id或局站id,c.parent_type as 交直标志,e.dire_no as 局向编码,c.jnt_box_id as 分线盒id,c.jnt_box_no as 分线盒编码,c.jnt_box_name as 分线盒名称,d.cbl_no as 交配或直通电缆编码,c.location as 分线盒地址,c.create_time  as change_date,'1' as change_state from "
					+ "spc_exc_eqp_rela a,cbl_cable_sect b,"
					+ "cbl_jnt_box c,cbl_cable d,"
					+ "exc_station_direction e,spc_region f "
					+ "where a.delete_state=0 and a.eqp_id=c.jnt_box_id and c.delete_state=0 "
					+ "and a.delete_state=0 and a.dire_id=e.dire_id and e.delete_state=0 "
					+ "and b.delete_state=0 and b.cbl_id=d.cbl_id and d.delete_state=0 "
					+ "and b.delete_state=0 and b.end_id=c.jnt_box_id and c.delete_state=0 "
					+ "and f.delete_state=0 and  c.region_id in ("
					+ strRegionNo
					+ ") and c.delete_state=0  and "
					+ "f.region_id=c.region_id and c.delete_state=0 "
					+ " and to_char(c.create_time,'yyyy-mm-dd hh24:mi:ss')>=? "
					+ "and to_char(c.create_time,'yyyy-mm-dd hh24:mi:ss')<=? "
					+ "and rownum<10001";
			sql_array[1] = "select  f.region_no as 区域编码,c.cnt_box_id as 交接箱id或局站id,c.parent_type as 交直标志,e.dire_no as 局向编码,c.jnt_box_id as 分线盒id,c.jnt_box_no as 分线盒编码,c.jnt_box_name as 分线盒名称,d.cbl_no as 交配或直通电缆编码,c.location as 分线盒地址,c.delete_time  as change_date,'2' as change_state from "
					+ "spc_exc_eqp_rela a,cbl_cable_sect b,"
					+ "cbl_jnt_box c,cbl_cable d,"
					+ "exc_station_direction e,spc_region f "
					+ "where a.delete_state=0 and a.eqp_id=c.jnt_box_id and c.delete_state=1 "
					+ "and a.delete_state=0 and a.dire_id=e.dire_id and e.delete_state=0 "
					+ "and b.delete_state=0 and b.cbl_id=d.cbl_id and d.delete_state=0 "
					+ "and b.delete_state=0 and b.end_id=c.jnt_box_id and c.delete_state=1 "
					+ "and f.delete_state=0 and  c.region_id in ("
					+ strRegionNo
					+ ") and c.delete_state=1  and "
					+ "f.region_id=c.region_id and c.delete_state=1 "
					+ " and to_char(c.delete_time,'yyyy-mm-dd hh24:mi:ss')>=? "
					+ "and to_char(c.delete_time,'yyyy-mm-dd hh24:mi:ss')<=? "
					+ "and rownum<10001";
			sql_array[2] = "select  f.region_no as 区域编码,c.cnt_box_id as 交接箱id或局站id,c.parent_type as 交直标志,e.dire_no as 局向编码,c.jnt_box_id as 分线盒id,c.jnt_box_no as 分线盒编码,c.jnt_box_name as 分线盒名称,d.cbl_no as 交配或直通电缆编码,c.location as 分线盒地址,c.modiry_date  as change_date,'3' as change_state from "
					+ "spc_exc_eqp_rela a,cbl_cable_sect b,"
					+ "cbl_jnt_box c,cbl_cable d,"
					+ "exc_station_direction e,spc_region f "
					+ "where a.delete_state=0 and a.eqp_id=c.jnt_box_id and c.delete_state=0 "
					+ "and a.delete_state=0 and a.dire_id=e.dire_id and e.delete_state=0 "
					+ "and b.delete_state=0 and b.cbl_id=d.cbl_id and d.delete_state=0 "
					+ "and b.delete_state=0 and b.end_id=c.jnt_box_id and c.delete_state=0 "
					+ "and f.delete_state=0 and  c.region_id in ("
					+ strRegionNo
					+ ") and c.delete_state=0  and "
					+ "f.region_id=c.region_id and c.delete_state=0 "
					+ " and to_char(c.modiry_date,'yyyy-mm-dd hh24:mi:ss')>=? "
					+ "and to_char(c.modiry_date,'yyyy-mm-dd hh24:mi:ss')<=? "
					+ "and rownum<10001";
			// Each query starts with an empty set because the previous pass replaced it after
			// adding it to aQuerySet.
			for (int i = 0; i < sql_array.length; i++) {
				
				if (conn == null || conn.isClosed()) {
					conn = getConnection();
				}
				ps = conn.prepareStatement(sql_array[i]);
				ps.setString(1, startTime);
				ps.setString(2, stopTime);
				rs = ps.executeQuery();
				// Counts rows in the current sublist only; it resets after each split and for each
				// query.
				int overMax = 0;//记录集合大小，避免过度扩充导致的内存溢出
				while (rs.next()) {
					overMax ++;
					JntBoxChangingInfo oJntBoxChangingInfo = new JntBoxChangingInfo();
					oJntBoxChangingInfo.setRegionNo(rs.getString("区域编码"));
					oJntBoxChangingInfo.setCNTBoxId(rs
							.getString("交接箱id或局站id"));
					// parent_type is read as an int. It picks the station lookup below and the J
					// or Z letter for JZ_SIGN.
					oJntBoxChangingInfo.setParentType(rs.getInt("交直标志"));
					oJntBoxChangingInfo.setDireNo(rs.getString("局向编码"));
					oJntBoxChangingInfo.setJNTBoxId(rs.getString("分线盒id"));
					oJntBoxChangingInfo.setJNTBoxNo(rs.getString("分线盒编码"));
					oJntBoxChangingInfo.setJNTBoxName(rs.getString("分线盒名称"));
					oJntBoxChangingInfo.setCBLNo(rs.getString("交配或直通电缆编码"));
					oJntBoxChangingInfo.setLocation(rs.getString("分线盒地址"));
					oJntBoxChangingInfo.setChangeDate(rs
							.getString("change_date"));
					oJntBoxChangingInfo.setChangeState(rs
							.getString("change_state"));
					set.add(oJntBoxChangingInfo);
					// Closes the current sublist at OVER_MAX_NUM objects and starts a new one, so
					// no single list grows past that size.
					if(overMax >= OVER_MAX_NUM){
						aQuerySet.add(set);
						set = new ArrayList();
						overMax = 0;
					}
				}
				// The last sublist of each query is added even when empty, and set is replaced so
				// the next query does not append to a list already stored.
				aQuerySet.add(set);
				set = new ArrayList();
				clear(rs, ps, null);
			}

			int IDTmax = 0;
			int cycle = 0;
			// Total object count across all sublists. The trailing-batch check needs this because
			// the formatting loop crosses sublist boundaries.
			int rowTotal = 0;
			for (int k = 0; k < aQuerySet.size(); k++) {
				rowTotal += ((ArrayList) aQuerySet.get(k)).size();
			}
			// Iterates sublists in query order (created, deleted, modified) while IDTmax and cycle
			// carry across them, so batches can span sublists.
			for(int k = 0; k < aQuerySet.size(); k++){
				ArrayList set1 = (ArrayList)aQuerySet.get(k);
				for (int i = 0; i < set1.size(); i++) {
					StringBuffer sb = new StringBuffer();
					String strContent = "";
					IDTmax++;
					JntBoxChangingInfo oJntBoxChangingInfo = new JntBoxChangingInfo();
					oJntBoxChangingInfo = (JntBoxChangingInfo) set1.get(i);
					for (int j = 0; j < regionElven.length; j++) {
						if (regionElven[j].equalsIgnoreCase("REGION_NO")) {
							/*** 区域代码 ***/
							this.strRegionNo = ChkNullString(oJntBoxChangingInfo
									.getRegionNo());
							sb.append(this.strRegionNo.substring(0, 3));
						} else if (regionElven[j]
								.equalsIgnoreCase("STATION_NO")) {
							/*** 局站代码 ***/
							strContent = "";
							// For parent type 803, cnt_box_id is read as a cbl_connect_box id, and
							// the station comes from that box's station_id.
							if (oJntBoxChangingInfo.getParentType() == 803) {
								String sql1 = "select b.station_no as 局站编号 from cbl_connect_box a,spc_station b where a.delete_state=0 and a.cnt_box_id=? and a.delete_state=0 and a.station_id=b.station_id and b.delete_state=0";
								// Station lookups use conn_alone and the _alone statement fields,
								// kept apart from conn, ps and rs.
								if (conn_alone == null || conn_alone.isClosed()) {
									conn_alone = getConnection();
								}
								ps_alone = conn_alone.prepareStatement(sql1);
								ps_alone.setString(1, oJntBoxChangingInfo
										.getCNTBoxId()); 
								rs_alone = ps_alone.executeQuery();
								if (rs_alone.next()) {
									strContent = ChkNullString(rs_alone
											.getString("局站编号"));
									// The field is appended only when a row is found. With no
									// station row, or a parent type other than 803 or 205, the
									// line has no STATION_NO field.
									sb.append("|" + strContent);
								}
								// Passes null so conn_alone stays open across rows; the finally
								// block releases it.
								clear(rs_alone, ps_alone, null);
							}
							// For parent type 205, cnt_box_id is used directly as an spc_station
							// station_id.
							if (oJntBoxChangingInfo.getParentType() == 205) {
								String sql1 = "select a.station_no as 局站编号 from spc_station a where a.station_id=? and a.delete_state=0";
								if (conn_alone == null || conn_alone.isClosed()) {
									conn_alone = getConnection();
								}
								ps_alone = conn_alone.prepareStatement(sql1);
								ps_alone.setString(1, oJntBoxChangingInfo
										.getCNTBoxId());
								rs_alone = ps_alone.executeQuery();
								if (rs_alone.next()) {
									strContent = ChkNullString(rs_alone
											.getString("局站编号"));
									sb.append("|" + strContent);
								}
								clear(rs_alone, ps_alone, null);
							}
						} else if (regionElven[j].equalsIgnoreCase("DIRE_NO")) {
							/*** 局向编码 ***/
							strContent = ChkNullString(oJntBoxChangingInfo
									.getDireNo());
							sb.append("|" + strContent);
						} else if (regionElven[j]
								.equalsIgnoreCase("JNT_BOX_NO")) {
							/*** 分线盒编码 ***/
							strContent = ChkNullString(oJntBoxChangingInfo
									.getJNTBoxNo());
							sb.append("|" + strContent);
						} else if (regionElven[j]
								.equalsIgnoreCase("JNT_BOX_NAME")) {
							/*** 分线盒名称 ***/
							strContent = ChkNullString(oJntBoxChangingInfo
									.getJNTBoxName());
							sb.append("|" + strContent);
						} else if (regionElven[j].equalsIgnoreCase("CBL_NO")) {
							/*** 电缆编码 ***/
							strContent = ChkNullString(oJntBoxChangingInfo
									.getCBLNo());
							sb.append("|" + strContent);
						} else if (regionElven[j]
								.equalsIgnoreCase("JNT_BOX_RANGE")) {
							/*** 范围 ***/
							strContent = ChkNullString(oJntBoxChangingInfo
									.getLocation());
							sb.append("|" + strContent);
						} else if (regionElven[j]
								.equalsIgnoreCase("JNT_BOX_ADDRESS")) {
							/*** 地址 ***/
							strContent = ChkNullString(oJntBoxChangingInfo
									.getLocation());
							sb.append("|" + strContent);
						} else if (regionElven[j].equalsIgnoreCase("JZ_SIGN")) {
							/*** 交直标志 ***/
							if (oJntBoxChangingInfo.getParentType() == 803) {
								// 803 gives "J" and 205 gives "Z"; any other parent type adds no
								// field for JZ_SIGN.
								strContent = "J";
								sb.append("|" + strContent);
							}
							if (oJntBoxChangingInfo.getParentType() == 205) {
								strContent = "Z";
								sb.append("|" + strContent);
							}
						} else if (regionElven[j]
								.equalsIgnoreCase("CHANGE_DATE")) {
							/*** 变更时间，去掉末尾两位 ***/
							strChange_Date = oJntBoxChangingInfo
									.getChangeDate();
							// The change date is read raw here, without ChkNullString, so a null
							// date yields an empty field and any other value loses its last two
							// characters.
							if (strChange_Date==null){
								sb.append("|");
							}else {
								sb.append("|"+strChange_Date.substring(0, strChange_Date.length()-2));
							}
							
						} else if (regionElven[j]
								.equalsIgnoreCase("CHANGE_STATE")) {
							/*** 变更状态代码 1新增 2删除 3修改 ***/
							strContent = ChkNullString(oJntBoxChangingInfo
									.getChangeState());
							sb.append("|" + strContent);
						}
					}
					aQueryXDR.add(sb.toString());
					if (IDTmax >= NUMDATA) {
						aQueryBigXDR.add((String[]) aQueryXDR
								.toArray(new String[0]));
						aQueryXDR = new ArrayList();
						cycle++;
						IDTmax = 0;
					}

					if (IDTmax < NUMDATA && IDTmax > 0
							&& rowTotal - NUMDATA * cycle - IDTmax == 0) {
						aQueryBigXDR.add((String[]) aQueryXDR
								.toArray(new String[0]));
					}

				}
			}
		} catch (Exception e) {
			throw new DAOSysException(e.getMessage() + ";function="
					+ "GetConnectBoxChangingInfo_hyj;");
		} finally {
			clear(rs, ps, conn);
			// Releases both the main and the per-row lookup connections.
			clear(rs_alone, ps_alone, conn_alone);
		}
		return aQueryBigXDR;
	}

	/**
	 * Same three connection-box queries and batching as the _hyj variant. The queries run through
	 * SelectInfo with bound time bounds, and single-character keys in regionElven are copied into
	 * the line as literal fields.
	 */
	public Collection GetConnectBoxChangingInfo_qd(String regionId,
			String[] regionElven, String startTime, String stopTime) {
		List aQueryXDR = new ArrayList();
		ArrayList aQueryBigXDR = new ArrayList();

		// 从给定的区域编码获得子区域列表
		String strRegionNo = GetSubRegionByRegionId(regionId);
		try {
			String sql_array[] = new String[3];
			ArrayList set = new ArrayList();
			sql_array[0] = "select e.region_no as 区域编码,b.cnt_box_no as 交接箱编码,c.station_no as 局站编码,d.dire_no as 局向编码,b.cnt_box_name as 交接箱名称,b.location as 交接箱地址,b.create_time change_date,'1' change_state from spc_exc_eqp_rela a,cbl_connect_box b,spc_station c,exc_station_direction d,spc_region e where  a.delete_state=0 and a.eqp_id=b.cnt_box_id and b.delete_state=0 and  a.delete_state=0 and a.dire_id=d.dire_id and d.delete_state=0 and b.delete_state=0 and b.region_id=e.region_id and e.delete_state=0  and b.region_id in ("
					+ strRegionNo
					+ ") and b.delete_state=0 "
					+ "and b.delete_state=0 and b.station_id=c.station_id "
					+ "and c.delete_state=0 "
					+ "and to_char(b.create_time,'yyyy-mm-dd hh24:mi:ss')>=? "
					+ "and to_char(b.create_time,'yyyy-mm-dd hh24:mi:ss')<=? "
					+ "and rownum<10001";
			sql_array[1] = "select e.region_no as 区域编码,b.cnt_box_no as 交接箱编码,c.station_no as 局站编码,d.dire_no as 局向编码,b.cnt_box_name as 交接箱名称,b.location as 交接箱地址,b.delete_time change_date,'2' change_state from spc_exc_eqp_rela a,cbl_connect_box b,spc_station c,exc_station_direction d,spc_region e where  a.delete_state=0 and a.eqp_id=b.cnt_box_id and b.delete_state=1 and  a.delete_state=0 and a.dire_id=d.dire_id and d.delete_state=0 and b.delete_state=1 and b.region_id=e.region_id and e.delete_state=0  and b.region_id in ("
					+ strRegionNo
					+ ") and b.delete_state=1 "
					+ "and b.delete_state=1 and b.station_id=c.station_id "
					+ "and c.delete_state=0 "
					+ "and to_char(b.delete_time,'yyyy-mm-dd hh24:mi:ss')>=? "
					+ "and to_char(b.delete_time,'yyyy-mm-dd hh24:mi:ss')<=? "
					+ "and rownum<10001";
			sql_array[2] = "select e.region_no as 区域编码,b.cnt_box_no as 交接箱编码,c.station_no as 局站编码,d.dire_no as 局向编码,b.cnt_box_name as 交接箱名称,b.location as 交接箱地址,b.modiry_date change_date,'3' change_state from spc_exc_eqp_rela a,cbl_connect_box b,spc_station c,exc_station_direction d,spc_region e where  a.delete_state=0 and a.eqp_id=b.cnt_box_id and b.delete_state=0 and  a.delete_state=0 and a.dire_id=d.dire_id and d.delete_state=0 and b.delete_state=0 and b.region_id=e.region_id and e.delete_state=0  and b.region_id in ("
					+ strRegionNo
					+ ") and b.delete_state=0 "
					+ "and b.delete_state=0 and b.station_id=c.station_id "
					+ "and c.delete_state=0 "
					+ "and to_char(b.modiry_date,'yyyy-mm-dd hh24:mi:ss')>=? "
					+ "and to_char(b.modiry_date,'yyyy-mm-dd hh24:mi:ss')<=? "
					+ "and rownum<10001";
			for (int i = 0; i < sql_array.length; i++) {
				// SelectInfo places the result in rs and returns true or throws, so the body
				// always runs after a successful query.
				if (SelectInfo(sql_array[i], new String[] { startTime, stopTime })) {
					while (rs.next()) {
						ConnectBoxChangingInfo oConnectBoxChangingInfo = new ConnectBoxChangingInfo();
						oConnectBoxChangingInfo.setRegionNo(rs.getString("区域编码"));
						oConnectBoxChangingInfo.setStationNo(rs
								.getString("局站编码"));
						oConnectBoxChangingInfo.setDireNo(rs.getString("局向编码"));
						oConnectBoxChangingInfo.setCNTBoxNo(rs
								.getString("交接箱编码"));
						oConnectBoxChangingInfo.setCNTBoxName(rs
								.getString("交接箱名称"));
						oConnectBoxChangingInfo.setLocation(rs
								.getString("交接箱地址"));
						oConnectBoxChangingInfo.setChangeDate(rs
								.getString("change_date"));
						oConnectBoxChangingInfo.setChangeState(rs
								.getString("change_state"));
						set.add(oConnectBoxChangingInfo);
					}
				}
				// Passes null so the next query reuses conn.
				clear(rs, ps, null);
			}

			int IDTmax = 0;
			int cycle = 0;
			for (int i = 0; i < set.size(); i++) {
				StringBuffer sb = new StringBuffer();
				String strContent = "";
				IDTmax++;
				ConnectBoxChangingInfo oConnectBoxChangingInfo = new ConnectBoxChangingInfo();
				oConnectBoxChangingInfo = (ConnectBoxChangingInfo) set.get(i);
				// Besides the named keys, any key of exactly one character that matched none of
				// the earlier branches is appended literally. For example, key "0" adds "|0". All
				// named keys are longer than one character, so CHANGE_STATE is still reached after
				// that branch.
				for (int j = 0; j < regionElven.length; j++) {
					if (regionElven[j].equalsIgnoreCase("REGION_NO")) {
						/*** 区域代码 ***/
						this.strRegionNo = ChkNullString(oConnectBoxChangingInfo
								.getRegionNo());
						sb.append(this.strRegionNo.substring(0, 3));
					} else if (regionElven[j].equalsIgnoreCase("CNT_BOX_NO")) {
						/*** 交接箱编码 ***/
						strContent = ChkNullString(oConnectBoxChangingInfo
								.getCNTBoxNo());
						sb.append("|" + strContent);
					} else if (regionElven[j].equalsIgnoreCase("STATION_NO")) {
						/*** 局站代码 ***/
						strContent = ChkNullString(oConnectBoxChangingInfo
								.getStationNo());
						sb.append("|" + strContent);
					} else if (regionElven[j].equalsIgnoreCase("DIRE_NO")) {
						/*** 局向编码 ***/
						strContent = ChkNullString(oConnectBoxChangingInfo
								.getDireNo());
						sb.append("|" + strContent);
					} else if (regionElven[j].equalsIgnoreCase("CNT_BOX_NAME")) {
						/*** 交接箱名称 ***/
						strContent = ChkNullString(oConnectBoxChangingInfo
								.getCNTBoxName());
						sb.append("|" + strContent);
					} else if (regionElven[j].equalsIgnoreCase("CNT_BOX_RANGE")) {
						/*** 范围 ***/
						strContent = ChkNullString(oConnectBoxChangingInfo
								.getLocation());
						sb.append("|" + strContent);
					} else if (regionElven[j]
							.equalsIgnoreCase("CNT_BOX_ADDRESS")) {
						/*** 地址 ***/
						strContent = ChkNullString(oConnectBoxChangingInfo
								.getLocation());
						sb.append("|" + strContent);
					} else if (regionElven[j].equalsIgnoreCase("CHANGE_DATE")) {
						/*** 变更时间，去掉末尾两位 ***/
						strChange_Date = ChkNullString(oConnectBoxChangingInfo
								.getChangeDate());
						if (strChange_Date==null){
							sb.append("|");
						}else {
							sb.append("|"+ChkNullString(strChange_Date.substring(0, strChange_Date.length()-2)));
						}
					} else if (regionElven[j].length() == 1) {
						/*** 单字符字段原样输出 ***/
						sb.append("|" + regionElven[j]);

					} else if (regionElven[j].equalsIgnoreCase("CHANGE_STATE")) {
						/*** 变更状态代码 1新增 2删除 3修改 ***/
						strContent = ChkNullString(oConnectBoxChangingInfo
								.getChangeState());
						sb.append("|" + strContent);
					}
				}
				aQueryXDR.add(sb.toString());
				if (IDTmax >= NUMDATA) {
					aQueryBigXDR.add((String[]) aQueryXDR
							.toArray(new String[0]));
					aQueryXDR = new ArrayList();
					cycle++;
					IDTmax = 0;
				}

				if (IDTmax < NUMDATA && IDTmax > 0
						&& set.size() - NUMDATA * cycle - IDTmax == 0) {
					aQueryBigXDR.add((String[]) aQueryXDR
							.toArray(new String[0]));
				}

			}
		} catch (Exception e) {
			throw new DAOSysException(e.getMessage() + ";function="
					+ "GetConnectBoxChangingInfo_qd;");
		} finally {
			clear(rs, ps, conn);
		}
		return aQueryBigXDR;
	}

	/**
	 * Joint-box export like GetJntBoxChangingInfo_hyj, with a capacity column and a RACK_NO key.
	 * RACK_NO walks cable sections back to a rack through GetRackNoByJNTBoxId for every line.
	 * Queries run through SelectInfo, and rows are split into sublists of at most OVER_MAX_NUM.
	 */
	public Collection GetJntBoxChangingInfo_qd(String regionId,
			String[] regionElven, String startTime, String stopTime) {
		List aQueryXDR = new ArrayList();
		ArrayList aQueryBigXDR = new ArrayList();
		ArrayList aQuerySet = new ArrayList();
		ArrayList set1 = new ArrayList();
		// 从给定的区域编码获得子区域列表
		String strRegionNo = GetSubRegionByRegionId(regionId);
		try {
			String sql_array[] = new String[3];
			ArrayList set = new ArrayList();
			// Adds c.capacity to the select list; otherwise the joins, the state filters and the
			// 10000-row cap match the _hyj joint-box queries.
			sql_array[0] = "select "
					+ " f.region_no as 区域编码,c.cnt_box_id as 交接箱id或局站id,c.parent_type as 交直标志,e.dire_no as 局向编码,c.jnt_box_id as 分线盒id,c.jnt_box_no as 分线盒编码,c.jnt_box_name as 分线盒名称,d.cbl_no as 交配或直通电缆编码,c.location as 分线盒地址,c.capacity as 容量,c.create_time  as change_date,'1' as change_state from "
					+ "spc_exc_eqp_rela a,cbl_cable_sect b,"
					+ "cbl_jnt_box c,cbl_cable d,"
					+ "exc_station_direction e,spc_region f "
					+ "where a.delete_state=0 and a.eqp_id=c.jnt_box_id and c.delete_state=0 "
					+ "and a.delete_state=0 and a.dire_id=e.dire_id and e.delete_state=0 "
					+ "and b.delete_state=0 and b.cbl_id=d.cbl_id and d.delete_state=0 "
					+ "and b.delete_state=0 and b.end_id=c.jnt_box_id and c.delete_state=0 "
					+ "and f.delete_state=0 and  c.region_id in ("
					+ strRegionNo
					+ ") and c.delete_state=0  and "
					+ "f.region_id=c.region_id and c.delete_state=0 "
					+ " and to_char(c.create_time,'yyyy-mm-dd hh24:mi:ss')>=? "
					+ "and to_char(c.create_time,'yyyy-mm-dd hh24:mi:ss')<=? "
					+ "and rownum<10001";
			sql_array[1] = "select "
					+ " f.region_no as 区域编码,c.cnt_box_id as 交接箱id或局站id,c.parent_type as 交直标志,e.dire_no as 局向编码,c.jnt_box_id as 分线盒id,c.jnt_box_no as 分线盒编码,c.jnt_box_name as 分线盒名称,d.cbl_no as 交配或直通电缆编码,c.location as 分线盒地址,c.capacity as 容量,c.delete_time  as change_date,'2' as change_state from "
					+ "spc_exc_eqp_rela a,cbl_cable_sect b,"
					+ "cbl_jnt_box c,cbl_cable d,"
					+ "exc_station_direction e,spc_region f "
					+ "where a.delete_state=0 and a.eqp_id=c.jnt_box_id and c.delete_state=1 "
					+ "and a.delete_state=0 and a.dire_id=e.dire_id and e.delete_state=0 "
					+ "and b.delete_state=0 and b.cbl_id=d.cbl_id and d.delete_state=0 "
					+ "and b.delete_state=0 and b.end_id=c.jnt_box_id and c.delete_state=1 "
					+ "and f.delete_state=0 and  c.region_id in ("
					+ strRegionNo
					+ ") and c.delete_state=1  and "
					+ "f.region_id=c.region_id and c.delete_state=1 "
					+ " and to_char(c.delete_time,'yyyy-mm-dd hh24:mi:ss')>=? "
					+ "and to_char(c.delete_time,'yyyy-mm-dd hh24:mi:ss')<=? "
					+ "and rownum<10001";
			sql_array[2] = "select "
					+ " f.region_no as 区域编码,c.cnt_box_id as 交接箱id或局站id,c.parent_type as 交直标志,e.dire_no as 局向编码,c.jnt_box_id as 分线盒id,c.jnt_box_no as 分线盒编码,c.jnt_box_name as 分线盒名称,d.cbl_no as 交配或直通电缆编码,c.location as 分线盒地址,c.capacity as 容量,c.modiry_date  as change_date,'3' as change_state from "
					+ "spc_exc_eqp_rela a,cbl_cable_sect b,"
					+ "cbl_jnt_box c,cbl_cable d,"
					+ "exc_station_direction e,spc_region f "
					+ "where a.delete_state=0 and a.eqp_id=c.jnt_box_id and c.delete_state=0 "
					+ "and a.delete_state=0 and a.dire_id=e.dire_id and e.delete_state=0 "
					+ "and b.delete_state=0 and b.cbl_id=d.cbl_id and d.delete_state=0 "
					+ "and b.delete_state=0 and b.end_id=c.jnt_box_id and c.delete_state=0 "
					+ "and f.delete_state=0 and  c.region_id in ("
					+ strRegionNo
					+ ") and c.delete_state=0  and "
					+ "f.region_id=c.region_id and c.delete_state=0 "
					+ " and to_char(c.modiry_date,'yyyy-mm-dd hh24:mi:ss')>=? "
					+ "and to_char(c.modiry_date,'yyyy-mm-dd hh24:mi:ss')<=? "
					+ "and rownum<10001";
			for (int i = 0; i < sql_array.length; i++) {
				if (SelectInfo(sql_array[i], new String[] { startTime, stopTime })) {
					int over_max_num = 0;
					while (rs.next()) {
						over_max_num++;
						JntBoxChangingInfo oJntBoxChangingInfo = new JntBoxChangingInfo();
						oJntBoxChangingInfo.setRegionNo(rs.getString("区域编码"));
						oJntBoxChangingInfo.setCNTBoxId(rs
								.getString("交接箱id或局站id"));
						oJntBoxChangingInfo.setParentType(rs.getInt("交直标志"));
						oJntBoxChangingInfo.setDireNo(rs.getString("局向编码"));
						oJntBoxChangingInfo.setJNTBoxId(rs.getString("分线盒id"));
						oJntBoxChangingInfo.setJNTBoxNo(rs
								.getString("分线盒编码"));
						oJntBoxChangingInfo.setJNTBoxName(rs
								.getString("分线盒名称"));
						oJntBoxChangingInfo.setCBLNo(rs
								.getString("交配或直通电缆编码"));
						oJntBoxChangingInfo.setLocation(rs
								.getString("分线盒地址"));
						// JDBC getInt returns 0 for an SQL NULL, so a missing capacity is output
						// as "0".
						oJntBoxChangingInfo.setCapacity(rs.getInt("容量"));
						oJntBoxChangingInfo.setChangeDate(rs
								.getString("change_date"));
						oJntBoxChangingInfo.setChangeState(rs
								.getString("change_state"));
						set.add(oJntBoxChangingInfo);
						if (over_max_num >= OVER_MAX_NUM) {
							aQuerySet.add(set);
							set = new ArrayList();
							over_max_num = 0;
						}

					}
					// Stores the last, possibly empty, sublist for this query and starts a fresh
					// one for the next.
					aQuerySet.add(set);
					set = new ArrayList();
				}
				clear(rs, ps, null);
			}

			int IDTmax = 0;
			int cycle = 0;
			int rowTotal = 0;
			for (int k = 0; k < aQuerySet.size(); k++) {
				rowTotal += ((ArrayList) aQuerySet.get(k)).size();
			}
			for (int k = 0; k < aQuerySet.size(); k++) {
				// set1 points at each stored sublist in turn; the objects are only read.
				set1 = (ArrayList) aQuerySet.get(k);
				for (int i = 0; i < set1.size(); i++) {
					StringBuffer sb = new StringBuffer();
					String strContent = "";
					IDTmax++;
					JntBoxChangingInfo oJntBoxChangingInfo = new JntBoxChangingInfo();
					oJntBoxChangingInfo = (JntBoxChangingInfo) set1.get(i);
					for (int j = 0; j < regionElven.length; j++) {
						if (regionElven[j].equalsIgnoreCase("REGION_NO")) {
							/*** 区域代码 ***/
							this.strRegionNo = ChkNullString(oJntBoxChangingInfo
									.getRegionNo());
							sb.append(this.strRegionNo.substring(0, 3));
						} else if (regionElven[j]
								.equalsIgnoreCase("STATION_NO")) {
							/*** 局站代码 ***/
							strContent = "";
							if (oJntBoxChangingInfo.getParentType() == 803) {
								String sql2 = "select b.station_no as 局站编号 from cbl_connect_box a,spc_station b where a.delete_state=0 and a.cnt_box_id=? and a.delete_state=0 and a.station_id=b.station_id and b.delete_state=0";
								if (conn_alone == null || conn_alone.isClosed()) {
									conn_alone = getConnection();
								}
								ps_alone = conn_alone.prepareStatement(sql2);
								ps_alone.setString(1, oJntBoxChangingInfo
										.getCNTBoxId());
								rs_alone = ps_alone.executeQuery();
								if (rs_alone.next()) {
									strContent = ChkNullString(rs_alone
											.getString("局站编号"));
									sb.append("|" + strContent);
								}
								clear(rs_alone, ps_alone, null);
							}
							if (oJntBoxChangingInfo.getParentType() == 205) {
								String sql2 = "select a.station_no as 局站编号 from spc_station a where a.station_id=? and a.delete_state=0";
								if (conn_alone == null || conn_alone.isClosed()) {
									conn_alone = getConnection();
								}
								ps_alone = conn_alone.prepareStatement(sql2);
								ps_alone.setString(1, oJntBoxChangingInfo
										.getCNTBoxId());
								rs_alone = ps_alone.executeQuery();
								if (rs_alone.next()) {
									strContent = ChkNullString(rs_alone
											.getString("局站编号"));
									sb.append("|" + strContent);
								}
								clear(rs_alone, ps_alone, null);
							}
						} else if (regionElven[j].equalsIgnoreCase("DIRE_NO")) {
							/*** 局向编码 ***/
							strContent = ChkNullString(oJntBoxChangingInfo
									.getDireNo());
							sb.append("|" + strContent);
						} else if (regionElven[j]
								.equalsIgnoreCase("JNT_BOX_NO")) {
							/*** 分线盒编码 ***/
							strContent = ChkNullString(oJntBoxChangingInfo
									.getJNTBoxNo());
							sb.append("|" + strContent);
						} else if (regionElven[j]
								.equalsIgnoreCase("JNT_BOX_NAME")) {
							/*** 分线盒名称 ***/
							strContent = ChkNullString(oJntBoxChangingInfo
									.getJNTBoxName());
							sb.append("|" + strContent);
						} else if (regionElven[j].equalsIgnoreCase("RACK_NO")) {
							/*** 机架编号 ***/
							String jntBoxId = "";
							jntBoxId = ChkNullString(oJntBoxChangingInfo
									.getJNTBoxId());
							// GetRackNoByJNTBoxId reuses the conn, ps and rs fields. This does not
							// disturb the export because every main-query row was already copied
							// into aQuerySet and the main rs was cleared.
							strContent = GetRackNoByJNTBoxId(jntBoxId);
							sb.append("|" + strContent);
						} else if (regionElven[j].equalsIgnoreCase("CBL_NO")) {
							/*** 电缆编码 ***/
							strContent = ChkNullString(oJntBoxChangingInfo
									.getCBLNo());
							sb.append("|" + strContent);
						} else if (regionElven[j]
								.equalsIgnoreCase("JNT_BOX_ADDRESS")) {
							/*** 地址 ***/
							strContent = ChkNullString(oJntBoxChangingInfo
									.getLocation());
							sb.append("|" + strContent);
						} else if (regionElven[j]
								.equalsIgnoreCase("CAPACITY")) {
							/*** 容量 ***/
							strContent = ChkNullString(Integer
									.toString(oJntBoxChangingInfo.getCapacity()));
							// Writes the capacity as a decimal string.
							sb.append("|" + strContent);
						} else if (regionElven[j]
								.equalsIgnoreCase("CHANGE_DATE")) {
							/*** 变更时间，去掉末尾两位 ***/
							strChange_Date = oJntBoxChangingInfo
									.getChangeDate();
							if (strChange_Date==null){
								sb.append("|");
							}else {
								// Raw change date, so null gives an empty field; otherwise the
								// last two characters are dropped.
								sb.append("|"+strChange_Date.substring(0, strChange_Date.length()-2));
							}
						} else if (regionElven[j]
								.equalsIgnoreCase("CHANGE_STATE")) {
							/*** 变更状态代码 1新增 2删除 3修改 ***/
							strContent = ChkNullString(oJntBoxChangingInfo
									.getChangeState());
							sb.append("|" + strContent);
						}
					}

					aQueryXDR.add(sb.toString());
					if (IDTmax >= NUMDATA) {
						aQueryBigXDR.add((String[]) aQueryXDR
								.toArray(new String[0]));
						aQueryXDR = new ArrayList();
						cycle++;
						IDTmax = 0;
					}

					if (IDTmax < NUMDATA && IDTmax > 0
							&& rowTotal - NUMDATA * cycle - IDTmax == 0) {
						aQueryBigXDR.add((String[]) aQueryXDR
								.toArray(new String[0]));
					}

				}
			}
		} catch (Exception e) {
			throw new DAOSysException(e.getMessage() + ";function="
					+ "GetConnectBoxChangingInfo_qd;");
		} finally {
			clear(rs, ps, conn);
			clear(rs_alone, ps_alone, conn_alone);
		}
		return aQueryBigXDR;
	}

	/**
	 * Exports cables that start at connection boxes, for a region tree. Two queries collect
	 * modified cables (tagged '1') and deleted cables (tagged '2'). The rows are formatted by the
	 * keys in regionElven and returned in NUMDATA-sized String[] batches.
	 */
	public Collection GetMatchLineAreaInfo_hyj(String regionId,
			String[] regionElven, String startTime, String stopTime) {
		List aQueryXDR = new ArrayList();
		ArrayList aQueryBigXDR = new ArrayList();

		// Unlike the box methods, the region expansion runs inside the try, so its failures,
		// including the empty-list substring error, reach the caller as a DAOSysException.
		try {
			String sql_array[] = new String[2];

			// 从给定的区域编码获得子区域列表
			String strRegionNo = GetSubRegionByRegionId(regionId);
			ArrayList set = new ArrayList();
			// Joins each cable to the connection box at its begin_id. The lower time bound here is
			// strict (>), so a change stamped exactly at startTime is left out, while the upper
			// bound is inclusive.
			sql_array[0] = "select f.region_no as 区域编码,d.station_no as 局站编码,b.cbl_no as 电缆编码,e.dire_no as 局向编码,b.cbl_name as 电缆名称,c.cnt_box_no as 交接箱编码,b.cbl_level as 电缆类别,b.modiry_date change_date,'1' change_state from spc_exc_eqp_rela a,cbl_cable b,cbl_connect_box c,spc_station d,exc_station_direction e,spc_region f "
					+ "where a.delete_state=0 and a.eqp_id=b.begin_id and b.delete_state=0 "
					+ "and a.delete_state=0 and a.dire_id=e.dire_id and e.delete_state=0 "
					+ "and b.delete_state=0 and b.station_id=d.station_id and d.delete_state=0 "
					+ "and b.delete_state=0 and b.region_id=f.region_id and f.delete_state=0 "
					+ "and b.delete_state=0 and b.begin_id=c.cnt_box_id and c.delete_state=0  "
					+ "and b.region_id in ("
					+ strRegionNo
					+ ") and b.delete_state=0 "
					+ " and to_char(b.modiry_date,'yyyy-mm-dd hh24:mi:ss')>? "
					+ " and to_char(b.modiry_date,'yyyy-mm-dd hh24:mi:ss')<=? "
					+ "and rownum<10001";
			// Soft-deleted cables (b.delete_state=1) whose delete_time is in the window; the
			// connection box itself must still be live.
			sql_array[1] = "select f.region_no as 区域编码,d.station_no as 局站编码,b.cbl_no as 电缆编码,e.dire_no as 局向编码,b.cbl_name as 电缆名称,c.cnt_box_no as 交接箱编码,b.cbl_level as 电缆类别,b.delete_time change_date,'2' change_state from spc_exc_eqp_rela a,cbl_cable b,cbl_connect_box c,spc_station d,exc_station_direction e,spc_region f "
					+ "where a.delete_state=0 and a.eqp_id=b.begin_id and b.delete_state=1 "
					+ "and a.delete_state=0 and a.dire_id=e.dire_id and e.delete_state=0 "
					+ "and b.delete_state=1 and b.station_id=d.station_id and d.delete_state=0 "
					+ "and b.delete_state=1 and b.region_id=f.region_id and f.delete_state=0 "
					+ "and b.delete_state=1 and b.begin_id=c.cnt_box_id and c.delete_state=0  "
					+ "and b.region_id in ("
					+ strRegionNo
					+ ") and b.delete_state=1 "
					+ " and to_char(b.delete_time,'yyyy-mm-dd hh24:mi:ss')>? "
					+ " and to_char(b.delete_time,'yyyy-mm-dd hh24:mi:ss')<=? "
					+ " and rownum<10001";
			
			
			for (int i = 0; i < sql_array.length; i++) {
				
				if (conn == null || conn.isClosed()) {
					conn = getConnection();
				}
				ps = conn.prepareStatement(sql_array[i]);
				ps.setString(1, startTime);
				ps.setString(2, stopTime);
				rs = ps.executeQuery();
				while (rs.next()) {
					MatchLineAreaInfo oMatchLineAreaInfo = new MatchLineAreaInfo();
					oMatchLineAreaInfo.setRegionNo(rs.getString("区域编码"));
					oMatchLineAreaInfo.setStationNo(rs.getString("局站编码"));
					oMatchLineAreaInfo.setCblNo(rs.getString("电缆编码"));
					oMatchLineAreaInfo.setDireNo(rs.getString("局向编码"));
					oMatchLineAreaInfo.setCblName(rs.getString("电缆名称"));
					oMatchLineAreaInfo.setCNTBoxNo(rs.getString("交接箱编码"));
					// cbl_level is read as an int and only drives the JZ_SIGN letter.
					oMatchLineAreaInfo.setCblLevel(rs.getInt("电缆类别"));
					oMatchLineAreaInfo
							.setChangeDate(rs.getString("change_date"));
					oMatchLineAreaInfo.setChangeState(rs
							.getString("change_state"));
					set.add(oMatchLineAreaInfo);
				}
				clear(rs, ps, null);
			}

			int IDTmax = 0;
			int cycle = 0;
			for (int i = 0; i < set.size(); i++) {
				IDTmax++;
				MatchLineAreaInfo oMatchLineAreaInfo = new MatchLineAreaInfo();
				oMatchLineAreaInfo = (MatchLineAreaInfo) set.get(i);
				String strContent = "";
				StringBuffer sb = new StringBuffer();
				// Besides the field keys, "NULL" writes an empty field, a way to reserve a column
				// position.
				for (int j = 0; j < regionElven.length; j++) {
					if (regionElven[j].equalsIgnoreCase("REGION_NO")) {
						/*** 区域代码 ***/
						this.strRegionNo = ChkNullString(oMatchLineAreaInfo
								.getRegionNo());
						sb.append(this.strRegionNo.substring(0, 3));
					} else if (regionElven[j].equalsIgnoreCase("STATION_NO")) {
						/*** 局站代码 ***/
						strContent = ChkNullString(oMatchLineAreaInfo
								.getStationNo());
						sb.append("|" + strContent);
					} else if (regionElven[j].equalsIgnoreCase("CBL_NO")) {
						/*** 电缆编号 ***/
						strContent = ChkNullString(oMatchLineAreaInfo
								.getCblNo());
						sb.append("|" + strContent);
					} else if (regionElven[j].equalsIgnoreCase("DIRE_NO")) {
						/*** 局向编码 ***/
						strContent = ChkNullString(oMatchLineAreaInfo
								.getDireNo());
						sb.append("|" + strContent);
					} else if (regionElven[j].equalsIgnoreCase("CBL_NAME")) {
						/*** 电缆名称 ***/
						strContent = ChkNullString(oMatchLineAreaInfo
								.getCblName());
						sb.append("|" + strContent);
					} else if (regionElven[j].equalsIgnoreCase("CNT_BOX_NO")) {
						/*** 交接箱编码 ***/
						strContent = ChkNullString(oMatchLineAreaInfo
								.getCNTBoxNo());
						sb.append("|" + strContent);
					} else if (regionElven[j].equalsIgnoreCase("NULL")) {
						/*** 空字段 ***/
						sb.append("|");
					} else if (regionElven[j].equalsIgnoreCase("JZ_SIGN")) {
						/*** 交直标志 ***/
						int flag = 0;
						flag = oMatchLineAreaInfo.getCblLevel();
						// cbl_level 8000101 gives "Z" and 8000102 gives "J"; any other level adds
						// no field.
						if (flag == 8000101)
							sb.append("|Z");
						if (flag == 8000102) {
							sb.append("|J");
						}
					} else if (regionElven[j].equalsIgnoreCase("CHANGE_DATE")) {
						/*** 变更时间，去掉末尾两位 ***/
						strChange_Date = oMatchLineAreaInfo
								.getChangeDate();
						if (strChange_Date==null){
							sb.append("|");
						}else {
							// Null gives an empty field; otherwise the last two characters are
							// dropped.
							sb.append("|"+ChkNullString(strChange_Date.substring(0, strChange_Date.length()-2)));
						}
					} else if (regionElven[j].equalsIgnoreCase("CHANGE_STATE")) {
						/*** 变更状态代码 1新增 2删除 3修改 ***/
						strContent = ChkNullString(oMatchLineAreaInfo
								.getChangeState());
						sb.append("|" + strContent);
					}
				}
				aQueryXDR.add(sb.toString());
				if (IDTmax >= NUMDATA) {
					aQueryBigXDR.add((String[]) aQueryXDR
							.toArray(new String[0]));
					aQueryXDR = new ArrayList();
					cycle++;
					IDTmax = 0;
				}

				// Same trailing-batch rule as the box exports, based on set.size(); for example,
				// 10001 rows give batches of 10000 and 1 only if NUMDATA were 10000, while here
				// they give one batch of 10001.
				if (IDTmax < NUMDATA && IDTmax > 0
						&& set.size() - NUMDATA * cycle - IDTmax == 0) {
					aQueryBigXDR.add((String[]) aQueryXDR
							.toArray(new String[0]));
				}

			}
		} catch (Exception e) {
			throw new DAOSysException(e.getMessage() + ";function="
					+ "GetConnectBoxChangingInfo;");
		} finally {
			clear(rs, ps, conn);
			clear(rs_alone, ps_alone, conn_alone);
		}
		return aQueryBigXDR;
	}
	
	// 通过逻辑号码，日期查询该段时间的用户信息_hyj
	public Collection GetUserInfo_hyj(String regionId, String startTime,
			String stopTime) {
		// Exports one line per logic number whose product relation was modified in the window for
		// one region. Each number's fields come from four follow-up queries, so a run of N numbers
		// costs 4N extra statements on conn.
		List aQueryXDR = new ArrayList();
		ArrayList aQueryBigXDR = new ArrayList();
		ArrayList aQuerySet = new ArrayList();
		String regionNo = "";
		StringBuffer sbhyj = new StringBuffer();
		try {
			ArrayList set = new ArrayList();
			// Finds the code_shlr_logic numbers linked through an access of type 1 to requests
			// whose region_no equals regionId exactly; no sub-region expansion happens here.
			// BETWEEN makes both bounds inclusive, and to_date fails for strings not in
			// 'yyyy-mm-dd hh24:mi:ss'. The query is capped at 10000 rows.
			sbhyj
					.append("select e.code_name as 逻辑号码 from asn_prod_res_rela a,asn_res_request b,asn_access c,asn_res_link d,code_shlr_logic e where a.delete_state=0 and  a.access_id=b.access_id and a.modiry_date between to_date(?,'yyyy-mm-dd hh24:mi:ss') ")
					.append("and to_date(?,'yyyy-mm-dd hh24:mi:ss') ").append(
							"and b.region_no=? and b.delete_state=0 ").append(
							"and b.access_id=c.access_id and c.link_id=d.link_id ").append(
							"and c.delete_state=0 and d.delete_state=0 and c.access_type=1 ")
					.append("and d.delete_state=0 and d.res_id=e.code_id ")
					.append("and d.res_type_id=6039 and e.delete_state=0 ")
					.append(" and rownum<10001");

				
				if (conn == null || conn.isClosed()) {
					conn = getConnection();
				}
				ps = conn.prepareStatement(sbhyj.toString());
				ps.setString(1, startTime);
				ps.setString(2, stopTime);
				// Bind order follows the placeholders: start, stop, then region.
				ps.setString(3, regionId);
				rs = ps.executeQuery();
				int over_max_num = 0;// 记录集合大小，避免过度扩充导致的内存溢出
				while (rs.next()) {
					over_max_num++;
					UserInfoHYJ OUserInfoHYJ = new UserInfoHYJ();
					OUserInfoHYJ.setLogicCodeName(rs.getString("逻辑号码"));	
					set.add(OUserInfoHYJ);
					if (over_max_num >= OVER_MAX_NUM) {
						aQuerySet.add(set);
						set = new ArrayList();
						over_max_num = 0;
					}
				}
				// The final sublist is stored even if empty, so aQuerySet always has at least one
				// list.
				aQuerySet.add(set);
				clear(rs, ps, null);
			
			int IDTmax = 0;
			int cycle = 0;
			for (int k = 0; k < aQuerySet.size(); k++) {
				ArrayList set1 = (ArrayList) aQuerySet.get(k);
				for (int i = 0; i < set1.size(); i++) {
					IDTmax++;
					UserInfoHYJ OUserInfoHYJ = new UserInfoHYJ();
					OUserInfoHYJ = (UserInfoHYJ) set1.get(i);
					String strContent = "";
					StringBuffer sb = new StringBuffer();
					// Each follow-up statement re-checks conn. The statements between are cleared
					// with a null connection, so in practice conn stays open for the whole loop.
					if(conn == null || conn.isClosed()){
						conn = getConnection();
					}
					// Follows the number through an access of type 2 to a terminal, module, shelf
					// (FACE_INVERSE 3050003), rack, bay, room and station to get dire_no and
					// station_no.
					String sql3 = "SELECT F.CODE_NAME as 号码 , q.dire_no as 局向编号,g.module_no as 横列编码  " +
							",t.station_no as 局站编号 FROM CODE_SHLR_LOGIC F , ASN_RES_LINK E , ASN_ACCESS D, " +
							" ASN_ACCESS C , ASN_RES_LINK B , " +
							"RME_ELEC_TERM A ,RME_MODULE g,RME_CNCT_SHELF i,RME_RACK k,EXC_STATION_DIRECTION q,rme_bay r," +
							"spc_room s,spc_station t " +
							"WHERE F.CODE_NAME = ? AND F.DELETE_STATE = '0' AND E.RES_ID = F.CODE_ID AND E.DELETE_STATE = '0' AND D.LINK_ID = E.LINK_ID AND D.DELETE_STATE = '0' AND C.ACCESS_ID = D.ACCESS_ID AND C.ACCESS_TYPE = '2' AND C.DELETE_STATE = '0' AND B.LINK_ID = C.LINK_ID AND B.DELETE_STATE = '0' and A.TERM_ID= B.RES_ID and A.DELETE_STATE = '0' " +
							"and a.module_id=g.module_id and g.delete_state=0 and g.shelf_id=i.shelf_id and i.delete_state=0 and i.FACE_INVERSE =3050003 and i.rack_id=k.rack_id and k.delete_state=0 " +
							"and f.dire_id=q.dire_id and q.delete_state=0 and k.bay_id=r.bay_id and r.delete_state=0 and r.posit_id=s.room_id and s.delete_state=0 and s.station_id=t.station_id and t.delete_state=0";
					String object8 = "";
					String object9 = "";
					ps = conn.prepareStatement(sql3);
					ps.setString(1,OUserInfoHYJ.getLogicCodeName());
					rs = ps.executeQuery();
					// The loop overwrites on each row, so when several rows match, the last row's
					// values are kept; with none the fields stay "".
					while(rs.next()){
						object8 = ChkNullString(rs.getString("局向编号"));
						object9 = ChkNullString(rs.getString("局站编号"));
					}
					clear(rs, ps, null);
					
					if(conn == null || conn.isClosed()){
						conn = getConnection();
					}
					// Follows an access of type 3 to a cable pair, section and cable of level
					// 8000102 and keeps cbl_no.
					String sql4 = "SELECT F.CODE_NAME as 号码 ,m.cbl_no as 配线电缆编号 FROM CODE_SHLR_LOGIC F , " +
							"ASN_RES_LINK E , ASN_ACCESS D ,ASN_ACCESS C , ASN_RES_LINK B , " +
							"CBL_PAIR l,CBL_CABLE_SECT n ,CBL_CABLE m " +
							"WHERE F.CODE_NAME = ? AND F.DELETE_STATE = '0' AND E.RES_ID = F.CODE_ID " +
							"AND E.DELETE_STATE = '0' AND D.LINK_ID = E.LINK_ID AND D.DELETE_STATE = '0' " +
							"AND C.ACCESS_ID = D.ACCESS_ID AND C.ACCESS_TYPE = '3' AND C.DELETE_STATE = '0' " +
							"AND B.LINK_ID = C.LINK_ID AND B.DELETE_STATE = '0' and l.PAIR_ID= B.RES_ID and l.DELETE_STATE = '0' " +
							"and l.cable_sect_id=n.cbl_sect_id and n.delete_state=0 and n.cbl_id=m.cbl_id and m.delete_state=0 and m.CBL_LEVEL=8000102";
					String object10 = "";
					ps = conn.prepareStatement(sql4);
					ps.setString(1,OUserInfoHYJ.getLogicCodeName());
					rs = ps.executeQuery();
					while(rs.next()){
						object10 = ChkNullString(rs.getString("配线电缆编号"));
					}
					clear(rs, ps, null);	
					
					if(conn == null || conn.isClosed()){
						conn = getConnection();
					}
					// rownum=1 limits this to one row. It gives the connection box number plus
					// foreign_prod_id and region_no from asn_res_request.
					String sql5 = "SELECT F.CODE_NAME as 号码 , o.cnt_box_no as 交接箱编码,p.foreign_prod_id as 产品实例id,p.region_no as 区域编码  FROM CODE_SHLR_LOGIC F ,"
							+ " ASN_RES_LINK E , ASN_ACCESS D, ASN_ACCESS C , ASN_RES_LINK B , RME_ELEC_TERM A ,RME_MODULE h,RME_CNCT_SHELF j,CBL_CONNECT_BOX o,asn_res_request p"
							+ " WHERE F.CODE_NAME = ? AND F.DELETE_STATE = '0' AND E.RES_ID = F.CODE_ID AND E.DELETE_STATE = '0' AND D.LINK_ID = E.LINK_ID AND D.DELETE_STATE = '0' AND C.ACCESS_ID = D.ACCESS_ID AND C.ACCESS_TYPE = '3' AND C.DELETE_STATE = '0' AND B.LINK_ID = C.LINK_ID AND B.DELETE_STATE = '0' "
							+ "and A.TERM_ID= B.RES_ID and A.DELETE_STATE = '0' and a.module_id=h.module_id and h.delete_state=0 and h.shelf_id=j.shelf_id and j.delete_state=0 and j.eqp_id=o.cnt_box_id and o.delete_state=0 and "
							+ "p.delete_state=0 and p.access_id=d.access_id and d.delete_state=0  and rownum=1";
					String object11 = "";
					String object12 = "";
					String object13 = "";
					ps = conn.prepareStatement(sql5);
					ps.setString(1,OUserInfoHYJ.getLogicCodeName());
					rs = ps.executeQuery();
					while(rs.next()){
						object11 = ChkNullString(rs.getString("交接箱编码"));
						object12 = ChkNullString(rs.getString("产品实例id"));
						object13 = ChkNullString(rs.getString("区域编码"));
					}
					clear(rs, ps, null);
					
					if(conn == null || conn.isClosed()){
						conn = getConnection();
					}
					String sql6 = "SELECT p.parent_type as 交直标志, p.jnt_box_no as 分线盒编码 FROM CODE_SHLR_LOGIC F , ASN_RES_LINK E , ASN_ACCESS D ,ASN_ACCESS C , ASN_RES_LINK B , RME_ELEC_TERM A ,RME_MODULE h,RME_CNCT_SHELF j,CBL_JNT_BOX p " + 
							"WHERE F.CODE_NAME = ? AND F.DELETE_STATE = '0' AND E.RES_ID = F.CODE_ID AND E.DELETE_STATE = '0' AND D.LINK_ID = E.LINK_ID AND D.DELETE_STATE = '0' AND C.ACCESS_ID = D.ACCESS_ID AND C.ACCESS_TYPE = '3' AND C.DELETE_STATE = '0' AND B.LINK_ID = C.LINK_ID AND B.DELETE_STATE = '0' " + 
							"and A.TERM_ID= B.RES_ID and A.DELETE_STATE = '0' and a.module_id=h.module_id and h.delete_state=0 and h.shelf_id=j.shelf_id and j.delete_state=0 and j.eqp_id=p.jnt_box_id and p.delete_state=0";
					String object14 = "";
					String object15 = "";
					ps = conn.prepareStatement(sql6);
					ps.setString(1,OUserInfoHYJ.getLogicCodeName());
					rs = ps.executeQuery();
					while(rs.next()){
						object14 = ChkNullString(rs.getString("分线盒编码"));
						// parent_type 803 gives "J" and 205 gives "Z"; with several joint boxes,
						// the last row decides.
						if(rs.getInt("交直标志") == 803){
							object15 = "J";
						}
						if(rs.getInt("交直标志") == 205){
							object15 = "Z";
						}
					}
					clear(rs, ps, null);
					
					/*** 号码 ***/
					strContent = ChkNullString(OUserInfoHYJ.getLogicCodeName());
					// Fixed nine-field layout:
					// region_no|station_no|foreign_prod_id|number|dire_no|J/Z|cnt_box_no|cbl_no|jnt_box_no.
					// Fields without a value stay empty, so positions never shift.
					sb.append(object13+"|"+object9+"|"+object12+"|"+strContent+"|"
							+object8+"|"+object15+"|"+object11+"|"+object10+"|"+object14);
					aQueryXDR.add(sb.toString());
					
					if (IDTmax >= NUMDATA) {
						aQueryBigXDR.add((String[]) aQueryXDR
								.toArray(new String[0]));
						aQueryXDR = new ArrayList();
						cycle++;
						IDTmax = 0;
					}
					// The trailing-batch check here uses set1.size(), the size of the current
					// sublist. For one sublist of 3 numbers, the third line gives 3-0-3=0 and
					// flushes all three.
					if (IDTmax < NUMDATA && IDTmax > 0
							&& set1.size() - NUMDATA * cycle - IDTmax == 0) {
						aQueryBigXDR.add((String[]) aQueryXDR
								.toArray(new String[0]));
					}
				}
			}
		}catch (Exception e) {
			// Prints the stack trace before wrapping it in a DAOSysException.
			e.printStackTrace();
			throw new DAOSysException(e.getMessage() + ";" + "function="
					+ "GetUserInfo" + ";");
		} finally {
			clear(rs, ps, conn);
			clear(rs_alone, ps_alone, conn_alone);
		}
		return aQueryBigXDR;	
	}
	
	// 通过逻辑号码，日期查询该段时间的用户信息_112rd
	public Collection GetUserInfo_112rd(String regionId, String startTime,
			String stopTime) {
		// Exports one wide line per logic number modified in the window for one region, adding the
		// request action and product type. Ten follow-up queries per number collect switch, port,
		// physical number, frame modules, cables and boxes. Each follow-up keeps only its first
		// row, unlike the _hyj variant.
		List aQueryXDR = new ArrayList();
		ArrayList aQueryBigXDR = new ArrayList();
		ArrayList aQuerySet = new ArrayList();
		String regionNo = "";
		StringBuffer sb112rd = new StringBuffer();
		try {
			ArrayList set = new ArrayList();
			// Same number query as GetUserInfo_hyj, also returning b.request_action and
			// a.prod_type_id for each number.
			sb112rd
					.append("select e.code_name as 逻辑号码,b.request_action as 操作标志,a.prod_type_id as 产品类型 from asn_prod_res_rela a,asn_res_request b,asn_access c,asn_res_link d,code_shlr_logic e where a.delete_state=0 and  a.access_id=b.access_id and a.modiry_date between to_date(?,'yyyy-mm-dd hh24:mi:ss') ")
					.append("and to_date(?,'yyyy-mm-dd hh24:mi:ss') ").append(
							"and b.region_no=? and b.delete_state=0 ").append(
							"and b.access_id=c.access_id and c.link_id=d.link_id ").append(
							"and c.delete_state=0 and d.delete_state=0 and c.access_type=1 ")
					.append("and d.delete_state=0 and d.res_id=e.code_id ")
					.append("and d.res_type_id=6039 and e.delete_state=0 ")
					.append(" and rownum<10001");

				
				if (conn == null || conn.isClosed()) {
					conn = getConnection();
				}
				ps = conn.prepareStatement(sb112rd.toString());
				ps.setString(1, startTime);
				ps.setString(2, stopTime);
				ps.setString(3, regionId);
				rs = ps.executeQuery();
				int over_max_num = 0;// 记录集合大小，避免过度扩充导致的内存溢出
				while (rs.next()) {
					over_max_num++;
					UserInfoRD OUserInfoRD = new UserInfoRD();
					OUserInfoRD.setLogicCodeName(rs.getString("逻辑号码"));	
					OUserInfoRD.setRequestAction(rs.getString("操作标志"));	
					OUserInfoRD.setProdTypeId(rs.getString("产品类型"));
					set.add(OUserInfoRD);
					if (over_max_num >= OVER_MAX_NUM) {
						aQuerySet.add(set);
						set = new ArrayList();
						over_max_num = 0;
					}
				}
				aQuerySet.add(set);
				clear(rs, ps, null);
			
			int IDTmax = 0;
			int cycle = 0;
			for (int k = 0; k < aQuerySet.size(); k++) {
				ArrayList set1 = (ArrayList) aQuerySet.get(k);
				for (int i = 0; i < set1.size(); i++) {
					IDTmax++;
					UserInfoRD OUserInfoRD = new UserInfoRD();
					OUserInfoRD = (UserInfoRD) set1.get(i);
					String strContent = "";
					StringBuffer sb = new StringBuffer();
					
					if(conn == null || conn.isClosed()){
						conn = getConnection();
					}
					// Finds the short_code of a CODE_VIRTUAL_GROUP linked through the same
					// asn_res_link link_id as the number.
					String sql1121 = "select c.short_code as 引示号 from asn_res_link a,asn_res_link b,CODE_VIRTUAL_GROUP c,code_shlr_logic d where a.delete_state=0 and a.res_id=d.code_id and d.delete_state=0 and a.delete_state=0 " +
							"and a.link_id=b.link_id and b.delete_state=0 and b.delete_state=0 and b.res_id=c.code_id and c.delete_state=0 and b.delete_state=0 and b.link_id=a.link_id and a.delete_state=0 and d.delete_state=0 and d.code_name=?";
					String object3 = "";
					ps = conn.prepareStatement(sql1121);
					ps.setString(1,OUserInfoRD.getLogicCodeName());
					rs = ps.executeQuery();
					// if rather than while, so only the first matching row is used.
					if(rs.next()){
						object3 = ChkNullString(rs.getString("引示号"));
					}
					clear(rs, ps, null);
										
					if(conn == null || conn.isClosed()){
						conn = getConnection();
					}
					// Reads eqp_no of the rme_eqp row (res_type_id 2800) that is the parent
					// resource of the number's access of type 2.
					String sql17 = " select f.eqp_no as 交换机 from code_shlr_logic a,asn_res_link b,asn_access c," +
							"asn_access d,asn_res_link e,rme_eqp f where " +
							"a.delete_state=0 and a.CODE_NAME = ? and a.delete_state=0 " +
							"and a.code_id=b.res_id and b.delete_state=0 and b.delete_state=0 " +
							"and b.link_id=c.link_id and c.delete_state=0 and c.delete_state=0 " +
							"and c.access_id=d.access_id and d.delete_state=0 and d.delete_state=0 " +
							"and d.access_type=2 and e.delete_state=0 and e.link_id=d.link_id " +
							"and d.delete_state=0 and f.delete_state=0 and f.eqp_id=e.parent_res_id " +
							"and e.delete_state=0 and f.res_type_id=2800 and f.delete_state=0";
					String object4 = "";
					ps = conn.prepareStatement(sql17);
					ps.setString(1,OUserInfoRD.getLogicCodeName());
					rs = ps.executeQuery();
					if(rs.next()){
						object4 = ChkNullString(rs.getString("交换机"));
					}
					clear(rs, ps, null);
					
					if(conn == null || conn.isClosed()){
						conn = getConnection();
					}
					// Reads the port_no of the rme_port linked through the number's access of type
					// 2.
					String sql18 = "select f.port_no as 设备号 from code_shlr_logic a,asn_res_link b,asn_access c,asn_access d,asn_res_link e,rme_port f" +
							" where a.CODE_NAME = ? and a.delete_state=0 and a.delete_state=0 and a.code_id=b.res_id " +
							"and b.delete_state=0 and b.delete_state=0 and b.link_id=c.link_id " +
							"and c.delete_state=0 and c.delete_state=0 and c.access_id=d.access_id " +
							"and d.delete_state=0 and d.access_type=2 and e.delete_state=0 " +
							"and e.link_id=d.link_id and d.delete_state=0 and f.delete_state=0 " +
							"and f.port_id=e.res_id and e.delete_state=0";
					String object5 = "";
					ps = conn.prepareStatement(sql18);
					ps.setString(1,OUserInfoRD.getLogicCodeName());
					rs = ps.executeQuery();
					if(rs.next()){
						object5 = ChkNullString(rs.getString("设备号"));
					}
					clear(rs, ps, null);
					
					if(conn == null || conn.isClosed()){
						conn = getConnection();
					}
					// Reads the code_res number linked to the logic number through a shared link
					// entry with res_type_id 6000.
					String sql19 = "select c.code_name as 物理号码 from asn_res_link a,asn_res_link b,code_res c,code_shlr_logic d where " +
							"a.delete_state=0 and a.res_id=d.code_id and d.delete_state=0 " +
							"and a.delete_state = 0 and a.link_id = b.link_id and b.delete_state = 0 " +
							"and b.delete_state = 0and b.res_id = c.code_id and c.delete_state = 0 " +
							"and b.delete_state = 0 and b.res_type_id = 6000 and d.delete_state = 0 " +
							"and d.code_name = ?";
					String object6 = "";
					ps = conn.prepareStatement(sql19);
					ps.setString(1,OUserInfoRD.getLogicCodeName());
					rs = ps.executeQuery();
					if(rs.next()){
						object6 = ChkNullString(rs.getString("物理号码"));
					}
					clear(rs, ps, null);
					
					if(conn == null || conn.isClosed()){
						conn = getConnection();
					}
					// dire_no and the module on the shelf with FACE_INVERSE 3050003, reached
					// through the access of type 2.
					String sql111 = "SELECT  q.dire_no as 局向编号,g.module_no as 横列编码 " +
							"FROM CODE_SHLR_LOGIC F , ASN_RES_LINK E , ASN_ACCESS D,  ASN_ACCESS C , ASN_RES_LINK B , " +
							"RME_ELEC_TERM A ,RME_MODULE g,RME_CNCT_SHELF i,RME_RACK k,EXC_STATION_DIRECTION q,rme_bay r," +
							"spc_room s,spc_station t " +
							"WHERE F.CODE_NAME = ? AND F.DELETE_STATE = '0' AND E.RES_ID = F.CODE_ID AND E.DELETE_STATE = '0' AND D.LINK_ID = E.LINK_ID AND D.DELETE_STATE = '0' AND C.ACCESS_ID = D.ACCESS_ID AND C.ACCESS_TYPE = '2' AND C.DELETE_STATE = '0' AND B.LINK_ID = C.LINK_ID AND B.DELETE_STATE = '0' and A.TERM_ID= B.RES_ID and A.DELETE_STATE = '0' " +
							"and a.module_id=g.module_id and g.delete_state=0 and g.shelf_id=i.shelf_id and i.delete_state=0 and i.FACE_INVERSE =3050003 and i.rack_id=k.rack_id and k.delete_state=0 " +
							"and f.dire_id=q.dire_id and q.delete_state=0 and k.bay_id=r.bay_id and r.delete_state=0 and r.posit_id=s.room_id and s.delete_state=0 and s.station_id=t.station_id and t.delete_state=0";
					String object8 = "";
					String object9 = "";
					ps = conn.prepareStatement(sql111);
					ps.setString(1,OUserInfoRD.getLogicCodeName());
					rs = ps.executeQuery();
					if(rs.next()){
						object8 = ChkNullString(rs.getString("局向编号"));
						object9 = ChkNullString(rs.getString("横列编码"));
					}
					clear(rs, ps, null);
					
					if(conn == null || conn.isClosed()){
						conn = getConnection();
					}
					// Module number on the shelf with FACE_INVERSE 3050004, reached through the
					// same access path.
					String sql112 = "SELECT  h.module_no as 直列编码 FROM CODE_SHLR_LOGIC F , ASN_RES_LINK E , ASN_ACCESS D , ASN_ACCESS C , ASN_RES_LINK B , " +
							"RME_ELEC_TERM A ,RME_MODULE h,RME_CNCT_SHELF j " +
							"WHERE F.CODE_NAME = ? AND F.DELETE_STATE = '0' AND E.RES_ID = F.CODE_ID AND E.DELETE_STATE = '0' AND D.LINK_ID = E.LINK_ID AND D.DELETE_STATE = '0' AND C.ACCESS_ID = D.ACCESS_ID AND C.ACCESS_TYPE = '2' AND C.DELETE_STATE = '0' AND B.LINK_ID = C.LINK_ID AND B.DELETE_STATE = '0' " +
							"and A.TERM_ID= B.RES_ID and A.DELETE_STATE = '0' and a.module_id=h.module_id and h.delete_state=0 and h.shelf_id=j.shelf_id and j.delete_state=0 and j.FACE_INVERSE =3050004";
					String object10 = "";
					ps = conn.prepareStatement(sql112);
					ps.setString(1,OUserInfoRD.getLogicCodeName());
					rs = ps.executeQuery();
					if(rs.next()){
						object10 = ChkNullString(rs.getString("直列编码"));
					}
					clear(rs, ps, null);	
					
					if(conn == null || conn.isClosed()){
						conn = getConnection();
					}
					// Level 8000102 cable through the access of type 3. l.Cableno is selected
					// under two aliases, so object12 and object13 always hold the same value.
					String sql113 = "SELECT m.cbl_no as 配线电缆编号,l.Cableno as 配线电缆序,l.Cableno as 交接箱出线序 FROM CODE_SHLR_LOGIC F ," +
							" ASN_RES_LINK E , ASN_ACCESS D ,ASN_ACCESS C , ASN_RES_LINK B ," +
							" CBL_PAIR l,CBL_CABLE_SECT n ,CBL_CABLE m WHERE F.CODE_NAME = ? AND F.DELETE_STATE = '0' AND E.RES_ID = F.CODE_ID AND " +
							"E.DELETE_STATE = '0' AND D.LINK_ID = E.LINK_ID AND D.DELETE_STATE = '0' AND C.ACCESS_ID = D.ACCESS_ID AND " +
							"C.ACCESS_TYPE = '3' AND C.DELETE_STATE = '0' AND B.LINK_ID = C.LINK_ID AND B.DELETE_STATE = '0' and l.PAIR_ID= B.RES_ID and l.DELETE_STATE = '0' " +
							"and l.cable_sect_id=n.cbl_sect_id and n.delete_state=0 and n.cbl_id=m.cbl_id and m.delete_state=0 and m.CBL_LEVEL=8000102";
					String object11 = "";
					String object12 = "";
					String object13 = "";
					ps = conn.prepareStatement(sql113);
					ps.setString(1,OUserInfoRD.getLogicCodeName());
					rs = ps.executeQuery();
					if(rs.next()){
						object11 = ChkNullString(rs.getString("配线电缆编号"));
						object12 = ChkNullString(rs.getString("配线电缆序"));
						object13 = ChkNullString(rs.getString("交接箱出线序"));
					}
					clear(rs, ps, null);
					
					if(conn == null || conn.isClosed()){
						conn = getConnection();
					}
					// Level 8000101 cable: cbl_no, the section's capacity, and l.Cableno twice, so
					// object16 and object17 are equal.
					String sql114 = "SELECT m.cbl_no as 主干电缆编号,n.capacity as 主缆对数,l.Cableno as 主干电缆序,l.Cableno as 交接箱入线序 FROM CODE_SHLR_LOGIC F ," +
							" ASN_RES_LINK E , ASN_ACCESS D ,ASN_ACCESS C , ASN_RES_LINK B ," +
							" CBL_PAIR l,CBL_CABLE_SECT n ,CBL_CABLE m WHERE F.CODE_NAME = ? AND F.DELETE_STATE = '0' AND E.RES_ID = F.CODE_ID AND " +
							"E.DELETE_STATE = '0' AND D.LINK_ID = E.LINK_ID AND D.DELETE_STATE = '0' AND C.ACCESS_ID = D.ACCESS_ID AND " +
							"C.ACCESS_TYPE = '3' AND C.DELETE_STATE = '0' AND B.LINK_ID = C.LINK_ID AND B.DELETE_STATE = '0' and l.PAIR_ID= B.RES_ID and l.DELETE_STATE = '0' " +
							"and l.cable_sect_id=n.cbl_sect_id and n.delete_state=0 and n.cbl_id=m.cbl_id and m.delete_state=0 and m.CBL_LEVEL=8000101";
					String object14 = "";
					String object15 = "";
					String object16 = "";
					String object17 = "";
					ps = conn.prepareStatement(sql114);
					ps.setString(1,OUserInfoRD.getLogicCodeName());
					rs = ps.executeQuery();
					if(rs.next()){
						object14 = ChkNullString(rs.getString("主干电缆编号"));
						object15 = ChkNullString(rs.getString("主缆对数"));
						object16 = ChkNullString(rs.getString("主干电缆序"));
						object17 = ChkNullString(rs.getString("交接箱入线序"));
					}
					clear(rs, ps, null);
					
					if(conn == null || conn.isClosed()){
						conn = getConnection();
					}
					// rownum=1 limits this to one connection box; its number and location are
					// kept.
					String sql115 = "SELECT o.cnt_box_no as 交接箱编码,o.location as 交接箱地址  FROM CODE_SHLR_LOGIC F , ASN_RES_LINK E , ASN_ACCESS D, ASN_ACCESS C , ASN_RES_LINK B , RME_ELEC_TERM A ,RME_MODULE h,RME_CNCT_SHELF j,CBL_CONNECT_BOX o,asn_res_request p" +
							" WHERE F.CODE_NAME = ? AND F.DELETE_STATE = '0' AND E.RES_ID = F.CODE_ID AND E.DELETE_STATE = '0' AND D.LINK_ID = E.LINK_ID AND D.DELETE_STATE = '0' AND C.ACCESS_ID = D.ACCESS_ID AND C.ACCESS_TYPE = '3' AND C.DELETE_STATE = '0' AND B.LINK_ID = C.LINK_ID AND B.DELETE_STATE = '0' " +
							"and A.TERM_ID= B.RES_ID and A.DELETE_STATE = '0' and a.module_id=h.module_id and h.delete_state=0 and h.shelf_id=j.shelf_id and j.delete_state=0 and j.eqp_id=o.cnt_box_id and o.delete_state=0 and " +
							"p.delete_state=0 and p.access_id=d.access_id and d.delete_state=0  and rownum=1";
					String object18 = "";
					String object19 = "";
					ps = conn.prepareStatement(sql115);
					ps.setString(1,OUserInfoRD.getLogicCodeName());
					rs = ps.executeQuery();
					if(rs.next()){
						object18 = ChkNullString(rs.getString("交接箱编码"));
						object19 = ChkNullString(rs.getString("交接箱地址"));
					}
					clear(rs, ps, null);
					
					if(conn == null || conn.isClosed()){
						conn = getConnection();
					}
					// Joint box number, name and location reached through the terminal's module
					// and shelf.
					String sql116 = "SELECT p.parent_type as 交直标志, p.jnt_box_no as 分线盒编码, p.jnt_box_name as 分线盒名称,p.location as 分线盒地址 FROM CODE_SHLR_LOGIC F , ASN_RES_LINK E , ASN_ACCESS D ,ASN_ACCESS C , ASN_RES_LINK B , RME_ELEC_TERM A ,RME_MODULE h,RME_CNCT_SHELF j,CBL_JNT_BOX p " +
							"WHERE F.CODE_NAME = ? AND F.DELETE_STATE = '0' AND E.RES_ID = F.CODE_ID AND E.DELETE_STATE = '0' AND D.LINK_ID = E.LINK_ID AND D.DELETE_STATE = '0' AND C.ACCESS_ID = D.ACCESS_ID AND C.ACCESS_TYPE = '3' AND C.DELETE_STATE = '0' AND B.LINK_ID = C.LINK_ID AND B.DELETE_STATE = '0' " +
							"and A.TERM_ID= B.RES_ID and A.DELETE_STATE = '0' and a.module_id=h.module_id and h.delete_state=0 and h.shelf_id=j.shelf_id and j.delete_state=0 and j.eqp_id=p.jnt_box_id and p.delete_state=0";
					String object21 = "";
					String object22 = "";
					String object23 = "";
					ps = conn.prepareStatement(sql116);
					ps.setString(1,OUserInfoRD.getLogicCodeName());
					rs = ps.executeQuery();
					if(rs.next()){
						object21 = ChkNullString(rs.getString("分线盒编码"));
						object22 = ChkNullString(rs.getString("分线盒名称"));
						object23 = ChkNullString(rs.getString("分线盒地址"));
					}
					clear(rs, ps, null);
					
					String object1 = "";
					String object7 = "";
					String requestAction = "";
					String object31 = "";
					String object26 = "";
					/*** object1 号码 ***/
					strContent = ChkNullString(OUserInfoRD.getLogicCodeName());
					object1 = strContent;
					
					/*** object7 用户操作标识 ***/
					requestAction = ChkNullString(OUserInfoRD.getRequestAction());
					// Passes "A", "M" or "R" through unchanged; any other request_action,
					// including null, leaves the field empty.
					if (requestAction.compareTo("A")==0){
						object7 = "A";
					}else if (requestAction.compareTo("M")==0){
						object7 = "M";
					}else if (requestAction.compareTo("R")==0) {
						object7 = "R";
					}
					
					/*** object31 产品类型代码 ***/
					object31 = ChkNullString(OUserInfoRD.getProdTypeId());					
					// Maps prod_type_id to a one-digit code: 150002 or 150003 give "1", 150004 or
					// 150005 give "2", 130001 gives "3", and everything else, including "", gives
					// "0".
					if(!"150002".equalsIgnoreCase(object31)&&!"150003".equalsIgnoreCase(object31)){
					    if(!"150004".equalsIgnoreCase(object31)&&!"150005".equalsIgnoreCase(object31)){
					        if("130001".equalsIgnoreCase(object31)) {
					            object31 = "3";
					        }else{					            
				                object31 = "0";
				            }
					    }else {
				            object31 = "2";
					    }
					}else {
		            object31 = "1";
				}
					
					/*** object26 产品类型字母标识 ***/
					object26 = ChkNullString(OUserInfoRD.getProdTypeId());
					
					
					// Letter code from the same prod_type_id: 110001 P, 110002/110003 I, 110016 T,
					// 150002/150003 A, 150004/150005 N, 130001 G, otherwise Z.
					if(object26.equalsIgnoreCase("110001")){					    
					    object26 = "P";
					}else if(object26.equalsIgnoreCase("110002")||object26.equalsIgnoreCase("110003")){
					    object26 = "I";
					}else if(object26.equalsIgnoreCase("110016")){
					    object26 = "T";
					}else if(object26.equalsIgnoreCase("150002")||object26.equalsIgnoreCase("150003")){
					    object26 = "A";
					}else if(object26.equalsIgnoreCase("150004")||object26.equalsIgnoreCase("150005")){
					    object26 = "N";
					}else if(object26.equalsIgnoreCase("130001")){
					    object26 = "G";
					}else{
					    object26 = "Z";
					}	
					
					// Fixed-position line starting short_code|number|physical number|action. Every
					// "||" run holds an empty column, so adding or removing one value moves every
					// later column; the line ends with the digit code followed by a run of empty
					// columns.
					sb.append(object3+"|"+object1+"|"+object6+"|"+object7+"||"+object8+"|||"+object4+"|"+object5+"|"+object26+"|"+
							object9+"|"+object10+"|"+object14+"|"+object16+"|"+object18+"|"+object17+"|"+object13+"||||||"+
							object11+"|"+object12+"|||"+object21+"|||||||"+object23+"|||"+object19+"|"+object22+"|"+
							object15+"|||"+object31+"||||||||||||||||||||");
					aQueryXDR.add(sb.toString());
					
					if (IDTmax >= NUMDATA) {
						aQueryBigXDR.add((String[]) aQueryXDR
								.toArray(new String[0]));
						aQueryXDR = new ArrayList();
						cycle++;
						IDTmax = 0;
					}
					if (IDTmax < NUMDATA && IDTmax > 0
							&& set1.size() - NUMDATA * cycle - IDTmax == 0) {
						aQueryBigXDR.add((String[]) aQueryXDR
								.toArray(new String[0]));
					}
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
			throw new DAOSysException(e.getMessage() + ";" + "function="
					+ "GetUserInfo" + ";");
		} finally {
			// Releases only the main connection.
			clear(rs, ps, conn);
		}
		return aQueryBigXDR;	
	}
	
	// 通过逻辑号码，日期查询该段时间的用户信息_112xt
	public Collection GetUserInfo_112xt(String regionId, String startTime,
			String stopTime) {
		// Exports one line per logic number modified in the window for one region, adding frame
		// terminals, trunk cable and the previous logic and physical numbers from history tables.
		// Eleven follow-up queries run per number, so 10000 numbers cost 110000 statements on
		// conn. Each follow-up keeps its last row.
		List aQueryXDR = new ArrayList();
		ArrayList aQueryBigXDR = new ArrayList();
		ArrayList aQuerySet = new ArrayList();
		String regionNo = "";
		StringBuffer sb112xt = new StringBuffer();
		try {
			ArrayList set = new ArrayList();
			sb112xt
					.append("select e.code_name as 逻辑号码,a.prod_type_id as 产品类型 from asn_prod_res_rela a,asn_res_request b,asn_access c,asn_res_link d,code_shlr_logic e where a.delete_state=0 and  a.access_id=b.access_id and a.modiry_date between to_date(?,'yyyy-mm-dd hh24:mi:ss') ")
					.append("and to_date(?,'yyyy-mm-dd hh24:mi:ss') ").append(
							"and b.region_no=? and b.delete_state=0 ").append(
							"and b.access_id=c.access_id and c.link_id=d.link_id ").append(
							"and c.delete_state=0 and d.delete_state=0 and c.access_type=1 ")
					.append("and d.delete_state=0 and d.res_id=e.code_id ")
					.append("and d.res_type_id=6039 and e.delete_state=0 ")
					.append(" and rownum<10001");

				
				if (conn == null || conn.isClosed()) {
					conn = getConnection();
				}
				ps = conn.prepareStatement(sb112xt.toString());
				ps.setString(1, startTime);
				ps.setString(2, stopTime);
				ps.setString(3, regionId);
				rs = ps.executeQuery();
				int over_max_num = 0;// 记录集合大小，避免过度扩充导致的内存溢出
				while (rs.next()) {
					over_max_num++;
					UserInfoXT OUserInfoXT = new UserInfoXT();
					OUserInfoXT.setLogicCodeName(rs.getString("逻辑号码"));	
					OUserInfoXT.setProdTypeId(rs.getString("产品类型"));
					set.add(OUserInfoXT);
					if (over_max_num >= OVER_MAX_NUM) {
						aQuerySet.add(set);
						set = new ArrayList();
						over_max_num = 0;
					}
				}
				aQuerySet.add(set);
				clear(rs, ps, null);
			
			int IDTmax = 0;
			int cycle = 0;
			for (int k = 0; k < aQuerySet.size(); k++) {
				ArrayList set1 = (ArrayList) aQuerySet.get(k);
				for (int i = 0; i < set1.size(); i++) {
					IDTmax++;
					UserInfoXT OUserInfoXT = new UserInfoXT();
					OUserInfoXT = (UserInfoXT) set1.get(i);
					String strContent = "";
					StringBuffer sb = new StringBuffer();
					
					if(conn == null || conn.isClosed()){
						conn = getConnection();
					}
					// Physical code_res number linked to the logic number through res_type_id
					// 6000.
					String sql212 = "select c.code_name as 物理号码 from asn_res_link a,asn_res_link b,code_res c,code_shlr_logic d where " +
							"a.delete_state=0 and a.res_id=d.code_id and d.delete_state=0 " +
							"and a.delete_state = 0 and a.link_id = b.link_id and b.delete_state = 0 " +
							"and b.delete_state = 0and b.res_id = c.code_id and c.delete_state = 0 " +
							"and b.delete_state = 0 and b.res_type_id = 6000 and d.delete_state = 0 " +
							"and d.code_name = ?";
					String object3 = "";
					ps = conn.prepareStatement(sql212);
					ps.setString(1,OUserInfoXT.getLogicCodeName());
					rs = ps.executeQuery();
					while(rs.next()){
						object3 = ChkNullString(rs.getString("物理号码"));
					}
					clear(rs, ps, null);
					
					if(conn == null || conn.isClosed()){
						conn = getConnection();
					}
					// dire_no, module_no and rack_no along the path through the shelf with
					// FACE_INVERSE 3050003.
					String sql113 = "SELECT q.dire_no as 局向编号,g.module_no as 横列编码  ,k.rack_no as 机架编码 " +
							"FROM CODE_SHLR_LOGIC F , ASN_RES_LINK E , ASN_ACCESS D,  ASN_ACCESS C , ASN_RES_LINK B , " +
							"RME_ELEC_TERM A ,RME_MODULE g,RME_CNCT_SHELF i,RME_RACK k,EXC_STATION_DIRECTION q,rme_bay r," +
							"spc_room s,spc_station t " +
							"WHERE F.CODE_NAME = ? AND F.DELETE_STATE = '0' AND E.RES_ID = F.CODE_ID AND E.DELETE_STATE = '0' AND D.LINK_ID = E.LINK_ID AND D.DELETE_STATE = '0' AND C.ACCESS_ID = D.ACCESS_ID AND C.ACCESS_TYPE = '2' AND C.DELETE_STATE = '0' AND B.LINK_ID = C.LINK_ID AND B.DELETE_STATE = '0' and A.TERM_ID= B.RES_ID and A.DELETE_STATE = '0' " +
							"and a.module_id=g.module_id and g.delete_state=0 and g.shelf_id=i.shelf_id and i.delete_state=0 and i.FACE_INVERSE =3050003 and i.rack_id=k.rack_id and k.delete_state=0 " +
							"and f.dire_id=q.dire_id and q.delete_state=0 and k.bay_id=r.bay_id and r.delete_state=0 and r.posit_id=s.room_id and s.delete_state=0 and s.station_id=t.station_id and t.delete_state=0";
					String object5 = "";
					String object6 = "";
					String object7 = "";
					ps = conn.prepareStatement(sql113);
					ps.setString(1,OUserInfoXT.getLogicCodeName());
					rs = ps.executeQuery();
					while(rs.next()){
						object5 = ChkNullString(rs.getString("局向编号"));
						object6 = ChkNullString(rs.getString("横列编码"));
						object7 = ChkNullString(rs.getString("机架编码"));
					}
					clear(rs, ps, null);
					
					if(conn == null || conn.isClosed()){
						conn = getConnection();
					}
					// Module number on the shelf with FACE_INVERSE 3050004.
					String sql114 = "SELECT  h.module_no as 直列编码 FROM CODE_SHLR_LOGIC F , ASN_RES_LINK E , ASN_ACCESS D , ASN_ACCESS C , ASN_RES_LINK B , " +
							"RME_ELEC_TERM A ,RME_MODULE h,RME_CNCT_SHELF j " +
							"WHERE F.CODE_NAME = ? AND F.DELETE_STATE = '0' AND E.RES_ID = F.CODE_ID AND E.DELETE_STATE = '0' AND D.LINK_ID = E.LINK_ID AND D.DELETE_STATE = '0' AND C.ACCESS_ID = D.ACCESS_ID AND C.ACCESS_TYPE = '2' AND C.DELETE_STATE = '0' AND B.LINK_ID = C.LINK_ID AND B.DELETE_STATE = '0' " +
							"and A.TERM_ID= B.RES_ID and A.DELETE_STATE = '0' and a.module_id=h.module_id and h.delete_state=0 and h.shelf_id=j.shelf_id and j.delete_state=0 and j.FACE_INVERSE =3050004";
					String object8 = "";
					ps = conn.prepareStatement(sql114);
					ps.setString(1,OUserInfoXT.getLogicCodeName());
					rs = ps.executeQuery();
					while(rs.next()){
						object8 = ChkNullString(rs.getString("直列编码"));
					}
					clear(rs, ps, null);	
					
					
					if(conn == null || conn.isClosed()){
						conn = getConnection();
					}
					// term_no of the terminal whose shelf equipment is a joint box, reached
					// through the access of type 3.
					String sql115 = "SELECT a.term_no as 分线盒入端编码 FROM CODE_SHLR_LOGIC F , ASN_RES_LINK E , ASN_ACCESS D ," +
							" ASN_ACCESS C , ASN_RES_LINK B , RME_ELEC_TERM A ,RME_MODULE h,RME_CNCT_SHELF j," +
							"CBL_JNT_BOX p WHERE F.CODE_NAME = ? AND F.DELETE_STATE = '0' AND E.RES_ID = F.CODE_ID " +
							"AND E.DELETE_STATE = '0' AND D.LINK_ID = E.LINK_ID AND D.DELETE_STATE = '0' " +
							"AND C.ACCESS_ID = D.ACCESS_ID AND C.ACCESS_TYPE = '3' AND C.DELETE_STATE = '0' " +
							"AND B.LINK_ID = C.LINK_ID AND B.DELETE_STATE = '0' and A.TERM_ID= B.RES_ID and A.DELETE_STATE = '0' " +
							"and a.module_id=h.module_id and h.delete_state=0 and h.shelf_id=j.shelf_id and j.delete_state=0 " +
							"and j.eqp_id=p.jnt_box_id and p.delete_state=0";
					String object9 = "";
					ps = conn.prepareStatement(sql115);
					ps.setString(1,OUserInfoXT.getLogicCodeName());
					rs = ps.executeQuery();
					while(rs.next()){
						object9 = ChkNullString(rs.getString("分线盒入端编码"));
					}
					clear(rs, ps, null);
					
					if(conn == null || conn.isClosed()){
						conn = getConnection();
					}
					// term_no of a connection-box terminal with term_type_id 2258; the next query
					// repeats the path with 2259, so the two fields come from different terminal
					// types of the same box.
					String sql116 = "SELECT  a.term_no as 交接箱入端编码 FROM CODE_SHLR_LOGIC F , ASN_RES_LINK E , ASN_ACCESS D ," +
							" ASN_ACCESS C , ASN_RES_LINK B , RME_ELEC_TERM A ,RME_MODULE h,RME_CNCT_SHELF j," +
							"CBL_CONNECT_BOX o WHERE F.CODE_NAME = ? AND F.DELETE_STATE = '0' AND E.RES_ID = F.CODE_ID " +
							"AND E.DELETE_STATE = '0' AND D.LINK_ID = E.LINK_ID AND D.DELETE_STATE = '0' " +
							"AND C.ACCESS_ID = D.ACCESS_ID AND C.ACCESS_TYPE = '3' AND C.DELETE_STATE = '0' " +
							"AND B.LINK_ID = C.LINK_ID AND B.DELETE_STATE = '0' and A.TERM_ID= B.RES_ID and A.DELETE_STATE = '0' " +
							"and a.module_id=h.module_id and h.delete_state=0 and h.shelf_id=j.shelf_id and j.delete_state=0 " +
							"and j.eqp_id=o.cnt_box_id and o.delete_state=0 and a.term_type_id=2258";
					String object10 = "";
					ps = conn.prepareStatement(sql116);
					ps.setString(1,OUserInfoXT.getLogicCodeName());
					rs = ps.executeQuery();
					while(rs.next()){
						object10 = ChkNullString(rs.getString("交接箱入端编码"));
					}
					clear(rs, ps, null);	
					
					if(conn == null || conn.isClosed()){
						conn = getConnection();
					}
					String sql117 = "SELECT  a.term_no as 交接箱出端编码 FROM CODE_SHLR_LOGIC F , ASN_RES_LINK E , ASN_ACCESS D ," +
							" ASN_ACCESS C , ASN_RES_LINK B , RME_ELEC_TERM A ,RME_MODULE h,RME_CNCT_SHELF j," +
							"CBL_CONNECT_BOX o WHERE F.CODE_NAME = ? AND F.DELETE_STATE = '0' AND E.RES_ID = F.CODE_ID " +
							"AND E.DELETE_STATE = '0' AND D.LINK_ID = E.LINK_ID AND D.DELETE_STATE = '0' " +
							"AND C.ACCESS_ID = D.ACCESS_ID AND C.ACCESS_TYPE = '3' AND C.DELETE_STATE = '0' " +
							"AND B.LINK_ID = C.LINK_ID AND B.DELETE_STATE = '0' and A.TERM_ID= B.RES_ID and A.DELETE_STATE = '0' " +
							"and a.module_id=h.module_id and h.delete_state=0 and h.shelf_id=j.shelf_id and j.delete_state=0 " +
							"and j.eqp_id=o.cnt_box_id and o.delete_state=0 and a.term_type_id=2259";
					String object11 = "";
					ps = conn.prepareStatement(sql117);
					ps.setString(1,OUserInfoXT.getLogicCodeName());
					rs = ps.executeQuery();
					while(rs.next()){
						object11 = ChkNullString(rs.getString("交接箱出端编码"));
					}
					clear(rs, ps, null);	
					
					if(conn == null || conn.isClosed()){
						conn = getConnection();
					}
					// Level 8000101 cable number and its pair cableno through the access of type
					// 3.
					String sql118 = "SELECT m.cbl_no as 主干电缆编号,l.cableno as 主缆序 FROM CODE_SHLR_LOGIC F ," +
							" ASN_RES_LINK E , ASN_ACCESS D ,ASN_ACCESS C , ASN_RES_LINK B ," +
							" CBL_PAIR l,CBL_CABLE_SECT n ,CBL_CABLE m WHERE F.CODE_NAME = ? AND F.DELETE_STATE = '0' AND E.RES_ID = F.CODE_ID AND " +
							"E.DELETE_STATE = '0' AND D.LINK_ID = E.LINK_ID AND D.DELETE_STATE = '0' AND C.ACCESS_ID = D.ACCESS_ID AND " +
							"C.ACCESS_TYPE = '3' AND C.DELETE_STATE = '0' AND B.LINK_ID = C.LINK_ID AND B.DELETE_STATE = '0' and l.PAIR_ID= B.RES_ID and l.DELETE_STATE = '0' " +
							"and l.cable_sect_id=n.cbl_sect_id and n.delete_state=0 and n.cbl_id=m.cbl_id and m.delete_state=0 and m.CBL_LEVEL=8000101";
					String object12 = "";
					String object13 = "";
					ps = conn.prepareStatement(sql118);
					ps.setString(1,OUserInfoXT.getLogicCodeName());
					rs = ps.executeQuery();
					while(rs.next()){
						object12 = ChkNullString(rs.getString("主干电缆编号"));
						object13 = ChkNullString(rs.getString("主缆序"));
					}
					clear(rs, ps, null);	
					
					if(conn == null || conn.isClosed()){
						conn = getConnection();
					}
					// Finds the connection box named as the link's parent resource
					// (parent_res_type_id 803), limited to one row, and keeps its number, name and
					// location.
					String sql119 = "SELECT o.cnt_box_no as 交接箱编码,o.cnt_box_name as 交接箱名称,o.location as 交接箱地址 FROM CODE_SHLR_LOGIC F , ASN_RES_LINK E , ASN_ACCESS D," +
							" ASN_ACCESS C , ASN_RES_LINK B ,CBL_CONNECT_BOX o WHERE F.CODE_NAME = ? AND F.DELETE_STATE = '0' AND E.RES_ID = F.CODE_ID " +
							"AND E.DELETE_STATE = '0' AND D.LINK_ID = E.LINK_ID AND D.DELETE_STATE = '0' AND C.ACCESS_ID = D.ACCESS_ID AND C.ACCESS_TYPE = '3' AND C.DELETE_STATE = '0' " +
							"AND B.LINK_ID = C.LINK_ID AND B.DELETE_STATE = '0' and o.cnt_box_id= B.Parent_Res_Id and b.delete_state=0 and b.delete_state=0 and b.parent_res_type_id=803 and rownum=1";
					String object14 = "";
					String object15 = "";
					String object16 = "";
					ps = conn.prepareStatement(sql119);
					ps.setString(1,OUserInfoXT.getLogicCodeName());
					rs = ps.executeQuery();
					while(rs.next()){
						object14 = ChkNullString(rs.getString("交接箱编码"));
						object15 = ChkNullString(rs.getString("交接箱名称"));
						object16 = ChkNullString(rs.getString("交接箱地址"));
					}
					clear(rs, ps, null);
					
					if(conn == null || conn.isClosed()){
						conn = getConnection();
					}
					String sql120 = "SELECT  p.jnt_box_no as 分线盒编码,p.jnt_box_name as 分线盒名称,p.location as 分线盒地址 " +
							"FROM CODE_SHLR_LOGIC F , ASN_RES_LINK E , ASN_ACCESS D ,ASN_ACCESS C , ASN_RES_LINK B , " +
							"RME_ELEC_TERM A ,RME_MODULE h,RME_CNCT_SHELF j,CBL_JNT_BOX p " +
							"WHERE F.CODE_NAME = ? AND F.DELETE_STATE = '0' AND E.RES_ID = F.CODE_ID AND E.DELETE_STATE = '0' AND D.LINK_ID = E.LINK_ID AND D.DELETE_STATE = '0' AND C.ACCESS_ID = D.ACCESS_ID AND C.ACCESS_TYPE = '3' AND C.DELETE_STATE = '0' AND B.LINK_ID = C.LINK_ID AND B.DELETE_STATE = '0' " +
							"and A.TERM_ID= B.RES_ID and A.DELETE_STATE = '0' and a.module_id=h.module_id and h.delete_state=0 and h.shelf_id=j.shelf_id and j.delete_state=0 and j.eqp_id=p.jnt_box_id and p.delete_state=0";
					String object17 = "";
					String object18 = "";
					String object19 = "";
					ps = conn.prepareStatement(sql120);
					ps.setString(1,OUserInfoXT.getLogicCodeName());
					rs = ps.executeQuery();
					while(rs.next()){
						object17 = ChkNullString(rs.getString("分线盒编码"));
						object18 = ChkNullString(rs.getString("分线盒名称"));
						object19 = ChkNullString(rs.getString("分线盒地址"));
					}
					clear(rs, ps, null);
					
					if(conn == null || conn.isClosed()){
						conn = getConnection();
					}
					// Finds, in the history tables, the access history rows carrying the highest
					// batch_no for this number's accesses, then reads the logic number
					// (res_type_id 6039) linked there.
					String sql121 = "select ff.code_name as 原逻辑号码 from " +
							"code_shlr_logic aa,asn_res_link bb ,asn_access cc,asn_access_his dd,asn_res_link_his ee,code_shlr_logic ff " +
							"where aa.code_name=? and aa.delete_state=0 and aa.delete_state=0 and aa.code_id=bb.res_id and bb.delete_state=0 and bb.delete_state=0 " +
							"and bb.link_id=cc.link_id and cc.delete_state=0 and cc.delete_state=0 and cc.access_id=dd.access_id and dd.delete_state=0 " +
							"and dd.batch_no=  (select max(dd.batch_no) from code_shlr_logic aa ,asn_res_link bb ,asn_access cc,asn_access_his dd where " +
							"aa.code_name=? and aa.delete_state=0 and aa.delete_state=0 and aa.code_id=bb.res_id and bb.delete_state=0 and bb.delete_state=0 " +
							"and bb.link_id=cc.link_id and cc.delete_state=0 and cc.delete_state=0 and cc.access_id=dd.access_id and dd.delete_state=0) and dd.delete_state=0 " +
							"and dd.delete_state=0 and dd.link_id=ee.link_id and ee.delete_state=0 and ee.res_type_id=6039 and ee.delete_state=0 " +
							"and ee.delete_state=0 and ee.res_id=ff.code_id and ff.delete_state=0 ";
					String object20 = "";
					ps = conn.prepareStatement(sql121);
					ps.setString(1,OUserInfoXT.getLogicCodeName());
					// The same number is bound twice: once for the outer query and once for the
					// max(batch_no) subquery.
					ps.setString(2,OUserInfoXT.getLogicCodeName());
					rs = ps.executeQuery();
					while(rs.next()){
						object20 = ChkNullString(rs.getString("原逻辑号码"));
					}
					clear(rs, ps, null);
					
					if(conn == null || conn.isClosed()){
						conn = getConnection();
					}
					// Same history walk, reading the code_res number (res_type_id 6000) instead of
					// the logic number.
					String sql122 = "select ff.code_name as 原物理号码 from " +
							"code_shlr_logic aa,asn_res_link bb ,asn_access cc,asn_access_his dd,asn_res_link_his ee,code_res ff " +
							"where aa.code_name=? and aa.delete_state=0 and aa.delete_state=0 and aa.code_id=bb.res_id and bb.delete_state=0 and bb.delete_state=0 " +
							"and bb.link_id=cc.link_id and cc.delete_state=0 and cc.delete_state=0 and cc.access_id=dd.access_id and dd.delete_state=0 " +
							"and dd.batch_no=  (select max(dd.batch_no) from code_shlr_logic aa ,asn_res_link bb ,asn_access cc,asn_access_his dd where " +
							"aa.code_name=? and aa.delete_state=0 and aa.delete_state=0 and aa.code_id=bb.res_id and bb.delete_state=0 and bb.delete_state=0 " +
							"and bb.link_id=cc.link_id and cc.delete_state=0 and cc.delete_state=0 and cc.access_id=dd.access_id and dd.delete_state=0) and dd.delete_state=0 " + 
							"and dd.delete_state=0 and dd.link_id=ee.link_id and ee.delete_state=0 and ee.res_type_id=6000 and ee.delete_state=0 " +
							"and ee.delete_state=0 and ee.res_id=ff.code_id and ff.delete_state=0 ";
					String object21 = "";
					ps = conn.prepareStatement(sql122);
					ps.setString(1,OUserInfoXT.getLogicCodeName());
					ps.setString(2,OUserInfoXT.getLogicCodeName());
					rs = ps.executeQuery();
					while(rs.next()){
						object21 = ChkNullString(rs.getString("原物理号码"));
					}
					clear(rs, ps, null);
					
					String object1 = "";
					String object2 = "";
					String object22 = "";
					/*** object1 号码 ***/
					strContent = ChkNullString(OUserInfoXT.getLogicCodeName());
					object1 = strContent;
					/*** object2 产品类型标识 ***/
					strContent = ChkNullString(OUserInfoXT.getProdTypeId());
					object22 = strContent;		
					// Maps prod_type_id to a type code: 110001→1, 110002/110003→2, 150002→3,
					// 150009→4, 150012→5, 110004→6, 110005→7, 130001→8, 150003→9, 120002→10.
					// Anything matched by no rule leaves the field empty.
					if (object22.equalsIgnoreCase("110001")) {
						object2 = "1";
					}else if(object22.equalsIgnoreCase("110002") || object22.equalsIgnoreCase("110003")){
						object2 = "2";
					}else if(object22.equalsIgnoreCase("150002")){
		                object2 = "3";
		            }else if(object22.equalsIgnoreCase("150009")){
		                 object2 = "4";
		            }else if(object22.equalsIgnoreCase("150012")){
		                 object2 = "5";
		            }else if(object22.equalsIgnoreCase("110004")){
		                 object2 = "6";
		            }else if(object22.equalsIgnoreCase("110005")){
		                 object2 = "7";
		            }else if(object22.equalsIgnoreCase("130001")){
		                 object2 = "8";
		            }else if(object22.equalsIgnoreCase("150003")){
		                 object2 = "9";
		            }else if(object22.equalsIgnoreCase("120002")){
		                 object2 = "10";
		            }else if((object22.compareToIgnoreCase("170001")>=0 ) && (object22.compareToIgnoreCase("170014")<=0)){
		                 object2 = "11";
		            }
					
					// Fixed-position line: number|old logic|physical|old physical|dire_no||type
					// code|trunk cable and pair|box and terminal fields|…, ending with rack_no,
					// the horizontal module and the vertical module. Empty "||" runs keep later
					// columns in place.
					sb.append(object1 + "|" + object20 + "|" + object3 + "|" + object21 + "|"
							+ object5 + "||" + object2 + "|"
							+ object12 + "|" + object13 + "|" + object14 + "|" + object10 + "|"
							+ object11 + "|" + object15 + "|" + object16 + "||||||"
							+ object17 + "|" + object9 + "||" + object18 + "|"
							+ object19 + "|" + object7 + "|" + object6 + "|" + object8);		
					
					aQueryXDR.add(sb.toString());
					
					if (IDTmax >= NUMDATA) {
						aQueryBigXDR.add((String[]) aQueryXDR
								.toArray(new String[0]));
						aQueryXDR = new ArrayList();
						cycle++;
						IDTmax = 0;
					}
					if (IDTmax < NUMDATA && IDTmax > 0
							&& set1.size() - NUMDATA * cycle - IDTmax == 0) {
						aQueryBigXDR.add((String[]) aQueryXDR
								.toArray(new String[0]));
					}
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
			throw new DAOSysException(e.getMessage() + ";" + "function="
					+ "GetUserInfo" + ";");
		} finally {
			clear(rs, ps, conn);
		}
		return aQueryBigXDR;	
	}
	
	// 更新接口配置表中指定接口的 ip
	public boolean SetUpdateDate(String ip, String code) {
		// Sets the ip column of every pub_interface_conf row whose INTERFACE_CODE equals code.
		String sql = "";
		int number = 0;
	    try {
	    	sql = "update pub_interface_conf set ip=? " +
	    		  "where INTERFACE_CODE=?";
			if (conn == null || conn.isClosed()) {
				conn = getConnection();
			}
			ps = conn.prepareStatement(sql);
			ps.setString(1, ip);
			ps.setString(2, code);
	        // The affected-row count is not checked, so the method returns true even when no row
	        // matched; failures throw instead.
	        ps.executeUpdate();
	        return true;
		}catch (Exception e) {
			throw new DAOSysException(e.getMessage() + ";"
					+ "function=" + "GetDirNoByEqpId" + ";");
		} finally {
			clear(rs, ps, conn);
		}
	}
	
	// 通过逻辑号码，日期查询该段时间的用户信息_qd
	public Collection GetUserInfo_qd(String regionId, String startTime,
			String stopTime) {
		// Exports one line per logic number modified in the window for one region, with frame,
		// cable and box fields. The line also carries the number's delete state, modification time
		// and region_no. Six follow-up queries per number each keep their last row.
		List aQueryXDR = new ArrayList();
		ArrayList aQueryBigXDR = new ArrayList();
		ArrayList aQuerySet = new ArrayList();
		String regionNo = "";
		StringBuffer sbqd = new StringBuffer();
		try {
			ArrayList set = new ArrayList();
			// Also returns a.delete_state, a.modiry_date and b.region_no for use in the line
			// itself.
			sbqd
					.append("select e.code_name as 逻辑号码,a.delete_state as 删除标志,a.modiry_date as 修改时间,b.region_no as  区域编码 from asn_prod_res_rela a,asn_res_request b,asn_access c,asn_res_link d,code_shlr_logic e where a.delete_state=0 and  a.access_id=b.access_id and a.modiry_date between to_date(?,'yyyy-mm-dd hh24:mi:ss') ")
					.append("and to_date(?,'yyyy-mm-dd hh24:mi:ss') ").append(
							"and b.region_no=? and b.delete_state=0 ").append(
							"and b.access_id=c.access_id and c.link_id=d.link_id ").append(
							"and c.delete_state=0 and d.delete_state=0 and c.access_type=1 ")
					.append("and d.delete_state=0 and d.res_id=e.code_id ")
					.append("and d.res_type_id=6039 and e.delete_state=0 ")
					.append(" and rownum<10001");

				
				if (conn == null || conn.isClosed()) {
					conn = getConnection();
				}
				ps = conn.prepareStatement(sbqd.toString());
				ps.setString(1, startTime);
				ps.setString(2, stopTime);
				ps.setString(3, regionId);
				rs = ps.executeQuery();
				int over_max_num = 0;// 记录集合大小，避免过度扩充导致的内存溢出
				while (rs.next()) {
					over_max_num++;
					UserInfoQD OUserInfoQD = new UserInfoQD();
					OUserInfoQD.setLogicCodeName(rs.getString("逻辑号码"));	
					OUserInfoQD.setDeleteState(rs.getString("删除标志"));
					OUserInfoQD.setModiryTime(rs.getString("修改时间"));
					OUserInfoQD.setRegionNo(rs.getString("区域编码"));
					set.add(OUserInfoQD);
					if (over_max_num >= OVER_MAX_NUM) {
						aQuerySet.add(set);
						set = new ArrayList();
						over_max_num = 0;
					}
				}
				aQuerySet.add(set);
				clear(rs, ps, null);
			
			int IDTmax = 0;
			int cycle = 0;
			for (int k = 0; k < aQuerySet.size(); k++) {
				ArrayList set1 = (ArrayList) aQuerySet.get(k);
				for (int i = 0; i < set1.size(); i++) {
					IDTmax++;
					UserInfoQD OUserInfoQD = new UserInfoQD();
					OUserInfoQD = (UserInfoQD) set1.get(i);
					String strContent = "";
					StringBuffer sb = new StringBuffer();
										
					if(conn == null || conn.isClosed()){
						conn = getConnection();
					}
					// Reads shelf_no (stored as object3), module_no, dire_no and station_no along
					// the path through the shelf with FACE_INVERSE 3050003.
					String sql1 = "SELECT F.CODE_NAME as 号码 ,i.shelf_no as 机架编码,g.module_no as 横列编码,q.dire_no as 局向编号,g.module_no as 横列编码  ,t.station_no as 局站编号 " +
							"FROM CODE_SHLR_LOGIC F , ASN_RES_LINK E , ASN_ACCESS D,  ASN_ACCESS C , ASN_RES_LINK B , RME_ELEC_TERM A ,RME_MODULE g,RME_CNCT_SHELF i,RME_RACK k,EXC_STATION_DIRECTION q,rme_bay r,spc_room s,spc_station t WHERE F.CODE_NAME = ? " +
							"AND F.DELETE_STATE = '0' AND E.RES_ID = F.CODE_ID AND E.DELETE_STATE = '0' AND D.LINK_ID = E.LINK_ID AND D.DELETE_STATE = '0' AND C.ACCESS_ID = D.ACCESS_ID AND C.ACCESS_TYPE = '2' AND C.DELETE_STATE = '0' AND B.LINK_ID = C.LINK_ID AND B.DELETE_STATE = '0' " +
							"and A.TERM_ID= B.RES_ID and A.DELETE_STATE = '0' and a.module_id=g.module_id and g.delete_state=0 and g.shelf_id=i.shelf_id and i.delete_state=0 and i.FACE_INVERSE =3050003 and i.rack_id=k.rack_id and k.delete_state=0 and f.dire_id=q.dire_id and q.delete_state=0 and k.bay_id=r.bay_id and r.delete_state=0 and r.posit_id=s.room_id and s.delete_state=0 and s.station_id=t.station_id and t.delete_state=0";
					String object3 = "";
					String object4 = "";
					String object5 = "";
					String object16 = "";
					ps = conn.prepareStatement(sql1);
					ps.setString(1,OUserInfoQD.getLogicCodeName());
					rs = ps.executeQuery();
					while(rs.next()){
						object3 = ChkNullString(rs.getString("机架编码"));
						object4 = ChkNullString(rs.getString("横列编码"));
						object5 = ChkNullString(rs.getString("局向编号"));
						object16 = ChkNullString(rs.getString("局站编号"));
					}
					clear(rs, ps, null);
					
					if(conn == null || conn.isClosed()){
						conn = getConnection();
					}
					// Module number on the shelf with FACE_INVERSE 3050004.
					String sql2 = "SELECT F.CODE_NAME as 号码 , h.module_no as 直列编码  FROM CODE_SHLR_LOGIC F , ASN_RES_LINK E , ASN_ACCESS D , " +
							"ASN_ACCESS C ,ASN_RES_LINK B , RME_ELEC_TERM A ,RME_MODULE h,RME_CNCT_SHELF j " +
							"WHERE F.CODE_NAME = ? AND F.DELETE_STATE = '0' AND E.RES_ID = F.CODE_ID AND E.DELETE_STATE = '0' " +
							"AND D.LINK_ID = E.LINK_ID AND D.DELETE_STATE = '0' " +
							"AND C.ACCESS_ID = D.ACCESS_ID AND C.ACCESS_TYPE = '2' AND C.DELETE_STATE = '0' " +
							"AND B.LINK_ID = C.LINK_ID AND B.DELETE_STATE = '0' and A.TERM_ID= B.RES_ID and A.DELETE_STATE = '0' and a.module_id=h.module_id and h.delete_state=0 and h.shelf_id=j.shelf_id and j.delete_state=0 and j.FACE_INVERSE =3050004";
					String object6 = "";
					ps = conn.prepareStatement(sql2);
					ps.setString(1,OUserInfoQD.getLogicCodeName());
					rs = ps.executeQuery();
					while(rs.next()){
						object6 = ChkNullString(rs.getString("直列编码"));
					}
					clear(rs, ps, null);	
					
					if(conn == null || conn.isClosed()){
						conn = getConnection();
					}
					// Level 8000101 cable number through the access of type 3; the next query
					// reads the name of the level 8000102 cable on the same path.
					String sql3 = "SELECT m.cbl_no as 主干电缆编号 " +
							"FROM CODE_SHLR_LOGIC F , ASN_RES_LINK E , ASN_ACCESS D ,ASN_ACCESS C , ASN_RES_LINK B , " +
							"CBL_PAIR l,CBL_CABLE_SECT n ,CBL_CABLE m " +
							"WHERE F.CODE_NAME = ? AND F.DELETE_STATE = '0' AND E.RES_ID = F.CODE_ID " +
							"AND E.DELETE_STATE = '0' AND D.LINK_ID = E.LINK_ID AND D.DELETE_STATE = '0' " +
							"AND C.ACCESS_ID = D.ACCESS_ID AND C.ACCESS_TYPE = '3' AND C.DELETE_STATE = '0' " +
							"AND B.LINK_ID = C.LINK_ID AND B.DELETE_STATE = '0' and l.PAIR_ID= B.RES_ID and l.DELETE_STATE = '0' " +
							"and l.cable_sect_id=n.cbl_sect_id and n.delete_state=0 and n.cbl_id=m.cbl_id and m.delete_state=0 and m.CBL_LEVEL=8000101";
					String object7 = "";
					ps = conn.prepareStatement(sql3);
					ps.setString(1,OUserInfoQD.getLogicCodeName());
					rs = ps.executeQuery();
					while(rs.next()){
						object7 = ChkNullString(rs.getString("主干电缆编号"));
					}
					clear(rs, ps, null);	
					
					if(conn == null || conn.isClosed()){
						conn = getConnection();
					}
					String sql4 = "SELECT m.cbl_name as 配线电缆名称" +
							" FROM CODE_SHLR_LOGIC F , ASN_RES_LINK E , ASN_ACCESS D ,ASN_ACCESS C , ASN_RES_LINK B , " +
							"CBL_PAIR l,CBL_CABLE_SECT n ,CBL_CABLE m " +
							"WHERE F.CODE_NAME = ? AND F.DELETE_STATE = '0' AND E.RES_ID = F.CODE_ID " +
							"AND E.DELETE_STATE = '0' AND D.LINK_ID = E.LINK_ID AND D.DELETE_STATE = '0' " +
							"AND C.ACCESS_ID = D.ACCESS_ID AND C.ACCESS_TYPE = '3' AND C.DELETE_STATE = '0' " +
							"AND B.LINK_ID = C.LINK_ID AND B.DELETE_STATE = '0' and l.PAIR_ID= B.RES_ID and l.DELETE_STATE = '0' " +
							"and l.cable_sect_id=n.cbl_sect_id and n.delete_state=0 and n.cbl_id=m.cbl_id and m.delete_state=0 and m.CBL_LEVEL=8000102";
					String object17 = "";
					ps = conn.prepareStatement(sql4);
					ps.setString(1,OUserInfoQD.getLogicCodeName());
					rs = ps.executeQuery();
					while(rs.next()){
						object17 = ChkNullString(rs.getString("配线电缆名称"));
					}
					clear(rs, ps, null);	
					
					if(conn == null || conn.isClosed()){
						conn = getConnection();
					}
					// One connection box, limited by rownum=1, reached through the terminal's
					// shelf equipment; only cnt_box_no is read.
					String sql5 = "SELECT o.cnt_box_no as 交接箱编码,p.foreign_prod_id as 产品实例id  FROM CODE_SHLR_LOGIC F , ASN_RES_LINK E , ASN_ACCESS D, ASN_ACCESS C , ASN_RES_LINK B , RME_ELEC_TERM A ,RME_MODULE h,RME_CNCT_SHELF j,CBL_CONNECT_BOX o,asn_res_request p" +
							" WHERE F.CODE_NAME = ? AND F.DELETE_STATE = '0' " +
							"AND E.RES_ID = F.CODE_ID AND E.DELETE_STATE = '0' AND D.LINK_ID = E.LINK_ID AND D.DELETE_STATE = '0' " +
							"AND C.ACCESS_ID = D.ACCESS_ID AND C.ACCESS_TYPE = '3' AND C.DELETE_STATE = '0' AND B.LINK_ID = C.LINK_ID " +
							"AND B.DELETE_STATE = '0' and A.TERM_ID= B.RES_ID and A.DELETE_STATE = '0' and a.module_id=h.module_id " +
							"and h.delete_state=0 and h.shelf_id=j.shelf_id and j.delete_state=0 and j.eqp_id=o.cnt_box_id and o.delete_state=0 " +
							"and p.delete_state=0 and p.access_id=d.access_id and d.delete_state=0  and rownum=1";
					String object9 = "";
					ps = conn.prepareStatement(sql5);
					ps.setString(1,OUserInfoQD.getLogicCodeName());
					rs = ps.executeQuery();
					while(rs.next()){
						object9 = ChkNullString(rs.getString("交接箱编码"));
					}
					clear(rs, ps, null);	
					
					if(conn == null || conn.isClosed()){
						conn = getConnection();
					}
					String sql6 = "SELECT p.parent_type as 交直标志, p.jnt_box_no as 分线盒编码,p.jnt_box_name as 分线盒名称 FROM CODE_SHLR_LOGIC F , ASN_RES_LINK E , ASN_ACCESS D ,ASN_ACCESS C , ASN_RES_LINK B , RME_ELEC_TERM A ,RME_MODULE h,RME_CNCT_SHELF j,CBL_JNT_BOX p " +
							"WHERE F.CODE_NAME = ? AND F.DELETE_STATE = '0' AND E.RES_ID = F.CODE_ID AND E.DELETE_STATE = '0' AND D.LINK_ID = E.LINK_ID AND D.DELETE_STATE = '0' AND C.ACCESS_ID = D.ACCESS_ID AND C.ACCESS_TYPE = '3' AND C.DELETE_STATE = '0' AND B.LINK_ID = C.LINK_ID AND B.DELETE_STATE = '0' " +
							"and A.TERM_ID= B.RES_ID and A.DELETE_STATE = '0' and a.module_id=h.module_id and h.delete_state=0 and h.shelf_id=j.shelf_id and j.delete_state=0 and j.eqp_id=p.jnt_box_id and p.delete_state=0";
					String object11 = "";
					String object12 = "";
					String object14 = "";
					ps = conn.prepareStatement(sql6);
					ps.setString(1,OUserInfoQD.getLogicCodeName());
					rs = ps.executeQuery();
					while(rs.next()){
						object12 = ChkNullString(rs.getString("分线盒编码"));
						object11 = ChkNullString(rs.getString("分线盒名称"));
						// parent_type 803 gives "J" and 205 gives "Z"; other values leave the
						// field empty.
						if(rs.getInt("交直标志") == 803){
							object14 = "J";
						}
						if(rs.getInt("交直标志") == 205){
							object14 = "Z";
						}
					}
					clear(rs, ps, null);	
					
					String object1 = "";
					String object2 = "";
					String object8 = "";
					String object15 = "";
					/*** object1逻辑号码***/
					strContent = ChkNullString(OUserInfoQD.getLogicCodeName());
					object1 = strContent;
					/*** object2删除标志***/
					object2 = ChkNullString(OUserInfoQD.getDeleteState());
					/*** object8修改时间，去掉末尾两位***/
					strContent = ChkNullString(OUserInfoQD.getModiryTime());
					// Drops the last two characters of the modification time; an empty or null
					// value gives an empty field instead of reaching substring.
					if (strContent != null && !"".equals(strContent)) {
						object8 = ChkNullString(strContent.substring(0, strContent.length()-2));
					} else {
						object8 = "";
					}
					/*** object15区域编码***/
					object15 = ChkNullString(OUserInfoQD.getRegionNo());
					
					// Sixteen fields: number|shelf|horizontal module|vertical module|trunk
					// cable|box|joint box no|joint box name|delete
					// state|time|dire_no|J/Z|station|cable name||region_no.
					sb.append(object1 + "|" + object3 + "|" + object4
							+ "|" + object6 + "|" + object7 + "|" + object9 + "|"
							+ object12 + "|" + object11 + "|" + object2 + "|"
							+ object8 + "|" + object5 + "|" + object14 + "|"
							+ object16 + "|" + object17 + "||" + object15);

					aQueryXDR.add(sb.toString());
					
					if (IDTmax >= NUMDATA) {
						aQueryBigXDR.add((String[]) aQueryXDR
								.toArray(new String[0]));
						aQueryXDR = new ArrayList();
						cycle++;
						IDTmax = 0;
					}
					if (IDTmax < NUMDATA && IDTmax > 0
							&& set1.size() - NUMDATA * cycle - IDTmax == 0) {
						aQueryBigXDR.add((String[]) aQueryXDR
								.toArray(new String[0]));
					}
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
			throw new DAOSysException(e.getMessage() + ";" + "function="
					+ "GetUserInfo" + ";");
		} finally {
			clear(rs, ps, conn);
			clear(rs_alone, ps_alone, conn_alone);
		}
		return aQueryBigXDR;	
	}

	/**
	 * Exports live address segments modified in the window, with no row cap. Each row becomes the
	 * string from AddrSegmInfo.getTreeData, and the strings come back in NUMDATA-sized String[]
	 * batches.
	 */
	public Collection getAddressSegmTree(String begintime, String endtime) {
		List aQueryXDR = new ArrayList();
		ArrayList aQueryBigXDR = new ArrayList();
		try {
			
			String sql = "select a.segm_type,a.segm_id,a.segm_no,a.parent_segm_id,a.segm_name "
						+ "from addr_segm a where a.delete_state = 0 and a.modiry_date between to_date(?,'yyyy-mm-dd hh24:mi:ss') "
						+ "and to_date(?,'yyyy-mm-dd hh24:mi:ss')";
			// SelectInfo binds the two bounds and leaves the result in rs.
			if (SelectInfo(sql, new String[] { begintime, endtime })) {
				int IDTmax = 0;
				int cycle = 0;
				while (rs.next()) {
					String segmType = "";	//类型
					String segmId = "";		//ID
					String segmNo = "";		//编码
					String parentSegmId = "";//父ID
					String segmName = "";	//名称
					
					segmType = rs.getString("segm_type");
					segmId = rs.getString("segm_id");
					segmNo = rs.getString("segm_no");
					parentSegmId = rs.getString("parent_segm_id");
					segmName = rs.getString("segm_name");

					AddrSegmInfo obj = new AddrSegmInfo();
					obj.setSegmType(segmType);
					obj.setSegmId(segmId);
					obj.setSegmNo(segmNo);
					obj.setParentSegmId(parentSegmId);
					obj.setSegmName(segmName);
					
					// One string per row. The batch is flushed as soon as it reaches NUMDATA, so
					// no batch exceeds 20000.
					aQueryXDR.add(obj.getTreeData());
					IDTmax ++;
					if(IDTmax >= NUMDATA){
						aQueryBigXDR.add((String[])aQueryXDR.toArray(new String[0]));
						aQueryXDR = new ArrayList();
						cycle = cycle + 1;
						IDTmax = 0;
					}
				}
				// The partial batch is flushed once after the loop. For example, 45000 rows give
				// 20000, 20000 and 5000, while exactly 40000 rows give two batches and no empty
				// third.
				if (IDTmax < NUMDATA && IDTmax > 0) {						
					aQueryBigXDR.add((String[])aQueryXDR.toArray(new String[0]));						
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new DAOSysException(e.getMessage() + ";" + "function="
					+ "getAddressSegmTree" + ";");
		} finally {
			clear(rs, ps, conn);
		} 
		return aQueryBigXDR;
	}

	/**
	 * Returns one string per live direction modified in the window, built by DireInfo.toString.
	 * The result is a flat array with no batching or row cap; no rows give a zero-length array.
	 */
	public String[] getBatchDireNo(String begintime, String endtime) {
		List aQueryXDR = new ArrayList();
		try {
			
			String sql = "select a.dire_no direno,"
						+ "a.dire_name direname "
						+ "from exc_station_direction a where delete_state = 0 and a.modiry_date between to_date(?,'yyyy-mm-dd hh24:mi:ss') "
						+ "and to_date(?,'yyyy-mm-dd hh24:mi:ss')";
			if (SelectInfo(sql, new String[] { begintime, endtime })) {
				DireInfo obj;
				while (rs.next()) {
					String direNo = "";		//局向编号
					String direName = "";	//局向名称
					
					direNo = rs.getString("direno");
					direName = rs.getString("direname");
					
					obj = new DireInfo();
					obj.setDireNo(direNo);
					obj.setDireName(direName);
					// The object is rebuilt for each row, so every element reflects only its own
					// row.
					aQueryXDR.add(obj.toString());
					
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new DAOSysException(e.getMessage() + ";" + "function="
					+ "getBatchDireNo" + ";");
		} finally {
			clear(rs, ps, conn);
		} 
		return (String[]) aQueryXDR.toArray(new String[0]);
	}

	/**
	 * Returns one string per live service region modified in the window, joined to its live
	 * spc_region for region_no and region_name, as a flat array; no rows give a zero-length array.
	 */
	public String[] getServRegion(String begintime, String endtime) {
		List aQueryXDR = new ArrayList();
		try {
			
			// Only the service region's modiry_date is tested against the window; changes to the
			// joined spc_region row do not select it.
			String sql = "select a.service_region_id,a.service_region_name,"
								+ "a.alias, b.region_no, b.region_name, a.service_region_type "
								+ "from spc_service_region a,spc_region b "
								+ "where a.region_id = b.region_id "
								+ "and a.delete_state = 0 and b.delete_state = 0 "
								+ "and a.modiry_date between to_date(?,'yyyy-mm-dd hh24:mi:ss') "
								+ "and to_date(?,'yyyy-mm-dd hh24:mi:ss')";
			
			if (SelectInfo(sql, new String[] { begintime, endtime })) {
				ServiceRegionInfo obj;
				while (rs.next()) {
					String serviceRegionId = "";		//服务区域
					String serviceRegionName = "";	
					String alias = "";	
					String regionNo = "";	
					String regionName = "";	
					String serviceRegionType = "";	
					
					serviceRegionId = rs.getString("service_region_id");
					serviceRegionName = rs.getString("service_region_name");
					alias = rs.getString("alias");
					regionNo = rs.getString("region_no");
					regionName = rs.getString("region_name");
					serviceRegionType = rs.getString("service_region_type");
					
					obj = new ServiceRegionInfo();
					obj.setServiceRegionId(serviceRegionId);
					obj.setServiceRegionName(serviceRegionName);
					obj.setAlias(alias);
					obj.setRegionNo(regionNo);
					obj.setRegionName(regionName);
					obj.setServiceRegionType(serviceRegionType);
					
					aQueryXDR.add(obj.toString());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new DAOSysException(e.getMessage() + ";" + "function="
					+ "getServRegion" + ";");
		} finally {
			clear(rs, ps, conn);
		} 
		// Copies the collected strings into a new String[].
		return (String[]) aQueryXDR.toArray(new String[0]);
	}
	/**
	 * Only constructs an instance; no query runs and no connection is opened.
	 */
	public static void main(String[] args) {
		InterfaceXJDAOOracle io = new InterfaceXJDAOOracle();
	}
}
