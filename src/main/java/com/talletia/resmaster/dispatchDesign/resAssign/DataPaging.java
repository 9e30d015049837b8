/*
 * Wraps a caller's Oracle query in a rownum-numbered subselect limited by two extra bind
 * parameters, and wraps the same query in a count(*) select so the total can be fetched
 * separately. Page state (current page, page size, begin and end row, success flag) is set by the
 * three-argument constructor, or by the setters followed by getQrySql, which recomputes the row
 * range from the current fields. Callers bind the inner query's own parameters first. Only when
 * isPagingSuccess is true do they then bind getBeginRow and getEndRow as the last two parameters.
 * The main method runs this sequence against a connection from OracleDAOFactory.
 */
package com.talletia.resmaster.dispatchDesign.resAssign;

import com.talletia.resmaster.dispatchDesign.dao.exception.DAOException;
import com.talletia.resmaster.dispatchDesign.dao.factory.OracleDAOFactory;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 *功能：数据分页
 */

public class DataPaging extends OracleDAOFactory
{
    /**
     * Page size used only by the no-argument constructor; other paths take the size from the
     * caller.
     */
    public static final int PAGE_SIZE = 50; //默认页大小    
    //默认最大的检索记录数
    public static final int MAX_RECORDCOUNT = 10001;
    
    //rownum别名，替换掉oracle默认的rownum，以免和业务的rownum字段冲突
    public static final String SQL_ROWNUM = "select rownum rowNumber, ";
    /**
     * Column alias given to count(*) in the count SQL; main reads the total by this name, so the
     * alias and the constant must stay equal.
     */
    public static final String TOTAL_RECORDCOUNT = "count";
        
    //当前页
    private int currentPage;
    //每页多少行
    private int pageSize;
    //总记录数
    private int totalRecordCout;
    //每页显示数据的最大开始行号
    private int beginRow;
    //每页显示数据的最大结束行号
    private int endRow;
    
    //处理过的sql属性(在原有的sql基础上加分页sql,可以得到最终的sql，记得在设置相应变量时需要重新设置).
    private String sql;
    
    //检索记录数的sql语句
    private String countSql;
    
    //分页是否成功
    private boolean pagingSuccess;
    
    //是否要检索总记录数,用户可以根据此标志来决定，是否执行countSql语句
    private boolean isGetRecordCount;
    
    //构造函数（当前页默认为1，页大小默认为PAGE_SIZE）
    public DataPaging()
    {
        // With page 1 and PAGE_SIZE 50 this sets beginRow 1 and endRow 51, leaves sql and countSql
        // null, and marks paging as successful; getQrySql recomputes the range before it is used.
        currentPage = 1;
        pageSize = PAGE_SIZE;
        beginRow = (currentPage-1) * pageSize + 1;
        endRow = beginRow + pageSize;
        pagingSuccess = true;
    }
    /**
     * 构造函数2,【重要】RowNumber 用于分页的rownum字段名，如果原SQL中有rownum用于业务中，
     * 则应将分页生成的rownum字段名改掉，本例中，改成rowNumber
     * @param currentPage 当前是第N页
     * @param pageSize 每页大小
     * @param sql 用于分页的原sql
     */
    public DataPaging(int currentPage,int pageSize,String sql)
    {
        // Only a positive page and size produce paging SQL; zero or a negative value keeps the raw
        // query and clears pagingSuccess, so callers must not bind the two row parameters.
        if(currentPage > 0 && pageSize > 0)
        {
            this.currentPage = currentPage;
            this.pageSize = pageSize;
            
            //若currentPage的值为3， pageSize的值为20, 则在oracle中，rownum从41到60之间的
            //数据为第三页的数据集。
            beginRow = (currentPage - 1) * pageSize + 1;
            // The range is inclusive to match BETWEEN: page 3 with size 20 gives 41 to 60, and
            // page 1 with size 20 gives 1 to 20.
            endRow = beginRow + pageSize -1;
            
            //此种包装的优点在于最内层的pagingTable不与rownum冲突
            this.sql = new StringBuffer()
                .append("select * from (select rownum rowNumber, pagingTable.* from (")
                .append(sql)
                .append(") pagingTable ) ")
                .append("where rowNumber between ? and ? ")
                .toString();
            //countSql要按照sql原生条件来做
            this.countSql = new StringBuffer()
            .append("select count(*) count from (")
            .append(sql)
            .append(") pagingTable ")
            .toString();
            pagingSuccess = true;
        }
        else
        {
            // In this branch countSql is left null, so getCountSql() returns null.
            this.sql = sql;
            pagingSuccess = false;//分页失败,此时不仅要设此标志,开发者以此来控制此检索,当先检索此参数为true时
        }
    }
    
     /**
     * 根据当前页和页大小生成分页SQL，【重要】RowNumber 用于分页的rownum字段名，如果原SQL中有rownum用于业务中，
     * 则应将分页生成的rownum字段名改掉，本例中，改成rowNumber
     * @param sql 用于分页的原sql
     */
    public String getQrySql(String sql)
    {
        // The range is computed from the current fields, so values set through setCurrentPage or
        // setPageSize take effect only when this method runs.
        if(currentPage > 0 && pageSize > 0)
        {
           //若currentPage的值为3， pageSize的值为20, 则在oracle中，rownum从41到60之间的  
           //数据为第三页的数据集。
           beginRow = (currentPage -1) * pageSize + 1;
           endRow = beginRow + pageSize -1;
           pagingSuccess = true;
        }
        else
        {
            pagingSuccess = false;//分页失败,此时不仅要设此标志,开发者以此来控制此检索,当先检索此参数为true时
        }
        // The field is first set to the raw query, so a failed page check returns the caller's SQL
        // unchanged with no extra placeholders.
        this.sql = sql;
        if(pagingSuccess)
        {
           // The two row placeholders come after every placeholder in the original query; in main
           // the query has two, so the range is bound at indexes 3 and 4.
           this.sql = new StringBuffer()
                .append("select * from (select rownum rowNumber, pagingTable.* from (")
                .append(sql)
                .append(") pagingTable ) ")
                .append("where rowNumber between ? and ? ")
                .toString();
        }
        
        return this.sql;
    }
    
     /**
     * 获得检索计数条数的SQL语句
     * @param srcSql 原sql
     */
    public String getCountSql(String srcSql)
    {
        // This writes the sql field, not countSql, so getSql returns the count query until
        // getQrySql runs again, and the no-argument getCountSql still returns only the
        // constructor-built query.
        sql = new StringBuffer()
        .append("select count(*) count from (")
        .append(srcSql)
        .append(") pagingTable ")
        .toString();
        return sql;
    }
    
    /**
     * 用newStr 作为sql的组成部分(很多不定因素,临时的该方法)
     * 准备在构造函数中提供一个此SQL标识字符的参数 
     */
    private String replaceStr(String sql,String searchedStr,String newStr)
    {
        int searchedIndex = 0;
        String sWarpStr = "";
        String sHead = "";
        String sFoot = "";
        int fromIndex = -1;
        // Each pass searches from fromIndex; the first search passes -1, which String.indexOf
        // treats as 0, and the loop ends once no further match is found.
        int iLen = searchedStr.length();
        while(searchedIndex != -1)
        {
            searchedIndex = sql.indexOf(searchedStr,fromIndex);
            if(searchedIndex != -1)
            {
                sHead = sql.substring(0,searchedIndex);
                sFoot = sql.substring(searchedIndex + iLen + 1);
                sql = new StringBuffer()
                    .append(sHead)
                    .append(newStr)
                    .append(sFoot)
                    .toString();
                //sql変更
                fromIndex =  searchedIndex + sHead.length() + newStr.length();               
            }  
        }
        return sql;
    }
    

    /**
     * The setters only store values; beginRow, endRow and sql stay stale until getQrySql is
     * called.
     */
    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }
    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
    /**
     * Stored as given; nothing in this class computes the total.
     */
    public void setTotalRecordCout(int totalRecordCout) {
        this.totalRecordCout = totalRecordCout;
    }
    
    public void setPagingSuccess(boolean pagingSuccess) {
        this.pagingSuccess = pagingSuccess;
    }
    public void setIsGetRecordCount(boolean isGetRecordCount) {
        this.isGetRecordCount = isGetRecordCount;
    }
    public int getCurrentPage() {
        return currentPage;
    }
    public int getPageSize() {
        return pageSize;
    }
    public int getTotalRecordCout() {
        return totalRecordCout;
    }
    
    /**
     * Returns the range from the last constructor or getQrySql call.
     */
    public int getBeginRow() {
        return beginRow;
    }
    public int getEndRow() {
        return endRow;
    }
    public String getSql() {
        return sql;
    }

    public boolean isPagingSuccess() {
        return pagingSuccess;
    }
    /**
     * Set only by the three-argument constructor, so this is null after the no-argument
     * constructor or a failed page check.
     */
    public String getCountSql() {
        return this.countSql;
    }
    public boolean isIsGetRecordCount() {
        return isGetRecordCount;
    }
    
    /**
     * Demonstrates the intended order: fetch the total with the count SQL, then run the page query
     * with the row range bound after the query's own parameters.
     */
    public static void main(String[] args) {
        Connection  connection      = null;
        PreparedStatement statement = null;
        
        ResultSet   resultSet      = null;
        
        DataPaging dp = new DataPaging();
        dp.setCurrentPage(1);//设置当前页数
        dp.setPageSize(20);
        dp.setIsGetRecordCount(true);
   
        ReturnInfoVO rinfoVO =new ReturnInfoVO();
        try{
            
            String sName = "乌";
            String sql = "select a.segm_id, a.stand_name from addr_segm a" +
                " where a.stand_name like ?" + 
                " and a.delete_state = '0' and rownum < ? ";
            
            String sSubName = "%" + sName +"%";
            
            connection = OracleDAOFactory.createConnection();
            if(dp.isIsGetRecordCount())
            {
                // The count query wraps the same inner query, so it needs the same two parameters
                // in the same order.
                statement = connection.prepareStatement(dp.getCountSql(sql));
                statement.setString(1,sSubName);
                // Binds the inner query's rownum < ? limit, so at most 10000 matching rows are
                // counted or paged.
                statement.setInt(2,DataPaging.MAX_RECORDCOUNT);
                resultSet = statement.executeQuery();
                if(resultSet.next())
                {
                    rinfoVO.setIRecordCount(resultSet.getInt(TOTAL_RECORDCOUNT));
                }
            }
            statement = connection.prepareStatement(dp.getQrySql(sql));
            statement.setString(1,sSubName);
            statement.setInt(2,DataPaging.MAX_RECORDCOUNT);
            // Page 1 with size 20 binds 1 and 20 here; without the check, a raw query would have
            // no third or fourth placeholder to bind.
            if(dp.isPagingSuccess())
            {
                statement.setInt(3,dp.getBeginRow());
                statement.setInt(4,dp.getEndRow());
            }
            
            resultSet = statement.executeQuery();
            while (resultSet.next()) 
            {
                System.out.println(new StringBuffer().append("segm_id=").append(resultSet.getString("segm_id")).append(" stand_name").append(resultSet.getString("stand_name")).toString());
            }
           
            System.out.println(new StringBuffer().append("total record=").append(rinfoVO.getIRecordCount()).toString());
            
        }catch(DAOException e)
        {
            e.printStackTrace();
        }
        catch(SQLException e)
        {
            e.printStackTrace();
        }finally {
            
             // Runs on success and after either exception, handing the connection, last statement
             // and last result set to the inherited cleanUp.
             cleanUp(connection, null,statement,resultSet);
        }

    }
}
