/*
 * Declares the data-access contract of the public module. It covers projects, maintenance units
 * and their bindings to resources, relation restrictions, specialities, and generic object
 * lookups. PubDAOFactory builds the implementation by reflection, and callers depend only on these
 * signatures. Methods that change rows mostly declare PUBDAODBUpdateException, lookups mostly
 * declare PUBDAOFinderException, and most methods can also raise PUBDAOAppException and
 * DAOSysException. getBindObject, getPubObjsRes and the two getPubObjs lookups declare only
 * DAOSysException. Ids are passed as strings, except the int type ids of the object lookups.
 */
package com.talletia.resmaster.base.pub.dao;

import com.talletia.resmaster.base.pub.exceptions.PUBDAOAppException;
import com.talletia.resmaster.base.pub.exceptions.PUBDAODBUpdateException;
import com.talletia.resmaster.base.pub.exceptions.PUBDAOFinderException;
import com.talletia.resmaster.base.pub.model.ProjectModel;
import com.talletia.resmaster.base.pub.model.RelateModel;
import com.talletia.resmaster.base.pub.model.Restriction;
import com.talletia.resmaster.base.pub.model.SpecialityModel;
import com.talletia.resmaster.base.pub.model.UnitModel;
import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.system.model.PropertyModel;

import java.util.Collection;

/**
 * DAO接口，定义公共模块对数据库的实体操作
 */

public interface PubDAO {
    // 项目操作
    // 插入项目
    public void insertProject(ProjectModel project)
            throws PUBDAODBUpdateException, PUBDAOAppException, DAOSysException;

    // 删除项目
    public void deleteProject(String projectId)
            throws PUBDAODBUpdateException, DAOSysException;

    // 更新项目
    public void updateProject(ProjectModel project)
            throws PUBDAODBUpdateException, PUBDAOAppException, DAOSysException;

    // 读取指定项目
    public ProjectModel getProject(String projectId)
            throws PUBDAOFinderException, PUBDAOAppException, DAOSysException;

    // 读取代维所有项目
    public ProjectModel[] getProjects(String unitId)
            throws PUBDAOFinderException, PUBDAOAppException, DAOSysException;

    // 项目跟资源绑定
    public void bindProjToRes(String projectId, String resId, String resTypeId)
            throws PUBDAODBUpdateException, PUBDAOAppException, DAOSysException;

    // 定期维护计划查询
    public RelateModel[] queryProjRes(String projectId, String status)
            throws PUBDAOFinderException, PUBDAOAppException, DAOSysException;

    // 更改项目定期维护状态
    public void changeProjMNTStatus(String projectId, String status)
            throws PUBDAOFinderException, PUBDAOAppException, DAOSysException;

    // 代维单位操作
    // 插入单位
    public void insertUnit(UnitModel unit) throws PUBDAODBUpdateException, PUBDAOAppException, DAOSysException;

    // 删除代维单位
    public void deleteUnit(String unitId) throws PUBDAODBUpdateException, DAOSysException;

    // 读取指定代维单位
    public UnitModel getUnit(String unitId) throws PUBDAOFinderException, PUBDAOAppException, DAOSysException;

    // 查询代维单位
    public UnitModel[] getUnits(String unitId, String flag)
            throws PUBDAOFinderException, PUBDAOAppException, DAOSysException;

    // 代维单位跟资源绑定
    public void bindUnitToRes(String unitId, String resId, String resTypeId)
            throws PUBDAODBUpdateException, PUBDAOAppException, DAOSysException;

    // 代维跟资源绑定查询
    public RelateModel[] queryUnitRes(String unitId, String status)
            throws PUBDAOFinderException, PUBDAOAppException, DAOSysException;

    // 获取约束条件的集合
    public Restriction[] getRestrictions(String resTypeId)
            throws PUBDAOFinderException, PUBDAOAppException, DAOSysException;

    // 获取指定约束条件
    public Restriction getRestriction(String relTypeId)
            throws PUBDAOFinderException, PUBDAOAppException, DAOSysException;

    //解除公共对象和其他对象的绑定
    /* 参数：pubId:公共对象ID ;
     resId:关联的对象ID;
     resTypeId:关联对象的类型ID
     */
    public void unbindPubfromRes(String pubId, String resId, String resTypeId) throws PUBDAODBUpdateException, PUBDAOAppException, DAOSysException;

    /*功能：获取当前公共对象所绑定的下层对象
     参数：pubId:公共对象ID
     pubTypeId:公共对象的类型ID
     resTypeId:需要获取的下层对象的类型ID

     */
    public RelateModel[] getBindObject(String pubId, String pubTypeId, String resTypeId) throws DAOSysException;

    // 获取所有的专业别信息
    public SpecialityModel[] getSpecialitys(boolean fuzhai)
            throws PUBDAOFinderException, PUBDAOAppException, DAOSysException;

    // 根据ＩＤ获得专业别信息
    public SpecialityModel getSpeciality(String resId)
            throws PUBDAOFinderException, PUBDAOAppException, DAOSysException;

    // 保存单位专业别信息
    public void relateSpeciality(String unitId, String resTypeId,
                                 SpecialityModel[] speciality)
            throws PUBDAODBUpdateException, PUBDAOAppException, DAOSysException;

    // 单位所拥有的专业别信息
    public SpecialityModel[] getRelateSpecialitys(String unitId, String resTypeId)
            throws PUBDAOFinderException, PUBDAOAppException, DAOSysException;

    // 获取系统机房的设备
    public String[] getPubObjsRes(int resClassID) throws DAOSysException;

    /**
     * Returns a raw Collection, so callers must cast its elements to whatever type the
     * implementation built by PubDAOFactory puts in it. The type id is an int here while most
     * other methods take string ids, so a string id has to be parsed before the call. restricts is
     * passed as a string array.
     */
    public Collection getPubObjs(int resTypeId, String objName, String[] restricts) throws DAOSysException;

    /**
     * Same shape as getPubObjs but takes an array of PropertyModel in place of a single name
     * string. The C-style array declaration on objName means the same as PropertyModel[] objName.
     */
    public Collection getPubObjsofGroup(int resTypeId, PropertyModel objName[], String[] restricts) throws DAOSysException;

}
