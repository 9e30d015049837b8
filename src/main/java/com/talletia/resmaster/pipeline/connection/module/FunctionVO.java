/*
 * Caches an action string per resource type key in one static map; getAction fills a missing key
 * from CutOverDAO, and reset empties the map so later lookups reload.
 */
package com.talletia.resmaster.pipeline.connection.module;

import com.talletia.resmaster.pipeline.connection.dao.CutOverDAO;

import java.util.HashMap;

public final class FunctionVO
{
    private static HashMap hmAction = new HashMap();
    public static String getAction(String strType)
    {
    	String action = (String)hmAction.get(strType);
    	// A key whose stored value is null also counts as missing, so if the DAO returns null,
    	// every later call queries it again.
    	if (action == null)
    	{
    		// 缓存未命中时从数据库加载
    		FunctionVO.setResTypeProp(strType, new CutOverDAO().getFuncAction(strType));
    		action = (String)hmAction.get(strType);
    	}
    	return action;
    }
    /**
     * Converts the int, e.g. 317 to "317", so both overloads share one key space.
     */
    public static String getAction(int nType)
    {
        return getAction(Integer.toString(nType));
    }
    public static void setResTypeProp(String strType, String strValue)
    {
        hmAction.put(strType, strValue);
    }
    public static void reset()
    {
    	hmAction.clear();
    }
}
