/*
 * Reads link rows from CBL_CONJUNCTION, each joining a type-A resource to a type-B resource, and
 * maps each row to a CBLOptConjModel. Public lookups build Oracle SQL text by concatenating IDs
 * quoted through escapeSql. They pass that text to one of three row readers: a plain one, one that
 * stamps a link flag on every model, and one that keeps only rows with exactly one end of type 315
 * and moves that end to the A side. The readers open and release their own connection, except
 * getConjunctionNum, which runs on a connection the caller supplies and keeps.
 * getConjunctionNumWithModule shares a per-instance map of counts that one query fills for a whole
 * module and that later calls drain.
 */
package com.talletia.resmaster.rme.conjungraph.dao;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.rme.conjungraph.model.CBLOptConjModel;
import com.talletia.resmaster.rme.conjungraph.model.CableOptPairModel;
import com.talletia.resmaster.rme.dao.RMEBaseDao;
import com.talletia.resmaster.util.tracer.Debug;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class CBLConjunctionDao extends AbstractDAOImpl {
    /**
     * Column names of the two link ends. The readers fetch values by these names, so every query
     * handed to them must select all four columns.
     */
    private static final String RESTYPEAID = "RES_TYPEA_ID";
    private static final String RESAID = "RESA_ID";
    private static final String RESTYPEBID = "RES_TYPEB_ID";
    private static final String RESBID = "RESB_ID";

    /**
     * 单引号转义,用于拼接到SQL字符串常量中
     */
    private static String escapeSql(String value) {
        // Doubles each single quote so the value stays inside its quoted SQL literal, e.g. O'Neil
        // becomes O''Neil. Null passes through and then concatenates as the text null.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Runs the given SQL unchanged and maps every row, in result order, to a model. An
     * SQLException becomes a DAOSysException carrying the SQL text, and cleanUp releases the
     * connection, statement and result set in every case.
     */
    public List getCblConjunctionInfo(StringBuffer sql) {
        List toReturn = new LinkedList();
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rSet = null;


        try {
            con = getConnection();

            ps = con.prepareStatement(sql.toString());
            Debug.println("conjunction executeQuery....");
            rSet = ps.executeQuery();
            while (rSet.next()) {
                CBLOptConjModel curModel = new CBLOptConjModel(rSet.getInt(RESTYPEAID), rSet.getString(RESAID)
                        , rSet.getInt(RESTYPEBID), rSet.getString(RESBID));
                toReturn.add(curModel);
            }
            Debug.println("list CBLConjunctionModel construct ok");
        } catch (SQLException sqlEx) {
            throw new DAOSysException(sqlEx.getMessage() + ",sql:" + sql.toString());
        }
        finally {
            cleanUp(con, null, ps, rSet);
        }
        return toReturn;
    }

    /**
     * Same mapping as getCblConjunctionInfo, but sets the given linkFlag on every model, so
     * callers can still tell which query a row came from after merging lists.
     */
    public List getCblConjunctionInfoWithLinkFlag(StringBuffer sql, int linkFlag) {
        List toReturn = new LinkedList();
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rSet = null;
        try {
            con = getConnection();
            ps = con.prepareStatement(sql.toString());
            Debug.println("conjunction executeQuery....");
            rSet = ps.executeQuery();
            while (rSet.next()) {
                CBLOptConjModel curModel = new CBLOptConjModel(rSet.getInt(RESTYPEAID), rSet.getString(RESAID)
                        , rSet.getInt(RESTYPEBID), rSet.getString(RESBID));
                curModel.setLinkFlag(linkFlag);
                toReturn.add(curModel);
            }
            Debug.println("list CBLConjunctionModel construct ok");
        } catch (SQLException sqlEx) {
            throw new DAOSysException(sqlEx.getMessage() + ",sql:" + sql.toString());
        }
        finally {
            cleanUp(con, null, ps, rSet);
        }
        return toReturn;
    }

    public List getTermCblConjInfo(StringBuffer sql) {
        // The list is synchronized. getCblTermConjByPairLst and getCblTermConjBySectID append a
        // second result onto the list this method returns.
        List toReturn = Collections.synchronizedList(new LinkedList());
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rSet = null;

        try {

            con = getConnection();
            ps = con.prepareStatement(sql.toString());
            Debug.println("conjunction executeQuery....\r\n" + sql.toString());
            rSet = ps.executeQuery();
            Debug.println("conjunction executeQuery ok");
            while (rSet.next()) {
                // Normalizes orientation: a row (802,'p1',315,'t9') becomes A=315 't9', B=802
                // 'p1', while (315,'t9',802,'p1') is kept as it is.
                int typeA = rSet.getInt(RESTYPEAID);
                int typeB = rSet.getInt(RESTYPEBID);

                // 终端(315)统一放在A端
                if (typeA == 315 && (typeB != 315)) {
                    int curAType = typeA;
                    int curBType = typeB;
                    String resA = rSet.getString(RESAID);
                    String resB = rSet.getString(RESBID);
                    CBLOptConjModel curModel = new CBLOptConjModel(curAType, resA, curBType, resB);
                    toReturn.add(curModel);
                }
                else {
                    // Rows with both ends of type 315, or with neither end of that type, produce
                    // no model.
                    if ((typeA != 315) && (typeB == 315)) {
                        int curAType = typeB;
                        int curBType = typeA;
                        String resA = rSet.getString(RESBID);
                        String resB = rSet.getString(RESAID);
                        CBLOptConjModel curModel = new CBLOptConjModel(curAType, resA, curBType, resB);
                        toReturn.add(curModel);
                    }
                }
            }
            Debug.println("list CBLConjunctionModel construct ok");
        } catch (SQLException sqlEx) {
            throw new DAOSysException(sqlEx.getMessage() + ",sql:" + sql.toString());
        }
        finally {
            cleanUp(con, null, ps, rSet);
        }
        return toReturn;
    }

    /**
     * 根据一系列A点或者Z点的CBL PAIR,得到其关联的使用了电缆纤芯的终端或者光纤纤芯的关联关系.
     * 返回的List的每个元素都是CBLOptConjModel.
     * @param lstPairID - CableOptPairModel的list
     * @return 为null,如果lstPairID为空
     * @throws com.talletia.resmaster.helpers.DAOSysException
     *          ,SQL异常
     */
    public List getCblConjInfoByPairLst(List lstPairID) throws DAOSysException {
        List resultLst = new LinkedList();
        List tmpsResultLst = new LinkedList();
        StringBuffer querySql = new StringBuffer();
        // A null or empty list returns null rather than an empty list, so callers must check for
        // null.
        if (lstPairID == null || lstPairID.size() == 0) {
            return null;
        }
        querySql.append("select  " + RESTYPEAID + ", " + RESAID + "," + RESTYPEBID + ", " + RESBID + " ")
                .append("from CBL_CONJUNCTION ")
                .append("where ");
        Iterator it = lstPairID.iterator();
        while (it.hasNext()) {
            CableOptPairModel curTmpModel = (CableOptPairModel) it.next();
            // Each pair ID matches either end. For p1 and p2 the text is  RESA_ID='p1' or
            // RESB_ID='p1' or  RESA_ID='p2' or RESB_ID='p2' or , and the trailing four characters
            // are cut next.
            querySql.append(" " + RESAID + "='" + escapeSql(curTmpModel.getPairID()) + "' or ");
            querySql.append(RESBID + "='" + escapeSql(curTmpModel.getPairID()) + "' or ");
        }
        String tmpStr = querySql.toString();
        // Removes the final " or ". This relies on the list being non-empty, which is checked
        // above.
        querySql = new StringBuffer(tmpStr.substring(0, tmpStr.length() - 4));


        return getCblConjunctionInfo(querySql);
    }

    public List getCblTermConjByPairLst(List lstPairID) throws DAOSysException {
        List resultLst = Collections.synchronizedList(new LinkedList());
        List tmpsResultLst = new LinkedList();
        StringBuffer querySql = new StringBuffer();
        StringBuffer tmpsql1 = new StringBuffer();
        if (lstPairID == null || lstPairID.size() == 0) {

            return null;
        }
        querySql.append("select  " + RESTYPEAID + ", " + RESAID + "," + RESTYPEBID + ", " + RESBID + ",delete_state ")
                .append("from CBL_CONJUNCTION ")
                .append("where " + RESAID + " in(");
        Iterator it = lstPairID.iterator();
        while (it.hasNext()) {
            CableOptPairModel curTmpModel = (CableOptPairModel) it.next();
            // Builds an IN list such as 'p1' , 'p2' , and the trailing three-character " , " is
            // cut next.
            querySql.append("'" + escapeSql(curTmpModel.getPairID()) + "' , ");
        }
        String tmpStr = querySql.toString();
        querySql = new StringBuffer(tmpStr.substring(0, tmpStr.length() - 3));
        querySql.append(" ) ");
        // Wraps the A-side query so that only live rows whose B end has type 315 remain.
        tmpsql1.append("select * from ( ").append(querySql.toString()).append(")")
                .append(" where " + RESTYPEBID + "= 315 and delete_state='0'");
        StringBuffer querySql2 = new StringBuffer();
        StringBuffer tmpsql2 = new StringBuffer();
        querySql2.append("select  " + RESTYPEAID + ", " + RESAID + "," + RESTYPEBID + ", " + RESBID + ",delete_state ")
                .append("from CBL_CONJUNCTION ")
                .append("where " + RESBID + " in( ");
        Iterator it2 = lstPairID.iterator();
        while (it2.hasNext()) {
            CableOptPairModel curTmpModel = (CableOptPairModel) it2.next();
            querySql2.append("'" + escapeSql(curTmpModel.getPairID()) + "' , ");
        }
        String tmpStr2 = querySql2.toString();
        querySql2 = new StringBuffer(tmpStr2.substring(0, tmpStr2.length() - 3));
        querySql2.append(" ) ");
        // Mirror query: the pair IDs are on the B side and the A end has type 315.
        tmpsql2.append("select * from ( ").append(querySql2.toString()).append(")")
                .append(" where " + RESTYPEAID + "=315  and delete_state='0'");

        // Both results go through getTermCblConjInfo, so every model has its 315 end on A
        // whichever side it was stored on. The B-side list is appended after the A-side one.
        resultLst = getTermCblConjInfo(tmpsql1);
        resultLst.addAll(getTermCblConjInfo(tmpsql2));
        return resultLst;
    }

    /**
     * 根据一系列端子ID,得到其作为A点或者Z点的终端关联关系.
     * @param lstPairID - 端子ID(String)的list
     * @return 为null,如果lstPairID为空
     * @throws com.talletia.resmaster.helpers.DAOSysException
     *          ,SQL异常
     */
    public List getCblTermConjByTermLst(List lstPairID) throws DAOSysException {
        List resultLst = new LinkedList();
        StringBuffer querySql = new StringBuffer();
        if (lstPairID == null || lstPairID.isEmpty()) {
            return null;
        }
        // Deleted links are filtered out here. The OR chain is parenthesized so that the
        // delete_state test applies to every term ID.
        querySql.append("select  " + RESTYPEAID + ", " + RESAID + "," + RESTYPEBID + ", " + RESBID + " ")
                .append("from CBL_CONJUNCTION ")
                .append("where delete_state='0'and (");
        Iterator it = lstPairID.iterator();
        while (it.hasNext()) {
            String tmStr = (String) it.next();
            querySql.append(RESAID + "='" + escapeSql(tmStr) + "' or ");
            querySql.append(RESBID + "='" + escapeSql(tmStr) + "' or ");
        }
        String tmpStr = querySql.toString();
        querySql = new StringBuffer(tmpStr.substring(0, tmpStr.length() - 4));
        querySql.append(" ) ");
        return getTermCblConjInfo(querySql);
    }

    /**
     * 根据端子的ID,得到该端子的已经建立的关联关系数量.
     * @param slotType          -
     * @param portOrTermID      - 待返回的端子所在的ID
     * @param sqlCon            - 这里会直接传递进来一个有效的可连接用于查询
     * @throws DAOSysException ,SQL异常
     * @return - 该ID号的条数
     */
    public int getConjunctionNum(int slotType, String portOrTermID, Connection sqlCon)
            throws DAOSysException {

        // Counts live links that use the ID on either end. UNION ALL keeps one row per matching A
        // end plus one per matching B end, so an ID at A in 2 links and at B in 1 gives 3, and a
        // link with the ID on both ends counts twice.
        int result = 0;
        StringBuffer querySql = new StringBuffer("select count(1) CNT from (");
        querySql.append("select a.resa_id from cbl_conjunction a ")
                .append("where a.delete_state='0' and ")
                .append("a.resa_id='" + escapeSql(portOrTermID) + "' ");
        querySql.append("union all ( ");
        querySql.append("select b.resb_id from cbl_conjunction b ");
        querySql.append("where b.delete_state='0' and b.resb_id='" + escapeSql(portOrTermID) + "' ))");
        String QuerySqlStr = querySql.toString();
        // The caller owns this connection. cleanUp is given null for it, so it stays open after
        // the query.
        Connection con = sqlCon;
        PreparedStatement ps = null;
        ResultSet rSet = null;
        try {
            ps = con.prepareStatement(querySql.toString());
            rSet = ps.executeQuery();
            while (rSet.next()) {
                result = rSet.getInt("CNT");
            }
        } catch (SQLException sqlEx) {
            throw new DAOSysException(sqlEx.getMessage() + ",sql:" + querySql.toString());
        }
        finally {
            cleanUp(null, null, ps, rSet);
        }
        return result;
    }

    /**
     * Per-instance link counts keyed by port or terminal ID. One query fills them for a whole
     * module, and getConjunctionNumWithModule removes each entry as it reads it.
     */
    private Map termLineNumMap = Collections.synchronizedMap(new HashMap());

    public int getConjunctionNumWithModule(int slotType, String portOrTermID, int moduleType, String moduleID, RMEBaseDao baseDao)
            throws DAOSysException {
        int retNum = 0;
        // A cached count is removed as it is returned, so each ID is served from the map once. A
        // repeat call for the same ID runs the module query again.
        if (termLineNumMap.containsKey(portOrTermID)) {
            retNum = ((Integer) termLineNumMap.remove(portOrTermID)).intValue();
            return retNum;
        }
        String tableNamePort = "";
        String tableNameTerm = "";
        String tableNameLine = "";
        String groupByFStr = "";
        // slotType 315 reads terminals from RME_ELEC_TERM keyed by TERM_ID. Any other value reads
        // RME_PORT keyed by PORT_ID.
        if (slotType == 315) {
            tableNameTerm = "RME_ELEC_TERM";
            tableNameLine = "cbl_conjunction";
            groupByFStr = "TERM_ID";
        } else {
            tableNameTerm = "RME_PORT";
            tableNameLine = "cbl_conjunction";
            groupByFStr = "PORT_ID";
        }
        String levelFStr = "";
        // moduleType picks the column that ties a terminal or port to moduleID: 308 uses CARD_ID,
        // 313 uses module_id, and anything else uses SUPER_RES_ID.
        if (moduleType == 308) {
            levelFStr = "CARD_ID";
        } else {
            if (moduleType == 313) {
                levelFStr = "module_id";
            } else {
                //其他模块按上级资源ID查询
                levelFStr = "SUPER_RES_ID";
            }
        }

        // Each live terminal of the module appears in both halves through Oracle (+) outer joins.
        // decode yields 1 per linked row and 0 for the single null row of an unlinked terminal.
        // Summing by term_id therefore gives its link count, e.g. 0 with no links and 3 with two
        // links at B and one at A.
        StringBuffer querySql = new StringBuffer("select pp.term_id ,sum(lcnt)as cnt from (");
        // 先取得其作为B点的数量
        querySql.append(" select t." + groupByFStr + " term_id ,decode(li.resA_id,null,0,1)as lcnt from " + tableNameLine + " li,")
                .append(tableNameTerm + " t where t." + levelFStr + "='" + escapeSql(moduleID) + "' and t.delete_state='0' and li.resB_id(+)=t." + groupByFStr)
                .append(" and nvl(li.delete_state,'0')='0'");
        querySql.append(" union all ( ");
        querySql.append("select t." + groupByFStr + " term_id,decode(li.resB_id,null,0,1)as lcnt from " + tableNameLine + " li," + tableNameTerm + " t where t." + levelFStr + "='" + escapeSql(moduleID) + "' and t.delete_state='0' and li.resA_id(+)=t." + groupByFStr);
        querySql.append(" and nvl(li.delete_state,'0')='0'");
        querySql.append(")) pp group by pp.term_id");
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rSet = null;
        String termID = null;
        int lineNum = 0;
        try {
            con = baseDao.getConnection();
            ps = con.prepareStatement(querySql.toString());
            rSet = ps.executeQuery();
            while (rSet.next()) {
                termID = rSet.getString("term_id");
                lineNum = rSet.getInt("CNT");
                // Stores the count of every terminal in the module, not only the one asked for, so
                // calls for its siblings are answered from the map without another query.
                termLineNumMap.put(termID, new Integer(lineNum));
            }

            if (termLineNumMap.containsKey(portOrTermID)) {
                // An ID missing from the module result leaves retNum at 0.
                retNum = ((Integer) termLineNumMap.remove(portOrTermID)).intValue();
            }
        } catch (SQLException ex) {
            throw new DAOSysException(ex.getMessage() + ",sql:" + querySql.toString());
        }
        finally {
            // The connection came from baseDao, so baseDao releases it as well.
            baseDao.cleanUp(con, null, ps, rSet);
        }
        return retNum;
    }

    // 根据缆段ID查询缆段线对上的终端关联关系
    public List getCblTermConjBySectID(String cblSectID) throws DAOSysException {
        List resultLst = Collections.synchronizedList(new LinkedList());
        StringBuffer querySql = new StringBuffer();

        // The subquery picks live pairs of the section, and the outer filter keeps live links
        // whose B end has type 315.
        querySql.append("select * from (select  " + RESTYPEAID + ", " + RESAID + "," + RESTYPEBID + ", " + RESBID + ",delete_state ")
                .append("from CBL_CONJUNCTION ")
                .append("where " + RESAID + " in(")
                .append("select pair_id from cbl_pair where cable_sect_id ='" + escapeSql(cblSectID) + "'" + "and delete_state='0')");
        querySql.append(") where " + RESTYPEBID + "= 315 and delete_state='0'");

        resultLst = getTermCblConjInfo(querySql);
        StringBuffer querySql2 = new StringBuffer();
        querySql2.append("select * from (select  " + RESTYPEAID + ", " + RESAID + "," + RESTYPEBID + ", " + RESBID + ",delete_state ")
                .append("from CBL_CONJUNCTION ")
                .append("where " + RESBID + " in(")
                .append("select pair_id from cbl_pair where cable_sect_id ='" + escapeSql(cblSectID) + "'" + "and delete_state='0')");
        // Second pass for section pairs stored on the B end with a type 315 A end. Both passes are
        // normalized and then combined.
        querySql2.append(") where " + RESTYPEAID + "= 315 and delete_state='0'");

        resultLst.addAll(getTermCblConjInfo(querySql2));
        return resultLst;
    }

    public List getCblPairAConjBySectID(String cblSectID) throws DAOSysException {
        List resultLst = Collections.synchronizedList(new LinkedList());
        StringBuffer querySql = new StringBuffer();

        querySql.append("select * from (select  " + RESTYPEAID + ", " + RESAID + "," + RESTYPEBID + ", " + RESBID + ",delete_state ")
                .append("from CBL_CONJUNCTION ")
                .append("where " + RESAID + " in(")
                .append("select pair_id from cbl_pair where cable_sect_id ='" + escapeSql(cblSectID) + "'" + "and delete_state='0')");
        // Keeps links from a section pair on the A end to a type 802 B end. These rows are mapped
        // without reorientation.
        querySql.append(") where " + RESTYPEBID + "= 802 and delete_state='0'");
        resultLst = getCblConjunctionInfo(querySql);
        return resultLst;
    }

    public List getCblPairBConjBySectID(String cblSectID) throws DAOSysException {
        List resultLst = Collections.synchronizedList(new LinkedList());
        StringBuffer querySql = new StringBuffer();
        querySql.append("select * from (select  " + RESTYPEAID + ", " + RESAID + "," + RESTYPEBID + ", " + RESBID + ",delete_state ")
                .append("from CBL_CONJUNCTION ")
                .append("where " + RESBID + " in(")
                .append("select pair_id from cbl_pair where cable_sect_id ='" + escapeSql(cblSectID) + "'" + "and delete_state='0')");
        // Mirror of getCblPairAConjBySectID: the section pair is on the B end and type 802 is on
        // the A end.
        querySql.append(") where " + RESTYPEAID + "= 802 and delete_state='0'");
        resultLst = getCblConjunctionInfo(querySql);
        return resultLst;
    }

    /**
     * 根据光设备EqpID得到A,B端子到光设备上所有关联的连接.
     * @param eqpID - 设备EqpID
     * @return 关联关系的list,A点端口的LinkFlag为2,B点端口的为1
     * @throws com.talletia.resmaster.helpers.DAOSysException
     *          ,SQL异常
     */
    public List getCblPortConjByEqpID(String eqpID) throws DAOSysException {

        List returnCblOptConjLst = Collections.synchronizedList(new LinkedList());
        StringBuffer querySql = new StringBuffer();
        querySql.append("select  " + RESTYPEAID + ", " + RESAID + "," + RESTYPEBID + ", " + RESBID + ",delete_state ")
                .append("from CBL_CONJUNCTION ")
                .append("where " + RESAID + " in(")
                .append("select a.port_id ")
                .append("from rme_port a,rme_slot_card b, rme_slot c,rme_res_union d ")
                .append("where a.card_id=b.card_id and c.slot_id=b.slot_id and c.shelf_id=d.z_res_id and d.a_res_id='" + escapeSql(eqpID) + "' and a.delete_state='0')");
        querySql.append("  and delete_state='0'");
        // Links with an equipment port on the A end get link flag 2.
        returnCblOptConjLst = getCblConjunctionInfoWithLinkFlag(querySql, 2);

        StringBuffer querySqlB = new StringBuffer();
        querySqlB.append("select  " + RESTYPEAID + ", " + RESAID + "," + RESTYPEBID + ", " + RESBID + ",delete_state ")
                .append("from CBL_CONJUNCTION ")
                .append("where " + RESBID + " in(")
                .append("select a.port_id ")
                .append("from rme_port a,rme_slot_card b, rme_slot c,rme_res_union d ")
                .append("where a.card_id=b.card_id and c.slot_id=b.slot_id and c.shelf_id=d.z_res_id and d.a_res_id='" + escapeSql(eqpID) + "' and a.delete_state='0')");
        querySqlB.append("  and delete_state='0'");

        // Links with a port on the B end get link flag 1 and are appended after the A-side ones. A
        // link with ports on both ends appears once in each half.
        returnCblOptConjLst.addAll(getCblConjunctionInfoWithLinkFlag(querySqlB, 1));
        return returnCblOptConjLst;


    }

    /**
     * Prints the live link count for one fixed terminal ID on a connection it opens and then
     * releases, and ignores any error.
     */
    public static void main(String[] args) {
        CBLConjunctionDao blcD = new CBLConjunctionDao();
        Connection con = null;
        try {
            con = blcD.getConnection();
            Debug.println(String.valueOf(blcD.getConjunctionNum(315, "000103150000000076923148", con)));
        }
        catch (Exception e) {

        }
        finally {
            blcD.cleanUp(con, null, null, null);
        }
    }
}
