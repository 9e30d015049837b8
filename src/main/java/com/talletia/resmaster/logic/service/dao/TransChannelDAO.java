/*
 * Declares channel search by example, batch insert, change and delete by id, state update, and
 * reads of current and historic routes. Writes report success as booleans, and no method declares
 * checked exceptions.
 */
package com.talletia.resmaster.logic.service.dao;

import com.talletia.resmaster.logic.service.config.ProjectConfig;
import com.talletia.resmaster.logic.service.vo.TransChannelVO;
import java.util.List;
import org.apache.log4j.Logger;

/**
 * 传输通道的DAO接口，由 TransChannelDAOImpl 实现（DAOFactory.properties 键 Trans_channel）。
 */
public interface TransChannelDAO {

    static Logger log = Logger.getLogger(TransChannelDAO.class);
    /**
     * Fetched once when the interface initialises and shared by all implementations, since
     * interface fields are implicitly static final.
     */
    static ProjectConfig prjCfg = ProjectConfig.getProjectConfigInstance();

    TransChannelVO[] findTransChannel(TransChannelVO ch);

    boolean insertTrsChannel(TransChannelVO[] ch);

    boolean modifyTrsChannel(String channel_id, TransChannelVO ch);

    boolean deleteTrsChannel(String channel_id);

    boolean updateOprState(String channelID,String oprState,boolean forceState);

    List getChaRouteByChannel(String channel_id);

    List getChaHisRouteByChannel(String channel_id);

    String[] getTerminateTrsNEByRoute(String channel_id, boolean isUpdate);

    List isRouteInSequence(String channel_str);

}
