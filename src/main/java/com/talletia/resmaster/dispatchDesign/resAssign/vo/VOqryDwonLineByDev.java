/*
 * Holds one cable section's id and number as strings plus a ReturnInfoVO, set and read through
 * plain accessors. It has the same fields and accessors as VOqryMainLineByMdf, but the two are
 * separate types and are not interchangeable.
 */
package com.talletia.resmaster.dispatchDesign.resAssign.vo;

public class VOqryDwonLineByDev
{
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
    return this.cbl_sect_id;
  }

  public String getCbl_sect_no()
  {
    return this.cbl_sect_no;
  }

  public ReturnInfoVO getRtnVO()
  {
        return this.rtnVO;
  }
  
}
