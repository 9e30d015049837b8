/*
 * Declares the storage contract for transmission systems. Systems are inserted and modified in
 * batches of TransSystemVO, and every other operation takes a single system id as a String and
 * reports success as a boolean.
 */
package com.talletia.resmaster.logic.service.dao;

import com.talletia.resmaster.logic.service.config.ProjectConfig;
import com.talletia.resmaster.logic.service.vo.TransSystemVO;
import org.apache.log4j.Logger;

/**
 * 传输系统的DAO接口，由 TransSystemDAOImpl 实现。
 */
public interface TransSystemDAO {

    /**
     * Interface fields are implicitly public static final, so every implementation shares this one
     * logger and the one ProjectConfig instance.
     */
    static Logger log = Logger.getLogger(TransSystemDAO.class);
    static ProjectConfig prjCfg = ProjectConfig.getProjectConfigInstance();

    boolean insertSystem(TransSystemVO [] systemVOs);

    boolean modifySystem(TransSystemVO[] systemVOs);

    boolean updateOprState(String resId, String oprState, boolean isForce);

    boolean isSystemIdle(String systemId);

    boolean unbindTsPortUnderSys(String systemId);

    boolean deleteTsUnderSys(String systemId);

    boolean releaseSegRouteUnderSys(String systemId);

    boolean releaseRoomResourceUnderSys(String systemId);

    boolean deleteSystem(String systemId);

    boolean updateSystemNERelation(String systemId, String[] massIds);

}
