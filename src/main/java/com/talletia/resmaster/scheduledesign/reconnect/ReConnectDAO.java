/*
 * Declares the data operations for reconnecting routes: finding pairs in a section, the routes
 * through a pair or road, link models for pairs, roads and equipment, history records and
 * rollback, and bulk state, delete and field updates on resources. Many lookups come in overloads
 * that add a type, a filter flag or an array of IDs. ReConnectDAOFactory builds a new
 * ReConnectDAOOracle for each caller.
 */
package com.talletia.resmaster.scheduledesign.reconnect;

import com.talletia.resmaster.scheduledesign.model.PairLinkModel;
import com.talletia.resmaster.system.exceptions.AppException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

/**
 *@interface DAO    
 */
public interface ReConnectDAO {

    //查询某个段落内所有结束的对键
    public String[] findPairBySect(int resTypeId,String sectId);
    /**
     * Same search without the resource type argument.
     */
    public String[] findPairBySect(String sectId);
    //查询某个对键内所有经过的路由
    public List findRoutersFromPair(String pairId);
    /**
     * Overloads add an onlyPort flag, then a road type ID, or a name and a second flag.
     */
    public List findRoutersFromPair(String pairId,boolean onlyPort);
    public List findRoutersFromPair(String pairId,String roadTypeId,boolean onlyPort);
    public List findRoutersFromPair(String pairId,String Name,boolean onlyPort,boolean truefalse);
    //查询某个段落内所有结束的对键及其路由
    public PairLinkModel[] findLinkByPair(String pairIds[]);
    //查询某个对键的详细信息
    public PairLinkModel findLinkByOnePair(String pairid);
    public PairLinkModel findLinkByOnePair(int dptresTypeID,String resID);
  //同上,但不查连接次数
    public PairLinkModel findOnlyLinkByOnePair(int dptresTypeID,String resID);
  //根据段落ID 找到通过此段落的资源连接路由
    public PairLinkModel[] findLinkInRoad(String roadNo,String roadTypeId);

    /**
     * Takes one or many section IDs plus a caller-supplied pairInfo list and returns a boolean;
     * the Vector overload further down has a different signature entirely.
     */
    public boolean getLinkByRoad(int dptResTypeId ,String sectID[],String dptListID,ArrayList<String> pairInfo);
    public boolean getLinkByRoad(int dptResTypeId ,String sectID,String dptListID,ArrayList<String> pairInfo);


	/**
	 * Declared without public, yet interface methods are public anyway.
	 */
	void insertReConnHis(HashMap sendTo);
	
	//根据PortID取得该端口内的电话号码
	public String getTelNumInPort(int portResTypeID,String portNO);
	public boolean deleteNumberInPort(int portResTypeID,String portNO);
	public String getResOprState(String resTypeID, String resID);
	
	public String GetErrorInfo();
	public boolean RonnectPairRouter(int resTypeID, String pairRouter, String pairNO);
	
	//获对该线路上所有资源的优化单子类别
    public int GetOpt_Road_Type(String roadNo);
    //根据线路取得对应的线路组成资源
    public Vector getLinkByRoad(Vector vect,int restype_id);
    public String getDispatchDetailType(int dispatchType);
    //点名、电子运维、对键中间表数据、综资数据
    public boolean CheckScheduldesignCommit(int res_type_id,String seq_no);
    
    //查询需要提交数据的中间表
    public ArrayList GetForce();
    
    public void DelOptSeqRecord(String seq_no);
    
    //wireless 
    public boolean SetResState(int resTypeId ,String resIds[],String res_state );
    /**
     * Each of these resource updates has an array form for many IDs and a single-ID form.
     */
    public boolean SetResState(int resTypeId ,String resId,String res_state );
    
    public boolean DeleteRes(int resTypeId ,String resIds[]);
    public boolean DeleteRes(int resTypeId ,String resId);
    
    //field 为数据库字段名，不是前台的字段名
    public boolean SetResPropertyByField(int resTypeId ,String resIds[],String field,String fieldValue );
    public boolean SetResPropertyByField(int resTypeId ,String resId,String field,String fieldValue );
    


    PairLinkModel[] queryRouteByEqp(int dptResTypeID ,String eqpResIDs);
    String queryHisRouter(int dptResTypeID ,String pairResID);
    /**
     * These two, and getLinkIdByRes, declare AppException, so callers must catch it or pass it on.
     */
    public boolean OptRoadHisRoolback(boolean fromOrTo,String optSeqNO) throws AppException;
    String changeRouteByLinkId(String optSeqNO) throws AppException;

    //根据资源Type和ID查询关联的段落Type和ID, DMI中使用
    public String[] getLinkIdByRes(int resTypeId, String resId)
                                    throws AppException;
    public void ReConnectDAOOracleConnectRollback();
}
