/*
 * Holds one switch's equipment id, number and type, its switch type and a ReturnInfoVO, each as a
 * plain field behind a getter and setter with no checks.
 */
package com.talletia.resmaster.dispatchDesign.resAssign.vo;

public class VOqryLanSwitch
{
    private String eqpID;
    
    private String eqpNo;
    
    private String eqpType;
    
    /**
     * swtType is a separate field from eqpType; setting one leaves the other unchanged.
     */
    private String swtType;
    
    private ReturnInfoVO rtnVO;
    
    public String getEqpNo() {
		return eqpNo;
	}
	public void setEqpNo(String eqpNo) {
		this.eqpNo = eqpNo;
	}
	public String getEqpType() {
		return eqpType;
	}
	public void setEqpType(String eqpType) {
		this.eqpType = eqpType;
	}
	public String getSwtType() {
		return swtType;
	}
	public void setSwtType(String swtType) {
		this.swtType = swtType;
	}
	public ReturnInfoVO getRtnVO() {
		return rtnVO;
	}
	public void setRtnVO(ReturnInfoVO rtnVO) {
		this.rtnVO = rtnVO;
	}
	public String getEqpID() {
		return eqpID;
	}
	public void setEqpID(String eqpID) {
		this.eqpID = eqpID;
	}
}
