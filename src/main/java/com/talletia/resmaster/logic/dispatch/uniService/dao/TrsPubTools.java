/*
 * Runs database lookups for a service layer and turns their results into DOM elements through one
 * connection field. Static helpers substitute a default for a null string and wrap a result flag
 * and text in a nested output element tree. Instance methods read configuration rows, run SQL
 * stored in trs_service, build per-resource property records, log circuit operations and read them
 * back, and page optical section searches. Each database method fills conn from getConnection only
 * when it is null and, in finally, hands it to cleanUp and resets it, so every call starts afresh.
 * saveCirOprLog writes property XML in slices that getCirOprLog rejoins.
 */
package com.talletia.resmaster.logic.dispatch.uniService.dao;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.logic.common.util.TransXMLUtils;
import com.talletia.resmaster.logic.dispatch.uniService.dao.vo.resultVO;
import com.talletia.resmaster.logic.service.config.ProjectConfig;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Inherits getConnection and cleanUp from AbstractDAOImpl. A call that starts while another is
 * running on the same object picks up that call's connection through conn, and whichever finishes
 * first clears it.
 */
public class TrsPubTools extends AbstractDAOImpl {
    /**
     * Null between calls. Each database method sets it lazily and nulls it in its finally block.
     * For that reason saveCirOprLog calls getVerFunction, which also clears it, before taking its
     * own connection.
     */
    private Connection conn = null;

    /**
     * Returns sChanged only when sorigin is null; an empty string is kept as it is. DOM
     * getAttribute yields "" rather than null for an absent attribute, so where this wraps
     * getAttribute the fallback is not used.
     */
    public static String nvl_String(String sorigin, String sChanged) {
        String sNew;

        if (sorigin == null) {
            sNew = sChanged;
        } else {
            sNew = sorigin;
        }

        return sNew;
    }

    /**
     * Looks up the configured action for a function and speciality pair in pub_function_conf.
     * Returns "-1" when there is no row, when the column is null (through nvl) or when the query
     * fails, so callers cannot tell these cases apart.
     */
    public String getVerFunction(String fun_ID, String spe_ID) {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        String sql = "";
        String ret = "-1";

        try {
            // Both ids are written straight into the SQL text rather than bound, so they must be
            // valid numeric literals or the query throws and "-1" is returned.
            sql = new StringBuffer().append("select nvl(action,'-1') action from pub_function_conf where function_id=").append(
                    fun_ID).append(" and speciality_id=").append(spe_ID).toString();

            if (conn == null) {
                conn = this.getConnection();
            }

            stmt = conn.prepareStatement(sql);
            rs = stmt.executeQuery();

            // If several rows match, the value from the last row read is returned.
            while (rs.next()) {
                ret = rs.getString("action");
            }

            return ret;
        }
        catch (Exception e) {
            e.printStackTrace();

            return "-1";
        } finally {
            // Runs on the return paths as well, so the connection is handed back and the field
            // reset before the caller sees the result.
            this.cleanUp(conn, null, stmt, rs);
            conn = null;
        }
    }

    /**
     * Reads the code column of the pub_restriction row whose serial_no equals circuitRate. Returns
     * the last matching code, "" when no row matches or the code is null or empty, and null only
     * when the query throws.
     */
    public String getCircuitRateNO(int circuitRate) {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        String sql = "";

        String circuitRateNO = null;

        try {
            sql = new StringBuffer().append("select code from pub_restriction where serial_no=").append(String.valueOf(
                    circuitRate)).toString();

            if (conn == null) {
                conn = this.getConnection();
            }

            stmt = conn.prepareStatement(sql);
            rs = stmt.executeQuery();

            while (rs.next()) {
                circuitRateNO = rs.getString("code");
            }

            // Turns a missing or null code into "", keeping null free to signal a database error.
            if ((circuitRateNO == null) || circuitRateNO.equals("")) {
                circuitRateNO = "";
            }

            return circuitRateNO;
        }
        catch (Exception e) {
            e.printStackTrace();

            return null;
        } finally {
            this.cleanUp(conn, null, stmt, rs);
            conn = null;
        }
    }

    /**
     * Builds a detached element tree: a result-data element holding one output element (main type
     * "TRS", empty sub type, result "true"). That output holds one data element with one record of
     * two columns, RESULT and DESCRIPTION. The result argument appears only in the RESULT column,
     * as "true" or "false"; the output's result attribute is fixed. The caller must append the
     * returned element into domDoc.
     */
    public static Element getDescrpRetXMLEmt(boolean result, String descrp,
        Document domDoc) {
        Element recordEmt = null;
        Element columnEmt = null;
        Element dataEmt = null;
        Element outputEmt = null;
        Element resultdataEmt = null;
        dataEmt = domDoc.createElement(TransXMLUtils.NODE_DATA);
        recordEmt = domDoc.createElement(TransXMLUtils.NODE_RECORD);
        // Column count "2" matches the two column elements appended below; recordnum and seqnumber
        // on the data element are likewise fixed at "1" for this single record.
        recordEmt.setAttribute(TransXMLUtils.NODE_RECORD_COLUMNNUM, "2");

        columnEmt = domDoc.createElement(TransXMLUtils.NODE_COLUMN);

        columnEmt.setAttribute("name", "RESULT");
        columnEmt.setAttribute("value", String.valueOf(result));
        recordEmt.appendChild(columnEmt);

        columnEmt = domDoc.createElement(TransXMLUtils.NODE_COLUMN);

        columnEmt.setAttribute("name", "DESCRIPTION");
        columnEmt.setAttribute("value", descrp);
        recordEmt.appendChild(columnEmt);

        dataEmt.appendChild(recordEmt);

        dataEmt.setAttribute(TransXMLUtils.NODE_DATA_RECORDNUM, "1");
        dataEmt.setAttribute(TransXMLUtils.NODE_DATA_SEQNUMBER, "1");

        outputEmt = domDoc.createElement(TransXMLUtils.NODE_OUTPUT);
        resultdataEmt = domDoc.createElement(TransXMLUtils.NODE_RESULTDATA);
        outputEmt.appendChild(dataEmt);

        // Element and attribute names come from TransXMLUtils constants, so the serialized tags
        // follow those constants rather than literals here.
        outputEmt.setAttribute(TransXMLUtils.NODE_OUTPUT_MAINTYPE, "TRS");
        outputEmt.setAttribute(TransXMLUtils.NODE_OUTPUT_SUBTYPE, "");
        outputEmt.setAttribute(TransXMLUtils.NODE_OUTPUT_RESULT, "true");
        resultdataEmt.appendChild(outputEmt);

        return resultdataEmt;
    }

    /**
     * Builds a three-level sample tree under one root element and writes it, prefixed with an XML
     * declaration, to a fixed desktop file. testGetXMLEmt reads that same file, so this must run
     * first. Errors are only printed.
     */
    public static void testRetXMLEmt() {
        try {
            Document domDoc = null;
            Element rootEmt = null;
            Element parentEmt = null;
            Element childEmt = null;
            Element grandchildEmt = null;

            int size = 3;
            // Sample payload stored whole as the root's XML_STRING attribute. The serializer must
            // escape its angle brackets and quotes for the written file to parse again.
            String xmlString = "<?xml version=\"1.0\" encoding=\"GB2312\"?><dispatch><new></new><old></old><edit><objectdata resobjectid=\"undefined\" resobjectno=\"\" sequence=\"100156000000000000033669\" rate=\"业务电路\" an_eqp_a=\"惠州TM3\" an_eqp_z=\"大亚湾LS2\"/><objectdata resobjectid=\"undefined\" resobjectno=\"\" sequence=\"100156000000000000033670\" rate=\"业务电路\" an_eqp_a=\"惠州TM3\" an_eqp_z=\"大亚湾LS2\"/></edit></dispatch>";

            domDoc = XMLDocUtils.createDocument();
            rootEmt = domDoc.createElement("根节点");
            rootEmt.setAttribute("XML_STRING", xmlString);

            // With size 3 the nested loops create 3 parent, 9 child and 27 grandchild elements.
            // Each carries name and value attributes numbered 1 to 3 within its own parent.
            for (int parentSize = 0; parentSize < size; ++parentSize) {
                parentEmt = domDoc.createElement("父节点");
                parentEmt.setAttribute("name",
                    new StringBuffer().append("父节点name：").append(Integer.toString(
                            parentSize + 1)).toString());
                parentEmt.setAttribute("value",
                    new StringBuffer().append("父节点value：").append(Integer.toString(
                            parentSize + 1)).toString());
                rootEmt.appendChild(parentEmt);

                for (int childSize = 0; childSize < size; ++childSize) {
                    childEmt = domDoc.createElement("子节点");
                    childEmt.setAttribute("name",
                        new StringBuffer().append("子节点name：").append(Integer.toString(
                                childSize + 1)).toString());
                    childEmt.setAttribute("value",
                        new StringBuffer().append("子节点value：").append(Integer.toString(
                                childSize + 1)).toString());

                    parentEmt.appendChild(childEmt);

                    for (int grandchildSize = 0; grandchildSize < size;
                            ++grandchildSize) {
                        grandchildEmt = domDoc.createElement("孙节点");
                        grandchildEmt.setAttribute("name",
                            new StringBuffer().append("孙节点name：").append(Integer.toString(
                                    grandchildSize + 1)).toString());
                        grandchildEmt.setAttribute("value",
                            new StringBuffer().append("孙节点value：").append(Integer.toString(
                                    grandchildSize + 1)).toString());

                        childEmt.appendChild(grandchildEmt);
                    }
                }
            }

            // The declaration is prepended by hand because toXML is given only the root element.
            // toXML is assumed not to emit its own declaration; otherwise the file would contain
            // two.
            String outputXML = new StringBuffer().append(
                    "<?xml version=\"1.0\" encoding=\"GB2312\"?>").append(XMLDocUtils.toXML(
                        rootEmt, null, null)).toString();

            FileOutputStream fo = new FileOutputStream(
                    "C:\\Documents and Settings\\Administrator\\桌面\\xmlTest_java.xml");
            fo.write(outputXML.getBytes());
            fo.close();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the file written by testRetXMLEmt, parses it and prints each node name with its name
     * and value attributes. Output is indented by depth, down to the grandchild level. Any
     * failure, including a missing file, is only printed.
     */
    public static void testGetXMLEmt() {
        try {
            Document domDoc = null;
            NodeList nodeList = null;
            NodeList nodeChildList = null;
            NodeList nodeGrandChildList = null;
            NodeList nodeGreatGrandChildList = null;

            Element nodeEmt = null;
            Element nodeChildEmt = null;
            Element nodeGrandChildEmt = null;
            Element nodeGreatGrandChildEmt = null;

            FileInputStream fe = new FileInputStream(
                    "C:\\Documents and Settings\\Administrator\\桌面\\xmlTest_java.xml");

            // available() is taken as the whole file length here, and a single read call is
            // expected to fill the buffer.
            byte[] b = new byte[fe.available()];
            fe.read(b);
            fe.close();

            // Decodes with the platform default charset, which must match the one testRetXMLEmt
            // used in getBytes for the non-ASCII names to survive.
            String inputXML = new String(b);

            domDoc = XMLDocUtils.fromXML(inputXML, false);

            // The document's child list starts at the root element, so the four nested loops print
            // the root, parents, children and grandchildren in turn.
            nodeList = domDoc.getChildNodes();

            for (int parentSize = 0; parentSize < nodeList.getLength();
                    ++parentSize) {
                // Every child is cast to Element. A text or whitespace node between elements would
                // make the cast throw, so this relies on the file containing elements only.
                nodeEmt = (Element) nodeList.item(parentSize);

                System.out.print(nodeEmt.getNodeName());
                System.out.print(nodeEmt.getAttribute("    name"));
                System.out.println(new StringBuffer().append("    ").append(nodeEmt.getAttribute(
                        "value")).toString());

                nodeChildList = nodeEmt.getChildNodes();

                for (int childSize = 0; childSize < nodeChildList.getLength();
                        ++childSize) {
                    nodeChildEmt = (Element) nodeChildList.item(childSize);

                    System.out.print(new StringBuffer().append("    ").append(nodeChildEmt.getNodeName()).toString());
                    System.out.print(new StringBuffer().append("    ").append(nodeChildEmt.getAttribute(
                            "name")).toString());
                    System.out.println(new StringBuffer().append("    ").append(nodeChildEmt.getAttribute(
                            "value")).toString());

                    nodeGrandChildList = nodeChildEmt.getChildNodes();

                    for (int grandChildSize = 0;
                            grandChildSize < nodeGrandChildList.getLength();
                            ++grandChildSize) {
                        nodeGrandChildEmt = (Element) nodeGrandChildList.item(grandChildSize);

                        System.out.print(new StringBuffer().append("        ").append(nodeGrandChildEmt.getNodeName()).toString());

                        System.out.print(new StringBuffer().append("    ").append(
                                nodeGrandChildEmt.getAttribute("name")).toString());

                        System.out.println(new StringBuffer().append("    ").append(
                                nodeGrandChildEmt.getAttribute("value")).toString());

                        nodeGreatGrandChildList = nodeGrandChildEmt.getChildNodes();

                        for (int greatGrandChildSize = 0;
                                greatGrandChildSize < nodeGreatGrandChildList.getLength();
                                ++greatGrandChildSize) {
                            nodeGreatGrandChildEmt = (Element) nodeGreatGrandChildList.item(greatGrandChildSize);

                            System.out.print(new StringBuffer().append("                ").append(nodeGreatGrandChildEmt.getNodeName()).toString());

                            System.out.print(new StringBuffer().append("    ").append(
                                    nodeGreatGrandChildEmt.getAttribute("name")).toString());

                            System.out.println(new StringBuffer().append("    ").append(
                                    nodeGreatGrandChildEmt.getAttribute("value")).toString());
                        }
                    }
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the statement configured in trs_service for a main type and subtype. The result shape
     * depends on which of the sql and class columns are filled. A select yields a header element
     * holding lowercase column names, followed by one element per row; other configured cases give
     * an empty array, and an unmatched combination or any exception gives null.
     */
    public resultVO[] executeSQL(String maintype, String subtype, String[] params) {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        String sql = "";
        String str = "";
        String objClass = "";

        try {
            sql = "select sql,class from trs_service where maintype=? and subtype=?";

            if (conn == null) {
                conn = this.getConnection();
            }

            stmt = conn.prepareStatement(sql);
            stmt.setString(1, maintype);
            stmt.setString(2, subtype);
            rs = stmt.executeQuery();

            // Only the last matching service row is kept; with no row both strings stay "" and the
            // method falls through to return null.
            while (rs.next()) {
                str = nvl_String(rs.getString("sql"), "").trim();
                objClass = nvl_String(rs.getString("class"), "").trim();
            }

            String lowerStr = str.toLowerCase();

            // Classifies the stored text by its leading keyword only, case-insensitively, after
            // trimming. Text starting with anything else is treated as a non-SQL entry.
            boolean isSql = lowerStr.startsWith("select") || lowerStr.startsWith("insert") ||
                lowerStr.startsWith("update") || lowerStr.startsWith("delete");

            // A class name with no statement text yields an empty array without running anything.
            if (str.equals("") && !objClass.equals("")) {
                List resultList = new ArrayList();

                return (resultVO[]) resultList.toArray(new resultVO[0]);
            } else if (!str.equals("") && !isSql && !objClass.equals("")) {
                // Parameters are substituted but the resulting SQL is not executed on this branch;
                // the caller gets an empty array.
                sql = getSQL(str, params);

                List resultList = new ArrayList();

                return (resultVO[]) resultList.toArray(new resultVO[0]);
            } else if (!str.equals("") && isSql && objClass.equals("")) {
                // getSQL returns "" when the text contains '?' but params is null or empty. That
                // empty string is then prepared and executed, and any resulting exception makes
                // the method return null.
                sql = getSQL(str, params);
                stmt = conn.prepareStatement(sql);

                if (sql.toLowerCase().startsWith("select")) {
                    rs = stmt.executeQuery();

                    List resultList = new ArrayList();
                    resultList.clear();

                    ResultSetMetaData rsmd = rs.getMetaData();

                    // Element 0 is a header whose col array holds the lowercase column names. Each
                    // later element holds one row's values in the same order, so callers match
                    // values to names by index.
                    resultList.add(new resultVO());

                    String[] col = new String[rsmd.getColumnCount()];

                    for (int i = 0;
                            i < (rsmd.getColumnCount()); ++i) {
                        col[i] = rsmd.getColumnName(i + 1).toLowerCase();
                    }

                    ((resultVO) resultList.get(0)).setCol(col);

                    while (rs.next()) {
                        col = ((resultVO) resultList.get(0)).getCol();

                        String[] valueTmp = new String[col.length];

                        resultVO vo = new resultVO();

                        for (int i = 0; i < col.length; ++i) {
                            // Values are fetched by the lowercased column label. For example, a
                            // select of ID and NAME gives a header of {"id","name"}, and each row
                            // element gets {rs.getString("id"), rs.getString("name")}.
                            valueTmp[i] = rs.getString(col[i]);
                        }

                        vo.setCol(valueTmp);
                        resultList.add(vo);
                    }

                    return (resultVO[]) resultList.toArray(new resultVO[0]);
                }

                // Insert, update and delete statements are executed and report success as an empty
                // array; the affected row count is not returned.
                stmt.execute();

                List resultList = new ArrayList();

                return (resultVO[]) resultList.toArray(new resultVO[0]);
            }

            // Reached when neither statement text nor class is set, or when statement text and
            // class are both set.
            return null;
        }
        catch (Exception e) {
            e.printStackTrace();

            return null;
        } finally {
            this.cleanUp(conn, null, stmt, rs);
            conn = null;
        }
    }

    // Replaces each '?' with the matching parameter; once the parameters run out the last one is reused.
    String getSQL(String sql, String[] params) {
        // Counts placeholders consumed so far; once it passes the last index, the final parameter
        // is reused.
        int i = 0;
        String str = "";
        StringTokenizer tokenizer = null;

        // The trailing space makes a '?' at the very end produce a token after it, so the last
        // placeholder is filled. For "x=? and y=?" the tokens are "x=", " and y=" and " ".
        String sqlTmp = new StringBuffer().append(sql).append(" ").toString();

        // Text with no placeholder is returned with the added trailing space and no substitution.
        if (sqlTmp.indexOf("?") == -1) {
            return sqlTmp;
        }

        // Returns an empty string when placeholders exist but there is nothing to put in them.
        if ((params == null) || (params.length == 0)) {
            return str;
        }

        // StringTokenizer drops empty tokens, so adjacent "??" act as one separator and a leading
        // '?' gets no value in front of it.
        tokenizer = new StringTokenizer(sqlTmp, "?");

        // The body returns on its first pass, so the outer loop runs once.
        while (true) {
            while (tokenizer.hasMoreTokens()) {
                str = new StringBuffer().append(str).append(tokenizer.nextToken()).toString();

                // A value is appended only between tokens, never after the last one. For "a=? and
                // b=? " with params {"1"} the result is "a=1 and b=1 ".
                if (tokenizer.hasMoreTokens()) {
                    if (i < params.length)
                        str = new StringBuffer().append(str).append(params[i]).toString();
                    else {
                        str = new StringBuffer().append(str).append(
                                params[(params.length - 1)]).toString();
                    }

                    ++i;
                }
            }
            return str;
        }
    }

    /**
     * Looks up display strings for a comma-separated list of keywords in trs_strings. Returns a
     * flat array of keyword/string pairs, ordered by each keyword's position in the input list.
     * Returns null for null input, an empty list, a list ending in a comma, or a database error.
     */
    public String[] getKeyWordValue(String keyWord_List) {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        String sql = "";

        int indexTmp = -1;
        List resultList = new ArrayList();
        List keyList = new ArrayList();

        try {
            if (keyWord_List == null) {
                return null;
            }

            // Removes every space character, including those inside keywords, so "a b, c" becomes
            // "ab,c". Tabs and other whitespace are kept.
            indexTmp = keyWord_List.indexOf(" ");

            while (indexTmp != -1) {
                if (indexTmp == 0) {
                    keyWord_List = keyWord_List.substring(1);
                } else {
                    keyWord_List = new StringBuffer().append(
                            keyWord_List.substring(0, indexTmp)).append(
                            keyWord_List.substring(indexTmp + 1)).toString();
                }

                indexTmp = keyWord_List.indexOf(" ");
            }

            // A trailing comma is rejected after spaces are removed. A leading or doubled comma is
            // not rejected, because the tokenizer below skips the empty entries.
            if ((keyWord_List.equals("")) ||
                    (keyWord_List.charAt(keyWord_List.length() - 1) == ','))
                return null;
            int countTmp = 0;
            StringTokenizer tokenizer = new StringTokenizer(keyWord_List, ",");

            while (tokenizer.hasMoreTokens()) {
                String keyTmp = tokenizer.nextToken();
                keyList.add(keyTmp);

                // Each keyword gets its own union branch tagged with its list index as a constant
                // serial_no. For "a,b" this builds "select keyword,strings,0 serial_no ... where
                // keyword=? union select keyword,strings,1 serial_no ... where keyword=? ".
                if (countTmp == 0) {
                    sql = new StringBuffer().append(
                            "select keyword,strings,").append(String.valueOf(
                                countTmp)).append(
                            " serial_no from trs_strings where keyword=? ").toString();
                } else {
                    sql = new StringBuffer().append(sql).append(
                            "union select keyword,strings,").append(String.valueOf(
                                countTmp)).append(
                            " serial_no from trs_strings where keyword=? ").toString();
                }

                countTmp += 1;
            }

            // Sorting on the index tag puts results in input order. Because the tag differs per
            // branch, a repeated keyword still returns its rows once per occurrence despite the
            // union.
            sql = new StringBuffer().append(sql).append("order by serial_no").toString();

            if (conn == null) {
                conn = this.getConnection();
            }

            stmt = conn.prepareStatement(sql);
            // Placeholders are bound in the same order the branches were added, one keyword per
            // branch.
            for (int i = 0; i < keyList.size(); ++i)
                stmt.setString(i + 1, (String) keyList.get(i));

            // Two entries are added per row, so for "a,b" the result is {a, stringsOfA, b,
            // stringsOfB}. A keyword with no row simply contributes nothing.
            for (rs = stmt.executeQuery(); rs.next();) {
                resultList.add(rs.getString("keyword"));
                resultList.add(rs.getString("strings"));
            }

            return (String[]) resultList.toArray(new String[0]);
        }
        catch (Exception e) {
            e.printStackTrace();
        } finally {
            this.cleanUp(conn, null, stmt, rs);
            conn = null;
        }
        return null;
    }

    /**
     * Same as the five-argument form with an empty main table name, so the table is taken from the
     * key-field property row.
     */
    public Element getAllProperty(String resTypeID,
        ArrayList fieldDescription, ArrayList keywordList, Document domDoc) {
        return getAllProperty(resTypeID, fieldDescription, keywordList, "",
            domDoc);
    }

    /**
     * Builds one record element per keyword, holding the display value and raw column name of each
     * requested property of a resource type. Property metadata drives the select expressions, and
     * records are emitted in keyword order. Returns null when the arguments are empty or null,
     * when any requested description does not resolve to exactly one visible property row, or on
     * any error.
     */
    public Element getAllProperty(String resTypeID,
        ArrayList fieldDescription, ArrayList keywordList, String mainTableNm,
        Document domDoc) {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        String sql = "";
        String sql2 = "";
        String selectValue = "";
        String keywordValue = "";
        String keywordParam = "";
        String keyFiled = "";
        ArrayList fieldDescriptionList = new ArrayList();

        ArrayList fieldUpdateNameList = new ArrayList();
        ArrayList RTableList = new ArrayList();

        ArrayList RColList = new ArrayList();
        ArrayList DisplayColList = new ArrayList();
        ArrayList selectSqlList = new ArrayList();

        ArrayList dropSqlList = new ArrayList();
        Element resRoot = null;
        List displayElementList = new ArrayList();

        try {
            // keywordList is not null-checked; a null list throws here and the catch turns it into
            // a null result.
            if ((resTypeID != null) && (!(resTypeID.equals(""))) &&
                    (fieldDescription != null) && (fieldDescription.size() != 0) &&
                    (keywordList.size() != 0)) {
                if (conn == null) {
                    conn = this.getConnection();
                }

                // Builds keywordValue as a quoted list such as 'k1','k2' and keywordParam as
                // "?,?", one placeholder per keyword, for the final in-clause.
                for (int i = 0; i < keywordList.size(); ++i) {
                    keywordValue = new StringBuffer().append(keywordValue).append(
                            "'").append((String) keywordList.get(i)).append(
                            "'").toString();
                    keywordParam = new StringBuffer().append(keywordParam).append(
                            (i == 0) ? "?" : ",?").toString();

                    if (i < (keywordList.size() - 1)) {
                        keywordValue = new StringBuffer().append(
                                keywordValue).append(",").toString();
                    }
                }

                // Builds a quoted IN list from the descriptions, for example ('Name','Type'). The
                // values go into the SQL text unbound.
                String fieldDes = "(";

                for (int i = 0; i < fieldDescription.size(); ++i) {
                    fieldDes = new StringBuffer().append(fieldDes).append(
                            "'").append((String) fieldDescription.get(i)).append(
                            "'").toString();

                    if (i != (fieldDescription.size() - 1)) {
                        fieldDes = new StringBuffer().append(fieldDes).append(
                                ",").toString();
                    }
                }

                fieldDes = new StringBuffer().append(fieldDes).append(")").toString();

                // For each visible property (or CIRCUIT_ROUTE) of the type whose description is
                // listed, this returns several columns. It maps the property's column in the
                // type's table, via dictionary constraint rows of type# 4, to the table and column
                // those constraints reference through robj# and rcon#. It also returns that
                // table's is_display '2' column and two optional pub_drop_item queries, ordered by
                // query_order. The outer join leaves the reference columns null for columns
                // without such a constraint.
                sql = new StringBuffer().append(
                        "select pop.field_description,pop.field_update_name,").append(
                        "r_table,r_col,display_col,").append(
                        "(select sql_select from pub_drop_item where ").append(
                        "comboboxid=pop.property_id and rownum=1) sql_select, ").append(
                        "(select 'select '||field_name||' from '||table_name||' where '||query_condition||' and '||key_field_name from pub_drop_item where comboboxid = pop.property_id) sql_drop ").append(
                        "from (select sc.name COL,rso.name R_TABLE,rsc.name R_COL,").append(
                        "(select field_update_name from pub_object_property where ").append(
                        "field_update_table=rso.name and is_display='2' and rownum=1) DISPLAY_COL from ").append(
                        "sys.obj$ so,sys.cdef$ scd,sys.col$ sc,sys.ccol$ scc,sys.obj$ rso,sys.cdef$ rscd,").append(
                        "sys.col$ rsc,sys.ccol$ rscc where so.owner#=userenv('SCHEMAID') and so.name=").append(
                        "(select table_name from pub_res_table where ").append(
                        "res_type_id=").append(resTypeID).append(" and rownum=1) and scd.type#=4 ").append(
                        "and sc.obj#=so.obj# and scd.obj#=so.obj# and scc.obj#=so.obj# ").append(
                        "and scc.con#=scd.con# and sc.intcol#=scc.intcol# and rso.obj#=scd.robj# ").append(
                        "and rscd.obj#=rso.obj# and rsc.obj#=rso.obj# and rscc.obj#=rso.obj# ").append(
                        "and rscd.con#=scd.rcon# and rscc.con#=rscd.con# and rsc.intcol#=rscc.intcol#) tmpTable,").append(
                        "(select * from pub_object_property where res_type_id=").append(
                        resTypeID).append(" and field_description in ").append(
                        fieldDes).append(
                        " and (is_display<>'0' or field_update_name='CIRCUIT_ROUTE')) pop ").append(
                        "where pop.field_update_name=tmpTable.col(+) order by pop.query_order").toString();

                stmt = conn.prepareStatement(sql);
                rs = stmt.executeQuery();

                while (rs.next()) {
                    fieldDescriptionList.add(rs.getString(
                            "field_description"));
                    fieldUpdateNameList.add(rs.getString(
                            "field_update_name"));
                    RTableList.add(rs.getString("r_table"));
                    RColList.add(rs.getString("r_col"));
                    DisplayColList.add(rs.getString("display_col"));
                    selectSqlList.add(rs.getString("sql_select"));
                    dropSqlList.add(rs.getString("sql_drop"));
                }

                // Requires one metadata row per requested description. A missing, hidden or
                // duplicated property changes the count and returns null before any data is read.
                if (fieldDescriptionList.size() != fieldDescription.size()) {
                    return null;
                }

                // Each field contributes two select items: a display expression aliased by its
                // quoted description, then the raw main.column. Later code depends on that
                // pairing.
                for (int i = 0; i < fieldDescriptionList.size(); ++i) {
                    String fieldDesTmp = (String) fieldDescriptionList.get(i);
                    String fieldUpdateNameTmp = (String) fieldUpdateNameList.get(i);
                    String RTableTmp = (String) RTableList.get(i);
                    String RColTmp = (String) RColList.get(i);
                    String DisplayColTmp = (String) DisplayColList.get(i);
                    String selectSqlTmp = (String) selectSqlList.get(i);
                    String catSql = (String) dropSqlList.get(i);

                    if ((RTableTmp != null) && (!(RTableTmp.equals("")))) {
                        if ((catSql != null) && (!(catSql.equals("")))) {
                            // With a drop-item query available, that query text becomes a scalar
                            // subquery. It is completed by "=main.<field> and rownum=1", so its
                            // text must end where a comparison value is expected.
                            selectValue = new StringBuffer().append(
                                    selectValue).append("(").append(catSql).append(
                                    "=main.").append(fieldUpdateNameTmp).append(
                                    " and rownum=1) \"").append(fieldDesTmp).append(
                                    "\",main.").append(fieldUpdateNameTmp).toString();
                        } else {
                            // Otherwise the display value is the referenced table's display column
                            // for the row whose referenced column equals the main row's value;
                            // rownum=1 keeps it scalar.
                            selectValue = new StringBuffer().append(
                                    selectValue).append("(select ").append(DisplayColTmp).append(
                                    " from ").append(RTableTmp).append(" where ").append(
                                    RColTmp).append("=main.").append(fieldUpdateNameTmp).append(
                                    " and rownum=1) \"").append(fieldDesTmp).append(
                                    "\",main.").append(fieldUpdateNameTmp).toString();
                        }
                    } else if ((selectSqlTmp != null) &&
                            (!(selectSqlTmp.equals("")))) {
                        // Runs the drop-item select and turns its rows into decode(main.field, v1,
                        // l1, v2, l2, ...). The first column of each row maps to the second, so
                        // the lookup list is fixed into the SQL at build time.
                        stmt = conn.prepareStatement(selectSqlTmp);
                        rs = stmt.executeQuery();

                        ResultSetMetaData rsmd = rs.getMetaData();

                        String[] col = new String[rsmd.getColumnCount()];

                        for (int j = 0;
                                j < (rsmd.getColumnCount()); ++j) {
                            col[j] = rsmd.getColumnName(j + 1);
                        }

                        // The decode is appended to a copy of selectValue, and the copy replaces
                        // selectValue only after the closing alias, so the fields already built
                        // are kept in front of it.
                        sql2 = new StringBuffer().append(selectValue).append(
                                "decode(main.").append(fieldUpdateNameTmp).toString();

                        while (rs.next()) {
                            sql2 = new StringBuffer().append(sql2).append(
                                    ",'").append(rs.getString(col[0])).append("','").append(
                                    rs.getString(col[1])).append("'").toString();
                        }

                        selectValue = new StringBuffer().append(sql2).append(
                                ") \"").append(fieldDesTmp).append("\",main.").append(
                                fieldUpdateNameTmp).toString();
                    } else if ((fieldUpdateNameTmp.equals("A_ID")) ||
                            (fieldUpdateNameTmp.equals("Z_ID"))) {
                        // A_ID and Z_ID without a reference constraint or drop item are shown as
                        // the network element name. The delete_state filter yields null for a
                        // deleted element.
                        selectValue = new StringBuffer().append(
                                selectValue).append(
                                "(select ne_name from trs_ne where ne_id=main.").append(
                                fieldUpdateNameTmp).append(
                                " and delete_state='0') \"").append(
                                fieldDesTmp).append("\",main.").append(
                                fieldUpdateNameTmp).toString();
                    } else if (fieldUpdateNameTmp.equals("SPONSOR_CUST_ID")) {
                        selectValue = new StringBuffer().append(
                                selectValue).append(
                                "(select cust_name from pub_cust where cust_id=main.").append(fieldUpdateNameTmp).append(
                                " and delete_state='0') \"").append(
                                fieldDesTmp).append("\",main.").append(
                                fieldUpdateNameTmp).toString();
                    } else {
                        // Plain fields repeat the same column twice, once aliased by description
                        // and once under its own name, so the pairing stays uniform.
                        selectValue = new StringBuffer().append(
                                selectValue).append("main.").append(
                                fieldUpdateNameTmp).append(" \"").append(
                                fieldDesTmp).append("\",main.").append(
                                fieldUpdateNameTmp).toString();
                    }

                    // Adds separators only between fields, never after the last one.
                    if (!(selectValue.equals("")))
                        if (i < (fieldDescriptionList.size() - 1))
                            selectValue = new StringBuffer().append(
                                    selectValue).append(",").toString();
                }
                String sql3 = "";
                // Finds the type's key-field property, which gives both the main table, unless
                // mainTableNm overrides it, and the column the keywords are matched against.
                sql3 = new StringBuffer().append(
                        "select field_update_table,field_update_name").append(
                        " from pub_object_property where res_type_id=").append(
                        resTypeID).append(" and is_keyfield='1'").toString();

                stmt = conn.prepareStatement(sql3);
                rs = stmt.executeQuery();

                // Only the first key-field row is used. Without one, selectValue remains a bare
                // column list, the prepare below throws and the method returns null.
                if (rs.next()) {
                    sql3 = "";
                    String tableNm;
                    if (!(mainTableNm.equals("")))
                        tableNm = mainTableNm;
                    else {
                        tableNm = rs.getString("field_update_table");

                        if (tableNm == null) {
                            tableNm = "";
                        }
                    }
                    // The key column is placed first so it can be skipped when reading metadata.
                    // The in-clause has one placeholder per keyword, bound in list order below.
                    selectValue = new StringBuffer().append(
                            "select /*+ RULE */ main.").append(
                            rs.getString("field_update_name")).append(",").append(
                            selectValue).append(" from ").append(tableNm).append(
                            " main where main.").append(
                            rs.getString("field_update_name")).append(
                            " in (").append(keywordParam).append(")").toString();
                    keyFiled = rs.getString("field_update_name");
                }

                stmt = conn.prepareStatement(selectValue);
                for (int i = 0; i < keywordList.size(); ++i)
                    stmt.setString(i + 1, (String) keywordList.get(i));
                rs = stmt.executeQuery();

                int colNum = 0;
                ResultSetMetaData rsmd = rs.getMetaData();

                // Column 1 is the key, so col holds the remaining columns, which come in
                // display/raw pairs. For fields Name and Type this gives [Name, NAME_COL, Type,
                // TYPE_COL] and a columnnum of 2.
                String[] col = new String[rsmd.getColumnCount() - 1];

                for (int k = 1; k < (rsmd.getColumnCount()); ++k) {
                    col[(k - 1)] = rsmd.getColumnName(k + 1);
                }

                // Output skeleton: resultdata > output (empty main and sub type, result "true") >
                // data > record > column. Records are not appended to data until the reordering
                // loop below.
                resRoot = domDoc.createElement("resultdata");

                Element outputV = domDoc.createElement("output");
                outputV.setAttribute("maintype", "");
                outputV.setAttribute("subtype", "");
                outputV.setAttribute("result", "true");
                resRoot.appendChild(outputV);

                Element recordnumV = domDoc.createElement("data");
                // recordnum is computed from string lengths alone: keywordValue's length plus one,
                // divided with integer division by the length of the quoted sample literal. It is
                // not a count of the rows returned.
                int recordnum = (keywordValue.length() + 1) / "'94642000000000000000046','".length();

                recordnumV.setAttribute("recordnum", String.valueOf(recordnum));

                recordnumV.setAttribute("seqnumber", "1");

                outputV.appendChild(recordnumV);

                while (rs.next()) {
                    Element recordV = domDoc.createElement("record");

                    colNum = col.length / 2;
                    recordV.setAttribute("columnnum", String.valueOf(colNum));
                    // The keyword attribute holds the row's key value and is what the reordering
                    // loop matches on.
                    recordV.setAttribute("keyword", rs.getString(keyFiled));

                    displayElementList.add(recordV);

                    // Each column element takes its name from the description alias, its value
                    // from the display expression, and its field from the raw column name that
                    // follows it.
                    for (int m = 0; m < col.length; m += 2) {
                        Element columnV = domDoc.createElement("column");
                        columnV.setAttribute("name", col[m]);
                        columnV.setAttribute("value", rs.getString(col[m]));
                        columnV.setAttribute("field", col[(m + 1)]);
                        recordV.appendChild(columnV);
                    }
                }

                // Re-emits records in keywordList order rather than query order. Each keyword
                // takes the first still-unused record with the same key, so a keyword that is
                // listed twice takes two records only if two rows came back.
                for (int m = 0; m < keywordList.size(); ++m) {
                    String keyword = (String) keywordList.get(m);
                    for (int keyWordNum = 0;
                            keyWordNum < displayElementList.size();
                            ++keyWordNum) {
                        Element childEle = (Element) displayElementList.get(keyWordNum);

                        if (childEle.getAttribute("keyword").equals(
                                keyword)) {
                            recordnumV.appendChild(childEle);
                            // Removing the matched record means it cannot be reused by a later
                            // keyword. The break right after removal keeps the shifted indices
                            // from being skipped.
                            displayElementList.remove(keyWordNum);
                            break;
                        }
                    }
                }

                return resRoot;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            this.cleanUp(conn, null, stmt, rs);
            conn = null;
        }
        return null;
    }

    /**
     * Records one circuit operation described by param children of resActionEmt. It updates the
     * circuit's route, derives a log timestamp, inserts a history row and stores the PROPERTY XML
     * in slices. When the project flag is set, it also logs the circuit's ports. Returns true on
     * success; returns false for a null element or any error, after attempting a rollback.
     */
    public boolean saveCirOprLog(Element resActionEmt) {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        String sql = "";
        // Evaluated before the try and before conn is taken, because getVerFunction nulls conn in
        // its own finally; calling it later would reset the connection this method is using.
        String verFunction = getVerFunction("962", "50");
        String sqlStr = "";
        try {
            if (resActionEmt == null) {
                return false;
            }
            if (conn == null) {
                conn = this.getConnection();
            }

            String circuitID = "";
            String localHost = "";
            String operater = "";
            String date = "";
            String action = "";
            String circuitNme = "";
            String circuitNO = "";
            String aID = "";
            String zID = "";
            String aRoomID = "";
            String zRoomID = "";
            String aPos = "";
            String zPos = "";
            String aPortID = "";
            String zPortID = "";
            String res_type_id = "";
            String property_str = "";
            String route_str = "";
            String channel_str = "";
            String fileNameStr = "''";
            // Uses getElementsByTagName, so param elements at any depth are read, including ones
            // nested inside other params.
            NodeList nodelist = resActionEmt.getElementsByTagName("param");

            for (int i = 0; i < nodelist.getLength(); ++i) {
                Element elementParam = (Element) nodelist.item(i);
                String param_id = elementParam.getAttribute("id");

                if (param_id.equals("CIRCUIT_ID"))
                    circuitID = elementParam.getAttribute("value");
                else if (param_id.equals("LOCAL_HOST"))
                    localHost = elementParam.getAttribute("value");
                else if (param_id.equals("OPERATER"))
                    operater = elementParam.getAttribute("value");
                else if (param_id.equals("ACTION"))
                    action = elementParam.getAttribute("value");
                else if (param_id.equals("CIRCUIT_NAME")) {
                    // An empty name is looked up from the database only if CIRCUIT_ID was already
                    // seen. A CIRCUIT_NAME param that comes before CIRCUIT_ID in document order
                    // keeps its empty name.
                    circuitNme = elementParam.getAttribute("value");
                    if (((circuitNme == null) || (circuitNme.equals(""))) &&
                            (circuitID != null) && (!(circuitID.equals("")))) {
                        String sql3 = "";

                        // Characters 4 to 7 of the circuit ID choose which table holds the name.
                        // An ID shorter than 8 characters throws, and the whole call returns
                        // false.
                        if (circuitID.substring(4, 8).equals("1007")) {
                            sql3 = new StringBuffer().append(
                                    "select circuit_name name from trs_circuit ").append(
                                    "where circuit_id=?").toString();
                        } else {
                            sql3 = new StringBuffer().append(
                                    "select opt_road_name name from opt_road ").append(
                                    "where opt_road_id=?").toString();
                        }

                        stmt = conn.prepareStatement(sql3);
                        stmt.setString(1, circuitID);
                        rs = stmt.executeQuery();

                        // If several rows match, the last name read is kept.
                        while (rs.next())
                            circuitNme = rs.getString("name");
                    }
                } else if (param_id.equals("CIRCUIT_NO")) {
                    circuitNO = nvl_String(elementParam.getAttribute(
                                "value"), "");
                } else if (param_id.equals("A_ID")) {
                    aID = nvl_String(elementParam.getAttribute("value"),
                            "");
                } else if (param_id.equals("Z_ID")) {
                    zID = nvl_String(elementParam.getAttribute("value"),
                            "");
                } else if (param_id.equals("BEGIN_ROOM_ID")) {
                    aRoomID = nvl_String(elementParam.getAttribute(
                                "value"), "");
                } else if (param_id.equals("END_ROOM_ID")) {
                    zRoomID = nvl_String(elementParam.getAttribute(
                                "value"), "");
                } else if (param_id.equals("A_TRS_NE_ID")) {
                    aPos = nvl_String(elementParam.getAttribute("value"),
                            "");
                } else if (param_id.equals("Z_TRS_NE_ID")) {
                    zPos = nvl_String(elementParam.getAttribute("value"),
                            "");
                } else if (param_id.equals("A_PORT_ID")) {
                    aPortID = nvl_String(elementParam.getAttribute(
                                "value"), "");
                } else if (param_id.equals("Z_PORT_ID")) {
                    zPortID = nvl_String(elementParam.getAttribute(
                                "value"), "");
                } else if (param_id.equals("PROPERTY")) {
                    property_str = nvl_String(elementParam.getAttribute(
                                "value"), "");
                    // Non-empty property text gets an XML declaration prefixed so that
                    // getCirOprLog can parse the stored slices directly.
                    if (!(property_str.equals("")))
                        property_str = new StringBuffer().append(
                                "<?xml version=\"1.0\" encoding=\"GB2312\"?>").append(
                                elementParam.getAttribute("value")).toString();
                } else if (param_id.equals("ROUTE")) {
                    // Besides the ROUTE value, each nested sub_param is folded into channel_str as
                    // id$$$value$$$. Sub-params (1,a) and (2,b) give "1$$$a$$$2$$$b$$$".
                    route_str = nvl_String(elementParam.getAttribute(
                                "value"), "");
                    NodeList subList = elementParam.getElementsByTagName(
                            "sub_param");

                    for (int j = 0; j < subList.getLength(); ++j) {
                        Element elementSubParam = (Element) subList.item(
                                j);

                        channel_str = new StringBuffer().append(channel_str).append(
                                elementSubParam.getAttribute("id")).append(
                                "$$$").append(
                                elementSubParam.getAttribute("value")).append(
                                "$$$").toString();
                    }
                } else if (param_id.equals("RES_TYPE_ID")) {
                    res_type_id = nvl_String(elementParam.getAttribute(
                                "value"), "");
                }
            }
            // Applies a default type id when the element supplied none or an empty value.
            if (res_type_id.equals("")) {
                res_type_id = "1007";
            }
            // Runs before any log row is written, so the route update and the history rows go
            // through the same connection.
            sql = "update trs_circuit set circuit_route=? where circuit_id=?";
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, route_str);
            stmt.setString(2, circuitID);
            stmt.executeUpdate();

            // Builds, inside the database, the text of a query that fetches the file-name field of
            // the circuit's pub_res_file entry from its type's table by key field. All five
            // placeholders receive the circuit ID.
            sql = new StringBuffer().append(
                    "select 'select ' || (select field_update_name from ").append(
                    "pub_object_property where property_id = (select property_id ").append(
                    "from pub_res_file where object_id = ?").append(" and delete_state = '0'").append(
                    " and rownum = 1)) || ' from ' ||").append(
                    " (select database_name").append(" from pub_res_type").append(
                    " where res_type_id = (select res_type_id").append(
                    " from pub_res_file").append(" where object_id = ?").append(" and delete_state = '0'").append(
                    " and rownum = 1)) || ' where ' ||").append(
                    " (select field_update_name").append(
                    " from pub_object_property").append(
                    " where res_type_id = (select res_type_id").append(
                    " from pub_res_file").append(" where object_id = ?").append(
                    " and delete_state = '0'").append(
                    " and rownum = 1) and is_keyfield='1' ) || '=''' || ? || '''' tempsql").append(" from pub_res_file").append(
                    " where object_id = ?").append(
                    " and delete_state = '0'").append(" and rownum = 1").toString();

            stmt = conn.prepareStatement(sql);
            for (int i = 1; i <= 5; i++)
                stmt.setString(i, circuitID);

            // The generated text is wrapped in parentheses so it can stand as a scalar subquery in
            // the insert. Without a file row, fileNameStr stays '' and the insert stores an empty
            // literal.
            for (rs = stmt.executeQuery(); rs.next();) {
                fileNameStr = new StringBuffer().append("(").append(rs.getString(
                            "tempsql").toString()).append(")").toString();
            }

            // Uses the latest billing_log time for this host, object and operator, or the current
            // time if none exists. For DEL it adds 1/24/60/60 of a day, which is one second. The
            // aggregate always returns one row.
            sql = new StringBuffer().append(
                    "select nvl(maxtime,sysdate)+(case when 'DEL'=? ").append(
                    " then 1/24/60/60 else 0 end) maxtime").append(
                    " from (select max(time) maxtime from billing_log ").append(
                    "where trim(host_name)=trim(?) and res_object_id =? and operator_id=?)").toString();

            stmt = conn.prepareStatement(sql);
            stmt.setString(1, action);
            stmt.setString(2, localHost);
            stmt.setString(3, circuitID);
            stmt.setString(4, operater);

            // Formats the timestamp as yyyy-mm-dd plus a space plus hh:mm:ss from java.sql.Date
            // and Time. The same string is reused as the key for the property slices.
            for (rs = stmt.executeQuery(); rs.next();) {
                date = new StringBuffer().append(rs.getDate(
                            "maxtime").toString()).append(" ").append(
                        rs.getTime("maxtime").toString()).toString();
            }

            // "-1" (no configuration row or a failed lookup) is not "0", so it selects the longer
            // insert with the file columns.
            if ((verFunction == null) || (verFunction.equals("0"))) {
                sql = new StringBuffer().append(
                        "insert into trs_circuit_history ").append(
                        "(CIRCUIT_ID,HOST_NAME,STAFF_ID,TIME,OPERATE_TYPE,").append(
                        "CIRCUIT_NAME,CIRCUIT_NO,").append(
                        "A_ID,Z_ID,A_ROOM_ID,Z_ROOM_ID,A_TRS_NE_ID,Z_TRS_NE_ID,").append(
                        "A_PORT_ID,Z_PORT_ID,ROUTE,CHANNEL,RES_TYPE_ID) values (").append(
                        "?,?,?,to_date(?,'yyyy-mm-dd,hh24:mi:ss'),?,?,?,?,?,?,?,?,?,?,?,?,?,?)").toString();
            } else {
                // Adds FILE_CONTENT through a subquery bound to the circuit ID and FILE_NAME
                // through the generated fileNameStr expression. That makes 19 placeholders,
                // against 18 in the short form.
                sql = new StringBuffer().append(
                        "insert into trs_circuit_history ").append(
                        "(CIRCUIT_ID,HOST_NAME,STAFF_ID,TIME,OPERATE_TYPE,").append("CIRCUIT_NAME,CIRCUIT_NO,A_ID,Z_ID,A_ROOM_ID,Z_ROOM_ID,A_TRS_NE_ID,Z_TRS_NE_ID,A_PORT_ID,Z_PORT_ID,ROUTE,CHANNEL,FILE_CONTENT,FILE_NAME,RES_TYPE_ID) ").append(
                        "values (?,?,?,to_date(?,'yyyy-mm-dd,hh24:mi:ss'),?,?,?,?,?,?,?,?,?,?,?,?,?,").append(
                        "(select FILE_CONTENT from pub_res_file where object_id=? and delete_state='0' and rownum=1 ),").append(
                        fileNameStr).append(",?)").toString();
            }

            stmt = conn.prepareStatement(sql);
            // These 17 values fill the first 17 placeholders in both inserts, in column order. The
            // remaining one or two are bound just below.
            String[] values = {circuitID, localHost, operater, date, action, circuitNme, circuitNO, aID, zID,
                    aRoomID, zRoomID, aPos, zPos, aPortID, zPortID, route_str, channel_str};
            for (int i = 0; i < values.length; i++)
                stmt.setString(i + 1, values[i]);
            if ((verFunction == null) || (verFunction.equals("0")))
                stmt.setString(values.length + 1, res_type_id);
            else {
                stmt.setString(values.length + 1, circuitID);
                stmt.setString(values.length + 2, res_type_id);
            }
            stmt.execute();

            // Splits the property text into 2000-character rows, each keyed by its start offset. A
            // 4500-character string gives rows with serial_no 0, 2000 and 4000 holding 2000, 2000
            // and 500 characters; an empty string writes none.
            for (int i = 0; i < (property_str.length()); i += 2000) {
                String property_str1 = "";

                if (property_str.length() - i > 2000) {
                    property_str1 = property_str.substring(i, i + 2000);
                } else {
                    property_str1 = property_str.substring(i);
                }

                sql = new StringBuffer().append(
                        "insert into trs_cir_his_prop ").append(
                        "(CIRCUIT_ID,TIME,PROPERTY,SERIAL_NO,RES_TYPE_ID) values (?,to_date(?,").append(
                        "'yyyy-mm-dd,hh24:mi:ss'),?,").append(
                        String.valueOf(i)).append(",?)").toString();

                stmt = conn.prepareStatement(sql);
                stmt.setString(1, circuitID);
                stmt.setString(2, date);
                stmt.setString(3, property_str1);
                stmt.setString(4, res_type_id);
                stmt.execute();
            }

            // Only under this project setting are the circuit's ports logged as history rows in
            // their own right.
            if (ProjectConfig.getProjectConfigInstance().isShangHaiCNC()) {
                List portList = new ArrayList();
                PreparedStatement routeStmt = null;

                // The A and Z ports come first, followed by route ids of the listed channel route
                // types. Route ids equal to either port are skipped so that they are not logged
                // twice.
                if ((aPortID != null) && (!(aPortID.equals(""))))
                    portList.add(aPortID);
                if ((zPortID != null) && (!(zPortID.equals("")))) {
                    portList.add(zPortID);
                }
                sqlStr = new StringBuffer().append(
                        "select cha.route_id from trs_circuit_route cir,").append(
                        "trs_channel_route cha where cir.delete_state='0' ").append(
                        "and cha.delete_state='0' and cir.circuit_id=?").append(
                        " and cir.route_id=cha.channel_id ").append(
                        "and cha.route_type in ('10060104','10060103','10060108')").toString();

                routeStmt = this.conn.prepareStatement(sqlStr);
                routeStmt.setString(1, circuitID);
                rs = routeStmt.executeQuery();

                while (rs.next()) {
                    String str = rs.getString("route_id");
                    if ((str.equals(aPortID)) || (str.equals(zPortID)))
                        continue;
                    portList.add(rs.getString("route_id"));
                }

                rs.close();
                routeStmt.close();

                // Reads the CHANNEL of the newest history row whose circuit_id is the port id,
                // which is where the port rows below store the circuit ID.
                String selectSql = "select a.CHANNEL from (select CHANNEL from trs_circuit_history  where circuit_id=?  order by time desc ) a where rownum=1";

                // Port rows use the port id as CIRCUIT_ID, take their name and number from
                // rme_port, store the circuit number in ROUTE and the circuit ID in CHANNEL, and
                // use a fixed type id.
                sqlStr = new StringBuffer().append(
                        "insert into trs_circuit_history ").append(
                        "(CIRCUIT_ID,HOST_NAME,STAFF_ID,TIME,OPERATE_TYPE,").append("CIRCUIT_NAME,CIRCUIT_NO,ROUTE,CHANNEL,RES_TYPE_ID) ").append(
                        "values (?,?,?,to_date(?,'yyyy-mm-dd,hh24:mi:ss'),?").append(
                        ",(select port_name from rme_port where ").append(
                        "delete_state='0' and port_id=?),").append(
                        "(select port_no from rme_port where delete_state='0' ").append(
                        "and port_id=?),?,?,310)").toString();

                for (int i = 0; i < portList.size(); ++i) {
                    String channel = "";

                    stmt = conn.prepareStatement(selectSql);
                    stmt.setString(1, (String) portList.get(i));

                    rs = stmt.executeQuery();

                    while (rs.next()) {
                        channel = rs.getString("CHANNEL");
                    }
                    rs.close();
                    stmt.close();
                    // Skips a port whose latest history row already points at this circuit, so
                    // repeated saves do not add duplicate port rows.
                    if ((channel != null) && (channel.equals(circuitID)))
                        continue;
                    stmt = conn.prepareStatement(sqlStr);
                    stmt.setString(1, (String) portList.get(i));
                    stmt.setString(2, localHost);
                    stmt.setString(3, operater);
                    stmt.setString(4, date);
                    stmt.setString(5, action);
                    stmt.setString(6, (String) portList.get(i));
                    stmt.setString(7, (String) portList.get(i));
                    stmt.setString(8, circuitNO);
                    stmt.setString(9, circuitID);

                    stmt.execute();
                    stmt.close();
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            try {
                // Rolls back the work done on this connection; failures here are only printed and
                // the method still returns false.
                conn.rollback();
            } catch (Exception e_ex) {
                e_ex.printStackTrace();
            }
        } finally {
            this.cleanUp(conn, null, stmt, rs);
            conn = null;
        }
        return false;
    }

    /**
     * Rebuilds the logged property sets for circuit and time pairs. Each pair yields three records
     * in the data element: param names, param fields, and param codes (or values when no code is
     * present), in matching column order. Returns null for empty or null lists and on any error,
     * including operateTimes being shorter than circuitIDs.
     */
    public Element getCirOprLog(ArrayList circuitIDs,
        ArrayList operateTimes, Document domDoc) {
        PreparedStatement stmt = null;
        ResultSet rs = null;

        String sql = "";
        String property_str = "";
        Document circuitDataDoc = null;
        NodeList nodelist = null;

        // The skeleton is built before the arguments are checked; the early return discards it.
        Element resRoot = domDoc.createElement("resultdata");
        Element outputV = domDoc.createElement("output");
        outputV.setAttribute("maintype", "UNIVERSAL_SERVICE");
        outputV.setAttribute("subtype", "GET_CIR_OPR_LOG");
        outputV.setAttribute("result", "true");
        resRoot.appendChild(outputV);

        Element dataV = domDoc.createElement("data");

        dataV.setAttribute("seqnumber", "1");
        outputV.appendChild(dataV);
        try {
            if ((circuitIDs == null) || (circuitIDs.size() == 0) ||
                    (operateTimes == null) || (operateTimes.size() == 0)) {
                return null;
            }

            if (conn == null) {
                conn = this.getConnection();
            }

            for (int i = 0; i < circuitIDs.size(); ++i) {
                String circuit_ID = (String) circuitIDs.get(i);

                String operate_time = (String) operateTimes.get(i);

                circuitDataDoc = null;
                property_str = "";

                // The three records are appended before the data is read, so a circuit with no
                // stored properties still adds three empty records. This keeps recordnum equal to
                // three times the number of circuits.
                Element cellRecord = domDoc.createElement("record");
                Element cellRecord2 = domDoc.createElement("record");
                Element cellRecord3 = domDoc.createElement("record");

                dataV.appendChild(cellRecord);
                dataV.appendChild(cellRecord2);
                dataV.appendChild(cellRecord3);

                // operate_time must use the format saveCirOprLog produced, such as "yyyy-mm-dd
                // hh:mm:ss", to match the stored TIME. Both values are written into the SQL text.
                sql = new StringBuffer().append(
                        "select property,serial_no from trs_cir_his_prop where ").append(
                        "circuit_id='").append(circuit_ID).append(
                        "' and time=to_date('").append(operate_time).append(
                        "','yyyy-mm-dd,hh24:mi:ss') order by serial_no").toString();
                stmt = conn.prepareStatement(sql);
                rs = stmt.executeQuery();

                // Joins the slices in serial_no order, skipping null slices, to rebuild the XML
                // that saveCirOprLog split.
                while (rs.next()) {
                    if (rs.getString("property") != null) {
                        property_str = new StringBuffer().append(
                                property_str).append(rs.getString(
                                    "property")).toString();
                    }
                }
                if ((property_str != null) && (!(property_str.equals("")))) {
                    circuitDataDoc = XMLDocUtils.fromXML(property_str,
                            false);
                }
                // Skips parsing for circuits with no stored text; their three records stay empty.
                if (circuitDataDoc == null)
                    continue;
                nodelist = circuitDataDoc.getDocumentElement().getElementsByTagName(
                        "param");
                for (int propertyCount = 0;
                        propertyCount < nodelist.getLength();
                        ++propertyCount) {
                    Element propertyParamEmt = (Element) nodelist.item(
                            propertyCount);

                    // Column names are the param's position, so the same index links a param's
                    // name, field and code across the three records.
                    Element column = domDoc.createElement("column");
                    column.setAttribute("name", String.valueOf(
                            propertyCount));
                    column.setAttribute("value",
                        propertyParamEmt.getAttribute("name"));
                    cellRecord.appendChild(column);

                    Element column2 = domDoc.createElement("column");
                    column2.setAttribute("name",
                        String.valueOf(propertyCount));
                    column2.setAttribute("value",
                        propertyParamEmt.getAttribute("field"));
                    cellRecord2.appendChild(column2);

                    Element column3 = domDoc.createElement("column");
                    column3.setAttribute("name",
                        String.valueOf(propertyCount));

                    // Prefers the code attribute, so coded values show the code rather than the
                    // displayed text.
                    if (propertyParamEmt.hasAttribute("code")) {
                        column3.setAttribute("value",
                            propertyParamEmt.getAttribute("code"));
                    } else {
                        column3.setAttribute("value",
                            propertyParamEmt.getAttribute(
                                "value"));
                    }

                    cellRecord3.appendChild(column3);
                }
            }
            dataV.setAttribute("recordnum",
                String.valueOf(circuitIDs.size() * 3));

            return resRoot;
        }
        catch (Exception e) {
            e.printStackTrace();
        } finally {
            this.cleanUp(conn, null, stmt, rs);
            conn = null;
        }
        return null;
    }

    /**
     * Searches optical cable sections. Each criterion array holds a value at [0] and a comparison
     * operator at [1]. Only non-null criteria add SQL, and their values are bound in the order
     * they appear in the text. Results come back as an Output element with field descriptions and
     * one page of rows, from the 0-based index beginNum up to, but not including, beginNum +
     * eachPageRowNum.
     */
    public Node getOptSectInfoXMLBySPDQ(int beginNum, int eachPageRowNum,
        String[] sectNO, String[] sectName, String[] alias, String[] capacity,
        String[] regionName, String[] optNO, String[] beginTypeID1,
        String[] beginNO, String[] endTypeID1, String[] endNO,
        String[] roadName, String[] sysName, String[] circuitName,
        Document doc) {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        String sql = "";

        // A page size of 0 means 100 rows and -1 means effectively all rows. Adding a large
        // beginNum to 999999999 can overflow int, giving a negative endNum and an empty page.
        if (eachPageRowNum == 0)
            eachPageRowNum = 100;
        else if (eachPageRowNum == -1) {
            eachPageRowNum = 999999999;
        }
        int endNum = beginNum + eachPageRowNum;
        int totalSize = -1;
        try {
            if (conn == null) {
                conn = this.getConnection();
            }

            // Column order matters: the first column is the hidden section id and the second is
            // the section number, as the field descriptions below expect.
            String SELECT_CLAUSE = "select distinct oos.opt_sect_id," + "oos.opt_sect_no 光缆段编号," + "oos.opt_sect_name 光缆段名称," + "oos.alias 光缆段别名," + "oos.offset_no 分支编码," + "r.region_name 管理区域," + "oo.opt_no 光缆," + "oos.notes 备注 ";
            String FROM_CLAUSE = "from opt_optical_sect oos,opt_optical oo,spc_region r ";
            String WHERE_CLAUSE = "where oos.opt_id=oo.opt_id " + "and oos.region_id=r.region_id and nvl(oos.delete_state,'0')='0' and nvl(oo.delete_state,'0')='0' and nvl(r.delete_state,'0')='0' ";

            String relativeTableSql = "";
            // 比较符只取已知的, 值按在语句中的次序绑定
            List fromParams = new ArrayList();
            List whereParams = new ArrayList();
            List tmpParams = new ArrayList();
            // Criteria on the section, region and cable tables go into the where clause, with
            // their values collected in whereParams. These are bound after every FROM-clause
            // value.
            if (null != sectNO) {
                WHERE_CLAUSE = new StringBuffer().append(WHERE_CLAUSE).append(
                        "and oos.opt_sect_no ").append(TrsSegOperateDAOOracle.checkOperator(sectNO[1])).append(
                        " ? ").toString();
                whereParams.add(sectNO[0]);
            }
            if (null != sectName) {
                WHERE_CLAUSE = new StringBuffer().append(WHERE_CLAUSE).append(
                        "and oos.opt_sect_name ").append(TrsSegOperateDAOOracle.checkOperator(sectName[1])).append(
                        " ? ").toString();
                whereParams.add(sectName[0]);
            }
            if (null != alias) {
                WHERE_CLAUSE = new StringBuffer().append(WHERE_CLAUSE).append(
                        "and oos.alias ").append(TrsSegOperateDAOOracle.checkOperator(alias[1])).append(" ? ").toString();
                whereParams.add(alias[0]);
            }
            if (null != capacity) {
                WHERE_CLAUSE = new StringBuffer().append(WHERE_CLAUSE).append(
                        "and oos.capacity ").append(TrsSegOperateDAOOracle.checkOperator(capacity[1])).append(" ? ").toString();
                whereParams.add(capacity[0]);
            }
            if (null != beginTypeID1) {
                WHERE_CLAUSE = new StringBuffer().append(WHERE_CLAUSE).append(
                        "and oos.begin_type_id ").append(TrsSegOperateDAOOracle.checkOperator(beginTypeID1[1])).append(
                        " ? ").toString();
                whereParams.add(beginTypeID1[0]);
            }
            if (null != endTypeID1) {
                WHERE_CLAUSE = new StringBuffer().append(WHERE_CLAUSE).append(
                        "and oos.end_type_id ").append(TrsSegOperateDAOOracle.checkOperator(endTypeID1[1])).append(
                        " ? ").toString();
                whereParams.add(endTypeID1[0]);
            }
            if (null != regionName) {
                WHERE_CLAUSE = new StringBuffer().append(WHERE_CLAUSE).append(
                        "and r.region_name ").append(TrsSegOperateDAOOracle.checkOperator(regionName[1])).append(
                        " ? ").toString();
                whereParams.add(regionName[0]);
            }
            if (null != optNO) {
                WHERE_CLAUSE = new StringBuffer().append(WHERE_CLAUSE).append(
                        "and oo.opt_no ").append(TrsSegOperateDAOOracle.checkOperator(optNO[1])).append(" ? ").toString();
                whereParams.add(optNO[0]);
            }

            // A begin-point value can match rack, box, joint, tie-in, position or logical point
            // numbers. The six union branches each take the same value, hence six copies.
            if (null != beginNO) {
                TrsSegOperateDAOOracle.checkOperator(beginNO[1]);
                for (int i = 0; i < 6; i++)
                    fromParams.add(beginNO[0]);
                FROM_CLAUSE = new StringBuffer().append(FROM_CLAUSE).append(
                        ",(select rack_id res_id from rme_rack ").append(
                        "where nvl(delete_state,'0')='0' and (rack_type_id=1 or rack_type_id=11) and rack_no ").append(
                        beginNO[1]).append(" ? ").append(
                        "union select cnt_box_id res_id from opt_connect_box ").append(
                        "where nvl(delete_state,'0')='0' and cnt_box_no ").append(
                        beginNO[1]).append(" ? ").append(
                        "union select jnt_box_id res_id from opt_jnt_box ").append(
                        "where nvl(delete_state,'0')='0' and jnt_box_no ").append(
                        beginNO[1]).append(" ? ").append(
                        "union select tie_in_id res_id from opt_tie_in ").append(
                        "where nvl(delete_state,'0')='0' and tie_in_no ").append(
                        beginNO[1]).append(" ? ").append(
                        "union select position_id res_id from spc_position ").append(
                        "where nvl(delete_state,'0')='0' and position_no ").append(
                        beginNO[1]).append(" ? ").append(
                        "union select point_id res_id from opt_logicalpoint ").append(
                        "where nvl(delete_state,'0')='0' and point_no ").append(
                        beginNO[1]).append(" ?) aEqp ").toString();
                WHERE_CLAUSE = new StringBuffer().append(WHERE_CLAUSE).append(
                        "and aEqp.res_id=oos.begin_id ").toString();
            }
            // Same six-branch lookup for the end point, joined on end_id; its values follow the
            // begin-point values in the bind order.
            if (null != endNO) {
                TrsSegOperateDAOOracle.checkOperator(endNO[1]);
                for (int i = 0; i < 6; i++)
                    fromParams.add(endNO[0]);
                FROM_CLAUSE = new StringBuffer().append(FROM_CLAUSE).append(
                        ",(select rack_id res_id from rme_rack ").append(
                        "where nvl(delete_state,'0')='0' and (rack_type_id=1 or rack_type_id=11) and rack_no ").append(
                        endNO[1]).append(" ? ").append(
                        "union select cnt_box_id res_id from opt_connect_box ").append(
                        "where nvl(delete_state,'0')='0' and cnt_box_no ").append(
                        endNO[1]).append(" ? ").append(
                        "union select jnt_box_id res_id from opt_jnt_box ").append(
                        "where nvl(delete_state,'0')='0' and jnt_box_no ").append(
                        endNO[1]).append(" ? ").append(
                        "union select tie_in_id res_id from opt_tie_in ").append(
                        "where nvl(delete_state,'0')='0' and tie_in_no ").append(
                        endNO[1]).append(" ? ").append(
                        "union select position_id res_id from spc_position ").append(
                        "where nvl(delete_state,'0')='0' and position_no ").append(
                        endNO[1]).append(" ? ").append(
                        "union select point_id res_id from opt_logicalpoint ").append(
                        "where nvl(delete_state,'0')='0' and point_no ").append(
                        endNO[1]).append(" ?) zEqp ").toString();
                WHERE_CLAUSE = new StringBuffer().append(WHERE_CLAUSE).append(
                        "and zEqp.res_id=oos.end_id ").toString();
            }
            // Road, system and circuit names filter through a subquery over pair routing that
            // yields matching section ids. It is joined in as oosID.
            if ((null != roadName) || (null != sysName) ||
                    (null != circuitName)) {
                relativeTableSql = "select distinct op.opt_sect_id ";
                String FROM_CLAUSE_tmp = "from opt_pair op,opt_pair_router opr,opt_pair_link opl ";
                String WHERE_CLAUSE_tmp = "where op.pair_id=opr.ept_id and opr.link_id=opl.link_id and nvl(op.delete_state,'0')='0' and nvl(opr.delete_state,'0')='0' and nvl(opl.delete_state,'0')='0' ";

                if (null != roadName) {
                    FROM_CLAUSE_tmp = new StringBuffer().append(
                            FROM_CLAUSE_tmp).append(",opt_road ord ").toString();

                    WHERE_CLAUSE_tmp = new StringBuffer().append(
                            WHERE_CLAUSE_tmp).append(
                            "and opl.opt_road_id=ord.opt_road_id and nvl(ord.delete_state,'0')='0' and ord.opt_road_name ").append(
                            TrsSegOperateDAOOracle.checkOperator(roadName[1])).append(" ? ").toString();
                    tmpParams.add(roadName[0]);
                }

                // Both system and circuit filters reach the segment through trs_seg_route, so that
                // table is added once for either.
                if ((null != sysName) || (null != circuitName)) {
                    FROM_CLAUSE_tmp = new StringBuffer().append(
                            FROM_CLAUSE_tmp).append(",trs_seg_route sr ").toString();

                    WHERE_CLAUSE_tmp = new StringBuffer().append(
                            WHERE_CLAUSE_tmp).append(
                            "and opl.opt_road_id=sr.route_id and nvl(sr.delete_state,'0')='0' ").toString();

                    if (null != sysName) {
                        FROM_CLAUSE_tmp = new StringBuffer().append(
                                FROM_CLAUSE_tmp).append(
                                ",trs_seg seg,trs_sysne sn,trs_sys sys ").toString();

                        WHERE_CLAUSE_tmp = new StringBuffer().append(
                                WHERE_CLAUSE_tmp).append(
                                "and seg.seg_id=sr.seg_id and seg.a_id=sn.ne_id and sn.sys_id=sys.sys_id and nvl(seg.delete_state,'0')='0' and nvl(sn.delete_state,'0')='0' and nvl(sys.delete_state,'0')='0' and sys.sys_name ").append(
                                TrsSegOperateDAOOracle.checkOperator(sysName[1])).append(" ? ").toString();
                        tmpParams.add(sysName[0]);
                    }
                    if (null != circuitName)
                    {
                        // The circuit subquery sits in FROM_CLAUSE_tmp, ahead of the road and
                        // system conditions in WHERE_CLAUSE_tmp. Its two values therefore go
                        // straight into fromParams, while road and system values wait in
                        // tmpParams.
                        fromParams.add(circuitName[0]);
                        fromParams.add(circuitName[0]);
                        FROM_CLAUSE_tmp = new StringBuffer().append(
                                FROM_CLAUSE_tmp).append(
                                ",(select ts.parent_id from trs_circuit c,trs_circuit_route cir,trs_channel_route chr,trs_ts ts where c.circuit_name ").append(
                                TrsSegOperateDAOOracle.checkOperator(circuitName[1])).append(
                                " ? and c.circuit_id=cir.circuit_id and chr.channel_id=cir.route_id and ts.ts_id=chr.route_id ").append(
                                "and ts.parent_type='0' and nvl(c.delete_state,'0')='0' and nvl(cir.delete_state,'0')='0' and nvl(chr.delete_state,'0')='0' ").append(
                                "union select tsH.parent_id from trs_circuit c,trs_circuit_route cir,trs_channel_route chr,trs_ts ts,trs_channel_route chrH,trs_ts tsH ").append(
                                "where c.circuit_name ").append(
                                TrsSegOperateDAOOracle.checkOperator(circuitName[1])).append(
                                " ? and c.circuit_id=cir.circuit_id and chr.channel_id=cir.route_id and ts.ts_id=chr.route_id ").append(
                                "and ts.parent_type='1' and ts.parent_id=chrH.channel_id and chrH.route_id=tsH.ts_id ").append(
                                "and nvl(c.delete_state,'0')='0' and nvl(cir.delete_state,'0')='0' and nvl(chr.delete_state,'0')='0' and nvl(chrH.delete_state,'0')='0') cirID ").toString();

                        WHERE_CLAUSE_tmp = new StringBuffer().append(
                                WHERE_CLAUSE_tmp).append(
                                "and sr.seg_id=cirID.parent_id ").toString();
                    }
                }
                // Appending tmpParams here keeps the bind order equal to the text order. For begin
                // point plus road name, the order is six begin values, then the road name, then
                // any where values.
                fromParams.addAll(tmpParams);
                FROM_CLAUSE = new StringBuffer().append(FROM_CLAUSE).append(
                        ",(").append(relativeTableSql).append(FROM_CLAUSE_tmp).append(WHERE_CLAUSE_tmp).append(
                        ") oosID ").toString();
                WHERE_CLAUSE = new StringBuffer().append(WHERE_CLAUSE).append(
                        "and oos.opt_sect_id=oosID.opt_sect_id ").toString();
            }
            sql = new StringBuffer().append(SELECT_CLAUSE).append(
                    FROM_CLAUSE).append(WHERE_CLAUSE).append(
                    "order by oos.opt_sect_id").toString();
            stmt = conn.prepareStatement(sql);
            // Where-clause values are appended last because the where clause follows every
            // FROM-clause subquery in the final text.
            fromParams.addAll(whereParams);
            for (int i = 0; i < fromParams.size(); i++)
                stmt.setString(i + 1, (String) fromParams.get(i));
            rs = stmt.executeQuery();

            Node outputEmt = doc.createElement("Output");

            Element errorFlagEmt = doc.createElement("ErrorFlag");
            errorFlagEmt.setAttribute("Description", "正确");
            errorFlagEmt.setAttribute("Value", "1");
            outputEmt.appendChild(errorFlagEmt);

            Element dataEmt = doc.createElement("Data");
            Element fieldDescriptionsEmt = doc.createElement("FieldDescriptions");
            dataEmt.appendChild(fieldDescriptionsEmt);

            ResultSetMetaData rsmd = rs.getMetaData();
            String[] col = new String[rsmd.getColumnCount()];
            for (int i = 0; i < (rsmd.getColumnCount()); ++i) {
                col[i] = rsmd.getColumnName(i + 1);
                Element fieldDescriptionEmt = doc.createElement("FieldDescription");
                fieldDescriptionEmt.setAttribute("Description", col[i]);

                // The first column is marked hidden and named OPT_SECT_ID, the second is named
                // OPT_SECT_NO, and the rest are shown with an empty name. All are given the same
                // size and type attributes.
                if (i == 0) {
                    fieldDescriptionEmt.setAttribute("Display", "0");
                    fieldDescriptionEmt.setAttribute("Name", "OPT_SECT_ID");
                } else if (i == 1) {
                    fieldDescriptionEmt.setAttribute("Display", "1");
                    fieldDescriptionEmt.setAttribute("Name", "OPT_SECT_NO");
                } else {
                    fieldDescriptionEmt.setAttribute("Display", "1");
                    fieldDescriptionEmt.setAttribute("Name", "");
                }

                fieldDescriptionEmt.setAttribute("FieldSize", "40");
                fieldDescriptionEmt.setAttribute("Id", "");
                fieldDescriptionEmt.setAttribute("Type", "4");

                fieldDescriptionsEmt.appendChild(fieldDescriptionEmt);
            }
            // The element is already the last child of Data, so appending it again leaves a single
            // copy in place.
            dataEmt.appendChild(fieldDescriptionsEmt);

            // totalSize starts at -1 and becomes the 0-based index of each row, so only rows with
            // beginNum <= index < endNum are written.
            while (rs.next()) {
                ++totalSize;
                if ((totalSize < beginNum) || (totalSize >= endNum))
                    continue;
                Element rowEmt = doc.createElement("row");
                for (int i = 0; i < col.length; ++i) {
                    Element fieldEmt = doc.createElement("field");
                    fieldEmt.setAttribute("Value",
                        rs.getString(col[i]));
                    rowEmt.appendChild(fieldEmt);
                }
                dataEmt.appendChild(rowEmt);
            }
            // For example, with 250 rows, beginNum 0 and page size 100, rows 0 to 99 are written,
            // TotalSize is 250, HasMore is 1 and StartIndex is 100.
            dataEmt.setAttribute("TotalSize", String.valueOf(
                    totalSize + 1));
            if (totalSize >= endNum) {
                dataEmt.setAttribute("HasMore", "1");
                dataEmt.setAttribute("StartIndex", String.valueOf(
                        endNum));
            } else {
                // Without more rows, StartIndex is the last row's index: 49 for 50 rows, or -1
                // when nothing matched.
                dataEmt.setAttribute("HasMore", "0");
                dataEmt.setAttribute("StartIndex", String.valueOf(
                        totalSize));
            }

            outputEmt.appendChild(dataEmt);
            return outputEmt;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            this.cleanUp(conn, null, stmt, rs);
            conn = null;
        }
        return null;
    }

    /**
     * Runs one configured service lookup with a single parameter and ignores the returned array.
     */
    public static void main(String[] args) {
        new TrsPubTools().executeSQL("TRS", "GET_RESTYPE_BY_SPE", new String[]{"50"});
    }
}
