/*
 * Session bean that hands out sequence values by passing each of its four business calls to one
 * SequenceDAO. The bean gets that DAO from SequenceDAOFactory on the first call and keeps it for
 * the instance's lifetime. Any DAOSysException, whether from the factory or from the lookup,
 * reaches the caller as an AppException that holds only the DAO message. The container lifecycle
 * methods do nothing, so the bean holds no resources that need releasing.
 */
package com.talletia.resmaster.system.sequence.ejb;

import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.sequence.dao.SequenceDAO;
import com.talletia.resmaster.system.sequence.dao.SequenceDAOFactory;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * 序列服务 Session bean, 委托 SequenceDAO; DAO 错误以 AppException 返回.
 */
public class SequenceEJB implements SessionBean {
    private SessionContext sessionContext;
    /**
     * Stays null until the first business call. If the factory throws, the field stays null, so
     * the next call tries the factory again.
     */
    private SequenceDAO sequenceDAO = null;

    public void ejbCreate() {
    }

    public void ejbRemove() {
    }

    public void ejbActivate() {
    }

    public void ejbPassivate() {
    }

    public void setSessionContext(SessionContext sessionContext) {
        this.sessionContext = sessionContext;
    }

    public String getPropertyValueBySeqService(int propertyId) throws AppException {
        try {
            // getDAO runs inside the try, so a factory failure is wrapped the same way as a failed
            // lookup.
            return getDAO().getPropertyValueBySeqService(propertyId);
        } catch (DAOSysException e) {
            throw new AppException(e.getMessage());
        }
    }

    public String getObjectIdBySeqService(int resTypeId) throws AppException {
        try {
            return getDAO().getObjectIdBySeqService(resTypeId);
        } catch (DAOSysException e) {
            throw new AppException(e.getMessage());
        }
    }

    public String getKeyValueBySequenceName(String sequenceName) throws AppException {
        try {
            return getDAO().getKeyValueBySequenceName(sequenceName);
        } catch (DAOSysException e) {
            throw new AppException(e.getMessage());
        }
    }

    public String getFixedLengthKeyValueBySequenceName(String sequenceName) throws AppException {
        try {
            return getDAO().getFixedLengthKeyValueBySequenceName(sequenceName);
        } catch (DAOSysException e) {
            throw new AppException(e.getMessage());
        }
    }

    /**
     * The bean checks and fills the field without locking, which relies on the container never
     * running two calls on one session bean instance at the same time.
     */
    private SequenceDAO getDAO() throws DAOSysException {
        if (sequenceDAO == null) {
            sequenceDAO = SequenceDAOFactory.getDAO();
        }
        return sequenceDAO;
    }
}
