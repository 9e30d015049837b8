/*
 * Handles cable and fiber cutover (reconnection) work in the database: it creates and renumbers
 * cable and fiber pairs, and it walks chains of cable sections to shift their pair and terminal
 * numbers and move them to new cables or regions. It locks and unlocks resources by moving
 * opr_state_id between the free value 170001 and the locked value 170029. It also backs up, rolls
 * back and releases optical resources tagged with a cutover detail id. Many methods share the
 * inherited conn, pstmt and sqlStr fields: they open conn only when it is null and never close it,
 * so later calls on the same object reuse it. Other methods take their own connection from
 * getConnection or a SimpleDAO and close it themselves. Backup runs in a fixed order:
 * setCutDetailId tags rows with the detail id and is_bak '0', then copyDataBetweenTables copies
 * them into the matching _his table and sets is_bak '1'; rollback reverses this.
 */
package com.talletia.resmaster.pipeline.connection.dao;

import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.pipeline.dao.BasicDAO;
import com.talletia.resmaster.pipeline.helpers.PipeLineConstants;
import com.talletia.resmaster.system.sequence.dao.SequenceDAO;
import com.talletia.resmaster.system.sequence.dao.SequenceDAOFactory;
import com.talletia.resmaster.util.tracer.Debug;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Collection;
import java.util.Iterator;
import java.util.StringTokenizer;
import com.talletia.resmaster.pipeline.connection.GetNameByID;
import com.talletia.resmaster.pipeline.connection.ResObject;
import java.util.HashMap;
import com.talletia.resmaster.pipeline.connection.FieldObject;
import com.talletia.resmaster.pipeline.connection.module.CBL_RECON_RES_HISVO;
import com.talletia.resmaster.pipeline.connection.module.CutOverDetailVO;
import com.talletia.resmaster.pipeline.connection.module.CutOverRouteVO;
import com.talletia.resmaster.pipeline.helpers.Utility;
import com.talletia.resmaster.system.exceptions.AppException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Vector;
import com.talletia.resmaster.pipeline.connection.module.ConnectionInfoVO;
import com.talletia.resmaster.pipeline.connection.module.OPT_CONJUNCTIONVO;
import com.talletia.resmaster.pipeline.dao.SimpleDAO;
import java.sql.ResultSetMetaData;
import com.talletia.resmaster.system.nameservice.business.ReNameAllRes;
import java.util.HashSet;
import java.util.Set;
import com.talletia.resmaster.logic.service.vo.OptRoadVO;
import com.talletia.resmaster.pipeline.vo.OPT_OPTICAL_SECTVO;

public class ResCuteDAO extends BasicDAO implements PipeLineConstants {

	/**
	 * Closes the result set, then the statement, then the connection. The nested finally blocks
	 * make each later close run even when an earlier one throws. Null arguments are skipped, which
	 * lets callers pass null for a resource they do not own, such as the shared connection. A
	 * SQLException from any close is printed and rethrown as DAOSysException.
	 */
	protected void cleanUp(Connection conn, Statement stmt, ResultSet rs)
			throws DAOSysException {
		try {
			try {
				if (rs != null) {
					rs.close();
				}
			} finally {
				try {
					if (stmt != null) {
						stmt.close();
					}
				} finally {
					if (conn != null) {
						conn.close();
					}
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
			throw new DAOSysException("clean database resource error:"
					+ e.getMessage());
		}

	}

	/**
	 * Moves the pairs of section cableSectId1 to section cableSectId2, matching them by little
	 * pair number. Old pair number i (counting from 1) gets the new section id, and the i-th
	 * Integer of objectIds becomes its CABLENO while the i-th Integer of objectIds2 becomes its
	 * TERMINALNO. Only type "802" builds the UPDATE statement.
	 */
	public void updatePair(String type, String cableSectId1,
			String cableSectId2, Collection objectIds, Collection objectIds2)
			throws Exception {
		Debug.println("updatePair...");

		if (type.equals("802")) {
			sqlStr = "UPDATE CBL_PAIR SET CABLE_SECT_ID=?"
					+ ",CABLENO=?,TERMINALNO=? WHERE CABLE_SECT_ID=?"
					+ " AND LITTLE_PAIR_NO=?";
		}

		try {
			// The shared connection is opened only when none is held yet. It is not closed here,
			// so the next call on this object uses the same connection.
			if (conn == null)
				conn = getConnection();

			// The statement is prepared once and executed once per pair with new bindings, which
			// keeps to one round of preparation for the whole batch.
			pstmt = conn.prepareStatement(sqlStr);

			// Both iterators advance together, once per index. objectIds2 must therefore hold at
			// least as many elements as objectIds, and every element of both must be an Integer or
			// the cast fails.
			Iterator itor = objectIds.iterator();
			Iterator itor2 = objectIds2.iterator();
			for (int i = 1; i <= objectIds.size(); i++) {
				pstmt.setString(1, cableSectId2);
				pstmt.setInt(2, ((Integer) itor.next()).intValue());
				pstmt.setInt(3, ((Integer) itor2.next()).intValue());
				pstmt.setString(4, cableSectId1);
				// The loop counter, not a value from the collections, is bound as LITTLE_PAIR_NO,
				// so pairs are matched by position 1..n. Example: with three ids, old pairs 1, 2
				// and 3 move, and pair 4 stays on the old section.
				pstmt.setInt(5, i);
				pstmt.executeUpdate();
			}
			pstmt.close();

		} catch (Exception e) {
			// Any failure, including a ClassCastException or a missing iterator element, is
			// printed and rethrown as DAOSysException carrying the message and the SQL text.
			e.printStackTrace();
			throw new DAOSysException(e.getMessage() + " ."
					+ outdoors_error16 + ":" + sqlStr);
		}
		Debug.println("updatePair...end");
	}

	/**
	 * batchADDPairWithNO
	 * 
	 * @param type
	 * @param pairCableSectId
	 * @param number
	 * @param begin
	 * @param cableIDs
	 * @param terminalNOs
	 * @throws Exception
	 */
	public void batchADDPairWithNO(String type, String pairCableSectId,
			int number, int begin, Collection cableIDs, Collection terminalNOs)
			throws Exception {
		// Inserts one CBL_PAIR row per element of cableIDs. Each row gets a fresh id from the
		// sequence service, LITTLE_PAIR_NO 1..n in iteration order, the given section id, and
		// CABLENO and TERMINALNO taken in step from cableIDs and terminalNOs; CREATE_TIME comes
		// from the database clock.
		Debug.println("batchADDPairWithNO...");

		// The sequence DAO is fetched once and asked for one new id per inserted row.
		SequenceDAO seqDao = SequenceDAOFactory.getDAO();
		String sequenceId = "";
		String sql = "";
		if (type.equals("802")) {
			sql = "INSERT INTO CBL_PAIR(PAIR_ID,LITTLE_PAIR_NO,CABLE_SECT_ID,CABLENO,TERMINALNO,CREATE_TIME) VALUES(?,?,?,?,?,SYSDATE)";
		}
		Debug.println("sql is:" + sql);
		try {
			if (conn == null)
				conn = getConnection();

			pstmt = conn.prepareStatement(sql);
			Iterator cableIDsItor = cableIDs.iterator();
			Iterator terminalNOsItor = terminalNOs.iterator();
			// The row count is cableIDs.size(), so terminalNOs must have at least that many
			// Integer elements.
			for (int i = 1; i <= cableIDs.size(); i++) {
				// Integer.parseInt(type) requires a numeric type string; the parsed type selects
				// which sequence the new id is drawn from.
				sequenceId = seqDao.getObjectIdBySeqService(Integer
						.parseInt(type));
				pstmt.setString(1, sequenceId);
				pstmt.setInt(2, i);
				pstmt.setString(3, pairCableSectId);
				pstmt.setInt(4, ((Integer) cableIDsItor.next()).intValue());
				pstmt.setInt(5, ((Integer) terminalNOsItor.next()).intValue());
				pstmt.executeUpdate();
			}
			pstmt.close();
		} catch (SQLException e) {
			// Only SQLException is wrapped into DAOSysException here; a ClassCastException or
			// NumberFormatException passes through unchanged.
			e.printStackTrace();
			throw new DAOSysException(e.getMessage() + " ."
					+ outdoors_error16 + ":" + sql);
		}
		Debug.println("batchADDPairWithNO...end");
	}
	
	/**
	 * Inserts pairs from two parallel arrays. Type "802" writes CBL_PAIR, where pairNOs[i] becomes
	 * LITTLE_PAIR_NO and lowPairNOs[i] becomes CABLENO, both parsed as int. Type "702" writes
	 * OPT_PAIR, where pairNOs[i] becomes PAIR_NO and lowPairNOs[i] is stored as BIG_SEQUENCE text.
	 * lowPairNOs must be at least as long as pairNOs.
	 */
	public void batchAddPairWithNoInfo(String type, String pairCableSectId,
			String[] pairNOs, String[] lowPairNOs) {
		
		try {
			// Unlike the older insert methods, this also reopens the shared connection when it has
			// been closed, not only when it is null.
			if (conn == null || conn.isClosed())
				conn = getConnection();
			
			SequenceDAO seqDao = SequenceDAOFactory.getDAO();
			if (type.equals("802")) {
				sqlStr = "INSERT INTO CBL_PAIR(PAIR_ID,LITTLE_PAIR_NO,CABLENO,CABLE_SECT_ID) VALUES(?,?,?,?)";
				pstmt = conn.prepareStatement(sqlStr);
				// An empty pairNOs array inserts nothing but still prepares the statement.
				for (int i = 0; i < pairNOs.length; i++) {
					String sequence = seqDao.getObjectIdBySeqService(Integer.parseInt(type));
					pstmt.setString(1, sequence);
					// A blank or non-numeric entry makes Integer.parseInt throw
					// NumberFormatException, which the catch below turns into DAOSysException.
					pstmt.setInt(2,Integer.parseInt(pairNOs[i]));
					pstmt.setInt(3,Integer.parseInt(lowPairNOs[i]));
					pstmt.setString(4,pairCableSectId);
					
					pstmt.executeUpdate();
				}
				
				
			} else if (type.equals("702")) {
				// For fiber, BIG_SEQUENCE is bound as a string, so lowPairNOs entries need not be
				// numeric here.
				sqlStr = "INSERT INTO OPT_PAIR(PAIR_ID,PAIR_NO,BIG_SEQUENCE,OPT_SECT_ID) VALUES(?,?,?,?)";
				pstmt = conn.prepareStatement(sqlStr);
				for (int i = 0; i < pairNOs.length; i++) {
					String sequence = seqDao.getObjectIdBySeqService(Integer.parseInt(type));
					pstmt.setString(1, sequence);
					pstmt.setInt(2,Integer.parseInt(pairNOs[i]));
					pstmt.setString(3,lowPairNOs[i]);
					pstmt.setString(4,pairCableSectId);
					
					pstmt.executeUpdate();
				}
				
			}
			
			// One prepared statement served every row, so it is closed once after the loop.
			pstmt.close();
			
		} catch (Exception e) {
			// The method declares no checked exceptions, so DAOSysException must be unchecked;
			// every failure, parse errors included, surfaces this way.
			e.printStackTrace();
			throw new DAOSysException(e.getMessage() + " ."
					+ outdoors_error16 + ":" + sqlStr);
		}
	}
	
	/**
	 * Same as the four-argument version, except that fiber rows (type "702") also store detailId
	 * in DETAIL_ID. Cable rows do not use detailId.
	 */
	public void batchAddPairWithNoInfo(String type, String pairCableSectId,
			String[] pairNOs, String[] lowPairNOs,String detailId) {
		
		try {
			if (conn == null || conn.isClosed())
				conn = getConnection();
			
			SequenceDAO seqDao = SequenceDAOFactory.getDAO();
			// The cable branch is identical to the overload above, including int parsing of both
			// arrays.
			if (type.equals("802")) {
				sqlStr = "INSERT INTO CBL_PAIR(PAIR_ID,LITTLE_PAIR_NO,CABLENO,CABLE_SECT_ID) VALUES(?,?,?,?)";
				pstmt = conn.prepareStatement(sqlStr);
				for (int i = 0; i < pairNOs.length; i++) {
					String sequence = seqDao.getObjectIdBySeqService(Integer.parseInt(type));
					pstmt.setString(1, sequence);
					pstmt.setInt(2,Integer.parseInt(pairNOs[i]));
					pstmt.setInt(3,Integer.parseInt(lowPairNOs[i]));
					pstmt.setString(4,pairCableSectId);
					
					pstmt.executeUpdate();
				}
				
				
			} else if (type.equals("702")) {
				// The fifth placeholder carries the cutover detail id, so rows created in a
				// cutover can later be found by detail_id.
				sqlStr = "INSERT INTO OPT_PAIR(PAIR_ID,PAIR_NO,BIG_SEQUENCE,OPT_SECT_ID,detail_id) VALUES(?,?,?,?,?)";
				pstmt = conn.prepareStatement(sqlStr);
				for (int i = 0; i < pairNOs.length; i++) {
					String sequence = seqDao.getObjectIdBySeqService(Integer.parseInt(type));
					pstmt.setString(1, sequence);
					pstmt.setInt(2,Integer.parseInt(pairNOs[i]));
					pstmt.setString(3,lowPairNOs[i]);
					pstmt.setString(4,pairCableSectId);
					// The same detailId is written on every fiber row of this batch.
					pstmt.setString(5,detailId);
					
					pstmt.executeUpdate();
				}
				
			}
			
			pstmt.close();
			
		} catch (Exception e) {
			// Failures are printed and rethrown as DAOSysException with the SQL text.
			e.printStackTrace();
			throw new DAOSysException(e.getMessage() + " ."
					+ outdoors_error16 + ":" + sqlStr);
		}
	}
	
	/**
	 * batchADDPairWithGivenNo
	 * 
	 * @param type
	 * @param pairCableSectId
	 * @param cableIDs
	 * @throws Exception
	 */
	public void batchADDPairWithGivenNo(String type, String pairCableSectId,
			String [] cableIDs) throws Exception {
		
		// Inserts one CBL_PAIR row per entry of cableIDs, numbering LITTLE_PAIR_NO 1, 2, 3 through
		// the counter m and storing the parsed entry as CABLENO. CREATE_TIME is set by the
		// database clock. Only type "802" builds the statement.
		if (type.equals("802")) {
			sqlStr = "INSERT INTO CBL_PAIR(PAIR_ID,LITTLE_PAIR_NO,CABLENO,CABLE_SECT_ID,CREATE_TIME) VALUES(?,?,?,?,SYSDATE)";
		}
		try {
			// The shared connection is reopened when it is null or closed.
			if (conn == null || conn.isClosed())
				conn = getConnection();
			
			// New pair ids come from the sequence service keyed by the numeric type.
			SequenceDAO seqDao = SequenceDAOFactory.getDAO();
			int m = 0;
			String sequest = "";

			pstmt = conn.prepareStatement(sqlStr);
			for (int i = 0; i < cableIDs.length; i++) {
				sequest = seqDao.getObjectIdBySeqService(Integer.parseInt(type));
				pstmt.setString(1, sequest);
				// ++m increments before binding, so the first pair number is 1 and the pair number
				// always equals i + 1.
				pstmt.setInt(2, ++m);
				// Each cableIDs entry must be a numeric string; a NumberFormatException is not
				// caught here and propagates as is.
				pstmt.setInt(3, Integer.parseInt(cableIDs[i]));
				pstmt.setString(4, pairCableSectId);
				
				pstmt.executeUpdate();
			}

			pstmt.close();

		} catch (SQLException e) {
			e.printStackTrace();
			// On a SQL failure the statement is closed before the exception is rethrown.
			if (pstmt != null) pstmt.close();
			throw new DAOSysException(e.getMessage() + " ."
					+ outdoors_error16 + ":" + sqlStr);
		}
	}
	
	public void batchADDPair(String type, String pairCableSectId,
			int number, int begin) throws Exception {
		// Creates number new pairs on one section, numbered begin+1 through begin+number. Type
		// "802" writes CBL_PAIR with CREATE_TIME from the database clock, and type "702" writes
		// OPT_PAIR. Example: number 3 and begin 10 insert pair numbers 11, 12 and 13.
		Debug.println("batchADDPair...");
		
		SequenceDAO seqDao = SequenceDAOFactory.getDAO();
		String sequenceId = "";
		String sql = "";
		// Both type checks run independently; for any type other than these two the SQL stays
		// empty.
		if (type.equals("802")) {
			sql = "INSERT INTO CBL_PAIR(PAIR_ID,LITTLE_PAIR_NO,CABLE_SECT_ID,CREATE_TIME) VALUES(?,?,?,SYSDATE)";
		}
		if (type.equals("702")) {
			sql = "INSERT INTO OPT_PAIR(PAIR_ID,PAIR_NO,OPT_SECT_ID) VALUES(?,?,?)";
		}
		Debug.println("sql is:" + sql);
		try {
			if (conn == null)
				conn = getConnection();
			pstmt = conn.prepareStatement(sql);
			// A number of zero or less leaves the loop body unrun, so nothing is inserted.
			for (int i = 0; i < number; i++) {
				sequenceId = seqDao.getObjectIdBySeqService(Integer
						.parseInt(type));
				pstmt.setString(1, sequenceId);
				// ++begin increments before binding, which is why numbering starts at begin+1; the
				// parameter itself is changed, not a copy of the caller's value.
				pstmt.setInt(2, ++begin);
				pstmt.setString(3, pairCableSectId);
				pstmt.executeUpdate();
				
			}
			pstmt.close();
		} catch (SQLException e) {
			// SQL failures are printed and rethrown as DAOSysException with the statement text.
			e.printStackTrace();
			throw new DAOSysException(e.getMessage() + " ."
					+ outdoors_error16 + ":" + sql);
		}
		Debug.println("batchADDPair...end");
	}
	
	public void batchADDPair(String type, String pairCableSectId,
			int number, int begin,String detail) throws Exception {
		// Variant that also writes the pair number a second time, as CABLENO for cable and
		// BIG_SEQUENCE for fiber, and for fiber stores detail in DETAIL_ID.
		Debug.println("batchADDPair...");
		
		SequenceDAO seqDao = SequenceDAOFactory.getDAO();
		String sequenceId = "";
		String sql = "";
		if (type.equals("802")) {
			// The cable statement has four placeholders and the fiber statement five; the binding
			// below follows that difference.
			sql = "INSERT INTO CBL_PAIR(PAIR_ID,LITTLE_PAIR_NO,CABLENO,CABLE_SECT_ID,CREATE_TIME) VALUES(?,?,?,?,SYSDATE)";
		}
		if (type.equals("702")) {
			sql = "INSERT INTO OPT_PAIR(PAIR_ID,PAIR_NO,BIG_SEQUENCE,OPT_SECT_ID,detail_id) VALUES(?,?,?,?,?)";
		}
		Debug.println("sql is:" + sql);
		try {
			if (conn == null)
				conn = getConnection();
			pstmt = conn.prepareStatement(sql);
			for (int i = 0; i < number; i++) {
				sequenceId = seqDao.getObjectIdBySeqService(Integer
						.parseInt(type));
				pstmt.setString(1, sequenceId);
				pstmt.setInt(2, ++begin);
				// Parameter 3 reuses the number just incremented, so CABLENO or BIG_SEQUENCE
				// equals the pair number. Example: begin 0 and number 2 give rows numbered (1, 1)
				// and (2, 2).
				pstmt.setInt(3, begin);
				pstmt.setString(4, pairCableSectId);
				// Only the fiber statement has a fifth placeholder, so the detail is bound for
				// type "702" alone.
				if (type.equals("702")) {
					pstmt.setString(5, detail);
				}
				pstmt.executeUpdate();
				
			}
			pstmt.close();
		} catch (SQLException e) {
			e.printStackTrace();
			throw new DAOSysException(e.getMessage() + " ."
					+ outdoors_error16 + ":" + sql);
		}
		Debug.println("batchADDPair...end");
	}

	public void updateCbl(String cblId, String objectTypeId, String objectId)
			throws Exception {
		// Points a cable's begin end at another object by setting BEGIN_TYPE_ID and BEGIN_ID for
		// CBL_ID.
		sqlStr = "UPDATE CBL_CABLE " + "SET BEGIN_TYPE_ID=?"
				+ "," + "BEGIN_ID=? WHERE CBL_ID=?";
		if (conn == null)
			conn = getConnection();
		Debug.println(sqlStr);
		// The statement is local and closed in finally whether or not execution succeeds; the
		// shared connection stays open.
		PreparedStatement ps = conn.prepareStatement(sqlStr);
		try {
			ps.setString(1, objectTypeId);
			ps.setString(2, objectId);
			ps.setString(3, cblId);
			ps.executeQuery();
		} finally {
			ps.close();
		}
	}

	/**
	 * Runs one parameterized statement on the shared connection, opening it first if needed. Each
	 * params entry is bound as a string at position i + 1, so the array length must match the
	 * placeholder count. The statement is always closed in finally; the connection is not.
	 */
	private void executeBound(String sql, String[] params) throws Exception {
		if (conn == null)
			conn = getConnection();
		PreparedStatement ps = conn.prepareStatement(sql);
		try {
			// A null entry is passed straight to setString, unlike bindStrings further down, which
			// turns null into text.
			for (int i = 0; i < params.length; i++) {
				ps.setString(i + 1, params[i]);
			}
			ps.executeUpdate();
		} finally {
			ps.close();
		}
	}
	
	
	/**
	 * Adds int1 to each comma-separated number in str1 and rejoins the results with commas; a null
	 * str1 counts as "0". Example: addNo(5, "1,10") gives "6,15", and addNo(5, null) gives "5".
	 */
	public String addNo (int int1, String str1) {
		if (str1 == null) {
			str1 = "0";
		}
		// Tokens are split on commas only, so "1, 2" yields " 2", which Integer.parseInt rejects
		// with NumberFormatException.
		StringTokenizer st = new StringTokenizer(str1,",");
		int i;
		String result = "";
		while (st.hasMoreTokens()) {
			// Each token is parsed, shifted by int1 and appended with a trailing comma.
			i = Integer.parseInt(st.nextToken());
			i = i + int1;
			result = result + i + ",";
		}
		// Drops the comma added after the last number. An empty str1 yields no tokens, leaving
		// result empty, and substring(0, -1) then throws StringIndexOutOfBoundsException.
		return result.substring(0,result.length() - 1);
	}
	
	/**
	 * Returns the first comma-separated number of str1, or 0 when str1 is null or holds no tokens.
	 * Example: "24,30" gives 24. A non-numeric first token throws NumberFormatException.
	 */
	public int getFirstNum(String str1) {
		int result = 0;
		if (str1 != null) {
			StringTokenizer st = new StringTokenizer(str1,",");
			if (st.hasMoreTokens()) {
				result = Integer.parseInt(st.nextToken());
			}
		}
		return result;
	}
	
	/**
	 * Moves a cable and the objects along it to another region. update 1 sets region and station
	 * on the cable, region on its live sections, region and station on connection boxes at section
	 * starts, region and CNT_BOX_ID on junction boxes, and region on tie-ins. update 2 changes
	 * region on the same kinds of rows and sets station on connection boxes only when stationID is
	 * not null. Any other value changes nothing.
	 */
	public void updateAreaByCBL(String cblId, String regionID, String stationID, int update)  throws Exception {
		
		// Every statement below runs on its own through executeBound, in the order written.
		if (update == 1) {
			sqlStr = "UPDATE CBL_CABLE SET REGION_ID=?"
					+ ",STATION_ID=? WHERE CBL_ID=?"
					+ " AND DELETE_STATE=0";
			// The cable row itself is updated first, with DELETE_STATE 0 limiting all updates to
			// live rows.
			executeBound(sqlStr, new String[] { regionID, stationID, cblId });
			sqlStr = "UPDATE CBL_CABLE_SECT SET REGION_ID=?"
					+ " WHERE CBL_ID=? AND DELETE_STATE=0";
			executeBound(sqlStr, new String[] { regionID, cblId });
				// Connection boxes are those whose id appears as BEGIN_ID of a live section of
				// this cable that begins at type 803.
				sqlStr = "UPDATE CBL_CONNECT_BOX SET REGION_ID=?"
						+ ",STATION_ID=? " +
						"WHERE CNT_BOX_ID IN (SELECT BEGIN_ID FROM CBL_CABLE_SECT WHERE BEGIN_TYPE_ID='803' AND CBL_ID=?"
						+ " AND DELETE_STATE=0 ) AND DELETE_STATE=0";
				
				executeBound(sqlStr, new String[] { regionID, stationID, cblId });
				// Binds stationID into CNT_BOX_ID and selects junction boxes whose CNT_BOX_ID
				// appears among the END_IDs of this cable's live sections that end at type 804.
				sqlStr = "UPDATE CBL_JNT_BOX SET REGION_ID=?"
						+ ",CNT_BOX_ID=? " +
						"WHERE CNT_BOX_ID IN (SELECT END_ID FROM CBL_CABLE_SECT WHERE END_TYPE_ID='804' AND CBL_ID=?"
						+ " AND DELETE_STATE=0 ) AND DELETE_STATE=0";
				
					executeBound(sqlStr, new String[] { regionID, stationID, cblId });
			sqlStr = "UPDATE CBL_TIE_IN SET REGION_ID=?"
						+ " WHERE CABLE_ID=? AND DELETE_STATE=0";
				executeBound(sqlStr, new String[] { regionID, cblId });
		} else if (update == 2) {
			// Mode 2 leaves STATION_ID on the cable untouched and only moves the region.
			sqlStr = "UPDATE CBL_CABLE SET REGION_ID=?"
					+ " WHERE CBL_ID=?"
					+ " AND DELETE_STATE=0";
			executeBound(sqlStr, new String[] { regionID, cblId });
			
			sqlStr = "UPDATE CBL_CABLE_SECT SET REGION_ID=?"
					+ " WHERE CBL_ID=? AND DELETE_STATE=0";
			executeBound(sqlStr, new String[] { regionID, cblId });
			
				// Starts the connection box update; the station column is added below only when a
				// station is given.
				sqlStr = "UPDATE CBL_CONNECT_BOX SET REGION_ID=? ";
				String[] boxParams;
				// The station column and its parameter are added together, so the placeholder
				// count always matches boxParams: three values with a station, two without.
				if (stationID != null) {
					sqlStr = sqlStr + ",STATION_ID=? ";
					boxParams = new String[] { regionID, stationID, cblId };
				} else {
					boxParams = new String[] { regionID, cblId };
				}
				sqlStr = sqlStr + "WHERE CNT_BOX_ID IN (SELECT BEGIN_ID FROM CBL_CABLE_SECT WHERE BEGIN_TYPE_ID='803' AND CBL_ID=?"
					+ " AND DELETE_STATE=0 ) AND DELETE_STATE=0";
				
				executeBound(sqlStr, boxParams);
				
				// Junction boxes are updated in two passes, this one through sections that begin
				// at type 804.
				sqlStr = "UPDATE CBL_JNT_BOX SET REGION_ID=?"
						+ " WHERE CNT_BOX_ID IN (SELECT BEGIN_ID FROM CBL_CABLE_SECT WHERE BEGIN_TYPE_ID='804' AND CBL_ID=?"
						+ " AND DELETE_STATE=0 ) AND DELETE_STATE=0";
				
				executeBound(sqlStr, new String[] { regionID, cblId });
				
				// This second pass covers junction boxes reached through sections that end at type
				// 804.
				sqlStr = "UPDATE CBL_JNT_BOX SET REGION_ID=?"
						+ " WHERE CNT_BOX_ID IN (SELECT END_ID FROM CBL_CABLE_SECT WHERE END_TYPE_ID='804' AND CBL_ID=?"
						+ " AND DELETE_STATE=0 ) AND DELETE_STATE=0";
				
				executeBound(sqlStr, new String[] { regionID, cblId });
				
			// Tie-ins are matched by CABLE_ID and moved to the new region.
			sqlStr = "UPDATE CBL_TIE_IN SET REGION_ID=?"
						+ " WHERE CABLE_ID=? AND DELETE_STATE=0";
				executeBound(sqlStr, new String[] { regionID, cblId });
				
		}
		
	}

    /**
     * Walks a chain of cable sections depth first and appends one ResObject per section to res.
     * With beginID empty it reads only section sectID. Otherwise it reads the live sections that
     * begin at beginID, except sectID, renumbers their pair and terminal lists by relates and
     * relateT, and assigns them to cblID. When a section ends at an object of type endTypeID it
     * also shifts CBL_PAIR numbers of the sections leaving that object and recurses from it. A
     * section ending at a type-804 box updates that box when cntBoxID is given.
     */
    public java.util.Vector queryCBLSect(String sectID, String endTypeID, String beginID, java.util
            .Vector res, String sectTargetID, String cntBoxID, String cblID,
            java.util.Vector vRelation, java.util.Vector vRelationT, boolean make_relation, int relates, int relateT)
            throws java.lang.Exception
    {
        // the flag as passed in applies to every row of this level; only deeper levels get the cleared flag
        boolean relateRows = make_relation;
        // Callers may pass null to start a new result; every level appends to the same Vector and
        // returns it.
        if (res == null)
            res = new java.util.Vector();
        java.sql.PreparedStatement st = null;
        java.sql.ResultSet rs = null;

        int TotalCapacity = 0;

        // An empty beginID marks the top call: only the starting section itself is read, and none
        // of its numbers change.
        if ((beginID.equals("")))
            sqlStr = "SELECT * FROM CBL_CABLE_SECT WHERE CBL_SECT_ID=? AND DELETE_STATE='0'";
        else
            sqlStr = "SELECT * FROM CBL_CABLE_SECT WHERE (BEGIN_ID=?) AND DELETE_STATE='0' AND " +
                    "CBL_SECT_ID<>?";
        // The walk uses the shared connection; each level prepares its own query statement, while
        // updates go through runUpdate.
        if (conn == null)
            conn = getConnection();

        // bindStrings binds null as the text "null", so a null sectID matches no row.
        st = conn.prepareStatement(sqlStr);
        if ((beginID.equals("")))
            bindStrings(st, new String[]{sectID});
        else
            bindStrings(st, new String[]{beginID, sectID});

        rs = st.executeQuery();

        // Updates and recursive calls run while this result set is still open, so the connection
        // must allow several open statements.
        while (rs.next())
        {
            String begintypeid = rs.getString("BEGIN_TYPE_ID");
            String beginid = rs.getString("BEGIN_ID");
            String endtypeid = rs.getString("END_TYPE_ID");
            String endid = rs.getString("END_ID");
            String resid = rs.getString("CBL_SECT_ID");
            String cableno = rs.getString("CBL_SECT_NO");

            System.out.println("resno is:" + cableno);

            System.out.println("BEGINCABLENO is:" + rs.getString("BEGINCABLENO"));
            // Bc and Bt are the first begin pair number and the first begin terminal number of
            // this section; they pick the relation range the section falls in.
            int Bc = getFirstNum(rs.getString("BEGINCABLENO"));
            System.out.println("BEGINTERMINALNO is:" + rs.getString("BEGINTERMINALNO"));
            int Bt = getFirstNum(rs.getString("BEGINTERMINALNO"));
            TotalCapacity = TotalCapacity + rs.getInt("CAPACITY");

            System.out.println("res is:" + resid + ":" + cableno);

            ResObject obj = new ResObject();
            obj.addField("Begin_Type", begintypeid, outdoors_error54, "");
            obj.addField("Begin_ID", beginid, outdoors_error55, "");
            // getNameByTypeAndID turns the begin object's type and id into its displayed name.
            obj.addField("Begin_NO", this.getNameByTypeAndID(begintypeid, beginid), outdoors_error57, "");
            obj.addField("BeginTermNO", rs.getString("BEGINTERMINALNO"), outdoors_error56, "");
            obj.addField("ENDTermNO", rs.getString("ENDTERMINALNO"), outdoors_error58, "");
            obj.addField("LINE_NO", cableno, outdoors_error59, "");
            obj.addField("CAPACITY", rs.getString("CAPACITY"), outdoors_error60, "");
            obj.addField("BeginPairNO", rs.getString("BEGINCABLENO"), outdoors_error61, "");
            obj.addField("ENDTermNO", rs.getString("ENDCABLENO"), outdoors_error62, "");
            obj.addField("END_TYPE", endtypeid, outdoors_error63, "");
            obj.addField("END_ID", endid, outdoors_error64, "");
            obj.addField("END_NO", this.getNameByTypeAndID(endtypeid, endid), outdoors_error65, "");
            obj.addField("Sect_ID", resid, outdoors_error66, "");

            // The section is added before any renumbering, so the ResObject shows its old numbers.
            res.add(obj);
            // Rows read from the top call (empty beginID) are listed only; renumbering applies to
            // sections further along the chain.
            if (!beginID.equals(""))
            {
                if (relateRows)
                {
                    // vRelation and vRelationT each hold three parallel arrays: element 0 the
                    // first number of each range as strings, element 1 the range sizes, element 2
                    // the offset to apply, for pairs and terminals respectively.
                    String[] s1 = (String[]) vRelation.get(0);
                    String[] s2 = (String[]) vRelationT.get(0);
                    int copies[] = (int[]) vRelation.get(1);
                    int copiesT[] = (int[]) vRelationT.get(1);
                    int bbegins[] = (int[]) vRelation.get(2);
                    int bbeginsT[] = (int[]) vRelationT.get(2);
                    for (int i = 0; i < bbegins.length; i++)
                    {
                        // The first range whose last number (start + size - 1) is at least Bc
                        // wins, so ranges are expected in ascending order. Example: starts "1" and
                        // "51", sizes 50 and 50, offsets 100 and 200; Bc 60 fails 60 <= 50, then
                        // passes 60 <= 100, so relates becomes 200.
                        if (Bc <= Integer.parseInt(s1[i]) + copies[i] - 1)
                        {
                            relates = bbegins[i];
                            break;
                        }
                    }
                    // The terminal offset is chosen the same way from Bt and the terminal ranges.
                    for (int i = 0; i < bbeginsT.length; i++)
                    {
                        if (Bt <= Integer.parseInt(s2[i]) + copiesT[i] - 1)
                        {
                            relateT = bbeginsT[i];
                            break;
                        }
                    }
                    // Clearing make_relation passes false to the recursive calls, so the offsets
                    // chosen at this level carry down unchanged.
                    make_relation = false;
                }
                sqlStr = "UPDATE CBL_CABLE_SECT SET " +
                        "BEGINCABLENO=?" +
                        ",ENDCABLENO=?" +
                        ",BEGINTERMINALNO=?" +
                        ",ENDTERMINALNO=?" +
                        ",CBL_ID=?" +
                        " WHERE CBL_SECT_ID=?";
                // Rewrites the section's four number lists shifted by the offsets and assigns the
                // section to cblID. Example: relates 200 turns BEGINCABLENO "1,10" into "201,210".
                runUpdate(sqlStr, new String[]{
                        addNo(relates, rs.getString("BEGINCABLENO")),
                        addNo(relates, rs.getString("ENDCABLENO")),
                        addNo(relateT, rs.getString("BEGINTERMINALNO")),
                        addNo(relateT, rs.getString("ENDTERMINALNO")),
                        cblID,
                        resid});
            }

            // Sections that end at an object of the chain's type continue the walk.
            if (endtypeid.equals(endTypeID))
            {
                // A section whose end is the object it starts from does not continue the walk.
                if (!endid.equals(beginID))
                {
                    // The tie-in at the end is re-pointed to cblID and sectTargetID only when both
                    // are given.
                    if (cblID != null)
                        if (sectTargetID != null)
                        {
                            sqlStr = "UPDATE CBL_TIE_IN SET CABLE_ID=?,CABLE_SECT_ID=? WHERE TIE_IN_ID=?";
                            runUpdate(sqlStr, new String[]{cblID, sectTargetID, endid});
                        }

                    // The offsets are ints concatenated into the SQL text, so only the object id
                    // is bound. Every pair of every live section leaving endid is shifted by the
                    // same offsets before the walk goes there.
                    sqlStr = "UPDATE CBL_PAIR SET CableNO=CableNO+" + relates + ",TerminalNO=TerminalNO+" + relateT +
                            " WHERE CABLE_SECT_ID IN (SELECT CBL_SECT_ID FROM CBL_CABLE_SECT WHERE (BEGIN_ID=" +
                            "?) AND DELETE_STATE='0')";
                    runUpdate(sqlStr, new String[]{endid});

                    // The recursion excludes this section and starts from its end object; the
                    // returned Vector is the same one that was passed in.
                    res = queryCBLSect(resid, endTypeID, endid, res, sectTargetID, cntBoxID, cblID, vRelation, vRelationT, make_relation, relates, relateT);
                }
            } else if (cntBoxID != null)
            {
                // A section ending at a junction box (804) copies its shifted number lists onto
                // that box and attaches the box to cntBoxID; an 803 end needs no update.
                if (endtypeid.equals("804"))
                {
                    sqlStr = "UPDATE CBL_JNT_BOX SET CNT_BOX_ID=?,BEGINCABLENO=?" +
                            ",ENDCABLENO=?" +
                            ",BEGINTERMINALNO=?" +
                            ",ENDTERMINALNO=?" +
                            " WHERE JNT_BOX_ID=?";
                    Debug.println(sqlStr);
                    runUpdate(sqlStr, new String[]{
                            cntBoxID,
                            addNo(relates, rs.getString("BEGINCABLENO")),
                            addNo(relates, rs.getString("ENDCABLENO")),
                            addNo(relateT, rs.getString("BEGINTERMINALNO")),
                            addNo(relateT, rs.getString("ENDTERMINALNO")),
                            endid});

                } else if (endtypeid.equals("803"))
                {

                }
            }

        }
        rs.close();
        st.close();
        return res;
    }

    // Builds the section number from the begin and end pair numbers, replacing the part in brackets.
    public String genSectNO(String beginPair, String endPair, String old)throws java.lang.Exception {
        // Pairs the begin and end lists position by position. Example: begin "1,51", end "50,100"
        // and old "A(1-50)" give pairNo "1-50,51-100" and the result "A(1-50,51-100)".
        String newNo = old;
        String pairNo="";
        // When either list is null the old name is returned unchanged.
        if(beginPair==null || endPair==null)
            return newNo;
        else {
            StringTokenizer stBegin = new StringTokenizer(beginPair,",");
            StringTokenizer stEnd = new StringTokenizer(endPair,",");
            while(stBegin.hasMoreTokens()) {
                // endPair must have at least as many tokens as beginPair, or nextToken throws
                // NoSuchElementException; extra end tokens are ignored.
                pairNo += stBegin.nextToken()+"-"+stEnd.nextToken()+",";
            }
            // Drops the trailing comma; an empty beginPair leaves pairNo empty, and substring(0,
            // -1) then throws.
            pairNo = pairNo.substring(0,pairNo.length()-1);
            int left = old.indexOf("(");
            int right = old.indexOf(")");
            // The bracket text is replaced only when both brackets lie after position 0, so a name
            // that starts with "(" or has no brackets comes back unchanged. Only the first "(" and
            // the first ")" are used.
            if(left>0 && right>0 )
            newNo = old.substring(0,left+1)+pairNo + old.substring(right);
            return newNo;
        }

    }


    /**
     * Same walk as queryCBLSect, but the targets come from the map mp. This version also
     * regenerates CBL_SECT_NO from the shifted numbers and sets REGION_ID wherever a region is
     * given. For a connection box (803) end, it pulls in the cables that start at that box and at
     * the connection boxes directly after it through dealWithCntBox.
     */
    public java.util.Vector queryCBLSectNew
                                        (String sectID,String endTypeID,String beginID,
                                        java.util.Vector res,HashMap mp,
                                        java.util.Vector vRelation,java.util.Vector vRelationT,
                                        boolean make_relation, int relates,
                                        int relateT)throws java.lang.Exception
    {
        // vRelation: [String[] first numbers, int[] pair counts, int[] new begin numbers] for the cable pairs
        // vRelationT: the same for the terminals
        // relates/relateT: offsets added to the cable numbers / terminal numbers
        // the flag as passed in applies to every row of this level; only deeper levels get the cleared flag
        boolean relateRows = make_relation;
        // Each target starts null; only map entries that are present and non-null fill them, and a
        // null target drops its column from the updates below.
        String cbltargetID = null;
        String cbssTargetID = null;
        String bxtargetID = null;
        String regionid = null;
        String stationid = null;
        // A null map leaves every target null, so the walk only renumbers and never re-points
        // cables, sections or boxes.
        if(mp != null){
           if(mp.get("newCBLID")!=null)
              cbltargetID = (String)mp.get("newCBLID");
           if(mp.get("newSectID")!=null)
              cbssTargetID = (String)mp.get("newSectID");
           if(mp.get("newBeginID")!=null)
              bxtargetID = (String)mp.get("newBeginID");
           if(mp.get("newRegionID")!=null)
              regionid = (String)mp.get("newRegionID");
           if(mp.get("newStationID")!=null){
              stationid = (String)mp.get("newStationID");
              System.out.println("newStationID is:"+stationid);
           }            
        }
        // A null res starts a new result; all levels share it.
        if(res==null)
            res = new java.util.Vector();
        java.sql.PreparedStatement st = null;
        java.sql.ResultSet rs = null;

        int TotalCapacity=0;

        // An empty beginID marks the top call, which reads only the starting section.
        if((beginID.equals("")))
            sqlStr = "SELECT * FROM CBL_CABLE_SECT "
                    +"WHERE CBL_SECT_ID=?"
                    +" AND DELETE_STATE='0'";
        else
            sqlStr = "SELECT * FROM CBL_CABLE_SECT "
                    +"WHERE (BEGIN_ID=?)"
                    +" AND DELETE_STATE='0'"
                    +" AND CBL_SECT_ID<>?";
        if(conn==null)
            conn = getConnection();

        st = conn.prepareStatement(sqlStr);
        if((beginID.equals("")))
            bindStrings(st, new String[]{sectID});
        else
            bindStrings(st, new String[]{beginID, sectID});

        rs = st.executeQuery();

        while(rs.next())
        {
            String begintypeid = rs.getString("BEGIN_TYPE_ID");
            String beginid = rs.getString("BEGIN_ID");
            String endtypeid = rs.getString("END_TYPE_ID");
            String endid = rs.getString("END_ID");
            String resid = rs.getString("CBL_SECT_ID");
            String line_no = rs.getString("CBL_SECT_NO");

            // First begin pair and terminal numbers select the relation ranges as in queryCBLSect.
            int Bc = getFirstNum(rs.getString("BEGINCABLENO"));
            int Bt = getFirstNum(rs.getString("BEGINTERMINALNO"));
            TotalCapacity = TotalCapacity + rs.getInt("CAPACITY");

            System.out.println("res is:"+resid+":"+line_no);

            // Each section becomes a ResObject with its begin and end objects, their names, number
            // lists and capacity.
            ResObject obj = new ResObject();
            obj.addField("Begin_Type",begintypeid,outdoors_error54,"");
            obj.addField("Begin_ID",beginid,outdoors_error55,"");
            obj.addField("Begin_NO",this.getNameByTypeAndID(begintypeid,beginid),outdoors_error57,"");
            obj.addField("BeginTermNO",rs.getString("BEGINTERMINALNO"),outdoors_error56,"");
            obj.addField("ENDTermNO",rs.getString("ENDTERMINALNO"),outdoors_error58,"");
            obj.addField("LINE_NO",line_no,outdoors_error59,"");
            obj.addField("CAPACITY",rs.getString("CAPACITY"),outdoors_error60,"");
            obj.addField("BeginPairNO",rs.getString("BEGINCABLENO"),outdoors_error61,"");
            obj.addField("ENDTermNO",rs.getString("ENDCABLENO"),outdoors_error62,"");
            obj.addField("END_TYPE",endtypeid,outdoors_error63,"");
            obj.addField("END_ID",endid,outdoors_error64,"");
            obj.addField("END_NO",this.getNameByTypeAndID(endtypeid,endid),outdoors_error65,"");
            obj.addField("Sect_ID",resid,outdoors_error66,"");

            res.add(obj);
            // Renumbering applies only below the top call.
            if(!beginID.equals(""))
            {
                // The offset search runs once per level, using the flag as it was passed in, so
                // all rows of one level share the same chance to set offsets.
                if(relateRows)
                {
                    String[] s1 = (String[])vRelation.get(0);
                    String[] s2 = (String[])vRelationT.get(0);
                    int copies[] = (int[])vRelation.get(1);
                    int copiesT[] = (int[])vRelationT.get(1);
                    int bbegins[] = (int[])vRelation.get(2);
                    int bbeginsT[] = (int[])vRelationT.get(2);
                    for (int i=0;i<bbegins.length;i++)
                    {
                        if (Bc<=Integer.parseInt(s1[i])+copies[i]-1)
                        {
                            relates=bbegins[i];
                            break;
                        }
                    }
                    for (int i=0;i<bbeginsT.length;i++)
                    {
                        if (Bt<=Integer.parseInt(s2[i])+copiesT[i]-1)
                        {
                            relateT=bbeginsT[i];
                            break;
                        }
                    }
                    make_relation = false;
                }
                // s_BeginNew and s_EndNew are the shifted pair lists; the section name is rebuilt
                // from them so the bracketed ranges match the new numbers.
                String s_BeginNew = addNo(relates,rs.getString("BEGINCABLENO"));
                String s_EndNew = addNo(relates,rs.getString("ENDCABLENO"));
                genSectNO(s_BeginNew,s_EndNew,line_no);
                
                java.util.Vector sectParams = new java.util.Vector();
                // The SET list grows with optional columns, and sectParams is filled in the same
                // order so each placeholder gets its value; the WHERE id is appended last.
                sqlStr = "UPDATE CBL_CABLE_SECT SET "
                       +"BEGINCABLENO=?,"
                       +"ENDCABLENO=?,"
                       +"BEGINTERMINALNO=?,"
                       +"ENDTERMINALNO=?"
                       +",CBL_SECT_NO=?";
                sectParams.add(s_BeginNew);
                sectParams.add(s_EndNew);
                sectParams.add(addNo(relateT,rs.getString("BEGINTERMINALNO")));
                sectParams.add(addNo(relateT,rs.getString("ENDTERMINALNO")));
                // genSectNO example: shifted lists "101" and "150" turn the name "X(1-50)" into
                // "X(101-150)".
                sectParams.add(genSectNO(s_BeginNew,s_EndNew,line_no));
                // The cable column is added only when a target cable id was given in the map.
                if (cbltargetID !=null){
                    sqlStr = sqlStr + ",CBL_ID=?";
                    sectParams.add(cbltargetID);
                }
                // The region column is added only when a target region was given.
                if (regionid != null){
                   sqlStr = sqlStr + ",REGION_ID=?";
                   sectParams.add(regionid);
                }
                // The section id goes last to match the WHERE placeholder.
                sqlStr += " WHERE CBL_SECT_ID=?";
                sectParams.add(resid);
                Debug.println(sqlStr);
                runUpdate(sqlStr, (String[]) sectParams.toArray(new String[sectParams.size()]));
            }

            // Sections ending at an object of the chain's type continue the walk, unless they end
            // where they began.
            if(endtypeid.equals(endTypeID))
            {
                if(!endid.equals(beginID))
                {
                    // The tie-in is re-pointed only when both the target cable and the target
                    // section are known; the region is added when given.
                    if(cbltargetID !=null && cbssTargetID != null)
                    {
                        java.util.Vector tieParams = new java.util.Vector();
                        sqlStr = "UPDATE CBL_TIE_IN SET CABLE_ID=?,CABLE_SECT_ID=?";
                        tieParams.add(cbltargetID);
                        tieParams.add(cbssTargetID);
                        // The optional region column keeps tieParams in step with the
                        // placeholders.
                        if (regionid != null){
                            sqlStr += ",REGION_ID=?";
                            tieParams.add(regionid);
                        }
                        sqlStr += " WHERE TIE_IN_ID=?";
                        tieParams.add(endid);
                        Debug.println(sqlStr);
                        runUpdate(sqlStr, (String[]) tieParams.toArray(new String[tieParams.size()]));
                    }

                    // Shifts the pair and terminal numbers of every live section leaving the end
                    // object by the current offsets before recursing there.
                    sqlStr = "UPDATE CBL_PAIR SET CableNO=CableNO+"+ relates
                            +",TerminalNO=TerminalNO+"+ relateT
                            + " WHERE CABLE_SECT_ID IN (SELECT CBL_SECT_ID FROM CBL_CABLE_SECT"
                            + " WHERE (BEGIN_ID=?)" + " AND DELETE_STATE='0'"
                            + ")";
                    runUpdate(sqlStr, new String[]{endid});

                    // The recursion passes the same map, so every level uses the same targets.
                    res = queryCBLSectNew(resid,endTypeID,endid,res,mp,vRelation,vRelationT,make_relation,relates,relateT);
                }
            }
            else if(bxtargetID != null)
            {
                //deal with junction box.
                if(endtypeid.equals("804"))//junction box(804)
                {
                    // Boxes are changed only when the map holds a new begin target (newBeginID). A
                    // junction box gets the shifted number lists, plus REGION_ID when a region is
                    // given and CNT_BOX_ID from the station target when a station is given.
                    java.util.Vector boxParams = new java.util.Vector();
                    sqlStr = "UPDATE CBL_JNT_BOX SET BEGINCABLENO=?,"
                            + "ENDCABLENO=?"
                            + ",BEGINTERMINALNO=?"
                            + ",ENDTERMINALNO=?";
                    boxParams.add(addNo(relates,rs.getString("BEGINCABLENO")));
                    boxParams.add(addNo(relates,rs.getString("ENDCABLENO")));
                    boxParams.add(addNo(relateT,rs.getString("BEGINTERMINALNO")));
                    boxParams.add(addNo(relateT,rs.getString("ENDTERMINALNO")));
                    // Each optional column is paired with its value so the parameter order stays
                    // aligned.
                    if (regionid != null)
                    {
                        sqlStr += ",REGION_ID=?";
                        boxParams.add(regionid);
                    }
                    // The station target, not the box target, is written into CNT_BOX_ID.
                    if(stationid != null)
                    {
                        sqlStr += ",CNT_BOX_ID=?";
                        boxParams.add(stationid);
                    }
                    sqlStr += " WHERE JNT_BOX_ID=?";
                    boxParams.add(endid);
                    Debug.println(sqlStr);
                    runUpdate(sqlStr, (String[]) boxParams.toArray(new String[boxParams.size()]));
                }
                else if(endtypeid.equals("803"))//connection box(803): collect its cables and those of the connection boxes after it
                {
                    // The box itself is handled first, then each connection box reached by one
                    // live section from it; boxes further along that path are not visited.
                    res = dealWithCntBox(endid,regionid,stationid,res);
                    sqlStr = "SELECT END_ID FROM CBL_CABLE_SECT WHERE BEGIN_ID=? AND END_TYPE_ID='803'" + " AND DELETE_STATE='0'";
                    // This nested query uses the shared connection while the outer result set is
                    // still open.
                    PreparedStatement st2 = conn.prepareStatement(sqlStr);
                    bindStrings(st2, new String[]{endid});
                    ResultSet res2 = st2.executeQuery();
                    // Each following connection box is passed to dealWithCntBox with the same
                    // region and station.
                    while(res2.next()){
                        res = dealWithCntBox(res2.getString("END_ID"),regionid,stationid,res);
                    }
                    res2.close();
                    st2.close();
                }
            }
        }
        rs.close();
        st.close();
        return res;
    }

    // Collects the sections of the cables starting at a connection box and moves those cables to the new region/station.
    public java.util.Vector dealWithCntBox(String beginID,String regionid,String stationid,java.util.Vector res)throws java.lang.Exception{

        // Uses the shared connection without opening it, so conn must already be set, as it is
        // when queryCBLSectNew calls this method.
        sqlStr = "SELECT CBL_ID FROM CBL_CABLE WHERE BEGIN_ID=?" + " AND DELETE_STATE='0'";
        PreparedStatement st = conn.prepareStatement(sqlStr);
        bindStrings(st, new String[]{beginID});
        // Each live cable that begins at beginID is processed in turn.
        ResultSet rs2=st.executeQuery();
        while(rs2.next()){
            String cblID = rs2.getString("CBL_ID");
            //start to update the cable's region_id
            updateAreaByCBL(cblID,regionid,stationid,2);
            // All live sections of the cable are then listed, whatever their position along it.
            sqlStr = "SELECT * FROM CBL_CABLE_SECT WHERE CBL_ID=?" + " AND DELETE_STATE='0'";
            PreparedStatement st3 = conn.prepareStatement(sqlStr);
            bindStrings(st3, new String[]{cblID});
            ResultSet rs3 = st3.executeQuery();
            // The inner result set and statement are closed after each cable, before the outer
            // loop moves on.
            while(rs3.next()){
               String begintypeid = rs3.getString("BEGIN_TYPE_ID");
               String beginid = rs3.getString("BEGIN_ID");
               String endtypeid = rs3.getString("END_TYPE_ID");
               String endid = rs3.getString("END_ID");
               String resid1 = rs3.getString("CBL_SECT_ID");
               String line_no = rs3.getString("CBL_SECT_NO");

               System.out.println("res is:"+resid1+":"+line_no);

               ResObject obj = new ResObject();
               obj.addField("Begin_Type",begintypeid,outdoors_error54,"");
               obj.addField("Begin_ID",beginid,outdoors_error55,"");
               obj.addField("Begin_NO",this.getNameByTypeAndID(begintypeid,beginid),outdoors_error57,"");
               obj.addField("BeginTermNO",rs3.getString("BEGINTERMINALNO"),outdoors_error56,"");
               obj.addField("ENDTermNO",rs3.getString("ENDTERMINALNO"),outdoors_error58,"");
               obj.addField("LINE_NO",line_no,outdoors_error59,"");
               obj.addField("CAPACITY",rs3.getString("CAPACITY"),outdoors_error60,"");
               obj.addField("BeginPairNO",rs3.getString("BEGINCABLENO"),outdoors_error61,"");
               obj.addField("ENDTermNO",rs3.getString("ENDCABLENO"),outdoors_error62,"");
               obj.addField("END_TYPE",endtypeid,outdoors_error63,"");
               obj.addField("END_ID",endid,outdoors_error64,"");
               obj.addField("END_NO",this.getNameByTypeAndID(endtypeid,endid),outdoors_error65,"");
               obj.addField("Sect_ID",resid1,outdoors_error66,"");
               // Sections gathered here are tagged CBL_SECT_TYPE "S"; rows from the chain walk in
               // queryCBLSectNew carry no such field.
               obj.addField("CBL_SECT_TYPE","S",outdoors_error67,"");

               // Rows are appended to the caller's Vector, which is also returned.
               res.add(obj);
            }
            rs3.close();
            st3.close();
        }
        rs2.close();
        st.close();
        return res;
    }

    // Binds the values in order; a null value is bound as the text "null", as the statements always stored it.
    private void bindStrings(PreparedStatement ps, String[] params) throws java.sql.SQLException {
        for (int i = 0; i < params.length; i++)
            ps.setString(i + 1, String.valueOf(params[i]));
    }

    /**
     * Prepares, binds through bindStrings and executes one statement on the shared connection,
     * returning the affected row count. The statement is closed even on failure. conn must already
     * be open, as no check is made here.
     */
    private int runUpdate(String sql, String[] params) throws java.sql.SQLException {
        PreparedStatement ps = conn.prepareStatement(sql);
        try {
            bindStrings(ps, params);
            return ps.executeUpdate();
        } finally {
            ps.close();
        }
    }

    /**
     * Maps a resource type to its table and columns: 803 connection box, 804 junction box, 808
     * tie-in, 302 rack. getCol holds the id column and whereCol the number column. The name is
     * then looked up through GetNameByID.GetName; for any other type the table and columns stay
     * empty strings. A null ResClassID throws NullPointerException.
     */
    public String getNameByTypeAndID(String ResClassID,String ResID)
    {
        String ret = "";
        String TableName = "";
        String getCol = "";
        String whereCol = "";
        // The four type checks are separate ifs; each compares against a different value, so at
        // most one matches.
        if (ResClassID.equals("803"))
        {
            TableName = "CBL_CONNECT_BOX";
            getCol="CNT_BOX_ID";
            whereCol="CNT_BOX_NO";
         }
        if (ResClassID.equals("804"))
        {
            TableName = "CBL_JNT_BOX";
            getCol="JNT_BOX_ID";
            whereCol="JNT_BOX_NO";
        }
        if (ResClassID.equals("808"))
        {
            TableName = "CBL_TIE_IN";
            getCol="TIE_IN_ID";
            whereCol="TIE_IN_NO";
        }
        if (ResClassID.equals("302")){
            TableName = "RME_RACK";
            getCol ="RACK_ID";
            whereCol = "RACK_NO";
        }
        // Arguments go in the order table, number column, id column, id.
        ret = GetNameByID.GetName(TableName,whereCol,getCol,ResID);
        return ret;
    }

	
	  
     // 查询某个资源的站点
     public String getStationByRes(String cblID, String typeID) throws Exception {
         // Returns the STATION_ID of the live cable with id cblID, or null when no row matches.
         String str = null;
         sqlStr = "SELECT STATION_ID FROM CBL_CABLE WHERE CBL_ID=? AND DELETE_STATE='0'";
         Utility.log("sqlStr is:" + sqlStr);
         // The shared connection is opened on first use and left open.
         if (conn == null) {
             conn = getConnection();
         }
         pstmt = conn.prepareStatement(sqlStr);
         pstmt.setString(1, cblID);
         ResultSet rs = pstmt.executeQuery();
         // Only the first matching row is read.
         if (rs.next()) {
             str = rs.getString("STATION_ID");
         }
         rs.close();
         return str;
     }


     // 查询光缆某一段
     public Vector queryCBLSectID(String secID, String typeID, String stationID, Vector v) throws Exception {
         // Read-only form of the section chain walk. With stationID empty it reads section secID;
         // otherwise it reads the sections beginning at stationID except secID. It appends a
         // ResObject per row and recurses from each section whose end type equals typeID and whose
         // end differs from stationID. Nothing is updated.
         if (v == null) {
             v = new Vector();
         }
         ResultSet rs = null;
         PreparedStatement ps = null;
         String beginTypeID = "";
         String beginID = "";
         String endTypeID = "";
         String endID = "";
         ResObject robj = null;
         String secName = "";
 
         // An empty stationID marks the top call, which reads only the given section.
         if (stationID.equals("")) {
             sqlStr = "SELECT * FROM CBL_CABLE_SECT WHERE CBL_SECT_ID=? AND DELETE_STATE='0'";
         } else {
             sqlStr = "SELECT * FROM CBL_CABLE_SECT WHERE (BEGIN_ID=?) AND DELETE_STATE='0' AND " +
                     "CBL_SECT_ID<>?";
         }
         if (conn == null) {
             conn = getConnection();
         }
         ps = conn.prepareStatement(sqlStr);
         // Binding follows the same branch as the SQL choice, so the placeholder count always
         // matches.
         if (stationID.equals("")) {
             ps.setString(1, secID);
         } else {
             ps.setString(1, stationID);
             ps.setString(2, secID);
         }
         rs = ps.executeQuery();
         // Recursion happens while this result set is open, so the connection must allow nested
         // open statements.
         while (rs.next()) {
             beginTypeID = rs.getString("BEGIN_TYPE_ID");
             beginID = rs.getString("BEGIN_ID");
             endTypeID = rs.getString("END_TYPE_ID");
             endID = rs.getString("END_ID");
             // secID is overwritten with each row's id, so the recursive call below excludes the
             // section just read.
             secID = rs.getString("CBL_SECT_ID");
             secName = rs.getString("CBL_SECT_NO");
             System.out.println("res is:" + secID + ":" + secName);
 
             robj = new ResObject();
             robj.addField("Begin_Type", beginTypeID, PipeLineConstants.outdoors_error54, "");
             robj.addField("Begin_ID", beginID, PipeLineConstants.outdoors_error55, "");
             robj.addField("Begin_NO", getNameByTypeAndID(beginTypeID, beginID), PipeLineConstants.outdoors_error57, "");
             robj.addField("BeginTermNO", rs.getString("BEGINTERMINALNO"), PipeLineConstants.outdoors_error56, "");
             robj.addField("ENDTermNO", rs.getString("ENDTERMINALNO"), PipeLineConstants.outdoors_error58, "");
             robj.addField("LINE_NO", secName, PipeLineConstants.outdoors_error59, "");
             robj.addField("CAPACITY", rs.getString("CAPACITY"), PipeLineConstants.outdoors_error60, "");
             robj.addField("BeginPairNO", rs.getString("BEGINCABLENO"), PipeLineConstants.outdoors_error61, "");
             robj.addField("ENDTermNO", rs.getString("ENDCABLENO"), PipeLineConstants.outdoors_error62, "");
             robj.addField("END_TYPE", endTypeID, PipeLineConstants.outdoors_error63, "");
             robj.addField("END_ID", endID, PipeLineConstants.outdoors_error64, "");
             robj.addField("END_NO", getNameByTypeAndID(endTypeID, endID), PipeLineConstants.outdoors_error65, "");
             robj.addField("Sect_ID", secID, PipeLineConstants.outdoors_error66, "");
             // Each section is appended before any recursion, giving depth-first order.
             v.add(robj);
             // The walk stops at ends of another type and at sections whose end is the object they
             // start from.
             if (endTypeID.equals(typeID) && !endID.equals(stationID)) {
                 v = queryCBLSectID(secID, typeID, endID, v);
             }
         }
         rs.close();
         ps.close();
         return v;
     }


 

     //追查单站
     public String getBeginIDBySect(String secID, String endID, String typeID) throws Exception {
         // Only secID "808" does anything; any other value returns null. It follows sections
         // backwards: it finds a section ending at endID, and if that section's begin type is
         // typeID it returns the begin id; otherwise it repeats from the begin object. It returns
         // null when no section ends at the current object.
         String s = null;
         // The check is on secID, so the other arguments matter only for "808".
         if (secID.equals("808")) {
             sqlStr = "SELECT BEGIN_ID,BEGIN_TYPE_ID FROM CBL_CABLE_SECT WHERE END_ID=?";
             if (conn == null) {
                 conn = getConnection();
             }
             pstmt = conn.prepareStatement(sqlStr);
             pstmt.setString(1, endID);
             Debug.println("sqlStr is:" + sqlStr);
             ResultSet rs = pstmt.executeQuery();
             String begID = null;
             String begID_TypeID = null;
             // Only the first matching row is used, and the query does not filter on delete_state.
             if (rs.next()) {
                 begID = rs.getString("BEGIN_ID");
                 begID_TypeID = rs.getString("BEGIN_TYPE_ID");
             }
 
             rs.close();
             pstmt.close();
 
             // Reaching an object of the wanted type ends the search with its id.
             if (begID_TypeID != null && begID_TypeID.equals(typeID)) { //如果是单站
                 s = begID;
             } else {
                 // A missing begin id ends the search with null; otherwise the walk moves one
                 // section back.
                 if (begID != null) {
                     s = getBeginIDBySect(secID, begID, typeID);
                 }
             }
 
         }
         return s;
     }

     //更新光缆某一段
     public void updateOPTSect(String optSectID, String optSectNO,
                               String beginID, String endID, String operatorID) throws Exception {
         // Builds an UPDATE of OPT_OPTICAL_SECT that sets only the non-blank fields among number,
         // begin and end, always sets MODIFY_OP and keys on OPT_SECT_ID. params grows in step with
         // the placeholders.
         ArrayList params = new ArrayList();
         sqlStr = "UPDATE OPT_OPTICAL_SECT SET ";
         // Each optional fragment ends with a comma, and the fixed MODIFY_OP part closes the list,
         // so no trailing comma remains. Example: with only beginID given, the SQL is SET
         // BEGIN_ID=?, MODIFY_OP=? WHERE OPT_SECT_ID=?.
         if (optSectNO != null && !optSectNO.trim().equals("")) {
             sqlStr = sqlStr + " OPT_SECT_NO=?,";
             params.add(optSectNO);
         }
         if (beginID != null && !beginID.trim().equals("")) {
             sqlStr = sqlStr + " BEGIN_ID=?,";
             params.add(beginID);
         }
         if (endID != null && !endID.trim().equals("")) {
             sqlStr = sqlStr + " END_ID=?,";
             params.add(endID);
         }
         // The operator and section id are always the last two parameters.
         sqlStr = sqlStr + " MODIFY_OP=? WHERE OPT_SECT_ID=?";
         params.add(operatorID);
         params.add(optSectID);
         Debug.println(sqlStr);
         executeBoundUpdate(sqlStr, params);
     }
 
     //更新光缆段的开始端口并且改变开始设备类型
     public void updateOptSect(String optSectID, String optSectNO,
                               String beginID, String beginTypeID,
                               String endID, String endTypeID, String operatorID) throws Exception {
         // Same as updateOPTSect, with begin and end type ids as further optional columns; blank
         // or null values leave their columns unchanged.
         ArrayList params = new ArrayList();
         sqlStr = "UPDATE OPT_OPTICAL_SECT SET ";
         if (optSectNO != null && !optSectNO.trim().equals("")) {
             sqlStr = sqlStr + " OPT_SECT_NO=?,";
             params.add(optSectNO);
         }
         if (beginID != null && !beginID.trim().equals("")) {
             sqlStr = sqlStr + " BEGIN_ID=?,";
             params.add(beginID);
         }
         // Type columns follow the same rule: added only when non-blank, in the same order as
         // their parameters.
         if (beginTypeID != null && !beginTypeID.trim().equals("")) {
             sqlStr = sqlStr + " BEGIN_TYPE_ID=?,";
             params.add(beginTypeID);
         }
         if (endID != null && !endID.trim().equals("")) {
             sqlStr = sqlStr + " END_ID=?,";
             params.add(endID);
         }
         if (endTypeID != null && !endTypeID.trim().equals("")) {
             sqlStr = sqlStr + " END_TYPE_ID=?,";
             params.add(endTypeID);
         }
         sqlStr = sqlStr + " MODIFY_OP=? WHERE OPT_SECT_ID=?";
         params.add(operatorID);
         params.add(optSectID);
         Debug.println(sqlStr);
         Utility.log(sqlStr);
         executeBoundUpdate(sqlStr, params);
     }
 
 
     //更新cbl某一段资源的单站
     public void updateCBLSect(String secID, String typeID, String endID, String operatorID) throws Exception {
         // Points a cable section's end at another object and stamps the operator and MODIRY_DATE
         // from the database clock.
         sqlStr = "UPDATE CBL_CABLE_SECT SET END_TYPE_ID=?,END_ID=?"
                 + ",MODIFY_OP=?,MODIRY_DATE=SYSDATE"
                 + " WHERE CBL_SECT_ID=?";
         Debug.println(sqlStr);
         ArrayList params = new ArrayList();
         params.add(typeID);
         params.add(endID);
         params.add(operatorID);
         params.add(secID);
         executeBoundUpdate(sqlStr, params);
     }

     //更新RES某一表中某些字段
     public void updateRes(String resName, String pkName, String pkValue, ArrayList al) throws Exception {
         // Builds an UPDATE on table resName from FieldObject entries. Type "4" values are bound
         // as parameters, with null kept as null; values of any other type are written into the
         // SQL text as they are, so they must already be valid SQL literals or expressions. Table,
         // key and field names are written in as text too.
         ArrayList params = new ArrayList();
         sqlStr = "UPDATE " + resName + " SET ";
         for (int i = 0; i < al.size(); i++) {
             FieldObject obj = (FieldObject) al.get(i);
             sqlStr += obj.getName() + "=";
             // Only type "4" fields add a parameter, so params ends with one entry per such field
             // plus the key value.
             if (obj.getType().equals("4")) {
                 sqlStr += "?";
                 params.add(obj.getValue() == null ? null : String.valueOf(obj.getValue()));
             } else {
                 // The value's string form is inserted directly into the statement.
                 sqlStr += obj.getValue();
             }
             sqlStr += ",";
         }
         // Removes the trailing comma; al must hold at least one field, or the last removed
         // character is the space after SET.
         sqlStr = sqlStr.substring(0, sqlStr.length() - 1);
         sqlStr += " WHERE " + pkName + "=?";
         params.add(pkValue);
         executeBoundUpdate(sqlStr, params);
     }
 
     //更新CBL某一段中电缆、端子的编号
     public void updateCBLSectNO(String secID, String cblNO, String endCblNO, String beginNO, String endNO, String operatorID, String trueNO) throws Exception {
         // Rewrites a section's pair and terminal lists and renames it. genSectNO pairs cblNO with
         // endCblNO to refill the bracket in trueNO. Example: cblNO "1", endCblNO "50" and trueNO
         // "S(9-9)" give the name "S(1-50)".
         String sectNO = genSectNO(cblNO, endCblNO, trueNO);
         sqlStr = "UPDATE CBL_CABLE_SECT SET BEGINCABLENO=?,ENDCABLENO=?,BEGINTERMINALNO=?"
                 + ",ENDTERMINALNO=?"
                 + ",CBL_SECT_NO=?,MODIFY_OP=?,MODIRY_DATE=SYSDATE"
                 + " WHERE CBL_SECT_ID=?";
         Debug.println(sqlStr);
         ArrayList params = new ArrayList();
         params.add(cblNO);
         params.add(endCblNO);
         params.add(beginNO);
         params.add(endNO);
         params.add(sectNO);
         params.add(operatorID);
         params.add(secID);
         executeBoundUpdate(sqlStr, params);
     }

     /**
      * Binds every entry as a string, so each must be a String or null or the cast fails. It runs
      * the statement on the shared connection and closes the shared pstmt in finally.
      */
     private void executeBoundUpdate(String sql, ArrayList params) throws SQLException {
         if (conn == null) {
             conn = getConnection();
         }
         pstmt = conn.prepareStatement(sql);
         try {
             // Positions are 1-based and follow list order.
             for (int i = 0; i < params.size(); i++) {
                 pstmt.setString(i + 1, (String) params.get(i));
             }
             pstmt.executeUpdate();
         } finally {
             pstmt.close();
         }
     }
 
 
     /**
      * 插入重连资源历史信息
      */
     public void InsertCuteHistory(Collection list) throws Exception {
         // Inserts one CBL_RECON_RES_HIS row per value object. No column list is given, so the
         // binding order must match the table's column order.
         Iterator it = list.iterator();
         CBL_RECON_RES_HISVO vo = null;
         if (conn == null || conn.isClosed()) {
             conn = getConnection();
         }
         // The loop adds 23 "?," and the closing "?)" a 24th placeholder: 21 values from the
         // object, then current time, "0" and a null date.
         sqlStr = "INSERT INTO CBL_RECON_RES_HIS VALUES(";
         for (int i = 1; i < 24; i++) {
             sqlStr += "?,";
         }
         sqlStr += "?)";
         Utility.log("sqlStr is:" + sqlStr);
         // One statement is prepared and reused for every object in the collection.
         pstmt = conn.prepareStatement(sqlStr);
         while (it.hasNext()) {
             vo = (CBL_RECON_RES_HISVO) it.next();
             pstmt.setString(1, vo.getField_RECON_PRJ_NO());
             // Null fields are bound with setNull of the matching SQL type instead of being
             // skipped, which keeps every later position aligned.
             if (vo.getField_RECON_TYPE() != null) {
                 pstmt.setString(2, vo.getField_RECON_TYPE());
             } else {
                 pstmt.setNull(2, Types.CHAR);
             }
             if (vo.getField_OLD_SECT_ID() != null) {
                 pstmt.setString(3, vo.getField_OLD_SECT_ID());
             } else {
                 pstmt.setNull(3, Types.CHAR);
             }
             if (vo.getField_OLD_SECT_NO() != null) {
                 pstmt.setString(4, vo.getField_OLD_SECT_NO());
             } else {
                 pstmt.setNull(4, Types.CHAR);
             }
             // Resource type ids are integers, so they are bound with setInt and null as INTEGER.
             if (vo.getField_OLD_RES_TYPE_ID() != null) {
                 pstmt.setInt(5, vo.getField_OLD_RES_TYPE_ID().intValue());
             } else {
                 pstmt.setNull(5, Types.INTEGER);
             }
             if (vo.getField_OLD_CONBOX_ID() != null) {
                 pstmt.setString(6, vo.getField_OLD_CONBOX_ID());
             } else {
                 pstmt.setNull(6, Types.CHAR);
             }
             if (vo.getField_OLD_CONBOX_NO() != null) {
                 pstmt.setString(7, vo.getField_OLD_CONBOX_NO());
             } else {
                 pstmt.setNull(7, Types.CHAR);
             }
             if (vo.getField_NEW_SECT_ID() != null) {
                 pstmt.setString(8, vo.getField_NEW_SECT_ID());
             } else {
                 pstmt.setNull(8, Types.CHAR);
             }
             if (vo.getField_NEW_SECT_NO() != null) {
                 pstmt.setString(9, vo.getField_NEW_SECT_NO());
             } else {
                 pstmt.setNull(9, Types.CHAR);
             }
             if (vo.getField_NEW_RES_TYPE_ID() != null) {
                 pstmt.setInt(10, vo.getField_NEW_RES_TYPE_ID().intValue());
             } else {
                 pstmt.setNull(10, Types.INTEGER);
             }
             if (vo.getField_NEW_CONBOX_ID() != null) {
                 pstmt.setString(11, vo.getField_NEW_CONBOX_ID());
             } else {
                 pstmt.setNull(11, Types.CHAR);
             }
             if (vo.getField_NEW_CONBOX_NO() != null) {
                 pstmt.setString(12, vo.getField_NEW_CONBOX_NO());
             } else {
                 pstmt.setNull(12, Types.CHAR);
             }
             if (vo.getField_OLD_BEGIN_CABLENO() != null) {
                 pstmt.setString(13, vo.getField_OLD_BEGIN_CABLENO());
             } else {
                 pstmt.setNull(13, Types.CHAR);
             }
             if (vo.getField_OLD_END_CABLENO() != null) {
                 pstmt.setString(14, vo.getField_OLD_END_CABLENO());
             } else {
                 pstmt.setNull(14, Types.CHAR);
             }
 
             if (vo.getField_NEW_BEGIN_CABLENO() != null) {
                 pstmt.setString(15, vo.getField_NEW_BEGIN_CABLENO());
             } else {
                 pstmt.setNull(15, Types.CHAR);
             }
             if (vo.getField_NEW_END_CABLENO() != null) {
                 pstmt.setString(16, vo.getField_NEW_END_CABLENO());
             } else {
                 pstmt.setNull(16, Types.CHAR);
             }
             if (vo.getField_OLD_BEGIN_TERMNO() != null) {
                 pstmt.setString(17, vo.getField_OLD_BEGIN_TERMNO());
             } else {
                 pstmt.setNull(17, Types.CHAR);
             }
             if (vo.getField_OLD_END_TERMNO() != null) {
                 pstmt.setString(18, vo.getField_OLD_END_TERMNO());
             } else {
                 pstmt.setNull(18, Types.CHAR);
             }
             if (vo.getField_NEW_BEGIN_TERMNO() != null) {
                 pstmt.setString(19, vo.getField_NEW_BEGIN_TERMNO());
             } else {
                 pstmt.setNull(19, Types.CHAR);
             }
             if (vo.getField_NEW_END_TERMNO() != null) {
                 pstmt.setString(20, vo.getField_NEW_END_TERMNO());
             } else {
                 pstmt.setNull(20, Types.CHAR);
             }
             if (vo.getField_OPERATOR() != null) {
                 pstmt.setString(21, vo.getField_OPERATOR());
             } else {
                 pstmt.setNull(21, Types.CHAR);
             }
             // The timestamp comes from the JVM clock, not the database clock.
             pstmt.setTimestamp(22, new Timestamp(System.currentTimeMillis()));
             // The last two columns are always "0" and a null date.
             pstmt.setString(23, "0");
             pstmt.setNull(24, Types.DATE);
             pstmt.executeUpdate();
         }
         pstmt.close();
     }
     
   //插入重连表明细表
     public void InsertCutOverDetail(CutOverDetailVO cutOverDetailVo) {
         
         // Writes one RECON_RES_DETAIL row. Null text fields are stored as empty strings, a null
         // cutover type as 0, and RECON_TIME comes from the database clock.
         String             newSectID            = "";
         String             sql                  = "INSERT INTO RECON_RES_DETAIL(RECON_PRJ_NO, " +
             "RECON_TYPE, IS_NEW_RES, IS_MAIN_RES, RES_TYPE_ID, RES_ID, RECON_TIME) " +
             "VALUES(?,?,?,?,?,?,sysdate)";
         Debug.println("sql is:" + sql);
         
         try {
             if (conn == null) {
                 conn = getConnection();
             }
             pstmt = conn.prepareStatement(sql);
             
             // Each field is checked separately so a null never reaches setString.
             if (cutOverDetailVo.getProjectNO() == null) {
                 pstmt.setString(1, "");
             } else {
                 pstmt.setString(1, cutOverDetailVo.getProjectNO());
             }
             // A non-null type must be numeric, or Long.parseLong throws NumberFormatException,
             // which is not caught here.
             if (cutOverDetailVo.getCutOverType() == null) {
                 pstmt.setLong(2, 0);
             } else {
                 pstmt.setLong(2, Long.parseLong(cutOverDetailVo.getCutOverType()));
             }
             if (cutOverDetailVo.getIsNewRes() == null) {
                 pstmt.setString(3, "");
             } else {
                 pstmt.setString(3, cutOverDetailVo.getIsNewRes());
             }
             if (cutOverDetailVo.getIsMainRes() == null) {
                 pstmt.setString(4, "");
             } else {
                 pstmt.setString(4, cutOverDetailVo.getIsMainRes());
             }
             if (cutOverDetailVo.getResTypeID() == null) {
                 pstmt.setString(5, "");
             } else {
                 pstmt.setString(5, cutOverDetailVo.getResTypeID());
             }
             if (cutOverDetailVo.getResID() == null) {
                 pstmt.setString(6, "");
             } else {
                 pstmt.setString(6, cutOverDetailVo.getResID());
             }
             
             pstmt.executeUpdate();
             pstmt.close();
         } catch (SQLException sqlerr) {
             // SQL failures are printed and rethrown as DAOSysException.
             sqlerr.printStackTrace();
             throw new DAOSysException(sqlerr.getMessage()+" ."+outdoors_error16+":"+sqlStr);
         }
     }
     
     //插入重连表明细表
     public void InsertCutOverDetail(CutOverDetailVO[] cutOverDetailVo) {
         // Inserts rows one at a time; an exception stops the loop after the rows already
         // executed.
         for(int i = 0; i < cutOverDetailVo.length; i++){
             InsertCutOverDetail(cutOverDetailVo[i]);
         }
     }

     //更新CABLE表中资源
    public void UpdateCblRes(String cSectID, int nResType, String sResID, int nType) {

        String sql = "";

    	// nType 0 rewrites the begin end of the section; any other value rewrites the end end.
    	if(nType == 0){
    	    sql = "UPDATE CBL_CABLE_SECT SET BEGIN_TYPE_ID=?,BEGIN_ID=?"
            + " WHERE CBL_SECT_ID=?";
    		}
    	else{
    	    sql = "UPDATE CBL_CABLE_SECT SET END_TYPE_ID=?,END_ID=?"
            + " WHERE CBL_SECT_ID=?";
    		}
        Debug.println("sql is:" + sql);
        
        try {
            if (conn == null) {
                conn = getConnection();
            }
            pstmt = conn.prepareStatement(sql);
            // The resource type is bound as an int, while ids are bound as strings.
            pstmt.setInt(1, nResType);
            pstmt.setString(2, sResID);
            pstmt.setString(3, cSectID);
            pstmt.executeUpdate();
            pstmt.close();
        } catch (SQLException sqlerr) {
            sqlerr.printStackTrace();
            throw new DAOSysException(sqlerr.getMessage()+" ."+outdoors_error16+":"+sqlStr);
        }
    }
    
    //查询设计新资源在老网中的资源ID
    public ArrayList getHisRes(String PrjNO,String SectID, String IsNew, String IsMainRes) throws AppException{
        
        // Returns a flat list of triples (res_type_id, res_id, recon_type) for live detail rows of
        // a project matching the main and new flags. The list size is three times the row count.
        ArrayList allNewRes = new ArrayList();
        
        try{
            if (conn == null) {
                conn = getConnection();
            }
            
            // All three filters are bound as parameters, so the comparison follows the column
            // types.
            String sql = "select * from recon_res_detail where is_main_res=? and is_new_res=? and recon_prj_no=?"
			                       + " and delete_state='0'";
            pstmt = conn.prepareStatement(sql);
            pstmt.setString(1, IsMainRes);
            pstmt.setString(2, IsNew);
            pstmt.setString(3, PrjNO);
            ResultSet rs = pstmt.executeQuery();
            // Each row adds exactly three entries, so callers read the list in steps of three.
            while(rs.next()){
                allNewRes.add(rs.getString("res_type_id"));
                allNewRes.add(rs.getString("res_id"));
                allNewRes.add(rs.getString("recon_type"));
            }
            rs.close();
            pstmt.close();
        } catch(SQLException sqlEx){
            sqlEx.printStackTrace();
            // SQL failures become AppException carrying only the SQLState; other failures carry
            // their message.
            throw new AppException(sqlEx.getSQLState());
        } catch (Exception e){
            e.printStackTrace();
            throw new AppException(e.getMessage());
        }

        return allNewRes;
    }
    


 //   插入重连表路由表
    public void InsertCutOverRoute(CutOverRouteVO cutOverRouteVo) {
        
        // Writes one RECON_ROUTE row. Null text fields are stored as empty strings, a null type as
        // 0, and RECON_TIME comes from the database clock.
        String             newSectID            = "";
        String             sql                  = "INSERT INTO RECON_ROUTE(RECON_PRJ_NO, " +
            "RECON_TYPE, IS_OLD_ROUTE, LINK_ID, RECON_TIME) " +
            "VALUES(?,?,?,?,sysdate)";
        Debug.println("sql is:" + sql);
        
        try {
            if (conn == null) {
                conn = getConnection();
            }
            pstmt = conn.prepareStatement(sql);
            
            if (cutOverRouteVo.getProjectNO() == null) {
                pstmt.setString(1, "");
            } else {
                pstmt.setString(1, cutOverRouteVo.getProjectNO());
            }
            // A non-null type must be numeric, or Long.parseLong throws NumberFormatException.
            if (cutOverRouteVo.getCutOverType() == null) {
                pstmt.setLong(2, 0);
            } else {
                pstmt.setLong(2, Long.parseLong(cutOverRouteVo.getCutOverType()));
            }
            if (cutOverRouteVo.getIsOldRoute() == null) {
                pstmt.setString(3, "");
            } else {
                pstmt.setString(3, cutOverRouteVo.getIsOldRoute());
            }
            if (cutOverRouteVo.getLinkID() == null) {
                pstmt.setString(4, "");
            } else {
                pstmt.setString(4, cutOverRouteVo.getLinkID());
            }
            
            pstmt.executeUpdate();
            pstmt.close();
        } catch (SQLException sqlerr) {
            sqlerr.printStackTrace();
            throw new DAOSysException(sqlerr.getMessage()+" ."+outdoors_error16+":"+sqlStr);
        }
    }
    
    // 插入重连表路由表

    public void InsertCutOverRoute(CutOverRouteVO[] cutOverRouteVo) {
        // Inserts the routes one by one; a failure stops the loop after the rows already executed.
        for(int i = 0; i < cutOverRouteVo.length; i++){
             InsertCutOverRoute(cutOverRouteVo[i]);
        }
    }


	/**
	 * Returns the LINK of the first project with the given name, or an empty string when none
	 * matches.
	 */
	public String QueryCutOverProjInfo(String projName) {
		PreparedStatement st = null;
		ResultSet rs = null;
		String sql = "";
		String link = "";
		sql = new StringBuffer()
				.append("SELECT TA.PRJ_ID,TA.PRJ_NAME,TA.LINK FROM IBSS_CUT_PRJINFO TA")
				.append(" WHERE TA.PRJ_NAME=?").toString();
		Debug.println("sql is:" + sql);

		try {
			if (conn == null) conn = getConnection();
			st = conn.prepareStatement(sql);
			st.setString(1, projName);
			rs = st.executeQuery();
			// Only the first row is read if several projects share the name.
			if (rs.next())
				link = rs.getString("LINK");
			rs.close();
			st.close();
		} catch (SQLException e) {
			e.printStackTrace();
			throw new DAOSysException(e.getMessage() + " ."
					+ PipeLineConstants.outdoors_error16 + ":" + sqlStr);
		}

		return link;
	}
	
	/**
	 * Advances a project's LINK only along the allowed steps 301 to 302, 304 to 305 and 307 to
	 * 308. Any other pair returns false, including a missing project, whose link reads as an empty
	 * string.
	 */
	public boolean UpdateCutOverProjInfo(String projName,String newLink) {
		PreparedStatement st = null;
		ResultSet rs = null;
		String sql = "";
		sql = new StringBuffer()
				.append("UPDATE IBSS_CUT_PRJINFO TA")
				.append(" SET TA.LINK=?")
				.append(" WHERE TA.PRJ_NAME=?").toString();
		Debug.println("sql is:" + sql);
		
		String oldlink="";
		// The current link is read first through QueryCutOverProjInfo, which also opens the shared
		// connection when needed.
		oldlink=this.QueryCutOverProjInfo(projName);
		 
		try {
			// Only these three step pairs lead to the update; newLink must not be null when the
			// old link matches a start value.
			if((oldlink.equals("301")&&newLink.equals("302"))||(oldlink.equals("304")&&newLink.equals("305"))||(oldlink.equals("307")&&newLink.equals("308"))){
				if (conn == null) conn = getConnection();
				st = conn.prepareStatement(sql);
				st.setString(1, newLink);
				st.setString(2, projName);
				rs = st.executeQuery();
				st.close();
			}
			else{
				// A disallowed step returns false without touching the database.
				return false;
			}
		} catch (SQLException e) {
			e.printStackTrace();
			throw new DAOSysException(e.getMessage() + " ."
					+ PipeLineConstants.outdoors_error16 + ":" + sqlStr);
		}

		return true;
	}
	

	/**
	 * 根据传入的资源，查询出它的关联资源；flag为true时附带类型名称和编号
	 * @param type	 资源类型
	 * @param id  	 资源标识 
	 */
	public String[] queryAllRes(String type, String id, boolean flag) {
		// Collects the resource and everything linked to it through queryAllResForCutOver as
		// type/id pairs. With flag false those pairs are returned as they are. With flag true each
		// pair becomes four entries: type, id, a type label and the resource number read from its
		// table.
		String[] resOut = null;

		ArrayList arrResOut = queryAllResForCutOver(type, id);
		// The plain form returns two entries per resource.
		if(flag == false)
		{
			resOut = (String[])arrResOut.toArray(new String[0]);
			return resOut;
		}
		
		
		ArrayList arrOut = new ArrayList();
		
		// The input is read as pairs, type at even index and id at the next.
		for(int i = 0;i < arrResOut.size()/2;i++)
		{
			String ct = (String)arrResOut.get(2 * i);
			String cid = (String)arrResOut.get(2 * i + 1);
			String ctName = "其他", sql = "";
			if(ct.equals("801")) 
			{
				sql = "select cbl_sect_no as no from cbl_cable_sect where cbl_sect_id=? and delete_state='0'";
				ctName = "电缆段";
			}
			else if(ct.equals("803")) 
			{
				sql = "select cnt_box_no as no from cbl_connect_box where cnt_box_id=? and delete_state='0'";
				ctName = "电交接箱";
			}
			else if(ct.equals("804")) 
			{
				sql = "select jnt_box_no as no from cbl_jnt_box where jnt_box_id=? and delete_state='0'";
				ctName = "电分线箱";
			}
			else if(ct.equals("808"))
			{
				sql = "select tie_in_no as no from cbl_tie_in where tie_in_id=? and delete_state='0'";
				ctName = "电缆接头";
			}
			else
			{
				// Types without a number lookup keep the default label and an empty number, so
				// they still produce a group of four.
				arrOut.add(ct);
				arrOut.add(cid);
				arrOut.add(ctName);
				arrOut.add("");
				continue ;
			}

			try 
			{
				if (conn == null) conn = getConnection();
				PreparedStatement st = conn.prepareStatement(sql);
				st.setString(1, cid);
				ResultSet rs = null;
				rs = st.executeQuery();
		    	// A resource missing or deleted in its table adds nothing, so the result can have
		    	// fewer groups than input pairs.
		    	if(rs.next()) 
	    		{ 
		    		arrOut.add(ct);
		    		arrOut.add(cid);
		    		arrOut.add(ctName);
		    		arrOut.add(rs.getString("no"));
	    		}
		    	rs.close();
		    	st.close();
			} 
			
			catch (SQLException e)
			{
				e.printStackTrace();
				// A SQL failure returns null instead of a partial array.
				return null;
			}
		}
		// The output is read in groups of four.
		resOut = (String[])arrOut.toArray(new String[0]);
    	return resOut;
	}

	


	/**
	 * 冻结资源及其关联资源
	 */
	public String[] lockAllRes(String type, String id) {
		
		// Locks the resource and the resources linked to it through lockAllResForCutOver and
		// returns the type/id pairs that were locked.
		String[] resOut = null;

		ArrayList arrResOut = lockAllResForCutOver(type, id);
		resOut = (String[])arrResOut.toArray(new String[0]);
    	return resOut;
	}
	
	/*
	 * 查询资源及沿电缆段关联的所有资源
	 */
    public ArrayList queryAllResForCutOver(String t, String id)
    {
    	// Depth-first walk along cable sections. Every call first adds its own type and id, so the
    	// result is a flat list of pairs starting with (t, id). A section (801) adds what its end
    	// object leads to; a gathering point (803, 804, 808) adds every live section that begins
    	// there; other types add only themselves. Example: box B with one section S ending at
    	// junction box J that starts no section gives [803, B, 801, S, 804, J].
    	ArrayList arrOut = new ArrayList();//存放资源类型及标识
    	String resType = "", resId = "";
    	PreparedStatement st = null;
 		ResultSet rs = null;
 		// The starting resource is added before any lookup, so even a failed query returns at
 		// least this pair.
 		arrOut.add(t);
 		arrOut.add(id);

    	try 
    	{
			if (conn == null) conn = getConnection();
	 		String sql = "";
	 		
	 		// A section leads to exactly one end object, found through its live row.
	 		if(t.equals("801"))//电缆段
    		{
				sql = "select a.end_type_id,a.end_id " +
				"  from cbl_cable_sect a " +
				" where a.cbl_sect_id = ? " +
				" and a.delete_state='0' ";
	    		
				st = conn.prepareStatement(sql);
				st.setString(1, id);
	    		rs = st.executeQuery();
	    		while(rs.next())
	    		{
	    			resType = rs.getString("end_type_id");
					resId = rs.getString("end_id");
					// The recursion uses the shared connection while this result set is open.
					ArrayList temp = queryAllResForCutOver(resType, resId);
					if(temp.size()>0)arrOut.addAll(temp);
	    		}
    		}
	 		else if(t.equals("803") || t.equals("804") || t.equals("808"))//电缆汇集点
    		{
				// A gathering point fans out to every live section that begins at it, whatever the
				// section's end type.
				sql = "select a.cbl_sect_id " +
				"  from cbl_cable_sect a" +
				" where a.begin_id = ? " + 
				" and a.delete_state='0' ";
				st = conn.prepareStatement(sql);
				st.setString(1, id);
	    		rs = st.executeQuery();
		    	while(rs.next())
				{
		    		// Each section found is walked as type 801.
		    		ArrayList temp = queryAllResForCutOver("801", rs.getString("cbl_sect_id"));
					if(temp.size()>0)arrOut.addAll(temp);
		    	}
    		}

	 		
    	} 
    	catch (SQLException e) 
    	{
			// On a SQL error the pairs gathered so far are returned.
			e.printStackTrace();
			return arrOut;
		}	
		finally
		{
			// Closes only this level's statement and result set; passing null for the connection
			// keeps the shared one open for the caller and for outer levels.
			cleanUp(null, st, rs);
		}		
	 	return arrOut;	
    }
    
	public ArrayList lockAllResForCutOver(String t, String id)
    {
    	// Same walk as queryAllResForCutOver, but each resource is locked with lockResForCutOver
    	// before it is added, and the walk continues from it only when the lock succeeds.
    	ArrayList arrOut = new ArrayList();//存放资源类型及标识
    	String resType = "", resId = "";
 		 
		//先锁住当前资源，成功后再沿电缆段递归锁住关联资源
    	if(lockResForCutOver(t, id) == true)
    	{
    		// Only a locked resource is added to the list.
    		arrOut.add(t);
			arrOut.add(id);
 
    		try 
    		{
    			if (conn == null) conn = getConnection();
    			PreparedStatement st = null;
    	 		ResultSet rs = null;
    	 		String sql = "";
    	 		
    	 		if(t.equals("801"))//电缆段
	    		{
    				sql = "select a.end_type_id,a.end_id "+ 
    				"  from cbl_cable_sect a "+
					" where a.cbl_sect_id = ? "+
					" and a.delete_state='0' ";
		    		
    				st = conn.prepareStatement(sql);
    				st.setString(1, id);
		    		rs = st.executeQuery();
		    		while(rs.next())
		    		{
						resType = rs.getString("end_type_id");
						resId = rs.getString("end_id");
						// Nested calls return null when their resource cannot be locked; those are
						// skipped and the walk goes on.
						ArrayList temp = lockAllResForCutOver(resType, resId);
						if(temp != null && temp.size()>0)arrOut.addAll(temp);
		    		}
	    		}
    	 		else if(t.equals("803") || t.equals("804") || t.equals("808"))//电缆汇集点
	    		{
    				sql = "select a.cbl_sect_id "+
    				"  from cbl_cable_sect a"+
					" where a.begin_id = ? "+
					" and a.delete_state='0' ";
    				st = conn.prepareStatement(sql);
    				st.setString(1, id);
		    		rs = st.executeQuery();
			    	while(rs.next())
					{
			    		ArrayList temp = lockAllResForCutOver("801", rs.getString("cbl_sect_id"));
						if(temp != null && temp.size()>0)arrOut.addAll(temp);
			    	}
	    		}
    	 		
    	 		// Statements are closed here on normal completion.
    	 		if(rs != null) rs.close();
        		if(st != null) st.close();
    	} 
    	catch (SQLException e) 
    	{
			// SQL errors are printed, and the pairs gathered so far are returned.
			e.printStackTrace();
		}	
	    	
    	return arrOut;
    	}
    	
    	// null tells the caller that the starting resource could not be locked.
    	return null;
    }
	
    /**
     * 解冻列表中的资源，列表按类型、标识成对存放
     */
    public boolean unlockAllRes(String sys[])
	{
		// Unlocks pairs taken two entries at a time as (type, id) and stops at the first failure,
		// returning false. An odd trailing entry is ignored because of the integer division.
		for(int i = 0;i < sys.length/2;i++)
		{
			// Earlier resources stay unlocked when a later one fails.
			if(!unlockResForCutOver(sys[2 * i], sys[2 * i + 1]))
				return false;
		}
    	return true;
	}
    
    /**
     * 释放被冻结的资源
     */
    public boolean unlockResForCutOver(String type,String id)
	{
    	// Collects the UPDATE statements for the type, each moving opr_state_id from the locked
    	// 170029 back to the free 170001 on live rows that are locked, then runs them in order
    	// with id as the single parameter. Unknown types collect nothing and return true.
    	String sql = "";
    	ArrayList sqlSet = new ArrayList();
    	
    	// A cable section releases itself and all its pairs.
    	if(type.equals("801"))//电缆段
    	{
    		sql = "update cbl_cable_sect set"+
			" opr_state_id=170001"+
    		" where cbl_sect_id=? and delete_state='0' "+
			" and opr_state_id=170029 ";
    		sqlSet.add(sql);
    		
    		sql = "update cbl_pair set"+
			" opr_state_id=170001"+
    		" where cable_sect_id=? and delete_state='0' "+
			" and opr_state_id=170029 ";
    		sqlSet.add(sql);
    	}
    	if(type.equals("802")) //电缆线对
    	{
    		sql = "update cbl_pair set"+
			" opr_state_id=170001"+
    		" where pair_id=? and delete_state='0' "+
			" and opr_state_id=170029 ";
			sqlSet.add(sql);
    	}
    	// A connection box releases itself, the shelves whose EQP_ID is the box, their modules and
    	// the terminals on those modules.
    	if(type.equals("803"))//电交接箱
    	{
    		sql = "update cbl_connect_box set"+
			" opr_state_id=170001"+
    		" where cnt_box_id=? and delete_state='0' "+
			" and opr_state_id=170029 ";
    		sqlSet.add(sql);
    		
    		sql = "update rme_cnct_shelf set"+
			" opr_state_id=170001"+
    		" where eqp_id=? and delete_state='0' "+
			" and opr_state_id=170029 ";
			sqlSet.add(sql);
			
			// Modules are found through live shelves of the box.
			sql = "update rme_module a set a.opr_state_id = 170001 where a.shelf_id in"+
			"(select shelf_id  from rme_cnct_shelf b "+
			"where b.eqp_id=? and b.delete_state='0') and a.delete_state='0' and "+
			"a.opr_state_id=170029";
			sqlSet.add(sql);
			
			sql="update rme_elec_term a set a.opr_state_id = 170001 "+
				"   where a.module_id in (select c.module_id "+
				"                           from rme_module c, rme_cnct_shelf b "+
				"                          where c.shelf_id = b.shelf_id "+
				"                                and b.eqp_id = ?"+
				"                                and c.delete_state = '0' "+
				"                                and b.delete_state = '0') "+
				"  and a.opr_state_id = 170029 "+
				"  and a.delete_state = '0'";
			sqlSet.add(sql);
    	}
    	// A junction box releases itself, modules and terminals, but not shelf rows.
    	if(type.equals("804")) //电分线箱
    	{
    		sql = "update cbl_jnt_box set"+
			" opr_state_id=170001 "+
    		" where jnt_box_id=? and delete_state='0'"+
			" and opr_state_id=170029 ";
			sqlSet.add(sql);
			
			sql = "update rme_module a set a.opr_state_id = 170001 where a.shelf_id in"+
			"(select shelf_id  from rme_cnct_shelf b "+
			"where b.eqp_id=? and b.delete_state='0') and a.delete_state='0' and "+
			"a.opr_state_id=170029";
			sqlSet.add(sql);
			
			sql="update rme_elec_term a set a.opr_state_id = 170001 "+
				"   where a.module_id in (select c.module_id "+
				"                           from rme_module c, rme_cnct_shelf b "+
				"                          where c.shelf_id = b.shelf_id "+
				"                                and b.eqp_id = ?"+
				"                                and c.delete_state = '0' "+
				"                                and b.delete_state = '0') "+
				"  and a.opr_state_id = 170029 "+
				"  and a.delete_state = '0'";
			sqlSet.add(sql);
    	}
    	if(type.equals("701"))//光缆段
    	{
    		sql = "update opt_optical_sect set"+
			" opr_state_id=170001"+
    		" where opt_sect_id=? and delete_state='0' "+
			" and opr_state_id=170029";
    		sqlSet.add(sql);
    		
    		sql = "update opt_pair set"+
			" opr_state_id=170001"+
    		" where opt_sect_id=? and delete_state='0' "+
			" and opr_state_id=170029";
    		sqlSet.add(sql);
    	}
    	if(type.equals("702")) //光纤
    	{
    		sql = "update opt_pair set"+
			" opr_state_id=170001"+
    		" where pair_id=? and delete_state='0' "+
			" and opr_state_id=170029";
			sqlSet.add(sql);
    	}
    	// Tie-ins are released only from the locked state, like the others.
    	if(type.equals("808"))//电缆接头
    	{
    		sql = "update cbl_tie_in a set a.opr_state_id = 170001 where a.tie_in_id=?" + 
    		" and a.delete_state='0' and a.opr_state_id=170029";
			sqlSet.add(sql);
    	}
    	
    	PreparedStatement st = null;
 		try {
 			if (conn == null) conn = getConnection();
 			
 			// Every statement has exactly one placeholder, the resource id.
 			for(int i = 0;i < sqlSet.size();i++)
 			{
 				sql = (String)sqlSet.get(i);
 				// The previous statement is closed before the next is prepared, so only one is
 				// open at a time.
 				if(st != null)st.close();
 				st = conn.prepareStatement(sql);
 				st.setString(1, id);
 				st.executeUpdate();
 				
 			}
 		} 
 		catch (SQLException e) 
 		{
 			e.printStackTrace();
 			// Returns false on a SQL error; statements earlier in the set may already have run.
 			return false;
 		}
 		finally
 		{
 			try
 			{
 				// The last statement is closed here; a failure while closing is ignored.
 				if(st != null)st.close();
 			}
 			catch(Exception e)
 			{}
 		}
 		
 		return true;
	}
    
    /**
     * 锁住资源(电缆段，电缆线对，电交接箱，电分线箱，模块，模块上的终端，电缆接头)
     */	
    public boolean lockResForCutOver(String type,String id)
	{
    	// Mirror of unlockResForCutOver: moves rows from the free 170001 to the locked 170029,
    	// only where they are free. True means every statement ran, even if none changed a row,
    	// such as for a resource that was already locked.
    	String sql = "";
    	ArrayList sqlSet = new ArrayList();
    	
    	// A section locks itself and all its live pairs.
    	if(type.equals("801"))//电缆段
    	{
    		sql = "update cbl_cable_sect set"+
			" opr_state_id=170029"+
    		" where cbl_sect_id=? and delete_state='0' "+
			" and opr_state_id=170001";
    		sqlSet.add(sql);
    		
    		sql = "update cbl_pair set"+
			" opr_state_id=170029"+
    		" where cable_sect_id=? and delete_state='0' "+
			" and opr_state_id=170001";
    		sqlSet.add(sql);
    	}
    	else if(type.equals("802")) //电缆线对
    	{
    		sql = "update cbl_pair set"+
			" opr_state_id=170029"+
    		" where pair_id=? and delete_state='0' "+
			" and opr_state_id=170001";
			sqlSet.add(sql);
    	}
    	else if(type.equals("803"))//电交接箱
    	{
    		sql = "update cbl_connect_box set"+
			" opr_state_id=170029"+
    		" where cnt_box_id=? and delete_state='0' "+
			" and opr_state_id=170001";
    		sqlSet.add(sql);
    		
    		sql = "update rme_cnct_shelf set"+
			" opr_state_id=170029"+
    		" where eqp_id=? and delete_state='0' "+
			" and opr_state_id=170001";
			sqlSet.add(sql);
			
			sql = "update rme_module a set a.opr_state_id = 170029 where a.shelf_id in"+
			"(select shelf_id  from rme_cnct_shelf b "+
			"where b.eqp_id=? and b.delete_state='0') and a.delete_state='0' and "+
			"a.opr_state_id=170001";
			sqlSet.add(sql);
			
			sql="update rme_elec_term a set a.opr_state_id = 170029 "+
				"   where a.module_id in (select c.module_id "+
				"                           from rme_module c, rme_cnct_shelf b "+
				"                          where c.shelf_id = b.shelf_id "+
				"                                and b.eqp_id = ?"+
				"                                and c.delete_state = '0' "+
				"                                and b.delete_state = '0') "+
				"  and a.opr_state_id = 170001 "+
				"  and a.delete_state = '0'";
			sqlSet.add(sql);
    	}
    	else if(type.equals("804")) //电分线箱
    	{
    		sql = "update cbl_jnt_box set"+
			" opr_state_id=170029"+
    		" where jnt_box_id=? and delete_state='0'"+
			" and opr_state_id=170001 ";
			sqlSet.add(sql);
			
			sql = "update rme_module a set a.opr_state_id = 170029 where a.shelf_id in"+
			"(select shelf_id  from rme_cnct_shelf b "+
			"where b.eqp_id=? and b.delete_state='0') and a.delete_state='0' and "+
			"a.opr_state_id=170001";
			sqlSet.add(sql);
			
			sql="update rme_elec_term a set a.opr_state_id = 170029 "+
				"   where a.module_id in (select c.module_id "+
				"                           from rme_module c, rme_cnct_shelf b "+
				"                          where c.shelf_id = b.shelf_id "+
				"                                and b.eqp_id = ?"+
				"                                and c.delete_state = '0' "+
				"                                and b.delete_state = '0') "+
				"  and a.opr_state_id = 170001 "+
				"  and a.delete_state = '0'";
			sqlSet.add(sql);
    	}
    	else if(type.equals("808"))
    	{
    		// The tie-in statement has no condition on the current state.
    		sql = "update cbl_tie_in a set a.opr_state_id = 170029 where a.tie_in_id=?" + 
    		" and a.delete_state='0'";
			sqlSet.add(sql);
    	}
    	else
    	{
    		// Unknown types return false, unlike unlockResForCutOver, which returns true for them.
    		return false;
    	}
    	    	
    	PreparedStatement st = null;
 		try {
 			if (conn == null) conn = getConnection();
 			
 			// Statements run in list order, each with the resource id as its only parameter.
 			for(int i = 0;i < sqlSet.size();i++)
 			{
 				sql = (String)sqlSet.get(i);
 				if(st != null)st.close();
 				st = conn.prepareStatement(sql);
 				st.setString(1, id);
 				st.executeUpdate();
 				
 			}
 		} 
 		catch (SQLException e) 
 		{
 			e.printStackTrace();
 			return false;
 		}
 		finally 
 		{
 			try
 			{
 				st.close();
 			}
 			catch(Exception e)
 			{}
 		}
 		
 		return true;
	}

    /**
     * 查询关联资源的子资源及使用这些子资源的业务
     */
    public String[] queryAllBusi(String id, String resId)
    {
    	// Works in three stages. It gathers linked resources as type/id pairs, expands each to
    	// sub-resources in groups of five (sub type, sub id, sequence, parent type, parent id)
    	// through querySubRes, and then lists for each sub-resource the products using it. The
    	// output holds groups of seven: the five sub-resource fields plus product id and product
    	// type, one group per product. Sub-resources with no product produce nothing.
    	ArrayList arrOutTemp;
    	ArrayList arrOut = new ArrayList();
    	// The linked resources include the starting one, since queryAllResForCutOver always adds
    	// it first.
    	arrOutTemp = queryAllResForCutOver(id, resId);
    	
    	ArrayList at = new ArrayList();
    	int i, j;
 
    	// Pairs are read two entries at a time; resources with no sub-resources add nothing.
    	for(i = 0;i < arrOutTemp.size()/2;i++)
    	{
    		at.addAll(querySubRes((String)arrOutTemp.get(i * 2), (String)arrOutTemp.get(i * 2 + 1)));
    	}

    	// Each sub-resource record spans five entries, type at offset 0 and id at offset 1.
    	for(i = 0;i < at.size()/5;i++)
    	{
    		ArrayList temp = queryBusiBySubRes((String)at.get(i * 5), (String)at.get(i * 5 + 1));
    		
    		// The five sub-resource fields are repeated for each product found.
    		for(j = 0;j < temp.size()/2;j++)
    		{
    			arrOut.add((String)at.get(i * 5));
    			arrOut.add((String)at.get(i * 5 + 1));
    			arrOut.add((String)at.get(i * 5 + 2));
    			arrOut.add((String)at.get(i * 5 + 3));
    			arrOut.add((String)at.get(i * 5 + 4));
    			arrOut.add((String)temp.get(j * 2));
    			arrOut.add((String)temp.get(j * 2 + 1));
    		}
    	}
    	
    	return (String[])arrOut.toArray(new String[0]);
    }

    /*
     * 查询有关联的子资源
     */
    public ArrayList querySubRes(String type, String resId)
    {
    	// A cable section (801) expands to its pairs with type 802 and LITTLE_PAIR_NO as the
    	// sequence. Connection boxes (803) and junction boxes (804) expand to electric terminals
    	// (type 315) on modules of shelves whose EQP_ID is the box, with position as the sequence.
    	// Other types return an empty list; a SQL error returns null.
    	PreparedStatement st = null;
 		ResultSet rs = null;
 		ArrayList arrOut = new ArrayList();
    	String sql = "", ct = "";
    	
    	// ct fixes the sub-resource type written into every record.
    	if(type.equals("801")) 
    	{
    		ct = "802";
    		sql = "select pair_id as id,little_pair_no as seq from cbl_pair where cable_sect_id=? and delete_state='0'";
    	}
    	else if(type.equals("803")) 
    	{
    		// Terminals are reached through live modules on live shelves of the box.
    		ct = "315";
    		sql = "select term_id as id,position as seq " +
    				"  from rme_elec_term a " +
    				" where a.module_id in (select c.module_id " +
    				"                           from rme_module c, rme_cnct_shelf b " +
    				"                          where c.shelf_id = b.shelf_id " +
    				"                                and b.eqp_id = ?" +
    				"                                and c.delete_state = '0' " +
    				"                                and b.delete_state = '0') "+				
					" and a.delete_state = '0'";
    	}
    	else if(type.equals("804")) 
    	{
    		ct = "315";
    		sql = "select term_id as id,position as seq " +
					"  from rme_elec_term a " +
					" where a.module_id in (select c.module_id " +
					"                           from rme_module c, rme_cnct_shelf b " +
					"                          where c.shelf_id = b.shelf_id " +
					"                                and b.eqp_id = ?" +
					"                                and c.delete_state = '0' " +
					"                                and b.delete_state = '0') "+
					" and a.delete_state = '0'";
    	}
    	else
    	{
    		// Unsupported types return an empty list without touching the database.
    		return arrOut;
    	}

    	try 
    	{
			if (conn == null) conn = getConnection();
			st = conn.prepareStatement(sql);
			st.setString(1, resId);
	    	rs = st.executeQuery();

	    	// Each row adds five entries, ending with the parent's type and id as passed in.
	    	while(rs.next())
			{
	    		arrOut.add(ct);
	    		arrOut.add(rs.getString("id"));
	    		arrOut.add(rs.getString("seq"));
	    		arrOut.add(type);
	    		arrOut.add(resId);
	    	}
	    	rs.close();
	    	st.close();
		} 
    	catch (SQLException e)
    	{
			e.printStackTrace();
			// null here, unlike the empty list above, marks a failed query.
			return null;
		}

    	return arrOut;
    }
    
    /*
     * 查询该子资源被何种业务使用
     */
    public ArrayList queryBusiBySubRes(String type, String resId)
    {
    	// Follows resource link, access, product relation and product, treating a null
    	// delete_state as live through nvl, and returns (prod_id, prod_type_id) pairs. A SQL error
    	// returns null.
    	PreparedStatement st = null;
 		ResultSet rs = null;
 		ArrayList arrOut = new ArrayList();

    	// Both the resource type and id are bound, so the same id under another type does not
    	// match.
    	String sql = 
    		"select d.prod_id,d.prod_type_id " +
    		"  from asn_res_link a, asn_access b, asn_prod_res_rela c, asn_prod d " +
    		" where a.res_type_id=? " +
    		"   and a.res_id=? " +
    		"   and a.link_id=b.link_id " +
    		"   and b.access_id=c.access_id " +
    		"   and c.prod_id=d.prod_id " +
    		"   and nvl(a.delete_state,'0')='0' " +
    		"   and nvl(b.delete_state,'0')='0' " +
    		"   and nvl(c.delete_state,'0')='0' " +
    		"   and nvl(d.delete_state,'0')='0' ";

	    try 
	    {
			if (conn == null) conn = getConnection();
			st = conn.prepareStatement(sql);
			st.setString(1, type);
			st.setString(2, resId);
	    	rs = st.executeQuery();

	    	// Each row adds two entries; a product reached through several links appears several
	    	// times.
	    	while(rs.next())
			{
	    		arrOut.add(rs.getString("prod_id"));
	    		arrOut.add(rs.getString("prod_type_id"));
	    	}
	    	rs.close();
	    	st.close();
		} 
	    catch (SQLException e)
	    {
			e.printStackTrace();
			return null;
		}
    	return arrOut;
    }


    /*
     * 查询与电交接箱相连的电缆段信息，delState为0时查以该箱为终点的电缆段，否则查以该箱为起点的电缆段
     */
    public String[] queryCblToCntBox(String type, String resId, int delState)
    {
    	// Only connection boxes (803) are handled; other types return null. delState 0 lists live
    	// sections ending at the box, tagged "M"; any other value lists sections starting there,
    	// tagged "S". Each section adds eight entries: tag, id, number, cable id, begin and end
    	// pair lists, and begin and end terminal lists.
    	if(!type.equals("803")) return null;
    	
    	PreparedStatement st = null;
 		ResultSet rs = null;
 		ArrayList arrOut = new ArrayList();
    	String sql = "";

    	// Despite its name, delState only chooses the direction; deleted rows are always excluded.
    	if(delState == 0)
    	{
			sql = "select cbl_sect_id,cbl_sect_no,cbl_id,begincableno,endcableno,beginterminalno,endterminalno "+
					"   from cbl_cable_sect  where end_type_id='803' and end_id=? and delete_state='0' ";
    	}
    		
    	else
    		sql = "select cbl_sect_id,cbl_sect_no,cbl_id,begincableno,endcableno,beginterminalno,endterminalno "+
				"   from cbl_cable_sect  where begin_type_id='803' and begin_id=? and delete_state='0' ";

    	try 
    	{
			if (conn == null) conn = getConnection();
			st = conn.prepareStatement(sql);
			st.setString(1, resId);
	    	rs = st.executeQuery();

	    	while(rs.next())
			{
	    		// The tag is the same for every row of one call.
	    		arrOut.add(delState== 0?"M":"S");
	    		arrOut.add(rs.getString("cbl_sect_id"));
	    		arrOut.add(rs.getString("cbl_sect_no"));
	    		arrOut.add(rs.getString("cbl_id"));
	    		arrOut.add(rs.getString("begincableno"));
	    		arrOut.add(rs.getString("endcableno"));
	    		arrOut.add(rs.getString("beginterminalno"));
	    		arrOut.add(rs.getString("endterminalno"));
	    	}
	    	rs.close();
	    	st.close();
		} 
    	catch (SQLException e)
    	{
			e.printStackTrace();
			return null;
		}

    	return (String[])arrOut.toArray(new String[0]);
    }
    
    /**
     * Same listing as queryCblToCntBox, for racks (type 302); end 0 gives sections ending at the
     * rack, tagged "M", and any other value sections starting there, tagged "S".
     */
    public String[] queryCblToRack(String wayType,String rackId,int end) {
    	// The local sqlStr shadows the shared field, so this method leaves the field untouched.
    	String sqlStr = "";
    	String[] lineIds = null;
    	// A null wayType throws NullPointerException; other types return null.
    	if(!wayType.equals("302"))return null;
    	ArrayList list = new ArrayList();
    	ResultSet rs = null;
    	if(end==0)
    		sqlStr = "select cbl_sect_id,cbl_sect_no,cbl_id,begincableno,endcableno,beginterminalno,endterminalno from cbl_cable_sect where end_type_id='302' and end_id=? and delete_state='0'";
    	else
    		sqlStr = "select cbl_sect_id,cbl_sect_no,cbl_id,begincableno,endcableno,beginterminalno,endterminalno from cbl_cable_sect where begin_type_id='302' and begin_id=? and delete_state='0'";
    	try {
    		if (conn == null)
    			conn = this.getConnection();
    		PreparedStatement stmt = conn.prepareStatement(sqlStr);
    		stmt.setString(1, rackId);
    		rs = stmt.executeQuery();
    		while (rs.next()) {
    			// Eight entries per section, in the same order as queryCblToCntBox.
    			list.add((end==0)?"M":"S");
    			list.add(rs.getString("cbl_sect_id"));
    			list.add(rs.getString("cbl_sect_no"));
    			list.add(rs.getString("cbl_id"));
    			list.add(rs.getString("begincableno"));
    			list.add(rs.getString("endcableno"));
    			list.add(rs.getString("beginterminalno"));
    			list.add(rs.getString("endterminalno"));
    		}
    		rs.close();
    		stmt.close();
    	} catch (SQLException e) {
    		e.printStackTrace();
    		return null;
    	}
    	lineIds = (String[]) list.toArray(new String[0]);
    	return lineIds;
    }

    
    /**
     * For each index, takes the optic terminal id from the old and the new conjunction records
     * (the A side when its A type is 317, otherwise the B side). It then re-points jumper lines in
     * rme_optic_line from the old terminal to the new one, at both the A and Z ends. alResBID must
     * be at least as long as alResAID.
     */
    public void DelTPTConnect(ArrayList alResAID, ArrayList alResBID)
    {
    	String strAddNewRec = "";
    	String strOldOptTerm = "";
    	String strNewOptTerm = "";
    	String field_RESA_ID = "";
    	OPT_CONJUNCTIONVO olv = null;
    	OPT_CONJUNCTIONVO nlv = null;
    	SimpleDAO simpleDao = new SimpleDAO();
    	try
    	{
    		// Records are paired by index between the two lists.
    		for(int i = 0; i < alResAID.size(); i++){
    			olv = (OPT_CONJUNCTIONVO)alResAID.get(i);
    			nlv = (OPT_CONJUNCTIONVO)alResBID.get(i);
    			// The A-side type decides which side holds the terminal, for the old and the new
    			// record alike.
    			if (olv.getField_RES_TYPEA_ID().intValue() == 317) 
    			    field_RESA_ID = olv.getField_RESA_ID();
    			else
    			    field_RESA_ID = olv.getField_RESB_ID();
    			if (nlv.getField_RES_TYPEA_ID().intValue() == 317) 
    			    strNewOptTerm = nlv.getField_RESA_ID();
    			else
    			    strNewOptTerm = nlv.getField_RESB_ID();
    			
    			if(strNewOptTerm != "")
    			{
    				// Lines whose A end is the old terminal now start at the new terminal.
    				strAddNewRec = "update rme_optic_line l set l.a_id = ? where l.delete_state = '0' and l.a_id = ?";
    				PreparedStatement stmt = simpleDao.setPreSQL(strAddNewRec);
    				stmt.setString(1, strNewOptTerm);
    				stmt.setString(2, field_RESA_ID);
    				simpleDao.executePreSQL();
    				// The same re-pointing is done for the Z end.
    				strAddNewRec = "update rme_optic_line l set l.z_id = ? where l.delete_state = '0' and l.z_id = ?";
    				stmt = simpleDao.setPreSQL(strAddNewRec);
    				stmt.setString(1, strNewOptTerm);
    				stmt.setString(2, field_RESA_ID);
    				simpleDao.executePreSQL();
    			}
    		}
    	}
    	catch(Exception e){
    		// Errors are printed, not rethrown; the first failure stops the loop.
    		e.printStackTrace();
    	}
    	finally{
    		// SimpleDAO cleanup runs even after a failure.
    		simpleDao.cleanUp();
    	}
    }    
    
    /**
     * Only the optical-section type constant builds a query. The union finds every conjunction
     * where one of the section's fibers sits on side A or side B and reports the other side's type
     * and id. Each row becomes a ConnectionInfoVO holding the fiber as main object (type 702), the
     * far resource with its number, the optical road through the fiber, and, when hasParent is
     * "1", the far resource's top parent from getParentRes.
     */
    public ArrayList queryResConnectInfo(String strResType, String strResID, String strDelstat,String hasParent)
    {
    	String sqlStr = "";
    	// strResType must be numeric, or Integer.valueOf throws before the try block.
    	switch(Integer.valueOf(strResType).intValue()){
    	case CONST_OBJECT_OPT_OPTICAL_SECT://光缆段
    		sqlStr = "select b.pair_id,b.pair_no,a.res_typeb_id res_type,a.resb_id res_id from opt_conjunction a,opt_pair b where b.opt_sect_id=? and a.resa_id=b.pair_id and a.delete_state=?"
    				  + " union "
    				  + "select b.pair_id,b.pair_no,a.res_typea_id res_type,a.resa_id res_id from opt_conjunction a,opt_pair b where b.opt_sect_id=? and a.resb_id=b.pair_id and a.delete_state=?";
    		break;
    	}

        ResultSet rs = null;
        ArrayList dataList = new ArrayList();
     
        // A local conn shadows the shared field; it is taken new and closed in cleanUp, leaving
        // the shared connection alone.
        Connection conn = null;
        PreparedStatement stmt = null;
        
       
    	try {
    		// This method always takes its own connection instead of reusing the shared one.
    		conn = this.getConnection();
    		stmt = conn.prepareStatement(sqlStr);
    		if (sqlStr.length() > 0) {
    			stmt.setString(1, strResID);
    			stmt.setString(2, strDelstat);
    			stmt.setString(3, strResID);
    			stmt.setString(4, strDelstat);
    		}
    		// Both halves of the union bind the same section and delete state.
    		rs = stmt.executeQuery();
    		while (rs.next()) 
    		{
    			ConnectionInfoVO ci = new ConnectionInfoVO();
    			ci.SetMObjId(rs.getString("pair_id"));
    			ci.SetMObjNo(rs.getString("pair_no"));
    			ci.SetMType(702);
    			int iLType = rs.getInt("res_type");
    			String strLObjID = rs.getString("res_id");
    			ci.SetLObjId(strLObjID);
    			ci.SetLType(iLType);
    			// The far resource's number is read according to its type through getResNo.
    			ci.SetLObjNo(this.getResNo(iLType,strLObjID));
    			
    			// 添加查询级联光路属性
    			String optRoadId = this.GetOptRoadByPair(rs.getString("pair_id"));
    			// The road number and name are both read with type 1008 from the road id found for
    			// the fiber.
    			ci.setStrOptRoadID(optRoadId);
    			ci.setStrOptRoadNo(this.getResNo(1008, optRoadId));
    			ci.setStrOptRoadName(this.getResName(1008, optRoadId));
    			// 添加上层设备类型和ID
    			if(hasParent.equals("1")){
    				// getParentRes returns type "0" and a null id when nothing is found.
    				String[] strs = this.getParentRes(iLType, strLObjID);
    				String strMPTopType = strs[0];
    				int MPTopType = 0;
    				// The parent type is parsed only when present; it stays 0 otherwise.
    				if(strMPTopType != null && strMPTopType != "")
    					MPTopType = Integer.valueOf(strMPTopType).intValue();
    				
    				ci.SetLParentTopType(MPTopType);
    				ci.SetLParentTopObjID(strs[1]);
    				ci.SetLParentTopObjNo(this.getResNo(MPTopType, strs[1]));
    			}
    			dataList.add(ci);
    		}
    		rs.close();
    	} catch (Exception e) {
    		// Any failure returns the rows built so far; the finally block still closes
    		// everything.
    		return dataList;
    	} finally {
    	    cleanUp(conn, stmt, rs);
    	}
        return dataList;
    }
    
    /**
     * 把资源strResType(strResID)下的线缆连接全部删除掉
     */
    public static ArrayList deleteResConnectInfo(String strResType,String strResID,String strOldDelstat,String strNewDelstat) throws Exception{
    	// Static: only optical sections ("701") are accepted, and any other type throws. It sets
    	// delete_state from strOldDelstat to strNewDelstat on all conjunctions touching the
    	// section's fibers, side A first and then side B. Errors are swallowed, and the returned
    	// list is never filled.
    	String sqlStr1 = "";
    	String sqlStr2 = "";
    	// A null strResType throws NullPointerException here.
    	if(!strResType.equals("701")){
    		throw new Exception("ResCuteDAO.deleteResConnectInfo只支持光缆段");
    	}
    	//光缆段
    	sqlStr1 = "update opt_conjunction set delete_state=? where resa_id in(select pair_id from opt_pair where opt_sect_id=?) and delete_state=?";
    	// The second statement covers fibers recorded on the B side.
    	sqlStr2 = "update opt_conjunction set delete_state=? where resb_id in(select pair_id from opt_pair where opt_sect_id=?) and delete_state=?";

    	ArrayList dataList = new ArrayList();
    	SimpleDAO simpleDao = new SimpleDAO();
    	try {
    		// Both updates run through the same SimpleDAO, which is cleaned up in finally.
    		PreparedStatement stmt = simpleDao.setPreSQL(sqlStr1);
    		stmt.setString(1, strNewDelstat);
    		stmt.setString(2, strResID);
    		stmt.setString(3, strOldDelstat);
    		simpleDao.executePreSQL();
    		stmt = simpleDao.setPreSQL(sqlStr2);
    		stmt.setString(1, strNewDelstat);
    		stmt.setString(2, strResID);
    		stmt.setString(3, strOldDelstat);
    		simpleDao.executePreSQL();
    	} catch (Exception e) {
    		// A failure returns the empty list without rethrowing.
    		return dataList;
    	} finally {
    	    simpleDao.cleanUp();
    	}
        return dataList;
    }
    
    /**
     * Static: sets opr_state_id of one fiber (type 702); any other type throws. Errors during the
     * update are swallowed.
     */
    public static void updateOprState(int type,String pairId,String strOprid) throws Exception{
    	String sqlStr1 = "";
    
    	// The switch accepts only 702.
    	switch(type){
    	case 702://纤芯
    		sqlStr1 = "update opt_pair set opr_state_id=? where pair_id = ?";
    		break;
    	default:
    		throw new Exception("ResCuteDAO.deleteResConnectInfo只支持纤芯");
    	}

    
    	SimpleDAO simpleDao = new SimpleDAO();
    	try {
    		PreparedStatement stmt = simpleDao.setPreSQL(sqlStr1);
    		stmt.setString(1, strOprid);
    		stmt.setString(2, pairId);
    		simpleDao.executePreSQL();
    	} catch (Exception e) {
    		// A failure returns silently after cleanup.
    		return;
    	} finally {
    	    simpleDao.cleanUp();
    	}
    }
    
    /**
     * <p>Title: 根据以新替换旧的纤芯ID对应关系表，自动修改关联数据。
     * 包括：逻辑光通道字段 A_TERM‘；逻辑光通道字段 Z_TERM‘;
     * 及其路由上节点包含旧纤芯所在的逻辑光通道路由节点修改成新纤芯ID</p>
     */
    public void UpdateOptLogicPairByChangeTerm(ArrayList alResAID, ArrayList alResBID)
    {
    	// For each pair of old and new conjunction records, picks the old and new terminal ids as
    	// DelTPTConnect does. It asks the database function getParentIDByTerm for the new id's
    	// parent and parses the four characters at index 4 to 7 of that result as its type id. It
    	// then re-points logical pairs' A and Z terminals and route nodes from the old id to the
    	// new one, together with that type and parent.
    	String strAddNewRec = "";
    	String strOldOptTerm = "";
    	String strNewOptTerm = "";
    	String field_RESA_ID = "";
    	
    	String strTypeAndId = "";
    	int iTypeID = 0;
    	
    	SimpleDAO simpleDao = new SimpleDAO();
    	try
    	{
    		// Records are paired by index, so alResBID must be at least as long as alResAID.
    		for(int i = 0; i < alResAID.size(); i++){
    			OPT_CONJUNCTIONVO olv = (OPT_CONJUNCTIONVO)alResAID.get(i);
    			OPT_CONJUNCTIONVO nlv = (OPT_CONJUNCTIONVO)alResBID.get(i);
    			// The side whose type is 317 is taken as the terminal.
    			if (olv.getField_RES_TYPEA_ID().intValue() == 317) 
    			    field_RESA_ID = olv.getField_RESA_ID();
    			else
    			    field_RESA_ID = olv.getField_RESB_ID();
    			if (nlv.getField_RES_TYPEA_ID().intValue() == 317) 
    			    strNewOptTerm = nlv.getField_RESA_ID();
    			else
    			    strNewOptTerm = nlv.getField_RESB_ID();
    			if(strNewOptTerm != "")
    			{
                    /*修改逻辑光通道字段 a_term 和 z_term*/
                    // 查询纤芯所属设备类型和ID
                    strAddNewRec = "select getParentIDByTerm(?) resid from dual";
                    // The parent lookup runs through SimpleDAO as a plain select from dual.
                    PreparedStatement stmt = simpleDao.setPreSQL(strAddNewRec);
                    stmt.setString(1, strNewOptTerm);
                    ResultSet rs = stmt.executeQuery();
                    // If several rows came back, the last one would win.
                    while(rs.next()){
                        strTypeAndId = rs.getString("resid");
                    }
                    rs.close();
                    // The type slice needs at least eight characters. Example: characters "0317"
                    // at index 4 to 7 give type 317.
                    if(strTypeAndId != ""){
                        iTypeID = Integer.parseInt(strTypeAndId.substring(4, 8));
                    }
                    // update a_term
                    strAddNewRec = "update opt_logic_opt_pair p set p.a_term = ?, p.a_res_type_id = ?,p.a_device_id = ?  where p.delete_state = '0' and p.a_term = ?";
                    // Logical pairs whose A terminal is the old id get the new terminal, its type
                    // and its parent.
                    stmt = simpleDao.setPreSQL(strAddNewRec);
                    stmt.setString(1, strNewOptTerm);
                    stmt.setInt(2, iTypeID);
                    stmt.setString(3, strTypeAndId);
                    stmt.setString(4, field_RESA_ID);
                    simpleDao.executePreSQL();
                    // update z_term
                    strAddNewRec = "update opt_logic_opt_pair p set p.z_term = ?, p.z_res_type_id = ?,p.z_device_id = ?  where p.delete_state = '0' and p.z_term = ?";
                    stmt = simpleDao.setPreSQL(strAddNewRec);
                    stmt.setString(1, strNewOptTerm);
                    stmt.setInt(2, iTypeID);
                    stmt.setString(3, strTypeAndId);
                    stmt.setString(4, field_RESA_ID);
                    simpleDao.executePreSQL();
                    
                    /*修改光逻辑电路占用的原有纤芯所属光缆段的节点到替换为纤芯*/
                    strAddNewRec = "update opt_logic_pair_route r set r.node_id = ?, r.root_type_id = ?, r.root_id = ? where r.delete_state = '0' and r.node_id = ?";
                    // Route nodes on the old id are switched to the new id, with root type and
                    // root id from the same lookup.
                    stmt = simpleDao.setPreSQL(strAddNewRec);
                    stmt.setString(1, strNewOptTerm);
                    stmt.setInt(2, iTypeID);
                    stmt.setString(3, strTypeAndId);
                    stmt.setString(4, field_RESA_ID);
                    simpleDao.executePreSQL();			    
    			}
    		}
    	}
    	catch(Exception e){
    		e.printStackTrace();
    	}
    	finally{
    		simpleDao.cleanUp();
    	}
    }


    /**
     * <p>Title: 更新光逻辑电路路由集合</p>
     * <p>Description: 为每对旧、新纤芯ID增加新替换进来的纤芯的路由关系，保存到OPT_LOGIC_PAIR_ROUTE表</p>
     */
    public void UpdateOptLogicPairRoute(ArrayList alOldPairId, ArrayList alNewPairId)
    {
    	// Does nothing for an empty list or lists of different sizes; otherwise pairs entries by
    	// index and inserts each new fiber into the routes that pass through the old one.
    	ArrayList lst = alOldPairId;
    	ArrayList newlst = alNewPairId;
    	
    	// Both guards return before any database work.
    	if(lst.size() == 0)return;
    	if(lst.size() != newlst.size())return;
    	
    	for(int i=0;i<lst.size();i++){
    	    // Entries are turned to strings with toString, so they must not be null.
    	    this.UpdateOptLogicPairRouteByInsertNewPair(lst.get(i).toString(),newlst.get(i).toString());
    	}
    }


	//查询资源strResID的资源类型为strResType的最顶级父类资源类型及ID
	public String[] getParentRes(int strResType, String strResID){

		// Returns [type, id] of the top parent. For an electric (315) or optic (317) terminal it
		// is the shelf's equipment, or the rack (302) when the shelf sits in one. For a port (310)
		// it is the rack of its shelf, for a cable pair (802) its section (801), and for a fiber
		// (702) its optical section (701). The type defaults to "0" and the id to null when
		// nothing is found or the type is unknown.
		SimpleDAO simpleDao = new SimpleDAO();
		String[] strs = new String[2];
		// The default type "0" lets callers test for a missing parent without a null check.
		strs[0] = "0";
		try{
			ResultSet rs = null;
			String sqlStr = null;
			int iEqpType = 0;
			String EqpId = null;
			String sParentType = "0";
			   // Terminals reach their equipment through module and shelf.
			   if(strResType == 315){//employ module id to get next-level id
					sqlStr = (new StringBuffer()).append("SELECT A.EQP_TYPE_ID,A.EQP_ID,A.RACK_ID FROM RME_CNCT_SHELF A, RME_MODULE B, RME_ELEC_TERM C ").append(" WHERE B.SHELF_ID=A.SHELF_ID ").append(" AND B.MODULE_ID=C.MODULE_ID ").append(" AND C.TERM_ID=? ").append(" AND A.DELETE_STATE='0' ").append(" AND B.DELETE_STATE='0' ").append(" AND C.DELETE_STATE='0'").toString();
					PreparedStatement pstmt = simpleDao.setPreSQL(sqlStr);
					pstmt.setString(1, strResID);
					rs = pstmt.executeQuery();
				   if(rs.next())
				   {
				        iEqpType = rs.getInt("EQP_TYPE_ID");
				        EqpId =  rs.getString("EQP_ID");
				        String strRackId = rs.getString("RACK_ID");
				        // A null RACK_ID means the shelf's equipment is the top parent; otherwise
				        // the rack id replaces it with type 302.
				        if(strRackId == null){
				        	sParentType = Integer.toString(iEqpType);
				        }
				        else{//如果是设备上托盘上
				        	sParentType = "302";
				        	EqpId = strRackId;
				        }
				        strs[0] = sParentType;
				        strs[1] = EqpId;
				   }
				   rs.close();
			   }
			   else if (strResType == 310)//电子配线架
           	{
           		// Ports reach their rack through shelf, slot and card; null delete states count as
           		// live.
           		sqlStr = (new StringBuffer()).append("SELECT '302' AS EQP_TYPE_ID,H.RACK_ID AS EQP_ID ").append(" FROM RME_SHELF H ,RME_SLOT L ,RME_SLOT_CARD SC,RME_PORT T").append(" WHERE H.SHELF_ID=L.SHELF_ID").append(" AND L.SLOT_ID=SC.SLOT_ID").append(" AND SC.CARD_ID=T.CARD_ID").append(" AND T.PORT_ID=?").append(" AND NVL(H.DELETE_STATE,'0')='0'").append(" AND NVL(L.DELETE_STATE,'0')='0'").append(" AND NVL(SC.DELETE_STATE,'0')='0'").append(" AND NVL(T.DELETE_STATE,'0')='0'").toString();
           		PreparedStatement pstmt = simpleDao.setPreSQL(sqlStr);
           		pstmt.setString(1, strResID);
           		rs = pstmt.executeQuery();
				   if(rs.next())
				   {
					    iEqpType = rs.getInt("EQP_TYPE_ID");
					    EqpId =  rs.getString("EQP_ID");
					    
					    sParentType = Integer.toString(iEqpType);
					
					strs[0] = sParentType;
					strs[1] = EqpId;
				   }
				    rs.close();
           	}
			   else if(strResType == 802){//电缆纤芯所属电缆段的电缆段ID
					// The type is fixed as 801 in the query, so a found pair always reports type
					// 801.
					sqlStr = (new StringBuffer()).append("SELECT '801' AS EQP_TYPE_ID,CABLE_SECT_ID AS EQP_ID ").append(" FROM CBL_PAIR A ").append(" WHERE A.PAIR_ID=? ").append(" AND A.DELETE_STATE='0'").toString();
					PreparedStatement pstmt = simpleDao.setPreSQL(sqlStr);
					pstmt.setString(1, strResID);
					rs = pstmt.executeQuery();
					if(rs.next())
					{
					     iEqpType = rs.getInt("EQP_TYPE_ID");
					     EqpId =  rs.getString("EQP_ID");
					      
					     sParentType = Integer.toString(iEqpType);
					}
				    rs.close();
				    strs[0] = sParentType;
				    strs[1] = EqpId;
				    // Cable pairs return early; the finally block still cleans up.
				    return strs;
			   }
			   else if(strResType == 317){//光配线架端子
				// Optic terminals follow the same path as electric ones through RME_OPTIC_TERM.
				sqlStr = (new StringBuffer()).append("SELECT A.EQP_TYPE_ID,A.EQP_ID,A.RACK_ID FROM RME_CNCT_SHELF A, RME_MODULE B, RME_OPTIC_TERM C ").append(" WHERE B.SHELF_ID=A.SHELF_ID ").append(" AND B.MODULE_ID=C.MODULE_ID ").append(" AND C.TERM_ID=? ").append(" AND A.DELETE_STATE='0' ").append(" AND B.DELETE_STATE='0' ").append(" AND C.DELETE_STATE='0'").toString();
				PreparedStatement pstmt = simpleDao.setPreSQL(sqlStr);
				pstmt.setString(1, strResID);
				rs = pstmt.executeQuery();
				if(rs.next())
				{
				     iEqpType = rs.getInt("EQP_TYPE_ID");
				     EqpId =  rs.getString("EQP_ID");
				     String strRackId = rs.getString("RACK_ID");
				     if(strRackId == null){
				     	sParentType = Integer.toString(iEqpType);
				     }
				     else{//如果是设备上托盘上
				     	sParentType = "302";
				     	EqpId = strRackId;
				     }
				     strs[0] = sParentType;
					strs[1] = EqpId;
				}
			    rs.close();
			   }
			   else if(strResType == 702){//光缆纤芯所属光缆段的光缆段ID
					// Fibers report their optical section with the fixed type 701.
					sqlStr = (new StringBuffer()).append("SELECT '701' AS EQP_TYPE_ID,OPT_SECT_ID AS EQP_ID ").append(" FROM OPT_PAIR A ").append(" WHERE A.PAIR_ID=? ").append(" AND A.DELETE_STATE='0'").toString();
					PreparedStatement pstmt = simpleDao.setPreSQL(sqlStr);
					pstmt.setString(1, strResID);
					rs = pstmt.executeQuery();
					if(rs.next())
					{
					     iEqpType = rs.getInt("EQP_TYPE_ID");
					     EqpId =  rs.getString("EQP_ID");
					      
					     sParentType = Integer.toString(iEqpType);
					}
				    rs.close();
				    strs[0] = sParentType;
				    strs[1] = EqpId;
				    return strs;
			   }
		}
		catch(Exception e){
			e.printStackTrace();
		}
		finally{
			simpleDao.cleanUp();
		}
		// On error or an unknown type the defaults are returned.
		return strs;
	}


	//判断strResID的开始点还是终点是beginID的id resType:表示资源类型=701的时候为光缆段
	public boolean IsSectEndOrBeg(int strResType, String strResID, String beginID){
		// Returns true only when the optical section's BEGIN_ID equals beginID. A missing section,
		// a different begin or a SQL error give false.
		boolean boSectEnd = false;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String sqlStr1 = "";
		String sqlStr2 = "";
		
		//701 光缆段
		String strLinkID = "";
		String strBegin = "";
		String strEnd = "";
		// The section is looked up without a delete_state filter.
		sqlStr1 = "select BEGIN_TYPE_ID,BEGIN_ID,END_TYPE_ID,END_ID from OPT_OPTICAL_SECT where OPT_SECT_ID=?";
		try{
			if(conn == null || conn.isClosed())
				conn = this.getConnection();
			pstmt = conn.prepareStatement(sqlStr1);
			pstmt.setString(1,strResID);
			rs = pstmt.executeQuery();
			if(rs.next())
			{
				strBegin = rs.getString("BEGIN_ID");
				strEnd = rs.getString("END_ID");
				// The comparison is made on the stored begin id; a null begin id in the row throws
				// NullPointerException.
				if(strBegin.equals(beginID))
					return true;
				else
					return false;				
			}
			return false;
			
		}catch(SQLException e)
		{
			e.printStackTrace();
		}finally{
		    // The finally block closes the statement and result set even on the early returns; the
		    // shared connection stays open.
		    cleanUp(null, pstmt, rs);
		}
		return false;
	}

	/**
	 * <p>Title: 根据以新替换旧的光逻辑电路路由集合待处理的数据，新增符合替换关系的光逻辑电路和路由的关联关系</p>
	 * <p>Description: 如光逻辑电路A由纤芯101、当前经过光缆段905转144芯的纤芯101，则当纤芯145替换纤芯101重新连接后，
	 * 光逻辑电路A的路由还是为纤芯101，故要更新OPT_LOGIC_PAIR_ROUTE表，
	 * 以满足替换后实际连接和路由信息一致</p>
	 */
	public void UpdateOptLogicPairRouteByInsertNewPair(String strOptLogicPairId, String strAvaiablePairId){
		// For every logical route row whose node is the old fiber, shifts that route's sequences
		// at or after the old position up by one and inserts the new fiber (type 702, root section
		// of type 701 from GetSectByPair) at the freed position. Example: a route with nodes at
		// sequences 1, 2, 3, the old fiber at 2, becomes 1, new fiber at 2, old fiber at 3, then
		// 4. Empty ids return at once.
		if(strOptLogicPairId.equals("") || strAvaiablePairId.equals(""))return;
		// 查询要插入的纤芯所属的光缆段
		String sectId = this.GetSectByPair(strAvaiablePairId);
		
    	// The local sqlStr shadows the shared field.
    	String sqlStr = "";
    	ArrayList list = new ArrayList();
    	// Route positions are collected first and the result set is closed before any update runs.
    	sqlStr = "select r.pair_id,r.sequence from opt_logic_pair_route r where r.delete_state = '0' and r.node_id = ?";
        SimpleDAO simpleDao = new SimpleDAO();
    	try {
            PreparedStatement qstmt = simpleDao.setPreSQL(sqlStr);
            qstmt.setString(1, strOptLogicPairId);
            ResultSet rs = qstmt.executeQuery();
    		while (rs.next()) {
    		    list.add(rs.getString("pair_id"));
    		    list.add(rs.getString("sequence"));
    		}
    		rs.close();
    	} catch (Exception e) {
    		e.printStackTrace();
    	} finally {
    		simpleDao.cleanUp();
    	}
    	int pos = 0;
		// Collected entries are read in pairs: route id, then sequence.
		for(int i=0;i<list.size()/2;i++){
			pos = i*2; 
			String routePairId = list.get(pos).toString();
			String seq = list.get(pos+1).toString();
			// Shifting before inserting frees the old position, so the new fiber takes it and the
			// old one moves one step later.
			sqlStr = "update opt_logic_pair_route r set r.sequence = r.sequence+1 where r.delete_state = '0' and r.pair_id = ? and r.sequence >= ?";
            try {
                PreparedStatement ustmt = simpleDao.setPreSQL(sqlStr);
                ustmt.setString(1, routePairId);
                ustmt.setString(2, seq);
                simpleDao.executePreSQL();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                simpleDao.cleanUp();
            }
            // The new node always gets type 702 and root type 701.
            sqlStr = "insert into opt_logic_pair_route(pair_id,sequence,node_type_id,node_id,root_type_id,root_id,delete_state) values (?,?,?,?,?,?,'0')";
            try{
                PreparedStatement stmt = simpleDao.setPreSQL(sqlStr);
               
                stmt.setString(1, routePairId);
                // The sequence is stored as text and parsed here; a non-numeric value skips this
                // insert, since each step has its own try.
                stmt.setInt(2,Integer.parseInt(seq));
                stmt.setInt(3,702);
                stmt.setString(4,strAvaiablePairId);
                stmt.setInt(5,701);
                stmt.setString(6,sectId);
                simpleDao.executePreSQL();
            }catch(Exception e){
                e.printStackTrace();
            }
            finally {
                simpleDao.cleanUp();
            }
		}
	}

	// 查询纤芯所属的光缆段
	public String GetSectByPair(String _strPairID ){
	    // Characters 4 to 7 of the pair id select the table: 802 reads CBL_PAIR, any other value
	    // OPT_PAIR. Returns the section id of the last matching row, or an empty string. An id
	    // shorter than eight characters throws StringIndexOutOfBoundsException, and a non-numeric
	    // slice throws NumberFormatException; both happen outside the try block.
	    if(_strPairID.equals(""))return "";
		String sqlStr = "";
		String strType = "";
		String strSectId = "";
		// Example: an id with "0802" at index 4 to 7 parses to 802.
		int PipelineTypeID = Integer.parseInt(_strPairID.substring(4, 8));
		// Every value other than 802 is treated as a fiber.
		if (PipelineTypeID == 802){
			sqlStr = "select p.cable_sect_id sectid from cbl_pair p where p.delete_state = '0' and p.pair_id = ?";
		}
		else{
			sqlStr = "select op.opt_sect_id sectid from opt_pair op where op.delete_state = '0' and op.pair_id = ?";
		}
        SimpleDAO simpleDao = new SimpleDAO();
		try {
            PreparedStatement stmt = simpleDao.setPreSQL(sqlStr);
            stmt.setString(1, _strPairID);
            ResultSet rs = stmt.executeQuery();
			// With several rows the last one wins.
			while (rs.next()) {
			    strSectId = rs.getString("sectid");
			}
			rs.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			simpleDao.cleanUp();
		}
		return strSectId;
	}
	/**
	 * 
	 * descriptions:根据资源类型和资源Id获取资源编号
	 *  
	 * @param resTypeId
	 * @param resId
	 * @return
	 */
	public String getResNo(int resTypeId, String resId)
	{
		// Maps the type to a table and its number column and returns the number. A blank id, an
		// unknown type, a missing row or an error all give an empty string.
		if(resId==null || resId.equals(""))
		{
			return "";
		}
		
		String resNo = "";
		String sql = "";
		// Each case builds a single-parameter select that aliases the number as RESNO.
		switch(resTypeId)
		{
			case 302:
				sql = new StringBuffer()
						.append("SELECT RACK_NO AS RESNO FROM RME_RACK WHERE RACK_ID=?")
						.toString();
				break;
			case 310:
				sql = new StringBuffer()
						.append("SELECT PORT_NO AS RESNO FROM RME_PORT WHERE PORT_ID=?")
						.toString();
				break;
			case 315:
				sql = new StringBuffer()
						.append("SELECT TERM_NO AS RESNO FROM RME_ELEC_TERM WHERE TERM_ID=?")
						.toString();
				break;
			case 317:
				sql = new StringBuffer()
						.append("SELECT TERM_NO AS RESNO FROM RME_OPTIC_TERM WHERE TERM_ID=?")
						.toString();
				break;
			case 700:
				sql = new StringBuffer()
						.append("SELECT OPT_NO AS RESNO FROM OPT_OPTICAL WHERE OPT_ID=?")
						.toString();
				break;
			// The constant is used here for optical sections, matching the table it reads.
			case CONST_OBJECT_OPT_OPTICAL_SECT:
				sql = new StringBuffer()
						.append("SELECT OPT_SECT_NO AS RESNO FROM OPT_OPTICAL_SECT WHERE OPT_SECT_ID=?")
						.toString();
				break;
			case 702:
				sql = new StringBuffer()
						.append("SELECT PAIR_NO AS RESNO FROM OPT_PAIR WHERE PAIR_ID=?")
						.toString();
				break;
			case 703:
				sql = new StringBuffer()
						.append("SELECT CNT_BOX_NO AS RESNO FROM OPT_CONNECT_BOX WHERE CNT_BOX_ID=?")
						.toString();
				break;
			case 704:
				sql = new StringBuffer()
						.append("SELECT JNT_BOX_NO AS RESNO FROM OPT_JNT_BOX WHERE JNT_BOX_ID=?")
						.toString();
				break;
			case 800:
				sql = new StringBuffer()
						.append("SELECT CBL_NO AS RESNO FROM CBL_CABLE WHERE CBL_ID=?")
						.toString();
				break;
			case CONST_OBJECT_CBL_CABLE_SECT:
				sql = new StringBuffer()
						.append("SELECT CBL_SECT_NO AS RESNO FROM CBL_CABLE_SECT WHERE CBL_SECT_ID=?")
						.toString();
				break;
			case 802:
				sql = new StringBuffer()
						.append("SELECT LITTLE_PAIR_NO AS RESNO FROM CBL_PAIR WHERE PAIR_ID=?")
						.toString();
				break;
			case 803:
				sql = new StringBuffer()
						.append("SELECT CNT_BOX_NO AS RESNO FROM CBL_CONNECT_BOX WHERE CNT_BOX_ID=?")
						.toString();
				break;
			case 804:
				sql = new StringBuffer()
						.append("SELECT JNT_BOX_NO AS RESNO FROM CBL_JNT_BOX WHERE JNT_BOX_ID=?")
						.toString();
				break;
			case 1008:
				sql = new StringBuffer()
						.append("select r.opt_road_no RESNO from opt_road r where r.opt_road_id = ?")
						.toString();
				break;
			// Unknown types return before any database work.
			default:
				return "";
		}
		
		// The lookup uses its own SimpleDAO, cleaned up in finally.
		SimpleDAO sdao = new SimpleDAO();
		try
		{
			PreparedStatement psmt = sdao.setPreSQL(sql);
			psmt.setString(1, resId);
			ResultSet rs = psmt.executeQuery();
			if(rs.next())
			{
				resNo = rs.getString("RESNO");
			}
			rs.close();
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return "";
		}
		finally
		{
			sdao.cleanUp();
		}
		return resNo;
	}
	
	/**
	 * 
	 * descriptions:根据资源类型和资源Id获取资源名称(仅支持光路)
	 *  
	 * @param resTypeId
	 * @param resId
	 * @return
	 */
	public String getResName(int resTypeId, String resId)
	{
		// Only optical roads (1008) have a name lookup; other types and blank ids give an empty
		// string, as do missing rows and errors.
		if(resId==null || resId.equals(""))
		{
			return "";
		}
		
		String resName = "";
		// The SimpleDAO is created only in the supported case and cleaned up there.
		switch(resTypeId)
		{
			case 1008:
			{
				String sql = new StringBuffer()
							.append("select r.opt_road_name RESNAME from opt_road r where r.opt_road_id = ?")
							.toString();
				SimpleDAO sdao = new SimpleDAO();
				try
				{
					PreparedStatement psmt = sdao.setPreSQL(sql);
					psmt.setString(1, resId);
					ResultSet rs = psmt.executeQuery();
					if(rs.next())
					{
						resName = rs.getString("RESNAME");
					}
					rs.close();
				}
				catch(Exception e)
				{
					e.printStackTrace();
					return "";
				}
				finally
				{
					sdao.cleanUp();
				}
				return resName;
			}
			default:
				return "";
		}
	}
	
	/**
	 * 
	 * descriptions:按对应关系把新线对逐个插入业务路由
	 *  
	 * @param resAL
	 * @param newPairAL
	 */
	public void UpdateBuizRoute(ArrayList resAL, ArrayList newPairAL)
	{
		// Does nothing for an empty list or lists of different sizes; otherwise inserts each new
		// pair into the business routes passing through the matching resource.
		if(resAL.size()==0)
		{
			return;
		}
		// Both lists must line up entry by entry.
		if(resAL.size()!=newPairAL.size())
		{
			return;
		}
		// Entries are paired by index and turned to strings, so none may be null.
		for(int i=0;i<resAL.size();i++)
		{
			UpdateRouteByInsertNewPair(resAL.get(i).toString(), newPairAL.get(i).toString());
		}
	}
	
	/**
	 * 
	 * descriptions:在经过某资源的路由中，于该资源所在层插入新线对，原有层次后移
	 *  
	 * @param resId
	 * @param newPairId
	 */
	public void UpdateRouteByInsertNewPair(String resId, String newPairId)
	{
		// For each business route row in asn_link_route through resId, shifts layer and seq of
		// that link at or after the row's layer up by one. It then inserts the new pair at that
		// layer with the same resource, parent and link types; its parent id is the section from
		// GetSectByPair. Example: layers 1, 2, 3 with resId at 2 become 1, new pair at 2, old at
		// 3, then 4. Empty ids return at once.
		if(resId.equals("") || newPairId.equals(""))
		{
			return;
		}
		
		// The parent section is looked up once for all routes.
		String sectId = GetSectByPair(newPairId);
		// The list holds five entries per route row: link id, layer, resource type, parent type
		// and link type.
		ArrayList routeAL = new ArrayList();
		
	  //取经过该资源的路由信息，每条路由占5项
		String sql = new StringBuffer()
					.append("select alr.link_id,alr.layer,alr.res_type_id,alr.parent_res_type_id,alr.link_type_id")
					.append(" from asn_link_route alr")
					.append(" where alr.delete_state = '0' and alr.res_id = ?")
					.toString();
		SimpleDAO sdao = new SimpleDAO();
		try
		{
			PreparedStatement psmt = sdao.setPreSQL(sql);
			psmt.setString(1, resId);
			ResultSet rs = psmt.executeQuery();
			// All route rows are read before any update, so the shifting below does not change
			// what is read.
			while(rs.next())
			{
				routeAL.add(rs.getString("link_id"));
				routeAL.add(rs.getString("layer"));
				routeAL.add(rs.getString("res_type_id"));
				routeAL.add(rs.getString("parent_res_type_id"));
				routeAL.add(rs.getString("link_type_id"));
			}
			rs.close();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			sdao.cleanUp();
		}
		
		// Rows are read back in steps of five.
		for(int i=0;i<routeAL.size()/5;i++)
		{
			String linkId = routeAL.get(i*5).toString();
			String layer = routeAL.get(i*5+1).toString();
			String resTypeId = routeAL.get(i*5+2).toString();
			String parentResTypeId = routeAL.get(i*5+3).toString();
			String linkTypeId = routeAL.get(i*5+4).toString();
			
		  //该层及其后的路由层次后移
			sql = new StringBuffer()
						.append("update asn_link_route alr set alr.layer = alr.layer+1,alr.seq = alr.seq+1")
						.append(" where alr.delete_state = '0' and alr.link_id = ?")
						.append(" and alr.layer >= ?")
						.toString();
			// Moving layer and seq together keeps the two in step for every shifted row.
			try
			{
				PreparedStatement psmt = sdao.setPreSQL(sql);
				psmt.setString(1, linkId);
				psmt.setInt(2, Integer.parseInt(layer));
				sdao.executePreSQL();
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			finally
			{
				sdao.cleanUp();
			}
			
		  //插入新线对
			sql = "insert into asn_link_route(link_id,seq,layer,res_type_id,res_id,parent_res_type_id,parent_res_id,link_type_id,is_conjunction,delete_state) values (?,?,?,?,?,?,?,?,?,'0')";
			// Each step has its own try, so one failed route does not stop the others.
			try
			{
				PreparedStatement psmt = sdao.setPreSQL(sql);
				psmt.setString(1, linkId);
				// The new row's seq is set equal to its layer.
				psmt.setInt(2, Integer.parseInt(layer));
				psmt.setInt(3, Integer.parseInt(layer));
				psmt.setInt(4, Integer.parseInt(resTypeId));
				psmt.setString(5, newPairId);
				psmt.setInt(6, Integer.parseInt(parentResTypeId));
				psmt.setString(7, sectId);
				psmt.setInt(8, Integer.parseInt(linkTypeId));
				psmt.setString(9, "0");
				sdao.executePreSQL();
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			finally
			{
				sdao.cleanUp();
			}
		}
	}
	
	/**
	 * Manual check: prints the business groups found for one cable section, then calls cleanUp().
	 */
	public static void main(String[] args)
	{
		ResCuteDAO dao = new ResCuteDAO();
		try
		{
			String[] busiArr = dao.queryAllBusi("801", "000108010000000003012052");
			for(int i=0;i<busiArr.length;i++)
			{
				System.out.println(busiArr[i]);
			}
			// Called with no arguments, unlike the overloads used elsewhere in this class.
			dao.cleanUp();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * 
	 * descriptions:获取某根纤芯通过的光路
	 *  
	 * @param pairId
	 * @return
	 */
	public String GetOptRoadByPair(String pairId)
	{
		//返回值:光路Id
		String optRoadId = "";
		// Returns the optical road of the last link whose router entry has ept_id equal to pairId,
		// or an empty string. A null or empty id returns at once.
		if(pairId==null || pairId.equals(""))
		{
			return "";
		}
		
		// Uses its own connection and closes it, leaving the shared one untouched.
		Connection con = null;
		PreparedStatement psmt = null;
		ResultSet rs = null;
		try
		{
			// A new connection is taken on every call.
			con = getConnection();
			String sql = new StringBuffer()
						 .append("select l.opt_road_id")
						 .append(" from opt_pair_router r,opt_pair_link l")
						 .append(" where r.delete_state = '0' and l.delete_state = '0'")
						 .append(" and r.ept_id = ?")
						 .append(" and r.link_id = l.link_id")
						 .toString();
			psmt = con.prepareStatement(sql);
			psmt.setString(1, pairId);
			rs = psmt.executeQuery();
			// With several rows the last one wins.
			while(rs.next())
			{
				optRoadId = rs.getString("opt_road_id");
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			cleanUp(con, psmt, rs);
		}		
		return optRoadId;
	}
	

	/**
	 * 
	 * descriptions:需要删除的预留成端的线对集合处理
	 *  
	 * @param pairAL
	 */
	public void ClearPairNo(ArrayList pairAL)
	{
		// Blanks CABLENO on each listed live pair, skipping empty ids. The first failure stops the
		// loop and is only printed.
		SimpleDAO sdao = new SimpleDAO();
		String sql = "";
		String pairId = "";
	
		try
		{			
		  //更新缆芯的自定义编号
			for(int i=0;i<pairAL.size();i++)
			{
				pairId = (String)pairAL.get(i);
				// Entries must be Strings; an empty one is skipped.
				if(pairId.equals(""))continue;
				// The same statement text is rebuilt for every id.
				sql = new StringBuffer()
						.append("update cbl_pair p set p.cableno = ''")
						.append(" where p.delete_state = '0' and p.pair_id = ?")
						.toString();
				PreparedStatement psmt = sdao.setPreSQL(sql);
				psmt.setString(1, pairId);
				sdao.executePreSQL();
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			sdao.cleanUp();
		}
		
		return;
	}
	
	/**
	 * 
	 * descriptions:段缆芯字段开始结束序号重建
	 *  
	 * @param sectId
	 */
	public void SectCableNoReBuild(String sectId)
	{
		// Rebuilds a section's BEGINCABLENO and ENDCABLENO from the CABLENO values of its live
		// pairs. ShowOptimize compresses the values into runs written "b-e;", and the loop splits
		// each run into parallel begin and end lists. Example: numbers 1, 2, 3, 7, 8 give
		// "1-3;7-8;", so begin "1,7" and end "3,8". An empty id returns at once.
		if(sectId.equals("")) return;
		SimpleDAO sdao = new SimpleDAO();
		String sql = "";
		ArrayList cabalAL = new ArrayList();
		ResultSet rs = null;
		String showTxt = "";
		String beginNo = "";
		String endNo = "";
		
		try
		{			
		  //取所有的缆芯序列
			sql = new StringBuffer()
						.append("select p.cableno from cbl_pair p")
						.append(" where p.delete_state = '0' and p.cableno is not null")
						.append(" and p.cable_sect_id = ?")
						.append(" order by p.cableno")
						.toString();
			// Only pairs with a cable number are read, in the order the query sorts them.
			PreparedStatement psmt = sdao.setPreSQL(sql);
			psmt.setString(1, sectId);
			rs = psmt.executeQuery();
			while(rs.next())
			{
				cabalAL.add(rs.getString("cableno"));
			}
			rs.close();
		  
		  //缆芯序列规整化显示
			showTxt = ShowOptimize(cabalAL);
			
		  //显示信息处理
			String pair1 = "";
			int beginInt = 0;
			int endInt = 0;			
			int position = 0;
			int position1= 0;
			
			String beginAL = "";
			String endAL = "";
			
			// Each pass cuts off one "b-e;" run until the text is empty.
			while (!showTxt.equals(""))
			{
				position = 0;
				position1= 0;
				
				// Every run ends with ";", so the index is always found while text remains.
				position = showTxt.indexOf(";");
				pair1 = showTxt.substring(0,position);
				
				// The dash splits the run into its begin and end numbers.
				position1 = pair1.indexOf("-");
				beginAL = beginAL + pair1.substring(0, position1) + ",";
				endAL = endAL + pair1.substring(position1 + 1, pair1.length()) + ",";
				
				// The consumed run and its semicolon are dropped.
				showTxt = showTxt.substring(position + 1, showTxt.length());
			}
			// With no numbered pairs the lists stay empty, substring(0, -1) throws, and the catch
			// prints it, so the section is left unchanged.
			beginNo = beginAL.substring(0,beginAL.length()-1);
			endNo	= endAL.substring(0,endAL.length()-1);
			
			System.out.println("SectB的缆序为：");
			System.out.println("起始：" + beginNo);
			System.out.println("终止：" + endNo);
			
		  //更新缆芯信息	
			sql = new StringBuffer()
						.append("update cbl_cable_sect ccs set ccs.begincableno = ?,ccs.endcableno = ?")
						.append(" where ccs.delete_state = '0' and ccs.cbl_sect_id = ?")
						.toString();
			// Both lists are written in one update.
			psmt = sdao.setPreSQL(sql);
			psmt.setString(1, beginNo);
			psmt.setString(2, endNo);
			psmt.setString(3, sectId);
			sdao.executePreSQL();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			sdao.cleanUp();
		}
		
		return;
	}
	
	/**
	 * 
	 * descriptions:显示信息优化处理
	 *  
	 * @param selectAL
	 * @return
	 */
	public String ShowOptimize(ArrayList selectAL)
	{
		// Compresses a list of numeric strings into runs of consecutive numbers, each written
		// "begin-end;". Values must already be in ascending order for runs to form. A single value
		// gives "v-v;" and an empty list gives "". Example: ["3","4","5","9"] gives "3-5;9-9;".
		String showTxt = "";
		String pairNo1 = "";
		String pairNo2 = "";
		int beginNo = 0;
		int endNo = 0;
		
		int leng = selectAL.size();		
		// The empty and single-value cases return before any parsing.
		if(leng==0)	
		{
			return "";	
		}
		else if(leng==1)
		{
			// A single value is returned without parsing, so it need not be numeric.
			pairNo1 = (String)selectAL.get(0);
			return pairNo1 + "-" + pairNo1 + ";";
		}
		
		try
		{
		  //线对优化处理
			int i = 0;
			// The first value opens the first run.
			pairNo1 = (String)selectAL.get(0);
			beginNo = Integer.parseInt(pairNo1);
			endNo   = beginNo;
				
			for(i=1;i<leng;i++)
			{
				pairNo2 = (String)selectAL.get(i);
				
				int pairNo = Integer.parseInt(pairNo2);		
				
				// A value one above the current end extends the run.
				if(pairNo==endNo+1)
				{
					endNo = pairNo;
				}
				else
				{
					// Any other value closes the current run and opens a new one at that value.
					showTxt += String.valueOf(beginNo) + "-" + String.valueOf(endNo) + ";";
					beginNo	= pairNo;
					endNo 	= beginNo;
				}	
				
				// The last run is written once the final element has been handled.
				if(i==leng-1)
				{
					showTxt += String.valueOf(beginNo) + "-" + String.valueOf(endNo) + ";";
				}
			}
		}
		catch(Exception e)
		{
			// A non-numeric entry stops processing, and the runs written so far are returned.
			e.printStackTrace();
		}
		
		return showTxt;
	}
	
	/**
	 * 
	 * descriptions:删除预留点下的预留成端
	 * @param pointId
	 */
	public void DelPreHold(String pointId)
	{
		// Removes a reservation point. It reads the point's pair range text and section, expands
		// the range with AnalysePairNo, and finds the section's live pairs with those CABLENO
		// values. It soft-deletes every conjunction on those pairs, soft-deletes the section when
		// those pairs are all of its live pairs, and finally soft-deletes the point.
		SimpleDAO sdao = new SimpleDAO();
		String sql = "";		
		ResultSet rs = null;	
		String pairNo = "";
		String sectId = "";
		
		ArrayList pairAL = new ArrayList();
		ArrayList pairAL1 = new ArrayList();
				
		try
		{			
		  //获得缆段和线对信息	
			sql = new StringBuffer()
						.append("select p.pairno,p.parent_id from cbl_preholdpoint p")
						.append(" where p.delete_state = '0' and p.point_id = ?")
						.toString();
			// The point's pair text and parent section are read first.
			PreparedStatement psmt = sdao.setPreSQL(sql);
			psmt.setString(1, pointId);
			rs = psmt.executeQuery();
			// With several rows the last one wins.
			while(rs.next())
			{
				pairNo = rs.getString("pairno");
				sectId = rs.getString("parent_id");
			}
			rs.close();
			
			// A point without section or pair text is left alone.
			if(sectId.equals("") || pairNo.equals(""))
			{
				System.out.println("电缆预留信息不完整，无法删除预留成端信息！预留ID：" + pointId);
				return;
			}

		  //处理线对		  
		  //如:24-30,32-36
			AnalysePairNo(pairNo,pairAL);
			// An empty expansion also stops before any change.
			if(pairAL.size()<=0)
			{
				System.out.println("没有找到电缆预留中的线对");
				return;
			}
			
			// The IN list is built with one placeholder per expanded number.
			sql = new StringBuffer()
						.append("select pair.pair_id from cbl_pair pair")
						.append(" where pair.delete_state = '0' and pair.cable_sect_id = ?")
						.append(" and pair.cableno in(")
						.toString();
			
			// Only the count of entries matters in this loop; the value of pairNo is not used in
			// the text.
			for(int i=0;i<pairAL.size();i++)
			{
				pairNo = (String)pairAL.get(i);
				sql = new StringBuffer()
							.append(sql).append("?").append(",")
							.toString();
			}
			// Removes the trailing comma after the last placeholder.
			sql = sql.substring(0,sql.length()-1);
			sql = new StringBuffer()
						.append(sql)
						.append(")")
						.toString();
						
			System.out.println("查找预留中的线对sql:" + sql);
			
			// The section id is parameter 1 and the numbers follow from position 2.
			psmt = sdao.setPreSQL(sql);
			psmt.setString(1, sectId);
			// Numbers are bound as strings in expansion order.
			for(int i=0;i<pairAL.size();i++)
			{
				psmt.setString(i + 2, (String)pairAL.get(i));
			}
			rs = psmt.executeQuery();
			while(rs.next())
			{
				pairAL1.add(rs.getString("pair_id"));
			}
			rs.close();
			
		  //删除预留点下的预留成端
			String pairId = "";
			
			// Conjunctions are matched on either side of each pair.
			for(int i=0;i<pairAL1.size();i++)
			{
				pairId = (String)pairAL1.get(i);
				
				// Soft deletion sets delete_state '1' on live rows only.
				sql = new StringBuffer()
						  .append("update cbl_conjunction conj set conj.delete_state = '1'")
						  .append(" where conj.delete_state = '0'")
						  .append(" and (conj.resa_id = ? or conj.resb_id = ?)")
						  .toString();
				psmt = sdao.setPreSQL(sql);
				psmt.setString(1, pairId);
				psmt.setString(2, pairId);
				sdao.executePreSQL();
			}
			System.out.println("删除预留成端信息结束!");
			
		  //删除预留
			boolean flag  = false;
			int count1    = 0;
			int count2    = 0;
			
			// Counts all live pairs of the section to compare with those found.
			sql = new StringBuffer()
						.append("select count(*) count from cbl_pair pair")
						.append(" where pair.delete_state = '0' and pair.cable_sect_id = ?")
						.toString();
			psmt = sdao.setPreSQL(sql);
			psmt.setString(1, sectId);
			rs = psmt.executeQuery();
			while(rs.next())
			{
				count1 = Integer.parseInt(rs.getString("count"));
			}
			rs.close();
			
			count2 = pairAL1.size();
					
			// When the reserved pairs are all of the section's live pairs, the section itself is
			// soft-deleted.
			if(count1 == count2)
			{
				flag = true;
			}
					
			if(flag)
			{				
				// The section keeps its row with delete_state '1' and a delete time.
				sql = new StringBuffer()
						  .append("update cbl_cable_sect ccs set ccs.delete_state = '1',ccs.delete_time = sysdate")
						  .append(" where ccs.delete_state = '0'")
						  .append(" and ccs.cbl_sect_id = ?")
						  .toString();			
				psmt = sdao.setPreSQL(sql);
				psmt.setString(1, sectId);
				sdao.executePreSQL();
			}
			
			// The reservation point is soft-deleted last, whatever happened to the section.
			sql = new StringBuffer()
			     .append("update cbl_preholdpoint p set p.delete_state = '1',p.delete_time = sysdate")
			     .append(" where p.delete_state = '0' and p.point_id = ?")
			     .toString();
			psmt = sdao.setPreSQL(sql);
			psmt.setString(1, pointId);
			sdao.executePreSQL();
			System.out.println("删除预留结束！");
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			sdao.cleanUp();
		}
		
		return;
	}
	
	/**
	 * 
	 * param:pairNo-> 单元序号,例如：1-6,8-10
	 * result:单元序号，例如：1,2,3,4,5,6,8,9,10
	 * 顺序:起始--终止,起始--终止
	 * 
	 * @param pairNo
	 * @param resultAL
	 */
	public void AnalysePairNo(String pairNo,ArrayList resultAL)
	{
		// Expands "b-e" ranges separated by commas into every number, appending them to resultAL
		// as strings. Example: "24-26,30-31" adds 24, 25, 26, 30, 31. Each range must contain a
		// dash; a bare number such as "5" throws, because indexOf gives -1.
		int position0 = 0;
		int position1 = 0;
		int beginNo = 0;		//起始单元
		int endNo   = 0;		//终止单元
		int ii = 0;
		boolean flag = false;
		
		// The loop runs until the last range, the one with no comma after it, has been handled.
		do
		{
			position0 = pairNo.indexOf(",");
			position1 = pairNo.indexOf("-");
			
			// No comma left means this is the last range.
			if(position0 == -1)
			{
			 	beginNo = Integer.parseInt(pairNo.substring(0,position1));
			 	endNo   = Integer.parseInt(pairNo.substring(position1 + 1,pairNo.length()));
			 	
			 	flag = true;
			}
			else if(position0>0)
			{			
			 	// The first dash and first comma bound the current range.
			 	beginNo = Integer.parseInt(pairNo.substring(0,position1));
			 	endNo   = Integer.parseInt(pairNo.substring(position1 + 1,position0));
			 	
			 	// The handled range and its comma are dropped.
			 	pairNo = pairNo.substring(position0 + 1,pairNo.length());
			}
						
			// Both ends are included; a range whose end is below its begin adds nothing.
			for(ii=beginNo;ii<endNo+1;ii++)
			{
				resultAL.add(String.valueOf(ii));				
			}
		}while(!flag);
		
		return;
	}
	
	/**
	 * desc：拷贝表数据
	 */
	public int copyDataBetweenTables(Connection con,String newTb , String oldTb, String whereStm) throws Exception{
		// Copies rows matching whereStm from oldTb into newTb with an insert-select, then sets
		// is_bak '1' on the source rows under the same condition. No column list is given, so both
		// tables must have the same columns in the same order. whereStm is appended as text and
		// must start with a where clause; a blank one throws. Returns the copied row count.
		if(whereStm==null || whereStm.trim().equals("")){
			throw new Exception("备份表"+oldTb+"时失败，Where条件缺失！");
		}
		PreparedStatement psmt = null;
		String sql = "";
		int cnt = 0 ;
		try{
		// Table names and condition are joined as text, so they must come from trusted code paths.
		sql = new StringBuffer()	
				.append("insert into ").append(newTb)
				.append(" select * from ").append(oldTb)
				.append(whereStm)
				.toString();
		psmt=con.prepareStatement(sql);
        cnt = psmt.executeUpdate();
        Utility.log("拷贝"+oldTb+" TO "+newTb+":"+cnt+"行");
        psmt.close();
        //更新老表的bak字段
        psmt = con.prepareStatement("update "+oldTb+" set is_bak='1' "+whereStm);
        // The flag update runs after the copy, so the copy reads rows before they are marked.
        psmt.executeUpdate();
        return cnt;
		}catch(Exception e){
			e.printStackTrace();
			throw new Exception(e.getMessage());
		}finally{
			// Closes only the statement; the connection belongs to the caller.
			this.cleanUp(null, null, psmt,null);
		}
	}
	
	
	/**
	 * desc：拷贝表数据(只拷贝两表共有的字段)，Where条件缺失则返回-1
	 */
	public int copyDataBetweenTablesDefault(Connection con,String newTb , String oldTb, String whereStm) throws Exception{
		// Same copy, but limited to columns present in both tables, found from each table's result
		// set metadata and kept in newTb's column order. Returns -1 for a blank condition, and
		// throws when the copied and flagged counts differ.
		int rowCnt = 0 ;//拷贝行数
		int rowCnt1 = 0; //更新行数
		PreparedStatement psmt = null;
		// A blank condition returns -1 instead of throwing.
		if(whereStm==null || whereStm.trim().equals("")){
			return -1;
		}
		try{
			ArrayList newTbColList = new ArrayList();
			ArrayList  oldTbColList = new ArrayList();
			//获取新表列名称
			psmt = con.prepareStatement("select * from "+newTb+" where rownum=1");
			// Executing the select makes the metadata available; only column names are used.
			psmt.execute();
			// Column names are read 1-based from the metadata.
			ResultSetMetaData rsmd =  psmt.getMetaData();
			for (int i=0;i<rsmd.getColumnCount();i++ ){
				newTbColList.add(rsmd.getColumnName(i+1));
			}
			psmt.close();
			//获取原表列名称
			psmt = con.prepareStatement("select * from "+oldTb+" where rownum=1");
			psmt.execute();
			rsmd =  psmt.getMetaData();
			for (int i=0;i<rsmd.getColumnCount();i++ ){
				oldTbColList.add(rsmd.getColumnName(i+1));
			}
			psmt.close();
			
			//获取两个表都有的字段
			ArrayList sameColList = new ArrayList(newTbColList);
	 	    // retainAll keeps newTb's order, and matching depends on exact name equality.
	 	    sameColList.retainAll(oldTbColList);
	 	    
			//合并字段序列
			String sameColList_ = "";
			for(int i=0;i< sameColList.size() ;i++ ){
				sameColList_+= ((String)sameColList.get(i))+",";
			}
			// With no shared column the list is empty and substring(0, -1) throws.
			sameColList_ = sameColList_.substring(0, sameColList_.length()-1);
			
			// Both tables use the same column list, so values line up by name.
			psmt=con.prepareStatement("insert into "+newTb+"("+sameColList_+") select "+sameColList_+" from "+oldTb+" "+whereStm);
	    	rowCnt = psmt.executeUpdate();
	    	psmt.close();
	    	
	    	// The source rows are flagged with the same condition used for the copy.
	    	psmt=con.prepareStatement("update "+oldTb+" set is_bak='1' "+whereStm);
	    	rowCnt1 = psmt.executeUpdate();
	    	psmt.close();
	    	//简单校验是否成功
	    	if(rowCnt != rowCnt1){
	    		// The two counts must match, since both statements use the same condition.
	    		throw new Exception("拷贝表失败：数据不同步");
	    	}
	    	return rowCnt;
		}catch(Exception e){
			e.printStackTrace();
			throw new Exception(e.getMessage());
		}finally{
			this.cleanUp(null, null, psmt,null);
		}
	}

	/**
	 * Clears cutover marks for one detail. On each live optical table it sets proj_id, is_bak,
	 * detail_id and prev_detail_id to null for rows carrying the detail, then deletes the matching
	 * rows of each _his history table. Both counts are only printed; the method returns true or
	 * rethrows.
	 */
	public boolean cutResCleanUp(String strDetailId) throws Exception {

		int intRowCount = 0;
		int intRowCount2 = 0;
		// SQL语句
		String sSQL = "";
		// 数据库连接
		Connection connection = null;
		// SQL语句逻辑接口
		PreparedStatement preStmt = null;
		// A connection of its own is taken and closed in finally.
		try {
			// 取得DB连接
			connection = getConnection();
			// Tables are cleared one by one in a fixed order; a failure stops the rest.
			Utility.log("opt_optical_sect");
			sSQL = "update opt_optical_sect set proj_id = null,is_bak=null,detail_id=null,prev_detail_id=null where  detail_id=?";
			preStmt = connection.prepareStatement(sSQL);
			preStmt.setString(1, strDetailId);
			intRowCount += preStmt.executeUpdate();
			preStmt.close();
			
			Utility.log("opt_pair");
			sSQL = "update opt_pair set proj_id =null,is_bak = null,detail_id=null,prev_detail_id=null where detail_id = ?";
			preStmt = connection.prepareStatement(sSQL);
			preStmt.setString(1, strDetailId);
			intRowCount += preStmt.executeUpdate();
			preStmt.close();
			
			Utility.log("opt_logic_opt_pair");
			sSQL = "update opt_logic_opt_pair set proj_id = null,is_bak =null,detail_id=null,prev_detail_id=null where detail_id =?";
			preStmt = connection.prepareStatement(sSQL);
			preStmt.setString(1, strDetailId);
			intRowCount += preStmt.executeUpdate();
			preStmt.close();
			
			Utility.log("opt_logic_pair_route");
			sSQL = "update opt_logic_pair_route set proj_id = null,is_bak = null,detail_id=null,prev_detail_id=null where  detail_id =?";
			preStmt = connection.prepareStatement(sSQL);
			preStmt.setString(1, strDetailId);
			intRowCount += preStmt.executeUpdate();
			preStmt.close();
			
			Utility.log("opt_road");
			sSQL = "update opt_road set proj_id = null,is_bak = null,detail_id=null,prev_detail_id=null where  detail_id =?";
			preStmt = connection.prepareStatement(sSQL);
			preStmt.setString(1, strDetailId);
			intRowCount += preStmt.executeUpdate();
			preStmt.close();
			
			Utility.log("opt_pair_link");
			sSQL = "update opt_pair_link set proj_id = null,is_bak = null,detail_id=null,prev_detail_id=null where  detail_id =?";
			preStmt = connection.prepareStatement(sSQL);
			preStmt.setString(1, strDetailId);
			intRowCount += preStmt.executeUpdate();
			preStmt.close();
			
			Utility.log("opt_pair_router");
			sSQL = "update opt_pair_router set proj_id = null,is_bak = null,detail_id=null,prev_detail_id=null where  detail_id =?";
			preStmt = connection.prepareStatement(sSQL);
			preStmt.setString(1, strDetailId);
			intRowCount += preStmt.executeUpdate();
			preStmt.close();
			
			Utility.log("opt_conjunction");
			sSQL = "update opt_conjunction set proj_id = null,is_bak = null,detail_id=null,prev_detail_id=null where  detail_id =?";
			preStmt = connection.prepareStatement(sSQL);
			preStmt.setString(1, strDetailId);
			intRowCount += preStmt.executeUpdate();
			preStmt.close();
			
			Utility.log("rme_optic_term");
			sSQL = "update rme_optic_term set proj_id = null,is_bak = null,detail_id=null,prev_detail_id=null where  detail_id =?";
			preStmt = connection.prepareStatement(sSQL);
			preStmt.setString(1, strDetailId);
			intRowCount += preStmt.executeUpdate();
			preStmt.close();
			
			Utility.log("rme_optic_line");
			sSQL = "update rme_optic_line set proj_id = null,is_bak = null,detail_id=null,prev_detail_id=null where  detail_id =?";
			preStmt = connection.prepareStatement(sSQL);
			preStmt.setString(1, strDetailId);
			intRowCount += preStmt.executeUpdate();
			preStmt.close();
			
			Utility.log("opt_tie_in");
			sSQL = "update opt_tie_in set proj_id = null,is_bak = null,detail_id=null,prev_detail_id=null where detail_id=?";
			preStmt = connection.prepareStatement(sSQL);
			preStmt.setString(1, strDetailId);
			intRowCount += preStmt.executeUpdate();
			preStmt.close();		
			
			// History rows for the detail are deleted after the marks are cleared.
			Utility.log("opt_optical_sect_his");
			sSQL = "delete from opt_optical_sect_his where detail_id =?";
			preStmt = connection.prepareStatement(sSQL);
			preStmt.setString(1, strDetailId);
			intRowCount2 += preStmt.executeUpdate();
			preStmt.close();

			Utility.log("opt_pair_his");
			sSQL = "delete from opt_pair_his where detail_id =?";
			preStmt = connection.prepareStatement(sSQL);
			preStmt.setString(1, strDetailId);
			intRowCount2 += preStmt.executeUpdate();
			preStmt.close();

			Utility.log("opt_logic_opt_pair_his");
			sSQL = "delete from opt_logic_opt_pair_his where detail_id =?";
			preStmt = connection.prepareStatement(sSQL);
			preStmt.setString(1, strDetailId);
			intRowCount2 += preStmt.executeUpdate();
			preStmt.close();

			Utility.log("opt_logic_pair_route_his");
			sSQL = "delete from opt_logic_pair_route_his where detail_id =?";
			preStmt = connection.prepareStatement(sSQL);
			preStmt.setString(1, strDetailId);
			intRowCount2 += preStmt.executeUpdate();
			preStmt.close();
			
			Utility.log("opt_road_his_c");
			sSQL = "delete from opt_road_his_c where detail_id =?"; 
			preStmt = connection.prepareStatement(sSQL);
			preStmt.setString(1, strDetailId);
			intRowCount2 += preStmt.executeUpdate();
			preStmt.close();
			
			Utility.log("opt_pair_link_his");
			sSQL = "delete from opt_pair_link_his where detail_id =?";
			preStmt = connection.prepareStatement(sSQL);
			preStmt.setString(1, strDetailId);
			intRowCount2 += preStmt.executeUpdate();
			preStmt.close();
			
			Utility.log("opt_pair_router_his");
			sSQL = "delete from opt_pair_router_his where detail_id =?";
			preStmt = connection.prepareStatement(sSQL);
			preStmt.setString(1, strDetailId);
			intRowCount2 += preStmt.executeUpdate();
			preStmt.close();
			
			Utility.log("opt_conjunction_his");
			sSQL = "delete from opt_conjunction_his where detail_id =?";
			preStmt = connection.prepareStatement(sSQL);
			preStmt.setString(1, strDetailId);
			intRowCount2 += preStmt.executeUpdate();
			preStmt.close();

			Utility.log("opt_optical_sect");
			sSQL = "delete from rme_optic_term_his where detail_id =?";
			preStmt = connection.prepareStatement(sSQL);
			preStmt.setString(1, strDetailId);
			intRowCount2 += preStmt.executeUpdate();
			preStmt.close();

			Utility.log("rme_optic_line_his");
			sSQL = "delete from rme_optic_line_his where detail_id =?";
			preStmt = connection.prepareStatement(sSQL);
			preStmt.setString(1, strDetailId);
			intRowCount2 += preStmt.executeUpdate();
			preStmt.close();
			
			
			System.out.println("清除标记行数：" + intRowCount);
			System.out.println("清除备份行数：" + intRowCount2);

			// True is the only normal result.
			return true;
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new Exception(ex.getMessage());
		} finally {
			cleanUp(connection, null, preStmt, null);
		}
	}


	/**
	 * 锁定光缆段及其纤芯，并锁定经过这些纤芯的空闲逻辑纤芯
	 * 
	 * @param optType
	 * @param strResId
	 */
	public void lockRes(int optType, String strResId) throws AppException {
		// Only optType 701 does anything. It locks the optical section and its fibers (free 170001
		// to locked 170029), then finds the free logical fibers routed through those fibers and
		// locks them one by one. That query filters on the logical fiber's state, not the fiber's,
		// so the order of the steps does not hide any.
		Connection connection = null;

		PreparedStatement preStmt = null;

		ResultSet rs = null;

		// SQL语句
		String sSQL = "";
		ArrayList pairIds = new ArrayList();
		try {
			// 取得DB连接
			connection = getConnection();

			// Other types leave everything unchanged.
			if (optType == 701) {
				preStmt = connection.prepareStatement("UPDATE OPT_OPTICAL_SECT SET OPR_STATE_ID='"
						+ "170029" + "' WHERE OPT_SECT_ID=?"
						+ " AND OPR_STATE_ID='" + "170001"
						+ "' AND DELETE_STATE='0'");
				preStmt.setString(1, strResId);
				preStmt.executeUpdate();
				preStmt.close();
				preStmt = null;

				preStmt = connection.prepareStatement("UPDATE OPT_PAIR SET OPR_STATE_ID='"
						+ "170029" + "' WHERE OPT_SECT_ID=?"
						+ " AND OPR_STATE_ID='" + "170001"
						+ "'" + " AND DELETE_STATE='0'");
				preStmt.setString(1, strResId);
				preStmt.executeUpdate();
				preStmt.close();
				preStmt = null;

				// Logical fibers are found through their route nodes on the section's fibers.
				preStmt = connection.prepareStatement("select lp.pair_id from opt_pair op, opt_logic_pair_route r,"
						+ "opt_logic_opt_pair lp where op.delete_state = '0' and r.delete_state = '0' "
						+ "and lp.delete_state = '0' and op.pair_id = r.node_id and r.pair_id = "
						+ "lp.pair_id and lp.opr_state_id = 170001 and op.opt_sect_id = ?");
				preStmt.setString(1, strResId);
				rs = preStmt.executeQuery();
				while (rs.next())
					pairIds.add(rs.getString("pair_id"));
				rs.close();
				rs = null;
				preStmt.close();
				preStmt = null;

				// The same prepared statement is reused for every logical fiber id.
				preStmt = connection.prepareStatement("update opt_logic_opt_pair p set p.opr_state_id = 170029 where "
						+ "p.delete_state = '0' and p.pair_id = ?");
				for (int i = 0; i < pairIds.size(); i++) {
					preStmt.setString(1, pairIds.get(i).toString());
					preStmt.executeUpdate();
				}
				preStmt.close();
				preStmt = null;

			}
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new AppException(ex.getMessage());
		} finally {
			cleanUp(connection, null, preStmt, rs);
		}
	}

	/**
	 * Collects the free logical fibers routed through any of the given fibers, then soft-deletes
	 * them and their route rows with a delete time. An id can be collected more than once. Errors
	 * are only printed.
	 */
	public void DelOptLogicPairByOptPair(ArrayList optPairIds) {
		Connection connection = null;

		PreparedStatement preStmt = null;

		ResultSet rs = null;

		// SQL语句
		String sSQL = "";
		String sSQL1 = "";
		// 关联的逻辑纤芯ID
		ArrayList pairIds = new ArrayList();
		try {
			// 取得DB连接
			connection = getConnection();

			// Each fiber is queried separately and its ids are added to one list.
			for (int i = 0; i < optPairIds.size(); i++) {
				String strOptPairId = optPairIds.get(i).toString();
				// 查询经过该纤芯的空闲逻辑纤芯
				preStmt = connection.prepareStatement("select p.pair_id from opt_logic_pair_route r,"
						+ "opt_logic_opt_pair p where r.delete_state = '0' and p.delete_state = '0' "
						+ "and r.pair_id = p.pair_id and p.opr_state_id = 170001 and r.node_id = ?");
				preStmt.setString(1, strOptPairId);
				rs = preStmt.executeQuery();
				while (rs.next())
					pairIds.add(rs.getString("pair_id"));
				rs.close();
				rs = null;
				preStmt.close();
				preStmt = null;
			}

			// Logical fibers are soft-deleted first, then their route rows.
			preStmt = connection.prepareStatement("update opt_logic_opt_pair p set p.delete_state = '1',"
					+ "p.delete_time = sysdate where p.pair_id = ?");
			for (int i = 0; i < pairIds.size(); i++) {
				preStmt.setString(1, pairIds.get(i).toString());
				preStmt.executeUpdate();
			}
			preStmt.close();
			preStmt = null;

			// Route rows are matched by the logical fiber id.
			preStmt = connection.prepareStatement("update opt_logic_pair_route r set r.delete_state = '1',"
					+ "r.delete_time = sysdate where r.pair_id = ?");
			for (int i = 0; i < pairIds.size(); i++) {
				preStmt.setString(1, pairIds.get(i).toString());
				preStmt.executeUpdate();
			}
			preStmt.close();
			preStmt = null;

		} catch (Exception ex) {
			// A failure is printed and not rethrown; earlier updates stay executed.
			ex.printStackTrace();
		} finally {
			cleanUp(connection, null, preStmt, rs);
		}
	}

	/**
	 * Reverse of lockRes. For 701 it frees the section, its fibers and the locked logical fibers
	 * routed through them; for 801 it frees a cable section and its pairs. Other types do nothing.
	 */
	public void FreeLockRes(int optType, String strResId) throws AppException {
		Connection connection = null;

		PreparedStatement preStmt = null;

		ResultSet rs = null;

		// SQL语句
		String sSQL = "";
		// 已锁定的逻辑纤芯ID
		ArrayList pairIds = new ArrayList();
		try {
			// 取得DB连接
			connection = getConnection();

			// The steps mirror lockRes, moving from 170029 back to 170001.
			if (optType == 701) {
				preStmt = connection.prepareStatement("UPDATE OPT_OPTICAL_SECT SET OPR_STATE_ID='"
						+ "170001" + "' WHERE OPT_SECT_ID=?"
						+ " AND OPR_STATE_ID='" + "170029"
						+ "' AND DELETE_STATE='0'");
				preStmt.setString(1, strResId);
				preStmt.executeUpdate();
				preStmt.close();
				preStmt = null;

				preStmt = connection.prepareStatement("UPDATE OPT_PAIR SET OPR_STATE_ID='"
						+ "170001" + "' WHERE OPT_SECT_ID=?"
						+ " AND OPR_STATE_ID='" + "170029"
						+ "'" + " AND DELETE_STATE='0'");
				preStmt.setString(1, strResId);
				preStmt.executeUpdate();
				preStmt.close();
				preStmt = null;

				// Only logical fibers that are locked are selected for release.
				preStmt = connection.prepareStatement("select lp.pair_id from opt_pair op, opt_logic_pair_route r,"
						+ "opt_logic_opt_pair lp where op.delete_state = '0' and r.delete_state = '0' "
						+ "and lp.delete_state = '0' and op.pair_id = r.node_id and r.pair_id = "
						+ "lp.pair_id and lp.opr_state_id = 170029 and op.opt_sect_id = ?");
				preStmt.setString(1, strResId);
				rs = preStmt.executeQuery();
				while (rs.next())
					pairIds.add(rs.getString("pair_id"));
				rs.close();
				rs = null;
				preStmt.close();
				preStmt = null;

				preStmt = connection.prepareStatement("update opt_logic_opt_pair p set p.opr_state_id = 170001 where "
						+ "p.delete_state = '0' and p.pair_id = ?");
				for (int i = 0; i < pairIds.size(); i++) {
					preStmt.setString(1, pairIds.get(i).toString());
					preStmt.executeUpdate();
				}
				preStmt.close();
				preStmt = null;

			} else if (optType == 801) {
				// Cable sections release the section row and every pair on it.
				preStmt = connection.prepareStatement("UPDATE CBL_CABLE_SECT SET OPR_STATE_ID='"
						+ "170001" + "' WHERE CBL_SECT_ID=?"
						+ " AND OPR_STATE_ID='" + "170029"
						+ "' AND DELETE_STATE='0'");
				preStmt.setString(1, strResId);
				preStmt.executeUpdate();
				preStmt.close();
				preStmt = null;
				preStmt = connection.prepareStatement("UPDATE CBL_PAIR SET OPR_STATE_ID='"
						+ "170001" + "' WHERE CABLE_SECT_ID=?"
						+ " AND OPR_STATE_ID='" + "170029"
						+ "'" + " AND DELETE_STATE='0'");
				preStmt.setString(1, strResId);
				preStmt.executeUpdate();
				preStmt.close();
				preStmt = null;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new AppException(ex.getMessage());
		} finally {
			cleanUp(connection, null, preStmt, rs);
		}
	}
	
	/**
	 * Accepts only 0 or 1. It collects the optical roads through the section's fibers along two
	 * paths, through logical fibers and directly, and writes is_route_integrity on each. A road
	 * found by both paths is updated twice.
	 */
	public void setOptRoadIntegrityByOptSect(String optSectId,int isIntegrity) throws Exception {
		// The check keeps the concatenated value to a single digit.
		if(isIntegrity!=1&&isIntegrity!=0){
			throw new Exception("integrity参数必须在1和0之间");
		}
		
		// SQL语句
		String sSQL = "";
		// 数据库连接
		Connection connection = null;
		// SQL语句逻辑接口
		PreparedStatement preStmt = null;
		ResultSet rs=null;
		ArrayList roadIds=new ArrayList();
		try {
			// 取得DB连接
			connection = getConnection();
			
			// Roads reached through logical fibers routed over the section's fibers.
			sSQL = "select opt_road_id from opt_road where delete_state='0' and opt_road_id in " +
					" (select a.opt_road_id from opt_pair_link a" +
					" join opt_pair_router b on b.link_id=a.link_id" +
					" join opt_logic_opt_pair c on c.pair_id=b.ept_id" +
					" join opt_logic_pair_route d on d.pair_id=c.pair_id" +
					" join opt_pair e on e.pair_id=d.node_id" +
					" where a.delete_state='0' and b.delete_state='0'" +
					" and c.delete_state='0' and d.delete_state='0'" +
					" and e.delete_state='0' and e.opt_sect_id=?)";
			preStmt = connection.prepareStatement(sSQL);
			preStmt.setString(1, optSectId);
			rs=preStmt.executeQuery();
			while(rs.next()){
				roadIds.add(rs.getString("OPT_ROAD_ID"));
			}
			preStmt.close();
			rs.close();
			
			// Roads whose routers point directly at the section's fibers.
			sSQL = "select opt_road_id from opt_road where delete_state='0' and opt_road_id in" +
					" (select a.opt_road_id from opt_pair_link a " +
					" join opt_pair_router b on b.link_id=a.link_id " +
					" join opt_pair c on c.pair_id=b.ept_id " +
					" where a.delete_state='0' " +
					" and b.delete_state='0' " +
					" and c.delete_state='0' " +
					" and c.opt_sect_id=?)";
			preStmt = connection.prepareStatement(sSQL);
			preStmt.setString(1, optSectId);
			rs=preStmt.executeQuery();
			while(rs.next()){
				roadIds.add(rs.getString("OPT_ROAD_ID"));
			}
			preStmt.close();
			rs.close();
			
			// The value is concatenated, the road id bound.
			sSQL="update opt_road set is_route_integrity='"+isIntegrity+"' where delete_state='0' and opt_road_id=?";
			preStmt = connection.prepareStatement(sSQL);
			for(int i=0;i<roadIds.size();i++){
				preStmt.setString(1,(String)roadIds.get(i));
				preStmt.executeUpdate();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new Exception(ex.getMessage());
		} finally {
			cleanUp(connection, null, preStmt,rs);
		}
	}
    /**
	 * 描述：备份割接数据
	 * @param cutDetailId  割接详情id
	 * @param cutItemId  割接工程id
	 * @param designTypeId  设计类型，为"432"时同时备份光端子和跳接
	 * */
	public  boolean bakCutDetailInfo(String cutDetailId,String cutItemId,String designTypeId) throws Exception{
		// Backs up everything a cutover of one optical section touches, table by table.
		// setCutDetailId with "bak" tags live rows not yet carrying this detail (prev_detail_id
		// keeps the old id, is_bak becomes '0'). copyDataBetweenTables then copies the rows with
		// is_bak '0' and this detail into the _his table and sets is_bak '1'. Order matters: roads
		// are tagged before pair links, and links before routers, because later conditions select
		// by the detail_id set in earlier steps.
		int count=0;
		String sql="";
		Connection connection= null;
		PreparedStatement pstmt=null;
		// Ids are placed in SQL text, so single quotes are doubled through toSqlText.
		String detailIdText=toSqlText(cutDetailId);
		String itemIdText=toSqlText(cutItemId);
		try {
			connection=this.getConnection();
			
			//备份光缆段
			Utility.log("开始备份opt_optical_sect");
			//标记数据为已备份
			String condition=" where delete_state='0' and opt_sect_id = '"+itemIdText+"' and nvl(detail_id,'0') <> '"+detailIdText+"' ";
			// cutItemId is used as the optical section id in every condition.
			count=setCutDetailId(connection,"opt_optical_sect",cutDetailId,condition,"bak");
			
			//插入备份数据
			condition=" where delete_state='0' and is_bak='0' and detail_id= '"+detailIdText+"' ";
			// Only rows tagged in this run, with is_bak '0', are copied.
			count=copyDataBetweenTables(connection, "opt_optical_sect_his", "opt_optical_sect", condition);
			Utility.log("结束备份opt_optical_sect");
			
			//备份光纤
			Utility.log("开始备份opt_pair");
			// Fibers of the section follow the same tag-then-copy steps.
			condition=" where delete_state='0' and opt_sect_id= '"+itemIdText+"' and nvl(detail_id,'0')<> '"+detailIdText+"' ";
			count=setCutDetailId(connection, "opt_pair", cutDetailId, condition, "bak");
			condition=" where delete_state='0' and is_bak='0'  and detail_id= '"+detailIdText+"' ";
			count=copyDataBetweenTables(connection, "opt_pair_his", "opt_pair", condition);
			Utility.log("结束备份opt_pair");
			
			//备份局向光纤
			Utility.log("开始备份opt_logic_opt_pair");
			// Logical fibers are selected through their route nodes on the section's fibers.
			sql=" where delete_state='0' and nvl(detail_id,'0')<>'"+detailIdText+"' and pair_id in (select a.pair_id from opt_logic_pair_route a"
				+" join opt_pair b on b.pair_id=a.node_id"
				+" where a.delete_state='0' and b.delete_state='0' and b.opt_sect_id='"+itemIdText+"')";
			count=setCutDetailId(connection, "opt_logic_opt_pair", cutDetailId, sql, "bak");
			sql=" where delete_state='0' and is_bak='0'  and detail_id= '"+detailIdText+"' ";
			count=copyDataBetweenTables(connection, "opt_logic_opt_pair_his", "opt_logic_opt_pair", sql);
			Utility.log("结束备份opt_logic_opt_pair");
			
			
			//备份路由
			Utility.log("开始备份opt_logic_pair_route");
			sql=" where delete_state='0' and nvl(detail_id,'0')<>'"+detailIdText+"' and pair_id in (select a.pair_id from opt_logic_pair_route a"
				+" join opt_pair b on b.pair_id=a.node_id"
				+" where a.delete_state='0' and b.delete_state='0' and b.opt_sect_id='"+itemIdText+"')";
			count=setCutDetailId(connection, "opt_logic_pair_route", cutDetailId, sql, "bak");
			sql=" where delete_state='0' and is_bak='0'  and detail_id= '"+detailIdText+"' ";
			count=copyDataBetweenTables(connection, "opt_logic_pair_route_his", "opt_logic_pair_route", sql);
			Utility.log("结束备份opt_logic_pair_route");
			
			
			//备份光路
			Utility.log("开始备份opt_road");
			//经局向光纤路由到该光缆段的光路
			condition=" where delete_state='0' and nvl(detail_id,'0')<>'"+detailIdText+"' and opt_road_id in "
					+" (select a.opt_road_id from opt_pair_link a "
					+"join opt_pair_router b on b.link_id=a.link_id "
					+"join opt_logic_opt_pair c on c.pair_id=b.ept_id "
					+"join opt_logic_pair_route d on d.pair_id=c.pair_id "
					+"join opt_pair e on e.pair_id=d.node_id "
					+"where a.delete_state='0' "
					+"and b.delete_state='0' "
					+"and c.delete_state='0' "
					+"and d.delete_state='0' "
					+"and e.delete_state='0' "
					+"and e.opt_sect_id='"+itemIdText+"')";
			// Roads reached through logical fibers are tagged first.
			count=setCutDetailId(connection, "opt_road", cutDetailId, condition, "bak");
			//直接经过该光缆段光纤的光路
			condition="where delete_state='0' and nvl(detail_id,'0')<>'"+detailIdText+"' and opt_road_id in "
					+"(select a.opt_road_id from opt_pair_link a "
					+" join opt_pair_router b on b.link_id=a.link_id "
					+" join opt_pair c on c.pair_id=b.ept_id "
					+" where a.delete_state='0' "
					+" and b.delete_state='0' "
					+" and c.delete_state='0' "
					+" and c.opt_sect_id='"+itemIdText+"')";
			// Roads directly on the section's fibers are then tagged; one already tagged by the
			// first step is skipped by the detail_id check.
			count+=setCutDetailId(connection, "opt_road", cutDetailId, condition, "bak");
			condition=" where delete_state='0' and is_bak='0'  and detail_id= '"+detailIdText+"' ";
			count=copyDataBetweenTables(connection, "opt_road_his_c", "opt_road", condition);
			Utility.log("结束备份opt_road");
			
			
			//备份路由
			Utility.log("开始备份opt_pair_link");
			// Pair links are selected through roads already tagged with this detail.
			condition=" where delete_state='0' and nvl(detail_id,'0')<>'"+detailIdText+"' and opt_road_id in "
					+"(select opt_road_id from opt_road a where a.delete_state='0' and a.detail_id='"+detailIdText+"')";
			count=setCutDetailId(connection, "opt_pair_link", cutDetailId, condition, "bak");
			condition=" where delete_state='0' and is_bak='0'  and detail_id= '"+detailIdText+"' ";
			count=copyDataBetweenTables(connection, "opt_pair_link_his", "opt_pair_link", condition);
			Utility.log("结束备份opt_pair_link");
			
			//备份路由关联
			Utility.log("开始备份opt_pair_router");
			// Routers are selected through links already tagged with this detail.
			condition=" where delete_state='0' and nvl(detail_id,'0')<>'"+detailIdText+"' and link_id in "
					+"(select link_id from opt_pair_link a where a.delete_state='0' and a.detail_id='"+detailIdText+"')";
			count=setCutDetailId(connection, "opt_pair_router", cutDetailId, condition, "bak");
			condition=" where delete_state='0' and is_bak='0'  and detail_id= '"+detailIdText+"' ";
			count=copyDataBetweenTables(connection, "opt_pair_router_his", "opt_pair_router", condition);
			Utility.log("结束备份opt_pair_router");
			
			//备份成端
			Utility.log("开始备份opt_conjunction");
			// Conjunctions are tagged from both sides, A then B.
			condition=" where delete_state='0' and nvl(detail_id,'0')<>'"+detailIdText+"' and resa_id in"
					+" (select pair_id from opt_pair where delete_state='0' and opt_sect_id='"+itemIdText+"')";
			count=setCutDetailId(connection, "opt_conjunction", cutDetailId, condition, "bak");
			condition=" where delete_state='0' and nvl(detail_id,'0')<>'"+detailIdText+"' and resb_id in"
					+" (select pair_id from opt_pair where delete_state='0' and opt_sect_id='"+itemIdText+"')";
			count+=setCutDetailId(connection, "opt_conjunction", cutDetailId, condition, "bak");
			condition=" where delete_state='0' and is_bak='0'  and detail_id= '"+detailIdText+"' ";
			count=copyDataBetweenTables(connection, "opt_conjunction_his", "opt_conjunction", condition);
			Utility.log("结束备份opt_conjunction");
			
			//该设计类型下还需备份成端的光端子及跳接
			if(designTypeId.equals("432")){
				//备份光端子
				Utility.log("开始备份rme_optic_term");
				// For design type "432", optic terminals conjoined with the section's fibers are
				// tagged from both sides too.
				condition=" where delete_state='0' and nvl(detail_id,'0')<>'"+detailIdText+"' and term_id in ("
						+"select a.resa_id from opt_conjunction a "
						+"join opt_pair b on b.pair_id=a.resb_id "
						+"where a.delete_state='0' "
						+"and b.delete_state='0' "
						+"and b.opt_sect_id='"+itemIdText+"')";
				count=setCutDetailId(connection, "rme_optic_term", cutDetailId, condition, "bak");
			
				condition=" where delete_state='0' and nvl(detail_id,'0')<>'"+detailIdText+"' and term_id in ( "
					+"select a.resb_id from opt_conjunction a "
					+"join opt_pair b on b.pair_id=a.resa_id "
					+"where a.delete_state='0' "
					+"and b.delete_state='0' "
					+"and b.opt_sect_id='"+itemIdText+"')";
				count+=setCutDetailId(connection, "rme_optic_term", cutDetailId, condition, "bak");
				condition=" where delete_state='0' and is_bak='0'  and detail_id= '"+detailIdText+"' ";
				count=copyDataBetweenTables(connection, "rme_optic_term_his", "rme_optic_term", condition);		
				Utility.log("结束备份rme_optic_term");
				
				//备份跳接
				Utility.log("开始备份rme_optic_line");
				// Jumper lines are selected through terminals already tagged with this detail, at
				// either end.
				condition="  where delete_state='0' and nvl(detail_id,'0')<>'"+detailIdText+"' and a_id in (select term_id from rme_optic_term where delete_state='0' and detail_id='"+detailIdText+"')";
				count=setCutDetailId(connection, "rme_optic_line", cutDetailId, condition, "bak");
				condition="  where delete_state='0' and nvl(detail_id,'0')<>'"+detailIdText+"' and z_id in (select term_id from rme_optic_term where delete_state='0' and detail_id='"+detailIdText+"')";
				count+=setCutDetailId(connection, "rme_optic_line", cutDetailId, condition, "bak");
				condition=" where delete_state='0' and is_bak='0'  and detail_id= '"+detailIdText+"' ";
				count=copyDataBetweenTables(connection, "rme_optic_line_his", "rme_optic_line", condition);		
				Utility.log("结束备份rme_optic_line");
			}
			Utility.log("详情打上备份标记");
			//详情打上备份标记
			sql="update cut_batch_detail set is_bak='1' where delete_state='0' and detail_id=?";
			// The detail itself is finally marked as backed up.
			pstmt=connection.prepareStatement(sql);
			pstmt.setString(1, cutDetailId);
			count=pstmt.executeUpdate();
			Utility.log("成功");
			System.out.println("详情："+cutDetailId+"备份成功！");
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			throw new AppException(e.getMessage());
		}finally{
			cleanUp(connection, null, pstmt, null);
		}
	}
	
	/**
	 * 描述：回滚割接数据
	 * @param cutDetailId  割接详情ID
	 * @param cutItemId  割接工程id
	 * */
	public  boolean rollbckCutDetailInfoNew(String cutDetailId,String cutItemId) throws Exception{
		
		// Restores one detail's backup. It reads the affected sections from history, gathers
		// logical fibers through them (plus those already tagged) and roads from history. Then,
		// for each table, it deletes current rows tagged with the detail, copies rows back from
		// history, sets detail_id back to prev_detail_id and deletes the history rows. Roads,
		// their links and routers, logical fibers and routes are deleted by id before being
		// restored. Terminals named in current conjunctions are freed (170001) before conjunctions
		// are restored.
		int count=0;
		String sql="";
		ArrayList sectArr=new ArrayList();
		ArrayList logicPairArr=new ArrayList();
		ArrayList roadArr=new ArrayList();
		Connection connection= null;
		PreparedStatement pstmt=null;
		ResultSet rs=null;
		String tempStr="";
		// Both ids are required; a null or empty one throws before any work.
		if(cutDetailId==null||cutItemId==null||cutDetailId.equals("")||cutItemId.equals("")){
			throw new Exception("割接详情或者割接工程为空！");
		}
		String detailIdText=toSqlText(cutDetailId);
		try {
			
			connection=this.getConnection();
			
			//获得涉及到的光缆段
			Utility.log("获取要回滚的光缆段列表");
			// The sections come from history, so only backed-up sections are rolled back.
			tempStr="select opt_sect_id from opt_optical_sect_his where detail_id=?";
			pstmt=connection.prepareStatement(tempStr);
			pstmt.setString(1, cutDetailId);
			rs=pstmt.executeQuery();
			while(rs.next()){
				sectArr.add(rs.getString("OPT_SECT_ID"));
			}			
			// With nothing backed up the method returns true without changing anything.
			if(sectArr.size()==0){
				return true;
			}
			pstmt.close();
			rs.close();
			Utility.log("成功");
			
			//获取涉及到的局向光纤段
			Utility.log("获取要回滚的局向光纤列表");
			// One query per section gathers live logical fibers routed over it that carry a
			// different or no detail.
			tempStr="select pair_id "
					+" from opt_logic_opt_pair where delete_state='0' and nvl(detail_id,'0')<>? and pair_id in (select a.pair_id from opt_logic_pair_route a"
					+" join opt_pair b on b.pair_id=a.node_id"
					+" where a.delete_state='0' and b.delete_state='0' and b.opt_sect_id=?)";
			pstmt=connection.prepareStatement(tempStr);
			pstmt.setString(1, cutDetailId);
			for(int i=0;i<sectArr.size();i++){
				pstmt.setString(2, (String)sectArr.get(i));
				rs=pstmt.executeQuery();
				while(rs.next()){
					logicPairArr.add(rs.getString("PAIR_ID"));
				}
				rs.close();
			}
			pstmt.close();
			rs.close();
			//再加上已标记为该详情的局向光纤
			tempStr="select pair_id"
				+" from opt_logic_opt_pair where detail_id=?";
			// Logical fibers already tagged with this detail are added; the list can hold
			// duplicates.
			pstmt=connection.prepareStatement(tempStr);
			pstmt.setString(1, cutDetailId);
			rs=pstmt.executeQuery();
			while(rs.next()){
				logicPairArr.add(rs.getString("PAIR_ID"));
			}	
			pstmt.close();
			rs.close();
			Utility.log("成功");
			
	
			//获取局向间光路列表
			Utility.log("获取要回滚的光路列表");
			// Roads to roll back are those saved in road history for this detail.
			tempStr="select opt_road_id from opt_road_his_c where detail_id=?";
			pstmt=connection.prepareStatement(tempStr);
			pstmt.setString(1, cutDetailId);
			rs=pstmt.executeQuery();
			while(rs.next()){
				roadArr.add(rs.getString("OPT_ROAD_ID"));
			}	
			pstmt.close();
			rs.close();
			Utility.log("成功");
			
			Utility.log("回滚光缆段和光纤");
			// The condition text is reused for restoring and for restoring the previous detail
			// ids.
			tempStr=" where detail_id='"+detailIdText+"'";
			//删除已存在的数据
			deleteDataByDetailId(connection, "opt_pair", cutDetailId);
			deleteDataByDetailId(connection, "opt_optical_sect", cutDetailId);
			
			//从历史表恢复数据
			copyDataBetweenTables(connection,"opt_optical_sect", "opt_optical_sect_his", tempStr);
			copyDataBetweenTables(connection,"opt_pair", "opt_pair_his", tempStr);
			//打上回滚标志
			count=setCutDetailId(connection,"opt_pair", cutDetailId,tempStr,"rollback");
			count=setCutDetailId(connection, "opt_optical_sect", cutDetailId, tempStr, "rollback");
			// History rows are removed once the live rows are back.
			deleteDataByDetailId(connection, "opt_pair_his", cutDetailId);
			deleteDataByDetailId(connection, "opt_optical_sect_his", cutDetailId);
			Utility.log("成功");
			
			
			//删除光路路由
			Utility.log("删除光路纤芯路由表");
			// Routers are deleted through the road's links before the links themselves.
			sql="delete from opt_pair_router where link_id in (select link_id from opt_pair_link where opt_road_id=?)";
			pstmt=connection.prepareStatement(sql);
			for(int j1=0;j1<roadArr.size();j1++){
				pstmt.setString(1, (String)roadArr.get(j1));
				count=pstmt.executeUpdate();
			}
			pstmt.close();
			rs.close();
			Utility.log("成功");
			
			//删除光路融纤表
			Utility.log("删除光路融纤表");
			sql="delete from opt_pair_link where opt_road_id =?";
			pstmt=connection.prepareStatement(sql);
			for(int j=0;j<roadArr.size();j++){
				pstmt.setString(1, (String)roadArr.get(j));
				count=pstmt.executeUpdate();
			}
			pstmt.close();
			rs.close();
			Utility.log("成功");
			
			
			//删除光路
			Utility.log("删除光路");
			// Roads are deleted after their links and routers.
			sql="delete from opt_road where opt_road_id=?";
			pstmt=connection.prepareStatement(sql);
			for(int i=0;i<roadArr.size();i++){
				pstmt.setString(1, (String)roadArr.get(i));
				count=pstmt.executeUpdate();
			}
			pstmt.close();
			rs.close();
			Utility.log("成功");
			
			//删除局向间路由表
			Utility.log("删除局向光纤路由表");
			// Routes are deleted before their logical fibers.
			sql="delete from opt_logic_pair_route where pair_id=?";
			pstmt=connection.prepareStatement(sql);
			for(int q=0;q<logicPairArr.size();q++){
				pstmt.setString(1, (String)logicPairArr.get(q));
				count=pstmt.executeUpdate();
			}
			pstmt.close();
			rs.close();
			Utility.log("成功");
			
			//删除局向间光纤段表
			Utility.log("删除局向光纤");
			// Logical fibers are deleted by id, including ones gathered twice.
			sql="delete from opt_logic_opt_pair where pair_id=?";
			pstmt=connection.prepareStatement(sql);
			for(int w=0;w<logicPairArr.size();w++){
				pstmt.setString(1, (String)logicPairArr.get(w));
				count=pstmt.executeUpdate();
			}
			pstmt.close();
			rs.close();
			Utility.log("成功");
			
			//回滚局向间光纤段、路由表、光路、路由、光路路由数据
			Utility.log("回滚局向光纤、光路及路由等信息");
			tempStr=" where detail_id='"+detailIdText+"'";
			//从历史表恢复局向间光纤、光路及其路由数据
			copyDataBetweenTables(connection,"opt_logic_opt_pair", "opt_logic_opt_pair_his", tempStr);
			// Restoration follows the delete step, so restored rows do not clash with current
			// ones.
			copyDataBetweenTables(connection,"opt_logic_pair_route", "opt_logic_pair_route_his", tempStr);
			copyDataBetweenTables(connection,"opt_road", "opt_road_his_c", tempStr);
			copyDataBetweenTables(connection,"opt_pair_link", "opt_pair_link_his", tempStr);
			copyDataBetweenTables(connection,"opt_pair_router", "opt_pair_router_his", tempStr);

			
			//打上回滚标志
			count=setCutDetailId(connection,"opt_logic_pair_route", cutDetailId,tempStr,"rollback");
			// Each restored table gets its previous detail id back.
			count=setCutDetailId(connection, "opt_logic_opt_pair", cutDetailId, tempStr, "rollback");
			count=setCutDetailId(connection, "opt_pair_router", cutDetailId, tempStr, "rollback");
			count=setCutDetailId(connection, "opt_pair_link", cutDetailId, tempStr, "rollback");
			count=setCutDetailId(connection, "opt_road", cutDetailId, tempStr, "rollback");
			
			//删除备份数据
			deleteDataByDetailId(connection, "opt_logic_pair_route_his", cutDetailId);
			// History for these tables is removed after restoration.
			deleteDataByDetailId(connection, "opt_logic_opt_pair_his", cutDetailId);
			deleteDataByDetailId(connection, "opt_pair_router_his", cutDetailId);
			deleteDataByDetailId(connection, "opt_pair_link_his", cutDetailId);
			deleteDataByDetailId(connection, "opt_road_his_c", cutDetailId);
			Utility.log("成功");
			
			
			//获取成端端子列表
			Utility.log("获取成端表中端子列表");
			// Terminals are read from current conjunctions before those rows are replaced, so the
			// ends of the new connections are freed.
			tempStr="select resa_id,resb_id from opt_conjunction where detail_id=?";
			pstmt=connection.prepareStatement(tempStr);
			pstmt.setString(1, cutDetailId);
			rs=pstmt.executeQuery();
			ArrayList terms=new ArrayList();
			while(rs.next()){
				terms.add(rs.getString("RESA_ID"));
				terms.add(rs.getString("RESB_ID"));
			}
			pstmt.close();
			rs.close();
			Utility.log("成功");
			
			//将端子状态置为空闲
			Utility.log("将端子状态置为空闲");
			// Each terminal is freed by id, both sides of every conjunction.
			sql="update rme_optic_term set opr_state_id='170001' where term_id=?";
			pstmt=connection.prepareStatement(sql);
			for(int f=0;f<terms.size();f++){
				pstmt.setString(1, (String)terms.get(f));
				count=pstmt.executeUpdate();
			}
			pstmt.close();
			Utility.log("成功");
			
			//回滚成端数据
			Utility.log("回滚成端数据");
			// The same condition is used for conjunctions, jumper lines and terminals.
			tempStr=" where detail_id='"+detailIdText+"'";
			//删除现有成端数据并从历史表恢复
			deleteDataByDetailId(connection, "opt_conjunction", cutDetailId);
			// Current conjunctions for the detail were deleted just before this copy.
			copyDataBetweenTables(connection,"opt_conjunction", "opt_conjunction_his", tempStr);
			count=setCutDetailId(connection,"opt_conjunction", cutDetailId,tempStr,"rollback");
			//删除备份数据
			deleteDataByDetailId(connection, "opt_conjunction_his", cutDetailId);
			Utility.log("成功");
			
			//回滚跳接数据
			Utility.log("回滚跳接数据");
			// Jumper lines follow the same delete, copy, restore and purge steps.
			deleteDataByDetailId(connection, "rme_optic_line", cutDetailId);
			copyDataBetweenTables(connection,"rme_optic_line", "rme_optic_line_his", tempStr);
			count=setCutDetailId(connection, "rme_optic_line", cutDetailId, tempStr, "rollback");
			deleteDataByDetailId(connection, "rme_optic_line_his", cutDetailId);
			Utility.log("成功");
			
			//回滚光端子数据
			Utility.log("回滚光端子数据");
			// Optic terminals follow the same steps.
			deleteDataByDetailId(connection, "rme_optic_term", cutDetailId);
			copyDataBetweenTables(connection,"rme_optic_term", "rme_optic_term_his", tempStr);
			count=setCutDetailId(connection, "rme_optic_term", cutDetailId, tempStr, "rollback");
			deleteDataByDetailId(connection, "rme_optic_term_his", cutDetailId);
			Utility.log("成功");
			
			//删除可能套接中新增的接头盒
			Utility.log("删除套接中新增的接头盒");
			// Tie-ins tagged with the detail are deleted outright, as none were backed up.
			deleteDataByDetailId(connection, "opt_tie_in", cutDetailId);
			Utility.log("成功");
			
			Utility.log("判断还有几个详情");
			
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			throw new Exception(e.getMessage());
		}finally{
			cleanUp(connection, null, null, null);
		}
	}
	
	/**
	 * 描述：将值转换为可放入SQL单引号字符串中的文本
	 * */
	private static String toSqlText(String value){
		// Doubles single quotes so the value can sit inside a quoted SQL literal: a'b becomes
		// a''b. null stays null.
		return value==null?null:value.replace("'", "''");
	}
	//删除经过指定纤芯的局向光纤及其路由
	public void deleteLogicPair(String[] deleteRoad) throws Exception {
		// Soft-deletes every live logical fiber that has a live route node equal to one of the
		// given ids, then soft-deletes those route nodes.
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String strSQL = "";
		try {
			conn = this.getConnection();
			// The logical fibers go first because their selection reads the routes while they are
			// still live.
			strSQL = "update opt_logic_opt_pair set delete_state='1' where pair_id in "
					+ " ( select a.pair_id from opt_logic_opt_pair a "
					+ "     join opt_logic_pair_route b on b.pair_id=a.pair_id "
					+ "    where a.delete_state='0' "
					+ "     and b.delete_state='0' "
					+ "     and b.node_id=?)";
			pstmt = conn.prepareStatement(strSQL);
			for(int i=0;i<deleteRoad.length;i++){
				pstmt.setString(1, deleteRoad[i]);
				pstmt.executeUpdate();
			}
			pstmt.close();
			// Route nodes are soft-deleted by node id.
			strSQL = "update opt_logic_pair_route set delete_state='1' where delete_state='0' and node_id=?";
			pstmt = conn.prepareStatement(strSQL);
			for(int i=0;i<deleteRoad.length;i++){
				pstmt.setString(1, deleteRoad[i]);
				pstmt.executeUpdate();
			}
			pstmt.close();
		} catch (Exception e) {
			e.printStackTrace();
			throw new Exception(e.getMessage());
		}finally {
			this.cleanUp( conn, null, pstmt, rs);

		}		
	}
	/**
	 * 删除割接详情
	 * 剩下最后一个详情时，释放标记的光路和光缆段
	 */
	public boolean deleteDetail(String detailId,String projId) throws Exception {
		// Counts the live details in the same project as detailId. When this one is the last
		// (count "1"), it clears proj_id on the project's sections and roads; it then soft-deletes
		// the detail itself.
		String errInfo = "";
		Connection connection = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			connection = getConnection();
			// The project is found through the detail's batch, and all live details of that
			// project are counted.
			String strSQL = new StringBuffer()
			.append("select count(*) cnt from cut_batch_detail a join cut_proj_batch b on b.batch_id=a.batch_id ")
			.append("where a.delete_state='0' and b.delete_state='0' and b.proj_id in ( ")
			.append("select b.proj_id from cut_batch_detail a join cut_proj_batch b on b.batch_id=a.batch_id ")
			.append("where a.detail_id=?) ").toString();
			
			pstmt = connection.prepareStatement(strSQL);
			pstmt.setString(1, detailId);
			rs = pstmt.executeQuery();
			String cnt="";
			while (rs.next()) {
				cnt = rs.getString("CNT");
			}
			pstmt.close();
			rs.close();
			errInfo = "成功";
			Utility.log(errInfo);
			//剩下最后一个详情时，释放标记的光路和光缆段
			if(cnt.equals("1")){
				// Marks are cleared only when no other detail of the project remains.
				errInfo = "最后一个详情时，释放标记的光缆段";
				Utility.log(errInfo);
				strSQL = new StringBuffer()
					.append("update opt_optical_sect set proj_id = null ")
					.append("where delete_state='0' and proj_id=?").toString();
				pstmt = connection.prepareStatement(strSQL);
				pstmt.setString(1, projId);
				pstmt.executeUpdate();
				pstmt.close();
				errInfo = "成功";
				Utility.log(errInfo);
				
				errInfo = "释放标记的光路";
				Utility.log(errInfo);
				strSQL = new StringBuffer()
					.append("update opt_road set proj_id = null ")
					.append("where delete_state='0' and proj_id=?").toString();
				pstmt = connection.prepareStatement(strSQL);
				pstmt.setString(1, projId);
				pstmt.executeUpdate();
				pstmt.close();
				errInfo = "成功";
				Utility.log(errInfo);
			}
			errInfo = "删除详情";
			Utility.log(errInfo);
			// The detail is soft-deleted in every case.
			strSQL = new StringBuffer()
				.append("update cut_batch_detail set delete_state='1' ")
				.append("where detail_id=?").toString();
			pstmt = connection.prepareStatement(strSQL);
			pstmt.setString(1, detailId);
			pstmt.executeUpdate();
			pstmt.close();
			errInfo = "成功";
			Utility.log(errInfo);
		}catch (Exception e) {
			e.printStackTrace(); 
			throw new Exception(e.getMessage());
		} finally {
			cleanUp(connection, null, pstmt, rs);
		}
		return true;
	}
	
	/**
	 * 释放项目下所有割接详情
	 * 取消光缆段范围标记
	 * 取消光路范围标记
	 */
	public int releaseAll(String projId) throws Exception {
		// Releases each live detail of cutover types 431, 432 or 433 in the project through
		// doRelease, then clears the project's marks on sections and roads. With no such detail it
		// returns 1 without clearing the marks.
		String errInfo = "";
		Connection connection = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		ArrayList detailIdList = new ArrayList();
		try {
			connection = getConnection();
			// distinct keeps each detail from being released twice.
			String strSQL = new StringBuffer()
					.append("select distinct b.detail_id from cut_proj_batch a,cut_batch_detail b ")
					.append("where a.batch_id=b.batch_id ")
					.append("and a.delete_state='0' and b.delete_state='0' and b.cutover_type in(431,432,433) ")
					.append("and a.proj_id=?").toString();

			pstmt = connection.prepareStatement(strSQL);
			pstmt.setString(1, projId);
			rs = pstmt.executeQuery();
			while (rs.next()) {
				String detailId = rs.getString("DETAIL_ID");
				detailIdList.add(detailId);
			}
			// The early return still closes everything through finally.
			if (detailIdList.size() == 0) {
				return 1 ;
			}
			pstmt.close();
			rs.close();
			
			// Each doRelease uses its own connection.
			for(int i=0;i<detailIdList.size();i++){
				String detailId = (String)detailIdList.get(i);
				
				doRelease(detailId);
			}
			
			errInfo = "取消光缆段范围标记";
			Utility.log(errInfo);
			// Project marks are cleared only after every detail has been released.
			strSQL = new StringBuffer()
					.append("update opt_optical_sect set proj_id = null ")
					.append("where delete_state='0' and proj_id=?").toString();
			pstmt = connection.prepareStatement(strSQL);
			pstmt.setString(1, projId);
			pstmt.executeUpdate();
			pstmt.close();
			errInfo = "成功！";
			Utility.log(errInfo);
			
			errInfo = "取消光路范围标记";
			Utility.log(errInfo);
			strSQL = new StringBuffer()
				.append("update opt_road set proj_id = null ")
				.append("where delete_state='0' and proj_id=?").toString();
			pstmt = connection.prepareStatement(strSQL);
			pstmt.setString(1, projId);
			pstmt.executeUpdate();
			pstmt.close();
			errInfo = "成功！";
			Utility.log(errInfo);
		} catch (Exception e) {
			e.printStackTrace();
			throw new Exception(e.getMessage());
		} finally {
			this.cleanUp(connection, null, pstmt, rs);
		}
		return 1;
	}
	
	/**
	 * 移动光缆段至指定光缆(按列表)
	 */
	public int doMoveOptSects(String toOptId,ArrayList sectIds,String renameFlag) throws Exception{
		// Moves optical sections to the cable toOptId. It refuses if any section is marked for a
		// project or locked, then moves all sections. A logical fiber moves to the new cable only
		// when every section its route uses already belongs to the target cable or is among the
		// moved ones. The moved sections are renamed when renameFlag is "1".
		String errInfo = "";
		Connection connection = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		ArrayList pairIds=new ArrayList();
		ArrayList uniquePairIdsList=new ArrayList();
		ArrayList moveSuccedPairIdsList=new ArrayList();
		ArrayList availableSectsList=new ArrayList();

		// The renamer is created up front and used only when renaming is asked for.
		ReNameAllRes renameAllRes = new ReNameAllRes();
		
		try {
			connection = getConnection();
			
			String strSQL="";
			
			// A section counts as in cutover when it has a project or is locked.
			strSQL = "select opt_sect_id,opt_sect_name from opt_optical_sect where delete_state='0' and (proj_id is not null or opr_state_id=170029) and opt_sect_id=?";
			pstmt = connection.prepareStatement(strSQL);
			
			// The first section found in cutover stops the whole move before anything changes.
			for(int a=0;a<sectIds.size();a++){
				String optSectId = (String)sectIds.get(a);
				pstmt.setString(1, optSectId);
				rs=pstmt.executeQuery();
				if(rs.next()){
					throw new Exception("光缆段："+rs.getString("opt_sect_name")+"ID:"+rs.getString("opt_sect_id")+"处于割接状态，不能移动！");
				}
			}
			
			pstmt.close();
			rs.close();
			
			// Logical fibers routed over any moved section are gathered, with repeats.
			strSQL = "select distinct a.pair_id "
				+ "  from opt_logic_opt_pair a "
				+ "  join opt_logic_pair_route b on b.pair_id=a.pair_id "
				+ "  join opt_pair c on c.pair_id=b.node_id "
				+ " where a.delete_state='0' "
				+ "   and b.delete_state='0' "
				+ "   and c.delete_state='0' "
				+ "   and c.opt_sect_id=?";
			pstmt = connection.prepareStatement(strSQL);
			
			for(int i=0;i<sectIds.size();i++){
				String optSectId = (String)sectIds.get(i);
				
				pstmt.setString(1, optSectId);
				rs=pstmt.executeQuery();
				while(rs.next()){
					pairIds.add(rs.getString("pair_id"));
				}
			}
			pstmt.close();
			rs.close();
						
			//去重复
			Set noRepList =new HashSet(pairIds);
			// Duplicates are removed through a HashSet, which does not keep the original order.
			Iterator it = noRepList.iterator();
			while (it.hasNext()) {
				uniquePairIdsList.add((String)it.next());
			}
						
			// Sections already on the target cable count as available.
			strSQL = "select opt_sect_id from opt_optical_sect where delete_state='0' and opt_id=?";
			pstmt = connection.prepareStatement(strSQL);
			pstmt.setString(1, toOptId);
			rs = pstmt.executeQuery();
			while(rs.next()){
				availableSectsList.add(rs.getString("opt_sect_id"));
			}
			pstmt.close();
			rs.close();
						
			// The moved sections count as available too, since they join the target cable.
			availableSectsList.addAll(sectIds);
						
			// For each logical fiber, every section its route passes is listed.
			strSQL = "select distinct c.opt_sect_id "
				+ "  from opt_logic_opt_pair a "
				+ "  join opt_logic_pair_route b on b.pair_id=a.pair_id "
				+ "  join opt_pair c on c.pair_id=b.node_id "
				+ " where a.delete_state='0' "
				+ "   and b.delete_state='0' "
				+ "   and c.delete_state='0' "
				+ "   and a.pair_id=?";
			pstmt = connection.prepareStatement(strSQL);
			
			//每条局向光纤逐一查找经过的光缆段是否都可用
			for(int i=0;i<uniquePairIdsList.size();i++){
				// masterFlag stays true only if every section on the route is available.
				pstmt.setString(1,(String)uniquePairIdsList.get(i));
				rs=pstmt.executeQuery();
				boolean masterFlag=true;
				// One unavailable section is enough to keep the logical fiber where it is.
				while(rs.next()){
					if(!availableSectsList.contains(rs.getString("opt_sect_id"))){
						masterFlag=false;
						break;
					}
				}
				rs.close();
				if(masterFlag){
					moveSuccedPairIdsList.add(uniquePairIdsList.get(i));
				}
			}
			pstmt.close();
			
			// Sections move first, then the qualifying logical fibers.
			strSQL = "update opt_optical_sect set opt_id=?,modiry_date=sysdate where delete_state='0' and opt_sect_id=?";
			pstmt = connection.prepareStatement(strSQL);
			errInfo="-----------开始移动光缆段-----------";
			Utility.log(errInfo);
			
			for(int i=0;i<sectIds.size();i++){
				pstmt.setString(1,toOptId);
				pstmt.setString(2,(String)sectIds.get(i));
				pstmt.executeUpdate();
				errInfo = "sql: "+strSQL;
				Utility.log(errInfo);
			}
			pstmt.close();
			
			errInfo="------------结束移动光缆段-----------";
			Utility.log(errInfo);
			
			// Logical fibers keep the cable id in optic_id.
			strSQL = "update opt_logic_opt_pair set optic_id=?,modify_date=sysdate where delete_state='0' and pair_id=?";
			pstmt = connection.prepareStatement(strSQL);
			errInfo="-----------开始移动局向光纤-----------";
			Utility.log(errInfo);
			
			for(int i=0;i<moveSuccedPairIdsList.size();i++){
				pstmt.setString(1,toOptId);
				pstmt.setString(2,(String)moveSuccedPairIdsList.get(i));
				pstmt.executeUpdate();
				errInfo = "sql: "+strSQL;
				Utility.log(errInfo);
			}
			pstmt.close();
			
			errInfo="------------结束移动局向光纤-----------";
			Utility.log(errInfo);

			//如果要更新命名
			if(renameFlag.equals("1")){
				// The list is copied into an array for the renamer; its result is only logged.
				String[] optSectIds = new String[sectIds.size()];
				for(int i=0;i<sectIds.size();i++){					
					optSectIds[i]= (String)sectIds.get(i);
				}
				Utility.log("ResCuteDao:开始更新命名");
				// Type 701 tells the renamer these are optical sections.
				boolean splitRet = renameAllRes.renameObj(701, optSectIds);
				if(splitRet) {
					Utility.log("ResCuteDao:更新命名结束--成功");					
					} else {
					Utility.log("ResCuteDao:更新命名结束--失败");					
					}
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new Exception(e.getMessage());
		} finally {
			this.cleanUp(connection, null, pstmt, rs);
		}
		return 1; 
	}
	
	
	/**
	 * 释放指定割接详情占用的资源
	 */
	public int doRelease(String detailId) throws Exception {
		// Releases one detail. It finds the live sections tagged with it and returns 1 if there
		// are none. Otherwise it frees the sections, their fibers and the logical fibers routed
		// through them (170029 to 170001), frees the optic terminals (type 317) recorded in
		// recon_res_detail under this detail id as project number, and finally calls cutResCleanUp
		// to clear the tags and history.
		String errInfo = "";
		Connection connection = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		ArrayList optSectIdList = new ArrayList();
		ArrayList termIdList = new ArrayList();
		try {
			connection = getConnection();
			// Sections are selected by detail_id, so only those tagged by this detail are freed.
			String strSQL = new StringBuffer()
					.append("select opt_sect_id from opt_optical_sect where delete_state='0' ")
					.append("and detail_id=?").toString();

			pstmt = connection.prepareStatement(strSQL);
			pstmt.setString(1, detailId);
			rs = pstmt.executeQuery();
			while (rs.next()) {
				String optSectId = rs.getString("OPT_SECT_ID");
				optSectIdList.add(optSectId);
			}
			pstmt.close();
			rs.close();
			// No tagged section means nothing to release, and cutResCleanUp is not called.
			if (optSectIdList.size() == 0) {
				return 1 ;
			}
			
			
			errInfo = "解除光缆段的割接封锁状态";
			Utility.log(errInfo);
			// Only locked sections are freed.
			strSQL = "update opt_optical_sect set opr_state_id=170001 "
					+ "where delete_state='0' "
					+ "and opr_state_id=170029 "
					+ "and opt_sect_id=?";
			pstmt = connection.prepareStatement(strSQL);
			for (int i = 0; i < optSectIdList.size(); i++) {
				pstmt.setString(1, (String) optSectIdList.get(i));
				pstmt.executeUpdate();
			}
			pstmt.close();
			errInfo = "成功！";
			Utility.log(errInfo);
			
			errInfo = "解除光缆纤芯的割接封锁状态";
			Utility.log(errInfo);
			// Fibers are freed per section.
			strSQL = "update opt_pair set opr_state_id=170001 "
					+ "where delete_state='0' "
					+ "and opr_state_id=170029 "
					+ "and opt_sect_id=?";
			pstmt = connection.prepareStatement(strSQL);
			for (int i = 0; i < optSectIdList.size(); i++) {
				pstmt.setString(1, (String) optSectIdList.get(i));
				pstmt.executeUpdate();
			}
			pstmt.close();
			errInfo = "成功！";
			Utility.log(errInfo);		
			
			errInfo = "解除局向光纤的割接封锁状态";
			Utility.log(errInfo);
			// Logical fibers routed over the section's fibers are freed when locked.
			strSQL = "update opt_logic_opt_pair set opr_state_id=170001 "
				+ " where delete_state='0' "
				+ " and opr_state_id='170029' "
				+ " and pair_id in (select a.pair_id from opt_logic_pair_route a,opt_pair b "
				+ " where a.node_id=b.pair_id and a.delete_state='0' and b.delete_state='0' and b.opt_sect_id=?)";
			pstmt = connection.prepareStatement(strSQL);
			for (int i = 0; i < optSectIdList.size(); i++) {
				pstmt.setString(1, (String) optSectIdList.get(i));
				pstmt.executeUpdate();
			}
			pstmt.close();
			errInfo = "成功！";
			Utility.log(errInfo);
			
			errInfo = "获得更换端点设施中换下来的端子列表";
			Utility.log(errInfo);
			// The detail id is compared against recon_prj_no to find the swapped-out terminals.
			strSQL = "select res_id from recon_res_detail where delete_state='0' and res_type_id=317 "
				+ "and recon_prj_no=?";
			pstmt = connection.prepareStatement(strSQL);
			pstmt.setString(1, detailId);
			rs = pstmt.executeQuery();
			while (rs.next()) {
				String resId = rs.getString("RES_ID");
				termIdList.add(resId);
			}
			pstmt.close();
			rs.close();
			errInfo = "成功！";
			Utility.log(errInfo);	
			
			errInfo = "解除端子的封锁状态";
			Utility.log(errInfo);
			// Terminals are freed only from the locked state.
			strSQL = "update rme_optic_term set opr_state_id=170001 where delete_state='0' and opr_state_id=170029 and term_id=?";
			pstmt = connection.prepareStatement(strSQL);
			for (int i = 0; i < termIdList.size(); i++) {
				pstmt.setString(1, (String) termIdList.get(i));
				pstmt.executeUpdate();
			}
			pstmt.close();
			errInfo = "成功！";
			Utility.log(errInfo);	
			
			
				errInfo = "释放备份表数据，并消除资源上的详情记录";
				Utility.log(errInfo);
				// cutResCleanUp runs on its own connection after the releases.
				cutResCleanUp(detailId);
				errInfo = "成功！";
				Utility.log(errInfo);					
		} catch (Exception e) {
			e.printStackTrace();
			throw new Exception(e.getMessage());
		} finally {
			this.cleanUp(connection, null, pstmt, rs);
		}
		return 1;
	}
	
	/**
	 * Soft-deletes jumper lines on terminals of a named optical connection box that are conjoined
	 * with a fiber on the logical fiber's route. It gathers the far ends of conjunctions on both
	 * sides, keeps those that are terminals of the box numbered cntBoxNo, and deletes the lines at
	 * their A and Z ends.
	 */
	public int dodisConnectByLogicPairAndCnt(String logicPairId,String cntBoxNo) throws Exception{
		// Both arguments are required; null throws before any work.
		if(logicPairId == null || cntBoxNo == null) {
			throw new Exception("局向光纤ID或者机房编码不能为空！");
		}
		
		Connection connection = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		
		
		ArrayList pairIdList = new ArrayList();
		ArrayList lineIdList = new ArrayList();
		
		try {
			connection = getConnection();
			
			// Far ends where the route fiber is on side B.
			String strSQL = new  StringBuffer()
					 .append("select a.resa_id from opt_conjunction a join opt_pair b on b.pair_id=a.resb_id ") 
					 .append("join opt_logic_pair_route c on c.node_id=b.pair_id ")
					 .append("where a.delete_state='0' ")
					 .append("and b.delete_state='0' ")
					 .append("and c.delete_state='0' ")
					 .append("and c.pair_id=?").toString();
			pstmt = connection.prepareStatement(strSQL);
			pstmt.setString(1, logicPairId);
			rs = pstmt.executeQuery();
			while(rs.next()){
				pairIdList.add(rs.getString("resa_id"));
			}
			pstmt.close();
			rs.close();
			
			// Far ends where the route fiber is on side A.
			strSQL = new  StringBuffer()
					 .append("select a.resb_id from opt_conjunction a join opt_pair b on b.pair_id=a.resa_id ") 
					 .append("join opt_logic_pair_route c on c.node_id=b.pair_id ")
					 .append("where a.delete_state='0' ")
					 .append("and b.delete_state='0' ")
					 .append("and c.delete_state='0' ")
					 .append("and c.pair_id=?").toString();
			pstmt = connection.prepareStatement(strSQL);
			pstmt.setString(1, logicPairId);
			rs = pstmt.executeQuery();
			while(rs.next()){
				pairIdList.add(rs.getString("resb_id"));
			}
			pstmt.close();
			rs.close();
			
			// Each far end is kept only if it is a live terminal on a module of a shelf in the
			// named box.
			strSQL = new  StringBuffer()
					.append("select a.term_id ")
					.append("  from rme_optic_term a ")
					.append("  join rme_module b on b.module_id=a.module_id ")
					.append("  join rme_cnct_shelf c on c.shelf_id=b.shelf_id ")
					.append("  join opt_connect_box d on d.cnt_box_id=c.eqp_id ")
					.append(" where a.delete_state='0' ")
					.append("   and b.delete_state='0' ")
					.append("   and c.delete_state='0' ")
					.append("   and d.delete_state='0' ")
					.append("   and d.cnt_box_no=?")
					.append("   and a.term_id=?").toString();
			pstmt = connection.prepareStatement(strSQL);
			// The box number stays bound at position 1 while position 2 changes per id.
			pstmt.setString(1, cntBoxNo);
			for(int i=0;i<pairIdList.size();i++){
				pstmt.setString(2, (String)pairIdList.get(i));
				rs = pstmt.executeQuery();
				while(rs.next()){
					lineIdList.add(rs.getString("term_id"));
				}
				rs.close();
			}
			pstmt.close();
			rs.close();
			
			// Lines are soft-deleted at their A end, then at their Z end.
			strSQL = "update rme_optic_line set delete_state='1' where delete_state='0' and a_id=?";
			pstmt = connection.prepareStatement(strSQL);
			for (int i = 0; i < lineIdList.size(); i++) {
				pstmt.setString(1, (String) lineIdList.get(i));
				pstmt.executeUpdate();
			}
			pstmt.close();
			
			// Running both ends covers lines in either direction.
			strSQL = "update rme_optic_line set delete_state='1' where delete_state='0' and z_id=?";
			pstmt = connection.prepareStatement(strSQL);
			for (int i = 0; i < lineIdList.size(); i++) {
				pstmt.setString(1, (String) lineIdList.get(i));
				pstmt.executeUpdate();
			}
			pstmt.close();
		}catch (Exception e) {
			e.printStackTrace();
			throw new Exception(e.getMessage());
		} finally {
			this.cleanUp(connection, null, pstmt, rs);
		}					
		
		return 1;
	}
	
	/**
	 * Same as dodisConnectByLogicPairAndCnt, but the terminals are kept when their shelf's rack
	 * stands in the room whose china_name equals roomName.
	 */
	public int dodisConnectByLogicPairAndRoom(String logicPairId,String roomName) throws Exception{
		if(logicPairId == null || roomName == null) {
			throw new Exception("局向光纤ID或者机房编码不能为空！");
		}
		
		Connection connection = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		
		
		ArrayList pairIdList = new ArrayList();
		ArrayList lineIdList = new ArrayList();
		
		try {
			connection = getConnection();
			
			String strSQL = new  StringBuffer()
					 .append("select a.resa_id from opt_conjunction a join opt_pair b on b.pair_id=a.resb_id ") 
					 .append("join opt_logic_pair_route c on c.node_id=b.pair_id ")
					 .append("where a.delete_state='0' ")
					 .append("and b.delete_state='0' ")
					 .append("and c.delete_state='0' ")
					 .append("and c.pair_id=?").toString();
			pstmt = connection.prepareStatement(strSQL);
			pstmt.setString(1, logicPairId);
			rs = pstmt.executeQuery();
			while(rs.next()){
				pairIdList.add(rs.getString("resa_id"));
			}
			pstmt.close();
			rs.close();
			
			strSQL = new  StringBuffer()
					 .append("select a.resb_id from opt_conjunction a join opt_pair b on b.pair_id=a.resa_id ") 
					 .append("join opt_logic_pair_route c on c.node_id=b.pair_id ")
					 .append("where a.delete_state='0' ")
					 .append("and b.delete_state='0' ")
					 .append("and c.delete_state='0' ")
					 .append("and c.pair_id=?").toString();
			pstmt = connection.prepareStatement(strSQL);
			pstmt.setString(1, logicPairId);
			rs = pstmt.executeQuery();
			while(rs.next()){
				pairIdList.add(rs.getString("resb_id"));
			}
			pstmt.close();
			rs.close();
			
			// The room is reached from shelf to rack to room through posit_id.
			strSQL = new  StringBuffer()
					.append("select a.term_id ")
					.append("  from rme_optic_term a ")
					.append("  join rme_module b on b.module_id=a.module_id ")
					.append("  join rme_cnct_shelf c on c.shelf_id=b.shelf_id ")
					.append("  join rme_rack d on d.rack_id=c.rack_id ")
					.append("  join spc_room e on e.room_id=d.posit_id ")
					.append(" where a.delete_state='0' ")
					.append("   and b.delete_state='0' ")
					.append("   and c.delete_state='0' ")
					.append("   and d.delete_state='0' ")
					.append("   and e.delete_state='0' ")
					.append("   and e.china_name=?")
					.append("   and a.term_id=?").toString();
			pstmt = connection.prepareStatement(strSQL);
			// The room name stays bound at position 1 while position 2 changes per id.
			pstmt.setString(1, roomName);
			for(int i=0;i<pairIdList.size();i++){
				pstmt.setString(2, (String)pairIdList.get(i));
				rs = pstmt.executeQuery();
				while(rs.next()){
					lineIdList.add(rs.getString("term_id"));
				}
				rs.close();
			}
			pstmt.close();
			rs.close();
			
			strSQL = "update rme_optic_line set delete_state='1' where delete_state='0' and a_id=?";
			pstmt = connection.prepareStatement(strSQL);
			for (int i = 0; i < lineIdList.size(); i++) {
				pstmt.setString(1, (String) lineIdList.get(i));
				pstmt.executeUpdate();
			}
			pstmt.close();
			
			strSQL = "update rme_optic_line set delete_state='1' where delete_state='0' and z_id=?";
			pstmt = connection.prepareStatement(strSQL);
			for (int i = 0; i < lineIdList.size(); i++) {
				pstmt.setString(1, (String) lineIdList.get(i));
				pstmt.executeUpdate();
			}
			pstmt.close();
		}catch (Exception e) {
			e.printStackTrace();
			throw new Exception(e.getMessage());
		} finally {
			this.cleanUp(connection, null, pstmt, rs);
		}					
		
		return 1;
	}
    /**
     * 根据光缆段主键，查询引出它的光缆段对象列表
     */
    public ArrayList getSectList(String pkSect) throws Exception
    {
        //数据库连接
        Connection con = null;
        //PreparedStatement
        PreparedStatement pStmt = null;
        // Gathers the ids of all sections reachable from pkSect through fiber-to-fiber
        // conjunctions with doGetSectList, then reads number and name for each live one into
        // OPT_OPTICAL_SECTVO objects. pkSect itself ends up in the list whenever it has at least
        // one connected section, because it is reached back from that neighbour.
        ResultSet rs = null;
        OPT_OPTICAL_SECTVO sectVOTemp = null;

        String strSQL = "";
        ArrayList arrSectPks = new ArrayList();//存放光缆段主键集合
        ArrayList retList    = new ArrayList();//存放光缆段对象集合

        try
        {
            // One connection serves the recursive search and the detail reads, and it is closed in
            // finally.
            con = this.getConnection();

            //首先，递规得到引出该段主键列表
            doGetSectList(pkSect, arrSectPks, con);

            // The same statement is rebound for each id.
            strSQL = "select opt_sect_id,opt_sect_no,opt_sect_name from opt_optical_sect where delete_state='0' and opt_sect_id=?";

            pStmt = con.prepareStatement(strSQL);

            //遍历该段所引出光缆段对象列表
            for(int k=0;k<arrSectPks.size();k++)
            {
                pStmt.setString(1, (String) arrSectPks.get(k));
                rs = pStmt.executeQuery();

                // A deleted section yields no row and is left out.
                while(rs.next())
                {
                    //创建vo对象
                    sectVOTemp = new OPT_OPTICAL_SECTVO();
                    //设置属性
                    sectVOTemp.setField_OPT_SECT_ID(rs.getString("opt_sect_id"));
                    sectVOTemp.setField_OPT_SECT_NO(rs.getString("opt_sect_no"));
                    sectVOTemp.setField_OPT_SECT_NAME(rs.getString("opt_sect_name"));
                    //添加到结果集
                    retList.add(sectVOTemp);
                    sectVOTemp = null;
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            throw new Exception(e.getMessage());
        } finally {
            cleanUp(con,null,pStmt,rs);
        }

        return retList;
    }

    /**
     * 根据中间段光缆段对象，递规得到引出该段主键列表
     */
    public void doGetSectList(String pkSect, ArrayList arrSectPks, Connection con)
    throws Exception
    {
        // Finds the sections whose fibers are conjoined fiber to fiber (both types 702) with a
        // fiber of pkSect, in either direction, adds each unseen one to arrSectPks and recurses
        // from it. The contains check prevents revisiting, so cycles end.
        String strSQL = "";
        PreparedStatement pStmt = null;
        ResultSet rs = null;
        ArrayList arrPks = new ArrayList();

        // Errors are printed and rethrown with their message.
        try
        {
            //第一步：查询出所有相关联的光缆段的主键，并保存在列表中
            strSQL = "select a.opt_sect_id    from opt_optical_sect a,opt_pair b,opt_conjunction c,opt_pair d   where a.opt_sect_id=b.opt_sect_id    and b.pair_id=c.resa_id    and d.pair_id=c.resb_id    and a.delete_state='0'    and b.delete_state='0'    and c.delete_state='0'    and d.delete_state='0'    and c.res_typea_id=702    and c.res_typeb_id=702    and d.opt_sect_id=? " +
                     "   and a.opt_sect_id<>? " +
                     " union " +
                     "select a.opt_sect_id  " +
                     "  from opt_optical_sect a,opt_pair b,opt_conjunction c,opt_pair d " +
                     " where a.opt_sect_id=b.opt_sect_id " +
                     "   and b.pair_id=c.resb_id " +
                     "   and d.pair_id=c.resa_id " +
                     "   and a.delete_state='0' " +
                     "   and b.delete_state='0' " +
                     "   and c.delete_state='0' " +
                     "   and d.delete_state='0' " +
                     "   and c.res_typea_id=702 " +
                     "   and c.res_typeb_id=702 " +
                     "   and d.opt_sect_id=?  " +
                     "   and a.opt_sect_id<>?";
            // The union binds pkSect four times: once as the joined section and once as the
            // excluded one in each half.
            pStmt = con.prepareStatement(strSQL);
            pStmt.setString(1, pkSect);
            pStmt.setString(2, pkSect);
            pStmt.setString(3, pkSect);
            pStmt.setString(4, pkSect);
            rs = pStmt.executeQuery();
            while(rs.next())
                arrPks.add(rs.getString("opt_sect_id"));
            rs.close();
            pStmt.close();

            //第二步：循环遍历列表，递归得到所有相关联的光缆段主键
            for(int k=0;k<arrPks.size();k++)
            {
                // A section already in the list is skipped, which ends loops.
                if(arrSectPks.contains(arrPks.get(k)))
                    continue;
                else
                {
                    // The id is added before the recursion, so deeper calls see it as visited.
                    arrSectPks.add(arrPks.get(k));
                    //递归，得到主键为arrPks[k]的光缆段的相关列表
                    doGetSectList((String)arrPks.get(k), arrSectPks, con);
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            throw new Exception(e.getMessage());
        } finally {
            // Closes only this level's statement; the connection belongs to the caller.
            cleanUp(null,null,pStmt,rs);
        }
    }

    /**
     * 得到指定割接项目的光路列表
     */
    public ArrayList getRoadList(String pkPrj) throws Exception
    {
        //结果集
        ArrayList returnArr = new ArrayList();
        //sql
        String strSQL = "";

        // Returns the project's live optical roads as OptRoadVO objects.
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        OptRoadVO vo = null;

        try
        {
            con = this.getConnection();

            // Roads are matched by proj_id only.
            strSQL = "select opt_road_id,opt_road_no,opt_road_name,is_route_integrity from opt_road where delete_state='0' and proj_id=?";
            ps = con.prepareStatement(strSQL);
            ps.setString(1, pkPrj);
            rs = ps.executeQuery();

            while(rs.next())
            {
                //创建实体VO
                vo = new OptRoadVO();
                //设置属性
                vo.setOpt_road_id(rs.getString("OPT_ROAD_ID"));
                vo.setOpt_road_no(rs.getString("OPT_ROAD_NO"));
                vo.setOpt_road_name(rs.getString("OPT_ROAD_NAME"));
                // is_route_integrity is stored in the road type field.
                vo.setOpt_road_type(rs.getString("IS_ROUTE_INTEGRITY"));
                //添加到集合
                returnArr.add(vo);
                vo = null;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            throw new Exception(e.getMessage());
        } finally {
            cleanUp(con, null, ps, rs);
        }

        return returnArr;
    }

    /**
     * 根据ID删除表中的数据
     */
    public int deleteDataByDetailId(Connection con, String TableName, String sDetailID)
        throws Exception
    {
        // Hard-deletes every row of TableName with the detail id and returns the count. The table
        // name is placed in the SQL as text.
        String sql = new StringBuffer().append("delete from ").append(TableName).append(" where detail_id=? ").toString();
        PreparedStatement ps1     = null;
        int    Counter = 0;
    
        try{
          ps1 = con.prepareStatement(sql);
          ps1.setString(1, sDetailID);
          // Failures are rethrown as AppException; the caller's connection stays open.
          Counter = ps1.executeUpdate();
          
          Utility.log(new StringBuffer().append("删除表").append(TableName).append(":").append(Counter).append("行").toString());
        }
        catch (Exception exception) {
          exception.printStackTrace();
          throw new AppException(exception.getMessage());
        }
        finally  {
          cleanUp(null, null, ps1, null);
        }
    
        return Counter;
    }

    /**
     * 给表中的数据增加或去掉标记
     */
    public int setCutDetailId(Connection con, String TableName, String sDetailID, String sCondition, String iAction)
        throws Exception
    {
        // Returns -1 for a blank condition. "bak" sets is_bak '0', saves detail_id into
        // prev_detail_id and writes the new id; any other action sets is_bak '0' and restores
        // detail_id from prev_detail_id. The condition is appended as text and must start with a
        // where clause. Example: a row with detail D1 backed up for D2 becomes prev D1 and detail
        // D2, and a rollback returns it to detail D1.
        if (sCondition == null || sCondition.equals(""))
          return -1;
    
        PreparedStatement ps1     = null;
        String      tmpstr   = "";
        int  Counter = 0;
    
        try{
            // Only the backup form writes the given id, doubled quotes included.
            if("bak".equals(iAction))
              tmpstr = new StringBuffer().append("update ").append(TableName).append(" set is_bak='0',prev_detail_id=detail_id,detail_id='").append(toSqlText(sDetailID)).append("' ").append(sCondition).toString();
            else
              tmpstr = new StringBuffer().append("update ").append(TableName).append(" set is_bak='0',detail_id=prev_detail_id ").append(sCondition).toString();
    
            // The whole statement is text, with no bound parameters.
            ps1 = con.prepareStatement(tmpstr);
            Counter = ps1.executeUpdate();
            Utility.log(new StringBuffer().append("标记").append(TableName).append(":").append(Counter).append("行").toString());
        }catch (Exception exception) {
            exception.printStackTrace();
            throw new AppException(exception.getMessage());
        }
        finally{
            cleanUp(null, null, ps1, null);
        }
    
        return Counter;
    }

    /**
     * 将这些相关业务的detailID置进去
     */
    public void addCutProjIdToRes(String sectId, String ecptId) throws AppException
    {
        // Tags untagged live conjunctions and jumper lines touching the section's fibers with
        // ecptId as their detail id, A and B (or Z) sides separately. Rows already carrying a
        // detail keep it.
        Connection con = null;
        PreparedStatement stmt = null;
        String sql = "";
        try
        {
            con = this.getConnection();

            // Conjunctions whose A side is one of the section's live fibers.
            sql = "update opt_conjunction set detail_id=? where detail_id is null and delete_state='0' and resa_id in (select pair_id from opt_pair where opt_sect_id =? and delete_state='0')";
            stmt = con.prepareStatement(sql);
            stmt.setString(1, ecptId);
            stmt.setString(2, sectId);
            stmt.executeUpdate();
            stmt.close();

            sql = "update opt_conjunction set detail_id=? where detail_id is null and delete_state='0' and resb_id in (select pair_id from opt_pair where opt_sect_id =? and delete_state='0')";
            stmt = con.prepareStatement(sql);
            stmt.setString(1, ecptId);
            stmt.setString(2, sectId);
            stmt.executeUpdate();
            stmt.close();

            // Jumper lines whose A end equals one of the section's fiber ids.
            sql = "update rme_optic_line set detail_id=? where detail_id is null and delete_state='0' and a_id in (select pair_id from opt_pair where opt_sect_id =? and delete_state='0')";
            stmt = con.prepareStatement(sql);
            stmt.setString(1, ecptId);
            stmt.setString(2, sectId);
            stmt.executeUpdate();
            stmt.close();

            sql = "update rme_optic_line set detail_id=? where detail_id is null and delete_state='0' and z_id in (select pair_id from opt_pair where opt_sect_id =? and delete_state='0')";
            stmt = con.prepareStatement(sql);
            stmt.setString(1, ecptId);
            stmt.setString(2, sectId);
            stmt.executeUpdate();
            stmt.close();
        }
        catch (Exception e)
        {
          e.printStackTrace();
          throw new AppException(e.getMessage());
        }
        finally
        {
          cleanUp(con, null, stmt, null);
        }
    }

    /**
     * 将经过指定光缆段的光路都设定成这个割接项目ID；光路已属其他项目或已处于割接状态时报错
     */
    public void addProjIdToOptRoad(String projId, String sectId) throws Exception
    {

        // Rejects missing ids. It checks every road through the section's fibers, reached via
        // logical fibers: a road already on another project or in state 170021 aborts before any
        // update. Otherwise all such roads get projId; a road seen twice is updated twice.
        if(projId == null || projId == "")
            throw new Exception("未得到割接工程ID");
        if(sectId == null || sectId == "")
            throw new Exception("未得到光缆段ID");

        ArrayList arrlst = new ArrayList();
        String strsql = "";
        Connection connection = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;

        try
        {
            connection = this.getConnection();

            // Roads are reached through links, routers, logical fibers and their routes onto the
            // section's fibers.
            strsql = "select a.opt_road_id,a.proj_id,a.opr_state_id " +
                     "from opt_road a " +
                     "join opt_pair_link b on b.opt_road_id=a.opt_road_id " +
                     "join opt_pair_router c on c.link_id=b.link_id " +
                     "join opt_logic_opt_pair d on d.pair_id=c.ept_id " +
                     "join opt_logic_pair_route e on e.pair_id=d.pair_id " +
                     "join opt_pair f on f.pair_id=e.node_id " +
                     "where a.delete_state='0' " +
                     "and b.delete_state='0' " +
                     "and c.delete_state='0' " +
                     "and d.delete_state='0' " +
                     "and f.delete_state='0' " +
                     "and f.opt_sect_id=?";

            pstmt = connection.prepareStatement(strsql);
            pstmt.setString(1, sectId);

            rs = pstmt.executeQuery();

            String tmp1 = "";
            String tmp2 = "";

            while(rs.next())
            {
                tmp1 = rs.getString("PROJ_ID");
                tmp2 = rs.getString("OPR_STATE_ID");

                // A road already on this same project is accepted.
                if(tmp1 != null && !tmp1.equals(projId))
                {
                    throw new Exception("光缆段："+sectId +"上已有光路处于割接状态，不能重复割接！");
                }

                // State 170021 is refused with the same message as another project.
                if(tmp2.equals("170021"))
                {
                    throw new Exception("光缆段："+sectId +"上已有光路处于割接状态，不能重复割接！");
                }

                arrlst.add(rs.getString("OPT_ROAD_ID"));

            }
            pstmt.close();
            rs.close();

            // Updates happen only after every road has passed the checks.
            strsql = "update opt_road set proj_id=? where delete_state='0' and opt_road_id=?";
            pstmt = connection.prepareStatement(strsql);
            pstmt.setString(1, projId);

            for(int i = 0; i< arrlst.size() ; i++)
            {
                pstmt.setString(2,(String)arrlst.get(i));
                pstmt.executeUpdate();
            }

        }
        catch(Exception e)
        {
            e.printStackTrace();
            throw new Exception(e.getMessage());
        }
        finally
        {
            cleanUp(connection,null,pstmt,null);
        }
    }

    /**
     * 将尚无割接项目的光缆段设定成这个项目ID
     */
    public void addProjIdToOptSect(String projId, String sectId) throws Exception
    {

        // Claims a section for the project only when it has none yet. Any update count other than
        // 1 (already claimed, deleted or unknown id) throws.
        if(projId == null || projId == "")
            throw new Exception("未得到割接工程ID");
        if(sectId == null || sectId == "")
            throw new Exception("未得到光缆段ID");

        String strsql = "";
        Connection connection = null;
        PreparedStatement pstmt = null;

        try
        {
            connection = this.getConnection();

            // The proj_id null condition makes the claim one-way.
            strsql = "update opt_optical_sect set proj_id=?" +
                     " where proj_id is null and delete_state='0' and opt_sect_id=?";

            pstmt = connection.prepareStatement(strsql);
            pstmt.setString(1, projId);
            pstmt.setString(2, sectId);

            // Exactly one row must change for the claim to count.
            if(pstmt.executeUpdate() != 1)
            {
                throw new Exception("光缆段已经有割接信息，不能重复割接！光缆段ID："+sectId);
            }
        }
        catch (Exception e)
        {
          e.printStackTrace();
          throw new Exception(e.getMessage());
        }
        finally
        {
          cleanUp(connection,null,pstmt,null);
        }
    }

    public void AddProjIDIntoRes(int ResName,String ResID,String detailID)
    throws com.talletia.resmaster.system.exceptions.AppException
    {
        // Writes detailID onto a tie-in (705), an optical section (701) or a fiber (702); an empty
        // detailID returns at once.
        if(detailID.equals(""))
        {
            return;
        }

      Connection con = null;
      PreparedStatement stmt = null;
      String strsql = "";

      try
      {
          con = this.getConnection();
          // The resource type selects the table and key column.
          if (ResName == 705){
              strsql = "update opt_tie_in i set i.detail_id = ? where i.tie_in_id = ?";
          }else if(ResName == 701){
              strsql = "update opt_optical_sect oos set oos.detail_id = ? where oos.opt_sect_id = ?";
          }else if(ResName == 702){
              strsql = "update opt_pair p set p.detail_id = ? where p.pair_id = ?";
          }
          stmt = con.prepareStatement(strsql);
          stmt.setString(1, detailID);
          stmt.setString(2, ResID);
          stmt.executeUpdate();
      }
      catch (Exception e)
      {
        e.printStackTrace();
        throw new AppException(e.getMessage());
      }
      finally
      {
        cleanUp(con, null, stmt, null);
      }
    }

    public String GetProjIDByDetailID(String detailID)
    {
        // Returns the project of the detail's live batch, or an empty string when it is missing,
        // null or on error.
        Connection con = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        String sProjID="";

        String sql = "";
        try
        {
          con = this.getConnection();
          // Both the batch and the detail must be live.
          sql = "select b.proj_id from cut_proj_batch b,cut_batch_detail d where b.delete_state = '0' and d.delete_state = '0' and d.batch_id = b.batch_id and d.detail_id = ?";
          stmt = con.prepareStatement(sql);
          stmt.setString(1, detailID);
          rs = stmt.executeQuery();
          if(rs.next())
            sProjID = rs.getString("proj_id");
          // A null proj_id is turned into an empty string.
          if (sProjID == null)
              sProjID = "";
        }
        catch (Exception e) {
          e.printStackTrace();
        }
        finally{
            cleanUp(con, null, stmt, rs);
        }
        return sProjID;
    }

    public void UnLockReswithDetail(String pkPrj)
    throws com.talletia.resmaster.system.exceptions.AppException
    {
        // Frees every terminal recorded under the project with recon_type 402, then soft-deletes
        // those records.
        Connection con = null;
        PreparedStatement stmt = null;
        PreparedStatement updStmt = null;
        ResultSet rs = null;
        String sql = "";
        String sql1 = "";
        String sql2 = "";

        try{
            con = this.getConnection();

            //查询该项目锁定的资源，恢复其状态
            sql1 ="select d.res_id from recon_res_detail d where d.delete_state = '0' and d.recon_type = 402  and d.recon_prj_no = ?";
            // The terminals are freed first, because the record query reads the rows before they
            // are marked deleted.
            stmt = con.prepareStatement(sql1);
            stmt.setString(1, pkPrj);
            rs = stmt.executeQuery();
            String strresid = "";

            // Each terminal is set free by id, whatever its current state.
            sql = "update rme_optic_term t set t.opr_state_id = 170001 where t.delete_state = '0' and t.term_id = ?";
            updStmt = con.prepareStatement(sql);
            while(rs.next()){
                strresid = rs.getString("res_id");

                updStmt.setString(1, strresid);
                updStmt.executeUpdate();
            }
            rs.close();
            updStmt.close();

            //标记删除recon_res_detail锁定资源表
            sql = "update recon_res_detail d set d.delete_state = '1' where d.delete_state = '0' and d.recon_type = 402  and d.recon_prj_no = ?";
            // All of the project's 402 records are soft-deleted in one statement.
            updStmt = con.prepareStatement(sql);
            updStmt.setString(1, pkPrj);
            updStmt.executeUpdate();

        }catch(Exception e){
            e.printStackTrace();
            throw new AppException(e.getMessage());
        }finally{
            // The first cleanUp closes the update statement only; the second closes the
            // connection, the query statement and its result set.
            cleanUp(null, null, updStmt, null);
            cleanUp(con, null, stmt, rs);
        }
    }

    public void LockReswithDetail(String pkPrj,ArrayList arrRes) throws com.talletia.resmaster.system.exceptions.AppException
    {
        // For each terminal id, records a detail row (type 402, main, not new, resource type 317)
        // and locks the terminal (170029).
        Connection con = null;
        PreparedStatement insStmt = null;
        PreparedStatement updStmt = null;
        String sql = "";
        String sql1 = "";
        String sql2 = "";
        String strresid = "";

        try{
            con = this.getConnection();

            // Fixed values fill every column but the project and the resource id; the time comes
            // from the database clock.
            sql = "insert into recon_res_detail(recon_prj_no,recon_type,is_new_res,is_main_res,res_type_id,res_id,recon_time,delete_state) "+
                "values (?,402,'0','1','317',?,sysdate,'0')";
            insStmt = con.prepareStatement(sql);

            sql1 = "update rme_optic_term t set t.opr_state_id = 170029 where t.delete_state = '0' and t.term_id = ?";
            updStmt = con.prepareStatement(sql1);

            // Entries must be Strings; the record is written before the state change for each id.
            for(int i=0;i < arrRes.size();i++){
                strresid = (String)arrRes.get(i);
                
                //插入数据库
                insStmt.setString(1, pkPrj);
                insStmt.setString(2, strresid);
                insStmt.executeUpdate();
                                
                //更新资源的运行状态
                updStmt.setString(1, strresid);
                // The terminal is locked whatever its current state, as long as it is live.
                updStmt.executeUpdate();
            }
        }catch(Exception e){
            e.printStackTrace();
            throw new AppException(e.getMessage());
        }finally{
            // The update statement is closed first, then the insert statement together with the
            // connection.
            cleanUp(null, null, updStmt, null);
            cleanUp(con, null, insStmt, null);
        }
    }
	
}
