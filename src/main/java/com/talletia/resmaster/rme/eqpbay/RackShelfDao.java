/*
 * Finds the live shelves in rme_shelf whose U span overlaps a given range in one rack. Each match
 * is returned as an EqpBayModel holding the shelf's id, number, rack, state and U span. Width,
 * height, row and column are not read, so they stay 0. The SQL building, exclusion test, logging
 * and error wrapping follow EqpBayDao.getOverlapUBay.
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

public class RackShelfDao extends RMEBaseDao {
	public RackShelfDao() {
	}
	
	public static void main(String aa[])
	{
		RackShelfDao aDao = new RackShelfDao();
	}
	
	/**
	 * A shelf matches when its start lies in the range, its end lies in the range, or startU lies
	 * within the shelf. For example, with a range of 10 to 20, shelves 12–15, 5–12 and 5–30 match,
	 * while 1–8 and 25–30 do not. A null excludeShelfId throws NullPointerException before the
	 * try.
	 */
	public List getOverlapUShelf(String startU, String endU, String rackId,
			String excludeShelfId) {
		List retList = Collections.synchronizedList(new ArrayList());
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		StringBuffer buf = new StringBuffer();
		buf.append(
				"select a.shelf_id ,a.shelf_no,a.start_U,a.end_u, a.rack_id,a.opr_state_id  ")
				.append("from rme_shelf a ").append("where a.rack_id=?")
				.append(" and nvl(delete_state,'0')='0'  ").append(
						"and (a.start_U between ? and ?")
				.append(" or  a.end_u  between ? and ? or ? between a.start_U and a.end_u)");
		boolean exclude = excludeShelfId.compareTo("")!=0;
		if(exclude)
		{
			buf.append(" and a.shelf_id<>?");
		}
		try {
			Debug.println(new StringBuffer().append("--").append(buf.toString()).toString());
			pstmt = getConn().prepareStatement(buf.toString());
			// Placeholder 1 is the rack. Placeholders 2–3 and 4–5 repeat the range, placeholder 6 is
			// the range start. Placeholder 7 is bound only when exclude is true.
			pstmt.setString(1, rackId);
			pstmt.setString(2, startU);
			pstmt.setString(3, endU);
			pstmt.setString(4, startU);
			pstmt.setString(5, endU);
			pstmt.setString(6, startU);
			if (exclude) {
				pstmt.setString(7, excludeShelfId);
			}
			rs = pstmt.executeQuery();
			while (rs.next()) {
				// The bay model is reused for shelves: shelf_id is stored as eqpBayId and shelf_no
				// as eqpBayNo.
				EqpBayModel eqpBayModel = new EqpBayModel();
				eqpBayModel.setEqpBayId(rs.getString("shelf_id"));
				eqpBayModel.setEqpBayNo(rs.getString("shelf_no"));				
				eqpBayModel.setRackID(rs.getString("rack_id"));			
				eqpBayModel.setOprStateType(rs.getInt("opr_state_id"));
				eqpBayModel.setStart_U(rs.getInt("start_U"));
				eqpBayModel.setEnd_U(rs.getInt("end_u"));				
				retList.add(eqpBayModel);
			}
		} catch (SQLException e) {
			throw new DAOSysException(new StringBuffer().append("--").append(e.toString()).append(",")
					.append(buf.toString()).append("\n").toString());
		} catch (Exception e) {
			throw new DAOSysException(new StringBuffer().append("--").append(e.toString()).toString());
		} finally {
			cleanUp(conn, null, pstmt, rs);
		}

		return retList;

	}

}
