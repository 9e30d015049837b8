/*
 * Mutable holder for one port's location and assignment data, with no logic of its own. The
 * equipment, port, MDF and horizontal-terminal groups each carry an ID, a number, a second number
 * named ...97No and a type ID. Alongside these sit a vertical-side group, an operation type,
 * binding data and a ReturnInfoVO. Getters and setters may be called in any order, and each getter
 * returns whatever was last set. String fields start as null, except bindFlg, which starts as "0";
 * isConjunction starts at 0.
 */
package com.talletia.resmaster.rim.resAssign.vo;

public class VOportMessages {

    private String                        eqpID;
    private String                        eqpNo;
    /**
     * Stored apart from eqpNo, and nothing here derives one from the other, so a caller that needs
     * both numbers must set both; port97No, mdf97No and portHoriz97No work the same way.
     */
    private String                        eqp97No;
    private String                        eqpTypeID;
    private String                        portID;
    private String                        portNo;
    private String                        port97No;
    private String                        portTypeID;
    private String                        mdfID;
    private String                        mdfNo;
    private String                        mdf97No;
    private String                        mdfTypeID;
    private String                        portHorizID;
    private String                        portHorizNo;
    private String                        portHoriz97No;
    private String                        portHorizTypeID;
    /**
     * Being a primitive int, this reads 0 on a fresh object and can never be null. VOqryAsnResLink
     * keeps a field of the same name as a String defaulting to "0", so copying between the two
     * classes needs a conversion.
     */
    private int                           isConjunction; //是否配线架联条类型，0：否 1：是
    /**
     * The vertical group spells its suffix "Id" rather than "ID" and has no ...97No field, so its
     * accessors are getMdfVerticId and getMdfVerticTypeId, not getMdfVerticID.
     */
    private String                        mdfVerticId;
    private String                        mdfVerticTypeId;
    private String                        mdfVerticTermId;
    private String                        mdfVerticTermNo;
    private String                        mdfVerticTermTypeId;
    /**
     * portOprTypeId and portOprType are set independently, and nothing keeps them consistent with
     * each other.
     */
    private String                        portOprTypeId;
    private String                        portOprType;
    private String                        bindCodeId;
    private String                        bindResTypeId;
    /**
     * A String flag, unlike the int isConjunction, so callers must test it with "0".equals(...)
     * rather than ==. It reads "0" on any object whose setter was never called.
     */
    private String                        bindFlg             ="0";// 0――无绑定, 1―被绑定
    /**
     * Null until setRtnVO is called; getRtnVO hands back the same reference that was set.
     */
    private ReturnInfoVO                  rtnVO;

    public String getEqpID() {
        return eqpID;
    }

    public void setEqpID(String eqpID) {
        this.eqpID = eqpID;
    }

    public String getEqpTypeID() {
        return eqpTypeID;
    }

    public void setEqpTypeID(String eqpTypeID) {
        this.eqpTypeID = eqpTypeID;
    }

    public String getPortID() {
        return portID;
    }

    public void setPortID(String portID) {
        this.portID = portID;
    }

    public String getPortTypeID() {
        return portTypeID;
    }

    public void setPortTypeID(String portTypeID) {
        this.portTypeID = portTypeID;
    }

    public String getMdfID() {
        return mdfID;
    }

    public void setMdfID(String mdfID) {
        this.mdfID = mdfID;
    }

    public String getMdfTypeID() {
        return mdfTypeID;
    }

    public void setMdfTypeID(String mdfTypeID) {
        this.mdfTypeID = mdfTypeID;
    }

    public String getPortHorizID() {
        return portHorizID;
    }

    public void setPortHorizID(String portHorizID) {
        this.portHorizID = portHorizID;
    }

    public String getPortHorizTypeID() {
        return portHorizTypeID;
    }

    public void setPortHorizTypeID(String portHorizTypeID) {
        this.portHorizTypeID = portHorizTypeID;
    }

    public String getEqpNo() {
        return eqpNo;
    }

    public void setEqpNo(String eqpNo) {
        this.eqpNo = eqpNo;
    }

    public String getMdfNo() {
        return mdfNo;
    }

    public void setMdfNo(String mdfNo) {
        this.mdfNo = mdfNo;
    }

    public String getPortHorizNo() {
        return portHorizNo;
    }

    public void setPortHorizNo(String portHorizNo) {
        this.portHorizNo = portHorizNo;
    }

    public String getPortNo() {
        return portNo;
    }

    public void setPortNo(String portNo) {
        this.portNo = portNo;
    }

    /**
     * @return the isConjunction
     */
    public int getIsConjunction() {
        // Returns the raw int, so a caller may see values other than 0 or 1 if one was set.
        return isConjunction;
    }

    /**
     * @return the mdfVerticId
     */
    public String getMdfVerticId() {
        return mdfVerticId;
    }

    /**
     * @return the mdfVerticTermId
     */
    public String getMdfVerticTermId() {
        return mdfVerticTermId;
    }

    /**
     * @return the mdfVerticTermNo
     */
    public String getMdfVerticTermNo() {
        return mdfVerticTermNo;
    }

    public String getMdfVerticTypeId() {
        return mdfVerticTypeId;
    }

    /**
     * @return the mdfVerticTermTypeId
     */
    public String getMdfVerticTermTypeId() {
        return mdfVerticTermTypeId;
    }

    public ReturnInfoVO getRtnVO() {
        return rtnVO;
    }

    public String getPortOprTypeId() {
        return portOprTypeId;
    }

    public String getPortOprType() {
        return portOprType;
    }

    /**
     * @return the bindCodeId
     */
    public String getBindCodeId() {
        return bindCodeId;
    }

    /**
     * @return the bindResTypeId
     */
    public String getBindResTypeId() {
        return bindResTypeId;
    }

    /**
     * @return the bindFlg
     */
    public String getBindFlg() {
        // On a fresh object this returns the initializer "0", not null.
        return bindFlg;
    }

    public String getEqp97No() {
        return eqp97No;
    }

    public String getPort97No() {
        return port97No;
    }

    public String getPortHoriz97No() {
        return portHoriz97No;
    }

    public String getMdf97No() {
        return mdf97No;
    }

    /**
     * @param isConjunction
     *            the isConjunction to set
     */
    public void setIsConjunction(int isConjunction) {
        // Accepts any int with no range check, so values outside 0 and 1 are stored as given.
        this.isConjunction = isConjunction;
    }

    /**
     * @param mdfVerticId
     *            the mdfVerticId to set
     */
    public void setMdfVerticId(String mdfVerticId) {
        this.mdfVerticId = mdfVerticId;
    }

    /**
     * @param mdfVerticTermId
     *            the mdfVerticTermId to set
     */
    public void setMdfVerticTermId(String mdfVerticTermId) {
        this.mdfVerticTermId = mdfVerticTermId;
    }

    /**
     * @param mdfVerticTermNo
     *            the mdfVerticTermNo to set
     */
    public void setMdfVerticTermNo(String mdfVerticTermNo) {
        this.mdfVerticTermNo = mdfVerticTermNo;
    }

    public void setMdfVerticTypeId(String mdfVerticTypeId) {
        this.mdfVerticTypeId = mdfVerticTypeId;
    }

    /**
     * @param mdfVerticTermTypeId
     *            the mdfVerticTermTypeId to set
     */
    public void setMdfVerticTermTypeId(String mdfVerticTermTypeId) {
        this.mdfVerticTermTypeId = mdfVerticTermTypeId;
    }

    public void setRtnVO(ReturnInfoVO rtnVO) {
        this.rtnVO = rtnVO;
    }

    public void setPortOprTypeId(String portOprTypeId) {
        this.portOprTypeId = portOprTypeId;
    }

    public void setPortOprType(String portOprType) {
        this.portOprType = portOprType;
    }

    /**
     * @param bindCodeId
     *            the bindCodeId to set
     */
    public void setBindCodeId(String bindCodeId) {
        this.bindCodeId = bindCodeId;
    }

    /**
     * @param bindResTypeId
     *            the bindResTypeId to set
     */
    public void setBindResTypeId(String bindResTypeId) {
        this.bindResTypeId = bindResTypeId;
    }

    /**
     * @param bindFlg
     *            the bindFlg to set
     */
    public void setBindFlg(String bindFlg) {
        // Takes any value, including null; after a null, getBindFlg returns null instead of "0",
        // and a "0".equals test will then be false.
        this.bindFlg = bindFlg;
    }

    public void setEqp97No(String eqp97No) {
        this.eqp97No = eqp97No;
    }

    public void setPortHoriz97No(String portHoriz97No) {
        this.portHoriz97No = portHoriz97No;
    }

    public void setPort97No(String port97No) {
        this.port97No = port97No;
    }

    public void setMdf97No(String mdf97No) {
        this.mdf97No = mdf97No;
    }
}
