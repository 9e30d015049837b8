/*
 * Holds seven resource IDs as strings, b-prefixed for one end and e-prefixed for the other. Each
 * has a plain getter and setter, nothing trims or validates them, and all start null.
 */
package com.talletia.resmaster.rim.resAssign.vo;

public class VOTrunkAssignCondition {
	private String bExchId;// 局向资源ID
	private String bMdfid;// MDF资源ID
	private String bTermId;// 终端箱资源ID
	private String bCblSectId;// 电缆段ID
	private String bPairId;// 起线对资源ID
	/**
	 * eExchId and eMdfId reuse the notes of bExchId and bMdfid, so only the prefix tells the two
	 * ends apart. The e side has just these two fields.
	 */
	private String eExchId;// 局向资源ID
	private String eMdfId;// MDF资源ID

	public void setBExchId(String bExchId) {
		this.bExchId = bExchId;
	}

	public void setBMdfid(String bMdfid) {
		this.bMdfid = bMdfid;
	}

	public void setBTermId(String bTermId) {
		this.bTermId = bTermId;
	}

	public void setBCblSectId(String bCblSectId) {
		this.bCblSectId = bCblSectId;
	}

	public void setBPairId(String bPairId) {
		this.bPairId = bPairId;
	}

	public void setEExchId(String eExchId) {
		this.eExchId = eExchId;
	}

	public void setEMdfId(String eMdfId) {
		this.eMdfId = eMdfId;
	}

	public String getBExchId() {
		return bExchId;
	}

	public String getBMdfid() {
		return bMdfid;
	}

	public String getBTermId() {
		return bTermId;
	}

	public String getBCblSectId() {
		return bCblSectId;
	}

	public String getBPairId() {
		return bPairId;
	}

	public String getEExchId() {
		return eExchId;
	}

	public String getEMdfId() {
		return eMdfId;
	}

}
