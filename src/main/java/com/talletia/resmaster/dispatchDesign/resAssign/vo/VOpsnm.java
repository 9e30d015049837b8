/*
 * Holds the logged-in user's account, user ID and department ID as three String fields, each null
 * until its setter is called.
 */
package com.talletia.resmaster.dispatchDesign.resAssign.vo;

/**
 *  登录用户信息实体
 */
public class VOpsnm{
    
    //登录用户账号
    private String psnm;
    
    //登录用户ID
    private String psnm_id;
    
    //部门名称ID
    private String ki;

    public void setPsnm(String psnm) {
        this.psnm = psnm;
    }

    public void setPsnm_id(String psnm_id) {
        this.psnm_id = psnm_id;
    }

    public void setKi(String ki) {
        this.ki = ki;
    }

    public String getPsnm() {
        return psnm;
    }

    public String getPsnm_id() {
        return psnm_id;
    }

    public String getKi() {
        return ki;
    }
}
