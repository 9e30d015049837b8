package com.talletia.resmaster.number.model;

/**
 * Mutable holder for one number's pre-management data: resource type id, region code, code name,
 * state, deposition and name. Every field is set and read only through its own setter and getter,
 * with no checks.
 */
public class NumberPreManageVO {
    /**
     * As an int, resTypeId reads 0 until set, while the string fields below read null.
     */
    private int resTypeId;
    private String regionCode;
    private String codeName;
    private String state; 
    private String deposition;
    private String name;
    
    public void setResTypeId(int resTypeId)
    {
        this.resTypeId = resTypeId;
    }
    
    public void setRegionCode(String regionCode)
    {
        this.regionCode = regionCode;
    }
    
    public void setCodeName(String codeName)
    {
        this.codeName = codeName;
    }
    
    public void setState(String state)
    {
        this.state = state;
    }
    
    public void setDeposition(String deposition)
    {
        this.deposition = deposition;
    }
    
    public void setName(String name)
    {
        this.name = name;
    }
    
    public int getResTypeId()
    {
        return this.resTypeId;
    }
    
    public String getRegionCode()
    {
        return this.regionCode;
    }
    
    public String getCodeName()
    {
        return this.codeName;
    }
    
    public String getState()
    {
        return this.state;
    }
    
    public String getDeposition()
    {
        return this.deposition;
    }
    
    public String getName()
    {
        return this.name;
    }
}
