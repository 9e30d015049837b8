/*
 * Runs a SQL query taken from the request's SQLString attribute on a connection from
 * AbstractRMEDAOImpl, after checking that the Operation attribute is present and numeric.
 * processBuiz reads the input element supplied by BuizLogicHandler and steps through the whole
 * result set, reading the first column of each row. It returns nothing to its caller, and the
 * connection, statement and result set are released through cleanUp in every case. main runs a
 * fixed parameterised query for one template id and collects the rows into a local list.
 */
package com.talletia.resmaster.rme.business;

import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.helpers.RMEConstants;
import com.talletia.resmaster.rme.dao.AbstractRMEDAOImpl;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import org.w3c.dom.Element;

/**
 *
 * 数据库语句执行
 */
public class RmeExcuteSQL extends BuizLogicHandler {

    public static final String XML_INPUT_OPERATION = "Operation";
    public static final String XML_INPUT_SQLSTRING = "SQLString";

    public void processBuiz() throws XMLDocException, AppException {
        Element root_elem = (Element) getInputContent();

        System.out.println(root_elem);

        String operationCode = root_elem.getAttribute(XML_INPUT_OPERATION);

        String sqlString = root_elem.getAttribute(XML_INPUT_SQLSTRING);

        //Operation Code为空
        if (operationCode.equals("")) {
            // A missing Operation is reported with RME_error30; a non-numeric code then fails in
            // parseInt with a NumberFormatException instead of an AppException.
            throw new AppException(RMEConstants.RME_error30);
        }

        //Operation Code check
        Integer.parseInt(operationCode);

        //start sql operation
        Connection con = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;

        AbstractRMEDAOImpl abstractdao = new AbstractRMEDAOImpl();
        try {
            con = abstractdao.getConnection();

            // No parameters are bound, so SQLString must be a complete statement, and executeQuery
            // needs it to return a result set.
            pstmt = con.prepareStatement(sqlString.toString());

            rs = pstmt.executeQuery();

            while (rs.next()) {

                rs.getObject(1);
            }
        } catch (SQLException ex) {
            // SQL failures are wrapped in a DAOSysException, with the query text appended after a
            // comma.
            throw new DAOSysException(ex.getMessage() + "," + sqlString.toString());
        } finally {
            // Passes null in the argument slot between the connection and the statement.
            abstractdao.cleanUp(con, null, pstmt, rs);
        }

    }




    public static void main(String[] args) {


        String sql = " SELECT distinct Y.TEMP_ID FROM PUB_TEMP_COMB X , PUB_TEMP_COMB_DTL Y  WHERE X.TEMP_COMB_ID = Y.TEMP_COMB_ID AND X.TEMP_ID = ? ";

        Connection con = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;

        int value = 3790;

        AbstractRMEDAOImpl abstractdao = new AbstractRMEDAOImpl();
        try {
            con = abstractdao.getConnection();

            pstmt = con.prepareStatement(sql.toString());
            // Binds 3790 to the single placeholder, which is compared with X.TEMP_ID.
            pstmt.setInt(1, value);

            rs = pstmt.executeQuery();

            ArrayList tmp = new ArrayList();
            while (rs.next()) {
                tmp.add(rs.getString(1));
            }

        } catch (SQLException ex) {
            throw new DAOSysException(ex.getMessage() + " ," + sql.toString());
        } finally {
            abstractdao.cleanUp(con, null, pstmt, rs);
        }

    }

}
