/*
 * Answers connectivity questions by walking the resource-link, card and port tables one id at a
 * time. verifyVlanList and getOwnerEQP map cards to their master card through isSubCard before
 * using them, while getVlanPortID and getVlanEQPID follow each port's z_port_id hop by hop. Every
 * query takes its own connection from getConnection and releases it with cleanUp in finally.
 * SQLExceptions are only logged through Debug, so a failed lookup looks the same as an empty one.
 * Only trimmed values of exactly 24 characters are treated as ids; the " " and "" placeholders
 * fail that test and end lookups or chains.
 */
package com.talletia.resmaster.logic.dat.dao;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.util.tracer.Debug;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.LinkedList;

public class VlanQueryUniqueDAO extends AbstractDAOImpl {
    public VlanQueryUniqueDAO() throws DAOSysException {
       
    }
    
    
    /**
     * Returns 1 when any IP port on a card linked from sPortAID, or on that card's master card,
     * already carries a VLAN_RANGE equal to sVlanID; otherwise it returns 0. The comparison uses
     * the whole column text, trims only sVlanID and ignores case, so "100" matches a stored "100"
     * but not "100-200".
     */
    public int verifyVlanList(String sPortAID, String sVlanID)
    {
        LinkedList splitZID = new LinkedList();
        Connection conn = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        String zID = " ";
        String strSQL_1 = " select z_res_id from rme_res_union where a_res_id = ? and z_res_id is not null ";
        Debug.println(new StringBuffer().append("==================sql is :").append(strSQL_1).append("==================").toString());
        int flag = 0;
        try {
        	conn = getConnection();
	        pstmt = conn.prepareStatement(strSQL_1);
	        pstmt.setString(1, sPortAID);
            rs = pstmt.executeQuery();

            // Each linked Z resource is replaced by its master card when it has one, so ports are
            // searched on the master card.
            while (rs.next())
            {
                zID = rs.getString("z_res_id");
                splitZID.add(isSubCard(zID));
            }
        } catch (SQLException sqle) {
            Debug.println(new StringBuffer().append("查询id信息错误，执行的SQL语句为：").append(strSQL_1).append(sqle.getMessage()).toString());
        } finally {
        	cleanUp(conn, null, pstmt, rs);        	
        }
        
        String checkedCardID = "";
                
        for (int i = 0 ; i < splitZID.size() ; i++)
        {
            checkedCardID = (String) splitZID.get(i);
            // Entries whose mapped id is not 24 characters long are skipped without a query.
            if (checkedCardID.trim().length() == 24)
            {
                Connection conn_4 = null;
                PreparedStatement pstmt_4 = null;
                ResultSet rs_4 = null;

                String strSQL_3 = " select r.VLAN_RANGE  vlan from rme_port t, rme_ip_port r where "
                                				+" t.port_id = r.port_id and r.VLAN_RANGE is not null and t.card_id = ? ";
                try {
                	conn_4 = getConnection();
                	pstmt_4 = conn_4.prepareStatement(strSQL_3);
                	pstmt_4.setString(1, checkedCardID);
					rs_4 = pstmt_4.executeQuery();
					
					while (rs_4.next())
					{				    
					    // Returning from inside try still runs the finally block, so the
					    // connection is released before 1 is returned.
					    if (rs_4.getString("vlan").equalsIgnoreCase(sVlanID.trim()))
					    {
					        // 如果发现重复vlanid则退出
					        return 1;
					    }
					}
				} catch (SQLException sqle) {
				    Debug.println(new StringBuffer().append("查询id信息错误，执行的SQL语句为：").append(strSQL_3).append(sqle.getMessage()).toString());
				} finally {
				    cleanUp(conn_4, null, pstmt_4, rs_4); 	
				}
			}
		}
        return 0;
	}

	/**
	* 如果是子卡则返回主卡，否则返回该自己
	*
	* @param sCardID String
	* @return String
	*/
	private String isSubCard(String sCardID) {
        // masterCardID starts as a single space, so when no row comes back or the query fails, the
        // length test below fails and the caller's id is returned unchanged. When several rows
        // match, the last one read wins.
        Connection conn_2 = null;
        PreparedStatement pstmt_2 = null;
        ResultSet rs_2 = null;
        String masterCardID = " ";
        String strSQL_2 = " select super_card_id from rme_card where card_id = ? and super_card_id is not null ";
        Debug.println(new StringBuffer().append("==================sql is :").append(strSQL_2)
                .append("==================").toString());
        int flag = 0;
        try {
        	conn_2 = getConnection();
            pstmt_2 = conn_2.prepareStatement(strSQL_2);
            pstmt_2.setString(1, sCardID);
            rs_2 = pstmt_2.executeQuery();
            while (rs_2.next())
            {
                masterCardID = rs_2.getString("super_card_id");
            }
        } catch (SQLException sqle) {
            Debug.println(new StringBuffer().append("查询id信息错误，执行的SQL语句为：").append(strSQL_2).append(sqle.getMessage()).toString());           
        } finally {
        	cleanUp(conn_2, null, pstmt_2, rs_2);   	
        }
        if (masterCardID.trim().length() == 24)
        {
            return masterCardID;
        } else
        {
            return sCardID;
        }
    }
		
	
	
	/**
	 * Resolves a port to the equipment that owns its card: port to card_id, card to its master
	 * card via isSubCard, then the first rme_res_union row whose Z side is that card gives the
	 * A-side id. Returns "" when the port has no card, no link row exists, or the result is not 24
	 * characters long.
	 */
	public String getOwnerEQP(String sPortAID)
    {
        Connection conn = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        int flag = 0;
        
        String aCardID = "";
        String strSQL_1 = " select card_id from rme_port where port_id = ? and card_id is not null ";
        Debug.println(new StringBuffer().append("==================sql is :").append(strSQL_1).append("==================").toString());
        try
        {
        	conn = getConnection();
	        pstmt = conn.prepareStatement(strSQL_1);
	        pstmt.setString(1, sPortAID);
            rs = pstmt.executeQuery();            
            while (rs.next())
            {
                aCardID = rs.getString("card_id");
            }
        } catch (SQLException sqle) {
            Debug.println(new StringBuffer().append("查询id信息错误，执行的SQL语句为：").append(strSQL_1).append(sqle.getMessage()).toString());           
        } finally {
        	cleanUp(conn, null, pstmt, rs);  	
        }
        // If the port lookup found no card, aCardID is still "" here and isSubCard hands it back
        // as is.
        aCardID = isSubCard(aCardID);
        
        Connection conn_1_1 = null;
        PreparedStatement pstmt_1_1 = null;
        ResultSet rs_1_1 = null;
        int flag_1_1 = 0;
        
        String strSQL_1_1 = " select a_res_id from rme_res_union where z_res_id = ? and a_res_id is not null ";
       
        try {
        	conn_1_1 = getConnection();
	        pstmt_1_1 = conn_1_1.prepareStatement(strSQL_1_1);
	        pstmt_1_1.setString(1, aCardID);
            rs_1_1 = pstmt_1_1.executeQuery();

            // Only the first matching link row is used; with no row the id is cleared, so the
            // final check returns "".
            if (rs_1_1.next())
            {
                aCardID = rs_1_1.getString("a_res_id");
            } else
            {
                aCardID = "";
            }
        } catch (SQLException sqle) {
            Debug.println(new StringBuffer().append("查询id信息错误，执行的SQL语句为：").append(strSQL_1_1).append(sqle.getMessage()).toString());
        } finally {
        	cleanUp(conn_1_1, null, pstmt_1_1, rs_1_1);  	
        }

        if (aCardID.trim().length() == 24)
        {
            return aCardID;
        } else
        {
            return "";
        }
    }

    /* 获取Z端的设备ID */
    public String getZOwnerEQP(String sPortAID) {
        // When several rows match, the last z_eqp_id read wins; no row or a failed query leaves
        // the " " placeholder, and "" is returned.
        Connection conn = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;        
        String zEqpID = " ";
        String strSQL_1 = " select z_eqp_id from rme_port where port_id = ? and z_eqp_id is not null ";
        Debug.println(new StringBuffer().append("==================sql is :").append(strSQL_1).append("==================").toString());
        int flag = 0;
        try {
        	conn = getConnection();
	        pstmt = conn.prepareStatement(strSQL_1);
	        pstmt.setString(1, sPortAID);
            rs = pstmt.executeQuery();

            while (rs.next())
            {
                zEqpID = rs.getString("z_eqp_id");
            }
        } catch (SQLException sqle) {
            Debug.println(new StringBuffer().append("查询id信息错误，执行的SQL语句为：").append(strSQL_1).append(sqle.getMessage()).toString());
        } finally {
			cleanUp(conn, null, pstmt, rs);
		}
        if (zEqpID.trim().length() == 24) {
            return zEqpID;
        } else {
            return "";
        }
    }

    /* 获取Vlan相连的所有端口（已相连） */
    public LinkedList getVlanPortID(String sAPort) {
        // Follows z_port_id from sAPort hop by hop and returns the ports reached, excluding sAPort
        // itself. The walk ends when a port has no z_port_id, the query fails, the next id is not
        // 24 characters long, or the next id is sAPort or already collected, which stops cycles.
        // Example: with P1→P2→P3→P1 and sAPort P1, the list is [P2, P3], and the hop back to P1
        // ends the loop.
        String zPortID = "";
        String aPortID = sAPort;
        LinkedList portIDList = new LinkedList();
        while (aPortID.trim().length() == 24) {
            String strSQL_1 = " select z_port_id from rme_port where port_id = ? and z_port_id is not null ";
            Debug.println(new StringBuffer().append("==================sql is :").append(strSQL_1).append("==================").toString());
            Connection conn = null;
            PreparedStatement pstmt = null;
            ResultSet rs = null;
            int flag = 0;
            try {
            	conn = getConnection();
	            pstmt = conn.prepareStatement(strSQL_1);
	            pstmt.setString(1, aPortID);
                rs = pstmt.executeQuery();                
                if (rs.next()) {
                    zPortID = rs.getString("z_port_id");
                    aPortID = zPortID;
                    if (portIDList.contains(aPortID) || aPortID.equals(sAPort)) {
                        aPortID = "";
                    } else if (aPortID.trim().length() == 24) {
                        portIDList.add(aPortID);
                    }
                } else {
                    aPortID = "";
                }
            } catch (SQLException sqle) {
                Debug.println(new StringBuffer().append("查询id信息错误，执行的SQL语句为：").append(strSQL_1).append(sqle.getMessage()).toString());
                aPortID = "";
            } finally {
				cleanUp(conn, null, pstmt, rs);
            }
        }

        return portIDList;
    }
    
    
    /**
     * 沿端口连接链收集Z端设备ID，遇到已收集过的设备时停止
     */
    public LinkedList getVlanEQPID( String sAPort)
    {
        // Each hop needs both z_port_id and z_eqp_id on the current port; a port missing either
        // ends the walk. Ports themselves are not checked for repeats, so a cycle ends only when
        // its equipment ids repeat. Example: P1 links to P2 with z_eqp_id E2, P2 to P3 with E3,
        // and P3 back to P2 with E2; the third hop finds E2 already present and returns [E2, E3].
        String zPortID = "";
        String aPortID = sAPort;
        String z_eqp_id = "";
        LinkedList portIDList = new LinkedList();
        while (aPortID.trim().length() == 24) {
            String strSQL_1 = " select z_port_id, z_eqp_id from rme_port where port_id = ? and z_port_id is not null and z_eqp_id is not null ";
            Debug.println(new StringBuffer().append("==================sql is :").append(strSQL_1).append("==================").toString());
            Connection conn = null;
            PreparedStatement pstmt = null;
            ResultSet rs = null;
            int flag = 0;
            
            try {
                conn = getConnection();
                pstmt = conn.prepareStatement(strSQL_1);
                pstmt.setString(1, aPortID);
                rs = pstmt.executeQuery();
                
                if (rs.next()) {
                    zPortID = rs.getString("z_port_id");      
                    z_eqp_id = rs.getString("z_eqp_id"); 
                    aPortID = zPortID;                    
                } else {
                    aPortID = "";
                    z_eqp_id = "";
                }
            } catch (SQLException sqle) {
                Debug.println(new StringBuffer().append("查询id信息错误，执行的SQL语句为：").append(strSQL_1).append(sqle.getMessage()).toString());
                aPortID = "";
            } finally {
            	cleanUp(conn, null, pstmt, rs);  	
            }
            
            boolean isExist = false;
            
            // A z_eqp_id that is not 24 characters long is not recorded, and the loop condition
            // alone then decides whether to go on to the next port.
            if (z_eqp_id.trim().length() == 24)
            {
            	for (int i = 0; i < portIDList.size(); i++)
            	{            	
            		// Equipment ids are compared ignoring case, so ids that differ only in case
            		// count as the same equipment and end the walk.
            		if (z_eqp_id.equalsIgnoreCase((String)portIDList.get(i)) )
            		{
            			isExist = true;
            			break;
            		}            		
            	}
            	
            	if (isExist)
            	{
            		return portIDList;            		
            	}
            	else
            	{
            		portIDList.add(z_eqp_id);
            	}
            }           
        }
        return portIDList;
    }
}
