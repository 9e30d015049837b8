/*
 * One page of query results: the rows, a flag for further rows, the row number the page starts at
 * and the total record count, all fixed at construction.
 */
package com.talletia.resmaster.dynamicquery.userdefinedquery.model;

import java.io.Serializable;
import java.util.Collection;

/**
 * <p>Title: BIZop</p>
 * <p>Description: 分页显示结果</p>
 */
 
public class QueryResultVO implements Serializable {
  private Collection data;       //结果集
  private String hasMore;        //是否还有更多 Y,有；N，没有
  private long startIndex;       //起始行号
  private long totalSize;        //记录总数
  
  /** Constructor with all parameters */
  public QueryResultVO(Collection data, String hasMore, long startIndex, long totalSize) {
    // The collection is stored as passed in, so the caller and this object share the same rows.
    this.data = data;
    this.hasMore = hasMore;
    this.startIndex = startIndex;
    this.totalSize = totalSize;
  }
  
  public Collection getData() {
    return data;
  }
  
  public String getHasMore() {
    return hasMore;
  }

  public long getStartIndex() {
    return startIndex;
  }

  public long getTotalSize() {
    return totalSize;
  }
}
