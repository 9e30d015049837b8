/*
 * Declares the operations a device-binding data store offers: creating and releasing a binding for
 * a typed object, placing a card object into a shelf slot, and looking up equipment by type and
 * property value, by object id, equipment types, and paths. Every method reports failure through
 * DAOSysException.
 */
package com.talletia.resmaster.equipment.devbind.dao;

import com.talletia.resmaster.equipment.model.ConnEQPModel;
import com.talletia.resmaster.equipment.model.EQPTypeModel;
import com.talletia.resmaster.equipment.model.PathModel;
import com.talletia.resmaster.helpers.DAOSysException;

public interface DevBindDAO  {
	public int createDevBind(int RestypeID,String RestypeName,int ObjID, String ObjName)throws DAOSysException ;

	public void releaseDevBind(int RestypeID,String RestypeName,int ObjID, String ObjName)throws DAOSysException ;

	public int bindCardInShelf(int CardObjID, String CardObjName, int CardTypeID, String CardTypeName,int SlotID)throws DAOSysException ;
	
	public ConnEQPModel[] getEQPByType(String RestypeID, String PropID, String PropValue)throws DAOSysException ;
	
	public ConnEQPModel[] getEQPByID(String RestypeID, String ResobjectID)throws DAOSysException ;
	
	public EQPTypeModel[] getEQPTypes(String RestypeID)throws DAOSysException ;
	
	public PathModel[] getEQPPath(String EQPTypeID, String Objects[], String Types[])throws DAOSysException ;

}
