/*
 * Carries one switch port result: office, port, distribution frame and cross-connect port, each as
 * an ID, a number and a type ID, the port operation type as both an ID and text, and a
 * ReturnInfoVO result holder. Its fields are those of VOportADSLMess without VLAN, VPI and VCI.
 * Each accessor reads or writes a single String field that starts as null, and no method keeps the
 * paired ID and text values in step.
 */
package com.talletia.resmaster.dispatchDesign.resAssign.vo;

public class VOportSwtMess {

    // 返回结果封装
    private ReturnInfoVO rtnVO;
    
    // 局向ID
    private String eqpID;

    // 局向号码
    private String eqpNo;

    // 局向类型
    private String eqpTypeID;

    // 端子ID
    private String portID;

    // 端子号码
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

    // 端子操作类型Id
    private String portOprTypeID;
    
    // 端子操作类型
    private String portOprType;
    
    /**
     * Null until setEqpID runs; like every getter here, it applies no default.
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

    /**
     * portOprType and portOprTypeID are independent fields; setting the ID does not fill in the
     * text, so a caller that needs both must set both.
     */
    public String getPortOprType() {
        return portOprType;
    }

    public String getPortOprTypeID() {
        return portOprTypeID;
    }

    public String getPortTypeID() {
        return portTypeID;
    }

    /**
     * Returns the stored ReturnInfoVO reference itself, which is null until setRtnVO is called.
     */
    public ReturnInfoVO getRtnVO() {
        return rtnVO;
    }

    public void setRtnVO(ReturnInfoVO rtnVO) {
        this.rtnVO = rtnVO;
    }

    public void setPortTypeID(String portTypeID) {
        this.portTypeID = portTypeID;
    }

    public void setPortOprTypeID(String portOprTypeID) {
        this.portOprTypeID = portOprTypeID;
    }

    public void setPortOprType(String portOprType) {
        this.portOprType = portOprType;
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

    public void setPortHorizID(String portHorizID) {
        this.portHorizID = portHorizID;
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

    /**
     * The setters can be called in any order, since none of them reads or changes another field.
     */
    public void setEqpID(String eqpID) {
        this.eqpID = eqpID;
    }
}
