/*
 * Routes a graph-load request to the loader for the requested view type and returns that loader's
 * Map. Subnet levels 0 and 1 and element views 128 and 129 go to PubTopoDefDaoOracle, and rack and
 * module views 3 and 4 go to PubTopoRackViewImpl.loadGraph with the same arguments. Type 5 treats
 * mapID itself as SQL text. Any other type, including 2, returns null.
 */
package com.talletia.resmaster.pub.topo.business;

import com.talletia.resmaster.pub.topo.dao.PubTopoDefDaoOracle;

import java.util.HashMap;
import java.util.Map;

public class PubTopoNewViewDispatch 
{
	/**
	 * @param arg 参数Map
	 * @param mapID 用户选择的ID
	 * @param nType  用户选择ID的类型(int) 0：一级子网:
	 *                                       1:二级子网
	 *                                       3:机架视图
	 *                                       4:模块视图
	 *                                       5:用户编辑的SQL语句
     *                                       128:指定网元单图
     *                                       129:指定网元联图
	 * @return Map
	 */
	public Map loadGraph(Map arg,String mapID,int nType)
	{
		switch(nType)
		{
			case 0://一级子网
			case 1://二级子网
				return new PubTopoDefDaoOracle().getTopoByMapId(mapID, arg);
			case 3://机架视图
				return new PubTopoRackViewImpl().loadGraph(arg,mapID,nType);
			case 4://模块视图
				return new PubTopoRackViewImpl().loadGraph(arg,mapID,nType);
			case 5://用户编辑的SQL语句
				// For type 5 the incoming arg map is ignored; a new map holding only the SQL text
				// under the key "Sql" is passed to DealSql.
				PubTopoRackViewImpl spv = new PubTopoRackViewImpl();
				Map param = new HashMap();
				param.put("Sql", mapID);
				return spv.DealSql(param);
			case 128://指定网元单图
			case 129://指定网元联图
				return new PubTopoDefDaoOracle().getTopoByElementIds(mapID, arg,nType);
		}		
		return null;
	}
	
	public static void main(String[] argv)
	{
		try
		{
			PubTopoNewViewDispatch spv = new PubTopoNewViewDispatch();
			System.out.println(spv.loadGraph(null,"000102050991100000000008",3));
		}
		catch(Exception e)
		{
			System.out.println("Error:\n" + e.getMessage());
		}
	}
	
}
