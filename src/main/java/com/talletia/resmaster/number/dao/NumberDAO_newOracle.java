/*
 * Adds or logically deletes special-service codes, domains and accounts inside one manual
 * transaction (AccountUnique), reads a PIN by number name (PinQuery) and maps a product type to a
 * resource assignment type (getResTypByProductId). Each public method takes a connection from
 * AbstractDAOImpl, keeps it and its statements in the instance fields, and hands them to cleanUp
 * in finally, including on early returns. Failures are reported through m_sError, read with
 * GetError after the call, and not thrown; test is the exception and throws DAOSysException.
 * Because conn and ps are instance fields that every call reassigns, they hold only the latest
 * call's handles.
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
import java.util.ArrayList;

/*******************************************************************************
 * <p>
 * 类作用描述： 号码DAO实现类
 * </p>
 *
 ******************************************************************************/
public class NumberDAO_newOracle extends AbstractDAOImpl implements NumberDAO_new {
    /**
     * Shared by every method: each call reassigns it from getConnection and passes it to cleanUp
     * in finally.
     */
    private Connection conn = null;
    /**
     * Never assigned in this class, so cleanUp always receives null for it.
     */
    private CallableStatement cs = null;
    /**
     * Reassigned for each statement in a call, so cleanUp receives the last statement prepared.
     */
    private PreparedStatement ps = null;

    /**
     * Cleared at the start of AccountUnique, PinQuery and getResTypByProductId and set on their
     * failure paths; AccountUnique also sets it when an add finds a live duplicate but still
     * returns that id, so callers must check both the result and this message.
     */
    private String m_sError = "";

    public String GetError() {
        return m_sError;
    }

    private int m_iTotalPageNum = 0;
    public int getTotalPageNum() {
        return m_iTotalPageNum;
    }


  //测试连接
    public void test() throws DAOSysException {
    	
    	String str_SQL = "";
    	
    	
        ResultSet rs = null;
        
        ArrayList arr = new ArrayList();
        

        try {
            conn = this.getConnection();
     

            ps = conn.prepareStatement(str_SQL);


            

            Debug.println("testr:" + str_SQL);
            rs = ps.executeQuery();
            if (rs.next())
            {
            	
            	  arr.add(rs.getString(""));
            	  
            }
         
     

        } catch (SQLException e) {
            // Unlike the other methods, SQL failures here propagate to the caller as
            // DAOSysException carrying the driver message.
            throw new DAOSysException(e.getMessage());
        } finally {
            this.cleanUp(conn, cs, ps, rs);
        }

    }

    
  //帐号、域名、特服号的新增(01)与删除(02)
    public String AccountUnique(String stype, String sname, String stxnid, String sregioncode) {

    	
    	
    	// The result is the affected id on success, the existing id (with m_sError set) when an
    	// add finds a live duplicate, and an empty string with m_sError set on any other failure.
    	m_sError = "";
    	String finaldate = "";
    	String savetxnid = "";
    	String str_SQL = "";
    	String sfinalid = "";
    	String sregioncodeid = "";
    	
        ResultSet rs = null;
        
        try {
            conn = this.getConnection();
            
            //设置手工控制事务
            boolean bInitAutoCommit = conn.getAutoCommit();
            // Autocommit is turned off so the main insert and its extension insert, or the two
            // logical-delete updates, commit or roll back together; the original setting is
            // restored only after a commit.
            conn.setAutoCommit(false);
        	            
          	// The three required inputs are checked after the connection is opened; returning here
          	// still runs cleanUp in finally.
          	if (stype == null || stype.trim().equals(""))
           	{
           		m_sError = "所传类型为空";
           		return "";
           	}	
           	if (sname == null || sname.trim().equals(""))
           	{
           		m_sError = "所传账号或域名为空";
           		return "";
           	}	
           	if (stxnid == null || stxnid.trim().equals(""))
           	{
           		m_sError = "所传操作类型为空";
           		return "";
           	}	
   
           	// A non-numeric stype throws NumberFormatException, which the catch below turns into a
           	// rollback and the generic error message.
           	int itype = Integer.parseInt(stype);
           	// Only these five types are tied to an area code; for them the code must match a live
           	// code_regioncode row, whose id then scopes the account lookups below. For every other
           	// type sregioncodeid stays empty.
           	if (itype == 6024 || itype == 6025 || itype == 6026 || itype == 6027 || itype == 6028)
            {
           		if (sregioncode == null || sregioncode.trim().equals(""))
               	{
               		m_sError = "所传区号为空";
               		return "";
               	}	
           		        		
	          	//判断区号存在性
	            str_SQL = "select regioncode_id from code_regioncode where regioncode = ? and delete_state = '0'";
	            
	            ps = conn.prepareStatement(str_SQL);
	            ps.setString(1, sregioncode);
	
	            rs = ps.executeQuery();
	            if (rs.next())
	            {
	            	sregioncodeid = rs.getString("regioncode_id");
	            }else{
	            	m_sError = "所传区号错误:"+ sregioncode;
	           		return "";
	            }
        
            }
            
            // stxnid 01 adds and 02 logically deletes; any other value ends in the error branch at
            // the bottom.
            if (stxnid.compareTo("01") == 0)
       		 {
                        
	            // Type 6005 is kept in code_res by code_name; a live row with the same name makes
	            // the add return that row's id without inserting.
	            if (itype == 6005)
	            {
	            	str_SQL = "select code_id from code_res where code_name=? and res_type_id=" + itype + " and delete_state='0'";
		        	
		            ps = conn.prepareStatement(str_SQL);
		            ps.setString(1, sname);
		
		            Debug.println("AccountUnique:" + str_SQL);
		            rs = ps.executeQuery();
		            if (rs.next())
		            {
		            	savetxnid = rs.getString("code_id");
		            	m_sError = "特服号" + sname + "已经存在";
		           		return savetxnid;
		            }else {
		            	str_SQL = "select SEQ_CODE_RES_CODE_ID.Nextval id from dual ";
			        	
			            ps = conn.prepareStatement(str_SQL);
			
			            Debug.println("AccountUnique:" + str_SQL);
			            rs = ps.executeQuery();
			            if (rs.next())
			            {
			            	savetxnid = "0000000000000000" + rs.getString("id");
			                
			            }
			            // The sequence value is left-padded by prefixing 16 zeros and keeping the
			            // last 16 characters, then prefixed with 0001 and the type: sequence 123
			            // gives 0000000000000123 and the id 000160050000000000000123. A value
			            // longer than 16 digits would lose its leading digits.
			            finaldate = savetxnid.substring(savetxnid.length() - 16, savetxnid.length());
		             	savetxnid = "0001" + itype + "" + finaldate;
		             	
		                str_SQL = "insert into code_res(code_id,code_name,res_type_id,code_type,opr_state_id) " +
		    	        	"values('" + savetxnid + "',?," + itype + ",185006,170001)";    	        	
		    	            ps = conn.prepareStatement(str_SQL);
		    	            ps.setString(1, sname);
		    	            Debug.println("AccountUnique:" + str_SQL);
		    	            ps.executeUpdate();
		    	        	
	
		            }
	       
	           	 }
	            else if (itype == 6067)
	            {
	            	str_SQL = "select domain_id from code_domain where domain_name=? and delete_state='0' ";
		        	
		            ps = conn.prepareStatement(str_SQL);
		            ps.setString(1, sname);
		
		            Debug.println("AccountUnique:" + str_SQL);
		            rs = ps.executeQuery();
		            if (rs.next())
		            {
		            	savetxnid = rs.getString("domain_id");
		            	m_sError = "域名" + sname + "已经存在";
		           		return savetxnid;
		            }else {
		            	// The database builds the domain id in the same 24-character shape as the
		            	// Java padding: 00016067 followed by the sequence left-padded with zeros
		            	// to 16 digits.
		            	str_SQL = "select '00016067'||lpad(SEQ_CODE_DOMAIN_DOMAIN_ID.Nextval,16,'0') id from dual ";
			        	
			            ps = conn.prepareStatement(str_SQL);
			
			            Debug.println("AccountUnique:" + str_SQL);
			            rs = ps.executeQuery();
			            if (rs.next())
			            {
			            	savetxnid = rs.getString("id");
			                
			            }
		             	
		                str_SQL = "insert into code_domain(domain_id,domain_name,account_type_id,delete_state) " +
		    	        	"values('" + savetxnid + "',?,"+ itype + ",'0')";    	        	
		    	            ps = conn.prepareStatement(str_SQL);
		    	            ps.setString(1, sname);
		    	            Debug.println("AccountUnique:" + str_SQL);
		    	            ps.executeUpdate();
		    	        	
	
		            }
	       
	           	 }//end domain
	            else 
	            {
	            	String sresourcetypeid;
			         
		      
			           
			                	
			                	
		         	// Any other type must exist in code_account_type; its res_type_id, not stype,
		         	// forms the id prefix and scopes the duplicate check.
		         	str_SQL = "select account_type_id,res_type_id from code_account_type where account_type_id=?" ;
		                	
			            ps = conn.prepareStatement(str_SQL);
			            ps.setString(1, stype);
			
			            Debug.println("AccountUnique:" + str_SQL);
			            rs = ps.executeQuery();
			            if (!rs.next())
			            {
			                m_sError = "帐号类型错误：" + stype;
			               	return "";
			            }else{
			            	
			            	stype = rs.getString("account_type_id");
			                sresourcetypeid = rs.getString("res_type_id");
			                    		            			            	
		                	//判断区号下帐号是否存在
				            str_SQL = "select account_id from code_account where account=? and regioncode_id = '" + sregioncodeid + "' and delete_state='0'" +
				                      "and res_type_id=" + sresourcetypeid;
				            
				            ps = conn.prepareStatement(str_SQL);
				            ps.setString(1, sname);
		
		            		Debug.println("AccountUnique:" + str_SQL);
		           			rs = ps.executeQuery();
		            		if (rs.next())
		            		{
			            		savetxnid = rs.getString("account_id");
			            		m_sError = "区号" + sregioncode + "下的帐号" + sname + "已经存在";
			            		return savetxnid;
		            		}else {            				
		            					            		
				            	//分配帐号资源
				        	 	str_SQL = "select SEQ_CODE_ACCOUNT_ACCOUNT_ID.Nextval id from dual ";
	        		        	
				            	ps = conn.prepareStatement(str_SQL);
        		
        		            	Debug.println("AccountUnique:" + str_SQL);
	            		       	rs = ps.executeQuery();
				            	if (rs.next())
				            	{
				            		savetxnid = "0000000000000000" + rs.getString("id");
				                
				            	}	    
		  	          
			            	 	// Same 16-digit padding as the 6005 branch, but the prefix is 0001
			            	 	// plus res_type_id: res_type_id 6100 and sequence 7 give
			            	 	// 000161000000000000000007.
			            	 	finaldate = savetxnid.substring(savetxnid.length() - 16, savetxnid.length());
		             			savetxnid = "0001" + sresourcetypeid + "" + finaldate;
		             			
			                    str_SQL = "insert into code_account(account_id,account,account_type_id,res_type_id,regioncode_id) " +
			    	        	"values('" + savetxnid + "',?," + stype + "," + sresourcetypeid + ",'" + sregioncodeid + "')";    	        	
			    	            ps = conn.prepareStatement(str_SQL);
			    	            ps.setString(1, sname);
			    	            Debug.println("AccountUnique:" + str_SQL);
			    	            ps.executeUpdate();
			    	            
			    	            // Each of the five area-scoped types also gets a row in its own
			    	            // extension table under the same account id; these branches fall
			    	            // through to the shared commit below.
			    	            if (itype == 6024)
			    	            {
			    	            	str_SQL = "insert into code_xdsl_account(account_id,delete_state) " +
			    	            	          "values('" + savetxnid + "','0')";    	        	
			    	            	ps = conn.prepareStatement(str_SQL);
			    	            	Debug.println("AccountUnique:" + str_SQL);
			    	            	ps.executeUpdate();
			    	            }
			    	            else if (itype == 6025)
       	            			{
			    	            	str_SQL = "insert into code_tape_account(account_id,delete_state) " +
			    	            	          "values('" + savetxnid + "','0')";    	        	
			    	            	ps = conn.prepareStatement(str_SQL);
			    	            	Debug.println("AccountUnique:" + str_SQL);
			    	            	ps.executeUpdate();
       	            			}
			    	            else if (itype == 6026)
       	            			{
			    	            	str_SQL = "insert into code_lan_account(account_id,delete_state) " +
			    	            	          "values('" + savetxnid + "','0')";    	        	
			    	            	ps = conn.prepareStatement(str_SQL);
			    	            	Debug.println("AccountUnique:" + str_SQL);
			    	            	ps.executeUpdate();
       	            			}
			    	            else if (itype == 6027)
       	            			{
			    	            	str_SQL = "insert into code_iphotel_account(account_id,delete_state) " +
			    	            	          "values('" + savetxnid + "','0')";    	        	
			    	            	ps = conn.prepareStatement(str_SQL);
			    	            	Debug.println("AccountUnique:" + str_SQL);
			    	            	ps.executeUpdate(); 
			    	            	
       	            			}
			    	            else if (itype == 6028)
       	            			{
			    	            	str_SQL = "insert into code_iptv_account(account_id,delete_state) " +
			    	            	          "values('" + savetxnid + "','0')";    	        	
			    	            	ps = conn.prepareStatement(str_SQL);
			    	            	Debug.println("AccountUnique:" + str_SQL);
			    	            	ps.executeUpdate(); 
       	            			}
			    	            else
			    	            {
			    	            	// Types with no extension table commit and return here, so
			    	            	// they never reach the common commit at the end.
			    	            	conn.commit();
			    	            	conn.setAutoCommit(bInitAutoCommit);
			    	            	return savetxnid;
			    	            }
			    	            			    	            
		            		}//end 判断区号下帐号是否存在	           		
			            }//end account_type_id                	                	 
	            }//end user
       	 }//end in
        else if (stxnid.compareTo("02") == 0)
        {
	          // Deletes are logical: delete_state goes from 0 to 1 and delete_time is stamped, and
	          // the delete_state = '0' guard leaves rows that are already deleted untouched.
	          if (itype == 6005)
	          {
	                        
		          	str_SQL = "select code_id from code_res where code_name=? and res_type_id=" + itype + " and delete_state='0'";
	        	
	            	ps = conn.prepareStatement(str_SQL);
	            	ps.setString(1, sname);
	
	            	Debug.println("AccountUnique:" + str_SQL);
		           	rs = ps.executeQuery();
		            if (rs.next())
		            {
		            	savetxnid = rs.getString("code_id");
			                    
	                     //logic delete
		                 str_SQL = "update code_res set delete_state = '1', delete_time = sysdate where code_id = '" + savetxnid + "' " +
		                 	"and delete_state = '0' ";
		                       	    	           	 
		              	 ps = conn.prepareStatement(str_SQL);
		            	 Debug.println("AccountUnique:" + str_SQL);
		            	 ps.executeUpdate();
		                           
		                           
		             }else{
		             	m_sError = "需要删除的特服号" + sname + "不存在";
		                return "";
		             }
	          }
	          else if (itype == 6067)
	          {
	          	str_SQL = "select domain_id from code_domain where domain_name=? and delete_state='0'";
		        	
	            ps = conn.prepareStatement(str_SQL);
	            ps.setString(1, sname);
	
	            Debug.println("AccountUnique:" + str_SQL);
		        rs = ps.executeQuery();
		        if (rs.next())
		        {
		            savetxnid = rs.getString("domain_id");
			                    
			        //logic delete
		            str_SQL = "update code_domain set delete_state = '1', delete_time = sysdate where domain_id = '" + savetxnid + "' " +
		                 		"and delete_state = '0' ";
		                       	    	           	 
		            ps = conn.prepareStatement(str_SQL);
		            Debug.println("AccountUnique:" + str_SQL);
		            ps.executeUpdate();
		                           
		                           
		         }else{
		             	m_sError = "需要删除的域名" + sname + "不存在";
		                return "";
		         }
	          }	          
	          else
	          {
	         	 	//判断接入类别存在性
	                str_SQL = "select account_type_id,res_type_id from code_account_type where account_type_id=?" ;
	                	
	                ps = conn.prepareStatement(str_SQL);
	                ps.setString(1, stype);
	
	                Debug.println("AccountUnique:" + str_SQL);
	                rs = ps.executeQuery();
	                if (!rs.next())
	                {
	                    m_sError = "帐号类型错误：" + stype;
	                   	return "";
	                }else{
	                	
	                    rs.getString("account_type_id");
	                    // Only res_type_id is used from this row; it scopes the account lookup the
	                    // same way as in the add branch.
	                    sfinalid = rs.getString("res_type_id");
	                	
			            //判断帐号存在性
			            str_SQL = "select account_id from code_account where account=? and regioncode_id = '" + sregioncodeid + "' and delete_state='0' " +
			                      "and res_type_id=" + sfinalid;
			            
			            ps = conn.prepareStatement(str_SQL);
			            ps.setString(1, sname);
	
	            		Debug.println("AccountUnique:" + str_SQL);
	           			rs = ps.executeQuery();
	            		if (rs.next())
	            		{
		            		savetxnid = rs.getString("account_id");
		                   
		                   	//logic delete
	                 		str_SQL = "update code_account set delete_state = '1', delete_time = sysdate where account_id = '" + savetxnid + "' " +
	                 		"and delete_state = '0' ";
	                       	    	           	 
		                 	ps = conn.prepareStatement(str_SQL);
		                 	System.out.println("AccountUnique:" + str_SQL);
		                 	ps.executeUpdate();
		                 	
		                 	//判断类别，分别停用
		                 	if (itype == 6024)
		                 	{
		                 		 str_SQL = "update code_xdsl_account set delete_state = '1', delete_time = sysdate where account_id = '" + savetxnid + "' " +
		                 		           "and delete_state = '0' ";
		                 		
		                 	}
		                 	else if (itype == 6025)
		                 	{
		                 		 str_SQL = "update code_tape_account set delete_state = '1', delete_time = sysdate where account_id = '" + savetxnid + "' " +
		                 		           "and delete_state = '0' ";
		                 	}
		                 	else if (itype == 6026)
		                 	{
		                 		str_SQL = "update code_lan_account set delete_state = '1', delete_time = sysdate where account_id = '" + savetxnid + "' " +
		                 		          "and delete_state = '0' ";
		                 	}	
		                 	else if (itype == 6027)
		                 	{
		                 		str_SQL = "update code_iphotel_account set delete_state = '1', delete_time = sysdate where account_id = '" + savetxnid + "' " +
        		          				  "and delete_state = '0' ";
       	            		}				                 		
		                 	else if (itype == 6028)
		                 	{
		                 		str_SQL = "update code_iptv_account set delete_state = '1', delete_time = sysdate where account_id = '" + savetxnid + "' " +
        		          				  "and delete_state = '0' ";
       	            		}	
		                 	
			                	
		                    ps = conn.prepareStatement(str_SQL);
			    	        Debug.println("AccountUnique:" + str_SQL);
			    	        ps.executeUpdate();
			                           
	            		}else {
	            			m_sError = "区号" + sregioncode + "下的帐号" + sname + "不存在,无法删除";
	            			return "";
	            		}
	                }	               		           			            	
	            }//end account_type_id                	                	                	                 
	    }
	        else  {		//stxnid error                       
	            m_sError = "操作类型错误：" + stxnid;
	            return "";
	        }
	            
	        // Shared commit for every path that did not return earlier: all successful deletes,
	        // the 6005 and 6067 adds, and adds of the five area-scoped types.
	        conn.commit();			            
	        //恢复JDBC中的AutoCommit设置
	        conn.setAutoCommit(bInitAutoCommit);
	        
        } catch (Exception e) {
        	
        	// Any exception, SQL or parsing, rolls back the work done on this connection and
        	// replaces the detail with a generic message; the detail only reaches the stack trace
        	// and Debug.
        	if(conn!=null) {
        		try {
					conn.rollback();
				} catch (SQLException e1) {
					e1.printStackTrace();
				}
        	}
        	
            e.printStackTrace();
            Debug.println(e.getMessage());
            
            m_sError = "帐号不符合要求";
            return "";
            
        } finally {
            this.cleanUp(conn, cs, ps, rs);
        }
        
        return savetxnid;

    }
       
	  //获取PIN
    public String PinQuery(String sparam1){
		      
    	m_sError = "";
    	String str_SQL = "";
    	String pin = "";
		ResultSet rs = null;
        
		
        try {
            conn = this.getConnection();
                      
          	// Goes from the number name to its code_res id, then through CODE_PHS to the ICCID
          	// row; when several rows match, only the first row's pin is returned.
          	str_SQL = "select pin " +
        			      "from ICCID " +
        			      "where ICCID_ID in (select ICCID_ID from CODE_PHS where code_id in (select code_id from code_res where code_name=?))";	
        
           	
           	ps = conn.prepareStatement(str_SQL);
           	ps.setString(1, sparam1);

            Debug.println("PinQuery:" + str_SQL);
           	rs = ps.executeQuery();
            // No match returns null with number_error10; any exception returns null with
            // number_error15 and number_error8 joined by a colon.
            if (rs.next())
            {
            	pin = rs.getString("pin");
            }else{
			    m_sError = NumberConstants.number_error10;
			    return null;
            }
           	 			      
        } catch (Exception e) {
            
            Debug.println(e.getMessage());
            
            m_sError = NumberConstants.number_error15 + ":" + NumberConstants.number_error8;
            return null;
            
        } finally {
            this.cleanUp(conn, cs, ps, rs);
        }
        
        return pin;

    }

  //获取分配类别
    public int getResTypByProductId(String sproductid) {
		      
    	m_sError = "";
    	String str_SQL = "";
    	// 6000 is returned both when no rule matches and when the query fails, so callers can tell
    	// these apart only through m_sError.
    	int iresourcetype=6000;
		ResultSet rs = null;
        
		
		
        try {
        	
        	//查询产品对应的资源分配类型(6000~6400)，查不到时取6000
		 	str_SQL =	"SELECT DISTINCT B.RES_ASSIGN_TYPE "+
		 				"FROM ASN_PROD_RELA A,ASN_PROD_RES_RULE B  "+
		 				"WHERE A.PROD_RELA_ID = B.PROD_RELA_ID  "+
		 				"AND NVL(A.DELETE_STATE,'0') = '0'  "+
		 				"AND NVL(B.DELETE_STATE,'0') = '0'  "+
		 				"AND B.RES_ASSIGN_TYPE BETWEEN 6000 AND 6400  "+
		 				"AND A.PROD_TYPE_ID = ?";

            conn = this.getConnection();
                      
           	
           	ps = conn.prepareStatement(str_SQL);
           	ps.setString(1,sproductid);
   
           	rs = ps.executeQuery();
           	// NVL counts a null delete_state as live; if several distinct assignment types match,
           	// only the first row is used, and SELECT DISTINCT gives that row no defined order.
           	if (rs.next())
            {
           		iresourcetype = rs.getInt("RES_ASSIGN_TYPE");
           	}
			      
        } catch (Exception e) {
            
            Debug.println(e.getMessage());
            m_sError = "Error occured while getting the res type："+e.getMessage();

        } finally {
            this.cleanUp(conn, cs, ps, rs);
        }
        
        return iresourcetype;

    }
    

    
    /**
	 * 得到号码等级
	 *
	 * @param str
	 * @return
	 */
	private int getNumberGrade(String str)
	{
		int grade;
		// A null string yields 60330300; an empty string makes charAt throw
		// StringIndexOutOfBoundsException.
		if (str == null)
			grade = 60330300;
		else {
			// Only the first character decides: digits 0 to 8 map to 60330300 plus the digit ('5'
			// gives 60330305), and w, a, x, y and z map to 60330310, 60330309, 60330311, 60330312
			// and 60330313. Anything else, including '9' and capital letters, falls to 60330300.
			switch (str.charAt(0)) {
			case '8':
				grade = 60330308;
				break;

			case '7':
				grade = 60330307;
				break;

			case '6':
				grade = 60330306;
				break;

			case '5':
				grade = 60330305;
				break;

			case '4':
				grade = 60330304;
				break;

			case '3':
				grade = 60330303;
				break;

			case '2':
				grade = 60330302;
				break;

			case '1':
				grade = 60330301;
				break;

			case '0':
				grade = 60330300;
				break;

			case 'x':
				grade = 60330311;
				break;

			case 'y':
				grade = 60330312;
				break;

			case 'z':
				grade = 60330313;
				break;

			case 'w':
				grade = 60330310;
				break;

			case 'a':
				grade = 60330309;
				break;

			default:
				grade = 60330300;
				break;
			} // end of switch
		} // end of if
		return grade;
	} // end of method getNumberGrade

	
    public static void main(String[] args) { 
    	 
    }


}
