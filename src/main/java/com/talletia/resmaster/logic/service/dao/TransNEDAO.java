/*
 * Declares network element writes: batch insert and change from arrays, delete by an id array,
 * replacing links to transport elements and to a system, and a state update with a cascade flag.
 * All of them return booleans.
 */
package com.talletia.resmaster.logic.service.dao;

import com.talletia.resmaster.logic.service.config.ProjectConfig;
import com.talletia.resmaster.logic.service.vo.TransNEVO;
import org.apache.log4j.Logger;

/**
 * 传输设备网元的DAO接口，由 TransNEDAOImpl 实现。
 */
public interface TransNEDAO {

    static Logger log = Logger.getLogger(TransNEDAO.class);
    static ProjectConfig prjCfg = ProjectConfig.getProjectConfigInstance();

    boolean insertNE(TransNEVO[] neVO);

    boolean modifyNE(TransNEVO[] neVO);

    boolean deleteNE(String[] neIds);

    boolean updateNETrsNERelation(String neId, String[] trsNeIds);

    boolean updateNESystemRelation(String neId, String sysId);

    boolean updateOprState(String neId, String oprState_id, boolean isCascaded);

}
