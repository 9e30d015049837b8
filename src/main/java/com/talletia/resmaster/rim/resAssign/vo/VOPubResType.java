/*
 * Carries a public resource type's id and name back to callers together with a ReturnInfoVO; the
 * fields are only stored and returned, never checked.
 */
package com.talletia.resmaster.rim.resAssign.vo;

/**
 * 功能:公共资源类型包装类
 */
public class VOPubResType {
    private String resTypeId;
    private String resType;
    private ReturnInfoVO rtnVO;

    public String getResTypeId() {
        return resTypeId;
    }

    public void setResTypeId(String resTypeId) {
        this.resTypeId = resTypeId;
    }

    public String getResType() {
        return resType;
    }

    public void setResType(String resType) {
        this.resType = resType;
    }

    public ReturnInfoVO getRtnVO() {
        return rtnVO;
    }

    public void setRtnVO(ReturnInfoVO rtnVO) {
        this.rtnVO = rtnVO;
    }
}
