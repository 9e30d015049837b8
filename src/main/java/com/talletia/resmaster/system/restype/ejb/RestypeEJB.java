/*
 * Session bean serving four resource-type lookups by delegating to a RestypeDAO that it creates
 * lazily through the factory's no-argument path and caches in a field. DAOSysException from
 * creating or using the DAO is rethrown as EJBException keeping only its message, while
 * DBFinderException passes through to the caller. The cached DAO is dropped on passivation and
 * removal, and the next lookup creates a new one.
 */
package com.talletia.resmaster.system.restype.ejb;

import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.model.RestypeModel;
import com.talletia.resmaster.system.restype.dao.RestypeDAO;
import com.talletia.resmaster.system.restype.dao.RestypeDAOFactory;

import java.util.Collection;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

public class RestypeEJB implements SessionBean {
    private SessionContext sessionContext;
    private RestypeDAO restypeDAO;

    public RestypeEJB() {
    }

    public void ejbCreate() {
    }

    public void ejbRemove() {
        restypeDAO = null;
        sessionContext = null;
    }

    public void ejbActivate() {
    }

    public void ejbPassivate() {
        // Clearing the DAO is enough because getDAO rebuilds it on demand, so ejbActivate has
        // nothing to restore.
        restypeDAO = null;
    }

    public void setSessionContext(SessionContext ctx) {
        sessionContext = ctx;
    }

    public RestypeModel findRestype(int restypeId) throws AppException {
        try {
            return getDAO().findRestype(restypeId);
        } catch (DAOSysException e) {
            throw new EJBException(e.getMessage());
        }
    }

    public Collection findAllRestype() {
        try {
            return getDAO().findAllRestype();
        } catch (DAOSysException e) {
            throw new EJBException(e.getMessage());
        }
    }

    public RestypeModel findRestypeByTemplet(int templetId) throws AppException {
        try {
            return getDAO().findRestypeByTemplet(templetId);
        } catch (DAOSysException e) {
            throw new EJBException(e.getMessage());
        }
    }

    public RestypeModel findRestypeBySpeciality(int specialityId) throws AppException {
        try {
            return getDAO().findRestypeBySpeciality(specialityId);
        } catch (DAOSysException e) {
            throw new EJBException(e.getMessage());
        }
    }

    private RestypeDAO getDAO() throws DAOSysException {
        // Null on first use and after ejbPassivate or ejbRemove; a factory failure leaves the
        // field null, so the next call tries again.
        if (restypeDAO == null) {
            restypeDAO = RestypeDAOFactory.getDAO();
        }
        return restypeDAO;
    }
}
