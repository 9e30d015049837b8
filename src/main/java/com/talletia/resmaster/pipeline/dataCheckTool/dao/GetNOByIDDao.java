/*
 * Looks up the number of a rack, connect box or joint box from its id, choosing the table by a
 * type code and skipping deleted rows.
 */
package com.talletia.resmaster.pipeline.dataCheckTool.dao;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.pipeline.helpers.PipeLineConstants;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class GetNOByIDDao extends AbstractDAOImpl implements PipeLineConstants{
   
    /**
     * type "0" reads Rack_No from rme_rack, "1" reads cnt_box_no from cbl_connect_box and "2"
     * reads jnt_box_no from cbl_jnt_Box, each matched by id with delete_state '0'. Any other code
     * leaves the SQL empty, and type must not be null. The id is bound as the only parameter. If
     * several rows match, the last one is returned; no match returns an empty string.
     */
    public String getNo(String type, String id)
                    throws DAOSysException {
        StringBuffer sql = new StringBuffer();
        if(type.equals("0")){
        	sql.append("select Rack_No from rme_rack where rack_id=? and delete_state='0'");
        }else if(type.equals("1")){
        	sql.append("select cnt_box_no  from cbl_connect_box where cnt_box_id=?").
        	append(" and delete_state='0'");
        }else if (type.equals("2")){
        	sql.append("select jnt_box_no from cbl_jnt_Box where jnt_box_id=? and delete_state='0'");
        } 
       
        // Holds the looked-up number despite its name.
        String EQPtypeName = "";
        Connection con = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            con = this.getConnection();
            stmt = con.prepareStatement(sql.toString());
            stmt.setString(1, id);
            rs = stmt.executeQuery();
            while (rs.next()) {
            	EQPtypeName =rs.getString(1);
            }
            return EQPtypeName;
        } catch (SQLException e) {
            throw new DAOSysException(e.getMessage() + "." +
                                      outdoors_error16 + ":" + sql.toString());
        } finally {
           
            this.cleanUp(con, null, stmt, rs);
        }
    }

    
    /**
     * Manual check that looks up a joint box number with type "2" and prints either it or the
     * exception.
     */
    public static void main(String[] args) {
    	   GetNOByIDDao dao = new GetNOByIDDao();
    	    try {
    	      String p = dao.getNo("2","000108040000000000000001");
    	      System.out.println(p);
    	    } catch (Exception ex) {
    	      System.out.println(ex.toString());
    	    }
    }
}
