/*
 * Contract for running SQL against a database and turning query results into DOM elements. Queries
 * return XML, while the IDU calls run inserts, updates and deletes without returning data, and
 * getValue reads a single column value as text.
 */
package com.talletia.resmaster.logic.common.dao;

import com.talletia.resmaster.logic.common.exceptions.TransAppException;
import com.talletia.resmaster.logic.common.exceptions.TransDBException;

import java.util.Collection;
import java.util.Hashtable;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public interface TransDAO {
    public Collection executeQuery(Hashtable sqls,Document doc) throws  TransDBException,TransAppException;

    public Element executeQuery(String sql,Document doc) throws TransDBException,TransAppException;

    public void executeIDU(Hashtable sqls) throws TransDBException,TransAppException;

    public void executeIDU(String sql) throws TransDBException,TransAppException;

    public Element executeSQL(String sql,Element elm,Document doc) throws TransDBException,TransAppException;

    /**
     * Both getValue overloads return a plain String and, unlike the other methods, declare none of
     * the checked exceptions.
     */
    public String getValue( String table_name , String field_name , String pk_name , String pk_value ) ;

    public String getValue( String table_name , String field_name , String condition ) ;
}
