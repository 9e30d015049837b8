/*
 * Reads and writes one node coordinate row in RME_ROUTE_NODE_POS, keyed by resource type id,
 * resource id and node id. getNodePos maps the single matching row into a RouteNodePosModel.
 * Update, insert and delete all go through execute, which binds the coordinates first when asked
 * and then the three key columns, so every SQL string must place its placeholders in that order.
 * Statements and result sets are closed here, while the connection from getConn is left open. Any
 * SQLException becomes a DAOSysException that carries the failing SQL text.
 */
package com.talletia.resmaster.rme.rmeGraph.dao;

import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.rme.dao.RMEBaseDao;
import com.talletia.resmaster.rme.rmeGraph.model.RouteNodePosModel;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * 路由节点坐标(RME_ROUTE_NODE_POS)的查询、增加、修改、删除。
 * 连接由调用者用 cleanUp() 释放。
 */
public class RouteNodePosDao extends RMEBaseDao
{
  public RouteNodePosDao()
  {
  }

  /**
   * 查询路由节点坐标，不存在时返回null
   */
  public RouteNodePosModel getNodePos(int routeResTypeID, String routeResID, String routeNodeID) {
    String sql = "select ROUTE_RES_TYPE_ID,ROUTE_RES_ID,ROUTE_NODE_ID,ST_POINT_X,ST_POINT_Y "
        + "from RME_ROUTE_NODE_POS where ROUTE_RES_TYPE_ID=? and ROUTE_RES_ID=? and ROUTE_NODE_ID=?";
    PreparedStatement stmt = null;
    ResultSet rslt = null;
    try {
      stmt = getConn().prepareStatement(sql);
      stmt.setInt(1, routeResTypeID);
      stmt.setString(2, routeResID);
      stmt.setString(3, routeNodeID);
      rslt = stmt.executeQuery();
      // Only the first row is read, and an empty result gives null rather than an exception.
      if (!rslt.next())
        return null;
      RouteNodePosModel model = new RouteNodePosModel();
      model.setRouteResTypeID(rslt.getInt(1));
      model.setRouteResID(rslt.getString(2));
      model.setRouteNodeID(rslt.getString(3));
      model.setSt_PointX(rslt.getDouble(4));
      model.setSt_PointY(rslt.getDouble(5));
      return model;
    }
    catch (SQLException e) {
      throw new DAOSysException("--" + e.toString() + "," + sql + "\n");
    }
    finally {
      // A null connection is passed, so only the statement and result set are closed and the
      // shared connection stays usable for the next call.
      cleanUp(null, null, stmt, rslt);
    }
  }

  /**
   * 修改节点坐标，修改了记录时返回true
   */
  public boolean updateNodePos(RouteNodePosModel model) {
    return execute("update RME_ROUTE_NODE_POS set ST_POINT_X=?,ST_POINT_Y=? "
        + "where ROUTE_RES_TYPE_ID=? and ROUTE_RES_ID=? and ROUTE_NODE_ID=?", model, true);
  }

  /**
   * 增加节点坐标
   */
  public boolean insertNodePos(RouteNodePosModel model) {
    // Columns are listed coordinates first so that the insert binds in the same order as the
    // update.
    return execute("insert into RME_ROUTE_NODE_POS(ST_POINT_X,ST_POINT_Y,ROUTE_RES_TYPE_ID,"
        + "ROUTE_RES_ID,ROUTE_NODE_ID) values(?,?,?,?,?)", model, true);
  }

  /**
   * 删除节点坐标，删除了记录时返回true
   */
  public boolean delNodePos(RouteNodePosModel model) {
    // withPoint is false, so binding starts with the key columns at index 1.
    return execute("delete from RME_ROUTE_NODE_POS "
        + "where ROUTE_RES_TYPE_ID=? and ROUTE_RES_ID=? and ROUTE_NODE_ID=?", model, false);
  }

  /**
   * Binding trace: for the update, X goes to index 1, Y to 2, type id to 3, resource id to 4 and
   * node id to 5. For the delete, type id is 1, resource id 2 and node id 3. Returns true when at
   * least one row changed.
   */
  private boolean execute(String sql, RouteNodePosModel model, boolean withPoint) {
    PreparedStatement stmt = null;
    try {
      stmt = getConn().prepareStatement(sql);
      int i = 1;
      if (withPoint) {
        stmt.setDouble(i++, model.getSt_PointX());
        stmt.setDouble(i++, model.getSt_PointY());
      }
      stmt.setInt(i++, model.getRouteResTypeID());
      stmt.setString(i++, model.getRouteResID());
      stmt.setString(i, model.getRouteNodeID());
      return stmt.executeUpdate() > 0;
    }
    catch (SQLException e) {
      throw new DAOSysException("--" + e.toString() + "," + sql + "\n");
    }
    finally {
      cleanUp(null, null, stmt, null);
    }
  }
}
