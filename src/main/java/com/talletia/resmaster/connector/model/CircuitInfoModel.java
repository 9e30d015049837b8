/*
 * Serializable record of one circuit's contract, resource, address and contact values plus the
 * owning customer's CustInfoModel. It is filled either field by field or all at once through the
 * constructor.
 */
package com.talletia.resmaster.connector.model;

import java.io.Serializable;

public class CircuitInfoModel implements Serializable {
    public String CONTRACT_NO;
    public String RES_NO;
    public String RES_ID;
    public String IP;
    public String PRODUCT_NAME;
    public String BUILDING;
    public String BAND;
    public String ADDRESS;
    public String TECH_LINKMAN;
    public String SIGN_MAN;
    public String CUST_LINKMAN;
    public String SIGN_DATE;

    public String NOTES;
    public CustInfoModel CUST_M;

    public CircuitInfoModel() {
    }

    //构造函数
    public CircuitInfoModel(String contract_no, String res_no, String res_id, String ip,
                            String product_name, String building, String band, String address,
                            String tech_linkman, String cust_linkman, String sign_man, String sign_date,
                            String notes, CustInfoModel cust_m) {
        // The parameters list cust_linkman before sign_man, the reverse of the field declarations,
        // so callers must follow the parameter order. cust_m is stored by reference, not copied.
        this.CONTRACT_NO = contract_no;
        this.RES_NO = res_no;
        this.RES_ID = res_id;
        this.IP = ip;
        this.PRODUCT_NAME = product_name;
        this.BUILDING = building;
        this.BAND = band;
        this.ADDRESS = address;
        this.TECH_LINKMAN = tech_linkman;
        this.CUST_LINKMAN = cust_linkman;
        this.SIGN_MAN = sign_man;
        this.SIGN_DATE = sign_date;
        this.NOTES = notes;
        this.CUST_M = cust_m;
    }
}
