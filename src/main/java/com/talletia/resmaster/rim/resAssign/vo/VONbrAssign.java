/*
 * Carries code, resource-type, access, direction, instance, assignment and group identifiers, a
 * begin and end time, an isSHLR flag and a ReturnInfoVO result as mutable fields. Every value
 * except isSHLR is a String, and no accessor checks or converts what it stores. There is no
 * explicit constructor, so every String starts null and isSHLR starts false until a setter runs.
 */
package com.talletia.resmaster.rim.resAssign.vo;

public class VONbrAssign {
    private String codeId;
    private String codeName;
    private String resTypeId;    //资源类型
    private String accessId;
    private String direId;
    /**
     * This is the only primitive field, so an object built without calling setIsSHLR reads false
     * rather than unset.
     */
    private boolean isSHLR;
    private String oprStateId;
    /**
     * beginTime and endTime are stored as raw text; nothing here parses them or checks that the
     * begin comes before the end.
     */
    private String beginTime;    //生成资源时客户界面输入的开始时间
    private String endTime;      //生成资源时客户界面输入的结束时间
    private String instId;
    private String assignId;

    private String areacode;
    /**
     * The group fields are set independently; the class never ties groupShortId to groupId or
     * logicGroupShort to logicGroupNo.
     */
    private String logicGroupNo;
    private String logicGroupShort;
    private String groupId;
    private String groupShortId;
    private String synIVPN;


    /**
     * Result holder returned alongside the data; it stays null until setRtnVO is called.
     */
    private ReturnInfoVO rtnVO;


    public void setCodeId(String codeId) {
        this.codeId = codeId;
    }

    public void setResTypeId(String resTypeId) {
        this.resTypeId = resTypeId;
    }

    public void setAccessId(String accessId) {
        this.accessId = accessId;
    }

    /**
     * setIsSHLR pairs with the getter isIsSHLR, and both keep the Is prefix, so bean introspection
     * sees a boolean property named isSHLR rather than SHLR.
     */
    public void setIsSHLR(boolean isSHLR) {
        this.isSHLR = isSHLR;
    }

    public void setCodeName(String codeName) {
        this.codeName = codeName;
    }

    /**
     * @return codeId号码Id
     */
    public String getCodeId() {
        return codeId;
    }

    /**
     * @return resTypeId资源类型Id
     */
    public String getResTypeId() {
        return resTypeId;
    }

    /**
     * @return accessId 接入Id
     */
    public String getAccessId() {
        return accessId;
    }

    /**
     * @return isSHLR ，是否百号码
     */
    public boolean isIsSHLR() {
        return isSHLR;
    }

    /**
     * @return codeName 号码名称
     */
    public String getCodeName() {
        return codeName;
    }

    /**
     * @return oprStateId 操作状态Id
     */
    public String getOprStateId() {
        return oprStateId;
    }

    /**
     * @param oprStateId 操作状态Id
     */
    public void setOprStateId(String oprStateId) {
        this.oprStateId = oprStateId;
    }

    public ReturnInfoVO getRtnVO() {
        return rtnVO;
    }

    public void setRtnVO(ReturnInfoVO rtnVO) {
        this.rtnVO = rtnVO;
    }

    /**
     * @return direId 管理方向Id
     */
    public String getDireId() {
        return direId;
    }

    /**
     * @param direId 管理方向Id
     */
    public void setDireId(String direId) {
        this.direId = direId;
    }

    /**
     * @return beginTime 生成资源时客户界面输入的开始时间
     */
    public String getBeginTime() {
        return beginTime;
    }

    /**
     * @param beginTime 生成资源时客户界面输入的开始时间
     */
    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    /**
     * @return endTime 生成资源时客户界面输入的结束时间
     */
    public String getEndTime() {
        return endTime;
    }

    /**
     * @return instId 实例Id
     */
    public String getInstId() {
        return instId;
    }

    /**
     * @return assignId 资源分配id
     */
    public String getAssignId() {
        return assignId;
    }

    /**
     * @param endTime 生成资源时客户界面输入的结束时间
     */
    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /**
     * @param instId 实例Id
     */
    public void setInstId(String instId) {
        this.instId = instId;
    }

    /**
     * @param assignId 资源分配id
     */
    public void setAssignId(String assignId) {
        this.assignId = assignId;
    }

    /**
     * areacode has no start value and no checks, so getAreacode returns null until setAreacode
     * runs.
     */
    public String getAreacode() {
        return areacode;
    }

    public void setAreacode(String areacode) {
        this.areacode = areacode;
    }

    public String getLogicGroupNo() {
        return logicGroupNo;
    }

    public void setLogicGroupNo(String logicGroupNo) {
        this.logicGroupNo = logicGroupNo;
    }

    public String getLogicGroupShort() {
        return logicGroupShort;
    }

    public void setLogicGroupShort(String logicGroupShort) {
        this.logicGroupShort = logicGroupShort;
    }

    public String getGroupId() {
        return groupId;
    }


    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupShortId() {
        return groupShortId;
    }


    public void setGroupShortId(String groupShortId) {
        this.groupShortId = groupShortId;
    }

    /**
     * synIVPN is a String rather than a boolean, so callers decide which text values they accept.
     */
    public String getSynIVPN() {
        return synIVPN;
    }

    public void setSynIVPN(String synIVPN) {
        this.synIVPN = synIVPN;
    }
}
