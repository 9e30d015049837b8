/*
 * Reports whether a property is referenced by a naming rule whose DELETE_STATE is '0'. processBuiz
 * takes the Value of the first input Field as the property id. isEffectNaming checks it against
 * the rule, rule-detail and option tables through a connection from AbstractRMEDAOImpl. The answer
 * is written as "true" or "false" in an Output/Data/Field element, and main runs this once on a
 * one-field sample and prints the output XML.
 */
package com.talletia.resmaster.system.nameservice.business;

import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.nameservice.dao.AbstractRMEDAOImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.util.tracer.Debug;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * 判断属性是否被有效的命名规则引用
 */
public class RefreshEffectProperty extends BuizLogicHandler {

    private static final String XML_INPUT_FIELDS = "Fields";
    private static final String XML_INPUT_FIELD = "Field";
    private static final String XML_INPUT_NAME = "Name";
    private static final String XML_INPUT_VALUE = "Value";

    /**
     * Returns true when the join yields at least one row; the rows are neither counted nor read.
     * Returns false when nothing matches or the query fails.
     */
    public boolean isEffectNaming(String propertyId) {
        boolean flag = false;
        AbstractRMEDAOImpl dao = new AbstractRMEDAOImpl();
        Connection conn = null;
        PreparedStatement pstmt = null;
        ResultSet rset = null;
        StringBuffer sql = new StringBuffer();
        sql.append("select a.RULE_ID,a.RES_TYPE_ID,a.PROPERTY_ID,c.OPTION_ID");
        sql.append(" from pub_name_rule a,pub_name_rule_detail b,pub_name_option c");
        // The tables are joined on RULE_ID and OPTION_ID, and the property id is bound as a string
        // parameter rather than concatenated into the SQL.
        sql.append(" where a.RULE_ID=b.RULE_ID and b.OPTION_ID=c.OPTION_ID and c.PROPERTY_ID= ?");
        // This space keeps the "?" apart from the following "and" in the assembled SQL.
        sql.append(" ");
        sql.append("and a.DELETE_STATE='0'");

        Debug.println(sql.toString());
        try {
            conn = dao.getConnection();
            pstmt = conn.prepareStatement(sql.toString());
            pstmt.setString(1, propertyId);
            rset = pstmt.executeQuery();
            if (rset.next()) {
                flag = true;
            }
        } catch (SQLException sql_ex) {
            // SQL errors are only printed, and flag stays false.
            sql_ex.printStackTrace();
        } finally {
            // Connection, statement and result set are released before the return; null goes in
            // the second argument.
            dao.cleanUp(conn, null, pstmt, rset);
            // 任何异常都不抛出，返回当前结果
            return flag;
        }
    }

    public void processBuiz() throws XMLDocException, AppException {

        Element root = (Element) getInputContent();
        NodeList inputFields = root.getElementsByTagName(XML_INPUT_FIELD);
        String propertyId ;
        String sRet= new String();
        // Only the first Field is read, whatever its Name; with no Field element, item(0) is null
        // and this line throws NullPointerException.
        propertyId = ((Element) inputFields.item(0)).getAttribute("Value");

        // String.valueOf turns the boolean into the text "true" or "false" for the Value
        // attribute.
        sRet = String.valueOf(isEffectNaming(propertyId));

        Element outputRoot = getDOM().createElement("Output");

        Element dataField = getDOM().createElement("Data");
        outputRoot.appendChild(dataField);
        Element dataChildField = getDOM().createElement("Field");

        dataChildField.setAttribute("Value", sRet);
   
        dataField.appendChild(dataChildField);

        setOutputContent(outputRoot);
    }

    public static void main(String[] args)
    {
       new RefreshEffectProperty();

       String sXML = "";
       // Sample input with one Field whose Value, 773, is the property id to check.
       sXML = "<?xml version=\"1.0\" encoding=\"GB2312\"?><Fields><Field Name=\"PropertyID\" Value=\"773\"/></Fields>";
       Debug.println(sXML);

       RefreshEffectProperty process = new RefreshEffectProperty();

       try {
           // The bus is given to init before processBuiz, and its output XML is printed
           // afterwards.
           DOMDataBusImpl business = new DOMDataBusImpl(sXML);

           process.init(business, null, null);

           process.processBuiz();

           Debug.println(business.outputToXML());

       } catch (Exception e) {
           // Any failure is printed and main returns normally.
           e.printStackTrace();
       }

    }
}
