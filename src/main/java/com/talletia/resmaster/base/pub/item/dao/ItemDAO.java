/*
 * Declares the data access contract for items, operations, faults, fault-to-resource bindings and
 * operation routes, and ItemDAOFactory.getDAO hands out implementations of it. Lookups return
 * arrays of model objects, while deletes and updates report failures through the declared checked
 * exceptions.
 */
package com.talletia.resmaster.base.pub.item.dao;

import com.talletia.resmaster.base.pub.exceptions.PUBDAOAppException;
import com.talletia.resmaster.base.pub.exceptions.PUBDAODBUpdateException;
import com.talletia.resmaster.base.pub.exceptions.PUBDAOFinderException;
import com.talletia.resmaster.base.pub.model.FaultModel;
import com.talletia.resmaster.base.pub.model.ItemModel;
import com.talletia.resmaster.base.pub.model.OperationModel;
import com.talletia.resmaster.base.pub.model.OprRouteModel;
import com.talletia.resmaster.base.pub.model.RelateModel;
import com.talletia.resmaster.helpers.DAOSysException;

public interface ItemDAO{
    public ItemModel[] getItem(String item_id,String unit_id)throws DAOSysException;
    public void deleteItem(String item_id)throws PUBDAODBUpdateException,DAOSysException;

    public OperationModel[] getOPR(String item_id,String opr_id,String unit_id)throws DAOSysException;
    public void deleteOPR(String opr_id)throws PUBDAODBUpdateException,DAOSysException;

    public FaultModel[] getFault(String unit_id)throws DAOSysException;
    /**
     * Links a fault to a resource of the given type; the parameters run resource, fault, type,
     * unlike queryFaultRes, which takes the fault first and then the type.
     */
    public void bindFaultToRes(String Res_id,String Fault_id, String Res_type_id)
        throws PUBDAODBUpdateException,PUBDAOAppException,DAOSysException;
    public RelateModel[] queryFaultRes(String Fault_id,String Res_type_id)
        throws PUBDAOFinderException,PUBDAOAppException,DAOSysException;

    public OprRouteModel[] queryRouteByOPRId(String opr_id)
    	throws DAOSysException;
    public void updateOprRoute(OprRouteModel[] oprrouteinfo)
    	throws DAOSysException;
}
