package com.talletia.resmaster.spare.dao;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/******************************************************************************
 * 模块名称: 备件管理模块 
 * 该文件实现了对备件管理模块中所有对象的数据库CRUD操作接口
 ******************************************************************************/
public interface SpareDAO {
	/**
	 * 函数名称 : QueryOutDetail
	 * @param searchWhere   议单号
	 * @param detailCollection
	 */
	public void QueryOutDetail(String searchWhere ,Collection detailCollection );
	
	/**
	 * 函数名称 : QueryInDetail
	 * @param superSearchWhere
	 * @param detailCollection
	 */
	public void QueryInDetail(String superSearchWhere ,HashMap detailCollection);
	
	/**
	 * 函数名称 : getAllSpareInDealDetail
	 * @param dealDetailId
	 * @param spareCollection
	 */
	public void getAllSpareInDealDetail(String dealDetailId, Collection spareCollection);
	
	/**
	 * 函数名称 : getAllTankSlotWithSql
	 * 功能描述 : 在整个系统的范围内，查询出所有的机框/机槽
	 * 参数及返回值说明：
	 * @param sqlSentence 查询的SQL语句
	 * @param tankSlotMap 
	 */
	public void getAllTankSlotWithSql(String sqlSentence, Map tankSlotMap);
}
