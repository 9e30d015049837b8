/*
 * Holds one cable section's ID and number, a resource type and its ID, the number and type of an
 * end resource, and a ReturnInfoVO. Each snake_case field has a plain getter and setter that
 * stores the value unchanged, so all start null and none is trimmed.
 */
package com.talletia.resmaster.rim.resAssign.vo;

public class VOcblSectInfo {
    
	private String cbl_sect_id;
	
	private String cbl_sect_no;
	
	private ReturnInfoVO rtnVO;
	
	/**
	 * res_type and res_type_id are set independently, and nothing keeps them consistent.
	 */
	private String res_type;
	
	private String res_type_id;
		
	private String end_res_no;
	
	private String end_res_type;


	public void setCbl_sect_id(String cbl_sect_id) {
		this.cbl_sect_id = cbl_sect_id;
	}

	public void setCbl_sect_no(String cbl_sect_no) {
		this.cbl_sect_no = cbl_sect_no;
	}

	public void setRtnVO(ReturnInfoVO rtnVO) {
		this.rtnVO = rtnVO;
	}



	public void setRes_type(String res_type) {
		this.res_type = res_type;
	}



	public void setRes_type_id(String res_type_id) {
		this.res_type_id = res_type_id;
	}



	public void setEnd_res_no(String end_res_no) {
		this.end_res_no = end_res_no;
	}



	public void setEnd_res_type(String end_res_type) {
		this.end_res_type = end_res_type;
	}



	public String getCbl_sect_id() {
		return cbl_sect_id;
	}

	public String getCbl_sect_no() {
		return cbl_sect_no;
	}

	public ReturnInfoVO getRtnVO() {
		return rtnVO;
	}


	public String getRes_type() {
		return res_type;
	}



	public String getRes_type_id() {
		return res_type_id;
	}


	public String getEnd_res_no() {
		return end_res_no;
	}



	public String getEnd_res_type() {
		return end_res_type;
	}
}
