/*
 * Contract for reading and writing a resource type's query links and filter rows, returning
 * PropertyVO, FilterVO or untyped collections; QueryFilterDAOOracle implements it with one JDBC
 * statement per method.
 */
package com.talletia.resmaster.dynamicquery.userdefinedquery.dao;

import com.talletia.resmaster.dynamicquery.model.PropertyVO;

import java.util.Collection;

public interface QueryFilterDAO {
    
    public void insertQueryLink(int id,int restypeID,int LeftproID,int RightproID,
                                String relation,String relationshipType,String linkName);
    /**
     * Returns the same rows with the same mapping as findAllQueryLinkByRestypeId in
     * QueryFilterDAOOracle.
     */
    public Collection fingAllQueryLinkByRestypeId(int restypeID);
    public PropertyVO findQueryLinkById(int restypeID,int linkId);
    public Collection findQueryPropertyIdInLink(int restypeID);
    public Collection findRunningProperty(int restypeID);
    public Collection findAllQueryLinkByRestypeId(int restypeID);
    public void delelteQueryLink(int restypeID);
    /**
     * findFilterById resolves each face_field that is not null, "" or "0" to an alias-qualified
     * field name, while findFilterByIdEx returns it unchanged.
     */
    public Collection findFilterById(int resTypeID,int ParentId);
    public Collection findFilterByIdEx(int resTypeID,int ParentId);
    public void insertFilterWithUser(int filterID, int resTypeID,int PropertyID,
            					 int parentID,String Operator,String FieldUpdateName);
    public void deleteQueryFilter(int restypeID);
    public void insertFilterWithDefaultValue(int filterID, int resTypeID,int propertyID,
            							 String relationship,String defaultValue,int parentID,
            							 String Operator,String runningVal,String FieldUpdateName);
    public void insertFilterRelation(int filterID, int resTypeID,
            int parentID, String Operator);
    /**
     * Written with a fixed Ifrunning_val that findPrisubFilter selects on, so these two work as a
     * pair.
     */
    public void insertPriSubFilter(int filterID, int resTypeID,String defaultValue);
    public Collection findPrisubFilter(int resTypeID);
    public Collection findWithDefaulValueProperty(int resTypeID);  
    public Collection findRunningPropertyEx(int resTypeID);
}
