/*
 * Records the outcome of one rename: the resource type and object, the name field, its value
 * before and after, and a status flag.
 */
package com.talletia.resmaster.system.nameservice.model;

/**
 * 重命名结果: 一个对象的一个名称字段的新旧值及是否成功(flag 0 成功, 1 失败).
 */
public class ObjectVO
{
	private String resTypeId;
	private String objectId;
	private String oldValue;
	private String newValue;
	private String fieldName;
	/**
	 * Defaults to 0, which reads as success, so a failed rename must set 1 explicitly.
	 */
	private int flag;

	public String getResTypeId()
	{
		return resTypeId;
	}

	public void setResTypeId(String resTypeId)
	{
		this.resTypeId = resTypeId;
	}

	public String getObjectId()
	{
		return objectId;
	}

	public void setObjectId(String objectId)
	{
		this.objectId = objectId;
	}

	public String getOldValue()
	{
		return oldValue;
	}

	public void setOldValue(String oldValue)
	{
		this.oldValue = oldValue;
	}

	public String getNewValue()
	{
		return newValue;
	}

	public void setNewValue(String newValue)
	{
		this.newValue = newValue;
	}

	public String getFieldName()
	{
		return fieldName;
	}

	public void setFieldName(String fieldName)
	{
		this.fieldName = fieldName;
	}

	public int getFlag()
	{
		return flag;
	}

	public void setFlag(int flag)
	{
		this.flag = flag;
	}
}
