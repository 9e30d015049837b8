/*
 * Declares one lookup that turns an array of query parameter models into a collection of result
 * rows.
 */
package com.talletia.resmaster.base.pub.pubquery.dao;

import com.talletia.resmaster.base.pub.model.QryParamModel;
import com.talletia.resmaster.helpers.DAOSysException;

import java.util.Collection;

public interface PubQueryDAO {
	
	public Collection getResByOPR(QryParamModel[] querypar) throws DAOSysException;

}
