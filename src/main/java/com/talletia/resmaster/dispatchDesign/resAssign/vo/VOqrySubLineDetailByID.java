/*
 * Carries only a ReturnInfoVO, which is null until setRtnVO is called; the constructor does
 * nothing beyond calling super().
 */
package com.talletia.resmaster.dispatchDesign.resAssign.vo;

public class VOqrySubLineDetailByID
{
    private ReturnInfoVO rtnVO;

	
	public void setRtnVO(ReturnInfoVO rtnVO) {
		this.rtnVO = rtnVO;
	}
	

    public ReturnInfoVO getRtnVO() {
        return rtnVO;
    }
	
	public VOqrySubLineDetailByID() {
		super();
	}



}
