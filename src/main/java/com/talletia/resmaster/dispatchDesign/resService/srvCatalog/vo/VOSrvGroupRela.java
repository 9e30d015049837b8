/*
 * Holds one row linking a service group to a service, with ordering, layer, count and flag values
 * plus descriptive fields, all as Strings, and a result object. Callers fill it through setters
 * and read it through getters; no method validates, converts or cross-checks fields. The
 * descriptive fields groupDesc, srvDesc, className and classId sit next to the ids but are not
 * derived from them, so keeping them consistent is the caller's job. Unset fields are null.
 */
package com.talletia.resmaster.dispatchDesign.resService.srvCatalog.vo;

import com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO;

/**
 * 功能说明:业务套餐与业务关系信息实体对象
 */
public class VOSrvGroupRela {

    /**
     * 返回值VO
     */
    private ReturnInfoVO rtnVO;
    /**
     *  业务套餐与业务关系编码
     */
    private String  relaId;
    /**
     *  业务套餐编码
     */
    private String  groupId;
    /**
     * 业务编码
     */
    private String  srvId;
    /**
     * 序号
     */
    private String  seq;
    /**
     * 是否必填
     */
    private String  necessary;
    /**
     * 业务原子个数
     */
    private String  count;
    /**
     * 业务原子顺序
     */
    private String  srvSeq;
    /**
     * 业务原子层次
     */
    private String  srvLayer;
    /**
     * 业务原子间关系
     */
    private String  srvRela;
    /**
     * 删除状态
     */
    private String  deleteState;
    /**
     * 删除时间
     */
    private String  deleteDate;
    /**
     * 操作标识
     */
    private String  modifyOp;
    /**
     * 变更日期
     */
    private String  modifyDate;

    /**
     * Has no initializer, so getRemark returns null until setRemark is called.
     */
    private String remark;
    /**
     * 业务套餐描述
     */
    private String groupDesc;
    /**
     * 业务描述
     */
    private String srvDesc;
    /**
     * 业务分类名称
     */
    private String className;
    /**
     * 业务分类编码
     */
    private String classId;
    /**
     * 是否计费
     */
    private String isCalculate;

    /**
     * 设置VOSrvGroupRela的rtnVO
     * @param rtnVO
     */
    public void setRtnVO(ReturnInfoVO rtnVO) {
        this.rtnVO = rtnVO;
    }

    /**
     * 设置VOSrvGroupRela的relaId
     * @param relaId
     */
    public void setRelaId(String relaId) {
        // relaId, groupId and srvId are independent Strings; nothing here checks that the pair of
        // group and service is unique.
        this.relaId = relaId;
    }

    /**
     * 设置VOSrvGroupRela的groupId
     * @param groupId
     */
    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    /**
     * 设置VOSrvGroupRela的srvId
     * @param srvId
     */
    public void setSrvId(String srvId) {
        this.srvId = srvId;
    }

    /**
     * 设置VOSrvGroupRela的seq
     * @param seq
     */
    public void setSeq(String seq) {
        // seq is a String; ordering rows by it with String.compareTo would put "10" before "2", so
        // it needs parsing for numeric order.
        this.seq = seq;
    }

    /**
     * 设置VOSrvGroupRela的necessary
     * @param necessary
     */
    public void setNecessary(String necessary) {
        // Stored as given; the class does not define which values mean required, so any flag text
        // is accepted.
        this.necessary = necessary;
    }

    /**
     * 设置VOSrvGroupRela的count
     * @param count
     */
    public void setCount(String count) {
        // A non-numeric or negative value is stored unchanged, as no parsing happens here.
        this.count = count;
    }

    /**
     * 设置VOSrvGroupRela的srvSeq
     * @param srvSeq
     */
    public void setSrvSeq(String srvSeq) {
        // srvSeq and srvLayer are kept apart from seq; setting one never updates the others.
        this.srvSeq = srvSeq;
    }

    /**
     * 设置VOSrvGroupRela的srvLayer
     * @param srvLayer
     */
    public void setSrvLayer(String srvLayer) {
        this.srvLayer = srvLayer;
    }

    /**
     * 设置VOSrvGroupRela的srvRela
     * @param srvRela
     */
    public void setSrvRela(String srvRela) {
        // Free text with no structure imposed by this class.
        this.srvRela = srvRela;
    }

    /**
     * 设置VOSrvGroupRela的deleteState
     * @param deleteState
     */
    public void setDeleteState(String  deleteState) {
        this.deleteState = deleteState;
    }

    /**
     * 设置VOSrvGroupRela的deleteDate
     * @param deleteDate
     */
    public void setDeleteDate(String deleteDate) {
        this.deleteDate = deleteDate;
    }

    /**
     * 设置VOSrvGroupRela的modifyOp
     * @param modifyOp
     */
    public void setModifyOp(String  modifyOp) {
        this.modifyOp = modifyOp;
    }

    /**
     * 设置VOSrvGroupRela的modifyDate
     * @param modifyDate
     */
    public void setModifyDate(String modifyDate) {
        this.modifyDate = modifyDate;
    }

    /**
     * 设置VOSrvGroupRela的remark
     * @param remark
     */
    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * 设置VOSrvGroupRela的groupDesc
     */
    public void setGroupDesc(String groupDesc) {
        // Not derived from groupId; the text held here changes only when this setter is called
        // again.
        this.groupDesc = groupDesc;
    }

    /**
     * 设置VOSrvGroupRela的srvDesc
     * @param srvDesc
     */
    public void setSrvDesc(String srvDesc) {
        this.srvDesc = srvDesc;
    }

    /**
     * 设置VOSrvGroupRela的className
     * @param className
     */
    public void setClassName(String className) {
        // className and classId are set separately, so a mismatched pair is possible unless the
        // caller keeps them together.
        this.className = className;
    }

    /**
     * 设置VOSrvGroupRela的classId
     * @param classId
     */
    public void setClassId(String classId) {
        this.classId = classId;
    }

    /**
     * 设置VOSrvGroupRela的isCalculate
     * @param isCalculate
     */
    public void setIsCalculate(String isCalculate) {
        // Kept as a String rather than a boolean, so whatever flag text callers use passes through
        // unchanged.
        this.isCalculate = isCalculate;
    }

    /**
     * 获取VOSrvGroupRela的rtnVO
     * @return
     */
    public ReturnInfoVO getRtnVO() {
        // Returns the stored reference itself, null if never set.
        return rtnVO;
    }

    /**
     * 获取VOSrvGroupRela的relaId
     * @return
     */
    public String getRelaId() {
        return relaId;
    }

    /**
     * 获取VOSrvGroupRela的groupId
     * @return
     */
    public String getGroupId() {
        return groupId;
    }

    /**
     * 获取VOSrvGroupRela的srvId
     * @return
     */
    public String getSrvId() {
        return srvId;
    }

    /**
     * 获取VOSrvGroupRela的seq
     * @return
     */
    public String getSeq() {
        return seq;
    }

    /**
     * 获取VOSrvGroupRela的necessary
     * @return
     */
    public String getNecessary() {
        // Returns null when never set, which callers must tell apart from any explicit flag value.
        return necessary;
    }

    /**
     * 获取VOSrvGroupRela的count
     * @return
     */
    public String getCount() {
        return count;
    }

    /**
     * 获取VOSrvGroupRela的srvSeq
     * @return
     */
    public String getSrvSeq() {
        // Returns the raw string; any ordering across rows is done by callers, not here.
        return srvSeq;
    }

    /**
     * 获取VOSrvGroupRela的srvLayer
     * @return
     */
    public String getSrvLayer() {
        return srvLayer;
    }

    /**
     * 获取VOSrvGroupRela的srvRela
     * @return
     */
    public String getSrvRela() {
        return srvRela;
    }

    /**
     * 获取VOSrvGroupRela的deleteState
     * @return
     */
    public String getDeleteState() {
        return deleteState;
    }

    /**
     * 获取VOSrvGroupRela的deleteDate
     * @return
     */
    public String getDeleteDate() {
        // Text as stored by setDeleteDate, with no date parsing.
        return deleteDate;
    }

    /**
     * 获取VOSrvGroupRela的modifyOp
     * @return
     */
    public String getModifyOp() {
        return modifyOp;
    }

    /**
     * 获取VOSrvGroupRela的modifyDate
     * @return
     */
    public String getModifyDate() {
        return modifyDate;
    }

    /**
     * 获取VOSrvGroupRela的remark
     * @return
     */
    public String getRemark() {
        return remark;
    }

    /**
     * 获取VOSrvGroupRela的groupDesc
     * @return
     */
    public String getGroupDesc() {
        return groupDesc;
    }

    /**
     * 获取VOSrvGroupRela的srvDesc
     * @return
     */
    public String getSrvDesc() {
        return srvDesc;
    }

    /**
     * 获取VOSrvGroupRela的className
     * @return
     */
    public String getClassName() {
        return className;
    }

    /**
     * 获取VOSrvGroupRela的classId
     * @return
     */
    public String getClassId() {
        return classId;
    }

    /**
     * 获取VOSrvGroupRela的isCalculate
     * @return
     */
    public String getIsCalculate() {
        // Returns the stored text; interpretation of the flag happens outside this class.
        return isCalculate;
    }
}
