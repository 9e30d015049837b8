/*
 * Declares the business methods a client can call on the bean object that
 * DominateEJB20Home.create() returns. The interface extends EJBObject, and every method declares
 * RemoteException, as remote EJB calls require. Most operations exchange XML strings; others take
 * arrays, lists, dates or integer identifiers. Several names are overloaded, with the longer form
 * adding a parameter.
 */
package com.talletia.resmaster.connector.dominate.ejb20;

import com.talletia.resmaster.base.pub.exceptions.PUBAppException;
import com.talletia.resmaster.connector.model.custUserVO;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.ejb.EJBObject;

/**
 * This is the Remote interface for DominateEJB20 enterprise bean.
 */
public interface DominateEJB20Remote extends EJBObject {
	
	public String ProcessBusiness(String req_XML) throws Exception, RemoteException; //提供连接器接口 

	/**
	 * Same name as the one-argument form with a ResourceType string added. Both declare Exception,
	 * so callers must catch Exception itself.
	 */
	public String ProcessBusiness(String req_XML, String ResourceType) throws Exception, RemoteException; //提供连接器接口 
	
	/**
	 * Batch form taking and returning a List; unlike the String forms it declares only
	 * RemoteException.
	 */
	public List ProcessBusiness(List reqList) throws RemoteException;
	
	public void syncDisNo(List uriList,String status,String resourceType) throws RemoteException;
	
	public int[] checkCircuitNameForWTJT(String[] circuitNames) throws RemoteException;

	public boolean circuitArchive(int staff_id, String status, int circuitResourceId, boolean del_last,String work_no) throws RemoteException;

	/**
	 * Overload of the previous circuitArchive that adds a HashMap parameter after work_no.
	 */
	public boolean circuitArchive(int staff_id, String status, int circuitResourceId, boolean del_last,String work_no,HashMap rtns) throws RemoteException;
	
	public String CDMACodeArchive(String mopr_type) throws RemoteException;
	
	/**
	 * Takes the same argument as CDMACodeArchive but returns a boolean instead of a String.
	 */
	public boolean CDMACodeArchive20(String mopr_type) throws RemoteException;
	
	public String setOprStateUniversal(int resource_type_id,String code_value,int staff_id,boolean is_archive) throws RemoteException;
	
	public String[] autoCircuitArchive(String[] arg1, String[] arg2,String[] arg3) throws RemoteException;
	
	/**
	 * Adds a Date array as a fourth argument to the three-array autoCircuitArchive.
	 */
	public String[] autoCircuitArchive(String[] arg1, String[] arg2,String[] arg3,Date[] arg4) throws RemoteException;
	
	/**
	 * custUserVO objects are passed by value over RMI-IIOP, so that class must be serializable.
	 */
	public String[] syncCustInfo(custUserVO[] custUserVOs,String[] arg2) throws RemoteException;
	
	public boolean setTrsResState(String[] arg1,String[] arg2) throws RemoteException;

	public boolean syncStaff(int staff_id,String staff_name,String arg3,String arg4,String arg5,String arg6,String arg7) throws RemoteException;
	
	/**
	 * Unlike most methods here, returns a Collection, whose element type the signature leaves
	 * open.
	 */
	public Collection getReturnXML(String[] from_method,String[] work_no) throws Exception,RemoteException;

	public String qryAtomAttrXML(String ResourceType,String ObjClass) throws Exception,RemoteException;
	
	public String srvArchive(String xmlStr) throws Exception,RemoteException;
	
	public String srvArchive30(String xmlStr)throws Exception,RemoteException;

	public String srvRequest(String xmlStr)throws Exception,RemoteException;
	
	public String srvRequest30(String xmlStr)throws Exception,RemoteException;

	public String autoResAssign(String xmlStr)throws Exception,RemoteException;
	
	public String[] getRtnXml(String from_method,String information,String item) throws Exception,RemoteException;
	
	public void createInstanceGroup(String workNo,String serialNo) throws Exception,RemoteException;
	
	public String[] getReturnXMLPage(String from_method,String work_no) throws Exception,RemoteException;
	
	public String circuitSummary(String [] userNames,String [] groupNames) throws Exception,RemoteException;

	/**
	 * Declares PUBAppException rather than Exception, so callers handle only that checked type and
	 * RemoteException.
	 */
	public boolean resAssignChangeSlaState(String work_no,String slaBillNo,String bmsWorkNo,String ResourceType) throws PUBAppException,RemoteException;
	
	public String[] bizRequestDeal(String serialNo,String source) throws Exception,RemoteException;
	
	public String prodSynchronization(String req_xml) throws Exception,RemoteException;
}
