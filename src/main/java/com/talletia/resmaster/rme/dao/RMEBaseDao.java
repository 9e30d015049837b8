/*
 * Builds and runs SELECT, UPDATE, INSERT and DELETE statements from a ValueModel, which supplies
 * the table name, the field map, key fields with their operators and connectors, and an extra
 * clause. String values become ? placeholders, collected in order into a list that bindParameters
 * binds with setString; any other value is written into the SQL text through its string form.
 * Every operation gets its connection through getConnection, which reuses the cached conn field
 * until it is null or closed, and hands that connection to the inherited cleanUp in its finally
 * block. getModel turns each result row into a fresh ValueModel.
 */
package com.talletia.resmaster.rme.dao;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.util.tracer.Debug;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class RMEBaseDao extends AbstractDAOImpl
{
    /**
     * Connection shared by getConn and getConnection. It is kept between calls, replaced only when
     * it is null or reports closed, and cleared by the no-argument cleanUp.
     */
    protected Connection conn=null;
    protected Statement stmt= null;
    protected PreparedStatement pstmt=null;



    /**
     * Caches the same way as getConnection: it returns the stored connection while it is open,
     * otherwise fetches a new one from the inherited getConnection and stores it, so repeated
     * calls hand back the same object.
     */
    public Connection getConn() throws SQLException
    {
        if(conn==null||conn.isClosed())
        {
            conn=super.getConnection();
        }
        return conn;
    }


    public RMEBaseDao()
    {

    }



    /**
     * Installs a connection from outside; the next getConnection returns it for as long as it is
     * open, so every later operation of this object runs on it.
     */
    public void setConn(Connection conn)
    {
        this.conn = conn;
    }


    /**
     * Passes the cached connection, if there is one, to the inherited cleanUp, then drops the
     * reference so the next getConnection fetches a new one.
     */
    public void cleanUp () throws  DAOSysException
    {

        if(conn!=null)
        super.cleanUp(conn,null,null,null);

        conn=null;

    }

    /**
     * The data methods call this in their finally blocks with the connection they got from
     * getConnection, which is the same object as the conn field; the field keeps pointing at it,
     * so the next getConnection replaces it only if isClosed then reports true.
     */
    public void cleanUp (Connection connection,  java.sql.CallableStatement callableStatement,
                         java.sql.PreparedStatement preparedStatement, java.sql.ResultSet resultSet)
    {
        super.cleanUp(connection,callableStatement,preparedStatement,resultSet);
        connection			= null;
        callableStatement 	= null;
        preparedStatement 	= null;
        resultSet 	= null;
    }


    /**
     * Overrides the inherited getConnection so that every operation here goes through the cached
     * conn field; a connection found closed by isClosed is replaced on the next call.
     */
    public Connection getConnection() throws SQLException
    {
        if(conn==null||conn.isClosed())
        {
            conn=super.getConnection();
        }
        return conn;
    }

    /**
     * Runs a SELECT for the model's fields and returns one new ValueModel per row, in result
     * order. Each key field is written as its name, its operator from getkeyFieldoperValue and its
     * value; with no key fields no WHERE is written. A non-empty extra condition is appended after
     * one space. A SQLException is rethrown as DAOSysException carrying the SQL text.
     */
    public List getModel(ValueModel valueModel)
            throws DAOSysException
    {
        StringBuffer sql = null;
        StringBuffer resultSet = new StringBuffer("");
        List params = new LinkedList();
        String pre_sql="";
        // DISTINCT is added only when the model's flag is set; getModel_NoCloseCon never adds it.
        if(valueModel.isIsDistinct())
        {
            pre_sql="SELECT distinct ";
        }else
        {
            pre_sql="SELECT ";
        }


        // Column names are joined with commas in whatever order the field map yields. The row loop
        // below walks the same unchanged map again, so column 1 always maps to the first name
        // written here.
        for (Iterator it = valueModel.getAllFieldNames(); it.hasNext(); ) {
            resultSet.append((String) it.next());
            if (it.hasNext())
                resultSet.append(",");

        }


        StringBuffer wherestr = new StringBuffer(" WHERE ");
        Iterator keyIt = valueModel.getAllKeyFieldNames();
        String lastFieldName = "";
        Object lastObject = null;
        String operStr = "";
        if (keyIt.hasNext())
        {
        while (keyIt.hasNext()) {
            String fieldName = (String) keyIt.next();
            Object object = valueModel.getkeyFieldValue(fieldName);
            // Only one unlinked key survives: each one seen overwrites lastFieldName, lastObject
            // and operStr, so the clause ends with the last unlinked key the iterator yields.
            if (valueModel.getlinkedcondition(fieldName)==null)
            {
                // a key without a linked condition is appended after all the others
                lastFieldName=fieldName;
                lastObject=object;
                operStr=(String)valueModel.getkeyFieldoperValue(fieldName);
            }else
            {
                wherestr.append(fieldName);
                wherestr.append((String)valueModel.getkeyFieldoperValue(fieldName));
                if (object instanceof String) {
                    wherestr.append("?");
                    params.add(object);
                }
                else {
                    wherestr.append(object);
                }
                // In this branch the linked condition is non-null, so its connector is always
                // appended and the unlinked key completes the clause. Example: key X with "=", "a"
                // and linked "AND", plus key Y with ">" and 5 and no link, give " WHERE X=? AND
                // Y>5" with params ["a"].
                if (keyIt.hasNext() || (valueModel.getlinkedcondition(fieldName)!=null)) {
                    wherestr.append(" "+((String)valueModel.getlinkedcondition(fieldName))+" ");
                }
            }
        }

            // Appended after the loop so that the unlinked key follows the last connector.
            wherestr.append(lastFieldName);
            wherestr.append(operStr);
        if (lastObject instanceof String)
        {
            wherestr.append("?");
            params.add(lastObject);
        }
             else
        {
            wherestr.append(lastObject);
        }

        // The extra condition is written verbatim after the WHERE clause, separated by a space;
        // the test uses equalsIgnoreCase(""), so only an empty string skips it.
        if(!valueModel.getextracondition().equalsIgnoreCase(""))
        {
            sql = new StringBuffer(pre_sql+resultSet.toString() + " FROM " + valueModel.getModelName() + wherestr.toString()+" "+valueModel.getextracondition());
        }
        else
        {
            sql = new StringBuffer(pre_sql+resultSet.toString() + " FROM " + valueModel.getModelName() + wherestr.toString());
        }
        }
        else
            {
            // With no key fields the extra condition follows the table name directly.
            if(!valueModel.getextracondition().equalsIgnoreCase(""))
            {
                sql = new StringBuffer(pre_sql+resultSet.toString() + " FROM " + valueModel.getModelName()+" "+valueModel.getextracondition());
            }
            else
            {
                sql = new StringBuffer(pre_sql+resultSet.toString() + " FROM " + valueModel.getModelName());

            }


        }
        Debug.println(sql.toString());
        Connection conn = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        List list = Collections.synchronizedList(new LinkedList());
        ValueModel newValueModel = null;
        try {
            // getConnection may return the cached connection; the finally block passes it to
            // cleanUp whether the query succeeded or failed.
            conn = getConnection();
            pstmt = conn.prepareStatement(sql.toString());
            bindParameters(pstmt, params);
            rs = pstmt.executeQuery();

            while (rs.next()) {
                int i = 1;
                // Each row becomes a new ValueModel with only its table name and Fields filled;
                // key fields, operators, connectors, the extra condition and the DISTINCT flag are
                // not carried over.
                newValueModel = new ValueModel(valueModel.getModelName());
                list.add(newValueModel);
                for (Iterator it = valueModel.getAllFieldNames(); it.hasNext(); ) {
                    String setFiledName=(String) it.next();
                    // rs.getObject(i++) depends on the columns having been selected in this same
                    // field order, and i starts at 1 because JDBC columns are numbered from 1.
                    newValueModel.setFieldValue(setFiledName,rs.getObject(i++));
                }

            }
        }
        catch (SQLException e) {
            throw new com.talletia.resmaster.helpers.DAOSysException("sql: " + sql.toString()+"\n"+e.getMessage());
        }
        finally {
            cleanUp(conn, null, pstmt, rs);
        }
        return list;

    }
    /**
     * Builds the WHERE clause and extra condition and maps rows exactly as getModel does, but
     * always emits a plain SELECT without DISTINCT. It also passes its connection to cleanUp in
     * finally.
     */
    public List getModel_NoCloseCon(ValueModel valueModel)
            throws DAOSysException
    {
        StringBuffer sql = null;
        StringBuffer resultSet = new StringBuffer("");
        List params = new LinkedList();

        for (Iterator it = valueModel.getAllFieldNames(); it.hasNext(); ) {
            resultSet.append((String) it.next());
            if (it.hasNext())
                resultSet.append(",");

        }

        StringBuffer wherestr = new StringBuffer(" WHERE ");
        Iterator keyIt = valueModel.getAllKeyFieldNames();
        String lastFieldName = "";
        Object lastObject = null;
        String operStr = "";
        if (keyIt.hasNext())
        {
        while (keyIt.hasNext()) {
            String fieldName = (String) keyIt.next();
            Object object = valueModel.getkeyFieldValue(fieldName);
            if (valueModel.getlinkedcondition(fieldName)==null)
            {
                // a key without a linked condition is appended after all the others
                lastFieldName=fieldName;
                lastObject=object;
                operStr=(String)valueModel.getkeyFieldoperValue(fieldName);
            }else
            {
                wherestr.append(fieldName);
                wherestr.append((String)valueModel.getkeyFieldoperValue(fieldName));
                if (object instanceof String) {
                    wherestr.append("?");
                    params.add(object);
                }
                else {
                    wherestr.append(object);
                }
                if (keyIt.hasNext() || (valueModel.getlinkedcondition(fieldName)!=null)) {
                    wherestr.append(" "+((String)valueModel.getlinkedcondition(fieldName))+" ");
                }
            }
        }

        wherestr.append(lastFieldName);
        wherestr.append(operStr);
        if (lastObject instanceof String)
        {
            wherestr.append("?");
            params.add(lastObject);
        }
        else
        {
            wherestr.append(lastObject);
        }

        if(!valueModel.getextracondition().equalsIgnoreCase(""))
        {
            sql = new StringBuffer("SELECT " + resultSet.toString() + " FROM " + valueModel.getModelName() + wherestr.toString()+" "+valueModel.getextracondition());
        }
        else
        {
            sql = new StringBuffer("SELECT " + resultSet.toString() + " FROM " + valueModel.getModelName() + wherestr.toString());
        }
        }
        else
            {
            if(!valueModel.getextracondition().equalsIgnoreCase(""))
            {
                sql = new StringBuffer("SELECT " + resultSet.toString() + " FROM " + valueModel.getModelName()+" "+valueModel.getextracondition());
            }
            else
            {
                sql = new StringBuffer("SELECT " + resultSet.toString() + " FROM " + valueModel.getModelName());

            }


        }
        Debug.println(sql.toString());
        Connection conn = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        List list = Collections.synchronizedList(new LinkedList());
        ValueModel newValueModel = null;
        try {
            conn = getConnection();
            pstmt = conn.prepareStatement(sql.toString());
            bindParameters(pstmt, params);
            rs = pstmt.executeQuery();

            while (rs.next()) {
                int i = 1;
                newValueModel = new ValueModel(valueModel.getModelName());
                list.add(newValueModel);
                for (Iterator it = valueModel.getAllFieldNames(); it.hasNext(); ) {
                    String setFiledName=(String) it.next();
                    newValueModel.setFieldValue(setFiledName,rs.getObject(i++));
                }

            }
        }
        catch (SQLException e) {
            throw new com.talletia.resmaster.helpers.DAOSysException("sql: " + sql.toString()+"\n"+e.getMessage());
        }
        finally {
            cleanUp(conn, null, pstmt, rs);
        }
        return list;

    }
    /**
     * Updates one row: every entry of Fields goes into SET, and every key field goes into WHERE as
     * name=value, joined by AND, followed by the extra condition. Because setKeyFieldValue also
     * stores keys in Fields, key columns are set to their own values as well. A row count other
     * than 1 raises DAOSysException after the statement has run; that exception is not a
     * SQLException, so it skips the catch and leaves through the finally cleanup.
     */
    public void updateModel(ValueModel valueModel)
            throws DAOSysException {
        StringBuffer sql = null;
        List params = new LinkedList();
        StringBuffer updateSetStr = new StringBuffer(" SET ");
        for (Iterator it = valueModel.getAllFieldNames(); it.hasNext(); ) {
            String fieldName = (String) it.next();
            Object object = valueModel.getFieldValue(fieldName);
            updateSetStr.append(fieldName);
            updateSetStr.append("=");
            if (object instanceof String) {
                // A DELETE_TIME field holding exactly "Sysdate" is written into the SQL instead of
                // being bound, so the database reads it as SQL rather than as a string literal.
                if (fieldName.equalsIgnoreCase("DELETE_TIME")&&object.toString().equals("Sysdate"))
                 updateSetStr.append(object);
                else
                {
                    updateSetStr.append("?");
                    params.add(object);
                }
            }
            else {
                updateSetStr.append(object);
            }
            if (it.hasNext())
                updateSetStr.append(",");

        }

        // WHERE placeholders are added to params after the SET ones, matching their order in the
        // final text; bindParameters depends on that order.
        StringBuffer wherestr = new StringBuffer(" WHERE ");
        for (Iterator it = valueModel.getAllKeyFieldNames(); it.hasNext(); ) {
            String fieldName = (String) it.next();
            Object object = valueModel.getkeyFieldValue(fieldName);
            wherestr.append(fieldName);
            wherestr.append("=");
            if (object instanceof String) {
                wherestr.append("?");
                params.add(object);
            }
            else {
                wherestr.append(object);
            }
            if (it.hasNext())
                wherestr.append(" AND ");
        }
        // Example: Fields {QTY=3, ID="k"} with key ID="k" give "UPDATE T SET QTY=3,ID=? WHERE
        // ID=?" with params ["k","k"]; the SET order follows the map.
        sql = new StringBuffer("UPDATE ");
        sql.append(valueModel.getModelName());
        sql.append(updateSetStr.append(wherestr.toString()).toString());
        if(!valueModel.getextracondition().equalsIgnoreCase(""))
        {
            sql = new StringBuffer(sql.toString()+" "+valueModel.getextracondition());
        }

        Debug.println(sql.toString());

        Connection conn = null;
        PreparedStatement pstmt = null;

        int resultCount = 0;
        try {
            conn = getConnection();
            pstmt = conn.prepareStatement(sql.toString());
            bindParameters(pstmt, params);
            resultCount=pstmt.executeUpdate();
            if(resultCount!=1)
            {
                throw  new DAOSysException("ERROR in" + valueModel.getModelName() + " UPDATE ! " +
                        "resultCount = " + resultCount);

            }
        }
        catch (SQLException e) {
            throw new DAOSysException("sql: " + sql.toString() + ".\n" +e.getMessage());
        }
        finally {
            cleanUp(conn, null, pstmt, null);
        }
    }
    /**
     * Builds the same SQL as updateModel but returns executeUpdate's row count without checking
     * it, so 0 or several affected rows are left to the caller. The connection still goes to
     * cleanUp in finally.
     */
    public int updateModel_NoCloseCon(ValueModel valueModel)
            throws DAOSysException {
        StringBuffer sql = null;
        List params = new LinkedList();
        StringBuffer updateSetStr = new StringBuffer(" SET ");
        for (Iterator it = valueModel.getAllFieldNames(); it.hasNext(); ) {
            String fieldName = (String) it.next();
            Object object = valueModel.getFieldValue(fieldName);
            updateSetStr.append(fieldName);
            updateSetStr.append("=");
            if (object instanceof String) {
                if (fieldName.equalsIgnoreCase("DELETE_TIME")&&object.toString().equals("Sysdate"))
                 updateSetStr.append(object);
                else
                {
                    updateSetStr.append("?");
                    params.add(object);
                }
            }
            else {
                updateSetStr.append(object);
            }
            if (it.hasNext())
                updateSetStr.append(",");

        }

        StringBuffer wherestr = new StringBuffer(" WHERE ");
        for (Iterator it = valueModel.getAllKeyFieldNames(); it.hasNext(); ) {
            String fieldName = (String) it.next();
            Object object = valueModel.getkeyFieldValue(fieldName);
            wherestr.append(fieldName);
            wherestr.append("=");
            if (object instanceof String) {
                wherestr.append("?");
                params.add(object);
            }
            else {
                wherestr.append(object);
            }
            if (it.hasNext())
                wherestr.append(" AND ");
        }
        sql = new StringBuffer("UPDATE ");
        sql.append(valueModel.getModelName());
        sql.append(updateSetStr.append(wherestr.toString()).toString());
        if(!valueModel.getextracondition().equalsIgnoreCase(""))
        {
            sql = new StringBuffer(sql.toString()+" "+valueModel.getextracondition());
        }

        Debug.println(sql.toString());

        Connection conn = null;
        PreparedStatement pstmt = null;

        int resultCount = 0;
        try {
            conn = getConnection();
            pstmt = conn.prepareStatement(sql.toString());
            bindParameters(pstmt, params);
            resultCount=pstmt.executeUpdate();
            return resultCount;
        }
        catch (SQLException e) {
            throw new DAOSysException("sql: " + sql.toString() + ".\n" +e.getMessage());
        }
        finally {
            cleanUp(conn, null, pstmt, null);
        }
    }

    /**
     * Names and values are built in the same loop, so the nth column lines up with the nth value.
     * Example: Fields {NAME="x", QTY=3} give "INSERT INTO T(NAME,QTY) VALUES(?,3)" with params
     * ["x"]. Any count other than one affected row is thrown as DAOSysException after the insert
     * has run.
     */
    public void insertModel(ValueModel valueModel)
            throws DAOSysException {
        StringBuffer sql = null;
        List params = new LinkedList();
        StringBuffer fields = new StringBuffer("(");
        StringBuffer values = new StringBuffer("(");
        for (Iterator it = valueModel.getAllFieldNames(); it.hasNext(); ) {
            String fieldName = (String) it.next();
            Object object = valueModel.getFieldValue(fieldName);
            fields.append(fieldName);
            if (object instanceof String) {
                values.append("?");
                params.add(object);
            }
            else {
                values.append(object);
            }
            if (it.hasNext()) {
                fields.append(",");
                values.append(",");
            }

        }
        fields.append(")");
        values.append(")");
        sql = new StringBuffer("INSERT INTO ");
        sql.append(valueModel.getModelName());
        sql.append(fields.toString());
        sql.append(" VALUES");
        sql.append(values.toString());


        Debug.println(sql.toString());
        Connection conn = null;
        PreparedStatement pstmt = null;

        int resultCount = 0;
        try {
            conn = getConnection();
            pstmt = conn.prepareStatement(sql.toString());
            bindParameters(pstmt, params);
            resultCount=pstmt.executeUpdate();
            if(resultCount!=1)
            {
                throw  new DAOSysException("ERROR in " + valueModel.getModelName() + " INSERT ! " +
                        "resultCount = " + resultCount);

            }
        }
        catch (SQLException e) {
            throw new DAOSysException("sql: " + sql.toString() +"\n" +e.getMessage());

        }
        finally {
            cleanUp(conn, null, pstmt, null);
        }
    }




    /**
     * Executes the caller's statement text as given, with no parameters bound, and returns the
     * affected row count without checking it. Like the other operations, it passes the connection
     * to cleanUp in finally.
     */
    public int excuteSQL_noCloseConn(StringBuffer sql) throws DAOSysException
    {
        Connection conn = null;
        PreparedStatement pstmt = null;
        int resultCount=0;

        String sql2=sql.toString();

        Debug.println(sql2);
        try
        {
            conn = getConnection();
            pstmt = conn.prepareStatement(sql2);
            resultCount = pstmt.executeUpdate();
            return resultCount;
        }
        catch(SQLException e)
        {

            throw new com.talletia.resmaster.helpers.DAOSysException("sql: " + sql.toString()+"\n"+e.getMessage());
        }
        finally{
            cleanUp(conn,null, pstmt, null);
        }


    }


    /**
     * Deletes by key fields only, each compared with = and joined by AND; Fields and the extra
     * condition are ignored. A count other than 1 throws after the DELETE has executed, so whether
     * the rows stay removed depends on the connection's commit mode.
     */
    public void deleteModel(ValueModel valueModel)
            throws DAOSysException {
        StringBuffer sql = null;
        List params = new LinkedList();
        StringBuffer wherestr = new StringBuffer(" WHERE ");
        for (Iterator it = valueModel.getAllKeyFieldNames(); it.hasNext(); ) {
            String fieldName = (String) it.next();
            Object object = valueModel.getkeyFieldValue(fieldName);
            wherestr.append(fieldName);
            wherestr.append("=");
            if (object instanceof String) {
                wherestr.append("?");
                params.add(object);
            }
            else {
                wherestr.append(object);
            }
            if (it.hasNext())
                wherestr.append(" AND ");
        }
        sql = new StringBuffer("DELETE FROM ");
        sql.append(valueModel.getModelName());
        sql.append(wherestr.toString());


        Debug.println(sql.toString());
        Connection conn = null;
        PreparedStatement pstmt = null;

        int resultCount = 0;
        try {
            conn = getConnection();
            pstmt = conn.prepareStatement(sql.toString());
            bindParameters(pstmt, params);
            resultCount=pstmt.executeUpdate();
            if(resultCount!=1)
            {
                throw  new DAOSysException("ERROR in " + valueModel.getModelName() + " DELETE ! " +
                        "resultCount = " + resultCount);

            }
        }
        catch (SQLException e) {


            throw new DAOSysException("sql: " + sql.toString() +"\n" +e.getMessage());

        }
        finally {
            cleanUp(conn, null, pstmt, null);
        }
    }



    /**
     * Binds params in list order starting at index 1. Callers add only String values, which is why
     * the cast and setString hold, and the list order must match the order of ? in the SQL.
     */
    private void bindParameters(PreparedStatement pstmt, List params) throws SQLException
    {
        int index = 1;
        for (Iterator it = params.iterator(); it.hasNext(); ) {
            pstmt.setString(index++, (String) it.next());
        }
    }

    /**
     * Fetches a connection through getConn, passes it to the four-argument cleanUp, then prints 1
     * if the cached conn field is null and 0 if not. That cleanUp nulls only its own parameters,
     * so the output shows whether anything else reset the field.
     */
    public static void main(String args[]) throws SQLException {
        RMEBaseDao RMEBaseDao=new RMEBaseDao();
        Connection conn=null;
        conn=RMEBaseDao.getConn();
        RMEBaseDao.cleanUp(conn,null,null,null);
        if(RMEBaseDao.conn==null)
            Debug.println("1");
        else
            Debug.println("0");
    }





}
