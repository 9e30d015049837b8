/*
 * Keeps a row cursor over the copied rows that starts before the first row, so next must be called
 * and return true before getString or getInt. Each row maps lower-cased column labels to string
 * values.
 */
package com.talletia.resmaster.pub.topo.dao;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 查询结果集的离线副本：构造时读出 ResultSet 的全部行，之后连接可以关闭。
 * 用 next() 逐行移动，按列名（不区分大小写）取值。
 */
public class SelectSet
{
	private List rows = new ArrayList();
	private int current = -1;

	public SelectSet(ResultSet rs) throws SQLException
	{
		ResultSetMetaData meta = rs.getMetaData();
		int count = meta.getColumnCount();
		while (rs.next())
		{
			HashMap row = new HashMap();
			for (int i = 1; i <= count; i++)
			{
				// Keys are lower-cased labels, and getString lower-cases its argument, so lookups
				// ignore case; two columns with the same label keep only the later value.
				row.put(meta.getColumnLabel(i).toLowerCase(), rs.getString(i));
			}
			rows.add(row);
		}
	}

	/** 移到下一行，没有更多行时返回false */
	public boolean next()
	{
		if (current + 1 >= rows.size())
		{
			return false;
		}
		current++;
		return true;
	}

	/** 结果集的总行数 */
	public int GetRecordNum()
	{
		return rows.size();
	}

	public String getString(String strColumn)
	{
		return (String) ((HashMap) rows.get(current)).get(strColumn.toLowerCase());
	}

	/** 取整数值，空值为0 */
	public int getInt(String strColumn)
	{
		String value = getString(strColumn);
		// Parsed as a double and then truncated, so "12.7" gives 12 and "-3.9" gives -3.
		return value == null ? 0 : (int) Double.parseDouble(value.trim());
	}
}
