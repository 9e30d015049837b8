package com.talletia.resmaster.pipeline.catv.model;

/**
 * Read-only after construction: there are no setters, so every field is fixed by the constructor
 * used.
 */
public class CableSectVO {

	/** 缆段id */
	private String strCableSectId;

	/** 缆段编号 */
	private String strCableSectNo;

	/** 始端类型 */
	private int iBeginTypeId;

	/** 始端id */
	private String strBeginId;

	/** 末端类型 */
	private int iEndTypeId;

	/** 末端id */
	private String strEndId;

	/** 型号规格VO */
	private SpecModelVo specModelCableSect;

	/** 长度 */
	private float fLength;
	
	/**
	 * 构造函数
	 * 
	 */
	public CableSectVO() {

		// Leaves both ids, both end ids and the spec model null, and the type ids and length 0.
		super();
	}

	/**
	 * 构造函数
	 * 
	 * @param strCableSectId
	 *            线路ID
	 * @param strCableSectNo
	 *            线路编号
	 * @param iBeginTypeId
	 *            始端类型
	 * @param strBeginId
	 *            始端id
	 * @param iEndTypeId
	 *            末端类型
	 * @param strEndId
	 *            末端id
	 * @param fLength
	 *            长度
	 * @param specModelCableSect
	 *            线路型号规格VO
	 */
	public CableSectVO(String strCableSectId, String strCableSectNo,
			int iBeginTypeId, String strBeginId, int iEndTypeId,
			String strEndId, float fLength, SpecModelVo specModelCableSect) {

		// Length comes before the spec model in the argument list, the reverse of the field order.
		this.strCableSectId = strCableSectId;
		this.strCableSectNo = strCableSectNo;
		this.iBeginTypeId = iBeginTypeId;
		this.strBeginId = strBeginId;
		this.iEndTypeId = iEndTypeId;
		this.strEndId = strEndId;
		this.specModelCableSect = specModelCableSect;
		this.fLength = fLength;
	}

	/**
	 * 取得线路ID
	 * 
	 * @return strCableSectId
	 */
	public String getCableSectId() {

		return this.strCableSectId;
	}

	/**
	 * 取得线路编号
	 * 
	 * @return strCableSectNo
	 */
	public String getCableSectNo() {

		return this.strCableSectNo;
	}

	/**
	 * 取得始端类型
	 * 
	 * @return iBeginTypeId
	 */
	public int getBeginTypeId() {

		return this.iBeginTypeId;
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
	public int getEndTypeId() {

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
	 * @return the fLength
	 */
	public float getLength() {
		return fLength;
	}

	/**
	 * 取得线路型号规格VO
	 * 
	 * @return SpecModelVo
	 */
	public SpecModelVo getCableSectSpecModel() {

		// Null when built with the no-arg constructor or when null was passed in.
		return this.specModelCableSect;
	}
}
