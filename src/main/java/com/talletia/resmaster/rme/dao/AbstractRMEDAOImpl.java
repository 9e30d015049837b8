/*
 * Builds INSERT, UPDATE, DELETE and SELECT statements from a ValueModel's table name, field names,
 * field values and key fields, and runs them over a JDBC connection taken from the superclass. In
 * every statement, String values become "?" placeholders collected into a parameter list in the
 * same order they appear in the SQL, while any other value is written into the SQL text through
 * its string form. Each method releases its connection, statement and result set through cleanUp
 * in a finally block, and rewraps an SQLException as a DAOSysException whose message carries the
 * SQL text. getObjPropertyValue chains several getModel lookups against PUB_OBJECT_PROPERTY and
 * PUB_RES_TABLE to assemble a join query that returns property values for a list of object ids.
 */
package com.talletia.resmaster.rme.dao;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.util.tracer.Debug;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class AbstractRMEDAOImpl extends AbstractDAOImpl {

    public AbstractRMEDAOImpl() throws DAOSysException {
        super();
    }

    /**
     * Delegates to the superclass. Every statement-running method below gets its connection
     * through this call, so an override here affects all of them.
     */
    public Connection getConnection() throws SQLException {
        return super.getConnection();
    }

    /**
     * Delegates to the superclass. Callers pass null for the resources they did not open, for
     * example cstmt and rs in the write methods.
     */
    public void cleanUp(Connection conn, CallableStatement cstmt,
            PreparedStatement pstmt, ResultSet rs) throws DAOSysException {
        super.cleanUp(conn, cstmt, pstmt, rs);
    }

    /**
     * Builds the column list and the value list in one pass over the field names, so the two lists
     * stay aligned. For fields NAME="a" and AGE=3, in iterator order, the SQL is INSERT INTO
     * T(NAME,AGE) VALUES(?,3) and params holds ["a"]. A non-String value is appended with its
     * string form, so a null value appears as the text null.
     */
    public void insertModel(ValueModel model) throws DAOSysException {
        String sql = "";
        StringBuffer fieldBuffer = new StringBuffer("(");
        StringBuffer fieldValueBuffer = new StringBuffer("(");
        // string values are bound as statement parameters
        List params = new LinkedList();

        Iterator itr = model.getAllFieldNames();
        String fieldName;
        Object fieldValue;
        while (itr.hasNext()) {
            fieldName = (String) itr.next();
            fieldValue = model.getFieldValue(fieldName);
            fieldBuffer.append(fieldName);
            if (fieldValue instanceof String) {
                fieldValueBuffer.append("?");
                params.add(fieldValue);
            } else
                fieldValueBuffer.append(fieldValue);
            // A separator is added only when more names follow, so neither list ends with a
            // trailing comma before its closing parenthesis.
            if (itr.hasNext()) {
                fieldBuffer.append(",");
                fieldValueBuffer.append(",");
            }
        }
        fieldBuffer.append(")");
        fieldValueBuffer.append(")");

        sql = new StringBuffer().append("INSERT INTO ").append(
                model.getModelName()).append(fieldBuffer.toString()).append(
                " VALUES").append(fieldValueBuffer.toString()).toString();
        Debug.println(sql);
        Connection conn = null;
        PreparedStatement pstmt = null;
        try {
            conn = this.getConnection();
            pstmt = conn.prepareStatement(sql);
            // JDBC parameter indexes start at 1. params was filled in the same loop that wrote the
            // placeholders, so index i+1 matches the (i+1)th "?" in the SQL.
            for (int i = 0; i < params.size(); i++) {
                pstmt.setObject(i + 1, params.get(i));
            }
            int resultCount = pstmt.executeUpdate();
            // Any count other than exactly one row, including zero, is treated as a failure. The
            // throw happens inside the try block, so the finally block still releases the
            // connection.
            if (resultCount != 1) {
                throw new DAOSysException(new StringBuffer().append(
                        "ERROR in ").append(model.getModelName()).append(
                        " INSERT ! resultCount = ").append(resultCount)
                        .toString());
            }
        } catch (SQLException se) {
            // The message joins the full SQL text and the driver's message. The original exception
            // is passed only as text.
            throw new DAOSysException(new StringBuffer().append("sql: ").append(
                    sql).append(".\n").append(se.getMessage()).toString());
        } finally {
            // Runs on both success and failure. No callable statement or result set is used here,
            // so both are passed as null.
            this.cleanUp(conn, null, pstmt, null);
        }
    }

    /**
     * The SET params are added before the WHERE params in the shared list, which matches the order
     * of the placeholders in the SQL. For field STATUS="1", field COUNT=2 and key ID="7", the SQL
     * is UPDATE T SET STATUS=?,COUNT=2 WHERE ID=? and params holds ["1","7"].
     */
    public void updateModel(ValueModel model) throws DAOSysException {
        String sql = "";
        StringBuffer fieldBuffer = new StringBuffer(" SET ");
        // string values are bound as statement parameters, in SQL order
        List params = new LinkedList();
        Iterator itr = model.getAllFieldNames();
        String fieldName;
        Object fieldValue;
        while (itr.hasNext()) {
            fieldName = (String) itr.next();
            fieldValue = model.getFieldValue(fieldName);
            fieldBuffer.append(fieldName);
            fieldBuffer.append("=");
            if (fieldValue instanceof String) {
                // A DELETE_TIME field whose value is exactly "Sysdate" is written into the SQL
                // verbatim, so the database evaluates it as an expression instead of storing the
                // string. The field name is matched ignoring case, but the value must match
                // exactly.
                if (fieldName.equalsIgnoreCase("DELETE_TIME")
                        && fieldValue.toString().equals("Sysdate")) {
                    fieldBuffer.append(fieldValue);
                } else {
                    fieldBuffer.append("?");
                    params.add(fieldValue);
                }
            } else
                fieldBuffer.append(fieldValue);
            if (itr.hasNext()) {
                fieldBuffer.append(",");
            }
        }
        // Key fields are joined with " AND ". Each String key value is bound as a parameter after
        // all the SET parameters.
        StringBuffer keyBuffer = new StringBuffer(" WHERE ");
        Iterator key_itr = model.getAllKeyFieldNames();
        String key_fieldName;
        Object key_fieldValue;
        while (key_itr.hasNext()) {
            key_fieldName = (String) key_itr.next();
            key_fieldValue = model.getkeyFieldValue(key_fieldName);
            keyBuffer.append(key_fieldName);
            keyBuffer.append("=");
            if (key_fieldValue instanceof String) {
                keyBuffer.append("?");
                params.add(key_fieldValue);
            } else
                keyBuffer.append(key_fieldValue);
            if (key_itr.hasNext()) {
                keyBuffer.append(" AND ");
            }
        }
        // fieldBuffer is extended in place with the WHERE clause. The extra-condition check calls
        // equalsIgnoreCase on getextracondition(), so that value must be non-null; an empty string
        // adds nothing.
        sql = new StringBuffer().append("UPDATE ").append(model.getModelName())
                .append(fieldBuffer.append(keyBuffer.toString()).toString())
                .toString();
        // append the extra condition, if any
        if (!model.getextracondition().equalsIgnoreCase(""))
            sql = new StringBuffer().append(sql).append(" ").append(
                    model.getextracondition()).toString();
        Debug.println(sql);
        Connection conn = null;
        PreparedStatement pstmt = null;
        try {
            conn = this.getConnection();
            pstmt = conn.prepareStatement(sql);
            for (int i = 0; i < params.size(); i++) {
                pstmt.setObject(i + 1, params.get(i));
            }
            int resultCount = pstmt.executeUpdate();
            // Requires exactly one updated row, so the key fields must identify a single record.
            if (resultCount != 1) {
                throw new DAOSysException(new StringBuffer().append(
                        "ERROR in").append(model.getModelName()).append(
                        " UPDATE ! resultCount = ").append(resultCount)
                        .toString());
            }
        } catch (SQLException he) {
            throw new DAOSysException(new StringBuffer().append("sql: ").append(
                    sql).append("\n").append(he.getMessage()).toString());
        } finally {
            this.cleanUp(conn, null, pstmt, null);
        }
    }

    /**
     * Deletes the rows matched by the key fields joined with AND. For key ID="7" and key VER=2,
     * the SQL is DELETE FROM T WHERE ID=? AND VER=2 with params ["7"]. Only key fields are read;
     * ordinary field values are ignored.
     */
    public void deleteModel(ValueModel model) throws DAOSysException {
        String sql = "";
        StringBuffer keyBuffer = new StringBuffer(" WHERE ");
        // string values are bound as statement parameters
        List params = new LinkedList();
        Iterator key_itr = model.getAllKeyFieldNames();
        String key_fieldName;
        Object key_fieldValue;
        while (key_itr.hasNext()) {
            key_fieldName = (String) key_itr.next();
            key_fieldValue = model.getkeyFieldValue(key_fieldName);
            keyBuffer.append(key_fieldName);
            keyBuffer.append("=");
            if (key_fieldValue instanceof String) {
                keyBuffer.append("?");
                params.add(key_fieldValue);
            } else
                keyBuffer.append(key_fieldValue);
            if (key_itr.hasNext()) {
                keyBuffer.append(" AND ");
            }
        }
        sql = new StringBuffer().append("DELETE FROM ").append(
                model.getModelName()).append(keyBuffer.toString()).toString();
        Debug.println(sql);
        Connection conn = null;
        PreparedStatement pstmt = null;
        try {
            conn = this.getConnection();
            pstmt = conn.prepareStatement(sql);
            for (int i = 0; i < params.size(); i++) {
                pstmt.setObject(i + 1, params.get(i));
            }
            int resultCount = pstmt.executeUpdate();
            // Fails unless exactly one row was deleted. The exception is thrown inside the try
            // block, so the finally block still runs.
            if (resultCount != 1) {
                throw new DAOSysException(new StringBuffer().append(
                        "ERROR in ").append(model.getModelName()).append(
                        " DELETE ! resultCount = ").append(resultCount)
                        .toString());
            }
        } catch (SQLException he) {
            throw new DAOSysException(new StringBuffer().append("sql: ").append(
                    sql).append("\n").append(he.getMessage()).toString());
        } finally {
            this.cleanUp(conn, null, pstmt, null);
        }
    }

    /**
     * Uses only the model's field names as the SELECT column list, and builds the WHERE clause
     * from key fields using each key's own operator and linked condition. A key with a linked
     * condition is written in iteration order, followed by its connector. A key without one is
     * held back and written last, so it closes the expression. getObjPropertyValue's first lookup
     * gives WHERE RES_TYPE_ID=?  and  IS_KEYFIELD=? with params [sType,"1"].
     */
    public List getModel(ValueModel model) throws DAOSysException {
        String sql = "";
        StringBuffer fieldBuffer = new StringBuffer("");
        Iterator itr = model.getAllFieldNames();
        String fieldName;
        while (itr.hasNext()) {
            fieldName = (String) itr.next();
            fieldBuffer.append(fieldName);
            if (itr.hasNext()) {
                fieldBuffer.append(",");
            }
        }
        StringBuffer keyBuffer = new StringBuffer(" WHERE ");
        // string values are bound as statement parameters, in SQL order
        List params = new LinkedList();
        Iterator key_itr = model.getAllKeyFieldNames();
        String key_fieldName, lastkeyName = "", lastkeyoperValue = "";
        Object key_fieldValue, lastkeyValue = null;
        // With no key fields, no WHERE is written, and only a non-empty extra condition follows
        // the table name.
        if (key_itr.hasNext()) {
            while (key_itr.hasNext()) {
                key_fieldName = (String) key_itr.next();
                key_fieldValue = model.getkeyFieldValue(key_fieldName);
                if (model.getlinkedcondition(key_fieldName) != null) {
                    keyBuffer.append(key_fieldName);
                    keyBuffer
                            .append((String) model.getkeyFieldoperValue(key_fieldName));
                    if (key_fieldValue instanceof String) {
                        keyBuffer.append("?");
                        params.add(key_fieldValue);
                    } else
                        keyBuffer.append(key_fieldValue);
                    // This branch is only reached when the linked condition is non-null, so the
                    // connector is always appended. The key held back without a linked condition
                    // is what follows it.
                    if (key_itr.hasNext()
                            || model.getlinkedcondition(key_fieldName) != null) {
                        // append the linked condition (e.g. "and")
                        keyBuffer
                                .append(new StringBuffer()
                                        .append(" ")
                                        .append(
                                                (String) model
                                                        .getlinkedcondition(key_fieldName))
                                        .append(" ").toString());
                    }
                } else {
                    // a key without linked condition is placed last
                    lastkeyName = key_fieldName;
                    lastkeyValue = key_fieldValue;
                    lastkeyoperValue = (String) model
                            .getkeyFieldoperValue(key_fieldName);
                }

            }
            // The held-back key is written once, after the loop, so its placeholder and its param
            // come after all linked keys, keeping the binding order.
            keyBuffer.append(lastkeyName);
            keyBuffer.append(lastkeyoperValue);
            if (lastkeyValue instanceof String) {
                keyBuffer.append("?");
                params.add(lastkeyValue);
            } else
                keyBuffer.append(lastkeyValue);

            // append the extra condition, if any
            if (!model.getextracondition().equalsIgnoreCase(""))
                sql = new StringBuffer().append("SELECT ").append(
                        fieldBuffer.toString()).append(" FROM ").append(
                        model.getModelName()).append(keyBuffer.toString())
                        .append(" ").append(model.getextracondition())
                        .toString();
            else
                sql = new StringBuffer().append("SELECT ").append(
                        fieldBuffer.toString()).append(" FROM ").append(
                        model.getModelName()).append(keyBuffer.toString())
                        .toString();

        } else if (!model.getextracondition().equalsIgnoreCase(""))
            sql = new StringBuffer().append("SELECT ").append(
                    fieldBuffer.toString()).append(" FROM ").append(
                    model.getModelName()).append(" ").append(
                    model.getextracondition()).toString();
        else
            sql = new StringBuffer().append("SELECT ").append(
                    fieldBuffer.toString()).append(" FROM ").append(
                    model.getModelName()).toString();

        Debug.println(sql);
        Connection conn = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        int columnIndex;
        ValueModel queryResult;
        // Collects one new ValueModel per result row.
        List queryResultList = Collections.synchronizedList(new LinkedList());
        try {
            conn = this.getConnection();
            pstmt = conn.prepareStatement(sql);
            for (int i = 0; i < params.size(); i++) {
                pstmt.setObject(i + 1, params.get(i));
            }
            rs = pstmt.executeQuery();
            // Columns are read by position, in the order of a second getAllFieldNames() pass. This
            // relies on that iterator giving the same order as the one that built the SELECT list.
            while (rs.next()) {
                columnIndex = 1;
                queryResult = new ValueModel(model.getModelName());
                // The row model is added before it is filled. The list holds the reference, so the
                // later setFieldValue calls show in the returned list.
                queryResultList.add(queryResult);
                itr = model.getAllFieldNames();
                while (itr.hasNext()) {
                    fieldName = (String) itr.next();
                    queryResult.setFieldValue(fieldName, rs
                            .getObject(columnIndex++));
                }
            }
        } catch (SQLException he) {
            throw new DAOSysException(new StringBuffer().append("sql: ").append(
                    sql).append("\n").append(he.getMessage()).toString());
        }

        finally {
            // Also closes the result set, which here was opened by the query.
            this.cleanUp(conn, null, pstmt, rs);
        }
        return queryResultList;
    }

    /**
     * Joins one field's value from every model with commas. For three models holding "a", "b" and
     * "c", the loop handles indexes 0 and 1, each followed by a comma, and the last value at index
     * k = length-1 is appended afterward, giving "a,b,c". Values are cast to String.
     */
    public String getcombinValue(ValueModel[] vm, String sfieldName) {
        String tempstr = "";
        int k;
        for (k = 0; k < vm.length - 1; k++) {
            tempstr = new StringBuffer().append(tempstr).append(
                    (String) vm[k].getFieldValue(sfieldName)).toString();
            tempstr = new StringBuffer().append(tempstr).append(",")
                    .toString();
        }
        tempstr = new StringBuffer().append(tempstr).append(
                (String) vm[k].getFieldValue(sfieldName)).toString();

        return tempstr;

    }

    /**
     * Returns one ValueModel per matching object, holding "ObjID" and one field per property id.
     * The result is empty when either input list is empty, when any metadata lookup finds no row,
     * or when a required metadata column is null. An SQLException in the final query is printed,
     * not thrown, so the caller gets whatever rows were collected before it.
     */
    public List getObjPropertyValue(String sType, List objID, List propertyID) {
        List props = Collections.synchronizedList(new LinkedList());
        List tmptableids = Collections.synchronizedList(new LinkedList());
        List tmpdbcolumns = Collections.synchronizedList(new LinkedList());
        // {{初始化
        if (objID.size() == 0 || propertyID.size() == 0)
            return props;
        ValueModel vm = null;
        List lstm = null;
        Iterator it = null;
        String field_update_name = new String();
        String field_update_table = new String();
        // 找到 FIELD_UPDATE_NAME 和 FIELD_UPDATE_TABLE
        vm = new ValueModel("PUB_OBJECT_PROPERTY");
        vm.setKeyFieldValue("RES_TYPE_ID", sType);
        vm.setkeyFieldoperValue("RES_TYPE_ID", "=");
        vm.setlinkedcondition("RES_TYPE_ID", " and ");
        vm.setKeyFieldValue("IS_KEYFIELD", "1");
        vm.setkeyFieldoperValue("IS_KEYFIELD", "=");
        vm.appendResultField("FIELD_UPDATE_NAME");
        vm.appendResultField("FIELD_UPDATE_TABLE");
        lstm = this.getModel(vm);
        it = lstm.iterator();
        if (it.hasNext()) {
            vm = (ValueModel) it.next();
            if (vm.getFieldValue("FIELD_UPDATE_NAME") != null) {
                field_update_name = (String) vm.getFieldValue("FIELD_UPDATE_NAME");
            } else
                return props;
            if (vm.getFieldValue("FIELD_UPDATE_TABLE") != null) {
                field_update_table = (String) vm
                        .getFieldValue("FIELD_UPDATE_TABLE");
            } else
                return props;
        } else
            return props;
        // }}
        // {{根据传入的propertyID找到对应的字段（field_update_name）和表（field_update_table）
        for (int i = 0; i < propertyID.size(); i++) {
            // Looks up each property id's column and table. tmpdbcolumns and tmptableids stay
            // index-aligned with propertyID, and any miss returns the empty list at once.
            vm = new ValueModel("PUB_OBJECT_PROPERTY");
            vm.setKeyFieldValue("PROPERTY_ID", propertyID.get(i).toString());
            vm.setkeyFieldoperValue("PROPERTY_ID", "=");
            vm.appendResultField("FIELD_UPDATE_NAME");
            vm.appendResultField("FIELD_UPDATE_TABLE");
            lstm = this.getModel(vm);
            it = lstm.iterator();
            if (it.hasNext()) {
                vm = (ValueModel) it.next();
                if (vm.getFieldValue("FIELD_UPDATE_NAME") != null) {
                    tmpdbcolumns.add((String) vm.getFieldValue("FIELD_UPDATE_NAME"));
                } else
                    return props;
                if (vm.getFieldValue("FIELD_UPDATE_TABLE") != null) {
                    tmptableids.add((String) vm.getFieldValue("FIELD_UPDATE_TABLE"));
                } else
                    return props;
            } else {
                return props;
            }
        }
        // }}
        // {{根据传入的sType获取该类型资源的表 PUB_RES_TABLE
        vm = new ValueModel("PUB_RES_TABLE");
        // Fetches the type's tables sorted by ORDER_NO. Each row after the first names its
        // predecessor table and the column pair that joins them.
        vm.setKeyFieldValue("RES_TYPE_ID", sType);
        vm.setkeyFieldoperValue("RES_TYPE_ID", "=");
        vm.appendResultField("TABLE_NAME");
        vm.appendResultField("PRE_TAB_REL_FIELD");
        vm.appendResultField("THIS_TAB_REL_FIELD");
        vm.appendResultField("PRE_TABLE");
        vm.setextracondition(" order by ORDER_NO");
        lstm = this.getModel(vm);
        if (lstm.size() == 0)
            return props;
        // }}
        String sql = "select ";
        // {{拼sql语句select from ...
        if (lstm.size() == 1) { // only one table
            // With a single table, and two properties and two ids, this yields select ID,C1,C2
            // from T where DELETE_STATE=0 and (T.ID=? or T.ID=?). The substring calls remove the
            // trailing comma and the trailing " or " of four characters.
            sql += field_update_name + ",";
            for (int i = 0; i < propertyID.size(); i++) {
                sql += tmpdbcolumns.get(i) + ",";
            }
            sql = sql.substring(0, sql.length() - 1);
            sql += " from ";
            sql += field_update_table + " where ";
            sql += "DELETE_STATE=0" + " and (";
            for (int pp = 0; pp < objID.size(); pp++) {
                sql += field_update_table + "." + field_update_name + "=?"
                        + " or ";
            }
            sql = sql.substring(0, sql.length() - 4) + ")";
        } else {
            // join the tables in ORDER_NO order
            sql += field_update_table + "." + field_update_name + ",";
            // With several tables, each property column is qualified by the table found for it in
            // the per-property lookup.
            for (int i = 0; i < propertyID.size(); i++) {
                sql += tmptableids.get(i).toString() + "." + tmpdbcolumns.get(i)
                        + ",";
            }
            sql = sql.substring(0, sql.length() - 1);
            sql += " from ";
            // Every table for the type appears in FROM, in ORDER_NO order.
            for (int i = 0; i < lstm.size(); i++) {
                ValueModel temp = (ValueModel) lstm.get(i);
                if (temp.getFieldValue("TABLE_NAME") != null) {
                    sql += temp.getFieldValue("TABLE_NAME").toString() + ",";
                } else
                    return props;
            }
            sql = sql.substring(0, sql.length() - 1);
            sql += " where ";
            // Starts at 1 because the first table has no predecessor. Each later row adds
            // PRE_TABLE.PRE_TAB_REL_FIELD=TABLE_NAME.THIS_TAB_REL_FIELD. For tables A, B and C the
            // result is A.x=B.y and A.DELETE_STATE=0 and B.DELETE_STATE=0 and B.p=C.q and
            // C.DELETE_STATE=0 and.
            for (int i = 1; i < lstm.size(); i++) {
                ValueModel temp = (ValueModel) lstm.get(i);
                String TABLE_NAME_PRE = new String();
                String TABLE_NAME_THIS = new String();
                String PRE_TAB_REL_FIELD_PRE = new String();
                String PRE_TAB_REL_FIELD_THIS = new String();
                if (temp.getFieldValue("PRE_TAB_REL_FIELD") != null) {
                    PRE_TAB_REL_FIELD_PRE = temp
                            .getFieldValue("PRE_TAB_REL_FIELD").toString();
                } else
                    return props;
                if (temp.getFieldValue("THIS_TAB_REL_FIELD") != null) {
                    PRE_TAB_REL_FIELD_THIS = temp.getFieldValue(
                            "THIS_TAB_REL_FIELD").toString();
                } else
                    return props;
                if (temp.getFieldValue("PRE_TABLE") != null) {
                    TABLE_NAME_PRE = temp.getFieldValue("PRE_TABLE").toString();
                } else
                    return props;
                if (temp.getFieldValue("TABLE_NAME") != null) {
                    TABLE_NAME_THIS = temp.getFieldValue("TABLE_NAME")
                            .toString();
                } else
                    return props;

                // Only the first join also filters the predecessor's DELETE_STATE. Later joins add
                // the filter for their own table only.
                if (i == 1) {
                    sql += TABLE_NAME_PRE + "." + PRE_TAB_REL_FIELD_PRE + "="
                            + TABLE_NAME_THIS + "." + PRE_TAB_REL_FIELD_THIS
                            + " and " + TABLE_NAME_PRE + "." + "DELETE_STATE=0"
                            + " and " + TABLE_NAME_THIS + "." + "DELETE_STATE=0"
                            + " and ";
                } else {
                    sql += TABLE_NAME_PRE + "." + PRE_TAB_REL_FIELD_PRE + "="
                            + TABLE_NAME_THIS + "." + PRE_TAB_REL_FIELD_THIS
                            + " and " + TABLE_NAME_THIS + "." + "DELETE_STATE=0"
                            + " and ";
                }
            }

            // add objid condition
            sql += "(";
            // The loop above leaves a trailing " and ", which this parenthesized list of id
            // comparisons completes. The last " or " is then cut off.
            for (int pp = 0; pp < objID.size(); pp++) {
                sql += field_update_table + "." + field_update_name + "=?"
                        + " or ";
            }
            sql = sql.substring(0, sql.length() - 4) + ")";
        }
        // }}
        Connection conn = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        int iColIndex = 1;
        try {
            conn = this.getConnection();
            pstmt = conn.prepareStatement(sql);
            // Only the object-id placeholders exist in this SQL. They are bound as strings in
            // objID order.
            for (int pp = 0; pp < objID.size(); pp++) {
                pstmt.setString(pp + 1, objID.get(pp).toString());
            }
            rs = pstmt.executeQuery();
            while (rs.next()) {
                iColIndex = 1;
                ValueModel temp = new ValueModel();
                // Column 1 is the id column. The following columns come in tmpdbcolumns order,
                // which matches propertyID, so each value is stored under its property id's string
                // form.
                temp.setFieldValue("ObjID", rs.getObject(iColIndex++)
                        .toString()); // id
                for (int i = 0; i < propertyID.size(); i++) {
                    // property
                    temp.setFieldValue(propertyID.get(i).toString(), rs
                            .getObject(iColIndex++));
                }
                props.add(temp);
            }
        } catch (SQLException he) {
            he.printStackTrace();
        }

        finally {
            this.cleanUp(conn, null, pstmt, rs);
        }

        return props;
    }

    /**
     * Writes every field of a model as name = value through Debug, between separator lines that
     * show the model name.
     */
    private static void Print(ValueModel vo) {
        String s;
        Iterator iitr = vo.getAllFieldNames();
        Debug
                .println(new StringBuffer().append("-------").append(
                        vo.getModelName()).append("---------").toString());
        while (iitr.hasNext()) {
            s = (String) iitr.next();
            Debug.println(new StringBuffer().append(s).append(" = ").append(
                    vo.getFieldValue(s)).toString());
        }
        Debug.println("--------------------------");
    }
}
