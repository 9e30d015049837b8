/*
 * Bundles the inputs for archiving resources after a disconnection: access IDs, the link IDs and
 * states on the C and O network sides, the action type, the operator, the archive step and a list
 * of ports. Every field starts as null, and each setter stores its argument as given with no
 * checks or cross-field rules. The class does not extend VOBase and carries no return-info object.
 */
package com.talletia.resmaster.rim.resAssign.vo;

import java.util.ArrayList;

/**
 * <p>拆机资源归档所需的参数</p>
 */
public class VOCutAssignToHis {
    /**
     * 接入id
     */
    private String accessId;
    /**
     * 旧接入id（共线用）
     */
    private String oldAccessId;
    /**
     * C网线路linkid
     */
    private String newLinkId;
    /**
     * O网线路linkid
     */
    private String oldLinkId;
    /**
     * C网线路进行操作后修改后的状态
     */
    private String newState;
    /**
     * O网线路需要拆机的状态
     */
    private String oldState;
    /**
     * 动作类型
     */
    private String actType;
    /**
     * 操作员id
     */
    private String staffId;
    /**
     * O网资源修改前的状态
     */
    private String oldMntStateId;
    /**
     * 归档环节的id
     */
    private String archiveLinkId;
    /**
     * 端口列表
     */
    private ArrayList portList;
    
    public void setAccessId(String accessId) {
        this.accessId = accessId;
    }

    /**
     * newLinkId and newState describe the C-network side, while oldLinkId, oldState and
     * oldMntStateId describe the O-network side; set each side's values together so they refer to
     * the same line.
     */
    public void setNewLinkId(String newLinkId) {
        this.newLinkId = newLinkId;
    }

    public void setOldLinkId(String oldLinkId) {
        this.oldLinkId = oldLinkId;
    }

    public void setNewState(String newState) {
        this.newState = newState;
    }

    public void setActType(String actType) {
        this.actType = actType;
    }

    public void setStaffId(String staffId) {
        this.staffId = staffId;
    }

    public void setOldState(String oldState) {
        this.oldState = oldState;
    }

    public void setOldMntStateId(String oldMntStateId) {
        this.oldMntStateId = oldMntStateId;
    }

    public void setArchiveLinkId(String archiveLinkId) {
        this.archiveLinkId = archiveLinkId;
    }

    /**
     * oldAccessId is only filled for shared lines per its note, so for other requests it stays
     * null.
     */
    public void setOldAccessId(String oldAccessId) {
        this.oldAccessId = oldAccessId;
    }

    /**
     * portList is a raw ArrayList, so element types are not checked at compile time and readers
     * must cast each element; the setter keeps the caller's list object itself, so the caller's
     * later adds or removes are seen here.
     */
    public void setPortList(ArrayList portList) {
        this.portList = portList;
    }

    public String getAccessId() {
        return accessId;
    }

    public String getNewLinkId() {
        return newLinkId;
    }

    public String getOldLinkId() {
        return oldLinkId;
    }

    public String getNewState() {
        return newState;
    }

    public String getActType() {
        return actType;
    }

    public String getStaffId() {
        return staffId;
    }

    public String getOldState() {
        return oldState;
    }

    public String getOldMntStateId() {
        return oldMntStateId;
    }

    public String getArchiveLinkId() {
        return archiveLinkId;
    }

    public String getOldAccessId() {
        return oldAccessId;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this object's state; it is
     * null if never set.
     */
    public ArrayList getPortList() {
        return portList;
    }
    
}
