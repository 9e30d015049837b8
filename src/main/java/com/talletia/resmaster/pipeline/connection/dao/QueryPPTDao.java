/*
 * Builds pair groups, which are sets of fibre pairs that follow the same route, for a cable, a
 * cable section or a point facility, and draws them as a topology map of nodes and links.
 * GetPPTGroup picks a search by type id. Each search reads a section's pairs, traces each pair
 * through connection records with a depth-first search (RouteAnalyseForMicRes with
 * QueryBorderRes), turns each path into parent objects (AdjustOneRoute), merges pairs with
 * matching routes (GroupOptPairs) and adds the section end facilities. CreateResPairAssignMap then
 * writes the groups as map nodes and links. The query methods share the inherited conn, which
 * ConnectToDB must open first, while the map writers open their own connections. Instance fields
 * carry state between calls: routeResult, g_pairMap, pairGroupList and sqlStr.
 */
package com.talletia.resmaster.pipeline.connection.dao;

import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.pipeline.connection.GetNo;
import com.talletia.resmaster.pipeline.connection.module.PairGroupM;
import com.talletia.resmaster.pipeline.dao.BasicDAO;
import com.talletia.resmaster.pipeline.helpers.PipeLineConstants;
import com.talletia.resmaster.pipeline.sysdefinedquery.pipehole.model.ResObjectModel;
import com.talletia.resmaster.util.tracer.Debug;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Per-call state lives in fields, so one instance serves one caller at a time. g_pairMap is never
 * cleared, so a pair already routed on this instance is skipped by later section scans.
 */
public class QueryPPTDao extends BasicDAO implements PipeLineConstants {

    /**
     * pairGroupList starts null, so GetSubResObjectFromResId returns null for types other than 700
     * until GetPPTGroup has run.
     */
    public QueryPPTDao() {
        objGetNo = new GetNo();
        pairGroupList = null;
    }

    /**
     * Holds the cable's begin facility, written only by QueryOptPairGroup when it is called with
     * type 700.
     */
    ResObjectModel objOptBegin = new ResObjectModel();
    GetNo objGetNo = null;
    /**
     * Holds the last result of GetPPTGroup. GetSubResObjectFromResId reads it to list the distinct
     * type-701 entries.
     */
    Collection pairGroupList = null;

    /**
     * Opens the shared connection lazily and reuses it while conn is set. Any method that queries
     * on conn needs this call first.
     */
    public void ConnectToDB() throws SQLException {
        if (conn == null) {
            try {
                conn = getConnection();
            } catch (SQLException sqlex) {
                throw sqlex;
            }
        }
    }

    public void DisConnectToDB() throws SQLException {
        if (conn != null) {
            try {
                conn.close();
            } catch (SQLException sqlex) {
                throw sqlex;
            }
        }
    }

    /**
     * Closes the result set, then the statement, then the connection. The nested finally blocks
     * make each later close run even when an earlier one throws. A SQLException is printed and
     * rethrown as DAOSysException. Callers in this class pass null for the connection, so the
     * shared conn stays open.
     */
    protected void cleanUp(java.sql.Connection p_connection,
            java.sql.Statement p_stmt, java.sql.ResultSet p_resultSet) throws
            DAOSysException {
        try {
            try {
                if (p_resultSet != null) {
                    p_resultSet.close();
                }
            }
            finally {
                try {
                    if (p_stmt != null) {
                        p_stmt.close();
                    }
                }
                finally {
                    if (p_connection != null) {
                        p_connection.close();
                    }
                }
            }
        }
        catch (SQLException sex) {
            sex.printStackTrace();
            throw new DAOSysException("clean database resource error:" +
                                      sex.getMessage());
        }
    }

    /*
     *根据资源Id（设施）取出该设施上的一级资源(上一级状况已经取到好啦)
     */
    public Collection GetSubResObjectFromResId(int iTypeID, String strID) {
        // Returns one model per sub-resource. For type 700 these are the cable's live sections
        // from opt_optical_sect, with begin and end numbers from GetNo. For other types they are
        // the distinct type-701 entries of pairGroupList, with their neighbouring route entries as
        // start and end.
        Collection listResObject = new ArrayList();
        ResObjectModel objResModel;

        if (iTypeID == 700) { //光缆
            // The select fixes the type id to 701, so every model built in this branch is typed as
            // a section.
            sqlStr =
                    "select 701 as type_id,ta.opt_sect_id, ta.opt_sect_no,"
                    + " ta.begin_type_id, ta.begin_id,"
                    + " ta.end_type_id, ta.end_id"
                    + " from opt_optical_sect ta"
                    + " where ta.opt_id = ?"
                    + " and ta.delete_state = '0'";

            try {
                PreparedStatement stmt = conn.prepareStatement(sqlStr);
                stmt.setString(1, strID);
                ResultSet rs = stmt.executeQuery();
                objResModel = null;
                while (rs.next()) {
                    objResModel = new ResObjectModel(rs.getInt("type_id"),
                            rs.getString("opt_sect_id"),
                            rs.getInt("begin_type_id"),
                            rs.getString("begin_id"),
                            rs.getInt("end_type_id"),
                            rs.getString("end_id"));
                    objResModel.SetObjectNo(rs.getString("opt_sect_no"));
                    // GetNo is called once per end per row, with the type id passed as text
                    // together with the object id.
                    objResModel.SetStartObjectNo(objGetNo.GetResNo(Integer.toString(
                            objResModel.GetStartTypeId()),
                            objResModel.GetStartObjectId()));
                    objResModel.SetEndObjectNo(objGetNo.GetResNo(Integer.
                            toString(objResModel.
                                     GetEndTypeId()),
                            objResModel.GetEndObjectId()));

                    listResObject.add(objResModel);
                }

                rs.close();
                stmt.close();

            }
            catch (SQLException sqlex) {
                Debug.println(sqlStr);
                // The failing SQL text is printed and also appended to the exception message.
                throw new DAOSysException(sqlex.getMessage() + "." +
                                          outdoors_error16 +
                                          ":" + sqlStr);
            }
        }
        else {

            // pairGroupList is set only by GetPPTGroup, so without a prior call this branch
            // returns null rather than an empty list.
            if (pairGroupList == null) {
                return null;
            }
            PairGroupM oPPTGroup;
            ResObjectModel resObject;
            for (Iterator ogIterator = pairGroupList.iterator(); ogIterator.hasNext(); ) {
                oPPTGroup = (PairGroupM) ogIterator.next();
                for (int rIdx = 0; rIdx < oPPTGroup.getObjResList().size();
                     rIdx++) {
                    resObject = (ResObjectModel) ((ArrayList) oPPTGroup.getObjResList()).
                                get(rIdx);
                    // ValueInArray compares object ids, so a section that appears in several
                    // groups is added once. Its neighbours come from the first group and position
                    // where it appears.
                    if ((resObject.GetTypeId() == 701)
                                &&
                                (!ValueInArray(resObject.GetObjectId(),
                                               listResObject))) {
                        objResModel = new ResObjectModel();
                        objResModel.SetTypeId(resObject.GetTypeId());
                        objResModel.SetObjectId(resObject.GetObjectId());
                        objResModel.SetObjectNo(resObject.GetObjectNo());
                        // The start is the entry just before the section. At index 0 the start
                        // fields keep the values of the no-argument constructor. Example: the
                        // route [R1, S1, R2] gives S1 the start R1 and the end R2.
                        if (rIdx > 0) {
                            resObject = (ResObjectModel) ((ArrayList) oPPTGroup.getObjResList()).
                                        get(rIdx - 1);
                            objResModel.SetStartTypeId(resObject.GetTypeId());
                            objResModel.SetStartObjectId(resObject.
                                                         GetObjectId());
                            objResModel.SetStartObjectNo(resObject.
                                                         GetObjectNo());
                        }

                        // The end is the entry just after the section. For the last entry of a
                        // route it stays unset.
                        if (rIdx + 1 < oPPTGroup.getObjResList().size()) {
                            resObject = (ResObjectModel) ((ArrayList) oPPTGroup.getObjResList()).
                                        get(rIdx + 1);
                            objResModel.SetEndTypeId(resObject.GetTypeId());
                            objResModel.SetEndObjectId(resObject.
                                                       GetObjectId());
                            objResModel.SetEndObjectNo(resObject.
                                                       GetObjectNo());
                        }
                        listResObject.add(objResModel);
                    }
                }

            }
        }

        return listResObject;
    }

    /**
     * Scans the list and compares the given id with each model's object id. Any exception during
     * the scan, such as one raised by a null id, gives false.
     */
    private boolean ValueInArray(String strObjectId, Collection listCN) {
        Iterator itCN = null;
        boolean bIn = false;
        String sErrorInfo = "";
        try {
            for (itCN = listCN.iterator(); itCN.hasNext(); ) {
                if (strObjectId.compareTo( ( (ResObjectModel) itCN.next()).GetObjectId()) == 0) {
                    bIn = true;
                    break;
                }
            }
        }
        catch (Exception e) {}
        return bIn;
    }

    /**
     * Type ids 302, 703, 704 and the tie-in constant go to the point-equipment search, 700 to the
     * cable search done section by section, and the section constant to QueryOptPairGroup. Type
     * 200 leaves listResult null, so it returns null, as every unlisted type does.
     */
    public Collection GetPPTGroup(int iTypeID, String strResID) {
        Collection listResult = null;

        switch (iTypeID) {
        case 302:
        case 703:
        case 704:
        case CONST_OBJECT_OPT_TIE_IN:
            listResult = QueryPointEqpPairGroup(iTypeID, strResID);
            break;
        case 700: //光缆
            listResult = QueryOptPairGroupByOptical(iTypeID, strResID);
            break;
        case CONST_OBJECT_OPT_OPTICAL_SECT: //光纤段
            listResult = QueryOptPairGroup(iTypeID, strResID);
            break;
        case 200:
            break;
        default:
            return null;
        }

        Collection listResTemp = null;
        PairGroupM opggroupA = null;
        PairGroupM opggroupB = null;
        PairGroupM opggroup = null;
        int iIdx, jIdx;

        // Only QueryOptPairGroup can return null here, when no begin facility or reference section
        // is found.
        if (listResult == null) {
            return null;
        }

        //重新获取端子号
        for (iIdx=0;iIdx<listResult.size();iIdx++) {
            // The casts rely on each search returning an ArrayList of PairGroupM whose resource
            // lists are ArrayLists.
            ArrayList listResArr = (ArrayList)((PairGroupM)((ArrayList)listResult).get(iIdx)).getObjResList();
            ResObjectModel robjectM;
            for (jIdx=0;jIdx<listResArr.size();jIdx++) {
                robjectM = (ResObjectModel)listResArr.get(jIdx);
                // Each element's number is replaced by GetNo's number for its type and id,
                // overwriting the numbers set during route analysis.
                robjectM.SetObjectNo(objGetNo.GetResNo(Integer.toString(robjectM.GetTypeId()),robjectM.GetObjectId()));
            }
        }

        // The result is kept so that GetSubResObjectFromResId can read it later.
        pairGroupList = listResult;
        return listResult;
    }

    /*
     * QueryPointEqpPairGroup
     * 查询点设备的PPT(端口隶属于设备)
     */
    public Collection QueryPointEqpPairGroup(int iTypeID, String strResID) {
        // Finds the pair groups of a point facility. It reads every live section that begins or
        // ends at the facility and routes and groups each section. It then removes groups repeated
        // across sections and adds the section end facilities to the groups that remain.
        Collection vOptPair = new ArrayList();
        ArrayList vSect = new ArrayList();
        ArrayList vResult = new ArrayList();
        Collection vFinalResult = new ArrayList();
        String sSect = "";
        PreparedStatement stmt = null;
        ResultSet rs = null;
        ArrayList vTemp;
        int iIdx, jIdx;

        // 查询资源段
        try {
            sqlStr =
                    "select opt_sect_id from opt_optical_sect where (begin_id = ? or end_id = ?)"
                    + " and delete_state ='0'";
            stmt = conn.prepareStatement(sqlStr);
            stmt.setString(1, strResID);
            stmt.setString(2, strResID);
            rs = stmt.executeQuery();
            String strID = "";

            // Null or empty section ids are skipped.
            while (rs.next()) {
                strID = rs.getString("opt_sect_id");
                if (strID == null || strID.equals("")) {
                    continue;
                }
                vSect.add(strID);
            }

            rs.close();
            stmt.close();

            ArrayList vResultMax = null;
            // all Opt Pair Router 获取路由
            for (iIdx = 0; iIdx < vSect.size(); iIdx++) {

                // 所有Pair获取路由(一条段)
                sSect = (String) vSect.get(iIdx);
                // Each section is routed on its own. QueryAllOptPairRouter skips pairs that
                // g_pairMap already holds from an earlier section.
                vOptPair = QueryAllOptPairRouter(sSect);

                // Group pair route
                vTemp = (ArrayList) GroupOptPairs(vOptPair);
                // The section with the most groups becomes the baseline, and on a tie the first
                // one met stays. Example: group counts 3, 5, 5 pick the second section.
                if (vResultMax == null) {
                    vResultMax = vTemp;
                }
                else {
                    if (vTemp != null && vTemp.size() > vResultMax.size()) {
                        vResultMax = vTemp;
                    }
                }
                // GroupOptPairs returns null for a section with no pairs, and such a section is
                // left out of vResult.
                if (vTemp != null) {
                    vResult.add(vTemp);
                }
            }
            //以分组最多的段为基准,去掉其他段中与之相同的组
            PairGroupM opggroup;
            PairGroupM opggroupMax;
            // A group equal to any baseline group is removed. The baseline's own groups survive
            // because GroupEquals never matches two groups with the same section id. jIdx steps
            // back after each removal so the next group is not skipped.
            for (iIdx = 0; iIdx < vResult.size(); iIdx++) {
                vTemp = (ArrayList) vResult.get(iIdx);
                for (jIdx = 0; jIdx < vTemp.size(); jIdx++) {
                    opggroup = (PairGroupM) vTemp.get(jIdx);
                    opggroupMax = null;
                    for (int mIdx = 0; mIdx < vResultMax.size(); mIdx++) {
                        if (GroupEquals(opggroup,
                                (PairGroupM) vResultMax.get(mIdx))) {
                            vTemp.remove(jIdx);
                            jIdx--;
                            break;
                        }
                    }
                }
            }

            // Lists emptied by the previous pass are dropped, and iIdx steps back after each
            // removal.
            for (iIdx = 0; iIdx < vResult.size(); iIdx++) {
                if ( ( (ArrayList) vResult.get(iIdx)).size() < 1) {
                    vResult.remove(iIdx);
                    iIdx--;
                }
            }
            //去重：去掉其他段中路由相同的组

            for (iIdx = 0; iIdx < vResult.size(); iIdx++) {
                vTemp = (ArrayList) vResult.get(iIdx);
                for (jIdx = 0; jIdx < vTemp.size(); jIdx++) {
                    opggroup = (PairGroupM) vTemp.get(jIdx);
                    boolean bRemove = false;
                    // Each group is compared with every group of every list. When two groups in
                    // different lists are equal, the one visited first is removed, so its partner
                    // no longer has a match and stays.
                    for (int mIdx = 0; mIdx < vResult.size(); mIdx++) {
                        ArrayList vLeft = (ArrayList) vResult.get(mIdx);
                        for (int nIdx = 0; nIdx < vLeft.size(); nIdx++) {
                            if (GroupEquals(opggroup,
                                            (PairGroupM) vLeft.get(nIdx))) {
                                vTemp.remove(jIdx);
                                jIdx--;
                                bRemove = true;
                                break;
                            }
                        }
                        if (bRemove) {
                            break;
                        }
                    }
                }
            }

            // The remaining lists are flattened, in order, into one collection of groups.
            vFinalResult.clear();
            for (iIdx = 0; iIdx < vResult.size(); iIdx++) {
                vTemp = (ArrayList) vResult.get(iIdx);
                if (vTemp.size() < 1) {
                    vResult.remove(iIdx);
                    iIdx--;
                    continue;
                }
                for (jIdx = 0; jIdx < vTemp.size(); jIdx++) {
                    vFinalResult.add(vTemp.get(jIdx));
                }
            }
            //对线型路由进行检查和修复
            RepairRouteNode(vFinalResult);
        }
        catch (Exception e) {
            e.printStackTrace();
            Debug.println(sqlStr);
            throw new DAOSysException(e.getMessage() + "." +
                                      outdoors_error16 +
                                      ":" + sqlStr);
        }
        finally {
            // The finally block also closes the first statement and result set, which were closed
            // already. JDBC treats closing an object that is already closed as a no-op.
            cleanUp(null, stmt, rs);
        }
        return vFinalResult;
    }

    // Pair 相同（资源、起始端子编号）就相同
    private boolean GroupEquals(PairGroupM opggroupA, PairGroupM opggroupB) {
        ResObjectModel resModelA, resModelB;
        boolean bSame = false;
        // Groups from the same section are never equal. Otherwise two groups are equal when they
        // span the same pair count (end number minus start number) and have resource lists of the
        // same length. Every entry of A must also have an entry in B with the same object id and
        // start id, in any order.
        if (opggroupA.getResObjId().equals(opggroupB.getResObjId())) {
            return bSame;
        }
        if ( (opggroupA.getEndNo() - opggroupA.getStartNo()) !=
            (opggroupB.getEndNo() - opggroupB.getStartNo())) {
            return bSame;
        }

        if (opggroupA.getObjResList().size() !=
            opggroupB.getObjResList().size()) {
            return bSame;
        }

        // 逐个比较
        for (int iIdx = 0; iIdx < opggroupA.getObjResList().size(); iIdx++) {
            resModelA = (ResObjectModel) ((ArrayList) opggroupA.getObjResList()).get(iIdx);
            // bSame is reset for each entry of A, and one entry without a match ends the
            // comparison with false.
            bSame = false;

            for (int jIdx = 0; jIdx < opggroupB.getObjResList().size();
                         jIdx++) {
                resModelB = (ResObjectModel) ((ArrayList) opggroupB.getObjResList()).get(jIdx);
                if (resModelB.GetObjectId().equals(resModelA.GetObjectId())
                            &&
                            resModelB.GetStartObjectId().equals(
                            resModelA.GetStartObjectId())) {
                    bSame = true;
                    break;
                }
            }
            if (!bSame) {
                return false;
            }
        }

        return true;
    }

    /*
     * 查询光缆路由
     */
    public Collection QueryOptPairGroup(int iTypeID, String strResID) {
        Collection vOptPair = null;
        Collection vFinalResult = null;
        int iBeginTypeID = 0;
        String strBeginID = "";
        PreparedStatement stmt = null;
        ResultSet rs = null;
        PreparedStatement stmt1 = null;
        ResultSet rs1 = null;

        // all Opt Pair Router
        try {
            // For type 700 the cable id is first turned into a reference section id: the method
            // reads the cable's begin facility, then a live section of that cable that starts or
            // ends there. Any other type uses strResID directly as a section id.
            if (iTypeID == 700) { // 光缆
                // 获取光缆业务起始设施
                sqlStr =
                        "select begin_type_id,begin_id from opt_optical where opt_id = ?"
                        + " and delete_state ='0'";

                stmt = conn.prepareStatement(sqlStr);
                stmt.setString(1, strResID);
                rs = stmt.executeQuery();
                // When several rows come back, the values of the last row are kept.
                while (rs.next()) {
                    iBeginTypeID = rs.getInt("begin_type_id");
                    strBeginID = rs.getString("begin_id");
                }
                // If the begin facility is missing, the cable id is logged and the search ends
                // with null.
                if ( (iBeginTypeID == 0) || (strBeginID == null)
                    || strBeginID.equals("")) {
                    Debug.println(outdoors_error48 + "(" + strResID + ")" +
                                  outdoors_error49);
                    rs.close();
                    stmt.close();
                    return null;
                }
                rs.close();
                stmt.close();

                // 这里取得光缆的开始设施
                objOptBegin.SetTypeId(iBeginTypeID);
                // objOptBegin keeps this begin facility for the lifetime of the instance.
                objOptBegin.SetObjectId(strBeginID);

                // 根据起始设施找到光缆的参考光纤段,以光纤段为基础分析
                String strSectID = "";
                // Only the first matching section is used as the reference.
                sqlStr =
                        "select ta.opt_sect_id from opt_optical_sect ta, opt_optical tb"
                        +
                        " where ta.opt_id = tb.opt_id and (ta.begin_id = tb.begin_id or ta.end_id = tb.begin_id)"
                        + " and ta.delete_state = '0'"
                        + " and tb.delete_state = '0'"
                        +
                        "and tb.opt_id = ?";
                stmt1 = conn.prepareStatement(sqlStr);
                stmt1.setString(1, strResID);
                rs1 = stmt1.executeQuery();
                if (rs1.next()) {
                    strSectID = rs1.getString("opt_sect_id");
                }
                // If no section matches, strSectID stays empty and the method returns null, and
                // the finally block closes stmt1 and rs1.
                if (strSectID.equals("")) {
                    return null;
                }
                strResID = strSectID;
            }

            // 考虑到一条光缆的多条光纤段的情况,取出光缆上的所有PPT路由
            // 将路由按到端子的联接分群
            vOptPair = QueryAllOptPairRouter(strResID);
            // The routes of one section are grouped, then the section end facilities are added at
            // both ends of each group.
            vFinalResult = GroupOptPairs(vOptPair);
            //对线型路由进行检查和修复
            RepairRouteNode(vFinalResult);
        }
        catch (Exception e) {
            Debug.println(sqlStr);
            throw new DAOSysException(e.getMessage() + "." +
                                      outdoors_error16 +
                                      ":" + sqlStr);
        }
        finally {
            cleanUp(null, stmt, rs);
            cleanUp(null, stmt1, rs1);
        }

        return vFinalResult;
    }

    /**
     * Adds the outer end facility of a section found at either end of a route, reading the section
     * ends from mapSect instead of the database. mapSect values are text arrays {beginType,
     * beginId, endType, endId}. The types go through Integer.parseInt, so the "0" written for a
     * missing end becomes type 0.
     */
    private void RepairMicRoute(Collection vFinalResult, HashMap mapSect) {
        if (vFinalResult == null || vFinalResult.isEmpty()) {
            return ;
        }
        PairGroupM opggroupA;
        ArrayList vResArrA;
        ResObjectModel robjectM = null;
        for (Iterator itPairGroupM = vFinalResult.iterator(); itPairGroupM.hasNext(); ) {
           opggroupA = (PairGroupM)itPairGroupM.next();
           vResArrA = (ArrayList) opggroupA.getObjResList();
           // With two or more entries, the head and the tail are checked separately. The tail
           // check runs on the list as already extended at the head.
           if (vResArrA != null && vResArrA.size() > 1) {
              // 头
              robjectM = null;
              robjectM = (ResObjectModel)vResArrA.get(0);
              if (robjectM != null && robjectM.GetTypeId() == 701) {
                  String strSectId = robjectM.GetObjectId();
                  String strOtherId = ((ResObjectModel)vResArrA.get(1)).GetObjectId();
                  String[] abcdStr  = (String[]) mapSect.get(strSectId);
                  String strBeginType = abcdStr[0];
                  String strBeginId   = abcdStr[1];
                  String strEndType   = abcdStr[2];
                  String strEndId     = abcdStr[3];

                  ResObjectModel robjectNew = null;
                  // The section end that equals the next entry is the inner end, so the other end
                  // is added. Example: a section S with begin R1 and end R2, followed by R1, gets
                  // R2 in front.
                  if (strBeginId != null && strBeginId.equals(strOtherId)) {
                      robjectNew = new ResObjectModel(Integer.parseInt(strEndType), strEndId, 0, "",0, "");
                  } else {
                      robjectNew = new ResObjectModel(Integer.parseInt(strBeginType), strBeginId, 0, "",0, "");
                  }

                  vResArrA.add(0, robjectNew);
              }
              // 尾
              robjectM = null;
              // The tail is handled the same way, comparing against the entry before the last one.
              robjectM = (ResObjectModel)vResArrA.get(vResArrA.size() - 1);
              if (robjectM != null && robjectM.GetTypeId() == 701) {
                  String strSectId = robjectM.GetObjectId();
                  String strOtherId = ((ResObjectModel)vResArrA.get(vResArrA.size() - 2)).GetObjectId();
                  String[] abcdStr  = (String[]) mapSect.get(strSectId);
                  String strBeginType = abcdStr[0];
                  String strBeginId   = abcdStr[1];
                  String strEndType   = abcdStr[2];
                  String strEndId     = abcdStr[3];

                  ResObjectModel robjectNew = null;
                  if (strBeginId != null && strBeginId.equals(strOtherId)) {
                      robjectNew = new ResObjectModel(Integer.parseInt(strEndType), strEndId, 0, "",0, "");
                  } else {
                      robjectNew = new ResObjectModel(Integer.parseInt(strBeginType), strBeginId, 0, "",0, "");
                  }

                  vResArrA.add(robjectNew);
              }
           } else if (vResArrA.size() == 1) {
              // A route made of a single section gets its begin facility in front and its end
              // facility behind it.
              robjectM = null;
              robjectM = (ResObjectModel)vResArrA.get(0);
              if (robjectM != null && robjectM.GetTypeId() == 701) {
                  // 插头
                  String[] abcdStr = (String[]) mapSect.get(robjectM.GetObjectId());
                  String strBeginType = abcdStr[0];
                  String strBeginId = abcdStr[1];
                  String strEndType = abcdStr[2];
                  String strEndId = abcdStr[3];
                  vResArrA.add(0, new ResObjectModel(Integer.parseInt(strBeginType), strBeginId, 0, "",0, ""));
                  vResArrA.add(new ResObjectModel(Integer.parseInt(strEndType), strEndId, 0, "",0, ""));
              }
           }
        }
    }

    //对线型路由进行检查和修复
    private void RepairRouteNode(Collection vFinalResult) {
        // Performs the same head, tail and single-entry repair as RepairMicRoute, but reads each
        // section's ends from opt_optical_sect on the shared connection, one query per end
        // repaired. Groups with an empty section id are skipped, and a section without a live row
        // adds nothing.
        if (vFinalResult == null || vFinalResult.isEmpty()) {
            return ;
        }

        // The cast needs an ArrayList, and both callers pass ArrayLists.
        ArrayList vFinal = (ArrayList)vFinalResult;
        try {
            PairGroupM opggroupA;
            ArrayList vResArrA;
            ResObjectModel robjectM;
            PreparedStatement stmt;
            ResultSet rs;
            int iIdx;
            for (iIdx=0;iIdx<vFinal.size();iIdx++) {
                opggroupA = (PairGroupM) vFinal.get(iIdx);
                if (opggroupA.getResObjId().equals("")) {
                    continue;
                }
                vResArrA = (ArrayList) opggroupA.getObjResList();
                if (vResArrA != null && vResArrA.size() > 1) {
                    //头
                    robjectM = null;
                    robjectM = (ResObjectModel)vResArrA.get(0);
                    if (robjectM != null && robjectM.GetTypeId() == 701) {
                        sqlStr = "select begin_type_id,begin_id,end_type_id,end_id from opt_optical_sect where delete_state = '0' and opt_sect_id=?";
                        stmt = conn.prepareStatement(sqlStr);
                        stmt.setString(1, robjectM.GetObjectId());
                        rs = stmt.executeQuery();
                        // The neighbour id decides which end is the outer one: if the section
                        // begins at the neighbour, the section's end is added, otherwise its
                        // begin.
                        String strOtherID = ((ResObjectModel)vResArrA.get(1)).GetObjectId();
                        if (rs.next()) {
                            String strID     = rs.getString("begin_id");
                            int iTypeID      = rs.getInt("begin_type_id");
                            if (strID.equals(strOtherID)) {
                                strID = rs.getString("end_id");
                                iTypeID = rs.getInt("end_type_id");
                            }
                            ResObjectModel robjectNew = new ResObjectModel(iTypeID, strID, 0, "",0, "");
                            vResArrA.add(0,robjectNew);
                        }
                        rs.close();
                        stmt.close();
                    }
                    //尾
                    robjectM = null;
                    robjectM = (ResObjectModel)vResArrA.get(vResArrA.size() - 1);
                    if (robjectM != null && robjectM.GetTypeId() == 701) {
                        sqlStr = "select begin_type_id,begin_id,end_type_id,end_id from opt_optical_sect where delete_state = '0' and opt_sect_id=?";
                        stmt = conn.prepareStatement(sqlStr);
                        stmt.setString(1, robjectM.GetObjectId());
                        rs = stmt.executeQuery();
                        String strOtherID = ((ResObjectModel)vResArrA.get(vResArrA.size() - 2)).GetObjectId();
                        if (rs.next()) {
                            String strID     = rs.getString("begin_id");
                            int iTypeID      = rs.getInt("begin_type_id");
                            if (strID.equals(strOtherID)) {
                                strID = rs.getString("end_id");
                                iTypeID = rs.getInt("end_type_id");
                            }
                            ResObjectModel robjectNew = new ResObjectModel(iTypeID, strID, 0, "",0, "");
                            vResArrA.add(robjectNew);
                        }
                        rs.close();
                        stmt.close();
                    }
                } else if (vResArrA.size() == 1) {
                    //插头
                    robjectM = null;
                    robjectM = (ResObjectModel)vResArrA.get(0);
                    if (robjectM != null && robjectM.GetTypeId() == 701) {
                        sqlStr = "select begin_type_id,begin_id,end_type_id,end_id from opt_optical_sect where delete_state = '0' and opt_sect_id=?";
                        stmt = conn.prepareStatement(sqlStr);
                        stmt.setString(1, robjectM.GetObjectId());
                        rs = stmt.executeQuery();
                        // Both ends come from the same row: the begin is put in front and the end
                        // is appended.
                        if (rs.next()) {
                            String strID     = rs.getString("begin_id");
                            int iTypeID      = rs.getInt("begin_type_id");
                            ResObjectModel robjectNew = new ResObjectModel(iTypeID, strID, 0, "",0, "");
                            vResArrA.add(0,robjectNew);

                            strID     = rs.getString("end_id");
                            iTypeID      = rs.getInt("end_type_id");
                            robjectNew = new ResObjectModel(iTypeID, strID, 0, "",0, "");
                            vResArrA.add(robjectNew);
                        }
                        rs.close();
                        stmt.close();
                    }
                }
            }
        }
        catch (Exception e) {
            Debug.println(sqlStr);
            throw new DAOSysException(e.getMessage() + "." +
                                      outdoors_error16 +
                                      ":" + sqlStr);
        }
    }

    /*
     * QueryAllOptPairRouter
     *
     * 获取光纤段上的PPT路由（一条）
     */
    private Collection QueryAllOptPairRouter(String strResID) {
        // Without the maps, QueryBorderRes keeps any neighbour that has a parent, so the route
        // search is not limited to one cable.
        return QueryAllOptPairRouter(strResID, null, null);
    }

    /**
     * Reads the live pairs of one section and builds a one-pair group for each through
     * QueryOptPairFullRouter. The returned list follows pair-number order.
     */
    private Collection QueryAllOptPairRouter(String strResID, HashMap mapSect,
            HashMap mapNodeType) {

        ResultSet rs = null;
        Collection vResult = null;
        PreparedStatement stmt = null;

        // Because pairs arrive in ascending pair number, the endNo that GroupOptPairs takes from
        // the last merged pair is the highest number in its group.
        sqlStr = "select tc.pair_no,tc.pair_id from opt_pair tc where tc.delete_state = '0"
                 + "' and tc.opt_sect_id=?"
                 + " order by tc.pair_no";
        try {
            stmt = conn.prepareStatement(sqlStr);
            stmt.setString(1, strResID);
            rs = stmt.executeQuery();
            vResult = new ArrayList();
            while (rs.next()) {
                // A pair already held in g_pairMap, meaning it was met inside a route built
                // earlier on this instance, is not routed again.
                if (g_pairMap.containsKey(rs.getString("pair_id"))) {
                    continue;
                }
                vResult.add(QueryOptPairFullRouter(rs.getInt("pair_no"),
                        rs.getString("pair_id"), strResID, mapSect, mapNodeType));
            }
            rs.close();
            stmt.close();
        }
        catch (Exception e) {
            e.printStackTrace();
            throw new DAOSysException(e.getMessage());
        }
        finally {
            cleanUp(null, stmt, rs);
        }

        return vResult;
    }

    /*
     * QueryOptPairFullRouter
     *
     * 分析光缆PPT路由
     *
     */

    HashMap g_pairMap = new HashMap();

    /**
     * Builds the group for one pair. Its start and end numbers are both the pair number, and its
     * resource list is the pair's route turned into parent objects. The search starts from a
     * type-702 model for the pair with an empty target, so routeResult collects every path that
     * ends at a type-317 entry or at a resource with no further neighbour.
     */
    private PairGroupM QueryOptPairFullRouter(int iPairNO, String strPairID,
                                              String strSectID,
                                              HashMap mapSect, HashMap mapNode) {
        // 端子号
        PairGroupM opPairGroup = new PairGroupM(strSectID, iPairNO, iPairNO,
                                                (Collection) null);
        int iIdx;
        // 设置实际的路由列表
        ArrayList arrayResModel = new ArrayList();
        // The list is attached before it is filled, so when the search finds nothing the returned
        // group carries an empty list.
        opPairGroup.setObjResList(arrayResModel);

        // Pair
        ResObjectModel resPairModel = new ResObjectModel(702, strPairID,
                0, "", 0, "");

        resPairModel.SetObjectNo(String.valueOf(iPairNO));
        ResObjectModel resModeEnd = new ResObjectModel(0, "", 0, "", 0, "");
        // 新的路由处理办法
        routeResult.clear();
        // routeResult is an instance field cleared just above, so afterwards it holds only this
        // pair's paths.
        RouteAnalyseForMicRes(resPairModel, resModeEnd, null, mapSect, mapNode, 1);
        ArrayList vTemp = routeResult;
        ResObjectModel objResA = null;
        ResObjectModel objResB = null;
        int iSize = vTemp.size();
        if (iSize <= 0) {
            return opPairGroup;
        }
        if (iSize > 0) {
            // The first path runs forward from the pair.
            arrayResModel.addAll(AdjustOneRoute((ArrayList)vTemp.get(0)));
            // 合并到一个路由
        }
        if (iSize > 1) {
            ArrayList arrReverse = AdjustOneRoute((ArrayList)vTemp.get(1));
            // The second path is prepended entry by entry from index 1. This reverses it and drops
            // its own copy of the pair entry. Example: adjusted paths [p, a, b] and [p, c, d] give
            // [d, c, p, a, b]. Any path after the second is ignored.
            for (iIdx = 1; iIdx < arrReverse.size(); iIdx++) {
                arrayResModel.add(0, arrReverse.get(iIdx));
            }
        }

        // 去掉不合理节点
        objResA = null;
        objResB = null;
        // When two neighbouring entries have the same id and neither is a section, the later one
        // is removed.
        for (iIdx = 0; iIdx < arrayResModel.size(); iIdx++) {
            objResB = (ResObjectModel) arrayResModel.get(iIdx);
            if (iIdx < arrayResModel.size() - 1) {
                objResA = (ResObjectModel) arrayResModel.get(iIdx + 1);
            } else {
                objResA = null;
            }
            // 去重
            if (objResA != null) {
                if ( (objResB.GetTypeId() != 701) &&
                    (objResA.GetTypeId() != 701)
                    && (objResB.GetObjectId().equals(objResA.GetObjectId()))) {
                    // 删除后者
                    arrayResModel.remove(iIdx + 1);
                }
            }
        }

        return opPairGroup;
    }

    // 分析限定资源间的联接
    private ResObjectModel GetConnectResObject(String strResA, String
                                               strResB) {
        PreparedStatement stmtResult = null;
        ResultSet rsResult = null;
        String strConResID = "";
        int iConResTypeID = 0;

        ResObjectModel objRes = null;

        // Finds the connection record between two resources, in either orientation, and returns a
        // model for its tie_in_id, typed from substring(5, 8) of that id. Only the first row
        // counts. A missing row, or an id that is not 24 characters long, gives null.
        sqlStr = "select ta.tie_in_id from opt_conjunction ta"
                 + " where ta.delete_state = 0"
                 + " and ((ta.resa_id=? and ta.resb_id = ?)"
                 + " or(ta.resa_id=? and ta.resb_id = ?))";
        try {
            stmtResult = conn.prepareStatement(sqlStr);
            stmtResult.setString(1, strResA);
            stmtResult.setString(2, strResB);
            stmtResult.setString(3, strResB);
            stmtResult.setString(4, strResA);
            rsResult = stmtResult.executeQuery();
            if (rsResult == null) {
                stmtResult.close();
                return null;
            }
            if (rsResult.next()) {
                strConResID = rsResult.getString("tie_in_id");
                if (strConResID != null && strConResID.length() == 24) {
                    iConResTypeID = Integer.parseInt(strConResID.substring(5,
                            8));
                }
            }

            rsResult.close();
            stmtResult.close();
        }
        catch (SQLException sqlex) {
            Debug.println(sqlStr);
            throw new DAOSysException(sqlex.getMessage() + "." +
                                      outdoors_error16 +
                                      ":" + sqlStr);
        }
        if (strConResID != null && strConResID.length() == 24) {
            objRes = new ResObjectModel(iConResTypeID, strConResID, 0, "", 0,
                                        "");
        }
        return objRes;
    }

    // 分析限定资源的联接
    private ResObjectModel GetLinkResObject(int iTypeID, String strResID) {
        // Reads up to two neighbours of a resource from connection records and optic lines. A
        // third row is logged and returns null. The first neighbour goes into the start fields and
        // the second into the end fields.
        if ( (iTypeID == 0) || strResID.equals("")) {
            return null;
        }
        ResObjectModel objRes = new ResObjectModel();
        PreparedStatement stmtResult = null;
        String sTempNo = "";
        String sTempResID = "";
        ResultSet rsResult = null;
        sqlStr =
                "select ta.res_typea_id,ta.resa_id,ta.res_typeb_id,ta.resb_id,ta.tie_in_id"
                +
                " from opt_conjunction ta where ta.delete_state = 0 and (ta.resa_id=?"
                + " or ta.resb_id = ?)"
                + "union all "
                +
                "select tb.a_type_id as res_typea_id,tb.a_id as resa_id,tb.z_type_id as res_typeb_id,tb.z_id as resb_id,null as tie_in_id"
                +
                " from rme_optic_line tb where tb.delete_state=0 and (tb.a_id=?"
                + " or tb.z_id = ?)";
        try {
            stmtResult = conn.prepareStatement(sqlStr);
            stmtResult.setString(1, strResID);
            stmtResult.setString(2, strResID);
            stmtResult.setString(3, strResID);
            stmtResult.setString(4, strResID);
            rsResult = stmtResult.executeQuery();
            if (rsResult == null) {
                return null;
            }
            int iID = 0;
            sTempNo = "";
            int iCount = 0;
            while (rsResult.next()) {
                if (iCount == 2) {
                    Debug.println(outdoors_error52 + "(" + strResID + ")" +
                                  outdoors_error53);
                    return null; //最多只能有两个联接对象
                }
                iCount++;
                iID = rsResult.getInt("res_typea_id");
                sTempResID = rsResult.getString("resa_id");
                // When the resource is on the A side of the row, the B side is the neighbour.
                // Otherwise the A side is taken as the neighbour.
                if (sTempResID.equals(strResID)) {
                    iID = rsResult.getInt("res_typeb_id");
                    sTempResID = rsResult.getString("resb_id");
                    if (iCount == 1) {
                        objRes.SetStartObjectId(sTempResID);
                        objRes.SetStartTypeId(iID);
                    }
                    else {
                        objRes.SetEndObjectId(sTempResID);
                        objRes.SetEndTypeId(iID);
                    }
                }
                else {
                    if (iCount == 1) {
                        objRes.SetStartObjectId(sTempResID);
                        objRes.SetStartTypeId(iID);
                    }
                    else {
                        // In this branch, a second neighbour with the same id as the first is not
                        // stored.
                        if (!sTempResID.equals(objRes.GetStartObjectId())) {
                            objRes.SetEndObjectId(sTempResID);
                            objRes.SetEndTypeId(iID);
                        }
                    }
                }
                // When both the requested type and the neighbour's type are 702, the model's own
                // id becomes that row's tie_in_id. Optic-line rows supply null there.
                if (iID == 702 && iTypeID == 702) {
                    objRes.SetObjectId(rsResult.getString("tie_in_id"));
                }
            }

            rsResult.close();
            stmtResult.close();
        }
        catch (SQLException sqlex) {
            Debug.println(sqlStr);
            throw new DAOSysException(sqlex.getMessage() + "." +
                                      outdoors_error16 +
                                      ":" + sqlStr);
        }
        finally {
            cleanUp(null, stmtResult, rsResult);
        }
        return objRes;
    }

    /*
     * GetRootResObjEx
     *
     * 查找资源组隶属
     */
    public ResObjectModel GetRootResObjEx(int iTypeID, String strID) {
        // Wraps the type and id in a new model and looks up its number and parent.
        ResObjectModel output = new ResObjectModel();
        output.SetObjectId(strID);
        output.SetTypeId(iTypeID);
        return GetRootResObjEx(output);
    }

    /**
     * Fills in the model's number and parent in place and returns the same model. Type 702 is read
     * from opt_pair, type 317 from the terminal, module and shelf tables, and every other type
     * from the port tables. Only types 310, 317 and 702 can receive a parent.
     */
    public ResObjectModel GetRootResObjEx(ResObjectModel objInput) {
        int iTypeID = objInput.GetTypeId();
        String strID = objInput.GetObjectId();
        String strRoomID = "";
        ResultSet rs = null;
        int iRoomTypeID = 0;

        // Type 0 or an empty id returns the input unchanged.
        if ( (iTypeID == 0) || strID.equals("")) {
            return objInput;
        }
        if (iTypeID == 702) {
            sqlStr = "select pair_no res_no,opt_sect_id from opt_pair where pair_id =?"
                     + " and delete_state='0'";
        }
        else if (iTypeID == 317) {
            sqlStr =
                    "select ta.term_no res_no,tc.rack_id, tc.eqp_type_id, tc.eqp_id  from rme_optic_term ta, rme_module tb, rme_cnct_shelf tc"
                    +
                    " where ta.module_id = tb.module_id and tb.shelf_id = tc.shelf_id and tb.delete_state = '0'" +
                    " and tc.delete_state = '0' and ta.delete_state = '0' and ta.term_id = ?";

        }
        else {
            sqlStr =
                    "select ta.rack_id,te.port_no res_no from rme_shelf ta,rme_slot tb, rme_slot_card tc,rme_card td,rme_port te"
                    + " where te.card_id = td.card_id and td.card_id = tc.card_id and tc.slot_id = tb.slot_id and tb.shelf_id = ta.shelf_id" +
                    " and ta.delete_state = '0' and tb.delete_state = '0"
                    + "' and tc.delete_state = '0"
                    + "' and td.delete_state = '0' and te.delete_state = '0"
                    + "' and te.port_id = ?";
        }
        try {
            PreparedStatement stmt = conn.prepareStatement(sqlStr);
            stmt.setString(1, strID);
            rs = stmt.executeQuery();
            if (rs.next()) {
                // Type 310 gets its rack as a type-302 parent. Type 317 gets its rack as type 302,
                // or the shelf's equipment when the rack is empty. Type 702 gets its section as
                // type 701.
                switch (iTypeID) {
                case 310:
                    iRoomTypeID = 302;
                    strRoomID = rs.getString("rack_id");
                    break;
                case 317: // mdf端子
                    iRoomTypeID = 302;
                    strRoomID = rs.getString("rack_id");
                    if (strRoomID == null || strRoomID.equals("")) {
                        iRoomTypeID = rs.getInt("eqp_type_id");
                        strRoomID = rs.getString("eqp_id");
                    }
                    break;
                case 702: // pair
                    iRoomTypeID = 701;
                    strRoomID = rs.getString("opt_sect_id");
                    break;
                default:
                    break;
                }
            }

            // res_no is the pair, terminal or port number, depending on which query ran.
            objInput.SetObjectNo(rs.getString("res_no"));
            rs.close();
            stmt.close();

            // The parent fields are written only when a parent was found. Otherwise any earlier
            // values on the model are kept.
            if ( (iRoomTypeID > 0) && !strRoomID.equals("")) {
                objInput.iParentTypeID = iRoomTypeID;
                objInput.sParentID = strRoomID;
            }
        }
        catch (SQLException sqlex) {
            Debug.println(sqlStr);
            throw new DAOSysException(sqlex.getMessage() + "." +
                                      outdoors_error16 +
                                      ":" + sqlStr);
        }

        return objInput;
    }

    /*
     * GroupOptPairs
     * 将光缆上的PPT路由按照端子号分群
     *
     */
    private Collection GroupOptPairs(Collection vInput) {
        // Merges one-pair groups whose routes match into multi-pair groups, and returns null for
        // null or empty input. Each output group copies the resource list of its first pair and
        // keeps its member groups in the route list. Its endNo is the start number of the last
        // member merged.
        if ( (vInput == null) || vInput.isEmpty()) {
            return null;
        }

        PairGroupM opPairGroupIn;
        PairGroupM opggroup;
        Collection vOutput = new ArrayList();
        boolean bCanBeGroup = false;
        int iIdx;

        // 取得一个对象
        Iterator itPairs = vInput.iterator();
        opPairGroupIn = null;
        opggroup = null;

        opPairGroupIn = (PairGroupM) itPairs.next();
        // The resource list is cloned, so later changes to the output group's list do not reach
        // the member group's list.
        opggroup = new PairGroupM(opPairGroupIn.getResObjId(),
                                  opPairGroupIn.getStartNo(),
                                  opPairGroupIn.getStartNo(),
                                  (Collection) ( (ArrayList)
                                                opPairGroupIn.getObjResList()).
                                  clone());
        vOutput.add(opggroup);
        opggroup.setRouteList(new ArrayList());
        opggroup.getRouteList().add(opPairGroupIn);

        // merge the objects
        while (itPairs.hasNext()) {
            opPairGroupIn = (PairGroupM) itPairs.next();
            bCanBeGroup = true;
            for (iIdx = 0; iIdx < vOutput.size(); iIdx++) {
                // A pair joins the first existing group whose resource list CanBeGroup accepts,
                // and otherwise opens a new group. Example: pairs 1, 2 and 5 on one route and pair
                // 3 on another give one group 1..5 with three members and one group 3..3.
                if (CanBeGroup( (PairGroupM) ( (ArrayList) vOutput).get(iIdx),
                               opPairGroupIn)) {
                    ( (PairGroupM) ( (ArrayList) vOutput).get(iIdx)).getRouteList().
                            add(opPairGroupIn);
                    ( (PairGroupM) ( (ArrayList) vOutput).get(iIdx)).setEndNo(
                            opPairGroupIn.getStartNo());
                    bCanBeGroup = false;
                    break;
                }
            }
            if (bCanBeGroup) {
                opggroup = new PairGroupM(opPairGroupIn.getResObjId(),
                                          opPairGroupIn.getStartNo(),
                                          opPairGroupIn.getStartNo(),
                                          (Collection) ( (ArrayList)
                        opPairGroupIn.getObjResList()).clone());
                opggroup.setRouteList(new ArrayList());
                vOutput.add(opggroup);
                opggroup.getRouteList().add(opPairGroupIn);
            }
        }
        return vOutput;
    }

    /**
     * Labels each section entry of a group with the pair numbers its members use at that position.
     * For entry i of type 701, it reads entry i of every member's resource list, parses its start
     * number and stores the range text from getPairNoGroupInfo. Reading by position relies on
     * CanBeGroup having required lists of equal length.
     */
    void GetGroupPairNO(Collection vOutput) {

        // 在这里加上端子串信息
        Collection vResArr = null;
        ResObjectModel robjectTemp = null;
        int i;
        ArrayList vTemp;

        for (Iterator itPairGroupM = vOutput.iterator(); itPairGroupM.hasNext(); ) {
            PairGroupM opgroupM = (PairGroupM) itPairGroupM.next();
            vResArr = opgroupM.getObjResList();
            vTemp = opgroupM.getRouteList();
            Iterator itorObj = vResArr.iterator();
            // i follows the iterator's position, so the same index can be read from each member's
            // list.
            i = -1;

            while (itorObj.hasNext()) {
                i = i + 1;
                robjectTemp = (ResObjectModel) itorObj.next();

                if (robjectTemp.GetTypeId() == 701 &&
                    vTemp.size() > 0) {
                    int[] pairNO = new int[vTemp.size()];
                    for (int j = 0; j < vTemp.size(); j++) {
                        // The start number was set from the pair number in AdjustOneRoute, and it
                        // must parse as an int.
                        pairNO[j] = Integer.parseInt(
                                ( (ResObjectModel) ( (ArrayList) ( (
                                PairGroupM) vTemp.get(j)).getObjResList()).get(i)).
                                                     GetStartObjectNo());
                    }

                    robjectTemp.sPairNoGroupInfo = getPairNoGroupInfo(pairNO);
                }
            }
        }
    }

    // 将端子号组成连续段的描述
    String getPairNoGroupInfo(int[] pairNO) {
        // Sorts the caller's array in place, then writes each run of consecutive numbers as
        // from-to. Runs are separated by ';' and the last run is followed by a space. Example: {8,
        // 1, 2, 3, 5, 7} gives "1-3;5-5;7-8 ". An empty array gives an empty string, and duplicate
        // numbers stay inside their run.
        Arrays.sort(pairNO);
        int len = pairNO.length;
        String s = "";
        String tmp = "";
        for (int i = 0; i < len; i++) {
            if (tmp.equals("")) {
                tmp = String.valueOf(pairNO[i]) + "-";
            }
            if (i < len - 1) {
                // A gap of more than one between neighbours closes the current run.
                if (pairNO[i] + 1 < pairNO[i + 1]) {
                    tmp = tmp + String.valueOf(pairNO[i]);
                    s = s + tmp + ";";
                    tmp = "";
                }
            } else {
                tmp = tmp + String.valueOf(pairNO[i]);
                s = s + tmp + " ";
                tmp = "";
            }
        }
        return s;
    }

    // 检查是否可以分为一组
    private boolean CanBeGroup(PairGroupM opPairGroupIn, PairGroupM
                               opggroupObj) {
        // Two resource lists match when they have the same length and each entry's id equals the
        // id at the same position or at the mirrored position. Example: [A, B, C] matches [C, B,
        // A]. Any exception during the check gives false.
        try {
            // 检查资源序列一致性(正序或逆序)
            ArrayList resArrayIn = (ArrayList) opPairGroupIn.getObjResList();
            ArrayList resArray = (ArrayList) opggroupObj.getObjResList();
            int r = resArrayIn.size();
            if (r != resArray.size()) {
                return false;
            }
            for (int iIdx = 0; iIdx < r; iIdx++) {
                if (! ( (ResObjectModel) resArrayIn.get(iIdx)).GetObjectId().
                       equals( ( (ResObjectModel) resArray.get(iIdx)).
                              GetObjectId())
                       &&
                       ! ( (ResObjectModel) resArrayIn.get(iIdx)).GetObjectId().
                        equals( ( (ResObjectModel) resArray.get(r - 1 - iIdx)).
                               GetObjectId())
                    ) {

                    return false;
                }
            }
            return true;
        }
        catch (Exception e) {
            return false;
        }
    }

    // 判断
    private int ValueInAray(String strObjectID, Collection vCompare) {
        // Returns the position, as indexOf on the list reports it, of the first model whose id
        // equals the given id. It returns -1 when the collection is null, nothing matches or the
        // scan throws.
        ResObjectModel objRes = null;
        Iterator itObjRes = null;
        int iIndex = -1;
        String sErrorInfo = "";

        if (vCompare == null) {
            return iIndex;
        }
        try {
            for (itObjRes = vCompare.iterator(); itObjRes.hasNext(); ) {
                objRes = (ResObjectModel) itObjRes.next();
                if (strObjectID.compareTo(objRes.GetObjectId()) == 0){
                    iIndex = ( (ArrayList) vCompare).indexOf(objRes);
                    break;

                }

            }
        }
        catch (Exception e) {}

        return iIndex;
    }
    /*
     * QueryOptPairGroupByOptical
     * 以光缆为单位,查询出每条段，减少SQL连接查询次数
     */
    private ArrayList GetAllSectByOptical(String strOptID, HashMap mapSect, HashMap mapNodeType) {
        // Reads all live sections of a cable in section-number order on a separate connection and
        // returns their ids. It fills mapSect with each section's ends and mapNodeType with node
        // id to type text. Errors are printed, and the sections read so far are returned.
        ArrayList vResult = new ArrayList();
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        String strSQL = "";
        try {
            strSQL = "select t.opt_sect_id,t.begin_type_id,t.begin_id,t.end_type_id,t.end_id"
                    + " from opt_optical_sect t where t.delete_state = '0' and t.opt_id = ? order by t.opt_sect_no";
            con = getConnection();
            ps = con.prepareStatement(strSQL);
            ps.setString(1, strOptID);
            rs = ps.executeQuery();

            String sSectID = "";
            String sBeginType = "";
            String sBeginID = "";
            String sEndType = "";
            String sEndID = "";
            while (rs.next()) {
                sSectID = rs.getString("opt_sect_id");
                vResult.add(sSectID);

                //contains(null) 在不支持空值(null)的集合..如果元素为null,或此集合符合例外.
                //所以把null 改为字符型
                sBeginType = rs.getString("begin_type_id");
                sBeginID = rs.getString("begin_id");
                // A missing begin id becomes an empty id of type "0". A begin id that is present
                // but has no type takes its type from substring(5, 8) of the id.
                if (sBeginID == null || sBeginID.equals("") ||
                    sBeginID.equals("null")) {
                    sBeginID = "";
                    sBeginType = "0";
                    Debug.println("GetAllSectByOptical光缆段起始设施不全:" + sSectID);
                }
                else if (sBeginType == null || sBeginType.equals("") ||
                         sBeginType.equals("null")) {
                    sBeginType = sBeginID.substring(5, 8);
                }
                sEndType = rs.getString("end_type_id");
                sEndID = rs.getString("end_id");
                if (sEndID == null || sEndID.equals("") ||
                    sEndID.equals("null")) {
                    sEndID = "";
                    sEndType = "0";
                    Debug.println("GetAllSectByOptical光缆段终止设施不全:" + sSectID);
                }
                else if (sEndType == null || sEndType.equals("") ||
                         sEndType.equals("null")) {
                    sEndType = sEndID.substring(5, 8);
                }
                // Every missing end maps to the empty id in mapNodeType.
                mapSect.put(sSectID, new String[] {sBeginType, sBeginID, sEndType, sEndID});
                mapNodeType.put(sBeginID, sBeginType);
                mapNodeType.put(sEndID, sEndType);
            }

        }
        catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            cleanUpRes(con, ps, rs);
        }
        return vResult;
    }

    /**
     * Routes a whole cable one section at a time, and the two maps limit the routes to this
     * cable's sections and end facilities. For each section it repairs the section ends from the
     * cache, groups the pairs, labels the section entries with pair ranges and appends the groups
     * in section order. Any exception is printed, and the groups collected so far are returned.
     */
    public Collection QueryOptPairGroupByOptical(int iTypeID, String strOptID) {
        Collection vFinalResult = new ArrayList();
        Collection vOnePair = null;
        try {
            // 将路由按到端子的联接分群
            Collection vOptPairA = null;
            HashMap mapSect = new HashMap();
            HashMap mapNodeType = new HashMap();
            ArrayList vSect = GetAllSectByOptical(strOptID, mapSect, mapNodeType);
            for (int iIdx = 0; iIdx < vSect.size(); iIdx++) {
                vOptPairA = null;
                vOptPairA = QueryAllOptPairRouter( (String) vSect.get(iIdx), mapSect, mapNodeType);
                // The repair runs before grouping, so each one-pair route is extended first and
                // the group copies the extended list.
                RepairMicRoute(vOptPairA, mapSect);
                vOnePair = null;
                vOnePair = GroupOptPairs(vOptPairA);
                if (vOnePair != null) {
                    GetGroupPairNO(vOnePair);
                }
                if (vOnePair != null) {
                    vFinalResult.addAll(vOnePair);
                }
                vOnePair = null;
                vOptPairA = null;
            }
            if (mapSect != null) {
                mapSect.clear();
                mapSect = null;
            }
            if (mapNodeType != null) {
                mapNodeType.clear();
                mapNodeType = null;
            }
        }
        catch (Exception exp) {
            exp.printStackTrace();
        }

        return vFinalResult;
    }

    /*
     * QueryBorderRes
     *
     * 获取限定资源的联接
     *
     */
    private Collection QueryBorderRes(ResObjectModel objResA, ResObjectModel objResB,
            ArrayList vResult, HashMap mapSect, HashMap mapNodeType) {

        // Lists the resources reachable in one step from objResA through connection records and
        // optic lines, as one step of the route search. objResB is not read here.
        String A_TYPE_ID_STR = "A_TYPE_ID";
        String A_ID_STR = "A_ID";
        String Z_TYPE_ID_STR = "Z_TYPE_ID";
        String Z_ID_STR = "Z_ID";

        Collection deviceBA = new ArrayList();
        int iDeviceOR = 0;
        String sDeviceOR = null;

        iDeviceOR = objResA.GetTypeId();
        sDeviceOR = objResA.GetObjectId();

        sqlStr = "SELECT RES_TYPEA_ID AS "
                 + A_TYPE_ID_STR + ",RESA_ID AS " + A_ID_STR +
                 ",RES_TYPEB_ID AS "
                 + Z_TYPE_ID_STR + ",RESB_ID AS " + Z_ID_STR +
                 " ,TIE_IN_ID FROM OPT_CONJUNCTION "
                 + " WHERE (RESA_ID = ? OR RESB_ID = ?)"
                 + " AND DELETE_STATE = '0'"
                 + " UNION "
                 + "SELECT A_TYPE_ID," + A_ID_STR + ",Z_TYPE_ID," + Z_ID_STR +
                 " ,'' TIE_IN_ID FROM RME_OPTIC_LINE"
                 + " WHERE (A_ID = ? OR Z_ID = ?)"
                 + " AND DELETE_STATE = '0'";
        try {
            PreparedStatement stmt = conn.prepareStatement(sqlStr);
            stmt.setString(1, sDeviceOR);
            stmt.setString(2, sDeviceOR);
            stmt.setString(3, sDeviceOR);
            stmt.setString(4, sDeviceOR);
            ResultSet rs = stmt.executeQuery();

            int iDeviceBA = 0;
            String sID = "";
            ResObjectModel deviceAB = null;
            while (rs.next()) {

                iDeviceBA = rs.getInt(A_TYPE_ID_STR);
                sID = rs.getString(A_ID_STR);
                // The neighbour is whichever side of the row is not objResA.
                if (sID.equals(sDeviceOR)) {
                    iDeviceBA = rs.getInt(Z_TYPE_ID_STR);
                    sID = rs.getString(Z_ID_STR);
                }

                // Stepping back to the entry before the current one is skipped, as is any id
                // already on the path. This keeps the search from running in circles.
                if ( (vResult.size() > 1) &&
                    (sID.compareTo( ( (ResObjectModel) vResult.get(vResult.size() - 2)).GetObjectId()) == 0)) {
                    continue;
                }

                if (ValueInArray(sID, vResult)) {
                    continue;
                }

                deviceAB = new ResObjectModel(iDeviceBA, sID, 0, "",
                                              0, "");
                // 在规划时,可能会出现家客线,需要记录下这个连接ID

                String tie_in_id = rs.getString("TIE_IN_ID");
                // A tie-in id is kept on the neighbour so that AdjustOneRoute can add the
                // connection object without a further query. Empty text and the text "null" are
                // ignored.
                if (tie_in_id != null && !tie_in_id.equals("")
                    && !tie_in_id.equals("null")) {
                    deviceAB.sConResID = tie_in_id;
                }

                // GetRootResObjEx adds the neighbour's number and parent.
                deviceAB = GetRootResObjEx(deviceAB);
                if (deviceAB != null) {
                    // A neighbour is kept only when its parent type is non-zero. When the maps are
                    // given, a section parent (701) must be a key of mapSect and any other parent
                    // must be a key of mapNodeType. A null map removes that check.
                    if ( (deviceAB.iParentTypeID != 0)
                         && (deviceAB.iParentTypeID != 701
                             || (mapSect == null || (mapSect != null && mapSect.containsKey(deviceAB.sParentID)))
                         )
                         &&
                        (deviceAB.iParentTypeID == 701
                         || (mapNodeType == null || mapNodeType.containsKey(deviceAB.sParentID))
                         )
                        ) {
                        deviceBA.add(deviceAB);
                    }
                }
            }
            rs.close();
            stmt.close();
        }
        catch (Exception sqlex) {
            sqlex.printStackTrace();
            throw new DAOSysException(sqlex.getMessage() + "." +
                                      outdoors_error16 +
                                      ":" + sqlStr);
        }

        return deviceBA;
    }

    /*
     * RouteAnalyseForMicRes
     *
     * 分析路由
     *
     */
    ArrayList routeResult = new ArrayList();
    /**
     * Depth-first search that appends complete paths to routeResult. vResult is the path so far,
     * ending at objResA, and each neighbour is appended in turn. A path is recorded when it
     * reaches a type-317 entry or objResB's id, or, when the target is empty, when it reaches a
     * dead end. Each recursive call gets a clone of the path, so every branch keeps its own list,
     * and iLevel is passed on unchanged.
     */
    private void RouteAnalyseForMicRes(ResObjectModel objResA,
                                       ResObjectModel objResB,
                                       ArrayList vResult, HashMap mapSect,
                                       HashMap mapNode, int iLevel) {

        // The first call starts the path with the start resource itself.
        if (vResult == null) {
            vResult = new ArrayList();
            vResult.add(objResA);

        }
        // 查询起点
        ArrayList vBorder = (ArrayList) QueryBorderRes(objResA, objResB, vResult, mapSect, mapNode);

        ResObjectModel objRes = null;
        int iSize = vBorder.size();
        // 一旦回到起点即不再复位
        boolean bExist = false;

        // 路由向下分析
        for (int iIdx = 0; iIdx < iSize; iIdx++) {
            objRes = null;
            objRes = (ResObjectModel) vBorder.get(iIdx);
            String sID = objRes.GetObjectId();
            vResult.add(objRes);

            // At level 1, a type-317 neighbour ends the path there and the search does not
            // continue past it.
            if (iLevel == 1) {
                if (objRes.GetTypeId() == 317) {
                    routeResult.add(vResult.clone());
                }
                else {
                    if (sID.compareTo(objResB.GetObjectId()) == 0) {
                        routeResult.add(vResult.clone());
                    }
                    else {
                        String sStart = "";
                        if (vResult.size() > 0) {
                            sStart = ( (ResObjectModel) vResult.get(0)).
                                     GetObjectId();
                        }
                        // Reaching the start id again sets bExist. This stops further recursion
                        // from this node, keeps the neighbour on the path and records the path at
                        // the end.
                        if (sStart.compareTo(sID) == 0) {
                            bExist = true;
                        }
                        if (!bExist) {
                            RouteAnalyseForMicRes(new ResObjectModel(objRes.
                                    GetTypeId(),
                                    objRes.GetObjectId(), 0, "", 0, ""),
                                                  objResB,
                                                  (ArrayList) vResult.clone(),
                                                  mapSect, mapNode, iLevel);
                        }
                    }
                }
            }
            else {
                if (sID.compareTo(objResB.GetObjectId()) == 0) {
                    routeResult.add(vResult.clone());
                }
                else {
                    String sStart = "";
                    if (vResult.size() > 0) {
                        sStart = ( (ResObjectModel) vResult.get(0)).
                                 GetObjectId();
                    }
                    if (sStart.compareTo(sID) == 0) {
                        bExist = true;
                    }
                    if (!bExist) {
                        RouteAnalyseForMicRes(new ResObjectModel(objRes.
                                GetTypeId(),
                                objRes.GetObjectId(), 0, "", 0, ""),
                                              objResB,
                                              (ArrayList) vResult.clone(),
                                              mapSect, mapNode, iLevel);
                    }
                }
            }

            // The neighbour is taken off again, so the next neighbour is tried on the same prefix.
            if ( (vResult.size() > 0) && !bExist) {
                vResult.remove(vResult.size() - 1);
            }
        }
        // Example: from pair P with neighbours A and B, where A has no further neighbours and B
        // leads to terminal T, routeResult gets [P, A] from the dead end at A and [P, B, T] from
        // the terminal.
        if ( (iSize == 0 || bExist) && vResult.size() > 0 && (objResB.GetObjectId().compareTo("") == 0 || objResB.GetTypeId() == 0)) {
            routeResult.add(vResult.clone());
        }
    }

    /*
     * AdjustOneRoute
     *
     * 修整一条联接
     */
    ArrayList AdjustOneRoute(ArrayList vRoute) {
        // Turns a path of raw resources into a route of their parents. Each entry becomes a model
        // for its parent, and the entry's type, id and number are kept as the start. Between two
        // consecutive pairs (type 702) it inserts the connection object, taken from the cached
        // tie-in id or from GetConnectResObject. Example: [P1, P2, T] with parents S1, S2 and rack
        // R gives [S1, C, S2, R]. Null input returns null.
        ResObjectModel objResB = null;
        ResObjectModel objResA = null;
        if (vRoute == null) {
            return null;
        }
        ArrayList vAdjustResult = new ArrayList();
        ResObjectModel objPair = null;
        for (int iIdx = 0; iIdx < vRoute.size(); iIdx++) {
            objPair = null;
            objResB = (ResObjectModel) vRoute.get(iIdx);
            if (iIdx < vRoute.size() - 1) {
                objResA = (ResObjectModel) vRoute.get(iIdx + 1);
            }

            objPair = null;

            // Parents already found by QueryBorderRes are reused. Others, such as the path's first
            // pair, are looked up now.
            if (objResB.sParentID != null && !objResB.sParentID.equals("")) {
                // 已保存结果直接用
                objPair = new ResObjectModel(objResB.iParentTypeID,
                                             objResB.sParentID);
            }
            else {
                // 否则从数据库提取
                objResB = GetRootResObjEx(objResB);
                objPair = new ResObjectModel(objResB.iParentTypeID,
                                             objResB.sParentID);
            }
            if (objPair == null) {
                break;
            }

            objPair.SetStartTypeId(objResB.GetTypeId());
            objPair.SetStartObjectId(objResB.GetObjectId());
            objPair.SetStartObjectNo(objResB.GetObjectNo());

            // Each entry's id is recorded in g_pairMap, and this is how QueryAllOptPairRouter
            // later skips pairs already covered.
            g_pairMap.put(objResB.GetObjectId(), objPair.GetObjectId());
            vAdjustResult.add(objPair);

            if ( (objResA != null)
                 && (objResB != null)
                 && (objResB.GetTypeId() == 702)
                 && (objResA.GetTypeId() == 702)
                ) {

                // 判断联接状况
                ResObjectModel objConRes = null;

                // A cached tie-in id of 24 characters is used directly, typed from substring(5,
                // 8). Otherwise the connection table is queried with the two pair ids.
                String tie_in_id = objResA.sConResID;
                if (tie_in_id != null && tie_in_id.length() == 24) {
                    String type = tie_in_id.substring(5, 8);
                    objConRes = new ResObjectModel(Integer.parseInt(type),
                            tie_in_id, 0, "", 0, "");
                }
                else {
                    objConRes = GetConnectResObject(objResB.GetObjectId(),
                            objResA.GetObjectId());
                }
                if (objConRes != null) {
                    vAdjustResult.add(objConRes);
                }
            }

            // objResA is cleared so that the last entry, which has no successor, does not reuse
            // the previous entry's successor.
            objPair = null;
            objResA = null;
        }
        return vAdjustResult;
    }

    /**
     * Returns the action text set for a function id, read on the shared connection. The result is
     * empty when no row exists or on a SQL error, and null when the driver returns no result set.
     */
    public String getFunctionAction(String function_id) {
        String sql = "select  a.action from pub_function_conf a where a.function_id=?";
        String returnStr = "";
        PreparedStatement statement = null;
        ResultSet rs = null;
        try {
            statement = conn.prepareStatement(sql);
            statement.setString(1, function_id);
            rs = null;
            rs = statement.executeQuery();
            if (rs == null) {
                statement.close();
                return null;
            }
            if (rs.next()) {
                returnStr = rs.getString("action");
            }
            rs.close();
            statement.close();
        }
        catch (SQLException sqlex) {
            sqlex.printStackTrace();
            return returnStr;
        }
        finally {
            cleanUp(null, statement, rs);
        }

        return returnStr;
    }

    //生成一个系统资源ID
    public String GetOneResID(int flags) throws Exception {
        // Builds an id from a fixed 8-character prefix and a sequence value left-padded with zeros
        // to 16 digits, 24 characters in all. Example: the sequence value 42 gives the prefix
        // followed by "0000000000000042". Flag 0 draws from the node sequence, flag 1 from the
        // link sequence, and flag 2 from the map layer sequence with a different prefix.
        BasicDAO dao = new BasicDAO();
        ResultSet rs = null;
        String sql = null;
        if (flags == 0) {
            sql = "select '00010014' ||lpad(to_char(SEQ_PUB_TOPO_NODE_ID.nextval), 16, '0') res_id from dual";
        }
        else if (flags == 1) {
            sql = "select '00010014' ||lpad(to_char(SEQ_PUB_TOPO_LINK_ID.nextval), 16, '0') res_id from dual";
        }
        else if (flags == 2) {
            sql = "select '00010013' ||lpad(to_char(SEQ_PUB_TOPO_MAP_ID.nextval), 16, '0') res_id from dual";
        }
        try {
            rs = dao.excuteQuery(sql);
            Debug.println(sql);
            if (rs.next()) {
                return rs.getString("res_id");
            }
            else {
                throw new Exception("GetOneResID不能生成id:" + sql);
            }

        }
        finally {
            dao.cleanUp();
            dao = null;
        }
    }
    //生成该段路由的根图层
    public boolean CreateOneMaplayer(String maplayer_id, String maplayer_name, String rootid,
                                     String def_serial_no) throws Exception {
         // Inserts a live map layer of type 90000020 for the root id and serial number on its own
         // connection. It returns true when at least one row was inserted.
         int returnFlag = 0;
         Connection conn = null;
         PreparedStatement ps = null;
         String sql = "insert into pub_topo_maplayer(MAPLAYER_ID, MAPLAYER_NAME,MAPLAYER_TYPE_ID, ROOTID,DELETE_STATE,def_serial_no) values(?,?,90000020,?,'0',?)";
         try {
             conn = getConnection();
             ps = conn.prepareStatement(sql);
             ps.setString(1, maplayer_id);
             ps.setString(2, maplayer_name);
             ps.setString(3, rootid);
             ps.setString(4, def_serial_no);
             returnFlag = ps.executeUpdate();
             Debug.println(sql + ":" + returnFlag);

         }
         finally {
             cleanUpRes(conn, ps, null);
         }
         return returnFlag > 0;
     }

   //生成-10至10内的一个随机数
    String getRandomPos() throws Exception {
        // Asks the database for a random decimal from dbms_random.value, at least -10 and below
        // 10, and returns it as text for use as a node coordinate.
        BasicDAO dao = new BasicDAO();
           ResultSet rs = null;
           String sql = "select dbms_random.value(-10, 10) RandomPos from dual";
           try {
               rs = dao.excuteQuery(sql);
               Debug.println(sql);
               if (rs.next()) {
                   return rs.getString("RandomPos");
               }
               else {
                   throw new Exception("GetOneResID不能生成id:" + sql);
               }

           }
           finally {
               dao.cleanUp();
               dao = null;
           }
    }

    //生成一个节点
    public String CreateOneNode(String maplayerid, String node_type_id, String node_id,String nodeName, int res_type_id,String res_id, String node_x, String node_y,String shortName) throws Exception {
        // Empty values are filled before the insert: a new node id, the node type mapped from the
        // resource type, and random coordinates. The node id is returned whatever row count the
        // insert reports.
        if (node_id == null || node_id.equals("")) {
            node_id = GetOneResID(0);
        }
        Debug.println("node_id:"+node_id);
        if (node_type_id == null || node_type_id.equals("")) {
            node_type_id = getNodeImageType(res_type_id);
        }
        if (node_x == null || node_x.equals("")) {
            node_x = getRandomPos();
        }
        if (node_y == null || node_y.equals("")) {
            node_y = getRandomPos();
        }
        Connection conn = null;
        PreparedStatement ps = null;
        String sql = "insert into pub_topo_node(maplayer_id,node_type_id,node_id,node_name,res_type_id,res_id,NODE_X,NODE_Y,short_Name)values(?,?,?,?,?,?,?,?,?)";
        int returnFlag = 0;
        try {
           conn = getConnection();
           ps = conn.prepareStatement(sql);
           ps.setString(1, maplayerid);
           ps.setString(2, node_type_id);
           ps.setString(3, node_id);
           ps.setString(4, nodeName);
           ps.setInt(5, res_type_id);
           ps.setString(6, res_id);
           ps.setString(7, node_x);
           ps.setString(8, node_y);
           ps.setString(9, shortName);
           returnFlag = ps.executeUpdate();
           Debug.println(sql + ":" + returnFlag);
       }
       finally {
           cleanUpRes(conn, ps, null);
       }
       return node_id;
    }

    //生成一条连线:link_type_id缺省为90000002


    private String CreateOneLink(String maplayerid, String link_type_id, String link_id,
                         String linkName, String startNodeid, String endNodeid,
                         String res_type_id, String res_id, String shortName,
                         String link_color, int sel_tag) throws Exception {
        // An empty link id is drawn from the link sequence and an empty type defaults to 90000002.
        // The insert runs on its own connection, and the method returns the link id.
        if (link_id == null || link_id.equals("")) {
            link_id = GetOneResID(1);
        }
        if (link_type_id == null || link_type_id.equals("")) {
            link_type_id = "90000002"; //缺省类型
        }
        Connection conn = null;
        PreparedStatement ps = null;

        String sql = "insert into pub_topo_link(maplayer_id,link_type_id,link_id,link_name,a_node_id,b_node_id,res_type_id,res_id,short_name,link_color,text_mode,bundle,SEL_TAG)values(?,?,?,?,?,?,?,?,?,?,1,0,?)";
        //此处text_mode和bundle默认为1和0
        int returnFlag = 0;
        try {
            conn = getConnection();
            ps = conn.prepareStatement(sql);
            ps.setString(1, maplayerid);
            ps.setString(2, link_type_id);
            ps.setString(3, link_id);
            ps.setString(4, linkName);
            ps.setString(5, startNodeid);
            ps.setString(6, endNodeid);
            ps.setString(7, res_type_id);
            ps.setString(8, res_id);
            ps.setString(9, shortName);
            ps.setString(10, link_color);
            ps.setInt(11, sel_tag);
            returnFlag = ps.executeUpdate();
            Debug.println(sql + ":" + returnFlag);

        }
        finally {
            cleanUpRes(conn, ps, null);
        }
        return link_id;
    }

    //得出对象类型的图像映射
    String getNodeImageType(int res_type_id) throws Exception {
       BasicDAO dao = new BasicDAO();
       String nodeImageType = "1";//缺省为1
       ResultSet rs = null;
       // Looks up the node type for a resource type on map layers of type 90000020, and returns
       // the default "1" when no row matches. The resource type is an int, so only digits go into
       // the concatenated SQL.
       String sql =
               "select node_type_id  from pub_topo_node_type a where a.maplayer_type_id=90000020 and a.res_type_id=" +
               String.valueOf(res_type_id) + " and delete_state='0'";
       try {
           rs = dao.excuteQuery(sql);
           Debug.println(sql);
           if (rs.next()) {
               nodeImageType = rs.getString("node_type_id");
           }

       }
       finally {
           dao.cleanUp();
           dao = null;
       }
       return nodeImageType;

   }

   //取出已生成的图的根Id
   String getMapLayerID(String rootid, String def_serial_no) throws Exception {
       // Finds an existing live layer for the root id and serial number. It returns null when
       // there is none, and CreateResPairAssignMap then creates one.
       Connection con = null;
       PreparedStatement ps = null;
       String mapLayerID = null;
       ResultSet rs = null;
       String sql =
               "select MAPLAYER_ID  from pub_topo_maplayer where rootid = ?"
               + " and def_serial_no = ?"
               + " and delete_state='0'";
       try {
           con = getConnection();
           ps = con.prepareStatement(sql);
           ps.setString(1, rootid);
           ps.setString(2, def_serial_no);
           rs = ps.executeQuery();
           Debug.println(sql);
           if (rs.next()) {
               mapLayerID = rs.getString("MAPLAYER_ID");
           }
       }
       finally {
           cleanUpRes(con, ps, rs);
       }
       return mapLayerID;
   }

   //清除生成的该拓扑图上的网元设施数据
   boolean deleteTopoDate(String mapLayerID) throws Exception {
       // Deletes all nodes and then all links of a layer on one connection. It returns true
       // whenever no exception occurs.
       Connection con = null;
       PreparedStatement ps = null;
       String sql =
               "delete from pub_topo_node where MAPLAYER_ID = ?";

       try {
           con = getConnection();
           ps = con.prepareStatement(sql);
           ps.setString(1, mapLayerID);
           ps.executeUpdate();
           Debug.println(sql);
           // The first statement is closed here because ps is about to be reassigned. The finally
           // block then closes the second statement and the connection.
           ps.close();
           sql =
                   "delete from pub_topo_link where MAPLAYER_ID = ?";
           ps = con.prepareStatement(sql);
           ps.setString(1, mapLayerID);
           ps.executeUpdate();
           Debug.println(sql);
       }
       finally {
           cleanUpRes(con, ps, null);
       }

       return true;
   }
   // 关闭数据库资源方法



   protected void cleanUpRes(java.sql.Connection p_connection,
                             java.sql.PreparedStatement p_stmt,
                             java.sql.ResultSet p_resultSet) throws
           DAOSysException {
       // Performs the same ordered close as cleanUp, but for a PreparedStatement. Callers pass
       // their own connection here, so it is closed as well.
       try {
           try {
               if (p_resultSet != null) {
                   p_resultSet.close();
               }
           }
           finally {
               try {
                   if (p_stmt != null) {
                       p_stmt.close();
                   }
               }
               finally {
                   if (p_connection != null) {
                       p_connection.close();
                   }
               }
           }
       }
       catch (SQLException sex) {
           sex.printStackTrace();
           throw new DAOSysException("clean database resource error:" +
                                     sex.getMessage());
       }
   }

    //生成该段路由经过的所有资源设施的纤芯分配图
    public void CreateResPairAssignMap(int typeID, String SortNo,
                                       String def_serial_no,
                                       Collection vFinalResult) throws
            Exception {
        // Writes the groups as a topology map. It reuses or creates the layer for SortNo and the
        // serial number and empties it. It then walks each group's resource list, making one node
        // per distinct resource that is not a section and one link per step between nodes. When
        // rackFlag (the action of function 3004) is "4", rack and box nodes are named from station
        // and room, or from box number and name.
        String rackFlag = getFunctionAction("3004");
        HashMap nodeHashMap = new HashMap();
        String maplayerid = getMapLayerID(SortNo, def_serial_no);
        if (maplayerid == null) {
            maplayerid = GetOneResID(2);
            CreateOneMaplayer(maplayerid, "纤芯分配图", SortNo, def_serial_no);
        }
        deleteTopoDate(maplayerid);
        // A null result draws an empty map after the layer has been cleared.
        Iterator resIt = vFinalResult == null ? new ArrayList().iterator() : vFinalResult.iterator();
        PairGroupM pairGroupM = null;
        // Link colours cycle through nine codes: group m gets seqs[m % 9], so the tenth group
        // drawn reuses "0".
        String[] seqs = new String[] {
                "0", "1", "2", "3", "4", "5", "6", "7", "8"};
        int totalNo = seqs.length;
        int m = 0;
        while (resIt.hasNext()) {
            pairGroupM = null;
            pairGroupM = (PairGroupM) resIt.next();
            String pairId = pairGroupM.getResObjId();
            // Groups with no section id are skipped and do not advance the colour counter.
            if (pairId == null || pairId.equals("")) {
                continue;
            }
            String link_color = seqs[m % totalNo];
            m++;
            ArrayList resArray = (ArrayList) pairGroupM.getObjResList();
            if (resArray == null) {
                continue;
            }
            String validSeq = null;
            String beforPPTId = null;
            ResObjectModel resObjectM = null;
            for (int i = 0; i < resArray.size(); i++) {
                ResObjectModel resobj = (ResObjectModel) resArray.get(i);
                if (resobj == null) {
                    continue;
                }
                int resTypeId = resobj.GetTypeId();
                if (resTypeId == 0) {
                    continue;
                }
                // Section entries (type 701) do not become nodes. The latest one is remembered and
                // names the links that follow.
                if (resTypeId == 701) {
                    resObjectM = resobj;
                    continue;
                }
                String node_id = resobj.GetObjectId();
                String node_name = resobj.GetObjectNo() == null ? "" : resobj.
                        GetObjectNo();
                // nodeHashMap maps resource id to node id, so a resource shared by several groups
                // appears only once.
                if (nodeHashMap.containsKey(node_id)) {
                    validSeq = (String) nodeHashMap.get(node_id);
                }
                else {
                    // Rack names join the station number (index 7) and the room name (index 5)
                    // from getRackInfo's array.
                    if (rackFlag.equals("4")&&resTypeId==302){
                          String[] rackArray =  getRackInfo(node_id);
                          node_name = rackArray[7]+" "+rackArray[5];
                    }
                    if(rackFlag.equals("4")&&resTypeId==703){
                         String[] boxArray =  getCntBoxInfo(node_id);
                         node_name = boxArray[1]+" "+boxArray[2];
                    }

                    validSeq = CreateOneNode(maplayerid, null, null, node_name,
                                             resTypeId,
                                             node_id, null, null, "");
                    nodeHashMap.put(node_id, validSeq);
                }
                // A link needs a previous node and a section seen earlier in this group. Its label
                // is the group counter plus the section's pair ranges, and sel_tag is the counter
                // as well. Example: [R1, S1, R2, C, S2, R3] gives the links R1-R2 and R2-C for S1
                // and C-R3 for S2.
                if (beforPPTId != null && resObjectM != null) {
                    CreateOneLink(maplayerid, null, null,
                                  String.valueOf(m) +
                                  ":" +
                                  resObjectM.sPairNoGroupInfo, beforPPTId, validSeq,
                                  "701", resObjectM.GetObjectId(), "", link_color, m);
                }
                // beforPPTId is declared inside the group loop, so no link ever joins the last
                // node of one group to the first node of the next.
                beforPPTId = validSeq;
            }

        }

    }

    //管道纤芯查询入口
    public boolean getResPairAssignMap(int typeID, String SortNo,
                                       String def_serial_no) throws
            Exception {
        // For typeID 0, the type is taken from characters 5 to 7 of SortNo. The shared connection
        // stays open while the map is written, because the naming rule is read on it; the map
        // writers open their own connections.
        if (typeID == 0) {
            typeID = Integer.parseInt(SortNo.substring(5, 8));
        }
        this.ConnectToDB();
        // GetPPTGroup also stores this result in pairGroupList.
        Collection vResult = GetPPTGroup(typeID, SortNo);
        CreateResPairAssignMap(typeID, SortNo, def_serial_no, vResult);
        this.DisConnectToDB();
        return true;
    }

    //查询机架信息 如rack_no rack_name room_name station_name
    private String[] getRackInfo(String rack_id) throws Exception {
         String strSQL =
                 "select a.rack_no,a.rack_name,b.room_id,b.room_no,b.china_name room_name,c.station_id,c.station_no,c.china_name station_name "+
                 "from rme_rack a,spc_room b ,spc_station c where "+
                 "a.posit_id=b.room_id "+
                 "and b.station_id=c.station_id "+
                 "and a.rack_id=? "+
                 "and a.delete_state='0' "+
                 "and b.delete_state='0' "+
                 "and c.delete_state='0'";
         // Index 0 holds the rack id. Indexes 1 to 8 hold the rack number and name, the room id,
         // number and name, and the station id, number and name, and they stay empty when no live
         // row matches.
         String[] rackArray = {"","","","","","","","",""};
         Connection con = null;
         PreparedStatement ps = null;
         ResultSet rs = null;
         rackArray[0]=rack_id;
         try {

             con = getConnection();
             ps = con.prepareStatement(strSQL);
             ps.setString(1, rack_id);
             rs = ps.executeQuery();
             Debug.println(strSQL);
             if (rs.next()) {
                 rackArray[1] = rs.getString("rack_no");
                 rackArray[2] = rs.getString("rack_name");
                 rackArray[3] = rs.getString("room_id");
                 rackArray[4] = rs.getString("room_no");
                 rackArray[5] = rs.getString("room_name");
                 rackArray[6] = rs.getString("station_id");
                 rackArray[7] = rs.getString("station_no");
                 rackArray[8] = rs.getString("station_name");
             }
         }
         finally {
             cleanUpRes(con, ps, rs);
         }
         return rackArray;

     }

     //查询光交接箱信息 如box_no cnt_box_name
    private String[] getCntBoxInfo(String cnt_box_id) throws Exception {
         String strSQL =
                 "select a.cnt_box_no,a.cnt_box_name " +
                 "from opt_connect_box a where "+
                 "a.cnt_box_id=? "+
                 "and a.delete_state='0'";
         // Index 0 holds the box id, and indexes 1 and 2 its number and name, which stay empty
         // when the box is not found.
         String[] cntBoxArray = {"","",""};

         Connection con = null;
         PreparedStatement ps = null;
         ResultSet rs = null;
         cntBoxArray[0]=cnt_box_id;
         try {
             con = getConnection();
             ps = con.prepareStatement(strSQL);
             ps.setString(1, cnt_box_id);
             rs = ps.executeQuery();
             Debug.println(strSQL);
             if (rs.next()) {
                 cntBoxArray[1] = rs.getString("cnt_box_no");
                 cntBoxArray[2] = rs.getString("cnt_box_name");
             }
         }
         finally {
             cleanUpRes(con, ps, rs);
         }
         return cntBoxArray;

     }

     /**
      * Runs the map build for one fixed cable type and id and prints any exception.
      */
     public static void main(String args[]) {
         QueryPPTDao dao = new QueryPPTDao();
         try {
             dao.getResPairAssignMap(700,
                                          "000107000991500000000001","430015");
         }
         catch (Exception e) {
             e.printStackTrace();
         }
     }

}
