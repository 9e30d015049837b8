/*
 * Remote client view of the property bean: each method matches a PropertyEJB method and adds
 * RemoteException for transport failures, while PUBAppException carries the bean's business
 * errors.
 */
package com.talletia.resmaster.base.pub.property.ejb;

import com.talletia.resmaster.base.pub.exceptions.PUBAppException;
import com.talletia.resmaster.base.pub.model.PropertyModel;

import java.rmi.RemoteException;

/**
 * Remote interface for Enterprise Bean: protery.
 */
public interface PropertyEJBRemote extends javax.ejb.EJBObject
{
	public void insertProperty(PropertyModel proModel) throws PUBAppException,RemoteException;
	
	public void deleteProperty(String propertyId) throws PUBAppException,RemoteException;
	
	public PropertyModel getProperty(String propertyId)throws PUBAppException,RemoteException;
	
	public void bindRelateToRes(String propId, String resId, String resTypeId) throws PUBAppException,RemoteException;
}
