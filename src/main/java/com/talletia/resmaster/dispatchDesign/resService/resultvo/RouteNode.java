/*
 * Describes one station on a route: the descriptive fields shared with the BizNode change records,
 * plus a main-circuit flag, a route serial number and an array of Objectdata for the objects tied
 * to the station. BizNode groups these nodes in its routeNode array. Values are stored as given,
 * with no checks, so any of them may be null.
 */
package com.talletia.resmaster.dispatchDesign.resService.resultvo;

/**
 * 调度站点
 */
public class RouteNode {

    private String buizInfo;
    private String exception;
    private String isShow;
    private String outputFormat;
    private String resObjectId;
    private String resObjectNo;
    private String resType;
    private String resTypeId;
    /**
     * Like isMainCircuit and routeSerialNo, this is text. Numeric order needs parsing, because as
     * strings "10" compares below "9".
     */
    private String sequence;
    private String isMainCircuit;
    private String routeSerialNo;
    /**
     * Stays null until setObjectData runs, so a loop over it should handle null as well as an
     * empty array.
     */
    private Objectdata[] objectData;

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
    public void setObjectData(Objectdata[] objectData){
        this.objectData = objectData;
    }
    public void setIsMainCircuit(String isMainCircuit){
        this.isMainCircuit = isMainCircuit;
    }
    public void setRouteSerialNo(String routeSerialNo){
        this.routeSerialNo = routeSerialNo;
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
    /**
     * Returns the array it holds, not a copy, so writing into its slots changes this node.
     */
    public Objectdata[] getObjectData(){
        return this.objectData;
    }
    public String getIsMainCircuit(){
        return this.isMainCircuit;
    }
    public String getRouteSerialNo(){
        return this.routeSerialNo;
    }
}
