/*
 * Declares the insert, update, delete and select operations a DAO performs for a ValueModel, each
 * reporting failure as DAOSysException.
 */
package com.talletia.resmaster.system.nameservice.dao;

import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.system.nameservice.model.ValueModel;

import java.util.List;

public interface DAOInterface
{
    /**
     * Implementations read table name, fields and key fields from the model.
     */
    public void insertModel(ValueModel vm) throws DAOSysException;
    public void updateModel(ValueModel vm) throws DAOSysException;
    public void deleteModel(ValueModel vm) throws DAOSysException;
    /**
     * 在当前系统中vmode中所包含的关键字的值是放到sql语句中的
     * 因此一般情况下过滤条件采用的是“=”这个逻辑操作符
     * 但如果网管应用层的关键字值不是用于放到sql语句中去的时
     * 后续者必须加入对vmode中所包含的关键字值进行
     * 一些处理的逻辑实现代码
     */
    public List  getModel(ValueModel vm) throws DAOSysException;
}
