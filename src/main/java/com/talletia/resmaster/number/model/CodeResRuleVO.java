/*
 * Holds a rule id, its rule text and a code grade id. All three are fixed by the constructor,
 * because the class has only getters.
 */
package com.talletia.resmaster.number.model;

public class CodeResRuleVO
{
    private int iRuleId;
    private String strRule;
    private int iCodeGradeId;

    public CodeResRuleVO(int iRuleID, String strRule, int iCodeGrade)
    {
        this.iRuleId = iRuleID;
        this.strRule = strRule;
        this.iCodeGradeId = iCodeGrade;
    }

    public int getRuleId()
    {
        return iRuleId;
    }

    public String getRule()
    {
        return strRule;
    }

    public int getCodeGrade()
    {
        return iCodeGradeId;
    }
}
