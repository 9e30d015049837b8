/*
 * Builds a QueryWebDAO from a class name that is bound in JNDI, by loading that class and calling
 * its no-argument constructor. Each call returns a new instance.
 */
package com.talletia.resmaster.query.dao;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.helpers.NamingHelper;
import com.talletia.resmaster.util.tracer.Debug;

/**
 * Creates the QueryWebDAO implementation whose class name is bound in JNDI.
 */
public class QueryWebDAOFactory extends AbstractDAOImpl
{
	/**
	 * get dao impl
	 */
    public static QueryWebDAO getQueryWebDAO() throws DAOSysException
    {
        QueryWebDAO newServImpl = null;
        
        try
        {
            Debug.println ("get DAO object by JNDI");

            String className = (String) NamingHelper.singleton ()
                			.getInitialContext ().lookup (QUERYWEB_DAO_CLASS_NAME);
            
            // The looked-up value must be a String naming a class that implements QueryWebDAO and
            // has an accessible no-argument constructor.
            newServImpl = (QueryWebDAO) Class.forName (className).newInstance ();
        }
  
        catch (Exception e)
        {
            // Every failure in the lookup, loading, instantiation or cast ends up here and is
            // wrapped in DAOSysException with the original message.
            throw new DAOSysException(
            "QueryWebDAOFactory.getDAO: Exception while getting DAO type : \n"
            + e.getMessage ());
        }
        
        return newServImpl;
    }
  
    public static final String QUERYWEB_DAO_CLASS_NAME =
    "java:comp/env/ejb/QueryWebDAOClass";
}
