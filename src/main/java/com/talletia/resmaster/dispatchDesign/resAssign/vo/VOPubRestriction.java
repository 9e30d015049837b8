/*
 * Holds one restriction entry as seven strings, serialNo, descId, descChina, code, keyWord,
 * isDisplay and keyWordDesc, plus a ReturnInfoVO, each set and read through plain accessors with
 * no checks.
 */
package com.talletia.resmaster.dispatchDesign.resAssign.vo;

public class VOPubRestriction {
	 /**
	  * serialNo is a string too; nothing here parses it or keeps it unique.
	  */
	 private String serialNo;
	 private String  descId;
	 private String  descChina;
	 private String  code;
	 private String  keyWord;
	 /**
	  * isDisplay is a String, not a boolean, so any text passes through setIsDisplay unchanged and
	  * an unset value reads back as null.
	  */
	 private String  isDisplay;
	 private String  keyWordDesc;
	 private ReturnInfoVO rtnVO;
		public void setSerialNo(String serialNo) {
			this.serialNo = serialNo;
		}
		public void setDescId(String descId) {
			this.descId = descId;
		}
		public void setDescChina(String descChina) {
			this.descChina = descChina;
		}
		public void setCode(String code) {
			this.code = code;
		}
		public void setKeyWord(String keyWord) {
			this.keyWord = keyWord;
		}
		public void setIsDisplay(String isDisplay) {
			this.isDisplay = isDisplay;
		}
		public void setKeyWordDesc(String keyWordDesc) {
			this.keyWordDesc = keyWordDesc;
		}
		public void setRtnVO(ReturnInfoVO rtnVO) {
			this.rtnVO = rtnVO;
		}
		public String getSerialNo() {
			return this.serialNo;
		}
		public String getDescId() {
			return this.descId;
		}
		public String getDescChina() {
			return this.descChina;
		}
		public String getCode() {
			return this.code;
		}
		public String getKeyWord() {
			return this.keyWord;
		}
		public String getIsDisplay() {
			return this.isDisplay;
		}
		public String getKeyWordDesc() {
			return this.keyWordDesc;
		}
		public ReturnInfoVO getRtnVO() {
			return this.rtnVO;
		}	 
}
