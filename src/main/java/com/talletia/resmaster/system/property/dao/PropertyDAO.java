/*
 * Declares the data-access contract for property records, looked up by numeric id, by restype with
 * a key or display string, or by templet, plus one update that takes a map of properties. Finders
 * that return a single PropertyModel declare DBFinderException, while the collection finders
 * declare no checked exception.
 */
package com.talletia.resmaster.system.property.dao;

import com.talletia.resmaster.system.exceptions.DBFinderException;
import com.talletia.resmaster.system.model.PropertyModel;

import java.util.Collection;
import java.util.Map;

public interface PropertyDAO {
  public PropertyModel findProperty(int id) throws DBFinderException;

  public PropertyModel findPropertyByRestypeAndKey(int restype, String key)
          throws DBFinderException;

  public Collection findPropertysByRestypeAndKey(int restype, String key)
      throws DBFinderException;


  public PropertyModel findPropertyByRestypeAndDisplay(int restype,
                                                       String display) throws DBFinderException;

  public Collection findPropertyByRestype(int restype);

  public Collection findPropertyByTemplet(int templet);

  public Collection findDisplayconfByRestype(int restype);

  public Collection findPropertys(int restype, String key);

  public Collection findPropertyRelation(String relation, int restype,
                                         String property, String value);
  
  /**
   * Reports the outcome as a boolean rather than by throwing, so callers learn of a failed update
   * only by checking the result.
   */
  public boolean updateRelateMapProperty(String relation, String link, Map properties);
}
