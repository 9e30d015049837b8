/*
 * Creates the PowerDAO implementation named in JNDI. The value bound under
 * java:comp/env/ejb/PowerDAOClass is cast to a class name, loaded, and built with its no-argument
 * constructor, so every call returns a new object. Any failure along that path becomes a
 * DAOSysException carrying the original message.
 */
package com.talletia.resmaster.Power.dao;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.helpers.NamingHelper;
import com.talletia.resmaster.util.tracer.Debug;

public class PowerDAOFactory extends AbstractDAOImpl {

    public static final String POWER_DAO_CLASS_NAME = "java:comp/env/ejb/PowerDAOClass";

    public static PowerDAO getPowerDAO() throws DAOSysException {
        PowerDAO powerDAOObject = null;
         try {
             Debug.println("get DAO object by JNDI");
             Object obj = NamingHelper.singleton().getInitialContext().lookup(POWER_DAO_CLASS_NAME);
             Class daoClass = Class.forName((String) obj);
             powerDAOObject = (PowerDAO) daoClass.newInstance();
         } catch (Exception e) {
             throw new DAOSysException("PowerDAOFactory.getDAO: " +
                     "Exception while getting DAO type : \n" + e.getMessage());
         }
         return powerDAOObject;
    }
}
