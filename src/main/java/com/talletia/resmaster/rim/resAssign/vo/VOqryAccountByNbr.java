/*
 * Returns an account lookup result: id, name and type as strings plus a ReturnInfoVO. Every field
 * starts null, and the setters store whatever they are given.
 */
package com.talletia.resmaster.rim.resAssign.vo;

/**
 * 功能:帐号查询包装类 (帐号id、帐号名、帐号类型)
 */
public class VOqryAccountByNbr {
    private String id;
    private String name;
    private String type;
    private ReturnInfoVO rtnVO;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public ReturnInfoVO getRtnVO() {
        return rtnVO;
    }

    public void setRtnVO(ReturnInfoVO rtnVO) {
        this.rtnVO = rtnVO;
    }
}
