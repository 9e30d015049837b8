/*
 * Describes one dependent product in an order: its ID, name and type, an evtWithProdId value, and
 * one nested DependProductCharacter. The no-argument constructor leaves all fields null. The int
 * constructor ignores its argument, sets the ID, sets evtWithProdId to "ADD", and builds the
 * characteristic through DependProductCharacter's int constructor. Name and type stay null.
 */
package com.talletia.resmaster.dispatchDesign.resAssign.vo.iomvo;

public class DependProdOrder implements java.io.Serializable
{
  private String dependProdId;
  private String evtWithProdId;
  /**
   * Only one characteristic is held, and its getter returns the stored reference, so edits through
   * it change this order.
   */
  private DependProductCharacter dependProductCharacter;
  private String dependProdName;
  private String dependProdType;
  
  public DependProdOrder() {}
  
  public DependProdOrder(int sample)
  {
    this.dependProdId = "dependProdId00001";
    // Here the field gets the same "ADD" literal that Access puts in actType.
    this.evtWithProdId = "ADD";
    this.dependProductCharacter = new DependProductCharacter(0);
  }
  
  public void setDependProdId(String dependProdId)
  {
    this.dependProdId = dependProdId;
  }
  
  public void setEvtWithProdId(String evtWithProdId)
  {
    this.evtWithProdId = evtWithProdId;
  }
  
  public void setDependProductCharacter(DependProductCharacter dependProductCharacter)
  {
    this.dependProductCharacter = dependProductCharacter;
  }
  
  public void setDependProdName(String dependProdName)
  {
    this.dependProdName = dependProdName;
  }
  
  public void setDependProdType(String dependProdType)
  {
    this.dependProdType = dependProdType;
  }
  
  public String getDependProdId()
  {
    return this.dependProdId;
  }
  
  public String getEvtWithProdId()
  {
    return this.evtWithProdId;
  }
  
  public DependProductCharacter getDependProductCharacter()
  {
    return this.dependProductCharacter;
  }
  
  public String getDependProdName()
  {
    return this.dependProdName;
  }
  
  public String getDependProdType()
  {
    return this.dependProdType;
  }
}
