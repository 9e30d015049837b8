/*
 * Holds a wiring coordinate type's name, its type code and the code of the resource type it links
 * upward to, plus a return-info object. Every accessor passes its value through unchanged and
 * every field starts as null.
 */
package com.talletia.resmaster.rim.resAssign.vo;

/**
 * @desc 配线坐标、以及其上联的资源类型
 */
public class VOCodeResType {

    //配线坐标类型名称
    private String codeType;
    //【必填】：配线坐标类型编码
    private String codeTypeId;
    //【必填】：配线坐标上联的资源类型编码
    private String resTypeId;
    
    private ReturnInfoVO rtnVO;
    
    public String getCodeType() {
        return codeType;
    }

    public void setCodeType(String codeType) {
        this.codeType = codeType;
    }

    public String getCodeTypeId() {
        return codeTypeId;
    }

    /**
     * The required marks on this and resTypeId are not enforced here; either reads back as null
     * until its setter is called.
     */
    public void setCodeTypeId(String codeTypeId) {
        this.codeTypeId = codeTypeId;
    }

    public String getResTypeId() {
        return resTypeId;
    }

    public void setResTypeId(String resTypeId) {
        this.resTypeId = resTypeId;
    }

    public ReturnInfoVO getRtnVO() {
        return rtnVO;
    }

    public void setRtnVO(ReturnInfoVO rtnVO) {
        this.rtnVO = rtnVO;
    }
}
