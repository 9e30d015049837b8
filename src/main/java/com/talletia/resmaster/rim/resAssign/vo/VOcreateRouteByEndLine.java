/*
 * Holds one step of a route built from an end line: the link and its type, sequence and layer, the
 * resource and its parent resource, return info, and display data for added equipment and ADSL
 * frames. Each value goes in through a setter and comes out through the matching getter unchanged,
 * with no validation or copying. Only the constructor runs any logic, and it sets IS_CONJUNCTION
 * to "0". Fields differ in their starting values: some start as empty strings, one starts as
 * "false", and the rest start as null.
 */
package com.talletia.resmaster.rim.resAssign.vo;

/**
 *功能子系统:资源配线
 *模块:资源模型 
*/
public class VOcreateRouteByEndLine{
	/**
	 * LINK_ID through PARENT_RES_97_NO have no initializer, so they read null until their setters
	 * run, unlike the equipment display fields further down.
	 */
	private String LINK_ID;
	private String LINK_TYPE_ID;
	/**
	 * SEQ and LAYER are stored as text, and no numeric check is made when they are set, so any
	 * string, null included, is kept as given.
	 */
	private String SEQ;
	private String LAYER;
	private String RES_TYPE_ID;
	private String RES_TYPE;
	private String RES_ID;
	private String RES_NO;
	private String RES_97_NO;
	/**
	 * Each PARENT_ field holds the same kind of value as the RES_ field of the same suffix, but
	 * for the parent resource. Nothing checks that the two sides agree.
	 */
	private String PARENT_RES_TYPE_ID;
	private String PARENT_RES_TYPE;
	private String PARENT_RES_ID;
	private String PARENT_RES_NO;
	private String PARENT_RES_97_NO;
	/**
	 * setRtnVO keeps the given object by reference and getRtnVO hands back that same object, so
	 * changes made through either are shared.
	 */
	private ReturnInfoVO rtnVO;
	
	/**
	 * The constructor sets this to "0", so it reads "0" until setIS_CONJUNCTION is called.
	 */
	private String IS_CONJUNCTION;
	
	/**
	 * This flag is a string, not a boolean. It reads "false" until a setter replaces it, and no
	 * parsing or case check is applied.
	 */
	private String isRedundance="false";//新增设备是否冗余
	
	//新增设备显示信息
	private String direId;//设备所在机房ID
	/**
	 * direId, direName and direNo have no initializer, so they read null when unset, unlike the
	 * model, unit and port fields below.
	 */
	private String direName;//设备所在机房
	private String direNo;//设备所在机房
	
	/**
	 * These display fields start as "", so an unset field returns an empty string rather than
	 * null.
	 */
	private String eqpModelDesc="";//设备型号
	private String eqpModelNo="";//设备型号
	private String moduleDesc="";//单元
	private String moduleNo="";//单元
	private String portNwkFuncDesc="";//端口性能
	private String portNwkFunc="";
	/**
	 * eid, tid, fccu, portNmno and portPurpose also start as "", so unset values read as empty
	 * strings.
	 */
	private String eid = "";// 设备EID
	private String tid = "";// 设备TID
	private String fccu = "";// 设备FCCU
	private String portNmno = "";// 端口N.m.no
	private String portPurpose = "";// 端口用途(接入/接出)

	//adsl设备 新增adsl端口返回分屏信息:配线架端子ID,配线架端子No,配线架ID,配线架No,配线架端子类型ID,配线架端子类型,配线架类型,配线架类型ID,配线架所在机房ID,配线架所在机房No,配线架所在机房;
	private String adslMdfTermId;
	/**
	 * This field and every other ADSL frame field have no initializer and read null until set.
	 */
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
	
	//adsl设备 新增adsl端口返回分屏信息:电缆序号ID,端子序号ID,电缆序号,端子序号;
	private String cblSeq;
	/**
	 * Each ID-style field here has a matching *Desc field for display text. The two are set
	 * separately and nothing keeps them in step.
	 */
	private String termSeq;
	private String cblSeqDesc;
	private String termSeqDesc;
	//adsl设备 新增adsl端口返回分屏信息:别名,交换机模块号；
	private String alias;
	/**
	 * exchModuleNo and exchModuleNoDesc, like alias and aliasDesc, are independent strings that
	 * default to null.
	 */
	private String exchModuleNo;
	private String aliasDesc;
	private String exchModuleNoDesc;
	
	
	/**
	 * 构造函数
	*/
	public VOcreateRouteByEndLine(){
		// Only IS_CONJUNCTION is given a value here; every other field keeps its declaration
		// default.
		this.IS_CONJUNCTION="0";
	}
	
	
	/**
	 * This setter, and every other setter in the class, assigns the argument directly, with no
	 * trimming, validation or null check.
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
	
	public void setRtnVO(ReturnInfoVO rtnVO) {
		this.rtnVO = rtnVO;
	}
	/**
	 * Any string is accepted. Passing null replaces the "false" default with null.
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
	public void setCblSeq(String cblSeq) {
		this.cblSeq = cblSeq;
	}
	public void setTermSeq(String termSeq) {
		this.termSeq = termSeq;
	}
	public void setCblSeqDesc(String cblSeqDesc) {
		this.cblSeqDesc = cblSeqDesc;
	}
	public void setTermSeqDesc(String termSeqDesc) {
		this.termSeqDesc = termSeqDesc;
	}
	public void setAlias(String alias) {
		this.alias = alias;
	}
	public void setExchModuleNo(String exchModuleNo) {
		this.exchModuleNo = exchModuleNo;
	}
	public void setAliasDesc(String aliasDesc) {
		this.aliasDesc = aliasDesc;
	}
	public void setExchModuleNoDesc(String exchModuleNoDesc) {
		this.exchModuleNoDesc = exchModuleNoDesc;
	}
	
	
	public void setRES_97_NO(String rES_97_NO) {
		RES_97_NO = rES_97_NO;
	}
	public void setPARENT_RES_97_NO(String pARENT_RES_97_NO) {
		PARENT_RES_97_NO = pARENT_RES_97_NO;
	}
	
	/**
	 * This replaces the "0" set by the constructor, and null is stored as given.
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
	 * Returns null if setRtnVO was never called.
	 */
	public ReturnInfoVO getRtnVO() {
		return rtnVO;
	}
	/**
	 * Returns "false" unless setIsRedundance has stored another value.
	 */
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
	public String getCblSeq() {
		return cblSeq;
	}
	public String getTermSeq() {
		return termSeq;
	}
	public String getCblSeqDesc() {
		return cblSeqDesc;
	}
	public String getTermSeqDesc() {
		return termSeqDesc;
	}
	public String getAlias() {
		return alias;
	}
	public String getExchModuleNo() {
		return exchModuleNo;
	}
	public String getAliasDesc() {
		return aliasDesc;
	}
	public String getExchModuleNoDesc() {
		return exchModuleNoDesc;
	}
	public String getRES_97_NO() {
		return RES_97_NO;
	}
	public String getPARENT_RES_97_NO() {
		return PARENT_RES_97_NO;
	}
	/**
	 * Returns "0" for a new instance until a setter changes it.
	 */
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


	/**
	 * Returns "" when setEid has not been called, because of the field initializer.
	 */
	public String getEid() {
		return eid;
	}


	public void setEid(String eid) {
		this.eid = eid;
	}


	public String getFccu() {
		return fccu;
	}


	public void setFccu(String fccu) {
		this.fccu = fccu;
	}


	public String getPortNmno() {
		return portNmno;
	}


	public void setPortNmno(String portNmno) {
		this.portNmno = portNmno;
	}


	public String getPortPurpose() {
		return portPurpose;
	}


	public void setPortPurpose(String portPurpose) {
		this.portPurpose = portPurpose;
	}


	public String getTid() {
		return tid;
	}


	public void setTid(String tid) {
		this.tid = tid;
	}
	
}
