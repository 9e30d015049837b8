/*
 * Carries one edited station as two BizNode values, origin and current, plus descriptive fields
 * shared with BizNodeNew, BizNodeOld and RouteNode. Setters store values unchanged, nothing is
 * checked or derived, and any field may stay null. Output keeps one of these in its bizNodeEdit
 * field.
 */
package com.talletia.resmaster.dispatchDesign.resService.resultvo;

/**
 * 调度站点修改
 */
public class BizNodeEdit {

    /**
     * State before the edit. BizNodeOld keeps only this side and BizNodeNew only current, so code
     * that reads both sides should null-check each one.
     */
    private BizNode origin;
    private BizNode current;
    private String buizInfo;
    private String exception;
    private String isShow;
    private String outputFormat;
    private String resObjectId;
    private String resObjectNo;
    private String resType;
    private String resTypeId;
    /**
     * Kept as text, so comparing raw values puts "10" before "9" unless they are parsed to numbers
     * first.
     */
    private String sequence;

    public void setOrigin(BizNode origin){
        this.origin = origin;
    }
    public void setCurrent(BizNode current){
        this.current = current;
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
     * Returns the stored reference, not a copy, so changing the BizNode it points to also changes
     * this record.
     */
    public BizNode getOrigin(){
        return this.origin;
    }
    public BizNode getCurrent(){
        return this.current;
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
