/*
 * Runs the SQL behind the pipe-hole occupancy query over the single connection held in the
 * inherited conn field. ConnectToDB opens that connection, each query method prepares, runs and
 * closes its own statement on it, and DisConnectToDB closes it. Every query keeps only rows whose
 * DELETE_STATE is '0'. Every query failure is rethrown as a DAOSysException whose message adds
 * outdoors_error16 and the statement text held in the shared sqlStr field.
 */
package com.talletia.resmaster.pipeline.sysdefinedquery.pipehole.dao;

import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.pipeline.dao.BasicDAO;
import com.talletia.resmaster.pipeline.helpers.PipeLineConstants;
import com.talletia.resmaster.util.tracer.Debug;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;

public class QueryPipeHoleDao extends BasicDAO {
	
	public QueryPipeHoleDao() {
	}
	
	/**
	 * Opens only when conn is null. DisConnectToDB does not reset conn, so one instance serves a
	 * single connect and disconnect cycle.
	 */
	public void ConnectToDB() throws SQLException {
		
		if ( conn == null ) {
			try {
				conn = this.getConnection();
			} catch (SQLException sqle) {
				throw sqle;
			}
		}
	}
	
	public void DisConnectToDB() throws SQLException {
		
		if ( conn != null ) {
			try {
				conn.close();
			} catch (SQLException sqle) {
				throw sqle;
			}
		}
	}
	
	
	/**
	 * Reads only the first matching row and returns "" when no live section has the id.
	 */
	public String GetPipeSectNoById(String strPipeSectID) {
		
		String strPipeSectNo = "";
		PreparedStatement stmtQuery = null;
		sqlStr =
			"SELECT PIPE_SECT_NO FROM PIP_PIPE_SECT "
			+ "WHERE "
			+ "PIPE_SECT_ID = ?"
			+ " AND DELETE_STATE = '0'";
		
		try {
			stmtQuery = conn.prepareStatement(sqlStr);
			stmtQuery.setString(1, strPipeSectID);
			ResultSet rs = stmtQuery.executeQuery();
			
			if (rs.next() == true) {
				strPipeSectNo = rs.getString("PIPE_SECT_NO");
			}
			
			stmtQuery.close();
		} catch (Exception e) {
			Debug.println(sqlStr);
			throw new DAOSysException(
				e.getMessage() + "." + PipeLineConstants.outdoors_error16 + ":" + sqlStr);
		}
		return strPipeSectNo;
	}
	
	
	
	/**
	 * Returns the ids of the live sub holes of one pipe hole, or an empty list when it has none.
	 */
	public Collection QuerySubHoleByPipeHole(String strPipeHoleId
		) {
		String strSubHole = "";
		PreparedStatement stmtQuery = null;
		
		try {
			Collection collOptSectID = new ArrayList();
			sqlStr =
				"SELECT A.SUB_HOLE_ID"
				+ " FROM PIP_SUB_HOLE A"
				+ " WHERE A.PIPEHOLE_ID = ?"
				+ " AND A.DELETE_STATE = '0'";
			
			stmtQuery = conn.prepareStatement(sqlStr);
			stmtQuery.setString(1, strPipeHoleId);
			ResultSet rs = stmtQuery.executeQuery();
			
			while (rs.next() == true) {
				strSubHole = rs.getString("SUB_HOLE_ID");
				collOptSectID.add(strSubHole);
			}
			
			stmtQuery.close();
			return collOptSectID;
		} catch (Exception e) {
			Debug.println(sqlStr);
			throw new DAOSysException(
				e.getMessage() + "." + PipeLineConstants.outdoors_error16 + ":" + sqlStr);
		}
	}
	
	/**
	 * Results reach the caller only through cHoleID and cHoleSeq, which are appended in step, one
	 * row at a time. A null argument is replaced by a list local to this method, so callers must
	 * pass real lists. The statement has no ORDER BY, so the row order is left to the database.
	 */
	public void GetPipeSectOccupancy(String strPipeSectID,
					 String strFace, Collection cHoleID,
					 Collection cHoleSeq) throws Exception {
		
		String strPipeHoleId = "";
		String strPipeHoleSequence = "";
		PreparedStatement stmtQuery = null;
		Debug.println("GetPipeSectOccupancy...BEGIN");
		
		try {
			// Face is spliced into a column name rather than bound, so it must be a letter
			// followed by letters, digits, _, $ or #. Null or "" fails this check, and the catch
			// below reports the failure as a DAOSysException.
			if ( strFace == null || !strFace.matches("[A-Za-z][A-Za-z0-9_$#]*") ) {
				throw new IllegalArgumentException("Face: " + strFace);
			}
			// Holes in a pipe group, united with holes that belong to no group
			sqlStr = "SELECT DISTINCT A.PIPEHOLE_ID,A."
				+ strFace
				+ "_SEQUENCE PIPEHOLE_SEQUENCE,"
				+ "B.SEQUENCE GP_SEQUENCE" + " FROM PIP_PIPEHOLE A"
				+ ",PIP_PIPE_GROUP B " + "WHERE A.PIPE_SECT_ID = ? "
				+ "AND A.DELETE_STATE = '0' "
				+ "AND A.PIPE_GP_ID = B.PIPE_GP_ID "
				+ "AND B.DELETE_STATE = '0'"
				+ " UNION " + "SELECT DISTINCT A.PIPEHOLE_ID,A."
				+ strFace
				+ "_SEQUENCE PIPEHOLE_SEQUENCE, NULL GP_SEQUENCE"
				+ " FROM PIP_PIPEHOLE A" + ",PIP_PIPE_GROUP B "
				+ "WHERE A.PIPE_SECT_ID = ? "
				+ "AND A.DELETE_STATE = '0' "
				+ "AND A.PIPE_GP_ID IS NULL";
			
			// With Face "A", both branches read A.A_SEQUENCE under the alias PIPEHOLE_SEQUENCE, so
			// the loop reads a single column name.
			Debug.println(sqlStr);
			
			stmtQuery = conn.prepareStatement(sqlStr);
			// Each branch filters by the section, so the same id fills both placeholders.
			stmtQuery.setString(1, strPipeSectID);
			stmtQuery.setString(2, strPipeSectID);
			ResultSet rs = stmtQuery.executeQuery();
			
			if ( cHoleID == null ) {
				cHoleID = new ArrayList();
			}
			
			if ( cHoleSeq == null ) {
				cHoleSeq = new ArrayList();
			}
			
			while (rs.next() == true) {
				strPipeHoleId = rs.getString("PIPEHOLE_ID");
				strPipeHoleSequence = rs.getString("PIPEHOLE_SEQUENCE");
				
				cHoleID.add(strPipeHoleId);
				cHoleSeq.add(strPipeHoleSequence);
			}
			
			stmtQuery.close();
		} catch (Exception e) {
			Debug.println(sqlStr);
			throw new DAOSysException(
				e.getMessage()
				+ "." + PipeLineConstants.outdoors_error16 + ":" + sqlStr);
		}
		
		Debug.println("GetPipeSectOccupancy...END");
		return;
	}
	
	
	/**
	 * Returns occupant numbers for the given equipment id, which callers pass as either a
	 * pipe-hole or a sub-hole id, in PIP_OCCUPY row order. Rows whose type is not 700, 701, 800 or
	 * 801 add nothing.
	 */
	public Collection GetPipeHoleOccupancy(
		String strPipeHoleId) throws Exception {
		
		String strOccupyId = "";
		PreparedStatement stmtQuery = null;
		int typeID = 0;
		
		String strPipelineID = "";
		String strPipeline = "";
		String strOccupyName = "";
		
		try {
			
			sqlStr =
				"SELECT PIPELINE_TYPE_ID,PIPELINE_ID"
				+ " FROM PIP_OCCUPY"
				+ " WHERE EQUIPMENT_ID = ?"
				+ " AND DELETE_STATE = '0'";
			
			stmtQuery = conn.prepareStatement(sqlStr);
			stmtQuery.setString(1, strPipeHoleId);
			ResultSet rs = stmtQuery.executeQuery();
			
			Collection collStrOcpyName = new ArrayList();
			
			while (rs.next() == true) {
				typeID = rs.getInt("PIPELINE_TYPE_ID");
				strPipelineID = rs.getString("PIPELINE_ID");
				
				
				String fieldName = null;
				
				// Look up the number of the occupying optical or cable line/section
				switch ( typeID ) {
					// fieldName must name the column the chosen statement selects, because rs1
					// reads the value by name.
					case 700 :
						sqlStr =
							"SELECT OPT_NO FROM OPT_OPTICAL WHERE OPT_ID = ?"
							+ " AND DELETE_STATE = '0'";
						fieldName = "OPT_NO";
						break;
					case 701 :
						sqlStr =
							"SELECT OPT_SECT_NO FROM OPT_OPTICAL_SECT WHERE OPT_SECT_ID = ?"
							+ " AND DELETE_STATE = '0'";
						fieldName = "OPT_SECT_NO";
						break;
					case 800 :
						sqlStr =
							"SELECT CBL_NO FROM CBL_CABLE WHERE CBL_ID = ?"
							+ " AND DELETE_STATE = '0'";
						fieldName = "CBL_NO";
						break;
					case 801 :
						sqlStr =
							"SELECT CBL_SECT_NO FROM CBL_CABLE_SECT WHERE CBL_SECT_ID = ?"
							+ " AND DELETE_STATE = '0'";
						fieldName = "CBL_SECT_NO";
						break;
					default :
						continue;
				}
				
				
				
				// sqlStr is overwritten for each row; the outer statement was already prepared, so
				// rs is unaffected, and a failure message shows the last statement built.
				PreparedStatement stmtQuery1 = conn.prepareStatement(sqlStr);
				stmtQuery1.setString(1, strPipelineID);
				ResultSet rs1 = stmtQuery1.executeQuery();
				
				if (rs1.next() == true) {
					strOccupyName = rs1.getString(fieldName);
				}
				
				
				stmtQuery1.close();
				collStrOcpyName.add(strOccupyName);
			}
			
			stmtQuery.close();
			return collStrOcpyName;
		} catch (Exception e) {
			Debug.println(sqlStr);
			throw new DAOSysException(
				e.getMessage() + "." + PipeLineConstants.outdoors_error16 + ":" + sqlStr);
		}
	}
	
	public static void main(String[] args) {
		
	}
	
}
