/*
 * Holds the query conditions for a LAN port lookup: office ID and number, VLAN, port number, frame
 * row ID, transmission direction ID and 97 code, plus a ReturnInfoVO for the outcome. All fields
 * start as null, and each setter stores its argument as given with no check that the conditions
 * agree.
 */
package com.talletia.resmaster.dispatchDesign.resAssign.vo;

public class VOportLanCondition {
    
    // 返回信息对象
    private ReturnInfoVO rtnVo;

    // 局向ID
    private String eqpID;

    // VLAN值
    private String VLAN;

    // 端子号码
    private String portNo;
    
    // 局向号码
    private String eqpNo;
    
    // 配架行ID
    private String mdfRowId;
    
    // 传输方向ID
    private String direId;
    
    // 97码
    private String port97No;
    
    public ReturnInfoVO getRtnVo() {
        return rtnVo;
    }

    public void setRtnVo(ReturnInfoVO rtnVo) {
        this.rtnVo = rtnVo;
    }

    public String getEqpID() {
        return eqpID;
    }

    public void setEqpID(String eqpID) {
        this.eqpID = eqpID;
    }

    public String getVLAN() {
        return VLAN;
    }

    /**
     * The parameter is the lower-case vlan, so it does not shadow the field and the bare VLAN
     * assignment reaches the field without this.
     */
    public void setVLAN(String vlan) {
        VLAN = vlan;
    }

    public String getPortNo() {
        return portNo;
    }

    public void setPortNo(String portNo) {
        this.portNo = portNo;
    }

    public String getEqpNo() {
        return eqpNo;
    }

    public String getMdfRowId() {
        return mdfRowId;
    }

    public String getDireId() {
        return direId;
    }

    public String getPort97No() {
        return port97No;
    }

    public void setEqpNo(String eqpNo) {
        this.eqpNo = eqpNo;
    }

    public void setMdfRowId(String mdfRowId) {
        this.mdfRowId = mdfRowId;
    }

    public void setDireId(String direId) {
        this.direId = direId;
    }

    public void setPort97No(String port97No) {
        this.port97No = port97No;
    }
}
