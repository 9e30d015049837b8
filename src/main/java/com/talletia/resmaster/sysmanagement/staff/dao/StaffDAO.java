/*
 * Declares two staff lookups: a paged listing returned as a QueryResultVO, and a single StaffModel
 * by id. Both report failure as DBFinderException.
 */
package com.talletia.resmaster.sysmanagement.staff.dao;

import com.talletia.resmaster.sysmanagement.staff.model.StaffModel;
import com.talletia.resmaster.system.exceptions.DBFinderException;
import com.talletia.resmaster.system.model.QueryResultVO;

public interface StaffDAO {

    public QueryResultVO findAllStaff(int start, int records_per_page) throws DBFinderException;

    public StaffModel findStaff(int staff_id) throws DBFinderException;    

}
