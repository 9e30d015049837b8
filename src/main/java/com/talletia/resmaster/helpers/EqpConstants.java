/*
 * Holds forty message texts for equipment management as constants, each fetched by its own key
 * from the manager for the Eqp bundle. All of them are fixed once, when the interface is first
 * initialised. The texts therefore follow the language and country read from LocalSetup at that
 * moment, and clearing the message cache later does not refresh them. Code that implements or
 * imports the interface reads them as plain strings.
 */
package com.talletia.resmaster.helpers;

/**
 * 设备管理的错误信息
 */
public interface EqpConstants extends MessageConstants{

	/**
	 * The first lookup here builds and caches the Eqp manager; every later constant in this
	 * interface reuses that same instance through the shared map.
	 */
	public static final String msg_error1= MessageManagerImpl.getEqpResource().getMessage("msg_error1");

	public static final String msg_error2 = MessageManagerImpl.getEqpResource().getMessage("msg_error2");

	public static final String msg_error3 = MessageManagerImpl.getEqpResource().getMessage("msg_error3");

	public static final String msg_error4= MessageManagerImpl.getEqpResource().getMessage("msg_error4");

	public static final String msg_error5 = MessageManagerImpl.getEqpResource().getMessage("msg_error5");

	public static final String msg_error6= MessageManagerImpl.getEqpResource().getMessage("msg_error6");

	public static final String msg_error7 = MessageManagerImpl.getEqpResource().getMessage("msg_error7");

	public static final String msg_error8= MessageManagerImpl.getEqpResource().getMessage("msg_error8");

	public static final String msg_error9= MessageManagerImpl.getEqpResource().getMessage("msg_error9");

	/**
	 * A key absent from the bundle does not stop initialisation: the constant becomes the key
	 * followed by a no-local-message note. An empty or whitespace-only value gives the key with a
	 * similar note.
	 */
	public static final String msg_error10=MessageManagerImpl.getEqpResource().getMessage("msg_error10");

	public static final String msg_error11 = MessageManagerImpl.getEqpResource().getMessage("msg_error11");
	
	public static final String msg_error12 = MessageManagerImpl.getEqpResource().getMessage("msg_error12");
	
	public static final String msg_error13 = MessageManagerImpl.getEqpResource().getMessage("msg_error13");
	
	public static final String msg_error14 = MessageManagerImpl.getEqpResource().getMessage("msg_error14");
	
	public static final String msg_error15 = MessageManagerImpl.getEqpResource().getMessage("msg_error15");
	
	public static final String msg_error16 = MessageManagerImpl.getEqpResource().getMessage("msg_error16");
	
	public static final String msg_error17 = MessageManagerImpl.getEqpResource().getMessage("msg_error17");
	
	public static final String msg_error18 = MessageManagerImpl.getEqpResource().getMessage("msg_error18");
	
	public static final String msg_error19 = MessageManagerImpl.getEqpResource().getMessage("msg_error19");
	
	/**
	 * If the Eqp bundle itself is missing, the exception from the manager's constructor aborts
	 * initialisation of the whole interface, so none of these constants become usable.
	 */
	public static final String msg_error20 = MessageManagerImpl.getEqpResource().getMessage("msg_error20");
	
	public static final String msg_error21 = MessageManagerImpl.getEqpResource().getMessage("msg_error21");
	
	public static final String msg_error22 = MessageManagerImpl.getEqpResource().getMessage("msg_error22");
	
	public static final String msg_error23 = MessageManagerImpl.getEqpResource().getMessage("msg_error23");
	
	public static final String msg_error24 = MessageManagerImpl.getEqpResource().getMessage("msg_error24");
	
	public static final String msg_error25= MessageManagerImpl.getEqpResource().getMessage("msg_error25");
	
	public static final String msg_error26 = MessageManagerImpl.getEqpResource().getMessage("msg_error26");
	
	public static final String msg_error27= MessageManagerImpl.getEqpResource().getMessage("msg_error27");
	
	public static final String msg_error28= MessageManagerImpl.getEqpResource().getMessage("msg_error28");
	
	public static final String msg_error29= MessageManagerImpl.getEqpResource().getMessage("msg_error29");
	
	public static final String msg_error30= MessageManagerImpl.getEqpResource().getMessage("msg_error30");
	
	public static final String msg_error31= MessageManagerImpl.getEqpResource().getMessage("msg_error31");
	
	public static final String msg_error32= MessageManagerImpl.getEqpResource().getMessage("msg_error32");
	
	public static final String msg_error33= MessageManagerImpl.getEqpResource().getMessage("msg_error33");
	
	public static final String msg_error34= MessageManagerImpl.getEqpResource().getMessage("msg_error34");
	
	public static final String msg_error35= MessageManagerImpl.getEqpResource().getMessage("msg_error35");
	
	public static final String msg_error36= MessageManagerImpl.getEqpResource().getMessage("msg_error36");
	
	public static final String msg_error37= MessageManagerImpl.getEqpResource().getMessage("msg_error37");
	
	public static final String msg_error38= MessageManagerImpl.getEqpResource().getMessage("msg_error38");
	
	public static final String msg_error39= MessageManagerImpl.getEqpResource().getMessage("msg_error39");
	
	/**
	 * Adding a constant needs a matching msg_error key in the Eqp bundle; otherwise it holds the
	 * fallback text rather than failing.
	 */
	public static final String msg_error40= MessageManagerImpl.getEqpResource().getMessage("msg_error40");
}
