/*
 * Finds the first name of the form alias plus "_Replaced" plus a counter, counting up from 1, that
 * does not yet occur in the box-number column of the table picked by the resource type ID. Each
 * candidate is checked by its own query on a fresh connection, which is released before the next
 * try.
 */
package com.talletia.resmaster.rme.replacecnceqp.dao;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.util.tracer.Debug;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class GetReplacedNoDao extends AbstractDAOImpl {

	public GetReplacedNoDao() {
	}

    /**
     * 根据资源类型ID，得到再取号码
     * @param res_type_id int
     * @param alias_name String
     * @return String
     * @throws DAOSysException
     */
    public String getReplacedNo(int res_type_id, String alias_name) throws
        DAOSysException {
        String strTblName = "";
        String strFldName = "";
        // Only types 703 and 803 pick a table, and both use the same column name.
        switch (res_type_id) {
            case 703:strTblName = "OPT_CONNECT_BOX";
                strFldName = "CNT_box_NO";
                break;
            case 803:strTblName = "CBL_CONNECT_BOX";
                strFldName = "CNT_box_NO";
                break;
            default:
                break;
        }
        boolean boolOk = true;
        // The counter starts at 1, so for alias "BOX" the first candidate is "BOX_Replaced1".
        int i = 1;
        String strName = "";
        while (boolOk) {
            strName = alias_name + "_Replaced" + i;
            StringBuffer sql = new StringBuffer();
            // Table and column names are pasted into the SQL text because identifiers cannot be
            // bound; only the candidate value goes in as a parameter.
            sql.append("select ").append(strFldName).append(" from ").append
                (strTblName).append(" where ").append(strFldName).append(" = ?");
            Connection conn = null;
            PreparedStatement ps = null;
            ResultSet rs = null;

            try {
                conn = this.getConnection();
                ps = conn.prepareStatement(sql.toString());
                ps.setString(1, strName);
                rs = ps.executeQuery();
                // A hit means the name is taken, so the loop tries the next number. If
                // BOX_Replaced1 and BOX_Replaced2 exist, the third query finds nothing and
                // BOX_Replaced3 is returned.
                if (rs.next()) {
                    boolOk = true;
                    Debug.println(rs.getString(1));
                }
                else {
                    boolOk = false;
                }
                // The counter also moves on the last pass, but strName already holds the free name
                // by then.
                i++;
            }
            catch (SQLException e) {
                // A SQL failure ends the search, and the failing statement text is added to the
                // message.
                throw new DAOSysException(e.getMessage() + ",sql:" +
                                          sql.toString());
            }
            finally {
                // Resources are released on every pass, so no connection is held across
                // candidates.
                this.cleanUp(conn, null, ps, rs);
            }
        }

        return strName;
    }

    public static void main(String[] args) {
        GetReplacedNoDao dao = new GetReplacedNoDao();

    }

}
