/*
 * Holds one resource together with the customer and manager fields linked to it, as 15 public
 * Strings. It is Serializable, so it can be passed whole between layers. Its customer fields
 * repeat most of CustInfoModel's; of the two, only this class has nm_res_name.
 */
package com.talletia.resmaster.connector.model;

import java.io.Serializable;

public class CustAndDeviceModel implements Serializable
{
    public String res_id;
    public String nm_res_name;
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
    
    
    /**
     * Takes the 15 values positionally, with res_id and nm_res_name first, and copies each into
     * the field of the same name. None is checked.
     */
    public CustAndDeviceModel (String res_id,String nm_res_name,String subs_id,String acc_nbr,
            String cust_id,String cust_code,String cust_name,String cust_class,String link_man,
            String consume_class,String consume_class_name,String link_info,String cust_manage,
            String cust_manage_name,String cust_manage_link)
    {
        this.res_id=res_id;
        this.nm_res_name=nm_res_name;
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
    }
    /**
     * Leaves every field null for callers that set fields one at a time.
     */
    public CustAndDeviceModel ()
    {
        super();
    }
}
