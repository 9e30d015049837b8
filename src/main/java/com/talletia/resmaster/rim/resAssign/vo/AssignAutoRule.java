/*
 * Holds one automatic assignment rule as six String properties. Each has a plain getter and setter
 * with no validation, conversion or defaults, so every property stays null until it is set.
 */
package com.talletia.resmaster.rim.resAssign.vo;

public class AssignAutoRule{
	private String RuleId;
	private String ResAssignType;
	private String ProdRelaID;
	private String Action;
	private String Policy;
	private String ModifyOP;
	/**
	 * Setters assign the capitalised fields directly, and getters return exactly what was last
	 * stored.
	 */
	public void setPolicy(String policy) {
		Policy = policy;
	}
	public String getPolicy() {
		return Policy;
	}
	public void setModifyOP(String modifyOP) {
		ModifyOP = modifyOP;
	}
	public String getModifyOP() {
		return ModifyOP;
	}
	public void setAction(String action) {
		Action = action;
	}
	public String getAction() {
		return Action;
	}
	public void setProdRelaID(String prodRelaID) {
		ProdRelaID = prodRelaID;
	}
	public String getProdRelaID() {
		return ProdRelaID;
	}
	public void setResAssignType(String resAssignType) {
		ResAssignType = resAssignType;
	}
	public String getResAssignType() {
		return ResAssignType;
	}
	public void setRuleId(String ruleId) {
		RuleId = ruleId;
	}
	public String getRuleId() {
		return RuleId;
	}
}
