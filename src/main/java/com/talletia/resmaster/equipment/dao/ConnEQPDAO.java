/*
 * Declares the connected-equipment lookups: equipment graph data for an id, the devices connected
 * under an id, a resource type's property-to-column field descriptions, and that type's database
 * name.
 */
package com.talletia.resmaster.equipment.dao;

import com.talletia.resmaster.equipment.model.ConnEQPModel;
import com.talletia.resmaster.equipment.model.EQPGraphModel;
import com.talletia.resmaster.equipment.model.FieldModel;
import com.talletia.resmaster.helpers.DAOSysException;

/**
 * Title:        ''连接设备查询'‘交互模块
 * Description: 提供设备连接查询请求处理
 */
public interface ConnEQPDAO {

	public EQPGraphModel[] getEQPGraph(String portId) throws DAOSysException;

	public ConnEQPModel[] getConnEQPs(String deviceID) throws DAOSysException;
	
	public FieldModel[] getFields(String resTypeCode) throws DAOSysException;
	
	public String getDBName(String resTypeCode) throws DAOSysException;
}
