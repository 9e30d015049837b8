/*
 * Rebuilds and serves topology maps kept in the pub_topo_* tables, and saves, reads and removes
 * the definitions that drive them. A rebuild looks up a definition and then takes one of two
 * paths: it calls the definition's stored procedure, or it runs the per-level node and link SQL,
 * upserting nodes and links into a map layer and recording child layers. Every SQL rebuild
 * brackets its writes with updateNodeLinkDeleteState: live rows go to state '2' first, upserts
 * reset them to '0', and whatever is still '2' at the end becomes '1'. Each helper takes its own
 * connection from getConnection and releases it through cleanUp, so no single transaction spans a
 * rebuild. The remaining methods copy layers and return layer, node, link, menu and device rows as
 * string maps.
 */
package com.talletia.resmaster.pub.topo.dao;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.pipeline.connection.dao.QueryPPTDao;
import com.talletia.resmaster.pub.topo.bo.TopoDefPropBO;
import com.talletia.resmaster.pub.topo.bo.TopoDefSQLConfigBO;
import com.talletia.resmaster.pub.topo.bo.TopoLinkBO;
import com.talletia.resmaster.pub.topo.bo.TopoMaplayerBo;
import com.talletia.resmaster.pub.topo.bo.TopoNodeBO;
import com.talletia.resmaster.util.tracer.Debug;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * @describe 本类实现了图层的执行构建拓扑的方法和保存拓扑定义的方法
 */


public class PubTopoDefDaoOracle extends AbstractDAOImpl {
	
	/**
	 * Only delegates to the AbstractDAOImpl constructor, whose DAOSysException is passed on to the
	 * caller.
	 */
	public PubTopoDefDaoOracle() throws DAOSysException
	{
		super();
	}
	
	/**@describe 重建拓扑图
	 * <p>输入参数：
	 * <li>parentID 对应的父资源的资源ID号
	 * <li>parentType 图层的资源类型
	 * <li>mapLayerName  对应的父资源的资源名称
	 * <li>isRebuild  是否重新建的标志
	 * <li>nodeSqlParas 节点视图SQL中的替换标记名称的参数的值
	 * <li>strLinkSqlParas 链路视图SQL参数（未使用）
	 * 
	 * @return true:表示成功；false:表示失败
	 */
	public boolean excuteMapUpdate(String parentID, int parentType,String mapLayerName,
									boolean isRebuild,
									String nodeSqlParas,
									String strLinkSqlParas)
	throws Exception
	{
		// Chooses how to rebuild the map of a parent resource. The SQL configuration is looked up
		// with parentType as the mode of getTopoDefSQLConfigBO (0 node, 1 root layer, 2 definition
		// ID, anything else map type). When none is found, the definition is read by root layer ID
		// or map type instead. nodeSqlParas must not be null, because parseParams calls equals on
		// it; an empty string gives a null parameter list.
		boolean ret = true;
		System.out.println(this.getClass());
		TopoDefSQLConfigBO cfgObj = getTopoDefSQLConfigBO(parentID,parentType);
		// Split on ';', so "A01;B02" becomes ["A01","B02"]; these fill ?1, ?2 in the node SQL or
		// become the stored procedure inputs.
		ArrayList arrParam 	 = parseParams(nodeSqlParas);
		TopoDefPropBO defPropertyBean = null;
		if(cfgObj != null)
		{
			defPropertyBean = getTopoDefPropBO(cfgObj.getTopoDefID());
		}
		else
		{
			defPropertyBean = getTopoDefPropBO(parentID, parentType);
		}
		if(defPropertyBean == null)
		{
			throw new Exception("没有发现拓扑图层定义");
		}
		else
		{
			// Without a SQL configuration there is nothing to run level by level, so the stored
			// procedure path is taken even when the definition's implementation method is not 1.
			if(defPropertyBean.getImplMethod() == 1 || cfgObj == null)
			{
				//使用自定义存储过程构建图
				return executeSP(defPropertyBean.getSpCallText(),arrParam);
			}
			else
			{
				//使用配置SQL方式构建图
				//获取定义对应的根图层ID号
				if(defPropertyBean.isHaveRootRes() && cfgObj.getTopoHierarchy() == 1)
				{
					//如果定义有根资源信息，则根图层ID号由根节点对应的资源ID获取
					defPropertyBean.setRootLayerID(getRootLayerID(parentID,mapLayerName,parentType,cfgObj.getSerialNo()));
				}
				// A parent type of 0 means parentID is a topology node, and the build then targets
				// that node's child layer. isExistNodeChildMapLayer finds or creates it, with the
				// first parameter as the node's resource ID. The parameter list must therefore
				// hold at least one entry. A node whose next level returns no rows yields no
				// layer, and this method throws.
				if(parentType == 0)
				{
					//获取当前结点对应的子图层
					String strSubLayerID = isExistNodeChildMapLayer(parentID,defPropertyBean.getTopoDefID(),
																cfgObj.getTopoHierarchy(),
																(String)arrParam.get(0),
																mapLayerName,
																defPropertyBean.getTopoMapType(),
																cfgObj.getSerialNo());
					defPropertyBean.setRootLayerID(strSubLayerID);
					if(strSubLayerID == null)
					{
						throw new Exception("没有子图层");
					}
				}
				try
				{
					// Passing null link parameters makes excuteSQLUpdateTopo feed the node
					// parameters to the link SQL as well; isRebuild decides whether child layers
					// are built recursively in the same call.
					ret = excuteSQLUpdateTopo(defPropertyBean,cfgObj.getTopoHierarchy(),
												arrParam,null,isRebuild);
				}
				catch(Exception ex)
				{
					ex.printStackTrace();
					throw ex;
				}
			}
		}
		return ret;
	}
	
	/**@describe 新版重建拓扑图
	 * <p>输入参数：
	 * 
	 * @return true:表示成功；false:表示失败
	 */
	public boolean excuteMapUpdateByDefId(Document doc, Element parentElement,
										  TopoDefSQLConfigBO cfgObj)
	throws Exception
	{
		// Rebuilds one level of a definition and reports its child layers in the XML instead of
		// building them. cfgObj carries the request: definition ID, object ID, layer ID and name,
		// hierarchy level, and ';'-separated node and link parameters. Both parameter strings must
		// be non-null for parseParams. Implementation method 2 picks a fixed builder by its call
		// text; method 1, or a definition with no SQL configuration, runs the stored procedure;
		// anything else runs the configured SQL.
		boolean ret = true;
		String strParentID = cfgObj.getObjectId();
		String strDefID = Integer.toString(cfgObj.getTopoDefID());
		// With no object ID, the definition ID is used as the parent resource ID, so
		// chkRootLayerID keys the layer by the definition itself.
		if(strParentID == null || strParentID.length() == 0)
		{
			strParentID = strDefID;
		}
		String strMapLayerName = cfgObj.getMaplayerName();
		TopoDefSQLConfigBO tmpCfgObj = new TopoDefSQLConfigBO();
		// Mode 2 reads the data-define rows by definition ID ordered by hierarchy, so this is the
		// top level's row; here it only decides whether a SQL configuration exists and which
		// definition to load.
		tmpCfgObj = getTopoDefSQLConfigBO(strDefID,2);
		ArrayList arrParam 	 = parseParams(cfgObj.getNodeSQLParam());
		ArrayList arrParam1  = parseParams(cfgObj.getLinkSQLParam());
		TopoDefPropBO defPropertyBean = null;
		if(tmpCfgObj != null)
		{
			defPropertyBean = getTopoDefPropBO(tmpCfgObj.getTopoDefID());
		}
		else
		{
			defPropertyBean = getTopoDefPropBO(cfgObj.getTopoDefID());
		}
		if(defPropertyBean == null)
		{
			throw new Exception("没有发现拓扑图层定义");
		}
		else
		{
			// Method 2 dispatches on the call text compared case-insensitively: "1" builds the
			// customer IP relay map and "pairAssign" hands off to QueryPPTDao, while any other
			// text returns false without touching the database.
			if(defPropertyBean.getImplMethod() == 2)
			{
				if(defPropertyBean.getSpCallText().equalsIgnoreCase("1"))
				{
					//调用文本为1时构建客户IP转接电路图
					return this.excuteCustIPRelayCircuitTopoUpdate(strDefID,strParentID,strMapLayerName);

				}
				else if(defPropertyBean.getSpCallText().equalsIgnoreCase("pairAssign"))
				{//纤芯分配图
					// getResPairAssignMap receives 0, the parent resource ID and the definition
					// ID, and its boolean result is returned as is.
					QueryPPTDao queryPptDao = new QueryPPTDao();
					return queryPptDao.getResPairAssignMap(0,strParentID,strDefID);
				}
				else
				{
					return false;
				}
			}
			else if(defPropertyBean.getImplMethod() == 1 || tmpCfgObj == null)
			{
				//使用自定义存储过程构建图
				return executeSP(defPropertyBean.getSpCallText(),arrParam);
			}
			else
			{
				//使用配置SQL方式构建图
				try
				{
					// A layer ID from the caller wins. That layer row is updated in place (mode 1)
					// with this name, map type and parent, with the definition ID as
					// sys_layer_type, and no new layer is created.
					if(cfgObj.getMaplayerId() != null && cfgObj.getMaplayerId().length() != 0)
					{
						//如果传入的图层ID号不空，则使用此图层ID号作为根拓扑图的图层ID号
						defPropertyBean.setRootLayerID(cfgObj.getMaplayerId());
						this.saveTopoLayer(defPropertyBean.getRootLayerID(),
											strMapLayerName,
											defPropertyBean.getTopoMapType(),
											strParentID,
											defPropertyBean.getTopoDefID(),
											strDefID,
											1);
					}
					else if(defPropertyBean.getRootLayerID() == null || defPropertyBean.getRootLayerID().length() == 0)
					{
						// Otherwise a definition without its own root layer gets one from
						// chkRootLayerID, found or created by parent ID, map type and definition
						// ID; a definition that already names a root layer keeps it.
						defPropertyBean.setRootLayerID(chkRootLayerID(strParentID,strMapLayerName,
													 defPropertyBean.getTopoMapType(),
													 defPropertyBean.getTopoDefID(),
													 strDefID));
					}
					// The parameter lists and layer name ride on the definition bean because the
					// XML variant of excuteSQLUpdateTopo reads them from there rather than from
					// arguments.
					defPropertyBean.setAlNodeParam(arrParam);
					defPropertyBean.setAlLinkParam(arrParam1);
					defPropertyBean.setRootLayerName(strMapLayerName);
					// The hierarchy level comes from the caller's cfgObj, which lets a client
					// descend one level per call using the TopoHierarchy values written into the
					// returned XML.
					ret = excuteSQLUpdateTopo(doc,parentElement,defPropertyBean,cfgObj.getTopoHierarchy());
				}
				catch(Exception ex)
				{
					ex.printStackTrace();
					throw ex;
				}
			}
		}
		return ret;
	}
	
	/**@describe 新版重建拓扑图的扩展方法，兼容性方法
	 * <p>与excuteMapUpdateByDefId主要区别是返回值为字符串，"True","False"或错误字符串
	 * 
	 * @return "True":表示成功；"False":表示失败
	 */
	public String excuteMapUpdateByDefIdEx(Document doc, Element parentElement,
										  TopoDefSQLConfigBO cfgObj)
	throws Exception
	{
		// Follows the same decision path as the Document variant of excuteMapUpdateByDefId,
		// mapping every boolean outcome to "True" or "False". The stored procedure path differs:
		// executeSPEx returns "True" for an OK result and otherwise the procedure's own output
		// text, so a caller may receive a message in place of "False".
		boolean ret = true;
		String strParentID = cfgObj.getObjectId();
		String strDefID = Integer.toString(cfgObj.getTopoDefID());
		if(strParentID == null || strParentID.length() == 0)
		{
			strParentID = strDefID;
		}
		String strMapLayerName = cfgObj.getMaplayerName();
		TopoDefSQLConfigBO tmpCfgObj = new TopoDefSQLConfigBO();
		tmpCfgObj = getTopoDefSQLConfigBO(strDefID,2);
		ArrayList arrParam 	 = parseParams(cfgObj.getNodeSQLParam());
		ArrayList arrParam1  = parseParams(cfgObj.getLinkSQLParam());
		TopoDefPropBO defPropertyBean = null;
		if(tmpCfgObj != null)
		{
			defPropertyBean = getTopoDefPropBO(tmpCfgObj.getTopoDefID());
		}
		else
		{
			defPropertyBean = getTopoDefPropBO(cfgObj.getTopoDefID());
		}
		if(defPropertyBean == null)
		{
			throw new Exception("没有发现拓扑图层定义");
		}
		else
		{
			if(defPropertyBean.getImplMethod() == 2)
			{
				if(defPropertyBean.getSpCallText().equalsIgnoreCase("1"))
				{
					//调用文本为1时构建客户IP转接电路图
					return this.excuteCustIPRelayCircuitTopoUpdate(strDefID,strParentID,strMapLayerName)
						   ? "True":"False";
				}
				else if(defPropertyBean.getSpCallText().equalsIgnoreCase("pairAssign"))
				{//纤芯分配图
					Debug.println("该拓扑是纤芯分配图，调用后台处理");
					QueryPPTDao queryPptDao = new QueryPPTDao();
					return queryPptDao.getResPairAssignMap(0,strParentID,strDefID)
							? "True":"False";
				}
				else
				{
					return "False";
				}
			}
			else if(defPropertyBean.getImplMethod() == 1 || tmpCfgObj == null)
			{
				//使用自定义存储过程构建图
				return executeSPEx(defPropertyBean.getSpCallText(),arrParam);
			}
			else
			{
				//使用配置SQL方式构建图
				try
				{
					if(cfgObj.getMaplayerId() != null && cfgObj.getMaplayerId().length() != 0)
					{
						//如果传入的图层ID号不空，则使用此图层ID号作为根拓扑图的图层ID号
						defPropertyBean.setRootLayerID(cfgObj.getMaplayerId());
						this.saveTopoLayer(defPropertyBean.getRootLayerID(),
								strMapLayerName,
								defPropertyBean.getTopoMapType(),
								strParentID,
								defPropertyBean.getTopoDefID(),
								strDefID,
								1);
					}
					else if(defPropertyBean.getRootLayerID() == null || defPropertyBean.getRootLayerID().length() == 0)
					{
						defPropertyBean.setRootLayerID(chkRootLayerID(strParentID,strMapLayerName,
								 defPropertyBean.getTopoMapType(),
								 defPropertyBean.getTopoDefID(),
								 strDefID));
					}
					defPropertyBean.setAlNodeParam(arrParam);
					defPropertyBean.setAlLinkParam(arrParam1);
					defPropertyBean.setRootLayerName(strMapLayerName);
					ret = excuteSQLUpdateTopo(doc,parentElement,defPropertyBean,cfgObj.getTopoHierarchy());
				}
				catch(Exception ex)
				{
					ex.printStackTrace();
					throw ex;
				}
			}
		}
		return ret ? "True":"False";
	}


	/**@describe 重建拓扑图
	 * <p>输入参数：
	 * <li>strDefID 对应的定义ID号
	 * <li>strParentID  对应的父资源的资源ID号
	 * <li>isRebuild  是否重新建的标志
	 * <li>nodeSqlParas 节点视图SQL中的替换标记名称的参数的值
	 * <li>strLinkSqlParas 链路视图SQL中的替换标记名称的参数的值
	 * 
	 * @return true:表示成功；false:表示失败
	 */
	public boolean excuteMapUpdateByDefId(String strDefID,String strParentID,String strMapLayerName,
									boolean isRebuild,
									String nodeSqlParas,
									String strLinkSqlParas)
	throws Exception
	{
		// Rebuilds by definition ID, building child layers recursively when isRebuild is set.
		// Without a SQL configuration, the definition is looked up by treating strParentID as a
		// root layer ID. For implementation method 2 only the call text "1" has its own builder.
		// Any other method-2 text falls through to the checks below: it runs the configured SQL
		// when a configuration exists and the stored procedure otherwise.
		boolean ret = true;
		TopoDefSQLConfigBO cfgObj = getTopoDefSQLConfigBO(strDefID,2);
		ArrayList arrParam 	 = parseParams(nodeSqlParas);
		ArrayList arrParam1  = parseParams(strLinkSqlParas);
		TopoDefPropBO defPropertyBean = null;
		if(cfgObj != null)
		{
			defPropertyBean = getTopoDefPropBO(cfgObj.getTopoDefID());
		}
		else
		{
			defPropertyBean = getTopoDefPropBO(strParentID);
		}
		if(defPropertyBean == null)
		{
			throw new Exception("没有发现拓扑图层定义");
		}
		else
		{
			if(defPropertyBean.getImplMethod() == 2)
			{
				if(defPropertyBean.getSpCallText().equalsIgnoreCase("1"))
				{
					//调用文本为1时构建客户IP转接电路图
					return excuteCustIPRelayCircuitTopoUpdate(strDefID,strParentID,strMapLayerName);

				}
			}
			if(defPropertyBean.getImplMethod() == 1 || cfgObj == null)
			{
				//使用自定义存储过程构建图
				return executeSP(defPropertyBean.getSpCallText(),arrParam);
			}
			else
			{
				//使用配置SQL方式构建图
				try
				{
					// The layer is always resolved through chkRootLayerID here, which also
					// rewrites an existing layer's name, type, parent and serial, so a renamed
					// resource renames its layer on the next rebuild.
					defPropertyBean.setRootLayerID(chkRootLayerID(strParentID,strMapLayerName,
												 defPropertyBean.getTopoMapType(),
												 defPropertyBean.getTopoDefID(),
												 strDefID));
					ret = excuteSQLUpdateTopo(defPropertyBean,cfgObj.getTopoHierarchy(),
												arrParam,arrParam1,isRebuild);
				}
				catch(Exception ex)
				{
					ex.printStackTrace();
					throw ex;
				}
			}
		}
		return ret;
	}

	public boolean excuteCircuitTopoUpdate(String circuitTopoDefID,String resID)
	throws Exception
	{
		// Reads the channel route rows behind the circuit's live routes, ordered by channel and
		// serial number, binding resID as the circuit ID.
		String strSQL = "";

		//获取路由段信息内容
		strSQL = "select  b.* from trs_circuit_route a ,trs_channel_route b where a.delete_state='0' "+
				 "and b.delete_state='0' "+
				 "and a.circuit_id=? " +
				 "and a.route_id=b.channel_id " +
				 "order by b.channel_id,b.serial_no";
		SelectSet ssdb = executeQuery(strSQL, new String[]{resID});

		while(ssdb.next())
		{
		}
		return true;
	}


	/**@describe 建立客户IP电路按客户维度IP电路转接图
	 * <p>输入参数：
	 * <li>strDefID 对应的定义ID号
	 * <li>strParentID  对应的父资源的资源ID号
	 * <li>strMapLayerName  对应图层的图层名称
	 * 
	 * @return
	 */
	public boolean excuteCustIPRelayCircuitTopoUpdate(String strDefID,String strParentID,String strMapLayerName)
	throws Exception
	{
		// Builds a customer's IP relay map in one layer. Each circuit of the customer yields a
		// link from the customer user node to the node holding the circuit's equipment.
		// GetNextNodeByRelayCircuit then walks from that node to nodes of type 10240401. Finally
		// every pair of those nodes joined by a live circuit gets a link. The layer type is fixed
		// at 90000021, and the definition ID serves as the layer's def_serial_no and
		// sys_layer_type.
		String strMapLayerTypeID = "90000021";
		String strMapLayerID = chkRootLayerID(strParentID,
						 strMapLayerName,
						 Integer.parseInt(strMapLayerTypeID),
						 Integer.parseInt(strDefID),
						 strDefID);
		String strSQLLink = "";
		// getTopoDefSQLConfigBO(strDefID, 2) must find a data-define row for the definition below,
		// because its serial number is read without a null check to pick the node type rules.
		SelectSet ssDB;

		//获取节点资源类型规则信息
		HashMap hmNodeTypeRule = getNodeTypeRuleHM(getTopoDefSQLConfigBO(strDefID,2).getSerialNo());
		String strTopoNodeTypeID;
		int intTopoNodeTypeID;
		TopoNodeBO topoANodeBO;
		TopoNodeBO topoBNodeBO;
		TopoLinkBO topoLinkBO;

		// Phase one of the delete-state cycle: every live node and link in the layer becomes '2',
		// and chkTopoNode and chkTopoLink revive the ones still present by saving them with state
		// '0'.
		updateNodeLinkDeleteState(strMapLayerID,0);

		//获取传入客户ID号电路服务定义记录
		strSQLLink = " select cust_user_id a_node_id,155 a_node_type ,circuit_name a_node_name,"+
					 " e.node_id b_node_id, e.node_type b_node_type, e.node_name b_node_name,"+
					 " ' ' link_id, ' ' link_name "+
					 " from pub_log_circuit_user a, pub_cust_user b, DAT_ADSL_CIRCUIT c,"+
					 "pub_log_node_eqp_union d, pub_log_node e "+
					 " where a.delete_state = '0'"+
					 " and b.delete_state = '0'"+
					 " and c.delete_state = '0' "+
					 " and a.circuit_no = b.service_nbr "+
					 " and a.circuit_id = c.circuit_id "+
					 " and c.a_eqp_id = d.eqp_id "+
					 " and d.node_id = e.node_id "+
					 " and cust_id = ? "+
					 "union "+
					 "select cust_user_id a_node_id,155 a_node_type ,circuit_name a_node_name,"+
					 " e.node_id b_node_id, e.node_type b_node_type, e.node_name b_node_name,"+
					 " ' ' link_id, ' ' link_name "+
					 " from pub_log_circuit_user a, pub_cust_user b, DAT_LAN_CIRCUIT c,"+
					 "pub_log_node_eqp_union d, pub_log_node e "+
					 " where a.delete_state = '0'"+
					 " and b.delete_state = '0'"+
					 " and c.delete_state = '0' "+
					 " and a.circuit_no = b.service_nbr "+
					 " and a.circuit_id = c.circuit_id "+
					 " and c.eqp_id = d.eqp_id "+
					 " and d.node_id = e.node_id "+
					 " and cust_id = ?";
					 
		// The customer ID is bound twice, once per branch of the union. Each branch reads circuits
		// from a different circuit table. The A side is always the customer user with resource
		// type 155, and the link ID and name are blank.
		ssDB = executeQuery(strSQLLink, new String[]{strParentID, strParentID});

		List arrList = new ArrayList();
		while(ssDB.next())
		{
			//插入节点资源信息
			topoLinkBO = new TopoLinkBO();

			//拓扑连接对象A点对象BEGIN
			//拓扑节点信息
			topoANodeBO = new TopoNodeBO();
			topoANodeBO.setMapLayerID(strMapLayerID);
			topoANodeBO.setNodeName(ssDB.getString("a_node_name"));
			try
			{
				// The rule map translates the resource type into a topology node type. A missing
				// entry makes parseInt(null) throw, and a null map from a failed getNodeTypeRuleHM
				// throws too; both fall back to node type 1.
				strTopoNodeTypeID = (String)hmNodeTypeRule.get(ssDB.getString("a_node_type"));
				intTopoNodeTypeID = Integer.parseInt(strTopoNodeTypeID);
			}
			catch(Exception ex)
			{
				intTopoNodeTypeID = 1;
			}
			topoANodeBO.setNodeTypeID(intTopoNodeTypeID);
			topoANodeBO.setResID(ssDB.getString("a_node_id"));
			// chkTopoNode inserts the node with random coordinates, or revives the existing one
			// for this resource in this layer. It returns the topology node ID, which the link
			// needs for its ends.
			topoANodeBO.setNodeID(chkTopoNode(topoANodeBO));
			topoLinkBO.setANode(topoANodeBO);
			topoLinkBO.setANodeID(topoANodeBO.getNodeID());

			//拓扑连接对象A点对象END

			//拓扑连接对象B点对象BEGIN
			topoBNodeBO = new TopoNodeBO();
			topoBNodeBO.setMapLayerID(strMapLayerID);
			topoBNodeBO.setNodeName(ssDB.getString("b_node_name"));
			// The resource type on the B node is what GetNextNodeByRelayCircuit switches on, so it
			// must be set before the walk.
			topoBNodeBO.setResTypeId(ssDB.getInt("b_node_type"));
			try
			{
				strTopoNodeTypeID = (String)hmNodeTypeRule.get(ssDB.getString("b_node_type"));
				intTopoNodeTypeID = Integer.parseInt(strTopoNodeTypeID);
			}
			catch(Exception ex)
			{
				intTopoNodeTypeID = 1;
			}
			topoBNodeBO.setNodeTypeID(intTopoNodeTypeID);
			topoBNodeBO.setResID(ssDB.getString("b_node_id"));
			topoBNodeBO.setNodeID(chkTopoNode(topoBNodeBO));
			topoLinkBO.setBNode(topoBNodeBO);
			topoLinkBO.setBNodeID(topoBNodeBO.getNodeID());
			topoLinkBO.setResID(ssDB.getString("link_id"));
			topoLinkBO.setLinkName(ssDB.getString("link_name"));
			topoLinkBO.setMapLayerID(strMapLayerID);
			// chkTopoLink returns the existing link ID, or null when it had to insert a new link.
			topoLinkBO.setLinkID(chkTopoLink(topoLinkBO));
			//拓扑连接对象B点对象END

			//获取节点上连接的下一节点记录内容
			TopoNodeBO[] arrTopoNodeBO = GetNextNodeByRelayCircuit(topoBNodeBO,hmNodeTypeRule);
			//将获取的节点内容写入关联数组中
			if(arrTopoNodeBO.length > 0)
			{
				for(int i=0;i<arrTopoNodeBO.length;i++)
				{
					arrList.add(arrTopoNodeBO[i]);
				}
			}
		}
		TopoNodeBO[] arrNodeBOs = (TopoNodeBO[])arrList.toArray(new TopoNodeBO[0]);
		SelectSet set;
		TopoLinkBO linkBO;
		// Every unordered pair is checked once, since j starts at i+1, with one count query that
		// accepts a live circuit in either direction; for example, 5 collected nodes cost 10
		// queries. A pair with a circuit gets a link with a blank resource ID and name.
		for(int i=0;i<arrNodeBOs.length;i++)
		{
			for(int j=i+1;j<arrNodeBOs.length;j++)
			{
				set = executeQuery("select count(*) icount from pub_log_circuit where ((a_node_id=? and z_node_id=?) "+
									"or (a_node_id=? and z_node_id=?)) "+
									"and delete_state='0'",
									new String[]{arrNodeBOs[i].getResID(), arrNodeBOs[j].getResID(),
												 arrNodeBOs[j].getResID(), arrNodeBOs[i].getResID()});
				if(set.next() && set.getInt("icount") > 0)
				{
					linkBO = new TopoLinkBO();
					linkBO.setANode(arrNodeBOs[i]);
					linkBO.setANodeID(arrNodeBOs[i].getNodeID());
					linkBO.setBNode(arrNodeBOs[j]);
					linkBO.setBNodeID(arrNodeBOs[j].getNodeID());
					linkBO.setMapLayerID(strMapLayerID);
					linkBO.setResID("");
					linkBO.setLinkName("");
					chkTopoLink(linkBO);
				}
			}
		}

		// Phase two: nodes and links of the layer still at '2' were not reached in this run and
		// become '1'.
		updateNodeLinkDeleteState(strMapLayerID,1);
		return true;
	}

	/**@describe 根据中继节点递归获取与其相连的下一级节点，并建立对应的拓扑节点和链路
	 * <p>输入参数：
	 * <li>relayNode 当前节点
	 * <li>hmNodeTypeRule 节点资源类型规则
	 * 
	 * @return 获取到的末级节点
	 */
	private TopoNodeBO[] GetNextNodeByRelayCircuit(TopoNodeBO relayNode, HashMap hmNodeTypeRule)
	throws Exception
	{
		// Starts the walk with an empty visited set. The set is shared by all recursive calls
		// below, so each resource node is expanded at most once per walk.
		return GetNextNodeByRelayCircuit(relayNode, hmNodeTypeRule, new HashSet());
	}

	private TopoNodeBO[] GetNextNodeByRelayCircuit(TopoNodeBO relayNode, HashMap hmNodeTypeRule, Set visited)
	throws Exception
	{
		String strSQLCondition = "";
		String strTopoNodeTypeID;
		int intTopoNodeTypeID;
		TopoNodeBO topoNodeBO;
		List arrList = new ArrayList();
		String strSQLRelayTypes = "";
		// Set.add returns false for a resource already expanded, which stops cycles in the circuit
		// graph and yields an empty result for that branch.
		if(!visited.add(relayNode.getResID()))
		{
			return (TopoNodeBO[])arrList.toArray(new TopoNodeBO[0]);
		}

		//根据节点类型设置要查找的节点类型
		switch (relayNode.getResTypeId())
		{
			case 10240402:
				strSQLRelayTypes = Integer.toString(10240401)+","+Integer.toString(10240403);
				break;
			case 10240403:
				strSQLRelayTypes = Integer.toString(10240401);
				break;
			default:
				return (TopoNodeBO[])arrList.toArray(new TopoNodeBO[0]);
		}
		strSQLCondition = " and node_type in ("+strSQLRelayTypes+") ";
		SelectSet set = executeQuery( "select count(*) icount from pub_log_circuit a,pub_log_node b "+
									 "where ((a.z_node_id=b.node_id and a.a_node_id=?) "+
									 "or (a.a_node_id=b.node_id and a.z_node_id=?)) "+
									 strSQLCondition,
									 new String[]{relayNode.getResID(), relayNode.getResID()}
									 );
		// When no neighbour of the wanted types exists, the condition switches to neighbours of
		// the relay's own type. For example, a 10240403 node without a 10240401 neighbour
		// continues through other 10240403 nodes, and the visited set keeps two such nodes from
		// recursing into each other.
		if(set.next())
		{
			if(set.getInt("icount") == 0)
			{
				strSQLCondition = " and node_type = " +Integer.toString(relayNode.getResTypeId())+" ";
			}
		}

		//根据源节点ID号，获取连接的节点
		SelectSet ssdb =executeQuery( "select b.node_id,b.node_name,b.node_type from pub_log_circuit a,pub_log_node b "+
									  "where a.z_node_id=b.node_id "+
									  strSQLCondition+
									  "and a.a_node_id=? "+
									  "union " +
									  "select b.node_id,b.node_name,b.node_type from pub_log_circuit a,pub_log_node b " +
									  "where a.a_node_id=b.node_id "+
									  strSQLCondition+
									  "and a.z_node_id=? ",
									  new String[]{relayNode.getResID(), relayNode.getResID()});


		while(ssdb.next())
		{
			topoNodeBO = new TopoNodeBO();
			topoNodeBO.setMapLayerID(relayNode.getMapLayerID());
			topoNodeBO.setNodeName(ssdb.getString("node_name"));
			try
			{
				strTopoNodeTypeID = (String)hmNodeTypeRule.get(ssdb.getString("node_type"));
				intTopoNodeTypeID = Integer.parseInt(strTopoNodeTypeID);
			}
			catch(Exception ex)
			{
				intTopoNodeTypeID = 1;
			}
			topoNodeBO.setNodeTypeID(intTopoNodeTypeID);
			topoNodeBO.setResTypeId(ssdb.getInt("node_type"));
			topoNodeBO.setResID(ssdb.getString("node_id"));
			// Each neighbour becomes a node on the relay's layer and is linked to the relay,
			// whether or not it ends the walk.
			topoNodeBO.setNodeID(chkTopoNode(topoNodeBO));
			TopoLinkBO topoLinkBO = new TopoLinkBO();
			topoLinkBO.setANode(relayNode);
			topoLinkBO.setANodeID(relayNode.getNodeID());
			topoLinkBO.setBNode(topoNodeBO);
			topoLinkBO.setBNodeID(topoNodeBO.getNodeID());
			topoLinkBO.setResID("");
			topoLinkBO.setLinkName("");
			topoLinkBO.setMapLayerID(relayNode.getMapLayerID());
			topoLinkBO.setLinkID(chkTopoLink(topoLinkBO));
			// Nodes of type 10240401 end the walk and are returned. Any other type is expanded
			// recursively and its results passed up, so the caller only ever receives 10240401
			// nodes.
			if(topoNodeBO.getResTypeId()==10240401)
			{
				arrList.add(topoNodeBO);
			}
			else
			{
				TopoNodeBO[] arrTopoNodeBO = GetNextNodeByRelayCircuit(topoNodeBO,hmNodeTypeRule,visited);
				if(arrTopoNodeBO.length > 0)
				{
					for(int j=0;j<arrTopoNodeBO.length;j++)
					{
						arrList.add(arrTopoNodeBO[j]);
					}
				}
			}
		}
		return (TopoNodeBO[])arrList.toArray(new TopoNodeBO[0]);
	}

	/**@describe 根据定义的ID号找到用户配置的SQL配置信息
	 * <p>输入参数：
	 * <li>hierarchyID:查询关键字，按intType的不同分别为节点ID、根图层ID或拓扑定义ID
	 * <li>intType,0-按节点查子层定义，1-按根图层查询定义，2-按拓扑定义ID查询定义，其它-按拓扑图类型查询定义
	 * <p>输出参数：
	 * 查询到的TopoDefSQLConfigBO对象
	 */
	TopoDefSQLConfigBO getTopoDefSQLConfigBO(String hierarchyID, int intType)
	{
		// Reads one data-define row; only the first row is used, and in mode 2 the ordering by
		// topo_hierarchy makes that the top level. Any failure, including a missing column,
		// returns null. Callers therefore cannot tell a query error from a definition that has no
		// SQL configuration.
		TopoDefSQLConfigBO cfgObj = null;
		String strSql = "";
		switch(intType)
		{
			// Mode 0 starts from a topology node and goes to its layer, then to the definition
			// level that built the layer, then to the level directly below it (hierarchy + 1) of
			// the same definition.
			case 0:
				//根据传入的资源ID号，找出用户配置的资源的子查询视图
				strSql = "select d.* from pub_topo_node a, pub_topo_maplayer b, pub_topo_data_define c, pub_topo_data_define d "+
						 " where a.node_id = ? and a.maplayer_id = b.maplayer_id and b.def_serial_no = c.serial_no "+
						 " and c.topo_def_id = d.topo_def_id and c.topo_hierarchy + 1 = d.topo_hierarchy "+
						 " and a.delete_state = 0 and b.delete_state = 0 and c.delete_state = 0 and d.delete_state = 0 ";
				break;
			case 1:
				//根据传入的资源ID号，即图层的根资源找到此拓扑图对应的定义
				strSql = "select b.* from pub_topo_define a, pub_topo_data_define b "+
						 " where a.root_layer_id = ? and a.topo_def_id = b.topo_def_id and b.topo_hierarchy = 1 "+
						 " and a.delete_state = 0 and b.delete_state = 0 and b.parent_type = 0 ";

				break;
			case 2:
				//根据传入的拓扑定义ID号找到此拓扑图对应的定义
				strSql = "select b.* from pub_topo_define a, pub_topo_data_define b "+
						 " where a.topo_def_id=? and a.topo_def_id = b.topo_def_id "+
						 " and a.delete_state = '0' and b.delete_state = '0' "+
						 " order by b.topo_hierarchy";
				break;
			// Any other mode is a map type written into the SQL text. hierarchyID is not bound
			// then, and parent_serial 0 selects the first level.
			default:
				//根据传入的拓扑图类型查找第一层拓扑定义
				strSql = "select b.* from pub_topo_define a, pub_topo_data_define b "+
						 " where a.topo_map_type = "+intType+" and a.topo_def_id = b.topo_def_id  "+
						 " and b.parent_serial = 0 "+
						 " and a.delete_state = 0 and b.delete_state = 0";
		}
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;

		try{
			conn = getConnection();
			ps = conn.prepareStatement(strSql);
			// Only the three keyed modes have a '?' to bind; the map-type query has none, so
			// binding there would fail.
			if(intType >= 0 && intType <= 2)
			{
				ps.setString(1, hierarchyID);
			}
			rs = ps.executeQuery();
			if(rs.next()){
				cfgObj = new TopoDefSQLConfigBO();
				cfgObj.setSerialNo(rs.getInt("serial_no"));
				cfgObj.setTopoDefID(rs.getInt("topo_def_id"));
				cfgObj.setTopoHierarchy(rs.getInt("topo_hierarchy"));
				cfgObj.setNodeSQL(rs.getString("node_sql"));
				cfgObj.setNodeSQLParam(rs.getString("node_sql_param"));
				cfgObj.setLinkSQL(rs.getString("link_sql"));
				cfgObj.setLinkSQLParam(rs.getString("link_sql_param"));
				cfgObj.setFilterQueryID(rs.getInt("filter_query_id"));
				cfgObj.setParentType(rs.getInt("parent_type"));
			}
		} catch (Exception e) {
			e.printStackTrace();
			cfgObj = null;
		} finally {
			cleanUp(conn, null, ps, rs);
		}
		return cfgObj;
	}

	/**@describe 根据配置的根图层ID号(如果第一层,则没有父图层ID，如果是第二层，则为父节点对应子图层)
	 * 找到或生成根图层ID
	 * <p>输入参数：
	 * <li>rootid:唯一确定一条根图层ID号
	 * <li>parentType:图层的父资源类型，比如1表示按地点的父资源，
	 * <p>输出参数：
	 * 返回根图层ID号
	 */
	private String getRootLayerID(String rootid, String rootName, int parentType, int defSerialNo)
	{
		// Finds the live layer whose rootid is the resource and whose maplayer_type_id equals
		// parentType, or creates one with sys_layer_type 'root_res'. Unlike chkRootLayerID, it
		// leaves an existing layer unchanged. Any failure returns null, and the caller stores that
		// null as the root layer ID.
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		String strSql = "";

		//首先看是否已经创建了拓扑图
		strSql = "select a.maplayer_id from pub_topo_maplayer a "+
				 " where a.rootid = ?"+
				 " and a.delete_state = 0 and a.maplayer_type_id = "+parentType;

		String strMapLayerID = null;
		try{
			conn = getConnection();
			ps = conn.prepareStatement(strSql);
			ps.setString(1, rootid);
			rs = ps.executeQuery();

			if (rs.next()){
				strMapLayerID = rs.getString("maplayer_id");
			} else {
				//生成并且插入图层信息
				strMapLayerID = getNextTopoLayerID();
				// The sys_layer_type argument already carries its quotes because saveTopoLayer
				// writes it into the SQL text as given.
				saveTopoLayer(strMapLayerID, rootName, parentType, rootid, defSerialNo, "'root_res'");
			}
		} catch (Exception e) {
			e.printStackTrace();
			strMapLayerID = null;
		} finally {
			cleanUp(conn, null, ps, rs);
		}
		return strMapLayerID;
	}

	/**@describe找到或根据输入的参数生成拓扑图层ID，如果图层已存在，
	 * 则更新图层信息，不存在则新增加图层信息
	 * <p>输入参数：
	 * <li>rootid:唯一确定一条根图层ID号
	 * <li>parentType:图层的父资源类型，比如1表示按地点的父资源，
	 * <p>输出参数：
	 * 返回根图层ID号
	 */
	private String chkRootLayerID(String rootid,String rootname, int parenttype,int defSerialNo,String systype)
	{
		// Finds or creates a layer keyed by resource ID, map type and sys_layer_type. An existing
		// layer is rewritten with the given name, type, resource and serial number, so repeated
		// rebuilds keep the same layer ID while its metadata follows the definition. A missing
		// layer is inserted under a new sequence ID. Returns null on any failure.
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		String strSql = "";

		//首先看是否已经创建了拓扑图
		strSql = "select a.maplayer_id from pub_topo_maplayer a "+
				 " where a.rootid = '"+rootid+
				 "' and a.delete_state = 0 "+
				 "and a.maplayer_type_id = "+parenttype+" and sys_layer_type='"+systype+"'";

		String strMapLayerID = null;
		try{
			conn = getConnection();
			ps = conn.prepareStatement(strSql);
			rs = ps.executeQuery();

			if (rs.next()){
				strMapLayerID = rs.getString("maplayer_id");
				// systype is wrapped in single quotes here because saveTopoLayer places
				// sys_layer_type into the statement unquoted, which also lets other callers pass
				// the bare keyword null.
				saveTopoLayer(strMapLayerID, rootname, parenttype, rootid, defSerialNo,
					new StringBuffer().append("'").append(systype).append("'").toString(),1);
			} else {
				//生成并且插入图层信息
				strMapLayerID = getNextTopoLayerID();
				saveTopoLayer(strMapLayerID, rootname, parenttype, rootid, defSerialNo,
					new StringBuffer().append("'").append(systype).append("'").toString());
			}
		} catch (Exception e) {
			e.printStackTrace();
			strMapLayerID = null;
		} finally {
			cleanUp(conn, null, ps, rs);
		}
		return strMapLayerID;
	}

	/**
	 * 向数据表'PUB_TOPO_MAPLAYER'插入新的图层信息
	 */
	private boolean saveTopoLayer(String maplayer_id, String maplayer_name,
                                  int maplayer_type_id, String rootid, int def_serial_no,
                                  String sys_layer_type)
	{
		// Insert form of saveTopoLayer (mode 0).
		return saveTopoLayer(maplayer_id,maplayer_name,
			maplayer_type_id,rootid,def_serial_no,sys_layer_type,0);
	}

	/**@describe新增加或更新拓扑图层信息
	 * <p>输入参数：
	 * <li>maplayer_id 图层ID号
	 * <li>maplayer_name 图层名称
	 * <li>maplayer_type_id 图层的父资源类型，比如1表示按地点的父资源，
	 * <li>rootid 根资源ID号
	 * <li>def_serial_no 拓扑定义序列号
	 * <li>sys_layer_type 图层对应的系统图层类型
	 * <li>mode 保存模式，0-插入，1-更新
	 * <p>输出参数：
	 * 成功返回true
	 */
	private boolean saveTopoLayer(String maplayer_id, String maplayer_name,
                                  int maplayer_type_id, String rootid, int def_serial_no,
                                  String sys_layer_type, int mode)
	{
		// Mode 0 inserts a layer row; any other mode updates the row with this maplayer_id. rootid
		// is the only bound parameter in both statements. sys_layer_type is raw SQL, so callers
		// pass either a quoted literal such as 'root_res' or null. Failures are printed and
		// reported as false, and callers in this class go on without checking that result.
		PreparedStatement dbstm = null;
		Connection con = null;
		boolean ok = true;
		String sqlText = "";
		try
		{
			con = getConnection();
			//生成并且插入图层信息
			if(mode == 0)
			{
				sqlText =" insert into pub_topo_maplayer (maplayer_id, maplayer_name, maplayer_type_id, rootid, def_serial_no, sys_layer_type) "+
					 " values ( '"+maplayer_id+"', '"+maplayer_name+"', '"+maplayer_type_id+
					 "', ?, '"+def_serial_no+"', "+sys_layer_type+")";
			}
			else
			{
				sqlText =  "update pub_topo_maplayer set maplayer_name='"+maplayer_name+"',"+
					"maplayer_type_id="+maplayer_type_id+","+
					"rootid=?,"+
					"def_serial_no='"+def_serial_no+"', "+
					"sys_layer_type="+sys_layer_type+" "+
					"where maplayer_id='"+maplayer_id+"'";
			}
			dbstm = con.prepareStatement(sqlText);
			dbstm.setString(1, rootid);
			dbstm.execute();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			ok = false;
		}
		finally
		{
			cleanUp(con, null, dbstm, null);
		}
		return ok;
	}

	/**@describe重建拓扑图
	 * <p>输入参数：
	 * <li>topoDefPropBO 图层对应的拓扑结构定义对象
	 * <li>topoHierarchyID 用于配置视图SQL时查找使用
	 * <li>arrNodeParam 节点视图SQL中的替换标记名称的参数的值
	 * <li>arrLinkParam 链路视图SQL中的替换标记名称的参数的值
	 * <li>updateChildren 是否实时建子图
	 * 
	 * @return true:表示成功；false:表示失败
	 */
	private boolean excuteSQLUpdateTopo(TopoDefPropBO topoDefPropBO, int topoHierarchyID,
										ArrayList arrNodeParam, ArrayList arrLinkParam,
										boolean updateChildren)
	throws Exception
	{
		// Default form used by the public rebuild methods: the level's rows are looked up with
		// parent type 0, the levels owned by nodes.
		return excuteSQLUpdateTopo(topoDefPropBO,topoHierarchyID,arrNodeParam,arrLinkParam,
			updateChildren,0);
	}

	/**@describe重建拓扑图
	 * <p>输入参数：
	 * <li>topoDefPropBO 图层对应的拓扑结构定义对象
	 * <li>topoHierarchyID 用于配置视图SQL时查找使用
	 * <li>arrNodeParam 节点视图SQL中的替换标记名称的参数的值
	 * <li>arrLinkParam 链路视图SQL中的替换标记名称的参数的值
	 * <li>updateChildren 是否实时建子图
	 * <li>topoNodeParentType 当前层定义的父类型
	 * 
	 * @return true:表示成功；false:表示失败
	 */
	private boolean excuteSQLUpdateTopo(TopoDefPropBO topoDefPropBO, int topoHierarchyID,
										ArrayList arrNodeParam, ArrayList arrLinkParam,
										boolean updateChildren,int topoNodeParentType)
	throws Exception
	{
		// Rebuilds one layer from the level's node SQL and link SQL and, when updateChildren is
		// set, recurses into child layers. Three configurations are read up front: this level with
		// the given parent type, the next level owned by nodes (parent type 0), and the next level
		// owned by links (parent type 1). The last two decide whether nodes or links get child
		// layers at all.
		TopoDefSQLConfigBO cfgObj = getTopoDefSQLConfigBO(topoDefPropBO.getTopoDefID(), topoHierarchyID, topoNodeParentType);
		TopoDefSQLConfigBO subCfgObj = getTopoDefSQLConfigBO(topoDefPropBO.getTopoDefID(), topoHierarchyID+1, 0);
		TopoDefSQLConfigBO subLinkCfgObj = getTopoDefSQLConfigBO(topoDefPropBO.getTopoDefID(), topoHierarchyID+1, 1);
		String strSql = "";

		TopoNodeBO topoNodeBO = null;

		List arrList = new ArrayList();

		// No configuration for this level means the hierarchy has ended; returning true here is
		// also what stops the recursion at the deepest level.
		if(cfgObj == null)
		{
			return true;
		}
		// The type rules belong to this level's serial number. Right after this, the layer's live
		// rows are marked '2': every node and link this run saves is revived to '0', and the rest
		// are deleted at the end.
		HashMap hmNodeTypeRule = getNodeTypeRuleHM(cfgObj.getSerialNo());

		//更新节点和链路状态为未使用
		updateNodeLinkDeleteState(topoDefPropBO.getRootLayerID(),0);

		// ?1, ?2 … in the node SQL are replaced as text by the parameters; for example, "where
		// parent_id = '?1'" with ["A01"] becomes "where parent_id = 'A01'". The quotes must come
		// from the configured SQL.
		strSql = replaceSQLParams(cfgObj.getNodeSQL(), arrNodeParam);
		SelectSet ssdb = executeQuery(strSql);

		//新增节点的随机坐标
		Random rand = new Random();
		// New nodes are scattered around the origin. The first new node gets (0,0), and each later
		// one a fresh offset from rand.nextInt(20)-10, a value in -10..9. Each offset is drawn
		// after the previous node has taken its coordinates.
		int x = 0;
		int y = 0;

		String strNodeID = null;
		int intTopoNodeTypeID;

		String strNodeName = null;
		String strAnodeID = "";
		String strBnodeID = "";
		String strLinkName = null;
		String strLinkID = "";
		// hmNodeID maps resource IDs to topology node IDs for nodes saved in this run; the link
		// step resolves link ends only through this map.
		HashMap hmNodeID = new HashMap();
		String strResID = null;
		String strNodeTypeID = null;
		System.out.println("process topoMapLayer : "+topoDefPropBO.getRootLayerName());
		// Each node row must provide node_id, node_name and node_type columns.
		while(ssdb.next())
		{
			//插入节点资源信息
			strResID = ssdb.getString("node_id");
			strNodeName = ssdb.getString("node_name");
			strNodeTypeID = ssdb.getString("node_type");
			System.out.println("process topoNode : "+ strNodeName);
			if(strNodeName.equalsIgnoreCase("江南-Catalyst2924M-2"))
			{
				System.out.println("process topoNode : "+ strNodeName);
			}

			//判断节点是否存在，如存在则返回节点对应的拓扑图节点ID，否则返回空
			strNodeID = isExistNode(strResID,topoDefPropBO.getRootLayerID());
			// isExistNode matches rows in state '0' or '2', so a node left from the previous build
			// is found, mapped and revived instead of being inserted twice.
			if (strNodeID != null)
			{
				//节点已存在，更新节点信息
				hmNodeID.put(strResID, strNodeID);
				try
				{
					intTopoNodeTypeID = Integer.parseInt((String)hmNodeTypeRule.get(strNodeTypeID));
				}
				catch(Exception ex)
				{
					intTopoNodeTypeID = 1;
				}
				topoNodeBO = new TopoNodeBO();
				topoNodeBO.setNodeTypeID(intTopoNodeTypeID);
				topoNodeBO.setResID(strResID);
				topoNodeBO.setNodeID(strNodeID);
				topoNodeBO.setNodeName(strNodeName);
				// Mode 1 rewrites name and type and resets delete_state to '0'. Coordinates stay
				// as stored, so positions a user moved survive a rebuild.
				saveTopoNode(topoNodeBO,1);
				// A child layer is requested for the node only when recursion is on and a next
				// level owned by nodes exists. The child's single node parameter is this node's
				// resource ID, so the child SQL's ?1 receives it.
				if(updateChildren && subCfgObj != null)
				{
					String strSubLayerID = isExistNodeChildMapLayer(strNodeID,topoDefPropBO.getTopoDefID(),
																topoHierarchyID+1,
																strResID,
																strNodeName,
																topoDefPropBO.getTopoMapType(),
																subCfgObj.getSerialNo());
					if(strSubLayerID != null)
					{
						ArrayList strParamList = new ArrayList();
						strParamList.add(strResID);
						TopoDefPropBO tmpTopoDefPropBO = new TopoDefPropBO();
						tmpTopoDefPropBO.setRootLayerID(strSubLayerID);
						tmpTopoDefPropBO.setTopoDefID(topoDefPropBO.getTopoDefID());
						tmpTopoDefPropBO.setTopoMapType(topoDefPropBO.getTopoMapType());
						tmpTopoDefPropBO.setRootLayerName(strNodeName);
						tmpTopoDefPropBO.setAlNodeParam(strParamList);

						//子图层在本层处理完后生成
						arrList.add(tmpTopoDefPropBO);
					}
				}
				// The existing node is done; the code below handles nodes that are new to this
				// layer.
				continue;
			}

			try
			{
				intTopoNodeTypeID = Integer.parseInt((String)hmNodeTypeRule.get(strNodeTypeID));
			}
			catch(Exception ex)
			{
				intTopoNodeTypeID = 1;
			}
			topoNodeBO = new TopoNodeBO();
			// A new node gets its sequence ID before saving, so the same ID can go straight into
			// hmNodeID after a successful insert.
			strNodeID = getNextTopoNodeID();
			topoNodeBO.setNodeID(strNodeID);
			topoNodeBO.setNodeName(strNodeName);
			topoNodeBO.setMapLayerID(topoDefPropBO.getRootLayerID());
			topoNodeBO.setNodeTypeID(intTopoNodeTypeID);
			topoNodeBO.setResID(strResID);
			topoNodeBO.setNodeX(x);
			topoNodeBO.setNodeY(y);
			topoNodeBO.setChildMapLayerID("");
			x = rand.nextInt(20)-10;
			y = rand.nextInt(20)-10;

			// Only a node that was saved is entered in hmNodeID, so a failed insert also drops
			// every link that ends at it.
			if(saveTopoNode(topoNodeBO))
			{
				hmNodeID.put(strResID, strNodeID);

				//获取节点对应的子图层
				if(updateChildren && subCfgObj != null)
				{
					String strSubLayerID = isExistNodeChildMapLayer(strNodeID,topoDefPropBO.getTopoDefID(),
																topoHierarchyID+1,
																strResID,
																strNodeName,
																topoDefPropBO.getTopoMapType(),
																subCfgObj.getSerialNo());
					if(strSubLayerID != null)
					{
						ArrayList strParamList = new ArrayList();
						strParamList.add(strResID);
						TopoDefPropBO tmpTopoDefPropBO = new TopoDefPropBO();

						//设置唯一图层ID号，已经生成(先插入图层的附加信息)
						tmpTopoDefPropBO.setRootLayerID(strSubLayerID);
						tmpTopoDefPropBO.setTopoDefID(topoDefPropBO.getTopoDefID());
						tmpTopoDefPropBO.setTopoMapType(topoDefPropBO.getTopoMapType());
						tmpTopoDefPropBO.setAlNodeParam(strParamList);

						//子图层在本层处理完后生成
						arrList.add(tmpTopoDefPropBO);
					}
				}
			}
		}

		//插入完节点信息后，插入连接信息
		String strSelectSQL = cfgObj.getLinkSQL();
		// Link SQL is optional; without it the layer holds nodes only.
		if(strSelectSQL != null && !strSelectSQL.equals(""))
		{
			String strLinkSQL = "";
			//如有链路配置，则链路配置使用链路配置SQL的参数，否则使用节点视图SQL的参数
			if(arrLinkParam != null && arrLinkParam.size() != 0)
			{
				strLinkSQL = replaceSQLParams(strSelectSQL, arrLinkParam);
			}
			else
			{
				strLinkSQL = replaceSQLParams(strSelectSQL, arrNodeParam);
			}
			// Each link row must provide a_node_id, b_node_id, res_id and res_name; null names and
			// resource IDs are stored as empty strings.
			SelectSet linkSet = executeQuery(strLinkSQL);
			while (linkSet.next())
			{
				String aNodeRes = linkSet.getString("a_node_id");
				String bNodeRes = linkSet.getString("b_node_id");
				String linkRes = linkSet.getString("res_id");
				String linkName = linkSet.getString("res_name");
				strLinkName = linkName;
				if(strLinkName == null)
				{
					strLinkName = "";
				}
				if(linkRes == null)
				{
					linkRes = "";
				}
				strAnodeID = (String)hmNodeID.get(aNodeRes);
				strBnodeID = (String)hmNodeID.get(bNodeRes);

				//两端节点都在本图层中时才建立链路
				if(strAnodeID != null && strBnodeID != null)
				{
					// isExistLink ignores direction, so a row giving B-A revives an existing A-B
					// link rather than adding a second one.
					strLinkID = isExistLink(strAnodeID,strBnodeID,topoDefPropBO.getRootLayerID());
					TopoLinkBO linkBO = new TopoLinkBO();
					linkBO.setMapLayerID(topoDefPropBO.getRootLayerID());
					linkBO.setLinkName(strLinkName);
					// Every link built from configured SQL gets link type 90000001 and the same
					// default shape, direction and polyline values of 0.
					linkBO.setLinkTypeID(90000001);
					linkBO.setANodeID(strAnodeID);
					linkBO.setBNodeID(strBnodeID);
					linkBO.setResID(linkRes);
					linkBO.setChildMapLayerID("");
					linkBO.setLinkShape(0);
					linkBO.setLinkDirect(0);
					linkBO.setPolyLined(0);
					linkBO.setPolyLineArc(0);
					if(strLinkID != null)
					{
						linkBO.setLinkID(strLinkID);
						saveTopoLink(linkBO,1);
					}
					else
					{
						strLinkID = getNextTopoLinkID();
						linkBO.setLinkID(strLinkID);
						saveTopoLink(linkBO);
					}
					System.out.println("create topoLink : "+strLinkID);
					//获取链路对应的子图层
					if(updateChildren && subLinkCfgObj != null)
					{
						// Child layers for links work like those for nodes, but they are driven by
						// the next level owned by links, and the child's parameter is the link's
						// resource ID.
						String strSubLayerID = isExistLinkChildMapLayer(strLinkID,topoDefPropBO.getTopoDefID(),
																	topoHierarchyID+1,
																	linkRes,
																	strLinkName,
																	topoDefPropBO.getTopoMapType(),
																	subLinkCfgObj.getSerialNo());
						if(strSubLayerID != null)
						{
							ArrayList strParamList = new ArrayList();
							strParamList.add(linkRes);
							TopoDefPropBO tmpTopoDefPropBO = new TopoDefPropBO();

							//设置唯一图层ID号，已经生成(先插入图层的附加信息)
							tmpTopoDefPropBO.setRootLayerID(strSubLayerID);
							tmpTopoDefPropBO.setTopoDefID(topoDefPropBO.getTopoDefID());
							tmpTopoDefPropBO.setTopoMapType(topoDefPropBO.getTopoMapType());
							tmpTopoDefPropBO.setRootLayerName(strNodeName);
							tmpTopoDefPropBO.setAlNodeParam(strParamList);

							//子图层在本层处理完后生成
							arrList.add(tmpTopoDefPropBO);
						}
					}
				}
			}
		}

		 // Children are built only after this layer's nodes and links exist. Each is a full
		 // recursive rebuild one level down, whose node parameters double as link parameters. This
		 // layer's final delete marking runs after all descendants finish, which does not
		 // interfere because each layer is marked by its own ID.
		 for(int i = 0;i< arrList.size();i++)
		 {
			 TopoDefPropBO tmpTopoDefPropBO = (TopoDefPropBO)arrList.get(i);
			 //递归调用本方法，生成子图层信息
			 excuteSQLUpdateTopo(tmpTopoDefPropBO, topoHierarchyID+1,
					 tmpTopoDefPropBO.getAlNodeParam(),
						tmpTopoDefPropBO.getAlNodeParam(), updateChildren);
		 }

		//把未再使用的节点和链路标记为删除
		updateNodeLinkDeleteState(topoDefPropBO.getRootLayerID(),1);
		return true;
	}

	/**@describe重建拓扑图，子图层不递归生成，而是写入返回的XML文档
	 * <p>输入参数：
	 * <li>doc 返回的XML文档
	 * <li>parentElement 子图层信息挂接的父元素
	 * <li>topoDefPropBO 图层对应的拓扑结构定义对象
	 * <li>topoHierarchyID 用于配置视图SQL时查找使用
	 * 
	 * @return true:表示成功；false:表示失败
	 */
	private boolean excuteSQLUpdateTopo(Document doc, Element parentElement,
										TopoDefPropBO topoDefPropBO, int topoHierarchyID)
	throws Exception
	{
		// Rebuilds one layer like the recursive variant but never recurses. For every node or link
		// that has a next level, the child layer is found or created and described in a data
		// element appended to parentElement. Parameters come from the bean (alNodeParam,
		// alLinkParam). The presence of a next-level configuration alone decides whether child
		// layers are made.
		TopoDefSQLConfigBO cfgObj = getTopoDefSQLConfigBO(topoDefPropBO.getTopoDefID(), topoHierarchyID,0);
		TopoDefSQLConfigBO subCfgObj = getTopoDefSQLConfigBO(topoDefPropBO.getTopoDefID(), topoHierarchyID+1, 0);
		TopoDefSQLConfigBO subLinkCfgObj = getTopoDefSQLConfigBO(topoDefPropBO.getTopoDefID(), topoHierarchyID+1, 1);
		String strSql = "";

		TopoNodeBO topoNodeBO = null;

		List arrList = new ArrayList();

		if(cfgObj == null)
		{
			return true;
		}
		HashMap hmNodeTypeRule = getNodeTypeRuleHM(cfgObj.getSerialNo());

		//更新节点和链路状态为未使用
		updateNodeLinkDeleteState(topoDefPropBO.getRootLayerID(),0);

		strSql = replaceSQLParams(cfgObj.getNodeSQL(), topoDefPropBO.getAlNodeParam());
		SelectSet ssdb;

		Random rand;
		int x;
		int y;

		String strNodeID = null;
		int intTopoNodeTypeID;

		String strNodeName = null;
		String strAnodeID = "",strBnodeID = "",strLinkName = null,strLinkID = "";
		HashMap hmNodeID = new HashMap();
		String strResID = null,strNodeTypeID = null;

		int intCircle = 0,totalCount;
		double arg,angle;

		//节点SQL可用分号分成多段，每段节点分布在一个圆周上，半径逐段增大
		String strFullPos = strSql;

		// The node SQL is split at each ';', and every segment lies on its own circle. The radius
		// grows by 3 per segment and is counted before the empty check, so an empty segment still
		// uses up a radius. For example, "q1;q2;q3" puts q1's rows at radius 3 and q2's at radius
		// 6. q3, after the last ';', uses the random layout below.
		while(strFullPos.indexOf(";") >= 0)
		{
			strSql = strFullPos.substring(0,strFullPos.indexOf(";"));
			strFullPos = strFullPos.substring(strFullPos.indexOf(";") + 1,strFullPos.length());
			intCircle += 3;
			if(strSql.trim().equals(""))
			{
				continue;
			}
			//执行SQL
			ssdb = executeQuery(strSql);
			// The segment's record count is needed up front to compute the angle step; a segment
			// with no rows is skipped.
			totalCount = ssdb.GetRecordNum();
			if(totalCount == 0)
			{
				continue;
			}
			// Rows of a segment are spread evenly by angle: with 4 rows at radius 3 the step is
			// 2π/4, giving about (3,0), (0,3), (-3,0) and (0,-3).
			arg = Math.PI*2/totalCount;
			angle = 0.0;
			Debug.println("process topoMapLayer : "+topoDefPropBO.getRootLayerName());
			while(ssdb.next())
			{
				double nodeX = intCircle * Math.cos(angle);
				double nodeY = intCircle * Math.sin(angle);
				//插入节点资源信息
				strResID = ssdb.getString("node_id");
				strNodeName = ssdb.getString("node_name");
				strNodeTypeID = ssdb.getString("node_type");
				// Node SQL for this variant must also return region_id. A null region is stored as
				// empty, which keeps REGION_ID out of the insert and leaves it unchanged on
				// update.
				String strRegionID = ssdb.getString("region_id");
				if(strRegionID == null)
				{
					strRegionID = "";
				}
				
				Debug.println("process region_id : "+strRegionID);
				Debug.println("process topoNode : "+ strNodeName);

				//判断节点是否存在
				strNodeID = isExistNode(strResID,topoDefPropBO.getRootLayerID());

				try
				{
					intTopoNodeTypeID = Integer.parseInt((String)hmNodeTypeRule.get(strNodeTypeID));
				}
				catch(Exception ex)
				{
					intTopoNodeTypeID = 1;
				}
				topoNodeBO = new TopoNodeBO();
				topoNodeBO.setNodeTypeID(intTopoNodeTypeID);
				topoNodeBO.setResID(strResID);
				topoNodeBO.setNodeName(strNodeName);
				topoNodeBO.setMapLayerID(topoDefPropBO.getRootLayerID());
				topoNodeBO.setNodeRegionId(strRegionID);
				// Only new nodes get the circle coordinates; an existing node is updated in mode 1
				// and keeps its stored position.
				if(strNodeID == null)
				{
					strNodeID = getNextTopoNodeID();
					topoNodeBO.setNodeID(strNodeID);
					topoNodeBO.setNodeX((float)(nodeX));
					topoNodeBO.setNodeY((float)(nodeY));
					topoNodeBO.setChildMapLayerID("");
					saveTopoNode(topoNodeBO,0);
				}
				else
				{
					topoNodeBO.setNodeID(strNodeID);
					saveTopoNode(topoNodeBO,1);
				}

				// Unlike the recursive variant, the node is mapped here whether or not its save
				// succeeded.
				hmNodeID.put(topoNodeBO.getResID(), topoNodeBO.getNodeID());

				//获取节点对应的子图层
				if(subCfgObj != null)
				{
					String strSubLayerID = isExistNodeChildMapLayer(strNodeID,topoDefPropBO.getTopoDefID(),
																topoHierarchyID+1,
																strResID,
																strNodeName,
																topoDefPropBO.getTopoMapType(),
																subCfgObj.getSerialNo());
					if(strSubLayerID != null)
					{
						ArrayList strParamList = new ArrayList();
						strParamList.add(strResID);
						// The child record carries the resource ID as object ID and as node and
						// link parameters, plus hierarchy + 1. A later excuteMapUpdateByDefId call
						// with these values therefore rebuilds exactly that child layer.
						TopoDefSQLConfigBO tmpCfgObj = new TopoDefSQLConfigBO();

						tmpCfgObj.setTopoDefID(topoDefPropBO.getTopoDefID());
						tmpCfgObj.setMaplayerId(strSubLayerID);
						tmpCfgObj.setNodeSQLParam(strResID);
						tmpCfgObj.setLinkSQLParam(strResID);
						tmpCfgObj.setMaplayerName(strNodeName);
						tmpCfgObj.setObjectId(strResID);
						tmpCfgObj.setTopoHierarchy(topoHierarchyID + 1);
						//子图层信息写入返回的XML
						arrList.add(tmpCfgObj);
					}
				}
				angle += arg;
			}
		}
		

		//处理最后一个分号之后的SQL
		if(!strFullPos.equals("") && !strFullPos.equals("\r") && !strFullPos.equals("\n"))
		{
			//执行SQL
			ssdb = executeQuery(strFullPos);
			// The text after the last ';', or the whole SQL when there is none, is laid out
			// randomly like the recursive variant. It is skipped only when it is exactly empty, a
			// lone carriage return or a lone line feed.
			rand = new Random();
			x = 0;
			y = 0;
			Debug.println("process topoMapLayer : "+topoDefPropBO.getRootLayerName());
			while(ssdb.next())
			{
				//插入节点资源信息
				strResID = ssdb.getString("node_id");
				strNodeName = ssdb.getString("node_name");
				strNodeTypeID = ssdb.getString("node_type");
				String strRegionID = ssdb.getString("region_id");
				if(strRegionID == null)
				{
					strRegionID = "";
				}
				
				Debug.println("region_id : "+strRegionID);
				Debug.println("process topoNode : "+ strNodeName);

				//判断节点是否存在
				strNodeID = isExistNode(strResID,topoDefPropBO.getRootLayerID());

				try
				{
					intTopoNodeTypeID = Integer.parseInt((String)hmNodeTypeRule.get(strNodeTypeID));
				}
				catch(Exception ex)
				{
					intTopoNodeTypeID = 1;
				}
				topoNodeBO = new TopoNodeBO();
				topoNodeBO.setNodeTypeID(intTopoNodeTypeID);
				topoNodeBO.setResID(strResID);
				topoNodeBO.setNodeName(strNodeName);
				topoNodeBO.setMapLayerID(topoDefPropBO.getRootLayerID());
				topoNodeBO.setNodeRegionId(strRegionID);

				if(strNodeID == null)
				{
					strNodeID = getNextTopoNodeID();
					topoNodeBO.setNodeID(strNodeID);
					topoNodeBO.setNodeX(x);
					topoNodeBO.setNodeY(y);
					topoNodeBO.setChildMapLayerID("");
					x = rand.nextInt(20)-10;
					y = rand.nextInt(20)-10;
					saveTopoNode(topoNodeBO,0);
				}
				else
				{
					topoNodeBO.setNodeID(strNodeID);
					saveTopoNode(topoNodeBO,1);
				}

				hmNodeID.put(topoNodeBO.getResID(), topoNodeBO.getNodeID());
				//获取节点对应的子图层
				if(subCfgObj != null)
				{
					String strSubLayerID = isExistNodeChildMapLayer(strNodeID,topoDefPropBO.getTopoDefID(),
																	topoHierarchyID+1,
																	strResID,
																	strNodeName,
																	topoDefPropBO.getTopoMapType(),
																	subCfgObj.getSerialNo());
					if(strSubLayerID != null)
					{
						ArrayList strParamList = new ArrayList();
						strParamList.add(strResID);
						TopoDefSQLConfigBO tmpCfgObj = new TopoDefSQLConfigBO();

						tmpCfgObj.setTopoDefID(topoDefPropBO.getTopoDefID());
						tmpCfgObj.setMaplayerId(strSubLayerID);
						tmpCfgObj.setNodeSQLParam(strResID);
						tmpCfgObj.setLinkSQLParam(strResID);
						tmpCfgObj.setMaplayerName(strNodeName);
						tmpCfgObj.setObjectId(strResID);
						tmpCfgObj.setTopoHierarchy(topoHierarchyID + 1);
						//子图层信息写入返回的XML
						arrList.add(tmpCfgObj);
					}
				}

			}
		}
		

		//插入完节点信息后，插入连接信息
		String strSelectSQL = cfgObj.getLinkSQL();
		if(strSelectSQL != null && !strSelectSQL.equals(""))
		{
			String strLinkSQL;
			//如有链路配置，则链路配置使用链路配置SQL的参数，否则使用节点视图SQL的参数
			if(topoDefPropBO.getAlLinkParam() != null && topoDefPropBO.getAlLinkParam().size() != 0)
			{
				strLinkSQL = replaceSQLParams(strSelectSQL, topoDefPropBO.getAlLinkParam());
			}
			else
			{
				strLinkSQL = replaceSQLParams(strSelectSQL, topoDefPropBO.getAlNodeParam());
			}
			SelectSet linkSet = executeQuery(strLinkSQL);
	
			while(linkSet.next())
			{
				String aNodeRes = linkSet.getString("a_node_id");
				String bNodeRes = linkSet.getString("b_node_id");
				String linkRes = linkSet.getString("res_id");
				String linkName = linkSet.getString("res_name");
				strAnodeID 	= (String)hmNodeID.get(aNodeRes);
				strBnodeID = (String)hmNodeID.get(bNodeRes);

				strLinkName = linkName;
				if(strLinkName == null)
				{
					strLinkName = "";
				}
				if(linkRes == null)
				{
					linkRes = "";
				}

				//两端节点都在本图层中时才建立链路
				if(strAnodeID != null && strBnodeID != null)
				{
					strLinkID = isExistLink(strAnodeID,strBnodeID,topoDefPropBO.getRootLayerID());
					TopoLinkBO linkBO = new TopoLinkBO();
					linkBO.setMapLayerID(topoDefPropBO.getRootLayerID());
					linkBO.setLinkName(strLinkName);
					linkBO.setLinkTypeID(90000001);
					linkBO.setANodeID(strAnodeID);
					linkBO.setBNodeID(strBnodeID);
					linkBO.setResID(linkRes);
					linkBO.setChildMapLayerID("");
					linkBO.setLinkShape(0);
					linkBO.setLinkDirect(0);
					linkBO.setPolyLined(0);
					linkBO.setPolyLineArc(0);
					if(strLinkID != null)
					{
						linkBO.setLinkID(strLinkID);
						saveTopoLink(linkBO,1);
					}
					else
					{
						strLinkID = getNextTopoLinkID();
						linkBO.setLinkID(strLinkID);
						saveTopoLink(linkBO);
					}
					Debug.println("create topoLink : "+strLinkID);
					//获取链路对应的子图层
					if(subLinkCfgObj != null)
					{
						String strSubLayerID = isExistLinkChildMapLayer(strLinkID,topoDefPropBO.getTopoDefID(),
																	topoHierarchyID+1,
																	linkRes,
																	strLinkName,
																	topoDefPropBO.getTopoMapType(),
																	subLinkCfgObj.getSerialNo());
						if(strSubLayerID != null)
						{
							TopoDefSQLConfigBO tmpCfgObj = new TopoDefSQLConfigBO();

							// For a link child, the node and link parameters are the topology link
							// ID while the object ID is the link's resource ID, so the child
							// level's SQL receives the link ID as ?1.
							tmpCfgObj.setMaplayerId(strSubLayerID);
							tmpCfgObj.setTopoDefID(topoDefPropBO.getTopoDefID());
							tmpCfgObj.setNodeSQLParam(strLinkID);
							tmpCfgObj.setLinkSQLParam(strLinkID);
							tmpCfgObj.setMaplayerName(strLinkName);
							tmpCfgObj.setObjectId(linkRes);
							tmpCfgObj.setTopoHierarchy(topoHierarchyID + 1);
							arrList.add(tmpCfgObj);
						}
					}
				}
			}
		}

		//建立返回的XML文档
		Element recordSetElement = doc.createElement("data");
		// The returned data element records how many child layers were found, and seqnumber is
		// always "1". Each record lists seven column elements in a fixed order: TopDefId,
		// ObjectId, MaplayerId, MaplayerName, TopoHierarchy, NodeParams, LinkParams.
		recordSetElement.setAttribute("recordnum",Integer.toString(arrList.size()));
		recordSetElement.setAttribute("seqnumber","1");

		 for(int i = 0;i< arrList.size();i++)
		 {
			 TopoDefSQLConfigBO tmpCfgObj = (TopoDefSQLConfigBO)arrList.get(i);
			 Element recordElement = doc.createElement("record");
			 recordElement.setAttribute("columnnum","7");
			 Element columnElement = doc.createElement("column");
			 columnElement.setAttribute("name","TopDefId");
			 columnElement.setAttribute("value",Integer.toString(tmpCfgObj.getTopoDefID()));
			 recordElement.appendChild(columnElement);
			 columnElement = doc.createElement("column");
			 columnElement.setAttribute("name","ObjectId");
			 columnElement.setAttribute("value",tmpCfgObj.getObjectId());
			 recordElement.appendChild(columnElement);
			 columnElement = doc.createElement("column");
			 columnElement.setAttribute("name","MaplayerId");
			 columnElement.setAttribute("value",tmpCfgObj.getMaplayerId());
			 recordElement.appendChild(columnElement);
			 columnElement = doc.createElement("column");
			 columnElement.setAttribute("name","MaplayerName");
			 columnElement.setAttribute("value",tmpCfgObj.getMaplayerName());
			 recordElement.appendChild(columnElement);
			 columnElement = doc.createElement("column");
			 columnElement.setAttribute("name","TopoHierarchy");
			 columnElement.setAttribute("value",Integer.toString(tmpCfgObj.getTopoHierarchy()));
			 recordElement.appendChild(columnElement);
			 columnElement = doc.createElement("column");
			 columnElement.setAttribute("name","NodeParams");
			 columnElement.setAttribute("value",tmpCfgObj.getNodeSQLParam());
			 recordElement.appendChild(columnElement);
			 columnElement = doc.createElement("column");
			 columnElement.setAttribute("name","LinkParams");
			 columnElement.setAttribute("value",tmpCfgObj.getLinkSQLParam());
			 recordElement.appendChild(columnElement);
			 recordSetElement.appendChild(recordElement);
		 }
		 // parentElement must be non-null and belong to doc. The data element is appended even
		 // when there are no child layers, with recordnum 0.
		 parentElement.appendChild(recordSetElement);

		//把未再使用的节点和链路标记为删除
		updateNodeLinkDeleteState(topoDefPropBO.getRootLayerID(),1);
		return true;
	}


	/*
	 * @describe 获取某个定义序列号对应的节点类型配置
	 */
	HashMap getNodeTypeRuleHM(int defSerialNo){
		// Maps resource type ID to topology node type ID, both as strings, for rows of def_type
		// '1'. On failure it returns null instead of an empty map. The builders call get on it
		// inside a try, so a null map makes every node fall back to type 1.
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		HashMap hmTypeRule = new HashMap();

		try{
			conn = getConnection();
			//获取节点类型的配置
			ps = conn.prepareStatement(" select a.res_type_id, a.type_id " +
										" from pub_topo_nltype_define a " +
										" where a.serial_no = "+defSerialNo+" and a.def_type = '1' ");
			rs = ps.executeQuery();
			while(rs.next()){
				hmTypeRule.put(rs.getString("res_type_id"), rs.getString("type_id"));
			}
		} catch (Exception e) {
			e.printStackTrace();
			hmTypeRule = null;
		} finally {
			cleanUp(conn, null, ps, rs);
		}
		return hmTypeRule;
	}

	/**@describe判断要查询的节点编码所在的图层是否有子图层，
	 * 如果有，则返回子图层ID号，否则返回空
	 * <p>输入参数：
	 * <li>strNodeID 要查询的节点编号ID
	 * <p>输出参数：
	 * 返回子图层ID号or null(无)
	 */
	private String isExistNodeChildMapLayer(String strNodeID,int intTopoDefID,
					int topoHierarchyID,String strResID,
					String mapName,int intMapType, int defSerialNo){
		// Returns the node's child layer ID, creating one when the node has none but the next
		// level's SQL returns rows for the node's resource. A new layer is saved with rootid set
		// to the resource ID and sys_layer_type NULL, then written into the node. Its ID is
		// returned only if that node update changed a row. A node without children gets null, and
		// so does any failure.
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		String strChildMapLayerID = null;

		try{
			conn = getConnection();

			String strSql = "select a.child_maplayer_id from pub_topo_node a "+
					 		" where a.node_id = '"+strNodeID+
					 		"' and a.delete_state in ('0','2') and a.child_maplayer_id is not null";


			ps = conn.prepareStatement(strSql);
			rs = ps.executeQuery();

			if (rs.next()){
				strChildMapLayerID = rs.getString("child_maplayer_id");
			}
			if(strChildMapLayerID == null || strChildMapLayerID.equals(""))
			{
				// getChildNodeCount runs the next level's node SQL with this resource as ?1, so a
				// layer is only created for a node that would actually have content.
				if(getChildNodeCount(intTopoDefID,topoHierarchyID,strResID) > 0)
				{
					String layerID = getNextTopoLayerID();
					saveTopoLayer(layerID, mapName, intMapType, strResID, defSerialNo,"null");
					if(updateNodeChildMapLayer(strNodeID, layerID)){
						strChildMapLayerID = layerID;
					}
				}
				else
				{
					strChildMapLayerID = null;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			strChildMapLayerID = null;
		} finally {
			cleanUp(conn, null, ps, rs);
		}

		return strChildMapLayerID;
	}

	/**@describe判断要查询的链路编码所在的图层是否有子图层，
	 * 如果有，则返回子图层ID号，否则返回空
	 * <p>输入参数：
	 * <li>strLinkID 要查询的链路编号ID
	 * <p>输出参数：
	 * 返回子图层ID号or null(无)
	 */
	private String isExistLinkChildMapLayer(String strLinkID,int intTopoDefID,
					int topoHierarchyID,String strResID,
					String mapName,int intMapType, int defSerialNo){
		// Same as isExistNodeChildMapLayer but for links. The count uses the next level owned by
		// links (parent type 1), and the new layer is saved with an empty rootid because a link
		// child is keyed by the link, not by a resource.
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		String strChildMapLayerID = null;

		try{
			conn = getConnection();

			String strSql = "select a.child_maplayer_id from pub_topo_link a "+
					 		" where a.link_id = '"+strLinkID+
					 		"' and a.delete_state in ('0','2')";


			ps = conn.prepareStatement(strSql);
			rs = ps.executeQuery();

			if (rs.next()){
				strChildMapLayerID = rs.getString("child_maplayer_id");
			}
			// A null column value from a link with no child layer is treated like a missing row.
			if(strChildMapLayerID == null || strChildMapLayerID.equals(""))
			{
				if(getChildNodeCount(intTopoDefID,topoHierarchyID,strResID,1) > 0)
				{
					String layerID = getNextTopoLayerID();
					saveTopoLayer(layerID, mapName, intMapType, "", defSerialNo,"null");
					if(updateLinkChildMapLayer(strLinkID, layerID)){
						strChildMapLayerID = layerID;
					}
				}
				else
				{
					strChildMapLayerID = null;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			strChildMapLayerID = null;
		} finally {
			cleanUp(conn, null, ps, rs);
		}

		return strChildMapLayerID;
	}
	private String getFunctionConf(String binyinId){
		// Reads the action text of one pub_function_conf row, with the function ID written into
		// the SQL unquoted; returns null when there is no row or the query fails.
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		String strAction = null;

		try{
			conn = getConnection();

			String strSql = "select a.action from pub_function_conf a "+
					 		" where a.function_id = "+binyinId;


			ps = conn.prepareStatement(strSql);
			rs = ps.executeQuery();

			if (rs.next()){
				strAction = rs.getString("action");
			}
			else
			{
				strAction = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			strAction = null;
		} finally {
			cleanUp(conn, null, ps, rs);
		}

		return strAction;
	}
	/**@describe更新拓扑图节点的子图层信息
	 * <p>输入参数：
	 * <li>strNodeID 要更新的节点编号ID
	 * <li>childLayerID 子图层ID号
	 * <p>
	 * 成功返回true
	 */
	private boolean updateNodeChildMapLayer(String strNodeID, String childLayerID){
		// Stores the child layer ID on the node. Returns false when no node has that ID or the
		// update fails, which makes isExistNodeChildMapLayer return null.
		Connection conn = null;
		PreparedStatement ps = null;
		boolean ok = true;

		try{
			conn = getConnection();

			String strSql = "update pub_topo_node  set   child_maplayer_id = '"+childLayerID+"' "+
							" where node_id = '"+strNodeID+"'";


			ps = conn.prepareStatement(strSql);

			if (ps.executeUpdate()==0){
				ok = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			ok = false;
		} finally {
			cleanUp(conn, null, ps, null);
		}

		return ok;
	}
	/**@describe更新拓扑图所有节点和连接对象状态
	 * <p>输入参数：
	 * <li>strLayerID 要更新的图层编号ID
	 * <li>nState 0-标记为未使用，其它-把未使用的标记为删除
	 */
	private void updateNodeLinkDeleteState(String strLayerID, int nState)
	{
		// Runs one phase of the delete-state cycle for both the nodes and the links of a layer.
		// State 0 moves live rows ('0') to '2', and any other state turns rows still at '2' into
		// '1'. For example, a node marked '2' in phase one and saved again by the rebuild goes
		// back to '0' and survives. A node the rebuild never saw is '1' after phase two. Errors
		// are printed and not passed on.
		Connection conn = null;
		PreparedStatement ps = null;
		String sqlText = "";
		try
		{
			// When function configuration 112217 has action "0", both phases touch only rows with
			// createflag '1'. A missing configuration is taken as "1", which applies the phase to
			// every row of the layer.
			String resultConfig=getFunctionConf("112217");
			if(resultConfig==null){
				resultConfig="1";
			}
			conn = getConnection();
			if(nState==0)
			{
				sqlText = "set delete_state='2' where delete_state='0' and maplayer_id='"+strLayerID+"'";
			}
			else
			{
				sqlText = "set delete_state='1' where delete_state='2' and maplayer_id='"+strLayerID+"'";
			}
			if(resultConfig.equalsIgnoreCase("0")){
				sqlText=sqlText+" and createflag='1'";
			}
			ps = conn.prepareStatement("update pub_topo_node "+sqlText);
			ps.executeUpdate();
			ps = conn.prepareStatement("update pub_topo_link "+sqlText);
			ps.executeUpdate();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			cleanUp(conn, null, ps, null);
		}
	}

	/**@describe更新拓扑图链路的子图层信息
	 * <p>输入参数：
	 * <li>strLinkID 要更新的链路编号ID
	 * <li>childLayerID 子图层ID号
	 * <p>
	 * 成功返回true
	 */
	private boolean updateLinkChildMapLayer(String strLinkID, String childLayerID){
		// Link counterpart of updateNodeChildMapLayer; false when no link row changed.
		Connection conn = null;
		PreparedStatement ps = null;
		boolean ok = true;

		try{
			conn = getConnection();

			String strSql = "update pub_topo_link  set   child_maplayer_id = '"+childLayerID+"' "+
							" where link_id = '"+strLinkID+"'";


			ps = conn.prepareStatement(strSql);

			if (ps.executeUpdate()==0){
				ok = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			ok = false;
		} finally {
			cleanUp(conn, null, ps, null);
		}

		return ok;
	}

	/**@describe获取某个节点的子节点的个数
	 * <p>输入参数：
	 * <li>intTopoDefID 拓扑定义ID号
	 * <li>topoHierarchyID 拓扑定义的当前层次
	 * <li>strResID  当前节点对应的资源ID
	 * 
	 * @return 返回查询到的子节点的个数
	 */
	private int getChildNodeCount(int intTopoDefID,int topoHierarchyID,String strResID)
	throws Exception
	{
		// Counts children for a level owned by nodes (parent type 0).
		return getChildNodeCount(intTopoDefID,topoHierarchyID,strResID,0);
	}

	/**@describe获取某个节点的子节点的个数
	 * <p>输入参数：
	 * <li>intTopoDefID 拓扑定义ID号
	 * <li>topoHierarchyID 拓扑定义的当前层次
	 * <li>strResID  当前节点对应的资源ID
	 * <li>intParentType 父类型号，有节点，链接或其它
	 * 
	 * @return 返回查询到的子节点的个数
	 */
	private int getChildNodeCount(int intTopoDefID,int topoHierarchyID,String strResID,int intParentType)
	throws Exception
	{
		// Counts the distinct rows the level's node SQL yields for one resource. No configuration
		// for that level counts as 0. Query errors from executeQuery are thrown to the caller;
		// only the reading of the count is guarded.
		int nReturn = 0;
		TopoDefSQLConfigBO cfgObj = getTopoDefSQLConfigBO(intTopoDefID,
																	topoHierarchyID,
																	intParentType);
		if(cfgObj == null)
		{
			return 0;
		}
		String strSql = cfgObj.getNodeSQL();

		//替换参数
		ArrayList strParam = new ArrayList();
		strParam.add(strResID);
		strSql = replaceSQLParams(strSql, strParam);
		//把分号分隔的多段SQL用union合并
		String str = "";
		// The ';'-separated segments are joined with union, so one count covers them all, and
		// union drops rows repeated across segments. Trace for "A;B;C": the loop builds " union A
		// union B", then C is appended, the leading "union" is cut off, and the query becomes
		// select count(*) from (A union B union C). "A;" reduces to just A. SQL without ';' is
		// wrapped unchanged.
		while(strSql.indexOf(";") >= 0)
		{
			str = str.trim();
			if(!str.equals("") && str.substring(str.length() - 5,str.length()).equals("union"))
			{
				str = str.substring(0, str.length() - 5);
			}
			str = str+" union "+strSql.substring(0,strSql.indexOf(";"));
			strSql = strSql.substring(strSql.indexOf(";") + 1,strSql.length());
		}
		str = str.trim();
		if(!str.equals(""))
		{
			if(str.substring(str.length() - 5,str.length()).equals("union"))
			{
				str = str.substring(0, str.length() - 5);
			}
			if(!strSql.trim().equals(""))
			{
				str = str + " union "+strSql;
			}
			strSql = str.trim();
			if(strSql.substring(0, 5).equals("union"))
			{
				strSql = strSql.substring(5, strSql.length());
			}
			strSql = strSql.trim();
			if(strSql.substring(strSql.length() - 5,strSql.length()).equals("union"))
			{
				strSql = strSql.substring(0, strSql.length() - 5);
			}
		}
		strSql = "select count(*) record_count from ("+strSql+")";
		SelectSet ssdb = executeQuery(strSql);
		try
		{
			ssdb.next();
			nReturn = ssdb.getInt("record_count");
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			nReturn = 0;
		}
		return nReturn;
	}

	/**@describe 参数替换处理，把SQL中的?1、?2...替换为对应参数
	 *
	 */
	private String replaceSQLParams(String strSQL, ArrayList param){

		// A null list, which parseParams returns for an empty string, leaves the SQL untouched.
		if(param == null){
			return strSQL;
		}

		String tmp = null;
		// The element at index i replaces every "?" followed by i+1; for example, ["S1","S2"]
		// turns "?1" into S1 and "?2" into S2. Values are pasted in as text with no quoting.
		for(int i=0; i<param.size(); i++){
			tmp = (String)param.get(i);
			strSQL = replaceAll(strSQL,"?"+(i+1),tmp);
		}

		return strSQL;
	}


	/**
	 * 直接替换字符
	 * @param str 原始字符串
	 * @param oldStr 旧字符串
	 * @param newStr 新字符
	 * @return 新的字符串
	 */
	private String replaceAll(String str, String oldStr, String newStr){
		// Replaces every occurrence literally, not as a regular expression, scanning left to right
		// and never re-scanning inserted text. Replacing "'" with "''" thus turns it's into it''s.
		// oldStr must not be empty, since the scan advances by its length.
		StringBuffer strBuf = new StringBuffer();
		int oldLen = oldStr.length();
		int startPos = 0;
		int needPos = 0;

		needPos = str.indexOf(oldStr, startPos);
		while (needPos != -1){
			strBuf.append(str.substring(startPos, needPos));
			strBuf.append(newStr);

			startPos = needPos+oldLen;
			needPos = str.indexOf(oldStr, startPos);
		}
		strBuf.append(str.substring(startPos));

		return strBuf.toString();
	}


	/**
	 * 向数据表'PUB_TOPO_LINK'中插入一条链路信息
	 */
	private boolean saveTopoLink(TopoLinkBO linkObj)
	{
		// Insert form (mode 0).
		return saveTopoLink(linkObj,0);
	}

	/**
	 * 向数据表'PUB_TOPO_LINK'中插入或更新一条链路信息
     * 该方法使用 linkObj 中的 linkID 字段作为关键字
     *
	 * @param linkObj TopoLinkBO 类链路信息
	 * @param mode int 保存模式，0-插入，1-更新
	 * @return true:保存成功，false：保存失败
	 */
	private boolean saveTopoLink(TopoLinkBO linkObj, int mode)
	{
		// Mode 0 inserts the link, first taking a new sequence ID when the BO's ID is null, empty
		// or "0" and writing it back into the BO. Any other mode updates the row with that link
		// ID: name, type, resource and drawing values change, and delete_state is set to '0',
		// which is how a rebuild revives a link. An update leaves the layer and end nodes
		// unchanged. All values are written into the SQL text, and failures come back as false.
		PreparedStatement dbstm = null;
		Connection con = null;
		String sqlText = "";
		boolean ok = true;

		try
		{
			con = getConnection();
			if(mode == 0)
			{
				if(linkObj.getLinkID() == null || linkObj.getLinkID().length() == 0 || linkObj.getLinkID().equalsIgnoreCase("0"))
				{
					//生成链路ID号
					linkObj.setLinkID(getNextTopoLinkID());
				}
				sqlText = "insert into pub_topo_link (link_id, maplayer_id, link_name, link_type_id, "+
					  "a_node_id, b_node_id,  res_id, child_maplayer_id,"+
					  "link_shape, link_direct, polylined, polylinearc) "+
					  " values("+
					  "'"+linkObj.getLinkID()+"', "+
					  "'"+linkObj.getMapLayerID()+"', "+
					  "'"+linkObj.getLinkName()+"', "+
					  linkObj.getLinkTypeID()+", "+
					  "'"+linkObj.getANodeID()+"', "+
					  "'"+linkObj.getBNodeID()+"', "+
					  "'"+linkObj.getResID()+"', "+
					  "'"+linkObj.getChildMapLayerID()+"', "+
					  linkObj.getLinkShape()+", "+
					  linkObj.getLinkDirect()+", "+
					  linkObj.getPolyLined()+", "+
					  linkObj.getPolyLineArc()+")";
			}
			else
			{
				sqlText = "update pub_topo_link set link_name='"+linkObj.getLinkName()+"',"+
					  "link_type_id="+linkObj.getLinkTypeID()+","+
					  "res_id='"+linkObj.getResID()+"',"+
					  "delete_state='0',"+
					  "link_shape="+linkObj.getLinkShape()+","+
					  "link_direct="+linkObj.getLinkDirect()+","+
					  "polylined="+linkObj.getPolyLined()+","+
					  "polylinearc="+linkObj.getPolyLineArc()+" "+
					  "where link_id='"+linkObj.getLinkID()+"'";
			}
			dbstm = con.prepareStatement(sqlText);
			dbstm.execute();

		}
		catch (Exception e)
		{
			e.printStackTrace();
			ok = false;
		}
		finally
		{
			cleanUp(con,null, dbstm, null);
		}
		return ok;
	}

	/**
	 * 向数据表'PUB_TOPO_NODE'中插入一条节点信息
	 */
	private boolean saveTopoNode(TopoNodeBO topoNodeBO)
	{
		// Insert form (mode 0).
		return saveTopoNode(topoNodeBO,0);
	}

	/**
	 * 向数据表'PUB_TOPO_NODE'中插入或更新一条节点信息
     * 该方法使用 topoNodeBO 中的 nodeID 字段作为关键字
     *
	 * @param topoNodeBO TopoNodeBO
	 * @param mode int 保存模式，0-插入，1-更新
	 * @return true:保存成功，false：保存失败
	 */
	private boolean saveTopoNode(TopoNodeBO topoNodeBO, int mode)
	{
		// Mode 0 inserts with delete_state '0', generating the node ID when it is null, empty or
		// "0", and leaves REGION_ID out when the region is empty. Other modes update the name, the
		// type and, when non-empty, the region, and reset delete_state to '0'. Coordinates, layer
		// and child layer are left as stored. Mode 1 calls length() on the region, so a null
		// region makes the save fail and return false. On failure the SQL is printed.
		PreparedStatement dbstm = null;
		Connection con = null;
		String sqlText = null;
		boolean ok = true;

		try
		{
			con = getConnection();

			String strRegionID = topoNodeBO.getNodeRegionId();
			if(mode == 0)
			{
				if(topoNodeBO.getNodeID() == null || topoNodeBO.getNodeID().length() == 0 || topoNodeBO.getNodeID().equalsIgnoreCase("0"))
				{
					topoNodeBO.setNodeID(getNextTopoNodeID());
				}
				if(strRegionID == null || strRegionID.length() == 0)
				{
					sqlText = "INSERT INTO pub_topo_node (NODE_ID, NODE_NAME, MAPLAYER_ID, NODE_TYPE_ID, RES_ID, NODE_X, NODE_Y, CHILD_MAPLAYER_ID, DELETE_STATE, DELETE_TIME) "+
								  " values('"+
								  topoNodeBO.getNodeID()+"', '"+
								  topoNodeBO.getNodeName()+"', '"+
								  topoNodeBO.getMapLayerID()+"', "+
								  topoNodeBO.getNodeTypeID()+", '"+
								  topoNodeBO.getResID()+"', "+
								  topoNodeBO.getNodeX()+", "+
								  topoNodeBO.getNodeY()+", '"+
								  topoNodeBO.getChildMapLayerID()+"', "+
								  "'0', null)";
				}					  
				else
				{
					sqlText = "INSERT INTO pub_topo_node (NODE_ID, NODE_NAME, MAPLAYER_ID, NODE_TYPE_ID, RES_ID, NODE_X, NODE_Y, CHILD_MAPLAYER_ID,REGION_ID, DELETE_STATE, DELETE_TIME) "+
								  " values('"+
								  topoNodeBO.getNodeID()+"', '"+
								  topoNodeBO.getNodeName()+"', '"+
								  topoNodeBO.getMapLayerID()+"', "+
								  topoNodeBO.getNodeTypeID()+", '"+
								  topoNodeBO.getResID()+"', "+
								  topoNodeBO.getNodeX()+", "+
								  topoNodeBO.getNodeY()+", '"+
								  topoNodeBO.getChildMapLayerID()+"', "+
								  "'"+topoNodeBO.getNodeRegionId()+"', "+
								  "'0', null)";
				}
			}
			else
			{
				if(strRegionID.length() == 0)
				{
					sqlText = "update pub_topo_node set NODE_NAME='"+topoNodeBO.getNodeName()+"',"+
						  "NODE_TYPE_ID="+topoNodeBO.getNodeTypeID()+","+
						  "delete_state='0' "+
						  "where NODE_ID='"+topoNodeBO.getNodeID()+"'";
				}
				else
				{
					sqlText = "update pub_topo_node set NODE_NAME='"+topoNodeBO.getNodeName()+"',"+
					  "NODE_TYPE_ID="+topoNodeBO.getNodeTypeID()+","+
					  "REGION_ID='"+topoNodeBO.getNodeRegionId()+"',"+
					  "delete_state='0' "+
					  "where NODE_ID='"+topoNodeBO.getNodeID()+"'";
				}
			}
			dbstm = con.prepareStatement(sqlText);
			dbstm.execute();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			System.out.println(sqlText);
			ok = false;
		}
		finally
		{
			cleanUp(con, null,dbstm, null);
		}
		return ok;
	}


	/**@describe检查拓扑图节点是否已存在，
	 * 如果不存在则插入新节点并且将内部节点号重新赋值，
	 * 若已存在，则更新
	 * <p>输入参数：
	 * <li>topoNodeBO 内部的拓扑图节点定义对象
	 * 
	 * @return 返回插入或已存在的内部拓扑图节点编号
	 */
	private String chkTopoNode(TopoNodeBO topoNodeBO)
	{
		// Upserts a node by resource ID and layer. A new node gets random coordinates in -10..9 on
		// each axis, an empty child layer and a sequence ID before the insert. An existing node
		// takes the stored node ID and is updated in mode 1, which also revives it from state '2'.
		// Returns the node ID either way, or null if no ID could be generated.
		Random rand = null;

		//先判断
		String strNodeID = isExistNode(
										topoNodeBO.getResID(),
										topoNodeBO.getMapLayerID());

		if(strNodeID == null)
		{
			rand = new Random();
			topoNodeBO.setNodeX(rand.nextInt(20)-10);
			topoNodeBO.setNodeY(rand.nextInt(20)-10);
			topoNodeBO.setChildMapLayerID("");

			//创建拓扑结点信息
			strNodeID = getNextTopoNodeID();
			topoNodeBO.setNodeID(strNodeID);
			saveTopoNode(topoNodeBO,0);
		}
		else
		{
			//更新拓扑节点信息
			topoNodeBO.setNodeID(strNodeID);
			saveTopoNode(topoNodeBO,1);
		}
		//返回拓扑图节点编号
		return strNodeID;
	}

	/**@describe检查拓扑图链路是否已存在，
	 * 如果不存在则插入新链路，
	 * 若已存在，则更新
	 * <p>输入参数：
	 * <li>topoLinkBO 内部的拓扑图链路定义对象
	 * 
	 * @return 返回已存在的内部拓扑图链路编号，新插入时返回null
	 */
	private String chkTopoLink(TopoLinkBO topoLinkBO)
	{
		//先判断
		String strLinkID = isExistLink(
											topoLinkBO.getANodeID(),
											topoLinkBO.getBNodeID(),
											topoLinkBO.getMapLayerID()
									   );
		// Before saving, the BO gets the looked-up ID (null for a new link), the fixed link type
		// 90000001 and default drawing values. For a new link saveTopoLink then fills in a
		// generated ID, while this method still returns the null it looked up.
		topoLinkBO.setLinkID(strLinkID);
		topoLinkBO.setLinkTypeID(90000001);
		topoLinkBO.setChildMapLayerID("");
		topoLinkBO.setLinkShape(0);
		topoLinkBO.setLinkDirect(0);
		topoLinkBO.setPolyLined(0);
		topoLinkBO.setPolyLineArc(0);

		if(strLinkID == null)
		{
			//创建拓扑链路信息
			saveTopoLink(topoLinkBO,0);
		}
		else
		{
			//更新拓扑链路信息
			saveTopoLink(topoLinkBO,1);
		}
		//返回拓扑图链路编号
		return strLinkID;
	}
	/*
	 * 根据节点对应源资源ID号判断指定图层节点是否存在
	 * 存在返回内部节点ID号，否则返回空
	 */
	private String isExistNode(String strResID, String strLayerID) {
		// Matches live ('0') and pending ('2') rows only, so nodes deleted by an earlier rebuild
		// are never revived; if several rows match, the first one returned wins. Errors give null,
		// which callers treat as a missing node and insert anew.
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		String strSql = "";
		String strTopoNodeID = null;

		try {
			conn = getConnection();
			strSql = "select a.node_id from pub_topo_node a "+
					 " where a.res_id ='"+strResID+
					 "' and a.maplayer_id = '"+strLayerID+
					 "' and a.delete_state in ('0','2') ";
			ps = conn.prepareStatement(strSql);
			rs = ps.executeQuery();

			if (rs.next()){
				strTopoNodeID = rs.getString("node_id");
			}
		} catch (Exception e) {
			e.printStackTrace();
			strTopoNodeID = null;
		} finally {
			cleanUp(conn, null, ps, rs);
		}
		return strTopoNodeID;
	}
	/*
	 * 根据两端节点ID号判断指定图层中的链路是否存在
	 * 存在返回内部链路ID号，否则返回空
	 */
	private String isExistLink(String strANodeID, String strBNodeID,String strLayerID) {
		// Matches the pair in either order within the layer, so A-B and B-A are one link; only
		// live and pending rows count.
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		String strSql = "";
		String strTopoLinkID = null;

		try {
			conn = getConnection();
			strSql = "select a.link_id from pub_topo_link a "+
					 " where (a.a_node_id = '"+strANodeID+"' and a.b_node_id = '"+strBNodeID+
					 "' or a.a_node_id = '"+strBNodeID+"' and a.b_node_id = '"+strANodeID+
					 "') "+
					 " and a.maplayer_id = '"+strLayerID+
					 "' and a.delete_state in ('0','2') ";
			ps = conn.prepareStatement(strSql);
			rs = ps.executeQuery();

			if (rs.next()){
				strTopoLinkID = rs.getString("link_id");
			}
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("ERROR SQL : "+strSql);
			strTopoLinkID = null;
		} finally {
			cleanUp(conn, null, ps, rs);
		}
		return strTopoLinkID;
	}

	/**@describe创建新的图层ID号
	 */
	private String getNextTopoLayerID() {
		// Builds a 24-character layer ID: the sequence value, left-padded with zeros to 16 digits,
		// behind the fixed prefix 00010013. For example, 791 becomes 000100130000000000000791. The
		// length matters because getDefXML and removeTopoDef treat a 24-character key as a root
		// layer ID. Returns null if the sequence cannot be read.
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		String strID = null;

		try {
			conn = getConnection();
			ps = conn.prepareStatement("SELECT seq_pub_topo_map_id.nextval layer_id "+
									   " from dual ");
			rs = ps.executeQuery();

			while (rs.next()) {
				strID = rs.getString("layer_id");
			}
			int intLen = strID.length();
			for (int i = 0; i < 16 - intLen; i++) {
				strID = "0" + strID;
			}
			strID = "00010013"+strID;
		} catch (Exception e) {
			e.printStackTrace();
			strID = null;
		} finally {
			cleanUp(conn,null, ps, rs);
		}
		return strID;
	}

	/**@describe创建新的拓扑定义序列号
	 */
	private String getNextTopoLayerDefSerial() {
		// Returns the raw sequence value for a new data-define serial number, with no padding or
		// prefix; null on failure.
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		String strID = null;

		try {
			conn = getConnection();
			ps = conn.prepareStatement("SELECT SEQ_PUB_TOPO_LAYER_DEF_SERIAL.nextval serial_no "+
									   " from dual ");
			rs = ps.executeQuery();

			if (rs.next()) {
				strID = rs.getString("serial_no");
			}
		} catch (Exception e) {
			e.printStackTrace();
			strID = null;
		} finally {
			cleanUp(conn, null, ps, rs);
		}
		return strID;
	}
	/**@describe创建新的拓扑图节点内部标识号
	 */
	private String getNextTopoNodeID() {
		// Same scheme as getNextTopoLayerID with prefix 00010014, so 791 gives
		// 000100140000000000000791.
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		String strID = null;

		try {
			conn = getConnection();
			ps = conn.prepareStatement("SELECT seq_pub_topo_node_id.nextval node_id "+
									   " from dual ");
			rs = ps.executeQuery();

			while (rs.next()) {
				strID = rs.getString("node_id");
			}
			int intLen = strID.length();
			for (int i = 0; i < 16 - intLen; i++) {
				strID = "0" + strID;
			}
			strID = "00010014"+strID;
		} catch (Exception e) {
			e.printStackTrace();
			strID = null;
		} finally {
			cleanUp(conn, null, ps, rs);
		}
		return strID;
	}

	/**@describe创建新的拓扑图链路内部标识号
	 */
	private String getNextTopoLinkID() {
		// Same scheme as getNextTopoLayerID with prefix 00010015.
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		String strID = null;

		try {
			conn = getConnection();
			ps = conn.prepareStatement("SELECT seq_pub_topo_link_id.nextval link_id "+
									   " from dual ");
			rs = ps.executeQuery();

			while (rs.next()) {
				strID = rs.getString("link_id");
			}
			int intLen = strID.length();
			for (int i = 0; i < 16 - intLen; i++) {
				strID = "0" + strID;
			}
			strID = "00010015"+strID;
		} catch (Exception e) {
			e.printStackTrace();
			strID = null;
		} finally {
			cleanUp(conn, null, ps, rs);
		}
		return strID;
	}

	/*
	 * 执行查询SQL，返回结果集
	 * strSql SQL语句
	 *
	 * 抛出一个SQLException
	 */
	public SelectSet executeQuery(String strSql) throws SQLException
	{
		// Runs a complete SQL text and wraps the result in a SelectSet before the finally block
		// runs cleanUp on the connection, statement and result set; callers iterate the SelectSet
		// afterwards. A SQL error is printed and rethrown as a new SQLException whose message ends
		// with the failing SQL.
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		SelectSet ssdb = null;

		try {
			con = getConnection();
			ps = con.prepareStatement(strSql);
			rs = ps.executeQuery();
			ssdb = new SelectSet(rs);
		} catch (SQLException e) {
			e.printStackTrace();
			System.out.println("Error sql:");
			System.out.println(strSql);
			ssdb = null;
			throw new SQLException(e.getMessage() + " Error SQL : " + strSql);
		} finally {
			cleanUp(con, null, ps, rs);
		}
		return ssdb;
	}

	/*
	 * 执行带绑定参数的查询SQL，返回结果集
	 * strSql SQL语句
	 * params 按顺序绑定的参数值
	 *
	 * 抛出一个SQLException
	 */
	private SelectSet executeQuery(String strSql, String[] params) throws SQLException
	{
		// Bound form: params[i] is set as a string on placeholder i+1, so the array length must
		// equal the number of '?' in the SQL.
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		SelectSet ssdb = null;

		try {
			con = getConnection();
			ps = con.prepareStatement(strSql);
			for (int i = 0; i < params.length; i++) {
				ps.setString(i + 1, params[i]);
			}
			rs = ps.executeQuery();
			ssdb = new SelectSet(rs);
		} catch (SQLException e) {
			e.printStackTrace();
			System.out.println("Error sql:");
			System.out.println(strSql);
			ssdb = null;
			throw new SQLException(e.getMessage() + " Error SQL : " + strSql);
		} finally {
			cleanUp(con, null, ps, rs);
		}
		return ssdb;
	}

	/*
	 * 把逗号分隔的ID列表拆分为单个ID，去掉两端的单引号
	 */
	private String[] splitIdList(String strIDs)
	{
		// Splits a comma list and strips one pair of surrounding single quotes, so "'N1', N2"
		// gives [N1, N2]. An empty input still gives one empty element, so at least one
		// placeholder is built from it.
		String[] arrIDs = strIDs.split(",");
		for (int i = 0; i < arrIDs.length; i++) {
			String strID = arrIDs[i].trim();
			if (strID.length() >= 2 && strID.startsWith("'") && strID.endsWith("'")) {
				strID = strID.substring(1, strID.length() - 1);
			}
			arrIDs[i] = strID;
		}
		return arrIDs;
	}

	/*
	 * 生成指定个数的绑定参数占位符，以逗号分隔
	 */
	private String buildPlaceholders(int count)
	{
		// Returns count question marks joined by commas, so 3 gives "?,?,?".
		StringBuffer strBuf = new StringBuffer();
		for (int i = 0; i < count; i++) {
			if (i > 0) {
				strBuf.append(",");
			}
			strBuf.append("?");
		}
		return strBuf.toString();
	}
	/*
	 * 执行存储过程，返回"True"或错误代码
	 * strProcName 存储过程调用语句
	 *
	 */
	public String executeSPEx(String strProcName, ArrayList param)
			throws SQLException {
		// strProcName is the text inside {call …}, and it must hold one placeholder per list entry
		// plus one more for the VARCHAR output. With ["A","B"], the inputs go to 1 and 2 and the
		// output is read from 3. A trimmed "OK" becomes "True"; any other output is returned as
		// is. Call failures are rethrown as SQLException naming the call text.
		Connection conn = null;
		CallableStatement stmt = null;

		String strSqlText = null;
		String strRet = "";

		//首先构造存储过程调用的语句字符串
		strSqlText = new StringBuffer().append("{call ").append(strProcName).
				append("}").toString();

		//如果有参数则调用参数数组成员数的作为参数个数
		//其中最后一个参数为返回值
		int intCount = 0;
		if (param != null) {
			intCount = param.size();
		}

		try {
			conn = getConnection();
			stmt = conn.prepareCall(strSqlText);
			for (int i = 0; i < intCount; i++) {
				stmt.setString(i + 1, (String)param.get(i));
			}
			//最后一个参数设置为输出参数
			stmt.registerOutParameter(intCount + 1, Types.VARCHAR);
			//执行
			stmt.executeQuery();

			//返回参数
			strRet = stmt.getString(intCount + 1);

		} catch (Exception e) {
			e.printStackTrace();
			throw new SQLException(e.getMessage() +
								   "Stored Procedure Call: " + strProcName);
		} finally {
			cleanUp(conn, null, stmt, null);
		}

		if (strRet.trim().equals("OK"))
		{
			strRet = "True";
		}
		return strRet;
	}
	/*
	 * 执行存储过程，返回值为OK时返回true
	 * strProcName 存储过程调用语句
	 *
	 */
	public boolean executeSP(String strProcName, ArrayList param)
			throws SQLException {
		// Uses the same call convention as executeSPEx, reduced to true only when the trimmed
		// output is "OK".
		Connection conn = null;
		CallableStatement stmt = null;

		String strSqlText = null;
		String strRet = "";

		//首先构造存储过程调用的语句字符串
		strSqlText = new StringBuffer().append("{call ").append(strProcName).
				append("}").toString();

		//如果有参数则调用参数数组成员数的作为参数个数
		//其中最后一个参数为返回值
		int intCount = 0;
		if (param != null) {
			intCount = param.size();
		}

		try {
			conn = getConnection();
			stmt = conn.prepareCall(strSqlText);
			for (int i = 0; i < intCount; i++) {
				stmt.setString(i + 1, (String)param.get(i));
			}

			//最后一个参数设置为输出参数
			stmt.registerOutParameter(intCount + 1, Types.VARCHAR);
			//执行
			stmt.executeQuery();

			//返回参数
			strRet = stmt.getString(intCount + 1);

		} catch (Exception e) {
			e.printStackTrace();
			throw new SQLException(e.getMessage() +
								   "Stored Procedure Call: " + strProcName);
		} finally {
			cleanUp(conn, null, stmt, null);
		}

		if (strRet.trim().equals("OK"))
		{
			return true;
		}
		return false;
	}

	/**@describe 根据拓扑定义ID号获取拓扑图定义信息
	 *
	 */

	private TopoDefPropBO getTopoDefPropBO(int defkey){



		// Loads the live definition with this ID. The three getTopoDefPropBO overloads fill the
		// bean identically and differ only in their WHERE clause. Returns null when no live row
		// matches or the read fails.
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		TopoDefPropBO cfgObj = null;

		try{
			conn = getConnection();
			ps = conn.prepareStatement("select * from pub_topo_define a "+
										" where a.topo_def_id = "+defkey+" and a.delete_state = 0 ");
			rs = ps.executeQuery();

			if(rs.next()){
				cfgObj = new TopoDefPropBO();
				cfgObj.setTopoDefID(rs.getInt("topo_def_id"));
				cfgObj.setRootLayerID(rs.getString("root_layer_id"));
				cfgObj.setRootLayerName(rs.getString("root_layer_name"));
				cfgObj.setTopoLayerCount(rs.getInt("topo_layer_count"));
				cfgObj.setTopoMapType(rs.getInt("topo_map_type"));
				cfgObj.setHaveRootRes(rs.getBoolean("have_root_res"));
				cfgObj.setImplMethod(rs.getInt("impl_method"));
				cfgObj.setSpCallText(rs.getString("sp_call_text"));
				cfgObj.setTopoKink(rs.getInt("topo_kind"));
			}
		} catch (Exception e) {
			e.printStackTrace();
			cfgObj = null;
		} finally {
			cleanUp(conn, null, ps, rs);
		}
		return cfgObj;
	}

	/**@describe 根据根图层ID号获取拓扑图定义信息
	 *
	 */

	private TopoDefPropBO getTopoDefPropBO(String key){



		// Looks up the live definition by its root layer ID.
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		TopoDefPropBO cfgObj = null;

		try{
			conn = getConnection();
			ps = conn.prepareStatement("select * from pub_topo_define a "+
										" where a.root_layer_id = '"+key+"' and a.delete_state = 0 ");
			rs = ps.executeQuery();

			if(rs.next()){
				cfgObj = new TopoDefPropBO();
				cfgObj.setTopoDefID(rs.getInt("topo_def_id"));
				cfgObj.setRootLayerID(rs.getString("root_layer_id"));
				cfgObj.setRootLayerName(rs.getString("root_layer_name"));
				cfgObj.setTopoLayerCount(rs.getInt("topo_layer_count"));
				cfgObj.setTopoMapType(rs.getInt("topo_map_type"));
				cfgObj.setHaveRootRes(rs.getBoolean("have_root_res"));
				cfgObj.setImplMethod(rs.getInt("impl_method"));
				cfgObj.setSpCallText(rs.getString("sp_call_text"));
				cfgObj.setTopoKink(rs.getInt("topo_kind"));
			}
		} catch (Exception e) {
			e.printStackTrace();
			cfgObj = null;
		} finally {
			cleanUp(conn, null, ps, rs);
		}
		return cfgObj;
	}

	/**@describe 根据图层号和类型，获取拓扑图类型定义信息
	 *
	 */

	TopoDefPropBO getTopoDefPropBO(String key,int mTypeId){



		// Matches either the root layer ID or the map type. There is no ORDER BY, so which
		// definition comes first when several share a map type is left to the database.
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		TopoDefPropBO cfgObj = null;

		try{
			conn = getConnection();
			ps = conn.prepareStatement("select * from pub_topo_define a "+
										" where (a.root_layer_id = ? or a.topo_map_type = "+mTypeId+") " +
										"and a.delete_state = 0 ");
			ps.setString(1, key);
			rs = ps.executeQuery();

			if(rs.next()){
				cfgObj = new TopoDefPropBO();
				cfgObj.setTopoDefID(rs.getInt("topo_def_id"));
				cfgObj.setRootLayerID(rs.getString("root_layer_id"));
				cfgObj.setRootLayerName(rs.getString("root_layer_name"));
				cfgObj.setTopoLayerCount(rs.getInt("topo_layer_count"));
				cfgObj.setTopoMapType(rs.getInt("topo_map_type"));
				cfgObj.setHaveRootRes(rs.getBoolean("have_root_res"));
				cfgObj.setImplMethod(rs.getInt("impl_method"));
				cfgObj.setSpCallText(rs.getString("sp_call_text"));
				cfgObj.setTopoKink(rs.getInt("topo_kind"));
			}
		} catch (Exception e) {
			e.printStackTrace();
			cfgObj = null;
		} finally {
			cleanUp(conn, null, ps, rs);
		}
		return cfgObj;
	}
	/**@describe 根据拓扑定义ID号、层次和父类型，获取定义的SQL配置对象
	 *
	 */

	TopoDefSQLConfigBO getTopoDefSQLConfigBO(int topoDefID, int hierarchyID, int intParentType){
		// Reads the live level of a definition with this hierarchy and parent type; the builders
		// use parent type 0 for levels owned by nodes and 1 for levels owned by links. Only the
		// first row is used, and the result is null when there is none or the query fails.
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		TopoDefSQLConfigBO cfgObj = null;

		try{
			conn = getConnection();
			ps = conn.prepareStatement("select * from pub_topo_data_define a "+
									   " where a.topo_def_id = "+topoDefID +
									   " and a.topo_hierarchy = "+hierarchyID+
									   " and a.parent_type = "+intParentType+
									   " and a.delete_state = 0 ");
			rs = ps.executeQuery();

			if(rs.next()){
				cfgObj = new TopoDefSQLConfigBO();
				cfgObj.setSerialNo(rs.getInt("serial_no"));
				cfgObj.setTopoDefID(rs.getInt("topo_def_id"));
				cfgObj.setTopoHierarchy(rs.getInt("topo_hierarchy"));
				cfgObj.setNodeSQL(rs.getString("node_sql"));
				cfgObj.setNodeSQLParam(rs.getString("node_sql_param"));
				cfgObj.setLinkSQL(rs.getString("link_sql"));
				cfgObj.setLinkSQLParam(rs.getString("link_sql_param"));
				cfgObj.setFilterQueryID(rs.getInt("filter_query_id"));
				cfgObj.setParentType(rs.getInt("parent_type"));
			}
		} catch (Exception e) {
			e.printStackTrace();
			cfgObj = null;
		} finally {
			cleanUp(conn, null, ps, rs);
		}
		return cfgObj;
	}


	/**@describe 分离字符串中以分号分隔的参数
	 *
	 */
	private ArrayList parseParams(String strParam)
	{
		// Splits on ';' and drops empty pieces, so "a;;b;" gives [a, b]. An empty string, or one
		// made only of ';', gives null rather than an empty list; a null argument throws.
		if (strParam.equals(""))
			return null;

		ArrayList param = new ArrayList();
		String tmp = null;
		int n = strParam.indexOf(";");
		while(n != -1){
			//分解字符串
			tmp = strParam.substring(0, n);
			if(tmp != null && !tmp.equals("")){
				param.add(tmp);
			}
			strParam = strParam.substring(n+1);
			n = strParam.indexOf(";");
		}
		if(!strParam.equals("")){
			param.add(strParam);
		}

		if(param.size() == 0){
			return null;
		}
		return param;
 	}
	/**@describe 解析并保存拓扑定义XML
	 *
	 */
	public boolean saveDefXML(String strXML)
            throws SQLException
	{
		try
		{
			// Parses the definition XML, saves the basic properties (insert or update), then
			// passes this DAO to DefXMLParse.saveSQLConfig for the per-level SQL rows.
			DefXMLParse objParse = new DefXMLParse();
			objParse.parse(strXML);
			saveTopoDefBasicProp(objParse);
			objParse.saveSQLConfig(this);
			return true;
		}
		catch(Exception ex)
		{
		    ex.printStackTrace();
		    throw (SQLException)ex;
		}
	}
	/**@describe 判断给定拓扑定义是否已经存在
	 * <p>参数：strTopoDefID：拓扑图定义编码
	 * 
	 * @return 返回true：表示已存在,反之false
	 */
	boolean isExistTopoDef(String strTopoDefID)
	{
		// Any row with this definition ID counts, including soft-deleted ones.
		// saveTopoDefBasicProp then updates that row, and the update resets delete_state to '0',
		// reviving the definition.
		boolean boolState = false;
		String strSql = "select a.topo_map_type from pub_topo_define a "+
						" where a.topo_def_id = "+strTopoDefID;
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rs = null;

		try{
			con = getConnection();
			ps = con.prepareStatement(strSql);
			rs = ps.executeQuery();
			if(rs.next()){
				boolState = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			boolState = false;
		} finally {
			cleanUp(con, null, ps, rs);
		}
		return boolState;		
	}
	/**@describe 保存给定拓扑定义基本属性，已存在时更新
	 * <p>参数：objParse：拓扑图定义对象：DefXMLParse,事先要设置过拓扑图定义XML信息
	 * 
	 * @return 保存成功，true，反之，false
	 */
	boolean saveTopoDefBasicProp(DefXMLParse objParse)
    throws SQLException
	{
		//获取拓扑图定义基本属性
    	final String HAVE_NOT_ROOT_RES = "0";
    	// Inserts the definition row when isExistTopoDef finds none, with topo_kind always 3;
    	// success means exactly one row was inserted. When both have_root_res and impl_method are
    	// "0", it also inserts a root layer row whose rootid is the literal text rootid, and
    	// ignores a failure of that insert. An existing definition is handed to
    	// updateTopoDefBasicProp.
    	final String IMPLEMENT_STORE_PROCEDURE = "0";    	
    	String strHaveRootRes = objParse.getBasicProp("haverootres");
		String strImplMethod = objParse.getBasicProp("implmethod");
		String strRootLayerName = objParse.getBasicProp("rootlayername");
		String strTopoMapTypeID = objParse.getBasicProp("topomaptypeid");
		String strRootLayerID = objParse.getBasicProp("rootlayerid");
		String strSPCallText = objParse.getBasicProp("spcalltext");
		
		//如果存在拓扑图定义，则更新拓扑图定义，否则新增加
		String strTopoDefID = objParse.getBasicProp("topodefid");
		if(isExistTopoDef(strTopoDefID))
		{
			return updateTopoDefBasicProp(objParse);
		}
		Connection conn = null;
		PreparedStatement ps = null;
		String strSql = null;
		int rowResult;
		boolean boolState = false;
		try
		{
			conn = getConnection();
	 	  	strSql = " insert into pub_topo_define(topo_def_id, root_layer_id, root_layer_name, topo_layer_count,"+
					"   topo_map_type, have_root_res, impl_method, sp_call_text, topo_kind) "+
					" values ("+
					objParse.getBasicProp("topodefid")+", '"+
					strRootLayerID+"', '"+
					strRootLayerName+"', '"+
					objParse.getBasicProp("layerlevelcount")+"', "+
					strTopoMapTypeID+", '"+
					strHaveRootRes+"', '"+
					strImplMethod+"', '"+
					strSPCallText+"', '"+"3"+"')";
			ps = conn.prepareStatement(strSql);
			ps.execute();
			rowResult = ps.getUpdateCount();
			if (rowResult == 1)
			{
				boolState = true;
			} 
			else 
			{
				boolState = false;
			}			
			//创建对应的图层信息			
			if (boolState)
			{
				if(strHaveRootRes.equals(HAVE_NOT_ROOT_RES) && 
						strImplMethod.equals(IMPLEMENT_STORE_PROCEDURE)) 
				{
					//手动插入根图层，失败时忽略
					try
					{
						strSql = " insert into pub_topo_maplayer (maplayer_id, maplayer_name, maplayer_type_id, rootid) "+
							 " values ('"+strRootLayerID+"', '" + strRootLayerName + "', " + strTopoMapTypeID
							 			+ ", '" + "rootid" + "')";					
						ps = conn.prepareStatement(strSql);
						ps.execute();
					}
					catch(Exception ex)
					{
						
					}
				}
			}		
		}
		catch (Exception e)
		{
			e.printStackTrace();
			throw new SQLException(e.getMessage()+
								   " ERROR SQL : "+strSql);
		} 
		finally 
		{
			cleanUp(conn, null,ps, null);
		}
		return boolState;
	}
	/**@describe 更新给定拓扑定义基本属性
	 * <p>参数：objParse：拓扑图定义对象：DefXMLParse,事先要设置过拓扑图定义XML信息
	 * 
	 * @return 保存成功，true，反之，false
	 */
	boolean updateTopoDefBasicProp(DefXMLParse objParse)
    throws SQLException
	{
		// Rewrites name, map type, layer count, implementation method and call text, sets
		// delete_state '0' and stamps delete_time with the database time; have_root_res and
		// root_layer_id are not changed. Only when exactly one definition row changed is the root
		// layer renamed and retyped to match.
		Connection conn = null;
		PreparedStatement ps = null;
		String strSql = null;
		int rowResult;
		boolean boolState = false;
		try
		{
			conn = getConnection();
	 	  	strSql = " update pub_topo_define a set a.root_layer_name = '"+objParse.getBasicProp("rootlayername")+
				  		"', a.topo_map_type = "+objParse.getBasicProp("topomaptypeid")+
				  		" , a.topo_layer_count =  "+objParse.getBasicProp("layerlevelcount")+
				  		" , a.IMPL_METHOD =  "+objParse.getBasicProp("implmethod")+
				  		" , a.SP_CALL_TEXT =  '"+objParse.getBasicProp("spcalltext")+
				  		"',a.delete_state='0',a.delete_time=sysdate "+
				  		" where a.topo_def_id = "+objParse.getBasicProp("topodefid")+"";
			ps = conn.prepareStatement(strSql);
			ps.execute();
			rowResult = ps.getUpdateCount();
			if (rowResult == 1)
			{
				boolState = true;
			} 
			else 
			{
				boolState = false;
			}			
			if (boolState)
			{
				strSql = " update pub_topo_maplayer a set a.maplayer_name = '"+objParse.getBasicProp("rootlayername")+
						"', a.maplayer_type_id = "+objParse.getBasicProp("topomaptypeid")+
						" where a.maplayer_id = '"+objParse.getBasicProp("rootlayerid")+"'";			
				ps = conn.prepareStatement(strSql);
				ps.execute();
			}		
		}
		catch (Exception e)
		{
			System.out.println("error SQL::");
			System.out.println(strSql);
			e.printStackTrace();
			throw new SQLException(e.getMessage()+
								   " ERROR SQL : "+strSql);
		} 
		finally 
		{
			cleanUp(conn, null,ps, null);
		}
		return boolState;
	}	
	/**
	 * 调用存储过程清除图层的所有图形及子图层
	 * @return 存储过程返回OK时为true
	 */
	public boolean ClearLayerAllShapeAndChild(String strMapLayerID)
	{
		// A null or empty layer ID returns false without calling the database. Otherwise
		// sp_topo_delete_node is called with the layer ID, 0 and a VARCHAR output. Only a trimmed
		// "OK" output gives true; the boolean from execute is discarded. Errors are printed and
		// give false.
		if(strMapLayerID == null || strMapLayerID.equals(""))
		{
			return false;
		}
		Connection conn = null;
		CallableStatement stmt = null;
		boolean ok = false;
		try
		{
			conn = this.getConnection();
			//使用封装好的存储过程来调用
			stmt = conn.prepareCall("{call sp_topo_delete_node(?, ?, ?)}");

			stmt.setString(1, strMapLayerID);
			stmt.setInt(2, 0);
			//第3个参数为返回字符串类型参数
			stmt.registerOutParameter(3, Types.VARCHAR);

			ok = stmt.execute();

			//得到返回的结果
			String str = stmt.getString(3);

			if(str.trim().equals("OK"))
			{
				ok = true;
			}
			else
			{
				ok = false;
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			ok = false;
		}
		finally
		{
			cleanUp(conn,null,null,null);
		}
		return ok;
	}
	/**@describe 保存给定拓扑定义SQL配置基本属性，已存在时更新
	 * <p>参数：objParse：拓扑图定义对象：DefXMLParse,事先要设置过拓扑图定义XML信息
	 * <p>参数：iLevel:层级号
	 * <p>参数：parseRecord:SQL配置对应的XML元素
	 * <p>参数：nParentSerial:父定义序列号
	 * 
	 * @return 返回保存成功的SQL定义序列号
	 */
	int saveTopoDefSQLConfig(DefXMLParse objParse, int iLevel, Element parseRecord, int nParentSerial)
    throws SQLException
	{
		// Saves one level parsed from the definition XML and returns its serial number, the value
		// that the parent_serial column of the levels below refers to. A live level with the same
		// definition, hierarchy, parent type and parent serial is updated in place and its node
		// type rules upserted. Otherwise a new serial is taken from the sequence and the row is
		// inserted.
		String strTopoDefID = objParse.getBasicProp("topodefid");
		String strParentType = objParse.getSQLConfig("parent_type",parseRecord);
		//检查当前正在解析的定义是否已存在,如果存在则进行更新
		String strExistDefSerial = isExistLayerDef(strTopoDefID,iLevel,strParentType,nParentSerial);
		String strNTRuleSql = objParse.getSQLConfig("nodetyperule",parseRecord);
		replaceAll(objParse.getSQLConfig("nodesql",parseRecord),"'","''");
		replaceAll(objParse.getSQLConfig("nodetyperulesql",parseRecord),"'","''");
		if(strExistDefSerial != null)
		{
			this.updateTopoDefSQLConfig(objParse, strExistDefSerial, parseRecord);
			//获取或新建节点对应的资源类型配置
			this.updateTopoNodeType(strExistDefSerial,strNTRuleSql);
			return Integer.parseInt(strExistDefSerial);
		}
		Connection conn = null;
	
		PreparedStatement ps = null;
		String strSql = null;
		int rowResult;
		int nReturn = 0;
		try 
		{
			conn = getConnection();
			String strFilterQueryID = objParse.getSQLConfig("filterqueryid", parseRecord);
			// An empty filter query ID is written as SQL NULL.
			if(strFilterQueryID.equals(""))
			{
				strFilterQueryID = "null";
			}
			String strSerialNo = this.getNextTopoLayerDefSerial();
			strSql = " insert into pub_topo_data_define (serial_no, topo_def_id, topo_hierarchy, "+ 
					" node_sql, node_typerule_sql, link_sql, parent_type, parent_serial, filter_query_id) "+
					" values ("+
					strSerialNo + ", "+
					strTopoDefID + ", "+
					iLevel + ", '"+
					replaceAll(objParse.getSQLConfig("nodesql",parseRecord),"'","''") + "', '"+
					replaceAll(objParse.getSQLConfig("nodetyperulesql",parseRecord),"'","''") + "', '"+
					replaceAll(objParse.getSQLConfig("linksql",parseRecord),"'","''") + "', '"+
					strParentType + "', "+
					nParentSerial + ", "+
					strFilterQueryID+")";
			// Single quotes in the node, type-rule and link SQL were doubled above, so those texts
			// survive being embedded as string literals in this insert.
			ps = conn.prepareStatement(strSql);
			ps.execute();
			rowResult = ps.getUpdateCount();
			if (rowResult == 1)
			{
				nReturn = Integer.parseInt(strSerialNo);
			} 
			else 
			{
				nReturn = 0;
			}	
			//更新图层和定义的关系
			if(nReturn > 0 && iLevel == 1){
				// A new first-level row becomes the definition of the root layer named in the
				// basic properties.
				strSql = " update pub_topo_maplayer a set a.def_serial_no = "+strSerialNo+
				  		" where a.maplayer_id = '"+objParse.getBasicProp("rootlayerid")+"'";
				ps = conn.prepareStatement(strSql);
				ps.execute();				
			}
			// Node type rules are stored only once the level row exists, keyed by its serial.
			if(nReturn > 0)
			{
				this.insertTopoNodeType(strSerialNo,strNTRuleSql);
			}
		} 
		catch (Exception e) 
		{
			System.out.println("error SQL::");
			System.out.println(strSql);
			e.printStackTrace();
			throw new SQLException(e.getMessage()+
								   " ERROR SQL : "+strSql);
		} 
		finally 
		{
			cleanUp(conn, null,ps, null);
		}
		return nReturn;
	}
	/*
	 * @describe 插入某个定义的节点类型配置
	 */
	boolean insertTopoNodeType(String strSerialNo, String strNodeTypeRuleSQL){
		// Inserts one pub_topo_nltype_define row (def_type '1') per pair parsed from the rule
		// text, with the type IDs written into the SQL unquoted. Errors are printed, and the
		// result is true in every case.
		Connection conn = null;
		PreparedStatement ps = null;
		boolean boolState = true;

		try{
			conn = getConnection();
			//获取节点类型的配置
			HashMap hmNodeType = parseNodeTypeRule(strNodeTypeRuleSQL);
			Iterator it = hmNodeType.keySet().iterator();
			while(it.hasNext())
			{
				String strResourceTypeID = (String)it.next();
				String strTopoNodeTypeID = (String)hmNodeType.get(strResourceTypeID);
				ps = conn.prepareStatement(" insert into pub_topo_nltype_define (serial_no, res_type_id, type_id, def_type) "+
										" values ( "+strSerialNo+", "+strResourceTypeID+", "+strTopoNodeTypeID+", '1')");				
				ps.execute();
				ps.close();
				ps = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			cleanUp(conn, null, ps, null);
		}
		return boolState;
	}	
	/*
	 * @describe 更新某个定义的节点类型配置，不存在时插入
	 */
	boolean updateTopoNodeType(String strSerialNo, String strNodeTypeRuleSQL){
		// Upserts each parsed pair: it updates the type for the resource type and inserts when no
		// row changed. Pairs missing from the new rule text stay as they were.
		Connection conn = null;
		PreparedStatement ps = null;
		boolean boolState = true;

		try{
			conn = getConnection();
			//获取节点类型的配置
			HashMap hmNodeType = parseNodeTypeRule(strNodeTypeRuleSQL);
			Iterator it = hmNodeType.keySet().iterator();
			while(it.hasNext())
			{
				String strResourceTypeID = (String)it.next();
				String strTopoNodeTypeID = (String)hmNodeType.get(strResourceTypeID);
				ps = conn.prepareStatement(" update pub_topo_nltype_define a "+ 
										" set a.type_id = "+strTopoNodeTypeID+" "+
										" where a.serial_no = "+strSerialNo+
										" and a.res_type_id = "+strResourceTypeID+
										" and a.def_type = '1' ");				
				ps.execute();
				int rowCount = ps.getUpdateCount();
				ps.close();
				ps = null;
				if(rowCount == 0)
				{
					ps = conn.prepareStatement(" insert into pub_topo_nltype_define (serial_no, res_type_id, type_id, def_type) "+
							" values ( "+strSerialNo+", "+strResourceTypeID+", "+strTopoNodeTypeID+", '1')");					
					ps.execute();
					ps.close();
					ps = null;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			cleanUp(conn, null, ps, null);
		}
		return boolState;
	}	
	
	/*
	 * @describe 解析"[资源类型,节点类型][...]"格式的节点类型规则
	 */
	HashMap parseNodeTypeRule(String strNodeTypeRuleSQL)
	{
		// Parses "[res,type][res,type]…" into a map, so "[10,1][20,2]" gives {10=1, 20=2}. Parsing
		// continues only while the remaining text begins with '[' and has a ',' before the next
		// ']', so anything between pairs ends it: "[10,1] [20,2]" yields only 10=1. An empty
		// string gives an empty map.
		int nLeftP = strNodeTypeRuleSQL.indexOf("[");
		int nSeqP = strNodeTypeRuleSQL.indexOf(",");
		int nRightP = strNodeTypeRuleSQL.indexOf("]");
		HashMap hmNodeTypeRule = new HashMap();
		while(nLeftP == 0 && nSeqP > nLeftP && nRightP > nSeqP)
		{
			hmNodeTypeRule.put(strNodeTypeRuleSQL.substring(nLeftP + 1, nSeqP), 
					strNodeTypeRuleSQL.substring(nSeqP + 1, nRightP));
			strNodeTypeRuleSQL = strNodeTypeRuleSQL.substring(nRightP + 1);
			nLeftP = strNodeTypeRuleSQL.indexOf("[");
			nSeqP = strNodeTypeRuleSQL.indexOf(",");
			nRightP = strNodeTypeRuleSQL.indexOf("]");
		}
		return hmNodeTypeRule;
	}
	/**@describe 更新已存在的拓扑定义SQL配置
	 * <p>参数：objParse：拓扑图定义对象
	 * <p>参数：strDefSerial：要更新的定义序列号
	 * <p>参数：parseRecord:SQL配置对应的XML元素
	 * 
	 * @return 更新成功，true，反之，false
	 */
	boolean updateTopoDefSQLConfig(DefXMLParse objParse, String strDefSerial, Element parseRecord)
    throws SQLException
	{
		// Rewrites the node, link and type-rule SQL (quotes doubled) and the filter query ID of
		// the row with this serial, leaving parent type, hierarchy and parent serial as they are.
		// True only when exactly one row changed.
		Connection conn = null;
		PreparedStatement ps = null;
		String strSql = null;
		int rowResult;
		boolean boolState = false;
		try
		{
			conn = getConnection();
			String strFilterQueryID = objParse.getSQLConfig("filterqueryid", parseRecord);
			if(strFilterQueryID.equals(""))
			{
				strFilterQueryID = "null";
			}
			strSql = " update pub_topo_data_define a set a.node_sql = '"+
					replaceAll(objParse.getSQLConfig("nodesql",parseRecord),"'","''")+
					"', a.link_sql = '"+
					replaceAll(objParse.getSQLConfig("linksql",parseRecord),"'","''")+
					"', a.node_typerule_sql = '"+
					replaceAll(objParse.getSQLConfig("nodetyperulesql",parseRecord),"'","''")+"' "+
					", a.filter_query_id =  "+strFilterQueryID+
					" where a.serial_no = "+strDefSerial;
			ps = conn.prepareStatement(strSql);
			ps.execute();
			rowResult = ps.getUpdateCount();
			if (rowResult == 1)
			{
				boolState = true;
			} 
			else 
			{
				boolState = false;
			}
		}
		catch (Exception e)
		{
			System.out.println("error SQL::");
			System.out.println(strSql);
			e.printStackTrace();
			throw new SQLException(e.getMessage()+
								   " ERROR SQL : "+strSql);
		} 
		finally 
		{
			cleanUp(conn, null,ps, null);
		}
		return boolState;
	}
	/**@describe 根据拓扑ID和图层深度，判断当前是否拓扑图定义是否已经存在
	 * <p>参数：strDefID：拓扑图ID
	 * <p>参数：nParentSerial:父节点序列值
	 * <p>参数：strParentType:父节点类型
	 * <p>参数：nSerial,层次号
	 * 
	 * @return 返回存在的拓扑图定义序列号，null(无)
	 */
	String isExistLayerDef(String strDefID, int nSerial, String strParentType, int nParentSerial)
	{
		// Returns the serial of the live level matching definition, hierarchy, parent type and
		// parent serial. Returns null when none exists or the query fails, which makes
		// saveTopoDefSQLConfig insert a new level.
		String strDefSerial = null;
		String strSql = "select a.serial_no from pub_topo_data_define a "+
						" where a.delete_state='0' and a.topo_def_id = "+strDefID+
						" and a.topo_hierarchy = "+nSerial+
						" and a.parent_type = '"+strParentType+"' "+
						" and a.parent_serial = "+nParentSerial+
						" and a.delete_state = 0 ";
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rs = null;

		try{
			con = getConnection();
			ps = con.prepareStatement(strSql);
			rs = ps.executeQuery();
			if(rs.next()){
				strDefSerial = rs.getString("serial_no");
			}
		} catch (Exception e) {
			e.printStackTrace();
			strDefSerial = null;
		} finally {
			cleanUp(con, null, ps, rs);
		}
		return strDefSerial;
	}
	/**@describe 获取拓扑定义的XML
	 * <p>参数：strDefKey:长度为24时为根图层ID号，否则为拓扑图类型或定义ID号
	 * <p>参数：doc:用于输出的XML文档
	 * 
	 * @return Element,通过函数返回Element
	 */
	public Element getDefXML(String strDefKey, Document doc)
	{
		// Fills a DefXMLParse bound to doc with the definition's basic properties, then with the
		// tree of levels starting from the top (parent serial 0), and returns the root element.
		// Returns null when the key matches no definition or anything fails.
		Element rootElement = null;

		try{
			//根据传入的ID号获取拓扑图定义
			DefXMLParse objParse = new DefXMLParse();
			objParse.setXMLDoc(doc);
			String strDefID = getTopoDefBasicProp(objParse,strDefKey);
			if(strDefID == null)
			{
				return null;
			}
			//递归取数据库的节点和链路配置
			getSQLConfig(objParse,strDefID,0,null);

			rootElement = objParse.getRootElement();
		} catch (Exception e) {
			e.printStackTrace();
			rootElement = null;
		}
		return rootElement;
	}
	/*
	 * @describe 读取拓扑定义基本属性写入objParse
	 * @param 	strNameKey	长度为24时为根图层ID号，否则为拓扑图类型或定义ID号
	 * @return  拓扑定义ID号，未找到时为null
	 */
	private String getTopoDefBasicProp(DefXMLParse objParse,String strNameKey){
		// A 24-character key is taken as a root layer ID, the length getNextTopoLayerID produces.
		// Any other key is bound twice and compared with both topo_map_type and topo_def_id. There
		// is no delete_state filter, so a soft-deleted definition is found too, and only the first
		// matching row is used.
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		String strDefID = null;

		try{
			conn = getConnection();
			
			String strSql = "";
			
			if(strNameKey.length() == 24)
			{
				strSql = "select * from pub_topo_define a where a.root_layer_id = ? ";
			}
			else
			{
				strSql = " select * from pub_topo_define a where a.topo_map_type = ? "+
						 " or a.topo_def_id = ?";
			}
			ps = conn.prepareStatement(strSql);
			ps.setString(1, strNameKey);
			if(strNameKey.length() != 24)
			{
				ps.setString(2, strNameKey);
			}
			rs = ps.executeQuery();
			if(rs.next()){
				strDefID = rs.getString("topo_def_id");
				objParse.setBasicProp("topodefid",strDefID);
				objParse.setBasicProp("rootlayerid",rs.getString("root_layer_id"));
				objParse.setBasicProp("rootlayername",rs.getString("root_layer_name"));
				objParse.setBasicProp("topomaptypeid",rs.getString("topo_map_type"));
				objParse.setBasicProp("haverootres",rs.getString("have_root_res"));
				objParse.setBasicProp("implmethod",rs.getString("impl_method"));
				objParse.setBasicProp("spcalltext","");
				objParse.setBasicProp("spcalltext",rs.getString("sp_call_text"));
			}
		} catch (Exception e) {
			e.printStackTrace();
			strDefID = null;
		} finally {
			cleanUp(conn, null, ps, rs);
		}
		return strDefID;
	}
	/*
	 * @describe 递归读取某个父定义下的SQL配置写入objParse
	 * @param 	nParentSerial	父定义序列号，0为第一层
	 */
	private void getSQLConfig(DefXMLParse objParse,String strRootTopoDefID,int nParentSerial, Element rootElement){
		// Writes the levels whose parent_serial is nParentSerial under rootElement, then recurses
		// into each with its own serial, building nested elements that mirror the hierarchy. Rows
		// are ordered by parent_type and at most the first two are read, covering one level owned
		// by nodes (0) and one owned by links (1). The second row's filterqueryid is written as an
		// empty string. Errors are printed and end that branch.
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		Element subElement = null;
		int iSerialNo = -1;
		
		try {
			conn = getConnection();
			ps = conn.prepareStatement("select * from pub_topo_data_define a "+
									   " where a.delete_state = 0 and a.topo_def_id = "+
									   strRootTopoDefID + " and a.parent_serial =  "+nParentSerial + " and "+
									   " a.delete_state = 0 "+
									   " order by a.parent_type ");
			rs = ps.executeQuery();
			//递归取数据库的节点和链路配置
			if(rs.next()){
				subElement = objParse.createSQLConfigNode(rootElement,rs.getString("parent_type"));
				iSerialNo = rs.getInt("serial_no");
				objParse.setSQLConfig("filterqueryid",rs.getString("filter_query_id"),subElement);
				objParse.setSQLConfig("serial",String.valueOf(iSerialNo),subElement);
				objParse.setSQLConfig("nodesql",rs.getString("node_sql"),subElement);
				objParse.setSQLConfig("nodeposrule","",subElement);
				objParse.setSQLConfig("nodetyperulesql",rs.getString("node_typerule_sql"),subElement);
				objParse.setSQLConfig("nodetyperule",this.getNodeTypeRule(iSerialNo),subElement);
				objParse.setSQLConfig("linksql",rs.getString("link_sql"),subElement);
				objParse.setSQLConfig("linkwidthrule","",subElement);
				objParse.setSQLConfig("linkcolorrule","",subElement);
				//递归
				getSQLConfig(objParse, strRootTopoDefID, iSerialNo,subElement);
			}
			if(rs.next())
			{
				subElement = objParse.createSQLConfigNode(rootElement,rs.getString("parent_type"));
				iSerialNo = rs.getInt("serial_no");
				objParse.setSQLConfig("filterqueryid","",subElement);
				objParse.setSQLConfig("serial",String.valueOf(iSerialNo),subElement);
				objParse.setSQLConfig("nodesql",rs.getString("node_sql"),subElement);
				objParse.setSQLConfig("nodeposrule","",subElement);
				objParse.setSQLConfig("nodetyperulesql",rs.getString("node_typerule_sql"),subElement);
				objParse.setSQLConfig("nodetyperule",this.getNodeTypeRule(iSerialNo),subElement);
				objParse.setSQLConfig("linksql",rs.getString("link_sql"),subElement);
				objParse.setSQLConfig("linkwidthrule","",subElement);
				objParse.setSQLConfig("linkcolorrule","",subElement);
				//递归
				getSQLConfig(objParse, strRootTopoDefID, iSerialNo,subElement);
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			cleanUp(conn, null, ps, rs);
		}
	}	

	/*
	 * @describe 获取某个定义的节点类型规则字符串
	 * @param 	iSerialNo	定义序列号
	 * @return  "[资源类型,节点类型]..."格式的字符串
	 */
	String getNodeTypeRule(int iSerialNo){
		// Builds the "[res,type]" text that parseNodeTypeRule reads back, so rows (10,1) and
		// (20,2) give "[10,1][20,2]". No rows give an empty string, and a failure gives null.
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		String strRule = "";

		try{
			conn = getConnection();
			//获取节点类型的配置
			ps = conn.prepareStatement(" select a.res_type_id, a.type_id " +
										" from pub_topo_nltype_define a " +
										" where a.serial_no = "+iSerialNo+" and a.def_type = '1' ");
			rs = ps.executeQuery();
			while(rs.next()){
				strRule = strRule + "["+rs.getString("res_type_id")+","+rs.getString("type_id")+"]";
			}
		} catch (Exception e) {
			e.printStackTrace();
			strRule = null;
		} finally {
			cleanUp(conn, null, ps, rs);
		}
		return strRule;
	}
	/*
	 * @describe 删除图层定义
	 * @param 	strSerialNo	图层定义序列号
	 * @return  "1"-删除成功，否则为错误信息
	 */
	public String removeLayerDef(String strSerialNo)
	{
		// Refuses with the first message when any live layer still references the serial.
		// Otherwise the level row is deleted outright rather than marked. If exactly one row went,
		// its node type rows are deleted too, and success needs at least one of those; otherwise
		// the update-failed text is returned. Exceptions give null.
		String strReturn = null;
		final String IS_DELETE_FAILED = "图层定义存在图层数据，不能删除";
		final String IS_UPDATED_FAILED = "更新失败";
		final String IS_DELETE_SUCCESSFUL = "1";
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		
		try
		{
			//判断图层定义是否有相关的图层数据
			conn = getConnection();
			ps = conn.prepareStatement("select * from pub_topo_maplayer a "+
									   " where a.def_serial_no = "+strSerialNo+
									   " and a.delete_state = 0 ");
			rs = ps.executeQuery();
			if(rs.next()){
				//不能删除
				strReturn = IS_DELETE_FAILED;
			} 
			else 
			{
				boolean boolState = false;
				//能删除
				rs.close();
				ps.close();
				
				//删除图层定义
				ps = conn.prepareStatement(" delete from pub_topo_data_define a where a.serial_no = "+
											strSerialNo);
				ps.execute();
				if (ps.getUpdateCount() == 1) 
				{
					//删除节点对应的类型信息
					ps.close();
					ps = conn.prepareStatement(" delete from pub_topo_nltype_define a where a.serial_no = "+
							strSerialNo);	
					ps.execute();
					boolState = (ps.getUpdateCount() >= 1);
				} 
				else 
				{
					boolState = false;
				}
				strReturn = boolState?IS_DELETE_SUCCESSFUL:IS_UPDATED_FAILED;
			}
		} catch (Exception e) {
			e.printStackTrace();
			strReturn = null;
		} finally {
			cleanUp(conn, null, ps, rs);
		}
		return strReturn;
	}		
	/*
	 * @describe 删除拓扑图定义
	 * @param 	strDefKey	长度为24时为根图层ID号，否则为拓扑图类型或定义ID号
	 * @return  true-删除成功
	 */
	public boolean removeTopoDef(String strDefKey)
    throws Exception
	{
		// Resolves the key like getTopoDefBasicProp, but among live definitions only, and throws
		// when none is found. It refuses when any live node sits in a live layer of a live
		// top-level row (parent_serial 0). Otherwise every data-define row of the definition and
		// the definition itself are marked deleted. The root layer is also marked when exactly one
		// definition row changed. Exceptions are printed and rethrown.
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		String strDefID = null;
		boolean boolReturn = false;
		try
		{
			conn = getConnection();
            String strSql;
			if(strDefKey.length() == 24)
			{
				strSql = "select a.topo_def_id from pub_topo_define a where a.root_layer_id = ? "+
						 "and a.delete_state = 0";
			}
			else
			{
				strSql = " select a.topo_def_id from pub_topo_define a where (a.topo_map_type = ? "+
						 " or a.topo_def_id = ?) "+
						 "and a.delete_state = 0";
			}
			ps = conn.prepareStatement(strSql);
			ps.setString(1, strDefKey);
			if(strDefKey.length() != 24)
			{
				ps.setString(2, strDefKey);
			}
			rs = ps.executeQuery();
			if(rs.next()){
				strDefID = rs.getString("topo_def_id");
			} 
			else 
			{
				throw new Exception("没有找到拓扑图定义");
			}
			rs.close();
			ps.close();
			//如果存在未删除的图层数据，则不能删除
			ps = conn.prepareStatement(" select b.maplayer_id from pub_topo_data_define a, pub_topo_maplayer b, pub_topo_node c "+
					" where a.topo_def_id = "+strDefID+" and a.parent_serial = 0 and a.serial_no = b.def_serial_no "+
					" and c.maplayer_id = b.maplayer_id " +
					" and a.delete_state = 0 and b.delete_state = 0 and c.delete_state = 0 ");
			rs = ps.executeQuery();
			if(rs.next()){
				//不能删除
				throw new Exception("拓扑图定义存在图层数据，不能删除");
			}
			ps.close();
			
			//打删除标志
			ps = conn.prepareStatement(" update pub_topo_data_define a set a.delete_state = 1 where a.topo_def_id = "+
					strDefID);
			ps.execute();
			ps.close();
			ps = conn.prepareStatement(" update pub_topo_define a set a.delete_state = 1 where a.topo_def_id = "+
					strDefID);
			ps.execute();
			if (ps.getUpdateCount() == 1) 
			{
				//打上根图层的删除标志
				ps.close();
				ps = conn.prepareStatement(" update pub_topo_maplayer a set a.delete_state = 1 where a.maplayer_id in" +
						"  (select b.root_layer_id from pub_topo_define b where b.topo_def_id = "+strDefID+") ");
				ps.execute();
			} 
			boolReturn = true;
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			cleanUp(conn, null, ps, rs);
		}
		return boolReturn;
	}	 			 

	/*
	 * @describe 把源图层的节点和链路复制到目标图层
	 * @param 	strSourceMapLayerID	源图层ID号
	 * @param 	strDestMapLayerID	目标图层ID号
	 * @return  boolean
	 */
	public boolean TopoUnite(String strSourceMapLayerID, String strDestMapLayerID)
    throws Exception
	{
		// Copies the source layer into the destination. Each node gets a new node ID and is copied
		// with its name, type, resource, position and child layer, with the old-to-new pair
		// recorded in nodeHashMap. Each link is then copied with a new link ID and its ends mapped
		// to the new node IDs. Rows are copied whatever their delete_state. Nodes go first because
		// the links need the mapping; a link end that is not a node of the source layer is bound
		// as null.
		Connection conn = null;
		PreparedStatement ps = null;

		//源拓扑连接
		String strSourceANodeID = "";
		String strSourceBNodeID = "";

		//新拓扑连接
		String strANodeID = "";
		String strBNodeID = "";
		String strNodeID = "";
		String strLinkID = "";

		//hashmap存放旧拓扑节点和新拓扑节点的对应关系
		HashMap nodeHashMap = new HashMap();
		String oldLinkID;
		String oldNodeID;
		try
		{
			conn = getConnection();
			//选出源拓扑图里的拓扑节点
			String strSql = "select node_id from pub_topo_node where maplayer_id=?";
			SelectSet set = this.executeQuery(strSql, new String[]{strSourceMapLayerID});
			while(set.next())
			{
				oldNodeID = set.getString("node_id");
				//获取目标拓扑图中新的拓扑结点的ID
				strNodeID = getNextTopoNodeID();
				nodeHashMap.put(oldNodeID, strNodeID);

				//往pub_topo_node中插入将老的拓扑节点的数据到新的拓扑节点
				strSql= " insert into pub_topo_node(node_id,node_name,maplayer_id,node_type_id,res_id,node_x,node_y,child_maplayer_id) "+
						"select ?, a.node_name, ?, a.node_type_id, "+
						"a.res_id, a.node_x, a.node_y, a.child_maplayer_id "+
						"from pub_topo_node a where a.node_id = ?";
				// The previous iteration's statement is released before the next prepare, while
				// the shared connection stays open until the finally block.
				cleanUp(null, null, ps, null);
				ps = conn.prepareStatement(strSql);
				ps.setString(1, strNodeID);
				ps.setString(2, strDestMapLayerID);
				ps.setString(3, oldNodeID);
				ps.execute();
			}

			//選出拓扑连接，并且更新到新图层去
			strSql = "select link_id,a_node_id,b_node_id from pub_topo_link where maplayer_id=?";
			set = this.executeQuery(strSql, new String[]{strSourceMapLayerID});
			while(set.next()){
				oldLinkID = set.getString("link_id");
				strSourceANodeID = set.getString("a_node_id");
				strSourceBNodeID = set.getString("b_node_id");
				strANodeID = (String)nodeHashMap.get(strSourceANodeID);
				strBNodeID = (String)nodeHashMap.get(strSourceBNodeID);
				strLinkID = getNextTopoLinkID();
				// 往pub_topo_link 中插入新拓扑连接数据
				strSql = " insert into pub_topo_link(link_id,maplayer_id,link_name,link_type_id,a_node_id,b_node_id,res_id,link_curve_x,link_curve_y,child_maplayer_id,link_shape,link_direct,polylined,polylinearc)" +
							 "select ?,?,link_name,link_type_id,?,?,"+
							 "res_id,link_curve_x,link_curve_y,child_maplayer_id,link_shape,link_direct,polylined,polylinearc "+
			"from pub_topo_link "+
			"where link_id = ?";
				cleanUp(null, null, ps, null);
				ps = conn.prepareStatement(strSql);
				ps.setString(1, strLinkID);
				ps.setString(2, strDestMapLayerID);
				ps.setString(3, strANodeID);
				ps.setString(4, strBNodeID);
				ps.setString(5, oldLinkID);
				ps.execute();

			}
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			cleanUp(conn, null, ps, null);
		}
		return true;

	}

	/*
	 * @describe 获取拓扑图数据，包括图层、节点和链路信息
	 * 
	 * @param 	defID	定义序列号
	 * @param 	resID	根资源ID号
	 * @return  图层对象，图层不存在时错误标志为-1
	 */	
	public TopoMaplayerBo GetTopoInfo(String defID,String resID) throws Exception
	{	
		// Finds the layer by definition serial number and root resource ID and loads all its nodes
		// and links, whatever their delete_state. Node images come from PubTopoDao.getGraphfromDB,
		// using the icon file name of the node type. The node and link arrays are set only when
		// non-empty. A missing layer sets the error flag to -1 instead of throwing.
		Connection conn = null;
		PreparedStatement ps = null ;
		ResultSet rs = null ;
		String strSql;
		TopoMaplayerBo topoMaplayerBo = new TopoMaplayerBo();
		try
		{
			conn = getConnection();
			
			strSql="select maplayer_id,maplayer_name from pub_topo_maplayer where def_serial_no=? and rootid = ?";
			
			SelectSet set = this.executeQuery(strSql, new String[]{defID, resID});
			if(set.next()){
				String mapLayerID=set.getString("maplayer_id");
	
				topoMaplayerBo.setMaplayerID(mapLayerID);
				topoMaplayerBo.setMaplayerName(set.getString("maplayer_name"));
				
				strSql="Select CHILD_MAPLAYER_ID,HINT_SHOW,NODE_ID,NODE_NAME,nvl(NODE_TYPE_ID,0) NODE_TYPE_ID ,NODE_X,NODE_Y,RES_ID," +
				  "(select node_icon_filename from pub_topo_node_type where node_type_id=a.node_type_id) imageid From pub_topo_node a Where maplayer_id= ?";
				set = this.executeQuery(strSql, new String[]{mapLayerID});
				ArrayList nodeArrayList = new ArrayList();
				TopoNodeBO topoNodeBO;
				PubTopoDao pubTopoDao;
				try
				{
					pubTopoDao = PubTopoDaoOracleFactory.getDao();
				}
				catch(Exception ex)
				{
					ex.printStackTrace();
					throw ex;
				}				
				while(set.next()){
					topoNodeBO = new TopoNodeBO();
					topoNodeBO.setChildMapLayerID(set.getString("child_maplayer_id"));
					topoNodeBO.setHintShow(set.getString("hint_show"));
					topoNodeBO.setMapLayerID(mapLayerID);
					topoNodeBO.setNodeID(set.getString("node_id"));
					topoNodeBO.setNodeName(set.getString("node_name"));
					topoNodeBO.setNodeTypeID(set.getInt("node_type_id"));
					// Coordinates are read as strings and parsed, so a node row without
					// coordinates makes parseFloat throw and the whole call fails.
					topoNodeBO.setNodeX(Float.parseFloat(set.getString("node_x")));
					topoNodeBO.setNodeY(Float.parseFloat(set.getString("node_y")));
					topoNodeBO.setResID(set.getString("res_id"));
					topoNodeBO.setImage(pubTopoDao.getGraphfromDB(set.getString("imageid")));
					nodeArrayList.add(topoNodeBO);
				}
				if (nodeArrayList.size()> 0)
					topoMaplayerBo.setArrNode((TopoNodeBO[])nodeArrayList.toArray(new TopoNodeBO[0]));
				
				strSql="Select LINK_ID,A_NODE_ID,B_NODE_ID,RES_ID,CHILD_MAPLAYER_ID,HINT_SHOW,"+
				 " LINK_DIRECT,LINK_NAME,LINK_SHAPE,LINK_TYPE_ID,POLYLINEARC,POLYLINED "+
				 "From pub_topo_link Where maplayer_id= ?";
				set = this.executeQuery(strSql, new String[]{mapLayerID});
				ArrayList linkArrayList = new ArrayList();
				TopoLinkBO topoLinkBO;
				while(set.next()){
					topoLinkBO = new TopoLinkBO();
					topoLinkBO.setANodeID(set.getString("a_node_id"));
					topoLinkBO.setBNodeID(set.getString("b_node_id"));
					topoLinkBO.setChildMapLayerID(set.getString("child_maplayer_id"));
					topoLinkBO.setHintShow(set.getString("hint_show"));
	
					topoLinkBO.setLinkDirect(set.getInt("link_direct"));
					topoLinkBO.setLinkID(set.getString("link_id"));
					topoLinkBO.setLinkName(set.getString("link_name"));
					topoLinkBO.setLinkShape(set.getInt("link_shape"));
					topoLinkBO.setLinkTypeID(set.getInt("link_type_id"));
					topoLinkBO.setMapLayerID(mapLayerID);
					topoLinkBO.setResID(set.getString("res_id"));
					
					topoLinkBO.setPolyLineArc(set.getInt("polylinearc"));
					topoLinkBO.setPolyLined(set.getInt("polylined"));
					
					linkArrayList.add(topoLinkBO);
				}
				if (linkArrayList.size()> 0)
					topoMaplayerBo.setArrLink((TopoLinkBO[])linkArrayList.toArray(new TopoLinkBO[0]));

			}
			else
			{
				topoMaplayerBo.setErrorFlag(-1);
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			throw e;
		}
		finally
		{
			cleanUp(conn, null, ps, rs);
		}
		return topoMaplayerBo;		
	}	
	
	/**
			 * 执行拓扑重建功能，只支持存储过程方式
			 *@param strDefID 定义ID
			 *@param strResourceID 对应的资源ID
			 */
			public boolean excuteMapUpdateByDefId(String strDefID, String strResourceID)
			throws Exception
			{
				// Stored-procedure-only rebuild: strDefID must parse as an integer, and
				// strResourceID is split on ';' into the procedure inputs. A definition whose
				// implementation method is not 1 is rejected with an exception.
				try
				{
					ArrayList arrParam = parseParams(strResourceID);
					TopoDefPropBO defPropertyBean = null;
			
					defPropertyBean = getTopoDefPropBO(Integer.parseInt(strDefID));
					if(defPropertyBean == null)
					{
						throw new Exception("没有发现拓扑图层定义");
					}
					else
					{
						if(defPropertyBean.getImplMethod() != 1)
						{
							throw new Exception("不支持非存储过程的方式");
						}
						else
						{
							return executeSP(defPropertyBean.getSpCallText(),arrParam);
						}
					}
				}
				catch(Exception ex)
				{
					ex.printStackTrace();
					throw ex;					
				}
			}
			/*
			 * @describe 获取拓扑图数据,返回HashMap hmRes,其中hmRes.get("Maps")获取图层信息，
			 * hmRes.get("Nodes")获取节点信息,hmRes.get("Links")获取链路信息.
			 * @param 	strMapLayerID	图层ID号
			 * @return  HashMap for an example :
			 * 	Key				Value
			 * 	"Nodes" Array(容器) for an example : 
			 * 		(Key	Value)
			 * 		"nodeId"	"0002000400000000000000000791"
			 * 		"x"			"-100"
			 * 		"y"			"-200"
			 *  "Links" Array(容器)
			 * 	 "Maps" Array(容器)
			 */	
			public HashMap getTopoByMapId(String strMapLayerID,Map phrase)
			{
				// Each list is null when its query failed and empty when the layer has no such
				// rows.
				HashMap hmRes = new HashMap();
				
				//获取拓扑图对应的节点拓扑信息
				ArrayList arNodes  = this.getTopoNodesByMapId(strMapLayerID);
				//获取拓扑图对应的链路拓扑信息
				ArrayList arLinks  = this.getTopoLinksByMapId(strMapLayerID);
				//获取拓扑图对应的拓扑图拓扑信息
				ArrayList arMaps  = this.getTopoMapsByMapId(strMapLayerID);
			
				hmRes.put("Nodes",arNodes);
				hmRes.put("Links",arLinks);
				hmRes.put("Maps",arMaps);
				
				return hmRes;
			}		
			/*
			 * @describe 获取图层数据
			 * @param 	strLayerID	图层ID号
			 * @return  ArrayList 图层信息容器，无以返回null
			 * 	 ArrayList for an example : 
			 * 		(Key		Value)
			 * 		"parentId"	"0001000300000000000000000791"
			 */
			ArrayList getTopoMapsByMapId(String strLayerID)
			{
				// Turns each row of the layer view into a map from column name to trimmed string,
				// with null values becoming empty strings; the names are those the driver reports
				// in the metadata. Returns null when the query fails.
				Connection conn = null;
				PreparedStatement ps = null;
				ResultSet rs = null;
				ArrayList arrDB = null;
				
				  try{
				   conn = getConnection();
				   
				   ps = conn.prepareStatement("SELECT * From vw_pub_topo_maplayer ptm Where ptm.\"mapLayerId\"= ?");
				   ps.setString(1, strLayerID);
				   rs = ps.executeQuery();
				   
				   if(rs ==  null){
				    return null;
				   }
				   
				   ResultSetMetaData resultField = rs.getMetaData();
				   String[] strFields = new String[resultField.getColumnCount()];
							   
				   //Get field names array
				   int i = 0;
				   // After this loop i equals the column count, and it serves as both the map's
				   // initial capacity and the bound of the copy loop.
				   for (i = 0; i < resultField.getColumnCount(); i++) {
				    strFields[i] = resultField.getColumnName(i+1);
				   }
				   
				   arrDB = new ArrayList();
			
				   while(rs.next()){
				    
				    HashMap hmRow = new HashMap(i);
					for(int j = 0;j < i;j++)
					{
						String str = rs.getString(strFields[j]);
						if(str == null)
						{
							str = "";
						}	
						hmRow.put(strFields[j],str.trim());
					}
					arrDB.add(hmRow);
				   }
				}catch(Exception ex){
				   ex.printStackTrace();
				   System.out.println("Error:\n"+ex.getMessage());
				  }finally{
				   cleanUp(conn, null, ps, rs);
				  }
				return arrDB;
			}
			/*
			 * @describe 获取节点拓扑数据
			 * @param 	strLayerID	图层ID号
			 * @return  ArrayList 节点拓扑信息容器，无以返回null
			 * 	 ArrayList for an example : 
			 * 		(Key		Value)
			 * 		"parentId"	"0001000300000000000000000791"
			 */
			ArrayList getTopoNodesByMapId(String strLayerID)
			{
				// Applies the same row-to-map conversion as getTopoMapsByMapId to the node view of
				// the layer.
				Connection conn = null;
				PreparedStatement ps = null;
				ResultSet rs = null;
				ArrayList arrDB = null;
				
				  try{
				   conn = getConnection();
				   
				   ps = conn.prepareStatement("SELECT * From vw_pub_topo_node ptn Where ptn.\"mapLayerId\"= ?");
				   ps.setString(1, strLayerID);
				   rs = ps.executeQuery();
				   
				   if(rs ==  null){
				    return null;
				   }
				   
				   ResultSetMetaData resultField = rs.getMetaData();
				   String[] strFields = new String[resultField.getColumnCount()];
							   
				   //Get field names array
				   int i = 0;
				   for (i = 0; i < resultField.getColumnCount(); i++) {
				    strFields[i] = resultField.getColumnName(i+1);
				   }
				   
				   arrDB = new ArrayList();
			
				   while(rs.next()){
				    
				    HashMap hmRow = new HashMap(i);
					for(int j = 0;j < i;j++)
					{
						String str = rs.getString(strFields[j]);
						if(str == null)
						{
							str = "";
						}	
						hmRow.put(strFields[j],str.trim());
					}
					arrDB.add(hmRow);
				   }
				}catch(Exception ex){
				   ex.printStackTrace();
				   System.out.println("Error:\n"+ex.getMessage());
				  }finally{
				   cleanUp(conn, null, ps, rs);
				  }
				return arrDB;
			}		
			/*
			 * @describe 获取链路拓扑数据
			 * @param 	strLayerID	图层ID号
			 * @return  ArrayList 链路拓扑信息容器，无以返回null
			 * 	 ArrayList for an example : 
			 * 		(Key		Value)
			 * 		"parentId"	"0001000300000000000000000791"
			 */
			ArrayList getTopoLinksByMapId(String strLayerID)
			{
				// Applies the same row-to-map conversion as getTopoMapsByMapId to the link view of
				// the layer.
				Connection conn = null;
				PreparedStatement ps = null;
				ArrayList arrDB = null;
				
				try{
				conn = getConnection();
				
				ps = conn.prepareStatement("SELECT * From vw_pub_topo_link ptl Where ptl.\"mapLayerId\"= ?");
				ps.setString(1, strLayerID);
				ResultSet rs = ps.executeQuery();
				
				if(rs ==  null){
					return null;
				}
				
				ResultSetMetaData resultField = rs.getMetaData();
				String[] strFields = new String[resultField.getColumnCount()];
				        
				//Get field names array
				int i = 0;
				for (i = 0; i < resultField.getColumnCount(); i++) {
				 strFields[i] = resultField.getColumnName(i+1);
				}
				
				arrDB = new ArrayList();
				while(rs.next()){
				 HashMap hmRow = new HashMap(i);
				 for(int j = 0;j < i;j++)
				 {
					String str = rs.getString(strFields[j]);
					if(str == null)
					{
						str = "";
					}	
					hmRow.put(strFields[j],str.trim());
				 }
				 arrDB.add(hmRow);
				}
				}catch(Exception ex){
				ex.printStackTrace();
				System.out.println("Error:\n"+ex.getMessage());
				}finally{
				cleanUp(conn, null, ps, null);
				}
				return arrDB;

			}
			
			
			/*
			 * @describe 获取拓扑图数据,返回HashMap hmRes,其中hmRes.get("Nodes")获取节点的对象的信息,
			 * hmRes.get("Links")获取链路对象的信息.
			 * @param 	strElementIDs	节点或链路ID号列表
			 * @param	intType		128为节点，129为链路
			 * @return  HashMap for an example :
			 * 	Key				Value
			 * 	"Nodes" Array(容器) for an example : 
			 * 		(Key	Value)
			 * 		"resId"	"0002000400000000000000000791"
			 * 		"x"			"-100"
			 * 		"y"			"-200"
			 *  "Links" Array(容器)
			 */
			public HashMap getTopoByElementIds(String strElementIDs,Map phrase,int intType)
			{
				// Only the matching key is filled; any type other than 128 or 129 gives an empty
				// map.
				HashMap hmRes = new HashMap();
				
				ArrayList arNodes=null;
				ArrayList arLinks=null;
				//节点类型
				if(intType==128){
					arNodes  = this.getTopoNodesByNodeIds(strElementIDs);
					hmRes.put("Nodes",arNodes);					
				}
				//链路类型
				else if(intType==129){
					arLinks  = this.getTopoLinksByLinkIds(strElementIDs);
					hmRes.put("Links",arLinks);	
				}
				
				return hmRes;
			}
			/**@describe 获取拓扑节点的数据
			 * @param 	strIDs	节点ID号
			 * @return  ArrayList 节点拓扑信息容器，无以返回null
			 */
			ArrayList getTopoNodesByNodeIds(String strIDs)
			{
				// IDs are split and bound one per placeholder in an IN list, so "'N1','N2'" gives
				// in (?,?) with N1 and N2 bound.
				Connection conn = null;
				PreparedStatement ps = null;
				ResultSet rs = null;
				ArrayList arrDB = null;
				
				  try{
				   conn = getConnection();
				   String[] arrIDs = splitIdList(strIDs);
				   ps = conn.prepareStatement("SELECT * From vw_pub_topo_node ptn Where ptn.\"nodeId\" in ("+buildPlaceholders(arrIDs.length)+")");
				   for (int k = 0; k < arrIDs.length; k++) {
				    ps.setString(k + 1, arrIDs[k]);
				   }

				   rs = ps.executeQuery();
				   
				   if(rs ==  null){
				    return null;
				   }
				   
				   ResultSetMetaData resultField = rs.getMetaData();
				   String[] strFields = new String[resultField.getColumnCount()];
							   
				   //Get field names array
				   int i = 0;
				   for (i = 0; i < resultField.getColumnCount(); i++) {
				    strFields[i] = resultField.getColumnName(i+1);
				   }
				   
				   arrDB = new ArrayList();
			
				   while(rs.next()){
				    
					    HashMap hmRow = new HashMap(i);
						for(int j = 0;j < i;j++)
						{
							String str = rs.getString(strFields[j]);
							if(str == null)
							{
								str = "";
							}	
							hmRow.put(strFields[j],str.trim());
						}
						arrDB.add(hmRow);
					   }
				}catch(Exception ex){
				   ex.printStackTrace();
				   System.out.println("Error:\n"+ex.getMessage());
				  }finally{
				   cleanUp(conn, null, ps, rs);
				  }
				return arrDB;
			}	
			//获取拓扑链路数据
			ArrayList getTopoLinksByLinkIds(String strIDs)
			{
				// Link counterpart of getTopoNodesByNodeIds over the link view.
				Connection conn = null;
				PreparedStatement ps = null;
				ArrayList arrDB = null;
				
				try{
				conn = getConnection();
				String[] arrIDs = splitIdList(strIDs);
				ps = conn.prepareStatement("SELECT * From vw_pub_topo_link ptl Where ptl.\"linkId\" in ("+buildPlaceholders(arrIDs.length)+")");
				for (int k = 0; k < arrIDs.length; k++) {
				 ps.setString(k + 1, arrIDs[k]);
				}

				ResultSet rs = ps.executeQuery();
				
				if(rs ==  null){
					return null;
				}
				
				ResultSetMetaData resultField = rs.getMetaData();
				String[] strFields = new String[resultField.getColumnCount()];
				        
				//Get field names array
				int i = 0;
				for (i = 0; i < resultField.getColumnCount(); i++) {
				 strFields[i] = resultField.getColumnName(i+1);
				}
				
				arrDB = new ArrayList();
				while(rs.next()){
				 HashMap hmRow = new HashMap(i);
				 for(int j = 0;j < i;j++)
				 {
					String str = rs.getString(strFields[j]);
					if(str == null)
					{
						str = "";
					}	
					hmRow.put(strFields[j],str.trim());
				 }
				 arrDB.add(hmRow);
				}
				}catch(Exception ex){
				ex.printStackTrace();
				System.out.println("Error:\n"+ex.getMessage());
				}finally{
				cleanUp(conn, null, ps, null);
				}
				return arrDB;
			}
			/*
			 * <p>输入参数：hmRes 包含"Nodes"和"Links"的数据;
			 * 			strMapLayerID 图层编码
			 * @return 成功返回1，否则返回0
			 */
			public int setTopoByMapId(HashMap hmRes,String strMapLayerID)
			{
				// Saves node positions, then links, and returns 0 as soon as either step reports
				// less than 1. hmRes must contain a "Nodes" list.
				int nState = 0;
        		nState = this.setTopoNodesByMapId((ArrayList)hmRes.get("Nodes"),strMapLayerID);
        		if(nState < 1)
        		{
        			return 0;
        		}
        		nState = this.setTopoLinksByMapId((ArrayList)hmRes.get("Links"),strMapLayerID);
        		if(nState < 1)
        		{
        			return 0;
        		}
        		return 1;
			}
			/*
			 * <p>输入参数：arrNode节点对象信息;
			 * 			strMapID图层编码
			 * @return 返回1
			 */
			
			int setTopoNodesByMapId(ArrayList arrNode,String strMapID)
			{
				// Updates the stored coordinates of each node from its "nodeId", "x" and "y"
				// entries, converted with toString and bound as strings, so every map must have
				// all three keys. An empty list skips the database. The result is 1 in every case,
				// since errors are only printed.
				Connection conn = null;
				PreparedStatement ps = null;
				ResultSet rs = null;
				
				if(arrNode.size() > 0)
				{
					try{
					conn = getConnection();
					String nodeID;
					String xPos;
					String yPos;
					for(int i = 0;i < arrNode.size();i++)
					{
						//获取要更新的节点坐标
						HashMap hmNode = (HashMap)arrNode.get(i);
						nodeID = hmNode.get("nodeId").toString();
						xPos   = hmNode.get("x").toString();
						yPos   = hmNode.get("y").toString();
						String sql = "update pub_topo_node ptn set ptn.node_x = ?,ptn.node_y = ? Where ptn.node_id=?";
						// Each iteration releases the previous statement before preparing the next
						// one on the same connection.
						this.cleanUp(null, null, ps, null);
						ps = conn.prepareStatement(sql);
						ps.setString(1, xPos);
						ps.setString(2, yPos);
						ps.setString(3, nodeID);
						ps.executeUpdate();								
					}
					}catch(Exception ex){
						ex.printStackTrace();
						System.out.println("Error:\n"+ex.getMessage());
					}finally{
						//close connection
						cleanUp(conn, null, ps, rs);
					}
				}
				return 1;
			}
			/*
			 * <p>输入参数：arrLink链路对象信息;
			 * 			strMapID图层编码
			 * @return 返回1
			 */			
			int setTopoLinksByMapId(ArrayList arrLink,String strMapID)
			{
				return 1;
			}
			/*
			 * <p>输入参数：specialityId:专业编号
			 * 			strInterface:菜单界面
			 * 			resType:资源类型
			 * 			userId:用户编号
			 * @return 返回"Menus"对应的菜单数据
			 */
			public HashMap getFunctionMenu(String specialityId,String strInterface,String resType,int userId)
			{
				// Wraps the menu rows under the key "Menus"; the value is null when the query
				// failed.
				HashMap hmRes = new HashMap();
			
				//获取功能菜单信息
				ArrayList arrMenu = this.getTopoFunctionMenuList(specialityId,strInterface,resType,userId);

				hmRes.put("Menus",arrMenu);
				
				return hmRes;
			}			
			/*
			 * @describe 获取功能菜单数据
			 * @return  ArrayList 菜单信息容器，无以返回null
			 */
			ArrayList getTopoFunctionMenuList(String specialityId,String strInterface,String resType,int userId)
			{
				// Reads the menu view rows for one speciality, interface and resource type.
				// menu_sub counts the entries with the same speciality, resource type and
				// interface whose parent is this menu, so a value above 0 marks a menu with
				// sub-entries. Rows become string maps as in getTopoMapsByMapId.
				Connection conn = null;
				PreparedStatement ps = null;
				ResultSet rs = null;
				ArrayList arrDB = null;
				
				  try{
				   conn = getConnection();
				   
				   ps = conn.prepareStatement("select pfm.*, (select count(*) from pub_function_menu pfms where pfms.menu_speciality_id=pfm.menu_speciality_id and pfms.res_type_id=pfm.res_type_id and pfms.menu_interface=pfm.menu_interface and pfms.menu_parent = pfm.menu_id) as menu_sub from vw_pub_function_menu pfm where pfm.menu_speciality_id = ? and pfm.menu_interface=? and pfm.res_type_id=?");
				   ps.setString(1, specialityId);
				   ps.setString(2, strInterface);
				   ps.setString(3, resType);

				   rs = ps.executeQuery();
				   
				   if(rs ==  null){
				    return null;
				   }
				   
				   ResultSetMetaData resultField = rs.getMetaData();
				   String[] strFields = new String[resultField.getColumnCount()];
							   
				   //Get field names array
				   int i = 0;
				   for (i = 0; i < resultField.getColumnCount(); i++) {
				    strFields[i] = resultField.getColumnName(i+1);
				   }
				   
				   arrDB = new ArrayList();
			
				   while(rs.next()){
				    
				    HashMap hmRow = new HashMap(i);
					for(int j = 0;j < i;j++)
					{
						String str = rs.getString(strFields[j]);
						if(str == null)
						{
							str = "";
						}	
						hmRow.put(strFields[j],str.trim());
					}
					arrDB.add(hmRow);
				   }
				}catch(Exception ex){
				   ex.printStackTrace();
				   System.out.println("Error:\n"+ex.getMessage());
				  }finally{
				   cleanUp(conn, null, ps, rs);
				  }
				return arrDB;
			}	
			
			/*
			 * @describe 获取架面数据
			 * @param 	devId	设备编码
			 * @return  ArrayList 架面信息容器，无以返回null
			 * 	 ArrayList for an example : 
			 * 		(Key		Value)
			 * 		"parentId"	"0001000300000000000000000791"
			 */
			public ArrayList getDeviceViewBydevId(String devId)
			{
				// Returns the shelf view rows whose parentId is the device, as string maps; null
				// on failure.
				Connection conn = null;
				PreparedStatement ps = null;
				ResultSet rs = null;
				ArrayList arrDB = null;
				
				  try{
				   conn = getConnection();
				   
				   String strID = devId;
				   ps = conn.prepareStatement("SELECT * From vw_pub_topo_device_shelf ptn Where ptn.\"parentId\"= ?");
				   ps.setString(1, strID);
				   rs = ps.executeQuery();
				   
				   if(rs ==  null){
				    return null;
				   }
				   
				   ResultSetMetaData resultField = rs.getMetaData();
				   String[] strFields = new String[resultField.getColumnCount()];
							   
				   //Get field names array
				   int i = 0;
				   for (i = 0; i < resultField.getColumnCount(); i++) {
				    strFields[i] = resultField.getColumnName(i+1);
				   }
				   
				   arrDB = new ArrayList();
			
				   while(rs.next()){
				    
				    HashMap hmRow = new HashMap(i);
					for(int j = 0;j < i;j++)
					{
						String str = rs.getString(strFields[j]);
						if(str == null)
						{
							str = "";
						}	
						hmRow.put(strFields[j],str.trim());
					}
					arrDB.add(hmRow);
				   }
				}catch(Exception ex){
				   ex.printStackTrace();
				   System.out.println("Error:\n"+ex.getMessage());
				  }finally{
				   cleanUp(conn, null, ps, rs);
				  }
				return arrDB;
			}		
			

			/*
			 * @describe 获取板卡数据
			 * @param 	slotId	槽位编码
			 * @return  ArrayList 板卡信息容器，无以返回null
			 * 	 ArrayList for an example : 
			 * 		(Key		Value)
			 * 		"parentId"	"0001000300000000000000000791"
			 */
			public ArrayList getCardViewByslotId(String slotId)
			{
				// Returns the detail view rows whose parentId is the slot, as string maps; null on
				// failure.
				Connection conn = null;
				PreparedStatement ps = null;
				ResultSet rs = null;
				ArrayList arrDB = null;
				
				  try{
				   conn = getConnection();
				   
				   String strID = slotId;
				   ps = conn.prepareStatement("SELECT * From vw_pub_topo_device_detail ptn Where ptn.\"parentId\"= ?");
				   ps.setString(1, strID);
				   rs = ps.executeQuery();
				   
				   if(rs ==  null){
				    return null;
				   }
				   
				   ResultSetMetaData resultField = rs.getMetaData();
				   String[] strFields = new String[resultField.getColumnCount()];
							   
				   //Get field names array
				   int i = 0;
				   for (i = 0; i < resultField.getColumnCount(); i++) {
				    strFields[i] = resultField.getColumnName(i+1);
				   }
				   
				   arrDB = new ArrayList();
			
				   while(rs.next()){
				    
				    HashMap hmRow = new HashMap(i);
					for(int j = 0;j < i;j++)
					{
						String str = rs.getString(strFields[j]);
						if(str == null)
						{
							str = "";
						}	
						hmRow.put(strFields[j],str.trim());
					}
					arrDB.add(hmRow);
				   }
				}catch(Exception ex){
				   ex.printStackTrace();
				   System.out.println("Error:\n"+ex.getMessage());
				  }finally{
				   cleanUp(conn, null, ps, rs);
				  }
				return arrDB;
			}		
				
	/**
	 * Manual entry point: creates the DAO and prints the shelf rows for one fixed device ID.
	 */
	public static void main(String[] args)
    {
		try{
			PubTopoDefDaoOracle dao = new PubTopoDefDaoOracle();

			System.out.println(dao.getDeviceViewBydevId("000103020000000000202125"));
		}
		catch (Exception ex)
		{
			System.out.println("Error:\n"+ex.getMessage());
		}
    }		
}
