/*
 * Remote business interface that clients use to reach the session bean. The project and unit
 * methods insert, delete and look up single records, and getUnits lists units for a project id.
 * The restriction methods return one or many Restriction objects for an id. PUBAppException
 * carries DAO-level failures, while RemoteException covers transport and container errors,
 * including the EJBException the bean raises for DAO system failures.
 */
package com.talletia.resmaster.base.pub.ejb;

import com.talletia.resmaster.base.pub.exceptions.PUBAppException;
import com.talletia.resmaster.base.pub.model.ProjectModel;
import com.talletia.resmaster.base.pub.model.Restriction;
import com.talletia.resmaster.base.pub.model.UnitModel;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

public interface PubEJBRemote extends EJBObject {
    public void insertProject(ProjectModel theModel) throws PUBAppException, RemoteException;
    public void deleteProject(String projectId) throws PUBAppException, RemoteException;
    public ProjectModel getProject(String projectCode) throws PUBAppException, RemoteException;
    
    public void insertUnit(UnitModel theModel) throws PUBAppException, RemoteException;
    public void deleteUnit(String unitId) throws PUBAppException, RemoteException;
    public UnitModel getUnit(String unitCode) throws PUBAppException, RemoteException;
    public UnitModel[] getUnits(String projectId) throws PUBAppException, RemoteException;
    
    public Restriction[] getRestrictions(String resId) throws PUBAppException, RemoteException;
    public Restriction getRestriction(String resId) throws PUBAppException, RemoteException;
}
