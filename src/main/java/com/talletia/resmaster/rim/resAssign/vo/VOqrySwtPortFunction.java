/*
 * Holds one port operation type as an ID string and a type string, plus a return-info object.
 */
package com.talletia.resmaster.rim.resAssign.vo;

public class VOqrySwtPortFunction {
	//返回
	private ReturnInfoVO rtnVO;  
	
	//port_opr_type_id
	private String port_opr_type_id;
	
	//port_opr_type
	private String port_opr_type;
	
	/**
	 * Like every setter in this class, stores the value as given with no check, so null is
	 * accepted and later returned by the getter.
	 */
	public void setRtnVO(ReturnInfoVO rtnVO){
		this.rtnVO=rtnVO;
	}
	
	public ReturnInfoVO getRtnVO(){
		return this.rtnVO;
	}

	public String getPort_opr_type_id() {
		return port_opr_type_id;
	}

	public void setPort_opr_type_id(String port_opr_type_id) {
		this.port_opr_type_id = port_opr_type_id;
	}

	public String getPort_opr_type() {
		return port_opr_type;
	}

	public void setPort_opr_type(String port_opr_type) {
		this.port_opr_type = port_opr_type;
	}
	
}
