package com.talletia.resmaster.pipeline.connection.module;

import com.talletia.resmaster.pipeline.connection.dao.ResTableDAO;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Process-wide cache that maps a resource type ID to its table name, key field, display field and
 * description. The cache is filled on demand from ResTableDAO.
 */
public final class ResTableVO {
	
	private static HashMap hmTable = new HashMap();
		
	private static HashMap hmKey = new HashMap();
	
	private static HashMap hmDisplay = new HashMap();
	
	private static HashMap hmDesc = new HashMap();
	
	public static String getTableName(String resTypeID) {
	
		String tableName = (String)hmTable.get(resTypeID);
	
		// One cache miss loads all four properties for the type, so the other getters then find
		// them cached. A value stored as null reads as missing, and it is queried again on every
		// call.
		if (tableName == null) {
		    ResTableDAO resTableDAO = new ResTableDAO();//DAO层
		    ArrayList resTableVO = resTableDAO.getResTypeProp(resTypeID);
			setResTypeProp(resTypeID,resTableVO);
		    tableName = (String)hmTable.get(resTypeID);
		}
		
		return tableName;
	}
	
	/**
	 * Keys are decimal strings, so 101 and "101" share one entry, but "0101" is a separate key.
	 */
	public static String getTableName(int resTypeID) {

		return getTableName(Integer.toString(resTypeID));
	}
	
	public static String getKeyField(String resTypeID) {
	
		String keyField = (String)hmKey.get(resTypeID);
	
		if (keyField == null) {
		    ResTableDAO resTableDAO = new ResTableDAO();
		    ArrayList resTableVO = resTableDAO.getResTypeProp(resTypeID);
			setResTypeProp(resTypeID,resTableVO);
			keyField = (String)hmKey.get(resTypeID);
		}
			
		return keyField;
	}
	
	public static String getKeyField(int resTypeID) {

		return getKeyField(Integer.toString(resTypeID));
	}
	
	public static String getDisplayField(String resTypeID) {

		String displayField = (String)hmDisplay.get(resTypeID);

		if (displayField == null) {
		    ResTableDAO resTableDAO = new ResTableDAO();
		    ArrayList resTableVO = resTableDAO.getResTypeProp(resTypeID);
			setResTypeProp(resTypeID,resTableVO);
			displayField = (String)hmDisplay.get(resTypeID);
			
		}		
		return displayField;
	}
	
	public static String getDisplayField(int resTypeID) {

		return getDisplayField(Integer.toString(resTypeID));
	}
	
	public static String getResDesc(String resTypeID) {

		String resDesc = (String)hmDesc.get(resTypeID);
		
		if (resDesc == null) {
		    ResTableDAO resTableDAO = new ResTableDAO();
		    ArrayList resTableVO = resTableDAO.getResTypeProp(resTypeID);
			setResTypeProp(resTypeID,resTableVO);
			resDesc = (String)hmDesc.get(resTypeID);
		}
			
		return resDesc;
	}
	
	public static String getResDesc(int resTypeID) {
		
		return getResDesc(Integer.toString(resTypeID));
	}	
	
	/**
	 * Expects at least four entries, in the order table, key, display, description. A shorter list
	 * throws IndexOutOfBoundsException before any map changes, because all four reads run before
	 * the first put.
	 */
	public static void setResTypeProp(String resTypeID, ArrayList resTableVO) {
		
		String tableName = (String)resTableVO.get(0);
		String keyField = (String)resTableVO.get(1);
		String displayField = (String)resTableVO.get(2);
		String resDesc = (String)resTableVO.get(3);

		hmTable.put(resTypeID,tableName);
		hmKey.put(resTypeID,keyField);
		hmDisplay.put(resTypeID,displayField);
		hmDesc.put(resTypeID,resDesc);
	}
	
	/**
	 * Empties all four maps together, so the next lookup of any type goes back to the DAO.
	 */
	public static void reset() {
		hmTable.clear();
		hmKey.clear();
		hmDisplay.clear();
		hmDesc.clear();
	}
}
