/*
 * Reads and writes equipment-bay rows in rme_eqp_bay for one rack, plus two lookups of equipment
 * rows in rme_eqp that belong to a bay. Each method builds SQL in a StringBuffer, gets a statement
 * from the inherited getConn(), and calls cleanUp in finally. Any failure is rethrown as
 * DAOSysException, and for a SQLException the message also carries the SQL text. Most writes go
 * through updataEqpBayModelwithParams, which binds only string placeholders; numeric fields are
 * written into the SQL text. Most queries treat a row as live only when delete_state is '0', while
 * deleteEqpBay removes the row outright.
 */
package com.talletia.resmaster.rme.eqpbay;

import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.rme.dao.RMEBaseDao;
import com.talletia.resmaster.util.tracer.Debug;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EqpBayDao extends RMEBaseDao {
	public EqpBayDao() {
	}

	/**
	 * Returns the live bay with the given id as an EqpBayModel, with all ten selected columns
	 * copied in, or null when no live row matches.
	 */
	public EqpBayModel getEqpBayInfo(String oldEqpBayId) {
		EqpBayModel eqpBayModel = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		StringBuffer buf = new StringBuffer();
		buf.append("select a.eqp_bay_id ,a.eqp_bay_no,a.start_U,a.end_u, a.rack_id,a.width,a.height,a.row_num,a.col_num,a.opr_state_id  ")
				.append("from rme_eqp_bay a ").append("where a.eqp_bay_id=?").append(
						" and delete_state='0'  ");
		try {
			pstmt = getConn().prepareStatement(buf.toString());
			pstmt.setString(1, oldEqpBayId);
			rs = pstmt.executeQuery();
			// If several rows matched, each pass replaces eqpBayModel, so the row read last is the
			// one returned.
			while (rs.next()) {
				eqpBayModel = new EqpBayModel();
				eqpBayModel.setEqpBayId(rs.getString("eqp_bay_id"));
				eqpBayModel.setEqpBayNo(rs.getString("eqp_bay_no"));
				// Under JDBC, getInt returns 0 for a SQL NULL, so null numeric columns arrive as 0
				// rather than failing.
				eqpBayModel.setWidth(rs.getInt("width"));
				eqpBayModel.setHeight(rs.getInt("height"));
				eqpBayModel.setRackID(rs.getString("rack_id"));
				eqpBayModel.setRowNum(rs.getInt("row_num"));
				eqpBayModel.setColNum(rs.getInt("col_num"));
				eqpBayModel.setOprStateType(rs.getInt("opr_state_id"));
				eqpBayModel.setStart_U(rs.getInt("start_U"));
				eqpBayModel.setEnd_U(rs.getInt("end_u"));

			}
			return eqpBayModel;
		} catch (SQLException e) {
			// Only SQL errors add the statement text to the message; the second catch keeps just
			// the exception text.
			throw new DAOSysException("--"+e.toString() + "," + buf.toString() + "\n");
		} catch (Exception e) {
			throw new DAOSysException("--"+e.toString());
		} finally {
			cleanUp(conn, null, pstmt, rs);
		}
	}

	/**
	 * Runs the given SQL with no parameters and returns true once executeUpdate completes, whether
	 * or not any rows changed. Failures surface as DAOSysException, never as false.
	 */
	public boolean updataEqpBayModelwithSqlString(String sql) {
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			pstmt = getConn().prepareStatement(sql);

			pstmt.executeUpdate();
			return true;
		} catch (SQLException e) {
			throw new DAOSysException("--"+e.toString() + "," + sql + "\n");
		} catch (Exception e) {
			throw new DAOSysException("--"+e.toString());
		} finally {
			cleanUp(conn, null, pstmt, rs);
		}

	}

	/**
	 * Binds params[i] to placeholder i + 1 as strings, so the array must match the placeholders of
	 * sql in both count and order. It returns true after executeUpdate even when zero rows are
	 * affected. Every insert, update, shift and delete in this class ends up here.
	 */
	private boolean updataEqpBayModelwithParams(String sql, String[] params) {
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			pstmt = getConn().prepareStatement(sql);
			for (int i = 0; i < params.length; i++) {
				pstmt.setString(i + 1, params[i]);
			}
			pstmt.executeUpdate();
			return true;
		} catch (SQLException e) {
			throw new DAOSysException("--"+e.toString() + "," + sql + "\n");
		} catch (Exception e) {
			throw new DAOSysException("--"+e.toString());
		} finally {
			cleanUp(conn, null, pstmt, rs);
		}
	}

	/**
	 * Overwrites every column of the live bay whose id matches eqpBayModel's id. The bay number
	 * and rack id are bound; width, height, row, column, state and the U range are put into the
	 * text as numbers.
	 */
	public boolean updataEqpBayModel(EqpBayModel eqpBayModel) {
		try {
			StringBuffer buf = new StringBuffer();
			buf.append("update rme_eqp_bay  ").append("set eqp_bay_no=  ?")
					.append(", ").append(
							" rack_id=  ?")
					.append(", ").append(" width=").append(
							eqpBayModel.getWidth()).append(", ").append(
							" height=").append(eqpBayModel.getHeight()).append(
							", ").append(" row_num=").append(
							eqpBayModel.getRowNum()).append(", ").append(
							" col_num=").append(eqpBayModel.getColNum()).append(
							", ").append(" opr_state_id=").append(
							eqpBayModel.getOprStateType()).append(", ").append(
							" start_U=").append(eqpBayModel.getStart_U()).append(
							", ").append(" end_u=").append(
							eqpBayModel.getEnd_U()).append(" where eqp_bay_id=?")
					.append(
							" and delete_state='0'  ");

			// The array order follows the three placeholders: eqp_bay_no, rack_id, then eqp_bay_id
			// in the where clause.
			return updataEqpBayModelwithParams(buf.toString(), new String[] {
					eqpBayModel.getEqpBayNo(), eqpBayModel.getRackID(),
					eqpBayModel.getEqpBayId() });
		} catch (Exception e) {
			throw new DAOSysException("--"+e.toString());
		}
	}

	/**
	 * Inserts a new bay row. The id, number and rack id are bound to the first three placeholders,
	 * and the other seven values are written as numbers in the column order of the insert list.
	 * delete_state is not set, so the column's default decides whether getEqpBayInfo later treats
	 * the row as live.
	 */
	public boolean insertEqpBayModel(EqpBayModel eqpBayModel) {
		StringBuffer buf = new StringBuffer();
		buf
				.append(
						"insert into rme_eqp_bay(eqp_bay_id,eqp_bay_no,rack_id,row_num,col_num,height,width,opr_state_id,start_U,end_U) values(")
				.append("?,").append("?, ").append(
						"?, ").append(eqpBayModel.getRowNum()).append(", ").append(
						eqpBayModel.getColNum()).append(", ").append(eqpBayModel.getHeight()).append(", ").append(
						eqpBayModel.getWidth()).append(", ").append(eqpBayModel.getOprStateType()).append(", ").append(
						eqpBayModel.getStart_U()).append(", ").append(eqpBayModel.getEnd_U()).append(")");
		try {
			return updataEqpBayModelwithParams(buf.toString(), new String[] {
					eqpBayModel.getEqpBayId(), eqpBayModel.getEqpBayNo(),
					eqpBayModel.getRackID() });
		} catch (Exception e) {
			throw new DAOSysException("--"+e.toString());
		}

	}

	/**
	 * Shifts the column number of each live bay in one rack row whose column is strictly greater
	 * than startCol. For example, startCol 4, row 2 and difference 1 move bays at columns 5 and 6
	 * to 6 and 7, and column 4 stays put.
	 */
	public boolean IncreaseColInRowAfterCol(String rackID, int startCol,
			int row, int difference) {
		String diffStr;
		// Integer.toString already puts a minus sign on negatives, so only non-negative values
		// need an explicit "+". For example, 3 becomes "+3" and -2 becomes "-2", giving
		// col_num=col_num +3 or col_num=col_num -2.
		if (difference >= 0) {
			diffStr = new StringBuffer().append("+").append(difference)
					.toString();
		} else {
			diffStr = Integer.toString(difference);
		}
		StringBuffer buf = new StringBuffer();
		buf.append("update rme_eqp_bay set col_num=col_num ").append(diffStr)
				.append(" where rack_id=?").append(" and row_num=")
				.append(row).append(" and col_num> ").append(startCol).append(
						" and delete_state='0' ");

		try {
			return updataEqpBayModelwithParams(buf.toString(), new String[] { rackID });
		} catch (Exception e) {
			throw new DAOSysException("--"+e.toString());
		}
	}

	/**
	 * Shifts the row number of each live bay in one column whose row is strictly greater than
	 * startRow, by difference, using the same sign handling as IncreaseColInRowAfterCol.
	 */
	public boolean IncreaseRowInColAfterRow(String rackID, int col,
			int startRow, int difference) {
		StringBuffer buf = new StringBuffer();
		String diffStr;
		if (difference >= 0) {
			diffStr = new StringBuffer().append("+").append(difference)
					.toString();
		} else {
			diffStr = Integer.toString(difference);
		}
		buf.append("update rme_eqp_bay set row_num=row_num").append(diffStr)
				.append(" where rack_id=?").append(" and col_num=")
				.append(col).append(" and row_num> ").append(startRow).append(
						" and delete_state='0' ");

		try {
			return updataEqpBayModelwithParams(buf.toString(), new String[] { rackID });
		} catch (Exception e) {
			throw new DAOSysException("--"+e.toString());
		}
	}

	/**
	 * Removes the row by id whatever its delete_state. Errors come straight from
	 * updataEqpBayModelwithParams.
	 */
	public boolean deleteEqpBay(String eqpBayID) {
		StringBuffer buf = new StringBuffer();
		buf.append("delete from rme_eqp_bay where eqp_bay_id=?");
		return this.updataEqpBayModelwithParams(buf.toString(), new String[] { eqpBayID });
	}

	/**
	 * Returns "eqp_no,eqp_id" for a live equipment row in the bay, for example "E01,42", or the
	 * empty string when none exists. When several rows match, the one read last wins.
	 */
	public String getEqpNoInBay(String eqpBayID) {
		EqpBayModel eqpBayModel = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		StringBuffer buf = new StringBuffer();
		String result = "";
		buf.append("select a.eqp_id,a.eqp_no  ").append("from rme_eqp a ").append(
				"where a.eqp_bay_id=?").append(" and delete_state='0'  ");
		try {
			pstmt = getConn().prepareStatement(buf.toString());
			pstmt.setString(1, eqpBayID);
			rs = pstmt.executeQuery();
			while (rs.next()) {
				String eqpNo = rs.getString("eqp_no");
				// StringBuffer.append of a null String writes "null", so a null eqp_no yields text
				// such as "null,42".
				result = new StringBuffer().append(eqpNo).append(",").append(rs.getString("eqp_id")).toString();
			}
			return result;
		} catch (SQLException e) {
			throw new DAOSysException("--"+e.toString() + "," + buf.toString() + "\n");
		} catch (Exception e) {
			throw new DAOSysException("--"+e.toString());
		} finally {
			cleanUp(conn, null, pstmt, rs);
		}
	}

	/**
	 * Reports whether at least one equipment row sits in the bay. Unlike getEqpNoInBay, the nvl
	 * test also counts rows whose delete_state is null as live.
	 */
	public boolean haveEqpInBay(String eqpBayID) {
		EqpBayModel eqpBayModel = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		StringBuffer buf = new StringBuffer();
		String result = "";
		buf.append("select a.eqp_id,a.eqp_no  ").append("from rme_eqp a ").append(
				"where a.eqp_bay_id=?").append(" and nvl(delete_state,'0')='0'  ");
		try {
			pstmt = getConn().prepareStatement(buf.toString());
			pstmt.setString(1, eqpBayID);
			rs = pstmt.executeQuery();
			if (rs.next())
				return true;
			else
				return false;

		} catch (SQLException e) {
			throw new DAOSysException("--"+e.toString() + "," + buf.toString() + "\n");
		} catch (Exception e) {
			throw new DAOSysException("--"+e.toString());
		} finally {
			cleanUp(conn, null, pstmt, rs);
		}
	}

	/**
	 * Lists live bays in the rack whose [start_U, end_U] overlaps [startU, endU], bounds
	 * inclusive. For example, with 10 and 20, bays 5–12, 18–25 and 5–30 match but 1–8 does not.
	 */
	public List getOverlapUBay(String startU, String endU, String rackId,
			String excludeEqpBayId) {
		// The list is returned empty, never null, when nothing overlaps.
		List retList = Collections.synchronizedList(new ArrayList());
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		StringBuffer buf = new StringBuffer();
		buf.append(
				"select a.eqp_bay_id ,a.eqp_bay_no,a.start_U,a.end_u, a.rack_id,a.width,a.height,a.row_num,a.col_num,a.opr_state_id  ")
				.append("from rme_eqp_bay a ").append("where a.rack_id=?")
				.append(" and nvl(delete_state,'0')='0'  ").append(
						"and (a.end_u >= ? and a.start_U <= ?")
				.append(" or  a.end_u  between ? and ?)");
		// A null excludeEqpBayId throws NullPointerException here, before the try, so it reaches
		// the caller unwrapped. The empty string turns the exclusion off.
		boolean exclude = excludeEqpBayId.compareTo("")!=0;
		if(exclude)
		{
			buf.append(" and a.eqp_bay_id<>?");
		}
		try {
			// The full SQL text is logged before it runs, without the bound values.
			Debug.println(new StringBuffer().append("--").append(buf.toString()).toString());
			pstmt = getConn().prepareStatement(buf.toString());
			// Placeholder 1 is the rack. Placeholders 2–3 and 4–5 repeat the range for the two
			// range tests. Placeholder 6 exists only when exclude is true.
			pstmt.setString(1, rackId);
			pstmt.setString(2, startU);
			pstmt.setString(3, endU);
			pstmt.setString(4, startU);
			pstmt.setString(5, endU);
			if (exclude) {
				pstmt.setString(6, excludeEqpBayId);
			}
			rs = pstmt.executeQuery();
			while (rs.next()) {
				EqpBayModel eqpBayModel = new EqpBayModel();
				eqpBayModel.setEqpBayId(rs.getString("eqp_bay_id"));
				eqpBayModel.setEqpBayNo(rs.getString("eqp_bay_no"));
				eqpBayModel.setWidth(rs.getInt("width"));
				eqpBayModel.setHeight(rs.getInt("height"));
				eqpBayModel.setRackID(rs.getString("rack_id"));
				eqpBayModel.setRowNum(rs.getInt("row_num"));
				eqpBayModel.setColNum(rs.getInt("col_num"));
				eqpBayModel.setOprStateType(rs.getInt("opr_state_id"));
				eqpBayModel.setStart_U(rs.getInt("start_U"));
				eqpBayModel.setEnd_U(rs.getInt("end_u"));

				retList.add(eqpBayModel);
			}
		} catch (SQLException e) {
			throw new DAOSysException("--"+e.toString() + "," + buf.toString() + "\n");
		} catch (Exception e) {
			throw new DAOSysException("--"+e.toString());
		} finally {
			cleanUp(conn, null, pstmt, rs);
		}

		return retList;

	}

	/**
	 * Reads one bay by id, gives it a second id and inserts it as a new row, then prints the
	 * insert result and the model. It relies on getEqpBayInfo finding a live row, since mo is used
	 * without a null check.
	 */
	public static void main(String arg[])
	{
		EqpBayDao dao = new EqpBayDao();
		EqpBayModel mo = dao.getEqpBayInfo("000103800000000000002328");
		mo.setEqpBayId("000103800000000000000003");
		Debug.println(String.valueOf(dao.insertEqpBayModel(mo)));
		Debug.println(mo.toString());
	}
}
