package com.talletia.resmaster.system.resobject.ejb;

import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.model.ActionModel;
import com.talletia.resmaster.system.model.DataListChunk;
import com.talletia.resmaster.system.model.PropertyModel;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/**
 * Remote view of ResobjectEJB, with each method also declaring RemoteException. The two queries
 * declare no AppException because the bean returns an empty result on failure instead of throwing.
 */
public interface ResobjectRemote extends EJBObject
{

	/**
	 * 新建资源对象
	 * @param actionModel ActionModel
	 * @throws AppException
	 */
	public  void insertObject(ActionModel actionModel)
			throws AppException, RemoteException;

	/**
	 * 更新资源对象
	 * @param actionModel ActionModel
	 * @throws AppException
	 */

	public  void updateObject(ActionModel actionModel)
			throws AppException, RemoteException;

	/**
	 * 删除资源对象
	 * @param actionModel ActionModel
	 * @throws AppException
	 */
	public  void deleteObject(ActionModel actionModel)
			throws AppException, RemoteException;

	/**
	 * 查询资源对象
	 *
	 * @param actionModel ActionModel
	 * @return DataListChunk
	 */
	public  DataListChunk queryObject(ActionModel actionModel)
			throws RemoteException;

	/**
	 * 查询资源对象
	 * @param resTypeId 资源类型标识
	 * @param condition 查询条件
	 * @return 查询结果模型(结果PropertyModel 数组)
	 */
	public  PropertyModel[] queryObject(int resTypeId,
	                                            String condition)
			throws RemoteException;
}
