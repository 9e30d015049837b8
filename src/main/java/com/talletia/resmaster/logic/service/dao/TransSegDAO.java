/*
 * Declares segment writes: delete by an id array, batch insert and change from arrays, and a state
 * update with a force flag. Each returns a boolean instead of throwing.
 */
package com.talletia.resmaster.logic.service.dao;

import com.talletia.resmaster.logic.service.config.ProjectConfig;
import com.talletia.resmaster.logic.service.vo.TransSegVO;
import org.apache.log4j.Logger;

/**
 * 传输段的DAO接口，由 TransSegDAOImpl 实现。
 */
public interface TransSegDAO {

    static Logger log = Logger.getLogger(TransSegDAO.class);
    static ProjectConfig prjCfg = ProjectConfig.getProjectConfigInstance();

    boolean deleteSeg(String[] segIds);

    boolean insertSeg(TransSegVO [] segVOs);

    boolean modifySeg(TransSegVO[] segVOs);

    boolean updateOprState(String resId, String oprState, boolean isForce);

}
