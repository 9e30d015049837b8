/*
 * Serializable holder of eight public String fields with no behaviour of its own; the one-argument
 * constructor sets TempID and leaves the rest null.
 */
package com.talletia.resmaster.rme.dao;

import java.io.Serializable;

public class RmeTypeModel implements Serializable {
    public String TempID;
    public String ResTypeID;
    public String TypeID;
    public String TypeDesc;
    public String ModelID;
    public String ModelDesc;
    public String InstID;
    public String InstDesc;

    public RmeTypeModel(String tempid)
    {
       this.TempID=tempid;
    }
    public RmeTypeModel()
    {
    }

}
