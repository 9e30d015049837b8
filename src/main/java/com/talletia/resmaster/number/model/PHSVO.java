package com.talletia.resmaster.number.model;

/**
 * Holds seven string values for one PHS card record: PSNM, ICCID, UCHV1, ADM, user pass, MSISDN
 * and vendor code. It can be filled all at once through the seven-argument constructor, or one
 * field at a time through setters. Each getter returns its field as stored, or null if the field
 * was never set.
 */
public class PHSVO
{
    //PSNM信息
    private String strPSNM;
    //ICCID信息
    private String strICCID;
    //UCHV1信息
    private String strUCHV1;
    //ADM信息
    private String strADM;
    //USERPASS信息
    private String strUserPass;
    //MSISDN信息
    private String strMSISDN;
    //VENDORCODE信息
    private String strVendorCode;

    public  PHSVO()
    {}

    /**
     * All seven parameters are strings matched by position, so passing two of them in the wrong
     * order still compiles but fills the wrong fields.
     */
    public PHSVO(String strPSNM, String strICCID, String strUCHV1, String strADM, String  strUserPass, String  strMSISDN, String strVendorCode)
    {
        this.strPSNM = strPSNM;
        this.strICCID = strICCID;
        this.strUCHV1 = strUCHV1;
        this.strADM = strADM;
        this.strUserPass = strUserPass;
        this.strMSISDN = strMSISDN;
        this.strVendorCode = strVendorCode;
    }

    public void setPSNM(String strPSNM)
    {
        this.strPSNM = strPSNM;
    }

    public void setICCID(String strICCID)
    {
        this.strICCID = strICCID;
    }

    public void setUCHV1(String strUCHV1)
    {
        this.strUCHV1 = strUCHV1;
    }

    public void setADM(String strADM)
    {
        this.strADM = strADM;
    }

    /**
     * The parameter is named strUsrPass, but it is stored in strUserPass and read back through
     * getUserPass.
     */
    public void setUserPass(String strUsrPass)
    {
        this.strUserPass = strUsrPass;
    }

    public void setMSISDN(String strMSISDN)
    {
        this.strMSISDN = strMSISDN;
    }

    public void setVendorCode(String strVendorCode)
    {
        this.strVendorCode = strVendorCode;
    }

    public String getPSNM()
    {
        return this.strPSNM;
    }

    public String getICCID()
    {
        return this.strICCID;
    }

    public String getUCHV1()
    {
        return this.strUCHV1;
    }

    public String getADM()
    {
        return this.strADM;
    }

    public String getUserPass()
    {
        return this.strUserPass;
    }

    public String getMSISDN()
    {
        return this.strMSISDN;
    }

    public String getVendorCode()
    {
        return this.strVendorCode;
    }
}
