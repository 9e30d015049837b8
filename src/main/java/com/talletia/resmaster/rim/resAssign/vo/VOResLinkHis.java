/*
 * Holds one record of eleven String fields: a link ID with a sequence number and layer, a resource
 * and its parent resource each given by type and ID, a link type, a conjunction flag, and a change
 * operation and date. Every field starts null and is only stored and returned; no method compares,
 * orders or validates them.
 */
package com.talletia.resmaster.rim.resAssign.vo;

public class VOResLinkHis {

    private String linkId;           //链路ID
    /**
     * seq and layer are text, so any numeric ordering must be done by callers; as strings, "10"
     * sorts before "2".
     */
    private String seq;              //序号
    private String layer;            //层次
    private String resTypeId;        //资源类型Id
    /**
     * resId and resTypeId are set separately, as are parentResId and parentResTypeId, and nothing
     * here checks that an ID matches its type.
     */
    private String resId;            //资源Id
    private String parentResTypeId;  //父资源类型Id
    private String parentResId;      //父资源Id
    private String linkTypeId;       //链路类型ID
    private String isConjunction;    //是否接续
    private String modifyOp;         //更改操作
    /**
     * modifyDate is raw text, and this class enforces no date format.
     */
    private String modifyDate;       //更改日期

    public void setLinkId(String linkId) {
        this.linkId = linkId;
    }

    public void setSeq(String seq) {
        this.seq = seq;
    }

    public void setLayer(String layer) {
        this.layer = layer;
    }

    public void setResTypeId(String resTypeId) {
        this.resTypeId = resTypeId;
    }

    public void setResId(String resId) {
        this.resId = resId;
    }

    public void setParentResTypeId(String parentResTypeId) {
        this.parentResTypeId = parentResTypeId;
    }

    public void setParentResId(String parentResId) {
        this.parentResId = parentResId;
    }

    public void setLinkTypeId(String linkTypeId) {
        this.linkTypeId = linkTypeId;
    }

    public void setIsConjunction(String isConjunction) {
        this.isConjunction = isConjunction;
    }

    public void setModifyOp(String modifyOp) {
        this.modifyOp = modifyOp;
    }

    public void setModifyDate(String modifyDate) {
        this.modifyDate = modifyDate;
    }

    public String getLinkId() {
        return linkId;
    }

    public String getSeq() {
        return seq;
    }

    public String getLayer() {
        return layer;
    }

    public String getResTypeId() {
        return resTypeId;
    }

    public String getResId() {
        return resId;
    }

    public String getParentResTypeId() {
        return parentResTypeId;
    }

    public String getParentResId() {
        return parentResId;
    }

    public String getLinkTypeId() {
        return linkTypeId;
    }

    public String getIsConjunction() {
        return isConjunction;
    }

    public String getModifyOp() {
        return modifyOp;
    }

    public String getModifyDate() {
        return modifyDate;
    }
}
