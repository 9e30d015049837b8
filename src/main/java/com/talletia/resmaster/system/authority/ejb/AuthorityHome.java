/*
 * Home interface whose no-argument create hands out the remote authority bean.
 */
package com.talletia.resmaster.system.authority.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * 这是系统的权限处理Session bean 的home文件
 */


public interface AuthorityHome extends EJBHome {
    public AuthorityRemote create() throws RemoteException, CreateException;
}
