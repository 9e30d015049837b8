/*
 * Calls the sp_batch_add_code_catv stored procedure with five inputs and reads back a numeric
 * result and a status text. The status is returned when the result is nonzero. A zero result, or a
 * code type or count that fails to parse, sets returninfo's flag to -1 with the message and yields
 * an empty string.
 */
package com.talletia.resmaster.number.dao;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.rim.resAssign.vo.ReturnInfoVO;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.Types;

public class OraNumberImpl extends AbstractDAOImpl {

	public String BatchAddCodeCATV(String in_id_area, String in_id_prod_type, String in_no_lead, String in_code_type, String in_count, ReturnInfoVO returninfo) {

		Connection conn = null;
		CallableStatement cs = null;
		int outcode = 0;
		String status = "";

		try {
			conn = this.getConnection();
			cs = conn.prepareCall("{call sp_batch_add_code_catv(?,?,?,?,?,?,?)}");

			//get input
			cs.setString(1, in_id_area);
			cs.setString(2, in_id_prod_type);
			cs.setString(3, in_no_lead);
			cs.setInt(4, Integer.parseInt(in_code_type));
			cs.setInt(5, Integer.parseInt(in_count));

			//set output
			cs.registerOutParameter(6, Types.NUMERIC);
			cs.registerOutParameter(7, Types.VARCHAR);
			cs.execute();

			//get return
			outcode = cs.getInt(6);
			status = cs.getString(7);
			// Zero counts as failure: throwing the status text sends it through the catch below
			// into returninfo.
			if (outcode == 0) {
				throw new Exception(status);
			} else {
				return status;
			}

		} catch (Exception e) {
			returninfo.setErrorFunName("BatchAddCodeCATV");
			returninfo.setIReturnFlag(-1);
			returninfo.setRtnMessage(e.getMessage());
			e.printStackTrace();
		} finally {
			this.cleanUp(conn, cs, null, null);
		}
		return "";
	}


}
