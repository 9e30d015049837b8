/*
 * Holds one attribute of an independent product order as six strings: id, name, current value and
 * its description, and the previous value and its description. It matches DependProductCharacter
 * field for field, except that the description fields are named characteValueName and
 * oldCharacteValueName. The no-argument constructor leaves all six null; the int constructor
 * ignores its argument and fills all six with fixed display text.
 */
package com.talletia.resmaster.rim.resAssign.vo.iomvo;

/**
 * 独立产品的订单属性
 */
@SuppressWarnings("serial")
public class IndepProdOrderAttr {
	
	
	/**
	 * 属性标识
	 */
	private String characterId;
	
	/**
	 * 属性名称
	 */
	private String characterName;
	
	private String characterValue;
	
	private String characteValueName;
	
	/**
	 * The previous value and description sit next to the current ones. No setter moves the current
	 * value into them, so a caller recording a change must set both pairs itself.
	 */
	private String oldCharacterValue;
	
	private String oldCharacteValueName;
	
	public IndepProdOrderAttr(){
		
	}
	
	/**
	 * 构造示例数据
	 */
	public IndepProdOrderAttr(int sample){
		super();
		this.characterId = "characterId00001";
		this.characterName = "显示产品特征名称";
		this.characterValue = "显示特征取值";
		this.characteValueName = "显示特征取值描述";	
		this.oldCharacterValue = "显示原特征取值";
		this.oldCharacteValueName = "显示原特征取值描述";	
		
	}
	
	public void setCharacterId(String characterId) {
		this.characterId = characterId;
	}
	
	public void setCharacterName(String characterName) {
		this.characterName = characterName;
	}
	
	public void setCharacterValue(String characterValue) {
		this.characterValue = characterValue;
	}
	
	public void setCharacteValueName(String characteValueName) {
		this.characteValueName = characteValueName;
	}
	
	public void setOldCharacterValue(String oldCharacterValue) {
		this.oldCharacterValue = oldCharacterValue;
	}
	
	public void setOldCharacteValueName(String oldCharacteValueName) {
		this.oldCharacteValueName = oldCharacteValueName;
	}
	
	public String getCharacterId() {
		return characterId;
	}
	
	public String getCharacterName() {
		return characterName;
	}
	
	public String getCharacterValue() {
		return characterValue;
	}
	
	public String getCharacteValueName() {
		return characteValueName;
	}
	
	public String getOldCharacterValue() {
		return oldCharacterValue;
	}
	
	public String getOldCharacteValueName() {
		return oldCharacteValueName;
	}

}
