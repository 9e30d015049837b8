/*
 * Swaps the identifiers of two equipments or two racks across the tables that use them. A database
 * sequence supplies a temporary identifier that holds one side while the other side moves.
 * exchangeEqps picks the swap by resource type, routing 302 to exchangeRack and 703 or 803 to
 * exchangeConnectBox. Each swap gets its temporary ids from generateSessionID, then runs a fixed
 * series of statements in order on one connection, releasing each before the next is prepared. A
 * finished swap returns 1, and any SQLException is rethrown as DAOSysException naming the failing
 * statement.
 */
package com.talletia.resmaster.rme.replacecnceqp.dao;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.helpers.RMEConstants;
import com.talletia.resmaster.util.tracer.Debug;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 *交换两个设备的连接关系信息.
 */
public class ExchangeEqpsDao extends AbstractDAOImpl {
    /**
     * 交换两个设备的连接关系信息.
     *
     * @param resTypeId 所属的资源类型
     * @param firstEqp  第一个连接关系 发生交换的设备
     * @param secondEqp 第二个连接关系 发生交换的设备
     * @return 1--成功
     * @throws DAOSysException DAOSysException
     */
    public int exchangeEqps(int resTypeId, String firstEqp, String secondEqp) throws DAOSysException {

        int result = 1;
        // Type 302 goes to exchangeRack even though exchangeConnectBox also has a 302 branch, so
        // that branch runs only when exchangeConnectBox is called directly.
        switch (resTypeId) {

        case 302://rack
            result = exchangeRack(resTypeId,firstEqp,secondEqp);
            break;
            
        case 703://光分纤箱 
        case 803://同轴电缆分纤箱 
            result =  exchangeConnectBox(resTypeId,firstEqp,secondEqp);
            break;
               
        default:
            // Any type other than 302, 703 or 803 is rejected with RME_error89 followed by the
            // type.
            throw new DAOSysException(RMEConstants.RME_error89 + resTypeId);
        }

        // Both swap methods return 1 or throw, so this returns 1 whenever no exception is raised.
        return result;
    }
    
    /**
    *  获得session id
    * @throws com.talletia.resmaster.helpers.DAOSysException
    */
   public String generateSessionID()
           throws com.talletia.resmaster.helpers.DAOSysException {
       // Takes the next value of SEQ_RandomSession_ID and left-pads it with zeros to 24
       // characters, the same length as the equipment ids used in main.
       int ID = 0;
       String strID = "";
       StringBuffer sql = new StringBuffer();
       sql.append("select SEQ_RandomSession_ID.NEXTVAL from dual");
       Connection conn = null;
       PreparedStatement pstmt = null;
       ResultSet rs = null;
       try {
           conn = getConnection();
           pstmt = conn.prepareStatement(sql.toString());
           rs = pstmt.executeQuery();
           while (rs.next()) {
               ID = rs.getInt(1);
           }
           strID = String.valueOf(ID);
           // Each pass prepends one zero until the length reaches 24; for example, 1234 becomes
           // twenty zeros followed by 1234.
           while (strID.length() < 24) {
               strID = "0" + strID;
           }
       } catch (SQLException sqle) {
           throw new DAOSysException(sqle.getMessage() + ",sql:" + sql.toString());
       } finally {
           cleanUp(conn, null, pstmt, rs);
       }
       return strID;
   }

    /**
     * 交换两个资源的连接关系信息.
     *
     * @param resTypeId 资源类型
     * @param firstEqp 第一个连接关系 发生交换的设备
     * @param secondEqp 第二个连接关系 发生交换的设备
     * @return 1--成功
     * @throws DAOSysException DAOSysException
     */
    
    public int exchangeConnectBox(int resTypeId, String firstEqp,String secondEqp) throws DAOSysException {
        // Each supported type maps to one table and its id column, which is the column swapped;
        // rme_cnct_eqp and rme_cnct_shelf are updated the same way for every type.
        String rackTableName = "";
        String rackField = "";
        String pubResTypeId = "";
        switch(resTypeId){
        
	        case 302:
	            //资源 Res
	            rackTableName = "RME_RACK";
	            rackField = "RACK_id";
	            pubResTypeId = "";
	            break;
            case 703:
                //资源 Res
                rackTableName = "OPT_CONNECT_BOX";
                rackField = "cnt_box_id";
                pubResTypeId = "";
                break;
            case 803:
                //资源 Res
                rackTableName = "CBL_CONNECT_BOX";
                rackField = "cnt_box_id";
                pubResTypeId = "";
                break;
            default:
                throw new DAOSysException(RMEConstants.RME_error89 + resTypeId);
        }
        
        // 交换时中转用的临时ID
        String session = this.generateSessionID();
        Connection conn = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        String sqlDelSession = "";
        String sqlDelSessionShelf = "";
        String sqlUpdate1 = "";
        String sqlUpdate2 = "";
        String sqlUpdate3 = "";
        String sqlEqpUpdate1 = "";
        String sqlEqpUpdate2 = "";
        String sqlEqpUpdate3 = "";
        String sqlShelfUpdate1 = "";
        String sqlShelfUpdate2 = "";
        String sqlShelfUpdate3 = "";

        // Clears any rows already carrying the temporary id in the box table and in
        // rme_cnct_shelf; otherwise the last step would hand those leftover rows to the first
        // equipment's id.
        sqlDelSession = "delete from " + rackTableName + "  where " + rackField +
                "='" + session + "' ";

            sqlDelSessionShelf = "delete from rme_cnct_shelf  where eqp_id='" +
                    session + "' ";

        // Each table is swapped in three steps, with A the first id, B the second and S the
        // temporary one: rows with A become S, rows with B become A, then rows with S become B.
        // Moving A to S first keeps A's rows apart from the rows that then move onto A.
        sqlUpdate1 = "update " + rackTableName + " set " + rackField +
                " ='" + session + "' where " + rackField + "=? ";
        sqlUpdate2 = "update " + rackTableName + " set " + rackField +
                " =? where " + rackField + "=? ";
        sqlUpdate3 = "update " + rackTableName + " set " + rackField +
        " =? where " + rackField + "='" + session +
        "' ";
        
        // rme_cnct_eqp rows swap equipment_id in the same three steps.
        sqlEqpUpdate1 = "update rme_cnct_eqp set  equipment_id ='" + session + "' where equipment_id=? ";
        sqlEqpUpdate2 = "update rme_cnct_eqp set  equipment_id =? where equipment_id=? ";
        sqlEqpUpdate3 = "update rme_cnct_eqp set  equipment_id =? where equipment_id='" + 
        		session + "' ";
        
        // rme_cnct_shelf rows swap eqp_id in the same three steps.
        sqlShelfUpdate1 = "update rme_cnct_shelf set eqp_id ='" + session + "' where eqp_id=? ";
        sqlShelfUpdate2 = "update rme_cnct_shelf set eqp_id =? where eqp_id=? ";
        sqlShelfUpdate3 = "update rme_cnct_shelf set eqp_id =? where eqp_id='" + 
        		session + "' ";

        String sql = "";
        try {
            conn = getConnection();
            // The statements run in the order built above; running a swap's steps in another order
            // would merge both sets of rows under one id.
            sql = sqlDelSession;
            pstmt = conn.prepareStatement(sql);
            pstmt.executeUpdate();
            cleanUp(null, null, pstmt, null);

                sql = sqlDelSessionShelf;
                pstmt = conn.prepareStatement(sql);
                pstmt.executeUpdate();
                cleanUp(null, null, pstmt, null);

            sql = sqlUpdate1;
            pstmt = conn.prepareStatement(sql);
            pstmt.setString(1, firstEqp);
            pstmt.executeUpdate();
            cleanUp(null, null, pstmt, null);            
            
            sql = sqlUpdate2;
            pstmt = conn.prepareStatement(sql);
            pstmt.setString(1, firstEqp);
            pstmt.setString(2, secondEqp);
            pstmt.executeUpdate();
            cleanUp(null, null, pstmt, null);
            
            sql = sqlUpdate3;
            pstmt = conn.prepareStatement(sql);
            pstmt.setString(1, secondEqp);
            pstmt.executeUpdate();
            cleanUp(null, null, pstmt, null);
            
            sql = sqlEqpUpdate1;
            pstmt = conn.prepareStatement(sql);
            pstmt.setString(1, firstEqp);
            pstmt.executeUpdate();
            cleanUp(null, null, pstmt, null);            
            
            sql = sqlEqpUpdate2;
            pstmt = conn.prepareStatement(sql);
            pstmt.setString(1, firstEqp);
            pstmt.setString(2, secondEqp);
            pstmt.executeUpdate();
            cleanUp(null, null, pstmt, null);
            
            sql = sqlEqpUpdate3;
            pstmt = conn.prepareStatement(sql);
            pstmt.setString(1, secondEqp);
            pstmt.executeUpdate();
            cleanUp(null, null, pstmt, null);
            
            sql = sqlShelfUpdate1;
            pstmt = conn.prepareStatement(sql);
            pstmt.setString(1, firstEqp);
            pstmt.executeUpdate();
            cleanUp(null, null, pstmt, null);            
            
            sql = sqlShelfUpdate2;
            pstmt = conn.prepareStatement(sql);
            pstmt.setString(1, firstEqp);
            pstmt.setString(2, secondEqp);
            pstmt.executeUpdate();
            cleanUp(null, null, pstmt, null);
            
            sql = sqlShelfUpdate3;
            pstmt = conn.prepareStatement(sql);
            pstmt.setString(1, secondEqp);
            // This last statement is not released inside the try; the finally block passes it to
            // cleanUp along with the connection.
            pstmt.executeUpdate();

        } catch (SQLException sqle) {
            // sql holds the statement that was running, so the message names the failing step.
            throw new DAOSysException(sqle.getMessage() + ",sql:" + sql);
        } finally {
            cleanUp(conn, null, pstmt, rs);
        }
        return 1;
    }
    
    /**
     * Accepts only type 302. It swaps the RACK_id of two RME_RACK rows, and rme_cnct_shelf rows
     * move with them, so each rack keeps its shelves under its new id.
     */
    public int exchangeRack(int resTypeId, String firstRack,String secondRack) throws DAOSysException {
        String rackTableName = "";
        String rackField = "";
        String pubResTypeId = "";
        String rackNoField = "";
        
        switch(resTypeId){
        
	        case 302:
		        //resource rack
		        rackTableName = "RME_RACK";
		        rackField = "RACK_id";
		        rackNoField = "RACK_NO";
		        pubResTypeId = "";
	            break;
	        default:
	            throw new DAOSysException(RMEConstants.RME_error89 + resTypeId);
        }
        
        // 交换时中转用的临时ID
        String session = this.generateSessionID();
        // Two temporary ids are used: session for a placeholder rack and for B's shelves, temp for
        // rack B and A's shelves during the middle steps.
        String temp = this.generateSessionID();
        Connection conn = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;

        String sqlDelSession = "";
        String sqlDelSessionShelf = "";
        String sqlInseSession = "";
        String sqlUpdate1 = "";
        String sqlUpdate2 = "";
        String sqlUpdate3 = "";
        String sqlUpdate4 = "";
        String sqlUpdate5 = "";
        String sqlUpdate6 = "";
        String sqlUpdate7 = "";
        String sqlDelSessionRack = "";

        sqlDelSession = "delete from " + rackTableName + "  where " + rackField +
                "='" + session + "' ";

            // Clears shelf rows tied to the session id, whether as equipment or as rack.
            sqlDelSessionShelf = "delete from rme_cnct_shelf  where eqp_id='" +
                    session +  "' or rack_id='" + session + "'";
       
        
        // Inserts a placeholder rme_rack row whose id and rack_no are the session id and whose
        // delete_state is '1'. A rack row with that id then exists while shelf rows carry it, and
        // the last statement removes it.
        sqlInseSession = " insert into rme_rack(rack_id,rack_no,speciality_id,delete_state,delete_time)values(" +
        "'" + session + "','" + session + "'" + ",50,'1',sysdate)";
        
        // With first rack A, second rack B, session S and temp T, the steps are: B's shelves go to
        // S, rack B becomes T, A's shelves go to T, rack A becomes B, shelves on T go to B, rack T
        // becomes A, and shelves on S go to A. The former rack A ends up as B with A's shelves,
        // and the former rack B ends up as A with B's shelves.
        sqlUpdate1 = "update rme_cnct_shelf set rack_id ='" + session + "' where rack_id=? ";

        sqlUpdate2 = "update " + rackTableName + " set " + rackField +
        " ='" + temp + "' where " + rackField + "=? ";
        
        sqlUpdate3 = "update rme_cnct_shelf set rack_id ='" + temp + "' where rack_id=? ";
        
        sqlUpdate4 = "update " + rackTableName + " set " + rackField +
        " =? where " + rackField + "=? ";
        
        sqlUpdate5 = "update rme_cnct_shelf set rack_id =? where rack_id='" + 
		temp + "' ";
        
        sqlUpdate6 = "update " + rackTableName + " set " + rackField +
        " =? where " + rackField + "='" + temp +
        "' ";
        
        sqlUpdate7 = "update rme_cnct_shelf set rack_id =? where rack_id='" + 
		session + "' ";
        
        // Matching on all four values set at insert limits this delete to the placeholder row.
        sqlDelSessionRack = " delete from rme_rack where rack_id='" + session +  "' " +
        		"and rack_no='" + session + "' and speciality_id=50 and delete_state='1'";

        String sql = "";
        try {
            conn = getConnection();
            
            sql = sqlDelSession;
            pstmt = conn.prepareStatement(sql);
            pstmt.executeUpdate();
            cleanUp(null, null, pstmt, null);            
            
            sql = sqlDelSessionShelf;
            pstmt = conn.prepareStatement(sql);
            pstmt.executeUpdate();
            cleanUp(null, null, pstmt, null);            
            
            sql = sqlInseSession;
            pstmt = conn.prepareStatement(sql);
            pstmt.executeUpdate();
            cleanUp(null, null, pstmt, null); 
            
            
            sql = sqlUpdate1;
            pstmt = conn.prepareStatement(sql);
            pstmt.setString(1, secondRack);
            pstmt.executeUpdate();
            cleanUp(null, null, pstmt, null);            
            
            sql = sqlUpdate2;
            pstmt = conn.prepareStatement(sql);
            pstmt.setString(1, secondRack);
            pstmt.executeUpdate();
            cleanUp(null, null, pstmt, null);      
            
            sql = sqlUpdate3;
            pstmt = conn.prepareStatement(sql);
            pstmt.setString(1, firstRack);
            pstmt.executeUpdate();
            cleanUp(null, null, pstmt, null);   
            
            sql = sqlUpdate4;
            pstmt = conn.prepareStatement(sql);
            pstmt.setString(1, secondRack);
            pstmt.setString(2, firstRack);
            pstmt.executeUpdate();
            cleanUp(null, null, pstmt, null); 
            
            sql = sqlUpdate5;
            pstmt = conn.prepareStatement(sql);
            pstmt.setString(1, secondRack);
            pstmt.executeUpdate();
            cleanUp(null, null, pstmt, null);   
            
            sql = sqlUpdate6;
            pstmt = conn.prepareStatement(sql);
            pstmt.setString(1, firstRack);
            pstmt.executeUpdate();
            cleanUp(null, null, pstmt, null);
            
            sql = sqlUpdate7;
            pstmt = conn.prepareStatement(sql);
            pstmt.setString(1, firstRack);
            pstmt.executeUpdate();
            cleanUp(null, null, pstmt, null);
            
            sql = sqlDelSessionRack;
            pstmt = conn.prepareStatement(sql);
            pstmt.executeUpdate();
            
        } catch (SQLException sqle) {
            // sql holds the statement that was running, so the message names the failing step.
            throw new DAOSysException(sqle.getMessage() + ",sql:" + sql);
        } finally {
            cleanUp(conn, null, pstmt, rs);
        }
        
        return 1;
    }
    
    /**
     * Runs exchangeEqps once for two type 302 rack ids and prints 1 on success or the exception
     * message; f keeps -1 if the call throws.
     */
    public static void main(String[] args) {
        ExchangeEqpsDao r = new ExchangeEqpsDao();
       
        int f = -1;

        try {
            f = r.exchangeEqps(302, "000103020000000000060441", "000103020000000000060334");
            Debug.println(String.valueOf(f));
        } catch (Exception ex) {
            Debug.println(ex.getMessage());
        }
    }   

}
