/*
 * Holds paging input as two ints, both 0 until set. The setters store any value, so keeping the
 * page index 1-based and the size positive is the caller's job.
 */
package com.talletia.resmaster.logic.service.vo;

/**
 * 分页查询条件的基类：页号（从1开始）与每页记录数。
 */
public class QueryVO {
	private int pageIndex;
	private int everyPageCount;
	public int getPageIndex() {
		return pageIndex;
	}
	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}
	public int getEveryPageCount() {
		return everyPageCount;
	}
	public void setEveryPageCount(int everyPageCount) {
		this.everyPageCount = everyPageCount;
	}
}
