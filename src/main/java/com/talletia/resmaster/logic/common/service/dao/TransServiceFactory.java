/*
 * Builds a new TransServiceDAO on every call by loading and instantiating the class named in
 * TRANS_DAO_CLASS reflectively.
 */
package com.talletia.resmaster.logic.common.service.dao;

import com.talletia.resmaster.helpers.TransConstants;
import com.talletia.resmaster.logic.common.exceptions.TransAppException;

public class TransServiceFactory
{
    public static final String TRANS_DAO_CLASS = "com.talletia.resmaster.logic.common.service.dao.TransServiceOracleDAO";

    public static TransServiceDAO getDAO() throws TransAppException
    { 
        Class cz=null;
        
        try
        {
            cz = Class.forName(TRANS_DAO_CLASS);
            return (TransServiceDAO)cz.newInstance();
        }
        catch (Exception e) 
        {                
                // A missing class, a class without an accessible no-arg constructor, or one not
                // implementing TransServiceDAO all end here, with the class name in the message.
                throw new TransAppException(TransConstants.transInfo_0268+TRANS_DAO_CLASS+TransConstants.transInfo_0269);
        }     
    }
}
