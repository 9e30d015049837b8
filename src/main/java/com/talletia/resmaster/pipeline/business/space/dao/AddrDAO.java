/*
 * Reads and writes address-segment rows in ADDR_SEGM through the inherited connection field conn,
 * which each data method reopens with getConnection when it is null or closed before building its
 * statement. QuerySubAddr and QueryAddrStation share one pattern: a null or empty parent ID
 * selects root segments with a query that has no parameter, and any other ID is bound to the
 * single placeholder. getFullStandName does keyword LIKE matching, while UpdateSql and
 * GetSingleQuery run SQL text supplied by the caller as given. Each data method calls cleanUp in
 * finally and turns a SQLException into a DAOSysException, which must be unchecked because no
 * method declares it, so callers get a result or an exception.
 */
package com.talletia.resmaster.pipeline.business.space.dao;

import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.pipeline.business.space.module.AddrStationVO;
import com.talletia.resmaster.pipeline.business.space.module.SegmVO;
import com.talletia.resmaster.pipeline.dao.BasicDAO;
import com.talletia.resmaster.pipeline.helpers.PipeLineConstants;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

/**
 * 管道网络数据维护 DAO 实现
 */
public class AddrDAO extends BasicDAO {

    /**
     * 
     * 功能描述：根据上级路由查询下级路由
     * 
     * @param strPID
     *            为下级路由的上级路由；如果为空，那查询所有根路由
     */
    public SegmVO[] QuerySubAddr(String strPID) {
        // Rows are collected in result-set order, and the SQL has no ORDER BY, so the order of
        // children is whatever the database returns.
        ArrayList<Object> retList = new ArrayList<Object>();
        SegmVO tempSegm = null;
        String sql = null;
        // Null and "" are both treated as root and bind nothing; any other value, including one
        // made only of spaces, is bound as a parent ID.
        boolean isRoot = strPID == null || strPID.equals("");
        if (isRoot) {
            // NVL(DELETE_STATE,'0') lets rows whose delete flag is NULL count as live, so only
            // rows flagged with something other than '0' are left out.
            sql = "SELECT SEGM_ID,SEGM_TYPE,SEGM_NAME,SEGM_NO,PARENT_SEGM_ID,OUTSIDE,STATUS,OUTREGION,POST_CODE,IS_CITY,"
                    + "IS_BAND,IS_USER,STAND_NAME,STAND_NO,REGION_ID,NOTES FROM ADDR_SEGM "
                    + "WHERE PARENT_SEGM_ID is NULL AND NVL(DELETE_STATE,'0')='0'";
        } else {
            sql = (new StringBuffer())
                    .append("SELECT SEGM_ID,SEGM_TYPE,SEGM_NAME,SEGM_NO,PARENT_SEGM_ID,OUTSIDE,STATUS,OUTREGION,POST_CODE,IS_CITY,")
                    .append("IS_BAND,IS_USER,STAND_NAME,STAND_NO,REGION_ID,NOTES FROM ADDR_SEGM ")
                    .append("WHERE PARENT_SEGM_ID =? AND NVL(DELETE_STATE,'0')='0'").toString();
        }
        PreparedStatement myStmt = null;
        ResultSet myResultSet = null;

        try {
            // Reopening only when the field is absent or closed lets a call reuse a connection
            // that an earlier call left open.
            if (conn == null || conn.isClosed()) {
                conn = getConnection();
            }
            myStmt = conn.prepareStatement(sql);
            // Only the non-root SQL has a placeholder, so binding in the root case would raise a
            // SQLException for an invalid parameter index.
            if (!isRoot) {
                myStmt.setString(1, strPID);
            }
            myResultSet = myStmt.executeQuery();

            // Each column maps one to one onto a setter, and getString yields null for a NULL
            // column, so any field of a SegmVO may be null.
            while (myResultSet.next()) {
                tempSegm = new SegmVO();
                tempSegm.setStrSegmID(myResultSet.getString("SEGM_ID"));
                tempSegm.setStrSegmType(myResultSet.getString("SEGM_TYPE"));
                tempSegm.setStrSegmName(myResultSet.getString("SEGM_NAME"));
                tempSegm.setStrSegmNO(myResultSet.getString("SEGM_NO"));
                tempSegm.setStrParentSegmID(myResultSet.getString("PARENT_SEGM_ID"));
                tempSegm.setStrOutside(myResultSet.getString("OUTSIDE"));
                tempSegm.setStrStatus(myResultSet.getString("STATUS"));
                tempSegm.setStrOutRegion(myResultSet.getString("OUTREGION"));
                tempSegm.setStrPostCode(myResultSet.getString("POST_CODE"));
                tempSegm.setStrIsCity(myResultSet.getString("IS_CITY"));
                tempSegm.setStrIsBand(myResultSet.getString("IS_BAND"));
                tempSegm.setStrIsUser(myResultSet.getString("IS_USER"));
                tempSegm.setStrStandName(myResultSet.getString("STAND_NAME"));
                tempSegm.setStrStandNO(myResultSet.getString("STAND_NO"));
                tempSegm.setStrRegionID(myResultSet.getString("REGION_ID"));
                tempSegm.setStrNotes(myResultSet.getString("NOTES"));
                retList.add(tempSegm);
            }

            myStmt.close();
            myResultSet.close();

        } catch (SQLException e) {
            e.printStackTrace();
            // The wrapped message joins the driver message, a PipeLineConstants text and the
            // inherited sqlStr field.
            throw new DAOSysException(e.getMessage() + " ." + PipeLineConstants.outdoors_error16 + ":" + sqlStr);
        } finally {
            // cleanUp runs after both success and failure, including after the DAOSysException
            // above is thrown.
            cleanUp();
        }

        // No matching rows gives a zero-length array, never null.
        return retList.toArray(new SegmVO[0]);

    }

    /**
     * 
     * 功能描述：根据上级路由查询是否存在对端局
     * 
     * @param strPID
     *            为下级路由的上级路由；如果为空，那查询所有根路由
     */

    public AddrStationVO[] QueryAddrStation(String strPID) {
        ArrayList<Object> retList = new ArrayList<Object>();
        AddrStationVO tempAddrStation = null;
        String sql = null;
        boolean isRoot = strPID == null || strPID.equals("");
        if (isRoot) {
            // The (+) outer joins keep every root segment: B joins only where RES_TYPE_ID is 2807
            // and C only through B.RES_ID, so RES_ID and DIRE_NO come back null when nothing
            // matches, and NVL on the B and C delete flags lets those null rows pass.
            // A.DELETE_STATE must equal '0' exactly, so unlike QuerySubAddr a segment whose flag
            // is NULL is excluded.
            sql = "SELECT A.SEGM_ID,A.SEGM_NAME,A.STAND_NAME,B.RES_ID,C.DIRE_NO FROM ADDR_SEGM A, "
                    + "ADDR_SEGM_EQP B, EXC_STATION_DIRECTION C WHERE A.PARENT_SEGM_ID is NULL AND A.SEGM_ID=B.ADDR_SEGM_ID(+) "
                    + "AND B.RES_TYPE_ID(+)=2807 AND B.RES_ID=C.DIRE_ID(+) AND A.DELETE_STATE='0' AND NVL(B.DELETE_STATE,0)='0' AND NVL(C.DELETE_STATE,0)='0'";
        } else {
            // Same joins and filters as the root query, with the parent ID bound to the single
            // placeholder.
            sql = (new StringBuffer())
                    .append("SELECT A.SEGM_ID,A.SEGM_NAME,A.STAND_NAME,B.RES_ID,C.DIRE_NO FROM ADDR_SEGM A, ")
                    .append("ADDR_SEGM_EQP B, EXC_STATION_DIRECTION C WHERE A.PARENT_SEGM_ID=?")
                    .append(" AND A.SEGM_ID=B.ADDR_SEGM_ID(+) AND B.RES_TYPE_ID(+)=2807 AND B.RES_ID=C.DIRE_ID(+) AND A.DELETE_STATE='0' AND NVL(B.DELETE_STATE,0)='0' AND NVL(C.DELETE_STATE,0)='0'")
                    .toString();
        }
        PreparedStatement myStmt = null;
        ResultSet myResultSet = null;

        try {
            if (conn == null || conn.isClosed()) {
                conn = getConnection();
            }
            myStmt = conn.prepareStatement(sql);
            if (!isRoot) {
                myStmt.setString(1, strPID);
            }
            myResultSet = myStmt.executeQuery();

            // A segment with several matching B rows yields one AddrStationVO per match, so the
            // same SEGM_ID can appear more than once.
            while (myResultSet.next()) {
                tempAddrStation = new AddrStationVO();
                tempAddrStation.setStrSegmID(myResultSet.getString("SEGM_ID"));
                tempAddrStation.setStrSegmName(myResultSet.getString("SEGM_NAME"));
                tempAddrStation.setStrSegmStandName(myResultSet.getString("STAND_NAME"));
                tempAddrStation.setStrExcStationID(myResultSet.getString("RES_ID"));
                tempAddrStation.setStrExcStationNO(myResultSet.getString("DIRE_NO"));

                retList.add(tempAddrStation);
            }

            myStmt.close();
            myResultSet.close();

        } catch (SQLException e) {
            e.printStackTrace();
            throw new DAOSysException(e.getMessage() + " ." + PipeLineConstants.outdoors_error16 + ":" + sqlStr);
        } finally {
            cleanUp();
        }

        return retList.toArray(new AddrStationVO[0]);

    }

    /**
     * 输入查询条件
     *            
     * @param keyWord
     *            查询关键字
     * @param serchMode
     *            :0按名称和编号模糊查询 1按编号模糊查询 其他按名称模糊查询
     */
    public String[] getFullStandName(String keyWord, int serchMode) {
        ArrayList<Object> ret = new ArrayList<Object>();
        PreparedStatement stmt;
        ResultSet rs;
        String sql = null;

        // Mode 0 matches name or number, mode 1 only number, and any other value, for example 2 or
        // -1, falls through to name only.
        if (serchMode == 0) {
            sql = (new StringBuffer()).append("SELECT STAND_NAME FROM ADDR_SEGM WHERE ").append("(SEGM_NAME LIKE ?")
                    .append(" OR SEGM_NO LIKE ?").append(") AND DELETE_STATE='0'")
                    .toString();

        } else if (serchMode == 1) {
            sql = (new StringBuffer()).append("SELECT STAND_NAME FROM ADDR_SEGM WHERE SEGM_NO LIKE ?")
                    .append(" AND DELETE_STATE='0'").toString();
        } else {
            sql = (new StringBuffer()).append("SELECT STAND_NAME FROM ADDR_SEGM WHERE SEGM_NAME LIKE ?")
                    .append(" AND DELETE_STATE='0'").toString();
        }
        try {
            if (conn == null || conn.isClosed()) {
                conn = getConnection();
            }
            stmt = conn.prepareStatement(sql);
            // The keyword is wrapped in % on both sides, so "ab" becomes "%ab%"; Java string
            // concatenation turns a null keyword into "%null%", and any % or _ inside the keyword
            // still acts as a wildcard.
            String pattern = "%" + keyWord + "%";
            stmt.setString(1, pattern);
            // Only the mode 0 SQL has a second placeholder, and both get the same pattern.
            if (serchMode == 0) {
                stmt.setString(2, pattern);
            }
            rs = stmt.executeQuery();
            // Duplicate names are kept, and a row whose STAND_NAME is NULL adds a null entry.
            while (rs.next()) {
                ret.add(rs.getString("STAND_NAME"));
            }
            rs.close();
            stmt.close();
        } catch (SQLException e) {
            e.printStackTrace();
            // Here the wrapped message holds only the driver message, with no SQL text appended.
            throw new DAOSysException(e.getMessage());
        } finally {
            cleanUp();
        }

        return ret.toArray(new String[0]);
    }

    /**
     * 
     * 功能描述：执行传入的SQL语句
     * 
     * @param sql
     *            要执行的SQL语句
     * @return boolean
     */
    public boolean UpdateSql(String sql) {
        Statement stmt;
        ResultSet rs;

        try {
            if (conn == null || conn.isClosed()) {
                conn = getConnection();
            }
            stmt = conn.createStatement();
            // The affected row count is discarded: true comes back whenever executeUpdate
            // completes, even if no row changed, and failure shows only as the exception.
            stmt.executeUpdate(sql);
            stmt.close();
        } catch (SQLException e) {
            e.printStackTrace();
            throw new DAOSysException(e.getMessage() + " ." + PipeLineConstants.outdoors_error16 + ":" + sqlStr);
        } finally {
            cleanUp();
        }
        return true;
    }

    /**
     * 
     * 功能描述：单纯的查询
     * 
     * @param sql
     */

    public String GetSingleQuery(String sql) {
        Statement stmt;
        ResultSet rs;
        // This stays at its starting value when the query returns no rows.
        String retValue = "";

        try {
            if (conn == null || conn.isClosed()) {
                conn = getConnection();
            }
            stmt = conn.createStatement();
            rs = stmt.executeQuery(sql);
            // The result must expose a column labelled id; with several rows each overwrites the
            // last, so rows a, b, c return c.
            while (rs.next()) {
                retValue = rs.getString("id");
            }
            stmt.close();
            rs.close();
        } catch (SQLException e) {
            e.printStackTrace();
            throw new DAOSysException(e.getMessage() + " ." + PipeLineConstants.outdoors_error16 + ":" + sqlStr);
        } finally {
            cleanUp();
        }

        return retValue;
    }

    /**
     * Manual run that needs getConnection to succeed: it prints the match count for a keyword
     * search, then the station fields under one parent ID; the second call sits outside the try,
     * so a DAOSysException there ends main.
     */
    public static void main(String[] args) {

        AddrDAO addrMantainDao = new AddrDAO();
        try {
            String[] result = addrMantainDao.getFullStandName("5号", 0);
            System.out.println(result.length);
        } catch (Exception e) {
            e.printStackTrace();
        }

        AddrStationVO[] as = addrMantainDao.QueryAddrStation("000102140000000000133329");

        for (int i = 0; i < as.length; i++) {
            System.out.println(as[i].getStrSegmID());
            System.out.println(as[i].getStrSegmName());
            System.out.println(as[i].getStrExcStationID());
            System.out.println(as[i].getStrExcStationNO());
            System.out.println(as[i].getStrSegmStandName());
        }

    }

}
