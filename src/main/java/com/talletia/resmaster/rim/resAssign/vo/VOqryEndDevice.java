/*
 * Gathers String fields for one device record together with a ReturnInfoVO. Each field has one
 * setter that stores its argument as given and one getter that returns it. No method links two
 * fields, so values such as capacity and free_capacity, or begin_jnt_term_num and
 * end_jnt_term_num, are never checked against each other here. All fields start null.
 */
package com.talletia.resmaster.rim.resAssign.vo;


public class VOqryEndDevice { 
    
    private String res_type_id;
    private String res_type;
    private String eqp_id;
    private String eqp_name;
    private String code_97;
    /**
     * begin_jnt_term_num and end_jnt_term_num are Strings, and this class compares nothing, so any
     * range they describe must be parsed and checked by the caller.
     */
    private String begin_jnt_term_num;
    private String end_jnt_term_num;
    /**
     * has_jnt is a String flag, not a boolean, so its text passes through unchanged.
     */
    private String has_jnt;
    /**
     * capacity and free_capacity are both Strings, so a caller working out used capacity must
     * convert each one first; for example "100" and "40" give 60 only after parsing both.
     */
    private String capacity;
    private String free_capacity;
    private String dire_id;
    private String dire_no;
    private String location;
    
    private ReturnInfoVO rtnVO;

    public void setRes_type_id(String res_type_id) {
        this.res_type_id = res_type_id;
    }
    public void setRes_type(String res_type) {
        this.res_type = res_type;
    }
    public void setEqp_id(String eqp_id) {
        this.eqp_id = eqp_id;
    }
    public void setEqp_name(String eqp_name) {
        this.eqp_name = eqp_name;
    }
    public void setCapacity(String capacity) {
        this.capacity = capacity;
    }
    public void setDire_id(String dire_id) {
        this.dire_id = dire_id;
    }
    public void setDire_no(String dire_no) {
        this.dire_no = dire_no;
    }
    public void setFree_capacity(String free_capacity) {
        this.free_capacity = free_capacity;
    }
    public void setRtnVO(ReturnInfoVO rtnVO) {
        this.rtnVO = rtnVO;
    }
    public void setLocation(String location) {
        this.location = location;
    }
    public void setCode_97(String code_97) {
        this.code_97 = code_97;
    }
    public void setBegin_jnt_term_num(String begin_jnt_term_num) {
        this.begin_jnt_term_num = begin_jnt_term_num;
    }
    public void setEnd_jnt_term_num(String end_jnt_term_num) {
        this.end_jnt_term_num = end_jnt_term_num;
    }
    public void setHas_jnt(String has_jnt) {
        this.has_jnt = has_jnt;
    }
    
    public String getRes_type_id() {
        return res_type_id;
    }
    public String getRes_type() {
        return res_type;
    }
    public String getEqp_id() {
        return eqp_id;
    }
    public String getEqp_name() {
        return eqp_name;
    }
    public String getCapacity() {
        return capacity;
    }
    public String getDire_id() {
        return dire_id;
    }
    public String getDire_no() {
        return dire_no;
    }
    public String getFree_capacity() {
        return free_capacity;
    }
    public ReturnInfoVO getRtnVO() {
        return rtnVO;
    }
    public String getLocation() {
        return location;
    }
    public String getCode_97() {
        return code_97;
    }
    public String getBegin_jnt_term_num() {
        return begin_jnt_term_num;
    }
    public String getEnd_jnt_term_num() {
        return end_jnt_term_num;
    }
    public String getHas_jnt() {
        return has_jnt;
    }
}
