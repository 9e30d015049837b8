/*
 * Describes a database table operation. It holds the table name, the map of all involved fields
 * with their values, a subset of key fields used as conditions, a comparison operator per key
 * field, linked conditions, and free extra condition text. setKeyFieldValue writes to both
 * keyFields and Fields, so every key field also counts as an involved field. appendResultField
 * adds a field with an empty-string value. Each map is a synchronized HashMap.
 */
package com.talletia.resmaster.equipment.model;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ValueModel implements Serializable
{

	/**
	 * Maps a condition name to a value, set and read only through setlinkedcondition and
	 * getlinkedcondition.
	 */
	private Map linkedconditionWithNextkeyField;
	private String tableName;
	/**
	 * Starts as "" and is set back to "" by clear, so callers never see null unless they set it
	 * themselves.
	 */
	private String extracondition = "";
	private Map Fields; // name,value 所有被查询字段的对应集合
	private Map keyFields; // keyFields用于存储被查询字段中作为查询条件的字段和其值。
	private Map keyFieldsoper; // 用于存储应用于由keyField指定的字段的比较符，字段和比较符对应。

	/**
	 * constructor of ValueModel
	 */
	public ValueModel()
	{
		// Each single map call is synchronized. Iterating over the key sets returned by
		// getAllFieldNames or getAllKeyFieldNames still needs outside synchronization on the map.
		linkedconditionWithNextkeyField = Collections
				.synchronizedMap(new HashMap());
		Fields = Collections.synchronizedMap(new HashMap());

		keyFields = Collections.synchronizedMap(new HashMap());
		keyFieldsoper = Collections.synchronizedMap(new HashMap());
	}

	/**
	 * constructor of ValueModel
	 */
	public ValueModel(String tableName)
	{
		this.tableName = tableName;
		linkedconditionWithNextkeyField = Collections
				.synchronizedMap(new HashMap());
		Fields = Collections.synchronizedMap(new HashMap());

		keyFields = Collections.synchronizedMap(new HashMap());
		keyFieldsoper = Collections.synchronizedMap(new HashMap());
	}

	// 获取数据库表名
	public String getModelName()
	{
		return this.tableName;
	}

	public void setlinkedcondition(String linkedcondition, Object value)
	{
		this.linkedconditionWithNextkeyField.put(linkedcondition, value);
	}

	public Object getlinkedcondition(String linkedcondition)
	{
		return this.linkedconditionWithNextkeyField.get(linkedcondition);
	}

	public void setextracondition(String condition)
	{
		this.extracondition = condition;
	}

	public String getextracondition()
	{
		return this.extracondition;
	}

	// 设置所有涉及到的字段的值。
	public void setFieldValue(String field, Object value)
	{
		Fields.put(field, value);
	}

	// 设置所有涉及到的字段。
	public void appendResultField(String field)
	{
		// The empty string marks a field that is only selected and carries no value.
		Fields.put(field, "");
	}

	// 设置keyFieldsoperValue中某一键值对的值。
	public void setkeyFieldoperValue(String field, Object value)
	{
		keyFieldsoper.put(field, value);
	}

	// 获取keyFieldsoperValue中某一键值对的值。
	public Object getkeyFieldoperValue(String field)
	{
		return keyFieldsoper.get(field);
	}

	// 设置keyFieldsValue中某一键值对。
	public void setKeyFieldValue(String field, Object value)
	{
		keyFields.put(field, value);
		// The value is written to Fields as well, so getFieldValue, isNull and equals all see key
		// fields.
		Fields.put(field, value);
	}

	/**
	 * getValue ：返回所有涉及到的字段中，某一字段相关联的值。
	 * 
	 * @param field
	 *            某一字段名
	 * @return Object
	 */
	public Object getFieldValue(String field)
	{
		return Fields.get(field);
	}

	// 获取keyFieldsValue中某一键值对的值。
	public Object getkeyFieldValue(String field)
	{
		return keyFields.get(field);
	}

	// 返回表中所有涉及到的字段的Iterator。
	public Iterator getAllFieldNames()
	{
		// The iterator works over the live key set in HashMap order, which is unspecified.
		return Fields.keySet().iterator();
	}

	// 返回表中所有keyFields字段的Iterator。
	public Iterator getAllKeyFieldNames()
	{
		return keyFields.keySet().iterator();
	}

	// 判断二个值对象是否相等（field与field之间相等，value与value之间相等。）。
	public boolean equals(Object other)
	{
		// Compares the table name and the Fields values only. Key fields, operators, linked
		// conditions and extra condition are not compared.
		if (other instanceof ValueModel)
		{
			ValueModel am = (ValueModel) other;
			if (this.Fields.size() == am.Fields.size())
			{
				// When this tableName is null, the table check is skipped and other's table name
				// is ignored.
				if ((this.tableName != null && !this.tableName
						.equals(am.getModelName())))
					return false;
				String key;
				// Only this object's keys are walked, and the equal sizes stand in for the reverse
				// check. Example: this {a:1} and other {b:1} have the same size, but
				// other.getFieldValue("a") is null, so 1.equals(null) is false and the result is
				// false.
				for (Iterator it = getAllFieldNames(); it.hasNext();)
				{
					key = (String) it.next();
					if (getFieldValue(key) == null
							&& am.getFieldValue(key) != null)
						return false;
					if (getFieldValue(key) != null
							&& !getFieldValue(key).equals(
									am.getFieldValue(key)))
						return false;
				}
				return true;
			}
			else
			{
				return false;
			}
		}
		else
		{
			// For anything that is not a ValueModel, the result falls back to Object identity.
			return super.equals(other);
		}
	}

	public String toString()
	{
		return tableName;
	}

	public void settableName(String tableName)
	{
		this.tableName = tableName;
	}

	/**
	 * isNull 判断当前model对象是空还是非空
	 * 
	 * @return boolean
	 */
	public boolean isNull()
	{
		// Empty only when Fields has no keys. Key fields always sit in Fields, so one check covers
		// both maps.
		return this.getAllFieldNames().hasNext() ? false : true;
	}

	// 清空所有字段的值。
	public void clear()
	{
		// Clears every map and the extra condition but keeps tableName.
		Fields.clear();
		keyFields.clear();
		keyFieldsoper.clear();
	
		linkedconditionWithNextkeyField.clear();
		extracondition = "";
	}
}
