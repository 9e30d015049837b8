/*
 * Declares the remote operations of a connector service: list-based business processing, message
 * sync, circuit-name checks, circuit archiving, state setting, and customer, resource and staff
 * sync. Each method declares RemoteException, so callers must handle transport failures.
 */
package com.talletia.resmaster.connector.dominate.ejb20;

import com.talletia.resmaster.connector.model.custUserVO;

import java.rmi.RemoteException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public interface InterfaceDS {
    public List ProcessBusiness(List jb) throws RemoteException;
    public void syncDisNo(List syncMsg, String interfaceCode,String confCode) throws RemoteException;
    
    public int[] checkCircuitNameForWTJT(String[] circuitNos) throws RemoteException ;
    
    public boolean circuitArchive(int circuitId, String loginName, int isArchive, boolean isArchived, String summary) throws RemoteException ;
    
    public boolean circuitArchive(int circuitId, String loginName, int isArchive, boolean isArchived, String summary, HashMap hData) throws RemoteException ;
    
    public String setOprStateUniversal(int oprState, String loginName, int resType, boolean isAchived) throws RemoteException ;
    
    /**
     * The test client fills these three arrays index by index, one circuit per index, for a call
     * with this same signature; the overload below adds a Date per entry.
     */
    public String[] autoCircuitArchive(String[] circuitNos, String[] states, String[] loginNames) throws RemoteException ;

    public String[] autoCircuitArchive(String[] circuitNos, String[] states, String[] loginNames, Date[] ages) throws RemoteException;
    
    public String[] syncCustInfo(custUserVO[] custs, String[] summarys) throws RemoteException ;

    public boolean setTrsResState(String[] drNos, String[] states) throws RemoteException ;
    
    public boolean syncStaff(int state, String str1, String str2, String str3,String str4,String str5,String str6) throws RemoteException;
}
