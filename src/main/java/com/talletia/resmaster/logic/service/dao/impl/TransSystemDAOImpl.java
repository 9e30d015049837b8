/*
 * Maintains transmission systems in trs_sys and tears down the rows that hang off them, through
 * JDBC with one connection per public method. Related rows are reached from a system id by nested
 * subqueries: trs_sysne gives the system's ne_ids, segments are the trs_seg rows whose a_id is one
 * of them, and time slots and DWDM waves are children of those segments by parent_id. Every
 * teardown method other than releaseRoomResourceUnderSys finds its rows through trs_sysne, and
 * that method deletes the system's trs_sysne rows, so the others match nothing once it has run.
 * Each method returns true on success and false on any exception, printing the stack trace; SQL
 * errors also pass the current statement text to TextUtil.sqlError.
 */
package com.talletia.resmaster.logic.service.dao.impl;

import com.talletia.resmaster.logic.service.config.DatabaseConnection;
import com.talletia.resmaster.logic.service.config.ProjectConfig;
import com.talletia.resmaster.logic.service.dao.TransSystemDAO;
import com.talletia.resmaster.logic.service.util.TextUtil;
import com.talletia.resmaster.logic.service.vo.TransSystemVO;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class TransSystemDAOImpl implements TransSystemDAO{

    /**
     * Inserts one system per VO. sys_id is built in SQL as "00011001" plus the next sequence value
     * zero-padded to 16 characters, so 7 gives "000110010000000000000007". Parameters 1 to 6
     * follow the column order from sys_name to opr_state_id. Rows already executed stay in place
     * if a later row fails.
     */
    public boolean insertSystem(TransSystemVO [] systemVOs) {
        Connection conn = DatabaseConnection.getConnection();
        PreparedStatement pstmt = null;
        String sql = new StringBuffer()
            .append("insert into trs_sys(sys_id,sys_name,sys_type,sys_topo,sys_level,sys_cap,opr_state_id)")
            .append(" select '00011001'|| trim(lpad(to_char(seq_trs_sys_id.nextval),16,0)),?,?,")
            .append("?,?,?,? from dual").toString();
        
        try{
            pstmt = conn.prepareStatement(sql);
            for (int i = 0; i < systemVOs.length; i++) {
                pstmt.setString(1, systemVOs[i].getSys_name());
                pstmt.setString(2, systemVOs[i].getSys_type());
                pstmt.setString(3, systemVOs[i].getSys_topo());
                pstmt.setString(4, systemVOs[i].getSys_level());
                pstmt.setString(5, systemVOs[i].getSys_cap());
                pstmt.setString(6, systemVOs[i].getOpr_state_id());
                pstmt.executeUpdate();
            }
            pstmt.close();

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
     * Updates each system by sys_id, bound as parameter 7, and leaves the id itself unchanged. An
     * unmatched id updates zero rows and still returns true.
     */
    public boolean modifySystem(TransSystemVO[] systemVOs) {
        Connection conn = DatabaseConnection.getConnection();
        PreparedStatement pstmt = null;
        String sql = new StringBuffer()
            .append("update trs_sys set sys_name=?,sys_type=?,")
            .append("sys_topo=?,sys_level=?,sys_cap=?,opr_state_id=? where sys_id=?").toString();
        
        try{
            pstmt = conn.prepareStatement(sql);
            for (int i = 0; i < systemVOs.length; i++) {
                pstmt.setString(1, systemVOs[i].getSys_name());
                pstmt.setString(2, systemVOs[i].getSys_type());
                pstmt.setString(3, systemVOs[i].getSys_topo());
                pstmt.setString(4, systemVOs[i].getSys_level());
                pstmt.setString(5, systemVOs[i].getSys_cap());
                pstmt.setString(6, systemVOs[i].getOpr_state_id());
                pstmt.setString(7, systemVOs[i].getSys_id());
                pstmt.executeUpdate();
            }
            pstmt.close();
            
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
     * Only rows with delete_state '0' are changed, and a missing or deleted id still yields true.
     * isForce is not read.
     */
    public boolean updateOprState(String resId, String oprState, boolean isForce) {
        Connection conn = DatabaseConnection.getConnection();
        PreparedStatement stmt = null;
        String sql = new StringBuffer()
            .append("update trs_sys set opr_state_id=?").append(" where delete_state='0' and sys_id=? ").toString();
        try{
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, oprState);
            stmt.setString(2, resId);
            stmt.execute();
            stmt.close();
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
     * A system counts as idle when no live channel route uses a live time slot or DWDM wave that
     * sits under a live segment whose a_id is a live NE of the system.
     */
    public boolean isSystemIdle(String systemId) {
        Connection conn = DatabaseConnection.getConnection();
        PreparedStatement stmt = null;
        ResultSet rs = null;
        
        int routeNumber = 0;
        
        // Each half of the UNION carries its own sys_id placeholder, so systemId is bound twice.
        // UNION drops duplicate rows, so two zero counts come back as one row holding 0.
        String sql = new StringBuffer()
            .append("select count(1) count from trs_channel_route ch where ch.delete_state='0' and ch.route_id in (")
            .append("select ts.ts_id from trs_ts ts where ts.delete_state='0' and ts.parent_id in (")
            .append("select seg.seg_id from trs_seg seg where seg.delete_state='0' and seg.a_id in (")
            .append("select sn.ne_id from trs_sysne sn where sn.delete_state='0' and sn.sys_id=?")
            .append(")")
            .append(")")
            .append(")")
            .append(
                " union select count(1) count from trs_channel_route ch " +
                "where ch.delete_state='0' and ch.route_id in " +
                "(select dw.wave_id from trs_dwdmwave dw where dw.delete" +
                "_state='0' and dw.parent_id in " +
                "(select seg.seg_id from trs_seg seg where seg.delete_state='0' and se" +
                "g.a_id in (select sn.ne_id from trs_sysne sn where sn.delete_state='0' and sn.sys_id=?")
                .append(")))")
            .toString();
        
        try{
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, systemId);
            stmt.setString(2, systemId);
            rs = stmt.executeQuery();
            // The loop stops at the first positive count, so a later zero row cannot overwrite it.
            // For counts 0 and 3, in either order, routeNumber ends at 3 and the method returns
            // false.
            while (rs.next()) {
                routeNumber = rs.getInt("count");
                if (routeNumber>0) {
                    break;
                }
            }
            stmt.close();
            rs.close();
            // A failed query also returns false, the same answer as a busy system, so a caller
            // cannot tell an error from a system still in use.
            return routeNumber==0;
        }catch(SQLException e){
            e.printStackTrace();
            TextUtil.sqlError(sql);
            return false;
        }catch(Exception e){
            e.printStackTrace();
            return false;
        }finally{
            DatabaseConnection.cleanUp(conn,stmt,null,null,rs);
        }
    }
    
    /**
     * Deletes rme_res_union rows whose a_res_id is any time slot under the system's segments, with
     * no delete_state filter, so logically deleted rows match too. It must run before
     * deleteTsUnderSys, because it reaches the links through the trs_ts rows that method removes.
     */
    public boolean unbindTsPortUnderSys(String systemId) {
        Connection conn = DatabaseConnection.getConnection();
        PreparedStatement stmt = null;
        // 解绑系统内所有光口绑定的电接口资源
        String sql = new StringBuffer()
            .append("delete from rme_res_union u where u.a_res_id in (")
            .append("select ts.ts_id from trs_ts ts where ts.parent_id in (select seg.seg_id from trs_seg seg where seg.a_id in (select sn.ne_id from trs_sysne sn where sn.sys_id=?)")
            .append("))")
            .toString();
        try{
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, systemId);
            stmt.executeUpdate();
            stmt.close();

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
     * Removes every trs_ts row whose parent is a segment of the system. It must run before
     * releaseSegRouteUnderSys, which deletes the trs_seg rows this subquery goes through.
     */
    public boolean deleteTsUnderSys(String systemId) {
        Connection conn = DatabaseConnection.getConnection();
        PreparedStatement stmt = null;
        // 删除系统内电接口
        String sql = new StringBuffer()
            .append("delete from trs_ts ts where ts.parent_id in (")
            .append("select seg.seg_id from trs_seg seg where seg.a_id in(").append("select sn.ne_id from trs_sysne sn where sn.sys_id=?")
            .append("))")
            .toString();
        try{
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, systemId);
            stmt.executeUpdate();
            stmt.close();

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
     * Runs five steps in a fixed order. It sets the fixed state code on optical roads and DWDM
     * waves named by the system's segment routes, deletes those route links, unbinds the segments
     * from resource-union rows under the CNC flag, and finally deletes the segments. The two
     * updates locate their targets through trs_seg_route, so they must come before that table is
     * cleared, and each later delete reaches segments through trs_seg, so trs_seg goes last.
     */
    public boolean releaseSegRouteUnderSys(String systemId) {
        Connection conn = DatabaseConnection.getConnection();
        PreparedStatement stmt = null;
        String sql = new StringBuffer()
            .append("update opt_road o set o.opr_state_id='170001' where o.opt_road_id in (")
            .append("select segr.route_id from trs_seg_route segr where segr.seg_id in (")
            .append("select seg.seg_id from trs_seg seg where seg.a_id in (")
            .append(    "select sn.ne_id from trs_sysne sn where sn.sys_id=?")
            .append("))")
            .append(")")
            .toString();
        try{
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, systemId);
            stmt.executeUpdate();
            stmt.close();
            
            // The same trs_seg_route.route_id values are matched against wave_id here, as they
            // were against opt_road_id above, so one link set drives both state updates.
            sql = new StringBuffer()
                .append("update trs_dwdmwave d set d.opr_state_id='170001' where d.wave_id in (")
                .append("select segr.route_id from trs_seg_route segr where segr.seg_id in (")
                .append("select seg.seg_id from trs_seg seg where seg.a_id in (")
                .append(    "select sn.ne_id from trs_sysne sn where sn.sys_id=?")
                .append("))")
                .append(")")
                .toString();
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, systemId);
            stmt.executeUpdate();
            // Each statement is closed before reassignment, because only the final stmt is handed
            // to cleanUp.
            stmt.close();
            
            // 删除波道与波段关系
            sql = new StringBuffer()
                .append("delete from trs_seg_route segr where segr.seg_id in (")
                .append("select seg.seg_id from trs_seg seg where seg.a_id in (")
                .append("select sn.ne_id from trs_sysne sn where sn.sys_id=?")
                .append("))")
                .toString();
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, systemId);
            stmt.executeUpdate();
            stmt.close();
            
            // 解绑波段与信道关系
            if (ProjectConfig.getProjectConfigInstance().isCNCGrp()) {
                sql = new StringBuffer()
                .append("delete from rme_res_union u where u.a_res_id in (")
                .append("select seg.seg_id from trs_seg seg where seg.a_id in (")
                .append("select sn.ne_id from trs_sysne sn where sn.sys_id=?")
                .append("))")
                .toString();
                stmt = conn.prepareStatement(sql);
                stmt.setString(1, systemId);
                stmt.executeUpdate();
                stmt.close();
            }
            
            // 删除波段
            sql = new StringBuffer()
                .append("delete from trs_seg seg where seg.a_id in (")
                .append("select sn.ne_id from trs_sysne sn where sn.sys_id=?")
                .append(")")
                .toString();
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, systemId);
            stmt.executeUpdate();
            stmt.close();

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
     * Ids are gathered into lists before anything is deleted, because the deletes remove the link
     * rows the lookups depend on. The trs_trs_ne ids cannot be found once the trs_massnodene rows
     * are gone, and the trs_ne ids cannot be found once the trs_sysne rows are gone. The method
     * then deletes, in order, the mass-node links, the union rows and trs_trs_ne rows (only under
     * the CNC flag), the system's trs_sysne rows, and the trs_ne rows.
     */
    public boolean releaseRoomResourceUnderSys(String systemId) {
        Connection conn = DatabaseConnection.getConnection();
        PreparedStatement stmt = null;
        ResultSet rs = null;
        String sql = new String();
        List massIdList = new ArrayList();
        List massIdParams = new ArrayList();
        // The list starts as a single "0" so that, when no ids are found, the later IN lists still
        // get one placeholder bound to "0" instead of reading "in ()".
        massIdParams.add("0");
        try {
            // 查询局部网元ID
            sql = new StringBuffer()
                .append("select tn.trs_ne_id from trs_trs_ne tn where tn.trs_ne_id in (")
                .append("select trs_ne_id from trs_massnodene tm where tm.ne_id in (")
                .append("select sn.ne_id from trs_sysne sn where sn.sys_id=?")
                .append("))").toString();
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, systemId);
            rs = stmt.executeQuery();
            while (rs.next()) {
                massIdList.add(rs.getString("trs_ne_id"));
            }
            stmt.close();
            rs.close();
            
            if (massIdList.size() > 0) {
                // A copy is taken because massIdList is cleared at the next step and reused for
                // the second lookup; sharing the list would empty the parameters.
                massIdParams = new ArrayList(massIdList);
            }
            if (massIdParams.isEmpty()) {
                //此处为处理不能使用in()的情形
                massIdParams.add("0");
            }
            
            massIdList.clear();
            
            // 删除机房内网元关联的系统网元关系
            sql = new StringBuffer()
                .append("delete from trs_massnodene tm where tm.ne_id in (")
                .append("select sn.ne_id from trs_sysne sn where sn.sys_id=?")
                .append(")")
                .toString();
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, systemId);
            stmt.executeUpdate();
            stmt.close();
            
            // 解绑局部网元与信道的关系
            if (ProjectConfig.getProjectConfigInstance().isCNCGrp()) {
                sql = new StringBuffer()
                .append("delete from rme_res_union u where u.a_res_id in (")
                .append(placeholders(massIdParams.size()))
                .append(")")
                .toString();
                stmt = conn.prepareStatement(sql);
                bindIds(stmt, massIdParams);
                stmt.executeUpdate();
                stmt.close();
                
                // 删除局部网元关联的电业务网元
                sql = new StringBuffer()
                .append("delete from trs_trs_ne tn where tn.trs_ne_id in (")
                .append(placeholders(massIdParams.size()))
                .append(")")
                .toString();
                stmt = conn.prepareStatement(sql);
                bindIds(stmt, massIdParams);
                stmt.executeUpdate();
                stmt.close();
            }
            
            // 查询系统内网元ID
            sql = new StringBuffer()
                .append("select ne.ne_id from trs_ne ne where ne.ne_id in (")
                .append("select sn.ne_id from trs_sysne sn where sn.sys_id=?")
                .append(")")
                .toString();
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, systemId);
            rs = stmt.executeQuery();
            while (rs.next()) {
                massIdList.add(rs.getString("ne_id"));
            }
            stmt.close();
            rs.close();
            
            // The system's trs_ne ids replace the earlier parameters. With none found, the single
            // "0" keeps the final IN list non-empty.
            massIdParams = new ArrayList(massIdList);
            massIdList.clear();
            if (massIdParams.isEmpty()) {
                //此处为处理不能使用in()的情形
                massIdParams.add("0");
            }
            
            // 删除机房内网元与系统网元的关系
            sql = new StringBuffer()
                .append("delete from trs_sysne sn where sn.sys_id=?")
                .toString();
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, systemId);
            stmt.executeUpdate();
            stmt.close();
            
            // 删除系统内局部网元
            sql = new StringBuffer()
                .append("delete from trs_ne ne where ne.ne_id in (").append(placeholders(massIdParams.size())).append(")")
                .toString();
            stmt = conn.prepareStatement(sql);
            bindIds(stmt, massIdParams);
            stmt.executeUpdate();
            stmt.close();

            return true;
        }catch(SQLException e){
            e.printStackTrace();
            TextUtil.sqlError(sql);
            return false;
        }catch(Exception e){
            e.printStackTrace();
            return false;
        }finally{
            DatabaseConnection.cleanUp(conn,stmt,null,null,rs);
        }
    }
    
    /**
     * Deletes only the trs_sys row. The dependent rows are removed by the other methods, which
     * need trs_sysne to find them.
     */
    public boolean deleteSystem(String systemId) {
        Connection conn = DatabaseConnection.getConnection();
        PreparedStatement stmt = null;
        
        String sql = new StringBuffer()
            .append("delete from trs_sys sys where sys.sys_id=?")
            .toString();
        try{
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, systemId);
            stmt.executeUpdate();
            stmt.close();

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
     * Flags every existing link of the system with delete_state '1', then inserts one new
     * trs_sysne row per entry in massIds. The old rows are kept, only flagged. An empty massIds
     * leaves the system with no newly inserted links, and rows inserted before a failure remain.
     */
    public boolean updateSystemNERelation(String systemId, String[] massIds) {
        Connection conn = DatabaseConnection.getConnection();
        PreparedStatement stmt = null;
        PreparedStatement ppstmt = null;
        String sql = new StringBuffer()
                .append("update trs_sysne set delete_state='1' where sys_id=?")
                .toString();
        try{
            //标记删除所有原有关联
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, systemId);
            stmt.executeUpdate();
            stmt.close();
            
            sql = new StringBuffer()
                .append("insert into trs_sysne(sys_id,ne_id) values(?,?)")
                .toString();
            ppstmt = conn.prepareStatement(sql);
            for (int i = 0; i < massIds.length; i++) {
                ppstmt.setString(1, systemId);
                ppstmt.setString(2, massIds[i]);
                ppstmt.executeUpdate();
            }
            ppstmt.close();
            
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

    private static String placeholders(int count) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < count; i++) {
            sb.append(i > 0 ? ",?" : "?");
        }
        return sb.toString();
    }

    /**
     * Each element is cast to String, and the placeholder count must equal ids.size(). A
     * non-String element raises ClassCastException, which the caller's generic handler turns into
     * false.
     */
    private static void bindIds(PreparedStatement stmt, List ids) throws SQLException {
        for (int i = 0; i < ids.size(); i++) {
            stmt.setString(i + 1, (String) ids.get(i));
        }
    }
}
