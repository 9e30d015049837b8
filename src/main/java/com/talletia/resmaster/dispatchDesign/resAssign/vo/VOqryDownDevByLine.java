/*
 * Wraps a single ReturnInfoVO through a plain setter and getter, with nothing else stored.
 */
package com.talletia.resmaster.dispatchDesign.resAssign.vo;

public class VOqryDownDevByLine
{
    private ReturnInfoVO rtnVO;
    
    public void setRtnVO(ReturnInfoVO rtnVO)
    {
        this.rtnVO = rtnVO;
    }

    public ReturnInfoVO getRtnVO()
    {
        return this.rtnVO;
    }
}
