/*
 * Holds one automatic assignment rule as six string fields, each written and read through a plain
 * setter and getter pair with no checks, so a field reads as null until its setter is called.
 */
package com.talletia.resmaster.dispatchDesign.resAssign.vo;

public class AssignAutoRule {
    private String RuleId;//自动规则ID
    private String ResAssignType;
    private String ProdRelaID;
    private String Action;
    private String Policy;
    private String ModifyOP;

    /**
     * The fields start with capitals and the parameters do not, so the bare assignment reaches the
     * field; giving a parameter the field's exact name would make the line assign the parameter to
     * itself.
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
