/*
 * Caches four properties for each resource type (a table name, a key field, a display field and a
 * description) in four static maps keyed by the type id as a string. Each getter looks in its own
 * map and, on a miss, loads all four through ResTableDAO.getResTypeProp, stores them with
 * setResTypeProp and looks again. reset empties every map, so the next getter reloads. The int
 * overloads convert with Integer.toString, so 12 and "12" share one entry.
 */
package com.talletia.resmaster.pipeline.connection.module;

import com.talletia.resmaster.pipeline.connection.dao.ResTableDAO;

import java.util.ArrayList;
import java.util.HashMap;

public final class ResTableVO {
	
	private static HashMap hmTable = new HashMap();
		
	private static HashMap hmKey = new HashMap();
	
	private static HashMap hmDisplay = new HashMap();
	
	private static HashMap hmDesc = new HashMap();
	
	public static String getTableName(String resTypeID) {
	
		String tableName = lookup(hmTable, resTypeID);
	
		// A miss also happens when the stored value is null, since HashMap.get cannot tell null
		// from absent, so such a type is queried again on every call.
		if (tableName == null) {
		    ResTableDAO resTableDAO = new ResTableDAO();//DAO层
		    ArrayList resTableVO = resTableDAO.getResTypeProp(resTypeID);
			setResTypeProp(resTypeID,resTableVO);
		    tableName = lookup(hmTable, resTypeID);
		}
		
		return tableName;
	}
	
	public static String getTableName(int resTypeID) {

		return getTableName(Integer.toString(resTypeID));
	}
	
	public static String getKeyField(String resTypeID) {
	
		String keyField = lookup(hmKey, resTypeID);
	
		if (keyField == null) {
		    ResTableDAO resTableDAO = new ResTableDAO();
		    ArrayList resTableVO = resTableDAO.getResTypeProp(resTypeID);
			setResTypeProp(resTypeID,resTableVO);
			keyField = lookup(hmKey, resTypeID);
		}
			
		return keyField;
	}
	
	public static String getKeyField(int resTypeID) {

		return getKeyField(Integer.toString(resTypeID));
	}
	
	public static String getDisplayField(String resTypeID) {

		String displayField = lookup(hmDisplay, resTypeID);

		if (displayField == null) {
		    ResTableDAO resTableDAO = new ResTableDAO();
		    ArrayList resTableVO = resTableDAO.getResTypeProp(resTypeID);
			setResTypeProp(resTypeID,resTableVO);
			displayField = lookup(hmDisplay, resTypeID);
			
		}		
		return displayField;
	}
	
	public static String getDisplayField(int resTypeID) {

		return getDisplayField(Integer.toString(resTypeID));
	}
	
	public static String getResDesc(String resTypeID) {

		String resDesc = lookup(hmDesc, resTypeID);
		
		if (resDesc == null) {
		    ResTableDAO resTableDAO = new ResTableDAO();
		    ArrayList resTableVO = resTableDAO.getResTypeProp(resTypeID);
			setResTypeProp(resTypeID,resTableVO);
			resDesc = lookup(hmDesc, resTypeID);
		}
			
		return resDesc;
	}
	
	public static String getResDesc(int resTypeID) {
		
		return getResDesc(Integer.toString(resTypeID));
	}	
	
	/**
	 * Expects the list in the fixed order table, key, display, description, and stores index 0 in
	 * hmTable and so on; a second call for the same type replaces all four. A list shorter than
	 * four throws IndexOutOfBoundsException before any map changes.
	 */
	public static synchronized void setResTypeProp(String resTypeID, ArrayList resTableVO) {
		
		String tableName = (String)resTableVO.get(0);
		String keyField = (String)resTableVO.get(1);
		String displayField = (String)resTableVO.get(2);
		String resDesc = (String)resTableVO.get(3);

		hmTable.put(resTypeID,tableName);
		hmKey.put(resTypeID,keyField);
		hmDisplay.put(resTypeID,displayField);
		hmDesc.put(resTypeID,resDesc);
	}
	
	public static synchronized void reset() {
		hmTable.clear();
		hmKey.clear();
		hmDisplay.clear();
		hmDesc.clear();
	}
	
	/**
	 * Synchronized on the class, like setResTypeProp and reset, so a read never sees a map in the
	 * middle of an update.
	 */
	private static synchronized String lookup(HashMap hm, String resTypeID) {
		return (String)hm.get(resTypeID);
	}
}
