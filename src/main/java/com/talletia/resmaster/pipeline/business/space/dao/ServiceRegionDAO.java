/*
 * Binds resources to service regions in spc_service_region_relation and releases them, reading the
 * caller's list as consecutive triples of service region ID, resource type ID and resource ID.
 * ServiceRegionRelateEQP revives an existing pair by resetting its delete flag, or inserts a new
 * row when none exists; ServiceRegionReleaseEQP soft-deletes matching rows by setting delete_state
 * to '1'. Both use the inherited conn, turn any exception into a false return and call cleanUp in
 * finally. Triples run one by one with no commit or rollback here, so rows written before a
 * failure stay as the connection's commit mode leaves them.
 */
package com.talletia.resmaster.pipeline.business.space.dao;

import com.talletia.resmaster.pipeline.dao.BasicDAO;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;

/**
 * 管道段地址绑定DAOImpl
 */

public class ServiceRegionDAO extends BasicDAO {
	BasicDAO dao=null;

	public boolean ServiceRegionRelateEQP(ArrayList list, String opId) {
		boolean flag = true;
		try {
			if (conn == null || conn.isClosed()) {
				conn = getConnection();
			}
			// The new relation ID is the fixed prefix joined to the next sequence value padded to
			// 16 digits, so sequence value 42 gives the prefix followed by 0000000000000042.
			String insertSql = "insert into spc_service_region_relation(relation_id,service_region_id,res_type_id,res_id,delete_state,modify_op,modiry_date) values("
					+ "'00010223'||TO_CHAR(SEQ_SERVICE_REGION_RELATION_ID.NEXTVAL,'FM0000000000000000'),?,?,?,'0',?,sysdate)";
			// Existence is checked by region and resource ID only, so a pair already stored under
			// another resource type is revived, not inserted.
			String countSql = "select count(1) as COUNT from spc_service_region_relation where service_region_id=? and res_id=?";
			String updateSql = "update spc_service_region_relation set delete_state='0',modiry_date=sysdate,modify_op=? "
					+ "where service_region_id=? and res_id=?";
			// list 按每三项一组：服务区ID、资源类型ID、资源ID
			for (int i=0;i<list.size()/3;i++){
				// list.size()/3 drops leftovers, so a list of 7 entries handles two triples and
				// ignores the seventh; a non-String entry throws ClassCastException and ends the
				// loop with false.
				int num=0;
				PreparedStatement countStmt = conn.prepareStatement(countSql);
				countStmt.setString(1, (String)list.get(i*3));
				countStmt.setString(2, (String)list.get(i*3 + 2));
				ResultSet rset2 = countStmt.executeQuery();
				while (rset2.next()) {
					num = rset2.getInt("COUNT");
				}
				rset2.close();
				countStmt.close();
				// A count above zero means the pair exists, live or deleted; the update also
				// refreshes the operator and the modify date.
				if (num>0){
					PreparedStatement updateStmt = conn.prepareStatement(updateSql);
					updateStmt.setString(1, opId);
					updateStmt.setString(2, (String)list.get(i*3));
					updateStmt.setString(3, (String)list.get(i*3 + 2));
					updateStmt.executeUpdate();
					updateStmt.close();
					System.out.println(updateSql);
				}
				else{
					PreparedStatement insertStmt = conn.prepareStatement(insertSql);
					insertStmt.setString(1, (String)list.get(i*3));
					insertStmt.setString(2, (String)list.get(i*3 + 1));
					insertStmt.setString(3, (String)list.get(i*3 + 2));
					insertStmt.setString(4, opId);
					insertStmt.executeUpdate();
					insertStmt.close();
					System.out.println(insertSql);
			    }
			}}catch (Exception e) {
		   // The exception is discarded, so callers learn only that some triple failed, not which
		   // one.
		   flag = false;
		} finally {
			cleanUp();
		}

		return flag;
	
	}

	public boolean ServiceRegionReleaseEQP(ArrayList list, String opId) {
		boolean flag = true;
		try {
			if (conn == null || conn.isClosed()) {
				conn = getConnection();
			}
			String tsql = "update spc_service_region_relation set delete_state='1',delete_time=sysdate,modify_op=? "
					+ "where service_region_id=? and res_type_id=? and res_id=?";
			
			// Release matches region, type and resource ID together; a triple with no matching row
			// updates nothing and still counts as success.
			for (int i=0;i<list.size()/3;i++){

				PreparedStatement stmt = conn.prepareStatement(tsql);
				stmt.setString(1, opId);
				stmt.setString(2, (String)list.get(i*3));
				stmt.setString(3, (String)list.get(i*3 + 1));
				stmt.setString(4, (String)list.get(i*3 + 2));
				stmt.executeUpdate();
				stmt.close();
			
			}}catch (Exception e) {
			flag = false;
		} finally {
			cleanUp();
		}

		return flag;
	
	}
}
