/*
 * Holds one row of per-region-code figures, keyed by region_code and code_head, as strings behind
 * plain setters and getters. rate is whatever the caller sets; nothing here derives it from
 * using_code_num or integrity_code_num, and unset fields read as null.
 */
package com.talletia.resmaster.dispatchDesign.resAssign.vo;

public class VOqryCodeByRegionCode {
	private String region_code;
	private String code_head;
	private String using_code_num;
	private String integrity_code_num;
	private String rate;
	
	public void setRegion_code(String region_code){
		this.region_code = region_code;
	}
	
	public void setCode_head(String code_head){
		this.code_head = code_head;
	}
	
	public void setUsing_code_num(String using_code_num){
		this.using_code_num = using_code_num;
	}
	
	public void setIntegrity_code_num(String integrity_code_num){
		this.integrity_code_num = integrity_code_num;
	}
	
	public void setRate(String rate){
		this.rate = rate;
	}
	
	public String getRegion_code(){
		return region_code;
	}
	
	public String getCode_head(){
		return code_head;
	}
	
	public String getUsing_code_num(){
		return using_code_num;
	}
	
	public String getIntegrity_code_num(){
		return integrity_code_num;
	}
	
	public String getRate(){
		return rate;
	}
}
