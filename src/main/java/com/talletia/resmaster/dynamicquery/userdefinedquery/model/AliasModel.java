/*
 * Hands out table alias names per key. The first key gets the base name, and every later unknown
 * key gets the base name plus a rising counter. The key-to-alias map keeps repeat lookups of a key
 * stable.
 */
package com.talletia.resmaster.dynamicquery.userdefinedquery.model;

import java.io.Serializable;
import java.util.HashMap;

/**
* <p>Title: 动态查询模块</p>
* <p>Description: 别名模型</p>
*/

public class AliasModel implements Serializable {
    private String initialName;  //初始别名
    private String nextAlias;    //下一个别名
    /**
     * Always one more than the number of aliases generated so far, because it only changes
     * together with nextAlias.
     */
    private int count = 1;       //别名计数
    private HashMap nameMap;     //别名名字映射表

    /**
    * 构造函数
    */
    public AliasModel(String aliasName, String key) {
      this.initialName = new String(aliasName);
      // Example: new AliasModel("A","T1") maps T1 to "A" and prepares "A1". getAliasName("T2")
      // then returns "A1" and prepares "A2", while getAliasName("T1") still returns "A".
      this.nextAlias = new StringBuffer().append(initialName).append(Integer.toString(count)).toString();
      nameMap = new HashMap();
      nameMap.put(key, aliasName);
    }

    /**
    * 根据键获取别名
    */
    public String getAliasName(String key) {
      String aName = (String)nameMap.get(key);
      // The four listed keys never reuse a stored alias: each call gives them a fresh one and
      // overwrites their map entry.
      if (aName == null || key.equals("PUB_PROPERTY_APPEND")
          || key.equals("WFL_REQ_ATTACH_VALUE") || key.equals("WFL_DIS_ATTACH_VALUE")
          || key.equals("WFL_WORK_ATTACH_VALUE")) { //若未找到或为附加表，使用下一个别名
        aName = nextAlias;
        nameMap.put(key, aName);
        count++;
        nextAlias = new StringBuffer().append(initialName).append(Integer.toString(count)).toString();
      }
      return aName;
    }

    /**
    * 获取别名映射表
    */
    public HashMap getNameMap() {
      return nameMap;
    }

    /**
    * 获取别名计数
    */
    public int getCount() {
      return count;
    }

}
