/*
 * Reads one page of relay circuits and their A-end and Z-end ports, nodes, stations and lookup
 * descriptions, filtered by a caller-supplied parameter list. The parameters become a WHERE
 * fragment built from whitelisted operators and connectors and quote-escaped literals. A condition
 * on only one end's station is then widened so it matches either end. A count query runs on the
 * first page only, and a scrollable result set is positioned at the requested offset and turned
 * into model objects. Paging results are written back into the same ParamsModel, and the instance
 * fields that hold them carry over between calls on one DAO instance.
 */
package com.talletia.resmaster.pipeline.sysrequest.dao;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.pipeline.helpers.PipeLineConstants;
import com.talletia.resmaster.pipeline.sysrequest.model.ParamsModel;
import com.talletia.resmaster.pipeline.sysrequest.model.RelayCircuitQueryModel;
import com.talletia.resmaster.pipeline.sysrequest.model.SingleParamModel;
import com.talletia.resmaster.system.exceptions.DBFinderException;
import com.talletia.resmaster.util.tracer.Debug;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;

public class RelayCircuitQueryDao extends AbstractDAOImpl {

	/**
	 * Set only when the requested start index is 0, so later pages report whatever an earlier call
	 * on this instance counted (0 on a fresh instance).
	 */
	private int iTotalRecord = 0; // 满足条件的记录总数

	/**
	 * True only when a row exists beyond the page just read. It keeps its old value when the start
	 * offset is past the last row.
	 */
	private boolean bHasMoreRecord = false; // 是否还有更多记录

	/**
	 * Zero-based offset of the next page, equal to the number of rows consumed so far.
	 */
	private int iStartRecord = 0; // 查询的开始位置

	/**
	 * Whitelist for condition operators. checkToken compares against it after trimming, collapsing
	 * whitespace and upper-casing, so "not   like" is accepted.
	 */
	static final List SQL_OPERATORS = Arrays.asList(new String[] {
			"=", "<>", "!=", "^=", "<", ">", "<=", ">=", "LIKE", "NOT LIKE" });

	/**
	 * Connectors allowed between the operator/value pairs of a multi-value condition.
	 */
	static final List SQL_CONNECTORS = Arrays.asList(new String[] {
			"AND", "OR" });

	public RelayCircuitQueryDao() throws DAOSysException {
	}

	/**
	 * Returns a synchronized list of RelayCircuitQueryModel rows for one page. As a side effect it
	 * updates the paging fields of the passed ParamsModel.
	 */
	public List QueryRelayCircuit(ParamsModel in) throws DBFinderException {
		List out = Collections.synchronizedList(new LinkedList());
		QueryReCirFAZ(out, in);
		return out;
	}

	/**
	 * Fills out with the page requested by in.getStartIndex() and in.getStepSize(), then stores
	 * hasMore, the next start index and the total count back into in. SQL errors are rethrown as
	 * DAOSysException carrying the failing SQL text.
	 */
	public void QueryReCirFAZ(List out, ParamsModel in)
			throws DBFinderException {
		StringBuffer sql = new StringBuffer(" ");

		sql
				.append("SELECT  /*+ FIRST_ROWS */   A.CIRCUIT_ID ,A.CIRCUIT_NAME ,A.CIRCUIT_NO , ");
		sql
				.append("B.PORT_NO as  A_PORT_NO,B.EXCHANGE_MODULE_NO as  A_EXCHANGE_MODULE_NO,B.ALIAS as  A_ALIAS,");
		sql
				.append("D.NODE_NAME as  A_NODE_NAME,D.NODE_NO as A_NODE_NO,F.NODE_NAME as A_STATION_NAME,F.NODE_NO as A_STATION_NO,");
		sql
				.append("C.PORT_NO as  Z_PORT_NO,C.EXCHANGE_MODULE_NO as  Z_EXCHANGE_MODULE_NO,C.ALIAS as Z_ALIAS,");
		sql
				.append("E.NODE_NAME as Z_NODE_NAME,E.NODE_NO as Z_NODE_NO,G.NODE_NAME as Z_STATION_NAME,G.NODE_NO as Z_STATION_NO,");
		sql
				.append("H.DESC_CHINA as Interface_style,I.DESC_CHINA as Circuit_rate,A.TELE_NUM ,A.SIGNAL_NUM ,");
		sql
				.append("A.PRODUCT_NO,Q.CUST_NAME as CIRCUIT_USER,A.CUST_CIRCUIT_GRADE ,");
		sql
				.append("A.USE_TIME,J.DESC_CHINA as Operation_type,K.DESC_CHINA as Circuit_type, ");
		sql
				.append("A.OPERA_ROUTE ,A.ROUTE_CODE_COME ,A.ROUTE_CODE ,A.Z_OPERA_ROUTE,A.Z_ROUTE_CODE,");
		sql
				.append("A.Z_ROUTE_CODE_COME,L.DESC_CHINA as Circuit_level,M.DESC_CHINA as OPR_state,");
		sql
				.append("N.DESC_CHINA as MNT_state,A.A_PRINCIPLE ,A.A_TELEPHONE,A.Z_TELEPHONE ,A.Z_PRINCIPLE, ");
		sql
				.append("A.ALIAS ,O.DESC_CHINA as IF_SYNCH,R.CIRCUIT_NO as TRS_CIRCUIT_NO,");
		sql
				.append("P.DESC_CHINA as IF_SIGNAL,A.PURPOSE ,A.DIS_NO ,A.NOTES ");
		sql.append(" FROM PUB_LOG_CIRCUIT A,RME_PORT B,RME_PORT C,PUB_LOG_NODE D,PUB_LOG_NODE E,");
		sql
				.append("PUB_LOG_NODE  F , PUB_LOG_NODE  G , PUB_RESTRICTION  H , PUB_RESTRICTION  I ,");
		sql
				.append("PUB_RESTRICTION  J , PUB_RESTRICTION  K , PUB_RESTRICTION  L , PUB_RESTRICTION  M , ");
		sql
				.append("PUB_RESTRICTION  N , PUB_RESTRICTION  O , PUB_RESTRICTION  P , PUB_CUST  Q ,TRS_CIRCUIT  R ");
		// Join conditions use the (+) outer-join form, so a circuit missing a port, node or lookup
		// row is still returned. The nvl(...,'0') = '0' tests keep rows whose delete_state is
		// null, which is what an unmatched outer join yields.
		String strSysSql = " A.RES_TYPE_ID = 2804 AND nvl(R.delete_state,'0') = '0' AND nvl(Q.delete_state,'0') = '0'  ";
		strSysSql += "AND nvl(G.delete_state,'0') = '0' AND nvl(F.delete_state,'0') = '0' AND nvl(E.delete_state,'0') = '0' ";
		strSysSql += "AND nvl(D.delete_state,'0') = '0' AND nvl(C.delete_state,'0') = '0' AND nvl(B.delete_state,'0') = '0' ";
		strSysSql += "AND nvl(A.delete_state,'0') = '0' AND A.CIRCUIT_RATE=I.SERIAL_NO(+) AND A.OPERATION_TYPE=J.SERIAL_NO(+) ";
		strSysSql += "AND A.CIRCUIT_TYPE=K.SERIAL_NO(+) AND A.CIRCUIT_LEVEL=L.SERIAL_NO(+) AND A.OPR_STATE_ID=M.SERIAL_NO(+) ";
		strSysSql += "AND A.MNT_STATE_ID=N.SERIAL_NO(+) AND A.INTERFACE_STYLE=H.SERIAL_NO(+) AND D.EXC_STATION_ID=F.NODE_ID(+) ";
		strSysSql += "AND A.A_NODE_ID=D.NODE_ID(+) AND A.Z_NODE_ID=E.NODE_ID(+) AND E.EXC_STATION_ID=G.NODE_ID(+) ";
		strSysSql += "AND A.A_PORT_ID=B.PORT_ID(+) AND A.Z_PORT_ID=C.PORT_ID(+) AND A.IF_SYNCH=O.SERIAL_NO(+) ";
		strSysSql += "AND A.MEDIA_ID=R.CIRCUIT_ID(+) AND A.CIRCUIT_USER=Q.CUST_ID(+) AND A.IF_SIGNAL=P.SERIAL_NO(+) ";

		// The fragment is either " " (no recognised parameter) or a chain of conditions each
		// ending in a lowercase "and". This trailing connector lets strSysSql be appended directly
		// after it.
		String strMyVal = buildSqlWhereForQRCCondition(in);

		// A condition on only one end station is widened to match either end (F or G)
		if (strMyVal.indexOf("F.NODE_NAME") >= 0
				&& strMyVal.indexOf("G.NODE_NAME") < 0) {
			// Worked case for a single A-end name condition: "  F.NODE_NAME = 'X' and " becomes "
			// (  ( F.NODE_NAME = 'X' )  OR  (G.NODE_NAME  = 'X' )  ) and ". Everything from the
			// first F.NODE_NAME up to the first lowercase "and" outside quotes after the last one is
			// wrapped as one group.
			int iS2 = strMyVal.indexOf("F.NODE_NAME");
			// The search starts at the last F.NODE_NAME and skips quoted literals. It therefore
			// finds the connector after the final such condition, even when a value contains the
			// word "and".
			int iE2 = indexOfOutsideQuotes(strMyVal, "and", strMyVal
					.lastIndexOf("F.NODE_NAME"));
			// iE2 - 1 drops the space in front of "and". The slice can span several conditions
			// when F.NODE_NAME occurs more than once.
			String strF = strMyVal.substring(iS2, iE2 - 1);
			// iS2 - 1 drops the space that precedes the field name. When the field is at the very
			// start, nothing is kept.
			String strPre = strMyVal.substring(0, (iS2 > 0) ? iS2 - 1 : 0);
			// +3 skips the three letters of "and", and the rest of the fragment is reattached
			// after the rebuilt group.
			String strSuf = strMyVal.substring(iE2 + 3, strMyVal.length());
			// A prefix of a single leftover space is discarded, so the first condition does not
			// gain extra padding.
			strPre = (strPre.length() > 1) ? strPre : "";
			strF = new StringBuffer().append(" ( ").append(strF).append(" ) ")
					.toString();
			String strOr = new StringBuffer().append(" OR ").append(strF).toString();
			// The mirrored branch is built from a copy of the grouped text. The first field name
			// is swapped by hand, and replace swaps any later ones.
			int iS3 = strOr.indexOf("F.NODE_NAME");
			String strG = strOr.substring(0, iS3 - 1);
			// 11 is the length of "F.NODE_NAME", so the substring starts right after the field
			// name.
			String strGTemp = strOr.substring(iS3 + 11).replace("F.NODE_NAME", "G.NODE_NAME");
			strG = new StringBuffer().append(strG).append("G.NODE_NAME ")
					.append(strGTemp).toString();
			strMyVal = new StringBuffer().append(strPre).append(" ( ").append(
					strF).append(strG).append(" ) and ").append(strSuf)
					.toString();
		} else if (strMyVal.indexOf("G.NODE_NAME") >= 0
				&& strMyVal.indexOf("F.NODE_NAME") < 0) {
			// Mirror of the branch above: a Z-end-only station name condition gains an OR branch
			// on the A-end station F.
			int iS2 = strMyVal.indexOf("G.NODE_NAME");
			int iE2 = indexOfOutsideQuotes(strMyVal, "and", strMyVal
					.lastIndexOf("G.NODE_NAME"));
			String strF = strMyVal.substring(iS2, iE2 - 1);
			String strPre = strMyVal.substring(0, (iS2 > 0) ? iS2 - 1 : 0);
			String strSuf = strMyVal.substring(iE2 + 3, strMyVal.length());
			strPre = (strPre.length() > 1) ? strPre : "";
			strF = new StringBuffer().append(" ( ").append(strF).append(" ) ")
					.toString();
			String strOr = new StringBuffer().append(" OR ").append(strF).toString();
			int iS3 = strOr.indexOf("G.NODE_NAME");
			String strG = strOr.substring(0, iS3 - 1);
			String strGTemp = strOr.substring(iS3 + 11).replace("G.NODE_NAME", "F.NODE_NAME");
			strG = new StringBuffer().append(strG).append("F.NODE_NAME ")
					.append(strGTemp).toString();
			strMyVal = new StringBuffer().append(strPre).append(" ( ").append(
					strF).append(strG).append(" ) and ").append(strSuf)
					.toString();
		}

		// Same widening for station numbers. It runs on the already rewritten fragment, which is
		// independent because "F.NODE_NO" is not contained in "F.NODE_NAME".
		if (strMyVal.indexOf("F.NODE_NO") >= 0
				&& strMyVal.indexOf("G.NODE_NO") < 0) {
			int iS2 = strMyVal.indexOf("F.NODE_NO");
			int iE2 = indexOfOutsideQuotes(strMyVal, "and", strMyVal.lastIndexOf("F.NODE_NO"));
			String strF = strMyVal.substring(iS2, iE2 - 1);
			String strPre = strMyVal.substring(0, (iS2 > 0) ? iS2 - 1 : 0);
			String strSuf = strMyVal.substring(iE2 + 3, strMyVal.length());
			strPre = (strPre.length() > 1) ? strPre : "";
			strF = new StringBuffer().append(" ( ").append(strF).append(" ) ")
					.toString();
			String strOr = new StringBuffer().append(" OR ").append(strF).toString();
			int iS3 = strOr.indexOf("F.NODE_NO");
			String strG = strOr.substring(0, iS3 - 1);
			// 9 is the length of "F.NODE_NO".
			String strGTemp = strOr.substring(iS3 + 9).replace("F.NODE_NO", "G.NODE_NO");
			strG = new StringBuffer().append(strG).append("G.NODE_NO ")
					.append(strGTemp).toString();
			strMyVal = new StringBuffer().append(strPre).append(" ( ").append(
					strF).append(strG).append(" ) and ").append(strSuf)
					.toString();
		} else if (strMyVal.indexOf("G.NODE_NO") >= 0
				&& strMyVal.indexOf("F.NODE_NO") < 0) {
			int iS2 = strMyVal.indexOf("G.NODE_NO");
			// Z-end-only station number conditions are mirrored onto F.NODE_NO.
			int iE2 = indexOfOutsideQuotes(strMyVal, "and", strMyVal.lastIndexOf("G.NODE_NO"));
			String strF = strMyVal.substring(iS2, iE2 - 1);
			String strPre = strMyVal.substring(0, (iS2 > 0) ? iS2 - 1 : 0);
			String strSuf = strMyVal.substring(iE2 + 3, strMyVal.length());
			strPre = (strPre.length() > 1) ? strPre : "";
			strF = new StringBuffer().append(" ( ").append(strF).append(" ) ")
					.toString();
			String strOr = new StringBuffer().append(" OR ").append(strF).toString();
			int iS3 = strOr.indexOf("G.NODE_NO");
			String strG = strOr.substring(0, iS3 - 1);
			String strGTemp = strOr.substring(iS3 + 9).replace("G.NODE_NO", "F.NODE_NO");
			strG = new StringBuffer().append(strG).append("F.NODE_NO ")
					.append(strGTemp).toString();
			strMyVal = new StringBuffer().append(strPre).append(" ( ").append(
					strF).append(strG).append(" ) and ").append(strSuf)
					.toString();
		}

		// The threshold 3 separates real conditions from the " " returned when no parameter was
		// recognised. In that case WHERE is followed directly by the first system condition of
		// strSysSql.
		if (strMyVal.length() > 3) {
			strMyVal = new StringBuffer().append(" WHERE ").append(strMyVal)
					.append(" ").toString();
		} else {
			strMyVal = " WHERE ";
		}

		// The count query repeats the same FROM list, WHERE fragment and system conditions, so its
		// total matches the rows the page query can return.
		String strGetAllCount = "select count(*) ";
		strGetAllCount = new StringBuffer().append(strGetAllCount).append(
				"FROM PUB_LOG_CIRCUIT A,RME_PORT B,RME_PORT C,PUB_LOG_NODE D,PUB_LOG_NODE E,")
				.toString();
		strGetAllCount = new StringBuffer().append(strGetAllCount).append(
				"PUB_LOG_NODE  F , PUB_LOG_NODE  G , PUB_RESTRICTION  H , PUB_RESTRICTION  I ,")
				.toString();
		strGetAllCount = new StringBuffer()
				.append(strGetAllCount)
				.append(
						"PUB_RESTRICTION  J , PUB_RESTRICTION  K , PUB_RESTRICTION  L , PUB_RESTRICTION  M , ")
				.toString();
		strGetAllCount = new StringBuffer().append(strGetAllCount).append(
				"PUB_RESTRICTION  N,PUB_RESTRICTION  O,PUB_RESTRICTION  P,PUB_CUST  Q,TRS_CIRCUIT  R").toString();

		// Both statements get the same user fragment before the system conditions. The fragment's
		// trailing "and" chains it onto strSysSql.
		strGetAllCount = strGetAllCount.concat(strMyVal).concat(strSysSql);
		sql.append(strMyVal);
		sql.append(strSysSql);
		String strSql = sql.toString();

		Debug.println(strSql);

		PreparedStatement stmt = null;
		ResultSet rs = null;
		Connection conn = null;

		try {
			conn = getConnection();
			// A scroll-insensitive result set is required for rs.absolute below.
			stmt = conn.prepareStatement(strSql,
					ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
	        rs = stmt.executeQuery();

			String circuitId = "";
			String circuitName = "";
			String circuitNo = "";
			String aPortNo = "";
			String aExchangeModuleNo = "";
			String aAlias = "";
			String aNodeName = "";
			String aNodeNo = "";
			String aStationName = "";
			String aStationNo = "";
			String zPortNo = "";
			String zExchangeModuleNo = "";
			String zAlias = "";
			String zNodeName = "";
			String zNodeNo = "";
			String zStationName = "";
			String zStationNo = "";
			String interfaceStyle = "";
			String circuitRate = "";
			String teleNum = "";
			String signalNum = "";
			String productNo = "";
			String circuitUser = "";
			String custCircuitGrade = "";
			String useTime = "";
			String operationType = "";
			String circuitType = "";
			String operaRoute = "";
			String routeCodeCome = "";
			String routeCode = "";
			String zOperaRoute = "";
			String zRouteCode = "";
			String zRouteCodeCome = "";
			String circuitLevel = "";
			String oprState = "";
			String mntState = "";
			String aPrinciple = "";
			String aTelephone = "";
			String zTelephone = "";
			String zPrinciple = "";
			String alias = "";
			String ifSynch = "";
			String trsCircuitNo = "";
			String ifSignal = "";
			String purpose = "";
			String disNo = "";
			String notes = "";

			// Zero-based offset of the first row wanted. Only the first page (offset 0) pays for
			// the count query.
			int iRetSize = in.getStartIndex();
			if (0 == iRetSize) {
				iTotalRecord = GetAllCountNumber(strGetAllCount);
			}
			int iRetSetSize = in.getStepSize();
			// A step size of 0 means the default page of 100 rows.
			if (0 == iRetSetSize) {
				iRetSetSize = 100;
			}
			int iStepSize = iRetSetSize;
			// absolute is 1-based, hence + 1. It returns false for an empty result or an offset
			// past the last row; then no row is added and the paging fields keep their earlier
			// values.
			if (rs.absolute(iRetSize + 1)) {
				boolean bNext;
				do {
					// Each column is read by its select-list alias, and null becomes "". Only
					// CIRCUIT_ID and USE_TIME are trimmed.
					Object oValue = rs.getObject("CIRCUIT_ID");
					if (null != oValue) {
						circuitId = oValue.toString().trim();
					} else {
						circuitId = "";
					}
					oValue = rs.getObject("CIRCUIT_NAME");
					if (null != oValue) {
						circuitName = oValue.toString();
					} else {
						circuitName = "";
					}
					oValue = rs.getObject("CIRCUIT_NO");
					if (null != oValue) {
						circuitNo = oValue.toString();
					} else {
						circuitNo = "";
					}
					oValue = rs.getObject("A_PORT_NO");
					if (null != oValue) {
						aPortNo = oValue.toString();
					} else {
						aPortNo = "";
					}
					oValue = rs.getObject("A_EXCHANGE_MODULE_NO");
					if (null != oValue) {
						aExchangeModuleNo = oValue.toString();
					} else {
						aExchangeModuleNo = "";
					}
					oValue = rs.getObject("A_ALIAS");
					if (null != oValue) {
						aAlias = oValue.toString();
					} else {
						aAlias = "";
					}
					oValue = rs.getObject("A_NODE_NAME");
					if (null != oValue) {
						aNodeName = oValue.toString();
					} else {
						aNodeName = "";
					}
					oValue = rs.getObject("A_NODE_NO");
					if (null != oValue) {
						aNodeNo = oValue.toString();
					} else {
						aNodeNo = "";
					}
					oValue = rs.getObject("A_STATION_NAME");
					if (null != oValue) {
						aStationName = oValue.toString();
					} else {
						aStationName = "";
					}
					oValue = rs.getObject("A_STATION_NO");
					if (null != oValue) {
						aStationNo = oValue.toString();
					} else {
						aStationNo = "";
					}
					oValue = rs.getObject("Z_PORT_NO");
					if (null != oValue) {
						zPortNo = oValue.toString();
					} else {
						zPortNo = "";
					}
					oValue = rs.getObject("Z_EXCHANGE_MODULE_NO");
					if (null != oValue) {
						zExchangeModuleNo = oValue.toString();
					} else {
						zExchangeModuleNo = "";
					}
					oValue = rs.getObject("Z_ALIAS");
					if (null != oValue) {
						zAlias = oValue.toString();
					} else {
						zAlias = "";
					}
					oValue = rs.getObject("Z_NODE_NAME");
					if (null != oValue) {
						zNodeName = oValue.toString();
					} else {
						zNodeName = "";
					}
					oValue = rs.getObject("Z_NODE_NO");
					if (null != oValue) {
						zNodeNo = oValue.toString();
					} else {
						zNodeNo = "";
					}
					oValue = rs.getObject("Z_STATION_NAME");
					if (null != oValue) {
						zStationName = oValue.toString();
					} else {
						zStationName = "";
					}
					oValue = rs.getObject("Z_STATION_NO");
					if (null != oValue) {
						zStationNo = oValue.toString();
					} else {
						zStationNo = "";
					}
					oValue = rs.getObject("Interface_style");
					if (null != oValue) {
						interfaceStyle = oValue.toString();
					} else {
						interfaceStyle = "";
					}
					oValue = rs.getObject("Circuit_rate");
					if (null != oValue) {
						circuitRate = oValue.toString();
					} else {
						circuitRate = "";
					}
					oValue = rs.getObject("TELE_NUM");
					if (null != oValue) {
						teleNum = oValue.toString();
					} else {
						teleNum = "";
					}
					oValue = rs.getObject("SIGNAL_NUM");
					if (null != oValue) {
						signalNum = oValue.toString();
					} else {
						signalNum = "";
					}
					oValue = rs.getObject("PRODUCT_NO");
					if (null != oValue) {
						productNo = oValue.toString();
					} else {
						productNo = "";
					}
					oValue = rs.getObject("CIRCUIT_USER");
					if (null != oValue) {
						circuitUser = oValue.toString();
					} else {
						circuitUser = "";
					}
					oValue = rs.getObject("CUST_CIRCUIT_GRADE");
					if (null != oValue) {
						custCircuitGrade = oValue.toString();
					} else {
						custCircuitGrade = "";
					}
					oValue = rs.getObject("USE_TIME");
					if (null != oValue) {
						useTime = oValue.toString().trim();
					} else {
						useTime = "";
					}
					oValue = rs.getObject("Operation_type");
					if (null != oValue) {
						operationType = oValue.toString();
					} else {
						operationType = "";
					}
					oValue = rs.getObject("Circuit_type");
					if (null != oValue) {
						circuitType = oValue.toString();
					} else {
						circuitType = "";
					}
					oValue = rs.getObject("OPERA_ROUTE");
					if (null != oValue) {
						operaRoute = oValue.toString();
					} else {
						operaRoute = "";
					}
					oValue = rs.getObject("ROUTE_CODE_COME");
					if (null != oValue) {
						routeCodeCome = oValue.toString();
					} else {
						routeCodeCome = "";
					}
					oValue = rs.getObject("ROUTE_CODE");
					if (null != oValue) {
						routeCode = oValue.toString();
					} else {
						routeCode = "";
					}
					oValue = rs.getObject("Z_OPERA_ROUTE");
					if (null != oValue) {
						zOperaRoute = oValue.toString();
					} else {
						zOperaRoute = "";
					}
					oValue = rs.getObject("Z_ROUTE_CODE");
					if (null != oValue) {
						zRouteCode = oValue.toString();
					} else {
						zRouteCode = "";
					}
					oValue = rs.getObject("Z_ROUTE_CODE_COME");
					if (null != oValue) {
						zRouteCodeCome = oValue.toString();
					} else {
						zRouteCodeCome = "";
					}
					oValue = rs.getObject("Circuit_level");
					if (null != oValue) {
						circuitLevel = oValue.toString();
					} else {
						circuitLevel = "";
					}
					oValue = rs.getObject("OPR_state");
					if (null != oValue) {
						oprState = oValue.toString();
					} else {
						oprState = "";
					}
					oValue = rs.getObject("MNT_state");
					if (null != oValue) {
						mntState = oValue.toString();
					} else {
						mntState = "";
					}
					oValue = rs.getObject("A_PRINCIPLE");
					if (null != oValue) {
						aPrinciple = oValue.toString();
					} else {
						aPrinciple = "";
					}
					oValue = rs.getObject("A_TELEPHONE");
					if (null != oValue) {
						aTelephone = oValue.toString();
					} else {
						aTelephone = "";
					}
					oValue = rs.getObject("Z_TELEPHONE");
					if (null != oValue) {
						zTelephone = oValue.toString();
					} else {
						zTelephone = "";
					}
					oValue = rs.getObject("Z_PRINCIPLE");
					if (null != oValue) {
						zPrinciple = oValue.toString();
					} else {
						zPrinciple = "";
					}
					oValue = rs.getObject("ALIAS");
					if (null != oValue) {
						alias = oValue.toString();
					} else {
						alias = "";
					}
					oValue = rs.getObject("IF_SYNCH");
					if (null != oValue) {
						ifSynch = oValue.toString();
					} else {
						ifSynch = "";
					}
					oValue = rs.getObject("TRS_CIRCUIT_NO");
					if (null != oValue) {
						trsCircuitNo = oValue.toString();
					} else {
						trsCircuitNo = "";
					}
					oValue = rs.getObject("IF_SIGNAL");
					if (null != oValue) {
						ifSignal = oValue.toString();
					} else {
						ifSignal = "";
					}
					oValue = rs.getObject("PURPOSE");
					if (null != oValue) {
						purpose = oValue.toString();
					} else {
						purpose = "";
					}
					oValue = rs.getObject("DIS_NO");
					if (null != oValue) {
						disNo = oValue.toString();
					} else {
						disNo = "";
					}
					oValue = rs.getObject("NOTES");
					if (null != oValue) {
						notes = oValue.toString();
					} else {
						notes = "";
					}

					// Values are passed positionally, so the argument order here decides which
					// model field receives each column.
					out
							.add(new RelayCircuitQueryModel(circuitId,
									circuitName, circuitNo, aPortNo,
									aExchangeModuleNo, aAlias, aNodeName,
									aNodeNo, aStationName, aStationNo, zPortNo,
									zExchangeModuleNo, zAlias, zNodeName,
									zNodeNo, zStationName, zStationNo,
									interfaceStyle, circuitRate, teleNum,
									signalNum, productNo, circuitUser,
									custCircuitGrade, useTime, operationType,
									circuitType, operaRoute, routeCodeCome,
									routeCode, zOperaRoute, zRouteCode,
									zRouteCodeCome, circuitLevel, oprState,
									mntState, aPrinciple, aTelephone,
									zTelephone, zPrinciple, alias, ifSynch,
									trsCircuitNo, ifSignal, purpose, disNo,
									notes));
				} while ((bNext = rs.next()) && (--iStepSize > 0));

				// Trace with step 100 and start 0: with 30 rows, iStepSize ends at 71, so the
				// start becomes 0 + 100 - 71 + 1 = 30. With exactly 100 rows, iStepSize ends at 1
				// and the start becomes 100 with hasMore false. With 101 rows, the else branch
				// gives hasMore true and a start of 100.
				if (!bNext) {
					bHasMoreRecord = false;
					iStartRecord = iRetSize + iRetSetSize - iStepSize + 1;
				} else {
					bHasMoreRecord = true;
					iStartRecord = iRetSize + iRetSetSize;
				}
			}

			// The caller reads paging state back from the same ParamsModel it passed in.
			in.setHasMore(bHasMoreRecord);
			in.setStartIndex(iStartRecord);
			in.setTotalSize(iTotalRecord);
		} catch (SQLException e) {
			throw new DAOSysException(new StringBuffer().append(
					e.getMessage()).append(".").append(
					PipeLineConstants.outdoors_error16).append(":").append(
					strSql).toString());
		} finally {
			// Runs on success and on failure, releasing the connection, statement and result set
			// obtained in the try.
			cleanUp(conn, null, stmt, rs);
		}
	}

	/**
	 * Builds one condition per recognised parameter, matching property names case-insensitively.
	 * Each condition ends in " and " or " )and ", and names that are not listed add nothing.
	 * Operators are checked against SQL_OPERATORS and values are quote-escaped. A Condition of
	 * "MultipleValue" hands the Value string to ProMultiValue instead.
	 */
	public String buildSqlWhereForQRCCondition(ParamsModel in)
			throws DBFinderException {
		StringBuffer sql = new StringBuffer(" ");
		String strField = "";

		for (int i = 0; i < in.getParamsLenth(); i++) {
			SingleParamModel p = in.getParam(i);
			String strThisField = p.PropertyName;
			if (strThisField.equalsIgnoreCase("CIRCUIT_NAME")) {
				// The property name is appended with the caller's own casing after the table
				// alias.
				strField = new StringBuffer().append(" A.").append(
						strThisField).append(" ").toString();
			} else if (strThisField.equalsIgnoreCase("CIRCUIT_NO")) {
				strField = new StringBuffer().append(" A.").append(
						strThisField).append(" ").toString();
			} else if (strThisField.equalsIgnoreCase("NODE_NAME")) {
				// NODE_NAME and NODE_NO target the A-end station table F; QueryReCirFAZ later
				// widens them to G as well.
				strField = new StringBuffer().append(" F.").append(
						strThisField).append(" ").toString();
			} else if (strThisField.equalsIgnoreCase("NODE_NO")) {
				strField = new StringBuffer().append(" F.").append(
						strThisField).append(" ").toString();
			} else if (strThisField.equalsIgnoreCase("ALIAS")) {
				// ALIAS filters the Z-end station name G.NODE_NAME, and NOTES filters the Z-end
				// station number G.NODE_NO.
				strField = " G.NODE_NAME ";
			} else if (strThisField.equalsIgnoreCase("NOTES")) {
				strField = " G.NODE_NO ";
			} else if (strThisField.equalsIgnoreCase("INTERFACE_STYLE")) {
				strField = " A.INTERFACE_STYLE ";
			} else if (strThisField.equalsIgnoreCase("CIRCUIT_RATE")) {
				strField = " A.CIRCUIT_RATE ";
			} else if (strThisField.equalsIgnoreCase("OPERATION_TYPE")) {
				strField = " A.OPERATION_TYPE ";
			} else if (strThisField.equalsIgnoreCase("CIRCUIT_TYPE")) {
				strField = " A.CIRCUIT_TYPE ";
			} else if (strThisField.equalsIgnoreCase("CIRCUIT_LEVEL")) {
				strField = " A.CIRCUIT_LEVEL ";
			} else if (strThisField.equalsIgnoreCase("OPR_STATE_ID")) {
				strField = " A.OPR_STATE_ID ";
			} else if (strThisField.equalsIgnoreCase("MNT_STATE_ID")) {
				strField = " A.MNT_STATE_ID ";
			} else if (strThisField.equalsIgnoreCase("EXCHANGE_MODULE_NO")) {
				// An exchange module condition is emitted twice, once for the A-end port B and
				// once for the Z-end port C. The two are joined by "or" inside one parenthesised
				// group, so either end can match.
				strField = "B.EXCHANGE_MODULE_NO ";
				sql.append("(");
				if (!p.Condition.equalsIgnoreCase("MultipleValue")) {
					sql.append(strField);
					sql.append(checkToken(p.Condition, SQL_OPERATORS));
					sql.append(" '");
					sql.append(escapeQuotes(p.Value));
					sql.append("' or ");
				} else {
					strField = ProMultiValue(strField, p.Value);
					sql.append(new StringBuffer().append("(").append(strField)
							.append(")").toString());
					sql.append(" or ");
				}

				strField = "C.EXCHANGE_MODULE_NO ";
				if (!p.Condition.equalsIgnoreCase("MultipleValue")) {
					sql.append(strField);
					sql.append(checkToken(p.Condition, SQL_OPERATORS));
					sql.append(" '");
					sql.append(escapeQuotes(p.Value));
					sql.append("' )and ");

				} else {
					strField = ProMultiValue(strField, p.Value);
					sql.append(new StringBuffer().append("(").append(strField)
							.append(")").toString());
					sql.append(" )and ");
				}
				// The group has already been appended with its own closing connector, so the
				// shared append below is skipped.
				continue;
			} else {
				// unknown property names are ignored
				continue;
			}
			// Single-value form: field, whitelisted operator, then the escaped value in single
			// quotes, for example " A.CIRCUIT_NO = 'X' and ".
			if (!p.Condition.equalsIgnoreCase("MultipleValue")) {
				sql.append(strField);
				sql.append(checkToken(p.Condition, SQL_OPERATORS));
				sql.append(" '");
				sql.append(escapeQuotes(p.Value));
				sql.append("' and ");
			} else {
				strField = ProMultiValue(strField, p.Value);
				sql.append(strField);
				sql.append(" and ");
			}
		}
		return sql.toString();
	}

	// Tokens separated by '^' cycle through: operator, value, connector
	private String ProMultiValue(String fieldname, String value) {
		// StringTokenizer drops empty tokens, so "=^^X" yields only "=" and "X". An empty value
		// therefore shifts the operator/value/connector cycle.
		StringTokenizer st = new StringTokenizer(value, "^");
		StringBuffer sql = new StringBuffer(" ");
		int count = 0;
		String strTok = "";

		while (st.hasMoreTokens()) {
			strTok = st.nextToken();
			sql.append(" ");
			// Example with field " F.NODE_NAME " and value "=^A^OR^=^B": the output reads
			// "F.NODE_NAME = 'A' OR F.NODE_NAME = 'B'" with extra spaces. Connectors keep the
			// caller's casing.
			switch (count % 3) {
			case 0:
				sql.append(fieldname);
				sql.append(checkToken(strTok, SQL_OPERATORS));
				break;
			case 1:
				sql.append("'");
				sql.append(escapeQuotes(strTok));
				sql.append("'");
				break;
			case 2:
				sql.append(checkToken(strTok, SQL_CONNECTORS));
				break;
			}

			count++;
		}
		return sql.toString();
	}

	// Doubles single quotes so a value cannot end its SQL string literal
	private static String escapeQuotes(String value) {
		// A doubled quote toggles the quote state twice in indexOfOutsideQuotes, so "O'Brien"
		// becomes "O''Brien" and scanning stays inside the literal.
		return value == null ? null : value.replace("'", "''");
	}

	// Finds word at or after from, skipping text inside single-quoted literals
	static int indexOfOutsideQuotes(String s, String word, int from) {
		boolean inQuote = false;
		for (int i = from; i < s.length(); i++) {
			// Quote state starts as outside at from, so the caller must start at a position that
			// is not inside a literal.
			if (s.charAt(i) == '\'') {
				inQuote = !inQuote;
			} else if (!inQuote && s.startsWith(word, i)) {
				return i;
			}
		}
		return -1;
	}

	// Accepts an operator or connector only if it is one of the listed SQL keywords
	static String checkToken(String token, List allowed) {
		// Null or any token not in the list throws IllegalArgumentException. Matching normalises
		// whitespace and case with an English locale, so it does not depend on the default locale.
		if (token == null
				|| !allowed.contains(token.trim().replaceAll("\\s+", " ")
						.toUpperCase(Locale.ENGLISH))) {
			throw new IllegalArgumentException("Unsupported condition: "
					+ token);
		}
		// The original token is returned unchanged, not the normalised form used for the check.
		return token;
	}

	// Returns the count, or what was read so far if the query fails
	private int GetAllCountNumber(String strNumberSql)
			throws DBFinderException {
		// Stays 0 when the query fails before a row is read.
		int iCount = 0;
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;

		try {
			conn = getConnection();
			stmt = conn.prepareStatement(strNumberSql);
			rs = stmt.executeQuery();

			// count(*) yields one row, and a null value is treated as 0.
			while (rs.next()) {
				if (rs.getObject(1) != null) {
					iCount = rs.getInt(1);
				} else {
					iCount = 0;
				}
			}
		} catch (SQLException e) {
			throw new DAOSysException(new StringBuffer().append(
					e.getMessage()).append(".").append(
					PipeLineConstants.outdoors_error16).append(":").append(
					strNumberSql).toString());
		} finally {
			cleanUp(conn, null, stmt, rs);
			// Because the return is in finally, it replaces the DAOSysException thrown from the
			// catch, and the caller receives iCount instead.
			return iCount;
		}
	}
}
