/*
 * Declares the storage contract for transmission network elements. It covers batch insert and
 * modify from TransTrsNEVO arrays, rewriting an element's links to NM, NE and card ids, state
 * updates, lookup by system, and circuits with their far-side elements.
 */
package com.talletia.resmaster.logic.service.dao;

import com.talletia.resmaster.logic.service.config.ProjectConfig;
import com.talletia.resmaster.logic.service.vo.TransCircuitVO;
import com.talletia.resmaster.logic.service.vo.TransTrsNEVO;
import java.util.HashMap;
import org.apache.log4j.Logger;

/**
 * 传输网元的DAO接口，由 TransTrsNEDAOImpl 实现（键 Trans_ne）。
 */
public interface TransTrsNEDAO {

    static Logger log = Logger.getLogger(TransTrsNEDAO.class);
    static ProjectConfig prjCfg = ProjectConfig.getProjectConfigInstance();

    boolean insertTrsNE(TransTrsNEVO[] trsNEVOs);

    boolean modifyTrsNE(TransTrsNEVO[] trsNeVOs);

    /**
     * Returns a raw HashMap whose keys and values the interface leaves untyped, so callers depend
     * on what the implementation puts in it.
     */
    HashMap deleteTrsNEID(String trsne_id,boolean bDeleteFromCard);

    /**
     * Same untyped HashMap result as deleteTrsNEID; the boolean chooses whether card links are
     * considered.
     */
    HashMap isTrsNEDeletable(String trsne_id,boolean bDeleteCard);

    boolean deleteTrsNE(String[] trsne_ids,boolean bDeleteFromCard);

    boolean updateTrsNENMRelation(String trsne_id, String[] nm_ids);

    boolean updateTrsNENERelation(String trsne_id, String[] ne_ids);

    boolean updateTrsNECardRelation(String trsne_id, String[] card_ids);

    boolean updateOprState(String trs_ne_id,String oprStateID, boolean bUpdate);

    TransTrsNEVO[] getTrsNEBySysID(String sysid);

    TransCircuitVO[] getCircuitAndRemoteSideNEFromLocalSideNE(String localNe_id, int iSide);

}
