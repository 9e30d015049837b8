/*
 * Returns one account name together with a ReturnInfoVO result holder; both fields are null until
 * set.
 */
package com.talletia.resmaster.dispatchDesign.resAssign.vo;

public class VOqryAccount {

    // 返回结果封装
    private ReturnInfoVO rtnVO;

    // 账号名称
    private String name;

    public ReturnInfoVO getRtnVO() {
        return rtnVO;
    }

    public void setRtnVO(ReturnInfoVO rtnVO) {
        this.rtnVO = rtnVO;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
