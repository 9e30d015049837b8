/*
 * Carries only a ReturnInfoVO through one setter and one getter; it starts null.
 */
package com.talletia.resmaster.dispatchDesign.resAssign.vo;

public class VOuseOldLine 
{
    
    private ReturnInfoVO rtnVO;

    public void setRtnVO(ReturnInfoVO rtnVO) {
        this.rtnVO = rtnVO;
    }

    public ReturnInfoVO getRtnVO() {
        return rtnVO;
    }

}
