/*
 * Checked exception whose only content is the message passed to its constructor.
 */
package com.talletia.resmaster.system.authority.exceptions;

/**
 * 当前访问的资源类型没有设置权限、或者用户拥有的权限与当前访问的权限不一致。
 */
public class AuthorityException extends Exception{
	
	public AuthorityException(String message){
		super(message);
	}

}
