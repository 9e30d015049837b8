/*
 * Holds a SQL text string and three String arrays (value, desc, nwkFuncCode); each setter stores
 * the array it is given and each getter returns that same array object.
 */
package com.talletia.resmaster.rim.resAssign.vo;

/**
 * 网元功能类型值绑定VO数据类
 */
public class VONwkFunc {

    private String funcSql;
    /**
     * Nothing ties the lengths of value, desc and nwkFuncCode together, so callers that read them
     * by a shared index must keep them aligned.
     */
    private String[] value;                //功能值
    private String[] desc;                 //功能类型名称描述
    private String[] nwkFuncCode;          //功能类型编码

    public void setFuncSql(String funcSql) {
        this.funcSql = funcSql;
    }

    public void setValue(String[] value) {
        this.value = value;
    }

    public void setDesc(String[] desc) {
        this.desc = desc;
    }

    public void setNwkFuncCode(String[] nwkFuncCode) {
        this.nwkFuncCode = nwkFuncCode;
    }

    public String getFuncSql() {
        return funcSql;
    }

    public String[] getValue() {
        return value;
    }

    public String[] getDesc() {
        return desc;
    }

    public String[] getNwkFuncCode() {
        return nwkFuncCode;
    }
}
