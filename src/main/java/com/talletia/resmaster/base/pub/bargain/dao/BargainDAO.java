/*
 * Declares the data operations on bargains: listing them for a unit, listing the resources bound
 * to one, binding one to a resource and deleting one, with all ids passed as strings.
 */
package com.talletia.resmaster.base.pub.bargain.dao;

import com.talletia.resmaster.base.pub.exceptions.PUBDAOAppException;
import com.talletia.resmaster.base.pub.exceptions.PUBDAODBUpdateException;
import com.talletia.resmaster.base.pub.exceptions.PUBDAOFinderException;
import com.talletia.resmaster.base.pub.model.BargainModel;
import com.talletia.resmaster.base.pub.model.RelateModel;
import com.talletia.resmaster.helpers.DAOSysException;

public interface BargainDAO {
	 BargainModel[] getBargains(String unit_id) throws DAOSysException;
	 
	 RelateModel[] queryBARGAINRes(String bargain_id, String res_type_id) throws PUBDAOFinderException, PUBDAOAppException, DAOSysException;

	 /**
	  * The resource id comes first and the bargain id second, the order in which the business
	  * handler passes them.
	  */
	 void bindBargainToRes(String res_id, String bargain_id, String res_type_id) throws PUBDAODBUpdateException, PUBDAOAppException, DAOSysException;

	 void deleteBargain(String bargain_id) throws PUBDAODBUpdateException, DAOSysException;

}
