/*
 * Builds a nested SQL text that lists, for one object, the IDs of lower-level resources reachable
 * through parent-child relations. findChain loads every parent-child relation that has a linking
 * table into a graph of resource types, then searches breadth-first for the shortest chain from
 * the object's type to the wanted type. composeSQL turns that chain into one select per relation,
 * wrapping each previous select in the next one's in clause.
 */
package com.talletia.resmaster.rme.buizJump.dao;

import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.rme.dao.RMEBaseDao;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * SQL组合器：沿资源父子关系(PUB_RES_RELATION, IS_P_C_RELATION='1')由对象向下，
 * 组合出查询对象下所有终端(TERM_ID)或端口(PORT_ID)的SQL。
 */
public class PathComposeSQL extends RMEBaseDao
{
    public PathComposeSQL()
    {
    }

    /**
     * @param pathID   表现路径ID（父子关系链由资源关系表求得）
     * @param objType  对象的资源类型
     * @param objID    对象ID
     * @param lowType  要查询的下级资源类型：315/317 终端，其他为端口
     * @return 组合的SQL，两类型间无父子关系链时返回空串
     */
    public String composeSQL(int pathID, int objType, String objID, int lowType)
    {
        // A null or empty chain means there is no parent-child path between the two types, and
        // this includes the case where objType equals lowType.
        List chain = findChain(objType, lowType);
        if (chain == null || chain.isEmpty())
            return "";
        String column = (lowType == 315 || lowType == 317) ? "TERM_ID" : "PORT_ID";
        // Single quotes in objID are doubled so that it stays one SQL string literal inside the
        // first where clause.
        String sql = "'" + String.valueOf(objID).replace("'", "''") + "'";
        for (int i = 0; i < chain.size(); i++) {
            String[] rel = (String[]) chain.get(i);
            // Trace with chain {T1,A1,Z1},{T2,A2,Z2} and objID X. Step 0 gives select Z1 from T1
            // where A1 = 'X'. Step 1 gives select Z2 TERM_ID from T2 where A2 in (that select).
            // Only the last select is aliased to the column callers read.
            String cond = i == 0 ? " = " + sql : " in (" + sql + ")";
            sql = "select " + rel[2] + (i == chain.size() - 1 ? " " + column : "")
                + " from " + rel[0] + " where " + rel[1] + cond;
        }
        return sql;
    }

    /**
     * 广度优先求由上级类型到下级类型的父子关系链，每项为{关联表,上级字段,下级字段}
     */
    private List findChain(int topType, int lowType)
    {
        String sql = "select A_RES_TYPE_ID,Z_RES_TYPE_ID,RELATED_TABLE,A_RELATED_FIELD,Z_RELATED_FIELD "
            + "from PUB_RES_RELATION where IS_P_C_RELATION='1' and RELATED_TABLE is not null";
        PreparedStatement stmt = null;
        ResultSet rs = null;
        Map children = new HashMap();
        try {
            stmt = getConn().prepareStatement(sql);
            rs = stmt.executeQuery();
            while (rs.next()) {
                Integer a = Integer.valueOf(rs.getInt(1));
                List l = (List) children.get(a);
                if (l == null)
                    children.put(a, l = new ArrayList());
                // children maps an upper type to its edges, each {lower type, {table, upper field,
                // lower field}}.
                l.add(new Object[] {Integer.valueOf(rs.getInt(2)),
                    new String[] {rs.getString(3), rs.getString(4), rs.getString(5)}});
            }
        }
        catch (SQLException e) {
            throw new DAOSysException("--" + e.toString() + "," + sql + "\n");
        }
        finally {
            cleanUp(conn, null, stmt, rs);
        }
        // via records, for each type already reached, the edge {parent type, relation} it was
        // reached by. Being a key marks the type as visited. topType maps to null so the walk back
        // stops there.
        Map via = new HashMap();
        LinkedList queue = new LinkedList();
        queue.add(Integer.valueOf(topType));
        via.put(Integer.valueOf(topType), null);
        while (!queue.isEmpty()) {
            Integer t = (Integer) queue.removeFirst();
            // The topType test keeps the start type from matching itself with an empty chain.
            // Because topType is already in via, it is never queued again, so equal types end in
            // null.
            if (t.intValue() == lowType && t.intValue() != topType) {
                LinkedList chain = new LinkedList();
                for (Object[] step = (Object[]) via.get(t); step != null; step = (Object[]) via.get(step[0]))
                    chain.addFirst(step[1]);
                return chain;
            }
            List l = (List) children.get(t);
            for (int i = 0; l != null && i < l.size(); i++) {
                Object[] edge = (Object[]) l.get(i);
                // Breadth-first order plus this visited check gives a fewest-relations path and
                // keeps cycles in the relation table from looping.
                if (!via.containsKey(edge[0])) {
                    via.put(edge[0], new Object[] {t, edge[1]});
                    queue.add(edge[0]);
                }
            }
        }
        return null;
    }
}
