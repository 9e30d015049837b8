/*
 * Carries one IP address record as strings (its id, the address, the mask and the gateway)
 * together with a ReturnInfoVO. The accessors store and return values without parsing them, so any
 * format checking must happen where the fields are filled.
 */
package com.talletia.resmaster.rim.resAssign.vo;

/**
 * 功能:IP地址关联包装类
 */
public class VOcreateIPRela {
    private String ipAddrID;
    private String ipAddr;
    private String mask;
    private String gateWay;
    private ReturnInfoVO rtnVO;

    public String getIpAddrID() {
        return ipAddrID;
    }

    public void setIpAddrID(String ipAddrID) {
        this.ipAddrID = ipAddrID;
    }

    public String getIpAddr() {
        return ipAddr;
    }

    public void setIpAddr(String ipAddr) {
        this.ipAddr = ipAddr;
    }

    public String getMask() {
        return mask;
    }

    public void setMask(String mask) {
        this.mask = mask;
    }

    public String getGateWay() {
        return gateWay;
    }

    public void setGateWay(String gateWay) {
        this.gateWay = gateWay;
    }

    public ReturnInfoVO getRtnVO() {
        return rtnVO;
    }

    public void setRtnVO(ReturnInfoVO rtnVO) {
        this.rtnVO = rtnVO;
    }
}
