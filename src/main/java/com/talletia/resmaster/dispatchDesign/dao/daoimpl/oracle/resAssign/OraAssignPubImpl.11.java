package com.talletia.resmaster.dispatchDesign.dao.daoimpl.oracle.resAssign;
import com.talletia.resmaster.dispatchDesign.dao.exception.DAOException;
import com.talletia.resmaster.dispatchDesign.dao.factory.OracleDAOFactory;
import com.talletia.resmaster.dispatchDesign.dao.intf.resAssign.AssignPubDAO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.LineConnectVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOCutAssignToHis;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOcreateRouteByEndLine;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * <p>资源分配公共数据访问实现</p>
 *
 */
public class OraAssignPubImpl extends OracleDAOFactory implements AssignPubDAO
{
    /**
     * <p>根据外部流水号为参数，删除对应的cancel资源变更单</p>
     * 
     * @param rcoSubIds 外部流水号
     * @param operType 工单操作动作
     * @param operId 操作员工号
     * @param retInfo 操作结果
     */
    public void resChgCancel(String[] rcoSubIds, String operType,
            String operId, ReturnInfoVO retInfo)
    {
        // Every outcome is reported through retInfo and nothing is thrown to the caller. Callers
        // must test getIReturnFlag() for -1.
        Connection conn = null;
        PreparedStatement stmt = null, stmt1 = null;
        ResultSet resultSet = null, resultSet1 = null;
        Connection conn1 = null;

        try
        {
            conn1 = createConnection();
            conn = createConnection();
            // All writes for every sub id share one transaction on conn. It is committed once
            // after the loop, and any failure also rolls back the work done for earlier ids.
            // Auto-commit is put back only on the success path.
            boolean atuoCmmt = conn.getAutoCommit();
            conn.setAutoCommit(false);

            // This DAOException is caught below like any other failure, so a null or empty array
            // reaches the caller only as flag -1 in retInfo.
            if (rcoSubIds == null || rcoSubIds.length == 0)
            {
                throw new DAOException("the rcoSubId is null or empty");
            }

            StringBuffer qrysql1 = new StringBuffer();//查询资源变更单明细信息
            qrysql1.append("select a.rela_id, a.act_type, a.access_id, a.arc_access_id, a.act_type from ");
            qrysql1.append("asn_res_chg a where a.order_id = ? and a.flow_state <> ? and a.delete_state = '0' ");

            StringBuffer qrysql = new StringBuffer();//查询资源变更单信息
            qrysql.append("select a.order_id from asn_res_chg a ");
            qrysql.append("where a.rcosub_id = ? and a.delete_state = '0' and a.flow_state <> ? ");

            String orderId = "";

            for (int i = 0; i < rcoSubIds.length; i++)
            {
                orderId = "";
                //由外部流水号得,订单号
                stmt = conn.prepareStatement(qrysql.toString());
                stmt.setString(1, rcoSubIds[i]);
                // Rows with flow_state '2' are skipped. When several rows match, only the first
                // order_id is used.
                stmt.setString(2, "2");
                resultSet = stmt.executeQuery();

                if (resultSet.next())
                {
                    orderId = resultSet.getString("order_id");
                }
                else
                {
                    throw new DAOException("'" + rcoSubIds[i] + "'" + "对应的资源变更单不存在");
                }

                cleanUp(null, null, stmt, resultSet);
                stmt = null;
                resultSet = null;

                String accessId = "";
                String arcAccessId = "";
                String actType = "";

                //利用订单号获取资源变更单的信息
                stmt = conn.prepareStatement(qrysql1.toString());
                stmt.setString(1, orderId);
                stmt.setString(2, "2");
                resultSet = stmt.executeQuery();

                // Access ids and act type come only from the first live change row of the order.
                if (resultSet.next())
                {
                    accessId = resultSet.getString("access_id");
                    arcAccessId = resultSet.getString("arc_access_id");
                    actType = resultSet.getString("act_type");
                }
                else
                {
                    throw new DAOException("没有相关资源变更单信息");
                }

                cleanUp(null, null, stmt, resultSet);
                stmt = null;
                resultSet = null;

                //将工单操作动作转化为查询资源接入点信息时使用的参数
                String accessType = "";
                // operType 1 or 3 gives access type '3', 2 or 4 gives '2', 6 or 7 gives '-1', and
                // any other value aborts the whole call. A null operType fails in compareTo and
                // ends in the generic handler.
                if (operType.compareTo("3") == 0 || operType.compareTo("1") == 0)
                {
                    accessType = "3";
                }
                else if (operType.compareTo("4") == 0
                        || operType.compareTo("2") == 0)
                {
                    accessType = "2";
                }
                else if (operType.compareTo("6") == 0
                        || operType.compareTo("7") == 0)
                {
                    // '-1' is bound as SQL NULL. nvl(?, x.access_type) then compares the column
                    // with itself, so every row of the order with a non-null access type matches.
                    accessType = "-1";
                }
                else
                {
                    throw new DAOException("未知操作动作");
                }

                if (null == arcAccessId)
                {
                    arcAccessId = "";
                }

                //取得资源变更单中接入点的属性
                if(accessType.compareTo("3") == 0)
                {
                    //接入点所连第3层线路为预连接时，不能在此处进行释放
                    String str = "select b.link_id, b.is_conjunction from asn_access a, asn_res_link b where a.access_id = ? and a.access_type = ? and a.delete_state = '0' and a.link_id = b.link_id and b.layer = '3' and b.delete_state = '0' ";
                    // Reads the type '2' access record whatever accessType is. is_conjunction '2'
                    // on its layer-3 link stops the cancel for all sub ids.
                    stmt = conn.prepareStatement(str);
                    stmt.setString(1, accessId);
                    stmt.setString(2, "2");
                    resultSet = stmt.executeQuery();
                    
                    if(resultSet.next())
                    {
                        if(resultSet.getString("is_conjunction").compareTo("2") == 0)
                        {
                            //抛出异常
                            throw new DAOException("横直列存在预连接，不能先对线路进行修改，请先修改设备号");
                        }
                    }
                    
                    cleanUp(null, null, stmt, resultSet);
                    stmt = null;
                    resultSet = null;                    
                }

                //查询变更明细中不在当前接入点路由里的资源节点
                String routeSql = "select a.link_id, b.res_type_id, b.res_id, b.parent_res_type_id, b.parent_res_id, b.is_conjunction, b.link_type_id, b.layer from asn_res_chg_detail a, asn_res_link b where a.order_id = ? and a.access_type = nvl(?, a.access_type) and a.delete_state = '0' and a.link_id = b.link_id and b.delete_state = '0' and b.res_id not in (select d.res_id from asn_access c, asn_res_link d where c.access_id = ? and c.access_type = nvl(?, c.access_type) and c.delete_state = '0' and c.link_id = d.link_id and d.delete_state = '0') ";
                // Like routeSql, but it also keeps nodes that lie on the archive access point's
                // route. Its parameters are order id, type, access id, type, archive access id,
                // type.
                String redundantRouteSql = "select a.link_id, b.res_type_id, b.res_id, b.parent_res_type_id, b.parent_res_id, b.is_conjunction, b.link_type_id, b.layer from asn_res_chg_detail a, asn_res_link b where a.order_id = ? and a.access_type = nvl(?, a.access_type) and a.delete_state = '0' and a.link_id = b.link_id and b.delete_state = '0' and b.res_id not in (select d.res_id from asn_access c, asn_res_link d where c.access_id = ? and c.access_type = nvl(?, c.access_type) and c.delete_state = '0' and c.link_id = d.link_id and d.delete_state = '0') and b.res_id not in (select d.res_id from asn_access c, asn_res_link d where c.access_id = ? and c.access_type = nvl(?, c.access_type) and c.delete_state = '0' and c.link_id = d.link_id and d.delete_state = '0') ";

                //主用通道和冗余通道分开处理
                if (actType.compareTo("1") == 0)
                {// 主用
                    // The route query runs on conn1, a separate connection outside the transaction
                    // on conn. It therefore reads only committed rows and does not see the link
                    // and detail updates already made on conn for earlier sub ids in this loop.
                    stmt1 = conn1.prepareStatement(routeSql);
                    stmt1.setString(1, orderId);
                    if (accessType.compareTo("-1") == 0)
                    {
                        stmt1.setNull(2, java.sql.Types.CHAR);
                        stmt1.setNull(4, java.sql.Types.CHAR);
                    }
                    else
                    {
                        stmt1.setString(2, accessType);
                        stmt1.setString(4, accessType);
                    }
                    stmt1.setString(3, accessId);
                }
                else if (actType.compareTo("0") == 0)
                {// 冗余
                    stmt1 = conn1.prepareStatement(redundantRouteSql);
                    stmt1.setString(1, orderId);
                    stmt1.setString(3, accessId);
                    stmt1.setString(5, arcAccessId);
                    if (accessType.compareTo("-1") == 0)
                    {
                        stmt1.setNull(2, java.sql.Types.CHAR);
                        stmt1.setNull(4, java.sql.Types.CHAR);
                        stmt1.setNull(6, java.sql.Types.CHAR);
                    }
                    else
                    {
                        stmt1.setString(2, accessType);
                        stmt1.setString(4, accessType);
                        stmt1.setString(6, accessType);
                    }
                }

                resultSet1 = stmt1.executeQuery();

                // 释放旧的资源节点
                while (resultSet1.next())
                {

                    VOcreateRouteByEndLine resVO = new VOcreateRouteByEndLine();

                    resVO.setRES_TYPE_ID(resultSet1.getString("res_type_id"));
                    resVO.setRES_ID(resultSet1.getString("res_id"));
                    resVO.setPARENT_RES_TYPE_ID(resultSet1.getString("parent_res_type_id"));
                    resVO.setPARENT_RES_ID(resultSet1.getString("parent_res_id"));
                    resVO.setIS_CONJUNCTION(resultSet1.getString("is_conjunction"));

                    String linkType = resultSet1.getString("link_type_id");
                    String layer = resultSet1.getString("layer");

                    // Nodes on a layer-3 link of type '20' are flagged and keep their state; only
                    // unflagged nodes go to modResState. An unflagged node must report "false"
                    // from getIsRedundance to be released.
                    if (linkType.compareTo("20") == 0
                            && layer.compareTo("3") == 0)
                    {
                        resVO.setIsRedundance("true");
                    }

                    System.out.println("resVO.getRES_ID()" + resVO.getRES_ID());

                    if(resVO.getIsRedundance().compareTo("false") == 0)
                    {
                        //非冗余节点，将res_state修改为空闲态170001
                        modResState(conn, stmt, resultSet, resVO.getRES_TYPE_ID(), resVO.getRES_ID(), "170001", retInfo);
                    }

                    // modResState reports failure only through retInfo. The flag is tested after
                    // every row, so the first failure stops the loop and rolls everything back.
                    if (retInfo.getIReturnFlag() == -1)
                    {
                        throw new DAOException(retInfo.getRtnMessage());
                    }
                }

                cleanUp(null, null, stmt1, resultSet1);
                stmt1 = null;
                resultSet1 = null;

                // 释放资源链路
                String updLinkSql = "update asn_res_link a set a.delete_state = '1' where a.link_id in (select b.link_id from asn_res_chg_detail b where b.order_id =? and b.delete_state = '0' and b.access_type = nvl(?, b.access_type)) and a.delete_state = '0' ";
                stmt = conn.prepareStatement(updLinkSql);
                stmt.setString(1, orderId);
                if (accessType.compareTo("-1") == 0)
                {
                    stmt.setNull(2, java.sql.Types.CHAR);
                }
                else
                {
                    stmt.setString(2, accessType);
                }
                stmt.executeUpdate();

                cleanUp(null, null, stmt, resultSet);
                stmt = null;
                resultSet = null;

                // 资源变更明细有效性处理
                String updChgDetSql = "update asn_res_chg_detail a set a.delete_state = '1', a.delete_time = sysdate where a.order_id = ? and a.access_type = nvl(?, a.access_type) and a.delete_state = '0' ";
                stmt = conn.prepareStatement(updChgDetSql);
                stmt.setString(1, orderId);
                if (accessType.compareTo("-1") == 0)
                {
                    stmt.setNull(2, java.sql.Types.CHAR);
                }
                else
                {
                    stmt.setString(2, accessType);
                }
                stmt.executeUpdate();

                cleanUp(null, null, stmt, resultSet);
                stmt = null;
                resultSet = null;

                // 资源变更有效性处理
                String qryChgDetSql = "select count(*) count from asn_res_chg_detail a where a.order_id = ? and a.delete_state = '0' ";
                stmt = conn.prepareStatement(qryChgDetSql);
                stmt.setString(1, orderId);
                resultSet = stmt.executeQuery();

                int count = 0;
                if (resultSet.next())
                {
                    count = resultSet.getInt("count");
                }

                cleanUp(null, null, stmt, resultSet);
                stmt = null;
                resultSet = null;

                if (count == 0)
                {
                    // 更新资源变更单
                    String updChgSql = "update asn_res_chg a set a.delete_state = '1', a.delete_time = sysdate, a.modify_op = ?, a.modiry_date = sysdate where a.order_id = ? and a.delete_state = '0' ";
                    stmt = conn.prepareStatement(updChgSql);
                    stmt.setString(1, operId);
                    stmt.setString(2, orderId);
                    stmt.executeUpdate();

                    cleanUp(null, null, stmt, resultSet);
                    stmt = null;
                    resultSet = null;
                }
            }

            conn.commit();
            conn.setAutoCommit(atuoCmmt);

        }
        catch (DAOException daoe)
        {
            retInfo.setIReturnFlag(-1);
            retInfo.setRtnMessage("resReleaseForChgModFlow error:" + daoe.getMessage());

            if (conn != null)
            {
                try
                {
                    conn.rollback();
                }
                catch (SQLException rollbacke)
                {
                    rollbacke.printStackTrace();
                }
            }

            daoe.printStackTrace();
        }
        catch (SQLException sqle)
        {
            retInfo.setIReturnFlag(-1);
            retInfo.setRtnMessage("resReleaseForChgModFlow error:" + sqle.getMessage());

            if (conn != null)
            {
                try
                {
                    conn.rollback();
                }
                catch (SQLException rollbacke)
                {
                    rollbacke.printStackTrace();
                }
            }

            sqle.printStackTrace();
        }
        catch (Exception e)
        {
            retInfo.setIReturnFlag(-1);
            retInfo.setRtnMessage("resReleaseForChgModFlow error:" + e.getMessage());

            if (conn != null)
            {
                try
                {
                    conn.rollback();
                }
                catch (SQLException rollbacke)
                {
                    rollbacke.printStackTrace();
                }
            }

            e.printStackTrace();
        }
        finally
        {
            // Each step nulls stmt and resultSet after closing them, so only objects still open at
            // the point of failure reach cleanUp here. conn1 is released on its own line.
            cleanUp(conn, null, stmt, resultSet);
            cleanUp(conn1, null, stmt1, resultSet1);
        }
    }

    /**
     * <p>资源变更修改时按接入点释放资源</p>
     * 
     * @param accessId 接入点id
     * @param arcAccessId 归档接入点id
     * @param actType 工单操作动作
     * @param staffId 员工id
     * @param retInfo 操作结果
     */
    public void resReleaseForChgMod(String accessId, String arcAccessId,
            String actType, String staffId, ReturnInfoVO retInfo)
    {
        // Releases the resources of one access point in its own transaction and reports the
        // outcome only through retInfo.
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet resultSet = null;

        try
        {
            conn = createConnection();
            boolean atuoCmmt = conn.getAutoCommit();
            conn.setAutoCommit(false);

            //将工单操作动作转化为查询资源接入点信息时使用的参数
            String accessType = "";
            // Only actions 1 to 4 are accepted here, so '-1' is never passed on from this caller.
            if (actType.compareTo("3") == 0 || actType.compareTo("1") == 0)
            {
                accessType = "3";
            }
            else if (actType.compareTo("4") == 0 || actType.compareTo("2") == 0)
            {
                accessType = "2";
            }
            else
            {
                throw new DAOException("未知操作动作");
            }

            boolean isUsed = false;
            // Actions 1 and 2 release with isUsed true, 3 and 4 with false.
            if(actType.compareTo("2") == 0 || actType.compareTo("1") == 0)
            {
                isUsed = true;
            }
            else if(actType.compareTo("4") == 0 || actType.compareTo("3") == 0)
            {
                isUsed = false;
            }
            
            if(accessType.compareTo("3") == 0)
            {
                //接入点所连第3层线路为预连接时，不能在此处进行释放
                String str = "select b.link_id, b.is_conjunction from asn_access a, asn_res_link b where a.access_id = ? and a.access_type = ? and a.delete_state = '0' and a.link_id = b.link_id and b.layer = '3' and b.delete_state = '0' ";
                // Same pre-connection check as in resChgCancel. Its statement and result set stay
                // open, are handed to resReleaseByAccess, and reach cleanUp again in the finally
                // block.
                stmt = conn.prepareStatement(str);
                stmt.setString(1, accessId);
                stmt.setString(2, "2");
                resultSet = stmt.executeQuery();
                
                if(resultSet.next())
                {
                    if(resultSet.getString("is_conjunction").compareTo("2") == 0)
                    {
                        //抛出异常
                        throw new DAOException("横直列存在预连接，不能先对线路进行修改，请先修改设备号");
                    }
                }
            }

            // resId is empty and newlineId is null, so the new link id sent on from this caller is
            // always empty.
            resReleaseByAccess(conn, stmt, resultSet, accessId, arcAccessId,
                    "", accessType, actType, null, staffId, isUsed, retInfo);

            // resReleaseByAccess never throws. Its failure is turned into an exception here so the
            // transaction is rolled back.
            if (retInfo.getIReturnFlag() == -1)
            {
                throw new DAOException(retInfo.getRtnMessage());
            }

            conn.commit();
            conn.setAutoCommit(atuoCmmt);
        }
        catch (DAOException daoe)
        {
            retInfo.setIReturnFlag(-1);
            retInfo.setRtnMessage("resReleaseForChgMod error:" + daoe.getMessage());

            if (conn != null)
            {
                try
                {
                    conn.rollback();
                }
                catch (SQLException rollbacke)
                {
                    rollbacke.printStackTrace();
                }
            }
            daoe.printStackTrace();
        }
        catch (SQLException sqle)
        {
            retInfo.setIReturnFlag(-1);
            retInfo.setRtnMessage("resReleaseForChgMod error:" + sqle.getMessage());

            if (conn != null)
            {
                try
                {
                    conn.rollback();
                }
                catch (SQLException rollbacke)
                {
                    rollbacke.printStackTrace();
                }
            }

            sqle.printStackTrace();
        }
        catch (Exception e)
        {
            retInfo.setIReturnFlag(-1);
            retInfo.setRtnMessage("resReleaseForChgMod error:" + e.getMessage());

            if (conn != null)
            {
                try
                {
                    conn.rollback();
                }
                catch (SQLException rollbacke)
                {
                    rollbacke.printStackTrace();
                }
            }

            e.printStackTrace();
        }
        finally
        {
            cleanUp(conn, null, stmt, resultSet);
        }
    }

    /**
     * <p>按接入点取得链路信息，并将分配信息释放到历史</p>
     * 
     * @param connOut 外部连接
     * @param stmtOut 外部语句对象
     * @param resultSetOut 外部结果集
     * @param accessId 接入点id
     * @param arcAccessId 归档接入点id
     * @param resId 资源id
     * @param accessType 接入点类型，为-1时不查询链路
     * @param actType 工单操作动作
     * @param newlineId 新链路id，仅动作为8时使用
     * @param staffId 员工id
     * @param isUsed 是否占用
     * @param retInfo 操作结果
     */
    public void resReleaseByAccess(Connection connOut,
            PreparedStatement stmtOut, ResultSet resultSetOut, String accessId,
            String arcAccessId, String resId, String accessType,
            String actType, String newlineId, String staffId, boolean isUsed,
            ReturnInfoVO retInfo)
    {
        // Works inside the caller's transaction: connOut is never committed, rolled back or closed
        // here. The statement and result set passed in are adopted and given to cleanUp in the
        // finally block, so callers should not reuse them.
        PreparedStatement stmt = stmtOut;
        ResultSet resultSet = resultSetOut;

        try
        {
            String linkId = "";
            String oldMntId = "";
            String arcLinkId = "";
            ArrayList[] arrayList = new ArrayList[3];

            // With access type '-1' no lookup runs, and the old link, maintenance state and
            // archive link stay empty strings.
            if (accessType.compareTo("-1") != 0)
            {
                //根据接入点id获取链路信息
                String qrysql = "select a.link_id, a.mnt_state_id from asn_access a where a.access_id = ? and a.access_type = ? and a.delete_state = '0' ";
                stmt = connOut.prepareStatement(qrysql);
                stmt.setString(1, accessId);
                stmt.setString(2, accessType);
                resultSet = stmt.executeQuery();

                // A missing live access record leaves linkId and oldMntId empty and is not treated
                // as an error.
                if (resultSet.next())
                {
                    linkId = resultSet.getString("link_id");
                    oldMntId = resultSet.getString("mnt_state_id");
                }

                cleanUp(null, null, stmt, resultSet);
                stmt = null;
                resultSet = null;

                //动作为4或3时，查询归档接入点的链路
                if (actType.compareTo("4") == 0 || actType.compareTo("3") == 0)
                {
                    // Actions 3 and 4 also record the archive access point's link, looked up with
                    // the same access type.
                    StringBuffer qrysql1 = new StringBuffer();
                    qrysql1.append("select a.link_id, a.mnt_state_id from asn_access a ");
                    qrysql1.append("where a.access_id = ? and a.access_type = ? and a.delete_state = '0' ");

                    stmt = connOut.prepareStatement(qrysql1.toString());
                    stmt.setString(1, arcAccessId);
                    stmt.setString(2, accessType);
                    resultSet = stmt.executeQuery();

                    if (resultSet.next())
                    {
                        arcLinkId = resultSet.getString("link_id");
                    }

                    cleanUp(null, null, stmt, resultSet);
                    stmt = null;
                    resultSet = null;
                }
            }

            VOCutAssignToHis createDispRte = new VOCutAssignToHis();
            createDispRte.setAccessId(accessId);
            createDispRte.setActType(actType);
            // A new link id is passed on only for action '8' with a non-empty id; otherwise it is
            // empty, never null.
            if (newlineId != null && newlineId.compareTo("") != 0
                    && actType.compareTo("8") == 0)
            {
                createDispRte.setNewLinkId(newlineId);
            }
            else
            {
                createDispRte.setNewLinkId("");
            }
            createDispRte.setOldLinkId(linkId);
            createDispRte.setArchiveLinkId(arcLinkId);
            createDispRte.setNewState("170001");
            createDispRte.setOldMntStateId(oldMntId);
            createDispRte.setStaffId(staffId);

            releaseAssignToHis(connOut, stmt, resultSet, createDispRte, resId,
                    accessType, isUsed, arrayList, retInfo);

            // This exception is caught just below and only re-prefixes the message. Failures leave
            // this method through retInfo alone.
            if (retInfo.getIReturnFlag() == -1)
            {
                throw new DAOException(retInfo.getRtnMessage());
            }
        }
        catch (SQLException sqle)
        {
            retInfo.setIReturnFlag(-1);
            retInfo.setRtnMessage("releaseResByAccess error:"
                    + sqle.getMessage());

            sqle.printStackTrace();
        }
        catch (DAOException daoe)
        {
            retInfo.setIReturnFlag(-1);
            retInfo.setRtnMessage("releaseResByAccess error:"
                    + daoe.getMessage());

            daoe.printStackTrace();
        }
        catch (Exception e)
        {
            retInfo.setIReturnFlag(-1);
            retInfo.setRtnMessage("releaseResByAccess error:" + e.getMessage());

            e.printStackTrace();
        }
        finally
        {
            cleanUp(null, null, stmt, resultSet);
        }
    }

    /**
     * <p>根据条件查询接入点id</p>
     * 
     * @param qryPara 主要用来传相关id，由parType来甄别是assign_id或prodid
     * @param parType 在该service中，代表是assign_id还是prodid
     * @param retInfo 用来传回查询结果
     * @return 查询到的接入点id数组
     */
    public String[] qryAccessIdByProdResAssign(String qryPara, int parType,
            ReturnInfoVO retInfo)
    {
        // Returns an empty array, never null, when nothing is found, when parType is neither 0 nor
        // 1, or on an SQL error. In each case retInfo carries -1 and the message.
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet resultSet = null;
        String accessId = "";
        ArrayList<String> arrayList = new ArrayList<String>();

        try
        {
            //依靠parType的值来甄别sql语句
            conn = createConnection();

            StringBuffer qrysql = new StringBuffer();

            if (parType == 0)
            {
                //根据assign_id查询资源接入点id
                qrysql.append("select a.access_id from asn_res_assign_rela a ");
                qrysql.append("where a.assign_id = ? and a.delete_state = '0' ");

                stmt = conn.prepareStatement(qrysql.toString());
                stmt.setString(1, qryPara);

                resultSet = stmt.executeQuery();

                // Ids are collected as found; duplicates from several matching rows are kept.
                while (resultSet.next())
                {
                    accessId = resultSet.getString("access_id");
                    arrayList.add(accessId);
                }
            }
            else if (parType == 1)
            {
                //根据产品id查询需要释放的资源接入点id
                qrysql.append("select a.access_id from asn_prod_res_rela a, ");
                qrysql.append("asn_res_request b where a.prod_id = ? and ");
                qrysql.append("a.delete_state = '0' and a.access_id = b.access_id ");
                qrysql.append("and b.acc_mode = ? and b.delete_state = '0' ");

                stmt = conn.prepareStatement(qrysql.toString());
                stmt.setString(1, qryPara);
                stmt.setString(2, "170003");
                resultSet = stmt.executeQuery();

                while (resultSet.next())
                {
                    accessId = resultSet.getString("access_id");
                    arrayList.add(accessId);
                }
            }

            // A parType other than 0 or 1 runs no query and also ends here with RIM_0055.
            if (arrayList.isEmpty())
            {
                throw new DAOException(getRimErrorDesc("RIM_0055"));
            }

        }
        catch (DAOException daoe)
        {
            retInfo.setIReturnFlag(-1);
            retInfo.setRtnMessage(daoe.getMessage());
            daoe.printStackTrace();
        }
        catch (SQLException sqle)
        {
            retInfo.setIReturnFlag(-1);
            retInfo.setRtnMessage(sqle.getMessage());
            sqle.printStackTrace();
        }
        finally
        {
            //关闭所有打开的对象
            cleanUp(conn, null, stmt, resultSet);
        }

        return (String[]) arrayList.toArray(new String[0]);
    }

    /**
     * Inserts one line per element of objArray on the caller's connection, with no commit or
     * rollback here. If a row fails, rows already executed stay pending in that transaction for
     * the caller to settle.
     */
    public void lineConnect(Connection connOne,PreparedStatement stmtOne, Collection objArray,int lineType,ReturnInfoVO retInfo)
    {

        Iterator iterator = objArray.iterator();
        PreparedStatement pstmt=stmtOne;
        String IsertSql ="";
        //电缆
        if(lineType == 1)
        {
            // link_type is fixed to '1' and modiry_date to sysdate. The 15 placeholders are bound
            // in the loop below in column order.
            IsertSql ="insert into rme_elec_line "+
                    "(line_desc,line_length,a_type_id,a_id,a_no,a_eqp_type_id,a_eqp_id," +
                    "z_type_id,z_id,z_no, z_eqp_type_id,z_eqp_id, delete_time, delete_state,"+"modify_op,modiry_date,link_type) "+
                    "values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,sysdate,'1') ";
        }
        //光缆
        else if(lineType == 2)
        {
            IsertSql ="insert into rme_optic_line "+
                    "(line_desc,line_length,a_type_id,a_id,a_no,a_eqp_type_id, a_eqp_id," +
                    "z_type_id,z_id,z_no, z_eqp_type_id,z_eqp_id, delete_time, delete_state," +
                    "modify_op,modiry_date,link_type) "+
                    "values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,sysdate) ";
        }
        else
        {
            // Thrown before the try block, so an unknown lineType reaches the caller as an
            // exception instead of a -1 flag in retInfo.
            throw new DAOException("参数type的值为未知类型:type=" + lineType);
        }

        try
        {
            // The statement passed in is replaced by this one. It is reused for every element and
            // closed in the finally block.
            pstmt = connOne.prepareStatement(IsertSql);
            while(iterator.hasNext())
            {
                // Every element must be a LineConnectVO. Any other type stops the loop through the
                // generic handler with flag -1.
                LineConnectVO vo = (LineConnectVO) iterator.next();

                if(vo.getField_LINE_DESC() == null)
                {
                    pstmt.setNull(1, java.sql.Types.CHAR);
                }
                else
                {
                    pstmt.setString(1, vo.getField_LINE_DESC());
                }


                if(vo.getField_LINE_LENGTH() == null)
                {
                    pstmt.setNull(2, java.sql.Types.INTEGER);
                }
                else
                {
                    pstmt.setInt(2, vo.getField_LINE_LENGTH().intValue());
                }

                // Type ids and ids of both ends are bound without null checks, unlike the optional
                // fields around them.
                pstmt.setInt(3, vo.getField_A_TYPE_ID());
                pstmt.setString(4, vo.getField_A_ID());
                pstmt.setString(5, vo.getField_A_NO());


                if(vo.getField_A_EQP_TYPE_ID() == null)
                {
                    pstmt.setNull(6, java.sql.Types.INTEGER);
                }
                else
                {
                    pstmt.setInt(6, vo.getField_A_EQP_TYPE_ID().intValue());
                }

                if(vo.getField_A_EQP_ID() == null)
                {
                    pstmt.setNull(7, java.sql.Types.CHAR);
                }
                else
                {
                    pstmt.setString(7, vo.getField_A_EQP_ID());
                }


                pstmt.setInt(8, vo.getField_Z_TYPE_ID());
                pstmt.setString(9, vo.getField_Z_ID());
                pstmt.setString(10, vo.getField_Z_NO());


                if(vo.getField_Z_EQP_TYPE_ID() == null)
                {
                    pstmt.setNull(11, java.sql.Types.INTEGER);
                }
                else
                {
                    pstmt.setInt(11, vo.getField_Z_EQP_TYPE_ID().intValue());
                }


                if(vo.getField_Z_EQP_ID() == null)
                {
                    pstmt.setNull(12, java.sql.Types.CHAR);
                }
                else
                {
                    pstmt.setString(12, vo.getField_Z_EQP_ID());
                }

                // Every new line starts live, with no delete time and delete_state '0'.
                pstmt.setNull(13, java.sql.Types.DATE);
                pstmt.setString(14, "0");

                if(vo.getField_MODIFY_OP() == null)
                {
                    pstmt.setNull(15, java.sql.Types.INTEGER);
                }
                else
                {
                    pstmt.setInt(15, vo.getField_MODIFY_OP().intValue());
                }


                pstmt.executeUpdate();


            }
        }
        catch(SQLException e)
        {
            e.printStackTrace();

            retInfo.setIReturnFlag(-1);
            retInfo.setRtnMessage(e.getMessage());
        }
        catch(DAOException e)
        {
            retInfo.setIReturnFlag(-1);
            retInfo.setRtnMessage(e.getMessage());

            e.printStackTrace();
        }
        catch(Exception e)
        {
            e.printStackTrace();

            retInfo.setIReturnFlag(-1);
            retInfo.setRtnMessage(e.getMessage());
        }
        finally
        {
            cleanUp(null, null, pstmt, null);
        }

    }


}
