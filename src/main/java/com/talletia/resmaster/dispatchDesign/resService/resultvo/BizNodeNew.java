/*
 * Carries one added station as a single current BizNode plus the same descriptive fields as
 * BizNodeEdit, with no origin field. Values pass through setters and getters unchanged and start
 * as null. Output keeps one of these in its bizNodeNew field.
 */
package com.talletia.resmaster.dispatchDesign.resService.resultvo;

/**
 * 新增调度站点
 */
public class BizNodeNew {

    /**
     * The only BizNode side on this type. Code shared across the three record types can call
     * getCurrent here, but there is no getOrigin to call.
     */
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
     * Held as a String like the other fields, so "2" and "02" count as different values unless
     * parsed first.
     */
    private String sequence;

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
     * Hands back the same BizNode that was set, so edits made through it show up in this record.
     */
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
