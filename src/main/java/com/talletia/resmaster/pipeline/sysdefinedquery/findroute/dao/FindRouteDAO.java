/*
 * Declares a route lookup by equipment type and id that returns route models, and a query that
 * runs a given SQL string and returns one value.
 */
package com.talletia.resmaster.pipeline.sysdefinedquery.findroute.dao;

import com.talletia.resmaster.system.exceptions.DBFinderException;

import java.util.Collection;

public  interface FindRouteDAO {

    public  Collection  findRoute(int eqpTypeID,String eqpID)   throws DBFinderException;

    public  String                   executeSQL(String sql)                         throws DBFinderException;
}
