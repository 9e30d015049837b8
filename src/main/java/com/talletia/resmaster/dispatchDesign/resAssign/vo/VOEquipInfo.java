/*
 * Describes one piece of equipment or resource: id, number and name, resource and parent resource
 * types, equipment type and model, states, location, MDF face and wiring position, capacity,
 * parent id and number, code name, and an array of nested VOEquipInfo entries. It extends VOBase
 * but declares its own rtnVO, with getRtnVO and setRtnVO overriding the inherited pair, so through
 * either type the result holder lives in this class's field and the private field in VOBase stays
 * null. All fields start null and the accessors store and return them without checks or
 * conversion.
 */
package com.talletia.resmaster.dispatchDesign.resAssign.vo;

public class VOEquipInfo extends VOBase{

	/**
	 * Shadows the private rtnVO in VOBase; the getRtnVO and setRtnVO overrides below read and
	 * write this field only.
	 */
	private ReturnInfoVO rtnVO;

	private String eqpId;//设备标识	CODE/DIRE/ADSLCODE/IP存储资源类型时可为空
	/**
	 * setEqpNo stores the string as given; the prefixed forms noted here are built by callers, not
	 * by this class.
	 */
	private String eqpNo;//设备编号	“CODE_” + 横杠+ CODE ID;
					  //"DIRE_"+ MDF横杠+	MDF行ID+ MDF横杠+ 配线终端ID
					  //"ADSL_"+ MDF横杠+	MDF行ID+ MDF横杠+ 配线终端ID
					  //"IP_"		+ IP段（网络掩码）
	private String eqpName;//设备名称
	private String resTypeId;//资源类型标识
	private String resType;//资源类型
	private String parentResTypeId;//父资源类型标识
	private String parentResType;//父资源类型
	private String eqpTypeId;//设备类型标识	CODE\MDF/DIRE存储资源类型时可为空
	private String eqpModelId;//设备型号标识	CODE\MDF/DIRE存储资源类型时可为空
	private String notes;//备注	关于设备的备注信息
	private String oprStateId;//操作状态标识
	private String mntStateId;//维护状态标识
	private String modifyOp;//维护标识
	/**
	 * Kept as text; nothing here parses it or checks the pattern.
	 */
	private String modifyDate;//维护日期	YYYYMMDDHH24MISS
	private String location;//局向
	/**
	 * Stored as given; nothing here checks it against the listed values.
	 */
	private String faceInverse;//正反面	对MDF/DIRE有效
							 //”1”，为正面；
							 //” 2”，为反面；
							 //为空时为两面都有
	private String wiringPosition;//配线位置	对MDF/DIRE有效
								 //“1”，为总配；
								 //“2”，为走线；
								 //例如配置为”10-7-节点A”
								 //即在面”10”，走线”7”
	private String positon;//位置
	/**
	 * Held as a string, so any numeric use needs parsing by the caller, which must handle null and
	 * non-numeric text.
	 */
	private String capacity;//容量
	/**
	 * The parent is referred to by id and number only, while nested entries are held as objects in
	 * voEquipInfo.
	 */
	private String parentId;//父设备标识
	private String parentNo;//父设备编号
	private String reverseState;//反向偶对状态	对MDF有效
	private String hostState;//主机状态
	private String telephonistState;//话务员占用状态
	private String compatibleState;//兼容性(与XDSL关系)	对CODE有效
	private String isdnState;//ISDN对应码标志	对CODE有效

	private String codeName;//对应码名称

	/**
	 * Array of the same type, so entries can nest to any depth; it starts null, and the setter
	 * keeps the caller's array reference rather than a copy.
	 */
	private VOEquipInfo[] voEquipInfo = null;

	public String getCapacity() {
		return capacity;
	}
	public void setCapacity(String capacity) {
		this.capacity = capacity;
	}
	public String getCompatibleState() {
		return compatibleState;
	}
	public void setCompatibleState(String compatibleState) {
		this.compatibleState = compatibleState;
	}
	public String getEqpId() {
		return eqpId;
	}
	public void setEqpId(String eqpId) {
		this.eqpId = eqpId;
	}
	public String getEqpModelId() {
		return eqpModelId;
	}
	public void setEqpModelId(String eqpModelId) {
		this.eqpModelId = eqpModelId;
	}
	public String getEqpName() {
		return eqpName;
	}
	public void setEqpName(String eqpName) {
		this.eqpName = eqpName;
	}
	public String getEqpNo() {
		return eqpNo;
	}
	public void setEqpNo(String eqpNo) {
		this.eqpNo = eqpNo;
	}
	public String getEqpTypeId() {
		return eqpTypeId;
	}
	public void setEqpTypeId(String eqpTypeId) {
		this.eqpTypeId = eqpTypeId;
	}
	public String getFaceInverse() {
		return faceInverse;
	}
	public void setFaceInverse(String faceInverse) {
		this.faceInverse = faceInverse;
	}
	public String getHostState() {
		return hostState;
	}
	public void setHostState(String hostState) {
		this.hostState = hostState;
	}
	public String getIsdnState() {
		return isdnState;
	}
	public void setIsdnState(String isdnState) {
		this.isdnState = isdnState;
	}
	public String getLocation() {
		return location;
	}
	public void setLocation(String location) {
		this.location = location;
	}
	public String getMntStateId() {
		return mntStateId;
	}
	public void setMntStateId(String mntStateId) {
		this.mntStateId = mntStateId;
	}
	public String getModifyDate() {
		return modifyDate;
	}
	public void setModifyDate(String modifyDate) {
		this.modifyDate = modifyDate;
	}
	public String getModifyOp() {
		return modifyOp;
	}
	public void setModifyOp(String modifyOp) {
		this.modifyOp = modifyOp;
	}
	public String getNotes() {
		return notes;
	}
	public void setNotes(String notes) {
		this.notes = notes;
	}
	public String getOprStateId() {
		return oprStateId;
	}
	public void setOprStateId(String oprStateId) {
		this.oprStateId = oprStateId;
	}
	public String getParentId() {
		return parentId;
	}
	public void setParentId(String parentId) {
		this.parentId = parentId;
	}
	public String getPositon() {
		return positon;
	}
	public void setPositon(String positon) {
		this.positon = positon;
	}
	public String getResTypeId() {
		return resTypeId;
	}
	public void setResTypeId(String resTypeId) {
		this.resTypeId = resTypeId;
	}
	public String getReverseState() {
		return reverseState;
	}
	public void setReverseState(String reverseState) {
		this.reverseState = reverseState;
	}
	public String getTelephonistState() {
		return telephonistState;
	}
	public void setTelephonistState(String telephonistState) {
		this.telephonistState = telephonistState;
	}
	/**
	 * Returns the stored array itself or null; callers walking nested entries must check each
	 * level for null.
	 */
	public VOEquipInfo[] getVoEquipInfo() {
		return voEquipInfo;
	}
	public void setVoEquipInfo(VOEquipInfo[] voEquipInfo) {
		this.voEquipInfo = voEquipInfo;
	}
	public String getParentNo() {
		return parentNo;
	}
	public void setParentNo(String parentNo) {
		this.parentNo = parentNo;
	}
	public String getWiringPosition() {
		return wiringPosition;
	}
	public void setWiringPosition(String wiringPosition) {
		this.wiringPosition = wiringPosition;
	}

	/**
	 * Overrides VOBase.getRtnVO, returning this class's field rather than the inherited one.
	 */
	public ReturnInfoVO getRtnVO() {
		return rtnVO;
	}
	/**
	 * Overrides VOBase.setRtnVO, so a call through a VOBase reference also writes this class's
	 * field.
	 */
	public void setRtnVO(ReturnInfoVO rtnVO) {
		this.rtnVO = rtnVO;
	}
	public String getResType() {
		return resType;
	}
	public void setResType(String resType) {
		this.resType = resType;
	}
	public String getParentResType() {
		return parentResType;
	}
	public void setParentResType(String parentResType) {
		this.parentResType = parentResType;
	}
	public String getParentResTypeId() {
		return parentResTypeId;
	}
	public void setParentResTypeId(String parentResTypeId) {
		this.parentResTypeId = parentResTypeId;
	}
	public String getCodeName() {
		return codeName;
	}
	public void setCodeName(String codeName) {
		this.codeName = codeName;
	}


}
