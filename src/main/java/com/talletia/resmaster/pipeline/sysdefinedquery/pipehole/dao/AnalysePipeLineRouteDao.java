/*
 * Finds routes between two network resources by depth-first search over section or link tables,
 * then compacts and filters the paths it found. RouteAnalyseUI stores the request in fields.
 * RouteAnalyse then dispatches on strNetType to one of two walks: one over sections with begin and
 * end nodes (types "1" to "3"), or one over node-to-node links (types "4" and "5"). Each walk asks
 * QueryBorderRes for next hops and appends finished paths to routeResult. RouteCompact expands the
 * paths into numbered, named elements, and RouterFilter picks routes by route type. Requests with
 * waypoints search each leg separately and then join the legs, dropping joins that repeat a node.
 */
package com.talletia.resmaster.pipeline.sysdefinedquery.pipehole.dao;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.pipeline.connection.GetNo;
import com.talletia.resmaster.pipeline.helpers.PipeLineConstants;
import com.talletia.resmaster.pipeline.sysdefinedquery.pipehole.model.ConditionModel;
import com.talletia.resmaster.pipeline.sysdefinedquery.pipehole.model.ResObjectModel;
import com.talletia.resmaster.util.tracer.Debug;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * 路由分析DAO
 */
public class AnalysePipeLineRouteDao extends AbstractDAOImpl
                                     implements PipeLineConstants{
    /**
     * Overall destination of the request. While a waypoint leg is searched, a hop onto this node
     * is refused unless the node is also that leg's target. Without this, an early leg could run
     * through the final destination before the later waypoints are visited. On the last leg the
     * two ids match and the guard never refuses anything.
     */
    private ResObjectModel objEndNode  = null;                  //目的资源
    /**
     * Waypoints in visiting order. When the list is non-empty, the request is split into legs:
     * start to first waypoint, each consecutive pair, and last waypoint to end.
     * RouteAnalyseHasMiddleNode casts this field to ArrayList and reads it by index, so any other
     * Collection implementation fails there with ClassCastException.
     */
    private Collection routeNodeList = null;                    //中间经过点
    /**
     * Nodes that no hop may land on. Every border query compares each candidate id with the object
     * ids in this list and drops a candidate on any match, however the path reached it. Null
     * disables the exclusion entirely.
     */
    private Collection noRouteNodeList = null;                  //不经过点
    /**
     * User conditions, each holding a column name, an operator text and a value. They become extra
     * AND clauses whose values are bound as parameters. The pipe-style query clones the list
     * through an ArrayList cast, so for net types "1" to "3" it must be a non-null ArrayList. The
     * term-style query also accepts null.
     */
    private Collection otherRouteConditionList = null;          //路由条件
    /**
     * Selection rule read by RouterFilter. "3" keeps every route, "2" keeps the routes of least
     * total length, and "1" keeps the routes with the fewest elements. Any other value makes
     * RouterFilter return an empty collection.
     */
    private String strRouteType = null;                         //路由规则
    /**
     * Network kind, compared as text. "1" to "3" select the section walk and "4" and "5" the link
     * walk. With any other value RouteAnalyse does nothing, so routeResult stays empty and no
     * route is returned.
     */
    private String strNetType = null;                           //网络类型
    /**
     * Table variant, read only when strNetType is "2". "1" queries OPT_OPTICAL_SECT and "2"
     * queries RELAY_OPT_SEC. "3" queries VW_OPT_LOGIC_OPT_PAIR_AZROOM through a grouped query,
     * with percentage filtering done in Java.
     */
    private String strTableType = null;                         //数据表类型
    /**
     * Depth limit for the walks. When positive, a path that already holds this many entries is not
     * extended further. With 10, a section-walk branch stops growing once it holds ten sections,
     * and that partial branch is not recorded. Zero or a negative value removes the limit.
     */
    private int iQueriedLevel= 10;                              //查询层次
    /**
     * Visit cap checked against queriedNodes. A candidate is refused once the number of times its
     * id already appears there exceeds this value. Zero or a negative value turns the check off,
     * so nodes may then be reached any number of times.
     */
    private int iRouteCountPerNode= 1;                              //每个节点经过的最大次数
    
    /**
     * Ids of nodes accepted as hop targets during the current leg, kept with repeats so that the
     * visit cap can count them. The list is shared by the whole recursive search, including
     * sibling branches, and is cleared before each leg starts. It is package-private rather than
     * private.
     */
    Collection queriedNodes = new ArrayList();                  //已经被查询过的节点
    /**
     * Raw paths found during the current leg. Each entry is a shallow copy of the path list taken
     * when the path ended, so it holds the same element objects as the live path. RouteCompact
     * reads this list, and it is cleared before each leg.
     */
    private Collection routeResult = new ArrayList();           //路由结果

    GetNo objGetNo = null;                                      //编号获取器
    
    public AnalysePipeLineRouteDao()
    {
        objGetNo = new GetNo();
    }
    
    
    /**
     * 
     * 方法：<code>RouteAnalyseUI</code>
     * 功能：路由分析
     * 
     */
    public Collection RouteAnalyseUI(ResObjectModel objStartNode,
                                     ResObjectModel objEndNode,                                     
                                     Collection routeNodeList,
                                     Collection noRouteNodeList,
                                     Collection otherRouteConditionList,
                                     String strRouteType,
                                     String strNetType,
                                     String strTableType,
                                     int iQueriedLevel,
                                     int iRouteCountPerNode) 
    {
        // Every argument is copied into fields because the recursive walks and the query helpers
        // read them from there rather than from parameters. All calls on one instance therefore
        // share this state, so two analyses running at the same time on one instance would
        // overwrite each other's settings and visit lists.
        this.routeNodeList = routeNodeList;
        this.noRouteNodeList = noRouteNodeList;
        this.otherRouteConditionList = otherRouteConditionList;
        this.strRouteType = strRouteType;
        this.strNetType = strNetType;
        this.iQueriedLevel = iQueriedLevel;
        this.objEndNode = objEndNode;               
        this.strTableType = strTableType;
        this.iRouteCountPerNode = iRouteCountPerNode;
        
        Collection result = null;

        // A non-empty waypoint list switches to the leg-by-leg search; otherwise a single search
        // covers the whole request from start to end. objStartNode is never stored in a field: it
        // only seeds the first RouteAnalyse call of whichever branch runs.
        if((this.routeNodeList != null) && 
           (this.routeNodeList.size() >= 1)){
            result = this.RouteAnalyseHasMiddleNode(objStartNode,objEndNode);
        }else{
            // Both shared collections are cleared first, so that visits and paths left over from a
            // previous call on this instance cannot leak into this search. RouteAnalyse is then
            // started with a null path, which each walk replaces with a fresh list of its own.
            queriedNodes.clear();
            routeResult.clear();
            this.RouteAnalyse(objStartNode,objEndNode,null);
            //路由过滤
            result = RouterFilter(RouteCompact());
        
        }
        
        // Holds one list per kept route, each list containing the compacted path elements with
        // numbers and names filled in. The collection is empty when nothing was found, when any
        // waypoint leg failed, or when the route type is unknown.
        return result;
    }
    
    /**
     * 
     * 方法：<code>RouteAnalyseHasMiddleNode</code>
     * 功能：带中间纪录点的路由
     * 
     */
        
    private Collection RouteAnalyseHasMiddleNode(ResObjectModel objStartNode,
                                                 ResObjectModel objEndNode)
    {
        // Searches each leg separately and then joins the results. For waypoints W1 and W2 there
        // are three legs: start to W1, W1 to W2, and W2 to end. The compacted, filtered routes of
        // each leg are stored as one entry of clnOnlyRoutes. If any leg finds no raw path, the
        // method returns an empty list at once and the remaining legs are never searched.
        Collection result = null;
        System.out.println("RouteAnalyseHasMiddleNode");
        
        ArrayList clnOnlyRoutes = new ArrayList();
        
        int i = 0, j = 0, k = 0;
        // The first leg runs from the start node to the first waypoint. State is cleared here
        // because each leg is an independent search with its own visit counts and its own raw
        // paths.
        ResObjectModel objM1 = (ResObjectModel)((ArrayList)routeNodeList).get(i);
        queriedNodes.clear();
        routeResult.clear();
               
        RouteAnalyse(objStartNode, objM1, null);
        
        //路由过滤
        result = RouterFilter(RouteCompact()); 
        
        // The raw path count, not the filtered list, decides whether this leg failed. Clearing and
        // returning the filtered list hands the caller an empty collection, and no later leg runs.
        if(routeResult.size() < 1){
            result.clear();
            return result;
        }
        
        // Each leg's routes become one entry of clnOnlyRoutes, stored as a shallow copy. The inner
        // route lists are shared, not copied.
        clnOnlyRoutes.add(((ArrayList)result).clone());
    
        // Middle legs connect consecutive waypoints. With a single waypoint this loop does not
        // run, and only the first and last legs exist.
        for(i = 1;i < routeNodeList.size(); i++) {
            ResObjectModel objA = (ResObjectModel)((ArrayList)routeNodeList).get(i-1);
            ResObjectModel objB = (ResObjectModel)((ArrayList)routeNodeList).get(i);
       
            routeResult.clear();                
            queriedNodes.clear();
                
            RouteAnalyse(objA, objB, null);
            
            //路由过滤
            result = RouterFilter(RouteCompact());
        
            if(routeResult.size() < 1){
                result.clear();
                return result;
            }
            
            clnOnlyRoutes.add(((ArrayList)result).clone());
        }
        

        // The last leg runs from the final waypoint to the overall destination, with the same
        // clearing and the same early return on failure as the other legs.
        ResObjectModel objM2 = (ResObjectModel)((ArrayList)routeNodeList).get(routeNodeList.size()-1);
        queriedNodes.clear();
        routeResult.clear();
               
        RouteAnalyse(objM2, objEndNode, null);
        
        //路由过滤
        result = RouterFilter(RouteCompact()); 
        
        if(routeResult.size() < 1){
            result.clear();
            return result;
        }
        
        clnOnlyRoutes.add(((ArrayList)result).clone());
        

        ArrayList clnO = null;
        ArrayList clnM = null;
        ArrayList clnA = new ArrayList();
        ArrayList clnTemp = new ArrayList();
        ArrayList clnB = null;
                
        boolean blValidate = true;

        // clnO aliases clnOnlyRoutes. The loop below repeatedly merges entry 0 with entry 1 in
        // place until one entry remains, so with n legs it performs n minus 1 merge rounds; a
        // single waypoint gives two legs and one round.
        clnO = clnOnlyRoutes;
    
        int iActiveArrayCount = clnO.size();
    
        //逐段合并相邻的路由集合，直到只剩一个
        while(iActiveArrayCount > 0 &&
            iActiveArrayCount != 1)
        {
            // clnA is reused across rounds. Clearing it is safe because the previous round stored
            // a clone of it at index 0, not the list itself.
            clnA.clear();
            
            clnM = (ArrayList) clnO.get(0);
            clnB = (ArrayList) clnO.get(1);
    
            // Cartesian join: each route built so far is paired with each route of the next leg.
            // With 2 routes on the left and 3 on the right, up to 6 joined routes are built, fewer
            // when RouterIsValidate rejects a pair that shares a node.
            for (i = 0; i < clnM.size(); i++)
            {
                ArrayList clnRowM = (ArrayList)clnM.get(i);
                
                for (j = 0; j < clnB.size(); j++)
                {
                    clnTemp.clear();
                    clnTemp.addAll((ArrayList) clnRowM.clone());
                    ArrayList clnRowB = (ArrayList) clnB.get(j);                
    
                    // Drops the last element of the left route, which is the waypoint where both
                    // legs meet; the right route begins with that same waypoint. Without this, the
                    // joined route would list the waypoint twice, and RouterIsValidate would find
                    // it on both sides and reject every pair.
                    clnTemp.remove(clnTemp.size() - 1);
            
                    System.out.println("判断路由是否有效。");
                    // A pair is kept only if the trimmed left route and the right route share no
                    // object id. A joined route therefore never passes any node or section twice
                    // across the leg boundary.
                    blValidate = RouterIsValidate(clnTemp, clnRowB);
                    
                    if (blValidate == false)
                    {
                        System.out.println("无效路由，舍弃。");
                        continue;
                    }
                    
                    // clnTemp is cleared and refilled for every pair, so a clone of it is stored
                    // in clnA rather than the list itself, which the next pair would overwrite.
                    clnTemp.addAll((ArrayList) clnRowB.clone());
                    clnA.add(clnTemp.clone());
                }
            }
            
            // Replaces the first two entries by their join. If every pair was rejected, entry 0
            // becomes empty, and every later round then produces nothing either.
            clnO.set(0, clnA.clone());
            clnO.remove(1);
    
            
            iActiveArrayCount = clnO.size();
        }
        
        // Returns the single remaining entry: the list of full start-to-end routes, each passing
        // the waypoints in order.
        return (ArrayList)clnO.get(0);
    }
    
    /**
     * 判断路由是否有效。
     * 将poLeft中各节点ID与poRight中各节点ID相匹配，
     * 如果无重复节点，代表路由有效。
     */
    private boolean RouterIsValidate(ArrayList poLeft, ArrayList poRight)
    {
        // Compares every left element with every right element by object id, which costs left size
        // times right size comparisons, and stops at the first match. An empty list on either side
        // gives true. A null id on a right element makes equals throw NullPointerException, while
        // a null id on a left element never matches.
        boolean blResult = true;
        int i = 0, j = 0;
    
        for (i = 0; i < poLeft.size(); i++)
        {
            ResObjectModel objRowLeft = (ResObjectModel) poLeft.get(i);
    
            for (j = 0; j < poRight.size(); j++)
            {
                ResObjectModel objRowRight = (ResObjectModel) poRight.get(j);
                
                System.out.println(objRowRight.GetObjectId());
                System.out.println(objRowLeft.GetObjectId());
                
                if (objRowRight.GetObjectId().equals(objRowLeft.GetObjectId()))
                {
                    System.out.println("发现相同节点");
                    
                    blResult = false;
                    break;
                }
            }
            
            if(blResult == false) break;
        }
    
        return blResult;
    }
    
    /**
     * 
     * 方法：<code>RouteAnalyse</code>
     * 功能：路由分析
     * 
     */
    private void RouteAnalyse(ResObjectModel startNode,
                              ResObjectModel endNode,
                              ArrayList path)
    {        
        /********************************************************************
        1：管线网；2：光缆网；3：电缆网；4：综合布线-光路；5：综合布线-电路；
        *********************************************************************/
        
        if((strNetType.compareTo("1") == 0)||
            (strNetType.compareTo("2") == 0) ||
            (strNetType.compareTo("3") == 0)){
            // The walks recurse through this dispatcher instead of calling themselves, so every
            // level checks strNetType again. A value outside "1" to "5" leaves routeResult
            // untouched and the search yields no route. A null strNetType throws
            // NullPointerException at the first compareTo.
            RouteAnalyseForPipe(startNode,endNode,path);    
        }else if((strNetType.compareTo("4") == 0)||
                 (strNetType.compareTo("5") == 0)){
            RouteAnalyseForTerm(startNode,endNode,path);
        }                
    }

    
    /**
     * 
     * 方法：<code>RouteAnalyseForPipe</code>
     * 功能：管线网路由分析
     * 
     */
    private void RouteAnalyseForPipe(ResObjectModel startNode,
                                     ResObjectModel endNode,
                                     ArrayList path)
    {   
        // A null path marks the top-level call. In recursive calls, path is a clone made by the
        // caller, so the pushes and pops below never disturb the caller's list. Path entries are
        // sections, each with a start node and an end node.
        if(path == null) path = new ArrayList();
        // Returns the sections touching startNode that pass every filter, oriented so that their
        // start is startNode and their end is the far node. As a side effect, the query records
        // each accepted far node in queriedNodes.
        ArrayList clnSect = (ArrayList)QueryBorderRes(startNode,endNode,path);

        int i = 0,j = 0;
        ResObjectModel objSect = null;
        String strBorderNode = null;
    
        int d = clnSect.size();
        
        for (i = 0; i < d; i++)
        {
            objSect = (ResObjectModel) clnSect.get(i);
            // The far end of the oriented section is the candidate next node.
            strBorderNode = objSect.GetEndObjectId();
            
            // Pushed before the checks so that a recorded route includes this section. It is
            // popped again after the branch finishes.
            path.add(objSect);            
            
            //如果是经过的断面是终点，此条路由遍历完毕,返回结果
            if (strBorderNode.compareTo(endNode.GetObjectId()) == 0){
                //浅拷贝，对象的引用
                routeResult.add(path.clone());
            }else{
                // Not yet at the leg target. The branch stops when the depth limit is reached, or
                // when the far node equals the start node of the path's first section, meaning the
                // path would return to where it began. Otherwise the walk recurses from the far
                // node with a clone of the path. Example: with a limit of 10 and 10 sections on
                // the path, the branch ends without being recorded.
                String strFirstSectNode = "";
    
                // j is the path length, at least 1 here because a section was just pushed, so the
                // first section always exists when it is read.
                j = path.size();
                if (j > 0){
                    strFirstSectNode = ((ResObjectModel) path.get(0)).GetStartObjectId();
                }
    
                //如果存在环，此路由结束
                //如果超过查询层次，此路由结束
                if ((iQueriedLevel > 0) && (path.size()>=iQueriedLevel)){
                }
                else if (strFirstSectNode.compareTo(strBorderNode) == 0){                                                
                }
                else{
                    //浅拷贝，对象的引用
                    RouteAnalyse(new ResObjectModel(objSect.GetEndTypeId(),
                                                    objSect.GetEndObjectId(),
                                                    0,
                                                    "",
                                                    0,
                                                    ""),
                                 endNode,
                                 (ArrayList) path.clone());
                }
            }
            
            //弹出刚刚加入的点
            if (path.size() > 0){
                // Undoes the push so the next candidate section is tried on the same prefix.
                // Routes recorded earlier are unaffected because they were stored as clones.
                path.remove(path.size() - 1);
            }
        }
        
        // i equals zero after the loop only when no candidate section existed, which means this
        // node is a dead end. When no destination is given, through an empty id or a type of 0,
        // every dead end reached with a non-empty path becomes a route, so the search lists all
        // reachable branches. The top-level call starts with an empty path, so an isolated start
        // yields nothing.
        if ((i == 0) && (path.size() > 0)){
            if ((endNode.GetObjectId().compareTo("") == 0) ||
                (endNode.GetTypeId() == 0))
            {
                routeResult.add(path.clone());
            }            
        }       
    }
    
    /**
     * 
     * 方法：<code>RouteAnalyseForTerm</code>
     * 功能：综合布线网路由分析
     * 
     */
    private void RouteAnalyseForTerm(ResObjectModel startNode,
                                     ResObjectModel endNode,
                                     ArrayList path)
    {        
        // Unlike the section walk, the path here lists nodes and begins with the start node
        // itself, so path.get(0) is the origin. A route of k hops therefore holds k+1 entries.
        if(path == null){
            path = new ArrayList();
            path.add(startNode);
        }
        // Returns the neighbour nodes of startNode, each carrying only a type and an id. The
        // neighbour equal to the node just left, and neighbours failing the exclusion, visit and
        // path checks, have already been dropped by the query.
        ArrayList clnSect = (ArrayList)QueryBorderRes(startNode,endNode,path);

        int i = 0,j = 0;
        ResObjectModel objSect = null;
        String strBorderNode = null;
    
        int d = clnSect.size();
    
        boolean b = false;
    
        for (i = 0; i < d; i++)
        {
            objSect = (ResObjectModel) clnSect.get(i);
            // For links the candidate is the neighbour node itself, not the far end of a section.
            strBorderNode = objSect.GetObjectId();
            
            path.add(objSect);
            
            //如果是经过的断面是终点，此条路由遍历完毕,返回结果
            if (strBorderNode.compareTo(endNode.GetObjectId()) == 0){
                //浅拷贝，对象的引用
                routeResult.add(path.clone());
            }else{
                // The loop and depth checks mirror the section walk, but the loop test compares
                // with the origin node at path.get(0) instead of the start of a first section.
                String strFirstSectNode = "";
    
                j = path.size();
                if (j > 0){
                    strFirstSectNode = ((ResObjectModel) path.get(0)).GetObjectId();
                }
                
                //如果存在环，此路由结束
                if (strFirstSectNode.compareTo(strBorderNode) == 0){
                    // b records that a neighbour equals the origin. While b is set, the branch is
                    // neither extended nor popped, and the dead-end check after the loop may
                    // record the path.
                    b = true;
                }
                //如果超过查询层次，此路由结束
                if ((iQueriedLevel > 0) && (path.size()>=iQueriedLevel)){
                }
                else if (b == false){
                
                    //浅拷贝，对象的引用
                    RouteAnalyse(new ResObjectModel(objSect.GetTypeId(),
                                                    objSect.GetObjectId(),
                                                    0,
                                                    "",
                                                    0,
                                                    ""),
                                 endNode,
                                 (ArrayList)path.clone());
                }
            }
            
            //弹出刚刚加入的点
            if ((path.size() > 0) && (b == false)){
                // Pops the neighbour so the next one is tried on the same prefix.
                path.remove(path.size() - 1);
            }
        }
                
        // A path is recorded here only when no destination is given, by an empty id or a type of
        // 0, and either no neighbour existed or a neighbour returned to the origin.
        if ((i == 0 || b == true) && (path.size() > 0)){
        
            if ((endNode.GetObjectId().compareTo("") == 0) ||
                (endNode.GetTypeId() == 0))
            {
                routeResult.add(path.clone());
            }            
        }
    }
    
    /**
     * 
     * 方法：<code>QueryBorderRes</code>
     * 功能：查询边界资源
     * 
     */
    private Collection QueryBorderRes(ResObjectModel startNode,
                                      ResObjectModel endNode,
                                      ArrayList path)
    {
        /********************************************************************
        1：管线网；2：光缆网；3：电缆网；4：综合布线-光路；5：综合布线-电路；
        *********************************************************************/
        
        if((strNetType.compareTo("1") == 0)||
            (strNetType.compareTo("2") == 0)||
            (strNetType.compareTo("3") == 0)){
            // Returns the candidate next hops for startNode: oriented sections from the pipe
            // variant, or neighbour nodes from the term variant. Any other strNetType returns
            // null. RouteAnalyse dispatches on the same values, so the walks only call this with
            // types "1" to "5".
            return QueryBorderResForPipe(startNode,endNode,path);
        }else if((strNetType.compareTo("4") == 0)||
                 (strNetType.compareTo("5") == 0)){
            return QueryBorderResForTerm(startNode,endNode,path);
        }    
        
        return null;
    }
    
    /**
     * 
     * 方法：<code>QueryBorderResForTerm</code>
     * 功能：综合布线网查询边界资源
     * 
     */
    private Collection QueryBorderResForTerm(ResObjectModel startNode,
                                             ResObjectModel endNode,
                                             ArrayList path){
        // Queries both link tables for rows touching startNode, appends the user conditions, and
        // turns each row into the node on the far side. Rows are dropped for the previous hop,
        // excluded nodes, nodes over the visit cap, the final destination during a waypoint leg,
        // and nodes already on the path. Accepted nodes other than the leg target are added to
        // queriedNodes, so later branches see them as visited.
        Collection result = new ArrayList();
    
        // Column labels shared by both SELECTs of the UNION. The first SELECT aliases its columns
        // to these names, so rows from either table are read the same way.
        String strATypeId = "A_TYPE_ID";
        String strAId = "A_ID";
        String strZTypeId = "Z_TYPE_ID";
        String strZId = "Z_ID";
        ResultSet rs = null;
        Connection connection = null;
        PreparedStatement ps = null;
    
        int nt = 0;
        String strId = "";
    
        nt = startNode.GetTypeId();
        strId = startNode.GetObjectId();
    
        StringBuffer sql = new StringBuffer();
              
       /********************************************************************
        1：管线网；2：光缆网；3：电缆网；4：综合布线-光路；5：综合布线-电路；
        *********************************************************************/
    
        //综合布线-光路
        if(strNetType.compareTo("4") == 0){
            // Four placeholders, all bound to the start node id, match a row whose either end is
            // that node. UNION also removes duplicate rows returned by both SELECTs.
            sql.append("SELECT RES_TYPEA_ID AS A_TYPE_ID,RESA_ID AS A_ID,RES_TYPEB_ID AS Z_TYPE_ID,RESB_ID AS Z_ID FROM OPT_CONJUNCTION ")
               .append(" WHERE (RESA_ID = ? OR RESB_ID = ?) AND DELETE_STATE = '0'")
               .append(" UNION ")
               .append("SELECT A_TYPE_ID,A_ID,Z_TYPE_ID,Z_ID FROM RME_OPTIC_LINE WHERE (A_ID = ? OR Z_ID = ?) AND DELETE_STATE = '0'");
                   
        }
        //综合布线-电路
        else if(strNetType.compareTo("5") == 0){
            sql.append("SELECT RES_TYPEA_ID AS A_TYPE_ID,RESA_ID AS A_ID,RES_TYPEB_ID AS Z_TYPE_ID,RESB_ID AS Z_ID FROM CBL_CONJUNCTION ")
               .append(" WHERE (RESA_ID = ? OR RESB_ID = ?) AND DELETE_STATE = '0'")
               .append(" UNION ")
               .append("SELECT A_TYPE_ID,A_ID,Z_TYPE_ID,Z_ID FROM RME_ELEC_LINE WHERE (A_ID = ? OR Z_ID = ?) AND DELETE_STATE = '0'");
        }
     
        //2.8.2、条件   
        String strCondition = "";
        // Values are collected in the same order as their ? markers, so they can be bound after
        // the four fixed parameters without any index bookkeeping.
        ArrayList conditionValues = new ArrayList();
        
        if(otherRouteConditionList!=null){
            Iterator iter = otherRouteConditionList.iterator();
            while(iter.hasNext()){
                strCondition += " AND ";
                            
                ConditionModel condition = (ConditionModel)iter.next();
    
                // checkColumnName rejects any name that is not a plain identifier. The name is
                // spliced into the SQL text, while only the value is bound as a parameter.
                strCondition += checkColumnName(condition.GetName());
                     
                // The operator is chosen by comparing the condition text with five constants,
                // mapped in order to =, >, >=, < and <=.
                if (condition.GetCondition().
                        compareTo(PipeLineConstants.outdoors_error242) == 0)
                {
                    strCondition += "=";
                }
                else if (condition.GetCondition().
                            compareTo(PipeLineConstants.outdoors_error243) == 0)
                {
                    strCondition += ">";
                }
                else if (condition.GetCondition().
                            compareTo(PipeLineConstants.outdoors_error244) == 0)
                {
                    strCondition += ">=";
                }
                else if (condition.GetCondition().
                            compareTo(PipeLineConstants.outdoors_error245) == 0)
                {
                   strCondition += "<";
                }
                else if (condition.GetCondition().
                            compareTo(PipeLineConstants.outdoors_error246) == 0)
                {
                    strCondition += "<=";
                }
    
                // Each condition adds exactly one placeholder, so entry p of conditionValues is
                // bound at index p + 5 below. Example: two conditions occupy indexes 5 and 6.
                strCondition += "?";
                conditionValues.add(condition.GetValue());
            }
        }
    
        //创建查询sql
        sql.append(strCondition); 
        
        String strResultId = "";
        try {
            connection = getConnection();
            ps = connection.prepareStatement(sql.toString());
            // Indexes 1 to 4 are the start-node placeholders of the two SELECTs.
            for (int p = 1; p <= 4; p++) {
                ps.setString(p, strId);
            }
            for (int p = 0; p < conditionValues.size(); p++) {
                ps.setString(p + 5, (String) conditionValues.get(p));
            }
            rs = ps.executeQuery();   
            
            int i = 0;
            double d = 0;
            ResObjectModel objSection = null;
    
            String strResNo = QueryResNo(nt, strId);
               
            if((strResNo == null) || (strResNo == ""))strResNo = strId;
            System.out.println(strResNo);
    
            System.out.println(PipeLineConstants.outdoors_error247);
                
            while(rs.next()){
    
                strResultId = "";
        
                // Each row is oriented from the start node. The A side is taken by default, and
                // when A_ID equals the start id the Z side becomes the neighbour. Example: with
                // start S, a row with A equal to S and Z equal to N gives N, and a row with A
                // equal to N and Z equal to S also gives N.
                nt = rs.getInt(strATypeId);
        
                strResultId = rs.getString(strAId);
        
                if (strResultId.equals(strId)) {
                    nt = rs.getInt(strZTypeId);
                    strResultId = rs.getString(strZId);
                }
            
                //如果是经过的断面是前一个节点，不将其返回
                if ((path.size() > 1) && (strResultId.compareTo(((ResObjectModel)path.get(path.size()-2)).GetObjectId()) == 0)){
                    // path ends with the current node, so the entry two from the end is the node
                    // just left, and stepping back to it is refused. With path [S, A] and current
                    // node A, this rejects S. At the top level the path holds only S, so no check
                    // applies.
                    continue;
                }
    
                //如果是指定的不经过的点
                boolean blFound = false;
                // Nodes listed in noRouteNodeList are never returned, whatever the rest of the
                // path looks like.
                if(noRouteNodeList != null){
                    Iterator iterNoRouteNode = noRouteNodeList.iterator();
                    while(iterNoRouteNode.hasNext()){
                        String strRouteNode = null;
                        ResObjectModel objRouteNode = (ResObjectModel)iterNoRouteNode.next();
                        strRouteNode = objRouteNode.GetObjectId();
                        if(strResultId.compareTo(strRouteNode) == 0){
                            blFound = true;
                            break;
                        }
                    }
                    if(blFound == true) continue;
                }
        
                //判断此节点是否已经过一次
                blFound = false;
                // Counts how often the candidate already appears in queriedNodes and refuses it
                // once that count exceeds iRouteCountPerNode; the scan breaks out as soon as the
                // cap is passed. Example: with a cap of 1, a node listed once is accepted and
                // added a second time, while a node listed twice is refused.
                if(iRouteCountPerNode>0){
                    int iCount = 0;
                    Iterator iterNoRouteNode = queriedNodes.iterator();
                    while(iterNoRouteNode.hasNext()){
                        String strQueriedNode = null;
                        strQueriedNode = (String)iterNoRouteNode.next();
                        if(strResultId.compareTo(strQueriedNode) == 0){
                            iCount++;
                        }
                        if(iCount > iRouteCountPerNode){
                            blFound = true;
                            break;
                        }
                    }
                    if(blFound == true) continue;
                }
        
                // During a waypoint leg, endNode is the leg target and objEndNode the final
                // destination. A candidate equal to the final destination but not to the leg
                // target is refused, so the leg cannot pass through the final destination. On the
                // last leg both ids match and this test never refuses.
                if (strResultId.compareTo(objEndNode.GetObjectId()) == 0 &&
                    strResultId.compareTo(endNode.GetObjectId()) != 0)
                {
                    continue;
                } //如果是指定的得到的结果为一个环
                else if (ValueInArray(strResultId, path) )
                {
                    // ValueInArray matches the candidate against the id, start id and end id of
                    // every path entry, so a node already on the path is not revisited and no
                    // cycle forms.
                    continue;
                }
                else{
                    //保证一个顶点只被路由遍历到一次
                    if(strResultId.compareTo(endNode.GetObjectId()) != 0){
                        // The leg target is never counted as visited, so different branches can
                        // each reach it and be recorded as separate routes.
                        queriedNodes.add(strResultId);
                    }
                    
                    strResNo = QueryResNo(nt,strResultId);
                    if((strResNo == null) || (strResNo == ""))strResNo = strResultId;
                    System.out.println(strResNo);
                    
                    // The returned model holds only a type and an id, with start, end and length
                    // left empty or zero. RouteCompact later fetches its number and name.
                    objSection = new ResObjectModel(nt,strResultId,0,"",0,"");
                  
                    result.add(objSection);
                }
            }           
        }
        catch (Exception ex)
        {
            //print the error sql
            Debug.println(sql.toString());
    
            // Any exception from the try block is rethrown as DAOSysException with the SQL text
            // appended, after Debug prints that SQL. The finally block still releases the
            // connection, statement and result set.
            throw new DAOSysException(ex.getMessage()
                                    + "."
                                    + PipeLineConstants.
                                   outdoors_error16 + ":" + sql.toString());
        }finally
        {
           
           cleanUp(connection, null, ps, rs);
        }
        return result;
    }
    
    /**
     * 
     * 方法：<code>QueryBorderResForPipe</code>
     * 功能：管线网查询边界资源
     * 
     */
    private Collection QueryBorderResForPipe(ResObjectModel startNode,
                                             ResObjectModel endNode,
                                             ArrayList path){
        // Works on a clone of the condition list because the pair branch removes the PAIR_EMPTY
        // condition from it; the field itself stays intact for later hops. The cast requires
        // otherRouteConditionList to be a non-null ArrayList.
        Collection clnCondition = (Collection)((ArrayList) otherRouteConditionList).clone();
        
        ResultSet rs = null;
        Connection connection = null;
        PreparedStatement ps = null;
        
        int nt = 0;
        String strId = "";           
        // Column names default to the BEGIN and END layout. The relay and pair variants below
        // replace them with their own A and Z columns.
        String tableName = null,strBeginId = "BEGIN_ID",strBeginType = "BEGIN_TYPE_ID",strTypeId="RES_TYPE_ID",strSectId = null,strEndType="END_TYPE_ID",strEndId = "END_ID";
        String strCondition = "";
        ArrayList conditionValues = new ArrayList();
        String strLength = "LENGTH";
           
        Collection clnResult = new ArrayList();  
        nt = startNode.GetTypeId();
        strId = startNode.GetObjectId();
       
    
          /********************************************************************
     1：管线网；2：光缆网；3：电缆网；4：综合布线-光路；5：综合布线-电路；
     *********************************************************************/

   
        if(strNetType.compareTo("1") == 0){
            // strNetType picks the table. For "2", strTableType then chooses one of three table
            // variants.
            tableName = "VW_PIP_PIPE_SECT";
            strSectId = "PIPE_SECT_ID";
        }
        //光缆
        else if(strNetType.compareTo("2") == 0){
            //距离分析
            if(strTableType.compareTo("1") == 0){
                tableName = "OPT_OPTICAL_SECT";
                strSectId = "OPT_SECT_ID";
            }
            //中继的纤芯分析
            else if(strTableType.compareTo("2") == 0){
                tableName = "RELAY_OPT_SEC";
                strSectId = "SECT_ID";
                strBeginType = "A_EQP_TYPE_ID";
                strBeginId = "A_EQP_ID";
                // The type column is replaced by the literal text 720. That text is placed in the
                // SELECT list and later used as the label to read the type from each row.
                strTypeId = "720";
                strEndType = "Z_EQP_TYPE_ID";
                strEndId = "Z_EQP_ID";
            }
            //纤芯的路由分析
            else if(strTableType.compareTo("3") == 0){
                tableName = "VW_OPT_LOGIC_OPT_PAIR_AZROOM";
                strSectId = "LINE_ID";
                strBeginType = "A_RES_TYPE_ID";
                strBeginId = "A_RES_ID";
                strTypeId = "731";
                strEndType = "Z_RES_TYPE_ID";
                strEndId = "Z_RES_ID";
            }
        
        }
        //电缆
        else if(strNetType.compareTo("3") == 0){
            tableName = "CBL_CABLE_SECT";
            strSectId = "CBL_SECT_ID";
        }
               

        String strQuerySql2 = "";
    
        //光缆的纤芯查询特殊处理
        if(strNetType.equalsIgnoreCase("2") && strTableType.equalsIgnoreCase("3"))
        {
            ConditionModel conEmptyPair = null;
            Iterator iterConditionMiddle = clnCondition.iterator();
            while(iterConditionMiddle.hasNext())
            {
                conEmptyPair = (ConditionModel) iterConditionMiddle.next();
                // Only the first PAIR_EMPTY condition is taken and removed from the clone.
                // conEmptyPair is reset to null after every other condition, so it stays null when
                // no PAIR_EMPTY exists.
                if(conEmptyPair.GetName().equalsIgnoreCase("PAIR_EMPTY"))
                {
                    clnCondition.remove(conEmptyPair);
                    break;
                }
                conEmptyPair = null;
            }
           
            
            if (conEmptyPair != null)
            {
                // With PAIR_EMPTY, only rows with OPR_STATE_ID 170001 are counted. HAVING COUNT(1)
                // then compares each group's count with the bound value, so a line is kept when
                // its number of such rows satisfies the operator. Example: the operator >= with
                // value 4 keeps lines holding at least four such rows.
                strQuerySql2 = " SELECT A.LINE_ID, A.A_RES_TYPE_ID, A.A_RES_ID, A.Z_RES_TYPE_ID, A.Z_RES_ID " +
                               "   FROM VW_OPT_LOGIC_OPT_PAIR_AZROOM A " +
                               " WHERE  A.DELETE_STATE = '0' AND A.OPR_STATE_ID = 170001 AND (A.A_RES_ID = ? OR A.Z_RES_ID = ?)  " +
                               " GROUP BY A.LINE_ID, A.A_RES_TYPE_ID, A.A_RES_ID, A.Z_RES_TYPE_ID, A.Z_RES_ID " +
                               " HAVING COUNT(1) ";
    
    
                if(conEmptyPair.GetCondition().compareTo(PipeLineConstants.outdoors_error242) == 0)
                {
                    strQuerySql2 += "=";
                }
                else if(conEmptyPair.GetCondition().compareTo(PipeLineConstants.outdoors_error243) == 0)
                {
                    strQuerySql2 += ">";
                }
                else if(conEmptyPair.GetCondition().compareTo(PipeLineConstants.outdoors_error244) == 0)
                {
                    strQuerySql2 += ">=";
                }
                else if(conEmptyPair.GetCondition().compareTo(PipeLineConstants.outdoors_error245) == 0)
                {
                   strQuerySql2 += "<";
                }
                else if(conEmptyPair.GetCondition().compareTo(PipeLineConstants.outdoors_error246) == 0)
                {
                    strQuerySql2 += "<=";
                }
    
                strQuerySql2 += "?";
                conditionValues.add(conEmptyPair.GetValue());
                
            }else
            {
               
                // Without PAIR_EMPTY, every grouped line touching the start node is returned and
                // only the later Java checks filter it.
                strQuerySql2 = " SELECT A.LINE_ID, A.A_RES_TYPE_ID, A.A_RES_ID, A.Z_RES_TYPE_ID, A.Z_RES_ID " +
                               "   FROM VW_OPT_LOGIC_OPT_PAIR_AZROOM A " +
                               " WHERE A.DELETE_STATE = '0' AND (A.A_RES_ID = ? OR A.Z_RES_ID = ?)  " +
                               " GROUP BY A.LINE_ID, A.A_RES_TYPE_ID, A.A_RES_ID, A.Z_RES_TYPE_ID, A.Z_RES_ID " ;
      
            }
            
        }
        
        //3.8.2、条件   
        else
        {
            StringBuffer sql = new StringBuffer();       
            // The generic query selects begin, end, type, section id and LENGTH for every section
            // touching the start node at either end. User conditions add AND clauses after the
            // DELETE_STATE test.
            sql.append("SELECT ")
                       .append(strBeginType)
                       .append(",")
                       .append(strBeginId)
                       .append(",")
                       .append(strTypeId)
                       .append(",")
                       .append(strSectId)
                       .append(",")
                       .append(strEndType)
                       .append(",")
                       .append(strEndId)
                       .append(",")
                       .append(strLength)
                       .append(" FROM ")
                       .append(tableName)
                       .append(" WHERE (")
                       .append(strBeginId)
                       .append("=? OR ")
                       .append(strEndId)
                       .append("=?) AND ")
                       .append("DELETE_STATE = '0'");
            
            Iterator iter = clnCondition.iterator();
            while(iter.hasNext()){
                strCondition += " AND ";
                            
                ConditionModel condition = (ConditionModel)iter.next();
    
                // Uses the same validation and operator mapping as the term query. Values are
                // bound from index 3, after the two start-node placeholders.
                strCondition += checkColumnName(condition.GetName());
                     
                if (condition.GetCondition().
                        compareTo(PipeLineConstants.outdoors_error242) == 0)
                {
                    strCondition += "=";
                }
                else if (condition.GetCondition().
                            compareTo(PipeLineConstants.outdoors_error243) == 0)
                {
                    strCondition += ">";
                }
                else if (condition.GetCondition().
                            compareTo(PipeLineConstants.outdoors_error244) == 0)
                {
                    strCondition += ">=";
                }
                else if (condition.GetCondition().
                            compareTo(PipeLineConstants.outdoors_error245) == 0)
                {
                   strCondition += "<";
                }
                else if (condition.GetCondition().
                            compareTo(PipeLineConstants.outdoors_error246) == 0)
                {
                    strCondition += "<=";
                }
    
                strCondition += "?";
                conditionValues.add(condition.GetValue());
            }
    
            sql.append(strCondition); 
            strQuerySql2 = sql.toString();
        }
       
    
        try{
            //创建查询sql
            connection = getConnection();
            ps = connection.prepareStatement(strQuerySql2);
            // Both placeholders take the start node id. Every query variant in this method has
            // exactly these two placeholders before any condition value.
            ps.setString(1, strId);
            ps.setString(2, strId);
            for (int p = 0; p < conditionValues.size(); p++) {
                ps.setString(p + 3, (String) conditionValues.get(p));
            }
            rs = ps.executeQuery();
    
    
            int i = 0, nResNo = 0, nBeginType = 0, nEndType = 0, nExchangeResNo = 0;
            double d = 0;
            String strSection = null, strBeginSection = null;
            String strEndSection = null;
            boolean blFound = false;
            ArrayList listResult = new ArrayList();
            
            //纤芯分析特点处理
            if(strNetType.equalsIgnoreCase("2") && strTableType.equalsIgnoreCase("3"))
            {
                
                // Pair rows carry no length, so each candidate line gets type 731 and a length of
                // 0 from here on. Candidates are collected into listResult first and filtered in
                // the two passes below.
                while(rs.next()){
    
                    strSection = "";
                    nResNo = 0;
                    nt = 731; 
                    
                    strSection = rs.getString(strSectId);
    
                    nBeginType = rs.getInt(strBeginType);
                    strBeginSection = rs.getString(strBeginId);
                    // Rows with a null begin id are skipped before orientation.
                    if(strBeginSection == null) continue;
    
                    // Orients the row. If the begin id is the start node the row is kept as it is;
                    // otherwise begin and end are swapped, so the start node always sits at the
                    // start. Example: with start S, a row from X to S becomes S to X.
                    if (strBeginSection.compareTo(strId) == 0)
                    {
                        nEndType = rs.getInt(strEndType);
                        strEndSection = rs.getString(strEndId);
                    }
                    else
                    {
                        nBeginType = rs.getInt(strEndType);
                        strBeginSection = rs.getString(strEndId);
                        nEndType = rs.getInt(strBeginType);
                        strEndSection = rs.getString(strBeginId);
                    }
    
                    if(strEndSection == null) continue;
    
                    //防止遍历同一个顶点
                    if(path.size()>0){
                        // The last path entry is the section just walked. A candidate whose end is
                        // that section's start would step straight back along it, so it is
                        // skipped.
                        ResObjectModel unknownObj = (ResObjectModel) path.get(path.size() - 1);
                        if (strEndSection.compareTo(unknownObj.GetStartObjectId()) == 0)
                            continue;
                    }
    
                    ResObjectModel objSection = new ResObjectModel(nt, strSection,nBeginType,strBeginSection,nEndType,strEndSection);
                    objSection.SetLength(0);                /// 光缆纤芯长度设置为0
    
                    listResult.add(objSection);
                    
                }
    
                //按纤芯空闲比例条件过滤
                if(clnCondition.size() > 0)
                {
                    
                    // Applies PAIR_EMPTY_PERCENT conditions. For each candidate line, a scrollable
                    // query lists its pair rows at the start node, and the ratio of rows with
                    // OPR_STATE_ID 170001 to all rows is compared with the condition value.
                    // Example: 12 rows with 3 matching give 0.25, so >= 0.2 keeps the line and <
                    // 0.2 removes it.
                    ResultSet rsCondition = null;
                    PreparedStatement psCondition = null;
    
                    String sqlCondition = " SELECT A.PAIR_ID,A.MNT_STATE_ID,A.OPR_STATE_ID,A.LENGTH" +
                                          " FROM VW_OPT_LOGIC_OPT_PAIR_AZROOM A " +
                                          " WHERE A.DELETE_STATE = '0' AND A.LINE_ID = ? AND (A.A_RES_ID = ? OR A.Z_RES_ID = ?)  ";
                    //可滚动结果集，每个条件都从头遍历
                    for (i = listResult.size()-1; i >=0; i--){
    
                        ResObjectModel objResult = (ResObjectModel) listResult.get(i);
                        strSection = objResult.GetObjectId();
    
                        // The previous condition statement and result set are closed before a new
                        // statement is prepared for this line.
                        if(rsCondition != null) rsCondition.close();
                            rsCondition = null;
                        if(psCondition != null) psCondition.close();
                            psCondition = null;
                        // A scroll-insensitive result set lets every condition rewind with
                        // beforeFirst and count the same rows again.
                        psCondition = connection.prepareStatement(sqlCondition,ResultSet.TYPE_SCROLL_INSENSITIVE
                                ,ResultSet.CONCUR_READ_ONLY);
                        psCondition.setString(1,strSection);              
                        psCondition.setString(2,strId);
                        psCondition.setString(3,strId);
                        rsCondition = psCondition.executeQuery();
    
                        Iterator iterConditionMiddle = clnCondition.iterator();
                        while(iterConditionMiddle.hasNext()){
                            rsCondition.beforeFirst();
                            
                            ConditionModel condition =(ConditionModel) iterConditionMiddle.next();
                            
                            // PAIR_EMPTY was already applied in SQL. Names other than the two pair
                            // names fall through both branches and are ignored here.
                            if (condition.GetName().equalsIgnoreCase("PAIR_EMPTY"))
                            {
                                continue;
                            }
                            else if (condition.GetName().equalsIgnoreCase("PAIR_EMPTY_PERCENT"))
                            {
    
                                float fValue = -1;
    
                                try{
                                    fValue = Float.parseFloat(condition.GetValue());
                                }catch(Exception ex)
                                {
                                    fValue = -1;
                                }
    
                                // An unparsable value becomes -1 and the condition is skipped, and
                                // a literal value of -1 is skipped the same way.
                                if(fValue == -1) continue;
                                
                                int fWhole = 0;
                                int fEmpty = 0;
                                float fPer = 0;
                                
                                while(rsCondition.next()){
                                    fWhole++;
                                    if(rsCondition.getInt("OPR_STATE_ID") == 170001)
                                        fEmpty++;
                                    
                                }
                                
                                // The integer counts are divided as floats, so 3 of 12 gives 0.25
                                // rather than 0.
                                fPer = (float)fEmpty/fWhole;
    
                                //满足条件的不删除
                                if(condition.GetCondition().compareTo(PipeLineConstants.outdoors_error242) == 0)
                                {
                                    if(fPer == fValue)
                                        continue;
                                }
                                else if(condition.GetCondition().compareTo(PipeLineConstants.outdoors_error243) == 0)
                                {
                                    if(fPer > fValue)
                                        continue;
                                }
                                else if(condition.GetCondition().compareTo(PipeLineConstants.outdoors_error244) == 0)
                                {
                                    if(fPer >= fValue)
                                        continue;
                                }
                                else if(condition.GetCondition().compareTo(PipeLineConstants.outdoors_error245) == 0)
                                {
                                   if(fPer < fValue)
                                       continue;
                                }
                                else if(condition.GetCondition().compareTo(PipeLineConstants.outdoors_error246) == 0)
                                {
                                   if(fPer <= fValue)
                                       continue;
                                }
                                else
                                {
                                    continue;
                                }
                                // Reached only when the ratio fails the operator, since an unknown
                                // operator keeps the line. One failed condition removes the line
                                // and stops checking the others.
                                listResult.remove(i);
                                break;
                            }    
    
                        }
    
                    }
    
                    // Closes the last condition statement; earlier ones were closed at the top of
                    // each iteration.
                    if(rsCondition != null) 
                        rsCondition.close();
                    rsCondition = null;
                    if(psCondition != null) 
                        psCondition.close();
                    psCondition = null;
                }
    
                // Runs the same acceptance filters as the generic branch on the surviving lines.
                // The list is walked from the end, so accepted sections appear in reverse row
                // order.
                for(i= listResult.size()-1; i>=0; i--){
                
                    ResObjectModel objResult = (ResObjectModel) listResult.get(i);
    
                    nt = objResult.GetTypeId(); 
                    
                    strSection = objResult.GetObjectId();
                    
                    d = objResult.GetLength();
                    
                    nBeginType = objResult.GetStartTypeId();
    
                    strBeginSection = objResult.GetStartObjectId();
                
                    nEndType = objResult.GetEndTypeId();
                    
                    strEndSection = objResult.GetEndObjectId();
                    
                
                    //如果是指定的不经过的点
                    blFound = false;
                    if(noRouteNodeList != null){
                        Iterator iterNoRouteNode = noRouteNodeList.iterator();
                        while(iterNoRouteNode.hasNext()){
                            String strNode = null;
                            ResObjectModel objNode = (ResObjectModel)iterNoRouteNode.next();
                            strNode = objNode.GetObjectId();
                            if(strEndSection.compareTo(strNode) == 0){
                                blFound = true;
                                break;
                            }
                        }
                        if(blFound == true) continue;
                    }
    
                    //判断此节点是否已经过一次
                    blFound = false;
                    if(iRouteCountPerNode>0){
                        int iCount = 0;
                        Iterator iterQueriedNode = queriedNodes.iterator();
                        while(iterQueriedNode.hasNext()){
                            String strQueriedNode = null;
                            strQueriedNode = (String)iterQueriedNode.next();
                            if(strEndSection.compareTo(strQueriedNode) == 0){
                                iCount++;
                            }
                            if(iCount > iRouteCountPerNode){
                                blFound = true;
                                break;
                            }
                        }
                        if(blFound == true) continue;
                    }
                    
                    // Besides the destination guard, both the line id and its far node are checked
                    // against the path, so neither a line nor a node is used twice on one route.
                    if (strEndSection.compareTo(objEndNode.GetObjectId()) == 0&&
                        strEndSection.compareTo(endNode.GetObjectId()) != 0)
                    {
                        continue;
                    }
                    else if (ValueInArray(strSection, path) )
                    {
                        continue;
                    }
                    else if (ValueInArray(strEndSection, path))
                    {
                        continue;
                    }
                    else
                    {
                        //保证一个顶点只被路由遍历到一次
                        if(strEndSection.compareTo(endNode.GetObjectId()) != 0){
                            // The leg target stays uncounted, so several branches can each reach
                            // it and be recorded as separate routes.
                            queriedNodes.add(strEndSection);
                        }
                        
                        clnResult.add(objResult);
                    
                    }
                }
    
            }
            else
            {
      
                while(rs.next()){
    
                    strSection = "";
                    nResNo = 0;
    
                    // Generic rows read the type by the label in strTypeId. For table type "2",
                    // that label is the literal placed in the SELECT list above.
                    nt = rs.getInt(strTypeId); 
                    strSection = rs.getString(strSectId);
    
                    nBeginType = rs.getInt(strBeginType);
                    strBeginSection = rs.getString(strBeginId);
                    if(strBeginSection == null) continue;
    
                    if (strBeginSection.compareTo(strId) == 0)
                    {
                        nEndType = rs.getInt(strEndType);
                        strEndSection = rs.getString(strEndId);
                    }
                    else
                    {
                        nBeginType = rs.getInt(strEndType);
                        strBeginSection = rs.getString(strEndId);
                        nEndType = rs.getInt(strBeginType);
                        strEndSection = rs.getString(strBeginId);
                    }
                    if(strEndSection == null) continue;
    
                    //防止遍历同一个顶点
                    if (path.size()>0&&strEndSection.compareTo(((ResObjectModel) path.get(path.size() - 1)).GetStartObjectId()) == 0)
                    {
                        // Skips a section whose end is the start of the last path section, which
                        // would lead straight back along the way just walked.
                        continue;
                    }
                    
                    //如果是指定的不经过的点
                    blFound = false;
                    if(noRouteNodeList != null){
                        Iterator iterNoRouteNode = noRouteNodeList.iterator();
                        while(iterNoRouteNode.hasNext()){
                            String strNode = null;
                            ResObjectModel objNode = (ResObjectModel)iterNoRouteNode.next();
                            strNode = objNode.GetObjectId();
                            if(strEndSection.compareTo(strNode) == 0){
                                blFound = true;
                                break;
                            }
                        }
                        if(blFound == true) continue;
                    }
    
                    //判断此节点是否已经过一次
                    blFound = false;
                    if(iRouteCountPerNode>0){
                        int iCount = 0;
                        Iterator iterQueriedNode = queriedNodes.iterator();
                        while(iterQueriedNode.hasNext()){
                            String strQueriedNode = null;
                            strQueriedNode = (String)iterQueriedNode.next();
                            if(strEndSection.compareTo(strQueriedNode) == 0){
                                iCount++;
                            }
                            if(iCount > iRouteCountPerNode){
                                blFound = true;
                                break;
                            }
                        }
                        if(blFound == true) continue;
                    }
    
                    if (strEndSection.compareTo(objEndNode.GetObjectId()) == 0&&
                        strEndSection.compareTo(endNode.GetObjectId()) != 0)
                    {
                        continue;
                    }
                    else if (ValueInArray(strSection, path) )
                    {
                        continue;
                    }
                    else if (ValueInArray(strEndSection, path))
                    {
                        continue;
                    }
                    else
                    {
       
                        // LENGTH is read only for accepted rows. RouterFilter sums it when the
                        // route type is "2".
                        d = rs.getDouble(strLength);
    
                        ResObjectModel objSection = new ResObjectModel(nt,
                                strSection,
                                nBeginType,
                                strBeginSection,
                                nEndType,
                                strEndSection);
    
                        objSection.SetLength(d);
    
                        //保证一个顶点只被路由遍历到一次
                        if(strEndSection.compareTo(endNode.GetObjectId()) != 0){
                            queriedNodes.add(strEndSection);
                        }
                         
                        clnResult.add(objSection);
                        
                                          
                    }
                }
            }
        }
        catch (Exception ex)
        {
            
            //print the error sql
            Debug.println(strQuerySql2);
            
            // Errors are rethrown with the SQL text. The finally block releases resources before
            // the rack lookup below opens its own connection.
            throw new DAOSysException(ex.getMessage()
                                    + "."
                                    + PipeLineConstants.
                                   outdoors_error16 + ":" + strQuerySql2);
    
        }
        finally
        {
            cleanUp(connection, null, ps, rs);

        }
        
        //如果起点是ODF
        if(startNode.GetTypeId()==302){
            // When the start node has type 302, racks in the same position are added as
            // zero-length hops after every database hop. This runs after cleanUp and uses a
            // separate connection.
            clnResult.addAll(QuerySameRoomODFMDF(startNode,endNode,path));
        }
        
        return clnResult;
    }
    
    /**
     * 
     * 方法：<code>ValueInArray</code>
     * 功能：判断是否在数列中
     * 
     */
    private boolean ValueInArray(String strValue, Collection array)
    {
        // Returns true when strValue equals the object id, start id or end id of any element, so
        // it matches both sections and nodes on a path. A null or blank value returns false
        // without scanning. Exceptions are swallowed: an element with a null id makes compareTo
        // throw, and the method then returns false.
        Iterator arrayList = null;
        
        ResObjectModel unknownObj = null;
        String strSection = "", strBeginSection = "", strEndSection = "";
        boolean bl = false;
        
        if((strValue == null)||
           (strValue.trim().equalsIgnoreCase("")))
            return bl;
        
        try
        {
            arrayList = array.iterator();
            while(arrayList.hasNext() == true)
            {
                unknownObj = (ResObjectModel)arrayList.next();
    
                strSection = unknownObj.GetObjectId();
                strBeginSection = unknownObj.GetStartObjectId();
                strEndSection = unknownObj.GetEndObjectId();
    
                if ((strValue.compareTo(strSection) == 0) || 
                    (strValue.compareTo(strBeginSection) == 0) ||
                    (strValue.compareTo(strEndSection) == 0)) {
                    bl = true;
                    break;
                }
            }
        }
        catch (Exception e) { }
        return bl;
    }
    
    /**
     * 
     * 方法：<code>checkColumnName</code>
     * 功能：校验条件字段名为合法的列名
     * 
     */
    public static String checkColumnName(String strName)
    {
        // Accepts a name only if it starts with a letter or underscore, followed only by letters,
        // digits, underscores, $, # or dots. "A.LENGTH" passes, while null, "LENGTH>0" or any name
        // with a space throws DAOSysException. An accepted name is returned unchanged, so callers
        // can append the result directly.
        if((strName == null) ||
           !strName.matches("[A-Za-z_][A-Za-z0-9_$#.]*"))
        {
            throw new DAOSysException(PipeLineConstants.outdoors_error16 + ":" + strName);
        }
        return strName;
    }
    
   /**
    * 
    * 方法：<code>QueryResNo</code>
    * 功能：获取编号
    * 
    */
    private String QueryResNo(int nTypeId, String strObjectId)
    {
        // Asks GetNo for the resource number by type and id, and falls back to the object id when
        // no number comes back.
        String strResNo = "";
        
        strResNo = GetNo.GetResNo(Integer.toString(nTypeId),strObjectId);
        
        if((strResNo == null)||
           (strResNo ==""))strResNo = strObjectId;
        
        return strResNo;
    }

    /**
     * 
     * 方法：<code>QueryResNoAndName</code>
     * 功能：查询资源编号、名字
     * 
     */
    private void QueryResNoAndName(ResObjectModel objNode){
        // Fills the number and name of a node from its own table, which is selected by type id.
        // Nodes with a null or blank id are left untouched and no query runs.
        if((objNode == null)
          ||(objNode.GetObjectId() == null)
          ||(objNode.GetObjectId().trim().equalsIgnoreCase(""))) return;
        
        String tableName = null;
        String strNoColumnNameName = "NO";
        String strNameColumnNameName = "NAME";
        String id = null;
        String sql = null;
        
        ResultSet rs0 = null;
        Connection connection = null;
        PreparedStatement ps = null;
        
        String strName = "";
        String strNo = "";
        String strObjectId = "";
    
        strObjectId = objNode.GetObjectId();
    
        // Each case names the table, its key column, and the columns holding number and name.
        // Several types share one table, such as RME_EQP, RME_PORT or RME_CARD.
        switch (objNode.GetTypeId())
        {
    
            case 200: //区域
                tableName = "SPC_REGION";
                id = "REGION_ID";
                strNoColumnNameName = "REGION_NO";
                strNameColumnNameName = "REGION_NAME";
                break;
    
            case 201: //局站
                tableName = "SPC_STATION";
                id = "STATION_ID";
                strNoColumnNameName = "STATION_NO";
                strNameColumnNameName = "CHINA_NAME";
                break;
    
    
            case 202: //小区
                tableName = "SPC_DISTRICT";
                id = "DISTRICT_ID";
                strNoColumnNameName = "DISTRIC_NAME";
                strNameColumnNameName = "DISTRICT";
                break;
    
            case 203: //街道
                tableName = "SPC_STREET";
                id = "STREET_ID";
                strNoColumnNameName = "STREET";
                strNameColumnNameName = "";
                break;
    
            case 204: //楼宇
                tableName = "SPC_BLDG";
                id = "BLDG_ID";
                strNoColumnNameName = "BLDG_NO";
                strNameColumnNameName = "BLDG_NAME";
                break;
    
            case 205: //房间
                tableName = "SPC_ROOM";
                id = "ROOM_ID";
                strNoColumnNameName = "ROOM_NO";
                strNameColumnNameName = "CHINA_NAME";
                break;
    
            case 207: //无线基站
                tableName = "SPC_RADIO_STATION";
                id = "RADIO_ID";
                strNoColumnNameName = "RADIO_NO";
                strNameColumnNameName = "RADIO_NAME";
                break;
    
            case 209: //通信管理部门
                tableName = "SPC_COM";
                id = "COM_ID";
                strNoColumnNameName = "REGION_NO";
                strNameColumnNameName = "REGION_NAME";
                break;
            case 214: //分段
                tableName = "ADDR_SEGM";
                id = "SEGM_ID";
                strNoColumnNameName = "SEGM_NO";
                strNameColumnNameName = "SEGM_NAME";
                break;            
    
            case CONST_OBJECT_PIPEHOLE: //管孔
                tableName = "PIP_PIPEHOLE";
                id = "PIPEHOLE_ID";
                strNoColumnNameName = "A_SEQUENCE";
                strNameColumnNameName = "A_SEQUENCE";
                break;
    
            case CONST_OBJECT_PIP_GATE: //岩洞
                tableName = "PIP_GATE";
                id = "GATE_ID";
                strNoColumnNameName = "GATE_NO";
                strNameColumnNameName = "GATE_NAME";
                break;
    
            case CONST_OBJECT_MAN_HOLE: //地下暗沟
                tableName = "PIP_HOLE";
                id = "HOLE_ID";
                strNoColumnNameName = "HOLE_NO";
                strNameColumnNameName = "HOLE_NAME";
                break;
    
            case CONST_OBJECT_PIPE_SECT: //管段
                tableName = "PIP_PIPE_SECT";
                id = "PIPE_SECT_ID";
                strNoColumnNameName = "PIPE_SECT_NO";
                strNameColumnNameName = "PIPE_SECT_NAME";
                break;
    
    
    
            case CONST_OBJECT_PIPEHOLE_GROUP: //组成管群
                tableName = "PIP_PIPE_GROUP";
                id = "PIPE_GP_ID";
                strNoColumnNameName = "SEQUENCE";
                strNameColumnNameName = "GP_NAME";
                break;
    
            case 700: //光缆
                tableName = "OPT_OPTICAL";
                id = "OPT_ID";
                strNoColumnNameName = "OPT_NO";
                strNameColumnNameName = "OPT_NAME";
                break;
    
            case CONST_OBJECT_OPT_OPTICAL_SECT: //光缆段
                tableName = "OPT_OPTICAL_SECT";
                id = "OPT_SECT_ID";
                strNoColumnNameName = "OPT_SECT_NO";
                strNameColumnNameName = "OPT_SECT_NAME";
                break;
    
            case 702: //纤芯
                tableName = "OPT_PAIR";
                id = "PAIR_ID";
                strNoColumnNameName = "PAIR_NO";
                strNameColumnNameName = "PAIR_NO";
                break;
    
            case 707: //盘纤盒
                tableName = "OPT_COIL";
                id = "COIL_ID";
                strNoColumnNameName = "COIL_NO";
                strNameColumnNameName = "COIL_NAME";
                break;
    
            case 703:
                tableName = "OPT_CONNECT_BOX";
                id = "CNT_BOX_ID";
                strNoColumnNameName = "CNT_BOX_NO";
                strNameColumnNameName = "CNT_BOX_NAME";
                break;
    
            case 704:
                tableName = "OPT_JNT_BOX";
                id = "JNT_BOX_ID";
                strNoColumnNameName = "JNT_BOX_NO";
                strNameColumnNameName = "JNT_BOX_NAME";
                break;
            
            case CONST_OBJECT_OPT_TIE_IN: //接头模块
                tableName = "OPT_TIE_IN";
                id = "TIE_IN_ID";
                strNoColumnNameName = "TIE_IN_NO";
                strNameColumnNameName = "TIE_IN_NAME";
                break;
                
            case 706: //物理纤芯连接
                tableName = "OPT_PAIR_LINK";
                id = "LINK_ID";
                strNoColumnNameName = "LINK_NO";
                strNameColumnNameName = "LINK_NAME";
                break;
    
            case 711: //逻辑纤芯点
                tableName = "OPT_LOGICALPOINT";
                id = "POINT_ID";
                strNoColumnNameName = "POINT_NO";
                strNameColumnNameName = "POINT_NAME";
                break;
    
            case 731: //逻辑纤芯
                tableName = "OPT_LOGIC_OPT_PAIR";
                id = "PAIR_ID";
                strNoColumnNameName = "PAIR_NO";
                strNameColumnNameName = "PAIR_NO_DESC";
                break;
    
            case 800: //电缆
                tableName = "CBL_CABLE";
                id = "CBL_ID";
                strNoColumnNameName = "CBL_NO";
                strNameColumnNameName = "CBL_NAME";
                break;
    
            case CONST_OBJECT_CBL_CABLE_SECT: //电缆段
                tableName = "CBL_CABLE_SECT";
                id = "CBL_SECT_ID";
                strNoColumnNameName = "CBL_SECT_NO";
                strNameColumnNameName = "CBL_SECT_NAME";
                break;
    
            case 802: //线对
                tableName = "CBL_PAIR";
                id = "PAIR_ID";
                strNoColumnNameName = "LITTLE_PAIR_NO";
                strNameColumnNameName = "EPT_NO";
                break;
    
            case 803: //接线箱
                tableName = "CBL_CONNECT_BOX";
                id = "CNT_BOX_ID";
                strNoColumnNameName = "CNT_BOX_NO";
                strNameColumnNameName = "CNT_BOX_NAME";
                break;
    
            case 804: //接头
                tableName = "CBL_JNT_BOX";
                id = "JNT_BOX_ID";
                strNoColumnNameName = "JNT_BOX_NO";
                strNameColumnNameName = "JNT_BOX_NAME";
                break;
    
            case 805: //接头区域
                tableName = "CBL_CNT_REGION";
                id = "CNT_REG_ID";
                strNoColumnNameName = "CNT_REG_NO";
                strNameColumnNameName = "CNT_REG_NAME";
                break;
    
            case 806: //连接区域
                tableName = "CBL_JNT_REGION";
                id = "JNT_REG_ID";
                strNoColumnNameName = "JNT_REG_NO";
                strNameColumnNameName = "JNT_REG_NAME";
                break;
    
            case 807: //配线区域
                tableName = "CBL_LAYOUT_REGION";
                id = "LYT_REG_ID";
                strNoColumnNameName = "LYT_REG_NO";
                strNameColumnNameName = "LYT_REG_NAME";
                break;
            case CONST_OBJECT_CBL_TIE_IN: //接头模块
                tableName = "CBL_TIE_IN";
                id = "TIE_IN_ID";
                strNoColumnNameName = "TIE_IN_NO";
                strNameColumnNameName = "TIE_IN_NAME";
                break;
            case 809: //电话交接箱
                tableName = "CBL_TELEPHONE";
                id = "TEL_BOX_ID";
                strNoColumnNameName = "TEL_BOX_NO";
                strNameColumnNameName = "TEL_BOX_NAME";
                break;
            case 810: //充气设备
                tableName = "CBL_INFLATOR";
                id = "INFLATOR_ID";
                strNoColumnNameName = "INFLATOR_NO";
                strNameColumnNameName = "INFLATOR_NAME";
                break;
            case 812: //气压传感器
                tableName = "CBL_SENSOR";
                id = "SENSOR_ID";
                strNoColumnNameName = "SENSOR_NO";
                strNameColumnNameName = "SENSOR_NAME";
                break;
            case 813: //电动液位信号
                tableName = "CBL_ALARM";
                id = "ALARM_ID";
                strNoColumnNameName = "ALARM_NO";
                strNameColumnNameName = "ALARM_NAME";
                break;
            case 815: //阀门
                tableName = "CBL_VALVE";
                id = "VALVE_ID";
                strNoColumnNameName = "VALVE_NO";
                strNameColumnNameName = "VALVE_NAME";
                break;
                  
            case 818: //物理线对连接
                tableName = "CBL_PAIR_LINK";
                id = "LINK_ID";
                strNoColumnNameName = "LINK_NO";
                strNameColumnNameName = "LINK_NAME";
                break;
                    
            case 819: //电缆路由
                tableName = "CBL_ROAD";
                id = "CBL_ROAD_ID";
                strNoColumnNameName = "CBL_ROAD_NO";
                strNameColumnNameName = "CBL_ROAD_NAME";
                break;
                
            case 839:
                tableName = "CBL_DP_GROUP";
                id = "DP_ID";
                strNoColumnNameName = "DP_NO";
                strNameColumnNameName = "DP_NAME";
                break;
                
            case 1008: //光路由
                tableName = "OPT_ROAD";
                id = "OPT_ROAD_ID";
                strNoColumnNameName = "OPT_ROAD_NO";
                strNameColumnNameName = "OPT_ROAD_NAME";
                break;         

            case 914: //逻辑电路
                tableName = "PUB_LOG_CIRCUIT";
                id = "CIRCUIT_ID";
                strNoColumnNameName = "CIRCUIT_NO";
                strNameColumnNameName = "CIRCUIT_NAME";
                break;         
                
            case 900: //电缆段
                tableName = "CBL_CABLE_SECT";
                id = "CBL_SECT_ID";
                strNoColumnNameName = "CBL_SECT_NO";
                strNameColumnNameName = "CBL_SECT_NAME";
                break;          
                
            case 901:
                tableName = "RME_EQP";
                id = "EQP_ID";
                strNoColumnNameName = "EQP_NO";
                strNameColumnNameName = "EQP_NAME";
                break;
                
            case 902:
                tableName = "CPN_COMMPORT";
                id = "COM_PORT_ID";
                strNoColumnNameName = "COM_PORT_NO";
                strNameColumnNameName = "COM_PORT_NAME";
                break;
                
            case CONST_OBJECT_LINESEAT_CARRY: //杆上挂线
                tableName = "PIP_LINE_SEAT_CARRY";
                id = "LINE_SEAT_CARRY_ID";
                strNoColumnNameName = "SEQUENCE";
                strNameColumnNameName = "SEQUENCE";
                break;
                
            case CONST_OBJECT_PIP_LINE: //线缆
                tableName = "PIP_LINE";
                id = "LINE_ID";
                strNoColumnNameName = "LINE_NO";
                strNameColumnNameName = "LINE_NAME";
                break;            
     
            case CONST_OBJECT_STAYPOINT: //驻地网-点
                tableName = "PIP_STAYPOINT";
                id = "STAYPOINT_ID";
                strNoColumnNameName = "STAYPOINT_NO";
                strNameColumnNameName = "STAYPOINT_NAME";
                break;
                
            case 600:
                tableName = "PIP_POLELINE";
                id = "POLELINE_ID";
                strNoColumnNameName = "POLELINE_NO";
                strNameColumnNameName = "POLELINE_NAME";
                break;
                
            case 608:
                tableName = "PIP_CATENARY_SECT";
                id = "CATENARY_SECT_ID";
                strNoColumnNameName = "CATENARY_SECT_NO";
                strNameColumnNameName = "CATENARY_SECT_NAME";
                break;
                
            case 301:
                tableName = "RME_BAY";
                id = "BAY_ID";
                strNoColumnNameName = "BAY_NO";
                strNameColumnNameName = "BAY_NO";
                break;
    
            case 302: //配线架
                tableName = "RME_RACK";
                id = "RACK_ID";
                strNoColumnNameName = "RACK_NO";
                strNameColumnNameName = "RACK_NAME";
               break;
               
            case 363: //电缆HABC箱
                    tableName = "RME_EQP";
                    id = "EQP_ID";
                    strNoColumnNameName = "EQP_NO";
                    strNameColumnNameName = "EQP_NAME";
                    break;
               
            case 303: //主架
                    tableName = "RME_EQP";
                    id = "EQP_ID";
                    strNoColumnNameName = "EQP_NO";
                    strNameColumnNameName = "EQP_NAME";
                   break;
    
            case 305:
                    tableName = "RME_SHELF";
                    id = "SHELF_ID";
                    strNoColumnNameName = "SHELF_NO";
                    strNameColumnNameName = "SHELF_NAME";
                    break;
    
            case 313:
                    tableName = "RME_MODULE";
                    id = "MODULE_ID";
                    strNoColumnNameName = "MODULE_NO";
                    strNameColumnNameName = "MODULE_NAME";
                    break;
    
            case 315:
                    tableName = "RME_ELEC_TERM";
                    id = "TERM_ID";
                    strNoColumnNameName = "TERM_NO";
                    strNameColumnNameName = "TERM_NAME";
                    break;
    
            case 1053: //TRS_NE设备
                    tableName = "TRS_TRS_NE";
                    id = "TRS_NE_ID";
                    strNoColumnNameName = "NE_NO";
                    strNameColumnNameName = "NE_NAME";
                   break;
                   
            case 904: //端口
                        tableName = "RME_PORT";
                        id = "PORT_ID";
                        strNoColumnNameName = "PORT_NO";
                        strNameColumnNameName = "PORT_NAME";
                       break;
    
            case 310: //终端输入端口
                        tableName = "RME_PORT";
                        id = "PORT_ID";
                        strNoColumnNameName = "PORT_NO";
                        strNameColumnNameName = "PORT_NAME";
                       break;
    
           case 311: //终端输出端口
                           tableName = "RME_PORT";
                           id = "PORT_ID";
                           strNoColumnNameName = "PORT_NO";
                           strNameColumnNameName = "PORT_NAME";
                          break;
    
           case 378: //PXC
                              tableName = "RME_CARD";
                              id = "CARD_ID";
                              strNoColumnNameName = "CARD_NO";
                              strNameColumnNameName = "CARD_NAME";
                             break;
           case 309: //八芯板
                                 tableName = "RME_CARD";
                                 id = "CARD_ID";
                                 strNoColumnNameName = "CARD_NO";
                                 strNameColumnNameName = "CARD_NAME";
                                break;
                                   
           case 307: //槽位
                     tableName = "RME_SLOT";
                     id = "SLOT_ID";
                     strNoColumnNameName = "SLOT_NO";
                     strNameColumnNameName = "SLOT_NAME";
                    break;
                       
           case 308: //板卡      
                     tableName = "RME_CARD";
                     id = "CARD_ID";
                     strNoColumnNameName = "CARD_NO";
                     strNameColumnNameName = "CARD_NAME";
                    break;
           
           case 1000:
                 tableName = "TRS_NM";
                 id = "NM_ID";
                 strNoColumnNameName = "NM_NO";
                 strNameColumnNameName = "NM_NAME";
                break;
           
           case 1001:
                 tableName = "TRS_SYS";
                 id = "SYS_ID";
                 strNoColumnNameName = "SYS_CODE";
                 strNameColumnNameName = "SYS_NAME";
                break;
           
           case 1006: //CHANNEL通道      
                 tableName = "TRS_CHANNEL";
                 id = "CHANNEL_ID";
                 strNoColumnNameName = "CHANNEL_NO";
                 strNameColumnNameName = "CHANNEL_NAME";
                break;
                
           case 1031: //CHANNEL通道组      
             tableName = "TRS_CHANNEL_GROUP";
             id = "CHANNEL_GROUP_ID";
             strNoColumnNameName = "CHANNEL_GROUP_NO";
             strNameColumnNameName = "CHANNEL_GROUP_NAME";
            break;
            
           case 1007: //CIRCUIT通道      
             tableName = "TRS_CIRCUIT";
             id = "CIRCUIT_ID";
             strNoColumnNameName = "CIRCUIT_NO";
             strNameColumnNameName = "CIRCUIT_NAME";
            break;
           case 380: //设备框架
               tableName = "RME_EQP_BAY";
               id = "EQP_BAY_ID";
               strNoColumnNameName = "EQP_BAY_NO";
               strNameColumnNameName = "EQP_BAY_NO";
              break;	 
           case 381: //传输网络
               tableName = "RME_SUB_REGION";
               id = "SUB_REGION_ID";
               strNoColumnNameName = "SUB_REGION_NO";
               strNameColumnNameName = "SUB_REGION_NAME";
              break;	 
           case CONST_OBJECT_SUBHOLE: //子孔
               tableName = "PIP_SUB_HOLE";
               id = "SUB_HOLE_ID";
               strNoColumnNameName = "SUB_HOLE_NO";
               strNameColumnNameName = "SUB_HOLE_NO";
              break;	 
           case CONST_OBJECT_UD_ROOM: //地下穿越
               tableName = "PIP_UD_ROOM";
               id = "UD_ROOM_ID";
               strNoColumnNameName = "UD_ROOM_NO";
               strNameColumnNameName = "UD_ROOM_NAME";
              break;	 
           case 607:
               tableName = "PIP_POLESECT";
               id = "POLESECTID";
               strNoColumnNameName = "POLESECTNO";
               strNameColumnNameName = "POLESECTNAME";
              break;	
           case 500: //管线
               tableName = "PIP_PIPELINE";
               id = "PIPELINE_ID";
               strNoColumnNameName = "PIPELINE_NO";
               strNameColumnNameName = "PIPELINE_NAME";
              break;	 
           case 344: //设备
               tableName = "RME_EQP";
               id = "EQP_ID";
               strNoColumnNameName = "EQP_NO";
               strNameColumnNameName = "EQP_NAME";
               break;	 
           case 306:
               tableName = "RME_CNCT_SHELF";
               id = "SHELF_ID";
               strNoColumnNameName = "SHELF_NO";
               strNameColumnNameName = "SHELF_NAME";
               break;
           case 511://标识器
               tableName = "PIP_MARKER";
               id = "MARKER_ID";
               strNoColumnNameName = "MARKER_NO";
               strNameColumnNameName = "MARKER_NO";
               break;
          case 317:
              tableName = "RME_OPTIC_TERM";
              id = "TERM_ID";
              strNoColumnNameName = "TERM_NO";
              strNameColumnNameName = "TERM_NAME";
              break;
          // Types without a mapping return before any query, leaving the node without a number or
          // name.
          default:
              //未知类型不查询
              return;
            
       }
       
        // Table and column names come only from the switch above, and the id is bound as a
        // parameter.
        sql = " select "+strNoColumnNameName+", "+strNameColumnNameName+" from "+tableName+ " where "+id+"=?";
        
        try{
            connection = getConnection();
            ps = connection.prepareStatement(sql);
            ps.setString(1,objNode.GetObjectId());
            rs0 = ps.executeQuery();
            if(rs0.next())
            {
                // Empty values fall back in a chain: a missing number becomes the id, and a
                // missing name becomes the number. Example: a row with neither gives the id for
                // both.
                strNo = rs0.getString(strNoColumnNameName);
                strName = rs0.getString(strNameColumnNameName);
                
                if((strNo == null)||(strNo.equalsIgnoreCase("")))
                    strNo = objNode.GetObjectId();
                if((strName == null)||(strName.equalsIgnoreCase("")))
                    strName = strNo;
                
                objNode.SetObjectNo(strNo);
                objNode.setObjectName(strName);
            }
        }catch (Exception ex){
        }
        finally
        {
          
           // Query failures are swallowed, so the node may come back unchanged. Resources are
           // released either way.
           cleanUp(connection, null, ps, rs0);
        }
       
    }
    
    /**
     * 
     * 方法：<code>RouteCompact</code>
     * 功能：裁减路由
     * 
     */
    private Collection RouteCompact(){
       
        // Turns each raw path in routeResult into a display list. Entries of types 701, 801, 607,
        // 501, 720 and 731 expand into start node, section and end node, with the start node added
        // only for a route's first entry. Example: sections S1 from A to B and S2 from B to C give
        // A, S1, B, S2, C. Other entries are copied when their type is positive. Each added
        // element costs one QueryResNoAndName lookup.
        Collection result = new ArrayList();
        Collection clnRoute = null;
        Iterator iter = null;
        Iterator iterRoute = null;
               
       
        /****************************************
             删除多余字段后的路由集合
        *******************************************/
        Collection clnRouteCompact = null;
    
        
        ResObjectModel objResObj = null;
        ResObjectModel objResultObj = null;
        int  nEndTypeId  = 0, nStartTypeId = 0, nResObjNo = 0, j = 0;
        String strEndObjectId = "",strStartObjectId = "";
   
        iterRoute = routeResult.iterator();
        while(iterRoute.hasNext()){
            // nResObjNo counts the entries of the current path and is reset for each route, so
            // only each route's first section contributes its start node.
            nResObjNo = 0;
            clnRoute = (ArrayList)iterRoute.next();
            iter = clnRoute.iterator();
            clnRouteCompact = new ArrayList();
            while(iter.hasNext())
            {
                objResObj = (ResObjectModel) iter.next();
                nEndTypeId  = objResObj.GetTypeId();
                strEndObjectId = objResObj.GetObjectId();
                
                /******************
                    段类资源特殊处理：展开为起点、段、终点
                *******************/
                if(nEndTypeId == 701 ||
                   nEndTypeId == 801||
                   nEndTypeId == 607||   
                   nEndTypeId == 501 ||
                   nEndTypeId == 720||
                   nEndTypeId == 731
                    )
                {
                    /******************
                            起点，只在路由第一段加入
                    *******************/
                    if(nResObjNo < 1){
    
                    nStartTypeId = objResObj.GetStartTypeId();
                    strStartObjectId = objResObj.GetStartObjectId();
                    
                    if(nStartTypeId > 0&&
                        (strStartObjectId != ""))                    
                    {
                        objResultObj = new ResObjectModel(nStartTypeId,strStartObjectId,0,"",0,"");
    
                        QueryResNoAndName(objResultObj);
    
                        clnRouteCompact.add(objResultObj);
                    }
                    }
                    /*******************************
                        此段有ID时加入
                    *********************************/
                    if(objResObj.GetObjectId() != "")
                    {
    
                        objResultObj = new ResObjectModel(nEndTypeId,
                                                      objResObj.GetObjectId(),
                                                      objResObj.GetStartTypeId(),
                                                      objResObj.GetStartObjectId(),
                                                      objResObj.GetEndTypeId(),
                                                      objResObj.GetEndObjectId());
                        //设置编号和名字
                        QueryResNoAndName(objResultObj);
    
                        // Length is copied only to sections. Node entries are built without
                        // SetLength, so summing a compacted route gives the section lengths that
                        // entered it.
                        objResultObj.SetLength(objResObj.GetLength());
    
                        clnRouteCompact.add(objResultObj);
                    }
                    /******************
                            终点
                    *******************/
                    nStartTypeId = objResObj.GetEndTypeId();
                    strStartObjectId = objResObj.GetEndObjectId();
                    
                    if(nStartTypeId > 0&&
                        (strStartObjectId != ""))                    
                    {
                        objResultObj = new ResObjectModel(nStartTypeId,strStartObjectId,0,"",0,"");
    
                        QueryResNoAndName(objResultObj);
    
                        clnRouteCompact.add(objResultObj);
                    }                    
                }else{
                    // Non-section entries, such as the nodes of a term-style path, are copied with
                    // their number and name added. Entries with type 0, such as the pseudo-section
                    // QuerySameRoomODFMDF builds for a net type other than "2" or "3", are
                    // dropped.
                    if(nEndTypeId > 0&&
                       (strEndObjectId != ""))
                    {
                        objResultObj = new ResObjectModel(nEndTypeId,
                                strEndObjectId,
                                objResObj.GetStartTypeId(),
                                objResObj.GetStartObjectId(),
                                objResObj.GetEndTypeId(),
                                objResObj.GetEndObjectId());
                        
                        QueryResNoAndName(objResultObj);
                        objResultObj.SetLength(objResObj.GetLength());
                        
                        clnRouteCompact.add(objResultObj);    
                    }
                }
                nResObjNo++;
            }        
            
            // Every raw path yields a list, even one that ends up empty, so the result has as many
            // routes as routeResult.
            result.add(clnRouteCompact);
        }
       
        return result;
    }
    
    /**
     * 
     * 方法：<code>RouterFilter</code>
     * 功能：路由过滤
     * 
     */
    
    private Collection RouterFilter(Collection clnRoutes){
        
        // Returns a new collection. For types "1" and "2", the input list is sorted and trimmed in
        // place before being copied into it.
        Collection result = new ArrayList();
        ArrayList clnTempRoutes = null;
        
        // An unrecognised route type matches no branch, so an empty result is returned.
        if (strRouteType.compareTo("3") == 0)
        {   
            result.addAll(clnRoutes);
        }
        else if (strRouteType.compareTo("2") == 0)
        {  
            ArrayList clnDuplicate = (ArrayList)clnRoutes;
            
            double dblTotallengthi  = 0.0; 
            double dblTotallengthi1 = 0.0;
            double dblRouteLengthA  = 0.0;
            double dblRouteLengthB  = 0.0;
            
            // begin---schedule the array by length.
		    for (int i = 0; i < clnDuplicate.size(); i++)
		    {
		        // Bubble sort by total length, ascending. Each pass walks from the end towards i
		        // and swaps neighbours when the later route is shorter, and a pass with no swaps
		        // ends the sort. Example: lengths 5, 3, 4 become 3, 5, 4 after the first pass and
		        // 3, 4, 5 after the second.
		        boolean is_stop = true;   //is stop flag
		        int count_i = clnDuplicate.size();

		        for (int h = count_i - 2; h >= i; h--)
		        {  				
		            ArrayList clnRouteRowMinusOne = (ArrayList) clnDuplicate.get(h + 1);
		            ArrayList clnRouteRow =(ArrayList) clnDuplicate.get(h);

		            dblRouteLengthA = 0.0;
		            dblRouteLengthB = 0.0;

		            Iterator iterRowMinusOne = clnRouteRowMinusOne.iterator();
		            Iterator iterRow = clnRouteRow.iterator();

		            ResObjectModel objSegment = null;

		            while(iterRowMinusOne.hasNext())
					{
						objSegment = (ResObjectModel)iterRowMinusOne.next();

		                dblRouteLengthA += objSegment.GetLength();
		            }
					while(iterRow.hasNext())
					{
						objSegment = (ResObjectModel)iterRow.next();
		                dblRouteLengthB += objSegment.GetLength();
		            }
		           
		            if (dblRouteLengthA < dblRouteLengthB)
		            {
						ArrayList clnRowMinusOne2Array = (ArrayList) clnDuplicate.get(h + 1);
		            	clnDuplicate.set(h + 1,clnRouteRow);
		            	clnDuplicate.set(h,clnRowMinusOne2Array);
		                is_stop = false;
		            }				
		        }		        
		        if (is_stop)break;
		    }
            // end---schedule the array by length
            
            // get the short most one.
		    if (clnDuplicate.size() > 0)
			{
				// After sorting, entry 0 has the minimum length, and every route longer than it is
				// removed. All routes tied at the minimum remain. Example: lengths 3, 3, 5 leave
				// both routes of length 3.
				ArrayList clnRouteRowMinusOne1 = (ArrayList) clnDuplicate.get(0);
		        Iterator iterRoute =clnRouteRowMinusOne1.iterator();
	            ResObjectModel objResult = null;

		        while(iterRoute.hasNext())
				{
					objResult = (ResObjectModel)iterRoute.next();
		            
		            dblTotallengthi += objResult.GetLength();
		        }

		        for (int h = 0; h < clnDuplicate.size(); h++)
		        {
					clnRouteRowMinusOne1 = (ArrayList) clnDuplicate.get(h);
		            iterRoute =clnRouteRowMinusOne1.iterator();

		            while(iterRoute.hasNext())
					{
						objResult = (ResObjectModel)iterRoute.next();
		                
		                dblTotallengthi1 += objResult.GetLength();
		            }
		            
		            if (dblTotallengthi < dblTotallengthi1)
		            {
		            	clnDuplicate.remove(h);
		                // h is stepped back after a removal, so the element shifted into position
		                // h is checked too.
		                h--;
		            }

		            // The running sum is reset so that each route is measured on its own.
		            dblTotallengthi1 = 0;
		        }
		    }
            // get the short most one
        
			result.addAll(clnDuplicate);				
        }
        else if (strRouteType.compareTo("1") == 0)
        {   
            ArrayList clnDuplicate = (ArrayList)clnRoutes;
        
            for (int i = 0; i < clnDuplicate.size(); i++)
            {
                // Same sort, but by the number of elements in each compacted route, so the fewest
                // nodes and sections come first. A route of two sections counts as five entries.
                boolean is_stop = true;

		        //通过比较路由中经过段的数目来选择最短的路由
                int count_i = clnDuplicate.size();  	
                for (int h = count_i - 2; h >= i; h--)
                {  				
		            ArrayList clnRouteRowMinusOne = (ArrayList) clnDuplicate.get(h + 1);
		            ArrayList clnRouteRow =(ArrayList) clnDuplicate.get(h);

		            if (clnRouteRowMinusOne.size() < clnRouteRow.size())
		            {
		                ArrayList clnRowMinusOne2Array = (ArrayList) clnDuplicate.get(h + 1);
		                clnDuplicate.set(h + 1,clnRouteRow);
		                clnDuplicate.set(h,clnRowMinusOne2Array);
		                is_stop = false;
		            }
		        }
        		
                if (is_stop) {break;}
            
            }
        
            //end---schedule the array by length------------------------------------------------
        
            //get the short most one
            if (clnDuplicate.size() > 0)
            {
                // Keeps every route whose element count equals the smallest; longer ones are
                // removed in the same way as in the length branch.
                ArrayList arrRouteResultArrayShortestTemp =(ArrayList) clnDuplicate.get(0);
                for (int h = 0; h < clnDuplicate.size(); h++)
                {
                	ArrayList clnRouteRow =(ArrayList) clnDuplicate.get(h);
                    		
                    if (arrRouteResultArrayShortestTemp.size() < clnRouteRow.size())
                    {
                        clnDuplicate.remove(h);
                        h--;
                    }
                }
            }
            result.addAll(clnDuplicate);
        }
      
        return result;
           
    }
    
    /**
     * 
     * 方法：<code>QuerySameRoomODFMDF</code>
     * 功能：查询本机房所有ODFMDF
     * 
     */
    public Collection QuerySameRoomODFMDF(int objTypeId,String strObjId)
    {
        // Only type 302 is handled; any other type returns null, which callers must test for
        // before using the result.
        if(objTypeId!=302) return null;
        
        Collection cnlRackId = new ArrayList();
        // Lists every rack in the same position as the given rack, where that position has
        // POSIT_TYPE_ID 2080001. The given rack matches the outer query too.
        String strSql = "SELECT  T.RACK_ID FROM RME_RACK T,RME_BAY E "+
                        "WHERE T.BAY_ID = E.BAY_ID AND "+
                        "T.DELETE_STATE = '0' AND "+
                        "E.DELETE_STATE = '0' AND "+
                        "E.POSIT_ID=(SELECT E.POSIT_ID FROM RME_RACK T, RME_BAY E WHERE "+
                        "T.BAY_ID = E.BAY_ID AND T.DELETE_STATE = '0' AND "+
                        "E.DELETE_STATE = '0' AND "+
                        "E.POSIT_TYPE_ID=2080001 AND "+
                        "T.RACK_ID= ?)";
        ResultSet resultSet = null;
        Connection connection = null;
        PreparedStatement st = null;
        String strTempId = "";
        try
        {
            
            connection = getConnection();
            st = connection.prepareStatement(strSql);  
            st.setString(1, strObjId);
            resultSet = st.executeQuery();
            
            while(resultSet.next())
            {
                strTempId = resultSet.getString("RACK_ID");
                cnlRackId.add(strTempId);
            }
        }
        catch(Exception e)
        {
            
        }
        finally
        {
            // Query errors are swallowed, so a partial or empty list may be returned.
            cleanUp(connection, null, st, resultSet);
        }
        
        return cnlRackId; 
          
    }
    
    /**
     * 
     * 方法：<code>QuerySameRoomODFMDF</code>
     * 功能：查询本机房所有ODFMDF
     * 
     */
    private Collection QuerySameRoomODFMDF(ResObjectModel startNode,
                                       ResObjectModel endNode,
                                       ArrayList path)
    {
        // Turns same-position racks into zero-length pseudo-sections from the start node to each
        // rack. It applies the same filters as real hops: the rack is not the start itself, not
        // excluded, under the visit cap, not the final destination during a waypoint leg, and not
        // already on the path.
        Collection clnRackId = new ArrayList();
        ArrayList result = new ArrayList();
        ResObjectModel objResult = null;
        
        int nt = 0,objIdTypeId = 0;
        String strId = "";
           
       
        objIdTypeId = startNode.GetTypeId();
        strId = startNode.GetObjectId();
        
        // The pseudo-section's type follows the network: 701 for "2", 801 for "3", and 0
        // otherwise. RouteCompact expands types 701 and 801 into start, section and end, and drops
        // an entry with type 0.
        if(strNetType.compareTo("2") == 0){     //光缆
            nt = 701;
        }else if(strNetType.compareTo("3") == 0){    //电缆
            nt = 801;
        }
        
        clnRackId = QuerySameRoomODFMDF(objIdTypeId,strId);
        
        try{
            String midRchid = null;
            
            for(int i = 0;i < clnRackId.size();i++){
                String s = (String) clnRackId.toArray()[i];
                //防止遍历同一个顶点
                if(s == null ||
                   s == ""||
                   s.compareTo(strId) == 0) continue;	
                
                //如果是指定的不经过的点
                boolean blFound = false;
                if(noRouteNodeList != null){
                    Iterator iterNoRouteNode = noRouteNodeList.iterator();
                    while(iterNoRouteNode.hasNext()){
                        String strRouteNode = null;
                        ResObjectModel objRouteNode = (ResObjectModel)iterNoRouteNode.next();
                        strRouteNode = objRouteNode.GetObjectId();
                        if(s.compareTo(strRouteNode) == 0){
                            blFound = true;
                            break;
                        }
                    }
                    if(blFound == true) continue;
                }
                
                //判断此节点是否已经过一次
                blFound = false;
                if(iRouteCountPerNode>0){
                    int iCount = 0;
                    Iterator iterNoRouteNode = queriedNodes.iterator();
                    while(iterNoRouteNode.hasNext()){
                        String strQueriedNode = null;
                        strQueriedNode = (String)iterNoRouteNode.next();
                        if(s.compareTo(strQueriedNode) == 0){
                            iCount++;
                        }
                        if(iCount > iRouteCountPerNode){
                            blFound = true;
                            break;
                        }
                    }
                    if(blFound == true) continue;
                }
                
                if (s.compareTo(objEndNode.GetObjectId()) == 0&&
                    s.compareTo(endNode.GetObjectId()) != 0)
                {
                    continue;
                }
                else if (ValueInArray(midRchid, path) )
                {
                    continue;
                }
                else if (ValueInArray(s, path) )
                {
                    continue;
                }
                else{
                    //保证一个顶点只被路由遍历到一次
                    if(s.compareTo(endNode.GetObjectId()) != 0){
                        queriedNodes.add(s);
                    }
                    
                    // The pseudo-section has an empty id, starts at the start node, and ends at
                    // the rack with type 302. The section walk then continues from that rack,
                    // which leads back into this lookup.
                    objResult = new ResObjectModel(nt,
                                               "",
                                                   objIdTypeId,
                                                   strId,
                                                   302,
                                               s);
                 
                    objResult.SetLength(0);
                 
                    result.add(objResult);
                }
            }
        }catch(Exception E)
        {
            // Any exception is wrapped in DAOSysException, without SQL text because this method
            // runs no query of its own.
            throw new DAOSysException(E.getMessage()
                    + "."
                    + PipeLineConstants.outdoors_error16);
        }  
        return result;
    }
    
    /**
     * 
     * 方法：<code>CountBranch</code>
     * 功能：指定资源的分支数
     * 
     */
    public int CountBranch(ResObjectModel objResId,
                           String strTheNetTypeOption,
                           String strTableType,
                           ArrayList clnCondition)
    {
        // Counts the hops available from a resource, using the caller's net type, table type and
        // conditions instead of the fields, so it needs no prior route request. Unknown net types
        // count 0.
        if((strTheNetTypeOption.compareTo("1") == 0)||
           (strTheNetTypeOption.compareTo("2") == 0) ||
           (strTheNetTypeOption.compareTo("3") == 0)){
            return CountBranchForPipe(objResId,strTheNetTypeOption,strTableType,clnCondition);    
        }else if((strTheNetTypeOption.compareTo("4") == 0)||
             (strTheNetTypeOption.compareTo("5") == 0)){
            return CountBranchForTerm(objResId,strTheNetTypeOption,strTableType,clnCondition);
        }
            
        return 0;
        
    }
    
    /**
     * Counts the rows of the same UNION that QueryBorderResForTerm runs, with the caller's
     * conditions appended. It does not drop the previous hop or excluded, visited or on-path
     * nodes, so the count can exceed the hops a route search would take.
     */
    private int CountBranchForTerm(ResObjectModel objResId,
                                   String strTheNetTypeOption,
                                   String strTableType,
                                   Collection clnCondition)
    {
        String strId = "";
        String strCondition = "";
        
        ResultSet rs = null;
        Connection connection = null;
        PreparedStatement ps = null;
        
        int count = 0;
        
        strId = objResId.GetObjectId();
    
        StringBuffer sql = new StringBuffer();
              
       /********************************************************************
        1：管线网；2：光缆网；3：电缆网；4：综合布线-光路；5：综合布线-电路；
        *********************************************************************/
    
        //综合布线-光路
        if(strTheNetTypeOption.compareTo("4") == 0){
            // The whole UNION sits inside a COUNT(1) subquery; the closing parenthesis is appended
            // after the conditions below.
            sql.append("SELECT COUNT(1) C FROM (SELECT RES_TYPEA_ID AS A_TYPE_ID,RESA_ID AS A_ID,RES_TYPEB_ID AS Z_TYPE_ID,RESB_ID AS Z_ID FROM OPT_CONJUNCTION ")
               .append(" WHERE (RESA_ID = ? OR RESB_ID = ?) AND DELETE_STATE = '0'")
               .append(" UNION ")
               .append("SELECT A_TYPE_ID,A_ID,Z_TYPE_ID,Z_ID FROM RME_OPTIC_LINE WHERE (A_ID = ? OR Z_ID = ?) AND DELETE_STATE = '0'");
                   
        }
        //综合布线-电路
        else if(strTheNetTypeOption.compareTo("5") == 0){
            sql.append("SELECT COUNT(1) C FROM (SELECT RES_TYPEA_ID AS A_TYPE_ID,RESA_ID AS A_ID,RES_TYPEB_ID AS Z_TYPE_ID,RESB_ID AS Z_ID FROM CBL_CONJUNCTION ")
               .append(" WHERE (RESA_ID = ? OR RESB_ID = ?) AND DELETE_STATE = '0'")
               .append(" UNION ")
               .append("SELECT A_TYPE_ID,A_ID,Z_TYPE_ID,Z_ID FROM RME_ELEC_LINE WHERE (A_ID = ? OR Z_ID = ?) AND DELETE_STATE = '0'");
        }
        else
        {
            return 0;
        }
     
        //2.8.2、条件   
        String strCondition0 = "";
        ArrayList conditionValues = new ArrayList();
        
        if(clnCondition!=null){
            Iterator iter = clnCondition.iterator();
            while(iter.hasNext()){
                strCondition0 += " AND ";
                            
                ConditionModel condition = (ConditionModel)iter.next();
    
                strCondition0 += checkColumnName(condition.GetName());
                     
                if (condition.GetCondition().
                        compareTo(PipeLineConstants.outdoors_error242) == 0)
                {
                    strCondition0 += "=";
                }
                else if (condition.GetCondition().
                            compareTo(PipeLineConstants.outdoors_error243) == 0)
                {
                    strCondition0 += ">";
                }
                else if (condition.GetCondition().
                            compareTo(PipeLineConstants.outdoors_error244) == 0)
                {
                    strCondition0 += ">=";
                }
                else if (condition.GetCondition().
                            compareTo(PipeLineConstants.outdoors_error245) == 0)
                {
                   strCondition0 += "<";
                }
                else if (condition.GetCondition().
                            compareTo(PipeLineConstants.outdoors_error246) == 0)
                {
                    strCondition0 += "<=";
                }
    
                strCondition0 += "?";
                conditionValues.add(condition.GetValue());
            }
        }
        //创建查询sql
        sql.append(strCondition0); 
        // Closes the subquery opened in the SELECT, so the conditions land inside it.
        sql.append(")");
        
        try {
            connection = getConnection();
            ps = connection.prepareStatement(sql.toString());
            // The four start-id placeholders come first, then the condition values from index 5.
            for (int p = 1; p <= 4; p++) {
                ps.setString(p, strId);
            }
            for (int p = 0; p < conditionValues.size(); p++) {
                ps.setString(p + 5, (String) conditionValues.get(p));
            }
            rs = ps.executeQuery();   
            
            // With no row the count stays 0.
            if (rs.next()) {
                count = rs.getInt("C");
            }
        }
        catch (Exception ex)
        {
            //print the error sql
            Debug.println(sql.toString());
    
            throw new DAOSysException(ex.getMessage()
                                    + "."
                                    + PipeLineConstants.
                                   outdoors_error16 + ":" + sql.toString());
        }finally
        {
           
           cleanUp(connection, null, ps, rs);
        }
        return count;
    }
    
    /**
     * Counts the sections touching a resource for the pipe-style networks. The generic case is one
     * COUNT(1) query. The pair-view case lists grouped line ids, drops those failing
     * PAIR_EMPTY_PERCENT, and counts what remains. Type 302 resources then add the number of racks
     * sharing their position.
     */
    private int CountBranchForPipe(ResObjectModel objResId,
                                   String strTheNetTypeOption,
                                   String strTableType,
                                   Collection clnConditon)
    {
        String tableName = null;
        String strSectId = null;
        String strBeginId = "BEGIN_ID",strBeginType = "BEGIN_TYPE_ID",strTypeId="RES_TYPE_ID",strEndType="END_TYPE_ID",strEndId = "END_ID";
        String strCondition = "";
        ArrayList conditionValues = new ArrayList();
        // Cloned because PAIR_EMPTY is removed below; the cast requires a non-null ArrayList.
        Collection clnCondition = (Collection)((ArrayList)clnConditon).clone();
        
        ResultSet rs = null;
        Connection connection = null;
        PreparedStatement ps = null;
        
        int nt = 0;
        String strId = "";
        int count = 0;
           
    
        nt = objResId.GetTypeId();
        strId = objResId.GetObjectId();
           
    
          /********************************************************************
     1：管线网；2：光缆网；3：电缆网；4：综合布线-光路；5：综合布线-电路；
     *********************************************************************/

    
        if(strTheNetTypeOption.compareTo("1") == 0){
            tableName = "VW_PIP_PIPE_SECT";
            strSectId = "PIPE_SECT_ID";
        }
        //光缆
        else if(strTheNetTypeOption.compareTo("2") == 0){
            //距离分析
            if(strTableType.compareTo("1") == 0){
                tableName = "OPT_OPTICAL_SECT";
                strSectId = "OPT_SECT_ID";
            }
            //中继的纤芯分析
            else if(strTableType.compareTo("2") == 0){
                tableName = "RELAY_OPT_SEC";
                strSectId = "SECT_ID";
                strBeginType = "A_EQP_TYPE_ID";
                strBeginId = "A_EQP_ID";
                strTypeId = "720";
                strEndType = "Z_EQP_TYPE_ID";
                strEndId = "Z_EQP_ID";
            }
            //纤芯的路由分析
            else if(strTableType.compareTo("3") == 0){
                tableName = "VW_OPT_LOGIC_OPT_PAIR_AZROOM";
                strSectId = "LINE_ID";
                strBeginType = "A_RES_TYPE_ID";
                strBeginId = "A_RES_ID";
                strTypeId = "731";
                strEndType = "Z_RES_TYPE_ID";
                strEndId = "Z_RES_ID";
            }
        
        }
        //电缆
        else if(strTheNetTypeOption.compareTo("3") == 0){
            tableName = "CBL_CABLE_SECT";
            strSectId = "CBL_SECT_ID";
        }
        else
        {
            // Net types outside "1" to "3" count 0 before any query runs.
            return 0;
        }
       

        String strPairEmptyCondition = "";
        String strQuerySql2 = "";
        //如果是光缆的纤芯查询，需要特殊处理
    
        if(strTheNetTypeOption.equalsIgnoreCase("2") && strTableType.equalsIgnoreCase("3"))
        {
            ConditionModel conEmptyPair = null;
            Iterator iterConditionMiddle = clnCondition.iterator();
            while(iterConditionMiddle.hasNext())
            {
                conEmptyPair = (ConditionModel) iterConditionMiddle.next();
                if(conEmptyPair.GetName().equalsIgnoreCase("PAIR_EMPTY"))
                {
                    clnCondition.remove(conEmptyPair);
                    break;
                }
                conEmptyPair = null;
            }
            
            if (conEmptyPair != null)
            {
                // Grouped by LINE_ID only, so each line counts once however many pairs it has.
                strQuerySql2 = " SELECT A.LINE_ID " +
                               " FROM VW_OPT_LOGIC_OPT_PAIR_AZROOM A " +
                               " WHERE A.DELETE_STATE = '0' AND A.OPR_STATE_ID = 170001 AND (A.A_RES_ID = ? OR A.Z_RES_ID = ?) " +
                               "   GROUP BY A.LINE_ID HAVING COUNT(1) ";
    
    
                if(conEmptyPair.GetCondition().compareTo(PipeLineConstants.outdoors_error242) == 0)
                {
                    strQuerySql2 += "=";
                }
                else if(conEmptyPair.GetCondition().compareTo(PipeLineConstants.outdoors_error243) == 0)
                {
                    strQuerySql2 += ">";
                }
                else if(conEmptyPair.GetCondition().compareTo(PipeLineConstants.outdoors_error244) == 0)
                {
                    strQuerySql2 += ">=";
                }
                else if(conEmptyPair.GetCondition().compareTo(PipeLineConstants.outdoors_error245) == 0)
                {
                   strQuerySql2 += "<";
                }
                else if(conEmptyPair.GetCondition().compareTo(PipeLineConstants.outdoors_error246) == 0)
                {
                    strQuerySql2 += "<=";
                }
    
                strQuerySql2 += "?";
                conditionValues.add(conEmptyPair.GetValue());
                
            }else
            {
                strQuerySql2 = "SELECT A.LINE_ID " +
                               " FROM VW_OPT_LOGIC_OPT_PAIR_AZROOM A " +
                               "WHERE A.DELETE_STATE = '0' AND (A.A_RES_ID = ? OR A.Z_RES_ID = ?) " +
                               "  GROUP BY A.LINE_ID";
            }
            
        }
        else{
            StringBuffer sql = new StringBuffer();
                   
            // Counts matching rows directly; no orientation, exclusion or path filtering applies.
            sql.append("SELECT COUNT(1) AS C FROM ")
               .append(tableName)
               .append(" WHERE (")
               .append(strBeginId)
               .append("=? OR ")
               .append(strEndId)
               .append("=?) AND ")
               .append("DELETE_STATE = '0'");
            
            Iterator iter = clnCondition.iterator();
            while(iter.hasNext()){
                strCondition += " AND ";
                            
                ConditionModel condition = (ConditionModel)iter.next();
    
                strCondition += checkColumnName(condition.GetName());
                     
                if (condition.GetCondition().
                        compareTo(PipeLineConstants.outdoors_error242) == 0)
                {
                    strCondition += "=";
                }
                else if (condition.GetCondition().
                            compareTo(PipeLineConstants.outdoors_error243) == 0)
                {
                    strCondition += ">";
                }
                else if (condition.GetCondition().
                            compareTo(PipeLineConstants.outdoors_error244) == 0)
                {
                    strCondition += ">=";
                }
                else if (condition.GetCondition().
                            compareTo(PipeLineConstants.outdoors_error245) == 0)
                {
                   strCondition += "<";
                }
                else if (condition.GetCondition().
                            compareTo(PipeLineConstants.outdoors_error246) == 0)
                {
                    strCondition += "<=";
                }
    
                strCondition += "?";
                conditionValues.add(condition.GetValue());
            }
    
            sql.append(strCondition); 
            strQuerySql2 = sql.toString();
        
        }

        try
        {
            //创建查询sql
            connection = getConnection();
            ps = connection.prepareStatement(strQuerySql2);
            ps.setString(1, strId);
            ps.setString(2, strId);
            for (int p = 0; p < conditionValues.size(); p++) {
                ps.setString(p + 3, (String) conditionValues.get(p));
            }
            rs = ps.executeQuery();
        
            if(strTheNetTypeOption.equalsIgnoreCase("2") && strTableType.equalsIgnoreCase("3"))
            {
                int i = 0;
                ArrayList listCount = new ArrayList();
                while(rs.next())
                {
                    // Each grouped row is one line id.
                    listCount.add(rs.getString("LINE_ID"));
                }
    
                if(clnCondition.size() > 0)
                {
                    
                    ResultSet rsCondition = null;
                    PreparedStatement psCondition = null;
                    
                    String sqlCondition = " SELECT A.PAIR_ID,A.MNT_STATE_ID,A.OPR_STATE_ID" +
                                          " FROM VW_OPT_LOGIC_OPT_PAIR_AZROOM A " +
                                          " WHERE  A.DELETE_STATE = '0' AND A.LINE_ID = ? AND (A.A_RES_ID = ? OR A.Z_RES_ID = ?) ";
                    //可滚动结果集，每个条件都从头遍历
                    for (i = listCount.size()-1; i >=0; i--)
                    {
                        String strSection = (String) listCount.get(i);
                        
                        if(rsCondition != null) rsCondition.close();
                            rsCondition = null;
                        if(psCondition != null) psCondition.close();
                            psCondition = null;
                        
                        psCondition = connection.prepareStatement(sqlCondition,ResultSet.TYPE_SCROLL_INSENSITIVE
                                ,ResultSet.CONCUR_READ_ONLY);
                        psCondition.setString(1,strSection);
                        psCondition.setString(2,strId);
                        psCondition.setString(3,strId);
                        
                        rsCondition = psCondition.executeQuery();
    
                        Iterator iterConditionMiddle = clnCondition.iterator();
                        while(iterConditionMiddle.hasNext())
                        {
                            rsCondition.beforeFirst();
                            
                            ConditionModel condition =(ConditionModel) iterConditionMiddle.next();
                            
                            if (condition.GetName().equalsIgnoreCase("PAIR_EMPTY"))
                            {
                                continue;
                            }
                            else if (condition.GetName().equalsIgnoreCase("PAIR_EMPTY_PERCENT"))
                            {
    
                                float fValue = -1;
    
                                try{
                                    fValue = Float.parseFloat(condition.GetValue());
                                }catch(Exception ex)
                                {
                                    fValue = -1;
                                }
    
                                if(fValue == -1) continue;
                                
                                int fWhole = 0;
                                int fEmpty = 0;
                                float fPer = 0;
                                
                                while(rsCondition.next()){
                                    fWhole++;
                                    if(rsCondition.getInt("OPR_STATE_ID") == 170001)
                                        fEmpty++;                              
                                }
                                
                                fPer = (float)fEmpty/fWhole;
    
                                //满足条件的不删除
                                if(condition.GetCondition().compareTo(PipeLineConstants.outdoors_error242) == 0)
                                {
                                    if(fPer == fValue)
                                        continue;
                                }
                                else if(condition.GetCondition().compareTo(PipeLineConstants.outdoors_error243) == 0)
                                {
                                    if(fPer > fValue)
                                        continue;
                                }
                                else if(condition.GetCondition().compareTo(PipeLineConstants.outdoors_error244) == 0)
                                {
                                    if(fPer >= fValue)
                                        continue;
                                }
                                else if(condition.GetCondition().compareTo(PipeLineConstants.outdoors_error245) == 0)
                                {
                                   if(fPer < fValue)
                                       continue;
                                }
                                else if(condition.GetCondition().compareTo(PipeLineConstants.outdoors_error246) == 0)
                                {
                                   if(fPer <= fValue)
                                       continue;
                                }
                                else
                                {
                                    continue;
                                }
                                
                                // A line failing any percentage condition is removed, and its
                                // remaining conditions are skipped.
                                listCount.remove(i);
                                break;
                            }            
                        }
    
                    }
    
                    if(rsCondition != null) 
                        rsCondition.close();
                    rsCondition = null;
                    if(psCondition != null) 
                        psCondition.close();
                    psCondition = null;
                }
    
    
    
                // The count is the number of lines left after filtering.
                count = listCount.size();
    
            }else
            {
                if (rs.next()) {
                    count = rs.getInt("C");
                }
            }
        
        }
    
        catch (Exception ex)
        {
            //print the error sql
            Debug.println(strQuerySql2);
    
            throw new DAOSysException(ex.getMessage()
                                    + "."
                                    + PipeLineConstants.
                                   outdoors_error16 + ":" + strQuerySql2);
        }
        finally
        {
            cleanUp(connection, null, ps, rs);
        }
        
        // For type 302, the size of the rack list from QuerySameRoomODFMDF is added unfiltered.
        // Example: 4 sections and 3 listed racks give 7.
        if(objResId.GetTypeId()==302){
            Collection clnResult = this.QuerySameRoomODFMDF(objResId.GetTypeId(),strId);
            if(clnResult != null) count+=clnResult.size();
        }
       
        return count;
    }
    
    /**
     * 得到逻辑纤芯点间网管纤芯长度
     * @param objResId ResObjectModel 逻辑纤芯点ResObj
     * @return String 长度列表
     */
    public String getOptLogicPairLenByRooms(ResObjectModel objResId)
    {
        // Only type 731 is handled; null or any other type returns "0".
        if(objResId == null || objResId.GetTypeId() != 731)
            return "0";
        StringBuffer sbLengthList = new StringBuffer("");
        Connection conn = null;
        PreparedStatement pst = null;
        ResultSet rs = null;
        String pairId = objResId.GetObjectId();
        // The object id must contain a hyphen: the part before the first hyphen becomes lineId and
        // the rest becomes bResId. Example: "L1-R9" gives "L1" and "R9". Without a hyphen, indexOf
        // returns -1 and substring throws StringIndexOutOfBoundsException outside the try block.
        int nIndex = pairId.indexOf("-");
        String lineId = pairId.substring(0,nIndex);
        String bResId = pairId.substring(nIndex+1, pairId.length());
        
        String sql = "select distinct nvl(a.length, 0) as len " +
                     "  from vw_opt_logic_opt_pair_azroom a " +
                     " where a.line_id = ? " +
                     "   and a.a_res_id = ? " +
                     "   and a.z_res_id = ? ";
        try
        {
            conn = getConnection();
            pst = conn.prepareStatement(sql);
            // Parameters are bound as pairId, lineId and bResId, in that order.
            pst.setString(1,pairId);
            pst.setString(2,lineId);
            pst.setString(3,bResId);
            rs = pst.executeQuery();
            // Distinct lengths, with null read as 0 through nvl, are joined with " , " in row
            // order. Two rows of 12.5 and 30 give "12.5 , 30.0", and no rows give an empty string.
            while(rs.next())
            {   
                String sLen = String.valueOf(rs.getFloat("len"));
                if(sbLengthList.toString().equalsIgnoreCase(""))
                    sbLengthList.append(sLen);
                else
                    sbLengthList.append(" , ").append(sLen);
            }
        }
        catch (Exception ex)
        {
            Debug.println(sql);
            // Failures are rethrown with the SQL text, and resources are released in finally.
            throw new DAOSysException(ex.getMessage()
                                    + "."
                                    + PipeLineConstants.
                                   outdoors_error16 + ":" + sql);
        }
        finally
        {
            this.cleanUp(conn,null,pst,rs);
        }
        return sbLengthList.toString();
    }
    
    /**
     * 根据两固定房间获取光缆纤芯的占用比例
     * @param objResId ResObjectModel 逻辑纤芯点ResObj
     * @return String 占用比例
     */
    public String getOptLogicPairUsedPerByRooms(ResObjectModel objResId)
    {
        
        // Null or non-731 input returns "0" without a percent sign; every other path returns text
        // ending in %.
        if(objResId == null || objResId.GetTypeId() != 731)
            return "0";
        String sPercent = "0%";
        Connection conn = null;
        PreparedStatement pst = null;
        ResultSet rs = null;
        String pairId = objResId.GetObjectId();
        // Uses the same id split as the length query, with the same hyphen requirement.
        int nIndex = pairId.indexOf("-");
        String lineId = pairId.substring(0,nIndex);
        String bResId = pairId.substring(nIndex+1, pairId.length());
        
        String sql = "select nvl(a.opr_state_id,0) as opr_state_id " +
                     "  from vw_opt_logic_opt_pair_azroom a " +
                     " where a.line_id = ? " +
                     "   and a.a_res_id = ? " +
                     "   and a.z_res_id = ? ";
        try
        {
            conn = getConnection();
            pst = conn.prepareStatement(sql);
            pst.setString(1,pairId);
            pst.setString(2,lineId);
            pst.setString(3,bResId);
            rs = pst.executeQuery();
            int nCount = 0;
            int nDb = 0;
            while(rs.next())
            {
                int nState = rs.getInt("opr_state_id");
                nCount++;
                // Every row whose state is not 170001 is counted in nDb, and the share of such
                // rows is the result.
                if(nState !=170001)
                    nDb++;
            }
            // Rounds to two decimals. 3 of 8 gives 0.375 × 10000 = 3750, and 3750 / 100.00 = 37.5,
            // so the result is "37.5%". 1 of 3 gives 3333 after rounding and "33.33%". No rows
            // give "0%".
            if(nCount != 0)
                sPercent = String.valueOf(Math.round(((float)nDb/nCount)*10000)/100.00)+"%";
            else
                sPercent = "0%";
        }
        catch (Exception ex)
        {
            Debug.println(sql);
            throw new DAOSysException(ex.getMessage()
                                    + "."
                                    + PipeLineConstants.
                                   outdoors_error16 + ":" + sql);
        }
        finally
        {
            this.cleanUp(conn,null,pst,rs);
        }
        return sPercent;
    }
}
