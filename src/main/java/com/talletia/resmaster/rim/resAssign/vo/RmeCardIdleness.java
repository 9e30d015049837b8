/*
 * Holder for one card's idle status on a piece of equipment: ids, card number, an idleness text
 * value, a count of users in the same group, and a ReturnInfoVO carrying the outcome of filling
 * it.
 */
package com.talletia.resmaster.rim.resAssign.vo;

public class RmeCardIdleness {
	private String eqpId;
	private String cardId;
	private String cardNo;
	private String idleness;
	/**
	 * Null until setRtnVO runs; the object is shared by reference, so changes made through either
	 * holder show in both.
	 */
	private ReturnInfoVO rtnVO;
	/**
	 * Starts at 0, so a card whose count was never filled looks the same as one with no same-group
	 * users.
	 */
	private int sameGroupUsrCnt = 0;
	
	public void setEqpId(String eqpId) {
		this.eqpId = eqpId;
	}

	public void setCardId(String cardId) {
		this.cardId = cardId;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public void setIdleness(String idleness) {
		this.idleness = idleness;
	}

	public void setRtnVO(ReturnInfoVO rtnVO) {
		this.rtnVO = rtnVO;
	}

	public void setSameGroupUsrCnt(int sameGroupUsrCnt) {
		this.sameGroupUsrCnt = sameGroupUsrCnt;
	}

	public String getEqpId() {
		return eqpId;
	}

	public String getCardId() {
		return cardId;
	}

	public String getCardNo() {
		return cardNo;
	}

	public String getIdleness() {
		return idleness;
	}

	public ReturnInfoVO getRtnVO() {
		return rtnVO;
	}

	public int getSameGroupUsrCnt() {
		return sameGroupUsrCnt;
	}
}
