/*
 * Runs the terminal-side steps of a line data check for a session ID. callQueryTermByModuleProc
 * and callQueryOpticTermByModuleProc each run a module-level stored procedure, electric or optic,
 * with the session ID, a table ID and a direction flag, and read back an integer status.
 * getTermTermInf and getTermPortInf read the pip_term_term and pip_term_port rows of a session
 * into TermTermModel and TermPortModel arrays, and the two delete methods remove those rows. Each
 * data method opens its own connection through getConnection and hands its JDBC objects to cleanUp
 * in finally, and the class declares no fields.
 */
package com.talletia.resmaster.pipeline.eleclinedatacheck.dao;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.pipeline.eleclinedatacheck.model.TermPortModel;
import com.talletia.resmaster.pipeline.eleclinedatacheck.model.TermTermModel;
import com.talletia.resmaster.pipeline.helpers.PipeLineConstants;
import com.talletia.resmaster.util.tracer.Debug;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

public class TermLineDao extends AbstractDAOImpl implements PipeLineConstants{
	
	//从配线终端关系表pip_term_term中删除当前sessionID的所有记录
	public boolean delTmpTermTerm(String sessionID)throws DAOSysException{
		Debug.println("delete TmpTermTerm...");
		Connection conn=null;
		PreparedStatement statement=null;
		StringBuffer pSql=new StringBuffer();
		pSql.append("delete from pip_term_term where sessionid=?");
		try
		{
	      conn=getConnection();
	      statement=conn.prepareStatement(pSql.toString());
	      statement.setString(1,sessionID);
	      statement.execute();
	      // Closed here since cleanUp receives only the connection. The method returns true even
	      // when no row matched.
	      statement.close();
	      return true;
		}
		catch ( SQLException e )
		{
			throw new DAOSysException(e.getMessage()+"."+outdoors_error16+":"+pSql.toString());
		}
		finally{
			cleanUp(conn,null,null,null);
		}
	}
	//从终端端口关系表pip_term_port中删除当前sessionID的所有记录
	public boolean delTmpTermPort(String sessionID)throws DAOSysException{
		Debug.println("delete TmpTermPort...");
		Connection conn=null;
		PreparedStatement statement=null;
		StringBuffer pSql=new StringBuffer();
		pSql.append("delete from pip_term_Port where sessionid=?");
		try
		{
	      conn=getConnection();
	      statement=conn.prepareStatement(pSql.toString());
	      statement.setString(1,sessionID);
	      statement.execute();
	      // As in delTmpTermTerm, the statement is closed before returning because cleanUp gets
	      // null for it.
	      statement.close();
	      return true;
		}
		catch ( SQLException e )
		{
			throw new DAOSysException(e.getMessage()+"."+outdoors_error16+":"+pSql.toString());
		}
		finally{
			cleanUp(conn,null,null,null);
		}
	}
	
	/**
	 * Selects 13 columns for the given session and maps each row to a TermTermModel; no rows
	 * yields an empty array. A SQLException becomes a DAOSysException carrying the message,
	 * outdoors_error16 and the SQL text.
	 */
	public TermTermModel[] getTermTermInf(String sessionID){
		Debug.println("getTermTerm model from table...");
		ArrayList termterm=new ArrayList();
		Connection conn=null;
		ResultSet rs=null;
		PreparedStatement stmt=null;
		StringBuffer pSql=new StringBuffer();
		pSql.append("select rack_No1,shelf_NO1,module_NO1,term_id1,opr_state_id1,term_no1,");
		pSql.append("term1_position,opr_state_id2 ,term_no2 ,term2_position ,");
		pSql.append(" module_NO2,shelf_NO2,rack_No2 ");
		pSql.append("from pip_term_term where sessionid=?");
		TermTermModel termtermModel=null;
		String rack_No1="";
		String shelf_NO1="";
		String module_NO1="";
		String term_id1="";
		String opr_state_id1="";
		String term_no1="";
		String term1_position="";
		String opr_state_id2="";
		String term_no2="";
		String term2_position="";
		String module_NO2="";
		String shelf_NO2="";
		String rack_No2="";
		try
		{
		   conn=getConnection();
		   stmt=conn.prepareStatement(pSql.toString());
		   stmt.setString(1,sessionID);
		   rs=stmt.executeQuery();
		   while(rs.next()){
		   	 // The empty-string defaults above never reach a model, since every holder is read
		   	 // from the row before the constructor runs, and getString yields null for SQL NULL.
		   	 rack_No1=rs.getString("rack_No1");
		   	 shelf_NO1=rs.getString("shelf_NO1");
		   	 module_NO1=rs.getString("module_NO1");
		   	 term_id1=rs.getString("term_id1");
		   	 opr_state_id1=rs.getString("opr_state_id1");
		   	 term_no1=rs.getString("term_no1");
		   	 term1_position=rs.getString("term1_position");
		   	 opr_state_id2=rs.getString("opr_state_id2");
		   	 term_no2=rs.getString("term_no2");
		   	 term2_position=rs.getString("term2_position");
		   	 module_NO2=rs.getString("module_NO2");
		   	 shelf_NO2=rs.getString("shelf_NO2");
		   	 rack_No2=rs.getString("rack_No2");
		   	 // Argument order follows the select list exactly. The values are plain strings, so a
		   	 // swapped pair would still compile but fill the wrong fields.
		   	 termtermModel=new TermTermModel(rack_No1,shelf_NO1,module_NO1,term_id1,opr_state_id1,
		   			 term_no1,term1_position,opr_state_id2,term_no2,term2_position,module_NO2,
		   			 shelf_NO2,rack_No2);
		   	 termterm.add(termtermModel);
		     
		   }
		   return (TermTermModel[])termterm.toArray(new TermTermModel[0]);
	  }
	  catch ( SQLException e )
	  {
		  throw new DAOSysException(e.getMessage()+"."+outdoors_error16+":"+pSql.toString());
		   }
	  finally{
		  cleanUp(conn,null,stmt,rs);
		   }
	}
	
	/**
	 * Reads the pip_term_port rows of a session into TermPortModel objects, 17 columns per row,
	 * and returns an empty array when none match.
	 */
	public TermPortModel[] getTermPortInf(String sessionID){
		Debug.println("getTermPort model from table...");
		// The list is named termterm but holds TermPortModel objects.
		ArrayList termterm=new ArrayList();
		Connection conn=null;
		ResultSet rs=null;
		PreparedStatement stmt=null;
		StringBuffer pSql=new StringBuffer();
		pSql.append("select rack_No1,shelf1_NO,module_NO,term_id,termopr_state_id,");
		pSql.append("term_no,term_position,portopr_state_id ,");
		pSql.append("port_no,port_position,card_NO,");
		pSql.append("card_position,SLOT_NO,slot_position,");
		pSql.append("shelf2_NO,shelf2_position,rack_No2 ");
		pSql.append("from pip_term_port where sessionid=?");
		TermPortModel termterm4portModel=null;
		String rack_No1="";
		String shelf_NO1="";
		String module_NO1="";
		String term_id1="";
		String opr_state_id1="";
		String term_no1="";
		String term1_position="";
		String opr_state_id2="";
		String term_no2="";
		String term2_position="";
		String module_NO2="";
		String card_position="";
		String SLOT_NO="";
		String slot_position="";
		String shelf_NO2="";
		String shelf_position="";
		String rack_No2="";
		try
		{
		   conn=getConnection();
		   stmt=conn.prepareStatement(pSql.toString());
		   stmt.setString(1,sessionID);
		   rs=stmt.executeQuery();
		   while(rs.next()){
		   	 // Several local names differ from their columns: shelf1_NO goes to shelf_NO1,
		   	 // portopr_state_id to opr_state_id2, port_no to term_no2, port_position to
		   	 // term2_position, card_NO to module_NO2 and shelf2_position to shelf_position.
		   	 rack_No1=rs.getString("rack_No1");
		   	 shelf_NO1=rs.getString("shelf1_NO");
		   	 module_NO1=rs.getString("module_NO");
		   	 term_id1=rs.getString("term_id");
		   	 opr_state_id1=rs.getString("termopr_state_id");
		   	 term_no1=rs.getString("term_no");
		   	 term1_position=rs.getString("term_position");
		   	 opr_state_id2=rs.getString("portopr_state_id");
		   	 term_no2=rs.getString("port_no");
		   	 term2_position=rs.getString("port_position");
		   	 module_NO2=rs.getString("card_NO");
		   	 card_position=rs.getString("card_position");
		   	 SLOT_NO=rs.getString("SLOT_NO");
		   	 slot_position=rs.getString("slot_position");
		   	 shelf_NO2=rs.getString("shelf2_NO");
		   	 shelf_position=rs.getString("shelf2_position");
		   	 rack_No2=rs.getString("rack_No2");
		   	 // Values are passed in select-list order, from rack_No1 through rack_No2, so the
		   	 // mapping above decides which model field each column fills.
		   	 termterm4portModel=new TermPortModel(rack_No1,shelf_NO1,module_NO1,term_id1,opr_state_id1,
		   			 term_no1,term1_position,opr_state_id2,term_no2,term2_position,module_NO2,
		   			 card_position,SLOT_NO,slot_position,shelf_NO2,shelf_position,rack_No2);
		   	 termterm.add(termterm4portModel);
		     
		   }
		   return (TermPortModel[])termterm.toArray(new TermPortModel[0]);
	  }
	  catch ( SQLException e )
	  {
		  throw new DAOSysException(e.getMessage()+"."+outdoors_error16+":"+pSql.toString());
		   }
	  finally{
		  cleanUp(conn,null,stmt,rs);
		   }
	}
	
	/**
	 * Calls pg_ElecLine_DataCheck.up_querytermByModule with session ID, table ID and
	 * iDirectionFlag as IN values at positions 1 to 3, and an INTEGER out value at 4. It returns
	 * true for 0 or 1 and false for anything else, and wraps a SQLException with outdoors_error211
	 * appended.
	 */
	public boolean callQueryTermByModuleProc(String sessionID,String tableID,int iDirectionFlag)
	throws DAOSysException{
		Debug.println("call querytermByModule...");
		//调用querytermByModule存储过程
		Connection conn =null;
		CallableStatement cs=null;
		
		try {  
				conn = getConnection();
				cs = conn.prepareCall(" begin pg_ElecLine_DataCheck.up_querytermByModule(?,?,?,?); end;");
				cs.setString(1, sessionID);
				cs.setString(2, tableID); 
				cs.setInt(3,iDirectionFlag);
				cs.registerOutParameter(4, java.sql.Types.INTEGER);
				cs.execute();
				// The out parameter must be registered before execute for this read to work.
				int iResult=cs.getInt(4);
				if(iResult==1||iResult==0){
					return true;
				}
				else{
					return false;
				}
	      } 
	      catch ( SQLException e )
	      {
	         throw new DAOSysException(e.getMessage()+outdoors_error211);
	      }
	      finally{
	         cleanUp(conn,cs,null,null);
	      }
	}
	
	/**
	 * Same parameters and result rule as callQueryTermByModuleProc, but against
	 * pg_OpticLine_DataCheck.
	 */
	public boolean callQueryOpticTermByModuleProc(String sessionID,
			String tableID,int iDirectionFlag)throws DAOSysException{
		Debug.println("call queryOptictermBymodule...");
		//调用光缆的querytermByModule存储过程
		Connection conn =null;
		CallableStatement cs=null;
		
		try {  
				conn = getConnection();
				cs = conn.prepareCall(" begin pg_OpticLine_DataCheck.up_querytermByModule(?,?,?,?); end;");
				cs.setString(1, sessionID);
				cs.setString(2, tableID); 
				cs.setInt(3,iDirectionFlag);
				cs.registerOutParameter(4, java.sql.Types.INTEGER);
				cs.execute();
				int iResult=cs.getInt(4);
				if(iResult==1||iResult==0){
					return true;
				}
				else{
					return false;
				}
	      } 
	      catch ( SQLException e )
	      {
	         throw new DAOSysException(e.getMessage()+outdoors_error211);
	      }
	      finally{
	         cleanUp(conn,cs,null,null);
	      }
		
	}
	
	/**
	 * Calls callQueryTermByModuleProc with a literal session ID, table ID 123456 and direction 1.
	 * On true, it reads the pip_term_term rows under session value 123456 and prints each model's
	 * toString; any exception's message is printed instead.
	 */
	public static void main(String[] args)
	{
		TermLineDao tl=new TermLineDao();
		try {  
			
			if(tl.callQueryTermByModuleProc("000103130000000000143233","123456",1)){
				System.out.print("true!");
				TermTermModel[] termtermInf=tl.getTermTermInf("123456");
				for(int i=0;i<termtermInf.length;i++){
					Debug.println(termtermInf[i].toString());
				}
			}
			else{
				System.out.print("false!");
			}
			
      } 
      catch ( Exception e )
      {
         Debug.println(e.getMessage());
      }
	}

}
