package com.talletia.resmaster.system.resobject.ejb;

import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.model.ActionModel;
import com.talletia.resmaster.system.model.DataListChunk;
import com.talletia.resmaster.system.model.PropertyModel;
import com.talletia.resmaster.system.resobject.dao.ResobjectDAO;
import com.talletia.resmaster.system.resobject.dao.ResobjectDAOFactory;

import java.util.Collection;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * EJB资源信息管理类
 *
 */
public class ResobjectEJB implements SessionBean{

	/**
	 * ServerContext
	 */
	private SessionContext sessionContext;

	/**
	 * DAO
	 */
	private ResobjectDAO resobjectDAO;

	/**
	 * 构造缺省的构造函数
	 */
	public void ejbCreate(){};

	/**
	 *  销毁即将销毁对应的Bean实例
	 */
	public void ejbRemove(){
		resobjectDAO = null;
		sessionContext = null;
	};

	public void ejbActivate(){};

	/**
	 * The DAO is dropped on passivation. getDAO() recreates it lazily, so the field may be null
	 * after activation.
	 */
	public void ejbPassivate(){
		resobjectDAO = null;
	};

	public void setSessionContext(SessionContext sessionContext){
		this.sessionContext = sessionContext;
	};

	/**
	 * 新建资源对象
	 * @param actionModel ActionModel
	 * @throws AppException
	 */
	public void insertObject(ActionModel actionModel)
			throws AppException
	{
		try
		{
			getDAO().insertObject(actionModel);
		}
		catch (Exception e)
		{
			// Marks the container transaction for rollback before rethrowing, so a failed insert
			// is not committed. Only the cause's message text reaches the caller.
			sessionContext.setRollbackOnly();
			throw new AppException(e.getMessage());
		}
	}

	/**
	 * 更新资源对象
	 * @param actionModel ActionModel
	 * @throws AppException
	 */

	public void updateObject(ActionModel actionModel)
			throws AppException
	{
		try
		{
			getDAO().updateObject(actionModel);
		}
		catch(Exception e)
		{
			sessionContext.setRollbackOnly();
			throw new AppException(e.getMessage());
		}
	}

	/**
	 * 删除资源对象
	 * @param actionModel ActionModel
	 * @throws AppException
	 */
	public void deleteObject(ActionModel actionModel)
			throws AppException
	{
		try
		{
			getDAO().deleteObject(actionModel);
		}
		catch(Exception e)
		{
			sessionContext.setRollbackOnly();
			throw new AppException(e.getMessage());
		}
	}

	/**
	 * 查询资源对象
	 *
	 * @param actionModel ActionModel
	 * @return DataListChunk
	 */
	public DataListChunk queryObject(ActionModel actionModel)
	{
		try
		{
			return getDAO().queryObject(actionModel);
		}
		catch(Exception e)
		{
			// Any failure, including DAO lookup, is reported to the caller as a system error.
			throw new EJBException(e);
		}
	}

	/**
	 * 查询资源对象
	 * @param resTypeId 资源类型标识
	 * @param condition 查询条件
	 * @return 查询结果模型(结果PropertyModel 数组)
	 */
	public PropertyModel[] queryObject(int resTypeId,
	                                   String condition)
	{
		try
		{
			DataListChunk rs = getDAO().queryObject(resTypeId,condition);
			// Only the first row is returned. An empty result gives an empty array.
			if (rs.getDataList().isEmpty())
				return new PropertyModel[0];
			Collection row = (Collection)rs.getDataList().iterator().next();
			return (PropertyModel[])row.toArray(new PropertyModel[0]);
		}
		catch(Exception e)
		{
			throw new EJBException(e);
		}
	}


	/**
	 * 获得ResobjectDAO
	 * @return ResobjectDAO ResobjectDAO
	 * @throws DAOSysException
	 */
	private ResobjectDAO getDAO() throws DAOSysException
	{
		// Created at most once per bean instance until ejbRemove or ejbPassivate clears it.
		if (resobjectDAO == null)
		{
			resobjectDAO = ResobjectDAOFactory.getDAO();
		}
		return resobjectDAO;
	}


}
