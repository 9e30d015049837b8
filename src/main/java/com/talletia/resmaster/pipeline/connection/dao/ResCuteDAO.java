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

/**
 * DAO for inserting and updating pair rows of cable (type "802", CBL_PAIR) and optical (type
 * "702", OPT_PAIR) sections. It reuses the inherited conn if one is set and does not close it, so
 * one connection can serve several calls.
 */
public class ResCuteDAO extends BasicDAO implements PipeLineConstants {

	/**
	 * Each close sits in its own finally, so the statement and the connection are still closed
	 * when an earlier close throws. The SQLException that escapes is rethrown as DAOSysException.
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
	 * Moves pairs from section cableSectId1 to cableSectId2. Row i of the old section
	 * (LITTLE_PAIR_NO = i, counting from 1) takes the i-th element of objectIds as CABLENO and of
	 * objectIds2 as TERMINALNO.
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
			if (conn == null)
				conn = getConnection();

			pstmt = conn.prepareStatement(sqlStr);

			Iterator itor = objectIds.iterator();
			// Both iterators advance together, so objectIds2 must hold at least as many Integer
			// elements as objectIds.
			Iterator itor2 = objectIds2.iterator();
			for (int i = 1; i <= objectIds.size(); i++) {
				pstmt.setString(1, cableSectId2);
				pstmt.setInt(2, ((Integer) itor.next()).intValue());
				pstmt.setInt(3, ((Integer) itor2.next()).intValue());
				pstmt.setString(4, cableSectId1);
				pstmt.setInt(5, i);
				pstmt.executeUpdate();
			}
			pstmt.close();

		} catch (Exception e) {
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
		Debug.println("batchADDPairWithNO...");

		SequenceDAO seqDao = (SequenceDAO) SequenceDAOFactory.getDAO();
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
			for (int i = 1; i <= cableIDs.size(); i++) {
				// Each row gets its own id from the sequence service keyed by the numeric type, so
				// type must parse as an int. A NumberFormatException is not a SQLException and
				// leaves this method unwrapped.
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
			e.printStackTrace();
			throw new DAOSysException(e.getMessage() + " ."
					+ outdoors_error16 + ":" + sql);
		}
		Debug.println("batchADDPairWithNO...end");
	}
	
	/**
	 * pairNOs and lowPairNOs are parallel arrays read by the same index. For "802" the low number
	 * is parsed into CABLENO; for "702" it is stored unparsed as BIG_SEQUENCE.
	 */
	public void batchAddPairWithNoInfo(String type, String pairCableSectId,
			String[] pairNOs, String[] lowPairNOs) {
		
		try {
			if (conn == null)
				conn = getConnection();
			
			SequenceDAO seqDao = (SequenceDAO) SequenceDAOFactory.getDAO();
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
			
			pstmt.close();
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Same as the four-argument form, except that "702" rows also carry detailId.
	 */
	public void batchAddPairWithNoInfo(String type, String pairCableSectId,
			String[] pairNOs, String[] lowPairNOs,String detailId) {
		
		try {
			if (conn == null)
				conn = getConnection();
			
			SequenceDAO seqDao = (SequenceDAO) SequenceDAOFactory.getDAO();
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
				sqlStr = "INSERT INTO OPT_PAIR(PAIR_ID,PAIR_NO,BIG_SEQUENCE,OPT_SECT_ID,detail_id) VALUES(?,?,?,?,?)";
				pstmt = conn.prepareStatement(sqlStr);
				for (int i = 0; i < pairNOs.length; i++) {
					String sequence = seqDao.getObjectIdBySeqService(Integer.parseInt(type));
					pstmt.setString(1, sequence);
					pstmt.setInt(2,Integer.parseInt(pairNOs[i]));
					pstmt.setString(3,lowPairNOs[i]);
					pstmt.setString(4,pairCableSectId);
					pstmt.setString(5,detailId);
					
					pstmt.executeUpdate();
				}
				
			}
			
			pstmt.close();
			
		} catch (Exception e) {
			e.printStackTrace();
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
		
		if (type.equals("802")) {
			sqlStr = "INSERT INTO CBL_PAIR(PAIR_ID,LITTLE_PAIR_NO,CABLENO,CABLE_SECT_ID,CREATE_TIME) VALUES(?,?,?,?,SYSDATE)";
		}
		try {
			if (conn == null)
				conn = getConnection();
			
			SequenceDAO seqDao = (SequenceDAO) SequenceDAOFactory.getDAO();
			int m = 0;
			String sequest = "";

			pstmt = conn.prepareStatement(sqlStr);
			for (int i = 0; i < cableIDs.length; i++) {
				sequest = seqDao.getObjectIdBySeqService(Integer.parseInt(type));
				pstmt.setString(1, sequest);
				pstmt.setInt(2, ++m);
				pstmt.setInt(3, Integer.parseInt(cableIDs[i]));
				pstmt.setString(4, pairCableSectId);
				
				pstmt.executeUpdate();
			}

			pstmt.close();

		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Pair numbers run from begin+1 to begin+number. For example, begin=10 and number=3 give 11,
	 * 12, 13.
	 */
	public void batchADDPair(String type, String pairCableSectId,
			int number, int begin) throws Exception {
		Debug.println("batchADDPair...");
		
		SequenceDAO seqDao = (SequenceDAO) SequenceDAOFactory.getDAO();
		String sequenceId = "";
		String sql = "";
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
			for (int i = 0; i < number; i++) {
				sequenceId = seqDao.getObjectIdBySeqService(Integer
						.parseInt(type));
				pstmt.setString(1, sequenceId);
				pstmt.setInt(2, ++begin);
				pstmt.setString(3, pairCableSectId);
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
	
	/**
	 * For "802", CABLENO is given the same value as the pair number.
	 */
	public void batchADDPair(String type, String pairCableSectId,
			int number, int begin,String detail) throws Exception {
		Debug.println("batchADDPair...");
		
		SequenceDAO seqDao = (SequenceDAO) SequenceDAOFactory.getDAO();
		String sequenceId = "";
		String sql = "";
		if (type.equals("802")) {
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
				pstmt.setInt(3, begin);
				pstmt.setString(4, pairCableSectId);
				// Only the "702" statement has a fifth placeholder, so detail is bound for that
				// type alone.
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
		sqlStr = "UPDATE CBL_CABLE " + "SET BEGIN_TYPE_ID=?"
				+ "," + "BEGIN_ID=? WHERE CBL_ID=?";
		if (conn == null)
			conn = getConnection();
		Debug.println(sqlStr);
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
	 * Binds every param as a string, in array order, to placeholders 1..n. The array length must
	 * equal the number of placeholders in sql.
	 */
	private void executeBound(String sql, String[] params) throws Exception {
		if (conn == null)
			conn = getConnection();
		PreparedStatement ps = conn.prepareStatement(sql);
		try {
			for (int i = 0; i < params.length; i++) {
				ps.setString(i + 1, params[i]);
			}
			ps.executeUpdate();
		} finally {
			ps.close();
		}
	}
	
	
	/**
	 * Adds int1 to each comma-separated number. For example, addNo(2, "1,5") returns "3,7". A null
	 * str1 counts as "0", so it returns int1 alone. An empty string yields no tokens, and
	 * substring(0, -1) then throws.
	 */
	public String addNo (int int1, String str1) {
		if (str1 == null) {
			str1 = "0";
		}
		StringTokenizer st = new StringTokenizer(str1,",");
		int i;
		String result = "";
		while (st.hasMoreTokens()) {
			i = Integer.parseInt(st.nextToken());
			i = i + int1;
			result = result + i + ",";
		}
		return result.substring(0,result.length() - 1);
	}
	
	/**
	 * Returns the first comma-separated number, or 0 for null or a string without tokens. For
	 * example, "7,9" gives 7.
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
	 * Propagates region (and station) from a cable to its sections, boxes and tie-ins, touching
	 * only rows with DELETE_STATE=0. update values other than 1 and 2 change nothing. Each
	 * statement runs on its own through executeBound.
	 */
	public void updateAreaByCBL(String cblId, String regionID, String stationID, int update)  throws Exception {
		
		if (update == 1) {
			sqlStr = "UPDATE CBL_CABLE SET REGION_ID=?"
					+ ",STATION_ID=? WHERE CBL_ID=?"
					+ " AND DELETE_STATE=0";
			executeBound(sqlStr, new String[] { regionID, stationID, cblId });
			sqlStr = "UPDATE CBL_CABLE_SECT SET REGION_ID=?"
					+ " WHERE CBL_ID=? AND DELETE_STATE=0";
			executeBound(sqlStr, new String[] { regionID, cblId });
				sqlStr = "UPDATE CBL_CONNECT_BOX SET REGION_ID=?"
						+ ",STATION_ID=? " +
						"WHERE CNT_BOX_ID IN (SELECT END_ID FROM CBL_CABLE_SECT WHERE BEGIN_TYPE_ID='803' AND CBL_ID=?"
						+ " AND DELETE_STATE=0 ) AND DELETE_STATE=0";
				
				executeBound(sqlStr, new String[] { regionID, stationID, cblId });
				sqlStr = "UPDATE CBL_JNT_BOX SET REGION_ID=?"
						+ ",CNT_BOX_ID=? " +
						"WHERE CNT_BOX_ID IN (SELECT END_ID FROM CBL_CABLE_SECT WHERE END_TYPE_ID='804' AND CBL_ID=?"
						+ " AND DELETE_STATE=0 ) AND DELETE_STATE=0";
				
					executeBound(sqlStr, new String[] { regionID, stationID, cblId });
			sqlStr = "UPDATE CBL_TIE_IN SET REGION_ID=?"
						+ " WHERE CABLE_ID=? AND DELETE_STATE=0";
				executeBound(sqlStr, new String[] { regionID, cblId });
		} else if (update == 2) {
			sqlStr = "UPDATE CBL_CABLE SET REGION_ID=?"
					+ " WHERE CBL_ID=?"
					+ " AND DELETE_STATE=0";
			executeBound(sqlStr, new String[] { regionID, cblId });
			
			sqlStr = "UPDATE CBL_CABLE_SECT SET REGION_ID=?"
					+ " WHERE CBL_ID=? AND DELETE_STATE=0";
			executeBound(sqlStr, new String[] { regionID, cblId });
			
				sqlStr = "UPDATE CBL_CONNECT_BOX SET REGION_ID=? ";
				// The parameter array has to match the placeholders, so it is built alongside the
				// optional STATION_ID clause.
				String[] boxParams;
				if (stationID != null) {
					sqlStr = sqlStr + ",STATION_ID=? ";
					boxParams = new String[] { regionID, stationID, cblId };
				} else {
					boxParams = new String[] { regionID, cblId };
				}
				sqlStr = sqlStr + "WHERE CNT_BOX_ID IN (SELECT BEGIN_ID FROM CBL_CABLE_SECT WHERE BEGIN_TYPE_ID='803' AND CBL_ID=?"
					+ " AND DELETE_STATE=0 ) AND DELETE_STATE=0";
				
				executeBound(sqlStr, boxParams);
				
				sqlStr = "UPDATE CBL_JNT_BOX SET REGION_ID=?"
						+ " WHERE CNT_BOX_ID IN (SELECT BEGIN_ID FROM CBL_CABLE_SECT WHERE BEGIN_TYPE_ID='804' AND CBL_ID=?"
						+ " AND DELETE_STATE=0 ) AND DELETE_STATE=0";
				
				executeBound(sqlStr, new String[] { regionID, cblId });
				
				sqlStr = "UPDATE CBL_JNT_BOX SET REGION_ID=?"
						+ " WHERE CNT_BOX_ID IN (SELECT END_ID FROM CBL_CABLE_SECT WHERE END_TYPE_ID='804' AND CBL_ID=?"
						+ " AND DELETE_STATE=0 ) AND DELETE_STATE=0";
				
				executeBound(sqlStr, new String[] { regionID, cblId });
				
			sqlStr = "UPDATE CBL_TIE_IN SET REGION_ID=?"
						+ " WHERE CABLE_ID=? AND DELETE_STATE=0";
				executeBound(sqlStr, new String[] { regionID, cblId });
				
		}
		
	}
	
}
