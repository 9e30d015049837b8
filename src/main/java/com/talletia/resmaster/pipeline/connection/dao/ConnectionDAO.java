/*
 * Writes and reads connection records between network resources through JDBC. It covers
 * conjunction rows in CBL_CONJUNCTION or OPT_CONJUNCTION, line rows in RME_ELEC_LINE or
 * RME_OPTIC_LINE, and state codes on terminals, pairs and sections. Removals are soft: rows get
 * DELETE_STATE set to 1 through an UPDATE, and most reads filter on DELETE_STATE=0. Connections
 * come from the inherited getConnection and are handed to cleanUp, while the private helpers
 * executeBound and hasRow each take and release their own connection per statement. Numeric type
 * codes passed by callers pick the table or query, and the shared field sqlStr carries the SQL
 * just built so error messages can quote it.
 */
package com.talletia.resmaster.pipeline.connection.dao;

import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.pipeline.connection.module.LineConnectVO;
import com.talletia.resmaster.pipeline.connection.module.OPT_CONJUNCTIONVO;
import com.talletia.resmaster.pipeline.connection.module.OPT_PAIRVO;
import com.talletia.resmaster.pipeline.dao.BasicDAO;

import com.talletia.resmaster.pipeline.helpers.PipeLineConstants;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.util.tracer.Debug;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * Inherits getConnection, cleanUp, excuteUpdate and the conn field from BasicDAO. Takes
 * outdoors_error16 and the CONST_OBJECT_* tie-in codes used as switch cases from
 * PipeLineConstants.
 */
public class ConnectionDAO extends BasicDAO implements PipeLineConstants
{
	private Statement stmt = null;
	private PreparedStatement pstmt = null;
	/**
	 * Holds the SQL text most recently built by a method of this instance, and DAOSysException
	 * messages append it after outdoors_error16. Several methods assign it and read it back later,
	 * so two calls running at once on one instance would overwrite each other's text.
	 */
	private String sqlStr = "";		

  /**
   * Leaves the inherited conn field as BasicDAO initialises it; main builds its instance this way.
   */
  public ConnectionDAO()
  {
  }

  /**
   * JDBC parameters are 1-based, so params[0] goes to the first "?". For example {"a","b"} binds
   * "a" to ?1 and "b" to ?2. Every value is bound as a string, and an empty array binds nothing.
   * The caller must supply exactly as many values as the SQL has placeholders.
   */
  private void bindParams(PreparedStatement ps, String[] params) throws SQLException
  {
    for(int i = 0; i < params.length; i++)
      ps.setString(i + 1, params[i]);
  }

  /**
   * Runs one parameterised INSERT or UPDATE on a connection of its own and passes it to cleanUp in
   * the finally block even when the update throws. A chain of executeBound calls therefore runs as
   * separate statements on separate connections, and nothing here rolls back earlier calls when a
   * later one fails.
   */
  private void executeBound(String sql, String[] params) throws Exception
  {
    Connection con = null;
    PreparedStatement ps = null;
    try
    {
      con = getConnection();
      ps = con.prepareStatement(sql);
      bindParams(ps, params);
      ps.executeUpdate();
    }
    finally
    {
      cleanUp(con, null, ps, null);
    }
  }

  /**
   * Reports whether the single-parameter query yields at least one row; only the first row is
   * looked at. SetNewTermState uses it to test whether a terminal is referenced.
   */
  private boolean hasRow(String sql, String param) throws Exception
  {
    Connection con = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    try
    {
      con = getConnection();
      ps = con.prepareStatement(sql);
      ps.setString(1, param);
      rs = ps.executeQuery();
      return rs.next();
    }
    finally
    {
      cleanUp(con, null, ps, rs);
    }
  }
  
  /**
   * Inserts one conjunction row per OPT_CONJUNCTIONVO, writing DELETE_STATE as "2" for every row.
   * connType 1 selects CBL_CONJUNCTION and 2 selects OPT_CONJUNCTION. An empty collection prepares
   * the statement and inserts nothing.
   */
  public void connect_30(Collection conjunctions, int connType) throws Exception
  {
	    Iterator iterator = conjunctions.iterator();
	    OPT_CONJUNCTIONVO conjunctionvo = null;
	    String tableName = "";
	    if(connType == 1)
	      tableName = "CBL_CONJUNCTION";
	    if(connType == 2)
	      tableName = "OPT_CONJUNCTION";
	    Connection con = null;
	    PreparedStatement pstmt = null;
	    try
	    {
	      con = getConnection();
	      // The table name is concatenated into the SQL because JDBC placeholders can bind values
	      // only, not table names.
	      sqlStr = "INSERT INTO " + tableName + "(RES_TYPEA_ID,RESA_ID,RES_TYPEB_ID,RESB_ID,TIE_IN_ID,DELETE_STATE)"
	      + " VALUES(?,?,?,?,?,?)";
	      pstmt = con.prepareStatement(sqlStr);
	      while(iterator.hasNext()) 
	      {
	        conjunctionvo = (OPT_CONJUNCTIONVO)iterator.next();
	        // getField_RES_TYPEA_ID and getField_RES_TYPEB_ID are unboxed without a null check. A
	        // null type ID raises a NullPointerException, which the catch below wraps in a
	        // DAOSysException.
	        pstmt.setInt(1,conjunctionvo.getField_RES_TYPEA_ID().intValue());
	        pstmt.setString(2,conjunctionvo.getField_RESA_ID());
	        pstmt.setInt(3,conjunctionvo.getField_RES_TYPEB_ID().intValue());
	        pstmt.setString(4,conjunctionvo.getField_RESB_ID());
	        pstmt.setString(5,conjunctionvo.getField_TIE_IN_ID());
	        pstmt.setString(6,"2");
	        // One prepared statement is reused for the whole collection, and each row's values
	        // overwrite the previous bindings before its own executeUpdate.
	        pstmt.executeUpdate();
	      }
	      pstmt.close();
	    }
	    catch(Exception e)
	    {
	      e.printStackTrace();
	      // Any exception, SQL or otherwise, becomes a DAOSysException whose message carries the
	      // failing SQL text from sqlStr.
	      throw new DAOSysException(e.getMessage()+"." + outdoors_error16 + "：" + this.sqlStr);
	    }
	    finally
	    {
	    	  cleanUp(con,null,pstmt,null);
	    }
  }

  /**
   * Does the same insert loop as connect_30 but lists only five columns, so DELETE_STATE is not
   * supplied by this code.
   */
  public void connect(Collection conjunctions,int connType) throws Exception
  {
    Iterator iterator = conjunctions.iterator();
    OPT_CONJUNCTIONVO conjunctionvo = null;
    String tableName = "";
    if(connType == 1)
      tableName = "CBL_CONJUNCTION";
    if(connType == 2)
      tableName = "OPT_CONJUNCTION";
    Connection con = null;
    PreparedStatement pstmt = null;;
    try
    {
      con = getConnection();
      sqlStr = "INSERT INTO " + tableName + "(RES_TYPEA_ID,RESA_ID,RES_TYPEB_ID,RESB_ID,TIE_IN_ID)"
      + " VALUES(?,?,?,?,?)";
      pstmt = con.prepareStatement(sqlStr);
      while(iterator.hasNext())
      {
        conjunctionvo = (OPT_CONJUNCTIONVO)iterator.next();
        pstmt.setInt(1,conjunctionvo.getField_RES_TYPEA_ID().intValue());
        pstmt.setString(2,conjunctionvo.getField_RESA_ID());
        pstmt.setInt(3,conjunctionvo.getField_RES_TYPEB_ID().intValue());
        pstmt.setString(4,conjunctionvo.getField_RESB_ID());
        pstmt.setString(5,conjunctionvo.getField_TIE_IN_ID());
        pstmt.executeUpdate();
      }
      pstmt.close();
    }
    catch(Exception e)
    {
      e.printStackTrace();
      throw new DAOSysException(e.getMessage()+"." + outdoors_error16 + "：" + this.sqlStr);
    }
    finally
    {
      cleanUp(con,null,pstmt,null);
    }
  }
  
  /**
   * Works like the five-column connect but adds a detail_id column, and every inserted row
   * receives the same detail_id argument.
   */
  public void connect(Collection conjunctions,int connType,String detail_id) throws Exception
  {
    Iterator iterator = conjunctions.iterator();
    OPT_CONJUNCTIONVO conjunctionvo = null;
    String tableName = "";
    if(connType == 1)
      tableName = "CBL_CONJUNCTION";
    if(connType == 2)
      tableName = "OPT_CONJUNCTION";
    Connection con = null;
    PreparedStatement pstmt = null;;
    try
    {
      con = getConnection();
      sqlStr = "INSERT INTO " + tableName + "(RES_TYPEA_ID,RESA_ID,RES_TYPEB_ID,RESB_ID,TIE_IN_ID,detail_id)"
      + " VALUES(?,?,?,?,?,?)";
      pstmt = con.prepareStatement(sqlStr);
      while(iterator.hasNext())
      {
        conjunctionvo = (OPT_CONJUNCTIONVO)iterator.next();
        pstmt.setInt(1,conjunctionvo.getField_RES_TYPEA_ID().intValue());
        pstmt.setString(2,conjunctionvo.getField_RESA_ID());
        pstmt.setInt(3,conjunctionvo.getField_RES_TYPEB_ID().intValue());
        pstmt.setString(4,conjunctionvo.getField_RESB_ID());
        pstmt.setString(5,conjunctionvo.getField_TIE_IN_ID());
        pstmt.setString(6,detail_id);
        pstmt.executeUpdate();
      }
      pstmt.close();
    }
    catch(Exception e)
    {
      e.printStackTrace();
      throw new DAOSysException(e.getMessage()+"." + outdoors_error16 + "：" + this.sqlStr);
    }
    finally
    {
      cleanUp(con,null,pstmt,null);
    }
  }
  
  /**
   * Inserts RME_ELEC_LINE rows for lineType 1 or RME_OPTIC_LINE rows for lineType 2 from
   * LineConnectVO objects. Before a row is inserted, UQ_RME_OPTIC_A_ID_Z_ID must return 0 for its
   * A and Z ids. Only SQLException is wrapped in DAOSysException; other exceptions leave the
   * method unchanged.
   */
  public void lineConnect(Collection conjunctions,int lineType) throws Exception
  {
    Iterator iterator = conjunctions.iterator();
    LineConnectVO linesvo = null;
    String tableName = "";
    if(lineType == 1)
      tableName = "RME_ELEC_LINE";
    if(lineType == 2)
      tableName = "RME_OPTIC_LINE";
    Connection con = null;
    PreparedStatement pstmt = null;;
    try
    {
    	  if(con == null)
    		  con = getConnection();

      // There is no column list, so the sixteen placeholders must follow the table's column order
      // exactly: description, length, A-side type, id, number, equipment type and equipment, then
      // the matching Z-side fields, delete time, delete state, modifier and modify date.
      sqlStr = "INSERT INTO " + tableName + " VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      pstmt = con.prepareStatement(sqlStr);

      while(iterator.hasNext())
      {
        linesvo = (LineConnectVO)iterator.next();
       
        // Optional VO fields are sent as typed SQL NULLs with setNull, because setString or setInt
        // cannot carry a null into these columns.
        if(linesvo.getField_LINE_DESC() == null)
          pstmt.setNull(1,Types.CHAR);
        else
          pstmt.setString(1,linesvo.getField_LINE_DESC());
        
        if(linesvo.getField_LINE_LENGTH() == null)
          pstmt.setNull(2,Types.INTEGER);
        else
          pstmt.setInt(2,linesvo.getField_LINE_LENGTH().intValue());
        
        // The A and Z type IDs have no null branch, so both must be set. A null throws a
        // NullPointerException that the SQLException catch does not intercept.
        pstmt.setInt(3,linesvo.getField_A_TYPE_ID().intValue());
        pstmt.setString(4,linesvo.getField_A_ID());
        pstmt.setString(5,linesvo.getField_A_NO());
        
        if(linesvo.getField_A_EQP_TYPE_ID() == null)
          pstmt.setNull(6,Types.INTEGER);
        else
          pstmt.setInt(6,linesvo.getField_A_EQP_TYPE_ID().intValue());
        
        if(linesvo.getField_A_EQP_ID() == null)
          pstmt.setNull(7,Types.CHAR);
        else
          pstmt.setString(7,linesvo.getField_A_EQP_ID());
      
        pstmt.setInt(8,linesvo.getField_Z_TYPE_ID().intValue());
        pstmt.setString(9,linesvo.getField_Z_ID());
        
        // The check runs after parameters 1 to 9 are bound. A skipped line leaves those bindings
        // in place, and the next line overwrites them before any executeUpdate. The check always
        // counts RME_OPTIC_LINE, whatever lineType is, and opens a connection of its own.
        if(  (this.UQ_RME_OPTIC_A_ID_Z_ID(linesvo.getField_A_ID(),linesvo.getField_Z_ID()))!=0)   //a_id,z_id已存在(或检查失败)时跳过该线路
        	  continue;
        
        pstmt.setString(10,linesvo.getField_Z_NO());
        
        if(linesvo.getField_Z_EQP_TYPE_ID() == null)
          pstmt.setNull(11,Types.INTEGER);
        else
          pstmt.setInt(11,linesvo.getField_Z_EQP_TYPE_ID().intValue());
        
        if(linesvo.getField_Z_EQP_ID() == null)
          pstmt.setNull(12,Types.CHAR);
        else
          pstmt.setString(12,linesvo.getField_Z_EQP_ID());
                
        if(linesvo.getField_DELETE_TIME() == null)
            pstmt.setNull(13,Types.DATE);
          else
            pstmt.setDate(13,linesvo.getField_DELETE_TIME());
        
        if(linesvo.getField_DELETE_STATE() == null)
          pstmt.setNull(14,Types.CHAR);
        else
          pstmt.setString(14,linesvo.getField_DELETE_STATE());
        
        if(linesvo.getField_MODIFY_OP() == null)
          pstmt.setNull(15,Types.INTEGER);
        else
          pstmt.setInt(15,linesvo.getField_MODIFY_OP().intValue());
        
        if(linesvo.getField_MODIRY_DATE() == null)
            pstmt.setNull(16,Types.DATE);
          else
            pstmt.setDate(16,linesvo.getField_MODIRY_DATE());
        pstmt.executeUpdate();
      }
      pstmt.close();
    }
    catch(SQLException e)
    {
    	e.printStackTrace();
		throw new DAOSysException(e.getMessage()+" ." + outdoors_error16 + ":" + this.sqlStr);
    }
    finally
    {
      cleanUp(con,null,pstmt,null);
    }
  }

  /**
   * Counts RME_OPTIC_LINE rows joining the two ids in either direction, whatever their
   * DELETE_STATE. It returns that count, or -1 when the query throws. lineConnect treats any
   * non-zero result, including -1, as a reason to skip the line.
   */
  public int UQ_RME_OPTIC_A_ID_Z_ID(String a_id, String z_id)
  {
	  int errorCode = -1;
	  String sql = "";
	  Connection conn = null;
	  CallableStatement cs = null;
	  PreparedStatement ps = null;
	  ResultSet rs = null;
	  
	  // The ids are bound as a,z,z,a. With a_id "X" and z_id "Y", rows stored as (X,Y) and as
	  // (Y,X) are both counted.
	  sql =
			  "select count(b.line_desc) as count from RME_OPTIC_LINE b where "                
                      + "(b.a_id = ? and b.z_id = ?) " 
                      + "or (b.a_id = ? and b.z_id = ?)"; 

	  try
	  {
		  conn = getConnection();
		  conn.setAutoCommit(false);
		  ps = conn.prepareStatement(sql);
		  ps.setString(1, a_id);
		  ps.setString(2, z_id);
		  ps.setString(3, z_id);
		  ps.setString(4, a_id);
		  Debug.println("UQ_RME_OPTIC_A_ID_Z_ID:" + sql);
		  rs = ps.executeQuery();
	      // COUNT without GROUP BY always yields exactly one row, so in practice -1 is returned
	      // only after an exception.
	      if (rs.next()) {
	        errorCode = rs.getInt("count");
	      } 
	  }
	  catch(Exception e)
	  {
		  errorCode = -1;
		  
	  } finally {
	      cleanUp(conn, cs, ps, rs);
	    }
	  return errorCode;
  }
  
  /**
   * Reuses a connection the caller already holds by storing it in the inherited conn field. A null
   * argument leaves that field as it was.
   */
  public ConnectionDAO(Connection currentConn){
	  
	  if(currentConn != null){
		  this.conn = currentConn;
	  }
	  
  }
  
  /**
   * Soft-deletes every line in RME_ELEC_LINE (parType 1) or RME_OPTIC_LINE (parType 2) that ends
   * on the given equipment at either end. parID is bound twice, once for A_EQP_ID and once for
   * Z_EQP_ID.
   */
  public void lineDisConnectByParent(String parID,int parType) throws Exception
  {
  	String tableName = "";
    if(parType == 1)
      tableName = "RME_ELEC_LINE";
    if(parType == 2)
      tableName = "RME_OPTIC_LINE";
    this.sqlStr = "UPDATE " + tableName + " SET DELETE_STATE=1 WHERE A_EQP_ID=?" +
    		   " OR Z_EQP_ID=?";

    try
    {
		  this.executeBound(this.sqlStr, new String[]{parID, parID});
    }
    finally
    {
      cleanUp();
    }
  }
  
  public String queryFirstSect(String resTypeID,String resID) throws Exception
  {
  	String queryResult = "";
  	if(resTypeID.equals("800"))
  		this.sqlStr = "SELECT CBL_SECT_ID FROM CBL_CABLE_SECT WHERE BEGIN_ID="
  		+ "(SELECT BEGIN_ID FROM CBL_CABLE WHERE CBL_ID='" + resID + "') AND CBL_ID='" + resID + "'";
  	
  	return queryResult;
  }
  
  public void disConnectByPair(String resPairTypeID,
                  String resPairID,Collection begin_position,Collection end_position) throws Exception
  {
  }
  
  /**
   * For eqpTypeID "803" or "302", soft-deletes active CBL_CONJUNCTION rows whose RESA_ID or
   * RESB_ID is an RME_ELEC_TERM terminal in the equipment or rack. The terminal must lie within
   * one of the position ranges given by begin_position and end_position.
   */
  public void disConnectByNO(String eqpTypeID,
                String eqpID,Collection begin_position,Collection end_position) throws Exception
  {
  	String sqlPosition = "",sqlStr1 = "";
  	ArrayList params = new ArrayList();
	try
	{
	    if(eqpTypeID.equals("803")||eqpTypeID.equals("302"))
	    {
			// Two statements share one WHERE tail. The first matches the terminal on the RESA_ID
			// side and the second on the RESB_ID side, so a conjunction is removed whichever way
			// round it was stored.
			this.sqlStr = "UPDATE CBL_CONJUNCTION SET DELETE_STATE=1 WHERE DELETE_STATE=0 AND " +
			         "RESA_ID IN (SELECT TERM_ID FROM RME_ELEC_TERM WHERE " + 
			         "(";
			String sqlHead1 =  "UPDATE CBL_CONJUNCTION SET DELETE_STATE=1 WHERE DELETE_STATE=0 AND " +
			"RESB_ID IN (SELECT TERM_ID FROM RME_ELEC_TERM WHERE " + 
			"(";
			Iterator it_b = begin_position.iterator();
			Iterator it_e = end_position.iterator();
			
		    // The first range is written without a leading OR and later ranges with one. Pairing
		    // stops at the shorter collection. For begin {"1","10"} and end {"5","20"} the text
		    // becomes "(POSITION>=? AND POSITION<=?) OR (POSITION>=? AND POSITION<=?)" with params
		    // "1","5","10","20".
		    if(it_b.hasNext()&&it_e.hasNext())
		    {
		    	sqlPosition += " (POSITION>=? AND POSITION<=?) ";
		    	params.add((String)it_b.next());
		    	params.add((String)it_e.next());
		    }
		    while(it_b.hasNext()&&it_e.hasNext())
		    {
		    	sqlPosition += "OR (POSITION>=? AND POSITION<=?) ";
		    	params.add((String)it_b.next());
		    	params.add((String)it_e.next());
		    }
		    
		    String byWhat = "";
		    // "803" matches shelves by EQP_ID and "302" by RACK_ID, and eqpID is bound to
		    // whichever column is chosen.
		    if(eqpTypeID.equals("803"))
		    	byWhat = "EQP_ID";
		    if(eqpTypeID.equals("302"))
		    	byWhat = "RACK_ID";
		    	
		    // The tail closes the parenthesis opened in both heads, then limits terminals to
		    // modules on shelves of the given equipment or rack.
		    String sqlTail = sqlPosition + ") AND " +
			"(MODULE_ID IN (SELECT MODULE_ID FROM RME_MODULE WHERE SHELF_ID " +
			"IN (SELECT SHELF_ID FROM RME_CNCT_SHELF WHERE " + byWhat + "=?))))";
		    // eqpID is added after all position values because its placeholder comes last in the
		    // tail.
		    params.add(eqpID);
		    
		    this.sqlStr += sqlTail;
		    // Both statements end in the same tail, so the same parameter list binds correctly to
		    // each.
		    sqlStr1 = sqlHead1 + sqlTail;
	    }
	    if(this.sqlStr != null && !this.sqlStr.equals(""))
	    	  this.executeBound(this.sqlStr, (String[])params.toArray(new String[0]));
	    if(sqlStr1 != null && !sqlStr1.equals(""))
	    	this.executeBound(sqlStr1, (String[])params.toArray(new String[0]));
	}
	finally
	{
		cleanUp();
	}
  }
  
  /**
   * Soft-deletes active conjunction rows for each index-aligned pair resa_id[i] and resb_id[i], in
   * CBL_CONJUNCTION for resType 1 or OPT_CONJUNCTION for resType 2. The loop runs over resa_id, so
   * resb_id must be at least as long. Otherwise an ArrayIndexOutOfBoundsException escapes without
   * the DAOSysException wrapping.
   */
  public void disConnectByID(String[] resa_id,String[] resb_id,int resType) throws Exception
  {
  	String tableName = "";
  	Connection con = null;
    PreparedStatement pstmt = null;
  	if(resType == 1)
      tableName = "CBL_CONJUNCTION";
    if(resType == 2)
      tableName = "OPT_CONJUNCTION";
    int i = resa_id.length;
    try
    {
      if(con == null)
        con = getConnection();
      // Binding a,b,a,b turns the second clause into RESB_ID=a AND RESA_ID=b. With a "T1" and b
      // "P7", both the stored (T1,P7) and (P7,T1) rows are matched.
      sqlStr = "UPDATE " + tableName + " SET DELETE_STATE=1 WHERE ((RESA_ID=? AND RESB_ID=?) "  
    		  + "OR (RESB_ID=? AND RESA_ID=?)) AND DELETE_STATE=0 ";

      pstmt = con.prepareStatement(sqlStr);  
      for(int index = 0;index < i;index++)
      {
      	pstmt.setString(1,resa_id[index]);
      	pstmt.setString(2,resb_id[index]);
      	pstmt.setString(3,resa_id[index]);
      	pstmt.setString(4,resb_id[index]);
        pstmt.executeUpdate();
      }
      pstmt.close();
    }
    catch(SQLException e)
    {
    	e.printStackTrace();
		throw new DAOSysException(e.getMessage()+" ." + outdoors_error16 + ":" + this.sqlStr);
    }
    finally
    {
      cleanUp(con,null,pstmt,null);
    }
  	
  }
  
  /**
   * Works like disConnectByID for line tables, with type 1 for RME_ELEC_LINE and 2 for
   * RME_OPTIC_LINE, over parallel a_id and z_id arrays. There is no DELETE_STATE filter, so lines
   * already marked are set to 1 again.
   */
  public void lineDisConnectByID(String[] a_id,String[] z_id,int resType) throws Exception
  {
  	String tableName = "";

  	if(resType == 1)
      tableName = "RME_ELEC_LINE";
    if(resType == 2)
      tableName = "RME_OPTIC_LINE";
    int i = a_id.length;
    Connection con = null;
    PreparedStatement pstmt = null;
    try
    {
      if(con == null)
        con = getConnection();
      sqlStr = "UPDATE " + tableName + " SET DELETE_STATE=1 WHERE (A_ID=? AND Z_ID=?) OR (Z_ID=? AND A_ID=?)";
      pstmt = con.prepareStatement(sqlStr);  
      for(int index = 0;index < i;index++)
      {
      	pstmt.setString(1,a_id[index]);
      	pstmt.setString(2,z_id[index]);
      	pstmt.setString(3,a_id[index]);
      	pstmt.setString(4,z_id[index]);
        pstmt.executeUpdate();
      }
      pstmt.close();
    }
    catch(SQLException e)
    {
    	e.printStackTrace();
		throw new DAOSysException(e.getMessage()+" ." + outdoors_error16 + ":" + this.sqlStr);
    }
    finally
    {
      cleanUp(con,null,pstmt,null);
    }
  }
  
  /**
   * Soft-deletes every active RME_OPTIC_LINE that touches any of the given ids. It makes two
   * passes over the same array on one connection, first matching the ids against a_id, then
   * against z_id. Failures are wrapped in AppException instead of DAOSysException.
   */
  public void disLineConnectById(String[] a_id) throws AppException 
  {
	  
	  Connection             con  = null;
	  PreparedStatement   pstmt  = null;            
	  String                 sql   = "";
	  	
	  try
	  {
		  con = getConnection();		  		  
		  
		   sql =  "update rme_optic_line set delete_state='1' where a_id=? and delete_state='0'";		  			
		  
		   pstmt = con.prepareStatement(sql);
		  
		  for (int i=0; i < a_id.length ; i ++ )
		  {		  	  	
		  	  pstmt.setString(1,a_id[i]);
		  	  
	          pstmt.executeUpdate();
		  }
		  
		   pstmt.close();
		  
		   // The first statement is closed before pstmt is reassigned, so the finally block
		   // receives only the second statement.
		   sql =  "update rme_optic_line set delete_state='1' where z_id=? and delete_state='0'";			 
		
		   pstmt = con.prepareStatement(sql);
		  
		  for (int i=0; i < a_id.length ; i ++ )
		  {		  	  	
		  	  pstmt.setString(1,a_id[i]);
		  	  
	          pstmt.executeUpdate();
		  }
		  
		   pstmt.close();
	 }
	 catch(Exception e)
	 {
		 e.printStackTrace();
		 throw new AppException(e.getMessage());
	 }
	 finally
	 {
		 cleanUp(con, null, pstmt, null);
	 }	 
  } 
  
  
  public void singleConnect(String primaryBaseTypeID,
         String primaryTypeID,String primaryID,String secondaryTypeID,
         String secondaryID,int connType) throws Exception
  {
    this.sqlStr = "";
    try
    {
		  this.excuteUpdate(this.sqlStr);
    }
    finally
    {
      cleanUp();
    }
    
  }

  /**
   * resTypeID "801" soft-deletes a CBL_CABLE_SECT row by CBL_SECT_ID, and "800" soft-deletes a
   * CBL_CABLE row by CBL_ID. Both stamp DELETE_TIME with the database's SYSDATE.
   */
  public void deleteRes(String resTypeID,String resID) throws Exception
  {
  	if(resTypeID.equals("801"))
  	this.sqlStr = "UPDATE CBL_CABLE_SECT SET DELETE_STATE=1,DELETE_TIME=SYSDATE" +
  			" WHERE CBL_SECT_ID=?";
  	else if(resTypeID.equals("800"))
  	this.sqlStr = "UPDATE CBL_CABLE SET DELETE_STATE=1,DELETE_TIME=SYSDATE" +
		" WHERE CBL_ID=?";

  	Debug.println("sql is:" + this.sqlStr);
  	try
  	{
	  this.executeBound(sqlStr, new String[]{resID});
  	}
  	finally
  	{
  		cleanUp();
  	}
  }
  
  /**
   * For pairTypeID "802", soft-deletes active CBL_CONJUNCTION rows that touch a pair of cable
   * section sectID. It runs one statement for pairs on the RESB side and one for the RESA side,
   * each with DELETE_TIME set to SYSDATE.
   */
  public void disConnectByTypeAndSect(String pairTypeID,String sectID,
  		String resTypeID,String tieIn) throws Exception
  {
  	Debug.println("disConnectByTypeAndSect begin:");
  	String sqlStr1 = "";
  	String[] params = new String[0];
	 if(pairTypeID.equals("802"))
	 {
	   // With a tie-in, both statements bind tieIn then sectID, so only conjunctions of that
	   // tie-in are removed.
	   if(tieIn != null)
	   {
		   this.sqlStr = "UPDATE CBL_CONJUNCTION SET DELETE_STATE=1,DELETE_TIME=SYSDATE " 
		   + "WHERE DELETE_STATE=0 AND  (TIE_IN_ID=?) AND " 
		   + "(RESB_ID IN (SELECT PAIR_ID FROM CBL_PAIR WHERE CABLE_SECT_ID=?))";
		   sqlStr1 = "UPDATE CBL_CONJUNCTION SET DELETE_STATE=1,DELETE_TIME=SYSDATE " +
		       "WHERE DELETE_STATE=0 AND (TIE_IN_ID=?) AND " +
		       "(RESA_ID IN (SELECT PAIR_ID FROM CBL_PAIR WHERE " +
		       "CABLE_SECT_ID=?))"; 
		   params = new String[]{tieIn, sectID};
	   }
	   else
	   {
			  // Without a tie-in, the far side's type must equal resTypeID. The first statement
			  // tests RES_TYPEA_ID while the pair sits in RESB_ID, and the second tests
			  // RES_TYPEB_ID while the pair sits in RESA_ID.
			  this.sqlStr = "UPDATE CBL_CONJUNCTION SET DELETE_STATE=1,DELETE_TIME=SYSDATE WHERE " +
			  "DELETE_STATE=0 AND " +
			  "(RES_TYPEA_ID=? AND RESB_ID IN (SELECT PAIR_ID FROM CBL_PAIR " +
			  "WHERE CABLE_SECT_ID=?))";
	
			  sqlStr1 = "UPDATE CBL_CONJUNCTION SET DELETE_STATE=1,DELETE_TIME=SYSDATE WHERE " +
			  "DELETE_STATE=0 AND " +
			  "(RES_TYPEB_ID=? AND RESA_ID IN (SELECT PAIR_ID FROM CBL_PAIR " +
			  "WHERE CABLE_SECT_ID=?))";
			  params = new String[]{resTypeID, sectID};
	   }
	 }
  	Debug.println("sql is:" + this.sqlStr);
    Debug.println("sql1 is:" + sqlStr1);
	   Connection con = null;
	   PreparedStatement st = null;
	   try
	   {
		   if(con == null)
			   con = getConnection();
		   // Both statements run on one connection and share the same params array, since their
		   // placeholders appear in the same order.
		   st = con.prepareStatement(this.sqlStr);
		   bindParams(st, params);
		   st.execute();
		   st.close();
		   st = con.prepareStatement(sqlStr1);
		   bindParams(st, params);
		   st.execute();
		   st.close();
	   }
	   catch(SQLException e)
	   {
		   // Only SQLException is wrapped, and the message quotes sqlStr, the first statement,
		   // even when the second one failed.
		   throw new DAOSysException(e.getMessage()+" ." + outdoors_error16 + ":" + this.sqlStr);
	   }
	   finally
	   {
		  // The connection is closed directly rather than through cleanUp.
		  con.close();
	   }
  	Debug.println("disConnectByTypeAndSect end:");
  }
  
  /**
   * For resTypeID "701", reads the active OPT_PAIR rows of an optical section ordered by PAIR_NO.
   * It returns them as OPT_PAIRVO objects carrying only PAIR_ID and PAIR_NO, and returns an empty
   * collection when there are no rows.
   */
  public Collection getPairBySect(String sectID, String resTypeID) throws Exception 
  {
  	Collection psVector = new ArrayList();

		if(resTypeID.equals("701"))
		{
			this.sqlStr = "SELECT * FROM OPT_PAIR WHERE OPT_SECT_ID=? AND DELETE_STATE=0 ORDER BY PAIR_NO";
		}

  	Connection con = null;
  	PreparedStatement ps = null;
  	ResultSet resultSet = null;
  	try
  	{
  		con = getConnection();
  		ps = con.prepareStatement(sqlStr);
  		ps.setString(1, sectID);
  		resultSet = ps.executeQuery();
  		
      while(resultSet.next())
      {
      	
      	OPT_PAIRVO psvo = new OPT_PAIRVO();
      	psvo.setField_PAIR_ID(resultSet.getString("PAIR_ID"));
      	// PAIR_NO is read as text and parsed with new Integer, so a null or non-numeric value
      	// throws NumberFormatException out of the method.
      	psvo.setField_PAIR_NO(new Integer(resultSet.getString("PAIR_NO")));
      	psVector.add(psvo);
      }
      resultSet.close();
  	}
  	finally
  	{
  		// The local resources go to one cleanUp overload and the no-argument cleanUp is called as
  		// well.
  		cleanUp(con, null, ps, resultSet);
  		cleanUp();
  	}
  	return psVector;
  }
  
  /**
   * Replaces one endpoint of active conjunction rows between begID and endID with id, in
   * OPT_CONJUNCTION for 702 or CBL_CONJUNCTION for 802. The matching type column is set to
   * resTypeID as well. For begID "P1", endID "P2" and id "P9", a row (P1,P2) becomes (P9,P2) and a
   * row (P2,P1) becomes (P2,P9).
   */
  public void updateConnection(String id,int resTypeID,String begID,String endID) throws Exception
  {
  	if(resTypeID == 702)
  		this.sqlStr = "UPDATE OPT_CONJUNCTION SET RESA_ID=?,RES_TYPEA_ID=" + resTypeID
  		+ " WHERE RESA_ID=? AND RESB_ID=? AND DELETE_STATE='0'";
  	else if(resTypeID == 802)
  		this.sqlStr = "UPDATE CBL_CONJUNCTION SET RESA_ID=?,RES_TYPEA_ID=" + resTypeID
  		+ " WHERE RESA_ID=? AND RESB_ID=? AND DELETE_STATE='0'";
  	
  	try
  	{
  		this.executeBound(sqlStr, new String[]{id, begID, endID});
  		// The second statement changes RESB_ID and is bound as id, endID, begID, so it finds rows
  		// stored in the reverse direction. It runs after the first update has already rewritten
  		// the (begID,endID) rows.
  		if(resTypeID == 702)
  			this.sqlStr = "UPDATE OPT_CONJUNCTION SET RESB_ID=?,RES_TYPEB_ID=" + resTypeID
  			+ " WHERE RESA_ID=? AND RESB_ID=? AND DELETE_STATE='0'";
  		else if(resTypeID == 802)
  			this.sqlStr = "UPDATE CBL_CONJUNCTION SET RESB_ID=?,RES_TYPEB_ID=" + resTypeID
  			+ " WHERE RESA_ID=? AND RESB_ID=? AND DELETE_STATE='0'";
  		
  		this.executeBound(sqlStr, new String[]{id, endID, begID});
  	}
  	catch(Exception e)
  	{
  		// errors are ignored
  	}
  	finally
  	{
  		cleanUp();
  	}
  }
  
  /**
   * Works like the String overload, but also accepts 801, which reads CBL_PAIR by CABLE_SECT_ID
   * ordered by LITTLE_PAIR_NO. sortField serves both as the ORDER BY column and as the column
   * parsed into PAIR_NO.
   */
  public Collection getPairBySect(String sectID, int resTypeID) throws Exception 
  {
  	Collection psVector = new ArrayList();

  	String sortField = "";
		if(resTypeID == 701)
		{
  		sortField = "PAIR_NO";
			this.sqlStr = "SELECT * FROM OPT_PAIR WHERE OPT_SECT_ID=? AND DELETE_STATE=0 ORDER BY " + sortField;
		}
  	
		if(resTypeID == 801)
		{
  		sortField = "LITTLE_PAIR_NO";
			this.sqlStr = "SELECT * FROM CBL_PAIR WHERE CABLE_SECT_ID=? AND DELETE_STATE=0 ORDER BY " + sortField;
		}

  	Connection con = null;
  	PreparedStatement ps = null;
  	ResultSet resultSet = null;
  	try
  	{
  		con = getConnection();
  		ps = con.prepareStatement(sqlStr);
  		ps.setString(1, sectID);
  		resultSet = ps.executeQuery();
  		
      while(resultSet.next())
      {
      	
      	OPT_PAIRVO psvo = new OPT_PAIRVO();
      	psvo.setField_PAIR_ID(resultSet.getString("PAIR_ID"));
      	// For 801 a row with LITTLE_PAIR_NO "12" yields a VO whose PAIR_NO is 12, so callers see
      	// one field for both tables.
      	psvo.setField_PAIR_NO(new Integer(resultSet.getString(sortField)));
      	psVector.add(psvo);
      }
      resultSet.close();
  	}
  	finally
  	{
  		cleanUp(con, null, ps, resultSet);
  		cleanUp();
  	}
  	return psVector;
  }

  /**
   * Lists active conjunctions between the pairs of a section and the terminals, ports or tie-in of
   * one piece of equipment. eqpTypeID selects the query and sectTypeID the optical or cable
   * tables. Each UNION branch is oriented so that the section pair comes back as RESA_ID and the
   * equipment-side end as RESB_ID. Rows stored the other way round are flipped with column
   * aliases. UNION also drops duplicate rows.
   */
  public Collection getSectConnInfoByEQP(String sectID,int sectTypeID,String eqpID,int eqpTypeID) throws Exception
 {
  	Collection conVector = new ArrayList();
  	
  	// This default order of eqpID, sectID, eqpID, sectID fits every query with four placeholders,
  	// including the tie-in ones where eqpID is bound to TIE_IN_ID.
  	String[] params = new String[]{eqpID, sectID, eqpID, sectID};
  	switch(eqpTypeID)
  	{
  		case 302:
  		{
  			// For type 302, terminals are found through shelves whose RACK_ID equals eqpID, and
  			// the terminal, module and shelf must all be active.
  			if(sectTypeID == 701)
  				this.sqlStr = "SELECT RESB_ID AS RESA_ID,RES_TYPEB_ID AS RES_TYPEA_ID,RESA_ID AS RESB_ID,RES_TYPEA_ID AS RES_TYPEB_ID,TIE_IN_ID" 
  				+ " FROM OPT_CONJUNCTION WHERE DELETE_STATE=0  AND RESA_ID IN " 
  				+ " (SELECT TERM_ID FROM RME_OPTIC_TERM TERM,RME_MODULE MODULE,RME_CNCT_SHELF SHELF" 
  				+ " WHERE TERM.MODULE_ID=MODULE.MODULE_ID  AND SHELF.RACK_ID=?" 
  				+ " AND MODULE.SHELF_ID=SHELF.SHELF_ID AND SHELF.DELETE_STATE=0" 
  				+ " AND MODULE.DELETE_STATE=0 AND TERM.DELETE_STATE=0)"
  				+ " AND (RESB_ID IN (SELECT PAIR_ID FROM OPT_PAIR WHERE OPT_SECT_ID=?" 
  				+ " AND DELETE_STATE=0))"
          + " UNION "
          + "SELECT RESA_ID,RES_TYPEA_ID,RESB_ID,RES_TYPEB_ID,TIE_IN_ID"
          + " FROM OPT_CONJUNCTION WHERE DELETE_STATE=0 "
          + " AND RESB_ID IN " 
          + " (SELECT TERM_ID FROM RME_OPTIC_TERM TERM,RME_MODULE MODULE,RME_CNCT_SHELF SHELF" 
          + " WHERE TERM.MODULE_ID=MODULE.MODULE_ID " 
          + " AND SHELF.RACK_ID=?" 
          + " AND MODULE.SHELF_ID=SHELF.SHELF_ID AND SHELF.DELETE_STATE=0"           
          + " AND MODULE.DELETE_STATE=0 AND TERM.DELETE_STATE=0)" 
          + " AND (RESA_ID IN (SELECT PAIR_ID FROM OPT_PAIR WHERE OPT_SECT_ID=?" 
          + " AND DELETE_STATE=0))";
  		  
  			if(sectTypeID == 801)
  			{
  			// For a cable section, two more UNION branches add conjunctions to ports reached
  			// through card, slot-card, slot and shelf on the same rack.
  			this.sqlStr = "SELECT RESB_ID AS RESA_ID,RES_TYPEB_ID AS RES_TYPEA_ID,RESA_ID AS RESB_ID,RES_TYPEA_ID AS RES_TYPEB_ID,TIE_IN_ID" 
				+ " FROM CBL_CONJUNCTION WHERE DELETE_STATE=0  AND RESA_ID IN " 
				+ " (SELECT TERM_ID FROM RME_ELEC_TERM TERM,RME_MODULE MODULE,RME_CNCT_SHELF SHELF" 
				+ " WHERE TERM.MODULE_ID=MODULE.MODULE_ID  AND SHELF.RACK_ID=?" 
				+ " AND MODULE.SHELF_ID=SHELF.SHELF_ID AND SHELF.DELETE_STATE=0" 
				+ " AND MODULE.DELETE_STATE=0 AND TERM.DELETE_STATE=0)"
				+ " AND (RESB_ID IN (SELECT PAIR_ID FROM CBL_PAIR WHERE CABLE_SECT_ID=?" 
				+ " AND DELETE_STATE=0))"
				+ " UNION "
				+ "SELECT RESA_ID,RES_TYPEA_ID,RESB_ID,RES_TYPEB_ID,TIE_IN_ID"
				+ " FROM CBL_CONJUNCTION WHERE DELETE_STATE=0 "
				+ " AND RESB_ID IN " 
				+ " (SELECT TERM_ID FROM RME_ELEC_TERM TERM,RME_MODULE MODULE,RME_CNCT_SHELF SHELF" 
				+ " WHERE TERM.MODULE_ID=MODULE.MODULE_ID " 
				+ " AND SHELF.RACK_ID=?" 
				+ " AND MODULE.SHELF_ID=SHELF.SHELF_ID AND SHELF.DELETE_STATE=0"           
				+ " AND MODULE.DELETE_STATE=0 AND TERM.DELETE_STATE=0)" 
				+ " AND (RESA_ID IN (SELECT PAIR_ID FROM CBL_PAIR WHERE CABLE_SECT_ID=?" 
				+ " AND DELETE_STATE=0))"
			 + " UNION "
			+ "select ta.RESA_ID,ta.RES_TYPEA_ID,ta.RESB_ID,ta.RES_TYPEB_ID,ta.TIE_IN_ID from cbl_conjunction ta"
  			+" where ta.delete_state = '0' and ta.resa_id in (select pair_id from cbl_pair where delete_state = '0'"
  			+" and cable_sect_id = ?)"
  			+" and ta.resb_id in (select port_id from rme_port tb,rme_card tc,rme_slot_card td,rme_slot te,rme_shelf tf"
  			+" where tb.delete_state = '0' and tc.delete_state = '0' and td.delete_state = '0' and te.delete_state = '0' and tf.delete_state = '0'"
  			+" and tb.card_id = tc.card_id and tc.card_id = td.card_id and td.slot_id = te.slot_id and te.shelf_id = tf.shelf_id"
  			+" and tf.rack_id = ?)"
        		 + " UNION "
				 + "select ta.RESB_ID as resa_id,ta.RES_TYPEB_ID as res_typea_id,ta.RESA_ID as resb_id,ta.RES_TYPEA_ID as res_typeb_id,ta.TIE_IN_ID from cbl_conjunction ta"
	  			+" where ta.delete_state = '0' and ta.resb_id in (select pair_id from cbl_pair where delete_state = '0'"
	  			+" and cable_sect_id = ?)"
	  			+" and ta.resa_id in (select port_id from rme_port tb,rme_card tc,rme_slot_card td,rme_slot te,rme_shelf tf"
	  			+" where tb.delete_state = '0' and tc.delete_state = '0' and td.delete_state = '0' and te.delete_state = '0' and tf.delete_state = '0'"
	  			+" and tb.card_id = tc.card_id and tc.card_id = td.card_id and td.slot_id = te.slot_id and te.shelf_id = tf.shelf_id"
	  			+" and tf.rack_id = ?)";
  			// The eight values follow the placeholders in order. The two terminal branches take
  			// rack then section, while the two port branches take section then rack.
  			params = new String[]{eqpID, sectID, eqpID, sectID, sectID, eqpID, sectID, eqpID};
  			}
  			break;
  		}  		 
  		// 703 and 704 run the optical query but match shelves by EQP_ID instead of RACK_ID.
  		case 703:
  		case 704:
  		{
  			if(sectTypeID == 701)
  				this.sqlStr = "SELECT RESB_ID AS RESA_ID,RES_TYPEB_ID AS RES_TYPEA_ID,RESA_ID AS RESB_ID,RES_TYPEA_ID AS" 
  				+ " RES_TYPEB_ID,TIE_IN_ID FROM OPT_CONJUNCTION WHERE DELETE_STATE=0  AND RESA_ID IN " 
  				+ " (SELECT TERM_ID FROM RME_OPTIC_TERM TERM,RME_MODULE MODULE,RME_CNCT_SHELF SHELF" 
  				+ " WHERE TERM.MODULE_ID=MODULE.MODULE_ID  AND SHELF.EQP_ID=?" 
  				+ " AND MODULE.SHELF_ID=SHELF.SHELF_ID AND SHELF.DELETE_STATE=0" 
  				+ " AND MODULE.DELETE_STATE=0 AND TERM.DELETE_STATE=0)"
  				+ " AND (RESB_ID IN (SELECT PAIR_ID FROM OPT_PAIR WHERE OPT_SECT_ID=?" 
  				+ " AND DELETE_STATE=0))"
          + " UNION "
          + "SELECT RESA_ID,RES_TYPEA_ID,RESB_ID,RES_TYPEB_ID,TIE_IN_ID"
          + " FROM OPT_CONJUNCTION WHERE DELETE_STATE=0 "
          + " AND RESB_ID IN " 
          + " (SELECT TERM_ID FROM RME_OPTIC_TERM TERM,RME_MODULE MODULE,RME_CNCT_SHELF SHELF" 
          + " WHERE TERM.MODULE_ID=MODULE.MODULE_ID " 
          + " AND SHELF.EQP_ID=?" 
          + " AND MODULE.SHELF_ID=SHELF.SHELF_ID AND SHELF.DELETE_STATE=0"           
          + " AND MODULE.DELETE_STATE=0 AND TERM.DELETE_STATE=0)" 
          + " AND (RESA_ID IN (SELECT PAIR_ID FROM OPT_PAIR WHERE OPT_SECT_ID=?" 
          + " AND DELETE_STATE=0))";
  			break;
  		}
  		// The tie-in cases use no terminals at all. eqpID is bound to TIE_IN_ID and sectID to the
  		// section of the pair.
  		case CONST_OBJECT_OPT_TIE_IN:
  		{
  			this.sqlStr = "SELECT RESB_ID AS RESA_ID,RES_TYPEB_ID AS RES_TYPEA_ID,RESA_ID AS RESB_ID,RES_TYPEA_ID AS RES_TYPEB_ID,TIE_IN_ID"
  			+ " FROM OPT_CONJUNCTION WHERE DELETE_STATE=0  AND TIE_IN_ID=?"
  			+ " AND (RESB_ID IN (SELECT PAIR_ID FROM OPT_PAIR WHERE OPT_SECT_ID=? AND DELETE_STATE=0)) "  			
        + " UNION "
        + " SELECT RESA_ID,RES_TYPEA_ID,RESB_ID,RES_TYPEB_ID,TIE_IN_ID"
        + " FROM OPT_CONJUNCTION WHERE DELETE_STATE=0 "
        + " AND TIE_IN_ID=?"        
        + " AND (RESA_ID IN (SELECT PAIR_ID FROM OPT_PAIR WHERE OPT_SECT_ID=? AND DELETE_STATE=0)) ";
  			break;
  		}
 		// 803 and 804 run the cable-table counterpart of the 703/704 query, matched on EQP_ID and
 		// RME_ELEC_TERM.
 		case 803:
 		case 804:
  		{
  				this.sqlStr = "SELECT RESB_ID AS RESA_ID,RES_TYPEB_ID AS RES_TYPEA_ID,RESA_ID AS RESB_ID,RES_TYPEA_ID AS" 
  				+ " RES_TYPEB_ID,TIE_IN_ID FROM CBL_CONJUNCTION WHERE DELETE_STATE=0  AND RESA_ID IN " 
  				+ " (SELECT TERM_ID FROM RME_ELEC_TERM TERM,RME_MODULE MODULE,RME_CNCT_SHELF SHELF" 
  				+ " WHERE TERM.MODULE_ID=MODULE.MODULE_ID  AND SHELF.EQP_ID=?" 
  				+ " AND MODULE.SHELF_ID=SHELF.SHELF_ID AND SHELF.DELETE_STATE=0" 
  				+ " AND MODULE.DELETE_STATE=0 AND TERM.DELETE_STATE=0)"
  				+ " AND (RESB_ID IN (SELECT PAIR_ID FROM CBL_PAIR WHERE CABLE_SECT_ID=?" 
  				+ " AND DELETE_STATE=0))"
          + " UNION "
          + "SELECT RESA_ID,RES_TYPEA_ID,RESB_ID,RES_TYPEB_ID,TIE_IN_ID"
          + " FROM CBL_CONJUNCTION WHERE DELETE_STATE=0 "
          + " AND RESB_ID IN " 
          + " (SELECT TERM_ID FROM RME_ELEC_TERM TERM,RME_MODULE MODULE,RME_CNCT_SHELF SHELF" 
          + " WHERE TERM.MODULE_ID=MODULE.MODULE_ID " 
          + " AND SHELF.EQP_ID=?" 
          + " AND MODULE.SHELF_ID=SHELF.SHELF_ID AND SHELF.DELETE_STATE=0"           
          + " AND MODULE.DELETE_STATE=0 AND TERM.DELETE_STATE=0)" 
          + " AND (RESA_ID IN (SELECT PAIR_ID FROM CBL_PAIR WHERE CABLE_SECT_ID=?" 
          + " AND DELETE_STATE=0))";
 			break;
 		}
		case CONST_OBJECT_CBL_TIE_IN:
		{    			
			this.sqlStr = "SELECT RESB_ID AS RESA_ID,RES_TYPEB_ID AS RES_TYPEA_ID,RESA_ID AS RESB_ID,RES_TYPEA_ID AS RES_TYPEB_ID,TIE_IN_ID"
				+ " FROM CBL_CONJUNCTION WHERE DELETE_STATE=0  AND TIE_IN_ID=?"
				+ " AND (RESB_ID IN (SELECT PAIR_ID FROM CBL_PAIR WHERE CABLE_SECT_ID=? AND DELETE_STATE=0)) "  			
        + " UNION "
        + " SELECT RESA_ID,RES_TYPEA_ID,RESB_ID,RES_TYPEB_ID,TIE_IN_ID"
        + " FROM CBL_CONJUNCTION WHERE DELETE_STATE=0 "
        + " AND TIE_IN_ID=?"        
        + " AND (RESA_ID IN (SELECT PAIR_ID FROM CBL_PAIR WHERE CABLE_SECT_ID=? AND DELETE_STATE=0)) ";
			break;
		}
  		default:
  		{
  			// An eqpTypeID with no case returns null, not an empty collection, so callers must
  			// check for null before iterating.
  			return null;
  		}
  	}

  	Connection con = null;
  	PreparedStatement ps = null;
  	ResultSet resultSet = null;
  	try
  	{
  		con = getConnection();
  		ps = con.prepareStatement(sqlStr);
  		bindParams(ps, params);
  		resultSet = ps.executeQuery();
      while(resultSet.next())
      {
      	
      	OPT_CONJUNCTIONVO conjunvo = new OPT_CONJUNCTIONVO();
      	// getInt gives 0 for a SQL NULL, so a missing type ID comes back as 0, not as a null
      	// Integer.
      	conjunvo.setField_RES_TYPEA_ID(new Integer(resultSet.getInt("RES_TYPEA_ID")));
      	conjunvo.setField_RES_TYPEB_ID(new Integer(resultSet.getInt("RES_TYPEB_ID")));
      	conjunvo.setField_RESA_ID(resultSet.getString("RESA_ID"));
      	conjunvo.setField_RESB_ID(resultSet.getString("RESB_ID"));
      	conjunvo.setField_TIE_IN_ID(resultSet.getString("TIE_IN_ID"));
      	conVector.add(conjunvo);
      }
  	}
  	finally
  	{
  		cleanUp(con, null, ps, resultSet);
  		cleanUp();
  	}
  	
  	return conVector;
  }

  
  /**
   * Soft-deletes CBL_CONJUNCTION rows for a cable section when eqpTypeID is "801", or for the
   * terminals of an equipment when it is "803". Other types run no statement. tieIn is not read.
   */
  public void disConnectByEqp(String eqpTypeID,String eqpID,String tieIn) throws Exception
  {
  	Debug.println("disConnectByEqp...");
  	// These locals hide the field sqlStr, so this method leaves the shared field untouched.
  	String sqlStr = "",sqlStr1 = "";
  	String[] params = new String[0];
		if(eqpTypeID.equals("801"))
		{
			// AND binds tighter than OR here, so the RESB_ID branch also matches rows already
			// marked deleted. Those rows are simply written with '1' again.
			sqlStr = "UPDATE CBL_CONJUNCTION SET DELETE_STATE='1' WHERE DELETE_STATE=0 AND " +
				"RESA_ID IN (SELECT PAIR_ID FROM CBL_PAIR WHERE CABLE_SECT_ID=?) " +
				"OR RESB_ID IN (SELECT PAIR_ID FROM CBL_PAIR WHERE CABLE_SECT_ID=?)";
			params = new String[]{eqpID, eqpID};
		}
		if(eqpTypeID.equals("803"))
		{
			sqlStr = "UPDATE CBL_CONJUNCTION SET DELETE_STATE='1' WHERE DELETE_STATE=0 AND " +
					"RESA_ID IN (SELECT TERM_ID FROM RME_ELEC_TERM A " +
				    "WHERE A.MODULE_ID IN (SELECT MODULE_ID FROM RME_MODULE WHERE SHELF_ID IN " +
					"(SELECT SHELF_ID FROM RME_CNCT_SHELF WHERE EQP_ID=?)))"; 
			sqlStr1 = "UPDATE CBL_CONJUNCTION SET DELETE_STATE='1' WHERE DELETE_STATE=0 AND " +
					"RESB_ID IN (SELECT TERM_ID FROM RME_ELEC_TERM A " +
		    		"WHERE A.MODULE_ID IN (SELECT MODULE_ID FROM RME_MODULE WHERE SHELF_ID IN " +
					"(SELECT SHELF_ID FROM RME_CNCT_SHELF WHERE EQP_ID=?)))";
			// The "803" statements have a single placeholder each, so one value serves both. The
			// second statement is bound with eqpID directly.
			params = new String[]{eqpID};
		}
  	try
  	{
	    if(!sqlStr.equals(""))
	    {
	    	Debug.println("sql is:" + sqlStr);
	    	this.executeBound(sqlStr, params);
	    }
	    if(!sqlStr1.equals(""))
	    {
		    Debug.println("sql1 is:" + sqlStr1);
	    	this.executeBound(sqlStr1, new String[]{eqpID});
	    }
  	}
  	finally
  	{
  		cleanUp();
  	}
  	Debug.println("disConnectByEqp...end");
  }
  
  /**
   * For sectType 701, moves the optical section and then its active pairs from state '170001' to
   * '170029'. Rows in any other state are left alone, and other section types do nothing. Failures
   * become AppException.
   */
  public void lockRes(int sectType,String sectID) throws AppException
  {
  	try
  	{
  		if(sectType == 701)
  		{
  			String sql = "UPDATE OPT_OPTICAL_SECT SET OPR_STATE_ID='170029' WHERE " 
  			+ "OPT_SECT_ID=? AND OPR_STATE_ID='170001' AND DELETE_STATE='0'";
  			executeBound(sql, new String[]{sectID});
  			
  			sql = "UPDATE OPT_PAIR SET OPR_STATE_ID='170029' WHERE " 
  			+ "OPT_SECT_ID=? AND OPR_STATE_ID='170001' AND DELETE_STATE='0'";
  			executeBound(sql, new String[]{sectID});  			
  		}
  	}
  	catch(Exception e)
  	{
  		e.printStackTrace();
  		throw new AppException(e.getMessage());
  	}
  }
  
  
  /**
   * Undoes LockReswithDetail for a project. It reads the active detail rows of recon_type 402,
   * sets each referenced optical terminal's opr_state_id to 170001, and then soft-deletes those
   * detail rows.
   */
  public void UnLockReswithDetail(String RECON_PRJ_NO) throws AppException
  {
  	Connection con = null;
  	PreparedStatement ps = null;
  	ResultSet rs = null;
  	String res_id = "";
  	String sql_end = "";
  	String sql = "";
  	try
  	{
	  	sql = "select d.res_id from recon_res_detail d where d.delete_state = '0'" 
	  		+" and d.recon_type = 402  and d.recon_prj_no = ?";
	  	con = getConnection();
	  	ps = con.prepareStatement(sql);
	  	ps.setString(1, RECON_PRJ_NO);
	  	rs = ps.executeQuery();
	  	
	  	while(rs.next())
	  	{
	  		res_id = rs.getString("res_id");
	  		sql_end = "update rme_optic_term t set t.opr_state_id = 170001" +
	  				" where t.delete_state = '0' and t.term_id = ?";
	  		// Each terminal update goes through executeBound on a separate connection while this
	  		// result set stays open on its own.
	  		executeBound(sql_end, new String[]{res_id});

	  	}
	  	rs.close();
	  	
	  	// The detail rows are marked deleted only after every terminal has been reset, since those
	  	// rows are the only record of which terminals were locked.
	  	sql_end = "update recon_res_detail d set d.delete_state = '1'" 
	  		+" where d.delete_state = '0' and d.recon_type = 402  and d.recon_prj_no = ?";
	  	executeBound(sql_end, new String[]{RECON_PRJ_NO});
  	}

  	catch(Exception e)
  	{
  		e.printStackTrace();
  		throw new AppException(e.getMessage());
  	}
  	finally
  	{
  		cleanUp(con, null, ps, rs);
  	}
  	
  }
  
  /**
   * For each terminal id in TermList, inserts a recon_res_detail row of recon_type 402 for the
   * project, then sets the terminal's state to 170029. UnLockReswithDetail later finds the
   * terminals through those rows. An empty list changes nothing, and the first failure stops the
   * loop and is rethrown as AppException.
   */
  public void LockReswithDetail(String RECON_PRJ_NO,ArrayList TermList) throws AppException
  {
  	String res_id = "";
  	String sql_end = "";
  	try
  	{
  		
        for(int i=0; i<TermList.size();i++)
        {
		    res_id = (String)TermList.get(i);
		    sql_end = "insert into recon_res_detail(recon_prj_no,recon_type,is_new_res,is_main_res,res_type_id,res_id,recon_time,delete_state) " +
		    "values (?,402,'0','1','317',?,sysdate,'0')";
		    executeBound(sql_end, new String[]{RECON_PRJ_NO, res_id});
	  		sql_end = "update rme_optic_term t set t.opr_state_id = 170029" +
  				" where t.delete_state = '0' and t.term_id = ?";
	  		executeBound(sql_end, new String[]{res_id});
        }
  	}

  	catch(Exception e)
  	{
  		e.printStackTrace();
  		throw new AppException(e.getMessage());
  	}
  }

  
  //=== 把老设备端子状态改为指定状态
  public void ChangeOldTermState(String[] termID,String State){
	  
	  String sql ="";
	  
	  // The try wraps the whole loop, so the first failing update ends the run. Terminals already
	  // updated keep the new State, and the error is only printed, never passed to the caller.
	  try
	  {
		 
		 for(int i=0; i<termID.length; i++)
		 {
		   String term_id = termID[i];
		   
		   sql ="update rme_optic_term t set t.opr_state_id = ? where t.term_id = ?";
		   executeBound(sql, new String[]{State, term_id});
		 }
		  
	  }
	  
	  catch(Exception e)
	  {
	  		e.printStackTrace();
	  }
	  
	  // The completion message prints whether or not an update failed.
	  System.out.println("修改老端子状态结束！");
  }
  
  //=== 设置新增接续光端子的状态
  public void SetNewTermState(ArrayList Conjun){
	  // Resets the optical terminal at one end of each new conjunction. It becomes 170003 when an
	  // active opt_pair_router row references it as ept_id, and 170001 otherwise. Errors are
	  // printed and swallowed, and the first one stops the loop.
	  String sql = "";
	  String State = "";
	  String term_id = "";
	  try{
		    
		  for(int i=0; i<Conjun.size();i++)
	      {
			  State = "170001";  //默认是闲置
			  
			  OPT_CONJUNCTIONVO vo = (OPT_CONJUNCTIONVO)Conjun.get(i);
			
			  // The terminal is RESA_ID when the A side has type 317. Otherwise RESB_ID is taken
			  // without checking that the B side has type 317.
			  if(vo.getField_RES_TYPEA_ID().intValue() == 317){
				  
				  term_id = vo.getField_RESA_ID();
			  }
			  else{
				  
				  term_id = vo.getField_RESB_ID();
			  }
			  
			  //======= 端子已在opt_pair_router中使用时，状态改为170003
			  if(!"".equals(term_id)){
			   sql = "select r.ept_id from opt_pair_router r where r.delete_state = '0' and r.ept_id = ?";
			  if(hasRow(sql, term_id))
			  {
				 State = "170003";  
			  }
			  
			  // State can only be one of the two literals set above, so concatenating it adds no
			  // caller input to the SQL. Only term_id is bound.
			  sql = "update rme_optic_term t set t.opr_state_id = "+State+" where t.term_id = ?";
		      executeBound(sql, new String[]{term_id});
			  }
	      }
	    	
	    }
	    catch(Exception e){
	    	e.printStackTrace();
	    }
  }
    
  
    /**
     * Runs getSectConnInfoByEQP once with sample section type 701 and equipment type 302 and
     * prints each returned VO. A null result from an unknown type would throw at iterator() and
     * land in the catch.
     */
    public static void main(String[] args) 
    {
    	ConnectionDAO bd = new ConnectionDAO();
    	try{
Iterator iterator1 = bd.getSectConnInfoByEQP("000107010000000000008280",701,"000103020000000000011213",302).iterator();
    	while(iterator1.hasNext()) {
    	       OPT_CONJUNCTIONVO conjunvo= (OPT_CONJUNCTIONVO) iterator1.next();
    	       System.out.println("vo is:"+conjunvo);
    	   }
    	   bd.cleanUp();
    	}
    	catch(Exception e){
    		e.printStackTrace();
    	}
		}
    
}
