/*
 * Reads and writes network element rows in trs_trs_ne and the link tables that tie them to network
 * management systems, NEs and cards, over plain JDBC. Each public method takes its own connection
 * from DatabaseConnection and hands it back to DatabaseConnection.cleanUp in a finally block.
 * Write methods run one prepared statement per array element and return true, or false after
 * passing the failing SQL text to TextUtil.sqlError. deleteTrsNEID first calls isTrsNEDeletable,
 * which collects the names of dependent records into a map keyed by Integer, and deletes only when
 * that map holds key 0.
 */
package com.talletia.resmaster.logic.service.dao.impl;

import com.talletia.resmaster.logic.service.config.DatabaseConnection;
import com.talletia.resmaster.logic.service.dao.TransTrsNEDAO;
import com.talletia.resmaster.logic.service.util.TextUtil;
import com.talletia.resmaster.logic.service.vo.TransCircuitVO;
import com.talletia.resmaster.logic.service.vo.TransTrsNEVO;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Declares no fields of its own, so calls share state only through the database and the log.
 */
public class TransTrsNEDAOImpl implements TransTrsNEDAO{
    /**
     * Inserts one trs_trs_ne row per element, and the database generates each key. An empty array
     * runs no statement and still returns true.
     */
    public boolean insertTrsNE(TransTrsNEVO[] trsNEVOs) {
        log.info("Invoke com.talletia.resmaster.logic.service.dao.impl.TransTrsNEDAOImpl.insertTrsNE(OBJECT)");
		Connection conn = DatabaseConnection.getConnection();
		PreparedStatement pstmt = null;
		
        // The key is the fixed eight-character prefix plus the next sequence value left-padded
        // with '0' to 16 characters. Sequence value 42 gives '00011053' + '0000000000000042',
        // which is 24 characters, the only length isTrsNEDeletable accepts.
        String sqlTemp = "insert into trs_trs_ne(trs_ne_id,ne_no,ne_name,room_id,opr_state_id) select " +
		        "'00011053'|| trim(lpad(to_char(seq_trs_trs_ne_id.nextval),16,0))," +
		        "?,?,?,? from dual";
        
		try {
			pstmt = conn.prepareStatement(sqlTemp);
			// One reused statement is executed per element. If a later element fails, the rows
			// already executed stay as they are, because this method issues no rollback.
			for (int i =0; i < trsNEVOs.length;i ++) {				
				pstmt.setString(1,trsNEVOs[i].getNe_no());
				pstmt.setString(2,trsNEVOs[i].getNe_name());
				pstmt.setString(3,trsNEVOs[i].getRoom_id());					
				pstmt.setString(4,trsNEVOs[i].getOpr_state_id());

				pstmt.executeUpdate();
			}
			pstmt.close();	
			log.info("Invoke over,and result is:");	
			log.info(Boolean.toString(true));	
			return true;
		} catch (SQLException e) {
			e.printStackTrace();
			// Only SQL failures log the statement text; any other exception just prints its stack
			// trace and also returns false.
			TextUtil.sqlError(sqlTemp);
			return false;
		}catch(Exception e){
			e.printStackTrace();
			return false;
		}finally{
			DatabaseConnection.cleanUp(conn,null,null,pstmt,null);
		}//end of try...catch
    }

    /**
     * Overwrites the four editable columns of each element's row, matched by trs_ne_id bound as
     * parameter 5. An id that matches no row updates nothing and the method still returns true.
     */
    public boolean modifyTrsNE(TransTrsNEVO[] trsNeVOs) {
        log.info("Invoke com.talletia.resmaster.logic.service.dao.impl.TransTrsNEDAOImpl.modifyTrsNE(OBJECT)");
		Connection conn = DatabaseConnection.getConnection();
		PreparedStatement pstmt = null;
		String sqlTemp = "update trs_trs_ne set ne_no=?,ne_name=?,room_id=?,opr_state_id=? where trs_ne_id=?";

		try {
			pstmt = conn.prepareStatement(sqlTemp);
			for (int i =0;i <trsNeVOs.length;i++) {				
				pstmt.setString(1,trsNeVOs[i].getNe_no());
				pstmt.setString(2,trsNeVOs[i].getNe_name());
				pstmt.setString(3,trsNeVOs[i].getRoom_id());
				pstmt.setString(4,trsNeVOs[i].getOpr_state_id());
				pstmt.setString(5,trsNeVOs[i].getTrs_ne_id());				

				pstmt.executeUpdate();
			}
			pstmt.close();	
			log.info("Invoke over,and result is:");	
			log.info(Boolean.toString(true));
			return true;
		} catch (SQLException e) {
			e.printStackTrace();
			TextUtil.sqlError(sqlTemp);
			return false;
		}catch(Exception e){
			e.printStackTrace();
			return false;
		}
		finally{
			DatabaseConnection.cleanUp(conn,null,null,pstmt,null);
		}//end of try...catch
    }

    /**
     * Runs the dependency check and deletes the single id only when the check marked it deletable
     * with key 0. The check map is returned either way, so callers can show the blocking names,
     * and the boolean from deleteTrsNE is not looked at.
     */
    public HashMap deleteTrsNEID(String trsne_id,boolean bDeleteFromCard) {
        HashMap reTemp = isTrsNEDeletable(trsne_id,bDeleteFromCard);
        if(reTemp.get(new Integer(0))!=null){
            String[] idTemp = new String[]{trsne_id};
            deleteTrsNE(idTemp,bDeleteFromCard);
        }
        return reTemp;
    }

    /**
     * Returns a map whose keys 1 to 6 hold comma-joined names of dependent systems, segments,
     * channels, circuits, optical roads and ports, and key 0 holds "OK" only when none were found.
     * Key -1 carries the element's ne_name. Every query is bound to the same id and run on one
     * connection, one after another.
     */
    public HashMap isTrsNEDeletable(String trsne_id,boolean bDeleteCard) {
        HashMap reTemp = new HashMap();      
        String sqlTemp = null;
        //1、系统
        String str1 = "";
        //2、电路段
        String str2 = "";
        //3、通道
        String str3 = "";
        //4、电路
        String str4 = "";
        //5、传送段
        String str5 = "";
        //6、端口
        String str6 = "";

		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
        
		// An id that is null or not 24 characters returns an empty map, with no key 0, so
		// deleteTrsNEID deletes nothing for it.
		if (trsne_id== null || trsne_id.length()!=24) {
			//传送网元数据编码：	如'000110531234567890128004'
			return reTemp;
		}//end of if (trsne_id== null || trsne_id.length()!=24)
		conn = DatabaseConnection.getConnection();
		try {
			//1、系统
            sqlTemp = (new StringBuffer()).append("select distinct s.sys_name from trs_sys s where s.delete_state='0' and s.sys_id in (select sn.sys_id from trs_sysne sn where sn.delete_state='0' and sn.ne_id in (select ne_id from ").append("trs_massnodene where trs_ne_id=?)) order by sys_name").toString();
			stmt = conn.prepareStatement(sqlTemp);
            stmt.setString(1,trsne_id);
            rs = stmt.executeQuery();
            // The first row is stored without a separator, and later rows are prefixed with a
            // comma. Rows "A", "B", "C" yield "A", then "A,B", then "A,B,C".
            if (rs.next()) {
                str1 = (new StringBuffer()).append(str1).append(rs.getString("sys_name")).toString();
                reTemp.put(new Integer(1),str1);
            }//end of if (rs.next())
            // The update clause runs after each body, so key 1 is re-put with the longer string
            // after every extra row. When there are no rows, key 1 never appears.
            for (; rs.next(); reTemp.put(new Integer(1),str1)) {
                str1 = (new StringBuffer()).append(str1).append(",").append(rs.getString("sys_name")).toString();
            }
            rs.close();
            stmt.close();

            //2、电路段
            sqlTemp = (new StringBuffer()).append("select distinct seg_name from trs_seg where delete_state='0' and a_trs_ne_id=?").append(" union select distinct").append(" seg_name from trs_seg where delete_state='0' and z_trs_ne_id=?").append(" order by seg_name").toString();
            stmt = conn.prepareStatement(sqlTemp);
            stmt.setString(1,trsne_id);
            stmt.setString(2,trsne_id);
            rs = stmt.executeQuery();
            if (rs.next()) {
                str2 = (new StringBuffer()).append(str2).append(rs.getString("seg_name")).toString();
                reTemp.put(new Integer(2),str2);
            }//end of if (rs.next())
            for (; rs.next(); reTemp.put(new Integer(2),str2)) {
                str2 = (new StringBuffer()).append(str2).append(",").append(rs.getString("seg_name")).toString();
            }
            rs.close();
            stmt.close();

            //3、通道
            sqlTemp = (new StringBuffer()).append("select distinct channel_name from trs_channel where delete_state='0' and a_trs_ne_id=?").append(" union select distinct").append(" channel_name from trs_channel where delete_state='0' and z_trs_ne_id=?").append(" order by channel_name").toString();
            stmt = conn.prepareStatement(sqlTemp);
            stmt.setString(1,trsne_id);
            stmt.setString(2,trsne_id);
            rs = stmt.executeQuery();
            if (rs.next()) {
                str3 = (new StringBuffer()).append(str3).append(rs.getString("channel_name")).toString();
                reTemp.put(new Integer(3),str3);
            }//end of if (rs.next())
            for (; rs.next(); reTemp.put(new Integer(3),str3)) {
                str3 = (new StringBuffer()).append(str3).append(",").append(rs.getString("channel_name")).toString();
            }
            rs.close();
            stmt.close();

            //4、电路
            sqlTemp = (new StringBuffer()).append("select distinct circuit_name from trs_circuit where delete_state='0' and a_trs_ne_id=?").append(" union select distinct").append(" circuit_name from trs_circuit where delete_state='0' and z_trs_ne_id=?").append(" order by circuit_name").toString();
            stmt = conn.prepareStatement(sqlTemp);
            stmt.setString(1,trsne_id);
            stmt.setString(2,trsne_id);
            rs = stmt.executeQuery();
            if (rs.next()) {
                str4 = (new StringBuffer()).append(str4).append(rs.getString("circuit_name")).toString();
                reTemp.put(new Integer(4),str4);
            }//end of if (rs.next())
            for (; rs.next(); reTemp.put(new Integer(4),str4)) {
                str4 = (new StringBuffer()).append(str4).append(",").append(rs.getString("circuit_name")).toString();
            }
            rs.close();
            stmt.close();

            //5、传送段
            sqlTemp = (new StringBuffer()).append("select distinct opt_road_name from opt_road where delete_state='0' and a_id in (select ne_id from trs_massnodene where delete_state='0' and trs_ne_id=?)").append(" union select distinct").append(" opt_road_name from opt_road where delete_state='0' and z_id in (select ne_id from ").append("trs_massnodene where delete_state='0' and trs_ne_id=?)").append(" order by opt_road_name").toString();
            stmt = conn.prepareStatement(sqlTemp);
            stmt.setString(1,trsne_id);
            stmt.setString(2,trsne_id);
            rs = stmt.executeQuery();
            if (rs.next()) {
                str5 = (new StringBuffer()).append(str5).append(rs.getString("opt_road_name")).toString();
                reTemp.put(new Integer(5),str5);
            }//end of if (rs.next())
            for (; rs.next(); reTemp.put(new Integer(5),str5)) {
                str5 = (new StringBuffer()).append(str5).append(",").append(rs.getString("opt_road_name")).toString();
            }
            rs.close();
            stmt.close();
            
            // When cards are not being deleted with the element, the port check is skipped, so
            // ports never block the deletion in this branch.
            if(!bDeleteCard){
                // Must run before key -1 is added; otherwise the map would never be empty and "OK"
                // could not be set.
                if (reTemp.isEmpty()) {
                    reTemp.put(new Integer(0), "OK");
                }                	
                //未查询到关联数据，则传送网元可删除
                sqlTemp = (new StringBuffer()).append("select ne_name from trs_trs_ne where trs_ne_id=?").toString();
                stmt = conn.prepareStatement(sqlTemp);
                stmt.setString(1,trsne_id);
                rs = stmt.executeQuery();
                // If several rows match, the last ne_name wins. If the id matches no row, key -1
                // is absent.
                while (rs.next()) {
                    String strRet = rs.getString("ne_name");
                    reTemp.put(new Integer(-1), strRet);
                }
                rs.close();
                stmt.close();
                return reTemp;
            }
            //6、端口
            sqlTemp = (new StringBuffer()).append("select distinct port_name from rme_port where card_id in (select z_res_id from rme_res_union where delete_state='0' and a_res_id=?").append(") and opr_state_id ").append("not in (").append("170001").append(",").append("170030").append(")").append(" order by port_name").toString();
            stmt = conn.prepareStatement(sqlTemp);
            stmt.setString(1,trsne_id);
            rs = stmt.executeQuery();
            if (rs.next()) {
                str6 = (new StringBuffer()).append(str6).append(rs.getString("port_name")).toString();
                reTemp.put(new Integer(6),str6);
            }//end of if (rs.next())
            for (; rs.next(); reTemp.put(new Integer(6),str6)) {
                str6 = (new StringBuffer()).append(str6).append(",").append(rs.getString("port_name")).toString();
            }
            rs.close();
            stmt.close();
            // Same rule as the branch above, but here port names under key 6 can also block
            // deletion.
            if (reTemp.isEmpty()) {
                reTemp.put(new Integer(0), "OK");
            }                	
            //未查询到关联数据，则传送网元可删除
            sqlTemp = (new StringBuffer()).append("select ne_name from trs_trs_ne where trs_ne_id=?").toString();
            stmt = conn.prepareStatement(sqlTemp);
            stmt.setString(1,trsne_id);
            rs = stmt.executeQuery();
            while (rs.next()) {
                String strRet = rs.getString("ne_name");
                reTemp.put(new Integer(-1), strRet);
            }
            rs.close();
            stmt.close();
			return reTemp;
		} catch (SQLException e) {
			e.printStackTrace();
			TextUtil.sqlError(sqlTemp);
			// A SQL failure returns null instead of a map.
			return null;
		}finally{
			DatabaseConnection.cleanUp(conn,stmt,null,null,rs);
		}//end of try...catch		
    }

    /**
     * Removes the elements and their link rows in a fixed order. When bDeleteFromCard is set, it
     * also removes the ports, slots and shelves reached through card links and soft-deletes the
     * cards. Every statement binds the same ids into an IN list.
     */
    public boolean deleteTrsNE(String[] trsne_ids,boolean bDeleteFromCard) {
        log.info("Invoke com.talletia.resmaster.logic.service.dao.impl.TransTrsNEDAOImpl.deleteTrsNE(OBJECT)");		
		Connection conn = DatabaseConnection.getConnection();
		PreparedStatement stmt = null;
        String sqlTemp = "";
		String tempStr = "";
        // Built once and reused in each statement, because every statement has exactly one IN list
        // of trsne_ids.length placeholders. Three ids give "?,?,?".
        tempStr = placeholderList(trsne_ids.length);
		//1、刪除传送网元下的网管-网元关联表
		sqlTemp = (new StringBuffer()).append("delete from trs_nmne where trs_ne_id in (").append(tempStr).append(")").toString();
		try {
		    stmt = conn.prepareStatement(sqlTemp);
		    bindIDs(stmt, trsne_ids);
			stmt.executeUpdate();
			stmt.close();
		
			//2、刪除传送网元下的的传送网元-网元关联表
			sqlTemp = (new StringBuffer()).append("delete from trs_massnodene where trs_ne_id in (").append(tempStr).append(")").toString();
		    stmt = conn.prepareStatement(sqlTemp);
		    bindIDs(stmt, trsne_ids);
			stmt.executeUpdate();
			stmt.close();
			// Every statement in this branch finds its cards through rme_res_union, so the branch
			// must run before those link rows are deleted further down.
			if(bDeleteFromCard){
			    //3.1、刪除端口
			    sqlTemp = (new StringBuffer()).append("delete from rme_port where card_id in (select z_res_id from rme_res_union where a_res_id in ").append("(").append(tempStr).append("))").toString();
			    stmt = conn.prepareStatement(sqlTemp);
			    bindIDs(stmt, trsne_ids);
			    stmt.executeUpdate();
			    stmt.close();
			    
			    //3.2.1、刪除位于本网元下的板卡
			    sqlTemp = (new StringBuffer()).append("update rme_card set delete_state='1' where card_id in (select z_res_id from rme_res_union where a_res_id in ").append("(").append(tempStr).append("))").toString();
			    stmt = conn.prepareStatement(sqlTemp);
			    bindIDs(stmt, trsne_ids);
			    stmt.executeUpdate();
			    stmt.close();
			    //3.2.2、刪除位于本网元下的槽位
			    sqlTemp = (new StringBuffer()).append("delete rme_slot where slot_id in (select slot_id from rme_slot_card where card_id in (select z_res_id from rme_res_union where a_res_id in ").append("(").append(tempStr).append(")))").toString();
			    stmt = conn.prepareStatement(sqlTemp);
			    bindIDs(stmt, trsne_ids);
			    stmt.executeUpdate();
			    stmt.close();
			    //3.2.3、刪除位于本网元下的槽位-卡原组关联关系
			    sqlTemp = (new StringBuffer()).append("delete rme_slot_card where card_id in (select z_res_id from rme_res_union where a_res_id in ").append("(").append(tempStr).append("))").toString();
			    stmt = conn.prepareStatement(sqlTemp);
			    bindIDs(stmt, trsne_ids);
			    stmt.executeUpdate();
			    stmt.close();
			    //3.2.4、刪除位于本网元下的机架
			    sqlTemp = (new StringBuffer()).append("delete rme_shelf where shelf_id in (select shelf_id from rme_slot where slot_id in (select slot_id from rme_slot_card where card_id in (select z_res_id from rme_res_union where a_res_id in ").append("(").append(tempStr).append("))))").toString();
			    stmt = conn.prepareStatement(sqlTemp);
			    bindIDs(stmt, trsne_ids);
			    stmt.executeUpdate();
			    stmt.close();			    
			}
			
		    //3.2.5、刪除位于本网元下的板卡-原组关联表
			sqlTemp = (new StringBuffer()).append("delete from rme_res_union where a_res_id in (").append(tempStr).append(")").toString();
		    stmt = conn.prepareStatement(sqlTemp);
		    bindIDs(stmt, trsne_ids);
			stmt.executeUpdate();
			stmt.close();
			//4、刪除传送网元
			sqlTemp = (new StringBuffer()).append("delete from trs_trs_ne where trs_ne_id in (").append(tempStr).append(")").toString();
		    stmt = conn.prepareStatement(sqlTemp);
		    bindIDs(stmt, trsne_ids);
			stmt.executeUpdate();
			stmt.close();
			
			log.info("Invoke over,and result is:");	
			log.info(Boolean.toString(true));
			return true;
		} catch (SQLException e) {
			e.printStackTrace();
			TextUtil.sqlError(sqlTemp);
			return false;
		}catch(Exception e){
			e.printStackTrace();
			return false;
		}finally{
			// stmt holds only the last prepared statement; each earlier one is closed right after
			// it executes.
			DatabaseConnection.cleanUp(conn,stmt,null,null,null);
		}//end of try...catch
    }

    /**
     * Builds a comma-separated list of count question marks for an IN clause. A count of 3 gives
     * "?,?,?", and 0 gives an empty string.
     */
    private static String placeholderList(int count) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < count; i++) {
            if (i > 0) {
                sb.append(",");
            }
            sb.append("?");
        }
        return sb.toString();
    }

    /**
     * Binds ids in order to the 1-based parameter indexes, ids[0] to parameter 1. It assumes the
     * statement's placeholders are exactly this list.
     */
    private static void bindIDs(PreparedStatement pstmt, String[] ids) throws SQLException {
        for (int i = 0; i < ids.length; i++) {
            pstmt.setString(i + 1, ids[i]);
        }
    }

    /**
     * Replaces the element's management-system links by marking every existing trs_nmne row for it
     * deleted, then inserting one row per nm_id. The old rows stay in the table, flagged, and an
     * empty nm_ids leaves the element with no active links.
     */
    public boolean updateTrsNENMRelation(String trsne_id, String[] nm_ids) {
        log.info((new StringBuffer()).append("Invoke com.talletia.resmaster.logic.service.dao.impl.TransTrsNEDAOImpl.deleteTrsNE(").append(trsne_id).append(",OBJECT)").toString());
		Connection conn = DatabaseConnection.getConnection();
		PreparedStatement stmt = null;
		PreparedStatement pstmt = null;
        // Marks the rows rather than removing them, and this must run before the inserts so the
        // new rows are not flagged too.
        String sqlTemp = (new StringBuffer()).append("update trs_nmne set delete_state='1' where trs_ne_id=?").toString();
		try {
			stmt = conn.prepareStatement(sqlTemp);
			stmt.setString(1,trsne_id);
			stmt.executeUpdate();
			stmt.close();
			
			sqlTemp = (new StringBuffer()).append("insert into trs_nmne(trs_ne_id,nm_id) values(?,?)").toString();
			pstmt = conn.prepareStatement(sqlTemp);
            // One insert per id. A duplicate id in nm_ids is inserted twice unless a database
            // constraint rejects it.
            for(int i=0;i<nm_ids.length;i++){
                pstmt.setString(1,trsne_id);
                pstmt.setString(2,nm_ids[i]);
			    pstmt.executeUpdate();			
            }
            pstmt.close();
			
			log.info("Invoke over,and result is:");	
			log.info(Boolean.toString(true));
			return true;
		} catch (SQLException e) {
			e.printStackTrace();
			TextUtil.sqlError(sqlTemp);
			return false;
		}catch(Exception e){
			e.printStackTrace();
			return false;
		}finally{
			DatabaseConnection.cleanUp(conn,stmt,null,pstmt,null);
		}//end of try...catch	
    }

    /**
     * Same flag-then-insert replacement as updateTrsNENMRelation, applied to the element-to-NE
     * links in trs_massnodene that the system and optical-road lookups follow.
     */
    public boolean updateTrsNENERelation(String trsne_id, String[] ne_ids) {
        log.info((new StringBuffer()).append("Invoke com.talletia.resmaster.logic.service.dao.impl.TransTrsNEDAOImpl.updateTrsNENERelation(").append(trsne_id).append(",OBJECT)").toString());
		Connection conn = DatabaseConnection.getConnection();
		PreparedStatement stmt = null;
		PreparedStatement pstmt = null;		
        String sqlTemp = (new StringBuffer()).append("update trs_massnodene set delete_state='1' where trs_ne_id=?").toString();
		try {
			stmt = conn.prepareStatement(sqlTemp);
			stmt.setString(1,trsne_id);
			stmt.executeUpdate();
			stmt.close();
			
			sqlTemp = (new StringBuffer()).append("insert into trs_massnodene(trs_ne_id,ne_id) values(?,?)").toString();
			pstmt = conn.prepareStatement(sqlTemp);
            for(int i=0;i<ne_ids.length;i++){
                pstmt.setString(1,trsne_id);
                pstmt.setString(2,ne_ids[i]);
			    pstmt.executeUpdate();			
            }
            pstmt.close();
			
			log.info("Invoke over,and result is:");	
			log.info(Boolean.toString(true));
			return true;
		} catch (SQLException e) {
			e.printStackTrace();
			TextUtil.sqlError(sqlTemp);
			return false;
		}catch(Exception e){
			e.printStackTrace();
			return false;
		}finally{
			DatabaseConnection.cleanUp(conn,stmt,null,pstmt,null);
		}//end of try...catch
    }

    /**
     * Replaces the element's card links in rme_res_union with the same flag-then-insert steps. The
     * inserts use fixed a_res_type_id and z_res_type_id values, the pair that deleteTrsNE and the
     * port check read back by a_res_id.
     */
    public boolean updateTrsNECardRelation(String trsne_id, String[] card_ids) {
        log.info(new StringBuffer().append("Invoke com.talletia.resmaster.logic.service.dao.impl.TransTrsNEDAOImpl.updateTrsNECardRelation(").append(trsne_id).append(",OBJECT)").toString());
		Connection conn = DatabaseConnection.getConnection();
		PreparedStatement stmt = null;
		PreparedStatement pstmt = null;		
        String sqlTemp = (new StringBuffer()).append("update rme_res_union set delete_state='1' where a_res_id=?").toString();
		try {
			stmt = conn.prepareStatement(sqlTemp);
			stmt.setString(1,trsne_id);
			stmt.executeUpdate();
			stmt.close();
			
			sqlTemp = (new StringBuffer()).append("insert into rme_res_union(a_res_id,a_res_type_id,z_res_id,z_res_type_id) values(?,1053,?,308)").toString();
			pstmt = conn.prepareStatement(sqlTemp);
            for(int i=0;i<card_ids.length;i++){
                pstmt.setString(1,trsne_id);
                pstmt.setString(2,card_ids[i]);
			    pstmt.executeUpdate();			
            }
            pstmt.close();
			
			log.info("Invoke over,and result is:");	
			log.info(Boolean.toString(true));
			return true;
		} catch (SQLException e) {
			e.printStackTrace();
			TextUtil.sqlError(sqlTemp);
			return false;
		}catch(Exception e){
			e.printStackTrace();
			return false;
		}finally{
			DatabaseConnection.cleanUp(conn,stmt,null,pstmt,null);
		}//end of try...catch
    }

    /**
     * Sets opr_state_id on the element only if its row is not marked deleted. bUpdate is only
     * logged, and the method returns true even when no row matched.
     */
    public boolean updateOprState(String trs_ne_id,String oprStateID, boolean bUpdate) {
        log.info(new StringBuffer().append("Invoke com.talletia.resmaster.logic.service.dao.impl.TransTrsNEDAOImpl.updateOprState(").append(oprStateID).append(",").append(bUpdate).append(")").toString());
		Connection conn = DatabaseConnection.getConnection();
		PreparedStatement stmt = null;
		String sqlTemp = new StringBuffer().append("update trs_trs_ne set opr_state_id=?").append(" where delete_state='0' and trs_ne_id=? ").toString();
		try {
			stmt = conn.prepareStatement(sqlTemp);
			stmt.setString(1,oprStateID);
			stmt.setString(2,trs_ne_id);
            stmt.execute();
            stmt.close();
			log.info("Invoke over,and result is:");	
			log.info(Boolean.toString(true));	
			return true;
		} catch (SQLException e) {
			e.printStackTrace();
			TextUtil.sqlError(sqlTemp);
			return false;
		}catch(Exception e){
			e.printStackTrace();
		    return false;
        }finally{				
		    DatabaseConnection.cleanUp(conn,stmt,null,null,null);
		}//end of try...catch    
    }

    /**
     * Lists elements that belong to a system through two links: element to NE in trs_massnodene,
     * then NE to system in trs_sysne. Rows flagged deleted in any of the three tables are
     * excluded.
     */
    public TransTrsNEVO[] getTrsNEBySysID(String sysid) {
		Connection conn = DatabaseConnection.getConnection();
        ArrayList all = new ArrayList();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
        TransTrsNEVO trs_neTemp;
		String sqlTemp = "select tn.* from trs_trs_ne tn,trs_massnodene m,trs_sysne sn where tn.delete_state='0' and m.delete_state='0' and sn.delete_state='0' and tn.trs_ne_id=m.trs_ne_id and m.ne_id=sn.ne_id and sn.sys_id=?";

		try {
			pstmt = conn.prepareStatement(sqlTemp);
			pstmt.setString(1,sysid);
			rs = pstmt.executeQuery();
			// There is no DISTINCT, so an element mapped to several NEs of the same system is
			// returned once per mapping. opr_state_id is not copied into the value object.
			while (rs.next()) {
				trs_neTemp = new TransTrsNEVO();
				trs_neTemp.setTrs_ne_id(rs.getString("trs_ne_id"));	
                trs_neTemp.setNe_name(rs.getString("ne_name"));
				trs_neTemp.setNe_no(rs.getString("ne_no"));	
				trs_neTemp.setRoom_id(rs.getString("room_id"));
				all.add(trs_neTemp);
			}//end of while (rs.next())
			rs.close();
		    pstmt.close();		    
		} catch (SQLException e) {
			e.printStackTrace();
			System.out.println(sqlTemp);
		}finally{				
		    DatabaseConnection.cleanUp(conn,null,null,pstmt,rs);
		}//end of try...catch
		return (TransTrsNEVO[]) all.toArray(new TransTrsNEVO[0]);
    }

    /**
     * For circuits touching the local element, returns each circuit with the element at its
     * opposite end, and that end's customer, as Z-side fields. iSide selects how circuit ends map
     * to elements.
     */
    public TransCircuitVO[] getCircuitAndRemoteSideNEFromLocalSideNE(String localNe_id,
            int iSide) {
        log.info(new StringBuffer().append("Invoke com.talletia.resmaster.logic.service.dao.impl.TransTrsNEDAOImpl.getCircuitAndRemoteSideNEFromLocalSideNE(").append(iSide).append(")").toString());
		Connection conn = DatabaseConnection.getConnection();
        ArrayList all = new ArrayList();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
        TransCircuitVO circuitTemp;
		String sqlTemp = "";
		// iSide 0 maps circuit ends through the NE links in trs_massnodene, and iSide 1 through
		// card ports linked in rme_res_union. Any other value leaves the SQL empty.
		if(iSide == 0){//remote NE found through the NE mapping of the circuit ends
			// The first UNION half takes the local element at the A end and reports the Z-side
			// customer; the second takes it at the Z end and reports cust_id.
			sqlTemp = (new StringBuffer()).append("select c.circuit_id,c.circuit_no,c.circuit_name,tn.trs_ne_id,tn.ne_no,tn.ne_name,").append("c.z_cust_id cust_id,(select cu.cust_name from pub_cust cu where cu.delete_state='0' and cu.cust_id=c.z_cust_id) ").append("cust_no from trs_circuit c,trs_massnodene ma,trs_trs_ne tn,trs_massnodene mb where c.delete_state=").append("'0'").append(" and ma.delete_state=").append("'0'").append(" and tn.delete_state=").append("'0'").append(" and mb.delete_state=").append("'0'").append(" and c.a_id=ma.ne_id and ma.trs_ne_id=?").append(" and c.z_id=mb.ne_id and mb.trs_ne_id=tn.trs_ne_id").append(" union select c.circuit_id,").append("c.circuit_no,c.circuit_name,tn.trs_ne_id,tn.ne_no,tn.ne_name,c.cust_id cust_id,(select cu.").append("cust_name from pub_cust cu where cu.delete_state='0' and cu.cust_id=c.cust_id) ").append("cust_no from trs_circuit c,trs_massnodene ma,trs_trs_ne tn,trs_massnodene mb where ").append("c.delete_state='0' and ma.delete_state='0' and tn.delete_state=").append("'0'").append(" and mb.").append("delete_state='0' and c.z_id=ma.ne_id and ma.trs_ne_id=").append("?").append("and c.a_id=mb.ne_id ").append("and mb.trs_ne_id=tn.trs_ne_id").toString();
		}else if(iSide == 1){//remote NE found through the card ports of the circuit ends
			sqlTemp = (new StringBuffer()).append("select c.circuit_id,c.circuit_no,c.circuit_name,tn.trs_ne_id,tn.ne_no,tn.ne_name,").append("c.z_cust_id cust_id,(select cu.cust_name from pub_cust cu where cu.delete_state='0' and cu.cust_id=c.z_cust_id) ").append("cust_no from trs_circuit c,rme_res_union ua,rme_port pa,rme_res_union ub,rme_port pb,trs_trs_ne tn where c.delete_state=")
			.append("'0'")
			.append(" and ua.delete_state=")
			.append("'0'")
			.append(" and pa.delete_state=")
			.append("'0'")
			.append(" and ub.delete_state=")
			.append("'0'")
			.append(" and pb.delete_state=")
			.append("'0'")
			.append(" and tn.delete_state=")
			.append("'0'").append(" and ua.a_res_id=?")
			.append(" and ua.z_res_id=pa.card_id and ").append("pa.port_id=c.a_port_id and c.z_port_id=pb.port_id and pb.card_id=ub.z_res_id and ").append("ub.a_res_id=tn.trs_ne_id union select c.circuit_id,c.circuit_no,c.circuit_name,tn.trs_ne_id,tn.").append  ("ne_no,tn.ne_name,c.cust_id cust_id,(select cu.cust_name from pub_cust cu where cu.").append    ("delete_state=").append    ("'0'").append    (" and cu.cust_id=c.cust_id) cust_no from trs_circuit c,rme_res_union ").append("ua,rme_port pa,rme_res_union ub,rme_port pb,trs_trs_ne tn where c.delete_state=").append("'0'").append(" and ua.delete_state=").append("'0'").append(" and pa.delete_state=").append    ("'0'").append(" and ub.delete_state=").append("'0'").append(" and pb.").append("delete_state=").append("'0'").append(" and tn.delete_state=").append("'0'").append    (" and ua.a_res_id=?").append(" and ua.z_res_id=").append("pa.card_id and pa.port_id=c.z_port_id and c.a_port_id=pb.port_id and pb.card_id=ub.").append("z_res_id and ub.a_res_id=tn.trs_ne_id").toString();
		}

		try {
			pstmt = conn.prepareStatement(sqlTemp);
			// Both placeholders are bound to the same local id, one for each UNION half.
			pstmt.setString(1,localNe_id);
			pstmt.setString(2,localNe_id);
			rs = pstmt.executeQuery();
			while (rs.next()) {
				circuitTemp = new TransCircuitVO();
				circuitTemp.setCircuit_id(rs.getString("circuit_id"));	
                circuitTemp.setCircuit_name(rs.getString("circuit_name"));
				circuitTemp.setCircuit_no(rs.getString("circuit_no"));	

				// The remote element fields stay unset when trs_ne_id is null or empty.
				if(rs.getString("trs_ne_id") != null && !rs.getString("trs_ne_id").equals("")){
				    circuitTemp.setZ_trs_ne_id(rs.getString("trs_ne_id"));
                    circuitTemp.setZ_trs_ne_no(rs.getString("ne_no"));
				    circuitTemp.setZ_trs_ne_name(rs.getString("ne_name"));                 
                }
				// The column aliased cust_no is the customer name returned by the subquery, so
				// setZ_cust_no receives that name.
				if(rs.getString("cust_id") != null && !rs.getString("cust_id").equals("")){
				    circuitTemp.setZ_cust_id(rs.getString("cust_id"));
                    circuitTemp.setZ_cust_no(rs.getString("cust_no"));
				}
				all.add(circuitTemp);
			}//end of while (rs.next())
			rs.close();
		    pstmt.close();
			log.info("Invoke over,result is OBJECT");
		} catch (SQLException e) {
			e.printStackTrace();
			TextUtil.sqlError(sqlTemp);
            // A failure returns null, while a query with no matches returns an empty array.
            return null;
	    }catch(Exception e){		
 			e.printStackTrace();
		    return null;
        }finally{				
		    DatabaseConnection.cleanUp(conn,null,null,pstmt,rs);
		}//end of try...catch
		return (TransCircuitVO[])all.toArray(new TransCircuitVO[0]);
    }
}
