/*
 * Creates a PropertyDAO by reflection from a fixed class name, a new instance on every call;
 * PropertyBusiness caches the one it gets.
 */
package com.talletia.resmaster.base.pub.property.dao;

import com.talletia.resmaster.helpers.DAOSysException;

public class PropertyDAOFactory {
    public static final String Pub_DAO_CLASS = "com.talletia.resmaster.base.pub.property.dao.PropertyDAOOracle";

    public static PropertyDAO getDAO() {
        PropertyDAO pubDao = null;
        try {

            pubDao = (PropertyDAO) Class.forName(Pub_DAO_CLASS)
                    .newInstance();

        } catch (Exception e) {
            // A missing class, failed instantiation or failed cast surfaces as an unchecked
            // DAOSysException that carries the cause's message.
            throw new DAOSysException(
                    new StringBuffer().append("PropertyDAOFactory:getDAO")
                            .append(
                                    "Exception while getting DAO type:\n")
                            .append(e.getMessage()).toString());
        }
        return pubDao;
    }

}
