/*
 * Declares the data access used by the authority session bean: region and speciality hierarchy
 * lookups, resource routes and their details, stored authority SQL, and role and property lookups
 * by resource type. The four hierarchy methods return nothing and write into their second
 * collection, which AuthorityEJB seeds with the inputs so results hold both.
 */
package com.talletia.resmaster.system.authority.dao;

import com.talletia.resmaster.system.authority.model.ResrouteModel;
import com.talletia.resmaster.system.authority.model.SpecialityModel;
import com.talletia.resmaster.system.exceptions.DBFinderException;
import com.talletia.resmaster.system.model.PropertyModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 权限相关数据处理方法接口
 */
public interface AuthorityDAO {




	public void    findSubregions(Collection inputRegions,Collection allSubregions);

	public void    findSuperregions(Collection inputRegions,Collection allSuperregions);

	public void    findSubspecialities(Collection inputSpecs,Collection allSubspecs);

	public void    findSuperspecialities(Collection inputSpecs,Collection allSuperspecs);

	public Collection findRegions(Collection regionIds);

	public Collection findSpecialites(Collection specIds);

	public Collection findSpecialityBySuper(int superSpecId);

	public ResrouteModel[] findResroute(int resTypeId);

	public ResrouteModel findResroute(int resTypeId, String  routeType);

	public ArrayList findRestypetree(int resrouteId, int resTypeId, int propertyMode);

	public Collection findSpecialityByRoute(int resrouteId, int resTypeId);

	public SpecialityModel findSpecialityByRouteAndValue(int resrouteId, int resTypeId, String specValue);

	public boolean hasAndRelation(int resrouteId);

	/**
	 * Runs a stored authority SQL statement with one key value; the judgement code treats each
	 * returned element as a key value to test against regions or specialities.
	 */
	public Collection executeSQL(String sql,String pkValue);

	public Collection findResrouteDetail(int resrouteId);

    /**
     * Insert and update both key the SQL text by route id, the same id findAuthoritySQL reads it
     * back by.
     */
    public void insertAuthoritySQL(int routeId, String sql);

    public void updateAuthoritySQL(int routeId, String sql);

    /**
     * AuthorityEJB turns this DBFinderException into a DAOSysException instead of a failed check.
     */
    public String findAuthoritySQL(int routeId) throws DBFinderException;

    public Collection GetRoleByResTypeId(int restypeid);
    
    public int GetRoleByResTypeIdAndOprMode(int restypeid,char oprMode);    
    
    public PropertyModel findDisplayPropertyByRestype(int resTypeId);

    public PropertyModel findKeyPropertyByRestype(int resTypeId);

    public List queryDelObject(String[] sqls, String whereStatement, String subLevelResrouteSql, String strSubPrimaryKeys,
                               int resTypeId);
}
