package com.talletia.resmaster.helpers;

/**
 * <p>Title: 描述:openerp2</p>
 * <p>Description: 一些业务参数的定义,这里定义为常量</p>
 */
public interface MessageConstants
{
}
