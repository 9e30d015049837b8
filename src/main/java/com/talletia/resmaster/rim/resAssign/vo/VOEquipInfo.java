package com.talletia.resmaster.rim.resAssign.vo;

/**
 * 设备信息VO
 *
 */
public class VOEquipInfo extends VOBase {
    /**
     * 设备标识
     */
    private String eqpId; 
    /**
     * 设备编号
     */
    private String eqpNo; 
    /**
     * 设备名称
     */
    private String eqpName; 
    /**
     * 资源分类标识
     */
    private String resTypeId; 
    /**
     * 资源分类，91:电缆，20:框，11:设备
     */
    private String resType; 
    /**
     * 设备类型标识
     */
    private String eqpTypeId; 
    /**
     * 设备型号标识
     */
    private String eqpModelId; 
    /**
     * 资源备注
     */
    private String notes; 
    /**
     * 操作状态标识
     */
    private String oprStateId; 
    /**
     * 维护状态标识
     */
    private String mntStateId; 
    /**
     * 现网规划标识
     */
    private String modifyOp; 
    /**
     * 修改时间
     */
    private String modifyDate; 
    /**
     * 位置
     */
    private String location; 
    /**
     * 容量
     */
    private String capacity; 
    /**
     * 面对/正面： 面朝局向端为正面  0：正面，1：反面
     */
    private String faceInverse; 
    /**
     * 配属关系
     */
    private String wiringPosition; 
    /**
     * 机框位置
     */
    private String positon; 
    /**
     * 上级设备
     */
    private String parentId; 
    /**
     * 上级设备编号
     */
    private String parentNo; 
    /**
     * 上级资源分类标识
     */
    private String parentResTypeId;
    /**
     * 上级资源分类，91:电缆，20:框，11:设备
     */
    private String parentResType;
    /**
     * 倒换状态：  0：无倒换，1：有倒换
     */
    private String reverseState; 
    /**
     * 主从状态：0：从机、1：主机
     */
    private String hostState; 
    /**
     * 话务台状态 ：0：普通、1：话务台
     */
    private String telephonistState; 
    /**
     * 电平兼容状态：0：兼容、1：不兼容
     */
    private String compatibleState; 
    /**
     * ISDN群路状态  0：非 ISDN群路、1： ISDN群路
     */
    private String isdnState; 
    
    /**
     * This field hides the one in VOBase. The accessors below override the base ones. Calls made
     * through a VOBase reference also read and write this field, never the base one.
     */
    private ReturnInfoVO rtnVO;
    /**
     * 设备类型名称
     */
    private String codeName; 

	/**
     * 设备信息<br>
     * 特殊接口，对于上分类设备别名的查询也通过这个变量兼容
     */
    private VOEquipInfo voEquipInfo[];
    
    /**
     * <p>获取容量</p>
     * @return capacity
     */
    public String getCapacity() {
        return capacity;
    }

    /**
     * <p>设置容量</p>
     * @param capacity
     */
    public void setCapacity(String capacity) {
        this.capacity = capacity;
    }

    /**
     * <p>获取电平兼容状态</p>
     * @return compatibleState
     */
    public String getCompatibleState() {
        return compatibleState;
    }

    /**
     * <p>设置电平兼容状态</p>
     * @param compatibleState
     */
    public void setCompatibleState(String compatibleState) {
        this.compatibleState = compatibleState;
    }

    /**
     * <p>获取设备标识</p>
     * @return eqpId
     */
    public String getEqpId() {
        return eqpId;
    }

    /**
     * <p>设置设备标识</p>
     * @param eqpId
     */
    public void setEqpId(String eqpId) {
        this.eqpId = eqpId;
    }

    /**
     * <p>获取设备型号标识</p>
     * @return eqpModelId
     */
    public String getEqpModelId() {
        return eqpModelId;
    }

    /**
     * <p>设置设备型号标识</p>
     * @param eqpModelId
     */
    public void setEqpModelId(String eqpModelId) {
        this.eqpModelId = eqpModelId;
    }

    /**
     * <p>获取设备名称</p>
     * @return eqpName
     */
    public String getEqpName() {
        return eqpName;
    }

    /**
     * <p>设置设备名称</p>
     * @param eqpName
     */
    public void setEqpName(String eqpName) {
        this.eqpName = eqpName;
    }

    /**
     * <p>获取设备编号</p>
     * @return eqpNo
     */
    public String getEqpNo() {
        return eqpNo;
    }

    /**
     * <p>设置设备编号</p>
     * @param eqpNo
     */
    public void setEqpNo(String eqpNo) {
        this.eqpNo = eqpNo;
    }

    /**
     * <p>获取设备类型标识</p>
     * @return eqpTypeId
     */
    public String getEqpTypeId() {
        return eqpTypeId;
    }

    /**
     * <p>设置设备类型标识</p>
     * @param eqpTypeId
     */
    public void setEqpTypeId(String eqpTypeId) {
        this.eqpTypeId = eqpTypeId;
    }

    /**
     * <p>获取面对/正面： </p>
     * <p>面朝局向端为正面  0：正面，1：反面</p>
     * @return faceInverse
     */
    public String getFaceInverse() {
        // Holds text such as "0" or "1", so compare with equals rather than as a number. It is
        // null if never set.
        return faceInverse;
    }

    /**
     * <p>设置面对/正面： </p>
     * <p>面朝局向端为正面  0：正面，1：反面</p>
     * @param faceInverse
     */
    public void setFaceInverse(String faceInverse) {
        this.faceInverse = faceInverse;
    }

    /**
     * <p>获取主从状态</p>
     * <p>0：从机、1：主机</p>
     * @return hostState
     */
    public String getHostState() {
        // Text flag, "0" or "1" per the note above. A value that was never set is null, and it
        // reads neither as master nor as slave.
        return hostState;
    }

    /**
     * <p>设置主从状态</p>
     * <p>0：从机、1：主机</p>
     * @param hostState
     */
    public void setHostState(String hostState) {
        this.hostState = hostState;
    }

    /**
     * <p>获取ISDN群路状态</p>
     * <p>0：非 ISDN群路、1： ISDN群路</p>
     * @return isdnState
     */
    public String getIsdnState() {
        // Text flag, so test it with equals("1"). It is null if never set.
        return isdnState;
    }

    /**
     * <p>设置ISDN群路状态</p>
     * <p>0：非 ISDN群路、1： ISDN群路</p>
     * @param isdnState
     */
    public void setIsdnState(String isdnState) {
        this.isdnState = isdnState;
    }

    /**
     * <p>获取位置</p>
     * @return location
     */
    public String getLocation() {
        return location;
    }

    /**
     * <p>设置位置</p>
     * @param location
     */
    public void setLocation(String location) {
        this.location = location;
    }

    /**
     * <p>获取维护状态标识</p>
     * @return mntStateId
     */
    public String getMntStateId() {
        return mntStateId;
    }

    /**
     * <p>设置维护状态标识</p>
     * @param mntStateId
     */
    public void setMntStateId(String mntStateId) {
        this.mntStateId = mntStateId;
    }

    /**
     * <p>获取修改时间</p>
     * @return modifyDate
     */
    public String getModifyDate() {
        return modifyDate;
    }

    /**
     * <p>设置修改时间</p>
     * @param modifyDate
     */
    public void setModifyDate(String modifyDate) {
        this.modifyDate = modifyDate;
    }

    /**
     * <p>获取现网规划标识</p>
     * @return modifyOp
     */
    public String getModifyOp() {
        return modifyOp;
    }

    /**
     * <p>设置现网规划标识</p>
     * @param modifyOp
     */
    public void setModifyOp(String modifyOp) {
        this.modifyOp = modifyOp;
    }

    /**
     * <p>获取资源备注</p>
     * @return notes
     */
    public String getNotes() {
        return notes;
    }

    /**
     * <p>设置资源备注</p>
     * @param notes
     */
    public void setNotes(String notes) {
        this.notes = notes;
    }

    /**
     * <p>获取操作状态标识</p>
     * @return oprStateId
     */
    public String getOprStateId() {
        return oprStateId;
    }

    /**
     *<p> 设置操作状态标识</p>
     * @param oprStateId
     */
    public void setOprStateId(String oprStateId) {
        this.oprStateId = oprStateId;
    }

    /**
     * <p>获取上级设备</p>
     * @return parentId
     */
    public String getParentId() {
        return parentId;
    }

    /**
     * <p>设置上级设备标识</p>
     * @param parentId
     */
    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    /**
     * <p>获取机框位置</p>
     * @return positon
     */
    public String getPositon() {
        // The property name is exactly positon. Anything that maps fields by name must use that
        // spelling.
        return positon;
    }

    /**
     * 设置机框位置
     * @param positon
     */
    public void setPositon(String positon) {
        this.positon = positon;
    }

    /**
     * 获取资源分类标识
     * @return resTypeId
     */
    public String getResTypeId() {
        return resTypeId;
    }

    /**
     * 设置资源分类标识
     * @param resTypeId
     */
    public void setResTypeId(String resTypeId) {
        this.resTypeId = resTypeId;
    }

    /**
     * 获取倒换状态
     * @return reverseState
     */
    public String getReverseState() {
        // Text flag with the same "0"/"1" form as the other state fields. It is null until set.
        return reverseState;
    }

    /**
     *设置倒换状态
     *@param reverseState
     */
    public void setReverseState(String reverseState) {
        this.reverseState = reverseState;
    }

    /**
     * 获取话务台状态
     * @return telephonistState
     */
    public String getTelephonistState() {
        return telephonistState;
    }

    /**
     * 设置话务台状态
     * @param telephonistState
     */
    public void setTelephonistState(String telephonistState) {
        this.telephonistState = telephonistState;
    }

    /**
     * 获取设备信息
     * @return voEquipInfo
     */
    public VOEquipInfo[] getVoEquipInfo() {
        // Returns the stored array itself, or null. Its entries are this same type and may hold
        // arrays of their own, so walking them needs recursion.
        return voEquipInfo;
    }

    /**
     * 设置设备信息
     * @param voEquipInfo
     */
    public void setVoEquipInfo(VOEquipInfo[] voEquipInfo) {
        // The array is kept as given, not copied. The caller's later writes to it show up here.
        this.voEquipInfo = voEquipInfo;
    }

    /**
     * 获取上级设备编号
     * @return parentNo
     */
    public String getParentNo() {
        return parentNo;
    }

    /**
     * 设置上级设备编号
     * @param parentNo
     */
    public void setParentNo(String parentNo) {
        this.parentNo = parentNo;
    }

    /**
     * 获取配属关系
     * @return wiringPosition
     */
    public String getWiringPosition() {
        return wiringPosition;
    }

    /**
     * 设置配属关系
     * @param wiringPosition
     */
    public void setWiringPosition(String wiringPosition) {
        this.wiringPosition = wiringPosition;
    }

    /**
     * @return rtnVO
     */
    public ReturnInfoVO getRtnVO() {
        // Overrides the VOBase accessor, so it always returns this class's own field.
        return rtnVO;
    }

    /**
     * @param rtnVO 要设置的 rtnVO
     */
    public void setRtnVO(ReturnInfoVO rtnVO) {
        this.rtnVO = rtnVO;
    }

    /**
     * 获取资源分类，91:电缆，20:框，11:设备
     * @return Returns the resType.
     */
    public String getResType() {
        // The codes 91, 20 and 11 are stored as text. Compare them as strings, for example
        // "91".equals(resType), not as numbers.
        return resType;
    }

    /**
     * 设置资源分类，91:电缆，20:框，11:设备
     * @param resType The resType to set.
     */
    public void setResType(String resType) {
        this.resType = resType;
    }

    /**
     * 上级资源分类，91:电缆，20:框，11:设备
     * @return Returns the parentResType.
     */
    public String getParentResType() {
        // The same text codes as resType, but they describe the parent resource.
        return parentResType;
    }

    /**
     * 上级资源分类，91:电缆，20:框，11:设备
     * @param parentResType The parentResType to set.
     */
    public void setParentResType(String parentResType) {
        this.parentResType = parentResType;
    }

    /**
     * 获取上级资源分类标识
     * @return Returns the parentResTypeId.
     */
    public String getParentResTypeId() {
        return parentResTypeId;
    }

    /**
     * 设置上级资源分类标识
     * @param parentResTypeId The parentResTypeId to set.
     */
    public void setParentResTypeId(String parentResTypeId) {
        this.parentResTypeId = parentResTypeId;
    }

    /**
     * 获取设备类型名称
     * @return Returns the codeName.
     */
    public String getCodeName() {
        return codeName;
    }

    /**
     * 设置设备类型名称
     * @param codeName The codeName to set.
     */
    public void setCodeName(String codeName) {
        this.codeName = codeName;
    }
    
    
}
