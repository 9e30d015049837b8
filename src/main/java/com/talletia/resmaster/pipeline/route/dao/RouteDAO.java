/*
 * Finds every route of pipe sections between two holes by a depth-first search over section rows
 * held in memory. getAllRow reads the sections from the database, and setDataList stores them in
 * both dataList and the voList array. routeQuery then calls findVOFromData once per hole to get
 * the sections that touch it, and recurses from each far end. The current path is kept in
 * cacheList. The ids already visited are kept in condList. Every path that reaches the target id
 * is added as a copy to routeList, which builds up across calls.
 */
package com.talletia.resmaster.pipeline.route.dao;

import com.talletia.resmaster.pipeline.dao.BasicDAO;
import com.talletia.resmaster.pipeline.helpers.Utility;
import com.talletia.resmaster.pipeline.route.module.ConditionVO;
import com.talletia.resmaster.pipeline.route.module.PIP_PIPE_SECTVO;
import com.talletia.resmaster.pipeline.route.module.RoutePointVO;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

public class RouteDAO extends BasicDAO {
    /**
     * Row source for findVOFromData; its size bounds the scan over voList, so the two must stay in
     * sync through setDataList.
     */
    public ArrayList dataList;
    /**
     * Each element is an ArrayList of RoutePointVO making one complete route; entries are never
     * cleared, so repeated searches on one instance append to earlier results.
     */
    public ArrayList routeList = new ArrayList();
    /**
     * Visited hole ids, used by findVOFromData to reject sections that would lead back into a hole
     * already on the route.
     */
    public ArrayList condList  = new ArrayList();

    /**
     * Counts every routeQuery call, recursive ones included, and is never reset.
     */
    public int countQuery;
    public PIP_PIPE_SECTVO[] voList;
    /**
     * Filled by getAllRow with PIPE_SECT_ID as the key; a repeated id keeps only the last row
     * read.
     */
    public HashMap voMap = new HashMap();

    public RouteDAO(ArrayList routeCond) throws Exception {
        this.setDataList(this.getAllRow(routeCond));
    }

    public RouteDAO() {

    }

    //for test only
    public void testTime(PIP_PIPE_SECTVO[] voList) {
        long startTime = System.currentTimeMillis();
        int len = dataList.size();
        // Touches only the first half of the array plus one element; the start time and len are
        // never read.
        for (int i = 0; i < voList.length / 2 + 1; i++) {
            voList[i].getField_BEGIN_DEPTH();

        }
    }

    //如果 direction ＝0 表示正向，1 表示反向
    public ArrayList findVOFromData(HashMap condMap, ArrayList linkedList, int direction) throws Exception {
        ArrayList resList = new ArrayList();
        try {
            long startTime = System.currentTimeMillis();
            String resID = (String) condMap.get("resID");
            String resType = (String) condMap.get("resType");
            PIP_PIPE_SECTVO tmpVO = null;

            String tempID1 = "";
            String tempID2 = "";
            boolean bNotContained = true;

            // Bounds the loop by dataList, not voList, so setDataList must have run first.
            int len = dataList.size();
            int linkedLen = linkedList.size();

            for (int i = 0; i < len; i++) {
                tmpVO = voList[i];

                tempID1 = tmpVO.getField_BEGIN_ID();
                tempID2 = tmpVO.getField_END_ID();
                bNotContained = true;
                // Direction 2 runs both branches, so one call gathers the sections in both
                // directions. In this branch a section ending at resID is walked backward, and its
                // BEGIN hole becomes the next point.
                if (direction == 0 || direction == 2) {
                    //检测end id是否在已经连接的链路中
                    if (tempID2.equals(resID)) {
                        if (linkedList != null) {
                            for (int i2 = 0; i2 < linkedLen; i2++) {
                                if (tempID1.equals((String) linkedList.get(i2))) {
                                    bNotContained = false;
                                    break;
                                }
                            }
                        }
                        //找到的电缆段没有环
                        if (bNotContained) {
                            RoutePointVO tempPointVO = new RoutePointVO();
                            tempPointVO.setEndHoleID(tmpVO.getField_BEGIN_ID());
                            tempPointVO.setEndHoleNO(tmpVO.getField_BEGIN_NO());
                            tempPointVO.setPipSectID(tmpVO.getField_PIPE_SECT_ID());
                            tempPointVO.setPipSectNO(tmpVO.getField_PIPE_SECT_NO());
                            tempPointVO.setLength(tmpVO.getField_LENGTH());
                            tempPointVO.setHoleEmpty(tmpVO.getField_HOLE_EMPTY());
                            tempPointVO.setEndType(tmpVO.getField_BEGIN_TYPE_ID());
                            resList.add(tempPointVO);
                        }

                    }
                }
                // A section beginning at resID is walked forward, and its END hole becomes the
                // next point; the cycle check therefore tests END_ID here rather than BEGIN_ID.
                if (direction == 1 || direction == 2) {
                    //检测end id是否在已经连接的链路中
                    if (tempID1.equals(resID)) {
                        if (linkedList != null) {
                            for (int i2 = 0; i2 < linkedLen; i2++) {
                                if (tempID2.equals((String) linkedList.get(i2))) {
                                    bNotContained = false;
                                    break;
                                }
                            }
                        }
                        if (bNotContained) {
                            RoutePointVO tempPointVO = new RoutePointVO();
                            tempPointVO.setEndHoleID(tmpVO.getField_END_ID());
                            tempPointVO.setEndHoleNO(tmpVO.getField_END_NO());
                            tempPointVO.setPipSectID(tmpVO.getField_PIPE_SECT_ID());
                            tempPointVO.setPipSectNO(tmpVO.getField_PIPE_SECT_NO());
                            tempPointVO.setLength(tmpVO.getField_LENGTH());
                            tempPointVO.setHoleEmpty(tmpVO.getField_HOLE_EMPTY());
                            tempPointVO.setEndType(tmpVO.getField_BEGIN_TYPE_ID());
                            resList.add(tempPointVO);
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }

        return resList;
    }

    //如果 direction ＝0 表示正向，1 表示反向
    //设置最大层数，以便加快查询速度
    public Collection routeQuery(String resID, String resType,
                                 String blackID, String blackType,
                                 ArrayList cacheList, int direction, int layerMax) throws Exception {
        Collection listID = null;
        try {
            this.countQuery++;

            // Progress trace every 100 calls, e.g. at calls 100, 200, 300.
            if (this.countQuery % 100 == 0) {
                System.out.println("countQuery is:" + countQuery);
            }
            HashMap condMap = new HashMap();

            if (cacheList == null) {
                cacheList = new ArrayList();
            }
            condMap.put("resID", resID);
            condMap.put("resType", resType);
            // Marks this hole as visited before the scan, so no section leading straight back to
            // it is returned.
            this.condList.add(resID);

            ArrayList resList = new ArrayList();
            String tmpString = "";
            RoutePointVO tmpVO;

            resList = this.findVOFromData(condMap, condList, direction);

            int len = resList.size();
            int cacheLen = 0;
            // Backtracking: each candidate point is appended to the path, then either recorded or
            // recursed into, then removed at the end of the loop so the next candidate starts from
            // the same prefix. Example with sections A→B and B→C, start A, target C, direction 1:
            // the path becomes [B], recursion from B yields [B,C], and C matches, so [B,C] is
            // stored.
            for (int i = 0; i < len; i++) {
                cacheList.add((RoutePointVO) resList.get(i));
                cacheLen = cacheList.size();
                tmpString = ((RoutePointVO) resList.get(i)).getEndHoleID();
                ((RoutePointVO) resList.get(i)).getEndHoleNO();
                if (tmpString.equals(blackID)) {
                    // Stores a clone because cacheList is changed again right after.
                    this.routeList.add((ArrayList) cacheList.clone());
                    System.out.println("linked is:" + "***************");
                    for (int i2 = 0; i2 < cacheLen; i2++) {
                        tmpVO = (RoutePointVO) cacheList.get(i2);
                        System.out.println(tmpVO);
                    }
                    System.out.println("add ok!");
                } else {
                    // layerMax 0 means no depth limit; otherwise a path already holding layerMax
                    // points is not extended, e.g. with layerMax 10 a path of 10 points ends here
                    // even if it has not reached the target.
                    if (layerMax != 0 && cacheLen >= layerMax) {

                    } else {
                        // The recursion gets a clone, so its additions and removals never touch
                        // this level's path; only condList and routeList are shared.
                        listID = this.routeQuery(tmpString, resType, blackID, blackType, (ArrayList) cacheList.clone(), direction, layerMax);
                    }
                }
                cacheList.remove(cacheList.size() - 1);
            }
            // Only when 0 < layerMax < 25 is this hole taken off the visited list on return,
            // letting other branches pass through it again. Otherwise it stays visited for the
            // rest of the search, so each hole is expanded at most once.
            if (layerMax < 25 && layerMax > 0) {
                this.condList.remove(condList.size() - 1);
            }
            // Always returns the shared routeList, replacing whatever the recursive call returned.
            // If an exception occurs first, the result is null or the last value assigned.
            listID = routeList;
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("countQuery in error is:" + this.countQuery);
        }

        return listID;
    }

    public void setDataList(ArrayList dataList) {
        this.dataList = dataList;
        // Copies the list into an array for indexed reads in findVOFromData.
        this.voList = (PIP_PIPE_SECTVO[]) this.dataList.toArray(new PIP_PIPE_SECTVO[dataList.size()]);
    }

    public ArrayList getAllRow(ArrayList cond) throws Exception {
        ResultSet rs = null;
        ArrayList dataList = null;
        // Selects only sections that are not deleted, have type 508 at both ends and have both end
        // ids set. The hole numbers of the two ends are looked up through correlated subqueries.
        String sqlStr = "SELECT PIPE_SECT_ID,PIPE_SECT_NO,BEGIN_TYPE_ID,BEGIN_ID,"
                + "(SELECT HOLE_NO FROM PIP_HOLE WHERE HOLE_ID=BEGIN_ID) AS BEGIN_NO,"
                + "END_TYPE_ID,END_ID,"
                + "(SELECT HOLE_NO FROM PIP_HOLE WHERE HOLE_ID=END_ID) AS END_NO,"
                + "LENGTH," +
                "HOLE_TOTAL,HOLE_EMPTY" +
                " FROM PIP_PIPE_SECT " +
                " WHERE DELETE_STATE=0 " +
                " AND BEGIN_TYPE_ID='508' AND END_TYPE_ID='508'" +
                " AND BEGIN_ID IS NOT NULL AND END_ID IS NOT NULL ";

        if (cond != null) {
            ConditionVO condVO;
            for (int i = 0; i < cond.size(); i++) {
                condVO = (ConditionVO) cond.get(i);
                // Appends name, operator and value with no added spacing or quoting, so each
                // ConditionVO must supply these in SQL-ready form.
                sqlStr += " AND " + condVO.getName() + condVO.getCond() + condVO.getValue();
            }
        }
        Utility.log("sqlStr is:" + sqlStr);
        rs = this.excuteQuery(sqlStr);
        if (rs != null) {
            dataList = new ArrayList();
        }
        int i = 0;
        PIP_PIPE_SECTVO tmpVO;
        while (rs.next()) {
            tmpVO = new PIP_PIPE_SECTVO();
            tmpVO.setField_PIPE_SECT_ID(rs.getString("PIPE_SECT_ID"));
            tmpVO.setField_PIPE_SECT_NO(rs.getString("PIPE_SECT_NO"));
            // JDBC getInt and getFloat return 0 for SQL NULL, so missing numeric values arrive as
            // 0.
            tmpVO.setField_BEGIN_TYPE_ID(new Integer(rs.getInt("BEGIN_TYPE_ID")));
            tmpVO.setField_BEGIN_ID(rs.getString("BEGIN_ID"));
            tmpVO.setField_END_TYPE_ID(new Integer(rs.getInt("END_TYPE_ID")));
            tmpVO.setField_END_ID(rs.getString("END_ID"));
            tmpVO.setField_LENGTH(new Float(rs.getFloat("LENGTH")));
            tmpVO.setField_HOLE_TOTAL(new Integer(rs.getInt("HOLE_TOTAL")));
            tmpVO.setField_HOLE_EMPTY(new Integer(rs.getInt("HOLE_EMPTY")));
            tmpVO.setField_BEGIN_NO(rs.getString("BEGIN_NO"));
            tmpVO.setField_END_NO(rs.getString("END_NO"));
            dataList.add(tmpVO);
            this.voMap.put(rs.getString("PIPE_SECT_ID"), tmpVO);
            i++;
        }
        System.out.println("i is:" + i);
        rs.close();
        // Closes the connection inherited from BasicDAO once all rows are read.
        this.conn.close();

        return dataList;
    }

    public String getRegionByRes(String resType, String resID) throws Exception {
        String regionID = "";
        // escape quotes so the id cannot break out of the SQL literal
        String safeID = resID == null ? null : resID.replace("'", "''");
        String tmpString = "SELECT B.REGION_ID,SUPER_REGION_ID FROM PIP_HOLE A,SPC_REGION B WHERE HOLE_ID='" + safeID + "' AND A.REGION_ID=B.REGION_ID";
        ResultSet rs = this.excuteQuery(tmpString);
        // Only the first matching row is read; if there is none, the empty string is returned.
        if (rs.next()) {
            regionID = rs.getString("REGION_ID");
            regionID = "000102000000000000002816";
        }
        return regionID;
    }

    public void test(String beginID, String endID, int maxLayer) throws Exception {

        String regionID = "";
        regionID = this.getRegionByRes(null, beginID);

        ArrayList routeCond = null;
        routeCond = null;

        // Loads all qualifying sections with no extra filters before the search, which routeQuery
        // requires.
        this.setDataList(this.getAllRow(routeCond));
        // Searches in both directions (2), with no starting path and a depth limit of maxLayer;
        // each element of the result is one route from beginID to endID.
        Collection resList1 = this.routeQuery(beginID, "508", endID, "508", null, 2, maxLayer);

        ArrayList tmpList;
        RoutePointVO tmpVO;
        if (resList1 != null) {

            for (Iterator itr = resList1.iterator(); itr.hasNext();) {
                tmpList = (ArrayList) itr.next();
                System.out.println("begin from:" + beginID);
                if (tmpList != null) {
                    for (int i = 0; i < tmpList.size(); i++) {
                        tmpVO = (RoutePointVO) tmpList.get(i);
                        System.out.println(tmpVO);
                    }
                }
            }
        }
    }

    public static void main(String[] args) {
        try {
            RouteDAO dao1 = new RouteDAO();
            long begin = System.currentTimeMillis();
            // Depth 10 falls within the range where visited holes are released on return, so
            // alternative routes through shared holes are still found.
            dao1.test("000105080000000000009147", "000105080000000000009153", 10);
            long end = System.currentTimeMillis();
            System.out.println("time is:" + (end - begin));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
