/*
 * Holds the conditions for a switch port query or operation: switch ID, port operation type ID,
 * frame row ID, port number and 97 code, equipment number, the vertical-side direction, resource
 * and terminal IDs, a code ID, v5Id, a card name, a transfer flag and a three-digit locator ID,
 * plus a ReturnInfoVO. Every field is a String that starts as null, and the class enforces no
 * rules between fields.
 */
package com.talletia.resmaster.dispatchDesign.resAssign.vo;

public class VOportSwtCondition {

    // 返回结果封装
    private ReturnInfoVO rtnVO;
    
    // 局向ID
    private String switchID;
    
    // 端子操作类型Id
    private String portOprTypeID;
    
    // 端子类型Id(终端号)
    private String mdfRowId;
    
    // 端子编码
    private String portNo;
    
    // 端子97码
    private String port97No;
    
    // 设备编码
    private String elecNo;
    
    // 垂直传输方向ID
    private String mdfVerticDireId;
    
    // 设备资源ID
    private String mdfVerticId;
    
    // 垂直端子编码Id
    private String mdfVerticTermId;
    
    // 编码资源ID
    private String codeId;
    
    // 端子资源ID
    private String v5Id;
    
    // 板卡名称
    private String cardName;
    
    //端子操作类型：新增转移关系：1   不是转移：其他值
    private String port_opr_type;
    
    // 3位定位码ID
    private String L3No;
    
    public ReturnInfoVO getRtnVO() {
        return rtnVO;
    }

    public void setRtnVO(ReturnInfoVO rtnVO) {
        this.rtnVO = rtnVO;
    }

    public String getSwitchID() {
        return switchID;
    }

    public void setSwitchID(String switchID) {
        this.switchID = switchID;
    }

    /**
     * portOprTypeID and port_opr_type are separate fields; this getter reads only the ID, and
     * setting one never changes the other.
     */
    public String getPortOprTypeID() {
        return portOprTypeID;
    }

    public void setPortOprTypeID(String portOprTypeID) {
        this.portOprTypeID = portOprTypeID;
    }

    public String getMdfRowId() {
        return mdfRowId;
    }

    public void setMdfRowId(String mdfRowId) {
        this.mdfRowId = mdfRowId;
    }

    public String getPortNo() {
        return portNo;
    }

    public void setPortNo(String portNo) {
        this.portNo = portNo;
    }

    public String getElecNo() {
        return elecNo;
    }

    public String getMdfVerticDireId() {
        return mdfVerticDireId;
    }

    public String getMdfVerticId() {
        return mdfVerticId;
    }

    public String getMdfVerticTermId() {
        return mdfVerticTermId;
    }

    public String getCodeId() {
        return codeId;
    }

    public String getV5Id() {
        return v5Id;
    }

    public String getCardName() {
        return cardName;
    }

    /**
     * Returns the stored string unchanged. By the field's own comment, "1" marks a new transfer
     * relation and any other value does not, but the setter does not limit the value to those
     * cases.
     */
    public String getPort_opr_type() {
        return port_opr_type;
    }

    public String getL3No() {
        return L3No;
    }

    public void setElecNo(String elecNo) {
        this.elecNo = elecNo;
    }

    public void setMdfVerticDireId(String mdfVerticDireId) {
        this.mdfVerticDireId = mdfVerticDireId;
    }

    public void setMdfVerticId(String mdfVerticId) {
        this.mdfVerticId = mdfVerticId;
    }

    public void setMdfVerticTermId(String mdfVerticTermId) {
        this.mdfVerticTermId = mdfVerticTermId;
    }

    public void setCodeId(String codeId) {
        this.codeId = codeId;
    }

    public void setV5Id(String v5Id) {
        this.v5Id = v5Id;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public void setPort_opr_type(String port_opr_type) {
        this.port_opr_type = port_opr_type;
    }

    /**
     * The parameter is l3No with a lower-case l, so the bare L3No assignment writes the field
     * without needing this.
     */
    public void setL3No(String l3No) {
        L3No = l3No;
    }
}
