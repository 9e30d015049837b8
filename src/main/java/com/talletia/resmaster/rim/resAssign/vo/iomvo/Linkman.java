/*
 * Holds one contact person's surname and name, office, home and mobile phones, fax, zip code,
 * mailing address, email, mainComm, remarks and actType, all as strings. It has no logic of its
 * own: callers fill it through the setters or build a sample with the int constructor. Every field
 * that is not set stays null, and nothing checks the formats of the phone numbers, email or zip
 * code.
 */
package com.talletia.resmaster.rim.resAssign.vo.iomvo;

/**
 * 联系人
 */
public class Linkman {
    private String surname;
    private String name;
    private String officePhone;
    private String homePhone;
    private String mobilePhone;
    private String fax;
    private String zipCode;
    private String mailAddr;
    private String email;
    private String mainComm;
    private String comments;
    private String actType;

    /**
     * Leaves all twelve fields null; callers fill them through the setters.
     */
    public Linkman() {
    }

    /**
     * 构造示例数据
     */
    public Linkman(int sample) {
        // Whatever value sample holds, only surname and name get fixed text here. The phones,
        // addresses, email, remarks and actType of a sample contact therefore stay null.
        this.surname = "demo";
        this.name = "linkman";
    }

    public String getSurname() {
        return surname;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOfficePhone() {
        return officePhone;
    }

    public void setOfficePhone(String officePhone) {
        this.officePhone = officePhone;
    }

    public String getHomePhone() {
        return homePhone;
    }

    public void setHomePhone(String homePhone) {
        this.homePhone = homePhone;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public String getFax() {
        return fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public String getMailAddr() {
        return mailAddr;
    }

    public void setMailAddr(String mailAddr) {
        this.mailAddr = mailAddr;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMainComm() {
        return mainComm;
    }

    public void setMainComm(String mainComm) {
        this.mainComm = mainComm;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getActType() {
        return actType;
    }

    public void setActType(String actType) {
        this.actType = actType;
    }
}
