/*
 * Remote client view of the resource-type bean, declaring the four lookups RestypeEJB implements,
 * each able to throw RemoteException. The three single-record lookups also declare AppException;
 * findAllRestype declares nothing more and returns an empty collection when no types exist.
 */
package com.talletia.resmaster.system.restype.ejb;

import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.model.RestypeModel;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.EJBObject;

public interface RestypeRemote extends EJBObject
{

    /**
     * 通过信息类型ID，获得信息类型
     * @throws AppException
     */
    public RestypeModel findRestype(int restypeId)
        throws AppException, RemoteException;
        
    /**
     * 通过模板id，获得信息类型
     * @throws AppException
     */
    public RestypeModel findRestypeByTemplet(int templetId)
        throws AppException, RemoteException;
        
    /**
     * 通过专业id，获得信息类型
     * @throws AppException
     */
    public RestypeModel findRestypeBySpeciality(int specialityId)
        throws AppException, RemoteException;        
        
    /**
     * 获得所有信息类型的信息
     */
    public Collection findAllRestype()
        throws RemoteException;

}
