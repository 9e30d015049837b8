/*
 * Holds seven condition strings behind plain setters and getters: five with a b prefix (bExchId,
 * bMdfid, bTermId, bCblSectId, bPairId) and two with an e prefix (eExchId, eMdfId).
 */
package com.talletia.resmaster.dispatchDesign.resAssign.vo;

public class VOTrunkAssignCondition {
private String bExchId;
private String bMdfid;
private String bTermId;
private String bCblSectId;
private String bPairId;
private String eExchId;
private String eMdfId;
public void setBExchId(String bExchId) {
	this.bExchId = bExchId;
}
/**
 * The b side spells Mdfid with a lower-case id while the e side uses MdfId, so callers must match
 * setBMdfid/getBMdfid and setEMdfId/getEMdfId exactly.
 */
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
	return this.bExchId;
}
public String getBMdfid() {
	return this.bMdfid;
}
public String getBTermId() {
	return this.bTermId;
}
public String getBCblSectId() {
	return this.bCblSectId;
}
public String getBPairId() {
	return this.bPairId;
}
public String getEExchId() {
	return this.eExchId;
}
public String getEMdfId() {
	return this.eMdfId;
}


 
}
