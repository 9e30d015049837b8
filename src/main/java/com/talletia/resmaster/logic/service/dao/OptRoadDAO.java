/*
 * Declares batch insert and change of optical roads from arrays, plus delete, route check, state
 * update and route listing by id. Writes report success as booleans instead of throwing.
 */
package com.talletia.resmaster.logic.service.dao;

import com.talletia.resmaster.logic.service.config.ProjectConfig;
import com.talletia.resmaster.logic.service.vo.OptRoadVO;
import java.util.List;
import org.apache.log4j.Logger;

/**
 * 光路的DAO接口，由 OptRoadDAOImpl 实现。
 */
public interface OptRoadDAO {

    static Logger log = Logger.getLogger(OptRoadDAO.class);
    static ProjectConfig prjCfg = ProjectConfig.getProjectConfigInstance();

    boolean insertOptRoad(OptRoadVO[] optRoadVO);

    boolean modifyOptRoad(OptRoadVO[] optRoadVO);

    boolean deleteOptRoad(String opt_road_id);

    boolean isRouted(String route_id);

    boolean updateOprState(String optRoad_id, String oprState_id, boolean isCascaded);

    List getOptRouteByOptRoad(String optRouteId);

}
