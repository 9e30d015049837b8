/*
 * Holds an error key plus message and resolution text. The constructor stores the key before
 * calling the overridable initialize, so an override already sees the key and can fill in the
 * other two fields during construction.
 */
package com.talletia.resmaster;

import java.io.Serializable;

/**
 * RESException 所带的错误描述. 构造时按错误关键字调用 initialize, 由子类取错误说明及解决方法.
 */
public class RESError implements Serializable
{
    private String errorKey;
    private String errorMessage;
    private String errorResolve;

    public RESError(String errorKey)
    {
	this.errorKey = errorKey;
	initialize(errorKey);
    }

    /**
     * 按关键字设置错误说明及解决方法; 本类不设置.
     */
    public void initialize(String errorKey)
    {
    }

    public void setErrorMessage(String errorMessage)
    {
	this.errorMessage = errorMessage;
    }

    public void setErrorResolve(String errorResolve)
    {
	this.errorResolve = errorResolve;
    }
}
