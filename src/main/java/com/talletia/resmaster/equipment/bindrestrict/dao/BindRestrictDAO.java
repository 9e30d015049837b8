/*
 * Declares the bind-restriction operations between an A-side and a Z-side resource: loading the
 * stored rules for a pair of resource types, converting property sets, and reducing a rule
 * evaluation to an integer outcome.
 */
package com.talletia.resmaster.equipment.bindrestrict.dao;

import com.talletia.resmaster.equipment.model.BindCheckModel;
import com.talletia.resmaster.equipment.model.BindPropModel;
import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.system.model.PropertyModel;

public interface BindRestrictDAO
{

	public BindCheckModel[] getBindChecks(String A_Res_Type,String Z_Res_Type) throws DAOSysException; 

	public int BindCheck(BindPropModel[] AResProp, BindPropModel[] ZResProp) throws DAOSysException;
	
	public int precessBindCheck(PropertyModel[] AResProp, PropertyModel[] ZResProp) throws DAOSysException;
	
	public BindPropModel[] convPropertyToBindProp(PropertyModel[] props) throws DAOSysException;
}
