/*
 * Describes one switch row, made of ID, number, model and room strings, plus a return-info object,
 * all stored and returned unchanged.
 */
package com.talletia.resmaster.rim.resAssign.vo;

public class VOqrySwtByExch {
	//返回
	private ReturnInfoVO rtnVO; 
	
	//交换机ID
	private String eqp_id;
	
	//交换机编码
	private String eqp_no;
	
	//交换机型号
	private String eqp_model;
	
	//房间号 
	private String room_no; 
	
	/**
	 * Construction only runs jbInit, whose body is empty; any exception it threw would be printed
	 * and swallowed, so creating the object does not fail and every field starts null.
	 */
	public VOqrySwtByExch() {
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void setRtnVO(ReturnInfoVO rtnVO){
		this.rtnVO=rtnVO;
	}
	
	public ReturnInfoVO getRtnVO(){
		return this.rtnVO;
	}

	public String getEqp_id() {
		return eqp_id;
	}

	public void setEqp_id(String eqp_id) {
		this.eqp_id = eqp_id;
	}

	public String getEqp_no() {
		return eqp_no;
	}

	public String getEqp_model() {
		return eqp_model;
	}

	public String getRoom_no() {
		return room_no;
	}

	public void setEqp_no(String eqp_no) {
		this.eqp_no = eqp_no;
	}

	public void setEqp_model(String eqp_model) {
		this.eqp_model = eqp_model;
	}

	public void setRoom_no(String room_no) {
		this.room_no = room_no;
	}
	
	/**
	 * Empty hook whose only caller is the constructor.
	 */
	private void jbInit() throws Exception {
		
	}
}
