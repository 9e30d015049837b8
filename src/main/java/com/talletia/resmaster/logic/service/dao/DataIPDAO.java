/*
 * Declares one boolean call that sets an IP segment's operating state, reporting success rather
 * than throwing.
 */
package com.talletia.resmaster.logic.service.dao;

import org.apache.log4j.Logger;

/**
 * 数据IP的DAO接口，由 DataIPDAOImpl 实现。
 */
public interface DataIPDAO {

    static Logger log = Logger.getLogger(DataIPDAO.class);

    boolean updateOprState(String ipSegmentID, String oprState, boolean allData);

}
