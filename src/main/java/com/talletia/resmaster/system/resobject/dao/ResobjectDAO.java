/*
 * Declares the data-access contract for resource objects. Writes go through an ActionModel
 * (generic processing, insert with an optional NameBuffer, update and delete), each returning a
 * String and declaring both update and lookup failures. Reads are many queryObject overloads
 * returning a DataListChunk. These take an rtText string, a count, a start and a filter, combined
 * with a relation path, option flags, a step size, recursion, relation and count switches, or an
 * AuthorityModel. getQuerySQL returns a QuerySQLModel built from an action type, a relation path,
 * a figure, a filter and an alias.
 */
package com.talletia.resmaster.system.resobject.dao;

import com.talletia.resmaster.system.authority.model.AuthorityModel;
import com.talletia.resmaster.system.exceptions.DBFinderException;
import com.talletia.resmaster.system.exceptions.DBUpdateException;
import com.talletia.resmaster.system.model.ActionModel;
import com.talletia.resmaster.system.model.DataListChunk;
import com.talletia.resmaster.system.model.QuerySQLModel;
import com.talletia.resmaster.system.model.ResAliasModel;
import com.talletia.resmaster.system.model.ResrelationPath;
import com.talletia.resmaster.system.nameservice.model.NameBuffer;

public interface ResobjectDAO {

  /**
   * Fields on an interface are implicitly public static final, so MAX_STEPSIZE and
   * DEFAULT_STEPSIZE are shared by every implementation and caller.
   */
  public static final int MAX_STEPSIZE = 1000;
  public static final int DEFAULT_STEPSIZE = 100;

  /**
   * Write methods declare DBUpdateException as well as DBFinderException, while every read method
   * declares only DBFinderException.
   */
  public String processObject(ActionModel action)
      throws DBUpdateException, DBFinderException;

  public String insertObject(ActionModel action)
	      throws DBUpdateException, DBFinderException;

  public String insertObject(ActionModel action, NameBuffer namebuffer)
	      throws DBUpdateException, DBFinderException;
   
  public String updateObject(ActionModel action)
	      throws DBUpdateException, DBFinderException;

  public String deleteObject(ActionModel action)
	      throws DBUpdateException, DBFinderException;

  public DataListChunk queryObject(ActionModel action)
		      throws DBFinderException;

  public DataListChunk queryObject(int actionType, String filterClause)
		      throws DBFinderException;

  public DataListChunk queryObject(String rtText, int count, int start,
	      String filter, boolean recursive) throws DBFinderException;
  
  public DataListChunk queryObject(String rtText, int count, int start,
	      String filter, int option, boolean recursive) throws DBFinderException;

  public DataListChunk queryObject(String rtText, int count, int start,
	      String filter,ResrelationPath rrpath, boolean recursive) throws DBFinderException;

  public DataListChunk queryObjectWithOption(String rtText, int count, int start,
	      String filter, int option, boolean recursive) throws DBFinderException;
  
  public DataListChunk queryObject(String rtText, int count, int start,
	      String filter,int option, boolean recursive, boolean ifRelated, boolean isCount)
			  throws DBFinderException;
  
  /**
   * This is the only overload that takes a stepSize argument.
   */
  public DataListChunk queryObject(String rtText, int count, int start,
	      String filter,int option, int stepSize, boolean recursive)
			  throws DBFinderException;
  
  public DataListChunk queryObject(String rtText, int count, int start,
	      String filter,ResrelationPath rrpath, int option, boolean recursive) throws DBFinderException;
  
  public DataListChunk queryObject(String rtText, int count, int start,
	      String filter,ResrelationPath rrpath, int figure, int option,String putOption, ResrelationPath prostpath, boolean recursive) 
	      				throws DBFinderException;
  
  public DataListChunk queryObjectWithOption(String rtText, int count, int start,
	      String filter, int option, boolean recursive, AuthorityModel amodel) throws DBFinderException;
  
  public DataListChunk queryObject(String rtText, int count, int start,
	      String filter,int option, boolean recursive, boolean ifRelated, boolean isCount, AuthorityModel amodel)
			  throws DBFinderException;
  
  /**
   * Returns a QuerySQLModel describing the query rather than a DataListChunk of results.
   */
  public QuerySQLModel getQuerySQL(int actionType,ResrelationPath rpath,
			 int figure,String filter,ResAliasModel resAlias) 
				throws  DBFinderException; 
  

}
