/*
 * Creates a CallFTPDAO only after the naming context is reached, and wraps any failure in a
 * DAOSysException.
 */
package com.talletia.resmaster.connector.callftp.dao;

import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.helpers.NamingHelper;

public class CallFTPDAOFactory
{
   public static CallFTPDAO getDAO( String daoType ) throws DAOSysException
   {
      CallFTPDAO dao = null;

      try
      {
         // ----------------------------------------------------------------------
         // Obtiene el objeto InitialContext.
         //
         NamingHelper.singleton().getInitialContext();

         // daoType is passed through to the constructor and does not choose the class.
         dao = new CallFTPDAOOracle( daoType );

      }
      catch( Exception ex )
      {
         throw new DAOSysException( new StringBuffer( "CallFTPDAOFactory.getDAO: Exception while getting DAO type : \n" ).append( ex.getMessage() ).toString() );

      }

      return dao;
   }
}
