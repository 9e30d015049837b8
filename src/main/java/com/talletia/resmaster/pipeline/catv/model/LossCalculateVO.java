package com.talletia.resmaster.pipeline.catv.model;

/**
 * 设备传输性能统计VO
 * 
 */
public class LossCalculateVO {

	/** 设备/终端类型 */
	private int iResTypeId;

	/** 设备/终端类型名称 */
	private String strResType;

	/** 设备/终端ID */
	private String strResId;

	/** 设备编号 */
	private String strResNo;

	/** 设备附加损耗 */
	private float fLoss;

	/** 设备增益 */
	private float fGain;

	/** 型号规格VO */
	private SpecModelVo specModel;

	/** 始端类型 */
	private int iBeginResTypeId;

	/** 始端id */
	private String strBeginId;

	/** 始端终端类型 */
	private String strBeginTermType;

	/** 末端类型 */
	private int iEndTypeId;

	/** 末端id */
	private String strEndId;

	/** 末端终端类型 */
	private String strEndTermType;

	/** 缆长 */
	private float fLen;

	/** 层级 */
	private int iLevel;

	/**
	 * 构造函数
	 * 
	 * @param iResTypeId
	 *            设备/终端类型
	 * @param strResType
	 *            设备/终端类型名称
	 * @param strResId
	 *            设备/终端ID
	 * @param strResNo
	 *            设备/终端编号
	 * @param fLoss
	 *            设备附加损耗
	 * @param fGain
	 *            设备增益
	 */
	public LossCalculateVO(int iResTypeId, String strResType, String strResId,
			String strResNo, float fLoss, float fGain) {

		// Leaves begin and end data, spec model, terminal types, cable length and level unset;
		// they stay null or 0.
		this.iResTypeId = iResTypeId;
		this.strResType = strResType;
		this.strResId = strResId;
		this.strResNo = strResNo;
		this.fLoss = fLoss;
		this.fGain = fGain;
	}

	/**
	 * 构造函数
	 * 
	 * @param iResTypeId
	 *            设备/终端类型
	 * @param strResType
	 *            设备/终端类型名称
	 * @param strResId
	 *            设备/终端ID
	 * @param strResNo
	 *            设备/终端编号
	 * @param fLoss
	 *            设备附加损耗
	 * @param fGain
	 *            设备增益
	 * @param iBeginResTypeId
	 *            始端类型
	 * @param strBeginId
	 *            始端id
	 * @param iEndTypeId
	 *            末端类型
	 * @param strEndId
	 *            末端id
	 */
	public LossCalculateVO(int iResTypeId, String strResType, String strResId,
			String strResNo, float fLoss, float fGain, int iBeginResTypeId,
			String strBeginId, int iEndTypeId, String strEndId) {

		// Adds begin and end ids but still leaves spec model, terminal types, cable length and
		// level unset.
		this.iResTypeId = iResTypeId;
		this.strResType = strResType;
		this.strResId = strResId;
		this.strResNo = strResNo;
		this.fLoss = fLoss;
		this.fGain = fGain;
		this.iBeginResTypeId = iBeginResTypeId;
		this.strBeginId = strBeginId;
		this.iEndTypeId = iEndTypeId;
		this.strEndId = strEndId;
	}

	/**
	 * 构造函数
	 * 
	 */
	public LossCalculateVO() {
		// LossCalculateDAO uses this form and fills fields through setters.
		super();
	}

	/**
	 * 设置设备/终端类型ID
	 * 
	 * @param iResTypeId
	 *            设备/终端类型
	 */
	public void setResTypeId(int iResTypeId) {

		this.iResTypeId = iResTypeId;
	}

	/**
	 * 设置设备/终端类型名
	 * 
	 * @param strResType
	 *            设备/终端类型名
	 */
	public void setResType(String strResType) {

		this.strResType = strResType;
	}

	/**
	 * 设置设备ID
	 * 
	 * @param strResId
	 *            设备ID
	 */
	public void setResId(String strResId) {

		this.strResId = strResId;
	}

	/**
	 * 设置设备编号
	 * 
	 * @param strResNo
	 *            设备编号
	 */
	public void setResNo(String strResNo) {

		this.strResNo = strResNo;
	}

	/**
	 * 设置设备附加损耗
	 * 
	 * @param fLoss
	 *            设备附加损耗
	 */
	public void setLoss(float fLoss) {

		// LossCalculateDAO fills neither loss nor gain, so both stay 0 unless set elsewhere.
		this.fLoss = fLoss;
	}

	/**
	 * 设置设备增益
	 * 
	 * @param fGain
	 *            设备增益
	 */
	public void setGain(float fGain) {

		this.fGain = fGain;
	}

	/**
	 * 设置始端类型
	 * 
	 * @param iBeginResTypeId
	 *            设备/终端类型
	 */
	public void setBeginResTypeId(int iBeginResTypeId) {

		// The DAO fills begin and end data only for cable section records; device records keep 0
		// and null here.
		this.iBeginResTypeId = iBeginResTypeId;
	}

	/**
	 * 设置始端id
	 * 
	 * @param strBeginId
	 *            始端id
	 */
	public void setBeginId(String strBeginId) {

		this.strBeginId = strBeginId;
	}

	/**
	 * 设置末端类型
	 * 
	 * @param iEndTypeId
	 *            设备/终端类型
	 */
	public void setEndResTypeId(int iEndTypeId) {

		// Writes iEndTypeId, although the accessor pair is named EndResTypeId.
		this.iEndTypeId = iEndTypeId;
	}

	/**
	 * 设置末端id
	 * 
	 * @param strEndId
	 *            末端id
	 */
	public void setEndId(String strEndId) {

		this.strEndId = strEndId;
	}

	/**
	 * 设置型号规格VO
	 * 
	 * @param specModel
	 *            型号规格VO
	 */

	public void setSpecModel(SpecModelVo specModel) {

		this.specModel = specModel;
	}

	/**
	 * 设置始端终端类型
	 * 
	 * @param strBeginTermType
	 *            始端终端类型
	 */
	public void setBeginTermType(String strBeginTermType) {

		this.strBeginTermType = strBeginTermType;
	}

	/**
	 * 设置末端终端类型
	 * 
	 * @param strEndTermType
	 *            末端终端类型
	 */
	public void setEndTermType(String strEndTermType) {

		this.strEndTermType = strEndTermType;
	}

	/**
	 * 设置层级
	 * 
	 * @param iLevel
	 *            层级
	 */
	public void setLevel(int iLevel) {

		// Set during the traversal in LossCalculateDAO, where a section and the end device it
		// leads to share a level.
		this.iLevel = iLevel;
	}

	/**
	 * 设置缆长
	 * 
	 * @param fLen
	 *            缆长
	 */
	public void setLen(float fLen) {

		// The DAO sets a length only for cable sections; devices keep 0.
		this.fLen = fLen;
	}

	/**
	 * 取得设备/终端类型
	 * 
	 * @return iResTypeId
	 */
	public int getResTypeId() {

		return this.iResTypeId;
	}

	/**
	 * 取得设备/终端类型
	 * 
	 * @return strResType 设备/终端类型名
	 */
	public String getResType() {

		return this.strResType;
	}

	/**
	 * 取得设备ID
	 * 
	 * @return strResId 设备ID
	 */
	public String getResId() {

		return this.strResId;
	}

	/**
	 * 取得设备编号
	 * 
	 * @return strResNo 设备编号
	 */
	public String getResNo() {

		return this.strResNo;
	}

	/**
	 * 取得设备附加损耗
	 * 
	 * @return fLoss 设备附加损耗
	 */
	public float getLoss() {

		return this.fLoss;
	}

	/**
	 * 取得设备增益
	 * 
	 * @return fGain 设备增益
	 */
	public float getGain() {

		return this.fGain;
	}

	/**
	 * 取得始端类型
	 * 
	 * @return iBeginResTypeId
	 */
	public int getBeginResTypeId() {

		return this.iBeginResTypeId;
	}

	/**
	 * 取得始端ID
	 * 
	 * @return strBeginId
	 */
	public String getBeginId() {

		return this.strBeginId;
	}

	/**
	 * 取得末端类型
	 * 
	 * @return iEndTypeId
	 */
	public int getEndResTypeId() {

		return this.iEndTypeId;
	}

	/**
	 * 取得末端ID
	 * 
	 * @return strEndId
	 */
	public String getEndId() {

		return this.strEndId;
	}

	/**
	 * 取得型号规格VO
	 * 
	 * @return SpecModelVO
	 */
	public SpecModelVo getSpecModel() {

		return this.specModel;
	}

	/**
	 * 取得始端终端类型
	 * 
	 * @return strBeginTermType
	 */
	public String getBeginTermType() {

		return this.strBeginTermType;
	}

	/**
	 * 取得末端终端类型
	 * 
	 * @return strEndTermType
	 */
	public String getEndTermType() {

		return this.strEndTermType;
	}

	/**
	 * 取得层级
	 * 
	 * @return iLevel
	 */
	public int getLevel() {

		return this.iLevel;
	}

	/**
	 * 取得缆长
	 * 
	 * @return fLen
	 */
	public float getLen() {

		return this.fLen;
	}

}
