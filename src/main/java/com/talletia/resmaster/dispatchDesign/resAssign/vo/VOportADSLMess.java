/*
 * Carries one ADSL port assignment record: the office (局向), port, distribution frame and
 * cross-connect port fields, the port operation type, the VLAN, VPI and VCI values, and a
 * ReturnInfoVO result holder. Every value is a String held in a field that starts as null and is
 * exposed through one getter and one setter. No method validates, converts or links one field to
 * another, so a caller must fill the related ID, number and type ID fields consistently itself.
 */
package com.talletia.resmaster.dispatchDesign.resAssign.vo;

public class VOportADSLMess {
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

    // VLAN
    private String VLAN;

    // VPI
    private String VPI;

    // VCI
    private String VCI;

    private ReturnInfoVO rtnVO;

    /**
     * Returns null until setEqpID is called, because no field in this class has an initializer;
     * the same holds for every getter here.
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
     * VLAN, VPI and VCI are kept as text, so any numeric range is left to the caller; an empty
     * string and null are both stored and returned as given.
     */
    public String getVCI() {
        return VCI;
    }

    public String getVLAN() {
        return VLAN;
    }

    public String getVPI() {
        return VPI;
    }

    /**
     * The parameter shadows the field of the same upper-case name, which is why this.VPI is
     * needed; without it the assignment would only overwrite the parameter and the field would
     * stay null. setVLAN and setVCI rely on the same form.
     */
    public void setVPI(String VPI) {
        this.VPI = VPI;
    }

    public void setVLAN(String VLAN) {
        this.VLAN = VLAN;
    }

    public void setVCI(String VCI) {
        this.VCI = VCI;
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

    public void setEqpID(String eqpID) {
        this.eqpID = eqpID;
    }

    /**
     * Returns the stored ReturnInfoVO reference itself, so changes made through it are seen by
     * every holder of this object.
     */
    public ReturnInfoVO getRtnVO() {
        return rtnVO;
    }

    public void setRtnVO(ReturnInfoVO rtnVO) {
        this.rtnVO = rtnVO;
    }
}
