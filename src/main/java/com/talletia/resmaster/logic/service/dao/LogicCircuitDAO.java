/*
 * Declares logic circuit operations on top of CommCircuitDAO: a batch insert, fetching one
 * circuit's properties, and listing a circuit's VLANs by circuit id.
 */
package com.talletia.resmaster.logic.service.dao;

import com.talletia.resmaster.logic.service.config.ProjectConfig;
import com.talletia.resmaster.logic.service.vo.LogicCircuitVO;

import java.util.List;

/**
 * 逻辑电路的DAO接口。
 */

public interface LogicCircuitDAO extends CommCircuitDAO {

    /**
     * As an interface field it is implicitly public static final.
     */
    static ProjectConfig prjCfg = ProjectConfig.getProjectConfigInstance();


    boolean insertLogCircuit(LogicCircuitVO[] node);

     LogicCircuitVO getCircuitProperty(String circuitid);


     List getCircuitVlan(String circuitid);
}
