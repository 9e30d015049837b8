/*
 * Reads cable section rows from CBL_CABLE_SECT and clears equipment references on them. The public
 * lookups build parameterised SQL and pass it, with its bind values, to the private
 * getCablesectInfo. That method opens a connection, binds each value as a string, maps every row
 * to a CableOptSectModel and releases resources through cleanUp. Each SQLException is rethrown as
 * DAOSysException with the failing SQL appended. The queries built in this class only touch rows
 * whose delete_state is '0'.
 */
package com.talletia.resmaster.rme.conjungraph.dao;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.rme.conjungraph.model.CableOptSectModel;
import com.talletia.resmaster.util.tracer.Debug;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * cbl Section Dao
 */

public class CableSectDao extends AbstractDAOImpl {
	/**
	 * @param selectSQL
	 *            sql--select ... from ...
	 * 
	 * @throws DAOSysException
	 */
	public List getCablesectInfo(StringBuffer selectSQL) throws DAOSysException {
		// Runs caller-built SQL with no bind values. The SQL must select every column the row
		// mapping reads, or the call fails with DAOSysException.
		return getCablesectInfo(selectSQL, new String[0]);
	}

	private List getCablesectInfo(StringBuffer selectSQL, String[] params) throws DAOSysException {

		List sectList = new LinkedList();

		Connection conn = null;
		PreparedStatement pStmt = null;
		ResultSet rs = null;

		try {
			conn = getConnection();
			pStmt = conn.prepareStatement(selectSQL.toString());
			// Bind values fill the ? markers in order; JDBC positions start at 1, so params[0]
			// fills marker 1.
			for (int i = 0; i < params.length; i++) {
				pStmt.setString(i + 1, params[i]);
			}

			rs = pStmt.executeQuery();

			while (rs.next()) {
				// Models are built in result order. The fourteenth argument is always an empty
				// string, so no MODEL value is taken from the row. getInt yields 0 for a NULL type
				// id or CAPACITY.
				sectList
						.add(CableOptSectModel.getInstance(rs.getString("CBL_SECT_ID"), rs.getString("CBL_SECT_NO"),
								rs.getString("CBL_SECT_NAME"), rs.getInt("BEGIN_TYPE_ID"), rs.getString("BEGIN_ID"),
								rs.getInt("END_TYPE_ID"), rs.getString("END_ID"), rs.getString("BEGIN_CBL_GP"), rs
										.getString("END_CBL_GP"), rs.getString("BEGINCABLENO"), rs
										.getString("ENDCABLENO"), rs.getString("BEGINTERMINALNO"), rs
										.getString("ENDTERMINALNO"), "", rs.getInt("CAPACITY")));
			}

		} catch (SQLException sem) {
			throw new DAOSysException(sem.getMessage() + ",sql:" + selectSQL.toString());
		} finally {
			// Runs on success and on failure, so the connection, statement and result set are
			// released either way.
			cleanUp(conn, null, pStmt, rs);
		}

		return sectList;
	}

	/**
	 * sectID
	 * 
	 * @throws DAOSysException
	 */

	public String getSectNobyID(String cblSectID) throws DAOSysException {
		// Starts empty, so an unknown or deleted section id yields an empty string rather than
		// null.
		String sectNo="";
		Connection conn = null;
		PreparedStatement pStmt = null;
		ResultSet rs = null;
		
		String sql = "select cbl_sect_no from CBL_CABLE_SECT where CBL_SECT_ID=? and delete_state='0'";
		try {
			conn = getConnection();
			pStmt = conn.prepareStatement(sql);
			pStmt.setString(1, cblSectID);
			rs = pStmt.executeQuery();

			// If several live rows share the id, the last one read wins.
			while (rs.next()) {
				sectNo=rs.getString("cbl_sect_no");
			}

		} catch (SQLException sem) {
			throw new DAOSysException(sem.getMessage() + ",sql:" + sql);

		} finally {
			cleanUp(conn, null, pStmt, rs);
		}

		return sectNo;
	}
	

	/**
	 * eqpID
	 * 
	 * @param eqpID
	 * 
	 * @throws DAOSysException
	 */

	public List getCBLSectInfoByEqpID(String eqpID) throws DAOSysException {
		List cblSectInfoList = new LinkedList();

		StringBuffer sb = new StringBuffer();
		
		// An empty id returns null instead of an empty list. A null id throws NullPointerException
		// here.
		if (eqpID.equalsIgnoreCase("")) {
			return null;
		}
		sb
				.append("select CBL_SECT_ID,CBL_SECT_NO,CBL_SECT_NAME,BEGIN_ID,BEGIN_TYPE_ID,END_ID,END_TYPE_ID,MODEL,BEGIN_CBL_GP,END_CBL_GP,BEGINCABLENO,ENDCABLENO,BEGINTERMINALNO,ENDTERMINALNO,CAPACITY ");
		sb.append("from CBL_CABLE_SECT a ").append("where (a.begin_id=? or a.end_id=?")
				.append(" ) and a.delete_state='0'").append(" order by CBL_SECT_ID");
		Debug.println(sb.toString());
		// The same id is bound twice, once per ? marker, so a section matches when the equipment
		// sits at either end.
		cblSectInfoList = getCablesectInfo(sb, new String[] { eqpID, eqpID });
		return cblSectInfoList;
	}

	public int releaseBeginEndEqp(String eqpID) throws DAOSysException {
		List cblSectInfoList = new LinkedList();

		StringBuffer sb = new StringBuffer();
		StringBuffer sqlForEnd = new StringBuffer();
		if (eqpID.equalsIgnoreCase("")) {
			return 0;
		}
		// The two updates run separately. A section whose begin and end are both this equipment is
		// nulled on both sides and counted by each update, so the total can exceed the number of
		// distinct sections.
		sb.append("update CBL_CABLE_SECT set BEGIN_ID=null where BEGIN_ID=?")
				.append("  and delete_state='0'");
		sqlForEnd.append("update CBL_CABLE_SECT set END_ID=null where END_ID=?")
		.append("  and delete_state='0'");
		int rowCount = 0;
		Connection conn = null;
		PreparedStatement pStmt = null;
		String sql = null;
		try {
			conn = getConnection();
			sql = sb.toString();
			pStmt = conn.prepareStatement(sql);
			pStmt.setString(1, eqpID);
			rowCount = pStmt.executeUpdate();
			Debug.println(new StringBuffer().append("--").append(
							String.valueOf(rowCount)).append(",").append(sql)
					.toString());
			
			sql = sqlForEnd.toString();

			pStmt = conn.prepareStatement(sql);
			pStmt.setString(1, eqpID);
			// Adds the second update's count; for example, 2 begin matches and 1 end match return
			// 3.
			rowCount = rowCount + pStmt.executeUpdate();
			Debug.println(new StringBuffer().append("--").append(
							String.valueOf(rowCount)).append(",").append(sql)
					.toString());

		} catch (SQLException sem) {
			throw new DAOSysException(sem.getMessage() + ",sql:" + sql);

		} finally {
			cleanUp(conn, null, pStmt, null);
		}
		return rowCount;
	}

	/**
	 * Manual run that lists the sections attached to one fixed equipment id and prints each model.
	 */
	public static void main(String[] args) {

		CableSectDao dao = new CableSectDao();
		List list = new LinkedList();
		try {
			list = dao.getCBLSectInfoByEqpID("000103020000000000000006");
			for (Iterator it = list.iterator(); it.hasNext();) {
				CableOptSectModel model = (CableOptSectModel) it.next();
				Debug.println(model.toString());
			}
			Debug.println("********end**********");

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
