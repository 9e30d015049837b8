package com.talletia.resmaster.rim.resAssign.vo;

/**
 * Holds the equipment, port, mdf and horizontal port identifiers for one port result, with the
 * outcome in rtnVO. Setters store values as given with no checks, so any field not filled in stays
 * null.
 */
public class VOportLanMess {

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
     * The field name is all upper case, so the accessors are getVLAN and setVLAN, and bean tools
     * that derive names from accessors see the property as "VLAN", not "vlan".
     */
    private String                       VLAN;
  
    /**
     * Carries the result status of the lookup that filled this object. It stays null until a
     * caller assigns it.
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

    public String getPortTypeID() {
        return portTypeID;
    }

    public ReturnInfoVO getRtnVO() {
        return rtnVO;
    }

    /**
     * @return the vLAN
     */
    public String getVLAN() {
        return VLAN;
    }

    /**
     * @param vlan the vLAN to set
     */
    public void setVLAN(String vlan) {
        // The parameter is lower case and the field is upper case, so this plain assignment
        // reaches the field without needing this.
        VLAN = vlan;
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

    /**
     * @param portHorizID
     *            the portHorizID to set
     */
    public void setPortHorizID(String portHorizID) {
        this.portHorizID = portHorizID;
    }

   
    
}
