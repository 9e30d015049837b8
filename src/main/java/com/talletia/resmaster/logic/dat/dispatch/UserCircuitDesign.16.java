package com.talletia.resmaster.logic.dat.dispatch;
import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.logic.dat.dao.DataDAO;
import com.talletia.resmaster.logic.dat.dao.DataDAOFactory;
import com.talletia.resmaster.logic.dat.dispatch.vo.UserCircuitPortInfoVO;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * Data access for circuit VLAN ports, device port search, route removal and circuit archiving. All
 * methods share the conn field, get it on demand when it is null, and most set it back to null
 * after cleanUp so the next call gets a fresh one.
 */
public class UserCircuitDesign extends AbstractDAOImpl {
    private Connection conn = null;

    // ============================================================
    // WriteVlanRoute - add/update VLAN value
    // ============================================================
    public boolean WriteVlanRoute( String ids , String vlanID ) {
        PreparedStatement pStmt = null ;

        String sql_delete_vlan = " " ;
        String sql_add_vlan = "";

        // An empty ids string still splits into one element, so the placeholder list is never
        // empty and the SQL stays well formed even though the insert is then skipped.
        String[] idList = ids.split(",");
        String idPlaceholders = buildPlaceholders(idList.length);

         try {
            // The delete always runs, so a call with empty ids just clears every port from this
            // VLAN.
            sql_delete_vlan = new StringBuffer().append(" delete from dat_vlan_port_union "+
            		          "where vlan_id = ?").toString();
            
            // 利用子查询返回电路主接入节点下所有的vlan_port，并且返回其vlanId
            sql_add_vlan = new StringBuffer().append("insert into dat_vlan_port_union (port_id,vlan_id) ").
                       append("(select a1.port_id,? as vlan_id from rme_port a1,rme_card b1,rme_slot c1,rme_slot_card d1,").
                       append(" rme_eqp f1,rme_res_union g1 where a1.card_id = b1.card_id and b1.card_id = d1.card_id ").
                       append(" and d1.slot_id = c1.slot_id and c1.shelf_id = g1.z_res_id and f1.eqp_id = g1.a_res_id  and f1.delete_state = '0' ").
                       append(" and g1.delete_state = '0' and c1.delete_state = '0' and d1.delete_state = '0' and a1.port_id in (").append(idPlaceholders).append(")").
                       append(" union ").
                       append(" select a1.port_id,? as vlan_id from rme_port a1,rme_card b1,rme_slot c1,rme_slot_card d1,").
                       append(" rme_eqp f1,rme_res_union g1 where a1.card_id = b1.card_id and b1.card_id = d1.card_id ").
                       append(" and d1.slot_id = c1.slot_id and c1.shelf_id = g1.z_res_id and f1.eqp_id = g1.a_res_id  and f1.delete_state = '0' ").
                       append(" and g1.delete_state = '0' and c1.delete_state = '0' and d1.delete_state = '0' and a1.port_id in (").
                       append(" select res_id from pub_opr_route where opr_id in(").append(idPlaceholders).append(") and res_type_id = 310 ").
                       append(" union ").
                       append(" select res_id from pub_opr_route where opr_id in (select res_id from pub_opr_route where opr_id in(").
                              append(idPlaceholders).append(") and res_type_id = 156)))").toString();

             if ( conn  == null ) {
                conn = this.getConnection();
            }
            
            //先清空vlanID对应的vlan_port值
            cleanUp(null, null, pStmt, null);
            pStmt = conn.prepareStatement(sql_delete_vlan);
            pStmt.setString(1, vlanID);
            pStmt.executeUpdate();
            pStmt.close();
            
            //还原vlanId与电路的关系
            if (ids.compareToIgnoreCase("") != 0){
               cleanUp(null,null,pStmt,null);
               pStmt = conn.prepareStatement(sql_add_vlan);
               // Bind order must follow the placeholders in sql_add_vlan: vlanID, ids, vlanID,
               // ids, ids. For ids "11,12" that is 1+2+1+2+2 = 8 parameters.
               int paramIndex = 1;
               pStmt.setString(paramIndex++, vlanID);
               paramIndex = bindIds(pStmt, paramIndex, idList);
               pStmt.setString(paramIndex++, vlanID);
               paramIndex = bindIds(pStmt, paramIndex, idList);
               paramIndex = bindIds(pStmt, paramIndex, idList);
               pStmt.executeUpdate();
               pStmt.close();
            }

        } catch (SQLException se) {
            se.printStackTrace();
            return false;
        }
        finally {
            cleanUp(conn, null, pStmt, null);
            // Dropping the reference makes the next call fetch a new connection instead of reusing
            // the one cleanUp just received.
            conn = null;
        }

        return true;
    }

    /**
     * Builds one "?" per id, comma separated; count 3 gives "?,?,?". Count 0 gives "", which is
     * never passed here since split returns at least one element.
     */
    private static String buildPlaceholders(int count) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < count; i++) {
            sb.append(i == 0 ? "?" : ",?");
        }
        return sb.toString();
    }

    /**
     * Binds each id as a trimmed string from startIndex and returns the next free index, so calls
     * can be chained. Ids "11, 12" bind "11" and "12".
     */
    private static int bindIds(PreparedStatement pStmt, int startIndex, String[] idList) throws SQLException {
        int index = startIndex;
        for (int i = 0; i < idList.length; i++) {
            pStmt.setString(index++, idList[i].trim());
        }
        return index;
    }

    // ============================================================
    // qryDevicePort - query device port information
    // ============================================================
    public UserCircuitPortInfoVO[] qryDevicePort( String eqp_name, String eqp_type, String eqp_model,
            String city, String port_name, String port_no,
            String startIndex, String endIndex ) 
    {
        String mySqlStr = "" ;   
        ArrayList <UserCircuitPortInfoVO> UserCircuitPortlist = 
        	new ArrayList<UserCircuitPortInfoVO>();
        UserCircuitPortlist.clear();
        PreparedStatement pStmt = null ;
        ResultSet rs = null ;

        try {
             if ( conn == null ) {
                    conn = this.getConnection();
                }

             // Where statement, with its bind values in order
             String whereSQL = " ";
             // Values are added in the same order their placeholders are added to whereSQL,
             // because they are bound by position.
             ArrayList<String> params = new ArrayList<String>();
            
             if ( eqp_name.compareToIgnoreCase("") != 0 ) {
                whereSQL = new StringBuffer().append(whereSQL).append(" and f1.eqp_name like ? ").toString();
                // Name, port name and port number match as substrings: "abc" is bound as "%abc%".
                params.add("%" + eqp_name + "%");
             }
            
             if ( eqp_type.compareToIgnoreCase("") != 0 ){
                whereSQL = new StringBuffer().append(whereSQL).append(" and f1.eqp_type_id = ?").toString();
                params.add(eqp_type);
             }
             
             if ( eqp_model.compareToIgnoreCase("") != 0 ){
                whereSQL = new StringBuffer().append(whereSQL).append(" and f1.eqp_model_id = ?").toString();
                params.add(eqp_model);
             }
               
             if ( city.compareToIgnoreCase("") != 0 ){
                
             }
            
             if ( port_name.compareToIgnoreCase("") != 0 ){
                whereSQL = new StringBuffer().append(whereSQL).append(" and a1.port_name like ? ").toString();
                params.add("%" + port_name + "%");
             }
            
             if ( port_no.compareToIgnoreCase("") != 0 ){
                whereSQL = new StringBuffer().append(whereSQL).append(" and a1.port_no like ? ").toString();
                params.add("%" + port_no + "%");
             }
            
            String tmpSQL = new StringBuffer().
            	append(" select rownum,f1.eqp_id,f1.eqp_name,eqp_type.eqp_type,eqp_model.eqp_model,b1.card_name,a1.port_id,a1.port_no,").
            	append(" nvl(a1.port_name,a1.port_no) as port_name,'' as port_type,'ip addres' as ip_address,a1.res_type_id,rate.desc_china as port_rate,port_opr.port_opr_type as port_opr").
            	append(" from ").
                append(" rme_eqp f1,rme_eqp_type eqp_type,rme_eqp_model eqp_model,rme_card b1, rme_slot c1, rme_slot_card d1, "). 
                append(" rme_port a1,  rme_res_union g1,pub_restriction rate,rme_opr_port_type port_opr where "). 
                append(" f1.delete_state = '0' and a1.delete_state = '0' and b1.delete_state = '0' "). 
                append(" and c1.delete_state = '0' and g1.delete_state = '0' "). 
                append(" and f1.eqp_type_id = eqp_type.eqp_type_id and f1.eqp_model_id = eqp_model.eqp_model_id(+) "). 
                append(" and a1.card_id = b1.card_id and b1.card_id = d1.card_id "). 
                append(" and d1.slot_id = c1.slot_id and c1.shelf_id = g1.z_res_id "). 
                append(" and f1.eqp_id = g1.a_res_id and a1.port_rate = rate.serial_no(+) "). 
                append(" and a1.port_opr_type_id = port_opr.port_opr_type_id ").append(whereSQL).toString();
            
            // The page bounds go on the outer query, so they are added after every filter value to
            // match the last two placeholders.
            mySqlStr = new StringBuffer().
                append(" select * from (").append(tmpSQL).append(")").
                append(" where rownum between ? and ?").toString();
            params.add(startIndex);
            params.add(endIndex);
            
            System.out.println(mySqlStr); //for test

            // execute SQL statement
            cleanUp(null, null, pStmt, rs);
            pStmt = conn.prepareStatement( mySqlStr );
            // Every value, page bounds included, is bound as a string.
            for (int index = 0; index < params.size(); index++) {
                pStmt.setString(index + 1, params.get(index));
            }
            rs = pStmt.executeQuery();

            while( rs.next() ) {
                UserCircuitPortlist.add(new UserCircuitPortInfoVO());
                UserCircuitPortlist.get(UserCircuitPortlist.size()-1).setEqp_name(rs.getString("eqp_name"));
                UserCircuitPortlist.get(UserCircuitPortlist.size()-1).setEqp_type(rs.getString("eqp_type"));
                UserCircuitPortlist.get(UserCircuitPortlist.size()-1).setEqp_model(rs.getString("eqp_model"));
                UserCircuitPortlist.get(UserCircuitPortlist.size()-1).setCard_name(rs.getString("card_name"));
                UserCircuitPortlist.get(UserCircuitPortlist.size()-1).setPort_Name(rs.getString("port_name"));
                UserCircuitPortlist.get(UserCircuitPortlist.size()-1).setPort_Type(rs.getString("port_type"));
                UserCircuitPortlist.get(UserCircuitPortlist.size()-1).setPort_Rate(rs.getString("port_rate"));
                UserCircuitPortlist.get(UserCircuitPortlist.size()-1).setPort_Opr(rs.getString("port_opr"));
                UserCircuitPortlist.get(UserCircuitPortlist.size()-1).setPort_ID(rs.getString("port_id"));
                UserCircuitPortlist.get(UserCircuitPortlist.size()-1).setRes_type_id(rs.getString("res_type_id"));
            }

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            cleanUp(conn, null, pStmt, rs);
            conn = null;
        }

        return UserCircuitPortlist.toArray(new UserCircuitPortInfoVO[0]);
    }

    /**
     * Returns false on any exception, after printing it.
     */
    public boolean DeleteVpnroute( String opr_id )
    {
        PreparedStatement stmt = null ;
        
        try {
            if ( conn == null ) {
                conn = this.getConnection();
            }
            
            // Port states must be updated first: the subquery reads the pub_opr_route rows that
            // the next statement deletes, so the reverse order would update no ports.
            String update_sql = new StringBuffer().
            	append(" update rme_port set opr_state_id = 170001 where port_id in (select res_id from"). 
            	append(" pub_opr_route where opr_id = ?)").toString();
            
            stmt = conn.prepareStatement( update_sql );
            stmt.setString(1, opr_id);
            stmt.executeUpdate();
            String delete_sql = new StringBuffer().
            	append(" delete from pub_opr_route where opr_id = ?").toString();
            // Close the previous statement and release the resources
            if ( stmt != null ) {
                stmt.close();
            }
            // Create a new statement.
            stmt = conn.prepareStatement(delete_sql);
            stmt.setString(1, opr_id);
            // Executes an SQL command
            stmt.executeUpdate();

            // Close the local statement and release the resources
            if ( stmt != null ) {
                stmt.close();
            }
        } catch ( Exception e ) {
            e.printStackTrace();
            return false;
        }
         
        return true ;
    }
    
    /**
     * With option false, nothing is archived: the call goes straight to CircuitDispatchRollback
     * with 11 and the given phase. With option true, the steps for the phase are chained with &&,
     * so each one runs only if the ones before it returned true. A phase other than 0, 1 or 2 runs
     * no step and returns false.
     */
    public boolean circuitArchieveForDispatchEx(int circuitID, String operation,int phase,boolean option,int holdTime)
    {
    	if (option)
    	{
	        DataDAO dao = null ;
        	boolean isok = false ;
        	try
        	{
        		if (phase == 0)
        		{
                    if (circuitDesignConfirm(circuitID,operation,170003,170003,170008) &&
                    	circuitDesignResDelHistory(circuitID,operation))
                    {
                    	isok = true;
                    }
        		}
        		else if (phase == 1)
        		{
                    // Phase 1 confirms with a different set of status codes than phases 0 and 2,
                    // then confirms relations with false.
                    if (circuitDesignConfirm(circuitID,operation,170010,170001,170007) &&
                    	circuitDesignConfirmRelation(circuitID,operation,false) &&
                    	circuitDesignResDelHistory(circuitID,operation))
                    {
                               isok = true;
                    }
        		}
                else if (phase == 2)
                {
                	System.out.println("start:circuitArchieveForDispatchEx: actionType == 2");
                	
                	// Phase 2 releases route ports and confirms relations with true before running
                	// the same confirm and history cleanup as phase 0.
                	if ((circuitDesignRelRoutePort(circuitID,operation) &&
                		circuitDesignConfirmRelation(circuitID,operation,true) &&
                    	circuitDesignConfirm(circuitID,operation,170003,170003,170008) &&
                    	circuitDesignResDelHistory(circuitID,operation)))
                    {
                    	isok = true;
                    	System.out.println("end:circuitArchieveForDispatchEx: actionType == 2");
                    }
                }
        	}
        	catch (Exception ee)
        	{
        		// A thrown step is only printed and leaves isok false.
        		ee.printStackTrace();
        	}
        	finally
        	{
        		try
        		{
        			dao = DataDAOFactory.getDAO();
        		}
        		catch (Exception ee)
        		{
        			ee.printStackTrace();
        		}
        		
        		// Circuit history is backed up whether or not the steps succeeded.
        		dao.backupCircuitHis(operation,circuitID);
                cleanUp(conn,null,null,null);
                conn = null;
        	}
            return isok ;
    	}
    	else
    	{
            return CircuitDispatchRollback(circuitID,operation,11,phase);
    	}
    }
    
    /**
     * Same flow as circuitArchieveForDispatchEx, except that phase 2 skips
     * circuitDesignRelRoutePort.
     */
    public boolean circuitArchieveForAccessNode(int circuitID, String operation,int phase,boolean option,int holdTime)
    {
    	if (option)
    	{
	        DataDAO dao = null ;
        	boolean isok = false ;
        	try
        	{
        		if (phase == 0)
        		{
                    if (circuitDesignConfirm(circuitID,operation,170003,170003,170008) &&
                    	circuitDesignResDelHistory(circuitID,operation))
                    {
                    	isok = true;
                    }
        		}
        		else if (phase == 1)
        		{
                    if (circuitDesignConfirm(circuitID,operation,170010,170001,170007) &&
                    	circuitDesignConfirmRelation(circuitID,operation,false) &&
                    	circuitDesignResDelHistory(circuitID,operation))
                    {
                               isok = true;
                    }
        		}
                else if (phase == 2)
                {
                	System.out.println("start:circuitArchieveForDispatchEx: actionType == 2");
                	
                	// Phase 2 here starts directly with the relation confirm.
                	if ((circuitDesignConfirmRelation(circuitID,operation,true) &&
                    	circuitDesignConfirm(circuitID,operation,170003,170003,170008) &&
                    	circuitDesignResDelHistory(circuitID,operation)))
                    {
                    	isok = true;
                    	System.out.println("end:circuitArchieveForDispatchEx: actionType == 2");
                    }
                }
        	}
        	catch (Exception ee)
        	{
        		ee.printStackTrace();
        	}
        	finally
        	{
        		try
        		{
        			dao = DataDAOFactory.getDAO();
        		}
        		catch (Exception ee)
        		{
        			ee.printStackTrace();
        		}
        		
        		dao.backupCircuitHis(operation,circuitID);
                cleanUp(conn,null,null,null);
                conn = null;
        	}
            return isok ;
    	}
    	else
    	{
            return CircuitDispatchRollback(circuitID,operation,11,phase);
    	}
    }
    
    /**
     * Same steps for each phase as circuitArchieveForDispatchEx, including
     * circuitDesignRelRoutePort in phase 2.
     */
    public boolean circuitRelayArchieveForDispatchEx(int circuitID, String operation,int phase,boolean option,int holdTime)
    {
    	if (option)
    	{
	        DataDAO dao = null ;
        	boolean isok = false ;
        	try
        	{
        		if (phase == 0)
        		{
                    if (circuitDesignConfirm(circuitID,operation,170003,170003,170008) &&
                    	circuitDesignResDelHistory(circuitID,operation))
                    {
                    	isok = true;
                    }
        		}
        		else if (phase == 1)
        		{
                    if (circuitDesignConfirm(circuitID,operation,170010,170001,170007) &&
                    	circuitDesignConfirmRelation(circuitID,operation,false) &&
                    	circuitDesignResDelHistory(circuitID,operation))
                    {
                               isok = true;
                    }
        		}
                else if (phase == 2)
                {
                	System.out.println("start:circuitArchieveForDispatchEx: actionType == 2");
                	
                	if ((circuitDesignRelRoutePort(circuitID,operation) &&
                		circuitDesignConfirmRelation(circuitID,operation,true) &&
                    	circuitDesignConfirm(circuitID,operation,170003,170003,170008) &&
                    	circuitDesignResDelHistory(circuitID,operation)))
                    {
                    	isok = true;
                    	System.out.println("end:circuitArchieveForDispatchEx: actionType == 2");
                    }
                }
        	}
        	catch (Exception ee)
        	{
        		ee.printStackTrace();
        	}
        	finally
        	{
        		try
        		{
        			dao = DataDAOFactory.getDAO();
        		}
        		catch (Exception ee)
        		{
        			ee.printStackTrace();
        		}
        		
        		dao.backupCircuitHis(operation,circuitID);
                cleanUp(conn,null,null,null);
                conn = null;
        	}
            return isok ;
    	}
    	else
    	{
            return CircuitDispatchRollback(circuitID,operation,11,phase);
    	}
    }
}
