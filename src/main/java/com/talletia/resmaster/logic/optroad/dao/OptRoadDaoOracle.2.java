package com.talletia.resmaster.logic.optroad.dao;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.logic.optroad.vo.OptPairRouteVo;

/**
 * Works out how consecutive route elements (terminals, ports and logical fibers) join, sets each
 * fiber's route direction, and can record the join with Connect. Failures are reported through the
 * two public fields, not by exceptions.
 */
public class OptRoadDaoOracle extends AbstractDAOImpl implements OptRoadDao
{
    /**
     * Each message is appended with a leading "\r\n", and nothing in this class clears it, so text
     * builds up across calls on the same instance until a caller resets it.
     */
    public String g_sErroInfo = "";//错误信息
    /**
     * Only ever set to "0" here, and a successful join leaves it as it was. Reset it before
     * building a route, or an earlier failure will still show.
     */
    public String g_sRouteConnFlag = "";//生成成功标志（0：失败）

    // 端子与之后的局向光纤的连接关系
    // 输入：
    // pResVo:在光纤之前的端子
    // pVo:当前光纤
    // return:
    // 光纤另一端的端子；连接失败时返回当前光纤
    OptPairRouteVo getNextResByTermVsLogicPair(OptPairRouteVo pResVo, OptPairRouteVo pVo, int isRecordErroFlag, boolean isConn, boolean isPlaceRelevanceFlag)
    {
        // Match rules are tried in a fixed order and the first hit wins: exact terminal ID, stored
        // connection, same parent, same room, then same station. Direction 1 means the route
        // enters at A and leaves at Z, and -1 the reverse. The returned terminal is the fiber's
        // other end, so the walk continues from it.
        String sVoID = pVo.getSEptID();//逻辑光纤ID

        String preRoadHead = "";

        OptPairRouteVo aTermVo = pVo.getATermVo();//A端端子
        OptPairRouteVo zTermVo = pVo.getZTermVo();//Z端端子
        // 光纤包含的端子ID
        String sTerm1ID = aTermVo.getSEptID();//A端端子ID
        String sTerm2ID = zTermVo.getSEptID();//Z端端子ID
        // 端子的父ID
        String sTerm1ParentID = aTermVo.getSParentID();//A端父ID
        String sTerm2ParentID = zTermVo.getSParentID();//Z端父ID
        String sResId = pResVo.getSEptID(); // 端子的ID

        // An exact ID match needs no Connect call, because the terminal already is the fiber end.
        if (sTerm1ID.equals(sResId))
        { // 与A端端子相连
            pVo.setIRouteDirection(1); // 正方向
            return zTermVo;
        }
        else if (sTerm2ID.equals(sResId))
        { // 与Z端端子相连
            pVo.setIRouteDirection(-1); // 反方向
            return aTermVo;
        }
        else if (0 == isRecordErroFlag && IsConnect(sTerm1ID, sResId, 2) > 0)
        {
            // Reached only when isRecordErroFlag is 0. With 1, stored connections are ignored and
            // matching falls through to the location rules.
            pVo.setIRouteDirection(1); // 正方向
            return zTermVo;
        }
        else if (0 == isRecordErroFlag && IsConnect(sTerm2ID, sResId, 2) > 0)
        {
            pVo.setIRouteDirection(-1); // 反方向
            return aTermVo;
        }
        {

            // Every location test also needs a non-empty value, so two blank parent, room or
            // station IDs never count as a match. Direction is set even when isConn is false; only
            // the Connect write is skipped.
            OptPairRouteVo sRess = getParentByTerm(pResVo, 2);
            if (!sRess.getSParentID().equals("") && sRess.getSParentID().equals(sTerm1ParentID))
            { // 与A端相连
                pVo.setIRouteDirection(1); // 正方向
                if (isConn) // 连通
                    this.Connect("317", sTerm1ID, "317", sResId, 2);
                return zTermVo;
            }
            else if (!sRess.getSParentID().equals("") && sRess.getSParentID().equals(sTerm2ParentID))
            { // 与Z端相连
                pVo.setIRouteDirection(-1); // 反方向
                if (isConn) // 连通
                    this.Connect("317", sTerm2ID, "317", sResId, 2);
                return aTermVo;

            }
            if (!sRess.getSRoomID().equals("") && sRess.getSRoomID().equals(aTermVo.getSRoomID()))
            {// 同A端
                pVo.setIRouteDirection(1); // 正方向
                if (isConn) // 连通
                    this.Connect("317", sTerm1ID, "317", sResId, 2);
                return zTermVo;
            }
            else if (!sRess.getSRoomID().equals("") && sRess.getSRoomID().equals(zTermVo.getSRoomID()))
            { // 同Z端
                pVo.setIRouteDirection(-1); // 反方向
                if (isConn) // 连通
                    this.Connect("317", sTerm2ID, "317", sResId, 2);
                return aTermVo;
            }
            // Station matching is the loosest rule and runs only when isPlaceRelevanceFlag is
            // true.
            if (isPlaceRelevanceFlag && !sRess.getSStationID().equals("")
                && sRess.getSStationID().equals(aTermVo.getSStationID()))
            {// 同A局站
                pVo.setIRouteDirection(1); // 正方向
                if (isConn) // 连通
                    this.Connect("317", sTerm1ID, "317", sResId, 2);
                return zTermVo;
            }
            if (isPlaceRelevanceFlag && !sRess.getSStationID().equals("")
                && sRess.getSStationID().equals(zTermVo.getSStationID()))
            { // 同Z局站
                pVo.setIRouteDirection(-1); // 反方向
                if (isConn) // 连通
                    this.Connect("317", sTerm2ID, "317", sResId, 2);
                return aTermVo;
            }

            // 以选择跨设备,类似端口跨设备自动连接

            if (isRecordErroFlag == 1 && isConn)
            {
                // With both flags set, the join is written to the A end anyway and the walk goes
                // on through zTermVo. The route is still marked failed and the message recorded,
                // and direction is not set, so the fiber keeps its earlier value.
                this.Connect("317", sTerm1ID, "317", sResId, 2);

                g_sRouteConnFlag = "0";//标识生成路由失败

                preRoadHead = this.getResNo("731", sVoID);

                g_sErroInfo = g_sErroInfo + "\r\n局向光纤" + preRoadHead + "与之前的端子"
                    + this.getResNo("317", sResId) + "为跨设备且不在同一机房";
                System.out.println("kx:dao 580");
                if (isPlaceRelevanceFlag)
                {
                    g_sErroInfo = g_sErroInfo + "/局站";
                }
                return zTermVo;
            }

            // Without a forced join the fiber itself is returned. A result equal to pVo, rather
            // than one of its terminals, marks the failure.
            g_sRouteConnFlag = "0";//标识生成路由失败

            preRoadHead = this.getResNo("731", sVoID);
            g_sErroInfo = g_sErroInfo + "\r\n局向光纤" + preRoadHead + "与之前的端子"
                + this.getResNo("317", sResId) + "为跨设备且不在同一机房";
            System.out.println("kx:dao 589");
            if (isPlaceRelevanceFlag)
            {
                g_sErroInfo = g_sErroInfo + "/局站";
            }
            return pVo;
        }
    }

    // 光纤连接之后的端子
    // isRecordErroFlag 出错标志;0:不记录错误生成相关关系,1:记录错误生成相关关系
    OptPairRouteVo getNextResByLogicPairVsTerm(OptPairRouteVo pLogicVo, OptPairRouteVo pTermVo, int isRecordErroFlag,
        boolean isConn, boolean isPlaceRelevanceFlag)
    {
        // Mirror of getNextResByTermVsLogicPair for a terminal that follows the fiber, so
        // directions are inverted: meeting the A end gives -1. Returns pTermVo on an exact end
        // match, null when the join comes from a connection or a location, and pTermVo again on an
        // unresolved failure. The result alone does not tell the first case from the last;
        // g_sRouteConnFlag does.
        String preRoadHead = "";

        String sVoID = pLogicVo.getSEptID();//逻辑光纤ID

        OptPairRouteVo aTermVo = pLogicVo.getATermVo();//A端端子
        OptPairRouteVo zTermVo = pLogicVo.getZTermVo();//Z端端子
        String sTerm1ID = aTermVo.getSEptID();
        String sTerm2ID = zTermVo.getSEptID();
        // 端子的父ID
        String sTerm1ParentID = aTermVo.getSParentID();//A端父ID
        String sTerm2ParentID = zTermVo.getSParentID();//Z端父ID

        String sResId = pTermVo.getSEptID();

        if (sTerm1ID.equals(sResId))
        { // 与A端端子相连
            pLogicVo.setIRouteDirection(-1); // 反方向
            return pTermVo;
        }
        else if (sTerm2ID.equals(sResId))
        { // 与Z端端子相连
            pLogicVo.setIRouteDirection(1); // 正方向
            return pTermVo;
        }
        else if (0 == isRecordErroFlag && IsConnect(sTerm1ID, sResId, 2) > 0)
        {
            pLogicVo.setIRouteDirection(-1); // 反方向
            return null;
        }
        else if (0 == isRecordErroFlag && IsConnect(sTerm2ID, sResId, 2) > 0)
        {
            pLogicVo.setIRouteDirection(1); // 正方向
            return null;
        }
        {

            OptPairRouteVo sRess = getParentByTerm(pTermVo, 2);
            if (!sRess.getSParentID().equals("") && sRess.getSParentID().equals(sTerm1ParentID))
            { // 与A端相连
                pLogicVo.setIRouteDirection(-1); // 反方向
                if (isConn) // 连通
                    this.Connect("317", sTerm1ID, "317", sResId, 2);
                return null;
            }
            else if (!sRess.getSParentID().equals("") && sRess.getSParentID().equals(sTerm2ParentID))
            { // 与Z端相连
                pLogicVo.setIRouteDirection(1); // 正方向
                if (isConn) // 连通
                    this.Connect("317", sTerm2ID, "317", sResId, 2);
                return null;
            }

            if (!sRess.getSRoomID().equals("") && sRess.getSRoomID().equals(aTermVo.getSRoomID()))
            { // 同A端
                pLogicVo.setIRouteDirection(-1); // 反方向
                if (isConn) // 连通
                    this.Connect("317", sTerm1ID, "317", sResId, 2);
                return null;
            }
            else if (!sRess.getSRoomID().equals("") && sRess.getSRoomID().equals(zTermVo.getSRoomID()))
            { // 同Z端
                pLogicVo.setIRouteDirection(1); // 正方向
                if (isConn) // 连通
                    this.Connect("317", sTerm2ID, "317", sResId, 2);
                return null;
            }
            if (isPlaceRelevanceFlag && !sRess.getSStationID().equals("")
                && sRess.getSStationID().equals(aTermVo.getSStationID()))
            {// 同A局站
                pLogicVo.setIRouteDirection(-1); // 反方向
                if (isConn) // 连通
                    this.Connect("317", sTerm1ID, "317", sResId, 2);
                return null;
            }
            if (isPlaceRelevanceFlag && !sRess.getSStationID().equals("")
                && sRess.getSStationID().equals(zTermVo.getSStationID()))
            { // 同Z局站
                pLogicVo.setIRouteDirection(1); // 正方向
                if (isConn) // 连通
                    this.Connect("317", sTerm2ID, "317", sResId, 2);
                return null;

            }

            // 以选择跨设备,类似端口跨设备自动连接

            if (isRecordErroFlag == 1 && isConn)
            {
                // The forced join here uses the Z end, whereas the terminal-before-fiber case uses
                // A. Direction is not set in this branch.
                this.Connect("317", sTerm2ID, "317", sResId, 2);

                g_sRouteConnFlag = "0";//标识生成路由失败

                preRoadHead = this.getResNo("731", sVoID);

                // The message takes the terminal number straight from pTermVo instead of a
                // getResNo lookup.
                g_sErroInfo = g_sErroInfo + "\r\n局向光纤" + preRoadHead + "与之后的端子" + pTermVo.getSEptNo()
                    + "为跨设备且不在同一机房";
                if (isPlaceRelevanceFlag)
                {
                    g_sErroInfo = g_sErroInfo + "/局站";
                }
                return null;
            }
            g_sRouteConnFlag = "0";//标识生成路由失败

            preRoadHead = this.getResNo("731", sVoID);

            g_sErroInfo = g_sErroInfo + "\r\n局向光纤" + preRoadHead + "与之后的端子" + pTermVo.getSEptNo()
                + "为跨设备且不在同一机房";
            if (isPlaceRelevanceFlag)
            {
                g_sErroInfo = g_sErroInfo + "/局站";
            }
            return pTermVo;
        }
    }

    /***************************************************************************
     * 两条光纤连接
     * 
     * Input:preVo:当前光纤
     * Input:nextVo:上一条光纤
     * Input:isRecordErroFlag 出错标志;0:不记录错误生成相关关系,1:记录错误生成相关关系
     * 
     * return:上一条光纤另一端的端子；连接失败时返回上一条光纤，端点相同时返回null
     **************************************************************************/
    OptPairRouteVo getNextResByLogicPairVsLogicPair(OptPairRouteVo preVo, OptPairRouteVo nextVo, int isRecordErroFlag,
        boolean isConn, boolean isPlaceRelevanceFlag)
    {

        // The names are crossed: nextVo is the earlier fiber and preVo the current one, and the
        // "sPre..." locals read from nextVo. The result is nextVo's end away from the joint. It is
        // null when the fibers share an endpoint, and nextVo itself when no rule matches.
        String preRoadHead = "";//局向光纤
        String nextPreRoadHead = "";// 局向光纤

        String sPreVoId = nextVo.getSEptID();//上一个逻辑光纤ID
        OptPairRouteVo aTermVo = nextVo.getATermVo();//上一个A端端子
        OptPairRouteVo zTermVo = nextVo.getZTermVo();//上一个Z端端子

        String sPreTerm1Id = aTermVo.getSEptID();//上一个A端端子ID
        String sPreTerm2Id = zTermVo.getSEptID();//上一个Z端端子ID

        String sPreTerm1ParentId = aTermVo.getSParentID();//上一个A端端子父ID
        String sPreTerm2ParentId = zTermVo.getSParentID();//上一个Z端端子父ID

        String sPreTerm1RoomId = aTermVo.getSRoomID();//上一个A端端子机房ID
        String sPreTerm2RoomId = zTermVo.getSRoomID();//上一个Z端端子机房ID

        String sPreTerm1SttId = aTermVo.getSStationID();//上一个A端端子局站ID
        String sPreTerm2SttId = zTermVo.getSStationID();//上一个Z端端子局站ID

        String sNextVoId = preVo.getSEptID();//当前逻辑光纤ID
        OptPairRouteVo nextATermVo = preVo.getATermVo();//当前A端端子
        OptPairRouteVo nextZTermVo = preVo.getZTermVo();//当前Z端端子
        String sNextTerm1Id = nextATermVo.getSEptID();//当前A端端子ID
        String sNextTerm2Id = nextZTermVo.getSEptID();//当前Z端端子ID

        // A shared terminal ID is rejected before any other test. So an exact-ID join, which is
        // accepted for terminals, never succeeds between two fibers.
        if (sPreTerm1Id.equals(sNextTerm1Id) || sPreTerm1Id.equals(sNextTerm2Id) || sPreTerm2Id.equals(sNextTerm1Id)
            || sPreTerm2Id.equals(sNextTerm2Id))
        {
            g_sRouteConnFlag = "0";//标识生成路由失败
            g_sErroInfo = g_sErroInfo + "\r\n两条局向光纤存在相同的端点:"
                + this.getResNo("731", sPreVoId) + "<->"
                + this.getResNo("731", sNextVoId);

            return null;

        }

        /*******************************************/
        // 0不记录错误生成相关关系
        if (0 == isRecordErroFlag)
        {
            // Stored connections are tried in the order A-A, A-Z, Z-A, Z-Z, earlier fiber first.
            // These branches set both directions but never call Connect, since the link already
            // exists.
            if (IsConnect(sPreTerm1Id, sNextTerm1Id, 2) > 0)
            {
                preVo.setIRouteDirection(-1); // 反方向
                nextVo.setIRouteDirection(1); // 正方向
                return zTermVo;
            }

            if (IsConnect(sPreTerm1Id, sNextTerm2Id, 2) > 0)
            {
                preVo.setIRouteDirection(1); // 正方向
                nextVo.setIRouteDirection(1); // 正方向
                return zTermVo;
            }

            if (IsConnect(sPreTerm2Id, sNextTerm1Id, 2) > 0)
            {
                preVo.setIRouteDirection(-1); // 反方向
                nextVo.setIRouteDirection(-1); // 反方向
                return aTermVo;
            }

            if (IsConnect(sPreTerm2Id, sNextTerm2Id, 2) > 0)
            {
                preVo.setIRouteDirection(1); // 正方向
                nextVo.setIRouteDirection(-1); // 反方向
                return aTermVo;
            }
        }
        /*****************************************/

        String sNextTerm1ParentId = nextATermVo.getSParentID();
        String sNextTerm2ParentId = nextZTermVo.getSParentID();

        // 连接父ID
        if (!sPreTerm2ParentId.equals("") && sPreTerm2ParentId.equals(sNextTerm1ParentId))
        { // 与下一条A端相连
            // The parent, room and station tests try pairs in a different order from the
            // connection check: earlier Z to current A, Z-Z, A-A, then A-Z. When several pairs
            // match, this order decides the directions.
            nextVo.setIRouteDirection(-1); // 反方向
            preVo.setIRouteDirection(-1); // 反方向
            if (isConn) // 连通
            {
                this.Connect("317", sPreTerm2Id, "317", sNextTerm1Id, 2);
            }
            return aTermVo;
        }
        else if (!sPreTerm2ParentId.equals("") && sPreTerm2ParentId.equals(sNextTerm2ParentId))
        { // 与下一条Z端相连
            preVo.setIRouteDirection(1); // 正方向
            nextVo.setIRouteDirection(-1); // 反方向
            if (isConn) // 连通
            {
                this.Connect("317", sPreTerm2Id, "317", sNextTerm2Id, 2);
            }
            return aTermVo;
        }
        else if (!sPreTerm1ParentId.equals("") && sPreTerm1ParentId.equals(sNextTerm1ParentId))
        { // 与下一条A端相连

            nextVo.setIRouteDirection(1); // 正方向
            preVo.setIRouteDirection(-1); // 反方向

            if (isConn) // 连通
            {
                this.Connect("317", sPreTerm1Id, "317", sNextTerm1Id, 2);
            }
            return zTermVo;
        }
        else if (!sPreTerm1ParentId.equals("") && sPreTerm1ParentId.equals(sNextTerm2ParentId))
        { // 与下一条Z端相连
            nextVo.setIRouteDirection(1); // 正方向
            preVo.setIRouteDirection(1); // 正方向

            if (isConn) // 连通
            {
                this.Connect("317", sPreTerm1Id, "317", sNextTerm2Id, 2);
            }
            return zTermVo;
        }

        /************************************************************************/
        // 机房ｉｄ
        String sNextTerm1RoomId = nextATermVo.getSRoomID();
        String sNextTerm2RoomId = nextZTermVo.getSRoomID();
        if (!sPreTerm2RoomId.equals("") && sPreTerm2RoomId.equals(sNextTerm1RoomId))
        { // 与下一条A端相连
            // Example: the earlier fiber's Z end and the current fiber's A end share a room. Both
            // fibers get -1, Connect links sPreTerm2Id to sNextTerm1Id, and aTermVo, the earlier
            // fiber's A end, is returned.
            nextVo.setIRouteDirection(-1); // 反方向
            preVo.setIRouteDirection(-1); // 反方向
            if (isConn) // 连通
            {
                this.Connect("317", sPreTerm2Id, "317", sNextTerm1Id, 2);
            }
            return aTermVo;
        }
        else if (!sPreTerm2RoomId.equals("") && sPreTerm2RoomId.equals(sNextTerm2RoomId))
        { // 与下一条Z端相连
            preVo.setIRouteDirection(1); // 正方向
            nextVo.setIRouteDirection(-1); // 反方向
            if (isConn) // 连通
            {
                this.Connect("317", sPreTerm2Id, "317", sNextTerm2Id, 2);
            }
            return aTermVo;
        }
        else if (!sPreTerm1RoomId.equals("") && sPreTerm1RoomId.equals(sNextTerm1RoomId))
        { // 与下一条A端相连
            nextVo.setIRouteDirection(1); // 正方向
            preVo.setIRouteDirection(-1); // 反方向

            if (isConn) // 连通
            {
                this.Connect("317", sPreTerm1Id, "317", sNextTerm1Id, 2);
            }
            return zTermVo;
        }
        else if (!sPreTerm1RoomId.equals("") && sPreTerm1RoomId.equals(sNextTerm2RoomId))
        { // 与下一条Z端相连
            nextVo.setIRouteDirection(1); // 正方向
            preVo.setIRouteDirection(1); // 正方向
            if (isConn) // 连通
            {
                this.Connect("317", sPreTerm1Id, "317", sNextTerm2Id, 2);
            }
            return zTermVo;
        }

        /********************************************************/
        // 局站
        String sNextTerm1SttId = nextATermVo.getSStationID();
        String sNextTerm2SttId = nextZTermVo.getSStationID();
        // Station pairs are considered only when isPlaceRelevanceFlag is true.
        if (isPlaceRelevanceFlag && !sPreTerm2SttId.equals("") && sPreTerm2SttId.equals(sNextTerm1SttId))
        { // 与下一条A端相连
            nextVo.setIRouteDirection(-1); // 反方向
            preVo.setIRouteDirection(-1); // 反方向
            if (isConn) // 连通
            {
                this.Connect("317", sPreTerm2Id, "317", sNextTerm1Id, 2);
            }
            return aTermVo;
        }
        else if (isPlaceRelevanceFlag && !sPreTerm2SttId.equals("") && sPreTerm2SttId.equals(sNextTerm2SttId))
        { // 与下一条Z端相连
            preVo.setIRouteDirection(1); // 正方向
            nextVo.setIRouteDirection(-1); // 反方向
            if (isConn) // 连通
            {
                this.Connect("317", sPreTerm2Id, "317", sNextTerm2Id, 2);
            }
            return aTermVo;
        }
        else if (isPlaceRelevanceFlag && !sPreTerm1SttId.equals("") && sPreTerm1SttId.equals(sNextTerm1SttId))
        { // 与下一条A端相连
            nextVo.setIRouteDirection(1); // 正方向
            preVo.setIRouteDirection(-1); // 反方向
            if (isConn) // 连通
            {
                this.Connect("317", sPreTerm1Id, "317", sNextTerm1Id, 2);
            }
            return zTermVo;
        }
        else if (isPlaceRelevanceFlag && !sPreTerm1SttId.equals("") && sPreTerm1SttId.equals(sNextTerm2SttId))
        { // 与下一条Z端相连
            nextVo.setIRouteDirection(1); // 正方向
            preVo.setIRouteDirection(1); // 正方向
            if (isConn) // 连通
            {
                this.Connect("317", sPreTerm1Id, "317", sNextTerm2Id, 2);
            }
            return zTermVo;
        }

        if (isRecordErroFlag == 1 && isConn)
        {
            // The forced join always pairs the earlier fiber's Z end with the current fiber's A
            // end and returns aTermVo. Both directions stay unchanged while the route is still
            // marked failed.
            this.Connect("317", sPreTerm2Id, "317", sNextTerm1Id, 2);

            g_sRouteConnFlag = "0";//标识生成路由失败

            // preRoadHead names the current fiber and nextPreRoadHead the earlier one, following
            // the crossed parameter names.
            preRoadHead = this.getResNo("731", sNextVoId);
            nextPreRoadHead = this.getResNo("731", sPreVoId);
            g_sErroInfo = g_sErroInfo + "\r\n局向光纤" + preRoadHead + "与之后的局向光纤" + nextPreRoadHead + "为跨设备且不在同一机房";

            if (isPlaceRelevanceFlag)
            {
                g_sErroInfo = g_sErroInfo + "/局站";
            }
            return aTermVo;
        }

        g_sRouteConnFlag = "0";//标识生成路由失败
        preRoadHead = this.getResNo("731", sNextVoId);
        nextPreRoadHead = this.getResNo("731", sPreVoId);
        g_sErroInfo = g_sErroInfo + "\r\n局向光纤" + preRoadHead + "与之后的局向光纤" + nextPreRoadHead + "为跨设备且不在同一机房";

        if (isPlaceRelevanceFlag)
        {
            g_sErroInfo = g_sErroInfo + "/局站";
        }
        return nextVo; // 连接失败
    }

    // 端口与之后的局向光纤的连接关系
    // pResVo :在pVo之前的端口
    // pVo :当前光纤
    // isRecordErroFlag:0时先检查端子是否已连接
    OptPairRouteVo getNextResByPortVsLogicPair(OptPairRouteVo pResVo, OptPairRouteVo pVo, int isRecordErroFlag,
        boolean isConn, boolean isPlaceRelevanceFlag)
    {
        // 该逻辑光纤
        String sVoID = pVo.getSEptID();//逻辑光纤ID
        // In the port variant the port is first mapped to a terminal with getParentByPort, and
        // only that terminal's room is compared. The parent and station rules are not applied, and
        // isPlaceRelevanceFlag is not read.
        OptPairRouteVo t1 = pVo.getATermVo();// A端真实端子
        OptPairRouteVo t2 = pVo.getZTermVo();// Z端真实端子
        // 从光纤找到相应端子
        String sTerm1ID = t1.getSEptID();// 逻辑端子A
        String sTerm2ID = t2.getSEptID();// 逻辑端子Z

        int iEptTypeId = pResVo.getIEptTypeID();// 之前的传递端口类型ID
        String sResId = pResVo.getSEptID();// 之前的传递端口ID

        OptPairRouteVo preTermVo = this.getParentByPort(pResVo);
        if (0 == isRecordErroFlag && IsConnect(sTerm1ID, sResId, 2) > 0)
        {
            pVo.setIRouteDirection(1); // 正方向
            return t2;
        }
        else if (0 == isRecordErroFlag && IsConnect(sTerm2ID, sResId, 2) > 0)
        {
            pVo.setIRouteDirection(-1); // 反方向
            return t1;
        }
        else
        {
            // Connect records the port's own type ID for the second end instead of the fixed
            // "317".
            if (!t1.getSRoomID().equals("") && t1.getSRoomID().equals(preTermVo.getSRoomID()))
            {// 局部网络，同A端相连
                pVo.setIRouteDirection(1); // 正方向
                if (isConn) // 连通
                {
                    // 记录当前t1 到前一端口的关系
                    this.Connect("317", sTerm1ID, iEptTypeId + "", sResId, 2);
                }
                return t2;
            }
            else if (!t2.getSRoomID().equals("") && t2.getSRoomID().equals(preTermVo.getSRoomID()))
            { // 同Z端相连
                pVo.setIRouteDirection(-1); // 反方向
                if (isConn) // 连通
                {
                    // 记录当前t2 到前一端口的关系
                    this.Connect("317", sTerm2ID, iEptTypeId + "", sResId, 2);
                }
                return t1;
            }

            // On failure this only appends the message, naming the port's terminal number.
            // g_sRouteConnFlag is not changed, and no forced join is made even when
            // isRecordErroFlag is 1. The caller sees the failure by getting pVo back.
            String sPreTermNo = preTermVo.getSEptNo();
            g_sErroInfo = g_sErroInfo + "\r\n" + sPreTermNo + "与之后的局向光纤" + getResNo("731", sVoID)
                + "为跨设备且不在同一机房";

            return pVo;
        }
    }
}
