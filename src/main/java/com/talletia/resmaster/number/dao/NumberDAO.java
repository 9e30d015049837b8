/*
 * Data access for telephone number resources in an Oracle database (rownum, NVL, dbms_random and
 * (+) joins appear throughout). It covers querying, generating, grading, reserving, binding and
 * releasing numbers, number heads, PHS handset and SIM records, and CDS interface requests. Most
 * methods open their own connection with getConnection from AbstractDAOImpl and hand statements
 * and result sets to cleanUp in finally blocks. A few multi-step operations turn auto-commit off
 * and commit or roll back themselves. Failures usually come back as return codes (-1, null, 0 or
 * an empty string) plus the shared strErrors field, so callers check both. Grading flows from
 * analyseGrade through getCodeGrade into the inserts of generateCodeByHead, which also marks heads
 * and can run the CODE_CLASS rule pass in updateCodeClass.
 */
package com.talletia.resmaster.number.dao;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.helpers.NumberConstants;
import com.talletia.resmaster.number.model.BaseVO;
import com.talletia.resmaster.number.model.CdsMkNumVO;
import com.talletia.resmaster.number.model.CdsPHSVO;
import com.talletia.resmaster.number.model.CdsResourceVO;
import com.talletia.resmaster.number.model.CodeResRuleVO;
import com.talletia.resmaster.number.model.HeadVO;
import com.talletia.resmaster.number.model.NumberInfo;
import com.talletia.resmaster.number.model.NumberPreManageVO;
import com.talletia.resmaster.number.model.NumberVO;
import com.talletia.resmaster.number.model.PHSVO;
import com.talletia.resmaster.system.sequence.dao.SequenceDAO;
import com.talletia.resmaster.system.sequence.dao.SequenceDAOFactory;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;
import com.talletia.resmaster.util.tracer.Debug;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Besides the inherited connection helpers, each instance keeps two results between calls:
 * strErrors, the message left by the last call that set it, and m_iTotalPageNum from the last
 * MarketNumQuery. Read them right after the call that set them, since any later call can overwrite
 * them.
 */
public class NumberDAO extends AbstractDAOImpl
{
    /**
     * Error text for the caller. Methods such as codeResBind and CDS_NumberQuery reset it to an
     * empty string on entry, checkRelation only appends to it, and several failure paths replace
     * it with a generic message.
     */
    private String strErrors;
    
    /**
     * Returns null until some method has assigned strErrors.
     */
    public String getErrorMessage(){return strErrors;}
    
    /**
     * Written only by MarketNumQuery from its count query. It stays 0 until then and keeps the
     * last computed page count afterwards, including when a later query fails before reaching the
     * count.
     */
    private int m_iTotalPageNum = 0;
    
    public int getTotalPageNum(){
        return m_iTotalPageNum;
    }
    
	/*
	 * 查询号码
	 */
	public ArrayList queryNumber(String strResTypeID, ArrayList listCondition) throws SQLException,Exception
	{
		// Builds a SELECT on code_res by joining every entry of listCondition, each a ready SQL
		// predicate, with ' and '. When strResTypeID is '-1' the trailing five-character ' and '
		// is cut off; otherwise res_type_id is added as the only bound parameter. Rows come back
		// flattened into one list of alternating code_id and code_name strings, so two rows give
		// [id1, name1, id2, name2].
		Connection            connection = null;
		PreparedStatement     pstmt = null;
		ResultSet             resultSet = null;
		ArrayList listNumberStateValue = new ArrayList();
		String strSQL = "select code_id,code_name from code_res where ";
		String strCondition = "";
		try
		{
			connection = getConnection();
			
		
			for(int i=0;i<listCondition.size();i++)
				{
					strCondition = (String)listCondition.get(i);
					strSQL = new StringBuffer().append(strSQL).append(strCondition).append(" and ").toString();
				}
			
			// "-1" 表示不限资源类型，去掉末尾的 " and "
			if (strResTypeID.equals("-1"))
			{
				strSQL = strSQL.substring(0,strSQL.length()-5);
			}
			else
			{
					strSQL = new StringBuffer().append(strSQL).append("res_type_id = ?").toString();
			}
			System.out.println(new StringBuffer().append("The SQL is : ").append(strSQL).toString());
			pstmt = connection.prepareStatement(strSQL);
			// Binds only when the placeholder was appended above. The two checks on '-1' must stay
			// in step, or the parameter count will not match the SQL.
			if (!strResTypeID.equals("-1"))
				pstmt.setString(1, strResTypeID);
			resultSet = pstmt.executeQuery();
			while (resultSet.next())
			{
				listNumberStateValue.add(resultSet.getString("code_id"));
				listNumberStateValue.add(resultSet.getString("code_name"));
			}
			connection.close();
		
		}
		catch (Exception e)
		{
		  // Any failure, SQLException included, is rethrown as a plain Exception carrying only the
		  // message, so callers cannot catch SQLException separately.
		  throw new Exception(e.getMessage());
		}
		finally
		{
		   this.cleanUp(connection,null, pstmt, resultSet);                   
		}				
		
		
		return listNumberStateValue;
	}


	/*
	 * 更改号码状态
	 */
	public int updateNuberState(String strOprStateID, ArrayList listNumberID)
	{
		// The result stays -1 whenever an exception is raised, because the catch block leaves it
		// untouched.
		int iNum = -1;
		Connection            connection = null;
		PreparedStatement     pstmt = null;
		
		
		
		// The state id is written into the SQL text as is, without quotes, so it must be a numeric
		// literal. The code ids follow as quoted items in the IN list.
		String strSQL = new StringBuffer().append("update code_res set opr_state_id = ")
										.append(strOprStateID)
										.append(" where code_id in (")
										.toString();
		
		try
		{
			connection = getConnection();	
	
				String strNumberID = "";
				// Each id becomes 'id', followed by a comma that the substring below strips, so
				// ['A','B'] yields code_id in ('A','B').
				for(int j=0;j<listNumberID.size();j++)
				{
					strNumberID = (String)listNumberID.get(j);
					strSQL = new StringBuffer().append(strSQL).append("'").append(strNumberID).append("',").toString();
				}
			// With an empty list this removes the opening parenthesis instead, the statement fails
			// to execute, and -1 is returned.
			strSQL = strSQL.substring(0,strSQL.length()-1);
			strSQL = new StringBuffer().append(strSQL).append(") and nvl(delete_state,'0') = '0'").toString();
			System.out.println(new StringBuffer().append("The SQL is : ").append(strSQL).toString());
			pstmt = connection.prepareStatement(strSQL);
			// Returns the JDBC update count, which covers only rows whose delete_state is null or
			// '0'. Ids that are deleted or unknown add nothing.
			iNum = pstmt.executeUpdate();
		}
		catch (Exception e)
		{

		}
		finally
		{
			this.cleanUp(connection,null, pstmt, null);
		}
				
		
		
		return iNum;
	}
	
	/*
	 * 批量评级
	 */ 
	public ArrayList batchUpdateGrade(ArrayList listGrade){
	    // listGrade holds pairs (code id, number string) and must have even length, since each
	    // step reads index i + 1. The result holds triples (code id, number, outcome). The outcome
	    // is '*' for a blank number, without touching the database; otherwise it is updateGrade's
	    // character, which is itself '*' when the update failed. Null or empty input returns null,
	    // not an empty list.
	    ArrayList listBatchUpdateGradeResult = new ArrayList();
        
	    
	    if(listGrade == null || listGrade.isEmpty())
	        return null;
	    
	    String strGradeName;
	    
        String strCodeId;
	        
	    for(int i = 0;i < listGrade.size();i = i + 2)
	    {
	        
	        strCodeId = (String)listGrade.get(i);
	        
	        strGradeName = (String)listGrade.get(i + 1);
	        
	        listBatchUpdateGradeResult.add(strCodeId);
	        
	        listBatchUpdateGradeResult.add(strGradeName);
	        
	        
	         // trim() makes a number of only spaces count as blank. A null number throws
	         // NullPointerException.
	         if (strGradeName.trim().equals(""))
	                listBatchUpdateGradeResult.add("*");
	         else
	             listBatchUpdateGradeResult.add(this.updateGrade(strCodeId,strGradeName));
	    }
	     return listBatchUpdateGradeResult;
	}
	
	
	/*
	 * 评级
	 */
	public String updateGrade(String strCodeId,String strNumber)
	{
	    // Grades strNumber with analyseGrade and writes the matching integer into
	    // code_res.code_grade for strCodeId. It uses the same character-to-code table as
	    // getCodeGrade, so a change to one table must be copied to the other.
	    char cCodeGrade;
	       
		Connection            connection = null;
		PreparedStatement     pstmt = null;
		
		String strSQL = "update code_res set code_grade = ? where code_id = ? ";
		
	    cCodeGrade =  analyseGrade(strNumber);
		try
		{
			connection = getConnection();
			pstmt = connection.prepareStatement(strSQL);
			// Characters outside the listed cases reach the default and get the same code as '0'.
			switch(cCodeGrade)
		      {
		          case '4':
		            pstmt.setInt(1,60330304);
		            break;
		          case '2':
		            pstmt.setInt(1,60330302);
		            break;
		          case '9':
		            pstmt.setInt(1,60330316) ;
		            break;
		          case '6':
		            pstmt.setInt(1,60330306) ;
		            break;
		          case '1':
		            pstmt.setInt(1,60330301) ;
		            break;
		          case 'a':
		             pstmt.setInt(1,60330309) ;
		             break;
		          case '8':
		            pstmt.setInt(1,60330308) ;
		            break;
		          case '7':
		            pstmt.setInt(1,60330307) ;
		            break;
		          case 'z':
		            pstmt.setInt(1,60330313);
		            break;
		          case 'w':
		            pstmt.setInt(1,60330310);
		            break;
		          case 'y':
		            pstmt.setInt(1,60330312);
		            break;
		          case 'x':
		            pstmt.setInt(1,60330311);
		            break;
		          case '5':
		            pstmt.setInt(1,60330305);
		            break;
		          case '3':
		            pstmt.setInt(1,60330303);
		            break;
		          case '0':
		            pstmt.setInt(1,60330300);
		            break;
		          default:
		            pstmt.setInt(1,60330300);
		            break;
		        }
			pstmt.setString(2,strCodeId);
			pstmt.executeUpdate();
		}
		catch (Exception e)
		{
		    // Only exceptions inside the try end in '*'. analyseGrade runs before the try, so a
		    // non-digit among the last four characters throws out of the method. An update that
		    // matches no row still returns the grade.
		    cCodeGrade = '*';   
		    System.out.print(e.getMessage());
		}
		finally
		{
			this.cleanUp(connection,null, pstmt, null);
		}
			
			
		return String.valueOf(cCodeGrade);
	  
	    
	}
	
	/*
	 * 分析评级
	 */	
	public char analyseGrade(String strNumber)
	{
	    //首先判断号码长度
	    if(strNumber.length() < 4)
	        return '0';
	    
	
	    //解析出整个号码最后四位的数字
	    int iRightLast1 = Integer.parseInt(strNumber.substring(strNumber.length()-1,strNumber.length()));
	    // Reads the last four characters as single digits, named from the right so that
	    // iRightLast1 is the final digit. It tests patterns in a fixed order and the first match
	    // wins, so moving a rule changes grades. A number shorter than four characters returns
	    // '0', and a non-digit among the last four throws NumberFormatException. For example,
	    // 13905678 ends in 5678 and returns 'a'; 12345168 ends in 168 and returns '4'.
	    int iRightLast2 = Integer.parseInt(strNumber.substring(strNumber.length()-2,strNumber.length()-1));
	    int iRightLast3 = Integer.parseInt(strNumber.substring(strNumber.length()-3,strNumber.length()-2));
	    int iRightLast4 = Integer.parseInt(strNumber.substring(strNumber.length()-4,strNumber.length()-3));
	    
	    //解析出整个号码最后四位的字串
	    String strRightChar = strNumber.substring(strNumber.length()-4,strNumber.length());
	    
	
	    //比如当号码最后四位是5678,6789
	    if((iRightLast4 == 5 && iRightLast3 == 6 && iRightLast2 == 7 && iRightLast1 == 8) ||
	       (iRightLast4 == 6 && iRightLast3 == 7 && iRightLast2 == 8 && iRightLast1 == 9))
	        return 'a';
	
	    //比如当号码最后三位是168
	    if(iRightLast3 == 1 && iRightLast2 == 6 && iRightLast1 == 8)
	        return '4';
	    
	    //比如最后四位是AAAA
	    if(iRightLast1 == iRightLast2 && iRightLast2 == iRightLast3 && iRightLast3 == iRightLast4)
	    {
	        // Four equal digits: 6, 9 or 8 give 'a', 4 gives '2', and any other digit gives '1',
	        // so 7777 returns '1'.
	        if(iRightLast1 == 6 || iRightLast1 == 9 || iRightLast1 ==8)
	            return 'a';
	        else if(iRightLast1 == 4)
	        		return '2';
	        		else
	        		    return '1';
	    }
	    
	    //比如最后三位是AAA
	    if(iRightLast1 == iRightLast2 && iRightLast2 == iRightLast3)
	    {
	        // Only the last three digits repeat here. The fourth digit from the right picks the
	        // row and the repeated digit picks the column: 4666 gives '3', 6888 gives '1', 2999
	        // gives '2' and 2111 gives '3'. A repeated 4 is in neither digit list, so such numbers
	        // fall through to the later rules.
	        if(iRightLast4 == 4)
	        {
	            if(iRightLast1 == 6 ||iRightLast1 == 9 ||iRightLast1 == 8)
	                return '3';
	            else if(iRightLast1 == 0 ||iRightLast1 == 1 ||iRightLast1 == 2 ||iRightLast1 == 3 ||iRightLast1 == 5 ||iRightLast1 == 7)
	                    return '4';
	        }
	        else if(iRightLast4 == 6 || iRightLast4 == 9 || iRightLast4 ==8)
	        {
	            if(iRightLast1 == 6 ||iRightLast1 == 9 ||iRightLast1 == 8)
	                return '1';
	            else if(iRightLast1 == 0 ||iRightLast1 == 1 ||iRightLast1 == 2 ||iRightLast1 == 3 ||iRightLast1 == 5 ||iRightLast1 == 7)
	                    return '3';
	        }
	        else
	        {
		            
	            if(iRightLast1 == 6 ||iRightLast1 == 9 ||iRightLast1 == 8)
	                return '2';
	            else if(iRightLast1 == 0 ||iRightLast1 == 1 ||iRightLast1 == 2 ||iRightLast1 == 3 ||iRightLast1 == 5 ||iRightLast1 == 7)
	                    return '3';
	        }
	    }
	    
	    //比如最后两位是AA
	    if(iRightLast1 == iRightLast2)
	    {
	        // The last two digits repeat. When the two before them also repeat (AABB), 1122 gives
	        // '5', 1188 gives '4', 8866 gives '4' and 8822 gives '5'. A 4 as either digit matches
	        // no list and falls through.
	        if(iRightLast3 == iRightLast4)
	        {
	            if(iRightLast4 == 0 || iRightLast4 == 1 || iRightLast4 == 2 
	               || iRightLast4 == 3 || iRightLast4 == 5 || iRightLast4 == 7)
	            {
	                if(iRightLast1 == 0 || iRightLast1 == 1 || iRightLast1 == 2 
	               || iRightLast1 == 3 || iRightLast1 == 5 || iRightLast1 == 7)
	                   return '5';
	                else if(iRightLast1 == 6 ||iRightLast1 == 9 ||iRightLast1 == 8)
	                    return '4';
	                
	            }
	            else if(iRightLast4 == 6 || iRightLast4 == 9 || iRightLast4 == 8)
	            {
	                if(iRightLast1 == 6 || iRightLast1 == 9 || iRightLast1 == 8)
	                    return '4';
	                if(iRightLast1 == 0 || iRightLast1 == 1 || iRightLast1 == 2 
	               	|| iRightLast1 == 3 || iRightLast1 == 5 || iRightLast1 == 7)
	                return '5';
	            }
	        }
	        else if(iRightLast1 == 6 || iRightLast1 == 9 || iRightLast1 == 8)
	        {
	            // Without an AABB pair, a doubled 6, 9 or 8 at the end gives '7' whatever the
	            // third digit is, unless that digit is 4. So 2088 gives '7', while 2488 goes on to
	            // the later rules.
	            if(iRightLast3 == 6 ||iRightLast3 == 9 ||iRightLast3 == 8)
	                return '7';
	            if(iRightLast3 == 0 || iRightLast3 == 1 || iRightLast3 == 2 
		               || iRightLast3 == 3 || iRightLast3 == 5 || iRightLast3 == 7)
	                return '7';
	        }
	    }
	        
	        //比如最后四位是ABAB
	        if(iRightLast1 == iRightLast3 && iRightLast2 == iRightLast4)
	        {
	            // ABAB pattern: 6868 and 1616 give '6', while 6565 and 1313 give '8'. When the
	            // leading digit is 6, 9 or 8, any second digit except 4 returns '8'. When the
	            // leading digit is 4, nothing here matches.
	            if(iRightLast4 == 6 || iRightLast4 == 9 || iRightLast4 == 8 )
	            {
	                if(iRightLast1 == 6 || iRightLast1 == 9 || iRightLast1 == 8)
	                    return '6';
	                if(iRightLast1 != 4)      
	                    return '8';
	            }
	            else if(iRightLast4 == 0 || iRightLast4 == 1 || iRightLast4 == 2 
	                 || iRightLast4 == 3 || iRightLast4 == 5 || iRightLast4 == 7)
	            {
	                if(iRightLast1 == 6 || iRightLast1 == 9 || iRightLast1 == 8)
	                    return '6';
	                else if(iRightLast1 == 0 || iRightLast1 == 1 || iRightLast1 == 2 
	               || iRightLast1 == 3 || iRightLast1 == 5 || iRightLast1 == 7)
	                     return '8';
	            }
	        }
	    // Ascending runs not caught above: 1234, 2345, 3456 and 4567 give '7'. The runs 5678 and
	    // 6789 already returned 'a' at the start.
	    if (strRightChar.equals("1234") ||strRightChar.equals("2345") ||strRightChar.equals("3456") ||strRightChar.equals("4567")) 
	        return '7';
	        
	    // From here on, a 4 near the end gives 'z'. This covers a final 4 (2354), a 4 second from
	    // the end unless the last digit is 4, 0 or 6 (2341), and 47 followed by 7 or 8 in the last
	    // three (2478).
	    if(iRightLast1 == 4)                       
	        return 'z';

	    
	    if(iRightLast2 == 4 && iRightLast1 != 4 && iRightLast1 != 0 && iRightLast1 != 6)
	      {
	        return 'z'; 
	      }  
	       
	      if(iRightLast3 == 4 && iRightLast2 == 7 && (iRightLast1 == 7 || iRightLast1 == 8) )
	      {
	        return 'z';
	      }   

	      // The listed three-digit endings give '9', so 0518 gives '9' through its ending 518. The
	      // endings 123, 678 and 789 are here for numbers that the four-digit checks above do not
	      // catch, such as 0123.
	      if(iRightLast3 == 1 && iRightLast2 == 2 && iRightLast1 == 3 ||
	         iRightLast3 == 6 && iRightLast2 == 7 && iRightLast1 == 8 ||
	         iRightLast3 == 7 && iRightLast2 == 8 && iRightLast1 == 9 ||
	         iRightLast3 == 5 && iRightLast2 == 1 && iRightLast1 == 8 ||
	         iRightLast3 == 5 && iRightLast2 == 6 && iRightLast1 == 8 ||
	         iRightLast3 == 5 && iRightLast2 == 9 && iRightLast1 == 8 ||
	         iRightLast3 == 6 && iRightLast2 == 6 && iRightLast1 == 8 ||
	         iRightLast3 == 8 && iRightLast2 == 1 && iRightLast1 == 8 ||
	         iRightLast3 == 8 && iRightLast2 == 5 && iRightLast1 == 8 ||
	         iRightLast3 == 8 && iRightLast2 == 6 && iRightLast1 == 8 ||
	         iRightLast3 == 8 && iRightLast2 == 9 && iRightLast1 == 8 ||
	         iRightLast3 == 9 && iRightLast2 == 1 && iRightLast1 == 8 ||
	         iRightLast3 == 9 && iRightLast2 == 6 && iRightLast1 == 8 ||
	         iRightLast3 == 9 && iRightLast2 == 9 && iRightLast1 == 8  ) 
	      { 
	        return '9';
	      } 
	    
	    //所有不符合规则的,返回'0'
	    return '0';
	   
	}

	/**
	 * 按号码评级取得对应的等级编码
	 */
	public int getCodeGrade(String s)
    {
    	// Uses the same character-to-code table as the switch in updateGrade but returns the
    	// integer instead of binding it. '0' and any unlisted character both give 60330300.
    	// generateCodeByHead uses this to fill CODE_GRADE for each number it inserts.
    	char cCodeGrade;
    	
    	cCodeGrade =  analyseGrade(s);
      switch(cCodeGrade)
      {
          case '4':
            return 60330304;
          case '2':
            return 60330302;
          case '9':
            return 60330316;
          case '6':
            return 60330306;
          case '1':
            return 60330301;
          case 'a':
            return 60330309;
          case '8':
            return 60330308;
          case '7':
            return 60330307;
          case 'z':
            return 60330313;
          case 'w':
            return 60330310;
          case 'y':
            return 60330312;
          case 'x':
            return 60330311;
          case '5':
            return 60330305;
          case '3':
            return 60330303;
          case '0':
            return 60330300;
        }
        return 60330300;
    }

	/*
	 * 获取指定号码段的长度
	 */ 
	public int getNumberLengthByHeadId(String head_id,int res_type_id)
  {
  	// Returns CODE_LEN of the undeleted head. It gives 0 when the column is null (through NVL),
  	// when no row matches, and when the query throws.
  	Connection        conn = null;
  	PreparedStatement pstmt = null;
    ResultSet         rs = null;
    String sql = "";
    int len = 0;
    try
    {
		    conn = getConnection();		    
			  	 sql=" SELECT NVL(B.CODE_LEN,0) AS LEN FROM CODE_HEAD B WHERE B.CODE_HEAD_ID = ? AND NVL(B.DELETE_STATE,'0')='0' ";
			  pstmt = conn.prepareStatement(sql);
        pstmt.setString(1,head_id);
        rs = pstmt.executeQuery();
        if (rs.next())
        {
            len = rs.getInt("LEN");
        }    
        Debug.println(sql);        
    }
    catch (Exception e)
    {
        Debug.println(e.getMessage());
        e.printStackTrace(); 
    } 	    
    finally 
    {
    	cleanUp(conn,null,pstmt,rs); 
    } 	 
    return len;
	}



/**
 * Returns null both when no undeleted head has this id and when the query fails, so callers cannot
 * tell the two apart. A found row copies each listed column into a new HeadVO. The returns inside
 * the try still run the finally, so cleanUp is reached on every path.
 */
public HeadVO getHeadInfoByHeadId(String HeadId){
    Connection connection = null;
    PreparedStatement pstmt = null;
    ResultSet resultset = null;
    HeadVO head = new HeadVO();
    try{
        connection = getConnection();
        String strSQL = new StringBuffer()
                        .append("SELECT CODE_HEAD_ID,CODE_HEAD_NAME,HEAD_TYPE,")
                        .append("EXCHANGE_ID,SUPER_HEAD_ID,CODE_START,CODE_END,")
                        .append("OPR_STATE_ID,REGIONCODE_ID,DIRE_ID,RES_TYPE_ID,CODE_LEN ")
                        .append(" FROM CODE_HEAD ")
                        .append(" WHERE nvl(DELETE_STATE,'0') = '0' AND CODE_HEAD_ID = ?")
                        .toString();
        pstmt = connection.prepareStatement(strSQL);
        pstmt.setString(1,HeadId);
        System.out.println(new StringBuffer().append("Query Head Info's SQL is :").append(strSQL).toString());
        resultset = pstmt.executeQuery();
        if(resultset.next())
        {
            head.setHeadId(resultset.getString("CODE_HEAD_ID"));
            head.setHeadName(resultset.getString("CODE_HEAD_NAME"));
            head.setHeadType(resultset.getInt("HEAD_TYPE"));
            head.setExchangeId(resultset.getString("EXCHANGE_ID"));
            head.setSuperHeadId(resultset.getString("SUPER_HEAD_ID"));
            head.setStartCode(resultset.getString("CODE_START")); 
            head.setEndCode(resultset.getString("CODE_END"));
            head.setOprStateId(resultset.getInt("OPR_STATE_ID"));
            head.setRegionCodeId(resultset.getString("REGIONCODE_ID"));
            head.setDireId(resultset.getString("DIRE_ID"));
            head.setResTypeId(resultset.getInt("RES_TYPE_ID"));
            head.setCodeLen(resultset.getInt("CODE_LEN"));
        }
        else
        {
            return null;
        }
    }
    catch (Exception e){
        System.out.println(e.getMessage());
        e.printStackTrace();
        return null;
    }
    finally{
        this.cleanUp(connection,null, pstmt, resultset);
    }
    return head;
}

/**
 * Sets the head's opr_state_id. The state is an int written straight into the SQL text, while the
 * head id is bound. Only undeleted heads change, and failures are printed and swallowed, so
 * callers get no signal when the update does not happen.
 */
private void updateCodeHeadState(String HeadId,int State)
{
    Connection connection = null;
    PreparedStatement pstmt = null;
    String strSQL = new StringBuffer()
                .append("update code_head set opr_state_id = ")
                .append(State)
                .append(" where code_head_id = ?")
                .append(" and nvl(delete_state,'0') = '0' ")
                .toString();
    try{
        connection = getConnection();
        System.out.println("更新状态开始");
        System.out.println(new StringBuffer().append("The SQL is : ").append(strSQL).toString());
        pstmt = connection.prepareStatement(strSQL);
        pstmt.setString(1,HeadId);
        pstmt.executeUpdate();
    }
    catch (Exception e){
        System.out.println(e.getMessage());
        e.printStackTrace();
    }
    finally {
        this.cleanUp(connection,null, pstmt, null);
    }
}

  /**
   * Splits a head into ten child heads. It first reloads the parent's attributes from CODE_HEAD
   * into the caller's HeadVO, which changes the argument, and returns null when the head is
   * missing or deleted. It then inserts children named after the parent plus a digit 0 to 9, each
   * with a fresh sequence-service id and SUPER_HEAD_ID set to the parent. If any child was
   * inserted, the parent's state becomes 170003.
   */
  public Collection generateNextHead(HeadVO Head) throws SQLException
  {
  	Collection headList = new ArrayList();
  	Connection connection = null;
  	PreparedStatement pstmt = null;
  	ResultSet resultset = null;
    try
    {
      connection = getConnection();
      pstmt = connection.prepareStatement(new StringBuffer()
                                        .append(" SELECT HEAD_TYPE,EXCHANGE_ID,REGIONCODE_ID,DIRE_ID, RES_TYPE_ID, CODE_LEN ")
                                        .append(" FROM CODE_HEAD ")
				                                .append(" WHERE nvl(DELETE_STATE,'0') ='0' AND CODE_HEAD_ID = ?")
				                               .toString());
      pstmt.setString(1,Head.getHeadId());
      resultset = pstmt.executeQuery();
      if(resultset.next())
      {
          Head.setHeadType(resultset.getInt("HEAD_TYPE"));
          Head.setExchangeId(resultset.getString("EXCHANGE_ID"));
          Head.setRegionCodeId(resultset.getString("REGIONCODE_ID"));
          Head.setDireId(resultset.getString("DIRE_ID"));
          Head.setResTypeId(resultset.getInt("RES_TYPE_ID"));
          Head.setCodeLen(resultset.getInt("CODE_LEN"));
       }
       else
       {return null;}
       // Releases the lookup statement and result set but keeps the connection, which the insert
       // below reuses.
       this.cleanUp(null,null,pstmt,resultset);
       SequenceDAO SeqService = SequenceDAOFactory.getDAO();
       pstmt = connection.prepareStatement("INSERT INTO CODE_HEAD" +
                "(CODE_HEAD_ID,CODE_HEAD_NAME,EXCHANGE_ID,SUPER_HEAD_ID,REGIONCODE_ID,OPR_STATE_ID,DIRE_ID,RES_TYPE_ID,CODE_LEN) " +
                " VALUES" +
                "(?,?,?,?,?,?,?,?,?)");
       for (int i = 0;i < 10;i++)
       {
          try
          {
          HeadVO tempHead = new HeadVO();
          tempHead.setResTypeId(Head.getResTypeId());
         	tempHead.setHeadId(SeqService.getObjectIdBySeqService(tempHead.getResTypeId()));
          // The child name comes from the caller's HeadVO, because the query above does not read
          // CODE_HEAD_NAME; the caller must have set it. Parent 'H1' gives children 'H10' to
          // 'H19'.
          tempHead.setHeadName(new StringBuffer().append(Head.getHeadName()).append(String.valueOf(i)).toString());
          tempHead.setDireId(Head.getDireId());
          tempHead.setExchangeId(Head.getExchangeId());
          tempHead.setRegionCodeId(Head.getRegionCodeId());
          tempHead.setOprStateId(170001);
          tempHead.setSuperHeadId(Head.getHeadId());
          tempHead.setCodeLen(Head.getCodeLen());
          pstmt.setString(1,tempHead.getHeadId());
          pstmt.setString(2,tempHead.getHeadName());
          pstmt.setString(3,tempHead.getExchangeId());
          pstmt.setString(4,tempHead.getSuperHeadId());
          pstmt.setString(5,tempHead.getRegionCodeId());
          pstmt.setInt(6,170001);
          pstmt.setString(7,tempHead.getDireId());
          pstmt.setInt(8,tempHead.getResTypeId());
          pstmt.setInt(9, tempHead.getCodeLen());
          pstmt.execute();
          headList.add(tempHead);
          }
          catch(Exception e)
          {
          	// A failed child insert is logged and skipped, so fewer than ten heads may come back.
          	// The list holds only the children that were inserted.
          	Debug.println(e.getMessage());
          }
        }


    }
    catch (Exception sqle)
    {Debug.println(sqle.getMessage());
    	 sqle.printStackTrace();
       // Setup failures before the loop surface as SQLException with the original message.
       // Failures of single children never reach here.
       throw new SQLException(sqle.getMessage());
    }
    finally 
    {
       this.cleanUp(connection,null, pstmt,resultset);
    }                    
    
    // headList is never null here, so the size test alone decides whether the parent is marked
    // 170003. The marking happens after the connection is released, because updateCodeHeadState
    // opens its own.
    if((headList != null)&&(headList.size()>0))    
    {
    	this.updateCodeHeadState(Head.getHeadId(),170003);
	  }
    return headList;
  }
  
	/**
	 * Adds cNum to the digit string by incrementing the last digit cNum times with decimal carry,
	 * keeping the original length and leading zeros. For example, '1399' with 2 becomes '1400' and
	 * then '1401'. A carry past the first digit throws ArrayIndexOutOfBoundsException, as with
	 * '99' and 1. The work grows linearly with cNum.
	 */
	public  String getCodeName( String number,long cNum){
		
		char phone_num[] = number.toCharArray();
		int i = phone_num.length-1;
		
		// 号码末位逐个加一，逢十进位
		for (long j=0;j<cNum;j++){

			phone_num[i]++;
			while (phone_num[i] > '9'){
				
				phone_num[i]='0';
				i--;
				phone_num[i]++;
			}
			// Resets to the last digit so each step starts again from the units position.
			i=phone_num.length-1;
			
		}
		Debug.println(new StringBuffer().append("Code Name Is :").append(String.valueOf(phone_num)).toString());
		
   return	String.valueOf(phone_num);
	}
	 
  /**
   * Creates cNum numbers StartCode, StartCode + 1, and so on under HeadId, and returns how many
   * were inserted. It returns -2 when the head already has child heads, and -3 when type 6039 is
   * requested and the direction check fails. Types 6000, 6001 and 6059 go to CODE_RES and 6039 to
   * CODE_SHLR_LOGIC; any other type inserts nothing and returns 0. Afterwards the head is marked
   * 170003 if anything was made, and the CODE_CLASS rule pass runs when function 1810057 is
   * configured to 1.
   */
  public long generateCodeByHead(int ResourceTypeID,String HeadId,String OpId,String ResourceType,String StartCode,long cNum
  ) throws SQLException
  {
  	long generateCount = 0;
  	HeadVO HeadInfo = getHeadInfoByHeadId(HeadId);
  	
  	// Every generated number gets the length of StartCode, since getCodeName keeps that length.
  	int iCodeLen = StartCode.length();//号码长度
  	String regioncode_id = "";//归属区号ID
  	String dire_id = "";       //局向ID
  	// A missing head leaves region and direction as empty strings for the inserts below.
  	if(HeadInfo != null)
  	{
  		regioncode_id = HeadInfo.getRegionCodeId();
  		dire_id = HeadInfo.getDireId();
  	}

		// The child check runs before any insert, so a head already split by generateNextHead
		// never receives numbers directly.
		if(this.checkHaveSunHead(HeadId))
  	{
  		 return -2;
  	}
  		 if(ResourceType.equals("6039") && !checkDireSupportLogicCode(dire_id))  //局向不支持逻辑号码
  		 {
  		 	return -3;
  		 }

		        ArrayList ReList = new ArrayList();

		        if((ResourceType.equals("6000")) || 
		          (ResourceType.equals("6001")) ||
		          (ResourceType.equals("6059")))          
	      		 {
	      			
		      		Connection connection = null;
			  			PreparedStatement pstmt = null;
			  			PreparedStatement pstmt_rePhs = null;
			        try
			        {
			          connection = getConnection();
			          pstmt = connection.prepareStatement("INSERT INTO CODE_RES" +
			                   "(CODE_ID,CODE_HEAD_ID,CODE_NAME,CODE_GRADE,RES_TYPE_ID,CODE_LENGTH,REGIONCODE_ID,OPR_STATE_ID,DIRE_ID,CODE_TYPE)" +
			                   "VALUES(?,?,?,?,?,?,?,?,?,?)");
			          pstmt_rePhs = connection.prepareStatement("INSERT INTO CODE_PHS" +
			                    "(CODE_ID)" +
			                    " VALUES(?)");      
			         for(long i = 0; i < cNum ;i++)
			         {
			           
			            try
				            {

			              // A new sequence-service id is taken for each number, keyed by the
			              // numeric resource type.
			              SequenceDAO SeqService = SequenceDAOFactory.getDAO();
			              Debug.println("Begin to get the KeyId...");
			              String keyId = SeqService.getObjectIdBySeqService(Integer.parseInt(ResourceType));
			              Debug.println(new StringBuffer().append("KeyId is :").append(keyId).toString());
			              
			              // Offset i from StartCode: with StartCode '0100' and i = 3 this is
			              // '0103', which getCodeGrade grades before the insert.
			              String phone_name = getCodeName(StartCode,i);
			              int iGrade = this.getCodeGrade(phone_name);
			              
		                  pstmt.setString(1,keyId);		                  
		                  pstmt.setString(2,HeadId);
		                  pstmt.setString(3,phone_name);
		                  pstmt.setInt(4,iGrade);
		                  pstmt.setInt(5,Integer.parseInt(ResourceType));
		                  pstmt.setInt(6,iCodeLen);
		                  pstmt.setString(7,regioncode_id);
		                  pstmt.setInt(8,170001);
		                  pstmt.setString(9,dire_id);
		                  // CODE_TYPE depends on the type: 185001 for 6000, 185002 for 6001, and
		                  // SQL NULL for 6059.
		                  if(ResourceType.equals("6000"))
		                 	pstmt.setInt(10,185001);
		                 else if (ResourceType.equals("6001"))
		                  pstmt.setInt(10,185002);
		                else 
		                  pstmt.setNull(10,Types.INTEGER); 
		                  pstmt.execute();//插入表CODE_RES
		                  
		                  // For 6001 a CODE_PHS row with the same id is also inserted, and the
		                  // number counts only after both inserts succeed. Other types count once
		                  // the CODE_RES insert succeeds.
		                  if(ResourceType.equals("6001"))
			               {
			                pstmt_rePhs.setString(1,keyId);
			                pstmt_rePhs.execute();          
                       generateCount++;
                      
                       ReList.add(keyId);                 
			               }
		                  else
		                  {
		                    generateCount++;
		                    
		                    ReList.add(keyId);                    
                      }
                      
				        }
				        catch(Exception e)
				        {
				        	// A failing number is logged and skipped. The return value can
				        	// therefore be below cNum, and ReList holds only ids whose inserts
				        	// completed.
				        	Debug.println(e.getMessage());                     
				        }
						}
						
						}
						catch (Exception sqle)
		        {
		           throw new SQLException(sqle.getMessage());
		        }
		        finally 
		        {
		           // Both statements are released here, and the connection goes with the second
		           // call.
		           this.cleanUp(null,null, pstmt_rePhs, null);
		        	 this.cleanUp(connection,null, pstmt, null);                   
		        }						     

		
	      		 }

		         
		 
						if(ResourceType.equals("6039"))
						     {
						     	
						     	
						      Connection connection = null;
						      PreparedStatement pstmt = null;
						      try
						      {
						          connection = getConnection();
						          pstmt = connection.prepareStatement("INSERT INTO CODE_SHLR_LOGIC" +
						                   "(CODE_ID,CODE_HEAD_ID,CODE_NAME,CODE_GRADE,RES_TYPE_ID,CODE_LENGTH,REGIONCODE_ID,OPR_STATE_ID,DIRE_ID,CODE_TYPE)" +
						                   "VALUES(?,?,?,?,?,?,?,?,?,?)");                        
					           for(long i = 0; i < cNum ;i++)
						         {
						           
						            try
						            {

	        	              SequenceDAO sqe = SequenceDAOFactory.getDAO();
	          	            String keyId = sqe.getObjectIdBySeqService(Integer.parseInt(ResourceType));
						        	
							      String phone_name = getCodeName(StartCode,i);
						               int iGrade = this.getCodeGrade(phone_name);
											  
				              pstmt.setString(1,keyId);
				              pstmt.setString(2,HeadId);
				              pstmt.setString(3,phone_name);
				              pstmt.setInt(4,iGrade);
				              pstmt.setInt(5,Integer.parseInt(ResourceType));
				              pstmt.setInt(6,iCodeLen);
				              pstmt.setString(7,regioncode_id);
				              pstmt.setInt(8,170001);				              
							       	pstmt.setString(9,dire_id);
							       	// Logic numbers always get CODE_TYPE 185003.
							       	pstmt.setInt(10,185003);
								    pstmt.execute();
							       	generateCount++;	
						      
		                ReList.add(keyId);		
						      }
						        catch(Exception e)
						        {
						        	Debug.println(e.getMessage());
						        }
						        
								}
								
						      }
						      catch (Exception sqle)
						      {
						      	 throw new SQLException(sqle.getMessage());
						      }
						      finally 
						      {
						         this.cleanUp(connection,null, pstmt, null);                   
						      }
						      
						     }	
				// The head is marked 170003 as soon as one number exists, even when some inserts
				// failed.
				if(generateCount >  0)
    		this.updateCodeHeadState(HeadId,170003);

	      // ReList carries the new ids into updateCodeClass, which acts only for types 6000, 6001
	      // and 6039.
	      if(this.haveFunction(1810057) == 1)
	      {
	      	this.updateCodeClass(ResourceType, HeadId, ReList);
	      }		
		 
  	return generateCount;
  }
  /**
   *检查某地址代码簇是否有的子代码簇。
   *
   *@ para:地址代码簇id
   */
  private boolean checkHaveSunHead(String calanId)
  {
      // Returns true when at least one undeleted head names calanId as SUPER_HEAD_ID. A query
      // failure is logged and reported as false, which reads as 'no children'.
      Connection           connection = null;   
      PreparedStatement    pstmt = null;
      ResultSet            rs = null;  
      
  	  try
  	  {
  	  	  String strSQL = "SELECT * FROM CODE_HEAD WHERE NVL(DELETE_STATE,'0') = '0' AND SUPER_HEAD_ID = ?";
  	  	  connection = getConnection();
          pstmt = connection.prepareStatement(strSQL);
          pstmt.setString(1,calanId);
             
          rs = pstmt.executeQuery();  
             
          if(!rs.next()) 
          { 
             return false;
          } 
          else
          {
              return true;
          }
    }
    catch(Exception e)
   { Debug.println(e.getMessage());
     return false;
   }
    finally 
    {
       cleanUp(connection,null,pstmt,rs); 
    }                              
    
  }
  /**
   *检查局向是否支持逻辑号。
   *
   *@ para:局向id
   */  
    private boolean checkDireSupportLogicCode(String direId)
    {
        // True only when the undeleted direction row exists and HAS_SHLR equals 1. A missing row,
        // any other value (getInt reads SQL NULL as 0) and a query failure all give false.
        Connection           connection = null;   
        PreparedStatement    pstmt = null;
        ResultSet            rs = null;  
        
  	  try
  	  {
  	  	  String strSQL = "SELECT HAS_SHLR FROM EXC_STATION_DIRECTION WHERE NVL(DELETE_STATE,'0') = '0' AND DIRE_ID = ?";
  	  	  connection = getConnection();
          pstmt = connection.prepareStatement(strSQL);
          pstmt.setString(1,direId);
             
          rs = pstmt.executeQuery();  
             
          if(!rs.next()) 
          { 
             return false;
          }
          else 
          {
              if (rs.getInt("HAS_SHLR") != 1)  return false;
              else return true;
          } 
      }
      catch(Exception e)
      { Debug.println(e.getMessage());
       return false;
     }
      finally 
      {
         cleanUp(connection,null,pstmt,rs); 
      }          
    
    }
    
    /**
     * Left-pads str with '0' up to length characters, so ('42', 5) gives '00042'. A string already
     * that long or longer comes back unchanged.
     */
    private String expendString(String str,int length)
    {
    	StringBuffer strReturn = new StringBuffer(str);
    	for(int i=0;i<length-str.length();i++)
    	{
    		strReturn.insert(0,"0");
    	}
    	return strReturn.toString();
    }
    
    /**
     * Doubles every single quote so the value can sit inside a quoted SQL literal, turning O'Neil
     * into O''Neil. Callers add the surrounding quotes themselves. Null passes through as null.
     */
    private String escapeSql(String s)
    {
    	return s == null ? null : s.replaceAll("'", "''");
    }
    
    /**
     *保存小灵通机身码、SIM卡数据，并关联到对应的号码
     */
     public boolean SavePHSData(Collection PHSData) throws Exception	
     {
         /******返回值******/
        boolean bReturn = true;
        /*******Jdbc变量*****/
        Connection           connection = null;   
        // Stores handset and SIM records in one transaction. For each PHSVO it inserts a PSNM row
        // and an ICCID row linked to it. When an MSISDN is given, it also points the matching 6001
        // number's CODE_PHS row at both new ids. The batch commits only after every element
        // succeeds; any failure rolls everything back and rethrows as a plain Exception with the
        // message, so the method returns true or throws, never false.
        PreparedStatement    pstmt = null;
        PreparedStatement    pstmt_phs1 = null;
        PreparedStatement    pstmt_phs2 = null;
        ResultSet            rs = null;  
  
        String strSQL_psnm = "INSERT INTO PSNM(PSNM_ID,PSNM) VALUES(?,?)";
        String strSQL_iccid = "INSERT INTO ICCID(ICCID_ID,PSNM_ID,ICCID,PIN,UCHV1,ADM,VendorCode) VALUES(?,?,?,?,?,?,?)";
        String strSQL_phs2 = "UPDATE CODE_PHS A SET A.ICCID_ID = ?, A.PSNM_ID = ? WHERE NVL(A.DELETE_STATE, '0') = '0' AND A.CODE_ID " +
        		"IN (SELECT B.CODE_ID FROM CODE_RES B WHERE B.CODE_NAME = ? AND B.RES_TYPE_ID = 6001" +
        		" AND NVL(B.DELETE_STATE, '0') = '0')";
        
	    try
	    {
                 /*******开始初始化******/
            SequenceDAO SeqService = SequenceDAOFactory.getDAO();

            connection = this.getConnection();
            // Auto-commit is turned off so the whole batch commits or rolls back together.
            connection.setAutoCommit(false);
             /*******完毕初始化******/            
    
            Iterator ts = PHSData.iterator();
            PHSVO one_data;
            while(ts.hasNext())
            {   
                one_data = (PHSVO)ts.next();  
                
                String PSNM = one_data.getPSNM();//获取机身码信息
                String ICCID = one_data.getICCID();//获取SIM卡信息
                String UCHV1 = one_data.getUCHV1();//获取PIN1
                String ADM = one_data.getADM();//获取PIN2:ADM                

                String user_pass = one_data.getUserPass();//获取用户密码
                String PhoneCode = one_data.getMSISDN();//获取用户号码
                String VendorCode = one_data.getVendorCode();//手机卡供应商厂家
                
                // Ids come from the sequence service, keyed 6012 for PSNM and 6011 for ICCID. The
                // PSNM id is taken first because the ICCID row refers to it.
                String psnmid = SeqService.getObjectIdBySeqService(6012);//首先生成机身码的主键
                
                // The statement from the previous element is handed to cleanUp before a new one is
                // prepared for this element.
                cleanUp(null,null,pstmt,null);
                pstmt = connection.prepareStatement(strSQL_psnm);
                
                pstmt.setString(1,psnmid);
                pstmt.setString(2,PSNM);
                
                pstmt.execute();//PSNM表存好 
                
                String iccid_id = SeqService.getObjectIdBySeqService(6011);//生成SIM卡的ID
                
                cleanUp(null,null,pstmt_phs1,null);
                pstmt_phs1 = connection.prepareStatement(strSQL_iccid);
                
                pstmt_phs1.setString(1,iccid_id);
                pstmt_phs1.setString(2,psnmid);
                pstmt_phs1.setString(3,ICCID);
	            // The user password, PIN1 and ADM are parsed as integers into the PIN, UCHV1 and
	            // ADM columns. Blank or null values become SQL NULL. A non-numeric value throws
	            // NumberFormatException, which rolls back the batch.
	            if(user_pass != null && !user_pass.equals(""))
	            {
                    pstmt_phs1.setInt(4,Integer.parseInt(user_pass));
                }
                else
                {
                	pstmt_phs1.setNull(4,Types.INTEGER);
                }	              
                if(UCHV1 != null && !UCHV1.equals(""))
	            {
                    pstmt_phs1.setInt(5,Integer.parseInt(UCHV1));
                }
                else
                {
                	pstmt_phs1.setNull(5,Types.INTEGER);
                }                
                if(ADM != null && !ADM.equals(""))
	            {
                    pstmt_phs1.setInt(6,Integer.parseInt(ADM));
                }
                else
                {
                	pstmt_phs1.setNull(6,Types.INTEGER);
                }
                pstmt_phs1.setString(7,VendorCode);
                
                pstmt_phs1.execute();//ICCID表存好
                
                if(PhoneCode != null && !PhoneCode.equals("")) 
                {   
                    //如果用户给出的有号码就将号码、ICCID、PSNMID存到PHS表去
                    cleanUp(null,null,pstmt_phs2,null);
                    pstmt_phs2 = connection.prepareStatement(strSQL_phs2);	
                	
                    pstmt_phs2.setString(1,iccid_id);
                	pstmt_phs2.setString(2,psnmid);
                	pstmt_phs2.setString(3,PhoneCode);                	
                	
                    // Exactly one CODE_PHS row must change. Zero rows (no undeleted 6001 number
                    // with that name) and several rows both roll back the batch and abort.
                    if(pstmt_phs2.executeUpdate() != 1)
                    {
                    	connection.rollback();
                    	bReturn = false;                    	
                        throw new Exception("Havn't find the corresponding PHS code,rollback... File operate failed!");
                    }
	            }
            }//while
            connection.commit();
      
	    }//try	
        catch(Exception ex)
        {
        	connection.rollback();
        	bReturn = false;
            throw new Exception(ex.getMessage());                      
        }
        finally
        {
            cleanUp(connection,null,pstmt,rs);
            cleanUp(null,null,pstmt_phs1,null);
            cleanUp(null,null,pstmt_phs2,null);
        } 
       return bReturn;
     }//save      
     
    /****************************************************checkRelation()*****************************************************
     * 功能描述：号码关系是否已经存在判断。
     * 输入参数：int stat - 关系类型编码;String insidename - 号码A；String insidetype - 号码A类型号；String outsidename - 号码Z；String outsidetype - 号码Z类型号
     * 输出参数：boolean - 号码关系已存在，true，否者，false
     ******************************************************************************************************************/
     public boolean checkRelation(int stat,String insidename,String insidetype,String outsidename,String outsidetype)
     {
        // True when an undeleted CODE_RES_RELATION row matches all five keys. Both type arguments
        // are parsed as integers. A non-numeric type or a query error is logged, appended to
        // strErrors, and reported as false, the same as 'not found'.
        Connection            connection = null;
        PreparedStatement     pstmt = null;
        ResultSet             rs = null;

   
        String strSQL = " SELECT A.RELATION_TYPE "
 			  		  + " FROM CODE_RES_RELATION A "
			  		  + " WHERE A.RELATION_TYPE = ? "
			  		  + " AND A.A_RES_ID = ? "
			  		  + " AND A.A_RES_TYPE_ID = ? "
			  		  + " AND A.Z_RES_ID = ? "
			  		  + " AND A.Z_RES_TYPE_ID = ? "
			  		  + " AND NVL(A.DELETE_STATE, '0') = '0' ";
  
        try
        {

		    connection = getConnection();            

		    pstmt = connection.prepareStatement(strSQL);            

		    pstmt.setInt(1, stat);
		    pstmt.setString(2, insidename);
		    pstmt.setInt(3, Integer.parseInt(insidetype));
		    pstmt.setString(4, outsidename);
		    pstmt.setInt(5, Integer.parseInt(outsidetype));

		    rs = pstmt.executeQuery();

		    if (!rs.next())
		    {
			    return false;
		    }

		    return true;
    
         }
         catch (Exception e)
         {
             Debug.println(e.getMessage());
             // Appends rather than replaces, which is why codeResBind clears strErrors before
             // calling this in a loop.
             strErrors = new StringBuffer().append(strErrors).append(e.getMessage()).toString();
             return false;
         }
		 finally 
		 {
			 this.cleanUp(connection,null,pstmt,rs);
		 }
    
     } 


    /****************************************************codeResBind()*****************************************************
     * 功能描述：号码与资源绑定动作。
     * 输入参数：int stat - 关系类型编码;String insidename - 号码A；String insidetype - 号码A类型号；ArrayList listOut - 号码Z，号码Z类型的对排列
     * 输出参数：int - -1,错误，其他数字，成功绑定的数量
     ******************************************************************************************************************/
     public int codeResBind(int stat,String insidename,String insidetype,ArrayList listOut)
     {
    
        // listOut holds pairs (Z resource id, Z type) in order. Each pair without an existing
        // relation is inserted with relation type stat against insidename and insidetype, and the
        // return value counts the inserts. Pairs already related are skipped silently. A blank A
        // side or an empty list returns -1 with nothing done.
        int iReturn = 0;            
        strErrors = "";

        if(insidename != null && !insidename.trim().equals("")
           && insidetype != null && !insidetype.trim().equals("")
           && listOut != null && !listOut.isEmpty())
        {
            Connection            connection = null;
            PreparedStatement     pstmt = null;
            ResultSet             rs = null;
            try
            {
       
	 
		         String strSQL = "INSERT INTO CODE_RES_RELATION"
					    + "(RELATION_TYPE,A_RES_ID,A_RES_TYPE_ID,Z_RES_ID,Z_RES_TYPE_ID)"
					    + "VALUES(?,?,?,?,?)";

                connection = getConnection();
          
                pstmt = connection.prepareStatement(strSQL);
   
                String strOutName;
                String strOutTypeName;
            
                for(int i = 0;i < listOut.size(); i +=2 )			
                {
	                strOutName = (String)listOut.get(i);
	                strOutTypeName = (String)listOut.get(i+1);            

	                // Failures for one pair are collected in strErrors and the loop continues.
	                // Because checkRelation reports its own errors as false, an insert is still
	                // attempted for that pair.
	                try
	                {
		                // checkRelation opens its own connection for each pair, separate from the
		                // one holding the insert statement.
		                if(!this.checkRelation(stat,insidename,insidetype,strOutName,strOutTypeName)) 
		                {
			                pstmt.setInt(1,stat);
			                pstmt.setString(2,insidename);
			 	            pstmt.setInt(3,Integer.parseInt(insidetype));
				            pstmt.setString(4,strOutName);
				            pstmt.setInt(5,Integer.parseInt(strOutTypeName));

			                pstmt.execute(); 
                    	    iReturn++;
			                
			            }
		            }
		            catch(Exception e)
		            {
		                Debug.println(e.getMessage());
		                strErrors = new StringBuffer().append(strErrors).append(e.getMessage()).toString();
		            }
	            }
        	}
            catch(Exception e)
            {
                // Reached when the connection or statement cannot be set up, or when an odd-length
                // listOut makes get(i + 1) fail outside the inner try. The count of inserts made
                // so far is returned.
                Debug.println(e.getMessage());
                strErrors = new StringBuffer().append(strErrors).append(e.getMessage()).toString();
                return iReturn;            
            }
            finally 
            {
                cleanUp(connection,null,pstmt,rs); 
            }
        
        
         }
         else
         {
            iReturn = -1;
         }
    
        return iReturn;
    
     } 

    /****************************************************codeResUnBind()*****************************************************
     * 功能描述：号码资源解除绑定。
     * 输入参数：int stat - 关系类型编码;String insidename - 号码A；String insidetype - 号码A类型号；ArrayList listOut - 号码Z，号码Z类型的对排列
     * 输出参数：int - -1,错误，其他数字，处理的数量
     ******************************************************************************************************************/
     public int codeResUnBind(int stat,String insidename,String insidetype,ArrayList listOut)
     {
 
        // Soft-deletes relations by setting DELETE_STATE '1' and DELETE_TIME for each (Z id, Z
        // type) pair in listOut. The count grows once for each statement that executes, whether or
        // not a row matched, so a pair with no active relation still counts. Blank input returns
        // -1.
        int iReturn = 0;
        strErrors = "";

        if(insidename != null && !insidename.trim().equals("")
           && insidetype != null && !insidetype.trim().equals("")
           && listOut != null && !listOut.isEmpty())
        {
            Connection            connection = null;
            PreparedStatement     pstmt = null;
            ResultSet             rs = null;
	   
            try
            {

		        String strSQL = " UPDATE CODE_RES_RELATION A "
				            + " SET A.DELETE_STATE = '1', A.DELETE_TIME = SYSDATE "
				  		    + " WHERE A.RELATION_TYPE = ? "
					    	+ " AND A.A_RES_ID = ? "
					    	+ " AND A.A_RES_TYPE_ID = ? "
					    	+ " AND A.Z_RES_ID = ? "
					    	+ " AND A.Z_RES_TYPE_ID = ? "
				    	    + " AND NVL(A.DELETE_STATE, '0') = '0' ";              
    
                connection = getConnection();
          
                pstmt = connection.prepareStatement(strSQL);
    
                String strOutName;
                String strOutTypeName;
            
                for(int i = 0;i < listOut.size(); i +=2 )			
                {
	                strOutName = (String)listOut.get(i);
	                strOutTypeName = (String)listOut.get(i+1);            

		            try
		            {
			            pstmt.setInt(1,stat);
		                pstmt.setString(2,insidename);
		 	            pstmt.setInt(3,Integer.parseInt(insidetype));
		   	            pstmt.setString(4,strOutName);
			            pstmt.setInt(5,Integer.parseInt(strOutTypeName));
    
			            pstmt.executeUpdate(); 
                        iReturn++;   
		            }
		            catch(Exception e)
		            {
		                Debug.println(e.getMessage());
		                strErrors = new StringBuffer().append(strErrors).append(e.getMessage()).toString();
		            }
                }
            }
             catch(Exception e)
             {
                Debug.println(e.getMessage());
                strErrors = new StringBuffer().append(strErrors).append(e.getMessage()).toString();
                // As in codeResBind, setup failures and an odd-length list end here and return the
                // count so far.
                return iReturn;            
            }
            finally 
		    {
		        cleanUp(connection,null,pstmt,rs); 
		    }
        }
        else
        {
           iReturn = -1;
        }
        return iReturn;
         
     } 

    /****************************************************logicCodeBindToPhyCode()*****************************************************
     * 功能描述：逻辑号码绑定到物理号码。
     * 输入参数：String logic_code_id - 逻辑号码；String phy_code_id - 物理号码
     * 输出参数：int - -1,错误，其他数字，成功绑定的数量
     * （保存到的表中的DELETE_STATE默认为0,表示被选择）
     ******************************************************************************************************************/ 
    public int logicCodeBindToPhyCode( String logic_code_id, String phy_code_id)
    {
	    // Inserts one SHLR_PHY_LOG row linking the physical number id (CODE_ID) to the logic
	    // number id, with DELETE_STATE '0'. Returns 1 on success and -1 for a blank argument or
	    // any failure, with the message in strErrors. No check is made for an existing link.
	    int iResult = 0;
	    strErrors="";
	    
	    if(logic_code_id !=null && !logic_code_id.trim().equals("")
	       && phy_code_id !=null && !phy_code_id.trim().equals("") )
	    {
	        Connection         connection = null;
	        PreparedStatement  pstmt = null;
	           
	        try
			{

			    String strSql = "INSERT INTO SHLR_PHY_LOG(CODE_ID,LOGIC_CODE_ID,DELETE_STATE)"
				        + "VALUES(?,?,?)";
				connection = this.getConnection();
	            pstmt = connection.prepareStatement(strSql);
    				
				pstmt.setString(1,phy_code_id);
				pstmt.setString(2,logic_code_id);
				pstmt.setString(3,"0");
				pstmt.execute();
				iResult++;
		    }
		    catch(Exception e)
		    {
		        Debug.println(e.getMessage());	
			    strErrors = e.getMessage();
	    		iResult = -1;
	    	}
	    	finally 
			{
				this.cleanUp(connection,null,pstmt,null);
			}
	    }
	    else
	    {
	        iResult = -1;
	    }
		return iResult;   
    }
                  
    /****************************************************getCRMCondition()*****************************************************
     * 功能描述：获取CRM的查询条件。
     * 输入参数：String strCRM 用户CRM输入的码表查询条件
     * 输出参数：符合查询语句的查询条件
     ******************************************************************************************************************/
    private String getCRMCondition(String strCRM)
    { 
        // Rewrites a user condition so each occurrence of 'crm' gets the alias prefix: "crm1='x'
        // and crm2='y'" becomes "A.crm1='x' and A.crm2='y'". Each pass takes the text up to and
        // including the next 'crm', inserts 'A.' before that match, and continues on the
        // remainder. Matching is case-sensitive, so upper-case CRM is left alone. Blank input
        // gives null, and callers only call this for non-blank text.
        if ((strCRM != null) && (!strCRM.trim().equals("")))
        {
            StringBuffer buffer = new StringBuffer();
           
            // 在每个 crm 字段名前加上表别名 "A."
            int j = strCRM.indexOf("crm");
            int i ;
            while (j >= 0)
           {
               String start = strCRM.substring(0, j+3);
               StringBuffer sb = new StringBuffer(start);
               strCRM = strCRM.substring(j+3, strCRM.length());
               i = j;
               // i is the match position within the current prefix, which is exactly where 'crm'
               // starts in sb.
               sb.insert(i,"A.");
               buffer.append(sb.toString());
               j = strCRM.indexOf("crm");
           }
            buffer.append(strCRM);
            return buffer.toString();
               
        }
        else
            return null;
    }
    
   
    /****************************************************CDS_NumberQuery()*****************************************************
     * 功能描述：号码查询。
     * 输入参数：String strCRM 用户CRM输入的码表查询条件
     * 输出参数：符合条件的号码集合
     ******************************************************************************************************************/   
    public Collection CDS_NumberQuery(int iResType,String strDireID,int iQueryNum,String strGrade,
                                      String start,String end,int iQueryType,String strCRM,String strRegionCode,String strName)
    { 
        // Finds numbers of one resource type in state 170001 and returns NumberVO items. It
        // returns null on error or a missing direction, with the reason in strErrors. Type 6066 is
        // read from code_catv in one query. Type 6000 matches no branch and always yields an empty
        // list with the not-found message. Every other type first collects matching code ids and
        // then loads each one's details separately. iQueryType 0 returns the first iQueryNum
        // numbers by name; any other value returns a random sample of iQueryNum.
        Connection        connection = null;
		PreparedStatement pstmt = null;
		ResultSet         resultset = null;  
        
        strErrors = "";

        Collection listNumbers = new ArrayList();
        
        try
        {
            ArrayList listNumberID = new ArrayList();
            // start, end, grade and name are escaped once here because they are later placed
            // inside quoted literals. The region code is escaped where it is used.
            start = escapeSql(start);
            end = escapeSql(end);
            strGrade = escapeSql(strGrade);
            strName = escapeSql(strName);
            connection = getConnection();
            String strTempDireId = "";        
            // strDireID is the direction number (dire_no). The id used by the number tables is
            // looked up here and stays empty when no undeleted direction matches.
            pstmt = connection.prepareStatement("select a.dire_id,a.has_shlr from exc_station_direction a where a.dire_no = ? and a.delete_state = '0' ");
            pstmt.setString(1,strDireID);
            resultset = pstmt.executeQuery();
            if(resultset.next())
            {
                strTempDireId = resultset.getString("dire_id");
            }
            
            this.cleanUp(null, null, pstmt, resultset);
            pstmt = null;
            resultset = null;         

            // For 6066 a direction is mandatory. The state description is joined directly, and
            // each item carries only code_id, code_name, region and that description.
            if(iResType == 6066)
            {
                if((strTempDireId == null) || (strTempDireId.trim().equals("")))
                {
                    strErrors = "局向不存在";
                    return null;
                }

                String strNumberQuerySql = new StringBuffer().append("select a.code_id, a.code_name, c.desc_china")
				       .append(" from code_catv a, code_regioncode b, pub_restriction c")
				       .append(" where a.dire_id = '").append(strTempDireId).append("'")
				       .append(" and a.opr_state_id = '170001'")
					   .append(" and a.delete_state = '0' ").toString();              
                          
                if ( (start != null) && (!start.trim().equals("")))
                {
                    strNumberQuerySql = new StringBuffer().append(strNumberQuerySql).append(" and a.code_name >= '").append(start).append("' ").toString();
                }
                if ( (end != null) && (!end.trim().equals("")))
                {
                    strNumberQuerySql = new StringBuffer().append(strNumberQuerySql).append(" and a.code_name <= '").append(end).append("' ").toString();
                }
               
                if ( (strName != null) && (!strName.trim().equals("")))
                {
                    strNumberQuerySql = new StringBuffer().append(strNumberQuerySql).append(" and a.code_name like '").append(strName).append("' ").toString();
                }              
              
				strNumberQuerySql = new StringBuffer().append(strNumberQuerySql)
				                  .append(" and a.regioncode_id = b.regioncode_id")
                                  .append(" and b.regioncode like '").append(escapeSql(strRegionCode)).append("%'")
				                  .append(" and b.delete_state = '0'")
                                  .append(" and a.opr_state_id = c.serial_no(+)").toString();
               
				if(iQueryType == 0)
				{    	
                    // Oracle applies rownum < 10000 before ORDER BY, so the ordering covers at
                    // most 9,999 matching rows. getQrySql then keeps rows 1 to iQueryNum.
                    pstmt = connection.prepareStatement(this.getQrySql(new StringBuffer().append(strNumberQuerySql)
							        .append(" and rownum < 10000")
							        .append(" order by a.code_name").toString(),1,iQueryNum));
				}
				else
				{
					// Random mode samples from at most 4,999 matching rows through getRadomQrySql.
					pstmt = connection.prepareStatement(this.getRadomQrySql(new StringBuffer().append(strNumberQuerySql)
							        .append(" and rownum < 5000").toString(),iQueryNum));
				}

				resultset = pstmt.executeQuery();

				while( resultset.next())
				{
	                NumberVO numberItem = new NumberVO();	
	                numberItem.setCodeId(resultset.getString("code_id"));
	                numberItem.setCodeName(resultset.getString("code_name"));
	                numberItem.setRegionCode(strRegionCode);
	                numberItem.setOprStateChinese(resultset.getString("desc_china"));
				    listNumbers.add(numberItem);  
				}
				
				this.cleanUp(null, null, pstmt, resultset);
	            pstmt = null;
	            resultset = null;             
            }
            else if(iResType != 6000)
            {
                String strNumberQuerySql = new StringBuffer().append("select a.code_id ").toString();
				String strTable = "";
           		// Only 6039 reads code_shlr_logic. strTable is reused by the detail query below,
           		// so both phases read the same table.
           		if(iResType == 6039)  
					strTable = " from code_shlr_logic a, ";
				else
	     			strTable = " from code_res a, ";

				strNumberQuerySql = new StringBuffer().append(strNumberQuerySql).append(strTable)
				                    .append(" code_regioncode b, pub_restriction c ")
								    .append(" where nvl(a.delete_state,'0') = '0' ")
								    .append(" and nvl(b.delete_state,'0') = '0' ")
				                    .append(" and a.regioncode_id = b.regioncode_id(+) ")
				                    .append(" and a.code_grade = c.serial_no(+)")
				                    .append(" and a.res_type_id = '").append(String.valueOf(iResType)).append("' ")
                                     .toString();
				
                // Types 6002, 6043 and 6059 skip the region-code filter.
                if ( (iResType != 6002) && 
                    ( iResType != 6043 ) &&
                    (iResType != 6059))
				{
                	strNumberQuerySql = new StringBuffer()
									  .append(strNumberQuerySql)
									  .append(" and b.regioncode like '")
									  .append(escapeSql(strRegionCode))
									  .append("%' ").toString();
				}
                
                // The direction filter applies to every type except 6001, 6002, 6042, 6043, 6005
                // and 6059. For 6039 it is skipped when strCRM contains CDMS, SCDMA, ETS or VOIP
                // after its first character. strCRM must therefore be non-null for 6039, or
                // indexOf throws and the method returns null.
                if ( (iResType != 6001) &&
					(iResType != 6002) && 
					(iResType != 6042) &&
                    (iResType != 6043) &&
                    (iResType != 6005) &&
                    (iResType != 6059))
				{	
				  if(iResType == 6039)
				  {
                      if(!((strCRM.indexOf("CDMS") > 0) || (strCRM.indexOf("SCDMA") > 0) || (strCRM.indexOf("ETS") > 0) || (strCRM.indexOf("VOIP") > 0)))
                      {
                          if ((strTempDireId == null) || (strTempDireId.trim().equals("")))
                          {
                              strErrors = "局向不存在";
                              return null;
                          }
	                      strNumberQuerySql = new StringBuffer().append(strNumberQuerySql).append(" and a.dire_id = '")
										      .append(strTempDireId).append("' ").toString();               
                      }
				  }
				  else
				  {
                      if ((strTempDireId == null) || (strTempDireId.trim().equals("")))
                      {
                          strErrors = "局向不存在";
                          return null;
                      }
	                  strNumberQuerySql = new StringBuffer().append(strNumberQuerySql).append(" and a.dire_id = '")
										      .append(strTempDireId).append("' ").toString();
				  }
                        
				}
               
				// The grade filter on c.code, the grade joined through code_grade, is skipped for
				// 6002, 6042, 6043, 6005 and 6059.
				if((iResType != 6002) &&
				   (iResType != 6042) && 
				   (iResType != 6043) &&
                   (iResType != 6005) && 
                   (iResType != 6059)
				   )
				{	
					if ( (strGrade != null) && (!strGrade.trim().equals("")))
				   {
                        strNumberQuerySql = new StringBuffer().append(strNumberQuerySql).append(" and c.code = '").append(strGrade).append("' ").toString();	 
				    }				
				}

				if ( (start != null) && (!start.trim().equals("")))
				{
                	strNumberQuerySql = new StringBuffer().append(strNumberQuerySql).append(" and a.code_name >= '").append(start).append("' ").toString();
				}
				if ( (end != null) && (!end.trim().equals("")))
				{
                	strNumberQuerySql = new StringBuffer().append(strNumberQuerySql).append(" and a.code_name <= '").append(end).append("' ").toString();
				}	

            	// Type 6059 ignores the CRM condition. For other types, getCRMCondition prefixes
            	// the crm columns with the alias.
            	if(iResType != 6059)
            	{
            	 if ( (strCRM != null) && (!strCRM.trim().equals("")))
            	 {
                     strNumberQuerySql = new StringBuffer().append(strNumberQuerySql).append(" and (").append(getCRMCondition(strCRM)).append(") ").toString();
                 }
                }

				if ( (strName != null) && (!strName.trim().equals("")))
				{
                	strNumberQuerySql = new StringBuffer().append(strNumberQuerySql).append(" and a.code_name like '").append(strName).append("' ").toString();
				}

				strNumberQuerySql = new StringBuffer().append(strNumberQuerySql)
                                    .append(" and a.opr_state_id = '170001' ")
                                    .toString();
				
				if(iQueryType == 0) 
				{ 
					pstmt = connection.prepareStatement(this.getQrySql(new StringBuffer().append(strNumberQuerySql).append(" and rownum < 10000").append(" order by a.code_name").toString(),1,iQueryNum));
				}
				else
				{
					pstmt = connection.prepareStatement(this.getRadomQrySql(new StringBuffer().append(strNumberQuerySql).append(" and rownum < 5000").toString(),iQueryNum));
				}

				resultset = pstmt.executeQuery();

				while( resultset.next())
				{
                	// The first phase keeps only ids, so paging and random sampling run on a
                	// narrow query. Details follow per id.
                	listNumberID.add(resultset.getString("code_id"));
				}

				this.cleanUp(null, null, pstmt, resultset);
				
	            pstmt = null;
	            resultset = null;
	            
	            // The detail query binds one code id and joins the head name plus two
	            // pub_restriction rows: c for the state description and d for the grade code. Its
	            // column names match what buildData reads.
	            strNumberQuerySql = new StringBuffer().append("select a.code_name,")
													  .append("b.code_head_name,")
													  .append("d.code,")
													  .append("c.desc_china,")
													  .append("a.money,")
													  .append("a.crm1,")
													  .append("a.crm2,")
													  .append("a.crm3,")
													  .append("a.crm4,")
													  .append("a.crm5,")
													  .append("a.crm6,")
													  .append("a.crm7,")
													  .append("a.crm8,")
													  .append("a.crm9,")
													  .append("a.crm10,")
													  .append("a.crm11,")
													  .append("a.crm12 ")
													  .append(strTable)
								                      .append("code_head b,")
								                      .append("pub_restriction c,")
								                      .append("pub_restriction d ")
								                      .append("where code_id = ? ")
								                      .append("and a.code_grade = d.serial_no(+) ")
								                      .append("and a.opr_state_id = c.serial_no(+) ")
								                      .append("and a.code_head_id = b.code_head_id(+) ")
								                      .append("and nvl(b.delete_state,'0') = '0' ").toString();


				for ( int i = 0;i < listNumberID.size() ;i++)
				{
					String strNumberId = (String) listNumberID.get(i);

					// A new statement is prepared for each id and handed to cleanUp at the end of
					// each pass.
					pstmt = connection.prepareStatement(strNumberQuerySql);
					pstmt.setString(1,strNumberId);	   
					resultset = pstmt.executeQuery();

                    if(resultset.next())
                    {
                    	NumberVO numberItem = buildData(resultset);
					    numberItem.setCodeId(strNumberId);
					    numberItem.setRegionCode(strRegionCode);
					
					    // 逻辑号码的状态取同名物理号码的状态
					    if (iResType == 6039)
					    {
						    // For 6039 the reported state is replaced by the state of the
						    // same-named 6000 number in a region whose code starts with
						    // strRegionCode. With no such number it defaults to 170003.
						    String strSQL = "select a.opr_state_id from code_res a, code_regioncode b "+
								    " where a.code_name = '"+numberItem.getCodeName()+"' and a.delete_state = '0' "+
								    "and a.res_type_id = '6000' "+
								    "and a.regioncode_id = b.regioncode_id "+
								    "and b.regioncode like '"+escapeSql(strRegionCode)+"%' and b.delete_state = '0' ";
						    ResultSet rs = null;
						    String strState = "";
						    PreparedStatement pstmt2 = connection.prepareStatement(strSQL);
						    rs = pstmt2.executeQuery();
						    if (rs.next())
						    {
							    strState = rs.getString("opr_state_id");
						    }
						
						    this.cleanUp(null, null, pstmt2, rs);	
						    if(strState == null || strState.compareTo("")==0)
						    {
							    strState = "170003";
						    }
						
						    numberItem.setOprStateId(Integer.parseInt(strState));
					    }
					 	listNumbers.add(numberItem);
                    }
					this.cleanUp(null, null, pstmt, resultset);
	            	pstmt = null;
	            	resultset = null;
				}
            }

			// An empty result still comes back as an empty collection. strErrors then holds a
			// message naming the type, direction number, CRM text and region.
			if( (listNumbers!=null) && (listNumbers.isEmpty()) )
			{
                	strErrors = new StringBuffer().append("没有查询到符合条件的号码:")
                                .append("号码类型").append(iResType)
                                .append("局向").append(strDireID)
								.append("营销属性").append(strCRM)
								.append("区号").append(strRegionCode).toString();
				
			}
        }
        catch(Exception e)
        {
			e.printStackTrace();
	        strErrors = e.getMessage();
		    return null;
        }
        finally
        {
            this.cleanUp(connection,null, pstmt, resultset);
        }
        
        return listNumbers;
    }

    /****************************************************queryXstGkNumber()*****************************************************
     * 功能描述：虚商工卡号码查询。
     * 输入参数：int iQueryNum, start,end 码号起始号; iQueryType 0:常规查询,其他:随机查询;
     *           strRegionCode--归属区号; strName--码号匹配条件; 
     * 输出参数：符合条件的号码集合,strErrors记录错误信息。
     ************************************************************************************************************/       
    public Collection queryXstGkNumber(int iQueryNum, String start,String end,int iQueryType,String strRegionCode, String strName)
    { 
        // Queries code_xst_gk in regions whose code starts with strRegionCode, with optional
        // start, end and LIKE filters on code_name. It returns gk_code_id and gk_code as NumberVO
        // items whose other fields are set to empty strings or 0. iQueryType 0 returns rows 1 to
        // iQueryNum ordered by gk_code; any other value samples iQueryNum at random. Errors return
        // null with the message in strErrors.
        Connection connection = null;
    	PreparedStatement pstmt = null;
    	ResultSet resultset = null;
    	strErrors = "";
    	Collection listNumbers = new ArrayList();
    	StringBuffer buffer = new StringBuffer();
    	
    	try
    	{
	        connection = getConnection();
                
	        //开始号码查询
	        buffer.append("select a.gk_code_id,a.gk_code "); 
	        buffer.append("from code_xst_gk a,code_regioncode b ");
	        buffer.append(" where nvl(a.delete_state,'0') = '0' ");
	        buffer.append(" and nvl(b.delete_state,'0') = '0' ");
	        buffer.append(" and a.regioncode_id = b.regioncode_id(+) ");
	        buffer.append(" and b.regioncode like '").append(escapeSql(strRegionCode)).append("%' ");
	        
	        if ((start != null) && (!start.trim().equals(""))) {
	            buffer.append(" and a.code_name >= '").append(escapeSql(start)).append("' ");
	        }
	        if ((end != null) && (!end.trim().equals(""))) {
	            buffer.append(" and a.code_name <= '").append(escapeSql(end)).append("' ");
	        }
	        if ((strName != null) && (!strName.trim().equals("")))
	        {
	            buffer.append(new StringBuffer().append(" and a.code_name like '").append(escapeSql(strName)).append("' ").toString());
	        }  
	        
	    
			if (iQueryType == 0) {
				buffer.append(" order by a.gk_code ");
				pstmt = connection
						.prepareStatement(this.getQrySql(buffer.toString(), 1,
								iQueryNum));
System.out.println("sql="+this.getQrySql(buffer.toString(), 1,
								iQueryNum));
			} else {
				pstmt = connection.prepareStatement(this.getRadomQrySql(
						buffer.toString(), iQueryNum));
System.out.println("sql="+this.getRadomQrySql(
						buffer.toString(), iQueryNum));					
			}

			resultset = pstmt.executeQuery();
			while (resultset.next()) {
				NumberVO numberItem = new NumberVO();
				numberItem.setCodeId(resultset.getString("gk_code_id"));
				numberItem.setCodeName(resultset.getString("gk_code"));
				numberItem.setRegionCode(strRegionCode);
				numberItem.setCodeHeadName(""); //设置默认值
			    numberItem.setCodeGradeName("");
			    numberItem.setOprStateChinese("");			    
			    numberItem.setMoney(0);
			    numberItem.setCRM1("");
			    numberItem.setCRM2("");
			    numberItem.setCRM3("");
			    numberItem.setCRM4("");
			    numberItem.setCRM5("");
			    numberItem.setCRM6("");
			    numberItem.setCRM7("");
			    numberItem.setCRM8("");
			    numberItem.setCRM9("");
			    numberItem.setCRM10(""); 
			    numberItem.setCRM11(""); 
				numberItem.setCRM12(""); 			                     			    
				listNumbers.add(numberItem);
			}

			if ((listNumbers != null) && (listNumbers.isEmpty())) {
				strErrors = new StringBuffer().append("没有查询到符合条件的号码")
						.toString();
						
			}
		} 
		catch (Exception e) 
    	{
    		    e.printStackTrace();
    		    strErrors = e.getMessage();
    		return null;
    	} 
    	finally 
    	{
    	 this.cleanUp(connection, null, pstmt, resultset);
    	}
		return listNumbers;    
    }

	/************************************************************************************************************
	* 功能描述：对数据库resultset中对应域的值转为程序可用的格式.
	* 输入参数：resultset
	* 输出参数：NumberVO
	*************************************************************************************************************/

    private NumberVO buildData(ResultSet resultset) throws Exception
    {
    	// Maps one row of the detail queries into a NumberVO. The result set must expose
    	// code_name, code_head_name, code, desc_china, money and crm1 to crm12 under those names,
    	// or the read throws. money is read with getFloat, so SQL NULL becomes 0. Callers set code
    	// id, region and type themselves.
    	NumberVO numberItem = new NumberVO();

		numberItem.setCodeName(resultset.getString("code_name"));
		numberItem.setCodeHeadName(resultset.getString("code_head_name"));
	    numberItem.setCodeGradeName(resultset.getString("code"));
	    numberItem.setOprStateChinese(resultset.getString("desc_china"));	    
	    numberItem.setMoney(resultset.getFloat("money"));
	    numberItem.setCRM1(resultset.getString("crm1"));
	    numberItem.setCRM2(resultset.getString("crm2"));
	    numberItem.setCRM3(resultset.getString("crm3"));
	    numberItem.setCRM4(resultset.getString("crm4"));
	    numberItem.setCRM5(resultset.getString("crm5"));
	    numberItem.setCRM6(resultset.getString("crm6"));
	    numberItem.setCRM7(resultset.getString("crm7"));
	    numberItem.setCRM8(resultset.getString("crm8"));
	    numberItem.setCRM9(resultset.getString("crm9"));
	    numberItem.setCRM10(resultset.getString("crm10"));
	    numberItem.setCRM11(resultset.getString("crm11"));
	    numberItem.setCRM12(resultset.getString("crm12"));

		return numberItem;
    }

    /****************************************************MarketNumQuery()*****************************************************
     * 功能描述：市场发展部号码配置查询。
     * 输入参数：int pageNum,pageSize分页
     * 输出参数：符合条件的号码集合
     ******************************************************************************************************************/   
    public Collection MarketNumQuery(int pageNum,int pageSize,int resType,String numLike,String regCode,String diref,
						String numExact,String numPrefix,String numSuffix,String numFrom,String numEnd,String gradeNum,String flag, String strCRM)
    {
		// Returns one page of numbers of one type in the exact region regCode, with optional
		// filters, and stores the page count in m_iTotalPageNum. It runs the full filtered query
		// twice: wrapped by getCountSql for the total, then wrapped by getQrySql for page pageNum
		// of size pageSize. Returns null on any error, with the message in strErrors. An empty
		// page sets a not-found message.
		Collection numBer = new ArrayList();
		strErrors="";
		Connection connection = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try{
		    connection = getConnection();
                
		    //获取局向ID
		    StringBuffer sql = new StringBuffer();
                    sql.append("select a.dire_id,a.has_shlr from exc_station_direction a where a.dire_no= ?");
                    sql.append(" and a.delete_state='0'");
	            pstmt = connection.prepareStatement(sql.toString());
	            pstmt.setString(1,diref);
					
	            rs = pstmt.executeQuery();
	    
	            String strDireID = "";
                String bHasShlr = "0";
	            // An unknown direction number leaves strDireID empty, so no direction filter is
	            // added, and it sets bHasShlr to '1'.
	            if(rs.next())
	            {
	                strDireID = rs.getString("dire_id");
                    bHasShlr = rs.getString("has_shlr");
	            }
                else
                    bHasShlr = "1";
				cleanUp(null,null,pstmt,rs);
	            sql.delete(0, sql.length());
				    
				//查询记录
                    sql.append(" select a.res_type_id,b.code_head_name, ");
					sql.append(" a.code_name,c.desc_china,e.code,a.money,a.crm1, ");
					sql.append(" a.crm2,a.crm3,a.crm4,a.crm5,a.crm6,a.crm7,a.crm8,a.crm9,a.crm10,a.crm11,a.crm12 ");
				   // Type 6039 reads code_shlr_logic only when the direction has HAS_SHLR '1' or
				   // was not found. Otherwise it reads code_res.
				   if(resType == 6039 && bHasShlr.trim().equals("1") )
				   {
					sql.append(" from code_shlr_logic a,");
				   }
				   else
				   {
					sql.append(" from code_res a,");
				   }
					sql.append(" code_head b,pub_restriction c ,code_regioncode d ,pub_restriction e ");
					sql.append(" where nvl(a.delete_state,'0') = '0' ");
					sql.append(" and nvl(b.delete_state,'0') = '0' ");
					sql.append(" and nvl(d.delete_state,'0') = '0' ");
					sql.append(" and a.code_head_id = b.code_head_id(+) ");
					sql.append(" and a.regioncode_id = d.regioncode_id ");
					sql.append(" and a.code_grade = e.serial_no(+) ");
					sql.append(" and a.opr_state_id = c.serial_no(+) ");
                    sql.append(" and a.res_type_id = ").append(resType); 

		    sql.append(" and d.regioncode ='").append(escapeSql(regCode)).append("' ");
		    if(strDireID.compareTo("")!=0)
		    {
		        sql.append(" and a.dire_id ='").append(strDireID).append("' ");
		    }
                    // numLike is used as a ready LIKE pattern, and numPrefix and numSuffix are
                    // wrapped as 'prefix%' and '%suffix'. numFrom and numEnd give an inclusive
                    // range on code_name.
                    if((numLike != null)&&(!numLike.trim().equals("")))
                    {
				sql.append(" and a.code_name like '").append(escapeSql(numLike)).append("' ");
                    }
		    if((gradeNum != null) && (!gradeNum.trim().equals("")))
			{
            	sql.append(" and e.code = '").append(escapeSql(gradeNum)).append("' ");
			}
                    if((numExact != null) && (!numExact.trim().equals("")))
                    {
				        sql.append(" and a.code_name = '").append(escapeSql(numExact)).append("' ");
                    }
                    if((numPrefix != null)&&(!numPrefix.trim().equals("")))
                    {
				        sql.append(" and a.code_name like '").append(escapeSql(numPrefix)).append("%' ");
                    }
                    if((numSuffix != null)&&(!numSuffix.trim().equals("")))
                    {
				        sql.append(" and a.code_name like '%").append(escapeSql(numSuffix.trim())).append("' ");
                    }
                    if((numFrom != null) && (!numFrom.trim().equals("")))
                    {
				        sql.append(" and a.code_name >= '").append(escapeSql(numFrom)).append("' ");
                    }
                    if((numEnd != null) && (!numEnd.trim().equals("")))
                    {
				         sql.append(" and a.code_name <= '").append(escapeSql(numEnd)).append("' ");
                    }
                    if ((strCRM != null) && (!strCRM.trim().equals("")))
                    {
                        sql.append(" and (").append(this.getCRMCondition(strCRM)).append(") ");
                     }
					    // flag '0', '1' and '2' limit the state to 170001, 170002 and 170003. Any
					    // other value adds no state filter, while a null flag throws and the
					    // method returns null.
					    if(flag.trim().equals("0"))
					    {
					   sql.append(" and a.opr_state_id = 170001");
					    }
					    else if(flag.trim().equals("1"))
					    {
					   sql.append(" and a.opr_state_id = 170002");
					    }
					    else if(flag.trim().equals("2"))
					    {
					   sql.append(" and a.opr_state_id = 170003");
					    }
					    sql.append("  order by a.code_name ");
		    System.out.println(new StringBuffer().append("The MarketNumQuery's SQL is : ").append(sql.toString()).toString());

					//只是为了得到m_iTotalPageNum，所以它并没有被返回
		    pstmt = connection.prepareStatement(this.getCountSql(sql.toString()));
                    rs = pstmt.executeQuery();
                    if (rs.next())
		    {
			      // Ceiling division: 45 rows with pageSize 20 give (45 + 19) / 20 = 3 pages.
			      // pageSize 0 throws ArithmeticException, which is caught as an error.
			      m_iTotalPageNum = (rs.getInt("count")+pageSize-1)/pageSize;
                    }
		    cleanUp(null,null,pstmt,rs);	
				    

		    pstmt = connection.prepareStatement(this.getQrySql(sql.toString(),pageNum,pageSize));
        	    rs = pstmt.executeQuery();
                    while (rs.next())
        	    {
		        NumberVO number = buildData(rs);
		        number.setRegionCode(regCode);
		        // DireId receives the direction number the caller passed, not the looked-up
		        // dire_id.
		        number.setDireId(diref);
		        number.setResTypeId(resType);
		        numBer.add(number);
		    }
                    if ((numBer != null) && (numBer.isEmpty()))
                    {
                        strErrors = "没有查询到符合条件的号码";
                    }
          }
          catch(Exception e)
          {
             e.printStackTrace();
	         strErrors = e.getMessage();
		     return null;
          }
          finally
          {
             this.cleanUp(connection,null, pstmt, rs);
          }
        
          return numBer;
	  }

		/*
		 * 加入获取分页sql的方法
		 * 
		 */
		private String getQrySql(String sql,int iPageIdx,int iPageSize)
		{
		    // Wraps sql so Oracle numbers its rows, then keeps rows (iPageIdx - 1) * iPageSize + 1
		    // through iPageIdx * iPageSize; page 3 of size 20 gives rows 41 to 60. A non-positive
		    // index or size returns sql unchanged, with no limit. Numbering is applied to the
		    // inner query's output, so the inner ORDER BY is kept.
		    if ((iPageIdx <= 0) || (iPageSize <= 0))
			return sql;
		    int iStart = (iPageIdx-1)*iPageSize + 1;
		    int iEnd = iPageIdx*iPageSize;
		    
		    sql = new StringBuffer().append("select * from (")
					    .append("select rownum rowNumber, pagingTable.* from (")
					    .append(sql)
					    .append(") pagingTable )")
					    .append(" where rowNumber between ")
					    .append(iStart)
					    .append(" and ")
					    .append(iEnd)
					    .append(" ").toString();
		   return sql;
    	 }

		/*
		 * 加入获取随机抽取的方法
		 *
		 */
		private String getRadomQrySql(String sql,int iQueryNum )
		{
			// Orders the inner query's rows by dbms_random.value and keeps the first iQueryNum, so
			// each call can return a different sample. A non-positive iQueryNum returns no rows.
			sql=new StringBuffer().append("select * from (")
				.append(sql)
				.append(" order by dbms_random.value) where rownum<=")
				.append(iQueryNum).toString();
			return sql;
		}

		/*
		* 获取对应sql的count(*)的sql
		*/
		private String getCountSql(String sql)
		{
		  // The count column is aliased 'count', the name MarketNumQuery reads it by.
		  sql = new StringBuffer().append("select count(*) count")
					  .append(" from (")
					  .append(sql)
					  .append(") pagingTable ").toString();
		  return sql;
		}


  /****************************************************MarketNumBatchConfig()*****************************************************
     * 功能描述：市场发展部号码配置批量配置。
     * 输入参数：int resType 号码类型;content 更新内容;flag 附加条件
     * 输出参数：更新的记录数
     ******************************************************************************************************************/   
    public int MarketNumBatchConfig(int resType,
									String numLike,
									String numFrom,
									String numEnd,
									String numExact,
									String numBegin,
									String numFinish,
									String regCode,
									String diref,
									String gradeNum,
									String flag,
									String content)
    {
		// Bulk-updates numbers of one type in state 170001 within the exact region regCode. It
		// sets assign_date to sysdate plus the assignments in content, and returns the number of
		// rows changed, or 0 on error with the message in strErrors. Filter values are bound in
		// the order they are appended. content and flag go in as raw SQL: content after the SET
		// list, flag after an extra ' and '.
		strErrors="";
		Connection connection = null;
		CallableStatement pstmtCall = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try
		{
		    connection = getConnection();
    	    
				//获取局向ID
		    StringBuffer sql = new StringBuffer();
                    sql.append("select a.dire_id,a.has_shlr from exc_station_direction a where a.dire_no= ?");
                    sql.append(" and a.delete_state='0'");
		    pstmt = connection.prepareStatement(sql.toString());
		    pstmt.setString(1,diref);
					
					rs = pstmt.executeQuery();
			    
		    String strDireID = "";
        	        String bHasShlr = "0";
		    if(rs.next())
		    {
		        strDireID = rs.getString("dire_id");
                        bHasShlr = rs.getString("has_shlr");
		    }
                        else
                          bHasShlr = "1";
					cleanUp(null,null,pstmt,rs);
				    sql.delete(0, sql.length());
				    ArrayList params = new ArrayList();
				    
				   
                    sql.append(" update ");
                    // The table choice follows MarketNumQuery: code_shlr_logic only for 6039 with
                    // HAS_SHLR '1' or an unknown direction.
                    if(resType == 6039 && bHasShlr.trim().equals("1") )
                    {
		       sql.append(" code_shlr_logic set assign_date = sysdate, ");
                    }
                    else
                    {
                       sql.append(" code_res set assign_date = sysdate, ");
                    }
                    sql.append(content).append(" where nvl(delete_state,'0') = '0' and res_type_id = ").append(resType);
                    sql.append(" and opr_state_id = '170001' ");
		    sql.append(" and regioncode_id in ( select regioncode_id from code_regioncode where regioncode = ?) ");
		    params.add(regCode);
		    if(strDireID.compareTo("")!=0)
		    {
		        sql.append(" and dire_id = ? ");
		        params.add(strDireID);
		    }
                    // Unlike MarketNumQuery, numLike is wrapped as '%value%', numFrom is a prefix
                    // ('value%') and numEnd is a suffix ('%value'). Here the inclusive range comes
                    // from numBegin and numFinish.
                    if((numLike!=null)&&(!numLike.trim().equals("")))
                    {
				        sql.append(" and code_name like ? ");
				        params.add("%" + numLike + "%");
                    }
                    if ((numFrom != null)&&(!numFrom.trim().trim().equals("")))
		     {
		        sql.append(" and code_name like ? ");
		        params.add(numFrom + "%");
		     }
                     if ((numEnd != null)&&(!numEnd.trim().trim().equals("")))
		     {
		        sql.append(" and code_name like ? ");
		        params.add("%" + numEnd);
		     }
		     if ((numExact != null)&&(!numExact.trim().trim().equals("")))
		     {
		        sql.append(" and code_name = ? ");
		        params.add(numExact);
		     }
                    if((numBegin != null)&&(!numBegin.trim().equals("")))
                    {
				        sql.append(" and code_name >= ? ");
				        params.add(numBegin);
                    }
                    if((numFinish != null)&&(!numFinish.trim().equals("")))
                    {
				        sql.append(" and code_name <= ? ");
				        params.add(numFinish);
                    }
                    if(gradeNum!=null&&(!gradeNum.trim().equals("")))
                    {
                        // gradeNum is bound to pub_restriction.code, and the subquery supplies the
                        // matching serial numbers for code_grade.
                        sql.append(" and code_grade in ( select serial_no from pub_restriction  where code = ?) ");
                        params.add(gradeNum);
                    }
                    if((flag!=null)&&(!flag.trim().equals("")))
                       sql.append(" and ").append(flag);
                    System.out.println(new StringBuffer().append("The Market number batch config's SQL is :").append(sql.toString()).toString());
					pstmt = connection.prepareStatement(sql.toString());
					// params follows the placeholders in SQL order, so each new bound condition
					// must add its value at the same point.
					for (int i = 0; i < params.size(); i++)
						pstmt.setString(i + 1, (String) params.get(i));
					return pstmt.executeUpdate();						
				}catch(Exception e){
					this.strErrors = e.getMessage();
					return 0;
				}
				finally
				{
					cleanUp(connection,pstmtCall,pstmt,null);
				}
    }

	/**
	 * Reserves (action '01') or releases (action '02') a single number for a selector inside one
	 * transaction. It returns the resource id acted on, or an empty string with strErrors set.
	 * When deposition is 'E' with type 6001, it instead creates or soft-deletes a 6001 companion
	 * of a logic number. Otherwise deposition must be 'Y' or 'N' and type 6000 is refused, and the
	 * matching row is locked with FOR UPDATE NOWAIT before its state changes.
	 */
	public String NumberPreManage(NumberPreManageVO preVO)
	{
	    strErrors = "";
		StringBuffer sql = new StringBuffer("");
		
		String strResourceId = "";
		String strRegionCode = "";
		String strCodeName = "";
		String  isDeposition= "";
		String  strTmnopAction = "";
		int		iResourceTypeId = 0;
		String  nameSelect = "";
		Connection connection = null;
		CallableStatement pstmtCall = null;
		PreparedStatement pstmt = null;
	    ResultSet rs = null;

		try
		{
	        iResourceTypeId = preVO.getResTypeId();
	    	strRegionCode = preVO.getRegionCode();
			strCodeName = preVO.getCodeName();
			strTmnopAction = preVO.getState();
			isDeposition = preVO.getDeposition();
			nameSelect = preVO.getName();
			connection = getConnection();
			// The original auto-commit mode is saved so the success path can restore it after the
			// commit.
			boolean autoCommit = connection.getAutoCommit();
			connection.setAutoCommit(false);
			// Reads function 3004 with speciality 10001 on this transaction's connection. When its
			// action is '7', a blank selector name is refused.
			String tmnopname= getVerFunction(connection,pstmt,rs,"3004","10001");		
			if(tmnopname!=null&&tmnopname.compareTo("7")==0&&nameSelect.compareTo("")==0)
			{
			    strErrors="选号人(NAME)信息为空";
			    return "";
			}

			if(!(isDeposition.equals("E")&&iResourceTypeId==6001))
			{
				// This path refuses type 6000 and requires deposition to be exactly 'Y' or 'N', so
				// 'E' with any type other than 6001 is refused here.
				if(iResourceTypeId==6000||(!(isDeposition.compareTo("Y")==0 || isDeposition.compareTo("N")==0)))
				{
				  strErrors = "错误的号码类型" + iResourceTypeId + "或沉淀状态" +isDeposition + "组合";
			     return "";
				}
				else
				{
					sql.delete(0, sql.length()); 
					// Type 6031 is looked up by gk_code and region only. The deposition and action
					// checks below apply to the other types, and 6031's action is checked when its
					// update is built.
					if (iResourceTypeId == 6031){
						//类型:工卡
						sql.append("select a.gk_code_id codeid from code_xst_gk a,code_regioncode b ");
						sql.append("where a.regioncode_id=b.regioncode_id ");
						sql.append(" and nvl(a.delete_state, '0') = '0' and nvl(b.delete_state, '0') = '0' ");
						sql.append(" and a.gk_code = '");
						sql.append(escapeSql(strCodeName)).append("' and b.regioncode like '");
						sql.append(escapeSql(strRegionCode)).append("%' ");
	            } else {
	                //资源
	                if (iResourceTypeId == 6066 && strRegionCode.compareTo("")==0)
						{
					    strErrors = "区号为空";
					    return "";
					}
					sql.append("select a.code_id codeid from ");
	                // The region join is left out for 6002, 6043 and 6059, the same set
	                // CDS_NumberQuery exempts.
	                if ((iResourceTypeId != 6002
	               	    && iResourceTypeId != 6043
                        && iResourceTypeId != 6059)){
						sql.append("code_regioncode b, ");
	                }
						if(iResourceTypeId == 6039)
						{
						    sql.append(" code_shlr_logic a ");
						}
						else if(iResourceTypeId == 6066)
						{
						    sql.append(" code_catv a ");
						}
						else
						{
						    sql.append(" code_res a ");
						}
	                sql.append(" where nvl(a.delete_state, '0') = '0' ");
	                if ((iResourceTypeId != 6002
	                	&& iResourceTypeId != 6043
	                	&& iResourceTypeId != 6059)){
						   sql.append(" and nvl(b.delete_state, '0') = '0' ");
						   sql.append(" and a.regioncode_id = b.regioncode_id ");
						   sql.append(" and b.regioncode like '").append(escapeSql(strRegionCode)).append("%' ");
	                }
						// code_catv rows are not filtered by res_type_id, so 6066 is selected by
						// its table alone.
						if (iResourceTypeId != 6066)
						{
	                    sql.append(" and  a.res_type_id = ").append(iResourceTypeId);
	                }
					sql.append(" and a.code_name = '");
					sql.append(escapeSql(strCodeName)).append("' ");
					if(iResourceTypeId==6001)
					{ //一号双机条件
						sql.append(" and a.is_phs = '0' ");
					}
				
					// Required state before the change: a deposited number must be 170005 to
					// reserve and 170014 to release, and any other number 170001 to reserve and
					// 170014 to release. So 'Y' with '01' looks for a 170005 number listed in
					// code_res_deposit.
					if(isDeposition.equals("Y"))
					{ 	
						sql.append(" and a.code_id in (select c.code_id from code_res_deposit c where c.delete_state=\'0\')");

						if(strTmnopAction.equalsIgnoreCase("01"))
						{
							sql.append(" and a.opr_state_id ='170005' ");
						} else if(strTmnopAction.equalsIgnoreCase("02"))
						{
							sql.append(" and a.opr_state_id ='170014' ");
						}else
						{  
						    strErrors = "所选择的操作类型错误(01装,02拆):\"" + strTmnopAction + "\"";
						    return "";
						}
					}else
					{
						sql.append(" and a.code_id not in (select c.code_id from code_res_deposit c where c.delete_state=\'0\')");
					
						if(strTmnopAction.equalsIgnoreCase("01"))
						{ 
							sql.append(" and a.opr_state_id ='170001' ");
						}else if(strTmnopAction.equalsIgnoreCase("02"))
						{ 
						    sql.append(" and a.opr_state_id ='170014' ");
						}
						else
						{  
						    strErrors = "所选择的操作类型错误(01装,02拆):\"" + strTmnopAction + "\"";
						    return "";
						}
					}
				}
				//拿出资源
				sql.append(" for update nowait ");
		        // NOWAIT makes a row already locked by another session fail at once. The catch
		        // then rolls back and reports the generic mismatch message.
		        pstmt = connection.prepareStatement(sql.toString());
			    Debug.println(new StringBuffer().append("The SQL statement to query code id is :").append(sql.toString()).toString());

		        rs = pstmt.executeQuery();

		        if(!rs.next())
				{
				    strErrors = "号码不符合要求:号码" + strCodeName + ",类型" +iResourceTypeId + ",区号" + strRegionCode +
								",沉淀状态" + isDeposition + ",操作" + strTmnopAction;
				    return "";
				}
				else
				{
                    strResourceId = rs.getString("codeid");
				}
				cleanUp(null,null,pstmt,rs);
				pstmt = null;
				rs = null;
				sql.delete(0, sql.length());
			   
				//类型:工卡
				if (iResourceTypeId == 6031)
	            {
					// Work cards move to 170014 on '01' and back to 170001 on '02'.
					sql.append(" update ");
					sql.append(" code_xst_gk ");
					sql.append("set opr_state_id = ");
					if(strTmnopAction.equalsIgnoreCase("01"))
					{  sql.append("170014");
					}
					else if(strTmnopAction.equalsIgnoreCase("02"))
					{
						sql.append("170001");
					}
					else
					{  
					    strErrors = "所选择的操作类型错误(01装,02拆):\"" + strTmnopAction + "\"";
					    return "";
					}
					sql.append(" where gk_code_id = '");
					sql.append(strResourceId).append("' ");	
					Debug.println(new StringBuffer().append("The update statement is :").append(sql.toString()).toString());
				    pstmt = connection.prepareStatement(sql.toString());
			        pstmt.executeUpdate(); 

	            } else {
					sql.append(" update ");
					if(iResourceTypeId == 6039)
					{
						sql.append(" code_shlr_logic ");
					}
					else if(iResourceTypeId == 6066)
					{
						sql.append(" code_catv ");
					}
					else
					{
						sql.append(" code_res ");
					}
		           sql.append("set opr_state_id = ");
		           // Reserving sets 170014 and stamps the selection time and selector, using
		           // occupy_date instead of select_time for 6066. Releasing returns the number to
		           // 170001, or to 170005 when it is deposited, and clears those fields.
		           if(strTmnopAction.equalsIgnoreCase("01"))
				   {  sql.append("170014");
					  
					  if (iResourceTypeId != 6066)
					  {
						  sql.append(", select_time = sysdate, select_op = '").append(escapeSql(nameSelect)).append("' ");
					  }
					  else
					  sql.append(", occupy_date = sysdate, select_op = '").append(escapeSql(nameSelect)).append("' ");
				   }
				   else if(strTmnopAction.equalsIgnoreCase("02") && isDeposition.equals("N"))
				   {  sql.append("170001");
					  if (iResourceTypeId != 6066)
					  {
							sql.append(", select_time = '', select_op = '' ");
					  }
					  else			
						sql.append(", occupy_date = '', select_op = '' ");
				   }
				   else if(strTmnopAction.equalsIgnoreCase("02") && isDeposition.equals("Y"))
				   {   
					   sql.append("170005");
					   if (iResourceTypeId != 6066)
					   {
								sql.append(", select_time = '', select_op = '' ");
					   }
					   else			
						sql.append(", occupy_date = '', select_op = '' ");
				   }
				   else
				   { 
				       strErrors = "所选择的操作类型错误(01装,02拆):\"" + strTmnopAction + "\""; 
				       return "";
				   }
				   sql.append(" where code_id = '");
				   sql.append(strResourceId).append("' ");	
				   Debug.println(new StringBuffer().append("The update statement is :").append(sql.toString()).toString());
		           pstmt = connection.prepareStatement(sql.toString());
				   pstmt.executeUpdate();	
			    }
				}
			}
			else if(strTmnopAction.equalsIgnoreCase("01"))
			{
				//一号双机装机：小灵通号码不能已存在
				sql.append("select a.code_id codeid from ");
				// Creating the companion requires that no undeleted 6001 number of this name
				// exists in the region and that a 6039 logic number of the same name does. The new
				// row copies that logic number's head and region.
				sql.append("code_res a, code_regioncode b ");
				sql.append(" where a.code_name = '").append(strCodeName).append("' ");
				sql.append(" and a.res_type_id = '6001' ");
				sql.append(" and a.delete_state = '0' ");
				sql.append(" and a.regioncode_id = b.regioncode_id ");
				sql.append(" and b.regioncode like '").append(strRegionCode).append("%' ");
				sql.append(" and b.delete_state = '0' ");
				pstmt = connection.prepareStatement(sql.toString());
				Debug.println(new StringBuffer().append("The SQL statement to query code id is :").append(sql.toString()).toString());
				rs = pstmt.executeQuery();
				if(rs.next())
				{
				    strErrors = "此区号" + strRegionCode + "下的小灵通号码" + strCodeName + "已经存在，不满足一号双机条件";
				    return "";
				}
				cleanUp(null,null,pstmt,rs);
				pstmt = null;
				rs = null;

				sql = new StringBuffer();
				sql.append("select a.code_id , a.code_head_id , ");
				sql.append("a.regioncode_id from ");
				sql.append("code_shlr_logic a, code_regioncode b ");
				sql.append(" where a.code_name = '").append(strCodeName).append("' ");
				sql.append(" and a.res_type_id = '6039' ");
				sql.append(" and a.delete_state = '0' ");
				sql.append(" and a.regioncode_id = b.regioncode_id ");
				sql.append(" and b.regioncode like '").append(strRegionCode).append("%' ");
				sql.append(" and b.delete_state = '0' ");
				
				Debug.println(new StringBuffer().append("The SQL statement to query code id is :").append(sql.toString()).toString());
				pstmt = connection.prepareStatement(sql.toString());
				rs = pstmt.executeQuery();
				if( !rs.next() )
				{//无逻辑普通电话
				    strErrors = "此区号" + strRegionCode + "下的逻辑号码" + strCodeName + "不存在，没有普通电话不能装一号双机";
				    return "";
				}
				else
				{
					String strHeadCode = rs.getString("code_head_id");
					String strRegionCodeId = rs.getString("regioncode_id");
					
					cleanUp(null,null,pstmt,rs);
					pstmt = null;
					rs = null;
					sql = new StringBuffer();
					sql.delete(0, sql.length()); 
					sql.append("select ");
					// The new id is the text '00016001' followed by the next seq_code_res_code_id
					// value left-padded with zeros to 16 digits, 24 characters in all. Sequence
					// value 42 gives '00016001', fourteen zeros, then '42'.
					sql.append("'00016001'||lpad(seq_code_res_code_id.nextval,16,'0') ");
					sql.append("as seqPhs from dual ");
					Debug.println(new StringBuffer().append("The SQL statement to query code id is :").append(sql.toString()).toString());
					pstmt = connection.prepareStatement(sql.toString());
					rs = pstmt.executeQuery();
					if(rs.next())
					{
						strResourceId = rs.getString("seqPhs");
					}else
					{
                        strErrors = "取seq_code_res_code_id失败";
						return "";
					}
					
					cleanUp(null,null,pstmt,rs);
					pstmt = null;
					rs = null;
					sql.delete(0, sql.length());

					// The CODE_RES row is inserted directly in state 170014 with is_phs '1' and
					// CODE_TYPE 185002. A CODE_PHS row with the same id follows, and both are
					// committed together below.
					sql.append("insert into code_res(code_id,");
					sql.append("code_name,code_head_id,code_type,regioncode_id,opr_state_id,");
					sql.append("res_type_id,is_phs,delete_state,SELECT_TIME,SELECT_OP) ");
					sql.append("values('").append(strResourceId).append("','");
					sql.append(strCodeName).append("','").append(strHeadCode);
					sql.append("','185002','");
					sql.append(strRegionCodeId).append("',");
					sql.append("'170014',");
					sql.append("'6001',");
					sql.append("'1','0',sysdate,'");
					sql.append(nameSelect).append("') ");
						Debug.println(new StringBuffer().append("The SQL statement to insert code id is :").append(sql.toString()).toString());
				    pstmt = connection.prepareStatement(sql.toString());
				    pstmt.executeUpdate();
			    	
				    sql = new StringBuffer();
					sql.delete(0, sql.length()); 
					   
				    sql.append("insert into code_phs(code_id,delete_state) ");
					sql.append("values('");
					sql.append(strResourceId).append("','0')");
					Debug.println(new StringBuffer().append("The SQL statement to insert code id is :").append(sql.toString()).toString());
					pstmt = connection.prepareStatement(sql.toString());
					pstmt.executeUpdate();
				}
			}
			else
			{
				// The release path for the companion accepts only '02', and the 6001 row must
				// carry is_phs '1'.
				if(!strTmnopAction.equalsIgnoreCase("02"))
				{
				    strErrors = "所选择的操作类型错误(01装,02拆):\"" + strTmnopAction + "\"";
				    return "";
				}
				//一号双机拆机：释放小灵通号码
				sql.append("select a.code_id codeid from ");
				sql.append("code_res a ,code_regioncode b ");
				sql.append(" where a.code_name = '").append(strCodeName).append("' ");
				sql.append(" and a.res_type_id = '6001' ");
				sql.append(" and a.delete_state = '0' and a.is_phs = '1' ");
				sql.append(" and a.regioncode_id = b.regioncode_id ");
				sql.append(" and b.regioncode like '").append(strRegionCode).append("%' ");
				sql.append(" and b.delete_state = '0' ");
				pstmt = connection.prepareStatement(sql.toString());
				Debug.println(new StringBuffer().append("The SQL statement to query code id is :").append(sql.toString()).toString());
				rs = pstmt.executeQuery();
				if(!rs.next())
				{
				    strErrors = "此区号" + strRegionCode + "下的一号双机小灵通号码" + strCodeName + "不存在，无法释放";
				    return "";
				}
				strResourceId = rs.getString("codeid");
				cleanUp(null,null,pstmt,rs);
				pstmt = null;
				rs = null;

				// The CODE_RES row and its CODE_PHS row are soft-deleted with the same id in one
				// transaction.
				sql = new StringBuffer("update code_res ");
				sql.append("set delete_state = '1', delete_time = sysdate ");
				sql.append("where code_id = '").append(strResourceId);
				sql.append("' and delete_state = '0' ");
				pstmt = connection.prepareStatement(sql.toString());
				Debug.println(new StringBuffer().append("The SQL statement to update code id is :").append(sql.toString()).toString());
				pstmt.executeUpdate();

				sql = new StringBuffer("update code_phs ");
				sql.append("set delete_state = '1', delete_time = sysdate ");
				sql.append("where code_id = '").append(strResourceId);
				sql.append("' and delete_state = '0' ");
				pstmt = connection.prepareStatement(sql.toString());
				Debug.println(new StringBuffer().append("The SQL statement to update code id is :").append(sql.toString()).toString());
				pstmt.executeUpdate();
			}     
			connection.commit();
			connection.setAutoCommit(autoCommit);
		}catch (Exception e)
		 {
		     if(connection != null)
			     try
			     {
			         connection.rollback();
			     }
			     catch(SQLException se)
			     {
			     se.printStackTrace();
			     }
			Debug.println(e.getMessage());
		    // Any exception rolls back and replaces strErrors with a summary of all inputs. The
		    // original message goes only to the debug log.
		    strErrors ="号码不符合要求:号码" + strCodeName + ",类型" +iResourceTypeId + ",区号" + strRegionCode +
								",沉淀状态" + isDeposition + ",操作" + strTmnopAction + ",选号人"+nameSelect;    
		    return "";
		 }
        finally
        {
            this.cleanUp(connection,pstmtCall,pstmt,rs);
        }  	    
		return strResourceId;
	}

////////****************************MSISDN占用**************************////////////////
 
	public String CDS_CDMA_Check(String strMsisdn,String esn){
		// Locks one code_ets_conf row in state 170001 and marks it 170002. The row is chosen by
		// exactly one key: a non-empty strMsisdn with an empty esn searches pid in type 6064, and
		// a non-empty esn with an empty strMsisdn searches imsi in type 6063. Both set or both
		// empty is refused. Returns the ets_conf_id, or an empty string with strErrors set. A null
		// argument throws inside the try and yields the generic error.
		strErrors = "";
		String strResourceId="";
		StringBuffer sql = new StringBuffer("");
		Connection connection = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try
		{
           connection = getConnection();
           boolean autoCommit = connection.getAutoCommit();
           connection.setAutoCommit(false);
           String strQueryValue = "";
           
		    if (!(strMsisdn.compareTo("")==0 || esn.compareTo("") != 0))
		    {
			    sql.append("select a.ets_conf_id id from ");
			    sql.append(" code_ets_conf a ");
			    sql.append(" where a.pid= ?");
			    sql.append(" and a.res_type_id = 6064 ");
			    sql.append(" and a.delete_state = '0' ");
			    sql.append(" and a.opr_state_id=170001 ");
			    strQueryValue = strMsisdn;
		    }
		    else if (!(esn.compareTo("")==0 || strMsisdn.compareTo("") != 0)) 
		    {
			    sql.append("select a.ets_conf_id id from ");
			    sql.append(" code_ets_conf a ");
			    sql.append(" where a.imsi= ?");
			    sql.append(" and a.res_type_id = 6063 ");
			    sql.append(" and a.delete_state = '0' ");
			    sql.append(" and a.opr_state_id=170001 ");
			    strQueryValue = esn;
		    }
		    else
			{
				strErrors = "IMSI和PID必须有一个存在，并且不能同时存在";
				return "";
			}
		    // NOWAIT turns contention for the same row into an immediate error, which the catch
		    // handles with a rollback.
		    sql.append(" for update nowait ");
			pstmt = connection.prepareStatement(sql.toString());
			pstmt.setString(1,strQueryValue);
		    
			Debug.println(new StringBuffer().append("The SQL statement to query id is :").append(sql.toString()).toString());
		   	rs = pstmt.executeQuery();
		    if(rs.next())
			{
				strResourceId = rs.getString("id");
				//更新状态
				sql = new StringBuffer();
				sql.delete(0, sql.length()); 
				sql.append(" update ");
				sql.append(" code_ets_conf a ");
				sql.append(" set a.opr_state_id=170002");
				sql.append(" where a.ets_conf_id = '");
				sql.append(strResourceId).append("'");	
				Debug.println(new StringBuffer().append("The update statement is :").append(sql.toString()).toString());
		           
				pstmt = connection.prepareStatement(sql.toString());
				pstmt.executeUpdate();
				// The commit and the restore of auto-commit happen only on this success path.
				connection.commit();
				connection.setAutoCommit(autoCommit);
			}
		    else
			{	
				// The message names whichever key was supplied.
				if(strMsisdn.compareTo("") != 0)
				{
                    strErrors = "PID码不存在或者状态非空闲";
					return "";
				}
				else
				{
					strErrors = "IMSI码不存在或者状态非空闲";
					return "";
				}
			}
		}catch (Exception e)
		{
			if(connection != null)
			try
			{
				connection.rollback();
		    }
			catch(SQLException se)
			{
				se.printStackTrace();
			}
			Debug.println(e.getMessage());
			// The original exception text is replaced by the two NumberConstants messages.
			strErrors = NumberConstants.number_error9+":"+NumberConstants.number_error8;			    
			return "";
		 }
        finally
        {
            this.cleanUp(connection,null,pstmt,rs);
        }  
		return strResourceId;
	}
	/**
	 * Looks up a type 6063 code_ets_conf row by esn_hex and returns its imsi, a_key and state
	 * description. The NumberInfo is never null: a blank ESN, no match and a failure all return it
	 * unfilled, with the reason in strErrors. The inner join on pub_restriction means a row whose
	 * state has no description counts as not found.
	 */
	public NumberInfo CDS_CDMA_Query(String strESN)
	{
		strErrors = "";
		StringBuffer sql = new StringBuffer("");
		Connection connection = null;
	    NumberInfo numberE = new NumberInfo();
		PreparedStatement pstmt = null;
	    ResultSet rs = null;
		try
		{
		    connection = getConnection();
		    if(strESN == null || strESN.compareTo("") == 0)
			{
			    strErrors = "传入的ESN为空";
				return numberE;
			}

			//获取资源
			sql.append("select a.imsi imsicode,a.a_key a_keycode,");
			sql.append("b.desc_china desc_status from ");
			sql.append(" code_ets_conf a,pub_restriction b ");
			sql.append(" where b.serial_no=a.opr_state_id and ");
			sql.append(" a.esn_hex= ?");
			sql.append(" and a.res_type_id = 6063 ");
			sql.append("and a.delete_state = '0' ");
			pstmt = connection.prepareStatement(sql.toString());
			pstmt.setString(1,strESN);
            Debug.println(new StringBuffer().append("The SQL statement to query id is :").append(sql.toString()).toString());
		    rs = pstmt.executeQuery();
		    if(rs.next())
			{
				String strImsiCode = rs.getString("imsicode");
				String strAKey = rs.getString("a_keycode");
				String strStatus = rs.getString("desc_status");
		        numberE.setImsi(strImsiCode);
		        numberE.setAKey(strAKey);
				numberE.setDescStatus(strStatus);
			}
		    else
		    strErrors = "此ESN码不存在";	
		}catch (Exception e)
		{
			Debug.println(e.getMessage());
			strErrors = e.getMessage();
			return numberE;
		}
		finally
		{
			this.cleanUp(connection,null,pstmt,rs);
		}

		return numberE;
	}
	//CDS接口按操作类型分发
	public void cdsInterface(BaseVO baseVo){
	   // Dispatches by operate type: 1015 to cdsResourceQuery, 1016 to cdsPHSGetStatus, 1017 to
	   // cdsPHSQuery and 1018 to cdsPHSOccupy; any other type does nothing. A request already
	   // marked result 'N' is returned untouched. The object must be the subclass each handler
	   // casts to, CdsResourceVO for 1015 and CdsPHSVO for the others. A non-numeric operate type
	   // throws NumberFormatException to the caller.
	   if( baseVo.getResult().equals("N") )
	   {
	       return;
	   }
	   if( Integer.parseInt(baseVo.getOperateType())==1015 ) //资源查询统计
	   {
	    	
	    	cdsResourceQuery(baseVo);
   	   	   
	   }
	   if( Integer.parseInt(baseVo.getOperateType())==1016 ) //PHS 机身码或卡号查询
	   {
	    	
	    	cdsPHSGetStatus(baseVo);
   	   	   
	   }
		   if( Integer.parseInt(baseVo.getOperateType())==1017 ) //PHS 任意查询可用机身码和鉴权码
	   {
	    	
	    	cdsPHSQuery(baseVo);
   	   	   
	   }
	   if( Integer.parseInt(baseVo.getOperateType())==1018 ) //PHS 对应的机卡预占
	   {
	    	
	    	cdsPHSOccupy(baseVo);
   	   	   
	   }
	   
	}
	/*PHS机身码或卡号查询*/
	private void cdsPHSGetStatus(BaseVO baseVo){
	    // Finds an ICCID by simNum when simNum is non-empty, otherwise a PSNM by xuniNum, both
	    // within regions whose code starts with borough. It copies the state description and ki
	    // into the VO, then a second query fetches the 6001 number linked through CODE_PHS. On
	    // success the result flag keeps its incoming value; when nothing matches it is set to 'N'
	    // with a message. Only SQLException is caught, so a null simNum throws to the caller.
	    Connection connection = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        StringBuffer sql = new StringBuffer();
        CdsPHSVO cdsPHSVO = (CdsPHSVO)baseVo;
        String simNum = cdsPHSVO.getSimNum();
        String xuniNum = cdsPHSVO.getXuniNum();
        String borough = cdsPHSVO.getBorough();
        String cardStatus = "";
        String distnum = "";
        String sernum = "";
        String code_id = "";
        
        try{
           
            connection = getConnection();
            String strSearchNum;
			if(!simNum.equals("")){//搜索sim卡
	   		   sql.append("select b.desc_china cardStatus, c.ki as ki,d.code_id as code_id ");
	   		   sql.append("from iccid a,pub_restriction b, psnm c, code_phs d, code_regioncode e ");
	   		   sql.append("where a.iccid= ?");
			   sql.append(" and a.regioncode_id = e.regioncode_id and e.regioncode like ?");
			   sql.append(" and e.delete_state = '0' and a.delete_state='0' and a.opr_state=b.serial_no ");
			   sql.append("and a.psnm_id = c.psnm_id and c.delete_state = '0' ");
			   // The outer join keeps SIM cards with no CODE_PHS link. code_id is then null, and
			   // the second query finds no number.
			   sql.append("and a.iccid_id = d.iccid_id(+) and nvl(b.delete_state, '0') = '0' ");
			   strSearchNum = simNum;
		    }else{//搜索机身码
	   		   sql.append("select b.desc_china cardStatus,a.ki as ki,c.code_id as code_id ");
	   		   sql.append("from psnm a,pub_restriction b, code_phs c, code_regioncode e ");
	   		   sql.append("where a.psnm= ?");
			   sql.append(" and a.regioncode_id = e.regioncode_id and e.regioncode like ?");
			   sql.append(" and e.delete_state = '0' and a.delete_state='0' and a.opr_state=b.serial_no ");
			   sql.append("and a.psnm_id = c.psnm_id(+) and nvl(b.delete_state, '0') = '0' ");
			   strSearchNum = xuniNum;
		    }
			
	   		pstmt = connection.prepareStatement(sql.toString());
	   		pstmt.setString(1,strSearchNum);
	   		pstmt.setString(2,borough + "%");
			rs = pstmt.executeQuery();  
			  
			if(rs.next()) 
			{
			    cardStatus = rs.getString("cardStatus");
			    distnum = rs.getString("ki");
			    code_id = rs.getString("code_id");

			    cdsPHSVO.setCardStatus(cardStatus);
			    cdsPHSVO.setDistnum(distnum);//鉴权码
			}
			else
			{
			    cdsPHSVO.setResult("N");
                if(!simNum.equals("")){
				    cdsPHSVO.setErrorDesc("区号("+borough+")下的机身码(或SIM卡)("+simNum+")不存在");
			    }else{
			        cdsPHSVO.setErrorDesc("区号("+borough+")下的机身码(或SIM卡)("+xuniNum+")不存在");
			    }
			}



			cleanUp(null,null,pstmt,rs);
			
			rs = null;
			pstmt = null;
			sql = new StringBuffer("select code_name from code_res ");
	        sql.append("where code_id = ?");   
	        sql.append(" and res_type_id = '6001'");  
	        sql.append(" and delete_state='0' ");
			pstmt = connection.prepareStatement(sql.toString());
			pstmt.setString(1,code_id);
			rs = pstmt.executeQuery();
		    if(rs.next())
		    {
			    sernum = rs.getString("code_name");
		        cdsPHSVO.setSernum(sernum);//业务号码
		    }
			cleanUp(null,null,pstmt,rs);
			rs = null;
			pstmt = null;
		}
		catch(SQLException sqle){
			cdsPHSVO.setResult("N");
		    cdsPHSVO.setErrorDesc("小灵通获取机身码或卡号出错");
		    return;
		}  
		finally 
		{
            cleanUp(connection,null,pstmt,rs);
		}   
	}
	
	/*PHS任意查询可用机身码和鉴权码*/
	private void cdsPHSQuery(BaseVO baseVo){
	    // Picks a handset serial (PSNM) in state 170001 with no undeleted ICCID attached. It takes
	    // either a random one within the borough's region or the one named by xuniNum, fills id,
	    // serial and ki into the VO, sets result 'Y', and then flags that PSNM with is_flag '1'. A
	    // missing region or no eligible PSNM sets 'N' with a message and changes nothing. The work
	    // runs without an explicit transaction.
	    Connection connection = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        CdsPHSVO cdsPHSVO = (CdsPHSVO)baseVo;
	    String borough = null;
		String psnm_id = null;
		String xuniNum = null;
		String regionId = null;
		boolean bNeedUpdate = false;
		
		try{
		    // trim() runs before the null checks below, so a null serial or borough throws
		    // NullPointerException. That is not a SQLException, so it leaves the method.
		    xuniNum = cdsPHSVO.getXuniNum().trim();
			borough = cdsPHSVO.getBorough().trim();
				
			
			connection = getConnection();



			// The random branch matches the exact regioncode_id found here, while the named branch
			// matches regions whose code starts with borough.
			pstmt = connection.prepareStatement("select regioncode_id from code_regioncode where regioncode = ?"
			           +" and delete_state = '0'");
			pstmt.setString(1,borough);
			rs = pstmt.executeQuery();
			if (rs.next())
			{
			    regionId = rs.getString("regioncode_id");			
							
				if (xuniNum == null || xuniNum.equals("")) //没有指定机身码,随机找
				{
					// Up to 4,999 eligible rows are shuffled with dbms_random.value and the first
					// one is taken.
					pstmt = connection.prepareStatement("select a.psnm_id psnmId,a.psnm psnm,a.ki ki from "+
						"(select b.psnm_id,b.psnm,b.ki from psnm b where b.opr_state = '170001"
							+"' and b.regioncode_id = '"+regionId+"' and b.delete_state = '0' "+
							"and 0 = (select count(*) "+
								"from iccid c "+
								"where c.psnm_id = b.psnm_id "+
								"and c.delete_state = '0'  )"+
							"and rownum < 5000 order by dbms_random.value) a "+
                        "where rownum=1");
					rs = pstmt.executeQuery();
					if (rs.next())
					{
						bNeedUpdate = true;
						psnm_id = rs.getString("psnmId");	
						cdsPHSVO.setXuniNumId(psnm_id);
						cdsPHSVO.setXuniNum(rs.getString("psnm"));
						cdsPHSVO.setJianquanNum(rs.getString("ki"));
						cdsPHSVO.setResult("Y");
					}
					else
					{
						cdsPHSVO.setResult("N");
						cdsPHSVO.setErrorDesc("区号"+borough+"下无机卡一体的机身码");
					}

				}
				else //指定了机身码
				{


	                pstmt = connection.prepareStatement("select a.psnm_id psnmId,"+
			        "a.psnm psnm,a.ki ki from "+
				    "psnm a , code_regioncode e where a.psnm = ?"
						+" and a.regioncode_id = e.regioncode_id and"+
						" e.regioncode like ?"
						+" and e.delete_state = '0' and a.delete_state = '0' "+
						"and a.opr_state = '170001"
						+"' and 0 = (select count(*) from iccid c "+
						"where c.psnm_id = a.psnm_id and c.delete_state = '0')");
	                pstmt.setString(1,xuniNum);
	                pstmt.setString(2,borough + "%");
					rs = pstmt.executeQuery();
					if (rs.next())
					{
						bNeedUpdate = true;						
						psnm_id = rs.getString("psnmId");	
						cdsPHSVO.setXuniNumId(psnm_id);
						cdsPHSVO.setXuniNum(rs.getString("psnm"));//获取机身值
						cdsPHSVO.setJianquanNum(rs.getString("ki"));//获取机身对应的检权码
						cdsPHSVO.setResult("Y");
					}
					else
					{
						cdsPHSVO.setResult("N");
						cdsPHSVO.setErrorDesc("区号"+borough+"下的机身码"+xuniNum+"为机卡分离机身码无鉴权码或机身码已被占用");
					}
				}
			}
			else
			{
				cdsPHSVO.setResult("N");
				cdsPHSVO.setErrorDesc("区号"+borough+"不存在");
			}
			
			this.cleanUp(null,null,pstmt,rs);
			// The is_flag update runs only after a successful pick, using the id captured above.
			if (bNeedUpdate)
			{
                //PHS占用
			    pstmt = connection.prepareStatement(" update psnm a set a.is_flag = '1' "+
				                                    "where a.psnm_id = ? and delete_state = '0' ");
				pstmt.setString(1,psnm_id);
				pstmt.executeUpdate();
			}
		}
		catch(SQLException sqle){
		    sqle.printStackTrace();
			cdsPHSVO.setResult("N");
			cdsPHSVO.setErrorDesc("机身码查询鉴权码查询异常");
			return;
		} 
		finally
		{
            cleanUp(connection, null , pstmt , rs);
		}
	}
	
	
	/*PHS 对应的机卡预占*/
	private void cdsPHSOccupy(BaseVO baseVo){
	    // Moves a SIM card and its handset, or a handset alone, between states 170001 and 170002
	    // in one transaction: opType '01' moves 170001 to 170002 and '02' moves them back. type
	    // '01' finds the ICCID by simNum and requires both it and its linked PSNM to be in the
	    // source state within the borough; type '02' finds the PSNM by xuniNum. A row not found
	    // sets result 'N', and the transaction is committed either way.
	    Connection connection = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        StringBuffer sql = new StringBuffer();
        CdsPHSVO cdsPHSVO = (CdsPHSVO)baseVo;



		try{		
		    String opType = cdsPHSVO.getOpType();
			String fromState = ""; 
			String toState = "";
			
			if(opType.equals("01")){//预占
			    fromState = "170001";//空闲
				toState = "170002";//预占
			}else if(opType.equals("02")){//释放
			    fromState = "170002";//预占
				toState = "170001";//空闲
			}
				
			if(opType.compareTo("01") != 0 && opType.compareTo("02") != 0)
			{
			    cdsPHSVO.setResult("N");
				cdsPHSVO.setErrorDesc(new StringBuffer().append("小灵通操作类型错误：").append(opType).toString());
			}
			else
			{
                String type = cdsPHSVO.getType();
     
                String simNum = cdsPHSVO.getSimNum();//sim号
     
                String borough = cdsPHSVO.getBorough();//地方区号
                String xuniNum = "";//机身码
 
                
                String iccidId = "";
                String psnm = "";
                String psnmId = "";

            	connection = getConnection();
     
              
	            boolean autoCommit = connection.getAutoCommit();
				connection.setAutoCommit(false);
                if(type.equals("01")){//按SIM卡处理
                    /*获取SimId，XuniNumId*/
					sql.append("select a.iccid_id iccidId,b.psnm_id psnmId,b.psnm psnm ");
					sql.append("from iccid a,psnm b, code_regioncode e, code_regioncode f ");
					sql.append("where a.iccid= ? ");
					sql.append("and a.regioncode_id = e.regioncode_id and e.regioncode like ?");
					sql.append(" and e.delete_state = '0' and a.delete_state='0' ");
					sql.append("and a.psnm_id= b.psnm_id ");
					sql.append("and b.regioncode_id = f.regioncode_id and f.regioncode like ?");
					sql.append(" and f.delete_state = '0' and b.delete_state='0'");
					// The source state is part of the lookup, so a card already moved is reported
					// as not found instead of being changed twice.
					sql.append("and a.opr_state='").append(fromState).append("'");
					sql.append("and b.opr_state='").append(fromState).append("'");										

					pstmt = connection.prepareStatement(sql.toString());
					pstmt.setString(1,simNum);
					pstmt.setString(2,borough + "%");
					pstmt.setString(3,borough + "%");
					rs = pstmt.executeQuery();
					
					
					if(rs.next())
					{
						iccidId = rs.getString("iccidId");//SIM卡主键ID
                        psnmId = rs.getString("psnmId"); //机身码主键ID
                        psnm = rs.getString("psnm");//机身码
						
						cdsPHSVO.setSimId(iccidId);
                        cdsPHSVO.setXuniNumId(psnmId);                        
						cdsPHSVO.setXuniNum(psnm);

						/*对iccid、psnm表预占处理*/
						sql.delete(0, sql.length());
						sql.append("update iccid a set a.opr_state='");
						sql.append(toState).append("' where a.iccid_id= ?");
						pstmt = connection.prepareStatement(sql.toString());
			        	pstmt.setString(1,iccidId);
				    	pstmt.executeUpdate();
                        
						sql.delete(0, sql.length());
						sql.append("update psnm a set a.opr_state='");
						sql.append(toState).append("' where a.psnm_id= ?");
						pstmt = connection.prepareStatement(sql.toString());
			        	pstmt.setString(1,psnmId);
				    	pstmt.executeUpdate();
					}
					else//需要预占的SIM卡不存在或者已被占用
					{
                        cdsPHSVO.setResult("N");
						cdsPHSVO.setErrorDesc(new StringBuffer().append("区号").append(borough).append("下需要预占的SIM卡").append(simNum).append("不存在或者已被占用").toString());
					}



				}else if(type.equals("02")){//按机身码处理
                    xuniNum = cdsPHSVO.getXuniNum();
					sql.append("select a.psnm_id psnmId ");
					sql.append("from psnm a , code_regioncode e where a.psnm= ? ");
					sql.append("and a.regioncode_id = e.regioncode_id and e.regioncode like ?");
					sql.append(" and e.delete_state = '0' and a.delete_state='0'");
					sql.append("and a.opr_state='").append(fromState).append("'");

					pstmt = connection.prepareStatement(sql.toString());
					pstmt.setString(1,xuniNum);
					pstmt.setString(2,borough + "%");
					rs = pstmt.executeQuery();
					if(rs.next()){
					    //获取机身主键ID
					    psnmId = rs.getString("psnmId");
						cdsPHSVO.setXuniNumId(psnmId);
						/*机身码预占*/
						sql.delete(0, sql.length());
						sql.append("update psnm a set a.opr_state='");
						sql.append(toState).append("' where a.psnm_id= ?");
						pstmt = connection.prepareStatement(sql.toString());
			        	pstmt.setString(1,psnmId);
				    	pstmt.executeUpdate();
					}else//需要预占的机身码不存在或者已被占用
					{
                        cdsPHSVO.setResult("N");
						cdsPHSVO.setErrorDesc(new StringBuffer().append("区号").append(borough).append("下需要预占的SIM卡").append(xuniNum).append("不存在或者已被占用").toString());
					}
                }else{
				    cdsPHSVO.setResult("N");
					cdsPHSVO.setErrorDesc(new StringBuffer().append("小灵通机卡是否分离类型错误：").append(type).toString());
				}	
				
        		// The commit also runs after a 'not found' or a bad type, when nothing was
        		// updated.
        		connection.commit();
                connection.setAutoCommit(autoCommit);				
			}
		}
		catch(SQLException sqle){
	    	if(connection != null)
            try{
                connection.rollback();
			}
            catch(SQLException se){
                se.printStackTrace();
			}
		    cdsPHSVO.setResult("N");
			cdsPHSVO.setErrorDesc("小灵通预占错误");
			return;
		} 
		finally
		{
            cleanUp(connection,null,pstmt,rs); 
		}         

	}

	/*资源查询统计*/
	private void cdsResourceQuery(BaseVO baseVo){
	    Connection connection = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        // Counts ports per junction box for the service region addrCode. The inner query counts
        // rme_elec_term rows per box and state, decode keeps a count as m only for state 170001,
        // and the outer query sums m as free ports and reports total minus free as occupied. For
        // example, 10 terminals in 170001 and 4 in another state give rows (m 10, n 10) and (m
        // null, n 4), so free is 10 and occupied is 14 - 10 = 4.
        StringBuffer sql = new StringBuffer();
        CdsResourceVO cdsrvo = (CdsResourceVO)baseVo;
        sql.append("select t.eqptype devType,t.jnt_box_no devNo,t.jnt_box_name devName,t.location devAddr,");
        sql.append("nvl(sum(m),0) portFreeNum,");
        sql.append("nvl(sum(n)-sum(m),0) portOccupyNum from ");
        sql.append("(select t.jnt_box_no,t.jnt_box_name,t.eqptype,t.location,decode(t."); 
        sql.append("opr_state_id,");
        sql.append("170001").append(",");
        sql.append("n) m,t.n from ");
        sql.append("(select c.jnt_box_no,C.jnt_box_name,'分线盒' eqptype,c.location, ");                
        sql.append("f.opr_state_id,count(*) n from ");
        sql.append("spc_service_region a,spc_service_region_relation b,");
        sql.append("cbl_jnt_box c,rme_cnct_shelf d,");
        sql.append("rme_module e,rme_elec_term f where ");
        sql.append("a.service_region_no=");
        sql.append("? ");
        sql.append("and a.service_region_id=b.service_region_id ");
        sql.append("and b.res_type_id=");
        sql.append("'804' and b.res_id=c.jnt_box_id ");
        sql.append("and c.jnt_box_id=d.eqp_id ");
        sql.append("and d.shelf_id=e.shelf_id ");
        sql.append("and e.module_id=f.module_id ");
        sql.append("group by c.jnt_box_no,c.jnt_box_name,'分线盒',c.location,f.opr_state_id) t) t ");
        sql.append("group by t.jnt_box_no,t.jnt_box_name,t.eqptype,t.location");
			
		try
		{
            connection = getConnection();

			pstmt = connection.prepareStatement(sql.toString());	

			pstmt.setString(1,cdsrvo.getAddrCode());
			String devType,devNo,devName,devAddr,portOccupyNum,portFreeNum;
			CdsResourceVO cdsNum;

			rs = pstmt.executeQuery();
			ArrayList al = new ArrayList();
			while (rs.next())
			{
                
                cdsNum = new CdsResourceVO();
                
                devType = rs.getString("devType");
                devNo = rs.getString("devNo");
                devName = rs.getString("devName");
                devAddr = rs.getString("devAddr");
                portOccupyNum = rs.getString("portOccupyNum");
                portFreeNum = rs.getString("portFreeNum");

                cdsNum.setAddrCode(cdsrvo.getAddrCode());
                // devType comes from a fixed literal in the query and is trimmed.
                cdsNum.setDevType(devType.trim());
                cdsNum.setDevNo(devNo);
                cdsNum.setDevName(devName);
                cdsNum.setDevAddr(devAddr);
                cdsNum.setPortOccupyNum(portOccupyNum);
                cdsNum.setPortFreeNum(portFreeNum);

                al.add(cdsNum);				
			}

			
            // The list is set even when empty, and zero rows also set result 'N'.
            cdsrvo.setList(al);
            if(al == null || al.size() == 0)
            {
            	cdsrvo.setResult("N");   
			    cdsrvo.setErrorDesc("没有查询到符合条件的记录");				
            }
            
		}
		catch (SQLException sqle){
			cdsrvo.setResult("N");   
			cdsrvo.setErrorDesc("系统异常");
			return;
		}
		finally
		{cleanUp(connection,null,pstmt,rs); 
	    }

	}
	
	/*市场发展部 号码配置*/
	public void marketNumConfig(BaseVO baseVo){
	    // For each number in the VO's list, applies the raw SET fragment othersSetCondition plus
	    // assign_date = sysdate. Rows are matched by exact code_name and type, in code_shlr_logic
	    // for 6039 and code_res otherwise, optionally limited to the region areaCode. count is set
	    // to the list size, not the rows changed. A SQLException sets count '0', result 'N', and
	    // puts the number being processed into the error description.
	    Connection connection = null;
        CallableStatement pcstmt = null;
        PreparedStatement pstmt = null;

		String nowdeal = null;

		CdsMkNumVO cdsvo = (CdsMkNumVO)baseVo;
		try{
           
            connection = getConnection();
			
			ArrayList arr = cdsvo.getList();
			CdsMkNumVO cvo1;
			if(arr != null && arr.size() > 0){
			    for (int i = 0; i < arr.size(); i++)
				{

                    cvo1 = (CdsMkNumVO)arr.get(i);
					
                    String areaCode = cvo1.getAreaCode();
                    int teleType = Integer.parseInt(cvo1.getTeleType());
                    String teleNo = cvo1.getTeleNo();
					// nowdeal tracks the current number so a failure can report which one stopped
					// the loop.
					nowdeal = teleNo;
					
                    String othersSetCondition = cvo1.getOthersSetCondition();
					StringBuffer sql = new StringBuffer("update ");
					if(teleType == 6039)
                    {
                      sql.append("code_shlr_logic set assign_date = sysdate, ");
                    }
					else
					{
					  sql.append("code_res set assign_date = sysdate, ");
					}
					sql.append(othersSetCondition).append(" where nvl(delete_state,'0') = '0' and code_name " + " ").append(" = \'").append(escapeSql(teleNo))
					.append("\'").append(" and res_type_id = ").append(teleType);

					if(areaCode != null && !areaCode.trim().equals(""))
					{
					    sql.append(" and regioncode_id in ( select regioncode_id from code_regioncode where regioncode = '").append(escapeSql(areaCode)).append("' )");
					}
					System.out.println("sql="+sql.toString());
			        pstmt = connection.prepareStatement(sql.toString());
				    pstmt.executeUpdate();

					
				}  
			    cdsvo.setCount(String.valueOf(arr.size()));
			}

        }
        catch(SQLException sqle){
            sqle.printStackTrace();
		    cdsvo.setCount("0");
			cdsvo.setResult("N");
			cdsvo.setErrorDesc(nowdeal);
			return;
		} 
            
			finally
			{
				cleanUp(connection,pcstmt,pstmt,null); 
			}   

	}

  /**
     * 获取功能详细配置表中的功能配置情况
     * @param functionID  功能模块号
     * @return 功能配置，未配置或出错时为-1
     */
	public int haveFunction(int functionID) {
        // Returns the action of pub_function_conf for functionID from the first row found. It
        // returns -1 when no row exists or the query fails. generateCodeByHead compares the result
        // with 1.
        int action = -1;
		Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String sql = " select t.action from pub_function_conf  t where t.function_id = ? ";
		try
		{
		    con = this.getConnection();
			pstmt=con.prepareStatement(sql);
			pstmt.setInt(1,functionID);
			rs = pstmt.executeQuery();
		    if(rs.next()){
		        action = rs.getInt("action");
		    }
		}
		catch(Exception e){
			e.printStackTrace();
			return -1;
		}
		finally{
		    this.cleanUp(con,null,pstmt,rs);
		}
		return action;
	}

  /**
     * 更新号码优先级
     * @param resTypeID  资源类型标识
	 * @param headId     号码簇Id
     * @param codeIds    所选择号码的Id
     */

	public void updateCodeClass(String resTypeID, String headId, ArrayList codeIds) 
	{
       // Sets CODE_CLASS for the given numbers of one head. Every listed id is first reset through
       // setClassCommCode; then each rule from code_res_rule with non-blank text sets its
       // code_grade on the numbers whose CODE_NAME ends with that text. Rules run in query order,
       // so a number matching several rules ends with the last matching rule's grade. Only types
       // 6000 and 6001 (CODE_RES) and 6039 (CODE_SHLR_LOGIC) are handled.
       if(codeIds == null || codeIds.size() == 0)
           return;
       if(headId == null || headId.equalsIgnoreCase(""))
           return;
       if(resTypeID == null || resTypeID.equalsIgnoreCase(""))
           return;
       String strCodeIds = "";
       String strCodeId = "";
       boolean first = true;
       // Builds CODE_ID = 'a' OR CODE_ID = 'b' from the non-blank ids, so ['a', '', 'b'] gives a
       // two-term condition and the blank id is dropped.
       for (int i=0; i<codeIds.size(); i++)
       {
           strCodeId = (String)codeIds.get(i);
           if((strCodeId != null) && (!strCodeId.equalsIgnoreCase("")))
           {
               if (first)
                   strCodeIds = new StringBuffer().append(strCodeIds).append(" CODE_ID = '").append(strCodeId).append("' ").toString();
               else
                   strCodeIds = new StringBuffer().append(strCodeIds).append(" OR CODE_ID = '").append(strCodeId).append("' ").toString();
                   // first is cleared after each non-blank id, so only the first term lacks OR.
                   first = false;
               strCodeId = "";
           }
       }

       StringBuffer strSQL = new StringBuffer(" UPDATE ");
       if(resTypeID.equals("6000") || resTypeID.equals("6001"))
       {
           strSQL.append(" CODE_RES ");
       }
       else if (resTypeID.equals("6039"))
       {
           strSQL.append(" CODE_SHLR_LOGIC ");
       }
       else
       {
           return;
       }
       
       //先全部重新设置为普通号码
	   this.setClassCommCode(resTypeID, headId, codeIds);
       
       ArrayList codeResRules = new ArrayList();
      
	   codeResRules = this.getCodeResRules();
       // With no rules, the reset above still stands and every listed number keeps 60330300.
       if((codeResRules == null) || (codeResRules.size() == 0))
           return;
       
       Connection           connection = null;   
       PreparedStatement    pstmt = null;
       ResultSet            rs = null;         
       try 
       {       
           connection = this.getConnection();
           strSQL.append(" SET CODE_CLASS = ? WHERE (").append(strCodeIds).append(") ");
           strSQL.append(" AND CODE_HEAD_ID = '").append(headId).append("' ");
           strSQL.append(" AND DELETE_STATE = '0' AND CODE_NAME LIKE ? ");
           pstmt = connection.prepareStatement(strSQL.toString());
           
           CodeResRuleVO codeResRuleVO;
           String strCodeResRule = "";
           String strLike = "";
           
           for (int i=0; i<codeResRules.size(); i++)
           {
               codeResRuleVO = (CodeResRuleVO)codeResRules.get(i);
               strCodeResRule = "";
               if((codeResRuleVO != null) && (codeResRuleVO.getRule() != null))
               {
                   if(!codeResRuleVO.getRule().equalsIgnoreCase(""))
                   {
                       strCodeResRule = codeResRuleVO.getRule();
                       // The rule becomes a suffix pattern: rule '888' gives CODE_NAME LIKE
                       // '%888', which matches 13900000888.
                       strLike = new StringBuffer().append("%").append(strCodeResRule).toString();
                       pstmt.setInt(1,codeResRuleVO.getCodeGrade());
                       pstmt.setString(2,strLike);
                       pstmt.executeUpdate();                                 
        	   	   }
               }
           }
       }
       catch(Exception e)
       {
           Debug.println(e.getMessage());
       }
       finally
       {
           this.cleanUp(connection,null, pstmt, rs);
       }
	   
	   
	}  

  /**
   * Resets CODE_CLASS to 60330300 for the listed undeleted numbers of one head, in CODE_RES for
   * 6000 and 6001 or in CODE_SHLR_LOGIC for 6039. Other types, blank arguments and an empty list
   * return without touching the database. The id list is built the same way as in updateCodeClass,
   * and errors are only logged.
   */
  public void setClassCommCode(String resTypeID, String headId, ArrayList codeIds) 
	{
       if(codeIds == null || codeIds.size() == 0)
           return;
       if(headId == null || headId.equalsIgnoreCase(""))
           return;
       if(resTypeID == null || resTypeID.equalsIgnoreCase(""))
           return;
       String strCodeIds = "";
       String strCodeId = "";
       boolean first = true;
       for (int i=0; i<codeIds.size(); i++)
       {
           strCodeId = (String)codeIds.get(i);
           if((strCodeId != null) && (!strCodeId.equalsIgnoreCase("")))
           {
               if (first)
                   strCodeIds = new StringBuffer().append(strCodeIds).append(" CODE_ID = '").append(strCodeId).append("' ").toString();
               else
                   strCodeIds = new StringBuffer().append(strCodeIds).append(" OR CODE_ID = '").append(strCodeId).append("' ").toString();
                   first = false;
               strCodeId = "";
           }
       }
       StringBuffer strSQL = new StringBuffer(" UPDATE ");
       if(resTypeID.equals("6000") || resTypeID.equals("6001"))
       {
           strSQL.append(" CODE_RES ");
       }
       else if (resTypeID.equals("6039"))
       {
           strSQL.append(" CODE_SHLR_LOGIC ");
       }
       else
       {
           return;
       }

	   strSQL.append(" SET CODE_CLASS = 60330300 WHERE CODE_HEAD_ID = '").append(headId).append("'");
       strSQL.append(" AND (").append(strCodeIds).append(") AND DELETE_STATE = '0'");
       
       Connection           connection = null;   
       PreparedStatement    pstmt = null;
       ResultSet            rs = null; 	   
       try 
       {       
           connection = this.getConnection();
           pstmt = connection.prepareStatement(strSQL.toString());
           pstmt.executeUpdate();
       }
       catch(Exception e)
       {
           e.printStackTrace();
           Debug.println(e.getMessage());
       }
       finally
       {
           this.cleanUp(connection,null, pstmt, rs);
       }	   
	}


  /**
   * Loads every row of code_res_rule as CodeResRuleVO(rule_id, rules, code_grade) in the order the
   * database returns them. Returns null on failure, which updateCodeClass treats the same as no
   * rules.
   */
  public ArrayList getCodeResRules()
	{
       ArrayList codeResRules = new ArrayList();
	   Connection           connection = null;   
       PreparedStatement    pstmt = null;
       ResultSet            rs = null;         
       String strSQL = " select rule_id,rules,code_grade from code_res_rule ";
	   try
	   {
	       connection = this.getConnection();
           pstmt = connection.prepareStatement(strSQL);
           rs = pstmt.executeQuery();
	   	   
           int iRuleID;
           String strRules;
	   	   int iCodeGrade;

	   	   while(rs.next())
	   	   {
               iRuleID = rs.getInt("rule_id");
               strRules = rs.getString("rules");
               iCodeGrade = rs.getInt("code_grade");
	   	   	   codeResRules.add(new CodeResRuleVO(iRuleID, strRules, iCodeGrade));
	   	   }
	   	   
	   }
	   catch(Exception e)
	   {
           e.printStackTrace();
           Debug.println(e.getMessage());
           return null;
	   }
	   finally
	   {
	   	   this.cleanUp(connection,null, pstmt, rs);
	   }
	   return codeResRules;
	}

	/**
	 * Reads the action for the given function module and speciality on the caller's connection,
	 * which it leaves open; its own statement and result set go to cleanUp in finally. The pstmt
	 * and rs parameters serve only as local variables, so the caller's references do not change.
	 * Returns null when no row matches or the query fails. module and speciality go into the SQL
	 * text unquoted.
	 */
	public String getVerFunction(Connection cn,PreparedStatement pstmt, ResultSet rs, String module, String speciality)
	{
		    String actionValue=null;

		    try
		    {
				pstmt=cn.prepareStatement(new StringBuffer()
										  .append("select action from pub_function_conf where function_id")
										  .append( " = "+module+" and speciality_id = ")
										  .append(speciality)
										  .toString());
			    rs = pstmt.executeQuery();
				if(rs.next())
				{
				    actionValue = rs.getString("action");
				}
			}
			catch(SQLException sqlex)
		    {
				sqlex.printStackTrace();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			finally
			{
			    this.cleanUp(null,null,pstmt,rs);
	            pstmt = null;
	            rs = null;                      						
			}
			return actionValue;
	}
	
	/**
     * 保存号码段与HLR的绑定信息（新增、修改、删除）
     * @return 成功返回1，失败返回-1
     */     	
	public int MobileIMSIHeadBindHLR(NodeList addNodes,NodeList updateNodes,NodeList deleteNodes)
	{
		// Applies three XML node lists to relation type 5 rows of code_res_relation. addNodes
		// insert HeadId and HeadResTypeId with HLR_No and HLR_Name; updateNodes change the HLR
		// number and name of the active row matching the old values; deleteNodes soft-delete the
		// matching active row. A null list is skipped. The first failure stops processing and
		// returns -1 with the message in strErrors, and this method issues no rollback for
		// statements already run.
		Element tempElement = null;
		Connection connection = null;
		PreparedStatement pstmt_Add = null;
		PreparedStatement pstmt_update = null;
		PreparedStatement pstmt_delete = null;
		String strSQL = "";
		ResultSet rs = null;
		
		
		try{
			connection = this.getConnection();
			strSQL = " insert into code_res_relation(relation_type,a_res_id,a_res_type_id,  z_res_no,z_res_name,delete_state) values(5,?,?,?,?,'0') ";
			pstmt_Add = connection.prepareStatement(strSQL);
			for(int i=0;addNodes != null && i<addNodes.getLength();i++)
	  	{
	  		tempElement = (Element)addNodes.item(i);
	
	    	String strTempHeadId = XMLDocUtils.getAttributeAsString(tempElement,"HeadId",false);
				
				int iHeadResTypeId = XMLDocUtils.getAttributeAsInt(tempElement,"HeadResTypeId",false);
	
	    	String strTempHLR_No = XMLDocUtils.getAttributeAsString(tempElement,"HLR_No",false);
				
				String strHLR_Name = XMLDocUtils.getAttributeAsString(tempElement,"HLR_Name",false);
			
			pstmt_Add.setString(1,strTempHeadId);
			pstmt_Add.setInt(2,iHeadResTypeId);
			pstmt_Add.setString(3,strTempHLR_No);
			pstmt_Add.setString(4,strHLR_Name);
			pstmt_Add.execute();
			
		}
		
		pstmt_update =  null;
	
			for(int i=0;updateNodes != null && i<updateNodes.getLength();i++)
	  	{
				StringBuffer sbBuffer = null;
	    		tempElement = (Element)updateNodes.item(i);
				
					String strHeadId = XMLDocUtils.getAttributeAsString(tempElement,"HeadId",false);
				int iResTypeId = XMLDocUtils.getAttributeAsInt(tempElement,"HeadResTypeId",false);
					String strHlrNoNew = XMLDocUtils.getAttributeAsString(tempElement,"HLR_No",false);
					String htHlrNameNew = XMLDocUtils.getAttributeAsString(tempElement,"HLR_Name",false);
	    		String hlrNoOld = XMLDocUtils.getAttributeAsString(tempElement,"HLR_No_OLD",false);
					String htHlrNameOld  = XMLDocUtils.getAttributeAsString(tempElement,"HLR_Name_OLD",false);
					sbBuffer = new StringBuffer(" update code_res_relation a set a.z_res_no = ? ,a.z_res_name = ?  where a.relation_type = 5 and a.delete_state = '0' and a.a_res_id = ?  and a.a_res_type_id = ? ");
					// An empty or missing old value matches rows where that column is null, so
					// HLR_No_OLD and HLR_Name_OLD must describe the stored row exactly.
					if(hlrNoOld!=null&&!hlrNoOld.equalsIgnoreCase(""))
					{
						sbBuffer.append(" and a.z_res_no = ").append("'").append(escapeSql(hlrNoOld)).append("' ");
					}
					else
					{
						sbBuffer.append(" and a.z_res_no is null ");
					}
					if(htHlrNameOld!=null&&!htHlrNameOld.equalsIgnoreCase(""))
					{
						sbBuffer.append(" and a.z_res_name = ").append("'").append(escapeSql(htHlrNameOld)).append("' ");
					}
					else
					{
						sbBuffer.append(" and a.z_res_name is null ");
					}

					// A new statement is prepared for each node because the WHERE text depends on
					// the old values. It is closed at the end of each pass.
					pstmt_update = connection.prepareStatement(sbBuffer.toString());	
					
					pstmt_update.setString(1,strHlrNoNew);		
					pstmt_update.setString(2,htHlrNameNew);	
					pstmt_update.setString(3,strHeadId);		
					pstmt_update.setInt(4,iResTypeId);		
					pstmt_update.executeUpdate();
					pstmt_update.close();
			}
		
			pstmt_delete = null;
		
			for(int i=0;deleteNodes != null && i<deleteNodes.getLength();i++)
	  	{
				StringBuffer sb=null;

	    		tempElement = (Element)deleteNodes.item(i);
	    	String strTempHeadId = XMLDocUtils.getAttributeAsString(tempElement,"HeadId",false);
       int  strTempHeadResTypeId  = XMLDocUtils.getAttributeAsInt(tempElement,"HeadResTypeId",false);
					String hH = XMLDocUtils.getAttributeAsString(tempElement,"HLR_No_OLD",false);
					String hhLCH =  XMLDocUtils.getAttributeAsString(tempElement,"HLR_Name_OLD",false);

				sb = new StringBuffer(" update code_res_relation a set a.delete_state = '1' , a.delete_time = sysdate where a.relation_type = 5 ");
				sb.append("  and a.delete_state = '0' ");
				// Unlike the update path, every value here is written into the SQL text after
				// escapeSql.
				sb.append(" and a.a_res_id = ").append("'").append(escapeSql(strTempHeadId)).append("' ");

				sb.append(" and a.a_res_type_id = ").append(String.valueOf(strTempHeadResTypeId)).append(" ");
				
				if(hH!=null&&!hH.equalsIgnoreCase(""))
				{
					sb.append(" and a.z_res_no = ").append("'").append(escapeSql(hH)).append("' ");
				}
				else
				{
					sb.append(" and a.z_res_no is null ");
				}
				if(hhLCH!=null&&!hhLCH.equalsIgnoreCase(""))
				{
					sb.append(" and a.z_res_name = ").append("'").append(escapeSql(hhLCH)).append("' ");
				}
				else
				{
					sb.append(" and a.z_res_name is null ");
				}

				pstmt_delete = connection.prepareStatement(sb.toString());
				pstmt_delete.executeUpdate();
				pstmt_delete.close();
		
		}	
			
	   }
	   catch(Exception e){
	       e.printStackTrace();
	       strErrors=e.getMessage();
	       return -1;
       }
       finally{
         cleanUp(null,null,pstmt_update,null);
         cleanUp(null,null,pstmt_delete,null);
       	 cleanUp(connection,null,pstmt_Add,rs);
        }
    	
        return 1;
	}

		

	/*
	 * For test
	 *
	 */
	public static void main(String[] args)
	{
			   // Prints analyseGrade for '9994146'. Its last four digits 4, 1, 4, 6 pass no rule,
			   // because the 4 second from the end is followed by a 6, which is excluded, so it
			   // prints 0.
			   NumberDAO numdao = new NumberDAO();
			   Debug.println(String.valueOf(numdao.analyseGrade("9994146")));

	}
}
