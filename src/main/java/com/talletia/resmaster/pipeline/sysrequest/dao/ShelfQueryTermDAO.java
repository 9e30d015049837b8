/*
 * Reads shelf, module, terminal and link data over JDBC. Each public method builds SQL text, runs
 * it on a connection from getConnection and releases everything through cleanUp. Results go into
 * caller-supplied collections, maps or models; only QueryShelfCount returns a value. The inputs
 * line up with earlier outputs: QueryModule takes a shelf model like those QueryShelf adds,
 * QueryRmeTerm a module id, QueryTermLinkInfo a terminal id, and QueryTermResInfo a CblPairModel
 * whose Z side it reads. Filter operators and connectors pass through static allow-lists, and text
 * values are embedded as quoted literals after their quotes are doubled.
 */
package com.talletia.resmaster.pipeline.sysrequest.dao;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.pipeline.helpers.PipeLineConstants;
import com.talletia.resmaster.pipeline.sysrequest.model.CblPairModel;
import com.talletia.resmaster.pipeline.sysrequest.model.ParamsModel;
import com.talletia.resmaster.pipeline.sysrequest.model.RmeModuleModel;
import com.talletia.resmaster.pipeline.sysrequest.model.SingleParamModel;
import com.talletia.resmaster.system.exceptions.DBFinderException;
import com.talletia.resmaster.util.tracer.Debug;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.StringTokenizer;

public class ShelfQueryTermDAO extends AbstractDAOImpl {
	/**
	 * Resource type ids compared with the type columns of link rows. QueryTermResInfo switches on
	 * them to pick a table, and RES_CBL_PAIR and RES_RME_TERM also choose the label constant given
	 * to a linked end.
	 */
	static final int RES_RME_PORT = 310;
	static final int RES_RME_TERM = 315;
	static final int RES_CBL_PAIR = 802;

	/**
	 * Allowed comparison operators. matchKeyword compares a trimmed, single-spaced, lower-cased
	 * token against this set, so only these exact strings are ever written into the SQL text.
	 */
	private static final Set<String> SQL_OPERATORS = new HashSet<String>(Arrays.asList("=", "<>",
	        "!=", "<", "<=", ">", ">=", "like", "not like"));

	/**
	 * Allowed connectors that may sit between the comparisons of a multi-value condition.
	 */
	private static final Set<String> SQL_CONNECTORS = new HashSet<String>(Arrays.asList("and",
	        "or"));

	public ShelfQueryTermDAO() throws DAOSysException {
	}

	/**
	 * Counts the non-deleted shelves matching the shelf_no parameters. With no parameters no query
	 * runs and 1000 is returned, the same value that is kept when the count query yields no row.
	 */
	public int QueryShelfCount(ParamsModel paramsModel) throws DBFinderException {

		if (paramsModel.getParamsLenth() == 0) {
			return 1000;
		}
		StringBuffer sb = new StringBuffer(" ");
		sb.append("Select count(*) from rme_cnct_shelf A where ");
		sb.append(buildSqlWhereCondition(paramsModel));
		// buildSqlWhereCondition leaves each clause ending in "and", so this delete_state test
		// closes the expression. When there is no shelf_no parameter it is the whole WHERE clause,
		// and all non-deleted shelves are counted.
		sb.append(" A.delete_state=\'0\'");
		String sqlStr = sb.toString();
		Debug.println(sqlStr);

		Connection conn = null;
		PreparedStatement prestmt = null;
		ResultSet rs = null;
		int shelfNum = 1000;

		try {
			conn = getConnection();
			prestmt = conn.prepareStatement(sqlStr, ResultSet.TYPE_SCROLL_INSENSITIVE,
			        ResultSet.CONCUR_READ_ONLY);
			rs = prestmt.executeQuery();

			if (rs.next()) {
				shelfNum = rs.getInt(1);
			}
		}

		catch (SQLException e) {
			// The SQL text is appended to the message so the failing statement shows up in the
			// error.
			throw new DAOSysException(e.getMessage() + "." + PipeLineConstants.outdoors_error16 + ":"
			        + sqlStr);

		}

		finally {//finally block used to close resources
			// cleanUp runs whether the query succeeded or threw, releasing the result set,
			// statement and connection opened here.
			cleanUp(conn, null, prestmt, rs);

		}
		return shelfNum;
	}

	/**
	 * Appends one RmeModuleModel (id, number) per matching non-deleted shelf to the caller's
	 * collection, without clearing what is already there. Unlike QueryShelfCount, an empty
	 * parameter list still queries and so returns every non-deleted shelf.
	 */
	public void QueryShelf(ParamsModel paramsModel, Collection shelfs) throws DBFinderException {

		String whereCondition = buildSqlWhereCondition(paramsModel);

		//① 生成Sql语句
		StringBuffer sb = new StringBuffer(" ");
		sb.append("select a.shelf_id, a.shelf_no ");
		sb.append(" from rme_cnct_shelf a where ");
		sb.append(whereCondition);
		sb.append(" a.delete_state=\'0\' ");

		String sqlStr = sb.toString();
		Debug.println(sqlStr);

		Connection conn = null;
		PreparedStatement prestmt = null;
		ResultSet rs = null;

		try {
			//② 连接数据库
			conn = getConnection();

			//③ 实施查询
			prestmt = conn.prepareStatement(sqlStr, ResultSet.TYPE_SCROLL_INSENSITIVE,
			        ResultSet.CONCUR_READ_ONLY);
			rs = prestmt.executeQuery();

			//④ 解析查询结果
			String shelfID;
			String shelfNO;
			while (rs.next()) {

				// Null columns become empty strings and other values are trimmed, so models never
				// hold null id or number text; the same pattern repeats in the other readers.
				Object shelfID_Obj = rs.getObject("shelf_id");
				if (shelfID_Obj != null) {
					shelfID = shelfID_Obj.toString().trim();
				}
				else {
					shelfID = "";
				}

				Object shelfNO_Obj = rs.getObject("shelf_no");
				if (shelfNO_Obj != null) {
					shelfNO = shelfNO_Obj.toString().trim();
				}
				else {
					shelfNO = "";
				}

				RmeModuleModel tempShelfModel = new RmeModuleModel(shelfID, shelfNO);

				shelfs.add(tempShelfModel);
			}
		}

		catch (SQLException e) {
			throw new DAOSysException(e.getMessage() + "." + PipeLineConstants.outdoors_error16 + ":"
			        + sqlStr);

		}

		finally {//finally block used to close resources
			cleanUp(conn, null, prestmt, rs);

		}
	}

	/**
	 * Appends one RmeModuleModel per non-deleted module on the given shelf, reading id, number and
	 * position, plus the type name from the joined type table.
	 */
	public void QueryModule(RmeModuleModel shelfModel, Collection modules) throws DBFinderException {
		//① 生成Sql语句
		StringBuffer sb = new StringBuffer(" ");
		sb.append("select a.module_id, a.module_no, a.position, b.module_type ");
		sb.append(" from rme_module a, rme_module_type b ");
		sb.append("where a.shelf_id=\'");
		sb.append(quoteLiteral(shelfModel.ShelfID));
		// The (+) marks an Oracle outer join on the type table, so a module with no matching type
		// row still comes back; its null module_type becomes an empty string below.
		sb.append("\' and a.module_type_id = b.module_type_id(+) and a.delete_state=\'0\' ");

		String sqlStr = sb.toString();
		Debug.println(sqlStr);

		Connection conn = null;
		PreparedStatement prestmt = null;
		ResultSet rs = null;

		try {
			//② 连接数据库
			conn = getConnection();

			//③ 实施查询
			prestmt = conn.prepareStatement(sqlStr, ResultSet.TYPE_SCROLL_INSENSITIVE,
			        ResultSet.CONCUR_READ_ONLY);
			rs = prestmt.executeQuery();

			//④ 解析查询结果
			String moduleID;
			String moduleNO;
			String position;
			String moduleType;

			while (rs.next()) {

				Object moduleID_Obj = rs.getObject("module_id");
				if (moduleID_Obj != null) {
					moduleID = moduleID_Obj.toString().trim();
				}
				else {
					moduleID = "";
				}

				Object moduleNO_Obj = rs.getObject("module_no");
				if (moduleNO_Obj != null) {
					moduleNO = moduleNO_Obj.toString().trim();
				}
				else {
					moduleNO = "";
				}

				Object position_Obj = rs.getObject("position");
				if (position_Obj != null) {
					position = position_Obj.toString().trim();
				}
				else {
					position = "";
				}

				Object moduleType_Obj = rs.getObject("module_type");
				if (moduleType_Obj != null) {
					moduleType = moduleType_Obj.toString().trim();
				}
				else {
					moduleType = "";
				}

				// Each module model also carries the owning shelf's id and number, copied from the
				// input model rather than read from the row.
				RmeModuleModel tempModuleModel = new RmeModuleModel(moduleID, moduleNO, position,
				        moduleType, shelfModel.ShelfID, shelfModel.ShelfNO);

				modules.add(tempModuleModel);
			}
		}

		catch (SQLException e) {
			throw new DAOSysException(e.getMessage() + "." + PipeLineConstants.outdoors_error16 + ":"
			        + sqlStr);

		}

		finally {//finally block used to close resources
			cleanUp(conn, null, prestmt, rs);

		}
	}

	/**
	 * Collects the non-deleted terminals of one module as CblPairModel (id, number) entries and
	 * stores that list in allTerms under moduleID.
	 */
	public void QueryRmeTerm(String moduleID, HashMap allTerms) throws DBFinderException {
		//① 生成Sql语句
		StringBuffer sb = new StringBuffer(" ");
		sb.append("select a.term_id, a.term_no from rme_elec_term a ");
		sb.append("where a.module_id=\'");
		sb.append(quoteLiteral(moduleID));
		// Ordering by position puts the terminals in the list in positional order.
		sb.append("\' and a.delete_state=\'0\' order by a.position ");

		String sqlStr = sb.toString();
		Debug.println(sqlStr);

		ArrayList termsModels = new ArrayList();
		int iTermModels = 0;

		Connection conn = null;

		PreparedStatement prestmt = null;
		ResultSet rs = null;

		try {
			//② 连接数据库
			conn = getConnection();

			//③ 实施查询
			prestmt = conn.prepareStatement(sqlStr, ResultSet.TYPE_SCROLL_INSENSITIVE,
			        ResultSet.CONCUR_READ_ONLY);
			rs = prestmt.executeQuery();

			//④ 解析查询结果
			String termID;
			String termNO;

			//解析结果集
			while (rs.next()) {
				Object termID_Obj = rs.getObject("term_id");
				if (termID_Obj != null) {
					termID = termID_Obj.toString().trim();
				}
				else {
					termID = "";
				}

				Object termNO_Obj = rs.getObject("term_no");
				if (termNO_Obj != null) {
					termNO = termNO_Obj.toString().trim();
				}
				else {
					termNO = "";
				}

				CblPairModel termModel = new CblPairModel(termID, termNO);
				termsModels.add(termModel);
				iTermModels++;
			}

			// The map gets an entry only when at least one terminal exists, so a missing key means
			// the module had none. An existing entry under the same module id is replaced.
			if (iTermModels > 0) {
				allTerms.put(moduleID, termsModels);
			}
		}

		catch (SQLException e) {
			throw new DAOSysException(e.getMessage() + "." + PipeLineConstants.outdoors_error16 + ":"
			        + sqlStr);

		}

		finally {//finally block used to close resources
			cleanUp(conn, null, prestmt, rs);
		}
	}

	/**
	 * Gathers the far ends of every cable conjunction and electric line touching a terminal, and
	 * stores them as one list in linkTerms under termID.
	 */
	public void QueryTermLinkInfo(String termID, HashMap linkTerms) throws DBFinderException {
		//① 生成Sql语句
		StringBuffer sb = new StringBuffer(" ");
		// First query: cbl_conjunction rows with the terminal at either end. The end columns are
		// aliased to the names the second query uses, so both loops read the same column names.
		sb.append("select a.res_typea_id as a_type_id, a.resa_id as a_id, a.res_typeb_id as z_type_id, a.resb_id as z_id  ");
		sb.append(" from cbl_conjunction a ");
		sb.append("where (a.resa_id=\'");
		sb.append(quoteLiteral(termID));
		sb.append("\' or a.resb_id = \'");
		sb.append(quoteLiteral(termID));
		sb.append("\') and a.delete_state=\'0\'");

		String sqlStr = sb.toString();
		Debug.println(sqlStr);

		//② 生成Sql语句
		StringBuffer sbTwo = new StringBuffer(" ");
		// Second query: the same lookup against rme_elec_line.
		sbTwo.append("select a.a_type_id, a.a_id, a.z_type_id, a.z_id ");
		sbTwo.append(" from rme_elec_line a ");
		sbTwo.append("where (a.a_id=\'");
		sbTwo.append(quoteLiteral(termID));
		sbTwo.append("\' or a.z_id = \'");
		sbTwo.append(quoteLiteral(termID));
		sbTwo.append("\') and a.delete_state=\'0\'");

		String sqlStrTwo = sbTwo.toString();
		Debug.println(sqlStrTwo);

		ArrayList termPairsModel = new ArrayList();
		int iTermPairsModel = 0;

		Connection conn = null;
		Connection connTwo = null;

		PreparedStatement prestmt = null;
		PreparedStatement prestmtTwo = null;

		ResultSet rs = null;
		ResultSet rsTwo = null;

		try {
			//② 连接数据库
			conn = getConnection();

			//③ 实施查询
			prestmt = conn.prepareStatement(sqlStr, ResultSet.TYPE_SCROLL_INSENSITIVE,
			        ResultSet.CONCUR_READ_ONLY);
			rs = prestmt.executeQuery();

			//④ 解析查询结果
			String pairAID;
			String pairZID;
			int pairAType;
			int pairZType;
			String pairType;

			//解析结果集
			while (rs.next()) {
				// A null type id is mapped to 0 explicitly here rather than taken from getInt.
				Object pairType_Obj = rs.getObject("a_type_id");
				if (pairType_Obj != null) {
					pairAType = rs.getInt("a_type_id");
				}
				else {
					pairAType = 0;
				}

				pairType_Obj = rs.getObject("z_type_id");
				if (pairType_Obj != null) {
					pairZType = rs.getInt("z_type_id");
				}
				else {
					pairZType = 0;
				}

				Object pairAID_Obj = rs.getObject("a_id");
				if (pairAID_Obj != null) {
					pairAID = pairAID_Obj.toString().trim();
				}
				else {
					pairAID = "";
				}

				Object pairZID_Obj = rs.getObject("z_id");
				if (pairZID_Obj != null) {
					pairZID = pairZID_Obj.toString().trim();
				}
				else {
					pairZID = "";
				}

				// Only an end that differs from termID is recorded. A row adds two entries when
				// neither end matches, one when one end is the terminal, and none when both are.
				// Example: a row with a_id=T1, z_id=P9 and z type 802, with termID T1, adds one
				// model (802, outdoors_error370, P9).
				if (!pairZID.equals(termID)) {
					if (pairZType == RES_CBL_PAIR) {
						pairType = PipeLineConstants.outdoors_error370;
					}
					else {
						pairType = PipeLineConstants.outdoors_error78;
					}

					CblPairModel tempModel = new CblPairModel(pairZType, pairType, pairZID);

					termPairsModel.add(tempModel);
					++iTermPairsModel;
				}

				if (!pairAID.equals(termID)) {
					if (pairAType == RES_CBL_PAIR) {
						pairType = PipeLineConstants.outdoors_error370;
					}
					else {
						pairType = PipeLineConstants.outdoors_error78;
					}

					CblPairModel tempModel = new CblPairModel(pairAType, pairType, pairAID);

					termPairsModel.add(tempModel);
					++iTermPairsModel;
				}
			}

			//③-2 实施查询
			connTwo = getConnection();

			prestmtTwo = connTwo.prepareStatement(sqlStrTwo, ResultSet.TYPE_SCROLL_INSENSITIVE,
			        ResultSet.CONCUR_READ_ONLY);

			rsTwo = prestmtTwo.executeQuery();

			//解析结果集
			while (rsTwo.next()) {
				Object pairType_Obj = rsTwo.getObject("a_type_id");
				if (pairType_Obj != null) {
					pairAType = rsTwo.getInt("a_type_id");
				}
				else {
					pairAType = 0;
				}

				pairType_Obj = rsTwo.getObject("z_type_id");
				if (pairType_Obj != null) {
					pairZType = rsTwo.getInt("z_type_id");
				}
				else {
					pairZType = 0;
				}

				Object pairAID_Obj = rsTwo.getObject("a_id");
				if (pairAID_Obj != null) {
					pairAID = pairAID_Obj.toString().trim();
				}
				else {
					pairAID = "";
				}

				Object pairZID_Obj = rsTwo.getObject("z_id");
				if (pairZID_Obj != null) {
					pairZID = pairZID_Obj.toString().trim();
				}
				else {
					pairZID = "";
				}

				if (!pairZID.equals(termID)) {
					// For electric lines the label test is against RES_RME_TERM, choosing
					// outdoors_error371 or outdoors_error374, instead of the cable pair test used
					// above.
					if (pairZType == RES_RME_TERM) {
						pairType = PipeLineConstants.outdoors_error371;
					}
					else {
						pairType = PipeLineConstants.outdoors_error374;
					}

					CblPairModel tempModel = new CblPairModel(pairZType, pairType, pairZID);
					termPairsModel.add(tempModel);
					iTermPairsModel++;
				}

				if (!pairAID.equals(termID)) {
					if (pairAType == RES_RME_TERM) {
						pairType = PipeLineConstants.outdoors_error371;
					}
					else {
						pairType = PipeLineConstants.outdoors_error374;
					}

					CblPairModel tempModel = new CblPairModel(pairAType, pairType, pairAID);

					termPairsModel.add(tempModel);
					iTermPairsModel++;
				}
			}
			//③-2结束

			if (iTermPairsModel > 0) {
				linkTerms.put(termID, termPairsModel);
			}
			else {
				CblPairModel tempModel = new CblPairModel(0, "", "");
				termPairsModel.add(tempModel);
				linkTerms.put(termID, termPairsModel);
			}
		}

		catch (SQLException e) {
			throw new DAOSysException(e.getMessage() + "." + PipeLineConstants.outdoors_error16 + ":"
			        + sqlStr);

		}

		finally {//finally block used to close resources
			// Both queries' resources are passed to cleanUp here, in the order they were opened.
			cleanUp(conn, null, prestmt, rs);
			cleanUp(connTwo, null, prestmtTwo, rsTwo);
		}
	}

	/**
	 * Looks up the number of the resource at the model's Z end and writes it back into the model
	 * through SetResInfo, together with a section number for cable pairs.
	 */
	public void QueryTermResInfo(CblPairModel termPairModel) throws DBFinderException {
		StringBuffer sb = new StringBuffer(" ");
		String pairID = termPairModel.ResID_Z;
		int pairType = termPairModel.ResTypeID_Z;
		// The Z-side type picks the table: cable pairs also fetch their cable section number,
		// ports are matched by term_id, and terminals by their own id. Any other type, including
		// the 0 of a placeholder model, returns before any query and leaves the model untouched.
		switch (pairType) {
		case RES_CBL_PAIR:
			sb.append("select a.little_pair_no as pair_no, b.cbl_sect_no ");
			sb.append("from cbl_pair a, cbl_cable_sect b where a.pair_id=\'");
			sb.append(quoteLiteral(pairID));
			sb.append("\' and a.cable_sect_id = b.cbl_sect_id and a.delete_state=\'0\'");
			break;

		case RES_RME_PORT:
			sb.append("select a.port_no as pair_no from rme_port a where a.term_id=\'");
			sb.append(quoteLiteral(pairID));
			sb.append("\' and a.delete_state=\'0\'");
			break;

		case RES_RME_TERM:
			sb.append("select a.term_no as pair_no from rme_elec_term a where a.term_id=\'");
			sb.append(quoteLiteral(pairID));
			sb.append("\' and a.delete_state=\'0\'");
			break;

		default:
			return;
		}

		String sqlStr = sb.toString();
		Debug.println(sqlStr);

		Connection conn = null;
		PreparedStatement prestmt = null;

		ResultSet rs = null;

		try {
			conn = getConnection();
			prestmt = conn.prepareStatement(sqlStr, ResultSet.TYPE_SCROLL_INSENSITIVE,
			        ResultSet.CONCUR_READ_ONLY);
			rs = prestmt.executeQuery();

			Object Res1No_obj = null;

			String Res1No = "";
			String sectNo = "";

			//解析结果集
			while (rs.next()) {
				Res1No_obj = rs.getObject("pair_no");
				if (Res1No_obj != null) {
					Res1No = Res1No_obj.toString();
				}
				else {
					Res1No = "";
				}

				// Only the cable pair query selects cbl_sect_no, so this column is read for that
				// type alone.
				if (pairType == RES_CBL_PAIR) {
					Res1No_obj = rs.getObject("cbl_sect_no");
					if (Res1No_obj != null) {
						sectNo = Res1No_obj.toString();
					}
					else {
						sectNo = "";
					}
				}
			}
			termPairModel.SetResInfo(Res1No, sectNo);
		}

		catch (SQLException e) {
			throw new DAOSysException(e.getMessage() + "." + PipeLineConstants.outdoors_error16 + ":"
			        + sqlStr);

		}

		finally {//finally block used to close resources
			cleanUp(conn, null, prestmt, rs);

		}
	}

	/**
	 * Builds the WHERE prefix from the parameters, with each clause ending in " and " for the
	 * caller to close. Only parameters whose PropertyName is shelf_no, in any case, contribute;
	 * the others are skipped without error. Example: Condition "=" with Value "A1" appends "
	 * A.shelf_no ='A1' and ".
	 */
	private String buildSqlWhereCondition(ParamsModel paramsModel) throws DBFinderException {
		StringBuffer sqlWhereConditionSB = new StringBuffer("");

		for (int i = 0; i < paramsModel.getParamsLenth(); i++) {
			SingleParamModel aParamModel = paramsModel.getParam(i);

			//① 参数项获取
			String tmpConditionAttr = aParamModel.PropertyName;

			//② 参数属性生成
			if (tmpConditionAttr.equalsIgnoreCase("shelf_no")) {
				tmpConditionAttr = new StringBuffer(" A.").append(tmpConditionAttr).append(" ")
				        .toString();

				//③ 参数值获取
				String tmpConditionValue = aParamModel.Value;

				//④ 参数 Where语句添加
				if (!aParamModel.Condition.equalsIgnoreCase("MultipleValue")) {
					String operator = matchKeyword(aParamModel.Condition, SQL_OPERATORS);
					if (operator == null) {
						throw new DAOSysException("Invalid query condition: " + aParamModel.Condition);
					}
					sqlWhereConditionSB.append(tmpConditionAttr);
					sqlWhereConditionSB.append(operator);
					sqlWhereConditionSB.append("\'");
					sqlWhereConditionSB.append(quoteLiteral(tmpConditionValue));
					sqlWhereConditionSB.append("\' and ");
				}
				else {//多值条件处理
					// The multi-value text is expanded by ProMultiValue and wrapped in
					// parentheses, so its "or" connectors stay inside this one clause.
					String multiCondition = ProMultiValue(tmpConditionAttr, tmpConditionValue);
					if (multiCondition == null) {
						throw new DAOSysException("Invalid query condition: " + tmpConditionValue);
					}
					sqlWhereConditionSB.append("(").append(multiCondition).append(")");
					sqlWhereConditionSB.append(" and ");
				}
			}
		}

		return sqlWhereConditionSB.toString();
	}

	/**
	 * Splits value on ^ into tokens read in rotation as operator, literal and connector. Example:
	 * attr " A.shelf_no " with "=^A1^or^like^B%" gives, extra spaces aside, A.shelf_no ='A1' or
	 * A.shelf_no like 'B%'. Returns null as soon as an operator or connector is not allowed. Empty
	 * tokens between adjacent ^ are dropped, so they do not shift the rotation.
	 */
	private String ProMultiValue(String attr, String value) {
		StringTokenizer st = new StringTokenizer(value, "^");
		StringBuffer valuesSB = new StringBuffer(" ");
		String tmpSection;
		int i = 0;
		// tokens cycle through operator, value and connector, in that order
		while (st.hasMoreTokens()) {
			tmpSection = st.nextToken();
			valuesSB.append(" ");
			switch (i % 3) {
			case 0:
				String operator = matchKeyword(tmpSection, SQL_OPERATORS);
				if (operator == null) {
					return null;
				}
				valuesSB.append(attr);
				valuesSB.append(operator);
				break;
			case 1:
				valuesSB.append("\'");
				valuesSB.append(quoteLiteral(tmpSection));
				valuesSB.append("\'");
				break;
			case 2:
				String connector = matchKeyword(tmpSection, SQL_CONNECTORS);
				if (connector == null) {
					return null;
				}
				valuesSB.append(connector);
				break;
			}
			i++;
		}
		return valuesSB.toString();
	}

	// Returns the normalized keyword if it is one of the allowed ones, otherwise null
	private static String matchKeyword(String token, Set<String> allowed) {
		if (token == null) {
			return null;
		}
		// Collapsing whitespace runs and lower-casing lets " NOT   Like " match as "not like", the
		// form then written into the SQL. Locale.ENGLISH keeps the lower-casing independent of the
		// default locale.
		String normalized = token.trim().replaceAll("\\s+", " ").toLowerCase(Locale.ENGLISH);
		return allowed.contains(normalized) ? normalized : null;
	}

	// Doubles single quotes so a value can be embedded in a quoted SQL literal
	private static String quoteLiteral(String value) {
		// Example: O'Neil becomes O''Neil, which reads back as O'Neil inside the surrounding SQL
		// quotes. A null value passes through as null.
		return value == null ? null : value.replace("'", "''");
	}
}
