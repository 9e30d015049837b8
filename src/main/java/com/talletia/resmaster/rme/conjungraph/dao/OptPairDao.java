/*
 * Reads optical pair rows from OPT_PAIR. Lookups by section go through the private
 * getCablePairInfo, which binds each value as a string, maps every row to an OptPairModel and
 * releases resources with cleanUp. getOpticPairAndSectInfo instead fills a CableOptPairModel field
 * by field and asks OptSectDao for the section number. Each SQLException becomes a DAOSysException
 * carrying the SQL text.
 */
package com.talletia.resmaster.rme.conjungraph.dao;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.rme.conjungraph.model.CableOptPairModel;
import com.talletia.resmaster.rme.conjungraph.model.OptPairModel;
import com.talletia.resmaster.util.tracer.Debug;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * cbl Pair Dao
 */
public class OptPairDao extends AbstractDAOImpl {
	/**
	 * Column names the row mapping reads; SQL given to getCablePairInfo must select all six.
	 */
	private static final String PAIRID = "PAIR_ID";

	private static final String PAIRNO = "PAIR_NO";

	private static final String OPTSECTID = "OPT_SECT_ID";

	private static final String OPRSTATEID = "OPR_STATE_ID";

	private static final String PAIR_GROUP = "PAIR_GROUP";

	private static final String COLOR_ID = "COLOR_ID";

	/**
	 * @param selectSQL
	 *            sql--select ... from ...
	 * 
	 * @throws DAOSysException
	 */
	public List getCablePairInfo(StringBuffer selectSQL) throws DAOSysException {
		return getCablePairInfo(selectSQL, new String[0]);
	}

	private List getCablePairInfo(StringBuffer selectSQL, String[] params) throws DAOSysException {

		List pairList = new LinkedList();

		Connection conn = null;
		PreparedStatement pStmt = null;
		ResultSet rs = null;

		try {
			conn = getConnection();
			pStmt = conn.prepareStatement(selectSQL.toString());
			// Marker positions are 1-based, so params[i] fills marker i + 1.
			for (int i = 0; i < params.length; i++) {
				pStmt.setString(i + 1, params[i]);
			}

			rs = pStmt.executeQuery();
			while (rs.next()) {
				// PAIR_NO and OPR_STATE_ID are read with getInt, which yields 0 for SQL NULL.
				pairList.add(new OptPairModel(rs.getString(PAIRID), rs
						.getInt(PAIRNO), rs.getString(OPTSECTID), rs
						.getInt(OPRSTATEID), rs.getString(PAIR_GROUP), rs
						.getString(COLOR_ID)));

			}

		} catch (SQLException sem) {
			throw new DAOSysException(sem.getMessage() + ",sql:"
					+ selectSQL.toString());
		} finally {
			cleanUp(conn, null, pStmt, rs);
		}

		return pairList;
	}

	/**
	 * sectID
	 * 
	 * @throws DAOSysException
	 */

	public List getPairInfBySectID(String sectID) throws DAOSysException {
		List cblPairInfoList = new LinkedList();
		StringBuffer sb = new StringBuffer();

		// An empty id returns null instead of an empty list. A null id throws NullPointerException
		// here.
		if (sectID.equalsIgnoreCase("")) {
			return null;
		}

		sb.append(
				"select PAIR_ID,OPT_SECT_ID,PAIR_NO,OPR_STATE_ID,PAIR_GROUP,COLOR_ID ").append(
				"from OPT_PAIR a ").append("where a.OPT_SECT_ID=?").append(
				" and delete_state='0'  order by PAIR_NO");
		// Pairs come back ordered by PAIR_NO, and the SQL is traced only after the query has run.
		cblPairInfoList = getCablePairInfo(sb, new String[] { sectID });
		Debug.println(sb.toString());
		return cblPairInfoList;
	}

	/**
	 * @param pairID
	 * @return CableOptPairModel 根据对ID获得该对信息及其所在光缆段 sectNO
	 * @throws DAOSysException
	 */
	public CableOptPairModel getOpticPairAndSectInfo(String pairID)
			throws DAOSysException {
		// Created up front, so an unknown or deleted pair id returns a model with no fields set
		// rather than null.
		CableOptPairModel pairModel = new CableOptPairModel();
		Connection conn = null;
		PreparedStatement pStmt = null;
		ResultSet rs = null;

		StringBuffer sb = new StringBuffer();

		sb.append(
				"select PAIR_ID,OPT_SECT_ID,PAIR_NO,OPR_STATE_ID,PAIR_GROUP,COLOR_ID ").append(
				"from OPT_PAIR a ").append("where a.PAIR_ID=?")
				.append(" and delete_state='0'");
		try {
			conn = getConnection();
			Debug.println(new StringBuffer().append("--")
					.append(sb.toString()).toString());
			pStmt = conn.prepareStatement(sb.toString());
			pStmt.setString(1, pairID);
			rs = pStmt.executeQuery();

			while (rs.next()) {
				// Only the pair id, pair number, section id and section number are copied; the
				// state, group and colour columns are selected but not stored on the model.
				pairModel.setPairID(rs.getString(PAIRID));
				pairModel.setPairNo(rs.getInt(PAIRNO));
				String sectID = rs.getString(OPTSECTID);
				pairModel.setSectID(sectID);
				// 调用OptSectDao中的方法
				OptSectDao sectDao =new OptSectDao();
				// The section number comes from a separate OptSectDao lookup made while this
				// result set is still open.
				pairModel.setSectNO(sectDao.getSectNobyID(sectID));

			}

		} catch (SQLException sem) {
			throw new DAOSysException(sem.getMessage() + ",sql:"
					+ sb.toString());

		} finally {
			cleanUp(conn, null, pStmt, rs);

		}

		return pairModel;
	}

	/**
	 * Manual run that lists the pairs of one fixed section id and prints each.
	 */
	public static void main(String[] args) {

		OptPairDao dao = new OptPairDao();
		List list = new LinkedList();
		try {

			list = dao.getPairInfBySectID("000107010000000000000009");

			for (Iterator it = list.iterator(); it.hasNext();) {
				CableOptPairModel model = (CableOptPairModel) it.next();
				Debug.println(model.toString());
			}
			Debug.println("********end ************");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
