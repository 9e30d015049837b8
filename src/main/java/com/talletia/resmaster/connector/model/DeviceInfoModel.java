/*
 * Holds a resource's id, code and two names as public Strings; it is Serializable, and the empty
 * constructor leaves them null.
 */
package com.talletia.resmaster.connector.model;

import java.io.Serializable;

public class DeviceInfoModel implements Serializable
{
    public String res_id;
    public String res_code;
    public String nm_res_name;
    public String res_name;
    
    public DeviceInfoModel(String res_id,String res_code,String nm_res_name,String res_name)
    {
        this.res_id=res_id;
        this.res_code=res_code;
        this.nm_res_name=nm_res_name;
        this.res_name=res_name;
        
    }
    public DeviceInfoModel()
    {
        super();
    }
}
