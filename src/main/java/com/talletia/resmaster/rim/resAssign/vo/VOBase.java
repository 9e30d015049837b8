/*
 * Base class holding one return-info object that subclasses inherit through getRtnVO and setRtnVO.
 */
package com.talletia.resmaster.rim.resAssign.vo;

/**
 * RIM接口基类
 */
public class VOBase {
    private ReturnInfoVO rtnVO;
    
    public ReturnInfoVO getRtnVO() {
        return rtnVO;
    }

    public void setRtnVO(ReturnInfoVO rtnVO) {
        this.rtnVO = rtnVO;
    }
}
