/*
 * Keeps a connection, statement, result set and SQL string in public fields for subclasses to
 * fill. cleanUp() passes those fields to the inherited four-argument cleanUp. Both state-update
 * methods return false without touching the database.
 */
package com.talletia.resmaster.rim.dao.factory;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.rim.dao.intf.resAssign.AssignDAOIntf;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

public class AssignDAOOracle extends AbstractDAOImpl implements
        AssignDAOIntf {
    public Connection conn = null;
    public java.sql.PreparedStatement ps = null;
    public ResultSet rs = null;
    public String sSql = "";

    public Connection getConnection() throws SQLException{
    	return super.getConnection();
    }

    public void cleanUp() {
        super.cleanUp(conn, null, ps, rs);
    }

    public boolean modServNbrState(String serv_nbr_id, String state) {
        return false;

    }

    public boolean modServNbrRelaState(String serv_nbr_rela_id, String state) {
        return false;
}
}
