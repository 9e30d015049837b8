package com.talletia.resmaster.dynamicquery.userdefinedquery.dao;

import com.talletia.resmaster.dynamicquery.model.PropertyVO;
import com.talletia.resmaster.dynamicquery.model.QueryObjectVO;
import com.talletia.resmaster.dynamicquery.userdefinedquery.model.QueryResultVO;
import com.talletia.resmaster.dynamicquery.userdefinedquery.model.QueryStatementModel;
import com.talletia.resmaster.dynamicquery.userdefinedquery.model.RecursiveConfigModel;
import com.talletia.resmaster.system.exceptions.DBFinderException;

import java.util.ArrayList;
import java.util.Collection;

/**
 * UserDefinedQueryDAOFactory.getUserDefinedQueryDAO loads UserDefinedQueryDAOOracle by name
 * through reflection. Renaming or moving that class still compiles but fails at run time.
 */
public interface UserDefinedQueryDAO{
    
    /**
     * Interface fields are implicitly public static final. Together with ENDQUERYID this marks out
     * 9000..9999, which is 1000 ids if both ends are inclusive.
     */
    public final static int  BEGINQUERYID=9000;
    public final static int  ENDQUERYID=9999;
    
    public PropertyVO findPropertyById(int propertyId);
    
    public QueryResultVO executeSQL(String sql,int startRecord,int recordCount,int pageNo );
    
    public int findIdBySequenceName(String SequenceName);
    
    /**
     * queryNote, queryType and remark are positional. Mixing up the Strings or ints still compiles
     * in either method.
     */
    public void insertQueryObject(int queryId,String queryName,String queryNote,int queryType,String remark);
    public void updateQueryObject(int queryId,String queryName,int SQLConfig,String Remark);
    
    public QueryObjectVO findQueryObjectById(int queryId);
    /**
     * findSQLConfigedQueryObjectById
     *
     * @param queryId int
     * @return QueryObjectVO
     */
    public QueryObjectVO findSQLConfigedQueryObjectById(int queryId);

    public void deleteQueryObject(int queryId);

    /**
     * findRestableByRestype
     *
     * @param restypeId int
     * @param reqType String
     * @return ArrayList
     */
    public ArrayList findRestableByRestype(int restypeId,String reqType);

    /**
     * getPropertyIdByTableAndField
     *
     * @param tableName String
     * @param propertyName String
     * @return int
     */
    public int getPropertyIdByTableAndField(String tableName,String propertyName);

    /**
     * isKeyProperty
     *
     * @param propertyId int
     * @return boolean
     */
    public boolean isKeyProperty(int propertyId);
    
    
    public void insertQueryStatement(int queryId,String sqlHeader,int sqlType,String resTabAlias,String resTableName,String SQLflag);
    
    /**
     * appendQueryStatement has the same parameter list, so calling the wrong one compiles
     * silently.
     */
    public void updateQueryStatement(int queryId,String whereCondition);
    
    public void deleteQueryStatement(int queryId);
    
    /**
     * The only method here that declares an exception; callers must handle or pass on
     * DBFinderException if that type is checked.
     */
    public QueryStatementModel findQueryStatement(int queryId)throws DBFinderException;
    
    public void appendQueryStatement(int queryId,String whereCondition);

    public int[] getUsedQueryId();
    
    public boolean isResultDistinct(int queryId);
    
    public boolean isTableName(String tableName);
    /**
     * getRecurConfig
     *
     * @param resTypeId int
     * @param recursiveType String
     * @return RecursiveConfigModel
     */
    public RecursiveConfigModel getRecurConfig(int resTypeId,String recursiveType);

    /**
     * Find resource instances that can be recusively searched
     *
     * @param searchResValue Value of resource instances to be searched
     * @return a list of resource instances
     */
    public Collection findResInRecur(String searchResValue);

    /**
     * Find subordinate resource instances of a resource instance
     *
     * @param res Bottom resource instances
     * @param subResList List of subordinate resource instances
     * @param asbFrom String
     */
    public void findSubResInRecur(Collection res, Collection subResList,String asbFrom);

    /**
     * findSqlFuncName
     *
     * @return Collection
     */
    public Collection findSqlFuncName();

    /**
     * findResTypeConfInfo
     *
     * @param conditionResTypeId int
     * @return Collection
     */
    public Collection findResTypeConfInfo(int conditionResTypeId);
    /**
     * 取得主表别名
     * @param resTypeId int
     * @param queryType int
     * @return String 别名
     */
    public String getMainTableAlias(int resTypeId,int queryType);

    /**
     * MyQuery
     *
     * @param queryResType int
     * @param userId int
     * @param mainTableRestypeId int
     * @return Collection
     */
    public Collection MyQuery(int queryResType, int userId,int mainTableRestypeId);

    /**
     * check sql
     *
     * @param SQL String
     * @return boolean
     */
    public boolean checkSQL(String SQL);

    /**
     * getResInfoByTableName
     *
     * @param tableName String
     * @return Collection
     */
    public Collection getResInfoByTableName(String tableName);

    /**
     * updateQueryType
     *
     * @param queryId int
     * @param sqlValue int
     * @return boolean
     */
    public boolean updateQueryType(int queryId, int sqlValue);

    /**
     * insertConditionField
     *
     * @param queryId int
     * @param propertyId long
     * @param dbFunctionName String
     * @param sqlType int
     * @param sqlWhereRelation String
     * @param sqlAnchor String
     * @param fieldType String
     * @param sqlValue String
     * @param fieldDescName String
     * @param sortIndex int
     */
    public void insertConditionField(int queryId, long propertyId,
                                     String dbFunctionName, int sqlType,
                                     String sqlWhereRelation, String sqlAnchor,
                                     String fieldType, String sqlValue,
                                     String fieldDescName, int sortIndex);

    /**
     * insertReturnFeild
     *
     * @param queryId int
     * @param queryPropertyId int
     * @param dbFunctionName String
     * @param sqlValue String
     * @param isDisplay int
     */
    public void insertReturnFeild(int queryId, int queryPropertyId,
                                  String dbFunctionName, String sqlValue,
                                  int isDisplay);
    /**
     * findQueryStyle
     *
     * @param nQueryId int
     * @return int
     */
    public int findQueryStyle(int nQueryId);
    /**
     * getSQLConfigedQueryConditions
     *
     * @param conditionResTypeId int
     * @return Collection
     */
    public Collection getSQLConfigedQueryConditions(int conditionResTypeId);
    /**
     * findReturnFieldByResTypeId
     *
     * @param restypeId int
     * @return Collection
     */
    public Collection findReturnFieldByResTypeId(int restypeId);

    /**
     * doQuery
     *
     * @param sql String
     * @param pageSize int
     * @param totalRecordbefore int
     * @param pageNo int
     * @return QueryResultVO
     */
    public QueryResultVO doQuery(String sql, int pageSize,int totalRecordbefore,int pageNo);

    /**
     * findConditionFieldByResTypeId
     *
     * @param restypeId int
     * @return Collection
     */
    public Collection findConditionFieldByResTypeId(int restypeId);

    /**
     * SaveQueryDataForValidate
     *   做查询使用
     * @param LOGINID int
     * @param SQL String
     * @return boolean
     */
    public boolean SaveQueryDataForValidate(int LOGINID,String SQL);

    /**
     * findKeyPropertyByResTypeId
     *
     * @param restypeId int
     * @return PropertyVO
     */
    public PropertyVO findKeyPropertyByResTypeId(int restypeId);

    /**
     * querySQL
     * @param sql String
     * @return String
     */
    public String querySQL(String sql);

}
