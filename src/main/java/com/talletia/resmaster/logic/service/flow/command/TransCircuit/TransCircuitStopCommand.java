/*
 * Calls stop on a CircuitOperationCore bound to one circuit id, as a Command. The constructor
 * stores the id and creates the core, and execute validates the id and then delegates. Exceptions
 * leave execute only as ApplicationException, and "end process" is logged from the finally block
 * on success and failure alike.
 */
package com.talletia.resmaster.logic.service.flow.command.TransCircuit;

import com.talletia.resmaster.logic.service.core.CircuitOperationCore;
import com.talletia.resmaster.logic.service.exception.ApplicationException;
import com.talletia.resmaster.logic.service.flow.Command;
import com.talletia.resmaster.logic.service.util.TextUtil;

import org.apache.log4j.Logger;

/**
 * 实现《中间段管路停用》功能命令<br>
 * <p>
 * 描述:实现中间段管路的停用<br>
 * 
 */
public class TransCircuitStopCommand implements Command {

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
    public TransCircuitStopCommand(String resID) throws ApplicationException {
        this.resID = resID;
        log = Logger.getLogger(TransCircuitStopCommand.class);
        cirOprCore = new CircuitOperationCore(resID);
    }

    /* (非Javadoc)
     * @see com.talletia.resmaster.logic.service.flow.Command#getResID()
     */
    public String getResID() {
        return this.resID;
    }

    /**
     * 
     * 执行资源管路操作
     * 
     * @throws ApplicationException
     */
    public void execute() throws ApplicationException {
        try {
            log.info("com.talletia.resmaster.logic.service.flow.command.TransCircuit.TransCircuitStopCommand.execute()");

            // Both null and "" fail here, before the core is used. The exception then passes
            // through the catch, which prints it and rethrows it unchanged.
            if (resID == null || resID.equals("")) {
                TextUtil.print("error: circuit id is null at TransCircuitStopCommand.execute");
                throw new ApplicationException("error: circuit id is null at TransCircuitStopCommand.execute");
            }

            if (cirOprCore != null) {
                cirOprCore.stop();
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
            if (ex instanceof ApplicationException) {
                throw (ApplicationException) ex;
            }
            // Other exceptions become an ApplicationException whose message is the cause's
            // toString, e.g. "java.lang.NullPointerException".
            throw new ApplicationException(ex.toString());
        }
        finally {
            // This runs on the success path and on both exception paths, so each call logs "end
            // process" once.
            TextUtil.info("end process");
        }
    }

}
