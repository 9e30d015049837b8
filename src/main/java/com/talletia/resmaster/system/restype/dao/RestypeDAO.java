/*
 * Defines the lookups for resource-type records: three finders that return one RestypeModel by
 * type, template or speciality id, and three that return collections, namely all types,
 * specialities and one speciality's types for a tree.
 */
package com.talletia.resmaster.system.restype.dao;

import com.talletia.resmaster.system.exceptions.DBFinderException;
import com.talletia.resmaster.system.model.RestypeModel;

import java.util.Collection;

public interface RestypeDAO {

    public RestypeModel findRestype(int resTypeId) throws DBFinderException;

    public RestypeModel findRestypeByTemplet(int templetId) throws DBFinderException;

    public RestypeModel findRestypeBySpeciality(int specialityId) throws DBFinderException;

    public Collection findAllRestype();

    public Collection findAllSpeciality() throws DBFinderException;

    public Collection findResTypeBySpecialityForTree(int specialityId) throws DBFinderException;

}
