/*
 * Session bean that forwards property insert, delete, lookup and resource binding to a PropertyDAO
 * obtained lazily from PropertyDAOFactory. Each business method fetches the DAO through getDAO,
 * makes one DAO call, and translates the DAO's exceptions. Update failures mark the container
 * transaction rollback-only and become PUBAppException. Application errors become PUBAppException
 * without rollback, and DAOSysException becomes EJBException. The DAO reference is transient and
 * is cleared on passivation and removal, so it is rebuilt on the next call.
 */
package com.talletia.resmaster.base.pub.property.ejb;

import com.talletia.resmaster.base.pub.exceptions.PUBAppException;
import com.talletia.resmaster.base.pub.exceptions.PUBDAOAppException;
import com.talletia.resmaster.base.pub.exceptions.PUBDAODBUpdateException;
import com.talletia.resmaster.base.pub.model.PropertyModel;
import com.talletia.resmaster.base.pub.property.dao.PropertyDAO;
import com.talletia.resmaster.base.pub.property.dao.PropertyDAOFactory;
import com.talletia.resmaster.helpers.DAOSysException;

import javax.ejb.EJBException;
import javax.ejb.SessionContext;

/**
 * Bean implementation class for Enterprise Bean: protery.
 */
public class PropertyEJB implements javax.ejb.SessionBean
{
    /**
     * Set by the container through setSessionContext; the business methods use it only to call
     * setRollbackOnly.
     */
    private SessionContext sessionContext;
    /**
     * Cached DAO, null until the first business call and again after ejbPassivate or ejbRemove;
     * getDAO takes null as the cue to ask the factory for a new one.
     */
    private transient PropertyDAO propDao;

    public PropertyEJB()
    {
        super();
    }

    public void ejbCreate()
    {
    }

    public void ejbRemove()
	{
		this.sessionContext = null;
		this.propDao = null;
	}

    public void ejbActivate()
	{
	}

    public void ejbPassivate()
    {
        this.propDao = null;
    }

    public void setSessionContext(SessionContext ctx)
    {
        this.sessionContext = ctx;
    }
    /**
     * Returns the cached DAO and creates it on first use; a factory failure surfaces as
     * DAOSysException, which each caller turns into EJBException.
     */
    public PropertyDAO getDAO()throws DAOSysException
	{
		if(this.propDao==null)
		{
			propDao=PropertyDAOFactory.getDAO();
		}
		return this.propDao;
	}

    public void insertProperty(PropertyModel propModel)throws PUBAppException
    {
    	try{
    		propDao=this.getDAO();
			propDao.insertProperty(propModel);
    	}catch(PUBDAODBUpdateException e){
    		// Marks the surrounding container transaction for rollback before the failure is
    		// reported to the client as PUBAppException.
    		sessionContext.setRollbackOnly();
    		throw new PUBAppException(e.getMessage());
    	}catch(PUBDAOAppException e){
			throw new PUBAppException(e.getMessage());
		}catch(DAOSysException e){
			throw new EJBException(e.getMessage());
		}
	}

    public void deleteProperty(String propertyId)throws PUBAppException
    {
    	try{
    		propDao=this.getDAO();
			propDao.deleteProperty(propertyId);
    	}catch(PUBDAODBUpdateException e){
    		sessionContext.setRollbackOnly();
    		throw new PUBAppException(e.getMessage());
		}catch(DAOSysException e){
			throw new EJBException(e.getMessage());
		}
    }

    public PropertyModel getProperty(String propertyId)throws PUBAppException
    {
    	PropertyModel propModel=null;
        try{
           this.propDao=this.getDAO();
           propModel=this.propDao.getProperty(propertyId);
      	}catch(PUBDAODBUpdateException e){
      		sessionContext.setRollbackOnly();
      		throw new PUBAppException(e.getMessage());
      	}catch(PUBDAOAppException e){
  			throw new PUBAppException(e.getMessage());
  		}catch(DAOSysException e){
  			throw new EJBException(e.getMessage());
  		} 
        return propModel;
    }
    
    /**
	 * 绑定属性和资源
	 * param propId 属性标识
	 * param resId 资源标识
	 * param resTypeId 资源类型
	 * @ejb.interface-method view-type = "remote"
	 */
	public void bindRelateToRes(String propId, String resId, String resTypeId) throws PUBAppException
	{
		try
		{
			this.propDao=this.getDAO(); 
			// The DAO takes the resource id first and the property id second, the reverse of this
			// method's parameter order.
			this.propDao.bindPropToRes(resId,propId,resTypeId);
		}catch(PUBDAODBUpdateException e){
    		sessionContext.setRollbackOnly();
    		throw new PUBAppException(e.getMessage());
    	}catch(PUBDAOAppException e){
			throw new PUBAppException(e.getMessage());
		}catch(DAOSysException e){
			throw new EJBException(e.getMessage());
		} 
	}
}
