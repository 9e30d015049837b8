/*
 * Declares the data-access operations for optical roads and their routes: reading a road's
 * operation state, jump and integrity updates on route pairs, pre-adjusting a road with matching
 * commit and rollback calls, saving, deleting and listing route resources, and batch commit or
 * rollback of new and historical roads. OptRoadDaoFactory returns an OptRoadDaoOracle as the
 * instance of this interface. Several methods return raw ArrayList or String[] results, so callers
 * cast the elements themselves.
 */
package com.talletia.resmaster.logic.optroad.dao;

import com.talletia.resmaster.logic.optroad.vo.OptPairRouteVo;
import com.talletia.resmaster.logic.optroad.vo.RouteSectVo;

import java.util.ArrayList;

public interface OptRoadDao
{
    /**
     * When a caller passes no state, OptRoadRouteTextDao reads it through getRoadOprStateEx rather
     * than through this method.
     */
    public abstract String getRoadOprState(String sRoadID)
    ;

    public abstract String[] OptRoadRoutesDoJump(
        int iJumpType, String sJumpID, String sOptPairId1, String sOptPairId2)
    ;

    public abstract boolean updateOptRoadRouteIntegerty(
        int iRoadType, String sRoadID, String sOptPairId1, String sOptPairId2)
    ;

    public abstract OptPairRouteVo getFirstEqp(OptPairRouteVo SprRoute,
        OptPairRouteVo NextRes)
        ;
    
    public abstract OptPairRouteVo getLastEqp(OptPairRouteVo SprRoute,
         OptPairRouteVo NextRes)
         ;
    
    /**
     * OptRoadRouteTextDao calls this with direction 1 on the end nodes of a logic route and reads
     * the parent type, parent ID and parent name from the result.
     */
    public abstract OptPairRouteVo getParentByTerm(String sEquipID,
    		int iDirection)
        ;
   
    /**
     * Setter half of the error-text pair; getErroInfo is the matching getter.
     */
    public abstract void setErroInfo(String sErroInfo);
    
    public abstract String getErroInfo();
    
    public abstract int CutJumpInfo(int iJumpType, String sJumpID, 
    		String sOprState) ;
    
    public abstract boolean updateRouteIntegrity(int iRoadType,
        String sRoadID, boolean bIsIntegrity)
        ;
    
    public abstract boolean CheckRoadByAZRoom(int iRoadType, 
    		String sARoomID, String sZRoomID)
        ;
   
    public abstract ArrayList GetOptRoadRouteSectVos(String sRoadID,
        String sOprState) throws Exception
        ;
    
    /**
     * OptRoadRouteTextDao calls this with type 205 and a room ID and uses only element 0 of the
     * returned array as the room text.
     */
    public abstract String[] getResNameNO(int iResType, String sResId) 
    ;
    
    public abstract String getRoadOprStateEx(String sRoadID)
    ;
    
    /**
     * Pairs with CommitPreAdjustRoad and RollBackPreAdjustRoad, each of which is declared twice:
     * once with bDeleteFlag and once without it.
     */
    public abstract int preAdjustRoad(String sRoadID, String sOprState) throws Exception
    ;
    
    public abstract String[] RollBackPreAdjustRoad(String sRoadID, boolean bDeleteFlag) throws Exception
    ;
    
    public abstract int CommitPreAdjustRoad(String sRoadID, boolean bDeleteFlag) throws Exception
    ;
    
    /**
     * Shorter overload. The other SaveOptRoadRouteToDB also takes sUpdateXY and
     * sCreateDataEffectFlag.
     */
    public abstract boolean SaveOptRoadRouteToDB(String sRoadID,int iParentOperType,String sDeletePrampte,String sRoadName,OptPairRouteVo[] optPairRoutes)throws Exception
    ;
    
    public abstract boolean SaveOptRoadRouteToDB(String sRoadID,int iParentOperType,String sDeletePrampte,String sRoadName,
            OptPairRouteVo[] optPairRoutes,String sUpdateXY,String sCreateDataEffectFlag)throws Exception
    ;
    
    public abstract int setExcludeResState(String sRoadID,String sResID,
        String sOprState, String sExcludeRoadID) throws Exception
        ;
    
    public abstract ArrayList getRelationRoads(String sResID) throws Exception
    ;
    
    public abstract int DeleteRoad(String sRoadID,boolean bPreAdjustFlag) throws Exception
    ;
    
    public abstract ArrayList GetOptRoadRouteResList(String sRoadID,String sOprState, boolean bPreAdjust) throws Exception
    ;
    
    public abstract String getLanSpecialityByAZEqp(int iEqpType1,String sEqpID1,int iEqpType2,String sEqpID2) throws Exception
    ;
    
    public abstract int UpdateBatchOptRoadRouteText()
    ;
    
    /**
     * Overload of CommitPreAdjustRoad that takes no delete flag.
     */
    public abstract int CommitPreAdjustRoad(String sRoadID) throws Exception
    ;
    
    /**
     * Overload of RollBackPreAdjustRoad that takes no delete flag.
     */
    public abstract String[] RollBackPreAdjustRoad(String sRoadID) throws Exception
    ;
    
	public abstract String[] CreateOptRoadByPortVsPort(String sPortAId,String sPortZId,ArrayList ppRoutes, int iRoadType)
	    throws Exception;
	
	public abstract RouteSectVo GetRouteSectInfoByLogicPair(String iLpId,int iTir) throws Exception
    ;
	
	//处理历史路由提交
	public abstract void processOldHisRoadCommit(ArrayList sRoadID) throws Exception
    ;
	
	//处理新路由提交
	public abstract void processNewRoadCommit(ArrayList sRoadID) throws Exception
    ;
	
	//处理历史路由回退
	public abstract String[] processOldHisRoadRollback(ArrayList sRoadID) throws Exception
    ;

	
	//处理新路由回退
	public abstract void processNewRoadRollback(ArrayList sRoadID) throws Exception
    ;
	
}
