/*
 * Builds SQL text for optical cable pair queries. SelectSQL reads a table element and its property
 * children, writes a parameterised SELECT, and fills the caller's list with bind values in the
 * order the ? marks appear. OptPairOperationSql returns a fixed query that lists a cable's pairs,
 * with their transmission system where a route to one exists. Both queries skip rows whose
 * DELETE_STATE is set to anything other than '0'.
 */
package com.talletia.resmaster.pipeline.sysdefinedquery.optquery.dao;

import com.talletia.resmaster.pipeline.helpers.PipeLineConstants;
import com.talletia.resmaster.pipeline.sysdefinedquery.pipehole.dao.AnalysePipeLineRouteDao;

import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class SqlString implements PipeLineConstants
{
	/**
	 * 根据输入元素拼出查询SQL
	 * @param setElement
	 * @param values 收集where子句中各?对应的字段值，按顺序绑定
	 */
	public String SelectSQL(Element setElement, List<String> values)
	{
		//输入元素，形如Data->Set.Set属性格式为Name="" Value="" Order=""
		Element node = (Element)setElement.getChildNodes().item(0);
		String sPropertys = "";		//回传对象属性
		String sTableName = "";		//表名
		String sFieldName = "";		//字段名
		String sFieldValue = "";	//字段值
		String sCondition = "";	//where子句
		String sOrderBy = "";		//order by 子句
		NodeList propList = null;	//设备对象属性节点列表

		// The table name goes through the same checkColumnName call as each field name, so only
		// names are written into the text and every value is bound through ?.
		sTableName = AnalysePipeLineRouteDao.checkColumnName(node.getAttribute("Name"));
		if(node != null)
			propList = node.getChildNodes();
		int pLength = propList.getLength();
		
		// Example: children (Name=A Value=1 Order=N) and (Name=B Value="" Order=Y) on table T give
		// "SELECT A,B FROM T WHERE A = ? AND NVL(DELETE_STATE,'0')='0' ORDER BY B", and values
		// gains "1".
		for (int i=0; i<pLength; i++)
		{
			sFieldName = AnalysePipeLineRouteDao.checkColumnName(((Element)propList.item(i)).getAttribute("Name"));
			sFieldValue = ((Element)propList.item(i)).getAttribute("Value");
			
			sPropertys = sPropertys + sFieldName;
			// The comma is left off after the last property, so the column list has no trailing
			// comma.
			if (i<pLength-1)
				sPropertys = sPropertys + ",";
			
			// An empty Value adds no filter, but the field is still selected.
			if (!sFieldValue.equals(""))
			{
				if (!sCondition.equals(""))
					sCondition = sCondition + " and ";
				sCondition = sCondition + sFieldName + " = ?" ;
				// Values are added in the same order as the ? marks are written. The list is
				// appended to and not cleared, so any entries the caller already put in stay ahead
				// of these.
				values.add(sFieldValue);
			}

			// Only the exact text "Y" marks a sort column, and sort columns follow the order of
			// the child nodes.
			if (((Element)propList.item(i)).getAttribute("Order").equals("Y"))
			{
				if (!sOrderBy.equals(""))
					sOrderBy = sOrderBy + ", ";
				sOrderBy = sOrderBy + sFieldName;
			}			
		}//End for all property
		
		StringBuffer querySQL = new StringBuffer("");
		querySQL.append("SELECT ").append(sPropertys).append(" FROM ");
		querySQL.append(sTableName).append(" WHERE ").append(sCondition);
		// With no conditions, WHERE is followed directly by the delete-state test. AND is added
		// only when a condition comes before it.
		if (!sCondition.equals(""))
			querySQL.append(" AND");
		querySQL.append(" NVL(DELETE_STATE,'0')='0'");		
		if (!sOrderBy.equals(""))
			querySQL.append(" ORDER BY ").append(sOrderBy);
		return querySQL.toString();
	}
	
	// 光缆ID以?出现三次，调用者须绑定三次
	public String OptPairOperationSql()
	{
		// The first branch returns pairs that reach a system through router, link, segment route,
		// segment and system NE, with the system's ID and name. The second branch returns the
		// cable's other pairs, with empty system columns. Its NOT IN keeps the two branches from
		// returning the same pair.
		return new StringBuffer("")
			.append("SELECT  OPT_SECT_ID, OPT_SECT_NO, PAIR_ID, PAIR_NO, OPR_STATE_ID, DESC_CHINA, SYS_ID, SYS_NAME  FROM ")
			.append("(SELECT sect.OPT_SECT_ID, sect.OPT_SECT_NO, pa.PAIR_ID, pa.PAIR_NO, ")
			.append(" pa.OPR_STATE_ID, res.DESC_CHINA, sys.SYS_ID, sys.SYS_NAME ")
			.append(" FROM OPT_OPTICAL_SECT sect,OPT_PAIR pa,PUB_RESTRICTION res,OPT_PAIR_ROUTER opr,OPT_PAIR_LINK opl, TRS_SEG_ROUTE sr,TRS_SEG seg,TRS_SYSNE sn,TRS_SYS sys ")
			.append(" WHERE sect.opt_id = ?")
			.append(" AND pa.OPT_SECT_ID = sect.opt_sect_id AND opr.EPT_ID = pa.PAIR_ID AND res.SERIAL_NO = pa.OPR_STATE_ID ")
			.append(" AND opl.LINK_ID = opr.LINK_ID AND sr.ROUTE_ID = opl.OPT_ROAD_ID AND seg.SEG_ID = sr.SEG_ID ")
			.append(" AND sn.NE_ID = seg.A_ID AND sys.SYS_ID = sn.SYS_ID AND NVL (sect.DELETE_STATE, '0') = '0'")
			.append(" AND NVL (pa.DELETE_STATE, '0') = '0' AND NVL (opr.DELETE_STATE, '0') = '0' AND NVL (opl.DELETE_STATE, '0') = '0' ")
			.append(" AND NVL (sr.DELETE_STATE, '0') = '0' AND NVL (seg.DELETE_STATE, '0') = '0' and NVL (sn.DELETE_STATE, '0') = '0' ")
			.append(" AND nvl (sys.DELETE_STATE, '0') = '0' ")
			.append(" UNION ALL ")
			.append(" SELECT c.OPT_SECT_ID, c.OPT_SECT_NO, d.PAIR_ID, d.PAIR_NO, d.OPR_STATE_ID, e.DESC_CHINA, '', '' ")
			.append(" FROM OPT_OPTICAL_SECT c, OPT_PAIR d, PUB_RESTRICTION e WHERE c.OPT_ID = ?")
			.append(" AND d.OPT_SECT_ID = c.OPT_SECT_ID AND e.SERIAL_NO = d.OPR_STATE_ID AND NVL (c.DELETE_STATE, '0') = '0' AND nvl (d.delete_state, '0') = '0' ")
			.append(" AND d.PAIR_ID NOT IN (SELECT pa.PAIR_ID FROM Opt_Optical_Sect sect,OPT_PAIR pa, ")
			.append(" OPT_PAIR_ROUTER opr,OPT_PAIR_LINK opl,TRS_SEG_ROUTE sr,TRS_SEG seg,TRS_SYSNE sn,TRS_SYS sys")
			.append(" WHERE sect.opt_id = ?")
			.append(" AND pa.OPT_SECT_ID = sect.OPT_SECT_ID AND opr.EPT_ID = pa.PAIR_ID AND opl.LINK_ID = opr.LINK_ID ")
			.append(" AND sr.ROUTE_ID = opl.OPT_ROAD_ID AND seg.SEG_ID = sr.SEG_ID AND sn.NE_ID = seg.A_ID ")
			.append(" AND sys.SYS_ID = sn.SYS_ID AND NVL (sect.DELETE_STATE, '0') = '0' AND NVL (pa.DELETE_STATE, '0') = '0' ")
			.append(" AND NVL (opr.DELETE_STATE, '0') = '0' AND NVL (opl.DELETE_STATE, '0') = '0' AND NVL (sr.DELETE_STATE, '0') = '0'")
			.append(" AND NVL (seg.DELETE_STATE, '0') = '0' AND NVL (sn.DELETE_STATE, '0') = '0' AND NVL (sys.DELETE_STATE, '0') = '0')) ")
			.append(" ORDER BY OPT_SECT_NO,PAIR_NO ")
			.toString();
	}
}
