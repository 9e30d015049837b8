/*
 * Describes one trunk line between two ends. For each of the b and e sides it holds the resource
 * ID and name, the maintenance department ID and name, and the terminal box ID and name. It also
 * holds the cable section and pair that sit between the ends, plus a ReturnInfoVO. Every field has
 * a plain getter and a setter that stores the value unchanged, so nothing is trimmed and every
 * field starts null.
 */
package com.talletia.resmaster.rim.resAssign.vo;

public class VOTrunkDetail {
	private ReturnInfoVO rtnVO;
	/**
	 * bResId and eResId carry the same note, as do the name and department fields below; the b or
	 * e prefix alone says which end a value belongs to.
	 */
	private String bResId;// 局向资源ID
	private String bResNo;// 局向名称

	private String bDireId;// 局向维护部门ID

	private String bDireName;// 局向维护部门名称

	private String cblSectId;// 电缆段ID

	private String cblSectNo;// 电缆段名称
	
	private String eResId;// 局向资源ID
	private String eResNo;// 局向名称

	private String eDireId;// 局向维护部门ID

	private String eDireName;// 局向维护部门名称
	
	private String bTermId;// 起终端箱资源ID
	
	private String bTermNo;// 起终端箱名称
	
	private String eTermId;// 止终端箱资源ID
	
	private String eTermNo;// 止终端箱名称
	
	/**
	 * The pair fields have no b or e prefix, so each object holds one pair ID and one pair number.
	 */
	private String pairId;// 线对ID
	
	private String pairNo;// 线对编号
	
	/**
	 * The fields with 97 in their names reuse the name notes of cblSectNo, bResNo, bTermNo, eResNo
	 * and eTermNo. They are separate values, and no setter copies one into the other.
	 */
	private String cblSect97No;// 电缆段名称

	private String bRes97No;// 局向名称

	private String bTerm97No;// 起终端箱名称

	private String eRes97No;// 局向名称

	private String eTerm97No;// 止终端箱名称
	

	/**
	 * Stores the reference as given, with no copy.
	 */
	public void setRtnVO(ReturnInfoVO rtnVO) {
		this.rtnVO = rtnVO;
	}

	public void setBResId(String bResId) {
		this.bResId = bResId;
	}

	public void setBResNo(String bResNo) {
		this.bResNo = bResNo;
	}

	public void setBDireId(String bDireId) {
		this.bDireId = bDireId;
	}

	public void setBDireName(String bDireName) {
		this.bDireName = bDireName;
	}

	public void setCblSectId(String cblSectId) {
		this.cblSectId = cblSectId;
	}

	public void setCblSectNo(String cblSectNo) {
		this.cblSectNo = cblSectNo;
	}

	public void setEResId(String eResId) {
		this.eResId = eResId;
	}

	public void setEResNo(String eResNo) {
		this.eResNo = eResNo;
	}

	public void setEDireId(String eDireId) {
		this.eDireId = eDireId;
	}

	public void setEDireName(String eDireName) {
		this.eDireName = eDireName;
	}

	public void setBTermId(String bTermId) {
		this.bTermId = bTermId;
	}

	public void setBTermNo(String bTermNo) {
		this.bTermNo = bTermNo;
	}

	public void setETermId(String eTermId) {
		this.eTermId = eTermId;
	}

	public void setETermNo(String eTermNo) {
		this.eTermNo = eTermNo;
	}

	public void setPairId(String pairId) {
		this.pairId = pairId;
	}

	public void setPairNo(String pairNo) {
		this.pairNo = pairNo;
	}

	public void setCblSect97No(String cblSect97No) {
		this.cblSect97No = cblSect97No;
	}

	public void setBRes97No(String bRes97No) {
		this.bRes97No = bRes97No;
	}

	public void setBTerm97No(String bTerm97No) {
		this.bTerm97No = bTerm97No;
	}

	public void setERes97No(String eRes97No) {
		this.eRes97No = eRes97No;
	}

	public void setETerm97No(String eTerm97No) {
		this.eTerm97No = eTerm97No;
	}

	public ReturnInfoVO getRtnVO() {
		return rtnVO;
	}

	
	public String getBResId() {
		return bResId;
	}

	public String getBResNo() {
		return bResNo;
	}

	public String getBDireId() {
		return bDireId;
	}

	public String getBDireName() {
		return bDireName;
	}

	public String getCblSectId() {
		return cblSectId;
	}

	public String getCblSectNo() {
		return cblSectNo;
	}

	public String getEResId() {
		return eResId;
	}

	public String getEResNo() {
		return eResNo;
	}

	public String getEDireId() {
		return eDireId;
	}

	public String getEDireName() {
		return eDireName;
	}

	public String getBTermId() {
		return bTermId;
	}

	public String getBTermNo() {
		return bTermNo;
	}

	public String getETermId() {
		return eTermId;
	}

	public String getETermNo() {
		return eTermNo;
	}

	public String getPairId() {
		return pairId;
	}

	public String getPairNo() {
		return pairNo;
	}

	public String getCblSect97No() {
		return cblSect97No;
	}

	public String getBRes97No() {
		return bRes97No;
	}

	public String getBTerm97No() {
		return bTerm97No;
	}

	public String getERes97No() {
		return eRes97No;
	}

	public String getETerm97No() {
		return eTerm97No;
	}

}
