package com.talletia.resmaster.rim.resAssign.vo;

/**
 * 
 * 功能:资源查询包装类
 */
public class VOqryAccount {

    private ReturnInfoVO                    rtnVO;                  //返回信息包装类
    /**
     * Null until setName is called. Any string is accepted.
     */
    private String                          name;

    /**
     * @return Returns the rtnVO.
     */
    public ReturnInfoVO getRtnVO() {
        return rtnVO;
    }

    public void setRtnVO(ReturnInfoVO rtnVO) {
        this.rtnVO = rtnVO;
    }

    /**
     * @return Returns the name.
     */
    public String getName() {
        return name;
    }

    /**
     * @param name The name to set.
     */
    public void setName(String name) {
        this.name = name;
    }

}
