/*
 * Holds a product type's ID, description, modify marker and code as private strings behind plain
 * getters and setters.
 */
package com.talletia.resmaster.dispatchDesign.resAssign.vo;

public class ProdTypeVO    {
  private String ProdTypeID;//产品类型ID
  private String ProdTypeDesc;
  private String ModifyOP;
  /**
   * Kept separately from ProdTypeID, and nothing checks how the two relate.
   */
  private String ProdCode;

  public void setProdCode(String ProdCode) {
    this.ProdCode = ProdCode;
  }

  public String getProdCode() {
    return this.ProdCode;
  }

  public void setModifyOP(String ModifyOP) {
    this.ModifyOP = ModifyOP;
  }

  public String getModifyOP() {
    return this.ModifyOP;
  }
 //产品类型描述
  public void setProdTypeDesc(String ProdTypeDesc)    {
    this.ProdTypeDesc = ProdTypeDesc;
  }

  public String getProdTypeDesc()  {
    return this.ProdTypeDesc;
  }

  public void setProdTypeID(String ProdTypeID)  {
    this.ProdTypeID = ProdTypeID;
  }

  public String getProdTypeID()   {
    return this.ProdTypeID;
  }
}
