/*
 * Pairs a circuit id with an IP segment id as two plain Strings. Nothing is checked, and both stay
 * null until set.
 */
package com.talletia.resmaster.logic.service.vo;

/**
 * 数据电路IP的值对象。
 */
public class DataIPVO {
	private String circuit_id;
	private String ip_segm_id;
	public String getCircuit_id() {
		return circuit_id;
	}
	public void setCircuit_id(String circuit_id) {
		this.circuit_id = circuit_id;
	}
	public String getIp_segm_id() {
		return ip_segm_id;
	}
	public void setIp_segm_id(String ip_segm_id) {
		this.ip_segm_id = ip_segm_id;
	}
}
