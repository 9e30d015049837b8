/*
 * Wraps only a ReturnInfoVO result with a setter and a getter; no other query data is held here.
 */
package com.talletia.resmaster.dispatchDesign.resAssign.vo;

public class VOqryDSLAMDevByExch
{
    private ReturnInfoVO rtnVO;

    public void setRtnVO(ReturnInfoVO rtnVO)
    {
        this.rtnVO = rtnVO;
    }

    /**
     * 从rtnVO可以获得需要的信息
     * @return ReturnInfoVO rtnVO
     */
    public ReturnInfoVO getRtnVO()
    {
        return this.rtnVO;
    }

}
