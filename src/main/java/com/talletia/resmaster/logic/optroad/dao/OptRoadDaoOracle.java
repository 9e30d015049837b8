package com.talletia.resmaster.logic.optroad.dao;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.logic.optroad.vo.OptPairRouteVo;
import com.talletia.resmaster.util.tracer.Debug;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;

/**
 * Jump results build up in the g_ fields across calls, and OptRoadRoutesDoJump resets them at its
 * start, so one instance should run one jump pass at a time.
 */
public class OptRoadDaoOracle extends AbstractDAOImpl implements OptRoadDao {

    /*
     * 局向处理后是否跳过下一条资源的标志
     */
    int g_iFlag = 0;
    /**
     * Gathers problem notes during a pass. Connect does not write here, but the jump loops and
     * SetLogicPairTerms append to it.
     */
    public String g_sErroInfo = "";
    /**
     * Stays "" unless a pass finds an incomplete route or jump, and then it is set to "0".
     */
    public String g_sRouteConnFlag = "";
    public String g_sAddJumpInfo = "";
    
    /**
     * 通过光路ID取得光路运行状态
     */
    public String  getRoadOprState(String optRoadId) {
        // Stays "" when no row matches or the query fails, so callers cannot tell a missing road
        // from an error.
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
        // Slots are new jump info, problems, and the route flag. Unsupported type IDs or a failed
        // route load return all three empty.
        String[] stuDoJump = {"","",""};
        ArrayList alData = null;
        
        // Cleared first because the loops below only append to these fields.
        g_sErroInfo = "";
        g_sAddJumpInfo = "";
        g_sRouteConnFlag = "";
        
        // 1008 gives one route list per link. 706 gives a single route list wrapped in an outer
        // list, so both feed the same loop.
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
            // Only "JustDoJump" selects DoRouteJump. Any other value, including null, runs
            // CheckRouteJumpInfo, which can also insert jumps through Connect.
            if (justDoJumpFlag != null && justDoJumpFlag.equals("JustDoJump")) {
                DoRouteJump(alSubData);
            }
            else {
                CheckRouteJumpInfo(alSubData);
            }  
        }
        
        // The heading is added only when at least one problem was recorded, so a clean pass
        // returns "" in slot 1.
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
        // sRouteConnFlag must not be null. Any value other than "0", including "", leaves the
        // result to the AZ room check.
        boolean isRoadIntegrity = true;//光路是否完整的标志
        Debug.println(" sRouteConnFlag:" + sRouteConnFlag);
        // 路由跟路由性能状态为0时，性能状态为不完备，因此 isRoadIntegrity = false
        if(sRouteConnFlag.equals("0")){
            isRoadIntegrity = false;
        }
        // 路由跟路由性能状态不为0时，完整性取决于AZ端机房检查结果
        else{
            isRoadIntegrity = CheckRoadByAZRoom(iOptRoadtype, optRoadId,oprStateId);      
        }
        
        // 更新完整性
        updateRouteIntegrity(iOptRoadtype, optRoadId,isRoadIntegrity);
          
      // Returns true whatever integrity was computed.
      return true;
    } 
    

    
    /**
     *  跳接过程中进行的数据检查工作
     */   
    private boolean CheckRouteJumpInfo(ArrayList alRoutes) {
        //临时变量
        OptPairRouteVo  sTmpRouteVo = null;
        // sTmpRouteVo holds the pending endpoint still waiting for a partner. null means nothing
        // is pending.
        int iTmpEptTypeID2 = 0;
        String sTmpEptID2 = null;
  
        for (int i=0; i<alRoutes.size(); i++) {
            OptPairRouteVo  routeVo = (OptPairRouteVo) alRoutes.get(i);
            int iEptTypeID = routeVo.getIEptTypeID();
            String sEptID = routeVo.getSEptID();
            OptPairRouteVo  nextRouteVo = null;
            if (i < alRoutes.size() - 1) {
                nextRouteVo = (OptPairRouteVo) alRoutes.get(i + 1);
            }                                

            // An entry is skipped when the next entry or the pending entry has the same ID, so
            // each repeated resource is paired only once. The next entry's ID must not be null.
            if((nextRouteVo != null && nextRouteVo.getSEptID().equals(sEptID)) 
            || (sTmpRouteVo != null && sTmpRouteVo.getSEptID().equals(sEptID))
            ){
                //如果前后出现连续相同资源，跳过
                continue;
            }    
            if(iEptTypeID == 317){
                /*如果是PDF*/
                if (sTmpRouteVo != null) {
                    iTmpEptTypeID2 = sTmpRouteVo.getIEptTypeID();
                    sTmpEptID2 = sTmpRouteVo.getSEptID();
                    // Taken together, this lets any previous type pair except 702, 731 and 1023. A
                    // pending 702 or 1023 falls through, and this terminal becomes pending.
                    if(iTmpEptTypeID2 == 317 
                       || (iTmpEptTypeID2 != 317 && iTmpEptTypeID2 != 702 && iTmpEptTypeID2 != 731 && iTmpEptTypeID2 != 1023)){
                        // IsConnect counts existing rme_optic_line rows in either direction, so a
                        // jump is inserted only when none exists. A failed count also returns 0.
                        if(IsConnect(sEptID,sTmpEptID2,2)<=0){
                            Connect(String.valueOf(iEptTypeID),sEptID,String.valueOf(iTmpEptTypeID2),sTmpEptID2,2);
                        }
                        // Clearing the pending entry keeps this terminal from pairing again with
                        // the next resource.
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
                    // The extra increment drops the entry after the 局向 from this pass.
                    i++;
                }
            }
            else{
            /*其他资源*/
            	sTmpRouteVo = routeVo;
            }
        }
        return true;
    } 
    
    /**
     *  进行跳接工作
     */      
    private boolean DoRouteJump(ArrayList alOneLinkRoutes) {
        //临时变量
        OptPairRouteVo  sTmpRouteVo = null;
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
            	OptPairRouteVo  aParentVo = getParentByTerm(sEptID,2);// 查询ＭＤＦ父ＩＤ
            	/*如果是PDF*/
                if (sTmpRouteVo != null) {
                	iTmpEptTypeID2 = sTmpRouteVo.getIEptTypeID();
                    sTmpEptID2 = sTmpRouteVo.getSEptID();               
                    if(iTmpEptTypeID2 == 317 || ISPort(iTmpEptTypeID2)){
                        OptPairRouteVo  bParentVo = null;
                        if(iTmpEptTypeID2 == 317){
                            bParentVo = getParentByTerm(sTmpEptID2,2);
                        }else{
                            bParentVo = getParentByPort(iTmpEptTypeID2,sTmpEptID2);
                        }
                        // && binds tighter than ||, so a match on either a non-empty parent ID or
                        // a non-empty room ID is enough. Unlike CheckRouteJumpInfo, no IsConnect
                        // count comes before this insert.
                        if(!bParentVo.getSParentID().equals("") && bParentVo.getSParentID().equals(aParentVo.getSParentID())
                           || !bParentVo.getSRoomID().equals("") && bParentVo.getSRoomID().equals(aParentVo.getSRoomID())){	
                            Connect(String.valueOf(iEptTypeID),sEptID,String.valueOf(iTmpEptTypeID2),sTmpEptID2,2);
                            sTmpRouteVo = null;
                        	continue;
                        }
                        sTmpEptNo = bParentVo.getSEptNo();                
                        // In this branch a non-port previous type can only be 317, so only a
                        // PDF-to-PDF mismatch marks the route as incomplete. A port-to-PDF
                        // mismatch is only logged.
                        if(!ISPort(iTmpEptTypeID2)){
                            //路由或跳接不完整
                            g_sRouteConnFlag = "0";
                        }
                        g_sErroInfo += "\r\n" + sTmpEptNo + "与之后的端子" + aParentVo.getSEptNo() + "为跨设备且不在同一机房";
                    
                        // The pending entry becomes the parent vo, not routeVo, so later ID and
                        // type checks use the parent's values.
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
                	OptPairRouteVo  aVo = getParentByPort(routeVo);// 查询端口详细信息
                    if(!bParentVo.getSParentID().equals("") && bParentVo.getSParentID().equals(aVo.getSParentID())
        		       || !bParentVo.getSRoomID().equals("") && bParentVo.getSRoomID().equals(aVo.getSRoomID())
        			){
                    	Connect("317",sTmpRouteVo.getSEptID(),String.valueOf(iEptTypeID),sEptID,2);
                    	sTmpRouteVo = null;
                    }else{
                    	sTmpEptNo = aVo.getSEptNo();                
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
            	// Ports land here when nothing is pending or the pending type is neither 317 nor
            	// 731.
            	sTmpRouteVo = routeVo;/*只要无前信息，记录路由指针  */
            }
        }
        return true;
    }     
    
    /**
     * 根据ID取得对应用路由
     * @param sOptRoad 光路ID
     * @return 光路对应路由
     */
    
    public ArrayList GetOptRoadRoutes(String sOptRoad, String oprStateId) {
        // Loads routes without the extra parent, port or 局向 details.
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
            // Ordering by link_id and then sequence keeps each link's rows together, which the
            // grouping loop below relies on.
            sTmpSql = "select a.link_id,a.opt_road_id, b.sequence, b.ept_type_id, b.ept_id from opt_pair_link a, opt_pair_router b " +
                      " where a.link_id = b.link_id ";
            // A null or empty oprStateId drops the state filter, and the road ID then binds to
            // parameter 1 instead of 2.
            boolean hasOprState = oprStateId != null && !oprStateId.equals("");
            if(hasOprState){
                sTmpSql += " and a.opr_state_id = ?";
            }
            // nvl makes a null delete_state count as not deleted.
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
                  
            	// A change of link_id closes the previous group. For example, links L1, L1, L2
            	// give [[r1, r2], [r3]].
            	if(!sLinkID.equals(sTmpLinkID)){// 新一次线路路由
                	if(sTmpLinkID != null){
                		alResult.add(alRoutes);// 加前一线路对应路由
                	}
                	alRoutes = new ArrayList();
                }
            	alRoutes.add(routeVo);// 累加一次线路路由
            	sTmpLinkID = sLinkID;// 记住前一次线路
            }
            // alRoutes is never null, so zero rows still give one empty inner list: [[]].
            if(alRoutes != null)
            	alResult.add(alRoutes);//　加最后一线路对应路由
            rs.close();
        }
        catch (Exception e) {
            e.printStackTrace();
            // Any failure returns null instead of a partial list. OptRoadRoutesDoJump treats that
            // as nothing to process.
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
            sTmpSql = "select a.link_id,a.opt_road_id, b.sequence, b.ept_type_id, b.ept_id from opt_pair_link a, opt_pair_router b " +
            " where a.link_id = b.link_id ";
            boolean hasOprState = oprStateId != null && !oprStateId.equals("");
		    if(hasOprState){
		        sTmpSql += " and a.opr_state_id = ?";
		    }
		    // Ordered by sequence first, so entries from different links interleave in one flat
		    // list. Exceptions reach the caller.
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
        // count(b.ept_id) skips rows whose ept_id is null, so the count can be lower than the row
        // count of the list query.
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
        // The result is never null. A null route load gives an empty outer list.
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
      	// Binding sId1, sId2, sId1, sId2 matches a pair stored in either orientation.
      	String sSql1 = 
      		" select Count(*) SUMCON from opt_conjunction a where a.delete_state='0' and ((a.resa_id=? " 
      		+ " and a.resb_id=? )or ( a.resb_id=? " 
      		+ " and a.resa_id=?)) " ;
      	String sSql2 = 
      		" select Count(*) SUMCON from rme_optic_line a where a.delete_state='0' and ((a.a_id=? " 
      		+ " and a.z_id=? )or ( a.z_id=? " 
      		+ " and a.a_id=?)) " ;
      	String sSql = "";
      	// Any other iMode leaves the SQL empty. The prepare then fails, the error is caught, and
      	// the method returns 0.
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
        // The type IDs are put directly into the SQL text, so they must be numeric strings. Only
        // the resource IDs are bound.
        String sSql2="insert into rme_optic_line " +
                    "  (a_type_id, a_id, z_type_id, z_id) " +
                    " values " +
                    "  (" + sType1 + ", ?, " + sType2 + ", ?)";
        String sSql = "";
        // Any mode other than 2 leaves the SQL empty, so the insert fails and the method returns
        // false.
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
            // Recorded only after the insert succeeds, so slot 0 lists only rows that were
            // written.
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
     * Defaults the three trailing arguments to true, true and 0. DoRouteJump passes false, false
     * and 0 instead.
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
        String logicPairID = logicVo.getSEptID();
        // The returned array needs at least two entries: index 0 is the A terminal and index 1 is
        // the Z terminal.
        String[] terms = GetLogicPairTerms(logicPairID);
        String aTerm = terms[0];
        String zTerm = terms[1];
        
        // A literal "null" string is treated like a missing terminal ID.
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
    }

    
}
