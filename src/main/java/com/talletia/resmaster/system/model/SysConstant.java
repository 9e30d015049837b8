/*
 * Defines property reference mode codes and two localized message strings. The messages are loaded
 * from the system message resource when this interface is initialized, so that resource must be
 * available when either message constant is first read.
 */
package com.talletia.resmaster.system.model;

import com.talletia.resmaster.helpers.MessageManagerImpl;

public  interface SysConstant
{
	//属性引用模式
	static final public int GET_DETAIL = 0;//引用所有字段的属性
	static final public int GET_GENERAL = 1;//引用所有字段的属性
	static final public int GET_SPECIFIC = 2;//引用特定字段的属性
	static final public int GET_DETAIL_EFFICIENCY = 4;//提高子段效率模式--RESID表达方式，引用所有字段的属性
	static final public int GET_GENERAL_EFFICIENCY = 5;//提高子段效率模式--RESID表达方式，引用所有字段的属性
	static final public String OPTIONEXCEPTION = MessageManagerImpl.getSystemResource().getMessage("system_message019");
	static final public String OPTIONERROR = MessageManagerImpl.getSystemResource().getMessage("system_message020");
}
