/*
 * Session bean that handles project, unit and restriction calls by forwarding each one to a
 * PubDAO, which getDAO fetches from PubDAOFactory on first use. Every business method translates
 * failures the same way. A DAO database-update failure marks the container transaction
 * rollback-only and is rethrown as PUBAppException. Other DAO application failures become
 * PUBAppException without touching the transaction. DAOSysException becomes an unchecked
 * EJBException. The DAO reference is cached between calls, and the business methods reach it only
 * through getDAO.
 */
package com.talletia.resmaster.base.pub.ejb;

import com.talletia.resmaster.base.pub.dao.PubDAO;
import com.talletia.resmaster.base.pub.dao.PubDAOFactory;
import com.talletia.resmaster.base.pub.exceptions.PUBAppException;
import com.talletia.resmaster.base.pub.exceptions.PUBDAOAppException;
import com.talletia.resmaster.base.pub.exceptions.PUBDAODBUpdateException;
import com.talletia.resmaster.base.pub.exceptions.PUBDAOFinderException;
import com.talletia.resmaster.base.pub.model.ProjectModel;
import com.talletia.resmaster.base.pub.model.Restriction;
import com.talletia.resmaster.base.pub.model.UnitModel;
import com.talletia.resmaster.helpers.DAOSysException;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

public class PubEJB implements SessionBean {
    /**
     * Supplied by the container; used only to mark the current transaction rollback-only when a
     * DAO update fails.
     */
    private SessionContext sessionContext;
    
    /**
     * Transient and cleared in ejbPassivate and ejbRemove, so it is never carried across
     * passivation and is rebuilt by getDAO on the next call.
     */
    private transient PubDAO pubDao;
    
    public SessionContext getSessionContext() {
        return sessionContext;
    }
    public void setSessionContext(SessionContext sessionContext) {
        this.sessionContext = sessionContext;
    }
    
    public void ejbCreate() throws CreateException {}
    /**
     * Drops both references so the instance holds nothing once the container discards it.
     */
    public void ejbRemove() {
        sessionContext = null;
        pubDao = null;
    }
    public void ejbActivate() {}
    /**
     * Only the DAO is cleared; ejbActivate does nothing, so the first business call after
     * activation fetches a new one through getDAO.
     */
    public void ejbPassivate() {
        pubDao = null;
    }
    
    /**
     * Asks PubDAOFactory only when the field is null; a factory failure surfaces as
     * DAOSysException, which each caller turns into EJBException.
     */
    public PubDAO getDAO() throws DAOSysException {
        if (pubDao == null) {
            pubDao = PubDAOFactory.getDAO();
        }
        
        return pubDao;
    }
    
    public void insertProject(ProjectModel theModel) throws PUBAppException {
        try {
            this.getDAO().insertProject(theModel);
        } catch(PUBDAODBUpdateException up) {
            // Marked before throwing because PUBAppException is a checked application exception,
            // which by EJB rules does not by itself roll back the transaction.
            sessionContext.setRollbackOnly();
            throw new PUBAppException(up.getMessage());
        } catch(PUBDAOAppException app) {
            // PUBDAODBUpdateException extends PUBDAOAppException, so it must be caught first; the
            // remaining application failures leave the transaction alive.
            throw new PUBAppException(app.getMessage());
        } catch(DAOSysException e){
            // System-level DAO failures become an unchecked EJBException, leaving rollback and
            // instance handling to the container.
            throw new EJBException(e.getMessage());
        }
    }
    
    public void deleteProject(String projectId) throws PUBAppException {
        try {
            this.getDAO().deleteProject(projectId);
        } catch(PUBDAODBUpdateException up) {
            sessionContext.setRollbackOnly();
            throw new PUBAppException(up.getMessage());
        } catch(PUBDAOAppException app) {
            throw new PUBAppException(app.getMessage());
        } catch(DAOSysException e){
            throw new EJBException(e.getMessage());
        }
    }
    
    public ProjectModel getProject(String projectCode) throws PUBAppException {
        try {
            return this.getDAO().getProject(projectCode);
        } catch(PUBDAODBUpdateException up) {
            // Same rollback marking as the write methods, although this call only looks a project
            // up.
            sessionContext.setRollbackOnly();
            throw new PUBAppException(up.getMessage());
        } catch(PUBDAOAppException app) {
            throw new PUBAppException(app.getMessage());
        } catch(DAOSysException e){
            throw new EJBException(e.getMessage());
        }
    }
    
    public void insertUnit(UnitModel theModel) throws PUBAppException {
        try {
            this.getDAO().insertUnit(theModel);
        } catch(PUBDAODBUpdateException up) {
            sessionContext.setRollbackOnly();
            throw new PUBAppException(up.getMessage());
        } catch(PUBDAOAppException app) {
            throw new PUBAppException(app.getMessage());
        } catch(DAOSysException e){
            throw new EJBException(e.getMessage());
        }
    }
    
    public void deleteUnit(String unitId) throws PUBAppException {
        try {
            this.getDAO().deleteUnit(unitId);
        } catch(PUBDAODBUpdateException up) {
            sessionContext.setRollbackOnly();
            throw new PUBAppException(up.getMessage());
        } catch(PUBDAOAppException app) {
            throw new PUBAppException(app.getMessage());
        } catch(DAOSysException e){
            throw new EJBException(e.getMessage());
        }
    }
    
    public UnitModel getUnit(String unitCode) throws PUBAppException {
        try {
            return this.getDAO().getUnit(unitCode);
        } catch(PUBDAODBUpdateException up) {
            sessionContext.setRollbackOnly();
            throw new PUBAppException(up.getMessage());
        } catch(PUBDAOAppException app) {
            throw new PUBAppException(app.getMessage());
        } catch(DAOSysException e){
            throw new EJBException(e.getMessage());
        }
    }
    
    public UnitModel[] getUnits(String projectId) throws PUBAppException {
        try {
            // The DAO lookup takes a second argument that is always the fixed string "30" here, so
            // callers can vary only projectId.
            return this.getDAO().getUnits(projectId, "30");
        } catch(PUBDAODBUpdateException up) {
            sessionContext.setRollbackOnly();
            throw new PUBAppException(up.getMessage());
        } catch(PUBDAOAppException app) {
            throw new PUBAppException(app.getMessage());
        } catch(DAOSysException e){
            throw new EJBException(e.getMessage());
        }
    }
    
    public Restriction[] getRestrictions(String resId) throws PUBAppException {
        try {
            return this.getDAO().getRestrictions(resId);
        } catch(PUBDAOFinderException e) {
            // PUBDAOFinderException, a subclass of PUBDAOAppException, is caught ahead of its
            // parent; both map to the same PUBAppException and neither marks a rollback.
            throw new PUBAppException(e.getMessage());
        } catch(PUBDAOAppException app) {
            throw new PUBAppException(app.getMessage());
        } catch(DAOSysException e){
            throw new EJBException(e.getMessage());
        }
    }
    
    public Restriction getRestriction(String resId) throws PUBAppException {
        try {
            return this.getDAO().getRestriction(resId);
        } catch(PUBDAOFinderException e) {
            throw new PUBAppException(e.getMessage());
        } catch(PUBDAOAppException app) {
            throw new PUBAppException(app.getMessage());
        } catch(DAOSysException e){
            throw new EJBException(e.getMessage());
        }
    }
}
