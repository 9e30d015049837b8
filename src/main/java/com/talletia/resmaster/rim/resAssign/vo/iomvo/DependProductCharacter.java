/*
 * Holds one product characteristic as six strings: id, name, current value and its description,
 * and the previous value and its description. The int constructor ignores its argument and fills
 * all six with fixed display text; the no-argument constructor leaves them null. Current and old
 * values are separate fields, so a setter on one never copies into the other.
 */
package com.talletia.resmaster.rim.resAssign.vo.iomvo;

/**
 * 产品特征
 */
@SuppressWarnings("serial")
public class DependProductCharacter {
	
	private String characterId;
	
	private String characterName;
	
	private String characterValue;
	
	/**
	 * characteName and oldCharacteName hold the descriptions that go with characterValue and
	 * oldCharacterValue, as the sample text shows. Their accessors keep the same spelling.
	 */
	private String characteName;
	
	private String oldCharacterValue;
	
	private String oldCharacteName;
	
	
	public DependProductCharacter(){
		
	}
	/**
	 * 构造示例数据
	 */
	public DependProductCharacter(int sample){
		super();
		this.characterId = "characterId00001";
		this.characterName = "显示产品特征名称";
		this.characterValue = "显示特征取值";
		this.characteName = "显示特征取值描述";	
		this.oldCharacterValue = "显示原特征取值";
		this.oldCharacteName = "显示原特征取值描述";	
		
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
	
	public void setCharacteName(String characteName) {
		this.characteName = characteName;
	}
	
	public void setOldCharacterValue(String oldCharacterValue) {
		this.oldCharacterValue = oldCharacterValue;
	}
	
	public void setOldCharacteName(String oldCharacteName) {
		this.oldCharacteName = oldCharacteName;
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
	
	public String getCharacteName() {
		return characteName;
	}
	
	public String getOldCharacterValue() {
		return oldCharacterValue;
	}
	
	public String getOldCharacteName() {
		return oldCharacteName;
	}

}
