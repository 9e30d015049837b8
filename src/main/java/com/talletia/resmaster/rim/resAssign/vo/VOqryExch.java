/*
 * Holds dire_id, dire_no and dire_name Strings plus a ReturnInfoVO, each exposed by a getter and a
 * setter that pass the value through unchanged. Nothing is validated, and every field is null
 * until it is set.
 */
package com.talletia.resmaster.rim.resAssign.vo;

public class VOqryExch{ 

    private String dire_id;
    private String dire_no;
    private String dire_name;
    private ReturnInfoVO rtnVO;

    public void setDire_id(String dire_id) {
        this.dire_id = dire_id;
    }
    public void setDire_no(String dire_no) {
        this.dire_no = dire_no;
    }
    public void setRtnVO(ReturnInfoVO rtnVO) {
        this.rtnVO = rtnVO;
    }
    public void setDire_name(String dire_name)
    {
        this.dire_name = dire_name;
    }
    public String getDire_id() {
        return dire_id;
    }
    public String getDire_no() {
        return dire_no;
    }
    public ReturnInfoVO getRtnVO() {
        return rtnVO;
    }
    public String getDire_name()
    {
        return dire_name;
    }
}
