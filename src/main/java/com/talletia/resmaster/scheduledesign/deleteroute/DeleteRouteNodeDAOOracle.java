/*
 * Marks route rows as deleted without removing them, setting delete_state to '1' and delete_time
 * to the database's sysdate, and uses a type code to choose between the cable table and the
 * optical one. Deleting a link first flags the router rows for that link and then the link row
 * itself, through two separate getConnection calls. SetResState maps a numeric type to a table and
 * ID column and writes the new opr_state_id. Every method binds its ID as a parameter, prints the
 * SQL to standard output, wraps SQLException in DAOSysException and passes its resources to
 * cleanUp in a finally block.
 */
package com.talletia.resmaster.scheduledesign.deleteroute;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.helpers.DAOSysException;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class DeleteRouteNodeDAOOracle extends AbstractDAOImpl implements DeleteRouteNodeDAO{
	
	/**
	 * Type "825" selects cbl_pair_router. Any other value, including the "715" that
	 * deleteRouteLink passes, selects opt_pair_router. pLinkType must be non-null, because equals
	 * is called on it.
	 */
	public void deleteRouteNodeByLink(String pLinkType, String pLinkID) throws DAOSysException  {
        String lSql = "";
        if (pLinkType.equals("825"))
        	lSql = new StringBuffer().append("update cbl_pair_router set delete_state='1',delete_time=sysdate ").append(" where link_id=?").toString();
        else
        	lSql = new StringBuffer().append("update opt_pair_router set delete_state='1',delete_time=sysdate ").append(" where link_id=?").toString();
        
        Connection lConn = null;
        // lCstm and lRslt stay null; they exist only to fill cleanUp's four-argument signature.
        CallableStatement lCstm = null;
        PreparedStatement lPs = null;
		ResultSet lRslt = null;
		
		try {
			lConn = getConnection();
			lPs = lConn.prepareStatement(lSql);
			lPs.setString(1, pLinkID);
			System.out.println(new StringBuffer().append("DeleteRouteNode:").append(pLinkType).append(":").append(lSql).toString());
			lPs.executeUpdate();
		} catch (SQLException sqle) {
			// Only the message text is wrapped, so the SQLException's own stack is not passed on.
			throw new DAOSysException(sqle.getMessage());
		}finally {
			// cleanUp receives every resource whether executeUpdate succeeded or threw.
			cleanUp(lConn, lCstm, lPs, lRslt);
		}
    }
	
	/**
	 * Type "818" leads to the cable tables and any other type to the optical ones. The matching
	 * router rows are flagged first, so a failure there throws before the link row is touched.
	 * Example: deleteRouteLink("818", "L1") updates cbl_pair_router and then cbl_pair_link where
	 * link_id = 'L1'.
	 */
	public void deleteRouteLink(String pLinkType, String pLinkID) throws DAOSysException  {
        String lSql = "";
        if (pLinkType.equals("818"))
        {
        	deleteRouteNodeByLink("825", pLinkID);
        	lSql = new StringBuffer().append("update cbl_pair_link set delete_state='1',delete_time=sysdate ").append(" where link_id=?").toString();
        }
        else
        {
        	deleteRouteNodeByLink("715", pLinkID);
        	lSql = new StringBuffer().append("update opt_pair_link set delete_state='1',delete_time=sysdate ").append(" where link_id=?").toString();
        }
        
        Connection lConn = null;
        CallableStatement lCstm = null;
        PreparedStatement lPs = null;
		ResultSet lRslt = null;
		
		try {
			lConn = getConnection();
			lPs = lConn.prepareStatement(lSql);
			lPs.setString(1, pLinkID);
			System.out.println(new StringBuffer().append("DeleteRouteLink:").append(pLinkType).append(":").append(lSql).toString());
			lPs.executeUpdate();
		} catch (SQLException sqle) {
			throw new DAOSysException(sqle.getMessage());
		}finally {
			cleanUp(lConn, lCstm, lPs, lRslt);
		}
    }
	
	/**
	 * Type "819" updates cbl_road, keyed on cbl_road_id; any other type updates opt_road, keyed on
	 * opt_road_id. No router or link rows are touched.
	 */
	public void deleteRouteRoad(String pRoadType, String pRoadID) throws DAOSysException  {
        String lSql = "";
        if (pRoadType.equals("819"))
        	lSql = new StringBuffer().append("update cbl_road set delete_state='1',delete_time=sysdate ").append(" where cbl_road_id=?").toString();
        else
        	lSql = new StringBuffer().append("update opt_road set delete_state='1',delete_time=sysdate ").append(" where opt_road_id=?").toString();
        
        Connection lConn = null;
        CallableStatement lCstm = null;
        PreparedStatement lPs = null;
		ResultSet lRslt = null;
		
		try {
			lConn = getConnection();
			lPs = lConn.prepareStatement(lSql);
			lPs.setString(1, pRoadID);
			System.out.println(new StringBuffer().append("DeleteRouteRoad:").append(pRoadType).append(":").append(lSql).toString());
			lPs.executeUpdate();
		} catch (SQLException sqle) {
			throw new DAOSysException(sqle.getMessage());
		}finally {
			cleanUp(lConn, lCstm, lPs, lRslt);
		}
    }

	/**
	 * This method throws DAOSysException without declaring it. That compiles only because the
	 * exception is unchecked, the same reason the other methods can add it beyond the interface.
	 */
	public void SetResState(String pResTypeId,String pResId,
			String pResState) {
		String lIdName = "";
		String lTableName = "";
		
		// pResTypeId must be a decimal integer string, or Integer.parseInt throws
		// NumberFormatException before any SQL runs. Codes 310, 904, 2415 and 2813, and every
		// unlisted code, all resolve to RME_PORT/PORT_ID.
		switch (Integer.parseInt(pResTypeId)) {
    		case 802:
    			lTableName = "CBL_PAIR";
    			lIdName = "PAIR_ID";
    			break;
    		case 818:
    			lTableName = "CBL_PAIR_LINK";
    			lIdName = "LINK_ID";
    			break;
    		case 310:
    			lTableName = "RME_PORT";
    			lIdName = "PORT_ID";
    			break;	
    		case 819:
    			lTableName = "CBL_ROAD";
    			lIdName = "CBL_ROAD_ID";
    			break;
    		case 315:
    			lTableName = "RME_ELEC_TERM";
    			lIdName = "TERM_ID";
    			break;
    		case 702:
    			lTableName = "OPT_PAIR";
    			lIdName = "PAIR_ID";
    			break;
    		case 706:
    			lTableName = "OPT_PAIR_LINK";
    			lIdName = "LINK_ID";
    			break;
    		case 904:
    			lTableName = "RME_PORT";
    			lIdName = "PORT_ID";
    			break;
    		case 1008:
    			lTableName = "OPT_ROAD";
    			lIdName = "OPT_ROAD_ID";
    			break;
    		case 317:
    			lTableName = "RME_OPTIC_TERM";
    			lIdName = "TERM_ID";
    			break;
    		case 2415:
    			lTableName = "RME_PORT";
    			lIdName = "PORT_ID";
    			break;	
    		case 2813:
    			lTableName = "RME_PORT";
    			lIdName = "PORT_ID";
    			break;	
    		default:
    			lTableName = "RME_PORT";
    			lIdName = "PORT_ID";
    			break;
		}
		
		StringBuffer lBuffer = new StringBuffer();
		// The table and column names come only from the switch constants, so only the state and
		// the ID are bound. Example: "818" gives update CBL_PAIR_LINK set opr_state_id= ? where
		// LINK_ID = ?.
		lBuffer.append("update ").append(lTableName).append(" set opr_state_id= ?").append(" where ").append(new StringBuffer().append(lIdName).append(" = ?").toString());
		
        Connection lConn = null;
        CallableStatement lCstm = null;
        PreparedStatement lPs = null;
		ResultSet lRslt = null;
		String lSql = lBuffer.toString();
		
		try {
			lConn = getConnection();
			lPs = lConn.prepareStatement(lSql);
			// The bind order follows the SQL: the state fills the SET placeholder first, then the
			// ID fills the WHERE placeholder.
			lPs.setString(1, pResState);
			lPs.setString(2, pResId);
			System.out.println(new StringBuffer().append("SetResState:").append(lSql).toString());
			lPs.executeUpdate();
		} catch (SQLException sqle) {
			throw new DAOSysException(sqle.getMessage());
		}finally {
			cleanUp(lConn, lCstm, lPs, lRslt);
		}
	}
	
}
