/*
 * Turns XML request elements into SQL statements, runs them over a JDBC connection from the
 * inherited DAO support, and reports the outcome as a detached Output element built with the
 * caller's document. Each public static entry point wraps its input in an inner class bound to the
 * single shared instance. That class's execute method reads the Fields and Field elements, builds
 * INSERT, DELETE, UPDATE, SELECT or stored-procedure text, binds values typed "java.lang.String"
 * as parameters and copies other values into the text. Another path looks up SQL by Id in a
 * configuration document loaded once in the static initializer, and a third runs raw SQL taken
 * from the input. The result carries an ErrorFlag whose Value holds the row count, or "-1" with a
 * description on failure, plus a Data element with one Row per result row.
 */
package com.talletia.resmaster.pipeline.dao;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.helpers.NamingHelper;
import com.talletia.resmaster.pipeline.helpers.PipeLineConstants;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;

import java.net.URL;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.naming.Context;

import org.w3c.dom.CDATASection;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Dynamic database access basic class. All database access from the perspectives of front-end can be converged into
 * this class judge
 */
public class DynamicDAO extends AbstractDAOImpl implements PipeLineConstants{
    
	/**
	 * Element and attribute names of the result tree: GetOutputElement nests ErrorFlag and then
	 * Data under Output, and each result row becomes a Row of Field elements carrying Name and
	 * Value attributes.
	 */
	private static final String XML_OUTPUT_ROOT = "Output";
    private static final String XML_OUTPUT_ERRORFLAG = "ErrorFlag";
    private static final String XML_OUTPUT_DATA = "Data";
    private static final String XML_OUTPUT_DESCRIPTION = "Description";
    private static final String XML_OUTPUT_VALUE = "Value";
    private static final String XML_OUTPUT_ROW = "Row";
    private static final String XML_OUTPUT_FIELD = "Field";
    private static final String XML_OUTPUT_NAME = "Name";
    /**
     * ErrorFlag Value written on failure, so a failure can be told apart from a zero or positive
     * row count.
     */
    private static final String XML_OUTPUT_ERRORVALUE = "-1";

    /**
     * Names read from request elements: the element passed in carries Name, and its Fields child
     * holds Field elements with Name, Value, Type, Condition, Join, Alias, Output, Order and Group
     * attributes; Id selects a statement in the SQL configuration.
     */
    private static final String XML_INPUT_TABLE = "Table";
    private static final String XML_INPUT_NAME = "Name";
    private static final String XML_INPUT_ALIAS = "Alias";
    private static final String XML_INPUT_ID = "Id";
    private static final String XML_INPUT_VALUE = "Value";
    private static final String XML_INPUT_TYPE = "Type";
    private static final String XML_INPUT_FIELDS = "Fields";
    private static final String XML_INPUT_FIELD = "Field";
    private static final String XML_INPUT_CONDITION = "Condition";
    private static final String XML_INPUT_JOIN = "Join";
    private static final String XML_INPUT_OUTPUT = "Output";
    private static final String XML_INPUT_ORDER = "Order";
    private static final String XML_INPUT_GROUP = "Group";
    
    /**
     * Filled in the static block from the naming entry java:comp/env/DeleteConfigXML; it stays
     * null if the SQLConfig lookup before it throws.
     */
    public static String DeleteConfigURL;
    /**
     * URL text of the SQL configuration document, taken from the naming entry
     * java:comp/env/SQLConfigXML; the static block opens and parses it.
     */
    public static String SQLConfigURL;
    /**
     * Root of the parsed SQL configuration. ExecuteSQLElement searches its element children by Id
     * and reports an error while it is null, which is the case whenever loading in the static
     * block failed.
     */
    private static Element SQLConfigElement;
    /**
     * Sole instance. The inner statement classes are non-static, so each static entry point
     * creates them through it to reach getConnection and cleanUp.
     */
    private static DynamicDAO basic;

    static {
        // Any failure here, whether a naming lookup, a bad URL, an unreachable server or a parse
        // error, is only printed, so class loading still succeeds and the SQL configuration stays
        // absent.
        try {
        	// look up the SQLConfig URL from the naming context
        	Context initCtx = NamingHelper.singleton().getInitialContext();
        	SQLConfigURL = (String) initCtx.lookup ("java:comp/env/SQLConfigXML");
        	System.out.println("get SQLConfig:" + SQLConfigURL);
        	DeleteConfigURL = (String) initCtx.lookup ("java:comp/env/DeleteConfigXML");
        	
        	// The looked-up string must be a complete URL; its stream is handed to the XML parser
        	// to build a DOM document.
        	URL sqlconfigURL = new URL(SQLConfigURL);
			// fetch file from server
			InputSource sqlSource = new InputSource(sqlconfigURL
					.openStream());
			// set to XML Document
			Document sqlconfigDoc = XMLDocUtils.fromXML(sqlSource,
					null, null, false);

            // set SQL config element from SQLConfig file.
            SQLConfigElement = sqlconfigDoc.getDocumentElement();
            // Merges adjacent text nodes and removes empty ones throughout the configuration tree
            // before it is searched.
            SQLConfigElement.normalize();
            System.out.println("SQLConfigElement.normalize");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Created outside the try so the entry points still work when the configuration failed to
        // load.
        basic = new DynamicDAO();
    }

    /**
     * Private, so the instance made by the static block is the only one.
     */
    private DynamicDAO() {
    }

    /**
     * Binds values in list order to JDBC positions starting at 1, so the list must follow the
     * order in which the ? placeholders appear in the SQL text. Every caller fills the list with
     * attribute strings.
     */
    private static void bindValues(PreparedStatement ps, List values) throws SQLException {
        int index = 1;
        for (Iterator it = values.iterator(); it.hasNext();) {
            ps.setObject(index++, it.next());
        }
    }

    /**
     * Thrown on success to carry the row count as its message. Each execute catches it and copies
     * the message into the ErrorFlag Value attribute, so success and failure both leave the try
     * through a catch before the finally releases resources.
     */
    private static class InfluenceRowCount extends Exception {
        private static final long serialVersionUID = -2236695820522500586L;
        private final DynamicDAO owner;

        InfluenceRowCount(DynamicDAO owner) {
            this.owner = owner;
        }

        /**
         * The message is the decimal row count, for example "3" after three rows are affected.
         */
        InfluenceRowCount(DynamicDAO owner, String msg) {
            super(msg);
            this.owner = owner;
        }
    }

    /**
     * Builds the result skeleton: Output with ErrorFlag (Value "0" and a default description
     * constant) as child 0 and an empty Data as child 1. Callers deep-clone it and pick these
     * children by position, so the append order must stay as it is. Returns null when no document
     * is given; the element is created by the document but never attached to it.
     */
    private static Element GetOutputElement(Document doc) {

        if (doc == null)
            return null;

        Element elementRoot = doc.createElement(XML_OUTPUT_ROOT);
        Element elementErrorFlag = doc.createElement(XML_OUTPUT_ERRORFLAG);
        elementRoot.appendChild(elementErrorFlag);
        elementErrorFlag.setAttribute(XML_OUTPUT_VALUE, "0");
        elementErrorFlag.setAttribute(XML_OUTPUT_DESCRIPTION, outdoors_error20);
        Element elementData = doc.createElement(XML_OUTPUT_DATA);
        elementRoot.appendChild(elementData);
        return elementRoot;
    }

    /**
     * Builds and runs an INSERT from the Fields of the given element; ErrorFlag Value in the
     * result holds the affected row count.
     */
    public static Element InsertModel(Element elementInput, Document doc) {
        return basic.new InsertElement(elementInput).execute(doc);
    }

    /**
     * Runs a DELETE whose WHERE clause comes from the Fields that carry a Condition.
     */
    public static Element DeleteModel(Element elementInput, Document doc) {
        return basic.new DeleteElement(elementInput).execute(doc);
    }
    /**
     * Runs an UPDATE in which Fields without a Condition form SET and Fields with one form WHERE.
     */
    public static Element UpdateModel(Element elementInput, Document doc) {
        return basic.new UpdateElement(elementInput).execute(doc);
    }
    /**
     * Runs a SELECT and returns each result row under Data.
     */
    public static Element QueryModel(Element elementInput, Document doc) {
        return basic.new QueryElement(elementInput).execute(doc);
    }
    /**
     * Calls the stored procedure whose call text is the element's Name and returns its out
     * parameters.
     */
    public static Element ExecSPModel(Element elementInput, Document doc) {
        return basic.new ExecSPElement(elementInput).execute(doc);
    }
    /**
     * Runs the configured statement whose Id equals ID, filling its ? placeholders in order from
     * the children of elementInput.
     */
    public static Element ExecuteSQLModel(String ID, Element elementInput, Document doc) {
        return basic.new ExecuteSQLElement(ID, elementInput).execute(doc);
    }

    private class InsertElement {
        private Element elementInput;

        InsertElement(Element elementInput) {
            this.elementInput = elementInput;
        }

        /**
         * Reads the table name and each Field's Name, Value and Type. A Type of exactly
         * "java.lang.String" gives a ? placeholder with the value bound; any other Type, or none,
         * copies Value into the SQL text unchanged. With fields A (String "x") and B (Type "int",
         * Value 5) on table T, the statement is INSERT INTO T(A,B) VALUES(?,5) with one parameter,
         * "x".
         */
        public Element execute(Document doc) {
            // Each call works on its own deep copy of the skeleton, in which child 0 is ErrorFlag
            // and child 1 is Data.
            Element elementOutput = (Element) DynamicDAO.GetOutputElement(doc).cloneNode(true);
            Element elementErrorFlag = (Element) elementOutput.getChildNodes().item(0);
            Element elementData = (Element) elementOutput.getChildNodes().item(1);

            String name = null;
            String value = null;
            String type = null;

            // sb collects the column list and sb_temp the matching value list; both are opened
            // here and closed after the loop.
            StringBuffer sb = new StringBuffer("(");
            StringBuffer sb_temp = new StringBuffer("(");
            List params = new LinkedList();
            StringBuffer sql = new StringBuffer("");
            Connection conn;
            PreparedStatement ps;

            try {
                String tableName = XMLDocUtils.getAttribute(elementInput, XML_INPUT_NAME, false);
                Element fields = XMLDocUtils.getChild(elementInput, XML_INPUT_FIELDS, false);
                Element field = XMLDocUtils.getFirstChild(fields, XML_INPUT_FIELD, false);

                while (field != null) {
                    name = field.getAttribute(XML_INPUT_NAME);
                    value = field.getAttribute(XML_INPUT_VALUE);
                    type = field.getAttribute(XML_INPUT_TYPE);
                    sb.append(name);
                    if (type.equals("java.lang.String")) {
                        sb_temp.append("?");
                        params.add(value);
                    } else {
                        sb_temp.append(value);
                    }
                    // A separator is added only when another Field follows, so neither list ends
                    // with a comma.
                    field = XMLDocUtils.getNextSibling(field, XML_INPUT_FIELD, true);
                    if (field != null) {
                        sb.append(",");
                        sb_temp.append(",");
                    }
                }
                sb.append(")");
                sb_temp.append(")");
                sql.append("INSERT INTO ").append(tableName).append(sb.toString()).append(" VALUES").append(sb_temp.toString());
                // Assigned inside this try, whose catch returns, so both variables are definitely
                // assigned when the finally below reads them; without these lines the code would
                // not compile.
                conn = null;
                ps = null;
            } catch (XMLDocException e) {
                e.printStackTrace();
                elementErrorFlag.setAttribute(XML_OUTPUT_VALUE, XML_OUTPUT_ERRORVALUE);
                elementErrorFlag.setAttribute(XML_OUTPUT_DESCRIPTION, e.getMessage());
                return elementOutput;
            }

            try {
                conn = DynamicDAO.this.getConnection();
                ps = conn.prepareStatement(sql.toString());
                bindValues(ps, params);
                int rows = ps.executeUpdate();
                // A normal finish is signalled by throwing, so the row count goes through the same
                // catch pattern used for failures.
                throw new InfluenceRowCount(DynamicDAO.this, String.valueOf(rows));
            } catch (InfluenceRowCount e) {
                // On success Value becomes the affected row count and Description keeps the
                // skeleton default.
                elementErrorFlag.setAttribute(XML_OUTPUT_VALUE, e.getMessage());
            } catch (SQLException e) {
                e.printStackTrace();
                elementErrorFlag.setAttribute(XML_OUTPUT_VALUE, XML_OUTPUT_ERRORVALUE);
                // On failure Value is "-1" and the description joins two message constants around
                // the SQL text, followed by the driver message.
                elementErrorFlag.setAttribute(XML_OUTPUT_DESCRIPTION, outdoors_error16 + sql
                        + outdoors_error152 + e.getMessage());
            } finally {
                // Runs on every path and releases the statement and connection obtained above;
                // both are still null if getConnection threw.
                DynamicDAO.this.cleanUp(conn, null, ps, null);
            }
            return elementOutput;
        }
    }

    private class DeleteElement {
        private Element elementInput;

        DeleteElement(Element elementInput) {
            this.elementInput = elementInput;
        }

        /**
         * Only Fields with a non-empty Condition contribute; DOM getAttribute returns "" for a
         * missing attribute, so Fields without one are skipped. The first contributing field opens
         * " WHERE ", and each later one is preceded by its own Join text, or by " AND " when Join
         * is empty. Fields (id, "=", String "7") and (qty, ">", Type int, Value 5, Join "OR") on T
         * give DELETE T WHERE id = ? OR qty > 5 with parameter "7".
         */
        public Element execute(Document doc) {
            Element elementOutput = (Element) DynamicDAO.GetOutputElement(doc).cloneNode(true);
            Element elementErrorFlag = (Element) elementOutput.getChildNodes().item(0);
            String name = null;
            String value = null;
            String type = null;
            String condition = null;
            String join = null;
            StringBuffer sb = new StringBuffer("");
            StringBuffer sql = new StringBuffer("");
            Connection conn;
            PreparedStatement ps;
            boolean isFirst = true;
            List params = new LinkedList();
            try {
                String tableName = XMLDocUtils.getAttribute(elementInput, XML_INPUT_NAME, false);
                Element fields = XMLDocUtils.getChild(elementInput, XML_INPUT_FIELDS, false);
                Element field = XMLDocUtils.getFirstChild(fields, XML_INPUT_FIELD, false);
                while (field != null) {
                    name = field.getAttribute(XML_INPUT_NAME);
                    value = field.getAttribute(XML_INPUT_VALUE);
                    type = field.getAttribute(XML_INPUT_TYPE);
                    condition = field.getAttribute(XML_INPUT_CONDITION);
                    join = field.getAttribute(XML_INPUT_JOIN);
                    // Advances before continue, otherwise the loop would revisit the same Field
                    // forever.
                    if (condition.equals("")) {
                        field = XMLDocUtils.getNextSibling(field, XML_INPUT_FIELD, true);
                        continue;
                    }
                    if (!isFirst) {
                        if (join.equals("")) {
                            sb.append(" AND ");
                        } else {
                            sb.append(" ");
                            sb.append(join);
                            sb.append(" ");
                        }
                    } else {
                        sb.append(" WHERE ");
                    }
                    sb.append(name);
                    sb.append(" ");
                    sb.append(condition);
                    sb.append(" ");
                    if (type.equals("java.lang.String")) {
                        sb.append("?");
                        params.add(value);
                    } else {
                        sb.append(value);
                    }
                    isFirst = false;
                    field = XMLDocUtils.getNextSibling(field, XML_INPUT_FIELD, true);
                }
                // When no Field carries a Condition the clause is empty and the statement has no
                // WHERE part.
                sql.append("DELETE ").append(tableName).append(sb.toString());
                conn = null;
                ps = null;
            } catch (XMLDocException e) {
                elementErrorFlag.setAttribute(XML_OUTPUT_VALUE, XML_OUTPUT_ERRORVALUE);
                elementErrorFlag.setAttribute(XML_OUTPUT_DESCRIPTION, e.getMessage());
                return elementOutput;
            }
            // Same execution and reporting as the insert path; the count is the number of deleted
            // rows.
            try {
                conn = DynamicDAO.this.getConnection();
                ps = conn.prepareStatement(sql.toString());
                bindValues(ps, params);
                int rows = ps.executeUpdate();
                throw new InfluenceRowCount(DynamicDAO.this, String.valueOf(rows));
            } catch (InfluenceRowCount e) {
                elementErrorFlag.setAttribute(XML_OUTPUT_VALUE, e.getMessage());
            } catch (SQLException e) {
                elementErrorFlag.setAttribute(XML_OUTPUT_VALUE, XML_OUTPUT_ERRORVALUE);
                elementErrorFlag.setAttribute(XML_OUTPUT_DESCRIPTION, outdoors_error16 + sql
                        + outdoors_error152 + e.getMessage());
            } finally {
                DynamicDAO.this.cleanUp(conn, null, ps, null);
            }
            return elementOutput;
        }
    }

    private class UpdateElement {
        private Element elementInput;

        UpdateElement(Element elementInput) {
            this.elementInput = elementInput;
        }

        /**
         * Splits the Fields by Condition: Fields without one become name=value pairs in the SET
         * list, and Fields with one build the WHERE clause as in the delete path. Placeholder
         * values go to two separate lists so the SET values can be bound before the WHERE values,
         * whatever order the Fields come in.
         */
        public Element execute(Document doc) {
            Element elementOutput = (Element) DynamicDAO.GetOutputElement(doc).cloneNode(true);
            Element elementErrorFlag = (Element) elementOutput.getChildNodes().item(0);
            String name = null;
            String value = null;
            String type = null;
            String condition = null;
            String join = null;
            StringBuffer sb_update = new StringBuffer(" SET ");
            List params = new LinkedList();
            // Kept apart from params until the loop ends; see the merge after the loop.
            List conditionParams = new LinkedList();
            StringBuffer sb_condition = new StringBuffer("");
            StringBuffer sql = new StringBuffer("");
            Connection conn;
            PreparedStatement ps;
            boolean isFirstNotNULL = true;
            boolean isFirstNULL = true;
            try {
                String tableName = XMLDocUtils.getAttribute(elementInput, XML_INPUT_NAME, false);
                Element fields = XMLDocUtils.getChild(elementInput, XML_INPUT_FIELDS, false);
                Element field = XMLDocUtils.getFirstChild(fields, XML_INPUT_FIELD, false);
                while (field != null) {
                    name = field.getAttribute(XML_INPUT_NAME);
                    value = field.getAttribute(XML_INPUT_VALUE);
                    type = field.getAttribute(XML_INPUT_TYPE);
                    condition = field.getAttribute(XML_INPUT_CONDITION);
                    join = field.getAttribute(XML_INPUT_JOIN);
                    // isFirstNotNULL tracks the SET list and isFirstNULL the WHERE clause; each
                    // adds its separator only from the second entry on.
                    if (condition.equals("")) {
                        if (!isFirstNotNULL) {
                            sb_update.append(",");
                        }
                        isFirstNotNULL = false;
                        sb_update.append(name);
                        sb_update.append("=");
                        if (type.equals("java.lang.String")) {
                            sb_update.append("?");
                            params.add(value);
                        } else {
                            sb_update.append(value);
                        }
                    } else {
                        if (!isFirstNULL) {
                            if (join.equals("")) {
                                sb_condition.append(" AND ");
                            } else {
                                sb_condition.append(" ");
                                sb_condition.append(join);
                                sb_condition.append(" ");
                            }
                        } else {
                            sb_condition.append(" WHERE ");
                        }
                        sb_condition.append(name);
                        sb_condition.append(" ");
                        sb_condition.append(condition);
                        sb_condition.append(" ");
                        if (type.equals("java.lang.String")) {
                            sb_condition.append("?");
                            conditionParams.add(value);
                        } else {
                            sb_condition.append(value);
                        }
                        isFirstNULL = false;
                    }
                    field = XMLDocUtils.getNextSibling(field, XML_INPUT_FIELD, true);
                }
                sql.append("UPDATE ").append(tableName).append(sb_update.toString()).append(sb_condition.toString());
                // Appending the WHERE values after the SET values matches the placeholder order in
                // the text. With Fields (id, "=", String "7") and then (name, no Condition, String
                // "Bob"), the SQL is UPDATE T SET name=? WHERE id = ? and the bound values are
                // "Bob" and then "7".
                params.addAll(conditionParams);
                conn = null;
                ps = null;
            } catch (XMLDocException e) {
                e.printStackTrace();
                elementErrorFlag.setAttribute(XML_OUTPUT_VALUE, XML_OUTPUT_ERRORVALUE);
                elementErrorFlag.setAttribute(XML_OUTPUT_DESCRIPTION, e.getMessage());
                return elementOutput;
            }

            try {
                conn = DynamicDAO.this.getConnection();
                ps = conn.prepareStatement(sql.toString());
                bindValues(ps, params);
                int rows = ps.executeUpdate();
                throw new InfluenceRowCount(DynamicDAO.this, String.valueOf(rows));
            } catch (InfluenceRowCount e) {
                elementErrorFlag.setAttribute(XML_OUTPUT_VALUE, e.getMessage());
            } catch (SQLException e) {
                elementErrorFlag.setAttribute(XML_OUTPUT_VALUE, XML_OUTPUT_ERRORVALUE);
                elementErrorFlag.setAttribute(XML_OUTPUT_DESCRIPTION, outdoors_error16 + sql
                        + outdoors_error152 + e.getMessage());
            } finally {
                DynamicDAO.this.cleanUp(conn, null, ps, null);
            }
            return elementOutput;
        }
    }

    private class QueryElement {
        private Element elementInput;

        QueryElement(Element elementInput) {
            this.elementInput = elementInput;
        }

        /**
         * One pass over the Fields feeds four clauses. Each Field whose Output is not "N" is
         * selected, so a missing Output counts as selected, and " AS " plus Alias is added when
         * Alias is non-empty. Condition and Join build WHERE as in the delete path, and Order "Y"
         * or Group "Y" adds the column to ORDER BY or GROUP BY in Field order.
         */
        public Element execute(Document doc) {
            Element elementOutput = (Element) DynamicDAO.GetOutputElement(doc).cloneNode(true);
            Element elementErrorFlag = (Element) elementOutput.getChildNodes().item(0);
            Element elementData = (Element) elementOutput.getChildNodes().item(1);
            String name = null;
            String value = null;
            String type = null;
            String condition = null;
            String join = null;
            String alias = null;
            String output = null;
            String order_output = null;
            String group = null;
            StringBuffer sb_oupput = new StringBuffer("");
            StringBuffer sb_condition = new StringBuffer("");
            StringBuffer sb_order = new StringBuffer("");
            StringBuffer sb_group = new StringBuffer("");
            StringBuffer sql = new StringBuffer("");
            Connection conn;
            PreparedStatement ps;
            ResultSet rs;
            boolean isFirstNotNULL = true;
            boolean isFirstNULL = true;
            boolean isFirstOrder = true;
            boolean isFirstGroup = true;
            List params = new LinkedList();
            try {
                String tableName = XMLDocUtils.getAttribute(elementInput, XML_INPUT_NAME, false);
                Element fields = XMLDocUtils.getChild(elementInput, XML_INPUT_FIELDS, false);
                Element field = XMLDocUtils.getFirstChild(fields, XML_INPUT_FIELD, false);
                while (field != null) {
                    name = field.getAttribute(XML_INPUT_NAME);
                    value = field.getAttribute(XML_INPUT_VALUE);
                    type = field.getAttribute(XML_INPUT_TYPE);
                    condition = field.getAttribute(XML_INPUT_CONDITION);
                    join = field.getAttribute(XML_INPUT_JOIN);
                    alias = field.getAttribute(XML_INPUT_ALIAS);
                    output = field.getAttribute(XML_INPUT_OUTPUT);
                    order_output = field.getAttribute(XML_INPUT_ORDER);
                    group = field.getAttribute(XML_INPUT_GROUP);
                    if (!output.equals("N")) {
                        if (!isFirstNotNULL) {
                            sb_oupput.append(",");
                        }
                        isFirstNotNULL = false;
                        sb_oupput.append(name);
                        if (!alias.equals("")) {
                            sb_oupput.append(" AS ");
                            sb_oupput.append(alias);
                        }
                    }
                    if (!condition.equals("")) {
                        if (!isFirstNULL) {
                            if (join.equals("")) {
                                sb_condition.append(" AND ");
                            } else {
                                sb_condition.append(" ");
                                sb_condition.append(join);
                                sb_condition.append(" ");
                            }
                        } else {
                            sb_condition.append(" WHERE ");
                        }
                        isFirstNULL = false;
                        sb_condition.append(name);
                        sb_condition.append(" ");
                        sb_condition.append(condition);
                        sb_condition.append(" ");
                        if (type.equals("java.lang.String")) {
                            sb_condition.append("?");
                            params.add(value);
                        } else {
                            sb_condition.append(value);
                        }
                    }
                    if (order_output.equals("Y")) {
                        if (!isFirstOrder) {
                            sb_order.append(",");
                        } else {
                            sb_order.append(" ORDER BY ");
                        }
                        sb_order.append(name);
                        isFirstOrder = false;
                    }
                    if (group.equals("Y")) {
                        if (!isFirstGroup) {
                            sb_group.append(",");
                        } else {
                            sb_group.append(" GROUP BY ");
                        }
                        sb_group.append(name);
                        isFirstGroup = false;
                    }
                    field = XMLDocUtils.getNextSibling(field, XML_INPUT_FIELD, true);
                }
                // Clauses are joined as SELECT, FROM, WHERE, GROUP BY, ORDER BY whatever order the
                // Fields came in; when no Field is selected the column list is empty.
                sql.append("SELECT ").append(sb_oupput.toString()).append(" FROM ").append(tableName).append(sb_condition.toString())
                        .append(sb_group.toString()).append(sb_order.toString()).toString();
                conn = null;
                ps = null;
                rs = null;
            } catch (XMLDocException e) {
                elementErrorFlag.setAttribute(XML_OUTPUT_VALUE, XML_OUTPUT_ERRORVALUE);
                elementErrorFlag.setAttribute(XML_OUTPUT_DESCRIPTION, e.getMessage());
                return elementOutput;
            }
            try {
                conn = DynamicDAO.this.getConnection();
                ps = conn.prepareStatement(sql.toString());
                bindValues(ps, params);
                rs = ps.executeQuery();
                int rows = 0;
                Element elementRow, elementField;
                // Column names come from the result metadata, so an Alias given in the request
                // shows up as the Field Name only if the driver reports it there.
                ResultSetMetaData _rsMeta = rs.getMetaData();
                int _cols = _rsMeta.getColumnCount();
                while (rs.next()) {
                    int temp = 1;
                    rows++;
                    elementRow = doc.createElement(XML_OUTPUT_ROW);
                    elementData.appendChild(elementRow);
                    for (int i = 1; i <= _cols; i++) {
                        elementField = doc.createElement(XML_OUTPUT_FIELD);
                        elementRow.appendChild(elementField);
                        elementField.setAttribute(XML_OUTPUT_NAME, _rsMeta.getColumnName(i));
                        // SQL NULL becomes an empty Value, so a NULL and an empty string look the
                        // same in the output; temp always equals i.
                        elementField.setAttribute(XML_OUTPUT_VALUE, rs.getObject(temp) == null ? "" : rs.getObject(temp).toString());
                        temp++;
                    }
                }
                // Value becomes the number of rows read, for example "0" when the query matched
                // nothing.
                throw new InfluenceRowCount(DynamicDAO.this, String.valueOf(rows));
            } catch (InfluenceRowCount e) {
                elementErrorFlag.setAttribute(XML_OUTPUT_VALUE, e.getMessage());
            } catch (SQLException e) {
                elementErrorFlag.setAttribute(XML_OUTPUT_VALUE, XML_OUTPUT_ERRORVALUE);
                elementErrorFlag.setAttribute(XML_OUTPUT_DESCRIPTION, outdoors_error16 + sql
                        + outdoors_error152 + e.getMessage());
            } finally {
                // Also closes the result set opened by the query.
                DynamicDAO.this.cleanUp(conn, null, ps, rs);
            }
            return elementOutput;
        }
    }

    private class ExecSPElement {
        private Element elementInput;

        ExecSPElement(Element elementInput) {
            this.elementInput = elementInput;
        }

        /**
         * The element's Name is the full call text handed to prepareCall, for example "{call
         * p(?,?,?)}". Each Field takes the next parameter position starting at 1. Condition "O"
         * registers an out parameter whose SQL type is Type parsed as a java.sql.Types code,
         * Condition "I" binds Value, and any other Condition leaves that position untouched.
         */
        public Element execute(Document doc) {
            Element elementOutput = (Element) DynamicDAO.GetOutputElement(doc).cloneNode(true);
            Element elementErrorFlag = (Element) elementOutput.getChildNodes().item(0);
            Element elementData = (Element) elementOutput.getChildNodes().item(1);
            CallableStatement cs = null;
            Connection conn = null;
            try {
                String procedure = null;
                String value = null;
                String type = null;
                String condition = null;
                procedure = XMLDocUtils.getAttribute(elementInput, XML_INPUT_NAME, false);
                Element fields = XMLDocUtils.getChild(elementInput, XML_INPUT_FIELDS, false);
                Element field = XMLDocUtils.getFirstChild(fields, XML_INPUT_FIELD, false);
                // The connection is taken inside the try, so the finally releases it after both
                // XML and SQL failures.
                conn = DynamicDAO.this.getConnection();
                cs = conn.prepareCall(procedure);
                int temp = 0;

                List outParameter = new LinkedList();
                while (field != null) {
                    procedure = field.getAttribute(XML_INPUT_NAME);
                    value = field.getAttribute(XML_INPUT_VALUE);
                    type = field.getAttribute(XML_INPUT_TYPE);
                    condition = field.getAttribute(XML_INPUT_CONDITION);
                    // Incremented for every Field, so positions follow Field order even for Fields
                    // that bind nothing.
                    temp++;
                    if (condition.equals("O")) {
                        cs.registerOutParameter(temp, Integer.valueOf(type).intValue());
                        outParameter.add(new Integer(temp));
                    } else if (condition.equals("I")) {
                        // Inputs are bound as the attribute string whatever their Type.
                        cs.setObject(temp, value);
                    }
                    field = XMLDocUtils.getNextSibling(field, XML_INPUT_FIELD, true);
                }
                // Out values are read only after execute, and all of them are written into a
                // single Row.
                cs.execute();
                Element elementRow = doc.createElement("Row");
                elementData.appendChild(elementRow);
                Element elementField;
                for (Iterator it = outParameter.iterator(); it.hasNext();) {
                    temp = ((Integer) it.next()).intValue();
                    elementField = doc.createElement("Field");
                    elementRow.appendChild(elementField);
                    // String.valueOf is static, so the Name attribute is the parameter position as
                    // text, for example "3" for the third Field in main.
                    elementField.setAttribute("Name", procedure.valueOf(temp));
                    elementField.setAttribute("Value", cs.getObject(temp) == null ? "" : cs.getObject(temp).toString());
                }
                // Success always reports 1 as the count, matching the single Row of out values.
                throw new InfluenceRowCount(DynamicDAO.this, String.valueOf(1));
            } catch (XMLDocException e) {
                elementErrorFlag.setAttribute(XML_OUTPUT_VALUE, XML_OUTPUT_ERRORVALUE);
                elementErrorFlag.setAttribute(XML_OUTPUT_DESCRIPTION, e.getMessage());
            } catch (InfluenceRowCount e) {
                elementErrorFlag.setAttribute(XML_OUTPUT_VALUE, e.getMessage());
            } catch (SQLException e) {
                // Unlike the other paths, this description leaves out the statement text.
                elementErrorFlag.setAttribute(XML_OUTPUT_VALUE, XML_OUTPUT_ERRORVALUE);
                elementErrorFlag.setAttribute(XML_OUTPUT_DESCRIPTION, outdoors_error152
                        + e.getMessage());
            } finally {
                DynamicDAO.this.cleanUp(conn, null, cs, null);
            }
            return elementOutput;
        }
    }

    private class ExecuteSQLElement {
        private Element elementInput;
        private String SQLID;

        ExecuteSQLElement(String id, Element elementInput) {
            this.elementInput = elementInput;
            this.SQLID = id;
        }

        /**
         * Finds the statement text, substitutes the input children into its ? placeholders, then
         * runs it as a query when the text starts with SELECT and as an update otherwise.
         */
        public Element execute(Document doc) {
            Element elementOutput = (Element) DynamicDAO.GetOutputElement(doc).cloneNode(true);
            Element elementErrorFlag = (Element) elementOutput.getChildNodes().item(0);
            Element elementData = (Element) elementOutput.getChildNodes().item(1);
            
            // The configuration is null when it could not be loaded in the static block.
            if(DynamicDAO.SQLConfigElement == null)
            {
            	elementErrorFlag.setAttribute(XML_OUTPUT_VALUE, XML_OUTPUT_ERRORVALUE);
                elementErrorFlag.setAttribute(XML_OUTPUT_DESCRIPTION, outdoors_error153);
                return elementOutput;
            }

            String sql="";
            boolean flag = true;
            // Only direct element children of the configuration root are checked; the first one
            // whose Id matches is used and the search stops there.
            NodeList list = DynamicDAO.SQLConfigElement.getChildNodes();
            int l = list.getLength();
            for (int i = 0; i < l; i++) {
                if (list.item(i).getNodeType() == Element.ELEMENT_NODE) {
                    Element ele = (Element) list.item(i);
                    if (ele.getAttribute(XML_INPUT_ID).equals(SQLID)) {
                        for (int j = 0; j < ele.getChildNodes().getLength(); j++) {
                            // The statement text is the first CDATA section inside the matching
                            // element; plain text content is not read.
                            if (ele.getChildNodes().item(j).getNodeType() == Element.CDATA_SECTION_NODE) {
                                sql = ((CDATASection) ele.getChildNodes().item(j)).getData();
                                flag = false;
                                break;
                            }
                        }
                        // Stops after the first Id match even when that match has no CDATA
                        // section, in which case flag is still true.
                        break;
                    }
                }
            }
            // flag is still true when no element matched or the match had no CDATA, and the error
            // description names the requested Id.
            if (flag) {
                elementErrorFlag.setAttribute(XML_OUTPUT_VALUE, XML_OUTPUT_ERRORVALUE);
                elementErrorFlag.setAttribute(XML_OUTPUT_DESCRIPTION, outdoors_error154 + SQLID);
                return elementOutput;
            }

            // Every child node of the input is cast to Element, so the input must contain only
            // element children, in the same order as the placeholders they fill; p is where the
            // search for the next ? starts.
            NodeList childList = elementInput.getChildNodes();
            int count = childList.getLength();
            StringBuffer sb = new StringBuffer("");
            int p=0;
            String v="";
            Element tempele=null;
            List params = new LinkedList();
            for (int i = 0; i < count; i++) {
                sb=new StringBuffer("");
                tempele = (Element) childList.item(i);
                // A String-typed child keeps its ? and adds its Value to params, moving p past it;
                // any other child replaces that ? with its Value in the text, and p stays where
                // the inserted value starts. For SELECT * FROM T WHERE A=? AND B=? with children
                // (Type int, Value 5) and (Type java.lang.String, Value x), the text becomes
                // SELECT * FROM T WHERE A=5 AND B=? and the bound value is "x".
                p = sql.indexOf("?",p);
                if (p != -1) {
                    if (tempele.getAttribute(XML_INPUT_TYPE).equals("java.lang.String")) {
                        params.add(tempele.getAttribute(XML_INPUT_VALUE));
                        p++;
                    } else {
                        sb.append(sql.substring(0, p));
                        sb.append(tempele.getAttribute(XML_INPUT_VALUE));
                        if (p < sql.length()) {
                            sb.append(sql.substring(p+1, sql.length()));
                        }
                        sql = sb.toString();
                    }
                }    
            }

            Connection conn = null;
            PreparedStatement ps=null;
            ResultSet rs = null;
            try
            {
	            conn = DynamicDAO.this.getConnection();
	            ps = conn.prepareStatement(sql);
	            bindValues(ps, params);
	            // Leading whitespace and letter case are ignored when choosing between
	            // executeQuery and executeUpdate.
	            if(sql.trim().toUpperCase().startsWith("SELECT"))
	            {
		            rs = ps.executeQuery();
		            int rows = 0;
		            Element elementRow, elementField;
		            ResultSetMetaData _rsMeta = rs.getMetaData();
		            int _cols = _rsMeta.getColumnCount();
		            while (rs.next()) {
		                int temp = 1;
		                rows++;
		                elementRow = doc.createElement(XML_OUTPUT_ROW);
		                elementData.appendChild(elementRow);
		                for (int j = 1; j <= _cols; j++) {
		                    elementField = doc.createElement(XML_OUTPUT_FIELD);
		                    elementRow.appendChild(elementField);
		                    elementField.setAttribute(XML_OUTPUT_NAME, _rsMeta.getColumnName(j));
		                    elementField.setAttribute(XML_OUTPUT_VALUE, rs.getObject(temp) == null ? "" : rs.getObject(temp).toString());
		                    temp++;
		                }
		            }
		            // Value becomes the number of rows read.
		            throw new InfluenceRowCount(DynamicDAO.this, String.valueOf(rows));
	            }
	            else
	            {
	            	// Value becomes the update count reported by the driver.
	            	int rows = ps.executeUpdate();
	            	throw new InfluenceRowCount(DynamicDAO.this, String.valueOf(rows));
	            }
            }catch (InfluenceRowCount e) {
                elementErrorFlag.setAttribute(XML_OUTPUT_VALUE, e.getMessage());
            } catch (Exception e) {
                e.printStackTrace();
                elementErrorFlag.setAttribute(XML_OUTPUT_VALUE, XML_OUTPUT_ERRORVALUE);
                elementErrorFlag.setAttribute(XML_OUTPUT_DESCRIPTION, outdoors_error16 + sql
                        + outdoors_error152 + e.getMessage());
            } finally {
                DynamicDAO.this.cleanUp(conn, null, ps, rs);
            }
            return elementOutput;
        }
    }
    
    // dynamic query: runs the SQL given in the Value attribute of the first input child
    public static Element GetSQLResult(Element elementInput, Document doc) {
        return basic.new ExcuteSQL(elementInput).execute(doc);
    }
    private class ExcuteSQL {
        Element elementInput;
        ExcuteSQL(Element elementInput){
            this.elementInput=elementInput;
        }
        public Element execute(Document doc) {
            return getSqlResult(elementInput,doc);
        }
        /**
         * The first child node of the input must be an Element; its Value attribute is run as
         * given through executeQuery with no bound parameters, and rows are laid out as in
         * QueryElement.
         */
        public Element getSqlResult(Element elementInput,Document doc){
            Element elementOutput = (Element) DynamicDAO.GetOutputElement(doc).cloneNode(true);
            Element elementErrorFlag = (Element) elementOutput.getChildNodes().item(0);
            Element elementData = (Element) elementOutput.getChildNodes().item(1);
            Element elementRadio = (Element) elementInput.getChildNodes().item(0);
            String query_type=elementRadio.getAttribute(XML_INPUT_VALUE);
            String sql = query_type;
            ResultSet rs=null,rs_First=null;
            Connection conn = null;
            PreparedStatement ps=null;
            try   {
    	            conn = DynamicDAO.this.getConnection();
    	            ps = conn.prepareStatement(sql);
    	            rs = ps.executeQuery();
    	            int rows = 0;
    	            Element elementRow, elementField;
    	            ResultSetMetaData _rsMeta = rs.getMetaData();
    	            int _cols = _rsMeta.getColumnCount();
    	            
    				while (rs.next()){
    					int temp = 1;
    					rows++;
    					elementRow = doc.createElement(XML_OUTPUT_ROW);
    	                elementData.appendChild(elementRow);
    					for (int j = 1; j <= _cols; j++) {
    						elementField = doc.createElement(XML_OUTPUT_FIELD);
    						elementRow.appendChild(elementField);
    						elementField.setAttribute(XML_OUTPUT_NAME, _rsMeta.getColumnName(j));
    						elementField.setAttribute(XML_OUTPUT_VALUE, rs.getObject(temp) == null ? ""
    								: rs.getObject(temp).toString());
    						temp++;
    					}
    					// The flag is updated inside the row loop, so after the last row it holds
    					// the total and "OK"; when no row comes back it keeps the skeleton's "0"
    					// and default description.
    					elementErrorFlag.setAttribute(XML_OUTPUT_VALUE, String.valueOf(rows));
    					elementErrorFlag.setAttribute(XML_OUTPUT_DESCRIPTION, "OK");
    				}
            }catch(Exception e) {
            	// Covers failures in getConnection, prepareStatement and reading rows, all
            	// reported as "-1" together with the SQL text.
            	elementErrorFlag.setAttribute(XML_OUTPUT_VALUE, XML_OUTPUT_ERRORVALUE);
                elementErrorFlag.setAttribute(XML_OUTPUT_DESCRIPTION, outdoors_error16 + sql
                + outdoors_error152 + e.getMessage());
            } finally {
            	DynamicDAO.this.cleanUp(conn, null, ps, rs);
            }
            return elementOutput;
        }
    }
    /**
     * Builds requests by hand and prints them with their results: a query on PIP_HOLE selecting
     * HOLE_ID, which becomes SELECT HOLE_ID FROM PIP_HOLE, an insert from the same element, and a
     * stored procedure call.
     */
    public static void main(String[] argv) {
        // manual test of the query, insert and stored procedure models
        try {
            Document doc = XMLDocUtils.createDocument();
            Element table = doc.createElement("Table");
            doc.appendChild(table);
            table.setAttribute("Name", "PIP_HOLE");
            Element fields = doc.createElement("Fields");

            table.appendChild(fields);

            Element field = doc.createElement("Field");
            fields.appendChild(field);
            field.setAttribute("Name", "HOLE_ID");

            System.out.println(XMLDocUtils.toXML(doc, null, null));
            System.out.println(XMLDocUtils.toXML(QueryModel(table, doc), null, null));
            // The Field has no Type, so the insert takes the non-string branch and copies its
            // empty Value into the VALUES list.
            System.out.println(XMLDocUtils.toXML(InsertModel(table, doc), null, null));

            Document doc1 = XMLDocUtils.createDocument();
            Element table1 = doc1.createElement("Table");
            doc1.appendChild(table1);
            // Three positions: two inputs bound from Value and an integer out parameter read back
            // after the call.
            table1.setAttribute("Name", "{call sp_show_manhole(?,?,?)}");
            Element fields1 = doc1.createElement("Fields");

            table1.appendChild(fields1);

            Element field1 = doc1.createElement("Field");
            fields1.appendChild(field1);
            field1.setAttribute("Condition", "I");
            field1.setAttribute("Value", "508");
 
            Element field2 = doc1.createElement("Field");
            fields1.appendChild(field2);
            field2.setAttribute("Condition", "I");
            field2.setAttribute("Value", "123412341234123412341234");

            Element field3 = doc1.createElement("Field");
            fields1.appendChild(field3);
            // Type carries the numeric java.sql.Types code, which ExecSPElement parses back with
            // Integer.valueOf.
            field3.setAttribute("Condition", "O");
            field3.setAttribute("Type", String.valueOf(Types.INTEGER));

            System.out.println(XMLDocUtils.toXML(ExecSPModel(table1, doc1), null, null));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
