/*
 * Declares the storage contract for waves: batch insert and modify from TransWaveVO arrays,
 * deletion by id array, and a state update.
 */
package com.talletia.resmaster.logic.service.dao;

import com.talletia.resmaster.logic.service.config.ProjectConfig;
import com.talletia.resmaster.logic.service.vo.TransWaveVO;
import java.util.List;
import org.apache.log4j.Logger;

/**
 * 波道的DAO接口，由 TransWaveDAOImpl 实现（键 Trans_wave）。
 */
public interface TransWaveDAO {

    static Logger log = Logger.getLogger(TransWaveDAO.class);
    static ProjectConfig prjCfg = ProjectConfig.getProjectConfigInstance();

    boolean insertWave(TransWaveVO[] vo);

    boolean modifyWave(TransWaveVO[] vo);

    boolean deleteWave(String[] wave_id);

    /**
     * Unlike the other methods, this takes all ids as one String and returns a raw, untyped List.
     */
    List isRouteInSequence(String id_list);

    boolean updateOprState(String wave_id, String opr_state_id, boolean isReverse);

}
