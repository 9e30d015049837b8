/*
 * Reads staff rows (id, name, email) from the STAFF table over JDBC into StaffModel objects.
 * findAllStaff counts the table through findRecordCount, then either reads every row or scrolls to
 * one page window. It returns the list, a more-rows flag, the next start position and the total in
 * a QueryResultVO. findStaff fetches one row by id. Each method opens its own connection and
 * releases it through cleanUp in a finally block.
 */
package com.talletia.resmaster.sysmanagement.staff.dao;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.helpers.SysmanageConstants;
import com.talletia.resmaster.sysmanagement.staff.model.StaffModel;
import com.talletia.resmaster.system.exceptions.DBFinderException;
import com.talletia.resmaster.system.model.QueryResultVO;
import com.talletia.resmaster.util.tracer.Debug;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

public class StaffDAOOracle extends AbstractDAOImpl implements StaffDAO {

    private final static int NO_PAGE_BY_PAGE = -1;

    public StaffDAOOracle() throws DAOSysException {
    }

    public QueryResultVO findAllStaff(int beginIndex, int numberPerPage) throws DBFinderException {
        String queryString = "select staff_id,name,email from STAFF ";
        Connection conn = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        StaffModel staff = null;
        String resultFlag = "0";
        int startIndex = beginIndex;
        int range = numberPerPage;
        // The count runs on a separate connection before the listing query, and outside its try,
        // so a SQL failure here surfaces as DAOSysException rather than DBFinderException.
        int recordSize = this.findRecordCount();
        Debug.println("totalsize is " + recordSize);
        try {
            conn = getConnection();

            // A scroll-insensitive cursor is needed so that absolute() can jump straight to the
            // first row of the page.
            pstmt = conn.prepareStatement(queryString, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);

            rs = pstmt.executeQuery();
            Collection list = new ArrayList();
            if (numberPerPage == NO_PAGE_BY_PAGE) {// not page by page
                while (rs.next()) {

                    int staff_id = rs.getInt("staff_id");
                    String name = rs.getString("name");
                    String email = rs.getString("email");

                    staff = new StaffModel(staff_id, name, email);
                    list.add(staff);

                }
                startIndex = recordSize;
            } else {
                boolean flag;
                // absolute() is 1-based, so a startIndex of 0 lands on the first row. A negative
                // start, or one past the last row, leaves the list empty, the start unchanged and
                // the flag "0".
                if ((startIndex >= 0) && rs.absolute(startIndex + 1)) {
                    do {

                        int staff_id = rs.getInt("staff_id");
                        String name = rs.getString("name");
                        String email = rs.getString("email");

                        staff = new StaffModel(staff_id, name, email);
                        list.add(staff);

                    } while ((flag = rs.next()) && (--range > 0));
                    // Example with start 0 and page size 10 over 3 rows: the loop ends with range
                    // 8, so the next start is 0+10-8+1 = 3, the number of rows read.
                    if (!flag) {
                        startIndex = startIndex + numberPerPage - range + 1;
                    } else {
                        startIndex = startIndex + numberPerPage;
                        resultFlag = "1";
                    }
                }
            }
            return new QueryResultVO(list, resultFlag, startIndex, recordSize);
        } catch (SQLException ex) {
            ex.printStackTrace();
            throw new DBFinderException("sqlexception message of method getAllStaff:" + ex.getMessage());
        } finally {
            this.cleanUp(conn, null, pstmt, rs);
        }
    }

    public StaffModel findStaff(int staff_id) throws DBFinderException {
        String queryString = "select name,email  from STAFF  where staff_id=?";

        Connection conn = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        StaffModel staff = null;

        try {
            conn = getConnection();
            pstmt = conn.prepareStatement(queryString);
            pstmt.setInt(1, staff_id);
            rs = pstmt.executeQuery();
            if (rs.next()) {
                String name = rs.getString("name");
                String email = rs.getString("email");

                staff = new StaffModel(staff_id, name, email);
            } else {
                // This is thrown inside the try but is not a SQLException, so it passes the catch
                // unchanged while finally still releases the resources.
                throw new DBFinderException(SysmanageConstants.Sysmanage_error1 + staff_id);
            }

        } catch (SQLException ex) {
            ex.printStackTrace();
            // DAOSysException is unchecked, since these methods throw it without declaring it.
            throw new DAOSysException(ex.getMessage());
        } finally {
            this.cleanUp(conn, null, pstmt, rs);
        }

        return staff;
    }

    private int findRecordCount() {
        String query = "select count(*) from STAFF";

        Debug.println(query);

        Connection conn = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;

        int recordcount = 0;

        try {
            conn = this.getConnection();
            pstmt = conn.prepareStatement(query);
            rs = pstmt.executeQuery();
            if (rs.next()) {
                recordcount = rs.getInt(1);
            }
        } catch (SQLException ex) {
            ex.printStackTrace();
            throw new DAOSysException(ex.getMessage());
        } finally {
            this.cleanUp(conn, null, pstmt, rs);
        }

        return recordcount;
    }

}
