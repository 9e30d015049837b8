/*
 * Gathers equipment details into one object: an equipment ID and two equipment numbers, a detail
 * ID and number, a resource type ID and resource type, a cable ID and number, an up cable section
 * ID and number, and a ReturnInfoVO reference. Setters and getters store and return each value
 * unchanged, so any field not set stays null.
 */
package com.talletia.resmaster.dispatchDesign.resAssign.vo;

public class EqpInfoVO {
    private String eqp_id;
    private String eqp_no;
    private String eqp_97_no;
    private String detail_id;
    private String detail_no;
    private String res_type_id;
    private String res_type;
    private String cbl_id;
    private String cbl_no;
    private String up_cbl_sect_id;
    private String up_cbl_sect_no;
    /**
     * The ReturnInfoVO is kept by reference, so getRtnVO hands back the same instance that was
     * passed to setRtnVO.
     */
    private ReturnInfoVO rtnVO;

    public void setEqp_id(String eqp_id) {
        this.eqp_id = eqp_id;
    }

    public void setEqp_no(String eqp_no) {
        this.eqp_no = eqp_no;
    }

    public void setDetail_id(String detail_id) {
        this.detail_id = detail_id;
    }

    public void setDetail_no(String detail_no) {
        this.detail_no = detail_no;
    }

    public void setRes_type_id(String res_type_id) {
        this.res_type_id = res_type_id;
    }

    public void setRes_type(String res_type) {
        this.res_type = res_type;
    }

    public void setCbl_id(String cbl_id) {
        this.cbl_id = cbl_id;
    }

    public void setCbl_no(String cbl_no) {
        this.cbl_no = cbl_no;
    }

    public void setUp_cbl_sect_id(String up_cbl_sect_id) {
        this.up_cbl_sect_id = up_cbl_sect_id;
    }

    public void setUp_cbl_sect_no(String up_cbl_sect_no) {
        this.up_cbl_sect_no = up_cbl_sect_no;
    }

    public void setRtnVO(ReturnInfoVO rtnVO) {
        this.rtnVO = rtnVO;
    }

    /**
     * The eqp_97_no accessors sit apart from the other equipment fields but behave the same way;
     * nothing ties this number to eqp_no.
     */
    public void setEqp_97_no(String eqp_97_no) {
        this.eqp_97_no = eqp_97_no;
    }

    public String getEqp_id() {
        return eqp_id;
    }

    public String getEqp_no() {
        return eqp_no;
    }

    public String getDetail_id() {
        return detail_id;
    }

    public String getDetail_no() {
        return detail_no;
    }

    public String getRes_type_id() {
        return res_type_id;
    }

    public String getRes_type() {
        return res_type;
    }

    public String getCbl_id() {
        return cbl_id;
    }

    public String getCbl_no() {
        return cbl_no;
    }

    public String getUp_cbl_sect_id() {
        return up_cbl_sect_id;
    }

    public String getUp_cbl_sect_no() {
        return up_cbl_sect_no;
    }

    public ReturnInfoVO getRtnVO() {
        return rtnVO;
    }

    public String getEqp_97_no() {
        return eqp_97_no;
    }
}
