package com.talletia.resmaster.number.model;

/**
 * Mutable bean for one number record. It carries identifiers (code, group, head, region), its
 * type, operating state and grade, channel type, pool, attributes, password, price, length, twelve
 * CRM string fields, and several display names. The no-argument constructor leaves everything at
 * Java defaults. The three-argument constructor fills only the code id, code name and resource
 * type. Most accessors use shorter names than their fields, for example setMoney and getMoney for
 * fltMoney. The state display name is written by setOprStateChinese and read by
 * getOprStateChinese, but it is stored in strStateChinese.
 */
public class NumberVO
{
    //号码ID
    private String strCodeId;
    //号码群组ID
    private String strGroupId;
    //号头ID
    private String strHeadId;
    //号码
    private String strCodeName;
    //号码分组号
    private String strCodeNo;
    //号码类型
    private int iCodeType;
    //号码管理局ID
    private String strRegionCodeId;
    //操作状态ID
    private int iOprStateId;
    //号码级别ID
    private int iCodeGrade;
    //号码级别名称
    private String strCodeGradeName;
    //资源类型ID
    private int iResTypeId;
    //方向ID
    private String strDireId;
    //通道类型
    private char chrChannelType;
    //号码池名称
    private String strPoolName;
    //号码属性
    private String strCodeAttri;
    //号码密码
    private String strPassword;
    //号码价格
    private float fltMoney;
    //号码长度
    private int iCodeLength;

    //CRM字段1
    private String strCRM1;
    //CRM字段2
    private String strCRM2;
    //CRM字段3
    private String strCRM3;
    //CRM字段4
    private String strCRM4;
    //CRM字段5
    private String strCRM5;
    // CRM字段6
    private String strCRM6;
    //CRM字段7
    private String strCRM7;
    //CRM字段8
    private String strCRM8;
    //CRM字段9
    private String strCRM9;
    //CRM字段10
    private String strCRM10;
    //CRM字段11
    private String strCRM11;
    //CRM字段12
    private String strCRM12;
    //号码管理局编码
    private String strRegionCode;
    //号头名
    private String strCodeHeadName;
    //操作状态
    private String strStateChinese;
    //费用类型
    private String strFeeType;
    
    public NumberVO()
    {}

    /**
     * Sets just the three identifying fields. Grade, state, CRM fields and the rest stay at their
     * defaults until they are set.
     */
    public NumberVO(String strCodeId, String strCodeName,int iResTypeId)
    {
        this.strCodeId = strCodeId;
        this.strCodeName = strCodeName;
        this.iResTypeId = iResTypeId;
    }

    public void setCodeId(String strCodeId)
    {
        this.strCodeId = strCodeId;
    }

    public void setGroupId(String strGroupId)
    {
        this.strGroupId = strGroupId;
    }

    public void setHeadId(String strHeadId)
    {
        this.strHeadId = strHeadId;
    }

    public void setCodeName(String strCodeName)
    {
        this.strCodeName = strCodeName;
    }

    public void setCodeNo(String strCodeNo)
    {
        this.strCodeNo = strCodeNo;
    }

    public void setCodeType(int iCodeType)
    {
        this.iCodeType = iCodeType;
    }

    public void setRegionCodeId(String strRegionCodeId)
    {
        this.strRegionCodeId = strRegionCodeId;
    }

    public void setOprStateId(int iOprStateId)
    {
        this.iOprStateId = iOprStateId;
    }

    /**
     * This stores only the numeric grade. The grade's display name is kept separately through
     * setCodeGradeName and is not derived from the number.
     */
    public void setCodeGrade(int iCodeGrade)
    {
        this.iCodeGrade = iCodeGrade;
    }

    public void setResTypeId(int iResTypeId)
    {
        this.iResTypeId = iResTypeId;
    }

    public void setDireId(String strDireId)
    {
        this.strDireId = strDireId;
    }

    /**
     * A single char is stored, so a channel type needs to fit in one character.
     */
    public void setChannelType(char chrChannelType)
    {
        this.chrChannelType = chrChannelType;
    }

    public void setPoolName(String strPoolName)
    {
        this.strPoolName = strPoolName;
    }

    public void setCodeAttri(String strCodeAttri)
    {
        this.strCodeAttri = strCodeAttri;
    }

    /**
     * The value is held as given and returned unchanged by getPassword.
     */
    public void setPassword(String strPassword)
    {
        this.strPassword = strPassword;
    }

    /**
     * The price is stored as a float, so decimal amounts such as 0.1 are held only approximately.
     */
    public void setMoney(float fltMoney)
    {
        this.fltMoney = fltMoney;
    }

    public void setCodeLength(int iCodeLength)
    {
        this.iCodeLength = iCodeLength;
    }

    /**
     * Each of the twelve CRM setters writes only its own field. None of them reads or changes
     * another field.
     */
    public void setCRM1(String strCRM1)
    {
        this.strCRM1 = strCRM1;
    }

    public void setCRM2(String strCRM2)
    {
        this.strCRM2 = strCRM2;
    }

    public void setCRM3(String strCRM3)
    {
        this.strCRM3 = strCRM3;
    }

    public void setCRM4(String strCRM4)
    {
        this.strCRM4 = strCRM4;
    }

    public void setCRM5(String strCRM5)
    {
        this.strCRM5 = strCRM5;
    }

    public void setCRM6(String strCRM6)
    {
        this.strCRM6 = strCRM6;
    }

    public void setCRM7(String strCRM7)
    {
        this.strCRM7 = strCRM7;
    }

    public void setCRM8(String strCRM8)
    {
        this.strCRM8 = strCRM8;
    }

    public void setCRM9(String strCRM9)
    {
        this.strCRM9 = strCRM9;
    }

    public void setCRM10(String strCRM10)
    {
        this.strCRM10 = strCRM10;
    }

    public void setCRM11(String strCRM11)
    {
        this.strCRM11 = strCRM11;
    }

    public void setCRM12(String strCRM12)
    {
        this.strCRM12 = strCRM12;
    }

    public void setRegionCode(String strRegionCode)
    {
        this.strRegionCode = strRegionCode;
    }

    public void setCodeHeadName(String strCodeHeadName)
    {
        this.strCodeHeadName = strCodeHeadName;
    }

    /**
     * Writes strStateChinese, which getOprStateChinese returns. This text is independent of
     * iOprStateId, so setting one does not update the other.
     */
    public void setOprStateChinese(String strOprState)
    {
        this.strStateChinese = strOprState;
    }

    public void setCodeGradeName(String strCodeGradeName)
    {
        this.strCodeGradeName = strCodeGradeName;
    }

    public void setFeeType(String strFeeType)
    {
        this.strFeeType = strFeeType;
    }

    public String getCodeId()
    {
        return strCodeId;
    }

    public String getGroupId()
    {
        // The assignment writes strGroupId back into itself, so the call changes nothing and
        // simply returns the current group id.
        return strGroupId = strGroupId;
    }

    public String getHeadId()
    {
        return strHeadId;
    }

    public String getCodeName()
    {
        return strCodeName;
    }

    public String getCodeNo()
    {
        return strCodeNo;
    }

    public int getCodeType()
    {
        return iCodeType;
    }

    public String getRegionCodeId()
    {
        return strRegionCodeId;
    }

    public int getOprStateId()
    {
        return iOprStateId;
    }

    public int getCodeGrade()
    {
        return iCodeGrade;
    }

    public int getResTypeId()
    {
        return iResTypeId;
    }

    public String getDireId()
    {
        return strDireId;
    }

    public char getChannelType()
    {
        return chrChannelType;
    }

    public String getPoolName()
    {
        return strPoolName;
    }

    public String getCodeAttri()
    {
        return strCodeAttri;
    }

    public String getPassword()
    {
        return strPassword;
    }

    public float getMoney()
    {
        return fltMoney;
    }

    public int getCodeLength()
    {
        return iCodeLength;
    }

    public String getCRM1()
    {
        return strCRM1;
    }

    public String getCRM2()
    {
        return strCRM2;
    }

    public String getCRM3()
    {
        return strCRM3;
    }

    public String getCRM4()
    {
        return strCRM4;
    }

    public String getCRM5()
    {
        return strCRM5;
    }

    public String getCRM6()
    {
        return strCRM6;
    }

    public String getCRM7()
    {
        return strCRM7;
    }

    public String getCRM8()
    {
        return strCRM8;
    }

    public String getCRM9()
    {
        return strCRM9;
    }

    public String getCRM10()
    {
        return strCRM10;
    }

    public String getCRM11()
    {
        return strCRM11;
    }

    public String getCRM12()
    {
        return strCRM12;
    }

    public String getRegionCode()
    {
        return strRegionCode;
    }

    public String getCodeHeadName()
    {
        return strCodeHeadName;
    }

    public String getOprStateChinese()
    {
        return strStateChinese;
    }

    public String getCodeGradeName()
    {
        return strCodeGradeName;
    }

    public String getFeeType()
    {
        return strFeeType;
    }
    
}
