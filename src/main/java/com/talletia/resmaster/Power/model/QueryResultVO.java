/*
 * Holds one page of query results: the data collection plus paging details. All of them are set
 * once in the constructor, and the collection reference is stored as passed.
 */
package com.talletia.resmaster.Power.model;

import java.io.Serializable;
import java.util.Collection;

public class QueryResultVO implements Serializable 
{
	private Collection data;
	/**
	 * hasMore is kept as a String, so callers test its text rather than a boolean.
	 */
	private String hasMore;
	private long startIndex;
	private long totalSize;

	public QueryResultVO(Collection data, String hasMore, long startIndex, long totalSize) 
	{
		this.data = data;
		this.hasMore = hasMore;
		this.startIndex = startIndex;
		this.totalSize = totalSize;
	}

	public Collection getData() 
	{
		return data;
	}

	public String getHasMore() 
	{
		return hasMore;
	}

	public long getStartIndex() 
	{
		return startIndex;
	}

	public long getTotalSize() 
	{
		return totalSize;
	}
}
