/*
 * Builds and runs a paged Oracle query for signal chains (PUB_LOG_TS rows) joined with their type,
 * circuit, the circuit's A/Z end nodes and the stations of those nodes, and returns one
 * SignalChainFuzzyQueryModel per row. QuerySignalChain passes a new list to QuerySignalChainFAZ.
 * That method takes the user filter from buildSqlWhereForQRCCondition, with ProMultiValue handling
 * '^'-separated filters. It then widens a station filter given for only one end so it matches
 * either end, and appends the fixed join conditions. ParamsModel is both input and output: its
 * start index and step size choose the page, and the method writes back the next start, a
 * more-records flag and the total.
 */
package com.talletia.resmaster.pipeline.sysrequest.dao;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.pipeline.helpers.PipeLineConstants;
import com.talletia.resmaster.pipeline.sysrequest.model.ParamsModel;
import com.talletia.resmaster.pipeline.sysrequest.model.SignalChainFuzzyQueryModel;
import com.talletia.resmaster.pipeline.sysrequest.model.SingleParamModel;
import com.talletia.resmaster.system.exceptions.DBFinderException;
import com.talletia.resmaster.util.tracer.Debug;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.StringTokenizer;


/**
 * TS（信号链）对象的智能查询
 */

public class SignalChainFuzzyQueryDao extends AbstractDAOImpl {

    /**
     * Total matching rows from GetAllCountNumber. It is recomputed only when a query starts at
     * index 0, so later pages on the same instance report the total found for the first page.
     */
    private int iTotalRecord = 0;
    /**
     * This field and iStartRecord are written to the ParamsModel after every query. When the
     * requested start lies past the last row, neither is updated, so the values from the previous
     * call on this instance are reported.
     */
    private boolean bHasMoreRecord = false;
    private int iStartRecord = 0;
    public SignalChainFuzzyQueryDao() throws DAOSysException
    {

    }
    //获取结果集
    public List QuerySignalChain(ParamsModel pModel) throws DBFinderException
    {
	// Filled row by row by QuerySignalChainFAZ. It stays empty when the start index is beyond the
	// result set.
	List clSLogicalPort = Collections.synchronizedList(new LinkedList());
	QuerySignalChainFAZ(clSLogicalPort, pModel);

	return clSLogicalPort;
    }
    //获取原智能查询方式查询条件的SQL语句，显示所有产品
    public void QuerySignalChainFAZ(List lSigChain, ParamsModel phpar)
	    throws DBFinderException
    {
	StringBuffer strSql = new StringBuffer(" ");
	//查询SQL的拼接
	strSql.append("SELECT DISTINCT  A.TS_ID ,A.TS_NO as TS_NAME,A.TS_CODE,A.OPERA_ROUTE, ");
	strSql.append("A.DIS_NO,A.NOTES,A1.MODIFY_OP,A1.MODIRY_DATE,B.DESC_CHINA as TS_TYPE, ");
	strSql.append("C.CIRCUIT_NAME,C.CIRCUIT_NO,D.NODE_NAME as  A_NODE_NAME,");
	strSql.append("E.NODE_NAME as  Z_NODE_NAME,D.NODE_NO as A_NODE_NO,E.NODE_NO as Z_NODE_NO,");
	strSql.append("F.NODE_NAME as  A_STATION_NAME,F.NODE_NO as  A_STATION_NO,");
	strSql.append("G.NODE_NAME as  Z_STATION_NAME,G.NODE_NO as  Z_STATION_NO ");
	strSql.append(" FROM PUB_LOG_TS A ,EXC_SIGNAL_CHAIN A1,PUB_RESTRICTION B,PUB_LOG_CIRCUIT C,");
	strSql.append("PUB_LOG_NODE  D , PUB_LOG_NODE  E , PUB_LOG_NODE  F , PUB_LOG_NODE  G ");

	//添加SQL中where条件
	StringBuffer strWhere = new StringBuffer();
	// Fixed conditions are placed after any user filter. Rows whose delete_state is not '0' are
	// excluded, and nvl treats null as '0', so rows missing from the (+) outer joins still pass. A
	// TS therefore appears even without a circuit, type, end nodes or stations.
	strWhere.append("nvl(G.delete_state,'0') = '0' AND nvl(F.delete_state,'0') = '0'   ");
	strWhere.append("AND nvl(E.delete_state,'0') = '0' AND nvl(D.delete_state,'0') = '0' ");
	strWhere.append("AND nvl(C.delete_state,'0') = '0' AND nvl(A1.delete_state,'0') = '0' ");
	strWhere.append("AND nvl(A.delete_state,'0') = '0' AND A.TS_ID=A1.TS_ID  AND A.CIRCUIT_ID=C.CIRCUIT_ID(+)  ");
	strWhere.append("AND C.A_NODE_ID=D.NODE_ID(+) AND A.TS_TYPE_ID=B.SERIAL_NO(+) AND C.Z_NODE_ID=E.NODE_ID(+) ");
	strWhere.append("AND D.EXC_STATION_ID=F.NODE_ID(+) AND E.EXC_STATION_ID=G.NODE_ID(+) ");

	//只给出A端或Z端站点条件时，同时按另一端查询
	String strwhere = buildSqlWhereForQRCCondition(phpar);
	// F is the A-end station and G the Z-end station. When only one end is filtered, the filter is
	// rewritten to match either end. For example, "  F.NODE_NAME = 'x' and " becomes "( (
	// F.NODE_NAME = 'x' ) OR  (G.NODE_NAME  = 'x' ) ) and  ".
	if (strwhere.indexOf("F.NODE_NAME") >= 0
		&& strwhere.indexOf("G.NODE_NAME") < 0) {
	    int indexst1 = strwhere.indexOf("F.NODE_NAME");
	    // indexOfOutsideQuotes looks for "and" after the last F.NODE_NAME, so an "and" inside a
	    // quoted value is skipped. strPart runs from the first occurrence up to the blank before
	    // that "and", so any clauses between the first and last occurrence are copied into both
	    // branches.
	    int indexend1 = RelayCircuitQueryDao.indexOfOutsideQuotes(strwhere, "and", strwhere
	    .lastIndexOf("F.NODE_NAME"));
	    String strPart = strwhere.substring(indexst1, indexend1 - 1);
	    // For a filter that starts with only the leading blank, strPre is a single space and is
	    // dropped. Anything longer is kept with its own trailing "and" in front of the grouped
	    // condition.
	    String strPre = strwhere.substring(0, indexst1 > 0 ? indexst1 - 1 : 0);

	    // The + 3 skips the word "and"; the rest of the filter goes after the new group.
	    String strPost = strwhere.substring(indexend1 + 3, strwhere.length());
	    String strChainfront = (strPre.length() > 1) ? strPre : ""; //如果有单独限制字串，则前面多一个" and "
	    String sb = new StringBuffer().append(" ( ").append(strPart).append(" ) ").toString();
	    String sb1 = new StringBuffer().append(" OR ").append(sb).toString();
	    int indexst = sb1.indexOf("F.NODE_NAME");
	    String sb2 = sb1.substring(0, indexst - 1);
	    // 11 is the length of "F.NODE_NAME". The replace also rewrites later occurrences, such as
	    // those produced by a multi-value filter, so the OR branch tests only G.
	    sb2 = new StringBuffer().append(sb2).append("G.NODE_NAME ").append(sb1.substring(indexst + 11).replace("F.NODE_NAME", "G.NODE_NAME")).toString();
	    // The result ends in " and " again, so the fixed conditions can still be appended
	    // directly.
	    strwhere = new StringBuffer().append(strChainfront).append(" ( ").append(sb).append(sb2).append(" ) and ").append(strPost).toString(); //前半部分为原条件
	} else if (strwhere.indexOf("G.NODE_NAME") >= 0
		&& strwhere.indexOf("F.NODE_NAME") < 0) {
	    int indexst1 = strwhere.indexOf("G.NODE_NAME");
	    int indexend1 = RelayCircuitQueryDao.indexOfOutsideQuotes(strwhere, "and", strwhere
	    .lastIndexOf("G.NODE_NAME"));
	    String strPart = strwhere.substring(indexst1, indexend1 - 1);
	    String strPre = strwhere.substring(0, indexst1 > 0 ? indexst1 - 1 : 0);

	    String strPost = strwhere.substring(indexend1 + 3, strwhere.length());
	    String strChainfront = (strPre.length() > 1) ? strPre : ""; //如果有单独限制字串，则前面多一个" and "
	    String sb = new StringBuffer().append(" ( ").append(strPart).append(" ) ").toString();
	    String sb1 = new StringBuffer().append(" OR ").append(sb).toString();
	    int indexst = sb1.indexOf("G.NODE_NAME");
	    String sb2 = sb1.substring(0, indexst - 1);
	    sb2 = new StringBuffer().append(sb2).append("F.NODE_NAME ").append(sb1.substring(indexst + 11).replace("G.NODE_NAME", "F.NODE_NAME")).toString();
	    strwhere = new StringBuffer().append(strChainfront).append(" ( ").append(sb).append(sb2).append(" ) and ").append(strPost).toString(); //前半部分为原条件
	}
	// Same rewrite for station numbers. It runs on the string already rewritten above, so a name
	// filter and a number filter can both be widened.
	if (strwhere.indexOf("F.NODE_NO") >= 0
		&& strwhere.indexOf("G.NODE_NO") < 0) {
	    int indexst1 = strwhere.indexOf("F.NODE_NO");
	    int indexend1 = RelayCircuitQueryDao.indexOfOutsideQuotes(strwhere, "and", strwhere
	    .lastIndexOf("F.NODE_NO"));
	    String strPart = strwhere.substring(indexst1, indexend1 - 1);
	    String strPre = strwhere.substring(0, indexst1 > 0 ? indexst1 - 1 : 0);

	    String strPost = strwhere.substring(indexend1 + 3, strwhere.length());
	    String strChainfront = (strPre.length() > 1) ? strPre : ""; //如果有单独限制字串，则前面多一个" and "
	    String sb = new StringBuffer().append(" ( ").append(strPart).append(" ) ").toString();
	    String sb1 = new StringBuffer().append(" OR ").append(sb).toString();
	    int indexst = sb1.indexOf("F.NODE_NO");
	    String sb2 = sb1.substring(0, indexst - 1);
	    // 9 is the length of "F.NODE_NO". "F.NODE_NAME" does not contain that text, so the name
	    // and number checks do not interfere.
	    sb2 = new StringBuffer().append(sb2).append("G.NODE_NO ").append(sb1.substring(indexst + 9).replace("F.NODE_NO", "G.NODE_NO")).toString();
	    strwhere = new StringBuffer().append(strChainfront).append(" ( ").append(sb).append(sb2).append(" ) and ").append(strPost).toString(); //前半部分为原条件
	} else if (strwhere.indexOf("G.NODE_NO") >= 0
		&& strwhere.indexOf("F.NODE_NO") < 0) {
	    int indexst1 = strwhere.indexOf("G.NODE_NO");
	    int indexend1 = RelayCircuitQueryDao.indexOfOutsideQuotes(strwhere, "and", strwhere
	    .lastIndexOf("G.NODE_NO"));
	    String strPart = strwhere.substring(indexst1, indexend1 - 1);
	    String strPre = strwhere.substring(0, indexst1 > 0 ? indexst1 - 1 : 0);

	    String strPost = strwhere.substring(indexend1 + 3, strwhere.length());
	    String strChainfront = (strPre.length() > 1) ? strPre : ""; //如果有单独限制字串，则前面多一个" and "
	    String sb = new StringBuffer().append(" ( ").append(strPart).append(" ) ").toString();
	    String sb1 = new StringBuffer().append(" OR ").append(sb).toString();
	    int indexst = sb1.indexOf("G.NODE_NO");
	    String sb2 = sb1.substring(0, indexst - 1);
	    sb2 = new StringBuffer().append(sb2).append("F.NODE_NO ").append(sb1.substring(indexst + 9).replace("G.NODE_NO", "F.NODE_NO")).toString();
	    strwhere = new StringBuffer().append(strChainfront).append(" ( ").append(sb).append(sb2).append(" ) and ").append(strPost).toString(); //前半部分为原条件
	}
	String Swhere = "";
	// A non-empty filter always ends with "and ", which joins it to the fixed conditions. With no
	// usable parameter the filter is just " ", and WHERE is followed directly by the fixed
	// conditions.
	if (strwhere.length() > 3) { //length大于3表示strwhere中不空
	    Swhere = new StringBuffer().append(" WHERE ").append(strwhere).append(" ").toString();
	} else {
	    Swhere = " WHERE ";
	}
	// The count query uses the same tables and the same WHERE text, so its total reflects the same
	// filters.
	StringBuffer sbs = new StringBuffer().append("select count(*) ").append("FROM PUB_LOG_TS A ,EXC_SIGNAL_CHAIN A1,PUB_RESTRICTION B,PUB_LOG_CIRCUIT C,");
	sbs.append("PUB_LOG_NODE  D , PUB_LOG_NODE  E , PUB_LOG_NODE  F , PUB_LOG_NODE  G");
	String countSql = sbs.toString().concat(Swhere).concat(strWhere.toString());
	strSql.append(Swhere);
	strSql.append(strWhere);
	String queryStr = strSql.toString();
	Debug.println(queryStr);

	Connection clConnection = null;
	PreparedStatement psStatement = null;
	ResultSet rsRecordSet = null;
	try
	{
	    clConnection = getConnection();
	    // A scroll-insensitive result set lets absolute() jump straight to the page start instead
	    // of reading every earlier row.
	    psStatement = clConnection.prepareStatement(queryStr, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
	    rsRecordSet = psStatement.executeQuery();
	    Object objData = null;
	    String strID = "";
	    String strName = "";
	    String strCode = "";
	    String strOperaRoute = "";
	    String strDISNo = "";
	    String strNote = "";
	    String strModOp = "";
	    String strModDate = "";
	    String strTsType = "";
	    String strCircuitName = "";
	    String strCircuitNo = "";
	    String aNodeName = "";
	    String zNodeName = "";
	    String aNodeNo = "";
	    String zNodeNo = "";
	    String aStationName = "";
	    String aStationNo = "";
	    String zStationName = "";
	    String zStationNo = "";
	    // The start index is zero-based, and 0 marks a first page.
	    int iStartIndex = phpar.getStartIndex();//记录起始位置
	    if (iStartIndex == 0)
	    {
		iTotalRecord = GetAllCountNumber(countSql);
	    }
	    //iStepSize表示本次想查询的数量，但实际可能少于这个数量
	    int iStepSize = phpar.getStepSize();//每次查询记录条数
	    if (iStepSize == 0)
		iStepSize = 100; //默认每次查询100条记录
	    int iRemain = iStepSize;//查询了iStepSize条记录，如果这时还有结果集，那么返回TRUE
	    // absolute() counts from 1, hence the + 1. It returns false when the start is past the end
	    // or there are no rows, and then no model is added.
	    if (rsRecordSet.absolute(iStartIndex + 1))
	    {
		int i = 0;
		boolean bHasMoreData = true;
		do
		{

		    // Every column is read by alias. A null becomes "" so the model never receives null
		    // strings; only TS_ID and Z_STATION_NAME are trimmed.
		    objData = rsRecordSet.getObject("TS_ID");
		    if (objData != null)
			strID = objData.toString().trim();
		    else
			strID = "";

		    objData = rsRecordSet.getObject("TS_NAME");
		    if (objData != null)
			strName = objData.toString();
		    else
			strName = "";

		    objData = rsRecordSet.getObject("TS_CODE");
		    if (objData != null)
			strCode = objData.toString();
		    else
			strCode = "";

		    objData = rsRecordSet.getObject("OPERA_ROUTE");
		    if (objData != null)
			strOperaRoute = objData.toString();
		    else
			strOperaRoute = "";

		    objData = rsRecordSet.getObject("DIS_NO");
		    if (objData != null)
			strDISNo = objData.toString();
		    else
			strDISNo = "";

		    objData = rsRecordSet.getObject("NOTES");
		    if (objData != null)
			strNote = objData.toString();
		    else
			strNote = "";
		    objData = rsRecordSet.getObject("MODIFY_OP");
		    if (objData != null)
			strModOp = objData.toString();
		    else
			strModOp = "";
		    objData = rsRecordSet.getObject("MODIRY_DATE");
		    if (objData != null)
			strModDate = objData.toString();
		    else
			strModDate = "";
		    objData = rsRecordSet.getObject("TS_TYPE");
		    if (objData != null)
			strTsType = objData.toString();
		    else
			strTsType = "";

		    objData = rsRecordSet.getObject("CIRCUIT_NAME");
		    if (objData != null)
			strCircuitName = objData.toString();
		    else
			strCircuitName = "";
		    objData = rsRecordSet.getObject("CIRCUIT_NO");
		    if (objData != null)
			strCircuitNo = objData.toString();
		    else
			strCircuitNo = "";
		    objData = rsRecordSet.getObject("A_NODE_NAME");
		    if (objData != null)
			aNodeName = objData.toString();
		    else
			aNodeName = "";
		    objData = rsRecordSet.getObject("Z_NODE_NAME");
		    if (objData != null)
			zNodeName = objData.toString();
		    else
			zNodeName = "";
		    objData = rsRecordSet.getObject("A_NODE_NO");
		    if (objData != null)
			aNodeNo = objData.toString();
		    else
			aNodeNo = "";
		    objData = rsRecordSet.getObject("Z_NODE_NO");
		    if (objData != null)
			zNodeNo = objData.toString();
		    else
			zNodeNo = "";
		    objData = rsRecordSet.getObject("A_STATION_NAME");
		    if (objData != null)
			aStationName = objData.toString();
		    else
			aStationName = "";
		    objData = rsRecordSet.getObject("A_STATION_NO");
		    if (objData != null)
			aStationNo = objData.toString();
		    else
			aStationNo = "";
		    objData = rsRecordSet.getObject("Z_STATION_NAME");
		    if (objData != null) {
			zStationName = objData.toString().trim();
		    } else {
			zStationName = "";
		    }
		    objData = rsRecordSet.getObject("Z_STATION_NO");
		    if (objData != null)
			zStationNo = objData.toString();
		    else
			zStationNo = "";
		    lSigChain.add(new SignalChainFuzzyQueryModel(strID, strName, strCode, strOperaRoute,
			    strDISNo, strNote, strModOp, strModDate, strTsType, strCircuitName, strCircuitNo,
			    aNodeName, zNodeName, aNodeNo, zNodeNo, aStationName, aStationNo,
			    zStationName, zStationNo));
		    // next() is called before the count check, so it reports whether a row beyond the
		    // current one exists.
		    bHasMoreData = rsRecordSet.next();
		}
		while (bHasMoreData && (--iRemain > 0));
		if (!bHasMoreData)
		{
		    // iStartRecord becomes the index after the last row read. Example: start 0, step 100,
		    // 30 rows: the loop ends with iRemain 71, so 0 + 100 - 71 + 1 = 30.
		    iStartRecord = iStartIndex + iStepSize - iRemain + 1;
		    bHasMoreRecord = false;
		}
		else
		{
		    // All iStepSize rows were read and another row exists. Example: start 0, step 100
		    // gives a next start of 100 with more records.
		    iStartRecord = iStartIndex + iStepSize;
		    bHasMoreRecord = true;
		}

	    }

	    // The results go back through the same ParamsModel, and the caller passes it in again to
	    // fetch the next page.
	    phpar.setHasMore(bHasMoreRecord);
	    phpar.setStartIndex(iStartRecord);
	    phpar.setTotalSize(iTotalRecord);

	}
	catch (SQLException sqlexp)
	{

	    // The failing SQL text is added to the message so the statement can be seen in the error.
	    throw new DAOSysException(sqlexp.getMessage()
		    + "." + PipeLineConstants.outdoors_error16 + ":" + queryStr);
	}
	finally
	{
	    // cleanUp runs in finally, so the connection, statement and result set are handed back
	    // both on success and after a SQLException.
	    cleanUp(clConnection, null, psStatement, rsRecordSet);
	}
    }



    /**
     * 通过条件组装查询SQL语句
     * action中的参数是在<code>ParamsModel</code>
     * combo中的参数是用’^’分割的字符串   
     */
    public String buildSqlWhereForQRCCondition(ParamsModel model) throws
    DBFinderException {

	StringBuffer pSBWhere = new StringBuffer(" ");	//模糊查询的条件串
	SingleParamModel pSModuleType = null;//整个查询条件的单个查询
	String condition = "";
	// Each parameter adds one clause ending in " and ". The buffer starts with a blank, so an
	// empty result has length 1.
	for (int i = 0; i < model.getParamsLenth(); i++) {
	    pSModuleType = model.getParam(i);//获得每个查询条件
	    condition = pSModuleType.PropertyName;

	    // Property names map to query columns: NODE_NAME and NODE_NO go to the A-end station F,
	    // and ALIAS and SW_VER go to the Z-end station G.
	    if (condition.equalsIgnoreCase("TS_NO")) {
		condition = " A.TS_NO ";
	    } else if (condition.equalsIgnoreCase("TS_TYPE_ID")) {
		condition = " A.TS_TYPE_ID ";
	    } else if (condition.equalsIgnoreCase("CIRCUIT_NAME")) {
		condition = new StringBuffer().append(" C.").append(condition).append(" ").toString();
	    } else if (condition.equalsIgnoreCase("CIRCUIT_NO")) {
		condition = new StringBuffer().append(" C.").append(condition).append(" ").toString();
	    } else if (condition.equalsIgnoreCase("NODE_NAME")) {
		condition = " F.NODE_NAME ";
	    } else if (condition.equalsIgnoreCase("NODE_NO")) {
		condition = " F.NODE_NO ";
	    } else if (condition.equalsIgnoreCase("ALIAS")) {
		condition = " G.NODE_NAME ";
	    } else if (condition.equalsIgnoreCase("SW_VER")) {
		condition = " G.NODE_NO ";
	    } else {
		// Unrecognised property names add nothing to the filter.
		continue;
	    }

	    if (!pSModuleType.Condition.equalsIgnoreCase("MultipleValue")) {
		pSBWhere.append(condition);
		// The operator text passes through RelayCircuitQueryDao.checkToken against SQL_OPERATORS
		// before it is placed in the SQL.
		pSBWhere.append(RelayCircuitQueryDao.checkToken(pSModuleType.Condition, RelayCircuitQueryDao.SQL_OPERATORS));
		pSBWhere.append(" '");
		// The value is quoted after its single quotes are doubled. A null value makes StringBuffer
		// append the text "null".
		pSBWhere.append(escapeQuotes(pSModuleType.Value));
		pSBWhere.append("' and ");
	    } else {
		pSBWhere.append(ProMultiValue(condition, pSModuleType.Value));
		pSBWhere.append(" and ");
	    }
	}
	return pSBWhere.toString();
    }

    // 将值中的单引号转义，避免破坏SQL字符串常量
    private String escapeQuotes(String sValue) {
	// Doubling keeps the literal closed. For example, O'Neil becomes O''Neil.
	return sValue == null ? null : sValue.replace("'", "''");
    }

    /**
     * 处理以是否是'=’为条件查询，
     * 如果是以’=’为条件查询的String中用’^’ 符号分割
     * <code> Access </code>
     * 有IN的条件中常和用’=’不同处理
     * @param sPropertyName  属性名
     * @param sMultiValue    属性值（string中用’^’分割） 
     * @return sSubCondition 处理后的string    
     */
    private String ProMultiValue(String sPropertyName, String sMultiValue) {
	//分裂String
	StringTokenizer pSTMultiValue = new StringTokenizer(sMultiValue, "^");
	StringBuffer sSubCondition = new StringBuffer(" ");
	int iNumber = 0;

	// StringTokenizer skips empty tokens, so "^^" counts as one separator and shifts the
	// operator/value/connector grouping.
	while (pSTMultiValue.hasMoreTokens()) { //还有数据
	    String temp = pSTMultiValue.nextToken();

	    sSubCondition.append(" ");
	    // Tokens are read in groups of three: operator, value, connector. For example,
	    // "=^A^OR^=^B" gives column = 'A' OR column = 'B', with each operator and connector passed
	    // through checkToken.
	    switch (iNumber % 3) {
		case 0:
		    sSubCondition.append(sPropertyName);
		    sSubCondition.append(RelayCircuitQueryDao.checkToken(temp, RelayCircuitQueryDao.SQL_OPERATORS));
		    break;
		case 1:
		    sSubCondition.append("'");
		    sSubCondition.append(escapeQuotes(temp));
		    sSubCondition.append("'");
		    break;
		case 2:
		    // The last group usually has no connector; the caller appends " and " after the whole
		    // sub-condition.
		    sSubCondition.append(RelayCircuitQueryDao.checkToken(temp, RelayCircuitQueryDao.SQL_CONNECTORS));
		    break;
		default:
		    break;
	    }

	    iNumber++;
	}

	return sSubCondition.toString();
    }

    // 获取结果集的总条数，出错时返回已取得的条数
    private int GetAllCountNumber(String strSql) throws DBFinderException
    {
	int numberOfRecords = 0;
	Connection clConnection = null;
	PreparedStatement psStatement = null;
	ResultSet rsRecordSet = null;
	try
	{
	    clConnection = getConnection();
	    psStatement = clConnection.prepareStatement(strSql);
	    rsRecordSet = psStatement.executeQuery();
	    // count(*) returns a single row. If the value is null, the count stays 0.
	    while (rsRecordSet.next())
	    {
		if (rsRecordSet.getObject(1) != null) {
		    numberOfRecords = rsRecordSet.getInt(1);
		} else {
		    numberOfRecords = 0;
		}
	    }
	}
	catch (SQLException sqlexp)
	{

	    throw new DAOSysException(
		    sqlexp.getMessage()
		    + "." + PipeLineConstants.outdoors_error16 + ":" + strSql);
	}
	finally
	{
	    cleanUp(clConnection, null, psStatement, rsRecordSet);
	    // Returning from finally discards any exception thrown in catch. On a SQL error the caller
	    // gets the count read so far, usually 0, instead of an exception.
	    return numberOfRecords;
	}
    }
}
