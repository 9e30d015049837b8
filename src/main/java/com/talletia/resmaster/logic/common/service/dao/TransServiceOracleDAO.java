/*
 * Runs transaction-service SQL on connections from the inherited getConnection. executeIfQuery
 * treats each query as a guard whose first row reports a failure count. executeAction runs update
 * statements in order. executeSP calls a named procedure with one output parameter. Each method
 * opens its own connection, releases it through cleanUp in a finally block, and reports every
 * failure as TransAppException.
 */
package com.talletia.resmaster.logic.common.service.dao;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.helpers.TransConstants;
import com.talletia.resmaster.logic.common.exceptions.TransAppException;
import com.talletia.resmaster.logic.common.util.TransPubTools;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Types;
import java.util.Collection;
import java.util.Iterator;

public class TransServiceOracleDAO extends AbstractDAOImpl  implements TransServiceDAO
{
    /**
     * Title passed to TransPubTools.println, which logs each statement only when its debug
     * conditions hold.
     */
    String debugTitle = "TransServiceOracleDAO:";
    
     
    public void executeIfQuery(Collection ifSQLs) throws TransAppException
	{
		// Null or empty input returns before any connection is opened.
		if(ifSQLs==null || ifSQLs.size()==0) return;
		
		Connection connection=null;
		PreparedStatement ps=null;
		ResultSet rs = null;
        String sr="";
		int errID=0;
		String errMsg="";
		// Declared outside the loop so the catch blocks can name the statement that failed.
		String sql=null;
        
		try
		{
			connection = getConnection();
			for(Iterator i=ifSQLs.iterator();i.hasNext();){
				sql = (String)i.next();
                TransPubTools.println(debugTitle,"sql:\n"+sql);
                ps = connection.prepareStatement(sql);
                rs = ps.executeQuery();
                
				// Only the first row is examined, and an empty result is itself a failure.
				if(rs.next()){
					try{
                        // A count column that cannot be read as an int is reported with the
                        // statement in the message.
                        errID = rs.getInt("count");   
                          
					}catch(Exception e){
						throw new TransAppException(TransConstants.transInfo_0242+sql+TransConstants.transInfo_0243);
					}
					
					// A positive count aborts the whole run: count 2 with errormsg set to " No
					// stock " throws "No stock", trimmed. A count of zero moves on to the next
					// query.
					if(errID>0){
						try{
							sr=rs.getString("errormsg");
						}catch(Exception e){
							// A missing errormsg column falls back to the generic message below.
							sr=null;
						}				    
 
						if(sr!=null && !sr.equals("")){
							errMsg=sr.trim();
                            throw new TransAppException(errMsg);                            
						}else{
                            
                        	throw new TransAppException(TransConstants.transInfo_0244+sql+TransConstants.transInfo_0245);
						}

					}
				}else{
					throw new TransAppException(TransConstants.transInfo_0246+sql+TransConstants.transInfo_0247);
				}
                
				// Releases this query's statement and result set but keeps the connection for the
				// next query.
				cleanUp(null,null,ps,rs);				
			}
		}catch(TransAppException cae){
		    // Rethrown with only the message, so a guard's own text reaches the caller without the
		    // generic prefix added below.
		    throw new TransAppException(cae.getMessage());
        }
		catch(Exception e)
		{
            // Any other failure, such as an SQL error, carries the statement and the driver
            // message.
            throw new TransAppException(TransConstants.transInfo_0248+sql+TransConstants.transInfo_0249+e.getMessage());
		}finally{
            cleanUp(connection, null, ps, rs);  
        }
        
	}
	
  	public void executeAction(Collection actionSQLs) throws TransAppException 
  	{
		if(actionSQLs==null || actionSQLs.size()==0) return;
		
		 
		String sql=null;
		Connection connection = null;
		PreparedStatement ps=null;
		
		try
		{
			connection = getConnection();
			for(Iterator i=actionSQLs.iterator();i.hasNext();){
				sql = (String)i.next(); 
                TransPubTools.println(debugTitle,"sql:\n"+sql); 
				// Null or empty entries are skipped after logging. The first failing statement
				// ends the loop, and this method issues no commit or rollback of its own.
				if(sql==null || sql.equals("")) continue; 
				ps = connection.prepareStatement(sql);
				ps.executeUpdate();
                cleanUp(null,null,ps,null);
			}		

		}catch(Exception e)
		{
            throw new TransAppException(TransConstants.transInfo_0250+sql+TransConstants.transInfo_0251+e.getMessage()); 
		}finally{
            cleanUp(connection, null, ps, null);
        }
	}
  	  
	/**
	 * 调用指定的存储过程，存储过程带一个字节型输出参数
	 * @param trans_proc 存储过程名
	 * @throws TransAppException 存储过程执行失败
	 */
	public void executeSP(String trans_proc) throws TransAppException
	{
        if(trans_proc == null || trans_proc.equals("")) return;
        
		Connection connection = null;
		CallableStatement cs = null;
		// The name may be schema- or package-qualified; anything else is rejected.
		if(!trans_proc.matches("[A-Za-z][A-Za-z0-9_$#]*(\\.[A-Za-z][A-Za-z0-9_$#]*)*")){
			// Rejection uses the same message frame as a call failure but without driver text.
			// pkg.proc passes; proc(1) does not.
			throw new TransAppException(TransConstants.transInfo_0252+trans_proc+TransConstants.transInfo_0253);
		}
		// pkg.proc becomes {call pkg.proc(?)}, so the procedure must take exactly one parameter,
		// which is registered below as a TINYINT output.
		String sql = "{call " + trans_proc + "(?)}";
		try
		{
            connection = getConnection();
            cs = connection.prepareCall(sql);
            cs.registerOutParameter(1, Types.TINYINT);
            cs.executeQuery();
            cs.getByte(1);
		}catch(Exception e){
			throw new TransAppException(TransConstants.transInfo_0252+trans_proc+TransConstants.transInfo_0253+e.getMessage());
		}finally{
            cleanUp(connection, null, cs, null); 
        }

	}
}
