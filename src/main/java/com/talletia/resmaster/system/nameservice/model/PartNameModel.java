/*
 * Package-level holder for one name part, with the same fields and start values as NameModel's
 * inner part class but without its counter and SQL strings.
 */
package com.talletia.resmaster.system.nameservice.model;

/**
 * 名字部分对象
 */

class PartNameModel
{
	public int Type = 0;//部分类型
	public String OptionID;
	public String PartName = new String();//部分名字
	public String NumRule = new String();//编号规则，无填充或者零填充
	public String NumBegin = new String();//编号起始
	public int NumStep = 1;//步长
	public int NumLen = 0;//编号长度
	public int QuoteResTypeID;
	public String QuoteResID;
	public String dividePropertyName; //分表源属性名
	public String dividePropertyValue; //分隔属性值
	public String message;
	public PartNameModel()
	{
	}
}
