/*
 * Holds one record of eqp_id, eqp_no, eqp_model and room_no strings with its own ReturnInfoVO, all
 * null on construction; VOqrySwtByExchForPage carries arrays of these.
 */
package com.talletia.resmaster.dispatchDesign.resAssign.vo;

public class VOqrySwtByExch
{
	//返回值
	private ReturnInfoVO rtnVO ; 
	private String eqp_id;
	private String eqp_no;
	private String eqp_model;
	private String room_no;
	
	public VOqrySwtByExch()
	{
		super();

		// jbInit has an empty body, so this try/catch catches nothing now; any exception it did
		// throw would only be printed, and the object would still be returned.
		try {
			jbInit();
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	public void setRtnVO(ReturnInfoVO rtnVO) {
		this.rtnVO = rtnVO;
	}
	public ReturnInfoVO getRtnVO() {
		return rtnVO;
	}
	
	/**
	 * @return Returns the eqp_id.
	 */
	public String getEqp_id() {
		return eqp_id;
	}
	/**
	 * @param eqp_id The eqp_id to set.
	 */
	public void setEqp_id(String eqp_id) {
		this.eqp_id = eqp_id;
	}
	/**
	 * @return Returns the eqp_no.
	 */
	public String getEqp_no() {
		return eqp_no;
	}
	
	public String getEqp_model() {
		return eqp_model;
	}
	
	public String getRoom_no() {
		return room_no;
	}	
	/**
	 * @param eqp_no The eqp_no to set.
	 */
	public void setEqp_no(String eqp_no) {
		this.eqp_no = eqp_no;
	}
	
	public void setEqp_model(String eqp_model) {
		this.eqp_model = eqp_model;
	}
	
	public void setRoom_no(String room_no) {
		this.room_no = room_no;
	}	
	
	private void jbInit() throws Exception {
		
	}

	


}
