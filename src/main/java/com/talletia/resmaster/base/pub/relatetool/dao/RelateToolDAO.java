/*
 * Declares the lookups the relation tool needs: resource types filtered by speciality or by an
 * object code, a keyed page of resources of one type, and a type's row count, each of which can
 * fail with DAOSysException.
 */
package com.talletia.resmaster.base.pub.relatetool.dao;

import com.talletia.resmaster.base.pub.model.RelateResModel;
import com.talletia.resmaster.base.pub.model.ResTypeModel;
import com.talletia.resmaster.helpers.DAOSysException;

/**
 * <p/>
 * <p>Description: 数据访问接口</p>
 */
public interface RelateToolDAO
{
    public abstract RelateResModel[] getResources(String restype, int nStartindex, int nNum, String InResId) throws DAOSysException;

    public abstract ResTypeModel[] getResType(String para) throws DAOSysException;

    public abstract int getRecordCount(String InResType) throws DAOSysException;

    public abstract ResTypeModel[] getResTypesInObj(String para) throws DAOSysException;
}
