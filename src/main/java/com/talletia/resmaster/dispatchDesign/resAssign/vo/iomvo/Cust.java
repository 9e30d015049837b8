/*
 * Holds a customer record as a serializable bean with plain accessors. It keeps the ID and name,
 * grade and type codes with their names, contact and address fields, area, circuit number and one
 * nested Linkman. The no-argument constructor leaves every field null. The int constructor ignores
 * its argument, sets only custId and custName to fixed literals, and builds the Linkman by passing
 * 0 to Linkman's int constructor. All other fields stay null.
 */
package com.talletia.resmaster.dispatchDesign.resAssign.vo.iomvo;

public class Cust implements java.io.Serializable {
	private String custId;
  private String custName;
  /**
   * Each code here, and custServiceGradeId below, is stored apart from its name field; setting one
   * never changes the other.
   */
  private String impGradeId;
  private String impGradeName;
  private String custType;
  private String custTypeName;
  private String email;
  private String zipcode;
  private String address;
  /**
   * updateDate is text, and no date format is checked.
   */
  private String updateDate;
  /**
   * This is the only non-string field. getLinkman returns the same reference that setLinkman
   * stored, so changes made through the returned object show up in this Cust.
   */
  private Linkman linkman;
  private String areaId;
  private String custGradeId;
  private String custCode;
  /**
   * crmCustId is kept apart from custId and custCode; nothing here keeps them in step.
   */
  private String crmCustId;
  private String custServiceGradeId;
  private String custServiceGradeName;
  private String circuitNo;
  
  public Cust() {}
  
  /**
   * The int value is never read.
   */
  public Cust(int sample)
  {
    this.custId = "cust00001";
    this.custName = "sample-customer";
    this.linkman = new Linkman(0);
  }
  
  public void setCustId(String custId)
  {
    this.custId = custId;
  }
  
  public void setCustName(String custName)
  {
    this.custName = custName;
  }
  
  public void setImpGradeId(String impGradeId)
  {
    this.impGradeId = impGradeId;
  }
  
  public void setImpGradeName(String impGradeName)
  {
    this.impGradeName = impGradeName;
  }
  
  public void setCustType(String custType)
  {
    this.custType = custType;
  }
  
  public void setCustTypeName(String custTypeName)
  {
    this.custTypeName = custTypeName;
  }
  
  public void setEmail(String email)
  {
    this.email = email;
  }
  
  public void setZipcode(String zipcode)
  {
    this.zipcode = zipcode;
  }
  
  public void setAddress(String address)
  {
    this.address = address;
  }
  
  public void setUpdateDate(String updateDate)
  {
    this.updateDate = updateDate;
  }
  
  public void setLinkman(Linkman linkman)
  {
    this.linkman = linkman;
  }
  
  public void setAreaId(String areaId)
  {
    this.areaId = areaId;
  }
  
  public void setCustGradeId(String custGradeId)
  {
    this.custGradeId = custGradeId;
  }
  
  public void setCustCode(String custCode)
  {
    this.custCode = custCode;
  }
  
  public void setCrmCustId(String crmCustId)
  {
    this.crmCustId = crmCustId;
  }
  
  public void setCustServiceGradeId(String custServiceGradeId)
  {
    this.custServiceGradeId = custServiceGradeId;
  }
  
  public void setCustServiceGradeName(String custServiceGradeName)
  {
    this.custServiceGradeName = custServiceGradeName;
  }
  
  public void setCircuitNo(String circuitNo)
  {
    this.circuitNo = circuitNo;
  }
  
  public String getCustId()
  {
    return this.custId;
  }
  
  public String getCustName()
  {
    return this.custName;
  }
  
  public String getImpGradeId()
  {
    return this.impGradeId;
  }
  
  public String getImpGradeName()
  {
    return this.impGradeName;
  }
  
  public String getCustType()
  {
    return this.custType;
  }
  
  public String getCustTypeName()
  {
    return this.custTypeName;
  }
  
  public String getEmail()
  {
    return this.email;
  }
  
  public String getZipcode()
  {
    return this.zipcode;
  }
  
  public String getAddress()
  {
    return this.address;
  }
  
  public String getUpdateDate()
  {
    return this.updateDate;
  }
  
  public Linkman getLinkman()
  {
    return this.linkman;
  }
  
  public String getAreaId()
  {
    return this.areaId;
  }
  
  public String getCustGradeId()
  {
    return this.custGradeId;
  }
  
  public String getCustCode()
  {
    return this.custCode;
  }
  
  public String getCrmCustId()
  {
    return this.crmCustId;
  }
  
  public String getCustServiceGradeId()
  {
    return this.custServiceGradeId;
  }
  
  public String getCustServiceGradeName()
  {
    return this.custServiceGradeName;
  }
  
  public String getCircuitNo()
  {
    return this.circuitNo;
  }
}
