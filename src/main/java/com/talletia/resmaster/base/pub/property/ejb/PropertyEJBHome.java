package com.talletia.resmaster.base.pub.property.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;

/**
 * Home interface for Enterprise Bean: protery.
 */
public interface PropertyEJBHome extends javax.ejb.EJBHome
{
    /**
     * Creates an instance of the session bean: protery.
     */
    public PropertyEJBRemote create()
        throws RemoteException, CreateException;
}
