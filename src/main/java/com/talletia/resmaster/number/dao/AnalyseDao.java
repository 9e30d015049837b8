/*
 * Stores and analyses numeric codes in busi_code and the head hierarchy that groups them, using
 * JDBC with the inherited getConnection and cleanUp. getField reads one column of the first row as
 * text, and updateRecord returns an affected-row count. Both log SQL errors through Debug and
 * return a blank or zero instead of throwing, so the higher-level methods report 0 or 1 and test
 * ids by their 24-character length. singleAnalyse and rangeAnalyse check code names against digit
 * rules parsed by justRule and update the codes that match. addNumber builds the internal
 * 10000/1000/100 head levels through getHeadMap before inserting codes, while insertHead, addHead,
 * divideHead and mergeHead edit the busi_code_head tree.
 */
package com.talletia.resmaster.number.dao;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.helpers.NumberConstants;
import com.talletia.resmaster.util.tracer.Debug;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.StringTokenizer;

/**
 * <p>
 * Description: This class is for number analyse
 * </p>
 **/

public class AnalyseDao extends AbstractDAOImpl {
	/**
	 * constructor
	 * 
	 * @throws DAOSysException
	 */
	public AnalyseDao() throws DAOSysException {
		super();
	}
	
	/**
	 * get table field,from any select sql
	 * 
	 * @param selectSql
	 * @param fieldName
	 * @param tye 0 for a string field, 1 for an integer field
	 */
	public String getField(String selectSql, String fieldName, int tye) {
		// Runs the query with no bound values; fieldName is looked up by column label, so the
		// select must name or alias that column.
		return getField(selectSql, fieldName, tye, new Object[0]);
	}

	/**
	 * get table field from a select sql, binding the given values to its placeholders
	 */
	private String getField(String selectSql, String fieldName, int tye, Object[] params) {
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
        // Starts as a single space, not empty, so a failed query or a tye other than 0 or 1
        // returns a blank that callers treat as missing after trim().
        String temp = " ";
		String sql = selectSql;
		Debug.println("==================sql is :" + sql + "==================");
		
		try {
			int i = 0;
			conn = this.getConnection();
			stmt = conn.prepareStatement(sql);
			setParameters(stmt, params);
			rs = stmt.executeQuery();
			// Only the first row matters; any further rows are ignored.
			rs.next();
			//judge the type of field
			if (tye == 0) {
				temp = rs.getString(fieldName);
			} else if (tye == 1) {
				// For an integer column an SQL NULL reads as 0, so this branch yields "0" rather
				// than a blank; callers parse the text back with Integer.parseInt.
				temp = Integer.toString(rs.getInt(fieldName)).trim();
			}
					
		} catch (SQLException e) {
			// The error is only logged, and the method still returns temp.
			Debug.println(NumberConstants.number_error1 + sql + e.getMessage());
		} finally {
			// The connection, statement and result set are released on every path; no callable
			// statement is used here.
			cleanUp(conn, null, stmt, rs);
			conn = null;
			stmt = null;
			rs = null;
		}
		return temp;
	}
	

	/**
	 * Get the ids of the existing numbers in a range
	 * 
	 * @param code_start
	 * @param code_end
	 * @return The code ids found
	 */
	public LinkedList getCodeRangeID(String code_start,String code_end) {
		// Both bounds are parsed as int, so they must be decimal text that fits an int, or
		// NumberFormatException is thrown.
		int start_int = Integer.parseInt(code_start);
		int end_int = Integer.parseInt(code_end);
		String code_id ;
		LinkedList listCode = new LinkedList();
		String sql;
		// The end is exclusive: code_start 100 and code_end 103 check names 100, 101 and 102, with
		// one query each.
		for (int i = start_int ; i < end_int; i++){
				sql = " select code_id from busi_code where code_name = '" + Integer.toString(i).trim()
		    		   + "' and delete_state = '0' ";
				code_id = getField(sql ,"CODE_ID",0) ;
				// An id is kept only at exactly 24 characters, the length getIDSequence produces
				// with a four-digit batch; the blank returned for a missing name is dropped.
				if (code_id.trim().length()==24) listCode.add(code_id);
		       }
				  return listCode ;
	}
	
	
	/**
	 * Batch failure validation
	 * 
	 * @param code_start
	 * @param code_end
	 * @param rule_id
	 * @return 1 if at least half of the range failed validation, otherwise 0
	 */
	public int rangeAnalyse(String code_start,String code_end,
			String rule_id) {
		int start_int = Integer.parseInt(code_start);
		int end_int = Integer.parseInt(code_end);
		String code_id ;
		String sql;
		int singleRes;
		int totalRes = 0;
		// Same exclusive range as getCodeRangeID; only names with an undeleted code are analysed,
		// yet every number in the range counts toward the threshold.
		for (int i = start_int ; i < end_int; i++){
			sql = " select code_id from busi_code where code_name = '" + Integer.toString(i).trim()
	    		   + "' and delete_state = '0' ";
			code_id = getField(sql ,"CODE_ID",0) ;
			if (code_id.trim().length()==24) {
				singleRes = singleAnalyse(code_id,rule_id);
				totalRes = totalRes + singleRes;
			}
		 }
		  
		      // Integer division: 100 to 110 holds 10 numbers, the threshold is 5, and five or
		      // more failures give 1. A one-number range has threshold 0 and so always gives 1.
		      if (totalRes >= (end_int-start_int)/2) return 1;
		      else return  0;
	}	

	/**
	 * Set up failure rules validation record
	 * 
	 * @param code_id
	 * @param rule_id
	 * @return Failure rules successfully validated
	 */
	public int singleAnalyse(String code_id, String rule_id) {
		// Check rule validation pattern
		String sql = " select RULE_CONTENT from busi_code_rule where rule_id = ?"
				+ " and delete_state= '0' ";
		
		// The rule content is the comma-separated condition list that justRule evaluates; a
		// missing or blank rule counts as a failure.
		String temp = getField(sql,"RULE_CONTENT",0, new Object[] { rule_id });
		if (temp.trim().length() == 0) {
			return 1;
		}
		// Query number information
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String sql1 = "";
		String strrule_id = "";
		int grade = 0;

		// Query the number's name and grade
		sql = " select code_name , code_grade , rule_id from busi_code where code_id = ?"
				+ " and delete_state = '0' ";
		Debug.println("==================sql is :" + sql + "==================");
		
		try {
			int i = 0;
			conn = this.getConnection();
			stmt = conn.prepareStatement(sql);
			setParameters(stmt, new Object[] { code_id });
			rs = stmt.executeQuery();
			// If several rows match, the last one wins; with none, grade stays 0 and sql1 stays
			// empty, which justRule pads to eight zeros.
			while (rs.next()){
		        grade = rs.getInt("code_grade");
		        sql1 = rs.getString("code_name");
		        strrule_id =rs.getString("rule_id");	
			}
		} catch (SQLException e) {
			Debug.println(NumberConstants.number_error1 + sql + e.getMessage());
			// A failed number query counts as a failure.
			return 1;
		} finally {
			cleanUp(conn, null, stmt, rs);
			conn = null;
			stmt = null;
			rs = null;
		}

		// According to failure rules validation grade
		sql = " select rule_grade from busi_code_rule where rule_id = ?"
				+ " ";
		// The rule grade is read as an integer, so a NULL grade becomes 0 and disables the check
		// below.
		int analyGrade = Integer.parseInt(getField(sql,"rule_grade",1, new Object[] { rule_id })) ;
		
		
		//Set failure rules validation number
		if (grade > 0 && analyGrade > 0 && analyGrade <= grade) {
			// A number already graded at or above a positive rule grade is left unchanged and
			// counts as passed.
			return 0;
		} else if (justRule(sql1, temp) == 1) {
			int count = 0;
			int rule_grade = analyGrade;
			String str1 = rule_id;
			// MONEY is the last decimal digit of the rule grade times 50: grade 23 gives (23 - 20)
			// * 50 = 150, and grade 185021 gives 1 * 50 = 50.
			count = (rule_grade - rule_grade / 10 * 10) * 50;
			// Grade and money are concatenated as ints, while rule_id and code_id are bound; an
			// update that changes no row is reported as failure 1.
			int i = updateRecord(" update busi_code set rule_id = ?"
					+ " ,CODE_GRADE = " + rule_grade + ", MONEY = "
					+ count + " , time = sysdate " + "where code_id = ? ",
					new Object[] { rule_id, code_id });
			if (i == 0){
				return 1;
			} else {
				return 0;
			}	
		} else {
			// A name that does not meet the rule gets no update and returns 0, the same as a pass.
			return 0;
		}
	}

	
	/**
	 * Failure rule validation
	 * 
	 * @param sql_name
	 * @param rule
	 * @return Validation results
	 */
	private int justRule(String sql_name, String rule) {
		int nreturn;
		// Names longer than eight characters, or rules shorter than three, give 0 without
		// evaluation.
		if (sql_name.trim().length() <= 8 && rule.trim().length() >= 3) {
			// Pad the number to eight digits with leading zeros
			if (sql_name.trim().length() < 8) {
				// Example: name 12345 gains three leading zeros and becomes 00012345.
				int length = (8 - sql_name.trim().length());
		        String head = "0";
				for (int jj = 0; jj < length; jj++) {
					sql_name = head.concat(sql_name);
					}
			}
			int code_value[] = new int[8];
			for (int j = 0; j < 8; j++) {
				// Each character becomes one digit, which getIntvalue reads as A to H for
				// positions 0 to 7; a non-digit character throws NumberFormatException.
				code_value[j] = Integer.parseInt(sql_name.substring(j, j + 1));
			}
			// Tokens are joined by AND: the first failing token returns 0, and 1 is returned only
			// when all pass. A token is an operand, an operator and an operand, then an optional
			// operator and integer, as in A=B, A!=B, A+B=9, A=B+1 or A!=B+1; not-equal is carried
			// as '?'.
			StringTokenizer st = new StringTokenizer(rule, ",");
			String temp;
	        char c1, logic = '\0', operatory = '\0', operatorx = '\0';
			int i1 = 0, i2 = 0, i3 = 0;
			while (st.hasMoreTokens()) {
				temp = st.nextToken().trim();
				char rule1[] = temp.toCharArray();
				// A token needs at least three characters, and four when its second one is !, or
				// the array access throws.
				c1 = rule1[0];
				operatory = rule1[1];
				operatorx = rule1[2];
				logic = '\0';
				i2 = 0;

				if (rule1[1] == '!') {
					operatory = '?';
					operatorx = rule1[3];
				}
				if (rule1.length > 4 && rule1[1] != '!') {
					logic = rule1[3];
					if (logic == '!') {
						// In A+B!=9 the integer starts after the != pair at index 5, and not-equal
						// becomes '?'.
						i2 = Integer.parseInt(temp.substring(5, temp.length()));
						logic = '?';
					} else {
						// In A+B=9 or A=B+1 the integer starts at index 4.
						i2 = Integer.parseInt(temp.substring(4, temp.length()));
					}
				} else if (rule1.length > 4 && rule1[1] == '!') {
					// For A!=B+1 the arithmetic operator sits at index 4 and the integer at index
					// 5.
					logic = rule1[4];
					i2 = Integer.parseInt(temp.substring(5, temp.length()));
				}
				i1 = getIntvalue(c1, code_value);
				i3 = getIntvalue(operatorx, code_value);
				// When the second character is a comparison, any arithmetic applies to the right
				// side, so A=B+1 compares A with B+1. Otherwise it applies to the left side and
				// the trailing operator becomes the comparison, so A+B=9 compares A+B with 9. With
				// no trailing operator, getBinvalue returns its first argument, so A=B compares A
				// with B.
				if (operatory == '=' || operatory == '?' || operatory == '>'
						|| operatory == '<') {
					i2 = getBinvalue(i3, logic, i2);
				} else {
					i1 = getBinvalue(i1, operatory, i3);
					operatory = logic;
				}
				// An operator matched by no case, such as the empty logic left by a token like
				// A+B, lets the token pass.
				nreturn = 1;
				switch (operatory) {
				case '>':
					if (i1 <= i2) {
						nreturn = 0;
					}
					break;
				case '<':
					if (i1 >= i2) {
						nreturn = 0;
					}
					break;
				case '=':
					if (i1 != i2) {
						nreturn = 0;
					}
					break;
				case '?':
					if (i1 == i2) {
						nreturn = 0;
					}
					break;
				}
				if (nreturn == 0) {
					return nreturn;
				}
			}
			return 1;
		}
		return 0;
	}

	/**
	 * Binary symbol conversion to integer
	 * 
	 * @param i1
	 * @param c1
	 * @param i2
	 * @return conversion result
	 */
	private int getBinvalue(int i1, char c1, int i2) {
		int ntmp = 0;
		// Operators other than + - * / return i1 untouched, which is how a token without
		// arithmetic keeps its operand; '/' is integer division and throws ArithmeticException
		// when the divisor is 0.
		switch (c1) {
		case '+':
			return i1 + i2;
		case '-':
			return i1 - i2;
		case '*':
			return i1 * i2;
		case '/':
			return i1 / i2;
		}
		return i1;
	}

	/**
	 * Sign to integer
	 * 
	 * @param c
	 * @param sql_code_value
	 * @return Integer value
	 */
	private int getIntvalue(char c, int sql_code_value[]) {
		int nIntvalue = 0;
		// Letters A to H select the eight padded digits from left to right; any other character
		// yields its char code, so '5' gives 53, not 5.
		switch (c) {
		case 'A':
			nIntvalue = sql_code_value[0];
			break;
		case 'B':
			nIntvalue = sql_code_value[1];
			break;
		case 'C':
			nIntvalue = sql_code_value[2];
			break;
		case 'D':
			nIntvalue = sql_code_value[3];
			break;
		case 'E':
			nIntvalue = sql_code_value[4];
			break;
		case 'F':
			nIntvalue = sql_code_value[5];
			break;
		case 'G':
			nIntvalue = sql_code_value[6];
			break;
		case 'H':
			nIntvalue = sql_code_value[7];
			break;
		default:
			nIntvalue = (int) c;
		}
		return nIntvalue;
	}

	/**
	 * update busi_code information
	 * 
	 * @param sql
	 * @return Update method
	 */
	public int updateRecord(String sql) {
		// Returns the affected row count, or 0 when no row changed or an error was logged.
		return updateRecord(sql, new Object[0]);
	}

	/**
	 * bind the given values to the placeholders of a statement, in order
	 */
	private void setParameters(PreparedStatement stmt, Object[] params) throws SQLException {
		// JDBC indexes are 1-based, so params[0] fills the first ?; the array must match the
		// placeholder count, and a null is bound as a VARCHAR null.
		for (int k = 0; k < params.length; k++) {
			if (params[k] == null) {
				stmt.setNull(k + 1, Types.VARCHAR);
			} else {
				stmt.setObject(k + 1, params[k]);
			}
		}
	}

	/**
	 * update busi_code information, binding the given values to the placeholders of the sql
	 */
	private int updateRecord(String sql, Object[] params) {
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		boolean bool;
		int i = 0;
		try {
			conn = this.getConnection();
			stmt = conn.prepareStatement(sql);
			setParameters(stmt, params);
			bool = true;
			// Many callers require exactly 1 for a single-row change; an error and a zero-row
			// result both return 0, so the two cannot be told apart.
			i = stmt.executeUpdate();
			if (i > 0) {
				Debug.println(NumberConstants.number_error2);
				return i;
			} else {
				Debug.println(NumberConstants.number_error3);
				return 0;
			}
		} catch (SQLException e) {
			Debug.println(NumberConstants.number_error4 + e.getMessage());
			return 0;
		} finally {
			cleanUp(conn, null, stmt, rs);
			conn = null;
			stmt = null;
			rs = null;
		}
	}

	/**
	 * Generate an ID from the given database sequence
	 * 
	 * @param name sequence name
	 * @param batch_num number placed between the prefix and the sequence value
	 * @return "0001" followed by batch_num and the 16 digit sequence value, or an empty string on failure
	 */
	private String getIDSequence(String name, int batch_num) {
		String temp = new String();
		String sql;
		Connection conn = null;
		CallableStatement cstmt = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		// The sequence name is concatenated into the SQL, and the FM0000000000000000 format
		// zero-pads the next value to 16 digits.
		sql = "select TO_CHAR(" + name + ".NEXTVAL,'FM0000000000000000') "
				+ "FROM dual";
		try {
			int i = 0;
			conn = this.getConnection();
			pstmt = conn.prepareStatement(sql);
			rs = pstmt.executeQuery();
			if (rs.next()) {
				temp = rs.getString(1);
			} else {
				temp = "";
			}
		} catch (SQLException e) {
			Debug.println(e.getMessage() + NumberConstants.number_error5 + sql);
			return "";
		} finally {
			cleanUp(conn, cstmt, pstmt, rs);
			conn = null;
			cstmt = null;
			pstmt = null;
			rs = null;
		}
		// A value of any other length gives an empty string. Example: sequence value 42 with batch
		// 6013 gives 0001 + 6013 + 0000000000000042, 24 characters; the four-digit batches used in
		// this class keep ids at the 24 characters tested elsewhere.
		if (temp.length() != 16) {
			return "";
		} else
			return "0001" + Integer.toString(batch_num).trim() + temp;
	}

	
	/**
	 *  Batch number
	 * 
	 * @param code_start
	 * @param code_end
	 * @param code_status
	 * @param code_type
	 * @param code_channel
	 * @param code_grade
	 * @param resType_id
	 * @return 0 success, 1 failure
	 */
	public int addNumber(String code_start, String code_end,
			String code_status, String code_type, String code_channel,String code_grade,
			String resType_id) {
		
		int start_int = Integer.parseInt(code_start);
		int end_int = Integer.parseInt(code_end);
		String code_id = "";
		String code_name = "";

		// Get the code_head number
		HashMap map = getHeadMap(start_int, end_int);
		
		// getHeadMap has already run, so every hundred-level head is in the map before any code is
		// inserted under it.
		String code_head_internal_id = "";
		// Unlike getCodeRangeID, both bounds are included: 100 to 102 inserts 100, 101 and 102.
		for (int i = start_int; i < (end_int + 1); i++) {
			// A sequence value is drawn for every number, including numbers later skipped because
			// they already exist.
			code_id = getIDSequence("SEQ_BUSI_CODE_ID", Integer
					.parseInt(resType_id));

			// Same last-digit formula as singleAnalyse; code_grade 185021 gives 50.
			int money = (Integer.parseInt(code_grade) - Integer.parseInt(code_grade)/10*10) * 50;
			
			// Each code hangs off its hundred-level internal head, so number 1234567 uses key
			// 12345; a key absent from the map makes the bound HEAD_ID the text null through
			// String.valueOf.
			code_head_internal_id=(String)map.get(Integer.toString(i/100).trim());
				
                    // Check the code is exist
			String code_id1= getField(" select code_id from busi_code where code_name = '" 
					                    + Integer.toString(i).trim() + "' and delete_state = '0' and res_type_id = ?","code_id",0, new Object[] { resType_id });
			 // Only numbers with no undeleted code of this resource type are inserted; existing
			 // ones are skipped without error.
			 if (code_id1.trim().length() != 24){
				 //insert into busi_code
				 String sql = " insert into BUSI_CODE " + 
				                "(CODE_ID,CODE_NAME,STATUS,MONEY,CODE_TYPE,TIME,CHANNEL_TYPE,CODE_GRADE,RES_TYPE_ID,HEAD_ID,CODE_NO) values " 
						 + "(?, '" + Integer.toString(i).trim() + "', ?, ?, ?, sysdate, " +
						 		"?, ?, ? , ?," + i + ") ";
		
				 // CODE_NAME and CODE_NO come straight from i; the first failed insert returns 1,
				 // so later numbers are not processed.
				 int number = updateRecord(sql, new Object[] { code_id, code_status, Integer.valueOf(money), code_type,
						 code_channel, code_grade, resType_id, String.valueOf(code_head_internal_id) });
				 if (number == 0) {
					 return 1;
				 }
			  }
		}
		return 0;
	}
	
	

		/**
		 * Get map according to start code
		 * @param start
		 * @param end
		 * @return map
		 */

		private HashMap getHeadMap(int start,int end ){
		
		   	// All three levels share one map keyed by head name as text, and each lower level
		   	// finds its parent by name / 10.
		   	HashMap map = new HashMap();
			// Level 185051 heads cover 10000 numbers each, so the range 1234500 to 1234699 needs
			// head 123.
			int thousend_int = start/10000;
			int hundred_int = end/10000;
			String  head1 = "";
			String  head2 = "";
			String  head_id = "";
			String  sql ;
		
		   	for (int i = thousend_int ; i < (hundred_int+1);i ++){
		   		head1 = getField(" select CODE_HEAD_ID from BUSI_CODE_HEAD_INTERNAL where CODE_HEAD_NAME = '"
		   				         + Integer.toString(i).trim() + "' and HEAD_TYPE = 185051 and delete_state = '0'" , "code_head_id" ,0);
		   		if (head1.trim().length() == 0) {
		   			// A missing head is created with a batch-6999 id, and it enters the map only
		   			// when the insert reports exactly one row.
		   			head_id = getIDSequence("SEQ_BUSI_HEAD_INTERNAL_ID",6999);
		   			 sql = " insert into busi_code_head_internal "  
		   				  + "(CODE_HEAD_ID,CODE_HEAD_NAME,HEAD_TYPE) values ("
		   				  + "'" + head_id + "','" + Integer.toString(i).trim()
		   				  + "', 185051" + " )";
		   			 if (updateRecord(sql) == 1) map.put(Integer.toString(i).trim(),head_id);
		   		}else {
		    		
		   			map.put(Integer.toString(i).trim(),head1);
		   		    }
		   	}
			// Level 185052 heads cover 1000 numbers; the example needs head 1234, whose parent key
			// 123 the loop above filled, so the loops must run in this order.
			int hundend_nt = start/1000;	
			int hundend_nt2 = end/1000;
		
			for (int i = hundend_nt ; i < (hundend_nt2+1);i++){
			 	head1 =  getField(" select CODE_HEAD_ID from BUSI_CODE_HEAD_INTERNAL where CODE_HEAD_NAME = '"
   						                 + Integer.toString(i).trim() + "' and HEAD_TYPE = 185052 and delete_state = '0'" , "code_head_id" ,0);
			   	if (head1.trim().length() == 0) {
			   		head_id = getIDSequence("SEQ_BUSI_HEAD_INTERNAL_ID",6999);
   		
			   		 // A parent absent from the map gives null, which concatenation writes into
			   		 // the SQL as the text null.
			   		 String head4 = (String)map.get(Integer.toString(i/10));
   		
			   		 String sql1 = " insert into busi_code_head_internal " + 
			   		  "(CODE_HEAD_ID,CODE_HEAD_NAME,HEAD_TYPE,SUPER_HEAD_ID) values (" + "'" + head_id + "','" + Integer.toString(i).trim() +
			   		   "', 185052" +","+ "'" + head4 + "' )";
				 
			   		  if (updateRecord(sql1) == 1) map.put(Integer.toString(i).trim(),head_id);
			   	}else {
			    	 
			   		map.put(Integer.toString(i).trim(),head1);
			    	 
			   	}
			}
			// Level 185053 heads cover 100 numbers: the example needs 12345 and 12346, both under
			// 1234. These are the keys addNumber reads.
			int ten_int = start/100;
		    int ten_int1 = end/100;
			
		    for (int i = ten_int ; i < (ten_int1+1); i++){
				 	head1 =  getField(" select CODE_HEAD_ID from BUSI_CODE_HEAD_INTERNAL where CODE_HEAD_NAME = '"
						                   + Integer.toString(i).trim() + "' and HEAD_TYPE = 185053 and delete_state = '0'", "code_head_id",0);
					   	if (head1.trim().length() == 0) {
					   		head_id = getIDSequence("SEQ_BUSI_HEAD_INTERNAL_ID",6999);
		   		
					   		 String head4 = (String)map.get(Integer.toString(i/10));
		   		
							 String sql2 = " insert into busi_code_head_internal " + 
							 "(CODE_HEAD_ID,CODE_HEAD_NAME,HEAD_TYPE,SUPER_HEAD_ID) values (" + "'" + head_id + "','" + Integer.toString(i).trim() + "', 185053" +","+ 
							 "'" + head4 + "' )";
						 
							 if (updateRecord(sql2) == 1) map.put(Integer.toString(i).trim(),head_id);
					   	}else{
					    	 
					   		map.put(Integer.toString(i).trim(),head1);
					   	}
		   	}
			
   return map;
		
}
		
	/**
	 * Add number by  head_id
	 * @param head_id
	 * @return  0 success, 1 failure
	 */
   public int addByHead(String head_id){
		String  str = " select CODE_HEAD_NAME,head_type from busi_code_head where code_head_id = ?";
		// Both reads run the same query, one column each; a missing head leaves a blank that makes
		// Integer.parseInt throw NumberFormatException.
		String  head_type_tem =  getField(str,"head_type",1, new Object[] { head_id });
	    int     head_name =Integer.parseInt(getField(str,"CODE_HEAD_NAME",0, new Object[] { head_id }));
	    int end_name = 0;
	    int start_name = 0;
	    // Each type maps to a block of numbers: type 185052 with name 1234 gives 1234000 to
	    // 1234999, and an unknown type returns 1.
	    switch(Integer.parseInt(head_type_tem)){
		case 185051 :{
			start_name = head_name * 10000 ;
		    end_name = ((head_name + 1) * 10000) - 1 ;
		}break;
        case 185052 :{
        	start_name = head_name * 1000 ;
	        end_name = ((head_name + 1) * 1000) - 1 ;
        }break;
        case 185053 :{
        	start_name = head_name * 100 ;
 	        end_name = ((head_name + 1) * 100) - 1 ;
        }break;	
        default: return 1;
      }
	    // Status, type, channel, grade and resource type are fixed values; resource 6000 also
	    // serves as the id batch, which gives 24-character ids.
	    int number = addNumber(Integer.toString(start_name).trim(),Integer.toString(end_name).trim(),"185031","185001","185041","185021","6000");
	    if (number == 0){
			   return 0;
	    }else return 1;
	}
/**
 * Divide head into 10
 * @param head_id,flag
 * @return 0成功,1失败
 */
   public int divideHead(String head_id,String flag) {
    	int head_name;
    	int head_type;
    	String sql = " select CODE_HEAD_NAME,head_type from busi_code_head where code_head_id = ?";
    	head_type = Integer.parseInt(getField(sql,"head_type",1, new Object[] { head_id }));
        head_name = Integer.parseInt(getField(sql,"CODE_HEAD_NAME",0, new Object[] { head_id }));
        String super_id = "";
        // The 100-number level 185053 has no level below it, so it cannot be divided.
        if (head_type == 185053 ) return 1;
        // A 185051 head with flag 1 gets two levels: head 123 gets children 1230 to 1239 of type
        // 185052, each with ten 185053 children such as 12300 to 12309, 110 heads in all; the
        // first failure returns 1.
        if (head_type == 185051 && flag.trim().equalsIgnoreCase("1")){
       	 for (int i = 0; i < 10; i++) {
                 super_id = insertHead((head_name * 10 + i), head_type + 1, head_id);
                 super_id = super_id.trim();
                 if (super_id.trim().length() != 24) return 1;
                 for (int j = 0; j<10; j++){
               	 if (insertHead(((head_name * 10 + i) * 10 + j), head_type + 2,super_id).trim().length() != 24) return 1; 
                 } 	 
       	 }
        } else {
       	 // Otherwise only ten direct children of type head_type + 1 are built, for example 185052
       	 // head 1234 gets 12340 to 12349.
       	 for (int i = 0; i<10; i++) {
                 if (insertHead((head_name*10 + i), head_type + 1, head_id).trim().length() != 24) return 1;
       	 }
        }
        return 0;
   }
	
   /**
	 * insert one head
	 * @param head_name,head_type,super_id
	 * @return empty a failure, the head id a success
	 */
   private String insertHead(int head_name, int head_type, String super_id){
       String next_id = "";
       String next_sql = "";
       String start_code = "";
       String end_code = "";
       int start_int;
       int end_int;
       // check if the head is exist
       String sql = " select code_head_id from busi_code_head where CODE_HEAD_NAME = '" + Integer.toString(head_name).trim() + "' and delete_state = '0' "
                    + "and head_type = " + Integer.toString(head_type).trim();
       // An undeleted head with this name and type is re-parented and reused; its id is returned
       // only if that update touched exactly one row, and otherwise a new head is inserted below.
       String head_id = getField(sql, "code_head_id", 0);
       if (head_id.trim().length() == 24) {
           if (updateRecord(" update busi_code_head set SUPER_HEAD_ID = ?"
        		   + " where code_head_id = ? ", new Object[] { super_id, head_id }) == 1)
        	   return head_id;
       }
           // New head ids use batch 6013, which gives 24 characters; an empty id ends with an
           // empty result.
           next_id = getIDSequence("SEQ_BUSI_CODE_HEAD_ID",6013);
           if (next_id.trim().length() == 0) return "";
           else {
        	   // CODE_START and CODE_END bound the head's block, e.g. type 185053 name 12345
        	   // covers 1234500 to 1234599; any other type leaves both empty.
        	   switch(head_type){
               case 185051 : {
          		   start_int = head_name * 10000;
          		   end_int = (head_name + 1)*10000 - 1;
          		   start_code = Integer.toString(start_int).trim();
          		   end_code = Integer.toString(end_int).trim();
               }
               break;
               case 185052 : {
              	   start_int = head_name * 1000;
          		   end_int = (head_name + 1)*1000 - 1;
          		   start_code = Integer.toString(start_int).trim();
          		   end_code = Integer.toString(end_int).trim();
                 
               }
               break;
               case 185053 :{
              	 start_int = head_name * 100;
         		 end_int = (head_name + 1)*100 - 1;
         		 start_code = Integer.toString(start_int).trim();
         		 end_code = Integer.toString(end_int).trim();
               }
               break;
        	   }
           } 
           // A head with no parent is inserted without SUPER_HEAD_ID, and the bound parameters
           // below depend on this same test.
           if (super_id.trim().length() == 0) { 
               next_sql = " insert into busi_code_head " + "(CODE_HEAD_ID,CODE_HEAD_NAME,HEAD_TYPE,CODE_START,CODE_END,TIME) values (" + "'" 
        		       + next_id + "', '" + Integer.toString(head_name).trim() + "', " + head_type + " , " + "'" + start_code + "','" + end_code + "', sysdate )";
           } else { 
  	  		 next_sql = " insert into busi_code_head " + "(CODE_HEAD_ID,CODE_HEAD_NAME,HEAD_TYPE,SUPER_HEAD_ID,CODE_START,CODE_END,TIME) values (" + "'" 
  	  		            + next_id + "', '" + Integer.toString(head_name).trim() + "', " + head_type + " , ?, "+ "'" + start_code + "','" + end_code + "', sysdate )";
           } 
           if (updateRecord(next_sql, super_id.trim().length() == 0 ? new Object[0] : new Object[] { super_id }) == 0) return "";
           else return next_id;
	}
	 
    /**
     * Add head;
     * @param head_name,head_type,flag
     * @return 0 success, 1 failure
     */
    public int addHead(String head_name,String head_type,String flag){
    	String sql = " select code_head_id  from busi_code_head where CODE_HEAD_NAME = ? and delete_state = '0' " +
	                 "and head_type = ?";
    	// Name and type are bound as strings.
    	String head_id = getField(sql,"code_head_id",0, new Object[] { head_name, head_type });
        String super_head_name = ""; 
        String super_id = "";
        String head_id1 = "";
        String str2 = "";
        int super_head_type ;
        
        //Is head_name existence? 
    	if (head_id.trim().length() == 24){
    		// For an existing head, flag 1 divides it; any other flag returns 0 with no change.
    		if (flag.trim().equalsIgnoreCase("1")) return divideHead(head_id,"1");
    		else return 0;
    	} 
    	 //get super_head_name
    	 else{
          // The parent sits one level up with one digit fewer: name 1234 of type 185052 looks for
          // 123 of type 185051.
          super_head_name = Integer.toString(Integer.parseInt(head_name)/10).trim();
    	 }
          super_head_type = Integer.parseInt(head_type) - 1;
    	 
          //check if super_head exist?
          str2 = " select code_head_id  from busi_code_head where CODE_HEAD_NAME = '" + super_head_name + "' and delete_state = '0' " +
          "and head_type = " + Integer.toString(super_head_type);
          super_id = getField(str2,"code_head_id",0);                       //super_head_id
              
           // A missing parent does not stop creation; the head is then inserted with no parent.
           if (super_id.trim().length() == 24) head_id1 = insertHead(Integer.parseInt(head_name),Integer.parseInt(head_type),super_id);
           else head_id1 = insertHead(Integer.parseInt(head_name),Integer.parseInt(head_type),"");
            if (head_id1.trim().length() == 24){
            	// The new head can be divided at once; divideHead with flag 1 builds two levels
            	// only below a 185051 head.
            	if (flag.trim().equalsIgnoreCase("1")) return divideHead(head_id1,"1");
            	else return 0;
            }
           else return 1;		
    	}

/**
 * Merge head into only one
 * @param head_id
 * @return    one is failure ; zero is true
 */
    public int mergeHead(String head_id){
    	String str3 = " select super_head_id from busi_code_head where code_head_id = ?"
    	               + " and delete_state = '0'";
    	String super_id = getField(str3,"super_head_id",0, new Object[] { head_id });
    	// Only a head with a 24-character parent id can be merged, so a root head or a missing
    	// head returns 1.
    	if (super_id.trim().length() != 24) return 1;
    	
    	Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String sql = " ";
		String head_id2;

		sql = " select code_head_id from busi_code_head where super_head_id = ?" +
		      " and delete_state = '0'";
		Debug.println("==================sql is :" + sql + "==================");

		try {
			int i = 0;
			conn = this.getConnection();
			stmt = conn.prepareStatement(sql);
			setParameters(stmt, new Object[] { super_id });
			rs = stmt.executeQuery();
			// Every head under the same parent, head_id included, is deleted and its children are
			// lifted to the parent, so one level collapses. The first failure returns 1, and so
			// does a query error.
			while (rs.next()) {
				head_id2 = rs.getString("code_head_id");
				if (head_id2.trim().length() == 24) { if (setMerge(head_id2,super_id) != 0) return 1; }
			}
			return 0;
		} catch (SQLException e) {
			Debug.println(NumberConstants.number_error6 + sql + e.getMessage());
			return 1;
		} finally {
			cleanUp(conn, null, stmt, rs);
			conn = null;
			stmt = null;
			rs = null;
		}
		
    	
    }
    
    /**
     * Deep Merge
     * @param old_id,new _id
     * @return 0 a success ,1 a failure
     */
    private int setMerge(String old_id,String new_id){
    	Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String sql = " ";
		String head_id2;
		int number;

		sql = " select code_head_id from busi_code_head where super_head_id = ? ";
		Debug.println("==================sql is :" + sql + "==================");

		// The head is soft-deleted first by setting delete_state to 1 with a timestamp; anything
		// other than exactly one updated row returns 1 before any child is touched.
		number = updateRecord(" update busi_code_head set delete_state = '1' ,delete_time = sysdate "
				              + "where code_head_id = ? ", new Object[] { old_id });
		if (number != 1) return 1;
		
		try {
			int i = 0;
			conn = this.getConnection();
			stmt = conn.prepareStatement(sql);
			setParameters(stmt, new Object[] { old_id });
			rs = stmt.executeQuery();
			// Children of old_id are moved one by one to new_id whatever their own delete_state;
			// each update must report one row, and the first that does not returns 1.
			while (rs.next()) {
				head_id2 = rs.getString("code_head_id");
				if (head_id2.trim().length() == 24) { 
					if (updateRecord(" update busi_code_head set super_head_id = ? where code_head_id = ? ", new Object[] { new_id, head_id2 }) != 1) return 1; 
				}
			}
			return 0;
		} catch (SQLException e) {
			Debug.println(NumberConstants.number_error7 + sql + e.getMessage());
			return 1;
		} finally {
			cleanUp(conn, null, stmt, rs);
			conn = null;
			stmt = null;
			rs = null;
		}
    }
	
    /**
     * Query number belong the head
     * @param head_id
     * @return one a yes,zero a no
     */
    public int queryNumByHead(String head_id){  	
    	String sql = " select code_head_name  from busi_code_head where code_head_id = ? and delete_state = '0'";
    	// The busi_code_head name links to busi_code_head_internal by name alone, so the first
    	// internal row of any type is used.
    	String head_name = getField(sql,"code_head_name",0, new Object[] { head_id });
        String str = " ";
       
        sql = " select code_head_id, head_type from busi_code_head_internal where code_head_name = ? and delete_state = '0'";
        String internal_head_id = getField(sql,"code_head_id",0, new Object[] { head_name.trim() });
        // No internal head with that name means no numbers, so the result is 0.
        if (internal_head_id.trim().length() == 0) return 0;
        // The same query runs again to read head_type.
        int head_type = Integer.parseInt(getField(sql,"head_type",1, new Object[] { head_name.trim() })) ;
        // addNumber links codes to 100-number heads, so the subquery reaches that level: a 185053
        // head uses itself, a 185052 head its children, and a 185051 head its grandchildren; other
        // types also use the head itself.
        String str1 = "(?)" ;
        if (head_type == 185052) 
        	str1 = "( select code_head_id from busi_code_head_internal " +
        	          "where super_head_id = ?)";
        if (head_type == 185051) 
        	str1 = "(select code_head_id from busi_code_head_internal " +
	                 "where super_head_id in ( select code_head_id from busi_code_head_internal " +
				     "where super_head_id = ?))";
        str = " select code_id from busi_code where head_id in " + str1;
        // Only existence is tested: a first matching code id of 24 characters gives 1, and codes
        // are not filtered by delete_state.
        internal_head_id = getField(str,"code_id",0, new Object[] { internal_head_id });
        if (internal_head_id.trim().length() == 24) return 1;
        else return 0;
    }
	   
  }
