/*
 * Holds one product characteristic: an ID and name, the current value and its description text,
 * and a previous value and description kept apart so old and new can be compared. The no-argument
 * constructor leaves all six fields null. The int constructor ignores its argument and fills all
 * six with fixed literals.
 */
package com.talletia.resmaster.dispatchDesign.resAssign.vo.iomvo;

public class DependProductCharacter implements java.io.Serializable
{
  private String characterId;
  private String characterName;
  private String characterValue;
  /**
   * This field is distinct from characterName. IndepProdOrderAttr has the same six-field shape but
   * calls this field and oldCharacteName characteValueName and oldCharacteValueName, so code
   * copying between the two classes must map those names by hand.
   */
  private String characteName;
  private String oldCharacterValue;
  private String oldCharacteName;
  
  public DependProductCharacter() {}
  
  public DependProductCharacter(int sample)
  {
    this.characterId = "characterId00001";
    this.characterName = "显示产品特征名称";
    this.characterValue = "显示特征取值";
    this.characteName = "显示特征取值描述";
    this.oldCharacterValue = "显示原特征取值";
    this.oldCharacteName = "显示原特征取值描述";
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
  
  public void setCharacteName(String characteName)
  {
    this.characteName = characteName;
  }
  
  /**
   * Setting characterValue does not move the prior value here; callers set both.
   */
  public void setOldCharacterValue(String oldCharacterValue)
  {
    this.oldCharacterValue = oldCharacterValue;
  }
  
  public void setOldCharacteName(String oldCharacteName)
  {
    this.oldCharacteName = oldCharacteName;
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
  
  public String getCharacteName()
  {
    return this.characteName;
  }
  
  public String getOldCharacterValue()
  {
    return this.oldCharacterValue;
  }
  
  public String getOldCharacteName()
  {
    return this.oldCharacteName;
  }
}
