/*
 * Queries OPT_CONJUNCTION, whose rows each pair a side-A resource (type and id) with a side-B
 * resource. Public methods build OR lists or sub-selects with ? markers and hand them, with
 * matching string bind values, to one of two private readers. getCblConjunctionInfo maps every row
 * as stored, while getTermOptConjInfo keeps only rows with exactly one side of type 317 and puts
 * that side first. The count helpers run on connections supplied by the caller or by another DAO.
 * getConjunctionNumWithModule keeps per-resource counts in termLineNumMap between calls.
 */
package com.talletia.resmaster.rme.conjungraph.dao;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.rme.conjungraph.model.CBLOptConjModel;
import com.talletia.resmaster.rme.conjungraph.model.CableOptPairModel;
import com.talletia.resmaster.rme.dao.RMEBaseDao;
import com.talletia.resmaster.util.tracer.Debug;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * cbl Conjunctionn Dao
 */
public class OPTConjunctionDao extends AbstractDAOImpl {

	/**
	 * Column names read from every OPT_CONJUNCTION result; SQL passed to either reader must select
	 * these four.
	 */
	private static final String RESTYPEAID = "RES_TYPEA_ID";

	private static final String RESAID = "RESA_ID";

	private static final String RESTYPEBID = "RES_TYPEB_ID";

	private static final String RESBID = "RESB_ID";

	/**
	 * selectSQL
	 * 
	 * @param selectSQL
	 * 
	 * @throws DAOSysException
	 */

	public List getCblConjunctionInfo(StringBuffer selectSQL) {
		// DAOSysException is thrown here without being declared, so it is unchecked and callers
		// are not forced to catch it.
		return getCblConjunctionInfo(selectSQL, new String[0]);
	}

	private List getCblConjunctionInfo(StringBuffer selectSQL, String[] params) {
		List cblConjList = new LinkedList();

		Connection conn = null;
		PreparedStatement pStmt = null;
		ResultSet rs = null;

		try {
			conn = getConnection();
			pStmt = conn.prepareStatement(selectSQL.toString());
			for (int i = 0; i < params.length; i++) {
				pStmt.setString(i + 1, params[i]);
			}

			Debug.println(" opt conjunction executeQuery....");
			rs = pStmt.executeQuery();
			Debug.println(" opt conjunction executeQuery ok");
			while (rs.next()) {

				// Each row becomes a model with side A first, exactly as stored.
				cblConjList.add(new CBLOptConjModel(rs.getInt(RESTYPEAID),
						rs.getString(RESAID), rs.getInt(RESTYPEBID), rs
								.getString(RESBID)));
			}

			Debug.println("list OPTConjunctionModel construct ok");

		} catch (SQLException sem) {
			throw new DAOSysException(sem.getMessage() + ",sql:"
					+ selectSQL.toString());
		} finally {
			cleanUp(conn, null, pStmt, rs);

		}
		return cblConjList;
	}

	public List getTermOptConjInfo(StringBuffer selectSQL) {
		return getTermOptConjInfo(selectSQL, new String[0]);
	}

	private List getTermOptConjInfo(StringBuffer selectSQL, String[] params) {
		List cblConjList = new LinkedList();
		int aTypeID, bTypeID;
		String aId, bId;

		Connection conn = null;
		PreparedStatement pStmt = null;
		ResultSet rs = null;

		try {
			conn = getConnection();
			pStmt = conn.prepareStatement(selectSQL.toString());
			for (int i = 0; i < params.length; i++) {
				pStmt.setString(i + 1, params[i]);
			}

			Debug.println("conjunction executeQuery....");
			rs = pStmt.executeQuery();
			Debug.println(selectSQL.toString());

			while (rs.next()) {
				aTypeID = rs.getInt(RESTYPEAID);
				bTypeID = rs.getInt(RESTYPEBID);
				// Rows are normalised so the type-317 side comes first. A row (A: 317, X; B: 5, Y)
				// gives (317, X, 5, Y), and a row (A: 5, Y; B: 317, X) gives the same model.
				if (aTypeID == 317 && bTypeID != 317) {
					aId = rs.getString(RESAID);
					bId = rs.getString(RESBID);
					cblConjList.add(new CBLOptConjModel(aTypeID, aId, bTypeID,
							bId));
				} else if (aTypeID != 317 && bTypeID == 317) {
					aId = rs.getString(RESBID);
					bId = rs.getString(RESAID);
					cblConjList.add(new CBLOptConjModel(bTypeID, aId, aTypeID,
							bId));
				}
			}
			Debug.println("list CBLConjunctionModel construct ok");

		} catch (SQLException sem) {
			throw new DAOSysException(sem.getMessage() + ",sql:"
					+ selectSQL.toString());
		} finally {
			cleanUp(conn, null, pStmt, rs);

		}
		return cblConjList;
	}

	/**
	 * getCABLEConjunction 根据光纤的对，查找这些对的所有接续
	 * 
	 * @param pairLst
	 * @return List
	 * @throws DAOSysException
	 */

	public List getOptConjInfoByPairLst(List pairLst) throws DAOSysException {
		List cblConjList = new LinkedList();
		StringBuffer sb = new StringBuffer();

		// Null or empty input returns null, not an empty list, so callers must check for null.
		if (pairLst == null || pairLst.size() == 0) {
			return null;
		}
		sb.append("select  RES_TYPEA_ID, RESA_ID,RES_TYPEB_ID, RESB_ID ")
				.append("from OPT_CONJUNCTION ").append("where ");

		List params = new LinkedList();
		for (Iterator it = pairLst.iterator(); it.hasNext();) {
			CableOptPairModel pair = (CableOptPairModel) it.next();
			// Each pair adds a clause matching it on either side, and its id is bound twice to
			// fill both markers.
			sb.append(" RESA_ID=?").append(" or RESB_ID=?").append(" or ");
			params.add(String.valueOf(pair.getPairID()));
			params.add(String.valueOf(pair.getPairID()));
		}
		String tmp = sb.toString();
		// Strips the four-character " or " left by the last pass. With two pairs p1 and p2, the
		// condition becomes "RESA_ID=? or RESB_ID=? or RESA_ID=? or RESB_ID=?", bound as p1, p1,
		// p2, p2.
		tmp = tmp.substring(0, tmp.length() - 4);

		// No delete_state condition is added in this query, so conjunctions in any state are
		// returned.
		cblConjList = getCblConjunctionInfo(new StringBuffer(tmp),
				(String[]) params.toArray(new String[params.size()]));
		return cblConjList;
	}

	public List getOptTermConjByPairLst(List pairLst) throws DAOSysException {
		List allCableConjLst = new LinkedList();
		List termConjLst = new LinkedList();
		StringBuffer sb = new StringBuffer();
		StringBuffer sb1 = new StringBuffer();

		if (pairLst == null || pairLst.size() == 0) {
			return null;
		}
		sb.append("select  RES_TYPEA_ID, RESA_ID,RES_TYPEB_ID, RESB_ID ")
				.append("from OPT_CONJUNCTION ").append(
						"where delete_state='0'and (");

		List params = new LinkedList();
		for (Iterator it = pairLst.iterator(); it.hasNext();) {
			CableOptPairModel pair = (CableOptPairModel) it.next();
			sb.append("RESA_ID=?").append(" or RESB_ID=?").append(" or ");
			params.add(String.valueOf(pair.getPairID()));
			params.add(String.valueOf(pair.getPairID()));
		}
		String tmp = sb.toString();
		tmp = tmp.substring(0, tmp.length() - 4);

		StringBuffer sb2 = new StringBuffer(tmp);
		sb2.append(" ) ");

		// The outer select narrows the inner OR match to rows with a type-317 side. The reader
		// then drops rows where both sides are 317.
		sb1.append("select * from ( ").append(sb2.toString()).append(
				") where RES_TYPEA_ID=317 or RES_TYPEB_ID= 317");
		termConjLst = getTermOptConjInfo(sb1,
				(String[]) params.toArray(new String[params.size()]));

		return termConjLst;
	}

	public List getOptTermConjByTermLst(List termLst) throws DAOSysException {
		List conjLst = new LinkedList();

		StringBuffer sb = new StringBuffer();

		if (termLst == null || termLst.isEmpty()) {
			return null;
		}

		sb.append("select  RES_TYPEA_ID, RESA_ID,RES_TYPEB_ID, RESB_ID ")
				.append("from OPT_CONJUNCTION ").append(
						"where delete_state='0'and (");
		List params = new LinkedList();
		for (Iterator it = termLst.iterator(); it.hasNext();) {
			String termID = (String) it.next();
			sb.append("RESA_ID=?").append(" or RESB_ID=?").append(
					" or ");
			params.add(termID);
			params.add(termID);
		}
		String tmp = sb.toString();
		tmp = tmp.substring(0, tmp.length() - 4);
		StringBuffer sb2 = new StringBuffer(tmp);
		sb2.append(" ) ");

		// No outer type filter is added here; getTermOptConjInfo alone keeps the rows with exactly
		// one type-317 side.
		conjLst = getTermOptConjInfo(sb2,
				(String[]) params.toArray(new String[params.size()]));
		return conjLst;
	}

	// 获得某个光端口或模块被用于建了多少条光纤纤芯接续
	public int getConjunctionNum(int resType, String resID, Connection conn)
			throws DAOSysException {
		int num = 0;
		StringBuffer sb = new StringBuffer();

		// Counts appearances of resID as side A plus appearances as side B. Union all keeps
		// duplicates, so 2 A-side rows and 1 B-side row give 3, and a row with resID on both sides
		// counts twice.
		sb.append("select count(1) CNT from (");
		sb
				.append(" select a.resa_id from opt_conjunction a where a.delete_state='0' and ");
		sb.append("a.resa_id=? ");

		sb
				.append("union all (select b.resb_id from opt_conjunction b where ");
		sb.append("b.delete_state='0' and b.resb_id=? )) ");

		Connection con = conn;
		PreparedStatement pStmt = null;
		ResultSet rs = null;

		try {
			pStmt = con.prepareStatement(sb.toString());
			pStmt.setString(1, resID);
			pStmt.setString(2, resID);

			rs = pStmt.executeQuery();

			while (rs.next()) {
				num = rs.getInt("CNT");
			}

		} catch (SQLException sem) {
			throw new DAOSysException(sem.getMessage() + ",sql:"
					+ sb.toString());
		} finally {
			// The connection belongs to the caller and is passed as null so it stays open; only
			// the statement and result set are closed.
			cleanUp(null, null, pStmt, rs);

		}
		return num;

	}

	/**
	 * Counts keyed by resource id from the last grouped query, shared by every caller of this
	 * instance. Each entry is removed when read, so a cached count is served once.
	 */
	private Map termLineNumMap = Collections
			.synchronizedMap(new HashMap());

	// 获得某个光端子或端口的接续数；按上级资源一次查询，其余结果缓存在 termLineNumMap 中
	public int getConjunctionNumWithModule(int resType, String resID,
			int superResType, String superResID, RMEBaseDao dao)
			throws DAOSysException {
		int num = 0;

		// A hit is consumed: the count is returned and the entry removed, so the next request for
		// the same id runs the query again.
		if (termLineNumMap.containsKey(resID)) {
			return ((Integer) termLineNumMap.remove(resID)).intValue();
		}
		String resT = "";

		String termConjT = "";
		String portConjT = "";
		String superResT = "";

		// resType picks the resource table and its id column. superResType picks which column of
		// that table must equal superResID. The conjunction table is the same in both branches.
		if (resType == 317) {
			portConjT = "opt_conjunction";
			resT = "RME_OPTIC_TERM";
			termConjT = "TERM_ID";
		} else {
			resT = "RME_PORT";
			termConjT = "PORT_ID";
			portConjT = "opt_conjunction";
		}

		if (superResType == 308) {
			superResT = "CARD_ID";
		} else if (superResType == 313) {
			superResT = "module_id";
		} else {
			superResT = "SUPER_RES_ID";
		}

		StringBuffer sb = new StringBuffer();

		// Oracle outer joins (+) keep every resource under the parent even when it has no
		// conjunction. decode turns a missing match into 0, and nvl lets those unmatched rows pass
		// the delete_state filter. Each resource is joined once as side B and once as side A, and
		// the results are summed per id. A port that is side B of two conjunctions and side A of
		// one gets 3, while one with none gets 0.
		sb.append("select pp.term_id ,sum(lcnt)as cnt from (");
		sb.append(" select t.").append(termConjT).append(" term_id ").append(
				",decode(li.resA_id,null,0,1)as lcnt from ").append(portConjT)
				.append(" li,").append(resT).append(" t where t.").append(
						superResT).append("=?").append(
						" and t.delete_state='0' and li.resB_id(+)=t.").append(
						termConjT).append(" and nvl(li.delete_state,'0')='0'")
				.append(" union all ( ").append("select t.").append(termConjT)
				.append(" term_id,decode(li.resB_id,null,0,1)as lcnt from ")
				.append(portConjT).append(" li,").append(resT).append(
						" t where t.").append(superResT).append("=?").append(
						" and t.delete_state='0' and li.resA_id(+)=t.").append(
						termConjT).append(" and nvl(li.delete_state,'0')='0'")
				.append(")) pp group by pp.term_id");

		Connection con = null;
		PreparedStatement pStmt = null;
		ResultSet rs = null;

		try {
			// The connection comes from the supplied dao and is released through that dao's
			// cleanUp.
			con = dao.getConnection();
			pStmt = con.prepareStatement(sb.toString());
			pStmt.setString(1, superResID);
			pStmt.setString(2, superResID);

			rs = pStmt.executeQuery();

			while (rs.next()) {
				String termID = rs.getString("term_id");
				int cnt = rs.getInt("CNT");
				// Caches the count of every resource under the parent, so later calls for its
				// siblings are answered from termLineNumMap without a query.
				termLineNumMap.put(termID, new Integer(cnt));
			}
			// If resID is not under superResID, the result stays 0.
			if (termLineNumMap.containsKey(resID)) {
				num = ((Integer) termLineNumMap.remove(resID)).intValue();
			}

		} catch (SQLException sem) {
			throw new DAOSysException(sem.getMessage() + ",sql:"
					+ sb.toString());
		} finally {
			dao.cleanUp(con, null, pStmt, rs);

		}
		return num;

	}

	/**
	 * 获得该光缆段各纤芯 A 端的接续
	 * 
	 * @param sectID
	 * 
	 * @throws DAOSysException
	 */
	public List getOptPairAConjBySectID(String sectID) throws DAOSysException {
		List list = Collections.synchronizedList(new LinkedList());

		StringBuffer sb = new StringBuffer();

		// Returns live conjunctions whose side A is a live pair of the given section. The outer
		// select filters on the conjunction's own delete_state.
		sb.append("select * from (select  RES_TYPEA_ID, RESA_ID,RES_TYPEB_ID, RESB_ID,delete_state ").append(
				"from opt_conjunction ").append("where RESA_ID in(").append(
				"select PAIR_ID from OPT_PAIR where OPT_SECT_ID =?").append(
				" and delete_state='0')").append(") where delete_state='0'");
		list = getCblConjunctionInfo(sb, new String[] { sectID });
				

		return list;
	}

	public List getOptPairBConjBySectID(String sectID) throws DAOSysException {
		List list = Collections.synchronizedList(new LinkedList());

		StringBuffer sb = new StringBuffer();

		// Mirror of the side-A lookup that matches the section's pairs on RESB_ID instead.
		sb.append("select * from (select  RES_TYPEA_ID, RESA_ID,RES_TYPEB_ID, RESB_ID,delete_state ").append(
		"from opt_conjunction ").append("where RESB_ID in(").append(
		"select PAIR_ID from OPT_PAIR where OPT_SECT_ID =?").append(
		" and delete_state='0')").append(") where delete_state='0'");
		
		list = getCblConjunctionInfo(sb, new String[] { sectID });

		return list;		
	}

	/**
	 * Manual run that counts conjunctions for one fixed id on a connection it opens. Any exception
	 * ends the run silently, and the finally block closes the connection.
	 */
	public static void main(String[] args) {
		OPTConjunctionDao dao = new OPTConjunctionDao();

		Connection con = null;
		try {
			con = dao.getConnection();
			int num = dao.getConjunctionNum(317,
					"000103170000000002582500",
					con);

			Debug.println(String.valueOf(num));

		} catch (Exception ex) {
			return;
		} finally {
			dao.cleanUp(con, null, null, null);

		}
	}

}
