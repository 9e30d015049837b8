/*
 * Holds ten Sysmanage error strings, Sysmanage_error1 to Sysmanage_error10, each looked up by its
 * own name in the resource from MessageManagerImpl.getSysMgtResource.
 */
package com.talletia.resmaster.helpers;

/**
 * 系统管理的常量类
 * 
 *
 */
public interface SysmanageConstants extends MessageConstants{
	 public final String Sysmanage_error1 = MessageManagerImpl.getSysMgtResource().getMessage("Sysmanage_error1");
	 public final String Sysmanage_error2 = MessageManagerImpl.getSysMgtResource().getMessage("Sysmanage_error2");
	 public final String Sysmanage_error3 = MessageManagerImpl.getSysMgtResource().getMessage("Sysmanage_error3");
	 public final String Sysmanage_error4 = MessageManagerImpl.getSysMgtResource().getMessage("Sysmanage_error4");
	 public final String Sysmanage_error5 = MessageManagerImpl.getSysMgtResource().getMessage("Sysmanage_error5");
	 public final String Sysmanage_error6 = MessageManagerImpl.getSysMgtResource().getMessage("Sysmanage_error6");
	 public final String Sysmanage_error7 = MessageManagerImpl.getSysMgtResource().getMessage("Sysmanage_error7");
	 public final String Sysmanage_error8 = MessageManagerImpl.getSysMgtResource().getMessage("Sysmanage_error8");
	 public final String Sysmanage_error9 = MessageManagerImpl.getSysMgtResource().getMessage("Sysmanage_error9");
	 /**
	  * All ten lookups run together the first time any of these fields is read, and the strings
	  * then stay fixed; an exception in any one leaves the interface uninitialized.
	  */
	 public final String Sysmanage_error10 = MessageManagerImpl.getSysMgtResource().getMessage("Sysmanage_error10");
	

	
}
