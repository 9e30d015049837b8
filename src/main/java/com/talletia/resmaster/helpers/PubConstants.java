/*
 * Publishes a fixed set of info and error message texts as interface constants, each looked up
 * once from the alarm message resource under a key identical to the field's own name. The 14
 * pub_info and 16 pub_error fields are filled in declaration order when the interface is first
 * initialized, so the texts stay fixed for the rest of the run.
 */
package com.talletia.resmaster.helpers;

import com.talletia.resmaster.helpers.MessageConstants;
import com.talletia.resmaster.helpers.MessageManagerImpl;

/**
 * Extending MessageConstants lets any class that implements this interface use both sets of
 * constants without qualifying them.
 */
public interface PubConstants extends MessageConstants{

	/**
	 * These fields are not compile-time constants, so reading one triggers interface
	 * initialization, and an exception thrown by the resource lookup there surfaces as an
	 * ExceptionInInitializerError.
	 */
	public final static String pub_info1 = MessageManagerImpl.getAlarmResource().getMessage("pub_info1");
	public final static String pub_info2 = MessageManagerImpl.getAlarmResource().getMessage("pub_info2");
	public final static String pub_info3 = MessageManagerImpl.getAlarmResource().getMessage("pub_info3");
	public final static String pub_info4 = MessageManagerImpl.getAlarmResource().getMessage("pub_info4");
	public final static String pub_info5 = MessageManagerImpl.getAlarmResource().getMessage("pub_info5");
	
	public final static String pub_info6 = MessageManagerImpl.getAlarmResource().getMessage("pub_info6");
	public final static String pub_info7 = MessageManagerImpl.getAlarmResource().getMessage("pub_info7");
	public final static String pub_info8 = MessageManagerImpl.getAlarmResource().getMessage("pub_info8");
	public final static String pub_info9 = MessageManagerImpl.getAlarmResource().getMessage("pub_info9");
	public final static String pub_info10 = MessageManagerImpl.getAlarmResource().getMessage("pub_info10");
	public final static String pub_info11 = MessageManagerImpl.getAlarmResource().getMessage("pub_info11");
	public final static String pub_info12 = MessageManagerImpl.getAlarmResource().getMessage("pub_info12");
	public final static String pub_info13 = MessageManagerImpl.getAlarmResource().getMessage("pub_info13");
	public final static String pub_info14 = MessageManagerImpl.getAlarmResource().getMessage("pub_info14");
	
	/**
	 * As with the info fields, each key string repeats the field name, so a new entry needs both a
	 * field and a matching key in the alarm resource.
	 */
	public final static String pub_error1 = MessageManagerImpl.getAlarmResource().getMessage("pub_error1");		
	public final static String pub_error2 = MessageManagerImpl.getAlarmResource().getMessage("pub_error2");
	public final static String pub_error3 = MessageManagerImpl.getAlarmResource().getMessage("pub_error3");
	public final static String pub_error4 = MessageManagerImpl.getAlarmResource().getMessage("pub_error4");
	public final static String pub_error5 = MessageManagerImpl.getAlarmResource().getMessage("pub_error5");
	
	public final static String pub_error6 = MessageManagerImpl.getAlarmResource().getMessage("pub_error6");
	public final static String pub_error7 = MessageManagerImpl.getAlarmResource().getMessage("pub_error7");
	public final static String pub_error8 = MessageManagerImpl.getAlarmResource().getMessage("pub_error8");
	public final static String pub_error9 = MessageManagerImpl.getAlarmResource().getMessage("pub_error9");
	public final static String pub_error10 = MessageManagerImpl.getAlarmResource().getMessage("pub_error10");
	public final static String pub_error11 = MessageManagerImpl.getAlarmResource().getMessage("pub_error11");
	public final static String pub_error12 = MessageManagerImpl.getAlarmResource().getMessage("pub_error12");
	public final static String pub_error13 = MessageManagerImpl.getAlarmResource().getMessage("pub_error13");
	public final static String pub_error14 = MessageManagerImpl.getAlarmResource().getMessage("pub_error14");
	public final static String pub_error15 = MessageManagerImpl.getAlarmResource().getMessage("pub_error15");
	/**
	 * The blank lines that split each group after its fifth entry have no effect on lookup or
	 * initialization order.
	 */
	public final static String pub_error16 = MessageManagerImpl.getAlarmResource().getMessage("pub_error16");
	
}
