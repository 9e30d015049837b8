/*
 * Reads PUB_RES_TABLE, which lists for a resource type id one or more tables in ORDER_NO order.
 * findTableName returns the table with ORDER_NO 1, and findRestableByRestype returns every row as
 * a RestableModel. Both follow the getConnection and cleanUp pattern and wrap SQLException in
 * DAOSysException together with the SQL.
 */
package com.talletia.resmaster.system.nameservice.dao;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.helpers.MessageManagerImpl;
import com.talletia.resmaster.system.model.RestableModel;
import com.talletia.resmaster.util.tracer.Debug;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * description:零件表名称
 *
 */
public class ResTableDAO extends AbstractDAOImpl {
    public ResTableDAO() {
        super();
    }

    /**
     * description:Retrieve Table Name by ResType
     *
     * @param resTypeID int
     * @return Table Name
     */
    public String findTableName(int resTypeID) {
        // Returns "" when the type has no row with ORDER_NO 1. The return inside try still runs
        // the cleanUp in finally.
        StringBuffer sbTemp = new StringBuffer(); //sql
        sbTemp.append(
                "SELECT TABLE_NAME  FROM PUB_RES_TABLE WHERE RES_TYPE_ID = ? and  ORDER_NO = 1 ");

        Debug.println( sbTemp.toString());
        Connection con = null;
        PreparedStatement s = null;
        ResultSet rs = null;

        try {
            con = getConnection();
            s = con.prepareStatement(sbTemp.
                                                   toString());
            s.setInt(1, resTypeID);
            rs = s.executeQuery();
            if (rs.next()) {
                return rs.getString(1);
            } else {
                return "";
            }

        } catch (SQLException se) {
            throw new DAOSysException(se.getMessage() +
                MessageManagerImpl.getSystemResource().getMessage("name_message30") + sbTemp.toString());
        } finally {
            cleanUp(con, null, s, rs);
        }
    }

    /**
     * ORDERstr is appended raw after "ORDER BY ORDER_NO ". It can be empty, a direction such as
     * "desc" or extra sort keys starting with a comma.
     */
    public java.util.ArrayList findRestableByRestype(int resTypeID,
            String ORDERstr) {
        StringBuffer sbTemp = new StringBuffer(); //sql
        sbTemp.append(
                "SELECT SERIAL_NO,TABLE_NAME,ORDER_NO ,PRE_TAB_REL_FIELD,THIS_TAB_REL_FIELD ,PRE_TABLE,HASRESTYPEFIELD   FROM PUB_RES_TABLE WHERE RES_TYPE_ID = ? ");

        sbTemp.append("ORDER BY ORDER_NO ");
        sbTemp.append(ORDERstr);

        Debug.println((sbTemp.toString()));
        Connection con = null;
        PreparedStatement s = null;
        ResultSet rs = null;
        try {
            con = getConnection();
            s = con.prepareStatement(sbTemp.
                                                   toString());
            s.setInt(1, resTypeID);
            rs = s.executeQuery();
            ArrayList restables=new ArrayList();
            while (rs.next()) {

                // Columns are read by position in SELECT order, so any change to the select list
                // must be matched here.
                int index = 1;
                int serialNo = rs.getInt(index++);
                String TABLE_NAME = rs.getString(index++);
                int ORDER_NO = rs.getInt(index++);
                String PRE_TAB_REL_FIELD = rs.getString(index++);
                String THIS_TAB_REL_FIELD = rs.getString(index++);
                String PRE_TABLE = rs.getString(index++);
                String HASRESTYPEFIELD = rs.getString(index++);

                // resTypeID is passed to both the second and the seventh constructor arguments.
                RestableModel table=new RestableModel(serialNo,resTypeID,TABLE_NAME,
                        ORDER_NO,PRE_TAB_REL_FIELD,
                        THIS_TAB_REL_FIELD,
                        resTypeID,PRE_TABLE,
                        HASRESTYPEFIELD);
                restables.add(table);

            }
            // An unknown type gives an empty list, not null.
            return restables;
        } catch (SQLException se) {
            throw new DAOSysException(se.getMessage() +
                MessageManagerImpl.getSystemResource().getMessage("name_message30") + sbTemp.toString()+
                "resTypeId="+resTypeID);
        } finally {
            cleanUp(con, null, s, rs);
        }
    }


    /**
     * Running the class directly prints the table name found for one fixed type id, which needs a
     * live connection.
     */
    public static void main(String[] args) {
    	Debug.print(new ResTableDAO().findTableName(2400));

    }
}
