/*
 * Adjusts the route of one circuit as a Command. The constructor stores the id, the circuit data
 * and the route list, and builds a CircuitOperationCore for that id. Later, execute checks the id,
 * backs up the circuit and saves the new data through that core. Failures leave execute only as
 * ApplicationException, and the finally block logs "end process" on both paths.
 */
package com.talletia.resmaster.logic.service.flow.command.TransCircuit;

import com.talletia.resmaster.logic.service.core.CircuitOperationCore;
import com.talletia.resmaster.logic.service.exception.ApplicationException;
import com.talletia.resmaster.logic.service.flow.Command;
import com.talletia.resmaster.logic.service.util.TextUtil;
import com.talletia.resmaster.logic.service.vo.TransCircuitVO;

import java.util.List;

import org.apache.log4j.Logger;

/**
 * 高调高阶中间段路由调整命令对象<br>
 * 
 * 描述:实现高阶中间段路由的调整<br>
 * 
 */
public class TransCircuitAdaptCommand implements Command {

    // 用于记录日志的对象引用
    private Logger log;

    // 资源对象id
    private String resID;

    // 路由列表
    private List routeList;

    // 管路信息
    private TransCircuitVO circuitInfo;

    // 中间段管路操作对象
    private CircuitOperationCore cirOprCore;

    /**
     * 
     * 类的构造函数
     * 
     * @param resID
     *            String 中间段管路id
     * @param inputCircuitInfo
     *            TransCircuitVO 管路信息
     * @param routeList
     *            List 指定的路由列表
     * @throws ApplicationException
     *             应用异常
     */
    public TransCircuitAdaptCommand(String resID, TransCircuitVO inputCircuitInfo, List routeList)
            throws ApplicationException {
        this.resID = resID;
        this.routeList = routeList;
        circuitInfo = inputCircuitInfo;
        log = Logger.getLogger(TransCircuitAdaptCommand.class);
        // The core is built from resID before any check, so a null or empty id is rejected only
        // when execute runs.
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
            log.info("Invoke com.talletia.resmaster.logic.service.flow.command.TransCircuit.TransCircuitAdaptCommand.execute()");

            if (resID == null || resID.equals("")) {
                TextUtil.print("error: circuit id is null at TransCircuitAdaptCommand.execute");
                throw new ApplicationException("error: circuit id is null at TransCircuitOpenCommand.execute");
            }

            // backupCircuit runs before saveCircuit, so whatever it records reflects the circuit
            // before the new circuit info and route list are written.
            if (cirOprCore != null) {
                // 调整前备份路由
                cirOprCore.backupCircuit();

                // 保存路由
                cirOprCore.saveCircuit(this.circuitInfo, this.routeList);
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
            if (ex instanceof ApplicationException) {
                throw (ApplicationException) ex;
            }
            // Other exceptions are wrapped using their toString text. For example, a
            // NullPointerException becomes an ApplicationException whose message is
            // "java.lang.NullPointerException". The id check's own exception was already rethrown
            // unchanged above.
            throw new ApplicationException(ex.toString());
        }
        finally {
            TextUtil.info("end process");
        }
    }

}
