/*
 * Pages through undeleted cbl_jnt_box rows, outer-joined to region, street and pub_restriction
 * lookups, and then adds a free-terminal count to each row on the page. QueryJNT drives the flow:
 * QueryForJNTCondition builds its filter through buildSqlWhereForJNTCondition and ProMultiValue,
 * reads one page from a scrollable cursor and writes the paging state back into the ParamsModel.
 * GetFreeTermCount then runs one function query per row. The paging fields are instance state
 * shared between calls, so the total counted on a first-page request is reused by later page
 * requests on the same instance.
 */
package com.talletia.resmaster.pipeline.sysrequest.dao;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.pipeline.helpers.PipeLineConstants;
import com.talletia.resmaster.pipeline.sysrequest.model.JNTBOXDataModel;
import com.talletia.resmaster.pipeline.sysrequest.model.ParamsModel;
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

public class JntBoxDao extends AbstractDAOImpl implements PipeLineConstants {
	
	/**
	 * Computed only when a request starts at index 0; later page requests reuse whatever value
	 * this instance last computed.
	 */
	private int iTotalRecord = 0; /* 总记录数 */
	private boolean bHasMoreRecord = false; /* 是否还有更多的记录 */
	private int iStartRecord = 0; /* 下一次页的起始记录号 */
	
	public JntBoxDao() throws DAOSysException{
		}
	
	public List QueryJNT(ParamsModel prmsRequest) throws DBFinderException {
		// The list is first filled with the page rows and then updated in place by
		// GetFreeTermCount, so free counts exist only for rows on the returned page.
		List slResult = Collections.synchronizedList(new LinkedList());
		
		/* Execute SQL */
		QueryForJNTCondition(slResult, prmsRequest);
		
		/* 增加空闲端子数量的处理 */
		GetFreeTermCount(slResult);
		
		return slResult;
	}

	/**
	 * 目的：根据查询条件执行SQL语句，结果加入slResult。
	 * 参数：条件信息（包括查询字段、操作符和值）
	 */
	public void QueryForJNTCondition(List slResult, ParamsModel condParam) throws DBFinderException {
		StringBuffer sbSQL = new StringBuffer(" ");

		sbSQL.append("select a.jnt_box_id, a.jnt_box_no, a.jnt_box_name, b.region_name, "); /* 区域名称	: REGION_NAME */
		sbSQL.append("d.street, a.door_no, a.location, e.desc_china as fix_type, ");				
		sbSQL.append("a.capacity, a.beg_line_no, a.end_line_no, ");
		sbSQL.append("a.begincableno, a.endcableno, a.beginterminalno, a.endterminalno ");
		sbSQL.append("from cbl_jnt_box a, spc_region b, spc_street d, pub_restriction e");
		
		StringBuffer sbSQL2 = new StringBuffer();
        // Each filter term from buildSqlWhereForJNTCondition ends in " and ", so these join and
        // delete-state predicates always close the WHERE clause; with no usable filters the clause
        // holds only these predicates.
        sbSQL2.append(" a.region_id = b.region_id(+) and a.street_id = d.street_id(+) ");				
        sbSQL2.append("and a.fix_type_id = e.serial_no(+) ");
        sbSQL2.append("and a.delete_state='0' ");

		//构造SQL语句中的where条件语句
		String whereCondition = buildSqlWhereForJNTCondition(condParam);
		sbSQL.append(" WHERE ");
		sbSQL.append(whereCondition);

		sbSQL.append(sbSQL2.toString());
		
		String szSQL = sbSQL.toString();
		Debug.println(szSQL);
		
		Connection con = null; // 数据库连接
		PreparedStatement stmt = null; // 数据库操作
		ResultSet rs = null; // 结果集
				
		String jntBoxId = "";			//ID
		String jntBoxNo = "";			//分线箱编号
		String jntBoxName = "";			//分线箱名称
		String regionName = "";			//区域名称
		String regionCode ="";          //区域编码
		String street = "";				//街道/镇
		String doorNo = "";				//门牌号
		String location = "";			//放置地点
		String fixType = "";			//熔接类型
		String fixTypeCode = "";		//熔接类型编码
		String capacity = "";			//容量
		String begLineNo = "";			//起始线序
		String endLineNo = "";			//终止线序
		String beginCableNo = "";		//起始馈线编号
		String endCableNo = "";			//终止馈线编号
		String beginTerminalNo = "";	//起始端子号
		String endTerminalNo = "";		//终止端子号
		
		try {
			con = getConnection();
			// A scroll-insensitive cursor is needed because the page is reached with absolute()
			// rather than by stepping forward from the first row.
			stmt = con.prepareStatement(szSQL,
					ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			rs = stmt.executeQuery();

			// The start index is zero-based, which is why the cursor is moved to startIndex + 1
			// below.
			int startIndex = condParam.getStartIndex(); //查询的开始记录号
			//取得总记录数
			if (startIndex == 0) { //开始查询第一页
				iTotalRecord = GetAllCountNumber(whereCondition);
			}
			int stepSize = condParam.getStepSize();
			if (stepSize == 0)		{		/*	每页记录数,默认为100 */
				stepSize = 100;			
			}	
			int remainSize = stepSize; /*	剩余的记录数	*/

			//取出一行记录，显示到页面
			int Index = 0;
			// If the start row lies past the end or the result is empty, nothing is added, and the
			// flags written back below keep whatever this instance last held (false and 0 on a new
			// instance).
			if (rs.absolute(startIndex + 1)) {
				do {
					// Each column is read as an Object so that a SQL NULL becomes an empty string;
					// only the id is trimmed.
					Object value = rs.getObject("jnt_box_id");
					if (value != null) { 
                        jntBoxId = value.toString().trim();
					} else {
						jntBoxId = "";
					}									 		
                     
                    value = rs.getObject("jnt_box_no");
                    if (value != null) { 
                        jntBoxNo = value.toString();
					} else {
						jntBoxNo = "";
					}																			
                   
                    value = rs.getObject("jnt_box_name");
                    if (value != null) { 
                        jntBoxName = value.toString();
					} else {
						jntBoxName = "";
					}																												
                     
                    value = rs.getObject("region_name");
                    if (value != null) { 
                        regionName = value.toString();
					} else {
						regionName = "";
					}																																			
                    
                    value = rs.getObject("street");
                    if (value != null) { 
                        street = value.toString();
					} else {
						street = "";
					}																																									
                 
                    value = rs.getObject("door_no");
                    if (value != null) { 
                        doorNo = value.toString();
					} else {
						doorNo = "";
					}																																																				
                   
                    value = rs.getObject("location");
                    if (value != null) { 
                        location = value.toString();
					} else {
						location = "";
					}																																																							
					
                    value = rs.getObject("fix_type");
                    if (value != null) { 
                        fixType = value.toString();
					} else {
						fixType = "";
					}																																																									
                  
                    value = rs.getObject("capacity");
                    if (value != null) { 
                        capacity = value.toString();
					} else {
						capacity = "";
					}																																																											
					
                    value = rs.getObject("beg_line_no");
                    if (value != null) { 
                        begLineNo = value.toString();
					} else {
						begLineNo = "";
					}																																																															
                    
                    value = rs.getObject("end_line_no");
                    if (value != null) { 
                        endLineNo = value.toString();
					} else {
						endLineNo = "";
					}																																																																			
				 
                    value = rs.getObject("begincableno");
                    if (value != null) { 
                        beginCableNo = value.toString();
					} else {
						beginCableNo = "";
					}																																											
					 
                    value = rs.getObject("endcableno");
                    if (value != null) { 
                        endCableNo = value.toString();
					} else {
						endCableNo = "";
					}																																																											
                    
                    value = rs.getObject("beginterminalno");
                    if (value != null) { 
                        beginTerminalNo = value.toString();
					} else {
						beginTerminalNo = "";
					}																																											
                  
                    value = rs.getObject("endterminalno");
                    if (value != null) { 
                        endTerminalNo = value.toString();
					} else {
						endTerminalNo = "";
					}																																																											
                   
					// regionCode and fixTypeCode are never assigned in this method, so they are
					// always passed as empty strings.
					parseCurrentPageToList(slResult, jntBoxId, jntBoxNo, jntBoxName,
							regionName, regionCode, street,
							doorNo, location, fixType, fixTypeCode,
							capacity, begLineNo, endLineNo, beginCableNo,
							endCableNo, beginTerminalNo, endTerminalNo);
					// When the cursor runs out, remainSize is the number of unused slots plus one,
					// so the next start equals the rows read so far. For start 0, step 100 and 30
					// rows, remainSize is 71 and the result is 0+100-71+1 = 30.
					if (!rs.next()) {
						bHasMoreRecord = false; //没有更多记录了当前页已经是最后一页
						iStartRecord = startIndex + stepSize - remainSize + 1;
						break;
					}					
					// A further row exists but has not been read. With step 100 and 250 rows, the
					// first call stops after 100 rows with next start 100 and hasMore true. With
					// exactly 100 rows, the branch above runs with remainSize 1, also giving 100,
					// but with hasMore false.
					bHasMoreRecord = true; //有更多记录
					iStartRecord = startIndex + stepSize;
				} while (--remainSize > 0);
			}
			condParam.setHasMore(bHasMoreRecord);
			condParam.setStartIndex(iStartRecord);
			condParam.setTotalSize(iTotalRecord);
		} catch (SQLException se) {
			throw new DAOSysException(se.getMessage() + "."
					+ PipeLineConstants.outdoors_error16 + ":" + szSQL);
		} finally {
			// Runs on success and on failure, so the connection, statement and result set are
			// handed to cleanUp either way.
			cleanUp(con, null, stmt, rs);
		}
	}

	private void parseCurrentPageToList(List slResult, String jntBoxId, String jntBoxNo, String jntBoxName,
			String regionName, String regionCode, String street, String doorNo,
			String location, String fixType, String fixTypeCode,
			String capacity, String begLineNo, String endLineNo,
			String beginCableNo, String endCableNo, String beginTerminalNo,
			String endTerminalNo) {
		slResult.add(new JNTBOXDataModel(jntBoxId, jntBoxNo, jntBoxName,
				regionName, regionCode, street, doorNo,
				location, fixType, fixTypeCode, capacity, begLineNo,
				endLineNo, beginCableNo, endCableNo, beginTerminalNo,
				endTerminalNo));
	}
	
	/**
	 * 目的：构造SQL语句中的where条件语句。
	 * 参数：Client端提交的查询条件信息
	 * 返回值：查询语句的Where条件
	 */
	public String buildSqlWhereForJNTCondition(ParamsModel cdpParam)
			throws DBFinderException {
		StringBuffer sbWhere = new StringBuffer(" ");
		// Only jnt_box_no, jnt_box_name and location produce a term; any other property name is
		// skipped, so the column text always comes from this fixed set.
		for (int i = 0; i < cdpParam.getParamsLenth(); i++) {
			SingleParamModel spm = cdpParam.getParam(i);
			String propertyName = spm.PropertyName;
			String szTmp = null;
			//对于不同的属性依次处理
			if (propertyName.equalsIgnoreCase("jnt_box_no")) {
				szTmp = new StringBuffer().append(" A.").append(propertyName).append(
				" ").toString();
			} else if (propertyName.equalsIgnoreCase("jnt_box_name")) {
				szTmp = new StringBuffer().append(" A.").append(propertyName).append(
				" ").toString();
			} else if (propertyName.equalsIgnoreCase("location")) {
				szTmp = new StringBuffer().append(" A.").append(propertyName).append(
				" ").toString();
			} else { //防止出现未定义的字段
				continue;
			}

			// A single value becomes column, operator and quoted value. The operator is first
			// passed through RelayCircuitQueryDao.checkToken with SQL_OPERATORS, and quotes inside
			// the value are doubled.
			if (!spm.Condition.equalsIgnoreCase("MultipleValue")) { //非多值属性情况
				sbWhere.append(szTmp);
				sbWhere.append(RelayCircuitQueryDao.checkToken(spm.Condition, RelayCircuitQueryDao.SQL_OPERATORS));
				sbWhere.append("\'");
				sbWhere.append(escapeQuotes(spm.Value));
				sbWhere.append("\'");
				sbWhere.append(" and ");
			} else { //对于多值属性进行的处理
				sbWhere.append(ProMultiValue(szTmp, spm.Value));
				sbWhere.append(" and ");
			}
		}
		return sbWhere.toString();
	}

	/* 字符串常量中的单引号转义 */
	private static String escapeQuotes(String value) {
		// Doubling each single quote keeps the value inside its SQL literal; for example, a'b
		// becomes a''b.
		return value == null ? null : value.replace("'", "''");
	}
	
	/**
	 * 目的：对于多值属性进行处理构造查询语句的Where条件语句。
	 * 参数：where、value（以^分隔，依次为操作符、值、连接词）。
	 * 返回值：查询语句的Where字句。
	 */
	private String ProMultiValue(String where, String value) {
		// Tokens cycle by position modulo 3 through operator, value and connector. For
		// =^A1^or^=^A2, positions 0 to 4 give column plus operator, quoted A1, connector, column
		// plus operator, and quoted A2. StringTokenizer drops empty tokens between adjacent
		// carets, which shifts this cycle.
		StringTokenizer stValues = new StringTokenizer(value, "^");
		StringBuffer szTemp = new StringBuffer(" ");
		int iSeq = 0;

		while (stValues.hasMoreTokens()) {
			String szAnd = null;
			String szTmp = null;

			szTmp = stValues.nextToken();

			szAnd = " ";
			szTemp.append(szAnd);
			switch (iSeq % 3) {
			case 0:
				szTemp.append(where);
				szTemp.append(RelayCircuitQueryDao.checkToken(szTmp, RelayCircuitQueryDao.SQL_OPERATORS));
				break;
			case 1:
				szTemp.append("'");
				szTemp.append(escapeQuotes(szTmp));
				szTemp.append("'");
				break;
			case 2:
				szTemp.append(RelayCircuitQueryDao.checkToken(szTmp, RelayCircuitQueryDao.SQL_CONNECTORS));
				break;
			default:
				break;
			}
			iSeq++;
		}
		return szTemp.toString();
	}
	
	/* 查询失败时不抛出异常，返回已取得的记录数 */
	private int GetAllCountNumber(String sCondition) throws DBFinderException {
		int TotalCount = 0;
		// Counts cbl_jnt_box alone with the same filter text; because that text ends in " and ",
		// the delete-state test completes the clause.
		String sbCountSQL = new StringBuffer().append("select count(*) from cbl_jnt_box a where ").append(
						sCondition).
		append(" a.delete_state='0'").toString();
		
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			conn = getConnection();
			pstmt = conn.prepareStatement(sbCountSQL);
			rs = pstmt.executeQuery();
			// If several rows came back, the last one would set the total; a NULL count is kept as
			// 0.
			while (rs.next()) {
				if (rs.getObject(1) != null) { 
                    TotalCount = rs.getInt(1);
				} else {
					TotalCount = 0;
				}
			}
		} catch (SQLException se) {
			throw new DAOSysException(se.getMessage() + "."
					+ PipeLineConstants.outdoors_error16 + ":" + sbCountSQL);
		} finally {
			cleanUp(conn, null, pstmt, rs);
			return TotalCount;
		}
	}
	
/**
 *  增加空闲端子数量的处理
 */
	private void GetFreeTermCount(List slResult) 
	throws DBFinderException {
		
		JNTBOXDataModel jnt= null;
		// Each row opens and releases its own connection. An SQLException on one row ends the
		// loop, leaving earlier rows with counts and later rows unchanged.
		for (int num=0; num<slResult.size(); num++){
			jnt = (JNTBOXDataModel)slResult.get(num);
			String jntBoxId = jnt.JNT_BOX_ID;
			String sbCountSQL = "select SF_GET_FREE_PORTNUM(?) as TermCount from dual";
			Debug.println(sbCountSQL);
			
			Connection conn = null;
			PreparedStatement pstmt = null;
			ResultSet rs = null;
			String countString = "";
			int countInt = 0;
			try {
				conn = getConnection();
				pstmt = conn.prepareStatement(sbCountSQL);
				// The id is bound as a parameter and is the trimmed value read in
				// QueryForJNTCondition.
				pstmt.setString(1, jntBoxId);
				rs = pstmt.executeQuery();
				while (rs.next()) {
					if (rs.getObject(1) != null) { 
	                    countInt = rs.getInt(1);
					} else {
						countInt = 0;
					}
				}
				// A NULL result, or no result row, is stored as the string "0".
				countString = Integer.toString(countInt);
				jnt.Free_Term_Count = countString;
			} catch (SQLException se) {
				throw new DAOSysException(se.getMessage() + "."
						+ PipeLineConstants.outdoors_error16 + ":" + sbCountSQL);
			} finally {
				cleanUp(conn, null, pstmt, rs);
			}
		}
	}
}
