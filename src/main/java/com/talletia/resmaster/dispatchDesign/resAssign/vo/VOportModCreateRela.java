/*
 * Links a dispatch order to port resources for creating a port relation. It holds the order,
 * access and link IDs, an instance ID, the operation flag occupyPort, an embedded VOportMessages
 * with the port details and a ReturnInfoVO. Fields are read and written only through plain
 * accessors.
 */
package com.talletia.resmaster.dispatchDesign.resAssign.vo;

/**
 * 端子资源信息类
 */
public class VOportModCreateRela {

    //派单参数：派单ID
    private String assignID;
    
    //派单关联被叫号码配线 ID
    private String accessID;
    
    //派单链路ID
    private String linkID;
    
    // 端子资源
    private VOportMessages portMessages;
    
    // 返回对象
    private ReturnInfoVO rtnVO;
    
    //端子操作类型：预占
    private int occupyPort = 0;
    
    //实例ID
    private String instId;
    
    
    /**
     * Leaves the String and object fields null and occupyPort at its initial 0.
     */
    public VOportModCreateRela() {
    }

   
    public String getAssignID() {
        return assignID;
    }

    public void setAssignID(String assignID) {
        this.assignID = assignID;
    }

    public String getAccessID() {
        return accessID;
    }

    public void setAccessID(String accessID) {
        this.accessID = accessID;
    }

    public String getLinkID() {
        return linkID;
    }

    public void setLinkID(String linkID) {
        this.linkID = linkID;
    }

    /**
     * Returns the held VOportMessages instance itself, so edits to it are visible through this
     * object; it is null until setPortMessages is called.
     */
    public VOportMessages getPortMessages() {
        return portMessages;
    }

    public void setPortMessages(VOportMessages portMessages) {
        this.portMessages = portMessages;
    }

    public ReturnInfoVO getRtnVO() {
        return rtnVO;
    }

    public int getOccupyPort() {
        return occupyPort;
    }

    public String getInstId() {
        return instId;
    }


    public void setRtnVO(ReturnInfoVO rtnVO) {
        this.rtnVO = rtnVO;
    }

    public void setOccupyPort(int occupyPort) {
        this.occupyPort = occupyPort;
    }

    public void setInstId(String instId) {
        this.instId = instId;
    }
}
