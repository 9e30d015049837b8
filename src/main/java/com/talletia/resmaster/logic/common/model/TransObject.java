/*
 * Holds the shared identity of a transaction object: an internal id, a number, a type name and a
 * numeric type id, which are set and read through plain accessors and printed by toString.
 */
package com.talletia.resmaster.logic.common.model;

public class TransObject 	
{
	protected String id;
	protected String no;
	protected String type;
	protected int typeID;
	
	/*
	 * 获得系统内部ID
	 */
	public String getID()
	{
		return id;
	}
	
	/*
	 * 设置系统内部ID
	 */
	public boolean setID( String id )
	{
		this.id = id;
		// Every setter here stores the value unchanged and always returns true, so a caller can
		// never detect a rejected value.
		return true;
	}
	
	/*
	 * 获得编号
	 */
	public String getNO()
	{
		return no;
	}
	
	/*
	 * 设置编号
	 */	
	public boolean setNO( String no )
	{
		this.no = no;
		return true;
	}
	
	public int getTypeID()
	{
		return typeID;
	}
	
	public boolean setTypeID( int typeID )
	{
		this.typeID = typeID;
		return true;
	}
	
	public String getType()
	{
		return type;
	}
	
	public boolean setType( String type )
	{
		this.type = type;
		return true;
	}
	
	/*
	 * 返回对象内容的字符串
	 */
	public String toString()
	{
		// Null fields print as the text null, e.g. [id = 7, no = null, type = null, typeID = 0].
		StringBuffer sb = new StringBuffer();
		sb.append("[id = ");
		sb.append(id);
		sb.append(", no = ");
		sb.append(no);
		sb.append(", type = ");
		sb.append(type);
		sb.append(", typeID = ");
		sb.append(typeID);		
		sb.append("]");
		return sb.toString();
	}
}
