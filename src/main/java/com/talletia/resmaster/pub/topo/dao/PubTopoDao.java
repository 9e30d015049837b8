/*
 * Declares the database-neutral operations of the topology map: deleting and reading map objects,
 * saving positions, building XML from resources, running named stored procedures and storing icon
 * images. PubTopoDaoOracleFactory.getDao supplies the implementation callers use.
 */
package com.talletia.resmaster.pub.topo.dao;

import com.talletia.resmaster.logic.common.exceptions.TransAppException;
import com.talletia.resmaster.pub.topo.data.TempIconModel;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * 拓扑图数据DAO接口（节点、链路、图层、位置、图片、存储过程）
 */
public interface PubTopoDao {
	public boolean delLink(String link_id) throws TransAppException;
	public boolean delNode(String node_id) throws TransAppException;
	/**
	 * A raw ArrayList, so the element type is fixed only by what callers pass and what the
	 * implementation expects.
	 */
	public void saveTopoPosition(ArrayList posArry) throws TransAppException;
	public boolean delMapLayer(String maplayer_id) throws TransAppException;
	public Element getResList(int layer_type, String param1,String param2,String param3,Document xmlDoc) throws TransAppException;
	/**
	 * The executeSP overloads differ only in the shape of their arguments after the procedure
	 * name; each returns a String.
	 */
	public String executeSP(String sp_name,String param1,int param2, int param3,int param4) throws TransAppException;
	public String executeSP(String sp_name) throws TransAppException;
	public String executeSP(String sp_name,String parm1) throws TransAppException;
	public String executeSP(String sp_name,int parm1) throws TransAppException;
	public String executeSP(String sp_name,String[] parm) throws TransAppException;
	public TempIconModel getGraphfromDB(String imageId) throws TransAppException;
	public String setGraphtoDB(TempIconModel module,String streamData) throws TransAppException;
	/**
	 * The three list queries declare no checked exception, unlike the other methods.
	 */
	public List getNodes(String shpLayerID);
	public List getLinks(String shpLayerID);
	public List getMaplayers(String node_Node_ID,String node_node_type_id);
}
