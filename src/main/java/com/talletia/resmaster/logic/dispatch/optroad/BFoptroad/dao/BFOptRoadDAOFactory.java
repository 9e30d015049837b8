/*
 * Supplies the BFOptRoadDAO implementation by always building a new BFOptRoadDAOOracle. Any
 * exception thrown while constructing it is rethrown as a DAOSysException that carries its
 * message.
 */
package com.talletia.resmaster.logic.dispatch.optroad.BFoptroad.dao;

import com.talletia.resmaster.helpers.DAOSysException;

public class BFOptRoadDAOFactory {
    public static BFOptRoadDAO getDAO() throws DAOSysException{

  		BFOptRoadDAO bFOptRoadDAO = null;

  		try{
  			bFOptRoadDAO = new BFOptRoadDAOOracle();
  		}catch(Exception e){
   			throw new DAOSysException("BFOptRoadDAOFactory.getDAO: Exception while getting DAO type : \n" +
  					  e.getMessage());
  		}


  		return bFOptRoadDAO;
    }
}
