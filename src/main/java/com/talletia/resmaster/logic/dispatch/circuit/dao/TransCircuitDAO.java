/*
 * Declares the data-access contract for transmission circuits, channels, network-element paths and
 * related name and number lookups. Most queries take the caller's DOM Document and return an
 * Element, so their results come back as XML nodes. The state-changing methods return a boolean or
 * String instead. TransCircuitDAOFactory.getDAO returns this type, so callers work only against
 * this interface.
 */
package com.talletia.resmaster.logic.dispatch.circuit.dao;

import java.util.Collection;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public interface TransCircuitDAO {
	public Element getNePath(String circuitNo, Document doc);

	public Element getCircuitRoute(String circuitNo, String cirType, Document doc);

	public Element getChannelRoute(String circuitNo, String channelNo,
			Document doc);

	/**
	 * The Collection is raw, so the compiler does not enforce its element type, and each
	 * implementation decides what it accepts.
	 */
	public Element getChannels(Collection vecAName, int cirSort, Document doc);

	public Element getCircuitNames(String route, String cirType, int iIsCut,
			String neNo, int page, Document doc);

	public Element getCircuitNos(String Key, String route, int iIsCut,
			String neNo, int page, Document doc);

	public Element getChannelNames(String Key, String channelId, 
	 		int scope, int little, Document doc);
	public Element getChannelNamesForCNC(String Key, String channelId, 
	 		int scope, int little, Document doc);

	public Element getChannelNos(String Key, String channelId, 
	 		int scope, int little, Document doc);

	public boolean setOprState(String channelId, int oprState);
	
	/**
	 * Two overloads share this name, and the one below adds a leading int Key before the same four
	 * parameters, so a call picks its version by whether that int is passed.
	 */
	public boolean serOprStateHZ(String Key1,int oprState, boolean direction, String filterNo);

	public boolean serOprStateHZ(int Key,String Key1,int oprState, boolean direction, String filterNo);
	
	public String update_trs_circuit(String circuitNo, int fuse);
	
	public Element GetHDSLRoute(String[] deviceNo,Document doc);

	public Element cutOverDeviceByPort(String channelId, String cirType,String oldDevice, String dstDevice,String sHandler, Document doc);
	
	/**
	 * Unlike its neighbours this takes no Document, so it has no caller document in which to build
	 * the Element it returns.
	 */
	Element InsertTrsBIRoute();

	Element InsertTrsBIChannel(String ChannelId, String oldDevice, 
	 		String dstDevice,Document doc);
	
	public Element getTrsSysNameNo(String Key1, String Key2,String neName, String neNo,Document doc);

	public Element getTrsTrsNeNameNo(String Key1, String Key2,String neName,Document doc);

	public Element getTrsNeNameNo(String Key1, String Key2,Document doc);

	public Element getSegNameNo(String Key1, String Key2,Document doc);

	/**
	 * Every argument is a String, including the Begin/End pairs, so any conversion of the filter
	 * values to numbers or ranges falls to the implementation.
	 */
	public Element getCirNameNo(String Key1, String Key2, String cirDir, 
 			String flag1, String BandWidthBegin, String BandWidthEnd,
 			String ScopeBegin, String ScopeEnd, String prjNoBegin,String prjNoEnd, 
 			String prjNameBegin, String prjNameEnd, String Key, String channelId, 
 			String cirType, String route,String staff, String nodeName, String nodeNo, 
 			String chaName, String chaNo, String filter, Document doc);
	
	public Element getOptRoadNameNo(String Key1, String Key2, String Key3, String Key5,
			String prjNoBegin, String prjNoEnd, String prjNameBegin,String prjNameEnd,
			String shnodeName, String shnodeNo, String ehnodeName,String ehnodeNo,Document doc);

	public Element GetCircuitRouteUniversal(String circuitNo, int direction,
			boolean isCharge, boolean needPath,boolean needproxy, Document doc);

	public Element getChaNameNo(String Key1, String Key2, String nodeName,
			String nodeNo, String chaName, String chaNo, Document doc);

	public Element getCircuitSuffixHZ(NodeList entircSet,Document doc);
	
	/**
	 * Returns nothing, so a caller has no result value to check.
	 */
	public void set_res_fuse(String circuitNo);

}
