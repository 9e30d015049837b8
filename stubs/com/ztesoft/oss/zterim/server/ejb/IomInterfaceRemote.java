/*
 * Stand-in for the IOM order system's remote interface: the four calls IOMClient makes.
 */
package com.ztesoft.oss.zterim.server.ejb;

import java.rmi.RemoteException;
import java.util.HashMap;

import javax.ejb.EJBObject;

public interface IomInterfaceRemote extends EJBObject {
    String queryOrderInfoByAssignId(Long assignId) throws RemoteException;

    void writeResAssignError(String orderId, Long assignId, String remark) throws RemoteException;

    boolean updateCircuitNoBySeq(HashMap h) throws RemoteException;

    void dealWithMigrateType(String orderId, String oldPortDire, String newPortDire, Integer acctNbrId) throws RemoteException;
}
