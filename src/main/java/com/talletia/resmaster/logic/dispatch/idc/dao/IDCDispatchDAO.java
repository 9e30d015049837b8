/*
 * Declares the data-access operations for IDC dispatch: looking up products, rooms, customers,
 * racks, bays, equipment, ports and IP addresses, and inserting, releasing or deleting the
 * resources tied to a dispatch. Most lookups take a VO of the same type they return and give back
 * an array. The write operations take a dispatch id or arrays of VOs and report their outcome as a
 * String or boolean. Several insert and release methods also take an isChargeBack flag alongside
 * the VOs. IDCDispatchDAOFactory.getDAO is how an implementation is obtained here.
 */
package com.talletia.resmaster.logic.dispatch.idc.dao;

import com.talletia.resmaster.logic.dispatch.idc.vo.IDCCustInfoVO;
import com.talletia.resmaster.logic.dispatch.idc.vo.IDCDispatchAffirmVO;
import com.talletia.resmaster.logic.dispatch.idc.vo.IDCOperationCustVO;
import com.talletia.resmaster.logic.dispatch.idc.vo.IDCProdItemRoomVO;
import com.talletia.resmaster.logic.dispatch.idc.vo.IDCResUnionVO;
import com.talletia.resmaster.logic.dispatch.idc.vo.IDCUserEqpVO;
import com.talletia.resmaster.logic.dispatch.idc.vo.IPAddrVO;
import com.talletia.resmaster.logic.dispatch.idc.vo.RackBayEqpPortVO;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public interface IDCDispatchDAO {
	/**
	 * Both criteria are plain Strings, unlike GetProdInfo, which takes a whole VO.
	 */
	public IDCProdItemRoomVO[] GetProdItemByProdID(String ProdName, String city);
	public IDCProdItemRoomVO[] GetItemRoomByItemID(String ItemName,String Where);
	public IDCProdItemRoomVO[] GetProdInfo(IDCProdItemRoomVO GetProdInfoVO);
	public IDCOperationCustVO[] GetOperationCustInfoByCustID(IDCOperationCustVO GetOperationCustInfoByCustIDVO);
	public IDCResUnionVO[] GetIDCResUnion(IDCResUnionVO GetIDCResUnionVO);
	public IDCResUnionVO[] GetIDCResUnionShow(IDCResUnionVO GetIDCResUnionShowVO);
	public boolean DeleteIDCResUnion(String staffid);
	public boolean DeleteIDCOperation(String DispatchId);
	public IPAddrVO[] GetIPInfo(IPAddrVO GetIPInfoVO);
	public String IDCDispatchAchive(String dispatchid,String ResName,String ResBayName,String ResPortName,String Result);
	public IDCCustInfoVO[] GetCustInfo(IDCCustInfoVO GetCustInfoVO);
	public String DeleteIDCCust(String CustNo);
	public String GetIDCCustNO(IDCCustInfoVO GetIDCCustNOVO);
	/**
	 * Returns a String rather than a boolean, so callers must interpret the outcome as text.
	 */
	public String InsertIDCResUnionInfo(IDCResUnionVO[] ResUnionVOs,String dispatchid,boolean isChargeBack);
	public String ReleaseIDCDispatchInfo(String DispatchId);
	public java.lang.String InsertIDCOperationCust(IDCOperationCustVO[] IDCOperationCustVOs,String dispatchid);
	public String DeleteIDCDispatchInfo(String DispatchId,String SessionID);
	public boolean IDCOperationCustVOSetName(IDCOperationCustVO IDCOperationCustVOSet);
	public RackBayEqpPortVO[] GetRackInfo(RackBayEqpPortVO GetRackInfoVO);
	public RackBayEqpPortVO[] GetBayInfo(RackBayEqpPortVO GetBayInfoVO);
	public RackBayEqpPortVO[] GetEqpInfo(RackBayEqpPortVO GetEqpInfoVO);
	public RackBayEqpPortVO[] GetPortInfo(RackBayEqpPortVO GetPortInfoVO);
	public RackBayEqpPortVO[] GetVIPSubRegionInfo(RackBayEqpPortVO GetVIPSubRegionInfoVO);
	public IDCUserEqpVO[] GetUserEqpInfo(IDCUserEqpVO IDCUserEqpVO);
	public String InsertIDCUserEqpInfo(IDCUserEqpVO[] IDCUserEqpVOs,String dispatchid);
	public String DeleteIDCUserEqp(IDCUserEqpVO IDCUserEqpVO);
	/**
	 * Keys the resource by an int id and takes fuse and online state as Strings. SetIDCResOprState
	 * below does the reverse: a String key, with fuse and online state as ints.
	 */
	public boolean SetResOprStateID(int ResID,String ResFuse,String IsOnLine,String CfgMode);
	public boolean SetIDCResOprState(String pk_res, String iss,
			String StaffID, String ClerkNo, int FuseState, int IsOnLine);
	public IDCDispatchAffirmVO GetIDCDispatchInfo(String pk_id,String UserID, 
			String DispatchNo, String ActionID);
	public String GetCustIDByBusiID(String businesscode,String kind);
	public String ReleaseUserEqp(IDCUserEqpVO[] IDCUserEqpVOs,boolean isChargeBack);
	/**
	 * Has the same parameters as ReleaseUserEqp, so the caller selects the behaviour only by which
	 * name it calls.
	 */
	public String ReleaseChangedUserEqp(IDCUserEqpVO[] IDCUserEqpVOs,boolean isChargeBack);
	/**
	 * Takes both resource-union and IP address arrays, so one call receives both kinds of resource
	 * for the dispatch.
	 */
	public String ReleaseResUnion(String dispatchid,IDCResUnionVO[] ResUnionVO,IPAddrVO[] IPAddrVOs,boolean isChargeBack);
	public String InsertIDCDispatch(IDCDispatchAffirmVO IDCDispatchAffirmVO,String SessionID) ;
	public String CheckDispatch(String ActionID,String DispatchNo,String OprResult);
    /**
     * The only method here that takes both an Element and a Document, which lets an implementation
     * add nodes under the given element within the caller's XML.
     */
    public String AddXMLNodeByRes(String ActionID,Element nullElement,int iResID,String ItemName,String OperType,Document xmlDoc);
   
    public String InsertIDCIpUnionInfo(IPAddrVO[] IPAddrVOs,String dispatchid,boolean isChargeBack);
    public IPAddrVO[] QueryIpInfo(IPAddrVO IPAddrVO);
    
    public String GetQyIdByStaffId_xml(String StaffId);
    public String getProdType(String StaffId);
    /**
     * Returns a primitive int, so there is no null for a missing match, and any such case has to
     * be signalled by a chosen value.
     */
    public int GetIDCDispatchActionId(String OptDispatchId,String BaseDispatchId);
}
