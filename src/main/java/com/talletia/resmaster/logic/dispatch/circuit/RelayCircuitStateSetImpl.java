/*
 * Sets a relay circuit's state by calling the RelaySaveDoc stored procedure with the circuit ID
 * and the fixed state 170003. It returns "OK" once the call completes, and the finally block
 * always releases the connection and statement.
 */
package com.talletia.resmaster.logic.dispatch.circuit;

import com.talletia.resmaster.helpers.AbstractDAOImpl;

import java.sql.CallableStatement;
import java.sql.Connection;

/**
 * 中继电路占用资源的置位：通过存储过程 RelaySaveDoc 把电路及其占用的资源置为占用状态(170003)
 */
public class RelayCircuitStateSetImpl extends AbstractDAOImpl {

	/**
	 * @param sCircuitID 中继电路ID
	 * @return 成功时为 "OK"
	 */
	public String setOprState(String sCircuitID) throws Exception {
		Connection conn = null;
		CallableStatement stmt = null;
		try {
			conn = this.getConnection();
			stmt = conn.prepareCall("{call RelaySaveDoc(?, ?)}");
			stmt.setString(1, sCircuitID);
			stmt.setInt(2, 170003);
			// Any failure propagates as an exception, so "OK" is the only value this method
			// returns.
			stmt.execute();
			return "OK";
		} finally {
			cleanUp(conn, stmt, null, null);
		}
	}
}
