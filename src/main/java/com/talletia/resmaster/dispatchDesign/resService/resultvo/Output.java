/*
 * One entry of a Dispatch result. It can hold an added, a removed and an edited station record at
 * the same time, plus error text and three service or request strings. Nothing makes the three
 * records exclusive, so readers should null-check each one.
 */
package com.talletia.resmaster.dispatchDesign.resService.resultvo;

/**
 * 调度结果
 */
public class Output {

    private BizNodeNew bizNodeNew;
    private BizNodeOld bizNodeOld;
    private BizNodeEdit bizNodeEdit;
    /**
     * Sits beside the node records rather than replacing them, so a caller has to check it
     * separately.
     */
    private String error;
    private String workReq;
    private String srvId;
    private String srvDesc;

    public void setBizNodeNew(BizNodeNew bizNodeNew){
        this.bizNodeNew = bizNodeNew;
    }
    public void setBizNodeOld(BizNodeOld bizNodeOld){
        this.bizNodeOld = bizNodeOld;
    }
    public void setBizNodeEdit(BizNodeEdit bizNodeEdit){
        this.bizNodeEdit = bizNodeEdit;
    }
    public void setError(String error){
        this.error = error;
    }
    public void setWorkReq(String workReq){
        this.workReq = workReq;
    }
    public void setSrvId(String srvId){
        this.srvId = srvId;
    }
    public void setSrvDesc(String srvDesc){
        this.srvDesc = srvDesc;
    }

    public BizNodeNew getBizNodeNew(){
        return this.bizNodeNew;
    }
    public BizNodeOld getBizNodeOld(){
        return this.bizNodeOld;
    }
    public BizNodeEdit getBizNodeEdit(){
        return this.bizNodeEdit;
    }
    public String getError(){
        return this.error;
    }
    public String getWorkReq(){
        return this.workReq;
    }
    public String getSrvId(){
        return this.srvId;
    }
    public String getSrvDesc(){
        return this.srvDesc;
    }
}
