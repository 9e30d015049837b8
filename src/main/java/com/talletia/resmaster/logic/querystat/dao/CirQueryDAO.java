/*
 * Declares the query operations behind the circuit, channel and segment lookup services. Each
 * service class in this package gets an implementation from CirQueryDAOFactory and calls one of
 * these methods. Most take one ID or a collection of IDs and return a Collection. The paged detail
 * queries instead take a start index, a step size and the caller's Document, and return an Element
 * that the services attach under their own output node.
 */
package com.talletia.resmaster.logic.querystat.dao;

import com.talletia.resmaster.logic.common.exceptions.TransAppException;
import com.talletia.resmaster.logic.common.exceptions.TransDBException;

import java.util.Collection;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * <p>Description:我可以负责电路、通道、段的查询业务</p>
 */
public interface CirQueryDAO {
	/**
	 * Declared in an interface, so it is implicitly public, static and final.
	 */
	static final int MAX_STEPSIZE = 210;
	
	/**
	 * Overloaded pairs like this one accept either a single ID or a Collection of IDs.
	 */
	public Collection SegQueryByCirID(String cirID)throws TransDBException,TransAppException;
	public Collection SegQueryByCirID(Collection cirIDS)throws TransDBException,TransAppException;
	public Collection SegQueryByChaID(String chaID)throws TransDBException,TransAppException;
	public Collection SegQueryByChaID(Collection chaIDS)throws TransDBException,TransAppException;
	/**
	 * ChaQueryBySeg passes the segment ID it reads from input value 1 to this method.
	 */
	public Collection ChaQueryByBoth(String NeID) throws TransDBException,TransAppException;
	public Collection CirQueryBySeg(String segid)throws TransDBException,TransAppException;
	public Collection CirQueryBySeg(Collection segIds)throws TransDBException,TransAppException;
	public Collection CirSegQueryBySeg(Collection SegIDS)throws TransDBException,TransAppException;
	public Collection NeOrdQueryByChaID(String channelID)throws TransDBException,TransAppException;
	/**
	 * startIndex and stepSize arrive as the integers the services parse from the request. The
	 * services append the returned element to nodes created from doc, which DOM allows only when
	 * the element belongs to that same document.
	 */
	public Element CirDetailQueryBySeg(int startIndex,int stepSize,String segId,Document doc)throws TransDBException,TransAppException;
	public Element ChaDetailQueryBySeg(int startIndex,int stepSize,String segId,Document doc)throws TransDBException,TransAppException;
	
	public Collection SegQueryByOptRoad(String optRoadID)throws TransDBException,TransAppException;
	public Collection ChaNesQueryByAZ(String aNeID,String zNeID,String neType) throws TransDBException,TransAppException;

	//查询某一通道上所有路由、电路信息(包括支路)
	public Element  CirDetailQueryByCha(int startIndex,int stepSize,String chaID,Document doc) throws TransDBException,TransAppException;
	//查询某一通道上所有详细的电路信息(包括支路)
	public Collection CirQueryAllByChannel(String chaID) throws TransDBException,TransAppException;
	//查询某2个NE间的所有通道
	public Collection ChaQueryByAZNe(String aNE,String zNE,String neType)throws TransDBException,TransAppException;
	//查询某一NE上所有采用它作为节点的通道
	public Collection ChaQueryByNeID(String NeID)throws TransDBException,TransAppException;
	public Collection CirQueryByNeID(String NeID)throws TransDBException,TransAppException;
}
