/*
 * Declares the calls a circuit implementation must supply: editing, deleting, stopping, backing up
 * and rolling back a circuit, reading its route, and setting its operating state. Every method is
 * keyed by circuit id, and most report success as a boolean. None declares checked exceptions, so
 * failures must be signalled through return values.
 */
package com.talletia.resmaster.logic.service.dao;

import com.talletia.resmaster.logic.service.vo.LogicCircuitVO;
import com.talletia.resmaster.logic.service.vo.TransCircuitVO;
import org.apache.log4j.Logger;

import java.util.List;

/**
 * 电路（传输电路、逻辑电路）的公共DAO接口，CircuitOperationCore 通过它操作电路状态。
 * 由 TransCircuitDAOImpl（键 Trans_circuit）和 LogicCircuitDAOImpl（键 Logic_circuit）实现。
 */
public interface CommCircuitDAO {

    static Logger log = Logger.getLogger(CommCircuitDAO.class);

    boolean modifyTrsCircuit(String circuitId, TransCircuitVO circuit);

    boolean modifyLogCircuit(String circuitId, LogicCircuitVO logCirVO);

    boolean deleteCircuit(String circuitId);

    boolean isStopped(String circuitId);

    boolean stop(String circuitId);

    List getCirRouteByCircuit(String circuitId);

    boolean hasHistoryRouteInfo(String circuitId);

    boolean backupCircuitInfo(String circuitId);

    boolean rollback(String circuitId);

    int getOperationType(String circuitId);

    boolean updateOprState(String circuitId, String oprStateId, boolean isA);

    boolean releaseHistoryRoute(String circuitId, int operationType);
}
