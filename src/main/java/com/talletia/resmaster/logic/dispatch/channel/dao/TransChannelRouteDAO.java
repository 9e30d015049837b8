package com.talletia.resmaster.logic.dispatch.channel.dao;

import com.talletia.resmaster.logic.common.exceptions.TransAppException;
import com.talletia.resmaster.logic.common.exceptions.TransDBException;
import com.talletia.resmaster.logic.common.model.TransObject;

import java.util.Collection;

/**
 * Data access for channel routes: time slots, their parent ports or waves, the waves configured on
 * an element, and time slots split from one another. Callers get implementations from
 * TransChannelRouteDAOFactory, so the concrete class can change without touching callers.
 */
public interface TransChannelRouteDAO {
	/**
	 * 获得时隙的父端口或者波道
	 * @param tsID 时隙的ID
	 * @return 父端口或波道
	 * @throws TransAppException 应用错误
	 */
	public TransObject getTSParent(String tsID) throws TransAppException;
	/**
	 * 获取指定父端口或者波道下的所有时隙
	 * @param parentID 母设备或者net_management的ID
	 * @param parentNO 母设备
     * @param pairedType 时隙类型（2M、155M...)
     * @param parentType 端口或者波道
     * @return 时隙
     * @throws TransAppException 应用错误
     * */
    public Collection getTSData(String parentID, String parentNO, int pairedType, String parentType) throws TransAppException;
    /**
     * 获得NE下边的所有的时隙
     * @param neID  网元Id
     * @param startNo 端口级别 0-7
     * @param endNo 端口级别 0-7
     * @param pairedType 端口类型
     * @return 时隙
     * @throws TransAppException 应用错误
     */
    public Collection getPortsByNe(String neID, int startNo, int endNo, int pairedType,int isUni) throws TransAppException;
    /**
	 * 获得某个传输段上指定类型的时隙，并且是那些空的时隙
	 * @param segID 传输段的ID
	 * @param tsType 时隙类型
	 * @return 时隙
	 * @throws TransAppException 应用错误
	 */
	public Collection getTSDataBySeg(String segID, int tsType,String neID) throws TransAppException;
	/**
	 * 获得传输段两端的入库网元Id
	 * @param segID 传输段的ID
	 *@return 两段网元
	 * @throws TransAppException 应用错误
	 */
	public Collection getNeIDbySegID(String segID) throws TransAppException;
	/**
	 * 获取网元下的所有的已经配置的波道
	 * @param relatedNeID 相关的网元的Id，端口归属的网元或端口对端网元的ID
	 * @param ownerNeID  网元Id
     * @return 波道
     * @throws TransAppException 应用错误
     */
    public Collection getWaveData(String relatedNeID, String ownerNeID) throws TransAppException;
    /**
	 * 获得当前节点是否被拆分到其他通道
	 * @param curTsID 当前时隙的Id
	 * @return 所有可以使用使用的时隙列表
	 * @throws TransAppException 应用错误
     * @throws TransDBException 数据库错误
	 */
    public Collection GetSplitTS(String curTsID) throws TransDBException, TransAppException;
    /**
     * 获取被本ts拆分的其他ts  增加ts路由驻留查询时拆分的空闲ts
     * @param curTsID 当前时隙的Id
     * @throws TransDBException 数据库错误
     * @throws TransAppException 应用错误
     */
    public Collection GetSplitTSForTS(String curTsID) throws TransDBException, TransAppException;
    /**
	 * 获得当前节点是否被拆分到其他通道
	 * @param splitTsList 时隙的Id列表
	 * @return 是否
	 */
	public boolean IsTsUsed(Collection splitTsList);
}
