/*
 * Defines the data access contract: two CallFTP overloads, each taking a file name, returning a
 * String and declaring database update or lookup failures.
 */
package com.talletia.resmaster.connector.callftp.dao;

import com.talletia.resmaster.connector.model.InterfaceModel;
import com.talletia.resmaster.system.exceptions.DBFinderException;
import com.talletia.resmaster.system.exceptions.DBUpdateException;

public interface CallFTPDAO
{
   public String CallFTP(InterfaceModel interfacemodel,String filename)throws DBUpdateException, DBFinderException;
   /**
    * Overload that takes no InterfaceModel argument.
    */
   public String CallFTP(String filename) throws  DBUpdateException, DBFinderException;
}
