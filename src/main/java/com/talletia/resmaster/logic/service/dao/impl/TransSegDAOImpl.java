/*
 * Writes transmission segment rows in trs_seg, and the links that depend on them, through JDBC,
 * taking one connection per public method. Each public method builds its SQL first, binds caller
 * values as string parameters and runs its statements in sequence. It returns true on success and
 * false on any exception, after printing the stack trace; SQL errors also pass the current
 * statement text to TextUtil.sqlError. The finally block of each method hands the connection and
 * statement to DatabaseConnection.cleanUp. The two private helpers let deleteSeg feed one id list
 * to several IN clauses.
 */
package com.talletia.resmaster.logic.service.dao.impl;

import com.talletia.resmaster.logic.service.config.DatabaseConnection;
import com.talletia.resmaster.logic.service.config.ProjectConfig;
import com.talletia.resmaster.logic.service.dao.TransSegDAO;
import com.talletia.resmaster.logic.service.util.TextUtil;
import com.talletia.resmaster.logic.service.vo.TransSegVO;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Arrays;

public class TransSegDAOImpl implements TransSegDAO{

    /**
     * Deletes the given segments child-first: route links in trs_seg_route, then resource-union
     * rows keyed by segment id (only when the CNC group flag is set), then the trs_seg rows
     * themselves. segIds must hold at least one id, because with none the IN list is empty and the
     * statement reads "in ()".
     */
    public boolean deleteSeg(String[] segIds) {
        log.info("Invoke com.talletia.resmaster.logic.service.dao.impl.TransSegDAOImpl.deleteSeg(OBJECT)");

        // One placeholder string, for example "?,?,?" for three ids, serves all three deletes.
        // bindIds rebinds the ids before each execute because every statement is freshly prepared.
        String idList = placeholders(segIds.length);
        Connection conn = DatabaseConnection.getConnection();
        PreparedStatement stmt = null;
        // Route links go first so that no trs_seg_route row is left pointing at a segment removed
        // by the last delete.
        String sql = new StringBuffer()
            .append("delete from trs_seg_route segr where segr.seg_id in (")
            .append(idList).append(")").toString();
        try {
            stmt = conn.prepareStatement(sql);
            bindIds(stmt, segIds);
            stmt.executeUpdate();
            // Each statement is closed before stmt is reassigned, since only the last one assigned
            // reaches cleanUp in the finally block.
            stmt.close();
            
            //解绑段与信道关系
            if (ProjectConfig.getProjectConfigInstance().isCNCGrp()) {
                sql = new StringBuffer()
                    .append("delete from rme_res_union u where u.a_res_id in (")
                    .append(idList).append(")").toString();
                stmt = conn.prepareStatement(sql);
                bindIds(stmt, segIds);
                stmt.executeUpdate();
                stmt.close();
            }
            
            //删除波段
            sql = new StringBuffer()
                .append("delete from trs_seg seg where seg.seg_id in (").append(idList).append(")").toString();
            stmt = conn.prepareStatement(sql);
            bindIds(stmt, segIds);
            stmt.executeUpdate();
            stmt.close();
           
            log.info("Invoke over,and result is:");
            log.info(Boolean.toString(true));
            return true;
        }catch(SQLException e){
            e.printStackTrace();
            // sql holds whichever statement was being prepared or run when the failure happened,
            // so the reported text names the failing step.
            TextUtil.sqlError(sql);
            return false;
        }catch(Exception e){
            e.printStackTrace();
            return false;
        }finally{
            DatabaseConnection.cleanUp(conn,stmt,null,null,null);
        }
    }

    /**
     * Inserts one row per VO with a single prepared statement. seg_id is computed in SQL as
     * "00011003" followed by the next sequence value left-padded with zeros to 16 characters, so
     * 42 gives "000110030000000000000042". An empty array inserts nothing and returns true. Rows
     * before a failing one have already executed when false is returned.
     */
    public boolean insertSeg(TransSegVO [] segVOs) {
        log.info("Invoke com.talletia.resmaster.logic.service.dao.impl.TransSegDAOImpl.insertSeg(OBJECT)");
        
        Connection conn = DatabaseConnection.getConnection();
        PreparedStatement pstmt = null;
        String sql = new StringBuffer()
            .append("insert into trs_seg(seg_id,seg_no,seg_name,seg_type,a_id,z_id,a_port_id,").append("z_port_id,serial_no,band_width) select ")
            .append("((select '00011003'|| trim(lpad(to_char(seq_trs_seg_id.nextval),16,0)))")
            .append(","+"?,?,?,?,?,?,?,?,?) from dual").toString();
        try{
            pstmt = conn.prepareStatement(sql);
            for (int i = 0; i < segVOs.length; i++) {
            	
            	// Parameters 1 to 9 follow the column list from seg_no to band_width; seg_id has
            	// no parameter because the select produces it.
            	pstmt.setString(1, segVOs[i].getSeg_no());
                pstmt.setString(2, segVOs[i].getSeg_name());
                pstmt.setString(3, segVOs[i].getSeg_type());
                pstmt.setString(4, segVOs[i].getA_id());
                pstmt.setString(5, segVOs[i].getZ_id());
                pstmt.setString(6, segVOs[i].getA_port_id());
                pstmt.setString(7, segVOs[i].getZ_port_id());
                pstmt.setString(8, segVOs[i].getSerial_no());
                pstmt.setString(9, segVOs[i].getBand_width());
                pstmt.executeUpdate();
            }
            pstmt.close();

            log.info("Invoke over,and result is:");
            log.info(Boolean.toString(true));
            return true;
        }catch(SQLException e){
            e.printStackTrace();
            TextUtil.sqlError(sql);
            return false;
        }catch(Exception e){
            e.printStackTrace();
            return false;
        }finally{
            DatabaseConnection.cleanUp(conn,null,null,pstmt,null);
        }
    }

    /**
     * Updates each segment by its seg_id, which is bound as parameter 10 and is never changed. A
     * VO whose id matches no row updates nothing and still counts as success.
     */
    public boolean modifySeg(TransSegVO[] segVOs) {
        log.info("Invoke com.talletia.resmaster.logic.service.dao.impl.TransSegDAOImpl.modifySeg(OBJECT)");
        
        Connection conn = DatabaseConnection.getConnection();
        PreparedStatement pstmt = null;
        String sql =  new StringBuffer()
            .append("update trs_seg set seg_no=?,seg_name=?,seg_type=?,a_id=?,z_id=?,a_port_id=?,")
            .append("z_port_id=?,serial_no=?,")
            .append("band_width=? where seg_id=?").toString();
        try{
            pstmt = conn.prepareStatement(sql);
            for (int i = 0; i < segVOs.length; i++) {
                pstmt.setString(1, segVOs[i].getSeg_no());
                pstmt.setString(2, segVOs[i].getSeg_name());
                pstmt.setString(3, segVOs[i].getSeg_type());
                pstmt.setString(4, segVOs[i].getA_id());
                pstmt.setString(5, segVOs[i].getZ_id());
                pstmt.setString(6, segVOs[i].getA_port_id());
                pstmt.setString(7, segVOs[i].getZ_port_id());
                pstmt.setString(8, segVOs[i].getSerial_no());
                pstmt.setString(9, segVOs[i].getBand_width());
                pstmt.setString(10, segVOs[i].getSeg_id());
                pstmt.executeUpdate();
            }
            pstmt.close();
            
            log.info("Invoke over,and result is:");
            log.info(Boolean.toString(true));
            return true;
        }catch(SQLException e){
            e.printStackTrace();
            TextUtil.sqlError(sql);
            return false;
        }catch(Exception e){
            e.printStackTrace();
            return false;
        }finally{
            DatabaseConnection.cleanUp(conn,null,null,pstmt,null);
        }
    }

    /**
     * Sets opr_state_id only on a row whose delete_state is '0'. A missing or logically deleted id
     * updates zero rows and still returns true. isForce is read only for the log message.
     */
    public boolean updateOprState(String resId, String oprState, boolean isForce) {
        log.info("Invoke com.talletia.resmaster.logic.service.dao.impl.TransSegDAOImpl.updateOprState("
                +new StringBuffer().append(oprState).append(",").append(isForce).append(")"));
        
        Connection conn = DatabaseConnection.getConnection();
        PreparedStatement stmt = null;
        String sql = new StringBuffer()
            .append("update trs_seg set opr_state_id=?").append(" where delete_state='0' and seg_id=? ").toString();
        try{
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, oprState);
            stmt.setString(2, resId);
            stmt.execute();
            stmt.close();
            
            log.info("Invoke over,and result is:");
            log.info(Boolean.toString(true));
            return true;
        }catch(SQLException e){
            e.printStackTrace();
            TextUtil.sqlError(sql);
            return false;
        }catch(Exception e){
            e.printStackTrace();
            return false;
        }finally{
            DatabaseConnection.cleanUp(conn,stmt,null,null,null);
        }
    }

    /**
     * Joins count question marks with commas, so 3 gives "?,?,?" and 0 gives an empty string.
     */
    private static String placeholders(int count) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < count; i++) {
            sb.append(i > 0 ? ",?" : "?");
        }
        return sb.toString();
    }

    /**
     * JDBC parameters are 1-based, so ids[i] goes to position i + 1. The statement must contain
     * exactly ids.length placeholders.
     */
    private static void bindIds(PreparedStatement stmt, String[] ids) throws SQLException {
        for (int i = 0; i < ids.length; i++) {
            stmt.setString(i + 1, ids[i]);
        }
    }
}
