/*
 * Calls rollback on a CircuitOperationCore bound to one circuit id, as a Command. The constructor
 * keeps the id and creates the core, and execute checks the id before delegating. Failures are
 * reported to the caller as ApplicationException, and "end process" is logged in every outcome.
 */
package com.talletia.resmaster.logic.service.flow.command.TransCircuit;

import com.talletia.resmaster.logic.service.core.CircuitOperationCore;
import com.talletia.resmaster.logic.service.exception.ApplicationException;
import com.talletia.resmaster.logic.service.flow.Command;
import com.talletia.resmaster.logic.service.util.TextUtil;

import org.apache.log4j.Logger;

/**
 * 中间段管路回退命令对象<br>
 * 
 * 描述:实现中间段管路的回退<br>
 * 
 */
public class TransCircuitRollbackCommand implements Command {

    // 用于记录日志的对象引用
    private Logger log;

    // 资源对象id
    private String resID;

    // 中间段管路操作对象
    private CircuitOperationCore cirOprCore;

    /**
     * 
     * 类的构造函数
     * 
     * @param resID
     *            String 中间段管路id
     * @throws ApplicationException
     *             应用异常
     */
    public TransCircuitRollbackCommand(String resID) throws ApplicationException {
        this.resID = resID;
        log = Logger.getLogger(TransCircuitRollbackCommand.class);
        // The core is bound to the id here and reused by execute, so repeated execute calls all
        // target this same id.
        cirOprCore = new CircuitOperationCore(resID);
    }

    /* (非Javadoc)
     * @see com.talletia.resmaster.logic.service.flow.Command#getResID()
     */
    public String getResID() {
        return resID;
    }

    /**
     * 
     * 执行资源管路操作
     * 
     * @throws ApplicationException
     */
    public void execute() throws ApplicationException {
        try {
            log.info("com.talletia.resmaster.logic.service.flow.command.TransCircuit.TransCircuitRollbackCommand.execute()");

            // The id check runs inside the try, so its exception is printed by the catch and
            // rethrown unchanged to the caller.
            if (resID == null || resID.equals("")) {
                TextUtil.print("error: circuit id is null at TransCircuitRollbackCommand.execute");
                throw new ApplicationException("error: circuit id is null at TransCircuitRollbackCommand.execute");
            }

            if (cirOprCore != null) {
                cirOprCore.rollback();
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
            if (ex instanceof ApplicationException) {
                throw (ApplicationException) ex;
            }
            // Anything other than ApplicationException is converted, with its message taken from
            // toString, so callers need to handle only ApplicationException.
            throw new ApplicationException(ex.toString());
        }
        finally {
            TextUtil.info("end process");
        }
    }

}
