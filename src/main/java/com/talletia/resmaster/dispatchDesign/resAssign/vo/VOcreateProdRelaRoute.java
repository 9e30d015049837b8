/*
 * Carries an accessId and a linkId together with a ReturnInfoVO result. Each getter and setter
 * reads or writes one field directly, and unset fields are null.
 */
package com.talletia.resmaster.dispatchDesign.resAssign.vo;

public class VOcreateProdRelaRoute {
    private String accessId;
    private String linkId;
    private ReturnInfoVO rtnVO;
	public String getAccessId() {
		return accessId;
	}
	public void setAccessId(String accessId) {
		this.accessId = accessId;
	}
	public String getLinkId() {
		return linkId;
	}
	public void setLinkId(String linkId) {
		this.linkId = linkId;
	}
	public ReturnInfoVO getRtnVO() {
		return rtnVO;
	}
	public void setRtnVO(ReturnInfoVO rtnVO) {
		this.rtnVO = rtnVO;
	}
    
    
}
