/*
 * Interface for inserting, deleting and finding query property records by query id, resource type
 * id or alias, returning PropertyVO objects or untyped collections.
 */
package com.talletia.resmaster.dynamicquery.userdefinedquery.dao;

import com.talletia.resmaster.dynamicquery.model.PropertyVO;

import java.util.Collection;

public interface QueryPropertyDAO {
 
    public void delelteQueryProperty(int queryID);
    public Collection findQueryPropertyByQueryId(int resTypeID);
    public Collection findQueryPropertyByRestypeid(int resTypeID);
    public Collection findAliasByRestypeId(int restypeID); 
    public void insertQueryProperty(int queryID, int resTypeID,
            						int proID, String proAlias,
            						String displayname,String ifIdentifer,
            						String identiferLevel, String createdBy);
    /**
     * Takes insertQueryProperty's arguments plus display type, length, format and combo list, but
     * no identifier level.
     */
    public void insertQueryPropertyWithDisplay(int queryID, int resTypeID,int proID,  
			 String proAlias,String displayname, String ifIdentifer,
			String createdBy, String DisplayType,String DisplayLength,
			String DislayFormat, String ComboList);
    /**
     * Takes the resource type and property ids as Strings, unlike the int ids used elsewhere in
     * this interface.
     */
    public Collection findQueryPropertyWithDisplay(int queryID, String resTypeID,String proID);
    public PropertyVO findQueryPrpertyByAlias(int restypeID, String Alias);
    public PropertyVO findQueryPropertyById(int queryID);   
}
