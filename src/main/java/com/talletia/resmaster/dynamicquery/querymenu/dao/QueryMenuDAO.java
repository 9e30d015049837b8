/*
 * Declares the menu persistence calls QueryMenuBuiz uses, keyed by type id and, for single rows,
 * by message id.
 */
package com.talletia.resmaster.dynamicquery.querymenu.dao;

import java.util.Collection;

public interface QueryMenuDAO {
	
    public void insertMenu(int restypeid,String description ,int messageid);    
    
    public Collection findMenuById(int restypeid);
    
    public void deleteMenuByRestypeAndMessage(int restypeid,int messageid); 
   
    public void deleteMenuByRestype(int restypeid);

}
