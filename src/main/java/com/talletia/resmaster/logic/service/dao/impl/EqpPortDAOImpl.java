/*
 * Implements the equipment DAO for ports. getBuizInfo is a stub that returns null, and the
 * three-argument updateOprState sets rme_port.opr_state_id for one live port whose state is not
 * 170030. Like the other DAO methods, it takes its own connection, releases it in a finally block
 * and reports errors by returning false.
 */
package com.talletia.resmaster.logic.service.dao.impl;

import com.talletia.resmaster.logic.service.config.DatabaseConnection;
import com.talletia.resmaster.logic.service.dao.EqpDAO;
import com.talletia.resmaster.logic.service.util.TextUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.List;

public class EqpPortDAOImpl implements EqpDAO {

    /**
     * Always returns null, so this class supplies no port business list.
     */
    public List getBuizInfo(String eqpId) {
        return null;
    }

    public boolean updateOprState(String portId, String oprStateId,
            boolean forbidden) {

        log.info(new StringBuffer()
                .append("Invoke com.talletia.resmaster.logic.service.dao.impl.EqpPortDAOImpl.EqpDAOImpl(")
                .append(oprStateId).append(",").append(forbidden).append(")").toString());
        Connection conn = DatabaseConnection.getConnection();
        PreparedStatement stat = null;
        String sql = "";
        try {
            TextUtil.info(new StringBuffer().append("update port opr state:\t")
                    .append(portId).append("-------->").append(oprStateId)
                    .toString());
            // delete_state '0' limits the update to live ports, and rows with opr_state_id 170030
            // or null are skipped. The forbidden flag is only logged.
            sql = "update rme_port set opr_state_id=? where port_id=? and delete_state='0' "
                    + "and opr_state_id<>170030";
            stat = conn.prepareStatement(sql);
            stat.setString(1, oprStateId);
            stat.setString(2, portId);
            stat.executeUpdate();

            stat.close();
            log.info("Invoke over,and result is:");
            log.info(Boolean.toString(true));
            return true;
        } catch (SQLException ex) {
            
            ex.printStackTrace();
            TextUtil.sqlError(sql);
            return false;
        } catch (Exception ex1) {

            ex1.printStackTrace();
            return false;
        } finally {

            DatabaseConnection.cleanUp(conn, stat, null, null, null);
        }
    }

}
