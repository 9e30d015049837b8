/*
 * Holds a resource identifier string together with an integer resource type; both are set in the
 * constructor and can be read or replaced through plain getters and setters.
 */
package com.talletia.resmaster.connector.ressync.model;

public class ResObject
{
    private String res_id;
    private int res_type;

    public ResObject(int restype,String resid){
        this.res_type = restype;
        this.res_id = resid;
    }

    public int getRestype(){
        return this.res_type;
    }

    public String getResid(){
        return this.res_id;
    }

    public void setRestype(int restype){
        this.res_type = restype;
    }

    public void setResid(String res_id){
        this.res_id = res_id;
    }

}
