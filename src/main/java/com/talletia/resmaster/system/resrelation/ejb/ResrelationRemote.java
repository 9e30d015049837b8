/*
 * Remote view of the resource relation session bean. Clients call these methods over RMI and get
 * back XML text, or an int array from findViewPathByRestype. Each method can fail with
 * AppException for errors from the bean or RemoteException for transport errors. The
 * getChildResObject and getResObject overloads differ by paging values, child view path XML,
 * locked-object handling, the isIncludeDeleted flag and authority information.
 */
package com.talletia.resmaster.system.resrelation.ejb;

import com.talletia.resmaster.system.authority.model.AuthorityModel;
import com.talletia.resmaster.system.exceptions.AppException;

public interface ResrelationRemote extends javax.ejb.EJBObject {
    public String getResTypePathTree(int aResTypeId, int aResViewPathId) throws AppException, java.rmi.RemoteException;

    public String getResTypePathTreeUp(int aResTypeId, int aResViewPathId, boolean isSearchPath) throws AppException, java.rmi.RemoteException;

    /**
     * This is the only write operation; the bean marks the transaction rollback-only when it
     * fails.
     */
    public void setResTypePathTree(int aResTypeId, String aResViews, int aCurResViewPathId, String aCurParentResViewIds) throws AppException, java.rmi.RemoteException;
    
    /**
     * isRemoveLocked is typed int here, while most other overloads use boolean.
     */
    public String getChildResObject(String aParRID, int aRestypeId, int aResViewPathId, String params, int isRemoveLocked, boolean flag) throws AppException, java.rmi.RemoteException;
    
    public String getChildResObject(String aParRID, int aRestypeId, int aResViewPathId, String params, int maxSize, int sIndex, boolean isRemoveLocked) throws AppException ,java.rmi.RemoteException;

    public String getChildResObject(String aParRID, int aRestypeId, int aResViewPathId, String params, String aChildResViewPaths, boolean flag) throws AppException, java.rmi.RemoteException;

    public String getChildResObject(String aParRID, int aRestypeId, int aResViewPathId, String params, String aChildResViewPaths, int isRemoveLocked, boolean flag) throws AppException, java.rmi.RemoteException;

    public String getChildResObject(String aParRID, int aRestypeId, int aResViewPathId, String params, String aChildResViewPaths, int maxSize, int sIndex, String aXMLRequest, String rest, boolean isRemoveLocked) throws AppException ,java.rmi.RemoteException;

    /**
     * xmlDoc carries the authority as XML text, which the bean parses into a
     * MutableAuthorityModel.
     */
    public String getChildResObject(String aParRID, int aRestypeId, int aResViewPathId, String params, String aChildResViewPaths, int maxSize, boolean isRemoveLocked, String xmlDoc) throws AppException ,java.rmi.RemoteException;

    /**
     * aResObjectDoc is the XML of a ResQueryParentModel; the bean fetches the upward view path
     * tree before querying parents.
     */
    public String getParentResObject(String aResObjectDoc) throws AppException, java.rmi.RemoteException;

    public String getResObject(String aResObjCond, int aRestypeId, int aResViewPathId, String params, boolean isRemoveLocked) throws AppException, java.rmi.RemoteException;

    public String getResObject(String aResObjCond, int aRestypeId, int aResViewPathId, String params, int isRemoveLocked,boolean flag) throws AppException, java.rmi.RemoteException;

    public String getResObject(String aResObjCond, int aRestypeId, int aResViewPathId, String params, int maxSize, boolean isRemoveLocked, boolean isIncludeDeleted, boolean flag) throws AppException ,java.rmi.RemoteException; 
    
    public int[] findViewPathByRestype(int aResTypeId) throws AppException, java.rmi.RemoteException;

	/**
	 * AuthorityModel is passed as an object, so it must be serializable for RMI to send it; a
	 * null-authority model yields an empty result document.
	 */
	public String getResObject(String aResObjCond, int aRestypeId, int aResViewPathId, String params, int maxSize, boolean isRemoveLocked, AuthorityModel aAuthoriyInfo) throws AppException, java.rmi.RemoteException ;

	public String getResObject(String aResObjCond, int aRestypeId, int aResViewPathId, String params, int maxSize, boolean isRemoveLocked, boolean flag, boolean flag1, AuthorityModel aAuthoriyInfo) throws AppException, java.rmi.RemoteException;
}
