/*
 * Mutable holder for the seven String values of one PHS record, filled either all at once by the
 * full constructor or one field at a time through setters. FtpPHSInterfaceDAO.SavePHSData stores
 * only the PSNM and ICCID values.
 */
package com.talletia.resmaster.connector.interfacexj.model;

public class PHSModel
{
  private String strPSNM;
  private String strICCID;
  private String strUCHV1;
  private String strADM;
  /**
   * Kept as a plain String; this class applies no masking.
   */
  private String strUserPass;
  private String strMSISDN;
  private String strVendorCode;

  /**
   * Leaves every field null for the setters to fill later.
   */
  public PHSModel()
  {
  }

  /**
   * Arguments are positional Strings in the order PSNM, ICCID, UCHV1, ADM, UserPass, MSISDN,
   * VendorCode, so a swapped pair compiles without error.
   */
  public PHSModel(String strPSNM, String strICCID, String strUCHV1, String strADM, String strUserPass, String strMSISDN, String strVendorCode)
  {
    this.strPSNM = strPSNM;
    this.strICCID = strICCID;
    this.strUCHV1 = strUCHV1;
    this.strADM = strADM;
    this.strUserPass = strUserPass;
    this.strMSISDN = strMSISDN;
    this.strVendorCode = strVendorCode;
  }

  public void setPSNM(String strPSNM) {
    this.strPSNM = strPSNM;
  }

  public void setICCID(String strICCID) {
    this.strICCID = strICCID;
  }

  public void setUCHV1(String strUCHV1) {
    this.strUCHV1 = strUCHV1;
  }

  public void setADM(String strADM) {
    this.strADM = strADM;
  }

  public void setUserPass(String strUserPass) {
    this.strUserPass = strUserPass;
  }

  public void setMSISDN(String strMSISDN) {
    this.strMSISDN = strMSISDN;
  }

  public void setVendorCode(String strVendorCode) {
    this.strVendorCode = strVendorCode;
  }

  public String getPSNM() {
    return this.strPSNM;
  }

  public String getICCID() {
    return this.strICCID;
  }

  public String getUCHV1() {
    return this.strUCHV1;
  }

  public String getADM() {
    return this.strADM;
  }

  public String getUserPass() {
    return this.strUserPass;
  }

  public String getMSISDN() {
    return this.strMSISDN;
  }

  public String getVendorCode() {
    return this.strVendorCode;
  }
}
