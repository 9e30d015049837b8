/*
 * Archives or rolls back migration projects, chosen either by a project alias or by a list of
 * project IDs. The alias methods first read the matching PROJ_ID values from RIM_MIGRATE_PROJ
 * through SimpleDAO, which is released in a finally block. They then hand each ID in turn to
 * CutOverDAO. Errors inside these steps are printed and reported as false rather than thrown.
 */
package com.talletia.resmaster.pipeline.connection;

import com.talletia.resmaster.pipeline.connection.dao.CutOverDAO;
import com.talletia.resmaster.pipeline.dao.SimpleDAO;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;

public class CutOverAction
{
	
	/**
	 * 
	 * 按批次割接归档
	 * 
	 * @param projAlias
	 * @param projIDs
	 * @param userID
	 * @return boolean
	 * @throws Exception
	 */
	public boolean resCutArchiveByBatch(String projAlias,ArrayList projIDs,String userID)
			throws Exception
	{
		return false;
	}
	
	/**
	 * 
	 * 按项目别名割接归档
	 * 
	 * @param projAlias
	 * @param userID
	 * @return boolean
	 * @throws Exception
	 */
	public boolean resCutArchiveByProj(String projAlias,String userID)
			throws Exception
	{
		SimpleDAO dao = new SimpleDAO();
		ArrayList projIDs = new ArrayList();
		try
		{
			// Only rows not marked deleted and with PROJ_SCHE 160002 are selected, and the alias
			// is escaped before it is spliced into the SQL.
			StringBuffer strSql = new StringBuffer();
			strSql.append("SELECT A.PROJ_ID FROM RIM_MIGRATE_PROJ A ");
			strSql
					.append("WHERE A.PROJ_ALIAS='" + escapeSql(projAlias)
							+ "' AND A.DELETE_STATE='0' AND A.PROJ_SCHE=160002");
			ResultSet rs = dao.executeQuery(strSql.toString());
			while (rs.next())
				projIDs.add(rs.getString("PROJ_ID"));
			rs.close();
		} catch (Exception ex)
		{
			ex.printStackTrace();
			return false;
		} finally
		{
			// cleanUp runs after both success and failure, so SimpleDAO is released before any
			// CutOverDAO work starts.
			dao.cleanUp();
		}
		CutOverDAO cutOverDAO = new CutOverDAO();
		try {
			// IDs are archived one at a time, and the first failure returns false without
			// revisiting the IDs already handled. An alias that matches no rows returns true
			// without calling CutOverDAO.
			for (int i=0;i<projIDs.size();i++){
				cutOverDAO.archieve((String)projIDs.get(i),userID);				
			}
		} catch (Exception e){
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * 
	 * 按项目ID割接归档
	 * 
	 * @param projIDs
	 * @param userID
	 * @return boolean
	 * @throws Exception
	 */
	public boolean resCutArchiveByProjID(ArrayList projIDs,String userID)
			throws Exception
	{

		// A null list fails inside the try and returns false, while an empty list returns true.
		CutOverDAO cutOverDAO = new CutOverDAO();
		try {
			for (int i=0;i<projIDs.size();i++){
				cutOverDAO.archieve((String)projIDs.get(i),userID);				
			}
		} catch (Exception e){
			e.printStackTrace();
			return false;
		}
		return true;
	}
	
	
	
	/**
	 * 
	 * 按批次割接回退
	 * 
	 * @param projAlias
	 * @param projIDs
	 * @param rollbackReason
	 * @param userID
	 * @return boolean
	 * @throws Exception
	 */
	public boolean resCutRollBackByBatch(String projAlias,Collection projIDs,int rollbackReason,String userID)
			throws Exception
	{
		return false;
	}
	
	/**
	 * 
	 * 按项目ID回退
	 * 
	 * @param projIDs
	 * @param rollbackReason
	 * @param userID
	 * @return boolean
	 * @throws Exception
	 */
	public boolean resCutRollBackByProjID(ArrayList projIDs,int rollbackReason,String userID)
			throws Exception
	{
		// Each ID is rolled back with the same rollbackReason and userID, and the first failure
		// stops the loop and returns false.
		CutOverDAO cutOverDAO = new CutOverDAO();
		try {
			for (int i=0;i<projIDs.size();i++){
				cutOverDAO.rollback((String)projIDs.get(i), rollbackReason, userID);				
			}
		} catch (Exception e){
			e.printStackTrace();
			return false;
		}
		return true;
	}
	
	/**
	 * 
	 * 按项目别名回退
	 * 
	 * @param projAlias
	 * @param rollbackReason
	 * @param userID
	 * @return boolean
	 * @throws Exception
	 */
	public boolean resCutRollBackByProj(String projAlias,int rollbackReason,String userID)
			throws Exception
	{
		SimpleDAO dao = new SimpleDAO();
		ArrayList projIDs = new ArrayList();
		try
		{
			StringBuffer strSql = new StringBuffer();
			strSql.append("SELECT A.PROJ_ID FROM RIM_MIGRATE_PROJ A ");
			// Unlike the archive query, this selection has no PROJ_SCHE filter, so every
			// non-deleted project with the alias is rolled back.
			strSql
					.append("WHERE A.PROJ_ALIAS='" + escapeSql(projAlias)
							+ "' AND A.DELETE_STATE='0'");
			ResultSet rs = dao.executeQuery(strSql.toString());
			while (rs.next())
				projIDs.add(rs.getString("PROJ_ID"));
			rs.close();
		} catch (Exception ex)
		{
			ex.printStackTrace();
			return false;
		} finally
		{
			dao.cleanUp();
		}
		CutOverDAO cutOverDAO = new CutOverDAO();
		try {
			for (int i=0;i<projIDs.size();i++){
				cutOverDAO.rollback((String)projIDs.get(i), rollbackReason, userID);				
			}
		} catch (Exception e){
			e.printStackTrace();
			return false;
		}
		return true;
	}

	// 转义单引号，防止拼接SQL时被注入
	private static String escapeSql(String value)
	{
		// Example: a'b becomes a''b. A null alias stays null, and string concatenation then puts
		// the text null between the quotes.
		return value == null ? null : value.replace("'", "''");
	}
}
