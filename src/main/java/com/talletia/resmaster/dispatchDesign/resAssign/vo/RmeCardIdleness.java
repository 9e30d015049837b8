package com.talletia.resmaster.dispatchDesign.resAssign.vo;

/**
 * 2422\2401设备：单板空闲情况,单板上可分配的用户端口情况
 */
public class RmeCardIdleness {
	
	/**
	 * The class note's 2422 and 2401 match StateCotrol.RME_EQP_DSLAM and RME_EQP_LAN.
	 */
	private String eqpId;
	
	private String cardId;
	
	private String cardNo;
	
	/**
	 * Kept as text. This class does not interpret or check its value.
	 */
	private String idleness;
	
	/**
	 * Never created here, so getRtnVO returns null until setRtnVO is called.
	 */
	private ReturnInfoVO rtnVO;
	
	/**
	 * The explicit 0 matches the int default. It gives the count a defined start before any setter
	 * runs.
	 */
	private int sameGroupUsrCnt=0;

	/**
	 * @param eqpId The eqpId to set.
	 */
	public void setEqpId(String eqpId) {
		this.eqpId = eqpId;
	}
	/**
	 * @param cardId The cardId to set.
	 */
	public void setCardId(String cardId) {
		this.cardId = cardId;
	}
	/**
	 * @param cardNo The cardNo to set.
	 */
	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}
	/**
	 * @param idleness The idleness to set.
	 */
	public void setIdleness(String idleness) {
		this.idleness = idleness;
	}
	/**
	 * @param rtnVO The rtnVO to set.
	 */
	public void setRtnVO(ReturnInfoVO rtnVO) {
		this.rtnVO = rtnVO;
	}
	/**
	 * @param sameGroupUsrCnt The sameGroupUsrCnt to set.
	 */
	public void setSameGroupUsrCnt(int sameGroupUsrCnt) {
		this.sameGroupUsrCnt = sameGroupUsrCnt;
	}
	/**
	 * @return Returns the eqpId.
	 */
	public String getEqpId() {
		return eqpId;
	}
	/**
	 * @return Returns the cardId.
	 */
	public String getCardId() {
		return cardId;
	}
	/**
	 * @return Returns the cardNo.
	 */
	public String getCardNo() {
		return cardNo;
	}
	/**
	 * @return Returns the idleness.
	 */
	public String getIdleness() {
		return idleness;
	}
	/**
	 * @return Returns the rtnVO.
	 */
	public ReturnInfoVO getRtnVO() {
		return rtnVO;
	}
	/**
	 * @return Returns the sameGroupUsrCnt.
	 */
	public int getSameGroupUsrCnt() {
		return sameGroupUsrCnt;
	}
}
