/*
 * Error type whose codes are the "common-NNNN" string constants. Each code is a key into two
 * resource bundles, one holding the message and one holding the resolution. initialize looks up
 * both texts for a key and stores them on the instance through the inherited setters.
 */
package com.talletia.resmaster.exceptions;

import com.talletia.resmaster.RESError;

import java.util.ResourceBundle;

public class CommonError extends RESError {
	/**
	 * Codes run consecutively from 0000 to 0024. A new code needs matching keys in both bundles,
	 * otherwise initialize fails.
	 */
	public static final String  COMMON_ERROR = "common-0000";
	public static final String  SYSTEM_ERROR = "common-0001";
	public static final String  FIELD_TOO_LONG = "common-0002";
	public static final String  DATA_REQUIRED = "common-0003";
	public static final String  DATA_INVALID = "common-0004";	
	public static final String  SECRETKEY_ERROR = "common-0005";
	public static final String  LICENSE_ERROR = "common-0006";
	public static final String  DATEFORMAT_ERROR = "common-0007";
	public static final String  XML_ERROR = "common-0008";	
	public static final String  ATTRIBUTE_READONLY = "common-0009";
	public static final String  INVALID_TIMESLICE = "common-0010";
	public static final String  OBJECT_ALREADY_EXISTS = "common-0011";
	public static final String  OBJECT_DOUBTFUL = "common-0012";
	public static final String  OBJECT_NOTFOUND = "common-0013";	
	public static final String  JNDICONFIG_NOTFOUND = "common-0014";
	public static final String  CLASS_NOTFOUND = "common-0015";
	public static final String  METHOD_NOTFOUND = "common-0016";		
	public static final String  REMOTE_ERROR = "common-0017";
	public static final String  EJBCREATE_ERROR = "common-0018";
	public static final String  IO_ERROR = "common-0019";
	public static final String  NAMING_ERROR = "common-0020";
	public static final String  JMS_ERROR = "common-0021";
	public static final String  CLASS_NOTINITED = "common-0022";
	public static final String  ACCESS_INVALID = "common-0023";
	public static final String  REF_TARGET_INVOCATION = "common-0024";
	

   /**
    * Both bundles load during class initialization, so a missing bundle makes the first use of
    * this class fail with an initialization error.
    */
   private static final transient ResourceBundle messageRes =
        ResourceBundle.getBundle("com.zterc.uos.exception.MessageResources");
   
   private static final transient ResourceBundle resolveRes =
        ResourceBundle.getBundle("com.zterc.uos.exception.ResolveResources");

   public CommonError(String exceptionKey) {
        super(exceptionKey);
   }

   public void initialize(String exceptionKey) {
	 /*
    1.通过关键字,获取异常说明以及解决方法.
    2.将异常说明以及解决方法,赋给异常实例.			            
      */
      setErrorMessage(messageRes.getString(exceptionKey));
      // getString throws MissingResourceException for an unknown key. The message is set first, so
      // a key missing only from the resolve bundle leaves the message stored before the exception
      // propagates.
      setErrorResolve(resolveRes.getString(exceptionKey));
    }   
}
