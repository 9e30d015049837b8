/*
 * Defines the data-access contract that CustBusiness calls through and CustDAOFactory instantiates
 * reflectively; reads report DAOSysException, while deleteCust may also report
 * PUBDAODBUpdateException.
 */
package com.talletia.resmaster.base.pub.cust.dao;

import com.talletia.resmaster.base.pub.exceptions.PUBDAODBUpdateException;
import com.talletia.resmaster.base.pub.model.CustModel;
import com.talletia.resmaster.helpers.DAOSysException;

public interface CustDAO {
    // 查询所有代维单位信息

    public CustModel[] getCusts(String stationid, String specialityId) throws DAOSysException;

    public String[][] getStation() throws DAOSysException;

    public void deleteCust(String unitId) throws PUBDAODBUpdateException, DAOSysException;
}
