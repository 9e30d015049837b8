/*
 * Groups a subscription id, a resource type and resource id with a raw LinkedList of nodes for
 * that resource; it is Serializable.
 */
package com.talletia.resmaster.connector.model;

import java.io.Serializable;
import java.util.LinkedList;

public class DeviceInfoOfUser implements Serializable
{
    public String subs_id;
    public String res_type_id;
    public String res_id;
    public LinkedList list_node;
    

    public DeviceInfoOfUser(String subs_id,String res_type_id,String res_id,LinkedList res_list)
    {
        this.subs_id=subs_id;
        this.res_type_id=res_type_id;
        this.res_id=res_id;
        // The res_list argument is stored by reference, so later changes to that list show up
        // here.
        this.list_node=res_list;
    }
    
    public DeviceInfoOfUser()
    {
        
    }
}
