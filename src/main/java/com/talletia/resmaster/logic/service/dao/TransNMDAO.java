/*
 * Declares network manager writes: batch insert and change, delete by an id array, replacing its
 * links to transport elements, and a cascading state update. Every call reports success as a
 * boolean.
 */
package com.talletia.resmaster.logic.service.dao;

import com.talletia.resmaster.logic.service.config.ProjectConfig;
import com.talletia.resmaster.logic.service.vo.TransNMVO;
import org.apache.log4j.Logger;

/**
 * 网管的DAO接口，由 TransNMDAOImpl 实现。
 */
public interface TransNMDAO {

    static Logger log = Logger.getLogger(TransNMDAO.class);
    static ProjectConfig prjCfg = ProjectConfig.getProjectConfigInstance();

    boolean insertNM(TransNMVO[] nmVO);

    boolean modifyNM(TransNMVO[] nmVO);

    boolean deleteNM(String[] nmIds);

    boolean updateNMTrsNERelation(String nmId, String[] trsNeIds);

    boolean updateOprState(String nmId, String oprState_id, boolean isCascaded);

}
