/*
 * Declares VLAN operations keyed by uid: checks, insert, change, delete, circuit linking, state
 * update and backup. Only deleteVlan may throw ApplicationException; the rest report through a
 * boolean.
 */
package com.talletia.resmaster.logic.service.dao;

import com.talletia.resmaster.logic.service.config.ProjectConfig;
import com.talletia.resmaster.logic.service.exception.ApplicationException;
import com.talletia.resmaster.logic.service.vo.DataVlanVO;
import org.apache.log4j.Logger;

/**
 * 数据VLAN的DAO接口，由 DataVlanDAOImpl 实现（键 Data_vlan）。
 */
public interface DataVlanDAO {

    /**
     * Interface fields are implicitly public static final, so every implementation shares this
     * logger and this ProjectConfig instance.
     */
    static Logger log = Logger.getLogger(DataVlanDAO.class);
    static ProjectConfig prjCfg = ProjectConfig.getProjectConfigInstance();

    boolean isRelatedCircuit(String uid);

    boolean deleteVlan(String uid)  throws ApplicationException;

    boolean insertVlan(DataVlanVO vo);

    boolean modifyVlan(String uid, DataVlanVO vo);

    boolean operateCircuitVlanRelation(String vlanID, String cirtuitID);

    boolean updateOprState(String uid, String stateID, boolean flag);

    boolean backupVlanProp(String uid);

}
