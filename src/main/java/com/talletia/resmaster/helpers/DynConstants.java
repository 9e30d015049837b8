/*
 * Holds sixteen message texts as constants, each read by its own lowercase key from the cached
 * manager for the Dynamic bundle. All values are fixed once, when the interface is first
 * initialised, so a later cache clear or bundle change does not alter them.
 */
package com.talletia.resmaster.helpers;

/**
 * 动力配置的错误信息
 */
public interface DynConstants extends MessageConstants{

	/**
	 * If the Dynamic bundle cannot be found, the exception from building its manager surfaces as
	 * an initialisation error of this interface. A key missing from the bundle instead yields the
	 * key followed by a no-local-message note.
	 */
	public static final String Dyn_error1 = MessageManagerImpl.getDynamicResource().getMessage("dyn_error1");
	
	public static final String Dyn_error2 = MessageManagerImpl.getDynamicResource().getMessage("dyn_error2");
	
	public static final String Dyn_error3 = MessageManagerImpl.getDynamicResource().getMessage("dyn_error3");
	
	public static final String Dyn_error4 = MessageManagerImpl.getDynamicResource().getMessage("dyn_error4");
	
	public static final String Dyn_error5 = MessageManagerImpl.getDynamicResource().getMessage("dyn_error5");
	
	public static final String Dyn_error6 = MessageManagerImpl.getDynamicResource().getMessage("dyn_error6");
	
	public static final String Dyn_error7 = MessageManagerImpl.getDynamicResource().getMessage("dyn_error7");
	
	public static final String Dyn_error8 = MessageManagerImpl.getDynamicResource().getMessage("dyn_error8");
	
	public static final String Dyn_error9 = MessageManagerImpl.getDynamicResource().getMessage("dyn_error9");
	
	public static final String Dyn_error10 = MessageManagerImpl.getDynamicResource().getMessage("dyn_error10");
	
	public static final String Dyn_error11 = MessageManagerImpl.getDynamicResource().getMessage("dyn_error11");
	
	public static final String Dyn_error12 = MessageManagerImpl.getDynamicResource().getMessage("dyn_error12");
	
	public static final String Dyn_error13= MessageManagerImpl.getDynamicResource().getMessage("dyn_error13");
	
	public static final String Dyn_error14 = MessageManagerImpl.getDynamicResource().getMessage("dyn_error14");
	
	public static final String Dyn_error15 = MessageManagerImpl.getDynamicResource().getMessage("dyn_error15");
	
	/**
	 * Like the others, this text is decoded as GB2312 only when the configured language is zh.
	 */
	public static final String Dyn_error16 = MessageManagerImpl.getDynamicResource().getMessage("dyn_error16");
}
