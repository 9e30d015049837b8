/*
 * Records one link between an A-side resource and a B-side resource as eight String fields. These
 * are line_id, the A type and ID, the B type and ID, tie_in_ID, and a delete state and time. Every
 * field has its own getter and setter, and nothing checks that both sides are filled in.
 */
package com.talletia.resmaster.rim.resAssign.vo;

/**
 * <p>描述: 设备连接关系 </p>
 */
 
public class CblConjunctionVO{
	private String line_id			;
	private String reaTypeAId		;
	private String resAId			;
	private String res_typeB_ID		;
	private String resB_ID			;
	private String tie_in_ID	;
	/**
	 * delete_state and delete_time are plain Strings, so any state code or time format is stored
	 * and returned exactly as given, without parsing.
	 */
	private String delete_state;
	private String delete_time;
	public void setLine_id(String line_id) {
		this.line_id = line_id;
	}
	public void setReaTypeAId(String reaTypeAId) {
		this.reaTypeAId = reaTypeAId;
	}
	public void setResAId(String resAId) {
		this.resAId = resAId;
	}
	public void setRes_typeB_ID(String res_typeB_ID) {
		this.res_typeB_ID = res_typeB_ID;
	}
	public void setResB_ID(String resB_ID) {
		this.resB_ID = resB_ID;
	}
	public void setTie_in_ID(String tie_in_ID) {
		this.tie_in_ID = tie_in_ID;
	}
	public void setDelete_state(String delete_state) {
		this.delete_state = delete_state;
	}
	public void setDelete_time(String delete_time) {
		this.delete_time = delete_time;
	}
	public String getLine_id() {
		return line_id;
	}
	public String getReaTypeAId() {
		return reaTypeAId;
	}
	public String getResAId() {
		return resAId;
	}
	public String getRes_typeB_ID() {
		return res_typeB_ID;
	}
	public String getResB_ID() {
		return resB_ID;
	}
	public String getTie_in_ID() {
		return tie_in_ID;
	}
	public String getDelete_state() {
		return delete_state;
	}
	public String getDelete_time() {
		return delete_time;
	}	
	
	
}
