/*
 * Carries one page of a larger result: the rows of this chunk, the total row count, the start
 * index, whether more rows follow, and an optional sum list flagged by isSum. Values are fixed by
 * the constructors and only read afterwards.
 */
package com.talletia.resmaster.system.model;

import java.io.Serializable;
import java.util.Collection;

public class DataListChunk implements Serializable
{
    private int totalSize;
    private Collection dataList;
    private int startIndex;
    private boolean hasMore;
    private boolean isSum;
    private Collection sumList;

    /**
     * This form leaves isSum false and sumList null.
     */
    public DataListChunk(int totalSize, Collection dataList, int startIndex, boolean hasMore)
    {
        this.totalSize = totalSize;
        this.dataList = dataList;
        this.startIndex = startIndex;
        this.hasMore = hasMore;
    }
    
    public DataListChunk(int totalSize, Collection dataList, int startIndex, boolean hasMore, Collection sumList, boolean isSum)
    {
        this.totalSize = totalSize;
        this.dataList = dataList;
        this.startIndex = startIndex;
        this.hasMore = hasMore;
        this.isSum = isSum;
        this.sumList = sumList;
    }
    

    /**
     * All fields keep their defaults: 0, null and false, so getCurrentSize returns 0.
     */
    public DataListChunk()
    {

    }

    public int getTotalSize()
    {
        return totalSize;
    }

    /**
     * Counts only the rows in this chunk, unlike getTotalSize, which returns the number passed in;
     * with totalSize 250 and a dataList of 50 rows this returns 50, and with a null dataList it
     * returns 0.
     */
    public int getCurrentSize()
    {
        if (dataList != null)
            return dataList.size();
        else
            return 0;
    }

    public Collection getDataList()
    {
        return dataList;
    }

    public boolean hasMore()
    {
        return hasMore;
    }

    public int getStartIndex()
    {
        return startIndex;
    }
    
    public boolean isIsSum()
    {
        return isSum;
    }

    public Collection getSumList()
    {
        return sumList;
    }
}
