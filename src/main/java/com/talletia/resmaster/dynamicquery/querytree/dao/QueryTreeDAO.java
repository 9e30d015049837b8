/*
 * Read-only lookups of the speciality hierarchy and of each speciality's query objects; only the
 * single-speciality lookup declares a checked not-found exception.
 */
package com.talletia.resmaster.dynamicquery.querytree.dao;

import com.talletia.resmaster.dynamicquery.querytree.model.SpecialityVO;
import com.talletia.resmaster.system.exceptions.DBFinderException;

import java.util.Collection;

/**
 * 查询文档树DAO接口
 *
 */
public interface QueryTreeDAO{
  public Collection findRootSpeciality();
  public Collection findQueryObjectBySpecialityId(int zyId);  //根据专业id,从数据库中查找相应的查询对象
  public Collection findSpecialityBySuperId(int id);
  public SpecialityVO findSpeciality(int id) throws DBFinderException;
 }
