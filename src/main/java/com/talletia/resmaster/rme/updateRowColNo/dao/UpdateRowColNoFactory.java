/*
 * Creates the DAO by loading the class named in UPDATEROWCOLNO_DAO_CLASS through reflection, so
 * callers depend only on the UpdateRowColNoDAO interface.
 */
package com.talletia.resmaster.rme.updateRowColNo.dao;

import com.talletia.resmaster.helpers.RMEConstants;

import java.sql.SQLException;

public class UpdateRowColNoFactory implements RMEConstants {

	public static final String UPDATEROWCOLNO_DAO_CLASS = "com.talletia.resmaster.rme.updateRowColNo.dao.UpdateRowColNoOracleDAO";

	public static UpdateRowColNoDAO getDAO() throws SQLException {
		UpdateRowColNoDAO dao = null;
		try {
			dao = (UpdateRowColNoDAO) Class.forName(UPDATEROWCOLNO_DAO_CLASS)
					.newInstance();
		} catch (Exception e) {
			// Any failure to load, construct or cast the class is rethrown as an SQLException
			// prefixed with RME_error208, so getDAO never returns null.
			throw new SQLException(RME_error208 + ":" + e.toString());
		}
		return dao;
	}

	public static void main(String[] args) {
		UpdateRowColNoFactory obj = new UpdateRowColNoFactory();

	}

}
