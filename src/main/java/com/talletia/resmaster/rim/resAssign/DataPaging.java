/*
 * Wraps a caller's Oracle SQL in a ROWNUM page query and a count(*) query, and keeps the row
 * window the caller must bind. The three-argument constructor builds both strings at once. The
 * no-arg constructor plus setters leaves this to getQrySql and getCountSql(String), and getQrySql
 * recomputes the window from the current page and size. The page query adds two placeholders after
 * the inner query's own, so callers bind their parameters first and then beginRow and endRow, as
 * main does.
 */
package com.talletia.resmaster.rim.resAssign;

import com.talletia.resmaster.rim.dao.exception.DAOException;
import com.talletia.resmaster.rim.dao.factory.OracleDAOFactory;
import com.talletia.resmaster.rim.resAssign.vo.ReturnInfoVO;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class DataPaging extends OracleDAOFactory{

  public static final int PAGE_SIZE = 50;
  /**
   * Used only by main as the bound of its inner "rownum < ?" filter, so at most 10000 rows are
   * counted or paged.
   */
  public static final int MAX_RECORDCOUNT = 10001;
  
  public static final String SQL_ROWNUM = "select rownum rowNumber, ";
  
  /**
   * Column alias given to count(*) by the count queries; main reads the total back by this name.
   */
  public static final String TOTAL_RECORDCOUNT = "count";

  private int currentPage;
  
  private int pageSize;
  
  private int totalRecordCout;
  
  private int beginRow;
  
  private int endRow;
  
  private String sql;
  
  private boolean pagingSuccess;
  
  private String countSql;
  
  private boolean isGetRecordCount;
  
  /**
   * Starts at page 1 of PAGE_SIZE rows; sql and countSql stay null until getQrySql or
   * getCountSql(String) fills sql.
   */
  public DataPaging(){
    this.currentPage = 1;
    this.pageSize = PAGE_SIZE;
    this.beginRow = (currentPage - 1) * PAGE_SIZE + 1;
    this.endRow = beginRow + PAGE_SIZE;
    this.pagingSuccess = true;
  }
  
  public DataPaging(int currentPageIn, int pageSizeIn, String sqlIn){

    if (currentPageIn > 0 && pageSizeIn > 0){
	    this.currentPage = currentPageIn;
	    this.pageSize = pageSizeIn;
	    // The window is inclusive, e.g. page 3 with size 20 gives beginRow 41 and endRow 60.
	    this.beginRow = (currentPageIn - 1) * pageSizeIn + 1;
	    this.endRow = beginRow + pageSizeIn - 1;
	    
	    StringBuffer paging = new StringBuffer();
	    // Oracle assigns rownum as rows come out, so a direct "rownum between" filter starting
	    // past row 1 would return nothing; the inner select fixes the numbers as rowNumber and the
	    // outer select filters on them.
	    paging.append("select * from (")
	          .append("select rownum rowNumber, pagingTable.* from (")
	          .append(sqlIn).append(") pagingTable ")
	          .append(") ")
	          .append("where rowNumber between ? and ? ");
	    this.sql = paging.toString();
	    
	    //Statistics data table
	    StringBuffer count = new StringBuffer();
	    count.append("select count(*) count from (")
	         .append(sqlIn).append(") pagingTable ");
	    this.countSql = count.toString();
	    
	    this.pagingSuccess = true;
    }else{
      // With a non-positive page or size the SQL is kept unwrapped, countSql stays null and
      // pagingSuccess is false, so callers must not bind the two window parameters.
      this.sql = sqlIn;
      this.pagingSuccess = false;
    }
     
  }
  
  /**
   * Recomputes the window from the fields set by setCurrentPage and setPageSize, then wraps sqlIn
   * the same way as the three-argument constructor; with a non-positive page or size it returns
   * sqlIn unchanged.
   */
  public String getQrySql(String sqlIn){
    if (this.currentPage > 0 && this.pageSize > 0){
      this.beginRow = (currentPage - 1) * pageSize + 1;
      this.endRow = beginRow + pageSize - 1;
      this.pagingSuccess = true;
    }else{
      this.pagingSuccess = false;
    }
    
    this.sql = sqlIn;
    
    if (this.pagingSuccess){
    
	    StringBuffer paging = new StringBuffer();
	    paging.append("select * from (")
	          .append("select rownum rowNumber, pagingTable.* from (")
	          .append(sqlIn).append(") pagingTable ")
	          .append(") ")
	          .append("where rowNumber between ? and ? ");
	    this.sql = paging.toString();
    }
    
    return this.sql;
  }
  
  /**
   * Stores the count query in sql, not in countSql, so getSql returns it until getQrySql runs
   * again, while getCountSql() keeps returning only what the constructor built.
   */
  public String getCountSql(String sqlIn){
    StringBuffer count = new StringBuffer();
    count.append("select count(*) count from (")
    .append(sqlIn).append(") pagingTable ");
    this.sql = count.toString();
    
    return this.sql;
  }
  
  private String replaceStr(String str, String oldStr, String newStr){
   String resultStr = "";
   String tStr = str;
   String strBefore = "";
   String strAfter = "";
   int intOldIndex = 0;
   int intNewIndex = -1;

   int intStrLen = oldStr.length();

   do{
    intOldIndex = tStr.indexOf(oldStr,intNewIndex);

    if (intOldIndex != -1){
     strBefore = tStr.substring(0,intOldIndex);
     strAfter = tStr.substring(intOldIndex + intStrLen + 1);
     tStr = strBefore + newStr + strAfter;
     intNewIndex = intOldIndex + strBefore.length() + newStr.length();
    }
   }
   while (intOldIndex != -1);
   resultStr = tStr;

   return resultStr;
}
  
   
   
   
   /*** *** *** *** set各个properties 开始。。。*** *** *** ***/
  
  public void setCurrentPage(int currentPage){
    this.currentPage = currentPage;
  }
  
  public void setPageSize(int pageSize) {
    this.pageSize = pageSize;
  }
  
  public void setTotalRecordCout(int totalRecordCout) {
    this.totalRecordCout = totalRecordCout;
  }
  
  public void setPagingSuccess(boolean pagingSuccess) {
    this.pagingSuccess = pagingSuccess;
  }
  
  public void setIsGetRecordCount(boolean isGetRecordCount) {
    this.isGetRecordCount = isGetRecordCount;
  }
  
   /*** *** *** *** set各个properties 结束。。。*** *** *** ***/
   
   
  
  /*** *** *** *** get各个properties 开始。。。*** *** *** ***/
  
  public int getCurrentPage(){
    return currentPage;
  }
  
  public int getPageSize() {
    return pageSize;
  }

  public int getTotalRecordCout(){
    return totalRecordCout;
  }
  
  public int getBeginRow(){
    return beginRow;
  }
  
  public int getEndRow(){
    return endRow;
  }
    
  public String getSql(){
    return sql;
  }
  
  public boolean isPagingSuccess(){
    return pagingSuccess;
  }
  
  /*** *** *** *** get各个properties 结束。。。*** *** *** ***/

    
  public String getCountSql() {
    return countSql;
  }

  public boolean isIsGetRecordCount() {
    return isGetRecordCount;
  }
  
  public static void main(String[] args) {
    Connection conn = null;
    PreparedStatement stm = null;
    ResultSet rs = null;

    DataPaging paging = new DataPaging();

    // Page 1 of size 20 yields rows 1 to 20 once getQrySql computes the window.
    paging.setCurrentPage(1);
    paging.setPageSize(20);
    paging.setIsGetRecordCount(true);

    ReturnInfoVO rtninfo = new ReturnInfoVO();

    try{
      String nm = "乌";
      String sql = "select a.segm_id, a.stand_name from addr_segm a where a.stand_name like ? and a.delete_state = '0' and rownum < ? ";

      String tNm = "%" + nm + "%";
      conn = createConnection();

      //Getting recordcount
      if (paging.isIsGetRecordCount()){
        // Runs first and binds the same two inner parameters as the page query, so the total
        // matches the filtered rows.
        stm = conn.prepareStatement(paging.getCountSql(sql));

        stm.setString(1, tNm);
        stm.setInt(2, MAX_RECORDCOUNT);

        rs = stm.executeQuery();

        if (rs.next())
          rtninfo.setIRecordCount(rs.getInt(TOTAL_RECORDCOUNT));
      }

      stm = conn.prepareStatement(paging.getQrySql(sql));

      stm.setString(1, tNm);
      stm.setInt(2, MAX_RECORDCOUNT);

      // The window placeholders follow the inner query's two, hence indexes 3 and 4; they exist
      // only when getQrySql wrapped the SQL.
      if (paging.isPagingSuccess()){
        stm.setInt(3, paging.getBeginRow());
        stm.setInt(4, paging.getEndRow());
      }

      rs = stm.executeQuery();

      while (rs.next()){
        System.out.println("segm_id=" + rs.getString("segm_id") + " stand_name" + rs.getString("stand_name"));
      }

      System.out.println("total record=" + rtninfo.getIRecordCount());
    }
    catch (DAOException e){
      e.printStackTrace();
    }
    catch (SQLException e) {
      e.printStackTrace();
    }
    finally{
      DataPaging.cleanUp(conn, null, stm, rs);
       
    }
  }
}
