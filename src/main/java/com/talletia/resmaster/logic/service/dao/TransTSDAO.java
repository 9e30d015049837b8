/*
 * Declares the storage contract for time slots. Slots are inserted and modified as TransTSVO
 * arrays and deleted by id arrays, and port binding is done per A/Z resource pair; results come
 * back as booleans or id arrays.
 */
package com.talletia.resmaster.logic.service.dao;

import com.talletia.resmaster.logic.service.config.ProjectConfig;
import com.talletia.resmaster.logic.service.vo.TransTSVO;
import org.apache.log4j.Logger;

/**
 * 时隙的DAO接口，由 TransTSDAOImpl 实现（键 Trans_TS）。
 */
public interface TransTSDAO {

    static Logger log = Logger.getLogger(TransTSDAO.class);
    static ProjectConfig prjCfg = ProjectConfig.getProjectConfigInstance();
    /**
     * Holds the same reference as prjCfg, so both names reach one ProjectConfig object.
     */
    static ProjectConfig proCfg = prjCfg;

    boolean insertTS(TransTSVO[] vo);

    boolean modifyTS(TransTSVO[] vo);

    boolean deleteTS(String[] ids);

    String[] getTrsNEByTSID(String tsID);

    boolean updateOprState(String tsId, String oprStateId, boolean isChgSub);

    boolean unbingPort(String aResId, String zResId, boolean isCNCGrp);

    boolean rebindPort(String aResId, String zResId);

    boolean isRelationExist(String aResId,String zResId);

}
