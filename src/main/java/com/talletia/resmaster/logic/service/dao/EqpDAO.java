/*
 * Declares two calls keyed by equipment id: one returns a List of related business data, and one
 * sets the operating state with a flag, reporting success as a boolean.
 */
package com.talletia.resmaster.logic.service.dao;

import com.talletia.resmaster.logic.service.config.ProjectConfig;
import java.util.List;
import org.apache.log4j.Logger;

/**
 * 设备、端口、板卡的DAO公共接口，由 EqpDAOImpl、EqpPortDAOImpl、EqpCardDAOImpl 实现。
 */
public interface EqpDAO {

    static Logger log = Logger.getLogger(EqpDAO.class);
    static ProjectConfig prjCfg = ProjectConfig.getProjectConfigInstance();

    List getBuizInfo(String eqpId);

    boolean updateOprState(String eqpId,String oprStateId,boolean forbidden);

}
