/*
 * Carries one page of PortVO rows together with the number of ports that matched before paging.
 */
package com.talletia.resmaster.logic.dispatch.relaycircuit.vo;

/**
 * 端口分页查询的结果：本页端口与满足条件的端口总数。
 */
public class PortPagingVO {
	private PortVO[] ports;
	private int totalCount;
	public PortVO[] getPorts() {
		return ports;
	}
	public void setPorts(PortVO[] ports) {
		this.ports = ports;
	}
	public int getTotalCount() {
		return totalCount;
	}
	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}
}
