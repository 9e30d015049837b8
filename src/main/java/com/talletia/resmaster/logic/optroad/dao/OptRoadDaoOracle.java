/*
 * Reads and writes optical-road routing data in Oracle tables (opt_road, opt_pair_link,
 * opt_pair_router, rme_optic_line and the resource tables behind them) through JDBC. Routes are
 * loaded per link as lists of OptPairRouteVo in sequence order. The jump routines walk those
 * lists, pair each resource with a pending neighbour, and insert rme_optic_line rows when two ends
 * share a parent, room or station. Results are reported through instance fields that
 * OptRoadRoutesDoJump resets and returns, so the helpers must run on the same instance within one
 * call. Other methods back up, copy, commit, roll back and delete roads and links by moving them
 * between state codes through SetOprState and SetResOprState.
 */
package com.talletia.resmaster.logic.optroad.dao;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.logic.optroad.vo.OptPairRouteVo;
import com.talletia.resmaster.util.tracer.Debug;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import com.talletia.resmaster.logic.optroad.vo.RouteSectVo;
import com.talletia.resmaster.pipeline.logicpair.module.OptLogicOptPairVO;
import com.talletia.resmaster.pipeline.logicpair.module.OptLogicPairRouteVO;
import com.talletia.resmaster.pipeline.connection.SetOprState;
import com.talletia.resmaster.pipeline.connection.SetResOprState;
import com.talletia.resmaster.rme.util.PubFunction;
import java.util.HashMap;
import com.talletia.resmaster.logic.dispatch.optroad.dao.OptRoadNamingDao;
import com.talletia.resmaster.logic.dispatch.optroad.dao.OptRoadRouteDao;
import com.talletia.resmaster.logic.optroad.vo.ResObjectModel;
import com.talletia.resmaster.pipeline.logicpair.dao.LogicPairDaoFactory;

public class OptRoadDaoOracle extends AbstractDAOImpl implements OptRoadDao {

    /*
     * 局向处理后是否跳过下一条资源的标志
     */
    int g_iFlag = 0;
    /**
     * Collects problem messages, each starting with CRLF, appended by the pairing helpers.
     * OptRoadRoutesDoJump clears it at the start and puts a heading in front before returning it
     * as slot [1]. getErroInfo and setErroInfo read and replace it directly.
     */
    public String g_sErroInfo = "";
    /**
     * Route-connection flag. Every assignment in this class sets it either to "" (the reset in
     * OptRoadRoutesDoJump) or to "0", so it stays "" unless some helper found an incomplete pair.
     * updateOptRoadRouteIntegerty reads "0" as an incomplete route.
     */
    public String g_sRouteConnFlag = "";
    /**
     * Receives one CRLF-prefixed line per successful insert in Connect, naming both resources
     * through getResNo. It becomes slot [0] of OptRoadRoutesDoJump's result.
     */
    public String g_sAddJumpInfo = "";
    
    /**
     * 通过光路ID取得光路运行状态
     */
    public String  getRoadOprState(String optRoadId) {
        // Stays "" when the road has no row or the query throws, because the exception is printed
        // and swallowed rather than passed on.
        String returnOprStateId = "";
        String getStateSQL = "select opr_state_id from opt_road where opt_road_id=?" ;
        Connection dbConn = null;         
        PreparedStatement ps = null;
        ResultSet rs = null;      
        
        try {
            dbConn = getConnection();
    
            ps = dbConn.prepareStatement(getStateSQL);
            ps.setString(1, optRoadId);
            rs = ps.executeQuery();
            if(rs.next()){
                returnOprStateId = rs.getString("opr_state_id");
            }
            rs.close();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            cleanUp(dbConn, null, ps, rs);
        }
        
        return returnOprStateId;
    }   
    
    /**
     *  光路跳接方法
     */    
    public String[] OptRoadRoutesDoJump(int iEptTypeID,String sEptID,String oprStateId,String justDoJumpFlag) {
        // Result slots are [0] added-jump text, [1] problem text and [2] the route-connection
        // flag. All three stay "" when the type code is not handled or the routes cannot be
        // loaded.
        String[] stuDoJump = {"","",""};
        ArrayList alData = null;
        
        // Clears the shared fields so that output from an earlier call on this instance does not
        // leak into this result.
        g_sErroInfo = "";
        g_sAddJumpInfo = "";
        g_sRouteConnFlag = "";
        
        // Type 1008 loads every link of a road (filtered by state when oprStateId is non-empty) as
        // a list of per-link lists. Type 706 treats sEptID as one link_id and wraps its routes in
        // a one-element list. Any other code returns the empty triple at once.
        if (iEptTypeID == 1008) {
            alData = GetOptRoadRoutes(sEptID,oprStateId); 
            if (alData == null) {
                return stuDoJump;
            }
        }
        else if (iEptTypeID == 706) {
            alData = GetOptRoadRoute(sEptID);
            if (alData == null) {
                return stuDoJump;
            }           
        }
        else {
            return stuDoJump;
        }
            
        for (int i=0; i<alData.size(); i++) {
            ArrayList alSubData = (ArrayList)alData.get(i);
            // Only the exact string "JustDoJump" selects DoRouteJump; any other value, including
            // null, runs CheckRouteJumpInfo. That check pass can still insert rows, through
            // Connect and through the pairing helpers it calls with writing turned on.
            if (justDoJumpFlag != null && justDoJumpFlag.equals("JustDoJump")) {
                DoRouteJump(alSubData);
            }
            else {
                CheckRouteJumpInfo(alSubData);
            }  
        }
        
        // The heading is added only when at least one problem was recorded, so a clean run returns
        // an empty slot [1].
        if(g_sErroInfo!= null && !g_sErroInfo.equals("")){
            g_sErroInfo = "\r\n跳接过程中无法处理的情况或可能存在的问题:" + g_sErroInfo;
        }
        Debug.println(g_sErroInfo);
        stuDoJump[0] = g_sAddJumpInfo;  //新加跳接的信息
        stuDoJump[1] = g_sErroInfo;     //检查跳接的过程中遇到的问题
        stuDoJump[2] = g_sRouteConnFlag;//路由跟路由性能状态
        
        return stuDoJump;
    } 

    /**
     *  修改光路完整性
     */    
    public boolean updateOptRoadRouteIntegerty(int iOptRoadtype,String optRoadId,String oprStateId,String sRouteConnFlag) {
        // sRouteConnFlag must not be null, because equals is called on it. Callers pass slot [2]
        // of OptRoadRoutesDoJump, which is "" or "0".
        boolean isRoadIntegrity = true;//光路是否完整的标志
        Debug.println(" sRouteConnFlag:" + sRouteConnFlag);
        // 路由跟路由性能状态为0时，性能状态为不完备，因此 isRoadIntegrity = false
        if(sRouteConnFlag.equals("0")){
            isRoadIntegrity = false;
        }
        // 路由跟路由性能状态不为0时，完整性取决于AZ端机房检查结果
        else{
            // A flag of "" runs the room check against the road's A and Z rooms. A flag of "0"
            // skips that check and writes integrity 0 directly.
            isRoadIntegrity = CheckRoadByAZRoom(iOptRoadtype, optRoadId,oprStateId);      
        }
        
        // 更新完整性
        updateRouteIntegrity(iOptRoadtype, optRoadId,isRoadIntegrity);
          
      // Returns true whatever updateRouteIntegrity reports, so a failed update cannot be seen from
      // here.
      return true;
    } 
    

    
    /**
     *  跳接过程中进行的数据检查工作
     */   
    private boolean CheckRouteJumpInfo(ArrayList alRoutes) {
        //临时变量
        OptPairRouteVo  sTmpRouteVo = null;
        int iTmpEptTypeID2 = 0;
        String sTmpEptID2 = null;
  
        // sTmpRouteVo is the pending resource that the current entry may be paired with. A null
        // value means nothing is pending. A successful pairing clears it, and other cases replace
        // it.
        for (int i=0; i<alRoutes.size(); i++) {
            OptPairRouteVo  routeVo = (OptPairRouteVo) alRoutes.get(i);
            int iEptTypeID = routeVo.getIEptTypeID();
            String sEptID = routeVo.getSEptID();
            OptPairRouteVo  nextRouteVo = null;
            if (i < alRoutes.size() - 1) {
                nextRouteVo = (OptPairRouteVo) alRoutes.get(i + 1);
            }                                

            // For a run of equal IDs such as X,X only the last X is processed: the first X sees an
            // equal next entry and is skipped. A later entry equal to the pending resource is
            // skipped as well.
            if((nextRouteVo != null && nextRouteVo.getSEptID().equals(sEptID)) 
            || (sTmpRouteVo != null && sTmpRouteVo.getSEptID().equals(sEptID))
            ){
                //如果前后出现连续相同资源，跳过
                continue;
            }    
            // For a type-317 entry with a pending resource, a pending 317, or any code other than
            // 317, 702, 731 and 1023, is jumped directly when IsConnect finds no rme_optic_line
            // row for the pair, and the pending slot is then cleared. A pending 731 is resolved
            // through the logic-pair helper. A pending 702 or 1023 falls through, and this entry
            // becomes pending.
            if(iEptTypeID == 317){
                /*如果是PDF*/
                if (sTmpRouteVo != null) {
                    iTmpEptTypeID2 = sTmpRouteVo.getIEptTypeID();
                    sTmpEptID2 = sTmpRouteVo.getSEptID();
                    if(iTmpEptTypeID2 == 317 
                       || (iTmpEptTypeID2 != 317 && iTmpEptTypeID2 != 702 && iTmpEptTypeID2 != 731 && iTmpEptTypeID2 != 1023)){
                        if(IsConnect(sEptID,sTmpEptID2,2)<=0){
                            Connect(String.valueOf(iEptTypeID),sEptID,String.valueOf(iTmpEptTypeID2),sTmpEptID2,2);
                        }
                        sTmpRouteVo = null;
                        continue;
                    }
                    else if(iTmpEptTypeID2 == 731){
                    /*  如果前面是局向，则跳接  */
                        sTmpRouteVo = getNextResByLogicPair(sTmpRouteVo,null,routeVo,true);
                        continue;
                    }
                }
                sTmpRouteVo = routeVo;
            }
            else if(iEptTypeID == 731){
            /* 如果是局向*/      
                sTmpRouteVo = getNextResByLogicPair(routeVo,sTmpRouteVo,nextRouteVo,true);
                //如果局向没ＭＤＦ对应，向后一地址
                if(g_iFlag == 1){
                    i++;
                }
            }
            else{
            /*其他资源*/
            	sTmpRouteVo = routeVo;
            }
        }
        // Always returns true; results are reported only through the shared fields.
        return true;
    } 
    
    /**
     *  进行跳接工作
     */      
    private boolean DoRouteJump(ArrayList alOneLinkRoutes) {
        //临时变量
        OptPairRouteVo  sTmpRouteVo = null;
        // Holds the number of the unmatched side for the cross-device message built below.
        String sTmpEptNo = null;
        int iTmpEptTypeID2 = 0;
        String sTmpEptID2 = null;
  
        for (int i=0; i<alOneLinkRoutes.size(); i++) {
            OptPairRouteVo  routeVo = (OptPairRouteVo) alOneLinkRoutes.get(i);
            int iEptTypeID = routeVo.getIEptTypeID();
            String sEptID = routeVo.getSEptID();
            OptPairRouteVo  nextRouteVo = null;
            
            // 这两类资源不参与跳接
            if(iEptTypeID == 1023 || iEptTypeID == 702){
            	continue;
            }
            
            // The successor is looked up only after the 702/1023 skip, but the successor itself
            // may still be one of those codes.
            if (i < alOneLinkRoutes.size() - 1) {
                nextRouteVo = (OptPairRouteVo) alOneLinkRoutes.get(i + 1);
            }  
            
            if((nextRouteVo != null && nextRouteVo.getSEptID().equals(sEptID)) 
            || (sTmpRouteVo != null && sTmpRouteVo.getSEptID().equals(sEptID))
            ){
            //如果前后出现连续相同资源，跳过
            	continue;
            }  
            
            if(iEptTypeID == 317){
            	// The term's parent is read with queryFlag 2, so when the parent is a rack (302)
            	// or a joint box (704) its room and station come from the detailed lookups used in
            	// the comparison below.
            	OptPairRouteVo  aParentVo = getParentByTerm(sEptID,2);// 查询ＭＤＦ父ＩＤ
            	/*如果是PDF*/
                if (sTmpRouteVo != null) {
                	iTmpEptTypeID2 = sTmpRouteVo.getIEptTypeID();
                    sTmpEptID2 = sTmpRouteVo.getSEptID();               
                    // A pending 317 or port is paired with this term when both have the same
                    // non-empty parent ID, or the same non-empty room ID (&& binds tighter than
                    // ||). The jump is then written without any IsConnect check, and the pending
                    // slot is cleared.
                    if(iTmpEptTypeID2 == 317 || ISPort(iTmpEptTypeID2)){
                        OptPairRouteVo  bParentVo = null;
                        if(iTmpEptTypeID2 == 317){
                            bParentVo = getParentByTerm(sTmpEptID2,2);
                        }else{
                            bParentVo = getParentByPort(iTmpEptTypeID2,sTmpEptID2);
                        }
                        if(!bParentVo.getSParentID().equals("") && bParentVo.getSParentID().equals(aParentVo.getSParentID())
                           || !bParentVo.getSRoomID().equals("") && bParentVo.getSRoomID().equals(aParentVo.getSRoomID())){	
                            Connect(String.valueOf(iEptTypeID),sEptID,String.valueOf(iTmpEptTypeID2),sTmpEptID2,2);
                            sTmpRouteVo = null;
                        	continue;
                        }
                        // On a mismatch the message names the pending side's number and this
                        // term's number. The flag goes to "0" only when the pending side was a
                        // 317, since a port on that side is tolerated. The term VO returned by
                        // getParentByTerm then becomes pending.
                        sTmpEptNo = bParentVo.getSEptNo();                
                        if(!ISPort(iTmpEptTypeID2)){
                            //路由或跳接不完整
                            g_sRouteConnFlag = "0";
                        }
                        g_sErroInfo += "\r\n" + sTmpEptNo + "与之后的端子" + aParentVo.getSEptNo() + "为跨设备且不在同一机房";
                    
                        sTmpRouteVo = aParentVo; //只要跨设备且同一机房不同，记住ＭＤＦ父
                        continue;
                    }
                    else if(iTmpEptTypeID2 == 731){
                    /*  如果前面是局向，则跳接  */
                        sTmpRouteVo = getNextResByLogicPair(sTmpRouteVo,null,aParentVo,true,false,false,0);
                        continue;
                    }
                } 
                sTmpRouteVo = aParentVo; //只要无前信息，记住ＭＤＦ父
            } 
            else if(iEptTypeID == 731){
            /* 如果是局向*/      
                sTmpRouteVo = getNextResByLogicPair(routeVo,sTmpRouteVo,nextRouteVo,true,false,false,0);
                //如果局向没ＭＤＦ对应，跳过下一条资源
                if(g_iFlag == 1){
                    i++;
                }
            }
            else if(sTmpRouteVo != null && ISPort(iEptTypeID) && (sTmpRouteVo.getIEptTypeID() == 317 || sTmpRouteVo.getIEptTypeID() == 731)){
            /*其他资源*/
            	if(sTmpRouteVo.getIEptTypeID() == 317){
            		//PDF->端子             
                	OptPairRouteVo  bParentVo = getParentByTerm(sTmpRouteVo,2); // 查询ＭＤＦ父ＩＤ
                	// Port after a pending 317: the pending term's parent (queryFlag 2) and the
                	// port's device are compared by non-empty parent ID and then by non-empty room
                	// ID. A match writes the jump with the term on the A side.
                	OptPairRouteVo  aVo = getParentByPort(routeVo);// 查询端口详细信息
                    if(!bParentVo.getSParentID().equals("") && bParentVo.getSParentID().equals(aVo.getSParentID())
        		       || !bParentVo.getSRoomID().equals("") && bParentVo.getSRoomID().equals(aVo.getSRoomID())
        			){
                    	Connect("317",sTmpRouteVo.getSEptID(),String.valueOf(iEptTypeID),sEptID,2);
                    	sTmpRouteVo = null;
                    }else{
                    	sTmpEptNo = aVo.getSEptNo();                
                        // This branch is reached only for port entries, so ISPort is true here and
                        // the flag keeps its value; only the message is recorded.
                        if(!ISPort(iEptTypeID)){
                            //路由或跳接不完整
                            g_sRouteConnFlag = "0";
                        }
                        g_sErroInfo += "\r\n" + sTmpEptNo + "与之前的端子" + bParentVo.getSEptNo() + "为跨设备且不在同一机房";
                    
                        sTmpRouteVo = aVo; //只要跨设备且同一机房不同，记住端口父
                    }	
            	}else if(sTmpRouteVo.getIEptTypeID() == 731){	
                	sTmpRouteVo = getNextResByLogicPair(sTmpRouteVo,null,routeVo,true,false,false,0);/*如果前面是局向，则跳接 */
                }
            }
            else{
            	sTmpRouteVo = routeVo;/*只要无前信息，记录路由指针  */
            }
        }
        // Always returns true; callers read the outcome from the shared fields.
        return true;
    }     
    
    /**
     * 根据ID取得对应用路由
     * @param sOptRoad 光路ID
     * @return 光路对应路由
     */
    
    public ArrayList GetOptRoadRoutes(String sOptRoad, String oprStateId) {
        // Delegates without the per-resource detail lookups, so each VO carries only ID, type,
        // sequence and link ID.
        return  GetOptRoadRoutes( sOptRoad,  oprStateId, false);
    }

    /**
     * 根据ID取得对应用路由及相关电路信息
     * @param sOptRoad 光路ID
     * @return 光路对应路由
     */    
    
    public ArrayList GetOptRoadRoutes(String sOptRoad, String oprStateId,boolean isGetxFOptCableInfo) {
        PreparedStatement ps = null;
        ResultSet rs = null;
        OptPairRouteVo  routeVo = null;
        Connection dbConn = null;
        ArrayList alResult = new ArrayList();
        ArrayList alRoutes = new ArrayList();
        String sTmpSql = "";

        try {
            // Rows are ordered by link_id and then by sequence. The grouping below relies on that
            // order, because it starts a new list whenever link_id changes.
            sTmpSql = "select a.link_id,a.opt_road_id, b.sequence, b.ept_type_id, b.ept_id from opt_pair_link a, opt_pair_router b " +
                      " where a.link_id = b.link_id ";
            // A null or empty state drops the state filter; the road ID then binds to parameter 1
            // instead of 2.
            boolean hasOprState = oprStateId != null && !oprStateId.equals("");
            if(hasOprState){
                sTmpSql += " and a.opr_state_id = ?";
            }
            // nvl treats a null delete_state on either table as '0', so those rows count as live.
            sTmpSql += " and a.opt_road_id = ? and nvl(a.delete_state, '0') = '0' and nvl(b.delete_state, '0') = '0' order by b.link_id,b.sequence  ";


            dbConn = getConnection();
            ps = dbConn.prepareStatement(sTmpSql);
            int paramIndex = 1;
            if(hasOprState){
                ps.setString(paramIndex++, oprStateId);
            }
            ps.setString(paramIndex, sOptRoad);

            rs = ps.executeQuery();
            String sTmpLinkID = null;
            while (rs.next()) {
            	String sLinkID = rs.getString("link_id");
                routeVo = new OptPairRouteVo();
                routeVo.setSEptID(rs.getString("ept_id"));
                routeVo.setIEptTypeID(rs.getInt("ept_type_id"));
                routeVo.setISequence(rs.getInt("sequence"));
                routeVo.setSLinkID(sLinkID);// 取得路由
                
                // With the flag on, each VO is filled according to its type: 317 gets its parent
                // at queryFlag 1, 1023 its text route, 702 its cable section, 731 its logic-pair
                // data, and anything else is treated as a port. Each case adds at least one query
                // per row.
                if(isGetxFOptCableInfo) {
                	int iEptTypeID = routeVo.getIEptTypeID();
                	if(iEptTypeID == 317)// 端子
                		getParentByTerm(routeVo,1);// 查询父ＩＤ
                	else if(iEptTypeID == 1023)
                		getRouteTextVo(routeVo);
                    else if(iEptTypeID == 702)
                    	getParentByOptPair(routeVo);
                    else if(iEptTypeID == 731)// 局向
                    	getLogicPairInfo(routeVo,true,true);
                    else
                    	getParentByPort(routeVo);// 查询端口信息，可含父ＩＤ
                }
                  
            	// Example: rows L1/1, L1/2 and L2/1 produce [[L1/1, L1/2], [L2/1]]. The previous
            	// list is added to the result only when a different link_id arrives.
            	if(!sLinkID.equals(sTmpLinkID)){// 新一次线路路由
                	if(sTmpLinkID != null){
                		alResult.add(alRoutes);// 加前一线路对应路由
                	}
                	alRoutes = new ArrayList();
                }
            	alRoutes.add(routeVo);// 累加一次线路路由
            	sTmpLinkID = sLinkID;// 记住前一次线路
            }
            // alRoutes starts as a new list and is never set to null, so the last list is always
            // added. A road with no rows therefore yields [[]] rather than an empty result.
            if(alRoutes != null)
            	alResult.add(alRoutes);//　加最后一线路对应路由
            rs.close();
        }
        catch (Exception e) {
            e.printStackTrace();
            // Any failure, including one thrown by getLogicPairInfo during enrichment, returns
            // null. OptRoadRoutesDoJump treats null as having nothing to process.
            return alResult = null;
        }
        finally {
            cleanUp(dbConn, null, ps, rs);
        }
        return alResult;
    }
    
    /**
     * 根据ID取得对应用路由中所有资源
     * @param sOptRoad 光路ID
     * @return 光路对应路由
     */
    //资源列表信息查询
    public ArrayList GetOptRoadRouteResList(String sOptRoad, String oprStateId,boolean isGetxFOptCableInfo) throws Exception {
        PreparedStatement ps = null;
        ResultSet rs = null;
        OptPairRouteVo  routeVo = null;
        Connection dbConn = null;
        ArrayList alResult = new ArrayList();
        String sTmpSql = "";

        try {
            // Unlike GetOptRoadRoutes, rows are ordered by sequence first and returned as one flat
            // list. Entries with the same sequence number from different links therefore sit next
            // to each other.
            sTmpSql = "select a.link_id,a.opt_road_id, b.sequence, b.ept_type_id, b.ept_id from opt_pair_link a, opt_pair_router b " +
            " where a.link_id = b.link_id ";
            boolean hasOprState = oprStateId != null && !oprStateId.equals("");
		    if(hasOprState){
		        sTmpSql += " and a.opr_state_id = ?";
		    }
		    sTmpSql += " and a.opt_road_id = ? and nvl(a.delete_state, '0') = '0' and nvl(b.delete_state, '0') = '0' order by b.sequence,b.link_id";
            dbConn = getConnection();
            ps = dbConn.prepareStatement(sTmpSql);
            int paramIndex = 1;
            if(hasOprState){
                ps.setString(paramIndex++, oprStateId);
            }
            ps.setString(paramIndex, sOptRoad);

            rs = ps.executeQuery();
            Debug.println(sTmpSql);
            
            while (rs.next()) {
	           	String sLinkID = rs.getString("link_id");
	            routeVo = new OptPairRouteVo();
	            routeVo.setSEptID(rs.getString("ept_id"));
	            routeVo.setIEptTypeID(rs.getInt("ept_type_id"));
	            routeVo.setISequence(rs.getInt("sequence"));
	            routeVo.setSLinkID(sLinkID);// 取得路由
	            
	            // The same type-based enrichment as GetOptRoadRoutes is applied to each row.
	            if(isGetxFOptCableInfo) {
	            	int iEptTypeID = routeVo.getIEptTypeID();
	            	if(iEptTypeID == 317) {// 端子
	            		getParentByTerm(routeVo,1);// 查询父ＩＤ
	            	}
	            	else if(iEptTypeID == 1023)
	            		getRouteTextVo(routeVo);
	                else if(iEptTypeID == 702)
	                	getParentByOptPair(routeVo);
	                else if(iEptTypeID == 731)// 局向
	                	getLogicPairInfo(routeVo,true,true);
	                else
	                	getParentByPort(routeVo);// 查询端口信息，可含父ＩＤ
	            }
	            alResult.add(routeVo);
            }
            rs.close();
        }
        finally {
            // There is no catch block, so SQL or enrichment failures reach the caller after
            // cleanUp has run.
            cleanUp(dbConn, null, ps, rs);
        }
        return alResult;
    }
    
    /**
     * 根据ID取得对应用路由中资源总数
     * @param sOptRoad 光路ID
     * @return 路由资源总数
     */
    //资源列表信息查询
    public int GetOptRoadRoutesResCount(String sOptRoad, String oprStateId) throws Exception {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection dbConn = null;
   
        int resCount = 0;
        String sTmpSql = "";
        // Counts the router rows of every live link of the road. With a null or empty state, links
        // in all states are counted. CommitPreAdjustRoad uses a count of 0 in state 170002 to
        // decide whether the main road is closed.
        sTmpSql = "select count(b.ept_id)resCount from opt_pair_link a, opt_pair_router b where a.link_id = b.link_id ";
        boolean hasOprState = oprStateId != null && !oprStateId.equals("");
        if(hasOprState){
            sTmpSql += " and a.opr_state_id = ?";
        }
        sTmpSql += " and a.opt_road_id = ? and nvl(a.delete_state, '0') = '0' and nvl(b.delete_state, '0') = '0'";

        try {
            dbConn = getConnection();
            ps = dbConn.prepareStatement(sTmpSql);
            int paramIndex = 1;
            if(hasOprState){
                ps.setString(paramIndex++, oprStateId);
            }
            ps.setString(paramIndex, sOptRoad);
			rs = ps.executeQuery();
            if (rs.next()) {
                resCount = rs.getInt("resCount");
            }
            rs.close();
        }
        finally {
            cleanUp(dbConn, null, ps, rs);
        }
        return resCount;
    }

    /**
     * 根据ID取得对应用路由
     * @param sOptCable　光缆ID
     * @return 光缆对应路由
     */
    public ArrayList GetOptRoadRoute(String sOptCable) {
        // GetOneLinkRouteRes returns null only for a type other than 706, so the result here is a
        // one-element list holding this link's routes, which may be empty.
        ArrayList alOptCableRoutes = GetOneLinkRouteRes(706,sOptCable);
        ArrayList alOptCableRoutes2 = new ArrayList();
        if (alOptCableRoutes != null) {
            alOptCableRoutes2.add(alOptCableRoutes);
        }
        return alOptCableRoutes2;
    }  
    
    /**
     * 判断两资源是否已跳接
     * @param sId1 资源1 ID
     * @param sId2 资源2 ID
     * @param iMode 1:查opt_conjunction，2:查rme_optic_line
     * @return 跳接记录数
     */
      private int IsConnect(String sId1, String sId2,int iMode){
      	// Both queries count live rows that join the two IDs in either direction. Parameters 1 and
      	// 2 test id1 on the A/a side, and parameters 3 and 4 test id1 on the B/z side.
      	String sSql1 = 
      		" select Count(*) SUMCON from opt_conjunction a where a.delete_state='0' and ((a.resa_id=? " 
      		+ " and a.resb_id=? )or ( a.resb_id=? " 
      		+ " and a.resa_id=?)) " ;
      	String sSql2 = 
      		" select Count(*) SUMCON from rme_optic_line a where a.delete_state='0' and ((a.a_id=? " 
      		+ " and a.z_id=? )or ( a.z_id=? " 
      		+ " and a.a_id=?)) " ;
      	String sSql = "";
      	// Any iMode other than 1 or 2 leaves the SQL text empty. Every caller in this class passes
      	// 2, which checks rme_optic_line.
      	if(iMode == 1){
      		sSql = sSql1;
      	}else if(iMode == 2){
      		sSql = sSql2;
      	}
        Connection dbConn = null;         
        PreparedStatement ps = null;
        ResultSet rs = null;      
        int iCount = 0;
        
        try {
            dbConn = getConnection();
    
            ps = dbConn.prepareStatement(sSql);
            ps.setString(1, sId1);
            ps.setString(2, sId2);
            ps.setString(3, sId1);
            ps.setString(4, sId2);
            rs = ps.executeQuery();
            if(rs.next()){
                iCount = rs.getInt("SUMCON");
            }
            rs.close();
        }
        catch (Exception e) {
            e.printStackTrace();
            System.out.println(sSql);
        }
        finally {
            cleanUp(dbConn, null, ps, rs);
        }
        
        // Errors are printed and 0 is returned, which callers read as "not yet connected".
        return iCount;
    	
    }
    
    /**
     * 两资源跳接
     * @param sType1 资源1类型
     * @param sId1 资源1 ID
     * @param sType2 资源2类型
     * @param sId2 资源2 ID
     * @param iMode 仅2时写入rme_optic_line
     * @return 是否成功
     */
    private boolean Connect(String sType1, String sId1, String sType2, String sId2,int iMode) {
        // Only the two IDs are bound as parameters. The type codes are concatenated into the SQL
        // text, which is why callers pass numeric strings such as "317" or String.valueOf of an
        // int.
        String sSql2="insert into rme_optic_line " +
                    "  (a_type_id, a_id, z_type_id, z_id) " +
                    " values " +
                    "  (" + sType1 + ", ?, " + sType2 + ", ?)";
        String sSql = "";
        // Only mode 2 has a statement; any other mode leaves the SQL empty.
        if(iMode == 2){
        	sSql = sSql2;
        }
        Connection  dbConn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        
        try {
            dbConn = getConnection();
            stmt = dbConn.prepareStatement(sSql);
            stmt.setString(1, sId1);
            stmt.setString(2, sId2);
            stmt.execute();
            Debug.println("Connect true:" + sSql);
            // A successful insert appends a line to g_sAddJumpInfo. The two getResNo calls each
            // run one more query to fetch the labels.
            g_sAddJumpInfo = g_sAddJumpInfo + "\r\n新增跳接：" + getResNo(sType1,sId1) + "<->" +  getResNo(sType2,sId2);
            return true;
        } catch (Exception e) {
        	e.printStackTrace();
        	Debug.println("Connect false:" + sSql);
        }finally {
            cleanUp(dbConn, null, stmt, rs);
        }
        return false;
    }
    
    /**
     * Shorthand for the 7-argument overload with station matching and port skipping both on, and
     * IFlag_LineImportant 0, so existing rme_optic_line rows are checked first.
     * isAutoDelPreLogicPair is passed as DownOneStepIf, which decides whether jumps are written.
     */
    OptPairRouteVo  getNextResByLogicPair(OptPairRouteVo logicVo,OptPairRouteVo preVo,OptPairRouteVo nextVo,boolean isAutoDelPreLogicPair){
    	return getNextResByLogicPair(logicVo,preVo,nextVo,isAutoDelPreLogicPair,true,true,0);
    }
    
    /**
     * 取得局向两端端子及其父资源信息
     * @param logicVo 局向
     * @return 1:成功，-1:端子信息不全
     */
    int SetLogicPairTerms(OptPairRouteVo logicVo){
        // Reads the pair's A and Z term IDs and loads both term VOs with queryFlag 2 onto logicVo,
        // so later pairing can compare their parents, rooms and stations.
        String logicPairID = logicVo.getSEptID();
        String[] terms = GetLogicPairTerms(logicPairID);
        String aTerm = terms[0];
        String zTerm = terms[1];
        
        // null, "" and the literal "null" all count as missing. On failure this method sets the
        // flag and appends its own message, and the callers in getNextResByLogicPair append a
        // message of their own as well.
        if(aTerm != null && !aTerm.equals("") && !aTerm.equals("null")
            && zTerm != null && !zTerm.equals("") && !zTerm.equals("null")){
            OptPairRouteVo aTermVo = getParentByTerm(aTerm,2);// 查询父ＩＤ
            OptPairRouteVo zTermVo = getParentByTerm(zTerm,2);// 查询父ＩＤ
            logicVo.setATermVo(aTermVo);
            logicVo.setZTermVo(zTermVo);
            return 1;
        }else{        	
            //路由或跳接不完整
        	g_sRouteConnFlag = "0";
        	g_sErroInfo += "局向光纤两端端子信息不全:"+ getResNo("731",logicPairID);
        }   
        return -1;
    }//生成成功标志（0：失败）

    // 端子与之后的局向光纤的连接关系
    // 输入：
    // pResVo:在光纤之前的端子
    // pVo:当前光纤
    // return:
    // 光纤另一端的端子；连接失败时返回当前光纤
    OptPairRouteVo getNextResByTermVsLogicPair(OptPairRouteVo pResVo, OptPairRouteVo pVo, int isRecordErroFlag, boolean isConn, boolean isPlaceRelevanceFlag)
    {
        // Works out which end of pVo the preceding term joins. It sets pVo's direction (1 when
        // entering at A, -1 at Z) and returns the far end's term VO. pVo's A and Z term VOs must
        // already be loaded.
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

        // Tests run in a fixed order and the first hit wins: same term ID, then an existing
        // rme_optic_line row (only when isRecordErroFlag is 0), then same non-empty parent, same
        // non-empty room, same non-empty station (only when isPlaceRelevanceFlag is set), then
        // failure.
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
            pVo.setIRouteDirection(1); // 正方向
            return zTermVo;
        }
        else if (0 == isRecordErroFlag && IsConnect(sTerm2ID, sResId, 2) > 0)
        {
            pVo.setIRouteDirection(-1); // 反方向
            return aTermVo;
        }
        {

            // The preceding term is reloaded with queryFlag 2 and getParentByTerm returns the same
            // object, so sRess is pResVo with its parent, room and station refreshed.
            OptPairRouteVo sRess = getParentByTerm(pResVo, 2);
            // A parent match writes a jump only when isConn is set; the far end that is returned
            // is the same either way.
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
            // The room comparison uses the term VOs' room IDs, which SetLogicPairTerms filled
            // through queryFlag 2.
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
            // Station matching runs only with isPlaceRelevanceFlag set, and only a non-empty
            // station on the preceding term can match.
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
                // With isRecordErroFlag 1 and isConn set, the pairing is forced: the A term is
                // jumped to the preceding term, the flag goes to "0", the message is recorded, and
                // the Z term is returned as if entry were at A. pVo's direction is not changed.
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

            // Without forcing, nothing is written and pVo itself is returned, so the caller keeps
            // the pair pending.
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
        String preRoadHead = "";

        // Mirror of the previous helper for a term that follows the pair: the direction is -1 when
        // the term meets the A end and 1 at the Z end. It returns pTermVo on an exact ID match or
        // on failure, and null after any other match, which clears the caller's pending slot.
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

            // pTermVo is reloaded with queryFlag 2 and used as sRess, so its parent, room and
            // station are refreshed in place.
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
                // The forced case joins the Z term, not the A term, to the following term and
                // returns null. The direction is not changed.
                this.Connect("317", sTerm2ID, "317", sResId, 2);

                g_sRouteConnFlag = "0";//标识生成路由失败

                preRoadHead = this.getResNo("731", sVoID);

                // pTermVo's number was refreshed by the reload above, so the message shows the
                // term_no read from rme_optic_term.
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

        String preRoadHead = "";//局向光纤
        String nextPreRoadHead = "";// 局向光纤

        // The sPre* values come from nextVo and the sNext* values from preVo. Every return other
        // than null or nextVo is one of nextVo's own term VOs, namely the one on the side not
        // joined to preVo.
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

        // Any term ID shared by the two pairs is reported and returns null before any jump lookup
        // or matching is tried.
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
            // With isRecordErroFlag 0, existing rows are tried for all four end combinations. For
            // example, nextVo's A jumped to preVo's Z gives both directions 1 and returns nextVo's
            // Z term.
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
        // Parent, then room, then station (station only with isPlaceRelevanceFlag) comparisons
        // each try nextVo's Z end before its A end, matching against preVo's A end and then its Z
        // end. Only non-empty values on nextVo's side can match.
        String sNextTerm2ParentId = nextZTermVo.getSParentID();

        // 连接父ID
        if (!sPreTerm2ParentId.equals("") && sPreTerm2ParentId.equals(sNextTerm1ParentId))
        { // 与下一条A端相连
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
        // Room checks use the same end order as the parent checks above. A match writes the jump
        // only when isConn is set.
        String sNextTerm2RoomId = nextZTermVo.getSRoomID();
        if (!sPreTerm2RoomId.equals("") && sPreTerm2RoomId.equals(sNextTerm1RoomId))
        { // 与下一条A端相连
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

        // The forced join links nextVo's Z term to preVo's A term, records the message, returns
        // nextVo's A term, and leaves both directions unchanged.
        if (isRecordErroFlag == 1 && isConn)
        {
            this.Connect("317", sPreTerm2Id, "317", sNextTerm1Id, 2);

            g_sRouteConnFlag = "0";//标识生成路由失败

            preRoadHead = this.getResNo("731", sNextVoId);
            nextPreRoadHead = this.getResNo("731", sPreVoId);
            g_sErroInfo = g_sErroInfo + "\r\n局向光纤" + preRoadHead + "与之后的局向光纤" + nextPreRoadHead + "为跨设备且不在同一机房";

            if (isPlaceRelevanceFlag)
            {
                g_sErroInfo = g_sErroInfo + "/局站";
            }
            return aTermVo;
        }

        // Without forcing, only the flag and the message change, and nextVo is returned so the
        // caller keeps it pending.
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
        OptPairRouteVo aTermVo = pVo.getATermVo();// A端真实端子
        OptPairRouteVo zTermVo = pVo.getZTermVo();// Z端真实端子
        // 从光纤找到相应端子
        String sTerm1ID = aTermVo.getSEptID();// 逻辑端子A
        String sTerm2ID = zTermVo.getSEptID();// 逻辑端子Z

        int iEptTypeId = pResVo.getIEptTypeID();// 之前的传递端口类型ID
        String sResId = pResVo.getSEptID();// 之前的传递端口ID

        // The port's device and room are loaded onto pResVo. This helper compares rooms only, with
        // no parent or station step.
        OptPairRouteVo preTermVo = this.getParentByPort(pResVo);
        // Existing rme_optic_line rows are checked only when isRecordErroFlag is 0. A jump from
        // the A term means entry at A, so the Z term is returned.
        if (0 == isRecordErroFlag && IsConnect(sTerm1ID, sResId, 2) > 0)
        {
            pVo.setIRouteDirection(1); // 正方向
            return zTermVo;
        }
        else if (0 == isRecordErroFlag && IsConnect(sTerm2ID, sResId, 2) > 0)
        {
            pVo.setIRouteDirection(-1); // 反方向
            return aTermVo;
        }
        else
        {
            // A non-empty room of the A term that equals the port's room means entry at A:
            // direction 1, an optional jump from the A term to the port, and the Z term is
            // returned.
            if (!aTermVo.getSRoomID().equals("") && aTermVo.getSRoomID().equals(preTermVo.getSRoomID()))
            {// 局部网络，同A端相连
                pVo.setIRouteDirection(1); // 正方向
                if (isConn) // 连通
                {
                    // 记录当前t1 到前一端口的关系
                    this.Connect("317", sTerm1ID, iEptTypeId + "", sResId, 2);
                }
                return zTermVo;
            }
            else if (!zTermVo.getSRoomID().equals("") && zTermVo.getSRoomID().equals(preTermVo.getSRoomID()))
            { // 同Z端相连
                pVo.setIRouteDirection(-1); // 反方向
                if (isConn) // 连通
                {
                    // 记录当前t2 到前一端口的关系
                    this.Connect("317", sTerm2ID, iEptTypeId + "", sResId, 2);
                }
                return aTermVo;
            }

            // On failure only the message is added; unlike the term helpers, the flag keeps its
            // value. pVo is returned so the pair stays pending.
            String sPreTermNo = preTermVo.getSEptNo();
            g_sErroInfo = g_sErroInfo + "\r\n" + sPreTermNo + "与之后的局向光纤" + getResNo("731", sVoID)
                + "为跨设备且不在同一机房";

            return pVo;
        }
    }

    /**
     * 局向光纤与其后端口之间的路由：
     * 返回与端口相连端子的对端端子；两端子之一与端口父设备同机房时返回null；
     * 否则记录错误信息并返回端口。
     */
    OptPairRouteVo getNextResByLogicPairVsPort(OptPairRouteVo logicPairVo,OptPairRouteVo portVo,
                                               int IFlag_LineImportant,boolean DownOneStepIf,boolean loadParentFlag) {

        // Loads the following port's device and room onto portVo. The order is existing rows (only
        // with IFlag_LineImportant 0), then a room match of the A term, then a room match of the Z
        // term.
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
            // The A term is already jumped to the port, so the route runs towards A (-1) and the Z
            // term is returned as the far end.
            logicPairVo.setIRouteDirection(-1);
            return termVo2;
        }
        //若为最优先查询，且Z端子与连接端子接连则此纤芯对为所求
        if (IFlag_LineImportant == 0 && IsConnect(sEptID2, portID, 2) > 0) { //Z端子与端口物理接连为同一连接
            logicPairVo.setIRouteDirection(1);
            return termVo1;
        }

        // A room match returns null, meaning the port is consumed, and writes the jump only when
        // DownOneStepIf is set.
        if (!termVo1.getSRoomID().equals("") &&
            termVo1.getSRoomID().equals(pairParentVo.getSRoomID())) { //A端子与端口父设备在同一机房

            logicPairVo.setIRouteDirection(-1);
            //进行物理连接
            if (DownOneStepIf) {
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

        // On failure the port is returned so the caller keeps it pending; the flag is not changed
        // here.
        return portVo;
    }

    /**
     * 局向光纤的下一个资源：按前一个资源或下一个资源的类型分派到相应的查找方法。
     * 局向光纤两端端子信息不全时记录错误并返回null。
     */
    OptPairRouteVo getNextResByLogicPair(OptPairRouteVo logicPairVo,OptPairRouteVo prevVo,OptPairRouteVo nextVo,
                                         boolean DownOneStepIf,boolean loadParentFlag,boolean skipPortFlag,
                                         int IFlag_LineImportant) {
        // Cleared first and set to 1 only when a successor is used. The route walkers read it
        // right after this call to decide whether to skip that successor.
        g_iFlag = 0;
        String pairRouteID = logicPairVo.getSEptID();
        // Term VOs are loaded lazily and then kept on the VO. SetLogicPairTerms runs only while
        // getATermVo() is null, so a pair already loaded costs no further query.
        if (logicPairVo.getATermVo() == null && SetLogicPairTerms(logicPairVo) == -1) {
            g_sRouteConnFlag = "0";
            g_sErroInfo += "局向光纤两端端子信息不全:" + getResNo("731", pairRouteID);
            return null;
        }

        //前一个为端子
        if (prevVo != null && prevVo.getIEptTypeID() == 317) {
            // A predecessor takes priority over the successor: a 317, a 731, or a port (unless
            // skipPortFlag is set) decides the result, and nextVo is ignored. A 702 or 1023
            // predecessor, or a port when skipPortFlag is set, falls through to the successor
            // checks.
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
            // Any code outside 317, 702, 731 and 1023 counts as a port here, the same rule as
            // ISPort.
            return getNextResByPortVsLogicPair(prevVo, logicPairVo, IFlag_LineImportant, DownOneStepIf, loadParentFlag);
        }

        // The successor checks run only when no predecessor branch applied, and each sets g_iFlag
        // to 1 before pairing.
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
                // The current pair is passed as preVo and the successor as nextVo, so the term
                // returned belongs to the successor.
                return getNextResByLogicPairVsLogicPair(logicPairVo, nextVo, IFlag_LineImportant, DownOneStepIf, loadParentFlag);
            }
        }
        // null when nothing applies, for example a 702 or 1023 successor, a port successor with
        // skipPortFlag set, or no neighbours at all.
        return null;
    }
	
	//根据之前和之后的资源，判断局向光纤从哪一端走出去
	OptPairRouteVo getNextResByLogicPairOld(OptPairRouteVo pre,OptPairRouteVo last,OptPairRouteVo next,boolean bConnect,
			boolean bStation,boolean bNoPort,int iMode){
		// Single-method form of the same decision: pre is the pair, last its predecessor, next its
		// successor. bConnect, bStation, bNoPort and iMode play the parts of DownOneStepIf,
		// loadParentFlag, skipPortFlag and IFlag_LineImportant. No route directions are set here.
		g_iFlag=0;
		String sCurrResID = pre.getSEptID();
		if(pre.getATermVo()==null&&SetLogicPairTerms(pre)==-1){
			g_sRouteConnFlag="0";
			g_sErroInfo=g_sErroInfo+"局向光纤两端端子信息不全:"+getResNo("731",sCurrResID);
			return null;
		}
		OptPairRouteVo aterm= pre.getATermVo();
		OptPairRouteVo zterm= pre.getZTermVo();
		String sATermID = aterm.getSEptID();
		String sZTermID = zterm.getSEptID();
		String sAPID = aterm.getSParentID();//a端的父亲端子
		String sZPID = zterm.getSParentID();
		String sRoomA = aterm.getSRoomID();
		String sroomz = zterm.getSRoomID();
		String sstationa = aterm.getSStationID();
		String sStationZ = zterm.getSStationID();
		if(last!=null&&last.getIEptTypeID()==317){ //之前是端子
			String sLastTid = last.getSEptID();
			// Predecessor term: exact ID match first, then existing rows when iMode is 0, then
			// parent, room and station matches of last reloaded at queryFlag 2. Each match returns
			// pre's opposite term.
			if(sATermID.equals(sLastTid)){
				return zterm;
			}
			if(sZTermID.equals(sLastTid)){
				return aterm;
			}
			if(iMode==0&&IsConnect(sATermID,sLastTid,2)>0){
				return zterm;
			}
			if(iMode==0&&IsConnect(sZTermID,sLastTid,2)>0){
				return aterm;
			}
			// 找父亲
			OptPairRouteVo plast = getParentByTerm(last,2);
			if(!plast.getSParentID().equals("")&&plast.getSParentID().equals(sAPID)){
				if(bConnect){
					Connect("317",sATermID,"317",sLastTid,2);
				}
				return zterm;
			}
			if(!plast.getSParentID().equals("")&&plast.getSParentID().equals(sZPID)){
				if(bConnect){
					Connect("317",sZTermID,"317",sLastTid,2);
				}
				return aterm;
			}
			if(!plast.getSRoomID().equals("")&&plast.getSRoomID().equals(aterm.getSRoomID())){//在机房内
				if(bConnect){
					Connect("317",sATermID,"317",sLastTid,2);
				}
				return zterm;
			}
			if(!plast.getSRoomID().equals("")&&plast.getSRoomID().equals(zterm.getSRoomID())){//在机房内
				if(bConnect){
					Connect("317",sZTermID,"317",sLastTid,2);
				}
				return aterm;
			}
			if(bStation&&!plast.getSStationID().equals("")&&plast.getSStationID().equals(aterm.getSStationID())){//局站内
				if(bConnect){
					Connect("317",sATermID,"317",sLastTid,2);
				}
				return zterm;
			}
			if(bStation&&!plast.getSStationID().equals("")&&plast.getSStationID().equals(zterm.getSStationID())){//局站内
				if(bConnect){
					Connect("317",sZTermID,"317",sLastTid,2);
				}
				return aterm;
			}
			// With iMode 1 and bConnect, the A term is forced onto the predecessor and zterm is
			// returned after the message is recorded.
			if(iMode==1&&bConnect){
				Connect("317",sATermID,"317",sLastTid,2);
				g_sRouteConnFlag="0";
				g_sErroInfo=g_sErroInfo+"\r\n局向光纤"+getResNo("731",sCurrResID)+"与之前的端子"+getResNo("317",sLastTid) +"为跨设备且不在同一机房";
				System.out.println("yb:dao 580");
				if(bStation)
					g_sErroInfo=g_sErroInfo+"/局站";
				return zterm;
			}
			g_sRouteConnFlag="0";
			g_sErroInfo=g_sErroInfo+"\r\n局向光纤"+getResNo("731",sCurrResID)+"与之前的端子"+getResNo("317",sLastTid) +"为跨设备且不在同一机房";
			System.out.println("yb:dao 589");
			if(bStation)
				g_sErroInfo=g_sErroInfo+"/局站";
			return pre;
		}
		// Predecessor pair: its terms are loaded on demand. The check for shared ends wraps the
		// whole block, so the shared-end error is raised only after both pairs' terms are known.
		if(last!=null&&last.getIEptTypeID()==731){ //之前是局向光纤
			String sLastTid = last.getSEptID();
			if(last.getATermVo()==null&&SetLogicPairTerms(last)==-1){
				g_sRouteConnFlag="0";
				g_sErroInfo=g_sErroInfo+"局向光纤两端端子信息不全:"+getResNo("731",sLastTid);
				return null;
			}
			OptPairRouteVo lastaterm = last.getATermVo();
			OptPairRouteVo lastzterm = last.getZTermVo();
			String lastsATermID = lastaterm.getSEptID();
			String lastsZTermID = lastzterm.getSEptID();
			if(!sATermID.equals(lastsATermID)&&!sATermID.equals(lastsZTermID)&&!sZTermID.equals(lastsATermID)
					&&!sZTermID.equals(lastsZTermID)){
				// Existing rows are tried only when iMode is 0. The term returned depends only on
				// which end of pre was jumped, not on which end of last.
				if(iMode==0&&IsConnect(sATermID,lastsATermID,2)>0){
					return zterm;
				}
				if(iMode==0&&IsConnect(sATermID,lastsZTermID,2)>0){
					return zterm;
				}
				if(iMode==0&&IsConnect(sZTermID,lastsATermID,2)>0){
					return aterm;
				}
				if(iMode==0&&IsConnect(sZTermID,lastsZTermID,2)>0){
					return aterm;
				}
				// 找父亲
				String lastsAPID = lastaterm.getSParentID();
				String lastsZPID = lastzterm.getSParentID();
				// Parent, then room, then station matches try pre's Z end first, against last's A
				// end and then its Z end, and after that pre's A end.
				if(!sZPID.equals("")&&sZPID.equals(lastsAPID)){
					if(bConnect){
						Connect("317",sZTermID,"317",lastsATermID,2);
					}
					return aterm;
				}
				if(!sZPID.equals("")&&sZPID.equals(lastsZPID)){
					if(bConnect){
						Connect("317",sZTermID,"317",lastsZTermID,2);
					}
					return aterm;
				}
				if(!sAPID.equals("")&&sAPID.equals(lastsAPID)){
					if(bConnect){
						Connect("317",sATermID,"317",lastsATermID,2);
					}
					return zterm;
				}
				if(!sAPID.equals("")&&sAPID.equals(lastsZPID)){
					if(bConnect){
						Connect("317",sATermID,"317",lastsZTermID,2);
					}
					return zterm;
				}
				// 找机房
				String lastsRoomA = lastaterm.getSRoomID();
				String lastsRoomZ = lastzterm.getSRoomID();
				if(!sroomz.equals("")&&sroomz.equals(lastsRoomA)){//在机房内
					if(bConnect){
						Connect("317",sZTermID,"317",lastsATermID,2);
					}
					return aterm;
				}
				if(!sroomz.equals("")&&sroomz.equals(lastsRoomZ)){//在机房内
					if(bConnect){
						Connect("317",sZTermID,"317",lastsZTermID,2);
					}
					return aterm;
				}
				if(!sRoomA.equals("")&&sRoomA.equals(lastsRoomA)){//在机房内
					if(bConnect){
						Connect("317",sATermID,"317",lastsATermID,2);
					}
					return zterm;
				}
				if(!sRoomA.equals("")&&sRoomA.equals(lastsRoomZ)){//在机房内
					if(bConnect){
						Connect("317",sATermID,"317",lastsZTermID,2);
					}
					return zterm;
				}
				String lastsStationA = lastaterm.getSStationID();
				String lastsStationZ = lastzterm.getSStationID();
				if(bStation&&!sStationZ.equals("")&&sStationZ.equals(lastsStationA)){//局站内
					if(bConnect){
						Connect("317",sZTermID,"317",lastsATermID,2);
					}
					return aterm;
				}
				if(bStation&&!sStationZ.equals("")&&sStationZ.equals(lastsStationZ)){//局站内
					if(bConnect){
						Connect("317",sZTermID,"317",lastsZTermID,2);
					}
					return aterm;
				}
				if(bStation&&!sstationa.equals("")&&sstationa.equals(lastsStationA)){//局站内
					if(bConnect){
						Connect("317",sATermID,"317",lastsATermID,2);
					}
					return zterm;
				}
				if(bStation&&!sstationa.equals("")&&sstationa.equals(lastsStationZ)){//局站内
					if(bConnect){
						Connect("317",sATermID,"317",lastsZTermID,2);
					}
					return zterm;
				}
				if(iMode==1&&bConnect){
					Connect("317",sZTermID,"317",lastsATermID,2);
					g_sRouteConnFlag="0";
					g_sErroInfo=g_sErroInfo+"\r\n局向光纤"+getResNo("731",sLastTid)+"与之后的局向光纤"+getResNo("731",sCurrResID) +"为跨设备且不在同一机房";
					if(bStation)
						g_sErroInfo=g_sErroInfo+"/局站";
					return aterm;
				}
				g_sRouteConnFlag="0";
				g_sErroInfo=g_sErroInfo+"\r\n局向光纤"+getResNo("731",sLastTid)+"与之后的局向光纤"+getResNo("731",sCurrResID) +"为跨设备且不在同一机房";
				if(bStation)
					g_sErroInfo=g_sErroInfo+"/局站";
				return pre;
			}
			g_sRouteConnFlag="0";
			g_sErroInfo=g_sErroInfo+"\r\n两条局向光纤存在相同的端点:"+getResNo("731",sCurrResID)+"<->"+getResNo("731",sLastTid);
			return null;
		}
		// Port predecessor, unless bNoPort is set: only rooms are compared. On failure the flag
		// goes to "0" only when the port's own type code is not 310, and pre is returned.
		if(!bNoPort&&last!=null&&last.getIEptTypeID()!=317&&last.getIEptTypeID()!=702&&last.getIEptTypeID()!=731
				&&last.getIEptTypeID()!=1023){ //之前是端口
			int iLastType = last.getIEptTypeID();
			String sLastTid=last.getSEptID();
			OptPairRouteVo retRoomNo=getParentByPort(last);
			if(!aterm.getSRoomID().equals("")&&aterm.getSRoomID().equals(retRoomNo.getSRoomID())){//在机房内
				if(bConnect){
					Connect("317",sATermID,String.valueOf(iLastType),sLastTid,2);
				}
				return zterm;
			}
			if(!zterm.getSRoomID().equals("")&&zterm.getSRoomID().equals(retRoomNo.getSRoomID())){//在机房内
				if(bConnect){
					Connect("317",sZTermID,String.valueOf(iLastType),sLastTid,2);
				}
				return aterm;
			}
			String sCableNo = retRoomNo.getSEptNo();
			if(retRoomNo.getIEptTypeID()!=310){
				g_sRouteConnFlag="0";
			}
			g_sErroInfo=g_sErroInfo+"\r\n"+sCableNo+"与之后的局向光纤"+getResNo("731",sCurrResID)+"为跨设备且不在同一机房";
			return pre;
		}
		// Successor handling follows the newer helpers, and each branch sets g_iFlag to 1.
		if(next!=null){
			int iNextType = next.getIEptTypeID();
			String nextTid = next.getSEptID();
			if(iNextType==317){ //之后是端子
				g_iFlag=1;
				// A successor term equal to either end is returned unchanged. Otherwise every
				// match returns null and a failure returns next.
				if(!sATermID.equals(nextTid)&&!sZTermID.equals(nextTid)){
					if(iMode==0&&IsConnect(sATermID,nextTid,2)>0){
						return null;
					}
					if(iMode==0&&IsConnect(sZTermID,nextTid,2)>0){
						return null;
					}
					// 找父亲
					OptPairRouteVo panext = getParentByTerm(next,2);
					if(!panext.getSParentID().equals("")&&panext.getSParentID().equals(sAPID)){
						if(bConnect){
							Connect("317",sATermID,"317",nextTid,2);
						}
						return null;
					}
					if(!panext.getSParentID().equals("")&&panext.getSParentID().equals(sZPID)){
						if(bConnect){
							Connect("317",sZTermID,"317",nextTid,2);
						}
						return null;
					}
					if(!panext.getSRoomID().equals("")&&panext.getSRoomID().equals(aterm.getSRoomID())){//在机房内
						if(bConnect){
							Connect("317",sATermID,"317",nextTid,2);
						}
						return null;
					}
					if(!panext.getSRoomID().equals("")&&panext.getSRoomID().equals(zterm.getSRoomID())){//在机房内
						if(bConnect){
							Connect("317",sZTermID,"317",nextTid,2);
						}
						return null;
					}
					if(bStation&&!panext.getSStationID().equals("")&&panext.getSStationID().equals(aterm.getSStationID())){//局站内
						if(bConnect){
							Connect("317",sATermID,"317",nextTid,2);
						}
						return null;
					}
					if(bStation&&!panext.getSStationID().equals("")&&panext.getSStationID().equals(zterm.getSStationID())){//局站内
						if(bConnect){
							Connect("317",sZTermID,"317",nextTid,2);
						}
						return null;
					}
					if(iMode==1&&bConnect){
						Connect("317",sZTermID,"317",nextTid,2);
						g_sRouteConnFlag="0";
						g_sErroInfo=g_sErroInfo+"\r\n局向光纤"+getResNo("731",sCurrResID)+"与之后的端子"+next.getSEptNo() +"为跨设备且不在同一机房";
						if(bStation)
							g_sErroInfo=g_sErroInfo+"/局站";
						return null;
					}
					g_sRouteConnFlag="0";
					g_sErroInfo=g_sErroInfo+"\r\n局向光纤"+getResNo("731",sCurrResID)+"与之后的端子"+next.getSEptNo() +"为跨设备且不在同一机房";
					if(bStation)
						g_sErroInfo=g_sErroInfo+"/局站";
					return next;
				}
				return next;
			}
			if(!bNoPort&&iNextType!=317&&iNextType!=702&&iNextType!=731&&iNextType!=1023){ //之后是端口
				g_iFlag=1;
				// A port successor is compared by room only; a match returns null and a failure
				// returns next.
				OptPairRouteVo retRoomNo=getParentByPort(next);
				if(!aterm.getSRoomID().equals("")&&aterm.getSRoomID().equals(retRoomNo.getSRoomID())){//在机房内
					if(bConnect){
						Connect("317",sATermID,String.valueOf(iNextType),nextTid,2);
					}
					return null;
				}
				if(!zterm.getSRoomID().equals("")&&zterm.getSRoomID().equals(retRoomNo.getSRoomID())){//在机房内
					if(bConnect){
						Connect("317",sZTermID,String.valueOf(iNextType),nextTid,2);
					}
					return null;
				}
				retRoomNo.getSEptNo();
				g_sRouteConnFlag="0";
				g_sErroInfo=g_sErroInfo+"\r\n局向光纤"+getResNo("731",sCurrResID)+"与之后的端口"+next.getSEptNo()+"为跨设备且不在同一机房";
				return next;
			}
			if(iNextType==731){ //之后是局向光纤
				g_iFlag=1;
				// A successor pair has its term IDs read directly, and its term VOs are stored on
				// next only when the two pairs share no end.
				String[] as=GetLogicPairTerms(nextTid);
				String aterms=as[0];
				String zterms=as[1];
				if(aterms!=null&&!aterms.equals("")&&!aterms.equals("null")&&zterms!=null&&!zterms.equals("")
						&&!zterms.equals("null")){
					if(!sATermID.equals(aterms)&&!sATermID.equals(zterms)&&!sZTermID.equals(aterms)&&!sZTermID.equals(zterms)){ //相互对端也不是自己直接的对端
						OptPairRouteVo paterm = getParentByTerm(aterms,2);
						OptPairRouteVo pzterm = getParentByTerm(zterms,2);
						next.setATermVo(paterm);
						next.setZTermVo(pzterm);
						// Existing-row and later matches return the successor's far term: pzterm
						// when the successor's A end is joined, paterm when its Z end is joined.
						if(iMode==0&&IsConnect(sATermID,aterms,2)>0){
							return pzterm;
						}
						if(iMode==0&&IsConnect(sATermID,zterms,2)>0){
							return paterm;
						}
						if(iMode==0&&IsConnect(sZTermID,aterms,2)>0){
							return pzterm;
						}
						if(iMode==0&&IsConnect(sZTermID,zterms,2)>0){
							return paterm;
						}
						// 找父亲
						String nextsAPID = paterm.getSParentID();
						String nextsZPID = pzterm.getSParentID();
						if(!sZPID.equals("")&&sZPID.equals(nextsAPID)){
							if(bConnect){
								Connect("317",sZTermID,"317",aterms,2);
							}
							return pzterm;
						}
						if(!sZPID.equals("")&&sZPID.equals(nextsZPID)){
							if(bConnect){
								Connect("317",sZTermID,"317",zterms,2);
							}
							return paterm;
						}
						if(!sAPID.equals("")&&sAPID.equals(nextsAPID)){
							if(bConnect){
								Connect("317",sATermID,"317",aterms,2);
							}
							return pzterm;
						}
						if(!sAPID.equals("")&&sAPID.equals(nextsZPID)){
							if(bConnect){
								Connect("317",sATermID,"317",zterms,2);
							}
							return paterm;
						}
						// 找机房
						String nextsRoomA = paterm.getSRoomID();
						String nextsRoomZ = pzterm.getSRoomID();
						if(!sroomz.equals("")&&sroomz.equals(nextsRoomA)){//在机房内
							if(bConnect){
								Connect("317",sZTermID,"317",aterms,2);
							}
							return pzterm;
						}
						if(!sroomz.equals("")&&sroomz.equals(nextsRoomZ)){//在机房内
							if(bConnect){
								Connect("317",sZTermID,"317",zterms,2);
							}
							return paterm;
						}
						if(!sRoomA.equals("")&&sRoomA.equals(nextsRoomA)){//在机房内
							if(bConnect){
								Connect("317",sATermID,"317",aterms,2);
							}
							return pzterm;
						}
						if(!sRoomA.equals("")&&sRoomA.equals(nextsRoomZ)){//在机房内
							if(bConnect){
								Connect("317",sATermID,"317",zterms,2);
							}
							return paterm;
						}
						String nextsStationA = paterm.getSStationID();
						String nextsStationZ = pzterm.getSStationID();
						if(bStation&&!sStationZ.equals("")&&sStationZ.equals(nextsStationA)){//局站内
							if(bConnect){
								Connect("317",sZTermID,"317",aterms,2);
							}
							return pzterm;
						}
						if(bStation&&!sStationZ.equals("")&&sStationZ.equals(nextsStationZ)){//局站内
							if(bConnect){
								Connect("317",sZTermID,"317",zterms,2);
							}
							return paterm;
						}
						if(bStation&&!sstationa.equals("")&&sstationa.equals(nextsStationA)){//局站内
							if(bConnect){
								Connect("317",sATermID,"317",aterms,2);
							}
							return pzterm;
						}
						if(bStation&&!sstationa.equals("")&&sstationa.equals(nextsStationZ)){//局站内
							if(bConnect){
								Connect("317",sATermID,"317",zterms,2);
							}
							return paterm;
						}
						if(iMode==1&&bConnect){
							Connect("317",sZTermID,"317",aterms,2);
							g_sRouteConnFlag="0";
							g_sErroInfo=g_sErroInfo+"\r\n局向光纤"+getResNo("731",sCurrResID)+"与之后的局向光纤"+getResNo("731",nextTid) +"为跨设备且不在同一机房";
							if(bStation)
								g_sErroInfo=g_sErroInfo+"/局站";
							return pzterm;
						}
						g_sRouteConnFlag="0";
						g_sErroInfo=g_sErroInfo+"\r\n局向光纤"+getResNo("731",sCurrResID)+"与之后的局向光纤"+getResNo("731",nextTid) +"为跨设备且不在同一机房";
						if(bStation)
							g_sErroInfo=g_sErroInfo+"/局站";
						return next;
					}
					g_sRouteConnFlag="0";
					g_sErroInfo=g_sErroInfo+"\r\n两条局向光纤存在相同的端点:"+getResNo("731",sCurrResID)+"<->"+getResNo("731",nextTid);
					return null;
				}
				// Missing terms on the successor end the call with a message and null.
				g_sRouteConnFlag="0";
				g_sErroInfo=g_sErroInfo+"\r\n局向光纤两端端子信息不全:"+getResNo("731",nextTid);
				return null;
			}
		}
		return null;
	}
	
	public OptPairRouteVo getFirstEqp(OptPairRouteVo pairRoute, OptPairRouteVo prevRouter)
	{
		// With a 317 predecessor the pair is resolved against it. With a 731 predecessor, that
		// predecessor is resolved with this pair as its successor. isAutoDelPreLogicPair is false,
		// so resolving never writes a jump, and the result is used only when it is a 317 VO.
		OptPairRouteVo firstRouter = null;
		if(prevRouter != null){
			int prevEptTypeID = prevRouter.getIEptTypeID();
			if(prevEptTypeID == 317){
				firstRouter = getNextResByLogicPair(pairRoute,prevRouter, null, false);
			}else if(prevEptTypeID == 731){
				firstRouter = getNextResByLogicPair(prevRouter,null, pairRoute, false);
			}
			if(firstRouter != null && firstRouter.getIEptTypeID() == 317) return firstRouter;
		}
		
		// Fallback: the pair's stored A term, loaded with queryFlag 0 so only the term's own data
		// and its parent ID and type are filled.
		String pairID = pairRoute.getSEptID();
		String[] sTerms = GetLogicPairTerms(pairID);
		//locate the eqp of the first term!
		if(sTerms[0] != null && !sTerms[0].equals("") && !sTerms[0].equals("null"))
			return getParentByTerm(sTerms[0], 0);
		//如果找不到前端，则接续终端是空的
		
		g_sErroInfo += ("\r\n局向光纤两端端子信息不全:" + getResNo(String.valueOf(731),pairID));
		return null;
	}
	
	public OptPairRouteVo getLastEqp(OptPairRouteVo pairRoute, OptPairRouteVo prevRouter)
	{
		// Same decision as getFirstEqp; only the fallback differs, using the Z term instead of the
		// A term.
		OptPairRouteVo lastRouter = null;
		if(prevRouter != null){
			int prevEptTypeID = prevRouter.getIEptTypeID();
			if(prevEptTypeID == 317){
				lastRouter = getNextResByLogicPair(pairRoute,prevRouter, null, false);
			}else if(prevEptTypeID == 731){
				lastRouter = getNextResByLogicPair(prevRouter,null, pairRoute, false);
			}
			if(lastRouter != null && lastRouter.getIEptTypeID() == 317) return lastRouter;
		}
		
		String pairID = pairRoute.getSEptID();
		// Fallback term is slot [1], the Z term; a missing Z term records a message and returns
		// null.
		String[] sTerms = GetLogicPairTerms(pairID);
		//locate the eqp of the last term!
		if(sTerms[1] != null && !sTerms[1].equals("") && !sTerms[1].equals("null"))
			return getParentByTerm(sTerms[1], 0);
		
		g_sErroInfo += ("\r\n局向光纤两端端子信息不全:" + getResNo(String.valueOf(731),pairID));
		return null;
	}
	
	//通过逻辑纤芯ID,获得两端终端信息，数组
	String[] GetLogicPairTerms(String optPairID)
	{
		// Returns {"",""} when the pair has no live row or the query fails. A row with a null
		// column leaves null in that slot, which callers check together with "" and "null".
		String[] Terms = {"",""}; 
		StringBuffer sSQL = new StringBuffer();
		sSQL.append("SELECT A_term,z_term  FROM OPT_LOGIC_OPT_PAIR WHERE DELETE_STATE='0' AND PAIR_ID=? ");
		Connection con = null; 
		PreparedStatement sql = null;
		ResultSet rs = null;
		try{
			con = getConnection();
			sql = con.prepareStatement(sSQL.toString());
			sql.setString(1, optPairID);
			rs = sql.executeQuery();
			if(rs.next()){
				Terms[0] = rs.getString("A_term");			
				Terms[1] = rs.getString("z_term");	
			}
			rs.close();			
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			cleanUp(con, null, sql, rs);
		}
		return Terms;
	}
	//通过逻辑纤芯ID,获得两端终端信息，数组
	String[] GetLogicPairVo(String optPairID)
	{
		// Runs the same query as GetLogicPairTerms and returns the same two term IDs in the same
		// slots.
		String[] Terms = {"",""}; 
		StringBuffer sSQL = new StringBuffer();
		sSQL.append("SELECT A_term,z_term  FROM OPT_LOGIC_OPT_PAIR WHERE DELETE_STATE='0' AND PAIR_ID=? ");
		Connection con = null; 
		PreparedStatement sql = null;
		ResultSet rs = null;
		try{
			con = getConnection();
			sql = con.prepareStatement(sSQL.toString());
			sql.setString(1, optPairID);
			rs = sql.executeQuery();
			if(rs.next()){
				Terms[0] = rs.getString("A_term");			
				Terms[1] = rs.getString("z_term");	
			}
			rs.close();			
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			cleanUp(con, null, sql, rs);
		}
		return Terms;
	}
	//通过单端资源类型和单端资源ID，获取单端资源名称、编号和局站ID
	public String[] getResNameNO(int ResType, String resID)
	{
		// Slots are [0] name, [1] number and [2] station ID, and they stay "" when nothing is
		// found or the query fails. Each listed type code reads its own table; station_id is a
		// real column only for 704, 703 and 205 and is '' for the others.
		String[]  PointNameNO = {"","",""};
		String sSQL = "";
		//SQL中资源ID参数的个数
		int iParamCount = 1;
		if(ResType == 302)
		{	
			sSQL = "select a.rack_no resNo,a.rack_name resName,'' station_id  from rme_rack a where a.RACK_ID = ? and a.delete_state = '0'";
		}
		else if(ResType == 705)
		{
			sSQL = "select a.TIE_IN_NO resNo,a.TIE_IN_name resName,'' station_id  from OPT_TIE_IN a where a.tie_in_ID = ? and a.delete_state = '0'";
		}
		else if(ResType == 704)
		{	
			sSQL = "select a.Jnt_box_no resNo,a.JNT_box_name resName,a.station_id from OPT_JNT_BOX a where a.JNT_box_ID = ? and a.delete_state = '0'";
		}
		else if(ResType == 703)
		{	
			sSQL = "select a.Cnt_box_no resNo,a.CNT_box_name resName,a.station_id from OPT_CONNECT_BOX a where a.CNT_box_ID = ? and a.delete_state = '0'";
		}
		else if(ResType == 317)
		{	
			sSQL = "select a.term_no resNo,a.term_no resName ,'' station_id from rme_optic_term a  where a.term_id = ? and a.delete_state = '0'";
		}
		else if(ResType == 731)
		{	
			sSQL="select a.pair_no_desc resNo,a.pair_no_desc resName ,'' station_id from opt_logic_opt_pair a  where a.pair_id = ? and a.delete_state = '0'";
		}
		else if(ResType == 700)
		{	
			sSQL = "select a.opt_no resNo,a.opt_name resName ,'' station_id from opt_optical a  where a.opt_id = ? and a.delete_state = '0'";
		}
		else if(ResType == 1008)
		{	
			sSQL = "select a.opt_road_no resNo,a.opt_road_name resName,'' station_id from opt_road a  where a.opt_road_id = ? and a.delete_state = '0'";
		}
		else if(ResType == 205)
		{	
			sSQL = "select a.room_no resNo, a.china_name resName,a.station_id from spc_room a where a.room_id = ? and a.delete_state = '0'";
		}
		else{
			// Unlisted types call the database functions sf_Get_res_no and sf_Get_res_name, which
			// take the ID once each, so two parameters are bound.
			sSQL="select sf_Get_res_no(?) resNo,"+
				     "sf_Get_res_name(?) resName,'' station_id from dual ";
			iParamCount = 2;
		}
		
		Connection con = null;
		PreparedStatement sql = null;
		ResultSet rs = null;
		try{
			con = getConnection();
			sql = con.prepareStatement(sSQL);
			for(int iParam = 1; iParam <= iParamCount; iParam++)
				sql.setString(iParam, resID);
			rs = sql.executeQuery();
			
			if(rs.next())
			{
				PointNameNO[0] = rs.getString("resName");
				PointNameNO[1] = rs.getString("resNo");
				PointNameNO[2] = rs.getString("station_id");
			}
			
			rs.close();
			
		}
		catch(Exception e)
		{e.printStackTrace();Debug.println(sSQL); }
		finally{
			cleanUp(con,null,sql,rs); 
		}
		
		return PointNameNO;
	}
	
	//单端点资源对象ID，获取单端点编号(中文名称)
	String getResNo(String resTypeID, String resID)
	{
		// Returns the number slot. resTypeID must be a numeric string, otherwise parseInt throws
		// NumberFormatException.
		return getResNameNO(Integer.parseInt(resTypeID), resID)[1];
	}
	//
	//通过接头盒ID获取接头盒名称，编号和上级对象信息
	//
	void getJntBoxInfo(String EqpID, OptPairRouteVo OptPairRouter)
	{
		String sSQL = "select a.Jnt_box_no resNo,a.JNT_box_name resName,a.parent_type,a.cnt_box_id,a.station_id "+
			          "from OPT_JNT_BOX a where a.JNT_box_ID = ? and a.delete_state = '0'";
		
		Connection con = null;
		PreparedStatement sql = null;
		ResultSet rs = null;
		try{
			con = getConnection();
			sql = con.prepareStatement(sSQL);
			sql.setString(1, EqpID);
			rs = sql.executeQuery();
			
			if(rs.next())
			{
				OptPairRouter.setSParentName(rs.getString("resName"));
				OptPairRouter.setSParentNo(rs.getString("resNo"));
				OptPairRouter.setSStationID(rs.getString("station_id"));
				
				// cnt_box_id holds the box's container. Its type is read from characters 4–7 of
				// that ID (an ID starting "00010706" gives 706), and the ID is then stored through
				// setSRoomID, setSCntBoxID or setSStationID for types 205, 703 or 201.
				String upParentID = rs.getString("cnt_box_id");
				if(upParentID != null && !upParentID.equals("") )
				{
					int iParentType = Integer.parseInt(upParentID.substring(4, 8));
					OptPairRouter.setIPositType(iParentType);
					OptPairRouter.setSPositID(upParentID);
					if(iParentType == 205) OptPairRouter.setSRoomID(upParentID);
					else if(iParentType == 703) OptPairRouter.setSCntBoxID(upParentID);
					else if(iParentType == 201) OptPairRouter.setSStationID(upParentID);
				}
				
			}
			
			rs.close();
			
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		finally{
			cleanUp(con,null,sql,rs); 
		}
		
	}
	
	//
	//通过机架ID获取机架详细信息，包括所属机房，ID，NO和所属机房ID，NO等信息
	//
	void getRackInfo(String rackID, OptPairRouteVo OptPairRouter )
	{
		// The first branch finds racks placed in a room (posit_id is a room) and the second racks
		// placed directly in a station, with empty room fields. The rack ID is bound to both
		// branches, and only the first row returned is used.
		String sSQL = "select a.rack_name,a.rack_no,b.room_id,b.china_name room_name,c.station_id,"+
		       " c.china_name station_name, c.station_no "; 
		   sSQL += " from rme_rack a, spc_room b, spc_station c ";
		   sSQL += " where a.posit_id = b.room_id ";
		   sSQL += " and b.station_id = c.station_id ";
		   sSQL += " and a.delete_state='0' and b.delete_state='0' and c.delete_state='0' ";
		   sSQL += " and a.rack_id=?";
		   sSQL += " union all ";
		   sSQL += " select a.rack_name,a.rack_no,'' room_id,''room_name,c.station_id,"+
	       " c.china_name station_name, c.station_no "; 
	       sSQL += " from rme_rack a,  spc_station c ";
		   sSQL += " where a.posit_id = c.station_id and a.rack_id=? and a.delete_state='0' and c.delete_state='0'"; 
		Connection con = null;
		PreparedStatement sql = null;
		ResultSet rs = null;
		try{
			con = getConnection();
			sql = con.prepareStatement(sSQL);
			sql.setString(1, rackID);
			sql.setString(2, rackID);
			Debug.println(sSQL);
			rs = sql.executeQuery();
			
			if(rs.next())
			{
				OptPairRouter.setSParentName(rs.getString("rack_name"));
				OptPairRouter.setSParentNo(rs.getString("rack_no"));
				OptPairRouter.setSStationID(rs.getString("station_id"));
				OptPairRouter.setSRoomID(rs.getString("room_id"));
				OptPairRouter.setSRoomName(rs.getString("room_name"));
				OptPairRouter.setSStationName(rs.getString("station_name"));
			}
			
			rs.close();
			
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		finally{
			cleanUp(con,null,sql,rs); 
		}
		
	}
	
	
	/**
	 * With queryFlag 0, only the term's own data and its parent ID and type are filled. With 1, the
	 * generic name and number lookup runs. With 2, racks (302) and joint boxes (704) get their
	 * detailed lookup.
	 */
	public OptPairRouteVo getParentByTerm(String termID, int queryFlag)
	{
		 // Builds a fresh 317 VO, so callers get a new object rather than a modified one of their
		 // own.
		 OptPairRouteVo TermRouter = new OptPairRouteVo();
		 TermRouter.setIEptTypeID(317);
		 TermRouter.setSEptID(termID);
		 
		 return getParentByTerm( TermRouter,  queryFlag);
	}
	
	//利用IEptID和SEptTypeID查询父设备或机框信息，并设置TermRouter
	OptPairRouteVo getParentByTerm(OptPairRouteVo TermRouter, int queryFlag)
	{		
		String termID = TermRouter.getSEptID();
		// Joins the term to its module and shelf. The shelf's eqp_id is the parent, with rack_id
		// used when eqp_id is empty.
		String sSQL = "select a.term_no,a.position,a.opr_state_id, c.rack_id, c.eqp_type_id, c.eqp_id from rme_optic_term a, rme_module b, rme_cnct_shelf c where a.term_id = ? and a.module_id = b.module_id and b.shelf_id = c.shelf_id  and a.delete_state = '0' and b.delete_state = '0' and c.delete_state = '0'";
		
		Connection con = null;
		PreparedStatement sql = null;
		ResultSet rs = null;
		try{
			con = getConnection();
			sql = con.prepareStatement(sSQL);
			sql.setString(1, termID);
			rs = sql.executeQuery();
			
			if(rs.next())
			{
				TermRouter.setSEptNo(rs.getString("term_no"));
				TermRouter.setSPosition(rs.getString("position"));
				TermRouter.setSOprStateID(rs.getString("opr_state_id"));
				
				//eqp_id为空时取rack_id作为父对象
				String portID = rs.getString("eqp_id");
				if(portID==null || portID.equals("") || portID.equals("null"))
				{
					portID = rs.getString("rack_id");
				}
				
				// With neither ID present, the VO returns early with only number, position and
				// state filled; the parent ID keeps whatever the VO already held.
				if(portID == null || portID.equals("") || portID.equals("null"))
					return TermRouter;
				
				TermRouter.setSParentID(portID);
				// The parent type comes from characters 4–7 of the parent ID; for example, an ID
				// starting "00010302" gives 302. An ID shorter than 8 characters throws, and the
				// exception is printed and swallowed below.
				int iParentType = Integer.parseInt(portID.substring(4, 8));
				TermRouter.setIParentTypeID(iParentType);
				if(queryFlag == 1)
				{
					String[] resInfoTemp = getResNameNO(iParentType, portID);
					TermRouter.setSParentName(resInfoTemp[0]);
					TermRouter.setSParentNo(resInfoTemp[1]);
					TermRouter.setSStationID(resInfoTemp[2]);
				}
				
				if(queryFlag == 2)
				{
					if(iParentType == 302) getRackInfo(portID, TermRouter);
					else if(iParentType == 704) getJntBoxInfo(portID, TermRouter);
					else
					{
						String[] resInfoTemp = getResNameNO(iParentType, portID);
						TermRouter.setSParentName(resInfoTemp[0]);
						TermRouter.setSParentNo(resInfoTemp[1]);
						TermRouter.setSStationID(resInfoTemp[2]);
					}
				}
			}
			else
			{
				// No row: the error text goes into both number and parent name so it appears in
				// later messages. Parent, room and station stay unset.
				TermRouter.setSEptNo("获取端子父设备出错，端子ID："+termID);
				TermRouter.setSParentName("获取端子父设备出错，端子ID："+termID);
			}
			
		}
		catch(Exception e)
		{
			// Exceptions are printed and the partly filled VO is still returned.
			e.printStackTrace();
		}
		finally{
			cleanUp(con,null,sql,rs); 
		}
		
		return TermRouter;
	}
	
	//对于端口，获取父设备或父机框信息
	OptPairRouteVo getParentByPort(int iPortType, String portID)
	{
		OptPairRouteVo PortRouter = new OptPairRouteVo();
		PortRouter.setIEptTypeID(iPortType);
		PortRouter.setSEptID(portID);
		
		// Wraps the type and ID in a new VO and delegates.
		return getParentByPort(PortRouter);
	}
	
	
	//对于端口，获取父设备或父机框信息,PortRouter传入就含有IEptID和SEptTypeID.
	OptPairRouteVo getParentByPort(OptPairRouteVo PortRouter)
	{		
		String portID = PortRouter.getSEptID();
		// The first branch finds a port whose card is linked in rme_res_union directly to a
		// trs_trs_ne element. The second goes through slot and shelf to an rme_eqp device and
		// takes its posit_id as the room. Only the first row is used.
		String sSQL = "select b.port_no port_no,b.opr_state_id,c.trs_ne_id eqp_id, c.ne_no eqp_no,c.ne_name eqp_name,c.room_id from rme_res_union a, rme_port b, trs_trs_ne c where a.A_RES_ID = c.trs_ne_id and a.Z_RES_ID = b.CARD_ID and  b.port_id = ? and a.delete_state = '0' and b.delete_state = '0' and c.delete_state = '0' "+
		" UNION select d.port_no port_no,d.opr_state_id ,e.eqp_id,e.eqp_no, e.eqp_name,e.posit_id room_id from rme_res_union a, rme_slot b, rme_slot_card c, rme_port d, rme_eqp e where a.a_res_id = e.eqp_id and a.z_res_id = b.shelf_id and b.slot_id = c.slot_id and c.card_id = d.card_id and d.port_id = ?  and a.delete_state = '0' and b.delete_state = '0' and c.delete_state = '0' and d.delete_state = '0' and  e.delete_state = '0'";
	    String eqpID="";
		Connection con = null;
		PreparedStatement sql = null;
		ResultSet rs = null;
		try{
			con = getConnection();
			sql = con.prepareStatement(sSQL);
			sql.setString(1, portID);
			sql.setString(2, portID);
			rs = sql.executeQuery();
			
			if(rs.next())
			{
				PortRouter.setSEptNo(rs.getString("port_no"));
				PortRouter.setSOprStateID(rs.getString("opr_state_id"));
				PortRouter.setSParentID(rs.getString("eqp_id"));
				eqpID = rs.getString("eqp_id");
				// The parent type is parsed only when eqp_id is neither null nor the string
				// "null".
				if(eqpID != null && !eqpID.equals("null"))
				{					
					PortRouter.setIParentTypeID(Integer.parseInt(eqpID.substring(4, 8)));
				}
				PortRouter.setSParentNo(rs.getString("eqp_no"));
				PortRouter.setSParentName(rs.getString("eqp_name"));
				PortRouter.setSRoomID(rs.getString("room_id"));
			}
			else
			{
				// No row: marker text goes into number and parent name, while room and parent stay
				// unset.
				PortRouter.setSEptNo("Find NO res for ID:"+portID);
				PortRouter.setSParentName("Find NO res for ID:"+portID);
			}
			
			rs.close();
			
		}
		catch(Exception e)
		{
			e.printStackTrace();
			// Unlike the term lookup, a failure returns null instead of the VO.
			return null;
		}
		finally{
			cleanUp(con,null,sql,rs); 
		}
		
		return PortRouter;
	}
	
	
	//
	//对于逻辑纤芯，获取所属与哪个光缆段
	//
	OptPairRouteVo getParentByOptPair(String optPairID)
	{
		OptPairRouteVo OptPairRouter = new OptPairRouteVo();
		OptPairRouter.setIEptTypeID(702);
		OptPairRouter.setSEptID(optPairID);
		return getParentByOptPair(OptPairRouter);
	}
	
	OptPairRouteVo getParentByOptPair(OptPairRouteVo OptPairRouter)
	{
		String OptPairID = OptPairRouter.getSEptID();
		// Joins the pair to its cable section and cable. The parent type is fixed at 701 for the
		// section, and the cable's ID, name and number go into the optical fields.
		String sSQL = "select a.pair_id,a.opr_state_id,a.pair_no,b.opt_sect_id,b.opt_sect_no,b.opt_sect_name,d.opt_id,d.opt_no,d.opt_name from opt_pair a ,opt_optical_sect b ,opt_optical d "+
			          "where a.opt_sect_id=b.opt_sect_id and b.opt_id=d.opt_id and a.delete_state='0' and b.delete_state='0' and d.delete_state='0'"+
			          " and a.pair_id=?";
		String eqpID="";
		Connection con = null;
		PreparedStatement sql = null;
		ResultSet rs = null;
		try{
			con = getConnection();
			sql = con.prepareStatement(sSQL);
			sql.setString(1, OptPairID);
			rs = sql.executeQuery();
			
			if(rs.next())
			{
				OptPairRouter.setSEptNo(rs.getString("pair_no"));
				OptPairRouter.setSOprStateID(rs.getString("opr_state_id"));
				OptPairRouter.setSParentID(rs.getString("opt_sect_id"));
				OptPairRouter.setIParentTypeID(701);
				OptPairRouter.setSParentNo(rs.getString("opt_sect_no"));
				OptPairRouter.setSParentName(rs.getString("opt_sect_name"));
				OptPairRouter.setSOpticalID(rs.getString("opt_id"));
				OptPairRouter.setSOpticalName(rs.getString("opt_name"));
				OptPairRouter.setSOpticalNo(rs.getString("opt_no"));
			}
			else
			{
				OptPairRouter.setSEptNo("Find NO res for ID:"+OptPairID);
				OptPairRouter.setSParentName("Find NO res for ID:"+OptPairID);
				OptPairRouter.setSOpticalName("Find NO res for ID:"+OptPairID);
			}
			rs.close();
			
		}
		catch(Exception e)
		{
			e.printStackTrace();
			// A failure returns null, so callers that read its fields right away depend on the
			// query succeeding.
			return null;
		}
		finally{
			cleanUp(con,null,sql,rs); 
		}
		
		return OptPairRouter;
	}
	
	public String getErroInfo()
	{
		return this.g_sErroInfo;
	}
	
	public void setErroInfo(String sErroInfo)
	{
		// null resets the field to "" instead of storing null.
		g_sErroInfo = "";
		if(sErroInfo != null)
			g_sErroInfo = sErroInfo;
	}
	
	/**
	 * 删除局向光缆纤芯级所对应的端到端链接
	 * @param linkID 局向光缆纤芯编码
	 * @return 删除的行数
	 */
	private int CutOptRoadLinkJump(String linkID)
	{
		// Deletes every live rme_optic_line row whose a_id and z_id are both in the link's
		// endpoint set. That set is the link's router entries plus, for entries that are logic
		// pairs, the node IDs on those pairs' routes.
		StringBuffer sbfDelJump = new StringBuffer();
		sbfDelJump.append("delete from rme_optic_line line ");
		sbfDelJump.append("where line.delete_state = '0' and line.a_id in ");
		sbfDelJump.append(" (select c.ept_id from opt_pair_router c where c.link_id=?  and c.delete_state = '0' ");
		sbfDelJump.append(" union all ");
		sbfDelJump.append("select e.node_id ept_id from opt_pair_router c, opt_logic_opt_pair d, opt_logic_pair_route e ");
		sbfDelJump.append("where c.link_id =? and c.ept_id = d.pair_id and d.pair_id = e.pair_id  ");
		sbfDelJump.append("and c.delete_state = '0' and d.delete_state = '0' and e.delete_state = '0') ");
		sbfDelJump.append(" and line.z_id in ");
		sbfDelJump.append("(select c.ept_id from opt_pair_router c where c.link_id = ? and c.delete_state = '0' ");
		sbfDelJump.append("union all ");
		sbfDelJump.append("select e.node_id ept_id from opt_pair_router c, opt_logic_opt_pair d, opt_logic_pair_route e ");
		sbfDelJump.append("where c.link_id = ? and c.ept_id = d.pair_id and d.pair_id = e.pair_id  ");
		sbfDelJump.append("and c.delete_state = '0' and d.delete_state = '0' ");
		sbfDelJump.append("and e.delete_state = '0')");
		Connection con = null;//数据库连接
		PreparedStatement sql = null;		
		int iAffectRows = 0;
		try
		{
			con = this.getConnection();
			sql = con.prepareStatement(sbfDelJump.toString());
			// The same link ID fills all four placeholders, two in each IN list.
			sql.setString(1,linkID);
			sql.setString(2,linkID);
			sql.setString(3,linkID);
			sql.setString(4,linkID);
			iAffectRows = sql.executeUpdate();
			Debug.println("[CutOptRoadLinkJump UPDATE COUNT:" + iAffectRows + "]"  + sbfDelJump.toString());
			return iAffectRows;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			// Returns 0 on failure, so CutJumpInfo's sum counts a failed link as zero deletions.
			return 0;
		}
		finally
		{
			this.cleanUp(con,null,sql,null);
		}
	}
	private ArrayList GetOptRoadlinks(String sOptRoadID, String sOptState) {
		ArrayList lstLinkID = new ArrayList();
		String sql = "";
		String temp = "";
		Connection conn = null;
		PreparedStatement pre1 = null;
		ResultSet rs = null;
		try {
			// Returns null on failure and an empty list when the road has no live links. There is
			// no ORDER BY, so link order is whatever the database returns.
			sql = "select a.link_id from opt_pair_link a where nvl(a.delete_state,'0')=0";
			boolean hasOptState = (sOptState != null) && (!sOptState.equals(""));
			// A null or empty state drops the filter, and the road ID then binds to parameter 1.
			if (hasOptState) {
				sql = new StringBuffer().append(sql).append(" and a.opr_state_id = ?").toString();
			}
			temp = new StringBuffer().append(sql).append(" and a.opt_road_id = ?").toString();
			conn = getConnection();
			pre1 = conn.prepareStatement(temp);
			int index = 1;
			if (hasOptState) {
				pre1.setString(index++, sOptState);
			}
			pre1.setString(index, sOptRoadID);
			rs = pre1.executeQuery();

			while (rs.next()) {
				lstLinkID.add(rs.getString("link_id"));
			}
			rs.close();
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		} finally {
			cleanUp(conn, null, pre1, rs);
		}
		return lstLinkID;
	}

	/**
	 * 申请空跳
	 * 
	 * @param nRouteType
	 *            路由类型：706 为链路，1008 为光路
	 * @param ID
	 *            对应类型的ID
	 * @param sOptState
	 *            光路类型为 1008 时用于筛选链路的状态，可为空
	 * @return 各链路空跳结果之和，参数错误返回0
	 */
	public int CutJumpInfo(int nRouteType, String ID, String sOptState) {
		// For 706 the ID is one link. For 1008 it is a road, and the deletions of all its links
		// are summed; an empty sOptState covers links in every state.
		if (nRouteType == 706) {
			return CutOptRoadLinkJump(ID);
		} else if (nRouteType == 1008) {
			ArrayList ar = GetOptRoadlinks(ID, sOptState);
			int nCount = 0;
			for (int i = 0; i < ar.size(); i++) {
				nCount += CutOptRoadLinkJump((String) ar.get(i));
			}
			return nCount;
		}
		Debug.println("CutJumpInfo输入参数错误");
		return 0;
	}

	/**
	 * 根据光路ID标识光路的路由完整性标识
	 */
	public boolean updateRouteIntegrity(int routeType, String id, boolean isFullRoute) {
		String hql = "";
		String is_route_intg_state = "";
		// For 1008 the ID is the road. For 706 it is a link, and the road owning it is updated.
		// For 701 it is a cable section, and every road with a link routed through one of the
		// section's pairs, directly or through a logic pair's route nodes, is updated.
		if (routeType == 1008) {// 光路纤芯上设置
			if (isFullRoute) {
				// 路由完整，设置路由完整性状态为'1'
				is_route_intg_state = "1";
				hql = new StringBuffer().append("update opt_road set is_route_integrity='").append(is_route_intg_state).append("' where opt_road_id=?").toString();
			} else {
				// 路由不完整，设置路由完整性状态为'0'
				is_route_intg_state = "0";
				hql = new StringBuffer().append("update opt_road set is_route_integrity='").append(is_route_intg_state).append("' where opt_road_id=?").toString();
			}
		} else if (routeType == 706) {// 链路纤芯上设置,更新光路中的状态

			if (isFullRoute) {
				// 路由完整，设置路由完整性状态为'1'
				is_route_intg_state = "1";
				hql = new StringBuffer().append("update opt_road set is_route_integrity='").append(is_route_intg_state).append("' where opt_road_id=(select m.opt_road_id from opt_pair_link m where m.link_id=?)").toString();
			} else {
				// 路由不完整，设置路由完整性状态为'0'
				is_route_intg_state = "0";
				hql = new StringBuffer().append("update opt_road set is_route_integrity='").append(is_route_intg_state).append("' where opt_road_id=(select m.opt_road_id from opt_pair_link m where m.link_id=?)").toString();
			}
		} else if(routeType == 701){//更新纤缆路由块成路由的完整性状态
			// Same '1'/'0' choice as the other branches, written as a single expression.
			is_route_intg_state = isFullRoute==true?"1":"0";
			hql = new StringBuffer().append("update opt_road set is_route_integrity='")
			.append(is_route_intg_state).append("' where opt_road_id in ")
			.append(" (select b.opt_road_id ")//纤芯上含有此路由块的光路
			.append(" from opt_pair_router c, opt_pair_link b, opt_pair d ")
			.append(" where b.link_id = c.link_id ")
			.append("  and c.ept_id = d.pair_id ")
			.append("  and d.opt_sect_id = ? ")
			.append(" and b.delete_state = '0' ")
			.append(" and c.delete_state = '0' ")
			.append(" and d.delete_state = '0' ")
			.append(" union all ")
			.append(" select b.opt_road_id ")//纤芯上含有含此路由块的局向光缆的光路
			.append(" from opt_logic_pair_route e, ")
			.append(" opt_logic_opt_pair   d, ")
			.append(" opt_pair_router      c, ")
			.append(" opt_pair_link        b, ")
			.append(" opt_pair             f ")
			.append(" where  b.link_id = c.link_id ")
			.append("  and c.ept_type_id = 731 ")
			.append(" and c.ept_id = d.pair_id ")
			.append("  and e.pair_id = d.pair_id ")
			.append(" and e.node_id = f.pair_id ")
			.append(" and f.opt_sect_id = ? ")
			.append(" and b.delete_state = '0' ")
			.append(" and c.delete_state = '0' ")
			.append(" and d.delete_state = '0' ")
			.append(" and e.delete_state = '0' ")
			.append(" and f.delete_state = '0') ").toString();
		}
		Connection conn = null;
		PreparedStatement pre = null;
		try {
			conn = getConnection();
			pre = conn.prepareStatement(hql);
			pre.setString(1, id);
			if (routeType == 701) {
				// 纤缆路由块的两段子查询各需一个参数
				pre.setString(2, id);
			}
			pre.executeUpdate();
			Debug.println(hql);
		} catch (Exception ex) {
			ex.printStackTrace();
			return false;
		} finally {
			cleanUp(conn, null, pre, null);
		}
		return true;
	}

	/**
	 * 根据路由类型和路由ID获取光路的A、Z端机房或交接箱
	 */
	private String[] GetRoadBeginEndRoom(int nroutetype, String roadID) {
		// For 706 the road is found through the link. The array stays {"",""} when no row matches
		// or the query fails; a row with null columns leaves null in those slots.
		String[] sarInfo = new String[] { "", "" };
		String sql = "";
		if (nroutetype == 1008) {
			sql = new StringBuffer().append("select a.begin_room_id a_id, a.end_room_id z_id ").append("from opt_road a ").append(" where a.opt_road_id = ?").append(" and nvl(a.delete_state, '0') = '0'").toString();
		} else if (nroutetype == 706) {
			sql = new StringBuffer().append("select a.begin_room_id a_id, a.end_room_id z_id ").append("from opt_road a ").append(" where a.opt_road_id = (select m.opt_road_id from opt_pair_link m where m.link_id=?)").append("and nvl(a.delete_state, '0') = '0'").toString();
		}
		Connection conn = null;
		PreparedStatement pre = null;
		ResultSet rs = null;
		try {
			conn = getConnection();
			pre = conn.prepareStatement(sql);
			pre.setString(1, roadID);
			rs = pre.executeQuery();
			while (rs.next()) {
				sarInfo[0] = rs.getString("a_id");
				sarInfo[1] = rs.getString("z_id");
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			return sarInfo;
		} finally {
			cleanUp(conn, null, pre, rs);
		}
		return sarInfo;
	}

	/**
	 * 根据路由类型和路由ID获取光路的由的路由器件
	 * 
	 * @return 按顺序排列的路由资源，路由类型不是链路时返回null
	 */
	private ArrayList GetOneLinkRouteRes(int nroutetype, String LinkID) {
		ArrayList lstres = new ArrayList();
		String sql = "";
		// Only 706 is accepted, and any other type returns null. Rows come back in sequence order,
		// and a failure returns whatever was read so far.
		if (nroutetype == 706) {
			sql = new StringBuffer().append("select a.link_id,a.ept_type_id,a.ept_id,a.sequence ").append("from opt_pair_router a ").append(" where a.link_id=?").append(" and a.delete_state='0' order by a.sequence ").toString();
		} else {
			return null;
		}
		Connection conn = null;
		PreparedStatement pre = null;
		ResultSet rs = null;
		try {
			conn = getConnection();
			pre = conn.prepareStatement(sql);
			pre.setString(1, LinkID);
			rs = pre.executeQuery();
			// 记路由中各资源的器件类型和器件ID
			while (rs.next()) {
				OptPairRouteVo propertyvo = new OptPairRouteVo();
				propertyvo.setSEptID(rs.getString("ept_id"));
				propertyvo.setIEptTypeID(rs.getInt("ept_type_id"));
				propertyvo.setISequence(rs.getInt("sequence"));
				propertyvo.setSLinkID(rs.getString("link_id"));
				lstres.add(propertyvo);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			return lstres;
		} finally {
			cleanUp(conn, null, pre, rs);
		}
		return lstres;
	}

	/**
	 * 根据光路ID判断光路的A、Z端机房与交接箱是否与端子的机房或交接箱对应
	 * 
	 * @return boolean
	 */
	public boolean CheckRoadByAZRoom(int nroutetype, String roadID, String sOptState) {
		// A road is judged through one link only, the first one GetOptRoadlinks returns; no links
		// means false. From here on the ID is that link and the type is 706.
		if (nroutetype == 1008) {
			ArrayList ar = GetOptRoadlinks(roadID, sOptState);
			if (ar == null || ar.size() <= 0)
				return false;
			nroutetype = 706;
			roadID = (String) ar.get(0);
		}
		// 光路的A、Z端机房信息
		String[] saroadInfo = GetRoadBeginEndRoom(nroutetype, roadID);
		String sARoomID = saroadInfo[0];
		String sZRoomID = saroadInfo[1];
		Debug.println(new StringBuffer().append("光路属性AROOM:").append(sARoomID).toString());
		Debug.println(new StringBuffer().append("光路属性ZROOM:").append(sZRoomID).toString());
		// Both road ends need a non-empty room; null and "null" count as empty.
		if (sARoomID == null || sARoomID.equals("") || sARoomID.equals("null") || sZRoomID == null || sZRoomID.equals("") || sZRoomID.equals("null")) {
			return false;
		}
		// 链路的全部路由资源
		ArrayList lstres = GetOneLinkRouteRes(nroutetype, roadID);
		if (lstres == null)
			return false;
		int asize = lstres.size();
		if (asize <= 0)
			return false;
		// 删除第一段文本
		if (((OptPairRouteVo) lstres.get(0)).getIEptTypeID() == 1023) {
			// Leading and trailing 1023 entries are dropped, and any 1023 left in between fails
			// the check. For example 1023, P, T, 1023 becomes P, T.
			lstres.remove(0);
			asize--;
			Debug.println("删除第一段文本路由");
		}
		// 删除最后一段文本
		if (asize > 0 && ((OptPairRouteVo) lstres.get(asize - 1)).getIEptTypeID() == 1023) {
			lstres.remove(asize - 1);
			asize--;
			Debug.println("删除最后一段文本路由");
		}
		if (asize <= 0) {
			return false;
		}
		// 判断路由中间是否有文本路由，有的话不通过
		for (int i = 0; i < asize; i++) {
			if (((OptPairRouteVo) lstres.get(i)).getIEptTypeID() == 1023) {
				Debug.println("路由中间有文本路由，断路!");
				return false;
			}
		}
		OptPairRouteVo prvo = (OptPairRouteVo) lstres.get(0);
		int res1_type = prvo.getIEptTypeID();
		// 判断A端是否为空跳的端子，空跳的则继续判断下一个
		if (ISPort(res1_type)) {
			// A port at either end is dropped as long as something remains. For example [port,
			// 731, port] reduces to [731], while a single port fails.
			if (asize == 1)
				return false;// 如果为单段的空跳，不通过
			lstres.remove(0);// 删除A端端口
			Debug.println("删除A端端口");
			prvo = (OptPairRouteVo) lstres.get(0);
			res1_type = prvo.getIEptTypeID();
			asize--;
		}
		OptPairRouteVo prvoLast = (OptPairRouteVo) lstres.get(asize - 1);
		int res2_type = prvoLast.getIEptTypeID();
		if (ISPort(res2_type)) {
			if (asize == 1)
				return false;// 如果为单段的空跳，不通过
			lstres.remove(asize - 1);
			Debug.println("删除Z端端口");
			asize--;
			if (asize == 0)
				return false;// 删除后无路由，不通过
			prvoLast = (OptPairRouteVo) lstres.get(asize - 1);
			res2_type = prvoLast.getIEptTypeID();
		}
		boolean bSingleLinkRoute = false;
		if (asize == 1) {
			// 单条链路资源路由
			bSingleLinkRoute = true;
		}
		String a_room = "";
		String z_room = "";
		String a_port_room = "";
		String a_end_term = "";
		String z_end_term = "";
		String sResID1 = prvo.getSEptID();
		// First entry 731: both end terms must exist. Each term's place is its parent ID when the
		// parent type is 703, and its room otherwise.
		if (res1_type == 731) {
			// 第一段路由如果为局向光缆段，则需要查出他的起始端子与终止端子，进而需要考查起始端子机房与终点端子机房
			String[] term_a_z_ids = GetLogicPairTerms(sResID1);
			String term_a_id = term_a_z_ids[0];// 端子A端ID
			a_end_term = term_a_id;
			String term_z_id = term_a_z_ids[1];// 端子Z端ID
			z_end_term = term_z_id;
			if (term_a_id == null || term_a_id.equals("") || term_a_id.equals("null") || term_z_id == null || term_z_id.equals("") || term_z_id.equals("null")) {
				Debug.println(new StringBuffer().append("局向光纤的起始终止端口不能为空：").append(sResID1).toString());
				return false;
			}
			OptPairRouteVo prvoa = getParentByTerm(term_a_id, 2);
			// 起始端子父类机房交接箱信息
			OptPairRouteVo prvoz = getParentByTerm(term_z_id, 2);
			// 终止端子父类机房交接箱信息
			if (prvoa.getIParentTypeID() == 703) {// 父资源是交接箱
				a_room = prvoa.getSParentID();
			} else
				// 父资源是机房
				a_room = prvoa.getSRoomID();
			if (prvoz.getIParentTypeID() == 703) {// 父资源是交接箱
				z_room = prvoz.getSParentID();
			} else
				// 父资源是机房
				z_room = prvoz.getSRoomID();
			Debug.println(new StringBuffer().append("路由中第一条局向光纤起始端子").append(term_a_id).append(" 所在机房/交接箱:").append(a_room).toString());
			Debug.println(new StringBuffer().append("路由中第一条局向光纤终止端子").append(term_z_id).append(" 所在机房/交接箱:").append(z_room).toString());
			// A single pair passes only when its two places equal the road's two rooms, in either
			// order, and neither end term has a term-to-term jump.
			if (bSingleLinkRoute)// 只有一个资源
			{
				// 比较机房：局向光缆的两个端子的机房是否跟AZ机房相反或一样
				if (a_room.equals(sARoomID) && z_room.equals(sZRoomID)) {
					// 验证光缆端子是否跳接
					if (!isTermJumpedWithTerm(term_a_id) && !isTermJumpedWithTerm(term_z_id)) {
						return true;
					} else {

						return false;
					}
				} else if (a_room.equals(sZRoomID) && z_room.equals(sARoomID)) {
					// 验证光缆端子是否跳接
					if (!isTermJumpedWithTerm(term_a_id) && !isTermJumpedWithTerm(term_z_id)) {
						return true;
					} else {

						return false;
					}
				} else
					return false;
			} else {

				// 在局向光缆端子中两个端子是否有一个在A或Z端机房
				if (a_room.equals(sARoomID) || a_room.equals(sZRoomID) || z_room.equals(sARoomID) || z_room.equals(sZRoomID))// 看AZ机房是否在由局向光缆形成的两个机房中有一个
				{

				} else
					return false;
			}
		} else if (res1_type == 1023 || res1_type == 317 || res1_type == 731 || res1_type == 702) {
			return false;// 这些资源类型为第一个资源则不通过
		} else {
			if (bSingleLinkRoute)
				return false;// 只有一个资源且不是局向光纤则不通过

			// 获取端口所在机房
			prvo = getParentByPort(res1_type, sResID1);
			// A first entry that is a port must sit in one of the road's two rooms, and a route
			// made of only that entry has already failed above.
			a_port_room = prvo.getSRoomID();
			// 判断与A端或Z端机房是否相对应
			if (a_port_room.equals(sARoomID) || a_port_room.equals(sZRoomID))
				;
			else
				return false;
		}
		String z_port_room = "";
		String a_end_st_term = "";
		String a_end_end_term = "";
		String Z_end_st_term = "";
		String Z_end_end_term = "";
		String sResID2 = prvoLast.getSEptID();
		if (res2_type == 731) {// 最后一条光路路由所对应的局向光缆获取其端子信息，如果是局向光缆需要区分机房和交接箱

			// Same place rule for the last entry: at least one end of the last 731 must lie in the
			// road's A or Z room.
			String[] z_term_a_z_ids = GetLogicPairTerms(sResID2);
			String term_a_id = z_term_a_z_ids[0];// 端子A端ID
			Z_end_st_term = term_a_id;
			String term_z_id = z_term_a_z_ids[1]; // 端子Z端ID
			Z_end_end_term = term_z_id;
			if (term_a_id == null || term_a_id.equals("") || term_a_id.equals("null") || term_z_id == null || term_z_id.equals("") || term_z_id.equals("null")) {
				return false;
			}
			OptPairRouteVo prvoa = getParentByTerm(term_a_id, 2);
			// 起始端子父类机房交接箱信息
			OptPairRouteVo prvoz = getParentByTerm(term_z_id, 2);
			// 终止端子父类机房交接箱信息
			if (prvoa.getIParentTypeID() == 703) {// 父资源是交接箱
				a_end_st_term = prvoa.getSParentID();
			} else
				// 父资源是机房
				a_end_st_term = prvoa.getSRoomID();
			if (prvoz.getIParentTypeID() == 703) {// 父资源是交接箱
				a_end_end_term = prvoz.getSParentID();
			} else
				// 父资源是机房
				a_end_end_term = prvoz.getSRoomID();
			Debug.println(new StringBuffer().append("路由中最后一条局向光纤起始端子").append(term_a_id).append(" 所在机房/交接箱:").append(a_end_st_term).toString());
			Debug.println(new StringBuffer().append("路由中最后一条局向光纤终止端子").append(term_z_id).append(" 所在机房/交接箱:").append(a_end_end_term).toString());
			// 比较机房,光路的A端或是Z端必须至少跟最后一条光纤的起始或终止端子的父类对应上
			if (a_end_st_term.equals(sARoomID) || a_end_st_term.equals(sZRoomID) || a_end_end_term.equals(sARoomID) || a_end_end_term.equals(sZRoomID))// 看AZ机房是否在由局向光缆形成的两个机房中有一个
			{

			} else
				return false;
		} else if (res2_type == 1023 || res2_type == 317 || res2_type == 731 || res2_type == 702) {
			return false;// 这些资源类型为最后一个资源则不通过
		} else {
			// 获取端口所在机房
			prvo = getParentByPort(res2_type, sResID2);
			// A last entry that is a port must sit in one of the road's two rooms.
			z_port_room = prvo.getSRoomID();
			// 判断与A端或Z端机房是否相对应
			if (z_port_room.equals(sARoomID) || z_port_room.equals(sZRoomID))
				;
			else
				return false;
		}
		// 判断光路某一个端子的机房是否与A端机房对应，而另一个与Z端匹配
		if (res1_type == 731 && res2_type == 731)// 两个都是局向光缆
		{
			// Both ends 731: one end pair must reach room A and the other room Z, either way
			// round. For example, if the first pair's A term is in room A and the last pair's Z
			// term is in room Z, those two terms must both have no term-to-term jump.
			String aroomTemp = "";
			String zroomTemp = "";
			// 比较机房
			if ((a_room.equals(sARoomID) || z_room.equals(sARoomID)) && (a_end_st_term.equals(sZRoomID) || a_end_end_term.equals(sZRoomID))) {
				// 选出第一条局向光纤中与A端机房匹配的端子
				if (a_room.equals(sARoomID))
					aroomTemp = a_end_term;
				else
					aroomTemp = z_end_term;
				// 选出最后一条局向光纤中与Z端机房匹配的端子
				if (a_end_st_term.equals(sZRoomID))

					zroomTemp = Z_end_st_term;
				else
					zroomTemp = Z_end_end_term;
				// 验证都不跳接
				if (!isTermJumpedWithTerm(aroomTemp) && !isTermJumpedWithTerm(zroomTemp)) {
					return true;
				} else {
					// 路由中局向光纤端子跳接
					return false;
				}
			} else if ((a_room.equals(sZRoomID) || z_room.equals(sZRoomID)) && (a_end_st_term.equals(sARoomID) || a_end_end_term.equals(sARoomID))) {
				// 选出第一条局向光纤中与Z端机房匹配的端子
				if (a_room.equals(sZRoomID))
					aroomTemp = a_end_term;
				else
					aroomTemp = z_end_term;
				// 选出最后一条局向光纤中与A端机房匹配的端子
				if (a_end_st_term.equals(sARoomID))
					zroomTemp = Z_end_st_term;
				else
					zroomTemp = Z_end_end_term;
				// 验证都不跳接
				if (!isTermJumpedWithTerm(zroomTemp) && !isTermJumpedWithTerm(aroomTemp)) {
					return true;
				} else {
					// 路由中局向光纤端子跳接
					return false;
				}

			} else {
				return false;
			}
		} else if (res1_type == 731 || res2_type == 731) {
			// Exactly one end is 731: the port's room fixes one road end and the pair must supply
			// the other, and only the pair's matching term is checked for jumps.
			String a_start_room = "";
			String z_start_room = "";
			if (res1_type != 731 && res2_type == 731) {
				a_start_room = a_port_room;// 第一条出现的端子所在父类的房间
				if ((a_start_room.equals(sARoomID) && (a_end_st_term.equals(sZRoomID) || a_end_end_term.equals(sZRoomID)))) {
					// 选出与Z端机房匹配的端子
					if (a_end_st_term.equals(sZRoomID))

						z_start_room = Z_end_st_term;
					else
						z_start_room = Z_end_end_term;
					if (!isTermJumpedWithTerm(z_start_room)) {
						return true;
					} else {
						return false;
					}
				} else if ((a_start_room.equals(sZRoomID) && (a_end_st_term.equals(sARoomID) || a_end_end_term.equals(sARoomID)))) {
					// 选出与A端机房匹配的端子
					if (a_end_st_term.equals(sARoomID))
						z_start_room = Z_end_st_term;
					else
						z_start_room = Z_end_end_term;
					// 验证端子不跳接
					if (!isTermJumpedWithTerm(z_start_room)) {
						return true;
					} else {
						return false;
					}
				} else {
					return false;
				}
			} else if (res1_type == 731 && res2_type != 731) {
				z_start_room = z_port_room;
				if (z_start_room.equals(sARoomID) && (a_room.equals(sZRoomID) || z_room.equals(sZRoomID))) {
					// 选出与Z端机房相匹配的端子
					if (a_room.equals(sZRoomID))
						a_start_room = a_end_term;
					else
						a_start_room = z_end_term;
					if (!isTermJumpedWithTerm(a_start_room)) {
						return true;
					} else {
						return false;
					}
				} else if (z_start_room.equals(sZRoomID) && (a_room.equals(sARoomID) || z_room.equals(sARoomID))) {
					// 选出与A端机房相匹配的端子
					if (a_room.equals(sARoomID))
						a_start_room = a_end_term;
					else
						a_start_room = z_end_term;
					if (!isTermJumpedWithTerm(a_start_room)) {
						return true;
					} else {
						return false;
					}
				} else {
					return false;
				}
			} else
				return false;
		} else {
			// 在A、Z端机房中的
			if (a_port_room.equals(sARoomID) && z_port_room.equals(sZRoomID))
				return true;
			else if (a_port_room.equals(sZRoomID) && z_port_room.equals(sARoomID))
				return true;
			else
				return false;
		}
	}

	/**
	 * 判读端子是否跳接
	 *
	 * @param sEptID
	 *            端子ID
	 * @return true 跳接 false 不跳接
	 */
	public boolean isTermJumpedWithTerm(String sEptID) {
		// An empty ID returns false without a query; the ID must not be null.
		if (sEptID.equals("")) {
			return false;
		}
		boolean flag = false;
		Connection conn = null;
		PreparedStatement pre = null;
		ResultSet rs = null;
		int isJumped = 0;
		try {
			conn = getConnection();
			// Counts live rme_optic_line rows where the term is the A side with a 317 Z side, or
			// the Z side with a 317 A side. Jumps to ports do not count.
			String sql = new StringBuffer().append("select count(*) count from rme_optic_line l where ").append("l.delete_state = '0' and ((l.a_id = ?").append(" and l.z_type_id = 317) ").append("or (l.z_id = ?").append(" and l.a_type_id = 317))").toString();
			pre = conn.prepareStatement(sql);
			pre.setString(1, sEptID);
			pre.setString(2, sEptID);
			rs = pre.executeQuery();
			if (rs.next()) {
				isJumped = Integer.parseInt(rs.getString("count"));
			}
			rs.close();
			pre.close();
			if (isJumped > 0) {
				flag = true;
			} else
				flag = false;
			Debug.println(new StringBuffer().append("检查").append(sEptID).append("是否与端子跳接了").append(sql).toString());
			Debug.println(new StringBuffer().append("端子跳接数：").append(isJumped).toString());
		} catch (Exception ex) {
			ex.printStackTrace();
			// Failures are printed and return false.
			return flag;
		} finally {
			cleanUp(conn, null, pre, rs);
		}
		return flag;
	}

    public ArrayList GetOptRoadRouteSectVos(String optRoadid, String oprStateId)throws Exception 
    {
    	ArrayList optRoutersects=new ArrayList();
    	// Loads links without enrichment. Only a load failure gives null; an empty road yields one
    	// empty list and therefore an empty result.
    	ArrayList  optroadroutes=GetOptRoadRoutes(optRoadid, oprStateId);
    	if(optroadroutes==null || optroadroutes.size()<1) return null;
    	optRoutersects=new ArrayList();
    	// The first link is split into sections, and each other link is cut into matching sections
    	// by sequence number. With 2 links and 3 sections the result holds 6 sections numbered
    	// 1,1,2,2,3,3.
    	ArrayList aRouteSects=GetOptRoadOneRouteSects((ArrayList)optroadroutes.get(0));
    	for(int index=0;index<aRouteSects.size();index++)
    	{
        	ArrayList routeA=(ArrayList)aRouteSects.get(index);
            RouteSectVo routeSectVo=new RouteSectVo(index+1);
            setRouteSectInfo(routeA,routeSectVo);
            optRoutersects.add(routeSectVo);
    		
    		for(int routeIndex=1;routeIndex<optroadroutes.size();routeIndex++)
    		{
    			ArrayList aSect=(ArrayList)optroadroutes.get(routeIndex);
    			ArrayList otherARouteSect=getOtherSect(routeA,aSect);
    			RouteSectVo routeSectVo2=new RouteSectVo(index+1);
    			setRouteSectInfo(otherARouteSect,routeSectVo2);
    			optRoutersects.add(routeSectVo2);
    		}
    	}
    	
    	return optRoutersects;
    }
    
    ArrayList  getOtherSect(ArrayList routeA,ArrayList otherRoute)throws Exception 
    {
    	ArrayList otherSect=new ArrayList();
    	// For each entry of the first link's section, takes the entry with the same sequence in
    	// the other link and copies the direction onto it. A missing sequence throws.
    	for(int index=0;index<routeA.size();index++)
    	{
    		OptPairRouteVo pairroute=(OptPairRouteVo)routeA.get(index);
    		OptPairRouteVo other=findRouteResVoBySequence(otherRoute,pairroute.getISequence());
    		if(other==null) throw new Exception("路由顺序不正确,请重新保存");
    		other.setIRouteDirection(pairroute.getIRouteDirection());
    		otherSect.add(other);
    	}
    	return otherSect;
    }
    
    OptPairRouteVo  findRouteResVoBySequence(ArrayList otherRoute,int sequence)
    {
    	// Linear search: the first entry with that sequence wins, and null is returned when none
    	// matches.
    	for(int index=0;index<otherRoute.size();index++)
    	{
    		OptPairRouteVo pairroute=(OptPairRouteVo)otherRoute.get(index);
    		if(pairroute.getISequence()==sequence) return pairroute;
    	}
    	return null;
    }
    
    
    void setRouteSectInfo(ArrayList routeA,RouteSectVo routeSectVo)throws Exception 
    {
        // Fills the section from its entries in order. A 731 fills both sides from its own route.
        // The first 317 or port sets the A side and each later one overwrites Z. A 702 sets the A
        // pair and cable while no A resource is set yet, and Z otherwise.
        for(int index=0;index<routeA.size();index++)
        {
            OptPairRouteVo pairroute=(OptPairRouteVo)routeA.get(index);
            int iEptTypeID=pairroute.getIEptTypeID();
            if (iEptTypeID == 731)
            {
            	setRouteSectInfoByLogicPair(pairroute,routeSectVo);
            	continue;
            	
            } else if (iEptTypeID == 317 
                    || ISPort(iEptTypeID) )
            {
            	OptPairRouteVo parent=null;
            	if(iEptTypeID == 317 )
            	{
                   // The returned VO is the entry itself with its parent fields filled, so the
                   // section's resource is the term or port and the parent info is its device.
                   parent=getParentByTerm(pairroute,1);  //获取其父对象配线架
            	}else {
                   parent=getParentByPort(pairroute);  //获取其父对象机框
            		
            	}
            	
                if(routeSectVo.sAResID.equals(""))
                {
                    routeSectVo.SetAResInfo(parent.getIEptTypeID(),parent.getSEptID(),parent.getSEptName(),parent.getSEptNo());
                    routeSectVo.SetAParentInfo(parent.getIParentTypeID(),parent.getSParentID(),parent.getSParentName(),parent.getSParentNo());
                }else {
                	 routeSectVo.SetZResInfo(parent.getIEptTypeID(),parent.getSEptID(),parent.getSEptName(),parent.getSEptNo());
                     routeSectVo.SetZParentInfo(parent.getIParentTypeID(),parent.getSParentID(),parent.getSParentName(),parent.getSParentNo());
                }
                continue;
            } else if ( iEptTypeID == 702)
            {
            	OptPairRouteVo parent=getParentByOptPair(pairroute);  //获取其父对象光缆段
                if(routeSectVo.sAResID.equals(""))
                {
	                routeSectVo.SetAPairInfo(parent.getSEptID(),parent.getSEptNo());
	                routeSectVo.SetAOpticalInfo(parent.getSOpticalID(),parent.getSOpticalName(),parent.getSOpticalNo());
                }else {
                    routeSectVo.SetZPairInfo(parent.getSEptID(),parent.getSEptNo());
                    routeSectVo.SetZOpticalInfo(parent.getSOpticalID(),parent.getSOpticalName(),parent.getSOpticalNo());
                	
                }
                continue;
            }
        }
    }    
    
    //设置逻辑光缆段形成的路由段
    public RouteSectVo GetRouteSectInfoByLogicPair(String LogicPairTypeID,int routesectid )throws Exception 
    {
    	 // Wraps a logic-pair ID in a 731 VO and a new section numbered routesectid, then fills it
    	 // from the pair's route.
    	 OptPairRouteVo pairroute=new OptPairRouteVo(731,LogicPairTypeID);
    	 
    	 RouteSectVo routeSectVo=new RouteSectVo(routesectid);
    	 setRouteSectInfoByLogicPair(pairroute,routeSectVo);
    	 return routeSectVo;
    }
    
   
    
    //设置逻辑光缆段形成的路由段
    void setRouteSectInfoByLogicPair(OptPairRouteVo pairroute,RouteSectVo routeSectVo)throws Exception 
    {
    	    // A direction of -1 swaps the A and Z sides; any other value keeps the route's own
    	    // order.
    	    int iRouteDirection=pairroute.getIRouteDirection();
        	OptLogicOptPairVO logicoptpairvo =pairroute.getLogicPairRoute(false);
            OptLogicPairRouteVO[] logicroutevoS=logicoptpairvo.getRouteVOs();
            int rou_count=logicroutevoS.length;
            // Fewer than three route nodes throws. The first and last node IDs are loaded as
            // terms, and the second and second-to-last as pairs.
            if(rou_count<3) throw new Exception(logicoptpairvo.getPairNoDesc()+"路由不完整");
            OptLogicPairRouteVO resfirstvo=logicroutevoS[0];
            OptLogicPairRouteVO reslastvo=logicroutevoS[rou_count-1];
            
            //先设置A,Z端配线架信息,第一个和最后一个
            OptPairRouteVo firstparent=getParentByTerm(resfirstvo.getNodeId(),1);  
            OptPairRouteVo lastparent=getParentByTerm(reslastvo.getNodeId(),1);  
            if(iRouteDirection==-1)
            {
            	routeSectVo.SetAResInfo(lastparent.getIEptTypeID(),lastparent.getSEptID(),lastparent.getSEptName(),lastparent.getSEptNo());
                routeSectVo.SetAParentInfo(lastparent.getIParentTypeID(),lastparent.getSParentID(),lastparent.getSParentName(),lastparent.getSParentNo());
                routeSectVo.SetZResInfo(firstparent.getIEptTypeID(),firstparent.getSEptID(),firstparent.getSEptName(),firstparent.getSEptNo());
                routeSectVo.SetZParentInfo(firstparent.getIParentTypeID(),firstparent.getSParentID(),firstparent.getSParentName(),firstparent.getSParentNo());
            }else
            {
            	routeSectVo.SetAResInfo(firstparent.getIEptTypeID(),firstparent.getSEptID(),firstparent.getSEptName(),firstparent.getSEptNo());
                routeSectVo.SetAParentInfo(firstparent.getIParentTypeID(),firstparent.getSParentID(),firstparent.getSParentName(),firstparent.getSParentNo());
                routeSectVo.SetZResInfo(lastparent.getIEptTypeID(),lastparent.getSEptID(),lastparent.getSEptName(),lastparent.getSEptNo());
                routeSectVo.SetZParentInfo(lastparent.getIParentTypeID(),lastparent.getSParentID(),lastparent.getSParentName(),lastparent.getSParentNo());
            	
            }
            
            //再设置A,Z端光缆段信息
            //如果只有三个节点,则,设置同一个光缆段
            //如果多于3个节点,则分别设置A,Z端
            if(rou_count==3)
            {
            	// With exactly three nodes, T1, P, T2, the single middle pair P fills both the A
            	// and the Z pair and cable info.
            	OptPairRouteVo parent=getParentByOptPair(logicroutevoS[1].getNodeId());
            	routeSectVo.SetAPairInfo(parent.getSEptID(),parent.getSEptNo());
            	routeSectVo.SetAOpticalInfo(parent.getSOpticalID(),parent.getSOpticalName(),parent.getSOpticalNo());
            	routeSectVo.SetZPairInfo(parent.getSEptID(),parent.getSEptNo());
            	routeSectVo.SetZOpticalInfo(parent.getSOpticalID(),parent.getSOpticalName(),parent.getSOpticalNo());
            }else
            {
            	OptLogicPairRouteVO logicroutevo1=logicroutevoS[1];
                OptLogicPairRouteVO logicreslast=logicroutevoS[rou_count-2];
                
                OptPairRouteVo parent1=getParentByOptPair(logicroutevo1.getNodeId());
                OptPairRouteVo parent2=getParentByOptPair(logicreslast.getNodeId());
                // With more nodes, the second node gives the A side and the second-to-last the Z
                // side, swapped when the direction is -1.
                if(iRouteDirection==-1)
                {
                	routeSectVo.SetAPairInfo(parent2.getSEptID(),parent2.getSEptNo());
                	routeSectVo.SetAOpticalInfo(parent2.getSOpticalID(),parent2.getSOpticalName(),parent2.getSOpticalNo());
                	routeSectVo.SetZPairInfo(parent1.getSEptID(),parent1.getSEptNo());
                	routeSectVo.SetZOpticalInfo(parent1.getSOpticalID(),parent1.getSOpticalName(),parent1.getSOpticalNo());
                }else
                {
                	routeSectVo.SetAPairInfo(parent1.getSEptID(),parent1.getSEptNo());
                	routeSectVo.SetAOpticalInfo(parent1.getSOpticalID(),parent1.getSOpticalName(),parent1.getSOpticalNo());
                	
                	routeSectVo.SetZPairInfo(parent2.getSEptID(),parent2.getSEptNo());
                	routeSectVo.SetZOpticalInfo(parent2.getSOpticalID(),parent2.getSOpticalName(),parent2.getSOpticalNo());
                }
            }
    }    
     
    //把光缆路由集合根据物理连接切分成多段路由
    public ArrayList GetOptRoadOneRouteSects(ArrayList optroadresroute)throws Exception 
    {
    	// Splits one link's ordered entries into sections. A term or port usually opens or closes
    	// a section, each 731 starts a section of its own, and a 702 joins the current section.
    	ArrayList result=new ArrayList();
    	ArrayList oneresroute=new ArrayList();
    	OptPairRouteVo currentrouterobj,preVo=null,nextroutervo=null;
    	int  iLastResTypeID=-1;
    	String sLastResID="";
    	int  iNextResTypeID=-1;
    	String sNextResID="";    	
    	for(int index=0;index<optroadresroute.size();index++)
    	{
    		currentrouterobj=(OptPairRouteVo)optroadresroute.get(index);
    		nextroutervo=null;
    		if(index+1<optroadresroute.size()) nextroutervo=(OptPairRouteVo)optroadresroute.get(index+1);
    		int  iResTypeID=currentrouterobj.getIEptTypeID();
    		String sResID=currentrouterobj.getSEptID();
    		if(preVo!=null)
    		{
    			iLastResTypeID=preVo.getIEptTypeID();
    			sLastResID=preVo.getSEptID();
    		}
    		else
    		{
    			iLastResTypeID=-1;
    			sLastResID="";
    		}
    		if(nextroutervo!=null)
    		{
    			iNextResTypeID=nextroutervo.getIEptTypeID();
    			sNextResID=nextroutervo.getSEptID();
    		}
    		else
    		{
    			iNextResTypeID=-1;
    			sNextResID="";
    		}
    		
    		
    		// Empty IDs are skipped, as is an entry equal to preVo. After a section closes preVo
    		// is null, and the repeat check then compares against "".
    		if(sResID.equals("")) continue;
    		if(sResID.equals(sLastResID)) continue;  //如果当前资源ID和前一个资源ID一样,则直接忽略改资源
    		
            if (iResTypeID == 317) {
                if (iNextResTypeID == 731) {
                	// Term followed by a pair: a positive result from RelationTermVsLogicPair
                	// means the term belongs to that pair. Direction becomes 1 for result 1 and -1
                	// for any other positive result, the pair opens a section without the term,
                	// and index++ skips the pair.
                	int iRes=currentrouterobj.RelationTermVsLogicPair(nextroutervo);
                	if(iRes>0)
                	{
                		if(iRes==1)
                			nextroutervo.setIRouteDirection(1);
                		else
                			nextroutervo.setIRouteDirection(-1);
                		
                		NewOneSect(nextroutervo, oneresroute, result);
                		index++;
                		preVo=nextroutervo;
                		continue;
                	}
                }             

                if (iLastResTypeID == 731 ) {
                	// Term after a pair it belongs to: the pair's direction is set (-1 for result
                	// 1, otherwise 1) and the term is dropped. A term that does not belong opens a
                	// new section.
                	int iRes=currentrouterobj.RelationTermVsLogicPair(preVo);
                	if(iRes>0)
                	{
                		if(iRes==1)
                			preVo.setIRouteDirection(-1);
                		else
                			preVo.setIRouteDirection(1);
                		preVo=null;
                		continue;
                	}else
                	{
                		
                        NewOneSect(currentrouterobj, oneresroute, result);
                	}
                }else if(iLastResTypeID == -1 || iLastResTypeID==1023)
                {
                    // A term with nothing before it, or after a 1023, opens a section.
                    NewOneSect(currentrouterobj, oneresroute, result);
                }else if(iLastResTypeID == 317
                        || iLastResTypeID==702
                        ||ISPort(iLastResTypeID)  )
                {
                	
                	// A term after a term, a 702 or a port closes the current section with itself
                	// as the last entry. preVo becomes null so the next entry starts fresh.
                	EndOneSect(currentrouterobj,oneresroute,result);
                	preVo=null;   //记录为null
                	continue;
                }
                // Reached after a term has opened a section, either following a pair or at the
                // start; the term becomes preVo.
                preVo=currentrouterobj;
                continue;
            } else if (iResTypeID == 731) {
            	    // A 731 always opens its own section. When its direction is already non-zero,
            	    // the pairing helper runs with writing off and ports skipped; its return value
            	    // is discarded, but directions, cached term VOs, g_iFlag and messages change.
            	    if(currentrouterobj.getIRouteDirection()!=0)
                        getNextResByLogicPair(currentrouterobj,preVo,nextroutervo,false,false,true,0);
            		NewOneSect(currentrouterobj, oneresroute, result);
            		preVo=currentrouterobj;
                    continue;
            	
            } else if (iResTypeID == 702)
            {
            	// A 702 joins the open section.
            	AddResToOneSect(currentrouterobj,oneresroute,result);
            	preVo=currentrouterobj;
                continue;
            } else if (ISPort(iResTypeID) )         
            {
               // Ports: the first entry joins the section, a port after a term closes it, and
               // otherwise the port opens a new section without updating preVo.
               if(iLastResTypeID==-1)  //前面没有资源,则加入当前路由段
               {
            	    AddResToOneSect(currentrouterobj,oneresroute,result);
                    preVo=currentrouterobj;   //记录本次对象
                    continue;
               }
               if(iLastResTypeID==317)  //如果上一个资源为配线架
               {
            	   EndOneSect(currentrouterobj,oneresroute,result);
                   preVo=null;   //记录为null
                   continue;
               }
               NewOneSect(currentrouterobj,oneresroute,result);
            }
    	}
    	// The open section, if any, is added at the end.
    	if(oneresroute!=null && oneresroute.size()>0) result.add(oneresroute);
    	return result;
    }
    
    void NewOneSect(OptPairRouteVo optpairroutervo,ArrayList oneresroute,ArrayList result)
    {
    	// Adds a shallow clone before clearing, so the buffer list can be reused. For example, a
    	// buffer [P1, 702] is stored and the buffer restarts as [current].
    	if(oneresroute!=null && oneresroute.size()>0) result.add(oneresroute.clone());
    	oneresroute.clear();
    	oneresroute.add(optpairroutervo);     //把当前资源加入新路由段
    }
    
    void EndOneSect(OptPairRouteVo optpairroutervo,ArrayList oneresroute,ArrayList result)
    {
    	// The entry is added before the clone, so it becomes the last entry of the stored section.
    	oneresroute.add(optpairroutervo); //把之前配线架或者端口加入,作为这一段路由的终点
    	result.add(oneresroute.clone());
    	oneresroute.clear();
    }
    
    void AddResToOneSect(OptPairRouteVo optpairroutervo,ArrayList oneresroute,ArrayList result)
    {
    	oneresroute.add(optpairroutervo);     //把当前资源加入该路由段
    }
    
    //除光缆段(702)、逻辑光缆段(731)、光配(1023)、配线架(317)外都按端口处理
    boolean ISPort(int iEptTypeID)
    {
    	// Any code other than these four counts as a port, including -1 and 0, which is why
    	// callers test for -1 before calling this.
    	if(iEptTypeID== 702 ||
           iEptTypeID== 731 ||
           iEptTypeID== 1023 ||
           iEptTypeID== 317  )       	
    	  return false;
    	else
    	  return true;
    }
    
    //获取各个流程的光路资源数目
    int  getLinkCountByOprState(String sOptRoadID,String sOprState)
    {
    	// Because of the group by, no matching link means no row at all, so the count stays 0.
    	// Errors are swallowed and also give 0.
    	String sql="select count(1) linkCount from opt_pair_link a where a.opr_state_id =?" +
    			" and a.opt_road_id=? and a.delete_state='0' group by a.opr_state_id";
    	 Connection mConnection = null;
         PreparedStatement mPreparedStatement = null;
         ResultSet mResultSet = null;
         int iSum=0;
         try
         {
        	 mConnection = this.getConnection();
             mPreparedStatement = mConnection.prepareStatement(sql);
             mPreparedStatement.setString(1, sOprState);
             mPreparedStatement.setString(2, sOptRoadID);
             mResultSet = mPreparedStatement.executeQuery();
             if(mResultSet.next())
            	 iSum=mResultSet.getInt("linkCount");
         }catch(Exception e){
         } finally {
         	 cleanUp(mConnection, null, mPreparedStatement, mResultSet);
         }
         return iSum;
    }
    
    //根据流程状态优先级
    public String getRoadOprStateEx(String sOptRoadID)
    {
    	// Picks the first state that has at least one live link, trying 170003, then the road's
    	// own opr_state_id, then 170002, 170018 and 170001; "" when none has links. For example, a
    	// road with links only in 170002 and a road state of 170021 returns 170002.
    	int iPairLinkNum=0;
    	String sOprState="170003";
    	iPairLinkNum=getLinkCountByOprState(sOptRoadID,sOprState);
    	if(iPairLinkNum==0)
    	{
    		sOprState=this.getRoadOprState(sOptRoadID);
    		iPairLinkNum=getLinkCountByOprState(sOptRoadID,sOprState);
    	}
    	
    	if(iPairLinkNum==0)
    	{
    		sOprState="170002";
    		iPairLinkNum=getLinkCountByOprState(sOptRoadID,sOprState);
    	}
    	
    	if(iPairLinkNum==0)
    	{
    		sOprState="170018";
    		iPairLinkNum=getLinkCountByOprState(sOptRoadID,sOprState);
    	}
    	
    	if(iPairLinkNum==0)
    	{
    		sOprState="170001";
    		iPairLinkNum=getLinkCountByOprState(sOptRoadID,sOprState);
    	}
    	
    	if(iPairLinkNum==0)
    		sOprState="";
    	return sOprState;
    }
    
    //获取表字段
    String  GetTableColumns(String tableName )throws Exception 
    {
    	// Column names only; no type pairs are collected.
    	return GetTableColumns(tableName,null);
    }
    
    //获取表字段和类型
    String  GetTableColumns(String tableName, ArrayList columns)throws Exception 
    {
    	// Reads the columns of a table in the current schema from user_tab_cols in COLUMN_ID
    	// order; the name must match the stored case, such as "OPT_ROAD". Returns them
    	// comma-joined, and when columns is given appends name and type pairs to it.
    	String sql="" +
    			"  select a.COLUMN_NAME,DATA_TYPE  " +
    			"   from user_tab_cols a  " +
    			"   where a.TABLE_NAME = ? " +
    			"   order by a.COLUMN_ID " ;
    	 Connection mConnection = null;
         PreparedStatement mPreparedStatement = null;
         ResultSet mResultSet = null;
         String collistName = "";
         try
         {
        	 mConnection = this.getConnection();
             mPreparedStatement = mConnection.prepareStatement(sql);
             mPreparedStatement.setString(1, tableName);
             mResultSet = mPreparedStatement.executeQuery();
             while (mResultSet.next())
             {
            	 String sTemp=mResultSet.getString("COLUMN_NAME");
            	 String sType=mResultSet.getString("DATA_TYPE");
            	 if(collistName.length()>0)
            		collistName=collistName+","+sTemp;
            	 else
            		 collistName=collistName+sTemp; 
            	 if(columns!=null)
            	 {
            		 columns.add(sTemp);
            		 columns.add(sType);
            	 }
             }
         }catch(Exception e){
        	 throw e;
          } finally {
         	 cleanUp(mConnection, null, mPreparedStatement, mResultSet);
          }
         
         return collistName;
    }
    
    //删除历史数据
    public int DeleteOptRoadHis(String optRoadid)throws Exception 
    {

    	String sql="";
    	 Connection mConnection = null;
         PreparedStatement mPreparedStatement = null;

         try
         {
        	 mConnection = this.getConnection();
        	 // Deletes every history row of the road whatever its delete_state. Returns 1 whenever
        	 // it does not throw.
        	 sql = " delete from opt_road_his a where a.opt_road_id = ?";
             mPreparedStatement = mConnection.prepareStatement(sql);
             mPreparedStatement.setString(1, optRoadid);
             mPreparedStatement.execute();
             Debug.println(sql);
         } 
         finally {
         	 cleanUp(mConnection, null, mPreparedStatement, null);
          }
         return 1;
    }    
    
    
    //删除光路
    public int DeleteOptRoad(String optRoadid)throws Exception 
    {

    	String sql="";
    	 Connection mConnection = null;
         PreparedStatement mPreparedStatement = null;

         try
         {
        	 mConnection = this.getConnection();
        	 // Physically deletes the road row only; links and routes have to be removed
        	 // beforehand, as DeleteRoad does.
        	 sql = " delete from opt_road a where a.opt_road_id = ?";
             mPreparedStatement = mConnection.prepareStatement(sql);
             mPreparedStatement.setString(1, optRoadid);
             mPreparedStatement.execute();
             Debug.println(sql);
         } 
         finally {
         	 cleanUp(mConnection, null, mPreparedStatement, null);
          }
         return 1;
    }
    
    //删除某流程的光缆段
    public int DeletePairLinks(String  optRoadid, String oprStateId)throws Exception 
    {
    	 // Deletes every link of the road in the given state (all states when empty), together
    	 // with its routes.
    	 ArrayList links =GetOptRoadlinks(optRoadid,oprStateId);
    	 for(int index=0;index<links.size();index++)
    	 {
    		 String linkid=(String)links.get(index);
    		 DeleteOnePairLink(linkid);
    	 }
    	return 1;
    }
    
    
    
    //删除一条光缆段
    public int DeleteOnePairLink(String  linkid)throws Exception 
    {

    	String sql="";
    	 Connection mConnection = null;
         PreparedStatement mPreparedStatement = null;

         try
         {
        	 //删除光缆段下面的路由关系
        	 mConnection = this.getConnection();
        	 // Routes are deleted before the link row on the same connection, and the first
        	 // statement is closed before the variable is reused.
        	 sql = " delete from opt_pair_router a where a.link_id = ?";
             mPreparedStatement = mConnection.prepareStatement(sql);
             mPreparedStatement.setString(1, linkid);
             mPreparedStatement.execute();
             Debug.println(sql);
             mPreparedStatement.close();
             mPreparedStatement=null;
             //删除光缆段
        	 sql = " delete from opt_pair_link a where a.link_id = ?";
             mPreparedStatement = mConnection.prepareStatement(sql);
             mPreparedStatement.setString(1, linkid);
             mPreparedStatement.execute();
             Debug.println(sql);

         } 
         finally {
         	 cleanUp(mConnection, null, mPreparedStatement, null);
          }
         return 1;
    }
    
  //删除一条光缆段下面的所有路由关系
    public int DeleteOnePairRoute(String  linkid)throws Exception 
    {

    	String sql="";
    	 Connection mConnection = null;
         PreparedStatement mPreparedStatement = null;

         try 
         {
        	 mConnection = this.getConnection();
        	 // Removes the link's route rows but keeps the link itself, so it can be refilled.
        	 sql = " delete from opt_pair_router a where a.link_id = ?";
             mPreparedStatement = mConnection.prepareStatement(sql);
             mPreparedStatement.setString(1, linkid);
             mPreparedStatement.execute();
             Debug.println(sql);
         } 
         finally {
         	 cleanUp(mConnection, null, mPreparedStatement, null);
          }
         return 1;
    }
    
    
    
    //历史数据备份
    public int BackupOptRoadHis(String optRoadid)throws Exception 
    {

    	String sql="";
    	 Connection mConnection = null;
         PreparedStatement mPreparedStatement = null;

         try
         {
        	 mConnection = this.getConnection();
        	 // The column list comes from OPT_ROAD's data dictionary and is used on both sides, so
        	 // opt_road_his must have those columns. Only a live road row is copied.
        	 String collist=GetTableColumns("OPT_ROAD");
        	 sql="insert into opt_road_his(" + collist + ") "
        	       +"select " + collist + " from opt_road where opt_road_id=? and nvl(delete_state,'0')='0'";
             mPreparedStatement = mConnection.prepareStatement(sql);
             mPreparedStatement.setString(1, optRoadid);
             mPreparedStatement.execute();
             mPreparedStatement.close();
         }
         finally {
         	 cleanUp(mConnection, null, mPreparedStatement, null);
          }
         return 1;
    }
    
    //是否存在历史数据,true 存在
    public boolean IfHaveOptRoadHis(String optRoadid)throws Exception 
    {

    	String sql="";
    	 Connection mConnection = null;
         PreparedStatement mPreparedStatement = null;
         ResultSet mResultSet = null;
         int count=0;

         try
         {
        	 mConnection = this.getConnection();
        	 // Counts live history rows of the road; any count above 0 means a backup exists.
        	 sql="select count(1) sum from opt_road_his where opt_road_id=? and nvl(delete_state,'0')='0'";
        	 mPreparedStatement = mConnection.prepareStatement(sql);
             mPreparedStatement.setString(1, optRoadid);
             mResultSet = mPreparedStatement.executeQuery();
             if(mResultSet.next())
            	 count=mResultSet.getInt("sum");
         }
         finally {
         	 cleanUp(mConnection, null, mPreparedStatement, mResultSet);
          }
         if(count>0) return true; else return false;
    }
    /**
     * 用历史表中的记录回滚光路
     * 
     * @param opt_road_id
     *            String
     * @return int
     */
    public int RollBackOptRoad(String opt_road_id) throws Exception
    {
        Connection cn = null;
        PreparedStatement pstmt = null, pstmt2 = null;
        ResultSet rst = null, rst2 = null;
        String sql = "", sql2 = "";
        int nValue = 0;

        try
        {
            cn = this.getConnection();
            // Only the first live history row is used, and no row throws, stopping the restore.
            sql = "select * from opt_road_his where opt_road_id=? and nvl(delete_state,'0')='0'";
            pstmt = cn.prepareStatement(sql);
            pstmt.setString(1, opt_road_id);
            rst = pstmt.executeQuery();
            if (rst.next())
            {
                // 列名与列类型成对存放
                ArrayList ret = new ArrayList();
                // ret holds name and type pairs, so ret.size()/2 is the column count. With three
                // columns A, B, C the statement becomes "update opt_road set A=?,B=?,C=? where
                // opt_road_id=?" with the road ID as parameter 4.
                GetTableColumns("OPT_ROAD", ret);
                sql2 = "update opt_road set ";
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
                    // DATE columns are copied with getDate and setDate, and every other type as a
                    // string.
                    if ((((String) ret.get(i * 2 + 1)).equals("DATE")))
                        pstmt2.setDate(i + 1, rst.getDate((String) ret
                            .get(i * 2)));
                    else
                        pstmt2.setString(i + 1, rst
                            .getString((String) ret.get(i * 2)));
                }
                pstmt2.setString(ret.size() / 2 + 1, opt_road_id);
                nValue = pstmt2.executeUpdate();
                Debug.println(sql2);
            }
            else
                throw new Exception("光路历史表中没有找到该光路的历史记录");
        }
        finally
        {
            // The first cleanUp releases the history query's statement and result set, and the
            // second the connection and the update statement.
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
        // Links already in the new state are deleted first, so repeating the copy does not
        // duplicate them. Each old link then gets a new ID and a copy of its routes.
        DeletePairLinks(opt_road_id, newOprStateId);
        ArrayList routes = GetOptRoadlinks(opt_road_id, oldOprStateId);
        for (int i = 0; i < routes.size(); i++)
        {
            String old_link_id = (String) routes.get(i);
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
            // Creates a live link row with the given ID and state; the ID must be unique, for
            // example from getPairLinkID.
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
            // Copies every route row of the old link, whatever its delete_state, under the new
            // link ID; delete_state itself is not among the copied columns.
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
            // New IDs are "00010706" followed by the sequence value left-padded to 16 digits; 42
            // gives "00010706" + "0000000000000042". Characters 4–7 of such an ID read back as
            // 706.
            sql = "select '00010706'||lpad(seq_opt_pair_link.nextval, 16, '0') seq from dual";
            cn = this.getConnection();
            pstmt = cn.prepareStatement(sql);
            rst = pstmt.executeQuery();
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
            // Tags the live road with the group ID and sets is_old to '1'. Failures are rethrown
            // as a plain Exception carrying only the message.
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
        // The road row is backed up before any change, so RollBackOptRoad has a row to restore
        // from.
        BackupOptRoadHis(opt_road_id);
        Debug.println("备份光路属性结束");

        /* 取状态为占用的link */
        ArrayList link_ids = GetOptRoadlinks(opt_road_id, "170003");
        // The 170003 links are listed before the copy, so link_ids holds only the original links,
        // not the new 170005 copies. A road without them throws before anything else is changed.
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
        // Jumps are cut first; the empty state filter means links in every state are covered.
        if (jumpFlag)
        {
            Debug.println("开始断开跳接");
            CutJumpInfo(1008, opt_road_id, "");
        }
        Debug.println("回滚光路信息");
        // The road row is restored from history before links are touched, and a missing history
        // row throws and stops the rollback.
        RollBackOptRoad(opt_road_id);
        ArrayList link_ids = GetOptRoadlinks(opt_road_id, "170002");
        if (link_ids.size() == 0)
            throw new Exception("未找到状态为预占用的光路");
        // Links in 170002 are set to 170001 and deleted. The 170005 copies are then set back to
        // 170003, and jumps are redone for 170003.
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

        // ret[2] is the connection flag from the redone jumps, which decides whether the room
        // check runs.
        updateOptRoadRouteIntegerty(1008, opt_road_id, "170003", ret[2]);
        return ret;
    }

    public void processNewRoadRollback(ArrayList each) throws Exception
    {
        try
        {
            // Each element is a String[] whose [0] is the road ID. An empty ID, or a road with no
            // 170002 links, throws and stops the loop, leaving earlier roads already processed.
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
            // For each road: restore from history, set its 170005 links to 170003, delete the
            // history, redo jumps and recalculate integrity. Only the last road's jump result is
            // returned.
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

                DeleteOptRoadHis(opt_road_id);
                ret = OptRoadRoutesDoJump(1008, opt_road_id, "170003",
                    "JustDoJump");
                updateOptRoadRouteIntegerty(1008, opt_road_id, "170003", ret[2]);
            }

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
        // Every link in any state is set to 170001 and deleted, and then the road row itself is
        // deleted.
        ArrayList link_ids = GetOptRoadlinks(opt_road_id, "");
        for (int i = 0; i < link_ids.size(); i++)
        {
            String link_id = (String) link_ids.get(i);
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
        // 170005 links are released to 170001 and deleted first, whether the road is a main road
        // or a sub road.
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
        // A main road with no route entries on its 170002 links is closed with 170010 after those
        // empty links are deleted. Otherwise, which always holds for a sub road, the 170002 links
        // and the road move to 170003.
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
        DeleteOptRoadHis(opt_road_id);
        Debug.println("删除以前的备份光路 结束");

        // A sub road also loses its super_road_id, so it is no longer grouped under the main road.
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
            // Releases and deletes each road's 170005 links and then removes its history; an empty
            // road ID throws and stops the loop.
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
                // mainFlag "1" marks a main road, and a main road with no 170002 route entries is
                // closed. The flag must not be null, because equals is called on it.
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
                // Runs for every road, so each road in the list leaves its cut group.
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
        // Empties the group ID and sets is_old to '1' on the live road; failures are rethrown with
        // only the message.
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
	public boolean SaveOptRoadRouteToDB( String optRoadID,int nPairNum,String stateBegin,String stateEnd , OptPairRouteVo[] setRouteWordArray) throws Exception
	{
		//1.得到光路下面的PairLink列表数组,如果为空,按对数创建PairLink
		//2.否则把原有PairLink的路由资源置为空闲170001并删除原路由,再补建缺少的或删除多出的PairLink
		//3.按对数循环把路由写入opt_pair_router
		//4.把各PairLink的状态置为新状态
		Connection conn = null;
		PreparedStatement ps = null;
    
		// b is set to true at once and false is never returned; failures are rethrown after
		// cleanUp.
		boolean b = false;
		try {
			b = true;
			conn = this.getConnection();
			// Existing links in stateBegin are reused: their routes are released to 170001 and
			// deleted. Links are then added in stateEnd, or removed from the end of the list,
			// until there are nPairNum of them.
			ArrayList PairLinkIDArray = GetOptRoadlinks( optRoadID, stateBegin);//第1步

			if ( PairLinkIDArray.size()==0 )
			{
				PairLinkIDArray = new ArrayList();
				for (int i=0;i<nPairNum;i++)
				{
					 //创建一个新的pair_link
					String pairlinkid = getPairLinkID();
					PairLinkIDArray.add(pairlinkid);
					CreateOnePairLink(optRoadID,pairlinkid,stateEnd);
				}
			}
			else
			{
				for (int i=0;i<PairLinkIDArray.size();i++)
				{
					String pairlinkid = (String)PairLinkIDArray.get(i);
					//把PairLink的状态设置成空闲
					Debug.println("\u7f6e\u539f\u6765\u7684\u8def\u7531\u8d44\u6e90\u4e3a\u7a7a\u95f2170001\u5f00\u59cb:" + pairlinkid);
					SetOprState.SetState("706",pairlinkid,"170001");//更新路由对应的路由资源的状态，都设置为空闲状态
					 //删除原先路由
					Debug.println("\u5220\u9664\u8def\u7531\u4e2d\u7684\u8d44\u6e90\u5f00\u59cb:" + pairlinkid);
					DeleteOnePairRoute(pairlinkid);
				}
				//创建新的轨道
				int nAddCount = nPairNum-PairLinkIDArray.size();
				for (int i=0;i<nAddCount;i++)
				{

					//创建一个新的pair_link
					String pairlinkid = getPairLinkID();
					PairLinkIDArray.add(pairlinkid);
					Debug.println("\u521b\u5efa\u65b0\u7684pair_link\u5f00\u59cb:"+ pairlinkid);
					CreateOnePairLink(optRoadID,pairlinkid,stateEnd);
				}
				//删除多余的pairLink
				int nDeleteCount = PairLinkIDArray.size()-nPairNum;
				for (int i=0;i<nDeleteCount;i++)
				{
					//删除pair_link
					String pairlinkid =  (String)PairLinkIDArray.get(PairLinkIDArray.size()-1);
					PairLinkIDArray.remove(PairLinkIDArray.size()-1);
					Debug.println("\u5220\u9664\u591a\u4f59\u7684link\u4ee5\u53ca\u8def\u7531\u5f00\u59cb:"+ pairlinkid);
					DeleteOnePairLink(pairlinkid);
				}


			}//第2步
			
			
			Debug.println("\u4fdd\u5b58\u8def\u7531\u5f00\u59cb");
			// Route entries are dealt to links round-robin: with 2 links, entries 0, 2 and 4 go to
			// the first and 1, 3 and 5 to the second, each keeping its own sequence number.
			for (int i=0,nIndex=0;i<setRouteWordArray.length;i++)//第3步
			{
				if ( nIndex == PairLinkIDArray.size() )//对应对数循环使用
					nIndex = 0;
				OptPairRouteVo item = setRouteWordArray[i];
				int Ept_Type_ID = item.getIEptTypeID();
				String Ept_ID = item.getSEptID();
				String strParent_ID = item.getSParentID();
				int nParentTypeId = 0;
				// Entries without a parent ID get one from getParentByMicRes, which updates the
				// same VO; 731 and 1023 entries become their own parent.
				if (strParent_ID == null || strParent_ID.equals(""))
				{
					//对于微通道资源,返回相关的光纤资源
					item = getParentByMicRes(item);//得到关联ept
					strParent_ID = item.getSParentID();//父亲节点ID
				}
				nParentTypeId = item.getIParentTypeID();//父亲节点类型
				int iSequence = item.getISequence();//得到序号

					String strSql="insert into opt_pair_router (link_id, sequence, ept_type_id, ept_id, relate_res_type_id,relate_res_id,delete_state) values(?, ?, ?, ?, ?, ?,'0')";

					ps = conn.prepareStatement(strSql);
					ps.setString(1,String.valueOf((String)PairLinkIDArray.get(nIndex)));
					ps.setInt(2,iSequence);
					ps.setString(3,String.valueOf(Ept_Type_ID));
					ps.setString(4,String.valueOf(Ept_ID));
					ps.setString(5,String.valueOf(nParentTypeId));
					ps.setString(6,String.valueOf(strParent_ID));
					ps.execute();
					Debug.println(strSql);
				  nIndex++;
			}
			
			Debug.println("\u4fdd\u5b58\u8def\u7531\u7ed3\u675f");
			//第4步:更新关联的路由状态
			for (int i=0;i<PairLinkIDArray.size();i++)
			{
				// Finally every link, including reused ones, is set to stateEnd.
				SetOprState.SetState("706",(String)PairLinkIDArray.get(i),stateEnd);
			}
			Debug.println("\u7f6e\u5f53\u524d\u8def\u7531\u72b6\u6001\u4e3a\u65b0\u72b6\u6001\u7ed3\u675f" + stateEnd);

		} catch (Exception e) {
			throw e;
		} finally {
			this.cleanUp(conn, null, ps, null);
		}
		return b;
	}
	/*
	stateEnd为光路路由的新状态
	*/
	public boolean SaveOptRoadRouteToDB( String optRoadID,int nPairNum,String stateBegin,String stateEnd , OptPairRouteVo[] setRouteWordArray,String strCutID,String strOpticalID) throws Exception
	{
		boolean b=false;
		b=SaveOptRoadRouteToDB(optRoadID,nPairNum,stateBegin,stateEnd,setRouteWordArray);
		if (b==false) return false;
	
		// For a cut-over save (strCutID "1") with a group ID, resources on the group's 170005
		// links of is_old roads that appear on no stateEnd link of the group are set to 170005.
		if (strCutID!=null && strCutID.equals("1"))//是否是割接
		{
			Debug.println("\u628a\u4e0d\u5728\u4e3b\u5b50\u5149\u8def\u8def\u7531\u4e2d\u7684\u4e3b\u5149\u8def\u65e7\u7684\u8def\u7531\u8d44\u6e90\u8bbe\u7f6e\u4e3a\u9884\u91ca\u653e\u5f00\u59cb");
			if( strOpticalID!=null &&strOpticalID!="")
				setExcludeMainRoadResStateEx(strOpticalID,stateEnd,"170005");
			Debug.println("\u628a\u4e0d\u5728\u4e3b\u5b50\u5149\u8def\u8def\u7531\u4e2d\u7684\u4e3b\u5149\u8def\u65e7\u7684\u8def\u7531\u8d44\u6e90\u8bbe\u7f6e\u4e3a\u9884\u91ca\u653e\u7ed3\u675f");
		}	
		return true;
	}
	public int setExcludeResState(String optRoadID,String strExcludeBeginState,String strMaxRouteStateBegin,String strMaxRouteStateEnd)throws Exception
	{
		
		// Selects route entries on the road's strMaxRouteStateBegin links whose ept_id is on none
		// of its strExcludeBeginState links, sets each to strMaxRouteStateEnd, and returns how
		// many rows were set. An entry found on several links is counted once per row.
		String strSql="select a.ept_type_id,a.ept_id from opt_pair_router a ,opt_pair_link b where a.link_id=b.link_id and b.opt_road_id=?"+
											" and a.delete_state='0' and b.delete_state='0' and b.opr_state_id=?"+
											" and not exists(select 1 from opt_pair_router a1 ,opt_pair_link b where a1.link_id=b.link_id and b.opt_road_id=?"+
											" and a1.delete_state='0' and b.delete_state='0' and b.opr_state_id=?"+
											" and a1.ept_id=a.ept_id)";
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs=null;
    int nResCount=0;
		try{
		conn = this.getConnection();
		ps = conn.prepareStatement(strSql);
		ps.setString(1,optRoadID);
		ps.setString(2,strMaxRouteStateBegin);
		ps.setString(3,optRoadID);
		ps.setString(4,strExcludeBeginState);
		rs = ps.executeQuery();
		Debug.println(strSql);	
		//计算所有link轨道中要更新的资源
		while(rs.next())
		{
			//设置对应资源的状态
			String strType=rs.getString("ept_type_id");
			String strEptID=rs.getString("ept_id");
			SetOprState.SetState(strType,strEptID,strMaxRouteStateEnd);//修改路由中的资源状态
			nResCount+=1;
		}
		Debug.println("\u66f4\u65b0\u8d44\u6e90\u6570:"+String.valueOf(nResCount));
		}
		
		finally
		{
				this.cleanUp(conn, null, ps, rs);
		}
		return nResCount;
	}
	public HashMap getIncludeRes(String optRoadID,String strMaxRouteStateBegin)throws Exception
	{
		HashMap hash = new HashMap();
		
		// Maps ept_id to ept_type_id for the road's links in the given state; distinct drops
		// duplicate pairs, and a repeated ept_id keeps the last type put.
		String strSql="select distinct a.ept_type_id,a.ept_id from opt_pair_router a ,opt_pair_link b where a.link_id=b.link_id and b.opt_road_id=?"+
											" and a.delete_state='0' and b.delete_state='0' and b.opr_state_id=?";
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs=null;
		try{
		conn = this.getConnection();
		ps = conn.prepareStatement(strSql);
		ps.setString(1,optRoadID);
		ps.setString(2,strMaxRouteStateBegin);
		rs = ps.executeQuery();
		Debug.println(strSql);	
		while(rs.next())
		{
			hash.put(rs.getString("ept_id"),rs.getString("ept_type_id"));
		}
		}
		finally
		{
				this.cleanUp(conn, null, ps, rs);
		}
		return hash;	
	}
	int  setExcludeMainRoadResState(String optRoadID,String strExcludeBeginState,String strMaxRouteStateBegin)throws Exception
	{
		
		// Selects entries on the road's strMaxRouteStateBegin links that appear neither on
		// strExcludeBeginState links of its sub roads (super_road_id equal to this road) nor on
		// its own strExcludeBeginState links. Each is set to strMaxRouteStateBegin.
		String strSql="select a.ept_type_id, a.ept_id from opt_pair_router a, opt_pair_link b "+
                  " where a.link_id = b.link_id "+
                  "   and b.opt_road_id = ? and a.delete_state = '0' and b.delete_state = '0' and b.opr_state_id = ?"+
                  " and not exists "+
                  " (select 1 from opt_pair_router a1, opt_pair_link b where a1.link_id = b.link_id"+
                  " and b.opt_road_id in (select opt_road_id from opt_road where super_road_id = ?"+
                  " and delete_state = '0') and a1.delete_state = '0'"+
                  " and b.delete_state = '0' and b.opr_state_id = ?  and a1.ept_id = a.ept_id  "+
                  
                  " union all"+
                  " select 1 from opt_pair_router a1, opt_pair_link b where a1.link_id = b.link_id"+
                  " and b.opt_road_id = ? and a.delete_state = '0'"+
                  " and b.delete_state = '0' and b.opr_state_id =? and a1.ept_id = a.ept_id)";

		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs=null;
    int nResCount=0;
		try{
		conn = this.getConnection();
		ps = conn.prepareStatement(strSql);
		ps.setString(1,optRoadID);
		ps.setString(2,strMaxRouteStateBegin);
		ps.setString(3,optRoadID);
		ps.setString(4,strExcludeBeginState);
		ps.setString(5,optRoadID);
		ps.setString(6,strExcludeBeginState);
		rs = ps.executeQuery();
		Debug.println(strSql);	
		//计算所有link轨道中要更新的资源
		while(rs.next())
		{
			//设置对应资源的状态
			String strType=rs.getString("ept_type_id");
			String strEptID=rs.getString("ept_id");
			SetOprState.SetState(strType,strEptID,strMaxRouteStateBegin);//修改路由中的资源状态
			nResCount+=1;
		}
		Debug.println("\u66f4\u65b0\u8d44\u6e90\u6570:"+String.valueOf(nResCount));
		}
		
		finally
		{
				this.cleanUp(conn, null, ps, rs);
		}
		return nResCount;
	}
	int  setExcludeMainRoadResStateEx(String strOpticalID,String strExcludeBeginState,String strMaxRouteStateBegin)throws Exception
	{
		
		// Works on a whole cut group: it takes entries on strMaxRouteStateBegin links of the
		// group's is_old '1' roads that appear on no strExcludeBeginState link of any road in the
		// group.
		String strSql= 
				"select a.ept_type_id,a.ept_id "+
				"  from opt_pair_router a "+
				"  join opt_pair_link b on b.link_id=a.link_id "+
				"  join opt_road c on c.opt_road_id=b.opt_road_id "+
				" where c.cut_group_id=?  "+
				"   and a.delete_state='0' "+
				"   and b.delete_state='0' "+
				"   and c.delete_state='0' "+
				"   and b.opr_state_id=? "+
				"   and c.is_old='1' "+
				"   and not exists (select 1 from opt_pair_router a1 "+
				"                            join opt_pair_link b1 on b1.link_id=a1.link_id "+
				"                            join opt_road c1 on c1.opt_road_id=b1.opt_road_id "+
				"                           where a1.delete_state='0' "+
				"                             and b1.delete_state='0' "+
				"                             and c1.delete_state='0' "+
				"                             and c1.cut_group_id=? "+
				"                             and b1.opr_state_id=? "+
				"                             and a1.ept_id=a.ept_id)";

		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs=null;
    int nResCount=0;
		try{
		conn = this.getConnection();
		ps = conn.prepareStatement(strSql);
		ps.setString(1,strOpticalID);
		ps.setString(2,strMaxRouteStateBegin);
		ps.setString(3,strOpticalID);
		ps.setString(4,strExcludeBeginState);
		rs = ps.executeQuery();
		Debug.println(strSql);	
		//计算所有link轨道中要更新的资源
		while(rs.next())
		{
			//设置对应资源的状态
			String strType=rs.getString("ept_type_id");
			String strEptID=rs.getString("ept_id");			
			int nBack=0;
			// When function switch 100811 reports 1, only 702, 731, 317 and 1023 entries are
			// changed and counted; otherwise every selected entry is.
			if (PubFunction.getfunctionAction("100811")==1)
			{
				//只改指定类型的资源
				if (strType.equals("702") 
					||strType.equals("731")
					||strType.equals("317")
					||strType.equals("1023")
					)
					nBack=1;
			}
			else
			    nBack=1;
				
		    if (nBack==1)
		    {
				SetOprState.SetState(strType,strEptID,strMaxRouteStateBegin);//修改路由中的资源状态
				nResCount+=1;
			}
		}
		Debug.println("\u66f4\u65b0\u8d44\u6e90\u6570:"+String.valueOf(nResCount));
		}
		
		finally
		{
				this.cleanUp(conn, null, ps, rs);
		}
		return nResCount;
	}
	public OptPairRouteVo getRoadInfo(String sOptRoadID)
	{
		PreparedStatement ps=null;
		ResultSet rs=null;
		Connection conn=null;
		OptPairRouteVo opv=null;
		try
		{
			// Reads the road without a delete_state filter. The VO reuses fields: parent ID holds
			// super_road_id, optical ID the cut group, and optical number is_old. Returns null
			// when there is no row or the query fails.
			String strSQL="select opt_road_id,opt_road_no,opt_road_name,opr_state_id,opt_pair_num ,super_road_id,cut_group_id,is_old from opt_road where opt_road_id=?";
			conn=this.getConnection();
			ps = conn.prepareStatement(strSQL);   
			ps.setString(1,sOptRoadID);
			rs=ps.executeQuery();
	
			if (rs.next())
			{
		
		    opv = new OptPairRouteVo(1008,rs.getString("opt_road_id"),rs.getString("opt_road_no"),rs.getString("opt_road_name"));
				opv.setSOprStateID(rs.getString("opr_state_id"));
				opv.setSPairNum(rs.getString("opt_pair_num"));
				opv.setSParentID(rs.getString("super_road_id"));//父亲id
				opv.setSOpticalID(rs.getString("cut_group_id"));//光路组id
				opv.setSOpticalNo(rs.getString("is_old"));//is_old标志
				
		    return opv;
			}
			rs.close();
		}
	    catch (Exception ex)
	    {	
			  ex.printStackTrace();
	    }	
		finally 
		{
			this.cleanUp(conn, null, ps, rs);	
		}		
		return opv;
	}

	public ArrayList getSubRoads(String sOptRoadID)throws Exception
	{
		ArrayList arrSubRoad=new ArrayList();
		// Lists the live roads whose super_road_id is this road, as 1008 VOs with state and pair
		// count.
		String strSql="select m.opt_road_id,m.opt_road_no,m.opt_road_name,m.opr_state_id,opt_pair_num from opt_road m where m.super_road_id=?" + " and m.delete_state='0'";
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs=null;
			try{
				conn = this.getConnection();
				ps = conn.prepareStatement(strSql);
				ps.setString(1,sOptRoadID);
			
				rs = ps.executeQuery();
		    Debug.println(strSql);	
				while(rs.next())
				{
					OptPairRouteVo opv = new OptPairRouteVo(1008,rs.getString("opt_road_id"),rs.getString("opt_road_no"),rs.getString("opt_road_name"));
					opv.setSOprStateID(rs.getString("opr_state_id"));
					opv.setSPairNum(rs.getString("opt_pair_num"));
					arrSubRoad.add(opv);
				}
			}

			finally{
				this.cleanUp(conn, null, ps, null);
			}
	
			return arrSubRoad;
	}
	
	/*获取光路的父光路ID,如果没有父光路，返回空串
	*/
	public String getSuperRoad(String sOptRoadID)throws Exception
	{
		// Returns "" when there is no live row, and null when the row's super_road_id is null.
		String strSql="select super_road_id from opt_road n where opt_road_id=?"+ " and n.delete_state='0'";
		    Connection conn = null;
		    PreparedStatement ps = null;
		    ResultSet rs=null;
		    try{
			
			    conn = this.getConnection();
			    ps = conn.prepareStatement(strSql);
			    ps.setString(1,sOptRoadID);
			    rs = ps.executeQuery();
	            Debug.println(strSql);	
	             if(rs.next())
					return rs.getString("super_road_id");
		    }
		finally{
				this.cleanUp(conn, null, ps, null);
		}
		return "";
		
	}
	/* 获取与传入光路同一组(cut_group_id)的光路
	*/
	public ArrayList getRelationRoads(String sOptRoadID)throws Exception
	{
			return getRelationRoadsEx(sOptRoadID,true);
	}
	public ArrayList getRelationRoadsEx(String sOptRoadID,boolean bFirst)throws Exception
	{
		// Returns every live road sharing this road's cut group, with is_old defaulting to 1
		// through nvl. A road without a group ID throws, and an unknown road returns null.
		ArrayList arrOpticals=new ArrayList();
		OptPairRouteVo optRoad=getRoadInfo(sOptRoadID);
		if(optRoad==null)
			return null;
		String sOpticalID=optRoad.getSOpticalID();
		if (sOpticalID==null || sOpticalID.equals("")) throw new Exception("\u672a\u627e\u5230\u5149\u8def\u6240\u5c5e\u7684\u7ec4ID\uff01");
		
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs=null;
		
		String strSql="select m.opt_road_id,m.opt_road_no,m.opt_road_name,m.opr_state_id,opt_pair_num,m.cut_group_id,nvl(m.is_old,1) is_old from opt_road m where m.cut_group_id=?" + " and m.delete_state='0'";
		try
		{
				conn = this.getConnection();
				ps = conn.prepareStatement(strSql);
				ps.setString(1,sOpticalID);
			
				rs = ps.executeQuery();
				while(rs.next())
				{
					OptPairRouteVo opv = new OptPairRouteVo(1008,rs.getString("opt_road_id"),rs.getString("opt_road_no"),rs.getString("opt_road_name"));
					opv.setSOprStateID(rs.getString("opr_state_id"));
					opv.setSPairNum(rs.getString("opt_pair_num"));
					opv.setSOpticalID(rs.getString("cut_group_id")); 
					opv.setSOpticalNo(rs.getString("is_old")); 
					arrOpticals.add(opv);
				}
		
		}
		catch (Exception e)
		{
			e.printStackTrace();
			throw new Exception(e.getMessage());
		}
		finally 
		{
			this.cleanUp(conn, null, ps, rs);
		}
		return arrOpticals;		
	}

	public ArrayList getRelationRoads(String sOptRoadID,boolean bFirst)throws Exception
	{
		// Builds the road family. A road with sub roads is the main road and comes with them;
		// otherwise a road with a super road returns that super road and its sub roads; otherwise
		// the road alone. The main road is flagged and placed first when bFirst is set, last
		// otherwise.
		OptPairRouteVo optRoad=getRoadInfo(sOptRoadID);
		if(optRoad==null)
			return null;			
			Debug.println("\u67e5\u627e" + sOptRoadID + "\u7684\u5b50\u5149\u8def");
			ArrayList arrRoads=getSubRoads(sOptRoadID);
			Debug.println(sOptRoadID+"\u7684\u5b50\u5149\u8def\u6570\u91cf:" + arrRoads.size());
			if (arrRoads.size()>0)//传入的带子光路
			{
				optRoad.setBMainRoad(true);
				if (bFirst)
				    arrRoads.add(0,optRoad);
				else
					arrRoads.add(optRoad);
				return arrRoads;
			}
			else
			{			
				String sSuperID=optRoad.getSParentID();
				Debug.println(	 sOptRoadID + "\u7684\u7236\u5149\u8def\u4e3a" +sSuperID);
				// A super ID of null, "" or "null" counts as none, and a super ID without a road
				// row throws.
				if (sSuperID!=null&& !sSuperID.equals("null") && !sSuperID.equals(""))
				{
					OptPairRouteVo super1=getRoadInfo(sSuperID);
					if (super1==null)
						throw new Exception("\u6570\u636e\u95ee\u9898\uff0c\u5149\u8def\u7684\u7236\u5149\u8def\u53ef\u80fd\u5df2\u7ecf\u88ab\u5220\u9664,\u7236\u5149\u8defID:"+sSuperID); 
					super1.setBMainRoad(true);
					Debug.println("\u67e5\u627e" + sSuperID + "\u7684\u5b50\u5149\u8def");
					ArrayList arrSubRoads=getSubRoads(sSuperID);
					if (bFirst)
					    arrSubRoads.add(0,super1);
					else
						arrSubRoads.add(super1);
					return arrSubRoads;
				}
				else//无父光路
				{
					Debug.println(sOptRoadID + "\u65e0\u7236\u5149\u8def\uff0c\u8fd4\u56de\u81ea\u5df1");
					optRoad.setBMainRoad(true);
					if (bFirst)
					    arrRoads.add(0,optRoad);
					else 
						arrRoads.add(optRoad);
					return arrRoads;
				}
			}			
	}
	//清除光路的父光路ID
	public boolean ClearSuperRoadID(String sOptRoadID)throws Exception
	{
		boolean b = true;
		// Clears the parent link so the road no longer appears among the super road's sub roads.
		String strSql="update opt_road set super_road_id='' where opt_road_id=?";
		Connection conn = null;
	    PreparedStatement ps = null;	
		
	    try
		{
	    	conn = this.getConnection();
    		ps = conn.prepareStatement(strSql);
    		ps.setString(1,sOptRoadID);
		  	int iResult=ps.executeUpdate();
		    Debug.println(strSql+":" +iResult);
       				
		} finally {
			this.cleanUp(conn, null, ps, null);
		}
	    
	
		return b;
				
	}
	
	
	
	
	/*
	  获取一般文字路由的信息
	*/
	OptPairRouteVo getRouteTextVo(String sOldID )
	{
		// Wraps the text ID in a 1023 VO and delegates.
		return getRouteTextVo(new OptPairRouteVo(1023,sOldID));
	}
	OptPairRouteVo getRouteTextVo(OptPairRouteVo optItem )
	{
		Connection conn=null;
		PreparedStatement ps=null;		
		ResultSet rs=null;	
		String sOldCableID=optItem.getSEptID();
		try
		{
			 //查询文字路由及其起止机房
	  	   	 String strSql="select a.text_id, "+
                           "        a.text_content, "+
                           "      ra.china_name a_room, "+
                           "       ra.room_id a_room_id, "+
                           "       rz.china_name z_room, "+
                      	  "        rz.room_id z_room_id "+
                          "   from trs_text_route a, spc_room ra, spc_room rz "+
                          "   where a.text_id = ? "+
                          "   and a.begin_room_id = ra.room_id(+)"+
                         "   and a.end_room_id = rz.room_id(+)  "+
                         "   and nvl(a.delete_state, '0') = '0' ";

						
				// The (+) marks make both room joins outer, so a text route with missing rooms
				// still returns a row with null room fields. If several rows matched, the last
				// one's values remain.
				conn=this.getConnection();
				ps = conn.prepareStatement(strSql);
				ps.setString(1,sOldCableID);
				rs=ps.executeQuery();
				
				while  (rs.next())
				{
					optItem.setSEptName(rs.getString("text_content"));
                    optItem.setSEptNo(rs.getString("text_content"));
                    optItem.setSARoomID(rs.getString("a_room_id"));
                    optItem.setSARoomName(rs.getString("a_room"));
                    optItem.setSZRoomID(rs.getString("z_room_id"));
                    optItem.setSZRoomName(rs.getString("z_room"));

				}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally 
		{
				this.cleanUp(conn, null, ps, rs);
		}
		return optItem;	
	}
	public OptPairRouteVo getLogicPairInfo(OptPairRouteVo curOptVO,boolean bQueryFlag1,boolean bQueryFlag2)
	throws Exception{
		String sPairID=curOptVO.getSEptID();
		// Fetches the pair through LogicPairDaoFactory with both flags passed through, stores the
		// pair VO, and copies its description into the entry number and its state ID as a string.
		OptLogicOptPairVO logicPairVO=LogicPairDaoFactory.getDao().getOptLogicPairByPairId(sPairID,bQueryFlag1,bQueryFlag2);
		curOptVO.setLogicPairVo(logicPairVO);
		curOptVO.setSEptNo(logicPairVO.getPairNoDesc());
		curOptVO.setSOprStateID(String.valueOf(logicPairVO.getOprStateId()));
		return curOptVO;
	}
	public String getLanSpecialityByAZEqp(int aEqpType,String aEqpId,int zEqpType,String zEqpId)
	throws Exception{
		String sALANRegionID="";
		String sZLANRegionID="";
		// Both ends must resolve to a local-network region, or an exception says which end failed.
		// The same region returns that region's desc_id from pub_restriction, where a missing
		// desc_id throws; different regions return "5902".
		sALANRegionID=getLANRegionID(getRegionID(aEqpType,aEqpId));
		sZLANRegionID=getLANRegionID(getRegionID(zEqpType,zEqpId));
		String sProblem="";
		if(sALANRegionID==null|| sALANRegionID.equals("") 
		|| sALANRegionID.equals("null") )
			sProblem="未找到起始设施对应的本地网";
		if(sZLANRegionID==null|| sZLANRegionID.equals("") 
		|| sZLANRegionID.equals("null") )
			sProblem=sProblem+"未找到终止设施对应的本地网";
		if(!sProblem.equals("") )
			throw new Exception(sProblem);
		//如果在同一本地网,则跨网类型=本地网
		if(sALANRegionID.equals(sZLANRegionID)) {
			String sSpeciality_type=getDescIDByLANRegionID(sALANRegionID);
			if(sSpeciality_type==null||sSpeciality_type.equals("")||sSpeciality_type.equals("null")){
				throw new Exception("约束表中未找到"+sALANRegionID+"对应的desc_id");
			}
			else
			return sSpeciality_type;
		}else return "5902"; //跨网
	}
	
	String getDescIDByLANRegionID(String sLANRegionID) throws Exception {
		// Looks up desc_id for the LAN_REGION keyword; "" when no live row matches.
		String sql ="select desc_id lanSpeciality from pub_restriction z where "+
					"z.keyword='LAN_REGION' and " +
					"z.delete_state='0' and "+
					"z.keyword_desc=?";
		Connection connect = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String sDescID="";
		try {
			connect = getConnection();
			stmt = connect.prepareStatement(sql);
			stmt.setString(1, sLANRegionID);
			rs = stmt.executeQuery();
			Debug.println(sql);
			if (rs.next()) {
				sDescID =rs.getString("lanSpeciality");
			}
		} finally {
			cleanUp(connect, null, stmt, rs);
		}
		Debug.println("desc_id为"+sDescID);
		return sDescID;
	}
	
	public String getRegionID(int EptTypeID,String EptID) throws Exception{
		String sRegionID="";
		String sql = "";
		Debug.println("查找"+EptID+"所在区域");
		// Type 0 means the type is taken from characters 4–7 of the ID. Only 302, 205, 704 and 703
		// are supported; anything else throws, and so does a missing row.
		if (EptID==null||EptID.equals("")||EptID.equals("null"))return "";
		//类型为0时，从ID的第5到8位取资源类型
		if(EptTypeID==0){
			EptTypeID=Integer.parseInt(EptID.substring(4,8));
		}

		if (EptTypeID==302){
			sql = "select region_id from rme_rack where rack_id=? and delete_state='0'";
		}
		else
		if (EptTypeID==205){
			sql ="select b.region_id from spc_room a ,spc_station b where a.station_id=b.station_id and room_id=? and a.delete_state='0' and b.delete_state='0'";
		}
		else
		if (EptTypeID==704){
			sql ="select region_id from opt_jnt_box where jnt_box_id=? and delete_state='0'";
		}
		else
		if (EptTypeID==703){
			sql ="select region_id from opt_connect_box where cnt_box_id=? and delete_state='0'";
		}
		else
		throw new Exception("getRegionID不支持此类资源"+String.valueOf(EptTypeID));

		Connection connect = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			connect = getConnection();
			stmt = connect.prepareStatement(sql);
			stmt.setString(1, EptID);
			rs = stmt.executeQuery();
			Debug.println(sql);
			if (!rs.next()) {
				throw new Exception("数据库中未找到资源记录"+EptID);
			}
			sRegionID = rs.getString("region_id");
		} finally {
			cleanUp(connect, null, stmt, rs);
		}
		Debug.println("所在区域为"+sRegionID);
		return sRegionID;
	}
	public String getLANRegionID(String sRegionID) {
		Debug.println("查找"+sRegionID+"所在本地网");
		if (sRegionID==null||sRegionID.equals("")||sRegionID.equals("null"))return "";
		Connection connect = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String sql = null;
		String sLANRegionID="";
		try {
			// Walks up the region tree from the given region through super_region_id and returns
			// the first row at grade 2000004, which may be the start region itself. Returns ""
			// when there is none or on error.
			sql = "select a.region_id from spc_region a where a.grade_id = 2000004 "+
						"start with a.region_id = ? "+
						"connect by prior a.super_region_id = a.region_id ";
			connect = getConnection();
			stmt = connect.prepareStatement(sql);
			stmt.setString(1, sRegionID);
			rs = stmt.executeQuery();
			Debug.println(sql);
			if (rs.next()) {
				sLANRegionID = rs.getString("region_id");

			}else{
				Debug.println("未找到"+sRegionID+"对应的本地网");
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			cleanUp(connect, null, stmt, rs);
		}
		Debug.println("所在本地网为"+sLANRegionID);
		return sLANRegionID;
	}
	public int UpdateBatchOptRoadRouteText() {
		Connection connect = null;
		PreparedStatement stat = null;
		ResultSet rs = null;
		String sql = "";
		OptRoadRouteDao optRoadRouteDao = new OptRoadRouteDao();

		int batch = 0;
		try {
			// Processes each pending BAT_RES_UPDATE row (state '0'): finds the road's best state,
			// builds its route text through OptRoadRouteDao, writes it to both text columns, and
			// marks the row '1'.
			sql = "select a.opt_road_id from BAT_RES_UPDATE a where a.OPT_ROAD_STATE ='0'";

			connect = getConnection();
			stat = connect.prepareStatement(sql);
			rs = stat.executeQuery();
			Debug.println(sql);

			while (rs.next()) {
				String sRoadId = rs.getString("opt_road_id");
				String sRoadOprStateId = getRoadOprStateEx(sRoadId);
				Debug.println("sRoadId:=" + sRoadId + "  OprState:=" +
							  sRoadOprStateId);
				String routeText = optRoadRouteDao.GetOptRoadRouteText(sRoadId,
						sRoadOprStateId, "", "");
				// Stops at the first failed text write and returns how many roads were finished; a
				// failed mark does not stop the loop.
				if (!updateRouteText(sRoadId, routeText, routeText))
					return batch;
				updateOptRoadState(sRoadId);
				batch++;
			}

		}

		catch (Exception e) {
			e.printStackTrace();
			return batch;
		} finally {
			cleanUp(connect, null, stat, rs);
		}
		return batch;
	}
	private boolean updateRouteText(String sRoadID, String routeText,
									String routeTextCur) {
		// The same text goes to route_text and route_text_cur, since the batch caller passes it
		// twice.
		String sql = "update opt_road set route_text=? , route_text_cur=? where opt_road_id=?";
		Connection connect = null;
		PreparedStatement stmt = null;

		try {
			connect = getConnection();
			stmt = connect.prepareStatement(sql);
			stmt.setString(1, routeText);
			stmt.setString(2, routeTextCur);
			stmt.setString(3, sRoadID);
			stmt.executeUpdate();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			cleanUp(connect, null, stmt, null);
		}
	}
	public boolean updateOptRoadState(String sRoadID) {
		// Marks the batch row done so later batch runs skip the road.
		String sql = "update BAT_RES_UPDATE set OPT_ROAD_STATE='1' where opt_road_id=?";
		Connection connect = null;
		PreparedStatement stmt = null;

		try {
			connect = getConnection();
			stmt = connect.prepareStatement(sql);
			stmt.setString(1, sRoadID);
			stmt.executeUpdate();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			cleanUp(connect, null, stmt, null);
		}
	}
	public int CommitPreAdjustRoad(String sRoadID) throws Exception{
		//取出本主/辅路的所有关联主辅路，
		ArrayList roadlist=getRelationRoads(sRoadID,true);
		for(int i=0;i<roadlist.size();i++) {
			OptPairRouteVo curRoadVO = (OptPairRouteVo)roadlist.get(i);
			boolean bCurMainRoad=curRoadVO.isBMainRoad();
			String sCurRoadID=curRoadVO.getSEptID();
			//根据路径提交各自调整
			CommitPreAdjustRoad(sCurRoadID,bCurMainRoad);
		}
		return roadlist.size();
	}
	public String[] RollBackPreAdjustRoad(String sRoadID) throws Exception{
		//取出本主/辅路的所有关联主辅路，
		String[] retStringArray=null;
		// The main road comes last (bFirst false), so sub roads are deleted with their jumps
		// before the main road is rolled back and re-jumped. The main road's jump result is
		// returned.
		ArrayList roadlist=getRelationRoads(sRoadID,false);
		//主路还原调整，删除辅路
		for(int i=0;i<roadlist.size();i++) {
			OptPairRouteVo curRoadVO = (OptPairRouteVo)roadlist.get(i);
			boolean bCurMainRoad=curRoadVO.isBMainRoad();
			String sCurRoadID=curRoadVO.getSEptID();
			if(bCurMainRoad)
				retStringArray=RollBackPreAdjustRoad(sCurRoadID,true);
			else
				DeleteRoad(sCurRoadID,true);

		}
		return retStringArray;
	}
	
	OptPairRouteVo getParentByMicRes(OptPairRouteVo curOptVO) {
		// 317 is read at queryFlag 0, 702 through its cable section, and other codes except 731
		// and 1023 as ports; a failed port lookup returns null.
		int iCurEptTypeID=curOptVO.getIEptTypeID();
		if(iCurEptTypeID==317)
		  return getParentByTerm(curOptVO,0);
		else  if(iCurEptTypeID==702)
		  return getParentByOptPair(curOptVO);
		  else if(iCurEptTypeID==731||iCurEptTypeID==1023)
			  	{
				curOptVO.setSParentID(curOptVO.getSEptID());
				curOptVO.setIParentTypeID(iCurEptTypeID);
				return curOptVO;
				} //无需获取父母，直接作为自己的父母就好了
		else return getParentByPort(curOptVO);
	}


	
	String getOptRoadID() throws Exception{
		Connection connect = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String sql = "";
		String newRoadID = null;
		try {

			// New IDs are "00011008" followed by the sequence value padded to 16 digits, so
			// characters 4–7 read 1008.
			sql ="select '00011008'||lpad(seq_opt_road_id.nextval, 16, '0') seq from dual";

			connect = getConnection();
			stmt = connect.prepareStatement(sql);
			rs = stmt.executeQuery();

			while (rs.next()) {
				newRoadID = rs.getString("seq");
			}
			stmt.close();
			rs.close();


		} finally {
			cleanUp(connect, null, stmt, rs);
		}
		return newRoadID;
	}

	String CreateOptRoad(String sOptRoadID,String sOptRoadNO,String sOptRoadName,int iOptPairNum, int iModifyOP)
	throws Exception{

		Connection connect = null;
		PreparedStatement stmt = null;
		String sql = "";
		String existingRoadID = null;

		try {
			// Inserts with road type 0, state 170003 and delete_state '0'. The returned value is
			// always null.
			sql = "insert into opt_road("+
			"opt_road_type,opr_state_id,delete_state,opt_road_id,opt_road_no,opt_road_name,opt_pair_num,modify_op"+
			")values("+
			"0,'170003','0',?,?,?,?,?"+
			")";

			connect = getConnection();
			stmt = connect.prepareStatement(sql);
			stmt.setString(1, sOptRoadID);
			stmt.setString(2, sOptRoadNO);
			stmt.setString(3, sOptRoadName);
			stmt.setInt(4, iOptPairNum);
			stmt.setInt(5, iModifyOP);
			stmt.executeUpdate();
			stmt.close();

		} finally {
			cleanUp(connect, null, stmt, null);
		}
		return existingRoadID;
	}
	String UpdateRoadPortInfo(String sOptRoadID,String sAPortID,String sAEqpID,String sZPortID,String sZEqpID)
	throws Exception{

		Connection connect = null;
		PreparedStatement stmt = null;
		String sql = "";
		String existingRoadID = null;
		OptRoadNamingDao optRoadNamingDao=new OptRoadNamingDao();

		try {

			// Parameters bind in the SQL's order (A port, Z port, A device, Z device), not in the
			// method's argument order. Always returns null.
			sql ="update opt_road set a_port_id=?,z_port_id=?,a_eqp_id=?,z_eqp_id=? where "+
				"opt_road_id=? and delete_state='0'";

			connect = getConnection();
			stmt = connect.prepareStatement(sql);
			stmt.setString(1, sAPortID);
			stmt.setString(2, sZPortID);
			stmt.setString(3, sAEqpID);
			stmt.setString(4, sZEqpID);
			stmt.setString(5, sOptRoadID);
			stmt.executeUpdate();
			stmt.close();

		} finally {
			cleanUp(connect, null, stmt, null);
		}
		return existingRoadID;
	}
	//根据已有资源查找已占用光路
	String GetRoadByMicRes(String sEquipID) throws Exception{

		Connection connect = null;
		PreparedStatement stmt = null;
		String sql="";
		ResultSet rs = null;
		String requeryRoadID=null;
		try {
			sql="select a.opt_road_id from opt_pair_router c, opt_pair_link b, opt_road a "+
			"where a.opt_road_id = b.opt_road_id and b.link_id = c.link_id "+
			"and c.ept_id ='"+sEquipID+" and a.delete_state = '0' "+
			"and b.delete_state = '0' and c.delete_state='0'";
			// Finds roads whose live route holds the ID directly, or holds it as a logic pair with
			// at least one live route node; the ID binds to both halves. With several rows the
			// last one read wins, and null means none.
			sql=
			"select a.opt_road_id, a.opt_road_no, a.opt_road_name from opt_pair_router c, opt_pair_link b, opt_road a "+
			"where a.opt_road_id = b.opt_road_id and b.link_id = c.link_id "+
			"and c.ept_id=? and a.delete_state = '0' "+
			"and b.delete_state = '0' and c.delete_state = '0' "+
			"union all "+
			"select a.opt_road_id, a.opt_road_no, a.opt_road_name from opt_logic_pair_route e, opt_logic_opt_pair d, opt_pair_router c, opt_pair_link b, opt_road a "+
			"where a.opt_road_id = b.opt_road_id and b.link_id = c.link_id "+
			"and c.ept_id =? and c.ept_id = d.pair_id and e.pair_id = d.pair_id "+
			"and a.delete_state = '0' and b.delete_state = '0' "+
			"and c.delete_state = '0' and d.delete_state = '0' and e.delete_state = '0'";


			connect = getConnection();
			stmt = connect.prepareStatement(sql);
			stmt.setString(1, sEquipID);
			stmt.setString(2, sEquipID);
			Debug.println(sql);
			rs = stmt.executeQuery();


			while (rs.next()) {
				requeryRoadID = rs.getString("opt_road_id");
			}
			stmt.close();
			rs.close();


		} finally {
			cleanUp(connect, null, stmt, rs);
		}
		return requeryRoadID;
	}


	public String[] CreateOptRoadByPortVsPort(String sAPortID,String sZPortID,ArrayList errorList, int iModifyOP) throws Exception{
		// Asks QueryResRouteDao for candidate routes between the two ports; a count of 0 or less
		// returns {"",""}.
		QueryResRouteDao queryRouteDAO=new QueryResRouteDao();
		ArrayList routeList=new ArrayList();
		//取到多条路由
		int iRouteNum=queryRouteDAO.QueryRoutePortVsPort(sAPortID, sZPortID,routeList,errorList);
		String[] ret={"",""};
		if(iRouteNum<=0) return ret;
		//显示找到的路由
		String sTmp="";
		for(int i=0;i<routeList.size();i++){
			ArrayList route_i=(ArrayList)routeList.get(i);
			sTmp += "\r\n route "+i;
			for(int j=0;j<route_i.size();j++){
				ResObjectModel ro=(ResObjectModel)route_i.get(j);
				sTmp += " "+ro.GetObjectId();
			}
		}
		Debug.println(sTmp);
		//检验每段资源是否已经被占用，及找到光路后应该删除该条路由


			for(int i=0;i<iRouteNum;i++){
				// A route containing any resource already on a road is removed, and i--
				// re-examines the same index because the next route has shifted into it. For
				// example, removing route 0 of three leaves the old route 1 at index 0.
				ArrayList route_i=(ArrayList)routeList.get(i);
				for(int j=0;j<route_i.size();j++){
					ResObjectModel ro=(ResObjectModel)route_i.get(j);
					String sOptRoadID=GetRoadByMicRes(ro.GetObjectId());
					if(sOptRoadID!=null&&!sOptRoadID.equals("null")&&!sOptRoadID.equals("")){
						//已经被占用，不能采用本条路由建光路
						Debug.println("资源"+ro.GetObjectId()+"已经被光路"+sOptRoadID+"占用");
						//从routeList中删除本条路由
						routeList.remove(i);
						iRouteNum--;
						//后一条路由移到当前位置，需重新检验
						i--;
						break;
					}
				}
			}

			// If every route was removed, a message goes to errorList and null is returned.
			if(iRouteNum==0) {
				//没有可用路由
				errorList.add("找到了路由,但部分路由资源已经被占用"+sTmp);
				return null;
			}

		//检验多条路由的有效性：相同节点数、相同序号的节点类型相同
		//检验节点数目
		int iNodeCount=0;	//第一条路由的节点数
		// Node-count and type mismatches are only recorded in errorList; building the road
		// continues regardless.
		for(int i=0;i<iRouteNum;i++){
			ArrayList nodelist=(ArrayList)routeList.get(i);
			if(i==0){
				iNodeCount=nodelist.size();
			}else{
				if(iNodeCount!=nodelist.size()){
					errorList.add("得到的两条路由对应的节点数量不符"+sTmp);
					break;
				}
			}
		}
		//检验每序号上的节点是否为相同类型
		for(int j=0;j<iNodeCount;j++){
			int iNodeTypeID=0;
			for(int i=0;i<iRouteNum;i++){
				ResObjectModel ro=(ResObjectModel)((ArrayList)routeList.get(i)).get(j);
				if(i==0){	//取第一路由的类型为日后比较的基础数据
					iNodeTypeID=ro.GetTypeId();
					continue;
				}
				if(ro.GetTypeId()!=iNodeTypeID) {
					errorList.add("得到的路由对应的节点类型不符"+sTmp);
					break;
				}

			}
		}


		//组织光路vo1
		int i=0;
		// Entries are interleaved by position: routes a1,a2 and b1,b2 give a1,b1,a2,b2 with
		// sequences 1,1,2,2. SaveOptRoadRouteToDB's round-robin then deals a1 and a2 to link 1 and
		// b1 and b2 to link 2.
		ArrayList al1=new ArrayList();
		for(int j=0;j<iNodeCount;j++){
			for(i=0;i<iRouteNum;i++){
				ResObjectModel ro=(ResObjectModel)((ArrayList)routeList.get(i)).get(j);
				OptPairRouteVo vo1=new OptPairRouteVo(ro.GetTypeId(),ro.GetObjectId());
				vo1.setISequence(j+1);
				al1.add(vo1);
				}
			}
			//本次存盘的光路ID
			String sRoadID=getOptRoadID();
			Debug.println("光路ID:"+sRoadID);
			//本次存盘的光路编号，同时用作光路名
			OptRoadNamingDao nameDAO=new OptRoadNamingDao();
			String sRoadNO=nameDAO.getOptStandNoGX("0",null);
			Debug.println("光路NO:"+sRoadNO);
			//存盘，然后写路由
			CreateOptRoad(sRoadID,sRoadNO,sRoadNO,iRouteNum,iModifyOP);
			ret[0]=sRoadID;
			ret[1]=sRoadNO;
			OptPairRouteVo[] ar1 = (OptPairRouteVo[]) al1.toArray(new OptPairRouteVo[0]);
			//写光路路由
			SaveOptRoadRouteToDB(sRoadID,iRouteNum,"170003","170003",ar1);
			//写光路中的端口信息
			OptPairRouteVo mapVO = null;
			OptPairRouteVo mapVO1 = null;
			mapVO=ar1[0];
			mapVO1=ar1[ar1.length-1];
			// The first and last entries give the A and Z ports. Their parent IDs were filled
			// during the save, which updates these same VO objects.
			UpdateRoadPortInfo(sRoadID,mapVO.getSEptID(),mapVO.getSParentID(),mapVO1.getSEptID(),mapVO1.getSParentID());
			return ret;
	}



	void ReverseRoute(OptLogicPairRouteVO[] routeVOs){
		int i;
		// Reverses in place by swapping from both ends, so the middle element of an odd-length
		// array stays put; [a,b,c] becomes [c,b,a].
		int iRouteLength=routeVOs.length;
		for(i=0;i<iRouteLength/2;i++) {
			OptLogicPairRouteVO tempVO=routeVOs[iRouteLength-1-i];
			routeVOs[iRouteLength-1-i]=routeVOs[i];
			routeVOs[i]=tempVO;
		}
	}
	public String GetOptRoadRouteText(String _strOptRoadID)
	throws Exception{
		// Uses the road's best state from getRoadOprStateEx with empty user and remember strings;
		// the text itself comes from OptRoadRouteDao.
		String strOprStateID=getRoadOprStateEx(_strOptRoadID);
		String strRevSRUser="";
		String strRemember="";

		PubFunction.getfunctionAction("100810");

		String strRouteText;
		OptRoadRouteTextDao routeTextDao=new OptRoadRouteTextDao();
		OptRoadRouteDao optRoadRouteDao = new OptRoadRouteDao();
		strRouteText=optRoadRouteDao.GetOptRoadRouteText(_strOptRoadID,strOprStateID, strRevSRUser, strRemember);
		return strRouteText;
	}
	public static void main(String[] args) {
		OptRoadDaoOracle optRoadDaoOracle = new OptRoadDaoOracle();
	}

    
}
