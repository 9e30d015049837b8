/*
 * Holds a resource object id, an int start and end number, a resource collection and a route list,
 * and only stores and returns them; routeList has no constructor argument and stays null until
 * setRouteList is called.
 */
package com.talletia.resmaster.pipeline.connection.module;

import java.util.ArrayList;
import java.util.Collection;

public class PairGroupM {
	private String strResObjId;
	private int iStartNo;
	private int iEndNo;
	private Collection objResList;
	private ArrayList routeList;

	public PairGroupM(String strResObjId, int iStartNo, int iEndNo,
			Collection objResList) {
		this.strResObjId = strResObjId;
		this.iStartNo = iStartNo;
		this.iEndNo = iEndNo;

		// A null list is stored as null; any non-null argument must be an ArrayList, or the cast
		// below throws ClassCastException.
		if (objResList == null){
			this.objResList = objResList;
		}else{
			// keep a shallow copy of the caller's list
			this.objResList =  (Collection) (((ArrayList)objResList).clone());		
		}

	}

	public void setResObjId(String strResObjId) {
		this.strResObjId = strResObjId;
	}

	public String getResObjId() {
		return strResObjId;
	}

	public void setStartNo(int iStartNo) {
		this.iStartNo = iStartNo;
	}

	public int getStartNo() {
		return iStartNo;
	}

	public void setEndNo(int iEndNo) {
		this.iEndNo = iEndNo;
	}

	public int getEndNo() {
		return iEndNo;
	}

	/**
	 * Stores the collection itself, unlike the constructor's copy, so later changes by the caller
	 * show through here.
	 */
	public void setObjResList(Collection objResList) {
		this.objResList = objResList;
	}

	public Collection getObjResList() {
		return objResList;
	}

	public void setRouteList(ArrayList routeList) {
		this.routeList = routeList;
	}

	public ArrayList getRouteList() {
		return routeList;
	}

}
