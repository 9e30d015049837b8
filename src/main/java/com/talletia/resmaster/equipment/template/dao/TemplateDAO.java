/*
 * Declares the data access operations for equipment templates: reading template units and
 * combination units by device type, and storing, loading and listing template images, with every
 * operation able to throw DAOSysException.
 */
package com.talletia.resmaster.equipment.template.dao;

import com.talletia.resmaster.equipment.model.TempIconModel;
import com.talletia.resmaster.equipment.model.TempUnitModel;
import com.talletia.resmaster.helpers.DAOSysException;

public interface TemplateDAO {
	/**
	 * 根据设备类型获取模板单元
	 * 
	 * @param typeId
	 * @return
	 * @throws DAOSysException
	 */
	public TempUnitModel[] getTempUnit(String typeId) throws DAOSysException;

	/**
	 * 根据设备类型获取组合单元
	 * 
	 * @param typeId
	 * @return
	 * @throws DAOSysException
	 */
	public TempUnitModel[] getTempUser(String typeId) throws DAOSysException;

	public String setGraphtoDB(TempIconModel graph, String xml)
			throws DAOSysException;

	public TempIconModel getGraphfromDB(String imageid) throws DAOSysException;

	public TempIconModel[] getIconList(String imageType) throws DAOSysException;
}
