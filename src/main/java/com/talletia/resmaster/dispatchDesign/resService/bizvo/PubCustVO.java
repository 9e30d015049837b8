/*
 * Holds one customer record as a flat set of text properties, written through setters and read
 * back through getters with no logic in between. Every field is a String, including those whose
 * names suggest dates, flags or levels, so nothing is parsed or validated here. Setters and
 * getters are independent of one another, so no call order is required, and instances share no
 * state.
 */
package com.talletia.resmaster.dispatchDesign.resService.bizvo;

/**
 * Instances are mutable and have no synchronization, so one object shared across threads needs
 * outside locking.
 */
public class PubCustVO {
    private String custId = "";
    private String custCode = "";
    private String custName = "";
    private String spell = "";
    private String linkMan = "";
    private String linkTele = "";
    private String ctType = "";
    private String ctNo = "";
    private String stationId = "";
    private String custTypeId = "";
    private String custType = "";
    /**
     * The field is spelled eMail, but its accessors are setEMail and getEMail. Standard JavaBeans
     * introspection therefore names the property EMail, and that is the key a bean-mapping or
     * reflection tool will look for.
     */
    private String eMail = "";
    private String address = "";
    private String zip = "";
    private String grade = "";
    private String status = "";
    /**
     * bank, userName and accounts are plain text with empty defaults, and nothing here masks or
     * formats them.
     */
    private String bank = "";
    private String userName = "";
    private String accounts = "";
    private String notes = "";
    private String regionId = "";
    private String custGrade = "";
    /**
     * parentId is only a text value; nothing here resolves it to another PubCustVO or checks for
     * cycles.
     */
    private String parentId = "";
    /**
     * linkManSex is free text, and no set of allowed codes is checked here.
     */
    private String linkManSex = "";
    private String officePhone = "";
    private String homePhone = "";
    private String mobilePhone = "";
    private String fax = "";
    private String mainComm = "";
    private String comments = "";
    private String linkZipCode = "";
    private String linkMailAddr = "";
    private String linkMail = "";
    /**
     * The level fields are text, so ordering them numerically needs parsing by the caller;
     * compared as strings, "10" sorts before "9".
     */
    private String srvLevel = "";
    private String consumeLevel = "";
    /**
     * isGroup and isRed are Strings rather than booleans, so any check must compare text, and an
     * unset flag reads as "".
     */
    private String isGroup = "";
    private String isRed = "";
    /**
     * Unlike the fields around them, this field and the next have no initializer and start as
     * null.
     */
    private String linkManSurName;
    private String linkManName;
    /**
     * syncDate is kept as raw text with an empty default, and any date formatting or comparison is
     * left to callers.
     */
    private String syncDate = "";
    /**
     * Each setter stores its argument as given, with no trimming, null check or length check. For
     * example, setCustId(null) replaces the "" default, after which getCustId returns null.
     */
    public void setCustId(String custId) {
        this.custId = custId;
    }

    public void setCustCode(String custCode) {
        this.custCode = custCode;
    }

    public void setCustName(String custName) {
        this.custName = custName;
    }

    public void setSpell(String spell) {
        this.spell = spell;
    }

    public void setLinkMan(String linkMan) {
        this.linkMan = linkMan;
    }

    public void setCtType(String ctType) {
        this.ctType = ctType;
    }

    public void setLinkTele(String linkTele) {
        this.linkTele = linkTele;
    }

    public void setCtNo(String ctNo) {
        this.ctNo = ctNo;
    }

    public void setStationId(String stationId) {
        this.stationId = stationId;
    }

    public void setCustTypeId(String custTypeId) {
        this.custTypeId = custTypeId;
    }

    public void setCustType(String custType) {
        this.custType = custType;
    }

    public void setEMail(String eMail) {
        this.eMail = eMail;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setAccounts(String accounts) {
        this.accounts = accounts;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public void setCustGrade(String custGrade) {
        this.custGrade = custGrade;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setLinkManSex(String linkManSex) {
        this.linkManSex = linkManSex;
    }

    public void setOfficePhone(String officePhone) {
        this.officePhone = officePhone;
    }

    public void setHomePhone(String homePhone) {
        this.homePhone = homePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public void setMainComm(String mainComm) {
        this.mainComm = mainComm;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public void setLinkZipCode(String linkZipCode) {
        this.linkZipCode = linkZipCode;
    }

    public void setLinkMailAddr(String linkMailAddr) {
        this.linkMailAddr = linkMailAddr;
    }

    public void setLinkMail(String linkMail) {
        this.linkMail = linkMail;
    }

    public void setSrvLevel(String srvLevel) {
        this.srvLevel = srvLevel;
    }

    public void setConsumeLevel(String consumeLevel) {
        this.consumeLevel = consumeLevel;
    }

    public void setIsGroup(String isGroup) {
        this.isGroup = isGroup;
    }

    public void setIsRed(String isRed) {
        this.isRed = isRed;
    }

    public void setSyncDate(String syncDate) {
        this.syncDate = syncDate;
    }
    public void setStatus(String status) {
        this.status = status;
    }
    /**
     * A setter call is the only way linkManSurName stops being null, because the class has only
     * the default constructor.
     */
    public void setLinkManSurName(String linkManSurName) {
        this.linkManSurName = linkManSurName;
    }

    public void setLinkManName(String linkManName) {
        this.linkManName = linkManName;
    }
    /**
     * Getters return the stored reference directly; since String is immutable, callers cannot
     * alter the record through a returned value.
     */
    public String getCustId() {
        return custId;
    }

    public String getCustCode() {
        return custCode;
    }

    public String getCustName() {
        return custName;
    }

    public String getSpell() {
        return spell;
    }

    public String getLinkMan() {
        return linkMan;
    }

    public String getCtType() {
        return ctType;
    }

    public String getLinkTele() {
        return linkTele;
    }

    public String getCtNo() {
        return ctNo;
    }

    public String getStationId() {
        return stationId;
    }

    public String getCustTypeId() {
        return custTypeId;
    }

    public String getCustType() {
        return custType;
    }

    public String getEMail() {
        return eMail;
    }

    public String getAddress() {
        return address;
    }

    public String getZip() {
        return zip;
    }

    public String getGrade() {
        return grade;
    }

    public String getBank() {
        return bank;
    }

    public String getUserName() {
        return userName;
    }

    public String getAccounts() {
        return accounts;
    }

    public String getNotes() {
        return notes;
    }

    public String getRegionId() {
        return regionId;
    }

    public String getCustGrade() {
        return custGrade;
    }

    public String getParentId() {
        return parentId;
    }

    public String getLinkManSex() {
        return linkManSex;
    }

    public String getOfficePhone() {
        return officePhone;
    }

    public String getHomePhone() {
        return homePhone;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public String getFax() {
        return fax;
    }

    public String getMainComm() {
        return mainComm;
    }

    public String getComments() {
        return comments;
    }

    public String getLinkZipCode() {
        return linkZipCode;
    }

    public String getLinkMailAddr() {
        return linkMailAddr;
    }

    public String getLinkMail() {
        return linkMail;
    }

    public String getSrvLevel() {
        return srvLevel;
    }

    public String getConsumeLevel() {
        return consumeLevel;
    }

    public String getIsGroup() {
        return isGroup;
    }

    public String getIsRed() {
        return isRed;
    }

    public String getSyncDate() {
        return syncDate;
    }
    public String getStatus() {
        return status;
    }
    /**
     * Returns null on an instance where setLinkManSurName was never called, unlike most getters in
     * this class, which return "".
     */
    public String getLinkManSurName() {
        return linkManSurName;
    }
   
    /**
     * Has the same null-until-set behavior as getLinkManSurName.
     */
    public String getLinkManName() {
        return linkManName;
    }

   
}
