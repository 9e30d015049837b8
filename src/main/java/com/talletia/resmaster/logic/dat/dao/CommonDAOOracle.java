/*
 * Runs SQL through a connection from the base DAO and copies the results into plain string
 * collections or arrays. Every method follows the same sequence: get a connection, prepare and
 * bind, execute, read columns as strings, then pass connection, statement and result set to
 * cleanUp in a finally block. SQLExceptions are rethrown as DAOSysException, whose text joins the
 * driver message, a TransConstants message and the SQL. The methods share no state beyond what the
 * base class holds.
 */
package com.talletia.resmaster.logic.dat.dao;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.helpers.TransConstants;
import com.talletia.resmaster.system.exceptions.DBFinderException;
import com.talletia.resmaster.util.tracer.Debug;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class CommonDAOOracle extends AbstractDAOImpl implements CommonDAO {
    public CommonDAOOracle() {
    }

    public CommonDAOOracle(String dbName) {
        super(dbName);
    }

    /**
     * Reads only the first row, so the returned list holds at most one entry: a two-element list
     * of columns 1 and 2 as strings. The query must have exactly one placeholder and at least two
     * columns. No row gives an empty list.
     */
    public Collection queryObjectWithSql(String sql, String param) throws DBFinderException {
        ArrayList list = new ArrayList();

        Connection connection = null;

        PreparedStatement ps = null;
        ResultSet rs = null;

        Debug.println(new StringBuffer().append("queryObjectWithSql:").append(sql).toString());
        try
        {
            connection = getConnection();
            ps = connection.prepareStatement(sql);
            ps.setString(1, param);
            rs = ps.executeQuery();
            // Reused for both columns; j advances 1 then 2.
            String IP;
            if (rs.next())
            {
                ArrayList ar = new ArrayList();
                int j = 1;
                IP = rs.getString(j++);
                ar.add(IP);
                IP = rs.getString(j++);
                ar.add(IP);

                list.add(ar);
            }
        }
        catch (SQLException e)
        {
            throw new DAOSysException(new StringBuffer().append(e.getMessage()).append(TransConstants.transInfo_0045).append(sql).toString());
        }
        finally
        {
            cleanUp(connection, null, ps, rs);
        }
        return list;
    }

    /**
     * Returns the query_sql text stored for the given res_type_id, or null when no row matches or
     * the column is null. If several rows match, the first one the database returns wins.
     */
    public String getResTypeSql(int type) throws DBFinderException {
        String sql = new String("select query_sql from pub_res_type where res_type_id= ?");

        String rtn = null;
        Debug.println(sql.toString());
        Connection connection = null;

        PreparedStatement ps = null;
        ResultSet rs = null;
        try
        {
            connection = getConnection();
            ps = connection.prepareStatement(sql);
            ps.setInt(1, type);
            rs = ps.executeQuery();

            if (rs.next())
            {
                int i = 1;
                rtn = rs.getString(i++);
            }
        }
        catch (SQLException e)
        {
            throw new DAOSysException(new StringBuffer().append(e.getMessage()).append(TransConstants.transInfo_0046).append(sql).toString());
        }
        finally
        {
            cleanUp(connection, null, ps, rs);
        }
        return rtn;
    }

    /**
     * Flattens every row into alternating id, name entries. For example, rows (1, A) and (2, B)
     * give {"1", "A", "2", "B"}. The query must expose columns labelled id and name.
     */
    public String[] getIdNameBySql(String sql) {
        List list = new ArrayList();
        Connection connection = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            connection = getConnection();
            ps = connection.prepareStatement(sql);
            rs = ps.executeQuery();
            while (rs.next()) {
                list.add(rs.getString("id"));
                list.add(rs.getString("name"));
            }
        }
        catch (SQLException e) {
            // DAOSysException is thrown here although the method declares no checked exceptions,
            // so it must be unchecked.
            throw new DAOSysException(new StringBuffer().append(e.getMessage()).append(TransConstants.transInfo_0047).append(sql).toString());
        }
        finally
        {
            cleanUp(connection, null, ps, rs);
        }

        return (String[]) list.toArray(new String[0]);
    }

    /**
     * Each row becomes a String array of alternating column label and value, twice the length of
     * columns. For example, columns {"a", "b"} give {"a", va, "b", vb} per row. An empty columns
     * array yields one empty array per row, and a null array fails on the first row.
     */
    public ArrayList getObjectBySql(String sql, String[] columns)
    {
        ArrayList list = new ArrayList();

        Connection connection = null;

        PreparedStatement ps = null;
        ResultSet rs = null;

        Debug.println(new StringBuffer().append("getObjectBySql:").append(sql).toString());
        try
        {
            connection = getConnection();
            ps = connection.prepareStatement(sql);
            rs = ps.executeQuery();
            String IP;
            while (rs.next())
            {
                ArrayList ar = new ArrayList();

                for (int j = 0; j < columns.length; j++)
                {
                    ar.add(columns[j]);
                    // Values are read by label, so every entry of columns must name a column of
                    // the result set.
                    IP = rs.getString(columns[j]);
                    ar.add(IP);
                }
                list.add(ar.toArray(new String[0]));
            }
        }
        catch (SQLException e)
        {
            Debug.println(new StringBuffer().append(e.getMessage()).append(" 。所执行的sql语句为：").append(sql).toString());
            throw new DAOSysException(new StringBuffer().append(e.getMessage()).append(TransConstants.transInfo_0048).append(sql).toString());
        }
        finally
        {
            cleanUp(connection, null, ps, rs);
        }
        return list;
    }

    /**
     * Sets the circuit's opr_state_id to 170005. The flag becomes true only after execute returns
     * without an exception. It stays true even when no row matches circuitId.
     */
    public boolean stopCircuit(String circuitId) { boolean b = false;
        Connection connection = null;
        PreparedStatement ps = null;
        String sql = "update trs_circuit set opr_state_id=170005 where circuit_id=?";
        try {
            connection = getConnection();
            ps = connection.prepareStatement(sql);
            ps.setString(1, circuitId);
            ps.execute();
            b = true;
        }
        catch (SQLException e) {
            b = false;
            Debug.println(new StringBuffer().append(e.getMessage()).append(" 。所执行的sql语句为：").append(sql).toString());
            throw new DAOSysException(new StringBuffer().append(e.getMessage()).append(TransConstants.transInfo_0049).append(sql).toString()); } finally {
            // No result set is opened here, so null is passed in its place.
            cleanUp(connection, null, ps, null);
            return b;
        }
    }
}
