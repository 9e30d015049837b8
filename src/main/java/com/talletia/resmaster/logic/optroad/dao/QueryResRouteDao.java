/*
 * Looks up parent resources and traces routes through a resource-connection graph stored in the
 * RME_OPTIC_LINE and OPT_CONJUNCTION tables, returning each route as an ArrayList of
 * ResObjectModel nodes. QueryBorderRes is the shared neighbour lookup: for one node it returns the
 * adjacent nodes that are not already on the path being built, and when g_bSearchLogicPair is set
 * it turns optical-terminal hops into logic-pair nodes. Two depth-first searches are built on it.
 * RouteAnalyseForMicRes adds every finished path to the routeResult field, and
 * QueryRoutePortVsPort adds them to a caller-supplied list. Each search passes a copy of the path
 * to its recursive call and removes the last node on return, so sibling branches never see each
 * other's nodes.
 */
package com.talletia.resmaster.logic.optroad.dao;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.logic.optroad.vo.ResObjectModel;
import com.talletia.resmaster.pipeline.helpers.PipeLineConstants;
import com.talletia.resmaster.util.tracer.Debug;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public class QueryResRouteDao extends AbstractDAOImpl {

    /**
     * Collects every path found by RouteAnalyseForMicRes across all calls on this instance;
     * nothing shown here clears it.
     */
    ArrayList routeResult = new ArrayList();
    // 查找逻辑光路代替端子
    boolean g_bSearchLogicPair = true;

    /**
     * Linear scan of ResObjectModel entries by object id; the collection must hold only
     * ResObjectModel instances.
     */
    private boolean ValueInArray(String spValue, Collection ArraySrc) {
        String sReValue = "";
        ResObjectModel res_obj = null;
        boolean bReValue = false;
        try {
            for (Iterator it = ArraySrc.iterator(); it.hasNext(); ) {
                res_obj = (ResObjectModel) it.next();
                sReValue = res_obj.GetObjectId();
                // 相等
                if (spValue.compareTo(sReValue) == 0) {
                    bReValue = true;
                    break;
                }
            }
        }
        catch (Exception ex) {}
        // Any exception during the scan is caught, so the result is false unless a match was
        // already found.
        return bReValue;
    }


    /**
     * Wraps the type and id into a fresh model and delegates to the model-based overload, which
     * fills in its number and parent.
     */
    public ResObjectModel GetRootResObjEx(int iResTypeId, String sResId) {
        ResObjectModel res_obj = new ResObjectModel();
        res_obj.SetObjectId(sResId);
        res_obj.SetTypeId(iResTypeId);

        return GetRootResObjEx(res_obj);
    }


    /**
     * 获取所在的上级资源:端口和光端子指向所在机架,光缆纤芯指向所在光缆段
     */
    public ResObjectModel GetRootResObjEx(ResObjectModel res_obj) {
        int iResTypeId = res_obj.GetTypeId();
        String sResId = res_obj.GetObjectId();

        // A zero type or empty id skips the database lookup entirely and returns the model
        // untouched.
        if (iResTypeId == 0 || sResId.equals(""))
        {
            return res_obj;
        }

        String sql = "";
        // The SQL is chosen by type: 702 reads the fibre's section, 317 walks terminal to module
        // to shelf, and every other type walks port, card, slot and shelf to reach a rack. Each
        // variant aliases its number column as res_no.
        if (iResTypeId == 702) {
            //光缆纤芯
            sql = "select pair_no res_no,opt_sect_id from opt_pair where pair_id =? and delete_state='0'";
        }
        else if (iResTypeId == 317) {
            //光端子所在机架或局站设备
            sql = "select ta.term_no res_no,tc.rack_id," +
                " tc.eqp_type_id, tc.eqp_id  from" +
                " rme_optic_term ta, rme_module tb, rme_cnct_shelf tc" +
                " where ta.module_id = tb.module_id" +
                " and tb.shelf_id = tc.shelf_id" +
                " and tb.delete_state = '0'" +
                " and tc.delete_state = '0'" +
                " and ta.delete_state = '0'" +
                " and ta.term_id = ?";
        }
        else {
            //其它资源按端口查询所在机架
            sql = "select ta.rack_id,te.port_no res_no " +
                "from rme_shelf ta,rme_slot tb, rme_slot_card tc," +
                "rme_card td,rme_port te where te.card_id = td.card_id " +
                "and td.card_id = tc.card_id and tc.slot_id = tb.slot_id and tb.shelf_id = ta.shelf_id " +
                "and ta.delete_state = '0' and tb.delete_state = '0' " +
                "and tc.delete_state = '0' and td.delete_state = '0' " +
                "and te.delete_state = '0' " +
                "and te.port_id = ?";
        }

        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            con = getConnection();
            ps = con.prepareStatement(sql);
            ps.setString(1, sResId);
            rs = ps.executeQuery();
            String sRootObjId = "";
            int iRootObjTypeId = 0;
            // Only the first matching row is read. The switch sets a parent only for types 310,
            // 702 and 317, so any other type gets just its res_no.
            if (rs.next()) {
                switch (iResTypeId) {
                    case 310:   //端口转为所在机架
                    {
                        sRootObjId = rs.getString("rack_id");
                        iRootObjTypeId = 302;
                        break;
                    }
                    case 702:   //光缆纤芯转为所在光缆段
                    {
                        iRootObjTypeId = 701;
                        sRootObjId = rs.getString("opt_sect_id");
                        break;
                    }
                    case 317: ///光端子
                    {
                        sRootObjId = rs.getString("rack_id");
                        iRootObjTypeId = 302;
                        // A terminal whose shelf has no rack_id falls back to the shelf's
                        // equipment type and id as its parent.
                        if (sRootObjId==null || sRootObjId.equals(""))
                        {
                            iRootObjTypeId = rs.getInt("eqp_type_id");
                            sRootObjId = rs.getString("eqp_id");
                        }
                        break;
                    }
                }
                // Works for every branch because all three queries expose the res_no alias.
                res_obj.SetObjectNo(rs.getString("res_no"));
            }
            rs.close();
            // A parent is recorded only when both a positive type and a non-empty id were found.
            // For example, a 702 row whose opt_sect_id is S gives parent 701/S, while a missing
            // row leaves the parent fields unchanged.
            if (iRootObjTypeId > 0 && sRootObjId != null && !sRootObjId.equals(""))
            {
                res_obj.iParentTypeID = iRootObjTypeId;
                res_obj.sParentID = sRootObjId;

            }
        }
        catch (SQLException e) {
            Debug.println(sql);
            // Wraps the SQL error with the failing statement text appended; cleanUp in finally
            // still closes the connection, statement and result set.
            throw new DAOSysException(e.getMessage() + "." + PipeLineConstants.outdoors_error16 + ":" + sql);
        }
        finally {
            cleanUp(con, null, ps, rs);
        }

        return res_obj;
    }

    ///根据光端子获取光设备对
    private ResObjectModel getLogicPairByTerm( String sTermId ) throws Exception
    {
        // Matches the terminal on either end of a live logic pair; SQL errors propagate to the
        // caller as checked exceptions.
        String sql = "select a.pair_id,a.a_term,a.z_term from opt_logic_opt_pair a where (a.a_term=? or a.z_term=? ) and a.delete_state='0'";

        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        ResObjectModel res_obj = null;
        try {
            con = getConnection();
            ps = con.prepareStatement(sql);
            ps.setString(1, sTermId);
            ps.setString(2, sTermId);
            rs = ps.executeQuery();
            // Only the first matching pair is used, and null is returned when the terminal belongs
            // to no pair.
            if (rs.next())
            {
                res_obj = new ResObjectModel(731,rs.getString("pair_id"),
                                             317,rs.getString("a_term"),317,rs.getString("z_term"));
            }
        }
        finally {
            cleanUp(con, null, ps, rs);
        }
        return res_obj;
    }

    /**
     * Returns the live neighbours of res_obj. aHasFind is the current path with res_obj as its
     * last entry, and it is only read, never modified.
     */
    private ArrayList QueryBorderRes(ResObjectModel res_obj, ArrayList aHasFind) {
        String sql,sTableName;
        String sAType = "A_TYPE_ID";
        String sAId = "A_ID";
        String sZType = "Z_TYPE_ID";
        String sZId = "Z_ID";
        ArrayList aReValue = new ArrayList();
        //获取相邻的资源

        int iStartResTypeId = res_obj.GetTypeId();
        String sStartResId = res_obj.GetObjectId();

        int iResTypeId=0;
        String sResId="";

        ///查询逻辑光路,将端子转为逻辑光路,即查找逻辑光路端子终结
        if (g_bSearchLogicPair &&  iStartResTypeId==731 )
        {
            // A logic-pair node is continued from its end terminal, which QueryBorderRes itself
            // set to the terminal opposite the one through which the pair was entered.
            iStartResTypeId = 317;
            sStartResId = res_obj.GetEndObjectId();
        }
        Debug.println("查找" + sStartResId + "的相邻资源");

        sTableName = "RME_OPTIC_LINE";
        sql = "SELECT " + sAType + "," + sAId + "," + sZType + "," + sZId + " ,'' TIE_IN_ID FROM " + sTableName +
            " WHERE (" + sAId + " = ? OR " + sZId + " = ?) " +
            "AND DELETE_STATE = '0'";

        ///同时查询接续关系
        boolean bWithConjunction = !g_bSearchLogicPair ||  iStartResTypeId!=317;
        // OPT_CONJUNCTION rows are unioned in unless logic-pair mode is searching from a terminal.
        // Both SELECTs yield the same five columns, and UNION drops duplicate rows.
        if ( bWithConjunction )
            sql = sql + " UNION SELECT RES_TYPEA_ID AS " + sAType + ",RESA_ID AS " + sAId + "," +
                "RES_TYPEB_ID AS " + sZType + ",RESB_ID AS " + sZId + " ,TIE_IN_ID FROM " + "OPT_CONJUNCTION " +
                " WHERE (RESA_ID = ? OR RESB_ID = ?) AND DELETE_STATE = '0'";

        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        try {
            con = getConnection();
            ps = con.prepareStatement(sql);
            ps.setString(1, sStartResId);
            ps.setString(2, sStartResId);
            // The extra two bind parameters exist only when the UNION clause was appended.
            if (bWithConjunction) {
                ps.setString(3, sStartResId);
                ps.setString(4, sStartResId);
            }
            rs = ps.executeQuery();
            Debug.println(sql);
            ResObjectModel resTemp=null;
            while (rs.next()) {
                iResTypeId = rs.getInt(sAType);
                sResId = rs.getString(sAId);
                // Each row lists the start id on one side, so the neighbour is whichever of A or Z
                // is not the start.
                if (sResId.equals(sStartResId)) {
                    iResTypeId = rs.getInt(sZType);
                    sResId = rs.getString(sZId);
                }
                ///去除重复部分
                if (aHasFind.size() > 1 &&
                    sResId.compareTo( ( (ResObjectModel) aHasFind.get(aHasFind.size() - 2)).GetObjectId()) == 0) {
                    // Skips the node just before the current one on the path, for example B's link
                    // back to A when the path is [A, B], so the search never steps straight back.
                    continue;
                }

                resTemp=null;
                if ( g_bSearchLogicPair && iResTypeId==317  )
                {
                    ///根据光端子找到光路,并判断该端子在设备对中的位置决定另一端
                    ResObjectModel  resLogicPair = getLogicPairByTerm(sResId);
                    if (resLogicPair!=null  )
                    {
                        // The terminal just reached goes in the start position and the pair's
                        // other terminal in the end position. For pair P with a_term T1 and z_term
                        // T2, reaching T2 gives (731, P, start T2, end T1).
                        if ( resLogicPair.GetEndObjectId().equals(sResId) )
                            resTemp= new ResObjectModel(731,resLogicPair.GetObjectId(),317,sResId,317,resLogicPair.GetStartObjectId());
                        else
                            resTemp= new ResObjectModel(731,resLogicPair.GetObjectId(),317,sResId,317,resLogicPair.GetEndObjectId());

                        Debug.println(sResId +" 所在光路:"+ resLogicPair.GetObjectId() );
                        // From here the pair id stands in for the terminal, so the duplicate check
                        // below compares pair ids.
                        iResTypeId=731;
                        sResId = resLogicPair.GetObjectId();
                    }
                }
                if ( resTemp==null )
                {
                    resTemp= new ResObjectModel(iResTypeId,sResId,0,"",0,"");
                }
                // Neighbours whose id already appears anywhere on the path are dropped, which
                // stops cycles.
                if (!ValueInArray(sResId, aHasFind)) ///去除重复部分
                {
                    String sTieInid = rs.getString("TIE_IN_ID");
                    // The tie-in id is kept only from conjunction rows; the line table's constant
                    // '' column and the text "null" are both ignored.
                    if (sTieInid != null && !sTieInid.equals("") && !sTieInid.equals("null")) {
                        resTemp.sConResID = sTieInid;
                    }
                    aReValue.add(resTemp);
                }
            }
            rs.close();
        }
        catch (Exception e) {
            e.printStackTrace();
            // Any failure, including one from getLogicPairByTerm, is rethrown as DAOSysException
            // carrying the SQL text.
            throw new DAOSysException(e.getMessage() + "." + PipeLineConstants.outdoors_error16 + ":" + sql);
        }
        finally {
            cleanUp(con, null, ps, rs);
        }
        return aReValue;
    }

    /**
     * Same neighbour lookup as QueryBorderRes but limited to RME_OPTIC_LINE rows, with no
     * logic-pair substitution and no conjunction rows.
     */
    private ArrayList QueryNextRes( ResObjectModel res_obj, ArrayList aHasFind )
    {
        String sql,sTableName;
        String sAType = "A_TYPE_ID";
        String sAId = "A_ID";
        String sZType = "Z_TYPE_ID";
        String sZId = "Z_ID";
        ArrayList aReValue = new ArrayList();
        //获取相邻的资源
        String sStartResId = res_obj.GetObjectId();
        int iResTypeId=0;
        String sResId="";
        sTableName = "RME_OPTIC_LINE";
        sql = " SELECT " + sAType + "," + sAId + "," + sZType + "," + sZId + " ,'' TIE_IN_ID FROM " + sTableName +
                " WHERE (" + sAId + " = ? OR " + sZId + " = ?) " +
                "AND DELETE_STATE = '0'";
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            con = getConnection();
            ps = con.prepareStatement(sql);
            ps.setString(1, sStartResId);
            ps.setString(2, sStartResId);
            rs = ps.executeQuery();
            ResObjectModel resTemp=null;
            while (rs.next()) {
                iResTypeId = rs.getInt(sAType);
                sResId = rs.getString(sAId);
                if (sResId.equals(sStartResId)) {
                    iResTypeId = rs.getInt(sZType);
                    sResId = rs.getString(sZId);
                }
                ///去除重复部分
                if (aHasFind.size() > 1 &&
                    sResId.compareTo( ( (ResObjectModel) aHasFind.get(aHasFind.size() - 2)).GetObjectId()) == 0) {
                    // Same step-back rule as QueryBorderRes: the second-to-last path node is never
                    // returned.
                    continue;
                }
                if (!ValueInArray(sResId, aHasFind)) ///去除重复部分
                {
                    resTemp= new ResObjectModel(iResTypeId,sResId,0,"",0,"");
                    String sTieInid = rs.getString("TIE_IN_ID");
                    if (sTieInid != null && !sTieInid.equals("") && !sTieInid.equals("null")) {
                        resTemp.sConResID = sTieInid;
                    }
                    aReValue.add(resTemp);
                }
            }
            rs.close();
        }
        catch (Exception e) {
            e.printStackTrace();
            throw new DAOSysException(e.getMessage() + "." + PipeLineConstants.outdoors_error16 + ":" + sql);
        }
        finally {
            cleanUp(con, null, ps, rs);
        }
        return aReValue;
    }
    //后者为途经的目标资源的资源节点,包括逻辑继续遍历下级资源,如局站等节点作为一条路由的的终断节点
    //且保存选线的路由信息于Varray中,如端口则保存为该端口对应的设备节点,其它的则保存为其本身的资源节点
    ///其结果是获取所有的路由数组，递推算法
    private void RouteAnalyseForMicRes(ResObjectModel resCur, ResObjectModel resEnd, ArrayList aHasFind,
                                       int iMinToTarget) {
        // bPass becomes true once a neighbour loops back to the path's first node. It is never
        // reset, so later neighbours in this loop are neither expanded nor removed from the path.
        boolean bPass = false;

        // A null path marks the top-level call; the path is seeded with the start node.
        if (aHasFind == null) {
            aHasFind = new ArrayList();
            aHasFind.add(resCur);
        }

        ArrayList AaBorderRes = QueryBorderRes(resCur, aHasFind);

        int iLoopSum = 0;
        ResObjectModel res_obj;

        //相邻资源为分支
        iLoopSum = AaBorderRes.size();
        for (int i = 0; i < iLoopSum; i++) {
            res_obj = (ResObjectModel) AaBorderRes.get(i);
            String sResId = res_obj.GetObjectId();
            // The neighbour is appended before any check, so each recorded route ends with it.
            aHasFind.add(res_obj);

            ///只找local端子
            if ( iMinToTarget==1 && res_obj.GetTypeId()==317 )
            {
                // With iMinToTarget 1, the first terminal reached ends the branch as a route.
                routeResult.add(aHasFind.clone());
            }
            else if (sResId.compareTo(resEnd.GetObjectId()) == 0 ) //本级已经是终断区域,则直接添加是的路由数据,则不用遍历下级的相邻资源
            {
              routeResult.add(aHasFind.clone());
            }
            else
            {
                ///检查是否所有的资源已经都遍历过了，到头了
                String sStartSetId="";
                // Position 0 holds the search's start node; reaching it again closes a ring.
                if (aHasFind.size()>0) {
                  sStartSetId = ( (ResObjectModel) aHasFind.get(0)).GetObjectId();
                }

                //全部搜索结束，已经到头了
                if (sStartSetId.compareTo( sResId) == 0)
                    bPass = true;

                ///成环则继续处理其它分支或返回
                ///未到头或者没遍历过，则龙伞开花式延伸节点
                if (bPass == false) {
                    // Recursion starts from a new model holding only the neighbour's type and id
                    // and gets its own path copy, so deeper appends never touch this level's list.
                    RouteAnalyseForMicRes( new ResObjectModel(res_obj.GetTypeId(), res_obj.GetObjectId(),0,"",0, "") , resEnd, (ArrayList) aHasFind.clone(), iMinToTarget);
                }
            }

            // Backtracks by removing the neighbour added above, ready for the next sibling.
            if (aHasFind.size() > 0 && bPass == false) {
                aHasFind.remove(aHasFind.size() - 1);
            }
        }

        // Returns when neighbours existed and no ring closed. A dead end or a ring falls through
        // and is recorded only when resEnd is a wildcard, meaning an empty id or type 0.
        if (! (iLoopSum == 0 || (bPass))) { //继续搜索到末尾
            return;
        }
        else if (aHasFind.size() > 0 &&
            (resEnd.GetObjectId().compareTo("") == 0 || //通配符
             resEnd.GetTypeId() == 0)) { //已经到达资源尽头
            routeResult.add(aHasFind.clone());
        }
    }

    /**
     * The private QueryRoutePortVsPort has a parameter of this same name that hides this field, so
     * its errors go to the caller's list.
     */
    ArrayList aErroInfo=new ArrayList();
    ArrayList g_routeResult=new ArrayList();
    ///结果是得到所有穿越ODCC的数组
    ///端子到端子的穿越,不含线路
    ///递推算法
    private int QueryRoutePortVsPort( ResObjectModel cur_res_obj, ResObjectModel end_res_obj,
                                                                        ArrayList aHasFind, ArrayList aRoutes, ArrayList aErroInfo) {
        // Returns 0 when a node has no neighbours, -1 on a branch, and otherwise 1 or the result
        // of the last recursive call. Finished paths are appended to aRoutes.
        int iResult = 1;
        String sPortIdEnd = end_res_obj.GetObjectId();
        ArrayList aBorder=null;
        aBorder = QueryBorderRes(cur_res_obj, aHasFind);
        // A node with no unvisited neighbours ends this branch without a route.
        if ( aBorder.size()==0  )
        {
            return 0;
        }
        ///分支只允许一个相邻资源
        if  (  aBorder.size()>2 )
        {
            // More than two neighbours counts as a branch; the message is recorded and -1 aborts
            // the whole search.
            aErroInfo.add("路由错误：出现分支"+cur_res_obj.GetObjectId());
            Debug.println("路由错误：出现分支"+cur_res_obj.GetObjectId());
            return -1;
        }

        int iLoopSum = 0;
        ResObjectModel res_obj;

        //相邻资源
        iLoopSum = aBorder.size();
        for (int i = 0; i < iLoopSum; i++) {
            res_obj = (ResObjectModel) aBorder.get(i);
            String sPortId = res_obj.GetObjectId();
            int iTypeId = res_obj.GetTypeId();

            ///终断
            if (sPortIdEnd.equals(sPortId) ) //本级已经是终断区域,则直接添加是的路由数据,则不用遍历下级的相邻资源
            {
                aHasFind.add(res_obj);
                // The target is appended only to the copy stored in aRoutes, then removed so the
                // next neighbour sees the original path.
                aRoutes.add(aHasFind.clone());
                aHasFind.remove(aHasFind.size()-1);
            }
            else if (  iTypeId!=310 ) //非目标端口不再延伸
            {
                // Any non-port node is passed through. A port that is not the target ends the
                // branch without recursion, since the if excludes type 310.
                aHasFind.add(res_obj);
                iResult = QueryRoutePortVsPort(res_obj,end_res_obj,
                                                                          (ArrayList)aHasFind.clone(),aRoutes,aErroInfo);
                aHasFind.remove(aHasFind.size()-1);

                // A branch error deep in the search unwinds every level at once.
                if (iResult==-1)
                    return iResult;
            }
        }
        // Without an error this is 1 unless the last recursive call hit a dead end and returned 0.
        return iResult;
    }
    public int QueryRoutePortVsPort( String sPortIdStart, String sPortIdEnd, ArrayList aRoutes, ArrayList aErroInfo){
        // Both endpoints are modelled as ports (type 310), and the path is seeded with the start
        // port.
        ResObjectModel cur_res_obj = new ResObjectModel(310,sPortIdStart);
        ResObjectModel end_res_obj = new ResObjectModel(310,sPortIdEnd);
        ArrayList aHasFind = new ArrayList();
        aHasFind.add(cur_res_obj);
        // The internal status is discarded; success is judged only by whether aRoutes holds any
        // entry.
        QueryRoutePortVsPort(cur_res_obj, end_res_obj, aHasFind, aRoutes,aErroInfo);
        if (aRoutes== null || aRoutes.size()<1)
        {
            aErroInfo.add("未找到路由 ");
            return 0;
        }
        // The count includes any routes aRoutes already held before the call.
        return aRoutes.size();
    }
    public static void main(String asrgs[]){
        // Runs one port-to-port search with fixed ids, then prints any error messages and each
        // route's node ids through Debug.
        QueryResRouteDao dao = new QueryResRouteDao();
        ArrayList routes= new ArrayList();
        ArrayList i1 = new ArrayList();
        try{
            dao.QueryRoutePortVsPort("000103100991300000118868","000103100991300000089771",routes,i1);
            for (int i=0;i<i1.size();i++)
            {
              Debug.println((String)i1.get(i));
            }
            for (int i=0;i<routes.size();i++)
            {
              ArrayList temp = (ArrayList)routes.get(i);
              Debug.println("route "+i);
              for (int r=0;r<temp.size();r++)
              {
                  ResObjectModel resObjectModel=(ResObjectModel)temp.get(r);
                  Debug.println(resObjectModel.GetObjectId());
              }
            }
        }catch(Exception ex){
            ex.printStackTrace();
        }


    }
}
