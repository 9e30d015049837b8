/*
 * Declares the data operations for optical roads: searching roads by criteria, listing circuit,
 * channel and pair-link routes, copying a road into history tables, setting operational state, and
 * reading display configuration.
 */
package com.talletia.resmaster.logic.dispatch.optroad.BFoptroad.dao;

import com.talletia.resmaster.logic.dispatch.optroad.vo.OptRoadVO;
import com.talletia.resmaster.logic.dispatch.optroad.vo.RouteVO;

import java.util.HashMap;

public interface BFOptRoadDAO
{
    public OptRoadVO[] OptRoadQuery(OptRoadVO vo);
    public RouteVO[] SearchBFOptRoadByRoadID(String optRoadID);
    public boolean BFOptRoadBackupToHis(String optRoadId);
    public boolean BFOptRoadSetOprState(String RouteId, String oprStateId,String tableType);
    public RouteVO[] ChannelRouteQuery(String channelId);

    public HashMap GetPubDispatchDisplayConf(String dispatchId, String resTypeId);
    public RouteVO[] QXOptRoadQuery(String optRoadId);
}
