/*
 * Defines paged querying: a count call, a first-page query, navigation by next, previous or index,
 * and accessors for the total records, the total pages and the current zero-based page index.
 */
package com.talletia.resmaster.logic.service.core.commQuery;

import java.util.List;

/**
 * @description 查询接口。
 * system: UIM
 *
 **/
public interface CommQuery {

    List query(Object input);

    int queryTotoalCount(Object input);

    List nextPage(Object input);

    List previousPage(Object input);

    List gotoPage(Object input, int pageIndex);

    boolean isFirstPage();

    boolean isLastPage();

    boolean isPageAvailable(int pageIndex);

    int pageCount();

    int getPageIndex();

    int recordCount();

    boolean isNextPageAvailable();

    boolean isPreviousPageAvailable();

    void setTotalPageCount(int pageCount);

    void setCurrentPageIndex(int pageIndex);

    void setTotalRecordCount(int recordCount);

    int getTotalRecordCount();

    int getTotalPageCount();
}
