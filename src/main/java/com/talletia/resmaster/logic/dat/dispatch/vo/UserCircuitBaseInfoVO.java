/*
 * Carries three string values for one circuit record through plain setters and getters; nothing is
 * validated or defaulted, so each value stays null until its setter runs.
 */
package com.talletia.resmaster.logic.dat.dispatch.vo;

public class UserCircuitBaseInfoVO {
	
	//原电路编码
	private String original_cir_id;
	
	//资源类型编码
	private String res_type_id;
	
	//同步标志
	private String if_synch;

	public void setOriginal_cir_id(String original_cir_id) {
		this.original_cir_id = original_cir_id;
	}

	public void setRes_type_id(String res_type_id) {
		this.res_type_id = res_type_id;
	}

	public void setIf_synch(String if_synch) {
		this.if_synch = if_synch;
	}

	public String getOriginal_cir_id() {
		return original_cir_id;
	}

	public String getRes_type_id() {
		return res_type_id;
	}

	public String getIf_synch() {
		return if_synch;
	}
	
	
}
