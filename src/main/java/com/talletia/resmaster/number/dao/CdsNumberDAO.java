/*
 * Serves number-resource requests by operation code, running database lookups, reservations, state
 * changes and load queries, and writing results and error text back into the same request object
 * instead of returning values or throwing. cdsInterface switches on the operate type and calls one
 * handler. Each handler opens a connection with getConnection, runs one or more prepared
 * statements, fills the object's list or fields, and releases everything through cleanUp in
 * finally. Number lookups build SQL step by step with a matching list of bind values, then wrap it
 * with getQrySql for the first page or getRadomQrySql for random picks. A Result of "N" marks
 * failure, and cdsInterface skips any object already marked that way.
 */
package com.talletia.resmaster.number.dao;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.number.model.BaseVO;
import com.talletia.resmaster.number.model.CdsNumberReverseVO;
import com.talletia.resmaster.number.model.CdsNumberVO;
import com.talletia.resmaster.number.model.CdsPHSVO;
import com.talletia.resmaster.number.model.CdsResourceVO;
import com.talletia.resmaster.number.model.NumberVO;
import com.talletia.resmaster.util.tracer.Debug;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * 该数据库访问服务类将为CDS提供相关数据操作接口。包括但不限于以下操作： <br>
 * 查询号码资源，选择号码资源，释放号码资源，查询资源负载，更新号码资源状态。
 * <p>
 */

public class CdsNumberDAO extends AbstractDAOImpl{
	/**
	 * Constructor.
	 * 
	 */
	public CdsNumberDAO() {
		
	}

	/**
	 * Routes the object to one handler by its numeric operate type. A code with no case, such as
	 * 1009, falls through the switch and leaves the object untouched. Each handler casts the
	 * object to its own subtype before its try block, so passing the wrong subclass throws
	 * ClassCastException out to the caller.
	 */
	public void cdsInterface(BaseVO vo)
	{
	    if(vo.getResult().equals("N"))    //参数问题不作处理
	        return;
	    // parseInt throws NumberFormatException for a non-numeric operate type, and nothing here
	    // catches it.
	    switch(Integer.parseInt(vo.getOperateType()))
	    {
	        case 1015:
	            this.cdsResourceQuery(vo);
	            break;
	        case 1008:
	            this.cdsNumberQuery(vo);
	            break;
	        case 1002:
	            this.cdsNumReserve(vo);
	            break;
	        case 1016:
	            this.cdsPHSGetStatus(vo);
	            break;
	        case 1017:
	            this.cdsPHSQuery(vo);
	            break;
	        case 1018:
	            this.cdsPHSOccupy(vo);
	            break;
	    }
	  }
	
	/**
	 * CDS接口用，查询号码资源
	 * 号码等级 code_grade
	 */
	public void cdsNumberQuery(BaseVO vo)
	{
	    // The cast and the parseInt calls at the next lines run outside the try. A wrong subtype,
	    // or a non-numeric TeleType, ResultNum or IsRandom, therefore throws to the caller instead
	    // of setting ErrorDesc.
	    CdsNumberVO dVO = (CdsNumberVO)vo;
		String direNo = dVO.getCountyId();
		int resType = Integer.parseInt(dVO.getTeleType()) ;
		String regionCode = dVO.getBogough();
		String  grade_code = dVO.getNumberGrade();
		String codeName_Start = dVO.getStartNumber();
		String cRMCond = dVO.getConditions();
		String codeName_like = dVO.getNumberChar();
		String codeName_End = dVO.getEndNumber();		
		int Num = Integer.parseInt(dVO.getResultNum());
		int picMethod = Integer.parseInt(dVO.getIsRandom() );
		
	    Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		ArrayList<NumberVO> arrayList = new ArrayList<NumberVO>();
        StringBuffer qrySql = new StringBuffer();
		try {
			conn = this.getConnection();
			// The first query maps the county id (dire_no) to the internal dire_id and the
			// has_shlr flag. If no row matches, dire_id stays "" and has_shlr stays "0", so the
			// main query reads code_res and binds "" for the types that filter by direction.
			qrySql.append("select a.dire_id,a.has_shlr from exc_station_direction a where a.dire_no=?");
			qrySql.append(" and a.delete_state='0'");
			stmt = conn.prepareStatement(qrySql.toString());
			stmt.setString(1, direNo);
			rs = stmt.executeQuery();
			String dire_id = "";
			String has_shlr = "0";
			if(rs.next()) {
				dire_id = rs.getString("dire_id");
				has_shlr = rs.getString("has_shlr");
			}
           
			// Closes only the first statement and result set and keeps conn open for the second
			// query. The buffer is then emptied so it can hold the new SQL.
			cleanUp(null, null, stmt, rs);
			qrySql.delete(0, qrySql.length());
			// 查询参数，按占位符顺序排列
			ArrayList<String> params = new ArrayList<String>();
			// params must receive each value in the same branch that appends its "?". The loop
			// near the end binds them as positions 1..n in list order, so a placeholder without a
			// matching add shifts every later bind.
			qrySql.append("select a.code_id,a.code_name,b.code_head_name,e.code,c.desc_china,a.money,a.crm1,");
			qrySql.append("a.crm2,a.crm3,a.crm4,a.crm5,a.crm6,a.crm7,a.crm8,a.crm9,a.crm10,a.crm11,a.crm12 ");
			// Type 6039 reads code_shlr_logic only when the direction's has_shlr is "1"; every
			// other combination reads code_res. Because of the && order, has_shlr is trimmed only
			// for type 6039, and a null column there throws into the catch below.
			if(resType == 6039 && has_shlr.trim().equals("1")){
				qrySql.append(" from code_shlr_logic a,");
			}else{
				qrySql.append(" from code_res a,");
			}
			// The (+) outer joins keep a number row even when its head, region, grade or state row
			// is missing. Those display columns then come back null and buildData copies the
			// nulls.
			qrySql.append(" code_head b,pub_restriction c,code_regioncode d,pub_restriction e " +				
						" where nvl(a.delete_state,'0') = '0' " +
						" and nvl(b.delete_state,'0') = '0' " +
						" and nvl(d.delete_state,'0') = '0' " +
						" and a.code_head_id = b.code_head_id(+) " +
						" and a.regioncode_id = d.regioncode_id(+) " +
						" and a.code_grade = e.serial_no(+)" +
						" and a.opr_state_id = c.serial_no(+) " );

			// resType came from parseInt, so only digits are concatenated into the literal here.
			qrySql.append(" and a.res_type_id ='").append(resType).append("' ");
			
			// The region filter is skipped for types 6002 and 6043. The direction filter below
			// applies only to types outside its five listed values, and the grade filter only to
			// types outside its four, and only when a grade is given.
			if (resType != 6002 && resType != 6043)
			{
				qrySql.append(" and d.regioncode = ? ");
				params.add(regionCode);
			}
			if(resType != 6001 && resType != 6002  && resType != 6042  && resType != 6043 && resType != 6005)
			{				
				qrySql.append(" and a.dire_id = ? ");
				params.add(dire_id);
			}
			
			
			if(resType != 6002 && resType != 6042  && resType != 6043  && resType != 6005)
			{
			  if (grade_code != null && ! grade_code.trim().equals(""))
			  {
			      qrySql.append(" and e.code = ? ");
			      params.add(grade_code);
			  }
			}
			// Both range bounds are inclusive string comparisons on code_name. For example, start
			// "1380" and end "1389" admit "13850001", because '5' sorts before '9'.
			if (codeName_Start != null && ! codeName_Start.trim().equals(""))
			{
	    	      qrySql.append(" and a.code_name >= ? ");
	    	      params.add(codeName_Start);
			}
			if (codeName_End != null && ! codeName_End.trim().equals(""))
			{
	    	      qrySql.append(" and a.code_name <= ? ");
	    	      params.add(codeName_End);
			}
			if ( cRMCond != null && ! cRMCond.trim().equals(""))
			{
				// getCRMCondition prefixes every "crm" with "A.", so conditions can name crm
				// columns without an alias. The result is spliced into the SQL as text, not bound.
				cRMCond = this.getCRMCondition(cRMCond);
				qrySql.append(" and (").append(cRMCond).append(") ");
			}
			if (codeName_like != null && ! codeName_like.trim().equals("") )
			{

				// The pattern is passed unchanged, so the caller supplies its own wildcards, for
				// example "%888".
				qrySql.append(" and a.code_name like ? ");
				params.add(codeName_like);
			}			
			
			//如果没有随机取号分页显示
			if(picMethod == 0)
			{
				// IsRandom 0 sorts by code_name and keeps rows 1..Num through getQrySql with page
				// 1; any other value picks Num rows at random. A Num of 0 or less makes getQrySql
				// return the SQL unwrapped, with no row limit.
				qrySql.append(" order by a.code_name ");
				stmt = conn.prepareStatement(
						this.getQrySql(qrySql.toString(),1,Num));
				System.out.println("sql="+this.getQrySql(qrySql.toString(),1,Num));
			}
			//随机取号
			else
			{
				// No order by is appended on this path, because getRadomQrySql adds its own random
				// ordering inside the wrapper.
				stmt = conn.prepareStatement(
						this.getRadomQrySql(qrySql.toString(),Num));
				System.out.println("sql="+this.getRadomQrySql(qrySql.toString(),Num));
			}
			for (int idx = 0; idx < params.size(); idx++)
				stmt.setString(idx + 1, params.get(idx));
			
			rs = stmt.executeQuery();

			while (rs.next())
			{
				// buildData reads the display columns, and code_id is set separately. RegionCode
				// echoes the request value rather than a database column.
				NumberVO numberVo = this.buildData(rs);
				numberVo.setCodeId(rs.getString("code_id"));
				numberVo.setRegionCode( regionCode);
				arrayList.add(numberVo);
			}
			// An empty result is not marked as a failure here: Result stays unchanged, only
			// ErrorDesc is set, and the empty list is still stored.
			if(arrayList != null && arrayList.isEmpty()== true)
				vo.setErrorDesc("没有查询到符合条件的号码");
			dVO.setList(arrayList);

		} catch(Exception ex){
			// Any failure only copies the exception message into ErrorDesc; Result is not set to
			// "N", unlike the later handlers.
			ex.printStackTrace();
			vo.setErrorDesc(ex.getMessage());
           
		} finally {
		   this.cleanUp(conn, null, stmt, rs);
		}		
	}
	
	/**
	 * CDS接口，查询关口局号码资源
	 */
	public void queryXstGkNumber(BaseVO vo)
	{
	    // Runs the same build-bind-wrap sequence as cdsNumberQuery against code_xst_gk. It always
	    // filters by region and reads only the id and number. No case in cdsInterface reaches this
	    // method.
	    CdsNumberVO dVO = (CdsNumberVO)vo;
		String regionCode = dVO.getBogough();
		String codeName_Start = dVO.getStartNumber();
		String codeName_like = dVO.getNumberChar();
		String codeName_End = dVO.getEndNumber();		
		int Num = Integer.parseInt(dVO.getResultNum());
		int picMethod = Integer.parseInt(dVO.getIsRandom() );
		
	    Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		ArrayList<NumberVO> arrayList = new ArrayList<NumberVO>();
        StringBuffer qrySql = new StringBuffer();
		try {
			conn = this.getConnection();
			// 查询参数，按占位符顺序排列
			ArrayList<String> params = new ArrayList<String>();
			qrySql.append("select a.gk_code_id,a.gk_code ");
			qrySql.append("from code_xst_gk a,code_regioncode b " +				
						" where nvl(a.delete_state,'0') = '0' " +
						" and nvl(b.delete_state,'0') = '0' " +						
						" and a.regioncode_id = b.regioncode_id(+) " );

			qrySql.append(" and b.regioncode = ? ");
			params.add(regionCode);
			 	      
			if (codeName_Start != null && ! codeName_Start.trim().equals(""))
			{
	    	      qrySql.append(" and a.gk_code >= ? ");
	    	      params.add(codeName_Start);
			}
			if (codeName_End != null && ! codeName_End.trim().equals(""))
			{
	    	      qrySql.append(" and a.gk_code <= ? ");
	    	      params.add(codeName_End);
			}
		
			if (codeName_like != null && ! codeName_like.trim().equals("") )
			{
				qrySql.append(" and a.gk_code like ? ");
				params.add(codeName_like);
			}			
			
			//如果没有随机取号分页显示
			if(picMethod == 0)
			{
				qrySql.append(" order by a.gk_code ");
				stmt = conn.prepareStatement(
						this.getQrySql(qrySql.toString(),1,Num));
				System.out.println("sql="+this.getQrySql(qrySql.toString(),1,Num));
			}
			//随机取号
			else
			{
				stmt = conn.prepareStatement(
						this.getRadomQrySql(qrySql.toString(),Num));
				System.out.println("sql="+this.getRadomQrySql(qrySql.toString(),Num));
			}
			for (int idx = 0; idx < params.size(); idx++)
				stmt.setString(idx + 1, params.get(idx));
			
			rs = stmt.executeQuery();

						
			while (rs.next())
			{
				// These rows carry only an id and a number. The remaining fields are filled with
				// empty strings and zero so the list has the same shape as rows from buildData.
				NumberVO numberVo = new NumberVO();
				numberVo.setCodeId(rs.getString("gk_code_id"));
				numberVo.setCodeName(rs.getString("gk_code"));
				numberVo.setRegionCode( regionCode);
				numberVo.setCodeHeadName("");
				numberVo.setCodeGradeName("");
				numberVo.setOprStateChinese("");
				numberVo.setMoney(0.0f);
				numberVo.setCRM1("");
				numberVo.setCRM2("");
				numberVo.setCRM3("");
				numberVo.setCRM4("");
				numberVo.setCRM5("");
				numberVo.setCRM6("");
				numberVo.setCRM7("");
				numberVo.setCRM8("");
				numberVo.setCRM9("");
				numberVo.setCRM10("");
				numberVo.setCRM11("");
				numberVo.setCRM12("");
				
				arrayList.add(numberVo);
			}
			if(arrayList != null && arrayList.isEmpty()== true)
				vo.setErrorDesc("没有查询到符合条件的号码");
			dVO.setList(arrayList);

		} catch(Exception ex){
			ex.printStackTrace();
			vo.setErrorDesc(ex.getMessage());
           
		} finally {
		   this.cleanUp(conn, null, stmt, rs);
		}		
	}
	
	
	
	
//*****************private function************************************

	private NumberVO buildData(ResultSet rs) throws Exception {
		// The column labels must match the select list in cdsNumberQuery: "code" is the grade from
		// alias e and desc_china is the state text from alias c. getFloat returns 0 for a null
		// money.
		NumberVO vo = new NumberVO();
		vo.setCodeName(rs.getString("code_name"));
        vo.setCodeHeadName(rs.getString("code_head_name"));
        vo.setCodeGradeName(rs.getString("code"));
        vo.setOprStateChinese(rs.getString("desc_china"));
		vo.setMoney(rs.getFloat("money"));
		vo.setCRM1(rs.getString("crm1"));
		vo.setCRM2(rs.getString("crm2"));
		vo.setCRM3(rs.getString("crm3"));
		vo.setCRM4(rs.getString("crm4"));
		vo.setCRM5(rs.getString("crm5"));
		vo.setCRM6(rs.getString("crm6"));
		vo.setCRM7(rs.getString("crm7"));
		vo.setCRM8(rs.getString("crm8"));
		vo.setCRM9(rs.getString("crm9"));		
		vo.setCRM10(rs.getString("crm10"));
		vo.setCRM11(rs.getString("crm11"));
		vo.setCRM12(rs.getString("crm12"));

		return vo;

	}

   
	/**
	 * 该方法用于创建一个查询语句，该语句具有分页行为。
	 * 
	 * @param sql
	 *            SQL主体
	 * @param start
	 *            起始记录序号
	 * @param pageSize
	 *            每页记录数量
	 * @return 包含分页查询逻辑的SQL语句
	 */
	private String getQrySql(String sql, int start, int pageSize){
		// Pages by wrapping the query and numbering its rows with rownum after the inner ordering.
		// For example, start 3 and pageSize 20 give startRowNumber 41 and keep rows 41 to 60;
		// start 1 keeps rows 1 to pageSize. If either argument is 0 or less, the SQL is returned
		// unchanged.
		String originalSQL = sql;
		
		if(start>0 && pageSize>0){
			int startRowNumber = (start-1)*pageSize+1;
			
			StringBuffer sqlStr = new StringBuffer("select * from (");
			sqlStr.append("select rownum rowNumber, pagingTable.* from (");
			sqlStr.append(originalSQL);
			sqlStr.append(") pagingTable ) ");
			sqlStr.append("where rowNumber between ").append(startRowNumber).append(" and ").append(startRowNumber+pageSize-1).append(" ");
			
			originalSQL = sqlStr.toString();
		}
		
		return originalSQL;
	}
	/** SQL 查询语句的随机取号条件
	 * 
	 * @param num 随机取号的个数
	 * @return 查询语句
	 */
	private String getRadomQrySql(String sql,int num)
	{
		// Sorts the whole inner result by dbms_random.value and keeps the first num rows, so the
		// inner SQL must not already end in an order by. A num of 0 or less returns no rows,
		// because rownum starts at 1.
		StringBuffer sqlStr = new StringBuffer("select * from (");
		sqlStr.append(sql);
		sqlStr.append(" order by dbms_random.value) where rownum<=")
			  .append(num);
		return sqlStr.toString();
	}
	
	/**
	 * Builds the output by cutting the input after each "crm" and inserting "A." at that match's
	 * index within the cut piece. Tracing "crm1='x' and crm2='y'": the first piece "crm" becomes
	 * "A.crm", the second piece "1='x' and crm" becomes "1='x' and A.crm", and the tail "2='y'" is
	 * appended, giving "A.crm1='x' and A.crm2='y'". The match is case-sensitive, so "CRM1" is left
	 * unchanged.
	 */
	private String getCRMCondition(String str)
	{
		if (str == null || str.trim().equals("") )
			return null;
		String result;
		StringBuffer retVal = new StringBuffer();
		int i = str.indexOf("crm");
		while ( i>=0) 
		{
			result = str.substring(0,i+3);
			   
			str = str.substring(i+3, str.length());
			StringBuffer temp = new StringBuffer(result);
			temp.insert(i, "A.");
			retVal.append(temp.toString());
			i = str.indexOf("crm");
		}
		retVal.append(str);
		return retVal.toString();
	}


	/**
	 * 号码状态管理（1002）
	 * @param vo
	 */ 
	public void cdsNumReserve(BaseVO vo)
	{
		// The cast and the parseInt run before the try, so these failures reach the caller. The
		// method first checks that the number exists. It then reruns the same query with a
		// current-state condition to get the id, updates the state on the matching table, and for
		// deposited numbers also closes the deposit row.
		CdsNumberReverseVO numberVO = (CdsNumberReverseVO)vo;
		int tele_type_id = Integer.parseInt(numberVO.getTeleType());
		String region_id = numberVO.getBogough();
		String phone_num = numberVO.getNumber();
		String state = numberVO.getState();
		String deposition = numberVO.getDepostion();
		
		StringBuffer sqlBf = new StringBuffer("");
		String strCodeId = "";
		Connection conn = null;
		CallableStatement cstmt = null;
		PreparedStatement pstmt=null;
		ResultSet rs = null;
		try{
			conn = this.getConnection();
			// Type 6031 reads code_xst_gk and ignores the deposit flag. Other types read
			// code_shlr_logic (6039) or code_res, and Depostion "Y" limits the search to numbers
			// with an open deposit row while anything else excludes them.
			if (tele_type_id == 6031)
			{
				sqlBf.append( "select a.gk_code_id codeid from code_xst_gk a,code_regioncode b " +
						" where a.regioncode_id=b.regioncode_id " +
						" and nvl(a.delete_state, '0') = '0' and nvl(b.delete_state, '0') = '0' " );
				sqlBf.append( " and a.gk_code = ?").append(" and b.regioncode = ? ");
			}else
			{
				sqlBf.append("select a.code_id codeid from code_regioncode b, " );
				if ( tele_type_id == 6039 )
					sqlBf.append( " code_shlr_logic a ");
				else
					sqlBf.append( " code_res a ");
				sqlBf.append( " where a.regioncode_id = b.regioncode_id and nvl(a.delete_state, '0') = '0' and nvl(b.delete_state, '0') = '0' "
							 +" and  a.res_type_id = ").append(tele_type_id+"");	
				sqlBf.append( " and a.code_name = ?");
				sqlBf.append( " and b.regioncode = ? ");
				if(deposition.equals("Y")){
					sqlBf.append( " and a.code_id in (select c.code_id from code_res_deposit c where c.delete_state='0')");				
				}else{
					sqlBf.append( " and a.code_id not in (select c.code_id from code_res_deposit c where c.delete_state='0')");
				}
			}
			// Both SQL shapes end with exactly two placeholders, number then region code, so the
			// same two binds serve either table.
			pstmt = conn.prepareStatement( sqlBf.toString() );
			pstmt.setString(1, phone_num);
			pstmt.setString(2, region_id);
			Debug.println("The SQL statement to query code id is :"+ sqlBf.toString());
			rs = pstmt.executeQuery();
			// This first run only checks that the number exists in the chosen table under the
			// region and deposit filters.
			if(!rs.next())
			{
				vo.setResult("N");
				vo.setErrorDesc("号码已被删除或没有创建");
			}
			cleanUp(null, null, pstmt, rs);
			// Appends the required current state to the same SQL, which works for any table
			// because every branch aliases it as a. State "01" requires 170001 and later writes
			// 170014; "02" requires 170014 and writes 170001, so the two codes toggle the number
			// between those two values.
			if(state.equalsIgnoreCase("01"))
				sqlBf.append( " and a.opr_state_id ='170001' ");
			else if(state.equalsIgnoreCase("02"))
				sqlBf.append( " and a.opr_state_id ='170014' ");
			else
			{
				vo.setResult("N");
				vo.setErrorDesc("号码状态管理:不合法的号码管理状态\"" +state+"\"");
			}	
			pstmt = conn.prepareStatement( sqlBf.toString() );
			pstmt.setString(1, phone_num);
			pstmt.setString(2, region_id);
			Debug.println("The SQL statement to query code id is :"+ sqlBf.toString());
			rs = pstmt.executeQuery();
			// Both query shapes alias the id as codeid, so it can be read the same way whichever
			// table was searched.
			if(rs.next())
			{
				strCodeId = rs.getString("codeid");
			}
			else
			{
				vo.setResult("N");
				vo.setErrorDesc("号码状态管理:不合法的号码管理状态\"" +state+"\"");				
			}	
			
			// The update targets the table chosen above by type. The new state is written as a
			// literal and the id as a quoted literal.
			StringBuffer sbf = new StringBuffer(" update ");						
			if (tele_type_id == 6031)
			{
				sbf.append(" code_xst_gk ");
				sbf.append("set opr_state_id = ");				
				if(state.equalsIgnoreCase("01"))
					sbf.append("170014");
				else if(state.equalsIgnoreCase("02"))
					sbf.append("170001");
				else
				{
					vo.setResult("N");
					vo.setErrorDesc("号码状态管理:不合法的号码管理状态\"" +state+"\"");
				}	
				sbf.append(" where gk_code_id = '").append(strCodeId).append("' ");
				cleanUp(null, null, pstmt, rs);
				Debug.println("The update statement is :"+ sbf.toString());
				pstmt = conn.prepareStatement( sbf.toString() );
				pstmt.execute();
			}			
			else
			{
			    if ( tele_type_id == 6039 )
			        sbf.append(" code_shlr_logic ");
			    else
			    	sbf.append(" code_res ");
				sbf.append("set opr_state_id = ");				
				if(state.equalsIgnoreCase("01"))
					sbf.append("170014");
				else if(state.equalsIgnoreCase("02"))
					sbf.append("170001");
				else
				{
					vo.setResult("N");
					vo.setErrorDesc("号码状态管理:不合法的号码管理状态\"" +state+"\"");
				}	
				sbf.append( " where code_id = ").append("'"+strCodeId+"' ");
				cleanUp(null, null, pstmt, rs);
				Debug.println("The update statement is :"+ sbf.toString());
				pstmt = conn.prepareStatement( sbf.toString() );
				pstmt.execute();
				// For deposited numbers, the open deposit row for this id is soft-deleted on the
				// same connection, with the database time as delete_time, after the state update.
				if(deposition.equals("Y")){
					cleanUp(null, null, pstmt, null);
					pstmt = conn.prepareStatement("update code_res_deposit set delete_state='1',delete_time=sysdate where code_id='" +strCodeId+"' and delete_state='0'" );
					pstmt.execute();
				}
			}
			// The resolved id is handed back to the caller in the request object.
			numberVO.setNumberId(strCodeId);
        }			
		catch (Exception ex){
			// Any exception sets failure with a fixed message, and the exception's own text is
			// discarded.
			vo.setResult("N");
			vo.setErrorDesc("号码状态管理:函数执行异常");
		}
		finally{
			cleanUp(conn,cstmt,pstmt,rs);
		}
	}

	/**
	 * 查询SIM卡或虚拟号码的状态（1016）
	 * @param vo
	 */
	private void cdsPHSGetStatus(BaseVO vo) 
	{
		// A non-empty SimNum queries the iccid table; otherwise the virtual number is looked up in
		// psnm. Either way the state's desc_china text is returned. SimNum must not be null, since
		// equals is called on it before the try. Only SQLException is caught.
		Connection conn = null;
		PreparedStatement psmt = null;
		ResultSet rs = null;
		StringBuffer sql = new StringBuffer();
		CdsPHSVO dVO = (CdsPHSVO)vo;
		String simNum = dVO.getSimNum();
		String xuniNum = dVO.getXuniNum();
		
		String queryCon = "";
			
		if(!simNum.equals(""))
		{
			sql.append("select b.desc_china cardStatus ");
			sql.append(" from iccid a,pub_restriction b ");
			sql.append("where a.iccid=? and a.opr_state=b.serial_no and a.delete_state='0' ");
			queryCon = simNum;
		}
		else
		{
			sql.append("select b.desc_china cardStatus");
			sql.append(" from psnm a,pub_restriction b ");
			sql.append("where a.psnm=? and a.opr_state=b.serial_no and a.delete_state='0' ");
			queryCon = xuniNum;
		}
		try {
			conn = this.getConnection();		
			psmt = conn.prepareStatement(sql.toString());
			psmt.setString(1, queryCon);
			rs = psmt.executeQuery();	
			if(rs.next())
			{
				dVO.setCardStatus(rs.getString("cardStatus"));
			}
			else
			{
				dVO.setResult("N");
				dVO.setErrorDesc("没有查询到符合条件的号码");
			}
		} catch (SQLException e) {
			dVO.setResult("N");
			dVO.setErrorDesc("系统异常");
		}
		finally
		{
			cleanUp(conn,null,psmt,rs);
		}
	}
	
	/**
	 * 虚拟号码查询（1017）
	 * @param vo
	 */
	
	private void cdsPHSQuery(BaseVO vo)
	{
		Connection conn = null;
		PreparedStatement psmt = null;
		ResultSet rs = null;
		StringBuffer sql = new StringBuffer();
		CdsPHSVO dVO = (CdsPHSVO)vo;
		String xuniNum = dVO.getXuniNum().trim();
		// Lookup by number happens only when the trimmed number is non-blank; otherwise one random
		// row is chosen.
		boolean byNumber = !(xuniNum==null || xuniNum.equals(""));
		
		if(!byNumber)
		{
			//随机取一个号码，状态为闲置
			sql.append("select a.psnm_id psnmId,a.psnm psnm,a.ki ki from ");
			// Random mode shuffles all non-deleted rows in state 170001 (labelled idle in
			// cdsPHSOccupy) and keeps the first, so no placeholder is bound.
			sql.append("(select b.psnm_id,b.psnm,b.ki from psnm b where ");
			sql.append("b.opr_state='170001' ");
			sql.append("and b.delete_state='0' ");
			sql.append("order by dbms_random.value) a where rownum=1");
		}
		else
		{
			sql.append("select a.psnm_id psnmId,a.psnm psnm,a.ki ki from ");
			sql.append("psnm a where a.psnm=?");
			sql.append(" and a.opr_state='170001' ");
			sql.append("and a.delete_state='0' ");
			
		}
		System.out.println(sql.toString());
		try {
			conn = this.getConnection();		
			psmt = conn.prepareStatement(sql.toString());
			if(byNumber)
				psmt.setString(1, xuniNum);
			rs = psmt.executeQuery();	
			// The id, number and ki of the chosen row are written into the request. In random mode
			// this overwrites XuniNum with the picked number.
			if(rs.next())
			{
				String PSNMId = rs.getString("psnmId");
				String PSNM = rs.getString("psnm");
				String KI = rs.getString("ki");	
				dVO.setXuniNumId(PSNMId);
				dVO.setXuniNum(PSNM);
				dVO.setJianquanNum(KI);
			}
			else
			{
				dVO.setResult("N");
				dVO.setErrorDesc("没有查询到符合条件的号码");
			}
		} catch (SQLException e) {
			e.printStackTrace();
			dVO.setResult("N");
			dVO.setErrorDesc("系统异常");
		}
		finally
		{
			cleanUp(conn,null,psmt,rs);
		}
		
	}
	
	/**
	 * 号码预占/解除预占（1018）
	 * @param vo
	 */
	private void cdsPHSOccupy(BaseVO vo)
	{
		// OpType "01" moves a number from idle (170001) to pre-occupied (170002), and "02" moves
		// it back. Any other OpType leaves both state strings empty. Type "01" works on a SIM and
		// its linked virtual number; type "02" works on the virtual number alone. Any other type
		// does nothing and leaves Result unchanged.
		Connection conn = null;
		PreparedStatement psmt = null;
		ResultSet rs = null;
		StringBuffer sql = new StringBuffer();
		CdsPHSVO dVO = (CdsPHSVO)vo;
		String type = dVO.getType();
		String opType = dVO.getOpType();
		String stateFrom = "";
		String stateTo = "";
		if(opType.equals("01"))
		{
			stateFrom = "170001";//闲置
			stateTo = "170002";//预占		
		}
		else if(opType.equals("02"))
		{
			stateFrom = "170002";//预占
			stateTo = "170001";//闲置		
		}
		String simNum = dVO.getSimNum();
		try {
			conn = this.getConnection();	
			if(type.equals("01"))
			{
				// The SIM and its linked psnm row must both be non-deleted and both in stateFrom,
				// so a pair whose states disagree is reported as not found.
				sql.append("select a.iccid_id iccidId,b.psnm_id psnmId,b.psnm psnm ");
				sql.append("from iccid a,psnm b where a.iccid= ? and a.delete_state='0' ");
				sql.append("and a.psnm_id= b.psnm_id and b.delete_state='0'");
				sql.append("and a.opr_state='"+stateFrom+"'");
				sql.append("and b.opr_state='"+stateFrom+"'");
				psmt = conn.prepareStatement(sql.toString());
				psmt.setString(1, simNum);
				rs = psmt.executeQuery();	
				if(rs.next())
				{
					String ICCIDId = rs.getString("iccidId");
					String PSNMId = rs.getString("psnmId");
					String PSNM = rs.getString("psnm");	
					//更新号码状态
					dVO.setSimId(ICCIDId);
					dVO.setXuniNumId(PSNMId);
					dVO.setXuniNum(PSNM);
					
					sql.delete(0, sql.length());
					// The SIM row is updated by its iccid text, and the linked virtual number by
					// the psnm_id just read, both to stateTo.
					sql.append("update iccid a set a.opr_state='"+stateTo+"' where a.iccid= ?");
					cleanUp(null, null, psmt, rs);
					psmt = conn.prepareStatement(sql.toString());
					psmt.setString(1, simNum);	
					psmt.executeUpdate();
					cleanUp(null, null, psmt, null);
					sql.delete(0, sql.length());
					sql.append("update psnm a set a.opr_state='"+stateTo+"' where a.psnm_id= ?");
					psmt = conn.prepareStatement(sql.toString());
					psmt.setString(1, PSNMId);	
					psmt.executeUpdate();
				}
				else
				{
					dVO.setResult("N");
					dVO.setErrorDesc("没有查询到符合条件的号码");
				}
			}
			else if(type.equals("02"))
			{
				String xuniNum = dVO.getXuniNum();
				// Only the virtual number's own state is checked and changed; no SIM row is
				// touched on this path.
				sql.append("select a.psnm_id psnmId from psnm a where a.psnm= ? and a.delete_state='0'");
				sql.append("and a.opr_state='"+stateFrom+"'");
				psmt = conn.prepareStatement(sql.toString());
				psmt.setString(1, xuniNum);
				rs = psmt.executeQuery();	
				if(rs.next())
				{
					String PSNMId = rs.getString("psnmId");
					//更新号码状态
					dVO.setXuniNumId(PSNMId);
					
					sql.delete(0, sql.length());
					sql.append("update psnm a set a.opr_state='"+stateTo+"' where a.psnm_id= ?");
					psmt = conn.prepareStatement(sql.toString());
					psmt.setString(1, PSNMId);	
					psmt.executeUpdate();
				}
				else
				{
					dVO.setResult("N");
					dVO.setErrorDesc("没有查询到符合条件的号码");
				}
			}

		} catch (SQLException e) {
			dVO.setResult("N");
			dVO.setErrorDesc("系统异常");
		}
		finally
		{
			cleanUp(conn,null,psmt,rs);
		}
		
	}
	

	
	/**
	 * 资源负载查询（1015）
	 * @param vo
	 */
	
	private void cdsResourceQuery(BaseVO vo)
	{
		Connection conn = null;
		PreparedStatement psmt = null;
		ResultSet rs = null;
		StringBuffer sql = new StringBuffer();
		
		CdsResourceVO dVO = (CdsResourceVO)vo;
		
		// The innermost query counts the terminals of each junction box, found through resource
		// type 804 under the given service region, grouped by terminal state as n. The middle
		// query copies n into m only for state 170001. The outer query gives free = sum(m) and
		// occupied = sum(n) - sum(m). For example, 30 terminals in 170001 and 10 in other states
		// give 30 free and 40 - 30 = 10 occupied.
		sql.append("select t.eqptype devType,t.jnt_box_no devNo,t.jnt_box_name devName,t.location devAddr,nvl(sum(m),0) portFreeNum,nvl(sum(n),0)-nvl(sum(m),0) portOccupyNum from ");
		sql.append("(select t.jnt_box_no,t.jnt_box_name,t.eqptype,t.location,decode(t.opr_state_id,170001,n) m,t.n from ");
		sql.append("(select c.jnt_box_no,C.jnt_box_name,'分线盒' eqptype,c.location, f.opr_state_id,count(*) n from ");
		sql.append("spc_service_region a,spc_service_region_relation b,cbl_jnt_box c,rme_cnct_shelf d,rme_module e,rme_elec_term f where ");
		sql.append("a.service_region_no=? and a.service_region_id=b.service_region_id ");
		sql.append("and b.res_type_id='804' and b.res_id=c.jnt_box_id and c.jnt_box_id=d.eqp_id and d.shelf_id=e.shelf_id ");
		sql.append("and e.module_id=f.module_id group by c.jnt_box_no,c.jnt_box_name,'分线盒',c.location,f.opr_state_id) t) t ");
		sql.append("group by t.jnt_box_no,t.jnt_box_name,t.eqptype,t.location");
		try
		{
			conn = this.getConnection();		
			psmt = conn.prepareStatement(sql.toString());
			psmt.setString(1, dVO.getAddrCode());
			rs = psmt.executeQuery();	
			
			ArrayList<CdsResourceVO> list = new ArrayList<CdsResourceVO>();	
			while(rs.next())
			{
				CdsResourceVO resVO = new CdsResourceVO();
				String devType = rs.getString("devType");
				String devNo = rs.getString("devNo");
				String devName = rs.getString("devName");
				String devAddr = rs.getString("devAddr");
				String portOccupyNum = rs.getString("portOccupyNum");
				String portFreeNum = rs.getString("portFreeNum");
				
				resVO.setAddrCode(dVO.getAddrCode());
				// devType comes from a constant literal in the SQL, so it is never null when
				// trimmed.
				resVO.setDevType(devType.trim());
				resVO.setDevNo(devNo);
				resVO.setDevName(devName);
				resVO.setDevAddr(devAddr);
				resVO.setPortOccupyNum(portOccupyNum);
				resVO.setPortFreeNum(portFreeNum);
				
				list.add(resVO);
			}
			dVO.setList(list);
			
			// Unlike cdsNumberQuery, an empty result here sets Result to "N".
			if(list == null || list.size() == 0)
			{
				dVO.setResult("N");
				dVO.setErrorDesc("没有查询到符合条件的记录");
			}
			
		} catch (SQLException e) {
			dVO.setResult("N");
			dVO.setErrorDesc("系统异常");
		}
		finally
		{
			cleanUp(conn,null,psmt,rs);
		}
	}	
	
	/**for test*/
	public static void main(String[] arg)
	{
		Debug.println(new NumberDAO().getCodeName("123000",1000L));
	}
}
