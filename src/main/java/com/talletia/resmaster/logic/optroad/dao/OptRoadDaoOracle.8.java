package com.talletia.resmaster.logic.optroad.dao;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.pipeline.connection.SetOprState;
import com.talletia.resmaster.pipeline.connection.SetResOprState;
import com.talletia.resmaster.util.tracer.Debug;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;

/**
 * OptRoadDao 的 Oracle 实现
 * 
 */
public class OptRoadDaoOracle extends AbstractDAOImpl implements OptRoadDao
{
    /**
     * 用历史表中的记录回滚光路
     * 
     * @param opt_road_id
     *            String
     * @return int
     */
    public int RollBackOptRoad(String opt_road_id) throws Exception
    {
        // Restores the road row from its backup. This throws when no backup exists, so it only
        // works between BackupOptRoadHis and DeleteOptRoadHis.
        Connection cn = null;
        PreparedStatement pstmt = null, pstmt2 = null;
        ResultSet rst = null, rst2 = null;
        String sql = "", sql2 = "";
        int nValue = 0;

        try
        {
            cn = this.getConnection();
            // History rows count only when delete_state is null or '0'.
            sql = "select * from opt_road_his where opt_road_id=? and nvl(delete_state,'0')='0'";
            pstmt = cn.prepareStatement(sql);
            pstmt.setString(1, opt_road_id);
            rst = pstmt.executeQuery();
            // Only the first matching history row is used, and every OPT_ROAD column of the road
            // row is overwritten from it.
            if (rst.next())
            {
                // 列名与列类型成对存放
                ArrayList ret = new ArrayList();
                GetTableColumns("OPT_ROAD", ret);
                sql2 = "update opt_road set ";
                // GetTableColumns fills ret with name,type pairs, so half its size is the column
                // count. For 3 columns ret holds 6 entries and the statement gets placeholders 1
                // to 3.
                for (int i = 0; i < ret.size() / 2; i++)
                {
                    if (i == 0)
                        sql2 += (String) ret.get(i * 2) + "=?";
                    else
                        sql2 += "," + (String) ret.get(i * 2) + "=?";
                }
                sql2 += " where opt_road_id=?";
                pstmt2 = cn.prepareStatement(sql2);
                for (int i = 0; i < ret.size() / 2; i++)
                {
                    // Only columns typed DATE are read and bound as dates. Every other type is
                    // copied through its string form.
                    if ((((String) ret.get(i * 2 + 1)).equals("DATE")))
                        pstmt2.setDate(i + 1, rst.getDate((String) ret
                            .get(i * 2)));
                    else
                        pstmt2.setString(i + 1, rst
                            .getString((String) ret.get(i * 2)));
                }
                // The key goes in the placeholder after all columns, which is index 4 in the
                // 3-column case. Moving it would shift every value onto the wrong column.
                pstmt2.setString(ret.size() / 2 + 1, opt_road_id);
                // nValue is the number of updated rows; it is 0 when the road row itself no longer
                // exists.
                nValue = pstmt2.executeUpdate();
                Debug.println(sql2);
            }
            else
                throw new Exception("光路历史表中没有找到该光路的历史记录");
        }
        finally
        {
            // The connection is passed only in the second call, so it is closed once, after both
            // statements are done.
            this.cleanUp(null, null, pstmt, rst);
            this.cleanUp(cn, null, pstmt2, rst2);
        }

        return nValue;
    }

    /**
     * 将光路指定状态的link及其路由复制为新状态的link
     * 
     * @return 被复制的原link_id列表
     */
    ArrayList CopyRoadLinkRoute(String opt_road_id, String oldOprStateId,
        String newOprStateId) throws Exception
    {
        ArrayList ret = new ArrayList();
        // Links already in the target state are removed first, so calling this twice still leaves
        // one copy per source link.
        DeletePairLinks(opt_road_id, newOprStateId);
        ArrayList routes = GetOptRoadlinks(opt_road_id, oldOprStateId);
        for (int i = 0; i < routes.size(); i++)
        {
            String old_link_id = (String) routes.get(i);
            // Each copy gets a fresh id. The returned list keeps the source ids in the order the
            // copies were made.
            String link_id = getPairLinkID();
            CreateOnePairLink(opt_road_id, link_id, newOprStateId);
            CopyOnePairRoute(old_link_id, link_id);
            ret.add(old_link_id);
        }
        return ret;
    }

    public int CreateOnePairLink(String opt_road_id, String link_id,
        String opr_state_id) throws Exception
    {
        Connection cn = null;
        PreparedStatement pstmt = null;
        try
        {
            cn = this.getConnection();
            pstmt = cn
                .prepareStatement("insert into opt_pair_link(link_id,opt_road_id,opr_state_id,delete_state)values(?,?,?,'0')");
            pstmt.setString(1, link_id);
            pstmt.setString(2, opt_road_id);
            pstmt.setString(3, opr_state_id);
            pstmt.execute();
            pstmt.close();
        }
        finally
        {
            this.cleanUp(cn, null, pstmt, null);
        }
        return 1;
    }

    public int CopyOnePairRoute(String old_link_id, String new_link_id)
        throws Exception
    {
        Connection cn = null;
        PreparedStatement pstmt = null;
        try
        {
            cn = this.getConnection();
            // Every router row of the old link is copied under the new id, keeping its sequence
            // and record_time. An old link without rows yields no rows, and the method still
            // returns 1.
            String sql = "insert into opt_pair_router(link_id,sequence,ept_type_id,ept_id,relate_res_type_id,relate_res_id,record_time) "
                + "  select "
                + "?"
                + ",a.sequence,a.ept_type_id,a.ept_id,a.relate_res_type_id,a.relate_res_id,a.record_time from opt_pair_router a "
                + "where a.link_id=?";
            pstmt = cn.prepareStatement(sql);
            pstmt.setString(1, new_link_id);
            pstmt.setString(2, old_link_id);
            pstmt.execute();
            pstmt.close();
        }
        finally
        {
            this.cleanUp(cn, null, pstmt, null);
        }
        return 1;
    }

    String getPairLinkID() throws Exception
    {
        Connection cn = null;
        PreparedStatement pstmt = null;
        ResultSet rst = null;
        String sql = "", value = null;
        try
        {
            // The id is a fixed prefix plus the sequence value left-padded to 16 digits. For
            // example, 42 gives 00010706 followed by 0000000000000042, 24 characters in all.
            sql = "select '00010706'||lpad(seq_opt_pair_link.nextval, 16, '0') seq from dual";
            cn = this.getConnection();
            pstmt = cn.prepareStatement(sql);
            rst = pstmt.executeQuery();
            // The last row read wins; value stays null only if the query returns no row.
            while (rst.next())
            {
                value = rst.getString("seq");
            }
            pstmt.close();
            rst.close();
        }
        finally
        {
            this.cleanUp(cn, null, pstmt, rst);
        }
        return value;
    }

    /**
     * @param opt_road_id
     *            String
     * @param cutGroupId
     *            String
     */
    public void setCutGroupIdToRoad(String opt_road_id, String cutGroupId)
        throws Exception
    {
        Connection cn = null;
        PreparedStatement pstmt = null;
        String sql = "";
        try
        {
            cn = this.getConnection();
            // This matches only delete_state exactly '0', unlike the history lookup, which also
            // accepts null. It also sets is_old to '1'.
            sql = "update opt_road set cut_group_id=?"
                + ",is_old='1' where opt_road_id=?"
                + " and delete_state='0'";
            pstmt = cn.prepareStatement(sql);
            pstmt.setString(1, cutGroupId);
            pstmt.setString(2, opt_road_id);
            pstmt.executeUpdate();
            Debug.println("[sql:]" + sql);
            pstmt.close();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // The rethrown exception keeps only the message; the trace is printed just before.
            throw new Exception(e.getMessage());
        }
        finally
        {
            this.cleanUp(cn, null, pstmt, null);
        }
    }

    /**
     * 调度流程
     * 
     * @param opt_road_id
     *            String
     * @param cutGroupId
     *            String
     * @return int
     */
    public int preAdjustRoad(String opt_road_id, String cutGroupId)
        throws Exception
    {
        /* 保存历史的信息* */
        DeleteOptRoadHis(opt_road_id);
        // The backup is replaced before any state changes, so RollBackPreAdjustRoad restores the
        // road as it was at this point.
        BackupOptRoadHis(opt_road_id);
        Debug.println("备份光路属性结束");

        /* 取状态为占用的link */
        ArrayList link_ids = GetOptRoadlinks(opt_road_id, "170003");
        // This check runs before any link or road state is changed, so a road without 170003 links
        // fails with only its backup refreshed.
        if (link_ids.size() == 0)
            throw new Exception("未找到状态为占用的光路");
        /* 将占用的路由复制为预释放 */
        CopyRoadLinkRoute(opt_road_id, "170003", "170005");
        Debug.println("复制旧光路170003路由 new：170005结束");
        /* 把光路的状态设置为调度状态 */
        SetResOprState.SetState("1008", opt_road_id, "170021");
        Debug.println("设置光路状态为170021结束");

        /* 设置路由的状态为预占 */
        int size = link_ids.size();
        // link_ids was read before the copy, so these are the original links, not the 170005
        // copies.
        for (int i = 0; i < size; i++)
        {
            SetOprState.SetState("706", (String) link_ids.get(i), "170002");
        }
        Debug.println("设置光路路由状态为170002结束");

        // 设置光路的割接组ID
        setCutGroupIdToRoad(opt_road_id, cutGroupId);
        Debug.println("设置光路组ID结束");

        return 1;
    }

    public String[] RollBackPreAdjustRoad(String opt_road_id, boolean jumpFlag)
        throws Exception
    {
        Debug.println("RollBackPreAdjustRoad " + opt_road_id);
        if (jumpFlag)
        {
            Debug.println("开始断开跳接");
            CutJumpInfo(1008, opt_road_id, "");
        }
        Debug.println("回滚光路信息");
        // The road row is restored first. This throws if the backup was already deleted, before
        // any link is touched.
        RollBackOptRoad(opt_road_id);
        ArrayList link_ids = GetOptRoadlinks(opt_road_id, "170002");
        if (link_ids.size() == 0)
            throw new Exception("未找到状态为预占用的光路");
        // 170002 links are released to 170001 and deleted. The 170005 copies made by preAdjustRoad
        // are then set back to 170003.
        for (int i = 0; i < link_ids.size(); i++)
        {
            String link_id = (String) link_ids.get(i);
            SetOprState.SetState("706", link_id, "170001");
            DeleteOnePairLink(link_id);
        }
        Debug.println("释放预占资源并删除预占路由结束");

        ArrayList numbers;
        numbers = GetOptRoadlinks(opt_road_id, "170005");
        for (int i = 0; i < numbers.size(); i++)
        {
            String link_id = (String) numbers.get(i);
            SetOprState.SetState("706", link_id, "170003");
        }
        Debug.println("回滚光路路由结束");
        String[] ret;
        Debug.println("重新跳接");
        ret = OptRoadRoutesDoJump(1008, opt_road_id, "170003", "JustDoJump");

        // ret must hold at least three entries; the third is passed to the integrity update.
        updateOptRoadRouteIntegerty(1008, opt_road_id, "170003", ret[2]);
        return ret;
    }

    public void processNewRoadRollback(ArrayList each) throws Exception
    {
        try
        {
            // Each element is a String[] with the road id at index 0. Elements handled before a
            // failing one stay processed.
            for (int i = 0; i < each.size(); i++)
            {
                String eachElement[] = (String[]) each.get(i);
                String opt_road_id = eachElement[0];
                String mainFlag = eachElement[1];

                if (opt_road_id == null || opt_road_id.equals(""))
                    throw new Exception("functionName: processOldHisRoadRollback 描述： 光路ID为空");
                Debug.println("开始断开跳接");
                CutJumpInfo(1008, opt_road_id, "");
                ArrayList link_ids = GetOptRoadlinks(opt_road_id, "170002");
                if (link_ids.size() == 0)
                    throw new Exception("未找到状态为预占用的光路");
                for (int j = 0; j < link_ids.size(); j++)
                {
                    String link_id = (String) link_ids.get(j);
                    SetOprState.SetState("706", link_id, "170001");
                    DeleteOnePairLink(link_id);
                }
                Debug.println("释放预占资源并删除预占路由结束");
            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
            throw new Exception(e.getMessage());
        }
    }

    public String[] processOldHisRoadRollback(ArrayList each) throws Exception
    {
        String[] ret = null;
        try
        {
            for (int i = 0; i < each.size(); i++)
            {
                String eachElement[] = (String[]) each.get(i);
                String opt_road_id = eachElement[0];
                String mainFlag = eachElement[1];

                if (opt_road_id == null || opt_road_id.equals(""))
                    throw new Exception("functionName: processNewRoadRollback 描述： 光路ID为空");
                Debug.println("回滚光路信息");
                RollBackOptRoad(opt_road_id);
                ArrayList numbers = GetOptRoadlinks(opt_road_id, "170005");

                for (int j = 0; j < numbers.size(); j++)
                {
                    String link_id = (String) numbers.get(j);
                    SetOprState.SetState("706", link_id, "170003");
                }
                Debug.println("回滚光路路由结束");
                Debug.println("重新跳接");

                // The backup is deleted only after the row is restored, so a failure above leaves
                // it in place for another attempt.
                DeleteOptRoadHis(opt_road_id);
                ret = OptRoadRoutesDoJump(1008, opt_road_id, "170003",
                    "JustDoJump");
                updateOptRoadRouteIntegerty(1008, opt_road_id, "170003", ret[2]);
            }

            // Only the result of the last road is returned; it is null when the list is empty.
            return ret;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            throw new Exception(e.getMessage());
        }

    }

    public int DeleteRoad(String opt_road_id, boolean jumpFlag) throws Exception
    {
        Debug.println("DeletePreAdjustSubRoad " + opt_road_id);
        if (jumpFlag)
        {
            Debug.println("开始断开跳接");
            CutJumpInfo(1008, opt_road_id, "");
        }

        Debug.println("清除路由");
        ArrayList link_ids = GetOptRoadlinks(opt_road_id, "");
        for (int i = 0; i < link_ids.size(); i++)
        {
            String link_id = (String) link_ids.get(i);
            // Each link is freed to 170001 before deletion, and the road itself is removed only
            // after all its links.
            SetOprState.SetState("706", link_id, "170001");
            DeleteOnePairLink(link_id);
        }

        Debug.println("删除光路信息");
        DeleteOptRoad(opt_road_id);

        return 1;
    }

    /**
     * @param opt_road_id
     *            String 无论是否为主光路还是子光路均先对其自身进行处理
     * @param isMainRoad
     *            boolean
     * @return int
     */
    public int CommitPreAdjustRoad(String opt_road_id, boolean isMainRoad)
        throws Exception
    {
        Debug.println("确认调整" + (isMainRoad ? "主光路" : "子光路")
            + opt_road_id + ":" + opt_road_id);

        /* 对自身的处理 */
        /* 预释放的路由资源变为空闲然后删除路由 */
        Debug.println("预释放的路由资源变为空闲然后删除路由 开始");
        ArrayList numbers = GetOptRoadlinks(opt_road_id, "170005");
        for (int i = 0; i < numbers.size(); i++)
        {
            String link_id = (String) numbers.get(i);
            SetOprState.SetState("706", link_id, "170001");
            DeleteOnePairLink(link_id);
        }
        Debug.println("预释放的路由资源变为空闲然后删除路由 结束");

        /* 对主光路的处理:主光路没有预占资源即路由资源为空 */
        boolean mainRoadNoRoutes = false;// 主光路没有预占资源即路由资源为空
        if (isMainRoad)
        {
            mainRoadNoRoutes = GetOptRoadRoutesResCount(opt_road_id, "170002") == 0;
        }

        if (mainRoadNoRoutes)
        {
            Debug.println("主光路没有预占资源，即路由资源为空");
            /* 删除预占的link */
            Debug.println("删除预占的link 开始");
            ArrayList link_ids = GetOptRoadlinks(opt_road_id, "170002");
            for (int i = 0; i < link_ids.size(); i++)
            {
                String link_id = (String) link_ids.get(i);
                // No state change is made here, since the count of 170002 route resources was
                // zero.
                DeleteOnePairLink(link_id);
            }
            Debug.println("删除预占的link 结束");

            Debug.println("光路变为停闭状态开始");
            SetResOprState.SetState("1008", opt_road_id, "170010");
            Debug.println("光路变为停闭状态结束");
        }
        else
        {
            Debug.println("预占的路由资源变为占用 开始");
            /* 将主光路对应的路由移为占用 */
            ArrayList link_ids = GetOptRoadlinks(opt_road_id, "170002");
            for (int i = 0; i < link_ids.size(); i++)
            {
                String link_id = (String) link_ids.get(i);
                SetOprState.SetState("706", link_id, "170003");
            }
            Debug.println("预占的路由资源变为占用 结束");

            Debug.println("光路变为占用 开始");
            SetResOprState.SetState("1008", opt_road_id, "170003");
            Debug.println("光路变为占用 结束");
        }

        Debug.println("删除以前的备份光路 开始");
        // After this the backup is gone, and RollBackOptRoad throws for this road.
        DeleteOptRoadHis(opt_road_id);
        Debug.println("删除以前的备份光路 结束");

        if (!isMainRoad)
        // 非主光路
        {
            Debug.println("清除父子关系");
            ClearSuperRoadID(opt_road_id);
        }

        return 1;
    }

    public void processOldHisRoadCommit(ArrayList each) throws Exception
    {
        try
        {
            for (int i = 0; i < each.size(); i++)
            {
                String eachElement[] = (String[]) each.get(i);
                String opt_road_id = eachElement[0];
                String mainFlag = eachElement[1];

                if (opt_road_id == null || opt_road_id.equals(""))
                    throw new Exception("functionName: processOldHisRoadCommit 描述： 光路ID为空");
                Debug.println("预释放的路由资源变为空闲然后删除路由 开始");
                ArrayList numbers = GetOptRoadlinks(opt_road_id, "170005");
                for (int j = 0; j < numbers.size(); j++)
                {
                    String link_id = (String) numbers.get(j);

                    SetOprState.SetState("706", link_id, "170001");
                    DeleteOnePairLink(link_id);
                }
                Debug.println("预释放的路由资源变为空闲然后删除路由 结束");

                Debug.println("删除以前的备份光路 开始");
                DeleteOptRoadHis(opt_road_id);
                Debug.println("删除以前的备份光路 结束");

            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            throw new Exception(e.getMessage());
        }

    }

    public void processNewRoadCommit(ArrayList each) throws Exception
    {
        try
        {
            for (int i = 0; i < each.size(); i++)
            {
                String eachElement[] = (String[]) each.get(i);
                String opt_road_id = eachElement[0];
                String mainFlag = eachElement[1];

                if (opt_road_id == null || opt_road_id.equals(""))
                    throw new Exception("functionName: processNewRoadCommit 描述： 光路ID为空");
                boolean mainRoadNoRoutes = false;// 主光路没有预占资源即路由资源为空
                // mainFlag must not be null; a null flag throws and stops the remaining elements.
                if (mainFlag.equals("1"))
                {
                    mainRoadNoRoutes = GetOptRoadRoutesResCount(opt_road_id,
                        "170002") == 0;
                }

                if (mainRoadNoRoutes)
                {
                    Debug.println("主光路没有预占资源，即路由资源为空");
                    /* 删除预占的link */
                    Debug.println("删除预占的link 开始");
                    ArrayList allLinks = GetOptRoadlinks(opt_road_id, "170002");
                    for (int j = 0; j < allLinks.size(); j++)
                    {
                        String link_id = (String) allLinks.get(j);
                        DeleteOnePairLink(link_id);
                    }
                    Debug.println("删除预占的link 结束");
                    Debug.println("光路变为停闭状态开始");
                    SetResOprState.SetState("1008", opt_road_id, "170010");
                    Debug.println("光路变为停闭状态结束");
                }
                else
                {
                    Debug.println("预占的路由资源变为占用 开始");
                    /* 将主光路对应的路由移动为占用 */
                    ArrayList link_ids = GetOptRoadlinks(opt_road_id, "170002");
                    for (int j = 0; j < link_ids.size(); j++)
                    {
                        String link_id = (String) link_ids.get(j);
                        SetOprState.SetState("706", link_id, "170003");
                    }
                    Debug.println("预占的路由资源变为占用 结束");
                    Debug.println("光路变为占用 开始");
                    SetResOprState.SetState("1008", opt_road_id, "170003");
                    Debug.println("光路变为占用 结束");
                }
                Debug.println("清除光路组关系开始");
                // Besides clearing the group, this also sets is_old to '1', as setCutGroupIdToRoad
                // does.
                clearCutGroupInfo(opt_road_id);
                Debug.println("清除光路组关系结束");
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            throw new Exception(e.getMessage());
        }
    }

    public void clearCutGroupInfo(String opt_road_id) throws Exception
    {
        String sql = "update opt_road set cut_group_id='',is_old='1' "
            + "where opt_road_id=? and delete_state='0'";
        Connection cn = null;
        PreparedStatement pstmt = null;
        try
        {
            cn = this.getConnection();
            pstmt = cn.prepareStatement(sql);
            pstmt.setString(1, opt_road_id);
            pstmt.executeUpdate();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            throw new Exception(e.getMessage());
        }
        finally
        {
            this.cleanUp(cn, null, pstmt, null);
        }
    }
}
