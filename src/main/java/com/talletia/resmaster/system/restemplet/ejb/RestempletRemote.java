package com.talletia.resmaster.system.restemplet.ejb;

import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.model.TempletResultModel;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/**
 * @desc Created for the resmaster system: system service
 * @see		RestempletEJB
 */
public interface RestempletRemote extends EJBObject
{

	/**
	 * Each method here must match a RestempletEJB method's name and parameters, adding
	 * RemoteException. Trees cross the wire as XML strings, and the String overload of
	 * createCombTempletInstance expects that XML, not an id.
	 */
	public String getTempletPathTree(int entranceNo, boolean inProperty)
		throws AppException, RemoteException;

	/**
	 * @param	resId		逻辑资源ID
	 * @param	resName        资源类型名称
	 * @param	templetId	模板ID
	 * @return  resourcdId created and its templet_id
	 */
	public TempletResultModel createCombTempletInstance(int resId,String resName, int templetId)
		throws AppException, RemoteException;
	
	/**
	 * @param	resId			逻辑资源ID
	 * @param	resName        资源类型名称
	 * @param	templetPathId  	模板路径树的XML
	 * @return the resourceId created and its templet_id
	 */
	public TempletResultModel createCombTempletInstance(int resId, String resName, String templetPathId)
		throws AppException, RemoteException;
		
	/**
	 * @param	tempId	模板ID
	 * @return 模板单元信息的XML
	 */
  public String getTempletUnit(int tempId)
  	throws AppException, RemoteException;
  
}
