/*
 * Loads migration projects joined with their batches as ProjVO objects, building the SQL text with
 * the project ID quoted through escapeSql. Each method opens its own SimpleDAO and cleans it up in
 * a finally block. When the query fails, the methods return null instead of throwing.
 */
package com.talletia.resmaster.pipeline.connection;

import com.talletia.resmaster.pipeline.connection.module.ProjVO;
import com.talletia.resmaster.pipeline.dao.SimpleDAO;

import java.sql.ResultSet;
import java.util.ArrayList;

public class CutOverQuery {

	/**
	 * Joins one project to its batches, keeping only rows whose DELETE_STATE is '0' in both
	 * tables. Every row is written into the same ProjVO, so with three batches the result holds
	 * whichever row was read last. With no rows, the object is returned with no setter called.
	 */
	public ProjVO QueryProjInfoByProjID(String inProjID)throws Exception{
		ProjVO projVo=new ProjVO();
		SimpleDAO simpleDAO=new SimpleDAO();
		try
		{
			String sql="SELECT A.PROJ_ID,A.PROJ_NO,A.PROJ_NAME,A.PROJ_TYPE,A.PROJ_SCHE,A.MIGRATE_TYPE_ID,A.STATE,A.REASON,A.REMARK,A.PROJ_ALIAS,B.MIGRATE_PROJ_BATCH_ID,B.BATCH_NAME,B.MIGRATE_COMMENTS,B.EXECUTE_STAFF_ID,B.EXECUTE_DATE,B.CREATE_DATE FROM RIM_MIGRATE_PROJ A, RIM_MIGRATE_PROJ_BATCH B WHERE A.PROJ_ID='"+escapeSql(inProjID)+"' AND A.PROJ_ID=B.MIGRATE_PROJ_ID AND A.DELETE_STATE='0' AND B.DELETE_STATE='0'";
			ResultSet rs=simpleDAO.executeQuery(sql);
			while(rs.next()){
				projVo.setProjID(rs.getString("PROJ_ID"));
				projVo.setProjNo(rs.getString("PROJ_NO"));
				projVo.setProjName(rs.getString("PROJ_NAME"));
				projVo.setProjType(rs.getString("PROJ_TYPE"));
				projVo.setProjSche(rs.getInt("PROJ_SCHE"));
				projVo.setMigrateTypeID(rs.getString("MIGRATE_TYPE_ID"));
				projVo.setState(rs.getString("STATE"));
				projVo.setRemark(rs.getString("REMARK"));
				projVo.setReason(rs.getString("REASON"));
				projVo.setProjAlias(rs.getString("PROJ_ALIAS"));
				projVo.setProjBatchID(rs.getLong("MIGRATE_PROJ_BATCH_ID"));
				projVo.setBatchName(rs.getString("BATCH_NAME"));
				projVo.setBatchComments(rs.getString("MIGRATE_COMMENTS"));
				projVo.setExecuteStaffID(rs.getLong("EXECUTE_STAFF_ID"));
				projVo.setExecuteDate(rs.getString("EXECUTE_DATE"));
				projVo.setCreateDate(rs.getString("CREATE_DATE"));
			}
			rs.close();
		}catch(Exception e){
			e.printStackTrace();
			// The exception is printed and swallowed, and the caller receives null. The finally
			// block still runs cleanUp before the method returns.
			return null;
		}finally{
			simpleDAO.cleanUp();
		}
		return projVo;
	}

	/**
	 * Alias C looks up the PROJ_NO of the given ID, and A then matches every non-deleted project
	 * with that number. One ProjVO is built per batch row: for example, two projects sharing a
	 * number, with two batches each, give a list of four. An empty list means nothing matched;
	 * null means the query failed.
	 */
	public ArrayList QueryAllBatchInfoByOne(String inProjID)throws Exception{
		ArrayList al=new ArrayList();
		SimpleDAO simpleDAO=new SimpleDAO();
		try
		{
			String sql="SELECT A.PROJ_ID,A.PROJ_NO,A.PROJ_NAME,A.PROJ_TYPE,A.PROJ_SCHE,A.MIGRATE_TYPE_ID,A.STATE,A.REASON,A.REMARK,A.PROJ_ALIAS,B.MIGRATE_PROJ_BATCH_ID,B.BATCH_NAME,B.MIGRATE_COMMENTS,B.EXECUTE_STAFF_ID,B.EXECUTE_DATE,B.CREATE_DATE FROM RIM_MIGRATE_PROJ A, RIM_MIGRATE_PROJ_BATCH B,RIM_MIGRATE_PROJ C WHERE A.PROJ_ID=B.MIGRATE_PROJ_ID AND A.PROJ_NO=C.PROJ_NO AND C.PROJ_ID='"+escapeSql(inProjID)+"' AND C.DELETE_STATE='0' AND A.DELETE_STATE='0' AND B.DELETE_STATE='0'";
			ResultSet rs=simpleDAO.executeQuery(sql);
			while(rs.next()){
				ProjVO projVo=new ProjVO();
				projVo.setProjID(rs.getString("PROJ_ID"));
				projVo.setProjNo(rs.getString("PROJ_NO"));
				projVo.setProjName(rs.getString("PROJ_NAME"));
				projVo.setProjType(rs.getString("PROJ_TYPE"));
				projVo.setProjSche(rs.getInt("PROJ_SCHE"));
				projVo.setMigrateTypeID(rs.getString("MIGRATE_TYPE_ID"));
				projVo.setState(rs.getString("STATE"));
				projVo.setRemark(rs.getString("REMARK"));
				projVo.setReason(rs.getString("REASON"));
				projVo.setProjAlias(rs.getString("PROJ_ALIAS"));
				projVo.setProjBatchID(rs.getLong("MIGRATE_PROJ_BATCH_ID"));
				projVo.setBatchName(rs.getString("BATCH_NAME"));
				projVo.setBatchComments(rs.getString("MIGRATE_COMMENTS"));
				projVo.setExecuteStaffID(rs.getLong("EXECUTE_STAFF_ID"));
				projVo.setExecuteDate(rs.getString("EXECUTE_DATE"));
				projVo.setCreateDate(rs.getString("CREATE_DATE"));
				al.add(projVo);
			}
			rs.close();
		}catch(Exception e){
			e.printStackTrace();
			return null;
		}finally{
			simpleDAO.cleanUp();
		}
		return al;
	}

	// doubles single quotes so the value stays inside its SQL string literal
	private static String escapeSql(String value){
		// A null ID returns null, which string concatenation in the callers writes into the SQL as
		// the text null between the quotes.
		return value==null?null:value.replace("'","''");
	}
}
