/*
 * Creates a circuit's route as a Command. The constructor records the id and the route list and
 * binds a CircuitOperationCore to the id. execute then checks the id and hands the route list to
 * the core's single-argument saveCircuit. Unlike the adjust command, it takes no backup first.
 * Exceptions reach the caller only as ApplicationException, and "end process" is logged in the
 * finally block.
 */
package com.talletia.resmaster.logic.service.flow.command.TransCircuit;

import com.talletia.resmaster.logic.service.core.CircuitOperationCore;
import com.talletia.resmaster.logic.service.exception.ApplicationException;
import com.talletia.resmaster.logic.service.flow.Command;
import com.talletia.resmaster.logic.service.util.TextUtil;

import java.util.List;

import org.apache.log4j.Logger;

/**
 * 中间段管路新建命令对象<br>
 * 
 * 描述:实现中间段管路的新建<br>
 * 
 */
public class TransCircuitOpenCommand implements Command {

    // 用于记录日志的对象引用
    private Logger log;

    // 资源对象id
    private String resID;

    // 路由列表
    private List routeList;

    // 中间段管路操作对象
    private CircuitOperationCore cirOprCore;

    /**
     * 
     * 类的构造函数
     * 
     * @param resID
     *            String 中间段管路id
     * @param routeList
     *            List 指定的路由列表
     * @throws ApplicationException
     *             应用异常
     */
    public TransCircuitOpenCommand(String resID, List routeList) throws ApplicationException {
        this.resID = resID;
        this.routeList = routeList;
        log = Logger.getLogger(TransCircuitOpenCommand.class);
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
            log.info("Invoke com.talletia.resmaster.logic.service.flow.command.TransCircuit.TransCircuitOpenCommand.execute()");

            // A null or empty id is rejected here rather than in the constructor, which has
            // already built the core with that id.
            if (resID == null || resID.equals("")) {
                TextUtil.print("error: circuit id is null at TransCircuitOpenCommand.execute");
                throw new ApplicationException("error: circuit id is null at TransCircuitOpenCommand.execute");
            }

            if (cirOprCore != null) {

                // 保存路由
                cirOprCore.saveCircuit(this.routeList);
            }
        }
        catch (ApplicationException ex) {
            ex.printStackTrace();
            throw ex;
        }
        catch (Exception ex) {
            ex.printStackTrace();
            throw new ApplicationException(ex.toString());
        }
        finally {
            TextUtil.info("end process");
        }
    }

}
