/*
 * Contract for the four single-row writes the config services make: set a state number on a
 * circuit or an optical road by id, or flag either one as deleted. Each call returns a boolean for
 * the one row it targets.
 */
package com.talletia.resmaster.logic.config.dao;

import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.logic.config.exceptions.ConfigDAODBUpdateException;
import com.talletia.resmaster.logic.config.exceptions.ConfigDAOAppException;

public interface ConfigDAO {

	boolean update_circuit(String circuit_id, int state)throws ConfigDAODBUpdateException,ConfigDAOAppException,DAOSysException;
	
	boolean delete_circuit(String circuitId)throws ConfigDAODBUpdateException,ConfigDAOAppException,DAOSysException;
	
	boolean update_optroad(String opt_road_id, int state)throws ConfigDAODBUpdateException,ConfigDAOAppException,DAOSysException;
	
	boolean delete_optroad(String opt_road_id)throws ConfigDAODBUpdateException,ConfigDAOAppException,DAOSysException;
	
}
