/*
 * Holds location data for an access point as a serializable bean of strings: area, service area,
 * address, exchange and reference values, plus actType. The no-argument constructor leaves every
 * field null. The int constructor ignores its argument, sets the area, address and exchange IDs
 * and names to fixed literals, sets both service-area fields to "", and sets actType to "ADD". It
 * leaves refTelNbr, refAddrId and bundleInstProdId null, so code using that constructor meets ""
 * for some fields and null for others.
 */
package com.talletia.resmaster.dispatchDesign.resAssign.vo.iomvo;

public class Access implements java.io.Serializable
{
  private String areaId;
  private String serviceAreaId;
  private String serviceAreaName;
  private String addrId;
  private String addrName;
  private String exchId;
  private String exchName;
  private String refTelNbr;
  private String refAddrId;
  private String bundleInstProdId;
  private String actType;
  
  public Access() {}
  
  /**
   * The int argument is unused; every call gives the same values.
   */
  public Access(int sample)
  {
    this.areaId = "000102000000000000002820";
    this.serviceAreaId = "";
    this.serviceAreaName = "";
    this.addrId = "000102140000000000133288";
    this.addrName = "示例市示例区示例大道";
    this.exchId = "000102010000000000002039";
    this.exchName = "河南岸";
    this.actType = "ADD";
  }
  
  /**
   * IDs and names are stored independently, so setAreaId, setAddrId or setExchId never updates the
   * matching name field; callers keep each pair consistent.
   */
  public void setAreaId(String areaId)
  {
    this.areaId = areaId;
  }
  
  public void setServiceAreaId(String serviceAreaId)
  {
    this.serviceAreaId = serviceAreaId;
  }
  
  public void setServiceAreaName(String serviceAreaName)
  {
    this.serviceAreaName = serviceAreaName;
  }
  
  public void setAddrId(String addrId)
  {
    this.addrId = addrId;
  }
  
  public void setAddrName(String addrName)
  {
    this.addrName = addrName;
  }
  
  public void setExchId(String exchId)
  {
    this.exchId = exchId;
  }
  
  public void setExchName(String exchName)
  {
    this.exchName = exchName;
  }
  
  public void setRefTelNbr(String refTelNbr)
  {
    this.refTelNbr = refTelNbr;
  }
  
  public void setRefAddrId(String refAddrId)
  {
    this.refAddrId = refAddrId;
  }
  
  public void setBundleInstProdId(String bundleInstProdId)
  {
    this.bundleInstProdId = bundleInstProdId;
  }
  
  public void setActType(String actType)
  {
    this.actType = actType;
  }
  
  public String getAreaId()
  {
    return this.areaId;
  }
  
  public String getServiceAreaId()
  {
    return this.serviceAreaId;
  }
  
  public String getServiceAreaName()
  {
    return this.serviceAreaName;
  }
  
  public String getAddrId()
  {
    return this.addrId;
  }
  
  public String getAddrName()
  {
    return this.addrName;
  }
  
  public String getExchId()
  {
    return this.exchId;
  }
  
  public String getExchName()
  {
    return this.exchName;
  }
  
  public String getRefTelNbr()
  {
    return this.refTelNbr;
  }
  
  public String getRefAddrId()
  {
    return this.refAddrId;
  }
  
  public String getBundleInstProdId()
  {
    return this.bundleInstProdId;
  }
  
  public String getActType()
  {
    return this.actType;
  }
}
