/*
 * Describes one LAN port result: the office, port, distribution frame and cross-connect port, each
 * as an ID, a number and a type ID, together with the VLAN value and a ReturnInfoVO result holder.
 * It shares these office, port, frame and cross-connect fields with VOportADSLMess but has no VPI,
 * VCI or port operation fields. Every member is a plain String accessor pair over a field that
 * starts as null, and nothing ties the ID, number and type fields together.
 */
package com.talletia.resmaster.dispatchDesign.resAssign.vo;

public class VOportLanMess {

    // 返回结果封装
    private ReturnInfoVO rtnVO;
    
    //局向ID
    private String eqpID;

    //局向号码
    private String eqpNo;

    //局向类型
    private String eqpTypeID;

    //端子ID
    private String portID;

    //端子号码
    private String portNo;
    
    // 端子类型
    private String portTypeID;
    
    // 配线架编号ID
    private String mdfID;

    // 配线架编号
    private String mdfNo;

    // 配线架编号类型ID
    private String mdfTypeID;

    // 修配端子ID
    private String portHorizID;

    // 修配端子号码
    private String portHorizNo;
    
    // 修配端子类型
    private String portHorizTypeID;
    
    // VLAN值
    private String VLAN;

    /**
     * Null until setEqpID runs; the getters never supply defaults.
     */
    public String getEqpID() {
        return eqpID;
    }

    public String getEqpNo() {
        return eqpNo;
    }

    public String getEqpTypeID() {
        return eqpTypeID;
    }

    public String getMdfID() {
        return mdfID;
    }

    public String getMdfNo() {
        return mdfNo;
    }

    public String getMdfTypeID() {
        return mdfTypeID;
    }

    public String getPortHorizID() {
        return portHorizID;
    }

    public String getPortHorizNo() {
        return portHorizNo;
    }

    public String getPortHorizTypeID() {
        return portHorizTypeID;
    }

    public String getPortID() {
        return portID;
    }

    public String getPortNo() {
        return portNo;
    }

    public String getPortTypeID() {
        return portTypeID;
    }

    public ReturnInfoVO getRtnVO() {
        return rtnVO;
    }

    public String getVLAN() {
        return VLAN;
    }

    /**
     * As in VOportLanCondition, the lower-case parameter name lets the bare VLAN assignment write
     * the field.
     */
    public void setVLAN(String vlan) {
        VLAN = vlan;
    }

    public void setRtnVO(ReturnInfoVO rtnVO) {
        this.rtnVO = rtnVO;
    }

    public void setPortTypeID(String portTypeID) {
        this.portTypeID = portTypeID;
    }

    public void setPortNo(String portNo) {
        this.portNo = portNo;
    }

    public void setPortID(String portID) {
        this.portID = portID;
    }

    public void setPortHorizTypeID(String portHorizTypeID) {
        this.portHorizTypeID = portHorizTypeID;
    }

    public void setPortHorizNo(String portHorizNo) {
        this.portHorizNo = portHorizNo;
    }

    public void setMdfTypeID(String mdfTypeID) {
        this.mdfTypeID = mdfTypeID;
    }

    public void setMdfNo(String mdfNo) {
        this.mdfNo = mdfNo;
    }

    public void setMdfID(String mdfID) {
        this.mdfID = mdfID;
    }

    public void setEqpTypeID(String eqpTypeID) {
        this.eqpTypeID = eqpTypeID;
    }

    public void setEqpNo(String eqpNo) {
        this.eqpNo = eqpNo;
    }

    public void setEqpID(String eqpID) {
        this.eqpID = eqpID;
    }

    /**
     * setPortHorizID sits apart from the other cross-connect setters but stores its value the same
     * way; call order does not matter, since no setter reads another field.
     */
    public void setPortHorizID(String portHorizID) {
        this.portHorizID = portHorizID;
    }
}
