/*
 * Holds one characteristic of an independent product: an ID and name, the current value and its
 * description, and the previous value and its description. The no-argument constructor leaves all
 * six fields null. The int constructor ignores its argument and fills all six with fixed literals.
 */
package com.talletia.resmaster.dispatchDesign.resAssign.vo.iomvo;

public class IndepProdOrderAttr implements java.io.Serializable
{
  private String characterId;
  private String characterName;
  private String characterValue;
  /**
   * DependProductCharacter holds the same role under the names characteName and oldCharacteName,
   * so copying between the classes needs explicit mapping of these two fields.
   */
  private String characteValueName;
  private String oldCharacterValue;
  private String oldCharacteValueName;
  
  public IndepProdOrderAttr() {}
  
  public IndepProdOrderAttr(int sample)
  {
    this.characterId = "characterId00001";
    this.characterName = "显示产品特征名称";
    this.characterValue = "显示特征取值";
    this.characteValueName = "显示特征取值描述";
    this.oldCharacterValue = "显示原特征取值";
    this.oldCharacteValueName = "显示原特征取值描述";
  }
  
  public void setCharacterId(String characterId)
  {
    this.characterId = characterId;
  }
  
  public void setCharacterName(String characterName)
  {
    this.characterName = characterName;
  }
  
  public void setCharacterValue(String characterValue)
  {
    this.characterValue = characterValue;
  }
  
  public void setCharacteValueName(String characteValueName)
  {
    this.characteValueName = characteValueName;
  }
  
  /**
   * Nothing shifts characterValue into this field when the value changes; callers must set both
   * the old and the new value themselves.
   */
  public void setOldCharacterValue(String oldCharacterValue)
  {
    this.oldCharacterValue = oldCharacterValue;
  }
  
  public void setOldCharacteValueName(String oldCharacteValueName)
  {
    this.oldCharacteValueName = oldCharacteValueName;
  }
  
  public String getCharacterId()
  {
    return this.characterId;
  }
  
  public String getCharacterName()
  {
    return this.characterName;
  }
  
  public String getCharacterValue()
  {
    return this.characterValue;
  }
  
  public String getCharacteValueName()
  {
    return this.characteValueName;
  }
  
  public String getOldCharacterValue()
  {
    return this.oldCharacterValue;
  }
  
  public String getOldCharacteValueName()
  {
    return this.oldCharacteValueName;
  }
}
