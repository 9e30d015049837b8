package com.talletia.resmaster.Power.dao;

import java.util.Collection;
import java.util.HashMap;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 *<p>Title: PowerDAO</p>  
 *<p>Description: 端子光纤拓扑查询DAO接口</p> 
 */
public interface PowerDAO {
    /**
     * 获取终端端子信息
     * @param sql
     * @param modelList
     * @throws DAOSysException
     */
    public void QueryHole(String sql, Collection modelList);
        
    
    /**
     * 获取终端光纤信息
     * @param sql
     * @param modelList
     * @throws DAOSysException
     */
    public void QueryGate(String sql, Collection modelList);
        
        
    /**
     * 获取设备光纤信息
     * @param sql
     * @param modelList
     * @throws DAOSysException
     */
    public void QueryPoint(String sql, Collection modelList);
    

    /**
     * 查询端子对应段的HashMap
     * @param holeID
     * @param holeSectModelHashMap
     * @throws DAOSysException
     */
    public void QueryPipeSectByHole(String holeID, HashMap holeSectModelHashMap);
        
    
    /**
     * 查询StayPoint_ID对应的线位承载HashMap
     * @param gateID
     * @param gateSectModelHashMap
     * @throws DAOSysException
     */
    public void QuerySeatCarryByPoint(String gateID, HashMap gateSectModelHashMap);

    
    /**
     * 查询光纤对应的管道段HashMap
     * @param gateID
     * @param gateSectModelHashMap
     * @throws DAOSysException
     */
    public void QueryPipeSectByGate(String gateID, HashMap gateSectModelHashMap);
    
    
    /**
     * 查询Sect_id对应的端子HashMap
     * @param sectID
     * @param sectHoleClassifyBean
     * @param sectHoleModelHashMap
     * @throws DAOSysException
     */
    public void QueryPipeHole(String sectID, boolean sectHoleClassifyBean, HashMap sectHoleModelHashMap);
        
        
    /**
     * 查询line_seat_carry_id对应的线位HashMap
     * @param lineID
     * @param ofBeanModelHashMap
     * @throws DAOSysException
     */
    public void QueryLineSeat(String lineID, HashMap ofBeanModelHashMap);
    

    /**
     * 查询器件对应的管道段
     * @param mappingID  源器件ID
     * @param occupyID   目的器件ID（占用类型不确定）
     * @param occupyType 目的区间段(器件)类型
     * @param mEquipListHashMap 容器
     * @throws DAOSysException
     */
    public void QueryOccupy(String mappingID, String occupyID, int occupyType,HashMap mEquipListHashMap);
    
    /**
     * 查询账面资源的目的Map容器
     * @param mappingID 起点ID
     * @param occupyID 段ID
     * @param occupyType 段类型
     * @param mOccupyEquipListHashMap 容器
     * @throws DAOSysException
     */
    public void QuerySect(String mappingID, String occupyID, int occupyType,HashMap mOccupyEquipListHashMap);

    
    /**
     * 将查询结果转换成XML
     * @param sql
     * @param doc
     * @return
     * @throws DAOSysException
     */
    public Element GeneralQuery(String sql, Document doc);
    
    
    /**
     * Implementations throw DAOSysException on SQL failure although no method here declares it.
     * One implementation does declare it on a method whose declaration here does not, and that
     * compiles only if the exception is unchecked, so callers are never forced to catch it.
     * Methods that take a HashMap fill it in place and return nothing. The sql passed to QueryTest
     * must hold exactly one placeholder.
     */
    public void QueryTest(String sql);
}
