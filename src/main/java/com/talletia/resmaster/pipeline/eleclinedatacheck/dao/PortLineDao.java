/*
 * Runs the port-to-terminal steps of a line data check, each keyed by a session ID string. Four
 * call methods each run one stored procedure from pg_ElecLine_DataCheck or pg_OpticLine_DataCheck,
 * by card or by shelf. They pass the session and table IDs and report success from the procedure's
 * integer out value. getPortTermInf reads the pip_port_term rows of a session into PortTermModel
 * objects, and delTmpPortTerm deletes those rows. Each data method opens its own connection
 * through getConnection and hands its JDBC objects to cleanUp in finally, and the class declares
 * no fields.
 */
package com.talletia.resmaster.pipeline.eleclinedatacheck.dao;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.pipeline.eleclinedatacheck.model.PortTermModel;
import com.talletia.resmaster.pipeline.helpers.PipeLineConstants;
import com.talletia.resmaster.util.tracer.Debug;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

public class PortLineDao extends AbstractDAOImpl implements PipeLineConstants{

	/**
	 * Deletes every pip_port_term row whose sessionid matches. It returns true whenever the
	 * statement runs, even when no row matched, and turns any SQLException into a DAOSysException
	 * carrying the message, outdoors_error16 and the SQL text.
	 */
	public boolean delTmpPortTerm(String sessionID) throws DAOSysException{
		Debug.println("delete TmpTermTable...");
		Connection conn=null;
		PreparedStatement statement=null;
		StringBuffer pSql=new StringBuffer();
		pSql.append("delete from pip_port_term where sessionid=?");
		try
		{
	      conn=getConnection();
	      statement=conn.prepareStatement(pSql.toString());
	      statement.setString(1,sessionID);
	      statement.execute();
	      // The statement is closed here because cleanUp below gets null for both statement slots
	      // and receives only the connection.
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
	 * Returns true when the procedure's out value is 0 or 1, and false for any other value such as
	 * -1 or 2. A SQLException becomes a DAOSysException whose text is the driver message directly
	 * followed by outdoors_error211.
	 */
	public boolean callQueryPortByCardProc(String sessionID,String tableID)throws DAOSysException{
		Debug.println("call queryportByCard...");
		//调用queryportByCard存储过程
		Connection conn =null;
		CallableStatement cs=null;
		
		try {  
			conn = getConnection();
			// An anonymous block calling up_queryportByCard: placeholders 1 and 2 take the session
			// and table IDs, and 3 is registered as an INTEGER out parameter before execute, which
			// cs.getInt(3) needs.
			cs = conn.prepareCall(" begin pg_ElecLine_DataCheck.up_queryportByCard(?,?,?); end;");
			cs.setString(1, sessionID);
			cs.setString(2, tableID); 
			cs.registerOutParameter(3, java.sql.Types.INTEGER);
			cs.execute();
			int iResult=cs.getInt(3);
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
	 * Builds one PortTermModel per matching row, in the order the rows come back, and returns an
	 * empty array when the session has none. It throws DAOSysException without a throws clause,
	 * which Java allows only for unchecked exceptions.
	 */
	public PortTermModel[] getPortTermInf(String sessionID){
		Debug.println("getPortTerm model from table...");
		ArrayList portterm=new ArrayList();
		Connection conn=null;
		ResultSet rs=null;
		PreparedStatement stmt=null;
		StringBuffer pSql=new StringBuffer();
		pSql.append("select rack1_No,shelf1_NO,shelf1_position,");
		pSql.append("SLOT_NO,slot_position,card_NO,card_position,port_id,");
		pSql.append("portopr_state_id,port_no,port_position,");
		pSql.append("termopr_state_id,term_no,term_position,");
		pSql.append("module_NO,shelf2_NO,rack2_No ");
		pSql.append("from pip_port_term where sessionid=?");
		PortTermModel termmodel=null;
		// These holders are overwritten on every row. getString gives null for a SQL NULL column,
		// so model fields can be null rather than empty.
		String rack1_No="";
		String shelf1_NO="";
		String shelf1_position="";
		String  SLOT_NO="";
		String slot_position="";
		String card_NO="";
		String card_position="";
		String port_id="";
		String portopr_state_id="";
		String port_no="";
		String port_position="";
		String termopr_state_id="";
		String term_no="";
		String term_position="";
		String module_NO="";
		String shelf2_NO="";
		String rack2_No="";
		try
		{
		   conn=getConnection();
		   stmt=conn.prepareStatement(pSql.toString());
		   stmt.setString(1,sessionID);
		   rs=stmt.executeQuery();
		   while(rs.next()){
		   	 rack1_No=rs.getString("rack1_No");
		   	 shelf1_NO=rs.getString("shelf1_NO");
		   	 shelf1_position=rs.getString("shelf1_position");
		   	 SLOT_NO=rs.getString("SLOT_NO");
		   	 slot_position=rs.getString("slot_position");
		   	 card_NO=rs.getString("card_NO");
		   	 card_position=rs.getString("card_position");
		   	 port_id=rs.getString("port_id");
		   	 portopr_state_id=rs.getString("portopr_state_id");
		   	 port_no=rs.getString("port_no");
		   	 port_position=rs.getString("port_position");
		   	 termopr_state_id=rs.getString("termopr_state_id");
		   	 term_no=rs.getString("term_no");
		   	 term_position=rs.getString("term_position");
		   	 module_NO=rs.getString("module_NO");
		   	 shelf2_NO=rs.getString("shelf2_NO");
		   	 rack2_No=rs.getString("rack2_No");
		   	 // Arguments follow the order of the selected columns, so adding or moving a column
		   	 // means changing the select, the reads above and this call together.
		   	 termmodel=new PortTermModel(rack1_No,shelf1_NO,shelf1_position,SLOT_NO,slot_position,
		   			 card_NO,card_position,port_id,portopr_state_id,port_no,port_position,
		   			 termopr_state_id,term_no,term_position,module_NO,shelf2_NO,rack2_No);
		     portterm.add(termmodel);
		   }
		   return (PortTermModel[])portterm.toArray(new PortTermModel[0]);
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
	 * Same flow and result rule as callQueryPortByCardProc, but it calls up_queryportByShelf in
	 * pg_ElecLine_DataCheck.
	 */
	public boolean callQueryElecPortByShelfProc(String sessionID,String tableID)throws DAOSysException{
		Debug.println("call queryElecportByshelf...");
		//调用queryPortByShelf存储过程
		Connection conn =null;
		CallableStatement cs=null;
		
		try {  
				conn = getConnection();
				cs = conn.prepareCall(" begin pg_ElecLine_DataCheck.up_queryportByShelf(?,?,?); end;");
				cs.setString(1, sessionID);
				cs.setString(2, tableID); 
				cs.registerOutParameter(3, java.sql.Types.INTEGER);
				cs.execute();
				int iResult=cs.getInt(3);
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
	 * Optic counterpart of callQueryElecPortByShelfProc, calling
	 * pg_OpticLine_DataCheck.up_queryportByShelf; it returns true for an out value of 0 or 1.
	 */
	public boolean callQueryOpticPortByShelfProc(String sessionID,String tableID)
	throws DAOSysException{
		Debug.println("call queryOPticportByshelf...");
		//调用queryOPticportByshelf存储过程
		Connection conn =null;
		CallableStatement cs=null;
		
		try {  
				conn = getConnection();
				cs = conn.prepareCall(" begin pg_OpticLine_DataCheck.up_queryportByShelf(?,?,?); end;");
				cs.setString(1, sessionID);
				cs.setString(2, tableID); 
				cs.registerOutParameter(3, java.sql.Types.INTEGER);
				cs.execute();
				int iResult=cs.getInt(3);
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
	 * Optic counterpart of callQueryPortByCardProc, calling
	 * pg_OpticLine_DataCheck.up_queryportByCard with the same parameters and result rule.
	 */
	public boolean callQueryOpticPortByCardProc(String sessionID,String tableID)
	throws DAOSysException{
		Debug.println("call queryOPticportByCard...");
		//调用queryOPticportByCard存储过程
		Connection conn =null;
		CallableStatement cs=null;
		
		try {  
				conn = getConnection();
				cs = conn.prepareCall(" begin pg_OpticLine_DataCheck.up_queryportByCard(?,?,?); end;");
				cs.setString(1, sessionID);
				cs.setString(2, tableID); 
				cs.registerOutParameter(3, java.sql.Types.INTEGER);
				cs.execute();
				int iResult=cs.getInt(3);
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
	 * Runs callQueryElecPortByShelfProc once with literal session and table IDs and prints true!
	 * or false!. Any exception's message is printed instead of being rethrown.
	 */
	public static void main(String[] args)
	{
		PortLineDao pl=new PortLineDao();
		try {  
			
			if(pl.callQueryElecPortByShelfProc("000103050000000000007016","123456")){
				System.out.print("true!");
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
