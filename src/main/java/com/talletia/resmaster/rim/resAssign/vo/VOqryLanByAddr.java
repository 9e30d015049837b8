/*
 * Combines a ReturnInfoVO, a String array eqpTypeList, a switchType String and an array of
 * VOqryLanSwitch entries, each read and written through plain accessors.
 */
package com.talletia.resmaster.rim.resAssign.vo;

public class VOqryLanByAddr {

	private ReturnInfoVO rtnVO;
    private String[] eqpTypeList;
    
    private String switchType;

    private VOqryLanSwitch[] lanSwitch;
 	
    public void setRtnVO(ReturnInfoVO rtnVO) {
        this.rtnVO = rtnVO;
    }
    
    public ReturnInfoVO getRtnVO() {
        return rtnVO;
    }
	public String[] getEqpTypeList() {
		return eqpTypeList;
	}
	public void setEqpTypeList(String[] eqpTypeList) {
		this.eqpTypeList = eqpTypeList;
	}
	public void setSwitchType(String switchType) {
		this.switchType = switchType;
	}
	public String getSwitchType() {
		return switchType;
	}
	public VOqryLanSwitch[] getLanSwitch() {
		return lanSwitch;
	}
	/**
	 * Stores the array reference itself, so later changes the caller makes to that array show up
	 * through getLanSwitch.
	 */
	public void setLanSwitch(VOqryLanSwitch[] lanSwitch) {
		this.lanSwitch = lanSwitch;
	}
}
