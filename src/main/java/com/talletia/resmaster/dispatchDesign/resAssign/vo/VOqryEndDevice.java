/*
 * Describes one end device as a set of independent string fields covering its type, its identity,
 * its capacity and the dire it sits under, plus a ReturnInfoVO result. Setters all come first,
 * then getters, and each one stores or returns the value unchanged.
 */
package com.talletia.resmaster.dispatchDesign.resAssign.vo;

/*
 * 回退终端设备查询VO
 */
public class VOqryEndDevice
{
    private ReturnInfoVO rtnVO;

    /**
     * res_type_id and res_type are independent, so the type label is not looked up from the id and
     * the two can disagree if only one is set.
     */
    private String res_type_id;
    private String res_type;
    private String eqp_id;
    private String eqp_name;
    private String code_97; 
    /**
     * capacity and free_capacity are strings, so any comparison or subtraction needs parsing by
     * the caller; nothing here checks that free_capacity does not exceed capacity.
     */
    private String capacity;
    private String free_capacity;
    /**
     * dire_id and dire_no are set separately and never cross-checked, so they can disagree if a
     * caller sets only one of them.
     */
    private String dire_id;
    private String dire_no;
    private String location;

    
    public void setRes_type_id (String res_type_id)
    {
        this.res_type_id = res_type_id;
    }

    public void setRes_type (String res_type)
    {
        this.res_type = res_type;
    }

    public void setEqp_id (String eqp_id)
    {
        this.eqp_id = eqp_id;
    }

    public void setEqp_name (String eqp_name)
    {
        this.eqp_name = eqp_name;
    }
 
    public void setCapacity (String capacity)
    {
        this.capacity = capacity;
    }

    public void setDire_id (String dire_id)
    {
        this.dire_id = dire_id;
    }

    public void setDire_no (String dire_no)
    {
        this.dire_no = dire_no;
    }

    public void setFree_capacity (String free_capacity)
    {
        this.free_capacity = free_capacity;
    }

    public void setRtnVO (ReturnInfoVO rtnVO)
    {
        this.rtnVO = rtnVO;
    }
     
    public void setLocation(String location)
    {
        this.location = location;
    }

    public void setCode_97(String code_97)
    {
        this.code_97 = code_97;
    }

    public String getRes_type_id()
    {
        return res_type_id;
    }

    public String getRes_type()
    {
        return res_type;
    }

    public String getEqp_id()
    {
        return eqp_id;
    }

    public String getEqp_name()
    {
        return eqp_name;
    }

    public String getCapacity()
    {
        return capacity;
    }

    public String getDire_id()
    {
        return dire_id;
    }

    public String getDire_no()
    {
        return dire_no;
    }

    public String getFree_capacity()
    {
        return free_capacity;
    }

    public ReturnInfoVO getRtnVO()
    {
        return rtnVO;
    }
    
    public String getLocation()
    {
        return location;
    }
      
    public String getCode_97()
    {
        return code_97;
    }
}
