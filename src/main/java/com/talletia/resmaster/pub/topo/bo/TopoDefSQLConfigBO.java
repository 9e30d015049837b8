/*
 * Holds one SQL configuration entry of a topology definition: a serial number, the definition id,
 * a hierarchy level, a filter query id, SQL text and parameter strings for nodes and links, a
 * parent type, an object id, and a map layer name and id. Nothing here runs or checks the SQL
 * text; the class only stores values for whoever reads them.
 */
package com.talletia.resmaster.pub.topo.bo;


public class TopoDefSQLConfigBO {

	/**
	 * topoDefID has the same name and type as the field in TopoDefPropBO. serialNo and
	 * topoHierarchy are 0 until set.
	 */
	private int serialNo, topoDefID, topoHierarchy;

	private int filterQueryID;
	
	/**
	 * Each SQL string is paired with its own parameter string: nodeSQL with nodeSQLParam and
	 * linkSQL with linkSQLParam. All four are null until set.
	 */
	private String nodeSQL, nodeSQLParam, linkSQL, linkSQLParam;
   
    /**
     * These four fields have no initializer, so parentType starts at 0 and the three strings start
     * as null.
     */
    private  int parentType;
    private   String objectId;
    private   String maplayerName;
    private   String maplayerId;
	public int getSerialNo() {
		return serialNo;
	}

	public void setSerialNo(int serialNo) {
		this.serialNo = serialNo;
	}

	public int getTopoDefID() {
		return topoDefID;
	}

	public void setTopoDefID(int topoDefID) {
		this.topoDefID = topoDefID;
	}

	public int getTopoHierarchy() {
		return topoHierarchy;
	}

	public void setTopoHierarchy(int topoHierarchy) {
		this.topoHierarchy = topoHierarchy;
	}

	public String getNodeSQL() {
		return nodeSQL;
	}

	public void setNodeSQL(String nodeSQL) {
		this.nodeSQL = nodeSQL;
	}

	public String getNodeSQLParam() {
		return nodeSQLParam;
	}

	public void setNodeSQLParam(String nodeSQLParam) {
		this.nodeSQLParam = nodeSQLParam;
	}

	public String getLinkSQL() {
		return linkSQL;
	}

	public void setLinkSQL(String linkSQL) {
		this.linkSQL = linkSQL;
	}

	public String getLinkSQLParam() {
		return linkSQLParam;
	}

	public void setLinkSQLParam(String linkSQLParam) {
		this.linkSQLParam = linkSQLParam;
	}

	public int getFilterQueryID() {
		return filterQueryID;
	}

	public void setFilterQueryID(int filterQueryID) {
		this.filterQueryID = filterQueryID;
	}

	public int getParentType() {
		return parentType;
	}

	public void setParentType(int parentType) {
		this.parentType = parentType;
	}

	public String getObjectId() {
		return objectId;
	}

	public void setObjectId(String objectId) {
		this.objectId = objectId;
	}

	public String getMaplayerName() {
		return maplayerName;
	}

	public void setMaplayerName(String maplayerName) {
		this.maplayerName = maplayerName;
	}

	public String getMaplayerId() {
		return maplayerId;
	}

	public void setMaplayerId(String maplayerId) {
		this.maplayerId = maplayerId;
	}

}
