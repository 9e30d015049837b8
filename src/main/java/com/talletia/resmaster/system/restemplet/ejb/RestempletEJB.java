/*
 * Session bean that exposes the template DAO to remote clients. Reads return a TempletPath tree
 * serialized to XML, and one creation variant parses an XML tree before passing it to the DAO.
 * Each method gets the DAO through getDAO, which creates it once per bean instance and then reuses
 * it. Every method turns any exception into an AppException that carries only the original
 * message. The two creation methods also mark the container transaction rollback-only before
 * rethrowing; the two read methods don't.
 */
package com.talletia.resmaster.system.restemplet.ejb;

import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.model.TempletPath;
import com.talletia.resmaster.system.model.TempletResultModel;
import com.talletia.resmaster.system.restemplet.dao.RestempletDAO;
import com.talletia.resmaster.system.restemplet.dao.RestempletDAOFactory;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * @desc Created for the resmaster system: system service
 * @see		RestempletDAO
 */
public class RestempletEJB implements SessionBean
{

	/**
	 * Set by the container through setSessionContext; the creation methods need it to call
	 * setRollbackOnly.
	 */
	private SessionContext sessionContext;

	private RestempletDAO restempletDAO;

	/**ejbCreate*/
	public void ejbCreate()
	{
	}

	/**ejbRemove*/
	public void ejbRemove()
	{
		restempletDAO = null;
		sessionContext = null;
	}

	public void ejbActivate()
	{
	}

	public void ejbPassivate()
	{
	}

	public void setSessionContext(SessionContext sessionContext)
	{
		this.sessionContext = sessionContext;
	}
  
	public String getTempletPathTree(int entranceNo, boolean inProperty)
		throws AppException
	{
		try
		{
			// Errors from the DAO lookup, the query or the XML serialization all reach the caller
			// as the same AppException.
			return TempletPath.toXML(this.getDAO().getTempletPathTree(entranceNo, inProperty));
		}
		catch (Exception ex)
		{
			throw new AppException(ex.getMessage());
		}
		
	}


	/**
	 * @param	resId		逻辑资源ID
	 * @param	resName		逻辑资源类型
	 * @param	Templet_path_id	模板ID
	 * @return  resourceId created and its templet_id
	 */
	public TempletResultModel createCombTempletInstance(int resId, String resName, int Templet_path_id) throws AppException{
		try
		{
			return this.getDAO().createCombTempletInstance(resId,resName,Templet_path_id);
		}
		catch (Exception ex)
		{
			// Marks the transaction so the container won't commit it, then rethrows with the
			// original message.
			sessionContext.setRollbackOnly();
			throw new AppException(ex.getMessage());
		}
	}	
	
	/**
	 * @param	resId			逻辑资源ID
	 * @param	resName			逻辑资源类型
	 * @param	xml_templetPath  	模板路径树的XML
	 * @return the resourceId created and its templet_id
	 */
	public TempletResultModel createCombTempletInstance(int resId, String resName,String xml_templetPath)
		throws AppException
	{
		try
		{
			// A malformed XML string fails inside fromXML before the DAO runs, and goes through
			// the same rollback path.
			return this.getDAO().createCombTempletInstance(resId,resName,TempletPath.fromXML(xml_templetPath));
		}
		catch (Exception ex)
		{
			sessionContext.setRollbackOnly();
			throw new AppException(ex.getMessage());
		}
	}
	
	/**
	 * @param	tempId	模板ID
	 * @return 模板单元信息的XML
	 */
  public String getTempletUnit(int tempId) throws AppException
  {
  	try
  	{
  		return TempletPath.toXML(this.getDAO().getTempletUnit(tempId));
  	}
		catch (Exception ex)
		{
			throw new AppException(ex.getMessage());
		}
  }
	
	private RestempletDAO getDAO() throws DAOSysException
	{
		// The first call creates the DAO through the factory; later calls return the cached
		// instance until ejbRemove clears it.
		if (restempletDAO == null)
		{
			restempletDAO = RestempletDAOFactory.getDAO();
		}
		return restempletDAO;
	}
  
}
