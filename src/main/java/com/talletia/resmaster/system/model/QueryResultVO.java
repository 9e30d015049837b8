/*
 * Holds one page of query results, with the data, a hasMore string, the start index and the total
 * size fixed at construction. The Collection is held by reference, so changes made through getData
 * show in this result.
 */
package com.talletia.resmaster.system.model;

import java.io.Serializable;
import java.util.Collection;

public class QueryResultVO implements Serializable{

    private Collection data;
    private String hasMore;
    private long startIndex;
    private long totalSize;
    
	public QueryResultVO(Collection data, String hasMore, long startIndex, long totalSize) {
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
