/*
 * Holds one service-number record, with its group, logic-group and IVPN sync values, all as
 * strings reached through getters and setters. The no-argument constructor leaves every field
 * null. The int constructor fills only accNbrId and accNbr with fixed sample values and leaves the
 * rest null. No method reads one field to compute another.
 */
package com.talletia.resmaster.rim.resAssign.vo.iomvo;

@SuppressWarnings("serial")
public class AccNbr {
	/**
	 * 业务号码标识
	 */
	private String accNbrId;

	/**
	 * 业务号码
	 */
	private String accNbr;

	/**
	 * 上级业务号码
	 */
	private String priAccNbr;

	/**
	 * 业务号码ab码
	 */
	private String accNbrAb;

	/**
	 * 号码前缀
	 */
	private String prefix;

	/**
	 * The field name is all capitals, with getPASSWORD and setPASSWORD as accessors. Under
	 * JavaBeans introspection the property name stays PASSWORD because its first two letters are
	 * capitals, so any mapping by property name must use that exact spelling.
	 */
	private String PASSWORD;

	/**
	 * 业务类型
	 */
	private String accNbrType;

	/**
	 * 业务名称
	 */
	private String comments;

	/**
	 * 备用字段1
	 */
	private String param1;

	/**
	 * 备用字段2
	 */
	private String param2;

	/**
	 * 操作类型
	 */
	private String actType;
	
	/**
	 * 业务组号码
	 */
	private String groupNbr;
	
	/**
	 * 业务组标识
	 */
	private String groupNbrId;
	
	/**
	 * 逻辑组号
	 */
	private String logicGroupNo;
	
	/**
	 * 逻辑组简码
	 */
	private String logicGroupShort;
	
	/**
	 * 是否需要将ivpn信息同步到营业
	 */
	private String synIVPN;
	
	

	/**
	 * This constructor leaves all fields null, unlike WorkOrderVO, whose String fields default to
	 * the empty string.
	 */
	public AccNbr() {
	}

	/**
	 * 构造示例数据
	 */
	public AccNbr(int sample) {
		// The sample argument is never read, so every int gives the same result. Only the id and
		// the number are set, and every other field, including the group and IVPN fields, stays
		// null.
		super();
		this.accNbrId = "servnbr000000001";
		this.accNbr = "12345678";

	}

	public void setAccNbrId(String accNbrId) {
		this.accNbrId = accNbrId;
	}

	public void setAccNbr(String accNbr) {
		this.accNbr = accNbr;
	}

	public void setPriAccNbr(String priAccNbr) {
		this.priAccNbr = priAccNbr;
	}

	public void setAccNbrAb(String accNbrAb) {
		this.accNbrAb = accNbrAb;
	}

	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}

	public void setAccNbrType(String accNbrType) {
		this.accNbrType = accNbrType;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	public void setParam1(String param1) {
		this.param1 = param1;
	}

	public void setParam2(String param2) {
		this.param2 = param2;
	}

	public void setActType(String actType) {
		this.actType = actType;
	}

	/**
	 * The assignment needs no "this." because the parameter pASSWORD differs in case from the
	 * field PASSWORD.
	 */
	public void setPASSWORD(String pASSWORD) {
		PASSWORD = pASSWORD;
	}

	public String getAccNbrId() {
		return accNbrId;
	}

	public String getAccNbr() {
		return accNbr;
	}

	public String getPriAccNbr() {
		return priAccNbr;
	}

	public String getAccNbrAb() {
		return accNbrAb;
	}

	public String getPrefix() {
		return prefix;
	}

	public String getAccNbrType() {
		return accNbrType;
	}

	public String getComments() {
		return comments;
	}

	public String getParam1() {
		return param1;
	}

	public String getParam2() {
		return param2;
	}

	public String getActType() {
		return actType;
	}

	public String getPASSWORD() {
		return PASSWORD;
	}

	public String getGroupNbr() {
		return groupNbr;
	}

	public void setGroupNbr(String groupNbr) {
		this.groupNbr = groupNbr;
	}

	public String getGroupNbrId() {
		return groupNbrId;
	}

	public void setGroupNbrId(String groupNbrId) {
		this.groupNbrId = groupNbrId;
	}

	public String getLogicGroupNo() {
		return logicGroupNo;
	}

	public void setLogicGroupNo(String logicGroupNo) {
		this.logicGroupNo = logicGroupNo;
	}

	public String getLogicGroupShort() {
		return logicGroupShort;
	}

	public String getSynIVPN() {
		return synIVPN;
	}

	public void setLogicGroupShort(String logicGroupShort) {
		this.logicGroupShort = logicGroupShort;
	}

	public void setSynIVPN(String synIVPN) {
		this.synIVPN = synIVPN;
	}

}
