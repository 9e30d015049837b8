/*
 * Collects result values as strings and two arrays, with a ReturnInfoVO, behind plain setters and
 * getters that do no checks or conversion. It implements Serializable, so serializing an instance
 * requires every non-null VOcreateRouteByEndLine, VOAccess and ReturnInfoVO it holds to be
 * serializable too, or writeObject throws NotSerializableException. No serialVersionUID is
 * declared, so the runtime derives one from the class structure, and adding or removing a member
 * changes it.
 */
package com.talletia.resmaster.dispatchDesign.resAssign.vo;

public class VOqryResAssignRela implements java.io.Serializable {

    //出参
    private String access_id = "";
    /**
     * access_id and link_id start as "", so their getters return an empty string on a fresh
     * instance, whereas every other field here starts null.
     */
    private String link_id = "";
    /**
     * setLinkInfo and setAccessInfo store the caller's array itself, and the getters hand back
     * that same array, so later changes to its elements show through both sides.
     */
    private VOcreateRouteByEndLine[] linkInfo = null;
    private ReturnInfoVO rtnVO;
    private String mdfArrayId;
    private String mdfArrayTermId;
    private String mdfArrayDireId;
    private String mdfArrayDireName;
    private VOAccess[] accessInfo = null;
    private String direId;
    private String direName;
    private String workOrderCode;
    /**
     * requestTime is held as a plain String; nothing here parses or checks its format.
     */
    private String requestTime;
    private String direNo;
    private String routeTxt;
    private String inst_id;

    
    
    public void setAccess_id(String access_id) {
        this.access_id = access_id;
    }
   
    public void setLink_id(String link_id) {
        this.link_id = link_id;
    }

    public void setLinkInfo(VOcreateRouteByEndLine[] linkInfo) {
        this.linkInfo = linkInfo;
    }

    public void setRtnVO(ReturnInfoVO rtnVO) {
        this.rtnVO = rtnVO;
    }

    public void setMdfArrayId(String mdfArrayId) {
        this.mdfArrayId = mdfArrayId;
    }

    public void setMdfArrayTermId(String mdfArrayTermId) {
        this.mdfArrayTermId = mdfArrayTermId;
    }

    public void setMdfArrayDireId(String mdfArrayDireId) {
        this.mdfArrayDireId = mdfArrayDireId;
    }

    public void setMdfArrayDireName(String mdfArrayDireName) {
        this.mdfArrayDireName = mdfArrayDireName;
    }


    public void setAccessInfo(VOAccess[] accessInfo) {
        this.accessInfo = accessInfo;
    }
    
    public void setDireId(String direId) {
        this.direId = direId;
    }

    public void setDireName(String direName) {
        this.direName = direName;
    }
    
    public void setWorkOrderCode(String workOrderCode) {
        this.workOrderCode = workOrderCode;
    }

    public void setRequestTime(String requestTime) {
        this.requestTime = requestTime;
    }

    /**
     * direNo is kept apart from direId and direName; setting one leaves the others as they were.
     */
    public void setDireNo(String direNo) {
        this.direNo = direNo;
    }

    /**
     * routeTxt is stored as given, with no length or content check.
     */
    public void setRouteTxt(String routeTxt) {
        this.routeTxt = routeTxt;
    }

    public void setInst_id(String inst_id) {
        this.inst_id = inst_id;
    }


    

    public String getAccess_id() {
        return access_id;
    }

    public String getLink_id() {
        return link_id;
    }

    public VOcreateRouteByEndLine[] getLinkInfo() {
        return linkInfo;
    }

    public ReturnInfoVO getRtnVO() {
        return rtnVO;
    }

    public String getMdfArrayId() {
        return mdfArrayId;
    }

    public String getMdfArrayTermId() {
        return mdfArrayTermId;
    }

    public String getMdfArrayDireId() {
        return mdfArrayDireId;
    }

    public String getMdfArrayDireName() {
        return mdfArrayDireName;
    }

    public VOAccess[] getAccessInfo() {
        return accessInfo;
    }

    public String getDireId() {
        return direId;
    }

    public String getDireName() {
        return direName;
    }

    public String getWorkOrderCode() {
        return workOrderCode;
    }

    public String getRequestTime() {
        return requestTime;
    }

    public String getDireNo() {
        return direNo;
    }

    public String getRouteTxt() {
        return routeTxt;
    }

    public String getInst_id() {
        return inst_id;
    }

}
