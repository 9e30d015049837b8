/*
 * Declares the data-access contract for IP subnet records and related lookups: raw Collection
 * queries by node, subnet id and parent id, four insert overloads with growing parameter lists,
 * void update and delete calls keyed by one id, and lookups that return their answer as a DOM
 * Element. Instances come from IPManageDAOFactory, which loads one implementing class by name.
 * Only the query and insert methods declare TransAppException; the others can report failure only
 * through unchecked exceptions.
 */
package com.talletia.resmaster.logic.ipmanage.dao;

import com.talletia.resmaster.logic.common.exceptions.TransAppException;

import java.util.Collection;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public interface IPManageDAO  {

    /**
     * The Collection is raw, so its element type is not fixed by this contract and callers must
     * cast what they take out; the same holds for getIpSubnetById and getIPSUBNETByParentID.
     */
    public Collection getIPSUBNET( java.lang.String nodeId) throws TransAppException;

    public Collection getIpSubnetById( java.lang.String subnetId) throws TransAppException;
	
	/**
	 * Returns an int, unlike the single-id delete delipsubnetbyid further down, which returns
	 * nothing.
	 */
	public int deleteIPByParent ( java.lang.String ipSubnetID ) throws TransAppException;

    public int getChildIPNum ( java.lang.String ipSubnetID ) throws TransAppException;
	
	public Collection getIPSUBNETByParentID( java.lang.String parentID ) throws TransAppException;
		
	/**
	 * The address arrives as four separate ints, ipaddr1 to ipaddr4, next to mask and hostCounts;
	 * each later overload repeats this list in the same order and appends more fields.
	 */
	public void InsertIPSUBNET( java.lang.String ipUserID, java.lang.String nodeID, java.lang.String purposeID, int ipaddr1, int ipaddr2, int ipaddr3, 
	 int ipaddr4, java.lang.String ipRouteID, java.lang.String areaID, java.lang.String citynetID, java.lang.String addrKindID, java.lang.String oprStateID, 
	 int hostCounts, int mask, java.lang.String description) throws TransAppException ;
	
	public void InsertIPSUBNET( java.lang.String ipUserID, java.lang.String nodeID, java.lang.String purposeID, java.lang.String ipPurposeID, int ipaddr1, int ipaddr2, int ipaddr3, 
	 int ipaddr4, java.lang.String ipRouteID, java.lang.String areaID, java.lang.String citynetID, java.lang.String addrKindID, java.lang.String oprStateID, 
	 int hostCounts, int mask, java.lang.String description, java.lang.String charger, java.lang.String unitName) throws TransAppException ;	
	
	public void InsertIPSUBNET( java.lang.String ipUserID, java.lang.String nodeID, java.lang.String purposeID, java.lang.String ipPurposeID, int ipaddr1, int ipaddr2, int ipaddr3, 
	 int ipaddr4, java.lang.String ipRouteID, java.lang.String areaID, java.lang.String citynetID, java.lang.String addrKindID, java.lang.String oprStateID, 
	 int hostCounts, int mask, java.lang.String description, java.lang.String charger, java.lang.String unitName,int rootIpsubnetID) throws TransAppException ;

	/**
	 * Unlike the void overloads above, this variant reports its outcome as a boolean and adds four
	 * access-type strings after rootIpsubnetID.
	 */
	public boolean InsertIpSubnet( java.lang.String ipUserID, java.lang.String nodeID, java.lang.String purposeID, java.lang.String ipPurposeID, int ipaddr1, int ipaddr2, int ipaddr3, 
	 int ipaddr4, java.lang.String ipRouteID, java.lang.String areaID, java.lang.String citynetID, java.lang.String addrKindID, java.lang.String oprStateID, 
	 int hostCounts, int mask, java.lang.String description, java.lang.String charger, java.lang.String unitName,int rootIpsubnetID,
	java.lang.String ce_access_type,java.lang.String vpn_access_type,java.lang.String mpls_access_type,java.lang.String ovpn_access_type) throws TransAppException ;

	public java.lang.String getID();
	
	/**
	 * From here on no method declares a checked exception, so callers get no compile-time signal
	 * that these calls can fail.
	 */
	public void modsplitmod( java.lang.String subnetid, int splitflag) ;
	
	public void updatestate( java.lang.String subnetid, int approvalstateid) ;
	
	public void ifCommission( java.lang.String subnetid, java.lang.String dadnodeid, java.lang.String permanneturi) ;
	
	public void addrolerec( java.lang.String ipuserid, int userflag ) ;
	
	public void delrolerec( java.lang.String subnetid ) ;
	
	public void delipsubnetbyid( java.lang.String subnetid );
	
	/**
	 * Each Element method is handed the Document it builds in; if the result is created from that
	 * Document, DOM rules require importNode before it can be appended into a different one.
	 */
	public Element getCircuitRoute( java.lang.String circuitid, Document doc);
	
	public Element CircuitQuery( java.lang.String circuitid, java.lang.String time, Document doc);
	
	public Element CircuitQuery_ID( java.lang.String circuitid, java.lang.String time, Document doc);
	
	public Element getOptRoute( java.lang.String optpathid,Document doc) ;
	
	public Element getTsInfo( java.lang.String ts_inst_id,Document doc) ;
	
	public Element getTsTopoInfo( java.lang.String ts_inst_id,Document doc) ;
	
	public Element getTsTopoInfo_Chann( java.lang.String ts_inst_id, java.lang.String tscapid,java.lang.String ts_type,Document doc) ;
	
	public Element getTsTopoExcel( java.lang.String ts_inst_id,int colnum,Document doc) ;
	
	public Element getWaveExcel( java.lang.String tsid,int colnum,Document doc) ;
	
}
