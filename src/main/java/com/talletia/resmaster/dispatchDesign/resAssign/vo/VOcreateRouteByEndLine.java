/*
 * Holds one flat row keyed by LINK_ID and LINK_TYPE_ID, with SEQ and LAYER, a RES_* group, a
 * matching PARENT_RES_* group, and further Dire, eqpModel, module, portNwkFunc and adslMdf fields.
 * Every method is a direct getter or setter with no checks or conversion. A few fields start with
 * non-null defaults ("0", "false" or the empty string) while the rest start as null, and that
 * changes what a reader sees for a field nobody set. It implements java.io.Serializable with no
 * serialVersionUID declared, so adding, removing or renaming fields changes the default computed
 * version, and stored serialized rows may then fail to read.
 */
package com.talletia.resmaster.dispatchDesign.resAssign.vo;

public class VOcreateRouteByEndLine implements java.io.Serializable {
	/**
	 * SEQ and LAYER are Strings, not numbers, so comparing them as text puts "10" before "9";
	 * parse them first if numeric order is needed.
	 */
	private String LINK_ID;
	private String LINK_TYPE_ID;
	private String SEQ;
	private String LAYER;
	/**
	 * RES_* and PARENT_RES_* are parallel groups of type id, type, id, no and 97 no. Their
	 * accessor names copy the upper-case field names, as in setRES_TYPE_ID.
	 */
	private String RES_TYPE_ID;
	private String RES_TYPE;
	private String RES_ID;
	private String RES_NO;
    private String RES_97_NO;
	private String PARENT_RES_TYPE_ID;
    private String PARENT_RES_TYPE;
	private String PARENT_RES_ID;
    private String PARENT_RES_NO;
    private String PARENT_RES_97_NO;
	private ReturnInfoVO rtnVO;
	/**
	 * Starts as "0", so a row whose setter is never called reads "0" rather than null.
	 */
	private String IS_CONJUNCTION = "0";//接续：0 非接续：1 
	
	/**
	 * Stored as the text "false" rather than a boolean, so readers compare strings.
	 */
	private String isRedundance="false";    
	private String direId;
	private String direName;
	private String direNo;
	/**
	 * The eqpModel, module and portNwkFunc fields start as empty strings, so an unset one reads as
	 * "" rather than null, unlike the Dire and adslMdf fields around them.
	 */
	private String eqpModelDesc="";
	private String eqpModelNo="";
	private String moduleDesc="";
	private String moduleNo="";
	private String portNwkFuncDesc="";
	private String portNwkFunc="";
	/**
	 * The adslMdf fields come in pairs (TermId with TermNo, Id with No, TermTypeId with TermType,
	 * TypeId with Type), plus DireId, DireNo and DireName, and all start as null.
	 */
	private String adslMdfTermId;
	private String adslMdfTermNo;
	private String adslMdfId;
	private String adslMdfNo;
	private String adslMdfTermTypeId;
	private String adslMdfTermType;
	private String adslMdfTypeId;
	private String adslMdfType;
	private String adslMdfDireId;
	private String adslMdfDireNo;
	private String adslMdfDireName;
	
	
	/**
	 * Each parameter name is the field name with a lower-cased first letter, which is why
	 * assignments such as LINK_ID = lINK_ID work without this.
	 */
	public void setLINK_ID(String lINK_ID) {
		LINK_ID = lINK_ID;
	}
	public String getLINK_ID() {
		return LINK_ID;
	}
	public void setSEQ(String sEQ) {
		SEQ = sEQ;
	}
	public String getSEQ() {
		return SEQ;
	}
	public void setLAYER(String lAYER) {
		LAYER = lAYER;
	}
	public String getLAYER() {
		return LAYER;
	}
	public void setRES_TYPE_ID(String rES_TYPE_ID) {
		RES_TYPE_ID = rES_TYPE_ID;
	}
	public String getRES_TYPE_ID() {
		return RES_TYPE_ID;
	}
	public void setRES_ID(String rES_ID) {
		RES_ID = rES_ID;
	}
	public String getRES_ID() {
		return RES_ID;
	}
	public void setPARENT_RES_TYPE_ID(String pARENT_RES_TYPE_ID) {
		PARENT_RES_TYPE_ID = pARENT_RES_TYPE_ID;
	}
	public String getPARENT_RES_TYPE_ID() {
		return PARENT_RES_TYPE_ID;
	}
	public void setPARENT_RES_ID(String pARENT_RES_ID) {
		PARENT_RES_ID = pARENT_RES_ID;
	}
	public String getPARENT_RES_ID() {
		return PARENT_RES_ID;
	}
	public void setLINK_TYPE_ID(String lINK_TYPE_ID) {
		LINK_TYPE_ID = lINK_TYPE_ID;
	}
	public String getLINK_TYPE_ID() {
		return LINK_TYPE_ID;
	}
	/**
	 * The parameter is named rtn, but the setter still only stores the reference in rtnVO. There
	 * is no default ReturnInfoVO, so getRtnVO returns null until this is called.
	 */
	public void setRtnVO(ReturnInfoVO rtn) {
		this.rtnVO = rtn;
	}
	/**
	 * Any string is accepted, including null; nothing limits the value to "true" or "false".
	 */
	public void setIsRedundance(String isRedundance) {
		this.isRedundance = isRedundance;
	}

	public void setDireId(String direId) {
		this.direId = direId;
	}

	public void setDireName(String direName) {
		this.direName = direName;
	}

	public void setDireNo(String direNo) {
		this.direNo = direNo;
	}

	/**
	 * These setters accept null, which replaces the empty-string default, and the matching getter
	 * then returns null.
	 */
	public void setEqpModelDesc(String eqpModelDesc) {
		this.eqpModelDesc = eqpModelDesc;
	}

	public void setEqpModelNo(String eqpModelNo) {
		this.eqpModelNo = eqpModelNo;
	}

	public void setModuleDesc(String moduleDesc) {
		this.moduleDesc = moduleDesc;
	}

	public void setModuleNo(String moduleNo) {
		this.moduleNo = moduleNo;
	}

	public void setPortNwkFuncDesc(String portNwkFuncDesc) {
		this.portNwkFuncDesc = portNwkFuncDesc;
	}

	public void setPortNwkFunc(String portNwkFunc) {
		this.portNwkFunc = portNwkFunc;
	}
	
	
	public void setAdslMdfTermId(String adslMdfTermId) {
		this.adslMdfTermId = adslMdfTermId;
	}


	public void setAdslMdfTermNo(String adslMdfTermNo) {
		this.adslMdfTermNo = adslMdfTermNo;
	}


	public void setAdslMdfId(String adslMdfId) {
		this.adslMdfId = adslMdfId;
	}


	public void setAdslMdfNo(String adslMdfNo) {
		this.adslMdfNo = adslMdfNo;
	}


	public void setAdslMdfTermTypeId(String adslMdfTermTypeId) {
		this.adslMdfTermTypeId = adslMdfTermTypeId;
	}


	public void setAdslMdfTermType(String adslMdfTermType) {
		this.adslMdfTermType = adslMdfTermType;
	}


	public void setAdslMdfTypeId(String adslMdfTypeId) {
		this.adslMdfTypeId = adslMdfTypeId;
	}


	public void setAdslMdfType(String adslMdfType) {
		this.adslMdfType = adslMdfType;
	}


	public void setAdslMdfDireId(String adslMdfDireId) {
		this.adslMdfDireId = adslMdfDireId;
	}


	public void setAdslMdfDireNo(String adslMdfDireNo) {
		this.adslMdfDireNo = adslMdfDireNo;
	}


	public void setAdslMdfDireName(String adslMdfDireName) {
		this.adslMdfDireName = adslMdfDireName;
	}
	public void setRES_97_NO(String rES_97_NO) {
		RES_97_NO = rES_97_NO;
	}
	public void setPARENT_RES_97_NO(String pARENT_RES_97_NO) {
		PARENT_RES_97_NO = pARENT_RES_97_NO;
	}
	/**
	 * The value is stored as given; no check keeps IS_CONJUNCTION to the two values noted on its
	 * field.
	 */
	public void setIS_CONJUNCTION(String iS_CONJUNCTION) {
		IS_CONJUNCTION = iS_CONJUNCTION;
	}
	public void setPARENT_RES_TYPE(String pARENT_RES_TYPE) {
		PARENT_RES_TYPE = pARENT_RES_TYPE;
	}
	public void setRES_TYPE(String rES_TYPE) {
		RES_TYPE = rES_TYPE;
	}
	public void setPARENT_RES_NO(String pARENT_RES_NO) {
		PARENT_RES_NO = pARENT_RES_NO;
	}
	public void setRES_NO(String rES_NO) {
		RES_NO = rES_NO;
	}
	/**
	 * On a freshly built object, getIsRedundance gives "false", getIS_CONJUNCTION gives "0", the
	 * eqpModel, module and portNwkFunc getters give "", and every other getter gives null.
	 */
	public ReturnInfoVO getRtnVO() {
		return rtnVO;
	}
	public String getIsRedundance() {
		return isRedundance;
	}
	public String getDireId() {
		return direId;
	}
	public String getDireName() {
		return direName;
	}
	public String getDireNo() {
		return direNo;
	}
	public String getEqpModelDesc() {
		return eqpModelDesc;
	}
	public String getEqpModelNo() {
		return eqpModelNo;
	}
	public String getModuleDesc() {
		return moduleDesc;
	}
	public String getModuleNo() {
		return moduleNo;
	}
	public String getPortNwkFuncDesc() {
		return portNwkFuncDesc;
	}
	public String getPortNwkFunc() {
		return portNwkFunc;
	}
public String getAdslMdfTermId() {
		return adslMdfTermId;
	}


	public String getAdslMdfTermNo() {
		return adslMdfTermNo;
	}


	public String getAdslMdfId() {
		return adslMdfId;
	}


	public String getAdslMdfNo() {
		return adslMdfNo;
	}


	public String getAdslMdfTermTypeId() {
		return adslMdfTermTypeId;
	}


	public String getAdslMdfTermType() {
		return adslMdfTermType;
	}


	public String getAdslMdfTypeId() {
		return adslMdfTypeId;
	}


	public String getAdslMdfType() {
		return adslMdfType;
	}


	public String getAdslMdfDireId() {
		return adslMdfDireId;
	}


	public String getAdslMdfDireNo() {
		return adslMdfDireNo;
	}


	public String getAdslMdfDireName() {
		return adslMdfDireName;
	}
	/**
	 * RES_97_NO and PARENT_RES_97_NO are kept apart from RES_NO and PARENT_RES_NO; no getter
	 * derives one from the other.
	 */
	public String getRES_97_NO() {
		return RES_97_NO;
	}
	public String getPARENT_RES_97_NO() {
		return PARENT_RES_97_NO;
	}
	public String getIS_CONJUNCTION() {
		return IS_CONJUNCTION;
	}
	public String getPARENT_RES_TYPE() {
		return PARENT_RES_TYPE;
	}
	public String getRES_TYPE() {
		return RES_TYPE;
	}
	public String getPARENT_RES_NO() {
		return PARENT_RES_NO;
	}
	public String getRES_NO() {
		return RES_NO;
	}
	
	
	
}
