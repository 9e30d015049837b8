/*
 * Creates the route DAO from an implementation class name set in the naming context, so the
 * storage back end can change without changes to callers.
 */
package com.talletia.resmaster.pipeline.sysdefinedquery.findroute.dao;

import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.helpers.NamingHelper;

public class FindRouteDAOFactory {
    public static final String FINDROUTE_DAO_CLASS="java:comp/env/ejb/FindRouteDAOClass";
    public static FindRouteDAO getDAO()     throws DAOSysException{
        FindRouteDAO dao=null;
        try{

            String daoClass=(String)NamingHelper.singleton()
                                                .getInitialContext()
                                                .lookup(FINDROUTE_DAO_CLASS);
            // Each call loads the named class and makes a new instance with its no-argument
            // constructor. Any lookup, loading, construction or cast failure becomes a
            // DAOSysException that carries only the cause's message.
            Class obj=Class.forName(daoClass);
            dao=(FindRouteDAO)obj.newInstance();
        }
        catch(Exception e){
            throw new  DAOSysException(
              new  StringBuffer().append("FindRouteDAOFactory.getDAO: Exception while getting DAO type : \n")
                                  .append(e.getMessage()).toString()
            );
        }

        return dao;

    }
 }
