package com.talletia.resmaster.rim.resAssign.vo;

/**
 * Ties one assignment, access and link to the port record it uses, with the outcome in rtnVO.
 */
public class VOportModCreateRela {

    private String               assignID;
    private String               accessID;
    private String               linkID;
    /**
     * Holds the reference passed to setPortMessages, so later changes made to that VOportMessages
     * show through here.
     */
    private VOportMessages       portMessages;
    private ReturnInfoVO         rtnVO;
    /**
     * Reads 0 when setOccupyPort is never called. Any int is accepted.
     */
    private int                  occupyPort = 0;

    /**
     * @return the assignID
     */
    public String getAssignID() {
        return assignID;
    }

    /**
     * @param assignID
     *            the assignID to set
     */
    public void setAssignID(String assignID) {
        this.assignID = assignID;
    }

    /**
     * @return the accessID
     */
    public String getAccessID() {
        return accessID;
    }

    /**
     * @param accessID
     *            the accessID to set
     */
    public void setAccessID(String accessID) {
        this.accessID = accessID;
    }

    /**
     * @return the linkID
     */
    public String getLinkID() {
        return linkID;
    }

    /**
     * @param linkID
     *            the linkID to set
     */
    public void setLinkID(String linkID) {
        this.linkID = linkID;
    }

    /**
     * @return the portMessages
     */
    public VOportMessages getPortMessages() {
        return portMessages;
    }

    /**
     * @param portMessages
     *            the portMessages to set
     */
    public void setPortMessages(VOportMessages portMessages) {
        this.portMessages = portMessages;
    }

    /**
     * @return the rtnVO
     */
    public ReturnInfoVO getRtnVO() {
        return rtnVO;
    }

    /**
     * @return the occupyPort
     */
    public int getOccupyPort() {
        return occupyPort;
    }

    /**
     * @param rtnVO
     *            the rtnVO to set
     */
    public void setRtnVO(ReturnInfoVO rtnVO) {
        this.rtnVO = rtnVO;
    }

    /**
     * @param occupyPort
     *            the occupyPort to set
     */
    public void setOccupyPort(int occupyPort) {
        this.occupyPort = occupyPort;
    }

}
