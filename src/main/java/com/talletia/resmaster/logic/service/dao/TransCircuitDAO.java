/*
 * Declares transmission circuit DAO operations on top of CommCircuitDAO: a batch insert, property
 * and route lookups by circuit id, resolving a circuit id from a sequence or a number, setting a
 * stop time in batch, backing up a circuit, and cutting over paths for a named group.
 */
package com.talletia.resmaster.logic.service.dao;

import com.talletia.resmaster.logic.service.config.ProjectConfig;
import com.talletia.resmaster.logic.service.vo.TransCircuitVO;

import java.util.List;

/**
 * SQL操作内容：
 * InsertTrsCircuit,getCircuitProperty,getCirRouteByCircuit,getCircuitIDByNo
 */
public interface TransCircuitDAO extends CommCircuitDAO {

    /**
     * As an interface field it is implicitly public static final and is shared by all
     * implementations.
     */
    static ProjectConfig prjCfg = ProjectConfig.getProjectConfigInstance();


    boolean insertTrsCircuit(TransCircuitVO[] node);

    List getCirRouteByCircuit(String circuitid);

    String getCircuitIDBySeq(String seq);

    TransCircuitVO getCircuitProperty(String circuitid);

    String getCircuitIDByNo(String no);

    boolean batchSetPrepStopTime(List THOptInstanceList, String time,
                                 String correlativeID[]);

    boolean backupForCircuit(String circuitid);

    boolean cutOverPathForCNCGrp(String groupName,
                                 List cancelOptInstanceIDLst);
}
