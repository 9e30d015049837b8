/*
 * Gives paged querying through an iBATIS SqlMapClient: subclasses run the count and the page
 * fetch, and this class turns the stored totals and current index into navigation. query(input)
 * first calls queryTotoalCount, which in TrsCircuitCommQuery sets the record and page totals, and
 * then loads page 0. nextPage, previousPage and gotoPage check those fields and then either return
 * null or delegate to query(input, index). Pages are zero-based, and the totals and index are
 * per-instance state, so one instance follows one query at a time.
 */
package com.talletia.resmaster.logic.service.core.commQuery;

import com.ibatis.sqlmap.client.SqlMapClient;
import com.talletia.resmaster.logic.service.util.IbatisUtil;

import java.util.List;

/**
 * 定义通用查询的抽象类。 <p>Title: 资源管理</p> <p>Description: ResMaster UIM项目</p>
 */
public abstract class AbstractCommQuery implements CommQuery {

    /**
     * Stays 0 until a count query sets it.
     */
    protected int totalPageCount;
    protected int totalRecordCount;
    protected int everyPageCount;
    /**
     * Zero-based index of the page last requested through query(input, index).
     */
    protected int currentPageIndex;

    protected List resultPageList;

    protected SqlMapClient sqlMapClient;

    public AbstractCommQuery() {
        // The client comes from IbatisUtil and can be replaced with setSqlMapClient.
        sqlMapClient = IbatisUtil.getMapClient();
    }

    public List query(Object input) {
        // The count must run first because the page fetch relies on the totals it sets; its return
        // value is discarded here.
        queryTotoalCount(input);
        return query(input, 0);
    }

    public abstract List query(Object input, int currentPageIndex);

    public abstract int queryTotoalCount(Object input);


    public List getResultPageList() {
        return resultPageList;
    }

    public void setResultPageList(List resultPageList) {
        this.resultPageList = resultPageList;
    }


    public SqlMapClient getSqlMapClient() {
        return sqlMapClient;
    }

    public void setSqlMapClient(SqlMapClient sqlMapClient) {
        this.sqlMapClient = sqlMapClient;
    }

    public int getEveryPageCount() {
        return everyPageCount;
    }

    public void setEveryPageCount(int everyPageCount) {
        this.everyPageCount = everyPageCount;
    }

    /**
     * Gives true for a null list or one with no rows; the final isEmpty call repeats the size
     * check.
     */
    public boolean isResultEmpty() {
        if (resultPageList == null || resultPageList.size() <= 0)
            return true;
        return resultPageList.isEmpty();
    }

    public List nextPage(Object input) {
        // When already on the last page it returns null instead of a list, so callers must handle
        // null.
        if (isLastPage()) {
            System.out.println("is last page");
            return null;
        } else {
            return query(input, currentPageIndex + 1);
        }
    }

    public List previousPage(Object input) {
        if (isFirstPage()) {
            System.out.println("is first page");
            return null;
        } else {
            return query(input, currentPageIndex - 1);
        }
    }

    public List gotoPage(Object input, int pageIndex) {
        boolean available = isPageAvailable(pageIndex);
        if (!available) {
            System.out.println("page not available");
            return null;
        } else {
            return query(input, pageIndex);
        }
    }

    public boolean isFirstPage() {
        return currentPageIndex == 0;
    }

    public boolean isLastPage() {
        // With 3 pages the last index is 2. With 0 pages the comparison is against -1.
        return currentPageIndex == totalPageCount - 1;
    }

    public boolean isPageAvailable(int pageIndex) {
        // Only the upper bound is tested: with 3 pages, index 2 passes and index 3 fails.
        return pageIndex < totalPageCount;
    }

    public int pageCount() {
        return getTotalPageCount();
    }

    public int getPageIndex() {
        return currentPageIndex;
    }

    public int recordCount() {
        return getTotalRecordCount();
    }

    public boolean isNextPageAvailable() {
        return currentPageIndex < totalPageCount - 1;
    }

    public boolean isPreviousPageAvailable() {
        return currentPageIndex > 0;
    }

    public int getTotalPageCount() {
        return totalPageCount;
    }

    public void setTotalPageCount(int totalPageCount) {
        this.totalPageCount = totalPageCount;
    }

    public int getCurrentPageIndex() {
        return currentPageIndex;
    }

    public void setCurrentPageIndex(int currentPageIndex) {
        this.currentPageIndex = currentPageIndex;
    }

    public int getTotalRecordCount() {
        return totalRecordCount;
    }

    public void setTotalRecordCount(int totalRecordCount) {
        this.totalRecordCount = totalRecordCount;
    }
}
