/*
 * Session bean that reads the log switch settings and writes log records sent as XML. writeLog
 * parses the XML into a LogrecordModel, stamps it with the server's current time, and routes it by
 * its type field to the billing, management or history write of LogDAO. Management and history
 * rows take their key from a named database sequence. Both DAOs are created on first use and kept
 * in fields for the life of the bean instance, and every failure is rethrown as an AppException
 * carrying only the original message.
 */
package com.talletia.resmaster.system.log.ejb;

import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.log.dao.LogDAO;
import com.talletia.resmaster.system.log.dao.LogDAOFactory;
import com.talletia.resmaster.system.model.LogrecordModel;
import com.talletia.resmaster.system.model.LogswitchModel;
import com.talletia.resmaster.system.model.MutableLogrecordModel;
import com.talletia.resmaster.system.sequence.dao.SequenceDAO;
import com.talletia.resmaster.system.sequence.dao.SequenceDAOFactory;
import com.talletia.resmaster.util.tracer.Debug;

import java.sql.Timestamp;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

public class LogEJB implements SessionBean {
    private SessionContext sessionContext;

    //Localizing variables
    /**
     * 数据操作相关变量
     */
    private LogDAO logDAO = null;
    private SequenceDAO sequenceDAO = null;
    /**
     * Sequence names passed to SequenceDAO; each call yields the next key for history or
     * management records respectively.
     */
    private final String HISTORYLOG_SEQU = "SEQ_RES_HIST_STATE_SERIAL_NO";
    private final String MANLOG_SEQU = "SEQ_MAN_LOG_SERIAL_NO"    ;

    public LogEJB() {
    }

    public void ejbCreate() {
    }

    public void ejbRemove() {
    }

    public void ejbActivate() {
    }

    public void ejbPassivate() {
    }

    /**
     *
     * @param sessionContext
     */
    public void setSessionContext(SessionContext sessionContext) {
        this.sessionContext = sessionContext;
    }

    /**
     * Reads the switch settings from the DAO and serialises them with LogswitchModel.toXML, so
     * callers receive XML rather than the model.
     */
    public String getLogSwitch() throws AppException {
        try {
            LogswitchModel model = getDAO().getLogSwitch();
            return LogswitchModel.toXML(model);
        } catch (Exception e) {
            throw new AppException(e.getMessage());
        }
    }

    /**
     * 1 计费日志，2 管理日志，3 历史日志
     */
    public void writeLog(String logData) throws AppException {
        try {
            Debug.println("xml log data is :" + logData);
            LogrecordModel model = MutableLogrecordModel.fromXML(logData);
            // Any time carried in the incoming XML is overwritten, so records are always stamped
            // with server time at the moment of writing.
            Timestamp time = new Timestamp(System.currentTimeMillis());
            model.setTime(time);
            LogDAO dao = getDAO();
            // Fetched before the switch even for billing records, which need no key; this local
            // shadows the field, which getSequenceDAO fills on its first call.
            SequenceDAO sequenceDAO = getSequenceDAO();
            int type = model.getType();
            Debug.println("log type is " + type);
            // Types other than 1, 2 and 3 fall through the switch, so such a record is dropped
            // without any error.
            switch (type) {
            case 1:
                Debug.println("write billing log");
                dao.writeBillingRecord(model);
            	break;
            case 2:
                Debug.println("write man log");
                long id;
                // The sequence returns its value as a string; non-numeric text makes
                // Long.parseLong throw, the catch below turns that into an AppException, and no
                // record is written.
                String value = sequenceDAO.getKeyValueBySequenceName(MANLOG_SEQU);
                id = Long.parseLong(value);
                dao.writeManRecord(id, model);
                break;
            case 3:
                Debug.println("write history log");
                long hisId;
                String hisValue = sequenceDAO.getKeyValueBySequenceName(HISTORYLOG_SEQU);
                hisId = Long.parseLong(hisValue);
                dao.writeHistoryRecord(hisId, model);
                break;
            }
        } catch (Exception e) {
            // Parse, sequence, number and DAO errors all end here; only the message is kept, not
            // the cause.
            throw new AppException(e.getMessage());
        }
    }

    /**
     * Lazy creation without locking; this relies on the EJB container letting a session bean
     * instance serve only one call at a time.
     */
    private LogDAO getDAO() {
        if (logDAO == null) {
            logDAO = LogDAOFactory.getDAO();
        }
        return logDAO;
    }

    private SequenceDAO getSequenceDAO() throws DAOSysException {
        if (sequenceDAO == null) {
            sequenceDAO = SequenceDAOFactory.getDAO();
        }
        return sequenceDAO;
    }

}
