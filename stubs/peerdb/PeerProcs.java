package peerdb;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.h2.tools.SimpleResultSet;

/**
 * Stand-in for the stored procedures of the other systems' databases (Sybase / SQL Server) that
 * the procedure gateway (connector.callprocs) calls; registered as H2 aliases by db/peer.sql.
 */
public class PeerProcs {

    /**
     * sp_qry_userinfo(@cust_id in, @user_name out, @service_nbr out): the user of a customer in
     * the peer's user table; OUT values as one row.
     */
    public static ResultSet qryUserInfo(Connection conn, String custId) throws SQLException {
        SimpleResultSet out = new SimpleResultSet();
        out.addColumn("USER_NAME", java.sql.Types.VARCHAR, 255, 0);
        out.addColumn("SERVICE_NBR", java.sql.Types.VARCHAR, 60, 0);
        if (conn.getMetaData().getURL().startsWith("jdbc:columnlist:")) {
            return out;
        }
        try (PreparedStatement ps = conn.prepareStatement(
                "select user_name, service_nbr from peer_cust_user where cust_id = ? order by user_name")) {
            ps.setString(1, custId);
            try (ResultSet rs = ps.executeQuery()) {
                if (rs.next()) {
                    out.addRow(rs.getString(1), rs.getString(2));
                } else {
                    out.addRow(null, null);
                }
            }
        }
        return out;
    }
}
