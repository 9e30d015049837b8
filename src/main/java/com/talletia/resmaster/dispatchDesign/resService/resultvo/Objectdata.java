/*
 * Describes one object tied to a RouteNode through that node's objectData array: resource type and
 * type id, object id and number, a show flag and a type string. Every field is a String that stays
 * null until set.
 */
package com.talletia.resmaster.dispatchDesign.resService.resultvo;

/**
 * object封装
 */
public class Objectdata {

    private String isShow;
    private String resObjectId;
    private String resObjectNo;
    private String resType;
    private String resTypeId;
    /**
     * Separate from resType and resTypeId. Nothing here links them, so each must be set on its
     * own.
     */
    private String type;

    public void setIsShow(String isShow){
        this.isShow = isShow;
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
    public void setType(String type){
        this.type = type;
    }
    public String getIsShow(){
        return this.isShow;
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
    public String getType(){
        return this.type;
    }
}
