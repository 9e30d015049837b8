/*
 * Carries one access-number record as a serializable bean of string properties with plain setters
 * and getters. The no-argument constructor leaves every field null. The int constructor ignores
 * its argument, fills only accNbrId and accNbr with fixed literals, and leaves the other nine
 * fields null.
 */
package com.talletia.resmaster.dispatchDesign.resAssign.vo.iomvo;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape; adding or removing
 * members changes it and breaks reading forms written before.
 */
public class AccNbr implements java.io.Serializable
{
  private String accNbrId;
  private String accNbr;
  private String priAccNbr;
  private String accNbrAb;
  private String prefix;
  /**
   * Because the name is all upper case, its accessors are setPASSWORD and getPASSWORD, and bean
   * introspection reports the property as "PASSWORD", not "password".
   */
  private String PASSWORD;
  private String accNbrType;
  private String comments;
  
  private String param1;
  private String param2;
  private String actType;
  
  public AccNbr() {}
  
  /**
   * The int value is never read, so any number yields the same object.
   */
  public AccNbr(int sample)
  {
    this.accNbrId = "servnbr000000001";
    this.accNbr = "55501234";
  }
  
  public void setAccNbrId(String accNbrId)
  {
    this.accNbrId = accNbrId;
  }
  
  public void setAccNbr(String accNbr)
  {
    this.accNbr = accNbr;
  }
  
  public void setPriAccNbr(String priAccNbr)
  {
    this.priAccNbr = priAccNbr;
  }
  
  public void setAccNbrAb(String accNbrAb)
  {
    this.accNbrAb = accNbrAb;
  }
  
  public void setPrefix(String prefix)
  {
    this.prefix = prefix;
  }
  
  public void setAccNbrType(String accNbrType)
  {
    this.accNbrType = accNbrType;
  }
  
  public void setComments(String comments)
  {
    this.comments = comments;
  }
  
  public void setParam1(String param1)
  {
    this.param1 = param1;
  }
  
  public void setParam2(String param2)
  {
    this.param2 = param2;
  }
  
  public void setActType(String actType)
  {
    this.actType = actType;
  }
  
  public void setPASSWORD(String PASSWORD)
  {
    this.PASSWORD = PASSWORD;
  }
  
  public String getAccNbrId()
  {
    return this.accNbrId;
  }
  
  public String getAccNbr()
  {
    return this.accNbr;
  }
  
  public String getPriAccNbr()
  {
    return this.priAccNbr;
  }
  
  public String getAccNbrAb()
  {
    return this.accNbrAb;
  }
  
  public String getPrefix()
  {
    return this.prefix;
  }
  
  public String getAccNbrType()
  {
    return this.accNbrType;
  }
  
  public String getComments()
  {
    return this.comments;
  }
  
  public String getParam1()
  {
    return this.param1;
  }
  
  public String getParam2()
  {
    return this.param2;
  }
  
  public String getActType()
  {
    return this.actType;
  }
  
  public String getPASSWORD()
  {
    return this.PASSWORD;
  }
}
