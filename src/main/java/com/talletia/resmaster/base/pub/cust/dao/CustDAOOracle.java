/*
 * Reads and updates customer rows over JDBC for CustDAO. The customer list returns live rows,
 * either unfiltered or joined through PUB_RES_SPECIALITY. The station list returns distinct
 * station id and name pairs referenced by customers, and delete only flags a row. Each method
 * takes a connection from AbstractDAOImpl, releases connection, statement and result set through
 * cleanUp in a finally block, and turns SQLException into DAOSysException.
 */
package com.talletia.resmaster.base.pub.cust.dao;

import com.talletia.resmaster.base.pub.common.PubConst;
import com.talletia.resmaster.base.pub.exceptions.PUBDAODBUpdateException;
import com.talletia.resmaster.base.pub.model.CustModel;
import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.helpers.DAOSysException;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

public class CustDAOOracle extends AbstractDAOImpl implements CustDAO {
    PubConst pubconst = new PubConst();

    // 查询所有代维单位信息
    public CustModel[] getCusts(String stationId, String specialityId)
            throws DAOSysException {
        //从pub_cust、PUB_RES_SPECIALITY中获取
        //构造sql
        CustModel[] custArray = null;
        String sql = "";
        boolean isdadmin = false;
        // specialityId must not be null. The value "10000" selects the unfiltered query and binds
        // nothing. Any other value must parse as an int at the bind below, or a
        // NumberFormatException escapes, since only SQLException is caught.
        if (specialityId.equals("10000")) {
            sql = "select * from Pub_Cust where (delete_state='0' or delete_state is null) ";
            isdadmin = true;  //是否是大管理员
        } else {
            // Keeps customers linked with res_type_id 9 to the given unit or to unit 10000, with
            // both the customer and the link live (delete_state '0' or null). A customer linked to
            // both units comes back once per link.
            sql = "select a.* from PUB_CUST a,PUB_RES_SPECIALITY b " +
                    "where  a.cust_id=b.res_id and b.res_type_id=9  and (b.unit_id=? or b.unit_id=10000)  and (a.delete_state='0' or a.delete_state is null) " +
                    " and (b.delete_state='0' or b.delete_state is null) ";

        }
        Connection conn = null;
        CallableStatement callstmt = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;

        try {

            conn = this.getConnection();
            pstmt = conn.prepareStatement(sql);

            if (!isdadmin) {
                pstmt.setInt(1, Integer.parseInt(specialityId));
            }


            rs = pstmt.executeQuery();
            ArrayList mList = new ArrayList();
            while (rs.next()) {
                String cust_id = rs.getString("Cust_id");
                String cust_no = rs.getString("Cust_no");
                String cust_name = rs.getString("Cust_name");
                String cust_type_id = rs.getString("Cust_type_id");
                String ct_type = rs.getString("ct_type");
                String ct_no = rs.getString("ct_no");
                String grade = rs.getString("grade");
                String status = rs.getString("status");

                // Eight columns come from the row, the stationId argument fills one more slot and
                // the rest are empty strings, so every model carries the caller's station rather
                // than a column value.
                CustModel mod = new CustModel(cust_id, cust_no, cust_name, cust_type_id, "", "", "",
                        ct_type, ct_no, stationId, "", "", "", grade, status, "", "", "");

                mList.add(mod);

            }

            // No matching rows give a zero-length array, never null.
            custArray = (CustModel[]) mList.toArray(new CustModel[0]);
        } catch (SQLException se) {
            throw new DAOSysException(se.getMessage());
        } finally {
            cleanUp(conn, callstmt, pstmt, rs);
        }

        return custArray;
    }

    public String[][] getStation() throws DAOSysException {
        String[][] strset = null;
        String sql = "select distinct a.station_id,b.china_name from PUB_CUST a,SPC_STATION b  " +
                "where a.station_id = b.station_id";
        Connection conn = null;
        CallableStatement callstmt = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;

        try {

            conn = this.getConnection();
            pstmt = conn.prepareStatement(sql);
            rs = pstmt.executeQuery();
            // The query runs twice: this pass only counts rows to size the array, and the second
            // pass fills it with station_id in column 0 and china_name in column 1.
            int totlerows = 0;
            while (rs.next()) {
                totlerows++;

            }
            //两列的数组，站址CODE，站址名称
            String[][] strset2 = new String[totlerows][2];
            // The second execution starts again from the first row. The array has exactly as many
            // slots as the count pass found.
            rs = pstmt.executeQuery();
            int j = 0;
            while (rs.next()) {
                strset2[j][0] = rs.getString("station_id");
                strset2[j][1] = rs.getString("china_name");
                j++;
            }

            strset = strset2;
        } catch (SQLException se) {
            throw new DAOSysException(se.getMessage());
        } finally {
            cleanUp(conn, callstmt, pstmt, rs);
        }

        return strset;
    }

    public void deleteCust(String custId) throws PUBDAODBUpdateException, DAOSysException {
        // Deletion only sets delete_state to '1' and stamps delete_time from the database clock.
        // The row stays, and the live-row filters in getCusts then leave it out.
        String actionSql = "update PUB_Cust set delete_time=sysdate,delete_state='1' where cust_id=?";

        Connection conn = null;
        int affects = 1;
        CallableStatement callstmt = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        try {

            conn = getConnection();
            pstmt = conn.prepareStatement(actionSql);
            pstmt.setString(1, custId);

            // Exactly one row must change. An unknown custId (0 rows) or a repeated one (2 or more
            // rows) raises PUBDAODBUpdateException with PUB_OBJDELETEERR.
            if (pstmt.executeUpdate() != affects) {
                throw new PUBDAODBUpdateException(pubconst.PUB_OBJDELETEERR);
            }

        } catch (SQLException se) {
            throw new DAOSysException(se.getMessage());
        } finally {
            cleanUp(conn, callstmt, pstmt, rs);
        }
        return;
    }
}
