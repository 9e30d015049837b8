/*
 * Remote business view of ExpandEJB that exposes its three public lookups. Each method also
 * declares RemoteException, and the role lookup passes XMLDocException through as well.
 */
package com.talletia.resmaster.system.expand.ejb;

import com.talletia.resmaster.system.expand.model.FunctionModel;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.EJBObject;

public interface ExpandRemote extends EJBObject {
	
	public Collection getFunctionBySpeciality(int aSpecialityId, boolean state) throws RemoteException;
	public FunctionModel findFunctionById(int aFunctionId) throws RemoteException;
	public String getRoleInfoByStaffAlias(String strStaffID) throws XMLDocException,RemoteException;
	
}
