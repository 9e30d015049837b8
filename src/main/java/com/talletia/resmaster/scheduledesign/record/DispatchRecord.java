/*
 * Each public method here runs one parameterised SQL statement. The targets are the
 * PUB_DISPATCH_RES_OCCUPY resource-occupation table, the PUB_DISPATCH_DESIGN_RECORD design-record
 * table or a cable link/router join. Each method takes a fresh connection from the inherited
 * getConnection and releases it with cleanUp in a finally block, so no connection or statement
 * outlives a call. The methods share no fields and need no call order. They differ in error
 * handling: some log and return a default, while others throw DAOSysException so the caller sees
 * the failure.
 */
package com.talletia.resmaster.scheduledesign.record;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.logic.dispatch.circuit.RelayCircuitStateSetImpl;
import com.talletia.resmaster.pipeline.connection.SetResOprState;
import com.talletia.resmaster.util.tracer.Debug;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;

/**
 * <p/>
 * Title: 设计资源占用记录表</p>
 * <p/>
 * Description: 记录设计组数据用</p>
 */

public class DispatchRecord extends AbstractDAOImpl {

    public DispatchRecord() {
    }

    /**
     * Hands the table name to the AbstractDAOImpl constructor.
     */
    public DispatchRecord(String tablename) {
        super(tablename);
    }

    /**
     * 记录设计模块的资源占用表
     *
     * @param sRoadID String
     * @param sResTypeID String
     * @param sObjectID String
     */
    public void selectResInDispatch(String sRoadID, String sResTypeID, String sObjectID) {
        // Records that one resource (type plus object id) is occupied by a road; any exception,
        // such as a constraint violation, is logged and the method returns normally.
        String sql = "insert into  PUB_DISPATCH_RES_OCCUPY (ROAD_ID,RES_TYPE_ID,OBJECT_ID) "
                     + " values(?,?,?) ";
        // The callable statement and result set are never assigned in this method; they go to
        // cleanUp as null along with the real connection and statement.
        Connection conn = null;
        CallableStatement cstmt = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            conn = getConnection();
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, sRoadID);
            stmt.setString(2, sResTypeID);
            stmt.setString(3, sObjectID);
            Debug.println("SelectResInDispatch:" + sql);
            int k = stmt.executeUpdate();
            if (k != 1) {
            }
        } catch (Exception se) {
            Debug.println(se.getMessage());
            return;
        } finally {
            // Runs after the return in the catch block too, so the connection is released on both
            // the success and failure paths.
            cleanUp(conn, cstmt, stmt, rs);
        }
    }

    /**
     * 删除设计模块的资源占用表的记录
     *
     * @param sRoadID String
     * @param typeID String
     * @param objectID String
     */
    public void deleteResDispatchByID(String sRoadID,String typeID,String objectID) {
        // Removes only the occupation row that matches all three keys, undoing one
        // selectResInDispatch call.
        String sql = "delete from  PUB_DISPATCH_RES_OCCUPY  "
                     + "where road_id=? and res_type_id=? and object_id=?";

        Connection conn = null;
        CallableStatement cstmt = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            conn = getConnection();
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, sRoadID);
            stmt.setString(2, typeID);
            stmt.setString(3, objectID);
            Debug.println("DeleteResDispatchByID:" + sql);
            int k = stmt.executeUpdate();
            if (k > 0) {
            }
        } catch (Exception se) {
            Debug.println(se.getMessage());
            return;
        } finally {
            cleanUp(conn, cstmt, stmt, rs);
        }
    }

    /**
    *
    * @param sRoadID String
    */
    public void deleteResDispatchByID(String sRoadID) {
       // Removes every occupation row of the road, whatever its resource type or object id.
       String sql = "delete from  PUB_DISPATCH_RES_OCCUPY  "
                    + "where road_id=?";
       Connection conn = null;
       CallableStatement cstmt = null;
       PreparedStatement stmt = null;
       ResultSet rs = null;
       try {
           conn = getConnection();
           stmt = conn.prepareStatement(sql);
           stmt.setString(1, sRoadID);
           Debug.println("DeleteResDispatchByID:" + sql);
           int k = stmt.executeUpdate();
           if (k > 0) {
           }
       } catch (Exception se) {
           Debug.println(se.getMessage());
           return;
       } finally {
           cleanUp(conn, cstmt, stmt, rs);
       }
   }

    /**
     * Delegates with an empty string as the atom id.
     */
    public void insertDispatchDesign(String sRoadID, String sDispatchID) {
        insertDispatchDesign(sRoadID, sDispatchID, "");
    }

    /**
     * 记录自动生成的进入设计组的业务单号和业务类型
     *
     * @param sRoadID String
     * @param sDispatchID String
     * @param sAtomID String
     */
    public void insertDispatchDesign(String sRoadID, String sDispatchID, String sAtomID) {
        // Unlike the occupation methods, a failure here is rethrown as DAOSysException carrying
        // the driver's message.
        String sql = "insert into  PUB_DISPATCH_DESIGN_RECORD (ROAD_ID,DISPATCH_ID,ATOM_ID) "
                     + " values(?,?,?) ";
        Connection conn = null;
        CallableStatement cstmt = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            conn = getConnection();
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, sRoadID);
            stmt.setString(2, sDispatchID);
            stmt.setString(3, sAtomID);
            Debug.println("insertDispatchDesign:" + sql);
            int a = stmt.executeUpdate();
            if (a != 1) {
            }
        } catch (Exception se) {
            throw new DAOSysException(se.getMessage());
        } finally {
            cleanUp(conn, cstmt, stmt, rs);
        }

    }

    /**
     * 更新pub_dispatch_design_record的workitem_commit_time
     * @param sAtomID String
     * @param Return_Date Timestamp
     * @param sPositiveFlowID String
     */
    public void updateDispatchDesign(String sAtomID, java.sql.Timestamp Return_Date,
                                     String sPositiveFlowID) {
        // Matches on atom_id alone, so every design record with that atom id gets the same commit
        // time and process instance id.
        String sql = "update  PUB_DISPATCH_DESIGN_RECORD  "
                     + "set WORKITEM_COMMIT_TIME=?,"
                     + "PROCESS_INSTANCE_ID=?"
                     + " where atom_id =?";
        Connection conn = null;
        CallableStatement cstmt = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            conn = getConnection();
            stmt = conn.prepareStatement(sql);
            stmt.setTimestamp(1, Return_Date);
            stmt.setString(2, sPositiveFlowID);
            stmt.setString(3, sAtomID);
            Debug.println("updateDispatchDesign:" + sql);
            int a = stmt.executeUpdate();
            if (a == 1) {
            }
        } catch (Exception se) {
            Debug.println(se.getMessage());
            // The driver's message only reaches the log; the thrown exception carries fixed text.
            throw new DAOSysException("更新错误！");
        } finally {
            cleanUp(conn, cstmt, stmt, rs);
        }

    }

    /**
     * 资源释放，根据资源ID，反向查处资源的使用端口，对该资源进行释放
     * @param sRoadID String
     */
    private void releaseResourceByRoadId(String sRoadID) {
        // Joins pair links to pair routers on link_id for the road; only the first result row is
        // read, so at most one endpoint has its state changed.
        String sql = "select z.* from cbl_pair_link a, cbl_pair_router z "
                     +
                " where a.link_id=z.link_id and a.cbl_road_id=?";
        Connection conn = null;
        CallableStatement cstmt = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            conn = getConnection();
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, sRoadID);
            Debug.println("releaseResourceByRoadId:" + sql);
            rs = stmt.executeQuery();
            String sType = "";
            String sID = "";
            if (rs.next()) {
                sType = rs.getString("ept_type_id");
                sID = rs.getString("ept_id");
                // Passes that endpoint's type and id with the fixed state code to
                // SetResOprState.SetState.
                SetResOprState.SetState(sType,sID,"170001");
            }
        } catch (Exception se) {
            Debug.println(se.getMessage());
            throw new DAOSysException("更新错误！");
        } finally {
            cleanUp(conn, cstmt, stmt, rs);
        }
    }


    /**
     * 检查一个资源在设计工单中是否可用
     * @return boolean
     * @param sObjectID String 资源ID
     */
    public boolean checkResUseable(String sObjectID)
    {
        // A resource counts as usable only when no occupation row references its object id,
        // whatever road holds it.
        String sql = "select * from PUB_DISPATCH_RES_OCCUPY"
                + " where OBJECT_ID = ?";
           Connection conn = null;
           CallableStatement cstmt = null;
           PreparedStatement stmt = null;
           ResultSet rs = null;
           try {
               conn = getConnection();
               stmt = conn.prepareStatement(sql);
               stmt.setString(1, sObjectID);
               Debug.println("releaseResourceByRoadId:" + sql);
               rs = stmt.executeQuery();
               // True only when the query ran and returned no row. One or more rows, or an
               // exception, falls through to the false at the end.
               if (!rs.next()) {
                   return true;
               }
           } catch (Exception se) {
               Debug.println(se.getMessage());
           } finally {
               cleanUp(conn, cstmt, stmt, rs);
           }
        return false;
    }
    /**
     * 检查一个业务是否已经存在于设计组的设计区域内。
     * @param sAtomID String
     * @param sDispatchID String
     * @return String
     */
    public String checkDispatchRecord(String sAtomID, String sDispatchID) {
        String sRoadID = "";
        // Sorting by record_time descending makes the first row the newest record, so its ROAD_ID
        // is returned. No match or an exception gives an empty string.
        String sql = "select * from pub_dispatch_design_record "
                     + " where dispatch_id=?"
                     + " and atom_id=?"
                     + " order by record_time desc";
        Connection conn = null;
        CallableStatement cstmt = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            conn = getConnection();
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, sDispatchID);
            stmt.setString(2, sAtomID);
            Debug.println("checkDispatchRecord:" + sql);
            rs = stmt.executeQuery();
            if (!rs.next())
            {
                return "";
            }
            return rs.getString("ROAD_ID");
        } catch (Exception se) {
            Debug.println(se.getMessage());
        } finally {
            cleanUp(conn, cstmt, stmt, rs);
        }
        return sRoadID;
    }

    /**
     * 删除流程实例ID不为空的设计记录
     * @param sAtomID String
     * @param sDispatchID String
     */
    public void deleteExistDesignRecord(String sAtomID, String sDispatchID) {
        // Only rows whose PROCESS_INSTANCE_ID has been filled, as updateDispatchDesign does, are
        // removed; records still without one are kept.
        String sql = "delete from pub_dispatch_design_record "

                     +
                " where PROCESS_INSTANCE_ID is not null and atom_id=?"
                     + " and dispatch_id=?";
        Connection conn = null;
        CallableStatement cstmt = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            conn = getConnection();
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, sAtomID);
            stmt.setString(2, sDispatchID);
            Debug.println("deleteExistDesignRecord:" + sql);
            int a = stmt.executeUpdate();
            if (a > 0) {
            }
        } catch (Exception se) {
            Debug.println(se.getMessage());
        } finally {
            cleanUp(conn, cstmt, stmt, rs);
        }
    }

    /**
     * 中继占用资源的置位。
     * @param sRoadID String
     * @return String
     */
    public String SetRelayState(String sRoadID)
    {
        // A new helper is built on each call; setOprState supplies the result string, and any
        // exception leaves it as the empty string.
        RelayCircuitStateSetImpl circuit = new RelayCircuitStateSetImpl();
        String sResult = "";
        try {
            sResult = circuit.setOprState(sRoadID);
        } catch (Exception ex) {
            Debug.println("Process Relay archive error:"+ex.getMessage());
        }
        return sResult;
    }
    public static void main(String args[]) {
        DispatchRecord design = new DispatchRecord();
        design.updateDispatchDesign("10014325423523525",null,"4324252");
    }
}
