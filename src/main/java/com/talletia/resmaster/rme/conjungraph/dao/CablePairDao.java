/*
 * Reads cable pair rows from CBL_PAIR in two forms: a list of CBLPairModel for one cable section,
 * or a single CableOptPairModel that also carries the section number looked up through
 * CableSectDao. Queries are built as SQL text with IDs quoted through escapeSql, and only rows
 * with delete_state '0' are read. getCablePairInfo is the shared list reader. It opens a
 * connection, maps each row, wraps SQL errors in a DAOSysException together with the SQL text, and
 * releases resources in a finally block.
 */
package com.talletia.resmaster.rme.conjungraph.dao;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.rme.conjungraph.model.CBLPairModel;
import com.talletia.resmaster.rme.conjungraph.model.CableOptPairModel;
import com.talletia.resmaster.util.tracer.Debug;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class CablePairDao extends AbstractDAOImpl {

    /**
     * Column names used both in the SELECT lists and when reading values back by name, so the two
     * must stay in step.
     */
    private static final String PAIRID = "PAIR_ID";
    private static final String CABLESECTID = "CABLE_SECT_ID";
    private static final String LITTLEPAIRNO = "LITTLE_PAIR_NO";
    private static final String OPRSTATEID = "OPR_STATE_ID";

    /**
     * 单引号转义,用于拼接到SQL字符串常量中
     */
    private static String escapeSql(String value) {
        // Doubles single quotes, e.g. a'b becomes a''b, so the value stays inside its quoted
        // literal. Null is returned unchanged.
        return value == null ? null : value.replace("'", "''");
    }

    public List getCablePairInfo(StringBuffer sql) throws DAOSysException {
        List returnList = new LinkedList();

        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rSet = null;
        try {
            con = getConnection();
            ps = con.prepareStatement(sql.toString());
            rSet = ps.executeQuery();
            // Each row becomes a CBLPairModel in result order. The SQL passed in must select all
            // four named columns, or getString and getInt fail on the missing name.
            while (rSet.next()) {
                CBLPairModel curModel = new CBLPairModel(rSet.getString(PAIRID),
                        rSet.getInt(LITTLEPAIRNO), rSet.getString(CABLESECTID),
                        rSet.getInt(OPRSTATEID));
                returnList.add(curModel);
            }
        } catch (SQLException sqlEx) {
            throw new DAOSysException(sqlEx.getMessage() + " ," + ":" + sql.toString());
        }
        finally {
            cleanUp(con, null, ps, rSet);
        }
        return returnList;
    }

    /**
     * 根据光缆段SectID得到其下所有的缆段的PAIR对
     * @param cableID - SectID
     * @return 为null,如果cableID为空串
     * @throws com.talletia.resmaster.helpers.DAOSysException
     *          ,SQL异常
     */
    public List getPairInfBySectID(String cableID) throws DAOSysException {
        List returnLst = new LinkedList();
        StringBuffer querySql = new StringBuffer();
        // An empty ID returns null without a query. A null ID throws a NullPointerException on
        // this call, so callers must pass a non-null string.
        if (cableID.equalsIgnoreCase("")) return null;
        // Ordering by LITTLE_PAIR_NO returns the section's pairs in pair-number order.
        querySql.append("select " + PAIRID + "," + CABLESECTID + "," + LITTLEPAIRNO + "," + OPRSTATEID + " ")
                .append("from CBL_PAIR a ")
                .append("where a." + CABLESECTID + "='" + escapeSql(cableID) + "' and delete_state='0'")
                .append("  order by " + LITTLEPAIRNO);
        returnLst = getCablePairInfo(querySql);
        Debug.println(querySql.toString());
        return returnLst;
    }

    /**
     * 根据PairID返回Cable以及同缆段的信息
     *
     * @param pairID -
     * @return - 不为null
     * @throws com.talletia.resmaster.helpers.DAOSysException
     *          - SQL异常
     */
    public CableOptPairModel getCablePairAndSectInfo(String pairID) throws DAOSysException {
        // The model is created before the query, so a pairID with no live row still yields a
        // non-null model holding default field values.
        CableOptPairModel retCableOptModel = new CableOptPairModel();
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rSet = null;
        StringBuffer querySql = new StringBuffer();
        querySql.append("select " + PAIRID + "," + CABLESECTID + "," + LITTLEPAIRNO + "," + OPRSTATEID + " ")
                .append("from CBL_PAIR a ")
                .append("where a." + PAIRID + "='" + escapeSql(pairID) + "' and delete_state='0'");
        try {
            con = getConnection();
            Debug.println("--" + querySql.toString());
            ps = con.prepareStatement(querySql.toString());
            rSet = ps.executeQuery();
            // Each row overwrites the model, so when several rows match, the last one read wins.
            // The section number comes from a separate CableSectDao lookup made for each row.
            while (rSet.next()) {
                retCableOptModel.setPairID(rSet.getString(PAIRID));
                retCableOptModel.setPairNo(rSet.getInt(LITTLEPAIRNO));
                String cableSectID = rSet.getString(CABLESECTID);
                retCableOptModel.setSectID(cableSectID);
                retCableOptModel.setSectNO(new CableSectDao().getSectNobyID(cableSectID));
            }
        } catch (SQLException sqlEx) {
            throw new DAOSysException(sqlEx.getMessage() + ",sql:" + querySql.toString());
        }
        finally {
            cleanUp(con, null, ps, rSet);
        }
        return retCableOptModel;
    }


    /**
     * Lists the pairs of one fixed section and prints each one. Any exception is printed rather
     * than thrown.
     */
    public static void main(String[] args) {
        CablePairDao cpd = new CablePairDao();
        try {
            List cablePairLst = cpd.getPairInfBySectID("000108010000000000214221");
            Iterator it = cablePairLst.iterator();
            while (it.hasNext()) {
                Debug.println(((CableOptPairModel) it.next()).toString());
            }
            Debug.println("********end ************");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
