/*
 * Declares persistence for property records and their bindings to resources: insert, delete,
 * update, lookup by id or by speciality, binding, and listing bindings. PropertyDAOFactory
 * supplies the implementation.
 */
package com.talletia.resmaster.base.pub.property.dao;

import com.talletia.resmaster.base.pub.exceptions.PUBDAOAppException;
import com.talletia.resmaster.base.pub.exceptions.PUBDAODBUpdateException;
import com.talletia.resmaster.base.pub.exceptions.PUBDAOFinderException;
import com.talletia.resmaster.base.pub.model.PropertyModel;
import com.talletia.resmaster.base.pub.model.RelateModel;
import com.talletia.resmaster.helpers.DAOSysException;

public interface PropertyDAO {
    
    public void insertProperty(PropertyModel property) throws PUBDAODBUpdateException, PUBDAOAppException, DAOSysException;
    
    public void deleteProperty(String objectID) throws PUBDAODBUpdateException, DAOSysException;
    
    public void updateProperty(PropertyModel property) throws PUBDAODBUpdateException, PUBDAOAppException, DAOSysException;
    
    public PropertyModel getProperty(String propertyID) throws PUBDAOFinderException, PUBDAOAppException, DAOSysException;
    
    /**
     * In PropertyDAOOracle an empty propertyID removes the resource's existing binding and adds
     * none.
     */
    public void bindPropToRes(String resID, String propertyID, String restypeID) throws PUBDAODBUpdateException, PUBDAOAppException, DAOSysException;
    
    public RelateModel[] queryPropRes(String propertyID, String restypeID) throws PUBDAOFinderException, PUBDAOAppException, DAOSysException;
    
    /**
     * In PropertyDAOOracle the speciality "10000" returns every property not marked deleted.
     */
    public PropertyModel[] getPropertys(String specialityID) throws PUBDAOFinderException, PUBDAOAppException, DAOSysException ;
    
}
