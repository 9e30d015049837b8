package com.talletia.resmaster.pipeline.business.space.module;

/**
 * Holds a template's name, rule and union text. The fields are public and start as null. The
 * accessors neither check nor change the values they pass through.
 */
public class SegmTemplateVO {
	
	public String strTemplateName;
	
	public String strTemplateRule;
	
	public String strTemplateUnion;
	

	/**
	 * @return the strTemplateName
	 */
	public String getStrTemplateName() {
		return strTemplateName;
	}
	/**
	 * @return the strTemplateRule
	 */
	public String getStrTemplateRule() {
		return strTemplateRule;
	}
	/**
	 * @return the strTemplateUnion
	 */
	public String getStrTemplateUnion() {
		return strTemplateUnion;
	}
	/**
	 * @param strTemplateName the strTemplateName to set
	 */
	public void setStrTemplateName(String strTemplateName) {
		this.strTemplateName = strTemplateName;
	}
	/**
	 * @param strTemplateRule the strTemplateRule to set
	 */
	public void setStrTemplateRule(String strTemplateRule) {
		this.strTemplateRule = strTemplateRule;
	}
	/**
	 * @param strTemplateUnion the strTemplateUnion to set
	 */
	public void setStrTemplateUnion(String strTemplateUnion) {
		this.strTemplateUnion = strTemplateUnion;
	}

}
