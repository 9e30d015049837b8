/*
 * Mutable bean for a number head. It carries the head's id and name, exchange, head type, parent
 * head, region code and name, operating state, start and end codes, direction, resource type and
 * code length. Setter and getter names are shorter than the field names: for example, setHeadId
 * and getHeadId both work on strCodeHeadId. Integer fields read 0 and string fields read null
 * until they are set.
 */
package com.talletia.resmaster.number.model;

public class HeadVO
{
    //号头编码ID
    private String strCodeHeadId;
    //号头名称
    private String strCodeHeadName;
    //局向ID
    private String strExchangeId;
    //号头类型
    private int iHeadType;
    //上级号头ID
    private String strSuperHeadId;
    //地区编码ID
    private String strRegionCodeId;
    //地区编码名称
    private String strRegionCodeName;
    //操作状态ID
    private int iOprStateId;
    //起始号码
    private String strStartCode;
    //结束号码
    private String strEndCode;
    //方向ID
    private String strDireID;
    //资源类型Id
    private int iResTypeId;
    //号码长度
    private int iCodeLen;

    /**
     * Leaves every field at its default: null for strings and 0 for iHeadType, iOprStateId,
     * iResTypeId and iCodeLen.
     */
    public HeadVO(){}

    /**
     * Fills only the id and name. Every other field keeps its default until its setter is called.
     */
    public HeadVO(String strHeadId, String strHeadName)
    {
        this.strCodeHeadId = strHeadId;
        this.strCodeHeadName = strHeadName;
    }

    public void setHeadId(String strHeadId)
    {
        strCodeHeadId = strHeadId;
    }

    public void setHeadName(String strHeadName)
    {
        strCodeHeadName = strHeadName;
    }

    public void setExchangeId(String strExchangeId)
    {
        this.strExchangeId = strExchangeId;
    }

    public void setHeadType(int iHeadType)
    {
        this.iHeadType = iHeadType;
    }

    public void setSuperHeadId(String strSuperHeadId)
    {
        this.strSuperHeadId = strSuperHeadId;
    }

    public void setRegionCodeId(String strRegionCodeId)
    {
        this.strRegionCodeId = strRegionCodeId;
    }

    /**
     * This setter, named setRegionCodeNmae, is the only way to write strRegionCodeName, whose
     * getter is getRegionCodeName.
     */
    public void setRegionCodeNmae(String strRegionCodeName)
    {
        this.strRegionCodeName = strRegionCodeName;
    }

    public void setOprStateId(int iOprStateId)
    {
        this.iOprStateId = iOprStateId;
    }

    /**
     * The start and end codes are kept as strings, so their exact text, including leading zeros,
     * is kept as given.
     */
    public void setStartCode(String strStartCod)
    {
        this.strStartCode = strStartCod;
    }

    public void setEndCode(String strEndCode)
    {
        this.strEndCode = strEndCode;
    }

    public void setDireId(String strDireID)
    {
        this.strDireID = strDireID;
    }

    public void setResTypeId(int iResTypeId)
    {
        this.iResTypeId = iResTypeId;
    }

    public void setCodeLen(int iCodeLen)
    {
        this.iCodeLen = iCodeLen;
    }

    public String getHeadId()
    {
        return strCodeHeadId;
    }

    public String getHeadName()
    {
        return strCodeHeadName;
    }

    public String getExchangeId()
    {
        return strExchangeId;
    }

    public int getHeadType()
    {
        return iHeadType;
    }

    public String getSuperHeadId()
    {
        return strSuperHeadId;
    }

    public String getRegionCodeId()
    {
        return strRegionCodeId;
    }

    public String getRegionCodeName()
    {
        return strRegionCodeName;
    }

    public int getOprStateId()
    {
        return iOprStateId;
    }

    public String getStartCode()
    {
        return strStartCode;
    }

    public String getEndCode()
    {
        return strEndCode;
    }

    public String getDireId()
    {
        return strDireID;
    }

    public int getResTypeId()
    {
        return iResTypeId;
    }

    public int getCodeLen()
    {
        return iCodeLen;
    }
}
