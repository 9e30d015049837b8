/*
 * Carries a cbl_sect_id and a cbl_sect_no with a ReturnInfoVO, the same fields as
 * VOqryDwonLineByDev. Both classes store and return each value unchanged and share no code or
 * type.
 */
package com.talletia.resmaster.rim.resAssign.vo;

public class VOqryMainLineByMdf { 

    private String cbl_sect_id;
    private String cbl_sect_no;
    private ReturnInfoVO rtnVO;

    public void setCbl_sect_id(String cbl_sect_id) 
    {
        this.cbl_sect_id = cbl_sect_id;
    }
    public void setCbl_sect_no(String cbl_sect_no)
    {
        this.cbl_sect_no = cbl_sect_no;
    }
    public void setRtnVO(ReturnInfoVO rtnVO)
    {
        this.rtnVO = rtnVO;
    }
    public String getCbl_sect_id()
    {
        return cbl_sect_id;
    }
    public String getCbl_sect_no()
    {
        return cbl_sect_no;
    }
    public ReturnInfoVO getRtnVO()
    {
        return rtnVO;
    }
}
