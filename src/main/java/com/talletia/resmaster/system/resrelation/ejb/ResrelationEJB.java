/*
 * Session bean that answers resource relation queries and performs one update, passing each call
 * to a ResrelationDAO that getDAO builds on first use and keeps in a field. View path trees come
 * back as the DAO's text. Object lookups turn the DAO's ResrelationData into text with
 * ResrelationData.toXML. Arguments given as XML strings (child view paths, rest paths, authority,
 * parent query) are parsed into models before the DAO call. Every business method wraps any
 * exception in an AppException that carries only the original message, and only setResTypePathTree
 * also marks the container transaction for rollback.
 */
package com.talletia.resmaster.system.resrelation.ejb;

import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.system.authority.model.AuthorityModel;
import com.talletia.resmaster.system.authority.model.MutableAuthorityModel;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.model.ResQueryParentModel;
import com.talletia.resmaster.system.model.ResrelationData;
import com.talletia.resmaster.system.model.ResrelationPath;
import com.talletia.resmaster.system.resrelation.dao.ResrelationDAO;
import com.talletia.resmaster.system.resrelation.dao.ResrelationDAOFactory;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

public class ResrelationEJB implements SessionBean {
    /**
     * Container-supplied context, set through setSessionContext; setResTypePathTree uses it to
     * mark the current transaction rollback-only.
     */
    private SessionContext sessionContext;
    /**
     * Starts null and is filled by getDAO on the first business call, then reused by later calls
     * on the same bean instance.
     */
    private ResrelationDAO resrelationDAO;
    
    public void ejbCreate() {}
    /**
     * Clears both references so a removed instance no longer holds the DAO or the context.
     */
    public void ejbRemove() {
        resrelationDAO = null;
        sessionContext = null;
    }

    public void ejbActivate() {
    }

    public void ejbPassivate() {
    }

    public void setSessionContext(SessionContext sessionContext) {
        this.sessionContext=sessionContext;
    }
    
    /**
     * Returns the resource view path tree of the given resource type and view path.
     * @param aResTypeId
     * @param aResViewPathId
     * @return java.lang.String    XML tree
     * @exception AppException
     */
    public String getResTypePathTree(int aResTypeId, int aResViewPathId) throws AppException {
        try {
            // The DAO's XML string is returned unchanged. A DAOSysException thrown by getDAO is
            // caught here too, so factory failures also reach the caller as an AppException with
            // only the message text.
            return getDAO().getResTypePathTree(aResTypeId, aResViewPathId);
        } catch (Exception ex) {
            throw new AppException(ex.getMessage());
        }
    }
    
    /**
     * Returns the resource view path tree of the given resource type and view path, searched upwards.
     * @param aResTypeId
     * @param aResViewPathId
     * @param isSearchPath
     * @return java.lang.String    XML tree
     * @exception AppException
     */
    public String getResTypePathTreeUp(int aResTypeId, int aResViewPathId, boolean isSearchPath) throws AppException {
        try {
            // isSearchPath is handed to the DAO as is; getParentResObject calls the same DAO
            // method with values read from its query model.
            return getDAO().getResTypePathTreeUp(aResTypeId, aResViewPathId, isSearchPath);
        } catch (Exception ex) {
            throw new AppException(ex.getMessage());
        }
    }
    
    /**
     * Stores the resource view path tree of the given resource type; rolls the transaction back on failure.
     * @param aResTypeId
     * @param aResViews
     * @param aCurResViewPathId 
     * @param aCurParentResViewIds
     * @exception AppException
     */
    public void setResTypePathTree(int aResTypeId, String aResViews, int aCurResViewPathId, String aCurParentResViewIds) throws AppException {
        try {
            getDAO().setResTypePathTree(aResTypeId, aResViews, aCurResViewPathId, aCurParentResViewIds);
        } catch (Exception ex) {
            // The stack trace is printed locally because only the message travels on in the
            // AppException.
            ex.printStackTrace();
            // Rollback is marked before rethrowing, so any writes the DAO already made in this
            // container transaction are undone rather than committed with a partial tree.
            sessionContext.setRollbackOnly();
            throw new AppException(ex.getMessage());
        }
    }
    
    /**
     * @return java.lang.String    XML as built by ResrelationData.toXML(..)
     * @exception AppException
     */
    public String getResObject(
            String aResObjCond,
            int aResTypeId,
            int aResViewPathId,
            String params,
            boolean isRemoveLocked) throws AppException {
        try {
            // The DAO returns a ResrelationData model, and toXML turns it into the text that
            // remote callers receive.
            return ResrelationData.toXML(getDAO().getResObject(aResObjCond, aResTypeId, aResViewPathId, params, isRemoveLocked));
        } catch (Exception ex) {
            throw new AppException(ex.getMessage());
        }
    }
    
    /**
     * @return java.lang.String    XML as built by ResrelationData.toXML(..)
     * @exception AppException
     */
    public String getChildResObject(String aParRID, int aResTypeID, int aResViewPathId, String params, int isRemoveLocked,boolean flag) throws AppException {
        try {
            // This overload takes isRemoveLocked as an int, unlike the boolean variants, and
            // forwards it together with flag to the matching DAO method.
            return ResrelationData.toXML(getDAO().getChildResObject(aParRID, aResTypeID, aResViewPathId, params, isRemoveLocked,flag));
        } catch (Exception ex) {
            throw new AppException(ex.getMessage());
        }
    }
    
    /**
     * @param aChildResViewPaths   XML document of the child resource view paths
     * @return java.lang.String    XML as built by ResrelationData.toXML(..)
     * @exception AppException
     */    
    public String getChildResObject(
    		String aParRID, 
    		int aResTypeID,
            int aResViewPathId, 
            String params,
            String aChildResViewPaths,
            boolean flag
    ) throws AppException {
        try {
            // aChildResViewPaths is parsed by ResrelationPath.fromXML before the DAO runs, so
            // malformed XML fails before any query and is reported as an AppException.
            return ResrelationData.toXML(
                    getDAO().getChildResObject(
                            aParRID, 
                            aResTypeID,
                            aResViewPathId, 
                            params,
                            ResrelationPath.fromXML(aChildResViewPaths), 
                            flag
                    )
            );
        } catch (Exception ex) {
        	throw new AppException(ex.getMessage());
        }
    }
    
    /**
     * Looks up the parent objects; the view path tree is searched upwards first.
     * @param aResObjectDoc    XML of a ResQueryParentModel
     * @return java.lang.String
     * @exception AppException
     */
    public String getParentResObject(String aResObjectDoc) throws AppException {
        try {
            ResrelationDAO dao = getDAO();
            // Order matters here: the query model is parsed first because its type id, view path
            // id and search flag choose the upward tree, and that tree must be set as the model's
            // view path root before the DAO lookup reads the model.
            ResQueryParentModel modelParent = ResQueryParentModel.fromXML(aResObjectDoc);
            String doc = dao.getResTypePathTreeUp(modelParent.getResTypeId(), modelParent.getResViewPathId(), modelParent.getIsSearchPath());
            modelParent.setViewPathRoot(XMLDocUtils.fromXML(doc, false));
            // The DAO already returns text for parent lookups, so no ResrelationData.toXML step
            // follows.
            return dao.getParentResObject(modelParent);
        } catch (Exception ex) {
        	throw new AppException(ex.getMessage());
        }
    }
    
    /**
     * Same as the five-argument getResObject, except that maxSize is also passed to the DAO.
     */
    public String getResObject(
            String    aResObjCond, 
            int aResTypeId, 
            int aResViewPathId,
            String params, 
            int maxSize,
            boolean isRemoveLocked
    ) throws AppException {
        try {
            return ResrelationData.toXML(getDAO().getResObject(aResObjCond, aResTypeId, aResViewPathId, params, maxSize, isRemoveLocked));
        } catch (Exception ex) {
        	throw new AppException(ex.getMessage());
        }
    }
    
    /**
     * maxSize and sIndex go unchanged to the DAO; this overload has no flag argument, unlike the
     * six-argument variant.
     */
    public String getChildResObject(
    		String aParRID,
    		int aResTypeId,
    		int aResViewPathId,
    		String params, 
    		int maxSize,
    		int sIndex,
    		boolean isRemoveLocked
    ) throws AppException {
        try {
            return ResrelationData.toXML(getDAO().getChildResObject(aParRID, aResTypeId, aResViewPathId, params, maxSize, sIndex, isRemoveLocked));
        } catch (Exception ex) {
        	throw new AppException(ex.getMessage());
        }
    }
    
    public String getChildResObject(
            String    aResObjCond,
            int aRestypeId,
            int aResViewPathId,
            String params,
            String aChildResViewPaths,
            int maxRowCount,
            boolean isRemoveLocked
    ) throws AppException {
        try {
            // The child view path XML is parsed and forwarded with maxRowCount and isRemoveLocked.
            return ResrelationData.toXML(
                    getDAO().getChildResObject(
                            aResObjCond, 
                            aRestypeId, 
                            aResViewPathId,
                            params,
                            ResrelationPath.fromXML(aChildResViewPaths), 
                            maxRowCount, 
                            isRemoveLocked
                    )
            );
        } catch (Exception ex) {
        	throw new AppException(ex.getMessage());
        }
    }
    /**
     * Same as above, restricted by the authority given as XML.
     */    
    public String getChildResObject(
            String    aResObjCond,
            int aRestypeId,
            int aResViewPathId,
            String params,
            String aChildResViewPaths,
            int maxRowCount,
            boolean isRemoveLocked,
            String xmlDoc
    ) throws AppException {
        try {
            return ResrelationData.toXML(getDAO().getChildResObject(
                    aResObjCond, 
                    aRestypeId, 
                    aResViewPathId, 
                    params, 
                    ResrelationPath.fromXML(aChildResViewPaths), 
                    maxRowCount, 
                    isRemoveLocked,
                    MutableAuthorityModel.fromXML(xmlDoc)
            ));
        } catch (Exception ex) {
            throw new AppException(ex.getMessage());
        }
    }
    
    public String getChildResObject(
            String    aResObjCond,
            int aRestypeId,
            int aResViewPathId,
            String params,
            String aChildResViewPaths,
            int maxRowCount,
            int sIndex,
            String aXMLRequest,
            String aRest,
            boolean isRemoveLocked
    ) throws AppException {
        try {
            // Two strings are parsed as ResrelationPath, the child view paths and aRest, while
            // aXMLRequest is passed on as raw text.
            return ResrelationData.toXML(getDAO().getChildResObject(
                    aResObjCond, 
                    aRestypeId, 
                    aResViewPathId, 
                    params, 
                    ResrelationPath.fromXML(aChildResViewPaths), 
                    maxRowCount, 
                    sIndex, 
                    aXMLRequest, 
                    ResrelationPath.fromXML(aRest), 
                    isRemoveLocked
                    )
            );
        } catch (Exception ex) {
            throw new AppException(ex.getMessage());
        }
    }
    
    public String getResObject(
            String    aResObjCond, 
            int aResTypeId, 
            int aResViewPathId,
            String params, 
            int maxSize,
            boolean isRemoveLocked, 
            boolean isIncludeDeleted,
            boolean flag
    ) throws AppException {
        try {
            // isIncludeDeleted and flag are forwarded as is; the DAO decides what they filter.
            return ResrelationData.toXML(getDAO().getResObject(aResObjCond, aResTypeId, aResViewPathId, params, maxSize, isRemoveLocked, isIncludeDeleted,flag));
        } catch (Exception ex) {
            throw new AppException(ex.getMessage());
        }
    }
    
    /**
     * 
     * @param aResObjCond
     * @param aResTypeId
     * @param aResViewPathId
     * @param params
     * @param maxSize
     * @param isRemoveLocked
     * @param aAuthoriyInfo     authority information
     * @return java.lang.String XML as built by ResrelationData.toXML(..), or an empty result if there is no authority
     * @exception AppException
     */
    public String getResObject(
            String    aResObjCond, 
            int aResTypeId, 
            int aResViewPathId,
            String params, 
            int maxSize,
            boolean isRemoveLocked, 
            AuthorityModel aAuthoriyInfo)
        throws AppException {
        try {
            // getDAO runs before the authority check, so a factory failure is reported even in
            // cases where the empty result would have been returned.
            ResrelationDAO dao = getDAO();
            
            // no authority: return an empty result document
            if(aAuthoriyInfo.isNullAuthoriy()){
                // Builds a fixed empty document with hasmore, startindex and totalsize all 0 and
                // no rows inside instance. The root's restypeid attribute is filled from
                // aResViewPathId, so for aResViewPathId 5 it reads restypeid="5".
                String msg = new StringBuffer("<?xml version=\"1.0\" encoding=\"GB2312\" ?>")
                .append("<resrelationdata restypeid=\"").append(aResViewPathId).append("\" resobjectid=\"0000000000\">")
                .append("<instance restypeid=\"0\" hasmore=\"0\" startindex=\"0\" totalsize=\"0\">")
                .append("</instance>")
                .append("</resrelationdata>").toString();
                return msg;
            }
            
            ResrelationData resrelationData = dao.getResObject(aResObjCond, aResTypeId, aResViewPathId, params, maxSize, isRemoveLocked, aAuthoriyInfo);
            return ResrelationData.toXML(resrelationData);
        } catch (Exception ex) {
        	ex.printStackTrace();
            throw new AppException(ex.getMessage());
        }
    }
    
    public String getResObject(
            String    aResObjCond, 
            int aResTypeId, 
            int aResViewPathId,
            String params, 
            int maxSize,
            boolean isRemoveLocked, 
            boolean isIncludeDeleted,
            boolean flag,
            AuthorityModel aAuthoriyInfo)
        throws AppException {
        try {
            ResrelationDAO dao = getDAO();
            // no authority: return an empty result document
            if(aAuthoriyInfo.isNullAuthoriy()){
                String msg = new StringBuffer("<?xml version=\"1.0\" encoding=\"GB2312\" ?>")
                .append("<resrelationdata restypeid=\"").append(aResViewPathId).append("\" resobjectid=\"0000000000\">")
                .append("<instance restypeid=\"0\" hasmore=\"0\" startindex=\"0\" totalsize=\"0\">")
                .append("</instance>")
                .append("</resrelationdata>").toString();
                return msg;
            }
            
            // The authority model is passed to the DAO together with isIncludeDeleted and flag.
            ResrelationData resrelationData = dao.getResObject(aResObjCond, aResTypeId, aResViewPathId, params, maxSize, isRemoveLocked, isIncludeDeleted,flag,aAuthoriyInfo);
            return ResrelationData.toXML(resrelationData);
        } catch (Exception ex) {
            throw new AppException(ex.getMessage());
        }
    }
    
    /**
     * Returns the ids of all view paths that contain the given resource type.
     * @param aResTypeId
     * @return int []
     * @exception AppException
     */
    public int[] findViewPathByRestype(int aResTypeId) throws AppException {
        try {
            // The DAO's int array is returned as is.
            return getDAO().findViewPathByRestype(aResTypeId);
        } catch (Exception ex) {
            throw new AppException(ex.getMessage());
        }
    }
    
    /**
     * Calls the factory only while the cached field is null, so the first business call on an
     * instance creates the DAO and later calls reuse it. A DAOSysException from the factory
     * propagates to the calling business method, which wraps it.
     */
    private ResrelationDAO getDAO() throws DAOSysException{
        if (resrelationDAO ==null){
            resrelationDAO=ResrelationDAOFactory.getDAO();
        }
        return  resrelationDAO;
    }
}
