/*
 * Builds the EXC data-access object by loading a class by name at run time and instantiating it,
 * so callers compile only against the EXCServiceDAO type.
 */
package com.talletia.resmaster.logic.exc.dao;

import com.talletia.resmaster.helpers.TransConstants;
import com.talletia.resmaster.logic.common.exceptions.TransAppException;

public class EXCServiceFactory
{
    public static final String EXC_DAO_CLASS = "com.talletia.resmaster.logic.exc.dao.EXCServiceOracleDAO";

    public static EXCServiceDAO getDAO() throws TransAppException {
        EXCServiceDAO EXCDao = null;
        try{
            // Uses the public no-argument constructor; failure to find, build or cast the class
            // ends in the catch below.
            EXCDao = (EXCServiceDAO) Class.forName(EXC_DAO_CLASS).newInstance();

        }catch (Exception e){
            // The message is the class name between two fixed constants, and the original
            // exception is not attached.
            throw new TransAppException(
                TransConstants.transInfo_0110 + EXC_DAO_CLASS + TransConstants.transInfo_0111);
           
        }
        return EXCDao;
    }
}
