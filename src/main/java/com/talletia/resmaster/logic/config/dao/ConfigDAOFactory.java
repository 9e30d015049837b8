/*
 * Builds the ConfigDAO that the service classes use. Each getDAO call loads the class named in
 * TRANS_DAO_CLASS by reflection and calls its no-argument constructor, so every caller gets a new
 * instance. A failure to load, instantiate or cast the class is reported as a DAOSysException. Its
 * message joins desc with TransConstants texts and the class name.
 */
package com.talletia.resmaster.logic.config.dao;

import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.helpers.TransConstants;

public class ConfigDAOFactory {
    static String desc=TransConstants.transInfo_0042;
    public static final String TRANS_DAO_CLASS="com.talletia.resmaster.logic.config.dao.ConfigDAOOracle";
    public ConfigDAOFactory() {
    }
    public static ConfigDAO getDAO() throws DAOSysException {
        ConfigDAO dao = null;
        try {
            Class aclass = Class.forName(TRANS_DAO_CLASS);
            dao = (ConfigDAO) aclass.newInstance();
        } catch (Exception exception) {
            throw new DAOSysException(desc
                                      + TransConstants.transInfo_0043
                                      + TRANS_DAO_CLASS
                                      + TransConstants.transInfo_0044);
        }       
        return dao;        
    }
    
    
    public static void main(String[] args) 
    {
    	ConfigDAOFactory unit=new ConfigDAOFactory();
           
    }   
}
