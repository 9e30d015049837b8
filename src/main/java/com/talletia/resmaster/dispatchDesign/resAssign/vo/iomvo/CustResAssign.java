/*
 * Holds a pair of strings, resAssignName and resAssign, as a serializable bean. The no-argument
 * constructor leaves both null; the int constructor ignores its argument and sets both to fixed
 * literal text.
 */
package com.talletia.resmaster.dispatchDesign.resAssign.vo.iomvo;

public class CustResAssign implements java.io.Serializable
{
  private String resAssignName;
  private String resAssign;
  
  public CustResAssign() {}
  
  public CustResAssign(int sample)
  {
    this.resAssignName = "显示客户化配置方案名称";
    this.resAssign = "显示客户化配置方案内容";
  }
  
  public void setResAssignName(String resAssignName)
  {
    this.resAssignName = resAssignName;
  }
  
  public void setResAssign(String resAssign)
  {
    this.resAssign = resAssign;
  }
  
  public String getResAssignName()
  {
    return this.resAssignName;
  }
  
  public String getResAssign()
  {
    return this.resAssign;
  }
}
