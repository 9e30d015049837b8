/*
 * Plain holder for a number's imsi, aKey and status description. All three are strings that stay
 * null until their setters run.
 */
package com.talletia.resmaster.number.model;

public class NumberInfo {
    private String imsi;
    private String aKey;
    private String DescStatus;

    public void setImsi(String imsi){this.imsi = imsi;}

    public void setAKey(String aKey){this.aKey = aKey;}

    public void setDescStatus(String status){this.DescStatus = status;}

    public String getImsi(){return this.imsi;}

    public String getAKey(){return this.aKey;}

    public String getDescStatus(){return this.DescStatus;}

}
