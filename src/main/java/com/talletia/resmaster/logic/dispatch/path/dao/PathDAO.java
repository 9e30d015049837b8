package com.talletia.resmaster.logic.dispatch.path.dao;

import com.talletia.resmaster.logic.dispatch.path.model.NodeModel;
import com.talletia.resmaster.logic.dispatch.path.model.RouteNode;

import java.util.Collection;

/**
 * 由Oracle实现路由搜索
 */
public interface PathDAO {
    /**
     * 获取两条条件运输路由，算法为寻找跳数最少+路由优先级靠前
     * @param nodemodelTemp NodeModel
     * @param distance int 两条条件运输路由
     * @param parentNo int
     * @param circuitRate int
     * @param linktypegroup int
     * @param nettype String
     * @param fromnodeId String
     * @param toNodeId String
     * @return Collection
     */
    public abstract Collection getRelationForNearest(NodeModel nodemodelTemp, int distance, int parentNo, int circuitRate,
                                                     int linktypegroup, String nettype, String fromnodeId, String toNodeId);

    /**
     *  获取两条条件运输路由，算法为寻找跳数最少+路由优先级靠前
     * 此函数为SDH盲调专用，可以根据业务的时隙号避开受限线路
     * @param nodemodelTemp NodeModel
     * @param distance int
     * @param parentNo int
     * @param circuitRate int
     * @param linktypegroup int
     * @param nettype String
     * @param fromnodeId String
     * @param toNodeId String
     * @param tsNum String
     * @return Collection
     */
    public abstract Collection getRelationForNearest_tsnum(NodeModel nodemodelTemp, int distance, int parentNo,
                                                           int circuitRate,
                                                           int linktypegroup, String nettype, String fromnodeId,
                                                           String toNodeId, String tsNum);

    /**
     * 获取所有条件运输路由
     *
     * @param NextRouteNode RouteNode
     * @param circuitRate int
     * @param linktypegroup int
     * @param nettype String
     * @return Collection
     */
    public Collection getRelation(RouteNode NextRouteNode, int circuitRate,
                                  int linktypegroup, String nettype);

    /**
     * 获取一条条件运输路由，算法为寻找跳数最少+路由优先级靠前,另外跳数相同的路由选择rate最大，路由分配优先级最高的。
     *
     * @param nodemodelTemp NodeModel
     * @param distance int
     * @param parentNo int
     * @param circuitRate int
     * @param linktypegroup int
     * @param nettype String
     * @return Collection
     */
    public abstract Collection getRelationForLeast(NodeModel nodemodelTemp, int distance, int parentNo,
                                                   int circuitRate,
                                                   int linktypegroup, String nettype);

    /**
     * 获取成对通道的运输路由
     *
     * @param NextRouteNode RouteNode
     * @param distance int
     * @param nettype String
     * @return Collection
     */
    public abstract Collection getRelationForBoth(RouteNode NextRouteNode,
                                                  int distance, String nettype);

    /**
     * 获取将要搜索的节点
     *
     * @param nodeid String
     * @return String
     */
    public abstract String getNofromId(String nodeid);

    /**
     * 搜索可用的无路由通道
     *
     * @param nodeIdPass
     *            Collection
     * @param circuitRate
     *            int
     * @return Collection
     */
    public abstract Collection getChannels(Collection nodeIdPass, int circuitRate);
}
