/*
 * Holds one bind-check rule as public fields: a check id and description, a property reference on
 * each of the A and Z sides (resource type, property id, field, value), an append flag, a check
 * type with its logic text, and two linking ids. The full constructor fills in defaults for
 * missing values and clears the selection flag. getId returns the check id and toString returns
 * the description.
 */
package com.talletia.resmaster.equipment.model;

import java.io.Serializable;

/**
 * 绑定校验信息
 * 
 */
public class BindCheckModel implements Serializable
{
    /**
     * 主键
     */
    public String check_id;

    /**
     * 业务描述
     */
    public String desc;
    
    /**
     * A端资源类型
     */
    public String A_Res_Type;
    
    /**
     * A端属性ID
     */
    public String A_Property_id;
    
    /**
     * A端属性字段
     */
    public String A_Property_Field;

    /**
     * A端属性值
     */
    public String A_Property_Value;
    
    /**
     * Z端资源类型
     */
    public String Z_Res_Type;
    
    /**
     * Z端属性ID
     */
    public String Z_Property_id;
    
    /**
     * Z端属性字段
     */
    public String Z_Property_Field;
    
    /**
     * Z端属性值
     */
    public String Z_Property_Value;
    
    /**
     * 是否追加
     */
    public String Append_value;
    
    /**
     * 校验类型：SQL/JAVA
     */
    public String check_type;

    /**
     * 校验逻辑
     */
    public String logic;
    
    /**
     * 与父校验关系：and,or
     */
    public String parentid;
    
    /**
     * 父校验
     */
    public String logicid;
    
    /**
     * 选择标志
     */
    public boolean result;
    /**
     * 构造方法
     */
    public BindCheckModel()
    {


    }

    /**
     * The argument order differs from the field order: logicid comes before parentid here, so
     * callers must pass them as the 13th and 14th arguments in that order. The no-argument
     * constructor applies none of the defaults below and leaves every String field null.
     */
    public BindCheckModel(String check_id, String desc, String A_Res_Type, String A_Property_id,
        String A_Property_Field, String A_Property_Value, String Z_Res_Type, String Z_Property_id,
        String Z_Property_Field, String Z_Property_Value, String Append_value, String check_type, String logicid,
        String parentid, String logic)
    {
        this.check_id = check_id;
        this.desc = desc;
        this.A_Res_Type = A_Res_Type;
        this.A_Property_id = A_Property_id;
        // A null property field becomes an empty string, so readers of A_Property_Field and
        // Z_Property_Field (checked the same way below) can compare it without a null check.
        if (A_Property_Field == null)
        {
            this.A_Property_Field = "";
        }
        else
        {
            this.A_Property_Field = A_Property_Field;
        }
        this.A_Property_Value = A_Property_Value;
        this.Z_Res_Type = Z_Res_Type;
        this.Z_Property_id = Z_Property_id;
        if (Z_Property_Field == null)
        {
            this.Z_Property_Field = "";
        }
        else
        {
            this.Z_Property_Field = Z_Property_Field;
        }
        this.Z_Property_Value = Z_Property_Value;
        // A missing append flag defaults to "0". Any other value, including an empty string, is
        // kept as given.
        if (Append_value == null)
        {
            this.Append_value = "0";
        }
        else
        {
            this.Append_value = Append_value;
        }
        this.check_type = check_type;
        this.logicid = logicid;
        this.parentid = parentid;
        this.logic = logic;
        // Every rule built here starts unselected; the flag only becomes true when some caller
        // sets it.
        this.result = false;
    }

    /**
     * 获取ID
     * @return String
     */
    public String getId()
    {
        return check_id;
    }

    public String toString()
    {
        return desc;
    }

}
