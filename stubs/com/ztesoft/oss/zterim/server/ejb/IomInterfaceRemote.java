/*
 * Stand-in for the IOM order system's remote interface (com.ztesoft.oss.zterim.server.ejb.IomInterfaceRemote, an
 * outside system): the calls the IOM clients make, plus putOrderInfo, by which an order is handed to the stand-in
 * (the real system holds its own orders).
 */
package com.ztesoft.oss.zterim.server.ejb;

import java.rmi.RemoteException;
import java.util.HashMap;

import javax.ejb.EJBObject;

public interface IomInterfaceRemote extends EJBObject {
    /** the resource-assignment request (ResAssignOrder XML) of an assignment; null if none is known */
    String queryOrderInfoByAssignId(Long assignId) throws RemoteException;

    void writeResAssignError(String orderId, Long assignId, String errorMsg) throws RemoteException;

    void dealWithMigrateType(String numFrom, String numTo, String areaId, Integer moveType) throws RemoteException;

    boolean updateCircuitNoBySeq(HashMap h) throws RemoteException;

    /** stand-in only: hands the stand-in the order (ResAssignOrder XML) of an assignment */
    void putOrderInfo(Long assignId, String orderXml) throws RemoteException;
}
