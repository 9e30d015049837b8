/*
 * Holds a customer's subscription, contact, manager, service-grade and product details as 20
 * public Strings, ending with res_id. It is Serializable, and CircuitInfoTemp keeps a reference to
 * one through CUST_M. Most of its field names also appear in CustAndDeviceModel, but the two
 * classes are separate types with no conversion between them.
 */
package com.talletia.resmaster.connector.model;

import java.io.Serializable;

public class CustInfoModel implements Serializable
{
    public String subs_id;
    public String acc_nbr;
    public String cust_id;
    public String cust_code;
    public String cust_name;
    public String cust_class;
    public String link_man;
    public String consume_class;
    public String consume_class_name;
    public String link_info;
    public String cust_manage;
    public String cust_manage_name;
    public String cust_manage_link;
    public String service_grade;
    public String service_grade_name;
    public String product_name;
    public String address;
    public String cust_grade;
    public String product_id;
    public String res_id;
    
    
    /**
     * Copies 20 positional String arguments into the fields of the same names. Here res_id is the
     * last argument, while in CustAndDeviceModel it is the first, so code that builds both must
     * not reuse one argument order.
     */
    public CustInfoModel (String subs_id,String acc_nbr,String cust_id,
            String cust_code,String cust_name,String cust_class,String link_man,
            String consume_class,String consume_class_name,String link_info,String cust_manage,           
            String cust_manage_name,String cust_manage_link,String service_grade,String service_grade_name,
            String product_name,String address,String cust_grade,String product_id,String res_id)
    {   
        this.subs_id=subs_id;
        this.acc_nbr=acc_nbr;
        this.cust_id=cust_id;
        this.cust_code=cust_code;
        this.cust_name=cust_name;
        this.cust_class=cust_class;
        this.link_man=link_man;
        this.consume_class=consume_class;
        this.consume_class_name=consume_class_name;
        this.link_info=link_info;
        this.cust_manage=cust_manage;
        this.cust_manage_name=cust_manage_name;
        this.cust_manage_link=cust_manage_link;
        this.service_grade=service_grade;
        this.service_grade_name=service_grade_name;
        this.product_name=product_name;
        this.address=address;
        this.cust_grade=cust_grade;
        this.product_id=product_id;
        this.res_id=res_id;
    }
    /**
     * Leaves all 20 fields null.
     */
    public CustInfoModel ()
    {
        super();
    }
}
