/*
 * Holds one customer record: identifiers, grade and type id/name pairs, contact details, area,
 * update date and a nested Linkman, all reached through getters and setters. linkman is the only
 * object field; the rest are strings kept as given, so updateDate is never parsed. The int
 * constructor builds a sample customer whose linkman is itself a Linkman built by Linkman's own
 * sample constructor.
 */
package com.talletia.resmaster.rim.resAssign.vo.iomvo;

/**
 * cust
 */
@SuppressWarnings("serial")
public class Cust {
	
	/**
	 * 客户主键
	 */
	private String custId;
	
	/**
	 * 客户名称
	 */
	private String custName;
	
	/**
	 * 客户重要等级id
	 */
	private String impGradeId;
	
	/**
	 * 客户重要等级名称
	 */
	private String impGradeName;
	
	/**
	 * 客户类型id
	 */
	private String custType;
	
	/**
	 * 客户类型名称
	 */
	private String custTypeName;
	
	/**
	 * 邮箱
	 */
	private String email;
	
	/**
	 * 邮政编码
	 */
	private String zipcode;
	
	/**
	 * 客户地址
	 */
	private String address;
	
	/**
	 * 更新日期
	 */
	private String updateDate;
	
	
	/**
	 * 联系人
	 */
	private Linkman linkman;
	
	
	/**
	 * 地域
	 */
	private String areaId;
	
	/**
	 * 客户等级id
	 */
	private String custGradeId;
	
	/**
	 * 客户编码
	 */
	private String custCode;
	
	/**
	 * 客户服务等级Id
	 */
	private String custServiceGradeId;
	
	/**
	 * 客户服务等级Name
	 */
	private String custServiceGradeName;
	
	/**
	 * This constructor leaves every field null, including linkman, so the result of getLinkman
	 * must be null-checked on instances built this way.
	 */
	public Cust(){
		
	}
	
	/**
	 * 构造示例数据
	 */
	public Cust(int sample){
		// The sample argument is unused. Only custId, custName and linkman are set, and the nested
		// Linkman is created through its own int constructor with 0.
		super();
		this.custId="cust00001";
		this.custName="demo-customer";
		this.linkman = new Linkman(0);
	}
	
	
	
	public void setCustId(String custId) {
		this.custId = custId;
	}

	public void setCustName(String custName) {
		this.custName = custName;
	}
	
	/**
	 * The pairs impGradeId/impGradeName, custType/custTypeName and
	 * custServiceGradeId/custServiceGradeName are set separately. Nothing keeps a name in step
	 * with its id.
	 */
	public void setImpGradeId(String impGradeId) {
		this.impGradeId = impGradeId;
	}

	public void setImpGradeName(String impGradeName) {
		this.impGradeName = impGradeName;
	}

	public void setCustType(String custType) {
		this.custType = custType;
	}

	public void setCustTypeName(String custTypeName) {
		this.custTypeName = custTypeName;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setZipcode(String zipcode) {
		this.zipcode = zipcode;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setUpdateDate(String updateDate) {
		this.updateDate = updateDate;
	}

	/**
	 * The setter stores the reference it is given, and getLinkman returns that same object, so an
	 * edit made through it changes this customer's contact.
	 */
	public void setLinkman(Linkman linkman) {
		this.linkman = linkman;
	}

	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}

	public void setCustGradeId(String custGradeId) {
		this.custGradeId = custGradeId;
	}

	public void setCustCode(String custCode) {
		this.custCode = custCode;
	}

	public void setCustServiceGradeId(String custServiceGradeId) {
		this.custServiceGradeId = custServiceGradeId;
	}

	public void setCustServiceGradeName(String custServiceGradeName) {
		this.custServiceGradeName = custServiceGradeName;
	}

	public String getCustId() {
		return custId;
	}

	public String getCustName() {
		return custName;
	}

	public String getImpGradeId() {
		return impGradeId;
	}

	public String getImpGradeName() {
		return impGradeName;
	}

	public String getCustType() {
		return custType;
	}

	public String getCustTypeName() {
		return custTypeName;
	}

	public String getEmail() {
		return email;
	}

	public String getZipcode() {
		return zipcode;
	}

	public String getAddress() {
		return address;
	}

	public String getUpdateDate() {
		return updateDate;
	}

	public Linkman getLinkman() {
		return linkman;
	}

	public String getAreaId() {
		return areaId;
	}

	public String getCustGradeId() {
		return custGradeId;
	}

	public String getCustCode() {
		return custCode;
	}

	public String getCustServiceGradeId() {
		return custServiceGradeId;
	}

	public String getCustServiceGradeName() {
		return custServiceGradeName;
	}

}
