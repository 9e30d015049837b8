package com.talletia.resmaster.rim.resAssign.vo;

/**
 * A port record for a switch. It has the same equipment, port, mdf and horizontal port fields as
 * VOportLanMess, with portOprTypeID and portOprType in place of VLAN. Values are stored as given,
 * and every field is null until set.
 */
public class VOportSwtMess {

    private String                        eqpID;
    private String                        eqpNo;
    private String                        eqpTypeID;
    private String                        portID;
    private String                        portNo;
    private String                        portTypeID;
    private String                        mdfID;
    private String                        mdfNo;
    private String                        mdfTypeID;
    private String                        portHorizID;
    private String                        portHorizNo;
    private String                        portHorizTypeID;
    /**
     * This class spells the property portOprTypeID, while VOportMessages uses portOprTypeId.
     * Copying by property name will not match the two. The ID and the portOprType text are also
     * set separately, and nothing keeps them consistent.
     */
    private String                        portOprTypeID;
    private String                        portOprType;
    /**
     * Null until setRtnVO is called.
     */
    private ReturnInfoVO                  rtnVO;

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

    public ReturnInfoVO getRtnVO() {
        return rtnVO;
    }

    /**
     * @param rtnVO
     *            the rtnVO to set
     */
    public void setRtnVO(ReturnInfoVO rtnVO) {
        this.rtnVO = rtnVO;
    }

    /**
     * @param portTypeID
     *            the portTypeID to set
     */
    public void setPortTypeID(String portTypeID) {
        this.portTypeID = portTypeID;
    }

    /**
     * @param portOprTypeID
     *            the portOprTypeID to set
     */
    public void setPortOprTypeID(String portOprTypeID) {
        this.portOprTypeID = portOprTypeID;
    }

    /**
     * @param portOprType
     *            the portOprType to set
     */
    public void setPortOprType(String portOprType) {
        this.portOprType = portOprType;
    }

    /**
     * @param portNo
     *            the portNo to set
     */
    public void setPortNo(String portNo) {
        this.portNo = portNo;
    }

    /**
     * @param portID
     *            the portID to set
     */
    public void setPortID(String portID) {
        this.portID = portID;
    }

    /**
     * @param portHorizTypeID
     *            the portHorizTypeID to set
     */
    public void setPortHorizTypeID(String portHorizTypeID) {
        this.portHorizTypeID = portHorizTypeID;
    }

    /**
     * @param portHorizNo
     *            the portHorizNo to set
     */
    public void setPortHorizNo(String portHorizNo) {
        this.portHorizNo = portHorizNo;
    }

    /**
     * @param portHorizID
     *            the portHorizID to set
     */
    public void setPortHorizID(String portHorizID) {
        this.portHorizID = portHorizID;
    }

    /**
     * @param mdfTypeID
     *            the mdfTypeID to set
     */
    public void setMdfTypeID(String mdfTypeID) {
        this.mdfTypeID = mdfTypeID;
    }

    /**
     * @param mdfNo
     *            the mdfNo to set
     */
    public void setMdfNo(String mdfNo) {
        this.mdfNo = mdfNo;
    }

    /**
     * @param mdfID
     *            the mdfID to set
     */
    public void setMdfID(String mdfID) {
        this.mdfID = mdfID;
    }

    /**
     * @param eqpTypeID
     *            the eqpTypeID to set
     */
    public void setEqpTypeID(String eqpTypeID) {
        this.eqpTypeID = eqpTypeID;
    }

    /**
     * @param eqpNo
     *            the eqpNo to set
     */
    public void setEqpNo(String eqpNo) {
        this.eqpNo = eqpNo;
    }

    /**
     * @param eqpID
     *            the eqpID to set
     */
    public void setEqpID(String eqpID) {
        this.eqpID = eqpID;
    }

}
