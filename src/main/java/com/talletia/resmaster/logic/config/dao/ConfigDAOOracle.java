/*
 * Writes state changes for circuits and optical roads into the trs_circuit and opt_road tables,
 * one row per call, each with its own prepared UPDATE. Every method follows the same path: return
 * false for a null or empty id, take a connection from the inherited getConnection, bind
 * parameters in placeholder order, run executeUpdate and require exactly one affected row.
 * Resources are then released through the inherited cleanUp. Deletes keep the row and set
 * delete_state to 1. Any exception inside the try, including a wrong row count, reaches the caller
 * as false.
 */
package com.talletia.resmaster.logic.config.dao;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.logic.config.exceptions.ConfigDAOAppException;
import com.talletia.resmaster.logic.config.exceptions.ConfigDAODBUpdateException;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

public class ConfigDAOOracle extends AbstractDAOImpl implements ConfigDAO {
	
	    String debugTitle = "ConfigDAOOracle:";
	    
	    public ConfigDAOOracle()
	    {
	        
	    }
	    
	    
	    /**
	     * Sets opr_state_id on the circuit row for circuitId and stamps modify_time with the
	     * database's sysdate. It returns true only when exactly one row changed. For example, an
	     * id that matches no row gives resultCount 0, the thrown ConfigDAODBUpdateException is
	     * caught below, and the call returns false.
	     */
	    public boolean update_circuit(String circuitId,int stateId)throws ConfigDAODBUpdateException,ConfigDAOAppException,DAOSysException {
	    	boolean result = false;
	        Connection conn = null;
	        CallableStatement cstmt = null;
	        PreparedStatement stmt = null;
	        ResultSet result_out = null;
	        ResultSet result_in = null;
	        
	        if (null == circuitId || circuitId.equals(""))
	        {
	            return result;
	        }
	   
	        String sqlStr = null;

	        sqlStr = "update trs_circuit set opr_state_id=? ,modify_time=sysdate where  circuit_id=? ";

	        try {
	        	
	            conn = this.getConnection();
	            int k = 1;
	            stmt = conn.prepareStatement(sqlStr);
	            int i = 1;
	            
	            // Binding follows the placeholders in the SQL: index 1 is the state and index 2 is
	            // the id.
	            stmt.setInt( i++, stateId );
	            stmt.setString( i++, circuitId );


	            int resultCount = stmt.executeUpdate();
	            // Zero matches and several matches both fail here. The catch below handles this
	            // exception, so it does not leave the method.
	            if (resultCount != 1) {
	                throw new ConfigDAODBUpdateException("ERROR in Congfig circuitUPDATE ! resultCount = "+ resultCount);
	            }

	        } catch (Exception e) {
	        	// Exceptions from connecting, preparing, executing or the row-count check all end
	        	// here. The trace goes to standard error and the caller sees false.
	        	e.printStackTrace();
	        	return false;
	        	
	        } finally {
	            // Runs on both the success path and the failure path. cstmt and result_in are
	            // still null in this method.
	            this.cleanUp(conn, cstmt, stmt, result_in);
	        }
	        return true;
	    }

	    
	    
	    
			    
	    /**
	     * Flags the circuit as deleted by setting delete_state to 1 and refreshing modify_time;
	     * the row stays in trs_circuit. The blank-id, single-row and false-on-exception rules are
	     * the same as in update_circuit.
	     */
	    public boolean delete_circuit(String circuitId)throws ConfigDAODBUpdateException,ConfigDAOAppException,DAOSysException {
	    	boolean result = false;
	    	Connection conn = null;
	    	CallableStatement cstmt = null;
	    	PreparedStatement stmt = null;
	    	ResultSet result_out = null;
	    	ResultSet result_in = null;

	    	if (null == circuitId || circuitId.equals(""))
	        {
	            return result;
	        }
	    	
	    	String sqlStr = null;
	    	sqlStr = "update trs_circuit set delete_state= 1 ,modify_time=sysdate  where  circuit_id=? ";
	    	

	    	try {
	    		
	    		conn = this.getConnection();
	    		
	    		int k = 1;
	    		stmt = conn.prepareStatement(sqlStr);
	    		int i = 1;
	    		stmt.setString( i++, circuitId );
	    				
	    		int resultCount = stmt.executeUpdate();
	    		if (resultCount != 1) {
	    			throw new ConfigDAODBUpdateException("ERROR in Congfig circuitUPDATE ! resultCount = "+ resultCount);
	    		}
	    	} catch (Exception e) {
	    		e.printStackTrace();   
	    		return false;
	    	} finally {
	    		this.cleanUp(conn, cstmt, stmt, result_in);
	    	}
	    	return true;
	    }			
	    
	    
	    
	    
	   /**
	    * Sets opr_state_id on the opt_road row for optroadId and, unlike update_circuit, writes no
	    * timestamp column. Parameters are bound state first, then id. Returns true only when
	    * exactly one row changed.
	    */
	   public boolean update_optroad(String optroadId,int stateId)throws ConfigDAODBUpdateException,ConfigDAOAppException,DAOSysException{
		   boolean result = false;
		   Connection conn = null;
		   CallableStatement cstmt = null;
		   PreparedStatement stmt = null;
		   ResultSet result_out = null;
		   ResultSet result_in = null;
		        
		   if (null == optroadId || optroadId.equals(""))
	        {
	            return result;
	        }
	   
		   String sqlStr = null;

		   sqlStr = "update opt_road set opr_state_id=?  where  opt_road_id=? ";


		   try {
			   conn = this.getConnection();
			   int k = 1;
			   stmt = conn.prepareStatement(sqlStr);
			   int i = 1;
				            
			   stmt.setInt( i++, stateId );
			   stmt.setString( i++, optroadId );


			   int resultCount = stmt.executeUpdate();
			   if (resultCount != 1) {
				   throw new ConfigDAODBUpdateException("ERROR in Congfig optroadUPDATE ! resultCount = "+ resultCount);
			   }
	            } catch (Exception e) {
	        	e.printStackTrace();
	        	return false;
	        	
	            } finally {
	            this.cleanUp(conn, cstmt, stmt, result_in);
	            }
	        return true;
	    }

	
	/**
	 * Flags the optical road as deleted with delete_state 1 and records delete_time from sysdate,
	 * leaving the row in opt_road. Blank ids, a row count other than one, and exceptions all give
	 * false.
	 */
	public boolean delete_optroad(String optroadId)throws ConfigDAODBUpdateException,ConfigDAOAppException,DAOSysException{
    	
    	boolean result = false;
    	Connection conn = null;
    	CallableStatement cstmt = null;
    	PreparedStatement stmt = null;
    	ResultSet result_out = null;
    	ResultSet result_in = null;

    	if (null == optroadId || optroadId.equals(""))
        {
            return result;
        }
    	
    	
    	
    	String sqlStr = null;
    	sqlStr = "update opt_road set delete_state= 1 ,delete_time=sysdate  where  opt_road_id=? ";
    	
    	try {
    		
    		conn = this.getConnection();
    		
    		int k = 1;
    		stmt = conn.prepareStatement(sqlStr);
    		int i = 1;
    		
    		stmt.setString( i++, optroadId );
    		int resultCount = stmt.executeUpdate();
    		if (resultCount != 1) {
    			throw new ConfigDAODBUpdateException("ERROR in Congfig optroadUPDATE ! resultCount = "+ resultCount);
    		}
    	} catch (Exception e) {
    		e.printStackTrace();   
    		return false;
    	} finally {
    		this.cleanUp(conn, cstmt, stmt, result_in);
    	}
    	return true;
    }
  
}
