/*
 * Fetches cable occupancy records for sub-holes by joining occupancy rows to sub-holes, pipeholes
 * and pipe sections, filtered by caller-supplied conditions, and returns one page of them as
 * SubHoleThreadInfoDataModel objects. findThreadInfo builds the SQL and splices in the text from
 * assembleWhereSection. That method resolves each filter's table through findPropertyTableName and
 * checks names, operators, connectors and numbers against fixed patterns before inlining them. The
 * ParamsModel is both input and output: it supplies filters, start index and step size, and on
 * return holds the advanced start index, the total row count and the more-rows flag. Every query
 * takes its own connection from getConnection and hands it to cleanUp in a finally block.
 */
package com.talletia.resmaster.pipeline.sysrequest.dao;

import com.talletia.resmaster.dynamicquery.dao.AbstractDAOImpl;
import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.pipeline.sysrequest.model.ParamsModel;
import com.talletia.resmaster.pipeline.sysrequest.model.SingleParamModel;
import com.talletia.resmaster.pipeline.sysrequest.model.SubHoleThreadInfoDataModel;
import com.talletia.resmaster.system.exceptions.DBFinderException;
import com.talletia.resmaster.util.tracer.Debug;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.StringTokenizer;

public class SubHoleThreadInfoDAO extends AbstractDAOImpl{

	public SubHoleThreadInfoDAO() throws DAOSysException {
		super();
	}
	
	/**
	 * Reads every matching row into memory, then copies only the slice from startIndex up to end
	 * into the returned list, so paging happens in Java rather than in SQL.
	 */
	public List findThreadInfo(ParamsModel params) throws DBFinderException{
		List returnlist = Collections.synchronizedList(new LinkedList());		
		List list = Collections.synchronizedList(new LinkedList());	
				
		// Every clause from assembleWhereSection ends in " and ", so the fixed conditions can
		// follow directly; with no usable filters the WHERE clause starts straight at the first
		// NVL test.
		StringBuffer sql = new StringBuffer();						
		// B links a sub-hole C (B.PIPELINE_ID) to a pipehole D (B.EQUIPMENT_ID), D leads to
		// section E, and A rows point at B through A.EQUIPMENT_ID. NVL(...,'0')='0' treats a NULL
		// delete state as not deleted for B to E. A has no such filter because its DELETE_STATE is
		// returned as OPERATION_TYPE, so rows in either state come back. DISTINCT plus the ORDER
		// BY give a stable row order, which the in-memory paging below depends on.
		sql.append("SELECT DISTINCT SF_GET_RES_TYPE(A.PIPELINE_TYPE_ID) AS CABLE_TYPE, ")
		.append("SF_GET_RES_NO(A.PIPELINE_ID)   AS CABLE_NO, ")
		.append("A.DELETE_STATE  AS OPERATION_TYPE, ")
		.append("A.MODIFY_TIME   AS OPERATION_TIME, ")
		.append("C.SUB_HOLE_NO   AS SUBHOLE_NO, ")
		.append("C.SEQUENCE      AS SUBHOLE_SEQ, ")
		.append("D.A_SEQUENCE    AS PIPEHOLE_SEQ, ")
		.append("E.PIPE_SECT_NO  AS PIPESECT_NO ")
		.append("FROM PIP_OCCUPY    A, ")
		.append("PIP_OCCUPY    B, ")
		.append("PIP_SUB_HOLE  C, ")
		.append("PIP_PIPEHOLE  D, ") 
		.append("PIP_PIPE_SECT E ")
		.append(" WHERE ").append(assembleWhereSection(params))
		.append(" NVL(E.DELETE_STATE, '0') = '0' AND " )		
		.append("NVL(D.DELETE_STATE, '0') = '0' AND " )
		.append("NVL(C.DELETE_STATE, '0') = '0' AND " )
		.append("NVL(B.DELETE_STATE, '0') = '0' AND " )
		.append("A.EQUIPMENT_TYPE_ID = 505 AND ")
		.append("B.PIPELINE_TYPE_ID = 505 AND ")
		.append("B.EQUIPMENT_TYPE_ID = 503 AND ")
		.append("A.EQUIPMENT_ID = B.PIPELINE_ID AND ")
		.append("B.PIPELINE_ID = C.SUB_HOLE_ID AND ")
		.append("B.EQUIPMENT_ID = D.PIPEHOLE_ID AND ")
		.append("D.PIPE_SECT_ID = E.PIPE_SECT_ID ")
		.append(" ORDER BY E.PIPE_SECT_NO,D.A_SEQUENCE ,C.SEQUENCE ");
		
		// The logged text includes the filter values inlined by assembleWhereSection.
		Debug.println(sql.toString());			
		
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
	    try{
			con = this.getConnection();
			ps = con.prepareStatement(sql.toString());
						
			rs = ps.executeQuery();
			
			// Each result row becomes one model object. getInt returns 0 for a SQL NULL, so
			// missing sequences arrive as 0.
			while(rs.next()){
				String strcabletype = rs.getString("CABLE_TYPE");
				String strcableno = rs.getString("CABLE_NO");
				String strOperaTime = rs.getString("OPERATION_TIME");
				String strPipeSectNo = rs.getString("PIPESECT_NO");
				int iPipeHolgSeq = rs.getInt("PIPEHOLE_SEQ");
				int iSubHoleSeq = rs.getInt("SUBHOLE_SEQ");
				// Despite its name, strSubholeSeq carries the SUBHOLE_NO text; the numeric
				// sequence is iSubHoleSeq.
				String strSubholeSeq = rs.getString("SUBHOLE_NO");
				// OPERATION_TYPE 0 and 1 map to two fixed labels, and any other value leaves the
				// label empty. A NULL state reads as 0 through getInt and so gets the first label.
				String strOperaType = "";
				
				if(rs.getInt("OPERATION_TYPE")==0){
					strOperaType ="穿缆";
				}
				else if(rs.getInt("OPERATION_TYPE")==1){
					strOperaType ="收揽";
				}
				
				SubHoleThreadInfoDataModel cable = new SubHoleThreadInfoDataModel(strcabletype,strcableno,strPipeSectNo,iPipeHolgSeq,strSubholeSeq,iSubHoleSeq,strOperaType,strOperaTime);
				list.add(cable);
			}
		}
		catch(SQLException e){
			// The message carries the full SQL text, including inlined filter values.
			throw new DAOSysException(e.getMessage() +" The SQL Is:" + sql.toString());
		}
		finally {
			// Runs whether the query succeeds or throws, and before any paging work, so the
			// connection is released before the list is sliced.
			cleanUp(con,null, ps, rs);
		}
		
		int startIndex = params.getStartIndex();
		int stepSize = params.getStepSize();
		// 0 selects the default page size, -1 returns all rows
		if(stepSize == 0){
			stepSize = 100;
		}
		if(stepSize == -1){
			stepSize = 2147483647;
		}
		// Adding in long avoids int overflow: startIndex 10 with stepSize Integer.MAX_VALUE gives
		// 2147483657, which is capped to 2147483647.
		int end = (int)Math.min((long)startIndex+stepSize, Integer.MAX_VALUE);
		
		// Example: startIndex 200, stepSize 100 and 250 rows give end 300, capped to 250, so rows
		// 200 to 249 are returned.
		if(end > list.size()){
			end = list.size();
		}		
		
		// With 350 rows the same request gives end 300 and the flag is set; this method only ever
		// raises it and never clears it.
		if(list.size() > end){
			params.setHasMore(true);
		}
		// Writing end back lets the caller pass the same params again to get the next page;
		// totalSize is the full unpaged row count.
		params.setStartIndex(end);
		params.setTotalSize(list.size());
		
		// If startIndex is at or past end, nothing is copied and an empty list is returned.
		for(int i= startIndex; i < end;i++){
			returnlist.add(list.get(i));
		}
		return returnlist;
	}
	
	/**
	 * Turns each filter into an SQL fragment followed by " and ". A filter is skipped when its
	 * value is empty or when its property's table is not one of the three aliased tables, and no
	 * filters yields "".
	 */
	private String assembleWhereSection(ParamsModel params){
		String strwheresql = "";
		for (int i =0; i < params.getParamsLenth(); i++){
			SingleParamModel param = params.getParam(i);
			if (!param.Value.equals("")){
				// Runs one extra query per non-empty filter; an empty result from the lookup falls
				// into the skip branch below.
				String tablename = findPropertyTableName(param.PropertyID);
				String column = param.PropertyName;
				String strwhere;
				// The prefixes E, D and C must match the aliases in the FROM clause of
				// findThreadInfo.
				if (tablename.equalsIgnoreCase("PIP_PIPE_SECT")){
					column = "E."+column;
				}
				else if (tablename.equalsIgnoreCase("PIP_PIPEHOLE")){
					column = "D."+column;
				}
				else if (tablename.equalsIgnoreCase("PIP_SUB_HOLE")){
					column = "C."+column;
				}
				else {
					continue;
				}
				// A name must start with a letter and then hold only letters, digits, _, $ or #.
				// The raw name is checked, not the prefixed column.
				if (param.PropertyName == null || !param.PropertyName.matches("[A-Za-z][A-Za-z0-9_$#]*")){
					throw new DAOSysException("Invalid property name: " + param.PropertyName);
				}
				
				// Type 1 values are inlined unquoted and must parse as numbers. Type 4 values are
				// quoted, with each ' doubled, so a'b becomes 'a''b'. Any other type adds no
				// clause.
				if (!(param.Condition.equalsIgnoreCase("MultipleValue"))){
					if (param.Type == 1){
						if (!isComparisonOperator(param.Condition) || !isNumber(param.Value)){
							throw new DAOSysException("Invalid query condition for " + param.PropertyName);
						}
						// Example: column E.X, condition >=, value 3 gives "E.X >= 3 ".
						strwhere = column + " "+param.Condition+" "+param.Value+" ";
						strwheresql = strwheresql + " "+ strwhere + " and ";
					}
					else if (param.Type == 4){
						if (!isComparisonOperator(param.Condition)){
							throw new DAOSysException("Invalid query condition for " + param.PropertyName);
						}
						strwhere = column + " "+param.Condition+" '"+param.Value.replace("'", "''") +"' ";
						strwheresql = strwheresql + " "+ strwhere + " and ";
					}
				}
				else{
					// Value holds '^'-separated groups of three tokens (operator, value, connector);
					// the column name opens each group
					StringTokenizer stz = new StringTokenizer(param.Value,"^");
					// j cycles through 0 (emit the column, consume nothing), 1 (operator), 2
					// (value) and 3 (connector), then returns to 0.
					int j = 0;
					strwhere = "";
					strwhere = strwhere +"(";
					// Trace for type 1 with value "=^5^OR^>^10" and column E.X: the loop builds "(
					// E.X = 5  OR E.X > 10 " and the code after it appends ") and ".
					while (stz.hasMoreTokens()){
						if (j ==0){
							strwhere = strwhere + " " + column;
						}
						else if (j == 2){
							// The value token gets the same numeric or quoting rule as the
							// single-value branch.
							if (param.Type == 1){
								String token = stz.nextToken();
								if (!isNumber(token)){
									throw new DAOSysException("Invalid query condition for " + param.PropertyName);
								}
								strwhere = strwhere +" "+ token+" ";
							}
							if (param.Type == 4){
								strwhere = strwhere + " '"+stz.nextToken().replace("'", "''")+"' ";
							}
						}
						else{
							String token = stz.nextToken();
							// At j == 1 the token must be a comparison operator, and at j == 3 it
							// must be AND or OR.
							if (j == 1 ? !isComparisonOperator(token) : !isConnector(token)){
								throw new DAOSysException("Invalid query condition for " + param.PropertyName);
							}
							strwhere = strwhere + " "+token;
						}
						j ++;
						if (j == 4){
							j = 0;
						}
					}
					// The parentheses keep an OR inside this filter's group so that it cannot
					// combine with the fixed AND conditions that follow.
					strwhere = strwhere + ") and ";
					strwheresql = strwheresql + strwhere;
				}
			}
		}
		return strwheresql;
	}
	/**
	 * Whitespace is collapsed and case ignored before the check, so "not   like" is accepted. The
	 * caller still inlines the original, unnormalized text.
	 */
	private static boolean isComparisonOperator(String op){
		if (op == null){
			return false;
		}
		String s = op.trim().replaceAll("\\s+", " ").toUpperCase();
		return s.equals("=") || s.equals("<>") || s.equals("!=") || s.equals("<") || s.equals(">")
			|| s.equals("<=") || s.equals(">=") || s.equals("LIKE") || s.equals("NOT LIKE");
	}
	/**
	 * Trims the token and compares it without regard to case.
	 */
	private static boolean isConnector(String token){
		String s = token.trim();
		return s.equalsIgnoreCase("AND") || s.equalsIgnoreCase("OR");
	}
	/**
	 * Anything BigDecimal parses after trimming is accepted, such as "-1.5" or "1E3". The caller
	 * inlines the untrimmed value.
	 */
	private static boolean isNumber(String value){
		if (value == null){
			return false;
		}
		try {
			new BigDecimal(value.trim());
			return true;
		}
		catch (NumberFormatException e){
			return false;
		}
	}
	/**
	 * Binds the id as a parameter and reads only the first row. It returns "" when no row matches
	 * and wraps any SQLException with the SQL text.
	 */
	private String findPropertyTableName(int PropertyID){
		String strres = "";
		String sql = "SELECT FIELD_UPDATE_TABLE FROM PUB_OBJECT_PROPERTY WHERE PROPERTY_ID = ?";
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
	    try{
			con = this.getConnection();
			ps = con.prepareStatement(sql);
			
			ps.setInt(1,PropertyID);
			
			rs = ps.executeQuery();
			if(rs.next()){				
				strres = rs.getString("FIELD_UPDATE_TABLE");
			}
		}
		catch(SQLException e){
			throw new DAOSysException(e.getMessage() + " The SQL Is :" + sql.toString());
		}
		finally {
			cleanUp(con,null, ps, rs);
		}
		return strres;
	}	
	
}
