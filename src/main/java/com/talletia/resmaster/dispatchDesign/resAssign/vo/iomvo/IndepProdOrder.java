/*
 * Describes an independent product in an order: the current and previous product ID and name, plus
 * one nested IndepProdOrderAttr. The no-argument constructor leaves every field null. The int
 * constructor ignores its argument, sets both IDs to literals, and builds the attribute through
 * IndepProdOrderAttr's int constructor. Both name fields stay null.
 */
package com.talletia.resmaster.dispatchDesign.resAssign.vo.iomvo;

public class IndepProdOrder implements java.io.Serializable
{
  private String indepProdId;
  private String indepProdName;
  private String oldIndepProdId;
  private String oldIndepProdName;
  /**
   * Only one attribute is held; the getter returns the stored reference, so edits through it
   * affect this order.
   */
  private IndepProdOrderAttr indepProdOrderAttr;
  
  public IndepProdOrder() {}
  
  public IndepProdOrder(int sample)
  {
    this.indepProdId = "indepProdId00001";
    this.oldIndepProdId = "oldIndepProdId00001";
    this.indepProdOrderAttr = new IndepProdOrderAttr(0);
  }
  
  public void setIndepProdId(String indepProdId)
  {
    this.indepProdId = indepProdId;
  }
  
  /**
   * Old and current IDs are independent; setIndepProdId never copies the prior value here.
   */
  public void setOldIndepProdId(String oldIndepProdId)
  {
    this.oldIndepProdId = oldIndepProdId;
  }
  
  public void setIndepProdOrderAttr(IndepProdOrderAttr indepProdOrderAttr)
  {
    this.indepProdOrderAttr = indepProdOrderAttr;
  }
  
  public String getIndepProdId()
  {
    return this.indepProdId;
  }
  
  public String getOldIndepProdId()
  {
    return this.oldIndepProdId;
  }
  
  public IndepProdOrderAttr getIndepProdOrderAttr()
  {
    return this.indepProdOrderAttr;
  }
  
  public String getIndepProdName()
  {
    return this.indepProdName;
  }
  
  public void setIndepProdName(String indepProdName)
  {
    this.indepProdName = indepProdName;
  }
  
  public String getOldIndepProdName()
  {
    return this.oldIndepProdName;
  }
  
  public void setOldIndepProdName(String oldIndepProdName)
  {
    this.oldIndepProdName = oldIndepProdName;
  }
}
