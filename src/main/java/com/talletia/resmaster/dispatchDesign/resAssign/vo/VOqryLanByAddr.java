/*
 * Carries a result object, a list of equipment type strings, a switch type and an array of
 * VOqryLanSwitch entries for one address query.
 */
package com.talletia.resmaster.dispatchDesign.resAssign.vo;

public class VOqryLanByAddr
{
    private ReturnInfoVO rtnVO;
    
    /**
     * The array setters keep the caller's array itself, so later edits through either reference
     * are seen by both; a null array reads back as null, not as an empty array.
     */
    private String[] eqpTypeList;
     
    private String switchType;
	
    private VOqryLanSwitch[] lanSwitch;
    
    public void setRtnVO(ReturnInfoVO rtnVO)
    {
        this.rtnVO = rtnVO;
    }

    public ReturnInfoVO getRtnVO()
    {
        return this.rtnVO;
    }
	public String[] getEqpTypeList() {
		return eqpTypeList;
	}
	public void setEqpTypeList(String[] eqpTypeList) {
		this.eqpTypeList = eqpTypeList;
	}
    public void setSwitchType(String switchType)
    {
        this.switchType = switchType;
    }
    public String getSwitchType()
    {
        return this.switchType;
    }
	public VOqryLanSwitch[] getLanSwitch() {
		return lanSwitch;
	}
	public void setLanSwitch(VOqryLanSwitch[] lanSwitch) {
		this.lanSwitch = lanSwitch;
	}  
    
}
