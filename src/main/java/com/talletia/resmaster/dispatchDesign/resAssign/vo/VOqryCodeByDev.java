/*
 * Holds counts and a rate for one region, station and device as strings, set and read through
 * plain accessors with no arithmetic. rate is stored as supplied and is not computed here from the
 * count fields, so nothing keeps the four values consistent.
 */
package com.talletia.resmaster.dispatchDesign.resAssign.vo;

public class VOqryCodeByDev {

  private String region_no;
  private String station_no;
  private String device_no;
  private String integrityCodeNum;
  private String allCodeNum;
  private String noIntegrityCodeNum;
  private String rate;

  public void setRegion_no(String region_no)
  {
    this.region_no = region_no;
  }
  
  public void setStation_no(String station_no) {
	this.station_no = station_no;
  }
  
  public void setDevice_no(String device_no) {
	this.device_no = device_no;
  }
  
  public void setIntegrityCodeNum(String integrityCodeNum) {
	this.integrityCodeNum = integrityCodeNum;
  }
  
  /**
   * The parameter name differs from the field it fills: the value goes into noIntegrityCodeNum,
   * not allCodeNum.
   */
  public void setNoIntegrityCodeNum(String allCodeNum) {
	this.noIntegrityCodeNum = allCodeNum;
  }
  
  public void setRate(String rate) {
	this.rate = rate;
  }
  
  public void setAllCodeNum(String allCodeNum) {
		this.allCodeNum = allCodeNum;
	  }
  public String getRegion_no(){
	  return region_no;
  }
  
  public String getStation_no(){
	  return station_no;
  }
  
  public String getDevice_no(){
	  return device_no;
  }
  
  public String getIntegrityCodeNum(){
	  return integrityCodeNum;
  }
  
  public String getNoIntegrityCodeNum(){
	  return noIntegrityCodeNum;
  }
  
  public String getRate(){
	  return rate;
  }
  
  public String getAllCodeNum() {
		return allCodeNum;
	}

}
