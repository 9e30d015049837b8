package com.talletia.resmaster.pipeline.catv.model;

/**
 * 楼栋单元建设VO
 * 
 */
public class BuildUnitVO {

	/** 建筑物id */
	private String strBuildingId;

	/** 建筑物编号/简称 */
	private String strBuildingNo;

	/** 单元id */
	private String strUnitId;

	/** 单元编号/简称 */
	private String strUnitNo;

	/** 楼层数 */
	private int iFloorNum;

	/** 门数量 */
	private int iDoorNum;

	/** 单元入户缆数量 */
	private int iAccessCableNum;

	/** 层高 */
	private float fFloorHeight;

	/** 网络拓扑参数id */
	private int iCableParamId;

	/** 入户线网络拓扑参数id */
	private int iAccessCableParamId;

	/** 电平等级 */
	private String strInLevel;

	/**
	 * 构造函数
	 * 
	 */
	public BuildUnitVO() {
		// No setters exist except setInLevel, so a unit built this way keeps null and 0 in every
		// other field.
		super();
	}

	/**
	 * 构造函数
	 * 
	 * @param strUnitId
	 *            单元id
	 * @param strUnitNo
	 *            单元编号
	 * @param strBuildingId
	 *            建筑物id
	 * @param strBuildingNo
	 *            建筑物编号
	 * @param iFloorNum
	 *            楼层数
	 * @param iDoorNum
	 *            门数量
	 * @param iAccessCableNum
	 *            单元入户缆数量
	 * @param fFloorHeight
	 *            层高
	 * @param iCableParamId
	 *            分配缆网络拓扑
	 * @param iAccessCableParamId
	 *            入户缆网络拓扑
	 */
	public BuildUnitVO(String strUnitId, String strUnitNo,
			String strBuildingId, String strBuildingNo, int iFloorNum,
			int iDoorNum, int iAccessCableNum, float fFloorHeight,
			int iCableParamId, int iAccessCableParamId) {
		// Unit id and number come before building id and number, unlike the field order. All four
		// are strings, so swapping them still compiles.
		this.strUnitId = strUnitId;
		this.strUnitNo = strUnitNo;
		this.strBuildingId = strBuildingId;
		this.strBuildingNo = strBuildingNo;
		this.iFloorNum = iFloorNum;
		this.iDoorNum = iDoorNum;
		this.iAccessCableNum = iAccessCableNum;
		this.fFloorHeight = fFloorHeight;
		this.iCableParamId = iCableParamId;
		this.iAccessCableParamId = iAccessCableParamId;
	}

	/**
	 * 取得单元id
	 * 
	 * @return 单元id
	 */
	public String getUnitId() {
		return this.strUnitId;
	}

	/**
	 * 取得建筑物id
	 * 
	 * @return 建筑物id
	 */
	public String getBuildingId() {
		return this.strBuildingId;
	}

	/**
	 * 取得楼层数
	 * 
	 * @return 楼层数
	 */
	public int getFloorNum() {
		return this.iFloorNum;
	}

	/**
	 * 取得门数量
	 * 
	 * @return 门数量
	 */
	public int getDoorNum() {
		return this.iDoorNum;
	}

	/**
	 * 取得单元入户缆数量
	 * 
	 * @return 单元入户缆数量
	 */
	public int getAccessCableNum() {
		return this.iAccessCableNum;
	}

	/**
	 * 取得层高
	 * 
	 * @return 层高
	 */
	public float getFloorHeight() {
		return this.fFloorHeight;
	}

	/**
	 * 取得缆模型id
	 * 
	 * @return 缆模型id
	 */
	public int getCableParamId() {
		// Plain int ids, so an unset id reads as 0.
		return this.iCableParamId;
	}

	/**
	 * 取得入户缆模型id
	 * 
	 * @return 入户缆模型id
	 */
	public int getAccessCableParamId() {
		return this.iAccessCableParamId;
	}

	/**
	 * 取得电平等级
	 * 
	 * @return 电平等级
	 */
	public String getInLevel() {
		// Null until setInLevel is called; neither constructor assigns it.
		return this.strInLevel;
	}

	/**
	 * 取得单元编号
	 * 
	 * @return 单元编号
	 */
	public String getUnitNo() {
		return this.strUnitNo;
	}

	/**
	 * 取得建筑物编号
	 * 
	 * @return 建筑物编号
	 */
	public String getBuildingNo() {
		return this.strBuildingNo;
	}

	/**
	 * 设置电平等级
	 * 
	 * @param strInLevel
	 *            电平等级
	 */
	public void setInLevel(String strInLevel) {
		this.strInLevel = strInLevel;
	}
}
