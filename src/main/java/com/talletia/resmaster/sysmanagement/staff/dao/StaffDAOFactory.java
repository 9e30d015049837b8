/*
 * Builds the StaffDAO whose class name is stored in a JNDI environment entry, so deployment
 * configuration picks the concrete implementation.
 */
package com.talletia.resmaster.sysmanagement.staff.dao;

import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.helpers.NamingHelper;

import javax.naming.Context;

public class StaffDAOFactory {

    public static final String STAFF_DAO_CLASS = "java:comp/env/ejb/StaffDAOClass";

    public static StaffDAO getDAO() throws DAOSysException {
        StaffDAO staffDAO = null;
        String staffDAOClass = null;

        try {
            Context initial = NamingHelper.singleton().getInitialContext();
            staffDAOClass = (String) initial.lookup(STAFF_DAO_CLASS);

            // The named class needs a public no-argument constructor. Each call makes a new
            // instance, and any lookup, loading or cast failure becomes a DAOSysException carrying
            // only the original message.
            staffDAO = (StaffDAO) Class.forName(staffDAOClass).newInstance();
        } catch (Exception ex) {
            throw new DAOSysException("StaffDAOFactory.getDAO: Exception while getting DAO type : \n" + ex.getMessage());
        }
        return staffDAO;
    }

}
