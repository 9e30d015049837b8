/*
 * Remote view of the logging bean, matching LogEJB's methods: getLogSwitch returns the switch
 * settings as XML, and writeLog takes one record as an XML string; both report failures as
 * AppException.
 */
package com.talletia.resmaster.system.log.ejb;

import com.talletia.resmaster.system.exceptions.AppException;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

public interface LogRemote extends EJBObject{

    /**
     * 获取log开关情况
     * @return String 返回log开关的XML文档
     * @throws AppException
     * @throws RemoteException
     */
    public String getLogSwitch() throws AppException, RemoteException;

    /**
     * 写入日志记录
     * @param routXML String 日志记录的XML文档
     * @throws AppException
     * @throws RemoteException
     */
    public void writeLog(String routXML) throws AppException, RemoteException;
}
