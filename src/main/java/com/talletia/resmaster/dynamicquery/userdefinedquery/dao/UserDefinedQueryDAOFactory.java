/*
 * Static factory that builds a new DAO object on every call by loading a fixed Oracle
 * implementation class name through reflection; nothing is cached or shared between calls. Any
 * failure while loading, instantiating or casting is caught and rethrown as a DAOSysException
 * whose message names the getter and the cause's message.
 */
package com.talletia.resmaster.dynamicquery.userdefinedquery.dao;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.helpers.DAOSysException;

public class UserDefinedQueryDAOFactory extends AbstractDAOImpl  {
   
    public final static String USERDEFINDQUERY_DAO_CLASS = "java:comp/env/ejb/UserDefinedDAOClass";
    
    public final static String QUERYPROPERTY_DAO_CLASS = "java:comp/env/ejb/QueryPropertyDAOClass";
   
    public final static String QUERYFILTER_DAO_CLASS = "java:comp/env/ejb/QueryFilterDAOClass";
   
    /**
     * Class.newInstance needs a public no-argument constructor. A missing class, a constructor
     * that throws, or a class that does not implement the interface (ClassCastException) all land
     * in the catch below.
     */
    public static UserDefinedQueryDAO getUserDefinedQueryDAO()
    throws DAOSysException
   {        
         try{
              return (UserDefinedQueryDAO) Class.forName("com.talletia.resmaster.dynamicquery.userdefinedquery.dao.UserDefinedQueryDAOOracle").newInstance();
         }
         catch(Exception e){
              throw new DAOSysException("UserDefindQueryDAOFactory.getDAO: Exception while getting DAO type : \n" + e.getMessage());
         }
      }
    
    /**
     * Returns a fresh QueryPropertyDAOOracle. A DAOSysException from its constructor is caught
     * here too and rewrapped, keeping only its message.
     */
    public static QueryPropertyDAO  getQueryProperyDAO()
        throws DAOSysException
  {        
        try{
             return (QueryPropertyDAO) Class.forName("com.talletia.resmaster.dynamicquery.userdefinedquery.dao.QueryPropertyDAOOracle").newInstance();
        }
        catch(Exception e){
             throw new DAOSysException("QueryPropertyDAOFactory.getDAO: Exception while getting DAO type : \n" + e.getMessage());
        }
 }
   /**
    * Same pattern as the two getters above, for the QueryFilterDAO implementation.
    */
   public static QueryFilterDAO getQueryFilterDAO()
   throws DAOSysException
{        
       try{
            return (QueryFilterDAO) Class.forName("com.talletia.resmaster.dynamicquery.userdefinedquery.dao.QueryFilterDAOOracle").newInstance();
       }
       catch(Exception e){
            throw new DAOSysException("QueryFilterDAOFactory.getDAO: Exception while getting DAO type : \n" + e.getMessage());
       }
   }

}
