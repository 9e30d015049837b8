/*
 * Builds and runs a paged Oracle-style query for relay circuits. Each circuit row (A) is joined to
 * its two end ports, end nodes and stations, lookup descriptions, customer and carrying circuit,
 * and each row becomes a RelayCircuitQueryModel. QueryRelayCircuit creates the result list and
 * delegates to QueryReCirFAZ. That method turns the ParamsModel filters into a WHERE prefix
 * through buildSqlWhereForQRCCondition and ProMultiValue, checks every operator and connector with
 * checkedKeyword, and may rewrite a one-sided station filter so it matches either end. Paging
 * state is read from and written back into the same ParamsModel, and the total comes from a
 * count(*) query run by GetAllCountNumber.
 */
package com.talletia.resmaster.logic.sysrequest.dao;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.helpers.TransConstants;
import com.talletia.resmaster.logic.sysrequest.model.ParamsModel;
import com.talletia.resmaster.logic.sysrequest.model.RelayCircuitQueryModel;
import com.talletia.resmaster.logic.sysrequest.model.SingleParamModel;
import com.talletia.resmaster.system.exceptions.DBFinderException;
import com.talletia.resmaster.util.tracer.Debug;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;

/**
 * Paging results of the last QueryReCirFAZ call are kept in instance fields, so they persist
 * between calls on the same object.
 */
public class RelayCircuitQueryDao extends AbstractDAOImpl
{
	/**
	 * Total row count from the count query. It is set only when a call starts at index 0, so later
	 * pages on the same instance report the total from the last first-page call.
	 */
	private int iTotalRecord = 0;

	/**
	 * Whether rows remain beyond the page just read. It is left unchanged when the start position
	 * lies past the last row.
	 */
	private boolean bHasMoreRecord = false;

	/**
	 * Zero-based index the next page should start at. It is written back to the ParamsModel after
	 * each query.
	 */
	private int iStartRecord = 0;

	/**
	 * Whitelist for checkedKeyword, compared after trimming, lowercasing and collapsing
	 * whitespace. Any other operator raises IllegalArgumentException before any SQL runs.
	 */
	private static final String[] COMPARISON_OPERATORS = { "=", "<>", "!=",
			"^=", "<", ">", "<=", ">=", "like", "not like" };

	/**
	 * Connectors accepted between the values of a MultipleValue filter.
	 */
	private static final String[] LOGICAL_CONNECTORS = { "and", "or" };

	public RelayCircuitQueryDao() throws DAOSysException
	{
		super();
	}

	/**
	 * Returns a new synchronized list filled by QueryReCirFAZ. The paging results (has more, next
	 * start, total) are not in the list but are written into condition, so callers read them from
	 * there afterwards.
	 */
	public List QueryRelayCircuit(ParamsModel condition)
			throws DBFinderException
	{
		List ret = Collections.synchronizedList(new LinkedList());
		QueryReCirFAZ(ret, condition);
		return ret;

	}

	/**
	 * Assembles the select list, FROM list and join predicates, then reads at most one page into
	 * spares. The query runs with a scrollable cursor so it can jump straight to condition's start
	 * index.
	 */
	public void QueryReCirFAZ(List spares, ParamsModel condition)
			throws DBFinderException
	{
		// The select-list aliases (A_PORT_NO, Z_NODE_NAME, Interface_style and so on) are the
		// names read back with getObject below, so renaming one here means renaming it there too.
		StringBuffer sqlForFAZ = new StringBuffer(" ");
		sqlForFAZ
				.append("SELECT DISTINCT  A.CIRCUIT_ID ,A.CIRCUIT_NAME ,A.CIRCUIT_NO , ");
		sqlForFAZ
				.append("B.PORT_NO as  A_PORT_NO,B.EXCHANGE_MODULE_NO as  A_EXCHANGE_MODULE_NO,B.ALIAS as  A_ALIAS,");
		sqlForFAZ
				.append("D.NODE_NAME as  A_NODE_NAME,D.NODE_NO as A_NODE_NO,F.NODE_NAME as A_STATION_NAME,F.NODE_NO as A_STATION_NO,");
		sqlForFAZ
				.append("C.PORT_NO as  Z_PORT_NO,C.EXCHANGE_MODULE_NO as  Z_EXCHANGE_MODULE_NO,C.ALIAS as Z_ALIAS,");
		sqlForFAZ
				.append("E.NODE_NAME as Z_NODE_NAME,E.NODE_NO as Z_NODE_NO,G.NODE_NAME as Z_STATION_NAME,G.NODE_NO as Z_STATION_NO,");
		sqlForFAZ.append("H.DESC_CHINA as Interface_style,I.DESC_CHINA as Circuit_rate,A.TELE_NUM ,A.SIGNAL_NUM ,");
		sqlForFAZ.append("A.PRODUCT_NO,Q.CUST_NAME as CIRCUIT_USER,A.CUST_CIRCUIT_GRADE ,");
		sqlForFAZ.append("A.USE_TIME,J.DESC_CHINA as Operation_type,K.DESC_CHINA as Circuit_type, ");
		sqlForFAZ
				.append("A.OPERA_ROUTE ,A.ROUTE_CODE_COME ,A.ROUTE_CODE ,A.Z_OPERA_ROUTE,A.Z_ROUTE_CODE,");
		sqlForFAZ.append("A.Z_ROUTE_CODE_COME,L.DESC_CHINA as Circuit_level,M.DESC_CHINA as OPR_state,");
		sqlForFAZ.append("N.DESC_CHINA as MNT_state,A.A_PRINCIPLE ,A.A_TELEPHONE,A.Z_TELEPHONE ,A.Z_PRINCIPLE, ");
		sqlForFAZ.append("A.ALIAS ,O.DESC_CHINA as IF_SYNCH,R.CIRCUIT_NO as TRS_CIRCUIT_NO,");
		sqlForFAZ.append("P.DESC_CHINA as IF_SIGNAL,A.PURPOSE ,A.DIS_NO ,A.NOTES ");

		// The count query below repeats these tables with the same aliases, and the two lists must
		// stay in step for the total to describe the same rows.
		sqlForFAZ.append(" FROM PUB_LOG_CIRCUIT A,RME_PORT B,RME_PORT C,PUB_LOG_NODE D,PUB_LOG_NODE E,");
		sqlForFAZ.append("PUB_LOG_NODE  F , PUB_LOG_NODE  G , PUB_RESTRICTION  H , PUB_RESTRICTION  I ,");
		sqlForFAZ.append("PUB_RESTRICTION  J , PUB_RESTRICTION  K , PUB_RESTRICTION  L , PUB_RESTRICTION  M , ");
		sqlForFAZ.append("PUB_RESTRICTION  N , PUB_RESTRICTION  O , PUB_RESTRICTION  P , PUB_CUST  Q ,TRS_CIRCUIT  R ");

		// Fixed predicates that follow the user filters. nvl(x.delete_state,'0') = '0' treats a
		// null state as not deleted, so an outer join with no match, whose columns are all null,
		// still passes. D.RES_TYPE_ID and F.RES_TYPE_ID are compared without (+), so a circuit
		// whose A-end node or its station is missing yields null there and is dropped.
		String condition1 = new StringBuffer()
				.append(" F.RES_TYPE_ID = 2827  AND A.RES_TYPE_ID = 2804 AND D.RES_TYPE_ID = 2802 AND nvl(R.delete_state,'0') = '0' AND nvl(Q.delete_state,'0') = '0'  ")
				.append(
						"AND nvl(G.delete_state,'0') = '0' AND nvl(F.delete_state,'0') = '0' AND nvl(E.delete_state,'0') = '0' ")
				.toString();
		String condition2 = new StringBuffer()
				.append(condition1)
				.append(
						"AND nvl(D.delete_state,'0') = '0' AND nvl(C.delete_state,'0') = '0' AND nvl(B.delete_state,'0') = '0' ")
				.toString();
		// (+) marks the lookup side of each Oracle outer join, so a circuit with no matching rate,
		// type, level or state code still appears, with those descriptions null.
		String condition3 = new StringBuffer()
				.append(condition2)
				.append(
						"AND nvl(A.delete_state,'0') = '0' AND A.CIRCUIT_RATE=I.SERIAL_NO(+) AND A.OPERATION_TYPE=J.SERIAL_NO(+) ")
				.toString();
		String condition4 = new StringBuffer()
				.append(condition3)
				.append(
						"AND A.CIRCUIT_TYPE=K.SERIAL_NO(+) AND A.CIRCUIT_LEVEL=L.SERIAL_NO(+) AND A.OPR_STATE_ID=M.SERIAL_NO(+) ")
				.toString();
		String condition5 = new StringBuffer()
				.append(condition4)
				.append(
						"AND A.MNT_STATE_ID=N.SERIAL_NO(+) AND A.INTERFACE_STYLE=H.SERIAL_NO(+) AND D.EXC_STATION_ID=F.NODE_ID(+) ")
				.toString();
		String condition6 = new StringBuffer()
				.append(condition5)
				.append(
						"AND A.A_NODE_ID=D.NODE_ID(+) AND A.Z_NODE_ID=E.NODE_ID(+) AND E.EXC_STATION_ID=G.NODE_ID(+) ")
				.toString();
		String condition7 = new StringBuffer()
				.append(condition6)
				.append(
						"AND A.A_PORT_ID=B.PORT_ID(+) AND A.Z_PORT_ID=C.PORT_ID(+) AND A.IF_SYNCH=O.SERIAL_NO(+) ")
				.toString();
		String condition8 = new StringBuffer()
				.append(condition7)
				.append(
						"AND A.MEDIA_ID=R.CIRCUIT_ID(+) AND A.CIRCUIT_USER=Q.CUST_ID(+) AND A.IF_SIGNAL=P.SERIAL_NO(+) ")
				.toString();
		// Every returned term ends in " and ", and the string is " " when no filter applies. The
		// station widening and the WHERE assembly below rely on both.
		String conditionStr = buildSqlWhereForQRCCondition(condition);
		// A station name filter on one end (F or G) is widened to "(F cond OR G cond)"
		if (((conditionStr.indexOf("F.NODE_NAME") >= 0) && (conditionStr
				.indexOf("G.NODE_NAME") < 0))
				|| ((conditionStr.indexOf("G.NODE_NAME") >= 0) && (conditionStr
						.indexOf("F.NODE_NAME") < 0))) {
			String specialFieldStr = null;
			int ysed = 0;
			int end = 0;
			String beginValueStr = null;
			String endValueStr = null;

			// The term runs from the first occurrence of the field to the first "and" outside a
			// quoted value after its
			// last occurrence, so several terms on the same field (a MultipleValue group) move as
			// one group. end - 1 drops the space before that "and" and ysed - 1 the space before
			// the field. This relies on every term from buildSqlWhereForQRCCondition ending in "
			// and ".
			if (conditionStr.indexOf("F.NODE_NAME") >= 0) {
				ysed = conditionStr.indexOf("F.NODE_NAME");
				end = indexOfTermEnd(conditionStr, conditionStr
						.lastIndexOf("F.NODE_NAME"));
				specialFieldStr = conditionStr.substring(ysed, end - 1);
				beginValueStr = conditionStr.substring(0, ysed > 0 ? ysed - 1
						: 0);
				// end + 3 skips the "and" itself. The rest keeps its leading space and any terms
				// that followed the station filter.
				endValueStr = conditionStr.substring(end + 3, conditionStr
						.length());

			} else {
				ysed = conditionStr.indexOf("G.NODE_NAME");
				end = indexOfTermEnd(conditionStr, conditionStr
						.lastIndexOf("G.NODE_NAME"));
				specialFieldStr = conditionStr.substring(ysed, end - 1);
				beginValueStr = conditionStr
						.substring(0, ysed > 0 ? ysed - 1 : 0);
				endValueStr = conditionStr.substring(end + 3, conditionStr
						.length());
			}
			// When the station term is the first filter, the prefix before it is only the
			// builder's leading blank and is dropped. For example, "  F.NODE_NAME like 'a%' and "
			// gives ysed 2 and prefix " ".
			beginValueStr = beginValueStr.length() > 1 ? beginValueStr : "";
			// For "  F.NODE_NAME = 'x' and " the final string is, apart from extra spaces, " ( (
			// F.NODE_NAME = 'x' ) OR (G.NODE_NAME = 'x' ) ) and ", which applies the same test to
			// the A-end station F or the Z-end station G.
			specialFieldStr = new StringBuffer().append(" ( ")
					.append(specialFieldStr).append(" ) ").toString();
			String orFieldStr = new StringBuffer().append(" OR ").append(
					specialFieldStr).toString();
			String swappedFieldStr = null;
			// The OR copy names the other end's station. Its first occurrence is rebuilt by hand:
			// ysed - 1 drops the space before it and ysed + 11 skips the 11-character field name.
			// replace then swaps any later occurrences from a MultipleValue group.
			if (orFieldStr.indexOf("F.NODE_NAME") >= 0) {
				ysed = orFieldStr.indexOf("F.NODE_NAME");
				swappedFieldStr = new StringBuffer().append(orFieldStr.substring(0, ysed - 1))
						.append("G.NODE_NAME ").append(orFieldStr.substring(ysed + 11).replace("F.NODE_NAME", "G.NODE_NAME")).toString();

			} else {
				ysed = orFieldStr.indexOf("G.NODE_NAME");
				swappedFieldStr = new StringBuffer().append(orFieldStr.substring(0, ysed - 1))
						.append("F.NODE_NAME ").append(orFieldStr.substring(ysed + 11).replace("G.NODE_NAME", "F.NODE_NAME")).toString();

			}
			// Parentheses make the OR bind only the two station tests and not the surrounding AND
			// terms. The trailing " and " restores the term ending that the WHERE assembly
			// expects.
			conditionStr = new StringBuffer().append(beginValueStr)
					.append(" ( ").append(specialFieldStr).append(
							swappedFieldStr).append(" ) and ").append(endValueStr)
					.toString();

		}

		// Same widening for the station number filter
		if (((conditionStr.indexOf("F.NODE_NO") >= 0) && (conditionStr
				.indexOf("G.NODE_NO") < 0))
				|| ((conditionStr.indexOf("G.NODE_NO") >= 0) && (conditionStr
						.indexOf("F.NODE_NO") < 0))) {
			String specialFieldStr = null;
			int ystr = 0;
			int end = 0;
			String beginValueStr = null;
			String endValueStr = null;

			// This block runs on the string already rewritten by the name block. The two blocks do
			// not interfere, because F.NODE_NO is not a substring of F.NODE_NAME. 9 is the length
			// of either field name.
			if (conditionStr.indexOf("F.NODE_NO") >= 0) {
				ystr = conditionStr.indexOf("F.NODE_NO");
				end = indexOfTermEnd(conditionStr, conditionStr
						.lastIndexOf("F.NODE_NO"));
				specialFieldStr = conditionStr.substring(ystr, end - 1);
				beginValueStr = conditionStr.substring(0, ystr > 0 ? ystr - 1
						: 0);
				endValueStr = conditionStr.substring(end + 3, conditionStr
						.length());

			} else {
				ystr = conditionStr.indexOf("G.NODE_NO");
				end = indexOfTermEnd(conditionStr, conditionStr
						.lastIndexOf("G.NODE_NO"));
				specialFieldStr = conditionStr.substring(ystr, end - 1);
				beginValueStr = conditionStr
						.substring(0, ystr > 0 ? ystr - 1 : 0);
				endValueStr = conditionStr.substring(end + 3, conditionStr
						.length());
			}

			beginValueStr = beginValueStr.length() > 1 ? beginValueStr : "";
			specialFieldStr = new StringBuffer().append(" ( ")
					.append(specialFieldStr).append(" ) ").toString();
			String orFieldStr = new StringBuffer().append(" OR ").append(
					specialFieldStr).toString();
			String swappedFieldStr = null;

			if (orFieldStr.indexOf("F.NODE_NO") >= 0) {
				ystr = orFieldStr.indexOf("F.NODE_NO");
				swappedFieldStr = new StringBuffer().append(orFieldStr.substring(0, ystr - 1))
						.append("G.NODE_NO ").append(orFieldStr.substring(ystr + 9).replace("F.NODE_NO", "G.NODE_NO")).toString();

			} else {
				ystr = orFieldStr.indexOf("G.NODE_NO");
				swappedFieldStr = new StringBuffer().append(orFieldStr.substring(0, ystr - 1))
						.append("F.NODE_NO ").append(orFieldStr.substring(ystr + 9).replace("G.NODE_NO", "F.NODE_NO")).toString();

			}

			conditionStr = new StringBuffer().append(beginValueStr)
					.append(" ( ").append(specialFieldStr).append(
							swappedFieldStr).append(" ) and ").append(endValueStr)
					.toString();

		}
		String conditionStr2 = " ";
		// With no filters the builder returns " " (length 1), so only " WHERE " is emitted and the
		// fixed predicates follow directly. Otherwise the user terms, each ending in "and ", chain
		// onto condition8, which starts with a space and has no leading connector.
		if (conditionStr.length() > 3) {
			conditionStr2 = new StringBuffer().append(" WHERE ").append(
					conditionStr).append(" ").toString();
		} else {
			conditionStr2 = " WHERE ";
		}

		// Count query over the same FROM list and the same WHERE text. It supplies the total size
		// reported to the caller.
		String sqlstr1 = new StringBuffer().append("select count(*) ").append(
				"FROM PUB_LOG_CIRCUIT A,RME_PORT B,RME_PORT C,PUB_LOG_NODE D,PUB_LOG_NODE E,")
				.toString();
		String sqlstr2 = new StringBuffer()
				.append(sqlstr1)
				.append(
						"PUB_LOG_NODE  F , PUB_LOG_NODE  G , PUB_RESTRICTION  H , PUB_RESTRICTION  I ,")
				.toString();
		String sqlstr3 = new StringBuffer()
				.append(sqlstr2)
				.append(
						"PUB_RESTRICTION  J , PUB_RESTRICTION  K , PUB_RESTRICTION  L , PUB_RESTRICTION  M , ")
				.toString();
		String sqlstr4 = new StringBuffer()
				.append(sqlstr3)
				.append(
						"PUB_RESTRICTION  N,PUB_RESTRICTION  O,PUB_RESTRICTION  P,PUB_CUST  Q,TRS_CIRCUIT  R")
				.toString();
		String sqlstr = sqlstr4.concat(conditionStr2).concat(condition8);

		sqlForFAZ.append(conditionStr2);
		sqlForFAZ.append(condition8);

		String sqlString = sqlForFAZ.toString();

		// The full page SQL is logged through Debug before execution.
		Debug.println(sqlString);

		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rst = null;
		String CIRCUIT_ID = "";
		String CIRCUIT_NAME = "";
		String CIRCUIT_NO = "";
		String A_PORT_NO = "";
		String A_EXCHANGE_MODULE_NO = "";
		String A_ALIAS = "";
		String A_NODE_NAME = "";
		String A_NODE_NO = "";
		String A_STATION_NAME = "";
		String A_STATION_NO = "";
		String Z_PORT_NO = "";
		String Z_EXCHANGE_MODULE_NO = "";
		String Z_ALIAS = "";
		String Z_NODE_NAME = "";
		String Z_NODE_NO = "";
		String Z_STATION_NAME = "";
		String Z_STATION_NO = "";
		String Interface_style = "";
		String Circuit_rate = "";
		String TELE_NUM = "";
		String SIGNAL_NUM = "";
		String PRODUCT_NO = "";
		String CIRCUIT_USER = "";
		String CUST_CIRCUIT_GRADE = "";
		String USE_TIME = "";
		String Operation_type = "";
		String Circuit_type = "";
		String OPERA_ROUTE = "";
		String ROUTE_CODE_COME = "";
		String ROUTE_CODE = "";
		String Z_OPERA_ROUTE = "";
		String Z_ROUTE_CODE = "";
		String Z_ROUTE_CODE_COME = "";
		String Circuit_level = "";
		String OPR_state = "";
		String MNT_state = "";
		String A_PRINCIPLE = "";
		String A_TELEPHONE = "";
		String Z_TELEPHONE = "";
		String Z_PRINCIPLE = "";
		String ALIAS = "";
		String IF_SYNCH = "";
		String TRS_CIRCUIT_NO = "";
		String IF_SIGNAL = "";
		String PURPOSE = "";
		String DIS_NO = "";
		String NOTES = "";
		Object obj;
		try {
			conn = getConnection();
			// TYPE_SCROLL_INSENSITIVE is needed for rst.absolute below, because a forward-only
			// cursor cannot jump to the start row.
			pstmt = conn.prepareStatement(sqlString,
					ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_READ_ONLY);
			rst = pstmt.executeQuery();

			// startRecord is zero-based. The total is counted only for page 0, so later pages keep
			// iTotalRecord from an earlier call on this instance.
			int startRecord = condition.getStartIndex();
			if (startRecord == 0) {
				// GetAllCountNumber obtains its own connection while this connection and its
				// result set are still open.
				iTotalRecord = GetAllCountNumber(sqlstr);
			}
			int pagesize = condition.getStepSize();

			// A step size of 0 means the default page of 100 rows.
			if (pagesize == 0) {
				pagesize = 100;
			}
			int exec_per_page_record = pagesize;
			// absolute takes a 1-based row, hence the + 1. It returns false when there are no rows
			// or startRecord is at or past the end, and then the paging fields keep their earlier
			// values (false and 0 on a new instance).
			if (rst.absolute(startRecord + 1)) {
				boolean boolMoreRecord;
				// Each pass reads the current row and then advances. next() is evaluated before
				// the counter, so boolMoreRecord tells whether a row exists after the last one
				// read. Example: with pagesize 10 and 25 rows from 0, after row 10 next() is true
				// and the counter reaches 0, so ten rows are read and more remain.
				do {
					// Each column is read by alias, and a SQL null becomes the empty string. Only
					// CIRCUIT_ID and USE_TIME are trimmed.
					obj = rst.getObject("CIRCUIT_ID");
					CIRCUIT_ID = (obj != null ? obj.toString().trim() : "");

					obj = rst.getObject("CIRCUIT_NAME");
					CIRCUIT_NAME = (obj != null ? obj.toString() : "");

					obj = rst.getObject("CIRCUIT_NO");
					CIRCUIT_NO = (obj != null ? obj.toString() : "");

					obj = rst.getObject("A_PORT_NO");
					A_PORT_NO = (obj != null ? obj.toString() : "");

					obj = rst.getObject("A_EXCHANGE_MODULE_NO");
					A_EXCHANGE_MODULE_NO = (obj != null ? obj.toString() : "");

					obj = rst.getObject("A_ALIAS");
					A_ALIAS = (obj != null ? obj.toString() : "");

					obj = rst.getObject("A_NODE_NAME");
					A_NODE_NAME = (obj != null ? obj.toString() : "");

					obj = rst.getObject("A_NODE_NO");
					A_NODE_NO = (obj != null ? obj.toString() : "");

					obj = rst.getObject("A_STATION_NAME");
					A_STATION_NAME = (obj != null ? obj.toString() : "");

					obj = rst.getObject("A_STATION_NO");
					A_STATION_NO = (obj != null ? obj.toString() : "");

					obj = rst.getObject("Z_PORT_NO");
					Z_PORT_NO = (obj != null ? obj.toString() : "");

					obj = rst.getObject("Z_EXCHANGE_MODULE_NO");
					Z_EXCHANGE_MODULE_NO = (obj != null ? obj.toString() : "");

					obj = rst.getObject("Z_ALIAS");
					Z_ALIAS = (obj != null ? obj.toString() : "");

					obj = rst.getObject("Z_NODE_NAME");
					Z_NODE_NAME = (obj != null ? obj.toString() : "");

					obj = rst.getObject("Z_NODE_NO");
					Z_NODE_NO = (obj != null ? obj.toString() : "");

					obj = rst.getObject("Z_STATION_NAME");
					Z_STATION_NAME = (obj != null ? obj.toString() : "");

					obj = rst.getObject("Z_STATION_NO");
					Z_STATION_NO = (obj != null ? obj.toString() : "");

					obj = rst.getObject("Interface_style");
					Interface_style = (obj != null ? obj.toString() : "");

					obj = rst.getObject("Circuit_rate");
					Circuit_rate = (obj != null ? obj.toString() : "");

					obj = rst.getObject("TELE_NUM");
					TELE_NUM = (obj != null ? obj.toString() : "");

					obj = rst.getObject("SIGNAL_NUM");
					SIGNAL_NUM = (obj != null ? obj.toString() : "");

					obj = rst.getObject("PRODUCT_NO");
					PRODUCT_NO = (obj != null ? obj.toString() : "");

					obj = rst.getObject("CIRCUIT_USER");
					CIRCUIT_USER = (obj != null ? obj.toString() : "");

					obj = rst.getObject("CUST_CIRCUIT_GRADE");
					CUST_CIRCUIT_GRADE = (obj != null ? obj.toString() : "");

					obj = rst.getObject("USE_TIME");
					USE_TIME = (obj != null ? obj.toString().trim() : "");

					obj = rst.getObject("Operation_type");
					Operation_type = (obj != null ? obj.toString() : "");

					obj = rst.getObject("Circuit_type");
					Circuit_type = (obj != null ? obj.toString() : "");

					obj = rst.getObject("OPERA_ROUTE");
					OPERA_ROUTE = (obj != null ? obj.toString() : "");

					obj = rst.getObject("ROUTE_CODE_COME");
					ROUTE_CODE_COME = (obj != null ? obj.toString() : "");

					obj = rst.getObject("ROUTE_CODE");
					ROUTE_CODE = (obj != null ? obj.toString() : "");

					obj = rst.getObject("Z_OPERA_ROUTE");
					Z_OPERA_ROUTE = (obj != null ? obj.toString() : "");

					obj = rst.getObject("Z_ROUTE_CODE");
					Z_ROUTE_CODE = (obj != null ? obj.toString() : "");

					obj = rst.getObject("Z_ROUTE_CODE_COME");
					Z_ROUTE_CODE_COME = (obj != null ? obj.toString() : "");

					obj = rst.getObject("Circuit_level");
					Circuit_level = (obj != null ? obj.toString() : "");

					obj = rst.getObject("OPR_state");
					OPR_state = (obj != null ? obj.toString() : "");

					obj = rst.getObject("MNT_state");
					MNT_state = (obj != null ? obj.toString() : "");

					obj = rst.getObject("A_PRINCIPLE");
					A_PRINCIPLE = (obj != null ? obj.toString() : "");

					obj = rst.getObject("A_TELEPHONE");
					A_TELEPHONE = (obj != null ? obj.toString() : "");

					obj = rst.getObject("Z_TELEPHONE");
					Z_TELEPHONE = (obj != null ? obj.toString() : "");

					obj = rst.getObject("Z_PRINCIPLE");
					Z_PRINCIPLE = (obj != null ? obj.toString() : "");

					obj = rst.getObject("ALIAS");
					ALIAS = (obj != null ? obj.toString() : "");

					obj = rst.getObject("IF_SYNCH");
					IF_SYNCH = (obj != null ? obj.toString() : "");

					obj = rst.getObject("TRS_CIRCUIT_NO");
					TRS_CIRCUIT_NO = (obj != null ? obj.toString() : "");

					obj = rst.getObject("IF_SIGNAL");
					IF_SIGNAL = (obj != null ? obj.toString() : "");

					obj = rst.getObject("PURPOSE");
					PURPOSE = (obj != null ? obj.toString() : "");

					obj = rst.getObject("DIS_NO");
					DIS_NO = (obj != null ? obj.toString() : "");

					obj = rst.getObject("NOTES");
					NOTES = (obj != null ? obj.toString() : "");

					// Arguments are passed positionally in select-list order.
					RelayCircuitQueryModel temResourceInst = new RelayCircuitQueryModel(
							CIRCUIT_ID, CIRCUIT_NAME, CIRCUIT_NO, A_PORT_NO,
							A_EXCHANGE_MODULE_NO, A_ALIAS, A_NODE_NAME,
							A_NODE_NO, A_STATION_NAME, A_STATION_NO, Z_PORT_NO,
							Z_EXCHANGE_MODULE_NO, Z_ALIAS, Z_NODE_NAME,
							Z_NODE_NO, Z_STATION_NAME, Z_STATION_NO,
							Interface_style, Circuit_rate, TELE_NUM,
							SIGNAL_NUM, PRODUCT_NO, CIRCUIT_USER,
							CUST_CIRCUIT_GRADE, USE_TIME, Operation_type,
							Circuit_type, OPERA_ROUTE, ROUTE_CODE_COME,
							ROUTE_CODE, Z_OPERA_ROUTE, Z_ROUTE_CODE,
							Z_ROUTE_CODE_COME, Circuit_level, OPR_state,
							MNT_state, A_PRINCIPLE, A_TELEPHONE, Z_TELEPHONE,
							Z_PRINCIPLE, ALIAS, IF_SYNCH, TRS_CIRCUIT_NO,
							IF_SIGNAL, PURPOSE, DIS_NO, NOTES);

					spares.add(temResourceInst);

				} while ((boolMoreRecord = rst.next()) && --exec_per_page_record > 0);

				// The rows ran out inside the page, and pagesize - exec_per_page_record + 1 equals
				// the rows read. Example: start 20, pagesize 10 and 24 rows reads rows 21 to 24,
				// the counter ends at 7, so the next start is 20 + 10 - 7 + 1 = 24.
				if (!boolMoreRecord) {
					bHasMoreRecord = false;

					iStartRecord = startRecord + pagesize
							- exec_per_page_record + 1;
				} else {
					bHasMoreRecord = true;

					// A row exists past a full page, so the next page starts exactly pagesize rows
					// on.
					iStartRecord = startRecord + pagesize;
				}
			}

			// Results return through the caller's ParamsModel. startIndex is overwritten, so
			// passing the same condition again fetches the next page.
			condition.setHasMore(bHasMoreRecord);
			condition.setStartIndex(iStartRecord);

			condition.setTotalSize(iTotalRecord);

		} catch (SQLException ex) {
			// The message carries the driver's message, a fixed TransConstants text and the full
			// SQL. An IllegalArgumentException from checkedKeyword is not caught here, and it is
			// thrown before any connection is opened.
			throw new DAOSysException(new StringBuffer().append(ex.getMessage())
					.append(TransConstants.transInfo_0216).append(sqlString)
					.toString());

		} finally {
			// Resources are handed to cleanUp on every path, including exceptions.
			cleanUp(conn, null, pstmt, rst);
		}
	}

	/**
	 * Maps each known PropertyName, case-insensitively, to a qualified column and emits one term
	 * per parameter, each ending in " and ". Unknown names are skipped. The output starts with a
	 * space, so no filters give " ".
	 */
	public String buildSqlWhereForQRCCondition(ParamsModel condition)
			throws DBFinderException {
		StringBuffer sqlstr = new StringBuffer(" ");
		String asstr = " ";
		SingleParamModel tmpinst = null;

		for (int i = 0; i < condition.getParamsLenth(); i++) {
			tmpinst = condition.getParam(i);

			// NODE_NAME and NODE_NO map to the A-end station columns F.*, while ALIAS and NOTES
			// map to the Z-end station columns G.NODE_NAME and G.NODE_NO. QueryReCirFAZ depends on
			// these prefixes to widen a station filter to both ends.
			String fieldname = tmpinst.PropertyName;
			if (fieldname.equalsIgnoreCase("CIRCUIT_NAME")) {
				asstr = new StringBuffer().append(" A.")
						.append(fieldname).append(" ").toString();

			} else if (fieldname.equalsIgnoreCase("CIRCUIT_NO")) {
				asstr = new StringBuffer().append(" A.")
						.append(fieldname).append(" ").toString();

			} else if (fieldname.equalsIgnoreCase("NODE_NAME")) {
				asstr = new StringBuffer().append(" F.")
						.append(fieldname).append(" ").toString();

			} else if (fieldname.equalsIgnoreCase("NODE_NO")) {
				asstr = new StringBuffer().append(" F.")
						.append(fieldname).append(" ").toString();

			} else if (fieldname.equalsIgnoreCase("ALIAS")) {
				asstr = " G.NODE_NAME ";

			} else if (fieldname.equalsIgnoreCase("NOTES")) {
				asstr = " G.NODE_NO ";

			} else if (fieldname.equalsIgnoreCase("INTERFACE_STYLE")) {
				asstr = " A.INTERFACE_STYLE ";

			} else if (fieldname.equalsIgnoreCase("CIRCUIT_RATE")) {
				asstr = " A.CIRCUIT_RATE ";

			} else if (fieldname.equalsIgnoreCase("OPERATION_TYPE")) {
				asstr = " A.OPERATION_TYPE ";
			} else if (fieldname.equalsIgnoreCase("CIRCUIT_TYPE")) {
				asstr = " A.CIRCUIT_TYPE ";
			} else if (fieldname.equalsIgnoreCase("CIRCUIT_LEVEL")) {
				asstr = " A.CIRCUIT_LEVEL ";
			} else if (fieldname.equalsIgnoreCase("OPR_STATE_ID")) {
				asstr = " A.OPR_STATE_ID ";
			} else if (fieldname.equalsIgnoreCase("MNT_STATE_ID")) {
				asstr = " A.MNT_STATE_ID ";
			} else {
				continue;
			}

			// A single-value term has its operator checked and its value quoted. For example,
			// Condition "like" with Value "a%" on CIRCUIT_NAME gives " A.CIRCUIT_NAME like 'a%'
			// and ".
			if (!tmpinst.Condition.equalsIgnoreCase("MultipleValue")) {

				sqlstr.append(asstr);
				sqlstr.append(checkedKeyword(tmpinst.Condition, COMPARISON_OPERATORS));
				sqlstr.append(" '");
				// quotes are doubled so the value stays inside the SQL literal
				sqlstr.append(tmpinst.Value != null ? tmpinst.Value.replace("'", "''") : null);
				sqlstr.append("' and ");

			} else {

				// A MultipleValue filter packs several operator/value pairs into Value. The group
				// is joined by its own and/or connectors and closed by " and ".
				sqlstr.append(ProMultiValue(asstr, tmpinst.Value));
				sqlstr.append(" and ");

			}
		}
		return sqlstr.toString();
	}

	/**
	 * Expands a "^"-separated Value into terms on argname, so "like^ab%^or^=^x" gives argname like
	 * 'ab%' or argname = 'x'. StringTokenizer skips empty tokens, so consecutive "^" act as one
	 * separator.
	 */
	private String ProMultiValue(String argname, String argvalue) {
		StringTokenizer strt = new StringTokenizer(argvalue, "^");
		StringBuffer sb = new StringBuffer(" ");
		int numtext = 0;

		// tokens come in triples: operator, quoted value, connector
		while (strt.hasMoreTokens()) {
			String s = strt.nextToken();
			sb.append(" ");

			// The role of each token is fixed by its position alone: 0 is the operator, 1 the
			// value, 2 the connector.
			switch (numtext % 3) {
				case 0 :
					sb.append(argname);
					sb.append(checkedKeyword(s, COMPARISON_OPERATORS));
					break;
				case 1 :
					sb.append("'");
					// Doubling quotes keeps the value inside the literal and keeps the quote
					// counting in indexOfTermEnd balanced.
					sb.append(s.replace("'", "''"));
					sb.append("'");
					break;
				case 2 :
					sb.append(checkedKeyword(s, LOGICAL_CONNECTORS));
					break;
			}
			numtext++;
		}
		return sb.toString();
	}

	/**
	 * Matches case-insensitively with whitespace collapsed, but returns the caller's original
	 * text, not the normalized one. For example, "NOT  LIKE" matches "not like" and is emitted as
	 * "NOT  LIKE". Null never matches and raises IllegalArgumentException.
	 */
	private static String checkedKeyword(String keyword, String[] allowed) {
		String norm = keyword == null ? "" : keyword.trim()
				.toLowerCase(Locale.ENGLISH).replaceAll("\\s+", " ");
		for (int i = 0; i < allowed.length; i++) {
			if (allowed[i].equals(norm)) {
				return keyword;
			}
		}
		throw new IllegalArgumentException("Unsupported query keyword: " + keyword);
	}

	/**
	 * Index of the first "and" at or after from that lies outside a quoted SQL literal, or -1.
	 */
	static int indexOfTermEnd(String s, int from) {
		// Every single quote flips inQuote, so a doubled quote flips it twice and in 'it''s and
		// more' the "and" stays quoted. Matching is case-sensitive, so only the lowercase "and"
		// that the builder writes ends a term.
		boolean inQuote = false;
		for (int i = from; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '\'') {
				inQuote = !inQuote;
			} else if (!inQuote && s.startsWith("and", i)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Runs the count query on its own connection. It returns column 1 of the last row read, with a
	 * null value counted as 0.
	 */
	private int GetAllCountNumber(String argsql) throws DBFinderException {

		int count = 0;
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rst = null;
		try {
			conn = getConnection();
			String sql = argsql;
			pstmt = conn.prepareStatement(sql);
			rst = pstmt.executeQuery();
			while (rst.next())
				count = rst.getObject(1) != null ? rst.getInt(1) : 0;
		} catch (SQLException ex) {
			throw new DAOSysException(new StringBuffer().append(ex.getMessage())
					.append(TransConstants.transInfo_0217).append(argsql)
					.toString());
		} finally {
			cleanUp(conn, null, pstmt, rst);
			// any failure is swallowed and the count so far is returned
			return count;
		}
	}

}
