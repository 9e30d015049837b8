/*
 * Carries one removed station as an origin BizNode holding its route nodes, plus the descriptive
 * fields also found on BizNodeEdit and BizNodeNew. Each field is a plain reference that stays null
 * until its setter runs, and getters return it unchanged. Output keeps one of these in its
 * bizNodeOld field.
 */
package com.talletia.resmaster.dispatchDesign.resService.resultvo;

/**
 * 删除调度站点
 */
public class BizNodeOld {

    /**
     * The only BizNode side here. Together with current on BizNodeNew, it matches the two halves
     * that BizNodeEdit holds in one object.
     */
    private BizNode origin;
    private String buizInfo;
    private String exception;
    private String isShow;
    private String outputFormat;
    private String resObjectId;
    private String resObjectNo;
    private String resType;
    private String resTypeId;
    private String sequence;

    public void setOrigin(BizNode origin){
        this.origin = origin;
    }
    public void setBuizInfo(String buizInfo){
        this.buizInfo = buizInfo;
    }
    public void setException(String exception){
        this.exception = exception;
    }
    public void setIsShow(String isShow){
        this.isShow = isShow;
    }
    public void setOutputFormat(String outputFormat){
        this.outputFormat = outputFormat;
    }
    public void setResObjectId(String resObjectId){
        this.resObjectId = resObjectId;
    }
    public void setResObjectNo(String resObjectNo){
        this.resObjectNo = resObjectNo;
    }
    public void setResType(String resType){
        this.resType = resType;
    }
    public void setResTypeId(String resTypeId){
        this.resTypeId = resTypeId;
    }
    public void setSequence(String sequence){
        this.sequence = sequence;
    }
    /**
     * Returns the stored reference rather than a copy, so a caller that changes its route nodes
     * changes this record.
     */
    public BizNode getOrigin(){
        return this.origin;
    }
    public String getBuizInfo(){
        return this.buizInfo;
    }
    public String getException(){
        return this.exception;
    }
    public String getIsShow(){
        return this.isShow;
    }
    public String getOutputFormat(){
        return this.outputFormat;
    }
    public String getResObjectId(){
        return this.resObjectId;
    }
    public String getResObjectNo(){
        return this.resObjectNo;
    }
    public String getResType(){
        return this.resType;
    }
    public String getResTypeId(){
        return this.resTypeId;
    }
    public String getSequence(){
        return this.sequence;
    }
}
