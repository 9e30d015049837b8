package com.talletia.resmaster.system.sequence.ejb;

import com.talletia.resmaster.system.exceptions.AppException;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/**
 * 序列服务: 生成对象ID、属性值及键值
 */
public interface SequenceRemote extends EJBObject{

    /**
     * 按属性配置的序列生成属性值
     * @param propertyId 属性ID
     */
    public String getPropertyValueBySeqService(int propertyId) throws AppException, RemoteException;

    /**
     * 生成资源类型的对象ID
     * @param resTypeId 资源类型ID
     */
    public String getObjectIdBySeqService(int resTypeId) throws AppException, RemoteException;

    /**
     * 取指定序列的下一个值
     * @param sequenceName 序列名
     */
    public String getKeyValueBySequenceName(String sequenceName) throws AppException, RemoteException;

    /**
     * 取指定序列的下一个值, 24位定长
     * @param sequenceName 序列名
     */
    public String getFixedLengthKeyValueBySequenceName(String sequenceName) throws AppException, RemoteException;
}
