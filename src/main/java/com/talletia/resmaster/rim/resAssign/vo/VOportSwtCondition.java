package com.talletia.resmaster.rim.resAssign.vo;

/**
 * Query conditions for a switch port search. Every field starts null, and null here just means the
 * condition was not set. How an unset condition is handled is decided by the code that reads this
 * object.
 */
public class VOportSwtCondition {

    private ReturnInfoVO rtnVO;
    private String       switchID; //交换机ID
    /**
     * This ID and port_opr_type below are stored in separate fields. Nothing here keeps them
     * consistent.
     */
    private String       portOprTypeID; //端口用途类型ID
    private String       mdfRowId; // MDFRow id
    private String       portNo; // 端口物理编号
    private String       port97No;
    private String       elecNo; // 端口电子标签
    private String       mdfVerticDireId; // 垂直方向id
    private String       mdfVerticId; // 行间id
    private String       mdfVerticTermId; // 跳线架id
    private String       codeId; //局码ID
    private String       v5Id; // v5ID
    private String       cardName; // 子板名称
    /**
     * The underscore name carries into getPort_opr_type and setPort_opr_type, so the bean property
     * name is port_opr_type, not camel case.
     */
    private String       port_opr_type; // 端口利用方向
    /**
     * The field starts with a capital L, but the accessors are getL3No and setL3No, so bean tools
     * see the property as "l3No".
     */
    private String       L3No; // 3级路由

    /**
     * @return the rtnVO
     */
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
     * @return the switchID
     */
    public String getSwitchID() {
        return switchID;
    }

    /**
     * @param switchID
     *            the switchID to set
     */
    public void setSwitchID(String switchID) {
        this.switchID = switchID;
    }

    /**
     * @return the portOprTypeID
     */
    public String getPortOprTypeID() {
        return portOprTypeID;
    }

    /**
     * @param portOprTypeID
     *            the portOprTypeID to set
     */
    public void setPortOprTypeID(String portOprTypeID) {
        this.portOprTypeID = portOprTypeID;
    }

    /**
     * @return the mdfRowId
     */
    public String getMdfRowId() {
        return mdfRowId;
    }

    /**
     * @param mdfRowId
     *            the mdfRowId to set
     */
    public void setMdfRowId(String mdfRowId) {
        this.mdfRowId = mdfRowId;
    }

    /**
     * @return the portNo
     */
    public String getPortNo() {
        return portNo;
    }

    /**
     * @param portNo
     *            the portNo to set
     */
    public void setPortNo(String portNo) {
        this.portNo = portNo;
    }

    /**
     * @return the elecNo
     */
    public String getElecNo() {
        return elecNo;
    }

    /**
     * @return the mdfVerticDireId
     */
    public String getMdfVerticDireId() {
        return mdfVerticDireId;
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
     * @return the codeId
     */
    public String getCodeId() {
        return codeId;
    }

    /**
     * @return the v5Id
     */
    public String getV5Id() {
        return v5Id;
    }

    /**
     * @return the cardName
     */
    public String getCardName() {
        return cardName;
    }

    /**
     * @return the port_opr_type
     */
    public String getPort_opr_type() {
        return port_opr_type;
    }

    /**
     * @return the l3No
     */
    public String getL3No() {
        return L3No;
    }

    /**
     * @param elecNo
     *            the elecNo to set
     */
    public void setElecNo(String elecNo) {
        this.elecNo = elecNo;
    }

    /**
     * @param mdfVerticDireId
     *            the mdfVerticDireId to set
     */
    public void setMdfVerticDireId(String mdfVerticDireId) {
        this.mdfVerticDireId = mdfVerticDireId;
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
     * @param codeId
     *            the codeId to set
     */
    public void setCodeId(String codeId) {
        this.codeId = codeId;
    }

    /**
     * @param v5Id
     *            the v5Id to set
     */
    public void setV5Id(String v5Id) {
        this.v5Id = v5Id;
    }

    /**
     * @param cardName
     *            the cardName to set
     */
    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    /**
     * @param port_opr_type
     *            the port_opr_type to set
     */
    public void setPort_opr_type(String port_opr_type) {
        this.port_opr_type = port_opr_type;
    }

    /**
     * @param l3No
     *            the l3No to set
     */
    public void setL3No(String l3No) {
        // The parameter l3No differs in case from the field L3No, so the plain assignment targets
        // the field without this.
        L3No = l3No;
    }

}
