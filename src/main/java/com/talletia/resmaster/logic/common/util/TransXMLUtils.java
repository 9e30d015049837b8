/*
 * Turns an XML request into SQL work and XML replies. getResultXML parses the request's
 * sqlstatement elements into query and insert/delete/update tables via getData, runs both through
 * the DAO in a caller-chosen order, and serializes a resultdata document. getOutput is a second
 * path that hands an input element to the DAO. getSQL fills '?' placeholders from param children
 * found with getChild. getElement converts a ResultSet into data/record/column elements. The debug
 * methods and main read a request from a file.
 */
package com.talletia.resmaster.logic.common.util;

import com.talletia.resmaster.logic.common.TransMain;
import com.talletia.resmaster.logic.common.dao.TransDAO;
import com.talletia.resmaster.logic.common.dao.TransDAOFactory;
import com.talletia.resmaster.logic.common.exceptions.TransAppException;
import com.talletia.resmaster.logic.common.exceptions.TransDBException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;

import java.io.FileInputStream;
import java.io.InputStream;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.StringTokenizer;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class TransXMLUtils
{

    public TransXMLUtils()
    {}

    /**
     * Tag and attribute names used in requests and replies; a name with a suffix is an attribute
     * of the element named by its prefix, so "type" and "result" serve as both tag and attribute
     * names.
     */
    public static String NODE_RESULT = "result";
    public static String NODE_RESULT_RETURN = "return";
    public static String NODE_RESULT_DESCRIPTION = "description";

    public static String NODE_SQL = "sql";

    public static String NODE_SQLSTATEMENT = "sqlstatement";
    public static String NODE_SQLSTATEMENT_TYPE = "type";
    public static String NODE_SQLSTATEMENT_SEQNUMBER = "seqnumber";

    public static String NODE_CONST_INSERT = "insert";
    public static String NODE_CONST_DELETE = "delete";
    public static String NODE_CONST_UPDATE = "update";
    public static String NODE_CONST_QUERY = "query";

    public static String NODE_OPERATION = "operation";

    public static String NODE_INPUT = "input";
    public static String NODE_INPUT_MAINTYPE = "maintype";
    public static String NODE_INPUT_SUBTYPE = "subtype";
    public static String NODE_INPUT_STARTINDEX = "startindex";
    public static String NODE_INPUT_STEPSIZE = "stepsize";

    public static String NODE_PARAM = "param";
    public static String NODE_PARAM_TYPE = "type";
    public static String NODE_PARAM_VALUE = "value";
    public static String NODE_PARAM_ID = "id";

    public static String NODE_RESULTDATA = "resultdata";

    public static String NODE_OUTPUT = "output";
    public static String NODE_OUTPUT_MAINTYPE = "maintype";
    public static String NODE_OUTPUT_SUBTYPE = "subtype";
    public static String NODE_OUTPUT_RESULT = "result";

    public static String NODE_ERROR = "error";
    public static String NODE_ERROR_DESCRIPTION = "description";

    public static String NODE_DATA = "data";
    public static String NODE_DATA_SEQNUMBER = "seqnumber";
    public static String NODE_DATA_RECORDNUM = "recordnum";

    public static String NODE_RECORD = "record";
    public static String NODE_RECORD_COLUMNNUM = "columnnum";

    public static String NODE_COLUMN = "column";
    public static String NODE_COLUMN_NAME = "name";
    public static String NODE_COLUMN_VALUE = "value";

    /**
     * Builds a data element with one record child per row. Example: two rows, where the second has
     * a null column, give recordnum="2", and that record has one column child fewer.
     */
    public static Element getElement(Document doc, ResultSet rs,
            String seqnumber) throws TransDBException
    {
        Element dataNode = doc.createElement(TransXMLUtils.NODE_DATA);
        // A null ResultSet still yields a data element, with recordnum "0" and no records.
        if (rs == null)
        {
            int i = 0;
            dataNode.setAttribute(TransXMLUtils.NODE_DATA_RECORDNUM, Integer
                    .toString(i));
            dataNode.setAttribute(TransXMLUtils.NODE_DATA_SEQNUMBER, seqnumber);
            return dataNode;
        }
        String value = null;
        String key = "";
        ResultSetMetaData rsmd = null;
        String recordArray[] = null;
        try
        {
            rsmd = rs.getMetaData();
            recordArray = new String[rsmd.getColumnCount()];
            // Column names are lowercased once here and reused as the lookup names for
            // rs.getString.
            for (int i = 0; i < rsmd.getColumnCount(); i++)
            {
                recordArray[i] = rsmd.getColumnName(i + 1).toLowerCase();
            }
            int i = 0;
            while (rs.next())
            {
                i++;
                Element recordElement = doc
                        .createElement(TransXMLUtils.NODE_RECORD);
                for (int j = 0; j < rsmd.getColumnCount(); j++)
                {
                    value = rs.getString(recordArray[j]);
                    // Null or empty values get no column element at all, so a record can hold
                    // fewer column children than its columnnum attribute states.
                    if (value == null || value.equals(""))
                    {
                        continue;
                    }
                    else
                    {
                        Element columnElement = doc
                                .createElement(TransXMLUtils.NODE_COLUMN);
                        columnElement.setAttribute(
                                TransXMLUtils.NODE_COLUMN_NAME, recordArray[j]);
                        columnElement.setAttribute(
                                TransXMLUtils.NODE_COLUMN_VALUE, value.trim());
                        recordElement.appendChild(columnElement);
                    }
                }
                // columnnum is the metadata column count, not the number of column children
                // actually appended.
                recordElement.setAttribute(TransXMLUtils.NODE_RECORD_COLUMNNUM,
                        Integer.toString(rsmd.getColumnCount()));
                dataNode.appendChild(recordElement);
            }
            dataNode.setAttribute(TransXMLUtils.NODE_DATA_RECORDNUM, Integer
                    .toString(i));
            dataNode.setAttribute(TransXMLUtils.NODE_DATA_SEQNUMBER, seqnumber);
            return dataNode;
        }
        catch (SQLException se)
        {
            // SQL failures reach callers only as a TransDBException carrying the message text.
            throw new TransDBException(se.getMessage());
        }

    }

    /**
     * Returns a detached resultdata element wrapping output with result="false" and an error
     * child; the caller must append it into resultdoc.
     */
    public static Element getErrorNode(Document resultdoc, String error,
            String mainType, String subType)
    {
        Element outputElement = resultdoc.createElement(TransXMLUtils.NODE_OUTPUT);
        outputElement.setAttribute(TransXMLUtils.NODE_OUTPUT_MAINTYPE, mainType);
        outputElement.setAttribute(TransXMLUtils.NODE_OUTPUT_SUBTYPE, subType);
        outputElement.setAttribute(TransXMLUtils.NODE_OUTPUT_RESULT, "false");
        Element errorElement = resultdoc.createElement(TransXMLUtils.NODE_ERROR);
        errorElement.setAttribute(TransXMLUtils.NODE_ERROR_DESCRIPTION, error);
        outputElement.appendChild(errorElement);
        Element resultdataElement = resultdoc.createElement(TransXMLUtils.NODE_RESULTDATA);
        if (outputElement != null)
            resultdataElement.appendChild(outputElement);
        return resultdataElement;
    }

    /**
     * Success counterpart of getErrorNode: the same resultdata/output shape with result="true" and
     * no error child.
     */
    public static Element getSuccessNode(Document resultdoc, String mainType,
            String subType)
    {
        Element outputElement = resultdoc.createElement(TransXMLUtils.NODE_OUTPUT);
        outputElement.setAttribute(TransXMLUtils.NODE_OUTPUT_MAINTYPE, mainType);
        outputElement.setAttribute(TransXMLUtils.NODE_OUTPUT_SUBTYPE, subType);
        outputElement.setAttribute(TransXMLUtils.NODE_OUTPUT_RESULT, "true");
        Element resultdataElement = resultdoc.createElement(TransXMLUtils.NODE_RESULTDATA);
        if (outputElement != null)
            resultdataElement.appendChild(outputElement);
        return resultdataElement;
    }

    /**
     * Fills the two caller-supplied tables, keyed by seqnumber, with the SQL text of each
     * statement. A repeated seqnumber keeps only the last statement of that type group.
     */
    private static void getData(String reqXML, Hashtable hashQueries,
            Hashtable hashIDU)
    {
        Document inputDoc = null;
        NodeList sqlNodeList = null;
        NodeList sqlstatementsNodeList = null;

        Element sqlnode = null;

        String sql = "";
        String type = "";
        String seqnumber = "";

        try
        {
            inputDoc = XMLDocUtils.fromXML(reqXML, false);

            sqlNodeList = inputDoc
                    .getElementsByTagName(TransXMLUtils.NODE_SQL);
            // A request with no sql element leaves both tables empty, so getResultXML then runs
            // nothing and still reports success.
            if (sqlNodeList == null || sqlNodeList.getLength() == 0)
            {
                return;
            }

            // Only the first sql element is read, and getElementsByTagName also matches
            // sqlstatement elements nested at any depth below it.
            sqlstatementsNodeList = ((Element) sqlNodeList.item(0))
                    .getElementsByTagName(TransXMLUtils.NODE_SQLSTATEMENT);

            for (int i = 0; i < sqlstatementsNodeList.getLength(); i++)
            {
                sqlnode = (Element) sqlstatementsNodeList.item(i);
                type = sqlnode.getAttribute(TransXMLUtils.NODE_SQLSTATEMENT_TYPE);
                seqnumber = sqlnode
                        .getAttribute(TransXMLUtils.NODE_SQLSTATEMENT_SEQNUMBER);
                sql = XMLDocUtils.getContent(sqlnode, true);
                // Statements whose type is none of query, insert, delete or update are silently
                // dropped.
                if (type.equals(TransXMLUtils.NODE_CONST_QUERY))
                {
                    hashQueries.put(seqnumber, sql);
                }
                else if (type.equals(TransXMLUtils.NODE_CONST_INSERT)
                        || type.equals(TransXMLUtils.NODE_CONST_DELETE)
                        || type.equals(TransXMLUtils.NODE_CONST_UPDATE))
                {
                    hashIDU.put(seqnumber, sql);
                }
            }
        }
        catch (XMLDocException ex)
        {
            ex.printStackTrace();
            // Parse failures surface as IllegalArgumentException, which getResultXML's catch turns
            // into a result element with return="false".
            throw new IllegalArgumentException(ex.getMessage(), ex);
        }
    }

    /**
     * Returns the first input element anywhere in the parsed request, or null when there is none
     * or the XML cannot be parsed.
     */
    public static Element getInput(String reqXML)
    {
        Document inputDoc = null;
        NodeList inputNodeList = null;

        try
        {
            inputDoc = XMLDocUtils.fromXML(reqXML, false);

            inputNodeList = inputDoc
                    .getElementsByTagName(TransXMLUtils.NODE_INPUT);
            if (inputNodeList == null || inputNodeList.getLength() == 0)
            {
                return null;
            }
            return (Element) inputNodeList.item(0);
        }
        catch (XMLDocException ex)
        {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Searches only direct element children and returns the first whose attribute equals
     * attrValue. DOM getAttribute gives "" for a missing attribute, so an empty attrValue matches
     * children without it.
     */
    public static Element getChild(String attrName, String attrValue,
            Element parentNode)
    {
        String tempId = "";
        Element tempNode;
        NodeList nodeList = parentNode.getChildNodes();
        for (int i = 0; i < nodeList.getLength(); i++)
        {
            Node node = nodeList.item(i);
            if (node.getNodeType() != Node.ELEMENT_NODE)
            {
                continue;
            }
            tempNode = (Element) node;
            tempId = tempNode.getAttribute(attrName);
            if (tempId == null)
            {
                continue;
            }
            if (tempId.equals(attrValue))
            {
                return (Element) node;
            }
        }
        return null;
    }

    /**
     * Returns null when no child matches, but "" when the matching child lacks returnAttrName.
     */
    public static String getChildAttribute(String attrName, String attrValue,
            Element parentNode, String returnAttrName)
    {
        String returnValue = "";
        Element child = getChild(attrName, attrValue, parentNode);
        if (child == null)
            return null;

        returnValue = child.getAttribute(returnAttrName);
        return returnValue;
    }

    /**
     * Expands the template with getSQL and, when the template contains ';', splits the result into
     * separate statements.
     */
    public static Collection getSQLs(String sqlTemplate, Element parent)
    {

        String sqlValue = getSQL(sqlTemplate, parent);

        if (sqlValue == null || sqlValue.equals(""))
        {
            return null;
        }
        Collection list = new ArrayList();
        // The split decision looks at the template, not the expanded text, so a ';' that arrives
        // only inside a parameter value does not cause a split.
        if (sqlTemplate.indexOf(";") == -1)
        {
            list.add(sqlValue);
            return list;
        }
        // StringTokenizer drops empty pieces, so "a;;b;" yields just "a" and "b".
        StringTokenizer st = new StringTokenizer(sqlValue, ";");
        do
        {
            list.add(st.nextElement());
        }
        while (st.hasMoreElements());
        if (list.size() == 0)
        {
            return null;
        }
        return list;
    }

    /**
     * Replaces each '?' with the value attribute of the parent's param child whose id is its
     * 1-based position. Example: "select * from t where a=? and b=?" splits into "select * from t
     * where a=" and " and b="; the loop fills param 1 and appends " and b=", then the trailing-'?'
     * step fills param 2.
     */
    public static String getSQL(String sqlTemplate, Element parent)
    {

        // A template without '?' is returned unchanged, without consulting parent.
        if (sqlTemplate.indexOf("?") == -1)
        {
            return sqlTemplate;
        }

        // StringTokenizer skips empty pieces, so numbering stays aligned only when the template
        // does not start with '?' and no two '?' are adjacent.
        StringTokenizer st = new StringTokenizer(sqlTemplate, "?");

        String returnValue = (String) st.nextElement();

        String value = "";
        boolean endFlag = false;
        // A final '?' leaves no text after it, so the loop never fills it; endFlag triggers one
        // extra fill after the loop.
        if (sqlTemplate.lastIndexOf("?") == sqlTemplate.length() - 1)
        {
            endFlag = true;
        }
        int param = 0;
        Element paramNode;
        String type = "";
        while (st.hasMoreElements())
        {
            paramNode = getChild(TransXMLUtils.NODE_PARAM_ID, Integer
                    .toString(param + 1), parent);
            // A missing type or type "string" produces a quoted literal with inner quotes doubled
            // (O'Neil becomes 'O''Neil'). Any other type is parsed as a BigDecimal, so " 1E+3 "
            // becomes 1000, and non-numeric text throws NumberFormatException.
            type = paramNode.getAttribute(TransXMLUtils.NODE_PARAM_TYPE);
            value = paramNode.getAttribute(TransXMLUtils.NODE_PARAM_VALUE);
            if (type == null || type.equals("")
                    || type.equals("string")) // string type
                // or null; quotes are doubled inside the literal
                value = "'" + (value == null ? value : value.replace("'", "''")) + "'";
            else if (value != null && !value.equals("")) // other types are numbers
                value = new java.math.BigDecimal(value.trim()).toPlainString();
            // An empty numeric value is emitted as SQL null. An empty string value has already
            // become '' and is kept.
            if (value != null && !value.equals(""))
                returnValue = returnValue + value;
            else
                returnValue = returnValue + "null";
            returnValue = returnValue + (String) st.nextElement();
            param++;
        }
        if (endFlag)
        {

            // Fills the trailing placeholder with the same formatting rules as the loop body;
            // param now holds the count already filled.
            paramNode = getChild(TransXMLUtils.NODE_PARAM_ID, Integer
                    .toString(param + 1), parent);
            type = paramNode.getAttribute(TransXMLUtils.NODE_PARAM_TYPE);
            value = paramNode.getAttribute(TransXMLUtils.NODE_PARAM_VALUE);
            if (type == null || type.equals("")
                    || type.equals("string")) // string type
                // or null; quotes are doubled inside the literal
                value = "'" + (value == null ? value : value.replace("'", "''")) + "'";
            else if (value != null && !value.equals("")) // other types are numbers
                value = new java.math.BigDecimal(value.trim()).toPlainString();
            if (value != null && !value.equals(""))
                returnValue = returnValue + value;
            else
                returnValue = returnValue + "null";
        }
        return returnValue;
    }

    /**
     * Returns null for a missing type, a null document, or a node that is not an input element.
     * Otherwise it lets the DAO execute and wraps what comes back.
     */
    public static Element getOutput(String sqlType, Element inputNode,
            Document parentDoc) throws TransAppException
    {
        Document doc = null;
        Element outputNode = null;
        if (sqlType == null || sqlType.equals("") || inputNode == null
                || !inputNode.getNodeName().equals(TransXMLUtils.NODE_INPUT)
                || parentDoc == null)
        {
            return null;
        }
        try
        {
            outputNode = parentDoc.createElement(TransXMLUtils.NODE_OUTPUT);
        }
        catch (Exception e)
        {
            return null;
        }
        Element tmpNode = null;
        TransDAO dao = null;
        try
        {
            dao = TransDAOFactory.getDAO(); // create DAO
            tmpNode = dao.executeSQL(sqlType, inputNode, parentDoc);
            if (tmpNode != null)
            {
                // An element the DAO already named output is returned as is, without the result
                // attribute being set here.
                if (tmpNode.getNodeName().equals(TransXMLUtils.NODE_OUTPUT))
                {
                    return tmpNode;
                }
                outputNode.appendChild(tmpNode);
            }
            // A null DAO result still yields output with result="true" and no children.
            outputNode.setAttribute(TransXMLUtils.NODE_OUTPUT_RESULT, "true");
            return outputNode;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // Every DAO failure, whatever its type, is rethrown as TransAppException with only the
            // message kept.
            throw new TransAppException(e.getMessage());
        }

    }

    /**
     * Returns the serialized reply or null when the document cannot be created or serialized.
     * execQueryFirst decides whether queries see the data before or after the inserts, deletes and
     * updates in the same request.
     */
    public static String getResultXML(String inputXML, boolean execQueryFirst)
    {
        Hashtable hashQueries = new Hashtable();
        Hashtable hashIDU = new Hashtable();

        TransDAOFactory DAOFactory = new TransDAOFactory();
        TransDAO dao = null;
        Collection queryList = null;
        Document resultDoc = null;
        Element resultDataNode = null;
        try
        {
            // The root resultdata element is created before any parsing, so an error reply can
            // always be attached to it.
            resultDoc = XMLDocUtils.createDocument();
            resultDataNode = resultDoc
                    .createElement(TransXMLUtils.NODE_RESULTDATA);
            resultDoc.appendChild(resultDataNode);
        }
        catch (Exception exception)
        {
            return null;
        }
        try
        {
            getData(inputXML, hashQueries, hashIDU);
            dao = TransDAOFactory.getDAO();
            if (execQueryFirst)
            {
                // Query elements are built against resultDoc so they can be appended to its root
                // afterwards without importing.
                queryList = dao.executeQuery(hashQueries, resultDoc);
                dao.executeIDU(hashIDU);
            }
            else
            {
                dao.executeIDU(hashIDU);
                queryList = dao.executeQuery(hashQueries, resultDoc);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // On any failure the reply holds only a result element with return="false" and the
            // exception message; query output produced before the failure is discarded.
            Element resultNode = resultDoc
                    .createElement(TransXMLUtils.NODE_RESULT);
            resultNode.setAttribute(TransXMLUtils.NODE_RESULT_RETURN, "false");
            resultNode.setAttribute(TransXMLUtils.NODE_RESULT_DESCRIPTION, e
                    .getMessage());
            resultDataNode.appendChild(resultNode);

            String resultStr = "";
            try
            {
                resultStr = XMLDocUtils.toXML(resultDoc, null, null);
            }
            catch (XMLDocException xe)
            {
                xe.printStackTrace();
                return null;
            }
            return resultStr;
        }
        // On success the result element comes first, followed by the DAO's query elements in its
        // collection order.
        Element resultNode = resultDoc
                .createElement(TransXMLUtils.NODE_RESULT);
        resultNode.setAttribute(TransXMLUtils.NODE_RESULT_RETURN, "true");
        resultDataNode.appendChild(resultNode);

        Element tmpNode = null;

        for (Iterator queryIt = queryList.iterator(); queryIt.hasNext();)
        {
            tmpNode = (Element) queryIt.next();
            resultDataNode.appendChild(tmpNode);
        }

        String resultStr = "";
        try
        {
            resultStr = XMLDocUtils.toXML(resultDoc, null, null);
        }
        catch (XMLDocException xe)
        {
            xe.printStackTrace();
            return null;
        }
        return resultStr;
    }

    /**
     * Returns the first element named tag anywhere below doc, or null for null or empty arguments
     * or when nothing matches.
     */
    public static Element getChild(Node doc, String tag)
    {

        if (doc == null || tag == null || tag.equals(""))
        {
            return null;
        }
        NodeList nodeList = null;
        if (doc instanceof Element)
        {
            nodeList = ((Element) doc).getElementsByTagName(tag);
        }
        else if (doc instanceof Document)
        {
            nodeList = ((Document) doc).getElementsByTagName(tag);
        }
        Element returnNode = null;

        // The debug branch stores the same element in a local and does not change the returned
        // value.
        if (TransMain.debugFlag)
        {
            returnNode = (Element) nodeList.item(0);
        }

        return (Element) nodeList.item(0);

    }

    /**
     * Reads the whole file with the platform default charset and prints it. Any read failure is
     * logged and yields "", which the callers below treat as no input.
     */
    public static String debugGetXMLFromFile(String inputFile)
    {
        InputStream in = null;
        String reqInputXML = "";
        try
        {
            in = new FileInputStream(inputFile);
            // available() sizes the buffer, and one read call fills it.
            byte[] xmlBuf = new byte[in.available()];
            in.read(xmlBuf);
            in.close();
            reqInputXML = new String(xmlBuf);
            System.out.println(reqInputXML);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return reqInputXML;
    }

    /**
     * File-based shortcut to getInput; returns null when the file is empty or unreadable.
     */
    public static Element debugGetInputFromFile(String inputFile)
    {
        String reqInputXML = debugGetXMLFromFile(inputFile);
        if (reqInputXML == null || reqInputXML.equals(""))
        {
            return null;
        }
        return getInput(reqInputXML);
    }

    /**
     * Parses the file into a DOM Document, returning null on an empty file or any parse exception.
     */
    public static Document debugGetDOMFromFile(String inputFile)
    {
        String reqInputXML = debugGetXMLFromFile(inputFile);
        if (reqInputXML == null || reqInputXML.equals(""))
        {
            return null;
        }
        Document doc = null;
        try
        {
            doc = XMLDocUtils.fromXML(reqInputXML, false);
        }
        catch (Exception x)
        {
            return null;
        }
        return doc;
    }

    /**
     * Runs the full request flow on input.xml in the working directory, executing updates before
     * queries, and prints the reply XML.
     */
    public static void main(String[] args)
    {
        System.out.println("im in!");
        InputStream in = null;
        String reqInputXML = "";
        try
        {
            in = new FileInputStream("input.xml");
            byte[] xmlBuf = new byte[in.available()];
            in.read(xmlBuf);
            reqInputXML = new String(xmlBuf);
            System.out.println(getResultXML(reqInputXML, false));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
