package com.talletia.resmaster.rim.dao.daoimpl.oracle.resAssign;

import com.talletia.resmaster.rim.dao.exception.DAOException;
import com.talletia.resmaster.rim.dao.factory.OracleDAOFactory;
import com.talletia.resmaster.rim.dao.factory.RIMDAOFactory;
import com.talletia.resmaster.rim.dao.intf.resAssign.AssignLineDAO;
import com.talletia.resmaster.rim.dao.intf.resAssign.AssignPubDAO;
import com.talletia.resmaster.rim.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.rim.resAssign.vo.VOCutAssignToHis;
import com.talletia.resmaster.rim.resAssign.vo.VOcreateRouteByEndLine;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

public class OraAssignLineImpl extends OracleDAOFactory implements AssignLineDAO
{
    /**
     * change the route of a line inside the caller's transaction: records the access on the
     * new link, for an adjustment ("3") compares the new route with the archived one,
     * then writes the change to history.
     * @param con
     *       connection
     * @param preSql
     *       preparedStatement
     * @param rs
     *       resultSet
     * @param ppList
     *       collection，set of changed portId pair
     * @param instAccessId
     *       access id to change
     * @param archAccessId
     *       access id of the archived route
     * @param accessType
     *       "1" or "3"; any other value throws DAOException
     * @param assignState
     *       new assign state
     * @param operList
     *       operation_id
     * @param resFlowId
     *       link id of the new route
     * @param retInfo
     *       ReturnInfoVO
     * @return
     *   link id of the new route
     */
    public String chgLineRouteNoCommit(Connection con,
            PreparedStatement preSql, ResultSet rs, Collection ppList,
            String instAccessId, String archAccessId, String accessType,
            String assignState, String operList, String resFlowId,
            ReturnInfoVO retInfo)
    {
        Connection conn = null;
        PreparedStatement ps = null;
        PreparedStatement ps_tmp = null;
        ResultSet rs_tmp = null;
        String vsOldRimuDBNheader = "";
        String vsNewRimuDBNheader = resFlowId;
        String vsArcRimuDBNheader = "";
        ArrayList alSpool = null;
        // This default is kept when instAccessId has no live access row of type "3", and it is
        // then what the history record gets as the old state.
        String oldMntStateId = "160001";
        ArrayList tagList[] = null;
        boolean canBeChange = true;

        // 校验accessType是否正确
        if (accessType.compareTo("1") == 0)
        {
            // canBeChange is passed on to releaseAssignToHis: true for a plain change ("1"), false
            // for an adjustment ("3").
            canBeChange = true;
        }
        else if (accessType.compareTo("3") == 0)
        {
            // 调线: 察看是否产生了新路由，并将旧的标记为失效
            canBeChange = false;
        }
        else
        {
            // This throw sits outside the try, so an unknown action reaches the caller as a
            // DAOException, while every later failure is reported only through retInfo.
            throw new DAOException("未知操作动作，无法更线、改线");
        }
        try
        {
            conn = createConnection();
            AssignPubDAO aflow = RIMDAOFactory.getDAOFactory(1).getAssignPubDAO();
            String sql = "select a.link_id, a.mnt_state_id from asn_access a "
                    + "where a.access_id = ? and a.access_type = ? "
                    + "and a.delete_state = '0' ";
            // 查询资源链路信息
            ps = conn.prepareStatement(sql);
            ps.setString(1, instAccessId);
            // The lookup always uses access type "3", whatever accessType is. The parameter only
            // decides whether the archived route is compared.
            ps.setString(2, "3");
            rs_tmp = ps.executeQuery();
            if (rs_tmp.next())
            {
                vsOldRimuDBNheader = rs_tmp.getString("link_id");
                oldMntStateId = rs_tmp.getString("mnt_state_id");
            }

            // The handles are set to null after cleanUp so that the finally block does not close
            // them a second time.
            cleanUp(null, null, ps, rs_tmp);
            rs_tmp = null;
            ps = null;

            // The new access is written through the caller's connection con, while the reads above
            // use this method's own conn. Nothing here commits, so the writes stay inside the
            // caller's transaction.
            insertAsnAccess(con, preSql, rs, instAccessId, ppList, operList,
                    resFlowId, retInfo);
            // insertAsnAccess reports failure through retInfo instead of throwing. This check
            // turns that into the common error path, so the history step is skipped.
            if (retInfo.getIReturnFlag() == -1)
            {
                throw new DAOException(retInfo.getRtnMessage());
            }
            if (accessType.compareTo("3") == 0)
            {
                // 调线
                ps = conn.prepareStatement(sql);
                ps.setString(1, archAccessId);
                ps.setString(2, "3");
                rs_tmp = ps.executeQuery();
                if (rs_tmp.next())
                {
                    vsArcRimuDBNheader = rs_tmp.getString("link_id");
                }
                cleanUp(null, null, ps, rs_tmp);
                ps = null;
                rs_tmp = null;
                tagList = aflow.cmpNewOldResLink(con, preSql, rs,
                        vsNewRimuDBNheader, vsArcRimuDBNheader, retInfo);
                if (retInfo.getIReturnFlag() == -1)
                {
                    throw new DAOException(retInfo.getRtnMessage());
                }

                // cmpNewOldResLink must return at least three lists, and the third must hold a
                // flag string. Otherwise the resulting runtime exception ends up in the generic
                // catch below.
                String tagFlag = (String) tagList[2].get(0);
                alSpool = (ArrayList) tagList[0];
                // 更新掉旧一说，有没是否有共用节点需要更新为失效
                sql = "update asn_access a set a.mnt_state_id = ?, "
                        + "a.modiry_date = sysdate "
                        + "where a.access_id = ? and a.link_id = ? "
                        + "and a.delete_state = '0' ";
                // 如果旧路由存在, 需要置为失效/被废止
                if (tagFlag.compareTo("1") == 0)
                {
                    ps_tmp = con.prepareStatement(sql);
                    ps_tmp.setString(1, "160006");
                    ps_tmp.setString(2, instAccessId);
                    ps_tmp.setString(3, vsNewRimuDBNheader);
                    ps_tmp.executeUpdate();
                    cleanUp(null, null, ps_tmp, rs);
                    preSql = null;
                    rs = null;
                }
            }

            VOCutAssignToHis assignToHis = new VOCutAssignToHis();
            assignToHis.setAccessId(instAccessId);
            assignToHis.setOldAccessId(archAccessId);
            assignToHis.setActType(accessType);
            assignToHis.setNewLinkId(vsNewRimuDBNheader);
            assignToHis.setOldLinkId(vsOldRimuDBNheader);
            assignToHis.setArchiveLinkId(vsArcRimuDBNheader);
            assignToHis.setNewState(assignState);
            assignToHis.setStaffId(operList);
            assignToHis.setOldMntStateId(oldMntStateId);
            assignToHis.setPortList((ArrayList) ppList);

            // 记录板子资源
            aflow.releaseAssignToHis(con, preSql, rs, assignToHis, "", "3",
                    canBeChange, tagList, retInfo);
            // On any failure the method still returns resFlowId. Callers must check
            // retInfo.getIReturnFlag() rather than the return value.
            if (retInfo.getIReturnFlag() == -1)
            {
                throw new DAOException(retInfo.getRtnMessage());
            }
        }
        catch (DAOException e)
        {
            retInfo.setIReturnFlag(-1);
            retInfo.setRtnMessage("chgLineRouteNoCommit error:"
                    + e.getMessage());
            e.printStackTrace();
        }
        catch (SQLException e)
        {
            retInfo.setIReturnFlag(-1);
            retInfo.setRtnMessage("chgLineRouteNoCommit error:"
                    + e.getMessage());
            e.printStackTrace();
        }
        catch (Exception e)
        {
            retInfo.setIReturnFlag(-1);
            retInfo.setRtnMessage("chgLineRouteNoCommit error:"
                    + e.getMessage());
            e.printStackTrace();
        }
        finally
        {
            // Only the connection created here is closed. The caller's con, preSql and rs are left
            // to the caller.
            cleanUp(conn, null, ps, rs_tmp);
        }
        return vsNewRimuDBNheader;
    }

    /**
     * change the route of a line: inserts the new route into asn_res_link and asn_access,
     * for an adjustment ("3") compares it with the archived route, then writes the change to history.
     * @param listPp
     *   Collection of VOcreateRouteByEndLine of the new route
     * @param archNewLine
     *   access id to change
     * @param archOldLine
     *   access id of the archived route
     * @param actType
     *   "1" or "3"; any other value throws DAOException
     * @param assignState
     *   new assign state
     * @param operList
     *   operation Id
     * @param retInfo
     *   ReturnInfoVO
     * @return
     *   link id of the new route
     */
    public String chgLineRoute(Collection listPp, String archNewLine,
            String archOldLine, String actType, String assignState,
            String operList, ReturnInfoVO retInfo)
    {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn_tmp = null;
        PreparedStatement ps_tmp = null;
        ResultSet rs_tmp = null;
        String vsOldRimuDBNheader = "";
        String vsNewRimuDBNheader = "";
        String vsArcRimuDBNheader = "";
        ArrayList alSpool = null;
        String oldMntStateId = "";
        ArrayList tagList[] = null;
        boolean canBeChange = true;

        // 校验accessType是否正确
        if (actType.compareTo("1") == 0)
        {
            canBeChange = true;
        }
        else if (actType.compareTo("3") == 0)
        {
            // 调线: 察看是否产生了新路由，并将旧的标记为失效
            canBeChange = false;
        }
        else
        {
            // Thrown before the try, so an unknown actType propagates to the caller. Errors after
            // this point are reported through retInfo instead.
            throw new DAOException("未知操作动作，无法更线、改线");
        }

        // 提交SQL
        try
        {
            conn = createConnection();
            // Two connections are used: conn_tmp for the lookups of the current and archived
            // routes, and conn for the inserts and updates. The finally block closes both.
            conn_tmp = createConnection();
            AssignPubDAO aflow = RIMDAOFactory.getDAOFactory(1).getAssignPubDAO();

            String sql = "select a.link_id, a.mnt_state_id from asn_access a "
                    + "where a.access_id = ? and a.access_type = ? "
                    + "and a.delete_state = '0' ";
            // 查询资源链路信息
            ps = conn_tmp.prepareStatement(sql);
            ps.setString(1, archNewLine);
            ps.setString(2, "3");
            rs = ps.executeQuery();
            if (rs.next())
            {
                vsOldRimuDBNheader = rs.getString("link_id");
                oldMntStateId = rs.getString("mnt_state_id");
            }
            // insertResLink clears listPp and refills it with related links. After this call the
            // list no longer holds the route that was passed in.
            vsNewRimuDBNheader = insertResLink(conn, ps_tmp, rs_tmp, archNewLine,
                    listPp, operList, retInfo);
            // insertResLink signals failure through retInfo. The method then returns an empty or
            // partly written link id, so this check stops before the history step.
            if (retInfo.getIReturnFlag() == -1)
            {
                throw new DAOException(retInfo.getRtnMessage());
            }
            // 如果为调线,掐断旧链路
            if (actType.compareTo("3") == 0)
            {
                ps = conn_tmp.prepareStatement(sql);
                ps.setString(1, archOldLine);
                ps.setString(2, "3");
                rs = ps.executeQuery();
                if (rs.next())
                {
                    vsArcRimuDBNheader = rs.getString("link_id");
                }
                // Compares the freshly inserted route with the archived one, looked up by
                // archOldLine. If archOldLine has no live row, the archived link id stays "".
                tagList = aflow.cmpNewOldResLink(conn, ps_tmp, rs_tmp, vsNewRimuDBNheader,
                        vsArcRimuDBNheader, retInfo);
                if (retInfo.getIReturnFlag() == -1)
                {
                    throw new DAOException(retInfo.getRtnMessage());
                }
                // cmpNewOldResLink must return at least three lists, and the third must start with
                // a flag string. Only DAOException and SQLException are caught here, so any other
                // runtime error propagates after the finally block runs.
                String tagFlag = (String) tagList[2].get(0);
                alSpool = (ArrayList) tagList[0];
                // 更新掉旧一说，有没是否有共用节点需要更新为失效
                sql = "update asn_access a set a.mnt_state_id = ?, "
                        + "a.modiry_date = sysdate "
                        + "where a.access_id = ? and a.link_id = ? "
                        + "and a.delete_state = '0' ";
                // 如果旧路由存在, 需要置为失效/被废止
                if (tagFlag.compareTo("1") == 0)
                {
                    ps_tmp = conn.prepareStatement(sql);
                    ps_tmp.setString(1, "160006"); // 失效/被废止
                    ps_tmp.setString(2, archNewLine);
                    ps_tmp.setString(3, vsNewRimuDBNheader);
                    ps_tmp.executeUpdate();
                }
            }

            // 流水记录
            // 记录断路前的地址
            VOCutAssignToHis assignToHis = new VOCutAssignToHis();
            assignToHis.setAccessId(archNewLine);
            assignToHis.setOldAccessId(archOldLine);
            assignToHis.setActType(actType);
            assignToHis.setNewLinkId(vsNewRimuDBNheader);
            assignToHis.setOldLinkId(vsOldRimuDBNheader);
            assignToHis.setArchiveLinkId(vsArcRimuDBNheader);
            assignToHis.setNewState(assignState);
            assignToHis.setStaffId(operList);
            assignToHis.setOldMntStateId(oldMntStateId);
            // 记录板子资源
            aflow.releaseAssignToHis(conn, ps_tmp, rs_tmp, assignToHis, "",
                    "3", canBeChange, tagList, retInfo);
            if (retInfo.getIReturnFlag() == -1)
            {
                throw new DAOException(retInfo.getRtnMessage());
            }
        }
        catch (DAOException e)
        {
            retInfo.setIReturnFlag(-1);
            retInfo.setRtnMessage("chgProdRelaRoute error:" + e.getMessage());
            e.printStackTrace();
        }
        catch (SQLException e)
        {
            retInfo.setIReturnFlag(-1);
            retInfo.setRtnMessage("chgProdRelaRoute error:" + e.getMessage());
            e.printStackTrace();
        }
        finally
        {
            cleanUp(conn, null, ps_tmp, rs_tmp);
            cleanUp(conn_tmp, null, ps, rs);
        }
        return vsNewRimuDBNheader;
    }

    /**
     * insert resource link for flow
     */
    public String insertResLinkForFlow(Connection connPool,
            PreparedStatement ps, ResultSet rs, String flowId,
            Collection listPP, String operId, ReturnInfoVO returnVO)
    {
        // 断路ID标号(rim用表)
        String link_id = "";
        // A null or empty list is rejected before the try, so this DAOException reaches the caller
        // instead of being reported in returnVO.
        if (listPP == null)
        {
            throw new DAOException(getRimErrorDesc("RIM_0002"));
        }
        if (listPP.isEmpty())
        {
            throw new DAOException(getRimErrorDesc("RIM_0002"));
        }
        String sql = "insert into asn_res_link(link_id,seq,layer,res_type_id,"
                + "res_id,parent_res_type_id, parent_res_id,link_type_id,"
                + "delete_state,is_conjunction, modify_op, modiry_date) "
                + "values(?,?,?,?,?,?,?,?,?,?,?,sysdate) ";
        VOcreateRouteByEndLine rtv = null;
        try
        {
            // 取流水
            link_id = getSEQ("seq_asn_res_link_link_id");
            // seq numbers the rows 1..n in list order within the new link and is stored as a
            // string. For example, a route of three elements gets seq "1", "2" and "3".
            int seqId = Integer.parseInt("1");
            for (int j = 0; j < listPP.size(); j++)
            {
                // listPP must be an ArrayList. Any other Collection causes a ClassCastException,
                // which is not caught here.
                VOcreateRouteByEndLine route = (VOcreateRouteByEndLine) ((ArrayList) listPP).get(j);
                // 如果为中换直列,则必须直断

                if (route.getPARENT_RES_TYPE_ID().compareTo("803") == 0)
                {
                    if (route.getIS_CONJUNCTION().compareTo("0") == 0)
                    {
                        route.setIS_CONJUNCTION("1");
                    }
                }
                //查找LINE
                if (route.getPARENT_RES_TYPE_ID().compareTo("302") == 0)
                {
                    // If several elements have parent type "302", the last one in list order is
                    // the one used for the update below.
                    rtv = route;
                }
                // The caller's VOs are changed in place: after the call each one carries the new
                // link id and link type "30".
                route.setLINK_ID(link_id);
                route.setLINK_TYPE_ID("30");

                // 链路
                ps = connPool.prepareStatement(sql);
                ps.setString(1, link_id);
                ps.setString(2, String.valueOf(seqId++));
                ps.setString(3, route.getLAYER());
                ps.setString(4, route.getRES_TYPE_ID());
                ps.setString(5, route.getRES_ID());
                ps.setString(6, route.getPARENT_RES_TYPE_ID());
                ps.setString(7, route.getPARENT_RES_ID());
                ps.setString(8, route.getLINK_TYPE_ID());
                // 是否删除
                ps.setString(9, "0");
                ps.setString(10, route.getIS_CONJUNCTION());
                ps.setString(11, operId);
                ps.executeUpdate();

                cleanUp(null, null, ps, rs);
                ps = null;
                rs = null;
            }

            // 第二次遍历，更新部分断路数据
            if (rtv != null)
            {
                // For each link recorded for order flowId with access type '2', this selects the
                // row at that link's highest live layer, provided its parent type is '302'.
                String selfAsnCdsql = "select b.link_id, "
                        + "b.is_conjunction from asn_res_chg_detail a, "
                        + "asn_res_link b where a.order_id = ? "
                        + "and a.access_type = ? and a.delete_state = '0' and "
                        + "a.link_id = b.link_id and "
                        + "b.layer = (select max(c.layer) from asn_res_link c where c.link_id = b.link_id "
                        + "and c.delete_state = '0') and b.parent_res_type_id = '302' "
                        + "and b.delete_state = '0' ";

                ps = connPool.prepareStatement(selfAsnCdsql);
                ps.setString(1, flowId);
                ps.setString(2, "2");
                rs = ps.executeQuery();
                // 需要更新的line断在3点
                String oldLineId = "";
                // Only the first matching row is updated. Any further rows from the query are
                // ignored.
                if (rs.next())
                {
                    oldLineId = rs.getString("link_id");
                    if (rs.getString("is_conjunction").compareTo("2") == 0)
                    {
                        throw new DAOException("横直列存在预连接，不能先"
                                + "对线路进行修改，请先修改设备号");
                    }

                    ps = connPool
                            .prepareStatement("update asn_res_link a set a.res_type_id = ?, "
                                    + "a.res_id = ? , a.parent_res_type_id = ?, "
                                    + "a.parent_res_id = ?, a.modify_op = ?, a.modiry_date = sysdate "
                                    + "where a.link_id = ? and a.layer = '3' "
                                    + "and a.delete_state = '0' ");
                    ps.setString(1, rtv.getRES_TYPE_ID());
                    ps.setString(2, rtv.getRES_ID());
                    ps.setString(3, rtv.getPARENT_RES_TYPE_ID());
                    ps.setString(4, rtv.getPARENT_RES_ID());
                    ps.setString(5, operId);
                    ps.setString(6, oldLineId);
                    ps.executeUpdate();
                }
                cleanUp(null, null, ps, rs);
                ps = null;
                rs = null;
            }
        }
        catch (DAOException e)
        {
            returnVO.setIReturnFlag(-1);
            returnVO.setRtnMessage("insertResLink error:" + e.getMessage());
            e.printStackTrace();
        }
        catch (SQLException e)
        {
            returnVO.setIReturnFlag(-1);
            returnVO.setRtnMessage("insertResLink error:" + e.getMessage());
            e.printStackTrace();
        }
        return link_id;
    }


    /**
     * insert resource link
     * insert asn_res_link
     *        asn_access
     *        and update the layer 3 line of the related links in asn_res_link
     * @param connPool
     *            数据库链接
     * @param ps
     *            sql语句
     * @param rs
     *            结果集
     * @param onTaskId
     *            access id
     * @param listPP
     *            Collection of VOcreateRouteByEndLine; refilled with the related links
     * @param operId
     *              操作事件
     * @return
     *   new link id
     */
    public String insertResLink(Connection connPool,
            PreparedStatement ps, ResultSet rs, String onTaskId,
            Collection listPP, String operId, ReturnInfoVO returnVO)
    {
        // 断路ID标号(rim用表)
        String link_id = "";
        if (listPP == null)
        {
            throw new DAOException(getRimErrorDesc("RIM_0002"));
        }
        if (listPP.isEmpty())
        {
            throw new DAOException(getRimErrorDesc("RIM_0002"));
        }
        String sql = "insert into asn_res_link(link_id,seq,layer,res_type_id,"
                + "res_id,parent_res_type_id, parent_res_id,link_type_id,"
                + "delete_state,is_conjunction, modify_op, modiry_date) "
                + "values(?,?,?,?,?,?,?,?,?,?,?,sysdate) ";
        // 下电路
        String sqlSub = "insert into asn_access(access_id,link_id,"
                + "access_type,opr_state_id, mnt_state_id, delete_state, "
                + "modify_op, modiry_date) values(?,?,?,?,?,?,?,sysdate) ";
        VOcreateRouteByEndLine rtv = null;
        try
        {
            // 取流水
            link_id = getSEQ("seq_asn_res_link_link_id");
            // seq starts at 1 and is increased once per element, so row order in asn_res_link
            // follows the order of listPP.
            int seqId = Integer.parseInt("1");
            for (int j = 0; j < listPP.size(); j++)
            {
                // listPP must be an ArrayList. A ClassCastException here is not caught by the
                // handlers below.
                VOcreateRouteByEndLine route = (VOcreateRouteByEndLine) ((ArrayList) listPP).get(j);
                // 如果为中换直列,则必须直断

                if (route.getPARENT_RES_TYPE_ID().compareTo("803") == 0)
                {
                    if (route.getIS_CONJUNCTION().compareTo("0") == 0)
                    {
                        route.setIS_CONJUNCTION("1");
                    }
                }
                //查找LINE
                if (route.getPARENT_RES_TYPE_ID().compareTo("302") == 0)
                {
                    // The last element whose parent type is "302" wins. Its resource is later
                    // written into the layer-3 row of every related link.
                    rtv = route;
                }
                // The input VOs are changed in place with the new link id and link type "30".
                route.setLINK_ID(link_id);
                route.setLINK_TYPE_ID("30");

                // 链路
                ps = connPool.prepareStatement(sql);
                ps.setString(1, link_id);
                ps.setString(2, String.valueOf(seqId++));
                ps.setString(3, route.getLAYER());
                ps.setString(4, route.getRES_TYPE_ID());
                ps.setString(5, route.getRES_ID());
                ps.setString(6, route.getPARENT_RES_TYPE_ID());
                ps.setString(7, route.getPARENT_RES_ID());
                ps.setString(8, route.getLINK_TYPE_ID());
                // 是否删除
                ps.setString(9, "0");
                ps.setString(10, route.getIS_CONJUNCTION());
                ps.setString(11, operId);
                ps.executeUpdate();
                cleanUp(null, null, ps, rs);
                ps = null;
                rs = null;
            }
            // 下电路
            ps = connPool.prepareStatement(sqlSub);
            ps.setString(1, onTaskId);
            ps.setString(2, link_id);
            ps.setString(3, "3");
            ps.setString(4, "170002");
            ps.setString(5, "160004");
            ps.setString(6, "0");
            ps.setString(7, operId);
            ps.executeUpdate();
            cleanUp(null, null, ps, rs);
            ps = null;
            rs = null;

            // 第二次遍历，更新部分断路数据
            if (rtv != null)
            {
                // This selects rows with is_conjunction '1' from the links of type-'2' accesses
                // that share a link with any live access of onTaskId.
                String selfAsnCdsql = "select b.layer, b.is_conjunction, "
                        + "b.link_type_id, b.res_id,b.res_type_id, "
                        + "b.parent_res_id, b.parent_res_type_id, b.is_conjunction,b.link_id "
                        + "from asn_access a, asn_res_link b "
                        + "where a.access_id in (select distinct d.access_id from asn_access c,asn_access d "
                        + "where c.access_id = ? and c.access_type='3' and c.link_id = d.link_id and c.delete_state='0' and d.delete_state='0') and a.access_type = ? "
                        + " and b.is_conjunction='1' and a.delete_state = '0' and a.link_id = b.link_id "
                        + "and b.delete_state = '0' ";

                ps = connPool.prepareStatement(selfAsnCdsql);
                ps.setString(1, onTaskId);
                ps.setString(2, "2");
                rs = ps.executeQuery();

                // the caller's list is refilled with the related links
                listPP.clear();

                // 需要更新的line断在3点
                String oldLineId = "";
                // Every selected row is added to listPP. Only rows at layer "3" cause an update,
                // and there can be one update per matching row.
                while (rs.next())
                {
                    VOcreateRouteByEndLine route = new VOcreateRouteByEndLine();
                    route.setRES_TYPE_ID(rs.getString("res_type_id"));
                    route.setRES_ID(rs.getString("res_id"));
                    route.setPARENT_RES_TYPE_ID(rs
                            .getString("parent_res_type_id"));
                    route.setPARENT_RES_ID(rs.getString("parent_res_id"));
                    route.setIS_CONJUNCTION(rs.getString("is_conjunction"));
                    route.setLAYER(rs.getString("layer"));
                    route.setLINK_TYPE_ID(rs.getString("link_type_id"));
                    rs.getString("link_type_id");
                    String resType = rs.getString("layer");
                    listPP.add(route);

                    if (resType.compareTo("3") == 0)
                    {
                        oldLineId = rs.getString("link_id");
                        if (rs.getString("is_conjunction").compareTo("2") == 0)
                        {
                            throw new DAOException("横直列存在预连接，不能先"
                                    + "对线路进行修改，请先修改设备号");
                        }

                        ps = connPool
                        .prepareStatement("update asn_res_link a set a.res_type_id = ?, "
                                + "a.res_id = ? , a.parent_res_type_id = ?, "
                                + "a.parent_res_id = ?, a.modify_op = ?, a.modiry_date = sysdate "
                                + "where a.link_id = ? and a.layer = '3' "
                                + "and a.delete_state = '0' ");
                        ps.setString(1, rtv.getRES_TYPE_ID());
                        ps.setString(2, rtv.getRES_ID());
                        ps.setString(3, rtv.getPARENT_RES_TYPE_ID());
                        ps.setString(4, rtv.getPARENT_RES_ID());
                        ps.setString(5, operId);
                        // The layer-3 row of each related link is rewritten to point at the line
                        // taken from the new route.
                        ps.setString(6, oldLineId);
                        ps.executeUpdate();
                        cleanUp(null, null, ps, null);
                     }
                }
                cleanUp(null, null, ps, rs);
                ps = null;
                rs = null;
            }
        }
        catch (DAOException e)
        {
            returnVO.setIReturnFlag(-1);
            returnVO.setRtnMessage("insertResLink error:" + e.getMessage());
            e.printStackTrace();
        }
        catch (SQLException e)
        {
            returnVO.setIReturnFlag(-1);
            returnVO.setRtnMessage("insertResLink error:" + e.getMessage());
            e.printStackTrace();
        }
        return link_id;
    }

}
