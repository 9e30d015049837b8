/*
 * Immutable holder that ties an alias name to the AliasModel it came from and to a PropertyVO, so
 * the three travel together. The constructor fills all fields once and only getters follow.
 */
package com.talletia.resmaster.dynamicquery.userdefinedquery.model;

import com.talletia.resmaster.dynamicquery.model.PropertyVO;

import java.io.Serializable;

/**
 * <p>Title: 动态查询模块</p>
 * <p>Description: 别名辅助模型</p>
 */

public class AliasAssistModel implements Serializable {
    private String aliasName;      //别名
    /**
     * The reference is kept as given, so later alias counting on that AliasModel is visible
     * through getAliasModel.
     */
    private AliasModel aliasModel; //别名模型
    private PropertyVO property;   //属性

   /**
    *  构造函数
    */
    public AliasAssistModel(String aliasName, AliasModel aliasModel, PropertyVO property) {
        this.aliasName  = aliasName;
        this.aliasModel = aliasModel;
        this.property   = property;
    }

   /**
    *  获取别名
    */
    public String getAliasName() {
        return aliasName;
    }

   /**
    *  获取别名模型
    */
    public AliasModel getAliasModel() {
        return aliasModel;
    }

   /**
    *  获取属性
    */
    public PropertyVO getProperty() {
        return property;
    }
}
