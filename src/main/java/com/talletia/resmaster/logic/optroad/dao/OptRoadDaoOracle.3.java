package com.talletia.resmaster.logic.optroad.dao;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.logic.optroad.vo.OptPairRouteVo;

public class OptRoadDaoOracle extends AbstractDAOImpl implements OptRoadDao {

    int     g_iFlag         = 0;
    /**
     * 错误信息
     */
    public String g_sErroInfo = "";
    public String g_sRouteConnFlag = "";

    /**
     * 局向光纤与其后端口之间的路由：
     * 返回与端口相连端子的对端端子；两端子之一与端口父设备同机房时返回null；
     * 否则记录错误信息并返回端口。
     */
    OptPairRouteVo getNextResByLogicPairVsPort(OptPairRouteVo logicPairVo,OptPairRouteVo portVo,
                                               int IFlag_LineImportant,boolean DownOneStepIf,boolean loadParentFlag) {

        OptPairRouteVo pairParentVo = getParentByPort(portVo);

        int portTypeID = portVo.getIEptTypeID();
        String portID = portVo.getSEptID();
        String pairRouteID = logicPairVo.getSEptID();

        //两个端子
        OptPairRouteVo termVo1 = logicPairVo.getATermVo();
        OptPairRouteVo termVo2 = logicPairVo.getZTermVo();
        String sEptID1 = termVo1.getSEptID(); //端子ID
        String sEptID2 = termVo2.getSEptID(); //端子ID

        //若为最优先查询，且A端子与连接端子接连则此纤芯对为所求
        if (IFlag_LineImportant == 0 && IsConnect(sEptID1, portID, 2) > 0) { //A端子与端口物理接连为同一连接
            logicPairVo.setIRouteDirection(-1);
            return termVo2;
        }
        //若为最优先查询，且Z端子与连接端子接连则此纤芯对为所求
        if (IFlag_LineImportant == 0 && IsConnect(sEptID2, portID, 2) > 0) { //Z端子与端口物理接连为同一连接
            logicPairVo.setIRouteDirection(1);
            return termVo1;
        }

        // An empty room ID is skipped, so a terminal and a parent with no room recorded are never
        // treated as sharing a room.
        if (!termVo1.getSRoomID().equals("") &&
            termVo1.getSRoomID().equals(pairParentVo.getSRoomID())) { //A端子与端口父设备在同一机房

            logicPairVo.setIRouteDirection(-1);
            //进行物理连接
            if (DownOneStepIf) {
                // The physical connection is made only when DownOneStepIf is set. The method
                // returns null either way.
                Connect("317", sEptID1, String.valueOf(portTypeID),
                        portID, 2);
            }
            return null;
        }
        if (termVo2.getSRoomID().equals("") == false &&
            termVo2.getSRoomID().equals(pairParentVo.getSRoomID())) { //Z端子与端口父设备在同一机房

            logicPairVo.setIRouteDirection(1);
            //进行物理连接
            if (DownOneStepIf) {
                Connect("317", sEptID2,
                        String.valueOf(portTypeID),
                        portID, 2);
            }
            return null;
        }

        //跨设备且不在同一机房则有错误
        g_sErroInfo += "\r\n局向光纤" + getResNo("731", pairRouteID) +
                "与之后的端口" + portVo.getSEptNo() + "为跨设备且不在同一机房";

        // Returning the port rather than null tells the caller that no route was found here; null
        // means the pair was placed in the same room and needs no error.
        return portVo;
    }

    /**
     * 局向光纤的下一个资源：按前一个资源或下一个资源的类型分派到相应的查找方法。
     * 局向光纤两端端子信息不全时记录错误并返回null。
     */
    OptPairRouteVo getNextResByLogicPair(OptPairRouteVo logicPairVo,OptPairRouteVo prevVo,OptPairRouteVo nextVo,
                                         boolean DownOneStepIf,boolean loadParentFlag,boolean skipPortFlag,
                                         int IFlag_LineImportant) {
        // g_iFlag is reset on every call and set to 1 only when the branch is chosen by nextVo, so
        // callers can tell which side decided the route.
        g_iFlag = 0;
        String pairRouteID = logicPairVo.getSEptID();
        // Terminals load only when A is missing. A failure sets g_sRouteConnFlag to "0" and adds
        // to g_sErroInfo, which is never cleared here.
        if (logicPairVo.getATermVo() == null && SetLogicPairTerms(logicPairVo) == -1) {
            g_sRouteConnFlag = "0";
            g_sErroInfo += "局向光纤两端端子信息不全:" + getResNo("731", pairRouteID);
            return null;
        }

        //前一个为端子
        if (prevVo != null && prevVo.getIEptTypeID() == 317) {
            return getNextResByTermVsLogicPair(prevVo, logicPairVo, IFlag_LineImportant, DownOneStepIf, loadParentFlag);
        }
        //前一个为局向光纤
        if (prevVo != null && prevVo.getIEptTypeID() == 731) {
            String prevPairRouteID = prevVo.getSEptID();
            if (prevVo.getATermVo() == null && SetLogicPairTerms(prevVo) == -1) {
                g_sRouteConnFlag = "0";
                g_sErroInfo += "局向光纤两端端子信息不全:" + getResNo("731", prevPairRouteID);
                return null;
            }
            return getNextResByLogicPairVsLogicPair(prevVo, logicPairVo, IFlag_LineImportant, DownOneStepIf, loadParentFlag);
        }
        //前一个为端口
        if (!skipPortFlag && prevVo != null && prevVo.getIEptTypeID() != 317 && prevVo.getIEptTypeID() != 702
            && prevVo.getIEptTypeID() != 731 && prevVo.getIEptTypeID() != 1023) {
            return getNextResByPortVsLogicPair(prevVo, logicPairVo, IFlag_LineImportant, DownOneStepIf, loadParentFlag);
        }

        if (nextVo != null) {
            int nextTypeID = nextVo.getIEptTypeID();
            String nextID = nextVo.getSEptID();
            //下一个为端子
            if (nextTypeID == 317) {
                g_iFlag = 1;
                return getNextResByLogicPairVsTerm(logicPairVo, nextVo, IFlag_LineImportant, DownOneStepIf, loadParentFlag);
            }
            //下一个为端口
            if (!skipPortFlag && nextTypeID != 317 && nextTypeID != 702 && nextTypeID != 731 && nextTypeID != 1023) {
                g_iFlag = 1;
                return getNextResByLogicPairVsPort(logicPairVo, nextVo, IFlag_LineImportant, DownOneStepIf, loadParentFlag);
            }
            //下一个为局向光纤
            if (nextTypeID == 731) {
                g_iFlag = 1;
                if (nextVo.getATermVo() == null && SetLogicPairTerms(nextVo) == -1) {
                    g_sRouteConnFlag = "0";
                    g_sErroInfo += "局向光纤两端端子信息不全:" + getResNo("731", nextID);
                    return null;
                }
                return getNextResByLogicPairVsLogicPair(logicPairVo, nextVo, IFlag_LineImportant, DownOneStepIf, loadParentFlag);
            }
        }
        return null;
    }
}
