/*
 * Marker type for the object that EXCServiceFactory loads by reflection; it declares no methods.
 */
package com.talletia.resmaster.logic.exc.dao;

public interface EXCServiceDAO {
    
}
