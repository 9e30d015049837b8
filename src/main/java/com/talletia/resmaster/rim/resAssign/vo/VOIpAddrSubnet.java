/*
 * Holds one IP subnet record as mutable fields that are only stored and returned by paired getters
 * and setters, with no validation or conversion. Every field except ICount is a String, so ipMask
 * and ipaddrLong are carried as text, and any parsing is left to the code that reads them.
 */
package com.talletia.resmaster.rim.resAssign.vo;

public class VOIpAddrSubnet {
    /**
     * Result holder; it starts null and only setRtnVO assigns it.
     */
    private ReturnInfoVO rtnVO;

    private String ipSegmId;
    private String ipSegment;

    /**
     * parentSegmId is kept as plain text; nothing here checks that it matches the ipSegmId of
     * another instance.
     */
    private String parentSegmId;
    private String areaId;

    private String addrKindId;
    private String operaterCode;
    private String operateDate;

    private String ipMask;
    private String ipaddrLong;
    private String oprStateId;
    /**
     * ICount starts at 0 on every new instance, while each String field starts null.
     */
    private int ICount = 0;

    public VOIpAddrSubnet() {
    }

    /**
     * The accessor names keep the field's capital I, so bean introspection reports this property
     * as ICount.
     */
    public int getICount() {
        return ICount;
    }

    public void setICount(int iCount) {
        ICount = iCount;
    }

    public String getAddrKindId() {
        return addrKindId;
    }

    public void setAddrKindId(String addrKindId) {
        this.addrKindId = addrKindId;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getOprStateId() {
        return oprStateId;
    }

    public void setOprStateId(String oprStateId) {
        this.oprStateId = oprStateId;
    }

    public String getIpaddrLong() {
        return ipaddrLong;
    }

    public void setIpaddrLong(String ipaddrLong) {
        this.ipaddrLong = ipaddrLong;
    }

    public String getIpMask() {
        return ipMask;
    }

    public void setIpMask(String ipMask) {
        this.ipMask = ipMask;
    }

    public String getIpSegment() {
        return ipSegment;
    }

    public void setIpSegment(String ipSegment) {
        this.ipSegment = ipSegment;
    }

    public String getIpSegmId() {
        return ipSegmId;
    }

    public void setIpSegmId(String ipSegmId) {
        this.ipSegmId = ipSegmId;
    }

    public String getOperateDate() {
        return operateDate;
    }

    public void setOperateDate(String operateDate) {
        this.operateDate = operateDate;
    }

    public String getOperaterCode() {
        return operaterCode;
    }

    public void setOperaterCode(String operaterCode) {
        this.operaterCode = operaterCode;
    }

    public String getParentSegmId() {
        return parentSegmId;
    }

    public void setParentSegmId(String parentSegmId) {
        this.parentSegmId = parentSegmId;
    }

    public ReturnInfoVO getRtnVO() {
        return rtnVO;
    }

    public void setRtnVO(ReturnInfoVO rtnVO) {
        this.rtnVO = rtnVO;
    }
}
