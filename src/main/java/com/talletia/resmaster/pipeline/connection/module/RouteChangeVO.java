/*
 * Mutable holder with no behaviour beyond getters and setters, carrying a product identity plus
 * before and after values, each kept as an old/new field pair, together with an errInfo text.
 * Every field is a String with its own getter and setter, and nothing compares, validates or
 * copies between the old and new sides, so callers must fill both. Most fields start as "", so an
 * unset value reads back as an empty string, but codeName and the six CodeLogic fields start null.
 * The class overrides neither equals nor hashCode, so two instances holding the same values are
 * still distinct objects.
 */
package com.talletia.resmaster.pipeline.connection.module;

public class RouteChangeVO {

	/**
	 * The three prod fields have no old/new split and describe the record as a whole; each starts
	 * as "", so getProdId() on a fresh instance returns an empty string rather than null.
	 */
	private String prodTypeId = "";
	private String prodType = "";
	private String prodId = "";
	
	/**
	 * Unlike the old and new code names below, codeName has no initialiser, so getCodeName()
	 * returns null until it is set, and string concatenation with it yields the text "null".
	 */
	private String codeName ;
	
	/**
	 * From here on, fields come in old/new pairs with matching suffixes, such as oldCodeId and
	 * newCodeId. Each side is stored independently, so setting one never changes the other, and a
	 * pair may legally hold equal values.
	 */
	private String oldCodeTypeId = "";
	private String newCodeTypeId = "";
	
	private String oldCodeId = "";
	private String newCodeId = "";
	
	private String oldCodeName = "";
	private String newCodeName = "";
	
	/**
	 * The six CodeLogic fields are left uninitialised and start null, unlike the code fields above
	 * that start as "". Calling isEmpty() on getOldCodeLogicId() from a fresh instance therefore
	 * throws a NullPointerException, while the same call on getOldCodeId() returns true.
	 */
	private String oldCodeLogicTypeId ;
	private String newCodeLogicTypeId ;
	
	private String oldCodeLogicId ;
	private String newCodeLogicId ;
	
	private String oldCodeLogicName ;
	private String newCodeLogicName ;
	
	/**
	 * The port and eqp fields and the Term, Pair and Cbl groups below all start as "", so a plain
	 * isEmpty() check works on them until some setter stores null in their place.
	 */
	private String oldPortTypeId = "";
	private String newPortTypeId = "";
	
	private String oldPortId = "";
	private String newPortId = "";
	
	private String oldPortNo = "";
	private String newPortNo = "";
	
	private String oldEqpTypeId = "";
	private String newEqpTypeId = "";
	
	private String oldEqpId = "";
	private String newEqpId = "";
	
	private String oldEqpNo = "";
	private String newEqpNo = "";
	
	/**
	 * Each Term group carries both an Id and a No for each side, four fields per suffix such as Z
	 * or H. The Cbl groups further down keep only a No per side.
	 */
	private String oldTermZId = "";
	private String oldTermZNo = "";
	private String newTermZId = "";
	private String newTermZNo = "";
	
	private String oldTermHId = "";
	private String oldTermHNo = "";
	private String newTermHId = "";
	private String newTermHNo = "";
	
	/**
	 * Relay, Main and Sub each repeat the same pattern: a four-field Pair group with an Id and a
	 * No for old and new, then a Cbl group and a CblSect group that hold only a No per side.
	 */
	private String oldPairRelayId = "";
	private String oldPairRelayNo = "";
	private String newPairRelayId = "";
	private String newPairRelayNo = "";
	
	private String oldCblRelayNo = "";
	private String newCblRelayNo = "";
	
	private String oldCblSectRelayNo = "";
	private String newCblSectRelayNo = "";
	
	private String oldPairMainId = "";
	private String oldPairMainNo = "";
	private String newPairMainId = "";
	private String newPairMainNo = "";
	
	private String oldCblMainNo = "";
	private String newCblMainNo = "";
	
	private String oldCblSectMainNo = "";
	private String newCblSectMainNo = "";
	
	private String oldTermInId = "";
	private String oldTermInNo = "";
	private String newTermInId = "";
	private String newTermInNo = "";
	
	private String oldTermOutId = "";
	private String oldTermOutNo = "";
	private String newTermOutId = "";
	private String newTermOutNo = "";
	
	private String oldPairSubId = "";
	private String oldPairSubNo = "";
	private String newPairSubId = "";
	private String newPairSubNo = "";
	
	private String oldCblSubNo = "";
	private String newCblSubNo = "";
	
	private String oldCblSectSubNo = "";
	private String newCblSectSubNo = "";
	
	private String oldTermJntId = "";
	private String oldTermJntNo = "";
	private String newTermJntId = "";
	private String newTermJntNo = "";
	
	/**
	 * errInfo stands outside the old/new pairing and starts as "". Because the setter stores
	 * whatever it is given, setErrInfo(null) makes getErrInfo() return null from then on.
	 */
	private String errInfo = "";
	
	/**
	 * Each accessor reads or writes exactly one field, with no trimming, defaulting or null check.
	 * The accessors are not declared in the same order as the fields, so find them by name rather
	 * than by position.
	 */
	public String getProdTypeId() {
		return prodTypeId;
	}
	public void setProdTypeId(String prodTypeId) {
		this.prodTypeId = prodTypeId;
	}
	public String getProdType() {
		return prodType;
	}
	public void setProdType(String prodType) {
		this.prodType = prodType;
	}
	public String getProdId() {
		return prodId;
	}
	public void setProdId(String prodId) {
		this.prodId = prodId;
	}
	public String getOldCodeId() {
		return oldCodeId;
	}
	public void setOldCodeId(String oldCodeId) {
		this.oldCodeId = oldCodeId;
	}
	public String getNewCodeId() {
		return newCodeId;
	}
	public void setNewCodeId(String newCodeId) {
		this.newCodeId = newCodeId;
	}
	public String getOldCodeName() {
		return oldCodeName;
	}
	public void setOldCodeName(String oldCodeName) {
		this.oldCodeName = oldCodeName;
	}
	public String getNewCodeName() {
		return newCodeName;
	}
	public void setNewCodeName(String newCodeName) {
		this.newCodeName = newCodeName;
	}
	/**
	 * Any setter here replaces the field's "" default with exactly what it receives. For example,
	 * after setOldPortId(null), getOldPortId() returns null instead of "".
	 */
	public String getOldPortId() {
		return oldPortId;
	}
	public void setOldPortId(String oldPortId) {
		this.oldPortId = oldPortId;
	}
	public String getNewPortId() {
		return newPortId;
	}
	public void setNewPortId(String newPortId) {
		this.newPortId = newPortId;
	}
	public String getOldPortNo() {
		return oldPortNo;
	}
	public void setOldPortNo(String oldPortNo) {
		this.oldPortNo = oldPortNo;
	}
	public String getNewPortNo() {
		return newPortNo;
	}
	public void setNewPortNo(String newPortNo) {
		this.newPortNo = newPortNo;
	}
	/**
	 * Term accessors follow an Id then No, old then new order for each suffix, Z and H here and
	 * In, Out and Jnt further down. Interleaved among them are the Pair accessors for Relay, Main
	 * and Sub.
	 */
	public String getOldTermZId() {
		return oldTermZId;
	}
	public void setOldTermZId(String oldTermZId) {
		this.oldTermZId = oldTermZId;
	}
	public String getOldTermZNo() {
		return oldTermZNo;
	}
	public void setOldTermZNo(String oldTermZNo) {
		this.oldTermZNo = oldTermZNo;
	}
	public String getNewTermZId() {
		return newTermZId;
	}
	public void setNewTermZId(String newTermZId) {
		this.newTermZId = newTermZId;
	}
	public String getNewTermZNo() {
		return newTermZNo;
	}
	public void setNewTermZNo(String newTermZNo) {
		this.newTermZNo = newTermZNo;
	}
	public String getOldTermHId() {
		return oldTermHId;
	}
	public void setOldTermHId(String oldTermHId) {
		this.oldTermHId = oldTermHId;
	}
	public String getOldTermHNo() {
		return oldTermHNo;
	}
	public void setOldTermHNo(String oldTermHNo) {
		this.oldTermHNo = oldTermHNo;
	}
	public String getNewTermHId() {
		return newTermHId;
	}
	public void setNewTermHId(String newTermHId) {
		this.newTermHId = newTermHId;
	}
	public String getNewTermHNo() {
		return newTermHNo;
	}
	public void setNewTermHNo(String newTermHNo) {
		this.newTermHNo = newTermHNo;
	}
	/**
	 * A Pair No and its Id are set separately, so nothing here keeps them consistent; setting
	 * newPairRelayId alone leaves newPairRelayNo at its previous value.
	 */
	public String getOldPairRelayId() {
		return oldPairRelayId;
	}
	public void setOldPairRelayId(String oldPairRelayId) {
		this.oldPairRelayId = oldPairRelayId;
	}
	public String getOldPairRelayNo() {
		return oldPairRelayNo;
	}
	public void setOldPairRelayNo(String oldPairRelayNo) {
		this.oldPairRelayNo = oldPairRelayNo;
	}
	public String getNewPairRelayId() {
		return newPairRelayId;
	}
	public void setNewPairRelayId(String newPairRelayId) {
		this.newPairRelayId = newPairRelayId;
	}
	public String getNewPairRelayNo() {
		return newPairRelayNo;
	}
	public void setNewPairRelayNo(String newPairRelayNo) {
		this.newPairRelayNo = newPairRelayNo;
	}
	public String getOldPairMainId() {
		return oldPairMainId;
	}
	public void setOldPairMainId(String oldPairMainId) {
		this.oldPairMainId = oldPairMainId;
	}
	public String getOldPairMainNo() {
		return oldPairMainNo;
	}
	public void setOldPairMainNo(String oldPairMainNo) {
		this.oldPairMainNo = oldPairMainNo;
	}
	public String getNewPairMainId() {
		return newPairMainId;
	}
	public void setNewPairMainId(String newPairMainId) {
		this.newPairMainId = newPairMainId;
	}
	public String getNewPairMainNo() {
		return newPairMainNo;
	}
	public void setNewPairMainNo(String newPairMainNo) {
		this.newPairMainNo = newPairMainNo;
	}
	public String getOldTermInId() {
		return oldTermInId;
	}
	public void setOldTermInId(String oldTermInId) {
		this.oldTermInId = oldTermInId;
	}
	public String getOldTermInNo() {
		return oldTermInNo;
	}
	public void setOldTermInNo(String oldTermInNo) {
		this.oldTermInNo = oldTermInNo;
	}
	public String getNewTermInId() {
		return newTermInId;
	}
	public void setNewTermInId(String newTermInId) {
		this.newTermInId = newTermInId;
	}
	public String getNewTermInNo() {
		return newTermInNo;
	}
	public void setNewTermInNo(String newTermInNo) {
		this.newTermInNo = newTermInNo;
	}
	public String getOldTermOutId() {
		return oldTermOutId;
	}
	public void setOldTermOutId(String oldTermOutId) {
		this.oldTermOutId = oldTermOutId;
	}
	public String getOldTermOutNo() {
		return oldTermOutNo;
	}
	public void setOldTermOutNo(String oldTermOutNo) {
		this.oldTermOutNo = oldTermOutNo;
	}
	public String getNewTermOutId() {
		return newTermOutId;
	}
	public void setNewTermOutId(String newTermOutId) {
		this.newTermOutId = newTermOutId;
	}
	public String getNewTermOutNo() {
		return newTermOutNo;
	}
	public void setNewTermOutNo(String newTermOutNo) {
		this.newTermOutNo = newTermOutNo;
	}
	public String getOldPairSubId() {
		return oldPairSubId;
	}
	public void setOldPairSubId(String oldPairSubId) {
		this.oldPairSubId = oldPairSubId;
	}
	public String getOldPairSubNo() {
		return oldPairSubNo;
	}
	public void setOldPairSubNo(String oldPairSubNo) {
		this.oldPairSubNo = oldPairSubNo;
	}
	public String getNewPairSubId() {
		return newPairSubId;
	}
	public void setNewPairSubId(String newPairSubId) {
		this.newPairSubId = newPairSubId;
	}
	public String getNewPairSubNo() {
		return newPairSubNo;
	}
	public void setNewPairSubNo(String newPairSubNo) {
		this.newPairSubNo = newPairSubNo;
	}
	/**
	 * The Jnt Term group has no matching Pair or Cbl fields, unlike Relay, Main and Sub.
	 */
	public String getOldTermJntId() {
		return oldTermJntId;
	}
	public void setOldTermJntId(String oldTermJntId) {
		this.oldTermJntId = oldTermJntId;
	}
	public String getOldTermJntNo() {
		return oldTermJntNo;
	}
	public void setOldTermJntNo(String oldTermJntNo) {
		this.oldTermJntNo = oldTermJntNo;
	}
	public String getNewTermJntId() {
		return newTermJntId;
	}
	public void setNewTermJntId(String newTermJntId) {
		this.newTermJntId = newTermJntId;
	}
	public String getNewTermJntNo() {
		return newTermJntNo;
	}
	public void setNewTermJntNo(String newTermJntNo) {
		this.newTermJntNo = newTermJntNo;
	}
	/**
	 * The port type and code type accessors come after the Term accessors, even though their
	 * fields are declared near the top of the class.
	 */
	public String getOldPortTypeId() {
		return oldPortTypeId;
	}
	public void setOldPortTypeId(String oldPortTypeId) {
		this.oldPortTypeId = oldPortTypeId;
	}
	public String getNewPortTypeId() {
		return newPortTypeId;
	}
	public void setNewPortTypeId(String newPortTypeId) {
		this.newPortTypeId = newPortTypeId;
	}
	public String getOldCodeTypeId() {
		return oldCodeTypeId;
	}
	public void setOldCodeTypeId(String oldCodeTypeId) {
		this.oldCodeTypeId = oldCodeTypeId;
	}
	public String getNewCodeTypeId() {
		return newCodeTypeId;
	}
	public void setNewCodeTypeId(String newCodeTypeId) {
		this.newCodeTypeId = newCodeTypeId;
	}
	/**
	 * The eqp accessors cover type, Id and No for both sides; like the port fields, each getter
	 * returns "" until its setter runs.
	 */
	public String getOldEqpTypeId() {
		return oldEqpTypeId;
	}
	public void setOldEqpTypeId(String oldEqpTypeId) {
		this.oldEqpTypeId = oldEqpTypeId;
	}
	public String getNewEqpTypeId() {
		return newEqpTypeId;
	}
	public void setNewEqpTypeId(String newEqpTypeId) {
		this.newEqpTypeId = newEqpTypeId;
	}
	public String getOldEqpId() {
		return oldEqpId;
	}
	public void setOldEqpId(String oldEqpId) {
		this.oldEqpId = oldEqpId;
	}
	public String getNewEqpId() {
		return newEqpId;
	}
	public void setNewEqpId(String newEqpId) {
		this.newEqpId = newEqpId;
	}
	public String getOldEqpNo() {
		return oldEqpNo;
	}
	public void setOldEqpNo(String oldEqpNo) {
		this.oldEqpNo = oldEqpNo;
	}
	public String getNewEqpNo() {
		return newEqpNo;
	}
	public void setNewEqpNo(String newEqpNo) {
		this.newEqpNo = newEqpNo;
	}
	/**
	 * The Cbl and CblSect accessors expose only No values; no Id fields exist for these groups.
	 */
	public String getOldCblRelayNo() {
		return oldCblRelayNo;
	}
	public void setOldCblRelayNo(String oldCblRelayNo) {
		this.oldCblRelayNo = oldCblRelayNo;
	}
	public String getNewCblRelayNo() {
		return newCblRelayNo;
	}
	public void setNewCblRelayNo(String newCblRelayNo) {
		this.newCblRelayNo = newCblRelayNo;
	}
	public String getOldCblMainNo() {
		return oldCblMainNo;
	}
	public void setOldCblMainNo(String oldCblMainNo) {
		this.oldCblMainNo = oldCblMainNo;
	}
	public String getNewCblMainNo() {
		return newCblMainNo;
	}
	public void setNewCblMainNo(String newCblMainNo) {
		this.newCblMainNo = newCblMainNo;
	}
	public String getOldCblSubNo() {
		return oldCblSubNo;
	}
	public void setOldCblSubNo(String oldCblSubNo) {
		this.oldCblSubNo = oldCblSubNo;
	}
	public String getNewCblSubNo() {
		return newCblSubNo;
	}
	public void setNewCblSubNo(String newCblSubNo) {
		this.newCblSubNo = newCblSubNo;
	}
	public String getOldCblSectRelayNo() {
		return oldCblSectRelayNo;
	}
	public void setOldCblSectRelayNo(String oldCblSectRelayNo) {
		this.oldCblSectRelayNo = oldCblSectRelayNo;
	}
	public String getNewCblSectRelayNo() {
		return newCblSectRelayNo;
	}
	public void setNewCblSectRelayNo(String newCblSectRelayNo) {
		this.newCblSectRelayNo = newCblSectRelayNo;
	}
	public String getOldCblSectMainNo() {
		return oldCblSectMainNo;
	}
	public void setOldCblSectMainNo(String oldCblSectMainNo) {
		this.oldCblSectMainNo = oldCblSectMainNo;
	}
	public String getNewCblSectMainNo() {
		return newCblSectMainNo;
	}
	public void setNewCblSectMainNo(String newCblSectMainNo) {
		this.newCblSectMainNo = newCblSectMainNo;
	}
	public String getOldCblSectSubNo() {
		return oldCblSectSubNo;
	}
	public void setOldCblSectSubNo(String oldCblSectSubNo) {
		this.oldCblSectSubNo = oldCblSectSubNo;
	}
	public String getNewCblSectSubNo() {
		return newCblSectSubNo;
	}
	public void setNewCblSectSubNo(String newCblSectSubNo) {
		this.newCblSectSubNo = newCblSectSubNo;
	}
	/**
	 * Because errInfo starts as "", a caller can treat getErrInfo().isEmpty() as meaning no error
	 * text was recorded, unless null was stored explicitly.
	 */
	public String getErrInfo() {
		return errInfo;
	}
	public void setErrInfo(String errInfo) {
		this.errInfo = errInfo;
	}
	/**
	 * These CodeLogic getters return null on a fresh instance, because their fields have no
	 * initialiser, whereas every port, eqp, Term, Pair and Cbl getter returns "".
	 */
	public String getOldCodeLogicTypeId() {
		return oldCodeLogicTypeId;
	}
	public void setOldCodeLogicTypeId(String oldCodeLogicTypeId) {
		this.oldCodeLogicTypeId = oldCodeLogicTypeId;
	}
	public String getNewCodeLogicTypeId() {
		return newCodeLogicTypeId;
	}
	public void setNewCodeLogicTypeId(String newCodeLogicTypeId) {
		this.newCodeLogicTypeId = newCodeLogicTypeId;
	}
	public String getOldCodeLogicId() {
		return oldCodeLogicId;
	}
	public void setOldCodeLogicId(String oldCodeLogicId) {
		this.oldCodeLogicId = oldCodeLogicId;
	}
	public String getNewCodeLogicId() {
		return newCodeLogicId;
	}
	public void setNewCodeLogicId(String newCodeLogicId) {
		this.newCodeLogicId = newCodeLogicId;
	}
	public String getOldCodeLogicName() {
		return oldCodeLogicName;
	}
	public void setOldCodeLogicName(String oldCodeLogicName) {
		this.oldCodeLogicName = oldCodeLogicName;
	}
	public String getNewCodeLogicName() {
		return newCodeLogicName;
	}
	public void setNewCodeLogicName(String newCodeLogicName) {
		this.newCodeLogicName = newCodeLogicName;
	}
	/**
	 * The codeName accessors come last although the field is declared near the top. getCodeName()
	 * stays null until setCodeName runs, and it has no old/new counterpart.
	 */
	public String getCodeName() {
		return codeName;
	}
	public void setCodeName(String codeName) {
		this.codeName = codeName;
	}
	
}
