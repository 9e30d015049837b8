package com.talletia.resmaster.pipeline.catv.model;

import java.util.ArrayList;

/**
 * 宽带设计点VO
 * 
 */
public class DesignPointVO {

	/** 版本id */
	private String strVersionId;

	/** 设计点id */
	private int iKeyId;

	/** 父分支id */
	private int iParentKeyId;

	/** 分支点id */
	private String strParentId;

	/** 设计点类型 */
	private int iResTypeId;

	/** 楼层位置 */
	private int iFloorPos;

	/** 缆段长度 */
	private float fLength;

	/** 终端型号规格VO */
	private SpecModelVo specModelVo;

	/** 分配列号 */
	private int iColumnNo;

	/** 分配条数 */
	private int iBranchNum;

	/** 设备输出电平8.5M */
	private float fOutLevel85M;

	/** 设备输出电平550M */
	private float fOutLevel550M;

	/** 设备输出电平860M */
	private float fOutLevel860M;

	/** 设备输出电平1G */
	private float fOutLevel1G;
	
	/** 对象ID */
	private String strObjectId;

	/** 对象编号 */
	private String strObjectNo;
	
	/** 父缆段ID */
	private String strCableSectId;

	/** 父缆段编号 */
	private String strCableSectNo;

	/** 是否同步删除父缆段 */
	private String strIsDeleteOldCableSect;
	
	/** 分配缆型号规格VO */
	private SpecModelVo cableSpecModelVo;

	/** 入户缆型号规格VO */
	private SpecModelVo accessCableSpecModelVo;

	/** 用户节点列表 */
	private ArrayList userNodeList;
	
	/** 挂载的分支开关号*/
	private int iOnBranchNo;
	
	/**
	 * 构造函数
	 * 
	 */
	public DesignPointVO() {

		// Every field starts null or 0 and is filled only through setters.
		super();
	}

	/**
	 * 构造函数
	 * 
	 * @param strVersionId
	 *            版本id
	 * @param iKeyId
	 *            分支id
	 * @param iParentKeyId
	 *            父分支id
	 * @param strParentId
	 *            父id
	 * @param iResTypeId
	 *            设计点类型
	 * @param iFloorPos
	 *            楼层分布
	 * @param fLength
	 *            长度
	 * @param specModelVo
	 *            型号规格VO
	 * @param cableSpecModelVo
	 *            分配缆型号网络拓扑VO
	 * @param accessCableSpecModelVo
	 *            入户缆型号网络拓扑VO
	 * @param iColumnNo
	 *            分配列号
	 * @param iBranchNum
	 *            分配条数
	 * @param iOnBranchNo 挂载的分支开关号
	 */
	public DesignPointVO(String strVersionId, int iKeyId, int iParentKeyId,
			String strParentId, int iResTypeId, int iFloorPos, float fLength,
			SpecModelVo specModelVo, SpecModelVo cableSpecModelVo,
			SpecModelVo accessCableSpecModelVo, int iColumnNo, int iBranchNum, int iOnBranchNo) {

		// Output levels, object id and number, parent section id and number, the delete flag and
		// the user node list are not constructor arguments. They stay null or 0 until their
		// setters run.
		this.strVersionId = strVersionId;
		this.iKeyId = iKeyId;
		this.iParentKeyId = iParentKeyId;
		this.strParentId = strParentId;
		this.iResTypeId = iResTypeId;
		this.iFloorPos = iFloorPos;
		this.fLength = fLength;
		this.specModelVo = specModelVo;
		this.iColumnNo = iColumnNo;
		this.iBranchNum = iBranchNum;
		this.iOnBranchNo = iOnBranchNo;
		this.cableSpecModelVo = cableSpecModelVo;
		// Both cable spec models may be null; no getter substitutes a default.
		this.accessCableSpecModelVo = accessCableSpecModelVo;
	}

	/**
	 * 设置分配缆型号网络拓扑VO
	 * 
	 * @param cableSpecModelVo
	 *            分配缆型号网络拓扑VO
	 */
	public void setCableSpecModel(SpecModelVo cableSpecModelVo) {
		this.cableSpecModelVo = cableSpecModelVo;
	}

	/**
	 * 设置入户缆型号网络拓扑VO
	 * 
	 * @param accessCableSpecModelVo
	 *            入户缆型号网络拓扑VO
	 */
	public void setAccessCableSpecModel(SpecModelVo accessCableSpecModelVo) {
		this.accessCableSpecModelVo = accessCableSpecModelVo;
	}

	/**
	 * 设置用户节点列表
	 * 
	 * @param userNodeList
	 *            用户节点列表
	 */
	public void setUserNodeList(ArrayList userNodeList) {
		// Keeps the caller's list itself, so later changes to that list show through
		// getUserNodeList.
		this.userNodeList = userNodeList;
	}

	/**
	 * 设置OnBranchNo
	 * 
	 * @param iOnBranchNo
	 *            OnBranchNo
	 */
	public void setOnBranchNo(int iOnBranchNo) {
		this.iOnBranchNo = iOnBranchNo;
	}
	
	/**
	 * 设置设计点id
	 * 
	 * @param iKeyId
	 *            设计点id
	 */
	public void setKeyId(int iKeyId) {
		// Key ids are plain ints, so an unset one reads as 0.
		this.iKeyId = iKeyId;
	}

	/**
	 * 设置父分支id
	 * 
	 * @param iParentKeyId
	 *            父分支id
	 */
	public void setParentKeyId(int iParentKeyId) {
		this.iParentKeyId = iParentKeyId;
	}

	/**
	 * 设置分支点id
	 * 
	 * @param strParentId
	 *            分支点id
	 */
	public void setParentResId(String strParentId) {
		// Stored in strParentId and independent of iParentKeyId; nothing here keeps the two in
		// step.
		this.strParentId = strParentId;
	}

	/**
	 * 设置设计点类型
	 * 
	 * @param iResTypeId
	 *            设计点类型
	 */
	public void setResTypeId(int iResTypeId) {
		this.iResTypeId = iResTypeId;
	}

	/**
	 * 设置楼层分布
	 * 
	 * @param iFloorPos
	 *            楼层分布
	 */
	public void setFloorPos(int iFloorPos) {
		this.iFloorPos = iFloorPos;
	}

	/**
	 * 设置缆段长度
	 * 
	 * @param fLength
	 */
	public void setLength(float fLength) {
		this.fLength = fLength;
	}

	/**
	 * 设置型号规格VO
	 * 
	 * @param specModelVo
	 *            型号规格VO
	 */
	public void setSpecModel(SpecModelVo specModelVo) {
		this.specModelVo = specModelVo;
	}

	/**
	 * 设置分配列号
	 * 
	 * @param iColumnNo
	 *            分配列号
	 */
	public void setColumnNo(int iColumnNo) {
		this.iColumnNo = iColumnNo;
	}

	/**
	 * 设置分配条数
	 * 
	 * @param iBranchNum
	 *            分配条数
	 */
	public void setBranchNum(int iBranchNum) {
		this.iBranchNum = iBranchNum;
	}

	/**
	 * 设置电平8.5M
	 * 
	 * @param fOutLevel85M
	 */
	public void setOutLevel85M(float fOutLevel85M) {
		// Each frequency has its own field; setting one leaves the others unchanged, and any unset
		// level reads as 0.
		this.fOutLevel85M = fOutLevel85M;
	}

	/**
	 * 设置电平550M
	 * 
	 * @param fOutLevel550M
	 */
	public void setOutLevel550M(float fOutLevel550M) {
		this.fOutLevel550M = fOutLevel550M;
	}

	/**
	 * 设置电平860M
	 * 
	 * @param fOutLevel860M
	 */
	public void setOutLevel860M(float fOutLevel860M) {
		this.fOutLevel860M = fOutLevel860M;
	}

	/**
	 * 设置电平1G
	 * 
	 * @param fOutLevel1G
	 */
	public void setOutLevel1G(float fOutLevel1G) {
		this.fOutLevel1G = fOutLevel1G;
	}
	
	/**
	 * 设置版本id
	 * 
	 * @param strVersionId
	 *            版本id
	 */
	public void setVersionId(String strVersionId) {
		this.strVersionId = strVersionId;
	}

	/**
	 * 设置对象id
	 * 
	 * @param strObjectId
	 *            对象id
	 */
	public void setObjectId(String strObjectId) {
		this.strObjectId = strObjectId;
	}

	/**
	 * 设置对象编号
	 * 
	 * @param strObjectNo
	 *            对象编号
	 */
	public void setObjectNo(String strObjectNo) {
		this.strObjectNo = strObjectNo;
	}
	
	/**
	 * 设置缆段id
	 * 
	 * @param strCableSectId
	 *            缆段id
	 */
	public void setCableSectId(String strCableSectId) {
		this.strCableSectId = strCableSectId;
	}

	/**
	 * 设置父缆段编号
	 * 
	 * @param strCableSectNo
	 *            父缆段编号
	 */
	public void setCableSectNo(String strCableSectNo) {
		this.strCableSectNo = strCableSectNo;
	}
	
	
	/**
	 * 是否同步删除父缆段
	 * 
	 * @param strIsDeleteOldCableSect
	 *            是否同步删除父缆段
	 */
	public void setIsDeleteOldCableSect(String strIsDeleteOldCableSect) {
		// Stored as given and read back through getIsDeleteOldSect; no value is interpreted here.
		this.strIsDeleteOldCableSect = strIsDeleteOldCableSect;
	}
	
	/**
	 * 取得用户节点列表
	 * 
	 * @return userNodeList
	 */
	public ArrayList getUserNodeList() {
		// Null until setUserNodeList is called; no constructor assigns it.
		return this.userNodeList;
	}
	
	/**
	 * 取得OnBranchNo
	 * 
	 * @return onBranchNo
	 */
	public int getOnBranchNo() {
		// Reads 0 when neither the constructor nor setOnBranchNo assigned it.
		return this.iOnBranchNo;
	}
	
	/**
	 * 取得设计点id
	 * 
	 * @return keyId
	 */
	public int getKeyId() {
		return this.iKeyId;
	}

	/**
	 * 取得父分支id
	 * 
	 * @return parentKeyId
	 */
	public int getParentKeyId() {
		return this.iParentKeyId;
	}

	/**
	 * 取得分支点id
	 * 
	 * @return parentId
	 */
	public String getParentResId() {
		return this.strParentId;
	}

	/**
	 * 取得设计点类型
	 * 
	 * @return resTypeId
	 */
	public int getResTypeId() {
		return this.iResTypeId;
	}

	/**
	 * 取得楼层分布
	 * 
	 * @return floorPos
	 */
	public int getFloorPos() {
		return this.iFloorPos;
	}

	/**
	 * 取得缆段长度
	 * 
	 * @return length
	 */
	public float getLength() {
		return this.fLength;
	}

	/**
	 * 取得型号规格VO
	 * 
	 * @return SpecModelVo
	 */
	public SpecModelVo getSpecModel() {
		// May be null; the constructor and setter accept null without checks.
		return this.specModelVo;
	}

	/**
	 * 取得分配列号
	 * 
	 * @return columnNo
	 */
	public int getColumnNo() {
		return this.iColumnNo;
	}

	/**
	 * 取得分配条数
	 * 
	 * @return branchNum
	 */
	public int getBranchNum() {
		return this.iBranchNum;
	}

	/**
	 * 取得电平8.5M
	 * 
	 * @return outLevel85M
	 */
	public float getOutLevel85M() {
		return this.fOutLevel85M;
	}

	/**
	 * 取得电平550M
	 * 
	 * @return outLevel550M
	 */
	public float getOutLevel550M() {
		return this.fOutLevel550M;
	}

	/**
	 * 取得电平860M
	 * 
	 * @return outLevel860M
	 */
	public float getOutLevel860M() {
		return this.fOutLevel860M;
	}

	/**
	 * 取得电平1G
	 * 
	 * @return outLevel1G
	 */
	public float getOutLevel1G() {
		return this.fOutLevel1G;
	}

	/**
	 * 取得分配缆型号网络拓扑VO
	 * 
	 * @return cableSpecModel
	 *            分配缆型号规格VO
	 */
	public SpecModelVo getCableSpecModel() {
		return this.cableSpecModelVo;
	}

	/**
	 * 取得入户缆型号网络拓扑VO
	 * 
	 * @return accessCableSpecModel
	 *            入户缆型号规格VO
	 */
	public SpecModelVo getAccessCableSpecModel() {
		return this.accessCableSpecModelVo;
	}
	
	/**
	 * 取得版本id
	 * 
	 * @return versionId
	 *            版本id
	 */
	public String getVersionId() {
		return this.strVersionId;
	}

	/**
	 * 得到对象id
	 * 
	 * @return objectId
	 *            对象id
	 */
	public String getObjectId() {
		return this.strObjectId;
	}

	/**
	 * 得到对象编号
	 * 
	 * @return objectNo
	 *            对象编号
	 */
	public String getObjectNo() {
		return this.strObjectNo;
	}
	
	/**
	 * 取得缆段id
	 * 
	 * @return cableSectId
	 *            缆段id
	 */
	public String getCableSectId() {
		return this.strCableSectId;
	}

	/**
	 * 取得父缆段编号
	 * 
	 * @return cableSectNo
	 *            父缆段编号
	 */
	public String getCableSectNo() {
		return this.strCableSectNo;
	}
	
	/**
	 * 是否同步删除父缆段
	 * 
	 * @return IsDeleteOldSect
	 *            是否同步删除父缆段
	 */
	public String getIsDeleteOldSect() {
		return this.strIsDeleteOldCableSect;
	}
}
